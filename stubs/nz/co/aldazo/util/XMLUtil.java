// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.util;

import java.io.File;
import java.io.OutputStream;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;

import org.apache.fop.apps.FOPException;
import org.apache.fop.apps.Fop;
import org.apache.fop.apps.FopFactory;
import org.apache.fop.apps.MimeConstants;

import org.w3c.dom.Node;

/**
 * Applies XSLT stylesheets and renders XSL-FO documents.
 */
public final class XMLUtil {

	private XMLUtil() {
	}

	/**
	 * The document that a stylesheet makes of an XML source.
	 */
	public static Node transform(Source xml, Source xsl) throws XMLException {
		try {
			final DOMResult result = new DOMResult();
			TransformerFactory.newInstance().newTransformer(xsl).transform(xml, result);
			return result.getNode();
		} catch(TransformerException e) {
			throw new XMLException(e.getMessage(), e);
		}
	}

	/**
	 * Renders an XSL-FO document as PDF with Apache FOP.
	 */
	public static void renderPDF(Node foDocument, OutputStream out) throws XMLException {
		try {
			final Fop fop = FopFactory.newInstance(new File(".").toURI()).newFop(MimeConstants.MIME_PDF, out);
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(foDocument),
					new SAXResult(fop.getDefaultHandler()));
		} catch(FOPException e) {
			throw new XMLException(e.getMessage(), e);
		} catch(TransformerException e) {
			throw new XMLException(e.getMessage(), e);
		}
	}

}
