package com.zalsavo.persistence;

/**
 * Every persistent bean has a unique identifier given by the database.
 */
public interface BaseBean {

	Long getUniqueId();

}
