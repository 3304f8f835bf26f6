/*
 * Forwards a radio button selection to the tool window's radioSelected, using the Integer id
 * stored as the widget's data.
 */
package com.ibm.voicetools.audio.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToolWindowRadioListener extends SelectionAdapter {

    private final AudioAnalysisToolWindow window;

    ToolWindowRadioListener(final AudioAnalysisToolWindow window) {
	this.window = window;
    }
    
    public void widgetSelected(SelectionEvent e) {
	window.radioSelected(((Integer) e.widget.getData()).intValue());
    }
}
