// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.mail;

/**
 * A plain text message: sender, recipients (comma separated), subject and text.
 */
public class MailMessage {

	final String from;
	final String to;
	final String subject;
	final String text;

	public MailMessage(String from, String to, String subject, String text) {
		this.from = from;
		this.to = to;
		this.subject = subject;
		this.text = text;
	}

}
