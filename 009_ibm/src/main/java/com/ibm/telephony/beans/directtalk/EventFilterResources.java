/*
 * Supplies the English display names, descriptions and customizer labels for the event-filter bean
 * as a fixed key/value table. EventFilterBeanInfo looks up the EventFilter and FilteredListener
 * descriptor keys through its support helper. EventFilterCustomizer loads this bundle by the same
 * name and reads the heading, select-all and deselect-all labels from it. Keys are matched
 * exactly, so renaming a key here without changing its caller makes that lookup miss.
 */
package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;
import java.util.ListResourceBundle;

/**
 * Language-specific file for EventFilter bean, DirectTalk version.
 */
public class EventFilterResources extends ListResourceBundle implements Serializable
{
	static final String copyright = 
		"Licensed Materials - Property of IBM " +
		"5648-A79 " +
		"(C) Copyright IBM Corp. 1998, 2001 " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp."; 

	/**
  	 * Return the contents of the resource bundle.
 	 *
  	 * @return java.lang.Object[][]
 	 */

	public Object[][] getContents()
	{
		// Returns the shared static array itself; ListResourceBundle reads it on first lookup to
		// build its key map, so later changes to the array are not picked up.
		return contents;
	}


	/**
	 * Each row holds a key and then its text. The done and failed event-set keys are not here,
	 * because EventFilterBeanInfo resolves those two through the VoiceAppBase bundle.
	 */
	static final Object[][] contents =
	{
		{"EventFilter.filteredCodes.displayName",                "filteredCodes"},
		{"EventFilter.filteredCodes.description",                "Array of completion codes to be filtered"},
		{"EventFilter.resultingConnectionItem.displayName",      "resultingConnectionItem"},
		{"EventFilter.resultingConnectionItem.description",      "The connection to the telephony server when the bean has completed"},
		{"EventFilter.getFilteredCodes.displayName",             "getFilteredCodes"},
		{"EventFilter.getFilteredCodes.description",             "Get the array of codes to be filtered"},
		{"EventFilter.setFilteredCodes.displayName",             "setFilteredCodes"},
		{"EventFilter.setFilteredCodes.description",             "Set the array of codes to be filtered"},
		{"EventFilter.setFilteredCodes.parameter1.displayName",  "filteredCodes"},
		{"EventFilter.setFilteredCodes.parameter1.description",  "The array of codes to be filtered"},
		{"EventFilter.doneMethod.displayName",                   "done"},
		{"EventFilter.doneMethod.description",                   "Filter a done event depending on its completion code"},
		{"EventFilter.done.parameter1.displayName",              "event"},
		{"EventFilter.done.parameter1.description",              "ActionStatusEvent which triggers the done method"},
		{"EventFilter.failedMethod.displayName",                 "failed"},
		{"EventFilter.failedMethod.description",                 "Filter a failed event depending on its completion code"},
		{"EventFilter.failed.parameter1.displayName",            "event"},
		{"EventFilter.failed.parameter1.description",            "ActionStatusEvent which triggers the failed method"},
		{"EventFilter.filtered.displayName",                     "FilteredEventSet"},
		{"EventFilter.filtered.description",                     "The FilteredEventSet"},
		{"FilteredListener.filtered.displayName",                "filtered"},
		{"FilteredListener.filtered.description",                "Indicates that the event's completion code has been selected to be filtered"},
		{"EventFilter.deselectLabel",                            "Deselect All"},
		{"EventFilter.label",                                    "Select the codes to be filtered:"},
		{"EventFilter.selectLabel",                              "Select All"}
	};

	public static final String sccsid = "@(#) Derived from com/ibm/telephony/beans/directtalk/EventFilterResources.properties, Beans, Park, updtIY51179 SID=1.3 modified 00/02/18 14:45:08 extracted 04/01/14 20:03:14";
}
