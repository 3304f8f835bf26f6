package com.ibm.telephony.beans.media;

import java.beans.Beans;
import java.io.Serializable;
import java.util.Enumeration;

/**
 * Class to represent standard language design time property in
 * media toolkit beans. If a new language needs to be added, please
 * add the appropriate tag to LanguageCode.properties.
 */
public class Language extends com.ibm.telephony.beans.media.PropertyString implements Serializable, Cloneable
{
  public static final String sccsid = "@(#) com/ibm/telephony/beans/media/Language.java, MediaBeans, Free, updtIY51400 SID=1.6 modified 98/06/19 15:00:27 extracted 04/02/11 22:34:17";

  public static final String copyright = "Licensed Materials - Property of IBM " + "5648-A79 (C) Copyright IBM Corp. 1998, " + "2001 All Rights Reserved. " + "US Government Users Restricted Rights - Use, " + "duplication or disclosure restricted by " + "GSA ADP Schedule Contract with IBM Corp.";

  protected static String languagePropertiesFile = "com.ibm.telephony.beans.media.LanguageCode";
  private static PropertyStringSupport psSupport = null;

  /**
   * Runs once per class load; every instance and every static query below shares this one support
   * object.
   */
  static
  {
    psSupport = new PropertyStringSupport(languagePropertiesFile);
  }

  protected String language;

  /**
   * Instantiate a Language object. The String is parsed to evaluate the
   * language parameter. The String is case sensitive.
   * 
   * @param String A String containing the language.
   */
  public Language(String s) throws IllegalArgumentException
  {
    // Outside design time, any string, null or empty included, is stored unchecked; only design
    // time validates against the allowed list.
    if (!Beans.isDesignTime())
    {
      language = s;
    }
    else
    {
      // Matching is case sensitive, so a value must appear exactly as listed in the properties
      // file.
      if (!psSupport.validate(s))
      {
        throw new IllegalArgumentException("Unknown language: " + s);
      }

      language = s;
    }

  }

  /**
   * Get a string containing a string representation of this class that
   * can be written to a file. This is a language string.
   * 
   * @return a String representation of this object
   */
  public String toString()
  {
    // Returns the stored string unchanged, which can be null for a run-time instance.
    return language;
  }

  /**
   * Return the number of elements available to this class. Since
   * objects of this class must be chosen from a set of valued
   * defined in a properties file, this function can be used to determine
   * how many valid values exist for a Language type.
   * 
   * @return number of elements allowed for this class
   */
  public static int allowedSize()
  {
    return psSupport.allowedSize();
  }

  /**
   * Return an enumeration of the elements allows for this class.
   * 
   * @return an Enumeration of the allowed values
   */
  public static Enumeration allowedValues()
  {
    return psSupport.allowedValues();
  }

  /**
   * Get the description of this element.
   * 
   * @param String value to get description for
   */
  public static String getDescription(String s)
  {
    return psSupport.getDescription(s);
  }

}
