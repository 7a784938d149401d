// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.mail;

/**
 * A message could not be sent.
 */
public class MailException extends Exception {

	public MailException(Throwable cause) {
		super(cause);
	}

}
