// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.html;

import com.orchestral.template.TemplateInfo;

import java.util.List;

import nz.co.aldazo.html.config.beans.DateConfigurationBean;

/**
 * Renders input fields by their input type. A configuration string is a list of name=value
 * pairs separated by ';'.
 */
public class HtmlInputTypeComponentEngine {

	/**
	 * The configuration of an input type read from its configuration string; the one known type is "date".
	 */
	public Object getConfigurationBean(String type, String parameters, TemplateInfo info) {
		if(!"date".equals(type)) {
			throw new IllegalArgumentException("Unknown input type configuration: " + type);
		}
		return new DateConfigurationBean(parameters);
	}

	/**
	 * The read-only HTML of the values a field was given.
	 */
	public Fragment getReadOnlyHtmlInputTypeFragment(HtmlInputField field, HtmlInputFieldAttributes attributes, TemplateInfo info) {
		final List<String> values = attributes.getAttributeValues(field.getName());
		final StringBuilder html = new StringBuilder();
		if(values != null) {
			for(int i = 0; i < values.size(); i++) {
				html.append(i == 0 ? "" : ", ").append(escape(values.get(i)));
			}
		}
		return new Fragment(html.toString());
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * A piece of rendered HTML.
	 */
	public static class Fragment {

		private final String html;

		Fragment(String html) {
			this.html = html;
		}

		public String display() {
			return html;
		}

	}

}
