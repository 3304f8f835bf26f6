package com.ibm.telephony.beans.migrate;

/**
 * This exception class is thrown by other parts of a migrated primitive when
 * the conditions for invoking the 'action' method are not met.
 */

public class UserActionException extends java.lang.Exception
{
   public static final String sccsid =
         "@(#) com/ibm/telephony/beans/migrate/UserActionException.java, Beans, Park, updtIY51179 SID=1.2 modified 00/09/13 14:46:16 extracted 04/01/14 20:03:19";
   static final String copyright =
            "Licensed Materials - Property of Acme "
          + "5648-A79 (C) Copyright Acme Inc. 1998, 2001 "
          + "All Rights Reserved. "
          + "US Government Users Restricted Rights - Use, duplication or "
          + "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";
/**
 * Constructor for class UserActionException.
 */
public UserActionException()
{
   // UserAction throws this with no message. Its catch ignores the exception and relies on the
   // completion code recorded before the throw.
   super();
}
/**
 * Constructor for class UserActionException.
 */
public UserActionException(String s)
{
   super(s);
}
}
