package com.ibm.telephony.beans;

/** This Java Beans value added class exists to 
  * contain common methods associated with Actions which manipulate only 
  * basic telephone features, such as DND, and Forwarding.  
  * See the terminal class derivations of this class for a list of the 
  * specific commands, methods, which ones are triggered, and the resulting 
  * 'Java Beans' property found within each derivation, and/or within this class.
  *
  * @see ActionBase
  * @see HookOn
  * @see HookOff
  * @see DNDOff
  * @see DNDOn
  * @see ForwardOff
  * @see ForwardOn
  * @see DialTone
  */
public abstract class SimpleFeatureAction extends ActionBase implements java.beans.PropertyChangeListener
{
  /** Java Beans-related maintenance */
  public static final String copyright = "\u00A9 Copyright IBM Corporation 1997,2002.";

  public SimpleFeatureAction()
  {
    // Feature actions work on the line resource itself, so no connection item is required.
    isConnectionItemNeededForAction = false;
  }

  /** 
    * Used for associating this Action with a particular ConnectionItem on a LineResource. 
    * Since we know that we can directly fire Enabled state for this button, we don't bother
    * doing anything with this method.
    *
    * @param connItem This ConnectionItem is ignored for this method.
    */   
  public void associate(com.ibm.telephony.beans.ConnectionItem connItem)
  {}

  /** 
    * Used to associate this Action with a particular LineResource 
    *
    * @param newItem the LineResource to associate
    */
  public void associate(com.ibm.telephony.beans.LineResource newItem)
  {
    // A null resource is ignored, and the current association is kept.
    if(newItem != null) 
    {
      if(newItem instanceof LineResource)
      {
        // Listeners are removed from the previous resource first so it stops driving this action.
        // reset clears state before the new resource is attached.
        if(fieldLineResource != null)
        {
          fieldLineResource.removePropertyChangeListener(this);
          fieldLineResource.removeLineResourceStatusListener(this);
          fireActionDisabled();
          fieldLineResource = null;
          reset();
        }

        fieldLineResource = newItem;
        fieldLineResource.addLineResourceStatusListener(this);
        fieldLineResource.addPropertyChangeListener(this);

        // Whether the new resource supports this action decides between lifting the permanent
        // disable and setting it.
        if(fieldLineResource.canDoAction(this))
          overridePermanentlyDisabled();
        else
          fireActionPermanentDisabled("This Action is not supported by the associated LineResource");
      }
      else
      {
        if(fieldLineResource != null)
        {
          fieldLineResource.removePropertyChangeListener(this);
          fieldLineResource.removeLineResourceStatusListener(this);
          fieldLineResource = null;
          reset();
        }

        fireActionPermanentDisabled("This Action is not supported by this LineResource type");
      }

    }
  }

   /**
    * With a line resource attached, the action is enabled with no connection item, since there is
    * nothing per-call to check.
    */
   protected void determineAvailability()
   {
     if(canDiscardCurrentFire() == false)
     {
       if(fieldLineResource != null)
       {
          fireActionEnabled(null);
       }
       else
          fireActionDisabled();
      }
   }

   /**
    * The actionAvailable codes here are 0 enabled, 1 advanced enabled, 2 disabled and 3
    * permanently disabled. Events go out only on a change of state, so repeated calls fire once.
    */
   protected void fireActionAdvancedEnabled(com.ibm.telephony.beans.ConnectionItem[] connItems)
   {
     if(actionAvailable != 1)
     {
      actionAvailable = 1;
      ActionAvailableEvent event = new ActionAvailableEvent(this);
      java.util.Vector l;

      // The new state is recorded even when there are no listeners. The list is copied under the
      // lock, so listeners may add or remove themselves while being notified.
      synchronized(this)
      {
          if (aActionAvailableListener == null)
            return;
          l = (java.util.Vector)aActionAvailableListener.clone();
       }

       for (java.util.Enumeration e = l.elements(); e.hasMoreElements();)
       {
         ActionAvailableListener listener = (ActionAvailableListener)e.nextElement();
         listener.actionAdvancedEnabled(event);
       }
    }
   }

