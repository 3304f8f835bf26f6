/*
 * Holds the configuration of one node. It covers the application groups it serves, three sets of
 * line numbers split by direction, the recognition, text-to-speech and CTI service lists, a table
 * from phone number to application, and a number of default values and command strings. Callers
 * fill it in through add and set methods and read it back through getters. Those getters return
 * fresh arrays or a cloned table, so changing a returned array never alters the node. Several
 * mutators are synchronized while most matching getters are not.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.util.Vector;

public class Node extends ConfigurationObject implements Serializable {
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/Node.java, Configuration, Park, Park_L030305 SID=1.15 modified 01/11/07 18:31:41 extracted 03/03/11 20:32:18";
   public static final String copyright = "Licensed Materials - Property of Example Corp. 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
   static final long serialVersionUID = -7488617462987228134L;

   public Node (String name)
    {
    super(name);
    }

   private boolean SCRNode = false;
   /**
    * Starts empty and is never reassigned, so getApplicationGroups returns an array in every case,
    * of length zero when no group has been added.
    */
   private java.util.Vector applicationGroups = new java.util.Vector();
   private CallPathService callPathService = null;
   /**
    * The reco, TTS and CTI lists stay null until the first add or set call; their array getters
    * treat null as empty and their lookups return null.
    */
   private java.util.Vector recoServices = null;
   private java.util.Vector ttsServices = null;
   private TelURLLocale telURLLocale = null;
   private Vector ctiServices = null;
   private CTIService defaultCTIService = null;
   private RecoDefinitions recoDefinitions = null;
   private TTSDefinitions ttsDefinitions = null;

   private String defaultApplicationName = null;
   public String defaultHost = null;
   public String defaultSCR = null;
   public java.util.Locale defaultLocale = null;

   /**
    * Maps a dialled number string to an application name; Hashtable rejects null keys and values,
    * so passing null to addNumberAppMap throws NullPointerException.
    */
   private java.util.Hashtable numberAppMap = new java.util.Hashtable();

   /**
    * The three line sets hold Integer line numbers; nothing checks across them, so one number can
    * sit in more than one set, and isAnExistingLine searches all three.
    */
   private Vector ins = new Vector();
   private Vector outs = new Vector();
   private Vector inouts = new Vector();

   private String consultCommand = null;
   private String conferenceCommand = null;
   private String holdCommand = null;
   private String retrieveCommand = null;
   private String classPath = null;
   
   private String javaCommand = null;
   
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

   public ApplicationGroup [] getApplicationGroups()
     {
     // Copies into a new array sized from the vector, so writing to the returned array does not
     // touch the stored groups.
     ApplicationGroup [] appGroups = new ApplicationGroup[applicationGroups.size()];
     applicationGroups.copyInto(appGroups);
     return appGroups;
     }

   public synchronized void addApplicationGroup(ApplicationGroup appGroup)
     {
     applicationGroups.addElement(appGroup);
     }

   public synchronized void removeApplicationGroup(ApplicationGroup appGroup)
     {
     applicationGroups.removeElement(appGroup);
     }

   public synchronized Integer [] getOutboundLines()
     {
     Integer [] results = new Integer[outs.size()];
     outs.copyInto(results);
     return results;
     }

   public synchronized void addOutLine(Integer boundLine)
     {
     // Removing first keeps the number at most once: adding 5 to [5, 7] gives [7, 5], not [5, 7,
     // 5].
     outs.removeElement(boundLine);
     outs.addElement(boundLine);
     }

   public Integer [] getInboundLines()
     {
     Integer [] results = new Integer[ins.size()];
     ins.copyInto(results);
     return results;
     }

   public synchronized void setInboundLines(Integer [] inLines)
     {
     // Replaces the vector rather than merging into it; a null array throws at inLines.length, and
     // duplicates inside the array are kept as given.
     ins = new Vector(inLines.length);
     addIntArrayToVector(ins,inLines);
     }

   public synchronized void addInLine(Integer boundLine)
     {
     ins.removeElement(boundLine);
     ins.addElement(boundLine);
     }

   public Integer [] getInOutLines()
     {
     Integer [] results = new Integer[inouts.size()];
     inouts.copyInto(results);
     return results;
     }

   public synchronized void addInOutLine(Integer boundLine)
     {
     inouts.removeElement(boundLine);
     inouts.addElement(boundLine);
     }

   public boolean isAnExistingLine(Integer line)
     {
     boolean result = true;

     // Vector.contains compares with equals, so a different Integer object with the same value
     // still counts as present.
     if ( !(ins.contains(line) || outs.contains(line) || inouts.contains(line)) )
       result = false;

     return result;
     }

   public RecoService [] getRecoServices()
     {
     // A null list yields a zero-length array instead of null.
     int size = recoServices == null ? 0 : recoServices.size();
     RecoService [] results = new RecoService[size];
     if (size > 0)
       recoServices.copyInto(results);
     return results;
     }

   public RecoService getRecoService(String type)
     {
     RecoService recoService = null;
     if (recoServices != null)
       {
       // Linear scan returning the first service whose type equals the argument; when nothing
       // matches, the loop leaves the last element in recoService, so it is reset to null before
       // returning.
       for(int n=0;n<recoServices.size();n++)
         {
         recoService = (RecoService)recoServices.elementAt(n);
         if(recoService.getRecoType().equals(type)) return recoService;
         }
       recoService = null;
       } 
     return recoService;
     }

   public void addRecoService(RecoService service)
     {
     // Created lazily on the first add.
     if (recoServices == null)
       recoServices = new java.util.Vector();
     recoServices.addElement(service);
     }

   public TTSService [] getTTSServices()
     {
     int size = ttsServices == null ? 0 : ttsServices.size();
     TTSService [] results = new TTSService[size];
     if (size > 0)
       ttsServices.copyInto(results);
     return results;
     }

   public TTSService getTTSService(String type)
     {
     TTSService ttsService = null;
     // Same first-match scan as getRecoService, with the same reset to null when no type matches.
     if (ttsServices != null)
       {
       for(int n=0;n<ttsServices.size();n++)
         {
         ttsService = (TTSService)ttsServices.elementAt(n);
         if(ttsService.getTTSType().equals(type)) return ttsService;
         }
       ttsService = null;
       }
     return ttsService;
     }

   public TelURLLocale getTelURLLocale()
   {
     return telURLLocale;
   }

   public void setTelURLLocale(TelURLLocale locale)
   {
     telURLLocale = locale;
   }

   public CTIService [] getCTIServices()
   {
     int size = ctiServices == null ? 0 : ctiServices.size();
     CTIService [] results = new CTIService[size];
     if (size > 0)
       ctiServices.copyInto(results);
     return results;
   }

   public void addCTIService(CTIService service)
   {
     if (ctiServices == null)
       ctiServices = new Vector();
     ctiServices.addElement(service);
   }

   public CTIService getDefaultCTIService()
   {
     return defaultCTIService;
   }

   public void setDefaultCTIService(CTIService service)
   {
     defaultCTIService = service;
   }

   public void addTTSService(TTSService service)
     {
     if (ttsServices == null)
       ttsServices = new java.util.Vector();
     ttsServices.addElement(service);
     }

   public RecoDefinitions getRecoDefinitions()
     {
     return recoDefinitions;
     }

   public void setRecoDefinitions(RecoDefinitions recoDefinitions)
     {
     this.recoDefinitions = recoDefinitions;
     }

   public TTSDefinitions getTTSDefinitions()
     {
     return ttsDefinitions;
     }

   public void setTTSDefinitions(TTSDefinitions ttsDefinitions)
     {
     this.ttsDefinitions = ttsDefinitions;
     }

   public CallPathService getCallPathService()
     {
     return callPathService;
     }

   public void setCallPathService(CallPathService callPath)
     {
     callPathService=callPath;
     }

   public String getDefaultApplicationName()
     {
     return defaultApplicationName;
     }

   public void setDefaultApplicationName(String defaultAppName)
     {
     defaultApplicationName = defaultAppName;
     }

   public String getDefaultHost()
     {
     return defaultHost;
     }

   public void setDefaultHost(String defaultHost)
     {
     this.defaultHost = defaultHost;
     }

   public String getDefaultSCR()
     {
     return defaultSCR;
     }

   public void setDefaultSCR(String defaultSCR)
     {
     this.defaultSCR = defaultSCR;
     }

   public java.util.Locale getDefaultLocale()
     {
     return defaultLocale;
     }

   public void setDefaultLocale(java.util.Locale locale)
     {
     defaultLocale = locale;
     }

   public java.util.Hashtable getNumberAppMap()
     {
     // Returns a shallow clone, so a caller can add or remove entries in the copy without changing
     // this node's mappings.
     return (java.util.Hashtable)(numberAppMap.clone());
     }

   public String getAppFromNumber(String number)
     {
     return (String)this.numberAppMap.get(number);
     }

   /**
    * Returns the application previously mapped to this number, or null if there was none.
    */
   public String addNumberAppMap(String number, String appName)
     {
     return (String)numberAppMap.put(number, appName);
     }

   public String removeNumberAppMap(String number)
     {
     return (String)numberAppMap.remove(number);
     }

   public boolean isAnExistingNum(String number)
     {
     return numberAppMap.containsKey(number);
     }

   /**
    * Hashtable.contains searches values, not keys, so this asks whether any number routes to the
    * application, scanning every entry.
    */
   public boolean isAnExistingApp(String application)
     {
     return numberAppMap.contains(application);
     }

   public String getConsultCommand()
     {
     return consultCommand;
     }

   public void setConsultCommand(String consultCommand)
     {
     this.consultCommand=consultCommand;
     }

   public String getConferenceCommand()
     {
     return conferenceCommand;
     }

   public void setConferenceCommand(String conferenceCommand)
     {
     this.conferenceCommand=conferenceCommand;
     }

   public String getRetrieveCommand()
     {
     return retrieveCommand;
     }

   public void setRetrieveCommand(String retrieveCommand)
     {
     this.retrieveCommand=retrieveCommand;
     }

   public String getHoldCommand()
     {
     return holdCommand;
     }

   public void setHoldCommand(String holdCommand)
     {
     this.holdCommand=holdCommand;
     }

   public String getClassPath()
     {
     return classPath;
     }

   public void setClassPath(String classPath)
     {
     this.classPath=classPath;
     }

   /**
    * Same replace-not-merge behaviour as setInboundLines, with no removal of duplicates.
    */
   public synchronized void setOutboundLines(Integer [] lines)
     {
     outs = new Vector(lines.length);
     addIntArrayToVector(outs,lines);
     }

   public synchronized void setInOutLines(Integer [] lines)
     {
     inouts = new Vector(lines.length);
     addIntArrayToVector(inouts,lines);
     }

   /**
    * Keeps the caller's vector itself, so later changes the caller makes to it show here, and
    * addRecoService appends to that same vector; null returns the node to the empty state.
    */
   public synchronized void setRecoServices(Vector services)
     {
     recoServices = services;
     }

   public synchronized void setTTSServices(Vector services)
     {
     ttsServices = services;
     }
     
   private void addIntArrayToVector(Vector vect, Integer [] intArray)
   {
   	// Appends in array order; a null element is stored as null and later appears in the getter's
   	// array.
   	for (int i=0 ; i<intArray.length ; i++)
   		vect.add(intArray[i]);
   }
   
	public synchronized String getJavaCommand() {
		return javaCommand;
}

    public synchronized void setJavaCommand(String javaCommand) {
		this.javaCommand = javaCommand;
}
}
