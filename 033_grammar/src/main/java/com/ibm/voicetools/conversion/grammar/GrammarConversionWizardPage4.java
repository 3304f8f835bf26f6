/*
 * Lists the files about to be converted and converts each one: GrammarJSGF parses it, and
 * GrammarABNF or GrammarSRGXML writes it, chosen by flags taken from the wizard. createControl
 * copies the flags and the file vector from the wizard into fields that processSelections reads
 * later, so the page must be built before the conversion runs. process hands processSelections to
 * the wizard container on a forked thread. Because of that, the overwrite question is opened on
 * the UI thread through syncExec. Output goes into a target folder under each project that mirrors
 * the source's path in the project, and each file adds one pass, skip or fail line to
 * finalResults.
 */
package com.ibm.voicetools.conversion.grammar;

import com.ibm.voicetools.grammar.converter.GrammarABNF;
import com.ibm.voicetools.grammar.converter.GrammarJSGF;
import com.ibm.voicetools.grammar.converter.GrammarSRGXML;
import com.ibm.voicetools.grammar.converter.SyntaxException;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.IOverwriteQuery;
import org.eclipse.ui.help.WorkbenchHelp;

public class GrammarConversionWizardPage4 extends WizardPage implements IOverwriteQuery {
	private GrammarConversionWizard conversionWizard;
	/**
	 * Replaced in createList by the wizard's vector of IFile entries, which processSelections then
	 * converts.
	 */
	private Vector selections = new Vector();
	protected Vector finalResults;

