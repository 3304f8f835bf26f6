package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.MessageCatalogue;
import com.ibm.hursley.devtools.NLSServices;

import java.util.MissingResourceException;

/**
 * A utility for testing messages: it looks up a message and its help text
 * in the DTJMessages catalogue and displays them.
 */
public class MessageTester 
{
  public final static String sccsid ="@(#) com/ibm/telephony/directtalk/MessageTester.java, utils, Park, updtIY51179 SID=1.1 modified 00/02/02 18:24:46 extracted 04/01/14 20:01:32";
  public final static String copyright =
   "Licensed Materials - Property of Acme Telephony 5648-A79 (C) Copyright Acme Telephony 1998, 2001 " +
   "All Rights Reserved. " +
   "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
   "by GSA ADP Schedule Contract with Acme Telephony.";
  
  private static final int RC_OK = 0;
	private static final int RC_WARNING = 4;
	private static final int RC_ERROR = 8;
	
  /**
   * Message catalogue. We'll use the standard DTJMessages file
   */
  private static MessageCatalogue messageCatalogue = null;
      
  /**
   * Main entry point. Gets the message with the given ID from the DTJMessages catalogue and
   * displays it on System.out, together with <messageId>_help if found. Exits with
   * RC_OK if the message was found, RC_WARNING if not and RC_ERROR on bad usage.
   */
  public static void main(String[] args)
  {
    // Exit codes: RC_OK (0) when the message is found, RC_WARNING (4) when it is not, RC_ERROR (8)
    // on bad usage.
    int rc = RC_OK;
    
    // Exactly one argument, the message ID, is expected.
    if(args.length!=1)
    {
    	System.out.println("Usage: java com.ibm.telephony.directtalk.MessageTester <message ID>");
			// Exits before args[0] is read, so a missing argument never reaches the lookup.
			System.exit(RC_ERROR); 
    }

    // Let's try to get the message catalogue...
    String basename = "com.ibm.telephony.directtalk.DTJMessages";
    try
    {
      messageCatalogue = NLSServices.getMessageCatalogue(basename);
    }
    catch (MissingResourceException e)
    {
      System.out.println("MissingResourceException: " + e.getMessage());
      System.exit(RC_ERROR);
    }
    
    // Get the message ID
    String messageId = args[0];
      
    // Message & help text...
		String msg = null;
		String hlp = null;
		
		// Get message and help (null if none)
		try
		{
			// The message is looked up before its help text. If only the help lookup throws, the
			// message is kept and just the help is shown as unavailable.
			msg = messageCatalogue.getMessage(messageId);
			hlp = messageCatalogue.getMessage(messageId + "_help");
		}
		catch (MissingResourceException mre)
		{
		}

			// Display messages
      System.out.println("");
			// A null message covers both a lookup that returned null and one that threw
			// MissingResourceException.
			if(msg==null)
			{
				System.out.println("Message " + messageId + " was not found");
				rc = RC_WARNING;
			}else
			{
				System.out.println("Message " + messageId + ":");
				System.out.println(msg);
				System.out.println("");
				System.out.println("Help:");
				if (hlp==null)
				{
					System.out.println("No help is available for this message");
				}else
				{
					System.out.println(hlp);
				}
				rc = RC_OK;
			}
    
    // The return code is always passed out through System.exit, so callers can test it.
    System.exit(rc);
    
  }  

}
