// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.misc;

import java.util.Locale;

public interface Localizable {

	String getLocalizedMessage(Locale locale);

}
