package com.ibm.telephony.directtalk.mrcp;

/**
 * a wrapper class to hold and manage the current state of the CSLink object
 * 
 *  
 */
public class CSLinkState
{

    public static final String copyright =
    "Licensed Materials - Property of Northwind Systems "
        + "5648-A79 (C) Copyright Northwind Systems 1998, 2001 All Rights Reserved. "
        + "US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with Northwind Systems.";

    public static final String sccsid =
    "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/CSLinkState.java, mrcp, Water, updtIY76967 SID=1.3 modified 05/05/09 16:33:24 extracted 05/10/10 11:20:49";
	/**
	 * All possible states
	 */
	public static final int DOWN = 1;
	/**
	 * The values are contiguous from 1 to 3. set() relies on DOWN..UP being the full valid range.
	 */
	public static final int PENDING =2;
	public static final int UP =3 ;
	/*
	 * Variable Declarations
	 */
	private static final String sUNKNOWN = "UNKNOWN";
	private static final String sDOWN = "DOWN";
	private static final String sPENDING = "PENDING";
	private static final String sUP = "UP";
	
	/** current state */
	private int state = PENDING ;

	/**
	 * This is the constructor for the class CSLinkState. All instance variables
	 * are initialised here. Nothing other than the instance variables
	 * initialisation is performed.
	 */

	CSLinkState()
	{
	}

	/**
	 * Change the state
	 * 
	 * @param newStatep
	 *                  
	 */
	protected void set(int newStatep)
	{
		// sanity check
		if (newStatep == state || newStatep < DOWN || newStatep > UP)
			return;
		
		// The same or an out-of-range value is silently ignored, so callers cannot tell whether
		// anything changed. This class has no locking of its own. CSLink changes state while
		// holding this object's lock.
		state = newStatep;	
	}

	/** returns current state */
	protected int get()
	{
		return state;
	}

	/** true if the state is up */
	protected boolean isUP()
	{
		// The state read here is the one last stored by set().
		return state == UP;
	}

	/** true if the state is down */
	protected boolean isDOWN()
	{
		return state == DOWN;
	}

	/** true if the state is pending */
	protected boolean isPENDING()
	{
		return state == PENDING;
	}

	/** returns a string which describes the specified state value */
	protected String getDesc(int statep)
	{
		String result = null;
		// Any value other than the three states gives "UNKNOWN".
		switch (statep) {
			case DOWN:
				result = sDOWN;
				break;
			case PENDING:
				result = sPENDING;	
				break;
			case UP:
				result = sUP;
				break;
			default:
				result = sUNKNOWN;
				break;
		}

		return result;
	}
}
