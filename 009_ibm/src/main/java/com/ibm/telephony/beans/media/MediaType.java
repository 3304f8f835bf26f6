package com.ibm.telephony.beans.media;

import com.ibm.telephony.beans.media.mapper.Mapper;
import com.ibm.telephony.directtalk.VoiceResponseLocale;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/* @(#) com/ibm/telephony/beans/media/MediaType.java, MediaBeans, Park, updtIY51179 SID=1.17 modified 01/12/17 15:25:57 extracted 04/01/14 20:04:05 */

/**
 * This is the base class used to represent the different media types.  A
 * <b>MediaType</b> object holds the attributes of its media, an optional
 * override locale and a style, and can be mapped by a mapper class to
 * other objects.
 *
 */

public abstract class MediaType implements Serializable, Cloneable
{
  public static final String sccsid = "@(#) com/ibm/telephony/beans/media/MediaType.java, MediaBeans, Park, updtIY51179 SID=1.17 modified 01/12/17 15:25:57 extracted 04/01/14 20:04:05";
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Fixed so that serialized media types stay readable across recompiles while the fields remain
   * compatible.
   */
  static final long serialVersionUID = 8871342238699238694L;
	
  /**
   * Transient and never created in this class. The listener methods and firePropertyChange do
   * nothing unless a subclass creates it, and it is null again after deserialization.
   */
  protected transient PropertyChangeSupport support = null;

  /**
   * Null means no override, and map() then uses the caller's default locale.
   */
  protected Locale locale = null;
  /**
   * Never null, because setStyle() stores null as "".
   */
  protected String style = "";

  /**
   * Maps the media type to objects of the given class.
   *
   * <p> The API is called with an empty vector and returns a vector that contains
   * the object instances created by the mapper.
   *
   * @param voiceResourceClass_Or_Controller  The class the media type is mapped to.
   * If it is the class of this object, this object is added to the vector, or a clone
   * carrying the default locale if no locale is set on this object.
   * @param defaultlocale  The client-locale for the application.
   * @param mappedFlowObjectSequence  You pass an empty Vector and on return, it
   * contains an instance of each flow object created.
   * @return The same Vector as the mappedFlowObjectSequence parameter.
   *
   * @exception MissingResourceException  If mapper resource not found for internal MediaTypes.
   * @exception NoSuchMethodException  If mapping method not found during mapping of internal MediaTypes.
   * @exception MediaTypeMappingException  If an error occurred during the mapping of internal MediaTypes.
   *
   *
   */

  public Vector map(Class voiceResourceClass_Or_Controller, Locale defaultlocale,
                    Vector mappedFlowObjectSequence) throws
      MissingResourceException, NoSuchMethodException,
      MediaTypeMappingException
  {
    // If we have an override locale, use it.  Otherwise,
    // use the locale that is passed in.

    Locale myLocale = this.getLocale();

    // Mapping to the object's own class adds the object itself.
    if (voiceResourceClass_Or_Controller == this.getClass())
    {
      // Mapping to the object's own class adds the object itself when it has a locale, so later
      // changes to it show in the result. Otherwise a clone receives the default locale.
      MediaType theObject;
      if (myLocale == null)
      {
        // Return a clone so that the default locale does not affect the caller's
        // object.
        theObject = (MediaType) this.clone();
        theObject.setLocale(defaultlocale);

      }
      else
      {
        theObject = this;
      }
      mappedFlowObjectSequence.addElement(theObject);
    }
    else
    {

      try
      {

        // The effective locale is the override, or else the default. It can still be null when the
        // default is null.
        if (myLocale == null)
        {
          myLocale = defaultlocale;
        }

        // The mapper class is chosen by target class and locale. The method is chosen by this
        // object's class and style.
        Class theMapperClass = Mapper.findMapperClass(
            voiceResourceClass_Or_Controller, myLocale);
        Method method = Mapper.findStyleMapper(theMapperClass,
                                               getClass(), style);
        Object mapperObject = Mapper.getInstance(theMapperClass, myLocale);

        if (mapperObject != null)
        {
          // Lets the trace report only the objects this call added.
          int oldCount = mappedFlowObjectSequence.size();

          // The argument order must match the mapper method: the result Vector first, then this
          // media object.
          Object args[] = new Object[2];
          args[0] = mappedFlowObjectSequence;
          args[1] = this;

          method.invoke(mapperObject, args);
          MediaTypeTrace.traceMapping(this, mappedFlowObjectSequence,
                                      oldCount);
        }

        else
        {
          throw new MediaTypeMappingException("Cannot get mapper class instance");
        }
      }
      catch (MissingResourceException ex)
      {
        MediaTypeTrace.T(this, "MissingResourceException: " + ex.getMessage());
        throw ex;

      }
      catch (NoSuchMethodException ex)
      {
        MediaTypeTrace.T(this, "NoSuchMethodException: " + ex.getMessage());
        throw ex;

      }
      catch (InvocationTargetException ex)
      {
        ex.getTargetException().printStackTrace();
        throw new MediaTypeMappingException(ex.getMessage());
      }
      catch (Exception ex)
      {
        MediaTypeTrace.T(this, "Exception: " + ex.getMessage());
        throw new MediaTypeMappingException(ex.getMessage());
      }
    }

    return mappedFlowObjectSequence;

  }

