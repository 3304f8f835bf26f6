/*
 * Builds the main window of a configuration editor: a JTree of configuration objects on the left
 * and, on the right, an editing panel chosen for whichever tree node is selected. Selection events
 * go through valueChanged to displayTreeItem, which first applies any pending edits in the current
 * panel and keeps that panel if they fail validation. The File, Add, View and optional Tools
 * menus, the right-click popups and the summary pages all call the same creation methods. Each of
 * those prompts through getNewItemInfo, adds the new object to the shared Configuration, rebuilds
 * the tree and selects the new object. The changes flag decides whether exiting or opening asks
 * first, and a migration pass can split nodes so that each new node carries one application group.
 */
package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.MessageCatalogue;
import com.ibm.hursley.devtools.NLSServices;

import java.awt.Dimension;
import java.awt.Image;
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
 * The frame is its own tree selection listener; the constructor registers it on the selection
 * model so that every selection change reaches valueChanged.
 */
public class ConfigGUIFrame extends JFrame implements TreeSelectionListener {
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/ConfigGUIFrame.java, Configuration, Park, updtIY51179 SID=1.4 modified 01/09/05 14:13:10 extracted 04/01/14 20:01:53";
	public static final String copyright = "Licensed Materials - Property of Example Corp " +
		"5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government " +
		"Users Restricted Rights - Use, duplication or disclosure restricted by " +
		"GSA ADP Schedule Contract with Example Corp.";

	final static public boolean migrationDualMode = false;
	final static public boolean enforceMigration  = false;

	private JPanel emptyPanelWidget;
	/* package */ final JTree treeWidget;
	private JSplitPane splitWidget;
	private ConfigGUITreeModel treeModel;
	private ConfigGUIInterface owner;
	private Configuration config;
	/**
	 * True once an edit is recorded through change() or removeObject(); cleared only after a
	 * successful open or save, and read by exitDialog and openPressed to decide whether to prompt.
	 */
	private boolean changes;
	/**
	 * Set only by rebuildEverything from its argument; while true, the "new application group"
	 * menu entries are left out and newGroup throws.
	 */
	private boolean migrated = false;
	private JScrollPane treeScroll;
	private JMenuItem migrateMenuItem, unmigrateMenuItem, discardMenuItem;
	/**
	 * The data object last passed to displayTreeItem, which may be null or a summary panel;
	 * getCurrentTreeNode hands it out only when it is a ConfigurationObject.
	 */
	private Object lastSelectedObject = null;

	/**
	 * Preferred size of the empty right-hand panel, which sets the initial size of the right pane
	 * that later panels inherit.
	 */
	public static final Dimension PANEL_SIZE             = new Dimension(400, 550);
	public static final Dimension DIALOG_SIZE            = new Dimension(400, 150);
	public static final Dimension LARGE_DIALOG_SIZE      = new Dimension(400, 230);
	public static final Dimension VERY_LARGE_DIALOG_SIZE = new Dimension(500, 300);
	public static final Dimension THIN_DIALOG_SIZE       = new Dimension(200, 400);
	public static final String VOICE_XML_APP_CLASS = "com.ibm.speech.vxml.DTVoicelet";
	public static final int MAX_APPS = 10000;
	public static final int MAX_LINES = 9999;

