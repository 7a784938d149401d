/*
 * Holds the parts of an identifier type (subject descriptor and name, role, descriptor, name
 * prefix and suffix) with a rank. Instances sort by that rank, and describes checks whether a
 * dotted item name matches the stored subject name, role, prefix and suffix.
 */
package com.zalsavo.persistence.hibernate.contextview;

import com.zalsavo.persistence.contextview.EntityIdentifierTypeBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

public class EntityIdentifierTypeImpl extends BaseImpl implements EntityIdentifierTypeBean {

	private String subjectDescriptor;
	private String subjectName;
	private String role;
	private String descriptor;
	private String namePrefix;
	private String nameSuffix;
	/**
	 * Stays null until setRank is called, and compareTo treats null as 0.
	 */
	private Integer rank;

	public String getSubjectDescriptor() {
		return subjectDescriptor;
	}

	public void setSubjectDescriptor(String subjectDescriptor) {
		this.subjectDescriptor = subjectDescriptor;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getDescriptor() {
		return descriptor;
	}

	public void setDescriptor(String descriptor) {
		this.descriptor = descriptor;
	}

	public String getNamePrefix() {
		return namePrefix;
	}

	public void setNamePrefix(String namePrefix) {
		this.namePrefix = namePrefix;
	}

	public String getNameSuffix() {
		return nameSuffix;
	}

	public void setNameSuffix(String nameSuffix) {
		this.nameSuffix = nameSuffix;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = Integer.valueOf(rank);
	}

	/**
	 * By rank.
	 */
	public int compareTo(Object other) {
		// A missing rank on either side counts as 0, so ranks 3 and null give 3 - 0 = 3 and this
		// type sorts after the other.
		final Integer otherRank = ((EntityIdentifierTypeBean) other).getRank();
		return (rank == null ? 0 : rank.intValue()) - (otherRank == null ? 0 : otherRank.intValue());
	}

	/**
	 * Whether this type describes the item name Subject.Role.Name[.Suffix].
	 */
	boolean describes(String itemName) {
		// Only the argument is lowercased, so a stored field matches only if it is lowercase too.
		// The limit of 4 keeps any extra dots in the last part, so "a.b.c.d.e" gives a, b, c and
		// "d.e".
		final String[] parts = itemName.toLowerCase().split("\\.", 4);
		// With three parts the suffix must be null, and with four the last part must equal
		// nameSuffix. Fewer than three parts never match.
		return parts.length >= 3 && parts[0].equals(subjectName) && parts[1].equals(role) && parts[2].equals(namePrefix)
				&& (parts.length == 4 ? parts[3].equals(nameSuffix) : nameSuffix == null);
	}

}
