/*
 * Describes the UserAction bean to Java bean introspection: its bean descriptor, icons, event
 * sets, methods and properties. Two BeanInfoSupport helpers build the descriptors, and getSupport
 * creates both lazily. One helper is bound to UserAction and its UserActionResources bundle. The
 * other is bound to VoiceAppBase and its bundle, and covers the inherited events, completion
 * accessors and connection properties. Class objects are looked up by name the first time they are
 * needed and cached in static fields. If a class is missing, classForName raises
 * NoClassDefFoundError. The constructor and every getter that uses a helper call getSupport first,
 * so the helpers exist whatever order the introspector calls in.
 */
package com.ibm.telephony.beans.migrate;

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
 * Extends SimpleBeanInfo, so any descriptor method not overridden here keeps the null default, and
 * Introspector then uses reflection for that part. Serializable adds no behaviour in the shown
 * code.
 */
public class UserActionBeanInfo extends SimpleBeanInfo implements Serializable {
   /**
    * Identification string kept as a public constant; nothing in this class reads it.
    */
   public static final String sccsid =
         "@(#) com/ibm/telephony/beans/migrate/UserActionBeanInfo.java, Beans, Park, updtIY51179 SID=1.7 modified 00/02/25 15:11:45 extracted 04/01/14 20:03:10";
   /**
    * Notice text kept as a public constant; nothing in this class reads it.
    */
   public static final String copyright = "Licensed Materials - Property of Acme "
         + "5648-A79 (C) Copyright Acme Inc. 1998, 2001 "
         + "All Rights Reserved. "
         + "US Government Users Restricted Rights - Use, duplication or "
         + "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";

    /**
     * Helper for UserAction's own members. It resolves keys of the form UserAction.* from the
     * UserActionResources bundle. It stays null until getSupport runs.
     */
    private BeanInfoSupport support = null;
    /**
     * Helper for members inherited from VoiceAppBase, using keys of the form VoiceAppBase.*.
     * getSupport creates it in the same call as the support helper.
     */
    private BeanInfoSupport voiceAppBaseSupport = null;

    /**
     * The Class fields are static, so all instances share them. Each starts null and is filled by
     * the x == null ? x = classForName(...) : x pattern the first time it is used, then reused.
     * The check and assignment are not synchronized.
     */
    static Class userActionClass;
    static Class doingListenerClass;
    static Class doneListenerClass;
    static Class failedListenerClass;
    /**
     * One editor class serves all four parameterType properties. The first of those four entries
     * resolves it, and the other three reuse the cached value.
     */
    static Class parameterTypeEditorClass;
    /**
     * Used only as the bean class of the voiceAppBaseSupport helper.
     */
    static Class voiceAppBaseClass;

    /**
     * Creating both helpers here means later getters find them already set. The null checks in
     * getSupport make the repeated calls from those getters do no further work.
     */
    public UserActionBeanInfo() {
        super();

        getSupport();

    }