	/**
	 * Copied from the wizard in createControl; when both are set, ABNF is checked first and wins.
	 */
	boolean ABNFSelected = false;
	boolean XMLSelected = false;
	/**
	 * Fields rather than locals, so the per-file catch in processSelections can close whichever
	 * streams are open.
	 */
	InputStreamReader is;
	OutputStreamWriter ow;
	/**
	 * Name of the folder, under each project's root, that receives converted files.
	 */
	String GrammarTargetDir = Messages.getString("GrammarConversionWizardPage4.targetdirectory");
	String fileSeparator = System.getProperty("file.separator");
	
public GrammarConversionWizardPage4(String pageName, String title, ImageDescriptor ttlImage, GrammarConversionWizard conversionWizard) {
	
	super(pageName, title, ttlImage);
	this.conversionWizard = conversionWizard;
	// Complete from the start, since the page only shows a summary and takes no input.
	setPageComplete(true);
	
}


public void createControl(Composite container) {

	WorkbenchHelp.setHelp(container, "com.ibm.voicetools.grammar.doc.conversiongrammar_summary");
	Composite parent = container;
	Composite topLevel = null;

	int columns = 1;
	boolean isEqual = true;
	GridLayout layout = new GridLayout(columns,isEqual); 
	
	topLevel = createGroup(parent, Messages.getString("GrammarConversionWizardPage4.grouplabel"));
	topLevel.setLayout(layout);

	ABNFSelected = conversionWizard.getABNFSelected();
	XMLSelected = conversionWizard.getXMLSelected();
	
	if (ABNFSelected) {
		createLabel(topLevel, Messages.getString("GrammarConversionWizardPage4.ABNFdescription"));
	} else if (XMLSelected) {
	    createLabel(topLevel, Messages.getString("GrammarConversionWizardPage4.XMLdescription"));
	}
	
	createList(topLevel);
    
	setControl(topLevel);

}

private Group createGroup(Composite parent, String title) {

	Group group = new Group(parent,SWT.NULL);
	GridLayout layout = new GridLayout(); 
	group.setLayout(layout);
	group.setText(title);
	GridData data = new GridData(GridData.FILL_HORIZONTAL);
	group.setLayoutData(data);
	return group;
	
}

private Label createLabel(Composite parent, String labelName) {
	Label label = new Label(parent,SWT.WRAP);
	label.setText(labelName);
	GridData descriptionLabel = new GridData(GridData.FILL_BOTH);
	// A zero width hint with SWT.WRAP makes the label wrap at the group's width instead of
	// widening the dialog to fit the text.
	descriptionLabel.widthHint = 0;
	label.setLayoutData(descriptionLabel);
	return label;
}

private List createList(Composite parent) {

	List list = new List(parent,SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
	// The wizard's vector is assumed non-null and to hold only IFile entries, since each is cast
	// when listed.
	selections = conversionWizard.getSelectionArrayPage2();
	if (!selections.isEmpty()) {
		for (int i = 0; i < selections.size(); i++) {
			list.add((((IFile)selections.elementAt(i)).getFullPath().toString()));
		}
	}
	GridData descriptionLabel = new GridData(GridData.FILL_BOTH);
	descriptionLabel.widthHint = 0;
	descriptionLabel.heightHint = 0;
	list.setLayoutData(descriptionLabel);
	return list;
}

@Override
public boolean canFlipToNextPage() {
	return true;
}

public IWizardPage getNextPage() {
	return conversionWizard.getFifthPage();
}

public IWizardPage getPreviousPage() {
	// From a selection the wizard began on page 2, so Back returns there; otherwise it returns to
	// page 3.
	if (conversionWizard.hasStartedFromContextMenu()) {
		return conversionWizard.getSecondPage();
	} else {
		return conversionWizard.getThirdPage();
	}
}

public void processSelections(IProgressMonitor monitor) {
	try {
		// Remembers the last overwrite answer; once it is ALL or NOALL, later existing targets are
		// handled without asking again.
		String overwriteall = "";
		String fullpath = "";
		String jsgfExtension = "";
		// avoidfile marks a parse failure and skip marks a declined overwrite; either one blocks
		// the write step, and both are reset after each file.
		int avoidfile = 0;
		int skip = 0;
		
		finalResults = new Vector();
		
		String targetPath    = "";
		String projName      = "";
		GrammarABNF abnf     = null;
		GrammarSRGXML srgxml = null;
		File f               = null;
		File outputFile      = null;
		
		if (ABNFSelected) {
			jsgfExtension = Messages.getString("FileExtension.ABNF");
		} else if (XMLSelected) {
			jsgfExtension = Messages.getString("FileExtension.XML");
		}
			
		for(int i = 0; i < selections.size(); i++) {
			try {
				projName = 	((IFile)selections.elementAt(i)).getProject().getName();
				projName = new StringBuffer().append(projName).append('/').toString();
				fullpath = ((IFile)selections.elementAt(i)).getFullPath().toString();
				String jsgfLoc   = ((IFile)selections.elementAt(i)).getLocation().toString();
				String projLoc   = ((IFile)selections.elementAt(i)).getProject().getLocation().toString();
				String name      = ((IFile)selections.elementAt(i)).getName();
				String projRelPath = ((IFile)selections.elementAt(i)).getProjectRelativePath().toString();
				String fileExtension = ((IFile)selections.elementAt(i)).getFileExtension();
				String encoding  = null;
	
				GrammarJSGF jsgf = new GrammarJSGF();
				
				if (ABNFSelected) {
					abnf = new GrammarABNF();
				} else if (XMLSelected) {
					srgxml = new GrammarSRGXML();
				}
	
				// Only the extension is cut, so the dot stays: "menu.jsgf" with extension "jsgf"
				// gives "menu.", and the format extension is appended right after it.
				String inputFileName = new StringBuffer().append(name.substring(0, name.length() - fileExtension.length())).toString();
				String outputFileName = new StringBuffer().append(inputFileName).append(jsgfExtension).toString();
				// Workspace path shown in the overwrite dialog. With fullpath
				// "/Proj/sub/menu.jsgf" and projName "Proj/" (length 5), substring(0, 6) is
				// "/Proj/". The target folder, "/", "sub/" and the output name are then appended.
				targetPath = new StringBuffer().append(fullpath.substring(0, projName.length() + 1)).append(GrammarTargetDir).append("/").append(projRelPath.substring(0, projRelPath.length() - name.length())).append(outputFileName).toString();
	
				// Uses the encoding found in the source file if there is one, else the toolkit's
				// preference, for both reading and writing.
				encoding = jsgf.getEncoding(jsgfLoc);
				if (encoding == null) {
					encoding = getEncodingFromPreferences();
				}
	
				f = new File(jsgfLoc);
				// File-system path with the same layout as targetPath, built from the project's
				// location and the platform separator.
				outputFile = new File(new StringBuffer().append(projLoc).append(fileSeparator).append(GrammarTargetDir).append(fileSeparator).append(projRelPath.substring(0, projRelPath.length() - name.length())).append(outputFileName).toString());
				if (outputFile.exists()) {
					// Asks only when no blanket answer has been given yet.
					if ((overwriteall.compareTo("ALL") != 0) && (overwriteall.compareTo("NOALL") != 0)) {
						monitor.setTaskName(Messages.getString("Monitor.displayoverwrite"));
						monitor.subTask(Messages.getString("Monitor.waitforuserinput"));
						overwriteall = queryOverwrite(targetPath);
						monitor.setTaskName(Messages.getString("Monitor.converting"));
					}
					// YES or ALL overwrite the file; NO, NOALL or CANCEL fall through to the skip
					// branch.
					if ((overwriteall.compareTo("YES") == 0) || (overwriteall.compareTo("ALL") == 0)) {
						monitor.subTask(fullpath);
						(new File(outputFile.getParent())).mkdirs();
						is = new InputStreamReader(new FileInputStream(f), encoding);
						try {
							jsgf.read(is, true, conversionWizard.getTTSSelected());
							outputFile.delete();
							ow = new OutputStreamWriter(new FileOutputStream(outputFile), encoding);
						} catch (SyntaxException se) {
							// This marks a syntax failure so the write step below is skipped for
							// this file; the existing target is left untouched.
							avoidfile = 1;
							fileConversionStatus(fullpath, false, false, se.getMessage());
							is.close();
						}
					} else {
						skip = 1;
						fileConversionStatus(fullpath, false, true, null);
					}
				} else {
					monitor.subTask(fullpath);
					(new File(outputFile.getParent())).mkdirs();
					is = new InputStreamReader(new FileInputStream(f), encoding);
					// Here the writer is opened before parsing, so on a syntax error it is closed
					// and the file it created is deleted.
					ow = new OutputStreamWriter(new FileOutputStream(outputFile), encoding);
					try {
						jsgf.read(is, true, conversionWizard.getTTSSelected());
					} catch (SyntaxException se) {
						avoidfile = 1;
						fileConversionStatus(fullpath, false, false, se.getMessage());
						is.close();
						ow.close();
						outputFile.delete();
					}			
				}// skip tag will be sighted as true if the user asks to skip an existing file
				// Copies the parsed grammar into the chosen writer, writes it, records a pass and
				// closes both streams.
				if (avoidfile == 0 && skip == 0) {
					if (ABNFSelected) {
						abnf.copyData(jsgf);
						abnf.write(ow);
					} else if (XMLSelected) {
						srgxml.copyData(jsgf);
						srgxml.write(ow);
					}	
					fileConversionStatus(fullpath, true, false, null);
					is.close();
					ow.close();
				}
				skip = 0;
				avoidfile = 0;
			} catch (Exception e) {
				// Any other exception is recorded as a fail for this file only, and the loop goes
				// on with the next file.
				fileConversionStatus(fullpath, false, false, e.getMessage());
				try { if (is != null) is.close(); } catch (Exception ce) { }
				try { if (ow != null) ow.close(); } catch (Exception ce) { }
			}
		}
		try {
			// The files are written with java.io, so the workspace is refreshed at full depth for
			// them to appear as resources.
			ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, monitor);
		} catch (ResourceException e) {
		}

	}
	catch (Exception e) {
		e.printStackTrace();
	}
	monitor.done();
}


public IRunnableWithProgress getRunnable() {
	
	return new IRunnableWithProgress() {
			public void run(IProgressMonitor progressMonitor) 
						throws InvocationTargetException, InterruptedException {
							
				// Lets the runnable work when the container passes no monitor.
				if (progressMonitor == null)
					progressMonitor = new NullProgressMonitor();               
				// The total is unknown because no per-file work count is reported.
				progressMonitor.beginTask(Messages.getString("Monitor.converting"), IProgressMonitor.UNKNOWN);
				processSelections(progressMonitor);
			}
		};
}


public void process() {
	try { 
		// fork is true and cancelable is false, so the conversion runs off the UI thread and
		// cannot be cancelled from the dialog.
		conversionWizard.getContainer().run(true, false, getRunnable());
	} catch(Exception e) {
	}
	
}


public String queryOverwrite(String pathString) {
	
	String[] MSG_OPTIONS = { IDialogConstants.YES_LABEL, IDialogConstants.YES_TO_ALL_LABEL, IDialogConstants.NO_LABEL,IDialogConstants.NO_TO_ALL_LABEL };
	// Parallel to MSG_OPTIONS: the index of the pressed button selects the answer string.
	final String[] RETURN_OPTIONS = { "YES","ALL","NO","NOALL"};
	
	final MessageDialog dialog = new MessageDialog( 
										getContainer().getShell(), 
										Messages.getString("GrammarConversionWizardOverWriteQuestion.dialogname"), null,
										(Messages.getString("GrammarConversionWizardOverWriteQuestion.question") + "\n\n" + pathString), 
										MessageDialog.QUESTION, 
										MSG_OPTIONS, 
										0); 

	(getContainer().getCurrentPage()).getControl().getDisplay().syncExec(
				new Runnable() { public void run() {
									// syncExec waits until open returns, so the conversion thread
									// pauses until the user answers.
									dialog.open();
								}
				});
	int retCode = dialog.getReturnCode();
	// A negative code means the dialog closed without a button; the caller then skips this file
	// and asks again at the next existing target.
	return retCode < 0 ? "CANCEL" : RETURN_OPTIONS[retCode]; //$NON-NLS-1$
}


// Offers to save a dirty editor holding one of the given files; returns false if the user declines
public boolean promptForModifiedFile(Vector selections) {
	// Walks every window, page and dirty editor. At the first dirty editor whose file is among the
	// selections, it asks once and returns at once, so each call saves at most one editor. When
	// nothing matches, it returns true without asking.
	boolean promptflag = false;
	
	IWorkbenchWindow[] iww = PlatformUI.getWorkbench().getWorkbenchWindows();
	for (int i = 0; i < iww.length; i++) {
		IWorkbenchPage[] wp = iww[i].getPages();
		for (int j = 0; j < wp.length; j++) {
			IEditorPart[] dirtyEditorList = wp[j].getDirtyEditors();
			for (int k = 0; k < dirtyEditorList.length; k++) {
				IEditorPart dp = dirtyEditorList[k];
				IEditorInput fileToBeSaved = dp.getEditorInput();
				if (fileToBeSaved instanceof IFileEditorInput) {	
					for (int a = 0; a < selections.size(); a++) {
						if (((IFileEditorInput)fileToBeSaved).getFile().equals((IFile)selections.elementAt(a)) &&
							(dp.isDirty())) {
							promptflag = true;
						}
					}
					if (promptflag) {
							if (MessageDialog.openQuestion(getContainer().getShell(),
					  			Messages.getString("GrammarConversionWizardPage4.DirtyDialogName"),
					  			Messages.getString("GrammarConversionWizardPage4.DirtySaveMsg"))) {
								// Passing false saves without a second confirmation.
								wp[j].saveEditor(dirtyEditorList[k], false);
								return true;
							} else {
								return false;
							}
					}
				}
			}
		}
	}
	return true;
}

	private String getEncodingFromPreferences() {
		// The toolkit plugin's current encoding is the fallback when the source file declares
		// none.
		VoiceToolkitPlugin plugin = (VoiceToolkitPlugin) Platform.getPlugin("com.ibm.voicetools.ide");
		return plugin.getCurrentEncoding();
	}


protected Vector getFinalResults() {
	return finalResults;
}


public void fileConversionStatus (String filename_full, boolean status, boolean skipped, String reason) {
	// There are three outcomes: pass, skipped (only when status is false) or fail. A fail appends
	// the reason after " --> ", and a null reason prints as "null". finalResults must already have
	// been created by processSelections.
	if (status) {
		finalResults.add(((new StringBuffer().append(Messages.getString("Status.pass")).append(filename_full)).toString()));
	} else if (!status && skipped) {
		finalResults.add(((new StringBuffer().append(Messages.getString("Status.skipped")).append(filename_full)).toString()));
	} else {
		finalResults.add(((new StringBuffer().append(Messages.getString("Status.fail")).append(filename_full).append(" --> ").append(reason)).toString()));
	}
}



}
