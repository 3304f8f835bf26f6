/*
 * Builds a Swing window that shows a table of applications and their call counts, with a
 * node-details strip above it and a status bar below. Each component is built on first request by
 * a getter that caches it in a field, so the getters can call one another in any order.
 * initialize() builds the whole tree through the content pane getter. Most visible text and
 * tooltips come from the message catalogue, so it must be set before any getter runs. The vrNode
 * flag, fixed at construction, picks the border colour and the node-name prefix, and decides
 * whether the using-VR-node label is shown; the public setters then update labels and the table
 * model.
 */
package com.ibm.telephony.directtalk.management;

import com.ibm.hursley.devtools.MessageCatalogue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.image.ImageProducer;
import java.net.URL;
import java.text.DateFormat;
import java.util.Date;

import javax.accessibility.AccessibleContext;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 *
 * Application Monitor JFrame.
 *
 * Contains the frame for Application Monitor.  This contains a 
 * table displaying applications and their respective
 * connection characteristics.
 *
 */
public class AppMonFrame extends JFrame implements AdjustmentListener{
public static final String sccsid = "@(#) com/ibm/telephony/directtalk/management/AppMonFrame.java, SystemManagement, Park, updtIY51179 SID=1.3 modified 01/07/05 11:27:17 extracted 04/01/14 20:03:47";
public static final String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";


	/**
	 * Each ivj field stays null until its getter first runs, then holds the one component that
	 * getter returns on every later call.
	 */
	private JPanel ivjAppMonPane = null;
	private JPanel ivjStatusBarPane = null;
	private JScrollPane ivjAppStateScrollPane = null;
	private JTable ivjAppStateTable = null;
	private JPanel ivjAppMonContentPane = null;
	private JLabel ivjNodeStatusMsg = null;
	private JPanel ivjAppStatePanel = null;
	private JPanel ivjNodeDetailsPanel = null;
	private JLabel ivjTimeStatusMsg = null;
	private	static int activeWindows = 0;
	/**
	 * Set only by the three-argument constructor; every getter that sets a tooltip and each setter
	 * that builds label text reads it.
	 */
	private MessageCatalogue mc;
	private JLabel ivjhostNameLabel = null;
	private JLabel ivjnodeNameLabel = null;
	/**
	 * Read by initialize, getNodeDetailsPanel and setNodeName; because the constructor sets it
	 * before initialize(), its value at construction decides the border colour and whether the
	 * using-VR-node label is shown.
	 */
	private boolean vrNode = true;
	/**
	 * Shared highlight colour; the shadow colour below is blue for a VR node and yellow otherwise.
	 */
	private Color borderHighlight = Color.lightGray;
	private Color vrNodeBorderShadow =Color.blue;
	private Color appNodeBorderShadow = Color.yellow;
	private JPanel ivjNodeInfoPanel = null;
	private GridLayout ivjNodeInfoPanelGridLayout = null;
	private JLabel ivjNodeStatusLabel = null;
	private JPanel ivjNodeStatusPanel = null;
	private GridLayout ivjNodeStatusPanelGridLayout = null;
	private JLabel ivjUsingVRNodeLabel = null;
	/**
	 * Toolkit and icon are static, so the icon image is loaded once for all frames of this class.
	 */
	private static Toolkit tk = Toolkit.getDefaultToolkit();
	private static Image icon;

	static {
		// If the resource is not found, getResource returns null and the getContent call throws;
		// the catch leaves icon null, which initialize checks before setting the frame icon.
		try {
			URL iconURL = AppMonFrame.class.getResource("/com/ibm/telephony/beans/directtalk/Directtalk.gif");
			icon = tk.createImage((ImageProducer)iconURL.getContent());
		}
		catch (Exception e) {
			// unable to create the icon
			// leaving it as null is safe
		}
	}

/**
 * Leaves the title empty, so initialize supplies its default title.
 */
public AppMonFrame() {
	super();
	initialize();
}

public AppMonFrame(String sWindowName,
	boolean vrNode,
	MessageCatalogue catalogue) {
	// The title is passed to JFrame first, and the flag and catalogue are stored before
	// initialize(), because the getters it triggers read both.
	super(sWindowName);
	this.vrNode = vrNode;
	this.mc = catalogue;
	initialize();
}

