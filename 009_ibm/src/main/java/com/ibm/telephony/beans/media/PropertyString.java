package com.ibm.telephony.beans.media;

import java.io.Serializable;

/**
 * Base for string-valued property types. Equality goes by toString, so each subclass decides what
 * counts as the same value.
 */
public class PropertyString implements Serializable, Cloneable
{

public static final String sccsid = "@(#) com/ibm/telephony/beans/media/PropertyString.java, MediaBeans, Free, updtIY51400 SID=1.4 modified 98/06/19 15:01:36 extracted 04/02/11 22:34:18";



public static final String copyright =

	"Licensed Materials - Property of Example Systems 5648-A79 (C) Copyright Example Systems 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Systems.";


/**
 * Constructor for the PropertyString
 */
protected PropertyString()
{
}

/**
 * Checks if two PropertyStrings are equal
 * @param   first   The first PropertyString to check
 * @param   second  The second PropertyString to check
 * @return  true if the String representations of the PropertyStrings return equal, false otherwise
 * @see  java.lang.Object#equals(java.lang.Object)
 */
public static boolean equal(PropertyString first, PropertyString second)
{
    // Covers both arguments being null as well as the same object.
    if (first == second)
    {
      return true;
    }
    if ((first == null) || (second == null))
   {
      return false;
   }
   // Instances of different subclasses with equal text compare equal.
   if (first.toString().equals(second.toString()))
   {
        return true;
    }
    else
    {
        return false;
   }
}

}
