// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.audit;

import org.apache.log4j.Logger;

/**
 * An audited event: it is written to the audit log when it is closed with its outcome.
 */
public class AuditEvent {

	private static final Logger log = Logger.getLogger("audit");

	private final String text;

	public AuditEvent(String text) {
		this.text = text;
	}

	public void close(String result) {
		log.info(text + " -> " + result);
	}

	public void close(Throwable throwable) {
		log.warn(text + " -> " + throwable, throwable);
	}

	public void close(Throwable throwable, String result) {
		log.warn(text + " -> " + result + ": " + throwable, throwable);
	}

}
