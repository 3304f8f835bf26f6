package com.ibm.telephony.beans.media;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * The <b>MediaSequence</b> is a type of MediaType that supports sequences of media items.
 *
 * <P>
 * The items are mapped in the order in which they were added.  If a locale is set on the
 * MediaSequence with setLocale(), it overrides the locale passed to map for the
 * entire sequence.
 */

public class MediaSequence extends MediaType implements Serializable, Cloneable
{

  public static final String sccsid = "@(#) com/ibm/telephony/beans/media/MediaSequence.java, MediaBeans, Park, updtIY51179 SID=1.8 modified 01/12/18 14:04:08 extracted 04/01/14 20:04:35";

  static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Fixed so that serialized sequences stay readable after recompiling, as long as the fields
	 * remain compatible.
	 */
	static final long serialVersionUID = -6501509283246358764L;
	
  // Contains the sequence of mediaType's
  protected Vector mediaSequence = new Vector();

  /**
   * The newMediaItem bean property is set through setNewMediaItem(), which appends to
   * mediaSequence rather than storing here.
   */
  protected MediaType newMediaItem = null;

  /**
   * Returns the entire media sequence as a sequence of MediaType's.
   *
   * @return The list of media items.
   *
   */

  public synchronized Vector getMediaSequence()
  {
    // This is the live Vector, not a copy. Changes made through it change the sequence.
    return mediaSequence;
  }

  /**
   * <b>map</b> for a specific class.  Each media item in the sequence is mapped in turn.
   *
   * @param currentClass  The class the media items are mapped to.
   * @param defaultlocale  The client-locale for the application.
   * @param mappedFlowObjectSequence  You pass an empty <code>Vector</code> and on return, it
   * contains the objects created by mapping each item in the sequence.
   * @return The same Vector as the mappedFlowObjectSequence parameter.
   *
   * @exception MissingResourceException  If mapper resource not found during mapping of internal
   * MediaTypes.
   * @exception NoSuchMethodException  If mapping method not found during mapping of internal MediaTypes.
   * @exception MediaTypeMappingException  If an error occurred during the mapping of internal MediaTypes.
   *
   *
   */

  public synchronized Vector map(Class currentClass, Locale defaultlocale,
                                 Vector mappedFlowObjectSequence) throws
      MissingResourceException, NoSuchMethodException,
      MediaTypeMappingException
  {
    // If we have an override locale, use it.  Otherwise,
    // use the locale that is passed in
    if (locale != null)
    {
      // Only the parameter is replaced. The sequence's locale becomes the default for each item,
      // and an item with its own locale still uses that one.
      defaultlocale = locale;
    }
    // Items map in insertion order, all appending to the one Vector the caller passed. If an item
    // throws, the loop stops and the results of earlier items stay in the Vector.
    Enumeration e = mediaSequence.elements();

    while (e.hasMoreElements())
    {
      Object o = e.nextElement();
      // Null entries and objects that are not MediaTypes are skipped.
      if (o != null)
      {
        if (o instanceof MediaType)
        {
          MediaType mtype = (MediaType) o;
          mtype.map(currentClass, defaultlocale, mappedFlowObjectSequence);

        }

      }
    }
    return mappedFlowObjectSequence;
  }

  /**
   * <b>map</b> without a specific target class.  Each media item in the sequence is mapped in turn.
   *
   * @param defaultlocale The client-locale for the application.
   * @param mappedFlowObjectSequence  You pass an empty Vector and on return, it
   * contains the objects created by mapping each item in the sequence.
   *
   * @return The same Vector as the mappedFlowObjectSequence parameter.
   *
   * @exception MissingResourceException  If mapper resource not found during mapping of internal
   * MediaTypes.
   * @exception NoSuchMethodException  If mapping method not found during mapping of internal MediaTypes.
   * @exception MediaTypeMappingException  If an error occurred during the mapping of internal MediaTypes.
   *
   *
   */

  public synchronized Vector map(Locale defaultlocale,
                                 Vector mappedFlowObjectSequence) throws
      MissingResourceException, NoSuchMethodException,
      MediaTypeMappingException
  {
    // If we have an override locale, use it.  Otherwise,
    // use the locale that is passed in
    if (locale != null)
    {
      defaultlocale = locale;
    }

    Enumeration e = mediaSequence.elements();

    while (e.hasMoreElements())
    {

      Object o = e.nextElement();
      // Null entries and objects that are not MediaTypes are skipped.
      if (o != null)
      {
        if (o instanceof MediaType)
        {
          MediaType mtype = (MediaType) o;
          mtype.map(defaultlocale, mappedFlowObjectSequence);
        }

      }
    }
    return mappedFlowObjectSequence;
  }

  /**
   * Sets a new media type in the sequence. The order in which these setNewMediaItem() calls are made
   * defines the order of sequenced media items in the resulting MediaSequence.
   *
   * @param item The type object for the sequence. For example, a MediaSequence type or a TEXT type.
   *
   */

  public synchronized void setNewMediaItem(MediaType item)
  {
    // Null and duplicate items are accepted. Nulls are skipped when mapping and printing.
    mediaSequence.addElement(item);
  }

  public String toString()
  {
    StringBuffer buff = new StringBuffer();

    // For two items A and B this yields
    // "MediaSequence(elements=(A,B),MediaType(style=,locale=null))".
    buff.append("MediaSequence(" +
                "elements=(");

    boolean first = true;

    Enumeration e = mediaSequence.elements();

    while (e.hasMoreElements())
    {
      Object o = e.nextElement();
      if (o != null)
      {
        if (!first)
        {
          buff.append(',');
        }
        buff.append(o.toString());
        first = false;

      }

    }

    buff.append("),");
    buff.append(super.toString());
    buff.append(')');

    return buff.toString();
  }

  /**
   * Create a clone of the this class.
   *
   * @return MediaType. The cloned intance
   *
   */
  public Object clone()
  {
    // The clone has its own mediaSequence Vector, so an item added to one is not added to the
    // other. The items themselves are shared.
    MediaSequence copy = (MediaSequence) super.clone();
    copy.mediaSequence = (Vector) mediaSequence.clone();
    return copy;
  }

}
