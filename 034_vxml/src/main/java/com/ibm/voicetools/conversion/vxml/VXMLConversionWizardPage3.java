/*
 * Shows the files chosen on the selection page, offers a checkbox that sets the wizard's TTS flag,
 * and converts those files. createList takes the selection vector from the wizard, so
 * createControl must run before processSelections. process runs getRunnable in the wizard
 * container on a forked, non-cancelable thread, and the runnable calls processSelections. For each
 * file, processSelections builds a path under a per-project target directory, asks through
 * queryOverwrite before replacing an existing target, converts with ConversionUtils, then stores
 * the results in finalResults and refreshes the workspace. promptForModifiedFile offers to save a
 * dirty editor that is open on one of the files.
 */
package com.ibm.voicetools.conversion.vxml;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import org.eclipse.core.internal.resources.ResourceException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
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

public class VXMLConversionWizardPage3 extends WizardPage implements IOverwriteQuery {

	private VXMLConversionWizard conversionWizard;

	private Vector selections = new Vector();

	/**
	 * Null until processSelections finishes its loop; after that it holds the list collected by
	 * ConversionUtils.
	 */
	protected Vector finalResults;

	/**
	 * Name of the directory inside each project where converted files are placed, taken from the
	 * message bundle.
	 */
	String VXML2TargetDir =	Messages.getString("VXMLConversionWizardPage3.targetdirectory");

	/**
	 * Used only for the on-disk target path; workspace-style paths use '/'.
	 */
	String fileSeparator = System.getProperty("file.separator");

	public VXMLConversionWizardPage3(String pageName,
									 String title,
									 ImageDescriptor titleImage,
									 VXMLConversionWizard conversionWizard) {
		super(pageName, title, titleImage);
		this.conversionWizard = conversionWizard;

		setPageComplete(true);
	}

	public void createControl(Composite parent) {

		WorkbenchHelp.setHelp(
			parent,
			"com.ibm.voicetools.sed.editor.doc.conversionvxml_summary");

		// create the top level composite for this dialog page
		GridLayout topLevelLayout = new GridLayout(1, true);

		Group group =
			createGroup(
				parent,
				Messages.getString("VXMLConversionWizardPage3.grouplabel"));
		group.setLayout(topLevelLayout);

		if (conversionWizard.getPage3Start())
			createLabel(
				group,
				Messages.getString("VXMLConversionWizardPage3.page3start.description"));
		else
			createLabel(
				group,
				Messages.getString("VXMLConversionWizardPage3.description"));
		// Reuses the page 2 message keys for the checkbox text and tooltip.
		createCheckBox(
			group,
			Messages.getString("VXMLConversionWizardPage2.checkbox"),
			Messages.getString("VXMLConversionWizardPage2.checkboxTooltip"));
		createList(group);

		setControl(group);

	}

	private Group createGroup(Composite parent, String text) {
		Group group = new Group(parent, SWT.NONE);
		// Add the widgets to the group
		group.setLayout(new GridLayout());
		group.setText(text);
		group.setLayoutData(
			new GridData(GridData.FILL_HORIZONTAL));
		return group;
	}

	private Label createLabel(Composite parent, String text) {
		Label label = new Label(parent, SWT.WRAP);
		label.setText(text);
		GridData gridData =
			new GridData(GridData.FILL_BOTH);
		gridData.widthHint = 0;
		label.setLayoutData(gridData);
		return label;
	}

	private Button createCheckBox(
		Composite parent,
		String title,
		String tooltip) {
		Button ttsCheckbox = new Button(parent, SWT.CHECK);
		ttsCheckbox.setText(title);
		ttsCheckbox.setLayoutData(
			new GridData(GridData.VERTICAL_ALIGN_END));
		ttsCheckbox.setToolTipText(tooltip);
		ttsCheckbox.addSelectionListener(new SelectionListener() {
			public void widgetSelected(SelectionEvent evt) {

				Button bttsCheckbox = (Button) evt.widget;

				// The wizard holds the TTS flag; this page only mirrors the box into it and reads
				// nothing back, so a newly built box starts unchecked.
				if (bttsCheckbox.getSelection())
					conversionWizard.setTTSSelected(true);
				else
					conversionWizard.setTTSSelected(false);

			}

			public void widgetDefaultSelected(SelectionEvent evt) {
			}
		});

		return ttsCheckbox;
	}

