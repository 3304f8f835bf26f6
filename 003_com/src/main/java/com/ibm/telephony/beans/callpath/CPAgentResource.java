package com.ibm.telephony.beans.callpath;

import com.ibm.telephony.beans.ActionBase;
import com.ibm.telephony.beans.AgentItem;
import com.ibm.telephony.beans.AgentItemEvent;
import com.ibm.telephony.beans.AgentResource;
import com.ibm.telephony.beans.AgentStatusListener;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.ucm.accessresources.ARException;
import com.ibm.ucm.accessresources.ARInvalidParameterException;
import com.ibm.ucm.accessresources.ARLocationDataInt;
import com.ibm.ucm.accessresources.ARUnavailableException;
import com.ibm.ucm.accessresources.ARUserDataInt;
import com.ibm.ucm.accessresources.MaxARCIsExceededException;
import com.ibm.ucm.accessresources.RequiredPropertyNotSetException;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

import javax.telephony.Address;
import javax.telephony.Call;
import javax.telephony.Connection;
import javax.telephony.JtapiPeer;
import javax.telephony.Terminal;
import javax.telephony.callcenter.ACDAddress;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.AgentTerminal;
import javax.telephony.callcenter.AgentTerminalObserver;
import javax.telephony.callcenter.capabilities.AgentTerminalCapabilities;
import javax.telephony.callcenter.events.AgentTermEv;
import javax.telephony.events.CallEv;
import javax.telephony.events.ConnEv;
import javax.telephony.events.TermConnEv;
import javax.telephony.events.TermEv;

/**
*
* CPAgentResource - This class will be used to access a resource that is associated
* with an agent. It provides the properties to configure the line resource and methods
* to connect and disconnect the line resource with the underlying telephony switch.
* It provides the ability to:
*
* <ul><li>Make an outgoing call </li>
*     <li>Drop a call </li>
*     <li>Hold a call </li>
*     <li>Answer an incoming call </li>
*     <li>Transfer a call to a destination </li>
*     <li>Conference a call to a destination </li>
*     <li>Reconnect a call that is on hold </li>
*     <li>Consultation hold a call </li>
*     <li>Consultation transfer a call</li>
*     <li>Consultation conference a call</li>
*     <li>Fire off events to registered listeners when call information changes</li>
* </ul>
*
*/
public class CPAgentResource extends CPLineResource implements AgentResource, AgentTerminalObserver
{
    public static final String copyright = "\u00A9 Copyright IBM Corporation 1997,2002.";
    /**
     * Runtime handles are not serialized. finishStart rebuilds them and stop clears them, so a
     * deserialized instance starts with them null.
     */
    protected transient Vector aAgentStatusListener = null;
    protected transient AgentItem fieldAgentItem = null;
    protected transient Address oACDAddress = null;
    protected transient Address oAgentIDAddress = null;
    protected transient Terminal oAgentIDTerminal = null;

    protected String fieldACD = null;
    protected String fieldIdentifier = null;
    protected String fieldAgentPassword = null;

	public CPAgentResource() 
	{
		super();

		aAgentStatusListener = null;
		fieldAgentItem = null;
		oACDAddress = null;
		oAgentIDAddress = null;
		oAgentIDTerminal = null;
	}
	
	/**
	* This is the constructor for the type of resource this is that saves the UCM Access Resource data.  Note
	* that it also verifies that the required properties are set.
	*
     * @param ucmARUserData Data used to control how a resource sets itself up.
     * @param ucmARLocationData Data used to control where the resource is running.
	*/
    public CPAgentResource(ARUserDataInt ucmARUserData, ARLocationDataInt ucmARLocationData) throws ARInvalidParameterException,
        RequiredPropertyNotSetException
    {
        super(ucmARUserData, ucmARLocationData);
    }

    // ****************** Events ******************
    public void addAgentStatusListener(AgentStatusListener x) 
    {
        // The list is created on the first add. Until then, the fire methods return without
        // notifying anyone.
        if (aAgentStatusListener == null)
        {
            aAgentStatusListener = new Vector();
        }

        synchronized(aAgentStatusListener) 
        {
            // Adding the same listener twice has no effect.
            if ( !aAgentStatusListener.contains(x) )
            {
                aAgentStatusListener.addElement(x);
            }
        }
    }
            
