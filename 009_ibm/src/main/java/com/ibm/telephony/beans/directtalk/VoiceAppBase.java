/*
 * Turns a ReturnData into a completion code and success flag and announces the outcome to
 * listeners. processResult stores the code and sets successful; createAndFireEvent then reads that
 * state and dispatches one Done, Hungup or Failed event carrying resultingConnectionItem. Each
 * event kind has its own lazily created listener Vector, and when the Done, Failed or Hungup
 * Vector was never created the event goes to connectionToUse instead. A class-wide TraceListener,
 * set up in the static initializer, records dispatches when enabled.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.DoingListener;
import com.ibm.telephony.beans.DoneListener;
import com.ibm.telephony.beans.FailedListener;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.TraceListener;
import com.ibm.telephony.directtalk.TraceSupport;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.Vector;

public abstract class VoiceAppBase
implements Serializable
{
   public final static String sccsid = "@(#) com/ibm/telephony/beans/directtalk/VoiceAppBase.java, Beans, Park, updtIY51179 SID=1.35 modified 02/05/15 11:44:12 extracted 04/01/14 20:02:41";
   public final static String copyright = "Licensed Materials - Property of Example "
                                 + "5648-A79 "
                                 + "(C) Copyright Example Corp. 1998, 2001 "
                                 + "All Rights Reserved. "
                                 + "US Government Users Restricted Rights - "
                                 + "Use, duplication or disclosure "
                                 + "restricted by GSA ADP Schedule "
                                 + "Contract with Example Corp.";

   // The class PropertyChangeSupport is used support the addition/removal
   // of PropertyChange event listeners. 
   transient protected PropertyChangeSupport propertyChange =
                                          new PropertyChangeSupport(this);

   // Set up to manage the doing, done, failed and hungup
   // event listeners. 
   transient protected Vector aDoingListener = null;
   /**
    * Each Vector stays null until its first add, and removing listeners never resets it. The
    * fallback to connectionToUse tests for null, not emptiness, so once any listener has been
    * added that fallback stops even if all are later removed.
    */
   transient protected Vector aDoneListener = null;
   transient protected Vector aFailedListener = null;
   transient protected Vector aHungupListener = null;

   // These fields are used to hold the inbound and outbound connection.
   transient protected ConnectionItem connectionToUse = null;
   /**
    * Becomes the connection item of every event createAndFireEvent builds; connectionToUse is
    * instead the fallback receiver and what traceCallID reports.
    */
   transient protected ConnectionItem resultingConnectionItem = null;

   // Set up to manage the result codes as determined by the Beans
   // controller operation.
   protected DTCompletionCode statusCode = new DTCompletionCode();
   /**
    * statusCode and successful start as success, so createAndFireEvent called before any
    * processResult fires Done; they are the only non-transient instance fields, so only they are
    * serialized.
    */
   protected boolean successful = true;
   protected static TraceListener tl=null;

   /**
    * Runs once at class load. If create throws IllegalArgumentException the listener named
    * MEDIA_BEAN is fetched by name instead; an UnknownHostException prints a stack trace and
    * System.exit(1) stops the whole JVM.
    */
   static
   {
     if (tl == null)
     {
       try {
         tl = TraceListener.create("MEDIA_BEAN");
       }
       catch (IllegalArgumentException iae){
         tl = TraceListener.getByName("MEDIA_BEAN");
       }
       catch (UnknownHostException uhe){
         uhe.printStackTrace();
         System.exit(1);
       }
   
       // check the property "trace.option"
       if (System.getProperty("trace.option") != null) {
         // Any value of trace.option enables tracing; getInteger uses 2 when the value is not a
         // number, so -Dtrace.option=3 gives level 3 and -Dtrace.option=on gives level 2.
         tl.setEnabled(true);
         Integer level = Integer.getInteger("trace.option", 2);
         tl.setTraceLevel(level.intValue());
       }
     }
   }

   /**
    * As with the other adders, synchronization on this stops two threads from both creating the
    * Vector. Duplicates are kept and called once per copy; a null is stored and then skipped when
    * firing.
    */
   synchronized public void addDoingListener (DoingListener listener)
   {
      if (aDoingListener == null)
      {
         aDoingListener = new Vector();
      }
      aDoingListener.addElement (listener);
   }

   synchronized public void addDoneListener (DoneListener listener)
   {
      if (aDoneListener == null)
      {
         aDoneListener = new Vector();
      }
      aDoneListener.addElement (listener);
   }

   synchronized public void addFailedListener (FailedListener listener )
   {
      if (aFailedListener == null)
      {
         aFailedListener = new Vector();
      }
      aFailedListener.addElement (listener);
   }

   synchronized public void addHungupListener (HungupListener listener)
   {
      if (aHungupListener == null)
      {
         aHungupListener = new Vector();
      }
      aHungupListener.addElement (listener);
   }

   synchronized public void addPropertyChangeListener(PropertyChangeListener listener)
   {
      propertyChange.addPropertyChangeListener(listener);
   }

   /**
    * The success flag is tested first, so any success code fires Done; among failures only 509
    * fires Hungup. Through processResult, 515 gives Done, 509 Hungup and 504 Failed.
    */
   protected void createAndFireEvent()
   {
      // If the operation completed ok, fire a Done event.
      if (successful)
      {
	 fireDone(new ActionStatusEvent(this,resultingConnectionItem,statusCode));
      }
      // If the completion code is for a Hungup event, fire a Hungup event.
      else if (((CompletionCode)statusCode).getCompletionCode() == 509)
      {
	 fireHungup(new HungupEvent (this,resultingConnectionItem,statusCode));
      }
      // All other completion codes fire a Failed event.
      else
      {
	 fireFailed(new ActionStatusEvent(this,resultingConnectionItem,statusCode));
      }
   }

   /**
    * No fallback here: with no Doing listeners the event is dropped. Listeners run in order on the
    * caller's thread, and one that throws stops the rest.
    */
   protected void fireDoing(ActionStatusEvent evt)
   {
      if (aDoingListener != null)
      {
         // Loops over a copy, so listeners added or removed during a callback take effect from the
         // next event without shifting this loop.
         Vector tmp = (Vector) aDoingListener.clone();
         if (tl.enabled)
           TraceSupport.t(1, this, new StringBuffer().append("Event raised. -Doing- (").append(tmp.size()).append(" listeners)").toString(), tl);
         DoingListener listener = null;
         for (int i=0; i<tmp.size(); i++)
         {
            listener = (DoingListener) tmp.elementAt (i);
	    if (listener != null)
	    {
	       listener.doing (evt);
	    }
         }
      }
   }

   /**
    * Without a Done Vector the event goes to connectionToUse's handleUncaughtDoneEvent; with no
    * connection either, it is dropped.
    */
   protected void fireDone(ActionStatusEvent evt)
   {
      if (aDoneListener != null)
      {
         Vector tmp = (Vector) aDoneListener.clone();
         if (tl.enabled)
           TraceSupport.t(1, this, new StringBuffer().append("Event raised. -Done- (").append(tmp.size()).append(" listeners)").toString(), tl);
         DoneListener listener = null;
         for (int i=0; i<tmp.size(); i++)
         {
            listener = (DoneListener) tmp.elementAt (i);
	    if (listener != null)
	    {
	       listener.done (evt);
	    }
         }
      }
      else
        if (connectionToUse != null)
          connectionToUse.handleUncaughtDoneEvent (evt);
   }

   /**
    * Without a Failed Vector the event goes to connectionToUse's handleUncaughtFailedEvent.
    */
   protected void fireFailed (ActionStatusEvent evt)
   {
      if (aFailedListener != null)
      {
         Vector tmp = (Vector) aFailedListener.clone();
         if (tl.enabled)
           TraceSupport.t(1, this, new StringBuffer().append("Event raised. -Failed- (").append(tmp.size()).append(" listeners)").toString(), tl);
         int count = tmp.size ();
         FailedListener listener = null;
         for (int i=0; i<count; i++)
         {
            listener = (FailedListener) tmp.elementAt (i);
	    if (listener != null)
	    {
	       listener.failed (evt);
	    }
         }
      }
      else
        if (connectionToUse != null)
          connectionToUse.handleUncaughtFailedEvent (evt);
   }

   /**
    * Writes no trace line; without a Hungup Vector the event reaches connectionToUse through
    * handleUncaughtFailedEvent.
    */
   protected void fireHungup (HungupEvent evt)
   {
      if (aHungupListener != null)
      {
         Vector tmp = (Vector) aHungupListener.clone();
         HungupListener listener = null;
         int count = tmp.size ();
         for (int i=0; i<count; i++)
         {
            listener = (HungupListener) tmp.elementAt (i);
	    if (listener != null)
	    {
	       listener.hungup (evt);
	    }
         }
      }
      else
        if (connectionToUse != null)
          connectionToUse.handleUncaughtFailedEvent (evt);
   }

   /**
    * The trace line is written even when PropertyChangeSupport sends nothing, as it does for equal
    * non-null values.
    */
   protected void firePropertyChange (String propertyName, Object oldValue, Object newValue)
   {
     if (tl.enabled)
       TraceSupport.t(1, this, new StringBuffer().append("Event raised. -PropertyChange- property=").append(propertyName).append(" oldValue=").append(oldValue).append(" newValue=").append(newValue).toString(), tl);
     propertyChange.firePropertyChange (propertyName, oldValue, newValue);
   }

   public int getCompletionCode()
   {
      return (((CompletionCode)statusCode).getCompletionCode());
   }

   public String getCompletionText()
   {
      return (statusCode.getCompletionCodeText());
   }

   public ConnectionItem getConnectionToUse ()
   {
      return connectionToUse;
   }

   public ConnectionItem getResultingConnectionItem ()
   {
      return resultingConnectionItem;
   }

   public boolean isSuccessful()
   {
      return (successful);
   }

   // The processResult method is used to determine the outcome of the
   // operation and to ensure that the operation has a valid CompletionCode.
   protected boolean processResult(ReturnData returnData)
   {
      // Must come first, because the switch reads the code stored here; reordered, it would judge
      // the previous result.
      setCompletionCode(returnData);
      // Only 0, 511, 512 and 514 to 517 succeed; the listed failures and the default both give
      // false, so 515 yields true while 509 or an unlisted 600 yields false.
      switch (((CompletionCode)statusCode).getCompletionCode())
      {
         case 0:
         case 511:
         case 512:
         case 514:
         case 515:
         case 516:
         case 517:
         {
            successful = true;
	    break;
         }

         case 502:
         case 504:
         case 505:
         case 509:
         case 510:
         case 513:
         case 521:
         case 526:
         case 527:
         case 528:
         case 529:
         case 530:
         case 531:
         case 542:
         {
            successful = false;
            break;
         }

         default:
         {
            successful = false;
            break;
         }
      }
      return successful;
   }

   /**
    * As in every remover, removeElement drops only the first equal entry, so a listener added
    * twice must be removed twice.
    */
   synchronized public void removeDoingListener (DoingListener listener)
   {
      if (aDoingListener != null)
      {
         aDoingListener.removeElement (listener);
      }
   }

   synchronized public void removeDoneListener (DoneListener listener)
   {
      if (aDoneListener != null)
      {
	 aDoneListener.removeElement (listener);
      }
   }

   synchronized public void removeFailedListener (FailedListener listener )
   {
      if (aFailedListener != null)
      {
	 aFailedListener.removeElement (listener);
      }
   }

   synchronized public void removeHungupListener (HungupListener listener)
   {
      if (aHungupListener != null)
      {
         aHungupListener.removeElement (listener);
      }
   }

   synchronized public void removePropertyChangeListener(PropertyChangeListener listener)
   {
      propertyChange.removePropertyChangeListener(listener);
   }

   protected void setCompletionCode(DTCompletionCode returnCode)
   {
      statusCode = returnCode;
   }

   /**
    * Compares references, fires only on a change, and updates the field first so listeners reading
    * the getter see the new value.
    */
   public void setConnectionToUse (ConnectionItem connection)
   {
       ConnectionItem oldValue = connectionToUse;
       if (oldValue != connection)
       {
         connectionToUse = connection;
         firePropertyChange ("connectionToUse", oldValue, connection);
       }
   }

   public void setResultingConnectionItem (ConnectionItem connection)
   {
      ConnectionItem oldValue = resultingConnectionItem;
      if (oldValue != connection)
      {
         resultingConnectionItem = connection;
         firePropertyChange ("resultingConnectionItem", oldValue, connection);
      }
   }

   /**
    * Builds address,callID-lastCallID plus a space, e.g. address 7 with IDs 3 and 2 gives "7,3-2
    * ". A connection that is not a DTConnectionItem throws ClassCastException; null passes the
    * cast and gives "none,0-0 ".
    */
   public String traceCallID()
   {
     String CallID;
     if ((DTConnectionItem)connectionToUse != null)
     {
       CallID = new StringBuffer().append(((DTConnectionItem)connectionToUse).getLineResource().getAddress()).append(",").append(((DTConnectionItem)connectionToUse).getDirectTalk().applicationTraceCallID).append("-").append(((DTConnectionItem)connectionToUse).getDirectTalk().applicationTraceLastCallID).append(" ").toString();
     }
     else
     {
         CallID = "none,0-0 ";
     }
     return CallID;
   }

   /**
    * Same format, taken from the event's connection item rather than connectionToUse; a null event
    * throws NullPointerException.
    */
   public String traceCallID(ActionStatusEvent event)
   {
     DTConnectionItem dt = (DTConnectionItem)event.getConnectionItem();
     String CallID;
     if (dt != null)
     {
       CallID = new StringBuffer().append(dt.getLineResource().getAddress()).append(",").append(dt.getDirectTalk().applicationTraceCallID).append("-").append(dt.getDirectTalk().applicationTraceLastCallID).append(" ").toString();
     }
     else
     {
          CallID = "none,0-0 ";
     }
     return CallID;
   }
};
