package com.ibm.telephony.directtalk;

/**
 * The VoiceManagerException object carries a message and a numeric
 * exception type.
 * 
 */

public class VoiceManagerException extends java.lang.Exception {

    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/VoiceManagerException.java, SessionHandler, Park, updtIY51179 SID=1.6 modified 00/02/10 15:13:04 extracted 04/01/14 20:02:05";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    // Unknown exception type
    public final static int TYPE_UNKNOWN = 0;

    // The VoiceSegment name already exists in the specified VoiceGroup
    public final static int VS_MAP_ALREADY_EXISTS = 1;

    // The VoiceSegment name does not exist in the specified VoiceGroup
    public final static int VS_MAP_DOES_NOT_EXIST = 2;

    // Error occurred while deleting a Voice file from GVM
    public final static int ERROR_DELETING_VS = 3;

    // Error occurred while copying a Voice file from GVM
    public final static int ERROR_COPYING_VS = 4;

    // The VoiceSegment does not exist in GVM
    public final static int VS_DOES_NOT_EXIST = 5;

    // The specified VoiceDataMapEntry is not valid
    public final static int INVALID_VDME = 6;

    /**
     * A second group of generic codes, kept apart from 0 to 6. Each value must stay unique for
     * getExceptionType to tell types apart.
     */
    public final static int INVALID_OBJECT = 100;
    public final static int INVALID_VERSION = 101;
    public final static int ILLEGAL_ARGUMENT = 102;
    public final static int OBJECT_IN_USE = 103;
    public final static int NO_SUCH_OBJECT = 104;
    public final static int IO_EXCEPTION = 105;
    public final static int INTERNAL_ERROR = 106;
    public final static int NOT_SUPPORTED = 107;
    public final static int DBSERVER_ERROR = 108;
    public final static int SSISERVER_ERROR = 109;
    public final static int DATABASE_ERROR = 110;
    public final static int BASE_ERROR = 111;
    public final static int BAD_DRIVER = 112;
    public final static int FIELD_TOO_LONG = 113;

    /**
     * Stays TYPE_UNKNOWN when only a message is given.
     */
    private int exceptionType = TYPE_UNKNOWN;

    /**
     * The VoiceManagerException constructor.
     * 
     * @param message
     *            A message detailing the exception.
     */
    public VoiceManagerException(String message) {
        super(message);
    }

    /**
     * The VoiceManagerException constructor. type Flag for the type of
     * exception.
     */
    public VoiceManagerException(int type) {
        // No message is set, so getMessage returns null and toString uses its second form.
        this.exceptionType = type;
    }

    /**
     * The VoiceManagerException constructor type flag for the type of
     * exception. message A message detailing the exception.
     */
    public VoiceManagerException(int type, String message) {
        super(message);
        this.exceptionType= type;
    }

    /*
     * Get the flag indicating the type of this exception return The type of
     * exception
     */
    public int getExceptionType() {
        return exceptionType;
    }

    public void setExceptionType(int type) {
        exceptionType = type;
    }

    /**
     * Get a string describing this VoiceManagerException return The message
     * string plus the classname and exception type.
     */
    public String toString() {
        // getClass gives the runtime class, so subclasses print their own name. With type 2 and
        // message "x" the result is "com.ibm.telephony.directtalk.VoiceManagerException: (2) x".
        // With no message it is "(2) com.ibm.telephony.directtalk.VoiceManagerException".
        String classname = getClass().getName();
        String message = getMessage();
        if (message != null)
            return classname + ": (" + exceptionType + ") " + message;
        else
            return "(" + exceptionType + ") " + classname;
    }
    
}
