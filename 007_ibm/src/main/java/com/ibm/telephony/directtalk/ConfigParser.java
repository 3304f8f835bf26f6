package com.ibm.telephony.directtalk;

import java.io.IOException;
import java.util.Hashtable;

/**
 *
 * This class parses a standard string of the form:
 * "key=val, key=val, ..."
 * To form a hashtable of key/val pairs.
 *
 */
public class ConfigParser 
{
  public static final String sccsid =
    "@(#) com/ibm/telephony/directtalk/ConfigParser.java, "
    + "DTSim, Park, updtIY51179 SID=1.3 modified 01/11/15 15:13:56 "
    + "extracted 04/01/14 20:10:43"; 
  public static final String copyright = "Licensed Materials - " + 
       "Property of IBM 5648-A79 " + "(C) Copyright IBM Corp. 1998, 2001 " +
       "All Rights Reserved. US Government Users Restricted Rights - " +
       "Use, duplication or disclosure restricted by "+
    "GSA ADP Schedule Contract with IBM Corp."; 

  private static final boolean debug = false;

  public ConfigParser()
  {
  }

  /**
   * Parse a "key=val, key=val, ..." string into a hashtable.
   *
   * @param pi         The plugin used for tracing, may be null.
   * @param initString The string to parse.
   * @param lowerKeys  True if the keys should be stored in lower case.
   * @return The table of key/value pairs.
   * @exception PlugInException If the string cannot be parsed.
   */
  public static Hashtable parse(PlugIn pi, String initString, boolean lowerKeys)
    throws PlugInException
  {
    Hashtable table = new Hashtable();
    String key = null; // Current Key
    String value = null; // Current value
    KVLex lex = null;

    // Ensure that if initString is empty -- we return
    // results.
    if (initString == null) return table;
    else if (initString.length() == 0) return table;

    // State indicates the current part of the string we are parsing:
    // 0 -- we expect a key
    // 1 -- we expect an equal sign
    // 2 -- we expect the value
    // 3 -- we expect the end of the current key/value pair (a comma or EOF)
    int state = 0;
    int tok;

    try
    {
      lex = new KVLex(initString);

      while ( true )
      {
        tok = lex.getToken();

        // Break condition is when we reach EOF between key/value pairs
        if ( tok == -1 && ((state == 0) || (state == 3)) ) break;

        switch (tok)
        {
          case -3 :
            // Bad quoting
            throwPlugInException(pi, 3,
                "Bad quoting in line: " + initString);

          case -2 :
            // Word could be allowed for keys or after an equal sign
            if (state == 0)
            {
              key = lex.strVal;
            }
            else if (state == 2)
            {
              value = lex.strVal;
              if (lowerKeys)
                table.put(key.toLowerCase(), value);
              else
                table.put(key, value);
              key = null;
              value = null;
            }
            else
            {
              throwPlugInException(pi, 3,
                "Unexpected word: " + lex.strVal);
            }
            state++;
            break;

          case '=' :
            // Next word expected to be a value
            if (state != 1)
            {
              throwPlugInException(pi, 3,
                "Misplaced equal sign in line: "+initString);
            }
            state++;
            break;

          case ',' :

            // Comma indicates the end of something
            if (state != 3)
            {
              throwPlugInException(pi, 3,
                  "Misplaced comma in line: "+initString);
            }
            state = 0;
            break;

          case -1 :
            // End of line: only sensible between key/value pairs
            if ((state != 0) && (state != 3))
            {
              throwPlugInException(pi, 3,
                  "Unexpected end-of-line: "+initString);
            }
            break;

          default:
            break;
        }

      }
    }
    catch ( IOException e )
    {
      throwPlugInException(pi, 3,
                           "Error parsing initString: " + initString );
    }
    return table;
  }

  /**
   * Trace and throw a PlugInException.
   *
   * @param pi         The plugin
   * @param severity   The error severity.
   * @param message    The message.
   * @exception PlugInException Always thrown.
   */
  public static void throwPlugInException(final PlugIn pi,
                                          int severity,
                                          String message)
    throws PlugInException
  {
    if (( pi != null ) && pi.isTracing())
      pi.traceInfo(0,
                   "Throwing PlugInException: "+severity+": "+message);

    throw new PlugInException(severity,message);
  }

}