    /**
     * The method is called when an event occurs on this line resource.  
     *
     * @param evs CallEv[] 
     */
    public void callChangedEvent(CallEv[] evs)
    {
        CallEv[]	oFilteredEvents = null; 
        // Events passed on to the line resource
        Vector v = new Vector(4);
        int i=0;
        
        if ((logger != null) && logger.isLoggable(4096L, null, null))
        {
        	logger.log(4096L, "CPAgentResource", "callChangedEvent", 16002, null, new String[] { "ucmAR" }, new Object []{this.toString()});
        } 			

		Address a;
		Terminal t;
		
		// Prefer the address and terminal that finishStart found for the agent identifier. Without
		// them, match against the resource's own address and terminal.
		if(oAgentIDAddress != null)
		{
			a = oAgentIDAddress;
			t = oAgentIDTerminal;
		} 
		else
		{
			a = oAddress;
			t = oTerminal;
		}		
       
        // Each event either goes into v, to be passed on to CPLineResource, or is consumed here
        // because this resource tracks it through its own connection items.
        for (i = 0; i < evs.length; i++)
        {
            writeMsg("CPAgentResource " + fieldAddress + " evt = " + evs[i]);
            Call aCall = evs[i].getCall();              
                                         
            switch (evs[i].getID())
            {
            case 101:
			
				// If we do not have any connection items yet, create one and
				// pass the event on
            	if(fieldConnectionItems.isEmpty())
            	{
					// The first call seen while no items exist is adopted without checking who
					// takes part in it.
					ConnectionItem c = new CPConnectionItem(this, aCall, a, t); 
		            fieldConnectionItems.put(aCall, c);
		            fireConnectionItemCreated(c);

					v.addElement(evs[i]);
            	} 
				// No connection item for this call yet: create one if the
				// agent's address takes part in the call
            	else if(!fieldConnectionItems.containsKey(aCall))
            	{
					// Only a call that has the agent's address among its connections gets an item,
					// and that event is then consumed. If getConnections throws, no item is made
					// and the event is passed on.
					boolean connectionItemCreated = false;
					
					try
					{
						Connection[] connections = aCall.getConnections();	
	    				for( int j = 0; (connections != null) && (j < connections.length); j++)
	    				{
							if(connections[j].getAddress().equals(a))
							{
								ConnectionItem c = new CPConnectionItem(this, aCall, a, t); 
						        fieldConnectionItems.put(aCall, c);
						        fireConnectionItemCreated(c);						        
						        connectionItemCreated = true;
							}
						}    				
					}
					catch(Exception ex)
					{	
						// ignore  
					}       		

					if(connectionItemCreated == false)
					{
						v.addElement(evs[i]);
					}
					
                }
				// Already have a connection item for this call
            	else
				{
					v.addElement(evs[i]);
            	}
            	
                break;
            // Events with these two IDs are read as connection events. Only those on the agent's
            // address can remove a connection item.
            case 107:
            case 205:

                // Since this remove using the associated Agent Address 
                // not by the line resource address
		        if ( ((ConnEv)evs[i]).getConnection().getAddress().equals(a) ) 
                {
                  
					// Only continue if there are still connection items for this call,
					// because other Agent resources may be operating on this call.
		            if (fieldConnectionItems.isEmpty())
		            {
						v.addElement(evs[i]);		            	
		            } 
		            else
		            {
			            // A tracked call's item is copied to fieldTransConnectionItems before
			            // removal, and the event is consumed. An untracked call's event is passed
			            // on.
			            if (fieldConnectionItems.containsKey(aCall))
			            {
							// Purge the connection from the hash table
							ConnectionItem savedItem = (ConnectionItem) fieldConnectionItems.get(aCall);
							if (savedItem != null)
							{							
								fieldTransConnectionItems.put(aCall, savedItem);
							}
			                ConnectionItem c = (ConnectionItem) fieldConnectionItems.remove(aCall);
			                fireConnectionItemRemoved(c);
			            } 
			            else
						{	
			                v.addElement(evs[i]);
						}			                                   
		            }
                } 
				else
                {
                    v.addElement(evs[i]);
                } 
                break;

            // Events with these two IDs are read as terminal-connection events. They reach the
            // line resource only when the terminal is neither the agent terminal nor the
            // resource's own terminal. Without an agent ID address, both are the same terminal.
            case 117:
            case 215:
		    	// If this is not our Agent Terminal we don't need for the line resource to
		    	// pick up this event.
                if (!((TermConnEv)evs[i]).getTerminalConnection().getTerminal().equals(t)) 
                {
					if (!((TermConnEv)evs[i]).getTerminalConnection().getTerminal().equals(oTerminal))
					{	
                    	v.addElement(evs[i]);
                   	}
                }
				
                break;
            default: //Pass to CPLineResource
                v.addElement(evs[i]);
                break;
            }
        }

        oFilteredEvents = new CallEv[v.size()];
        v.copyInto(oFilteredEvents);
        super.callChangedEvent(oFilteredEvents);
	} //- end of method   
    
    /**
     *  Will determine if it is okay to perform the action requested
     * 
     **/
    public boolean canDoAction(ActionBase theAction)
    {
        //get the action ID
        boolean rc = false;
        // Anything the superclass allows stays allowed; the checks below can only add actions.
        // Without a provider and terminal, none are added.
        if (super.canDoAction(theAction))
        {
            rc = true;
        } else 
        {
            if (provider == null || oTerminal == null) 
            {
               return rc;
            }
            switch ( theAction.getID()) 
            {
                // These actions are allowed only when the provider reports agent terminal
                // capabilities that can handle agents. Any exception while asking counts as not
                // allowed.
                case 300:
                case 301:
                case 302:
                case 303:
                case 304: {
                    try 
                    {
                        if ( this.provider.getTerminalCapabilities() instanceof AgentTerminalCapabilities)
                        {
                            AgentTerminalCapabilities pc = 
                                (AgentTerminalCapabilities)this.provider.getTerminalCapabilities();
                            if ( pc != null) 
                            {
                                if ( pc.canHandleAgents() ) 
                                {
                                    rc = true;
                                } 
                                else 
                                {
                                    rc = false;
                                }
                            } 
                            else 
                            {
                                rc = false;
                            }
                        } 
                        else 
                        {
                            rc = false;
                        }
                    } 
                    catch ( Exception e) 
                    {
                        rc = false;
                    }
                } //end case
                break;
                // This action needs nothing beyond a provider and terminal. Action IDs not listed
                // stay false.
                case 305: 
                {
                    rc = true;
                } //end case                
                break;
            }
        }
        return rc;
    }
    
