/*
 * Carries a menu notification from a source to a MenuListener. Depending on the constructor, it
 * holds a connection, a completion code or both, which are handed to ActionStatusEvent. Only the
 * four-argument constructor records which kind of input selected the item and the selector text
 * that matched. With the other constructors, getInputReceived returns 0 and getSelector returns
 * null.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;

// File Name=com/ibm/telephony/beans/directtalk/MenuEvent.java
public class MenuEvent extends ActionStatusEvent {

	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/MenuEvent.java, Beans, Park, updtIY51179 SID=1.7 modified 98/06/25 10:10:56 extracted 04/01/14 20:02:49";
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	/**
	 * Stays 0 unless the selection constructor sets it. MenuItem.selected passes 4 for key input
	 * and 5 for spoken input.
	 */
	private int inputReceived = 0; // default
	private String selector = null;

	// for MENUITEM_SELECTED event
	public MenuEvent( Object source, ConnectionItem conn, int _inputReceived, String _selector ) {
		super( source, conn );
		inputReceived = _inputReceived;
		// Holds selectorKey.toString() for key input or the selector word for spoken input, so it
		// may be null when no word was ever set.
		selector = _selector; // selector word or key string
	}

	public MenuEvent( Object source, CompletionCode rc ) {
		super( source, rc );
	}

	public MenuEvent( Object source, ConnectionItem conn ) {
		super( source, conn );
	}

	public MenuEvent( Object source, ConnectionItem conn, CompletionCode rc ) {
		super( source, conn, rc );
	}

	public int getInputReceived() {
		return inputReceived;
	}

	public String getSelector() {
		return selector;
	}

}
