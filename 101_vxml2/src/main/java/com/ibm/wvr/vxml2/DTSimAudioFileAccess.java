package com.ibm.wvr.vxml2;

import com.ibm.telephony.directtalk.AudioConverter;
import com.ibm.telephony.directtalk.AudioConverterException;
import com.ibm.telephony.directtalk.AudioData;
import com.ibm.telephony.directtalk.AudioFormat;
import com.ibm.telephony.directtalk.ByteBuffer;
import com.ibm.telephony.directtalk.DTASegmentNameMapper;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Audio file access implementation which is used by the simulator.
 */
public class DTSimAudioFileAccess extends DTAudioFileAccessAbs {
    public static final String copyright = "Licensed Materials - Property of Northwind Systems " +
            "5648-A79 " +
            "(C) Copyright Northwind Systems 1998, 2003 " +
            "All Rights Reserved. " +
            "US Government Users Restricted Rights - Use, duplication or disclosure " +
            "restricted by GSA ADP Schedule Contract with Northwind Systems.";
    public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTSimAudioFileAccess.java, vxml2, Free, updtIY51400 SID=1.7 modified 03/09/15 15:03:55 extracted 04/02/11 23:12:32";

    /**
     * These 38 characters are the digit set for both getBaseNum methods, and their order fixes
     * each digit's value. Reordering or extending them changes every number encoded or decoded
     * with them.
     */
    private char[] vals = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm',
            'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z',
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-', '_'};


    /**
     * Returns an array of FileAccess strings which
     *  are the contents of the path passed in.
     *  In process implementation.
     */
    public String[] listFiles(String path, int type) throws DTAudioManagerException {

        String[] list;
        File dir = new File(path);
        Vector v = new Vector();

        // list() returns null when path is not a directory or cannot be read, and that null is
        // passed on to the caller.
        list = dir.list();

        if (list == null) {
            return null;
        }

        // 102: any entry, 100: directories only
        if (type == 102) {
            // This is the only branch that can return an empty array. The other two return null
            // when nothing matches.
            return list;
        } else if (type == 100) {
            for (int i = 0; i < list.length; i++) {
                File curElement = new File(addPaths(path, list[i]));
                if (curElement.isDirectory()) {
                    v.addElement(list[i]);
                }
            }
            if (v.size() == 0) {
                return null;
            }

            String[] returnVal = new String[v.size()];
            for (int i = 0; i < v.size(); i++) {
                returnVal[i] = (String) v.elementAt(i);
            }
            return returnVal;
        } else // any other type lists files only
        {
            for (int i = 0; i < list.length; i++) {
                File curElement = new File(addPaths(path, list[i]));
                if (curElement.isFile()) {
                    v.addElement(list[i]);
                }
            }
            if (v.size() == 0) {
                return null;
            }

            String[] returnVal = new String[v.size()];
            for (int i = 0; i < v.size(); i++) {
                returnVal[i] = (String) v.elementAt(i);
            }
            return returnVal;
        }
    }

    /**
     * Adds two paths and forms a valid concatenated path.
     * In process implementation
     */
    public String addPaths(String base, String newPath) throws DTAudioManagerException {
        // Either path being null is reported as code 2.
        if (base == null || newPath == null) {
            throw new DTAudioManagerException(2,
                    "The paths are base[" + base + "] and new[" + newPath + "]");
        }

        /* do the modifications to prevent consecutive \\ occurrence */
        if (base.endsWith(File.separator)) {
            base = base.substring(0, base.length() - 1);
        }

        if (newPath.startsWith(File.separator)) {
            newPath = newPath.substring(1);
        }

        // Only one separator (a backslash on Windows) is trimmed from each side. For example, "a\"
        // joined with "\b" gives "a\b", while "a\\" joined with "b" still gives "a\\b".
        return base + File.separator + newPath;
    }

