package com.zalsavo.application;

/**
 * The desktop applications, as the configuration validation visits them.
 */
public class DesktopApplicationManager {

}
