/*
 * Keeps a tree of nodes that maps URI fragments onto numbered sub-directories of an audio cache,
 * with all disk work done through a DTAudioFileAccessAbs. Each node keeps its attributes in the
 * params table and its children in a copy-on-write array, and it writes each child's directory and
 * fragment to a ".ref" file in its own directory. buildTreeNode rebuilds a node and its
 * descendants from that file and deletes directories and files it cannot account for. addURI and
 * resolveURI split a URI with snipURI and recurse through matching children, creating them on
 * demand, until the rest is a leaf stored as ".prp" and ".seg" files. Nodes are recycled through a
 * static pool and directory names through a per-node stack, and setFileAccess must be called
 * before buildTreeNode.
 */
package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

import java.util.EmptyStackException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * @hidden
 */
public class DTAudioTreeNode implements DTAudioTreeNodeInt
{
    /**
     * Version and Copyright
     */
    public static final String copyright = "Licensed Materials - Property of IBM "
            + "5648-A79 " + "(C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. "
            + "US Government Users Restricted Rights - "
            + "Use, duplication or disclosure restricted by "
            + "GSA ADP Schedule Contract with IBM Corp.";

    public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTAudioTreeNode.java, vxml2, "
            + "Free, updtIY51400 SID=1.38 modified 03/09/17 13:30:01 " + "extracted 04/02/11 23:10:57";

    /**
     * Every disk operation goes through this object; buildTreeNode throws code 16 while it is
     * still null.
     */
    private DTAudioFileAccessAbs fileSystem = null;
    /**
     * Holds the node's attributes under string keys ("URIFragment", "URIWhole", "Path", "Ghost",
     * "ParentNode", "EfficiencyParameters"), plus the lock objects from getLock and the perf start
     * times; clearNode replaces the whole table.
     */
    private Hashtable params = new Hashtable();
    /**
     * Set to the negation of buildTreeNode's startMemOnly argument and returned by isMemOnly;
     * writeRef marks nodes where it is true with "//# ".
     */
    private boolean isInMem = false;

    /**
     * Replaced with a new array on each add or remove rather than changed in place, and read or
     * swapped under the "subNodes" lock.
     */
    private DTAudioTreeNode[] subNodes = new DTAudioTreeNode[0];
    private int ghostCounter = 0;

    /**
     * Interned copies of the URI fragment and the directory name, so isMatchingURI and
     * isMatchingPath can compare with == instead of equals.
     */
    private String uriFrag = null;
    private String pathFrag = null;

    private boolean perfEnabled = false;

    /**
     * Shared by every node in the JVM: clearNode and DestroyNode push discarded nodes here and
     * getNode() pops them before allocating new ones.
     */
    private static Stack theNodePool = new Stack();

    /**
     * Directory names below this node that are free to reuse; populateDirectoryStack fills it and
     * DestroyNode pushes names back.
     */
    private Stack theDirectoryNamePool = new Stack();
    /**
     * Next number handed to getBaseNum once the free-name stack is empty; populateDirectoryStack
     * sets it to one past the highest number in use.
     */
    private long directoryCount = 0;

    /**
     * Must be the first line of a ".ref" file; buildTreeNode ignores a file whose first line
     * differs.
     */
    private static final String ref_VERSION_HEADER = "vxml2.DTAudioCache "
            + "Reference Header version [23:10:57][04/02/11];";

    /**
     * Trace handler.
     */
    private static VRBETrace trc = VRBETrace.getInstance();

    /**
     * My component id.
     */
    private static int compID = TraceLevel.getComponentID("VRBEvxml2");

    private long callID = 0;

    /**
     * Each trace call is guarded by the component's active flag, so no trace work is done while
     * tracing is off.
     */
    public void setFileAccess(DTAudioFileAccessAbs fileSystem) {
        if (trc.active[compID]) {
            trc.trace(1002001, (compID | 0x1000 | 0x4000), callID);
        }
        this.fileSystem = fileSystem;
        if (trc.active[compID]) {
            trc.trace(1002002, (compID | 0x1000 | 0x8000), callID);
        }
    }

    /**
     * Bubble sort in place by String.compareTo; the returned array is the argument itself. Each
     * pass moves the largest remaining entry to the end, so lastPosition shrinks by one, and the
     * loop stops after a pass with no swaps. Example: {"3","1","2"} becomes {"1","2","3"} in the
     * first pass, and the second pass finds nothing to swap. The order is lexical, so "10" sorts
     * before "9"; an empty array skips the inner loop.
     */
    private String[] sortArray(String array[]) {
        if (trc.active[compID]) {
            trc.trace(1002003, compID | 0x1000 | 0x4000, callID);
        }
        int position = -1;
        int lastPosition = array.length - 1;
        String[] sorted = array;
        boolean changed = true;
        while (changed) {
            changed = false;
            while (++position < lastPosition) {
                if (sorted[position].compareTo(sorted[position + 1]) > 0) {
                    String swap = sorted[position + 1];
                    sorted[position + 1] = sorted[position];
                    sorted[position] = swap;
                    changed = true;
                }
            }
            lastPosition--;
            position = -1;
        }
        if (trc.active[compID]) {
            trc.trace(1002004, compID | 0x1000 | 0x8000, callID);
        }
        return sorted;
    }

    /**
     * Same bubble sort as the String version, comparing numeric values.
     */
    private long[] sortArray(long array[]) {
        if (trc.active[compID]) {
            trc.trace(1002005, compID | 0x1000 | 0x4000, callID);
        }
        int position = -1;
        int lastPosition = array.length - 1;
        long[] sorted = array;
        boolean changed = true;
        while (changed) {
            changed = false;
            while (++position < lastPosition) {
                if (sorted[position] > sorted[position + 1]) {
                    long swap = sorted[position + 1];
                    sorted[position + 1] = sorted[position];
                    sorted[position] = swap;
                    changed = true;
                }
            }
            lastPosition--;
            position = -1;
        }
        if (trc.active[compID]) {
            trc.trace(1002006, compID | 0x1000 | 0x8000, callID);
        }
        return sorted;
    }

    /**
     * Rewrites this node's ".ref" file from the current sub-node array: the header line, then one
     * "directory=fragment" line per child.
     */
    private void writeRef() {
        // Callers already hold this lock; Java monitors are reentrant, so taking it again here
        // does not block.
        synchronized (getLock("subNodes")) {
            if (trc.active[compID]) {
                trc.trace(1002009, (compID | 0x1000 | 0x2000), callID);
            }

            Vector data = new Vector();
            data.addElement(ref_VERSION_HEADER);
            for (int position = 0; position < subNodes.length; position++) {
                // Ghost and isMemOnly children are written with a "//# " prefix, which
                // buildTreeNode reads as an empty directory, so those children are not rebuilt
                // from the file.
                if (subNodes[position].isGhost() || subNodes[position].isMemOnly())
                    data.addElement("//# " + subNodes[position].getDirectory() + "=" + subNodes[position].getURIFragment());
                else
                    data.addElement(subNodes[position].getDirectory() + "=" + subNodes[position].getURIFragment());
            }
            if (trc.active[compID]) {
                trc.trace(1002010, (compID | 0x1000 | 0x2000), callID);
            }
            String[] arr = new String[data.size()];
            for (int position = 0; position < data.size(); position++) {
                arr[position] = (String) data.elementAt(position);
            }

            if (trc.active[compID]) {
                trc.trace(1002011, (compID | 0x1000 | 0x2000), callID);
            }

            // A failed write is only traced, so the in-memory tree can move ahead of the file on
            // disk.
            try {
                fileSystem.putFile(fileSystem.addPaths((String) params.get("Path"), ".ref"), arr, 14);
                if (trc.active[compID]) {
                    trc.trace(1002012, (compID | 0x1000 | 0x2000), callID);
                }
            } catch (DTAudioManagerException excp) {
                if (trc.activeCE[compID]) {
                    trc.trace(1002013, (compID | 0x1000 | 0x40000), callID);
                }
            }
        }
    }

