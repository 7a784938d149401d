package com.zalsavo.contextview;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.EntityIdentifierTypeBean;

/**
 * An EntityIdentifierType specifies a structure for representing an
 * EntityIdentifier.
 * 
 * @see EntityIdentifier
 */
public class EntityIdentifierType extends Delegator implements Comparable
{
	private final EntityIdentifierTypeBean bean;

	public EntityIdentifierType( Transaction transaction, EntityIdentifierTypeBean bean)
	{
		super( transaction, bean);
		this.bean = bean;
	}

	/**
	 * Gets the Descriptor Value of this EntityIdentifierType.
	 * 
	 * @return The Value of the Descriptor.
	 */
	public String getDescriptor()
	{
		return bean.getDescriptor();
	}

	/**
	 * Sets the Descriptor Value of this EntityIdentifierType.
	 * 
	 * @param descriptor
	 *            The Descriptor Value of this EntityIdentifierType.
	 */
	public void setDescriptor( String descriptor)
	{
		bean.setDescriptor( descriptor.toLowerCase());
	}

	/**
	 * Gets the Name Prefix Value of this EntityIdentifierType.
	 * 
	 * @return The Value of the Name Prefix.
	 */
	public String getNamePrefix()
	{
		return bean.getNamePrefix();
	}

	/**
	 * Sets the Name Prefix Value of this EntityIdentifierType.
	 * 
	 * @param namePrefix
	 *            The Name Prefix Value of this EntityIdentifierType.
	 */
	public void setNamePrefix( String namePrefix)
	{
		bean.setNamePrefix( namePrefix.toLowerCase());
	}

	/**
	 * Gets the Name Suffix Value of this EntityIdentifierType.
	 * 
	 * @return The Value of the Name Suffix.
	 */
	public String getNameSuffix()
	{
		return bean.getNameSuffix();
	}

	/**
	 * Sets the Name Suffix Value of this EntityIdentifierType.
	 * 
	 * @param nameSuffix
	 *            The Name Suffix Value of this EntityIdentifierType.
	 */
	public void setNameSuffix( String nameSuffix)
	{
		bean.setNameSuffix( nameSuffix != null ? nameSuffix.toLowerCase() : null);
	}

	/**
	 * Gets the Role Value of this EntityIdentifierType.
	 * 
	 * @return The Value of the Role.
	 */
	public String getRole()
	{
		return bean.getRole();
	}

	/**
	 * Sets the Name Role Value of this EntityIdentifierType.
	 * 
	 * @param role
	 *            The Role Value of this EntityIdentifierType.
	 */
	public void setRole( String role)
	{
		bean.setRole( role.toLowerCase());
	}

	/**
	 * Gets the Subject Descriptor Value of this EntityIdentifierType.
	 * 
	 * @return The Value of the Subject Descriptor.
	 */
	public String getSubjectDescriptor()
	{
		return bean.getSubjectDescriptor();
	}

	/**
	 * Sets the Subject Descriptor Value of this EntityIdentifierType.
	 * 
	 * @param subjectDescriptor
	 *            The Subject Descriptor Value of this EntityIdentifierType.
	 */
	public void setSubjectDescriptor( String subjectDescriptor)
	{
		bean.setSubjectDescriptor( subjectDescriptor.toLowerCase());
	}

	/**
	 * Gets the Subject Name Value of this EntityIdentifierType.
	 * 
	 * @return The Value of the Subject Name.
	 */
	public String getSubjectName()
	{
		return bean.getSubjectName();
	}

	/**
	 * Sets the Subject Name Value of this EntityIdentifierType.
	 * 
	 * @param subjectName
	 *            The Subject Name Value of this EntityIdentifierType.
	 */
	public void setSubjectName( String subjectName)
	{
		bean.setSubjectName( subjectName.toLowerCase());
	}

	/**
	 * Gets the Rank Value of this EntityIdentifierType.
	 * 
	 * @return The Rank Value of this EntityIdentifierType.
	 */
	public int getRank()
	{
		return getPrimitive( bean.getRank());
	}

	/**
	 * Sets the Rank Value of this EntityIdentifierType.
	 * 
	 * @param rank
	 *            The Rank Value of this EntityIdentifierType.
	 */
	public void setRank( int rank)
	{
		bean.setRank( rank);
	}

	/**
	 * Determines if this EntityIdentifierType is equal to a reference Object.
	 * This will be <b>true</b> if the reference Object is an EntityIdentifierType and 
	 * its underlying bean equals the bean of this EntityIdentifierType, otherwise <b>false</b>.
	 * 
	 * @param ref The Object to compare this EntityIdentifierType with.
	 * 
	 * @return <b>true</b> if ref is an equal EntityIdentifierType, <b>false</b> otherwise.
	 */
	@Override
	public boolean equals( Object ref)
	{
		return ref instanceof EntityIdentifierType && bean.equals( ((EntityIdentifierType)ref).bean);
	}

	public int compareTo( Object ref)
	{
		return bean.compareTo( ((EntityIdentifierType)ref).bean);
	}

	/**
	 * Obtains a hash code for this EntityIdentifierType. The method returns the
	 * hash code of the underlying bean.
	 * 
	 * @return A hash code for this EntityIdentifierType.
	 */
	@Override
	public int hashCode()
	{
		return bean.hashCode();
	}
}
