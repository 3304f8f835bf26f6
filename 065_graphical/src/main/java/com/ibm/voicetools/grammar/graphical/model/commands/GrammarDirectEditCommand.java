/*
 * Applies a direct text edit to a grammar element and keeps both the diagram and the text-side
 * grammar data in step. execute decides which text becomes current, whether the model text
 * changes, and whether a modify message is built from the element's GrammarData and sent through
 * the active editor's message manager. On the update path it then calls doExecute, which measures
 * the current text in the given font, resizes the element, and shifts the expansions that follow
 * it. currentText is shared state: execute assigns it, and both doExecute and sendModifyMessage
 * read it.
 */
package com.ibm.voicetools.grammar.graphical.model.commands;

import com.ibm.voicetools.grammar.graphical.GrammarGraphicalEditorPlugin;
import com.ibm.voicetools.grammar.graphical.edit.parts.EditableEditPart;
import com.ibm.voicetools.grammar.graphical.edit.parts.EmbeddedReferenceEditPart;
import com.ibm.voicetools.grammar.graphical.edit.parts.EmbeddedRuleEditPart;
import com.ibm.voicetools.grammar.graphical.edit.parts.OptionalEmbeddedReferenceEditPart;
import com.ibm.voicetools.grammar.graphical.edit.parts.OptionalItemEditPart;
import com.ibm.voicetools.grammar.graphical.edit.parts.OptionalReferenceEditPart;
import com.ibm.voicetools.grammar.graphical.edit.parts.PrivateRuleEditPart;
import com.ibm.voicetools.grammar.graphical.edit.parts.PublicRuleEditPart;
import com.ibm.voicetools.grammar.graphical.edit.parts.RootRuleEditPart;
import com.ibm.voicetools.grammar.graphical.edit.parts.RuleItemEditPart;
import com.ibm.voicetools.grammar.graphical.edit.parts.RuleReferenceEditPart;
import com.ibm.voicetools.grammar.graphical.editor.GrammarBuilderEditor;
import com.ibm.voicetools.grammar.graphical.messages.GrammarMessageManager;
import com.ibm.voicetools.grammar.graphical.model.EmbeddedReference;
import com.ibm.voicetools.grammar.graphical.model.EmbeddedRule;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.OptionalEmbeddedReference;
import com.ibm.voicetools.grammar.graphical.model.OptionalItem;
import com.ibm.voicetools.grammar.graphical.model.OptionalReference;
import com.ibm.voicetools.grammar.graphical.model.PublicRule;
import com.ibm.voicetools.grammar.graphical.model.Rule;
import com.ibm.voicetools.grammar.graphical.model.RuleAlternative;
import com.ibm.voicetools.grammar.graphical.model.RuleExpansion;
import com.ibm.voicetools.grammar.graphical.model.RuleItem;
import com.ibm.voicetools.grammar.graphical.model.RuleReference;
import com.ibm.voicetools.grammar.synchronizer.data.GrammarData;
import com.ibm.voicetools.grammar.synchronizer.data.ItemData;
import com.ibm.voicetools.grammar.synchronizer.data.OneOfData;
import com.ibm.voicetools.grammar.synchronizer.data.RuleData;
import com.ibm.voicetools.grammar.synchronizer.data.RuleRefData;
import com.ibm.voicetools.grammar.synchronizer.data.TagData;
import com.ibm.voicetools.grammar.synchronizer.data.TokenData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.swt.graphics.Font;
import org.eclipse.ui.IEditorPart;

public class GrammarDirectEditCommand extends Command {

