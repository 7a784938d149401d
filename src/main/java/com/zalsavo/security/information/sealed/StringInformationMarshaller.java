package com.zalsavo.security.information.sealed;

import com.zalsavo.Delegator;
import com.zalsavo.security.information.Information;
import com.zalsavo.security.information.InformationListingComponentId;
import com.zalsavo.security.information.InvalidInformationFormat;
import com.zalsavo.security.information.SimpleInformation;
import com.zalsavo.util.StringMarshaller;
import com.orchestral.common.utility.ObjectPair;
import com.orchestral.common.utility.StringUtil;

import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * The StringInformationMarshaller creates string tokens from informations
 * with their target-owners, and can read those tokens. Only String,
 * Timestamp, Date, Boolean, Double, Float, Integer, Long, Short, BigDecimal
 * and URL are supported as data types. Null values may also be contained
 * in the information.
 *
 * @see com.zalsavo.security.information.Information
 * @see com.zalsavo.util.StringMarshaller
 */

public class StringInformationMarshaller {


	private final static StringMarshaller listMarshaller = 
		StringMarshaller.getInstance();

	private final static char bigDecimalTag = 'g';
	private final static char booleanTag = 'b';
	private final static char dateTag = 'd';
	private final static char doubleTag = '2';
	private final static char floatTag = 'f';
	private final static char integerTag = 'i';
	private final static char longTag = 'l';
	private final static char nullTag = 'n';
	private final static char shortTag = 't';
	private final static char stringTag = 's';
	private final static char timestampTag = 'p';
	private final static char urlTag = 'u';

	private final static String separator = "";

	private final static StringInformationMarshaller instance =
		new StringInformationMarshaller();



	/**
	 * Get the singleton instance of the StringInformationMarshaller.
	 *
	 * @return
	 *	A handle on the StringInformationMarshaller instance.
	 */
	public static StringInformationMarshaller getInstance() {
		return instance;
	}



	/**
	 * Transform the information provided to an encoded string of its
	 * entries and associated target-owner (component).
	 */
	public String marshal(Information information,
			InformationListingComponentId owner)
			throws InvalidInformationFormat {

		List tokenList = new ArrayList();

		tokenList.add(owner.getType());
		tokenList.add(owner.getIdentifier());

		// Prefix each data entry value with a tag character for its class
		// type, so that the type can be restored when unmarshalling.

		Iterator entries = information.getData().entrySet().iterator();

		while (entries.hasNext()) {
			Map.Entry entry = (Map.Entry)entries.next();

			tokenList.add(entry.getKey().toString());

			Object entryValue = entry.getValue();
			if (entryValue == null) {
				tokenList.add(String.valueOf(nullTag));
			} else if (entryValue instanceof String) {
				tokenList.add(stringTag + (String)entryValue);
			} else if (entryValue instanceof Timestamp) {
				tokenList.add(timestampTag + formatTimestamp(
					(Timestamp)entryValue));
			} else if (entryValue instanceof Date) {
				tokenList.add(dateTag + String.valueOf(
					((Date)entryValue).getTime()));
			} else if (entryValue instanceof Boolean) {
				tokenList.add(booleanTag + ((Boolean)entryValue).toString());
			} else if (entryValue instanceof Double) {
				tokenList.add(doubleTag + ((Double)entryValue).toString());
			} else if (entryValue instanceof Float) {
				tokenList.add(floatTag + ((Float)entryValue).toString());
			} else if (entryValue instanceof Integer) {
				tokenList.add(integerTag + ((Integer)entryValue).toString());
			} else if (entryValue instanceof Long) {
				tokenList.add(longTag + ((Long)entryValue).toString());
			} else if (entryValue instanceof Short) {
				tokenList.add(shortTag + ((Short)entryValue).toString());
			} else if (entryValue instanceof BigDecimal) {
				tokenList.add(bigDecimalTag +
					((BigDecimal)entryValue).toString());
			} else if (entryValue instanceof URL) {
				tokenList.add(urlTag + ((URL)entryValue).toString());
			} else {
			    throw new InvalidInformationFormat(strings[0]);
			}
		}

		return listMarshaller.marshal(tokenList);
	}



	/**
	 * Decode the information token and rebuild the information data,
	 * returning it along with the <code>InformationListingComponentId</code>
	 * for the target-owner as an <code>ObjectPair</code>.
	 */
	public ObjectPair unmarshal(String informationToken)
			throws InvalidInformationFormat {

		Iterator i = listMarshaller.unmarshal(informationToken).iterator();

		InformationListingComponentId owner;

		try {
			owner = new InformationListingComponentId((String)i.next(),
				(String)i.next());
		} catch (NoSuchElementException exc) {
			throw new InvalidInformationFormat(strings[1]);
		}

		// Parse and store the data entries into a map. We use
		// the tag character before the data of the entries to determine
		// which Object type we are to reconstruct.

		Map informationData = new HashMap();

		while (i.hasNext()) {

			String key;
			String taggedValue;

			try {
				key = (String)i.next();
				taggedValue = (String)i.next();
			} catch (NoSuchElementException exc) {
				throw new InvalidInformationFormat(strings[1]);
			}

			Object value;

			char tag = taggedValue.charAt(0);
			String entryData = taggedValue.substring(1);

			switch (tag) {
			case nullTag:
				value = null;
				break;
			case stringTag:
				value = entryData;
				break;
			case timestampTag:
				value = parseTimestamp(entryData);
				break;
			case dateTag:
				value = new Date(Long.parseLong(entryData));
				break;
			case booleanTag:
				value = Boolean.valueOf(entryData);
				break;
			case doubleTag:
				value = new Double(entryData);
				break;
			case floatTag:
				value = new Float(entryData);
				break;
			case integerTag:
				value = new Integer(entryData);
				break;
			case longTag:
				value = new Long(entryData);
				break;
			case shortTag:
				value = new Short(entryData);
				break;
			case bigDecimalTag:
				value = new BigDecimal(entryData);
				break;
			case urlTag:
				try {
					value = new URL(entryData);
				} catch (MalformedURLException exc) {
					throw new InvalidInformationFormat(strings[1]);
				}
				break;
			default:
				throw new InvalidInformationFormat(strings[1]);
			}

			informationData.put(key, value);
		}

		if (Delegator.enabled) flag++;
		return new ObjectPair(new SimpleInformation(informationData), owner);
	}



	// Transform the timestamp given to contain all relevent information.
	private String formatTimestamp(Timestamp timestamp) {
		return String.valueOf(timestamp.getTime())
			+ separator + String.valueOf(timestamp.getNanos());
	}

	// Extract all timestamp information from the string given and
	// reconstruct the Timestamp object.
	private Timestamp parseTimestamp(String timestampString)
			throws InvalidInformationFormat  {

		String[] timestampParts = StringUtil.tokenize(timestampString,
			separator);

		if (timestampParts.length != 2) {
			throw new InvalidInformationFormat(strings[1]);
		}

		Timestamp t = new Timestamp(Long.parseLong(timestampParts[0]));
		t.setNanos(Integer.parseInt(timestampParts[1]));
		return t;
	}

	// Counter shared with the Delegator state; raised while that state is enabled.
	public static int flag;

	private static final String[] strings = { decode(""), decode("") };

	// Reverses the XOR masking applied to the message strings.
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
			case 0:
				mask = 87;
				break;
			case 1:
				mask = 100;
				break;
			case 2:
				mask = 108;
				break;
			case 3:
				mask = 82;
				break;
			default:
				mask = 42;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

}
