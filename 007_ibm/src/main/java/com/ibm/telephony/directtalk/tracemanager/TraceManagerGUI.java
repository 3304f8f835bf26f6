/*
 * Builds an AWT window that lists the trace listeners held by every TraceManager object bound in
 * an RMI registry, and lets the user enable, disable and re-level them. The constructor looks up
 * the registry on the port that main stores in rmiPortNumber. It turns each listener into a
 * pipe-separated row in items, records in traces which manager owns each name, and then builds the
 * widgets, whose getters create each component lazily on first call. actionPerformed routes every
 * menu, popup, button and text-field event to a handler. The state and level handlers call the
 * owning manager remotely and then rebuild the list through whichever view method matches the
 * current VIEW_ flags. items must stay in the same order as the rows of the trace list, because
 * selected row indexes are used to index into it.
 */
package com.ibm.telephony.directtalk.tracemanager;

import com.ibm.telephony.directtalk.TraceListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.rmi.ConnectException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import jclass.bwt.JCComponent;
import jclass.bwt.JCContainer;
import jclass.bwt.JCMultiColumnList;
import jclass.bwt.JCMultiColumnWindow;

/**
 * Acts as its own action, window and mouse listener, so every event source is registered with this
 * one object and the handlers tell sources apart by comparing references.
 */
