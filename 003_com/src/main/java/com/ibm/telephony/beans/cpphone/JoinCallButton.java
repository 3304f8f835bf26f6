/*
 * Merges two calls into a conference when the button is released outside design time, by running
 * its ConferenceCall action on a separate thread. The constructor creates the ConferenceCall,
 * stores it in both cpa and cc, and registers the button as its action-available and action-status
 * listener. When the user is to be prompted and either connection list has more than one entry, a
 * MultipleConnectionDialog is shown. The two index fields are read after the dialog closes, and
 * are the state this button shares with it.
 */
package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.ConferenceCall;
import com.ibm.telephony.beans.ConnectionItem;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.beans.Beans;

/**
 * Call Path Button that joins two calls into a conference call.
 */

public class JoinCallButton 
	extends CallPathButton
{
	// Attributes

	private ConferenceCall cc;
	/**
	 * Position in the usable-connection array picked through the dialog; -1 means nothing has been
	 * picked.
	 */
	private int usableConnectionIndex;
	private int associatedConnectionIndex;
	
	public static final String copyright = "© Copyright IBM Corporation 1997,2002.";

	
	// Constructor	
	public JoinCallButton() 
	{
		this(new Frame());
	}

	
	public JoinCallButton(Frame invisibleFrame) 
	{
		super(invisibleFrame);

		try
        {
            // If the text lookup throws, the English label is used instead.
            this.setButtonText(nls.getString("JoinCallButtonText"));
        }
        catch (Exception e)
        {
        	this.setButtonText("Join");
        }

		String [] s = {"/com/ibm/telephony/beans/cpphone/Conference call 32x32.gif"};
		setButtonImage(s);
		cpa = new ConferenceCall();
		((ConferenceCall)cpa).addActionAvailableListener(this);
		((ConferenceCall)cpa).addActionStatusListener(this);
		// A typed alias of cpa, so later calls need no cast.
		cc = (ConferenceCall)cpa;
	}
		
	public int getAssociatedConnectionIndex() {
		return this.associatedConnectionIndex;
	}

	
	public int getUsableConnectionIndex() {
		return this.usableConnectionIndex;
	}
	

	// Superclass overrides
	
	public void mouseReleased(MouseEvent e) 
	{
		if (!(Beans.isDesignTime()))
		{
			ConnectionItem[] connections = null;
			ConnectionItem[] associatedConnections = null;

			if (getPromptUser())
			{
				connections = cc.getUsableConnectionItems();
				associatedConnections = cc.getUsableAssociatedConnectionItems();
	
				if (connections.length > 1 || associatedConnections.length > 1)
				{
		            String connectionDialogTitle;
			        try
			        {
			            connectionDialogTitle = nls.getString("ConnectionDialogTitle");
			        }
			        catch (Exception ee)
			        {
			        	connectionDialogTitle = "Connections";
			        }
	
					// Resetting both indexes to -1 lets the check after show() tell whether a pick
					// was made; without it, a stale index from an earlier prompt would pass.
					this.setUsableConnectionIndex(-1);
					this.setAssociatedConnectionIndex(-1);
					
					// the dialog stores the selected indexes back on this button
					MultipleConnectionDialog dialog = new MultipleConnectionDialog(this.invisibleFrame_,
							connectionDialogTitle, connections, associatedConnections);
					dialog.setJoinCallButton(this);
					dialog.show();
					// If either index is still -1, the handler calls itself again, which re-reads
					// both lists and shows the dialog again. The return stops the outer call from
					// starting a second action thread or calling super twice.
					if (this.getUsableConnectionIndex() == -1 || this.getAssociatedConnectionIndex() == -1)
					{
						// no call has been chosen yet; keep prompting until one is
						this.mouseReleased(e);
						return;
					}
					else
					{
						ConnectionItem usableConnectionItem = connections[this.getUsableConnectionIndex()];
						cc.setConnectionToUse(usableConnectionItem);
						ConnectionItem associatedConnectionItem = associatedConnections[this.getAssociatedConnectionIndex()];
						cc.setAssociatedConnectionToUse(associatedConnectionItem);
					}
				}
			}
				
			// If prompting is off, or neither list has more than one entry, no connection is set
			// here before the action thread runs.
			Thread thread = new CPButtonActionThread(this.cpa, null);
			thread.start();
		}
		super.mouseReleased(e);
	}
	

	// Attribute handlers
	
	public void setAssociatedConnectionIndex(int associatedConnectionIndex) {
		this.associatedConnectionIndex = associatedConnectionIndex;
	}
	

	public void setUsableConnectionIndex(int usableConnectionIndex) {
		this.usableConnectionIndex = usableConnectionIndex;
	}

	
}