    public boolean finishStart()
    {
        // Runs only after the superclass start succeeded. Every failure below calls stop and
        // returns false, which also logs the agent out and removes any observers added so far.
        if ( super.finishStart() ) 
        {
			if (this.provider != null)
			{
                try
                {
                    // Get ACDAddress object
                    this.oACDAddress = this.provider.getAddress(fieldACD);
                	// A missing ACD is an error only when no agent identifier is set. With an
                	// identifier, the agent may be added without an ACD address.
                	if ( this.oACDAddress == null && fieldIdentifier == null)
                	{
                    	String strError = "The ACDAddress is not defined for this LineResourceService and User"  ;
                    	stop(strError);
                    	return false;
                	}
                	else if (this.oACDAddress != null && (!(this.oACDAddress instanceof ACDAddress)) )
                	{
                    	// fire error message
                    	String strError = "The ACD property is not an ACD Address";
                    	stop(strError);
                    	return false;			                    	
                	}
                } 
                catch (Exception e) 
				{
                	// Lookup errors are tolerated the same way when an identifier is set.
                	// oACDAddress then keeps its previous value.
                	if(fieldIdentifier == null)
                	{
	                    String strError = e.toString();
	                    stop(strError);
	                    return false;
                	}
                }

				// Login, logout and state changes cast oTerminal to AgentTerminal, so any other
				// terminal is rejected here.
				if ( !(this.oTerminal instanceof AgentTerminal) ) 
                {
                    // fire error message
                    String strError = "The Terminal property is not an Agent Terminal";
                    stop(strError);
                    return false;
                }

                try 
                {
                    oTerminal.addObserver(this);

					// If an identifier was specifed try to see if an
					// already existing agent matches.					
					try
					{
	                    // Any exception from looking up the identifier's address is swallowed by
	                    // the outer catch, and start still succeeds without an agent ID address.
	                    oAgentIDAddress = this.provider.getAddress(fieldIdentifier);
	                    // When the identifier names an address, a terminal of the same name must
	                    // exist, and both must accept this observer; otherwise start fails.
	                    if (oAgentIDAddress != null)
	                    {	
		                    try
							{
		                        oAgentIDTerminal = this.provider.getTerminal(fieldIdentifier);
								if(oAgentIDTerminal == null )
								{
		                        	String strError = "The Terminal does not exist for the AgentID when it should.";
		                        	stop(strError);
		                        	return false;
								}
								else 
								{
									try
									{
		                        		oAgentIDTerminal.addObserver(this);						
									} 
									catch (Exception e5) 
			                {
				                    String strError = "An Observer can be added to the AgentID's Terminal " + e5.toString();
				                    stop(strError);
				                    return false;
			                }	
		                        }	                        	
		                    } 						
	                	    catch (Exception e4) 
			                {
				                    String strError = "The Terminal does not exist for the AgentID when it should for this reason " + e4.toString();
				                    stop(strError);
				                    return false;
			                }

	                        try 
			                {
				                oAgentIDAddress.addCallObserver(this);
			                } 
	            			catch (Exception e3) 
				            {
				                    String strError = "Could Not Observer the AgentID for this Resource reason = " + e3.toString();
				                    stop(strError);
				                    return false;
			                }	                    		                    
	                    }
	                }
	                catch(Exception eid)
	                {	
	                   // ignore 
	                }   
                } 
                catch (Exception e2) 
                {
                    String strError = e2.toString();
                    stop(strError);
                    return false;
                }
			}

            // Also returns true when no provider is set, which skips all agent checks.
            return true;
        }
        return false;
    }
    /**
     * This should be called by processing events with a new line resource data (state)
     * @param ai AgentItem object
     */
    public void fireAgentStatusChanged(AgentItem ai)
    {
        if ((logger != null) && logger.isLoggable(8208L, null, null))
        {
        	logger.log(8208L, "CPAgentResource", "fireAgentStatusChanged", 16005, null, new String[] { "ucmAR" }, new Object []{this.toString()});
        } 			
        writeMsg("LR: " + this + " calling fireAgentStatusChanged: " + ai);
        AgentItemEvent x =  new com.ibm.telephony.beans.AgentItemEvent(this, ai);
        Vector v;
        // With no listener registered, no one is notified, but the dispatchable state below is
        // still updated.
        if (aAgentStatusListener == null) { v = new Vector(); } else
        synchronized (aAgentStatusListener) 
        {
            // Listeners are called on a copy taken under the lock. A listener may add or remove
            // listeners while being notified, and the lock is not held during the callbacks.
            v = (Vector) aAgentStatusListener.clone();
        }
        Enumeration e = v.elements();
        while (e.hasMoreElements()) 
        {
            AgentStatusListener acl = (AgentStatusListener) e.nextElement();
            acl.agentStatusChanged(x);
        }
        // Also set the AR state to dispatchable or not.
        if (4 == ai.getState())
        {	
        	// Only agent state 4 makes the resource dispatchable; every other state makes it not
        	// dispatchable. The logged dispState is the value before this change.
        	if ((logger != null) && logger.isLoggable(8192L, null, null))
        	{
        		logger.log(8192L, "CPAgentResource", "fireAgentStatusChanged", 16019, new String [] { convertARState(dispState) }, new String[] { "ucmAR" }, new Object []{this.toString()});
        	} 			
            fireArDispatchable();
        } 
        else
        {	
        	if ((logger != null) && logger.isLoggable(8192L, null, null))
        	{
        		logger.log(8192L, "CPAgentResource", "fireAgentStatusChanged", 16020, new String [] { convertARState(dispState) }, new String[] { "ucmAR" }, new Object []{this.toString()});
        	} 			
            fireArNotDispatchable();
        }
                
    } //- end of method
    
    /**
     * This should be called by processing events with a new line resource data (state)
     * @param ai AgentItem object
     */
    public void fireAgentStatusLoggedIn(AgentItem ai)
    {
        if ((logger != null) && logger.isLoggable(8208L, null, null))
        {
        	logger.log(8208L, "CPAgentResource", "fireAgentStatusLoggedIn", 16005, null, new String[] { "ucmAR" }, new Object []{this.toString()});
        } 			
        writeMsg("LR: " + this + " calling fireAgentStatusLoggedIn: " + ai);
        AgentItemEvent x =  new com.ibm.telephony.beans.AgentItemEvent(this, ai);
        Vector v;
        if (aAgentStatusListener == null) { return; }
        synchronized (aAgentStatusListener) 
        {
            v = (Vector) aAgentStatusListener.clone();
        }
        Enumeration e = v.elements();
        while (e.hasMoreElements()) 
        {
            AgentStatusListener acl = (AgentStatusListener) e.nextElement();
            acl.agentStatusLoggedIn(x);
        }
        // The old value is null and the new value is the item, so property listeners see a login
        // as the item appearing.
        firePropertyChange ("agentItem",null,ai);
		        
        // A freshly logged in agent is not dispatchable yet.
        if ((logger != null) && logger.isLoggable(8192L, null, null))
        {
        	logger.log(8192L, "CPAgentResource", "fireAgentStatusLoggedIn", 16020, new String [] { convertARState(dispState) }, new String[] { "ucmAR" }, new Object []{this.toString()});
        } 			
        fireArNotDispatchable();

    } //- end of method

