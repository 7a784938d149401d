/*
 * Collects audit parameters for one change to a rule's conditions and writes them out as a single
 * audit event. Callers first add condition descriptions, tagged "before" or "after", through
 * addRuleConditionsAsAuditParameters, as many times as needed. They then call performAudit, which
 * appends the rule id and logs every collected pair under the policy name with the
 * assign-privacy-policy event type. The parameter list is only ever added to, so a second
 * performAudit call repeats the earlier pairs and adds another "rule" pair.
 */
package com.zalsavo.contextview;

import com.zalsavo.audit.AuditLog;
import com.zalsavo.client.ClientSession;
import com.zalsavo.rules.AbstractRule;
import com.zalsavo.rules.AbstractRuleCondition;
import com.orchestral.common.utility.StringPair;
import com.orchestral.template.TemplateInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Audits a change of the conditions of a privacy rule: the conditions before and after it.
 */
public class RuleAuditHelper {

	private final String operation;
	private final TemplateInfo installation;
	private final String policyName;
	private final AbstractRule rule;
	/**
	 * Pairs are kept in call order, and the logged event lists them in that order.
	 */
	private final List<StringPair> parameters = new ArrayList<StringPair>();

	RuleAuditHelper(String operation, TemplateInfo installation, String policyName, AbstractRule rule) {
		this.operation = operation;
		this.installation = installation;
		this.policyName = policyName;
		this.rule = rule;
	}

	public void addRuleConditionsAsAuditParameters(List<? extends AbstractRuleCondition> conditions, boolean before) {
		for(Iterator<? extends AbstractRuleCondition> iterator = conditions.iterator(); iterator.hasNext();) {
			final AbstractRuleCondition condition = iterator.next();
			String description;
			try {
				// The description is built with the translation of the condition's data source
				// input type; if that throws IOException, the condition id is used instead so that
				// the condition still appears in the audit.
				description = condition.getAuditingDescription(installation, condition.getRuleDataSource().getInputType().getTranslation());
			} catch(IOException e) {
				description = condition.getConditionId();
			}
			// Each condition adds one pair keyed "before" or "after"; an empty list adds nothing.
			parameters.add(new StringPair(before ? "before" : "after", description));
		}
	}

	public void performAudit(ClientSession session) {
		parameters.add(new StringPair("rule", rule.getRuleId()));
		// The entry returned by AuditLog.log is closed at once, with the same operation name.
		AuditLog.log(null, session, operation, AuditLog.getAssignPrivacyPolicyEventType(), policyName,
				parameters.toArray(new StringPair[parameters.size()])).close(operation);
	}

}
