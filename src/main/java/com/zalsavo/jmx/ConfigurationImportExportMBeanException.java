package com.zalsavo.jmx;

/**
 * The portal refused or failed an import or export.
 */
public class ConfigurationImportExportMBeanException extends Exception {
}
