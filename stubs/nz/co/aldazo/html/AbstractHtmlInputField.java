// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.html;

/**
 * Base of the input fields written by the users of the library.
 */
public abstract class AbstractHtmlInputField implements HtmlInputField {

}
