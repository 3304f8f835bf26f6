/*
 * Supplies the display names and descriptions for the Form bean's own items as a
 * ListResourceBundle. FormBeanInfo builds its Form helper from this bundle's name, so each Form
 * key that it passes must appear here exactly as spelled. Examples are Form.validate.displayName
 * and Form.setNewFormItem.description. The keys for inherited items are kept in the VoiceAppInput,
 * VoiceAppPlay and VoiceAppBase bundles instead.
 */
package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;
import java.util.ListResourceBundle;

/*
 * FormResources for results PropertyResources for messages and display strings
 */

public class FormResources extends ListResourceBundle implements Serializable {
	static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. "
			+ "1998, 2001 All Rights Reserved. US Government Users Restricted Rights "
			+ "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/*
	 * public getContents
	 */
	public Object[][] getContents() {
		// ListResourceBundle calls this to build its key lookup. The shared static array is
		// returned as is, so each row must hold a key string followed by its value.
		return contents;
	} // end getContents


	/*
	 * contents The value in each element is a string.
	 */
	static final Object[][] contents = {

			// Form Action
			{ "Form.newFormItem.displayName", "newFormItem" },
			{
					"Form.newFormItem.description",
					"Action bean to be added to the Form" },
			{ "Form.getNewFormItem.displayName", "getNewFormItem" },
			{
					"Form.getNewFormItem.description",
					"Get the last action bean added to the Form" },
			{ "Form.setNewFormItem.displayName", "setNewFormItem" },
			{
					"Form.setNewFormItem.description",
					"Set newFormItem to add an action bean to the Form" },
			{ "Form.setNewFormItem.parameter1.displayName", "newFormItem" },
			{
					"Form.setNewFormItem.parameter1.description",
					"Action bean to be added to the Form" },
			{ "Form.removeFormItem.displayName", "removeFormItem" },
			{
					"Form.removeFormItem.description",
					"Remove the action bean from the Form" },
			{ "Form.removeFormItem.parameter1.displayName", "formItem" },
			{
					"Form.removeFormItem.parameter1.description",
					"Action bean to be removed" },
			{ "Form.validate.displayName", "ValidateEventSet" },
			{
					"Form.validate.description", "The ValidateEventSet" },
			{ "ValidateListener.validate.displayName", "validate" },
			{
					"ValidateListener.validate.description", "Indicates that input to the Form is ready to be validated" }

	}; // end contents

	public static final String sccsid = "@(#) Derived from com/ibm/telephony/beans/directtalk/FormResources.properties, Beans, Free, updtIY51400 SID=1.6 modified 00/02/18 14:45:10 extracted 04/02/11 22:33:02";
} // end class FormResources
