package com.ibm.telephony.directtalk.management;

import com.ibm.hursley.devtools.MessageCatalogue;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 *
 * The table model for the application state table contained in the Application Monitor.
 * Specifies the column headings and contents of the table.
 *
 */

public class AppStateTableModel extends AbstractTableModel{
public static final String sccsid = "@(#) com/ibm/telephony/directtalk/management/AppStateTableModel.java, SystemManagement, Park, updtIY51179 SID=1.2 modified 01/07/05 11:27:19 extracted 04/01/14 20:03:46";
public static final String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

	/**
	 * Keys are Strings of the form application#node, and values are Counter objects. Row order
	 * follows this table's enumeration order.
	 */
	private Hashtable table = new Hashtable();
	/**
	 * totals[0] is the sum of all three counts, followed by actives, ins and outs; these fill
	 * columns 1 to 4 of the last row.
	 */
	private Integer[] totals = new Integer[4];
	Column[] columns;
	private String localId;
	private MessageCatalogue mc;

public AppStateTableModel() {
	super();
}

    public AppStateTableModel(String lid, boolean includeAppNodeCol, MessageCatalogue catalogue) {
	localId = lid;
	mc = catalogue;
	// Column 5, the originating node, exists only when includeAppNodeCol is true.
	if (includeAppNodeCol) {
	    columns = new Column[] {
		new Column(mc.getMessage("APP_NAME_COLUMN_TITLE")),
		new Column(mc.getMessage("TOTAL_COLUMN_TITLE")),
		new Column(mc.getMessage("IN_CALL_COLUMN_TITLE")),
		new Column(mc.getMessage("WAITING_IN_COLUMN_TITLE")),
		new Column(mc.getMessage("WAITING_OUT_COLUMN_TITLE")),
		new Column(mc.getMessage("ORIGINATING_APPNODE_COLUMN_TITLE")),
	    };
	} else {
	    columns = new Column[] {
		new Column(mc.getMessage("APP_NAME_COLUMN_TITLE")),
		new Column(mc.getMessage("TOTAL_COLUMN_TITLE")),
		new Column(mc.getMessage("IN_CALL_COLUMN_TITLE")),
		new Column(mc.getMessage("WAITING_IN_COLUMN_TITLE")),
		new Column(mc.getMessage("WAITING_OUT_COLUMN_TITLE")),
	    };
	}
	// With the empty starting table this sets every total to 0, so the totals row shows zeros
	// before the first updateData.
	initialize();
    }
/**
 * Calculates the values in the totals row, which contain totals for each column.
 */
private void calculateTotalsCol() {
	int total = 0;
	int ins = 0;
	int outs = 0;
	int actives = 0;

	Enumeration e = table.keys();
	while (e.hasMoreElements()) {
		Counter counter = (Counter)table.get(e.nextElement());
		actives += counter.actives;
		ins += counter.ins;
		outs += counter.outs;
	}

	// Example: two counters with actives 1, ins 4 and outs 0 give totals of 10, 2, 8 and 0.
	total += (ins + outs + actives);
	totals[0] = new Integer(total) ;
	totals[1] = new Integer(actives);
	totals[2] = new Integer(ins);
	totals[3] = new Integer(outs);

	return;
}
/**
 * Returns the class of values in the column index.
 * @return java.lang.Class The class of values in the column index.
 */
public Class getColumnClass(int col) {
	// When the table is empty, row 0 is the totals row, so columns 1 to 4 report Integer and
	// columns 0 and 5 report String. A null at row 0 throws here.
	return  getValueAt(0, col).getClass();
}
/**
 * Returns the number of columns in the table.
 * @return int The number of columns in the table.
 */
public int getColumnCount() {
	return columns.length;
}
/**
 * Returns a String to use as the header of the column at index.
 * @return A String to use as the header of the column at index.
 */
public String getColumnName(int col) {
    return columns[col].heading;
}
/**
 * Returns the number of rows in the table, which includes an
 * additonal row for totals.
 * @return int The number of rows in the table, plus 1 for totals.
 */
public int getRowCount() {
	return table.size()+1;
}
/**
 * Returns the value for the cell at column & row.
 * @return java.lang.Object The value for the cell at column & row.
 */
public Object getValueAt(int row, int col) {

	// The totals row is always the last index, table.size().
	if(row == table.size()){ // totals row
	    switch (col) {
			case 0:
				return mc.getMessage("TOTALS_ROW_HEADING");
			case 1:
		        return totals[0];
		 	case 2:
		        return totals[1];
			case 3:
		        return totals[2];
			case 4:
		        return totals[3];
			case 5:
		        return "";
		}
	}

	// Keys are listed again on every cell read, so the cost grows with table size, and a row can
	// map to a different key after updateData.
	Enumeration e = table.keys();
	Object[] arr = new Object[table.size()];
	int i=0;
	while (e.hasMoreElements()) {
		arr[i++] = e.nextElement();
	}

	/* The hashtable key has 2 parts, Application#Node, where the node
	 * is the one the application originated from.  Separate the
	 * application name from the node name for display in the
	 * application monitor table.
	 */
	String key = (String)arr[row];
	// Every key must contain '#': "myApp#host1:node1" gives myApp and host1:node1. Without a '#',
	// the next line calls substring(0, -1), which throws StringIndexOutOfBoundsException.
	String orignode = key.substring(key.indexOf("#")+1);
	String appname = key.substring(0, key.indexOf("#"));
	Object o = arr[row];
	Counter counter = (Counter)table.get(o);

	switch (col) {
		case 0:
		    return appname;
		case 1:
		    return new Integer(counter.actives+counter.ins+counter.outs);
		case 2:
		    return new Integer(counter.actives);
		case 3:
		    return new Integer(counter.ins);
		case 4:
		    return new Integer(counter.outs);
		case 5:
		    // The node equal to localId is shown as the LOCAL_APP_INDICATOR text instead.
		    if (orignode.equals(localId)) {
		    	orignode = mc.getMessage("LOCAL_APP_INDICATOR");
		    }
		    return orignode;
	}
	return null;
}
/**
 * Initializes the totals row.
 */
private void initialize() {
	calculateTotalsCol();
}
/**
 * Replaces the table data and recalculates the totals.
 * @param table The updated data.
 */
public void updateData(Hashtable table) {
	// The caller's Hashtable is kept by reference; later changes to it are not reflected in the
	// totals until updateData runs again.
	this.table = table;
	calculateTotalsCol();
	// An event built from the source alone marks all rows changed, so the table rereads the row
	// count and every value.
	fireTableChanged(new TableModelEvent(this));
}
}
