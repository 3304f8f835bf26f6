/*
 * Builds a four-tab editor over one ApplicationProperties object and relays property changes from
 * its tabs. initialize loads the shared resource bundle, and adding the tabbed pane then makes the
 * lazy getters build each page and the editor panel inside it. Each panel gets the properties
 * object or one of its parts, plus the bundle. Once all panels exist, the notebook registers
 * itself as their listener and re-fires every change it hears as its own. setApplicationProperties
 * drops every built component and runs the same build again for the new object.
 */
package com.ibm.telephony.beans.directtalk.apeditor;

import com.ibm.telephony.beans.directtalk.ApplicationProperties;

/**
 *<p>
 * Description:
 * Tabbed notebook holding the general, parameters, speech recognition
 * and text-to-speech panels of the application properties editor.
 *</p>
 */
public class APNotebook extends javax.swing.JPanel implements java.beans.PropertyChangeListener {
	
	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/apeditor/APNotebook.java, Beans, Park, updtIY51179 SID=1.6 modified 00/11/27 17:07:38 extracted 04/01/14 20:03:25";
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor Inc. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Inc.";
	
	private javax.swing.JTabbedPane tabbedPane = null;
	private com.ibm.telephony.beans.directtalk.apeditor.APGeneralPanel generalPanel = null;
	private javax.swing.JPanel page = null;
	private com.ibm.telephony.beans.directtalk.apeditor.APParamsPanel paramPanel = null;
	private com.ibm.telephony.beans.directtalk.apeditor.APTechnology recoPanel = null;
	private com.ibm.telephony.beans.directtalk.apeditor.APTechnology ttsPanel = null;
	private javax.swing.JPanel page1 = null;
	private javax.swing.JPanel page2 = null;
	private javax.swing.JPanel page3 = null;
	private javax.swing.JPanel page4 = null;
	/**
	 * Listeners are added here and to the component's own list, but propertyChange fires through
	 * the component's list.
	 */
	private transient java.beans.PropertyChangeSupport apnPropertyChange = new java.beans.PropertyChangeSupport(this);
	/**
	 * Static, so every notebook shares the bundle last loaded by initialize; it must be set before
	 * any getter below runs, since the tab titles and panel constructors read it.
	 */
	private static java.util.ResourceBundle resources;
	/**
	 * Default for the no-arg constructor; the other constructor and setApplicationProperties
	 * replace it but never leave it null.
	 */
	private ApplicationProperties ap = new ApplicationProperties();

public APNotebook() {
	super();
	initialize();
}
/**
 * Builds the notebook for the given properties; null is replaced by
 * an empty ApplicationProperties.
 */
public APNotebook(ApplicationProperties ap) {
	super();

	this.ap = ap;
	if(this.ap == null)
		this.ap = new ApplicationProperties();

	initialize();
}

public synchronized void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {

	if (apnPropertyChange != null)
		apnPropertyChange.addPropertyChangeListener(listener);
	super.addPropertyChangeListener(listener);
}

private APGeneralPanel getGeneralPanel() {

	if (generalPanel == null) {
		try {
			// On failure the exception is only printed and the field stays null, so a later call
			// tries again.
			generalPanel = new APGeneralPanel(ap, resources);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return generalPanel;
}

private APParamsPanel getParamPanel() {

	if (paramPanel == null) {
		try {
			paramPanel = new APParamsPanel(ap.getParameters(), resources);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return paramPanel;
}

private javax.swing.JTabbedPane getTabbedPane() {

	if (tabbedPane == null) {
		try {
			tabbedPane = new javax.swing.JTabbedPane();
			// Sized from the notebook's current size: for 500 by 400 the pane gets x 10, y 20,
			// width 480 and height 380.
			tabbedPane.setBounds(10, 20, this.getSize().width-20, this.getSize().height-20);
			// Tabs take indices 0 to 3 in this order; titles come from the bundle, so a missing
			// key throws, handleException prints it, and the pane keeps only the tabs inserted
			// before it.
			tabbedPane.insertTab(resources.getString("General"), null, getPage1(), null, 0);
			tabbedPane.insertTab(resources.getString("Parameters"), null, getPage2(), null, 1);
			tabbedPane.insertTab(resources.getString("Speech_Recognition"), null, getPage3(), null, 2);
			tabbedPane.insertTab(resources.getString("Text-to-Speech"), null, getPage4(), null, 3);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return tabbedPane;
}

private javax.swing.JPanel getPage1() {

	if (page1 == null) {
		try {
			page1 = new javax.swing.JPanel();
			page1.setLayout(new java.awt.GridBagLayout());
			// The inner getPage1 call returns the page just assigned, so it does not recurse
			// further; the general panel is built here on first use.
			getPage1().add(getGeneralPanel());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return page1;
}

private javax.swing.JPanel getPage2() {

	if (page2 == null) {
		try {
			page2 = new javax.swing.JPanel();
			page2.setLayout(new java.awt.GridBagLayout());
			getPage2().add(getParamPanel());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return page2;
}

private javax.swing.JPanel getPage3() {

	if (page3 == null) {
		try {
			page3 = new javax.swing.JPanel();
			page3.setLayout(new java.awt.GridBagLayout());
			getPage3().add(getRecoPanel());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return page3;
}

private javax.swing.JPanel getPage4() {

	if (page4 == null) {
		try {
			page4 = new javax.swing.JPanel();
			page4.setLayout(new java.awt.GridBagLayout());
			getPage4().add(getTTSPanel());
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return page4;
}

private APTechnology getRecoPanel() {

	if (recoPanel == null) {
		try {
			// The speech recognition and text-to-speech tabs share the APTechnology class and
			// differ only in which definitions of the properties object they are given.
			recoPanel = new APTechnology(ap.getRecoDefinitions(), resources);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return recoPanel;
}

private APTechnology getTTSPanel() {

	if (ttsPanel == null) {
		try {
			ttsPanel = new APTechnology(ap.getTTSDefinitions(), resources);
		} catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ttsPanel;
}
/**
 * Prints uncaught exceptions of the panel builders to standard output.
 *
 * @param exception java.lang.Throwable
 */
private void handleException(java.lang.Throwable exception) {
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}

private void initialize() {

	this.setLayout(new java.awt.GridBagLayout());

	// Loaded before the tabbed pane is built, because every tab title and panel constructor reads
	// this bundle.
	resources = java.util.ResourceBundle.getBundle("com.ibm.telephony.beans.directtalk.apeditor.ApplicationPropertiesResources");

	java.awt.GridBagConstraints mainGC = new java.awt.GridBagConstraints();

	mainGC.insets = new java.awt.Insets(10, 10, 10, 10);

	// Building the tabbed pane builds all four pages and their panels, which is why the four
	// fields below are set by the time they are used.
	add(getTabbedPane(), mainGC);

	// If a panel failed to build, its field is still null here and this call throws.
	generalPanel.addPropertyChangeListener(this);
	paramPanel.addPropertyChangeListener(this);
	recoPanel.addPropertyChangeListener(this);
	ttsPanel.addPropertyChangeListener(this);
}
/**
 * Forwards property changes of the contained panels to this notebook's listeners.
 * @param event java.beans.PropertyChangeEvent
 */
public void propertyChange(java.beans.PropertyChangeEvent event) {

	// Re-fired with this notebook as source; JComponent drops the event when old and new values
	// are equal and both non-null, so an event with a null old value always passes.
	firePropertyChange(event.getPropertyName(), event.getOldValue(), event.getNewValue());
}

public synchronized void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
	
	apnPropertyChange.removePropertyChangeListener(listener);
	super.removePropertyChangeListener(listener);
}

public void setApplicationProperties(com.ibm.telephony.beans.directtalk.ApplicationProperties ap) {

	// The panels were given the earlier object when they were built, so they are built again for
	// this one, null being replaced as in the constructor.
	this.ap = ap;
	if(this.ap == null)
		this.ap = new ApplicationProperties();
	// Removing the old tabbed pane and nulling every cached field makes the lazy getters in
	// initialize build fresh panels bound to the new object.
	removeAll();
	tabbedPane = null;
	generalPanel = null;
	paramPanel = null;
	recoPanel = null;
	ttsPanel = null;
	page1 = null;
	page2 = null;
	page3 = null;
	page4 = null;
	initialize();
	// Lays the container out again now that its only child has been replaced.
	revalidate();
}
}
