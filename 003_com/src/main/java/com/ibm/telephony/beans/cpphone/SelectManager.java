package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.callpath.CPLineResource;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps one Selectable selected at a time, pushes the selected line resource to every registered
 * CallPathButton, and shares an image cache among Selectables.
 */
public class SelectManager
{
  public static final String copyright = "\u00a9 Copyright Example Vendor 1997,2002.";

  private transient Vector selectableList = new Vector();
  private transient Vector cpButtonList = new Vector();

  protected transient PropertyChangeSupport propertyChange =
     new PropertyChangeSupport(this);

  private transient Hashtable imageCache = new Hashtable();

  /**
   * @param selectable com.ibm.telephony.beans.cpphone.Selectable
   */
  public void addAsSelectable(Selectable selectable)
  {
    // No duplicate check. Adding the same object twice registers it twice, and removeAsSelectable
    // removes only the first occurrence.
    selectableList.addElement(selectable);
  }

  /**
   * @param cpButton com.ibm.telephony.beans.cpphone.CallPathButton
   */
  public void addCallPathButton(CallPathButton cpButton)
  {
    cpButtonList.addElement(cpButton);
  }

  /**
   * @param listener java.beans.PropertyChangeListener
   */
  public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
  {
	propertyChange.addPropertyChangeListener(listener);

	// Tell the new listener about this manager right away.
	listener.propertyChange( new PropertyChangeEvent( this, "SelectManagerThis", null, (Object) this ) );

  }

  /**
   * @param listener com.ibm.telephony.beans.cpphone.SelectManagerInitListener
   */
  public void addSelectManagerInitListener(SelectManagerInitListener listener)
  {
     // Notify this listener that this object exists.
     SelectManagerInitializedEvent  smInitEvent = new SelectManagerInitializedEvent( this, this );
     // Delivered synchronously during registration. The listener is not stored, so this is the
     // only event it gets.
     listener.selectManagerInitialized( smInitEvent );

  }

  /**
   * Getter for a bound property for SelectManager.
   */
   public SelectManager getSelectManagerThis() {
        return this;
    }

  /**
   * Method to enable a class Selectable to find an image for a particular icon.
   * Images are loaded through the Selectable and cached by file name.
   *
   * @param filename String
   * @param parent Selectable - the component for whom the image is being loaded
   *
   * @return Image
   */
  synchronized public Image queryImageCache(String filename,
                                             Selectable parent)
  {
    Image myImage = null;
    // Keyed by file name alone, so different parents asking for the same name share one Image. A
    // null filename makes Hashtable throw NullPointerException.
    if( imageCache.containsKey(filename) )
    {
      myImage = (Image) imageCache.get(filename);
    }
    else  // Go load image, place in hash table.
    {
      // Runs while holding this manager's lock, so concurrent queries wait for the load. A null
      // result is retried on the next query.
      myImage = parent.loadImage(filename);
      // Images that failed to load are not cached.
      if ( myImage != null  )
        imageCache.put(filename, myImage);
    }

    return myImage;
  }

  /**
   * @param selectable com.ibm.telephony.beans.cpphone.Selectable
   */
  public void removeAsSelectable(Selectable selectable)
  {
    selectableList.removeElement(selectable);
  }

  /**
   * @param cpButton com.ibm.telephony.beans.cpphone.CallPathButton
   */
  public void removeCallPathButton(CallPathButton cpButton)
  {
    cpButtonList.removeElement(cpButton);
  }

  /**
   * @param listener java.beans.PropertyChangeListener
   */
  public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
  {
	propertyChange.removePropertyChangeListener(listener);
  }

  /**
   * @param listener com.ibm.telephony.beans.cpphone.SelectManagerInitListener
   */

  public void removeSelectManagerInitListener(SelectManagerInitListener listener)
  {
    // should just dismiss this, the subsystems will sort themselves out.
  }

  /**
   * Unselects every other Selectable and passes the selected line resource
   * to all registered CallPathButtons.
   * @param selectable com.ibm.telephony.beans.cpphone.Selectable
   */
  public void selected(Selectable selectable)
  {
    int listSize = selectableList.size();
    int cpListSize;
    Selectable sm;

    for (int i=0; i < listSize; i++)
    {
      sm = (Selectable) selectableList.elementAt(i);
      if ( selectable != sm )  // Can't use equals, since uses component equality
        sm.unselectedEvent();
    }

    cpListSize = cpButtonList.size();

    // selectable must not be null. Its resource is read once, and every button receives that same
    // value, including null.
    CPLineResource tmpLineResource = selectable.getCpLineResource();

    for (int i=0; i<cpListSize; i++)
    {
      CallPathButton tmpCPB = (CallPathButton)cpButtonList.elementAt(i);
      tmpCPB.setCpLineResource(tmpLineResource);
    }
 }

}