	/**
	 * The model is taken from the edit part in the constructor, so it and editPart always refer to
	 * the same element.
	 */
	GrammarElement editableModel = null;
	String text = "";
	/**
	 * Snapshot of the model's text taken at construction; execute compares the edited text against
	 * this value, not against the live model.
	 */
	String modelText = "";
	EditPart editPart = null;
	Font font = null;
	String executionType = null;
	/**
	 * Stays null until execute assigns it; doExecute measures this string, so doExecute must only
	 * run after execute has set it.
	 */
	String currentText = null;
	/**
	 * execute calls equals on executionType, so the type passed to the constructor must be
	 * non-null; any value other than these two constants falls through to the else branch.
	 */
	public static final String TYPE_UPDATE = "update";
	public static final String TYPE_CREATE = "create";

	/**
	 * Constructor for GrammarDirectEditCommand
	 * @param editPart
	 * @param font
	 * @param text
	 * @param type
	 */
	public GrammarDirectEditCommand(EditableEditPart editPart, Font font,
			String text, String type) {
		super();
		this.editPart = editPart;
		this.editableModel = (GrammarElement) editPart.getModel();
		this.text = text;
		this.font = font;
		this.executionType = type;
		this.modelText = ((GrammarElement) this.editPart.getModel()).getText();
	}

	/**
	 * Within execute, only the update branch reaches this call, so only that branch resizes the
	 * figure and shifts neighbouring expansions.
	 */
	public void upDate() {
		doExecute();
	}

	public void execute() {
		// The update branch runs only when the edited text equals the captured model text.
		// sendModifyMessage is called before currentText is assigned, so on a first run it finds
		// currentText null and takes the old text from the model instead.
		if (this.executionType.equals(TYPE_UPDATE) && text.equals(modelText)) {
			sendModifyMessage(text);
			this.currentText = this.text;
			upDate();
		} else if (this.executionType.equals(TYPE_CREATE) && text != null) {
			sendModifyMessage(this.modelText);
			this.currentText = this.modelText;
			editableModel.setText(this.text);
		} else {
			// Keep old one...according to model 
			if (this.modelText != null) {
				sendModifyMessage(this.modelText);
				this.currentText = this.modelText;
				editableModel.setText(this.modelText);
			} else {
				// Otherwise use the new one
				this.currentText = this.text;
				editableModel.setText(this.text);
			}
		}
	}

