package com.zalsavo.configuration.validation;

import com.zalsavo.NotFoundException;
import com.zalsavo.application.Application;
import com.zalsavo.application.ERedirectionType;
import com.zalsavo.application.EntryPoint;
import com.zalsavo.application.Redirection;
import com.zalsavo.application.RedirectionScript;
import com.zalsavo.application.Search;
import com.zalsavo.util.Pair;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * A {@link com.zalsavo.configuration.validation.Visitor} implementation that looks for unused
 * searches (i.e. searches that have no entry points matching them).
 */
@Validator({ Application.class, Application.class })
public class UnusedSearchesVisitor extends VisitorBase {

	/** Logger */
	private static final Logger logger = Logger.getLogger(UnusedSearchesVisitor.class);

	/** The message parameters */
	private static final String[] messages = { "".intern(), "".intern(), "".intern() };

	/** The redirection search query parameter. */
	private static final String searchQueryParam = "".intern();

	/** The redirection application query parameter. */
	private static final String applicationQueryParam = "".intern();

	/**
	 * First discovery phase - looking though to find all searches or in second phase find all
	 * searches with no matching entry points
	 */
	private boolean collectingSearches = true;

	/** The search/application pairs that have no matching entry points */
	private final Set<SearchAppKey> unmatchedSearches = new HashSet<SearchAppKey>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalsavo.configuration.validation.VisitorBase#visit(com.zalsavo.application.
	 * Application)
	 */
	@Override
	public void visit(final Application application) {
		if (collectingSearches) {
			collectSearches(application);
		} else {
			removeUsedSearches(application);
		}

	}

	/**
	 * Collect all searches associated with an application. Multiple searches with the same name
	 * (but belonging to different applications) can be present
	 * 
	 * @param application
	 *            Application
	 */
	private void collectSearches(final Application application) {
		final String appName = application.getName();
		final Iterator searches = application.getSearches();
		while (searches.hasNext()) {
			final Search search = (Search) searches.next();
			assert search != null;
			unmatchedSearches.add(new SearchAppKey(search.getName(), appName));
			if (VisitorBase.shortCircuit) {
				break;
			}
		}
	}

	/**
	 * Find and remove all searches used by an application matching an entry point
	 * 
	 * @param application
	 *            Application
	 */
	private void removeUsedSearches(final Application application) {
		final String appName = application.getName();
		final Iterator entryPoints = application.getEntryPoints();
		while (entryPoints.hasNext()) {
			final EntryPoint entry = (EntryPoint) entryPoints.next();
			assert entry != null;
			try {
				if (entry.getRedirectionScript().getRedirectionCount() > 0) {
					final RedirectionScript redirectionScript = entry.getRedirectionScript();
					final Redirection redirection = redirectionScript.getRedirection(0);
					final ERedirectionType rType = ERedirectionType.getERedirectionType(redirection);
					if (rType == ERedirectionType.SEARCH || rType == ERedirectionType.SEARCH_RESULTS) {
						unmatchedSearches.remove(new SearchAppKey(redirection.getQueryParameter(searchQueryParam)
								.getValue(), redirection.getQueryParameter(applicationQueryParam).getValue()));
					}
				}
			} catch (final NotFoundException ex) {
				logger.info(messages[2] + entry.getName() + messages[1] + appName + messages[0] + ex.getMessage());
			}
			if (VisitorBase.shortCircuit) {
				break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalsavo.configuration.validation.VisitorBase#visitComplete(int,java.lang.Class)
	 */
	@Override
	public void visitComplete(final int baseTypeNumber, final Class<?> baseTypeValidated) {
		// The first completion ends the collecting phase; warnings are added after the second
		if (collectingSearches) {
			assert baseTypeNumber == 0;
			collectingSearches = false;
			return;
		}
		assert baseTypeNumber == 1;
		for (final SearchAppKey unmatchedSearch : unmatchedSearches) {
			addWarning(WarningType.SEARCH_NO_ENTRY_POINT, unmatchedSearch.getFirst(), unmatchedSearch.getSecond());
			if (VisitorBase.shortCircuit) {
				break;
			}
		}
	}

	/**
	 * A combination of search name and application name to uniquely identify a search.
	 */
	private static class SearchAppKey extends Pair<String, String> {
		/**
		 * @param searchName
		 *            The search name
		 * @param applicationName
		 *            The application name
		 */
		public SearchAppKey(final String searchName, final String applicationName) {
			super(searchName, applicationName);
		}
	}
}