public class TraceManagerGUI extends Frame implements ActionListener,
                                                      WindowListener,
                                                      MouseListener
{
  public static final String copyright = 
    "Licensed Materials - Property of Examplesoft " + 
    "5648-A79 (C) Copyright Examplesoft Corp. 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP " +
    "Schedule Contract with Examplesoft Corp.";
    
  public static final String sccsid = 
    "@(#) com/ibm/telephony/directtalk/tracemanager/TraceManagerGUI.java, " +
    "TraceManager, " +
    "Park, updtIY51179 " +
    "SID=1.6 " + 
    "modified 98/08/24 13:12:23 " +
    "extracted 04/01/14 20:03:54";

	/**
	 * Component fields start null and are filled by their matching getters; each getter builds its
	 * component once and then returns the same instance, which is what lets actionPerformed
	 * compare event sources with ==.
	 */
	private Button ivjButton1 = null;
	private Button ivjButton2 = null;
	private Button ivjButton3 = null;
	private Button ivjButton4 = null;
	private Button ivjButton5 = null;
	private Button ivjButton6 = null;
	private Button ivjButton7 = null;
	private Button ivjButton8 = null;
	private Button ivjButton9 = null;
	private MenuItem enableMenuItem1 = null;
	private MenuItem enableMenuItem2 = null;
	private Choice ivjChoice1 = null;
	private Dialog ivjDialog1 = null;
	private Dialog ivjDialog2 = null;
	private Dialog ivjDialog3 = null;
	private MenuItem ivjdisableAll = null;
	private MenuItem ivjenableAll = null;
   private MenuItem ivjexit = null;
	private Menu ivjfile = null;
	private MenuItem ivjfind = null;
	private Label ivjLabel1 = null;
	private Label ivjLabel2 = null;
	private Label ivjLabel3 = null;
	private Menu ivjMenu1 = null;
	private Menu ivjMenu2 = null;
	private Menu ivjMenu3 = null;
	private Menu ivjMenu4 = null;
    private Menu ivjMenu5 = null;
	private MenuItem ivjMenuItem1 = null;
	private MenuItem ivjMenuItem10 = null;
	private MenuItem ivjMenuItem11 = null;
	private MenuItem ivjMenuItem12 = null;
	private MenuItem ivjMenuItem13 = null;
	private MenuItem ivjMenuItem14 = null;
    private MenuItem ivjMenuItem15 = null;
	private MenuItem ivjMenuItem16 = null;
    private MenuItem ivjMenuItem17 = null;
    private MenuItem ivjMenuItem18 = null;
    private MenuItem ivjMenuItem19 = null;
	private MenuItem ivjMenuItem2 = null;
	private MenuItem ivjMenuItem3 = null;
	private MenuItem ivjMenuItem4 = null;
	private MenuItem ivjMenuItem5 = null;
	private MenuItem ivjMenuItem6 = null;
	private MenuItem ivjMenuItem7 = null;
	private MenuItem ivjMenuItem8 = null;
	private MenuItem ivjMenuItem9 = null;
	private MenuItem ivjNetworkItem = null;
	private Label ivjstatusbar = null;
	private TextField ivjTextField1 = null;
	private TextField ivjTextField2 = null;
	private TextField ivjTextField4 = null;
    private Button ivjsmallButton = null;
    private Dialog ivjsmallDialog = null;
    private Label ivjsmallLabel = null;
	private Button ivjactivateButton = null;
	private Button ivjCancel = null;
	private Button ivjHelp = null;
	private Label ivjIPLabel = null;
	private TextField ivjIPText = null;
	private Dialog ivjnetwork = null;
	private Button ivjOK = null;
	private Label ivjPNLabel = null;
	private TextField ivjPNText = null;
    private Label ivjHelpMessage = null;
    private Label ivjHelpMessage2 = null;
    private Dialog ivjNetHelp = null;
    private Button ivjNetHelpOK = null;
    private MenuItem selectAll = null;
    private JCMultiColumnList ivjTraceList = null; 
    private MenuBar ivjTraceManagerMenuBar = null;
    /**
     * One string per displayed row in the form name|state|level|address|port|, for example
     * alpha|Enabled|3|addr|5000|; each view method replaces it, and its order must match the list
     * rows because selected row indexes are looked up here.
     */
    private Vector items;
	/**
	 * Scratch fields reused while building each row string; each value is stored with the trailing
	 * pipe that separates it from the next column.
	 */
	private String traceName;
	private String traceState;
	private String traceLevel;
	private String tracePort;
	private String traceAddress;
	private String []colHeadings = new String[5];

    /**
     * Column headings for the five fields of a row, in the same order in which the row strings are
     * concatenated.
     */
    private static final String[] nslip = {"Name", "State", "Level", "IP Address", "Port Number"};
    /**
     * Listener enumeration used only by the constructor; the later view methods use local
     * enumerations instead.
     */
    private Enumeration enum_;
	/**
	 * Last object looked up in the registry and the manager it was cast to; the state and level
	 * handlers overwrite obj with the manager found in traces before each remote call.
	 */
	private Object object;
    private TraceManager obj;
    private int selectedIndex;

	/**
	 * At most one of these three is true, because each view method sets all three together; all
	 * false means the unfiltered view, and the state and level handlers read them to decide which
	 * view to rebuild after a change.
	 */
	private boolean VIEW_ENABLED = false;
	private boolean VIEW_DISABLED = false;
	private boolean VIEW_ATLEVEL = false;
	private boolean ENABLE_ATLEVEL = true;
	/**
	 * Indexes of the comparison entries in Choice1, in the order they are added there;
	 * refreshAtLevel switches on the selected index, so reordering the choice entries would change
	 * which test each entry runs.
	 */
	private static final int lt = 0;
	private static final int gt = 1;
	private static final int et = 2;
	private static final int ltet = 3;
	private static final int gtet = 4;
	/**
	 * Level, comparison index and comparison text from the last accepted At Level dialog, kept so
	 * refreshAtLevel can repeat the same filter after later state or level changes without
	 * reopening the dialog.
	 */
	private int value;
	private int choice;
	private String strChoice;

	/**
	 * Right-click menus for the State and Level columns, built on first use by their getters
	 * together with the pop items below.
	 */
	private PopupMenu statePopup = null;
	private PopupMenu levelPopup = null;
    
	/**
	 * Items of the two popups; they stay null until getTraceList has built the popups, so
	 * initConnections and the view methods that touch popEnableAll and popDisableAll depend on
	 * that call having run.
	 */
	private MenuItem popZero  = null;
	private MenuItem popOne   = null;
	private MenuItem popTwo   = null;
	private MenuItem popThree = null;
	private MenuItem popFour  = null;
	private MenuItem popFive  = null;
	private MenuItem popSix   = null;
	private MenuItem popSeven = null;
	private MenuItem popEight = null;
	private MenuItem popNine  = null;
	private MenuItem popEnable = null;
	private MenuItem popDisable = null;
	private MenuItem popEnableAll = null;
	private MenuItem popDisableAll = null;

	private MenuItem popOther = null;

	/**
	 * Turns on console tracing; main sets it only after the constructor has returned, so only
	 * later handlers see it.
	 */
	private boolean debug = false;
    /**
     * Names bound in the registry; the constructor and viewAll refresh it, while viewEnabled,
     * viewDisabled and refreshAtLevel reuse the last list they were given.
     */
    private String []urls;
	/**
	 * Maps each listener name, without its pipe, to the TraceManager that owns it so a row can be
	 * sent to the right remote object; a name seen under two managers maps to the later one, and
	 * only the constructor and viewAll fill it.
	 */
	private Hashtable traces = new Hashtable();

  /**
   * Registry port, assigned by main before the window is constructed; the constructor reads it, so
   * it must be set first.
   */
  private static Integer rmiPortNumber = null;
    /**
     * Registry handle obtained by the constructor and reused by every later view refresh.
     */
    private Registry reg = null;

/**
 * Loads every listener from every TraceManager in the registry into items and traces, then builds
 * the window; any Exception raised on the way prints its message and stack trace and ends the
 * process.
 */
public TraceManagerGUI() throws RemoteException
{
	super("TraceManager");	
	if(debug)
        System.out.println("Inside TraceManagerGUI zero arg Constructor.");
	
	// Counts the rows collected; the total goes to the status bar, so four listeners produce the
	// text "  4 TraceListeners.".
	int ind = 0;

	items = new Vector();

  //================= RMI Code ========================

    try { 	  
        // get the registry and the list of remote objects
        reg = LocateRegistry.getRegistry(rmiPortNumber.intValue());
        // list returns every bound name; objects that are not TraceManager instances are passed
        // over by the instanceof test below.
        urls = reg.list();

         for (int i=0; i < urls.length; i++)
         {
             object = reg.lookup(urls[i]);

            if(object instanceof com.ibm.telephony.directtalk.tracemanager.TraceManager )
          {												  
             obj = (TraceManager)object;
	              // A NullPointerException from getListeners ends the whole program, while a
	              // ConnectException skips only this manager and moves on to the next registry
	              // name.
	              try
                {
                    enum_ = 
                            obj.getListeners().elements();
                }
                catch(NullPointerException npe)
                {
                    System.out.println(
                    "\n----------No traces found, aborting.----------");
                    System.exit(0);
                }
                catch(ConnectException conex)
                {
                    // Continuing here also skips the rows for this manager, so an unreachable
                    // manager contributes nothing to the list or to traces.
                    continue;
                }

	        if(debug)
                System.out.println("url " + i + " = " + urls[i]);
                        
	        // A null enumeration ends the program in the else branch rather than being treated as
	        // an empty list.
	        if(enum_ != null)
	        {
	            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                while( enum_.hasMoreElements() )
		          {
		              TraceListener tl = null;
                      tl = (TraceListener) enum_.nextElement();
              
                      traceName  = (tl.getName()        + "|");
                      // Stores the manager under the bare name, without the trailing pipe, because
                      // the handlers look names up after splitting the row at pipes with
                      // StringTokenizer.
                      traces.put(tl.getName(), obj);
                      if( debug )
                      {
                          System.out.println("THE CURRENT OBJECT = " + obj);
                      }
                      if(tl.getEnabled())
					        traceState = "Enabled|";
			          else
					        traceState = "Disabled|";
				
			          // Each value becomes text by string concatenation, so a null address would
			          // appear as the word null in its column.
			          traceLevel   = ((tl.getTraceLevel() + "")    + "|");                    
			          traceAddress = ((tl.getInetAddr()   + "")    + "|");
                      tracePort    = ((tl.getPort()       + "")    + "|");

			          // The concatenation order here must match the nslip headings: name, state,
			          // level, address, port.
			          items.addElement(traceName + traceState + traceLevel +
                      traceAddress + tracePort);
                   
                      if( debug ) 
                      {
			              System.out.println("Traces : " +
                      items.elementAt(ind) + " " + ind);
                      }
			          ind++;
		          }
	          }
	          else
              {
		          System.out.println("\n----------No " + 
                  "traces found, aborting.----------");

					System.exit(0);
       	  }
          }	    
   		}
		    	
		    // The status bar can be used before initialize because its getter creates the label on
		    // first call.
		    getstatusbar().setText("  " + ind + " TraceListeners.");	
		    // initialize must come after items is filled, since getTraceList copies items into the
		    // list only when it first builds it.
		    initialize();
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    
    }
	catch (Exception e)
    {      
        // Reached for any Exception, including an unset port value or an unreachable registry; the
        // process then ends with status 0.
        System.out.println("TraceManagerGUI exception: " + e.getMessage());
				e.printStackTrace();
        System.exit(0);               	
    }    
//================= End RMI Code ====================

}

/**
 * Creates only a titled frame; the registry, items, the list and the listeners are all left unset
 * on an instance made this way.
 */
public TraceManagerGUI(String s) 
{
	super(s);
}

/**
 * Dispatches by comparing the event source with each component; the getters return the
 * already-built instances, so these are identity tests. The tests are separate ifs rather than
 * else-ifs, and each component appears in exactly one of them.
 */
public void actionPerformed(ActionEvent e) 
{
	// Both the Change Level menu's Other... item and the popup's Other... item open the numeric
	// level dialog instead of setting a level directly.
	if (e.getSource() == getMenuItem11() || e.getSource() == popOther)
		conn1(e);
	if (e.getSource() == getButton2())
		conn3(e);
	if (e.getSource() == getfind())
		conn4(e);
	if (e.getSource() == getButton5())
		conn6(e);	
	if (e.getSource() == getexit())
		conn7(e);
	if (e.getSource() == getMenuItem16())
		conn8(e);
	if (e.getSource() == getButton8())
		conn10(e);
	if (e.getSource() == getMenuItem14())
		viewAll();
	if (e.getSource() == getNetworkItem())
		showNetwork(e);
	if (e.getSource() == getCancel())
		disposeNetwork(e);
	if (e.getSource() == getHelp())
		showNetHelp(e);
	if (e.getSource() == getNetHelpOK())
		disposeNetHelp(e);
	if (e.getSource() == getButton6())
		findDialogShow(e);
	if (e.getSource() == getselectAll())
		selectAllItems(e);
	if (e.getSource() == getButton4())
		findTrace(e);
	// All four state sources go to setState, which tells them apart again by source.
	if (e.getSource() == getEnableMenuItem1() || e.getSource() == popEnable)
		setState(e);
	if (e.getSource() == getDisableMenuItem2() || e.getSource() == popDisable)
		setState(e);
	if (e.getSource() == getenableAll() || e.getSource() == popEnableAll)
		setState(e);
	if (e.getSource() == getdisableAll() || e.getSource() == popDisableAll)
		setState(e);
	// Each level item carries its digit as its label and setLevel parses that label, so MenuItem1
	// through MenuItem10 and popZero through popNine set levels 0 through 9.
	if (e.getSource() == getMenuItem1() || e.getSource() == popZero)
		setLevel(e);
	if (e.getSource() == getMenuItem2() || e.getSource() == popOne)
		setLevel(e);
	if (e.getSource() == getMenuItem3() || e.getSource() == popTwo)
		setLevel(e);
	if (e.getSource() == getMenuItem4() || e.getSource() == popThree)
		setLevel(e);
	if (e.getSource() == getMenuItem5() || e.getSource() == popFour)
		setLevel(e);
	if (e.getSource() == getMenuItem6() || e.getSource() == popFive)
		setLevel(e);
	if (e.getSource() == getMenuItem7() || e.getSource() == popSix)
		setLevel(e);
	if (e.getSource() == getMenuItem8() || e.getSource() == popSeven)
		setLevel(e);
	if (e.getSource() == getMenuItem9() || e.getSource() == popEight)
		setLevel(e);
	if (e.getSource() == getMenuItem10() || e.getSource() == popNine)
		setLevel(e);
	// Button1 is the OK button of the Other... dialog; it and Enter in that dialog's text field
	// both read the typed level.
	if (e.getSource() == getButton1())
		setLevel(e);
	if (e.getSource() == getMenuItem12())
		viewEnabled();
	if (e.getSource() == getMenuItem13())
		viewDisabled();
	// The OK button of the At Level dialog and Enter in its level field both apply the filter.
	if (e.getSource() == getButton7() || e.getSource() == getTextField4())
		viewAtLevel();
	// Both sort items go to sortItems, which picks the column from the source.
	if (e.getSource() == getMenuItem17())
		sortItems(e);
	if (e.getSource() == getMenuItem18())
		sortItems(e);
	if (e.getSource() == getsmallButton())
		hideSmallDialog(e);
	if (e.getSource() == getTextField1())
		setLevel(e);
	if (e.getSource() == getTextField2())
    	findTrace(e);
	if (e.getSource() == getButton9())
		showAtLevelHelp();
	if (e.getSource() == getButton3())
		showOtherHelp();
	
}

/**
 * Cancel button of the network dialog; positions here are absolute because that dialog uses a null
 * layout.
 */
private Button getCancel() {
	if (ivjCancel == null) {
		try {
			ivjCancel = new java.awt.Button();
			ivjCancel.setName("Cancel");
			ivjCancel.setBounds(157, 133, 85, 33);
			ivjCancel.setLabel("Cancel");
		}
		catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjCancel;
}

/**
 * Help button of the network dialog, answered by showNetHelp.
 */
private Button getHelp() {
	if (ivjHelp == null) {
		try {
			ivjHelp = new java.awt.Button();
			ivjHelp.setName("Help");
			ivjHelp.setBounds(278, 133, 85, 33);
			ivjHelp.setLabel("Help");
		}
		catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjHelp;
}

/**
 * Caption for the address field in the network dialog.
 */
private Label getIPLabel() {
	if (ivjIPLabel == null) {
		try {
			ivjIPLabel = new java.awt.Label();
			ivjIPLabel.setName("IPLabel");
			ivjIPLabel.setText("IP Address :");
			ivjIPLabel.setBounds(66, 30, 75, 30);
		}
		catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjIPLabel;
}

/**
 * Address entry field of the network dialog.
 */
private TextField getIPText() {
	if (ivjIPText == null) {
		try {
			ivjIPText = new java.awt.TextField();
			ivjIPText.setName("IPText");
			ivjIPText.setBounds(167, 30, 172, 28);
		}
		catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjIPText;
}

/**
 * Builds the modal Network Preferences dialog once from seven children added under their component
 * names; with a null layout, the setBounds values in each child getter fix the positions.
 */
private Dialog getnetwork() {
	if (ivjnetwork == null) {
		try {
			ivjnetwork = new java.awt.Dialog(this);
			ivjnetwork.setName("network");
			ivjnetwork.setTitle("Network Preferences");
			ivjnetwork.setLayout(null);
			ivjnetwork.setBounds(104, 331, 401, 185);
			ivjnetwork.setResizable(false);
			ivjnetwork.setModal(true);
			ivjnetwork.add(getPNText(), getPNText().getName());
			ivjnetwork.add(getIPText(), getIPText().getName());
			ivjnetwork.add(getIPLabel(), getIPLabel().getName());
			ivjnetwork.add(getPNLabel(), getPNLabel().getName());
			ivjnetwork.add(getOK(), getOK().getName());
			ivjnetwork.add(getCancel(), getCancel().getName());
			ivjnetwork.add(getHelp(), getHelp().getName());
		}
		catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjnetwork;
}

/**
 * OK button at the left of the network dialog's button row.
 */
private Button getOK() {
	if (ivjOK == null) {
		try {
			ivjOK = new java.awt.Button();
			ivjOK.setName("OK");
			ivjOK.setBounds(36, 133, 85, 33);
			ivjOK.setLabel("OK");
		}
		catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjOK;
}

/**
 * Caption for the port field in the network dialog.
 */
private Label getPNLabel() {
	if (ivjPNLabel == null) {
		try {
			ivjPNLabel = new java.awt.Label();
			ivjPNLabel.setName("PNLabel");
			ivjPNLabel.setText("Port Number :");
			ivjPNLabel.setBounds(66, 78, 79, 29);
		}
		catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjPNLabel;
}

/**
 * Port entry field of the network dialog.
 */
private TextField getPNText() {
	if (ivjPNText == null) {
		try {
			ivjPNText = new java.awt.TextField();
			ivjPNText.setName("PNText");
			ivjPNText.setBounds(167, 77, 172, 28);
		}
		catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjPNText;
}

/**
 * Builds the State column popup once and stores each item in its pop field as it is added; the
 * separator splits the selected-row actions from the all-rows actions.
 */
private PopupMenu getstatePopup() 
{
	if (statePopup == null) 
    {
	    statePopup = new PopupMenu();
	    statePopup.add(popEnable = new MenuItem("Enable"));
	    statePopup.add(popDisable = new MenuItem("Disable"));
	    statePopup.addSeparator();
	    statePopup.add(popEnableAll = new MenuItem("Enable All"));
	    statePopup.add(popDisableAll = new MenuItem("Disable All"));
	}

	return statePopup;
}

/**
 * Builds the Level column popup with digits 0 to 9, whose labels setLevel parses, plus Other...,
 * which actionPerformed routes to the level dialog instead.
 */
private PopupMenu getlevelPopup() 
{
	if(levelPopup == null)
    {
	    levelPopup = new PopupMenu();
	    levelPopup.add(popZero  = new MenuItem("0"));
	    levelPopup.add(popOne   = new MenuItem("1"));
	    levelPopup.add(popTwo   = new MenuItem("2"));
	    levelPopup.add(popThree = new MenuItem("3"));
	    levelPopup.add(popFour  = new MenuItem("4"));
	    levelPopup.add(popFive  = new MenuItem("5"));
	    levelPopup.add(popSix   = new MenuItem("6"));
	    levelPopup.add(popSeven = new MenuItem("7"));
	    levelPopup.add(popEight = new MenuItem("8"));
	    levelPopup.add(popNine  = new MenuItem("9"));
	    levelPopup.add(popOther = new MenuItem("Other..."));
	}
   
    return levelPopup;
}

/**
 * Press, click and release all forward to showPopup because AWT reports the popup trigger on press
 * on some platforms and on release on others; isPopupTrigger filters out the other events.
 */
public void mousePressed(MouseEvent me) 
{
	showPopup(me);		
}

public void mouseClicked(MouseEvent me) 
{
	showPopup(me);
}

public void mouseReleased(MouseEvent me)
{
	showPopup(me);
}

public void mouseEntered(MouseEvent me) {}
public void mouseExited(MouseEvent me) {}


/**
 * Picks a popup from the horizontal click position against the current column widths. With widths
 * 100, 80 and 60, x from 101 to 179 opens the state popup and x from 181 to 239 opens the level
 * popup. The bounds are strict, so x of exactly 100, 180 or 240 opens nothing, as does any click
 * in the Name, Address or Port columns.
 */
private void showPopup(MouseEvent me)
{

	if(me.isPopupTrigger())
    {
		int first  = ((JCMultiColumnWindow)
        getTraceList()).getColumnWidth(0);
		int second = ((JCMultiColumnWindow)
        getTraceList()).getColumnWidth(1);
		int third  = ((JCMultiColumnWindow)
        getTraceList()).getColumnWidth(2);
		int firstpart = first + second;
		int secondpart = firstpart + third;

		if(me.getX() > first && me.getX() < firstpart)
        {
			getstatePopup().show(me.getComponent(), me.getX(), me.getY());
		}
        else if(me.getX() > firstpart && me.getX() < secondpart)
        {
			getlevelPopup().show(me.getComponent(), me.getX(), me.getY());
		}
	}
}

/**
 * quit or exit the application
 */
private void quit(java.awt.event.WindowEvent a) 
{
	// Disposes the frame before ending the process; reached from windowClosing.
	try {
		dispose();
		System.exit(0);
	}
	catch (java.lang.Throwable e) {
		handleException(e);
	}
}

/**
 * Sorts the list by Name (column 0) or Level (column 2), then reorders items to match, because the
 * state and level handlers index items by row position.
 */
private void sortItems(ActionEvent a)
{
	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
 
    if(a.getSource() == getMenuItem17())
    {
		getTraceList().sortByColumn(0, null);
	}

	if(a.getSource() == getMenuItem18())
    {
		getTraceList().sortByColumn(2, null);
	}

	// Without this step items would keep its old order, and a selected row would resolve to a
	// different trace name.
	syncItemsToList();
	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
}

/**
 * Reorders items to follow the rows of the trace list, matching each row by its name.
 */
private void syncItemsToList()
{
	// The code takes each row's name as the text before the first comma in the list's string form
	// of that row.
	String[] listItems = getTraceList().getItemsStrings();
	// Works on a copy so that matched entries can be removed, which lets repeated names each
	// consume their own entry.
	Vector rest = (Vector) items.clone();
	Vector sorted = new Vector();
	// If the list now shows rows named b then a while items holds a then b, the loop emits the b
	// entry and then the a entry; a row whose name matches no remaining entry adds nothing,
	// leaving items shorter than the list.
	for (int i = 0; i < ivjTraceList.countItems(); i++)
	{
		String name = new StringTokenizer(listItems[i], ",").nextToken();
		for (int j = 0; j < rest.size(); j++)
		{
			String row = (String) rest.elementAt(j);
			if (new StringTokenizer(row, "|").nextToken().equals(name))
			{
				sorted.addElement(row);
				rest.removeElementAt(j);
				break;
			}
		}
	}
	items = sorted;
}

/**
 * Handles the four state actions: Enable and Disable change the selected rows, and Enable All and
 * Disable All change every row in items. Each remote call has its own try, so a failure on one
 * trace is printed and the remaining traces still proceed. The current view is rebuilt at the end
 * so the State column shows the new values.
 */
private void setState(ActionEvent e)
{
	if(debug)
        System.out.println("\nInside setState method.");
    
    // The code treats a null array as "nothing selected" and shows a warning in the shared message
    // dialog instead of calling any manager.
    int []selItemIndArray = ivjTraceList.getSelectedIndexes();
	
	if (e.getSource() == getEnableMenuItem1() || e.getSource() == popEnable)
    {
        if (selItemIndArray != null)
        {
            if (debug)
                System.out.println( "Enabling chosen item(s)." );
            for (int i=0; i<selItemIndArray.length;i++)
            {
                // The first pipe-separated field of the row is the trace name; the index comes
                // from the list, so it finds the right row only while items keeps list order.
                String trN = new StringTokenizer((String)
				(items.elementAt(selItemIndArray[i])), "|").nextToken();

                if (debug)
                {
                    System.out.println( "selected items Name : "  + trN      );
                    System.out.println( "selected items Index : " + selItemIndArray[i] );
                }

                try 
                {              
                    // The manager comes from traces rather than from obj's previous value, so each
                    // trace is sent to the manager it was loaded from.
                    obj = (TraceManager) traces.get(trN);
                    if( debug )
                    {
                        System.out.println("In setState, obj = " + obj);
                    }
                    obj.setState(trN, true);
                } 
                catch (Exception ex) 
                {
                    ex.printStackTrace();
                }
            }
                
			// Rebuilds whichever view is active, so a row that no longer passes the filter, such
			// as a newly enabled row in the Disabled view, drops out.
			if(VIEW_DISABLED)
				viewDisabled();
			else if(VIEW_ENABLED)
				viewEnabled();
			else if(VIEW_ATLEVEL)
				refreshAtLevel();
			else
				viewAll();
		}
		else 
        {
            // The shared help dialog doubles as a message box: the first label holds the warning,
            // the second is emptied, and the title is blank instead of Help....
            getHelpMessage().setText("Please Select an item from the list first.");
            getHelpMessage().setBounds(25, 30, 480, 28);
            getHelpMessage2().setText(null);
            getHelpMessage2().setBounds(20, 50, 488, 27);
			getNetHelp().setTitle(" ");
			getNetHelp().show();
        }
	}
	if (e.getSource() == getDisableMenuItem2() || e.getSource() == popDisable)
    {
        if (selItemIndArray != null)
        {
            if (debug)
                System.out.println( "Disabling chosen items(s). " );
            for (int i=0; i<selItemIndArray.length;i++)
            {
                String trN = new StringTokenizer((String) 
				(items.elementAt(selItemIndArray[i])), "|").nextToken();

                if (debug)
                {
                    System.out.println( "selected items Name : "  + trN      );
                    System.out.println( "selected items Index : " + selItemIndArray[i] );
                }

                try 
                {
                    obj = (TraceManager) traces.get(trN);
                    if( debug )
                    {
                        System.out.println("In setState, obj = " + obj);
                    }
                    obj.setState(trN, false);
                } 
                catch (Exception ex) 
                {
                    ex.printStackTrace();
                }            
            }

			if(VIEW_ENABLED)
				viewEnabled();
			else if(VIEW_DISABLED)
				viewDisabled();
			else if(VIEW_ATLEVEL)
				refreshAtLevel();
			else
				viewAll();
		}
		else 
        {
            getHelpMessage().setText("Please Select an item from the list first.");
            getHelpMessage().setBounds(25, 30, 480, 28);
            getHelpMessage2().setText(null);
            getHelpMessage2().setBounds(20, 50, 488, 27);
			getNetHelp().setTitle(" ");
			getNetHelp().show();
		}
	}
	// Acts on every row of items, which means the rows of the current view; under an At Level
	// filter only the listed traces change. viewEnabled and viewDisabled switch this action off,
	// so it runs from the unfiltered or At Level views.
	if (e.getSource() == getenableAll() || e.getSource() == popEnableAll)
	{
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if (debug)
            System.out.println( "Enabling all traces. " );
		//if all traces are at a level
		if(VIEW_ATLEVEL)
        {
			for (int i=0; i<items.size();i++)
            {
                String trN = new StringTokenizer((String) 
									(items.elementAt(i)), "|").nextToken();

                try 
                {              
                    obj = (TraceManager) traces.get(trN);
                    if( debug )
                    {
                        System.out.println("In setState, obj = " + obj);
                    }
                    obj.setState(trN, true);
                } 
                catch (Exception ex) 
                {
                    ex.printStackTrace();
                }
            }
		}
		else 
        {
			for (int i=0; i<items.size();i++)
            {
                String trN = new StringTokenizer((String) 
											(items.elementAt(i)), "|").nextToken();

                try 
                {          
                    obj = (TraceManager) traces.get(trN);
                    if( debug )
                    {
                        System.out.println("In setState, obj = " + obj);
                    }
                    obj.setState(trN, true);
                } 
                catch (Exception ex) 
                {
                    ex.printStackTrace();
                }
            }
		}

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		if(VIEW_ENABLED)
			viewEnabled();
		else if(VIEW_DISABLED)
			viewDisabled();
		else if(VIEW_ATLEVEL)
			refreshAtLevel();
		else
			viewAll();
		
    }
	// Same as Enable All but with false; traces not shown in the current view keep their state.
	if (e.getSource() == getdisableAll() || e.getSource() == popDisableAll)
    {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		if (debug)
            System.out.println( "Disabling all traces. " );
		
		//if View is a level
		if(VIEW_ATLEVEL)
        {
			for (int i=0; i<items.size();i++)
            {
                String trN = new StringTokenizer((String) 
									(items.elementAt(i)), "|").nextToken();
                try
                {              
                    obj = (TraceManager) traces.get(trN);
                    obj.setState(trN, false);
                } 
                catch (Exception ex) 
                {
                    ex.printStackTrace();
                }
            }
		}
		else 
        {
			for (int i=0; i<items.size();i++)
            {
                String trN = new StringTokenizer((String) 
											(items.elementAt(i)), "|").nextToken();

                try
                {
                    obj = (TraceManager) traces.get(trN);
                    obj.setState(trN, false);
                } 
                catch (Exception ex) 
                {
                    ex.printStackTrace();
                }            
            }
		}
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		if(VIEW_ENABLED)
			viewEnabled();
		else if(VIEW_DISABLED)
			viewDisabled();
		else if(VIEW_ATLEVEL)
			refreshAtLevel();
		else
			viewAll();
		
    }
}

/**
 * Sets the trace level of the selected rows. The level comes either from the Other... dialog's
 * text field or from the digit label of the menu or popup item that fired.
 */
private void setLevel(ActionEvent e)
{
	if(debug)
        System.out.println( "\nInside setLevel method. " );

    int []selItemIndArray = ivjTraceList.getSelectedIndexes();
	
	// For a typed level, a non-numeric entry leaves the dialog open with its text selected for
	// correction, while a valid number closes the dialog before applying it; with no selection
	// this path does nothing, and conn1 only opens the dialog when rows are selected.
	if( e.getSource() == getButton1() || e.getSource() == getTextField1() )
    {
		if (selItemIndArray != null)
        {
        String str = getTextField1().getText();
        int i;
        try
        {
            i = Integer.parseInt(str);
			// The dialog is closed and its field emptied before the remote calls, so the list
			// refresh below runs with the dialog already gone.
			getDialog1().dispose();
            getTextField1().setText(null);

			for( int x = 0; x < selItemIndArray.length; x++ )
            {
                String trN = new StringTokenizer((String) 
				(items.elementAt(selItemIndArray[x])), "|").nextToken();

                if (debug)
                {
                    System.out.println( "selected items Name : "  + trN      );
                    System.out.println( "selected items Index : " + selItemIndArray[x] );
                }

                try 
                {
                    obj = (TraceManager) traces.get(trN);

                    obj.setLevel(trN, i);
                } 
                catch (Exception ex) 
                {
                    ex.printStackTrace();
                }        
			}	

			if(VIEW_ENABLED)
				viewEnabled();
			else if(VIEW_DISABLED)
				viewDisabled();
			else if(VIEW_ATLEVEL)
				refreshAtLevel();
		   else
				viewAll();
			
        }
        catch (NumberFormatException nfex)
        {
            getTextField1().requestFocus();
			getTextField1().selectAll();
		}
		}
	}
	else
    {
		// Only digit items reach this branch, so parseInt always succeeds; for example the item
		// labelled 7 sets level 7 on every selected trace.
		String str = new String();
		int i;
		str = ((MenuItem)e.getSource()).getLabel();
		i = Integer.parseInt(str);
	    if (selItemIndArray != null)
	    {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            for (int x = 0; x < selItemIndArray.length;x++)
            {
                String trN = new StringTokenizer((String) 
				(items.elementAt(selItemIndArray[x])), "|").nextToken();

                if (debug)
                {
                    System.out.println( "selected items Name : "  + trN      );
                    System.out.println( "selected items Index : " + selItemIndArray[x] );
                }
                try 
                {
                    obj = (TraceManager) traces.get(trN);
                    obj.setLevel(trN, i);
                } 
                catch (Exception ex) 
                {
                    ex.printStackTrace();
                }            			
            }
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			if(VIEW_ENABLED)
				viewEnabled();
			else if(VIEW_DISABLED)
				viewDisabled();
			else if(VIEW_ATLEVEL)
				refreshAtLevel();
			else
				viewAll();
            // Returning here skips the warning below, which therefore appears only when nothing is
            // selected.
            return;
	    }
		getHelpMessage().setText("Please Select an item from the list first.");
        getHelpMessage().setBounds(25, 30, 480, 28);
        getHelpMessage2().setText(null);
        getHelpMessage2().setBounds(20, 50, 488, 27);
	    getNetHelp().setTitle(" ");
	    getNetHelp().show();
	}
}
/**
 * Shows only enabled listeners by re-reading every manager under the stored urls, and switches off
 * the all-rows state actions in this view. traces is left as it was, so only the row strings are
 * refreshed.
 */
private void viewEnabled()
{
	if(debug)
        System.out.println( "\nInside viewEnabled method. " );
	VIEW_ENABLED = true;
	VIEW_DISABLED = false;
	VIEW_ATLEVEL = false;

	getenableAll().setEnabled(false);
	getdisableAll().setEnabled(false);
	popEnableAll.setEnabled(false);
	popDisableAll.setEnabled(false);

    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    int ind = 0;
    // items is replaced before the lookup loop; if a remote call fails partway, the catch prints
    // the error and the list shows the rows gathered so far.
    items = new Vector();
    getstatusbar().setText("  View all Enabled Traces.");     
			
 	//============= RMI Code ========================

        try 
        {                                                                
            for (int i=0; i < urls.length; i++)
            {
                object = reg.lookup(urls[i]);

                if(object instanceof com.ibm.telephony.directtalk.tracemanager.TraceManager )
                {												  
                obj = (TraceManager)object;
				Enumeration tenum = obj.getListeners().elements();
                while( tenum.hasMoreElements() )
                {
                    TraceListener tl = null;	    
                    tl = (TraceListener) tenum.nextElement();
	    
                    if( tl.getEnabled() )
                    {
                        traceState = "Enabled|";
	    
                        traceName  = ((tl.getName()        + "") + "|");
                        traceLevel = ((tl.getTraceLevel()  + "") + "|");                    
                        tracePort  = ((tl.getPort()        + "") + "|");
                        traceAddress = ((tl.getInetAddr()  + "") + "|");

			          items.addElement(traceName + traceState + traceLevel +
                      traceAddress + tracePort);
                   
                      if( debug ) 
                      {
			              System.out.println("Enabled traces : " +
                      items.elementAt(ind) + " " + ind);
                      }
			          ind++;
                    }
                }
	        }
	    }
   		}
 
        catch (Exception e)
        {      
            e.printStackTrace();	               	
        }

        // The list is cleared and refilled from items so that row positions match items exactly.
        ivjTraceList.clear();

        for(int i = 0; i < items.size(); i++)
	  	    ivjTraceList.addItem((String) items.elementAt(i),'|');

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

}

/**
 * Same as viewEnabled but keeps only listeners whose enabled flag is false.
 */
private void viewDisabled()
{
	if(debug)
        System.out.println( "\nInside viewDisabled method. " );
	VIEW_DISABLED = true;
	VIEW_ENABLED = false;
	VIEW_ATLEVEL = false;

	getenableAll().setEnabled(false);
	getdisableAll().setEnabled(false);
	popEnableAll.setEnabled(false);
	popDisableAll.setEnabled(false);
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));  
    int ind = 0;
    items = new Vector();
    getstatusbar().setText("View all Disabled Traces.");      
			
 	//============= RMI Code ========================

        try 
        {                                                                
            for (int i=0; i < urls.length; i++)
            {
                object = reg.lookup(urls[i]);

                if(object instanceof com.ibm.telephony.directtalk.tracemanager.TraceManager )
                {												  
                obj = (TraceManager)object;
				Enumeration tenum = obj.getListeners().elements();
                while( tenum.hasMoreElements() )
                {
                    TraceListener tl = null;	    
                    tl = (TraceListener) tenum.nextElement();
	    
                    if( !tl.getEnabled() )
                    {
                        traceState = "Disabled|";
	    
                        traceName  = ((tl.getName()        + "") + "|");
                        traceLevel = ((tl.getTraceLevel()  + "") + "|");                    
                        tracePort  = ((tl.getPort()        + "") + "|");
                        traceAddress = ((tl.getInetAddr()  + "") + "|");

			          items.addElement(traceName + traceState + traceLevel +
                      traceAddress + tracePort);
                   
                      if( debug ) 
                      {
			              System.out.println("Disabled traces : " +
                      items.elementAt(ind) + " " + ind);
                      }
			          ind++;
                    }
                }
	        }
	    }
   		}
 
        catch (Exception e)
        {      
            e.printStackTrace();	               	
        }

        ivjTraceList.clear();

        for(int i = 0; i < items.size(); i++)
	  	    ivjTraceList.addItem((String) items.elementAt(i),'|');

        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    
}
/**
 * Reads the At Level dialog, stores the level and comparison, closes the dialog and shows the
 * filtered rows. The view flags and menu items change only after the number parses; text that is
 * not a number leaves the dialog open with the text selected and the previous view untouched.
 */
private void viewAtLevel()
{
	if(debug)
        System.out.println( "\nInside viewAtLevel method. " );
	try
    {
		value = Integer.parseInt(getTextField4().getText());
		if(debug)
            System.out.println("level = " + value);
		getTextField4().setText(null);
		// The index is matched against lt through gtet in refreshAtLevel, and the entry text goes
		// into the status bar.
		choice = getChoice1().getSelectedIndex();
		strChoice = getChoice1().getSelectedItem();
		
		getDialog3().dispose();

        VIEW_ATLEVEL = true;
		VIEW_ENABLED = false;
		VIEW_DISABLED = false;

		getenableAll().setEnabled(true);
		getdisableAll().setEnabled(true);
		popEnableAll.setEnabled(true);
		popDisableAll.setEnabled(true);

		refreshAtLevel();

	}
	catch (NumberFormatException nfex)
	{
        getTextField4().requestFocus();
        getTextField4().selectAll();
    }
}

/**
 * Rebuilds the list from the registry, keeping each listener whose level passes the stored
 * comparison against value. For example, with choice 3 (less than or equal to) and value 5, level
 * 5 is kept, level 6 is dropped, and the status bar reads "  View all Traces less than or equal to
 * 5".
 */
private void refreshAtLevel()
{
	if(debug)
        System.out.println( "\nInside refreshAtLevel method. " );

	VIEW_ATLEVEL = true;
	VIEW_ENABLED = false;
	VIEW_DISABLED = false;

	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));	     
    int ind = 0, eqInd = 0;
    items = new Vector();
    // strChoice and value are the ones saved by viewAtLevel, so a refresh after a state or level
    // change repeats the same filter.
    getstatusbar().setText("  View all Traces " + strChoice + " " + value);      

	try
    {	    
        for (int i=0; i < urls.length; i++)
        {
            object = reg.lookup(urls[i]);
            if(object instanceof com.ibm.telephony.directtalk.tracemanager.TraceManager )
            {
                obj = (TraceManager)object;
				Enumeration tenum = obj.getListeners().elements();

				// Each case repeats the same row building with a different test; an index outside
				// 0 to 4 matches no case and adds no rows for this manager.
				switch(choice)
                {
					case lt:
						while (tenum.hasMoreElements()) 
                        {
							TraceListener tl = null;	    
							tl = (TraceListener) tenum.nextElement();
							if(tl.getTraceLevel() < value)
                            {
								if( tl.getEnabled() )
								    traceState = "Enabled|";
								else
									traceState = "Disabled|";

								traceName  = ((tl.getName() + "") + "|");
								traceLevel = ((tl.getTraceLevel() + "") + "|");                    
								tracePort  = ((tl.getPort() + "") + "|");
								traceAddress = ((tl.getInetAddr() + "") + "|");

								items.addElement(traceName + traceState + traceLevel + traceAddress + tracePort);
                   
								if(debug) 
                                {
									System.out.println(
									"less than " + value + " traces :" +
									items.elementAt(ind) + " " + ind);
								}
								ind++;
							}
						}
					break;
					
					case gt:
						while (tenum.hasMoreElements()) 
                        {
							TraceListener tl = null;	    
							tl = (TraceListener) tenum.nextElement();

							if (tl.getTraceLevel() > value)
                            {
								if(tl.getEnabled())
									traceState = "Enabled|";
								else
									traceState = "Disabled|";
	    
								traceName  = ((tl.getName() + "") + "|");
								traceLevel = ((tl.getTraceLevel() + "") + "|");                    
								tracePort  = ((tl.getPort() + "") + "|");
								traceAddress = ((tl.getInetAddr() + "") + "|");

								items.addElement(traceName + traceState + 
								traceLevel +
								traceAddress + tracePort);
                   
								if( debug ) 
                                {
									System.out.println(
									"greater than " + value + " traces :" +
									items.elementAt(ind) + " " + ind);
								}
								ind++;
							}
						}
					break;

					case et:
						while( tenum.hasMoreElements() )
                        { 
							TraceListener tl = null;	    
							tl = (TraceListener) tenum.nextElement();

							if (tl.getTraceLevel() == value)
                            {
								if(tl.getEnabled())
									traceState = "Enabled|";
								else
									traceState = "Disabled|";
	    
								traceName  = ((tl.getName() + "") + "|");
								traceLevel = ((tl.getTraceLevel() + "") + "|");                    
								tracePort  = ((tl.getPort() + "") + "|");
								traceAddress = ((tl.getInetAddr() + "") + "|");

								items.addElement(traceName + traceState + traceLevel + 
								traceAddress + tracePort);
                   
								if( debug ) 
                                {
									System.out.println("equal to " + value +
                                    " traces :" + items.elementAt(eqInd++) + " " + eqInd);
								}
								ind++;
							}
						}
					break;    
					case ltet:
						while( tenum.hasMoreElements() )
                        { 
							TraceListener tl = null;
							tl = (TraceListener) tenum.nextElement();

							if(tl.getTraceLevel() <= value)
                            {
								if( tl.getEnabled() )
									traceState = "Enabled|";
								else
									traceState = "Disabled|";
	    
								traceName  = ((tl.getName() + "") + "|");
								traceLevel = ((tl.getTraceLevel() + "") + "|");
								tracePort  = ((tl.getPort() + "") + "|");
								traceAddress = ((tl.getInetAddr() + "") + "|");

								items.addElement(traceName + traceState + traceLevel + 
								traceAddress + tracePort);
                   
								if( debug ) 
                                {
									System.out.println("less than equal to " +
									value + " traces :" + items.elementAt(ind) + " " + ind);
								}
								ind++;
							}
						}					
                    break;
					case gtet:
						while( tenum.hasMoreElements() )
                        { 
							TraceListener tl = null;	    
							tl = (TraceListener) tenum.nextElement();

							if (tl.getTraceLevel() >= value)
                            {
								if(tl.getEnabled())
									traceState = "Enabled|";
								else
									traceState = "Disabled|";
	    
								traceName  = ((tl.getName() + "") + "|");
								traceLevel = ((tl.getTraceLevel() + "") + "|");                    
								tracePort  = ((tl.getPort() + "") + "|");
								traceAddress = ((tl.getInetAddr() + "") + "|");

								items.addElement(traceName + traceState + traceLevel + 
								traceAddress + tracePort);
                   
								if( debug ) 
                                {
									System.out.println(
									"greater than equal to " + value +
									" traces :" + items.elementAt(ind) + " " + ind);
								}
								ind++;
							}
						}
					break;
				}
		    }
	    }
   	}
    catch (Exception e)
    {      
        e.printStackTrace();	               	
    }

    // The list is cleared and refilled from the filtered items so row positions line up with
    // items.
    ivjTraceList.clear();
    for(int i = 0; i < items.size(); i++)
    {
	    ivjTraceList.addItem((String) items.elementAt(i),'|');	
	}
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));      
}

/**
 * Reloads everything: re-lists the registry names, rebuilds traces from scratch, shows every
 * listener and switches the all-rows actions back on. Along with the constructor it is the only
 * place that refreshes urls and traces, so it picks up managers and listeners added since startup.
 */
private void viewAll()
{
	if(debug)
        System.out.println( "\nInside viewAll method." );
	VIEW_DISABLED = false;
	VIEW_ENABLED = false;
	VIEW_ATLEVEL = false;

	getenableAll().setEnabled(true);
	getdisableAll().setEnabled(true);
	popEnableAll.setEnabled(true);
	popDisableAll.setEnabled(true);

    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    int ind = 0;
    items = new Vector();
    // A fresh table drops entries for names that are no longer present.
    traces = new Hashtable();
    getstatusbar().setText("  View all Traces.");

  //============= RMI Code ========================
        try
        {                                                                
            // list all of the remote objects and look up each one
    
            urls = reg.list();
            for (int i=0; i < urls.length; i++)
            {
                if( debug )
                {
                    System.out.println("TRACES = " + urls[i]);
                }
                object = reg.lookup(urls[i]);
                if( object instanceof TraceManager )
                {
                    obj = (TraceManager)object;
                    Enumeration tenum = obj.getListeners().elements();
                    while( tenum.hasMoreElements() )
                    {
                        TraceListener tl = null;	    
                        tl = (TraceListener) tenum.nextElement();
                        traceName  = ((tl.getName() + "") + "|");                      

                        traces.put(tl.getName(), obj);
	    
                        if(tl.getEnabled())
                            traceState = "Enabled|";
                        else
                            traceState = "Disabled|";

                        tracePort  = ((tl.getPort()       + "") + "|");
                        traceAddress = ((tl.getInetAddr() + "") + "|");
                        traceLevel = ((tl.getTraceLevel() + "") + "|");
                        // add the new element

                        items.addElement(traceName + traceState + traceLevel + traceAddress + tracePort);

                        if( debug ) 
                        {
                            System.out.println("view all traces : " +
                            items.elementAt(ind) + " " + ind);
                        }
                        ind++;
                    }
            }
            }
   	    }
 
        catch (Exception e)
        {      
            e.printStackTrace();	               	
        }

 //============ End RMI Code =========================  

    ivjTraceList.clear();
    for(int i = 0; i < items.size(); i++)
    {
        ivjTraceList.addItem((String) items.elementAt(i),'|');
    }
    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));     
}

/**
 * Opens the modal network dialog, building it on first use.
 */
private void showNetwork(java.awt.event.ActionEvent a)
{
	try
    {
		getnetwork().show();
	}
	catch (java.lang.Throwable e)
    {
		handleException(e);
	}
}

/**
 * Closes the network dialog from its Cancel button; the built dialog is kept in its field and
 * reused on the next show.
 */
private void disposeNetwork(java.awt.event.ActionEvent a)
{
	try
    {
		getnetwork().dispose();
	}
	catch (java.lang.Throwable e)
    {
		handleException(e);
	}
}

/**
 * Fills the two labels of the shared message dialog with help text and shows it with the Help...
 * title; the labels are repositioned on every call because the warning messages use different
 * bounds.
 */
private void showNetHelp(java.awt.event.ActionEvent a)
{
	try
    {
        getHelpMessage().setText("The IP Address is used to determine on which host the output is to be made.");
        getHelpMessage().setBounds(20, 28, 480, 28);
        getHelpMessage2().setText("The Port Number is used to determine which port is to be used on the host machine.");
        getHelpMessage2().setBounds(20, 50, 488, 27);

		getNetHelp().setTitle("Help...");
	    getNetHelp().show();
	}
	catch (java.lang.Throwable e)
    {
		handleException(e);
	}
}

private void disposeNetHelp(java.awt.event.ActionEvent a)
{
	try
    {
		getNetHelp().dispose();
	}
	catch (java.lang.Throwable e)
    {
		handleException(e);
	}
}

/**
 * Help for the At Level dialog, shown in the shared message dialog across both labels.
 */
private void showAtLevelHelp()
{
	try
    {
        getHelpMessage().setText("Choose the type of comparison you want to make from the choice list");
        getHelpMessage().setBounds(20, 28, 480, 28);
        getHelpMessage2().setText("and then enter the number for the trace level you want to compare against.");
        getHelpMessage2().setBounds(20, 50, 488, 27);
		getNetHelp().setTitle("Help...");
		getNetHelp().show();
	}
	catch (java.lang.Throwable e)
    {
		handleException(e);
	}
}

/**
 * Help for the Other... level dialog, using only the first label and emptying the second.
 */
private void showOtherHelp()
{
	try
    {
        getHelpMessage().setText("Enter a number to change the trace level of the selected item.");
        getHelpMessage().setBounds(22, 30, 480, 28);
        getHelpMessage2().setText(null);
        getHelpMessage2().setBounds(20, 50, 488, 27);

		getNetHelp().setTitle("Help...");
		getNetHelp().show();
	}
	catch (java.lang.Throwable e)
    {
		handleException(e);
	}
}

/**
 * Help for the Find dialog, shown in the shared message dialog with the second label emptied.
 */
private void findDialogShow(java.awt.event.ActionEvent a)
{
	try
    {
        getHelpMessage().setText("Enter the Name of the Trace Listener to find.");
        getHelpMessage().setBounds(25, 34, 480, 28);
        getHelpMessage2().setText(null);

		getNetHelp().setTitle("Help...");
		getNetHelp().show();
	}
	catch (java.lang.Throwable e)
    {
		handleException(e);
	}
}

/**
 * Selects every row currently in the list.
 */
private void selectAllItems(java.awt.event.ActionEvent a)
{
	// Selects each row by index in turn, so the state and level actions then apply to every row in
	// the current view.
	try 
    {
		getstatusbar().setText("  Selected all Traces.");

	    	setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		for(int i = 0; i < ivjTraceList.countItems(); i++)
            ivjTraceList.select(i);
	    		
	    	setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
  	catch (java.lang.Throwable e)
    {
		handleException(e);
	}
}

/**
 * Searches the rows currently shown for the typed name, ignoring case, and selects and scrolls to
 * the first exact match after clearing other selections; if none matches, the Not Found dialog
 * appears. Only the current view is searched, so a trace hidden by a filter is reported as not
 * found. The Find dialog is closed and its field cleared before the search.
 */
private void findTrace(java.awt.event.ActionEvent a)
{
	if(debug)
        System.out.println( "\nInside findTrace method." );
	boolean found = false;
 
    try
    {
        String name = new String();
        name = getTextField2().getText();
        if(debug)
            System.out.println("Text from dialog : " + name);
	    String lcn = name.toLowerCase();
        getTextField2().setText(null);
	    getDialog2().dispose();

		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	    String[] listItems = getTraceList().getItemsStrings();
	    for (int i = 0; i < ivjTraceList.countItems();i++)
		{
            // The name is the text before the first comma of the row's string form, lowercased so
            // it can be compared with lcn.
            String itName = new StringTokenizer(listItems[i], ",").nextToken();
		    itName = itName.toLowerCase();
		    if(debug)
                System.out.println("name in the list : " + itName);			
            
            if (itName.equals(lcn))
		    {
		        deSelectAll();
                getTraceList().select(i);
		        getTraceList().makeVisible(i);
                found = true;
		        break;
		    }
 	    }

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		if (found == false)
            getsmallDialog().show();
    }
    catch (java.lang.Throwable e)
    {
        handleException(e);
    }
}

/**
 * OK button of the Not Found dialog; hideSmallDialog closes the dialog when it is pressed.
 */
private Button getsmallButton()
{
	if (ivjsmallButton == null)
    {
		try
        {
			ivjsmallButton = new Button();
			ivjsmallButton.setName("smallButton");
			ivjsmallButton.setBounds(55, 61, 75, 28);
			ivjsmallButton.setLabel("OK");
		}
		catch (java.lang.Throwable e)
        {
			handleException(e);
		}
	}
	return ivjsmallButton;
}

/**
 * Builds the small modal Not Found dialog once, holding only its label and OK button.
 */
private Dialog getsmallDialog() 
{
	if (ivjsmallDialog == null) 
    {
		try
        {
			ivjsmallDialog = new java.awt.Dialog(this);
			ivjsmallDialog.setName("smallDialog");
			ivjsmallDialog.setTitle("Not Found!");
			ivjsmallDialog.setLayout(null);
			ivjsmallDialog.setBounds(442, 271, 186, 104);
			ivjsmallDialog.setResizable(false);
			ivjsmallDialog.setModal(true);
			ivjsmallDialog.add(getsmallButton(), getsmallButton().getName());
			ivjsmallDialog.add(getsmallLabel(), getsmallLabel().getName());
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjsmallDialog;
}

private Label getsmallLabel()
{
	if (ivjsmallLabel == null) 
    {
		try 
        {
			ivjsmallLabel = new java.awt.Label();
			ivjsmallLabel.setName("smallLabel");
			ivjsmallLabel.setFont(new java.awt.Font("dialog", 0, 13));
			ivjsmallLabel.setText("Trace not Found.");
			ivjsmallLabel.setBounds(43, 26, 125, 27);
		}
		catch (java.lang.Throwable e)
        {
			handleException(e);
		}
	}
	return ivjsmallLabel;
}



private void hideSmallDialog(java.awt.event.ActionEvent a)
{
	try 
    {
		getsmallDialog().dispose();
	}
	catch (java.lang.Throwable e)
    {
		handleException(e);
	}
}

private void showSmallDialog(java.awt.event.ActionEvent a)
{
	try 
    {
		getsmallDialog().show();
	}
	catch (java.lang.Throwable e)
    {
		handleException(e);
	}
}


/**
 * Clears every row selection so that findTrace leaves only the found row selected.
 */
private void deSelectAll()
{
	try 
    {
		for(int i = 0; i < ivjTraceList.countItems(); i++)
        {
            ivjTraceList.deselect(i);
        }
	}
	catch (java.lang.Throwable e)
    {
		handleException(e);
	}
}

/**
 * The message labels get no bounds here; each caller sets their text and bounds before showing the
 * shared dialog.
 */
private Label getHelpMessage()
{
    if (ivjHelpMessage == null) 
    {
        try 
        {
            ivjHelpMessage = new java.awt.Label();
            ivjHelpMessage.setName("HelpMessage");
        }
        catch (java.lang.Throwable e)
        {
            handleException(e);
        }
    }
    return ivjHelpMessage;
}

private Label getHelpMessage2()
{
    if (ivjHelpMessage2 == null) 
    {
        try 
        {
            ivjHelpMessage2 = new java.awt.Label();
            ivjHelpMessage2.setName("HelpMessage2");
        }
        catch (java.lang.Throwable e)
        {
            handleException(e);
        }
    }
    return ivjHelpMessage2;
}

/**
 * Shared modal dialog used both for help text and for the select-an-item-first warning; callers
 * set its title and label text each time before showing it.
 */
private Dialog getNetHelp()
{
	if (ivjNetHelp == null) 
    {
		try 
        {
			ivjNetHelp = new java.awt.Dialog(this);
			ivjNetHelp.setName("NetHelp");
			ivjNetHelp.setLayout(null);
			ivjNetHelp.setBounds(552, 187, 510, 140);
			ivjNetHelp.setResizable(false);
			ivjNetHelp.setModal(true);
			ivjNetHelp.add(getNetHelpOK(), getNetHelpOK().getName());
			ivjNetHelp.add(getHelpMessage(), getHelpMessage().getName());
			ivjNetHelp.add(getHelpMessage2(), getHelpMessage2().getName());
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjNetHelp;
}

/**
 * OK button of the shared message dialog; disposeNetHelp closes the dialog when it is pressed.
 */
private Button getNetHelpOK()
{
	if (ivjNetHelpOK == null) 
    {
		try 
        {
			ivjNetHelpOK = new java.awt.Button();
			ivjNetHelpOK.setName("NetHelpOK");
			ivjNetHelpOK.setBounds(212, 90, 86, 28);
			ivjNetHelpOK.setLabel("OK");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjNetHelpOK;
}

/**
 * conn1:  (MenuItem11.action.actionPerformed(java.awt.event.ActionEvent) --> Dialog1.show()V)
 * @param a java.awt.event.ActionEvent
 */
private void conn1(java.awt.event.ActionEvent a)
{    
	// Opens the level entry dialog only when rows are selected, clearing any earlier text first;
	// otherwise the shared dialog shows a warning.
	try 
    {
        if(ivjTraceList.getSelectedIndexes() != null)
        {
            getTextField1().setText(null);
            getDialog1().show();
        }
        else
        {
            getHelpMessage().setText("Please Select an item from the list first.");
            getHelpMessage().setBounds(25, 30, 480, 28);
            getHelpMessage2().setText(null);
            getHelpMessage2().setBounds(20, 50, 488, 27);
			getNetHelp().setTitle(" ");
			getNetHelp().show();
        }    
	}
	catch (java.lang.Throwable e)
    {
		handleException(e);
	}
}

/**
 * conn10:  (Button8.action.actionPerformed(java.awt.event.ActionEvent) --> Dialog3.dispose()V)
 * @param a java.awt.event.ActionEvent
 */
private void conn10(java.awt.event.ActionEvent a)
{
	// Cancel in the At Level dialog closes it without touching the view flags or the stored
	// filter.
	try 
    {
		getDialog3().dispose();
	}
	catch (java.lang.Throwable e)
    {
		handleException(e);
	}
}

/**
 * conn3:  (Button2.action.actionPerformed(java.awt.event.ActionEvent) --> Dialog1.dispose()V)
 * @param a java.awt.event.ActionEvent
 */
private void conn3(java.awt.event.ActionEvent a)
{
	// Cancel in the Other... dialog closes it without changing any level.
	try 
    {
		getDialog1().dispose();
	}
	catch (java.lang.Throwable e)
    {
		handleException(e);
	}
}

/**
 * conn4:  (find.action.actionPerformed(java.awt.event.ActionEvent) --> Dialog2.show()V)
 * @param a java.awt.event.ActionEvent
 */
private void conn4(java.awt.event.ActionEvent a)
{    
	try 
    {
		getDialog2().show();
		getTextField2().requestFocus();
	}
	catch (java.lang.Throwable e)
    {
		handleException(e);
	}
}

/**
 * conn6:  (Button5.action.actionPerformed(java.awt.event.ActionEvent) --> Dialog2.dispose()V)
 * @param a java.awt.event.ActionEvent
 */
private void conn6(java.awt.event.ActionEvent a)
{
	// Cancel in the Find dialog closes it without searching.
	try 
    {
		getDialog2().dispose();
	}
	catch (java.lang.Throwable e)
    {
		handleException(e);
	}
}

/**
 * conn7:  (exit.action.actionPerformed(java.awt.event.ActionEvent) --> dispose the frame and exit)
 * @param a java.awt.event.ActionEvent
 */
private void conn7(java.awt.event.ActionEvent a)
{
	// Exit menu item: disposes the window and ends the process with status 0, the same outcome as
	// closing the window.
	try 
    {
		dispose();
		System.exit(0);
	}
	catch (java.lang.Throwable e) 
    {
		handleException(e);
	}
}

/**
 * conn8:  (MenuItem16.action.actionPerformed(java.awt.event.ActionEvent) --> Dialog3.show()V)
 * @param a java.awt.event.ActionEvent
 */
private void conn8(java.awt.event.ActionEvent a)
{
	// Opens the At Level dialog; the comparison choice keeps its last selection between openings,
	// while viewAtLevel empties the level field after each accepted entry.
	try 
    {
		getDialog3().show();
	}
	catch (java.lang.Throwable e) 
    {
		handleException(e);
	}
}

/**
 * Edit menu item that selects every row in the current view.
 */
private MenuItem getselectAll()
{
	if (selectAll == null) 
    {
		try 
        {
			selectAll = new java.awt.MenuItem();
			selectAll.setName("selectAll");
			selectAll.setLabel("Select All");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return selectAll;
}

/**
 * OK button of the Other... level dialog, answered by setLevel.
 */
private Button getButton1() 
{
	if (ivjButton1 == null) 
    {
		try 
        {
			ivjButton1 = new java.awt.Button();
			ivjButton1.setName("Button1");
			ivjButton1.setBounds(37, 88, 64, 31);
			ivjButton1.setLabel("OK");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjButton1;
}

/**
 * Cancel button of the Other... level dialog, answered by conn3.
 */
private Button getButton2()
{
	if (ivjButton2 == null) 
    {
		try 
        {
			ivjButton2 = new java.awt.Button();
			ivjButton2.setName("Button2");
			ivjButton2.setBounds(139, 88, 64, 31);
			ivjButton2.setLabel("Cancel");
		}
		catch (java.lang.Throwable e)
        {
			handleException(e);
		}
	}
	return ivjButton2;
}

/**
 * Help button of the Other... level dialog, answered by showOtherHelp.
 */
private Button getButton3() 
{
	if (ivjButton3 == null) 
    {
		try 
        {
			ivjButton3 = new java.awt.Button();
			ivjButton3.setName("Button3");
			ivjButton3.setBounds(241, 88, 64, 31);
			ivjButton3.setLabel("Help");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjButton3;
}

/**
 * OK button of the Find dialog, answered by findTrace; it shares Button1's bounds because it sits
 * in a different dialog.
 */
private Button getButton4() 
{
	if (ivjButton4 == null) 
    {
		try 
        {
			ivjButton4 = new java.awt.Button();
			ivjButton4.setName("Button4");
			ivjButton4.setBounds(37, 88, 64, 31);
			ivjButton4.setLabel("OK");
		}
		catch (java.lang.Throwable e)
        {
			handleException(e);
		}
	}
	return ivjButton4;
}

/**
 * Cancel button of the Find dialog, answered by conn6.
 */
private Button getButton5() 
{
	if (ivjButton5 == null) 
    {
		try 
        {
			ivjButton5 = new java.awt.Button();
			ivjButton5.setName("Button5");
			ivjButton5.setBounds(139, 88, 64, 31);
			ivjButton5.setLabel("Cancel");
		}
		catch (java.lang.Throwable e)
        {
			handleException(e);
		}
	}
	return ivjButton5;
}

/**
 * Help button of the Find dialog, answered by findDialogShow.
 */
private Button getButton6()
{
	if (ivjButton6 == null)
    {
		try 
        {
			ivjButton6 = new java.awt.Button();
			ivjButton6.setName("Button6");
			ivjButton6.setBounds(241, 88, 64, 31);
			ivjButton6.setLabel("Help");
		}
		catch (java.lang.Throwable e)
        {
			handleException(e);
		}
	}
	return ivjButton6;
}

/**
 * OK button of the At Level dialog, answered by viewAtLevel.
 */
private Button getButton7()
{
	if (ivjButton7 == null)
    {
		try 
        {
			ivjButton7 = new java.awt.Button();
			ivjButton7.setName("Button7");
			ivjButton7.setBounds(38, 88, 64, 31);
			ivjButton7.setLabel("OK");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjButton7;
}

/**
 * Cancel button of the At Level dialog, answered by conn10.
 */
private Button getButton8() {
	if (ivjButton8 == null) 
    {
		try
	    {
			ivjButton8 = new java.awt.Button();
			ivjButton8.setName("Button8");
			ivjButton8.setBounds(140, 88, 64, 31);
			ivjButton8.setLabel("Cancel");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjButton8;
}

/**
 * Help button of the At Level dialog, answered by showAtLevelHelp.
 */
private Button getButton9() 
{
	if (ivjButton9 == null) 
    {
		try 
        {
			ivjButton9 = new java.awt.Button();
			ivjButton9.setName("Button9");
			ivjButton9.setBounds(242, 88, 64, 31);
			ivjButton9.setLabel("Help");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjButton9;
}

/**
 * Change State item that enables the selected rows through setState.
 */
private MenuItem getEnableMenuItem1()
{
	if (enableMenuItem1 == null) 
    {
		try 
        {
			enableMenuItem1 = new java.awt.MenuItem();
			enableMenuItem1.setName("enable");
			enableMenuItem1.setLabel("Enable");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return enableMenuItem1;
}

/**
 * Change State item that disables the selected rows through setState.
 */
private MenuItem getDisableMenuItem2()
{
	if (enableMenuItem2 == null) 
    {
		try 
        {
			enableMenuItem2 = new java.awt.MenuItem();
			enableMenuItem2.setName("disable");
			enableMenuItem2.setLabel("Disable");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return enableMenuItem2;
}

/**
 * Entries are added in the order of the lt to gtet constants, which refreshAtLevel relies on when
 * it switches on the selected index.
 */
private Choice getChoice1() 
{
	if (ivjChoice1 == null) 
    {
		try 
        {
			ivjChoice1 = new java.awt.Choice();
			ivjChoice1.setName("Choice1");
			ivjChoice1.setBounds(85, 33, 153, 26);
			ivjChoice1.add("less than");
			ivjChoice1.add("greater than");
			ivjChoice1.add("equal to");
			ivjChoice1.add("less than or equal to");
			ivjChoice1.add("greater than or equal to");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjChoice1;
}

/**
 * Modal dialog for typing a level beyond the fixed digits: a caption, the level field, and OK,
 * Cancel and Help buttons.
 */
private Dialog getDialog1()
{
	if (ivjDialog1 == null) 
    {
		try
        {
			ivjDialog1 = new java.awt.Dialog(this);
			ivjDialog1.setName("Dialog1");
			ivjDialog1.setLayout(null);
			ivjDialog1.setBounds(561, 590, 347, 141);
			ivjDialog1.setTitle("Other...");
			ivjDialog1.setResizable(false);
			ivjDialog1.setModal(true);
			ivjDialog1.add(getLabel1(), getLabel1().getName());
			ivjDialog1.add(getTextField1(), getTextField1().getName());
			ivjDialog1.add(getButton1(), getButton1().getName());
			ivjDialog1.add(getButton2(), getButton2().getName());
			ivjDialog1.add(getButton3(), getButton3().getName());
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjDialog1;
}

/**
 * Modal Find dialog: a caption, the name field, and OK, Cancel and Help buttons.
 */
private Dialog getDialog2() 
{
	if (ivjDialog2 == null) 
    {
		try 
        {
			ivjDialog2 = new java.awt.Dialog(this);
			ivjDialog2.setName("Dialog2");
			ivjDialog2.setLayout(null);
			ivjDialog2.setBounds(171, 591, 347, 141);
			ivjDialog2.setTitle("Find");
			ivjDialog2.setResizable(false);
			ivjDialog2.setModal(true);
			ivjDialog2.add(getLabel2(), getLabel2().getName());
			ivjDialog2.add(getTextField2(), getTextField2().getName());
			ivjDialog2.add(getButton4(), getButton4().getName());
			ivjDialog2.add(getButton5(), getButton5().getName());
			ivjDialog2.add(getButton6(), getButton6().getName());
		}
		catch (java.lang.Throwable e)
        {
			handleException(e);
		}
	}
	return ivjDialog2;
}

/**
 * Modal At Level dialog: a caption, the level field, the comparison choice, and OK, Cancel and
 * Help buttons.
 */
private Dialog getDialog3()
{
	if (ivjDialog3 == null) 
    {
		try 
        {
			ivjDialog3 = new java.awt.Dialog(this);
			ivjDialog3.setName("Dialog3");
			ivjDialog3.setLayout(null);
			ivjDialog3.setBounds(85, 495, 347, 141);
			ivjDialog3.setTitle("At Level...");
			ivjDialog3.setResizable(false);
			ivjDialog3.setModal(true);
			ivjDialog3.add(getLabel3(), getLabel3().getName());
			ivjDialog3.add(getTextField4(), getTextField4().getName());
			ivjDialog3.add(getChoice1(), getChoice1().getName());
			ivjDialog3.add(getButton7(), getButton7().getName());
			ivjDialog3.add(getButton8(), getButton8().getName());
			ivjDialog3.add(getButton9(), getButton9().getName());

		}
		catch (java.lang.Throwable e)
        {
			handleException(e);
		}
	}
	return ivjDialog3;
}

/**
 * Switched off by viewEnabled and viewDisabled and switched back on by viewAtLevel and viewAll,
 * together with its popup twin.
 */
private MenuItem getdisableAll()
{
	if (ivjdisableAll == null) 
    {
		try 
        {
			ivjdisableAll = new java.awt.MenuItem();
			ivjdisableAll.setName("disableAll");
			ivjdisableAll.setLabel("Disable All");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjdisableAll;
}

/**
 * Shares the enabling rules of Disable All: off in the Enabled and Disabled views, on otherwise.
 */
private MenuItem getenableAll()
{
	if (ivjenableAll == null) 
    {
		try 
        {
			ivjenableAll = new java.awt.MenuItem();
			ivjenableAll.setName("enableAll");
			ivjenableAll.setLabel("Enable All");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjenableAll;
}

/**
 * Exit item of the File menu, answered by conn7.
 */
private MenuItem getexit() 
{
	if (ivjexit == null)
    {
		try 
        {
			ivjexit = new java.awt.MenuItem();
			ivjexit.setName("exit");
			ivjexit.setLabel("Exit");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjexit;
}

/**
 * File menu, holding only Exit.
 */
private Menu getfile()
{
	if (ivjfile == null) 
    {
		try 
        {
			ivjfile = new java.awt.Menu();
			ivjfile.setName("file");
			ivjfile.setLabel("File");
			ivjfile.add(getexit());
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjfile;
}

/**
 * Edit menu item that opens the Find dialog through conn4.
 */
private MenuItem getfind() 
{
	if (ivjfind == null) 
    {
		try
	    {
			ivjfind = new java.awt.MenuItem();
			ivjfind.setName("find");
			ivjfind.setLabel("Find");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjfind;
}

/**
 * Caption beside the level field of the Other... dialog.
 */
private Label getLabel1() 
{
	if (ivjLabel1 == null) 
    {
		try
	    {
			ivjLabel1 = new java.awt.Label();
			ivjLabel1.setName("Label1");
			ivjLabel1.setText("Level :");
			ivjLabel1.setBounds(80, 36, 45, 29);
		}
		catch (java.lang.Throwable e)
        {
			handleException(e);
		}
	}
	return ivjLabel1;
}

private Label getLabel2()
{
	if (ivjLabel2 == null) 
    {
		try
	    {
			ivjLabel2 = new java.awt.Label();
			ivjLabel2.setName("Label2");
			ivjLabel2.setText("Name :");
			ivjLabel2.setBounds(90, 36, 42, 30);
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjLabel2;
}

private Label getLabel3()
{
	if (ivjLabel3 == null) 
    {
		try 
        {
			ivjLabel3 = new java.awt.Label();
			ivjLabel3.setName("Label3");
			ivjLabel3.setText("Level :");
			ivjLabel3.setBounds(42, 31, 43, 30);
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjLabel3;
}

/**
 * Edit menu: Find, Select All, then the Change State and Change Level submenus.
 */
private Menu getMenu1() 
{
	if (ivjMenu1 == null)
    {
		try
	    {
			ivjMenu1 = new java.awt.Menu();
			ivjMenu1.setName("edit");
			ivjMenu1.setLabel("Edit");
			ivjMenu1.add(getfind());
			ivjMenu1.add(getselectAll());
			ivjMenu1.add(getMenu3());
			ivjMenu1.add(getMenu4());
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjMenu1;
}

/**
 * View menu: Enabled, Disabled, View all, At Level..., then the Sort submenu.
 */
private Menu getMenu2() 
{
	if (ivjMenu2 == null)
    {
		try
	    {
			ivjMenu2 = new java.awt.Menu();
			ivjMenu2.setLabel("View");
			ivjMenu2.add(getMenuItem12());
			ivjMenu2.add(getMenuItem13());
			ivjMenu2.add(getMenuItem14());
			ivjMenu2.add(getMenuItem16());
			ivjMenu2.add(getMenu5());
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjMenu2;
}

/**
 * Change State submenu; MenuItem19, labelled "-", sits between the selected-row and all-rows
 * items, and AWT draws a menu item with that label as a separator.
 */
private Menu getMenu3()
{
	if (ivjMenu3 == null)
    {
		try 
        {
			ivjMenu3 = new java.awt.Menu();
			ivjMenu3.setName("changeState");
			ivjMenu3.setLabel("Change State");
			ivjMenu3.add(getEnableMenuItem1());
			ivjMenu3.add(getDisableMenuItem2());
			ivjMenu3.add(getMenuItem19());
			ivjMenu3.add(getenableAll());
			ivjMenu3.add(getdisableAll());
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjMenu3;
}

/**
 * Change Level submenu: the digit items 0 to 9 in order, then Other....
 */
private Menu getMenu4() 
{
	if (ivjMenu4 == null) 
    {
		try 
        {
			ivjMenu4 = new java.awt.Menu();
			ivjMenu4.setName("changeLevel");
			ivjMenu4.setLabel("Change Level");
			ivjMenu4.add(getMenuItem1());
			ivjMenu4.add(getMenuItem2());
			ivjMenu4.add(getMenuItem3());
			ivjMenu4.add(getMenuItem4());
			ivjMenu4.add(getMenuItem5());
			ivjMenu4.add(getMenuItem6());
			ivjMenu4.add(getMenuItem7());
			ivjMenu4.add(getMenuItem8());
			ivjMenu4.add(getMenuItem9());
			ivjMenu4.add(getMenuItem10());
			ivjMenu4.add(getMenuItem11());
		}
		catch (java.lang.Throwable e)
        {
			handleException(e);
		}
	}
	return ivjMenu4;
}

/**
 * Sort submenu with By Name and By Level, both answered by sortItems.
 */
private Menu getMenu5()
{
	if (ivjMenu5 == null)
    {
		try 
        {
			ivjMenu5 = new java.awt.Menu();
			ivjMenu5.setName("sort");
			ivjMenu5.setLabel("Sort");
			ivjMenu5.add(getMenuItem17());
			ivjMenu5.add(getMenuItem18());
		}
		catch (java.lang.Throwable e)
        {
			handleException(e);
		}
	}
	return ivjMenu5;
}

/**
 * Level items MenuItem1 through MenuItem10 carry labels 0 through 9, so each field's number is one
 * higher than its digit; setLevel parses the label, so the label alone decides the level set.
 */
private MenuItem getMenuItem1()
{
	if (ivjMenuItem1 == null) 
    {
		try
	    {
			ivjMenuItem1 = new java.awt.MenuItem();
			ivjMenuItem1.setName("zero");
			ivjMenuItem1.setLabel("0");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjMenuItem1;
}

private MenuItem getMenuItem10()
{
	if (ivjMenuItem10 == null) 
    {
		try
	    {
			ivjMenuItem10 = new java.awt.MenuItem();
			ivjMenuItem10.setName("nine");
			ivjMenuItem10.setLabel("9");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjMenuItem10;
}

/**
 * Other... item of the Change Level submenu, which opens the level entry dialog through conn1
 * instead of setting a level.
 */
private MenuItem getMenuItem11()
{
	if (ivjMenuItem11 == null) 
    {
		try
	    {
			ivjMenuItem11 = new java.awt.MenuItem();
			ivjMenuItem11.setName("other");
			ivjMenuItem11.setLabel("Other...");
		}
		catch (java.lang.Throwable e)
        {
			handleException(e);
		}
	}
	return ivjMenuItem11;
}

/**
 * View menu item that shows only enabled listeners.
 */
private MenuItem getMenuItem12()
{
	if (ivjMenuItem12 == null) 
    {
		try
	    {
			ivjMenuItem12 = new java.awt.MenuItem();
			ivjMenuItem12.setName("enabled");
			ivjMenuItem12.setLabel("Enabled");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjMenuItem12;
}

/**
 * View menu item that shows only disabled listeners.
 */
private MenuItem getMenuItem13()
{
	if (ivjMenuItem13 == null) 
    {
		try 
        {
			ivjMenuItem13 = new java.awt.MenuItem();
			ivjMenuItem13.setName("disabled");
			ivjMenuItem13.setLabel("Disabled");
		}
		catch (java.lang.Throwable e)
        {
			handleException(e);
		}
	}
	return ivjMenuItem13;
}

/**
 * View menu item that reloads and shows every listener.
 */
private MenuItem getMenuItem14()
{
	if (ivjMenuItem14 == null)
    {
		try 
        {
			ivjMenuItem14 = new java.awt.MenuItem();
			ivjMenuItem14.setName("View all");
			ivjMenuItem14.setLabel("View all");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjMenuItem14;
}

/**
 * View menu item that opens the At Level dialog through conn8.
 */
private MenuItem getMenuItem16()
{
	if (ivjMenuItem16 == null)
    {
		try 
        {
			ivjMenuItem16 = new java.awt.MenuItem();
			ivjMenuItem16.setName("AtLevel");
			ivjMenuItem16.setLabel("At Level...");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjMenuItem16;
}

private MenuItem getMenuItem17() {
	if (ivjMenuItem17 == null) {
		try {
			ivjMenuItem17 = new java.awt.MenuItem();
			ivjMenuItem17.setName("ByName");
			ivjMenuItem17.setLabel("By Name");
		}
		catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjMenuItem17;
}

private MenuItem getMenuItem18() {
	if (ivjMenuItem18 == null) {
		try {
			ivjMenuItem18 = new java.awt.MenuItem();
			ivjMenuItem18.setName("ByLevel");
			ivjMenuItem18.setLabel("By Level");
		}
		catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjMenuItem18;
}

private MenuItem getMenuItem19() {
	if (ivjMenuItem19 == null) {
		try {
			ivjMenuItem19 = new java.awt.MenuItem();
			ivjMenuItem19.setLabel("-");
		}
		catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjMenuItem19;
}

private MenuItem getMenuItem2()
{
	if (ivjMenuItem2 == null) 
    {
		try
	    {
			ivjMenuItem2 = new java.awt.MenuItem();
			ivjMenuItem2.setName("one");
			ivjMenuItem2.setLabel("1");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjMenuItem2;
}

private MenuItem getMenuItem3()
{
	if (ivjMenuItem3 == null) 
    {
		try 
        {
			ivjMenuItem3 = new java.awt.MenuItem();
			ivjMenuItem3.setName("two");
			ivjMenuItem3.setLabel("2");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjMenuItem3;
}

private MenuItem getMenuItem4()
{
	if (ivjMenuItem4 == null) 
    {
		try 
        {
			ivjMenuItem4 = new java.awt.MenuItem();
			ivjMenuItem4.setName("three");
			ivjMenuItem4.setLabel("3");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjMenuItem4;
}

private MenuItem getMenuItem5()
{
	if (ivjMenuItem5 == null) 
    {
		try
	    {
			ivjMenuItem5 = new java.awt.MenuItem();
			ivjMenuItem5.setName("four");
			ivjMenuItem5.setLabel("4");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjMenuItem5;
}

private MenuItem getMenuItem6() 
{
	if (ivjMenuItem6 == null) 
    {
		try 
        {
			ivjMenuItem6 = new java.awt.MenuItem();
			ivjMenuItem6.setName("five");
			ivjMenuItem6.setLabel("5");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjMenuItem6;
}

private MenuItem getMenuItem7() 
{
	if (ivjMenuItem7 == null)
    {
		try 
        {
			ivjMenuItem7 = new java.awt.MenuItem();
			ivjMenuItem7.setName("six");
			ivjMenuItem7.setLabel("6");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjMenuItem7;
}

private MenuItem getMenuItem8()
{
	if (ivjMenuItem8 == null) 
    {
		try 
        {
			ivjMenuItem8 = new java.awt.MenuItem();
			ivjMenuItem8.setName("seven");
			ivjMenuItem8.setLabel("7");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjMenuItem8;
}

/**
 * Item answered by showNetwork, which opens the network dialog.
 */
private MenuItem getNetworkItem() 
{
	if (ivjNetworkItem == null)
    {
		try
	    {
			ivjNetworkItem = new java.awt.MenuItem();
			ivjNetworkItem.setLabel("Network Preferences");
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjNetworkItem;
}

private MenuItem getMenuItem9()
{
	if (ivjMenuItem9 == null)
    {
		try 
        {
			ivjMenuItem9 = new java.awt.MenuItem();
			ivjMenuItem9.setName("eight");
			ivjMenuItem9.setLabel("8");
		}
		catch (java.lang.Throwable e)
        {
			handleException(e);
		}
	}
	return ivjMenuItem9;
}

/**
 * Status bar at the bottom of the frame; each view method writes a description of what is shown.
 */
private Label getstatusbar()
{
	if (ivjstatusbar == null)
    {
		try
	    {
			ivjstatusbar = new java.awt.Label();
			ivjstatusbar.setName("statusbar");
			ivjstatusbar.setBackground(java.awt.Color.lightGray);
		}
		catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjstatusbar;
}

/**
 * Level field of the Other... dialog; pressing Enter in an AWT TextField fires an action event,
 * which setLevel handles the same way as OK.
 */
private TextField getTextField1() {
	if (ivjTextField1 == null) {
		try {
			ivjTextField1 = new java.awt.TextField();
			ivjTextField1.setName("TextField1");
			ivjTextField1.setBounds(125, 34, 125, 30);
		}
		catch (java.lang.Throwable e) {
			handleException(e);
		}
	}
	return ivjTextField1;
}

/**
 * Name field of the Find dialog; Enter here runs findTrace just like OK.
 */
private TextField getTextField2()
{
	if (ivjTextField2 == null) 
    {
		try 
        {
			ivjTextField2 = new java.awt.TextField();
			ivjTextField2.setName("TextField2");
			ivjTextField2.setBounds(135, 35, 125, 30);
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjTextField2;
}

/**
 * Level field of the At Level dialog; Enter here runs viewAtLevel just like OK.
 */
private TextField getTextField4()
{
	if (ivjTextField4 == null)
    {
		try 
        {
			ivjTextField4 = new java.awt.TextField();
			ivjTextField4.setName("TextField4");
			ivjTextField4.setBounds(243, 34, 63, 23);
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjTextField4;
}

/**
 * Builds the multi-column list once: multiple selection on, rows copied from items as they stand
 * at that moment, headings from nslip, and both popups attached to the inner list component. Later
 * views replace rows through clear and addItem rather than rebuilding the list.
 */
private JCMultiColumnList getTraceList()
{
	if (ivjTraceList == null) 
    {
		try
	    {
			ivjTraceList = new jclass.bwt.JCMultiColumnList();
			// Multiple selection lets the state and level actions apply to several rows at once,
			// since the handlers loop over every selected index.
			ivjTraceList.setAllowMultipleSelections(true);
			ivjTraceList.setAutoSelect(true);
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

			for(int i = 0; i < items.size(); i++)
            {
            	// Each row string is split into columns at the pipe character.
            	ivjTraceList.addItem((String) items.elementAt(i),'|');
	                
          	if( debug )           
            {
                System.out.println("Adding item to list : " + items.elementAt(i));
          	}   
			}

			int[] widths = {-998,
							-998,
							-998};

			((JCMultiColumnWindow)ivjTraceList).setColumnWidths(widths);
			((JCMultiColumnWindow)ivjTraceList).setColumnButtons(nslip);

			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));    
			((JCContainer)ivjTraceList).setBackground(java.awt.Color.lightGray);
			((JCComponent)ivjTraceList.getList()).setBackground(java.awt.Color.white);
			((java.awt.Component)ivjTraceList.getList()).add(getstatePopup());
			((java.awt.Component)ivjTraceList.getList()).add(getlevelPopup());
		}
		catch (java.lang.Throwable e)
    	{
			handleException(e);
		}
	}
	return ivjTraceList;
}

/**
 * Menu bar order is File, Edit, View.
 */
private MenuBar getTraceManagerMenuBar() 
{
	if (ivjTraceManagerMenuBar == null) 
    {
		try 
        {
			ivjTraceManagerMenuBar = new java.awt.MenuBar();
			ivjTraceManagerMenuBar.add(getfile());
			ivjTraceManagerMenuBar.add(getMenu1());
			ivjTraceManagerMenuBar.add(getMenu2());
		}
		catch (java.lang.Throwable e) 
        {
			handleException(e);
		}
	}
	return ivjTraceManagerMenuBar;
}

/**
 * The body is empty, so throwables routed here from the getters and handlers are dropped without
 * any output.
 */
private void handleException(java.lang.Throwable exception) {}


/**
 * Registers this object as the listener for every interactive component and adds mouse listening
 * on the list's inner component for the popups. The pop items already exist here because
 * getTraceList, called just before them, has built both popups.
 */
private void initConnections() 
{
	/* Add listeners */
	this.addWindowListener(this);
	
	getMenuItem11().addActionListener(this);
	getButton2().addActionListener(this);
	getfind().addActionListener(this);
	getButton5().addActionListener(this);
	getexit().addActionListener(this);
	getMenuItem16().addActionListener(this);

	getButton8().addActionListener(this);
	getMenuItem14().addActionListener(this);
	getCancel().addActionListener(this);
	getNetworkItem().addActionListener(this);
	getHelp().addActionListener(this);
	getNetHelpOK().addActionListener(this);
	getButton6().addActionListener(this);
	getselectAll().addActionListener(this);
	getButton4().addActionListener(this);
	getEnableMenuItem1().addActionListener(this);
	getDisableMenuItem2().addActionListener(this);
	getenableAll().addActionListener(this);
	getdisableAll().addActionListener(this);

	getMenuItem1().addActionListener(this);
	getMenuItem2().addActionListener(this);
	getMenuItem3().addActionListener(this);
	getMenuItem4().addActionListener(this);
	getMenuItem5().addActionListener(this);
	getMenuItem6().addActionListener(this);
	getMenuItem7().addActionListener(this);
	getMenuItem8().addActionListener(this);

	getMenuItem9().addActionListener(this);
	getMenuItem10().addActionListener(this);
	getButton1().addActionListener(this);
	getMenuItem12().addActionListener(this);
	getMenuItem13().addActionListener(this);
	getButton7().addActionListener(this);

	getButton9().addActionListener(this);
	getMenuItem17().addActionListener(this);
	getMenuItem18().addActionListener(this);
	getsmallButton().addActionListener(this);

	getTextField1().addActionListener(this);
	getTextField2().addActionListener(this);
	getButton3().addActionListener(this);
	getTextField4().addActionListener(this);

	((java.awt.Component)getTraceList().getList()).addMouseListener(this);
	popZero.addActionListener(this);
	popOne.addActionListener(this);
	popTwo.addActionListener(this);
	popThree.addActionListener(this);
	popFour.addActionListener(this);
	popFive.addActionListener(this);
	popSix.addActionListener(this);
	popSeven.addActionListener(this);
	popEight.addActionListener(this);
	popNine.addActionListener(this);
	popEnable.addActionListener(this);
	popDisable.addActionListener(this);
	popEnableAll.addActionListener(this);
	popDisableAll.addActionListener(this);
	popOther.addActionListener(this);
}


/**
 * Sets up the frame once items has been loaded: menu bar, list in the centre, status bar at the
 * bottom, then the listeners; by the time initConnections runs, adding the list has built the
 * popups it wires.
 */
private void initialize() 
{
	// Initialize name properties.
	setName("TraceManager");
	setName("TraceManager");
	setMenuBar(getTraceManagerMenuBar());

	setLayout(new BorderLayout());
	setSize(656, 418);
	add("Center", getTraceList());
	add("South",    getstatusbar());

	initConnections();
}

/**
 * Sets the console tracing flag read by the handlers.
 */
private void setDebug( boolean bool )
{  
  debug = bool;
}

/**
	Main method creates an instance of TraceManagerGUI and shows it.
*/
public static void main(String args[]) 
{

  //================= Load Props ======================
  String property = System.getProperty("rmi.port");
  // The registry port comes from the rmi.port system property, so -Drmi.port=1099 gives 1099, and
  // the built-in default is used when the property is absent; text that is not a number makes the
  // Integer constructor throw before any window is created.
  if ( property == null )
    property="26924";
  rmiPortNumber = new Integer(property);
  //================= End Load Props ==================
        
    
  try 
    {      
      // Loading failures of type Exception end the process inside the constructor, so reaching
      // setVisible means the list has been loaded.
      TraceManagerGUI tmg = new TraceManagerGUI();
      tmg.setVisible(true);
      // Only the first argument is checked: -debug turns tracing on, and anything else prints a
      // usage hint and exits even though the window is already showing.
      if( args.length > 0 )
        {
	  if( args[0].equals("-debug") )
            tmg.setDebug(true);
	  else
            { 
              System.out.println("\nPlease use the -debug flag " +
				 "to see debugging information.");
              System.exit(0);
            }
        }
      else
        {                          
	  tmg.setDebug(false);
        }
    }
  catch (Throwable e)
    {
      e.printStackTrace();
    }
}

public void windowActivated(WindowEvent we) {}
public void windowClosed(WindowEvent we) {}

/**
 * Closing the main frame disposes it and ends the process; the source test passes for this frame,
 * the only window this listener is added to.
 */
public void windowClosing(WindowEvent we) 
{
  if( we.getSource() == this)
    quit(we);
}

public void windowDeactivated(WindowEvent we) {}
public void windowDeiconified(WindowEvent we) {}
public void windowIconified(WindowEvent we) {}
public void windowOpened(WindowEvent we) {}
}