    /**
     * This should be called by processing events with a new line resource data (state)
     * @param ai AgentItem object
     */
    public void fireAgentStatusLoggedOut(AgentItem ai)
    {
        if ((logger != null) && logger.isLoggable(8208L, null, null))
        {
        	logger.log(8208L, "CPAgentResource", "fireAgentStatusLoggedOut", 16005, null, new String[] { "ucmAR" }, new Object []{this.toString()});
        } 			
        writeMsg("LR: " + this + " calling fireAgentStatusLoggedOut: " + ai);
        AgentItemEvent x =  new com.ibm.telephony.beans.AgentItemEvent(this, ai);
        Vector v;
        if (aAgentStatusListener == null) { return; }
        synchronized (aAgentStatusListener) 
        {
            v = (Vector) aAgentStatusListener.clone();
        }
        Enumeration e = v.elements();
        while (e.hasMoreElements()) 
        {
            AgentStatusListener acl = (AgentStatusListener) e.nextElement();
            acl.agentStatusLoggedOut(x);
        }
        // Mirrors the login: the old value is the item and the new value is null.
        firePropertyChange ("agentItem", ai, null);

        // A logged out agent is not dispatchable.
        if ((logger != null) && logger.isLoggable(8192L, null, null))
        {
        	logger.log(8192L, "CPAgentResource", "fireAgentStatusLoggedOut", 16020, new String [] { convertARState(dispState) }, new String[] { "ucmAR" }, new Object []{this.toString()});
        } 			
        fireArNotDispatchable();
			
    } //- end of method

    /**
     * Fires that the line resource data has been initialized
     * This may fire that it is "available" dependent on the telephony system  
     */
    protected void fireLineResourceStatusAvailable()
    {
    		//TODO: If we do not set an Agent Item the dispatchable state is never
    		//set to available.
            super.fireLineResourceStatusAvailable();
        // The superclass has already run here, so whatever it signalled, this method ends by
        // marking the resource not dispatchable.
        if ((logger != null) && logger.isLoggable(8192L, null, null))
        {
        	logger.log(8192L, "CPAgentResource", "fireLineResourceStatusAvailable", 16020, new String [] { convertARState(dispState) }, new String[] { "ucmAR" }, new Object []{this.toString()});
        } 			
        // Don't dispatch until the agent is logged in.
        fireArNotDispatchable();
    } //- end of method    

    // **************** Properties ****************
    /**
     * The Access Architecture ACD property
     * @return area of ACD
     */
    public String getACD()
    {
   		// Never returns null: a null ACD is replaced by an empty string and stored.
   		if (fieldACD == null) 
   		{
			try 
			{
     			fieldACD = new String();
			} 
			catch (Throwable t) 
			{
				System.err.println("Exception creating ACD property.");
			}
   		}
        return fieldACD;
    }
	
    public AgentItem getAgentItem() 
    {
        return fieldAgentItem;
    }

    public String getAgentPassword() 
    {
   		// Never returns null: a null password is replaced by an empty string and stored.
   		if (fieldAgentPassword == null) 
   		{
			try 
			{
      			fieldAgentPassword = new String();
			} 
			catch (Throwable t) 
			{
				System.err.println("Exception creating Agent Password property.");
			}
   		}
        return fieldAgentPassword;
    }

    public String getIdentifier() 
    {
   		// Calling this getter replaces a null identifier with an empty string and stores it.
   		// isAgentEqual calls it, so once an agent event has been matched, the fieldIdentifier ==
   		// null checks in finishStart no longer see null.
   		if (fieldIdentifier == null) 
   		{
			try 
			{
      			fieldIdentifier = new String();
			} 
			catch (Throwable t) 
			{
				System.err.println("Exception creating Identifier property.");
			}
   		}
        return fieldIdentifier;
    }
	
	private boolean isAgentEqual(Agent agent, Address address)
    {
        // With an ACD address resolved, the agent must belong to that ACD; without one, only an
        // agent with no ACD address matches. In both cases the agent address must match, and the
        // identifier must match ignoring case.
        if ( this.oACDAddress != null ) 
        {
            if (this.oACDAddress.equals(agent.getACDAddress())
                && agent.getAgentAddress().equals(address)
                && this.getIdentifier().equalsIgnoreCase(agent.getAgentID()) )
            {
            	return true;
            } 
            else 
            {
                return false;
            }
        } 
        else if ( (agent.getACDAddress() == null)
            && agent.getAgentAddress().equals(address) 
            && this.getIdentifier().equalsIgnoreCase(agent.getAgentID()) ) 
        {
            return true;
        } 
        else 
        {
            return false;
        }
    }
	
	
    // **************** Action/Methods ****************
    /**
     *  Will login an Agent
     * 
     * 
     * 
     */    
    public boolean logIn(ActionBase theAction)
    {

        Agent oAgent;

		// This means we have already logged in.
		if(fieldAgentItem != null)
		{
			// Already holding an agent item counts as logged in, and no request goes to the
			// switch.
			return true;
		}

        if(oTerminal != null)
        {
            try 
            {
           	 	// The lock covers adding the agent and storing its item together. Listeners are
           	 	// notified after it is released.
           	 	synchronized(this)
			    {
					oAgent = ((AgentTerminal)oTerminal).addAgent(oAddress, (ACDAddress) this.oACDAddress, Agent.LOGGED_IN, fieldIdentifier, fieldAgentPassword);
					fieldAgentItem = new CPAgentItem(oAgent,this);
			    }				
				fireAgentStatusChanged(fieldAgentItem);		    					
            } 
            catch (Exception e) 
            {
				// The retry on the agent ID terminal keeps no agent item. fieldAgentItem is set
				// later, when terminalChangedEvent matches the agent against oAgentIDAddress, and
				// a success here still returns true.
				if(oAgentIDTerminal != null)
				{	
					// Try again on the AgentID's terminal
					try
					{
		   				((AgentTerminal)oAgentIDTerminal).addAgent(oAgentIDAddress, (ACDAddress)this.oACDAddress, Agent.LOGGED_IN, fieldIdentifier, fieldAgentPassword);
					}
					catch(Exception e3)
					{	
		                theAction.setCompletionCode(new CompletionCode(100, e3.toString()));
		                return false;						
					}
				}
				else
				{
	                theAction.setCompletionCode(new CompletionCode(100, e.toString()));
	                return false;
				}                
            }
            
            return true;
        }
        
        // Reached only when there is no terminal.
        theAction.setCompletionCode(new CompletionCode(32));
        return false;
    } //-- end of method

