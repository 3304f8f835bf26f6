package com.ibm.telephony.beans.media.mapper;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;

/* @(#) com/ibm/telephony/beans/media/mapper/Mapper.java, MediaBeans, Park, updtIY51179 SID=1.10 modified 02/02/12 11:49:31 extracted 04/01/14 20:04:07 */

/**
 * Instantiates Media Style Mappers based on the Media Type and locale.
 * <p>
 *
 */
public class Mapper implements java.io.Serializable
{
  /** The SCCS revision. */
  public static final String sccsid =
    "@(#) com/ibm/telephony/beans/media/mapper/Mapper.java, MediaBeans, Park, updtIY51179 SID=1.10 modified 02/02/12 11:49:31 extracted 04/01/14 20:04:07";

  /** The Copyright. */
  static final String copyright =
    "Licensed Materials - Property of IBM 5648-A79"
    +" (C) Copyright IBM Corp. 1998, 2001"
    +" All Rights Reserved."
    +" US Government Users Restricted Rights"
    +" - Use, duplication or disclosure restricted by"
    +" GSA ADP Schedule Contract with IBM Corp.";

  /**
   * The Mapper class variable.
   * <br>Mapper instances are stored in a Hashtable where the mapper Class
   * is the key for a dictionary which has the Locale as its key
   * and the mapper instance as its value. Mappers are created
   * when first needed.
   */
  private static Hashtable mapperClasses = new Hashtable();

  /** The Class object of class Mapper. */
  static final Class thisClass =
    Mapper.mapperType == null
    ? (Mapper.mapperType = classForName("com.ibm.telephony.beans.media.mapper.Mapper"))
    : Mapper.mapperType;

  /**
   * The "dotted-decimal" package name of class Mapper.
   */
  static final String thisPackageName =
    "com.ibm.telephony.beans.media.mapper";

  /**
   * Set by the initializer of thisClass above. This field must stay without an initializer: an
   * explicit "= null" would run after thisClass and clear the cached value.
   */
  static Class mapperType;
  /**
   * Filled lazily by findStyleMapper.
   */
  static Class vectorType;

  /**
   * Construct a Mapper object.
   * Since this class is just a namespace, the constructor is protected
   * to prevent direct instantiation.
   */
  protected Mapper()
  {
  }

