package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.AgentItem;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ResourceBundle;

/**
 This class is the Agent View for the ACD Monitor component. 
 */
public class ACDMonAgentView extends Dialog implements java.io.Serializable, WindowListener
{  
	/** Copyright Statement */
	public static final String copyright =  "© Copyright IBM Corporation 1997,2002." ; 
	/** Object containing all non-visual agent data */ 
	transient  private AgentItem[] agentItems;
	/** Column text for display */ 
	transient   protected String tName, tExt, tAgentID, tState, tDuration;
	
	transient   private Graphics offScrnGraphics;
	transient   private Image offScrnImg;
	transient   private Dimension offScrnSize;

	/** Display font, duration text, list components and column widths */      
	transient  Font f;
	transient   String duration;
	transient  java.awt.List lLine;
	transient   Label tLine;
	transient  String blankString;
	transient   int lBlankString,lName, lThisName,lExt, lThisExt;
	transient   int lAgentID,lThisAgentID, lState, lThisState;
	transient   int lDuration, lThisDuration;
	transient   boolean windowOpen;

	transient  ResourceBundle nls;

	/** Represents a visual window which displays Agent View details.
		@param prnt         The parent Frame of this object.
		@param title        The title of this window.
		@param modal        True for a modal window.  False for non-modal.
		@param nls          The NLS resource bundle to display in the proper language.
	*/
	public ACDMonAgentView(Frame prnt, String title, boolean modal, ResourceBundle nls)
	{
		// The listener must be registered here: updateLists draws nothing until windowActivated
		// sets windowOpen.
		super(prnt,title,modal);

		addWindowListener(this);
		setLocation(300, 100);
		setSize(500, 200);
		offScrnImg = null;
		offScrnSize = null;
		offScrnGraphics = null;
		windowOpen = false;
		
		this.nls = nls;

		setResizable(true);	

		// If the bundle lacks a key, or nls is null, all five headers fall back to fixed English
		// text.
		try {
		   tName = this.nls.getString("ACDName");
		   tExt = this.nls.getString("ACDExt");
		   tAgentID = this.nls.getString("ACDAgentID");
		   tState = this.nls.getString("ACDState");
		   tDuration = this.nls.getString("ACDDuration");
		} catch (Exception ex) {
		   tName = "Extension";
		   tExt = "ACD";
		   tAgentID = "Agent ID";
		   tState = "State";
		   tDuration = "Duration";
		}

		// initLists pads every row's duration to this placeholder, not to the agent's real time.
		duration = "0";
		lLine = new java.awt.List();	// list of values
		tLine = new Label();			// list of category names
		tLine.setFont(new Font("courier", Font.BOLD, 15));
		// Thirty blanks used for padding. A pad of width - length + 3 must not exceed 30, so any
		// column wider than 27 characters makes substring throw.
		blankString = "                              ";
		lBlankString=blankString.length();
		lName = 0; 
		lThisName = 0; 
		lExt = 0; 
		lThisExt = 0;
		lAgentID = 0; 
		lThisAgentID = 0; 
		lState = 0; 
		lThisState = 0; 
		lDuration = 0; 
		lThisDuration = 0;

		// Runs while agentItems is still null, so at this point it builds only the header row and
		// the layout.
		initLists();
	}
	
	/**
	 * Receives an array of {@link AgentItem} objects and updates the Agent View GUI.
	 *         @param aI            AgentItem[] array of agents to list and details for each
	 */
	public void changeAgentInQueue(AgentItem[] aI)
	{
		// A null array keeps the previous agents; see refresh.
		updateLists(aI);
	}

	/** Returns a String version of the AgentItem state.
		@param    state object from {@link AgentItem#getState()}
	    @return String text for the agents state (Ready, Logged in, etc.)
	 */
	public String convertAgentItemState(int state)
	{
		// States 0 to 7 map to display text; any other value returns an empty string. A failed
		// bundle lookup switches to the English table below.
		try {
			switch(state)
			{
				case 0:
				{
					return nls.getString("ACDStateUnknown");
				}
				case 1:
				{
					return nls.getString("ACDStateLoggedIn");
				}
				case 2:
				{
					return nls.getString("ACDStateLoggedOut");
				}
				case 3:
				{
					return nls.getString("ACDStateNotReady");
				}
				case 4:
				{
					return nls.getString("ACDStateReady");
				}
				case 5:
				{
					return nls.getString("ACDStateWorking");
				}
				case 6:
				{
					return nls.getString("ACDStateWorkReady");
				}
				case 7:
				{
					return nls.getString("ACDStateBusy");
				} 
			}
		} catch (Exception ex) { 
				switch(state)
				{
					case 0:
					{
						return "Unknown";
					}
					case 1:
					{
						return "Logged In";
					}
					case 2: 
					{
						return "Logged Out";
					}
					case 3:
					{
						return "Not Ready";
					}
					case 4:
					{
						return "Ready";
					}
					case 5:
					{
						return "Working";
					}
					case 6:
					{
						return "Working/Ready";
					}
					case 7:
					{
						return "Busy";
					}   
					default:
						return "";
				}
		}
		return "";
	}		

