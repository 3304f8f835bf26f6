package com.ibm.voicetools.conversion.grammar;

import com.ibm.voicetools.grammar.converter.GrammarABNF;
import com.ibm.voicetools.grammar.converter.GrammarJSGF;
import com.ibm.voicetools.grammar.converter.GrammarSRGXML;
import com.ibm.voicetools.grammar.converter.SyntaxException;
import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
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

/**
 * Summary page of the conversion wizard; performs the conversion.
 *
 */
public class GrammarConversionWizardPage4 extends WizardPage implements IOverwriteQuery 
{
	private GrammarConversionWizard conversionWizard;

	private Vector selections = new Vector();
	
	protected Vector finalResults;

	boolean ABNFSelected = false;
	boolean XMLSelected = false;

    InputStreamReader is;
    OutputStreamWriter ow;

	/**
	 * Name of the folder under each project root that receives the converted files.
	 */
	String GrammarTargetDir = Messages.getString("GrammarConversionWizardPage4.targetdirectory");  //$NON-NLS-1$
	
    String fileSeparator = System.getProperty("file.separator"); //$NON-NLS-1$
    
	public GrammarConversionWizardPage4(String pg4Name,
										String pg4Title,
										ImageDescriptor pg4TitleIcon,
										GrammarConversionWizard theWizard)		
	{
		super(pg4Name, pg4Title , pg4TitleIcon);
	
		conversionWizard = theWizard;
		
		// This is the summary page, so it is complete from the start.
		setPageComplete(true);		
	}

	
	/** 
	 * Create controls for page 4 */
	public void createControl(Composite parent) 
	{
		Composite compositePg3 = null;
		WorkbenchHelp.setHelp(parent, "com.ibm.voicetools.grammar.doc.conversiongrammar_summary");

		GridLayout pg4Layout = new GridLayout(1, true);
		
		compositePg3 = createGroup(parent, Messages.getString("GrammarConversionWizardPage4.grouplabel") ); //$NON-NLS-1$
		
		compositePg3.setLayout(pg4Layout);
		
		// retrieve ABNF/XML checkbox states

		ABNFSelected = conversionWizard.getABNFSelected();
		XMLSelected = conversionWizard.getXMLSelected();

		// The flags are read only when the controls are created, and processSelections depends on
		// them, so createControl must run first.
		if (ABNFSelected)
		{   
			createLabel(compositePg3, Messages.getString("GrammarConversionWizardPage4.ABNFdescription")); //$NON-NLS-1$
		}
		else if(XMLSelected)
		{
			createLabel(compositePg3, Messages.getString("GrammarConversionWizardPage4.XMLdescription")); //$NON-NLS-1$
		}
		
		//create list box here
		createList(compositePg3);
		
		setControl(compositePg3);
	}

	/**
	 *   Create Group, a composite with title label
	 *   parent - parent composite
	 *   text - title
	 *   returns - composite
	 *   */
	private Group createGroup(Composite parent, String text)
	{
		Group compositeP1 = new Group(parent, SWT.NONE);
		compositeP1.setLayout(new GridLayout());
		compositeP1.setText(text);
		compositeP1.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return compositeP1;
	}

	/**
	 *   Create label
	 *   parent - parent control
	 *   text - the text string
	 *   returns - the label
	 *   */
	private Label createLabel(Composite p, String text)
	{
		Label label = new Label(p, SWT.WRAP);
		label.setText(text);

		GridData widthData = new GridData(GridData.FILL_BOTH);

		// widthHint is used to indicate the minimum length of the label.
		// so, the minimum length should be 0 for the label to wrap.
		widthData.widthHint = 0;
		label.setLayoutData(widthData);
		return label;
	}

