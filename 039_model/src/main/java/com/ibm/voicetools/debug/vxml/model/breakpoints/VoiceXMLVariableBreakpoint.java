/*
 * Implements a breakpoint that fires when a watched ECMAScript variable's string value differs
 * from a stored value. The variable name, that value and the source path live as attributes on a
 * workspace marker. The constructors create and fill that marker before anything else reads it.
 * The caller invokes checkBreakpoint with the running thread and current URL. A change, or a
 * DebugException or CoreException during the check, expires the breakpoint and returns true. Each
 * expiry change rewrites the marker message and notifies the debug breakpoint manager, as does
 * thread termination, which always expires it.
 */
package com.ibm.voicetools.debug.vxml.model.breakpoints;

import com.ibm.voicetools.debug.vxml.model.ECMAScriptVariable;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLDebugModelPlugin;
import com.ibm.voicetools.debug.vxml.model.VoiceXMLThread;

import java.text.MessageFormat;
import java.util.Map;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;

public class VoiceXMLVariableBreakpoint extends VoiceXMLBreakpoint 
											implements IVoiceXMLVariableBreakpoint
{
	public final static String VARMOD_NAME = 
		"com.ibm.voicetools.debug.vxml.model.attrib.varName"; //$NON-NLS-1$
	public final static String VARMOD_VALUE =
		"com.ibm.voicetools.debug.vxml.model.attrib.varValue"; //$NON-NLS-1$
	public final static String VARMOD_CONDITION_ENABLED =
		"com.ibm.voicetools.debug.vxml.model.attrib.varModConditionEnabled"; //$NON-NLS-1$
	
	/**
	 * Marker type used by the public constructor; subclasses can supply their own through the
	 * protected constructor.
	 */
	public final static String VOICEXML_VARMOD_BREAKPOINT =
		"com.ibm.voicetools.debug.vxml.model.VoiceXMLVarModBreakpointMarker"; //$NON-NLS-1$
	
	/**
	 * setSuspended writes property 1 to this variable while suspended and 0 otherwise, and does
	 * nothing while it is null.
	 */
	private ECMAScriptVariable watchVar = null;

	public VoiceXMLVariableBreakpoint() throws DebugException {
		super();
	}
	
	public VoiceXMLVariableBreakpoint(final IResource resource,
			final Map attributes) throws DebugException {
		this(resource, attributes, VOICEXML_VARMOD_BREAKPOINT);
	}
	protected VoiceXMLVariableBreakpoint(final IResource resource,
			final Map attributes, final String markerType) throws DebugException
	{
		super();
		run(new IWorkspaceRunnable()
		{
			public void run(IProgressMonitor monitor) throws CoreException
			{
				// The marker must be set first, because ensureMarker, setAttributes and
				// getMarkerMessage all read it.
				setMarker(resource.createMarker(markerType));

				ensureMarker().setAttributes(attributes);
				register(true);
				setExpired(false);
				// Runs after the attributes are copied, since the message embeds the source name,
				// variable name and value taken from them.
				setAttribute(IMarker.MESSAGE, getMarkerMessage());
			}
		});
	}

	public String getVarModConditionMessage() throws CoreException
	{
		if (isVarModConditionEnabled())
		{
			// For example, name "count" and value "3" are substituted into the localized template.
			// The null branch is unreachable here because isVarModConditionEnabled always returns
			// true.
			return MessageFormat.format(
				VoiceXMLBreakpointMessages.getString("VXMLVariableBreakpoint.markerMessage"), //$NON-NLS-1$
				new Object[] { getVarName(), getVarValue() });
		}
		return null;
	}

	protected String getMarkerMessage() throws CoreException
	{
		// StringBuffer appends a null String as "null", so a missing source name or condition text
		// shows up literally.
		String message = new StringBuffer().append(getSourceFile()).append(
				getVarModConditionMessage()).toString();
		if (isExpired())
		{
			message = new StringBuffer()
			.append(message)
			.append(
					VoiceXMLBreakpointMessages.getString("VXMLBreakpoint.markerMessage.expired")) //$NON-NLS-1$
			.toString();		
		}
		return message;
	}

	public boolean supportsVarModCondition()
	{
		return true;
	}

	/**
	 * Check whether a variable modification condition exists.
	 * 
	 * @return <code>true</code> if there is a variable name specified,
	 *         <code>false</code> otherwise.
	 */
	protected boolean hasVarModCondition()
	{
		try {
			String varName = getVarName();
			// An empty name counts as no condition, and a CoreException reading the marker also
			// yields false.
			return null != varName && varName.length() > 0;
		}
		catch (CoreException ce) {
			return false;
		}
	}

	
	public String getVarName() throws CoreException
	{
		return ensureMarker().getAttribute(VARMOD_NAME, null);
	}
	
	public void setVarName(String name) throws CoreException
	{
		ensureMarker().setAttribute(VARMOD_NAME, name);
	}
	
	public String getVarValue() throws CoreException
	{
		return ensureMarker().getAttribute(VARMOD_VALUE, null);
	}

	/**
	 * Set the variable name and value to a new value.
	 * 
	 * @param varName
	 * @param varValue
	 * @throws CoreException
	 */
	public void setVariableInfo(String varName, String varValue)
		throws CoreException
	{
		/* An empty variable name is stored as null */
		if (null != varName && 0 == varName.trim().length())
			varName = null;
		
		// Both attributes are written in one call, so name and value stay paired.
		this.setAttributes(
			new String[]
			{ VARMOD_NAME, VARMOD_VALUE },
			new Object[]
			{ varName, varValue });
		// Refreshed because the message text embeds the new name and value.
		setAttribute(IMarker.MESSAGE, getMarkerMessage());
	}

	public void cleanupForThreadTermination(VoiceXMLThread thread)
	{
		super.cleanupForThreadTermination(thread);
		try
		{
			// Expiry stops further hits after the thread ends; exceptions are swallowed so
			// termination cleanup is not interrupted.
			setExpired(true);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * @return boolean - Did the breakpoint occur
	 */
	public boolean checkBreakpoint(VoiceXMLThread thread, String url, int line)
	{
		VoiceXMLDebugModelPlugin.debugMsg("Checking VARIABLE breakpoint:"); //$NON-NLS-1$
		
		String currValue = null;
		// Cleared at the start of every check, before any early return.
		setSuspended(false); 
		
		try
		{			
			if (!isEnabled())
				return false;
			
			if (isExpired())
				return false;
			
			String execSourceName = null;

			try
			{
				// A URL with no workspace path, an empty path or a lookup exception means the
				// breakpoint cannot apply here.
				execSourceName = thread.getURLWorkspacePath(url);
				if(null==execSourceName || execSourceName.length()==0)
				{
					return false;
				}
			}
			catch(Exception e)
			{
				return false;
			}
			
			String foundSource = ensureMarker().getAttribute("com.ibm.voicetools.debug.vxml.model.attrib.sourceName",""); //$NON-NLS-1$ //$NON-NLS-2$
			// Names are compared without regard to case, and a marker lacking a source name never
			// matches.
			if (!foundSource.equalsIgnoreCase(execSourceName))
			{
				VoiceXMLDebugModelPlugin.debugMsg("**** CheckBreakpoint - EXITING - Different source files"); //$NON-NLS-1$
				return false;
			}


			try
			{
				currValue = thread.getVarManager().variableToString(getVarName());
			}
			catch(NullPointerException e)
			{ 
				// A NullPointerException during lookup is treated as an unknown current value,
				// which counts as changed.
				currValue = null;
			}
			String oldValue = getVarValue();

			VoiceXMLDebugModelPlugin.debugMsg(
				"     Variable(" + getVarName() + //$NON-NLS-1$
				") OriginalValue("+ oldValue + //$NON-NLS-1$
				") CurrentValue(" + currValue + ")"); //$NON-NLS-1$ //$NON-NLS-2$

			// Stored "3" and current "3" means no hit. Current "4" or null falls through to expire
			// and return true.
			if (null != currValue && currValue.equals(oldValue))
			{
				return false;
			}
		}
		
		catch (DebugException de)
		{}
		catch (CoreException ce)
		{}
		
		try {
			// Expiring makes the breakpoint fire at most once until expiry is cleared again.
			setExpired(true);
		} catch (CoreException ce) {}
		return true;
		
	}

	public String getSourceFile() throws CoreException
	{
		return ensureMarker().getAttribute("com.ibm.voicetools.debug.vxml.model.attrib.sourceName", null); //$NON-NLS-1$
	}

	/**
	 * Always true, so the condition text is always part of the marker message.
	 */
	public boolean isVarModConditionEnabled() throws CoreException {
		return true;
	}

	public void setVarModConditionEnabled(boolean enabled) throws CoreException {
	}

	public void setExpired(boolean expired) throws CoreException {

		// The superclass state must change first so getMarkerMessage sees the new expiry and
		// appends the expired suffix.
		super.setExpired(expired);
		setAttribute(IMarker.MESSAGE,getMarkerMessage());	
		DebugPlugin.getDefault().getBreakpointManager().fireBreakpointChanged(this);
	}

	public void setSuspended(boolean suspended) {
		super.setSuspended(suspended); 
		if (suspended) {
			if (watchVar != null)
				watchVar.setProperty(1);
		} else {
			if (watchVar != null)
				watchVar.setProperty(0);
		}
	}

}
