package com.ibm.telephony.directtalk;

/**
 * Signals that a file being processed for importing into or exporting
 * from a voice segment database is in error.
 */
public class VoiceImportExportException extends Exception
{
    /**
     * Values for errorCode. This class declares no codes 17 or 18, so the numbering jumps from
     * INVALID_PARAMETER (16) to BASE_DATABASE_MISSING (19).
     */
    public static final int UNKNOWN = 0;
    public static final int SYNTAX = 1;
    public static final int INPUT_FORMAT_MISSING = 2;
    public static final int OUTPUT_FORMAT_MISSING = 3;
    public static final int FILE_NAME_MISSING = 4;
    public static final int SEGMENT_NAME_MISSING = 5;
    public static final int CANT_LOAD_NATIVE_LIBRARY = 6;
    public static final int MULTIPLE_DEFINITIONS = 7;
    public static final int ILLEGAL_VALUE = 8;
    public static final int INVALID_WAVE_FILE = 9;
    public static final int INVALID_IMPORT_EXPORT_ENTRY = 10;
    public static final int INVALID_MODE = 11;
    public static final int CATEGORY_MISSING = 12;
    public static final int LOCALE_MISSING = 13;
    public static final int MISSING_SEMI_COLON = 14;
    public static final int SOURCE_AND_TARGET_MATCH = 15;
    public static final int INVALID_PARAMETER = 16;
    public static final int BASE_DATABASE_MISSING = 19;
    public static final int BASE_NAME_MISSING = 20;
    public static final int BASE_LANGUAGE_MISSING = 21;
    public static final int BASE_DIRECTORY_MISSING = 22;
    public static final int BASE_COMPRESSION_MISSING = 23;
    public static final int BASE_IDENTIFIER_MISSING = 24;
    public static final int VS_FIELD_TOO_LONG = 25;
    public static final int INVALID_AU_FILE = 26;

    /** The line in error */
    public int line = 0;
    /**
     * Stays UNKNOWN (0), and line stays 0, when the no-argument, message-only or voice segment
     * constructor is used.
     */
    public int errorCode = 0;
    /**
     * Extra context for the error. VoiceMapControl passes the unknown option name for
     * INVALID_PARAMETER and the rejected VoiceMapControlEntry for SOURCE_AND_TARGET_MATCH;
     * otherwise it stays null.
     */
    public Object object;

    /** The specific name of the voice segment in error */
    private String vsName="";

    /** The specific category of the voice segment in error (when specified) */
    private String vsCategory="";

    /** The specific locale of the voice segment in error (when specified) */
    private String vsLocale="";

    /** The particular field in error for a voice segment */
    private String vsFieldInError="";

    /**
     * Constructs an exception with no detail message.
     */
    public VoiceImportExportException() {
        super();
    }

    /**
     * Constructs an instance of this class with a specific message and no line number.
     * @param s The message to use.
     */
    public VoiceImportExportException(String s)
    {
        super(s);
    }

    /**
     * Constructs an instance of this class with a specific message, line number
     * and error code.
     * @param s The message to use.
     * @param line The line in error.
     * @param errorCode The error code.
     */
    public VoiceImportExportException(String s, int line, int errorCode)
    {
        super(s);
        this.line = line;
        this.errorCode = errorCode;
    }

    /**
     * Constructs an instance of this class with a specific message, line number,
     * error code and an object.
     * @param s The message to use.
     * @param line The line in error.
     * @param errorCode The error code.
     * @param object An object.
     */
    public VoiceImportExportException(String s, int line, int errorCode, Object object)
    {
        super(s);
        this.line = line;
        this.errorCode = errorCode;
        this.object = object;
    }

    /** 
     * Constructs an instance of this class for a specific voice segment and field.
     * @param vsName The name of the voice segment.
     * @param vsCategory The category of the voice segment.
     * @param vsLocale The locale of the voice segment.
     * @param vsFieldInError The field in error for this voice import entry.
     */
    public VoiceImportExportException(String vsName,
        String vsCategory,
        String vsLocale,
        String vsFieldInError)
    {
        // No message is given, so getMessage() returns null and line stays 0. The code is always
        // VS_FIELD_TOO_LONG, whichever field is named in vsFieldInError.
        super();
        this.errorCode = VS_FIELD_TOO_LONG;
        this.vsName = vsName;
        this.vsCategory = vsCategory;
        this.vsLocale = vsLocale;
        this.vsFieldInError = vsFieldInError;
    }

    /**
     * To retrieve the line in error.
     * @return The line in error.
     */
    public int getLine() {
        return line;
    }

    /**
     * To retrieve the error code.
     * @return The error code.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * To retrieve the object
     * @return The object.
     */
    public Object getObject() {
        return object;
    }

    /**
     * To retrieve the voice segment name of the voice segment in error.
     * @return The voice segment name.
     */
    public Object getVSName() {
        // The four vs getters return Object although the fields are Strings. Each is the empty
        // string unless the voice segment constructor set it; that constructor stores its
        // arguments as given, including null.
        return vsName;
    }

    /**
     * To retrieve the category name of the voice segment in error.
     * @return The voice segment category.
     */
    public Object getVSCategory() {
        return vsCategory;
    }

    /**
     * To retrieve the locale of the voice segment in error.
     * @return The locale of the voice segment in error.
     */
    public Object getVSLocale() {
        return vsLocale;
    }

    /**
     * To retrieve the field in error for the voice segment in error.
     * @return The field in error.
     */
    public Object getVSFieldInError() {
        return vsFieldInError;
    }


  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/VoiceImportExportException.java, SessionHandler, Park, updtIY51179 SID=1.9 modified 00/09/06 15:34:09 extracted 04/01/14 20:02:11";
  public static final String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. "
                                           + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule "
                                           + "Contract with Acme Corp.";
}
