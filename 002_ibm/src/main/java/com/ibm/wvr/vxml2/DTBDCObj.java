/*
 * Listens to a voice browser's events for a remote debugging user and lets that user inspect and
 * hold the browser. Each listener callback records the event, a state and an eventType code, then
 * handleEvent reports a state code to the parent DTBDClientImpl. If the parent answers true, the
 * browser's calling thread waits in lockThread. Meanwhile the user's requests arrive as Hashtables
 * through eventEval, which answers from the stored event and, for evt_continue, wakes the waiting
 * thread. The stored event, eventType and released are therefore shared between the blocked
 * browser thread and the thread serving eventEval.
 */
package com.ibm.wvr.vxml2;

import com.ibm.vxi.vxmlev.BreakpointEv;
import com.ibm.vxi.vxmlev.BrowserEventListener;
import com.ibm.vxi.vxmlev.DocumentEv;
import com.ibm.vxi.vxmlev.ExecutionLocator;

import java.util.Hashtable;

public class DTBDCObj
implements BrowserEventListener
{
   public static final String copyright = "Licensed Materials - Property of Examplesoft 5648-A79 " +
   "(C) Copyright Examplesoft 1998, 2003 " +
   "All Rights Reserved. US Government Users Restricted Rights " +
   "- Use, duplication or disclosure restricted by GSA ADP Schedule " +
   "Contract with Examplesoft.";
   public static final String sccsid = "@(#) com/ibm/wvr/vxml2/DTBDCObj.java, vxml2dbg, Free, Free_L030908 SID=1.15 modified 03/08/22 14:43:48 extracted 03/09/10 23:25:57";

   /**
    * Internal states. handleEvent maps them to the codes sent to the parent, and some numbers
    * differ: state_IN_BREAKPOINT (6) is reported as 5 and state_EXECUTING (5) as 6.
    */
   private static final int state_UNDEFINDED          = 0;

   private static final int state_STARTED             = 1;
   private static final int state_STOPPED             = 2;
   private static final int state_DOCUMENT_LOADED     = 3;
   private static final int state_DOCUMENT_UNLOADED   = 4;
   private static final int state_EXECUTING           = 5;
   private static final int state_IN_BREAKPOINT       = 6;
   
   private int current_state                          = state_UNDEFINDED;  
   
   /**
    * Last document or breakpoint event, read by eventEval. It stays set after evt_continue and is
    * replaced only by the next such event.
    */
   private DocumentEv innerEvent                      = null;
   private DTBDClientImpl 
                        parent                        = null;

   private String       id_browser                    = null;
   private String       id_user                       = null;
   /**
    * Code of the last event, as returned by evt_eventType: 1 breakpoint, 2 document loaded, 3
    * unloaded, 4 started, 5 stopped. It is -1 before any event and after evt_continue, and its
    * numbering differs from the state codes sent to the parent.
    */
   private int          eventType                     = -1;   

   /**
    * Set by evt_continue and cleared before each report to the parent. Guarded by this object.
    */
   private boolean      released                      = false;

   /**
    * Constructor.
    */
   public DTBDCObj(DTBDClientImpl newParent, String id, String idUser)
   {
      // A null idUser keeps handleEvent from reporting anything until setUser supplies a user.
      parent = newParent;
      id_browser = id;
      id_user    = idUser;
   } // DTBDCObj

   /**
    * setUser.
    *
    * @param user 
    */
   public void setUser(String user)
   {
      id_user = user;
   } // setUser

   /**
    * browserStarted is called when the browserStarts.
    */
   public void browserStarted()
   {
      // Starting or stopping leaves innerEvent as it was, so document commands keep answering from
      // the previous document, or fail with code 9 if none has arrived.
      current_state = state_STARTED;
      eventType = 4;
      handleEvent();
   } // browserStarted

   /**
    * browserStopped is called when the browserStops.
    */
   public void browserStopped()
   {
      current_state = state_STOPPED;
      eventType = 5;
      handleEvent();
   } // browserStopped 
   
   /**
    * documentLoaded is called when a new document has been loaded into
    * the document model.
    */
   public void documentLoaded(DocumentEv event)
   {
      // innerEvent, the state and eventType are all set before handleEvent, because the parent may
      // query them through eventEval while this thread is blocked there.
      this.innerEvent = event;
      current_state = state_DOCUMENT_LOADED;
      eventType = 2;
      handleEvent();
   } // documentLoaded

   /**
    * documentUnloaded is called when a document has been unloaded from
    * the document model.
    */
   public void documentUnloaded(DocumentEv event)
   {
      this.innerEvent = event;
      current_state = state_DOCUMENT_UNLOADED; 
      eventType = 3;
      handleEvent();
   } // documentUnloaded

   /**
    * breakpoint 
    */
   public void breakpoint(BreakpointEv event)
   {
      // The BreakpointEv goes into the same field. The evt_breakpoint commands cast it back only
      // while eventType is 1.
      this.innerEvent= event;
      current_state = state_IN_BREAKPOINT;
      eventType = 1;
      handleEvent();
   } // breakpoint

   /**
    * eventEval
    *
    * @param theHTable command and its data
    *
    * @throws DTBDException if the command is unknown or lacks its data
    */
   public Hashtable eventEval(Hashtable theHTable)
   throws DTBDException
   {
      // A null table returns this empty Hashtable, and evt_continue also returns it empty, with no
      // reply keys. Other commands put the answer under "reply" and echo the command under
      // "replyCommand"; command names match case-insensitively.
      Hashtable retHTable = new Hashtable(); 

      if(theHTable != null)
      {
         String theCommand = (String)theHTable.get("dataCommand");

         // A missing dataCommand fails with code 10, the same as an unknown command.
         if(theCommand == null)
            throw new DTBDException(10,
                                    "Command ["+theCommand+"] unknown.");
         else if(theCommand.equalsIgnoreCase("evt_eventType"))
         {
            retHTable = new Hashtable();
            retHTable.put("reply",new Integer(eventType));
            retHTable.put("replyCommand",theCommand);
         }
         // The document commands need a document or breakpoint event to have arrived. Until
         // then innerEvent is null and they fail with code 9.
         else if(innerEvent == null && (theCommand.toLowerCase().startsWith("evt_get") ||
                                        theCommand.equalsIgnoreCase("evt_toString")))
            throw new DTBDException(9,
                                    "No event data found for [" + theCommand + "]");
         /////////////////////////////////////////////////////
         else if(theCommand.equalsIgnoreCase("evt_getDocumentBreakpoints"))
         {
            retHTable = new Hashtable();
            retHTable.put("reply",innerEvent.getDocumentBreakpoints());
            retHTable.put("replyCommand",theCommand);
         }
         /////////////////////////////////////////////////////
         else if(theCommand.equalsIgnoreCase("evt_getDocumentEncoding"))
         {
            retHTable = new Hashtable();
            // Hashtable rejects null values, so a null encoding or URI is replaced by fixed text
            // and null bytes by an empty array. For example, evt_getDocumentURI on a document
            // without a URI replies "No URI is Available!".
            retHTable.put("reply",   (innerEvent.getDocumentEncoding() == null ?
                                     "No DocEncoding is Available!" :
                                     innerEvent.getDocumentEncoding()));
            retHTable.put("replyCommand",theCommand);
         }
         /////////////////////////////////////////////////////
         else if(theCommand.equalsIgnoreCase("evt_getDocumentBytes"))
         {
            retHTable = new Hashtable();
            retHTable.put("reply",   (innerEvent.getDocumentBytes() == null ?
                                     new byte[0] :
                                     innerEvent.getDocumentBytes()));
            retHTable.put("replyCommand",theCommand);
         }
         /////////////////////////////////////////////////////
         else if(theCommand.equalsIgnoreCase("evt_getDocumentURI"))
         {
            retHTable = new Hashtable();
            retHTable.put("reply",   (innerEvent.getDocumentURI() == null ?
                                     "No URI is Available!" :
                                     innerEvent.getDocumentURI()));
            retHTable.put("replyCommand",theCommand);
         }
         /////////////////////////////////////////////////////
         else if(theCommand.equalsIgnoreCase("evt_getElementUid"))
         {
            retHTable = new Hashtable();
            retHTable.put("reply",  new Integer(innerEvent.getElementUid()));
            retHTable.put("replyCommand",theCommand);
         }
         /////////////////////////////////////////////////////
         else if(theCommand.equalsIgnoreCase("evt_getVersion"))
         {
            retHTable = new Hashtable();
            retHTable.put("reply",innerEvent.getVersion());
            retHTable.put("replyCommand",theCommand);
         }
         /////////////////////////////////////////////////////
         else if(theCommand.equalsIgnoreCase("evt_toString"))
         {
            retHTable = new Hashtable();
            retHTable.put("reply",innerEvent.toString());
            retHTable.put("replyCommand",theCommand);
         }
         /////////////////////////////////////////////////////
         else if(theCommand.equalsIgnoreCase("evt_breakpoint_eval"))
         {
            retHTable = new Hashtable();
            // The expression to evaluate comes under dataCommandData; without it the command fails
            // with code 9.
            String theID = (String)theHTable.get("dataCommandData");
            if(theID == null)
               throw new DTBDException(9,
                                       "No command data found for [" +
                                       theCommand + "]");
            else
            {
               // Unless eventType is 1 the reply is an empty string. The cast therefore happens
               // only while innerEvent holds the BreakpointEv stored by breakpoint.
               retHTable.put("reply", ""+(eventType == 1 ?
                                         ((BreakpointEv)innerEvent).eval(theID) : "") );
               retHTable.put("replyCommand",theCommand);
            }
         }
         /////////////////////////////////////////////////////
         else if(theCommand.equalsIgnoreCase("evt_breakpoint_getExecutionStack"))
         {
            retHTable = new Hashtable();
            retHTable.put("reply", (eventType == 1 ?
                                   ((BreakpointEv)innerEvent).getExecutionStack() :
                                   new ExecutionLocator[0]) );
            retHTable.put("replyCommand",theCommand);
         }
         /////////////////////////////////////////////////////
         else if(theCommand.equalsIgnoreCase("evt_breakpoint_getPropertyNames"))
         {
            retHTable = new Hashtable();
            String theID = (String)theHTable.get("dataCommandData");
            // theID may be null here. A null result becomes an empty array because Hashtable.put
            // rejects null values.
            String[] tempS = (eventType == 1 ?
                             ((BreakpointEv)innerEvent).getPropertyNames(theID) :
                             new String[0]);
             if(tempS == null)
             {
                tempS = new String[0];
             }
             retHTable.put("reply", tempS);
            
            retHTable.put("replyCommand",theCommand);
         }
         /////////////////////////////////////////////////////
         else if(theCommand.equalsIgnoreCase("evt_continue"))
         {
            // eventType is reset first, so breakpoint commands answered after the release no
            // longer read the old breakpoint event. releaseThread then wakes the browser thread
            // waiting in lockThread.
            eventType = -1;
            releaseThread();         
         }
         /////////////////////////////////////////////////////
         else 
            throw new DTBDException(10,
                                    "Command ["+theCommand+"] unknown.");
      }
      return retHTable;
   } // eventEval

   /**
    * handleEvent is called before the event is handle. From here we must
    * send a message to the parent the event happend and let them decide
    * what to do.
    */
   private void handleEvent()
   {
      // Don't send the events if we don't have a user
      if(id_user == null) return;

      // A DTBDException or NullPointerException from the report, for instance with no parent set,
      // is dropped, and the browser carries on without blocking.
      try
      {
         // Example: breakpoint sets current_state 6, which becomes newState 5. The default of 6
         // covers any state without its own case.
         int newState = 0;
         switch(current_state)
         {
            ////////////////////////////////////////////////////
            case state_IN_BREAKPOINT:
               newState = 5;
               break;
            ////////////////////////////////////////////////////
            case state_DOCUMENT_LOADED:
               newState = 3;
               break;
            ////////////////////////////////////////////////////
            case state_DOCUMENT_UNLOADED:
               newState = 4;
               break;
            ////////////////////////////////////////////////////
            case state_EXECUTING:
               newState = 6;
               break;
            ////////////////////////////////////////////////////
            case state_STARTED:
               newState = 1;
               break;
            ////////////////////////////////////////////////////
            case state_STOPPED:
               newState = 2;
               break;
            ////////////////////////////////////////////////////
            default:
               newState = 6;
               break;
            ////////////////////////////////////////////////////
         } // switch current_state
         
         // Block until the user continues, if the parent asks for it
         synchronized(this)
         {
            // The flag is cleared before the parent is called, not after. An evt_continue that
            // arrives while browserEvent is still running is therefore kept, and lockThread
            // returns at once. An older release cannot let this event pass.
            released = false;
         }
         // A true answer holds the browser thread until the user sends evt_continue; false lets
         // the callback return at once.
         if(parent.browserEvent(id_browser, newState, id_user))
         {
            lockThread();
         }

      } // try
      catch(DTBDException DTBDE)
      { } // catch DTBDException
      catch(NullPointerException NPE)
      { } // catch NullPointerException
   } // handleEvent 

   /**
    * lockThread.
    */
   private synchronized void lockThread()
   {
      // The loop rechecks released after each wakeup, so a wakeup without releaseThread keeps
      // waiting. An interrupt ends the wait and returns with released still false.
      try
      {
         while(!released)
            wait();
      } // try
      catch(InterruptedException IE)
      { } // catch
   } // lockThread 

   /**
    * releaseThread.
    */
   private synchronized void releaseThread()
   {
      // notifyAll wakes every waiter on this object, and with the flag set they all leave
      // lockThread.
      released = true;
      notifyAll();
   } // releaseThread 

   /**
    * getBrowserID.
    */
   public String getBrowserID()
   {
      return id_browser;
   } // getBrowserID 

   /**
    * getUserObjectID.
    */
   public String getUserObjectID()
   {
      // DTBDBrowserObject.setRelObj copies this value into its registered ID.
      return id_user;
   } // getUserObjectID
   
   /**
    * The toString method returns a String representation of this
    * object.
    */
   public String toString()
   {
      // Returns Object's class-and-hash form, which DTBDBrowserObject.setRelObj writes into the
      // browser's track.
      return super.toString();
   } // toString

} // DTBDCObj
