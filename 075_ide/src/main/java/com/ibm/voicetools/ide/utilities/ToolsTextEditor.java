package com.ibm.voicetools.ide.utilities;

import com.ibm.voicetools.ide.Log;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableContext;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.SaveAsDialog;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.texteditor.AbstractTextEditor;
import org.eclipse.ui.texteditor.DefaultRangeIndicator;
import org.eclipse.ui.texteditor.StatusTextEditor;

/**
 * Text editor based on StatusTextEditor with a line number ruler whose
 * visibility is kept in the preference store, and Save As support.
 */
public class ToolsTextEditor extends StatusTextEditor {
	/** Whether line numbers are shown */
	private boolean fLineNumbersEnabled = true;
	/**
	 * Constructor for ToolsTextEditor.
	 */
	public ToolsTextEditor() {
		super();
		// Adopt the workbench UI plugin's preference store when it is available; otherwise the
		// store set up by StatusTextEditor stays in place.
		Plugin plugin = Platform.getPlugin("org.eclipse.ui");
		if (plugin instanceof AbstractUIPlugin)
			setPreferenceStore(((AbstractUIPlugin) plugin).getPreferenceStore());
		initializeEditor();
	}
	/*
	 * @see IWorkbenchPart#createPartControl(Composite)
	 */
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);
		// The ruler state is restored only after the parent has built the controls, because the
		// vertical ruler is created there. Before that it is null and no toggle happens.
		setSourcePageLineNumberRuler();
	}
	/**
	 * Creates the vertical ruler to be used by this editor.
	 * <p>
	 * This implementation creates a <code>ToolsLineNumberRulerImpl</code>.
	 *
	 * @return the created vertical ruler
	 */
	protected IVerticalRuler createVerticalRuler() {
		return new ToolsLineNumberRulerImpl(this, 12);
	}
	/**
	 * Enables line numbers.
	 *
	 * @param on <code>true</code> enables line numbers,
	 * <code>false</code> disables line numbers
	 */
	public void enableLineNumbers(boolean on) {
		// This only sets the flag. The ruler is not redrawn and the setting is not stored;
		// toggleLineNumbers does both.
		fLineNumbersEnabled = on;
	}
	protected String getLineNumberPropertyKey() {
		// The key starts with Class.toString() of the runtime class, e.g. "class
		// com.ibm.voicetools.ide.utilities.ToolsTextEditor.lineNumberPropKey", so each subclass
		// keeps its own setting.
		return getClass().toString() + ".lineNumberPropKey";
	}
	/**
	 * Returns <code>true</code> if line numbers are enabled,
	 * <code>false</code> if line numbers are disabled.
	 *
	 * @return <code>true</code> if line numbers are enabled,
	 * <code>false</code> if line numbers are disabled
	 */
	public boolean hasLineNumbers() {
		return fLineNumbersEnabled;
	}
	/**
	 * Initialize editor: range indicator, context menu ids and help context.
	 */
	protected void initializeEditor() {
		setRangeIndicator(new DefaultRangeIndicator());
		setEditorContextMenuId("#TextEditorContext");
		setRulerContextMenuId("#TextRulerContext");
		setHelpContextId("org.eclipse.ui.text_editor_context");
	}
	/**
	 * @see StatusTextEditor#isSaveAsAllowed()
	 */
	public boolean isSaveAsAllowed() {
		return true;
	}
	/**
	 * @see StatusTextEditor#performSaveAs(IProgressMonitor)
	 */
	protected void performSaveAs(IProgressMonitor progressMonitor) {
		Shell shell = getSite().getShell();
		// Save As requires a file-based editor input for this cast to succeed.
		IFile originalFileResource = ((IFileEditorInput) getEditorInput()).getFile();
		SaveAsDialog saveAsDialog = new SaveAsDialog(shell);
		saveAsDialog.setOriginalFile(originalFileResource);
		saveAsDialog.open();
		IPath newFilePath = saveAsDialog.getResult();
		// A null result means the dialog was cancelled. Marking the monitor cancelled tells the
		// caller nothing was saved.
		if (newFilePath == null) {
			if (progressMonitor != null)
				progressMonitor.setCanceled(true);
			return;
		}
		// Create the new file resource
		IFile newFileResource = ResourcesPlugin.getWorkspace().getRoot().getFile(newFilePath);
		final IEditorInput newInput = new FileEditorInput(newFileResource);
		boolean success = false;
		try {
			// This is paired with changed() in the finally block, so the provider is notified
			// whether the save succeeds, fails or is cancelled.
			getDocumentProvider().aboutToChange(newInput);
			// ProgressDialog implements IRunnableContext
			IRunnableContext context = new ProgressMonitorDialog(shell);
			WorkspaceModifyOperation operation = new WorkspaceModifyOperation() {
				public void execute(IProgressMonitor monitor) throws CoreException {
					// The content of the document under the current input is written to the new
					// input, overwriting any existing file.
					getDocumentProvider().saveDocument(monitor, newInput, getDocumentProvider().getDocument(getEditorInput()), true);
				}
			};
			// The operation runs in the UI thread (fork false) and can be cancelled by the user.
			context.run(false, true, operation);
			success = true;
		} catch (InterruptedException x) {
		} catch (InvocationTargetException x) {
			MessageDialog.openError(
				shell,
				ToolsResources.getResourceString("Editor.error.save.title"),
				MessageFormat.format(ToolsResources.getResourceString("Editor.error.save.message"), new Object[] { x.getTargetException().getMessage()}));
		} finally {
			getDocumentProvider().changed(newInput);
			// The editor switches to the new file only after a completed save.
			if (success)
				setInput(newInput);
		}
		if (progressMonitor != null)
			progressMonitor.setCanceled(!success);
	}
	protected void saveLineNumbersEnabled() {
		boolean isEnabled = true;
		ToolsLineNumberRuler ruler = (ToolsLineNumberRuler) getVerticalRuler();
		// With no ruler yet, true is stored whatever the flag says.
		if (ruler != null) {
			isEnabled = hasLineNumbers();
		}
		try {
			IPreferenceStore store = getPreferenceStore();
			store.setValue(getLineNumberPropertyKey(), isEnabled);
			// Only a concrete PreferenceStore can be written to disk here; any other store just
			// keeps the value.
			if (store instanceof PreferenceStore) {
				((PreferenceStore) store).save();
			}
		} catch (IOException e) {
			Log.log(this, ("initializeEditor() " + e.getMessage()));
		}
	}
	public void setFocus() {
		super.setFocus();
		// The ruler width is recomputed on every focus, so it fits the current line count.
		updateLineNumberRuler();
	}
	protected void setSourcePageLineNumberRuler() {
		boolean isEnabled = true;
		IPreferenceStore store = getPreferenceStore();
		try {
			if (store instanceof PreferenceStore) {
				((PreferenceStore) store).load();
			}
			// An absent key reads as the store's boolean default, which in JFace is false unless a
			// default has been registered.
			isEnabled = store.getBoolean(getLineNumberPropertyKey());
		} catch (Exception e) {
			// If loading fails, isEnabled stays true.
			Log.log(this, "setSourcePageLineNumber() " + e.getMessage());
		}
		ToolsLineNumberRuler ruler = (ToolsLineNumberRuler) getVerticalRuler();
		// Toggle only when the stored state differs from the flag. The toggle also writes the
		// value back to the store.
		if (ruler != null && hasLineNumbers() != isEnabled) {
			toggleLineNumbers();
		}
	}
	/**
	 * Toggles line numbers on/off.
	 */
	protected void toggleLineNumbers() {
		enableLineNumbers(!hasLineNumbers());
		updateLineNumberRuler();
		saveLineNumbersEnabled();
	}
	/**
	 * Update the line number ruler.
	 */
	protected void updateLineNumberRuler() {
		// Rulers of any other type are left untouched.
		if (getVerticalRuler() instanceof ToolsLineNumberRuler) {
			ToolsLineNumberRuler lnr = (ToolsLineNumberRuler) getVerticalRuler();
			lnr.updateWidth();
			lnr.update();
		}
	}
}
