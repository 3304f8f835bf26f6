/*
 * On selection, stores evaluation type 0 in the breakpoint dialog under the same evalType key that
 * the type-1 listener writes, so the last selection wins.
 */
package com.ibm.voicetools.debug.vxml.ui.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SetEvalTypeZeroListener extends SelectionAdapter {
    private final VoiceXMLBreakpointPropertiesDialog dialog;
    SetEvalTypeZeroListener( VoiceXMLBreakpointPropertiesDialog theDialog ) {
        this.dialog = theDialog;
    }
    public void widgetSelected( SelectionEvent theSelectionEvent ) {
        dialog.setAttribute( "com.ibm.voicetools.debug.vxml.model.attrib.evalType",
                new Integer( 0 ) );
    }
}
