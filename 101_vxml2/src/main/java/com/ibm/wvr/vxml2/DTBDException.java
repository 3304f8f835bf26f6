package com.ibm.wvr.vxml2;

import java.io.PrintWriter;
import java.io.StringWriter;

/** Exception thrown to signify errors within the DTBD component 
 * <P>
 * A DTBDException will have one of the following 'type' and associated user
 * supplied text.
 * <BR><UL>
 * <LI>UNKNOWN_ERROR - An unknown error
 * <LI>LISTENER_ALREADY_REGISTERED - The listener is already registered
 * <LI>STATE_ALREADY_DEBUG - The debug state is already on
 * <LI>STATE_ALREADY_NON_DEBUG - The debug state is already off
 * <LI>BROWSER_IN_DEBUG - The browser is already in debug
 * <LI>BROWSER_NOT_IN_DEBUG - The browser is not in debug mode
 * <LI>STATE_NOT_IN_DEBUG - The state should be in debug, but is not!
 * <LI>CONNECTION_FAILED - The connection to a browser has failed
 * <LI>NO_BROWSER_FOUND - The browser string used was not valid
 * <LI>NO_ASSOCIATED_DATA - An action need association data (eg CURRENTSESSIONID)
 * <LI>UNKNOWN_COMMAND - The wanted action is not known
 * <LI>INVALID_DATA - The data supplied is not in the correct format.
 * <LI>INVALID_STATE - The state the exception is being thrown from is in the wrong state.
 * <LI>BROWSER_FAILED_TO_START - Starting a browser failed.
 * </UL>
 */

public class DTBDException extends Exception{
public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTBDException.java, vxml2dbg, Free SID=1.6 modified 03/09/22 13:59:56 extracted 04/02/25 15:12:06";

/** Unknown error */
public static final int UNKNOWN_ERROR = 0;
/** This listener object has already been registered in this object */
public static final int LISTENER_ALREADY_REGISTERED = 1;
/** The state is already in debug */
public static final int STATE_ALREADY_DEBUG = 2; 
/** The state is already out of debug */
public static final int STATE_ALREADY_NON_DEBUG = 3;
/** The browser is already in debug */
public static final int BROWSER_IN_DEBUG = 4;
/** The browser is not in debug mode */
public static final int BROWSER_NOT_IN_DEBUG = 5;
/** The state must be in debug in order to perform the request */
public static final int STATE_NOT_IN_DEBUG = 6;
/** The connection to the browser failed */
public static final int CONNECTION_FAILED = 7;
/** The browser requested was not found */
public static final int NO_BROWSER_FOUND = 8;
/** The supplied string did not possess necessary data */
public static final int NO_ASSOCIATED_DATA = 9;
/**  The command is not known to this implementation */
public static final int UNKNOWN_COMMAND = 10;
/** The data supplied is not in the correct format */
public static final int INVALID_DATA = 11;
/** The object is in the wrong state for the request */
public static final int INVALID_STATE = 12;
/** Starting a browser failed **/
public static final int BROWSER_FAILED_TO_START = 13;

private static final String[] errorText = {
    "Unknown Error",						/* 0  UNKNOWN_ERROR */
    "Already registered",					/* 1  LISTENER_ALREADY_REGISTERED */
    "State is already in debug",                                /* 2  STATE_ALREADY_DEBUG */
    "State is already not debug",                               /* 3  STATE_ALREADY_NON_DEBUG */
    "Browser is already in debug",				/* 4  BROWSER_IN_DEBUG */
    "Browser is not in debug mode",				/* 5  BROWSER_NOT_IN_DEBUG */
    "State is NOT in debug mode",                               /* 6  STATE_NOT_IN_DEBUG */
    "Connection failed",					/* 7  CONNECTION_FAILED */ 
    "No matching browser found",				/* 8  NO_BROWSER_FOUND */
    "No data supplied / found",					/* 9  NO_ASSOCIATED_DATA */
    "Unknown command",						/* 10 UNKNOWN_COMMAND */
    "Invalid data",						/* 11 INVALID_DATA */
    "Invalid state",						/* 12 INVALID_STATE */
    "Browser failed to start",					/* 13 BROWSER_FAILED_TO_START */
    };

private Throwable intEx = null;
private int errorType = UNKNOWN_ERROR;
private String errorCustomText = "";

/** Constructor for a DTBD exception
 *
 *@param errorType The error type of this exception, as registered above
 */
public DTBDException(int errorType) {
    super();
    this.errorType = errorType;
    }

/** Constructor for a DTBD exception
 *
 *@param errorType The error type of this exception, as registered above
 *@param errorCustomText Any user supplied text as to why this exception happened
 */
public DTBDException(int errorType, String errorCustomText) {
    super();
    this.errorType = errorType;
    this.errorCustomText = errorCustomText;
    }

/** Constructor for a DTBD exception
 *
 *@param errorType The error type of this exception, as registered above
 *@param intEx The exception that caused the DTBD exception to be created and thrown
 */
public DTBDException(int errorType, Throwable intEx) {
    super();
    this.errorType = errorType;
    this.intEx = intEx;
    }

/** Constructor for a DTBD exception
 *
 *@param errorType The error type of this exception, as registered above
 *@param errorCustomText Any user supplied text as to why this exception happened
 *@param intEx The exception that caused the DTBD exception to be created and thrown
 */
public DTBDException(int errorType, String errorCustomText, Throwable intEx) {
    super();
    this.errorType = errorType;
    this.errorCustomText = errorCustomText;
    this.intEx = intEx;
    }

/** Constructor for a DTBD exception
 *
 *@param transferString A string produced by toTransferString()
 *
 * Transfer Strings always start 'DTBDException-', followed by the error type,
 * a '-' and the custom text.
 *
 */
public DTBDException(String transferString) throws DTBDException {
    if (transferString != null) {
    	if (transferString.startsWith("DTBDException-")){
	    try {
	        int errorType = Integer.parseInt(transferString.substring(transferString.indexOf('-')+1, transferString.indexOf('-', transferString.indexOf('-') + 1)));
	  	String errorCustomText = transferString.substring(transferString.indexOf('-', transferString.indexOf('-') + 1) + 1);
	        this.errorType = errorType;
         	this.errorCustomText = errorCustomText;
            } catch (NumberFormatException e) {
	        throw new DTBDException(DTBDException.INVALID_DATA, "TransferString is not valid ["+transferString+"]");
	    }
         } else {
            throw new DTBDException(DTBDException.INVALID_DATA, "TransferString is not valid ["+transferString+"]");
	}
    } else {
        throw new DTBDException(DTBDException.INVALID_DATA, "TransferString is not valid ["+transferString+"]");
    }
}

