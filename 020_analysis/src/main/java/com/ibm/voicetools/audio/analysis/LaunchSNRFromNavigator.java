/*
 * Workbench action delegate that starts a file analysis on the resource picked in the Navigator.
 * selectionChanged stores the selection and enables the action only when at most one item is
 * selected. run then takes the first element as an IFile and passes its local file-system path to
 * SNR.LaunchFileAnalysis.
 */
package com.ibm.voicetools.audio.analysis;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IActionDelegate;

/**
 *
 * This is the class for launching a file analysis session from the Navigator
 */
public class LaunchSNRFromNavigator implements IActionDelegate, IExecutableExtension {

    private StructuredSelection selection;
    String actionId;  

    public void run(IAction action)
	{
	// Assumes selectionChanged has already stored a selection whose first element is an IFile;
	// with an empty selection, next() throws NoSuchElementException.
	IFile file=(IFile)selection.iterator().next();

	SNR.LaunchFileAnalysis(file.getLocation().toOSString(), null);
	}
	
    public void selectionChanged(IAction action, ISelection selection)
	{
	// The cast assumes the workbench always supplies a structured selection.
	this.selection = (StructuredSelection)selection;

	if( this.selection.size() > 1 ) 
	    action.setEnabled( false );
	else
	    action.setEnabled( true );
	}

    public void setInitializationData(IConfigurationElement config,
				      String propertyName, Object data)
	throws CoreException
	{
	actionId = config.getAttribute( "id" );
	}
}
