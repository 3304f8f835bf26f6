/*
 * Exposes a native database library to Java: the library is loaded once when the class is first
 * initialized, and most operations are native methods that take a String named cuhl and return an
 * int code. The int constants below supply the mode, search, lock and record-operation arguments.
 * Other results are exposed through protected fields with getters, which Java code in this class
 * never assigns beyond their initial values.
 */
package com.ibm.vs.dbapi;

public class DatabaseAPI
{
   public static final String sccsid = "@(#) com/ibm/vs/dbapi/DatabaseAPI.java, SessionHandler, Free, updtIY51400 SID=1.1 modified 98/08/02 18:07:20 extracted 04/02/11 22:32:14";
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   public static final int READONLY = 0;
   public static final int READ_WRITE = 1;
   /**
    * UPDATE has the same value as READ_WRITE (1), so either name may be passed as a mode, and a
    * code comparing against both cannot tell them apart.
    */
   public static final int UPDATE = READ_WRITE;

   public static final int GS_SESS_NETBIOS = 64;
   public static final int NORMAL_DEGREE = 32;

   public static final int SEARCH_EQUAL = 1;
   public static final int SEARCH_GREATER = 2;
   public static final int SEARCH_LESS = 3;
   public static final int SEARCH_GREATER_EQUAL = 4;
   public static final int SEARCH_LESS_EQUAL = 5;

   public static final int LOCK_WAIT = 0;
   public static final int LOCK_NOWAIT = 1;

   public static final int RECORD_DELETE = 0;
   public static final int RECORD_WRITE = 1;
   public static final int RECORD_UPDATE = 2;

   static {
      System.loadLibrary("vsdbij");
      fixFloat();
   }

   public native int OpnSesDAE(String cuhl, String protocol, int mode, int maxopenfiles, int attributes, int lockwait, int numbufs);

   protected int handle = -1;
   public int getHandle() { return(handle); }

   public native int CloSesDA();

   public native int ClsFilDA(String cuhl);
   public native int CreateDA(String cuhl, int keysize, int recsize, int degree);

   protected int recordLength = 0;
   public int getRecordLength() { return(recordLength); }

   protected String newKey = null;
   public String getNewKey() { return(newKey); }
   /**
    * GetKeyDA and GetRecDA have the same parameter list, which includes a caller-supplied byte
    * buffer.
    */
   public native int GetKeyDA(String cuhl, int mode, String key, int recordSize, int keySize, int threshold, byte[] buffer);
   public native int GetKeyND(String cuhl, int open, String key, int threshold);

   public native int GetLokDA(String cuhl, String key, int mode, int wait);

   public native String GetPathDA();

   protected int returnCode = 0;
   public int getReturnCode() { return(returnCode); }
   public native int GetRecDA(String cuhl, int mode, String key, int recordSize, int keySize, int threshold, byte[] buffer);
   public native DatabaseStats GetStats(String cuhl);
   public native int PutRecDA(String cuhl, String key, int recsize, int keysize, int mode, byte[] buffer);
   public native int RelLokDA(String cuhl);

   private static native void fixFloat();
}
