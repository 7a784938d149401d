/*
 * Wraps a desktop entry point's persistent bean within a transaction, exposing its name and
 * description, a per-user enabled flag and an optional icon redirection. The enabled flag is
 * stored as a user attribute. It lives in a group named after the owning desktop application plus
 * a suffix, under a key made of the entry point's name plus another suffix. The flag counts only
 * while that application is enabled. Equality, ordering and hashing all use the name, so two
 * wrappers with the same name are equal.
 */
package com.zalsavo.application;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.Delegator;
import com.zalsavo.NotFoundException;
import com.zalsavo.group.GroupManager;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.DesktopEntryPointBean;
import com.zalsavo.user.User;

public class DesktopEntryPoint extends Delegator implements Comparable
{
	private final DesktopEntryPointBean bean;
	
	public DesktopEntryPoint(Transaction transaction, DesktopEntryPointBean bean)
	{
		super(transaction, bean);
		this.bean = bean;
	}
	
	public String getName()
	{
		return this.bean.getName();
	}
	public void setName(String value)
	{
		this.bean.setName(value);
	}
	
	public String getDescription()
	{
		return this.bean.getDescription();
	}
	public void setDescription(String value)
	{
		this.bean.setDescription(value);
	}
	
	/**
	 * Returns false whenever the owning application is disabled. Otherwise an unset attribute
	 * means enabled, and a stored value goes through Boolean.valueOf, so "TRUE" gives true and
	 * "yes" gives false.
	 */
	public boolean isEnabled(User user) throws NotFoundException
	{
		if (getDesktopApplication().isEnabled())
		{
			String enabled = user.getAttribute(GroupManager.getGroup(getDesktopApplication().getName() + strings[0]), this.getName() + strings[1]);
			if (enabled == null)
				return true;
			else
				return Boolean.valueOf(enabled);
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Writes "true" or "false", which isEnabled reads back unchanged; the application's own
	 * enabled state is left alone.
	 */
	public void setEnabled(User user, boolean enabled) throws NotFoundException
	{
		user.setAttribute(GroupManager.getGroup(getDesktopApplication().getName() + strings[0]), this.getName() + strings[1], String.valueOf(enabled));
	}
	
	/**
	 * Builds a fresh wrapper on each call, so isEnabled creates two of them.
	 */
	public DesktopApplication getDesktopApplication()
	{
		return new DesktopApplication(getTransaction(), this.bean.getDesktopApplication());
	}
	
	/**
	 * A persistence failure while creating is reported as AlreadyExistsException; a new
	 * redirection starts with the default method and URL.
	 */
	public Redirection createIconRedirection() throws AlreadyExistsException
	{
		try
		{
			Redirection redirection = new Redirection(getTransaction(), this.bean.createIconRedirection());
			redirection.setMethod(DEFAULT_REDIRECTION_METHOD);
			redirection.setURL(DEFAULT_REDIRECTION_URL);
			return redirection;
		}
		catch (PersistenceException e)
		{
			throw new AlreadyExistsException(strings[2], e);
		}
	}
	
	public void destroyIconRedirection() throws NotFoundException
	{
		try
		{
			this.bean.destroyIconRedirection();
		}
		catch (PersistenceException e)
		{
			throw new NotFoundException(strings[2], e);
		}
	}
	
	public boolean hasIconRedirection()
	{
		return this.bean.hasIconRedirection();
	}
	
	/**
	 * Checks first so that an entry point without an icon redirection raises NotFoundException
	 * rather than wrapping whatever the bean returns.
	 */
	public Redirection getIconRedirection() throws NotFoundException
	{
		if (!hasIconRedirection())
			throw new NotFoundException(strings[2]);
		
		return new Redirection(getTransaction(), this.bean.getIconRedirection());
	}
	
	public int compareTo(Object o)
	{
		return getName().compareTo(((DesktopEntryPoint)o).getName());
	}
	
	/**
	 * Equality by name only, matching hashCode and compareTo; objects of other types are never
	 * equal.
	 */
	public boolean equals(Object o)
	{
		if (o instanceof DesktopEntryPoint)
			return getName().equals(((DesktopEntryPoint)o).getName());
		else
			return false;
	}
	
	public int hashCode()
	{
		return getName().hashCode();
	}
	
	public static final String DEFAULT_REDIRECTION_METHOD;
	public static final String DEFAULT_REDIRECTION_URL;
	
	static
	{
		DEFAULT_REDIRECTION_METHOD = "GET";
		DEFAULT_REDIRECTION_URL = "";
	}
	/**
	 * Index 0 and 1 are the suffixes for the group name and the attribute key; index 2 is the
	 * label passed to the icon-redirection exceptions.
	 */
	private static final String[] strings;
	// Decodes the XOR-obfuscated string constants.
	static
	{
		String[] values = new String[3];
		char[] chars = "".toCharArray();
		// Values of length 0 or 1 are kept as they are; longer ones have each character XORed with
		// a key that repeats every five positions.
		switch (chars.length)
		{
			case 0:
			case 1:
				break;
			default:
				for (int i = 0, l = chars.length; i < l; ++i)
					chars[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 'm' : 'K' : 'x' : '\u0014' : '.';
		}
		values[0] = (new String(chars)).intern();
		chars = "".toCharArray();
		switch (chars.length)
		{
			case 0:
			case 1:
				break;
			default:
				for (int i = 0, l = chars.length; i < l; ++i)
					chars[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 'm' : 'K' : 'x' : '\u0014' : '.';
		}
		values[1] = (new String(chars)).intern();
		chars = "".toCharArray();
		switch (chars.length)
		{
			case 0:
			case 1:
				break;
			default:
				for (int i = 0, l = chars.length; i < l; ++i)
					chars[i] ^= i % 5 != 0 ? i % 5 != 1 ? i % 5 != 2 ? i % 5 != 3 ? 'm' : 'K' : 'x' : '\u0014' : '.';
		}
		values[2] = (new String(chars)).intern();
		strings = values;
	}
}
