/*
 * Exception for voice import and export failures that carries an integer error code from the
 * constants below, plus either the input line and an optional related object or, for an over-long
 * segment field, that segment's name, category, locale and failing field. Callers pick the
 * constructor that matches the failure, then branch on getErrorCode and read only the matching
 * details. Any detail a constructor does not set keeps its default: 0 for the line, UNKNOWN for
 * the code, null for the object and empty strings for the segment details.
 */
package com.ibm.telephony.directtalk;

public class VoiceImportExportException extends Exception {

public static final String sccsid = "@(#) com/ibm/telephony/directtalk/VoiceImportExportException.java, SessionHandler, Free, updtIY51400 SID=1.9 modified 00/09/06 15:34:09 extracted 04/02/11 22:32:13";
public static final String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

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

/**
 * Public as well as exposed through getters, so any holder of the exception can overwrite these
 * values.
 */
public int line      = 0;
public int errorCode = UNKNOWN;
public Object object;

private String vsName = "";
private String vsCategory = "";
private String vsLocale = "";
private String vsFieldInError = "";

public VoiceImportExportException() 
{ 
  super(); 
}

public VoiceImportExportException(String errormsg)                                    
{ 
  super(errormsg); 
}

public VoiceImportExportException(String errormsg, int line, int errorCode)               
{ 
  super(errormsg); 
  this.line      = line; 
  this.errorCode = errorCode; 
}

public VoiceImportExportException(String errormsg, int line, int errorCode, Object object) 
{ 
  super(errormsg); 
  this.line      = line; 
  this.errorCode = errorCode;
  this.object    = object;
}

/**
 * Fixes the code to VS_FIELD_TOO_LONG and gives no message, so getMessage returns null and the
 * line stays 0.
 */
public VoiceImportExportException(String vsName, String vsCategory, String vsLocale, String vsFieldInError) 
{ 
  // Calling super() with no message is why getMessage is null for this kind of error.
  super();
  this.errorCode = VS_FIELD_TOO_LONG; 
  this.vsName = vsName;
  this.vsCategory = vsCategory;
  this.vsLocale = vsLocale;
  this.vsFieldInError = vsFieldInError;
}



public int getLine() 
{ 
 return line; 
}

public int getErrorCode() 
{ 
 return errorCode; 
}

public Object getObject() 
{ 
 return object; 
}

/**
 * These four return the empty string unless the VS_FIELD_TOO_LONG constructor was used, and they
 * are typed Object although each holds a String.
 */
public Object getVSName() 
{ 
  return vsName; 
} 

public Object getVSCategory() 
{ 
  return vsCategory; 
}

public Object getVSLocale() 
{ 
  return vsLocale; 
}

public Object getVSFieldInError() 
{ 
  return vsFieldInError; 
}

} // End of class VoiceImportExportException.
