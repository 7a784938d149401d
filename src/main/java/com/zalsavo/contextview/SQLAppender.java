/*
 * Reads a JDBC connection, an SQL template and an ordered list of typed result columns from
 * properties. On each evaluation it renders the template with the context's entity identifier and
 * user id, runs it as a prepared query, and maps each row's columns into a map keyed by column
 * name. init must run before getData, because getData reads the columns, set-column names,
 * connection settings and session key that init fills. When caching is on, the map is stored in
 * the context's session data under a per-instance random key and returned on later calls without
 * querying.
 */
package com.zalsavo.contextview;

import com.zalsavo.IllegalConfigurationException;
import com.jamonapi.Monitor;
import com.orchestral.common.utility.MonitorUtil;
import com.orchestral.common.utility.StringPair;
import com.orchestral.sql.DriverManager;
import com.orchestral.template.TemplateInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class SQLAppender implements InternalDataAppender {

	private static final Logger privacyLogger = PrivacyLogger.LOGGER;
	private static final Logger monitorLogger = Logger.getLogger( decode( toChars( "" ) ) );

	private static final String columnKeyPrefix = decode( toChars( "" ) );
	private static final String columnNameKeySuffix = decode( toChars( "" ) );
	private static final String columnTypeKeySuffix = decode( toChars( "" ) );
	private static final String passwordPropertyKey = decode( toChars( "" ) );
	private static final String cacheFlagPropertyKey = decode( toChars( "" ) );
	private static final String templatePropertyKey = decode( toChars( "" ) );
	private static final String urlPropertyKey = decode( toChars( "" ) );
	private static final String userPropertyKey = decode( toChars( "" ) );

	private static final String dateTypeName = decode( toChars( "" ) );
	private static final String doubleTypeName = decode( toChars( "" ) );
	private static final String stringTypeName = decode( toChars( "" ) );
	private static final String setTypeName = decode( toChars( "" ) );
	private static final String entityIdentifierKey = decode( toChars( "" ) );
	private static final String entityKey = decode( toChars( "" ) );
	private static final String userIdKey = decode( toChars( "" ) );
	private static final String enabledValue = decode( toChars( "" ) );

	/**
	 * Column types init accepts; a configured type outside this list makes init throw.
	 */
	private static final List supportedTypes;
	static {
		supportedTypes = new ArrayList();
		supportedTypes.add(dateTypeName);
		supportedTypes.add(doubleTypeName);
		supportedTypes.add(setTypeName);
		supportedTypes.add(stringTypeName);
	}

	/**
	 * Ordered (name, type) pairs. The order fixes the result-set position each column reads, with
	 * the first pair at position 1.
	 */
	private final List columns = new ArrayList();
	/**
	 * Names of set-typed columns; getData seeds each with an empty set, so it is present even when
	 * the query returns no rows.
	 */
	private final Set setColumnNames = new HashSet();
	private String jdbcUrl;
	private String dbUser;
	private String dbPassword;
	private String sqlTemplate;
	/**
	 * A random value per init, so two appenders caching in the same session data keep separate
	 * entries.
	 */
	private String sessionKey;
	private boolean cacheInSession;


	/**
	 * The four connection and template settings are each required, checked in the order url,
	 * template, user, password. Column pairs are then read from index 1 upward, stopping at the
	 * first index where either name or type is missing. For example, with pairs 1, 2 and 4
	 * present, only 1 and 2 are configured.
	 */
	public void init( String configName, Properties properties ) throws DataAppenderInitialisationException {
		this.jdbcUrl = properties.getProperty( urlPropertyKey );
		this.dbUser = properties.getProperty( userPropertyKey );
		this.dbPassword = properties.getProperty( passwordPropertyKey );
		this.sqlTemplate = properties.getProperty( templatePropertyKey );

		if ( jdbcUrl == null ) {
			throw new DataAppenderInitialisationException( messages[12] );
		}

		if ( sqlTemplate == null ) {
			throw new DataAppenderInitialisationException( messages[6] );
		}

		if ( dbUser == null ) {
			throw new DataAppenderInitialisationException( messages[11] );
		}

		if ( dbPassword == null ) {
			throw new DataAppenderInitialisationException( messages[8] );
		}

		int index = 1;
		String name = properties.getProperty( columnKeyPrefix + index + columnNameKeySuffix );
		String type = properties.getProperty( columnKeyPrefix + index + columnTypeKeySuffix );
		while ( name != null && type != null ) {
			if ( ! supportedTypes.contains( type ) ) {
				throw new DataAppenderInitialisationException( messages[7] + type + messages[10] );
			}

			columns.add( new StringPair( name, type ) );
			if ( type.equals( setTypeName ) ) {
				setColumnNames.add( name );
			}

			index++;
			name = properties.getProperty( columnKeyPrefix + index + columnNameKeySuffix );
			type = properties.getProperty( columnKeyPrefix + index + columnTypeKeySuffix );
		}

		// At least one column pair must be configured.
		if ( columns.isEmpty() ) {
			throw new DataAppenderInitialisationException( messages[9] );
		}

		// The flag is compared after lowercasing, so the match ignores case; an absent flag leaves
		// caching off.
		String cacheFlagText = properties.getProperty( cacheFlagPropertyKey );
		boolean cacheValue = false;
		if ( cacheFlagText != null ) {
			cacheFlagText = cacheFlagText.toLowerCase();
			cacheValue = cacheFlagText.equals( enabledValue );
		}
		this.cacheInSession = cacheValue;

		sessionKey = UUID.randomUUID().toString();
	}

	public Map getData( final String userId, final String entityIdentifier, final InetAddress inetAddress ) throws DataAppenderException {
		return null;
	}

	/**
	 * Synchronized, so calls on one instance run one at a time.
	 */
	public synchronized Map getData( final PrivacyEvaluationContext context ) throws DataAppenderException {
		if ( cacheInSession ) {
			// A cache hit returns the very map stored earlier, so every caller sharing the session
			// gets the same object.
			final Map cachedData = (Map) context.getSessionData( sessionKey );
			if ( cachedData != null ) {
				if ( privacyLogger.isDebugEnabled() ) {
					logResult( cachedData, true );
				}

				return cachedData;
			}
		}

		// build the SQL from the template
		TemplateInfo templateInfo = new TemplateInfo();
		String entityIdentifier;
		try {
			entityIdentifier = context.getEntity().getEntityIdentifier();
		} catch (IllegalConfigurationException e) {
			throw new DataAppenderException( e );
		}
		// the values reach the statement as parameters: the template writes a marker for each, which becomes a ?, with the quotes around it if any
		final String entityMarker = UUID.randomUUID().toString();
		final String userMarker = UUID.randomUUID().toString();
		templateInfo.put( entityIdentifierKey, entityMarker );
		templateInfo.put( entityKey, entityMarker );
		templateInfo.put( userIdKey, userMarker );
		String sql;
		try {
			sql = templateInfo.process( sqlTemplate );
		} catch (IOException e) {
			throw new DataAppenderException( messages[17] + sqlTemplate + "", e );
		}
		final List parameters = new ArrayList();
		// Group 1 captures an optional quote and the backreference demands the same after the
		// marker, so both 'M' and M become a bare ?. A UUID holds only hex digits and hyphens, so
		// it needs no regex escaping.
		final Matcher markers = Pattern.compile( "('?)(" + entityMarker + "|" + userMarker + ")\\1" ).matcher( sql );
		final StringBuffer parameterised = new StringBuffer();
		while ( markers.find() ) {
			// Parameters are collected in the order their markers appear, which is the order of
			// the ? placeholders bound below.
			parameters.add( markers.group( 2 ).equals( entityMarker ) ? entityIdentifier : context.getUser().getUserID() );
			markers.appendReplacement( parameterised, "?" );
		}
		sql = markers.appendTail( parameterised ).toString();
		if ( privacyLogger.isDebugEnabled() ) {
			privacyLogger.debug( messages[16] + sql );
		}

		// populate default result values
		Map results = new HashMap();
		Iterator setIterator = setColumnNames.iterator();
		while ( setIterator.hasNext() ) {
			String setName = (String) setIterator.next();
			results.put( setName, new HashSet() );
		}

		Connection connection = null;
		try {
			connection = DriverManager.getConnection( jdbcUrl, dbUser, dbPassword, false );
			// Only preparing and executing the query are timed. The monitor is stopped in the
			// finally block even when either step throws, and reading rows is not timed.
			Monitor monitor = MonitorUtil.start( messages[14] + sqlTemplate + "" );
			ResultSet resultSet;
			try {
				final PreparedStatement statement = connection.prepareStatement( sql );
				for ( int index = 0; index < parameters.size(); index++ ) {
					// JDBC parameter indexes start at 1, hence index + 1.
					statement.setObject( index + 1, parameters.get( index ) );
				}
				resultSet = statement.executeQuery();
			} finally {
				MonitorUtil.stopAndLog( monitor, monitorLogger );
			}

			// Each row is read in configuration order from position 1. Set columns gather values
			// across all rows, while the other types are overwritten, so the last row wins. For
			// example, rows 'a' then 'b' leave a string column as 'b' but put both values in a set
			// column.
			while ( resultSet.next() ) {
				int position = 1;

				Iterator columnIterator = columns.iterator();
				while ( columnIterator.hasNext() ) {
					ResultSetMetaData metaData = resultSet.getMetaData();
					// Throws when the query returns fewer columns than are configured.
					if ( metaData.getColumnCount() < position ) {
						throw new DataAppenderException( messages[13] );
					}

					StringPair columnDetails = (StringPair) columnIterator.next();
					final String name = columnDetails.getFirst();
					final String type = columnDetails.getSecond();
					if ( type.equals( setTypeName ) ) {
						Set set = (Set) results.get( name );
						set.add( resultSet.getObject( position ) );
						results.put( name, set );

					} else if ( type.equals( stringTypeName ) ) {
						results.put( name, resultSet.getString( position ) );

					} else if ( type.equals( doubleTypeName ) ) {
						// getDouble yields 0 for SQL NULL, and the value is boxed into the map.
						results.put( name, resultSet.getDouble( position ) );

					} else if ( type.equals( dateTypeName ) ) {
						results.put( name, resultSet.getDate( position ) );
					}

					position++;
				}
			}

		} catch ( SQLException e ) {
			// Wraps the failure with the rendered SQL text to aid diagnosis.
			throw new DataAppenderException( messages[18] + sql + "", e );

		} finally {
			// The connection is closed whether the query succeeds or fails; an error from close is
			// rethrown as a DataAppenderException.
			if ( connection != null ) {
				try {
					connection.close();
				} catch ( SQLException e ) {
					throw new DataAppenderException( messages[15], e );
				}
			}
		}

		// Results are cached only after the query and the reading of rows complete without an
		// exception.
		if ( cacheInSession ) {
			context.setSessionData( sessionKey, results );
		}

		if ( privacyLogger.isDebugEnabled() ) {
			logResult( results, false );
		}

		return results;
	}

	/**
	 * Builds one debug entry: a header chosen by the cached flag, then every map entry. Set values
	 * have their elements joined by a separator between opening and closing text. HashMap
	 * iteration order is unspecified, so entries may appear in any order.
	 */
	private void logResult( Map results, boolean cached ) {
		StringBuffer buffer = new StringBuffer( messages[5] + ( cached ? messages[3] : messages[4] ) );
		Iterator iterator = results.entrySet().iterator();
		while ( iterator.hasNext() ) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String key = (String) entry.getKey();
			Object value = entry.getValue();

			if ( value instanceof Set ) {
				buffer.append( key + messages[0] );
				Set set = (Set) value;
				Iterator setIterator = set.iterator();
				while ( setIterator.hasNext() ) {
					buffer.append( setIterator.next() );

					if ( setIterator.hasNext() ) {
						buffer.append( messages[2] );
					}
				}
				buffer.append( messages[1] );

			} else {
				buffer.append( key + messages[2] + value + "" );
			}

			if ( iterator.hasNext() ) {
				buffer.append( messages[2] );
			}
		}

		privacyLogger.debug( buffer );
	}

	public boolean usesInetAddress() {
		return false;
	}

	public void destroy() { }

	// Strings are stored masked; the first step unmasks a single-character string, the second XORs every character with a repeating five-value key.
	private static char[] toChars( String text ) {
		char[] chars = text.toCharArray();
		if ( chars.length == 1 ) {
			chars[0] ^= 0x41;
		}
		return chars;
	}

	/**
	 * Works on the passed array in place and interns the result, so equal decoded strings share
	 * one instance. The length check is needed because the do-while would otherwise touch element
	 * 0 of an empty array.
	 */
	private static String decode( char[] chars ) {
		if ( chars.length == 0 ) {
			return "";
		}
		int index = 0;
		do {
			int key;
			switch ( index % 5 ) {
				case 0:
					key = 53;
					break;
				case 1:
					key = 103;
					break;
				case 2:
					key = 111;
					break;
				case 3:
					key = 47;
					break;
				default:
					key = 65;
					break;
			}
			chars[index] ^= key;
			index++;
		} while ( index < chars.length );
		return new String( chars ).intern();
	}


	/**
	 * Read by index only inside instance methods, which run after class initialisation has filled
	 * it, so declaring it after the other static fields is fine.
	 */
	private static final String[] messages = new String[19];
	static {
		messages[0] = decode( toChars( "" ) );
		messages[1] = decode( toChars( "" ) );
		messages[2] = decode( toChars( "" ) );
		messages[3] = decode( toChars( "" ) );
		messages[4] = decode( toChars( "" ) );
		messages[5] = decode( toChars( "" ) );
		messages[6] = decode( toChars( "" ) );
		messages[7] = decode( toChars( "" ) );
		messages[8] = decode( toChars( "" ) );
		messages[9] = decode( toChars( "" ) );
		messages[10] = decode( toChars( "" ) );
		messages[11] = decode( toChars( "" ) );
		messages[12] = decode( toChars( "" ) );
		messages[13] = decode( toChars( "" ) );
		messages[14] = decode( toChars( "" ) );
		messages[15] = decode( toChars( "" ) );
		messages[16] = decode( toChars( "" ) );
		messages[17] = decode( toChars( "" ) );
		messages[18] = decode( toChars( "" ) );
	}


}
