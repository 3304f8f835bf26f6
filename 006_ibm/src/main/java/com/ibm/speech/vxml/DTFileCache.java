/*
 * Keeps a per-node, disk-backed cache index that maps fetched URLs to Info records, where each
 * record's object holds the name of a cached file in cacheDir. createFileCache must run first. On
 * a managed node it reloads the index from a main file and a delta file named after the node, then
 * runs a CleanUp pass that trims the directory to a size budget. On an unmanaged node it leaves
 * the node name null, so getInfo returns null and putInfo and removeInfo do nothing. All cache
 * state is static, and those three accessors are synchronized on the class.
 */
package com.ibm.speech.vxml;

import com.ibm.speech.vxml.Fetch.Info;
import com.ibm.telephony.directtalk.ApplicationManagerImpl;
import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.TraceSupport;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.net.URL;
import java.net.URLEncoder;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * DirectTalk implementation of VXML cache fetch control
 * using disk files rather than in-process memory.
 *
 */                                                  	

class DTFileCache extends DTCacheBase implements Serializable, Remote {

    public static final String sccsid = "@(#) com/ibm/speech/vxml/DTFileCache.java, Browser, Park, updtIY51179 SID=1.29.1.30 modified 02/08/30 17:20:04 extracted 04/01/14 20:11:59";

    public static final String copyright = "Licensed Materials - Property of Acme " +
                                           "5648-A79 " +
                                           "(C) Copyright Acme 1998, 2001 " +
                                           "All Rights Reserved. " +
                                           "US Government Users Restricted Rights - " +
                                           "Use, duplication or disclosure restricted by " +
                                           "GSA ADP Schedule Contract with Acme.";

    /**
     * Set once by createFileCache. On a managed node it is only created while still null. On an
     * unmanaged node it is replaced by a fresh instance on every call.
     */
    private static DTFileCache cache; // single cache instance for node
    /**
     * Clip table that is non-null only while createFileCache is inside createCache, so the audio
     * check in getNameFromCacheObject can only fire during that reload.
     */
    private static Hashtable Table;
    private static CleanUp cleanup;
    private static String cacheFileName;
    /**
     * Null means the node is unmanaged (or the cache was never created); every static accessor
     * tests this before touching the table.
     */
    private static String FCNodeName;

    static String CACHE_FILE_NAME = "DTFCache";
    private static String CACHE_FILE_EXTENSION = ".so";
    private static String DELTA_FILE_EXTENSION = ".do";
    private static String CACHE_TRACE_EXTENSION = ".out";

    /**
     * Budget in megabytes, read once at class load; a non-numeric property value makes parseInt
     * throw and class initialisation fail.
     */
    static int cacheSize = Integer.parseInt(System.getProperty("vxml.cache.size","16")); //default 16 MB

    /**
     * Maps the sentinel timestamps to words and prints any other value as a date followed by its
     * raw millisecond count in brackets.
     */
    static String date(long time) {
        String s;
        if (time == Long.MIN_VALUE) {
            s = "PAST";
        }
        else if (time == 0L) {
            s = "UNKNOWN";
        }
        else if (time == Fetch.TIME_FUTURE) {
            s = "FUTURE";
        }
        else {
            Date d = new Date(time);
            s = d.toString() + " (" + time + ")";
        }
        return s;
    }

    /**
     * Yields the path of the Info's cache file under cacheDir, or an empty string when no node
     * name is set. The Info's object must be a String, or the cast fails.
     */
    static String fileNameForInfo(Info i) {
        String fileName = "";
        if (getNodeName()!=null){
       		 fileName = DTCacheBase.cacheDir + "/" + (String) i.object;
        }
        return fileName;
    }

    /**
     * Example: with a node named N1, the name DTFCacheN1.so becomes cacheDir/DTFCacheN1.so.
     */
    static String fileNameForInfo(String name) {
        return DTCacheBase.cacheDir + "/" + name;
    }
                                                                   	