	private List createList(Composite parent) {

		List listOfAppFiles = new List(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);

		// Replaces this page's initial empty vector with the wizard's; processSelections iterates
		// whatever is assigned here.
		selections = conversionWizard.getSelectionArrayPage2();

		if (!selections.isEmpty()) {
			for (int i = 0; i < selections.size(); i++) {

				// Entries are workspace full paths such as /project/folder/file.
				listOfAppFiles.add(
					(((IFile) selections.elementAt(i)).getFullPath()).toString());

			}

		}

		GridData gridData =
			new GridData(GridData.FILL_BOTH);
		gridData.widthHint = 0;
		gridData.heightHint = 20;
		listOfAppFiles.setLayoutData(gridData);

		return listOfAppFiles;
	}

	/**
	 *
	 * @see org.eclipse.jface.wizard.IWizardPage#canFlipToNextPage()
	 */
	public boolean canFlipToNextPage() {
		// Next is always allowed, whether or not conversion has run.
		return true;
	}

	/**
	 *
	 * @see org.eclipse.jface.wizard.IWizardPage#getNextPage()
	 */
	public IWizardPage getNextPage() {
		return conversionWizard.getFourthPage();
	}

	/**
	 *
	 * @see org.eclipse.jface.wizard.IWizardPage#getPreviousPage()
	 */
	public IWizardPage getPreviousPage() {
		return conversionWizard.getSecondPage();
	}

	// ---------------------------------------------------------------------------

	public void processSelections(IProgressMonitor monitor) {
		try {
			// The answer carries across files: once it is ALL or NOALL no further prompt appears,
			// while YES, NO or CANCEL cover one file and the next existing target asks again.
			String overwrite = "";
			ConversionUtils utils = new ConversionUtils();

			for (int i = 0; i < selections.size(); i++) {

				// The trailing '/' makes the length also cover the separator after the project
				// name.
				String rawProjectName = ((IFile) selections.elementAt(i))
					.getProject().getName()
					+ '/';
				String sourceFilePath = ((IFile) selections
					.elementAt(i)).getFullPath().toString();
				String sourceFilePathLocation = ((IFile) selections
					.elementAt(i)).getLocation().toString();
				String projectName = ((IFile) selections.elementAt(i))
					.getProject().getLocation().toString();
				((IFile) selections.elementAt(i))
					.getName();
				String projectRelativePath = ((IFile) selections
					.elementAt(i)).getProjectRelativePath().toString();

				// Example: project demo with file /demo/src/a.vxml gives rawProjectName "demo/" of
				// length 5, so substring(0, 6) is "/demo/", the +1 covering the leading slash;
				// with target directory T the shown path is /demo/T/src/a.vxml.
				String targetFilePathProjectName = sourceFilePath
					.substring(0, rawProjectName.length() + 1);
				String targetFilePath = targetFilePathProjectName + VXML2TargetDir
					+ '/' + projectRelativePath;

				File sourceFile = new File(sourceFilePathLocation);
				// The real file lives at the project's file-system location plus T and the same
				// project-relative path; the workspace-form targetFilePath only feeds the
				// overwrite dialog.
				File targetFile = new File(projectName + fileSeparator + VXML2TargetDir
					+ fileSeparator + projectRelativePath);

				if (targetFile.exists()) {
					if ((overwrite.compareTo("ALL") != 0)
						&& (overwrite.compareTo("NOALL")) != 0) {

						monitor.setTaskName(Messages.getString("Monitor.displayoverwrite"));
						monitor
							.subTask(Messages.getString("Monitor.waitforuserinput"));
						// The dialog runs on the UI thread while this worker waits, and then the
						// task name is restored.
						overwrite = queryOverwrite(targetFilePath);
						monitor.setTaskName(Messages.getString("Monitor.converting"));
					}

					if ((overwrite.compareTo("YES") == 0)
						|| (overwrite.compareTo("ALL") == 0)) {
						monitor.subTask(sourceFilePath);
						// The existing target is deleted before convertFile is called with it.
						targetFile.delete();
						utils.convertFile(
							sourceFile,
							targetFile,
							sourceFilePath);
					} else {
						// Declined or cancelled files are reported to ConversionUtils instead of
						// being converted.
						utils.fileConversionStatus(
							sourceFilePath,
							false,
							true,
							null);
					}
				} else {
					monitor.subTask(sourceFilePath);
					utils.convertFile(sourceFile, targetFile, sourceFilePath);
				}

			}

			finalResults = utils.getFinalResults();

			// refresh the workspace root
			try {
				// Files written straight to disk become visible as workspace resources only after
				// this refresh; a ResourceException here is ignored, and finalResults is already
				// set by then.
				ResourcesPlugin.getWorkspace().getRoot()
					.refreshLocal(IResource.DEPTH_INFINITE, monitor);
				
			} catch (ResourceException e1) {
				
			}
		} catch (Exception e2) {

			// Any other exception skips the remaining files and the finalResults assignment;
			// monitor.done still runs afterwards.
			e2.printStackTrace();
		}
		monitor.done();
		Object obj = null;
	}


