/*
 * An editor that edits nothing. It shows a blue notice pointing to the Prompt Manager view and,
 * while building its control, refills that view's tables if the view is already open, then shows
 * the view. Saving does nothing and the editor never reports unsaved changes.
 */
package com.ibm.voicetools.audiomanager;

import com.ibm.voicetools.ide.Log;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.EditorPart;

/**
 * @see IEditorPart
 */
public class Editor extends EditorPart {
	
	public Shell ourShell;
	public Display display;
	
	/**
	 * @see IEditorPart#init
	 */
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		setSite(site);
		setInput(input);
		if (getEditorInput() instanceof IFileEditorInput) {
			// Only file inputs set the part name, to the file's name; other inputs keep the
			// default.
			setPartName(((IFileEditorInput) input).getFile().getName());
		}
	}
	/**
	 * @see IWorkbenchPart#createPartControl(Composite)
	 */
	public void createPartControl(Composite parent) {
		GridLayout gl = new GridLayout();
		gl.numColumns = 1;
		parent.setLayout(gl);

		new Label(parent, SWT.NONE);// just spacer
		Label label=new Label(parent, SWT.LEFT);
		label.setForeground(parent.getDisplay().getSystemColor(SWT.COLOR_BLUE));
		FontData[] fdata = label.getFont().getFontData();
		FontData fd = fdata[0];
		fd.setStyle(fd.getStyle());
		// The font copies the label's first font data with its style unchanged; it is created
		// here, so this code owns it and must dispose of it.
		final Font labelFont = new Font(label.getDisplay(),fd);
		label.setFont(labelFont);
		// Disposing the font together with the label ties its lifetime to the widget that uses it.
		label.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				labelFont.dispose();
			}
		});
		
		label.setText(
			"The contents of this file are viewed using the Prompt Manager View.\n"
				+ "Select Prompt Manager from the right context menu.");
		GridData gdg = new GridData();
		gdg.horizontalAlignment = GridData.CENTER;
		gdg.horizontalIndent = 25;

		label.setLayoutData(gdg);
		
		//open up the prompt manager view.
		try {     
			IWorkbenchPage page = PlatformUI.getWorkbench()
					.getActiveWorkbenchWindow().getActivePage();
			if (page instanceof IWorkbenchPage) {
				
				IViewPart viewPart = page.findView("com.ibm.voicetools.audiomanager.PromptView");
				if (viewPart != null) {

					// Refill the tables of the open view
					try {							
						// The refill runs only when the view is already open; if the manifest
						// cannot be loaded, the failure is logged.
						PromptView.tabletree.removeAll();
						PromptView.table.removeAll();
						PromptView.populateTheTable();
					} catch (Exception e) {
						Log.log(this, "No prompt manifest file loaded.");
					}
				}
				// This runs whether or not the view was found, so it opens the view when it is
				// closed.
				page.showView("com.ibm.voicetools.audiomanager.PromptView"); // make sure the
															// view is open and
															// showing
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Saves the contents of this part.
	 */
	public void doSave(IProgressMonitor progressMonitor) {
	}
	/**
	 * @see IEditorPart#doSaveAs
	 */
	public void doSaveAs() {
	}
	/**
	 * @see IEditorPart#isDirty
	 */
	public boolean isDirty() {
		// Always false, so the workbench never asks to save this editor.
		return false;
	}
	/**
	 * @see IEditorPart#isSaveAsAllowed
	 */
	public boolean isSaveAsAllowed() {
		return false;
	}
	/**
	 * @see IWorkbenchPart#setFocus()
	 */
	public void setFocus() {
	}
}
