/*
 * Contract for an item that yields its CPLineResource, loads an image by resource name, and
 * accepts an unselected notification.
 */
package com.ibm.telephony.beans.cpphone;

import com.ibm.telephony.beans.callpath.CPLineResource;

import java.awt.Image;

public interface Selectable {
  public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";

  public abstract CPLineResource getCpLineResource();
  public abstract Image loadImage(String resourceName);
  public abstract void unselectedEvent();

}