	public IRunnableWithProgress getRunnable() {
		return new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException , InterruptedException {

				// A null monitor is replaced so processSelections can use it without checks.
				if (monitor == null)
					monitor = new NullProgressMonitor();
				// UNKNOWN total work, because progress is shown only through task and subtask
				// names.
				monitor.beginTask(Messages.getString("Monitor.converting"),
								  IProgressMonitor.UNKNOWN);
				processSelections(monitor);
			}
		};
	}

	public void process(){
		// Blocks until the runnable ends; fork=true runs it off the UI thread, which is why
		// queryOverwrite uses syncExec, and cancelable=false.
		try {
			((Wizard)conversionWizard).getContainer().run(
														 true,
														 false,
														  getRunnable());
		} catch (Exception e3) {
		}
	}


	// ---------------------------------------------------------------------------

	public String queryOverwrite(String targetFilePath) {
		final MessageDialog dialog =
			new MessageDialog(
				getContainer().getShell(),
				Messages.getString("VXMLConversionWizardOverWriteQuestion.dialogname"),
				null,
				Messages.getString("VXMLConversionWizardOverWriteQuestion.question")
					+ "\n\n"
					+ targetFilePath,
				MessageDialog.QUESTION,
				new String[] {
					IDialogConstants.YES_LABEL,
					IDialogConstants.YES_TO_ALL_LABEL,
					IDialogConstants.NO_LABEL,
					IDialogConstants.NO_TO_ALL_LABEL },
				0);
		// Index i matches button i above, because MessageDialog returns the pressed button's index
		// as its return code.
		final String[] response = {
			"YES",
			"ALL",
			"NO",
			"NOALL" };

		// syncExec runs open() on the display thread and waits, so getReturnCode below reads the
		// finished answer.
		getContainer().getCurrentPage().getControl().getDisplay().syncExec(
			new Runnable() {
			public void run() {
				dialog.open();
			}
		});
		int result = dialog.getReturnCode();
		// A negative code yields CANCEL, which processSelections handles like NO for this file
		// only.
		if (result < 0)
			return "CANCEL";
		else
			return response[result];
	}

	/**
	 * Scans every dirty editor in every workbench window and page. At the first file-backed one
	 * editing a file in the vector, it asks whether to save; yes saves without another prompt and
	 * returns true, no returns false. With no such editor it returns true, so false means only
	 * that the user declined to save.
	 */
	public boolean promptForModifiedFile(Vector files){

		IWorkbenchWindow windows[] =	PlatformUI.getWorkbench().getWorkbenchWindows();
		boolean modified = false;
		for (int x = 0; x < windows.length; x++) {
				// Get workbench pages
				IWorkbenchPage pages[] = windows[x].getPages();
				for (int i = 0; i < pages.length; i++) {
					IEditorPart parts[] = pages[i].getDirtyEditors();

					for (int y = 0; y < parts.length; y++) {

						IEditorInput editorInput = parts[y].getEditorInput();
						if (editorInput instanceof IFileEditorInput) {
							// The editor's file is compared by equals with each entry; modified is
							// never reset, and once it is set the prompt follows right away.
							for (int z = 0; z < files.size(); z++) {
							IResource file = ((IFileEditorInput) editorInput).getFile();
							IFile tempFile = (IFile)files.elementAt(z);
							boolean fileComparison = file.equals(tempFile);
							if (fileComparison) {
								if (parts[y].isDirty())
									modified = true;
							}
							}
							if (modified) {
								if (MessageDialog.openQuestion(getContainer().getShell(),
									Messages.getString("VXMLConversionWizardPage3.DirtyDialogName"),
									Messages.getString("VXMLConversionWizardPage3.DirtySaveMsg"))){
									pages[i].saveEditor(parts[y],false);
									return true;
								}
								else
									return false;
							}			
						}
				}
			}
		}
		return true;
	}


	/**
	 * Null before processSelections has assigned it.
	 */
	protected Vector getFinalResults(){

		return finalResults;
	}
}
