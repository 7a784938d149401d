package com.zalsavo.configuration;

import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.Identifier;
import com.zalsavo.IdentifierFactory;
import com.zalsavo.IdentifierMap;
import com.zalsavo.IteratorFactory;
import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.configuration.PropertyBean;
import com.zalsavo.persistence.configuration.PropertyValueBean;
import com.orchestral.common.encode.Base64Encoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import org.apache.commons.io.IOUtils;

/**
 * Stores the value of a property inside the database and mimics the 
 * functionality of a key-value pair.  
 */
public class Property extends Delegator implements Comparable {

	/**
	 * Inner class to represent a PropertyValue in the underlying database. 
	 * This class is used in conjunction with the IdentifierMap to allow 
	 * multiple PropertyValues for a single PropertyBean. 
	 */
	private static class PropertyValue extends Delegator {
		private static final String EMPTY_VALUE = "";
		private final PropertyValueBean valueBean;
		
		protected PropertyValue(Transaction tx, BaseBean delegate) {
			super(tx, delegate);
			valueBean = (PropertyValueBean) delegate;
		}
		private String getValueOrEmpty() {
			String value = valueBean.getValue();
			if(value == null)
				return EMPTY_VALUE;
			else
				return value;
		}
	}

	private final PropertyBean bean;
	private final IdentifierMap valueMap;

	/**
	 * Creates an instance of this class which represents a database record.
	 * @param tx The transaction.
	 * @param propertyBean The bean associated with the record.
	 */
	protected Property(final Transaction tx, final PropertyBean propertyBean) {
		super(tx, propertyBean);
		bean = propertyBean;

		valueMap = new IdentifierMap(new IteratorFactory(){
			public Iterator<PropertyValue> getIterator() {
				return new DelegateIterator<PropertyValue>(tx, 
						propertyBean.getPropertyValues(), 
						PropertyValue.class);
			}

		}, new IdentifierFactory(){
			public Object createIdentifier(Object value) {
				PropertyValue propertyValue = (PropertyValue) value;
				return new Identifier(propertyValue.getValueOrEmpty());
			}
		});
	}

	/**
	 * Gets the name of the property.
	 * @return The name of the property.
	 */
	protected String getName() {
		return bean.getName();
	}

	/**
	 * Determines whether this property contains a particular value.
	 * @param value The value to search for.
	 * @return <code>true</code> if the value was found, 
	 * <code>false</code> otherwise.
	 */
	protected boolean hasValue(String value) {
		return valueMap.containsKey(new Identifier(value));
	}

	/**
	 * Gets the first value of the property as a string.
	 * @return The first value of the property as a string.
	 */
	protected String getValue() {
		Iterator<PropertyValue> iterator = valueMap.values().iterator();
		if(iterator.hasNext())
			return iterator.next().getValueOrEmpty();
		else
			return null;
	}

	/**
	 * Replaces all values associated with this property with the specified 
	 * value.
	 * @param value The value to set the property to.
	 */
	protected void setValue(String value) {
		clearValues();
		addValue(value);

		valueMap.markDirty();
	}

	/**
	 * Removes all the values currently associated with this property.
	 */
	protected void clearValues() {
		for(PropertyValue value : (Collection<PropertyValue>) valueMap.values()) {
			try {
				bean.destroyPropertyValue((PropertyValueBean) value.getDelegate());
			} catch (PersistenceException e) {
				throw new DatabaseException(e);
			}
		}
		valueMap.markDirty();
	}

	/**
	 * Gets the collection of all values associated with this property. 
	 * Elements in this collection can be modified by other collections 
	 * otherwise backed by the same property. This collection is NOT 
	 * thread-safe.
	 *
	 * @return A view of the collection of values associated with this 
	 * property.
	 */
	protected Collection<String> getValues() {
		return new AbstractCollection<String>(){

			@Override
			public Iterator<String> iterator() {
				return new Iterator<String>() {
					private final Iterator<PropertyValue> valueIterator = 
						valueMap.values().iterator();
					public boolean hasNext() {
						return valueIterator.hasNext();
					}
					public String next() {
						return valueIterator.next().getValueOrEmpty();
					}
					public void remove() {
						throw new UnsupportedOperationException();
					}
				};
			}

			@Override
			public int size() {
				return valueMap.size();
			}
		};
	}

	/**
	 * Adds the specified string value to the property.
	 * @param value The string value to add.
	 */
	protected void addValue(String value) {
		if(!hasValue(value)) {
			bean.createPropertyValue(value);
			valueMap.markDirty();
		}
	}

