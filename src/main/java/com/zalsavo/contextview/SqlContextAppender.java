/*
 * Fills Context items from the rows of an SQL query that is rendered from a named template. init
 * reads the connection settings, the template name and the column-to-item mappings from
 * Properties. It parses the template once and requires exactly one key column, and it must run
 * before either update method. updateContext and updateContexts each render the template over
 * their contexts through buildQuery, open a fresh connection, time the query, and copy the mapped
 * columns into the context whose key item matches the row's key column, ignoring case.
 */
package com.zalsavo.contextview;

import com.zalsavo.accessor.ContextAccessor;
import com.zalsavo.contextor.Context;
import com.zalsavo.contextor.UnknownItemNameException;
import com.jamonapi.Monitor;
import com.orchestral.common.utility.MonitorUtil;
import com.orchestral.common.utility.StringUtil;
import com.orchestral.sql.DriverManager;
import com.orchestral.template.IdentifiableSource;
import com.orchestral.template.Template;
import com.orchestral.template.TemplateInfo;

import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Instance fields are written only by init; the update methods read them and change nothing but
 * the contexts passed in, so one configured appender can serve repeated calls.
 */
public class SqlContextAppender
	implements ContextAppender
{
	private static final Logger          logger;
	private static final Logger          monitorLogger;

	private static final String closeErrorMessage;

	private static final String urlKey;
	private static final String templateKey;
	private static final String userKey;
	private static final String passwordKey;
	private static final String keyPrefix;
	private static final String keySuffix;
	private static final String columnKeySuffix;
	private static final String emptyString = "";
	
	/**
	 * Rebuilds the identifier on every call from the fixed parts interleaved with sourceName and
	 * sourceType, so it reflects the values init stores even though the object is created before
	 * init runs.
	 */
	private final IdentifiableSource identifiableSource = new IdentifiableSource()
	{
		public String getSourceIdentifier()
		{
			return new StringBuilder().append(sourceIdentifierParts[0]).append(sourceName).append(sourceIdentifierParts[1]).append(sourceType).append(sourceIdentifierParts[2]).toString();
		}
	};

	private String                      sourceName;
	private String                      sourceType;
	/**
	 * The single mapping whose companion column property carries the key marker; the same column
	 * and item are also present in itemColumns, so the key item is rewritten from the row as well.
	 */
	private ColumnMapping               keyColumn;
	/**
	 * Holds ColumnMapping entries in the order Properties enumerates its keys, which is not column
	 * order.
	 */
	private List                        itemColumns;
	private String                      password;
	private String                      templateName;
	private String                      url;
	private String                      user;
	/**
	 * Parsed once in init; buildQuery later processes the same template by name.
	 */
	private Template                    template;

	/**
	 * Rejects a missing url or template name before parsing anything, and any later failure leaves
	 * the instance unusable because keyColumn or itemColumns may be unset.
	 */
	public void init(String sourceName, String sourceType, Properties properties)
		throws ContextAppenderInitialisationException
	{
		this.sourceName = sourceName;
		this.sourceType = sourceType;
		url = properties.getProperty(SqlContextAppender.urlKey);
		user = properties.getProperty(SqlContextAppender.userKey);
		password = properties.getProperty(SqlContextAppender.passwordKey);
		templateName = properties.getProperty(SqlContextAppender.templateKey);

		if (!StringUtil.isValued(url))
		{
			throw new ContextAppenderInitialisationException(strings[11], null);
		}

		if (!StringUtil.isValued(templateName))
		{
			throw new ContextAppenderInitialisationException(strings[15], null);
		}

		// Parsing here makes an unreadable template fail at initialisation instead of on the first
		// query.
		template = new Template(identifiableSource);

		try
		{
			template.parse(this.templateName);
		}
		catch (IOException exception)
		{
			throw new ContextAppenderInitialisationException(strings[8] + templateName + emptyString, exception);
		}

		boolean foundKeyColumn = false;
		itemColumns = new ArrayList();

		// Only keys that both start with keyPrefix and end with keySuffix define an item column;
		// every other property is skipped.
		for (Enumeration keys = properties.keys(); keys.hasMoreElements();)
		{
			String key = (String)keys.nextElement();

			if (!key.startsWith(SqlContextAppender.keyPrefix) || !key.endsWith(SqlContextAppender.keySuffix))
			{
				continue;
			}

			String itemName = (String)properties.get(key);
			// the column number sits between the two separators of the property key
			String columnString = key.substring(key.indexOf(emptyString) + 1,
				key.lastIndexOf(emptyString));
			Integer column = null;

			try
			{
				column = Integer.valueOf(columnString);
			}
			catch (NumberFormatException exception)
			{
				throw new ContextAppenderInitialisationException(strings[14] + columnString + strings[10], exception);
			}

			itemColumns.add(new ColumnMapping(column.intValue(), itemName));

			// The companion property is keyed by the same column text between keyPrefix and
			// columnKeySuffix, and a case-insensitive match with the key marker makes this column
			// the key.
			String value = properties.getProperty(SqlContextAppender.keyPrefix + columnString + SqlContextAppender.columnKeySuffix);
			
			if (strings[9].equalsIgnoreCase(value))
			{
				// A second column marked as key aborts initialisation, so at most one keyColumn
				// exists.
				if (foundKeyColumn)
				{
					throw new ContextAppenderInitialisationException(strings[12], null);
				}

				foundKeyColumn = true;
				
				keyColumn = new ColumnMapping(column, itemName);
			}
		}

		// Both checks run after the loop, so a configuration needs at least one item column and
		// exactly one of them marked as key.
		if (itemColumns.size() == 0)
		{
			throw new ContextAppenderInitialisationException(strings[13], null);
		}

		if (!foundKeyColumn)
		{
			throw new ContextAppenderInitialisationException(strings[7], null);
		}
	}

	/**
	 * A null context comes back as null, and a context whose key item is null comes back unchanged
	 * without a connection being opened.
	 */
	public Context updateContext(Context context)
		throws ContextAppenderException
	{
		if (context == null)
		{
			return context;
		}
		
		Connection connection = null;
		
		try
		{
			String key = context.getItem(keyColumn.getColumnItem());
			
			if (key == null)
			{
				return context;
			}
			
			String sql = buildQuery(context);
			
			try
			{
				connection = DriverManager.getConnection(url, user, password, false);
				ResultSet resultSet = null;
				// The monitor times only executeQuery, and stopping it in finally logs the timing
				// even when the query throws.
				Monitor monitor = MonitorUtil.start(strings[2] + templateName + emptyString);
				
				try
				{
					resultSet = connection.createStatement().executeQuery(sql);
				}
				finally
				{
					MonitorUtil.stopAndLog(monitor, monitorLogger);
				}
					
				// Rows are applied only while their key equals the context key ignoring case; for
				// row keys X, x, Y, X the first two rows are applied and the loop stops at Y.
				while (resultSet.next())
				{
					String resultKey = resultSet.getString(keyColumn.getColumnIndex());
					
					if (!key.equalsIgnoreCase(resultKey))
					{
						break;
					}
					
					// Every mapping is written for each accepted row, so when several rows match,
					// the last one applied decides each item's value.
					for (Iterator i = itemColumns.iterator(); i.hasNext();)
					{
						ColumnMapping mapping = (ColumnMapping)i.next();
						
						try
						{
							context.setItem(mapping.getColumnItem(), resultSet.getString(mapping.getColumnIndex()));
						}
						catch (UnknownItemNameException exception)
						{
							throw new ContextAppenderException(strings[0] + keyColumn.getColumnItem(), exception);
						}
					}
				}
			}
			catch (SQLException exception)
			{
				throw new ContextAppenderException(strings[1] + sql + emptyString, exception);
			}
		}
		catch (UnknownItemNameException exception)
		{
			throw new ContextAppenderException(strings[0] + keyColumn.getColumnItem(), exception);
		}
		finally
		{
			// The connection is opened per call and always closed here, whether the query
			// succeeded or failed.
			if (connection != null)
			{
				try
				{
					connection.close();
				}
				catch (SQLException exception)
				{
					throw new ContextAppenderException(closeErrorMessage, exception);
				}
			}
		}

		return context;
	}
	
	/**
	 * Updates the list in place and returns the same list; an empty list runs no query and opens
	 * no connection.
	 */
	public List updateContexts(List contextList)
		throws ContextAppenderException
	{
		Connection connection = null;
		
		if (contextList.size() != 0)
		{
			HashMap keyToContextMap = new HashMap();
			
			for (Iterator i = contextList.iterator(); i.hasNext();)
			{
				Context context = (Context)i.next();
				
				try
				{
					String key = context.getItem(keyColumn.getColumnItem());
					
					// Contexts with an unvalued key are left out of the map, and keys are
					// lower-cased, so for contexts keyed AB12 and ab12 only the later one stays
					// mapped under ab12 and receives row data.
					if (StringUtil.isValued(key))
					{
						keyToContextMap.put(key.toLowerCase(), context);
					}
				}

				catch (UnknownItemNameException exception)
				{
					throw new ContextAppenderException(strings[0] + keyColumn.getColumnItem() + emptyString, exception);
				}
			}
			
			// The query is rendered over the whole list, including contexts whose key was not
			// mapped.
			String sql = buildQuery(contextList);
			
			try
			{
				connection = DriverManager.getConnection(url, user, password, false);
				ResultSet resultSet = null;
				Monitor monitor = MonitorUtil.start(strings[2] + templateName + emptyString);
				
				try
				{
					resultSet = connection.createStatement().executeQuery(sql);
				}
				finally
				{
					MonitorUtil.stopAndLog(monitor, monitorLogger);
				}
					
				int index = keyColumn.getColumnIndex();
				
				while (resultSet.next())
				{
					Context context = (Context)keyToContextMap.get(resultSet.getString(index).toLowerCase());
					
					// Rows whose key maps to no context are skipped and the loop continues, unlike
					// updateContext, which stops at the first non-matching row.
					if (context == null)
					{
						continue;
					}
					
					for (Iterator i = itemColumns.iterator(); i.hasNext();)
					{
						ColumnMapping mapping = (ColumnMapping)i.next();
						
						try
						{
							context.setItem(mapping.getColumnItem(), resultSet.getString(mapping.getColumnIndex()));
						}
						catch (UnknownItemNameException exception)
						{
							throw new ContextAppenderException(strings[0] + keyColumn.getColumnItem() + emptyString, exception);
						}
					}
				}
			}
			catch (SQLException exception)
			{
				throw new ContextAppenderException(strings[1] + sql + emptyString, exception);
			}
			finally
			{
				if (connection != null)
				{
					try
					{
						connection.close();
					}
					catch (SQLException exception)
					{
						throw new ContextAppenderException(closeErrorMessage, exception);
					}
				}
			}
		}

		return contextList;
	}

	/**
	 * Nothing to release, because connections are opened and closed inside each update call.
	 */
	public void destroy()
	{
	}
	
	private String buildQuery(Context context)
		throws ContextAppenderException
	{
		return buildQuery(Collections.singletonList(context));
	}

	/**
	 * Wraps each context in a ContextAccessor and exposes the whole list to the template under one
	 * name. Both update paths therefore render the same template, with the single-context overload
	 * passing a one-element list.
	 */
	private String buildQuery(List contexts)
		throws ContextAppenderException
	{
		TemplateInfo templateInfo = new TemplateInfo();
		List contextAccessors = new ArrayList();

		for (Iterator i = contexts.iterator(); i.hasNext();)
		{
			Context context = (Context)i.next();
			ContextAccessor contextAccessor = new ContextAccessor(context);

			contextAccessors.add(contextAccessor);
		}

		templateInfo.put(strings[5], contextAccessors);

		String query = null;

		try
		{
			query = templateInfo.process(templateName, identifiableSource);
		}
		catch (IOException exception)
		{
			throw new ContextAppenderException(strings[6] + templateName + emptyString, exception);
		}

		// The template name and the generated SQL are logged only at debug level, avoiding
		// building the messages otherwise.
		if (logger.isDebugEnabled())
		{
			logger.debug(strings[3] + templateName);
			logger.debug(strings[4] + query);
		}

		return query;
	}
	
    /**
     * Immutable pair of a result-set column index and an item name; the index goes straight to
     * ResultSet.getString, so configured numbers follow JDBC's 1-based column numbering.
     */
    static private class ColumnMapping
    {
		private final int    columnIndex;
		private final String columnItem;
	
		public ColumnMapping(int columnIndex, String columnItem)
		{
		    this.columnIndex = columnIndex;
		    this.columnItem = columnItem;
		}
	
		public int getColumnIndex()
		{
		    return columnIndex;
		}
	
		public String getColumnItem()
		{
		    return columnItem;
		}
    }
    
	private static final String[] strings;
	private static final String[] sourceIdentifierParts;
	
	// String constants are stored encoded and decoded when the class is loaded.
	private static char[] maskFirstChar(String s)
	{
		// Only a one-character array has its character XORed with 108; empty and longer arrays are
		// returned unchanged.
		char[] a = s.toCharArray();
		if (a.length == 0)
			return a;
		if (a.length < 2)
			a[0] ^= 108;
		return a;
	}
	
	/**
	 * XORs each character in place with a key chosen by its position modulo 5, so index 7 uses 7 %
	 * 5 = 2 and key 45, and index 10 wraps back to key 123. The result is interned, so equal
	 * constants share one String instance.
	 */
	private static String decode(char[] converted)
	{
		for (int i = 0; i < converted.length; ++i)
		{
			int key;
			
			switch (i % 5)
			{
			case 0:
				key = 123;
				break;
			case 1:
				key = 102;
				break;
			case 2:
				key = 45;
				break;
			case 3:
				key = 112;
				break;
			default:
				key = 108;
			}
			
			converted[i] ^= key;
		}
		
		return new String(converted).intern();
	}
	
	/**
	 * Uses the same position-cycled XOR as decode but with its own five keys, and its callers pass
	 * the raw characters without maskFirstChar.
	 */
	private static String decodeSourcePart(char[] converted)
	{
		for (int i = 0; i < converted.length; ++i)
		{
			int key;
			
			switch (i % 5)
			{
			case 0:
				key = 83;
				break;
			case 1:
				key = 114;
				break;
			case 2:
				key = 21;
				break;
			case 3:
				key = 25;
				break;
			default:
				key = 106;
			}
			
			converted[i] ^= key;
		}
		
		return new String(converted).intern();
	}

	/**
	 * Runs once at class load and assigns every static final constant before any instance exists.
	 * The sixteen decoded slots, indexes 0 to 15, become strings, and the three parts fill the
	 * indexes 0 to 2 that getSourceIdentifier reads.
	 */
	static
	{
		String[] decoded = new String[16];
		
		userKey = decode(maskFirstChar(""));
		passwordKey = decode(maskFirstChar(""));
		keyPrefix = decode(maskFirstChar(""));
		closeErrorMessage = decode(maskFirstChar(""));
		keySuffix = decode(maskFirstChar(""));
		templateKey = decode(maskFirstChar(""));
		urlKey = decode(maskFirstChar(""));
		columnKeySuffix = decode(maskFirstChar(""));
		decoded[0] = decode(maskFirstChar(""));
		decoded[1] = decode(maskFirstChar(""));
		decoded[2] = decode(maskFirstChar(""));
		decoded[3] = decode(maskFirstChar(""));
		decoded[4] = decode(maskFirstChar(""));
		decoded[5] = decode(maskFirstChar(""));
		decoded[6] = decode(maskFirstChar(""));
		decoded[7] = decode(maskFirstChar(""));
		decoded[8] = decode(maskFirstChar(""));
		decoded[9] = decode(maskFirstChar(""));
		decoded[10] = decode(maskFirstChar(""));
		decoded[11] = decode(maskFirstChar(""));
		decoded[12] = decode(maskFirstChar(""));
		decoded[13] = decode(maskFirstChar(""));
		decoded[14] = decode(maskFirstChar(""));
		decoded[15] = decode(maskFirstChar(""));
		strings = decoded;
		logger = Logger.getLogger(SqlContextAppender.class);
		monitorLogger = Logger.getLogger(decode(maskFirstChar("")));
		
		String[] parts = new String[3];
		
		parts[0] = decodeSourcePart("".toCharArray());
		parts[1] = decodeSourcePart("".toCharArray());
		parts[2] = decodeSourcePart("".toCharArray());
		sourceIdentifierParts = parts;
	}
}