    /**
     * Grows the array by one, appends the new child and rewrites ".ref", all under one lock, so
     * readers see either the old array or the complete new one.
     */
    private void addTosubNodes(DTAudioTreeNode newValue) {
        if (trc.active[compID]) {
            trc.trace(1002007, compID | 0x1000 | 0x4000, callID);
        }
        synchronized (getLock("subNodes")) {
            if (trc.active[compID]) {
                trc.trace(1002008, (compID | 0x1000 | 0x2000), callID);
            }

            DTAudioTreeNode[] newSet = new DTAudioTreeNode[subNodes.length + 1];
            for (int position = 0; position < subNodes.length; position++) {
                newSet[position] = subNodes[position];
            }
            newSet[newSet.length - 1] = newValue;
            subNodes = newSet;
            writeRef();
            if (trc.active[compID]) {
                trc.trace(1002014, (compID | 0x1000 | 0x2000), callID);
            }
        }
        if (trc.active[compID]) {
            trc.trace(1002015, compID | 0x1000 | 0x8000, callID);
        }
    }

    /**
     * The child must be present exactly once: the new array is one shorter, so an absent child
     * overruns it with ArrayIndexOutOfBoundsException. DestroyNode checks membership with
     * findInSubNodes before calling this.
     */
    private void removeFromsubNodes(DTAudioTreeNode remove) {
        if (trc.active[compID]) {
            trc.trace(1002016, compID | 0x1000 | 0x4000, callID);
        }
        synchronized (getLock("subNodes")) {
            if (trc.active[compID]) {
                trc.trace(1002017, (compID | 0x1000 | 0x2000), callID);
            }

            DTAudioTreeNode[] newSet = new DTAudioTreeNode[subNodes.length - 1];
            int targetPosition = 0;
            for (int sourcePosition = 0; sourcePosition < subNodes.length; sourcePosition++) {
                if (subNodes[sourcePosition] != remove) {
                    newSet[targetPosition++] = subNodes[sourcePosition];
                }
            }
            subNodes = newSet;
            writeRef();
            if (trc.active[compID]) {
                trc.trace(1002018, (compID | 0x1000 | 0x2000), callID);
            }
        }
        if (trc.active[compID]) {
            trc.trace(1002019, compID | 0x1000 | 0x8000, callID);
        }
    }

    /**
     * Returns the first child whose fragment (uri true) or directory name (uri false) is a prefix
     * of matchStr, or null. For URI matching the last character of matchStr is dropped first:
     * getNode passes the URI plus "#", so the whole URI is compared, while addURI and resolveURI
     * pass the bare URI, so a fragment must leave at least one character after it.
     */
    private DTAudioTreeNodeInt findInSubNodes(String matchStr, boolean uri) {
        synchronized (getLock("subNodes")) {
            if (subNodes.length > 0) {
                String id = matchStr.substring(0, matchStr.length() - 1);
                for (int position = 0; position < subNodes.length; position++) {
                    if (uri && subNodes[position].isMatchingURI(id)) {
                        return subNodes[position];
                    } else if (!uri && subNodes[position].isMatchingPath(matchStr)) {
                        return subNodes[position];
                    }
                }
            }
            return null;
        }
    }

    /**
     * Lookup by object identity; used by DestroyNode(child) to check that the child belongs to
     * this node.
     */
    private DTAudioTreeNodeInt findInSubNodes(DTAudioTreeNode check) {
        synchronized (getLock("subNodes")) {
            if (subNodes.length > 0) {
                for (int position = 0; position < subNodes.length; position++) {
                    if (subNodes[position] == check) {
                        return subNodes[position];
                    }
                }
            }
            return null;
        }
    }

    /**
     * Resets a node for reuse. Each child is passed to returnNode, which clears it first, so a
     * whole subtree goes back to the pool depth first. The file access object, the free-name stack
     * and directoryCount are left as they are.
     */
    private void clearNode() {
        if (trc.active[compID]) {
            trc.trace(1002020, (compID | 0x1000 | 0x4000), callID);
        }
        // Replacing params also drops the lock objects, so getLock creates new ones after this.
        params = new Hashtable();
        for (int position = 0; position < subNodes.length; position++) {
            returnNode(subNodes[position]);
        }
        subNodes = new DTAudioTreeNode[0];

        isInMem = false;

        ghostCounter = 0;

        uriFrag = null;
        pathFrag = null;
        if (trc.active[compID]) {
            trc.trace(1002021, (compID | 0x1000 | 0x8000), callID);
        }
    }

