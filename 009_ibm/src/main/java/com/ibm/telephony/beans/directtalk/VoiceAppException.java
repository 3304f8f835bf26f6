package com.ibm.telephony.beans.directtalk;

/**
* This is the VoiceAppException class.
* <p>
* Implements a voice application specific exception.
* <p>
* @see java.lang.Exception
*/
public class VoiceAppException extends Exception 
{
  /** Used by the application to identify the version of this file. */
  public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/VoiceAppException.java, Beans, Park, updtIY51179 SID=1.6 modified 98/06/19 15:10:41 extracted 04/01/14 20:02:40";
  
  /** Copyright statement. */
  public static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
  
  /**
  * VoiceAppException constructor method.
  * <p>
  * @see java.lang.Exception
  */
  public VoiceAppException()
  {
    // With no message, getMessage returns null.
    super();
  }
  
  /**
  * VoiceAppException constructor method with one string parameter.
  * <p>
  * @see java.lang.Exception
  * @param msg message to display
  */
  public VoiceAppException(String msg)
  {
    // msg becomes the value returned by getMessage. Null is accepted and is stored as given.
    super(msg);
  }
}
