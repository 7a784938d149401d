/*
 * A JMX management interface with three operations that share one parameter shape: a file path
 * followed by sixteen Boolean flags, one for each kind of configuration, in the same fixed order.
 * The flags are boxed Booleans, so a caller can pass null as well as true or false. Every
 * operation can throw ConfigurationImportExportMBeanException or IOException.
 */
package com.zalsavo.jmx;

import java.io.IOException;

/**
 * The portal's configuration import and export, reached over JMX. Each call names the import file
 * and which kinds of object it covers.
 */
public interface ConfigurationImportExportMBean {

	void exportConfiguration(String path, Boolean accountTypes,
			Boolean securityPolicies,
			Boolean groups,
			Boolean roles,
			Boolean informationTypes,
			Boolean locations,
			Boolean applications,
			Boolean users,
			Boolean contextViews,
			Boolean notifications,
			Boolean menus,
			Boolean documentViews,
			Boolean portalPages,
			Boolean redirectionKeys,
			Boolean configurations,
			Boolean ccowSpecification)
			throws ConfigurationImportExportMBeanException, IOException;

	/**
	 * Takes the same flags in the same order as export, so a flag added to or moved in one
	 * signature has to be matched in the other two to keep positional arguments aligned.
	 */
	void importConfiguration(String path, Boolean accountTypes,
			Boolean securityPolicies,
			Boolean groups,
			Boolean roles,
			Boolean informationTypes,
			Boolean locations,
			Boolean applications,
			Boolean users,
			Boolean contextViews,
			Boolean notifications,
			Boolean menus,
			Boolean documentViews,
			Boolean portalPages,
			Boolean redirectionKeys,
			Boolean configurations,
			Boolean ccowSpecification)
			throws ConfigurationImportExportMBeanException, IOException;

	void mergeConfiguration(String path, Boolean accountTypes,
			Boolean securityPolicies,
			Boolean groups,
			Boolean roles,
			Boolean informationTypes,
			Boolean locations,
			Boolean applications,
			Boolean users,
			Boolean contextViews,
			Boolean notifications,
			Boolean menus,
			Boolean documentViews,
			Boolean portalPages,
			Boolean redirectionKeys,
			Boolean configurations,
			Boolean ccowSpecification)
			throws ConfigurationImportExportMBeanException, IOException;

}
