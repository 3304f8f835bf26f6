package com.ibm.telephony.beans.migrate;

import java.io.Serializable;
import java.util.ListResourceBundle;

/**
 * UserActionVariableResources is a resource bundle for UserActionVariableBeanInfo.
 *
 */
public class UserActionVariableResources
  extends ListResourceBundle
  implements Serializable
{
  /**
   * Derived from com/ibm/telephony/beans/migrate/UserActionVariableResources.properties
   */
  public static final String sccsid = "@(#) Derived from com/ibm/telephony/beans/migrate/UserActionVariableResources.properties, Beans, Park, updtIY51179 SID=1.2 modified 98/12/10 17:03:03 extracted 04/01/14 20:03:12";

  /**
   * Copyright message.
   */
  static final String copyright="Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
   * getContents
   *
   */
  public Object[][] getContents() { return contents; }
  
  /**
   * contents
   *
   */
  static final Object[][] contents =
  {
    { "UserActionVariable.variableName.displayName",              "variableName" },
    { "UserActionVariable.variableName.description",              "The name of the system variable" },
    { "UserActionVariable.getVariableName.displayName",           "getVariableName" },
    { "UserActionVariable.getVariableName.description",           "Get the name of the system variable" },
    { "UserActionVariable.setVariableName.displayName",           "setVariableName" },
    { "UserActionVariable.setVariableName.description",           "Set the name of the system variable" },
    { "UserActionVariable.setVariableName.parameter1.displayName","variableName" },
    { "UserActionVariable.setVariableName.parameter1.description","The name of the system variable" },

    { "UserActionVariable.value.displayName",                 "value" },
    { "UserActionVariable.value.description",                 "The value of the system variable returned by retrieveVariable" },
    { "UserActionVariable.getValue.displayName",              "getValue" },
    { "UserActionVariable.getValue.description",              "Get the value of the system variable as returned by retrieveVariable" },
    { "UserActionVariable.setValue.displayName",              "setValue" },
    { "UserActionVariable.setValue.description",              "Set the value of the system variable" },
    { "UserActionVariable.setValue.parameter1.displayName",   "value" },
    { "UserActionVariable.setValue.parameter1.description",   "The value to be set in the system variable" }
  };

}
