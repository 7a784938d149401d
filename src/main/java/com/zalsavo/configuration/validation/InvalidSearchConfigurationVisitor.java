/*
 * Adds one warning for each search of the application that uses JDBC 1 and also has result
 * suppression enabled.
 */
package com.zalsavo.configuration.validation;

import com.zalsavo.application.Application;
import com.zalsavo.application.Search;

import java.util.Iterator;

/**
 * Validates that search result suppression is not used with JDBC 1 searches.
 */
@Validator( {Application.class })
public class InvalidSearchConfigurationVisitor extends VisitorBase {

	@Override
	public void visit(Application app) {
		String appName = app.getName();
		Iterator<Search> searches = app.getSearches();		
		while (searches.hasNext()) {
			Search search = searches.next();
			// Searches that do not use JDBC 1 are never asked for their results.
			if (search.isUseJdbc1()) {
				if (search.getSearchResults().isSuppressionEnabled()) {
					addWarning(WarningType.RESULT_SUPPRESSION_ON_JDBC1_SEARCH, search.getName(), appName);										
				}
			}				
			
		}
	}

}