	/** Setup the visual GUI data lists for the Agent View; this method is called from the constructor. */
	public synchronized void initLists()
	{
		// Courier is monospaced, so padding with spaces lines the columns up under the header.
		f = new Font("Courier", Font.PLAIN, 15);
		setLayout(new java.awt.BorderLayout());
	
		int sIAL = 0;

	
		if (agentItems != null)
		{
			sIAL = agentItems.length;
		}

		lLine.setFont(f);
	
		// Widths only grow. The l fields are never reset, so a column stays as wide as the widest
		// value or header it has ever shown.
		for (int x = 0; x < sIAL; x++)
		{
			lThisName = agentItems[x].getName().length();
			lThisExt = agentItems[x].getACD().length();
			lThisAgentID = agentItems[x].getIdentifier().length();
			lThisState = convertAgentItemState(agentItems[x].getState()).length(); 
			lThisDuration = String.valueOf(agentItems[x].getTimeInState()).length();
			//Test for a wider string length, then keep it!
			if (lName < lThisName)	
				lName = lThisName;
			if (lExt < lThisExt)
				lExt = lThisExt;
			if (lAgentID < lThisAgentID)
				lAgentID = lThisAgentID;
			if (lState < lThisState)
				lState = lThisState;
			if (lDuration < lThisDuration)
				lDuration = lThisDuration;
		}
		lThisName = tName.length();
		lThisExt = tExt.length();
		lThisAgentID = tAgentID.length();
		lThisState = tState.length();
		lThisDuration = tDuration.length();
		if (lName < lThisName)
			lName = lThisName;
		if (lExt < lThisExt)
			lExt = lThisExt;
		if (lAgentID < lThisAgentID)
			lAgentID = lThisAgentID;
		if (lState < lThisState)
			lState = lThisState;
		if (lDuration < lThisDuration)
			lDuration = lThisDuration;

		int spaceBuffer = 3;		// number of blanks to add
		String nm, ex; 
		nm = " ";
		ex = " ";
		for (int x = 0; x < sIAL; x++)
		{
			// Right-aligns each value in width + 3 characters. For example, with lName 8 and a
			// name of 3 characters, the row gets 8 blanks and then the name, 11 characters in all.
			nm = blankString.substring(0, (lName-agentItems[x].getName().length()+spaceBuffer));
			nm += agentItems[x].getName();
	
			ex = blankString.substring(0, (lExt-agentItems[x].getACD().length()+spaceBuffer));
			nm += ex;
			nm += agentItems[x].getACD();		// ACD String
			ex = blankString.substring(0, (lAgentID-agentItems[x].getIdentifier().length()+spaceBuffer));
			nm += ex;
			nm += agentItems[x].getIdentifier();		// AgentID
		
			ex = blankString.substring(0, (lState-convertAgentItemState(agentItems[x].getState()).length()+spaceBuffer));
			nm += ex;
			nm += convertAgentItemState(agentItems[x].getState());		// States

			ex = blankString.substring(0, (lDuration-duration.length()+spaceBuffer));
			nm += ex;
			nm += duration;		// Duration

			lLine.addItem(nm);
		}

		nm = blankString.substring(0, (lName-tName.length()+spaceBuffer));
		nm += tName;
		// Column header for Name
		
		ex = blankString.substring(0, (lExt-tExt.length()+spaceBuffer));
		nm += ex;
		nm += tExt;
		// Column header for ACD
		
		ex = blankString.substring(0, (lAgentID-tAgentID.length()+spaceBuffer));
		nm += ex;
		nm += tAgentID;
		// Column header for Agent ID
		
		ex = blankString.substring(0, (lState-tState.length()+spaceBuffer));
		nm += ex;
		nm += tState;
		// Column header for State
		
		ex = blankString.substring(0, (lDuration-tDuration.length()+spaceBuffer));
		nm += ex;
		nm += tDuration;
		// Column header for Duration

		tLine.setText(nm);
		
		// Header row above, agent rows below. Only the constructor calls this, so the components
		// are added once.
		add(tLine, "North");
		add(lLine, "Center");
		
	}

	/** Refreshes the Agent View display list with the data in the member data variable {@link #agentItems}.*/
	public void refresh()
	{
		// Passing null redraws the stored agentItems without replacing them.
		updateLists(null);
	}


	/** Paints through an off-screen image (overridden to eliminate flicker).  
	@param g Graphics object
	*/
	public void update(Graphics g)
	{
		Dimension d = getSize();

		// offScrnSize is only read when offScrnImg is non-null, and both are set together, so it
		// is never dereferenced while null. The buffer is rebuilt whenever the dialog size
		// changes.
		if ((offScrnImg == null) || (d.width != offScrnSize.width) || (d.height != offScrnSize.height))
		{
			offScrnImg = createImage(d.width, d.height);

			// createImage can return null before the dialog is displayable; in that case paint
			// straight to the screen.
			if (offScrnImg == null)
			{
				paint(g);
				return;
			}
			else
			{
				//	First paint or resize of panel happened

				offScrnSize = d;
				offScrnGraphics = offScrnImg.getGraphics();
			}
		}

		offScrnGraphics.clipRect(0, 0, d.width, d.height);
		paint(offScrnGraphics);
		g.drawImage(offScrnImg, 0, 0, null);
	}

