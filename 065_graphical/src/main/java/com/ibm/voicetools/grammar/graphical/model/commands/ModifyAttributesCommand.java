/*
 * Applies a batch of attribute edits to the model of a grammar edit part and reports them as a
 * modify message pairing grammar data from before and after. Callers set the edit part and
 * register each edit through addModifiedAttribute. execute looks up the message manager and a data
 * snapshot once, sets each model property, and records matching fields in a clone of the snapshot.
 * undo restores the old values and sends the pair reversed. For OneOfData, TagData, EmbeddedRule
 * or RuleData on a non-Rule model, neither method changes the model or sends a message.
 */
package com.ibm.voicetools.grammar.graphical.model.commands;

import com.ibm.voicetools.grammar.graphical.GrammarGraphicalEditorPlugin;
import com.ibm.voicetools.grammar.graphical.edit.parts.GrammarElementEditPart;
import com.ibm.voicetools.grammar.graphical.edit.parts.RuleReferenceEditPart;
import com.ibm.voicetools.grammar.graphical.editor.GrammarBuilderEditor;
import com.ibm.voicetools.grammar.graphical.messages.GrammarMessageManager;
import com.ibm.voicetools.grammar.graphical.model.EmbeddedRule;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;
import com.ibm.voicetools.grammar.graphical.model.Rule;
import com.ibm.voicetools.grammar.synchronizer.data.GrammarData;
import com.ibm.voicetools.grammar.synchronizer.data.GrammarRootData;
import com.ibm.voicetools.grammar.synchronizer.data.ItemData;
import com.ibm.voicetools.grammar.synchronizer.data.OneOfData;
import com.ibm.voicetools.grammar.synchronizer.data.RuleData;
import com.ibm.voicetools.grammar.synchronizer.data.RuleRefData;
import com.ibm.voicetools.grammar.synchronizer.data.TagData;
import com.ibm.voicetools.grammar.synchronizer.data.TokenData;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.Command;
import org.eclipse.ui.IEditorPart;

public class ModifyAttributesCommand extends Command {
	protected GrammarElementEditPart editPart = null;
	/**
	 * These three lists run in parallel: index i in each refers to the same attribute, in the
	 * order addModifiedAttribute was called.
	 */
	protected List oldAttributeValues = new ArrayList(3);
	protected List newAttributeValues = new ArrayList(3);
	protected List ids = new ArrayList(3);
	// grammar data before and after the change, sent in the modify message
	protected GrammarData oldData = null;
	protected GrammarData newData = null;
	/**
	 * The manager and oldData are captured on the first execute only, so a redo compares against
	 * the original snapshot rather than against data that already holds the edit.
	 */
	protected GrammarMessageManager msgManager = null;

	public ModifyAttributesCommand(String name){
		super(name);
	}
	
	public ModifyAttributesCommand(){
		super("Edit attribute");
	}

