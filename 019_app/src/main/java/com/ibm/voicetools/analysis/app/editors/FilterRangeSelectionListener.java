/*
 * Handles clicks on the dialog's range radio button. It clears the other two radios by hand,
 * because radios in separate composites are not exclusive. It disables the period combo and
 * enables the six range combos.
 */
package com.ibm.voicetools.analysis.app.editors;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FilterRangeSelectionListener extends SelectionAdapter
{

    private final FilterSettingsDialog dialog;

    FilterRangeSelectionListener(
        FilterSettingsDialog dialog )
    {
        this.dialog = dialog;
    }

    public void widgetSelected( final SelectionEvent e )
    {
        {

            // Nothing happens unless the radio is selected after the click.
            if ( dialog.filterRange.getSelection() )
            {
                dialog.filterAll.setSelection( false );
                dialog.filterLast.setSelection( false );
                dialog.filterLastCombo.setEnabled( false );
                // Enables the start and end month, day and hour combos, which validate will read
                // back.
                dialog.rangeMonth1.setEnabled( true );
                dialog.rangeMonth2.setEnabled( true );
                dialog.rangeDay1.setEnabled( true );
                dialog.rangeDay2.setEnabled( true );
                dialog.rangeHour1.setEnabled( true );
                dialog.rangeHour2.setEnabled( true );
            }
        }
    }
}
