package com.ibm.telephony.callpath;

import javax.telephony.AddressObserver;
import javax.telephony.InvalidArgumentException;
import javax.telephony.InvalidStateException;
import javax.telephony.MethodNotSupportedException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.Provider;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.CallCentInvalidStateEx;
import javax.telephony.callcenter.Skill;

/**
 * Agent bound to one terminal and one agent address, with at most one ACD address. It keeps a
 * counter of logged-off events still expected, and the agent is fully removed from its terminal
 * only when that counter reaches exactly zero or removal is forced.
 */
class CSAAgent implements javax.telephony.callcenter.Agent
{
   static public final String copyright = "(c) Copyright IBM Corporation 1998.";

   CSAProvider               myProvider;
   CSATerminal               myTerminal;
   long                      myTerminalID;
   CSAAddress                myAgentAddress;
   long                      myAgentAddressID;
   CSAACDAddress             myACDAddress;
   long                      myACDAddressID;
   /**
    * Holds the ACD address ID that was current before the last updateACDAddress; it stays 0 until
    * the first update.
    */
   long                      myPreviousACDAddressID;
   int                       myState;
   String                    myAgentID;
   String                    myPassword;
   /**
    * Counts LOGGED_OFF events still expected: one for a non-dynamic ACD address and one for a
    * non-dynamic terminal, so it starts at 0, 1 or 2.
    */
   int                       loggedOffEventsExpected = 0;
   String                    myAgentData = null;
   int                       numOfPotentialCalls = 0;
   int                       numOfACDAddresses = 0;

   CSAAgent(CSAProvider provider,
            CSATerminal terminal,
            CSAAddress agentAddress,
            CSAACDAddress acdAddress,
            int state,
            String agentID,
            String password)
   {
      myProvider = provider;

      myTerminal = terminal;
      myTerminalID = myTerminal.getTerminalID();

      myAgentAddress = agentAddress;
      myAgentAddressID = myAgentAddress.getAddressID();

      myACDAddress = acdAddress;
      // With no ACD address the ID is 0, and lookups must then pass 0 to match.
      if (null != myACDAddress)
      {
         myACDAddressID = myACDAddress.getAddressID();
      }
      else
      {
         myACDAddressID = 0;
      }

      myState = state;
      myAgentID = agentID;
      myPassword = password;

      /*
      ** Remember how many LOGGED_OFF events we're expecting.
      */
      if ((null != myACDAddress) && (!myACDAddress.isDynamic()))
      {
         loggedOffEventsExpected++;
      }

      if (!myTerminal.isDynamic())
      {
          loggedOffEventsExpected++;
      }
   }

   void
   updateACDAddress(CSAACDAddress acdAddress)
   {
      // A null address leaves both the current and the previous ID unchanged.
      if (null == acdAddress)
      {
         return;
      }

      // The old ID is kept so that equalsAgent still matches lookups made with it.
      myPreviousACDAddressID = myACDAddressID;

      myACDAddress = acdAddress;
      myACDAddressID = myACDAddress.getAddressID();
   }

   /**
    * The agent ID, terminal ID and agent address ID must all match exactly. The ACD address ID may
    * match either the current or the previous ID; since the previous ID starts at 0, an ACD
    * address ID of 0 also matches before any update.
    */
   boolean
   equalsAgent(String agentID,
               long terminalID,
               long agentAddressID,
               long acdAddressID)
   {
      // A null agent ID matches only a null argument; otherwise String.equals is used, so a null
      // argument never matches.
      if (myAgentID == null)
      {
         if ((agentID != null) ||
             (myTerminalID != terminalID) ||
             (myAgentAddressID != agentAddressID) ||
             ((myACDAddressID != acdAddressID) && (myPreviousACDAddressID != acdAddressID)))
         {
            // If any of these checks fail, then we weren't equal.
            return false;
         }
      }
      else if (!myAgentID.equals(agentID) ||
               (myTerminalID != terminalID) ||
               (myAgentAddressID != agentAddressID) ||
               ((myACDAddressID != acdAddressID) && (myPreviousACDAddressID != acdAddressID)))
      {
         // If any of these checks fail, then we weren't equal.
         return false;
      }
      return true;
   }

   public javax.telephony.callcenter.ACDAddress
   getACDAddress()
   {
      return myACDAddress;
   }

   public javax.telephony.Address
   getAgentAddress()
   {
      return myAgentAddress;
   }

   public Object
   getAgentData()
   {
      return myAgentData;
   }

   public String
   getAgentID()
   {
      return myAgentID;
   }

   public javax.telephony.callcenter.AgentTerminal
   getAgentTerminal()
   {
      return myTerminal;
   }

