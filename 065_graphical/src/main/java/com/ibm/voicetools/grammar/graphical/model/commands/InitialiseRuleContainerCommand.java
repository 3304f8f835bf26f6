/*
 * Adds a new rule, together with a RuleEnd expansion placed at the rule's next free location, to
 * the RuleContainer passed to the constructor. The no-argument execute makes a root rule when the
 * grammar has none and a private rule otherwise. It then sends a "Rule Created" message with
 * matching RuleData through the active editor. execute(RuleData) and executeOLD instead build the
 * rule from data supplied by the caller. In those two methods the data's scope chooses the rule
 * class, and the rule is flagged as built from source.
 */
package com.ibm.voicetools.grammar.graphical.model.commands;

import com.ibm.voicetools.editor.multipage.synchronizer.interfaces.IPropagationSource;
import com.ibm.voicetools.grammar.graphical.GrammarGraphicalEditorPlugin;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.PrivateRule;
import com.ibm.voicetools.grammar.graphical.model.PublicRule;
import com.ibm.voicetools.grammar.graphical.model.RootRule;
import com.ibm.voicetools.grammar.graphical.model.Rule;
import com.ibm.voicetools.grammar.graphical.model.RuleContainer;
import com.ibm.voicetools.grammar.graphical.model.RuleEnd;
import com.ibm.voicetools.grammar.synchronizer.data.RuleData;
import com.ibm.voicetools.grammar.synchronizer.messages.GrammarMessage;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IEditorPart;

public class InitialiseRuleContainerCommand extends Command {
	/**
	 * Set only by the constructor's cast, so the argument must be a RuleContainer or construction
	 * fails with a ClassCastException.
	 */
	RuleContainer container = null;
	public InitialiseRuleContainerCommand(Object theContainer) {
		container = (RuleContainer)theContainer;
	}

	public void execute() {
		// The editor is fetched before the model changes, but it is used only at the end, to
		// propagate the RuleData built in either branch.
		IEditorPart editor = GrammarGraphicalEditorPlugin.getDefault().getActiveEditor();
		RuleData ruledata = new RuleData();
		
		// The first rule created in a grammar without a root becomes the root; every later call
		// takes the else branch and makes a private rule.
		if (!container.grammarHasRootRule()) {
			RootRule theRule = new RootRule();
			theRule.setContainer(container);
			container.addRule(theRule);			
			RuleEnd theEnd = new RuleEnd();
			theEnd.setContainer(container);
			theEnd.setRule(theRule);
			// The end's position is asked of the rule before the end is added to it as an
			// expansion.
			Point nextLocation = theRule.nextLocation(theEnd);
			theEnd.setLocation(nextLocation);
			theEnd.setSize(theEnd.getSize());
			theRule.addExpansion(theEnd);
			
			// Recording the root here is what sends the next call into the private-rule branch.
			container.setRootRuleExist(true);
			// get the rule text from the rule
			if( null == theRule.getText()) {
				ruledata.setId("");
			} else {
				ruledata.setId(theRule.getText());
			}
			// root scope
			ruledata.setScope(2);
		} else {
			// this means we just made a Rule - never a new grammar! 
			Rule theRule = null;
			theRule = new PrivateRule();
			theRule.setContainer(container);
			container.addRule(theRule);

			RuleEnd theEnd = new RuleEnd();
			theEnd.setContainer(container);
			theEnd.setRule(theRule);
			Point nextLocation = theRule.nextLocation(theEnd);
			theEnd.setLocation(nextLocation);
			theEnd.setSize(theEnd.getSize());
			theRule.addExpansion(theEnd);
			
			// get the rule text from the rule
			if( null == theRule.getText()) {
				ruledata.setId("");
			} else {
				ruledata.setId(theRule.getText());
			}
			// private scope
			ruledata.setScope(0);
		}
		
		// propagate the new rule to the source model
		if( editor instanceof IPropagationSource) {
		// The message goes out only when the active editor implements IPropagationSource;
		// otherwise the rule exists in the model alone.
		GrammarMessage message = new GrammarMessage("Rule Created", (IPropagationSource)editor, null, ruledata, 1);
		((IPropagationSource)editor).firePropagationMessage(message);
		}

	}
	
