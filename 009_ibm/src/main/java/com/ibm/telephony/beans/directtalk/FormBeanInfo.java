/*
 * Describes the Form bean to the java.beans introspection machinery: which events it fires, which
 * methods and properties a builder tool should show, and which icons to display. Each descriptor
 * method first calls getSupport, which lazily builds four BeanInfoSupport helpers, one per level
 * of the bean hierarchy (Form, VoiceAppInput, VoiceAppPlay, VoiceAppBase), each tied to its own
 * resource bundle name. Descriptors are then made through the helper whose bundle holds their
 * display-name and description keys. Class objects are looked up by name once and cached in static
 * fields shared by all instances.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.media.BeanInfoSupport;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

/**
 * The Direct/Talk Java Form bean.
 *
 * <p>
 * This is the BeanInfo class for the Form Bean.
 */

public class FormBeanInfo extends SimpleBeanInfo
					  implements Serializable {


/**
 * Constructs the Form BeanInfo class.
 */

public FormBeanInfo() {
  // Builds the support helpers up front; each descriptor method calls getSupport again, which does
  // nothing once all four helpers exist.
  getSupport();
}

/**
 * Returns no additional BeanInfo for the Form bean.
 * 
 * @return  null.
 *
 * @see     java.beans.SimpleBeanInfo#getAdditionalBeanInfo()
 */

public BeanInfo[] getAdditionalBeanInfo() {
  // Returning null merges in no other BeanInfo; the inherited VoiceAppInput, VoiceAppPlay and
  // VoiceAppBase members are instead listed explicitly in the descriptor methods below.
  return null;
}

/**
 * Gets the BeanDescriptor for the Form bean.
 * 
 * @return  The BeanDescriptor for the Form bean.
 *
 * @see     java.beans.SimpleBeanInfo#getBeanDescriptor()
 */

public BeanDescriptor getBeanDescriptor() {
  // The Form class is resolved by name on first use and cached in formClass; a new descriptor with
  // no customizer is built on every call.
  return new BeanDescriptor(formClass==null?(formClass = classForName("com.ibm.telephony.beans.directtalk.Form")):formClass);
}

/**
 * Lists the Form bean's event sets.
 * 
 * @return  A list of event set descriptors for the Form bean.
 *
 * @see     java.beans.SimpleBeanInfo#getEventSetDescriptors()
 */

public EventSetDescriptor[] getEventSetDescriptors() {
  getSupport();
  // Five event sets: validate uses the Form resource keys, while doing, done, failed and hungup
  // use the VoiceAppBase keys. The array size must match the number of slots filled below, or a
  // null entry would be returned to the tool.
  EventSetDescriptor rc[] = new EventSetDescriptor[5];
  // Each listener class is resolved by name the first time and then reused from its static cache
  // field, so validateListenerClass, once set, serves later calls and other instances too.
  rc[0] = formSupport.eventSet("validate", "Form.validate.displayName", "Form.validate.description", validateListenerClass==null?(validateListenerClass = classForName("com.ibm.telephony.beans.directtalk.ValidateListener")):validateListenerClass);
  rc[1] = voiceAppBaseSupport.eventSet("doing", "VoiceAppBase.doing.displayName", "VoiceAppBase.doing.description", doingListenerClass==null?(doingListenerClass = classForName("com.ibm.telephony.beans.DoingListener")):doingListenerClass);
  rc[2] = voiceAppBaseSupport.eventSet("done", "VoiceAppBase.done.displayName", "VoiceAppBase.done.description", doneListenerClass==null?(doneListenerClass = classForName("com.ibm.telephony.beans.DoneListener")):doneListenerClass);
  rc[3] = voiceAppBaseSupport.eventSet("failed", "VoiceAppBase.failed.displayName", "VoiceAppBase.failed.description", failedListenerClass==null?(failedListenerClass = classForName("com.ibm.telephony.beans.FailedListener")):failedListenerClass);
  rc[4] = voiceAppBaseSupport.eventSet("hungup", "VoiceAppBase.hungup.displayName", "VoiceAppBase.hungup.description", hungupListenerClass==null?(hungupListenerClass = classForName("com.ibm.telephony.beans.directtalk.HungupListener")):hungupListenerClass);

  return rc;
}

/**
 * Gets the image to be used for the Form bean's icon.
 * 
 * @param   kind  The type of icon required.
 *
 * @return  The image.
 *
 * @see     java.beans.SimpleBeanInfo#getIcon(int)
 */

public Image getIcon(int kind) {
  Image rc = null;

  // Only the colour icons have images; the mono kinds and any other value leave rc null, which
  // tells the tool no icon of that kind exists.
  switch (kind) {
    case ICON_COLOR_16x16:
      // loadImage resolves the file name as a resource relative to this class, so the GIF must sit
      // in the same package; it yields null if the resource cannot be loaded.
      rc = loadImage("Form16.gif");
      break;
    case ICON_COLOR_32x32:
      rc = loadImage("Form.gif");
      break;
    case ICON_MONO_16x16:
    case ICON_MONO_32x32:
      break;
  }
  return rc;
}

/**
 * Provides a list of the Form bean's methods.
 * 
 * @return  The method descriptors.
 *
 * @see     java.beans.SimpleBeanInfo#getMethodDescriptors()
 */

public MethodDescriptor[] getMethodDescriptors() {
  getSupport();
  // The integer argument matches each method's parameter count, e.g. action appears twice, once
  // with 0 and once with 1, so both overloads are exposed. Each entry's text comes from the helper
  // whose class name prefixes its resource keys.
  MethodDescriptor rc[] = new MethodDescriptor[] {
    formSupport.method("getNewFormItem", "Form.getNewFormItem.displayName", "Form.getNewFormItem.description", 0, true),
    formSupport.method("setNewFormItem", "Form.setNewFormItem.displayName", "Form.setNewFormItem.description", 1, true),
    formSupport.method("removeFormItem", "Form.removeFormItem.displayName", "Form.removeFormItem.description", 1, true),
    voiceAppInputSupport.method("getNumberOfRepeats", "VoiceAppInput.getNumberOfRepeats.displayName", "VoiceAppInput.getNumberOfRepeats.description", 0, true),
    voiceAppInputSupport.method("setNumberOfRepeats", "VoiceAppInput.setNumberOfRepeats.displayName", "VoiceAppInput.setNumberOfRepeats.description", 1, true),
    voiceAppInputSupport.method("getRepeatCounter", "VoiceAppInput.getRepeatCounter.displayName", "VoiceAppInput.getRepeatCounter.description", 0, true),
    voiceAppInputSupport.method("getInvalidInputMessage", "VoiceAppInput.getInvalidInputMessage.displayName", "VoiceAppInput.getInvalidInputMessage.description", 0, true),
    voiceAppInputSupport.method("setInvalidInputMessage", "VoiceAppInput.setInvalidInputMessage.displayName", "VoiceAppInput.setInvalidInputMessage.description", 1, true),
    voiceAppInputSupport.method("getOneMoreRepeatMessage", "VoiceAppInput.getOneMoreRepeatMessage.displayName", "VoiceAppInput.getOneMoreRepeatMessage.description", 0, true),
    voiceAppInputSupport.method("setOneMoreRepeatMessage", "VoiceAppInput.setOneMoreRepeatMessage.displayName", "VoiceAppInput.setOneMoreRepeatMessage.description", 1, true),
    voiceAppInputSupport.method("getNoMoreRepeatsMessage", "VoiceAppInput.getNoMoreRepeatsMessage.displayName", "VoiceAppInput.getNoMoreRepeatsMessage.description", 0, true),
    voiceAppInputSupport.method("setNoMoreRepeatsMessage", "VoiceAppInput.setNoMoreRepeatsMessage.displayName", "VoiceAppInput.setNoMoreRepeatsMessage.description", 1, true),
    voiceAppPlaySupport.method("action", "VoiceAppPlay.action.displayName", "VoiceAppPlay.action.description", 0, true),
    voiceAppPlaySupport.method("action", "VoiceAppPlay.action.displayName", "VoiceAppPlay.action.description", 1, false),
    voiceAppBaseSupport.method("getCompletionCode", "VoiceAppBase.getCompletionCode.displayName", "VoiceAppBase.getCompletionCode.description", 0, true),
    voiceAppBaseSupport.method("getCompletionText", "VoiceAppBase.getCompletionText.displayName", "VoiceAppBase.getCompletionText.description", 0, true),
    voiceAppPlaySupport.method("getInterruptible", "VoiceAppPlay.getInterruptible.displayName", "VoiceAppPlay.getInterruptible.description", 0, true),
    voiceAppPlaySupport.method("setInterruptible", "VoiceAppPlay.setInterruptible.displayName", "VoiceAppPlay.setInterruptible.description", 1, true),
    voiceAppPlaySupport.method("getFooterMessage", "VoiceAppPlay.getFooterMessage.displayName", "VoiceAppPlay.getFooterMessage.description", 0, true),
    voiceAppPlaySupport.method("setFooterMessage", "VoiceAppPlay.setFooterMessage.displayName", "VoiceAppPlay.setFooterMessage.description", 1, true),
    voiceAppPlaySupport.method("getHeaderMessage", "VoiceAppPlay.getHeaderMessage.displayName", "VoiceAppPlay.getHeaderMessage.description", 0, true),
    voiceAppPlaySupport.method("setHeaderMessage", "VoiceAppPlay.setHeaderMessage.displayName", "VoiceAppPlay.setHeaderMessage.description", 1, true),
    voiceAppPlaySupport.method("getClearKeyBuffer", "VoiceAppPlay.getClearKeyBuffer.displayName", "VoiceAppPlay.getClearKeyBuffer.description", 0, true),
    voiceAppPlaySupport.method("setClearKeyBuffer", "VoiceAppPlay.setClearKeyBuffer.displayName", "VoiceAppPlay.setClearKeyBuffer.description", 1, true)
  };
  return rc;
}

/**
 * Provides a list of the Form bean's properties.
 * 
 * @return  The property descriptors, or null if one cannot be obtained.
 *
 * @see     java.beans.SimpleBeanInfo#getPropertyDescriptors()
 */

public PropertyDescriptor[] getPropertyDescriptors() {
  getSupport();
  try {
    // newFormItem is given only a setter here, so tools see it as write-only even though Form has
    // getNewFormItem; repeatCounter, completionCode and resultingConnectionItem get only getters
    // and are read-only. interruptible is the only property given a property editor class,
    // resolved and cached like the other classes.
    PropertyDescriptor rc[] = new PropertyDescriptor[] {
      formSupport.property("newFormItem", "Form.newFormItem.displayName", "Form.newFormItem.description", null, "setNewFormItem", false, null),
      voiceAppInputSupport.property("numberOfRepeats", "VoiceAppInput.numberOfRepeats.displayName", "VoiceAppInput.numberOfRepeats.description", false, null),
      voiceAppInputSupport.property("repeatCounter", "VoiceAppInput.repeatCounter.displayName", "VoiceAppInput.repeatCounter.description", "getRepeatCounter", null, false, null),
      voiceAppInputSupport.property("invalidInputMessage", "VoiceAppInput.invalidInputMessage.displayName", "VoiceAppInput.invalidInputMessage.description", false, null),
      voiceAppInputSupport.property("oneMoreRepeatMessage", "VoiceAppInput.oneMoreRepeatMessage.displayName", "VoiceAppInput.oneMoreRepeatMessage.description", false, null),
      voiceAppInputSupport.property("noMoreRepeatsMessage", "VoiceAppInput.noMoreRepeatsMessage.displayName", "VoiceAppInput.noMoreRepeatsMessage.description", false, null),
      voiceAppBaseSupport.property("completionCode", "VoiceAppBase.completionCode.displayName", "VoiceAppBase.completionCode.description", "getCompletionCode", null, false, null),
      voiceAppBaseSupport.property("connectionToUse", "VoiceAppBase.connectionToUse.displayName", "VoiceAppBase.connectionToUse.description", "getConnectionToUse", "setConnectionToUse", true, false, true, null),
      voiceAppBaseSupport.property("resultingConnectionItem", "VoiceAppBase.resultingConnectionItem.displayName", "VoiceAppBase.resultingConnectionItem.description", "getResultingConnectionItem", null, true, false, true, null),
      voiceAppPlaySupport.property("interruptible", "VoiceAppPlay.interruptible.displayName", "VoiceAppPlay.interruptible.description", false, interruptibleEditorClass==null?(interruptibleEditorClass = classForName("com.ibm.telephony.beans.directtalk.InterruptibleEditor")):interruptibleEditorClass),
      voiceAppPlaySupport.property("footerMessage", "VoiceAppPlay.footerMessage.displayName", "VoiceAppPlay.footerMessage.description", false, null),
      voiceAppPlaySupport.property("headerMessage", "VoiceAppPlay.headerMessage.displayName", "VoiceAppPlay.headerMessage.description", false, null),
      voiceAppPlaySupport.property("clearKeyBuffer", "VoiceAppPlay.clearKeyBuffer.displayName", "VoiceAppPlay.clearKeyBuffer.description", false, null)
    };
    return rc;
  }
  catch (IntrospectionException ex) {
    // If building any descriptor throws IntrospectionException, the whole array is dropped and
    // null is returned, which makes the Introspector fall back to reflection for this bean's
    // properties.
    return null;
  }
}

/**
 * Gets the BeanInfoSupport for the Form bean.
 *
 * @return  The support object for this bean.
 */

public BeanInfoSupport getSupport() {
  // Each helper is created at most once per BeanInfo instance; the four checks are independent, so
  // their order does not matter.
  if (formSupport == null) {
    formSupport = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.FormResources", formClass==null?(formClass = classForName("com.ibm.telephony.beans.directtalk.Form")):formClass);
  }
  if (voiceAppInputSupport == null) {
    voiceAppInputSupport = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.VoiceAppInputResources", voiceAppInputClass==null?(voiceAppInputClass = classForName("com.ibm.telephony.beans.directtalk.VoiceAppInput")):voiceAppInputClass);
  }
  if (voiceAppPlaySupport == null) {
    voiceAppPlaySupport = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.VoiceAppPlayResources", voiceAppPlayClass==null?(voiceAppPlayClass = classForName("com.ibm.telephony.beans.directtalk.VoiceAppPlay")):voiceAppPlayClass);
  }
  if (voiceAppBaseSupport == null) {
    voiceAppBaseSupport = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.VoiceAppBaseResources", voiceAppBaseClass==null?(voiceAppBaseClass = classForName("com.ibm.telephony.beans.directtalk.VoiceAppBase")):voiceAppBaseClass);
  }

  // Only the Form helper is returned; the descriptor methods reach the other three through the
  // private fields.
  return formSupport;
}

/**
 * One helper per bean class level, each bound to that class's resource bundle; null until
 * getSupport first runs.
 */
private BeanInfoSupport formSupport = null;
private BeanInfoSupport voiceAppInputSupport = null;
private BeanInfoSupport voiceAppPlaySupport = null;
private BeanInfoSupport voiceAppBaseSupport = null;

/**
 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so lookups can
 * sit inline in expressions without try blocks; a missing class fails at once rather than yielding
 * null.
 */
static Class classForName(String name) {
  try { return Class.forName(name); } catch (ClassNotFoundException exc) { throw new NoClassDefFoundError(exc.getMessage()); }
}

/**
 * Lazily filled Class caches shared by all instances; each stays null until the first classForName
 * lookup, which runs only while the field is still null.
 */
static Class formClass = null;
static Class validateListenerClass = null;
static Class doingListenerClass = null;
static Class doneListenerClass = null;
static Class failedListenerClass = null;
static Class hungupListenerClass = null;
static Class interruptibleEditorClass = null;
static Class voiceAppInputClass = null;
static Class voiceAppPlayClass = null;
static Class voiceAppBaseClass = null;

public static final String sccsid =
    "@(#) com/ibm/telephony/beans/directtalk/FormBeanInfo.java, Beans, Park, updtIY51179 SID=1.19 modified 00/02/18 14:43:33 extracted 04/01/14 20:02:42";

public static final String copyright =
    "Licensed Materials - Property of IBM 5648-A79 " +
    "(C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. US Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP Schedule Contract " +
    "with IBM Corp.";

}