  protected void fireActionAvailableEventToASpecificListener(ActionAvailableListener aActionAvailableListener)
  {
    ActionAvailableEvent event = null;
    ActionAvailableEvent actionAvailableEvent = new ActionAvailableEvent(this);

    // Replays the current state to a single listener. Code 2 and any unknown value report
    // disabled.
    switch(actionAvailable)
    {
      case 0:
        aActionAvailableListener.actionEnabled(actionAvailableEvent);
        break;

      case 1:
        aActionAvailableListener.actionAdvancedEnabled(actionAvailableEvent);
        break;

      case 3:
        aActionAvailableListener.actionPermanentDisabled(actionAvailableEvent);
        break;

      default:
        aActionAvailableListener.actionDisabled(actionAvailableEvent);
        break;

     }
  }

   protected void fireActionDisabled()
   {
     if(actionAvailable != 2)
     {
      actionAvailable = 2;
      ActionAvailableEvent event = new ActionAvailableEvent(this);

      java.util.Vector l;

      synchronized(this)
      {
          if (aActionAvailableListener == null)
            return;
          l = (java.util.Vector)aActionAvailableListener.clone();
       }

       for (java.util.Enumeration e = l.elements(); e.hasMoreElements();)
       {
         ActionAvailableListener listener = (ActionAvailableListener)e.nextElement();
         listener.actionDisabled(event);
       }
      }
   }

   protected void fireActionEnabled(com.ibm.telephony.beans.ConnectionItem ci)
   {
     if(actionAvailable != 0)
     {
      actionAvailable = 0;
      ActionAvailableEvent event = new ActionAvailableEvent(this);

      java.util.Vector l;

      synchronized(this)
      {
          if (aActionAvailableListener == null)
            return;//so that we do not do anything

          l = (java.util.Vector)aActionAvailableListener.clone();
       }

       for (java.util.Enumeration e = l.elements(); e.hasMoreElements();)
       {
         ActionAvailableListener listener = (ActionAvailableListener)e.nextElement();
         listener.actionEnabled(event);
       }
    }
   }

   protected void fireActionPermanentDisabled(String reason)
   {
    if(actionAvailable != 3)
    {
      actionAvailable = 3;
      // The reason travels with the event, so listeners can show why the action is unavailable.
      ActionAvailableEvent event = new ActionAvailableEvent(this, reason);

      java.util.Vector l;

      synchronized(this)
      {
          if (aActionAvailableListener == null)
            return;
          l = (java.util.Vector)aActionAvailableListener.clone();
       }

       for (java.util.Enumeration e = l.elements(); e.hasMoreElements();)
       {
         ActionAvailableListener listener = (ActionAvailableListener)e.nextElement();
         listener.actionPermanentDisabled(event);
       }
      }
   }

  public abstract int getID();

  /**
   * Only cached, and reported through getMode and a "mode" property change.
   */
  protected boolean fieldMode = false;

   /** Returns the status of the mode. Nothing happens when
     * this is set, and its value does not interact with functionality.
     * It is simply cached and retrievable via this method.
     */
   public boolean getMode() 
   {
      return fieldMode;
   }

  protected abstract boolean performAction(com.ibm.telephony.beans.LineResource using);

  public abstract void propertyChange(java.beans.PropertyChangeEvent pce); 

  /** Sets the mode and fires a "mode" property change.
     * Its value does not interact with functionality.
     */  
  protected void setMode(boolean value) 
  {
      boolean old = fieldMode;
      fieldMode = value;
      firePropertyChange("mode", new Boolean(old), new Boolean(fieldMode));

  }

 protected void start( com.ibm.telephony.beans.ConnectionItem conn )
  {
      // The action is disabled before performing and re-evaluated afterwards. The connection item
      // argument is not used.
      fireActionDisabled();

      if(fieldLineResource != null)
      {
         if(performAction(fieldLineResource))
          fireActionStatusDone(null);
        else
          fireActionStatusFailed();
      }
      else {
        // Without a line resource, the action fails with completion code 30.
        setCompletionCode(new com.ibm.telephony.beans.CompletionCode(30));
        fireActionStatusFailed();
      }

      determineAvailability();
 }
}