    /**
     * Resets this node and rebuilds it from disk. The first listing (mode 100) is matched against
     * the "dir=fragment" lines of ".ref": each match is rebuilt recursively as a child, and
     * unmatched entries are deleted, or kept as ghosts if deletion fails. The second listing (mode
     * 101) is then purged of stale files, and finally the free directory names are worked out.
     */
    public void buildTreeNode(String passedPath, String passedURIFrag, String URIroot, DTAudioTreeNodeInt parentNode, boolean startMemOnly) throws DTAudioManagerException {
        if (trc.active[compID]) {
            trc.trace(1002022, compID | 0x800 | 0x4000, callID);
        }
        // Boolean.getBoolean reads the JVM system property, so timing output is switched on with
        // -Dwvr.audiocache.perf=true.
        if (Boolean.getBoolean("wvr.audiocache.perf")) {
            perfEnabled = true;
        }
        boolean cleanFileList = true;

        if (trc.active[compID]) {
            trc.trace(1002023, (compID | 0x1000 | 0x2000), callID, new Object[] { passedPath, passedURIFrag, URIroot, (parentNode != null ? "Available" : "Unavailable"),
                    (startMemOnly ? "True" : "False") });
        }
        // Any children from an earlier use of this pooled node are returned to the pool before new
        // attributes are stored.
        clearNode();
        params.put("URIFragment", passedURIFrag);
        uriFrag = passedURIFrag.intern();
        params.put("URIWhole", URIroot + passedURIFrag);

        params.put("Path", passedPath);
        // getDirectory reads "Path" from params, so it has to be stored on the line above this
        // one.
        pathFrag = getDirectory().intern();

        params.put("Ghost", "false");
        if (parentNode != null) {
            params.put("ParentNode", parentNode);
        }
        // The ".ref" rebuild below passes true, so rebuilt children get isInMem false and are
        // written back to ".ref" without the "//# " mark.
        isInMem = !startMemOnly;

        if (trc.active[compID]) {
            trc.trace(1002024, (compID | 0x1000 | 0x2000), callID);
        }
        String[] props = null;
        if (fileSystem == null) {
            if (trc.activeCE[compID]) {
                trc.trace(1002025, (compID | 0x800 | 0x40000), callID);
            }
            throw new DTAudioManagerException(16, "FileSystem not defined");
        }
        // Entries of this listing that are not claimed by a ".ref" line are deleted further down.
        props = fileSystem.listFiles(passedPath, 100);
        if ((props != null) && (props.length != 0)) {
            if (trc.active[compID]) {
                trc.trace(1002027, (compID | 0x1000 | 0x2000), callID, props.length);
            }

            String[] refInfo = null;
            try {
                // A missing or unreadable ".ref" becomes an empty array: no child is rebuilt,
                // every entry of the listing is deleted, and cleanFileList stays true.
                refInfo = (String[]) fileSystem.getFile(fileSystem.addPaths(passedPath, ".ref"), 14);
            } catch (DTAudioManagerException axcp) {
                if (trc.active[compID]) {
                    trc.trace(1002028, (compID | 0x1000 | 0x40000), callID);
                }
                refInfo = new String[0];
            }
            Vector valid = new Vector();
            // A reference file with an unknown header is ignored and the file list is not purged
            if ((refInfo.length >= 1) && (!ref_VERSION_HEADER.equals(refInfo[0]))) {
                // With purging off, every entry of the second listing stays non-null and is
                // deleted, and because refInfo is emptied every entry of the first listing is
                // deleted as well.
                cleanFileList = false;
                refInfo = new String[0];
            }

            // Each line is split at its first "="; a line without one gives an empty directory and
            // is skipped, as is a "//# " line and a line with nothing after the "=".
            for (int refPos = 0; refPos < refInfo.length; refPos++) {
                // Example: "0007=http:/" gives directory "0007" and fragment "http:/"; the header
                // line gives whatever precedes its own first "=" and is dropped only if that
                // matches no listed entry.
                String dir = refInfo[refPos].substring(0, (refInfo[refPos].indexOf("=") != -1 ? refInfo[refPos].indexOf("=") : 0));
                if (dir.startsWith("//# ")) {
                    dir = "";
                }
                if ((dir.length() != 0) && (refInfo[refPos].length() > (dir.length() + 1))) {
                    for (int propPos = 0; propPos < props.length; propPos++) {
                        // Both sides are interned so that == compares contents; listing entries
                        // already claimed were set to null and are skipped.
                        if ((props[propPos] != null) && (props[propPos].intern() == dir.intern())) {
                            if (trc.active[compID]) {
                                trc.trace(1002029, (compID | 0x1000 | 0x2000), callID, refInfo[refPos]);
                            }
                            try {
                                DTAudioTreeNode node = (DTAudioTreeNode) getNode();
                                node.setFileAccess(fileSystem);
                                // The child's path is this path plus the listed name, and its
                                // whole URI is this node's URIWhole plus the fragment; this is
                                // passed as the parent so it can destroy itself later.
                                node.buildTreeNode(fileSystem.addPaths((String) params.get("Path"), props[propPos]), refInfo[refPos].substring(refInfo[refPos].indexOf("=") + 1),
                                        ((String) params.get("URIWhole")) + refInfo[refPos].substring(refInfo[refPos].indexOf("=") + 1), this, true);
                                addTosubNodes(node);
                                valid.addElement(refInfo[refPos]);
                                // Setting the entry to null keeps it from the deletion loop below.
                                props[propPos] = null;
                                if (trc.active[compID]) {
                                    trc.trace(1002030, (compID | 0x1000 | 0x2000), callID);
                                }
                            } catch (DTAudioManagerException excp) {
                                if (trc.activeCE[compID]) {
                                    trc.trace(1002031, (compID | 0x1000 | 0x40000), callID);
                                }
                            }
                            // Ends the search after the first matching entry even if the child
                            // could not be built; in that case the entry stays non-null and is
                            // deleted below.
                            propPos = props.length + 1;
                        }
                    }
                }
            }
            // Whatever is left in the listing is unaccounted for and is deleted recursively.
            for (int propPos = 0; propPos < props.length; propPos++) {
                if (props[propPos] != null) {
                    if (trc.active[compID]) {
                        trc.trace(1002032, (compID | 0x1000 | 0x2000), callID, props[propPos]);
                    }
                    try {
                        fileSystem.deleteFile(fileSystem.addPaths((String) params.get("Path"), props[propPos]), true);
                    } catch (DTAudioManagerException pexcp) {
                        if (trc.activeCE[compID]) {
                            trc.trace(1002033, (compID | 0x1000 | 0x40000), callID);
                        }
                        // When deletion fails the entry becomes a ghost child, so its directory
                        // name counts as used in populateDirectoryStack and is not handed out
                        // again.
                        DTAudioTreeNode node = (DTAudioTreeNode) getNode();
                        node.setFileAccess(fileSystem);
                        node.buildGhostNode(fileSystem.addPaths((String) params.get("Path"), props[propPos]), this);
                        addTosubNodes(node);
                        if (trc.active[compID]) {
                            trc.trace(1002034, (compID | 0x1000 | 0x2000), callID);
                        }
                    }
                }
            }
        } else {
            if (trc.active[compID]) {
                trc.trace(1002026, (compID | 0x1000 | 0x2000), callID);
            }

            try {
                // An empty directory makes its ".ref" pointless; a failed delete, for example when
                // the file does not exist, is ignored.
                fileSystem.deleteFile(fileSystem.addPaths(passedPath, ".ref"), true);
            } catch (Exception exp) {
            }
        }

        if (trc.active[compID]) {
            trc.trace(1002035, (compID | 0x800 | 0x2000), callID);
        }

        try {
            // A failed listing is treated like an empty one, so no file is removed.
            props = fileSystem.listFiles((String) params.get("Path"), 101);
        } catch (DTAudioManagerException exx) {
            props = null;
        }

        if ((props != null) && (props.length != 0)) {
            if (trc.active[compID]) {
                trc.trace(1002037, (compID | 0x1000 | 0x2000), callID);
            }
            int founddIdx = -1;
            float lowestCre = 0;
            int urlTest = 0;

            if (cleanFileList) {
                // filePurge sets to null the names that are to be kept; the non-null names left
                // over are deleted below.
                props = filePurge(props);
            }

            for (int purgePos = 0; purgePos < props.length; purgePos++) {
                if (props[purgePos] != null) {
                    if (trc.active[compID]) {
                        trc.trace(1002039, (compID | 0x1000 | 0x2000), callID, props[purgePos]);
                    }
                    // Unlike the loop above, a failed delete here is not caught and ends
                    // buildTreeNode with the exception.
                    fileSystem.deleteFile(fileSystem.addPaths((String) params.get("Path"), props[purgePos]), true);
                    if (trc.active[compID]) {
                        trc.trace(1002040, (compID | 0x1000 | 0x2000), callID);
                    }
                }
            }
        } else {
            if (trc.active[compID]) {
                trc.trace(1002036, (compID | 0x1000 | 0x2000), callID);
            }
        }
        // Run last, after ghosts and rebuilt children are in the array, so none of their directory
        // names go on the free stack.
        populateDirectoryStack();
        if (trc.active[compID]) {
            trc.trace(1002041, compID | 0x800 | 0x8000, callID);
        }
    }

