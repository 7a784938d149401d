/*
 * Exposes a search filter's fields and buttons as two raw sets, with no add or remove method here,
 * so elements must be cast by the caller.
 */
package com.zalsavo.persistence.application;

import com.zalsavo.persistence.BaseBean;

import java.util.Set;

public interface SearchFilterBean extends BaseBean {

	Set getFilterFields();

	Set getFilterButtons();

}
