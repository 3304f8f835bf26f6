/*
 * Serves as the base for commands that change a rule's scope by swapping its declaration in the
 * container for a new rule of another class, which a subclass supplies through createNewRule.
 * Callers set the rule with setOldRule before execute. On the first run, execute creates the new
 * rule and copies location, size, container and trimmed text into it. It then sends a scope-change
 * message and asks the container to swap the declarations. undo swaps them back, and
 * sendModifyMessage works out the scope to report by comparing the given rule against the two
 * rules.
 */
package com.ibm.voicetools.grammar.graphical.model.commands;

import com.ibm.voicetools.grammar.graphical.GrammarGraphicalEditorPlugin;
import com.ibm.voicetools.grammar.graphical.editor.GrammarBuilderEditor;
import com.ibm.voicetools.grammar.graphical.messages.GrammarMessageManager;
import com.ibm.voicetools.grammar.graphical.model.PrivateRule;
import com.ibm.voicetools.grammar.graphical.model.PublicRule;
import com.ibm.voicetools.grammar.graphical.model.RootRule;
import com.ibm.voicetools.grammar.graphical.model.Rule;
import com.ibm.voicetools.grammar.graphical.model.RuleContainer;
import com.ibm.voicetools.grammar.synchronizer.data.GrammarData;
import com.ibm.voicetools.grammar.synchronizer.data.RuleData;

import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IEditorPart;

public abstract class MakeRuleBaseCommand extends Command {
	public MakeRuleBaseCommand(String name) {
		super(name);
	}
	
	public MakeRuleBaseCommand() {
		super();
	}
	
	public abstract Rule createNewRule();
	
	protected Rule oldRule = null;
	/**
	 * Created on the first execute and kept, so a redo reuses the same object and undo and redo
	 * toggle between the same two rules.
	 */
	protected Rule newRule = null;
	/**
	 * Cached from the active editor on first use by execute or sendModifyMessage.
	 */
	protected IEditorPart editor = null;
	
	/**
	 * Replaces the old rule with the new rule by using the replaceRuleDeclaration method on the RuleContainer.
	 */
	public void execute() {
		// Without a rule to replace, nothing happens.
		if (null == oldRule) return;
		RuleContainer container = oldRule.getContainer();
		boolean makeRuleReference = false;
		// True only on the first run; the flag limits the closing setText to that run.
		if (null == newRule) {
			makeRuleReference = true;
			newRule = createNewRule();
			newRule.setLocation(oldRule.getLocation());
			newRule.setSize(oldRule.getSize());
			newRule.setContainer(container);
		}
		
		Object text = oldRule.getPropertyValue("text");
		if (null != text) {
			newRule.setPropertyValue("text", text.toString().trim(), false);
		}
		if (null == editor) {
			editor = GrammarGraphicalEditorPlugin.getDefault().getActiveEditor();
		}
		
		// The message is sent before the swap, while oldRule is still the declaration held by the
		// container.
		sendModifyMessage(oldRule);
		// Edit-on-create is switched off just for the replacement and is set back to true
		// afterwards, whatever its earlier value.
		if (editor instanceof GrammarBuilderEditor) {
			((GrammarBuilderEditor)editor).setEditOnCreate(false);
			container.replaceRuleDeclaration(oldRule,newRule);
			((GrammarBuilderEditor)editor).setEditOnCreate(true);					
		} else {
			container.replaceRuleDeclaration(oldRule,newRule);
		}

		if (makeRuleReference) {
			newRule.setText(oldRule.getText());
		}
	}

	public void setOldRule(Rule rule) {
		oldRule = rule;
	}
	
	
	/**
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		// A command that never ran has no newRule, so undo does nothing.
		if (null == newRule) return;
		if (null == oldRule) return;
		RuleContainer container = newRule.getContainer();

		sendModifyMessage(newRule);
		if (editor instanceof GrammarBuilderEditor) {
			((GrammarBuilderEditor)editor).setEditOnCreate(false);
			container.replaceRuleDeclaration(newRule,oldRule);
			((GrammarBuilderEditor)editor).setEditOnCreate(true);					
		} else {
			container.replaceRuleDeclaration(newRule,oldRule);
		}
	}
	
/**
 * Sends a message only when the editor is a GrammarBuilderEditor with a message manager that holds
 * RuleData for the rule. The message pairs the stored data with a clone that differs in scope.
 */
protected void sendModifyMessage(Rule rule) {
	if (null == editor) {
		editor = GrammarGraphicalEditorPlugin.getDefault().getActiveEditor();
	}
	GrammarData modifiedData = null;
	GrammarData theData = null;
	RuleData oldData,newData = null;


	if (editor instanceof GrammarBuilderEditor) {
		GrammarMessageManager messageManager = ((GrammarBuilderEditor)editor).getMessageManager();
		if (null != messageManager) {
			theData = messageManager.getGrammarData(rule);
			if(theData != null){
				modifiedData = theData.makeSimpleClone();
				if(theData instanceof RuleData){
				// scope values: 0 private, 1 public, 2 root
				if(rule == oldRule){
					// During execute the scope comes from the replacement's class; for example, a
					// new PublicRule reports 1.
					if(newRule instanceof PublicRule){
						((RuleData)modifiedData).setScope(1);
					}else if(newRule instanceof RootRule){
						((RuleData)modifiedData).setScope(2);
					}else{
						((RuleData)modifiedData).setScope(0); 
					}
				}else if(rule == newRule){
					// During undo the scope of the restored rule is reported; for example, an old
					// PrivateRule reports 0.
					if(oldRule instanceof PublicRule){
						((RuleData)modifiedData).setScope(1);
					}else if(oldRule instanceof RootRule){
						((RuleData)modifiedData).setScope(2);
					}else{
						((RuleData)modifiedData).setScope(0); 
					}
				}
				else{
					// A rule that is neither of the two swaps between private and public: a
					// PrivateRule reports 1, and anything else reports 0.
					if(rule instanceof PrivateRule)
						((RuleData)modifiedData).setScope(1);
					else
						((RuleData)modifiedData).setScope(0); 
				}
				messageManager.sendModifyMessage("Rule Edited", theData, modifiedData);
				}
			}else
				System.out.println("ERROR - GrammarData NOT created!");
		}
	}
}
}
