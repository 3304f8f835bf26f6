/*
 * Presents a Hashtable of per-application Counter values as a Swing table, with one row per key
 * plus a trailing totals row. The constructor picks five or six localized column headings and
 * zeroes the totals. updateData swaps in a new Hashtable, recomputes the totals and notifies
 * listeners, and JTable then pulls each cell through getValueAt. Each cell lookup rebuilds the row
 * order from the Hashtable's key enumeration, so rows keep the same order only while the table is
 * unchanged.
 */
package com.ibm.telephony.directtalk.management;

import com.ibm.hursley.devtools.MessageCatalogue;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class AppStateTableModel extends AbstractTableModel {

   // Basic Lifecycle Methods
  
   public AppStateTableModel() {
	}
  
   public AppStateTableModel(String   localId, 
  	  						 boolean  withAppNode,
							 MessageCatalogue mc) {

	this.localId = localId;
	this.mc = mc;

	// Initialize the table columns

	if (withAppNode) {

	   // The sixth column shows the node each application came from, and its totals-row cell is
	   // blank.
	   columns = new Column[6];
	   columns[0] = new Column(mc.getMessage("APP_NAME_COLUMN_TITLE"));
	   columns[1] = new Column(mc.getMessage("TOTAL_COLUMN_TITLE"));
	   columns[2] = new Column(mc.getMessage("IN_CALL_COLUMN_TITLE"));
	   columns[3] = new Column(mc.getMessage("WAITING_IN_COLUMN_TITLE"));
	   columns[4] = new Column(mc.getMessage("WAITING_OUT_COLUMN_TITLE"));
	   columns[5] = new Column(mc.getMessage("ORIGINATING_APPNODE_COLUMN_TITLE"));

	} else {

	   columns = new Column[5];
	   columns[0] = new Column(mc.getMessage("APP_NAME_COLUMN_TITLE"));
	   columns[1] = new Column(mc.getMessage("TOTAL_COLUMN_TITLE"));
	   columns[2] = new Column(mc.getMessage("IN_CALL_COLUMN_TITLE"));
	   columns[3] = new Column(mc.getMessage("WAITING_IN_COLUMN_TITLE"));
	   columns[4] = new Column(mc.getMessage("WAITING_OUT_COLUMN_TITLE"));

	}

	// Computes totals from the still-empty table, giving all zeros, so the totals row and
	// getColumnClass have non-null values before the first updateData.
	initialize();

   }

   /**
    * Sums every Counter's fields into totals. For counters (2,1,0) and (3,0,4) it stores total 10,
    * actives 5, ins 1 and outs 4, in that order.
    */
   private void calculateTotalsCol() {
	int actives 	= 0,
	    ins			= 0,
	    outs		= 0,
	    total		= 0;

	// Calculate values from table

	Enumeration e = table.keys();

	while (e.hasMoreElements()) {
	   Counter ct = (Counter) table.get(e.nextElement());
	   actives += ct.actives;
	   ins += ct.ins;
	   outs += ct.outs;
	}

	total = actives + ins + outs;

	totals[0] = new Integer(total);
	totals[1] = new Integer(actives);
	totals[2] = new Integer(ins);
	totals[3] = new Integer(outs);

   }

   public Class getColumnClass(int columnIndex) {
	// Row 0 is the totals row when the table is empty, so the class comes from whichever row is
	// first.
	return getValueAt(0,columnIndex).getClass();
   }

   public int getColumnCount() {
      return columns.length;
   }

   public String getColumnName(int column) {
      return columns[column].heading;
   }

   public int getRowCount() { 
      // The extra row is the totals row, placed last at index table.size().
      return table.size() + 1;
   }

   public Object getValueAt(int row, int col) {
	
	// Calculate the totals row

	if (row == table.size()) {
	   switch (col) {
		case Column.APP_NAME : return mc.getMessage("TOTALS_ROW_HEADING");
		case Column.APP_TOTAL : return totals[0];
		case Column.APP_IN_CALL: return totals[1];
		case Column.APP_WAIT_IN: return totals[2];
		case Column.APP_WAIT_OUT : return totals[3];
		case Column.APP_APP_NODE : return "";
	   }
	}

	// Keys are of the form "appName#appNode"

	Enumeration e = table.keys();
	// Row indexes follow the Hashtable's enumeration order, which is re-read on every call.
	Object [] keys = new Object[table.size()];
	int i=0;

	while (e.hasMoreElements()) {
	   keys[i] = e.nextElement();
	   i++;
	}

	String tableKey = (String) keys[row];
	// Splits at the first '#', so "Billing#node2" gives name "Billing" and node "node2". A key
	// without '#' makes the name substring throw.
	String appNode  = tableKey.substring(tableKey.indexOf("#")+1);
	String appName  = tableKey.substring(0,tableKey.indexOf("#"));


	Counter ct = (Counter) table.get(keys[row]);

	switch (col) {
	   case Column.APP_NAME: return appName;
       case Column.APP_IN_CALL: return new Integer(ct.actives);
	   case Column.APP_WAIT_IN: return new Integer(ct.ins);
	   case Column.APP_WAIT_OUT : return new Integer(ct.outs);
       // Rows from this node show the localized local indicator instead of the node id.
       case Column.APP_APP_NODE : if (appNode.equals(localId)) {
									appNode = mc.getMessage("LOCAL_APP_INDICATOR");
								  }
						          return appNode;
	   // Each row's total uses the same sum as the totals row: actives plus ins plus outs.
	   case Column.APP_TOTAL: return new Integer(ct.actives + ct.ins + ct.outs);
       default: return null;
	}

   }

   private void initialize() {
	calculateTotalsCol();
   }
  
   public void updateData(Hashtable newTable) {
	// Keeps the caller's Hashtable itself, not a copy. Totals are recomputed only here, so later
	// changes to that table do not reach the totals row until the next call.
	table = newTable;
	calculateTotalsCol();
  	// An event with only a source marks all rows as changed, so listeners requery the row count
  	// and every cell.
  	fireTableChanged(new TableModelEvent(this));
   }
  
   // Internal State

   private Hashtable table = new Hashtable();
   /**
    * Holds total, actives, ins and outs in that order, matching the totals-row switch in
    * getValueAt.
    */
   private Integer totals [] = new Integer[4];
   Column columns[];
   private String localId;
   private MessageCatalogue mc;

   public static final String copyright =
      "Licensed Materials - Property of Example Vendor " + 
      "5648-A79" +
      " (C) Copyright Example Vendor 1998, 2001 " +
      "All Rights Reserved. US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted by GSA ADP Schedule " + 
      "Contract with Example Vendor.";
   public static final String sccsid =
   	  "@(#) " +
      "com/ibm/telephony/directtalk/management/AppStateTableModel.java, " +
      "SystemManagement, Park, Park_L030305 " +
      "SID=1.2 modified 01/07/05 11:27:19 extracted 03/03/11 20:31:57";

}
