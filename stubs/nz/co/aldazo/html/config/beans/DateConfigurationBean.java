// Stand-in for the maker's library, written from its callers in this tree.
package nz.co.aldazo.html.config.beans;

/**
 * The configuration of a date input: outputDateFormat=&lt;SimpleDateFormat pattern&gt;.
 */
public class DateConfigurationBean {

	private String outputDateFormat;

	public DateConfigurationBean(String parameters) {
		final String[] pairs = parameters == null ? new String[0] : parameters.split(";");
		for(int i = 0; i < pairs.length; i++) {
			final String[] pair = pairs[i].split("=", 2);
			if(pair.length == 2 && pair[0].trim().equals("outputDateFormat")) {
				outputDateFormat = pair[1].trim();
			}
		}
	}

	public String getOutputDateFormat() {
		return outputDateFormat;
	}

}