    /**
     *  Will log out an Agent
     * 
     * 
     * 
     */    
    public boolean logOut(ActionBase theAction)
    {
		// This means we have already logged out.
		if(fieldAgentItem == null)
		{
			return true;
		}

		if(oTerminal != null)
		{
			try
			{
				((AgentTerminal)oTerminal).removeAgent(((CPAgentItem)fieldAgentItem).getJtapiAgent());
				// fieldAgentItem is not cleared here. The logged-out event in
				// terminalChangedEvent, or stop, clears it.
				return true;			
			}
			catch(Exception e)
			{
				// If removal fails on the resource's terminal, the same agent is removed through
				// the agent ID terminal instead.
				if(oAgentIDTerminal != null)
				{
					try
					{
						((AgentTerminal)oAgentIDTerminal).removeAgent(((CPAgentItem)fieldAgentItem).getJtapiAgent());					
						return true;
					}
					catch(Exception e2)
					{
						theAction.setCompletionCode(new CompletionCode(100, e2.toString()));
               			return false;
					}
				}
				else 
				{
					theAction.setCompletionCode(new CompletionCode(100, e.toString()));
					return false;
				}													
			}
		}	
			        
        theAction.setCompletionCode(new CompletionCode(32));
        return false;
    } //-- end of method
    /**
     *  Will make an agent not ready
     * 
     * 
     * 
     */    
    public boolean makeNotReady(ActionBase theAction)
    {
        Agent oAgent;
        int iOverallState = Agent.NOT_READY;

        // Use the after-work state when the location is busy with followup
        if (arLocationData != null && arLocationData.isBusyWithFollowup())
        {
            iOverallState = Agent.WORK_NOT_READY;
        }

        //if we have saved an item
        if ( fieldAgentItem != null)
        {
            // get the jtapi agent
            try 
            {
                ((CPAgentItem)fieldAgentItem).getJtapiAgent().setState(iOverallState);
                return true;
            } 
            catch (Exception e) 
            {
                theAction.setCompletionCode(new CompletionCode(100, e.toString()));
                return false;
            }
        } 
        else if ( oTerminal != null )
        {
            // not current logged in
            try 
            {
				// Not logged in yet: adding the agent in the requested state logs it in and sets
				// that state in one request.
				synchronized(this)
				{	
	                oAgent = ((AgentTerminal)oTerminal).addAgent(oAddress, (ACDAddress)this.oACDAddress, iOverallState, fieldIdentifier, fieldAgentPassword);
	                fieldAgentItem = new CPAgentItem(oAgent,this);
				}								
                fireAgentStatusChanged(fieldAgentItem);
                return true;               
            } 
            catch (Exception e) 
            {
				if(oAgentIDTerminal != null)
				{
					try
					{
						// Try again on the AgentID's terminal
						synchronized(this)
						{								
		                	oAgent = ((AgentTerminal)oAgentIDTerminal).addAgent(oAgentIDAddress, (ACDAddress)this.oACDAddress, iOverallState, fieldIdentifier, fieldAgentPassword);
		                	fieldAgentItem = new CPAgentItem(oAgent,this);
						}										

		                fireAgentStatusChanged(fieldAgentItem);
		                return true;     
					} 
					catch(Exception e3)
					{	
		                theAction.setCompletionCode(new CompletionCode(100, e3.toString()));
		                return false;						
					}
				}
				else
				{
		                theAction.setCompletionCode(new CompletionCode(100, e.toString()));
		                return false;
				}                
            }
        } 
        else 
        {
            theAction.setCompletionCode(new CompletionCode(32));
            return false;
        }
	} //- end of method    

    /**
     *  Will make an agent not ready after work
     * 
     * 
     * 
     */    
    public boolean makeNotReadyAfterWork(ActionBase theAction)
    {
        //if we have saved an item
        if ( fieldAgentItem != null)
        {
            // get the jtapi agent
            try 
            {
                ((CPAgentItem)fieldAgentItem).getJtapiAgent().setState(Agent.WORK_NOT_READY);
                return true;
            } 
            catch (Exception e) 
            {
                theAction.setCompletionCode(new CompletionCode(100, e.toString()));
                return false;
            }
        } 
        else 
        {
            // Unlike makeReady and makeNotReady, this never logs the agent in. Without an agent
            // item it fails with its own completion code.
            theAction.setCompletionCode(new CompletionCode(33));
            return false;
        }
    } //-- end of method        

