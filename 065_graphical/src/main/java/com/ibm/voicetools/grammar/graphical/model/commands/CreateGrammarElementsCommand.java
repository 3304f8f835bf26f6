/*
 * Inserts a grammar element into a Grammar as an undoable editor command. Callers supply the
 * parent and child through setters before execute runs. With the default index of -1 the child is
 * appended; otherwise it is inserted at that index. Undo removes the same child object. Execute
 * and undo read only the parent, child and index.
 */
package com.ibm.voicetools.grammar.graphical.model.commands;

import com.ibm.voicetools.grammar.graphical.model.Grammar;
import com.ibm.voicetools.grammar.graphical.model.GrammarElement;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.commands.Command;

public class CreateGrammarElementsCommand extends Command
{
	public static String ID_SELECT ="select"; 	
	private GrammarElement child;
	private Rectangle rect;
	private Grammar parent;
	/**
	 * -1 means append; any non-negative value is passed to addChild as the insertion position.
	 */
	private int index = -1;

	protected RootEditPart root = null;
	private Rectangle mouseLocation = null;
	private EditPart host;

	public void execute()
	{
		if (index < 0)
		{
			parent.addChild(child);
		}
		else
		{
			parent.addChild(child, index);
		}
	}
	
	public void setMouseLocation(Rectangle pt)
	{
		mouseLocation = pt;
		
	}

	// finds the top-level edit part whose model is the given element
	private EditPart getEditPart(GrammarElement model)
	{
		// root must be set first, or this throws NullPointerException. Only direct children of the
		// root's contents are searched, matched by identity rather than equals, and null is
		// returned when none match.
		List objList = root.getContents().getChildren();
		Object obj; 
		for (int i = 0; i < objList.size(); i++)
		{
			obj = objList.get(i);
			if ((obj instanceof EditPart ) && (((EditPart)obj).getModel() == model))
			{
				return (EditPart)obj;
			}
		}
		return null;
		
	}

	public GrammarElement getParent()
	{
		return parent;
	}

	public void setChild(GrammarElement child)
	{
		this.child = child;
	}
	public void setIndex(int index)
	{
		this.index = index;
	}
	
	public void setLocation(Rectangle rect)
	{
		this.rect = rect;
	}

	public void setParent(Grammar parent)
	{
		this.parent = parent;
	}

	/**
	 * Removal is by object, so it reverses execute whichever index was used.
	 */
	public void undo()
	{
		parent.removeChild(child);
	}

	public void setRoot(RootEditPart root)
	{
		this.root = root;

	}

	public void setHostPart(EditPart host)
	{
		this.host = host;
	}


}
