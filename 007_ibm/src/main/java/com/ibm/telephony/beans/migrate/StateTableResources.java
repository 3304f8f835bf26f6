/*
 * Supplies English display names and descriptions for the state-table bean's properties, methods
 * and method arguments as a list resource bundle. Each key is built as
 * StateTable.<member>.displayName or StateTable.<member>.description, and method arguments add a
 * segment naming the argument before that suffix. ListResourceBundle builds its key table from the
 * pairs that getContents returns, and callers then fetch the text with getString(key).
 */
package com.ibm.telephony.beans.migrate;

import java.io.Serializable;
import java.util.ListResourceBundle;

/**
 * Because it is a ListResourceBundle, ResourceBundle.getBundle can find it under this fully
 * qualified class name. A lookup of a key that is not in the table throws MissingResourceException
 * and does not return null.
 */
public class StateTableResources extends ListResourceBundle
                                 implements Serializable
{

   /**
    * Package-private notice text kept as a constant; nothing in this class reads it.
    */
   static final String copyright =
         "Licensed Materials - Property of Acme "
       + "5648-A79 (C) Copyright Acme Inc. 1998, 2001 "
       + "All Rights Reserved. "
       + "US Government Users Restricted Rights - Use, duplication or "
       + "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

   /**
    * ListResourceBundle calls this when it first needs its lookup table and turns the rows into a
    * key-to-value map.
    */
   public Object[][] getContents()
   {
      // Hands back the shared static array itself, not a copy, so every call returns the same
      // object.
      return contents;
   }

   /**
    * Each row is a {key, value} pair of Strings, which getString needs. The getParameters index
    * argument uses the segment parameter1. setParameters has three separate sets of argument
    * entries, under parameters, parameter and index.
    */
   static final Object [][] contents = {
      {"StateTable.name.displayName","name"},
      {"StateTable.name.description","The name of the state table to be invoked"},
      {"StateTable.getName.displayName","getName"},
      {"StateTable.getName.description","Get the name of the state table to be invoked"},
      {"StateTable.setName.displayName","setName"},
      {"StateTable.setName.description","Set the name of the state table to be invoked"},
      {"StateTable.setName.parameter1.displayName","name"},
      {"StateTable.setName.parameter1.description","The name of the state table to be invoked"},
      {"StateTable.entryPoint.displayName","entryPoint"},
      {"StateTable.entryPoint.description","The entryPoint to be called in the state table"},
      {"StateTable.getEntryPoint.displayName","getEntryPoint"},
      {"StateTable.getEntryPoint.description","Get the entryPoint to be called in the state table"},
      {"StateTable.setEntryPoint.displayName","setEntryPoint"},
      {"StateTable.setEntryPoint.description","Set the entryPoint to be called in the state table"},
      {"StateTable.setEntryPoint.parameter1.displayName","entryPoint"},
      {"StateTable.setEntryPoint.parameter1.description","The entryPoint to be called in the state table"},
      {"StateTable.parameters.displayName","parameters"},
      {"StateTable.parameters.description","The parameters to be passed to the state table"},
      {"StateTable.getParameters.displayName","getParameters"},
      {"StateTable.getParameters.description","Get the parameter(s) to be passed to the state table"},
      {"StateTable.setParameters.displayName","setParameters"},
      {"StateTable.setParameters.description","Set the parameter(s) to be passed to the state table"},
      {"StateTable.setParameters.parameters.displayName","parameters"},
      {"StateTable.setParameters.parameters.description","The parameters to be passed to the state table"},
      {"StateTable.getParameters.parameter1.displayName","index"},
      {"StateTable.getParameters.parameter1.description","The index of the state table parameter to be returned"},
      {"StateTable.setParameters.parameter.displayName","parameter"},
      {"StateTable.setParameters.parameter.description","The state table parameter to be set at the specified index"},
      {"StateTable.setParameters.index.displayName","index"},
      {"StateTable.setParameters.index.description","The index of the state table parameter to be set"},
      {"StateTable.returnCode.displayName","returnCode"},
      {"StateTable.returnCode.description","The return code from the state table"},
      {"StateTable.getReturnCode.displayName","getReturnCode"},
      {"StateTable.getReturnCode.description","Get the returnCode returned by the state table"},
      {"StateTable.action.displayName","action"},
      {"StateTable.action.description","Invoke the state table"},
      {"StateTable.action.parameter1.displayName","event"},
      {"StateTable.action.parameter1.description","ActionStatusEvent which triggers this action method"}
   };

   /**
    * Identification string kept as a public constant; nothing in this class reads it.
    */
   public static final String sccsid
      = "@(#) Derived from com/ibm/telephony/beans/migrate/StateTableResources.properties, Beans, Park, updtIY51179 SID=1.2 modified 98/12/14 10:56:44 extracted 04/01/14 20:03:14";

}
