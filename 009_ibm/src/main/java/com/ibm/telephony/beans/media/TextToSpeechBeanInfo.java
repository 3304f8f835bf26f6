package com.ibm.telephony.beans.media;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

/**
 * TextToSpeechBeanInfo explicitly defines the generated bean.
 * The methods and properties have descriptors whose display names and
 * descriptions are taken from the resource file.
 *
 */

public class TextToSpeechBeanInfo extends SimpleBeanInfo implements Serializable 
{
  public static final String copyright = "Licensed Materials - Property of Example Corp. 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  // sccsid variable:
  public static final String sccsid="@(#) com/ibm/telephony/beans/media/TextToSpeechBeanInfo.java, Beans, Park, updtIY51179 SID=1.3 modified 00/02/18 14:43:04 extracted 04/01/14 20:03:21";

  private BeanInfoSupport support = null;

  /**
   * TextToSpeechBeanInfo helps define the typeInfo definition
   * of the TextToSpeech Bean.
   *
   */

  public TextToSpeechBeanInfo()
  {
    super();
    // The support object is built here. The getters call getSupport again, which builds it only if
    // it is still null.
    getSupport();
  }

  /**
   * Gets an array Beaninfos of classes that get appended to this list of infos.
   * @return Beaninfo[] an array of the infos
   *
   */

  public BeanInfo[] getAdditionalBeanInfo()
  {
    BeanInfo bi[] = new BeanInfo[1];
    // Brings in the MediaType features. The Introspector gives this BeanInfo precedence over
    // additional ones, so descriptors defined here win on a clash.
    bi[0] = new MediaTypeBeanInfo();
    return(bi);
  }

  /**
   * Gets a BeanDescriptor that defines these classes.
   * @return BeanDescriptor the defined bean descriptor.
   *
   */

  public BeanDescriptor getBeanDescriptor()
  {
    // No customizer class is given.
    return new BeanDescriptor(
							 (textToSpeechClass == null ? (textToSpeechClass = classForName("com.ibm.telephony.beans.media.TextToSpeech")) : textToSpeechClass)
                       );
  }

  /**
   * Gets the descriptors of the methods in the bean.
   * @return MethodDescriptor[] an array of the descriptors.
   *
   */

  public MethodDescriptor[] getMethodDescriptors()
  {

    getSupport();
    // The display name and description arguments are keys into the MediaTypeBeans bundle, which
    // must contain them. The numbers 0 and 1 agree with the parameter counts of getTtsString() and
    // setTtsString(String).
    return new MethodDescriptor[]
    {
      //
      // Methods explicitly defined
      //
      support.method("getTtsString",
         "textToSpeech.getTtsString.displayName",
         "textToSpeech.getTtsString.description",
         0,
         true
      ),
      support.method("setTtsString",
         "textToSpeech.setTtsString.displayName",
         "textToSpeech.setTtsString.description",
         1,
         true
      )
    };

  } // End of get method descriptors

  /**
   * Gets the descriptors of the properties in the bean.
   * @return PropertyDescriptor[] an array of the descriptors.
   *
   */

  public PropertyDescriptor[] getPropertyDescriptors()
  {
    getSupport();
    try
    {
      return new PropertyDescriptor[]
      {
        //
        // ProperTy Descriptors explicitly defined
        //
        support.property("ttsString",
				     "textToSpeech.ttsString.displayName",
					 "textToSpeech.ttsString.description",
					 false,
					   null
                        ),
      };
    } catch (IntrospectionException ie)
    {
      // Under the BeanInfo contract, null makes the Introspector fall back to reflection for
      // properties.
      return null;
    }
  } // End of get property descriptors

  /**
   * This in the support method that creates and handles the support class.
   *
   */

  private void getSupport()
  {
    if (support == null)
    {
      // The resource keys passed to method and property are looked up in this bundle.
      support = new BeanInfoSupport(
			"com.ibm.telephony.beans.media.MediaTypeBeans",
			(textToSpeechClass == null ? (textToSpeechClass = classForName("com.ibm.telephony.beans.media.TextToSpeech")) : textToSpeechClass));
    }
  } // End of get support method

  /**
   * Gets the icon that represents the bean.
   * @param iconType kind of icon to use
   * @return iconImage the Icon.
   *
   */

  public Image getIcon(int iconType)
  {
    Image iconImage = null;
    switch(iconType) {
    case ICON_COLOR_16x16:
      // loadImage resolves the name relative to this class, so the GIFs must sit in the same
      // package directory. Only color icons exist; the mono types reach default and return null,
      // meaning no icon.
      iconImage = loadImage("TextToSpeech-16.gif");
      break;
    case ICON_COLOR_32x32:
      iconImage = loadImage("TextToSpeech-32.gif");
      break;
    default:
      break;
    }
    return(iconImage);
  } // End of get Icon method.

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError so the cached class lookup can be used
   * inline.
   */
  static Class classForName (String s)
  {
    Class c = null;
    try
    {
      c = Class.forName (s);
    }
    catch (java.lang.ClassNotFoundException e)
    {
      throw new java.lang.NoClassDefFoundError (e.getMessage());
    }
    return c;
  }
  static Class textToSpeechClass;

}