	public ConfigGUIFrame(ConfigGUIInterface owner) {
		// The title comes from the message catalogue; updateTitle later appends the configuration
		// name after " - ".
		super(getDialogTitle());

		this.owner = owner;
		config = config;
		// A fresh configuration named "default" gives the tree model something to show before
		// anything is opened.
		config = new Configuration("default");

		// create our widgets.
 
		// Tree Widget.

		DefaultTreeSelectionModel model = new DefaultTreeSelectionModel();
		// Single selection means valueChanged only ever has to show one panel.
		model.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		model.addTreeSelectionListener(this);
		treeWidget = new JTree();
		treeWidget.setEditable(false);
		treeWidget.setRootVisible(true);
		treeWidget.setSelectionModel(model);
		treeWidget.setCellRenderer(new ConfigGUITreeCellRenderer());
		// Only the press event is examined; presses outside any row give a null path and are
		// ignored.
		treeWidget.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();
				TreePath path = treeWidget.getPathForLocation(x, y);
				if (path == null)
					return;
				if (e.isPopupTrigger())	{
					rightClick(path, e);
					return;
				}
			}
		});

		treeScroll = new JScrollPane();
		treeScroll.setVerticalScrollBarPolicy(
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		treeScroll.setHorizontalScrollBarPolicy(
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		treeScroll.getViewport().setView(treeWidget);
		// The tree's preferred size at construction becomes the minimum, so the split divider
		// cannot squeeze the tree below its initial width.
		treeScroll.setMinimumSize(treeWidget.getPreferredSize());

		// Empty panel widget.
		emptyPanelWidget = new JPanel();
		// Shown whenever nothing, or an object with no dedicated panel, is selected.
		emptyPanelWidget.add(new JLabel());
		emptyPanelWidget.setPreferredSize(PANEL_SIZE);

		// split widget
		splitWidget = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, treeScroll, emptyPanelWidget);

		getContentPane().add(splitWidget);

		// Add window listener
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				exitDialog();
			}
		});
		// With closing set to do nothing, the window close button goes through exitDialog, which
		// may prompt to save or be cancelled instead of the frame simply disappearing.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		// setupMenus must run first: rebuildEverything calls rebuildTree, which disables
		// discardMenuItem and would fail if that item did not exist yet.
		setupMenus();
		rebuildEverything(false);

		// Building the initial tree is not a user edit, so the dirty flag starts clear.
		changes = false;
		pack();
		Image icon = ((ImageIcon)ConfigGUITreeCellRenderer.LoadIcon("com/ibm/telephony/beans/directtalk/Directtalk.gif")).getImage();
		setIconImage(icon);
	}
	/**
	 * A new dependency controller is built and rebuilt from the current configuration on every
	 * call, so the result always reflects the latest edits.
	 */
	public Hashtable getDependantsOf(ConfigurationObject obj) {
		ConfigGUIDependencyController dep = new ConfigGUIDependencyController(config, this);
		dep.rebuild();

		return dep.getDependantsOf(obj);
	}
	/* package */ final void exitDialog() {
		// Last ditch -- check if we have changes,
		// and if so, offer to save them.
		if (!changes) {
			// No unsaved changes, so the owner is told to exit without a prompt.
			owner.exit();
		} else {
			// ask user if he wants to save changes.
			int result = JOptionPane.showConfirmDialog(null, mc.getMessage("SAVE_CHANGES"), getDialogTitle(), JOptionPane.YES_NO_CANCEL_OPTION);
			if (result == JOptionPane.YES_OPTION) {
				if (applyChangesIfAny()) {
					if (owner.saveConfig(this, config, false))
						owner.exit();
				}
			} else if (result == JOptionPane.NO_OPTION) {
				owner.exit();
			} else if (result == JOptionPane.CANCEL_OPTION) {
				// nothing to do.
			}
		}
	}
	/**
	 * Open and Save items come from the owner and are used without a null check; Save As is
	 * optional and is left off the menu when the owner returns null.
	 */
	private void setupMenus() {
		JMenuBar menuBar = new JMenuBar();
		// --------------
		JMenu fileMenu = new JMenu(mc.getMessage("FILE"));
		fileMenu.setMnemonic(KeyEvent.VK_F);
		JMenuItem tmpMenuItem = owner.openConfigNameOnMenu();
		tmpMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				openPressed();
			}
		});
		fileMenu.add(tmpMenuItem);
		tmpMenuItem = owner.saveConfigNameOnMenu();
		tmpMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				savePressed();
			}
		});
		fileMenu.add(tmpMenuItem);
		tmpMenuItem = owner.saveAsConfigNameOnMenu();
		if (tmpMenuItem != null) {
			tmpMenuItem.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					saveAsPressed();
				}
			});
			fileMenu.add(tmpMenuItem);
		}

		unmigrateMenuItem = null;
		migrateMenuItem   = null;
		// Undo reverts the current panel, clears the right pane, selects the root and then
		// reselects the previous object. Moving the selection away and back forces a selection
		// event, so the object's panel is rebuilt from the reverted data.
		discardMenuItem = new JMenuItem(mc.getMessage("UNDO_CHANGES_TO_THIS_PAG"));
		discardMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Captured before displayTreeItem(null, null) resets lastSelectedObject to null.
				ConfigurationObject prevObj = getCurrentTreeNode();
				if (discardChangesIfAny()) {
					displayTreeItem(null, null);
					treeWidget.setSelectionPath(new TreePath((Object)treeModel.getRoot()));

					if (prevObj != null)
						selectTreeNode(prevObj);
				}

			}
		});
		fileMenu.add(discardMenuItem);

		tmpMenuItem = new JMenuItem(mc.getMessage("EXIT"));
		tmpMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exitDialog();
			}
		});
		tmpMenuItem.setMnemonic(KeyEvent.VK_X);
		fileMenu.add(tmpMenuItem);
		menuBar.add(fileMenu);
		// --------------
		fileMenu = new JMenu(mc.getMessage("ADD"));
		fileMenu.setMnemonic(KeyEvent.VK_A);
		// A null level makes every top-level creation item appear, but not the node items, which
		// need a Host or Node.
		generateCreationMenuItemsForLevel(fileMenu, null);
		menuBar.add(fileMenu);
		// --------------
		fileMenu = new JMenu(mc.getMessage("VIEW"));
		fileMenu.setMnemonic(KeyEvent.VK_V);
		tmpMenuItem = new JMenuItem(mc.getMessage("EXPAND_ALL"), KeyEvent.VK_O);
		tmpMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				expandAllInTree(new TreePath((Object)treeModel.getRoot()));
			}
		});
		fileMenu.add(tmpMenuItem);
		tmpMenuItem = new JMenuItem(mc.getMessage("COLLAPSE_ALL"), KeyEvent.VK_C);
		tmpMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Collapsing proceeds only when the current panel's pending edits pass validation.
				if (applyChangesIfAny())
					collapseAllInTree(new TreePath((Object)treeModel.getRoot()));
			}
		});
		fileMenu.add(tmpMenuItem);
		menuBar.add(fileMenu);
		// --------------
		JMenuItem[] extraItems = owner.getExtraItems();
		if (extraItems != null && extraItems.length > 0) {
			fileMenu = new JMenu(mc.getMessage("TOOLS_MENU"));
			fileMenu.setMnemonic(KeyEvent.VK_T);
			for (int i = 0; i < extraItems.length; i++) {
				// A final local is needed so the anonymous listener can refer to the item it is
				// attached to.
				final JMenuItem extraItem = (JMenuItem)extraItems[i];
				extraItem.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (applyChangesIfAny()) {
							// When the owner reports that it acted on the configuration, the whole
							// tree model is recreated and the title refreshed.
							if (owner.extraItemChosen(ConfigGUIFrame.this, config, extraItem)) {
								rebuildEverything(migrationCheck());
								updateTitle();
							}
						}
					}
				});

				fileMenu.add(extraItem);
			}
			menuBar.add(fileMenu);
		}

		setJMenuBar(menuBar);
	}
	private void updateTitle() {
		// For example a catalogue title "Config" and configuration name "prod" give "Config -
		// prod".
		setTitle(getDialogTitle() + " - " + owner.getConfigName());
	}
	public void openPressed() {
		if (changes) {
			// With unsaved changes, any answer other than YES abandons the open.
			if (JOptionPane.showConfirmDialog(null, mc.getMessage("OPEN_CONFIRM"), getDialogTitle(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
				return;
		}

		// Pending panel edits are reverted rather than applied; if the panel still reports changes
		// afterwards, the open is abandoned.
		if (discardChangesIfAny()) {
			Configuration newConfig = owner.openConfig(this);
			// A null result leaves the current configuration, tree and dirty flag untouched.
			if (newConfig != null) {
				config = newConfig;
				rebuildEverything(migrationCheck());
				changes = false;
				updateTitle();
			}
		}
	}
	public void savePressed() {
		if (applyChangesIfAny()) {
			// The third argument false means a plain save; the dirty flag is cleared only when the
			// owner reports success.
			if (owner.saveConfig(this, config, false)) {
				changes = false;
				updateTitle();
			}
		}
	}
	public void saveAsPressed() {
		if (applyChangesIfAny()) {
			// Same as savePressed except that true asks the owner for a save-as.
			if (owner.saveConfig(this, config, true)) {
				changes = false;
				updateTitle();
			}
		}
	}
	/* package */ final void newApplication(boolean vxml) {
		ConfigGUIDefaultParamEntryDialog info;

		// VXML applications are prompted for a URI, and plain applications for a class path.
		if (vxml)
			info = getNewItemInfo(mc.getMessage("APPLICATION"), "URI", config.getApplications());
		else
			info = getNewItemInfo(mc.getMessage("APPLICATION"), mc.getMessage("CLASSPATH"), config.getApplications());

		if (info != null) {
			String cp;
			// Every VXML application gets the fixed voicelet class, and its URI is stored as the
			// "URI" parameter instead of as the class path.
			if (vxml)
				cp = VOICE_XML_APP_CLASS;
			else
				cp = (String)info.getData();

			// The dialog's key is the new object's name and its data is the second field.
			ApplicationInformation ai = new ApplicationInformation((String)info.getKey(), cp);
			config.addApplication(ai);
			if (vxml) {
				// The parameters table is replaced by one that holds only the URI.
				Hashtable parameters = new Hashtable();
				parameters.put("URI", info.getData());
				ai.setParameters(parameters);
			}
			// rebuildTree clears the selection and right pane; selectTreeNode then fires
			// valueChanged, which shows the new object's panel. getNewItemInfo has already applied
			// any edits, so rebuildTree's unapplied-change check passes.
			rebuildTree();
			selectTreeNode(ai);
		}
	}
	/* package */ final void newGroup() {
		// Mirrors generateCreationMenuItemsForLevel, which hides the group items once migrated.
		if (hasMigrated())
			throw new IllegalArgumentException("Shouldn't be able to call newGroup() after migration");
		// A group needs at least one application to exist before it can be created.
		if (getAppListModel().isEmpty()) {
			complain(mc.getMessage("NO_APPLICATIONS_EXIST_FOR_GROUP"));
			return;
		}
		ConfigGUIDefaultParamEntryDialog info =
			getNewItemInfo(mc.getMessage("GROUP"), null, config.getApplicationGroups());

		if (info != null) {
			ApplicationGroup ag = new ApplicationGroup((String)info.getKey());
			config.addApplicationGroup(ag);
			rebuildTree();
			selectTreeNode(ag);
		}
	}
	/* package */ final void newHost() {
		ConfigGUIDefaultParamEntryDialog info =
			getNewItemInfo(mc.getMessage("HOST"), mc.getMessage("IP_NAME"), config.getHosts());

		if (info != null) {
			Host host = new Host((String)info.getKey(), (String)info.getData());
			config.addHost(host);
			// Every new host starts with this fixed RMI port string, which the host panel can then
			// change.
			host.setRMIPort("26924");
			rebuildTree();
			selectTreeNode(host);
		}
	}
	/* package */ final void newRecoService() {
		ConfigGUIDefaultParamEntryDialog info =
		getNewItemInfo(mc.getMessage("RECO_SERVICE"), mc.getMessage("PLUGIN_CLASS"), config.getRecoServices());

		if (info != null) {
			RecoService rs = new RecoService((String)info.getKey());
			config.addRecoService(rs);
			rs.setClassName((String)info.getData());
			// The reco type is derived from the name; for example a service named "asr1" gets
			// "asr1_reco_type".
			rs.setRecoType(((String)info.getKey())+"_reco_type");
			rebuildTree();
			selectTreeNode(rs);
		}
	}
	/* package */ final void newTTSService() {
		ConfigGUIDefaultParamEntryDialog info =
		getNewItemInfo(mc.getMessage("TTS_SERVICE"), mc.getMessage("PLUGIN_CLASS"), config.getTTSServices());

		if (info != null) {
			TTSService ts = new TTSService((String)info.getKey());
			config.addTTSService(ts);
			ts.setClassName((String)info.getData());
			// Same derivation as for reco services; for example "voice" gives "voice_tts_type".
			ts.setTTSType(((String)info.getKey())+"_tts_type");
			rebuildTree();
			selectTreeNode(ts);
		}
	}
	/* package */ final void newTelephonyService() {
		ConfigGUIDefaultParamEntryDialog info =
		getNewItemInfo(mc.getMessage("TELEPHONY_SERVICE"), mc.getMessage("SERVER_NAME"), config.getCallPathServices());

		if (info != null) {
			CallPathService ts = new CallPathService((String)info.getKey());
			config.addCallPathService(ts);
			ts.setServerName((String)info.getData());
			rebuildTree();
			selectTreeNode(ts);
		}
	}
	/**
	 * Create a new node.
	 */
	public void newNode(Host host, boolean scr) {
		// A voice response node is refused when this host already has one. An application node is
		// refused unless some host has a voice response node, and either kind needs at least one
		// application.
		if (scr && getSCRNodeInHost(host) != null) {
			complain(mc.getMessage("THERE_IS_ALREADY_A_VOICE"));
			return;
		}
		if (!scr) {
			Host[] hosts = config.getHosts();
			boolean flag = false;
			for (int i = 0; i < hosts.length; i++) {
				if (getSCRNodeInHost(hosts[i]) != null) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				complain(mc.getMessage("NO_VOICE_RESPONSE_NODES"));
				return;
			}
		}
		if (getAppListModel().isEmpty()) {
			complain(mc.getMessage("NO_APPLICATIONS_EXIST"));
			return;
		}
		ConfigGUIDefaultParamEntryDialog info =
			getNewItemInfo(mc.getMessage("NODE"), null, config.getNodes());

		if (info != null) {
			// The node is registered in the configuration's node list and attached to this host;
			// the same node object can later be attached to more hosts.
			Node n = new Node((String)info.getKey());
			config.addNode(n);
			host.addNode(n);
			// The node type is fixed from the menu choice; displayTreeItem uses it to pick the
			// voice response or the application node panel.
			if (scr)
				n.setToSCRNode();
			else
				n.setToNotSCRNode();

			rebuildTree();

			selectTreeNode(n);
		}
	}
	/**
	 * Add an already existing Node to a Host.
	 */
	public void addExistingNodeToHost(Host host) {
		// The dialog lists the configuration's existing nodes; a null result means nothing was
		// chosen.
		Node n = (new ConfigGUIAddExistingNodeDialog(this, host, config.getNodes())).getNode();
		if (n == null)
			return;
		Node list[] = host.getNodes();
		// Compares by identity, so the same node object is refused, while a different node with
		// the same name is not.
		for (int nCnt = 0; nCnt < list.length; nCnt++)
			if (list[nCnt] == n) {
				complain(mc.getMessage("THAT_NODE_ALREADY_BELONGS_TO_HOST", host.getName()));
				return;
			}
		if (n.isAnSCRNode() && getSCRNodeInHost(host) != null) {
			complain(mc.getMessage("THERE_IS_ALREADY_A_VOICE"));
			return;
		}
		host.addNode(n);
		rebuildTree();
		// The host is selected afterwards, so its panel is shown rather than the node's.
		selectTreeNode(host);
	}
	/**
	 * Counts the hosts that contain this node; the break counts each host at most once. For
	 * example, a node under three hosts returns " " plus the NODE_COUNT message filled with "3",
	 * and a node under one host returns null.
	 */
	public String countNumberOfHosts(Node nd) {
		Host list[] = config.getHosts();
		int count = 0;
		for (int hCnt = 0; hCnt < list.length; hCnt++) {
			Node list2[] = list[hCnt].getNodes();
			for (int nCnt = 0; nCnt < list2.length; nCnt++)
				if (list2[nCnt] == nd) {
					count++;
					break;
				}
		}
		if (count > 1)
			return " " + mc.getMessage("NODE_COUNT", new Integer(count).toString());
		return null;
	}
	/**
	 * Applies pending edits first and returns null if they fail. It then shows a name dialog with
	 * an optional second field labelled subType plus ":". It returns null when the dialog reports
	 * no change, and otherwise the dialog itself, whose key and data the caller reads.
	 */
	private ConfigGUIDefaultParamEntryDialog getNewItemInfo(String type, String subType, final ConfigurationObject[] names) {
		if (!applyChangesIfAny())
			return null;
		// Final copies let the anonymous validator capture the parameters.
		final String tempType = type;
		final String tempSubType = subType;
		ConfigGUIDefaultParamEntryDialog dlg = new ConfigGUIDefaultParamEntryDialog(this,
				"",
				"",
				mc.getMessage("NEW_OBJECT_NAME", type),
				null,
				subType != null ? subType + ":" : null,
				null,
				new ConfigGUIParamEntryApplylet() {
					public String doValidate(Object key, Object value) {
						// Checks run in order: a non-empty, valid name; then the second field,
						// only when subType is not null; then duplicate names. For example, an
						// empty name returns MUST_ENTER_VALID_OBJECT_NAME before the second field
						// is looked at. Returning null accepts the input.
						String keys = (String)key, values = (String)value;
						if (keys.length() > 0 && !containsInvalidCharacters(keys, true))
							if (tempSubType == null ||
								values.length() > 0 && !containsInvalidCharacters(values, true)) {
								for (int i = 0; i < names.length; i++)
									if (names[i].getName().compareTo(keys) == 0) {
										return mc.getMessage("ALREADY_EXISTS", tempType);
									}

								return null;
							} else {
								return mc.getMessage("MUST_ENTER_VALID", tempSubType);
							}
						else
							return mc.getMessage("MUST_ENTER_VALID_OBJECT_NAME", tempType);
					}
				});
		dlg.setVisible(true);
		if (!dlg.hasChanged())
			return null;
		return dlg;
	}
	public void rightClick(TreePath path, MouseEvent e) {
		Object obj = path.getLastPathComponent();

		// Only nodes built by the configuration tree model get a popup.
		if (!(obj instanceof ConfigGUITreeNode))
			return;

		final ConfigGUITreeNode sourceNode = (ConfigGUITreeNode)obj;
		final JPopupMenu popup = new JPopupMenu(sourceNode.toString());
		if (!sourceNode.isLeaf()) {
			final TreePath pathCopy = path;
			JMenuItem item = new JMenuItem(mc.getMessage("EXPAND"));
			item.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					treeWidget.expandPath(pathCopy);
				}
			});
			// Expand is offered for branch nodes but disabled when the path is already expanded.
			item.setEnabled(!treeWidget.isExpanded(path));
			popup.add(item);
		}

		generateCreationMenuItemsForLevel(popup, sourceNode);

		popup.show(e.getComponent(), e.getX(), e.getY());
 
	}
	/**
	 * Takes a JComponent so that the same code fills both the Add menu (null node) and a
	 * right-click popup. Each category's item appears when there is no node, when the node holds
	 * that category's object, or when it holds a summary page; a summary page therefore offers
	 * every category. Node items are offered only for a Host or Node.
	 */
	private void generateCreationMenuItemsForLevel(JComponent popup, ConfigGUITreeNode tn) {
		JMenuItem item;
		Object cfgInstance;
		if (tn == null)
			cfgInstance = null;
		else
			cfgInstance = tn.getData();

		// For example, a right-click on an ApplicationInformation gives only the two application
		// items; a click on a RecoService gives only the reco item.
		boolean b = cfgInstance == null ||
					cfgInstance instanceof ApplicationInformation ||
					cfgInstance instanceof ConfigGUIMultiButtonPanel;

		if (b) {
			item = new JMenuItem(mc.getMessage("NEW_VXML_APPLICATION"), KeyEvent.VK_V);
			item.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newApplication(true);
				}
			});
			popup.add(item);
			item = new JMenuItem(mc.getMessage("NEW_APPLICATION"), KeyEvent.VK_A);
			item.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newApplication(false);
				}
			});
			popup.add(item);
		}

		b = cfgInstance == null ||
			cfgInstance instanceof ApplicationGroup ||
			cfgInstance instanceof ConfigGUIMultiButtonPanel;

		// Group creation is left out after migration, matching the guard in newGroup.
		if (b && !hasMigrated()) {
			item = new JMenuItem(mc.getMessage("NEW_APPLICATION_GROUP"), KeyEvent.VK_G);
			item.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newGroup();
				}
			});
			popup.add(item);
		}
		b = cfgInstance == null ||
			cfgInstance instanceof RecoService ||
			cfgInstance instanceof ConfigGUIMultiButtonPanel;
		if (b) {
			item = new JMenuItem(mc.getMessage("NEW_RECO_SERVICE"), KeyEvent.VK_R);
			item.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newRecoService();
				}
			});
			popup.add(item);
		}
		b  = cfgInstance == null ||
			 cfgInstance instanceof TTSService ||
			 cfgInstance instanceof ConfigGUIMultiButtonPanel;
		if (b) {
			item = new JMenuItem(mc.getMessage("NEW_TTS_SERVICE"), KeyEvent.VK_T);
			item.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newTTSService();
				}
			});
			popup.add(item);
		}
		b = cfgInstance == null ||
			cfgInstance instanceof CallPathService ||
			cfgInstance instanceof ConfigGUIMultiButtonPanel;
		if (b) {
			item = new JMenuItem(mc.getMessage("NEW_TELEPHONY_SERVICE"), KeyEvent.VK_E);
			item.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newTelephonyService();
				}
			});
			popup.add(item);
		}
		b = cfgInstance == null ||
			cfgInstance instanceof Host ||
			cfgInstance instanceof ConfigGUIMultiButtonPanel;
		if (b) {
			item = new JMenuItem(mc.getMessage("NEW_HOST"), KeyEvent.VK_H);
			item.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newHost();
				}
			});
			popup.add(item);
		}

		if (cfgInstance instanceof Node ||
			cfgInstance instanceof Host) {
			Host h;
			if (cfgInstance instanceof Node) {
				// For a node entry, the tree node's extra holds the host it is listed under, the
				// same value displayTreeItem casts to Host.
				Object extra = tn.getExtra();
				h = (Host)extra;
			} else
				h = (Host)cfgInstance;

			final Host host = h;

			item = new JMenuItem(mc.getMessage("NEW_VOICE_RESPONSE_NODE"), KeyEvent.VK_O);
			item.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newNode(host, true);
				}
			});
			// Disabled when the host already has a voice response node, the same rule newNode
			// enforces.
			item.setEnabled(getSCRNodeInHost(host) == null);
			popup.add(item);
			item = new JMenuItem(mc.getMessage("NEW_APPLICATION_NODE"), KeyEvent.VK_N);
			item.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newNode(host, false);
				}
			});
			popup.add(item);
			item = new JMenuItem(mc.getMessage("ADD_EXISTING_NODE"), KeyEvent.VK_E);
			item.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					addExistingNodeToHost(host);
				}
			});
			popup.add(item);
		}
	}

	/**
	 * Non-tree-node path components are ignored; otherwise the node's data and extra choose and
	 * fill the right-hand panel.
	 */
	public void valueChanged(TreeSelectionEvent e) {
		final TreePath path = e.getPath();

		Object last = path.getLastPathComponent();

		if (last instanceof ConfigGUITreeNode) {
			ConfigGUITreeNode tn = (ConfigGUITreeNode)last;

			displayTreeItem(tn.getData(), tn.getExtra());
		}
	}
	/**
	 * Returns false only when the panel still reports changes after doDiscard; with no editable
	 * panel there is nothing to revert, so true.
	 */
	private boolean discardChangesIfAny() {
		if (splitWidget.getRightComponent() instanceof ConfigGUIFancyPanel) {
			ConfigGUIFancyPanel fp = (ConfigGUIFancyPanel)splitWidget.getRightComponent();
			if (fp.hasChanged())
				fp.doDiscard();

			if (fp.hasChanged())
				return false;
		}
		return true;
	}
	/* package */ final boolean applyChangesIfAny() {
		// Returns false, after showing the panel's error message, when validation fails. Otherwise
		// it applies the edits and disables undo, since there is nothing left to revert. It
		// returns true when no editable panel is shown or the panel is unchanged.
		if (splitWidget.getRightComponent() instanceof ConfigGUIFancyPanel) {
			ConfigGUIFancyPanel fp = (ConfigGUIFancyPanel)splitWidget.getRightComponent();
			if (fp.hasChanged()) {
				String errorMsg = fp.doValidate();
				if (errorMsg != null) {
					complain(errorMsg);
					return false;
				}

				fp.doApply();
				discardMenuItem.setEnabled(false);
			}
		}

		return true;
	}
	private boolean displayTreeItem(Object obj, Object extra) {
		JPanel panelWidget;
		// Both sizes are taken before the swap so the tree keeps its width and the new panel takes
		// the old panel's size, rather than the split pane re-laying out to the new panel's
		// preferred size.
		Dimension size = treeScroll.getSize();
		Dimension other = splitWidget.getRightComponent().getSize();

		// Unapplied edits that fail validation keep the old panel in place, and false is returned.
		if (!applyChangesIfAny())
			return false;

		lastSelectedObject = obj;

		if (obj instanceof ApplicationInformation) {
			panelWidget = new ConfigGUIAppPanel(this, (ApplicationInformation)obj);
		} else if (obj instanceof Host) {
			panelWidget = new ConfigGUIHostPanel(this, (Host)obj);
		} else if (obj instanceof ApplicationGroup) {
			panelWidget = new ConfigGUIAppGroupPanel(this, (ApplicationGroup)obj);
		} else if (obj instanceof RecoService) {
			panelWidget = new ConfigGUIRecoServicePanel(this, (RecoService)obj);
		} else if (obj instanceof TTSService) {
			panelWidget = new ConfigGUITTSServicePanel(this, (TTSService)obj);
		} else if (obj instanceof CallPathService) {
			panelWidget = new ConfigGUITelephonyServicePanel(this, (CallPathService)obj);
		} else if (obj instanceof Node) {
			// Voice response and application nodes use different panels, and both take the host
			// from extra.
			if (((Node)obj).isAnSCRNode()) {
				panelWidget = new ConfigGUIVRNodePanel(this, (Host)extra, (Node)obj);
			} else {
				panelWidget = new ConfigGUIAppNodePanel(this, (Host)extra, (Node)obj);
			}
		} else if (obj instanceof ConfigGUIMultiButtonPanel) {
			// Summary page objects are themselves panels and are shown directly.
			panelWidget = (ConfigGUIMultiButtonPanel)obj;
		} else {
			panelWidget = emptyPanelWidget;
		}

		treeScroll.setSize(size);
		treeScroll.setPreferredSize(size);
		splitWidget.setRightComponent(panelWidget);
		panelWidget.setSize(other);
		panelWidget.setPreferredSize(other);
		discardMenuItem.setEnabled(false);
		return true;
	}
	/**
	 * Each summary page's primary button runs doAction, which calls the matching creation method.
	 */
	public ConfigGUIMultiButtonPanel getHostsPage() {
		ConfigGUIMultiButtonPanel pnl = new ConfigGUIMultiButtonPanel(mc.getMessage("HOSTS"), mc.getMessage("ADD_HOST"), KeyEvent.VK_A) {
			public void doAction() {
				newHost();
			}
		};
		return pnl;
	}
	public ConfigGUIMultiButtonPanel getApplicationsPage() {
		ConfigGUIMultiButtonPanel pnl = new ConfigGUIMultiButtonPanel(mc.getMessage("APPLICATIONS"), mc.getMessage("ADD_APPLICATION"), KeyEvent.VK_A) {
			public void doAction() {
				newApplication(false);
			}
		};
		// The applications page adds a second button with id 1 for VXML applications.
		pnl.addButton(mc.getMessage("ADD_VXML_APPLICATION"), KeyEvent.VK_V, 1);
		return pnl;
	}
	public ConfigGUIMultiButtonPanel getApplicationGroupsPage() {
		ConfigGUIMultiButtonPanel pnl = new ConfigGUIMultiButtonPanel(mc.getMessage("APPLICATION_GROUPS"), mc.getMessage("ADD_GROUP"), KeyEvent.VK_A) {
			public void doAction() {
				newGroup();
			}
		};
		return pnl;
	}
	public ConfigGUIMultiButtonPanel getRecoServicesPage() {
		ConfigGUIMultiButtonPanel pnl = new ConfigGUIMultiButtonPanel(mc.getMessage("RECO_SERVICES"), mc.getMessage("ADD_SERVICE"), KeyEvent.VK_A) {
			public void doAction() {
				newRecoService();
			}
		};
		return pnl;
	}
	public ConfigGUIMultiButtonPanel getTTSServicesPage() {
		ConfigGUIMultiButtonPanel pnl = new ConfigGUIMultiButtonPanel(mc.getMessage("TTS_SERVICES"), mc.getMessage("ADD_SERVICE"), KeyEvent.VK_A) {
			public void doAction() {
				newTTSService();
			}
		};
		return pnl;
	}
	public ConfigGUIMultiButtonPanel getTelephonyServicesPage() {
		ConfigGUIMultiButtonPanel pnl = new ConfigGUIMultiButtonPanel(mc.getMessage("TELEPHONY_SERVICES"), mc.getMessage("ADD_SERVICE"), KeyEvent.VK_A) {
			public void doAction() {
				newTelephonyService();
			}
		};
		return pnl;
	}
	/**
	 * Records an edit in the dirty flag and enables undo for the current page.
	 */
	public void change() {
		discardMenuItem.setEnabled(true);
		changes = true;
	}
	/**
	 * Precondition: the shown panel has no unapplied edits, otherwise this throws; callers apply
	 * or discard first. Afterwards nothing is selected, and the empty panel is shown.
	 */
	public void rebuildTree() {
		if (splitWidget.getRightComponent() instanceof ConfigGUIFancyPanel &&
			((ConfigGUIFancyPanel)splitWidget.getRightComponent()).hasChanged())
			throw new IllegalArgumentException("rebuildTree() called when panel has changed.");

		treeModel.rebuildTree();
		treeWidget.clearSelection();
		splitWidget.setRightComponent(emptyPanelWidget);
		discardMenuItem.setEnabled(false);
	}
	/* package */ final void rebuildEverything(boolean migrationCheck) {
		migrated = migrationCheck;
		treeModel = new ConfigGUITreeModel(config, this);
		treeWidget.setModel(treeModel);
		rebuildTree();
	}
	/**
	 * Returns false when the object is not in the tree; otherwise the selection fires
	 * valueChanged, which shows the object's panel.
	 */
	public boolean selectTreeNode(Object objectToLookFor) {
		TreePath path = treeModel.findNode(objectToLookFor);
		if (path == null)
			return false;
		treeWidget.setSelectionPath(path);
		return true;
	}
	private ConfigurationObject getCurrentTreeNode() {
		if (lastSelectedObject instanceof ConfigurationObject)
			return (ConfigurationObject)lastSelectedObject;
		return null;
	}
	/**
	 * Each getter builds a fresh list model from the current configuration, so callers see its
	 * present state and no model is shared.
	 */
	public ConfigGUIApplicationListModel getAppListModel() {
		return new ConfigGUIApplicationListModel(config);
	}
	public ConfigGUIAppGroupListModel getGroupListModel() {
		return new ConfigGUIAppGroupListModel(config);
	}
	public ConfigGUITelephonyServiceListModel getTelephonyServiceModel() {
		return new ConfigGUITelephonyServiceListModel(config);
	}
	public ConfigGUIRecoServiceListModel getRecoServiceModel() {
		return new ConfigGUIRecoServiceListModel(config);
	}
	public ConfigGUITTSServiceListModel getTTSServiceModel() {
		return new ConfigGUITTSServiceListModel(config);
	}
	public ConfigGUIVRNodeListModel getVRNodeModel() {
		return new ConfigGUIVRNodeListModel(config);
	}
	/**
	 * Static so that code without a frame reference can report errors; the null parent leaves
	 * placement to JOptionPane's default.
	 */
	public static void complain(String s) {
		JOptionPane.showMessageDialog(null, s, getDialogTitle(), JOptionPane.ERROR_MESSAGE);
	}
	public ApplicationGroup createNewGroup(String appName) {
		// The name is made unique among groups attached to nodes; for example "app" becomes
		// "app_0" when "app" is taken.
		ApplicationGroup appGroup = new ApplicationGroup(getUniqueGroupName(appName));
		config.addApplicationGroup(appGroup);
		return appGroup;
	}
	public Hashtable makeGroupListHash(Node obj) {
		ApplicationGroup[] obs = obj.getApplicationGroups();
		// Used as a set: keys are combo nodes for the node's groups, and values are empty strings.
		// The capacity of 2n+1 leaves room so the table does not rehash while being filled.
		Hashtable appGroupsHash = new Hashtable(2 * obs.length + 1);
		for (int i = 0; i < obs.length; i++) {
			appGroupsHash.put(new ConfigGUIComboBoxNode(obs[i], ((ApplicationGroup)obs[i]).getName()), "");
		}
		return appGroupsHash;
	}
	public boolean hasMigrated() {
		return migrated;
	}
	public static Hashtable convertAppMap(ConfigGUIComboBoxModel myAppList, Node obj)
	{
		String matchName;
		Hashtable hbl = obj.getNumberAppMap();
		// A node with no number map is treated as having an empty one.
		if (hbl == null)
			hbl = new Hashtable();
		Hashtable appMapHash = new Hashtable(hbl.size());
		Enumeration keys = hbl.keys();
		while (keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			//Find the actual application name
			matchName = (String)hbl.get(key);
			// Numbers whose application name is not found in the list are dropped. Each successful
			// lookup also moves the list's selection, so the list is left selected on the last
			// match.
			if (myAppList.setSelectedItemByName(matchName))
			{
				ApplicationInformation selItem = (ApplicationInformation)myAppList.getSelectedObject();
				appMapHash.put(key, new ConfigGUIComboBoxNode(selItem, ((ApplicationInformation)selItem).getName()));
			}
		}
		return appMapHash;
	}
	public void removeObject(ConfigurationObject removeObj)
	{
		// Only the configuration is updated; the tree and panel are not rebuilt here.
		changes = true;
		if (removeObj instanceof ApplicationInformation)
			config.removeApplication((ApplicationInformation)removeObj);
		else if (removeObj instanceof ApplicationGroup)
			config.removeApplicationGroup((ApplicationGroup)removeObj);
		else if (removeObj instanceof RecoService)
			config.removeRecoService((RecoService)removeObj);
		else if (removeObj instanceof TTSService)
			config.removeTTSService((TTSService)removeObj);
		else if (removeObj instanceof CallPathService)
			config.removeCallPathService((CallPathService)removeObj);
		else if (removeObj instanceof Host)
			config.removeHost((Host)removeObj);
		else if (removeObj instanceof Node)
			config.removeNode((Node)removeObj);
		else
			throw new IllegalArgumentException("removeObject() called with unknown object type: " + removeObj);
	}
	/**
	 * Expands the parent before recursing, visiting the whole subtree in pre-order.
	 */
	private void expandAllInTree(TreePath path) {
		ConfigGUITreeNode sourceNode = (ConfigGUITreeNode)path.getLastPathComponent();

		int children = sourceNode.getChildCount();
		treeWidget.expandPath(path);
		for (int i = 0; i < children; i++) {
			TreePath p = path.pathByAddingChild(sourceNode.getChild(i));
			expandAllInTree(p);
		}
	}
	/**
	 * Collapses children before the parent, because JTree remembers the expanded state of
	 * descendants and would show them expanded again when the parent reopens.
	 */
	private void collapseAllInTree(TreePath path) {
		ConfigGUITreeNode sourceNode = (ConfigGUITreeNode)path.getLastPathComponent();

		int children = sourceNode.getChildCount();
		for (int i = 0; i < children; i++) {
			TreePath p = path.pathByAddingChild(sourceNode.getChild(i));
			collapseAllInTree(p);
		}
		treeWidget.collapsePath(path);
	}
	/**
	 * Scans only nodes reachable through hosts, and, when fNode is false, the groups attached to
	 * those nodes; objects in the configuration that are not reachable this way are not checked.
	 * Names match with equals, which is case-sensitive.
	 */
	private boolean isUnique(String s, boolean fNode) {
		Host[] hl = config.getHosts();
		for (int i = 0; i < hl.length; i++) {
			Node[] nl = hl[i].getNodes();
			if (fNode) {
				for (int j = 0; j < nl.length; j++) {
					if (nl[j].getName().equals(s))
						return false;
				}
			} else {
				for (int j = 0; j < nl.length; j++) {
					ApplicationGroup[] agl = nl[j].getApplicationGroups();
					for (int k = 0; k < agl.length; k++)
						if (agl[k].getName().equals(s))
							return false;
				}
			}
		}
		return true;
	}
	private String getUniqueName(String s, boolean fNode) {
		if (isUnique(s, fNode))
			return s;
		// For example, with "grp" and "grp_0" taken, the loop stops at 1 and returns "grp_1".
		int i = 0;
		while (!isUnique(s + '_' + i, fNode))
			i++;
		return s + '_' + i;
	}
	private String getUniqueGroupName(String s) {
		return getUniqueName(s, false);
	}
	private String getUniqueNodeName(String s) {
		return getUniqueName(s, true);
	}
	/**
	 * Duplicates are removed with a HashSet, so the result has no set order and equality follows
	 * ApplicationInformation's equals and hashCode.
	 */
	public ApplicationInformation[] buildDistinctAppSet(ApplicationGroup obj) {
		ApplicationInformation[] allApps = obj.getApplications();
		HashSet thisSet = new HashSet();
		for (int i = 0; i < allApps.length; i++)
			thisSet.add(allApps[i]);
		return ((ApplicationInformation[])thisSet.toArray(new ApplicationInformation[0]));
	}
	/**
	 * Returns the first voice response node in the host, or null if there is none.
	 */
	public static Node getSCRNodeInHost(Host h)
	{
		Node hl[] = h.getNodes();
		for (int n = 0; n < hl.length; n++)
			if (hl[n].isAnSCRNode())
				return hl[n];
		return null;
	}
	/**
	 * First, a group holding more than one distinct application is split into one new group per
	 * application. Each new group repeats that application as often as it appeared, and the
	 * original group is removed from the node. Next, each remaining group moves to a new
	 * application node on the same host. Finally, a voice response node loses its groups and any
	 * other node is removed. Every path returns true.
	 */
	private boolean doMigrate(Host h, Node n) {
		int newGroupCount = 0;
		int newNodeCount = 0;
		ApplicationGroup agl[] = n.getApplicationGroups();
		for (int i = 0; i < agl.length; i++) {
			ApplicationInformation[] allApps = agl[i].getApplications();
			ApplicationInformation[] distinctApps = buildDistinctAppSet(agl[i]);
			if (distinctApps.length > 1) {
				for (int j = 0; j < distinctApps.length; j++) {
					int count = 0;
					for (int k = 0; k < allApps.length; k++)
						if (allApps[k] == distinctApps[j])
							count++;
					// For example, a group "g" holding [A, B, A] becomes "g_0" holding [A, A] and
					// "g_1" holding [B], or the reverse, since the distinct set has no order.
					ApplicationGroup newGroup = new ApplicationGroup(getUniqueGroupName(agl[i].getName() + "_" + j));
					for (int k = 0; k < count; k++)
						newGroup.addApplication(distinctApps[j]);
					n.addApplicationGroup(newGroup);
					config.addApplicationGroup(newGroup);
					newGroupCount++;
				}
				n.removeApplicationGroup(agl[i]);
			}
		}
		base_stuff:
		{
			// Re-read so that groups created by the split are included and the removed originals
			// are not.
			agl = n.getApplicationGroups();

			String defaultSCR = null;
			String defaultHost = null;
			// New nodes point at the voice response node itself and its host when migrating one,
			// and otherwise inherit the node's own defaults.
			if (n.isAnSCRNode()) {
				defaultSCR = n.getName();
				defaultHost = h.getName();
			} else {
				defaultSCR = n.getDefaultSCR();
				defaultHost = n.getDefaultHost();
			}
 
			for (int i = 0; i < agl.length; i++) {
				// After the split, each group holds a single distinct application, so the first
				// entry names it.
				String applicationNameBeingMigrated = agl[i].getApplications()[0].getName();
				Node creationNode = new Node(getUniqueNodeName(n.getName() + "_" + i));
				creationNode.setToNotSCRNode();
				creationNode.setClassPath(n.getClassPath());
				creationNode.setDefaultSCR(defaultSCR);
				creationNode.setDefaultHost(defaultHost);
				creationNode.addApplicationGroup(agl[i]);
				// Only the number mappings that route to this group's application are copied to
				// the new node.
				Hashtable tmpHash = n.getNumberAppMap();
				Enumeration Enum = tmpHash.keys();
				while (Enum.hasMoreElements()) {
					String number = (String)Enum.nextElement();
					String num = n.getAppFromNumber(number);
					if (num.equals(applicationNameBeingMigrated))
					{
						creationNode.addNumberAppMap(number, num);
					}
				}
				h.addNode(creationNode);
				config.addNode(creationNode);
				newNodeCount++;
			}
		}

		// A voice response node stays on its host but gives up all its groups; any other node has
		// been replaced by the new nodes and is removed from both host and configuration.
		if (n.isAnSCRNode()) {
			ApplicationGroup agl2[] = n.getApplicationGroups();
			for (int i = 0; i < agl2.length; i++)
				n.removeApplicationGroup(agl2[i]);
		} else {
			h.removeNode(n);
			config.removeNode(n);
		}
		return true;
	}
	/**
	 * A node counts as migrated when it is a voice response node with no groups, or another node
	 * with at most one group holding at most one distinct application.
	 */
	private boolean migrationCheckOnNode(Host h, Node n) {
		ApplicationGroup agl[] = n.getApplicationGroups();
		Object undoMigFlags = null;
		if (agl.length > 0 &&
			(n.isAnSCRNode())) {
			return false;
		} else if (agl.length > 1) {
			return false;
		} else
			for (int i = 0; i < agl.length; i++) {
				ApplicationInformation[] distinctApps = buildDistinctAppSet(agl[i]);
				if (distinctApps.length > 1)
					return false;
			}
		// if code reaches here then it means the configuration has ALREADY been migrated.
		return true;
	}
	/**
	 * True only when every node of every host passes migrationCheckOnNode; a configuration with no
	 * hosts or nodes passes.
	 */
	private boolean internalMigrationCheck() {
		Host h[] = config.getHosts();
		for (int i = 0; i < h.length; i++) {
			Node n[] = h[i].getNodes();
			for (int j = 0; j < n.length; j++) {
				if (!migrationCheckOnNode(h[i], n[j]))
					return false;
			}
		}
		return true;
	}
	private boolean migrationCheck() {
		// Returns false for any configuration, so the rebuilds after an open or a tool action
		// clear the migrated flag.
		return false;
	}
	final void migrationDialog() {
		// Shows the empty panel first, which applies pending edits; if they fail validation,
		// nothing is migrated.
		if (!displayTreeItem(null, null))
			return;
		treeWidget.clearSelection();
		if (JOptionPane.showConfirmDialog(null, mc.getMessage("ARE_YOU_SURE_YOU_WANT_TO"), getDialogTitle(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			Host h[] = config.getHosts();
			for (int i = 0; i < h.length; i++) {
				Node n[] = h[i].getNodes();
				for (int j = 0; j < n.length; j++)
					if (!doMigrate(h[i], n[j])) {
						complain(mc.getMessage("UNABLE_TO_MIGRATE_NODE", n[j].getName(), h[i].getName()));
						return;
					}
			}
			JOptionPane.showMessageDialog(null, mc.getMessage("THE_MIGRATION_WAS_SUCCES"), getDialogTitle(), JOptionPane.INFORMATION_MESSAGE);
			// The tree is rebuilt with the migrated flag set, which hides group creation from then
			// on.
			rebuildEverything(true);
		}
	}
	/**
	 * Static so the constructor can pass it to super() and complain can use it without an
	 * instance.
	 */
	static public String getDialogTitle() {
		return mc.getMessage("APPLICATION_CONFIGURATIO");
	}
	/**
	 * Static initialization happens when the class loads, before any constructor runs, so the
	 * super(getDialogTitle()) call can already use the catalogue.
	 */
	public final static MessageCatalogue mc = NLSServices.getMessageCatalogue("com.ibm.telephony.directtalk.ConfigGUIResources");
}
