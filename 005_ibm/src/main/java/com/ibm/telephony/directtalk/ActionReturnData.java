package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * This class is returned in response to an action request.
 */

public class ActionReturnData extends ReturnData implements Serializable
{
	// SCCS ID
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/ActionReturnData.java, DTI, Free, updtIY51400 SID=1.2 modified 00/09/13 17:14:17 extracted 04/02/11 22:32:36";
	// Copyright notices
	static final String copyright = "Licensed Materials - Property of ExampleCo "
		+ "5648-A79 (C) Copyright ExampleCo Ltd. 1998, 2001 All Rights Reserved. US Government "
		+ "Users Restricted Rights - Use, duplication or disclosure restricted by "
		+ "GSA ADP Schedule Contract with ExampleCo Ltd."
		;

	String variableData = "";
	int actionReturnCode = -1;
	/**
	 * Instantiates an ActionReturnData object initialised with passed arguments.
	 * @param variableData The variable data
	 * @param returnCode   The return code
	 */

	public  ActionReturnData(  String variableData
				  ,int returnCode
		  )
	{
		super(returnCode);
		this.variableData = variableData;
		// This constructor always leaves actionReturnCode at -1, so -1 from getactionReturnCode
		// marks a reply built from variable data.
		actionReturnCode = -1;
	}
	public  ActionReturnData(  int actionReturnCode
					  ,int returnCode
		  )
	{
		super(returnCode);
		// Set to an empty string, never null, so replies built this way need no null check on
		// getVariableData.
		this.variableData = "";
		this.actionReturnCode = actionReturnCode;
	}
	/**
	 * Returns the variable data, or an empty string if none was set.
	 *
	 * @return The variable data
	 */
	public String getVariableData()
	{
		return (variableData);
	}
	public int getactionReturnCode()
	{
		return (actionReturnCode);
	}
}
