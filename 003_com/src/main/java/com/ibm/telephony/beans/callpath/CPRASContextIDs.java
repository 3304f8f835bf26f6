/*
 * String constants, each a short code starting with "ucm", that name kinds of context objects such
 * as interactions, access points, partitions, queues and ports. Implementing or referencing this
 * interface gives every class the same spelling of each code.
 */
package com.ibm.telephony.beans.callpath;

public interface CPRASContextIDs 
{
	public static final String INTERACTION 			= "ucmIA";
	public static final String ACCESS_POINT			= "ucmAP";
	public static final String ACTION_BEAN			= "ucmAB";
	public static final String ACCESS_RESOURCE		= "ucmAR";
	/**
	 * These two codes are the ACCESS_RESOURCE code "ucmAR" with a suffix appended.
	 */
	public static final String AR_CONNECTION_ITEM	= "ucmARCI";
	public static final String AR_KEY_DATA			= "ucmARKD";
	public static final String VIEW					= "ucmVW";
	public static final String SUBSYSTEM				= "ucmSS";
	public static final String PARTITION				= "ucmPART";
	public static final String CONTROLLER			= "ucmCTL";
	public static final String SERVICE				= "ucmSVC";
	public static final String MBEAN_SERVER			= "ucmMS";
	public static final String LOGICAL_QUEUE_NAME	= "ucmLQN";
	public static final String DATA_STORE				= "ucmDS";
	public static final String STATS_COLLECTOR		= "ucmSC";
	public static final String QUEUE					= "ucmQU";
	public static final String PORT 					= "ucmPORT";
}
