// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.util;

/**
 * An XML document could not be transformed or rendered.
 */
public class XMLException extends Exception {

	public XMLException(String message, Throwable cause) {
		super(message, cause);
	}

}
