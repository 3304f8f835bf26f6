package com.ibm.voicetools.grammar.graphical.model;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * A group in a rule's sequence (an SRGS item holding several children). Its content is drawn as
 * an embedded rule below the rule; both carry the same generated id.
 */
public class EmbeddedReference extends RuleExpansion {
	public static final Dimension INITIAL_REF_SIZE = new Dimension(74, 35);

	protected String id;
	protected EmbeddedRule embeddedRule;

	public EmbeddedReference() {
		size = INITIAL_REF_SIZE.getCopy();
	}

	public boolean isEditable() {
		return true;
	}

	public String getId() {
		return id;
	}

	public void setId(String newId) {
		id = newId;
	}

	public EmbeddedRule getEmbeddedRule() {
		if (null == embeddedRule && rule != null) {
			// a group built from source gets its embedded rule here
			embeddedRule = new EmbeddedRule();
			if (id == null)
				id = rule.nextEmbRuleID();
			embeddedRule.setId(id);
			embeddedRule.setParentReference(this);
			embeddedRule.setContainer(container != null ? container : rule.getContainer());
			embeddedRule.setLocation(rule.getLocation().x, rule.getDeepestPostion());
			RuleEnd end = new RuleEnd();
			end.setContainer(embeddedRule.getContainer());
			end.setRule(embeddedRule);
			end.setLocation(embeddedRule.nextLocation(end));
			embeddedRule.addExpansion(end);
			rule.addEmbeddedRule(embeddedRule);
			rule.addTextUpdateListener(this);
			rule.addTextUpdateListener(embeddedRule);
			if (embeddedRule.getContainer() != null)
				embeddedRule.getContainer().addRule(embeddedRule);
		}
		return embeddedRule;
	}

	public void setEmbeddedRule(EmbeddedRule r) {
		embeddedRule = r;
	}

	void ruleRenamed(String oldName, String newName) {
		if (id != null && oldName != null && id.startsWith(oldName + "_"))
			id = newName + id.substring(oldName.length());
	}
}
