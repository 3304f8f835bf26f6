/*
 * Makes the "range" filter button exclusive within a FilterSettingsDialog: once filterRange is
 * selected, the all and last buttons are cleared, the last-N combo is disabled and the month, day
 * and hour combos are enabled.
 */
package com.ibm.voicetools.analysis.app.editors;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FilterRangeListener extends SelectionAdapter 	
{
  private final FilterSettingsDialog dialog;

  FilterRangeListener( FilterSettingsDialog dialog_ )
  {
  	dialog = dialog_;
  }

	public void widgetSelected( SelectionEvent e )
	{	
	  if ( dialog.filterRange.getSelection() )
	  {
	    dialog.filterAll.setSelection( false );
	    dialog.filterLast.setSelection( false );
	    
	    dialog.filterLastCombo.setEnabled( false );
	    // The year text fields are not touched here; only the combos change state.
	    dialog.rangeMonth1.setEnabled( true );
	    dialog.rangeMonth2.setEnabled( true );
	    dialog.rangeDay1.setEnabled( true );
	    dialog.rangeDay2.setEnabled( true );
	    dialog.rangeHour1.setEnabled( true );
	    dialog.rangeHour2.setEnabled( true );
	  }
	}		  
}
