/*
 * Makes the "last" filter button exclusive within a FilterSettingsDialog: once filterLast is
 * selected, the all and range buttons are cleared, its combo is enabled and the month, day and
 * hour range combos are disabled.
 */
package com.ibm.voicetools.analysis.app.editors;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FilterLastListener extends SelectionAdapter 
  	
{
  private final FilterSettingsDialog dialog;

  FilterLastListener( FilterSettingsDialog dialog_ )
  {
  	dialog = dialog_;
  }

	public void widgetSelected( SelectionEvent e )
	{	
	  // Deselection does nothing; the listener of the button chosen next adjusts the controls.
	  if ( dialog.filterLast.getSelection() )
	  {
	    dialog.filterAll.setSelection( false );
	    dialog.filterRange.setSelection( false );
	    
	    dialog.filterLastCombo.setEnabled( true );
	    dialog.rangeMonth1.setEnabled( false );
	    dialog.rangeMonth2.setEnabled( false );
	    dialog.rangeDay1.setEnabled( false );
	    dialog.rangeDay2.setEnabled( false );
	    dialog.rangeHour1.setEnabled( false );
	    dialog.rangeHour2.setEnabled( false );
	  }
	}
}
