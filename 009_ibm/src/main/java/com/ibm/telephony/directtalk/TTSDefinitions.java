/*
 * Keeps a list of TTSDefinition entries and resolves a locale to a TTS type. addTTSDefinition
 * refuses a second entry for the same locale. getTTSType falls back from the full locale to its
 * first five characters, then its first two, then the empty default locale, while isMapped accepts
 * only an exact locale. Two collections are equal when their sizes match and each entry here is
 * contained in the other. clone copies the list but shares its entries.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

public class TTSDefinitions implements Serializable, Cloneable
{
  public static final String sccsid =
    "@(#) com/ibm/telephony/directtalk/TTSDefinitions.java, " +
    "Configuration, Park, updtIY51179 SID=1.4 modified 99/12/12 22:42:52 extracted 04/01/14 20:01:52";

  public static final String copyright =
    "Licensed Materials - Property of IBM " +
    "5648-A79 " +
    "(C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure " +
    "restricted by GSA ADP Schedule Contract " +
    "with IBM Corp.";

  /**
   * Fixed, so the serialized form does not depend on the value Java would otherwise compute from
   * the class structure.
   */
  static final long serialVersionUID = 8570210639227357394L;

  private Vector ttsDefinitions = new Vector(5);

  public TTSDefinitions()
    {
      super();
    }

  public void addTTSDefinition(TTSDefinition ttsDef)
    throws IllegalArgumentException
    {
      // first check for an attempt to add a locale that already exists
      
      for (int i = 0; i < ttsDefinitions.size(); i++)
        {
          TTSDefinition exists = (TTSDefinition)ttsDefinitions.elementAt(i);
       
          // Only the locale is compared, so an entry with the same locale but a different type is
          // still refused; ttsDef must be non-null.
          if ((exists.getLocale()).equals(ttsDef.getLocale()))
             throw new IllegalArgumentException("TTSDefinitions already contains this locale");
        }

      // no match, so now we can add it away!

      ttsDefinitions.addElement(ttsDef);
    }

  public Object clone()
    {
      TTSDefinitions TTSDefs = new TTSDefinitions();

      // Vector.clone copies the list but not its elements, so adding or removing entries in the
      // copy leaves this object unchanged while the TTSDefinition objects themselves are shared.
      TTSDefs.setTTSDefinitions((Vector)(ttsDefinitions.clone()));

      return TTSDefs;
    }
  
  public boolean contains(TTSDefinition ttsDef)
    {
      return ttsDefinitions.contains(ttsDef);
    }

  public boolean equals(Object o)
    {
      boolean result = true;

      if (o == null)
        result = false;

      else
        {
          TTSDefinitions compare = (TTSDefinitions)o;

          TTSDefinition exists[] = compare.getTTSDefinitions();

          // Sizes must match first; then each entry here is looked up in the other with
          // TTSDefinition.equals, which compares both locale and type.
          if (exists.length != ttsDefinitions.size())
            {
              result = false;
            }
          else
            {
              Enumeration enumeration = ttsDefinitions.elements();
              
              while (enumeration.hasMoreElements())
                {
                  TTSDefinition ttsDef = (TTSDefinition)enumeration.nextElement();
       
                  if (!compare.contains(ttsDef))
                    {
                      result = false;
                      break;
                    }
                }
            }
        }

      return result;
    }
  
  public TTSDefinition[] getTTSDefinitions()
    {
      // Returns a new array, so writing to it does not alter the stored list.
      TTSDefinition[] defs = new TTSDefinition[ttsDefinitions.size()];
      
      ttsDefinitions.copyInto(defs);

      return defs;
    }
  
  public String getTTSType(String locale)
    {
      String TTSType = null;

      int size = ttsDefinitions.size();
      // locale must be non-null. For "en_US_xyz" the loop tries "en_US_xyz", then "en_US", then
      // "en", then "", stopping at the first exact match and returning null if even the empty
      // default is absent. A four-character locale such as "en_U" skips the five-character step
      // and goes straight to "en".
      int locLen = locale.length();

      while (true)
        {
          boolean found = false;

          for (int i=0;i<size;i++)
            {
              
              TTSDefinition ttsDef = (TTSDefinition)ttsDefinitions.elementAt(i);

              if ((ttsDef.getLocale()).equals(locale))
                {
                  found = true;
                  TTSType = ttsDef.getTTSType();
                  break;
                }
            }

          if (found == true)
            break;
          else
            {
              // no match found. Try first 5 characters of locale.

              if (locLen > 5)
                {
                  locLen = 5;
                  locale = locale.substring(0, 5);
                }

              // no match found. Try first 2 characters of locale.

              else if (locLen > 2)
                {
                  locLen = 2;
                  locale = locale.substring(0, 2);
                }

              // no match found. Try the default mapping with an empty locale.

              else if (locLen > 0)
                {
                  locLen = 0;
                  locale = "";
                }

              // no match found, and so now we give up and return null.
              
              else
                break;
            }
        }

      return TTSType;
    }

  public boolean isEmpty()
    {
      // The null check covers a null Vector handed to setTTSDefinitions.
      return (ttsDefinitions == null || ttsDefinitions.isEmpty());
    }

  public boolean isMapped(String translatedLocale)
    {
      boolean found = false;

      for (int i = 0; i < ttsDefinitions.size(); i++)
        {
          TTSDefinition ttsDef = (TTSDefinition)ttsDefinitions.elementAt(i);

          // Unlike getTTSType, there is no fallback to shorter locales or to the default entry.
          if ((ttsDef.getLocale()).equals(translatedLocale))
            {
              found = true;
            }
        }

      return found;
    }

  public void removeTTSDefinition(TTSDefinition ttsDef)
    {
      Enumeration enumeration = ttsDefinitions.elements();
      
      while (enumeration.hasMoreElements())
        {
          TTSDefinition ttsDefTemp = (TTSDefinition)enumeration.nextElement();
       
          // Matching uses TTSDefinition.equals, so both locale and type must agree for an entry to
          // be removed.
          if (ttsDefTemp.equals(ttsDef))
            ttsDefinitions.removeElement(ttsDefTemp);
        }
    }

  public void setTTSDefinitions(Vector newDefs)
    {
      // The Vector is stored as given, without copying and without the duplicate-locale check of
      // addTTSDefinition.
      ttsDefinitions = newDefs;
    }
  
  public String toString()
    {
      return("TTSDefinitions contains:\n" + ttsDefinitions);
    }
}
