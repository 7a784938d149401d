/*
 * An immutable value holding whether work-list printing is enabled, the foStyleSheet value used
 * for it, and whether a disclaimer is output; all three are fixed at construction.
 */
package com.zalsavo.contextview;

/**
 * How the work lists of a context view print.
 */
public class WorkListPrintOptions {

	private final boolean printingEnabled;
	private final String foStyleSheet;
	private final boolean outputDisclaimer;

	public WorkListPrintOptions(boolean printingEnabled, String foStyleSheet, boolean outputDisclaimer) {
		this.printingEnabled = printingEnabled;
		this.foStyleSheet = foStyleSheet;
		this.outputDisclaimer = outputDisclaimer;
	}

	public boolean isPrintingEnabled() {
		return printingEnabled;
	}

	public String getFoStyleSheet() {
		return foStyleSheet;
	}

	public boolean getOutputDisclaimer() {
		return outputDisclaimer;
	}

}
