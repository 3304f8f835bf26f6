/*
 * Builds a reverse dependency map over a configuration's hosts, nodes, application groups,
 * applications and services, and answers which objects depend on a given object. The constructor
 * and rebuild() walk every top-level object through a family of add* methods. Each method records
 * an edge through addDep() and then descends into the objects it reaches. getDependantsOf() then
 * takes the transitive closure of those edges from one object, and each result carries a readable
 * reason. The owner frame's application list model is consulted, and its selection is changed,
 * while voice response nodes are walked.
 */
package com.ibm.telephony.directtalk;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class builds up a dependency list of the objects in a configuration.
 */
class ConfigGUIDependencyController {
    private final Configuration config;
    private final ConfigGUIFrame owner;
    private Hashtable dependeeHash;     // configurationObject to Hashtable of (configuration Object/dependency-line)
    
    /**
     * Initial capacity for both the edge map and each result table built by getDependantsOf().
     */
    private static final int HASH_SIZE = 107;   // Is a prime number
    
    /** Creates a dependency controller and builds the dependency list
     * @param config is the Configuration object which will be used by the controller
     */
    public ConfigGUIDependencyController(Configuration config,ConfigGUIFrame owner) {
        this.config = config;
        this.owner = owner;
        // The fields must be assigned before this call, because the walk reads config and, for
        // voice response nodes, the owner's application list model.
        rebuild();
    }
    private void addNode(Node node,ConfigurationObject requirer,String why) {
        if (node==null) return;
        // A true result means this exact requiree/requirer edge was already recorded. This stops
        // repeated walks and ends cycles such as host to node to host. A node reached from a new
        // requirer is walked again, but its child edges already exist, so that walk stops one
        // level down.
        if (addDep((node),requirer,why)) return;

        ApplicationGroup[] groups = node.getApplicationGroups();
        for (int i=0; i<groups.length; i++) {
            addApplicationGroup(groups[i],node,ConfigGUIFrame.mc.getMessage("APPLICATION_GROUP"));
        }
        if(node.isAnSCRNode()) {
            ConfigGUIApplicationListModel appMap = owner.getAppListModel();
            // The returned table maps each application name to a combo box node whose get() holds
            // the ApplicationInformation, hence the double cast below.
            Hashtable nodeMap = ConfigGUIFrame.convertAppMap(appMap,node);
            for(Enumeration eh = nodeMap.keys(); eh.hasMoreElements();) {
                String appName = (String)eh.nextElement();
                addApplication((ApplicationInformation)((ConfigGUIComboBoxNode) nodeMap.get(appName)).get(),node,
                		ConfigGUIFrame.mc.getMessage("IS_AN_APP_WITH_PHONE_NUMBER",appName));
            }
            // Selecting the node's default application in the frame's shared model, then reading
            // it back, is how the default is resolved. As a side effect, the selection in that
            // model changes.
            appMap.setSelectedItemByName(node.getDefaultApplicationName());
            addApplication((ApplicationInformation)appMap.getSelectedObject(),node,
            		ConfigGUIFrame.mc.getMessage("IS_THE_DEFAULT_APPLICATI"));
            RecoService[] rs = node.getRecoServices();
            for (int i=0; i<rs.length; i++) {
                addRecoService(rs[i],node,ConfigGUIFrame.mc.getMessage("IS_A_RECO_SERVICE_USED_B"));
            }
            TTSService[] ts = node.getTTSServices();
            for (int i=0; i<ts.length; i++) {
                addTTSService(ts[i],node,ConfigGUIFrame.mc.getMessage("IS_A_TTS_SERVICE_USED_BY"));
            }
            addTelephonyService(node.getCallPathService(),node,
                ConfigGUIFrame.mc.getMessage("IS_THE_TELEPHONY_SERVICE"));
        } else {
            // A node that is not a voice response node depends on the voice response node named as
            // its default. The first node with that name is used, and a name matching no node
            // records nothing.
            String parentName = node.getDefaultSCR();
            Node parentNode = null;
            Node[] parentNodeList = config.getNodes();
            for (int r=0; r<parentNodeList.length; r++) {
                if (parentNodeList[r].getName().equals(parentName)) {
                    addNode(parentNodeList[r],node,ConfigGUIFrame.mc.getMessage("CONTAINS_VOICE_RESPONSE"));
                    parentNode = parentNodeList[r];
                    break;
                }
            }
            // Each host whose voice response node is that parent is then recorded as required by
            // the parent.
            if (parentNode!=null) {
            	Host[] hostList = config.getHosts();
            	for (int r=0; r<hostList.length; r++) {
            		if (ConfigGUIFrame.getSCRNodeInHost(hostList[r])==parentNode) {
                        addHost(hostList[r],parentNode,ConfigGUIFrame.mc.getMessage("IS_A_HOST_OF_VOICE_RESPONSE"));
                    }
            	}
            }
        }
    }
    private void addApplicationGroup(ApplicationGroup group,ConfigurationObject requirer,String why) {
        if (group==null) return;
        if (addDep((group),requirer,why)) return;
        
        ApplicationInformation[] appList = group.getApplications();
        for (int i=0; i<appList.length; i++) {
            addApplication(appList[i],group,ConfigGUIFrame.mc.getMessage("IS_AN_APPLICATION_BELONG"));
        }
    }
    private void addApplication(ApplicationInformation app,ConfigurationObject requirer,String why) {
        addDep((app),requirer,why);
    }
    private void addRecoService(RecoService app,ConfigurationObject requirer,String why) {
        addDep((app),requirer,why);
    }
    private void addTTSService(TTSService app,ConfigurationObject requirer,String why) {
        addDep((app),requirer,why);
    }
    private void addTelephonyService(CallPathService app,ConfigurationObject requirer,String why) {
        addDep((app),requirer,why);
    }
    private void addHost(Host host,ConfigurationObject requirer,String why) {
        if (host==null) return;
        if (addDep((host),requirer,why)) return;
        Node[] nodeList = host.getNodes();
        for (int i=0; i<nodeList.length; i++) {
            // Edges are recorded in both directions, so the node depends on the host and the host
            // depends on the node. recursiveAdder relies on its own visited check to handle this
            // cycle.
            addNode(nodeList[i],host,ConfigGUIFrame.mc.getMessage("IS_A_NODE_BELONGING_TO_H"));
            addDep(host,nodeList[i],ConfigGUIFrame.mc.getMessage("IS_A_HOST_CONTAINING_NODE"));
        }
    }
    /** Records that requirer depends on requiree; returns true if this dependency was already known */
    private boolean addDep(ConfigurationObject requiree, ConfigurationObject requirer, String why) {
        // A null requirer records nothing and returns false. For that reason the top-level calls
        // from rebuild() still walk every object's children.
        if (requirer==null || requiree==null) return false;
        Hashtable requirers;    // requirer ConfigurationObject => dependency message
        String msg;
        requirers=(Hashtable)dependeeHash.get(requiree);
        if (requirers==null) {
            requirers = new Hashtable(); 
        } else {
            msg=(String)requirers.get(requirer);
            if (msg!=null) return true;
        }
        requirers.put(requirer,why);
        // Storing the table back is needed only when it was created above, but doing it every time
        // is harmless.
        dependeeHash.put(requiree,requirers);
        return false;
    }
    /**
     * Rebuild the dependency list, note that this will wipe out any current records
     */
    public void rebuild() {
        // Replacing the map discards all earlier edges. Tables already returned by
        // getDependantsOf() are separate objects and are unaffected.
        dependeeHash = new Hashtable(HASH_SIZE);
        Host[] hostList = config.getHosts();
        for (int i=0; i<hostList.length; i++) {
            // Every kind of top-level object is walked, not just hosts, so objects that no host
            // reaches still get their outgoing edges.
            addHost(hostList[i],null,"");
        }
        Node[] nodeList = config.getNodes();
        for (int i=0; i<nodeList.length; i++) {
            addNode(nodeList[i],null,"");
        }
        ApplicationInformation[] appList = config.getApplications();
        for (int i=0; i<appList.length; i++) {
            addApplication(appList[i],null,"");
        }
        ApplicationGroup[] groupList = config.getApplicationGroups();
        for (int i=0; i<groupList.length; i++) {
            addApplicationGroup(groupList[i],null,"");
        }
        RecoService[] rList = config.getRecoServices();
        for (int i=0; i<rList.length; i++) {
            addRecoService(rList[i],null,"");
        }     
        TTSService[] tList = config.getTTSServices();
        for (int i=0; i<tList.length; i++) {
            addTTSService(tList[i],null,"");
        }
        CallPathService[] cList = config.getCallPathServices();
        for (int i=0; i<cList.length; i++) {
            addTelephonyService(cList[i],null,"");
        } 
    }

