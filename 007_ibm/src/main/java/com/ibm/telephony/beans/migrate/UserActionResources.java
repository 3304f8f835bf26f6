package com.ibm.telephony.beans.migrate;

import java.io.Serializable;
import java.util.ListResourceBundle;

/**
 * UserActionResources is a resource bundle holding the display names and
 * descriptions of the UserAction bean features.
 *
 */
public class UserActionResources
  extends ListResourceBundle
  implements Serializable
{
  /**
   * Derived from com/ibm/telephony/beans/migrate/UserActionResources.properties
   */
  public static final String sccsid = "@(#) Derived from com/ibm/telephony/beans/migrate/UserActionResources.properties, Beans, Park, updtIY51179 SID=1.2 modified 98/12/10 17:02:58 extracted 04/01/14 20:03:12";

  /**
   * Copyright message.
   */
  static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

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
    { "UserAction.name.displayName",                 "name" },
    { "UserAction.name.description",                 "The name of the acion to be invoked" },
    { "UserAction.getName.displayName",              "getName" },
    { "UserAction.getName.description",              "Get the name of the action to be invoked" },
    { "UserAction.setName.displayName",              "setName" },
    { "UserAction.setName.description",              "Set the name of the action to be invoked" },
    { "UserAction.setName.parameter1.displayName",   "name" },
    { "UserAction.setName.parameter1.description",   "The name of the action to be invoked" },

    { "UserAction.parameter1.displayName",                 "parameter1" },
    { "UserAction.parameter1.description",                 "The first parameter to be passed to the action" },
    { "UserAction.getParameter1.displayName",              "getParameter1" },
    { "UserAction.getParameter1.description",              "Get the first parameter to be passed to the action" },
    { "UserAction.setParameter1.displayName",              "setParameter1" },
    { "UserAction.setParameter1.description",              "Set the first parameter to be passed to the action" },
    { "UserAction.setParameter1.parameter1.displayName",   "parameter1" },
    { "UserAction.setParameter1.parameter1.description",   "The first parameter to be passed to the action" },

    { "UserAction.parameter2.displayName",                 "parameter2" },
    { "UserAction.parameter2.description",                 "The second parameter to be passed to the action" },
    { "UserAction.getParameter2.displayName",              "getParameter2" },
    { "UserAction.getParameter2.description",              "Get the second parameter to be passed to the action" },
    { "UserAction.setParameter2.displayName",              "setParameter2" },
    { "UserAction.setParameter2.description",              "Set the second parameter to be passed to the action" },
    { "UserAction.setParameter2.parameter1.displayName",   "parameter2" },
    { "UserAction.setParameter2.parameter1.description",   "The second parameter to be passed to the action" },

    { "UserAction.parameter3.displayName",                 "parameter3" },
    { "UserAction.parameter3.description",                 "The third parameter to be passed to the action" },
    { "UserAction.getParameter3.displayName",              "getParameter3" },
    { "UserAction.getParameter3.description",              "Get the third parameter to be passed to the action" },
    { "UserAction.setParameter3.displayName",              "setParameter3" },
    { "UserAction.setParameter3.description",              "Set the third parameter to be passed to the action" },
    { "UserAction.setParameter3.parameter1.displayName",   "parameter3" },
    { "UserAction.setParameter3.parameter1.description",   "The third parameter to be passed to the action" },

    { "UserAction.parameter4.displayName",                 "parameter4" },
    { "UserAction.parameter4.description",                 "The fourth parameter to be passed to the action" },
    { "UserAction.getParameter4.displayName",              "getParameter4" },
    { "UserAction.getParameter4.description",              "Get the fourth parameter to be passed to the action" },
    { "UserAction.setParameter4.displayName",              "setParameter4" },
    { "UserAction.setParameter4.description",              "Set the fourth parameter to be passed to the action" },
    { "UserAction.setParameter4.parameter1.displayName",   "parameter4" },
    { "UserAction.setParameter4.parameter1.description",   "The fourth parameter to be passed to the action" },

    { "UserAction.parameterType1.displayName",                 "parameterType1" },
    { "UserAction.parameterType1.description",                 "The type of the first parameter to be passed to the action" },
    { "UserAction.getParameterType1.displayName",              "getParameterType1" },
    { "UserAction.getParameterType1.description",              "Get the type of the first parameter to be passed to the action" },
    { "UserAction.setParameterType1.displayName",              "setParameterType1" },
    { "UserAction.setParameterType1.description",              "Set the type of the first parameter to be passed to the action" },
    { "UserAction.setParameterType1.parameter1.displayName",   "parameter1" },
    { "UserAction.setParameterType1.parameter1.description",   "The type of the first parameter to be passed to the action" },

    { "UserAction.parameterType2.displayName",                 "parameterType2" },
    { "UserAction.parameterType2.description",                 "The type of the second parameter to be passed to the action" },
    { "UserAction.getParameterType2.displayName",              "getParameterType2" },
    { "UserAction.getParameterType2.description",              "Get the type of the second parameter to be passed to the action" },
    { "UserAction.setParameterType2.displayName",              "setParameterType2" },
    { "UserAction.setParameterType2.description",              "Set the type of the second parameter to be passed to the action" },
    { "UserAction.setParameterType2.parameter1.displayName",   "parameter2" },
    { "UserAction.setParameterType2.parameter1.description",   "The type of the second parameter to be passed to the action" },

    { "UserAction.parameterType3.displayName",                 "parameterType3" },
    { "UserAction.parameterType3.description",                 "The type of the third parameter to be passed to the action" },
    { "UserAction.getParameterType3.displayName",              "getParameterType3" },
    { "UserAction.getParameterType3.description",              "Get the type of the third parameter to be passed to the action" },
    { "UserAction.setParameterType3.displayName",              "setParameterType3" },
    { "UserAction.setParameterType3.description",              "Set the type of the third parameter to be passed to the action" },
    { "UserAction.setParameterType3.parameter1.displayName",   "parameter3" },
    { "UserAction.setParameterType3.parameter1.description",   "The type of the third parameter to be passed to the action" },

    { "UserAction.parameterType4.displayName",                 "parameterType4" },
    { "UserAction.parameterType4.description",                 "The type of the fourth parameter to be passed to the action" },
    { "UserAction.getParameterType4.displayName",              "getParameterType4" },
    { "UserAction.getParameterType4.description",              "Get the type of the fourth parameter to be passed to the action" },
    { "UserAction.setParameterType4.displayName",              "setParameterType4" },
    { "UserAction.setParameterType4.description",              "Set the type of the fourth parameter to be passed to the action" },
    { "UserAction.setParameterType4.parameter1.displayName",   "parameter4" },
    { "UserAction.setParameterType4.parameter1.description",   "The type of the fourth parameter to be passed to the action" },

    { "UserAction.newInputVariable.displayName",                 "newInputVariable" },
    { "UserAction.newInputVariable.description",                 "A new UserActionVariable to be added to the input variables" },
    { "UserAction.getNewInputVariable.displayName",              "getNewInputVariable" },
    { "UserAction.getNewInputVariable.description",              "Get the new UserActionVariable to be added to the input variables" },
    { "UserAction.setNewInputVariable.displayName",              "setNewInputVariable" },
    { "UserAction.setNewInputVariable.description",              "Set the new UserActionVariable to be added to the input variables" },
    { "UserAction.setNewInputVariable.parameter1.displayName",   "newInputVariable" },
    { "UserAction.setNewInputVariable.parameter1.description",   "new UserActionVariable to be added to the input variables" },

    { "UserAction.newOutputVariable.displayName",                 "newOutputVariable" },
    { "UserAction.newOutputVariable.description",                 "A new UserActionVariable to be added to the output variables" },
    { "UserAction.getNewOutputVariable.displayName",              "getNewOutputVariable" },
    { "UserAction.getNewOutputVariable.description",              "Get the new UserActionVariable to be added to the output variables" },
    { "UserAction.setNewOutputVariable.displayName",              "setNewOutputVariable" },
    { "UserAction.setNewOutputVariable.description",              "Set the new UserActionVariable to be added to the output variables" },
    { "UserAction.setNewOutputVariable.parameter1.displayName",   "newOutputVariable" },
    { "UserAction.setNewOutputVariable.parameter1.description",   "new UserActionVariable to be added to the output variables" },

    { "UserAction.newInOutVariable.displayName",                 "newInOutVariable" },
    { "UserAction.newInOutVariable.description",                 "A new UserActionVariable to be added to the inOut variables" },
    { "UserAction.getNewInOutVariable.displayName",              "getNewInOutVariable" },
    { "UserAction.getNewInOutVariable.description",              "Get the new UserActionVariable to be added to the inOut variables" },
    { "UserAction.setNewInOutVariable.displayName",              "setNewInOutVariable" },
    { "UserAction.setNewInOutVariable.description",              "Set the new UserActionVariable to be added to the inOut variables" },
    { "UserAction.setNewInOutVariable.parameter1.displayName",   "newInOutVariable" },
    { "UserAction.setNewInOutVariable.parameter1.description",   "new UserActionVariable to be added to the inOut variables" },

    { "UserAction.returnCode.displayName",                 "returnCode" },
    { "UserAction.returnCode.description",                 "The return code from the action" },
    { "UserAction.getReturnCode.displayName",              "getReturnCode" },
    { "UserAction.getReturnCode.description",              "Get the return code returned by the action" },

    { "UserAction.action.displayName",                 "action" },
    { "UserAction.action.description",                 "Invoke the action" },
    { "UserAction.action.parameter1.displayName",      "event" },
    { "UserAction.action.parameter1.description",      "ActionStatusEvent which triggers this action method" }
  };

}
