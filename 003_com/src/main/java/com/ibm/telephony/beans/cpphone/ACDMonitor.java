package com.ibm.telephony.beans.cpphone;

import com.ibm.hci.toolkit.gauge.BaseGauge;
import com.ibm.hci.toolkit.gauge.Thermometer;
import com.ibm.telephony.beans.ACDItem;
import com.ibm.telephony.beans.ACDItemEvent;
import com.ibm.telephony.beans.ACDUpdateListener;
import com.ibm.telephony.beans.AgentItem;
import com.ibm.telephony.beans.AgentItemEvent;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.LineResourceDataEvent;
import com.ibm.telephony.beans.LineResourceStatusEvent;
import com.ibm.telephony.beans.LineResourceStatusListener;
import com.ibm.telephony.beans.callpath.CPACDResource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Only the four max fields are serialized. Transient fields keep no initializer after
 * deserialization, so the gauge, label, views and propertyChange come back null and the counters
 * come back zero.
 */
public class ACDMonitor extends Panel 
    implements Serializable, ACDUpdateListener, MouseListener, LineResourceStatusListener  {

  public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";

  protected transient BaseGauge gauge;
  protected transient Label statusLabel;
  protected transient CPACDResource cpACDResource = null;
  protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);
  protected transient String queueName = "";
  transient protected String          oldestCall  = "00:00";
  transient protected int             numberOfLoggedOnAgents = 0;
  transient protected int             numberOfCallsInQueue = 0;
  transient protected int             queueLoad = 0;
  transient protected int             estimatedWaitTime = 0;
  protected int maxCallsInQueue = 100;
  protected int maxEstWaitTime = 300;
  protected int maxQueueLoad = 100;
  protected int  maxOldestCall = 600;
  protected transient Locale locale;
  protected transient ResourceBundle nls;

  transient protected ACDMonChoice          acdMonChoice;
  transient protected ACDMonAgentView       acdMonAgentView;
  transient protected ACDMonDetailView      acdMonDetailView;
  transient protected Frame fm = null;
  
	/**
	 * A panel that shows information about an ACD queue in a thermometer gauge
	 * with a status line below it. The agent and detail views are only created
	 * outside of design time.
	 * @see CPACDResource
	 * @see ACDItem
	 * @see AgentItem
	 */
	public ACDMonitor() {
		super();
		try {
		  // A throwaway Frame supplies the default locale. If the bundle cannot be loaded, nls
		  // stays null, and every later nls.getString falls back to English text inside its catch
		  // block.
		  locale=new Frame().getLocale();
		  nls = ResourceBundle.getBundle("com.ibm.telephony.beans.cpphone.CPBeanStrings",locale);
		}
		catch (Exception e) {}
		setSize(160,200);
		setLayout(new BorderLayout());
		allocGauge();
		
		gauge.addMouseListener(this);
		String callsStr;
		try {
		 callsStr= nls.getString("ACDCalls");
		}
		catch (Exception e) { callsStr="calls"; }
		// Uses the same "count calls, age" layout that updateACD writes later.
		statusLabel = new Label("0 "+callsStr+", 00:00");
		statusLabel.setAlignment(Label.CENTER);
		add(statusLabel, BorderLayout.SOUTH);
		
		String agentViewTitle;
		String detailsViewTitle;
		try {
			agentViewTitle = nls.getString("ACDMonAgentView");
			detailsViewTitle = nls.getString("ACDMonDetailsView");
		}
		catch (Exception e) {
			agentViewTitle = "ACD Monitor Agent View";
			detailsViewTitle = "ACD Monitor Details View";
		}

		// The views are skipped at design time, so acdMonDetailView and acdMonAgentView stay null
		// inside a builder tool.
		if (!Beans.isDesignTime()) {
			Frame f = new Frame();
			acdMonAgentView = new ACDMonAgentView(f, agentViewTitle, false, nls);
			acdMonDetailView = new ACDMonDetailView(f, detailsViewTitle, this, nls);
		}
	}
  /**
    * Called by the CPACDResource this bean is registered with when an ACD is modified.
    * @param e The event carrying the changed ACD.
    */
  public void aCDChanged(ACDItemEvent e)
  {
    // update the sub-component and the display
    updateACD(e.getACDItem());
    
    // update the agent view's contents
    try {
	// Throws when no resource is set or when the agent view does not exist. The error is only
	// printed, and the ACD display above has already been updated.
	AgentItem[] aItems = this.getCPACDResource().getAgentItems();
	this.acdMonAgentView.changeAgentInQueue(aItems);
    }catch (Exception agent_e) {
	System.out.println("agentItemChanged() " + agent_e.toString());
    }
  }
  /**
   * Notifies the bean that it should listen for properties of its component
   * @param listener A PropertyChangeListener
   * @see java.beans.PropertyChangeListener
   */
  public synchronized void addPropertyChangeListener(PropertyChangeListener listener) {
    propertyChange.addPropertyChangeListener(listener);
  }
  public void agentItemChanged(AgentItemEvent e)
  {
  }
  public void agentItemLoggedIn(AgentItemEvent e)
  {
  }
  public void agentItemLoggedOut(AgentItemEvent e)
  {
  }
  protected void allocGauge()
  {
    // Range 0 to 100 matches the default maxQueueLoad. setQueueName and the line status methods
    // cast gauge to Thermometer, so an override of this method must still produce a Thermometer.
    gauge = new Thermometer();
    ((Thermometer)gauge).setMinimum(0);
    ((Thermometer)gauge).setMaximum(100);
    ((Thermometer)gauge).setScaleEnabled(true);
    ((Thermometer)gauge).setTubeWidth(10);
    ((Thermometer)gauge).setTube(Color.lightGray);
    ((Thermometer)gauge).setMercury(Color.lightGray);
    add(gauge, BorderLayout.CENTER);
  }
  /**
    * Associates the CPACDResource carried by the event with this monitor.
    * @param e The event that will associate the line with the bean.
    */
  public void associate(LineResourceDataEvent e)
  {
    setCPACDResource((CPACDResource)e.getLineResource());
  }
  /**
   * Dispose of the subviews associated with ACDMonitor
   */
  public void cleanupViews() {
	  // Setting the fields to null makes refreshAgentView and updateACD skip the views afterwards.
	  if (acdMonAgentView != null) {
		  acdMonAgentView.dispose();
		  acdMonAgentView = null;
	  }
	  if (acdMonDetailView != null) {
		  acdMonDetailView.dispose();
		  acdMonDetailView = null;
	  }
  }
  /**
   * Dispose of the popup menu associated with ACDMonitor
   */
  public void disposePopUp() {
	  if (acdMonChoice != null) {
		  acdMonChoice.dispose();
		  acdMonChoice = null;
	  }
  }
  /**
   * A PropertyChangeEvent will get fired in response to an enabled bound property being changed
   * @param propertyName The programmatic name of the property that was changed
   * @param oldValue The old value of the property
   * @param newValue The new value of the property
   */
  public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    // PropertyChangeSupport sends no event when the old and new values are equal and not null.
    propertyChange.firePropertyChange(propertyName, oldValue, newValue);
  }
  /**
    * An accessor for the CPACDResource object associated with this monitor.
    * @return The current CPACDResource for the ACDMonitor (bean's) component.
    * @see CPACDResource
    */
  public CPACDResource getCPACDResource()
  {
    return cpACDResource;
  }
  /**
   * The estimated wait time of the ACD, as last reported by the ACDItem.
   * @return int the estimated wait time
	 */
  public int getEstimatedWaitTime()
  {
    return estimatedWaitTime;
  }
  /**
   * The maximum number of calls in queue shown for an ACD
   */
  public int getMaxCallsInQueue()
  {
    return maxCallsInQueue;
  }
  /**
   * The maximum estimated wait time (in seconds) shown for an ACD
   */
  public int getMaxEstWaitTime()
  {
    return maxEstWaitTime;
  }
  /**
   * The maximum time (in seconds) shown for the oldest call in the ACD queue
   */
  public int getMaxOldestCall()
  {
    return maxOldestCall;
  }
  /**
   * The maximum queue load shown by the gauge and the detail view.
   * @return int The maximum queue load
	 */
  public int getMaxQueueLoad()
  {
    return maxQueueLoad;
  }
  /**
    * The number of calls waiting within the ACD.
    * @return int The number of calls waiting within the ACD
    */
  public int getNumberOfCallsInQueue()
  {
    return numberOfCallsInQueue;
  }
  /**
   * The number of agents logged onto the ACD.
	 * @return int the number of logged on agents
	 * @see ACDItem
	 */
  public int getNumberOfLoggedOnAgents()
  {
    return numberOfLoggedOnAgents;
  }
  /**
    * The age of the oldest call in this ACD, formatted as mm:ss or hh:mm:ss.
    * If no call is waiting this is "00:00".
    * @return String The age of the oldest call in this ACD
    * @see ACDItem
	  */
  public String getOldestCall()
  {
	return oldestCall;
  }
  /**
  * The queue load as last shown by the gauge.
   * @return int The queue load
	 */
  public int getQueueLoad()
  {
	return queueLoad;
  }
  /**
    * The name of the queue for which the monitor displays information.
    * @return java.lang.String The name of the queue bound to this ACDMonitor
	  * @see #setQueueName
    */
  public String getQueueName()
  {
    // Replaces a null name with an empty string the first time it is read.
    if (queueName == null) {
      try {
	queueName = new String();
      } catch (Throwable e) { 
	System.err.println("Exception creating queueName property.");
      }
    }
    return queueName;
  }
  /** 
   * Implements the LineResourceStatusListener methods by changing the colors
   * of the Thermometer depending on the line resource status.
   */
  public void lineResourceStatusAvailable(LineResourceStatusEvent e) {
    Thermometer t = (Thermometer)gauge;
    t.setTube(Color.pink);
    t.setMercury(Color.blue);
  }
  public void lineResourceStatusTempUnavailable(LineResourceStatusEvent e) 
  {
    Thermometer t = (Thermometer)gauge;
    // Temporarily unavailable and unavailable both grey the gauge out. Only the available status
    // colors it.
    t.setTube(Color.lightGray);
    t.setMercury(Color.lightGray);
  }
  public void lineResourceStatusUnavailable(LineResourceStatusEvent e) 
  {
    Thermometer t = (Thermometer)gauge;
    t.setTube(Color.lightGray);
    t.setMercury(Color.lightGray);
  }
  public void mouseClicked(MouseEvent e)
  {
  }

  /**
   * implement the mouseEntered() method in the MouseListener class
   */
  public void mouseEntered(MouseEvent e) 
  {
  }

  /**
   * Implement the mouseExited() method in the MouseListener class
   */
   
  public void mouseExited(MouseEvent e)
  {
  }
  public void mousePressed(MouseEvent e)
  {
  }
  
  /**
   * Creates a new ACDMonChoice window and displays it.
   * This method is invoked when the mouse is released over the
   * ACDMonitor's thermometer.
   */
  public void mouseReleased(MouseEvent e) 
  {
    Component c;
    int x = e.getX();
    int y = e.getY();

    //convert to screen coordinates, offset for the ACDMonChoice window
    x = x + this.getLocationOnScreen().x - 24;
    y = y + this.getLocationOnScreen().y - 12;

    c = this;
    //Go up until find the container Frame
    while ((c != null) && (!(c instanceof Frame)))
      c = c.getParent();

    if (c != null) {

      if (acdMonChoice == null) {
	acdMonChoice = new ACDMonChoice((Frame)c, x, y, this,
					acdMonDetailView, acdMonAgentView, nls);
      }
      else {
	// The previous choice window is disposed before it is replaced, so only one is open at a time.
	acdMonChoice.dispose();
	acdMonChoice = new ACDMonChoice((Frame)c, x, y, this,
					acdMonDetailView, acdMonAgentView, nls);
      }
      acdMonChoice.show();
      this.repaint();
    }
  }
  /**
    * Refreshes the agent view.
    */
  public void refreshAgentView() {
    
    //if agent view has not been created yet, do nothing
    if (acdMonAgentView != null){
      acdMonAgentView.refresh();
    }
    
  }
  /**
   * Recreates the agent and detail views
   */
  public void refreshDetailViews() {
    
    String agentViewTitle;
    String detailsViewTitle;

    try {
	agentViewTitle = nls.getString("ACDMonAgentView");
	detailsViewTitle = nls.getString("ACDMonDetailsView");
    }
    catch (Exception e) {
	agentViewTitle = "ACD Monitor Agent View";
	detailsViewTitle = "ACD Monitor Details View";
    }
    Frame f = new Frame();
	    
    // The old views are disposed before new ones are built. The new views share one fresh Frame as
    // owner.
    if (acdMonAgentView != null) { 
	acdMonAgentView.dispose();
    }
    if (acdMonDetailView != null) {
	acdMonDetailView.dispose();
    }
	    
    acdMonAgentView = new ACDMonAgentView(f, agentViewTitle, false, nls);
    acdMonDetailView = new ACDMonDetailView(f, detailsViewTitle, this, nls);
  }

  /**
   * Removes a PropertyChangeListener from the ACDMonitor
   * @param listener The listener to be removed
   */
  public synchronized void removePropertyChangeListener(PropertyChangeListener listener) {
    propertyChange.removePropertyChangeListener(listener);
  }
  /**
    * Sets the CPACDResource this monitor listens to, unregistering from the previous one.
    * @param resource A CPACDResource
    * @see CPACDResource
    */
  public void setCPACDResource(CPACDResource resource)
  {
    // Unregisters from the old resource before registering with the new one, so events from the
    // old resource stop arriving. Passing null only detaches.
    if (cpACDResource != null) {
      cpACDResource.removeACDUpdateListener(this);
      cpACDResource.removeLineResourceStatusListener(this);
    }
    this.cpACDResource = resource;
    if (cpACDResource != null) {
      cpACDResource.addLineResourceStatusListener(this);
      cpACDResource.addACDUpdateListener(this);
    }
  }
  /**
   * The estimated wait time of the ACD.
   * @param waitTime The estimated wait time
	 */
  public void setEstimatedWaitTime(int waitTime)
  {
    int oldWaitTime;
    
    oldWaitTime = estimatedWaitTime;
    estimatedWaitTime = waitTime;
    
    firePropertyChange("estimatedWaitTime", new Integer(oldWaitTime), 
			 new Integer(estimatedWaitTime));
  }
  /**
   * The maximum number of calls in queue shown for an ACD
   * @param maxCalls The max number of calls in queue
   */
  public void setMaxCallsInQueue(int maxCalls)
  {
    maxCallsInQueue = maxCalls;
    // The detail view exists only outside design time and until cleanupViews.
    if (acdMonDetailView != null) {
      acdMonDetailView.setMaxCallsInQueue(maxCalls);
    }
  }
  /**
   * The maximum estimated wait time (in seconds) shown for an ACD
   * @param maxTime The max estimated wait time
   */
  public void setMaxEstWaitTime(int maxTime)
  {
    maxEstWaitTime = maxTime;
    if (acdMonDetailView != null) {
      acdMonDetailView.setMaxEstWaitTime(maxTime);
    }
  }
  /**
   * The maximum time (in seconds) shown for the oldest call in the ACD queue
   * @param maxTime The maximum time for the oldest call
   */
  public void setMaxOldestCall(int maxTime)
  {
    maxOldestCall = maxTime;
    if (acdMonDetailView != null) {
      acdMonDetailView.setMaxOldestCall(maxTime);
    }
  }
  /**
   * The maximum queue load shown by the gauge and the detail view.
   * @param maxLoad The maximum queue load
	 */
  public void setMaxQueueLoad(int maxLoad)
  {
    maxQueueLoad = maxLoad;
    // Changes the gauge scale, which starts at 0 to 100.
    gauge.setMaximum(maxLoad);
    if (acdMonDetailView != null) {
      acdMonDetailView.setMaxQueueLoad(maxLoad);
    }
  }
  /**
    * The number of calls waiting within the ACD.
    * @param numberOfCalls input The number of calls waiting within the ACD
    */
  public void setNumberOfCallsInQueue(int numberOfCalls)
  {
    int oldNumberOfCallsInQueue = 0;
    
    oldNumberOfCallsInQueue = numberOfCallsInQueue;
    numberOfCallsInQueue = numberOfCalls;
    firePropertyChange("numberOfCallsInQueue", new Integer(oldNumberOfCallsInQueue), 
			 new Integer(numberOfCallsInQueue));
  }
  /**
   * The number of agents logged onto the ACD.
	 * @param logged input the number of logged on agents
	 * @see ACDItem
	 */
  public void setNumberOfLoggedOnAgents(int logged)
  {
    int oldNumberOfLoggedOnAgents = 0;

    oldNumberOfLoggedOnAgents = numberOfLoggedOnAgents;
    numberOfLoggedOnAgents = logged;
    firePropertyChange("numberOfLoggedOnAgents", new Integer(oldNumberOfLoggedOnAgents), 
			 new Integer(numberOfLoggedOnAgents));
  }
  /**
    * The age of the oldest call in this ACD, formatted as mm:ss or hh:mm:ss.
    * @param oldCall input The formatted age of the oldest call
	  * @see ACDItem
	  */
  public void setOldestCall(String oldCall)
  {
      String oldOldestCallStr;
      
      oldOldestCallStr = oldestCall;
      oldestCall = oldCall;
      firePropertyChange("oldestCall", oldOldestCallStr, oldestCall);
  }
  /**
   * Sets the queue load shown by the gauge from the ACD's relative load.
   * @param relLoad input The relative call load
	 */
  public void setQueueLoad(int relLoad)
  {
	    int oldQueueLoad;
	    
	    // values above 200 show as 100, values below 100 as 0,
	    // all others are shifted down by 100
	    if (relLoad > 200) {
		    relLoad = 100;
	    }
	    else if (relLoad < 100) {
		    relLoad = 0;
	    }
	    else {
		    // Inputs from 100 to 200 are shifted down by 100, so 150 is shown as 50. Anything above
		    // 200 is shown as 100, and input below 100 is shown as 0.
		    relLoad = relLoad-100;
	    }

	    // The gauge gets the adjusted value, not relLoad as passed in. queueLoad and the fired
	    // event hold that same adjusted value.
	    gauge.setValue(relLoad);
	    oldQueueLoad = queueLoad;
	    queueLoad = relLoad;
	    firePropertyChange("queueLoad", new Integer(oldQueueLoad),
			       new Integer(queueLoad));
  }
  /**
    * The name of the queue for which the monitor displays information.
    * @param name The name of the queue bound to this ACDMonitor
	  * @see #getQueueName
    */
  public void setQueueName(String name)
  {
    String oldQueueName;
    
    oldQueueName = queueName;
    queueName = name;
    ((Thermometer)gauge).setTitle(name);
    firePropertyChange("queueName", oldQueueName, queueName);
  }
  /**
    * Updates the ACDMonitor with information from an ACDItem.
	  * @param item input An ACDItem
	  * @see ACDItem
	  */
  public void updateACD(ACDItem item) {
    
    ConnectionItem oldestCall;
    int elapsedSeconds;
    
    
    //update each of the fields for this acd of the cpbean
    elapsedSeconds = 0;
    // Each field is read inside its own try block, so one failing getter does not stop the fields
    // after it. A field whose getter throws keeps its previous value.
    try {
      setQueueName(item.getName());
    } catch (Exception e) {};
    try {
      setNumberOfLoggedOnAgents(item.getNumberOfLoggedInAgents());
    } catch (Exception e) {};
    try {
      setNumberOfCallsInQueue(item.getNumberOfQueuedCalls());
    } catch (Exception e) {};
    try {
      // Starts as "00:00" so that an ACD with no waiting call shows the same text as the initial
      // status label.
      String oldestCallStr = "00:00";
      oldestCall = item.getOldestCall();
      if (oldestCall != null) {
	//get the elapsed seconds for the oldest call in this acd
	long startTime = oldestCall.getDateCreated().getTime();
	long currentTime = (new Date()).getTime();
	// Whole seconds between when the oldest call was created and now. The long millisecond
	// difference is cut to an int after dividing by 1000.
	elapsedSeconds = (int)((currentTime - startTime)/1000);
  
	//format string as hh:mm:ss
	Integer hours = new Integer(elapsedSeconds/3600);
	Integer mins = new Integer((elapsedSeconds / 60) % 60);
	Integer sec = new Integer(elapsedSeconds % 60);
  
	String hoursStr = hours.toString();
	if (hours.intValue() < 10)
	  hoursStr = "0" + hours;
  
	String minsStr = mins.toString();
	if (mins.intValue() < 10)
	  minsStr = "0" + mins;
  
	String secStr = sec.toString();
	if (sec.intValue() < 10)
	  secStr = "0" + sec;
  
	if (hours.intValue() == 0)
	  oldestCallStr = minsStr + ":" + secStr;
	else
	  oldestCallStr = hoursStr + ":" 
	    + minsStr + ":"
	    + secStr;
	    
      } //not null
      else { elapsedSeconds = 0; }
      
      
      setOldestCall(oldestCallStr);
      
    } catch (Exception e) {};

    try {
	setQueueLoad(item.getRelativeLoad());
    } catch (Exception e) {};
    try {
	setEstimatedWaitTime(item.getWaitTime());
    } catch (Exception e) {};
  
    String callsStr;
    try {
     callsStr= nls.getString("ACDCalls");
    }
    catch (Exception e) { callsStr="calls"; }
    
    //update status
    statusLabel.setText(getNumberOfCallsInQueue() + " " + callsStr + ", " +
			getOldestCall());
    
    //if the detail view exists, update the pertinent fields
    if (acdMonDetailView != null) {
      // elapsedSeconds stays 0 when there is no oldest call or when reading it failed.
      this.acdMonDetailView.changeACDView(elapsedSeconds);
    }
  }
  /**
    * Updates the ACDMonitor with information from a list of AgentItems.
	  * @param aItems input an array of Agent Items
	  * @see #updateACD
	  * @see AgentItem
	  */
  public void updateAgents(AgentItem[] aItems) {
    // Requires the agent view to exist, and it is created only outside design time.
    acdMonAgentView.changeAgentInQueue(aItems);
  }
}
