/*
 * Extends the line resource for an ACD address. It keeps an ACD item and a table of logged-on
 * agents, and reports their changes to ACD update listeners and as agentItems property changes.
 * The refresh flag picks one of two update modes. With the flag off, JTAPI address events reach
 * addressChangedEvent and drive the updates. With it on, observers are removed and refreshACD must
 * be called to poll the address and reconcile agents and calls. The ACD item exists only after
 * finishStart succeeds, and stop clears both the item and the agent table.
 */
package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.ACDItem;
import com.ibm.telephony.beans.ACDItemEvent;
import com.ibm.telephony.beans.ACDResource;
import com.ibm.telephony.beans.ACDUpdateListener;
import com.ibm.telephony.beans.ActionBase;
import com.ibm.telephony.beans.AgentItem;
import com.ibm.telephony.beans.AgentItemEvent;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.ucm.accessresources.ARInvalidParameterException;
import com.ibm.ucm.accessresources.ARLocationDataInt;
import com.ibm.ucm.accessresources.ARUserDataInt;
import com.ibm.ucm.accessresources.RequiredPropertyNotSetException;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.callcenter.ACDAddress;
import javax.telephony.callcenter.ACDAddressObserver;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.events.ACDAddrEv;
import javax.telephony.events.AddrEv;