    /**
     * A ghost node holds only a path and a parent. With no URI fragment, isMatchingURI never
     * matches it, and its "Ghost" entry makes isGhost() return true.
     */
    public void buildGhostNode(String passedPath, DTAudioTreeNodeInt parentNode) throws DTAudioManagerException {
        if (trc.active[compID]) {
            trc.trace(1002042, compID | 0x800 | 0x4000, callID);
        }
        if (Boolean.getBoolean("wvr.audiocache.perf")) {
            perfEnabled = true;
        }

        if (trc.active[compID]) {
            trc.trace(1002043, (compID | 0x1000 | 0x2000), callID, new Object[] { passedPath, (parentNode != null ? "Available" : "Unavailable") });
        }
        // Returns any former children to the pool and leaves uriFrag null.
        clearNode();

        params.put("Path", passedPath);
        pathFrag = passedPath.intern();
        params.put("Ghost", "true");

        // Unlike buildTreeNode, a null parent is passed straight to Hashtable.put, which rejects
        // null values.
        params.put("ParentNode", parentNode);
        if (trc.active[compID]) {
            trc.trace(1002044, compID | 0x800 | 0x8000, callID);
        }
    }

    /**
     * Walks down the tree and returns the full path of the leaf's ".seg" file without its
     * extension, or throws code 8 when no child matches or the file is missing.
     */
    public String resolveURI(String URIValue) throws DTAudioManagerException {
        // verifyNode may recreate this node's directory when it has vanished, or throw code 14
        // when it cannot.
        verifyNode();
        String passedFrag = snipURI(URIValue);
        // No fragment left means the URI names a leaf file in this directory.
        if (passedFrag == null) {
            String passedFilename = fileSystem.convertURItoFile(URIValue);
            passedFilename = fileSystem.addPaths((String) params.get("Path"), passedFilename);
            if (fileSystem.fileExists(passedFilename + ".seg", 101)) {
                return passedFilename;
            } else {
                throw new DTAudioManagerException(8, "FileNotFound [" + passedFilename + ".seg" + "] for URI [" + URIValue + "]");
            }
        }

        // Uses the same per-fragment lock as addURI, so a lookup cannot interleave with a child
        // for the same fragment being created.
        synchronized (getLock("addURI_" + passedFrag)) {
            DTAudioTreeNodeInt newVal = findInSubNodes(URIValue, true);
            if (newVal == null) {
                String passedFilename = fileSystem.addPaths((String) params.get("Path"), URIValue);
                throw new DTAudioManagerException(8, "FileNotFound [" + passedFilename + "] for URI [" + URIValue + "]");
            }
            return newVal.resolveURI(URIValue.substring(newVal.getURIFragment().length()));
        }
    }

    /**
     * Older lookup that matches children without the "subNodes" lock and drops the last two
     * characters of the URI before comparing; resolution otherwise follows the same leaf check as
     * resolveURI.
     */
    public String resolveURIOld(String URIValue) throws DTAudioManagerException {
        if (trc.active[compID]) {
            trc.trace(1002045, compID | 0x800 | 0x4000, callID);
        }
        if (trc.active[compID]) {
            trc.trace(1002046, (compID | 0x1000 | 0x2000), callID, URIValue);
        }
        perf("resolveURI", true);
        verifyNode();
        if (subNodes.length > 0) {
            String id = URIValue.substring(0, URIValue.length() - 2);
            for (int position = 0; position < subNodes.length; position++) {
                if (subNodes[position].isMatchingURI(id) == true) {
                    if (trc.active[compID]) {
                        trc.trace(1002047, compID | 0x800 | 0x8000, callID);
                    }
                    perf("resolveURI", false);
                    return subNodes[position].resolveURI(URIValue.substring(subNodes[position].getURIFragment().length()));
                }
            }
        }
        if (trc.active[compID]) {
            trc.trace(1002048, (compID | 0x1000 | 0x2000), callID);
        }
        String passedFilename = fileSystem.convertURItoFile(URIValue);
        if (trc.active[compID]) {
            trc.trace(1002049, (compID | 0x1000 | 0x2000), callID, new Object[] { URIValue, passedFilename });
        }
        if (fileSystem.fileExists(fileSystem.addPaths((String) params.get("Path"), passedFilename + ".seg"), 101)) {
            if (trc.active[compID]) {
                trc.trace(1002050, compID | 0x800 | 0x8000, callID);
            }
            perf("resolveURI", false);
            return fileSystem.addPaths((String) params.get("Path"), passedFilename);
        } else {
            if (trc.activeCE[compID]) {
                trc.trace(1002051, compID | 0x800 | 0x40000, callID);
            }
            perf("resolveURI", false);
            throw new DTAudioManagerException(8, "FileNotFound [" + fileSystem.addPaths((String) params.get("Path"), passedFilename) + "] for URI [" + URIValue + "]");
        }
    }

    /**
     * Reuses a freed or never-used name from the stack first; once the stack is empty it hands out
     * getBaseNum(directoryCount) and moves the counter on.
     */
    public String getFreeDirectoryName() throws DTAudioManagerException {
        synchronized (theDirectoryNamePool) {
            try {
                return (String) theDirectoryNamePool.pop();
            } catch (EmptyStackException eexcp) {
                return fileSystem.getBaseNum(directoryCount++);
            }
        }
    }

    public String getURIFragment() {
        if (trc.active[compID]) {
            trc.trace(1002055, (compID | 0x1000 | 0x4000), callID);
        }

        if (trc.active[compID]) {
            trc.trace(1002056, compID | 0x1000 | 0x8000, callID);
        }
        return (String) params.get("URIFragment");
    }

    public String getPath() {
        if (trc.active[compID]) {
            trc.trace(1002057, (compID | 0x1000 | 0x4000), callID);
        }

        if (trc.active[compID]) {
            trc.trace(1002058, compID | 0x1000 | 0x8000, callID);
        }
        return (String) params.get("Path");
    }

    /**
     * The directory name is chopPath of the full path; it is null when no file access is set, no
     * path is stored, or chopPath fails.
     */
    public String getDirectory() {
        if (trc.active[compID]) {
            trc.trace(1002059, (compID | 0x1000 | 0x4000), callID);
        }

        if (fileSystem != null) {
            String passedFilename = getPath();
            if (passedFilename != null) {
                try {
                    if (trc.active[compID]) {
                        trc.trace(1002060, compID | 0x1000 | 0x8000, callID);
                    }
                    return fileSystem.chopPath(passedFilename);
                } catch (DTAudioManagerException exp) {
                    if (trc.active[compID]) {
                        trc.trace(1002061, compID | 0x1000 | 0x8000, callID);
                    }
                    return null;
                }
            }
        }
        if (trc.active[compID]) {
            trc.trace(1002062, compID | 0x1000 | 0x8000, callID);
        }
        return null;
    }

    public String getURIWhole() {
        if (trc.active[compID]) {
            trc.trace(1002063, (compID | 0x1000 | 0x4000), callID);
        }

        if (trc.active[compID]) {
            trc.trace(1002064, compID | 0x1000 | 0x8000, callID);
        }
        return (String) params.get("URIWhole");
    }