 /** Obtain the internal type of this DTBD exception. The definition of valid TYPEs 
  * can be found as being public static final integers in the DTBDException Class. 
  *
  *@return	The type used internally for this exception.
  */
public int getExceptionType() {
		return errorType;
}

 /** Obtain the error text of this exception followed by any user supplied text.
  *
  *@return	The error text, plus the user string associated with this exception, if present
  *
  */
public String getExceptionString() {
		return errorText[errorType] + 
		       ((errorCustomText == null) ? "" : " " + errorCustomText);
}


/** Generate a String that is the output of printStackTrace
 *
 *@return	The output from printStackTrace for this exception, if present. Otherwise null.
 */
public String stringPrintStackTrace() {
    if (intEx == null) {
        return null;
    }
        StringWriter bufWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(bufWriter);
        intEx.printStackTrace(printWriter);
        printWriter.flush();
        String internalText = bufWriter.toString();
        printWriter.close();
    return  internalText;
}

 /** Private method to generate a string from printStackTrace 
  */
private String makeStakeTrace(Throwable e) {
        StringWriter bufWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(bufWriter);
        e.printStackTrace(printWriter);
        printWriter.flush();
        String internalText = bufWriter.toString();
        printWriter.close();
        return internalText;
}

 /** Return a string representing this exception: the error text, the custom text and,
  * if an internal exception is present, its text. An embedded DTBDException is
  * represented by its own toString(); any other exception by its toString() followed
  * by its stack trace.
  */
public String toString(){
    String internalText = "";
    if (intEx != null) {
        if (intEx instanceof DTBDException) {
	    internalText = ((DTBDException)intEx).toString();
	} else {
            internalText = intEx.toString() + makeStakeTrace(intEx);
	}
    }
    return errorText[errorType] + errorCustomText + internalText;
}

 /** Returns the message for this exception - in this implementation it is the
  * same as the toString() method. See that method to see the format of the
  * string.
  */
public String getMessage(){
  return this.toString();
}

 /** Returns a string that can be transferred and 'rebuilt' at the other end.
  * It has the prefix 'DTBDException-0-' where the zero represents the errorType
  * as defined in this class, followed by the custom text and, if present, the
  * text of the internal exception.
  */
public String toTransferString(){
    if (intEx == null) {
        return "DTBDException" + "-" + this.errorType + "-" + this.errorCustomText;
    }
    String internalText = "";
    if (intEx instanceof DTBDException) {
        internalText = ((DTBDException)intEx).toString();
    } else {
	internalText = intEx.toString() + makeStakeTrace(intEx);
    }
    return "DTBDException" + "-" + this.errorType + "-" + this.errorCustomText + " " + internalText;
}

}
