package com.ibm.voicetools.lexicon.util;

import java.io.File;
import java.util.Locale;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

import com.ibm.voicetools.ide.utilities.ToolsGotoResourceDialog;

/**
 * Writes pronunciations to a pronunciation file (a pool, a dictionary...).
 * A subclass writes its format in writeToFile and names the files it writes in
 * fileNames (through setFileName); this class asks for the file when none is
 * given, reports a failed write and refreshes the written files in the workspace.
 */
public abstract class PronunciationWriter {
	/** The files the last write touches; refreshed in the workspace after it. */
	protected String[] fileNames = null;
	private String[] validExtensions = null;
	private String dialogTitle;
	private String errorTitle;
	private static boolean cancelOnReplace = false;

	public PronunciationWriter(String dialogTitle, String errorTitle) {
		this.dialogTitle = dialogTitle;
		this.errorTitle = errorTitle;
	}

	/** File name patterns of this writer's files, e.g. "*.eci". */
	public void setValidExtensions(String[] extensions) {
		validExtensions = extensions;
	}

	public String[] getValidExtensions() {
		return validExtensions;
	}

	/** Set when the user declined every replacement of the last write. */
	public static void setCancelOnReplace(boolean cancel) {
		cancelOnReplace = cancel;
	}

	public static boolean getCancelOnReplace() {
		return cancelOnReplace;
	}

	protected void setFileName(String fileName) {
		fileNames = new String[] { fileName };
	}

	/** Writes the pronunciations to fileName; 0 on success, else an error code for getErrorMessage. */
	public abstract int writeToFile(Locale locale, String fileName, Pronunciation[] pronunciations, int response);

	public abstract String getErrorMessage(int errorCode);

	public int writePronunciationToFile(Locale locale, String fileName, Pronunciation[] pronunciations) {
		return writePronunciationToFile(locale, fileName, pronunciations, 0);
	}

	/**
	 * Writes the pronunciations to fileName; with no file name, the user picks
	 * one of this writer's files. Returns writeToFile's result, or -1 when no
	 * file is chosen.
	 */
	public int writePronunciationToFile(Locale locale, String fileName, Pronunciation[] pronunciations, int response) {
		setCancelOnReplace(false);
		Display display = Display.getCurrent();
		Shell shell = display != null ? display.getActiveShell() : null;
		if (fileName == null && display != null) {
			ToolsGotoResourceDialog dialog = new ToolsGotoResourceDialog(shell, validExtensions, dialogTitle);
			if (dialog.open() == Window.OK && dialog.getSelection() != null)
				fileName = dialog.getSelection().getLocation().toOSString();
		}
		if (fileName == null)
			return -1;
		setFileName(fileName);
		int result = writeToFile(locale, fileName, pronunciations, response);
		if (result != 0 && shell != null) {
			MessageBox box = new MessageBox(shell, SWT.ICON_ERROR | SWT.OK);
			box.setText(errorTitle != null ? errorTitle : "");
			String message = getErrorMessage(result);
			box.setMessage(message != null ? message : String.valueOf(result));
			box.open();
		}
		refresh();
		return result;
	}

	private void refresh() {
		for (int i = 0; fileNames != null && i < fileNames.length; i++) {
			try {
				IFile[] files = ResourcesPlugin.getWorkspace().getRoot()
						.findFilesForLocation(new Path(new File(fileNames[i]).getAbsolutePath()));
				for (int j = 0; j < files.length; j++)
					files[j].refreshLocal(IResource.DEPTH_ZERO, null);
			} catch (Exception e) {
				// no workspace: nothing to refresh
			}
		}
	}
}
