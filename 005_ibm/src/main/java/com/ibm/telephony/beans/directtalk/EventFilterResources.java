/*
 * Default English text for the EventFilter bean, held as a ListResourceBundle. EventFilterBeanInfo
 * resolves the displayName and description keys through BeanInfoSupport. The customizer reads the
 * label and button keys directly.
 */
package com.ibm.telephony.beans.directtalk;

import java.util.ListResourceBundle;

public class EventFilterResources extends ListResourceBundle
   implements java.io.Serializable
{
   // Identifier string
   public static final String sccsid =
      "@(#) Derived from com/ibm/telephony/beans/directtalk/EventFilterResources.properties, Beans, Free, updtIY51400 SID=1.3 modified 00/02/18 14:45:08 extracted 04/02/11 22:33:25";
   static final String copyright =
      "Licensed Materials - Property of Sample Vendor 5648-A79 (C) Copyright Sample Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

   /**
    * Keys follow the pattern bean.member.displayName or bean.member.description, with parameterN
    * entries for method arguments. The done and failed parameter keys use "EventFilter.done" and
    * "EventFilter.failed", while the method descriptors use "doneMethod" and "failedMethod". The
    * last three entries are the customizer's Deselect All button, list label and Select All button
    * text.
    */
   static final Object contents[][] =
   {
      { "EventFilter.filteredCodes.displayName", "filteredCodes" },
      { "EventFilter.filteredCodes.description", "Array of completion codes to be filtered" },

      { "EventFilter.resultingConnectionItem.displayName", "resultingConnectionItem" },
      { "EventFilter.resultingConnectionItem.description", "The connection to the telephony server when the bean has completed" },

      { "EventFilter.getFilteredCodes.displayName", "getFilteredCodes" },
      { "EventFilter.getFilteredCodes.description", "Get the array of codes to be filtered" },

      { "EventFilter.setFilteredCodes.displayName", "setFilteredCodes" },
      { "EventFilter.setFilteredCodes.description", "Set the array of codes to be filtered" },
      { "EventFilter.setFilteredCodes.parameter1.displayName", "filteredCodes" },
      { "EventFilter.setFilteredCodes.parameter1.description", "The array of codes to be filtered" },

      { "EventFilter.doneMethod.displayName", "done" },
      { "EventFilter.doneMethod.description", "Filter a done event depending on its completion code" },
      { "EventFilter.done.parameter1.displayName", "event" },
      { "EventFilter.done.parameter1.description", "ActionStatusEvent which triggers the done method" },

      { "EventFilter.failedMethod.displayName", "failed" },
      { "EventFilter.failedMethod.description", "Filter a failed event depending on its completion code" },
      { "EventFilter.failed.parameter1.displayName", "event" },
      { "EventFilter.failed.parameter1.description", "ActionStatusEvent which triggers the failed method" },

      { "EventFilter.filtered.displayName", "FilteredEventSet" },
      { "EventFilter.filtered.description", "The FilteredEventSet" },

      { "FilteredListener.filtered.displayName", "filtered" },
      { "FilteredListener.filtered.description", "Indicates that the event's completion code has been selected to be filtered" },

      { "EventFilter.deselectLabel", "Deselect All" },
      { "EventFilter.label", "Select the codes to be filtered:"},
      { "EventFilter.selectLabel", "Select All" }
   };

   /*
    * @return the contents for the EventFilter resource bundle
    */
   public Object [][] getContents ()
   {
      // Returns the shared static array itself, so every bundle instance serves the same table.
      return contents;
   }
}
