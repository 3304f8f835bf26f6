/*
 * Undoable edit for an editable model. Goto models get their integer changed and every other model
 * gets its text changed, with null input stored as zero or as an empty string. Execute records the
 * old value and undo writes it back.
 */
package com.ibm.voicetools.callflow.designer.model.commands;

import com.ibm.voicetools.callflow.designer.model.Editable;
import com.ibm.voicetools.callflow.designer.model.Goto;

import org.eclipse.gef.commands.Command;

public class EditableLabelCommand extends Command 
{

	private Editable model;

	private Integer newInt;
	private String newName;
	private Integer oldInt;
	private String oldName;

	public EditableLabelCommand(Editable model, String newName)
	{
		this.model = model;
		if (newName != null)
		{
			this.newName = newName;
		}
		else
		{
			this.newName = "";
		}
	}
	
	public EditableLabelCommand(Editable model, Integer newInt)
	{
		this.model = model;
		if (newInt != null)
		{
			this.newInt = newInt;
		}
		else
		{
			this.newInt = new Integer(0);
		}
	}	

	public void execute()
	{
		// The choice depends on the model's runtime type, not on which constructor was used.
		if (model instanceof Goto)
		{
			oldInt = ((Goto)model).getGotoInt();
			((Goto)model).setGotoInt(newInt);	
		}
		else
		{
			this.oldName = model.getText();
			model.setText(this.newName);
		}
	}

	public void undo()
	{
		// Undo repeats the same type test, so the saved field it restores matches the branch that
		// execute took.
		if (model instanceof Goto)
		{
			((Goto)model).setGotoInt(oldInt);
		}
		else
		{
			model.setText(this.oldName);
		}
	}

}
