/*
 * On selection, stores evaluation type 1 in the breakpoint dialog under the evalType attribute
 * key, the same key the type-0 listener writes, so the last selection wins.
 */
package com.ibm.voicetools.debug.vxml.ui.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SetEvalTypeOneListener extends SelectionAdapter {
    private final VoiceXMLBreakpointPropertiesDialog dialog; 
    SetEvalTypeOneListener( VoiceXMLBreakpointPropertiesDialog theDialog ) {
        this.dialog =  theDialog;
    }
    public void widgetSelected( SelectionEvent theSelectionEvent ) {
        dialog.setAttribute( "com.ibm.voicetools.debug.vxml.model.attrib.evalType", 
                new Integer( 1 ) );
    }
}
