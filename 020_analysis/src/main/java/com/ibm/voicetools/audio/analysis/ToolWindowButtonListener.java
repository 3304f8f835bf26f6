/*
 * Forwards a button selection to the tool window's buttonPressed, using the Integer id stored as
 * the widget's data.
 */
package com.ibm.voicetools.audio.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ToolWindowButtonListener extends SelectionAdapter {
	
    private final AudioAnalysisToolWindow window;

    ToolWindowButtonListener(final AudioAnalysisToolWindow window) {
	this.window = window;
    }
    
    public void widgetSelected(SelectionEvent e) {
	window.buttonPressed(((Integer) e.widget.getData()).intValue());
    }
}