    private void recursiveAdder(Hashtable curList,ConfigurationObject requiree) {
        Hashtable dependingHash;   // requirer ConfigurationObject => dependency message
        ConfigurationObject requirer;
        dependingHash = (Hashtable)dependeeHash.get(requiree);
        if (dependingHash==null) return;
        for (Enumeration eh = dependingHash.keys(); eh.hasMoreElements();) {
            requirer = (ConfigurationObject)eh.nextElement();
            // A requirer already in curList is skipped. This ends cycles, and the first path to
            // reach an object supplies its message. The start object can itself appear if a cycle
            // leads back to it.
            if (curList.get(requirer)==null) {
                curList.put(requirer,"(" +
                				requiree.getName() +
                				" " +
                				(String)dependingHash.get(requirer) +
                				" " +
                				requirer.getName() +
                				")");
                recursiveAdder(curList,requirer);
            }
        }
    }
    /** Returns a data structure containing all dependants of an object, in the form:<br>
     *  <br>
        <b>public Hashtable(ConfigurationObject):(String)</b><br>
     * <br>
     * With key being the dependant object, and the value being the dependency message, of the form:<br>
     * <br>
     * <code>(<i>dependeeObjectName</i> <i>dependencyMessage</i> <i>dependantObjectName</i>)</code><br>
     * @param dependeeObject is the object to search dependants for
     */
    public Hashtable getDependantsOf(ConfigurationObject dependeeObject) {
        // Example: host H holds voice response node S, and A is S's default application. Asking
        // for A yields S with "(A reason S)", then H with "(S reason H)". Reaching S again through
        // H stops there.
        Hashtable curList = new Hashtable(HASH_SIZE);
        recursiveAdder(curList,dependeeObject);
        return curList;
    }
}
