// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.html;

import java.util.List;

/**
 * The submitted values of the fields of a form, by field name.
 */
public interface HtmlInputFieldAttributes {

	String getAttribute(String name);

	List<String> getAttributeValues(String name);

}
