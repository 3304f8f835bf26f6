/*
 * Pairs an Exception's message and cause with a status code from one to five, which CSLink sets to
 * tell internal, capacity and write failures apart. toString names the code, or gives UNKNOWN for
 * any other value, and appends the message but not the cause.
 */
package com.ibm.telephony.directtalk.mrcp;

public class CSLinkIOException extends java.lang.Exception
{
	public static final String copyright =
    "Licensed Materials - Property of Northwind Systems "
        + "5648-A79 (C) Copyright Northwind Systems 1998, 2001 All Rights Reserved. "
        + "US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with Northwind Systems.";

    public static final String sccsid =
    "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/CSLinkIOException.java, mrcp, Water, updtIY76967 SID=1.2 modified 05/05/09 16:31:24 extracted 05/10/10 11:20:48";
    
    /**
     * These values overlap numerically with CSLinkException codes, so a status means something
     * only together with its exception class.
     */
    public static final int INTERNAL_ERROR = 1;
    public static final int CAPACITY_ERROR = 2;
    public static final int SOCK_CREATE_ERROR = 3;
    public static final int STREAM_CREATE_ERROR = 4;
    public static final int WRITE_ERROR = 5;
    
    int status = 0;
    
	public CSLinkIOException(String args0, Throwable thrownp, int statusp)
	{
		super(args0,thrownp);
		status = statusp;
	}
	
	public int getStatus(){
		return status;
	}
	
	public String toString(){
		
		String statusString = null;
		switch (status){
			case INTERNAL_ERROR:
				statusString = "INTERNAL_ERROR";
				break;
			case CAPACITY_ERROR:
				statusString = "CAPACITY_ERROR";
				break;
			case SOCK_CREATE_ERROR:
				statusString = "SOCK_CREATE_ERROR";
				break;
			case STREAM_CREATE_ERROR:
				statusString = "STREAM_CREATE_ERROR";
				break;			
			case WRITE_ERROR:
				statusString = "WRITE_ERROR";
				break;
			default: statusString = "UNKNOWN";
		}
		// Unlike CSLinkException, the cause's message is left out; for example, a full waiting
		// room gives CAPACITY_ERROR:CSLink.allocate() waiting room full.
		statusString += ":" + super.getMessage();
		
		 return statusString;
	}
}
