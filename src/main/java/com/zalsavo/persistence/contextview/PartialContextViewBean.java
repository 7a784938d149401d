/*
 * Exposes only a context view's name and its raw collection of subjects of interest, and
 * ContextViewBean extends it with everything else.
 */
package com.zalsavo.persistence.contextview;

import com.zalsavo.persistence.BaseBean;
import java.util.Collection;

public interface PartialContextViewBean extends BaseBean, Comparable {

	String getName();

	Collection getSubjectsOfInterest();

}