    public boolean isGhost() {
        if (trc.active[compID]) {
            trc.trace(1002065, (compID | 0x1000 | 0x4000), callID);
        }

        String ghFragment = (String) params.get("Ghost");
        // The literal "true" is interned, so comparing the interned value with == tests equality.
        if ((ghFragment != null) && (ghFragment.intern() == "true")) {
            if (trc.active[compID]) {
                trc.trace(1002066, compID | 0x1000 | 0x8000, callID);
            }
            return true;
        }
        if (trc.active[compID]) {
            trc.trace(1002067, compID | 0x1000 | 0x8000, callID);
        }
        return false;
    }

    /**
     * Finds a node by selector. "path:" walks down by directory names and "uri:" by URI fragments,
     * both recursively; "frag:" only checks this node's direct children. The prefix is matched
     * case-insensitively, and an empty selector after "path:" or "uri:" returns this node.
     */
    public DTAudioTreeNodeInt getNode(String URIValue) throws DTAudioManagerException {
        if (trc.active[compID]) {
            trc.trace(1002068, compID | 0x800 | 0x4000, callID);
        }

        if (URIValue == null) {
            if (trc.activeCE[compID]) {
                trc.trace(1002069, compID | 0x800 | 0x40000, callID);
            }
            throw new DTAudioManagerException(3, "Selector CANNOT be null");
        }
        String orginalURI = URIValue.intern();
        // Interned, so the == checks against "path:" and "uri:" below compare contents.
        String lowerURI = URIValue.toLowerCase().intern();
        if (lowerURI.startsWith("path:") == true) {
            if (trc.active[compID]) {
                trc.trace(1002070, (compID | 0x1000 | 0x2000), callID);
            }
            if (lowerURI == "path:") {
                if (trc.active[compID]) {
                    trc.trace(1002071, compID | 0x800 | 0x8000, callID);
                }
                return this;
            }
            orginalURI = orginalURI.substring(orginalURI.indexOf(':') + 1).intern();
            for (int position = 0; position < subNodes.length; position++) {
                if (subNodes[position].isMatchingPath(orginalURI) == true) {
                    if (trc.active[compID]) {
                        trc.trace(1002072, compID | 0x800 | 0x8000, callID);
                    }
                    // The child's directory name is stripped and the rest goes down as a new
                    // "PATH:" selector; once nothing is left, the "path:" check returns that child
                    // itself.
                    return subNodes[position].getNode("PATH:" + orginalURI.substring((subNodes[position].pathFrag.length())));
                }
            }
            if (trc.activeCE[compID]) {
                trc.trace(1002073, (compID | 0x1000 | 0x40000), callID);
            }
            throw new DTAudioManagerException(8, "UNable to match node to selector string [" + URIValue + "]");
        } else if (lowerURI.startsWith("uri:") == true) {
            if (trc.active[compID]) {
                trc.trace(1002074, (compID | 0x1000 | 0x2000), callID);
            }
            if (lowerURI == "uri:") {
                if (trc.active[compID]) {
                    trc.trace(1002075, compID | 0x800 | 0x8000, callID);
                }
                return this;
            }
            orginalURI = orginalURI.substring(orginalURI.indexOf(':') + 1).intern();
            // The "#" is added because findInSubNodes drops the last character in URI mode, so the
            // whole remaining URI is compared against each fragment.
            DTAudioTreeNodeInt tmp = findInSubNodes(orginalURI + "#", true);
            if (tmp != null) {
                return tmp.getNode("URI:" + orginalURI.substring(tmp.getURIFragment().length()));
            } else {
                if (trc.active[compID]) {
                    trc.trace(1002077, compID | 0x1000 | 0x80000, callID);
                }
                throw new DTAudioManagerException(8, "UNable to match node to selector string [" + URIValue + "]");
            }
        } else if (lowerURI.startsWith("frag:") == true) {
            if (trc.active[compID]) {
                trc.trace(1002078, (compID | 0x1000 | 0x2000), callID);
            }
            orginalURI = orginalURI.substring(orginalURI.indexOf(':') + 1);
            for (int position = 0; position < subNodes.length; position++) {
                // The "#" is appended here as well, though isMatchingURI compares only the first
                // uriFrag.length() characters, so a fragment matches any value it prefixes.
                if (subNodes[position].isMatchingURI(orginalURI + "#") == true) {
                    if (trc.active[compID]) {
                        trc.trace(1002079, compID | 0x800 | 0x8000, callID);
                    }
                    return subNodes[position];
                }
            }
            if (trc.activeCE[compID]) {
                trc.trace(1002080, (compID | 0x1000 | 0x40000), callID);
            }
            throw new DTAudioManagerException(8, "UNable to match node to selector string [" + URIValue + "]");
        } else {
            if (trc.activeCE[compID]) {
                trc.trace(1002081, (compID | 0x800 | 0x40000), callID, URIValue);
            }
            throw new DTAudioManagerException(3, "Selector string is not valid [" + URIValue + "]");
        }
    }

    /**
     * Values live in a nested table inside params; null is returned until setEfficiencyParameter
     * has created that table or when the key is absent.
     */
    public Object getEfficiencyParameter(String parameter) throws DTAudioManagerException {
        if (trc.active[compID]) {
            trc.trace(1002082, (compID | 0x1000 | 0x4000), callID);
        }

        Hashtable table = (Hashtable) params.get("EfficiencyParameters");

        if (table != null) {
            if (trc.active[compID]) {
                trc.trace(1002083, (compID | 0x1000 | 0x8000), callID);
            }
            return table.get(parameter);
        } else {
            if (trc.active[compID]) {
                trc.trace(1002084, (compID | 0x1000 | 0x2000), callID);
            }
        }
        if (trc.active[compID]) {
            trc.trace(1002085, (compID | 0x1000 | 0x8000), callID);
        }
        return null;
    }

    /**
     * The nested table is created on the first call; Hashtable rejects a null parameter or value.
     */
    public void setEfficiencyParameter(String parameter, Object value) throws DTAudioManagerException {
        Hashtable table = (Hashtable) params.get("EfficiencyParameters");
        if (table == null) {
            table = new Hashtable();
            params.put("EfficiencyParameters", table);
        }
        table.put(parameter, value);
    }

