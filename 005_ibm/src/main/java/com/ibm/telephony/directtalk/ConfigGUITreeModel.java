package com.ibm.telephony.directtalk;

import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 *  The ConfigGUITreeModel class handles internal tracking and modification
 *  of the tree model in the left pane of ConfigGUIFrame.
 *
 *  @see ConfigGUIFrame
 */
class ConfigGUITreeModel implements TreeModel {
    /**
     *  The configuration.
     */
    private Configuration config;

    /**
     *  The owner frame.
     *  @see ConfigGUIFrame
     */
    private ConfigGUIFrame owner;

    /**
     *  The root tree node.
     *  @see ConfigGUITreeNode
     */
    private ConfigGUITreeNode root;

    /**
     *  The listeners.
     */
    private Vector listeners;

    /**
     *  This creates a new ConfigGUITreeModel with a given
     *  Configuration structure.
     *
     *  @param newconfig The directtalk configuration from which this
     *    model stems.
     *
     *  @param newowner The owner frame in which we can pop up warnings.
     *
     *  @see ConfigGUIFrame
     *  @see Configuration
     */
    public ConfigGUITreeModel(Configuration newconfig, ConfigGUIFrame newowner) {
        config = newconfig;
        owner = newowner;
        // listeners must exist before rebuildTree(), which notifies them at the end. config and
        // owner are both read while the tree is built.
        listeners = new Vector();

        rebuildTree();
    }

    /**
     *  This function re-reads the configuration and adds the appropriate
     *  nodes to the tree.  This is useful when reading in a new
     *  configuration, etc., because we can just call this function
     *  without reading the component over again.
     */
    public void rebuildTree() {
        // A fresh root replaces the old one on every rebuild, so nodes and TreePaths obtained
        // earlier no longer belong to this model. The root has no data, so findNode(null) returns
        // the root's path.
        root = new ConfigGUITreeNode(ConfigGUIFrame.mc.getMessage("CONFIGURATION"));

        // The 'Hosts' logical node.
        ConfigGUITreeNode hostsNode =
                    new ConfigGUITreeNode(ConfigGUIFrame.mc.getMessage("HOSTS"),
                        owner.getHostsPage());
        // The Hosts node is not forced non-leaf, so with zero hosts it is a leaf. Each host node
        // is forced non-leaf, so a host with no nodes still shows as expandable.
        Host[] hosts = config.getHosts();
        for (int i = 0; i < hosts.length; i++) {
            // Each child is a host.
            ConfigGUITreeNode curnode =
                    new ConfigGUITreeNode(hosts[i].getName(),
                            hosts[i], true);
            hostsNode.add(curnode);

            // Each node child keeps its host as the extra cookie, so the owning host can be found
            // from the node itself.
            Node[] nodes = hosts[i].getNodes();
            for (int j = 0; j < nodes.length; j++) {
                // Each child is a node.
                curnode.add(new ConfigGUITreeNode(nodes[j].getName(),
                                 nodes[j], hosts[i], false));
            }
        }
        // Top-level order is fixed: Hosts, Applications, the optional Application Groups, Reco
        // Services, TTS Services, then Telephony Services.
        root.add(hostsNode);

        // The 'Applications' logical node.
        ConfigGUITreeNode appsNode =
                    new ConfigGUITreeNode(ConfigGUIFrame.mc.getMessage("APPLICATIONS"),
                        owner.getApplicationsPage());
        ApplicationInformation[] apps = config.getApplications();
        for (int i = 0; i < apps.length; i++) {
            // Each child is an application.
            appsNode.add(
                new ConfigGUITreeNode(apps[i].getName(), apps[i]));
        }
        root.add(appsNode);

        // The 'Application Groups' logical node.
        if (!owner.hasMigrated()) {
            // This node is only added when the owner has not migrated. The root therefore has six
            // children before migration and five after, and the indices of the later groups shift
            // down by one.
            ConfigGUITreeNode appsGrpsNode =
                        new ConfigGUITreeNode(ConfigGUIFrame.mc.getMessage("APPLICATION_GROUPS"),
                            owner.getApplicationGroupsPage());
            ApplicationGroup[] grps = config.getApplicationGroups();
            for (int i = 0; i < grps.length; i++) {
                // Each child is a group.
                appsGrpsNode.add(
                    new ConfigGUITreeNode(grps[i].getName(),
                        grps[i]));
            }
            root.add(appsGrpsNode);
        }

        // The 'Reco. Services' logical node.
        ConfigGUITreeNode recosNode =
                    new ConfigGUITreeNode(ConfigGUIFrame.mc.getMessage("RECO_SERVICES"),
                        owner.getRecoServicesPage());
        // The service group nodes use the two-argument constructor, so an empty group, for example
        // zero reco services, is shown as a leaf.
        RecoService[] recos = config.getRecoServices();
        for (int i = 0; i < recos.length; i++) {
            // Each child is a recognition service.
            recosNode.add(new ConfigGUITreeNode(
                                        recos[i].getName(),
                                        recos[i]));
        }
        root.add(recosNode);

        // The 'TTS Services' logical node.
        ConfigGUITreeNode ttssNode =
                    new ConfigGUITreeNode(ConfigGUIFrame.mc.getMessage("TTS_SERVICES"),
                        owner.getTTSServicesPage());
        TTSService[] ttss = config.getTTSServices();
        for (int i = 0; i < ttss.length; i++) {
            // Each child is a TTS service.
            ttssNode.add(new ConfigGUITreeNode(
                                        ttss[i].getName(),
                                        ttss[i]));
        }
        root.add(ttssNode);

        // The 'Telephony Services' logical node.
        ConfigGUITreeNode tsNode =
                    new ConfigGUITreeNode(ConfigGUIFrame.mc.getMessage("TELEPHONY_SERVICES"),
                        owner.getTelephonyServicesPage());
        CallPathService[] ts = config.getCallPathServices();
        for (int i = 0; i < ts.length; i++) {
            // Each child is a telephony service.
            tsNode.add(new ConfigGUITreeNode(
                                        ts[i].getName(),
                                        ts[i]));
        }
        root.add(tsNode);


        /*
         *  Now that we've rebuilt the entire tree, notify our listeners that the structure has changed.
         *  @see TreeModelEvent
         */
        Vector listenersclone = (Vector) listeners.clone();
        // Iterating a clone lets a listener add or remove listeners during notification without
        // disturbing this loop. The event path is just the root, so listeners treat the whole tree
        // as changed.
        TreeModelEvent evt = new TreeModelEvent(root, new Object[] {root});
        for (int i = 0; i < listenersclone.size(); i++)
            ((TreeModelListener) listenersclone.elementAt(i)).treeStructureChanged(evt);
    }

