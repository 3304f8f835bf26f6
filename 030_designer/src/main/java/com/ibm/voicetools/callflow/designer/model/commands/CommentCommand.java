/*
 * Undoable edit that swaps a comment model's label text; null new text becomes an empty string,
 * and undo restores whatever execute found there.
 */
package com.ibm.voicetools.callflow.designer.model.commands;

import com.ibm.voicetools.callflow.designer.model.Comment;

import org.eclipse.gef.commands.Command;

public class CommentCommand extends Command
{
	private Comment cCommentModel;
	private String newName;
	private String oldName;

	public CommentCommand(Comment commentPart, String newName)
	{
		this.cCommentModel = commentPart;
		if (newName != null)
			this.newName = newName;
		else
			this.newName = "";
	}
	public void execute()
	{
		// Read at execute time rather than at construction, so undo brings back the label as it
		// stood when the command ran.
		this.oldName = cCommentModel.getLabelContents();
		cCommentModel.setLabelContents(this.newName);
	}
	public void undo()
	{
		cCommentModel.setLabelContents(this.oldName);
	}
}
