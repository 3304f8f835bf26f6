/*
 * Holds the configuration of one node: an SCR flag, its application groups, three lists of line
 * numbers (inbound, outbound and in/out), its reco and TTS services and definitions, a call path
 * service, default host, SCR, locale and application, a table from number strings to application
 * names, several command strings, a class path and a Java command. The collections live in Vectors
 * and a Hashtable. Getters hand back new arrays or a cloned table, not the stored objects. The
 * reco and TTS service lists stay null until the first add or set, and every reader treats null as
 * empty.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public
class Node extends ConfigurationObject implements Serializable
{
  public Node(String name)
  {
    super(name);
  }

   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/Node.java, Configuration, Park, updtIY51179 SID=1.15 modified 01/11/07 18:31:41 extracted 04/01/14 20:01:45";
   public static final String copyright = "Licensed Materials - Property of Acme Systems 5648-A79 (C) Copyright Acme Systems 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
   static final long serialVersionUID = -7488617462987228134L;

   private String javaCommand = null;
   /**
    * Only setToSCRNode and setToNotSCRNode change this flag; it starts false.
    */
   private boolean SCRNode = false;
   /**
    * Kept in insertion order. removeApplicationGroup drops only the first element equal to its
    * argument, so a group added twice needs two removals.
    */
   private Vector applicationGroups = new Vector();
   private CallPathService callPathService = null;
   /**
    * Left null until addRecoService or setRecoServices runs; getRecoServices and getRecoService
    * treat null as no services.
    */
   private Vector recoServices = null;
   private Vector ttsServices  = null;
   private RecoDefinitions recoDefinitions = null;
   private TTSDefinitions ttsDefinitions = null;
   private String defaultApplicationName = null;
   public String defaultHost = null;
   public String defaultSCR = null;
   public Locale defaultLocale = null;
   /**
    * Maps a number string to an application name; as a Hashtable it rejects null keys and values
    * on put with NullPointerException.
    */
   private Hashtable numberAppMap = new Hashtable();
   // Lines assigned to this node
   private Vector ins = new Vector();
   /**
    * The three line vectors are independent, so one line number can sit in more than one of them;
    * isAnExistingLine checks all three.
    */
   private Vector outs = new Vector();
   private Vector inouts = new Vector();
   private String consultCommand = null;
   private String conferenceCommand = null;
   private String holdCommand = null;
   private String retrieveCommand = null;
   private String classPath = null;

   
   public boolean isAnSCRNode()
   {
     return SCRNode;
   }

   public void setToSCRNode()
   {
       SCRNode = true;
   }

   public void setToNotSCRNode()
   {
       SCRNode = false;
   }

  public ApplicationGroup[] getApplicationGroups()
  {
    // The array is sized from the current vector and filled by copyInto, so changing it later does
    // not change the node.
    ApplicationGroup[] g = new ApplicationGroup[applicationGroups.size()];
    applicationGroups.copyInto(g);
    return g;
  }

  public synchronized void addApplicationGroup(ApplicationGroup g)
  {
    applicationGroups.addElement(g);
  }

  public synchronized void removeApplicationGroup(ApplicationGroup g)
  {
    applicationGroups.removeElement(g);
  }

  public synchronized Integer[] getOutboundLines() {
    Integer[] lines = new Integer[outs.size()];
    outs.copyInto(lines);
    return lines;
  }

  public synchronized void addOutLine(Integer line) {
    // removeElement matches by Integer equals, so re-adding a line moves it to the end instead of
    // duplicating it: outs [3, 5] plus addOutLine(3) gives [5, 3].
    outs.removeElement(line);  // to give some protection against introducing duplicates
    outs.addElement(line);
  }

  public Integer[] getInboundLines() {
    Integer[] lines = new Integer[ins.size()];
    ins.copyInto(lines);
    return lines;
  }

  public synchronized void setInboundLines(Integer[] lines)
  {
    // A new Vector replaces the old one rather than clearing it. A repeated value in the array
    // stays repeated, because this path skips the remove-then-add check, and a null array throws
    // NullPointerException on lines.length.
    ins = new Vector(lines.length);
    addIntArrayToVector(ins, lines);
  }

  public synchronized void addInLine(Integer line) {
    ins.removeElement(line);  // to give some protection against introducing duplicates
    ins.addElement(line);
  }

  public Integer[] getInOutLines() {
    Integer[] lines = new Integer[inouts.size()];
    inouts.copyInto(lines);
    return lines;
  }

  public synchronized void addInOutLine(Integer line) {
    inouts.removeElement(line);  // to give some protection against introducing duplicates
    inouts.addElement(line);
  }

  public boolean isAnExistingLine(Integer line)
  {
    // True when the line is in any of ins, outs or inouts, false only when all three miss it.
    boolean exists = true;

    if (  !ins.contains(line)
       && !outs.contains(line)
       && !inouts.contains(line))
    {
        exists = false;
    }

    return exists;
  }

  public RecoService[] getRecoServices()
  {
   // A null list gives a zero-length array, so callers never get null back.
   int nRecoServices = (recoServices==null ? 0 : recoServices.size());
   RecoService[] e = new RecoService[nRecoServices];
    if (nRecoServices > 0)
      recoServices.copyInto(e);
    return e;
  }

  public RecoService getRecoService(String recoType)
  {
    RecoService e = null;
    if (recoServices != null) {
      int i;
      // A linear scan that stops at the first match, so when two services share a type the one
      // added earlier wins; null means no service of that type.
      for (i = 0; i < recoServices.size(); i++) {
        RecoService recoService = (RecoService)recoServices.elementAt(i);
        if (recoService.getRecoType().equals(recoType)) {
          e = recoService;
          break;
        }
      }
    }
    return e;
  }

  public void addRecoService(RecoService newRecoService)
  {
    // No duplicate check, so adding the same service twice lists it twice.
    if (recoServices==null)
      recoServices = new Vector();
    recoServices.addElement(newRecoService);
  }

  public TTSService[]  getTTSServices()
  {
    int nTTSServices = (ttsServices == null ? 0 : ttsServices.size());
    TTSService[] e = new TTSService[nTTSServices];
    if (nTTSServices > 0)
      ttsServices.copyInto(e);
    return e;
  }

  public TTSService getTTSService(String ttsType)
  {
    TTSService e = null;
    if (ttsServices != null) {
      int i;
      for (i = 0; i < ttsServices.size(); i++) {
        TTSService ttsService = (TTSService)ttsServices.elementAt(i);
        if (ttsService.getTTSType().equals(ttsType)) {
          e = ttsService;
          break;
        }
      }
    }
    return e;
  }

  public void addTTSService(TTSService newTTSService)
  {
    if (ttsServices==null)
      ttsServices = new Vector();
    ttsServices.addElement(newTTSService);
  }

  public RecoDefinitions getRecoDefinitions()
  {
	return recoDefinitions;
  }

  public void setRecoDefinitions(RecoDefinitions newRecoDefinitions)
  {
	this.recoDefinitions = newRecoDefinitions;
  }

  public TTSDefinitions getTTSDefinitions()
  {
	return ttsDefinitions;
  }

  public void setTTSDefinitions(TTSDefinitions newTTSDefinitions)
  {
	this.ttsDefinitions = newTTSDefinitions;
  }

  public CallPathService getCallPathService()
  {
    return callPathService;
  }

  public void setCallPathService(CallPathService newCallPathService)
  {
    this.callPathService = newCallPathService;
  }

  public String getDefaultApplicationName()
  {
    return defaultApplicationName;
  }

  public void setDefaultApplicationName(String n)
  {
    defaultApplicationName = n;
  }

  public String getDefaultHost()
  {
    return defaultHost;
  }

  public void setDefaultHost(String s)
  {
    defaultHost = s;
  }

  public String getDefaultSCR()
  {
    return defaultSCR;
  }

  public void setDefaultSCR(String s)
  {
    defaultSCR = s;
  }

  public Locale getDefaultLocale()
  {
    return defaultLocale;
  }

  public void setDefaultLocale(Locale l)
  {
    defaultLocale = l;
  }

  public Hashtable getNumberAppMap()
  {
    // Hashtable.clone copies the table but not its keys or values, so adding to or removing from
    // the result leaves this node's mapping unchanged.
    return (Hashtable)numberAppMap.clone();
  }

  public String getAppFromNumber(String num) {
    return (String)numberAppMap.get(num);
  }

  public String addNumberAppMap(String num, String app)
  {
    // put replaces any app already mapped to this number and returns the old name, or null when
    // the number was new.
    return (String)numberAppMap.put(num, app);
  }

  public String removeNumberAppMap(String num) {
    return (String)numberAppMap.remove(num);
  }

  public boolean isAnExistingNum (String num) {
    return numberAppMap.containsKey(num);
  }

  public boolean isAnExistingApp (String app) {
    // Hashtable.contains tests the values, so this asks whether any number maps to the given
    // application name.
    return numberAppMap.contains(app);
  }

  public String getConsultCommand()
  {
    return consultCommand;
  }
  public void setConsultCommand(String command)
  {
    this.consultCommand = command;
  }
  public String getConferenceCommand()
  {
    return conferenceCommand;
  }
  public void setConferenceCommand(String command)
  {
    this.conferenceCommand = command;
  }
  public String getRetrieveCommand()
  {
    return retrieveCommand;
  }
  public void setRetrieveCommand(String command)
  {
    this.retrieveCommand = command;
  }
  public String getHoldCommand()
  {
    return holdCommand;
  }
  public void setHoldCommand(String command)
  {
    this.holdCommand = command;
  }
  public String getClassPath()
  {
    return classPath;
  }
  public void setClassPath(String path)
  {
    this.classPath = path;
  }

  /*
   * Setters for lines
   */
  public synchronized void setOutboundLines(Integer[] lines) {
    // Like setInboundLines, this replaces the vector and copies the array as given, duplicates
    // included.
    outs = new Vector(lines.length);
    addIntArrayToVector(outs, lines);
  }

  public synchronized void setInOutLines(Integer[] lines) {
    inouts = new Vector(lines.length);
    addIntArrayToVector(inouts, lines);
  }

  /*
   * Set reco services
   */
  public synchronized void setRecoServices(Vector newRecoServices) {
    // Stores the caller's Vector itself, so later changes the caller makes to it show up here;
    // null is accepted and reads as no services.
    recoServices = newRecoServices;
  }

  /*
   * Set tts services
   */
  public synchronized void setTTSServices(Vector newTTSServices) {
    ttsServices = newTTSServices;
  }

  /*
   * Private method to add an array of integers to a Vector
   */
   private void addIntArrayToVector(Vector v, Integer[] lines) {
     // Appends in array order; the vector has already been sized to lines.length by the caller.
     for (int i=0; i<lines.length; i++)
       v.add(lines[i]);
   }

  //******* UTILITY METHODS *******//

  public synchronized String getJavaCommand(){
    return javaCommand;
  }
  public synchronized void setJavaCommand(String newJavaCommand){
    javaCommand=newJavaCommand;
  }

}
