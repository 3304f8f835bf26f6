package com.ibm.telephony.directtalk;

/**
 * This class implements an exception thrown by SessionHandler in the event
 * of an error.
 * 
 */

public class SessionHandlerException extends Exception
{
	/**
	 *	Copyright marker
	 */
	public static final String copyright = "Licensed Materials - Property of Example Holdings 5648-A79 (C) Copyright Example Holdings 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Holdings.";

	/**
	 *	Version information
	 */
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/SessionHandlerException.java, SessionHandler, Free, updtIY51400 SID=1.7 modified 00/01/27 17:09:47 extracted 04/02/11 22:32:08";

	/**
	 * Set only by the int constructor. The String constructor leaves it at 0, which is the same
	 * value as UNABLE_TO_LOAD_DLL.
	 */
	private int exceptionType;
	
	/**
    * An error occurred loading dtjnm01.dll from the DirectTalk directory<br>
	*/
	public static final int UNABLE_TO_LOAD_DLL = 0;

	/**
    * There was no response from DirectTalk<br>
	*/
	public static final int UNABLE_TO_CONTACT_DT = 1;
  
	/**
    * The file vsgbl.cfg in the DirectTalk directory could not be read<br>
	*/
	public static final int UNABLE_TO_READ_VSGBL = 2;

	/**
    * No default locale is specified for the node in configuration<br>
	*/
	public static final int NO_DEFAULT_LOCALE_SPECIFIED = 3;
    
  
	/**
	 * Indexed by the type constants above, so the order of the entries must match their values.
	 */
	private static final String[] descriptorStrings =  {
		 // 0
		"An error occurred loading dtjnm01.dll from the DirectTalk directory",
		 // 1
		"There was no response from DirectTalk",
		// 2
		"The file vsgbl.cfg in the DirectTalk directory could not be read",
		// 3
		"No default locale is specified for the node in configuration"
    };

	public SessionHandlerException(int index) 
	{
  		// An index outside 0 to 3 throws ArrayIndexOutOfBoundsException before the type is
  		// recorded.
  		super(descriptorStrings[index]);
		exceptionType = index;
	}
  
	public SessionHandlerException(String message)
	{
  		super(message);
	}

	public int getExceptionType()
	{
		return exceptionType;
	}

}
