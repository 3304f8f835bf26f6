/*
 * Tells bean builders how to present the abstract agent button: it gives the bean class, can build
 * a descriptor for a consultRetrieveDialog property, and removes promptUser from the inherited
 * property list. The class object is loaded by name on first use and cached in a static field.
 */
package com.ibm.telephony.beans.cpphone;

import java.beans.PropertyDescriptor;

/**
 * BeanInfo for the AgentButton.
 */
public class CallPathAgentButtonBeanInfo extends CallPathButtonBeanInfo
{

  /** Copyright statement. */
  public static final String copyright = "© Copyright IBM Corporation 1997,2002.";


  public CallPathAgentButtonBeanInfo() {}


  private void handleException(Throwable t) {}


  static Class class$(String s)
  {
    try
    {
      return Class.forName(s);
    }
    catch (ClassNotFoundException _ex)
    {
      throw new NoClassDefFoundError(_ex.getMessage());
    }
  }


  static Class callPathAgentButtonClass;


  /**
   * Descriptor for the consultRetrieveDialog property.
   */
  public PropertyDescriptor consultRetrieveDialogPropertyDescriptor()
  {
    PropertyDescriptor descriptor = null;
    try
    {
      // The constructor looks for the named getter and setter on getBeanClass(); if either is
      // missing or the two do not match, it throws and null is returned.
      descriptor = new PropertyDescriptor("consultRetrieveDialog", getBeanClass(), "getConsultRetrieveDialog", "setConsultRetrieveDialog");
      descriptor.setBound(false);
      descriptor.setDisplayName("consultRetrieveDialog");
      descriptor.setShortDescription("Optionally associate a dialog with this button to replace the default dialog.");
      descriptor.setHidden(false);
    }
    catch (Throwable t)
    {
    }
    return descriptor;
  }


  public Class getBeanClass()
  {
    return callPathAgentButtonClass != null ? callPathAgentButtonClass : (callPathAgentButtonClass = class$("com.ibm.telephony.beans.cpphone.CallPathAgentButton"));
  }


  public String getBeanClassName()
  {
    return "com.ibm.telephony.beans.cpphone.CallPathAgentButton";
  }


  /**
   * Hides the promptUser property.
   */
  public PropertyDescriptor[] getPropertyDescriptors()
  {

    // Precondition: promptUser appears exactly once in the superclass list, because the result has
    // exactly one slot fewer, e.g. 12 inherited descriptors give 11, kept in their original order.
    // Any Throwable in here goes to handleException, and null is returned.
    try
    {
      // Get the original property Descriptors
      PropertyDescriptor[] allPDs = super.getPropertyDescriptors();

      // Create a new list with one fewer propertyDescriptor
      PropertyDescriptor[] myPDs = new PropertyDescriptor[allPDs.length - 1];

      int counter = 0;

      for (int i = 0; i < allPDs.length; i++)
      {
        if (allPDs[i].getName().equals("promptUser"))
        {

          // Dont add this to the new list since we dont want it displayed
          continue;
        }
        else
        {
          myPDs[counter] = allPDs[i];
          counter++;
        }

      }

      return myPDs;

    }
    catch (Throwable t)
    {
      handleException(t);
      return null;
    }
  }


}
