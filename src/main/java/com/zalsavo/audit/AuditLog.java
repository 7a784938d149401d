/*
 * Builds AuditEvent objects from a single line of text and supplies fixed event-type phrases. The
 * session overload resolves the logged-in user's ID, appends it to the text and delegates to the
 * plain overload, which joins the event type, description, text and attributes with spaces.
 */
package com.zalsavo.audit;

import com.zalsavo.client.ClientSession;
import com.orchestral.common.utility.StringPair;

import nz.co.aldazo.audit.AuditEvent;

/**
 * Writes audit events: what happened, to what, with which details; the event is closed with its
 * outcome.
 */
public final class AuditLog {

	private AuditLog() {
	}

	public static AuditEvent log(AuditEvent parent, ClientSession session, String text, String eventType, String description, StringPair[] attributes) {
		// With no session or no logged-in user, user is null and the text ends in " by null".
		final String user = session != null && session.hasLoggedInUser() ? session.getLoggedInUserSession().getLoggedInUser().getUserID() : null;
		return log(parent, text + " by " + user, eventType, description, attributes);
	}

	public static AuditEvent log(AuditEvent parent, String text, String eventType, String description, StringPair[] attributes) {
		// Example: eventType "context change", description "d", text "set by u1" and one pair a=1
		// give "context change d set by u1 a=1".
		final StringBuilder event = new StringBuilder(eventType).append(' ').append(description).append(' ').append(text);
		// attributes must be non-null; an empty array adds nothing.
		for(int i = 0; i < attributes.length; i++) {
			event.append(' ').append(attributes[i].getName()).append('=').append(attributes[i].getValue());
		}
		return new AuditEvent(event.toString());
	}

	/**
	 * Each getter from here down returns a fixed phrase for use as an event type or result text.
	 */
	public static String getUnableToSetCommonContextResult() {
		return "unable to set the common context";
	}

	public static String getContextChangeEventType() {
		return "context change";
	}

	public static String getRunBackgroundTaskEventType() {
		return "run background task";
	}

	public static String getCreateUserDriverEventType() {
		return "create user driver";
	}

	public static String getDestroyUserDriverEventType() {
		return "destroy user driver";
	}

	public static String getCreateInformationTypeEventType() {
		return "create information type";
	}

	public static String getDestroyInformationTypeEventType() {
		return "destroy information type";
	}

	public static String getAssignPrivacyPolicyEventType() {
		return "assign privacy policy";
	}

	public static String getCreateCustomPolicyEventType() {
		return "create custom policy";
	}

	public static String getResetCustomPrivacyPolicyEventType() {
		return "reset custom privacy policy";
	}

	public static String getEstablishRelationshipEventType() {
		return "establish relationship";
	}

	public static String getDestroyRelationshipEventType() {
		return "destroy relationship";
	}

	public static String getCreateServiceTypeEventType() {
		return "create service type";
	}

	public static String getDestroyServiceTypeEventType() {
		return "destroy service type";
	}

}
