package com.zalsavo.application;

import com.orchestral.common.enumeration.StringE;

/**
 * What a redirection leads to: a plain HTTP request, or a page of the portal itself, named by
 * the redirection's method.
 */
public class ERedirectionType extends StringE {

	public static final ERedirectionType HTTP = new ERedirectionType("HTTP", "HTTP request");
	public static final ERedirectionType SEARCH = new ERedirectionType("SEARCH", "Search");
	public static final ERedirectionType SEARCH_RESULTS = new ERedirectionType("SEARCH_RESULTS", "Search results");
	public static final ERedirectionType DOCUMENT_VIEW = new ERedirectionType("DOCUMENT_VIEW", "Document view");

	private ERedirectionType(String code, String description) {
		super(code, description);
	}

	public static ERedirectionType getERedirectionType(Redirection redirection) {
		final ERedirectionType type = (ERedirectionType) getE(ERedirectionType.class, redirection.getMethod());
		return type == null ? HTTP : type;
	}

}