    /**
     * File.mkdir creates only the last directory level, and its result is ignored, so a missing
     * parent leaves the directory absent.
     */
    static void makeDir() {
        File dir = new File(cacheDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
    }


    public DTFileCache() throws RemoteException {
        super();
    }

    // set up a singleton file cache
    public static synchronized void createFileCache(Hashtable table, TraceListener tl) throws Exception {
        // e and x bracket the method in the trace, and t writes a line inside it.
        if (tl != null && tl.enabled) {
            TraceSupport.e(2, "DTFileCache", "createFileCache", tl);
        }
    	FCNodeName = ApplicationManagerImpl.getNodeName();
    	// Node names starting with NOT_MANAGED take the else branch, which disables the file
    	// cache.
    	if (!FCNodeName.startsWith("NOT_MANAGED")){ 
    		// ok - we are working
        	if (cache == null) {
            	// Example: for node N1 the three files are DTFCacheN1.so, DTFCacheN1.do and
            	// DTFCacheN1.out in cacheDir.
            	cacheFileName = fileNameForInfo(CACHE_FILE_NAME + FCNodeName + CACHE_FILE_EXTENSION);
            	String deltaFileName = fileNameForInfo(CACHE_FILE_NAME+ FCNodeName+ DELTA_FILE_EXTENSION);
	        	String cacheTraceFileName = fileNameForInfo(CACHE_FILE_NAME + FCNodeName+CACHE_TRACE_EXTENSION);
            	if (tl != null && tl.enabled) {
	                TraceSupport.t(2, "DTFileCache", "reconstituting cache from " + cacheFileName + "/" + deltaFileName, tl);
            	}
            	// Table must be set before createCache and cleared right after it, because
            	// getNameFromCacheObject consults it only during this reload to drop audio entries
            	// missing from the clip table.
            	DTFileCache.Table = table;
            	// The directory must exist before the index files are read or written.
            	makeDir();
	            cache = (DTFileCache) DTCacheBase.createCache(DTFileCache.class,
        	                                                  cacheFileName, deltaFileName, System.out, tl);
            	DTFileCache.Table = null;
            	// The backup and the delta stream are set up only after the reload, so they work
            	// on the reconstituted index.
            	DTCacheBase.backUpCache(cache, cacheFileName, System.out);
            	DTCacheBase.createDeltaStream(cache, deltaFileName, System.out);
            	if(DTCacheBase.cacheTrace){	
            		DTCacheBase.createCacheLogStream(cache, cacheTraceFileName, System.out);
            		DTCacheBase.printHashtableEntries(cache, true);
            	}            	
            if (tl != null && tl.enabled) {
                    TraceSupport.t(3, cache, "   cleaning up the cache", tl);
            }
            	// The CleanUp constructor runs the whole trim pass on this thread before
            	// returning. It needs cache to be assigned already, because it reads the index
            	// through getFileCache.
            	cleanup = new CleanUp(tl);
        	}
    	} else {
    		FCNodeName = null;
    		// Unmanaged nodes still get an instance so that cache.tl can be read by the trace
    		// checks in the accessors.
    		cache = new DTFileCache();
    		cache.tl = tl;
    	}
        if (tl != null && tl.enabled) {
            TraceSupport.x(2, "DTFileCache", "createFileCache", tl);
        }
    }

    static String getNodeName() {
    	return FCNodeName;
    }
    	
    // get the singleton instance
    static DTCacheBase getFileCache() {
        return cache;
    }

    static String getUniqueNameKey() {
        // Fails with a NullPointerException if createFileCache has not run yet.
        return getFileCache().getUniqueKey();
    }

    /**
     * Get information about a cached file.
     * @param  url         The absolute file name.
     * @return             Information record or null if file is not in cache.
     */
    static synchronized Info getInfo(URL url) {
        if (cache.tl != null && cache.tl.enabled) {
            TraceSupport.e(2, cache, "getInfo", cache.tl);
        }
        Info cacheInfo = null;
        // With no node name the method returns null without touching the table.
        String node = getNodeName();
    	if (node!=null){
            try { // the cache table may throw something
                Info info = (Info) getFileCache().get(url);
                // A missing entry is created empty and stored, so on a managed node callers get a
                // non-null record unless the table throws.
                if (info == null) {
                    /*
                     * There is no entry in the cache.
                     * Add a fresh empty Info record.
                     */
                    info = new Info(url);
                    getFileCache().getCache().put(url, info);
                }
                cacheInfo = info;
            }
            catch (Exception e) {
                if (cache.tl != null && cache.tl.enabled) {
                    TraceSupport.t(3, cache, "can't get cache entry: " + e.toString(), cache.tl);
                }
                Log.log("E", "can't get cache entry: " + e.toString());
            }
    	}
        if (cache.tl != null && cache.tl.enabled) {
            TraceSupport.x(2, cache, "getInfo", cache.tl);
        }
        return cacheInfo;
    }

    /**
     * Put information about a cached file.
     * @param i  Record to be put in cache table.
     */
    static synchronized void putInfo(Info i) {
    	// Does nothing on an unmanaged node. Storing the record is delegated to
    	// Info.putInFileCache.
    	if (getNodeName()!=null){
            if (cache.tl != null && cache.tl.enabled) {
                TraceSupport.e(2, cache, "putInfo", cache.tl);
            }
            try { // the cache table may throw something
                if (cache.tl != null && cache.tl.enabled) {
                    TraceSupport.t(5, cache, "put url=" + i.url + " file=" + i.object, cache.tl);
                }
                Log.log("K", "put url=" + i.url + " file=" + i.object);
                i.putInFileCache();
            }
            catch (Exception e) {
                if (cache.tl != null && cache.tl.enabled) {
                    TraceSupport.t(3, cache, "can't put cache entry: " + e.toString(), cache.tl);
                }
                Log.log("E", "can't put cache entry: " + e.toString());
            }
            if (cache.tl != null && cache.tl.enabled) {
                TraceSupport.x(2, cache, "putInfo", cache.tl);
            }
        }
    }

    /**
     * Remove information about a cached file.
     *
     * @param  url         The absolute file name.
     */
    static synchronized void removeInfo(URL url) {
    	if (getNodeName()!=null){
            if (cache.tl != null && cache.tl.enabled) {
                TraceSupport.e(2, cache, "removeInfo", cache.tl);
            }
            // Looked up outside the try block, so an exception from this lookup is not logged
            // here.
            Info info = (Info) getFileCache().get(url);
            try { // the cache table may throw something
                String fileName = null;
                if (info != null) {
                    // The entry and its file are removed only when the count is at most one.
                    // Otherwise the entry stays and its fetch flag is set.
                    if (info.getCount() <= 1) { // can remove the table entry
                        // The path is captured before the entry is removed, and the file is
                        // deleted only after the table no longer refers to it.
                        fileName = fileNameForInfo(info);
                        getFileCache().remove(info.url);
                    }
                    else {
                        // there are other serving threads, so must delay remove
                        info.fetch = true; // this should refetch and ignore cache
                    }
                }
                if (fileName != null) {
                    // a failed delete is ignored
                    File f = new File(fileName);
                    f.delete();
                }
            }
            catch (Exception e) {
                if (cache.tl != null && cache.tl.enabled) {
                    TraceSupport.t(3, cache, "can't remove cache entry: " + e.toString(), cache.tl);
                }
                Log.log("E", "can't remove cache entry: " + e.toString());
            }
            if (cache.tl != null && cache.tl.enabled) {
                TraceSupport.x(2, cache, "removeInfo", cache.tl);
            }
        }
    }

    /*
     * Clones a cache entry.
     */

    public Object getCloneValue(Object value) {
        return ((Info) value).clone();
    }

    /**
     * Returns the cache file name without its node-name prefix. For example, object N1abc with
     * node N1 yields abc. Null means the entry has no usable name.
     */
    public String getNameFromCacheObject(Object obj) {
        Info i = (Info) obj;
        if (i.object == null) {
            return null;
        }
        else if (Table!= null && i.audio && Table.get(URLEncoder.encode(i.url.toString())) == null){
        	// audio entry no longer in the clip table,
        	// so drop the cache entry!
        	remove(i.url);
            Log.log("K", "WARNING! Removed filecache entry: " + i.url);
        	System.out.println("WARNING! Removed filecache entry: " + i.url);
            return null;        	
        }
        // Assumes the stored name begins with the current node name; a shorter name makes
        // substring throw.
        String name = i.object.toString().substring(ApplicationManagerImpl.getNodeName().length());
        return name;
    }

    /*
     * Dig data out of the cache.
     */

    private static void dumpInfo(String msg, Info info) {
        System.out.println(msg);
        System.out.println(info.url);
        System.out.println("    Filename " + info.object);
        System.out.println("    Encoding " + info.contentEncoding);
        System.out.println("    Type " + info.contentType);
        System.out.println("    Expiration " + date(info.expiration));
        System.out.println("    LastModified " + date(info.lastModified));
    }

    /**
     * Reloads a saved index from the main and delta files for the base name n, then prints every
     * record.
     */
    private static void dumpIndex(String n) {
        try {
            // Java allows the stream handler factory to be set only once per JVM, so this routine
            // suits a standalone run.
            URL.setURLStreamHandlerFactory(
                     new URLFactory());
            String cfn = fileNameForInfo(n + CACHE_FILE_EXTENSION);
            String dfn = fileNameForInfo(n + DELTA_FILE_EXTENSION);
            DTCacheBase c = DTCacheBase.reloadCache(cfn, System.out, null);
            DTCacheBase.recoverCache(c, dfn, null);
            Enumeration e = c.getCache().keys();
            String msg = "====";
            while (e.hasMoreElements()) {
                URL u = (URL) e.nextElement();
                Info i = (Info) c.getCache().get(u);
                // Each key must equal the URL held in its own record; a mismatch aborts the dump
                // through the catch below.
                if (!u.equals(i.url)) {
                    throw new RuntimeException("url mismatch");
                }
                dumpInfo(msg, i);
                // The first record is preceded by ==== and later ones by ----, and a closing ====
                // follows the last.
                msg = "----";
            }
            System.out.println("====");
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
     * Handy utility
     */

    public static void main(String args[]) {
        // Expects -dump followed by a base name without extension, for example DTFCacheN1, which
        // reads DTFCacheN1.so and DTFCacheN1.do.
        if (args[0].equals("-dump")) {
            dumpIndex(args[1]);
        }
    }

    /**
     * Trims the cache directory: it indexes entries by file name, lists the node's files, orders
     * them by priority, and then deletes files and entries. The four steps share files and byFile
     * and must run in this order.
     */
    static class CleanUp extends Thread {
        TraceListener tl;
        File[] files;
        Info cleanInfo;
        /**
         * Maps a cache file name to its Info. Entries are taken out as their files are found on
         * disk, so whatever is left names records with no file.
         */
        final Hashtable byFile = new Hashtable();

        CleanUp(TraceListener tl) {
            this.tl = tl;
            cleanIndex();
        }

        private void cleanIndex() {
            if (tl != null && tl.enabled) {
                TraceSupport.e(2, cache, "cleanIndex", tl);
            }
            getIndex();
            readFiles();
            sortFiles();
            deleteFiles();
            if (tl != null && tl.enabled) {
                TraceSupport.x(2, cache, "cleanIndex", tl);
            }
        }

        private void getIndex() {
            if (tl != null && tl.enabled) {
                TraceSupport.t(3, cache, " clean cache 1", tl);
            }
            try {
                // Records with a null object have no file to index, so they are removed from the
                // cache table.
                Enumeration e = getFileCache().getCache().elements();
                while (e.hasMoreElements()) {
                    cleanInfo = (Info) e.nextElement();
                    if (cleanInfo.object != null) {
                        byFile.put(cleanInfo.object, cleanInfo);
                    }
                    else {
                        if (tl != null && tl.enabled) {
                            TraceSupport.x(2, cache, "remove orphan entry" + cleanInfo.url, tl);
                        }
                        getFileCache().remove(cleanInfo.url);
                    }
                }
            }
            catch (Exception ge) {
                if (tl != null && tl.enabled) {
                    TraceSupport.x(2, cache, "exception occured during getIndex: " + ge.toString(), tl);
                }
                Log.log("E", "exception occured during getIndex: " + ge.toString());
            }
        }

        private void readFiles() {
            if (tl != null && tl.enabled) {
                TraceSupport.t(3, cache, " clean cache 2", tl);
            }
            try {
                File dir = new File(cacheDir);
                FilenameFilter f = new FilenameFilter() {
                    public boolean accept(File d, String n) {
                        // Keeps only files named with this node's prefix and skips names ending in
                        // so, do or bkp, so data files are listed but index and backup files are
                        // not.
                        return (!n.endsWith("so")) && (!n.endsWith("do")) && (!n.endsWith("bkp")) && (n.startsWith(ApplicationManagerImpl.getNodeName()));
                    }
                };
                // File.list returns null if the directory cannot be read. The resulting exception
                // is caught below, which leaves files null.
                String[] fn = dir.list(f);
                files = new File[fn.length];
                for (int i = 0; i < fn.length; i++) {
                    files[i] = new File(cacheDir, fn[i]);
                }
            }
            catch (Exception rfe) {
                if (tl != null && tl.enabled) {
                    TraceSupport.x(2, cache, "exception occured during readFiles: " + rfe.toString(), tl);
                }
                Log.log("E", "exception occured during readFiles: " + rfe.toString());
            }
        }

        private void sortFiles() {
            if (tl != null && tl.enabled) {
                TraceSupport.t(3, cache, " clean cache 3", tl);
            }
            try {
                // Orders the files so that indexed files come before unindexed ones, unexpired
                // before expired, and newer before older among the unexpired. The files most worth
                // keeping therefore come first in the size budget.
                Comparator fc = new Comparator() {
                    public int compare(Object o1, Object o2) {
                        File f1 = (File) o1, f2 = (File) o2;
                        Object info1 = byFile.get(f1.getName());
                        Object info2 = byFile.get(f2.getName());
                        if ((info1 == null) && (info2 == null)) {
                            return 0;
                        }
                        else if (info1 == null) {
                            return 1;
                        }
                        else if (info2 == null) {
                            return -1;
                        }
                        boolean p1 = ((Info) byFile.get(f1.getName())).expired();
                        boolean p2 = ((Info) byFile.get(f2.getName())).expired();
                        if (p1 && p2) {
                            return 0;
                        }
                        else if (p1) {
                            return 1;
                        }
                        else if (p2) {
                            return -1;
                        }
                        // Larger lastModified sorts first. For example, 2000 precedes 1000,
                        // because a smaller d1 returns 1.
                        long d1 = f1.lastModified();
                        long d2 = f2.lastModified();
                        if (d1 < d2) {
                            return 1;
                        }
                        else if (d1 > d2) {
                            return -1;
                        }
                        return 0;
                    }
                };
                Arrays.sort(files, fc);
            }
            catch (Exception se) {
                if (tl != null && tl.enabled) {
                    TraceSupport.x(2, cache, "exception occured during sortFiles: " + se.toString(), tl);
                }
                Log.log("E", "exception occured during sortFiles: " + se.toString());
            }
        }

        private void deleteFiles() {
            if (tl != null && tl.enabled) {
                TraceSupport.t(3, cache, " clean cache 4", tl);
            }
            try {
                // With the default of 16 this is 16777216 bytes.
                int maxSpace = cacheSize*1024*1024; // bytes
                int sum = 0;
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    cleanInfo = (Info) byFile.get(f.getName());
                    // Sizes are summed in sorted order. For example, with sorted sizes of 10, 5
                    // and 3 MB, the running totals are 10, 15 and 18 MB, so only the third file
                    // exceeds the 16 MB budget and is removed.
                    sum += f.length();
                    if (cleanInfo != null) {
                        if (cleanInfo.expired() || (sum > maxSpace)) {
                            // Goes through removeInfo, so a file whose count is above one is kept
                            // and only flagged for refetch.
                            removeInfo(cleanInfo.url);
                        }
                        // Once a file has been matched on disk, its name is dropped from byFile,
                        // so the loop below sees only entries without a file.
                        byFile.remove(f.getName());
                    }
                    else {
                        // now reporting orphan files
                        if (tl != null && tl.enabled) {
                            TraceSupport.t(3, cache, "remove unindexed file " + f.getName(), tl);
                        }
                        // Files with no index entry sort last and are always deleted, whatever the
                        // running sum.
                        f.delete();
                    }
                }
                if (sum > maxSpace) {
                    if (tl != null && tl.enabled) {
                        TraceSupport.t(3, cache, " WARNING! Cache size limit ("+(maxSpace/1000000)+" Mbytes) reached - files will be deleted", tl);
                    }
                    Log.log("E", "WARNING! Cache size limit ("+Math.round(maxSpace/1000000) + " Mbytes) reached - files have been deleted!!!");
                }
                // Each remaining record points at a file that was not found on disk, so it is
                // removed from the cache table.
                Enumeration e = byFile.elements();
                while (e.hasMoreElements()) {
                    cleanInfo = (Info) e.nextElement();
                    if (tl != null && tl.enabled) {
                        TraceSupport.x(2, cache, "remove orphan entry" + cleanInfo.url, tl);
                    }
                    getFileCache().remove(cleanInfo.url);
                }
            }
            catch (Exception de) {
                if (tl != null && tl.enabled) {
                    TraceSupport.x(2, cache, "exception occured during deleteFiles: " + de.toString(), tl);
                }
                Log.log("E", "exception occured during deleteFiles: " + de.toString());
            }
        }
    }
}
