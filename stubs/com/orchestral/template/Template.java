// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.template;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A template text filled from a {@link TemplateInfo}: $name or ${name} writes a value, a dotted
 * path ($a.b) reads getB()/isB() or a map entry of a, and #foreach($x in $list) ... #end repeats
 * its body for each element. A missing value writes nothing.
 */
public class Template {

	private static final Pattern TOKEN = Pattern.compile(
			"#foreach\\s*\\(\\s*\\$(\\w+)\\s+in\\s+\\$\\{?([\\w.]+)\\}?\\s*\\)|#end|\\$\\{([\\w.]+)\\}|\\$(\\w+(?:\\.\\w+)*)");

	private final IdentifiableSource source;
	private String text;

	public Template(IdentifiableSource source) {
		this.source = source;
	}

	public void parse(String template) throws IOException {
		if(template == null) {
			throw new IOException("No template" + (source == null ? "" : " in " + source.getSourceIdentifier()));
		}
		int depth = 0;
		for(Matcher matcher = TOKEN.matcher(template); matcher.find();) {
			depth += matcher.group(1) != null ? 1 : matcher.group().equals("#end") ? -1 : 0;
			if(depth < 0) {
				break;
			}
		}
		if(depth != 0) {
			throw new IOException("Unbalanced #foreach/#end" + (source == null ? "" : " in " + source.getSourceIdentifier()));
		}
		text = template;
	}

	public void write(TemplateInfo info, Writer writer) throws IOException {
		final Matcher matcher = TOKEN.matcher(text);
		write(matcher, 0, text.length(), info, new HashMap<String, Object>(), writer);
	}

	/** Writes text[from, to), returning the end of the #end that closes it, if any. */
	private int write(Matcher matcher, int from, int to, TemplateInfo info, Map<String, Object> locals, Writer writer) throws IOException {
		int position = from;
		while(position < to && matcher.find(position) && matcher.start() < to) {
			writer.write(text, position, matcher.start() - position);
			if(matcher.group().equals("#end")) {
				return matcher.end();
			}
			if(matcher.group(1) != null) {
				final String variable = matcher.group(1);
				final Object list = resolve(matcher.group(2), info, locals);
				final int bodyStart = matcher.end();
				int bodyEnd = skip(matcher, bodyStart);
				for(Iterator<?> iterator = elements(list).iterator(); iterator.hasNext();) {
					final Map<String, Object> inner = new HashMap<String, Object>(locals);
					inner.put(variable, iterator.next());
					bodyEnd = write(TOKEN.matcher(text), bodyStart, to, info, inner, writer);
				}
				position = bodyEnd;
			} else {
				final Object value = resolve(matcher.group(3) != null ? matcher.group(3) : matcher.group(4), info, locals);
				if(value != null) {
					writer.write(value.toString());
				}
				position = matcher.end();
			}
		}
		if(position < to) {
			writer.write(text, position, to - position);
		}
		return to;
	}

	/** The end of the #end closing a body that starts at the given position. */
	private int skip(Matcher matcher, int from) {
		int depth = 1;
		int position = from;
		while(matcher.find(position)) {
			position = matcher.end();
			depth += matcher.group(1) != null ? 1 : matcher.group().equals("#end") ? -1 : 0;
			if(depth == 0) {
				break;
			}
		}
		return position;
	}

	private static List<?> elements(Object value) {
		final List<Object> list = new ArrayList<Object>();
		if(value instanceof Iterable) {
			for(Object element : (Iterable<?>) value) {
				list.add(element);
			}
		} else if(value instanceof Object[]) {
			for(Object element : (Object[]) value) {
				list.add(element);
			}
		} else if(value != null) {
			list.add(value);
		}
		return list;
	}

	private static Object resolve(String path, TemplateInfo info, Map<String, Object> locals) {
		final String[] names = path.split("\\.");
		Object value = locals.containsKey(names[0]) ? locals.get(names[0]) : info.get(names[0]);
		for(int i = 1; i < names.length && value != null; i++) {
			value = property(value, names[i]);
		}
		return value;
	}

	private static Object property(Object bean, String name) {
		if(bean instanceof Map) {
			return ((Map<?, ?>) bean).get(name);
		}
		final String suffix = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		final String[] candidates = {"get" + suffix, "is" + suffix, name};
		for(int i = 0; i < candidates.length; i++) {
			try {
				final Method method = bean.getClass().getMethod(candidates[i]);
				method.setAccessible(true);
				return method.invoke(bean);
			} catch(NoSuchMethodException e) {
				// try the next form
			} catch(Exception e) {
				return null;
			}
		}
		return null;
	}

}
