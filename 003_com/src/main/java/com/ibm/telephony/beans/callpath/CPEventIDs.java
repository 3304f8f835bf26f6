/*
 * Gives each CallPath component a base number; the bases are spaced 100 apart.
 */
package com.ibm.telephony.beans.callpath;

/**
 * The numerical assignments for the CallPath Beans.
 *
 */
public interface CPEventIDs
{
	int VIEWABLE   = (0);
	/**
	 * Each base adds 100 to the one before, so VIEW is 100 and QUEUE ends at 1000.
	 */
	int VIEW       = (VIEWABLE + 100);
	int DATA_STORE = (VIEW + 100);
	int SYS_MNGMNT = (DATA_STORE + 100);
	int RAS        = (SYS_MNGMNT + 100); 
	int STATISTICS = (RAS + 100);
	int TIMER      = (STATISTICS + 100);
	int DISPATCHER = (TIMER + 100);
	int CONTROLLER = (DISPATCHER + 100);
	int ACCESS_PNT = (CONTROLLER + 100);
	int QUEUE      = (ACCESS_PNT + 100);
}