    /**************************************************************************
     * Change listener for scrollpane.
     **************************************************************************/
    public void adjustmentValueChanged(AdjustmentEvent e) {
	// Registered on both scroll bars in getAppStateScrollPane, so any scroll, horizontal or
	// vertical, repaints the table.
	getAppStateTable().repaint();
    }


/**
 * Return the AppMonContentPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getAppMonContentPane() {
	if (ivjAppMonContentPane == null) {
		try {
			ivjAppMonContentPane = new JPanel();
			ivjAppMonContentPane.setName("AppMonContentPane");
			ivjAppMonContentPane.setLayout(new BorderLayout());
			// The field is already assigned, so this self-call returns it at once instead of
			// recursing; the same pattern keeps every getter below from looping.
			getAppMonContentPane().add(getStatusBarPane(), "South");
			getAppMonContentPane().add(getAppMonPane(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAppMonContentPane;
}

/**
 * Return the AppMonPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getAppMonPane() {
	if (ivjAppMonPane == null) {
		try {
			ivjAppMonPane = new JPanel();
			ivjAppMonPane.setName("AppMonPane");
			ivjAppMonPane.setLayout(new BorderLayout());
			// Node details take their preferred 45-pixel height at the top; the table panel gets
			// all remaining space.
			getAppMonPane().add(getNodeDetailsPanel(), "North");
			getAppMonPane().add(getAppStatePanel(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAppMonPane;
}


private JPanel getAppStatePanel() {
	if (ivjAppStatePanel == null) {
		try {
			ivjAppStatePanel = new JPanel();
			ivjAppStatePanel.setName("AppStatePanel");
			ivjAppStatePanel.setBorder(new EtchedBorder());
			ivjAppStatePanel.setLayout(new BorderLayout());
			getAppStatePanel().add(getAppStateScrollPane(), "Center");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAppStatePanel;
}

/**
 * Return the AppStateScrollPane property value.
 * @return javax.swing.JScrollPane
 */
private JScrollPane getAppStateScrollPane() {
	if (ivjAppStateScrollPane == null) {
		try {
			ivjAppStateScrollPane = new JScrollPane();
			ivjAppStateScrollPane.setName("AppStateScrollPane");
			ivjAppStateScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			ivjAppStateScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			ivjAppStateScrollPane.setPreferredSize(new Dimension(700, 100));
			// getAppStateTable calls back into this getter, which now returns the field already
			// set, so the mutual calls end after one round.
			getAppStateScrollPane().setViewportView(getAppStateTable());
			ivjAppStateScrollPane.getVerticalScrollBar().addAdjustmentListener(this);
			ivjAppStateScrollPane.getHorizontalScrollBar().addAdjustmentListener(this);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAppStateScrollPane;
}

/**
 * Return the AppStateTable property value.
 * @return javax.swing.JTable
 */
private JTable getAppStateTable() {
	if (ivjAppStateTable == null) {
		try {
			ivjAppStateTable = new JTable();
			ivjAppStateTable.setName("AppStateTable");
			// Puts the table header in the scroll pane's column header, so the header stays
			// visible while rows scroll.
			getAppStateScrollPane().setColumnHeaderView(ivjAppStateTable.getTableHeader());
			getAppStateScrollPane().getViewport().setBackingStoreEnabled(true);
			ivjAppStateTable.setBounds(0, 0, 200, 200);
			ivjAppStateTable.setAutoCreateColumnsFromModel(false);
			ivjAppStateTable.setAutoCreateColumnsFromModel(true);

			//add accessibility
			AccessibleContext ac = ivjAppStateTable.getAccessibleContext();
			// The old description is kept so the property change event carries both the old and
			// the new value to accessibility listeners.
			String oldName = ac.getAccessibleDescription();
			String newName = mc.getMessage("APPSTATETABLE_ACCESSIBLE_DESCRIPTION");
			ac.setAccessibleDescription(newName);
			ac.setAccessibleParent(gethostNameLabel());
			ac.firePropertyChange(AccessibleContext.ACCESSIBLE_DESCRIPTION_PROPERTY,oldName, newName);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjAppStateTable;
}

/**
 * Return the hostNameLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel gethostNameLabel() {
	if (ivjhostNameLabel == null) {
		try {
			ivjhostNameLabel = new JLabel();
			ivjhostNameLabel.setName("hostNameLabel");
			ivjhostNameLabel.setText("Host: host1");
			ivjhostNameLabel.setToolTipText(mc.getMessage("HOSTNAME_LABEL_TT"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjhostNameLabel;
}

/**
 * Minimum, preferred and maximum sizes are equal, so in the North region the strip stays 45 pixels
 * high while its width stretches with the frame.
 */
private JPanel getNodeDetailsPanel() {
	if (ivjNodeDetailsPanel == null) {
		try {
			ivjNodeDetailsPanel = new JPanel();
			ivjNodeDetailsPanel.setName("NodeDetailsPanel");
			ivjNodeDetailsPanel.setLayout(new BorderLayout());
			ivjNodeDetailsPanel.setMaximumSize(new Dimension(50, 45));
			ivjNodeDetailsPanel.setPreferredSize(new Dimension(50, 45));
			ivjNodeDetailsPanel.setMinimumSize(new Dimension(50, 45));
			getNodeDetailsPanel().add(getNodeInfoPanel(), "Center");
			getNodeDetailsPanel().add(getNodeStatusPanel(), "East");

			EtchedBorder eb;

			// Only the shadow colour differs between the two node kinds; the highlight is the
			// same.
			if (vrNode)
				eb = new EtchedBorder(borderHighlight, vrNodeBorderShadow);
			else
				eb = new EtchedBorder(borderHighlight, appNodeBorderShadow);

			ivjNodeDetailsPanel.setBorder(eb);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjNodeDetailsPanel;
}

private JPanel getNodeInfoPanel() {
	if (ivjNodeInfoPanel == null) {
		try {
			ivjNodeInfoPanel = new JPanel();
			ivjNodeInfoPanel.setName("NodeInfoPanel");
			ivjNodeInfoPanel.setPreferredSize(new Dimension(20, 10));
			// Three rows by one column: host, node name and using-VR-node label, stacked in the
			// order they are added below.
			ivjNodeInfoPanel.setLayout(getNodeInfoPanelGridLayout());
			ivjNodeInfoPanel.setMinimumSize(new Dimension(20, 10));
			// The component name is passed as a constraint, which GridLayout ignores; position
			// comes only from the order of addition.
			getNodeInfoPanel().add(gethostNameLabel(), gethostNameLabel().getName());
			ivjNodeInfoPanel.add(getnodeNameLabel());
			ivjNodeInfoPanel.add(getUsingVRNodeLabel());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjNodeInfoPanel;
}

private GridLayout getNodeInfoPanelGridLayout() {
	// Creates a new 3-by-1 grid on each call; getNodeInfoPanel is its only caller.
	java.awt.GridLayout ivjNodeInfoPanelGridLayout = null;
	try {
		/* Create part */
		ivjNodeInfoPanelGridLayout = new java.awt.GridLayout(3, 1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjNodeInfoPanelGridLayout;
}


/**
 * Return the nodeNameLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getnodeNameLabel() {
	if (ivjnodeNameLabel == null) {
		try {
			ivjnodeNameLabel = new JLabel();
			ivjnodeNameLabel.setName("nodeNameLabel");
			ivjnodeNameLabel.setText("Application Node: node1");
			ivjnodeNameLabel.setToolTipText(mc.getMessage("NODENAME_LABEL_TT"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjnodeNameLabel;
}


/**
 * Fixed at 150 by 14 pixels, top- and right-aligned, so it sits at the top right of the node
 * strip; setActiveStatus replaces its text.
 */
private JLabel getNodeStatusLabel() {
	if (ivjNodeStatusLabel == null) {
		try {
			ivjNodeStatusLabel = new JLabel();
			ivjNodeStatusLabel.setName("NodeStatusLabel");
			ivjNodeStatusLabel.setAlignmentY(0.0F);
			ivjNodeStatusLabel.setText("Node Status: Active");
			ivjNodeStatusLabel.setMaximumSize(new Dimension(150, 14));
			ivjNodeStatusLabel.setVerticalTextPosition(SwingConstants.TOP);
			ivjNodeStatusLabel.setPreferredSize(new Dimension(150, 14));
			ivjNodeStatusLabel.setAlignmentX(0.0F);
			ivjNodeStatusLabel.setVerticalAlignment(SwingConstants.TOP);
			ivjNodeStatusLabel.setMinimumSize(new Dimension(150, 14));
			ivjNodeStatusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			ivjNodeStatusLabel.setToolTipText(mc.getMessage("NODESTATUS_LABEL_TT"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjNodeStatusLabel;
}


/**
 * Return the NodeStatusMsg property value.
 * @return javax.swing.JLabel
 */
private JLabel getNodeStatusMsg() {
	if (ivjNodeStatusMsg == null) {
		try {
			ivjNodeStatusMsg = new JLabel();
			ivjNodeStatusMsg.setName("NodeStatusMsg");
			ivjNodeStatusMsg.setBorder(new EtchedBorder());
			ivjNodeStatusMsg.setText("Node is active");
			ivjNodeStatusMsg.setMaximumSize(new Dimension(63, 18));
			ivjNodeStatusMsg.setPreferredSize(new Dimension(63, 18));
			ivjNodeStatusMsg.setMinimumSize(new Dimension(63, 18));
			ivjNodeStatusMsg.setToolTipText(mc.getMessage("NODE_STATUS_TT"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjNodeStatusMsg;
}

private JPanel getNodeStatusPanel() {
	if (ivjNodeStatusPanel == null) {
		try {
			ivjNodeStatusPanel = new JPanel();
			ivjNodeStatusPanel.setName("NodeStatusPanel");
			// In the East region BorderLayout stretches the height to fill the strip, so only the
			// 150-pixel width here matters.
			ivjNodeStatusPanel.setPreferredSize(new Dimension(150, 1));
			ivjNodeStatusPanel.setLayout(getNodeStatusPanelGridLayout());
			ivjNodeStatusPanel.setMinimumSize(new Dimension(150, 0));
			getNodeStatusPanel().add(getNodeStatusLabel(), getNodeStatusLabel().getName());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjNodeStatusPanel;
}

private GridLayout getNodeStatusPanelGridLayout() {
	java.awt.GridLayout ivjNodeStatusPanelGridLayout = null;
	try {
		/* Create part */
		ivjNodeStatusPanelGridLayout = new java.awt.GridLayout(1, 1);
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
	return ivjNodeStatusPanelGridLayout;
}



/**
 * Return the StatusBarPane property value.
 * @return javax.swing.JPanel
 */
private JPanel getStatusBarPane() {
	if (ivjStatusBarPane == null) {
		try {
			ivjStatusBarPane = new JPanel();
			ivjStatusBarPane.setName("StatusBarPane");
			ivjStatusBarPane.setLayout(new BorderLayout());
			// The time label keeps a fixed 120-pixel width on the left and the node status message
			// fills the rest of the bar.
			getStatusBarPane().add(getTimeStatusMsg(), "West");
			getStatusBarPane().add(getNodeStatusMsg(), "Center");

			//add accessibility
			AccessibleContext ac = ivjStatusBarPane.getAccessibleContext();
			String oldName = ac.getAccessibleName();
			String newName = mc.getMessage("STATUSBARPANE_ACCESSIBLE_NAME");
			ac.setAccessibleName(newName);
			ac.firePropertyChange(AccessibleContext.ACCESSIBLE_NAME_PROPERTY,oldName, newName);

		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjStatusBarPane;
}



/**
 * Return the TimeStatusMsg property value.
 * @return javax.swing.JLabel
 */
private JLabel getTimeStatusMsg() {
	if (ivjTimeStatusMsg == null) {
		try {
			ivjTimeStatusMsg = new JLabel();
			ivjTimeStatusMsg.setName("TimeStatusMsg");
			ivjTimeStatusMsg.setBorder(new EtchedBorder());
			// Initial timestamp text; setStatusMsg overwrites it with the time of each call.
			ivjTimeStatusMsg.setText("07/02/2001 13:27:23");
			ivjTimeStatusMsg.setMaximumSize(new Dimension(120, 18));
			ivjTimeStatusMsg.setPreferredSize(new Dimension(120, 18));
			ivjTimeStatusMsg.setMinimumSize(new Dimension(120, 18));
			ivjTimeStatusMsg.setToolTipText(mc.getMessage("TIME_STATUS_TT"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTimeStatusMsg;
}

/**
 * Return the UsingVRNodeLabel property value.
 * @return javax.swing.JLabel
 */
private JLabel getUsingVRNodeLabel() {
	if (ivjUsingVRNodeLabel == null) {
		try {
			ivjUsingVRNodeLabel = new JLabel();
			ivjUsingVRNodeLabel.setName("UsingVRNodeLabel");
			ivjUsingVRNodeLabel.setPreferredSize(new Dimension(250, 14));
			ivjUsingVRNodeLabel.setText("Using Voice Response Node: node2");
			ivjUsingVRNodeLabel.setMaximumSize(new Dimension(250, 14));
			ivjUsingVRNodeLabel.setMinimumSize(new Dimension(250, 14));
			ivjUsingVRNodeLabel.setToolTipText(mc.getMessage("USINGVRNODE_LABEL_TT"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjUsingVRNodeLabel;
}


/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
}


/**
 * Resize the columns of the table, according to width of
 * the header string of each column.
 */
public void initColumnSizes(TableModel tableModel) {
	// Loops over the given model's column count but reads columns from the table's column model,
	// so the model passed in should be the one already set on the table; an extra column would
	// make getColumn throw, and that exception is not caught here.
	TableColumn column = null;
	Component comp = null;
	int headerWidth = 0;

	for (int i = 0; i < tableModel.getColumnCount(); i++) {

		column = getAppStateTable().getColumnModel().getColumn(i);

		try {

			// getHeaderRenderer is null unless a renderer was set on the column; the table
			// header's default renderer is then used. Only the header
			// text is measured, not cell contents.
			javax.swing.table.TableCellRenderer renderer = column.getHeaderRenderer();
			// A column has its own header renderer only if one was set on it; otherwise the
			// header's default renderer measures the text.
			if (renderer == null)
				renderer = getAppStateTable().getTableHeader().getDefaultRenderer();
			comp = renderer.getTableCellRendererComponent(getAppStateTable(), column.getHeaderValue(), false, false, 0, 0);
			headerWidth = comp.getPreferredSize().width;

			// Width fits the header text only, so a cell value wider than its heading may be cut
			// off.
			column.setPreferredWidth(headerWidth);

		} catch (NullPointerException e) {
		}
	}
}
/**
 * Initializes the frame.
 */
private void initialize() {
	// The look and feel is set before any component is built, so every component gets the system
	// UI delegates.
	try {

		// Set the Look&Feel to the system look and feel.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		if (icon != null)
			setIconImage(icon);

		// A VR node hides the using-VR-node label; it is created here, before the tree, and added
		// hidden by getNodeInfoPanel.
		if (vrNode) {
			getUsingVRNodeLabel().setVisible(false);
		}

		setName("AppMon");
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		// 721 pixels wide fits the 700-pixel preferred width of the scroll pane plus borders.
		setSize(721, 175);
		// Only fills in a default title when the constructor gave none or an empty one.
		if (getTitle() == null || getTitle().length() == 0)
			setTitle("DirectTalk Beans Environment: Application Monitor (host1:node1)");
		// Setting the content pane runs getAppMonContentPane, which builds the whole component
		// tree.
		setContentPane(getAppMonContentPane());
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) {
	try {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		AppMonFrame appMon = new AppMonFrame();
		Toolkit.getDefaultToolkit().getScreenSize();

 		// Each row has six values matching the six column names; the last row holds the sums of
 		// the rows above, for example Total 2+5+5+5 = 17, In Call 0+1+1+1 = 3 and Waiting(in)
 		// 2+4+4+4 = 14.
 		Object[][] data = {
		   {"menu", new Integer(2), new Integer(0), new Integer(2),
		    new Integer(0), "(local)"},
		   {"myApp", new Integer(5), new Integer(1), new Integer(4),
		    new Integer(0), "host1:node1"},
		   {"someOtherApp", new Integer(5), new Integer(1), new Integer(4),
		    new Integer(0), "host1:node1"},
		   {"defaultApp", new Integer(5), new Integer(1), new Integer(4),
		    new Integer(0), "host1:node1"},
		   {"TOTALS:", new Integer(17), new Integer(3), new Integer(14),
		    new Integer(0), ""},
		};

		// A modified version of the Default table model with overridden getColumnClass() method that
		// returns a Class type first row entry. (Prevents ClassCastExceptions).
		String[]columnNames = {"Application","Total","In Call","Waiting(in)","Waiting(out)","Application Node"};

		appMon.getAppStateTable().setModel(new DefaultTableModel(data,columnNames){
		// Each column's class is taken from row 0, so the Integer columns get JTable's number
		// renderer; the model needs at least one row with no null values, or this call throws.
		public Class getColumnClass(int column) { return getValueAt(0, column).getClass();
			}
		});

		appMon.setVisible(true);
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of AppMon");
		exception.printStackTrace(System.out);
	}
}

/**
 * Set the Node active status to active or inactive.
 * @param active Active status flag.
 */
public void setActiveStatus (boolean active) {
	// Replaces the initial status text with the catalogue's active or inactive message.
	if(active) {
		getNodeStatusLabel().setText(mc.getMessage("NODE_STATE_ACTIVE"));
	}
	else {
		getNodeStatusLabel().setText(mc.getMessage("NODE_STATE_INACTIVE"));
	}
}
/**
 * Set the Host Name.
 * @param hostName Host Name.
 */
public void setHostName (String hostName) {
	// The result is the catalogue's host prefix, one space, then the name; a null name is printed
	// as "null".
	gethostNameLabel().setText(mc.getMessage("HOST_INDICATOR") + " " + hostName);
}
/**
 * Set the Node Name.
 * @param nodeName Node Name.
 */
public void setNodeName (String nodeName) {
	// The prefix depends on the node kind chosen at construction, not on the name passed in.
	if (vrNode) { //set label as Voice Response Node
		getnodeNameLabel().setText(mc.getMessage("VRNODE_INDICATOR") + " " + nodeName);
	}
	else { //set label as Application Node
		getnodeNameLabel().setText(mc.getMessage("APPNODE_INDICATOR") + " " + nodeName);
	}
}

/**
 * Set the Status Message.
 * @param statusMsg Status Message.
 */
public void setStatusMsg(String statusMsg) {
	// Both labels change together, so the time label shows when the current message was set,
	// formatted in medium date and time style for the default locale.
	getNodeStatusMsg().setText(statusMsg);
	getTimeStatusMsg().setText(DateFormat.getDateTimeInstance(DateFormat.MEDIUM,DateFormat.MEDIUM).format(new Date()));
}

/**
 * Set the Table Model.
 * @param tableModel The table model.
 */
public void setTableModel(TableModel tableModel) {
	//set the table model
	getAppStateTable().setModel(tableModel);
}

/**
 * Set the Using Voice Response Node label.
 * @param vrNodeName Voice Response Node Name being used.
 * @param nodeName Node Name.
 */
public void setUsingVRNode (String vrNodeName, String nodeName) {
	// Node name comes first and VR node name second, the reverse of the parameter order; the
	// catalogue message's placeholders receive them in this array order.
	Object[] msgParam = {nodeName, vrNodeName};
	getUsingVRNodeLabel().setText(mc.getMessage("USING_VRNODE_INDICATOR", msgParam));
}
/**
 * This method controls the appearance of the status bar.
 */
public void viewStatusBar() {
	// Each call flips the status bar's visibility, so two calls restore the original state.
	getStatusBarPane().setVisible(!getStatusBarPane().isVisible());
}
}
