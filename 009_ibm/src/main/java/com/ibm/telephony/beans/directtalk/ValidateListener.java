/*
 * Declares the validate callback, which receives a ValidateEvent and may throw ValidateException;
 * extending EventListener marks it as a JavaBeans listener type.
 */
package com.ibm.telephony.beans.directtalk;

import java.util.EventListener;

public interface ValidateListener extends EventListener
{
  final static String sccsid = "@(#) com/ibm/telephony/beans/directtalk/ValidateListener.java, Beans, Park, updtIY51179 SID=1.6 modified 98/06/19 15:10:30 extracted 04/01/14 20:02:47";
  final static String copyright = "Licensed Materials - Property of Example "
                                  + "5648-A79 "
                                  + "(C) Copyright Example Corp. 1998, 2001 "
                                  + "All Rights Reserved. "
                                  + "US Government Users Restricted Rights - "
                                  + "Use, duplication or disclosure "
                                  + "restricted by GSA ADP Schedule "
                                  + "Contract with Example Corp.";

  /**
   * Because ValidateException is checked, any code that calls validate must catch or declare it,
   * and an implementation may end the call by throwing it instead of returning.
   */
  public abstract void validate (ValidateEvent evt)
  throws ValidateException;
}
