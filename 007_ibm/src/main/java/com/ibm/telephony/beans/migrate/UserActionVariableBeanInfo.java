/*
 * Supplies JavaBeans introspection data for UserActionVariable: a bean descriptor, two icons, and
 * method and property descriptors. Their display names and descriptions come from the
 * UserActionVariableResources bundle through a BeanInfoSupport. getSupport creates that helper on
 * first use. The constructor and both descriptor methods call it before touching support, so the
 * field is never null when used. The bean class is resolved once by classForName and cached in a
 * static field that getBeanDescriptor and getSupport share.
 */
package com.ibm.telephony.beans.migrate;

import com.ibm.telephony.beans.media.BeanInfoSupport;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

/**
 * UserActionVariableBeanInfo for user action variables.
 *
 */
public class UserActionVariableBeanInfo extends SimpleBeanInfo 
  implements Serializable
{
   /**
    * Current version of source
    */
   public final static String sccsid =
     "@(#) com/ibm/telephony/beans/migrate/UserActionVariableBeanInfo.java, Beans, Park, updtIY51179 SID=1.7 modified 00/02/25 15:11:47 extracted 04/01/14 20:03:10";

  /**
   * Copyright message.
   */
  public static final String copyright="Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
   * BeanInfo support instance.
   */
  private BeanInfoSupport support = null;

  /**
   * Filled on first need by getBeanDescriptor or getSupport and shared by every instance; null
   * until then.
   */
  static Class userActionVariableClass;

  /**
   * UserActionVariableBeanInfo
   *
   */
  public UserActionVariableBeanInfo() {
    getSupport();
  }

  /**
   * Under the java.beans contract, null means there are no extra BeanInfo objects to merge.
   */
  public BeanInfo[] getAdditionalBeanInfo() {
    return null;
  }
  /**
   * getBeanDescriptor
   *
   */
  public BeanDescriptor getBeanDescriptor() {
    // Built from the class alone, so the descriptor names no customizer class.
    return new BeanDescriptor(
      (userActionVariableClass == null ? (userActionVariableClass = classForName("com.ibm.telephony.beans.migrate.UserActionVariable")) : userActionVariableClass));
  }
  /**
   * getIcon
   * 
   * @param iconKind            an int
   *
   * @return an Image
   */
  public Image getIcon(int iconKind) {
    Image image = null;
  
    // Any other kind, such as the monochrome ones, leaves image null, which means no icon is
    // available.
    switch(iconKind) {
    case ICON_COLOR_16x16:
      image = loadImage("User_action_variable_16.gif");
      break;

    case ICON_COLOR_32x32 :
      image = loadImage("User_action_variable_32.gif");
      break;
    }
    return image;
  }
  public MethodDescriptor[] getMethodDescriptors() {
    getSupport();
    // The numeric argument is 0 for the getters and 1 for the setters, matching each method's
    // parameter count.
    MethodDescriptor[] methods =
    { 
      support.method("getVariableName",      "UserActionVariable.getVariableName.displayName",      "UserActionVariable.getVariableName.description",      0, true),
      support.method("setVariableName",      "UserActionVariable.setVariableName.displayName",      "UserActionVariable.setVariableName.description",      1, true),

      support.method("getValue",             "UserActionVariable.getValue.displayName",             "UserActionVariable.getValue.description"            , 0, true),
      support.method("setValue",             "UserActionVariable.setValue.displayName",             "UserActionVariable.setValue.description"            , 1, true)
    };

    return methods;
  }
  /**
   * getPropertyDescriptors
   *
   * @return a PropertyDescriptor[]
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    getSupport();
    try {
      // Only value names its accessors explicitly; setValue is also the only setter in
      // UserActionVariable that fires a property change.
      PropertyDescriptor[] properties = 
      {

        support.property("variableName", "UserActionVariable.variableName.displayName", "UserActionVariable.variableName.description", false, null),
        support.property("value", "UserActionVariable.value.displayName", "UserActionVariable.value.description", "getValue", "setValue", true, null)
      };
      return properties;
    } catch(IntrospectionException e) {
      // A null result tells the Introspector to fall back to automatic analysis of the bean's
      // properties.
      return null;
    }
  }

  /**
   * getSupport
   *
   */
  public BeanInfoSupport getSupport() {
    if (support == null)
    {
      support = new BeanInfoSupport("com.ibm.telephony.beans.migrate.UserActionVariableResources", (userActionVariableClass == null ? (userActionVariableClass = classForName("com.ibm.telephony.beans.migrate.UserActionVariable")) : userActionVariableClass));
    }
    return support;
  }

  /**
   * Returns the class for name, throwing an error if the class cannot be found.
   * @param className Class name
   * @return Class
   */
  static Class classForName(String className) {
    try {
      // A ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError, so callers
      // need no throws clause.
      return Class.forName(className);
  } catch (ClassNotFoundException e) {
    throw new NoClassDefFoundError(e.getMessage());
  }
  }
}
