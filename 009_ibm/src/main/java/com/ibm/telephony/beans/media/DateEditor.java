/*
 * Edits a java.util.Calendar property as text in the form year/month/day. setAsText parses
 * strictly, replaces the value and notifies listeners only when the value really changed. setValue
 * stores a value without firing any event. getJavaInitializationString turns the value into source
 * code that rebuilds it through PropertyEditorSupport.serializeIn.
 */
package com.ibm.telephony.beans.media;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateEditor implements PropertyEditor
{

  public static final String sccsid = "@(#) com/ibm/telephony/beans/media/DateEditor.java, MediaBeans, Free, updtIY51400 SID=1.5 modified 98/08/06 16:52:52 extracted 04/02/11 22:34:30";
  public static final String copyright = "Licensed Materials - Property of IBM " + "5648-A79 (C) Copyright IBM Corp. 1998, " + "2001 All Rights Reserved. " + "US Government Users Restricted Rights - Use, " + "duplication or disclosure restricted by " + "GSA ADP Schedule Contract with IBM Corp.";

  protected PropertyChangeSupport support = new PropertyChangeSupport(this);

  private Calendar value = null;
  /**
   * Single M and d print without zero padding, so 4 July 2001 formats as 2001/7/4. Parsing accepts
   * one or two digits for month and day.
   */
  private DateFormat dateFormat = new SimpleDateFormat("yyyy/M/d");

  public DateEditor()
  {
    MediaTypeTrace.T("DateEditor", "ctor");
    // Strict parsing makes out-of-range fields fail. For example, "2001/2/30" raises a
    // ParseException instead of rolling over to 2 March.
    dateFormat.setLenient(false);
  }

  public String getAsText()
  {
    if (value == null)
    {
      return "";
    }

    StringBuffer sb = new StringBuffer();
    // The format overload needs a FieldPosition, but the position it records is not read
    // afterwards.
    FieldPosition fp = new FieldPosition(DateFormat.DATE_FIELD);

    dateFormat.format(value.getTime(), sb, fp);

    String retValue = sb.toString();

    MediaTypeTrace.T(this, "getAsText returning " + retValue);

    return retValue;
  }

  public void setAsText(String s)
  {
    MediaTypeTrace.T(this, "setAsText input=" + s);

    Calendar oldValue = value;

    if (s == null || s.length() == 0)
    {
      this.value = null;
    }
    else
    {
      ParsePosition position = new ParsePosition(0);

      try
      {
        // DateFormat.parse(String) throws ParseException when no date can be read from the start
        // of the text.
        Date d = dateFormat.parse(s);
        if (d == null)
        {
          MediaTypeTrace.T(this, "dateFormat returned null, throwning IllegalArgumentException");
          
          // This exception is thrown inside the try block, so the catch-all below catches it and
          // throws a fresh IllegalArgumentException.
          throw new IllegalArgumentException();
        }
        Calendar newDate = Calendar.getInstance();
        newDate.setTime(d);
        this.value = newDate;
      }
      catch (ParseException e)
      {
        MediaTypeTrace.T(this, "ParseException from dateFormat - throwning IllegalArgumentException");
        // Any parse failure leaves value as it was, because the assignment above is never reached.
        throw new IllegalArgumentException();
      }
      catch (Exception e)
      {
        MediaTypeTrace.T(this, "Exception from dateFormat - throwning IllegalArgumentException");
        throw new IllegalArgumentException();
      }
    }

    // When both values exist they are compared with Calendar.equals. Re-entering the same date
    // therefore fires nothing.
    if (oldValue != null && this.value != null)
    {
      if (!oldValue.equals(this.value))
      {
        // Listeners get an empty property name and null old and new values, so they must call
        // getValue to see the result.
        firePropertyChange("", null, null);
      }
    }

    else if (oldValue != this.value)
    {
      // Reached when exactly one side is null, for example when clearing a set date with "".
      firePropertyChange("", null, null);
    }

  }

  public void setValue(Object value)
  {
    // A non-Calendar argument throws ClassCastException. No change event is fired here even if the
    // value differs.
    this.value = (Calendar)value;

    MediaTypeTrace.T(this, "setValue input=" + value);

  }

  public synchronized Object getValue()
  {
    MediaTypeTrace.T(this, "getValue returning " + value);

    return value;
  }

  public boolean isPaintable()
  {
    MediaTypeTrace.T(this, "isPaintable returning false");

    return false;
  }

  public void paintValue(Graphics gfx, Rectangle box)
  {
    MediaTypeTrace.T(this, "paintValue - not supported");

    return;
  }

  public String getJavaInitializationString()
  {
    MediaTypeTrace.T(this, "getJavaInitializationString called");

    if (value == null)
    {
      // The literal text "null" is valid Java source for an unset property.
      return "null";
    }

    // The calendar is serialized into a string which the generated
    // code passes to PropertyEditorSupport.serializeIn.
    //
    String packedValue = PropertyEditorSupport.serializeOut(value);

    StringBuffer sb = new StringBuffer();

    // For a set value this builds the expression (java.util.Calendar)
    // com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn("<packed>").
    sb.append("(");
    sb.append("java.util.Calendar) ");
    sb.append("com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn(\"");
    sb.append(packedValue);
    sb.append("\")");

    return sb.toString();
  }

  public String[] getTags()
  {
    MediaTypeTrace.T(this, "getTags returning null");

    // Returning null tells the bean tool there is no fixed list of choices, so free text entry is
    // used.
    return null;
  }

  public boolean supportsCustomEditor()
  {
    MediaTypeTrace.T(this, "supportsCustomEditor returning false");

    return false;
  }

  public Component getCustomEditor()
  {
    MediaTypeTrace.T(this, "getCustomEditor returning null");

    return null;
  }

  public synchronized void addPropertyChangeListener(PropertyChangeListener l)
  {
    support.addPropertyChangeListener(l);
  }

  public synchronized void removePropertyChangeListener(PropertyChangeListener l)
  {
    support.removePropertyChangeListener(l);
  }

  protected void firePropertyChange(String property, Object old, Object _new)
  {
    support.firePropertyChange(property, old, _new);
  }

}
