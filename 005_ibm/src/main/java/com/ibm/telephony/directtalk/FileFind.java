package com.ibm.telephony.directtalk;

import java.io.File;

/**
 * The <code>FileFind</code> class walks a directory tree and hands every
 * directory and file it finds to a <code>FileFindProc</code>.
 */
public class FileFind {
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/FileFind.java, MediaBeans, Free, updtIY51400 SID=1.1 modified 99/11/10 11:16:22 extracted 04/02/11 22:34:50";
    public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

        /**
         * Uses the platform separator, so paths built here follow the local file system.
         */
        static protected final String slash = File.separator;

    	/**
    	 * Private so that no instance is created. The class is used only through its static
    	 * method.
    	 */
    	private FileFind () {
        }
    
        /**
         * Steps through all the files in directory, calling processDirectory()
         * of the FileFindProc object for each directory and processFile()
         * for every other file.
         *
         *  @param directory  the fully qualified directory name to find
         *  @param	proc	the FileFindProc instance to do the work
         */
        public static void find (String directory, FileFindProc proc) {

                File dirCurrentDirectory = new File (directory);

                if (dirCurrentDirectory.isDirectory ()) {

                    String listFiles [] = dirCurrentDirectory.list ();
                    int listFilesIndex;

                    // The directory is reported before its contents are listed, so even an
                    // unreadable directory reaches processDirectory.
                    String directoryName = directory;
                    (proc).processDirectory(directoryName);
                    // list() gives null when the directory cannot be read
                    if (listFiles == null) {
                        return;
                    }
                    // Depth-first: each subdirectory is walked in full before the next entry in
                    // this directory.
                    for (listFilesIndex = 0; listFilesIndex < listFiles.length; listFilesIndex++) {

                        String fullPathName = directoryName + slash + listFiles [listFilesIndex];

                        // Files are passed as the containing directory plus the bare name, not as
                        // a joined path.
                        if ((new File (fullPathName)).isDirectory () == true) {
                            find (fullPathName, proc);
                        } else {
                            (proc).processFile (directoryName, listFiles [listFilesIndex]);
                        }
                    } /* end for */


                } /* end if dirCurrentDirectory.isDirectory() */


        } /* end method find */

}
