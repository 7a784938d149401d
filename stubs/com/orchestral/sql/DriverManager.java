// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.sql;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Opens JDBC connections; hands on to java.sql.DriverManager.
 */
public final class DriverManager {

	private DriverManager() {
	}

	/**
	 * Opens a connection; the last argument asks for a pooled connection, which this stand-in
	 * does not keep (callers pass false).
	 */
	public static Connection getConnection(String url, String user, String password, boolean pooled) throws SQLException {
		return java.sql.DriverManager.getConnection(url, user, password);
	}

}
