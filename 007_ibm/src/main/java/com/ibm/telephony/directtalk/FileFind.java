/*
 * Walks a directory tree depth first and passes each directory and each file to a FileFindProc
 * callback.
 */
package com.ibm.telephony.directtalk;

import java.io.File;

/**
 * FileFind sequentially processes all of the files and sub-directories in
 * a directory subtree.
 */
public class FileFind
{
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/FileFind.java, MediaBeans, Park, updtIY51179 SID=1.1 modified 99/11/10 11:16:22 extracted 04/01/14 20:04:39";
    public static final String copyright=
    "Licensed Materials - Property of IBM " +
    "5648-A79 " +
    "(C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted " +
    "by GSA ADP Schedule Contract with IBM Corp.";

    protected static final String slash = java.io.File.separator;

    // Prevent instantiation ...
    private FileFind() {};

    /**
     * Reports each directory before its contents and recurses into each subdirectory; files arrive
     * as their parent path plus the bare name. A path that isn't a directory, including a plain
     * file, reports nothing. Entries come in the order File.list returns them.
     */
    public static void find(String path, FileFindProc proc)
    {
        File file = new File(path);

        if (file.isDirectory())
        {
            String[] files = file.list();
            String   dir   = path;

            proc.processDirectory(dir);

            // list returns null when the directory can't be read; the directory callback has still
            // run, but nothing inside it is processed.
            for (int count = 0; files != null && count < files.length; count++)
            {
                String filePath = dir + slash + files[count];

                if (new File(filePath).isDirectory())
                {
                    find(filePath, proc);
                }
                else
                {
                    proc.processFile(dir, files[count]);
                }
            }
        }
    }
}
