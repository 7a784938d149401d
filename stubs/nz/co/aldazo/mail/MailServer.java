// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.mail;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends messages through an SMTP server given as "host" or "host:port", with javax.mail.
 */
public class MailServer {

	private final Session session;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();

	public MailServer(String smtpHost) {
		final Properties properties = new Properties();
		final int colon = smtpHost.lastIndexOf(':');
		if(colon < 0) {
			properties.put("mail.smtp.host", smtpHost);
		} else {
			properties.put("mail.smtp.host", smtpHost.substring(0, colon));
			properties.put("mail.smtp.port", smtpHost.substring(colon + 1));
		}
		session = Session.getInstance(properties);
	}

	/**
	 * A header that every message sent from now on carries.
	 */
	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public void sendMessage(MailMessage message) throws MailException {
		try {
			final MimeMessage mime = new MimeMessage(session);
			mime.setFrom(new InternetAddress(message.from));
			mime.setRecipients(Message.RecipientType.TO, InternetAddress.parse(message.to));
			mime.setSubject(message.subject);
			mime.setText(message.text);
			for(Iterator<Map.Entry<String, String>> i = headers.entrySet().iterator(); i.hasNext();) {
				final Map.Entry<String, String> header = i.next();
				mime.setHeader(header.getKey(), header.getValue());
			}
			Transport.send(mime);
		} catch(MessagingException e) {
			throw new MailException(e);
		}
	}

}
