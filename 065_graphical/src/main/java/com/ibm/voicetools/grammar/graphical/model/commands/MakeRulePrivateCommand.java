package com.ibm.voicetools.grammar.graphical.model.commands;

import com.ibm.voicetools.grammar.graphical.model.PrivateRule;
import com.ibm.voicetools.grammar.graphical.model.Rule;

/**
 * Supplies a PrivateRule, with its scope property already set to "private", as the replacement
 * that the base scope-change command swaps into the container.
 */
public class MakeRulePrivateCommand extends MakeRuleBaseCommand {
	

	
	public MakeRulePrivateCommand(String name){
		super(name);
	}
	
 public MakeRulePrivateCommand(){
 	super("Make rule private");
 }
 
 public Rule createNewRule(){
 	PrivateRule newRule = new PrivateRule();
	newRule.setPropertyValue("scope", "private", false);
	return newRule;
 }
 
}
