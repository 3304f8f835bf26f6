/*
 * Supplies a PublicRule, with its scope property set to "public", as the replacement for the base
 * scope-change command. Its setOldRule stores the rule exactly as the inherited one does.
 */
package com.ibm.voicetools.grammar.graphical.model.commands;

import com.ibm.voicetools.grammar.graphical.model.PublicRule;
import com.ibm.voicetools.grammar.graphical.model.Rule;

public class MakeRulePublicCommand extends MakeRuleBaseCommand {

	public MakeRulePublicCommand(String name) {
		super(name);
	}
	
	public MakeRulePublicCommand() {
		super("Make rule public");
	}
	
	public Rule createNewRule() {
		PublicRule newRule = new PublicRule();
		newRule.setPropertyValue("scope", "public", false);
		return newRule;
	}

	public void setOldRule(Rule rule) {
		oldRule = rule;
	}

}
