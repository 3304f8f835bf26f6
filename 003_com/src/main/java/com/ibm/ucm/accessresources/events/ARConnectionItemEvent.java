package com.ibm.ucm.accessresources.events;

import com.ibm.ucm.accessresources.ARConnectionItem;
import com.ibm.ucm.accessresources.ResourceIdentificationData;

import java.util.EventObject;

/**
 * This object is passed to the ARConnectionItemListener callbacks.
 */
public class ARConnectionItemEvent extends EventObject implements
  ARCommonEventInt
{
  public static final String copyright = "© Copyright Example Corporation 1997,2002."; //$NON-NLS-1$

  // -------------------
  // DATA
  // -------------------

  /**
   * The Access Resource connection item that generated this event.
   */
  protected ARConnectionItem arCI = null;

  /**
   * The old Access Resource resource identification data that generated this event.
   */
  protected ResourceIdentificationData oldARRID = null;

  /**
   * The ID of the ARConnectionItem callback method this object represents.
   * May be one of the values ARRIDCHANGED,
   * ARCICHANGED, ARCICREATED, ARCIREMOVED, or ARAPPLDATACHANGED;
   */
  protected int cbMethodID = 0;

  /**
   * Whether the receiver is the creator of the event.
   */
  protected boolean initiator = false;

  // -------------------
  // CONSTRUCTORS
  // -------------------

  /**
   * Creates a new ARConnectionItem event object without an ARConnectionItem.
   *
   * @param source the <code>Object</code> on which the Event occurred.
   */
  public ARConnectionItemEvent( Object source )
  {
    // arCI stays null and cbMethodID stays 0, which matches none of the callback constants.
    // EventObject rejects a null source with IllegalArgumentException.
    super( source );
  }

  /**
   * Creates a new ARConnectionItem event object with the specified ARConnectionItem.
   *
   * @param source the <code>Object</code> on which the Event occurred.
   * @param arCI the <code>ARConnectionItem</code> that is the source of this event.
   * @param cbMethodID the ID of the ARConnectionItem callback method this object represents.
   */
  public ARConnectionItemEvent( Object source, ARConnectionItem arCI, int cbMethodID )
  {
    super( source );
    this.arCI = arCI;
    this.cbMethodID = cbMethodID;
  }

  /**
   * Creates a new ARConnectionItem event object with the specified ARConnectionItem.
   *
   * @param source the <code>Object</code> on which the Event occurred.
   * @param arCI the <code>ARConnectionItem</code> that is the source of this event.
   * @param oldARRID the old IDs of the <code>AR</code> that is the source of this event.
   * @param cbMethodID the ID of the ARConnectionItem callback method this object represents.
   */
  public ARConnectionItemEvent( Object source, ARConnectionItem arCI, ResourceIdentificationData oldARRID, int cbMethodID )
  {
    // Delegating first sets arCI and cbMethodID; this is the only constructor that sets oldARRID.
    this( source, arCI, cbMethodID );
    this.oldARRID = oldARRID;
  }

  // ------------
  // PUBLIC METHODS
  // ------------

  /**
   * Returns the ARConnectionItem from which this Event originated.
   *
   * @return the ARConnectionItem.
   */
  public ARConnectionItem getARCI()
  {
    return arCI;
  }

  /**
   * Returns the id of the Method that created this Event.
   *
   * @return the Method ID.
   */
  public int getCBMethodID()
  {
    return cbMethodID;
  }

  /**
   * Returns the old ResourceIdentificationData from which this Event originated.
   *
   * @return the old AR ResourceIdentificationData.
   */
  public ResourceIdentificationData getOldARRID()
  {
    // Null unless it was given to the four-argument constructor or set through setOldARRID.
    return oldARRID;
  }

  /**
   * Check whether this listener is creator of the event or not.
   *
   * @return true if the listener is creator of the event.
   */
  public boolean isInitiator()
  {
    // False unless setInitiator has been called with true.
    return initiator;
  }

  /**
   * Sets the ARConnectionItem from which this Event originated.
   *
   * @param arCI the ARConnectionItem.
   */
  void setArCI( ARConnectionItem arCI )
  {
    // Package-private, so only classes in the events package can replace the item after
    // construction.
    this.arCI = arCI;
  }

  /**
   * Set initiator of the event.
   * @param initiator
   */
  public void setInitiator( boolean initiator )
  {
    // Public, unlike the other setters, so any holder of the event can change the flag.
    this.initiator = initiator;
  }

  /**
   * Sets the IDs of the old ARRID.
   *
   * @param oldARRID the old ARRID.
   */
  void setOldARRID( ResourceIdentificationData oldARRID )
  {
    // Package-private like setArCI.
    this.oldARRID = oldARRID;
  }

  /**
   * Returns a <code>String</code> object representing this
   * ARConnectionItemEvent's value.
   *
   * @return a string representation of this ARConnectionItemEvent.
   */
  public String toString()
  {
    // The type name is on its own line, followed by EventObject's class name and source.
    return "ARConnectionItemEvent\n" + super.toString();
  }
}
