/*
 * Wraps a document category bean within a transaction and manages its named subcategories.
 * Subcategories are reached through an IdentifierMap fed by an iterator over the bean's
 * subcategory beans, each wrapped as a DocumentSubcategory and keyed by an Identifier of its name.
 * Every create, destroy, rename and copy first checks names against that map, then changes the
 * bean, then calls markDirty on the map. Persistence failures surface as DatabaseException.
 * Missing or clashing names raise NotFoundException or AlreadyExistsException, carrying the
 * category type label.
 */
package com.zalsavo.application;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.DatabaseException;
import com.zalsavo.DelegateIterator;
import com.zalsavo.Delegator;
import com.zalsavo.Identifier;
import com.zalsavo.IdentifierFactory;
import com.zalsavo.IdentifierMap;
import com.zalsavo.IteratorFactory;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.DocumentCategoryBean;
import com.zalsavo.persistence.application.DocumentSubcategoryBean;

import java.util.Iterator;

/**
 * This class provides the means for manipulating the information of a document
 * category. A document category has a unique name and a default URL for its
 * image. Each category has zero or more document subcategories.
 */
public class DocumentCategory extends Delegator implements Comparable
{
	/**
	 * Type label used in every NotFoundException and AlreadyExistsException raised here; it is set
	 * by the static block at the end.
	 */
	private static final String typeName;
	
	private final DocumentCategoryBean bean;
	private final IdentifierMap subcategories;
	
	public DocumentCategory(Transaction transaction, final DocumentCategoryBean documentCategoryBean)
	{
		super(transaction, documentCategoryBean);
		this.bean = documentCategoryBean;
		// The iterator factory re-reads the bean's subcategories, and the identifier factory keys
		// each one by its name, so map lookups work by name.
		this.subcategories = new IdentifierMap(new IteratorFactory() {
			public Iterator getIterator()
			{
				return new DelegateIterator(DocumentCategory.this.getTransaction(), documentCategoryBean.getDocumentSubcategories(), DocumentSubcategory.class);
			}
		},
		new IdentifierFactory() {
			public Object createIdentifier(Object object)
			{
				return new Identifier(((DocumentSubcategory)object).getName());
			}
		});
	}
	
	public String getDefaultImageURL()
	{
		return this.bean.getDefaultImageURL();
	}
	
	public void setDefaultImageURL(String value)
	{
		this.bean.setDefaultImageURL(value);
	}
	
	public Iterator getDocumentSubcategories()
	{
		return this.subcategories.values().iterator();
	}
	
	/**
	 * The duplicate check runs before the bean is touched; DatabaseException is not declared, so
	 * it must be unchecked.
	 */
	public DocumentSubcategory createDocumentSubcategory(String name) throws AlreadyExistsException
	{
		if (hasDocumentSubcategory(name))
			throw new AlreadyExistsException(typeName, name);
		
		DocumentSubcategory subcategory;
		try
		{
			subcategory = new DocumentSubcategory(getTransaction(), this.bean.createDocumentSubcategory(name));
		}
		catch (PersistenceException e)
		{
			throw new DatabaseException(e);
		}
		this.subcategories.markDirty();
		return subcategory;
	}
	
	public void destroyDocumentSubcategory(String name) throws NotFoundException
	{
		try
		{
			if (!hasDocumentSubcategory(name))
				throw new NotFoundException(typeName, name);
			this.bean.destroyDocumentSubcategory(name);
			this.subcategories.markDirty();
		}
		catch (PersistenceException e)
		{
			throw new DatabaseException(e);
		}
	}
	
	public DocumentSubcategory getDocumentSubcategory(String name) throws NotFoundException
	{
		if (!hasDocumentSubcategory(name))
			throw new NotFoundException(typeName, name);
		
		return (DocumentSubcategory)this.subcategories.get(new Identifier(name));
	}
	
	public boolean hasDocumentSubcategory(String name)
	{
		return this.subcategories.containsKey(new Identifier(name));
	}
	
	/**
	 * When from and to differ only in letter case, the clash check is skipped. This lets a
	 * subcategory be recased, for example "Report" to "REPORT", without tripping over its own
	 * entry.
	 */
	public void renameDocumentSubcategory(String from, String to) throws NotFoundException, AlreadyExistsException
	{
		if (!hasDocumentSubcategory(from))
			throw new NotFoundException(typeName, from);
		if (!from.equalsIgnoreCase(to) && hasDocumentSubcategory(to))
			throw new AlreadyExistsException(typeName, to);
		getDocumentSubcategory(from).setName(to);
		this.subcategories.markDirty();
	}
	
	/**
	 * Creates an empty subcategory named to, then has the source bean's expand copy its content
	 * into the new bean within the current transaction.
	 */
	public DocumentSubcategory copyDocumentSubcategory(String from, String to) throws NotFoundException, AlreadyExistsException
	{
		if (!hasDocumentSubcategory(from))
			throw new NotFoundException(typeName, from);
		if (hasDocumentSubcategory(to))
			throw new AlreadyExistsException(typeName, to);
		
		try
		{
			DocumentSubcategoryBean source = (DocumentSubcategoryBean)getDocumentSubcategory(from).getDelegate();
			DocumentSubcategory documentSubcategory = createDocumentSubcategory(to);
			DocumentSubcategoryBean target = (DocumentSubcategoryBean)documentSubcategory.getDelegate();
			source.expand(getTransactionBindedConcerto(), target);
			renameDocumentSubcategory(documentSubcategory.getName(), to);
			return documentSubcategory;
		}
		catch (PersistenceException e)
		{
			throw new DatabaseException(e);
		}
	}
	
	public String getName()
	{
		return this.bean.getName();
	}
	
	public void setName(String value)
	{
		this.bean.setName(value);
	}
	
	/**
	 * Equality, ordering and hashing all defer to the bean, unlike DesktopEntryPoint, which
	 * compares names.
	 */
	public boolean equals(Object object)
	{
		if (object instanceof DocumentCategory)
		{
			return this.bean.equals(((DocumentCategory)object).bean);
		}
		else
		{
			return false;
		}
	}
	
	public int compareTo(Object object)
	{
		return this.bean.compareTo(((DocumentCategory)object).bean);
	}
	
	public int hashCode()
	{
		return this.bean.hashCode();
	}
	
	// Decodes the XOR-obfuscated string constant.
	static
	{
		String encoded = "";
		int l = encoded.length();
		char[] chars = new char[encoded.length()];
		for (int i = 0; i < l; ++i)
		{
			int c = encoded.charAt(i);
			// Each character is XORed with one of five keys chosen by its position modulo 5.
			switch (i % 5)
			{
				case 0:
					c ^= '?';
					break;
				case 1:
					c ^= '\023';
					break;
				case 2:
					c ^= '\u001a';
					break;
				case 3:
					c ^= 'N';
					break;
				default:
					c ^= 'D';
					break;
			}
			chars[i] = ((char)c);
		}
		typeName = new String(chars).intern();
	}
}
