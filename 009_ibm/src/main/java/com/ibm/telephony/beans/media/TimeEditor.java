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

/**
 * TimeEditor is a PropertyEditor for Calendar (time of day) data. Declared fields are:
 * <ul> 
 * <li> support is the PropertyChange Support class.
 * <li> value is the Calendar value of this time editor.
 * <li> dateFormat represents the input format of the time value.
 * </ul>
 * <br>
 * TimeEditor methods allow for a calendar PropertyEditor. 
 *
 */

public class TimeEditor implements PropertyEditor 
{
   public static final String copyright= "Licensed Materials - Property of Example Corp. 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   // sccsid variable:
   public static final String sccsid="@(#) com/ibm/telephony/beans/media/TimeEditor.java, MediaBeans, Park, updtIY51179 SID=1.5 modified 98/08/06 16:53:00 extracted 04/01/14 20:04:19";

   /**
    * Support object that manages the property change listeners.
    */
   protected PropertyChangeSupport support;

   /**
    * The time value being edited.
    */
   private Calendar value = null;

   /**
    * Format used to print and parse the time. Input strings are
    * parsed in the local time zone.
    */
   private DateFormat dateFormat = new SimpleDateFormat("H:mm:ss"); 
   // See java.text.SimpleDateFormat API doc.

   /**
    * Standard class contructor that creates the java.beans.PropertyChangeSupport and
    * makes dateFormat parse strictly.
    */
   public TimeEditor() 
   {
      MediaTypeTrace.T ("TimeEditor","ctor");
      // Listeners receive this editor as the event source.
      support = new PropertyChangeSupport(this);   
      // Reject out-of-range fields when parsing.
      dateFormat.setLenient(false);
   }

   /**
    * This method gets the current value of the TimeEditor as a String,
    * or a zero length string if there is no value.
    */
   public String getAsText() 
   {

      if (value == null) 
      {
         return "";
      }

      StringBuffer text = new StringBuffer();

      // DATE_FIELD only satisfies the format call; the position it reports is not used.
      FieldPosition pos = new FieldPosition(DateFormat.DATE_FIELD);

      // format the time the way the  
      // parse method will accept it.
      dateFormat.format(value.getTime(),text,pos);
      // "H:mm:ss" gives the hour without a leading zero and pads minutes and seconds, as in
      // 9:05:03 or 14:30:00. This is the form setAsText parses back.
      String returned = text.toString();
      MediaTypeTrace.T (this,"getAsText returning " + returned);
      return returned;
   }

   /**
    * @param  aText A string of input text to use for formulating this property value.
    * @exception IllegalArgumentException for illegal input.
    */
   public void setAsText(String aText) 
   {

      MediaTypeTrace.T (this,"setAsText input=" + aText);
      Calendar oldValue;
      
      // The previous value is kept to decide below whether listeners must be told.
      oldValue = value;
      // Null or empty text clears the value instead of throwing.
      if (aText == null || aText.length() == 0)
      {
         value = null;        
      } 
      else
      {
         Date theDate;
      
         ParsePosition parsePos = new ParsePosition(0);
         // Because the format is not lenient, out-of-range fields such as 25:00:00 or 9:61:00
         // fail. Only the time fields come from the text; the date part is the format's default,
         // not today.
         try {
            // Parse as time in local time zone.
            theDate = dateFormat.parse(aText);
            if( theDate == null)
            {
               MediaTypeTrace.T (this,"dateFormat returned null, throwning IllegalArgumentException");
               throw new IllegalArgumentException(); // bad input.
            }
            // convert to calendar, preserving TZ.
            Calendar receptor = Calendar.getInstance();
            // The calendar uses the default time zone, the same one the format parsed in. Its
            // hour, minute and second therefore match the text.
            receptor.setTime(theDate);   
            // The value is assigned only after a successful parse. On failure the old value stays
            // and no event fires.
            value = receptor;
         } catch (ParseException pexcp)
         {
            MediaTypeTrace.T (this,"ParseException from dateFormat - throwning IllegalArgumentException");
            throw new IllegalArgumentException();
         } catch (Exception pexcp)
         {
            MediaTypeTrace.T (this,"Exception from dateFormat - throwning IllegalArgumentException");
            // Every parse failure surfaces as IllegalArgumentException, which is how
            // PropertyEditor.setAsText reports bad text.
            throw new IllegalArgumentException();
         }
      }
		
      // Listeners are told only of a real change: null to non-null, non-null to null, or a
      // Calendar not equal to the old one. Old and new are passed as null, which
      // PropertyChangeSupport always delivers, so listeners read the new value through getValue.
      if (oldValue == null || value == null) 
      {
         if (oldValue != value) 
         {
            // Here we changed from null to a non-null value
            // or vice versa
            firePropertyChange("", null, null);
         }
      } else if (!oldValue.equals(value)) 
      {
         // now we know that it is non-null.
         firePropertyChange("", null, null);
      }
   }