    /**
     * Returns the leading fragment of a URI that selects a sub-node: up to the
     * first '/' (or the first '/' of a "//"), the first 11 chars of a long
     * URI without '/', or null if there is no such fragment.
     */
    private String snipURI(String URI) {
        if (trc.active[compID]) {
            trc.trace(1002086, (compID | 0x1000 | 0x4000), callID);
        }

        if (trc.active[compID]) {
            trc.trace(1002087, (compID | 0x1000 | 0x2000), callID, URI);
        }
        // Any URI shorter than count (5) has no fragment, and a URI with no '/' is cut only if it
        // is longer than count + split (15), to its first split + 1 (11) characters.
        int count = 5;
        int split = 10;
        int ignore = 4;
        if (trc.active[compID]) {
            trc.trace(1002088, (compID | 0x1000 | 0x2000), callID, new Object[] { new Integer(split), new Integer(count) });
        }

        String passedFrag = null;
        if (URI == null) {
            if (trc.active[compID]) {
                trc.trace(1002089, (compID | 0x1000 | 0x8000), callID);
            }
            return null;
        }
        if (URI.startsWith("Browser-")) {
            // A "Browser-" URI is cut just after its first "//", so the whole "Browser-…//" prefix
            // becomes one fragment.
            return URI.substring(0, URI.indexOf("//") + 2);
        }
        if (URI.length() < count) {
            if (trc.active[compID]) {
                trc.trace(1002090, compID | 0x1000 | 0x8000, callID);
            }
            return null;
        }
        if (URI.indexOf('/') != -1) {
            if (trc.active[compID]) {
                trc.trace(1002091, (compID | 0x1000 | 0x2000), callID);
            }

            String tmp = URI;
            String passedParam = "";
            while (tmp.indexOf('/') != -1) {
                passedParam += tmp.substring(0, tmp.indexOf('/') + 1);
                tmp = URI.substring(passedParam.length());
                if (passedParam.length() > ignore) {
                    tmp = "";
                }
            }

            String ret = null;
            if ((URI.indexOf('/') + 1 < URI.length()) && (URI.charAt(URI.indexOf('/') + 1) == '/')) {
                ret = URI.substring(0, URI.indexOf("//") + 1);
            } else {
                ret = URI.substring(0, URI.indexOf('/') + 1);
            }
            if (trc.active[compID]) {
                trc.trace(1002092, compID | 0x1000 | 0x8000, callID);
            }
            return ret;
        } else {
            if (trc.active[compID]) {
                trc.trace(1002101, (compID | 0x1000 | 0x2000), callID);
            }
            // Example: a 20-character name with no '/' gives its first 11 characters as a fragment
            // and leaves 9, which are under 16 and so form the leaf.
            if (URI.length() > (count + split)) {
                URI = URI.substring(0, split + 1);
                if (trc.active[compID]) {
                    trc.trace(1002102, compID | 0x1000 | 0x8000, callID);
                }
                return URI;
            }
            if (trc.active[compID]) {
                trc.trace(1002103, compID | 0x1000 | 0x8000, callID);
            }
            return null;
        }
    }

    /**
     * Copies the table's values into an array in the Hashtable's enumeration order; a value that
     * is not a String throws ClassCastException.
     */
    private String[] convertProps(Hashtable props) {
        if (trc.active[compID]) {
            trc.trace(1002104, (compID | 0x1000 | 0x4000), callID);
        }

        String[] propValues = new String[props.size()];
        Enumeration enm = props.elements();
        int position = 0;
        while (enm.hasMoreElements()) {
            propValues[position] = (String) enm.nextElement();
            position++;
        }
        if (trc.active[compID]) {
            trc.trace(1002105, (compID | 0x1000 | 0x8000), callID);
        }

        return propValues;
    }

    /**
     * Adds a URI to the node structure, recursing through the sub-nodes and
     * creating missing ones, and returns the file name of the added entry.
     */
    public String addURI(String URIValue, Hashtable props) throws DTAudioManagerException {
        verifyNode();
        String passedFrag = snipURI(URIValue);
        if (passedFrag == null) {
            String passedFilename = fileSystem.convertURItoFile(URIValue);
            passedFilename = fileSystem.addPaths((String) params.get("Path"), passedFilename);
            fileSystem.putFile(passedFilename + ".prp", props, 15);
            return passedFilename;
        }
        // The lock is per fragment, so two calls for the same new fragment do not both create a
        // child, while other fragments proceed in parallel.
        synchronized (getLock("addURI_" + passedFrag)) {
            DTAudioTreeNodeInt newVal = findInSubNodes(URIValue, true);
            if (newVal != null) {
                return newVal.addURI(URIValue.substring(newVal.getURIFragment().length()), props);
            }
            // Only a "Browser-" fragment that does not contain "Browser-null" sets makeMemOnly to
            // false.
            boolean makeMemOnly = true;
            if (passedFrag.startsWith("Browser-") == true) {
                if (passedFrag.indexOf("Browser-null") == -1)
                    makeMemOnly = false;
            }

            DTAudioTreeNode node = (DTAudioTreeNode) getNode();
            node.setFileAccess(fileSystem);
            String passedDirectory = null;
            // getFreeDirectoryName is called again each time createDirectory fails with type 10,
            // moving on to another name; any other failure ends addURI.
            while (passedDirectory == null) {
                try {
                    passedDirectory = getFreeDirectoryName();
                    fileSystem.createDirectory(fileSystem.addPaths((String) params.get("Path"), passedDirectory));
                } catch (DTAudioManagerException excps) {
                    if (excps.getType() == 10) {
                        passedDirectory = null;
                    } else {
                        throw excps;
                    }
                }
            }

            // At a node with no parent the startMemOnly argument is makeMemOnly; below that it is
            // the negation of this node's parent's isMemOnly(). Example: at the root,
            // "Browser-1//" gives false, so the child gets isInMem true and is marked "//# " in
            // ".ref".
            node.buildTreeNode(fileSystem.addPaths((String) params.get("Path"), passedDirectory), passedFrag, this.getURIWhole(), this,
                    ((params.get("ParentNode") == null) ? makeMemOnly : ((((DTAudioTreeNodeInt) params.get("ParentNode")).isMemOnly()) == true ? false : true)));

            // The child is added, and ".ref" rewritten, only after its directory exists and it has
            // been built.
            addTosubNodes(node);
            // The call recurses into the new child, which may create further levels until snipURI
            // finds no fragment.
            return node.addURI(URIValue.substring(node.getURIFragment().length()), props);
        }
    }

    public boolean isMemOnly() {
        if (trc.active[compID]) {
            trc.trace(1002133, compID | 0x1000 | 0x4000, callID);
        }
        if (trc.active[compID]) {
            trc.trace(1002134, compID | 0x1000 | 0x8000, callID);
        }

        return isInMem;
    }

    /**
     * Resolves the URI to its ".seg" path, chops it and asks getNode for the node with that path.
     * When that is this node, the ".seg" file is deleted here; otherwise the call is handed to
     * that node, which resolves the same full URI from its own position.
     */
    public void deleteURI(String URIValue) throws DTAudioManagerException {
        if (trc.active[compID]) {
            trc.trace(1002135, compID | 0x800 | 0x4000, callID);
        }

        if (trc.active[compID]) {
            trc.trace(1002136, compID | 0x1000 | 0x4000, callID, URIValue);
        }

        String segFilename = fileSystem.chopPath(this.resolveURI(URIValue));
        DTAudioTreeNodeInt returnedNode = this.getNode("PATH:" + segFilename);
        // Paths are interned, so == compares their text.
        if (returnedNode.getPath().intern() == this.getPath().intern()) {
            if (trc.active[compID]) {
                trc.trace(1002137, compID | 0x800 | 0x2000, callID);
            }
            fileSystem.deleteFile(segFilename + ".seg", true);
        } else {
            if (trc.active[compID]) {
                trc.trace(1002138, compID | 0x800 | 0x8000, callID);
            }
            returnedNode.deleteURI(URIValue);
        }

        if (trc.active[compID]) {
            trc.trace(1002139, compID | 0x800 | 0x8000, callID);
        }
    }