    /**
     *  Will make an agent READY
     * 
     * 
     * 
     */    
    public boolean makeReady(ActionBase theAction)
    {
        Agent oAgent;

        //if we have saved an item
        if ( fieldAgentItem != null)
        {
            // get the jtapi agent
            try 
            {
                ((CPAgentItem)fieldAgentItem).getJtapiAgent().setState(Agent.READY);
                return true;
            } 
            catch (Exception e) 
            {
                theAction.setCompletionCode(new CompletionCode(100, e.toString()));
                return false;
            }
        } 
        else if(oTerminal != null)
        {
            // not current logged in
            try 
            {
				// Same one-step login path as makeNotReady, here straight into the ready state.
				synchronized(this)
				{	
	                oAgent = ((AgentTerminal)oTerminal).addAgent(oAddress, (ACDAddress)this.oACDAddress, Agent.READY, fieldIdentifier, fieldAgentPassword);
	                fieldAgentItem = new CPAgentItem(oAgent,this);
				}						
                fireAgentStatusChanged(fieldAgentItem);
                return true;               
            }
            catch (Exception e) 
            {
				if(oAgentIDTerminal != null)
				{	
					// Try again on the AgentID's terminal
		            try 
		            {

						synchronized(this)
						{	
				            oAgent = ((AgentTerminal)oAgentIDTerminal).addAgent(oAgentIDAddress, (ACDAddress)this.oACDAddress,  Agent.READY, fieldIdentifier, fieldAgentPassword);
		    	            fieldAgentItem = new CPAgentItem(oAgent,this);
						}								
		            	fireAgentStatusChanged(fieldAgentItem);
		            	return true;               
		        	} 
					catch(Exception e3)
					{	
		                theAction.setCompletionCode(new CompletionCode(100, e3.toString()));
		                return false;						
					}
				}
				else
				{
		                theAction.setCompletionCode(new CompletionCode(100, e.toString()));
		                return false;
				}                
            }   
        } 
        else 
        {
            theAction.setCompletionCode(new CompletionCode(32));
            return false;
        }
    }

    public void removeAgentStatusListener(AgentStatusListener x)
    {
        if (aAgentStatusListener != null) 
        {
            synchronized(aAgentStatusListener) 
            {
                aAgentStatusListener.removeElement(x);
            }
        }
    }
    /**
     * The Access Architecture ACD property
     * @param newACD area of ACD
     */
    public void setACD(String newACD)
    {
		String snewACD = fieldACD;	
        fieldACD = newACD;
		firePropertyChange("aCD", snewACD, fieldACD);
    }
    
    /**
     * The AgentPassword
     * @param newPassword the Agent password
     */
    public void setAgentPassword(String newPassword)
    {
		String snewAgentPassword = fieldAgentPassword;	
		fieldAgentPassword = newPassword;
		firePropertyChange("agentPassword", snewAgentPassword, fieldAgentPassword);
    }

    /**
     * Set the ARUserData, for LineResource this is most of the properties
     * @param ucmAR setting of the properties
     */
    public void setARUserData( ARUserDataInt ucmAR )
        throws ARInvalidParameterException, RequiredPropertyNotSetException
    {
        if ((logger != null) && logger.isLoggable(8208L, null, null))
        {
        	logger.log(8208L, "CPAgentResource", "setARUserData", 16005, null, new String[] { "ucmAR" }, new Object []{this.toString()});
        } 			
        AgentData agentData;
        try {
            // Only AgentData is accepted. Any other implementation is reported as an invalid
            // parameter naming both classes.
            agentData = (AgentData)ucmAR;
        } catch ( ClassCastException ex ) {
            if ((logger != null) && logger.isLoggable(1L, null, null))
            {
            	logger.exception(1L, "CPAgentResource", "setARUserData", new String[] { "ucmAR" }, new Object []{this.toString()}, ex);
            } 			
            throw new ARInvalidParameterException(new Serializable[]{  
                                    getClass().getName(), ucmAR.getClass().getName() });
        }
                
        // The agent fields are assigned directly, so no property-change events fire. They are set
        // before the superclass takes the remaining properties.
        this.fieldIdentifier = agentData.getAgentID();
        this.fieldAgentPassword = agentData.getAgentPassword();
        this.fieldACD = agentData.getAssociatedACD();
        super.setARUserData(ucmAR);
    } //- end of method    

    
    
    /**
     * The ID of the agent
     * @param newIdentifier ID of the agent
     */
    public void setIdentifier(String newIdentifier)
    {
		String sIdentifier = fieldIdentifier;	
        fieldIdentifier = newIdentifier;	
		firePropertyChange("identifier", sIdentifier, fieldIdentifier);
    }


    
    /**
     * The method for setting the internal state for the resource.  Not used for changes, just state monitoring.
     * 
     * 
     */	
    protected boolean setInternalState(int iState)
    {
        // Only records the state; nothing is sent to the switch. Returns true only when dispState
        // was changed.
        boolean bWasChanged=false;
        if (logger != null && logger.isLoggable(8208L, null, null) ){
            logger.log(8208L, 
                       "CPAgentResource", 
                       "setInternalState", 
                       16005, 
                       null, 
                       new String[] { "ucmAR" }, 
                       new Object []{this.toString()});
        } 			

        if (this.dispState != iState) {
            // Only become available when the agent is ready
            if ( iState == 2 ) {
            	// Without an agent item, state 2 is never accepted.
            	if ( fieldAgentItem != null && 4 == fieldAgentItem.getState() ){
                		bWasChanged=true;
                }
            } else {
                bWasChanged=true;
            }
        }
        if ( bWasChanged ) 
		{
			dispState = iState;
		}
        return bWasChanged;    
    }   
    
    
    
