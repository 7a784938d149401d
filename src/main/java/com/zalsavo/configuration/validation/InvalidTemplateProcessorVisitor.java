/*
 * For every secure-enabled entry point of an application, scans the content and query parameters
 * of each redirection. It warns whenever a non-null parameter value contains a marker string that
 * is decoded once when the class loads. Entry points without secure mode are skipped entirely.
 */
package com.zalsavo.configuration.validation;

import com.zalsavo.application.Application;
import com.zalsavo.application.EntryPoint;
import com.zalsavo.application.Parameter;
import com.zalsavo.application.Redirection;

import java.util.Iterator;

/**
 * Validates that the redirection parameters of secure entry points do not contain the marker value.
 */
@Validator( {Application.class })
public class InvalidTemplateProcessorVisitor extends VisitorBase {

	// Decoded a single time during class initialization and shared by all instances.
	private static final String secureEntryPointMarker = decode("");

	// XOR decoding of the embedded string literal
	private static String decode(String encoded) {
		// Each character is XORed with a key picked by its index modulo 5; for example, index 5
		// gives 5 % 5 = 0, so key 3 is used.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 3;
					break;
				case 1:
					key = 61;
					break;
				case 2:
					key = 43;
					break;
				case 3:
					key = 44;
					break;
				default:
					key = 66;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public void visit(Application app) {
		String appName = app.getName();
		Iterator<EntryPoint> entryPoints = app.getEntryPoints();
		while (entryPoints.hasNext()) {
			EntryPoint entryPoint = entryPoints.next();
			if (entryPoint.isSecureEnabled()) {
				String entryPointName = entryPoint.getName();
				Iterator<Redirection> redirections = entryPoint.getRedirectionScript().getRedirections();
				while (redirections.hasNext()) {
					Redirection redirection = redirections.next();
										
					Iterator<Parameter> contentParameters = redirection.getContentParameters();					
					// Warnings are not deduplicated, so an entry point gets one identical warning
					// for each matching parameter.
					checkParameters(contentParameters, entryPointName, appName);
					
					Iterator<Parameter> queryParameters = redirection.getQueryParameters();
					checkParameters(queryParameters, entryPointName, appName);
				}
			}
		}
	}

	// Despite its name, the first argument receives both content and query parameter iterators.
	private void checkParameters(Iterator<Parameter> contentParameters, String entryPointName, String appName) {
		while (contentParameters.hasNext()) {
			Parameter parameter = contentParameters.next();
			String parameterValue = parameter.getValue();
			// Null values are skipped so contains is never called on null.
			if (parameterValue != null) {
				if (parameterValue.contains(secureEntryPointMarker)) {
					addWarning(WarningType.REQUEST_USED_IN_SECURE_ENTRYPOINT, entryPointName, appName);
				}
			}
		}
	}

}