  /**
   * This variant of <b>map</b> is for use when no target class is given.
   *
   * @param defaultlocale  The client-locale for the application.
   * @param mappedFlowObjectSequence  You pass an empty Vector and on return, it
   * contains an instance of each flow object created.
   *
   * @return The same Vector as the mappedFlowObjectSequence parameter.
   *
   * @exception MissingResourceException  If mapper resource not found during mapping of internal MediaTypes.
   * @exception NoSuchMethodException  If mapping method not found during mapping of internal MediaTypes.
   * @exception MediaTypeMappingException  If an error occurred during the mapping of internal MediaTypes.
   */

  public abstract Vector map(Locale defaultlocale,
                             Vector mappedFlowObjectSequence) throws
      MissingResourceException, NoSuchMethodException,
      MediaTypeMappingException;

  /**
   * Adds the specified propertyChangeListener to the receivers internal list
   * of listeners.
   *
   * @param listener  The PropertyChangeListener to be added.
   *
   */

  public synchronized void addPropertyChangeListener(PropertyChangeListener
      listener)
  {
    if (support != null)
    {
      support.addPropertyChangeListener(listener);
    }
  }

  /**
   * Specify the <code>Locale</code> to be used during mapping.  If
   * a <code>Locale</code> is set on a <code>MediaType</code>,
   * it will act as an override when it is mapped.
   *
   * If <code>setLocale()</code> is not called, or the <code>Locale</code>
   * is set to null (using <code>setLocale(null)</code>),
   * no override is employed.
   *
   * @param locale  The new <code>Locale</code> to be set; a non-null locale is verified first.
   */
  public void setLocale(Locale locale)
  {
    if (locale != null)
    {
      // A non-null override is checked before it is stored. If verification throws, the previous
      // locale is kept.
      VoiceResponseLocale.verifyLocale(locale);

    }

    this.locale = locale;
  }

  /**
   * Returns the override locale for this MediaType object.
   *
   * @return The locale.
   *
   */

  public Locale getLocale()
  {
    return locale;
  }

  /**
   * Remove a propertyChangeListener from the receivers internal list of listeners.
   *
   * @param listener  The PropertyChangeListener to be removed.
   * @see PropertyChangeListener
   */

  public synchronized void removePropertyChangeListener(PropertyChangeListener
      listener)
  {
    if (support != null)
    {
      support.removePropertyChangeListener(listener);
    }
  }

  void firePropertyChange(String propertyName, Object oldvalue,
                          Object newvalue)
  {
    if (support != null)
    {
      support.firePropertyChange(propertyName, oldvalue, newvalue);
    }
  }

  /**
   * Sets the style used to find the mapping method; null is stored as an empty string.
   *
   * @param style
   *
   */
  public void setStyle(String style)
  {
    if (style == null)
    {
      style = "";
    }
    this.style = style;
  }

  /**
   * Returns the style used to find the mapping method.
   *
   * @return String. style
   *
   */
  public String getStyle()
  {
    return style;
  }

  public String toString()
  {
    StringBuffer buff = new StringBuffer();

    buff.append("MediaType(");
    buff.append("style=");
    buff.append(style);
    buff.append(",");
    buff.append("locale=");
    buff.append(locale);
    buff.append(")");
    return buff.toString();

  }

  public Object clone()
  {
    try
    {
      // Object.clone copies fields by reference. style and the support reference are shared, and
      // locale is cloned below.
      MediaType c = (MediaType) super.clone();
      if (locale != null)
      {
        c.locale = (Locale) (locale.clone());
      }

      return c;
    }
    catch (CloneNotSupportedException e)
    {
      // Cannot happen, because the class implements Cloneable.
      throw new InternalError();
    }
  }

}
