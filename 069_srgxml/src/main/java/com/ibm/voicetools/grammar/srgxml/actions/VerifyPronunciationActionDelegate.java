/*
 * Editor action delegate that runs SRGXML pronunciation verification on the structured text editor
 * inside the active multi-page editor. setActiveEditor captures that editor, and run builds a
 * fresh SRGXMLPronunciationAction in mode 3 around it while a busy cursor is shown.
 */
package com.ibm.voicetools.grammar.srgxml.actions;

import com.ibm.sed.editor.StructuredTextEditor;
import com.ibm.sed.editor.StructuredTextMultiPageEditorPart;
import com.ibm.voicetools.grammar.srgxml.edit.nls.SRGXMLResourceHandler;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;

public class VerifyPronunciationActionDelegate implements IEditorActionDelegate 
{
	private IEditorPart editor;
	/**
	 * Replaced only when the active editor is a StructuredTextMultiPageEditorPart; other editors
	 * leave the previous value in place.
	 */
	StructuredTextEditor textEditor = null;

	public void run(IAction action) 
    {
    	// run depends on textEditor having been set by setActiveEditor, since the display is taken
    	// from its viewer's control.
    	Display display =((SourceViewer)textEditor.getTextViewer()).getControl().getDisplay();
        BusyIndicator.showWhile(display, new Runnable() 
        {
            public void run() 
            {
               // action mode 3: verify
               (new SRGXMLPronunciationAction(SRGXMLResourceHandler.getResourceBundle(), 
        			"SRGXMLVerifyPronunciationAction.", textEditor, 3 )).pronunciationAction();
            }
        });
	}

	public void selectionChanged(IAction action, ISelection selection) 
	{
	}

	public void setActiveEditor(IAction action, IEditorPart targetEditor) 
	{
		editor = targetEditor;
		if (editor instanceof StructuredTextMultiPageEditorPart) 
		{
			textEditor = ((StructuredTextMultiPageEditorPart) editor).getTextEditor();
		}
	}
}