    /**
     * A node cannot remove itself; it asks its parent, so the parent's array, ".ref" file and
     * free-name stack stay in step. The root has no parent and throws code 14.
     */
    public void DestroyNode() throws DTAudioManagerException {
        if (trc.active[compID]) {
            trc.trace(1002140, compID | 0x800 | 0x4000, callID);
        }

        DTAudioTreeNode parent = (DTAudioTreeNode) params.get("ParentNode");
        if (parent != null) {
            parent.DestroyNode(this);
        } else {
            if (trc.activeCE[compID]) {
                trc.trace(1002141, compID | 0x800 | 0x40000, callID);
            }
            throw new DTAudioManagerException(14, "This is the root node (no parent)");
        }
        if (trc.active[compID]) {
            trc.trace(1002142, compID | 0x800 | 0x8000, callID);
        }
    }

    public void DestroyNode(DTAudioTreeNodeInt child) throws DTAudioManagerException {
        if (trc.active[compID]) {
            trc.trace(1002143, compID | 0x800 | 0x4000, callID);
        }

        // Identity lookup, so a child that belongs to another parent throws code 8 below.
        DTAudioTreeNode returnedNode = (DTAudioTreeNode) findInSubNodes((DTAudioTreeNode) child);
        if (returnedNode != null) {
            // The name is read before buildGhostNode replaces the node's attributes.
            String dirName = child.getDirectory();
            // Turning the child into a ghost first returns its subtree to the pool and marks it
            // "//# " for any later ".ref" write.
            child.buildGhostNode(child.getPath(), this);
            try {
                // If the delete fails the exception is dropped and the ghost stays in the array,
                // so its directory name is not freed.
                fileSystem.deleteFile(child.getPath(), true);
                removeFromsubNodes((DTAudioTreeNode) child);
                returnNode(child);
                // The freed name is popped first by the next getFreeDirectoryName call.
                theDirectoryNamePool.push(dirName);
            } catch (DTAudioManagerException texcp) {
            }
            if (trc.active[compID]) {
                trc.trace(1002145, compID | 0x800 | 0x8000, callID);
            }
        } else {
            if (trc.activeCE[compID]) {
                trc.trace(1002144, compID | 0x800 | 0x40000, callID);
            }
            throw new DTAudioManagerException(8, "Cannot destroy node, node does not exist. May reference wrong parent.");
        }
    }

    /**
     * Compare the passed path and this nodes Path to see if they are compatible
     */
    public boolean isMatchingPath(String comparePath) {
        if (trc.active[compID]) {
            trc.trace(1002146, compID | 0x1000 | 0x4000, callID);
        }

        // The cached name is filled in on first use if buildTreeNode did not set it.
        if (pathFrag == null) {
            pathFrag = (getDirectory() == null ? null : getDirectory().intern());
        }
        // A node matches when its directory name is a prefix of the given path. Example: pathFrag
        // "0003" matches "0003/x" because the first 4 characters, once interned, are the same
        // object; a path shorter than the name never matches.
        if ((comparePath != null) && (pathFrag != null) && (comparePath.length() >= pathFrag.length())) {
            String subComparePath = comparePath.substring(0, pathFrag.length()).intern();
            if (trc.active[compID]) {
                trc.trace(1002148, compID | 0x1000 | 0x8000, callID);
            }
            return (subComparePath == pathFrag);
        } else {
            if (trc.active[compID]) {
                trc.trace(1002147, compID | 0x1000 | 0x8000, callID);
            }
            return false;
        }
    }

    /**
     * Compare the passed URI and this nodes URIFragment to see if they are
     * compatible
     */
    public boolean isMatchingURI(String compareStr) {
        if (trc.active[compID]) {
            trc.trace(1002149, (compID | 0x1000 | 0x4000), callID);
        }

        // A ghost has no fragment, so this stays null and the check below returns false.
        if (uriFrag == null) {
            uriFrag = (getURIFragment() == null ? null : getURIFragment().intern());
        }
        if ((compareStr != null) && (uriFrag != null) && (compareStr.length() >= uriFrag.length())) {
            String subCompareStr = compareStr.substring(0, uriFrag.length()).intern();
            if (trc.active[compID]) {
                trc.trace(1002151, compID | 0x1000 | 0x8000, callID);
            }
            return (subCompareStr == uriFrag);
        } else {
            if (trc.active[compID]) {
                trc.trace(1002150, compID | 0x1000 | 0x8000, callID);
            }

            return false;
        }
    }

    /**
     * Checks that this node's directory still exists (mode 100). A failure of fileExists itself
     * becomes code 14 "Unable to test node".
     */
    private void verifyNode() throws DTAudioManagerException {
        if (trc.active[compID]) {
            trc.trace(1002152, (compID | 0x1000 | 0x4000), callID);
        }

        boolean pathExists = true;
        try {
            pathExists = (fileSystem.fileExists(getPath(), 100));

            if (pathExists == false) {
                try {
                    // The exception thrown after DestroyNode is caught by the catch below, so a
                    // missing directory always leads to an attempt to recreate it; when that
                    // succeeds the method returns normally.
                    DestroyNode();
                    if (trc.activeCE[compID]) {
                        trc.trace(1002153, (compID | 0x800 | 0x40000), callID);
                    }
                    throw new DTAudioManagerException(14, "Node was invalid - destroyed");
                } catch (DTAudioManagerException excp) {
                    if (trc.activeCE[compID]) {
                        trc.trace(1002154, (compID | 0x800 | 0x40000), callID);
                    }
                    try {
                        fileSystem.createDirectory(this.getPath());
                    } catch (Throwable texcp) {
                        // This exception is caught by the outer catch, which replaces it with the
                        // "Unable to test node" one.
                        throw new DTAudioManagerException(14, "Unable to destroy node - node is still invalid");
                    }
                }
                return;
            }
        } catch (DTAudioManagerException excp) {
            if (trc.activeCE[compID]) {
                trc.trace(1002155, (compID | 0x800 | 0x40000), callID);
            }
            throw new DTAudioManagerException(14, "Unable to test node - node is still invalid");
        }
        if (trc.active[compID]) {
            trc.trace(1002156, compID | 0x1000 | 0x8000, callID);
        }
    }

    /**
     * The start time is stored in params under the call name and removed when the matching end
     * call prints the elapsed milliseconds; an end call with no start prints an error line
     * instead.
     */
    private void perf(String funcCall, boolean starting) {
        Long now = new Long(System.currentTimeMillis());
        if (perfEnabled == true) {
            if (starting == true) {
                params.put("perf_Start_" + funcCall, now);
            } else {
                Long then = (Long) params.get("perf_Start_" + funcCall);
                if (then == null) {
                    System.out.println("Perf: DTAudioTreeNode[" + uriFrag + "]." + funcCall + "=null" + " ********Error no start found ******");
                } else {
                    params.remove("perf_Start_" + funcCall);
                    System.out.println("Perf: DTAudioTreeNode[" + uriFrag + "]." + funcCall + "=" + (now.longValue() - then.longValue()) + "ms");
                }
            }
        }
    }

