/*
 * Shows five description labels stacked in one left-aligned column, in a plain 12-point sans-serif
 * font. The type passed to the constructor chooses between two resource texts for the first,
 * fourth and fifth labels, while the second and third labels are the same for every type. All text
 * comes from a resource bundle kept in a static field.
 */
package com.ibm.telephony.beans.directtalk.apeditor;

/**
 *<p>
 * Description:
 * This class displays five description labels whose wording depends on
 * the technology type.
 *</p>
 */
public class APTechDescPanel extends javax.swing.JPanel {

	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/apeditor/APTechDescPanel.java, Beans, Park, updtIY51179 SID=1.2 modified 00/11/27 17:07:44 extracted 04/01/14 20:03:28";
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor Inc. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
	
	/**
	 * Static, so a bundle passed to any instance replaces it for all of them; the no-arg
	 * constructor keeps whatever was set last.
	 */
	private static java.util.ResourceBundle resources;
	private java.awt.Font descFont = new java.awt.Font("SansSerif", java.awt.Font.PLAIN, 12);
	/**
	 * Only 3 is tested; 0, the default, and every other value select the "t" texts.
	 */
	private int type = 0;
	private javax.swing.JLabel desc1 = null;
	private javax.swing.JLabel desc2 = null;
	private javax.swing.JLabel desc3 = null;
	private javax.swing.JLabel desc4 = null;
	private javax.swing.JLabel desc5 = null;

public APTechDescPanel() {
	super();
	initialize();
}

public APTechDescPanel(java.util.ResourceBundle resources, int type) {
	super();
	this.resources = resources;
	this.type = type;
	initialize();
}
/**
 * Type 3 uses the "v" resource texts, any other type the "t" texts.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getDesc1() {

	if (desc1 == null) {
		try {
			// If no bundle was ever set, getString throws, the exception is printed, and the label
			// is still returned, without text; the other four getters behave the same way.
			desc1 = new javax.swing.JLabel();
			if(type == 3)
				desc1.setText(resources.getString("Desc1v"));
			else
				desc1.setText(resources.getString("Desc1t"));
			desc1.setFont(descFont);
			desc1.setForeground(java.awt.Color.black);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return desc1;
}

private javax.swing.JLabel getDesc2() {

	if (desc2 == null) {
		try {
			desc2 = new javax.swing.JLabel();
			desc2.setText(resources.getString("Desc2"));
			desc2.setForeground(java.awt.Color.black);
			desc2.setFont(descFont);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return desc2;
}

private javax.swing.JLabel getDesc3() {

	if (desc3 == null) {
		try {
			desc3 = new javax.swing.JLabel();
			desc3.setText(resources.getString("Desc3"));
			desc3.setForeground(java.awt.Color.black);
			desc3.setFont(descFont);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return desc3;
}

private javax.swing.JLabel getDesc4() {

	if (desc4 == null) {
		try {
			desc4 = new javax.swing.JLabel();
			if(type == 3)
				desc4.setText(resources.getString("Desc4v"));
			else
				desc4.setText(resources.getString("Desc4t"));
			desc4.setForeground(java.awt.Color.black);
			desc4.setFont(descFont);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return desc4;
}

private javax.swing.JLabel getDesc5() {

	if (desc5 == null) {
		try {
			desc5 = new javax.swing.JLabel();
			if(type == 3)
				desc5.setText(resources.getString("Desc5v"));
			else
				desc5.setText(resources.getString("Desc5t"));
			desc5.setForeground(java.awt.Color.black);
			desc5.setFont(descFont);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return desc5;
}

private void handleException(java.lang.Throwable exception) {
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}

private void initialize() {

	this.setLayout(new java.awt.GridBagLayout());

	java.awt.GridBagConstraints mainVC = new java.awt.GridBagConstraints();
	// Only gridy changes between adds, placing desc1 to desc5 in rows 0 to 4, all anchored to the
	// left.
	mainVC.anchor = java.awt.GridBagConstraints.WEST;
	add(getDesc1(), mainVC);

	mainVC.gridy = 1;
	add(getDesc2(), mainVC);

	mainVC.gridy = 2;
	add(getDesc3(), mainVC);

	mainVC.gridy = 3;
	add(getDesc4(), mainVC);

	mainVC.gridy = 4;
	add(getDesc5(), mainVC);
}
}
