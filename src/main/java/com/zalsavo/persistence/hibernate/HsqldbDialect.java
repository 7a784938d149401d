package com.zalsavo.persistence.hibernate;

import net.sf.hibernate.dialect.HSQLDialect;

/**
 * Hibernate 2's HSQLDB dialect for HSQLDB 2, where an identity column is not by itself the primary
 * key that foreign keys refer to.
 */
public class HsqldbDialect extends HSQLDialect {

	public String getIdentityColumnString() {
		return super.getIdentityColumnString() + " primary key";
	}

}
