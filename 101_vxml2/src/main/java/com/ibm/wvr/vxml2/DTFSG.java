package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Wraps one grammar file and a verifier handle to it. fsg is 0 while no handle is open.
 */
public class DTFSG implements Cloneable{

    public final static String copyright ="Licensed Materials - Property of Acme Systems 5648-A79 (C) Copyright Acme Systems 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
    public final static String sccsid = "@(#) com/ibm/wvr/vxml2/DTFSG.java, vxml2, Free, updtIY51400 SID=1.21 modified 03/09/04 14:01:03 extracted 04/02/11 23:10:44";
    
    public static final int NO_MATCH = 0;
    public static final int PREFIX_MATCH = 1;
    public static final int UNIQUE_MATCH = 2;
    public static final int AMBIGUOUS_MATCH = 3;

    public long id;
    private static long nextID = 0;
    private static VRBETrace trc = VRBETrace.getInstance();
    private static int compID = TraceLevel.getComponentID("VRBEvxml2");
    private static long callID = 0;

    String baseDir;
    String filename;
    long fsg;
    HashMap httpEquiv;

    public DTFSG(String baseDir, String filename, HashMap httpEquiv) {
	if (trc.active[compID]) {
	    trc.trace(1002801, compID | 0x1000 | 0x4000, callID, new Object [] {baseDir,filename});
	}
	// intern() makes equal paths share one String instance. A null baseDir or filename throws
	// here.
	this.baseDir = baseDir.intern();
	this.filename = filename.intern();
	
	fsg = 0;
	this.httpEquiv = httpEquiv;
	
	id = getNextID();
    }

    public HashMap getHttpEquiv() {
	return httpEquiv;
    }

    public String getFilename() {
	return filename;
    }

    public String getBaseDir() {
	return baseDir;
    }

    public String getAbsolutePath() {
	return (baseDir+File.separator+filename);
    }

    /**
     * Synchronized on the instance, so the handle is not replaced or closed while test or
     * expansion is using it.
     */
    public synchronized void addVerifier() throws VtException {
	if (trc.active[compID]) {
	    trc.trace(1002802, compID | 0x1000 | 0x4000, callID, hashCode());
	}
    	fsg = vvgpOpen(getAbsolutePath());
    }
    public synchronized void removeVerifier() throws VtException {
	if (trc.active[compID]) {
	    trc.trace(1002803, compID | 0x1000 | 0x4000, callID, hashCode());
	}
	// Only a nonzero handle is closed, and fsg is zeroed after, so a second call does nothing.
	if (fsg != 0) {
   
	    vvgpClose(fsg);
	   
	}
	fsg = 0;
    }

    public synchronized int test(String[] digits) throws VtException {
	// The result is taken before any tracing, so tracing never changes it. The processor reads 0
	// to 3 as the match constants above.
	int ret = vvgpMatch(fsg,digits);
	if (trc.active[compID]) {
	    String parseString = getParseString(fsg);
	    if (parseString == null) {
		parseString = "null";
	    }
	    trc.trace(1002804, compID | 0x1000, callID, parseString);
	    if (digits.length > 5) {
		// trace the first four digits, the rest joined in the fifth slot
		String[] shortDigits = new String[5];
		shortDigits[0] = digits[0];
		shortDigits[1] = digits[1];
		shortDigits[2] = digits[2];
		shortDigits[3] = digits[3];
		shortDigits[4] = digits[4];
		for (int i = 5; i < digits.length; i++) {
		    shortDigits[4] = shortDigits[4] + " " + digits[i];
		}
		trc.trace(1002805, compID | 0x1000, callID, shortDigits);
		return ret;
	    }
	    trc.trace(1002805, compID | 0x1000, callID, digits);
	}
	return ret;
    }

    /**
     * Static and synchronized, so ids stay distinct across all instances and threads.
     */
    public static synchronized long getNextID() {
	return nextID++;
    }

