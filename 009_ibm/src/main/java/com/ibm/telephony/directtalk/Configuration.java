package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Add and remove methods are synchronized on this Configuration. Every lookup by name scans the
 * matching Vector and returns the first element whose name matches.
 */
public class Configuration extends ConfigurationObject implements Serializable
{

  public static final String  sccsid =
    "@(#) com/ibm/telephony/directtalk/"
    + "Configuration.java, Configuration, Park, updtIY51179 SID=1.12 modified 00/01/21 12:30:25 extracted 04/01/14 20:01:44";
  public static final String  copyright =
    "Licensed Materials - Property of Example Vendor 5648-A79 "
    + "(C) Copyright Example Vendor 1998, 2001 "
    + "All Rights Reserved. US Government Users Restricted Rights "
    + "- Use, duplication or disclosure restricted by "
    + "GSA ADP Schedule Contract with Example Vendor.";

  /**
   * Fixed so a serialized Configuration stays readable across builds; changing it makes older
   * serialized copies fail to load with InvalidClassException.
   */
  static final long serialVersionUID = -3999558729376350088L;

  // Instance variables
  private Vector hosts = new Vector();
  private Vector nodes = new Vector();
  private Vector applicationGroups = new Vector();
  private Vector applications = new Vector();
  private Vector callPathServices = new Vector();
  /**
   * Stays null until the first addRecoService, so every reader below has to check for null.
   */
  private Vector recoServices = null; // lazy initialization
  /**
   * Created here, unlike recoServices. Nothing in this class sets it back to null, so the null
   * checks on it below never fire.
   */
  private Vector ttsServices = new Vector();
  private Vector telURLLocales = new Vector();
  private Vector ctiServices = new Vector();

  /**
   * This constructor creates a Configuration instance with the given name.
   */
  public Configuration(String configurationName)
  {
    super(configurationName);
  }

  /**
   *
   * @return Host[]
   */
  public synchronized Host[] getHosts()
  {
    // Returns a fresh array, so callers may change it without touching the configuration, but the
    // Host objects in it are shared.
    Host[] getHostArray = new Host[hosts.size()];

    hosts.copyInto(getHostArray);
    return getHostArray;
  }

  /**
   * addHost()
   */
  public synchronized void addHost(Host hostInfo)
  {
    // Removing first keeps at most one equal element and moves a re-added one to the end: with [a,
    // b, c], addHost(a) leaves [b, c, a]. Equality is by equals(), not by name, so two distinct
    // objects with the same name can both be kept, and lookups find the earlier one.
    hosts.removeElement(hostInfo);
    hosts.addElement(hostInfo);
  }

  /**
   * removeHost()
   */
  public synchronized void removeHost(Host hostInfo)
  {
    hosts.removeElement(hostInfo);
  }

  /**
   * isEnabledHost()
   */
  public boolean isEnabledHost(String hostName)
  {
    // locateElement() does not consider the host enabled property
    Host myHost = (Host) locateElement(hostName, hosts);

    // An unknown name and a disabled host both give false.
    if (myHost == null) {
      return false;
    } else {
      return myHost.isEnabled();
    }
  }

  /**
   *
   * @return Node[]
   */
  public synchronized Node[] getNodes()
  {
    Node[] getNodeArray = new Node[nodes.size()];

    nodes.copyInto(getNodeArray);
    return getNodeArray;
  }

  /**
   * getNodes() parameterized using the host name
   *
   */
  public Node[] getNodes(String hostName)
  {
    // Returns null for an unknown host, whereas getNodes() with no argument always returns an
    // array, possibly empty.
    Host hostObj = (Host) locateElement(hostName, hosts);

    if (hostObj == null) {
      return null;
    } else {
      return hostObj.getNodes();
    }
  }

  /**
   * addNode()
   */
  public synchronized void addNode(Node nodeInfo)
  {
    nodes.removeElement(nodeInfo);
    nodes.addElement(nodeInfo);
  }

  /**
   * removeNode()
   */
  public synchronized void removeNode(Node nodeInfo)
  {
    nodes.removeElement(nodeInfo);
  }

