/*
 * On selection, switches the breakpoint dialog into condition mode: the condition widgets become
 * usable, the variable-name widget is disabled, and the OK button state is re-checked.
 */
package com.ibm.voicetools.debug.vxml.ui.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConditionEnableListener extends SelectionAdapter {
    private final VoiceXMLBreakpointPropertiesDialog dialog; 
    ConditionEnableListener( VoiceXMLBreakpointPropertiesDialog theDialog ) {
        this.dialog = theDialog;
    }
    public void widgetSelected( SelectionEvent theSelectionEvent ) {
        // Each widget is null-checked because the dialog may not have created it.
        if( dialog.condition != null )
            dialog.condition.setEnabled( true );
        if( dialog.bCondOnTrue != null )
            dialog.bCondOnTrue.setEnabled( true );
        if( dialog.bCondOnMod != null )
            dialog.bCondOnMod.setEnabled( dialog.fHasVariables );
        if( dialog.varName != null )
            dialog.varName.setEnabled( false );
        dialog.updateOKButtonStatus();    
    }
}
