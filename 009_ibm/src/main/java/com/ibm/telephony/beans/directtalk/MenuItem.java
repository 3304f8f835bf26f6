/*
 * Represents one choice in a caller menu: a message to play, a key string and a spoken word that
 * select it, and an enabled flag. Listeners register through addMenuListener. When code calls
 * selected with a connection and an input kind, the item builds a MenuEvent carrying the matching
 * selector and passes it to each non-null registered listener. A single trace listener, shared by
 * every instance, is set up when the class loads, and it is switched on only if the trace.option
 * system property is present.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.media.MediaType;
import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.TraceSupport;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.Vector;

// File Name=com/ibm/telephony/beans/directtalk/MenuItem.java
public class MenuItem implements Serializable {

	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/MenuItem.java, Beans, Park, updtIY51179 SID=1.16 modified 01/10/18 15:53:27 extracted 04/01/14 20:02:42";
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";

	// trace support
	protected static TraceListener tl = null;

	static {
		// create trace listener
		if (tl == null) {
			// If create rejects the name with IllegalArgumentException, the listener already
			// registered under that name is fetched instead.
			try {
				tl = com.ibm.telephony.directtalk.TraceListener.create("MEDIA_BEAN");
			} catch (IllegalArgumentException iae) {
				tl = com.ibm.telephony.directtalk.TraceListener.getByName("MEDIA_BEAN");
			} catch (UnknownHostException uhe) {
				uhe.printStackTrace();
				// A host lookup failure stops the whole JVM with status 1, not just the loading of
				// this class.
				System.exit(1);
			}

			// enable trace when the trace.option property is set
			if (System.getProperty("trace.option") != null) {
				tl.setEnabled(true);
				// Integer.getInteger falls back to 2 when the property is not a valid integer. For
				// example, -Dtrace.option=5 gives level 5 and -Dtrace.option=abc gives level 2.
				Integer traceOpt = Integer.getInteger("trace.option", 2);
				tl.setTraceLevel(traceOpt.intValue());
			}
		}
	} // END static

	/**
	 * Created on the first add. Because it is transient, a deserialized item starts with no
	 * listeners.
	 */
	protected transient Vector aMenuListener = null;

	private MediaType message = null;
	/**
	 * Starts as a default KeyString, so selected can call toString on it before any setter has
	 * run.
	 */
	private KeyString selectorKey = new KeyString();
	private String selectorWord = null;
	private boolean enabled = true;

	public MenuItem() {
	}

	public synchronized void addMenuListener(MenuListener listener) {
		if (aMenuListener == null) {
			aMenuListener = new Vector();
		}
		aMenuListener.addElement(listener);
	}

	protected void fireMenuItemSelected(MenuEvent e) {
		if (aMenuListener == null) {
			return;
		}
		// Walking a copy lets a listener add or remove listeners from inside menuItemSelected
		// without changing the list being iterated.
		Vector list = (Vector) aMenuListener.clone();
		
		// ensure all trace messages are protected.
		if (tl.enabled) { TraceSupport.t(1, this, "Event raised. -MenuItemSelected- (" + list.size() + " listeners)", tl); }

		for (int i = 0, count = list.size(); i < count; i++) {
			MenuListener listener = (MenuListener) list.elementAt(i);
			if (listener != null) {
				listener.menuItemSelected(e);
			}
		}
	}

	public boolean getEnabled() {
		return enabled;
	}

	/**
	 * Returns the internal Vector itself, or null if no listener has ever been added.
	 */
	public Vector getMenuListeners() {
		return aMenuListener;
	}

	public MediaType getMessage() {
		return message;
	}

	public KeyString getSelectorKey() {
		return selectorKey;
	}

	public String getSelectorWord() {
		return selectorWord;
	}

	public synchronized void removeMenuListener(MenuListener listener) {
		if (aMenuListener == null) {
			return;
		}
		aMenuListener.removeElement(listener);
	}

	/**
	 * Only input kinds 4 (key) and 5 (spoken) fire an event. Any other value fires nothing but
	 * still records the exit trace.
	 */
	public void selected(ConnectionItem conn, int inputReceived) {
		switch (inputReceived) {
		case 4: // key input
			// The key string is converted at fire time, so a key set later with setSelectorKey is
			// the one reported.
			fireMenuItemSelected(new MenuEvent(this, conn, inputReceived, selectorKey.toString()));
			break;
		case 5: // spoken input
			fireMenuItemSelected(new MenuEvent(this, conn, inputReceived, selectorWord));
			break;
		}
		
		// ensure all trace messages are protected.
		if (tl.enabled){ TraceSupport.x(2, this, "selected", tl); }
	}

	public void setEnabled(boolean _enabled) {
		enabled = _enabled;
	}

	public void setMessage(MediaType media) {
		message = media;
	}

	public void setSelectorKey(KeyString key) {
		selectorKey = key;
	}

	public void setSelectorWord(String word) {
		selectorWord = word;
	}

}
