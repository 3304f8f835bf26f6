package com.ibm.telephony.beans.media;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * TextToSpeech is associated with text that can be converted into a spoken audio output.
 *
 *
 */

public class TextToSpeech
   extends MediaType
   implements Serializable, Cloneable
{

   // sccsid variable:
   public static final String sccsid="@(#) com/ibm/telephony/beans/media/TextToSpeech.java, Beans, Park, updtIY51179 SID=1.7 modified 01/11/30 15:42:21 extracted 04/01/14 20:03:22";

   static final String copyright= "Licensed Materials - Property of Example Corp. 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   // Single class serial version UID
   static final long serialVersionUID = -1824074695270485989L;

   /**
    * The text to be spoken.
    */
   protected String ttsString = "";

   /**
    * Null text is replaced with this value, so the constructors and setTtsString never store null
    * in ttsString.
    */
   protected String blank = "";

   public TextToSpeech()
   {
      super();
   }

   public TextToSpeech(String ttsString)
   {
      super();
      if (ttsString != null)
      {
         this.ttsString = ttsString;
      }
      else
      {
         this.ttsString = blank;
      }
   }

   public TextToSpeech(String ttsString, Locale aLocale)
   {
      super();
      if (ttsString != null)
      {
         this.ttsString = ttsString;
      }
      else
      {
         this.ttsString = blank;
      }
      // The locale is stored as given, including null. The field is inherited from MediaType.
      this.locale = aLocale;
   }

   /**
    * this call sets the string to be spoken
    * @see com.ibm.telephony.beans.media.TextToSpeech#getTtsString
    * @param text the data string
    */
   public void setTtsString(String text)
   {
      if (text != null)
      {
         this.ttsString = text;
      }
      else
      {
         this.ttsString = blank;
      }
   }

   /**
    * this call gets get the the string to be spoken
    * @see com.ibm.telephony.beans.media.TextToSpeech#setTtsString
    */
   public String getTtsString()
   {
      //
      // If our object has been corrupted the best thing
      // we can use is a blank
      //
      if (ttsString != null)
         return ttsString;
      else
         return "";
   }


   /**
    * Map a particular object to specific classes, based upon the locale
    * specified.  This is used to convert objects from one form into another
    * form.  The first form is the object's current form and the second form
    * is the desired destination form.  This is useful for providing a means
    * to describe how to produce one resource from another.  This is
    * particularly useful for converting particular application specific
    * objects into resources such as voice segments.
    * @param  locale  Locale in which the result will be produced.
    * @param  v   Vector to fill with the types of MediaTypes this TextToSpeech
    *             can map.
    * @return a vector of the class types to which this MediaType can be translated
    * @exception MissingResourceException
    *     the search for a specific resource bundle or a default fails
    * @see  com.ibm.telephony.beans.media.MediaType#map
    */

   public Vector map(Locale locale, Vector v)
      throws MissingResourceException, NoSuchMethodException,
             com.ibm.telephony.beans.media.MediaTypeMappingException
   {
      // The TextToSpeech class is passed explicitly rather than getClass(), so a subclass is
      // mapped as a TextToSpeech. The Class is looked up once and cached; two first calls at once
      // may both look it up, but they store the same class. The caller's vector is filled and
      // returned, not a new one.
      map(textToSpeechClass == null ? (textToSpeechClass = classForName("com.ibm.telephony.beans.media.TextToSpeech")) : textToSpeechClass, locale, v);
      return v;
   }

   /**
    * clone method overrides Object's clone method.
    * @return an object that represents a clone of a TextToSpeech object.
    */

   public Object clone()
   {
      return super.clone();
   }

   /**
    * toString returns a string representation of an TextToSpeech object.
    * @return the String value of TextToSpeechObject that the string represents.
    */

   public String toString()
   {
      return
      "TextToSpeech(ttsString=" +
         ttsString + "," +
         super.toString() +
         ")";
   }

   /**
    * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
    * cached lookup can sit inside expressions whose callers need not handle it.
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
