/*
 * Parses the bean's type and value once, at construction, into four octet values and a prefix
 * length, then tests IPv4 addresses against them in contains. ADDRESS patterns compare octet by
 * octet, with -1 (from "*") matching any byte. SUBNET patterns compare the top prefixLength bits.
 * A malformed value makes the constructor throw LocationFormatException, so a built instance
 * always holds parsed parts; contains does not consult isIncluded.
 */
package com.zalsavo.location;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.location.LocationSpecifierBean;

import java.net.Inet4Address;
import java.net.InetAddress;

/**
 * An IPv4 address pattern of a location: an address whose parts may be <code>*</code>
 * (<code>10.1.*.*</code>), or a subnet (<code>10.1.0.0/16</code>). It includes or excludes the
 * addresses it matches.
 */
public class LocationSpecifier extends Delegator {

	/**
	 * The kinds of address patterns.
	 */
	public enum ELocationSpecifierType {

		ADDRESS("ADDRESS", "IP address"),
		SUBNET("SUBNET", "IP subnet");

		private final String code;
		private final String description;

		private ELocationSpecifierType(String code, String description) {
			this.code = code;
			this.description = description;
		}

		public String getCode() {
			return code;
		}

		public String getDescription() {
			return description;
		}

	}

	private final LocationSpecifierBean bean;
	private final ELocationSpecifierType type;
	/** The parts of the address; -1 stands for any. */
	private final int[] parts = new int[4];
	/**
	 * Stays 32 for ADDRESS patterns, where it is unused; only SUBNET reads it.
	 */
	private int prefixLength = 32;

	public LocationSpecifier(Transaction transaction, LocationSpecifierBean bean) throws LocationFormatException {
		super(transaction, bean);
		this.bean = bean;
		// valueOf throws IllegalArgumentException when the stored type matches no constant.
		type = ELocationSpecifierType.valueOf(bean.getType());
		String address = bean.getValue();
		if(type == ELocationSpecifierType.SUBNET) {
			final int slash = address.indexOf('/');
			if(slash < 0) {
				throw new LocationFormatException(type.getDescription(), address);
			}
			prefixLength = parse(address.substring(slash + 1), 32, bean.getValue());
			address = address.substring(0, slash);
		}
		// The -1 limit keeps trailing empty parts, so the count check and parse see them.
		final String[] texts = address.split("\\.", -1);
		if(texts.length != 4) {
			throw new LocationFormatException(type.getDescription(), bean.getValue());
		}
		for(int i = 0; i < 4; i++) {
			// "*" is accepted only in ADDRESS patterns; in a SUBNET it fails parse and is refused.
			parts[i] = type == ELocationSpecifierType.ADDRESS && texts[i].equals("*") ? -1 : parse(texts[i], 255, bean.getValue());
		}
	}

	private int parse(String text, int maximum, String value) throws LocationFormatException {
		try {
			final int number = Integer.parseInt(text);
			if(number >= 0 && number <= maximum) {
				return number;
			}
		} catch(NumberFormatException e) {
			// refused below
		}
		// Non-numeric text and numbers outside 0 to maximum are both reported with the full stored
		// value.
		throw new LocationFormatException(type.getDescription(), value);
	}

	public ELocationSpecifierType getType() {
		return type;
	}

	public String getValue() {
		return bean.getValue();
	}

	public boolean isIncluded() {
		return getPrimitive(bean.getIncluded());
	}

	public void setIncluded(boolean included) {
		bean.setIncluded(included);
	}

	public boolean contains(InetAddress address) {
		// IPv6 and other non-IPv4 addresses never match.
		if(!(address instanceof Inet4Address)) {
			return false;
		}
		final byte[] bytes = address.getAddress();
		if(type == ELocationSpecifierType.ADDRESS) {
			for(int i = 0; i < 4; i++) {
				// Bytes are signed, so & 0xff is needed: octet 200 arrives as -56.
				if(parts[i] != -1 && parts[i] != (bytes[i] & 0xff)) {
					return false;
				}
			}
			return true;
		}
		// For /16 the mask is 0xffff0000; /0 gives mask 0, which matches every IPv4 address.
		final long mask = prefixLength == 0 ? 0 : (0xffffffffL << (32 - prefixLength)) & 0xffffffffL;
		long value = 0;
		long base = 0;
		for(int i = 0; i < 4; i++) {
			value = value << 8 | (bytes[i] & 0xff);
			// Parts are never -1 here, because a SUBNET pattern cannot contain "*".
			base = base << 8 | parts[i];
		}
		return (value & mask) == (base & mask);
	}

}
