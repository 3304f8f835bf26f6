package com.ibm.ucm.accessresources.events;

import java.util.EventObject;

/**
 * This object is passed to the AccessResourceListener callbacks:
 * <ul>
 *   <li> AccessResourceListener#arDispatchable
 *   <li> AccessResourceListener#arNotDispatchable
 *   <li> AccessResourceListener#arDown
 * </ul>
 */
public class AccessResourceEvent extends EventObject implements ARCommonEventInt
{
  public static final String copyright = "© Copyright Example Corporation 1997,2002."; //$NON-NLS-1$

  // -------------------
  // DATA
  // -------------------

  /**
   * The ID of the AccessResource callback method this object represents.
   * May be one of the values ARDISPATCHABLE, ARNOTDISPATCHABLE, ARDOWN.
   */
  protected int cbMethodID = 0;

  // -------------------
  // CONSTRUCTORS
  // -------------------

  /**
   * Creates a new AccessResource event object.
   *
   * @param source the <code>Object</code> on which the Event occurred.
   * @param cbMethodID the ID of the AccessResource callback method this object represents.
   */
  public AccessResourceEvent( Object source, int cbMethodID )
  {
    // A null source is rejected by EventObject with IllegalArgumentException.
    super( source );
    // Any int is stored unchecked, including the ARCI callback IDs.
    this.cbMethodID = cbMethodID;
  }


  // ------------
  // PUBLIC METHODS
  // ------------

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
   * Returns a <code>String</code> object representing this
   * AccessResourceEvent's value.
   *
   * @return a string representation of this AccessResourceEvent.
   */
  public String toString()
  {
    // The type name is on its own line, followed by EventObject's class name and source.
    return "AccessResourceEvent\n" + super.toString();
  }
}