    public synchronized String getDTMFSIScript() throws VtException {
	String result = vvgpExpand(fsg);
	if (trc.active[compID]) {
	    trc.trace(1002806, compID | 0x1000, callID, result);
	}
	return result;
    }
	    
    /**
     * A static synchronized method locks the class, not an instance, so this does not wait for
     * instance methods.
     */
    public static synchronized String getSpeechSIScript(String filename) throws VtException {
        String result = vvgpExpand(filename);
	if (trc.active[compID]) {
	    trc.trace(1002807, compID | 0x1000, callID, result);
	}
	return result;
    }

    // The grammar verifier (the dtfsg library). A compiled grammar file is the listing the
    // grammar compiler writes: one accepted phrase a line, then a tab and its tags. The open
    // listings are kept by handle.
    private static final HashMap open = new HashMap();
    private static long nextHandle = 1;
    private String[] matched;    // the phrase and tags of the last full match

    private String getParseString(long fsg) throws VtException {
	return matched == null ? null : matched[0];
    }

    private long vvgpOpen(String path) throws VtException {
	ArrayList lines = new ArrayList();
	try {
	    BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
	    for (String l = r.readLine(); l != null; l = r.readLine())
		lines.add((l + "\t").split("\t", -1));
	    r.close();
	} catch (IOException e) {
	    throw new VtException(path + ": " + e.getMessage());
	}
	synchronized (open) {
	    open.put(new Long(nextHandle), lines);
	    return nextHandle++;
	}
    }

    private void vvgpClose(long fsg) throws VtException {
	synchronized (open) {
	    open.remove(new Long(fsg));
	}
    }

    /** Matches the keys pressed (white space in a phrase is not a key) against the phrases. */
    private int vvgpMatch(long fsg, String[] digits) throws VtException {
	List lines;
	synchronized (open) {
	    lines = (List) open.get(new Long(fsg));
	}
	if (lines == null)
	    throw new VtException("grammar not open: " + filename);
	StringBuffer keys = new StringBuffer();
	for (int i = 0; i < digits.length; i++)
	    keys.append(digits[i]);
	boolean full = false, longer = false;
	for (int i = 0; i < lines.size(); i++) {
	    String[] l = (String[]) lines.get(i);
	    String k = l[0].replaceAll("\\s", "");
	    if (k.equals(keys.toString())) {
		full = true;
		matched = l;
	    } else if (k.startsWith(keys.toString())) {
		longer = true;
	    }
	}
	// The codes as DTDtmfProcessor reads them: 3 the keys are a phrase (more keys may extend it,
	// so it waits the interdigit timeout), 2 they only begin one (no match when the wait ends).
	return full ? 3 : longer ? 2 : NO_MATCH;
    }

    /** The SI script of the last full match: its tags, else its phrase. */
    private String vvgpExpand(long fsg) throws VtException {
	return matched == null ? null : matched[1].length() > 0 ? matched[1] : matched[0];
    }

    /** The SI script of a recognition's annotation: the annotation holds the tags. */
    private static String vvgpExpand(String annotation) throws VtException {
	return annotation;
    }

     public String toString() {
         // baseDir and filename are joined with no separator here, unlike getAbsolutePath.
         return "DTFSG["+id+"]_" + baseDir + filename + "_" + httpEquiv;
     }

     public Object clone() {
        DTFSG newDTFSG = null;
        try {
            newDTFSG = (DTFSG) super.clone();
            // The copy shares httpEquiv but not the verifier handle. It needs its own addVerifier,
            // and closing the original's handle leaves it unaffected.
            newDTFSG.fsg = 0;	    
            newDTFSG.id = getNextID();
        }
        catch (CloneNotSupportedException cex) {
    	    // Cannot happen, since this class implements Cloneable.
    	    assert false : "Failed to clone DTFSG";
        }
        return newDTFSG;
     }
     
}
