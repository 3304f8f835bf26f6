package com.ibm.telephony.beans.media;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

/* @(#) com/ibm/telephony/beans/media/MediaSequenceBeanInfo.java, MediaBeans, Park, updtIY51179 SID=1.2 modified 00/02/18 14:43:58 extracted 04/01/14 20:04:35 */


public class MediaSequenceBeanInfo extends SimpleBeanInfo
  implements Serializable
{
  public static final String sccsid = "@(#) com/ibm/telephony/beans/media/MediaSequenceBeanInfo.java, MediaBeans, Park, updtIY51179 SID=1.2 modified 00/02/18 14:43:58 extracted 04/01/14 20:04:35";
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private BeanInfoSupport support = null;
  /**
   * Looked up by name once, then cached for creating BeanInfoSupport.
   */
  static Class mediaSequenceClass;

  public MediaSequenceBeanInfo()
  {
    getSupport();
  }

  /**
   * Makes the introspector also read MediaTypeBeanInfo, so the properties of MediaType appear for
   * MediaSequence.
   */
  public BeanInfo[] getAdditionalBeanInfo()
  {
    BeanInfo[] beans;
    beans = new BeanInfo[] { new MediaTypeBeanInfo() };
    return beans;
  }

  /**
   * Returns the BeanDescriptor for the MediaSequence bean.
   *
   * @return Returns the BeanDescriptor object for the bean.
   */
  public BeanDescriptor getBeanDescriptor()
  {
    BeanDescriptor bd =  new BeanDescriptor( MediaSequence.class);
    return bd;
  }

  /**
   * Gets the icon associated with the bean.
   *
   * @param iconKind  The flag indicating the need of a 16x16pixel icon, a 32x32 pixel icon,
   * or a 16x16 monochrom icon.
   *
   * @return Returns the image of the icon that corresponds to the icon flag that is passed
   * in.
   */
  public Image getIcon(int iconKind)
  {
    Image icon = null;

    // Monochrome icon kinds fall to the default case and get null, meaning no icon.
    switch (iconKind)
    {
      case BeanInfo.ICON_COLOR_16x16:
        icon = loadImage("Prompt-16.gif");
        break;
      case BeanInfo.ICON_COLOR_32x32:
        icon = loadImage("Prompt-32.gif");
        break;
      default:
    }

    return icon;
  }

  /**
   * Return descriptions associated with the bean.
   *
   * @return Returns an array of method descriptions.
   */
  public MethodDescriptor[] getMethodDescriptors()
  {
    getSupport();
    // Display names and descriptions are given as resource keys, not as text.
    return new MethodDescriptor[] {

      support.method("getMediaSequence", "mediaSequence.getMediaSequence.displayName",
                       "mediaSequence.getMediaSequence.description", 0, true),

      support.method("setNewMediaItem", "mediaSequence.setNewMediaItem.displayName",
                       "mediaSequence.setNewMediaItem.description", 1, true)
    };
  }

  /**
   * Return the properties associated with the bean.
   *
   * @return  The property descriptors of the bean, or null if they could not be created.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {
    getSupport();
    try
    {
      // newMediaItem has only a setter, and mediaSequence has only a getter. Returning null on
      // failure makes the introspector fall back to its own analysis of the class.
      return new PropertyDescriptor[] {
        support.property("newMediaItem", "mediaSequence.newMediaItem.displayName",
                         "mediaSequence.newMediaItem.description", null, "setNewMediaItem",
                         false, null),

        support.property("mediaSequence", "mediaSequence.mediaSequence.displayName",
                         "mediaSequence.mediaSequence.description", "getMediaSequence", null,
                         false, null),
      };
    }
    catch (IntrospectionException e)
    {
      e.printStackTrace();
      return null;
    }
  }

  /**
   * Creates the support only once, so the constructor and each descriptor method can all call it.
   */
  private void getSupport()
  {
    if (support == null)
    {
      support = new BeanInfoSupport("com.ibm.telephony.beans.media.MediaTypeBeans",
                                    (( mediaSequenceClass == null) ? (mediaSequenceClass = classForName("com.ibm.telephony.beans.media.MediaSequence")) : mediaSequenceClass));
    }
  }

  /**
   * Wraps the checked ClassNotFoundException in NoClassDefFoundError, an Error, so callers need no
   * catch.
   */
  static Class classForName(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
