package com.ibm.telephony.beans;

/** This abstract base class exists to contain common methods
  * associated with Actions which manipulate only one call at a time.
  * See the terminal class derivations of this class for a list
  * of the specific commands, methods, which ones are triggered,
  * what the application must do to use the resulting call and
  * its resources, and the resulting 'Java Beans' properties
  * found within each of those derivations.
  *
  * @see ActionBase
  * @see MakeCall
  * @see PreviewCall
  * @see PickupCall
  * @see UnholdCall
  */
public abstract class SimpleCallAction extends ActionBase
{
  /** Java Beans-related maintenance */
  public static final String copyright = "\u00A9 Copyright IBM Corporation 1997,2002.";

  public SimpleCallAction()
  {
    // Subclasses act on one chosen connection item, so one must be supplied.
    isConnectionItemNeededForAction = true;
  }

  protected void determineAvailability()
  {
    // Nothing is recomputed while the current fire may be discarded or while no line resource is
    // attached.
    if (( canDiscardCurrentFire() == false ) &&
      (fieldLineResource != null ))
    {
      ConnectionItem[] connItems = fieldLineResource.getConnectionItems();

      // When a specific item is set, only that item counts. It must still be on the line and in an
      // acceptable state.
      if (fieldSpecificConnectionItem != null)
      {
        // only the specific connection item decides the availability
        int i = 0;
        boolean found = false;

        // The loop increments i once more after the match, so the matching item sits at i-1.
        for(;connItems != null && i < connItems.length && found == false; i++)
        {
          if(connItems[i] == fieldSpecificConnectionItem)
            found = true;
        }

        if(found == true)
        {
          if (isItAGoodConnectionItemState(connItems[i-1].getState()))
            fireActionEnabled(connItems[i-1]);
          else
            fireActionDisabled();
         }
        else
            fireActionDisabled();

      }

      else
        {
        java.util.Vector compatibleConnectionItems = new java.util.Vector(connItems != null ? connItems.length : 0);

        for(int i=0; connItems != null && i < connItems.length; i++)
        {
          if (isItAGoodConnectionItemState(connItems[i].getState()))
          {
            compatibleConnectionItems.addElement(connItems[i]);
          }
        }

        // No acceptable item disables the action, and exactly one enables it with that item. Two
        // or more let the user choose among all of them.
        switch (compatibleConnectionItems.size())
        {
          case 0:
            fireActionDisabled();
            break;


          case 1:
            fireActionEnabled((ConnectionItem)compatibleConnectionItems.elementAt(0));
          break;

          default:
          ConnectionItem[] connItemsToReturn = new ConnectionItem[compatibleConnectionItems.size()];
          compatibleConnectionItems.copyInto(connItemsToReturn);
          fireActionAdvancedEnabled(connItemsToReturn);
        }
      }


    }
  }

  public abstract int getID();

  protected abstract boolean isItAGoodConnectionItemState(int connectionState);

  protected abstract boolean performAction(ConnectionItem using);

  protected void start(ConnectionItem using)
  {
    // The action is disabled first so it cannot be restarted while performing. Availability is
    // recomputed at the end in every case.
    fireActionDisabled();

    if(using != null)
    {
      if(wasApplicationCallDataToUseSet)
        using.setApplicationCallData(getApplicationCallDataToUse());

      if(performAction(using))
      {
        fireActionStatusDone(using);
      }
      else
        fireActionStatusFailed(using);
       } else {
         // A missing connection item fails with completion code 10.
         setCompletionCode(new CompletionCode(10));
         fireActionStatusFailed();
      }
      determineAvailability();
    }
 }
