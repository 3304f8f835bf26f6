package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Per-class trace switches, read once from a control file at construction. Any name without an
 * entry reads as off.
 */
public class TraceControl{
    public static final String copyright = "(c) Copyright Sample Vendor 1998.";
    /*   Used to control tracing on a selective basis for
     *   each class
     */
    private int ReadLoop = 1;   // Keep in reading the config file control
    /**
     * A relative name, so it is looked up in the process working directory.
     */
    private String ConfigFileName = new String("CSAJtapiTrc.Ctl"); // Default config file
    private DataInputStream fileIn; // Config control file
    private Hashtable ObjectControl = new Hashtable(); // Object trace control

    public TraceControl(){
	try {
	    SecurityManager security = System.getSecurityManager();
	    if (null != security){ // Check read permission on the config file
		// A denied read is handled like a missing file: every switch is off and no file is read.
		security.checkRead(ConfigFileName);
	    } // end if
	    try {
	 	fileIn = new DataInputStream(new FileInputStream(ConfigFileName));
	    } catch (FileNotFoundException e) {  // Set all objects to false
		fileIn = null;
		setDefault();
	    } // end try FileInputStream
	} catch (SecurityException e) {  // Set all objects to false
	    fileIn = null;
	    setDefault();
	} // end try Security Manager
	// Check if the above performed satisfactorily
	if(null != fileIn){
	    // Read in the control file
	    while(1 == ReadLoop){
		try {
		    String str;
		    str = fileIn.readLine();
		    if (null == str){
			// End of file is the only normal exit from the read loop.
			ReadLoop = 0;
			try {
			    fileIn.close();
			} catch (IOException res) {
			} // end try close
		    }
		    else {
			// Ignore lines beginning with "#" as a comment
			if (str.startsWith("#")){
			    // ReadLoop is unchanged, so the loop moves on to the next line.
			    continue;
			}
			// Format: name, key:value, ...  ("Active:y" turns tracing on)
			StringTokenizer st = new StringTokenizer(str, ",");
			// The first field is the class name, trimmed of spaces.
			String temp;
			// A line without Active:y turns its name off, and a later line for the same name
			// overrides an earlier one. For example, "CSAProvider, Active:Y" sets it on, and
			// "CSAProvider" alone sets it off.
			boolean traceFlag = false;
			try {
			    // An empty line has no field, so this throws and the line is skipped.
			    temp = ((String)st.nextElement()).trim();
			    String token;
			    try {
				while (st.hasMoreTokens()){
				    token = ((String)st.nextElement()).trim();
				    // Key and value are not trimmed, so a space next to the colon stops a match.
				    StringTokenizer inst = new StringTokenizer(token,":");
				    try {
					// A field with no colon throws on the second read and is ignored.
					if (((String)inst.nextElement()).equalsIgnoreCase("Active")){
					    if (((String)inst.nextElement()).equalsIgnoreCase("y")){
						traceFlag = true;
					    } 
					} // end if
				    } catch (NoSuchElementException e){  // nothing
				    } // end try inner
				} // end while
			    } catch (NoSuchElementException e){  // nothing
			    } // end try inner
			    if (traceFlag){
				setOn(temp);
			    }
			    else {
				setOff(temp);
			    }
			} catch (NoSuchElementException e){  // nothing
			} // end try instring
		    } // end if null
		} catch (IOException e) {  // Set all objects to false
		    ReadLoop = 0;
		    try {
		       fileIn.close();
		    } catch (IOException res) {
		    } // end try close
		    setDefault();
		} // end try readLine
	    } // end while
	} // end if not-null
    } // Constructor TraceControl
    /**
     * Clears the table first, so switches already read from the file are dropped. Listed names are
     * all set off, which isOn treats the same as an absent name.
     */
    private void setDefault(){
	//Set the default
	Boolean off = new Boolean(false);   // Turn Trace for all objects off
	ObjectControl.clear();     // Reset Hashtable
	ObjectControl.put("AddAgentRequest", off);
	ObjectControl.put("AddAgentProgressDataRequest", off);
	ObjectControl.put("AddINIRequest", off);
	ObjectControl.put("AddObserverRequest", off);
	ObjectControl.put("AddressAddCallObserverRequest", off);
	ObjectControl.put("AddressAddObserverRequest", off);
	ObjectControl.put("AddressEventMsg", off);
	ObjectControl.put("AddressRemoveCallObserverRequest", off);
	ObjectControl.put("AddressRemoveObserverRequest", off);
	ObjectControl.put("AcceptRequest", off);
	ObjectControl.put("AlternateRequest", off);
	ObjectControl.put("AnswerRequest", off);
	ObjectControl.put("ApplDataObject", off);
	ObjectControl.put("CSAJtapiPeer", off);
	ObjectControl.put("CSAProvider", off);
	ObjectControl.put("CSATerminal", off);
	ObjectControl.put("CallEventDetail", off);
	ObjectControl.put("CallEventMsg", off);
	ObjectControl.put("CancelForwardingRequest", off);
	ObjectControl.put("CommServices", off);
	ObjectControl.put("ConferenceRequest", off);
	ObjectControl.put("ConnectRequest", off);
	ObjectControl.put("ConsultRequest", off);
	ObjectControl.put("CreateCallRequest", off);
	ObjectControl.put("DelINIRequest", off);
	ObjectControl.put("DequeueRequest", off);
	ObjectControl.put("DisconnectRequest", off);
	ObjectControl.put("EncodeDecode", off);
	ObjectControl.put("EnqueueRequest", off);
	ObjectControl.put("EventProcessorThread", off);
	ObjectControl.put("GetActiveSkillsRequest", off);
	ObjectControl.put("GetConfigSkillsRequest", off);
	ObjectControl.put("GetConnectionsRequest", off);
	ObjectControl.put("GetLoggedOnAgentsRequest", off);
	ObjectControl.put("GetNextAvAgentRequest", off);
	ObjectControl.put("GetNumberQueuedRequest", off);
	ObjectControl.put("GetOldestCallQueuedRequest", off);
	ObjectControl.put("GetProviderRequest", off);
	ObjectControl.put("GetQueueWaitingTimeRequest", off);
	ObjectControl.put("GetRelativeQueueLoadRequest", off);
	ObjectControl.put("HoldRequest", off);
	ObjectControl.put("InitProviderData", off);
	ObjectControl.put("LockINIRequest", off);
	ObjectControl.put("ModifyINIRequest", off);
	ObjectControl.put("ObserverHandler", off);
	ObjectControl.put("PrivateDataRequest", off);
	ObjectControl.put("ProcessAddressEvent", off);
	ObjectControl.put("ProcessCallEvent", off);
	ObjectControl.put("ProcessProviderEvent", off);
	ObjectControl.put("ProcessTerminalEvent", off);
	ObjectControl.put("ProfileManager", off);
	ObjectControl.put("ProviderEventMsg", off);
	ObjectControl.put("QueryINIRequest", off);
	ObjectControl.put("QueryINISizeRequest", off);
	ObjectControl.put("RemoveAgentRequest", off);
	ObjectControl.put("RemoveRequest", off);
	ObjectControl.put("ResponseEventMsg", off);
	ObjectControl.put("ServerDataReceive", off);
	ObjectControl.put("ServerDataReceive_Raw", off);
	ObjectControl.put("ServerNamesReceive", off);
	ObjectControl.put("SetApplicationDataRequest", off);
	ObjectControl.put("SetConferenceEnableRequest", off);
	ObjectControl.put("SetDoNotDisturbRequest", off);
	ObjectControl.put("SetForwardingRequest", off);
	ObjectControl.put("SetSkillsRequest", off);
	ObjectControl.put("SetStateRequest", off);
	ObjectControl.put("SetTransferEnableRequest", off);
	ObjectControl.put("ShutdownRequest", off);
	ObjectControl.put("TerminalEventMsg", off);
	ObjectControl.put("TransferRequest", off);
	ObjectControl.put("UnholdRequest", off);
	ObjectControl.put("XmitRecvControl_Snd", off);
	ObjectControl.put("XmitRecvControl", off);
    } // end setDefault

    /**
     * Stored values must be Boolean. An unknown key is off.
     */
    synchronized public boolean isOn(String key) {
	// Return default status if no entry in Hashtable
	if (!ObjectControl.containsKey(key))  // No key found return default false
	    return false;
	if (((Boolean)ObjectControl.get(key)).booleanValue()){
	    return true;
	}
	else {
	    return false;
	}
    } // End isOn
    synchronized public void setOn(String key) {
	Boolean on = new Boolean(true);
	// put alone would replace an existing value; removing first gives the same result.
	if (!ObjectControl.containsKey(key)){
	    // key not found, add it
	    ObjectControl.put(key, on);
	}
	else {
	    ObjectControl.remove(key);
	    ObjectControl.put(key, on);
	} // end if
    } // End setOn
    synchronized public void setOff(String key) {
	Boolean Off = new Boolean(false);
	if (!ObjectControl.containsKey(key)){
	    // key not found, add it
	    ObjectControl.put(key, Off);
	}
	else {
	    ObjectControl.remove(key);
	    ObjectControl.put(key, Off);
	} // end if
    } // End setOff
} // end TraceControl