   /**
    * The count is only available for an agent with no ACD address; otherwise this throws.
    */
   public int
   getNumberOfACDAddresses()
      throws MethodNotSupportedException
   {
      if (null != myACDAddress)
      {
         throw new MethodNotSupportedException();
      }
      return numOfACDAddresses;
   }

   /**
    * As with the ACD address count, this is only available when there is no ACD address.
    */
   public int
   getNumberOfPotentialCalls()
      throws MethodNotSupportedException
   {
      if (null != myACDAddress)
      {
         throw new MethodNotSupportedException();
      }
      return numOfPotentialCalls;
   }

   /**
    * Blocks the caller until the response arrives, and returns the skills as they stand now.
    */
   public javax.telephony.callcenter.Skill[]
   getSkills()
      throws MethodNotSupportedException
   {
      AgentSkillsRequest csaRequest = new GetActiveSkillsRequest(myProvider, myTerminal.getTerminalID(), myAgentAddressID,
                                                                 myACDAddressID, myAgentID);

      myProvider.getCommLink().sendRequest(csaRequest);

      csaRequest.waitForResponse();

      return csaRequest.getSkills();
   }

   /**
    * Blocks the caller like getSkills, but asks for the configured skills; setSkill checks its
    * input against this set.
    */
   public javax.telephony.callcenter.Skill[]
   getSkillSet()
      throws MethodNotSupportedException
   {
      AgentSkillsRequest csaRequest = new GetConfigSkillsRequest(myProvider, myTerminal.getTerminalID(), myAgentAddressID,
                                                                 myACDAddressID, myAgentID);

      myProvider.getCommLink().sendRequest(csaRequest);

      csaRequest.waitForResponse();

      return csaRequest.getSkills();
   }

   public int
   getState()
   {
      return myState;
   }

   /**
    * The data must be a String or null, or the cast throws ClassCastException.
    */
   void
   setAgentData(Object data)
   {
      myAgentData = (String)data;
   }

   /**
    * On LOG_OUT this counts one expected event down before delegating. Example: starting at 2, it
    * goes to 1; if the ACD address then has no observers, it drops to 0 and the agent is removed
    * at once.
    */
   void
   setAgentState(int state)
   {
      /*
      ** Check to see if this is a 'log out' event to see if we
      ** can remove this agent from our list of agents.
      */
      if (state == LOG_OUT)
      {
         loggedOffEventsExpected--;

         if (0 != loggedOffEventsExpected)
         {
            AddressObserver[] obvs;

            //
            // Since we haven't received all of the LOGGED_OFF events yet, we will
            // be expecting more events. However, if the ACDAddress doesn't have any
            // Observers registered, then we should not be listening for any more
            // LOGGED_OFF events. So in this case, remove this agent from the list,
            // and do not wait for any more 'logout' events.
            //
            // Even though the Devices only allow one 'Observer', this may not always
            // be true. checking the length will always work in any case.
            //
            if (null != myACDAddress)
            {
               obvs = myACDAddress.getObservers();

               if ((null == obvs) || (obvs.length == 0))
               {
                  loggedOffEventsExpected--;
               }
            }
         }
      }

      setAgentState(state, false);
   }

   void
   setAgentState(int state, boolean forceRemove)
   {
      // The state is stored first, whatever value it has; the removals below apply only to
      // LOG_OUT.
      myState = state;

      if (LOG_OUT == state)
      {
         /*
         ** remove this agent from the TERM and ACDADDRESS since he log-outted.
         */
         if (null != myACDAddress)
         {
            myACDAddress.removeAgent(this);
         }

         // This call is made on every LOG_OUT, even while more logged-off events are still
         // expected.
         myTerminal.removeAgent(this, false);

         // The second removal happens only when the counter is exactly zero or the caller forces
         // it.
         if ((0 == loggedOffEventsExpected) || forceRemove)
         {
            myTerminal.removeAgent(this, true);
         }
      }
   }

   void
   setNumberOfACDAddresses(int numberOfACDAddresses)
   {
      // Negative counts are ignored and the previous value is kept.
      if (numberOfACDAddresses < 0)
      {
         return;
      }
      numOfACDAddresses = numberOfACDAddresses;
   }

   void
   setNumberOfPotentialCalls(int numberOfPotentialCalls)
   {
      // Negative counts are ignored here too.
      if (numberOfPotentialCalls < 0)
      {
         return;
      }
      numOfPotentialCalls = numberOfPotentialCalls;
   }