	public void doExecute() {

		Dimension oldSize = null;
		Dimension newSize = null;

		// The old size is read before setSize so the width difference can be passed to
		// changeXLocation.
		oldSize = this.editableModel.getSize();
		if (this.editPart instanceof RootRuleEditPart
				|| this.editPart instanceof PrivateRuleEditPart
				|| this.editPart instanceof PublicRuleEditPart
				|| this.editPart instanceof EmbeddedRuleEditPart) {
			String StringToEvaulate = this.currentText;
			int textSize = 0;
			// Rule labels subtract 25 pixels from the measured width and then halve the result.
			// For example, text 85 pixels wide gives 60, then 30, and a root rule's width is 60 +
			// 2 + 18 + 24 + 31 = 135. Text 26 pixels wide or less yields 0, giving a width of 75.
			// Halving and then doubling drops an odd pixel, so 61 becomes 60.
			textSize = FigureUtilities.getTextExtents(StringToEvaulate,
					this.font).width - 25;

			if (textSize <= 1)
				textSize = 0;
			else
				textSize = textSize / 2;

			boolean rule = false;
			boolean privateRule = false;
			boolean publicRule = false;
			boolean embeddedRule = false;
			int newWidth = 0;
			if (this.editPart instanceof RootRuleEditPart) {
				rule = true;
				newWidth = (2 * textSize)
						+ 2
						+ 18
						+ 24
						+ 31;
			} else if (this.editPart instanceof PrivateRuleEditPart) {
				privateRule = true;
				newWidth = (2 * textSize)
						+ 2
						+ 24
						+ 18
						+ 31;
			} else if (this.editPart instanceof PublicRuleEditPart) {
				publicRule = true;
				newWidth = (2 * textSize)
						+ 2
						+ 24
						+ 18
						+ 31;
			} else if (this.editPart instanceof EmbeddedRuleEditPart) {
				embeddedRule = true;
				newWidth = (2 * textSize)
						+ 2
						+ 23
						+ 21
						+ 29;
			}
			// Each kind keeps its class's initial height, and only the width follows the text. The
			// outer instanceof test guarantees that one flag is set, so newSize is never null
			// here.
			if (rule) {
				newSize = new Dimension(newWidth, Rule.INITIAL_SIZE.height);
			} else if (publicRule) {
				newSize = new Dimension(newWidth,
						PublicRule.INITIAL_SIZE.height);
			} else if (privateRule) {
				newSize = new Dimension(newWidth, Rule.INITIAL_SIZE.height);
			} else if (embeddedRule) {
				newSize = new Dimension(newWidth,
						EmbeddedRule.INITIAL_SIZE.height);
			}

			this.editableModel.setSize(newSize);
			// For a Rule, changeXLocation moves every expansion of the rule by the width change,
			// for example +20 when a rule grows from 115 to 135.
			changeXLocation(newSize.width - oldSize.width,
					this.editableModel);

		} else 
			if (this.editPart instanceof RuleItemEditPart
				|| this.editPart instanceof OptionalItemEditPart
				|| this.editPart instanceof RuleReferenceEditPart
				|| this.editPart instanceof OptionalReferenceEditPart
				|| this.editPart instanceof EmbeddedReferenceEditPart
				|| this.editPart instanceof OptionalEmbeddedReferenceEditPart) {
			int newWidth = 0;
			boolean ruleItem = false;
			boolean optionalItem = false;
			boolean ruleRef = false;
			boolean optRuleRef = false;
			boolean embRuleRef = false;
			boolean optEmbRuleRef = false;
			String StringToEvaulate = this.currentText;
			int textSize = 0;
			// Items and references are not halved. A rule item whose text measures 100 pixels
			// gives 75 + 1 + 34 + 39 = 149.
			textSize = FigureUtilities.getTextExtents(StringToEvaulate,
					this.font).width - 25;

			if (textSize <= 1)
				textSize = 0;

			if (this.editPart instanceof RuleItemEditPart) {
				ruleItem = true;
				newWidth = textSize + 1
						+ 34
						+ 39;
			} else if (this.editPart instanceof OptionalItemEditPart) {
				optionalItem = true;
				newWidth = textSize
						+ 1
						+ 36
						+ 37;
			} else if (this.editPart instanceof RuleReferenceEditPart) {
				ruleRef = true;
				newWidth = textSize
						+ 1
						+ 28
						+ 45;
			} else if (this.editPart instanceof OptionalReferenceEditPart) {
				optRuleRef = true;
				newWidth = textSize
						+ 1
						+ 30
						+ 44;
			} else if (this.editPart instanceof EmbeddedReferenceEditPart) {
				embRuleRef = true;
				newWidth = textSize
						+ 1
						+ 30
						+ 43;
			} else if (this.editPart instanceof OptionalEmbeddedReferenceEditPart) {
				optEmbRuleRef = true;
				newWidth = textSize
						+ 1
						+ 33
						+ 41;
			}

			// The cast assumes every model in this branch is a RuleExpansion.
			if (((RuleExpansion) this.editableModel).getAlternative() != null) {
				// the element is part of an alternative: widen the alternative
				// and its items to the widest element and shift the
				// subsequent expansions

				RuleAlternative alternative = ((RuleExpansion) this.editableModel)
						.getAlternative();
				// The first call gives the widest member as it stands, and the second does the
				// same seeded with the new width. Example: members of 120 and 150 with a new width
				// of 180 give 150 and 180; the alternative becomes 179 wide, both members become
				// 180, and later expansions shift by 30. If the edit shrinks the text, both
				// results are equal, nothing narrows, and the shift is 0.
				int currentWidest = findWidestElement(0, alternative);
				int potentialWidest = findWidestElement(newWidth,
						alternative);

				// change the alternative's size
				alternative.setSize(new Dimension(potentialWidest - 1,
						alternative.getSize().height));

				// change all of the sub item's sizes
				for (Iterator i = alternative.getAlternatives().iterator(); i
						.hasNext();) {
					GrammarElement item = (GrammarElement) i.next();

					if (item.getSize().width < potentialWidest)
						item.setSize(new Dimension(potentialWidest, item
								.getSize().height));
				}

				// change the Xpostion of all subsequent expansions to that
				// item
				changeXLocation(potentialWidest - currentWidest,
						this.editableModel);
				// Returning here skips the individual resize below; the edited element's width
				// changes only through the loop above, and only when it was narrower than the
				// widest width.
				return;
			}

			Dimension dimension = null;
			if (ruleItem) {
				dimension = new Dimension(newWidth,
						RuleItem.INITIAL_ITEM_SIZE.height);
			} else if (optionalItem) {
				dimension = new Dimension(newWidth,
						OptionalItem.INITIAL_ITEM_SIZE.height);
			} else if (ruleRef) {
				dimension = new Dimension(newWidth,
						RuleReference.INITIAL_REF_SIZE.height);
			} else if (optRuleRef) {
				dimension = new Dimension(newWidth,
						OptionalReference.INITIAL_REF_SIZE.height);
			} else if (embRuleRef) {
				dimension = new Dimension(newWidth,
						EmbeddedReference.INITIAL_REF_SIZE.height);
			} else if (optEmbRuleRef) {
				dimension = new Dimension(newWidth,
						OptionalEmbeddedReference.INITIAL_REF_SIZE.height);
			}

			this.editableModel.setSize(dimension);

			changeXLocation(dimension.width - oldSize.width,
					this.editableModel);
		}
	}

