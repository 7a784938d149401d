package com.zalsavo.informationtype;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.informationtype.InformationTypeBean;
import com.zalsavo.persistence.informationtype.InformationTypeRuleBean;
import com.zalsavo.persistence.informationtype.InformationTypeRulesetBean;
import com.orchestral.template.IdentifiableSource;

/**
 * This class represents an information type rule, which belongs to an
 * information type ruleset and defines an information type.
 * 
 */
public class InformationTypeRule extends Delegator implements Comparable, IdentifiableSource {
	/**
	 * Encoded texts, decoded when the class is loaded.
	 */
	private static final String[] TEXTS = {
		decode(""),
		decode("")
	};
	/**
	 * The information type rule bean.
	 */
	private final InformationTypeRuleBean bean;
	/**
	 * Decode a text by XOR-ing each character with a repeating five value key.
	 * 
	 * @param encoded The encoded text.
	 * @return The decoded, interned text.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 65;
					break;
				case 1:
					key = 30;
					break;
				case 2:
					key = 64;
					break;
				case 3:
					key = 103;
					break;
				default:
					key = 96;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}
	/**
	 * Constructor.
	 * 
	 * @param transaction The transaction to link all persistence operations.
	 * @param bean The information type rule bean.
	 */
	public InformationTypeRule(Transaction transaction, InformationTypeRuleBean bean) {
		super(transaction, bean);
		this.bean = bean;
	}
	/**
	 * Get the information type ruleset that this rule belongs to.
	 * 
	 * @return The information type ruleset that this rule belongs to.
	 */
	public InformationTypeRuleset getInformationTypeRuleset() {
		InformationTypeRulesetBean ruleset = bean.getInformationTypeRuleset();
		return (ruleset != null) ? new InformationTypeRuleset(getTransaction(), ruleset) : null;
	}
	/**
	 * Set the information type ruleset that this rule belongs to.
	 * 
	 * @param ruleset The information type ruleset that this rule belongs to.
	 */
	public void setInformationTypeRuleset(InformationTypeRuleset ruleset) {
		bean.setInformationTypeRuleset((ruleset == null) ? null : (InformationTypeRulesetBean)ruleset.getDelegate());
	}
	/**
	 * Get the information type that this rule defines.
	 * 
	 * @return InformationType that this rule defines.
	 */
	public InformationType getInformationType() {
		InformationTypeBean info = bean.getInformationType();
		return (info != null) ? new InformationType(getTransaction(), info) : null;
	}
	/**
	 * Get the rule for this information type ruleset and information type.
	 * 
	 * @return The rule for this information type ruleset and information type.
	 */
	public String getRule() {
		return bean.getRule();
	}
	/**
	 * Set the rule for this information type ruleset and information type.
	 * 
	 * @param rule The rule for this information type ruleset and information type.
	 */
	public void setRule(String rule) {
		bean.setRule(rule);
	}
	/**
	 * Get the source identifier of this object, built from the ruleset name
	 * and the information type name.
	 * 
	 * @return The source identifier of this object.
	 */
	public String getSourceIdentifier() {
		return TEXTS[1] + getInformationTypeRuleset().getName() + TEXTS[0] + getInformationType().getName();
	}
	/**
	 * Compare this rule with another by comparing their underlying beans.
	 * 
	 * @param obj The information type rule to compare.
	 * @return A negative integer, zero, or a positive integer as this
	 *         rule is less than, equal to, or greater than the information
	 *         type rule object.
	 */
	public int compareTo(Object obj) {
		return bean.compareTo(((InformationTypeRule)obj).getDelegate());
	}
	/**
	 * Test whether an object is equal to this object, based on the
	 * information type.
	 * 
	 * @param other Another InformationTypeRule object.
	 * @return <code>true</code> if this InformationTypeRule is equal to another
	 *         InformationTypeRule; <code>false</code> otherwise.
	 */
	public boolean equals(Object other) {
		return (other instanceof InformationTypeRule) ? getInformationType().equals(((InformationTypeRule)other).getInformationType()) : false;
	}
	/**
	 * Get the hash code for this object.
	 * 
	 * @return The hash code for this object.
	 */
	public int hashCode() {
		return getInformationType().hashCode();
	}
}
