/*
 * Finds the document views that privacy-enabled context views reach, then warns about any
 * repository of those views that has no information type rule set. visit(ContextView) adds view
 * names to a set that lives on the instance, and visit(DocumentView) reads that set. Context views
 * must therefore be visited before document views. A document view visited before its name is
 * collected is never checked.
 */
package com.zalsavo.configuration.validation;

import com.zalsavo.NotFoundException;
import com.zalsavo.application.DocumentRepository;
import com.zalsavo.application.ERedirectionType;
import com.zalsavo.application.Redirection;
import com.zalsavo.application.RedirectionScript;
import com.zalsavo.contextview.ContextView;
import com.zalsavo.contextview.ContextViewEntryPoint;
import com.zalsavo.documentview.DocumentView;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * Validates that the document repositories of document views used by privacy enabled context views have an
 * information type rule set.
 */
@Validator( {ContextView.class, DocumentView.class })
public class DocumentViewPrivacyVisitor extends VisitorBase {

	// Entries are used by position: index 0 is the log message for a failed lookup, and indexes 1
	// and 2 are query parameter names, with index 2 tried first.
	private static final String[] lookupStrings = new String[]{
		/*000*/decode(""),
		/*001*/decode(""),
		/*002*/decode("")};

	private static final Logger logger = Logger.getLogger(DocumentViewPrivacyVisitor.class);

	// Names collected from context views and checked against each visited document view; a name
	// added more than once is stored once.
	private final Set<String> documentViewNames = new HashSet<String>();

	// XOR decoding of the embedded string literals
	private static String decode(String encoded) {
		// Each character is XORed with a key picked by its index modulo 5, and the five keys
		// repeat in a cycle. For example, index 7 gives 7 % 5 = 2, so key 9 is used.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 17;
					break;
				case 1:
					key = 9;
					break;
				case 2:
					key = 9;
					break;
				case 3:
					key = 93;
					break;
				default:
					key = 121;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}

	@Override
	public void visit(ContextView contextView) {
		assert contextView != null;

		if (!contextView.isPrivacyEnabled()) {
			return;
		}

		// A privacy view that allows no information types adds no names, so its document views are
		// not checked.
		if (!contextView.getAllowedInformationTypes().hasNext()) {
			return;
		}

		Iterator<ContextViewEntryPoint> contextViewEntryPoints = contextView.getContextViewEntryPoints();
		while (contextViewEntryPoints.hasNext()) {

			ContextViewEntryPoint contextViewEntryPoint = contextViewEntryPoints.next();

			RedirectionScript redirectionScript = contextViewEntryPoint.getEntryPoint().getRedirectionScript();

			// Only entry points with exactly one redirection are considered; those with zero or
			// several are ignored.
			if (redirectionScript.getRedirectionCount() == 1) {

				// A NotFoundException anywhere in this block is logged and skips only this entry
				// point, so the loop goes on with the rest.
				try {
					Redirection redirection = redirectionScript.getRedirection(0);
					ERedirectionType eRedirectionType = ERedirectionType.getERedirectionType(redirection);
					if (ERedirectionType.DOCUMENT_VIEW.equals(eRedirectionType)) {
						String viewName;

						if (redirection.hasQueryParameter(lookupStrings[2])) {
							viewName = redirection.getQueryParameter(lookupStrings[2]).getValue();
						} else {
							viewName = redirection.getQueryParameter(lookupStrings[1]).getValue();
						}

						documentViewNames.add(viewName);
					}
				} catch (NotFoundException e) {
					logger.warn(lookupStrings[0], e);
				}
			}
		}
	}

	@Override
	public void visit(DocumentView documentView) {
		assert documentView != null;

		String name = documentView.getName();
		
		// Repositories are checked only for names collected from earlier context view visits.
		if (documentViewNames.contains(name)) {
			Iterator<DocumentRepository> docRepos = documentView.getDocumentRepositories();
			while (docRepos.hasNext()) {
				DocumentRepository docRepo = docRepos.next();
				if (docRepo.getInformationTypeRuleset() == null) {
					// One warning is added for each repository without a rule set, naming the
					// repository, its application and the view.
					addWarning(new Warning(WarningType.RULE_SET_MISSING, docRepo.getName(), docRepo.getApplication().getName(), name));
				}
			}
		}
	}
}
