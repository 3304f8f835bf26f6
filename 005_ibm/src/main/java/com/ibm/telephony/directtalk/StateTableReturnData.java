package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * This class holds data returned to the calling java environment
 * after executing a function on the State Table.
 * 
 */
public class StateTableReturnData extends ReturnData implements Serializable
{
   /**
	 *	Version information
	 */
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/StateTableReturnData.java, DTA, Free, updtIY51400 SID=1.1 modified 98/11/23 20:12:07 extracted 04/02/11 22:32:44";

   /**
	 *	Copyright marker
	 */
	public static final String copyright = "Licensed Materials - Property of Example Holdings 5648-A79 (C) Copyright Example Holdings 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Holdings.";

	/// List of return values from State Table function if any
	String[] returnValues = null;
	/// Return code from State Table function
	int stateTableReturnCode = -1;

	/**
	 * Constructor for StateTableReturnData.
	 */
	public StateTableReturnData(String[] returnValues, int stateTableReturnCode, int returnCode)
	{
		// The overall returnCode is held by ReturnData.
		super(returnCode);
		this.returnValues = returnValues;
		this.stateTableReturnCode = stateTableReturnCode;
	}

	/**
	 * Alternative constructor for StateTableReturnData.
	 * To be used when exception occurs, therefore no return values from stateTable
	 */
	public StateTableReturnData(int returnCode)
	{
		// returnValues stays null and stateTableReturnCode stays -1, which marks that no state
		// table result exists.
		super(returnCode);
	}

	/**
	 * Returns the returnValues.
	 * @return String[] returnValues
	 */
	public String[] getReturnValues()
	{
		// Returns the stored array itself, not a copy. It is null when the exception constructor
		// was used.
		return returnValues;
	}

	/**
	 * Returns the stateTableReturnCode.
	 * @return int
	 */
	public int getStateTableReturnCode()
	{
		// This is -1 when the exception constructor was used.
		return stateTableReturnCode;
	}

}
