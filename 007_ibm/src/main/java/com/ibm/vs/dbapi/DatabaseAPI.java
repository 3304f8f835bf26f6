package com.ibm.vs.dbapi;

/** 
 * VoiceSystem Database Access Class<p>
 *
 * This class is used to access VoiceSystem databases through the native
 * library vsdbij.<p>
 *
 * This class implements the following methods:
 *
 * GetPathDA  Returns VoiceSystem path
 * OpnSesDAE  Open database session
 * CloSesDA   Close database session
 * CreateDA   Create a database file
 * ClsFilDA   Close database file
 * PutRecDA   Write a database record
 * GetRecDA   Gets a database record
 * GetKeyDA   Gets a database key
 * GetKeyND   Gets a database key
 * GetLokDA   Locks a database file
 * RelLokDA   Unlocks a database file
 * GetStats   Returns database file statistics
 */

public class DatabaseAPI
{
  public static final String sccsid = "@(#) com/ibm/vs/dbapi/DatabaseAPI.java, SessionHandler, Park, updtIY51179 SID=1.1 modified 98/08/02 18:07:20 extracted 04/01/14 20:02:13";
   public static final String copyright = "Licensed Materials - Property of Sample Vendor 5648-A79 (C) Copyright Sample Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

  public static final int READONLY = 0;
  /**
   * READ_WRITE and UPDATE share the value 1, so a receiver cannot tell them apart.
   */
  public static final int READ_WRITE = 1;
  public static final int UPDATE = 1;
  public static final int GS_SESS_NETBIOS	= 64;
  public static final int NORMAL_DEGREE	= 32;
  /**
   * Search modes run from 1 to 5; 0 is not a search mode.
   */
  public static final int SEARCH_EQUAL = 1;
  public static final int SEARCH_GREATER = 2;
  public static final int SEARCH_LESS = 3;
  public static final int SEARCH_GREATER_EQUAL = 4;
  public static final int SEARCH_LESS_EQUAL    = 5;
  /**
   * Lock and record operation codes start at 0, so an unset int means LOCK_WAIT or RECORD_DELETE.
   */
  public static final int LOCK_WAIT = 0;
  public static final int LOCK_NOWAIT = 1;
  public static final int RECORD_DELETE = 0;
  public static final int RECORD_WRITE = 1;
  public static final int RECORD_UPDATE = 2;

  /**
   * Starts at -1. No Java code in this class changes it, so getHandle returns -1 until something
   * else sets it.
   */
  protected int handle = -1;
  protected int recordLength = 0;
  /**
   * Starts as null, so getNewKey can return null.
   */
  protected String newKey = null;
  protected int returnCode = 0;

  /** Opens a VoiceSystem database session
    */
  
  public native int OpnSesDAE(String sessionname, String logPath, int log_size, int log_operator_level, int log_machine_level, int log_diags_level, int flags);

  public int getHandle()
  {
    return handle;
  }

  /** Closes a database session. */

  public native int CloSesDA();

  /** Closes a database file. */

  public native int ClsFilDA(String filename);

  /** Creates a database file.
    * 
    * @param filename    file to be created
    * @param degree      order of tree
    * @param recordSize  length of record
    * @param keySize     maximum length of a key
    */
  public native int CreateDA(String filename, int degree, int recordSize, int keySize);

  public native int GetKeyDA(String filename, int recno, String key, int nextOrPrev, int gt_lt_mode, int maxKeyLen, byte newKey[]);

  public int getRecordLength()
  {
    return recordLength;
  }

  public String getNewKey()
  {
    return newKey;
  }

  public native int GetKeyND(String filename, int recno, String key, int nprFlag);

  public native int GetLokDA(String filename, String lockSess, int timeoutFlag, int waitFlag);

  public native String GetPathDA();

  public int getReturnCode()
  {
    return returnCode;
  }

  public native int GetRecDA( String filename,
                              int recno,
                              String key,
                              int nprFlag,
                              int gt_lt_mode,
                              int maxKeyLen,
                              byte record[]);

  public native DatabaseStats GetStats(String filename);

  public native int PutRecDA(String filename, String record, int recno, int opCode, int lockMode, byte key[]);

  public native int RelLokDA(String filename);

  /**
   * Runs once, on first use of the class. The library must load before fixFloat, because fixFloat
   * is native. If loading fails, the class cannot be initialised and every later use of it fails
   * too.
   */
  static
  {
       System.loadLibrary("vsdbij");

 
       fixFloat();
  }
  /**
   * Private, and called only from the static block above.
   */
  private static native void fixFloat();
}
