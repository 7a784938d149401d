/*
 * Holds a redirection script's custom HTML and its child redirections. Children are created and
 * removed by index through the inherited save and delete, and scripts order by unique id.
 */
package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.BaseBean;
import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.application.RedirectionBean;
import com.zalsavo.persistence.application.RedirectionScriptBean;
import com.zalsavo.persistence.hibernate.BaseImpl;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class RedirectionScriptImpl extends BaseImpl implements RedirectionScriptBean {

	private String customHtml;
	private Set<RedirectionImpl> redirections = new HashSet<RedirectionImpl>();

	public String getCustomHtml() {
		return customHtml;
	}

	public void setCustomHtml(String customHtml) {
		this.customHtml = customHtml;
	}

	public Set getRedirections() {
		return redirections;
	}

	public int compareTo(Object object) {
		return Copies.compare(getUniqueId(), ((BaseBean) object).getUniqueId());
	}

	public RedirectionBean createRedirection(int index) throws PersistenceException {
		final RedirectionImpl child = new RedirectionImpl();
		child.setIndex(index);
		// The index is set before save runs. Nothing stops two children from sharing one index.
		redirections.add(save(child));
		return child;
	}

	public void destroyRedirection(int index) throws PersistenceException {
		for(Iterator<RedirectionImpl> iterator = redirections.iterator(); iterator.hasNext();) {
			final RedirectionImpl child = iterator.next();
			if(child.getIndex() != null && child.getIndex().intValue() == index) {
				delete(redirections, child);
				// Returning right after delete means the iterator never moves on over a set that
				// delete may have changed. Only the first match in hash order is removed.
				return;
			}
		}
		// Reached only when no child has this index; for example, index 3 with no match throws
		// with the message "3".
		throw new PersistenceException(String.valueOf(index));
	}

}
