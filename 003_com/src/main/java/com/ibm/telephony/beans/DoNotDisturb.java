/*
 * A feature action that toggles do-not-disturb on a line resource. The current mode is read from
 * the PhoneResource. performAction asks the resource to set the opposite of the cached mode.
 * propertyChange keeps the availability and mode in step when the resource reports a DND change.
 */
package com.ibm.telephony.beans;

import java.beans.PropertyChangeEvent;

public class DoNotDisturb extends SimpleFeatureAction {
	
	public final static String copyright = Copyright.SHORT_STRING;
	public final static int ID = 213;

	public int getID() {
		return ID;
	}
	public boolean getMode() {
		// Requires fieldLineResource to be a PhoneResource, since it is cast without a check. The
		// read also refreshes the cached fieldMode.
		fieldMode = ((PhoneResource)fieldLineResource).getDND();
		return fieldMode;
	}
	protected boolean performAction(LineResource lineResource) {
		boolean result = false;
		// The cached mode decides the request: if fieldMode is false, setDND is asked for true.
		boolean toggledState = ! fieldMode;
		// For any other resource type, false is returned without a request.
		if (lineResource instanceof PhoneResource) {
			if (((PhoneResource)lineResource).setDND(this, toggledState)) {
				result = true;
			}
		}
		return result;
	}
	/**
	 * When the DND property of my resource changes, update the
	 * availability and the mode.
	 */
    public void propertyChange(PropertyChangeEvent event) {
		// Only DND changes from this action's own resource are handled; other events are ignored.
		if (event.getSource() == fieldLineResource
			&& event.getPropertyName().equals("DND")) {
			// Availability is recomputed before the mode is updated. The new value must be a
			// Boolean for the unboxing on the next line.
			determineAvailability();
			setMode(((Boolean)event.getNewValue()).booleanValue());
		}
    }
}
