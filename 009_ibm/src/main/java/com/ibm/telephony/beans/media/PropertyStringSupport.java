package com.ibm.telephony.beans.media;

import java.beans.Beans;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * PropertyStringSupport implements methods to deal with selections (defined
 * by the finite set of property values that returned from the propertyEditor)
 * to populate the drop down list for property editors or to validate the
 * input selected for the property. It is an internal support
 * class for property editors of properties that has a finite set of values.
 *
 * See: java.beans.PropertyEditor
 *
 */

public class PropertyStringSupport implements Serializable
{
  static final String copyright = "Licensed Materials - Property of Example Corp. 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  // sccsid variable:
  public static final String sccsid="@(#) com/ibm/telephony/beans/media/PropertyStringSupport.java, MediaBeans, Park, updtIY51179 SID=1.3 modified 98/08/06 15:09:15 extracted 04/01/14 20:04:13";

  //
  // private member variables.
  //
  private transient Hashtable set = null;
  /**
   * Both fields are transient. A deserialized instance therefore has no table and isDesignTime
   * false, and acts as the run time: every value validates and no selections are offered.
   */
  private transient boolean isDesignTime;

  /**
   * PropertyStringSupport constructor. Calls createTable to populate its internal data structure
   * with data extracted from the resource file using baseName.
   *
   */

  public PropertyStringSupport(String baseName)
  {
    createTable(baseName);
  }

  /**
   * Validate returns whether string is a value in the set.
   * Outside design time every string is accepted.
   * @param val The string that is to be validated.
   * @return boolean true if string is a value in the set, false otherwise.
   *
   */

  public boolean validate(String val)
  {
    //
    // If we are not in the design time environment
    // we always return true because we are the run time
    // of the bean
    //
    if (!isDesignTime || set == null)
    {
      return true;
    }
    else
    {
      // Keys are the resource bundle keys plus the empty string added by createTable, so ""
      // validates whenever a table was loaded.
      return set.containsKey(val);
    }
  }

  /**
   * Return the allowed size of the table.
   * @return int number of elements in the data structure.
   *
   */
  public int allowedSize()
  {
    if ((isDesignTime==false) || (set == null))
    {
      return 0;
    }
    else
    {
      // The count includes the added empty entry: a bundle with three keys gives 4.
      return set.size();
    }
  }

  /**
   * Return all the keys of the data structure.
   * @return Enumeration object containing all the keys.
   *
   */

  public Enumeration allowedValues()
  {
    if (!isDesignTime || set == null)
    {
      return null;
    }
    else
    {
      // Hashtable keys come back in no particular order.
      return set.keys();
    }
  }

  /**
   * Returns a description of the key.
   * @return the description.
   * @param key look up string.
   *
   */
  public String getDescription(String key)
  {
    if (!isDesignTime || set == null)
    {
      return null;
    }
    else
    {
      // Returns null for a key that is not in the table.
      return (String)set.get(key);
    }
  }

  /**
   * Called during construction in order to create a hashtable to hold
   * property data for the PropertyEditor. The bname argument is the
   * base name of the resource bundle to load.
   * The file read from MUST have the following syntax:
   * key1=value1
   * key2=value2
   * keyN=valueN
   *
   */

  private void createTable(String bname)
  {
    MediaTypeTrace.E(this,"createTable");

    //
    // See if we can find the resource bundle for this
    // baseName. If we can then we load it into
    // a hashtable our key is the first item and the value
    // is the second item. If it is MissingResourceException
    // we trace the exception and then set the hashtable to
    // null. This will keep us from loading a corrupted hash
    // table.
    //

    isDesignTime = Beans.isDesignTime();
    // Design time is read once, at construction. A later Beans.setDesignTime call neither loads
    // nor drops the table.
    if(isDesignTime == false)
    {
      MediaTypeTrace.T(this,"Not design time");
    }
    else
    {
      set = new Hashtable();
      ResourceBundle res;
      try
      {
        res = ResourceBundle.getBundle(bname);
        Enumeration keys = res.getKeys();
        while (keys.hasMoreElements())
        {
          String key = (String)keys.nextElement();
          // getString throws ClassCastException for a value that is not a String, so every bundle
          // entry must be text. getKeys also returns keys inherited from parent bundles.
          set.put(key,res.getString(key));
        }
        // empty entry for properties with no value
        set.put("","");
      } catch (MissingResourceException e)
      {
        System.err.println("Cannot locate property resource files for " +
                            bname );
        MediaTypeTrace.T(this,"MissingResourceException: can't find resource files for " + bname);
        // The table is dropped rather than left partly filled, and allowedSize then reports 0.
        set = null;
      }
    }
    MediaTypeTrace.X(this,"createTable");
  }

}
