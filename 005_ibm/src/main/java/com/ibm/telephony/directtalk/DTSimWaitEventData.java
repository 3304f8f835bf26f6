/*
 * Carries one simulator wait event's handled flag, type and trace message in fields inherited from
 * WaitEventData, and formats them for tracing.
 */
package com.ibm.telephony.directtalk;

/**
* Holds the wait event data for the simulator.
*/

public class DTSimWaitEventData extends WaitEventData
{
	public DTSimWaitEventData() {};

	public DTSimWaitEventData(boolean handled, int type, String trcMsg)
	{
		super(handled,type,trcMsg);
	}
	/**
	 * Builds text from the inherited fields, such as (handled=true,type=3,trcMsg=abc). A null
	 * trcMsg is appended as the word null.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("(");
		sb.append("handled=");
		sb.append(handled);
		sb.append(",");
		sb.append("type=");
		sb.append(type);
		sb.append(",");
		sb.append("trcMsg=");
		sb.append(trcMsg);
		sb.append(")");
		return sb.toString();
	}
	/**
	 * Every event passes through this filter unchanged. The same object is returned, not a copy
	 * and never null.
	 */
	public WaitEventData filterEvent()
	{
		return this;
	}
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/DTSimWaitEventData.java, SessionHandler, Free, updtIY51400 SID=1.2 modified 03/04/24 18:41:38 extracted 04/02/11 22:32:17";
}
