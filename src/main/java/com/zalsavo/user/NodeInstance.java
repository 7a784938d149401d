package com.zalsavo.user;

import com.zalsavo.AlreadyExistsException;
import com.zalsavo.Delegator;
import com.zalsavo.NotFoundException;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.portalpage.PortalPageWindowletBean;
import com.zalsavo.persistence.user.NodeInstanceBean;
import com.zalsavo.portalpage.INode;
import com.zalsavo.portalpage.PortalPageWindowlet;

import java.util.Locale;

/**
 * An instance of a {@link com.zalsavo.portalpage.INode} of a user's {@link
 * PortalPage}.
 */
public class NodeInstance extends Delegator implements INode 
{
	//~ Static fields/initializers **********************************************
	
	/**
	 * The exception messages.
	 */
	private static final String[] messages = { decode(""), 
		decode(""), decode("") };
	
	//~ Instance fields *********************************************************

	/**
	 * The underlying persistence entries backing this instance. 
	 */
	private final NodeInstanceBean bean;
	
	//~ Constructors ************************************************************

	/**
	 * Creates a new NodeInstance corresponding to the given 
	 * NodeInstanceBean.
	 * 
	 * @param transaction the <code>Transaction</code> through which the
	 *        persistence occurs.
	 * @param bean the persistence entry backing this instance.
	 */
	public NodeInstance(Transaction transaction, 
			NodeInstanceBean bean) 
	{
		super(transaction, bean);
		this.bean = bean;
	}
	
	//~ Methods *****************************************************************
	
	/**
	 * Decodes an encoded string by XOR-ing each character with a rotating key.
	 * 
	 * @param encoded the encoded string.
	 * @return the decoded, interned string.
	 */
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 19;
					break;
				case 1:
					key = 111;
					break;
				case 2:
					key = 51;
					break;
				case 3:
					key = 108;
					break;
				default:
					key = 59;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Implements {@link INode#isTerminal}.
	 */
	public boolean isTerminal() 
	{
		return getPrimitive(bean.getTerminal());
	}
	
	/**
	 * Sets the Terminal flag.
	 * 
	 * @see #isTerminal()
	 * @param terminal the terminal flag.
	 */
	public void setTerminal(boolean terminal)
	{
		bean.setTerminal(terminal);
	}
	
	/**
	 * Implements {@link INode#getLayout}.
	 */
	public String getLayout()
	{
		return bean.getLayout();
	}

	/**
	 * Implements {@link INode#setLayout}.
	 */
	public void setLayout(String layout)
	{
		bean.setLayout(layout);
	}
	
	/**
	 * Gets the first flag.
	 * 
	 * @return the first flag.
	 */
	public boolean isFirst() 
	{
		return getPrimitive(bean.getFirst());
	}
	
	/**
	 * Sets the first flag.
	 * 
	 * @param first the first flag.
	 */
	public void setFirst(boolean first)
	{
		bean.setFirst(first);
	}
	
	/**
     * Implements {@link INode#hasPortalPageWindowlet}.
     */
	public boolean hasPortalPageWindowlet()
	{
		return bean.getPortalPageWindowlet() != null;
	}
	
	/**
     * Implements {@link INode#getPortalPageWindowlet}.
     */
	public PortalPageWindowlet getPortalPageWindowlet()
	{
		return new PortalPageWindowlet(getTransaction(), bean.getPortalPageWindowlet());
	}
	
	/**
     * Implements {@link INode#setPortalPageWindowlet}.
     */
	public void setPortalPageWindowlet(PortalPageWindowlet windowlet)
	{
		bean.setPortalPageWindowlet((PortalPageWindowletBean)(windowlet == null ? 
				null : windowlet.getDelegate()));
	}

	/**
	 * Implements {@link INode#getFirstNode}. Returns null for a terminal node.
	 */
	public INode getFirstNode() throws NotFoundException 
	{
		if (isTerminal())
		{
			return null;
		}
		if (!hasFirstNode())
		{
			throw new NotFoundException(messages[2]);
		}
		return new NodeInstance(getTransaction(), bean.getFirstNodeInstance());
	}
	
	/**
	 * Tests to see whether a {@link NodeInstance} has a first child.
	 * 
	 * @return true if child exists.
	 */
	public boolean hasFirstNode()
	{
		return bean.getFirstNodeInstance() != null;
	}

	/**
	 * Implements {@link INode#createFirstNode}.
	 */
	public INode createFirstNode() throws AlreadyExistsException 
	{
		try
		{
			return new NodeInstance(getTransaction(), bean.createFirstNodeInstance());
		}
		catch (PersistenceException exception)
		{
			throw new AlreadyExistsException(messages[2]);
		}
	}
	
	/**
	 * Implements {@link INode#destroyFirstNode}.
	 */
	public void destroyFirstNode() throws NotFoundException
	{
		try
		{
			bean.destroyFirstNodeInstance();
		}
		catch (PersistenceException exception)
		{
			throw new NotFoundException(messages[2]);
		}
	}
	
	/**
	 * Tests to see whether a {@link NodeInstance} has a second child.
	 * 
	 * @return true if child exists.
	 */
	public boolean hasSecondNode()
	{
		return bean.getSecondNodeInstance() != null;
	}

	/**
	 * Implements {@link INode#getSecondNode}. Returns null for a terminal node.
	 */
	public INode getSecondNode() throws NotFoundException 
	{
		if (isTerminal())
		{
			return null;
		}
		if (!hasSecondNode())
		{
			throw new NotFoundException(messages[0]);
		}
		return new NodeInstance(getTransaction(), bean.getSecondNodeInstance());
	}

	/**
	 * Implements {@link INode#createSecondNode}.
	 */
	public INode createSecondNode() throws AlreadyExistsException 
	{
		try
		{
			return new NodeInstance(getTransaction(), bean.createSecondNodeInstance());
		}
		catch (PersistenceException exception)
		{
			throw new AlreadyExistsException(messages[0]);
		}
	}

	/**
	 * Implements {@link INode#destroySecondNode}.
	 */
	public void destroySecondNode() throws NotFoundException
	{
		try 
		{
			bean.destroySecondNodeInstance();
		}
		catch (PersistenceException exception)
		{
			throw new NotFoundException(messages[0]);
		}
	}

	/**
	 * Destroys the child nodes of this node and marks it as terminal.
	 */
	public void destroyAllChildren()
	{
		if (isTerminal())
		{
			return;
		}
		try
		{
			destroyFirstNode();
		}
		catch (NotFoundException exception)
		{
			assert false : messages[1] + exception.getLocalizedMessage(Locale.ENGLISH);
		}
		try
		{
			destroySecondNode();
		}
		catch (NotFoundException exception)
		{
			assert false : messages[1] + exception.getLocalizedMessage(Locale.ENGLISH);
		}
		setTerminal(true);
	}
}
