package com.ibm.voicetools.grammar.graphical.model.commands;

import com.ibm.voicetools.grammar.graphical.model.EmbeddedReference;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.OptionalEmbeddedReference;
import com.ibm.voicetools.grammar.graphical.model.OptionalItem;
import com.ibm.voicetools.grammar.graphical.model.OptionalReference;
import com.ibm.voicetools.grammar.graphical.model.Rule;
import com.ibm.voicetools.grammar.graphical.model.RuleExpansion;
import com.ibm.voicetools.grammar.graphical.model.RuleItem;
import com.ibm.voicetools.grammar.graphical.model.RuleReference;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.commands.Command;

/**
 * Command to make an existing element optional by replacing it with its optional counterpart.
 */
public class MakeElementOptionalCommand extends Command {
	GrammarElement parent;
	GrammarElement child = null;
	
	public MakeElementOptionalCommand() {
	}

	/**
	 * Replaces child in its rule with the optional element of the same kind, keeping its size,
	 * location and text. setChild must be called first. The child must be a RuleExpansion and one
	 * of RuleItem, RuleReference or EmbeddedReference.
	 */
	public void execute() {
		Dimension itemSize;
		String text = "";
		Point location = null;
		GrammarElement replacementElement = null;
		Rule theRule = null;

		itemSize = child.getSize();
		text = child.getText();
		location = child.getLocation();

		// get the rule this is found in before changing references!
		theRule = ((RuleExpansion)child).getTheRule();
		// decide which type we have for the model to create.
		if (child instanceof RuleItem) {
			replacementElement = new OptionalItem();
		} else if (child instanceof RuleReference) {
			replacementElement = new OptionalReference();
		} else if (child instanceof EmbeddedReference) {
			replacementElement = new OptionalEmbeddedReference();
		}
		
		replacementElement.setSize(itemSize);
		replacementElement.setLocation(location);
		// set the rule before the replacement is made
		((RuleExpansion)replacementElement).setRule(theRule);
				
		// The replacement takes the child's place in the rule. Its text is copied only after the
		// swap, and the rule is set again.
		theRule.replace(((RuleExpansion)child),((RuleExpansion)replacementElement));
		
		replacementElement.setText(text);
		((RuleExpansion)replacementElement).setRule(theRule);
	}

	public void setParent(GrammarElement theParent) {
		parent = theParent;
	}
	
	public void setChild(GrammarElement theChild) {
		this.child = theChild;
	}
}