  /**
   * Get the mapper instance for the mapper Class and Locale.
   * <br>The Mapper class variable, {@link Mapper#mapperClasses mapperClasses},
   * is checked to see if an
   * instance already exists for the Class and Locale.
   * If a new MediaMapper is created, then it is sent a setMapperLocale message.
   */
  public static synchronized Object getInstance(Class mediaType,
    Locale mediaLocale)
  {
    // Instances are cached per (mediaType, mediaLocale) pair, and synchronization means no pair is
    // ever created twice. Hashtable rejects null keys, so a null type or locale throws inside the
    // try. Any failure, including a missing public no-arg constructor, is printed and null is
    // returned. A failed creation is not cached, so a later call retries it.
    Object mapper = null;
    try
    {
      Hashtable ht = (Hashtable) mapperClasses.get(mediaType);
      if (ht == null)
      {
        ht = new Hashtable();
        mapperClasses.put(mediaType, ht);
      }
      mapper = ht.get(mediaLocale);
      if (mapper == null)
      {
        mapper = mediaType.newInstance();
        // The instance is cached before its locale is set. If setMapperLocale throws, the instance
        // stays cached anyway.
        ht.put(mediaLocale, mapper);
	if (mapper instanceof MediaMapper)
	  ((MediaMapper) mapper).setMapperLocale(mediaLocale);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return mapper;
  }

  /**
   * Find the Mapper for a Media Type, Class, and Locale.
   * <br>If no "Mapper" class is found, the "IBMMapper" class is tried.
   */
  public static Class findMapperClass(Class mediaClass, Locale mediaLocale)
    throws MissingResourceException
  {
    // The substring keeps the dot. For example, com.ibm.telephony.beans.media.VoiceSegment gives
    // com.ibm.telephony.beans.media.mapper.VoiceSegmentMapper. mediaClass must be in a named
    // package, because substring(-1) throws.
    String mediaClassName = mediaClass.getName();
    int last_dot = mediaClassName.lastIndexOf('.');
    String mapperClassName = thisPackageName
      +mediaClassName.substring(last_dot);
    String varyPart = "";
    String mapperClassNameSuffix = mapperClassName+varyPart+"Mapper";
    Class mapperType;
    try
    {
	mapperType = loadMapperClass(mapperClassNameSuffix, mediaLocale);
    }
    catch (MissingResourceException mre)
    {
	// Tried only after every locale variant of the plain name has failed. If this also fails, its
	// MissingResourceException reaches the caller.
	mapperType = loadMapperClass
	    (mapperClassName+"IBMMapper", mediaLocale);
    }
    return mapperType;  
  }
  private static Class loadMapperClass(String mapperClassNameSuffix,
				       Locale mediaLocale)
      throws MissingResourceException
  {
      // There are five attempts, from most to least specific locale suffix. For fr_FR with the
      // property off, they are _fr_FR_EURO, _fr_FR, _fr_FR_EURO, _fr_FR and _fr; with the property
      // on, the third becomes _fr_FR_PREEURO. For a locale with no country, such as fr, they are
      // _fr_EURO, _fr, _fr__EURO, _fr_ and _fr.
      int    numAlt = 5;
      
      String testCls = "";
      String lang = "", cntry = "", lc = ""; 
      String euroSuffix = "EURO";
      String preeuroSuffix = "PREEURO";
      String euroPre = euroSuffix;
      String varypart = "";
      Class foundMapperClass = null;

      //
      //  Set in System Properties to Preserve Use of 
      //  Preeuro Mappers Unchanged
      //
      boolean preeuroMappers = Boolean.valueOf
	  (System.getProperty("dtj.preeuro.support", "false")).booleanValue();
      
      // A null mediaLocale throws NullPointerException here, not MissingResourceException.
      lc = mediaLocale.toString();
      cntry = mediaLocale.getCountry();
      lang = mediaLocale.getLanguage();
      

      varypart = lc+"_"+euroPre;

      while(numAlt-- > 0)
      {
	  try
	  {
	      if (lc != null) /* eliminate use of null varypart */
	      {
		  testCls = mapperClassNameSuffix+"_"+varypart;
		  foundMapperClass = Class.forName(testCls);
	      }
	      else
	      {
		  testCls = mapperClassNameSuffix;
		  foundMapperClass = Class.forName(testCls);
	      }
	      // Success ends the loop.
	      numAlt=0;
	  }
	  catch (ClassNotFoundException cnfe)
	  {
	      // fall back to the next, less specific locale suffix
	      switch(numAlt)
	      {
	      case 4:
		  varypart =  lc;
		  break;
	      case 3:
		  if (preeuroMappers)
		      varypart = lang+"_"+cntry+"_"+preeuroSuffix;
		  else
		     varypart = lang+"_"+cntry +"_"+euroSuffix; 
		  break;
	      case 2:
		  varypart = lang+"_"+cntry ;
		  break;
	      case 1:
		  varypart = lang;
		  break;
	      default:
		  throw new MissingResourceException
		      ("can't find resource for "+mapperClassNameSuffix
		       +"_"+mediaLocale,"","");
	      }
	  }
      }
      return foundMapperClass;
  }

  /**
   * Find the Method in the Media Mapper class (@param mapperType) for the
   * media type (@param mediaType) and mapping style (@param styleName).
   * If no method can be found for a specific mapping style, then try
   * to find the default mapper for the media type.
   */
  public static Method findStyleMapper
    (Class mapperType, Class mediaType, String styleName)
    throws NoSuchMethodException, SecurityException
  {
    Method mapperMethod = null;
    try
    {
      // The name is "map" followed by the media type's simple name and the style. For example,
      // AudioNumber with style "" gives mapAudioNumber(Vector, AudioNumber). getMethod sees only
      // public methods with exactly these parameter types.
      mapperMethod = mapperType.getMethod
	("map"
	 +mediaType.getName().substring
	     (1+mediaType.getName().lastIndexOf('.')) 
	 +styleName,
	 new Class[] {
	   vectorType == null
	   ? (vectorType = classForName("java.util.Vector"))
	   : vectorType,
	   mediaType
	 });
    }
    catch (NoSuchMethodException e)
    {
      // An unknown style falls back once to the default (empty) style. The recursion is therefore
      // at most one level deep.
      if (styleName.length() == 0) // last resort
	throw new NoSuchMethodException
	  ("No default mapper method found for media type "+mediaType);
      else return findStyleMapper(mapperType, mediaType, "");
    }
    return mapperMethod;
  }
  static Class classForName(String name)
  {
      try
      {
	  return Class.forName(name);
      }
      catch (ClassNotFoundException e)
      {
	  throw new NoClassDefFoundError(e.getMessage());
      }
  }
}