public class CPACDResource
    extends CPLineResource
    implements ACDResource,
               ACDAddressObserver
{
	public static final String copyright =
		"\u00A9 Copyright Sample Vendor Ltd. 1997,2002.";

    /**
     * Created lazily on the first add. While it is null, every fire method returns before
     * notifying anyone.
     */
    transient private Vector aACDUpdateListener = null;

    //Hashtable of Agents for this AddressResource
    transient private Hashtable fieldAgentItems = null;

    /**
     * Set only by a successful finishStart and cleared by stop. While it is null, the ACD change
     * notices are skipped.
     */
    transient private ACDItem fieldACDItem = null;

    // Refresh ACDItem and AgentItem
    boolean fieldRefresh = false;

    public CPACDResource() {
        super();
        aACDUpdateListener = null;
        fieldACDItem = null;
        isTerminalNeeded = false;    // Terminal not needed
        // The agent table maps each JTAPI Agent to its AgentItem. It starts with room for 100
        // entries and a 0.9 load factor, so it first grows at about 90 agents.
        fieldAgentItems = new Hashtable(100, 0.9f);
    }

    public CPACDResource(ARUserDataInt ardRRUserData,
                              ARLocationDataInt ardRRLocationData)
        throws ARInvalidParameterException, RequiredPropertyNotSetException{
        super(ardRRUserData,ardRRLocationData);
        // The agent table must exist before any event or refresh arrives, so it is created here as
        // in the other constructor.
        fieldAgentItems = new Hashtable(100, 0.9f);
    }

    /**
     * Add ACDUpdateListener
     */
    public void addACDUpdateListener(ACDUpdateListener l)
    {
        // A listener that is already registered is not added again, so each listener is notified
        // once per event.
        if (aACDUpdateListener == null) {
            aACDUpdateListener = new Vector();
        }
        if (!aACDUpdateListener.contains(l))
            aACDUpdateListener.addElement(l);
    }

    /**
     * Add Address Observer and Call Observer
     */
    private void addAllObservers(){

        try {
            // Registers for both address and call events. If either registration fails, the line
            // is stopped with the exception text.
            oAddress.addObserver(this);
            oAddress.addCallObserver(this);
        } catch (Exception e) {
            stop(e.toString());
            return;
        }
    }

    /** AddressChangedEvent Event listener */
    public void addressChangedEvent(AddrEv[] eventList) {

        // Call LineResource's addressChangedEvent()
        // to handle the primary addressObserver tasks
        super.addressChangedEvent(eventList);

        // The parent has already handled this batch for the line itself. Below, only ACD address
        // events are examined.
        AgentItem aItem = null;
        Vector modifiedAgents = new Vector(4);
        Agent agent = null;

        // Agent events in one batch are folded. Log-off and log-on change the agent table at once,
        // while other state events for one agent are collected so that each agent gets a single
        // change event. For example, three state events for agent A and one for agent B fire two
        // agentItemChanged calls and then one aCDChanged.
        for (int i = 0; i< eventList.length; i++) {
            if (eventList[i] instanceof ACDAddrEv) {
                agent = ((ACDAddrEv)eventList[i]).getAgent();

                switch(eventList[i].getID()) {

                    // for AgentState events create or remove the AgentItem
                    case 301 : { // agent logged off
                        if (( !fieldAgentItems.isEmpty()) &&
                                ( fieldAgentItems.containsKey(agent)))
                        {
                            // The item leaves the table before the logged-out event, because
                            // fireAgentItemLoggedOut rebuilds the previous list by adding it back
                            // to the current one.
                            aItem= (AgentItem) fieldAgentItems.remove(agent);
                            ((CPAgentItem)aItem).updateStartingTimeInState();
                            fireAgentItemLoggedOut(aItem);
                        }
                        break;
                    }
                    case 302 : { // agent logged on
                        // Both branches add the agent only when it is not yet tracked, so a
                        // repeated log-on event creates no second item.
                        if (fieldAgentItems.isEmpty()) {
                            aItem = new CPAgentItem(agent, this);
                            // The item must be in the table before fireAgentItemLoggedIn, which
                            // rebuilds the previous list by dropping it from the current one.
                            fieldAgentItems.put(agent, aItem);
                            fireAgentItemLoggedIn(aItem);
                        } else {
                            if (!fieldAgentItems.containsKey(agent)) {
                                aItem = new CPAgentItem(agent, this);
                                fieldAgentItems.put(agent, aItem);
                                fireAgentItemLoggedIn(aItem);
                            }
                        }
                        break;

                    }

                    // for all other states update the AgentItem state
                    default : {

                        if (!fieldAgentItems.isEmpty()) {
                            aItem = (AgentItem) fieldAgentItems.get(agent);
                            // Agents missing from the table are ignored. An agent already
                            // collected in this batch is not timestamped again.
                            if ((aItem != null) && (!modifiedAgents.contains(aItem))) {
                                ((CPAgentItem)aItem).updateStartingTimeInState();

                                modifiedAgents.addElement(aItem);
                            }
                        }
                        break;
                    }
                }
            }
        }

        // update all the changed agents
        if (!modifiedAgents.isEmpty()) {
            aItem=null;
            for( Enumeration e = modifiedAgents.elements(); e.hasMoreElements();){
                aItem = (AgentItem) e.nextElement();

                fireAgentItemChanged(aItem);
            }
        }

        // Notify the ACD listeners of the change
        if (fieldACDItem!=null) {
            // One ACD notice per batch whenever the item exists, even if no agent changed.
            fireACDChanged(fieldACDItem);
        }
    }

    public boolean canDoAction(ActionBase action)
    {
        // only the create call action (ID 211) is supported
        if (action.getID() == 211) {
                return true;
        }
        return false;
    }

    /** finishStart
     *  Finishes the initialization of the line;
     *  the address must be an ACDAddress
     */
    public boolean finishStart()
    {

        //Call parent's finishStart
        if (super.finishStart()) {
            // The ACD item needs an ACDAddress. Any other address stops the line, and finishStart
            // returns false.
            if (oAddress instanceof ACDAddress) {
                try {
                    // The item receives the same connection table that the line fills, so its
                    // oldest-call lookup follows the line's calls.
                    fieldACDItem = new CPACDItem((ACDAddress) oAddress,
                                                     fieldConnectionItems,this);

                    // If the Refresh property is false, AddressObserver will
                    // be added, otherwise(i.e., Refresh is true)
                    // AddressObserver will not be added.

                    if (!fieldRefresh) {
                        oAddress.addObserver(this);
                    } else {
                        // when ACDResource update is in dumb mode,
                        // disable the observers...
                        removeAllObservers();
                    }
                    // This first ACD notice lets listeners read the item as soon as the line
                    // starts.
                    fireACDChanged(fieldACDItem);

                } catch (Exception techEx) {

                    // Any failure while building the item or changing observers stops the line and
                    // reports false.
                    stop(techEx.toString());
                    return false;
                }
                return true;
            }
            else {
                stop("The Address property is not an ACD");
                return false;
            }
        }
        return false;
    }

    /**
    *   Loop through the list of ACDUpdateListeners and
    *   fire a ACDChanged event to each one.
    */
    protected void fireACDChanged(ACDItem a)
    {
        Vector v;
        ACDItemEvent anEvent = new ACDItemEvent(this, a);
        writeMsg("LR: " + this + " calling fireACDChanged: "+ (CPACDItem)a);
        // The listener list is copied under the lock and the copy is notified outside it.
        // Listeners can therefore add or remove listeners during dispatch without disturbing this
        // loop. The three agent fire methods below follow the same pattern.
        synchronized(this) {
            if (aACDUpdateListener == null) {
                return;
            }
            v = (Vector) aACDUpdateListener.clone();
        }
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            ((ACDUpdateListener)e.nextElement()).aCDChanged(anEvent);
        }
    }

    /**
    *    Loop through the list of AgentUpdateListeners and
    *   fire a AgentChanged event to each one.
    */
    protected void fireAgentItemChanged(AgentItem a)
    {
        Vector v;
        AgentItemEvent anEvent = new AgentItemEvent(this, a);
        writeMsg("LR: " + this + " calling fireAgentItemChanged: "+ a);
        synchronized(this) {
            if (aACDUpdateListener == null) {
                return;
            }
            v = (Vector) aACDUpdateListener.clone();
        }
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            ((ACDUpdateListener)e.nextElement()).agentItemChanged(anEvent);
        }
    }

    /**
    *    Loop through the list of AgentUpdateListeners and
    *   fire a AgentLoggedIn event to each one.
    */
    protected void fireAgentItemLoggedIn(AgentItem a)
    {
        Vector v;
        AgentItemEvent anEvent = new AgentItemEvent(this, a);
        writeMsg("LR: " + this + " calling fireAgentLoggedIn: "+ a);
        synchronized(this) {
            // A missing listener list also skips the agentItems property change at the end.
            if (aACDUpdateListener == null) {
                return;
            }
            v = (Vector) aACDUpdateListener.clone();
        }
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            ((ACDUpdateListener)e.nextElement()).agentItemLoggedIn(anEvent);
        }

        // Expects a to be in the table already. The previous list is rebuilt one element shorter
        // by dropping a, and passed as the old value. For example, current items {A, B, C} with a
        // = C give old {A, B} and new {A, B, C}.
        AgentItem[] oldVal = getAgentItems();
        AgentItem[] newVal= new AgentItem[oldVal.length-1];
        for (int i=0, j=0; i<oldVal.length; i++) {
            if (oldVal[i]!=a) {
                newVal[j++]=oldVal[i];
            }
        }
        firePropertyChange("agentItems", newVal, oldVal);
    }

    /**
    *   Loop through the list of AgentUpdateListeners and
    *   fire a AgentLoggedOut event to each one.
    */
    protected void fireAgentItemLoggedOut(AgentItem a)
    {
        Vector v;
        AgentItemEvent anEvent = new AgentItemEvent(this, a);
        writeMsg("LR: " + this + " calling fireAgentItemLoggedOut: "+ a);
        synchronized(this) {
            if (aACDUpdateListener == null) {
                return;
            }
            v = (Vector) aACDUpdateListener.clone();
        }
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            ((ACDUpdateListener)e.nextElement()).agentItemLoggedOut(anEvent);
        }

        // Here a has already left the table, so the previous list is the current one with a
        // appended, passed as the old value. Current {A, B} with a = C give old {A, B, C} and new
        // {A, B}.
        AgentItem[] oldVal = getAgentItems();
        AgentItem[] newVal= new AgentItem[oldVal.length+1];
        System.arraycopy(oldVal, 0, newVal, 0, oldVal.length);
        newVal[oldVal.length]=a;
        firePropertyChange("agentItems", newVal, oldVal);
    }

    /**
     * Fire fireConnectionItemCreated event listener
     * @param ci a ConnectionItem
     */
    protected void fireConnectionItemCreated(ConnectionItem ci) {
        super.fireConnectionItemCreated(ci);
        // In refresh mode, call changes send no ACD notice of their own.
        if ((fieldACDItem!=null) && (!fieldRefresh))
            fireACDChanged(fieldACDItem);
    }

    /**
     * Fire fireConnectionItemRemoved event listener
     * @param ci a ConnectionItem
     */
    protected void fireConnectionItemRemoved(ConnectionItem ci) {
        super.fireConnectionItemRemoved(ci);

        if ((fieldACDItem!=null) && (!fieldRefresh))
            fireACDChanged(fieldACDItem);
    }
    /**
    * Return ACDItem Property
    */
    public ACDItem getACDItem() {
        return fieldACDItem;
    }

    /**
    * Return AgentItems Property
    * @return filled array of AgentItems
    */
    public AgentItem[] getAgentItems() {
        // The array is sized to the table and filled in the table's enumeration order, which is
        // unspecified. With no agents it is empty, never null.
        AgentItem[] ret = new AgentItem[fieldAgentItems.size()];
        if (!fieldAgentItems.isEmpty()){
            Enumeration enu= fieldAgentItems.elements();
            int i = 0;
            while (enu.hasMoreElements()) {
                ret[i] = (AgentItem)enu.nextElement();
                ++i;
            }
            return ret;
        } else {
            return ret;
        }
    }

    public boolean getRefresh(){
        return fieldRefresh;
    }


    /**
     * Sets completion code 31 on the action and returns no connection item.
     */
    public ConnectionItem makeACall(
        ActionBase action,
        String anAddr)
    {
        // an ACD address cannot make calls
        action.setCompletionCode(
            new CompletionCode(31));
        return null;
    }


    public ConnectionItem makeACall(
        ActionBase action,
        String anAddr,
        Object properties)
    {
        // Same refusal as the two-argument form; the properties are ignored.
        action.setCompletionCode(
            new CompletionCode(31));
        return null;
    }

    /**
     * Update acdItem/agentItems in a dumb way
     */
    public void refreshACD() {

        Call jCall;
        Agent jAgent;
        Vector foundCalls = new Vector();
        Vector foundAgents = new Vector();
        ConnectionItem ci;
        AgentItem ai;
        // Needs an ACDAddress. Any other address type throws ClassCastException here, before any
        // polling starts.
        ACDAddress jAddress = (ACDAddress) oAddress;

        // Refresh agents
        Connection[] jConnections = null;
        Agent[] jAgents = null;
        try {
            // If this query fails, jAgents stays null and every tracked agent is kept as found.
            jAgents = jAddress.getLoggedOnAgents();
        } catch (Exception techEx) {
            foundAgents.addAll(fieldAgentItems.keySet());
        }

        // Agents are reconciled by set difference. Polled agents that are not tracked are added
        // with a logged-in event, and tracked agents that were not polled are removed with a
        // logged-out event. For example, tracked {A, B} and polled {B, C} add C, drop A and leave
        // B untouched.
        if (jAgents != null) {
            for (int i=0; i<jAgents.length; i++) {
                jAgent = jAgents[i];
                foundAgents.addElement(jAgent);

                if (!fieldAgentItems.isEmpty()) {
                    if (!fieldAgentItems.containsKey(jAgent)) {
                        // New agent logged in
                        ai = new CPAgentItem(jAgent, this);
                        fieldAgentItems.put(jAgent, ai);
                        fireAgentItemLoggedIn(ai);
                    }
                } else {
                    // New agent logged in
                    ai = new CPAgentItem(jAgent, this);
                    fieldAgentItems.put(jAgent, ai);
                    fireAgentItemLoggedIn(ai);
                }
            }
        }

        // Make a list of agents to go
        Enumeration anEnumeration = fieldAgentItems.keys();
        while (anEnumeration.hasMoreElements()) {
            jAgent = (Agent)anEnumeration.nextElement();
            if (!foundAgents.contains(jAgent)) {
                // Agent has gone
                ai =(AgentItem) fieldAgentItems.remove(jAgent);
                ((CPAgentItem)ai).updateStartingTimeInState();
                fireAgentItemLoggedOut(ai);
            }
        }

        // The ACD notice comes after the agent pass and before the call pass.
        if (fieldACDItem != null) {
            fireACDChanged(fieldACDItem);
        }


        // Refresh connections
        foundCalls.removeAllElements();
        jConnections = null;

        // If this query fails, jConnections stays null and every tracked call is kept as found.
        try {
            // Use the address's getConnections()
            jConnections = jAddress.getConnections();

        } catch (Exception techEx) {
            foundCalls.addAll(fieldConnectionItems.keySet());
        }

        if (jConnections != null) {
            for (int i=0; i<jConnections.length; i++) {
                // getCall runs outside the try, so an exception from it ends refreshACD before
                // calls are removed.
                jCall = jConnections[i].getCall();

                foundCalls.addElement(jCall);

                if (fieldConnectionItems.containsKey(jCall)) {
                    ci = (ConnectionItem)fieldConnectionItems.get(jCall);
                } else {
                    // A call seen for the first time gets a new item. The item is stored before
                    // fireConnectionItemCreated, so listeners can find it in the table.
                    ci = (ConnectionItem)new CPConnectionItem(this,
                                                                     jCall,
                                                                     oAddress,
                                                                     oTerminal);
                    fieldConnectionItems.put(jCall,ci);

                    fireConnectionItemCreated(ci);
                }
            }
        }

        // Calls that are no longer present are removed and notified
        anEnumeration = fieldConnectionItems.keys();
        while (anEnumeration.hasMoreElements()) {
            jCall = (Call)anEnumeration.nextElement();
            // Same set difference as for agents: tracked calls that the address no longer reports
            // are removed and announced.
            if (!foundCalls.contains(jCall)) {
                // Call has gone
                ConnectionItem citem = (ConnectionItem)fieldConnectionItems.remove(jCall);
                fireConnectionItemRemoved(citem);
            }
        }

    }

    /**
    * Remove ACDUpdateListener
    */
    public void removeACDUpdateListener(ACDUpdateListener l)
    {
        if (aACDUpdateListener != null) {
            // Removing a listener that was never added has no effect.
            aACDUpdateListener.removeElement(l);
        }
    }

    /**
     * Remove Address Observer and Call Observer
     */
    private void removeAllObservers()
    {
        if (oAddress != null) {
            oAddress.removeObserver(this);
            oAddress.removeCallObserver(this);
        }
    }


    private void setARCapabilities()
    {
        // An ACD address can neither make nor pull contacts
        cpARCapabilities.setMakeContact(false);
        cpARCapabilities.setPullContact(false);

    }

    public void setARUserData(ARUserDataInt ardACDUserData)
        throws ARInvalidParameterException, RequiredPropertyNotSetException
    {
        ACDData uDataEquipped;
        try {
            // The user data must be ACDData. Any other type is logged when the logger allows it
            // and rejected with ARInvalidParameterException naming both classes.
            uDataEquipped = (ACDData) ardACDUserData;
        } catch (ClassCastException techEx) {
            if (logger!=null && logger.isLoggable(1L, null, null)) {
            logger.exception(
                1L,
                "CPACDResource",
                "setARUserData",
                new String[]{"ucmAR"},
             new Object[]{toString()},
                techEx);
            }
            Serializable parm[] = {
                getClass().getName(),
                ardACDUserData.getClass().getName() };
            throw new ARInvalidParameterException(parm);
        }

       // The refresh mode is taken from the data before the parent processes it. Unlike
       // setRefresh, this adds or removes no observers.
       fieldRefresh = uDataEquipped.getRefresh();

        //Set the additional user data set by user
        super.setARUserData(uDataEquipped);

    }


    /** setInternalState
     */
    protected boolean setInternalState(int state)
    {
        if (logger!=null && logger.isLoggable(8208L, null, null)) {
             logger.log(8208L,
                "CPACDResource",
                "setInternalState",
                16005,
                null,
                new String[]{"ucmAR"},
                new Object[]{toString()});
        }
        boolean ret_value = false;
        // Returns true only when the state actually changes. Setting the same state again returns
        // false and leaves dispState as it was.
        if (dispState != state) {
            ret_value = true;
        }
        if (ret_value) {
            dispState = state;
        }
        return ret_value;
    }


    /**
     * Set Refresh property
     */

    public void setRefresh(boolean thisValue)
    {
        boolean oldVal = fieldRefresh;
        fieldRefresh = thisValue;

        // Observers change only on a real toggle: true to false re-adds them, and false to true
        // removes them. Setting the same value leaves them as they are but still fires the
        // property change.
        if (!fieldRefresh && oldVal) {
            addAllObservers();
        } else if (fieldRefresh &&! oldVal) {
            removeAllObservers();
        }

        firePropertyChange("refresh", new Boolean(oldVal),
                            new Boolean(fieldRefresh));
    }

    /** stop Listening
     */
    public synchronized void stop(String stopMessage)
    {

        // Remove observer from LineResource
        if (oAddress != null) {
            oAddress.removeObserver(this);
        }

        // Clean attributes
        fieldACDItem = null;
        // The agents are dropped without logged-out events before the parent finishes stopping the
        // line.
        fieldAgentItems.clear();

        super.stop( stopMessage);
    }


}
