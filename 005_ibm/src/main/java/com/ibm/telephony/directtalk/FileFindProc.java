package com.ibm.telephony.directtalk;

/**
 *
 * The <code>FileFindProc</code> interface defines the methods
 * to be implemented by an object that operates on a file or directory.
 * <p>
 *
 *  @see FileFind
 *
 */
public interface FileFindProc
{
    /**
     * defines the method to be implemented by an object that operates on a file
     * @param directory the directory path containing the file to find
     * @param file the file to operate on
     */
    public void processFile(String directory, String file);

    /**
     * defines the method to be implemented by an object that operates on a directory
     * @param directory the directory path to operate on
     */
    public void processDirectory(String directory);

    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/FileFindProc.java, MediaBeans, Free, updtIY51400 SID=1.1 modified 99/11/10 11:16:27 extracted 04/02/11 22:34:50";
    public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
}