	/** 
	 * Create list box/file view control on this page of the wizard.
	 *  <p>
	 * Add all the files selected to this list box. */
	private List createList(Composite p) 
	{
		List listBox = null;
		listBox = new List(p, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);

		// Replaces the field with the wizard's vector; every element must be an IFile.
		selections = conversionWizard.getSelectionArrayPage2();
			
		if (!selections.isEmpty())
		{
			for(int i = 0; i < selections.size(); i++)
				listBox.add(((IFile)selections.elementAt(i)).getFullPath().toString());	
		}

		GridData listData = new GridData(GridData.FILL_BOTH);
		// Zero hints keep the list from dictating the page size; FILL_BOTH lets it take the
		// remaining space.
		listData.widthHint = 0;
		listData.heightHint = 0;
		listBox.setLayoutData(listData);
		
		return listBox;
	}

	public boolean canFlipToNextPage()
	{
		return true;
	}	
	
	public IWizardPage getNextPage()
	{
		return conversionWizard.getFifthPage();
	}
	
	public IWizardPage getPreviousPage()
	{
		// Back skips the file selection page when the wizard was started from the context menu.
		if(! conversionWizard.hasStartedFromContextMenu())
			return conversionWizard.getThirdPage();
		else
			return conversionWizard.getSecondPage();
	}

