package com.zalsavo.configuration.validation;

/**
 * How serious a warning is; warnings sort by it, the most serious first.
 */
public enum Severity {
	ERROR,
	WARNING,
	INFORMATION
}
