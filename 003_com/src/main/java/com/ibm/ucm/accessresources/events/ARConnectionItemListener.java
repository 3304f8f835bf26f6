package com.ibm.ucm.accessresources.events;

import java.util.EventListener;

/**
 * An implementation of this interface is to be notified of ARConnectionItem
 * related events.
 * A class that wants ARConnectionItem related events must implement this
 * interface (directly or indirectly).
 */
public interface ARConnectionItemListener extends EventListener
{
  // ------------
  // PUBLIC METHODS
  // ------------
  /**
   * ConnectionItem Created event.
   * <P>
   * This callback method is called whenever an ARConnectionItem is created.
   *
   * @param arCIEv the ARConnectionItem event.
   */
  public void arConnectionItemCreated( ARConnectionItemEvent arCIEv );

  /**
   * ARConnectionItem Removed event.
   * <P>
   * This callback method is called whenever an ARConnectionItem is removed.
   *
   * @param arCIEv the ARConnectionItem event.
   */
  public void arConnectionItemRemoved( ARConnectionItemEvent arCIEv );

  /**
   * ARConnectionItem State Changed event.
   * <P>
   * This callback method is called whenever an ARConnectionItem changes state.
   *
   * @param arCIEv the ARConnectionItem event.
   */
  public void arConnectionItemStateChanged( ARConnectionItemEvent arCIEv );

  /**
   * ARRID Changed event.
   * <P>
   * This callback method is called whenever an ARRID Changes.
   *
   * @param arCIEv the ARConnectionItem event.
   */
  public void arRIDChanged( ARConnectionItemEvent arCIEv );

  /**
   * ARConnectionItem ApplicationData Changed event.
   * <P>
   * This callback method is called whenever an ApplicationData Changes.
   *
   * @param arCIEv the ARConnectionItem event.
   */
  public void arApplicationDataChanged( ARConnectionItemEvent arCIEv );
}
