package com.ibm.ucm.accessresources.events;

import java.util.EventListener;

/**
 * The AccessResourceListener interface is for classes that are to be
 * notified of changes in an AccessResource object.
 * This interface must be implemented to receive AccessResource events.
 */
public interface AccessResourceListener extends EventListener
{
  // ------------
  // PUBLIC METHODS
  // ------------

  /**
   * AccessResource Dispatchable event.
   * <P>
   * This callback method is called whenever the AccessResource becomes Dispatchable.
   *
   * @param arEv the AccessResource event.
   */
  public void arDispatchable( AccessResourceEvent arEv );

  /**
   * AccessResource NotDispatchable event.
   * <P>
   * This callback method is called whenever the AccessResource becomes NotDispatchable.
   *
   * @param arEv the AccessResource event.
   */
  public void arNotDispatchable( AccessResourceEvent arEv );

  /**
   * AccessResource Down event.
   * <P>
   * This callback method is called whenever the AccessResource goes down.
   *
   * @param arEv the AccessResource event.
   */
  public void arDown( AccessResourceEvent arEv );
}
