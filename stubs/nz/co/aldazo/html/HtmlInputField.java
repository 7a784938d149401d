// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.html;

/**
 * A field of an HTML form: its name, label, input type and the configuration of that type.
 */
public interface HtmlInputField {

	String getName();

	String getDisplayName();

	String getInputType();

	String getParameterString();

	String getDefaultValue();

}