   /**
    * The checks run in this order: provider in service, agent not logged out, then every requested
    * skill must be configured. Nothing is sent until all of them pass.
    */
   public void
   setSkill(Skill[] skillSet)
      throws MethodNotSupportedException,
             InvalidArgumentException,
             InvalidStateException,
             PrivilegeViolationException
   {
      // Check to see if the provider is in the proper state to perform this operation.
      // If it is not, throw a ProviderUnavailableException.

      if (myProvider.getState() != Provider.IN_SERVICE)
      {
         throw new ProviderUnavailableException(161);
      }

      // Check to see if the agent is logged on. If it is logged out,
      // then throw a CallCentInvalidStateEx

      if (getState() == Agent.LOG_OUT)
      {
         throw new CallCentInvalidStateEx(this,
                                          6,
                                          this.getState(),
                                          ExceptDesc.ExDes.getExDes(5002));
      }

      // This round trip blocks, and it happens before any argument is checked.
      Skill[] configSkills = getSkillSet();

      // Verify that each skill in the input set matches one or more of those in the
      // reference. Throw an InvalidArgumentException on the first skill that does not
      // match.

      for (int i = 0; i < skillSet.length; i++)
      {
         boolean found = false;
         for (int x = 0; x < configSkills.length; x++)
         {
            if (skillSet[i].equals(configSkills[x]))
            {
               found = true;
               break;
            }
         }

         if (!found)
         {
            throw new InvalidArgumentException(ExceptDesc.ExDes.getExDes(5001));
         }
      }

      SetSkillsRequest csaRequest = new SetSkillsRequest(  myProvider,
                                                           myTerminal.getTerminalID(),
                                                           myAgentAddressID,
                                                           myACDAddressID,
                                                           myAgentID,
                                                           skillSet
                                                        );

      myProvider.getCommLink().sendRequest(csaRequest);
      csaRequest.waitForResponse();
   }

   /**
    * Only the four work states are accepted. The local state changes only after waitForResponse
    * returns.
    */
   public void
   setState(int agentState)
      throws InvalidArgumentException
   {
      // Check to see if the provider is in the proper state to perform this operation.
      // If it is not, throw a ProviderUnavailableException.

      if (myProvider.getState() != Provider.IN_SERVICE)
      {
         throw new ProviderUnavailableException(161);
      }

      switch(agentState)
      {
         case NOT_READY:
         case READY:
         case WORK_NOT_READY:
         case WORK_READY:

            AgentRequest csaRequest = new SetStateRequest(myProvider,
                                                          myTerminalID,
                                                          myAgentAddressID,
                                                          myACDAddressID,
                                                          myAgentID,
                                                          myPassword,
                                                          agentState);

            myProvider.getCommLink().sendRequest(csaRequest);

            csaRequest.waitForResponse();

            // The stored state is updated here rather than waiting for a state event.
            myState = agentState;
            break;

         // LOG_IN, LOG_OUT and UNKNOWN can't be set here
         default:
            throw new InvalidArgumentException(ExceptDesc.ExDes.getExDes(5000));
      }
   }

   public String
   toString()
   {
      String ret = "";
      String agentStateStr;

      switch (myState)
      {
         case BUSY:            // Agent is in the middle of a call
            agentStateStr = "BUSY";
            break;
         case LOG_OUT:         // Agent is logged off the system
            agentStateStr = "LOG_OUT";
            break;
         case LOG_IN:          // Agent is logged onto the system
            agentStateStr = "LOG_IN";
            break;
         case NOT_READY:       // Agent is NOT_READY and not avaiable to work calls
            agentStateStr = "NOT_READY";
            break;
         case READY:           // Agent is ready, but not yet active, ready to take a call
            agentStateStr = "READY";
            break;
         case WORK_NOT_READY:  // Agent is NOT_READY, able to work postCall actions
            agentStateStr = "WORK_NOT_READY";
            break;
         case WORK_READY:      // Agent is in postCall state, ready for call
            agentStateStr = "WORK_READY";
            break;
         case UNKNOWN:            // Agent state is unknown
            agentStateStr = "UNKNOWN";
            break;
         // A state outside the known constants prints as "????" instead of throwing.
         default:
            agentStateStr = "????";
            break;
      }

      ret += "\n   +---------------- Agent ---------------------------\n";
      if (myAgentID == null)
      {
         ret += "   |             AgentID: -NONE-\n";
      }
      else
      {
         ret += "   |             AgentID: " + myAgentID + "\n";
      }
      ret +=   "   |       Terminal Name: " + myTerminal.getName() + "\n";
      ret +=   "   |  Agent Address Name: " + myAgentAddress.getName() + "\n";
      if (null != myACDAddress)
      {
         ret += "   |    ACD Address Name: " + myACDAddress.getName() + "\n";
      }
      else
      {
         ret += "   |    ACD Address Name: -NONE-\n";
      }
      ret +=   "   |               State: " + agentStateStr + "\n";
      // Prints "null" when no agent data has been set.
      ret +=   "   |          Agent Data: " + myAgentData + "\n";
      ret +=   "   +--------------------------------------------------";
      return ret;
   }
}
