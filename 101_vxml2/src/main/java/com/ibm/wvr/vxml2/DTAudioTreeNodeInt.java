package com.ibm.wvr.vxml2;

import java.util.Hashtable;

/**
 * The interface for access to a tree node.
 * 
 */
public interface DTAudioTreeNodeInt {

  /**
   * Each node carries its URI fragment, its path within the data tree, and a directory where its
   * audio and other disc i/o live. A ghost node is one due to be deleted, while a memOnly node
   * keeps its data in memory only, with no files. resolveURI answers null rather than throwing
   * when no audio is believed to exist, so every caller has to test for null. The efficiency
   * parameters are internal values stored in the tree and looked up by a string name.
   */
  public static final String copyright = "Licensed Materials - Property of IBM "
      + "5648-A79 (C) Copyright IBM Corp. 1998, 2003 All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or "
      + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Within a node's directory, files are told apart only by these suffixes: .seg for the audio
   * segment, .prp for the attributes, .a00 for the active date stamp, .ref for the reference
   * table, and .savedAudio for saved audio. Debug journals use the fixed name journal.jrn instead
   * of a suffix.
   */
  public static final String sccsid = "@(#) "
      + "com/ibm/wvr/vxml2/DTAudioTreeNodeInt.java, vxml2, Free, updtIY51400 SID=1.7 modified 03/09/15 15:03:49 extracted 04/02/11 23:10:57";

  /**
   * The name used as the suffix of the segment file
   */
  public static final String file_SEGMENT = ".seg";

  /**
   * The name used as the suffix for the attributes file
   */
  public static final String file_PROPERTIES = ".prp";

  /**
   * The name used as the suffix for the active, date-stamp file
   */
  public static final String file_ACTIVE = ".a00";

  /**
   * The name used as the suffix for the reference table file
   */
  public static final String file_REFERENCE = ".ref";

  /**
   * The name used as the suffix for saved audio files.
   */
  public static final String file_SAVEAUDIO = ".savedAudio";

  /**
   * The name used for debug journals.
   */
  public static final String file_JOURNAL = "journal.jrn";
  
  /**
   * This sets the filesystem to be used for all file access.
   */
  public void setFileAccess(DTAudioFileAccessAbs fileAccess);

  /**
   * This is to build a branch of the tree - it is called once for the single
   * node and in turn builds its sub-nodes.
   * 
   * @param fragment
   *            this is the appName / appNode element of the tree being added.
   * @param name
   *            the name of the directory containing details on this tree node
   *            (i.e. its .prp file)
   * @param path
   *            the complete path within the URI context for this element.
   * @param parent
   *            a reference to the parent node of this node.
   * @param memOnly
   *            true if no files are to be kept for this node - only in memory
   */
  public void buildTreeNode(String fragment, String name, String path,
      DTAudioTreeNodeInt parent, boolean memOnly) throws DTAudioManagerException;

  /**
   * This builds a ghost node - a node that is going to be deleted.
   * 
   * @param fragment
   *            this is the appName / appNode element of the tree being added.
   * @param parent
   *            a reference to the parent node of this node.
   */
  public void buildGhostNode(String fragment, DTAudioTreeNodeInt parent)
      throws DTAudioManagerException;

  /**
   * This resolves the desired URI for an audio resource to a local filesystem
   * URI.
   * 
   * @param fragment
   *            the appName / appNode URIs to be resolved.
   * @return null if no audio file is beleived to exist for the given URI,
   *         otherwise the path to it.
   */
  public String resolveURI(String fragment) throws DTAudioManagerException;

  /**
   * Adds a URI to the given path and returns the filing system location of
   * the directory for this location.
   * 
   * @param fragment
   *            This is the URI, relative to this point, of the URI to be built.
   * @param hash
   *            property hash for the new node in case it is not already
   *            present.
   */
  public String addURI(String fragment, Hashtable hash)
      throws DTAudioManagerException;

  /**
   * Deletes the entry for the node with the given URI.
   * 
   * @param rURI
   *            The URI for the node to be deleted.
   */
  public void deleteURI(String rURI) throws DTAudioManagerException;

  /**
   * This generates a name for a new directory - unique to the filesystem
   * context from which the tree is built.
   */
  public String getFreeDirectoryName() throws DTAudioManagerException;

  /**
   * This returns the fragment of this node in the current URI link.
   */
  public String getURIFragment();

  /**
   * This returns the path of this node within the data tree.
   */
  public String getPath();

  /**
   * This returns the full directory fragment for this node. This is where the
   * audio would be stored and any other disc i/o would be carried out.
   */
  public String getDirectory();

  /**
   * This returns the full URI of this node.
   */
  public String getURIWhole();

  /**
   * Tell if this node is a 'ghost' node.
   */
  public boolean isGhost();

  /**
   * Tell if this node keeps no data on the filesystem.
   */
  public boolean isMemOnly();

  /**
   * Take the context URI fragment and return the tree node to which it relates.
   * 
   * @param URI
   *            The URI to search for.
   */
  public DTAudioTreeNodeInt getNode(String URI) throws DTAudioManagerException;

  /**
   * For internal use only - to return object stored in the tree structure.
   * 
   * @return Object The object stored in the tree node.
   */
  public Object getEfficiencyParameter(String which)
      throws DTAudioManagerException;

  /**
   * For internal use only - to set the value held in one of the parameters in
   * the tree structure.
   */
  public void setEfficiencyParameter(String which, Object value)
      throws DTAudioManagerException;

  /**
   * This removes this node from the filesystem.
   */
  public void DestroyNode() throws DTAudioManagerException;

  /**
   * This is to allow you to specify one of the sub-nodes and to delete it.
   */
  public void DestroyNode(DTAudioTreeNodeInt killThis)
      throws DTAudioManagerException;

  /***************************************************************************
   * This compares a given URI with the value of our own URI
   * 
   * @param URI
   *          the uri to be matched to this node
   * @return true of they match, false if not.
   */
  public boolean isMatchingURI(String URI);

  /***************************************************************************
   * This compares a given directory path with a path we think it may match.
   * 
   * @param Path
   *          the path we think this URI may have.
   * @return true of they match, false if not.
   */
  public boolean isMatchingPath(String Path);

  /***************************************************************************
   * Returns a list of sub-node objects to this node.
   */
  public DTAudioTreeNodeInt[] getSubNodes();

}