	/** Updates the lists and rewrites all agents/ACD info to the screen out of the array agentItems.*/
	private synchronized void updateLists(AgentItem[] aI)
	{
		if (aI != null)
		{
			agentItems = aI;
		}

		// Nothing is drawn while the window is closed or before any agents arrive. The array is
		// still kept, so the next refresh after activation shows it.
		if (!windowOpen || agentItems == null)
		{
			return;
		}

		int sIAL = 0;
		sIAL = agentItems.length;
		// Rows are rebuilt from scratch on every update; the header is reset at the end.
		lLine.removeAll();

		for (int x = 0; x < sIAL; x++)
		{
			lThisName = agentItems[x].getName().length();
			lThisExt = agentItems[x].getACD().length();
			lThisAgentID = agentItems[x].getIdentifier().length();
			lThisState = convertAgentItemState(agentItems[x].getState()).length(); 
			// The duration column is always at least 6 characters wide, whatever the actual value.
			lThisDuration = 6;

			// If we have a longer field, keep it
			
			if (lName < lThisName)
				lName = lThisName;
			if (lExt < lThisExt)
				lExt = lThisExt;
			if (lAgentID < lThisAgentID)
				lAgentID = lThisAgentID;
			if (lState < lThisState)
				lState = lThisState;
			if (lDuration < lThisDuration)
				lDuration = lThisDuration;
		}

		lThisName = tName.length();
		lThisExt = tExt.length();
		lThisAgentID = tAgentID.length();
		lThisState = tState.length();
		lThisDuration = tDuration.length();

		// If we have a longer field, keep it

		if (lName < lThisName)
			lName = lThisName;
		if (lExt < lThisExt)
			lExt = lThisExt;
		if (lAgentID < lThisAgentID)
			lAgentID = lThisAgentID;
		if (lState < lThisState)
			lState = lThisState;
		if (lDuration < lThisDuration)
			lDuration = lThisDuration;

		int spaceBuffer = 3;		// number of blanks to add
		int maxPad = Math.max(Math.max(lName, lExt), Math.max(Math.max(lAgentID, lState), lDuration)) + spaceBuffer;
		while (blankString.length() < maxPad)
			blankString += " ";
		String nm, ex;
		nm = " ";
		ex = " ";
		
		for (int x = 0; x < sIAL; x++)
		{
			nm = blankString.substring(0, (lName-agentItems[x].getName().length()+spaceBuffer));
			nm += agentItems[x].getName();
	
			ex = blankString.substring(0, (lExt-agentItems[x].getACD().length()+spaceBuffer));
			nm += ex;
			nm += agentItems[x].getACD();
			ex = blankString.substring(0, (lAgentID-agentItems[x].getIdentifier().length()+spaceBuffer));
			nm += ex;
			nm += agentItems[x].getIdentifier();
		
			ex = blankString.substring(0, (lState-convertAgentItemState(agentItems[x].getState()).length()+spaceBuffer));
			nm += ex;
			nm += convertAgentItemState(agentItems[x].getState());

			// Time in state is divided by 1000 to show seconds; 125000 becomes "125".
			duration = new Long(agentItems[x].getTimeInState()/1000L).toString();
			ex = blankString.substring(0, (lDuration-duration.length()+spaceBuffer));
			nm += ex;
			nm += duration;
			lLine.addItem(nm);	// add agent row
		}

		nm = blankString.substring(0, (lName-tName.length()+spaceBuffer));
		nm += tName;
		// Column header for Name
		
		ex = blankString.substring(0, (lExt-tExt.length()+spaceBuffer));
		nm += ex;
		nm += tExt;
		// Column header for ACD
		
		ex = blankString.substring(0, (lAgentID-tAgentID.length()+spaceBuffer));
		nm += ex;
		nm += tAgentID;
		// Column header for Agent ID
		
		ex = blankString.substring(0, (lState-tState.length()+spaceBuffer));
		nm += ex;
		nm += tState;
		// Column header for State
		
		ex = blankString.substring(0, (lDuration-tDuration.length()+spaceBuffer));
		nm += ex;
		nm += tDuration;
		// Column header for Duration
		
		tLine.setText(nm);
	}

	public void windowActivated(WindowEvent e)
	{
		if (!windowOpen)
		{
			windowOpen = true;
		}
	}

	/**
	 * Fired after the dispose in windowClosing; stops further list updates until the dialog is
	 * activated again.
	 */
	public void windowClosed(WindowEvent e)
	{
		windowOpen = false;
	}

	public void windowClosing(WindowEvent e)
	{
		dispose();
	}

	public void windowDeactivated(WindowEvent e)
	{
	}

	public void windowDeiconified(WindowEvent e)
	{
	}

	public void windowIconified(WindowEvent e)
	{
	}

	public void windowOpened(WindowEvent e)
	{
	}
}
