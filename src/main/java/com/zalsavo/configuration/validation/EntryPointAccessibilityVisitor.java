/*
 * Checks each entry point of an application for two things and warns about each separately:
 * whether any user agent is supported, and whether both groups and locations grant access. Access
 * can come from the application's controller or the entry point's own. The application-level
 * results are computed once and reused for every entry point.
 */
package com.zalsavo.configuration.validation;

import com.zalsavo.application.Application;
import com.zalsavo.application.DefaultAccessController;
import com.zalsavo.application.EntryPoint;

import java.util.Iterator;

/**
 * Validates that at least one group, location and user agent has access to an entry point.
 */
@Validator( {Application.class })
public class EntryPointAccessibilityVisitor extends VisitorBase {

	@Override
	public void visit(Application app) {
		String appName = app.getName();
		
		// Application Access Controller
		DefaultAccessController accessController = app.getAccessController();
		
		boolean appGroupsHasNext = accessController.getAllowedGroups().hasNext();
		boolean appLocationsHasNext = accessController.getAllowedLocations().hasNext();

		Iterator<EntryPoint> entryPoints = app.getEntryPoints();
		while (entryPoints.hasNext()) {
			EntryPoint entryPoint = entryPoints.next();
			
			if (!entryPoint.getSupportedUserAgents().hasNext()) {
				addWarning(WarningType.NO_BROWSER_ACCESS, entryPoint.getName(), appName);
			}
			
			// Entry Point Access Controller
			DefaultAccessController epAccessController = entryPoint.getAccessController();
			
			// The application-level answer is the starting point, so the entry point's controller
			// is consulted only for what the application lacks.
			boolean epGroupsHasNext = appGroupsHasNext;
			boolean epLocationsHasNext = appLocationsHasNext;
			
			if (!epGroupsHasNext) {
				epGroupsHasNext = epAccessController.getAllowedGroups().hasNext();
			}
			// Locations are looked up only when groups are found, because missing groups warn
			// anyway. For example, an application with groups but no locations, and an entry point
			// with locations, gives no warning.
			if (epGroupsHasNext && !epLocationsHasNext) {
				epLocationsHasNext = epAccessController.getAllowedLocations().hasNext();				
			}
			
			if (!epGroupsHasNext || !epLocationsHasNext) {
				addWarning(WarningType.ENTRY_POINT_NOT_ACCESSIBLE, entryPoint.getName(), appName);
			}
		}
	}
}