    /**
     * No additional BeanInfo objects are supplied for this bean.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        return null;
    }

    /**
     * Binds the descriptor to UserAction, resolving and caching the class on first use. The
     * single-argument BeanDescriptor constructor records no customizer class. This method does not
     * touch the helpers.
     */
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(userActionClass==null?
             userActionClass = classForName("com.ibm.telephony.beans.migrate.UserAction"):
             userActionClass);
    }

    /**
     * All three event sets come from the VoiceAppBase helper, because doing, done and failed are
     * declared there and their text sits under VoiceAppBase keys. Each entry pairs an event name
     * and two resource keys with a listener interface, which is resolved by name once and then
     * cached. UserAction fires doing before it calls the connection item.
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        getSupport();

        return new EventSetDescriptor[] {
            voiceAppBaseSupport.eventSet
            (
                "doing",
                "VoiceAppBase.doing.displayName",
                "VoiceAppBase.doing.description",
                doingListenerClass==null?
                    doingListenerClass = classForName("com.ibm.telephony.beans.DoingListener"):
                    doingListenerClass
            ),
            voiceAppBaseSupport.eventSet
            (
                "done",
                "VoiceAppBase.done.displayName",
                "VoiceAppBase.done.description",
                doneListenerClass==null?
                    doneListenerClass = classForName("com.ibm.telephony.beans.DoneListener"):
                    doneListenerClass
            ),
            voiceAppBaseSupport.eventSet
            (
                "failed",
                "VoiceAppBase.failed.displayName",
                "VoiceAppBase.failed.description",
                failedListenerClass==null?
                    failedListenerClass = classForName("com.ibm.telephony.beans.FailedListener"):
                    failedListenerClass
            )
        };
    }

    /**
     * Only the two colour sizes have images. The mono icon types match no case, so the method
     * returns null, which means no icon for that type. SimpleBeanInfo.loadImage resolves the gif
     * name as a resource relative to this class and returns null if it cannot load it.
     */
    public Image getIcon(int iconType) {
        java.awt.Image image = null;
        switch (iconType) {
            case BeanInfo.ICON_COLOR_16x16 :
                image = loadImage("User_action_16.gif");
                break;

            case BeanInfo.ICON_COLOR_32x32 :
                image = loadImage("User_action_32.gif");
                break;
        }
        return image;
    }

    /**
     * Lists the methods shown to bean builders. The setter for returnCode is private, so only
     * getReturnCode appears. completionCode and completionText accessors go through the
     * VoiceAppBase helper so that their keys resolve in that bundle.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        // Guarantees that both support and voiceAppBaseSupport are non-null before the array below
        // dereferences them.
        getSupport();

        // The fourth argument is 0 for every getter and for action(), and 1 for every setter and
        // for action(event), which matches each method's parameter count. That is how the two
        // action entries, which share a name and keys, are told apart. The last argument is true
        // for every entry except action(event).
        return new MethodDescriptor[] {
            support.method
            (
                "getName",
                "UserAction.getName.displayName",
                "UserAction.getName.description",
                0,
                true
            ),
            support.method
            (
                "setName",
                "UserAction.setName.displayName",
                "UserAction.setName.description",
                1,
                true
            ),
            support.method
            (
                "getParameter1",
                "UserAction.getParameter1.displayName",
                "UserAction.getParameter1.description",
                0,
                true
            ),
            support.method
            (
                "setParameter1",
                "UserAction.setParameter1.displayName",
                "UserAction.setParameter1.description" ,
                1,
                true
            ),
            support.method
            (
                "getParameter2",
                "UserAction.getParameter2.displayName",
                "UserAction.getParameter2.description",
                0,
                true
            ),
            support.method
            (
                "setParameter2",
                "UserAction.setParameter2.displayName",
                "UserAction.setParameter2.description" ,
                1,
                true
            ),
            support.method
            (
                "getParameter3",
                "UserAction.getParameter3.displayName",
                "UserAction.getParameter3.description",
                0,
                true
            ),
            support.method
            (
                "setParameter3",
                "UserAction.setParameter3.displayName",
                "UserAction.setParameter3.description" ,
                1,
                true
            ),
            support.method
            (
                "getParameter4",
                "UserAction.getParameter4.displayName",
                "UserAction.getParameter4.description",
                0,
                true
            ),
            support.method
            (
                "setParameter4",
                "UserAction.setParameter4.displayName",
                "UserAction.setParameter4.description" ,
                1,
                true
            ),
            support.method
            (
                "getParameterType1",
                "UserAction.getParameterType1.displayName",
                "UserAction.getParameterType1.description",
                0,
                true
            ),
            support.method
            (
                "setParameterType1",
                "UserAction.setParameterType1.displayName",
                "UserAction.setParameterType1.description" ,
                1,
                true
            ),
            support.method
            (
                "getParameterType2",
                "UserAction.getParameterType2.displayName",
                "UserAction.getParameterType2.description",
                0,
                true
            ),
            support.method
            (
                "setParameterType2",
                "UserAction.setParameterType2.displayName",
                "UserAction.setParameterType2.description" ,
                1,
                true
            ),
            support.method
            (
                "getParameterType3",
                "UserAction.getParameterType3.displayName",
                "UserAction.getParameterType3.description",
                0,
                true
            ),
            support.method
            (
                "setParameterType3",
                "UserAction.setParameterType3.displayName",
                "UserAction.setParameterType3.description" ,
                1,
                true
            ),
            support.method
            (
                "getParameterType4",
                "UserAction.getParameterType4.displayName",
                "UserAction.getParameterType4.description",
                0,
                true
            ),
            support.method
            (
                "setParameterType4",
                "UserAction.setParameterType4.displayName",
                "UserAction.setParameterType4.description" ,
                1,
                true
            ),
            support.method
            (
                "getNewInputVariable",
                "UserAction.getNewInputVariable.displayName",
                "UserAction.getNewInputVariable.description",
                0,
                true
            ),
            support.method
            (
                "setNewInputVariable",
                "UserAction.setNewInputVariable.displayName",
                "UserAction.setNewInputVariable.description",
                1,
                true
            ),
            support.method
            (
                "getNewOutputVariable",
                "UserAction.getNewOutputVariable.displayName",
                "UserAction.getNewOutputVariable.description",
                0,
                true
            ),
            support.method
            (
                "setNewOutputVariable",
                "UserAction.setNewOutputVariable.displayName",
                "UserAction.setNewOutputVariable.description",
                1,
                true
            ),
            support.method
            (
                "getNewInOutVariable",
                "UserAction.getNewInOutVariable.displayName",
                "UserAction.getNewInOutVariable.description",
                0,
                true
            ),
            support.method
            (
                "setNewInOutVariable",
                "UserAction.setNewInOutVariable.displayName",
                "UserAction.setNewInOutVariable.description",
                1,
                true
            ),
            support.method
            (
                "getReturnCode",
                "UserAction.getReturnCode.displayName",
                "UserAction.getReturnCode.description",
                0,
                true
            ),
            support.method
            (
                "action",
                "UserAction.action.displayName",
                "UserAction.action.description",
                0,
                true
            ),
            support.method
            (
                "action",
                "UserAction.action.displayName",
                "UserAction.action.description",
                1,
                false
            ),
            voiceAppBaseSupport.method
            (
                "getCompletionCode",
                "VoiceAppBase.getCompletionCode.displayName",
                "VoiceAppBase.getCompletionCode.description",
                0,
                true
            ),
            voiceAppBaseSupport.method
            (
                "getCompletionText",
                "VoiceAppBase.getCompletionText.displayName",
                "VoiceAppBase.getCompletionText.description",
                0,
                true
            )
        };
    }

    /**
     * Builds the property list. Entries using the UserAction helper come first, followed by
     * completionCode and the two connection properties from the VoiceAppBase helper.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        // Needed because a caller may reach this method on an instance whose helper fields are
        // still unset.
        getSupport();

        try {
             // The entries take three argument shapes. Five arguments give a name, two keys, a
             // flag and an editor class. Seven arguments also give explicit getter and setter
             // names, with null in one slot: returnCode names only getReturnCode, and each
             // newXxxVariable names only its setter. Nine arguments are used for connectionToUse
             // and resultingConnectionItem. Only parameterType1 to parameterType4 pass an editor
             // class.
             return new PropertyDescriptor[] {
                support.property
                (
                    "name",
                    "UserAction.name.displayName",
                    "UserAction.name.description",
                    false,
                    null
                ),
                support.property
                (
                    "parameter1",
                    "UserAction.parameter1.displayName",
                    "UserAction.parameter1.description",
                    false,
                    null
                ),
                support.property
                (
                    "parameter2",
                    "UserAction.parameter2.displayName",
                    "UserAction.parameter2.description",
                    false,
                    null
                ),
                support.property
                (
                    "parameter3",
                    "UserAction.parameter3.displayName",
                    "UserAction.parameter3.description",
                    false,
                    null
                ),
                support.property
                (
                    "parameter4",
                    "UserAction.parameter4.displayName",
                    "UserAction.parameter4.description",
                    false,
                    null
                ),
                support.property
                (
                    "parameterType1",
                    "UserAction.parameterType1.displayName",
                    "UserAction.parameterType1.description",
                    false,
                    parameterTypeEditorClass==null?
                        parameterTypeEditorClass = classForName("com.ibm.telephony.beans.migrate.ParameterTypeEditor"):
                        parameterTypeEditorClass
                ),
                support.property
                (
                    "parameterType2",
                    "UserAction.parameterType2.displayName",
                    "UserAction.parameterType2.description",
                    false,
                    parameterTypeEditorClass==null?
                        parameterTypeEditorClass = classForName("com.ibm.telephony.beans.migrate.ParameterTypeEditor"):
                        parameterTypeEditorClass
                ),
                support.property
                (
                    "parameterType3",
                    "UserAction.parameterType3.displayName",
                    "UserAction.parameterType3.description",
                    false,
                    parameterTypeEditorClass==null?
                        parameterTypeEditorClass = classForName("com.ibm.telephony.beans.migrate.ParameterTypeEditor"):
                        parameterTypeEditorClass
                ),
                support.property
                (
                    "parameterType4",
                    "UserAction.parameterType4.displayName",
                    "UserAction.parameterType4.description",
                    false,
                    parameterTypeEditorClass==null?
                        parameterTypeEditorClass = classForName("com.ibm.telephony.beans.migrate.ParameterTypeEditor"):
                        parameterTypeEditorClass
                ),
                support.property
                (
                    "returnCode",
                    "UserAction.returnCode.displayName",
                    "UserAction.returnCode.description",
                    "getReturnCode",
                    null,
                    true,
                    null
                ),
                support.property
                (
                    "newInputVariable",
                    "UserAction.newInputVariable.displayName",
                    "UserAction.newInputVariable.description",
                    null,
                    "setNewInputVariable",
                    false,
                    null
                ),
                support.property
                (
                    "newOutputVariable",
                    "UserAction.newOutputVariable.displayName",
                    "UserAction.newOutputVariable.description",
                    null,
                    "setNewOutputVariable",
                    false,
                    null
                ),
                support.property
                (
                    "newInOutVariable",
                    "UserAction.newInOutVariable.displayName",
                    "UserAction.newInOutVariable.description",
                    null,
                    "setNewInOutVariable",
                    false,
                    null
                ),
                voiceAppBaseSupport.property
                (
                    "completionCode",
                    "VoiceAppBase.completionCode.displayName",
                    "VoiceAppBase.completionCode.description",
                    "getCompletionCode",
                    null,
                    false,
                    null
                ),
                voiceAppBaseSupport.property
                (
                    "connectionToUse",
                    "VoiceAppBase.connectionToUse.displayName",
                    "VoiceAppBase.connectionToUse.description",
                    "getConnectionToUse",
                    "setConnectionToUse",
                    true,
                    false,
                    true,
                    null
                ),
                voiceAppBaseSupport.property
                (
                    "resultingConnectionItem",
                    "VoiceAppBase.resultingConnectionItem.displayName",
                    "VoiceAppBase.resultingConnectionItem.description",
                    "getResultingConnectionItem",
                    null,
                    true,
                    false,
                    true,
                    null
                )


            };
        }
        catch (IntrospectionException e) {
            // One failing entry discards the whole array, so Introspector sees no explicit
            // properties at all and falls back to reflection for every property. A missing class,
            // by contrast, escapes as NoClassDefFoundError, which this catch does not handle.
            return null;
        }
    }

    /**
     * Creates each helper only if it is still null. The two checks are independent, so if one
     * constructor throws, that helper is retried on the next call. The method returns only the
     * UserAction helper, and callers reach voiceAppBaseSupport through the field.
     */
    public BeanInfoSupport getSupport() {
        if (support == null) {
            // Shares the userActionClass cache with getBeanDescriptor, so whichever method runs
            // first resolves the class for both.
            support = new BeanInfoSupport
                        ("com.ibm.telephony.beans.migrate.UserActionResources",
                        userActionClass==null?
                        userActionClass = classForName("com.ibm.telephony.beans.migrate.UserAction"):
                        userActionClass);
        }
        // Built after support, so a failure while creating support leaves this helper unset until
        // the next successful call.
        if (voiceAppBaseSupport == null) {
            voiceAppBaseSupport = new BeanInfoSupport
                                  ("com.ibm.telephony.beans.directtalk.VoiceAppBaseResources",
                                   voiceAppBaseClass == null ?
                                       voiceAppBaseClass =
                                          classForName("com.ibm.telephony.beans.directtalk.VoiceAppBase"):
                                       voiceAppBaseClass);
        }
        // Callers such as the constructor ignore this return value and depend only on the side
        // effect of both fields being set.
        return support;
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error. This lets
     * field initialisers and descriptor getters call it without throws clauses. A missing class
     * therefore aborts introspection instead of producing a null descriptor.
     */
    static Class classForName(String name) {
        try {
            // Class.forName(String) uses the class loader of this class and initialises the named
            // class if it has not been initialised yet.
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            // Only the message is carried over; the ClassNotFoundException is not attached as the
            // cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
