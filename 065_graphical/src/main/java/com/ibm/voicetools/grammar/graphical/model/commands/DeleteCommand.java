/*
 * Deletes one grammar element from the graphical model after telling the editor's message manager
 * about it. Callers must call setParent and setChild before execute. execute sends the delete
 * message first and then picks a path by the child's type: a Rule, a RuleExpansion in sequence, or
 * a RuleExpansion inside a RuleAlternative. The parent's expected type depends on that path: a
 * RuleAlternative for alternatives, and a RuleContainer when an embedded reference is deleted.
 */
package com.ibm.voicetools.grammar.graphical.model.commands;

import com.ibm.voicetools.grammar.graphical.GrammarGraphicalEditorPlugin;
import com.ibm.voicetools.grammar.graphical.editor.GrammarBuilderEditor;
import com.ibm.voicetools.grammar.graphical.messages.GrammarMessageManager;
import com.ibm.voicetools.grammar.graphical.model.EmbeddedReference;
import com.ibm.voicetools.grammar.graphical.model.EmbeddedRule;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.RootRule;
import com.ibm.voicetools.grammar.graphical.model.Rule;
import com.ibm.voicetools.grammar.graphical.model.RuleAlternative;
import com.ibm.voicetools.grammar.graphical.model.RuleContainer;
import com.ibm.voicetools.grammar.graphical.model.RuleEnd;
import com.ibm.voicetools.grammar.graphical.model.RuleExpansion;
import com.ibm.voicetools.grammar.synchronizer.data.GrammarData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.ui.IEditorPart;

public class DeleteCommand extends ExpansionCreationBaseCommand {

	GrammarElement parent = null;
	GrammarElement child = null;
	
	
	/**
	 * The message goes out while the child is still in the model, before any removal below.
	 */
	public void execute() {
		SendDeleteMessage();	
		if (child instanceof Rule) {
			deleteRule();
		}
		else if (child instanceof RuleExpansion) {
			if (((RuleExpansion)child).getAlternative() == null) {
				deleteSequence();
			}
			else
				// the RuleAlternative is the parent of each RuleExpansion in alternative case
				if (((RuleExpansion)child).getAlternative() != null) {
				deleteAlternative();
			}
		}
	}

	/**
	 * Sends nothing when the active editor is not a GrammarBuilderEditor or has no manager. If the
	 * manager has no data for the child, it only prints an error and the model is still changed
	 * afterwards.
	 */
	protected void SendDeleteMessage() {

		// Send message corresponding to item deleted
		IEditorPart editor = GrammarGraphicalEditorPlugin.getDefault().getActiveEditor();
		GrammarMessageManager manager = null;
		GrammarData child_data = null;
		if (editor instanceof GrammarBuilderEditor) {
			manager = ((GrammarBuilderEditor)editor).getMessageManager();
			if (null != manager) {
				child_data = manager.getGrammarData(child);
				if (child_data != null) {
					manager.sendDeleteMessage("Element Deleted", child_data);
				}
				else {
					System.out.println("ERROR - GrammarData NOT created!");
				}
			}
		}
	}

	/*
	 * The RuleExpansion finds its corresponding alternative through the parent RuleAlternative.
	 */
	private void deleteAlternative() {
		// Only the first entry equal to the child is removed, and the loop stops there. A child
		// that is not in the list leaves the alternative unchanged.
		List list = ((RuleAlternative)parent).getAlternatives();
		//Remove from parent
		Iterator iterator = list.iterator();
		while(iterator.hasNext()) {
			RuleExpansion rem = (RuleExpansion)iterator.next();
			if (rem.equals(child)) {
				((RuleAlternative)parent).removeChild(child);
				break;
			}
		}		
	}
	
	
	private void deleteSequence() {
		// get the next expansion and its considered the alternative
		int thisloc = child.getLocation().x;
		int nextloc = 0;

		// The element after the child is expected to be a connection or the rule's RuleEnd.
		ArrayList list = ((RuleExpansion)child).getTheRule().getExpansions();
		int index = list.indexOf(child);
		GrammarElement next = null;
		if (index > -1) {
			next = (GrammarElement)list.get(index + 1);
		}
		boolean isEnd = false;
		if (next != null) {
			nextloc = next.getLocation().x + next.getSize().width;
			if (next instanceof RuleEnd) {
				isEnd = true;
			}
		}

		// A following connection is removed together with the child, and the later expansions
		// shift left by the span from the child's left edge to that connection's right edge. For
		// example, a child at x=100 and a connection at x=160 with width 40 give 200-100=100.
		if (isEnd == false) {
			((RuleExpansion)child).getTheRule().removeExpansion((RuleExpansion)child);
			((RuleExpansion)child).getTheRule().removeExpansion((RuleExpansion)next);				
			
			int thedistance = nextloc - thisloc;
			if (thedistance > -1) {
				shiftRuleExpansionLeft(((RuleExpansion)child).getTheRule(), parent, child.getLocation().x,thedistance);
			}
		}
		else { //isEnd: the deleted expansion is the last in the rule
			// When the child is last, the connection before it is removed as well, and a new
			// RuleEnd is placed where that connection was.
			GrammarElement previous = (GrammarElement)list.get(index - 1);
			((RuleExpansion)child).getTheRule().removeExpansion((RuleExpansion)child);
			((RuleExpansion)child).getTheRule().removeExpansion((RuleExpansion)next);				
			((RuleExpansion)child).getTheRule().removeExpansion((RuleExpansion)previous);			
			RuleEnd neW = new RuleEnd();
			neW.setLocation(previous.getLocation());
			((RuleExpansion)child).getTheRule().addExpansion(neW);
		}

		if (child instanceof EmbeddedReference) {
			deleteEmbeddedReference();
		}
	}
	
	/**
	 * Removes only the first container rule whose text equals the child's text. A null rule text
	 * never matches.
	 */
	private void deleteEmbeddedReference() {
		//If item is embedded reference, find and delete its embedded rule
		String ruleLabel = child.getText();
		Iterator iterator = ((RuleContainer)parent).getContainerChildren().iterator();
		while (iterator.hasNext()) {
			Rule element = (Rule)iterator.next();
			String frule = element.getText();
			if (frule != null) {
				if (frule.equals(ruleLabel)) {
					((RuleContainer)parent).removeRule(element);
					break;
				}
			}
		}
	}

	/**
	 * Clears the container's root-rule flag when the root rule is deleted. Embedded rules are left
	 * in place here.
	 */
	private void deleteRule() {
		if (child instanceof RootRule) {
			((Rule)child).getContainer().setRootRuleExist(false);
		}
		/*
		 * An EmbeddedRule is only a dummy rule created by the ruleref element.
		 * Its deletion is controlled by the element like ruleref, rule item, etc.
		 */
		if (!(child instanceof EmbeddedRule)) {
			parent.removeChild(child);			
		}
	}

	public void setParent(GrammarElement parent){
		this.parent = parent;
	}
	
	public void setChild(GrammarElement child){
		this.child = child;
	}
	
	
	public void undo() {
	}

}
