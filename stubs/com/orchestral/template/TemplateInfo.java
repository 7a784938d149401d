// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.template;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * The named values a template is filled from.
 */
public class TemplateInfo {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public void put(String name, Object value) {
		values.put(name, value);
	}

	Object get(String name) {
		return values.get(name);
	}

	public String process(String template) throws IOException {
		return process(template, null);
	}

	public String process(String template, IdentifiableSource source) throws IOException {
		final Template parsed = new Template(source);
		parsed.parse(template);
		final StringWriter writer = new StringWriter();
		parsed.write(this, writer);
		return writer.toString();
	}

}
