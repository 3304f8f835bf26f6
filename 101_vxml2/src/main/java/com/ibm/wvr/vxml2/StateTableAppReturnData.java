/*
 * Copies a state table's return code, return values, completion code and completion code text out
 * of a StateTableReturnData at construction, and exposes them through read-only getters.
 */
package com.ibm.wvr.vxml2;

import com.ibm.telephony.directtalk.StateTableReturnData;

/**
 * Data access class for state table return data.
 */ 
public class StateTableAppReturnData {

  /**
   * Sccs ID
   */ 
	public static final String sccsid = "@(#) com/ibm/wvr/vxml2/StateTableAppReturnData.java, vxml2, Free, updtIY51400 SID=1.2 modified 03/09/12 16:26:57 extracted 04/02/11 23:12:52";
	static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp."; 

	String	completionCodeText;
	int		completionCode;
	int		returnCode;
	/**
	 * Holds the same array reference that getReturnValues returned, so getParms hands that array
	 * to callers without copying.
	 */
	String[]	parms;

	public StateTableAppReturnData(StateTableReturnData srd){
		returnCode = srd.getStateTableReturnCode();
		parms = srd.getReturnValues();
		completionCodeText = srd.getCompletionCodeText();
		completionCode = srd.getCompletionCode();
	}

	public int getReturnCode(){ return returnCode; }
	public String[] getParms(){ return parms; }
	public String getCompletionCodeText(){return completionCodeText;}
	public int getCompletionCode(){ return completionCode;}
}
