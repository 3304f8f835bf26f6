package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Holds recognition definitions, one per locale string when entries go through addRecoDefinition.
 * setRecoDefinitions installs a vector as given, with no locale check.
 */
public class RecoDefinitions implements Serializable, Cloneable
{
  public static final String      sccsid                     = "@(#) com/ibm/telephony/directtalk/RecoDefinitions.java, Configuration, Park, updtIY51179 SID=1.4 modified 99/12/12 22:42:51 extracted 04/01/14 20:01:51";
  public static final String      copyright                  = "Licensed Materials - Property of IBM "
                                                               + "5648-A79 "
                                                               + "(C) Copyright IBM Corp. 1998, 2001 "
                                                               + "All Rights Reserved. "
                                                               + "US Government Users Restricted Rights - "
                                                               + "Use, duplication or disclosure restricted by "
                                                               + "GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Fixed so serialized instances stay readable across builds. Changing it makes existing
   * serialized data fail to deserialize.
   */
  static final long               serialVersionUID           = 7340066917112917343L;

  private Vector                  recoDefinitions;

  /**
   * The default constructor
   */
  public RecoDefinitions()
  {
    super();
    // The initial capacity of 5 is only a sizing hint; the vector grows as entries are added.
    recoDefinitions = new Vector(5);
  }

  /**
   * This method adds a recognition definition to the vector if the locale
   * doesn't already exist
   * 
   * @param recoDefinition - The RecoDefinition to add
   * @exception IllegalArgumentException
   */
  public void addRecoDefinition(final RecoDefinition recoDefinition) throws IllegalArgumentException
  {
    // Locales are compared with String.equals, so "en_US" and "en_us" count as different. On a
    // clash nothing is added and the list is unchanged.
    for (int i = 0; i < recoDefinitions.size(); i++)
    {
      RecoDefinition defn = (RecoDefinition)recoDefinitions.elementAt(i);
      if (defn.getLocale().equals((recoDefinition).getLocale()))
      {
        throw new IllegalArgumentException(
            "RecoDefinitions already contains this locale");
      }
    }
    recoDefinitions.addElement(recoDefinition);
  }
  /**
   * This method returns a copy of this object holding a copy of the vector
   * 
   * @return Object
   */
  public Object clone()
  {
    RecoDefinitions recoDef = new RecoDefinitions();
    // Vector.clone copies the list but not its elements. Adding to or removing from the copy
    // leaves this object alone, but both share the same RecoDefinition instances.
    recoDef.setRecoDefinitions((Vector)recoDefinitions.clone());
    return (Object)recoDef;
  }
  /**
   * This method checks if the vector contains a given RecoDefinition
   * 
   * @return boolean true if contained, else false
   */
  public boolean contains(final RecoDefinition recoDefinition)
  {
    // Matches with RecoDefinition.equals, not by locale.
    return recoDefinitions.contains(recoDefinition);
  }
  /**
   * This method returns a boolean indicating whether the two objects contain
   * the same data
   * 
   * @param obj - The object to compare with
   * 
   * @return boolean - True if contains the same data
   */
  public boolean equals(final Object obj)
  {
    if (obj == null)
    {
      return false;
    }
    boolean result = true;
    RecoDefinitions recoDefs = (RecoDefinitions)obj;
    //Quick test of size
    RecoDefinition[] rds = recoDefs.getRecoDefinitions();
    // Equal sizes plus each of our entries being found in the other make the result true. Order
    // does not matter.
    if (rds.length != recoDefinitions.size())
    {
      return false;
    }
    Enumeration recoDefEnum = recoDefinitions.elements();
    while (recoDefEnum.hasMoreElements())
    {
      RecoDefinition definition = (RecoDefinition)recoDefEnum.nextElement();
      if (recoDefs.contains(definition) == false)
      {
        return false;
      }
    }
    return result;
  }

  /**
   * This method returns the RecoDefinition's as an array
   * 
   * @return RecoDefinition[]
   */
  public RecoDefinition[] getRecoDefinitions()
  {
    // A fresh array each call, so writing into it does not alter this object. The elements
    // themselves are shared.
    RecoDefinition[] list = new RecoDefinition[recoDefinitions.size()];
    recoDefinitions.copyInto(list);
    return list;
  }

