/*
 * Forwards a button click to RawFormatDialog.buttonPressed. The button id is the Integer stored as
 * the widget's data, so each button must carry an Integer.
 */
package com.ibm.voicetools.audio.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TypedEvent;

class ButtonListener extends SelectionAdapter {

	private final RawFormatDialog owner;

	ButtonListener(RawFormatDialog owner) {
		this.owner = owner;
	}

	public void widgetSelected(SelectionEvent event) {
		owner.buttonPressed(((Integer) (((TypedEvent) event).widget).getData())
				.intValue());
	}

}
