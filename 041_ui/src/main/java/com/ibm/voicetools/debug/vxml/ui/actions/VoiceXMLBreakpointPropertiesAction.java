/*
 * setActivePart, setActiveEditor and selectionChanged record the state that run works from, and a
 * selected breakpoint takes priority over the editor path. On the ruler path the dialog fills the
 * attributes map, and the breakpoint is built only on OK; creation failures are logged.
 */
package com.ibm.voicetools.debug.vxml.ui.actions;

import com.ibm.voicetools.debug.vxml.model.breakpoints.IVoiceXMLBreakpoint;
import com.ibm.voicetools.debug.vxml.model.breakpoints.VoiceXMLBreakpoint;
import com.ibm.voicetools.debug.vxml.model.breakpoints.VoiceXMLLineBreakpoint;
import com.ibm.voicetools.debug.vxml.ui.VXMLUIModelPlugin;
import com.ibm.voicetools.debug.vxml.ui.dialogs.VoiceXMLBreakpointPropertiesDialog;

import java.util.HashMap;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.debug.core.DebugException;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.source.IVerticalRulerInfo;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Opens the breakpoint properties dialog. On a VoiceXML breakpoint selected in the Breakpoints
 * view it edits that breakpoint; from the ruler of a VoiceXML editor it makes a line breakpoint
 * on the line last clicked, with the attributes the dialog hands back.
 */
public class VoiceXMLBreakpointPropertiesAction implements IObjectActionDelegate, IEditorActionDelegate {

	private IWorkbenchPart part;

	/**
	 * Null unless the first element of the last structured selection is a VoiceXML breakpoint.
	 */
	private IVoiceXMLBreakpoint breakpoint;

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		part = targetPart;
	}

	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		part = targetEditor;
	}

	public void selectionChanged(IAction action, ISelection selection) {
		Object first = selection instanceof IStructuredSelection ? ((IStructuredSelection) selection).getFirstElement() : null;
		breakpoint = first instanceof IVoiceXMLBreakpoint ? (IVoiceXMLBreakpoint) first : null;
	}

	public void run(IAction action) {
		if (breakpoint != null) {
			// Returning here means the ruler path never runs while a breakpoint is selected.
			new VoiceXMLBreakpointPropertiesDialog(part.getSite().getShell(), breakpoint).open();
			return;
		}
		if (!(part instanceof IEditorPart))
			return;
		// The editor input must adapt to a workspace resource and the part must offer ruler info;
		// otherwise nothing happens.
		IResource resource = (IResource) ((IEditorPart) part).getEditorInput().getAdapter(IResource.class);
		IVerticalRulerInfo ruler = (IVerticalRulerInfo) part.getAdapter(IVerticalRulerInfo.class);
		if (resource == null || ruler == null)
			return;
		HashMap attributes = new HashMap();
		attributes.put(VoiceXMLBreakpoint.SOURCE_NAME, resource.getFullPath().toString());
		// The ruler counts lines from zero while the marker's line number counts from one, so a
		// click on the first line, reported as 0, stores 1.
		attributes.put(IMarker.LINE_NUMBER, new Integer(ruler.getLineOfLastMouseButtonActivity() + 1));
		VoiceXMLBreakpointPropertiesDialog dialog = new VoiceXMLBreakpointPropertiesDialog(part.getSite().getShell(),
				VoiceXMLLineBreakpoint.VOICEXML_LINE_BREAKPOINT, attributes);
		// The dialog hands back its choices in this same attributes map, so the breakpoint is
		// built with them; Cancel creates nothing.
		if (dialog.open() == Window.OK) {
			try {
				new VoiceXMLLineBreakpoint(resource, attributes);
			} catch (DebugException e) {
				// Creation errors are only written to the log, and the user sees no message.
				VXMLUIModelPlugin.log(e);
			}
		}
	}
}
