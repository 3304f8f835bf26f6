/*
 * Makes the "all" filter button exclusive within a FilterSettingsDialog: once filterAll is
 * selected, the last and range buttons are cleared and the last-N combo and the month, day and
 * hour range combos are disabled.
 */
package com.ibm.voicetools.analysis.app.editors;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FilterAllListener extends SelectionAdapter 
  	
{
  private final FilterSettingsDialog dialog;

  FilterAllListener( FilterSettingsDialog dialog_ )
  {
  	dialog = dialog_;
  }

	public void widgetSelected( SelectionEvent e )
	{	
	  // Deselection events fall through, since the newly chosen button's listener sets the states.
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