	/**
	 * Scope 0 gives a PrivateRule and scope 1 a PublicRule, and a RootRule is made only while the
	 * container has no root. The rule text is applied before the rule joins the container and
	 * again after its end and source flag are set.
	 */
	public void executeOLD(RuleData ruledata) {
		if (container.grammarHasRootRule()) {
			Rule theRule = null;
			if( ruledata.getScope() == 0) {
				theRule = new PrivateRule();
				theRule.setScope(GrammarElement.PRIVATE_RULE_SCOPE);
			} else if (ruledata.getScope() == 1) {
				theRule = new PublicRule();
				theRule.setScope(GrammarElement.PUBLIC_RULE_SCOPE);
			} // no root rule can be made in this way!
			theRule.setText(ruledata.getId());
			theRule.setContainer(container);
			container.addRule(theRule);
			
			RuleEnd theEnd = new RuleEnd();
			theEnd.setContainer(container);
			theEnd.setRule(theRule);
			Point nextLocation = theRule.nextLocation(theEnd);
			theEnd.setLocation(nextLocation);
			theEnd.setSize(theEnd.getSize());
			theRule.addExpansion(theEnd);
			theRule.setBuiltFromSource(true);
			theRule.setText(ruledata.getId());

		} else {
			RootRule theRule = new RootRule();
			theRule.setText(ruledata.getId());
			theRule.setScope(GrammarElement.PUBLIC_RULE_SCOPE);
			theRule.setContainer(container);
			container.addRule(theRule);
			
			RuleEnd theEnd = new RuleEnd();
			theEnd.setContainer(container);
			theEnd.setRule(theRule);
			Point nextLocation = theRule.nextLocation(theEnd);
			theEnd.setLocation(nextLocation);
			theEnd.setSize(theEnd.getSize());
			theRule.addExpansion(theEnd);
			
			container.setRootRuleExist(true);
			theRule.setBuiltFromSource(true);
			theRule.setText(ruledata.getId());
		}
	}

	
	/**
	 * Scope 2 yields a RootRule only while the container has none; once a root exists, scope 2
	 * yields a PublicRule. For example, if two rules arrive with scope 2, the first becomes the
	 * root and the second becomes public. The scope must be 0, 1 or 2 here, because every later
	 * step uses the rule chosen below.
	 */
	public void execute(RuleData ruledata) {

		Rule theRule = null;
		
		if (container.grammarHasRootRule()) {
			
			// this means we just made a Rule - never a new grammar! 
			if( ruledata.getScope() == 0) {
				theRule = new PrivateRule();
				theRule.setScope(GrammarElement.PRIVATE_RULE_SCOPE);
				theRule.setPropertyValue("scope", "private", false);
			} else if (ruledata.getScope() == 1) {
				theRule = new PublicRule();
				theRule.setScope(GrammarElement.PUBLIC_RULE_SCOPE);
				theRule.setPropertyValue("scope", "public", false);
			} else if (ruledata.getScope() == 2) {
				theRule = new PublicRule();
				theRule.setScope(GrammarElement.PUBLIC_RULE_SCOPE);
				theRule.setPropertyValue("scope", "public", false);
			}
		} else {
			if( ruledata.getScope() == 0) {
				theRule = new PrivateRule();
				theRule.setScope(GrammarElement.PRIVATE_RULE_SCOPE);
				theRule.setPropertyValue("scope", "private", false);
			} else if (ruledata.getScope() == 1) {
				theRule = new PublicRule();
				theRule.setScope(GrammarElement.PUBLIC_RULE_SCOPE);
				theRule.setPropertyValue("scope", "public", false);
			} else if (ruledata.getScope() == 2) {
				theRule = new RootRule();
				theRule.setScope(GrammarElement.PUBLIC_RULE_SCOPE);
				theRule.setPropertyValue("scope", "public", false);
				// The root flag is raised before the rule is added, so a later call in the same
				// batch sees the root and takes the first branch.
				container.setRootRuleExist(true);
			}
		}
		
		theRule.setText(ruledata.getId());
		theRule.setContainer(container);
		container.addRule(theRule);
			
		RuleEnd theEnd = new RuleEnd();
		theEnd.setContainer(container);
		theEnd.setRule(theRule);
		Point nextLocation = theRule.nextLocation(theEnd);
		theEnd.setLocation(nextLocation);
		theEnd.setSize(theEnd.getSize());
		theRule.addExpansion(theEnd);
			
		theRule.setBuiltFromSource(true);
		theRule.setText(ruledata.getId());
		// set the text property as well
		theRule.setPropertyValue("text", ruledata.getId().trim(), true);
			
	}

}