   /**
    * This method sets the time value that is to be edited.
    * @param  aTime the Calendar to store.
    */
   public void setValue(Object aTime) 
   {
      // Stores the value without notifying listeners. A non-Calendar argument throws
      // ClassCastException, and null clears the value.
      value = (Calendar)aTime;
      MediaTypeTrace.T (this,"setValue input=" + aTime);
   }

   /**
    * This method get the time value
    * @return time after edit.
    */
   public synchronized Object getValue() 
   {
      MediaTypeTrace.T (this,"getValue returning " + value);
      return (Object)value;
   }
	
   /**
    * @return false, since this property editor does not support custom painting of time values.
    * @see com.ibm.telephony.beans.media.TimeEditor#paintValue
    */ 

   public boolean isPaintable() 
   {
      MediaTypeTrace.T (this,"isPaintable returning false");
      return false;
   }
	
   /**
    * This is to paint the value.
    * @param  gfx A graphics context used for custom painting.
    * @param  box A bounding box within which to custom paint the value.
    * @see com.ibm.telephony.beans.media.TimeEditor#isPaintable
    */

   public void paintValue(Graphics gfx, Rectangle box) 
   {
      // This is left as no op because of the fact that
      //   this cannot be painted.
      MediaTypeTrace.T (this,"paintValue - not supported");
   }

   /**
    *	This routine return a string which can be used by a bean code 
    *	generator to initialize the property value.  The current value 
    *	is serialized into the returned source code, which creates a 
    *	new, identical instance.  
    *	@return String "null" if there is no value.
    */

   public String getJavaInitializationString() 
   {
      MediaTypeTrace.T (this,"getJavaInitializationString called");
      String javaString;
      if (value == null) 
      {
         javaString = "null";
      } 
      else 
      {
         // Builds a source expression that rebuilds the Calendar from its serialized form. The
         // serialized text sits between double quotes in the generated code. With no value, the
         // expression is the literal null.
         javaString = "(java.util.Calendar) com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn(\"" +
            PropertyEditorSupport.serializeOut(value) +
            "\")";
      }
      return javaString;
   }

   /**
    * Get the tag strings that inherit the public property editor method signature.
    * Null, meaning no tag strings.
    * @return An array of a strings containing the tags.
    */
   public String[] getTags() 
   {
      MediaTypeTrace.T (this,"getTags returning null");
      // Null tags mean the value is edited as free text through setAsText and getAsText, not
      // picked from a list.
      return null;
   }
	
   /**
    * @return if there is custom editing help, return true. Currently return false.
    */
   public boolean supportsCustomEditor() 
   {
      MediaTypeTrace.T (this,"supportsCustomEditor returning false");
      return false;
   }
	
   /**
    * Return the instance of some custom editing help Component.  Currently return null.
    */
   public Component getCustomEditor() 
   {
      MediaTypeTrace.T (this,"getCustomEditor returning null");
      return null;
   }
	
   /**
    * Method to register a listener for the property change 
    * @param  listener the listener for the object.
    */

   public synchronized void addPropertyChangeListener(PropertyChangeListener listener) 
   {
      support.addPropertyChangeListener(listener);
   }

   /**
    * Method to unregister a listener for the property change 
    * @param  listener the listener for the object.
    */

   public synchronized void removePropertyChangeListener(PropertyChangeListener listener) 
   {
      support.removePropertyChangeListener(listener);
   }

   /**
    * This method reports bound property changes.
    * @param  string1 The name of the property that was changed.
    * @param  object1 The old value of the property.
    * @param  object2 The new value for the property, expressed as an Object.
    */

   protected void firePropertyChange(String string1, Object object1, Object object2) 
   { 
      support.firePropertyChange(string1, object1, object2);
   }
}
