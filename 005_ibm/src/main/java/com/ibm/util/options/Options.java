package com.ibm.util.options;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class represents a hashtable storing various options and operations
 * on the keys of the hash table.
 *
 */

public class Options extends Hashtable
{
  // Class level constants
  public static final String COPYRIGHT   = "Copyright (C) International Business Machines Corporation 1997 - 1998. All rights reserved.";
  public static final String VERSION     = "Version=1.0 Date=27/Aug/1997";

  // Constructor (None Required)

  // Get methods
  /**
   * Returns the boolean value of the specified key.  Specified keys
   * must be registered using the registerFlag method or an IllegalArgumentException is thrown.
   *
   * @param key  The specified key.
   * @exception java.lang.IllegalArgumentException Thrown if the specified key is not registered.
   * @return  The boolean value of the option.
   */
  public boolean getFlag(String key)
    throws java.lang.IllegalArgumentException
  {
    Object object;
    boolean flag = false;

    // Keys are lowercased both on registration and on lookup, so option names are
    // case-insensitive. A null key throws NullPointerException.
    object = get(key.toLowerCase());

    if (object == null)
      throw new IllegalArgumentException("Unregistered Option");

    if (object instanceof Boolean)
    {
      flag = ((Boolean)object).booleanValue();
    }
    else
    {
      throw new IllegalArgumentException("Bad Option Type");
    }

    return(flag);
  }

  public String getString(String key)
    throws java.lang.IllegalArgumentException
  {
    Object object;
    String stringValue = null;

    object = get(key.toLowerCase());  //Lookup name in table

    if (object == null)
      throw new IllegalArgumentException("Unregistered Option");

    if (object instanceof String)
      stringValue = (String)object;
    else
      throw new IllegalArgumentException("Bad Option Type");

    return(stringValue);
  }

  //Detects if the Character Array is an Option String i.e. begins with "-",
  //or with "/" where "/" is not the file separator
  protected boolean isOption(char[] argument)
  {
    boolean isOption = false;

    // An empty argument string has no element 0, so it is treated as a non-option value.
    if (argument.length == 0)
      return(false);
    switch (argument[0])
    {
      case '-':
        isOption = true;
        break;

      case '/':
       // Where the file separator is "/", a leading "/" marks a path, so only "-" starts an
       // option.
       if (System.getProperty("file.separator").equals("/"))
          isOption = false;
        else
          isOption = true;
        break;

      default:
        isOption = false;
    }

    return(isOption);
  }


  /**
   * Parsing writes into this table, so a second call starts from the parsed values rather than the
   * registered defaults.
   */
  public String[] parseForOptions(String[] arguments)
    throws OptionException
  {
    Vector emptyOptions = new Vector();

    for (int i = 0; i < arguments.length; i++)
    {
      char [] argument = arguments[i].toCharArray();  //Convert element to Char Array
      int    counter  = 0;                            //Position of the ':' separator, or the length if there is none
      String    key      = null;
      String   value    = null;
      Object object   = null;

      if (isOption(argument) == true)  //If the user has supplied a '/' or '-' then we Know that this is an option
      {
        // counter stops at the first ':' or at the length. For "-run:timer" it is 4, which gives
        // key "run" and value "timer".
        while ((counter < argument.length) && argument[counter] != ':')
        {
          counter++;
        }//count the number of characters before the ':' i.e. -run:timer
        key = new String(argument, 1, counter-1).toLowerCase();

        //Look up the registered option.
        if ((object = get(key)) == null)
          throw new OptionException(OptionException.PARSE_BAD_OPTION, i+1, arguments[i]);

        if (object instanceof Boolean)  //If the user has used a flag so we add the flag to the Table
        {
          boolean flag;

          //Toggle the flag.
          flag = (((Boolean)object).booleanValue() == true ? false : true);
          put(key, new Boolean(flag));  //Put the new updated Flag back into the hash Table.

        }
        else
        {
          // Extract the String value for the non-boolean option.
         if ((counter < argument.length) && (argument[counter] == ':'))
         {
           if (counter == argument.length - 1)
           {
             value = "";
           }
           else
           {

             value = new String(argument, counter+1, argument.length-counter-1);
           }
          }
          else
          {
            // Without ':', the next argument is consumed as the value, even if it starts with '-'
            // or '/'.
            if (++i >= arguments.length)
              throw new OptionException(OptionException.PARSE_MISSING_VALUE, i-1, arguments[i-1]);
            value = arguments[i];
          }
          //Store the string value in the hashtable.
          put(key, value);
        }
      }
      else
      {
        emptyOptions.addElement(arguments[i]);
      }
    }

    // Non-option arguments come back in their original order, and the caller's array is not
    // changed.
    arguments = new String[emptyOptions.size()];
    emptyOptions.copyInto(arguments);
    return(arguments);

  }  public void registerFlag(String key, boolean flag)
  {
    put(key.toLowerCase(), new Boolean(flag));
  }

  public void registerString(String key, String defaultValue)
  {
    put(key.toLowerCase(), defaultValue);
  }


}