	/**
	 * Removes the specified string value from the property.
	 * @param value The string value to remove.
	 */
	protected void removeValue(String value) {
		if(hasValue(value)) {
			try {
				PropertyValue entry = (PropertyValue) valueMap.get(new Identifier(value));
				bean.destroyPropertyValue(entry.valueBean);
			} catch (PersistenceException e) {
				throw new DatabaseException(e);
			}
			valueMap.markDirty();
		}
	}

	/**
	 * Gets the first value of the property as a boolean.
	 * @return The first value of the property as a boolean.
	 */
	protected boolean getValueAsBoolean() {
		return Boolean.valueOf(getValue());
	}

	/**
	 * Sets all values associated with this property with the specified boolean 
	 * value.
	 * @param value The value to set the property to.
	 */
	protected void setValue(boolean value) {
		setValue(String.valueOf(value));
	}

	/**
	 * Gets the first value of the property as a File object.
	 * @return The first value of the property as a File object.
	 */
	protected File getValueAsFile() {
		return (getValue()==null)?null:new File(getValue());
	}

	/**
	 * Sets all values associated with this property with the specified File 
	 * value.
	 * @param value The value to set the property to.
	 */
	protected void setValue(File value) {
		setValue(value.getAbsolutePath());
	}

	/**
	 * Gets the first value of the property as an int.
	 * @return The first value of the property as an int.
	 */
	protected int getValueAsInt() {
		return Integer.parseInt(getValue());
	}

	/**
	 * Sets all values associated with this property with the specified int 
	 * value.
	 * @param value The value to set the property to.
	 */
	protected void setValue(int value) {
		setValue(String.valueOf(value));
	}

	/**
	 * Gets the first value of the property as an internet address.
	 * @return The first value of the property as an internet address.
	 */
	protected InternetAddress getValueAsInternetAddress() 
			throws AddressException {
		return new InternetAddress(getValue());
	}

	/**
	 * Sets all values associated with this property with the specified 
	 * InternetAddress value.
	 * @param value The value to set the property to.
	 */
	protected void setValue(InternetAddress value) {
		setValue(value.toString());
	}

	/**
	 * Gets the value (assumed to be of a serializable type) of the first 
	 * value of this property, recreated from the stored data.
	 * @return Upon successful operation, the deserialized stored value. If
	 * the stored property value is empty, null is returned.
	 * @throws OptionalDataException Thrown if this error was encountered when
	 * deserializing.
	 * @throws ClassNotFoundException Thrown if this error was encountered when
	 * deserializing.
	 * @throws IOException Thrown if this error was encountered when
	 * deserializing.
	 */
	protected Object getSerializableValue() throws OptionalDataException, 
			ClassNotFoundException, IOException {
		String propertyValue = getValue();

		if(propertyValue == null)
			return null;
		else if(propertyValue.length() > 0) {
			ByteArrayInputStream in = null;
			ObjectInputStream inStream = null;
			try {
				in = new ByteArrayInputStream(Base64Encoder.decode(
						propertyValue.toCharArray()));
				inStream = new ObjectInputStream(in);
				return inStream.readObject();
			} finally {
				if(inStream != null)
					inStream.close();
			}
		} else 
			return null;
	}

	/**
	 * Sets all values associated with this property with the specified 
	 * Serializable value, converted into a base64-encoded text format.
	 * @param value The value to set the property to.
	 * @throws IOException Thrown if this error was encountered when
	 * serializing.
	 */
	protected void setSerializableValue(Serializable value) 
			throws IOException {
		ByteArrayOutputStream out = null;
		ObjectOutputStream objStream = null;
		try {
			out = new ByteArrayOutputStream();
			objStream = new ObjectOutputStream(out);
			objStream.writeObject(value);
			objStream.flush();
			setValue(new String(Base64Encoder.encode(out.toByteArray())));
		} finally {
			IOUtils.closeQuietly(objStream);
			IOUtils.closeQuietly(out);
		}
	}

	/**
	 * Compares this object with the specified object for order.
	 * @see Comparable#compareTo
	 */
	@Override
	public int compareTo(Object o) {
		return bean.compareTo(((Property)o).bean);
	}
	
	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof Property)) {
			return false;
		} else {
			return bean.equals(((Property)obj).bean);
		}
	}
	
	@Override
	public int hashCode() {
		return bean.hashCode();
	}
}
