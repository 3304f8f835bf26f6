/*
 * Provides a Swing editor for a Configuration. A tree of configuration objects sits on the left,
 * and an editing panel for the selected object sits on the right. Every selection change passes
 * through valueChanged to displayTreeItem, which first applies any pending edits in the current
 * right-hand panel through applyChangesIfAny and refuses to switch panels if validation fails.
 * Creation actions from the Add menu, the tree popup and the category pages collect a name and
 * value through getNewItemInfo, add the object to config, rebuild the tree and select the new
 * object. Open, save, exit and extra tool actions go through the owner, and unsaved edits are
 * tracked in the changes flag.
 */
package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.MessageCatalogue;
import com.ibm.hursley.devtools.NLSServices;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Registered as the listener on its own single-selection model, so every tree selection change
 * reaches valueChanged, which swaps the right-hand pane.
 */
public class ConfigGUIFrame extends JFrame implements TreeSelectionListener
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/ConfigGUIFrame.java, Configuration, Free, updtIY51400 SID=1.4 modified 01/09/05 14:13:10 extracted 04/02/11 22:31:55";
	public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	public static final boolean migrationDualMode = false;
	public static final boolean enforceMigration = false;

    /**
     * Placeholder right-hand component used when nothing editable is selected; its PANEL_SIZE
     * preferred size gives the split pane its initial width and height at pack time.
     */
    private JPanel emptyPanelWidget;
    /**
     * Created once; only its model is replaced, by rebuildEverything, when the configuration
     * changes.
     */
    private final JTree treeWidget;
    private JSplitPane splitWidget;
    /**
     * Recreated by rebuildEverything for the current config; selectTreeNode relies on its findNode
     * to locate objects after a rebuild.
     */
    private ConfigGUITreeModel treeModel;

    /**
     * Supplies the File menu items and the Tools menu items, and performs open, save, exit and the
     * extra tool actions on the frame's behalf.
     */
    private ConfigGUIInterface owner;
    /**
     * The configuration being edited; openPressed replaces it and then rebuilds the tree model to
     * match.
     */
    private Configuration config;
    /**
     * Unsaved-edit flag, set by change() and removeObject() and cleared only after a successful
     * open or save; exitDialog and openPressed consult it before losing work.
     */
    private boolean changes;
    /**
     * Written only through rebuildEverything; while true, group creation is not offered and
     * newGroup throws.
     */
    private boolean migrated = false;
    private JScrollPane treeScroll;
    private JMenuItem migrateMenuItem;
    private JMenuItem unmigrateMenuItem;
    /**
     * Enabled by change() and disabled whenever the panel's edits are applied, the panel is
     * replaced, or the tree is rebuilt, so it is live only while the current panel holds edits.
     */
    private JMenuItem discardMenuItem;

    /**
     * Data of the item last shown by displayTreeItem, possibly null or a category page; the undo
     * action reads it through getCurrentTreeNode to reselect the same object afterwards.
     */
    private Object lastSelectedObject = null;

    // the preferred size of the configuration panels
    public static final Dimension PANEL_SIZE = new Dimension(400, 550);

    /**
     * Public dialog sizes for the editing dialogs and panels built around this frame; this class
     * itself sizes only the empty panel, with PANEL_SIZE.
     */
    public static final Dimension DIALOG_SIZE = new Dimension(400, 150);

    public static final Dimension LARGE_DIALOG_SIZE = new Dimension(400,230);
    public static final Dimension VERY_LARGE_DIALOG_SIZE = new Dimension(500,300);

    public static final Dimension THIN_DIALOG_SIZE = new Dimension(200, 400);

    /**
     * Stored as the class path of every application created with the VXML option; the value the
     * user types for such an application becomes its "URI" parameter instead.
     */
    public static final String VOICE_XML_APP_CLASS = "com.ibm.speech.vxml.DTVoicelet";

    public static final int MAX_APPS = 10000;
    public static final int MAX_LINES = 9999;

    /**
     * The construction order matters: the tree, scroll pane and split pane must exist before
     * setupMenus, and setupMenus must run before rebuildEverything, because rebuildTree disables
     * discardMenuItem and would fail on a null item.
     */
    public ConfigGUIFrame(ConfigGUIInterface owner)
    {
    	super(getDialogTitle());

	    this.owner = owner;
	    this.config = config;
        // Editing starts on a fresh configuration named "default" until openPressed loads one from
        // the owner.
        this.config = new Configuration("default");

        DefaultTreeSelectionModel selectionModel = new DefaultTreeSelectionModel();
        // Single selection keeps exactly one object's panel on the right at a time.
        selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        selectionModel.addTreeSelectionListener(this);

        treeWidget = new JTree();
        treeWidget.setEditable(false);
        treeWidget.setRootVisible(true);
        treeWidget.setSelectionModel(selectionModel);

        treeWidget.setCellRenderer(new ConfigGUITreeCellRenderer());

        treeWidget.addMouseListener(
            new MouseAdapter()
            {
                public void mousePressed(MouseEvent e)
                {
                    // A press counts as a context-menu request when the platform reports a popup
                    // trigger or when the right button is the only modifier present;
                    // getPathForLocation returns null for clicks off any row, and those are
                    // ignored.
                    if (e.isPopupTrigger() || e.getModifiers() == MouseEvent.BUTTON3_MASK)
                    {
                        TreePath deepestRowPath = treeWidget.getPathForLocation(e.getX(), e.getY());
                        if (deepestRowPath != null)
                        {
                            rightClick(deepestRowPath, e);
                        }
                    }
                }
            }
        );

        treeScroll = new JScrollPane();
        treeScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        treeScroll.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        treeScroll.getViewport().setView(treeWidget);
        // The minimum width is taken from the tree's preferred size at this point, before the
        // configuration model is installed, so the tree pane cannot be dragged narrower than that.
        treeScroll.setMinimumSize(treeWidget.getPreferredSize());

        this.emptyPanelWidget = new JPanel();
        this.emptyPanelWidget.add(new JLabel());
        this.emptyPanelWidget.setPreferredSize(PANEL_SIZE);

        // The false argument turns off continuous layout, so the panes are laid out again only
        // when the divider drag ends.
        splitWidget = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false,
                                     treeScroll, this.emptyPanelWidget);
        this.getContentPane().add(splitWidget);

        this.addWindowListener(new WindowAdapter()
               {
                   // Closing the window is routed through the same save prompt as File > Exit.
                   public void windowClosing(WindowEvent e) { exitDialog(); }
               });

        // Without DO_NOTHING_ON_CLOSE, Swing would hide the frame even when the user cancels the
        // save prompt or the save fails.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

        setupMenus();
        rebuildEverything(false);

        changes = false;

        pack();

        // The icon is loaded through the tree renderer's loader and cast to ImageIcon, because
        // only an ImageIcon can give the Image that setIconImage needs.
        ImageIcon appicon = 
            (ImageIcon)ConfigGUITreeCellRenderer.LoadIcon(
               "com/ibm/telephony/beans/directtalk/Directtalk.gif");
        setIconImage(appicon.getImage());
    }

    /**
     * Builds a new dependency controller over the current config on every call, so the answer
     * reflects the latest edits, at the cost of a full rebuild each time.
     */
    public Hashtable getDependantsOf(ConfigurationObject co)
    {
        ConfigGUIDependencyController depcon =
            new ConfigGUIDependencyController(this.config, this);
        depcon.rebuild();
        return depcon.getDependantsOf(co);
    }

    /**
     * With no unsaved changes the frame exits at once. Yes applies the open panel and saves,
     * exiting only if both succeed; No exits without saving; Cancel or closing the prompt leaves
     * everything as it was.
     */
    private void exitDialog()
    {
        if(!changes)
        {
            owner.exit();
        }
        else
        {
            int response = JOptionPane.showConfirmDialog(null, mc.getMessage("SAVE_CHANGES"), getDialogTitle(), JOptionPane.YES_NO_CANCEL_OPTION);
            if(response == JOptionPane.YES_OPTION)
            {
                if(applyChangesIfAny() && owner.saveConfig(this, this.config, false))
                {
                    owner.exit();
                }
            }
            else if(response == JOptionPane.NO_OPTION)
            {
                owner.exit();
            }
        }
    }

    /**
     * Builds the File, Add and View menus, plus a Tools menu only when the owner supplies extra
     * items. The owner's Open and Save items are used directly and must not be null; its Save As
     * item is optional.
     */
    private void setupMenus()
    {
        JMenuItem menuItem;
        JMenuBar menubar = new JMenuBar();
        // Add the file menu
        JMenu fileMenu = new JMenu(mc.getMessage("FILE"));
        fileMenu.setMnemonic(KeyEvent.VK_F);

        menuItem = owner.openConfigNameOnMenu();
        menuItem.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        openPressed();
                    }
                }
        );
        fileMenu.add(menuItem);

        menuItem = owner.saveConfigNameOnMenu();

        menuItem.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        savePressed();
                    }
                }
        );
        fileMenu.add(menuItem);

        menuItem = owner.saveAsConfigNameOnMenu();

        if(menuItem != null)
        {
            menuItem.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        saveAsPressed();
                    }
                }
            );
            fileMenu.add(menuItem);
        }

        migrateMenuItem = null;
        unmigrateMenuItem = null;

        // Undo button on File menu
        discardMenuItem = new JMenuItem(mc.getMessage("UNDO_CHANGES_TO_THIS_PAG"));

        discardMenuItem.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // The current object is captured before anything else because
                        // displayTreeItem(null, null) below overwrites lastSelectedObject.
                        ConfigurationObject co = getCurrentTreeNode();
                        // Continues only if the discard left the panel unchanged; otherwise the
                        // edits stay in place and nothing is reselected.
                        if(discardChangesIfAny())
                        {
                            // After a successful discard the panel has no changes, so the apply
                            // inside displayTreeItem is a no-op, and the empty panel replaces it.
                            displayTreeItem(null, null);               // discarding selected object's parameters.
                            treeWidget.setSelectionPath(new TreePath(treeModel.getRoot()));
                                                                       // setting selection to the root path
                                                                       // this is a safe guard against deleting
                                                                       // the currently selected node.

                            // reselect and display the selected node so that it's ready for changes again
                            if(co != null)
                            {
                                // If the object can no longer be found, selectTreeNode returns
                                // false and the root stays selected.
                                selectTreeNode(co);
                            }
                        }
                    }
                }
        );
        fileMenu.add(discardMenuItem);

        // Exit button on File menu
        menuItem = new JMenuItem(mc.getMessage("EXIT"));
        menuItem.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        exitDialog();
                    }
                }
        );
        menuItem.setMnemonic(KeyEvent.VK_X);
        fileMenu.add(menuItem);

        // add file menu to menuBar
        menubar.add(fileMenu);

        // Add the ADD menu
        JMenu menu = new JMenu(mc.getMessage("ADD"));
        menu.setMnemonic(KeyEvent.VK_A);
        // A null level offers every top-level creation item but never the node items, which need a
        // host.
        generateCreationMenuItemsForLevel(menu, null);

        menubar.add(menu);

        JMenu viewMenu = new JMenu(mc.getMessage("VIEW"));
        viewMenu.setMnemonic(KeyEvent.VK_V);
        menuItem = new JMenuItem(mc.getMessage("EXPAND_ALL"), KeyEvent.VK_O);
        menuItem.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // Expanding keeps the current panel, so it does not need to apply edits
                        // first.
                        expandAllInTree(new TreePath(treeModel.getRoot()));
                    }
                }
        );
        viewMenu.add(menuItem);

        menuItem = new JMenuItem(mc.getMessage("COLLAPSE_ALL"), KeyEvent.VK_C);
        menuItem.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        // A panel whose edits fail validation blocks the collapse, and its error
                        // message is shown.
                        if(applyChangesIfAny())
                        {
                            collapseAllInTree(new TreePath(treeModel.getRoot()));
                        }
                    }
                }
        );
        viewMenu.add(menuItem);
        menubar.add(viewMenu);

        // extra items supplied by the owner go on a Tools menu
        JMenuItem[] extraItems = owner.getExtraItems();
        if(extraItems != null && extraItems.length > 0)
        {
            JMenu toolsMenu = new JMenu(mc.getMessage("TOOLS_MENU"));
            toolsMenu.setMnemonic(KeyEvent.VK_T);
            for(int i = 0; i < extraItems.length; i++)
            {
                // A final copy is needed so the anonymous listener can pass the exact item back to
                // the owner.
                final JMenuItem item = extraItems[i];
                item.addActionListener(
                    new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            if(applyChangesIfAny())
                            {
                                if(
                                    owner.extraItemChosen
                                        (ConfigGUIFrame.this, config, item)
                                  )
                                {
                                    rebuildEverything(migrationCheck());
                                    updateTitle();
                                }
                            }
                        }
                    }
                );
                toolsMenu.add(item);
            }
            menubar.add(toolsMenu);
        }

        // set menuBar
        this.setJMenuBar(menubar);
    }

    /**
     * The suffix is whatever name the owner currently reports, so this is called after open and
     * save, when that name may have changed.
     */
    private void updateTitle()
    {
        setTitle(getDialogTitle() + " - " + owner.getConfigName());
    }

    /**
     * If there are unsaved changes, any answer other than Yes aborts. Panel edits are then
     * discarded rather than applied, and a null from openConfig, such as a cancelled open, keeps
     * the current configuration and flag.
     */
    public void openPressed()
    {
        if(changes)
        {
            int response = JOptionPane.showConfirmDialog(null, mc.getMessage("OPEN_CONFIRM"), getDialogTitle(), JOptionPane.YES_NO_OPTION);
            if(response != JOptionPane.YES_OPTION)
            {
                return;
            }
        }
        if(discardChangesIfAny())
        {
            Configuration newconfig = this.owner.openConfig(this);
            if(newconfig != null)
            {
                config = newconfig;
                rebuildEverything(migrationCheck());
                changes = false;
                updateTitle();
            }
        }
    }

    /**
     * The changes flag is cleared only when both the panel apply and the owner's save report
     * success; the false argument asks the owner for a plain save rather than a save-as.
     */
    public void savePressed()
    {
        if(applyChangesIfAny() && owner.saveConfig(this, this.config, false))
        {
            changes = false;
            updateTitle();
        }
    }

    /**
     * Same as savePressed, except that the true argument makes the owner ask for a new name.
     */
    public void saveAsPressed()
    {
        if(applyChangesIfAny() && owner.saveConfig(this, this.config, true))
        {
            changes = false;
            updateTitle();
        }
    }

    /**
     * For a VXML application, the dialog's second field asks for a URI and the class path is fixed
     * to VOICE_XML_APP_CLASS; otherwise the second field is the class path itself. Names that
     * duplicate an existing application are rejected by the dialog's validator.
     */
    private void newApplication(boolean isVoicelet)
    {
        ConfigGUIDefaultParamEntryDialog npd = null;

        if(isVoicelet)
            npd = getNewItemInfo(mc.getMessage("APPLICATION"), "URI", this.config.getApplications());
        else
            npd = getNewItemInfo(mc.getMessage("APPLICATION"), mc.getMessage("CLASSPATH"), this.config.getApplications());

        if(npd != null)
        {
            String classPath;

            if (isVoicelet)
                classPath = VOICE_XML_APP_CLASS;
            else
                classPath = (String)npd.getData();

            // The dialog key is the new application's name.
            ApplicationInformation capp = new ApplicationInformation((String)npd.getKey(),
                                                                 classPath);
            Hashtable temp;

            this.config.addApplication(capp);
            // The URI parameter is set after the application has been added; the typed URI is kept
            // in a one-entry "URI" parameter table.
            if (isVoicelet)
            {
                temp = new Hashtable();
                temp.put("URI", npd.getData());
                capp.setParameters(temp);
            }

            // The tree must be rebuilt before selecting, so that findNode can see the new object;
            // rebuildTree's no-pending-edits precondition holds because getNewItemInfo applied
            // them.
            rebuildTree();
            selectTreeNode(capp);
        }
    }

    /**
     * Refuses outright after migration, and complains without opening a dialog when there are no
     * applications to put in a group. The null value name makes the dialog ask only for a name.
     */
    private void newGroup()
    {
        if(this.hasMigrated())
        {
            throw new IllegalArgumentException("Shouldn't be able to call newGroup() after migration");
        }
        if(getAppListModel().isEmpty())
        {
            complain(mc.getMessage("NO_APPLICATIONS_EXIST_FOR_GROUP"));
            return;
        }

        ConfigGUIDefaultParamEntryDialog npd = getNewItemInfo(mc.getMessage("GROUP"), null, this.config.getApplicationGroups());
        if(npd != null)
        {
            ApplicationGroup cgrp = new ApplicationGroup((String)npd.getKey());
            this.config.addApplicationGroup(cgrp);
            rebuildTree();
            selectTreeNode(cgrp);
        }
    }

    private void newHost()
    {
        ConfigGUIDefaultParamEntryDialog npd = getNewItemInfo(mc.getMessage("HOST"), mc.getMessage("IP_NAME"), this.config.getHosts());
        if(npd != null)
        {
            Host chost = new Host((String)npd.getKey(), (String)npd.getData());
            this.config.addHost(chost);
            // Every new host starts with RMI port "26924"; the host panel is where this can be
            // changed.
            chost.setRMIPort("26924");
            rebuildTree();
            selectTreeNode(chost);
        }
    }


    private void newRecoService()
    {
        ConfigGUIDefaultParamEntryDialog npd = getNewItemInfo(mc.getMessage("RECO_SERVICE"), mc.getMessage("PLUGIN_CLASS"), this.config.getRecoServices());
        if(npd != null)
        {
            // The reco type is derived from the name: a service named "asr1" gets reco type
            // "asr1_reco_type", and the typed value becomes the plugin class name.
            RecoService crs = new RecoService((String)npd.getKey());
            this.config.addRecoService(crs);
            crs.setClassName((String)npd.getData());
            crs.setRecoType((String)npd.getKey() + "_reco_type");
            rebuildTree();
            selectTreeNode(crs);
        }
    }

    private void newTTSService()
    {
        ConfigGUIDefaultParamEntryDialog npd = getNewItemInfo(mc.getMessage("TTS_SERVICE"), mc.getMessage("PLUGIN_CLASS"), this.config.getTTSServices());
        if(npd != null)
        {
            // As with reco services, a TTS service named "tts1" gets TTS type "tts1_tts_type".
            TTSService tts = new TTSService((String)npd.getKey());
            this.config.addTTSService(tts);
            tts.setClassName((String)npd.getData());
            tts.setTTSType((String)npd.getKey() + "_tts_type");
            rebuildTree();
            selectTreeNode(tts);
        }
    }

    private void newTelephonyService()
    {
        ConfigGUIDefaultParamEntryDialog npd = getNewItemInfo(mc.getMessage("TELEPHONY_SERVICE"), mc.getMessage("SERVER_NAME"), this.config.getCallPathServices());
        if(npd != null)
        {
            // The typed value becomes the service's server name.
            CallPathService ctel = new CallPathService((String)npd.getKey());
            this.config.addCallPathService(ctel);
            ctel.setServerName((String)npd.getData());
            rebuildTree();
            selectTreeNode(ctel);
        }
    }

    /**
     * A voice response (SCR) node is refused if the host already has one. An application node is
     * refused unless some host anywhere has an SCR node. Either kind also needs at least one
     * application. The name is checked only against config.getNodes().
     */
    public void newNode(Host chost, boolean isSCR)
    {
        // there should only be one node with an SCR per host
        if(isSCR)
        {
            if(getSCRNodeInHost(chost) != null)
            {
               complain(mc.getMessage("THERE_IS_ALREADY_A_VOICE"));
               return;
            }
        }
        else
        {
            // an application node needs a voice response node on some host
            Host[] hosts = this.config.getHosts();
            boolean gotone = false;

            for(int i = 0; i < hosts.length; i++)
            {
                if(getSCRNodeInHost(hosts[i]) != null)
                {
                    gotone = true;
                    break;
                }
            }

            if(!gotone)
            {
                complain(mc.getMessage("NO_VOICE_RESPONSE_NODES"));
                return;
            }
        }

        if(getAppListModel().isEmpty())
        {
            complain(mc.getMessage("NO_APPLICATIONS_EXIST"));
            return;
        }

        ConfigGUIDefaultParamEntryDialog npd = getNewItemInfo(mc.getMessage("NODE"), null, this.config.getNodes());
        if(npd != null)
        {
            // The node is registered in the configuration and also attached to the chosen host; a
            // node can later be attached to further hosts through addExistingNodeToHost.
            Node cnode = new Node((String)npd.getKey());
            this.config.addNode(cnode);
            chost.addNode(cnode);

            if(isSCR)
            {
                cnode.setToSCRNode();
            }
            else
            {
                cnode.setToNotSCRNode();
            }
            rebuildTree();
            selectTreeNode(cnode);
        }
    }

    /**
     * A null from getNode means nothing was chosen. The node is rejected if this host already
     * holds that same instance, compared by identity, or if it is an SCR node and the host already
     * has one. The host, not the node, is selected afterwards.
     */
    public void addExistingNodeToHost(Host chost)
    {
        ConfigGUIAddExistingNodeDialog dialog = 
            new ConfigGUIAddExistingNodeDialog(this, chost, 
                                               this.config.getNodes());
        Node cnode = dialog.getNode();

        if(cnode == null)
        {
            return;
        }
        Node[] nodes = chost.getNodes();
        for(int i = 0; i < nodes.length; i++)
        {
            if(nodes[i] == cnode)
            {
                complain(mc.getMessage("THAT_NODE_ALREADY_BELONGS_TO_HOST", chost.getName()));
                return;
            }
        }
        
        if (cnode.isAnSCRNode())
        {
            if (getSCRNodeInHost(chost) != null)
            {
                complain(mc.getMessage("THERE_IS_ALREADY_A_VOICE"));
                return;
            }
        }

        chost.addNode(cnode);
        rebuildTree();
        selectTreeNode(chost);
    }

    /**
     * Each host is counted at most once, because of the break. For example, a node attached to
     * three hosts gives a leading space followed by the NODE_COUNT message for "3". A node on zero
     * hosts or one host gives null.
     */
    public String countNumberOfHosts(Node cnode)
    {
        int count = 0;

        Host[] temphosts = this.config.getHosts();
        for (int i = 0; i < temphosts.length; i++)
        {
            Node[] tempnodes = temphosts[i].getNodes();
            for (int j = 0; j < tempnodes.length; j++)
            {
                if (tempnodes[j] == cnode)
                {
                    ++count;
                    break;
                }
            }
        }
        if (count > 1)
            return " " + mc.getMessage("NODE_COUNT", new Integer(count).toString());

        return null;
    }


    /**
     * Any pending panel edits are applied first; if that fails, null is returned and no dialog
     * appears. The validator checks the name for emptiness and for characters rejected by
     * containsInvalidCharacters, then the value when one is asked for, then that the name is new.
     * The uniqueness check uses exact compareTo against the array passed in at call time.
     */
    private ConfigGUIDefaultParamEntryDialog getNewItemInfo
            (final String itemTypeCopy, final String valueNameCopy,
             final ConfigurationObject[] coCopy)
    {
        if(!applyChangesIfAny())
        {
            return null;
        }
        ConfigGUIDefaultParamEntryDialog npd =
            new ConfigGUIDefaultParamEntryDialog(
                       this,
                       "", "", mc.getMessage("NEW_OBJECT_NAME", itemTypeCopy),
                       null, valueNameCopy != null ? valueNameCopy + ":" : null, null,
                       new ConfigGUIParamEntryApplylet()
                       {
                           public String doValidate(Object okey, Object odata)
                           {
                               String key = (String)okey;
                               String data = (String)odata;
                               // The cast assumes that the dialog always hands back String keys
                               // and values.
                               if(key.length() <= 0 || containsInvalidCharacters(key, true))
                               {
                                   return mc.getMessage("MUST_ENTER_VALID_OBJECT_NAME", itemTypeCopy);
                               }
                               else if(valueNameCopy != null &&
                                    (data.length() <= 0 || containsInvalidCharacters(data, true)))
                               {
                                   return mc.getMessage("MUST_ENTER_VALID", valueNameCopy);
                               }
                               else
                               {
                                   for(int i = 0; i < coCopy.length; i++)
                                   {
                                       if(coCopy[i].getName().compareTo(key) == 0)
                                       {
                                           return mc.getMessage("ALREADY_EXISTS", itemTypeCopy);
                                       }
                                   }
                               }
                               return null;
                           }
                       }
                   );

        npd.setVisible(true);

        // An unchanged dialog is treated as a cancellation, and callers then create nothing.
        if(!npd.hasChanged())
        {
            return null;
        }

        return npd;
    }

    /**
     * Tree rows that are not ConfigGUITreeNode get no menu. A non-leaf row gets an Expand item,
     * disabled when the row is already expanded, followed by the creation items for that row's
     * level.
     */
    public void rightClick(TreePath path, MouseEvent e)
    {
        Object o = path.getLastPathComponent();
        if(!(o instanceof ConfigGUITreeNode))
        {
            return;
        }
        ConfigGUITreeNode node = (ConfigGUITreeNode)o;

        JPopupMenu menu = new JPopupMenu(node.toString());

        if (!node.isLeaf())
        {
            final TreePath mpath = path;
            JMenuItem menuExpand = new JMenuItem(mc.getMessage("EXPAND"));
            menuExpand.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e1)
                {
                    treeWidget.expandPath(mpath);
                }
            });
            menuExpand.setEnabled(!treeWidget.isExpanded(path));
            menu.add(menuExpand);
        }

        generateCreationMenuItemsForLevel(menu, node);

        menu.show(e.getComponent(), e.getX(), e.getY());
    }

    /**
     * Shared by the Add menu, with a null node, and the tree popup. Null data or a category page
     * (ConfigGUIMultiButtonPanel) offers every top-level creation item. A row holding a particular
     * kind of object offers only that kind. Host and node rows also offer the three node items;
     * for example, right-clicking a host gives New Host plus the node items.
     */
    private void generateCreationMenuItemsForLevel(JComponent parent, ConfigGUITreeNode cnode)
    {
        JMenuItem mDataModel;
        Object data;

        // This routine is shared by both the tree popup menu and the Add menu
        if(cnode == null)
        {
            data = null;
        }
        else
        {
            data = cnode.getData();
        }

        if(data == null ||
        		data instanceof ApplicationInformation ||
        		data instanceof ConfigGUIMultiButtonPanel)
        {
            // NEW voicexml application menu item
            mDataModel = new JMenuItem(mc.getMessage("NEW_VXML_APPLICATION"), KeyEvent.VK_V);
            mDataModel.addActionListener(
              new ActionListener()
              {
            		public void actionPerformed(ActionEvent e)
                    					{ newApplication(true); }
              }
            );
            parent.add(mDataModel);

            mDataModel = new JMenuItem(mc.getMessage("NEW_APPLICATION"), KeyEvent.VK_A);
            mDataModel.addActionListener(
                  new ActionListener()
                  {
                      public void actionPerformed(ActionEvent e)
                      { newApplication(false); }
                  }
            );
            parent.add(mDataModel);
        }

        // Group creation is left out after migration, matching the exception in newGroup.
        if((data == null ||
                data instanceof ApplicationGroup ||
                data instanceof ConfigGUIMultiButtonPanel) &&
            (!hasMigrated()))  // can't make new groups after migration
        {
            mDataModel = new JMenuItem(mc.getMessage("NEW_APPLICATION_GROUP"), KeyEvent.VK_G);
            mDataModel.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    { newGroup(); }
                }
            );
            parent.add(mDataModel);
        }

        if(data == null || data instanceof RecoService || data instanceof ConfigGUIMultiButtonPanel)
        {
           mDataModel = new JMenuItem(mc.getMessage("NEW_RECO_SERVICE"), KeyEvent.VK_R);
           mDataModel.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    { newRecoService(); }
                }
           );
           parent.add(mDataModel);
        }

        if(data == null || data instanceof TTSService || data instanceof ConfigGUIMultiButtonPanel)
        {
             mDataModel = new JMenuItem(mc.getMessage("NEW_TTS_SERVICE"), KeyEvent.VK_T);
             mDataModel.addActionListener(
                new ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    { newTTSService(); }
                }
             );
             parent.add(mDataModel);
        }

        if(data == null || data instanceof CallPathService || data instanceof ConfigGUIMultiButtonPanel)
        {
                mDataModel = new JMenuItem(mc.getMessage("NEW_TELEPHONY_SERVICE"), KeyEvent.VK_E);
                mDataModel.addActionListener(
                    new ActionListener()
                    {
                         public void actionPerformed(ActionEvent e)
                         { newTelephonyService(); }
                    }
                );
                parent.add(mDataModel);
        }

        if(data == null || data instanceof Host || data instanceof ConfigGUIMultiButtonPanel)
        {
            mDataModel = new JMenuItem(mc.getMessage("NEW_HOST"), KeyEvent.VK_H);
            mDataModel.addActionListener(
                    new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        { newHost(); }
                    }
            );
            parent.add(mDataModel);
        }

        // Node creation items are offered for both hosts and nodes, SCR or not.
        if(data instanceof Node || data instanceof Host)
        {
            final Host chost;

            if(data instanceof Node)
            {
                // For a node row, the owning host is the row's extra object, which is the host the
                // node is shown under; displayTreeItem casts the same extra to Host.
                chost = (Host)cnode.getExtra();
            }
            else
            {
                chost = (Host)data;
            }

            mDataModel = new JMenuItem(mc.getMessage("NEW_VOICE_RESPONSE_NODE"), KeyEvent.VK_O);
            mDataModel.addActionListener(
                    new ActionListener()
                    {
                       public void actionPerformed(ActionEvent e)
                       {
                          newNode(chost, true);
                       }
                    }
            );
            // only one voice response node per host
            mDataModel.setEnabled(getSCRNodeInHost(chost) == null);

            parent.add(mDataModel);

            mDataModel = new JMenuItem(mc.getMessage("NEW_APPLICATION_NODE"), KeyEvent.VK_N);
            mDataModel.addActionListener(
                    new ActionListener()
                    {
                        public void actionPerformed(ActionEvent e)
                        {
                            newNode(chost, false);
                        }
                    }
            );

            parent.add(mDataModel);

            mDataModel = new JMenuItem(mc.getMessage("ADD_EXISTING_NODE"), KeyEvent.VK_E);
            mDataModel.addActionListener(
                    new ActionListener()
                    {
                       public void actionPerformed(ActionEvent e)
                       {
                          addExistingNodeToHost(chost);
                       }
                    }
            );
            parent.add(mDataModel);
        }
    }

    /**
     * Shows the panel for the data and extra object of the event's path; rows that are not
     * ConfigGUITreeNode leave the right pane as it is.
     */
    public void valueChanged(TreeSelectionEvent e)
    {
        TreePath tp = e.getPath();
        Object o = tp.getLastPathComponent();
        if(o instanceof ConfigGUITreeNode)
        {
           ConfigGUITreeNode node = (ConfigGUITreeNode)o;

           displayTreeItem(node.getData(), node.getExtra());
        }
    }

    /**
     * Static because the constructor needs the title before the instance exists, in its super
     * call, and complain also uses it.
     */
    public static String getDialogTitle()
    {
        return mc.getMessage("APPLICATION_CONFIGURATIO");
    }

    /**
     * Only ConfigGUIFancyPanel panels can hold edits. True means the panel is now unchanged; false
     * means doDiscard left it still changed, and callers must not replace it.
     */
    private boolean discardChangesIfAny()
    {
        if(splitWidget.getRightComponent() instanceof ConfigGUIFancyPanel)
        {
            ConfigGUIFancyPanel cfsp = (ConfigGUIFancyPanel)splitWidget.getRightComponent();
            if(cfsp.hasChanged())
            {
                cfsp.doDiscard();
            }
            if(cfsp.hasChanged())
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Package-private so that panels in the same package can call it. The panel's edits are
     * validated first; on an error message the user is told and false is returned with the edits
     * left in the panel. Only valid edits are applied.
     */
    boolean applyChangesIfAny()
    {
        if(splitWidget.getRightComponent() instanceof ConfigGUIFancyPanel)
        {
            ConfigGUIFancyPanel cfsp = (ConfigGUIFancyPanel)splitWidget.getRightComponent();
            if(cfsp.hasChanged())
            {
                String invmsg = cfsp.doValidate();
                if(invmsg != null)
                {
                    complain(invmsg);
                    return false;
                }
                cfsp.doApply();
                discardMenuItem.setEnabled(false);
            }
        }
        return true;
    }

    /**
     * Returns false without changing anything when the current edits cannot be applied. Otherwise
     * a fresh editing panel is built for the object's type, a category page is shown as it is, and
     * anything else, null included, gets the empty panel.
     */
    private boolean displayTreeItem(Object o, Object extra)
    {
        JComponent componentWidget;

        // Both sizes are read before the swap, so the new panel takes the old right-hand size and
        // the tree pane keeps its width.
        Dimension olddim = treeScroll.getSize();
        Dimension newdim = splitWidget.getRightComponent().getSize();
        if(!applyChangesIfAny())
        {
            return false;
        }
        // need to remember this object, so that it can be reselected later if necessary.
        lastSelectedObject = o;
        if(o instanceof ApplicationInformation)
        {
            componentWidget = new ConfigGUIAppPanel(this, (ApplicationInformation)o);
        }
        else if(o instanceof Host)
        {
            componentWidget = new ConfigGUIHostPanel(this, (Host)o);
        }
        else if(o instanceof ApplicationGroup)
        {
		        componentWidget = new ConfigGUIAppGroupPanel(this, 
                                                             (ApplicationGroup)o);
        }
        else if(o instanceof RecoService)
        {
                componentWidget = new ConfigGUIRecoServicePanel(this, (RecoService)o);
        }
        else if(o instanceof TTSService)
        {
                componentWidget = new ConfigGUITTSServicePanel(this, (TTSService)o);
        }
        else if(o instanceof CallPathService)
        {
                componentWidget = new ConfigGUITelephonyServicePanel(this, (CallPathService)o);
        }
        else if(o instanceof Node)
        {
            // Nodes are edited in one of two panels depending on their SCR flag, and both need the
            // host the node was shown under.
            if(((Node)o).isAnSCRNode())
            {
                componentWidget = new ConfigGUIVRNodePanel(this, (Host)extra, (Node)o);
            }
            else
            {
                componentWidget = new ConfigGUIAppNodePanel(this, (Host)extra, (Node)o);
            }
        }
        else if(o instanceof ConfigGUIMultiButtonPanel)
        {
            componentWidget = (ConfigGUIMultiButtonPanel)o;
        }
        else
        {
            componentWidget = this.emptyPanelWidget;
        }
        // stop the new size of thepanel widget affecting the size of the JScrollPane.
        treeScroll.setSize(olddim);
        treeScroll.setPreferredSize(olddim);
        splitWidget.setRightComponent(componentWidget);
        componentWidget.setSize(newdim);
        componentWidget.setPreferredSize(newdim);
        discardMenuItem.setEnabled(false);
        return true;
    }

    /**
     * Category page for hosts; its single button creates a host through newHost.
     */
    public ConfigGUIMultiButtonPanel getHostsPage()
    {
        return new ConfigGUIMultiButtonPanel( mc.getMessage("HOSTS"), mc.getMessage("ADD_HOST"), KeyEvent.VK_A )
        {
            public void buttonPressed(int ix)
            { newHost(); }
        };
    }

    /**
     * Button index 1 is the extra VXML button added below and creates a VXML application; any
     * other index creates an ordinary application.
     */
    public ConfigGUIMultiButtonPanel getApplicationsPage()
    {
        ConfigGUIMultiButtonPanel ret = new ConfigGUIMultiButtonPanel(mc.getMessage("APPLICATIONS"), mc.getMessage("ADD_APPLICATION"), KeyEvent.VK_A)
                {
                    public void buttonPressed(int ix)
                    { newApplication(ix == 1); }
                };
        ret.addButton(mc.getMessage("ADD_VXML_APPLICATION"), KeyEvent.VK_V, 1);
        return ret;
    }

    /**
     * Category page for groups; its button goes through newGroup, so it complains when there are
     * no applications and throws after migration.
     */
    public ConfigGUIMultiButtonPanel getApplicationGroupsPage()
    {
        return new ConfigGUIMultiButtonPanel( mc.getMessage("APPLICATION_GROUPS"), mc.getMessage("ADD_GROUP"), KeyEvent.VK_A )
        {
            public void buttonPressed(int ix)
            { newGroup(); }
        };
    }

    /**
     * Category page for reco services; its button runs the same flow as the menu item.
     */
    public ConfigGUIMultiButtonPanel getRecoServicesPage()
    {
       return new ConfigGUIMultiButtonPanel( mc.getMessage("RECO_SERVICES"), mc.getMessage("ADD_SERVICE"), KeyEvent.VK_A )
       {
              public void buttonPressed(int ix)
              {
                 newRecoService();
              }
       };
    }

    /**
     * Category page for TTS services; its button runs the same flow as the menu item.
     */
    public ConfigGUIMultiButtonPanel getTTSServicesPage()
    {
       return new ConfigGUIMultiButtonPanel( mc.getMessage("TTS_SERVICES"), mc.getMessage("ADD_SERVICE"), KeyEvent.VK_A )
       {
           public void buttonPressed(int ix)
           {  newTTSService(); }
       };
    }

    /**
     * Category page for telephony services; its button runs the same flow as the menu item.
     */
    public ConfigGUIMultiButtonPanel getTelephonyServicesPage()
    {
        return new ConfigGUIMultiButtonPanel( mc.getMessage("TELEPHONY_SERVICES"), mc.getMessage("ADD_SERVICE"), KeyEvent.VK_A )
        {
            public void buttonPressed(int ix)
            {    newTelephonyService(); }
        };
    }

    /**
     * Marks the configuration as having unsaved edits and enables the undo item for the current
     * panel.
     */
    public void change()
    {
        discardMenuItem.setEnabled(true);
        changes = true;
    }

    /**
     * Precondition: the right-hand panel must have no unapplied edits, or this throws; callers
     * apply or discard first. Selection is cleared and the empty panel shown, so callers that want
     * a selection must call selectTreeNode afterwards.
     */
    public void rebuildTree()
    {
        if(splitWidget.getRightComponent() instanceof ConfigGUIFancyPanel)
        {
            if(((ConfigGUIFancyPanel)splitWidget.getRightComponent()).hasChanged())
            {
               throw new IllegalArgumentException("rebuildTree() called when panel has changed.");
            }
        }
        treeModel.rebuildTree();
        treeWidget.clearSelection();
        splitWidget.setRightComponent(emptyPanelWidget);
        discardMenuItem.setEnabled(false);
    }

    /**
     * Needed whenever config is replaced or restructured, because the old model is bound to the
     * old configuration object.
     */
    void rebuildEverything(boolean migrated)
    {
        this.migrated = migrated;
        treeModel = new ConfigGUITreeModel(this.config, this);
        treeWidget.setModel(treeModel);
        rebuildTree();
    }
    
    /**
     * Setting the selection fires valueChanged, which shows the object's panel; false means the
     * object is not in the current tree.
     */
    public boolean selectTreeNode(Object o)
    {
        TreePath tp = treeModel.findNode(o);
        if(tp == null)
        {
            return false;
        }
        treeWidget.setSelectionPath(tp);
        return true;
    }

    /**
     * Returns null when the last item shown was a category page or nothing.
     */
    private ConfigurationObject getCurrentTreeNode()
    {
        if(lastSelectedObject instanceof ConfigurationObject)
        {
            return (ConfigurationObject)lastSelectedObject;
        }
        return null;
    }

    /**
     * Each list model is built fresh from the current config on every call, so callers see the
     * latest objects; newGroup and newNode use this one's isEmpty.
     */
    public ConfigGUIApplicationListModel getAppListModel()
    {
        return new ConfigGUIApplicationListModel(this.config);
    }

    public ConfigGUIAppGroupListModel getGroupListModel()
    {
        return new ConfigGUIAppGroupListModel(this.config);
    }
    
    public ConfigGUITelephonyServiceListModel getTelephonyServiceModel()
    {
        return new ConfigGUITelephonyServiceListModel(this.config);
    }
    
    public ConfigGUIRecoServiceListModel getRecoServiceModel()
    {
        return new ConfigGUIRecoServiceListModel(this.config);
    }
    
    public ConfigGUITTSServiceListModel getTTSServiceModel()
    {
        return new ConfigGUITTSServiceListModel(this.config);
    }
    
    public ConfigGUIVRNodeListModel getVRNodeModel()
    {
        return new ConfigGUIVRNodeListModel(this.config);
    }
    
    /**
     * Static, with a null parent, so that static code and other classes can report errors without
     * a frame reference.
     */
    public static void complain(String msg)
    {
    	JOptionPane.showMessageDialog(null, msg, getDialogTitle(), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * The name may gain a suffix. For example, if "g" is already used by a group on a hosted node,
     * the group is named "g_0". The group is added to the configuration but not attached to any
     * node.
     */
    public ApplicationGroup createNewGroup(String name)
    {
        ApplicationGroup cgrp = new ApplicationGroup(getUniqueGroupName(name));

        this.config.addApplicationGroup(cgrp);

        return cgrp;
    }

    /**
     * Only the keys matter: one combo-box node per group attached to the node, each mapped to an
     * empty string. A capacity of 2n+1 keeps the load factor low.
     */
    public Hashtable makeGroupListHash(Node cnode)
    {
        ApplicationGroup[] cgrps = cnode.getApplicationGroups();
        Hashtable table = new Hashtable(cgrps.length * 2 + 1);

        for(int i = 0; i < cgrps.length; i++)
        {
            table.put(
                       new ConfigGUIComboBoxNode(cgrps[i], cgrps[i].getName()),
                       ""
                     );
        }
        return table;
    }

    public boolean hasMigrated()
    {
        return migrated;
    }

    /**
     * Turns a number-to-application-name map into a number-to-combo-node map. Entries whose
     * application name is not found in the model are dropped, and a null map gives an empty
     * result. The model's selection is left on the last match.
     */
    public static Hashtable convertAppMap(ConfigGUIComboBoxModel appModel, Node cnode)
    {
        Hashtable before = cnode.getNumberAppMap();
        if(before == null)
        {
            before = new Hashtable();
        }
        Hashtable after = new Hashtable(before.size());
        for(Enumeration e = before.keys(); e.hasMoreElements(); )
        {
            String key = (String)e.nextElement();
            if(appModel.setSelectedItemByName((String)before.get(key)))
            {
                ApplicationInformation capp =
                    (ApplicationInformation)appModel.getSelectedObject();
                after.put(key, new ConfigGUIComboBoxNode(capp, capp.getName()));
            }
        }
        return after;
    }

    public void removeObject(ConfigurationObject o)
    {
        // The flag is set before the type check, so even an unknown type that then throws marks
        // the configuration as changed. The tree is not rebuilt here; callers must do it.
        changes = true;

        if(o instanceof ApplicationInformation)
        {
            this.config.removeApplication((ApplicationInformation)o);
        }
        else if(o instanceof ApplicationGroup)
        {
            this.config.removeApplicationGroup((ApplicationGroup)o);
        }
        else if(o instanceof RecoService)
        {
            this.config.removeRecoService((RecoService)o);
        }
        else if(o instanceof TTSService)
        {
            this.config.removeTTSService((TTSService)o);
        }
        else if(o instanceof CallPathService)
        {
            this.config.removeCallPathService((CallPathService)o);
        }
        else if(o instanceof Host)
        {
            this.config.removeHost((Host)o);
        }
        else if(o instanceof Node)
        {
            this.config.removeNode((Node)o);
        }
        else
        {
            throw new IllegalArgumentException("removeObject() called with unknown object type: " + o);
        }
    }

    /**
     * Each node is expanded before its children, recursing over every row under the given path.
     */
    private void expandAllInTree(TreePath tp)
    {
        ConfigGUITreeNode node = (ConfigGUITreeNode)tp.getLastPathComponent();

        int childCount = node.getChildCount();

        treeWidget.expandPath(tp);
        for(int i = 0; i < childCount; i++)
        {
            expandAllInTree(tp.pathByAddingChild(node.getChild(i)));
        }
    }

    /**
     * Children are collapsed before their parent, so the whole subtree is collapsed and stays
     * collapsed when the parent is expanded again.
     */
    private void collapseAllInTree(TreePath tp)
    {
        ConfigGUITreeNode node = (ConfigGUITreeNode)tp.getLastPathComponent();

        int childCount = node.getChildCount();

        for(int i = 0; i < childCount; i++)
        {
            collapseAllInTree(tp.pathByAddingChild(node.getChild(i)));
        }
        treeWidget.collapsePath(tp);
    }

    /**
     * The true flag compares node names, and the false flag compares group names. Both look only
     * at nodes attached to hosts and at groups attached to those nodes, so detached objects do not
     * count as taken.
     */
    private boolean isUnique(String name, boolean onlyapps)
    {
        Host[] hosts = this.config.getHosts();
        for(int i = 0; i < hosts.length; i++)
        {
            Node[] nodes = hosts[i].getNodes();
            if(onlyapps)
            {
                for(int j = 0; j < nodes.length; j++)
                {
                    if(nodes[j].getName().equals(name))
                    {
                        return false;
                    }
                }
            }
            else
            {
                for(int j = 0; j < nodes.length; j++)
                {
                    ApplicationGroup[] groups = nodes[j].getApplicationGroups();
                    for(int k = 0; k < groups.length; k++)
                    {
                        if(groups[k].getName().equals(name))
                        {
                            return false;
                        }
                    }
                }
             }
        }
        return true;
    }

    /**
     * For example, if "grp" and "grp_0" are taken, the result is "grp_1". The loop ends because
     * only finitely many names are in use.
     */
    private String getUniqueName(String basename, boolean onlyapps)
    {
        if(isUnique(basename, onlyapps))
        {
            return basename;
        }
        int suffixnum = 0;
        while(!isUnique(basename + "_" + suffixnum, onlyapps))
        {
            ++suffixnum;
        }
        return basename + "_" + suffixnum;
    }

    private String getUniqueGroupName(String basename)
    {
        return getUniqueName(basename, false);
    }

    private String getUniqueNodeName(String basename)
    {
        return getUniqueName(basename, true);
    }

    /**
     * Duplicates are removed by HashSet, using the applications' equals and hashCode, and the
     * input order is not kept. For example, [A, A, B] yields two elements.
     */
    public ApplicationInformation[] buildDistinctAppSet(ApplicationGroup group)
    {
        ApplicationInformation[] apps = group.getApplications();
        HashSet temp = new HashSet();

        for(int i = 0; i < apps.length; i++)
        {
            temp.add(apps[i]);
        }
        return (ApplicationInformation[])temp.toArray(new ApplicationInformation[0]);
    }

    /**
     * Returns the first SCR node in the host's node order. Static so that other classes can use it
     * without a frame.
     */
    public static Node getSCRNodeInHost(Host host)
    {
        // utility function to return SCR node in host - if any
        Node[] nodes = host.getNodes();

        for (int i = 0; i < nodes.length; i++)
        {
            if (nodes[i].isAnSCRNode())
                return nodes[i];  // yes
        }

        return null;  // couldn't find one
    }

    /**
     * First, each group holding more than one distinct application is split into one group per
     * application, keeping repeats. For example, group "g" holding [A, A, B] becomes "g_0" with A
     * twice and "g_1" with B, when those names are free. Second, every remaining group moves to
     * its own new non-SCR node, and the number map entries for that group's application are copied
     * across. An SCR node is kept with its groups removed; any other node is removed. This always
     * returns true.
     */
    private boolean doMigrate(Host host, Node node)
    {
        int numgroups = 0;
        ApplicationGroup[] groups = node.getApplicationGroups();

        // First, we must go through the application groups of this node and make
        // sure each application group only contains a single distinct application.
        for(int i = 0; i < groups.length; i++)
        {
            ApplicationInformation[] groupApps = groups[i].getApplications();
            ApplicationInformation[] distinctApps = buildDistinctAppSet(groups[i]);
            if(distinctApps.length > 1)
            {
                // One we found a group with more than one distinct app
                for(int j = 0; j < distinctApps.length; j++)
                {
                    // Count the number of applications which match this distinct app
                    int count = 0;
                    for(int k = 0; k < groupApps.length; k++)
                    {
                        if(groupApps[k] == distinctApps[j])
                        {
                            ++count;
                        }
                    }

                    // Now create a new group with a unique name, containing
                    // 'count' number of the applications we just found
                    ApplicationGroup tempgroup =
                        new ApplicationGroup(getUniqueGroupName((groups[i].getName() + "_" + j)));

                    for(int k = 0; k < count; k++)
                    {
                        tempgroup.addApplication(distinctApps[j]);
                    }
                    // Each new group is attached both to the node and to the configuration, so
                    // isUnique sees its name when the next split group is named.
                    node.addApplicationGroup(tempgroup);
                    this.config.addApplicationGroup(tempgroup);
                    ++numgroups;

                }
                // Now that we've split it up, get rid of this multi-app'ed group
                node.removeApplicationGroup(groups[i]);
            }
        }

        // Second, take every application group and create a new node (non-SCR)
        // with each of them - including any for SCR nodes.
        String defaultSCR;
        String defaultHost;
        // The groups are read again so that the second phase sees the new split groups and not the
        // removed originals.
        groups = node.getApplicationGroups();

        // New nodes point at this node and its host when it is the SCR node; otherwise they
        // inherit the original node's defaults.
        if(node.isAnSCRNode())
        {
            defaultSCR = node.getName();
            defaultHost = host.getName();
        }
        else
        {
            defaultSCR = node.getDefaultSCR();
            defaultHost = node.getDefaultHost();
        }

        for(int i = 0; i < groups.length; i++)
        {
            // After the first phase every group holds a single distinct application, so its first
            // entry names it.
            String appname = groups[i].getApplications()[0].getName();

            // Create new node with unique name
            Node tempnode =
                    new Node(getUniqueNodeName(node.getName() + "_" + i));
            tempnode.setToNotSCRNode();
            tempnode.setClassPath(node.getClassPath());
            tempnode.setDefaultSCR(defaultSCR);
            tempnode.setDefaultHost(defaultHost);
            tempnode.addApplicationGroup(groups[i]);

            for(Enumeration e = node.getNumberAppMap().keys(); e.hasMoreElements(); )
            {
                String dnis = (String)e.nextElement();
                String mappedApp = node.getAppFromNumber(dnis);

                // for every number mapped to this group, map it to it's application
                // in the new node.
                if(mappedApp.equals(appname))
                {
                    // Only numbers that were mapped to this group's application move to the new
                    // node; numbers for other applications go to the nodes made for their groups.
                    tempnode.addNumberAppMap(dnis, mappedApp);
                }
            }

            host.addNode(tempnode);
            this.config.addNode(tempnode);
            ++numgroups;
        }

        // remove any remaining groups for SCR nodes.
        if(node.isAnSCRNode())
        {
            groups = node.getApplicationGroups();
            for (int i = 0; i < groups.length; i++)
               node.removeApplicationGroup(groups[i]);

            return true;
        }

        // remove this node from the configuration.
        host.removeNode(node);
        // The node is removed from the host and from the configuration; an SCR node returned
        // earlier and remains in place.
        this.config.removeNode(node);
        return true;
    }

    /**
     * A node with no groups passes, whether SCR or not; a non-SCR node passes only when its single
     * group has one distinct application, however many times it appears.
     */
    private boolean migrationCheckOnNode(Host host, Node node)
    {
        ApplicationGroup[] groups = node.getApplicationGroups();
        String headApp = null;

        // Invariant 1: SCR nodes must have no groups assigned to them.
        if (groups.length > 0 && node.isAnSCRNode())
            return false;

        // Invariant 2: Non-SCR nodes must have at most one group, which has
        // exactly one app assigned to it.
        if (groups.length > 1)
            return false;

        for(int i = 0; i < groups.length; i++)
        {
            ApplicationInformation[] distinctApps = buildDistinctAppSet(groups[i]);
            if(distinctApps.length > 1)
            {
                return false;
            }
        }
        return true;
    }

    private boolean internalMigrationCheck()
    {
        // returns true if this configuration can be converted to the new format in which the
        // associations of nodes and application groups is less complicated and application
        // groups map to exactly one application.

        Host[] hosts = this.config.getHosts();
        // One failing node anywhere makes the whole configuration fail the check.
        for(int i = 0; i < hosts.length; i++)
        {
           Node[] nodes = hosts[i].getNodes();
           for(int j = 0; j < nodes.length; j++)
           {
               if(!migrationCheckOnNode(hosts[i], nodes[j]))
               {
                   return false;
               }
           }
        }
        return true;
    }

    private boolean migrationCheck()
    {
        // migration is never performed
        return false;
    }

    void migrationDialog()
    {
    	// Switching to the empty panel first applies any pending edits; if they fail validation,
    	// the migration does not start.
    	if(!displayTreeItem(null, null))
    	{
    		return;
    	}
    	treeWidget.clearSelection();
    	int response = JOptionPane.showConfirmDialog(null, mc.getMessage("ARE_YOU_SURE_YOU_WANT_TO"), getDialogTitle(), JOptionPane.YES_NO_OPTION);
    	if(response == JOptionPane.YES_OPTION)
    	{
            // everything is okay, perform migration.
            Host[] hosts = this.config.getHosts();
            // Every node on every host is migrated in turn; a failure stops the loop, with the
            // nodes already processed left migrated.
            for(int i = 0; i < hosts.length; i++)
            {
                Node[] nodes = hosts[i].getNodes();
                for(int j = 0; j < nodes.length; j++)
                {
                    if(!doMigrate(hosts[i], nodes[j]))
                    {
                        complain(mc.getMessage("UNABLE_TO_MIGRATE_NODE", nodes[j].getName(), hosts[i].getName()));
                        return;
                    }
                }
            }
            JOptionPane.showMessageDialog(null, mc.getMessage("THE_MIGRATION_WAS_SUCCES"), getDialogTitle(), JOptionPane.INFORMATION_MESSAGE);
            // Rebuilding with true records that migration has happened, which removes group
            // creation from the menus from then on.
            this.rebuildEverything(true);
    	}
    }
    /**
     * Message catalogue for the configuration GUI
     */
    public static final MessageCatalogue mc =
    NLSServices.getMessageCatalogue("com.ibm.telephony.directtalk.ConfigGUIResources");

}