	public void processSelections(IProgressMonitor monitor)
	{
		try
		{
			IFile iFileVector = null;
			int syntaxError = 0;
			// Kept across files so that ALL or NOALL applies to the rest of the batch.
			String overwriteAnswer = ""; //$NON-NLS-1$
			int skipFile = 0;

			// This vector is to contain the selections chosen by the user from the wizard
			// It will also contain the "status" (pass, fail, etc.) for each of these files.
			finalResults = new Vector();
			
			GrammarABNF abnf = null;
			String extension = "";  //$NON-NLS-1$
			GrammarSRGXML srgxml = null;

			// ABNF takes precedence when both flags are set; with neither set, the extension stays
			// empty.
			if (ABNFSelected)
				extension = Messages.getString("FileExtension.ABNF"); //$NON-NLS-1$
			else if (XMLSelected)
				extension = Messages.getString("FileExtension.XML"); //$NON-NLS-1$

			String fullPath = ""; //$NON-NLS-1$
			
			for (int i = 0; i < selections.size(); i++)
			{
				try {	
					// The project name plus "/", used only for its length when building target.
					String proj = new StringBuffer().append(((IResource)((IFile)selections.elementAt(i)).getProject()).getName()).append('/').toString(); //$NON-NLS-1$
					fullPath  = ((IFile)selections.elementAt(i)).getFullPath().toString(); // /<projectName>/<src>/foo.xml
					String locationPath = ((IFile)selections.elementAt(i)).getLocation().toString(); // absolute location of the file
					String projectLocation = ((IResource)((IFile)selections.elementAt(i)).getProject()).getLocation().toString();
					String name = ((IFile)selections.elementAt(i)).getName(); // <name>.xml
					String pRP = ((IFile)selections.elementAt(i)).getProjectRelativePath().toString(); // <src>/foo.xml
					String fileExtension =((IFile)selections.elementAt(i)).getFileExtension(); //xml

					GrammarJSGF jsgf = new GrammarJSGF();
				
				    if (ABNFSelected)				
						abnf = new GrammarABNF();
					else if (XMLSelected)
						srgxml = new GrammarSRGXML();
						
					// getFileExtension has no dot, so only the extension letters are cut:
					// "foo.jsgf" becomes "foo." before the target extension is appended. For a
					// file with no extension, getFileExtension gives null, this line throws, and
					// the outer catch records the file as failed.
					StringBuffer newName = new StringBuffer(name.substring(0, name.length() - fileExtension.length()));
					// For fullPath "/p/src/foo.jsgf", proj is "p/" (length 2), so target starts
					// with "/p/", followed by the target folder, "/", "src/" and the new name.
					// target is used only in the overwrite prompt.
					newName.append(extension);
					// replace the .jsgf extension with the extension.
					String target = new StringBuffer(fullPath.substring(0, proj.length() + 1)).append(GrammarTargetDir).append("/") //$NON-NLS-1$
										.append( pRP.substring(0, pRP.length() - name.length()) ).append( newName.toString() ).toString();
										// This is used for display only!
					
					String encoding = jsgf.getEncoding(locationPath);
				    
				    // Falls back to the plug-in preference when the source file gives no encoding.
				    if (encoding == null) {
				        encoding = getEncodingFromPreferences();
				    }

					//write over the file or cancel if identical name file exists
					File sourceFile = new File(locationPath);
					
					// Same layout as the display path but on disk, under the project location. The
					// project-relative folder part keeps its "/" separators.
					File targetFile = new File(
							new StringBuffer()
							.append(projectLocation)
							.append(fileSeparator)
							.append(GrammarTargetDir)
							.append(fileSeparator)														 
							.append(pRP.substring(0, pRP.length() - name.length()) )
							.append(newName.toString())
							.toString());
					
					if (targetFile.exists())
					{
						// A YES, NO or CANCEL answer covers only the current file. ALL or NOALL
						// stays in overwriteAnswer for the rest of the loop and suppresses further
						// prompts.
						if (overwriteAnswer.compareTo("ALL") != 0 && overwriteAnswer.compareTo("NOALL") != 0)	 //$NON-NLS-1$ //$NON-NLS-2$
						{
							// Pop up the overwrite dialog
							monitor.setTaskName(Messages.getString("Monitor.displayoverwrite")); //$NON-NLS-1$
							monitor.subTask(Messages.getString("Monitor.waitforuserinput")); //$NON-NLS-1$
							// This runs on the worker thread started by process, so queryOverwrite
							// opens the dialog through syncExec.
							overwriteAnswer = queryOverwrite(target);
							monitor.setTaskName(Messages.getString("Monitor.converting")); //$NON-NLS-1$						
						}
											
						// CANCEL, NO and NOALL all lead to skipping the file.
						if (overwriteAnswer.compareTo("YES") == 0 || overwriteAnswer.compareTo("ALL") == 0) //$NON-NLS-1$ //$NON-NLS-2$
						{
			                monitor.subTask(fullPath);
			                //Make sure we delete the file if it exists
			                //so that we don't end up with a partially overwriten
			                //file.
							targetFile.getParentFile().mkdirs(); // all parent dirs
							is = new InputStreamReader(new FileInputStream(sourceFile), encoding);
						
							try
							{
								jsgf.read(is, true, conversionWizard.getTTSSelected());
								targetFile.delete();
								ow = new OutputStreamWriter(new FileOutputStream(targetFile), encoding);
							}
							catch(SyntaxException e)
							{
								syntaxError = 1;
								fileConversionStatus(fullPath, false, false, e.getMessage() );
								// On a syntax error the input stream is closed here, the existing
								// target is left untouched, and syntaxError keeps the write step
								// from running.
								is.close();
							}
							
						}
						else
						{
							skipFile = 1;
							fileConversionStatus(fullPath, false, true, null);
						}
					}
					else // File doesn't exist. Write out to target location.
					{
						monitor.subTask(fullPath);
						targetFile.getParentFile().mkdirs();// all parent dirs
						is = new InputStreamReader(new FileInputStream(sourceFile), encoding);
						ow = new OutputStreamWriter(new FileOutputStream(targetFile), encoding);
						
						try
						{
							jsgf.read(is, true, conversionWizard.getTTSSelected());
						}
						catch(SyntaxException e)
						{
							syntaxError = 1;
							fileConversionStatus(fullPath, false, false, e.getMessage() );
							is.close();
							ow.close();
							targetFile.delete();
						}
					}

					// Writing happens only for a file that parsed and was not skipped. A new
					// converter is built for each file and filled from the parsed JSGF.
					if (syntaxError == 0 && skipFile == 0)
					{
						if (ABNFSelected)
						{
							abnf.copyData(jsgf);
							abnf.write(ow);
						}
						else if (XMLSelected)
						{
							srgxml.copyData(jsgf);
							srgxml.write(ow);
						}

				   		fileConversionStatus(fullPath, true, false, null);
		                    
		                is.close();
		                ow.close();
					}
					//reset for next iteration
					syntaxError = 0;
					// Both flags live outside the loop, so they are reset here before the next
					// file.
					skipFile = 0;
			    }
 			    catch (Exception e)
				{
			    	// Any other failure for one file is recorded, and the loop moves on to the
			    	// next file.
			    	fileConversionStatus(fullPath, false, false, e.getMessage() );
			    	closeStreams();
				}
			}

			try
			{
				// Refreshes the whole workspace so that files written through java.io show up
				// there. A ResourceException at this step is ignored.
				ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, monitor);
			}
			catch (ResourceException x){}
		}
		catch (Exception x)
		{
			x.printStackTrace();
		}
	