    /**
     * Synchronized on this node, so two threads asking for the same name get the same lock object;
     * each name gets its own lazily created object kept in params.
     */
    private synchronized Object getLock(String item) {
        Object lock = params.get("LockObj" + item);
        if (lock == null) {
            lock = new Object();
            params.put("LockObj" + item, lock);
        }
        return lock;
    }

    /**
     * Takes a recycled node from the shared pool when there is one, and allocates a new one
     * otherwise; the caller must then call setFileAccess and build it.
     */
    private DTAudioTreeNodeInt getNode() {
        try {
            return (DTAudioTreeNodeInt) theNodePool.pop();
        } catch (EmptyStackException excp) {
            return new DTAudioTreeNode();
        }
    }

    /**
     * Clears the node before pooling it, so nothing from its old subtree is reachable through the
     * pool.
     */
    private void returnNode(DTAudioTreeNodeInt node) {
        ((DTAudioTreeNode) node).clearNode();
        theNodePool.push(node);
    }

    /**
     * Works on a copy and returns it with null in each position that is to be kept; the non-null
     * names are the ones buildTreeNode deletes. A ".prp" and a ".seg" with the same base name
     * cancel each other out, but only when the ".prp" is still valid.
     */
    private String[] filePurge(String files[]) {
        String returnedFiles[] = new String[files.length];
        for (int position = 0; position < returnedFiles.length; position++) {
            returnedFiles[position] = files[position];
        }
        // Maps a base name (the file name without its last four characters) to the index of the
        // first ".prp" or ".seg" seen with it.
        Hashtable founds = new Hashtable();
        for (int position = 0; position < returnedFiles.length; position++) {
            // entries whose extension starts with 'a' are left as they are
            if ((returnedFiles[position] != null) && ((returnedFiles[position].lastIndexOf('.') == -1) || (returnedFiles[position].charAt(returnedFiles[position].lastIndexOf('.') + 1) != 'a'))) {
                // Example: "0001.prp" valid and "0001.seg" both become null and are kept, while a
                // lone "0002.seg", or one whose ".prp" has expired, stays non-null and is deleted
                // together with that ".prp".
                if (returnedFiles[position].endsWith(".prp")) {
                    boolean isValid = true;
                    try {
                        Hashtable props = (Hashtable) fileSystem.getFile(fileSystem.addPaths((String) params.get("Path"), returnedFiles[position]), 15);

                        Long exp = (Long) props.get("Expiration");
                        Long cre = (Long) props.get("CreationTime");
                        long currTime = System.currentTimeMillis();
                        // A ".prp" with neither time is invalid; a set Expiration decides alone;
                        // without it, the file is valid for 24 hours (86,400,000 ms) after
                        // CreationTime.
                        if ((exp == null) && (cre == null)) {
                            isValid = false;
                        } else if (exp != null) {
                            if (exp < currTime) {
                                isValid = false;
                            }
                        } else {
                            if ((cre + 24 * 60 * 60 * 1000) < currTime) {
                                isValid = false;
                            }
                        }
                    } catch (DTAudioManagerException dexcp) {
                        dexcp.printStackTrace();
                        // An unreadable ".prp" counts as invalid and is deleted along with its
                        // ".seg".
                        isValid = false;
                    }
                    if (isValid) {
                        Integer checkIdx = (Integer) founds.get(returnedFiles[position].substring(0, returnedFiles[position].length() - ".prp".length()));
                        if (checkIdx == null) {
                            checkIdx = new Integer(position);
                            founds.put(returnedFiles[position].substring(0, returnedFiles[position].length() - ".prp".length()), checkIdx);
                        } else {
                            founds.remove(returnedFiles[position].substring(0, returnedFiles[position].length() - ".prp".length()));
                            // After a pair is nulled its key is removed, so a third file with the
                            // same base name starts a new pairing.
                            returnedFiles[checkIdx.intValue()] = null;
                            returnedFiles[position] = null;
                        }
                    }
                } else if (returnedFiles[position].endsWith(".seg")) {
                    // ".prp" and ".seg" are both four characters long, so subtracting
                    // ".prp".length() gives the same base name for a ".seg" file.
                    Integer checkIdx = (Integer) founds.get(returnedFiles[position].substring(0, returnedFiles[position].length() - ".prp".length()));
                    if (checkIdx == null) {
                        checkIdx = new Integer(position);
                        founds.put(returnedFiles[position].substring(0, returnedFiles[position].length() - ".prp".length()), checkIdx);
                    } else {
                        founds.remove(returnedFiles[position].substring(0, returnedFiles[position].length() - ".prp".length()));
                        returnedFiles[checkIdx.intValue()] = null;
                        returnedFiles[position] = null;
                    }
                } else if (returnedFiles[position].endsWith(".ref")) {
                    // ".ref" files and names ending in "ournal.jrn" are always kept.
                    returnedFiles[position] = null;
                } else if (returnedFiles[position].endsWith("journal.jrn".substring(1))) {
                    returnedFiles[position] = null;
                }
            }
        }
        return returnedFiles;
    }

    /**
     * Rebuilds the free-name list from the numbers between 0 and the highest number in use.
     * Example: children with numbers 0 and 2 set directoryCount to 3 and push only the name for 1;
     * with no children, directoryCount becomes 1 and the name for 0 is pushed.
     */
    private void populateDirectoryStack() {
        String dirs[];
        synchronized (getLock("subNodes")) {
            dirs = new String[subNodes.length];
            for (int position = 0; position < dirs.length; position++) {
                dirs[position] = ((subNodes[position].getDirectory()).intern());
            }
        }
        String sors[] = sortArray(dirs);
        long pos = 0;
        for (int seekPos = 0; seekPos < sors.length; seekPos++) {
            try {
                // Names that getBaseNum cannot read are ignored and do not raise the maximum.
                long myPos = fileSystem.getBaseNum(sors[seekPos]);
                if (myPos > pos)
                    pos = myPos;
            } catch (DTAudioManagerException excp) {
            }
        }

        directoryCount = (pos + 1);
        String freeDirectories[] = new String[(int) directoryCount];
        for (int idx = 0; idx < freeDirectories.length; idx++) {
            freeDirectories[idx] = null;
            try {
                // The generated name is interned so that == against the interned directory names
                // finds the ones in use.
                freeDirectories[idx] = fileSystem.getBaseNum(idx).intern();
            } catch (DTAudioManagerException excp) {
            }
            for (int seekPos = 0; seekPos < sors.length; seekPos++) {
                if (sors[seekPos] == freeDirectories[idx]) {
                    freeDirectories[idx] = null;
                }
            }
        }

        // Names are pushed in increasing order, so the highest free number is popped first.
        for (int push = 0; push < freeDirectories.length; push++) {
            if (freeDirectories[push] != null) {
                theDirectoryNamePool.push(freeDirectories[push]);
            }
        }
    }

    /**
     * Returns a copy of the array made under the lock, so later adds and removes do not change
     * what the caller holds.
     */
    public DTAudioTreeNodeInt[] getSubNodes() {
        synchronized (getLock("subNodes")) {
            DTAudioTreeNodeInt[] copy = new DTAudioTreeNodeInt[subNodes.length];
            for (int idx = 0; idx < copy.length; idx++) {
                copy[idx] = subNodes[idx];
            }
            return copy;
        }
    }
}
