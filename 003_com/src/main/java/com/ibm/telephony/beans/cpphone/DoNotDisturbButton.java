/*
 * Provides a call-path button that toggles do-not-disturb through a DoNotDisturb action and shows
 * an on or off icon for the current mode. The icon is refreshed when line resource data is
 * initialized and whenever the action fires a "mode" property change. A mouse release starts a
 * CPButtonActionThread with the action before the superclass handles the release.
 */
package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.DoNotDisturb;
import com.ibm.telephony.beans.LineResourceDataEvent;
import com.ibm.telephony.beans.callpath.CPLineResource;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class DoNotDisturbButton extends com.ibm.telephony.beans.cpphone.CallPathButton implements PropertyChangeListener {
	public static final String copyright = "\u00a9 Copyright IBM Corporation 1997,2002.";
	private String[] dndOff = new String[] { "/com/ibm/telephony/beans/cpphone/Do not disturb (off) 32x32.gif" };
	private String[] dndOn = new String[] { "/com/ibm/telephony/beans/cpphone/Do not disturb (on) 32x32.gif" };

	DoNotDisturb dnd;

public DoNotDisturbButton() {
	
	this(new Frame());

}
public DoNotDisturbButton(Frame frame) {
	super(frame);
	
	try {
		setButtonText(nls.getString("DNDButtonText"));
	} catch (Exception nlse) {
		setButtonText("DND");
	}
	
	// Set the image
	setButtonImage(dndOff);

	cpa = new DoNotDisturb();
	// Same object as cpa, kept with its concrete type so getMode and addPropertyChangeListener can
	// be called.
	dnd = (DoNotDisturb) cpa;
	cpa.addActionAvailableListener(this);
	cpa.addActionStatusListener(this);
	dnd.addPropertyChangeListener(this);
}
public void lineResourceDataInitialized(LineResourceDataEvent event) {
	super.lineResourceDataInitialized(event);

	// The mode is read only after the superclass has handled initialization of the line data.
	if (dnd.getMode()) {
		setButtonImage(dndOn);
	} else {
		setButtonImage(dndOff);
	}
}
public void mouseReleased(MouseEvent me) {

	CPButtonActionThread cpbat = new CPButtonActionThread(cpa, null);
	cpbat.start();

	super.mouseReleased(me);
}
public void propertyChange(PropertyChangeEvent pce) {
	// This listener also receives events from the line resource (see setCpLineResource), but only
	// "mode" changes from dnd change the icon.
	if (pce.getSource() == dnd && pce.getPropertyName().equals("mode")) {
		if (dnd.getMode()) {
			setButtonImage(dndOn);
		} else {
			setButtonImage(dndOff);
		}
	}
}
/**
 * Sets the cpLineResource property (com.ibm.telephony.beans.callpath.CPLineResource) value.
 * @param cplr The new value for the property.
 */
public void setCpLineResource(CPLineResource cplr) {
	// cpLineResource still holds the old resource here because the superclass setter runs last, so
	// the listener moves from the old resource to the new one.
	if (cpLineResource != null) {
		cpLineResource.removePropertyChangeListener(this);
	}
	if (cplr != null) {
		cplr.addPropertyChangeListener(this);
	}
	super.setCpLineResource(cplr);
}
}
