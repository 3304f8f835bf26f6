package com.ibm.telephony.directtalk;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class DTSimLineMonitor extends JFrame implements Runnable
{
    public static final String sccsid 		= "@(#) dtsim/com/ibm/telephony/directtalk/DTSimLineMonitor.java, DTSim, Park, updtIY51179 SID=1.2 modified 01/01/26 16:28:06 extracted 04/01/14 20:09:13";
    public static final String copyright 	= "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    
  
    DefaultTreeModel 	treeModel;
    MyTableModel 	myModel;
    JTable 		table;

    TreeTableCellRenderer tree;
    DefaultMutableTreeNode rootNode;
    Vector logicalNumbers, huntGroups;

    Hashtable objectToTreeNode;

    TraceListener tl1;
    
    // Row data for one physical line: name, state, calling and called number.
    class LineStatus
    {
	/**
	 * The index is the table column: 0 name, 1 state, 2 calling number, 3 called number.
	 * getValueAt reads params[c].
	 */
	public Object[] params;
	public boolean available;
	public SimLine line;
	
	public LineStatus(SimLine line, Object name, Object state, Object calling)
	{
	    // With no called number given, the column shows empty.
	    this(line, name, state, calling, "");
	}

	public LineStatus(SimLine line, Object name, Object state, Object calling, Object called)
	{
	    params = new Object[] { name, state, calling, called };
	    // Compared by reference, so state must be the element taken from Line.lineStates itself,
	    // not an equal copy.
	    available = state!=Line.lineStates[0];
	    this.line = line;
	}

	public String toString()
	{
	    // The tree shows nodes by toString, so the name must be a String.
	    return (String) params[0];
	}
    }

    public DTSimLineMonitor(TraceListener tl1)
    {
        super("DTSim Line Monitor");

        /* enable tracing */
        this.tl1 = tl1;
         
        objectToTreeNode = new Hashtable();

        logicalNumbers = SimSwitch.getLogicalNumbers();
        huntGroups = SimSwitch.getHuntGroups();

        rootNode = new DefaultMutableTreeNode("Switch");
        treeModel = new DefaultTreeModel(rootNode);

        tree = new TreeTableCellRenderer(this, treeModel);
        // Stops tree nodes being renamed in place.
        tree.setEditable(false);

        myModel = new MyTableModel(this);
        table = new JTable(myModel);

        // Fills objectToTreeNode before the monitor thread starts, because run() looks up every
        // event's line there.
        populateTree();

        // The table covers the tree, so the popup listener has to be on the table to see clicks.
        table.addMouseListener(tree.getMouseListener());
	
	(new Thread(this)).start();

        table.setPreferredScrollableViewportSize(new Dimension(420, 350));

        // In a scroll pane, JTable also shows its column header.
        setContentPane(new JScrollPane(table));

        // The same tree object renders and edits column 0.
        table.getColumnModel().getColumn(0).setCellRenderer(tree);
        table.getColumnModel().getColumn(0).setCellEditor(tree);

        // Four extra pixels on the default row height. The tree copies the result below.
        table.setRowHeight(table.getRowHeight()+4);

        // Must follow the height change above, so that tree rows and table rows keep the same
        // height and line up.
        tree.setRowHeight(table.getRowHeight());
        table.setShowGrid(false);
        table.setRowSelectionAllowed(false);
        // Cells touch with no gap, so the tree slices painted into each cell join up.
        table.setIntercellSpacing(new Dimension(0, 0));

        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText("State of this line");
        renderer.setHorizontalAlignment(SwingConstants.LEFT);
        table.getColumnModel().getColumn(1).setCellRenderer(renderer);

        renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText("Number of the caller - inbound calls only");
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        table.getColumnModel().getColumn(2).setCellRenderer(renderer);

        renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText("Number dialled by the caller - inbound calls only");
        renderer.setHorizontalAlignment(SwingConstants.CENTER);
        table.getColumnModel().getColumn(3).setCellRenderer(renderer);
    }

    private void populateTree()
    {
        Hashtable group, lines = null;
        String lineName;
        Enumeration e1, e2 = null;
        SimLine line;
        DefaultMutableTreeNode groupNode, lineNode;

        // Add physical lines to the "logical numbers" node.
        for(Enumeration e0 = logicalNumbers.elements(); e0.hasMoreElements();)
        {
            // Each entry of logicalNumbers becomes one group node under the root.
            group = (Hashtable) e0.nextElement();
            groupNode = addObject(null, group);
            lines = null;

            // Get a physical line.
            for(e1 = group.keys(); e1.hasMoreElements(); )
            {
                // Only the first key's line table is used. Hashtable order is unspecified, so
                // which key that is can vary.
                lines = (Hashtable) group.get(e1.nextElement());
                break;
            }

            // Process all physical lines for this logical number/group.
            if (lines != null)
	    {
		for(Enumeration e2a = lines.keys(); e2a.hasMoreElements(); )
		{
                    lineName = (String) e2a.nextElement();
                    line = (SimLine) lines.get(lineName);
                    lineNode = addObject(groupNode, new LineStatus(line,
                            lineName, Line.lineStates[line.getState()],
                            line.getRemoteNumber()));
                    // run() finds a line's row through this map, so every line that can raise an
                    // event must be added.
                    objectToTreeNode.put(line, lineNode);
		}
	    }
        }

        // Add the physical lines of the first hunt group entry (lines not in a hunt group).
        group = (Hashtable) huntGroups.firstElement();
        groupNode = addObject(null, group);

        for(e2 = group.keys(); e2.hasMoreElements();)
        {
            lineName = (String) e2.nextElement();
            line = (SimLine) group.get(lineName);
            lineNode = addObject(groupNode,
            new LineStatus(line, lineName,
                    Line.lineStates[line.getState()],
                    line.getRemoteNumber()));
            objectToTreeNode.put(line, lineNode);
        }
    }

    public DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent,
                                            Object child)
    {
        return addObject(parent, child, false);
    }

    public DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent,
                                            Object child,
                                            boolean shouldBeVisible) 
    {
        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(child);

        if (parent == null)
	{
	    parent = rootNode;
        }

        // Appends as the last child through the model, so listeners and the tree see the insert.
        treeModel.insertNodeInto(childNode, parent, parent.getChildCount());

        // populateTree passes false, so nodes start hidden and the tree starts collapsed.
        if (shouldBeVisible)
        {
            tree.expandPath(new TreePath(parent.getPath()));
            tree.scrollPathToVisible(new TreePath(childNode.getPath()));
        }

        return childNode;
    }
    
    /*
     * This thread monitors changes to the lines in the system and updates the Swing
     * tree accordingly.
     */
    public void run()
    {
	Thread thisThread = Thread.currentThread();

	// The static event getter will allow us access to all line events
	SimLine.addStaticEventGetter(thisThread);

	try 
	{
	    // Runs until interrupted; the registration is removed in the catch block.
	    while(true) 
	    {
                final LineEvent event = SimLine.staticGetEvent(thisThread);
                trace("Got event " + event.getID());

                // Row data, tree and table are only touched on the event dispatch thread.
                SwingUtilities.invokeLater(new Runnable()
                {
                public void run()
                {
                SimLine line;
                LineStatus lineStatus;
                DefaultMutableTreeNode node;
                TreePath treePath;
                int row;

                line = (SimLine) event.getSource();

                node = (DefaultMutableTreeNode) objectToTreeNode.get(line);
                lineStatus = (LineStatus) node.getUserObject();

                switch(event.getID())
                {
		    case 1:
			// Event names are indexed by event ID.
			lineStatus.params[1] = LineEvent.eventNames[event.getID()];
			lineStatus.params[2] = "";
			lineStatus.params[3] = "";
			break;

		    // These IDs leave the row data unchanged, but the row is still refreshed.
		    case 2:
		    case 7:
			break;

		    case 3:
			lineStatus.params[1] = LineEvent.eventNames[event.getID()];
			break;

		    case 4:
			lineStatus.params[1] = LineEvent.eventNames[event.getID()];
			break;

		    case 5:
			lineStatus.params[1] = LineEvent.eventNames[event.getID()];
			// Only this ID fills in the calling and called numbers.
			lineStatus.params[2] = event.getCallingNumber();
			lineStatus.params[3] = event.getCalledNumber();
			break;

		    case 6:
			lineStatus.params[1] = LineEvent.eventNames[event.getID()];
			break;

		    case 8:
			lineStatus.params[1] = LineEvent.eventNames[event.getID()];
			break;

		    case 9:
			// Line states are indexed by the state value, and state 1 also clears both numbers.
			lineStatus.params[1] = Line.lineStates[event.getState()];
			lineStatus.available = lineStatus.params[1]!=Line.lineStates[0];

			if (event.getState()==1)
			{
			    lineStatus.params[2] = "";
			    lineStatus.params[3] = "";
			}
			break;

		    default:
			// An unknown ID only prints a message; the row below is still refreshed.
			System.out.println(DTSimLineMonitor.this +
			                   " got unknown line event " +
					   event.getID());
			break;
                }

                // Refresh this row of the table if the path is visible.
                treePath = new TreePath (node.getPath());

                // getRowForPath returns -1 when a collapsed parent hides the node. A hidden row
                // needs no refresh; it is read again when expanded.
                if ((row=tree.getRowForPath(treePath)) >= 0)
                {
                    trace("Path is expanded");
                    myModel.fireTableRowsUpdated(row, row);
                }
                else
                {
                    trace("Path not expanded");
                }
                }
                });
	    }
	}
	catch (InterruptedException e)
	{
	    SimLine.removeStaticEventGetter(thisThread);
	}
    }

    static class MyTableModel extends AbstractTableModel
    {
        final String[] columnNames;

        final private DTSimLineMonitor monitor;
     
	// Cached class lookup
	static Class myTableModelClass;

        public MyTableModel(final DTSimLineMonitor monitor)
        {
            this.monitor = monitor;
            columnNames = new String[] { "Line", "State", "Calling #", "Called #" };
        }

        public void fireTableRowsUpdated(int firstRow, int lastRow)
        {
            super.fireTableRowsUpdated(firstRow, lastRow);
        }
 
        public int getRowCount()
        {
            // One table row per visible tree row, so expanding or collapsing changes the row
            // count. The expansion listener fires a full data change for this reason.
            return monitor.tree.getRowCount();
        }
 
        public int getColumnCount()
        {
            return columnNames.length;
        }

        public boolean isCellEditable(int r, int c)
        {
            monitor.trace("isCellEditable");

            // Only the tree column is editable, so that JTable hands its mouse events to the tree
            // editor.
            return c == 0;
        }

        public void setValueAt(Object aValue, int r, int c)
        {
            monitor.trace("setValueAt");
        }

        public Object getValueAt(int r, int c)
        {
            Object o = null;
            // Table row r is tree row r, because both use the same row height and start at y 0.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) monitor.tree.getPathForRow(r).getLastPathComponent();

	    switch (c)
	    {
		case 0:	// Line
		     o = node.getUserObject().toString();
		     break;

		case 1:	// State
		case 2: // Calling #
		case 3: // Called #
		     // Only leaves hold a LineStatus. Group nodes hold a Hashtable and the root holds a
		     // String, so their state and number columns stay blank.
		     if (node.isLeaf()) 
		     {
			 o = ((LineStatus) node.getUserObject()).params[c];
		     }
		     else
		     {
			 o = "";
		     }
		     break;

		default:
		     break;
	     }

	     return o;
        }

        public String getColumnName(int col)
        {
            return columnNames[col];
        }
 
        public void fireTableDataChanged()
        {
            super.fireTableDataChanged();
        }
 
        public Class getColumnClass(int col)
        {
            // Column 0 reports the model's own class as a marker. The tree editor and the popup
            // listener compare column classes against it to find the tree column.
            return col == 0 ? (myTableModelClass == null) ? (myTableModelClass = classForName("com.ibm.telephony.directtalk.DTSimLineMonitor$MyTableModel")) : myTableModelClass : super.getColumnClass(col);
        }

	/**
	 * Turns the checked lookup failure into an Error, so callers need no try block.
	 */
	static Class classForName(String name)
	{
	    try
	    {
		return Class.forName(name);
	    }
	    catch (ClassNotFoundException e)
	    {
		throw new NoClassDefFoundError(e.getMessage());
	    }
	}
    }

    /**
     * Tree shown in the first table column, acting as both its renderer and editor.
     */
    static class TreeTableCellRenderer extends JTree implements TableCellRenderer, TableCellEditor
    {
        protected int visibleRow;
        final private DTSimLineMonitor monitor;
        PopupMouseListener mouseListener;

	// Cached class lookups
	static Class myTableModelClass, cellEditorListenerClass;

	public TreeTableCellRenderer(final DTSimLineMonitor monitor, final TreeModel model)
	{
	    super(model);

	    this.monitor = monitor;
            // A separate list that holds only the cell editor listeners.
            listenerList = new EventListenerList();

            addTreeExpansionListener(new TreeExpansionListener()
	    {
		public void treeExpanded(TreeExpansionEvent event)
		{
		    // Row count and row contents shift on every expand or collapse, so a full refresh is
		    // needed.
		    monitor.myModel.fireTableDataChanged();
		}

		public void treeCollapsed(TreeExpansionEvent event)
		{
		    monitor.myModel.fireTableDataChanged();
		}
	    });

	    // Create a popup menu with entry: Show Phone
	    popup = new JPopupMenu();
	    mi = new JMenuItem("Show Phone");
	    mi.addActionListener(new PopupActionListener());
	    popup.add(mi);

	    // Add a mouse listener to detect clicks on a record within the tree table
	    mouseListener = new PopupMouseListener(this);
	    addMouseListener(mouseListener);

	    // Without registration, Swing never asks for getToolTipText.
	    ToolTipManager.sharedInstance().registerComponent(this);
        }

	// Describe the kind of node under the mouse as the tool tip text.
        public String getToolTipText(MouseEvent e)
        {
            String tip = null;

	    // The mouse y is relative to the current cell. Adding the row offset turns it into a tree
	    // coordinate; at row 2 with height 20, y 5 becomes 45.
	    int rowCoordinate = visibleRow * getRowHeight();

            DefaultMutableTreeNode node;

	    node = (DefaultMutableTreeNode) getClosestPathForLocation(e.getX(), e.getY() + rowCoordinate).getLastPathComponent();

            if (node.isLeaf())
            {
                tip = "Physical line number";
            }
            else
            {
                if (node.isRoot())
                {
                    tip = null;
                }
                else
                {
                    // A group node is taken as the non-hunt-group node when its text matches the
                    // first hunt group's toString.
                    tip = (node.getUserObject().toString().
		           equals(monitor.huntGroups.firstElement().toString()))
				? "Lines not in a hunt group"
				: "Logical numbers for this hunt group";
                }
            }

            return tip;

	}

	public void setBounds(int x, int y, int w, int h)
	{
	    // The tree always sits at y 0 and is as tall as the table, so every row is laid out and
	    // table y coordinates equal tree y coordinates. paint() and the mouse handling both rely
	    // on this.
	    super.setBounds(x, 0, w, monitor.table.getHeight());
	}

	public void paint(Graphics g)
	{
	    // The whole tree is painted into one table cell. Shifting it up by the rendered row's
	    // offset puts that row inside the cell; with row height 20 and visibleRow 3, the tree
	    // moves up 60 pixels.
	    g.translate(0, -visibleRow * getRowHeight());
	    super.paint(g);
	}

        /**
         * TableCellRenderer method. Overridden to update the visible row.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
        {
            if (isSelected)
            {
                setBackground(table.getSelectionBackground());
                setForeground(table.getSelectionForeground());
            }
            else
            {
                setBackground(table.getBackground());
                setForeground(table.getForeground());
            }

            // Records which row is being rendered, for paint() and getToolTipText().
            visibleRow = row;
            return this;
        }

        /*
         * Return the value contained in the editor; always null.
         */
        public Object getCellEditorValue()
        {
            monitor.trace("getCellEditorValue");

            return null;
        }

        /**
         * Ask the editor if it can start editing using event.
         * 
         * @param event
         *            the event the editor should use to consider whether to
         *            begin editing or not.
         * @return always false; mouse events are passed on to the tree.
         */
        public boolean isCellEditable(EventObject event)
        {
            // Note: we dispatch the mouse event to the tree which does the
            // "real" work. Because the tree editor get's the chance to edit the cell
            // first/before the table editor, i.e. JTable, we need to translate the
            // mouse event coordinate relative to the RowView. This code works
            // "as is" for rows of a uniform height.

            if (event instanceof MouseEvent)
            {
                for (int counter = monitor.table.getColumnCount() - 1; counter >= 0; counter--)
                {
                    // Checks each column, so the event is forwarded only when a column carries the
                    // marker class.
                    if (monitor.table.getColumnClass(counter) == ((myTableModelClass == null) ? (myTableModelClass = loadClass("com.ibm.telephony.directtalk.DTSimLineMonitor$MyTableModel")) : myTableModelClass))
                    {
                        MouseEvent e = (MouseEvent) event;
                        MouseEvent me = new MouseEvent(monitor.tree,
                                                       e.getID(),
                                                       e.getWhen(),
                                                       e.getModifiers(),
                                                       e.getX() - monitor.table.getCellRect(0, counter, true).x,	// only in column 0
                                                       e.getY(),
                                                       e.getClickCount(),
                                                       e.isPopupTrigger());
                        monitor.tree.dispatchEvent(me);
                    }
                }
            }

            // Never starts an edit. The forwarded event has already let the tree handle the click,
            // for example to expand a node.
            return false;
        }

        /**
         * Ask the editor if the editing cell should be selected.
         * 
         * @param event
         *            the event the editor should use to decide.
         * @return always true.
         */
        public boolean shouldSelectCell(EventObject event)
        {
            monitor.trace("shouldSelectCell");

            return true;
        }

        /**
         * Called when editing is complete.
         */
        public boolean stopCellEditing()
        {
            monitor.trace("stopCellEditing");

            return true;
        }

        /**
         * Called when editing is canceled.
         */
        public void cancelCellEditing()
        {
            monitor.trace("cancelCellEditing");
        }

        /**
         * Adds a listener to the list that is notified when the editor starts,
         * stops, or is cancelled.
         */
        public void addCellEditorListener(CellEditorListener l)
        {
            monitor.trace("addCellEditorListener");

            // Listeners are keyed by the CellEditorListener class. The fire methods match on the
            // same key.
            listenerList.add((cellEditorListenerClass == null) ? (cellEditorListenerClass = loadClass("javax.swing.event.CellEditorListener")) : cellEditorListenerClass, l);
        }

        /**
         * Removes a listener from the list that is notified when the editor
         * starts, stops, or is cancelled.
         */
        public void removeCellEditorListener(CellEditorListener l)
        {
            monitor.trace("removeCellEditorListener");

            listenerList.remove((cellEditorListenerClass == null) ? (cellEditorListenerClass = loadClass("javax.swing.event.CellEditorListener")) : cellEditorListenerClass, l);
        }

        /**
         * An EventListenerList to hold a list of listeners that want to be
         * notified when the editor starts, stops, or is cancelled.
         */
        protected EventListenerList listenerList;

        /**
         * Notify all registered cell editor listeners that editing stopped.
         * 
         * @see EventListenerList
         */
        protected void fireEditingStopped()
        {
            // Guaranteed to return a non-null array
            Object[] listeners = listenerList.getListenerList();
            ChangeEvent changeEvent = new ChangeEvent(this);
            // Process the listeners last to first, notifying
            // those that are interested in this event
            //
            // Object[i] is a class (CellEditorListener)
            // Object[i+1] is an instance (comp. to listener)
            for (int i = listeners.length - 2; i >= 0; i -= 2)
            {
                if (listeners[i] == ((cellEditorListenerClass == null) ? (cellEditorListenerClass = loadClass("javax.swing.event.CellEditorListener")) : cellEditorListenerClass))
                {
                    ((CellEditorListener) listeners[i + 1]).editingStopped(changeEvent);
                }
            }
        }

        /**
         * Notify all registered cell editor listeners that editing was canceled.
         * 
         * @see EventListenerList
         */
        protected void fireEditingCanceled()
        {
            // Guaranteed to return a non-null array
            Object[] listeners = listenerList.getListenerList();
            ChangeEvent changeEvent = new ChangeEvent(this);
            // Process the listeners last to first, notifying
            // those that are interested in this event
            //
            // Object[i] is a class (CellEditorListener)
            // Object[i+1] is an instance (comp. to listener)
            for (int i = listeners.length - 2; i >= 0; i -= 2)
            {
                if (listeners[i] == ((cellEditorListenerClass == null) ? (cellEditorListenerClass = loadClass("javax.swing.event.CellEditorListener")) : cellEditorListenerClass))
                {
                    ((CellEditorListener) listeners[i + 1]).editingCanceled(changeEvent);
                }
            }
        }

        /**
         * TableCellEditor method. Return the editor as we need it's component
         * in order to get access to the visual tree.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
        {
            return this;
        }

	// Popup menu state for showing the phone of a line.
	SimPhone popupPhone;
	JPopupMenu popup;
	JMenuItem mi;

	class PopupActionListener implements ActionListener
	{
	    LineStatus ls;

	    public void actionPerformed(ActionEvent e)
	    {
		// Shows the phone found by the most recent popup trigger; nothing happens if none was
		// found.
		if (popupPhone != null)
		{
		    popupPhone.setVisible(true);
		    popupPhone.toFront();
		}
	    }
	}

	public MouseListener getMouseListener()
	{
	    return mouseListener;
	}

        static Class loadClass(String name)
        {
            try
            {
                return Class.forName(name);
            }
            catch (ClassNotFoundException e)
            {
                throw new NoClassDefFoundError(e.getMessage());
            }
        }

	static class PopupMouseListener extends MouseAdapter
        {
	    final private TreeTableCellRenderer renderer;

	    // Cached class lookup
	    static Class myTableModelClass;

	    PopupMouseListener(final TreeTableCellRenderer renderer)
	    {
		this.renderer = renderer;
	    }
	    
            /**
             * Which event is the popup trigger differs by platform, so both press and release are
             * checked.
             */
            public void mousePressed(MouseEvent e)
            {
                maybeShowPopup(e);
            }
	    
            public void mouseReleased(MouseEvent e)
            {
                maybeShowPopup(e);
            }
            
	    private void maybeShowPopup(MouseEvent e)
	    {
		if (e.isPopupTrigger())
		{
		    int column = renderer.monitor.table.columnAtPoint(new Point(e.getX(), e.getY()));

		    // column will be -1 if mouse is located past the last column

		    if (column >= 0 && renderer.monitor.table.getColumnClass(column) == ((myTableModelClass == null) ? (myTableModelClass = loadClass("com.ibm.telephony.directtalk.DTSimLineMonitor$MyTableModel")) : myTableModelClass))
		    {
			// Uses the table coordinates as they are, since the tree rows line up with the table
			// rows from y 0.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) renderer.monitor.tree.getClosestPathForLocation(e.getX(), e.getY()).getLastPathComponent();

			if (node.isLeaf())
			{
			    // Show popup menu if available

			    LineStatus ls = (LineStatus) node.getUserObject();
			    // A popup is offered only for a line whose state is not the first line state and
			    // that has a phone.
			    if (ls.available)
			    {
				renderer.popupPhone = SimPhone.getSimPhoneForLine(ls.line);
				
				if (renderer.popupPhone != null)
				{
				    Insets insets = renderer.monitor.getInsets();

				    // Popup coordinates are relative to the table, whose rows line up with the tree
				    // rows.
				    renderer.popup.show(renderer.monitor.table,
					e.getX(),
					e.getY());
				}
			    }
			}
		    }
		}
	    }

	    static Class loadClass(String name)
	    {
		try
		{
		    return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
		    throw new NoClassDefFoundError(e.getMessage());
		}
	    }
        }
    }

    /**
     * Level 2 tracing methods
     */
    private final void traceError(String msg)
    {
	// Tracing is skipped when no listener is set or it is disabled.
	if (tl1!=null && tl1.enabled) TraceSupport.e(2, this, msg, tl1);
    }

    private final void traceExit(String msg)
    {
	if (tl1!=null && tl1.enabled) TraceSupport.x(2, this, msg, tl1);
    }

    /**
     * Level 3 tracing method
     */
    private final void trace(String msg)
    {
	if (tl1!=null && tl1.enabled) TraceSupport.t(3, this, msg, tl1);
    }

    /**
     * Debug Level Tracing Methods
     */
    private final void debugError(String msg)
    {
	if (tl1!=null && tl1.enabled) TraceSupport.e(4, this, msg, tl1);
    }
    private final void debugExit(String msg)
    {
	if (tl1!=null && tl1.enabled) TraceSupport.x(4, this, msg, tl1);
    }
    private final void debugTrace(String msg)
    {
	if (tl1!=null && tl1.enabled) TraceSupport.t(5, this, msg, tl1);
    }
}
