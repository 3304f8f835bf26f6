/*
 * Handles clicks on the dialog's all-dates radio button. Because each radio sits in its own
 * composite, SWT does not make them exclusive, so this handler clears the other two radios by
 * hand. It also disables the period combo and all six range combos.
 */
package com.ibm.voicetools.analysis.app.editors;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FilterAllSelectionListener extends SelectionAdapter
{

    private final FilterSettingsDialog dialog;

    FilterAllSelectionListener(
        FilterSettingsDialog dialog )
    {
        this.dialog = dialog;
    }

    public void widgetSelected( final SelectionEvent e )
    {
        {

            // Acts only when the radio ends up selected. An event with it cleared changes nothing.
            if ( dialog.filterAll.getSelection() )
            {
                dialog.filterLast.setSelection( false );
                dialog.filterRange.setSelection( false );
                dialog.filterLastCombo.setEnabled( false );
                dialog.rangeMonth1.setEnabled( false );
                dialog.rangeMonth2.setEnabled( false );
                dialog.rangeDay1.setEnabled( false );
                dialog.rangeDay2.setEnabled( false );
                dialog.rangeHour1.setEnabled( false );
                dialog.rangeHour2.setEnabled( false );
            }
        }
    }
}
