/*
 * Describes one identifier type of a context view through the six strings ContextViewBean uses to
 * create and destroy it, plus a rank that is set as int and read as Integer. Every one of the six
 * strings has a setter.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;

public interface EntityIdentifierTypeBean extends BaseBean, Comparable {

	String getDescriptor();

	void setDescriptor(String descriptor);

	String getNamePrefix();

	void setNamePrefix(String namePrefix);

	String getNameSuffix();

	void setNameSuffix(String nameSuffix);

	String getRole();

	void setRole(String role);

	String getSubjectDescriptor();

	void setSubjectDescriptor(String subjectDescriptor);

	String getSubjectName();

	void setSubjectName(String subjectName);

	Integer getRank();

	void setRank(int rank);

}
