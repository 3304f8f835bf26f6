package com.ibm.telephony.beans.media;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * VoiceSegment identifies a voice segment by organization, category, name and locale.
 *
 */

public class VoiceSegment
   extends MediaType
   implements Serializable, Cloneable
{

   // sccsid variable:
   public static final String sccsid="@(#) com/ibm/telephony/beans/media/VoiceSegment.java, MediaBeans, Park, updtIY51179 SID=1.19 modified 01/10/18 15:53:42 extracted 04/01/14 20:04:06";

   static final String copyright= "Licensed Materials - Property of Example Corp. 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

   // Single class serial version UID
   static final long serialVersionUID = 3172658886295279991L;

   /**
    * A shared empty string is stored in place of null, so the constructors and setters never put
    * null into the fields.
    */
   private static final String blank = "";

   /**
    * Category name used for system voice segments.
    */
   public static String systemCategory = "System";

   /**
    *  The organization of the voice segment. Currently it must be empty.
    */
   protected String organization = blank;

   /** This is the category which the voice segment belongs to. */
   protected String category = blank;

   /** A name for the voice segment within a particular category. */
   protected String name = blank;

   /**
    * Default constructor for a new VoiceSegment.
    */

   public VoiceSegment()
   {
      super();
   }

   /**
    * Constructor for a new voice segment with a category and
    * a name.
    * @param theCategory	the category for this VoiceSegment
    * @param theName		the name for this VoiceSegment
    */

   public VoiceSegment(String theCategory,
                       String theName)
   {
      // The null locale is passed on, and equals and hashCode then treat the segment as having no
      // locale.
      this(theCategory, theName, (Locale) null);
   }

   /**
    * Constructor for VoiceSegment, sets the category, name and locale. Organization
    * is left empty.
    * @param theCategory	of the VoiceSegment
    * @param theName		of the VoiceSegment.
    * @param aLocale		is the Locale to use.
    */
   public VoiceSegment(String theCategory,
                       String theName,
                       Locale aLocale)
   {
      // Organization is set to empty, the only value setOrganization accepts.
      this(blank, theCategory, theName, aLocale);
   }
   /**
    * Constructor for a new voice segment with organization, category, name and
    * locale.
    * @param theOrganization	of the VoiceSegment
    * @param theCategory	of the VoiceSegment.
    * @param theName		of the VoiceSegment.
    * @param theLocale		is the Locale to use.
    */
   public VoiceSegment(String theOrganization,
                       String theCategory,
                       String theName,
                       Locale theLocale)
   {
      super();
      // validation is done in the set methods
      setOrganization(theOrganization);
      // The setters run in order: organization, category, name. The first bad argument decides
      // which IllegalArgumentException is thrown.
      setCategory(theCategory);
      setName(theName);
      // This is MediaType's setLocale.
      setLocale(theLocale);
   }

   /**
    * Sets the organization of the VoiceSegment. The value is trimmed; null
    * is stored as an empty string.
    * @param theOrganization the organization, which must be empty after trimming
    * @exception java.lang.IllegalArgumentException
    *			if the trimmed organization is not empty
    * @see com.ibm.telephony.beans.media.VoiceSegment#getOrganization
    */
   public void setOrganization(String theOrganization)
   {
      if (theOrganization != null)
      {
         // Trimming comes first, so "   " counts as empty, is accepted and is stored as "".
         theOrganization = theOrganization.trim();
         if (theOrganization.length() > 0)
         {
            // organization must be empty
            throw new IllegalArgumentException("organization");
         }
         // Only the empty string reaches this point.
         organization = theOrganization;
      }
      else
      {
         organization = blank;
      }
   }

   /**
    * Sets the category of the VoiceSegment. The value is trimmed; null
    * is stored as an empty string.
    * @param cat the category.
    * @exception java.lang.IllegalArgumentException
    *             if the trimmed category is longer than 20 characters
    * @see com.ibm.telephony.beans.media.VoiceSegment#getCategory
    *
    */
   public void setCategory(String cat)
   {
      if (cat != null)
      {
         cat = cat.trim();
         // The limit applies after trimming. "  Greetings  " is stored as "Greetings" (9
         // characters); a 21-character category throws.
         if (cat.length() > 20)
         {
            throw new IllegalArgumentException("category");
         }
         category = cat;
      }
      else
      {
         category = blank;
      }
   }

   /**
    * Sets the name of the VoiceSegment. The value is trimmed; null
    * is stored as an empty string.
    * @param nm the name.
    * @exception java.lang.IllegalArgumentException
    *              if the trimmed name is longer than 20 characters
    * @see com.ibm.telephony.beans.media.VoiceSegment#getName
    *
    */
   public void setName(String nm)
   {
      if (nm != null)
      {
         nm = nm.trim();
         // The name has the same 20-character limit as category, checked after trimming.
         if (nm.length() > 20)
         {
            throw new IllegalArgumentException("name");
         }
         name = nm;
      }
      else
      {
         name = blank;
      }
   }

   //
   // setLocale is inherited from MediaType
   //

   /**
    * Returns the organization part of this VoiceSegment.
    * @return	the String value of the organization.
    */
   public String getOrganization()
   {
      // Returns "" rather than null, like the other getters.
      return (organization != null) ? organization : blank;
   }

   /**
    * Returns the category part of this VoiceSegment
    * @return	String value of the category.
    */

   public String getCategory()
   {
      return (category != null) ? category : blank;
   }

   /**
    * Returns the name part of this VoiceSegment
    * @return	the String value of the name.
    */

   public String getName()
   {
      return (name != null) ? name : blank;
   }

   /**
    * toString returns a string representation of a VoiceSegment object.
    * @return the String value of the VoiceSegment that this object represents.
    */

   public String toString()
   {
      // Organization is not printed; setOrganization only accepts an empty value.
      return
         "(" +
            "category=" +
            category + "," +
            "name=" +
            name + "," +
            "locale=" +
            locale +
         ")";
   }

   /**
    * Compares two voice segment descriptions for equality.
    * @param o	the Object to compare with
    * @return	true if the specified object is equal to this voice segment
    */

   public boolean equals(Object o)
   {
      boolean e = false;
      if (o instanceof VoiceSegment)
      {
         VoiceSegment v = (VoiceSegment)o;
         // Organization, category and name must match exactly, case included. The locales must
         // both be null or be equal.
         e = organization.equals(v.organization)
             && category.equals(v.category)
             && name.equals(v.name)
             && ((locale == null && v.locale == null)
                 || (locale != null && locale.equals(v.locale)));
      }
      return e;
   }

   /**
    * Returns a hash code for this voice segment description
    * @return	a hash code value for this object
    */

   public int hashCode()
   {
      // Uses the same four fields as equals, so equal segments get equal hash codes. A null locale
      // counts as 0.
      return (organization.hashCode()
              ^ category.hashCode()
              ^ name.hashCode()
              ^ ((locale == null) ? 0 : locale.hashCode()));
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
    * @param  v   Vector to fill with the types of MediaTypes this VoiceSegment
    *             can map.
    * @return a vector of the class types to which this MediaType can be translated.
    * @exception MissingResourceException
    *     the search for a specific resource bundle or a default fails
    * @see  com.ibm.telephony.beans.media.MediaType#map
    */
   public Vector map(Locale locale, Vector v)
      throws MissingResourceException, NoSuchMethodException,
             com.ibm.telephony.beans.media.MediaTypeMappingException
   {
      // The VoiceSegment class is passed explicitly rather than getClass(), so a subclass is
      // mapped as a VoiceSegment. The caller's vector is filled and returned.
      map(voiceSegmentClass == null ? (voiceSegmentClass = classForName("com.ibm.telephony.beans.media.VoiceSegment")) : voiceSegmentClass, locale, v);
      return v;
   }

   /**
    * clone method which overrides Object's clone method.
    * @return an object that represents a clone of a VoiceSegment.
    */
   public Object clone()
   {
      // The cast checks that MediaType.clone produced a VoiceSegment and throws ClassCastException
      // if not.
      return (VoiceSegment) super.clone();
   }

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
   static Class voiceSegmentClass;

}