		// Runs whether or not the conversion threw.
		monitor.done();
		IFile iFileVector = null;
	} // end processSelections method
		
	public IRunnableWithProgress getRunnable()
	{
		return new IRunnableWithProgress()
		{
			public void run(IProgressMonitor pm)
				throws InvocationTargetException, InterruptedException
			{
				// The container may pass null; a NullProgressMonitor keeps the later monitor calls
				// valid.
				if (pm == null) pm = new NullProgressMonitor();
				// UNKNOWN, because the number of files is not reported as work units.
				pm.beginTask(Messages.getString("Monitor.converting"), IProgressMonitor.UNKNOWN); //$NON-NLS-1$
				processSelections(pm);
			}
		};
	
		} // end getRunnable method 
	
	// Start the conversion in the wizard's container
	public void process()
	{
    	// fork true runs processSelections off the UI thread; cancelable false means the run
    	// cannot be cancelled from the container.
    	try
    	{
	    	// This is where the code for processing selections will be called
	    	conversionWizard.getContainer().run(true,false, getRunnable());
    	}
    	catch (Exception e) {}
	} // end process method


	/**
	 *  This method checks if conversion can be done. IOverwriteQuery.queryOverwrite(String)
	 *  queries users whether the file can be overwritten. It waits for user to respond yes, 
	 *  yes to all, no or no to all and returns the answer ("CANCEL" if the dialog was closed)
	 *  
	 * @param pathString
	 * @return overwrite answer
	 */
	public String queryOverwrite(final String pathString)
	{
		// The order matches the dialog buttons, so the return code indexes straight into this
		// array.
		String[] returnCodes = {"YES", "ALL", "NO", "NOALL"};  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

		final MessageDialog dialog = new MessageDialog(getContainer().getShell(),
											Messages.getString("GrammarConversionWizardOverWriteQuestion.dialogname"), //$NON-NLS-1$
											null,
											new StringBuffer().append(Messages.getString("GrammarConversionWizardOverWriteQuestion.question")) //$NON-NLS-1$
											.append("\n\n").append(pathString).toString(), //$NON-NLS-1$
											MessageDialog.QUESTION,
											new String[] {IDialogConstants.YES_LABEL, IDialogConstants.YES_TO_ALL_LABEL,
														  IDialogConstants.NO_LABEL, IDialogConstants.NO_TO_ALL_LABEL},
											0);
		getContainer().getCurrentPage().getControl().getDisplay().syncExec(new Runnable()
		{
			public void run()
			{
				dialog.open();
			}
		});
		// syncExec blocks until the dialog closes, so the return code is already set here.
		int code = dialog.getReturnCode();
		// Closing the dialog gives a negative code, which is answered as "CANCEL".
		return code < 0 ? "CANCEL":returnCodes[code]; //$NON-NLS-1$
	} // end queryOverwrite method

	/**
	 * Checks if a modified file is opened and opens up dialog box which prompts the user to save changes
	 * 
	 * @param selectedFiles
	 * @return saveStatus
	 */
	public boolean promptForModifiedFile(Vector selectedFiles)
	{
		// True when no selected file has a dirty editor or the user chose to save; false only when
		// the user declined.
		boolean saveStatus = true;
		boolean fileDirty = false;

		IEditorInput iei = null;
		IEditorPart iep[] = null;
		IWorkbenchPage iwp = null;

		IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
				
		for (int i=0; i<windows.length; i++)
		{	
			IWorkbenchPage[] pages= windows[i].getPages();
			
			for (int j=0; j<pages.length; j++)
			{
				iwp = pages[j];
				iep = iwp.getDirtyEditors();
				
				// Only the first dirty editor on a selected file is handled; the method returns
				// right after its prompt.
				for (int k=0; k<iep.length; k++)
				{	
					// Find out if the file chosen is in the selection from the wizard
					// and find out if it is the dirty file.
					iei = iep[k].getEditorInput();

					if (iei instanceof IFileEditorInput)
					{
						for (int l=0;l<selectedFiles.size(); l++)
						{
							if (((IResource)((IFileEditorInput) iei).getFile()).equals((IFile)selectedFiles.elementAt(l)))
							{
								// This is the dirty file that is opened.
								if (iep[k].isDirty())
									fileDirty = true;
							}
						}
					
						if (fileDirty)
						{
							// Prompt the user for whether he wants to save the dirty file 
							// only because it is a dirty file and the conversion is going 
							// to take place on this file!
							if (MessageDialog.openQuestion(getContainer().getShell(), 
										Messages.getString("GrammarConversionWizardPage4.DirtyDialogName"),   //$NON-NLS-1$
										Messages.getString("GrammarConversionWizardPage4.DirtySaveMsg"))) //$NON-NLS-1$
							{
								// saveEditor with false saves without a further confirmation,
								// since the user has already agreed.
								saveStatus = true;
								// Save the contents of the document on which the conversion will take
								// place because user might have cancelled the conversion for the 
								// overwrite.
								iwp.saveEditor(iep[k], false);
								return saveStatus;
							}
							else 
							{
								// user says NO to saving activeEditor
								saveStatus = false;
								return saveStatus;
							}								
						}// end fileDirty if statement
					} // end instance of (IFileEditorInput) if
				}// end loop through idp
			} // end loop through iwp
		} //end loop through windows
		return saveStatus;
	} // end promptForModifiedFile method

	/**
	 *   Closes the current input and output streams, ignoring close errors.
	 */
	private void closeStreams()
	{
		try { if (is != null) is.close(); } catch (IOException e) {}
		try { if (ow != null) ow.close(); } catch (IOException e) {}
	}

	/**
	 *   Gets the encoding currently set in the voice tools plug-in preferences.
	 */
    private String getEncodingFromPreferences()
	{
        // The cast assumes the plug-in with this id is a VoiceToolkitPlugin.
        VoiceToolkitPlugin plugin = (VoiceToolkitPlugin) Platform.getPlugin("com.ibm.voicetools.ide");
        return plugin.getCurrentEncoding();
    } // end getEncodingFromPreferences method

    

	/* 	
	 * Getter method Final Results
	 */
	protected Vector getFinalResults()
	{
		// Null until processSelections has run.
		return finalResults;
	}

	/* 
	 * This method stores the status for each file conversion. 
	 * Convenience method 
	 */
	public void fileConversionStatus(String fileFullPath, boolean passBoolean, boolean skipBoolean, String errorMsg)
	{
		// Each status is the message prefix plus the path. Failures add " --> " and the message,
		// which reads "null" when errorMsg is null. skipBoolean only counts when passBoolean is
		// false.
		if (passBoolean)
			finalResults.add(new StringBuffer(Messages.getString("Status.pass")).append(fileFullPath).toString()); //$NON-NLS-1$
		else if (!passBoolean && skipBoolean)
			finalResults.add(new StringBuffer(Messages.getString("Status.skipped")).append(fileFullPath).toString()); //$NON-NLS-1$
		else
			finalResults.add(new StringBuffer(Messages.getString("Status.fail")).append(fileFullPath).append(" --> ").append(errorMsg).toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	} // end fileConversionStatus method

} // end class GrammarConversionWizardPage4