  /**
   * This method gets the recognition type string for the locale (if it exists).
   * 
   * @param locale the locale to try
   * @return the found recognition type, or null if none found
   */
  public String getRecoType(String locale)
  {
    // Tries progressively shorter locales until one matches. For example, "en_US_var" tries
    // "en_US_var", then "en_US", then "en", then "". A 4-character "en_U" skips the 5-character
    // step. A null locale throws NullPointerException here. Null is returned when even "" finds no
    // entry.
    String recoType = null;
    int size = recoDefinitions.size();
    int localeLength = locale.length();
    int lengthToTry = localeLength;

    while (true)
    {
      //Try each recognition definition
      for (int i = 0; i < size; i++)
      {
        RecoDefinition recoDef = (RecoDefinition)recoDefinitions.elementAt(i);
        String checkLocale = recoDef.getLocale();
        if (checkLocale.equals(locale))
        {
          recoType = recoDef.getRecoType();
          return recoType; //Got an answer
        }
      }

      // Each pass scans every definition before the locale is shortened, so an exact match always
      // wins over a prefix.
      if (lengthToTry > 5)
      {
        //Only 5 characters or less then try
        lengthToTry = 5;
        locale = locale.substring(0, lengthToTry);
      }
      else if (lengthToTry > 2)
      {
        //Only 2 characters or less then try
        lengthToTry = 2;
        locale = locale.substring(0, lengthToTry);
      }
      else if (lengthToTry > 0)
      {
        //Only zero characters then try
        lengthToTry = 0;
        // An entry whose locale is the empty string is therefore the last candidate for any
        // locale.
        locale = "";
      }
      else
      {
        break;
        //out of valid combinations
      }
    }

    return recoType;
  }

  /**
   * This method returns a boolean indicating whether this RecoDefinitions is an
   * empty set
   * 
   * @return boolean - true if empty false otherwise
   */
  public boolean isEmpty()
  {
    // The null test covers a null vector installed through setRecoDefinitions.
    return (recoDefinitions == null) || (recoDefinitions.isEmpty());
  }

  /**
   * This method returns true if the specified locale is mapped to a
   * recoDefinition
   * 
   * @param locale
   * @return true if mapped
   */
  public boolean isMapped(String locale)
  {
    boolean mapped = false;
    // Exact match only; there is none of the prefix fallback that getRecoType uses.
    for (int i = 0; i < recoDefinitions.size(); i++)
    {
      RecoDefinition recoDef = (RecoDefinition)recoDefinitions.elementAt(i);
      String checkLocale = recoDef.getLocale();
      if (checkLocale.equals(locale))
      {
        mapped = true;
      }
    }
    return mapped;
  }

  /**
   * This method removes the specified RecoDefinition if it is contained in the
   * vector
   * 
   * @param recoDefinition
   */
  public void removeRecoDefinition(final RecoDefinition recoDefinition)
  {
    Enumeration recoDefEnum = recoDefinitions.elements();
    while (recoDefEnum.hasMoreElements())
    {
      RecoDefinition definition = (RecoDefinition)recoDefEnum.nextElement();
      // Compares with RecoDefinition.equals rather than by locale.
      if (definition.equals(recoDefinition))
      {
        recoDefinitions.removeElement(definition);
      }
    }
  }

  /**
   * This method sets the RecoDefinitions to contain the specified vector of
   * RecoDefinition's
   * 
   * @param recognitionDefinitions - The vector of RecoDefinition's to set
   */
  public void setRecoDefinitions(final Vector recognitionDefinitions)
  {
    // Keeps the caller's vector itself. Later changes the caller makes to it show up here, and
    // null is accepted.
    recoDefinitions = recognitionDefinitions;
  }

  /**
   * This method provides a string representation of this object
   * 
   * @return String
   */
  public String toString()
  {
    // The listing comes from Vector.toString, which prints each element's toString.
    return "RecoDefinitions contains:\n" + recoDefinitions;
  }
}
