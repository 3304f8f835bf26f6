/*
 * Supplies the text for the Form bean's property, method, parameter and event-set descriptors as a
 * ListResourceBundle, keyed by strings such as Form.newFormItem.displayName that FormBeanInfo
 * passes to its Form helper.
 */
package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;
import java.util.ListResourceBundle;

/**
 * Resources for the Direct/Talk Form Bean.
 */

public class FormResources extends ListResourceBundle
                                       implements Serializable {

static final String copyright =
    "Licensed Materials - Property of IBM 5648-A79 " +
    "(C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. US Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP Schedule Contract " +
    "with IBM Corp.";

/**
 * Returns the shared static table itself, not a copy; ListResourceBundle reads it to build its key
 * lookup.
 */
public Object[][] getContents() {
  return contents;
}

  /**
   * Each row pairs a key with its text; keys follow Class.member.displayName or .description, with
   * parameterN segments for method arguments, and a mistyped key would not match the one
   * FormBeanInfo asks for.
   */
  static final Object[][] contents = new Object [][] {
    /* Property and Method Descriptors */
    {"Form.newFormItem.displayName",     "newFormItem"},
    {"Form.newFormItem.description",     "Action bean to be added to the Form"},
    {"Form.getNewFormItem.displayName",  "getNewFormItem"},
    {"Form.getNewFormItem.description",  "Get the last action bean added to the Form"},
    {"Form.setNewFormItem.displayName",  "setNewFormItem"},
    {"Form.setNewFormItem.description",  "Set newFormItem to add an action bean to the Form"},
    {"Form.setNewFormItem.parameter1.displayName",   "newFormItem"},
    {"Form.setNewFormItem.parameter1.description",   "Action bean to be added to the Form"},
    {"Form.removeFormItem.displayName",  "removeFormItem"},
    {"Form.removeFormItem.description",  "Remove the action bean from the Form"},
    {"Form.removeFormItem.parameter1.displayName",   "formItem"},
    {"Form.removeFormItem.parameter1.description",   "Action bean to be removed"},

    /* Event Set Descriptor */
    {"Form.validate.displayName",        "ValidateEventSet"},
    {"Form.validate.description",        "The ValidateEventSet"},
    /* Method Descriptors */
    {"ValidateListener.validate.displayName",    "validate"},
    {"ValidateListener.validate.description",    "Indicates that input to the Form is ready to be validated"},
 };

 public static final String sccsid =
     "@(#) Derived from com/ibm/telephony/beans/directtalk/FormResources.properties, Beans, Park, updtIY51179 SID=1.6 modified 00/02/18 14:45:10 extracted 04/01/14 20:02:52";

}