    /**
     *  Adds a listener to this model.
     *
     *  @param listener The listener to add.
     */
    public void addTreeModelListener(TreeModelListener listener) {
        // Duplicates are not checked. A listener added twice is notified twice, and one removal
        // takes away only one occurrence.
        listeners.addElement(listener);
    }

    /**
     *  Removes a listener from this model.
     *
     *  @param listener The listener to remove.
     */
    public void removeTreeModelListener(TreeModelListener listener) {
        listeners.removeElement(listener);
    }

    /**
     *  Finds the path to the node holding the given data cookie.
     *
     *  @param jData The data cookie of the node in which we're interested.
     *
     *  @return The path to the node, or <code>null</code> if not found.
     */
    public TreePath findNode(Object jData) {
        // Searches the current root depth-first, comparing data cookies by identity. The first
        // match in child order wins.
        return root.findNode(jData, new TreePath(root));
    }

    /**
     *  Finds the index of a child in a parent node.
     *
     *  @param parent The parent.
     *
     *  @param child The child.
     *
     *  @return The 0-based numeric index of the child in the parent, if
     *    the child is actually a child of the parent, else <code>-1</code>.
     */
    public int getIndexOfChild(Object parent, Object child) {
        // Both arguments must be ConfigGUITreeNode instances, and the child is matched by
        // identity. Example: a parent with children a, b and c, asked for b, gives 1; a node not
        // among them gives -1.
        return ((ConfigGUITreeNode) parent).getIndexOfChild((ConfigGUITreeNode) child);
    }

    /**
     *  Finds child of a parent node.
     *
     *  @param parent The parent.
     *
     *  @return The child number index specified.
     */
    public Object getChild(Object parent, int index) {
        // An out-of-range index returns null rather than throwing.
        return ((ConfigGUITreeNode) parent).getChild(index);
    }

    /**
     *  Gets the number of children of a particular parent node.
     *
     *  @param parent The parent.
     *
     *  @return The number of children of the parent.
     */
    public int getChildCount(Object parent) {
        return ((ConfigGUITreeNode) parent).getChildCount();
    }

    /**
     *  Gets the root.
     *
     *  @return The root.
     */
    public Object getRoot() {
        return (Object) root;
    }

    /**
     *  Checks if a particular node is a <i>leaf</i> node (has no children).
     *
     *  @param node The node to check.
     *
     *  @return <code>true</code> if node is a leaf, <code>false</code>
     *  otherwise.
     */
    public boolean isLeaf(Object node) {
        // Delegates to the node, where forcenotleaf overrides the child count.
        return ((ConfigGUITreeNode) node).isLeaf();
    }

    /**
     *  Path value changes are not used, so this does nothing.
     *
     *  @param path The path to the node to change.
     *
     *  @param newval The new value of the node.
     */
    public void valueForPathChanged(TreePath path, Object newval) {
        // Edits to a node's text are ignored here. Names change only by rebuilding from the
        // configuration.
        return;
    }
}