    /**
     * Extracts the last separator delimited entry from the path. Everything up to and
     * including the last separator is stripped.
     * In process implementation
     */
    public String chopPath(String path) throws DTAudioManagerException {
        // A null path throws NullPointerException. A path whose only separator is at the end
        // passes this check but fails the second one.
        if (path.indexOf(File.separatorChar) == -1) {
            throw new DTAudioManagerException(2,
                    "The path does not contain subdirectories.");
        }

        if (path.endsWith(File.separator)) {
            path = path.substring(0, path.length() - 1);
        }

        if (path.indexOf(File.separatorChar) == -1) {
            throw new DTAudioManagerException(2,
                    "The path does not contain subdirectories.");
        }

        // For example, "c:\x\y\" becomes "c:\x\y" and then "y".
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * Gets the contents of the a file from storage and returns the object.
     * @param path the path and filename to the file.
     * @param type used to indicate what type of
     *                   java.lang.Object to return.
     *                    <p> Types are :
     *                    <p>10 - byte[]
     *                    <p>11 - java.io.InputStream
     *                    <p>12 - java.io.Reader
     *                    <p>13 - java.io.BufferedReader
     *                    <p>14 - String[]
     *                    <p>15 - Hashtable
     *                   Any other type results in an exception being thrown.
     *
     * @return an object of the specified type which contains the contents of specified file.
     * @exception DTAudioManagerException thrown if some error occurs during the operation.
     */
    public Object getFile(String path, int type) throws DTAudioManagerException {
        if (!(new File(path)).exists()) {
            throw new DTAudioManagerException(8,
                    "File does not exist. [" + path + "]");
        }

        switch (type) {
            case 10: {
                BufferedInputStream bis = null;
                FileInputStream fis = null;

                try {
                    fis = new FileInputStream(path);
                    bis = new BufferedInputStream(fis);
                    // For a FileInputStream, available() gives the bytes not yet read, so the
                    // array is sized to the whole file before reading starts. An empty file gives
                    // a zero-length array.
                    byte[] bytes = new byte[bis.available()];
                    int read = 0;
                    int offset = 0;
                    int left = bytes.length;

                    // A single read may return fewer bytes than asked, so the loop advances offset
                    // and left until one call fills exactly what remains. For an empty file,
                    // read(bytes, 0, 0) returns 0, which equals left, and the loop ends at once.
                    while (read != -1) {
                        read = bis.read(bytes, offset, left);
                        if (read != left) {
                            offset += read;
                            left -= read;
                        } else {
                            read = -1;
                        }
                    }

                    bis.close();
                    return bytes;

                } catch (FileNotFoundException fnfe) {
                    try {
                        // Closing the BufferedInputStream also closes the FileInputStream under
                        // it, so only the outermost stream that was opened is closed.
                        if (bis != null)
                            bis.close();
                        else if (fis != null)
                            fis.close();
                    } catch (IOException ioe) {
                        throw new DTAudioManagerException(4,
                                "Unable to close streams after file not found exception." +
                                        "[" + fnfe.getMessage() + "] ioException was [" +
                                        ioe.getMessage() + "]");
                    }
                    throw new DTAudioManagerException(8,
                            "FileNotFound [" + fnfe.getMessage() + "]");
                } catch (IOException ioe) {
                    try {
                        if (bis != null)
                            bis.close();
                        else if (fis != null)
                            fis.close();
                    } catch (IOException ioe2) {
                        throw new DTAudioManagerException(4,
                                "Unable to close streams after io exception." +
                                        "[" + ioe.getMessage() + "] " +
                                        " new ioException was [" + ioe2.getMessage() + "]");
                    }
                    throw new DTAudioManagerException(5,
                            "ioException [" + ioe.getMessage() + "]");
                }
            }
            case 11: {
                try {
                    // The caller owns the returned stream and must close it; nothing here closes
                    // it.
                    return new FileInputStream(path);
                } catch (FileNotFoundException fnfe) {
                    throw new DTAudioManagerException(8,
                            "File was not found. FileNotFoundException[" + fnfe.getMessage() + "]");
                }
            }
            case 12:
                try {
                    return new FileReader(path);
                } catch (FileNotFoundException fnfe) {
                    throw new DTAudioManagerException(8,
                            "FileNotFound exception [" + fnfe.getMessage() + "]");
                }
            case 13: {
                BufferedReader br = null;
                FileReader fr = null;
                try {
                    fr = new FileReader(path);
                    br = new BufferedReader(fr);
                    // The caller owns the returned reader and must close it. The catch only runs
                    // when opening fails, so br is always null there.
                    return br;
                } catch (FileNotFoundException fnfe) {
                    try {
                        if (br != null)
                            br.close();
                        else if (fr != null)
                            fr.close();
                    } catch (IOException ioe) {
                        throw new DTAudioManagerException(4,
                                "Unable to close streams after file not found exception." +
                                        "[" + fnfe.getMessage() + "] ioException was [" +
                                        ioe.getMessage() + "]");
                    }
                    throw new DTAudioManagerException(8,
                            "FileNotFound [" + fnfe.getMessage() + "]");
                }
            }

            case 14: {
                FileReader fr = null;
                Vector v = new Vector();
                BufferedReader br = null;

                try {
                    fr = new FileReader(path);
                    br = new BufferedReader(fr);
                    String line;

                    // readLine strips the line terminators, so the array holds one entry per line
                    // without them. An empty file gives a zero-length array.
                    while ((line = br.readLine()) != null) {
                        v.addElement(line);
                    }

                    String[] ret2 = new String[v.size()];
                    for (int i = 0; i < v.size(); i++) {
                        ret2[i] = (String) v.elementAt(i);
                    }
                    br.close();

                    return ret2;

                } catch (FileNotFoundException fnfe) {
                    try {
                        if (br != null)
                            br.close();
                        else if (fr != null)
                            fr.close();
                        throw new DTAudioManagerException(8,
                                "FileNotFound exception [" + fnfe.getMessage() + "]");
                    } catch (IOException ioe) {
                        throw new DTAudioManagerException(4,
                                "Exception during stream close after FileNotFound exception, " +
                                        "fnfE[" + fnfe.getMessage() + "] ioE[" +
                                        ioe.getMessage() + "]");
                    }
                } catch (IOException ioe) {
                    try {
                        if (br != null)
                            br.close();
                        else if (fr != null)
                            fr.close();
                        throw new DTAudioManagerException(5,
                                "IOException during read [" + ioe.getMessage() + "]");
                    } catch (IOException ioe2) {
                        throw new DTAudioManagerException(4,
                                "IOException during stream close, after IOException, " +
                                        "original ioE[" + ioe.getMessage() + "] " +
                                        "ioE2[" + ioe2.getMessage() + "]");
                    }
                }
            }
            case 15: {
                Hashtable ht = null;
                ObjectInputStream ois = null;

                FileInputStream fis = null;

                try {
                    fis = new FileInputStream(path);
                    ois = new ObjectInputStream(fis);
                    // This uses Java deserialization, so every class inside the stored table must
                    // be on the classpath. If one is missing, the ClassNotFoundException is
                    // reported with code 8, the same code as a missing file.
                    Object o = ois.readObject();
                    // A file holding any other serialized object is closed and rejected with code
                    // 7.
                    if (!(o instanceof Hashtable)) {
                        ois.close();
                        throw new DTAudioManagerException(7,
                                "File does not contain a hashtable");
                    }

                    ht = (Hashtable) o;
                    ois.close();
                    return ht;

                } catch (FileNotFoundException fnfe) {
                    try {
                        if (ois != null)
                            ois.close();
                        else if (fis != null)
                            fis.close();
                        throw new DTAudioManagerException(8,
                                "FileNotFound exception [" + fnfe.getMessage() + "]");
                    } catch (IOException ioe2) {
                        throw new DTAudioManagerException(4,
                                "Exception closing streams after a FileNotFound error, fileNotFound[" +
                                        fnfe.getMessage() + "] ioE[" + ioe2.getMessage() + "]");
                    }
                } catch (IOException ioe) {
                    try {
                        if (ois != null)
                            ois.close();
                        else if (fis != null)
                            fis.close();
                        throw new DTAudioManagerException(5,
                                "ioException [" + ioe.getMessage() + "]");
                    } catch (IOException ioe2) {
                        throw new DTAudioManagerException(4,
                                "Unable to close streams after io exception." +
                                        "[" + ioe.getMessage() + "]" +
                                        " ioException was [" + ioe2.getMessage() + "]");
                    }
                } catch (ClassNotFoundException cnfe) {
                    try {
                        if (ois != null)
                            ois.close();
                        else if (fis != null)
                            fis.close();
                        throw new DTAudioManagerException(8,
                                "ClassNotFound exception [" + cnfe.getMessage() + "]");
                    } catch (IOException ioe) {
                        throw new DTAudioManagerException(4,
                                "Unable to close streams after class not found exception." +
                                        "[" + cnfe.getMessage() + "] ioException was [" +
                                        ioe.getMessage() + "]");
                    }
                }
            }

            default:
                throw new DTAudioManagerException(9,
                        "Type is not recognised [" + type + "]");
        }
    }

    /**
     * Checks if a file exists in the file system.
     * The type is not checked; true is returned for any existing
     * file or directory.
     * <p>
     * In process implementation
     * @param path the path and filename to the file.
     * @param type  type of file to look for.
     * @return true of file is present in the file system
     *          false otherwise
     * @exception DTAudioManagerException thrown if some error occurs during the operation.
     */
    public boolean fileExists(String path, int type) throws DTAudioManagerException {
        return (new File(path)).exists();
    }

    /**
     * Puts the content in file repository.
     * This method will place the object into the storage identified by the path.
     *
     * @param path      the path and filename to the file.
     * @param content   content to put in the file.
     * @param cType     the type of the content.
     *                   <p> Types are :
     *                   <p>10 - byte[]
     *                   <p>11 - java.io.InputStream
     *                   <p>12 - java.io.Reader
     *                   <p>13 - java.io.BufferedReader
     *                   <p>14 - String[]
     *                   <p>15 - Hashtable
     *
     * @exception DTAudioManagerException if the type is not supported or any other error occurs.
     */
    public void putFile(String path, Object content, int cType) throws DTAudioManagerException {
        // These checks only run when assertions are enabled. Without them, a null path or content
        // fails later with a runtime exception.
        assert (content != null) : "data in DTSimAudioFileAccess is null";
        assert (path != null) : "path in DTSimAudioFileAccess is null";

        File f = new File(path);
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;

        // An existing directory is refused with code 14. An existing file is truncated and
        // overwritten by the output stream.
        if (f.exists() && f.isDirectory()) {
            throw new DTAudioManagerException(14,
                    "Cannot overwrite a directory with a file.");
        }

        switch (cType) {
            case 10: {
                // If content is not of the Java type that cType names, the cast throws
                // ClassCastException before anything is opened.
                byte[] bytes = (byte[]) content;

                try {
                    fos = new FileOutputStream(path);
                    fos.write(bytes);
                    fos.flush();
                    fos.close();

                } catch (IOException ioe) {
                    try {
                        if (fos != null)
                            fos.close();
                        throw new DTAudioManagerException(6,
                                "IOException during put. ioE[" + ioe.getMessage() + "]");
                    } catch (IOException ioe2) {
                        throw new DTAudioManagerException(4,
                                "Exception during stream close, " +
                                        "original ioE[" + ioe.getMessage() + "] " +
                                        "new ioE[" + ioe2.getMessage() + "]");
                    }
                }
                break;
            }

            case 11: {
                InputStream is = (InputStream) content;
                try {
                    fos = new FileOutputStream(path);

                    int read;
                    byte[] bytes = new byte[4096];

                    // read 4K at a time into the byte buffer from the InputStream is
                    // and write 4K at a time from the byte buffer into the OutputStream fos
                    while ((read = is.read(bytes)) != -1) {
                        fos.write(bytes, 0, read);
                    }
                    fos.flush();
                    fos.close();
                    // The caller's input stream is closed here, after the copy and on failure, so
                    // the caller must not use it again.
                    is.close();
                } catch (IOException ioe) {
                    try {
                        if (fos != null)
                            fos.close();
                        if (is != null)
                            is.close();
                        throw new DTAudioManagerException(6,
                                "IOException during put. ioE[" + ioe.getMessage() + "]");
                    } catch (IOException ioe2) {
                        throw new DTAudioManagerException(4,
                                "Exception during stream close, " +
                                        "original ioE[" + ioe.getMessage() + "] " +
                                        "new ioE[" + ioe2.getMessage() + "]");
                    }
                }
                break;
            }

            case 12: {
                FileWriter fw = null;
                Reader r = (Reader) content;
                try {
                    fw = new FileWriter(path);
                    int read;
                    char[] chars = new char[4096];
                    while ((read = r.read(chars)) != -1) {
                        fw.write(chars, 0, read);
                    }
                    fw.flush();
                    fw.close();
                    // The caller's Reader is closed here as well. Characters are written with the
                    // platform default charset.
                    r.close();

                } catch (IOException ioe) {
                    try {
                        if (fw != null)
                            fw.close();
                        if (r != null)
                            r.close();
                        throw new DTAudioManagerException(6,
                                "IOException during put. ioE[" + ioe.getMessage() + "]");
                    } catch (IOException ioe2) {
                        throw new DTAudioManagerException(4,
                                "Exception during stream close, " +
                                        "original ioE[" + ioe.getMessage() + "] " +
                                        "new ioE[" + ioe2.getMessage() + "]");
                    }
                }
                break;
            }
            case 13: {
                BufferedReader r = (BufferedReader) content;
                BufferedWriter fw = null;
                FileWriter fwriter = null;
                int read;
                try {
                    fwriter = new FileWriter(path);
                    fw = new BufferedWriter(fwriter);
                    char[] chars = new char[4096];
                    while ((read = r.read(chars)) != -1) {
                        fw.write(chars, 0, read);
                    }
                    fw.flush();
                    fw.close();
                    // The caller's reader is closed here, both on success and on failure.
                    r.close();

                } catch (IOException ioe) {
                    try {
                        if (r != null)
                            r.close();
                        if (fw != null)
                            fw.close();
                        else if (fwriter != null)
                            fwriter.close();
                        throw new DTAudioManagerException(6,
                                "IOException during put. ioE[" + ioe.getMessage() + "]");
                    } catch (IOException ioe2) {
                        throw new DTAudioManagerException(4,
                                "Exception during stream close, " +
                                        "original ioE[" + ioe.getMessage() + "] " +
                                        "new ioE[" + ioe2.getMessage() + "]");
                    }
                }
                break;
            }
            case 14: {
                FileWriter fw = null;
                String[] strArr = (String[]) content;
                BufferedWriter bw = null;

                try {
                    fw = new FileWriter(path);
                    bw = new BufferedWriter(fw);
                    // A line separator follows every entry, including the last. An empty array
                    // produces an empty file.
                    for (int i = 0; i < strArr.length; i++) {
                        bw.write(strArr[i]);
                        bw.newLine();
                    }
                    bw.flush();
                    bw.close();
                } catch (IOException ioe) {
                    try {
                        if (bw != null)
                            bw.close();
                        else if (fw != null)
                            fw.close();
                        throw new DTAudioManagerException(6,
                                "IOException during put. ioE[" + ioe.getMessage() + "]");
                    } catch (IOException ioe2) {
                        throw new DTAudioManagerException(4,
                                "Exception during stream close, " +
                                        "original ioE[" + ioe.getMessage() + "] " +
                                        "new ioE[" + ioe2.getMessage() + "]");
                    }
                }
                break;
            }

            case 15: {
                Hashtable ht = (Hashtable) content;

                try {
                    fos = new FileOutputStream(path);
                    oos = new ObjectOutputStream(fos);
                    // The table is written with Java serialization, so every key and value in it
                    // must be Serializable. getFile type 15 reads it back.
                    oos.writeObject(ht);
                    oos.flush();
                    oos.close();

                } catch (IOException ioe) {
                    try {
                        if (oos != null)
                            oos.close();
                        else if (fos != null)
                            fos.close();
                        throw new DTAudioManagerException(6,
                                "IOException during put. ioE[" + ioe.getMessage() + "]");
                    } catch (IOException ioe2) {
                        throw new DTAudioManagerException(4,
                                "Exception during stream close, " +
                                        "original ioE[" + ioe.getMessage() + "] " +
                                        "new ioE[" + ioe2.getMessage() + "]");
                    }
                }
                break;
            }
            default:
                throw new DTAudioManagerException(9,
                        "Unsupported type [" + cType + "]");
        }
    }

    /**
     * Creates the directory along with all parent directories specified in the path.
     *
     * @param path the path and filename to the file.
     * @exception DTAudioManagerException if the directory exists or cannot be created.
     */
    public void createDirectory(String path) throws DTAudioManagerException {
        File f = new File(path);

        // Any existing entry at path, whether a file or a directory, is refused with code 10.
        if (f.exists()) {
            throw new DTAudioManagerException(10,
                    "Directory already exists [" + path + "]");
        }

        // mkdirs can fail after creating some of the parents, and those parents are left in place.
        if (!f.mkdirs()) {
            throw new DTAudioManagerException(14,
                    "Unable to create all directories, some may have been created.");
        }
    }

    /**
     * Copies a file in the data store.
     *
     * @param from   indicates which file to copy.
     * @param to     name of the file after the copy operation.
     * @exception DTAudioManagerException thrown if some error occurs during the operation.
     */
    public void copyFile(String from, String to) throws DTAudioManagerException {
        FileInputStream fin = null;
        FileOutputStream fout = null;
        int read = 0;
        byte[] buf = new byte[4096];

        try {
            // The source is opened first, so a missing source fails before the destination is
            // created or truncated. An existing destination is overwritten.
            fin = new FileInputStream(from);
            fout = new FileOutputStream(to);

            while ((read = fin.read(buf)) != -1) {
                fout.write(buf, 0, read);
            }

            fin.close();
            fout.close();

        } catch (FileNotFoundException fnfe) {
            // A missing source and a destination that cannot be opened are both reported as code
            // 14.
            try {
                if (fin != null)
                    fin.close();
            } catch (IOException ioe) {
                // the FileNotFoundException is reported below
            }
            throw new DTAudioManagerException(14,
                    "FileNotFoundException [" + fnfe.getMessage() + "]");
        } catch (IOException ioe) {
            try {
                fin.close();
                fout.close();
                throw new DTAudioManagerException(14,
                        "IOException [" + ioe.getMessage() + "]");
            } catch (IOException ioe2) {
                throw new DTAudioManagerException(4,
                        "IOException [" + ioe2.getMessage() + "] " +
                                "during IOException [" + ioe.getMessage() + "]");
            }
        }
    }

    /**
     * Removes target depth-first, one child at a time. Paths are joined with backslashes through
     * addPaths.
     */
    private void recDel(String target, boolean deleteOnExit) throws DTAudioManagerException {
        File f = new File(target);
        boolean later = false;
        String[] children = null;

        if (f.isDirectory()) {
            children = f.list();
        }

        // Every child is attempted even after one fails, so as much as possible is removed before
        // the parent gives up. A failing child has already thrown code 11 or 12 from its own call.
        if (children != null && children.length != 0) {
            for (int i = 0; i < children.length; i++) {
                try {
                    recDel(addPaths(target, children[i]), deleteOnExit);
                } catch (DTAudioManagerException ame) {
                    later = true;
                }
            }
            // The directory itself is not deleted while any child remains. With deleteOnExit, the
            // directory is also registered for removal at JVM exit, and code 11 is thrown;
            // otherwise code 12 is thrown.
            if (later) {
                if (deleteOnExit) {
                    f.deleteOnExit();
                    throw new DTAudioManagerException(11,
                            "Delete failed, setting to delete on exit [" + target + "]");
                } else {
                    throw new DTAudioManagerException(12,
                            "Delete failed, abandoning. [" + target + "]");
                }
            }

            if (!f.delete()) {
                if (deleteOnExit) {
                    f.deleteOnExit();
                    throw new DTAudioManagerException(11,
                            "Delete failed, setting to delete on exit [" + target + "]");
                } else {
                    throw new DTAudioManagerException(12,
                            "Delete failed, abandoning. [" + target + "]");
                }
            }
        } else {
            if (!f.delete()) {
                if (deleteOnExit) {
                    f.deleteOnExit();
                    throw new DTAudioManagerException(11,
                            "Delete failed, setting to delete on exit [" + target + "]");
                } else {
                    throw new DTAudioManagerException(12,
                            "Delete failed, abandoning. [" + target + "]");
                }
            }
        }
    }

    /**
     * Deletes the specified file and recursively all files contained in the sub directory
     * if directory structure is allowed by the persistent storage.
     *
     * @param path          indicates which file to delete.
     * @param removeOnExit  If the delete cannot be performed immediately to mark
     *                      the file for delete when the software is terminated.
     * @exception DTAudioManagerException thrown when errors occur in during the delete.
     */
    public void deleteFile(String path, boolean removeOnExit) throws DTAudioManagerException {
        File f = new File(path);

        // A missing path is reported as code 8 rather than being treated as already deleted.
        if (f.exists())
        {
            if (f.isDirectory()) {
                recDel(path, removeOnExit);
            } else if (!f.delete()) {
                if (removeOnExit) {
                    f.deleteOnExit();
                    throw new DTAudioManagerException(11,
                            "Delete failed, setting to delete on exit [" + path + "]");
                } else {
                    throw new DTAudioManagerException(12,
                            "Delete failed, abandoning. [" + path + "]");
                }
            }
        } else {
            throw new DTAudioManagerException(8,
                    "File not found, so it cannot be deleted [" + path + "]");
        }
    }

    /**
     * Converts the object to a byte array.
     *
     * @param oFrom the object to convert
     * @param objectType an object type showing the type of object being passed in.
     * @return bytes read in, or null if the type is not supported or reading fails
     */
    private byte[] convertType(Object oFrom, int objectType) {
        switch (objectType) {
            case 0: // convert string to byte[]
                // The object must be Serializable or the cast throws ClassCastException. Its
                // toString() is encoded with the platform default charset.
                return ((Serializable) oFrom).toString().getBytes();

            case 1: // no need to convert
                return (byte[]) oFrom;

            case 2: // convert input stream to byte[]
                InputStream is = (InputStream) oFrom;
                // The result grows by one chunk per read, and all earlier bytes are copied each
                // time. For example, three full 4096-byte reads copy 0, 4096 and then 8192 earlier
                // bytes. The input stream is left open.
                byte[] b2 = new byte[0];
                int read = 0;
                byte[] buf = new byte[4096];

                try {
                    while ((read = is.read(buf)) != -1) {
                        byte b3[] = new byte[b2.length + read];

                        for (int i = 0; i < b2.length; i++)
                            b3[i] = b2[i];
                        for (int i = b2.length; i < b3.length; i++) {
                            b3[i] = buf[i - b2.length];
                        }
                        b2 = b3;
                    }

                } catch (IOException ioe) {
                    // Bytes read before the failure are discarded.
                    return null;
                }

                return b2;

            default:
                return null;
        }
    }

    /**
     * Takes as input a file in some format and converts it to a desired format.
     * This method is used to import wav and au files into the persistant format.
     *
     * @param tofile the file to write to.
     * @param importFrom object to import from, can be of type InputStream
     *                   byte[] or String and in the form of a wave or au.
     * @param objectType used to indicate the type of the object being passed in.
     *                   <p> Types are :
     *                   <p>0 - String
     *                   <p>1 - byte[]
     *                   <p>2 - java.io.InputStream
     * @param properties specify various aspects of the file type dependent upon type used.
     * @exception DTAudioManagerException if the reformat fails.
     */
    public void importVoiceFile(String tofile, Object importFrom, int objectType, Hashtable properties)
            throws DTAudioManagerException {

        // Conversion returns null for an unknown objectType or a read failure, and both are
        // reported as code 3.
        byte[] b = convertType(importFrom, objectType);

        if (b == null)
            throw new DTAudioManagerException(3,
                    "The object and type are not convertable.");

        // The header test reads b[0] to b[3], so the converted data must be at least 4 bytes long.
        AudioData interim;

        // ".snd" header
        if ((((b[0] == 0x2e) && (b[1] == 0x73) && (b[2] == 0x6e) && (b[3] == 0x64)))) {
            try {
                interim = AudioConverter.removeAuHeader(b);
            } catch (AudioConverterException ae) {
                throw new DTAudioManagerException(14,
                        "AudioConversion failed.");
            }
        // "RIFF" header
        } else if ((((b[0] == 0x52) && (b[1] == 0x49) && (b[2] == 0x46) && (b[3] == 0x46)))) {
            try {
                interim = AudioConverter.removeRiffHeader(b);
            } catch (AudioConverterException ae) {
                throw new DTAudioManagerException(14,
                        "AudioConversion failed.");
            }
        } else if (properties.get("segment.IsAlaw") != null) {
            // Only the presence of the segment.IsAlaw key matters, not its value. This branch and
            // the next are reached only for data without a .snd or RIFF header, and there
            // properties must not be null.
            AudioFormat af = new AudioFormat(3, 8, 8000, 1, 0);
            interim = new AudioData(af, b);
        } else {
            // headerless data without the a-law property
            AudioFormat af = new AudioFormat(2, 8, 8000, 1, 0);
            interim = new AudioData(af, b);
        }

        try {
            // Every import is converted to this single target format and then wrapped in a RIFF
            // header before it is stored.
            b = AudioConverter.addRiffHeader(AudioConverter.convert(interim, new AudioFormat(4, 16, 8000, 1, 0)));
        } catch (AudioConverterException e) {
            // on conversion failure the imported bytes are stored unchanged
        }

        // The result overwrites tofile as raw bytes (type 10).
        putFile(tofile, b, 10);
        return;
    }

    /**
     * This gets the file name that relates to the URI, this file name
     *  can then be passed to file access methods.
     * @param uri the URI that corresponds to the file name
     * @return the file name
     * @exception DTAudioManagerException
     */
    public String convertURItoFile(String uri) throws DTAudioManagerException {
        DTASegmentNameMapper sm = new DTASegmentNameMapper();
        ByteBuffer bb = new ByteBuffer();

        sm.encode(uri, bb);

        // The mapped bytes become a String in the platform default charset.
        return new String(bb.toByteArray());
    }

    // encodes the number using the characters in vals
    public String getBaseNum(long i) throws DTAudioManagerException {
        // encoding long into a string
        StringBuffer sb = new StringBuffer();

        // Each pass takes the remainder of i/38 to the nearest multiple of 38 as a digit, then
        // carries the rounded quotient. Digits come out least significant first. For example, 76
        // gives 76/38 = 2 with residue 0, so 'a' is appended, then 2 gives 'c', and the result is
        // "ac". For 57, 57/38 = 1.5 rounds to 2 with residue 0.5, giving index 19 't', then 'c',
        // so the result is "tc".
        while (i >= vals.length) {
            float temp = ((float) i) / ((float) vals.length);
            float rounded = (float) Math.round(temp);
            // The residue is the distance to the nearest whole number, so it is at most 0.5 and
            // the index it yields stays within 0..19.
            float residue = Math.abs(temp - rounded);
            // scale the residue to an index into vals
            sb.append(vals[(int) (residue * vals.length)]);
            // A negative i skips the loop and then indexes vals with a negative value, which
            // throws ArrayIndexOutOfBoundsException.
            i = (long) rounded;
        }

        // then append the rest
        sb.append(vals[(int) i]);

        return sb.toString();
    }

    // sums each character's index in vals, weighted by its position plus one
    public long getBaseNum(String s) throws DTAudioManagerException {
        // This is a weighted sum, not a positional decode, and getBaseNum(long) does not reverse
        // it. For example, "ac" gives 1*0 + 2*2 = 4, while 76 encodes to "ac". An empty string
        // gives 0.
        long toret = 0;

        for (int i = 0; i < s.length(); i++) {
            // find the number associated
            int j = -1;
            // The scan runs over the whole table, so if a character appeared twice its last index
            // would win. Every character must appear in vals, or code 13 is thrown.
            for (int z = 0; z < vals.length; z++) {
                if (s.charAt(i) == vals[z])
                    j = z;
            }
            if (j == -1)
                throw new DTAudioManagerException(13,
                        "Invalid character detected in the string [" + s.charAt(i) + "]");

            toret += (long) (1 + i) * j;
        }
        return toret;
    }

    /**
     *
     * @return the maximum number of file entries per directory
     */
    public long maxFileEntriesPerf() {
        return 0;
    }

    /**
     * Returns the contents of the file as a byte array.
     * The properties are not used.
     *
     * @param fromfile the file to read.
     * @param properties specify various aspects of the audio settings that should be exported with.
     * @exception DTAudioManagerException indicates an operation failure
     * @return bytes read in
     */
    public byte[] exportVoiceFile(String fromfile, Hashtable properties) throws DTAudioManagerException {
        // The whole file is read into memory, and a missing file is reported with code 8.
        byte[] temp = (byte[]) getFile(fromfile, 10);
        return temp;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
     * need no throws clause.
     */
    static Class classForName(String s) {
        try {
            return Class.forName(s);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
