/*
 * Extends the line-resource BeanInfo for an ACD bean. It adds the aCDUpdate event set and the
 * refreshACD method to those inherited, and swaps four inherited properties for agentItems,
 * aCDItem and refresh. Each add step copies the superclass array into one with room for the new
 * entries. Descriptors are built by reflection against the class from getBeanClass, and every
 * builder catches Throwable and returns null on failure. The ACDUpdateListener Class is looked up
 * once and cached in a static field.
 */
package com.ibm.telephony.beans;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

/**
 * The ACDResource BeanInfo.
 */

public abstract class ACDResourceBeanInfo extends LineResourceBeanInfo {

  public static final String copyright = "© Copyright Example Vendor 1997,2002.";


  // retrieves BeanClass
  public abstract Class getBeanClass();

  /**
   * Returns the bean's event set descriptors, adding the aCDUpdate
   * event set to those of the superclass.
   *
   * @return An array of EventSetDescriptors.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    // Relies on the superclass returning a non-null array. Its entries keep their order, and the
    // aCDUpdate set goes in the one extra slot at the end.
    EventSetDescriptor eventSetDescriptor[] = super.getEventSetDescriptors();

    EventSetDescriptor referenceEventSetDescriptor[] = new EventSetDescriptor[eventSetDescriptor.length+1];

    for(int i=0;i<eventSetDescriptor.length;i++) {
      referenceEventSetDescriptor[i] = eventSetDescriptor[i];
    }

    referenceEventSetDescriptor[eventSetDescriptor.length] = aCDUpdateEventSetDescriptor();

    return referenceEventSetDescriptor;
  }

  /**
   * Returns the bean's method descriptors.
   *
   *
   * @return An array of MethodDescriptors.	
   */
  public MethodDescriptor[] getMethodDescriptors() {
    // Same copy-and-append as the event sets, with refreshACD in the last slot; that slot holds
    // null if the method cannot be found.
    MethodDescriptor methodDescriptor[] =
        super.getMethodDescriptors();

    MethodDescriptor referenceMethodDescriptor[] =  new MethodDescriptor[methodDescriptor.length+1];

    for(int i=0;i<methodDescriptor.length;i++) {
      referenceMethodDescriptor[i] = methodDescriptor[i];
    }

    referenceMethodDescriptor[methodDescriptor.length] = refreshACDMethodDescriptor();

    return referenceMethodDescriptor;

  }


  /**
   * Returns the bean's property descriptors.
   *
   * The terminal, DND, forwardItemChoices and autoAnswer properties of the
   * superclass are dropped and the ACD specific properties are added.
   *
   * @return An array of PropertyDescriptors describing the properties
   * supported by this bean.
   */
  public PropertyDescriptor[] getPropertyDescriptors() {
    PropertyDescriptor baseProps[] = super.getPropertyDescriptors();
    // Sized for four removals and three additions. With 10 inherited properties, 6 are kept in
    // slots 0 to 5, the new ones land in 6, 7 and 8, and the result has 9 entries.
    PropertyDescriptor referenceProps[] = new PropertyDescriptor[baseProps.length-1];

    int referenceIndex = 0;

    for(int d = 0; d < baseProps.length; d++) {
      // Names are matched exactly and case-sensitively. The fixed slots below assume each of the
      // four names appears exactly once in the inherited array, so that referenceIndex ends at
      // baseProps.length - 4.
      if( !baseProps[d].getName().equals("terminal") &&
          !baseProps[d].getName().equals("DND") &&
          !baseProps[d].getName().equals("forwardItemChoices") &&
          !baseProps[d].getName().equals("autoAnswer") ) {
        referenceProps[referenceIndex] = baseProps[d];
        referenceIndex++;
      }
    }

    // Written by absolute index rather than by referenceIndex, so they follow the kept properties
    // only when exactly four were dropped.
    referenceProps[baseProps.length - 4] = agentItemsPropertyDescriptor();
    referenceProps[baseProps.length - 3] = aCDItemPropertyDescriptor();
    referenceProps[baseProps.length - 2] = refreshPropertyDescriptor();
    return referenceProps;
  }
  /**
   * Returns the aCDItem property descriptor
   */
  public PropertyDescriptor aCDItemPropertyDescriptor() {
    PropertyDescriptor aCDItemPD = null;
    try {
      aCDItemPD = new PropertyDescriptor("aCDItem",
                                         getBeanClass(),
                                         "getACDItem",
                                         null);
      aCDItemPD.setBound(false);
      aCDItemPD.setDisplayName("ACDItem");
      aCDItemPD.setShortDescription("The ACD information associated with the ACD");
      aCDItemPD.setHidden(false);
    } catch (Throwable exc) {}
    return aCDItemPD;
  }

