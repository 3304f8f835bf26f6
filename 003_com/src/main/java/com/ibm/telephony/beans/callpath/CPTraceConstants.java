/*
 * String constants that spell out names in one place. The first group holds type names tied to
 * resource ID data, and the second holds contact operation names.
 */
package com.ibm.telephony.beans.callpath;

public interface CPTraceConstants
{
	// RIDDATA related
	public static final String cpLRC = "CPLineResource";
	public static final String cpARC = "CPAgentResource";
	public static final String cpACDARC = "CPACDResource";
	public static final String cpARCI = "ARConnectionItem";
	public static final String cpCPCI = "CPConnectionItem";
	public static final String cpAddressInfo = "UCMAddressInfo";
	public static final String cpLocLocMap = "UCMLocationLocalMap";
	public static final String cpRIDData = "UCMRIDData";
	/**
	 * Unlike its neighbours in this group, this entry is a lower-case operation name rather than a
	 * type name.
	 */
	public static final String cpMakeContact = "makeContact";
	public static final String cpUCMID = "UCMID";
	// CPContact related
	public static final String cpPullContact = "pullContact";
	public static final String cpConsult = "consult";
	public static final String cpQuickTransfer = "quickTransfer";
	public static final String cpQuickConference = "quickConference";
	public static final String cpConference = "conference";
	public static final String cpTransfer = "transfer";
	public static final String cpPushContact = "pushContact";
}
