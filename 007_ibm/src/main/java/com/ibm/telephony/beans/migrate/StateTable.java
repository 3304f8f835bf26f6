/*
 * Runs a named state table at an entry point on the connection item it holds, passing the
 * parameters array. It then records the state table's return code and adopts changed parameter
 * values, firing property changes for both. Each run announces doing first, reports through
 * processResult, sets the resulting connection item and calls createAndFireEvent, whether or not a
 * connection was available. action(event) first takes its connection from the event, while
 * action() uses the one already set.
 */
package com.ibm.telephony.beans.migrate;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.directtalk.DTConnectionItem;
import com.ibm.telephony.beans.directtalk.VoiceAppBase;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.StateTableReturnData;
import com.ibm.telephony.directtalk.TraceSupport;

//*****************************************************************************
//                      SOURCE CODE CONTENT DESCRIPTION
//
//   Runs a state table on the connection to use and reports its return code
//   and the parameter values it returns.




public class StateTable
    extends VoiceAppBase
	implements java.io.Serializable
{
/*******************************************************************************
 * This field contains the SCCS version identification information that
 * is kept in the source code.
 ******************************************************************************/
	public static final String
		sccsid = "@(#) com/ibm/telephony/beans/migrate/StateTable.java, Beans, Park, updtIY51179 SID=1.6 modified 02/10/07 11:52:36 extracted 04/01/14 20:03:13";

	public static final String
		copyright = Copyright.SHORT_STRING;
    private String name = "";
    private String entryPoint = "";
    private String[] parameters = new String[0];
    /**
     * Holds -1 until a successful run supplies the state table's code; a failed run leaves the
     * previous value.
     */
    private int returnCode = -1;

    //-----------------------------------------------------------------------------
      public void action()
      {
        if (tl.enabled) TraceSupport.t(1, this, traceCallID() + "action() called", tl);
    	actionInternal();
        if (tl.enabled) TraceSupport.t(1, this, traceCallID() + "action() exit", tl);
      }

	protected void actionInternal()
	{
	 		ActionStatusEvent problem = null;

			// Doing is announced before the null check, so listeners see it even when there is no
			// connection.
			fireDoing(new com.ibm.telephony.beans.ActionStatusEvent(this, connectionToUse));

            // Without a connection no state table runs, and processResult gets a ReturnData built
            // from code 502 instead.
            if(connectionToUse != null)
            {
		    // A connection item that is not a DTConnectionItem makes this cast throw
		    // ClassCastException.
		    StateTableReturnData retData = ((DTConnectionItem)connectionToUse).runStateTable(name, entryPoint, parameters);
			processResult(retData);
            // successful is read right after processResult has handled this run's result, so that
            // call must come first.
            if (successful)
            {
                setReturnCode(retData.getStateTableReturnCode());
                String[] newParams = retData.getReturnValues();
                if (newParams != null) {
                    // Only the positions both arrays share are compared, and the whole returned
                    // array replaces parameters at the first difference. For example, {"a","b"}
                    // with returned {"a","c"} is replaced at i=1. An empty parameters array never
                    // adopts returned values, and a longer returned array with an equal prefix is
                    // ignored. A null returned element throws NullPointerException.
                    for (int i = 0; i < parameters.length && i < newParams.length; i++) {
                        if (!newParams[i].equals(parameters[i])) {
                            setParameters(newParams);
                            break;
                        }
                    }
                }
            }
		}
        else
	       processResult(new ReturnData(502));

		// Set on both paths, so the resulting item is null when no connection was given.
		setResultingConnectionItem(connectionToUse);

		createAndFireEvent();
        if (tl.enabled) TraceSupport.x(2, this, "action", tl);
	}

	
	public void action(ActionStatusEvent e) 
	{
		if (tl.enabled) TraceSupport.t(1, this, traceCallID() + "action(event) called", tl);
		
		// The event's connection replaces any earlier one and stays set for later action() calls.
		setConnectionToUse(e.getConnectionItem());
		actionInternal();
		if (tl.enabled) TraceSupport.t(1, this, traceCallID() + "action(event) exit", tl);
	}

//-----------------------------------------------------------------------------
	public String getEntryPoint ()
	{
		return entryPoint;
	}
//-----------------------------------------------------------------------------
	public String getName ()
	{
		return name;
	}
//-----------------------------------------------------------------------------
	public String[] getParameters ()
	{
        return parameters;
	}
//-----------------------------------------------------------------------------
	public String getParameters (int index)
	{
		// An index outside the array throws ArrayIndexOutOfBoundsException.
		return getParameters() [index];
	}
//-----------------------------------------------------------------------------
	public int getReturnCode ()
	{
        return returnCode;
	}
//-----------------------------------------------------------------------------
	public void setEntryPoint (String newValue)
	{
        // Name and entry point change without firing a property change.
        entryPoint = newValue;
	}
//-----------------------------------------------------------------------------
	public void setName (String newValue)
	{
        name = newValue;
	}
//-----------------------------------------------------------------------------
    public void setParameters(String[] newParameters)
    {
        String[] oldVal = parameters;
        // The caller's array is stored as is, so the caller's later writes to it show up here.
        parameters = newParameters;
        firePropertyChange("parameters", oldVal, newParameters);
	}
//-----------------------------------------------------------------------------
    public void setParameters(int index, String parameter)
	{
            // The element is changed in place, so listeners get no old or new value
            String[] parameters = this.parameters;
            // Writes into the current array, which may be one a caller passed in, and an index
            // outside it throws.
            parameters[index] = parameter;

		firePropertyChange("parameters", null, null);
	}
//-----------------------------------------------------------------------------
	private void setReturnCode (int newValue)
	{
		int oldVal = returnCode;
		returnCode = newValue;
		// Equal boxed values compare equal, so an unchanged return code fires no event.
		firePropertyChange("returnCode", new Integer(oldVal), new Integer(newValue));
	}
//-----------------------------------------------------------------------------
}
