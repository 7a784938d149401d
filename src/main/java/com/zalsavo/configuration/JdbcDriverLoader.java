package com.zalsavo.configuration;

/**
 * Tells whether a JDBC driver class can be loaded.
 */
public class JdbcDriverLoader {

	private static final JdbcDriverLoader instance = new JdbcDriverLoader();

	public static JdbcDriverLoader getInstance() {
		return instance;
	}

	public boolean hasJDBCDriver(String driver) {
		try {
			Class.forName(driver);
			return true;
		} catch(ClassNotFoundException e) {
			return false;
		} catch(LinkageError e) {
			return false;
		}
	}

}