	/**
	 * For a Rule, every expansion moves. For an item or reference, only the expansions after the
	 * edited one in its rule's list move. The shift is applied at the top of each pass, before the
	 * match is detected, so the edited element, or the alternative that contains it, never moves
	 * itself.
	 */
	private void changeXLocation(int difference, GrammarElement editableModel) {
		if (editableModel instanceof Rule) {
			ArrayList expansions = ((Rule) editableModel).getExpansions();
			for (Iterator i = expansions.iterator(); i.hasNext();) {
				RuleExpansion element = (RuleExpansion) i.next();
				Point location = element.getLocation();
				element.setLocation(new Point(location.x + difference,
						location.y));
			}
		} else if (editableModel instanceof RuleItem
				|| editableModel instanceof OptionalItem
				|| editableModel instanceof RuleReference
				|| editableModel instanceof OptionalReference
				|| editableModel instanceof EmbeddedReference
				|| editableModel instanceof OptionalEmbeddedReference) {
			boolean passedAlternative = false;
			RuleAlternative alternative = null;
			ArrayList expansions = ((RuleExpansion) editableModel).getTheRule()
					.getExpansions();
			for (Iterator i = expansions.iterator(); i.hasNext();) {
				RuleExpansion element = (RuleExpansion) i.next();

				// PROCESS REGULAR EXPANSION
				if (passedAlternative) {
					Point location = element.getLocation();
					element.setLocation(new Point(location.x + difference,
							location.y));
				}

				// DETERMINE IF CURRENT EXPANSION IS AN ALTERNATIVE AND IF THE
				// EDITABLE MODEL IS PART OF THAT ALTERNATIVE
				boolean foundInAlternative = false;
				if (element instanceof RuleAlternative) {
					alternative = (RuleAlternative) element;
					for (Iterator a = alternative.getAlternatives().iterator(); a
							.hasNext();) {
						GrammarElement tempElement = (GrammarElement) a.next();
						if (tempElement.equals(editableModel)) {
							passedAlternative = true;
							foundInAlternative = true;
							break; // get out of the for loop
						}
					}
				} else if (element.equals(editableModel))
					passedAlternative = true;
				if (foundInAlternative == true)
					continue; // get back out to the top of the for loop
			}
		}

	}

