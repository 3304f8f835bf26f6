/*
 * Defines integer status codes and audio format identifiers, and turns a status code into a
 * message. The bundle loads once at class initialization; getErrorMessage looks up a key built
 * from the code and keeps a default text when the bundle or entry is missing.
 */
package com.ibm.voicetools.audio;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 *  Status codes and format identifiers for the audio classes, with lookup of their messages.
 */
public  abstract class AudioConstants {

 public  static final int AUDIO_NO_ERROR = 1;
 public  static final int AUDIO_NO_AUDIO = 2;
 public  static final int AUDIO_LINE_UNSUPPORTED = 3;
 public  static final int AUDIO_CANNOT_OPEN_LINE = 4;
 public  static final int AUDIO_CANNOT_PLAY = 5;
  
 public  static final int AUDIO_CANNOT_CONVERT_STREAM = 6;
 
 public  static final int AUDIO_RECORDER_BUSY = 7;
 public  static final int AUDIO_FILE_SAVED = 8;
 public  static final int AUDIO_FILE_CREATE_FAILED = 9;
 public  static final int AUDIO_FILE_WRITE_FAILED = 10;
 public  static final int AUDIO_FILE_NOAUDIO = 11;
 public  static final int AUDIO_FILE_UNKNOWN_ERROR = 12;
 public  static final int AUDIO_UNSUPPORTED_FORMAT = 13;
 public  static final int AUDIO_TRY_NATIVE_CALL = 14;
 public  static final int AUDIO_FILE_READ_ERROR = 15;
 
 
 /**
  * These values overlap the status codes above, so 1 means AUDIO_WAVE_FORMAT or AUDIO_NO_ERROR
  * depending on where it is read.
  */
 public  static final int AUDIO_WAVE_FORMAT = 1;
 public  static final int AUDIO_ULW_FORMAT = 2;
 public  static final int AUDIO_AU_FORMAT = 3;
 public  static final int AUDIO_PCM = 4;
 
 public static ResourceBundle fgResourceBundle;

 static {
    try {
      fgResourceBundle = ResourceBundle.getBundle("com.ibm.voicetools.audio.AudioPluginResources");
    } catch (MissingResourceException x) {
      // Setting the field to null instead of letting the exception escape keeps class
      // initialization from failing; getErrorMessage checks for null.
      fgResourceBundle = null;
    }
 }


 public static String getErrorMessage(int errorCode) {
    String defaultMessageKey = "Unknown error " + Integer.toString(errorCode);
    // Code 8 gives key AudioStatusCode8; with no matching entry the result stays Unknown error 8.
    String messageKey = "AudioStatusCode"+ Integer.toString(errorCode);
    String message = defaultMessageKey;
    try {
      if (fgResourceBundle != null) {
        message = fgResourceBundle.getString(messageKey);
      }
    }
    catch (MissingResourceException e){}
    catch (NullPointerException e){}
    return message;
 }
    
}