  /**
   * Returns the aCDUpdate event set descriptor
   */
  public EventSetDescriptor aCDUpdateEventSetDescriptor() {
    EventSetDescriptor aCDUpdateED = null;
    // Names of the listener interface methods the descriptor looks up. They match the four methods
    // of ACDUpdateListener, and a missing one makes the constructor throw.
    String[] lName = { "agentItemLoggedIn", "agentItemChanged", "agentItemLoggedOut", "aCDChanged"};
    try {
      // The listener Class is loaded on first use and reused afterwards. If it cannot be found,
      // loadClass throws NoClassDefFoundError, which the catch below absorbs, giving a null
      // descriptor.
      aCDUpdateED = new EventSetDescriptor(getBeanClass(),
                                           "aCDUpdate",
                            (aCDUpdateListenerClass == null)
                     ? (aCDUpdateListenerClass = loadClass("com.ibm.telephony.beans.ACDUpdateListener"))
                     : aCDUpdateListenerClass,
                                                   lName,
                                                   "addACDUpdateListener",
                                                   "removeACDUpdateListener");
      aCDUpdateED.setDisplayName("aCDUpdate");
      aCDUpdateED.setShortDescription("The ACD Updated event set");
      aCDUpdateED.setHidden(false);
    } catch (Throwable exc) {}
    return aCDUpdateED;
  }

  /**
   * Returns the agentItems property descriptor
   */
  public PropertyDescriptor agentItemsPropertyDescriptor() {
    PropertyDescriptor agentItemsPD = null;
    try {
      agentItemsPD = new PropertyDescriptor("agentItems",
                                            getBeanClass(),
                                            "getAgentItems",
                                            null);
      // Bound, unlike the ACDItem properties, so tools are told a PropertyChangeEvent fires when
      // the agent list changes.
      agentItemsPD.setBound(true);
      agentItemsPD.setDisplayName("agentItems");
      agentItemsPD.setShortDescription("The Agents associated with the ACD");
      agentItemsPD.setHidden(false);
    } catch (Throwable exc) {}
    return agentItemsPD;
  }
  /**
   * Returns the refresh property descriptor
   */
  public PropertyDescriptor refreshPropertyDescriptor() {
    PropertyDescriptor refreshPD = null;
    try {
      // The only property in this file with both a getter and a setter, so tools can edit refresh
      // as well as read it.
      refreshPD = new PropertyDescriptor("refresh",
                                         getBeanClass(),
                                         "getRefresh",
                                         "setRefresh");
      refreshPD.setBound(true);
      refreshPD.setDisplayName("refresh");
      refreshPD.setShortDescription("The refresh value associated with the ACD");
      refreshPD.setHidden(false);
    } catch (Throwable exc) {}
    return refreshPD;
  }

  /**
   * Returns the refresh ACD method descriptor
   */
  public MethodDescriptor refreshACDMethodDescriptor() {
    MethodDescriptor refreshACDMD = null;

    try {
      Method refreshACDMethodHandle = null;
      // An empty parameter array selects the no-argument refreshACD. getMethod finds only public
      // methods, including inherited ones.
      Class[] methodParms = new Class[0];
      refreshACDMethodHandle = getBeanClass().getMethod("refreshACD",
                                                        methodParms)
                                                        ;
      ParameterDescriptor mparms[] = new ParameterDescriptor[0];

      refreshACDMD = new MethodDescriptor(refreshACDMethodHandle, mparms);
      refreshACDMD.setDisplayName("refreshACD()");
      refreshACDMD.setShortDescription("The method used to refresh the ACD and agent status");
      refreshACDMD.setHidden(false);

    } catch (Throwable exc) {}

    return refreshACDMD;
  }

  // This variable is initialized to the object 'Class' representing
  // com.ibm.telephony.beans.ACDUpdateListener.  This variable will be left
  // undefined until the 1st call to 'loadClass()' has been made.
  static Class aCDUpdateListenerClass = null;



  /**
   * Converts the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
   * message. The callers in this class catch it as a Throwable.
   */
  static Class loadClass(String s) {
    try {
      return Class.forName(s);

    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