    /**
     * The method for setting the state, can be used by the user to change the state.
     * This will throw an exception if it cannot perform the change
     * 
     * 
     */	
    public void setState(int iState)
        throws MaxARCIsExceededException, ARUnavailableException, ARException
    {
        if (logger != null && logger.isLoggable(8208L, null, null) ){
            logger.log(8208L, 
                    "CPAgentResource", 
                    "setState", 
                    16005, 
                    null, 
                    new String[] { "ucmAR" }, 
                    new Object []{this.toString()});
        } 			
        
        // The superclass rules run first. Its exceptions end the call before any agent state is
        // touched.
        try {
            super.setState(iState);
        } catch ( MaxARCIsExceededException me ) {
            throw me;
        } catch ( ARUnavailableException ae ) {
            throw ae;
        }
        
        //the state is not the same, test
        
        if ( dispState != iState ) 
        {
            //we will try to dispatch this
            //therefore we need to set the state
            //set the completion code to 0
            dummyAB.setCompletionCode( new CompletionCode(0));
            // State 2 asks for makeReady, and every other state asks for makeNotReady. On failure,
            // the completion code left in dummyAB is mapped to the thrown exception. Clearing it
            // first keeps a code from an earlier call from being mapped.
            if (  2 == iState  )
            {
            	if (!makeReady(dummyAB))
    	        	throw mapCCToExc( dummyAB.getCompletionCodeObj() );
    	        else
    	        	fireArDispatchable();
            } 
            else //not available
            {
            	if(!makeNotReady(dummyAB))
    	        	throw mapCCToExc( dummyAB.getCompletionCodeObj() );
    	        else
    	        	fireArNotDispatchable();
            }
        }
    }	

    // **************** Methods ****************
    /**
     * Start will perform the actual registration with the telephony system.
     * This method will do the following:
     * -verify that all properties that are required have been set
     * -create the line resource service object to do actual start (default)
     * 
     * @return void
     */
    public void start()
    {
        String sCTILH = null;
        if ((logger != null) && logger.isLoggable(8208L, null, null))
        {
        	logger.log(8208L, "CPAgentResource", "start", 16005, null, new String[] { "ucmAR" }, new Object []{this.toString()});
        } 			
        this.initializeForwardItemChoices();
        //check that there is a line resource service
        if ( this.fieldLineResourceService == null && this.provider == null )
        {
            // fire error message
            String strError = "The LineResourceService was not initialized";
            // Reached only when neither a service name nor an existing provider is available.
            stop(strError);
            return;
        }

        //build the lineResourceService
        String sLineResourceService = this.fieldLineResourceService;
        // Worked example with location data: service "svc", user "u", password "pw", address "100"
        // and ACD "200" give "svc;login=u;passwd=pw;addresses=100;acdaddresses=200".
        if ( this.fieldUser != null ) 
        {
            sLineResourceService += ";login=" + this.fieldUser;
        }
        //append the password
        if ( this.fieldPassword != null ) 
        {
            sLineResourceService += ";passwd=" + this.fieldPassword;
        }

        // Without location data the dynamic address properties are used; with it, the single
        // address and ACD properties. If no address is added, sCTILH stays null and is passed to
        // getProvider as it is.
        if ( arLocationData == null )
        {
            // add the other information from the contained properties
            if ( this.fieldDynamicAddresses != null && 
                this.fieldDynamicAddresses.length() > 0 ) 
            {
                sCTILH = sLineResourceService + ";addresses=" + this.fieldDynamicAddresses;
            }
            if ( this.fieldDynamicACDAddresses != null && 
                this.fieldDynamicACDAddresses.length() > 0 ) 
            {
                sCTILH = (sCTILH == null ? sLineResourceService : sCTILH)  + ";acdaddresses=" + this.fieldDynamicACDAddresses;
            }
        } 
        else 
        {
            // add the other information from the contained properties
            if ( this.fieldAddress != null ) 
            {
                sCTILH = sLineResourceService + ";addresses=" + this.fieldAddress;
            }
            if ( this.fieldACD != null ) 
            {
                sCTILH = (sCTILH == null ? sLineResourceService : sCTILH)  + ";acdaddresses=" + this.fieldACD;
            }
        }


        //create the provider through the Jtapi peer
        try 
        {
            // A provider that is already present is shared and kept. Only a resource that creates
            // its own provider marks itself as the root.
            if ( provider == null )
            {
                isRootLineResource = true;
                jtapiPeer = (JtapiPeer) Class.forName(this.fieldJtapiImplementation)
                    .newInstance();
                if ( jtapiPeer == null )
                {
                    String stError = "Could Not Find the Jtapi Peer";
                    stop( stError );
                    return;
                }
                this.provider =  jtapiPeer.getProvider(sCTILH);
            }
        } 
        catch (Exception ex) 
        {
            // If the first attempt fails, the provider is requested again with the service,
            // login and password, without addresses.
            try 
            {
                if ( this.provider == null)
                {
                    isRootLineResource  = true;
                    if ( jtapiPeer == null ) 
                    {
                        jtapiPeer = (JtapiPeer) Class.forName(this.fieldJtapiImplementation)
                             .newInstance();
                    }
                    if ( jtapiPeer == null )
                    {
                        String stError = "Could Not Find the Jtapi Peer";
                        stop( stError );
                        return;
                    }
                    this.provider =  jtapiPeer.getProvider(sLineResourceService);
                }
            } 
            catch ( Exception ex2) 
            {
                String stError = "We could not get a Provider because " + ex2.toString();
                this.stop( stError );
                return;   //not set, warn user
            }
        }

        // Listeners hear that the data is initialized before this resource registers with the
        // provider, even if that registration then fails and stops it.
        this.fireLineResourceDataInitialized();
        
        //start the service
        try 
        {
            this.provider.addObserver(this);
        } 
        catch (Exception e) 
        {
            String strError = e.toString();
            stop( strError );
            return;
        }        
    } //end of method

