/*
 * Builds the main tab of a VoiceXML launch configuration dialog, where the user picks either a
 * workspace file or a URL as the source and sets a break-on-new-file option. createControl builds
 * two radio buttons, a text field for each source, a browse button and a checkbox, and the radio
 * handlers enable one source field while disabling the other. initializeFrom copies stored
 * attributes into the widgets, performApply writes widget state back, and isValid checks whichever
 * field is active. Every other method that touches a widget needs createControl to have run first,
 * since that is where the widgets are made.
 */
package com.ibm.voicetools.debug.vxml.ui.launcher;

import com.ibm.voicetools.debug.vxml.launcher.IVXMLLaunchConfigConstants;
import com.ibm.voicetools.debug.vxml.ui.DebugUIMessages;
import com.ibm.voicetools.debug.vxml.ui.VXMLUIModelPlugin;
import com.ibm.voicetools.debug.vxml.ui.VoiceXMLDebugImages;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.ui.help.WorkbenchHelp;

public class VoiceXMLLaunchMainTab
	extends AbstractLaunchConfigurationTab
{
	/**
	 * Entries are compared with endsWith against a lowercased name, so they must stay lowercase;
	 * for example "Main.VXML" becomes "main.vxml" and matches ".vxml". Both isValid (local files)
	 * and isValidURL (file: URLs) read this list.
	 */
	private String[] allowableExtensions = { ".vxm", ".vxml"};
	
	//	UI widgets
	protected Label fProjLabel;
	protected Label fLocalFileLabel;
	protected Text fLocalFileText;
	protected Text fLocalProjText;
	protected Button fProjButton;

	protected Label fMainLabel;
	protected Text fRemoteFileText;
	protected Button fProjBrowseButton;
	protected Button fFileBrowseButton;

	protected Button fLocalFileButton;
	protected Button fRemoteFileButton;
	protected Button fBreakOnNewFileButton;	

	protected static final String EMPTY_STRING = "";	
	
	/**
	 * @see ILaunchConfigurationTab#createControl(Composite)
	 */
	public void createControl(Composite parent)
	{
		WorkbenchHelp.setHelp(parent, "debug_main");
		Composite comp = new Composite(parent, SWT.NONE);
		setControl(comp);
		GridLayout topLayout = new GridLayout();
		comp.setLayout(topLayout);
		// Empty row
		createVerticalSpacer(comp, 1);

		// Both radio buttons are children of comp, so SWT treats them as one group and clicking
		// one deselects the other.
		fLocalFileButton = createRadioButton(comp, LauncherMessages.getString("VXMLMainTab.LocalFile") ); //$NON-NLS-1$
		fLocalFileButton.setToolTipText( LauncherMessages.getString("VXMLMainTab.LocalFileRadioButton.tooltip") ); //$NON-NLS-1$
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		fLocalFileButton.setLayoutData(gd);
		fLocalFileButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				handleLocalFileSelected();
			}
		});
		
		// File location
		Composite fileComp = new Composite(comp, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		fileComp.setLayout(layout);
		fileComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		fLocalFileText = new Text(fileComp, SWT.SINGLE | SWT.BORDER);
		fLocalFileText.setToolTipText( LauncherMessages.getString("VXMLMainTab.LocalFileEditControl.tooltip") ); //$NON-NLS-1$
		gd = new GridData(GridData.FILL_HORIZONTAL);
		// The indent sets the text field in under its radio button; the remote field uses the same
		// value.
		gd.horizontalIndent = 15;
		fLocalFileText.setLayoutData(gd);
		// Every keystroke asks the dialog to refresh, which runs isValid again and updates the
		// error message and buttons.
		fLocalFileText.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				updateLaunchConfigurationDialog();
			}
		});
		
		fFileBrowseButton = createPushButton(fileComp, LauncherMessages.getString("VXMLMainTab.BrowseLocal"), null); //$NON-NLS-1$
		fFileBrowseButton.setToolTipText( LauncherMessages.getString("VXMLMainTab.LocalFileBrowseButton.tooltip") ); //$NON-NLS-1$
		fFileBrowseButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				chooseVoiceXMLResource();
			}
		});
		
		//	<--- Remote stuff --->	
		createVerticalSpacer(comp, 1);
		fRemoteFileButton = createRadioButton(comp, LauncherMessages.getString("VXMLMainTab.RemoteFile")); //$NON-NLS-1$
		fRemoteFileButton.setToolTipText( LauncherMessages.getString("VXMLMainTab.RemoteFileRadioButton.tooltip") ); //$NON-NLS-1$
		fRemoteFileButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				handleRemoteFileSelected();
			}
		});
		
		fRemoteFileText = new Text(comp, SWT.SINGLE | SWT.BORDER);
		fRemoteFileText.setToolTipText( LauncherMessages.getString("VXMLMainTab.RemoteFileEditControl.tooltip") ); //$NON-NLS-1$
		gd = new GridData(GridData.FILL_HORIZONTAL);
		gd.horizontalIndent = 15;
		fRemoteFileText.setLayoutData(gd);
		fRemoteFileText.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				updateLaunchConfigurationDialog();
			}
		});	

		// Button for breaking on the first line of new files
		Composite execComp = new Composite(comp, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 1;
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		execComp.setLayout(layout);
		execComp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		createVerticalSpacer(execComp, 1);
		fBreakOnNewFileButton = new Button(execComp, SWT.CHECK);
		fBreakOnNewFileButton.setToolTipText( LauncherMessages.getString("VXMLMainTab.BreakOnNewFileButton.tooltip") ); //$NON-NLS-1$
		fBreakOnNewFileButton.setText( LauncherMessages.getString("VXMLMainTab.BreakOnNewFile") ); //$NON-NLS-1$
		fBreakOnNewFileButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				updateLaunchConfigurationDialog();
			}
		});
		// The checkbox is still created outside debug mode, only hidden, so initializeFrom and
		// performApply can read and write it in every mode.
		if (!isDebugMode())
		{
			fBreakOnNewFileButton.setVisible(false);	
		}
	}

	/**
	 * An empty source starts in local mode and fails isValid until the user enters a file. The
	 * temp workspace directory comes from the message bundle, not from user input.
	 */
	public void setDefaults(ILaunchConfigurationWorkingCopy config)
	{
		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_MODE_AUDIO, true);
		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_MODE_LOCAL, true);
		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_BREAK_ON_NEW_FILE, true);
		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_DELETE_TEMP_WORKSPACE_ON_TERMINATE, true);
		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_TEMP_WORKSPACE_DIR, LauncherMessages.getString("tempWorkspaceBaseDirectory")); //$NON-NLS-1$
		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_VXML_SOURCE, EMPTY_STRING);		
		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_DISPLAY_AGGREGATOR_SOURCE, false);		
	}

	/**
	 * @see ILaunchConfigurationTab#initializeFrom(ILaunchConfiguration)
	 */
	public void initializeFrom(ILaunchConfiguration config)
	{
		// These fallbacks match setDefaults, so a configuration missing an attribute shows the
		// same state as a fresh one.
		boolean breakOnNewFile = true;
		boolean deleteWorkSpaceDirectory = true;
		boolean isLocal = true;
		String vxmlSource = EMPTY_STRING;
		try
		{
			breakOnNewFile = config.getAttribute(IVXMLLaunchConfigConstants.ATTR_BREAK_ON_NEW_FILE, true);
			isLocal = config.getAttribute(IVXMLLaunchConfigConstants.ATTR_MODE_LOCAL, true);
			deleteWorkSpaceDirectory = config.getAttribute(IVXMLLaunchConfigConstants.ATTR_DELETE_TEMP_WORKSPACE_ON_TERMINATE, true);
			vxmlSource = config.getAttribute(IVXMLLaunchConfigConstants.ATTR_VXML_SOURCE, EMPTY_STRING);
		}
		catch (CoreException ce)
		{
			// The finally block still runs after this return. The widgets are then filled from
			// whatever attributes were read before the failure, with the fallbacks for the rest.
			setErrorMessage(LauncherMessages.getString("VXMLMainTab.Exception_reading_configuration"));
			return;
		}
	
		finally
		{
			// Calling setSelection on a radio button neither fires a selection event nor clears
			// its partner. So both buttons are set explicitly, and the handler is called directly
			// to enable the matching controls.
			if (isLocal)
			{
				fLocalFileButton.setSelection(true);
				fRemoteFileButton.setSelection(false);
				// Only the active field gets the stored source; the other field keeps its previous
				// text.
				fLocalFileText.setText(vxmlSource);
				handleLocalFileSelected();
			}
			else
			{
				fRemoteFileButton.setSelection(true);
				fLocalFileButton.setSelection(false);
				fRemoteFileText.setText(vxmlSource);
				handleRemoteFileSelected();
			}
			// This runs after the handler, so the stored value replaces the true that
			// handleRemoteFileSelected forces. In remote mode the box still stays disabled.
			fBreakOnNewFileButton.setSelection(breakOnNewFile);
		}
	}

	/**
	 * @see ILaunchConfigurationTab#performApply(ILaunchConfigurationWorkingCopy)
	 */
	public void performApply(ILaunchConfigurationWorkingCopy config)
	{
		// Only the active field's text is saved, untrimmed, under the single source attribute; the
		// inactive field's text is dropped. The temp directory and delete flag are rewritten on
		// every apply, whatever was stored before.
		boolean isLocal = fLocalFileButton.getSelection();
		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_MODE_LOCAL, isLocal);
		if (isLocal)
		{
			config.setAttribute(IVXMLLaunchConfigConstants.ATTR_VXML_SOURCE, fLocalFileText.getText() );
		}
		else
		{
			config.setAttribute(IVXMLLaunchConfigConstants.ATTR_VXML_SOURCE, fRemoteFileText.getText() );
		}
		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_BREAK_ON_NEW_FILE, fBreakOnNewFileButton.getSelection() );				
		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_TEMP_WORKSPACE_DIR, LauncherMessages.getString("tempWorkspaceBaseDirectory")); //$NON-NLS-1$
		config.setAttribute(IVXMLLaunchConfigConstants.ATTR_DELETE_TEMP_WORKSPACE_ON_TERMINATE, true);		
	}

	/**
	 * @see ILaunchConfigurationTab#getName()
	 */
	public String getName()
	{
		return LauncherMessages.getString("VXMLMainTab.TabName");
	}

	/**
	 * @see ILaunchConfigurationTab#getImage()
	 */
	public Image getImage()
	{
		return VoiceXMLDebugImages.getImage("com.ibm.voicetools.debug.vxml.ui.vxml_obj.gif");
	}

	/**
	 * Shows the workspace tree filtered by TreeViewerFilter, and SelectionValidator disables OK
	 * unless the selection is a file. Because the dialog blocks, getResult is read after it closes
	 * and is null on cancel. The chosen file's workspace-relative path, for example
	 * "/Proj/main.vxml", goes into the local field. Its modify listener then triggers validation.
	 */
	protected void chooseVoiceXMLResource()
	{
		ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(
												getShell(), new TreeLabelProvider(), new TreeContentProvider() );
		dialog.setTitle( DebugUIMessages.getString("Open_10") ); //$NON-NLS-1$
		dialog.addFilter(new TreeViewerFilter());
		dialog.setDoubleClickSelects(true);
		dialog.setAllowMultiple(false);
		dialog.setInput(ResourcesPlugin.getWorkspace().getRoot());
		dialog.setEmptyListMessage( DebugUIMessages.getString("There_are_no_valid_files_in_the_workspace._11") ); //$NON-NLS-1$
		dialog.setMessage( DebugUIMessages.getString("Select_a_VoiceXML_application_12") ); //$NON-NLS-1$
		
		dialog.setBlockOnOpen(true);

		dialog.setValidator(new SelectionValidator());
		dialog.open();
		Object[] result = dialog.getResult();
		if ((result != null) && (result.length == 1))
		{
			IResource file = (IResource)result[0];
			fLocalFileText.setText(file.getFullPath().toString());
		}
	}

	/**
	 * The handler does nothing while the radio button itself is disabled. Local mode lets the user
	 * change the break option.
	 */
	protected void handleLocalFileSelected()
	{
		if (fLocalFileButton.getEnabled() == false)
			return;
		
		fLocalFileText.setEnabled(true);
		fFileBrowseButton.setEnabled(true);
	
		fRemoteFileText.setEnabled(false);
		fBreakOnNewFileButton.setEnabled(true);
		
		updateLaunchConfigurationDialog();	
	}

	/**
	 * Remote mode ticks the break option and locks it, so performApply always stores true for
	 * remote sources.
	 */
	protected void handleRemoteFileSelected()
	{
		if (fRemoteFileButton.getEnabled() == false)
			return;
		
		fLocalFileText.setEnabled(false);
		fFileBrowseButton.setEnabled(false);
		fRemoteFileText.setEnabled(true);
		
		// break on new file set to true when we're in remote mode
		fBreakOnNewFileButton.setSelection(true);
		fBreakOnNewFileButton.setEnabled(false);
		
		updateLaunchConfigurationDialog();
	}
	
	
	public void dispose()
	{
		super.dispose();
	}
	
	public boolean isValid(ILaunchConfiguration config)
	{
		// reset
		setErrorMessage(null);
		setMessage(null);

		boolean reset = true;
		String errorMessage = EMPTY_STRING;
		String fileName = EMPTY_STRING;	
		boolean result = false;
		boolean isLocal = true;
		
		isLocal = fLocalFileButton.getSelection();
		
		if (isLocal)
		{
			fileName = fLocalFileText.getText().trim();
		}
		else
		{
			fileName = fRemoteFileText.getText().trim();
		}
	
		// A field that is empty or holds only spaces is rejected with the same filename message as
		// a bad extension.
		if (fileName.length() > 0)
		{
			if (isLocal)
			{
				boolean valid = false;
				for (int i=0; i<allowableExtensions.length; i++)
				{
					if (fileName.toLowerCase().endsWith(allowableExtensions[i]) == true)
					{
						valid = true;
						break;
					}
				} 
					
				if (valid == false)
				{
					errorMessage = LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_Filename"); //$NON-NLS-1$
					setErrorMessage(errorMessage);
					return false;
				}
		
				// The resolved path serves only as an existence check and is not kept.
				String fullPath = getPathToWorkspaceFile(fileName);
		
				if (fullPath == null)
				{
					errorMessage = LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_Filename"); //$NON-NLS-1$
					setErrorMessage(errorMessage);
					return false;
				}
				else
				{
					return true;
				} 
			}
			else
			{
				errorMessage = isValidURL(fileName);
				if (errorMessage != null)
				{
					setErrorMessage(errorMessage);
					return false;
				}
				else
				{
					return true;
				}						
			} 
		}
		else
		{
			errorMessage = LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_Filename"); //$NON-NLS-1$
			setErrorMessage(errorMessage);
			return false;
		}	
	}

	/**
	 * Saving uses the same checks, so an invalid source blocks saving and also sets the tab's
	 * error message.
	 */
	public boolean canSave()
	{
		return isValid(null);
	}

	/**
	 * If any selected element is not an IFile (a folder or project, for example), the dialog gets
	 * an error status. An empty selection skips the loop and gets OK.
	 */
	protected class SelectionValidator
		implements ISelectionStatusValidator
	{
		public IStatus validate(Object[] selection)
		{
			for (int i=0; i<selection.length; i++)
			{
				if (!(selection[i] instanceof IFile))
					return new Status(IStatus.ERROR, VXMLUIModelPlugin.getUniqueIdentifier(), IStatus.ERROR,
						DebugUIMessages.getString("Invalid_selection_15"), null);
			}
			return new Status(IStatus.OK, VXMLUIModelPlugin.getUniqueIdentifier(),  IStatus.OK,
				DebugUIMessages.getString("Click_OK_to_continue._16"), null);
		}
	}
	
	/**
	 * Returns null when the URL is acceptable, otherwise a message to show. Any URL other than
	 * file: is only checked for syntax. A file: URL must also end in an allowed extension and open
	 * as a stream, which proves it is readable; the stream is closed right away.
	 */
	protected String isValidURL(String url)
	{
		URL theURL;
		boolean valid = true;
		String returnMessage = null;
		try
		{
			theURL = new URL(url);
			// The prefix test is case-sensitive on the original text, while the extension test
			// below uses the lowercased text.
			if (url.startsWith("file:"))
			{
				valid = false;
				for (int i=0; i<allowableExtensions.length; i++)
				{
					if (url.toLowerCase().endsWith(allowableExtensions[i]) == true)
					{
						valid = true;
						break;
					}
				}
				if (valid == false)
				{
					returnMessage = LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_Filename"); //$NON-NLS-1$
					return returnMessage;
				}
				InputStream is=theURL.openStream();
				if (is == null)
				{
					returnMessage = LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_URL"); //$NON-NLS-1$
					return returnMessage;
				}
				else
				{
					is.close();
				}
			}
		}
		catch (MalformedURLException mue)
		{
			returnMessage = LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_URL"); //$NON-NLS-1$
		}
		catch (IOException ioe)
		{
			returnMessage = LauncherMessages.getString("VXMLMainTab.Invalid_VoiceXML_URL"); //$NON-NLS-1$
		}
		return returnMessage;
	}

	/**
	 * Returns the file system path of a workspace-relative path. It returns null when no such
	 * resource exists (phantoms are excluded) or when the resource has no local file system
	 * location.
	 */
	protected String getPathToWorkspaceFile(String path)
	{
		IResource r = ResourcesPlugin.getWorkspace().getRoot().findMember(path, false);
		if (r == null)
			return null;
		IPath p = r.getLocation();
		if (p == null)
			return null;
		return p.toOSString();
	}
	
	/**
	 * Replaces every occurrence, resuming the search just past each inserted replacement, so a
	 * replacement that contains the search text is not matched again. Example: replace("aXbX",
	 * "X", "YY"): match at 1 gives "aYYbX" with i=3; match at 4 gives "aYYbYY" with i=6; no
	 * further match, so the result is "aYYbYY".
	 */
	protected String replace(String text, String searchString, String replacementString)
	{
		StringBuffer result= new StringBuffer(text);
		int i= 0;
		int i2 = 0;
		boolean changed = true;
		
		while (changed)
		{
			if ((i2 = result.toString().indexOf(searchString, i)) >= 0)
			{								
				result.replace(i2,  i2 + searchString.length(), replacementString);
				i = i2 + replacementString.length();
			}
			else
			{
				changed = false;
			}
		} 
		return result.toString();
	}
	
	/**
	 * The mode string is compared exactly, so only "debug" counts; a run-mode dialog hides the
	 * break checkbox.
	 */
	protected boolean isDebugMode()
	{
		ILaunchConfigurationDialog lcDialog = this.getLaunchConfigurationDialog();
		String theMode = lcDialog.getMode();		 
		boolean isDebugMode = theMode.equals("debug");
		return isDebugMode;
	}
}
