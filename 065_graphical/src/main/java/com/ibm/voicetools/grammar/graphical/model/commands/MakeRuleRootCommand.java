/*
 * Supplies a plain RootRule, with no scope property set, as the replacement that the base
 * scope-change command swaps into the container.
 */
package com.ibm.voicetools.grammar.graphical.model.commands;

import com.ibm.voicetools.grammar.graphical.model.RootRule;
import com.ibm.voicetools.grammar.graphical.model.Rule;

public class MakeRuleRootCommand extends MakeRuleBaseCommand {
		
	public MakeRuleRootCommand(String name){
		super(name);
	}
	
	public MakeRuleRootCommand(){
		super("Make rule public");
	}
	
	public Rule createNewRule(){
		return new RootRule();
	}
	
}
