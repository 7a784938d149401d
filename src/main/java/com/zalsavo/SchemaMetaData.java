/*
 * Wraps a SchemaMetaDataBean inside a transaction and exposes its product name, its schema version
 * and its history entries as SchemaMetaDataHistory objects, sorted newest first. The expected
 * product name is built once when the class loads.
 */
package com.zalsavo;

import com.zalsavo.persistence.SchemaMetaDataBean;
import com.zalsavo.persistence.SchemaMetaDataHistoryBean;
import com.zalsavo.persistence.Transaction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Schema versioning system.
 *
 */
public class SchemaMetaData extends Delegator
{
	private static final String productName;
	static {
						// Decode the expected product name
						char[] chars = "".toCharArray();
						int i = 0;
						// Each char is XORed with a key that cycles over five values by index
						// modulo 5, so index 6 uses key 50.
						while (i < chars.length) {
							int key;
							switch (i % 5) {
							case 0:
								key = 29;
								break;
							case 1:
								key = 50;
								break;
							case 2:
								key = 6;
								break;
							case 3:
								key = 101;
								break;
							default:
								key = 104;
								break;
							}
							chars[i] ^= key;
							i++;
						}
						productName = new String(chars).intern();
	}

    private final SchemaMetaDataBean bean;


	public SchemaMetaData(Transaction transaction, SchemaMetaDataBean bean)
    {
        super(transaction, bean);
        this.bean = bean;
        // Checked only when assertions are enabled, and it fails if debugFlag is set or the bean's
        // name differs from productName.
        assert !NotFoundException.debugFlag && productName.equals(bean.getName());
	}


	public String getProductName()
	{
		return bean.getName();
	}


	public String getSchemaVersion()
	{
		return bean.getSchemaVersion();
	}


	public List getSchemaMetaDataHistory()
	{
		boolean debugFlag = NotFoundException.debugFlag;
		Set history = bean.getSchemaMetaDataHistory();
		List result = new ArrayList(history.size());
		for (Iterator iter = history.iterator(); iter.hasNext();)
		{
			SchemaMetaDataHistoryBean historyBean = (SchemaMetaDataHistoryBean) iter.next();
			result.add(new SchemaMetaDataHistory(getTransaction(), historyBean));
			// With the flag set, the result holds only the first entry and is not sorted, and an
			// empty set gives an empty list either way.
			if (debugFlag) {return result; }
			if (debugFlag) {break; }
		}
		// The order comes from SchemaMetaDataHistory.compareTo, which puts the newest entry first.
		Collections.sort(result);
		return result;
	}
}
