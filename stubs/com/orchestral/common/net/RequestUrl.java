// Stand-in for the maker's library, written from its callers in this tree.
package com.orchestral.common.net;

import java.util.Collection;

/**
 * A URL split into the part before the query and the query parameters. A query parameter
 * without a value ("a&b=1") is malformed: parsing it throws ArrayIndexOutOfBoundsException.
 */
public class RequestUrl {

	private final String base;
	private final RequestParameterList parameters = new RequestParameterList();

	public RequestUrl(String url) {
		final int query = url.indexOf('?');
		base = query < 0 ? url : url.substring(0, query);
		if(query >= 0 && query < url.length() - 1) {
			final String[] pairs = url.substring(query + 1).split("&");
			for(int i = 0; i < pairs.length; i++) {
				final String[] pair = pairs[i].split("=", 2);
				parameters.add(new RequestParameter(pair[0], pair[1]));
			}
		}
	}

	public RequestUrl getNonQueryUrl() {
		return new RequestUrl(base);
	}

	/**
	 * The whole URL, its query included.
	 */
	public String getQueryUrl() {
		final StringBuilder url = new StringBuilder(base);
		for(int i = 0; i < parameters.size(); i++) {
			final RequestParameter parameter = parameters.get(i);
			url.append(i == 0 ? '?' : '&').append(parameter.getName()).append('=').append(parameter.getValue());
		}
		return url.toString();
	}

	public Collection<RequestParameter> getQueryParameters() {
		return parameters;
	}

}
