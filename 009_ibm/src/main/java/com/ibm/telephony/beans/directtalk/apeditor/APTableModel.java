/*
 * Makes every cell of a default table model read-only, so the parameter table never opens a cell
 * editor and rows change only through model calls such as addRow and removeRow.
 */
package com.ibm.telephony.beans.directtalk.apeditor;

/**
 *<p>
 * Description:
 * Table model whose cells cannot be edited.
 *</p>
 */
public class APTableModel extends javax.swing.table.DefaultTableModel {
	
	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/apeditor/APTableModel.java, Beans, Park, updtIY51179 SID=1.3 modified 00/11/27 17:07:42 extracted 04/01/14 20:03:25";
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor Inc. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";

public boolean isCellEditable(int row, int column) {
	return false;
}
}