	/**
	 * Returns the larger of the seed and every member's width; an alternative with no members
	 * returns the seed unchanged. The edited element's old width is still counted.
	 */
	private int findWidestElement(int currentWidest, RuleAlternative alternative) {
		int widest = currentWidest;
		for (Iterator i = alternative.getAlternatives().iterator(); i.hasNext();) {
			GrammarElement item = (GrammarElement) i.next();
			if (item.getSize().width > widest)
				widest = item.getSize().width;
		}

		return widest;
	}

	protected void sendModifyMessage(String newText) {

		IEditorPart activeEditor = GrammarGraphicalEditorPlugin.getDefault()
				.getActiveEditor();

		GrammarData oldGrammarData = null;
		GrammarData newGrammarData = null;

		// Old text falls back from currentText, to the model's text, to an empty string.
		String oldText = this.currentText;
		if (null == oldText)
			oldText = editableModel.getText();
		if (null == oldText)
			oldText = "";
		// the message always carries the command's own text, not the argument
		String text = this.text;
		if (null == text)
			text = "";
		if (!(text.trim().equals(""))) {
			System.out.println(text);
		}

		// Nothing is sent unless the active editor is a GrammarBuilderEditor with a message
		// manager, and the model has GrammarData registered with it.
		if (activeEditor instanceof GrammarBuilderEditor) {
			GrammarMessageManager MessageManager = ((GrammarBuilderEditor) activeEditor)
					.getMessageManager();

			if (null != MessageManager) {
				oldGrammarData = MessageManager.getGrammarData(editableModel);

				if (oldGrammarData != null) {
					// The following line sends a message to TextEditor and
					// performs Text Update
					newGrammarData = oldGrammarData.makeSimpleClone();

					if (oldGrammarData instanceof ItemData) {

						((ItemData) newGrammarData).setText(text);

						MessageManager.sendModifyMessage("Item Edited",
								oldGrammarData, newGrammarData);
					} else if (oldGrammarData instanceof OneOfData) {
						// We don't have any direct editable elements in
						// OneOfData
					} else if (oldGrammarData instanceof RuleData) {

						// Only non-embedded rules send a message, and the text becomes the rule
						// id; an embedded rule sends nothing.
						if (editableModel instanceof Rule
								&& !(editableModel instanceof EmbeddedRule)) {
							((RuleData) newGrammarData).setId(text);

							MessageManager.sendModifyMessage("Rule Edited",
									oldGrammarData, newGrammarData);
						} else if (editableModel instanceof EmbeddedRule) {
							// We don't have any direct editable elements
						}

					} else if (oldGrammarData instanceof RuleRefData) {

						((RuleRefData) newGrammarData).setURI(text);

						MessageManager.sendModifyMessage(
								"Rule Reference Edited", oldGrammarData,
								newGrammarData);
					} else if (oldGrammarData instanceof TagData) {
						// We don't have any direct editable elements in
						// TagData
					} else if (oldGrammarData instanceof TokenData) {

						if (text.equals("")) {
							if (oldText.equals("")) {
							}
						} else if (oldText.equals("")) {
						}
						((TokenData) newGrammarData).setText(text);

						// The token's language from the cloned data is mirrored onto the model's
						// Language property, or an empty string when the token has none.
						if (null != ((TokenData) newGrammarData).getLanguage())
							editableModel.setPropertyValue("Language",((TokenData) newGrammarData).getLanguage(),false);
						else
							editableModel.setPropertyValue("Language","",false);

						MessageManager.sendModifyMessage("Token Edited",
								oldGrammarData, newGrammarData);
					}
				} else {
					// With no GrammarData for the element, only this line is printed and no
					// message is sent.
					System.out.println("ERROR - GrammarData NOT created!");
				}

			}// end if(null != MessageManager)

		}// end if(grammarbuilderEditor)
	}

}
