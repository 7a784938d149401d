package com.zalsavo.contextview;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.IdentifierFactory;
import com.zalsavo.IdentifierMap;
import com.zalsavo.IteratorFactory;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.contextview.EntityBean;
import com.zalsavo.persistence.contextview.EntityIdentifierBean;
import com.zalsavo.persistence.contextview.SubjectItemNameBean;
import com.orchestral.hl7.HL7DataType;
import com.orchestral.hl7.HL7ParseException;
import com.orionhealth.ccow.context.Item;
import com.orionhealth.ccow.context.ItemName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * An Identifier for an Entity. The EntityIdentifer consists of a Subject
 * {@link #getSubjectItemName() Name}, {@link #getValue() Value} pair, and a
 * possibly empty list of EntityData objects.
 * 
 * @see #getSubjectItemName()
 * @see #getValue()
 * @see #getEntity()
 * @see #getEntityData()
 * 
 * @see EntityIdentifierType
 * 
 */
public class EntityIdentifier extends Delegator implements Comparable<EntityIdentifier>
{
	private final EntityIdentifierBean bean;
	private final IdentifierMap entityDataMap;

	public EntityIdentifier( Transaction transaction, EntityIdentifierBean bean)
	{
		super( transaction, bean);
		this.bean = bean;
		entityDataMap = new IdentifierMap( new IteratorFactory() {
			public Iterator<EntityData> getIterator()
			{
				return new DelegateIterator( getTransaction(), bean.getEntityData(), EntityData.class);
			}
		}, new IdentifierFactory() {
			public Object createIdentifier( Object domainObject)
			{
				return ((EntityData)domainObject).getSubjectItemName();
			}
		});
	}

	/**
	 * Gets the Subject Name part of this EntityIdentifier.
	 * 
	 * @return The Value of the Subject Name.
	 */
	public SubjectItemName getSubjectItemName()
	{
		return new SubjectItemName( getTransaction(), bean.getSubjectItemName());
	}

	/**
	 * Sets the Subject Name part of this EntityIdentifier.
	 * 
	 * @param subjectItemName
	 *            The value of the Subject Name.
	 */
	public void setSubjectItemName( SubjectItemName subjectItemName)
	{
		bean.setSubjectItemName( (SubjectItemNameBean)subjectItemName.getDelegate());
	}

	/**
	 * Gets the value part of this EntityIdentifier.
	 * 
	 * @return The Value of the value.
	 */
	public String getValue()
	{
		return bean.getValue();
	}

	/**
	 * Sets the value part of this EntityIdentifier.
	 * 
	 * @param value
	 *            The value part of this EntityIdentifier.
	 */
	public void setValue( String value)
	{
		bean.setValue( value);
	}

	/**
	 * Returns the entity to which this identifier belongs;
	 * 
	 * @return The Entity to which this EntityIdentifier belongs.
	 */
	public Entity getEntity()
	{
		return new Entity( getTransaction(), bean.getEntity());
	}

	/**
	 * Sets the entity to which this identifier belongs;
	 * 
	 * @param entity
	 *            The Entity to which this EntityIdentifier belongs.
	 */
	public void setEntity( Entity entity)
	{
		bean.setEntity( (EntityBean)entity.getDelegate());
	}

	/**
	 * Determines if this EntityIdentifier has Entity Data with the specified
	 * Name.
	 * 
	 * @param name
	 *            The {@link SubjectItemName Name} to check for Entity Data
	 *            having that name.
	 * @return true if this EntityIdentifier has EntityData with the specified
	 *         ItemName, false otherwise.
	 */
	public boolean hasEntityData( SubjectItemName name)
	{
		return entityDataMap.containsKey( name);
	}

	/**
	 * Returns the Entity Data with the specified Name.
	 * 
	 * @param name
	 *            The {@link SubjectItemName Name} of an Entity Data of this
	 *            EntityIdentifier that should be returned.
	 * @return The Entity Data with the specified Name or <b>null</b> if this
	 *         EntityIdentifier does not contain an Entity Data with the
	 *         specified Name.
	 */
	public EntityData getEntityData( SubjectItemName name)
	{
		return (EntityData)entityDataMap.get( name);
	}

	/**
	 * Returns an Iterator over this Identifier's {@link EntityData}.
	 * 
	 * @return An Iterator over this Identifier's {@link EntityData}.
	 */
	public Iterator<EntityData> getEntityData()
	{
		return entityDataMap.values().iterator();
	}

	/**
	 * Creates new EntityData. The EntityData must have a Name different from
	 * all other EntityData of this Entity.
	 * 
	 * @param name
	 *            The {@link SubjectItemName Name} of the EntityData to be
	 *            created.
	 * @param value
	 *            The value of the EntityData to be created.
	 * 
	 * @return The new EntityData.
	 * 
	 * @throws AlreadyExistsException
	 *             Thrown in case there is already EntityData with the same Name
	 *             as specified by <code>name</code>.
	 */
	public EntityData createEntityData( SubjectItemName name, String value) throws AlreadyExistsException
	{
		if ( hasEntityData( name))
			throw new AlreadyExistsException( strings[0], name.getQualifiedName());
		try
		{
			EntityData entityData = new EntityData( getTransaction(), bean.createEntityData( name.getBean(), value));
			entityDataMap.markDirty();
			return entityData;
		}
		catch ( PersistenceException ex)
		{
			throw new DatabaseException( ex);
		}
	}

	/**
	 * Destroys EntityData. The EntityData must exist in the Identifier.
	 * 
	 * @param name
	 *            The {@link SubjectItemName Name} of the EntityData to be
	 *            destroyed.
	 * 
	 * @throws NotFoundException
	 *             if there is no EntityData with the specified Name in this
	 *             EntityIdentifier.
	 */
	public void destroyEntityData( SubjectItemName name) throws NotFoundException
	{
	if ( !hasEntityData( name))
			throw new NotFoundException( strings[0], name.getQualifiedName());

		try
		{
			bean.destroyEntityData( name.getBean());
			entityDataMap.markDirty();
		}
		catch ( PersistenceException ex)
		{
			throw new DatabaseException( ex);
		}
	}

	private void moveEntityData( EntityData entityData) throws AlreadyExistsException, NotFoundException
	{
		createEntityData( entityData.getSubjectItemName(), entityData.getValue());
		entityData.getEntityIdentifier().destroyEntityData( entityData.getSubjectItemName());
	}

	/**
	 * Determines if this EntityIdentifier is equal to a reference EntityIdentifer.
	 * They are equal when their underlying beans are equal.
	 * 
	 * @param ref The EntityIdentifier to compare this EntityIdentifier with.
	 * 
	 * @return <b>true</b> if ref is an EntityIdentifier whose bean equals the bean
	 * of this EntityIdentifier, <b>false</b> otherwise.
	 */
	@Override
	public boolean equals( Object ref)
	{
		return ref instanceof EntityIdentifier && bean.equals( ((EntityIdentifier)ref).bean);
	}

	/**
	 * Compares this EntityIdentifier with a reference EntityIdentifier by
	 * comparing their underlying beans.
	 * 
	 * @param ref
	 *            The EntityIdentifier to compare this EntityIdentifier with.
	 * 
	 * @return A value less than, equal to, or greater than zero if this
	 *         EntityIdentifier is less than, equal to, or greater than the
	 *         reference EntityIdentifier.
	 */
	public int compareTo( EntityIdentifier ref)
	{
		return bean.compareTo( ref.bean);
	}

	/**
	 * Computes a hash code from the underlying bean.
	 * 
	 * @return A hash code for this EntityIdentifier.
	 */
	@Override
	public int hashCode()
	{
		return bean.hashCode();
	}

	protected void mergeWith( EntityIdentifier source)
	{
		setValue( source.getValue());

		Iterator sourceEntityData = source.getEntityData();
		while ( sourceEntityData.hasNext())
		{
			EntityData sourceData = (EntityData)sourceEntityData.next();
			SubjectItemName itemName = sourceData.getSubjectItemName();
			try 
			{
				if ( hasEntityData( itemName))
					getEntityData( itemName).setValue( sourceData.getValue());
				else
					moveEntityData( sourceData);
			} catch ( AlreadyExistsException ex) 
			{
				logger.error( strings[3], ex);
				assert false : strings[2] + ex.getLocalizedMessage( Locale.ENGLISH);
			} catch ( NotFoundException ex) 
			{
				logger.error( strings[3], ex);
				assert false : strings[2] + ex.getLocalizedMessage( Locale.ENGLISH);
			}
		}
	}

	List<Item> toItems()
	{
		ItemName subjectItemName = getSubjectItemName().toItemName();		
		HL7DataType hl7DataType = (HL7DataType)subjectItemName.getDataType().clone();

		try
		{
			hl7DataType.parse( getValue());
		}
		catch ( HL7ParseException ex)
		{
			assert false : strings[4] + ex.getLocalizedMessage();
		}

		List<Item> items = new ArrayList<Item>( bean.getEntityData().size() + 1);
		items.add( new Item( subjectItemName, hl7DataType));

		Iterator<EntityData> edIter = getEntityData();
		while ( edIter.hasNext())
		{
		EntityData data = edIter.next();
			Item item = data.toItem();
			if ( item != null)
				items.add( item);
		}

		return items;
	}

	public String toString()
	{
		return getSubjectItemName().getQualifiedName() + strings[1] + getValue();
	}
	
	private static final Logger logger = Logger.getLogger( EntityIdentifier.class);

	private static final String[] strings;

	// Builds the string table used by this class.
	static
	{
		String[] values = new String[5];
		String value;
		char[] chars = "".toCharArray();
	for ( int index = 0, length = chars.length; index < length; ++index)
			chars[index] ^= ( index % 5 == 0 ? 41 : 
				( index % 5 == 1 ? 118 : 
		( index % 5 == 2 ? 88 : ( index % 5 == 3 ? 35 : 122 ) ) ) );
			value = new String( chars);
			values[0] = value.intern();
		chars = "".toCharArray();
		for ( int index = 0, length = chars.length; index < length; ++index)
			chars[index] ^= ( index % 5 == 0 ? 41 : 
				( index % 5 == 1 ? 118 : 
		( index % 5 == 2 ? 88 : ( index % 5 == 3 ? 35 : 122 ) ) ) );
			value = new String( chars);
			values[1] = value.intern();
		chars = "".toCharArray();
		for ( int index = 0, length = chars.length; index < length; ++index)
			chars[index] ^= ( index % 5 == 0 ? 41 : 
				( index % 5 == 1 ? 118 : 
		( index % 5 == 2 ? 88 : ( index % 5 == 3 ? 35 : 122 ) ) ) );
			value = new String( chars);
			values[2] = value.intern();
		chars = "".toCharArray();
		for ( int index = 0, length = chars.length; index < length; ++index)
			chars[index] ^= ( index % 5 == 0 ? 41 : 
				( index % 5 == 1 ? 118 : 
		( index % 5 == 2 ? 88 : ( index % 5 == 3 ? 35 : 122 ) ) ) );
			value = new String( chars);
			values[3] = value.intern();
		chars = "".toCharArray();
		for ( int index = 0, length = chars.length; index < length; ++index)
			chars[index] ^= ( index % 5 == 0 ? 41 : 
				( index % 5 == 1 ? 118 : 
		( index % 5 == 2 ? 88 : ( index % 5 == 3 ? 35 : 122 ) ) ) );
			value = new String( chars);
			values[4] = value.intern();
			strings = values;
	}

}
