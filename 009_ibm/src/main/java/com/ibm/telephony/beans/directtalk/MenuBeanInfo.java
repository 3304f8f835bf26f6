/*
 * Describes the Menu bean to builder tools: its bean descriptor, icons, four event sets, five
 * methods and four properties, plus three further BeanInfo objects to merge in. The descriptors
 * are built through BeanInfoSupport helpers, each paired with a resource bundle name and a class.
 * Menu-specific entries go through the Menu helper, and entries Menu inherits go through the
 * VoiceAppBase helper. Class objects are looked up by name on first use and cached in static
 * fields shared by all instances. Each descriptor getter calls getSupport first, so the helpers
 * exist before they are used.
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
 * Bean info for the Menu bean
 * <p>
 * Class:        MenuBeanInfo
 **/
public class MenuBeanInfo
    extends SimpleBeanInfo
    implements Serializable 
{
  public static final String copyright="Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";
  public static final String sccsid="@(#) com/ibm/telephony/beans/directtalk/MenuBeanInfo.java, Beans, Park, updtIY51179 SID=1.16 modified 00/09/05 15:32:54 extracted 04/01/14 20:02:43";
    /**
     * These helpers stay null until getSupport creates them. After that they are reused for the
     * life of this instance.
     */
    private BeanInfoSupport support = null;
    private BeanInfoSupport voiceAppBaseSupport = null;
    private BeanInfoSupport voiceAppInputSupport = null;

    /**
     * Static caches filled by classForName on first use. A null value means the class has not been
     * looked up yet.
     */
    static Class menuClass;
    static Class doingListenerClass;
    static Class failedListenerClass;
    static Class hungupListenerClass;
    static Class uncaughtMenuListenerClass;
    static Class voiceAppInputClass;
    static Class voiceAppBaseClass;
    
	/**
	 * Building the helpers here means the descriptor getters below find them ready.
	 */
	public MenuBeanInfo() {
        super();
        getSupport();
	} // MenuBeanInfo constructor

/**
 * Additional BeanInfo from VoiceAppPlayBeanInfo, VoiceAppInputBeanInfo and VoiceAppTimeoutBeanInfo.
 * @return BeanInfo[] Array of BeanInfos
 */
    public BeanInfo[] getAdditionalBeanInfo() {
        // A new set of three BeanInfo objects is built on every call. Descriptors from this
        // class's own getters take precedence over these, and among these, later elements override
        // earlier ones.
        BeanInfo[] beanInfos = new BeanInfo[3];
        beanInfos[0] = new VoiceAppPlayBeanInfo();
        beanInfos[1] = new VoiceAppInputBeanInfo();
        beanInfos[2] = new VoiceAppTimeoutBeanInfo();
        return beanInfos;
    } // getAdditionalBeanInfo

    public BeanDescriptor getBeanDescriptor() {
        // The same cache check and store pattern appears in the conditional expressions below. If
        // the name cannot be resolved, classForName throws NoClassDefFoundError rather than
        // leaving the cache null.
        Class beanClass = menuClass;
        if (beanClass == null) {
            beanClass = menuClass = classForName("com.ibm.telephony.beans.directtalk.Menu");
        }
        BeanDescriptor beanDescriptor = new BeanDescriptor(beanClass);
        return beanDescriptor;
    } // getBeanDescriptor

    public EventSetDescriptor[] getEventSetDescriptors() {
        // getSupport only creates helpers that are still null, so calling it again costs a few
        // null checks.
        getSupport();
        EventSetDescriptor[] eventSets = new EventSetDescriptor[4];
        // The doing, failed and hungup events take their keys and helper from VoiceAppBase. Only
        // uncaughtMenu, at index 3, uses the Menu helper.
        eventSets[0] = voiceAppBaseSupport.eventSet("doing", "VoiceAppBase.doing.displayName", "VoiceAppBase.doing.description", doingListenerClass == null ? (doingListenerClass = classForName("com.ibm.telephony.beans.DoingListener")) : doingListenerClass);
        eventSets[1] = voiceAppBaseSupport.eventSet("failed", "VoiceAppBase.failed.displayName", "VoiceAppBase.failed.description",  failedListenerClass == null ? (failedListenerClass = classForName("com.ibm.telephony.beans.FailedListener")) : failedListenerClass);
        eventSets[2] = voiceAppBaseSupport.eventSet("hungup", "VoiceAppBase.hungup.displayName", "VoiceAppBase.hungup.description",  hungupListenerClass == null ? (hungupListenerClass = classForName("com.ibm.telephony.beans.directtalk.HungupListener")) : hungupListenerClass);
        eventSets[3] = support.eventSet("uncaughtMenu","Menu.uncaughtMenu.displayName","Menu.uncaughtMenu.description",uncaughtMenuListenerClass == null ? ( uncaughtMenuListenerClass = classForName("com.ibm.telephony.beans.directtalk.UncaughtMenuListener")) : uncaughtMenuListenerClass);
        return eventSets;
    }

    public Image getIcon(int iconType) {
        Image image = null;
        // Only the 16x16 and 32x32 colour icon types load an image. Monochrome or unknown types
        // fall through the switch and return null.
        switch(iconType) {
            case BeanInfo.ICON_COLOR_16x16:
                image = loadImage("Menu16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                image = loadImage("Menu.gif");
                break;
        } // switch
        return image;
    }

    public MethodDescriptor[] getMethodDescriptors() {
        MethodDescriptor[] mdArr = null;
        getSupport();
        // The array size must equal the number of assignments below, or the unfilled slots stay
        // null.
        mdArr = new MethodDescriptor[5];

        mdArr[0] = support.method("getNewMenuItem","Menu.getNewMenuItem.displayName","Menu.getNewMenuItem.description",0,true);
        mdArr[1] = support.method("setNewMenuItem","Menu.setNewMenuItem.displayName","Menu.setNewMenuItem.description",1,true);
        mdArr[2] = support.method("removeMenuItem","Menu.removeMenuItem.displayName","Menu.removeMenuItem.description",1,true);
        mdArr[3] = voiceAppBaseSupport.method("getCompletionCode","VoiceAppBase.getCompletionCode.displayName","VoiceAppBase.getCompletionCode.description",0,true);
        mdArr[4] = voiceAppBaseSupport.method("getCompletionText","VoiceAppBase.getCompletionText.displayName","VoiceAppBase.getCompletionText.description",0,true);

        return mdArr;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] propertyDescriptorArray;
        getSupport();
        try {
            propertyDescriptorArray = new PropertyDescriptor[4];
            // Passing null as the getter name makes newMenuItem write-only here, even though
            // getNewMenuItem exists. Reading it is offered separately as a method descriptor.
            propertyDescriptorArray[0] = support.property("newMenuItem","Menu.newMenuItem.displayName","Menu.newMenuItem.description",null,"setNewMenuItem",false,null);
            propertyDescriptorArray[1] = voiceAppBaseSupport.property("completionCode","VoiceAppBase.completionCode.displayName","VoiceAppBase.completionCode.description","getCompletionCode",null,false,null);
            propertyDescriptorArray[2] = voiceAppBaseSupport.property("connectionToUse","VoiceAppBase.connectionToUse.displayName","VoiceAppBase.connectionToUse.description","getConnectionToUse","setConnectionToUse",true,false,true,null);
            propertyDescriptorArray[3] = voiceAppBaseSupport.property("resultingConnectionItem","VoiceAppBase.resultingConnectionItem.displayName","VoiceAppBase.resultingConnectionItem.description","getResultingConnectionItem",null,true,false,true,null);
        } catch (IntrospectionException javaException) {
            // A failure in any one of the four descriptors discards all of them and returns null.
            // The Introspector takes null as having no explicit property information.
            propertyDescriptorArray = null;
        }
        return propertyDescriptorArray;
    }

    public BeanInfoSupport getSupport() {
        if (support == null) {
            // The bundle name and the class are fixed per helper. Changing the class of one helper
            // alters every descriptor built through it.
            support = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.MenuResources",menuClass == null ? (menuClass = classForName("com.ibm.telephony.beans.directtalk.Menu")) : menuClass);
        }
        if (voiceAppInputSupport == null) {
            voiceAppInputSupport = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.VoiceAppInputResources",voiceAppInputClass == null ? (voiceAppInputClass = classForName("com.ibm.telephony.beans.directtalk.VoiceAppInput")) : voiceAppInputClass);
        }
        if (voiceAppBaseSupport == null) {
            voiceAppBaseSupport = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.VoiceAppBaseResources",voiceAppBaseClass == null ? (voiceAppBaseClass = classForName("com.ibm.telephony.beans.directtalk.VoiceAppBase")) : voiceAppBaseClass);
        }
        return support;
    }

    /**
     * The checked ClassNotFoundException is turned into an unchecked NoClassDefFoundError,
     * carrying the same message. This lets the conditional expressions above call classForName
     * inline without try blocks.
     */
    static Class classForName(String string) {
        try {
            return Class.forName(string);
        } catch (ClassNotFoundException javaException) {
            throw new NoClassDefFoundError(javaException.getMessage());
        }
    }
    
}