	public void execute() {
		if (null == editPart) return;
		if (!(getModel() instanceof GrammarElement)) return;
		if(null == msgManager){
			IEditorPart editor = GrammarGraphicalEditorPlugin.getDefault().getActiveEditor();
			// Only a GrammarBuilderEditor supplies a message manager; with any other editor the
			// command leaves the model untouched.
			if (!(editor instanceof GrammarBuilderEditor)) {
				return;
			}	
			msgManager = ((GrammarBuilderEditor)editor).getMessageManager();
			if(null == msgManager) return;
			oldData = msgManager.getGrammarData(getModel());// store old data object
		}
		// If the manager has no data for the model, nothing changes, not even the model's
		// properties.
		if(null == oldData) return;

		// The clone receives the edits, so oldData stays intact as the "before" half of the
		// message.
		newData = oldData.makeSimpleClone();								
		String id = null;
		Object value = null;
				
		// check type in here and check which ones we need to send messages out on
		if (oldData instanceof ItemData) {
			// Each model property is set first, and then the matching field of the clone. Ids not
			// listed below still change the model but not the data. For example, ids
			// ["repeat","weight"] with new values ["0-1","2"] call setRepeat("0-1") and
			// setWeight("2"). Every new value must be non-null, since toString is called on it.
			for (int i = 0; i < ids.size(); i++) {
				String modelData = ids.get(i).toString();
				String gtd = newAttributeValues.get(i).toString();
				((GrammarElement)editPart.getModel()).setPropertyValue(modelData, newAttributeValues.get(i), false);
				if(modelData.equals("Language")){
					((ItemData)newData).setLanguage(gtd);// set the new language
				}else if(modelData.equals("repeat")){
						((ItemData)newData).setRepeat(gtd);// set the new repeat
				}else if(modelData.equals("repeat-prob")){
						((ItemData)newData).setRepeatProb(gtd);// set the new repeat probability
				}else if(modelData.equals("weight")){
						((ItemData)newData).setWeight(gtd);// set the new weight
				}				
			}
			msgManager.sendModifyMessage("Item Edited", oldData, newData);
		} else if (oldData instanceof OneOfData) {
			// nothing is sent for one-of data
		} else if (oldData instanceof RuleData) {
			// Only plain rules are handled; an embedded rule falls through with no change.
			if (getModel() instanceof Rule && !(getModel() instanceof EmbeddedRule)) {
				String modelData = null;
				String gtd = null;
					for (int i = 0; i < ids.size(); i++) {
						modelData = ids.get(i).toString();
						gtd = newAttributeValues.get(i).toString();
						((GrammarElement)editPart.getModel()).setPropertyValue(modelData, newAttributeValues.get(i), false);

						// Check Rule Text change
						if(modelData.equals(Rule.ID_TEXT)) {
							((RuleData)newData).setId(gtd);// set the new id
						}
						// Check Rule Scope change
						else if(modelData.equals("scope")) {
							// The scope text is trimmed and compared ignoring case with the three
							// constants, mapping to 0, 1 or 2; any other text leaves the clone's
							// scope as cloned.
							if(gtd.trim().equalsIgnoreCase(GrammarElement.PRIVATE_RULE_SCOPE)){
								((RuleData)newData).setScope(0);// set to private
							}else if (gtd.trim().equalsIgnoreCase(GrammarElement.PUBLIC_RULE_SCOPE)){
								((RuleData)newData).setScope(1);// set to public
							}else if (gtd.trim().equalsIgnoreCase(GrammarElement.ROOT_RULE_SCOPE)){
								((RuleData)newData).setScope(2);// set to Root
							}
						}
					}
					msgManager.sendModifyMessage("Rule Edited", oldData, newData);
				return;
			} else if (getModel() instanceof EmbeddedRule) {
				// embedded rules are not handled yet
			}
		} else if (oldData instanceof RuleRefData) {
			for (int i = 0; i < ids.size(); i++) {
				String modelData = ids.get(i).toString();
				String gtd = newAttributeValues.get(i).toString();
				((GrammarElement)editPart.getModel()).setPropertyValue(modelData, newAttributeValues.get(i), false);

				// Check Rule Reference Data Special change
				if(modelData.equals("ruleref_special")) {
					((RuleRefData)newData).setSpecial(gtd);// set the new special value
				}
				// Check Rule Reference Data Type change
				else if(modelData.equals("ruleref_type")) {
					((RuleRefData)newData).setType(gtd);// set the new type
				}
				// Check Rule Reference Data URI change
				else if(modelData.equals(RuleReferenceEditPart.ID_PROP_URI)) {
					((RuleRefData)newData).setURI(gtd);// set the new URI
				}
			}
			msgManager.sendModifyMessage("Rule Reference Edited", oldData, newData);
			return;
		} else if (((Object)oldData) instanceof TagData) {
			// tags are not edited through this command
		} else if (oldData instanceof TokenData) {
			for (int i = 0; i < ids.size(); i++) {
				String modelData = ids.get(i).toString();
				String gtd = newAttributeValues.get(i).toString();				
				((GrammarElement)editPart.getModel()).setPropertyValue(modelData, newAttributeValues.get(i), false);
				if(modelData.equals("Language")){
					((TokenData)newData).setLanguage(gtd);// set the new language
				}
			}
			if (((TokenData)newData).getLanguage() != null && !(((TokenData)newData).getLanguage()).trim().equals("")) {
				// nothing is done with the language yet
			}
			msgManager.sendModifyMessage("Token Edited", oldData, newData);
			return;
		}else if (oldData instanceof GrammarRootData) {
			// Each id is tested against all six keys with separate ifs, so the first match does
			// not stop the checks.
			for (int i = 0; i < ids.size(); i++) {
				String modelData = ids.get(i).toString();
				String gtd = newAttributeValues.get(i).toString();				
				((GrammarElement)editPart.getModel()).setPropertyValue(modelData, newAttributeValues.get(i), false);
				if(modelData.equals("Language")){
					((GrammarRootData)newData).setLanguage(gtd);// set the new language
				}
				if(modelData.equals("base")){
					((GrammarRootData)newData).setBase(gtd);// set the new base
				}
				if(modelData.equals("version")){
					((GrammarRootData)newData).setVersion(gtd);// set the new version
				}
				if(modelData.equals("mode")){
					((GrammarRootData)newData).setMode(gtd);// set the new mode
				}
				if(modelData.equals("tag-format")){
					((GrammarRootData)newData).setTagFormat(gtd);// set the new tagformat
				}
				if(modelData.equals("root")){
					((GrammarRootData)newData).setRoot(gtd);// set the new root
				}
			}
			msgManager.sendModifyMessage("Grammar Root updated", oldData, newData);
			return;
		}
	}

