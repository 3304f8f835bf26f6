/*
 * Carries a numeric status code alongside an Exception's message and cause, and turns that code
 * into a readable name in toString. The codes fall into groups: negative values, small values from
 * 0 upward, a band between CA_RANGE_START and CA_RANGE_END, and values from 1000 upward. toString
 * first tests the CA band, then looks up every other code by name, and finally appends the message
 * and any cause's message.
 */
package com.ibm.telephony.directtalk.mrcp;

public class CSLinkException extends java.lang.Exception
{
	public static final String copyright =
    "Licensed Materials - Property of Northwind Systems "
        + "5648-A79 (C) Copyright Northwind Systems 1998, 2001 All Rights Reserved. "
        + "US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with Northwind Systems.";

    public static final String sccsid =
    "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/CSLinkException.java, mrcp, Water, updtIY76967 SID=1.9 modified 05/05/09 15:06:19 extracted 05/10/10 11:20:27";
	/*
	 * Variable Declarations
	 */
	public static final int CS_NOT_RUNNING = -1;
	public static final int CS_PROBLEM = -2;
	public static final int INVALID_SERVER_TYPE = -3;
	public static final int RTSE_CREATE_FAIL = -4;
	public static final int RTSE_ID_BAD = -5;
	public static final int NO_RTSE_FOR_CHP = -6;
	public static final int NO_PORT_AVAILABLE = -7;
	public static final int ST_EXECUTION_ERROR = -8;
	public static final int OUT_OF_RANGE = -99;

	/**
	 * Codes 0 to 12 and 45 to 49; TIMER_ERROR shares the value 49 with CA_RANGE_START but is still
	 * reported by name, because the range test in toString is exclusive.
	 */
	public static final int SUCCESS = 0;
	public static final int HANG_UP = 1;
	public static final int RESOURCE_UNAVAILABLE = 2;
	public static final int INVALID_RTSEID = 3;
	public static final int INVALID_STATE = 4;
	public static final int INVALID_EP_TYPE = 5;
	public static final int INVALID_EPID = 6;
	public static final int INVALID_PARM = 7;
	public static final int INVALID_VALUE = 8;
	public static final int INVALID_FLAG = 9;
	public static final int INVALID_EVENT_TYPE = 10;
	public static final int INVALID_DTMF = 11;
	public static final int CS_INTERNAL_ERROR = 12;
	public static final int TIMER_ERROR = 49;
	public static final int LINK_NOT_CONNECTED = 48;
	public static final int LINK_CONNECTED = 47;
	public static final int INTERNAL_ERROR = 46;
	public static final int TIMEOUT = 45;

	/**
	 * Both bounds are exclusive in toString, so only 50 to 999 counts as the CA band; the five CA_
	 * names below sit inside it, and any other value in the band prints as its number.
	 */
	public static final int CA_RANGE_START = 49;
	public static final int CA_RANGE_END = 1000;
	public static final int CA_HANGUP = 159;
	public static final int CA_REQ_FAILED = 59;
	public static final int CA_INV_LINK_ID = 66;
	public static final int CA_INV_KEYS = 124;
	public static final int CA_TERMINATING = 161;
	
	/**
	 * Codes from 1000 up lie outside the CA band and so reach the by-name lookup in the else
	 * branch.
	 */
	public static final int FATAL_LINK_ERROR_THRESHOLD = 1000;
	public static final int LINK_ERROR = 1001;
	public static final int STREAM_ERROR = 1002;
	public static final int READ_ERROR = 1004;
	public static final int WRITE_ERROR = 1005;
	public static final int OPEN_ERROR = 2000;
	public static final int ENABLE_ERROR = 2001;
	
	
	/**
	 * Package-private, so classes in this package can read or change the code after construction
	 * without going through getStatus.
	 */
	int status = 0;
	
	/**
	 * Hands the message and cause to Exception so that getMessage and getCause in toString return
	 * them; the cause may be null.
	 */
	public CSLinkException(String args0, Throwable thrownp, int statusp)
	{
		super(args0,thrownp);
		status = statusp;
	}
	
	public int getStatus(){
		return status;
	}
	
