/*
 * Lays out a line selector bean for one line resource beside two read-only text fields, and
 * mirrors the selector's line status and call data into those fields. The constructor binds the
 * selector to the resource and select manager, then registers this panel as its property listener.
 * propertyChange copies new values across, and cleanUpAssociations undoes the binding.
 */
import com.ibm.telephony.beans.callpath.CPLineResource;
import com.ibm.telephony.beans.cpphone.LineSelector;
import com.ibm.telephony.beans.cpphone.SelectManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.TextField;

/**
 * This class is to manage the line selector and text areas for 
 * a line resource.
 */

public class LineView extends Panel
	implements java.io.Serializable,
			   java.beans.PropertyChangeListener {

//***************
//* Constructor *
//***************

	public LineView(CPLineResource lineResource, SelectManager selectMgr, Font tfFont) {
		cplr=lineResource;
		sm=selectMgr ;
		java.awt.GridBagLayout gridbag = new java.awt.GridBagLayout();
		setLayout(gridbag);

		// The size is summed by hand: the selector's 50x50 plus 30 padding gives 80 by 80, then
		// 235 more width for the text column gives 315 by 80.
		Dimension viewSize = new Dimension(0, 0);

		lineSelector = new LineSelector();
		lineSelector.setFont(tfFont);
		lineSelector.setClipText(1);
		lineSelector.setEnablePreviewCall(true);

		// A null resource or manager leaves the selector unbound; cleanUpAssociations checks the
		// same fields before unbinding.
		if (lineResource != null)
			lineSelector.setCpLineResource(lineResource);

		if (sm != null)
			lineSelector.setSelectManager(sm);

		lineSelector.setSize(50,50);

		// The selector spans two columns and two rows on the left, so both text fields in column 2
		// sit beside it on rows 0 and 1.
		GridBagConstraints c = new GridBagConstraints();
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets(5,10,0,5);
		c.gridx=0;
		c.gridy=0;
		c.gridwidth=2;
		c.gridheight=2;
		c.anchor = GridBagConstraints.WEST;
		gridbag.setConstraints(lineSelector, c);
		add(lineSelector);
		viewSize.width = lineSelector.getSize().width + 30;
		viewSize.height = lineSelector.getSize().height + 30;

		lineStatusArea = new TextField(30);
		lineStatusArea.setFont(tfFont);
		lineStatusArea.setEditable(false);
		lineStatusArea.setForeground(Color.white);
		lineStatusArea.setBackground(Color.blue);
		// Seeded from the selector now, because later values arrive only through property change
		// events registered below.
		lineStatusArea.setText(lineSelector.getLineStatusText());

		GridBagConstraints c1 = new GridBagConstraints();
		c1.fill = GridBagConstraints.BOTH;
		c1.insets = new Insets(5,0,0,0);
        c1.gridx=2;
		c1.gridy=0;
		c1.gridwidth=GridBagConstraints.REMAINDER;
		c1.gridheight=1;
		gridbag.setConstraints(lineStatusArea,c1);
		add(lineStatusArea);
		viewSize.width = viewSize.width +235;

		callDataArea = new TextField(30);
		callDataArea.setFont(tfFont);
		callDataArea.setEditable(false);
		callDataArea.setForeground(Color.white);
		callDataArea.setBackground(Color.blue);
		GridBagConstraints c2 = new GridBagConstraints();
		c2.fill = GridBagConstraints.BOTH;
		c2.gridx=2;
		c2.gridy=1;
		c2.gridwidth=GridBagConstraints.REMAINDER;
		c2.gridheight=1;
		gridbag.setConstraints(callDataArea,c2);
		add(callDataArea);

		// Registered after both text fields exist, since propertyChange writes into them.
		lineSelector.addPropertyChangeListener(this);
		setSize(viewSize);
	}

//*************
//* handler *
//*************

	public void cleanUpAssociations()
	{
		// sm is left set here while cplr is cleared, so a second call would unbind the manager
		// again.
		if (lineSelector != null) {
			if (cplr!=null)
				lineSelector.setCpLineResource(null);
			if (sm!=null)
				lineSelector.setSelectManager(null);
			lineSelector.removePropertyChangeListener(this);
		}
		cplr=null;
	}

	public void propertyChange(java.beans.PropertyChangeEvent event)
	{
		// Only events from this panel's own selector are handled, and the new value is cast to
		// String.
		if( event.getSource() == lineSelector ) {
			if( event.getPropertyName().equals("lineStatusText") )
				lineStatusArea.setText((String)event.getNewValue());
			if( event.getPropertyName().equals("applicationCallData") )
				callDataArea.setText((String)event.getNewValue());

		}
	}

//**********************
//* Global Definitions *
//**********************

	private CPLineResource 	cplr = null;
	private SelectManager	sm	= null;
	/**
	 * Transient, so after deserialization the selector and both text fields are null.
	 */
	private transient LineSelector lineSelector = null;
	public transient TextField lineStatusArea = null;
	public transient TextField	callDataArea = null ;
}
