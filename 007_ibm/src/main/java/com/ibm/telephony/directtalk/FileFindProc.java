/*
 * Callback that FileFind.find calls for each directory and each file it walks.
 */
package com.ibm.telephony.directtalk;

public interface FileFindProc
{
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/FileFindProc.java, MediaBeans, Park, updtIY51179 SID=1.1 modified 99/11/10 11:16:27 extracted 04/01/14 20:04:39";
    public static final String copyright=
        "Licensed Materials - Property of IBM " +
        "5648-A79 " +
        "(C) Copyright IBM Corp. 1998, 2001 " +
        "All Rights Reserved. " +
        "US Government Users Restricted Rights - " +
        "Use, duplication or disclosure restricted " +
        "by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Gets the containing directory path and the bare file name as separate arguments.
    */
   public void processFile     (String path, String fileName);
   /**
    * Called with a directory's path before any of that directory's entries.
    */
   public void processDirectory(String path);

}