  /**
   * isEnabledNode()
   */
  public boolean isEnabledNode(String nodeName)
  {
    // locateElement() does not consider the node enabled property
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return false;
    } else {
      return myNode.isEnabled();
    }
  }

  /**
   *
   * @return ApplicationGroup[]
   */
  public synchronized ApplicationGroup[] getApplicationGroups()
  {
    ApplicationGroup[] getAppGrArray = new ApplicationGroup[applicationGroups.size()];

    applicationGroups.copyInto(getAppGrArray);
    return getAppGrArray;
  }

  /**
   * getApplicationGroups() parameterized using the nodeName
   *
   */
  public ApplicationGroup[] getApplicationGroups(String nodeName)
  {
    Node nodeObj = (Node) locateElement(nodeName, nodes);

    if (nodeObj == null) {
      return null;
    } else {
      return nodeObj.getApplicationGroups();
    }
  }

  /**
   * addApplicationGroup()
   */
  public synchronized void addApplicationGroup(ApplicationGroup appGr)
  {
    applicationGroups.removeElement(appGr);
    applicationGroups.addElement(appGr);
  }

  /**
   * removeApplicationGroup()
   */
  public synchronized void removeApplicationGroup(ApplicationGroup appGr)
  {
    applicationGroups.removeElement(appGr);
  }

  /**
   *
   * @return ApplicationInformation[]
   */
  public synchronized ApplicationInformation[] getApplications()
  {
    ApplicationInformation[] getApplicationArray = new ApplicationInformation[applications.size()];

    applications.copyInto(getApplicationArray);
    return getApplicationArray;
  }

  /**
   * addApplication()
   */
  public synchronized void addApplication(ApplicationInformation appl)
  {
    applications.removeElement(appl);
    applications.addElement(appl);
  }

  /**
   * removeApplication()
   */
  public synchronized void removeApplication(ApplicationInformation appl)
  {
    applications.removeElement(appl);
  }

  public synchronized CallPathService[] getCallPathServices()
  {
    CallPathService[] getCallPathServicesArray = new CallPathService[callPathServices.size()];

    callPathServices.copyInto(getCallPathServicesArray);
    return getCallPathServicesArray;
  }

  /**
   * getCallPathService() parameterized using the node name.
   * There is only one CallPath Service per-node.
   */
  public CallPathService getCallPathService(String nodeName)
  {
    // Goes through the Node, not the callPathServices Vector, so a service added only with
    // addCallPathService is not found here.
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return null;
    } else {
      return myNode.getCallPathService();
    }
  }

  /**
   * addCallPathService()
   */
  public synchronized void addCallPathService(CallPathService callPathService)
  {
    callPathServices.removeElement(callPathService);
    callPathServices.addElement(callPathService);
  }

  /**
   * removeCallPathService()
   */
  public synchronized void removeCallPathService(CallPathService callPathService)
  {
    callPathServices.removeElement(callPathService);
  }

  /**
   * getDefaultRecoDefinitions() parameterized using the node name
   * Only one default RecoDefinition per-node is retrieved
   */
  public RecoDefinitions getDefaultRecoDefinitions(String nodeName)
  {
    RecoDefinitions returnDef = null;
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode != null) {
      returnDef = myNode.getRecoDefinitions();
    }
    return returnDef;
  }

  public synchronized RecoService[] getRecoServices()
  {
    int vectSize = 0;

    // recoServices may still be null, and an empty array is returned then, never null.
    if (recoServices != null) {
      vectSize = recoServices.size();
    }
    RecoService[] getRecoServicesArray = new RecoService[vectSize];

    if (vectSize > 0) {
      recoServices.copyInto(getRecoServicesArray);
    }
    return getRecoServicesArray;
  }

  /**
   * getRecoServices() parameterized using the node name.
   * The array returned is filtered by node name.
   */
  public RecoService[] getRecoServices(String nodeName)
  {
    RecoService[] getRecoServicesArray = null;
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode != null) {
      getRecoServicesArray = myNode.getRecoServices();
    }
    // An unknown node and a node with no services both give an empty array, unlike the other
    // per-node getters, which return null for an unknown node.
    if (getRecoServicesArray == null) {
      getRecoServicesArray = new RecoService[0];
    }
    return getRecoServicesArray;
  }

  /**
   * getRecoService() parameterized using the node and service name.
   */
  public RecoService getRecoService(String nodeName, String serviceName)
  {
    // Stays null when nodeName matches no node.
    RecoService returnVal = null;
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode != null) {
      returnVal = myNode.getRecoService(serviceName);
    }
    return returnVal;
  }

  /**
   * addRecoService()
   */
  public synchronized void addRecoService(RecoService recoService)
  {
    // Created lazily inside the lock, so two concurrent adds cannot each create their own Vector.
    if (recoServices == null) {
      recoServices = new Vector();
    }
    recoServices.removeElement(recoService);
    recoServices.addElement(recoService);
  }

  /**
   * removeRecoService()
   */
  public synchronized void removeRecoService(RecoService recoService)
  {
    if (recoServices != null) {
      recoServices.removeElement(recoService);
    }
  }

  /**
   * getDefaultTTSDefinitions() parameterized using the node name
   * Only one default TTSDefinition per-node is retrieved
   */
  public TTSDefinitions getDefaultTTSDefinitions(String nodeName)
  {
    TTSDefinitions returnDef = null;
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode != null) {
      returnDef = myNode.getTTSDefinitions();
    }
    return returnDef;
  }

  public synchronized TTSService[] getTTSServices()
  {
    int vectSize = 0;

    if (ttsServices != null) {
      vectSize = ttsServices.size();
    }
    TTSService[] getTTSServicesArray = new TTSService[vectSize];

    if (vectSize > 0) {
      ttsServices.copyInto(getTTSServicesArray);
    }
    return getTTSServicesArray;
  }

  /**
   * getTTSServices() parameterized using the node name
   * The array returned is filtered by node name.
   */
  public TTSService[] getTTSServices(String nodeName)
  {
    TTSService[] getTTSServicesArray = null;
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode != null) {
      getTTSServicesArray = myNode.getTTSServices();
    }
    if (getTTSServicesArray == null) {
      getTTSServicesArray = new TTSService[0];
    }
    return getTTSServicesArray;
  }

  /**
   * getTTSService() parameterized using the node and service name.
   */
  public TTSService getTTSService(String nodeName, String serviceName)
  {
    TTSService returnVal = null;
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode != null) {
      returnVal = myNode.getTTSService(serviceName);
    }
    return returnVal;
  }

  /**
   * addTTSService()
   */
  public synchronized void addTTSService(TTSService ttsService)
  {
    if (ttsServices == null) {
      ttsServices = new Vector();
    }
    ttsServices.removeElement(ttsService);
    ttsServices.addElement(ttsService);
  }

  /**
   * removeTTSService()
   */
  public synchronized void removeTTSService(TTSService ttsService)
  {
    if (ttsServices != null) {
      ttsServices.removeElement(ttsService);
    }
  }

  public synchronized TelURLLocale[] getTelURLLocales()
  {
    TelURLLocale[] array = new TelURLLocale[telURLLocales.size()];
    telURLLocales.copyInto(array);
    return array;
  }

  public synchronized void addTelURLLocale(TelURLLocale locale)
  {
    telURLLocales.removeElement(locale);
    telURLLocales.addElement(locale);
  }

  public synchronized CTIService[] getCTIServices()
  {
    CTIService[] array = new CTIService[ctiServices.size()];
    ctiServices.copyInto(array);
    return array;
  }

  /** The telephone URL locale of the named node, or null. */
  public TelURLLocale getTelURLLocale(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);
    return myNode == null ? null : myNode.getTelURLLocale();
  }

  /** The CTI services of the named node; none when there is no such node. */
  public CTIService[] getCTIServices(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);
    return myNode == null ? new CTIService[0] : myNode.getCTIServices();
  }

  public CTIService getDefaultCTIService(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);
    return myNode == null ? null : myNode.getDefaultCTIService();
  }

  public synchronized void addCTIService(CTIService ctiService)
  {
    ctiServices.removeElement(ctiService);
    ctiServices.addElement(ctiService);
  }

  /**
   * isAnSCRNode() parameterized using the node name
   */
  public boolean isAnSCRNode(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return false;
    } else {
      return myNode.isAnSCRNode();
    }
  }

  /**
   * setToSCRNode() - parameterized using the node name
   */
  public void setToSCRNode(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    // An unknown node name is ignored silently, with no error or return value to show it.
    if (myNode != null) {
      myNode.setToSCRNode();
    }
  }

  /**
   * setToNotSCRNode() - parameterized using the node name
   */
  public void setToNotSCRNode(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode != null) {
      myNode.setToNotSCRNode();
    }
  }

  /**
   * getOutboundLines() parameterized using the node name
   * only using outbound lines for specific node
   */
  public Integer[] getOutboundLines(String nodeName)
  {
    // null here means the node name is unknown, not that the node has no lines.
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return null;
    } else {
      return myNode.getOutboundLines();
    }
  }

  /**
   * getInboundLines() parameterized using the node name
   * only using inbound lines for specific node
   */
  public Integer[] getInboundLines(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return null;
    } else {
      return myNode.getInboundLines();
    }
  }

  /**
   * getInOutLines() parameterized using the node name
   * only using inout lines for specific node
   */
  public Integer[] getInOutLines(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return null;
    } else {
      return myNode.getInOutLines();
    }
  }

  /**
   * getDefaultApplicationName() parameterized using the node name
   * only one default application name is relative to a node
   */
  public String getDefaultApplicationName(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return null;
    } else {
      return myNode.getDefaultApplicationName();
    }
  }

  /**
   * getDefaultHost() parameterized using the node name
   * only one default Host is relative to a node
   */
  public String getDefaultHost(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return null;
    } else {
      return myNode.getDefaultHost();
    }
  }

  /**
   * getDefaultSCR() parameterized using the node name
   * only one default SCR name is relative to a node
   */
  public String getDefaultSCR(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return null;
    } else {
      return myNode.getDefaultSCR();
    }
  }

  /**
   * getDefaultLocale() parameterized using the node name
   */
  public Locale getDefaultLocale(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return null;
    } else {
      return myNode.getDefaultLocale();
    }
  }

  /**
   * isAValidApplication() parameterized using the node and application name
   */
  public boolean isAValidApplication(String nodeName, String appName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    // An unknown node gives false, the same as a known node without that application.
    if (myNode == null) {
      return false;
    }

    //If found the requested node...checks whether the requested application is part of it.
    if (myNode.isAnExistingApp(appName)) {
      return true;
    } else {
      return false;
    }
  }

  public String getAppFromNumber(String nodeName, String calledNumber)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return null;
    } else {
      return myNode.getAppFromNumber(calledNumber);
    }
  }

  public Hashtable getNumberAppMap(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return null;
    } else {
      return myNode.getNumberAppMap();
    }
  }

  /**
   * Gets the consult command of the given node
   * @param nodeName the name of the node
   * @return the consult command
   */
  public String getConsultCommand(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return null;
    } else {
      return myNode.getConsultCommand();
    }
  }

  /**
   * Gets the conference command of the given node
   * @param nodeName the name of the node
   * @return the conference command
   */
  public String getConferenceCommand(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return null;
    } else {
      return myNode.getConferenceCommand();
    }
  }

  /**
   * Gets the retrieve command of the given node
   * @param nodeName the name of the node
   * @return the retrieve command
   */
  public String getRetrieveCommand(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return null;
    } else {
      return myNode.getRetrieveCommand();
    }
  }

  /**
   * Gets the hold command of the given node
   * @param nodeName the name of the node
   * @return the hold command
   */
  public String getHoldCommand(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return null;
    } else {
      return myNode.getHoldCommand();
    }
  }

  public String getClassPath(String nodeName)
  {
    Node myNode = (Node) locateElement(nodeName, nodes);

    if (myNode == null) {
      return null;
    } else {
      return myNode.getClassPath();
    }
  }

  /**
   * locateElement() returns the first element of the vector which name
   * equals the given one.
   *
   * @param elementName the given name
   * @param vect the vector where to find the given name
   * @return the found element, or null
   */
  private Object locateElement(String elementName, Vector vect)
  {
    // This is a linear scan, O(n) in the Vector's size, and the name match is exact and
    // case-sensitive.
    Enumeration vectEl = null;
    ConfigurationObject currEl = null;
    ConfigurationObject returnEl = null;

    vectEl = vect.elements();
    while (vectEl.hasMoreElements()) {
      // Every element is cast to ConfigurationObject, so a Vector holding anything else throws
      // ClassCastException.
      currEl = (ConfigurationObject) vectEl.nextElement();
      // An element with a null name reached before a match throws NullPointerException here. A
      // null elementName just matches nothing and returns null.
      if (currEl.getName().equals(elementName)) {
        returnEl = currEl;
        break;
      }
    }
    return returnEl;
  }
}