	public String toString(){
		
		String statusString = null;
		// Strict comparisons mean 49 and 1000 take the else branch. For example, 159 gives
		// CA_HANGUP, while 75 gives CA_errno = 75.
		if ( status >  CA_RANGE_START && status <  CA_RANGE_END){
			switch (status){
			case CA_HANGUP:
				statusString = "CA_HANGUP";
				break;
			case CA_INV_KEYS:
				statusString = "CA_INV_KEYS";
				break;
			case CA_INV_LINK_ID:
				statusString = "CA_INV_LINK_ID";
				break;
			case CA_REQ_FAILED:
				statusString = "CA_REQ_FAILED";
				break;
			case CA_TERMINATING:
				statusString = "CA_TERMINATING";
				break;
			default:
				statusString = "CA_errno = " + status;
			}	
		} else {
			// Any code outside 50 to 999 that has no case here, such as 1003, prints as Unexpected
			// Error No 1003.
			switch (status){
			case CS_NOT_RUNNING:
				statusString = "CS_NOT_RUNNING";
				break;
			case CS_PROBLEM:
				statusString = "CS_PROBLEM";
				break;
			case INVALID_SERVER_TYPE:
				statusString = "INVALID_SERVER_TYPE";
				break;
			case RTSE_CREATE_FAIL:
				statusString = "RTSE_CREATE_FAIL";
				break;
			case RTSE_ID_BAD:
				statusString = "RTSE_ID_BAD";
				break;
			case NO_RTSE_FOR_CHP:
				statusString = "NO_RTSE_FOR_CHP";
				break;
			case NO_PORT_AVAILABLE:
				statusString = "NO_PORT_AVAILABLE";
				break;
			case ST_EXECUTION_ERROR:
				statusString = "ST_EXECUTION_ERROR";
				break;
			case OUT_OF_RANGE:
				statusString = "OUT_OF_RANGE";
				break;
			case SUCCESS:
				statusString = "SUCCESS";
				break;
			case HANG_UP:
				statusString = "HANG_UP";
				break;
			case RESOURCE_UNAVAILABLE:
				statusString = "RESOURCE_UNAVAILABLE";
				break;
			case INVALID_RTSEID:
				statusString = "INVALID_RTSEID";
				break;
			case INVALID_STATE:
				statusString = "INVALID_STATE";
				break;				
			case INVALID_EP_TYPE:
				statusString = "INVALID_EP_TYPE";
				break;					
			case INVALID_EPID:
				statusString = "INVALID_EPID";
				break;				
			case INVALID_PARM:
				statusString = "INVALID_PARM";
				break;				
			case INVALID_VALUE:
				statusString = "INVALID_VALUE";
				break;				
			case INVALID_FLAG:
				statusString = "INVALID_FLAG";
				break;				
			case INVALID_EVENT_TYPE:
				statusString = "INVALID_EVENT_TYPE";
				break;			
			case INVALID_DTMF:
				statusString = "INVALID_DTMF";
				break;				
			case CS_INTERNAL_ERROR:
				statusString = "CS_INTERNAL_ERROR";
				break;				
			case TIMER_ERROR:
				statusString = "TIMER_ERROR";
				break;				
			case LINK_NOT_CONNECTED:
				statusString = "LINK_NOT_CONNECTED";
				break;				
			case LINK_CONNECTED:
				statusString = "LINK_CONNECTED";
				break;				
			case INTERNAL_ERROR:
				statusString = "INTERNAL_ERROR";
				break;				
			case TIMEOUT:
				statusString = "TIMEOUT";
				break;					
			case LINK_ERROR:
				statusString = "LINK_ERROR";
				break;				
			case STREAM_ERROR:
				statusString = "STREAM_ERROR";
				break;				
			case READ_ERROR:
				statusString = "READ_ERROR";
				break;			
			case WRITE_ERROR:
				statusString = "WRITE_ERROR";
				break;			
			case OPEN_ERROR:
				statusString = "OPEN_ERROR";
				break;			
			case ENABLE_ERROR:
				statusString = "ENABLE_ERROR";
				break;			
				 			
			default:
				statusString = "Unexpected Error No " + status;
			}
				
		}
		// With a cause the result looks like WRITE_ERROR:msg Cause= causeMsg; a null message from
		// either exception is concatenated as the text null.
		Throwable lThrown = super.getCause();
		if ( lThrown != null ){
			statusString += ":" + super.getMessage() + " Cause= " + lThrown.getMessage();
		} else {
			statusString += ":" + super.getMessage() ;
		}
		 return statusString;
	}
}
