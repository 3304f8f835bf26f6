package com.ibm.wvr.vxml2;

import java.util.Hashtable;

/**
 * This class is used to access files.  It is most likely that the 
 * DTAudioManagerDefault assumes that files have been saved via
 * an underlieing VJK. Therefore it needs file access methods.  However
 * this class defines an abstract set of access routines that other
 * file stores such as a database can be implemented.
 */
public abstract class DTAudioFileAccessAbs{

  //Used to generate SCCS IDs.
  public static final String copyright =
    "Licensed Materials - Property of IBM 5648-A79 " + "(C) Copyright IBM Corp. 1998, 2003 " + "All Rights Reserved. US Government Users Restricted Rights "
      + "- Use, duplication or disclosure restricted by GSA ADP " + "Schedule Contract with IBM Corp.";
  public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTAudioFileAccessAbs.java, vxml2, Free, updtIY51400 SID=1.5 modified " + "03/09/15 15:03:45 extracted 04/02/11 23:10:55";

  /**
   * Variables used in the interface.
   */
  public static final int obj_BYTE_ARRAY      = 10;
  /**
   * With obj_BYTE_ARRAY, these tag the object form passed to or returned from the file methods.
   * Nothing here checks them, so each implementation decides what an unknown tag does.
   */
  public static final int obj_INPUT_STREAM    = 11;
  public static final int obj_READER          = 12; 
  public static final int obj_BUFFERED_READER = 13;
  /**
   * getFile and putFile list obj_STRING_ARRAY and obj_HASHTABLE, but importVoiceFile does not.
   */
  public static final int obj_STRING_ARRAY    = 14;
  public static final int obj_HASHTABLE       = 15;

  /**
   * The file_ values start at 100, apart from the obj_ tags 10 to 15, so a value from one set
   * never matches the other.
   */
  public static final int file_DIRECTORY      = 100;
  public static final int file_FILE           = 101;
  public static final int file_ALL            = 102;

  /**
   * Construcotr
   */
  public DTAudioFileAccessAbs() {
  } /*DTAudioFileAccessAbs*/

  /**
   * listFiles - returns a list of files.  Here we list our internal
   * names NOT external file names.
   * @return a list of our "internal" filenames.
   * @param String - a base directory
   * @param int - the fileType
   */
  public abstract String[] listFiles(String baseDir, int fileType) 
    throws DTAudioManagerException;


  /**
   * This command takes the base directory name and adds the file
   * seperator to it.  This command is provided here so that this
   * can be over-rideen in the abstract class.  Since the file
   * system we are modeling does not know aobut ///.../..etc/ we provide
   * this so that another file system (like a JDBC database) can
   * override this.
   */
  public abstract String addPaths(String basedDir, String fileName) 
    throws DTAudioManagerException;
  
  /**
   * This command takes the base directory name and chops the last
   * portion to find the base directory name.  This command is provided here 
   * so that this can be over-rideen in the abstract class.  Since the file
   * system we are modeling does not know aobut ///.../..etc we provide
   * this so that another file system (like a JDBC database) can override this
   */
  public abstract String chopPath(String basedDir) 
    throws DTAudioManagerException;

  /**
   * Gets the File.  Returns null if the file does not exist
   * so be sure to check!
   * @return a generic object if the file is there.
   * @param String - the filename to look up.
   * @param int    - the type to return for the file. Can be one of:
   *                   obj_BYTE_ARRAY
   *                   obj_INPUT_STREAM 
   *                   obj_READER 
   *                   obj_BUFFERED_READER
   *                   obj_STRING_ARRAY
   *                   obj_HASHTABLE
   */
  public abstract Object getFile(String fileName, int retType)
    throws DTAudioManagerException;

  /**
   * Tests for the existence of a file.
   * @return a boolean for file exists.
   * @param String - the filename.
   * @param int - the type of the file.
   */
  public abstract boolean fileExists(String fileName, int reType) 
    throws DTAudioManagerException;
  
  /**
   * Puts the file to the underlieing VJK.
   * @return nothing
   * @param String - the name of the file we are to make
   * @param Object - the object to store.  Can be one of:
   *               obj_BYTE_ARRAY
   *               obj_INPUT_STREAM 
   *               obj_READER 
   *               obj_BUFFERED_READER
   *               obj_STRING_ARRAY
   *               obj_HASHTABLE
   * @param int    - the type of object. Must be one of:
   *               obj_BYTE_ARRAY
   *               obj_INPUT_STREAM 
   *               obj_READER 
   *               obj_BUFFERED_READER
   *               obj_STRING_ARRAY
   *               obj_HASHTABLE
   */
  public abstract void putFile(String fileName, Object valObj, int objType) 
    throws DTAudioManagerException;


  /**
   * Creates a directory on the store.
   * @return nothing.
   * @param String - a filename.
   */
  public abstract void createDirectory(String fileName) 
    throws DTAudioManagerException;


  /**
   * The routine will copy a file.
   * @return nothing.
   * @param source
   * @param destination
   *
   * @throws DTAudioManagerException for anerror
   */
  public abstract void copyFile(String fromFilename, String toFileName) 
    throws DTAudioManagerException;


  /**
   * This deletes a file.  We pas the filename and whether we want to 
   * do it recursivley.
   * @return nothing.
   * @param String - the filename to delete
   * @param boolean - true if we want to delete recursivley.
   */
  public abstract void deleteFile(String fileName, boolean recursive) 
    throws DTAudioManagerException;


  /** 
   * This is a method used to import a voice file to the system
   * @param fileName  - the file to save the data under on the store.
   * @param whatToSet - what we are setting.  This is as an object
   *                    where the Oject can be one of:   
   *               obj_BYTE_ARRAY
   *               obj_INPUT_STREAM 
   *               obj_READER 
   *               obj_BUFFERED_READER
   * @param type      - the type of object to set. Again one of:
   *               obj_BYTE_ARRAY
   *               obj_INPUT_STREAM 
   *               obj_READER 
   *               obj_BUFFERED_READER
   * @param inProps   - extra infomation to use for file conversion.
   * @return nothing.  Note this routine throws errors so check official returns
   *
   * @throws DTAudioManagerException for anerror
   */
  public abstract void importVoiceFile(String fileName, Object whatToSet, 
                                       int type, Hashtable inProps)
    throws DTAudioManagerException;

  /**
   * This is used to get the binary information from wherever.
   * @param fileName - file to get
   * @param properties - hashtable of properties used to get the file.
   *
   * @return an array of bytes with the file.
   *
   * @throws DTAudioManagerException for anerror
   */
  public abstract byte[] exportVoiceFile(String fileName, Hashtable properties) 
    throws DTAudioManagerException;


  /** 
   * This method converts a URI to a file name.  This allows us to control
   * how the data is named.
   */
  public abstract String convertURItoFile(String callerDir)
    throws DTAudioManagerException;

  
  /**
   * This is an internal method to get to get detailed data counts.
   * it allows grabbing of the base number for a caller file.  This routine
   * is used by us to get detailed data about if and when we may have too 
   * many files.
   */
  public abstract String getBaseNum(long longUniq)
    throws DTAudioManagerException;

  /**
   * This is an internal method to get to get detailed data counts.
   * it allows grabbing of the base number for a caller file.  This routine
   * is used by us to get detailed data about if and when we may have too 
   * many files.
   */
  public abstract long getBaseNum(String longUniq)
    throws DTAudioManagerException;

  /**
   * This count the sum of all of the items for a given sub area.
   */
  public abstract long maxFileEntriesPerf();
} /*DTAudioFileAccessAbs*/