    /**
    * @see AccessResourceService
    *
    * This method will cause termination of the access to the CTI Provider
    * It logs the agent out, removes its observers and tells the
    * listeners.
    * @param strErrorDesc reason for fail/stop
    */	
    public synchronized void stop(String strErrorDesc)
    {
        // A fresh action seeded with completion code 0, so a non-zero code afterwards can only
        // come from logOut.
        ActionBase aAB = new DummyActionBase();
		int ccValue;
		aAB.setCompletionCode(new CompletionCode(0));

        // The agent is logged out first, while the terminals it needs are still referenced.
        // Observers are removed and references cleared before the superclass stop runs last.
        logOut(aAB);
		ccValue = aAB.getCompletionCodeObj().getCompletionCode(); 
		
        if (ccValue != 0 && (logger != null) && logger.isLoggable(8208L, null, null))
        {
        	logger.log(8208L, "CPAgentResource", "stop", 16005, null, new String[] { "ucmAR" }, new Object []{this.toString()});
        } 			
        if ( oTerminal != null ) 
        {
            oTerminal.removeObserver(this);
        }
		// Remove Observers from Agent Terminals and Agent Addresses
        if ( oAgentIDAddress != null ) 
        {
           oAgentIDAddress.removeCallObserver(this);
        }
        if ( oAgentIDTerminal != null ) 
        {
            oAgentIDTerminal.removeObserver(this);
        }
        
        
        // With these cleared, the next logIn sends a real login, and finishStart resolves the
        // addresses again.
        this.fieldAgentItem = null;
        this.oACDAddress = null;
        this.oAgentIDAddress = null;
        this.oAgentIDTerminal = null;
        super.stop(strErrorDesc);
    } //end of method
	

    /**
     * Synchronized like stop, so agent updates and shutdown do not interleave. Listeners are
     * called while this lock is held.
     */
    public synchronized void terminalChangedEvent(TermEv[] evs)
    {
        Vector v = new Vector(4);
        AgentItem x;


        if ((logger != null) && logger.isLoggable(8208L, null, null))
        {
        	logger.log(8208L, "CPAgentResource", "terminalChangedEvent", 16025, null, new String[] { "ucmAR" }, new Object []{this.toString()});
        } 			
        for (int i = 0; i < evs.length; i++)
        {
			// Terminal events that are not agent events are ignored.
			if(evs[i] instanceof AgentTermEv)
        	{
            	writeMsg("CPAgentResource "  + fieldAddress + " evt = " + evs[i]);
			
                Agent oAgent = ((AgentTermEv)evs[i]).getAgent();
            
                switch (evs[i].getID())
                {
                case 310: // agent logged in
                   
                    // With no item yet, the agent is adopted if it matches either the resource's
                    // own address or the agent ID address.
                    if (fieldAgentItem == null) 
                    {
                        //there was no previous agent
                        if ( this.isAgentEqual(oAgent, oAddress) ) 
                        {
							//make sure the  agent added is the one
                            //the resource is logged into
                            fieldAgentItem = new CPAgentItem(oAgent,this);
                            this.fireAgentStatusLoggedIn (fieldAgentItem);
                        }
                        else if ( this.isAgentEqual(oAgent, oAgentIDAddress)) 
                        {
							//make sure the  agent added is the one
                            //the resource is logged into
                            fieldAgentItem = new CPAgentItem(oAgent,this);
                            this.fireAgentStatusLoggedIn(fieldAgentItem);
                        }
                    } 
                    else 
                    {
                        // With an item already held, only that same agent's login is announced.
                        if (((CPAgentItem)fieldAgentItem).getJtapiAgent().equals(oAgent)) 
                        {
                            // fire loggedin
                            this.fireAgentStatusLoggedIn(fieldAgentItem);
                        }
                    }
                    break;
                case 309:   // agent logged out
                    // fire only if this is our agent
                    if (fieldAgentItem != null && 
                        ((CPAgentItem)fieldAgentItem).getJtapiAgent().equals(oAgent)) 
                    {
                        //update the state change time item
                        ((CPAgentItem)this.fieldAgentItem).updateStartingTimeInState();
                        // Listeners get the item before it is cleared, and the next login creates
                        // a new one.
                        this.fireAgentStatusLoggedOut(this.fieldAgentItem);
                        fieldAgentItem = null;
                    }
                    break;
                default: // handle the other event types
                    // Items are collected and fired after the loop, once per event, so several
                    // events for one agent fire several changes.
                    if (fieldAgentItem != null && ((CPAgentItem)fieldAgentItem).getJtapiAgent().equals(oAgent))
                    {
                        //ignore the idle time update for event 324
                        if ( evs[i].getID() != 324 ) 
                        {
                            ((CPAgentItem)this.fieldAgentItem).updateStartingTimeInState();
                        }
                        
                        v.addElement(this.fieldAgentItem);
                    } 
                    else 
                    {
                        // An unknown agent that matches this resource is adopted here too, so a
                        // state event can stand in for a missed login. No logged-in notification
                        // is sent for it.
                        if (fieldAgentItem == null && 
                            this.isAgentEqual(oAgent, oAddress) ) 
                        {
 							//make sure the  agent added is the one
                            //the resource is logged into
                            fieldAgentItem = new CPAgentItem(oAgent,this);
                            v.addElement (this.fieldAgentItem);
                        }
                        if (fieldAgentItem == null && 
                            this.isAgentEqual(oAgent, this.oAgentIDAddress) ) 
                        {
							//make sure the  agent added is the one
                            //the resource is logged into
                            fieldAgentItem = new CPAgentItem(oAgent,this);
                            v.addElement (this.fieldAgentItem);
                        }
                    }
                    break;
                }
        	}     
        }//end of for loop
        
        // Status changes go out only after all events in the batch are processed.
        if(!v.isEmpty())
        {	
        	//Fire the change events for the collected agent items
            Enumeration e = v.elements();
            while (e.hasMoreElements()) {
                x = (AgentItem)e.nextElement();
                this.fireAgentStatusChanged (x);
            }
        }
         
    } //- end of method
} // end public class CPAgentResource implements AgentResource