	/**
	 * @see org.eclipse.gef.commands.Command#undo()
	 */
	public void undo() {
		// undo needs the manager and snapshot from a prior execute, so a command that never ran
		// does nothing.
		if (null == editPart) return;
		if (!(getModel() instanceof GrammarElement)) return;
		if(null == msgManager) return;// no message Manager
		if(null == oldData) return;
		// The current data is read afresh and sent as the "before" half, with the original
		// snapshot as the "after" half.
		newData = msgManager.getGrammarData(getModel());
		if(null == newData) return;// new data null
		Object value = null;
		if(oldData instanceof ItemData) {
			// Old values are restored in the order the attributes were added.
			for (int i = 0; i < ids.size(); i++) {
				((GrammarElement)editPart.getModel()).setPropertyValue(ids.get(i).toString(), oldAttributeValues.get(i), false);
			}
			msgManager.sendModifyMessage("Item Edited", newData, oldData);
			return;
		} else if (oldData instanceof OneOfData) {
			// nothing is sent for one-of data
		} else if (oldData instanceof RuleData) {
			if (getModel() instanceof Rule && !(getModel() instanceof EmbeddedRule)) {
				for (int i = 0; i < ids.size(); i++) {
					((GrammarElement)editPart.getModel()).setPropertyValue(ids.get(i).toString(), oldAttributeValues.get(i), false);
				}
				msgManager.sendModifyMessage("Rule Edited", newData, oldData);
				return;
			} else if (getModel() instanceof EmbeddedRule) {
				// embedded rules are not handled yet
			}
		} else if (oldData instanceof RuleRefData) {
			for (int i = 0; i < ids.size(); i++) {
				((GrammarElement)editPart.getModel()).setPropertyValue(ids.get(i).toString(), oldAttributeValues.get(i), false);
			}
			msgManager.sendModifyMessage("Rule Reference Edited", newData, oldData);
			return;
		} else if (((Object)oldData) instanceof TagData) {
			// tags are not edited through this command
		} else if (oldData instanceof GrammarRootData) {
			for (int i = 0; i < ids.size(); i++) {
				((GrammarElement)editPart.getModel()).setPropertyValue(ids.get(i).toString(), oldAttributeValues.get(i), false);
			}
			msgManager.sendModifyMessage("Grammar Root updated", newData, oldData);
			return;
		} else if (oldData instanceof TokenData) {
			for (int i = 0; i < ids.size(); i++) {
				((GrammarElement)editPart.getModel()).setPropertyValue(ids.get(i).toString(), oldAttributeValues.get(i), false);
			}
			msgManager.sendModifyMessage("Token Edited", newData, oldData);						
		}
	}
	
	/**
	 * Returns null when there is no edit part or its model is not a GrammarElement; the instanceof
	 * guards in execute and undo rely on this.
	 */
	public GrammarElement getModel(){
		if (null == editPart) return null;
		if (editPart.getModel() instanceof GrammarElement) return (GrammarElement)editPart.getModel();
		return null;
	}

	public GrammarElementEditPart getEditPart() {
		return editPart;
	}

	public void setEditPart(GrammarElementEditPart part) {
		editPart = part;
	}
	
	/**
	 * All three values are appended together, which keeps the parallel lists aligned.
	 */
	public void addModifiedAttribute(Object id, Object oldValue, Object newValue) {
		oldAttributeValues.add(oldValue);
		newAttributeValues.add(newValue);
		ids.add(id);					
	}
}
