/*
 * Describes the Form bean to JavaBeans introspection by building its bean, event set, method and
 * property descriptors and its icons. The display names and descriptions come from four
 * BeanInfoSupport helpers, each pairing a resource bundle with a class: Form, VoiceAppInput,
 * VoiceAppPlay and VoiceAppBase. getSupport creates these helpers lazily, and each descriptor
 * method calls it first, so the helpers exist before any of them is used. Class objects are
 * resolved by name on first use and cached in static fields. A name that cannot be found becomes a
 * NoClassDefFoundError.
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

public class FormBeanInfo extends SimpleBeanInfo implements Serializable {
	public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. "
			+ "1998, 2001 All Rights Reserved. US Government Users Restricted Rights "
			+ "- Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String	sccsid		= "@(#) com/ibm/telephony/beans/directtalk/FormBeanInfo.java, Beans, Free, updtIY51400 SID=1.19 modified 00/02/18 14:43:33 extracted 04/02/11 22:32:53";

	/**
	 * Each helper stays null until getSupport creates it, and a helper is never replaced once it
	 * is set.
	 */
	private BeanInfoSupport		formSupport					= null;
	private BeanInfoSupport		voiceAppInputSupport		= null;
	private BeanInfoSupport		voiceAppPlaySupport			= null;
	private BeanInfoSupport		voiceAppBaseSupport			= null;

	/**
	 * These static caches are shared by every FormBeanInfo instance. Each one is filled the first
	 * time the ternary pattern at its use site finds it null.
	 */
	static Class				formClass;
	static Class				validateListenerClass;
	static Class				doingListenerClass;
	static Class				doneListenerClass;
	static Class				failedListenerClass;
	static Class				hungupListenerClass;
	static Class				interruptibleEditorClass;
	static Class				voiceAppInputClass;
	static Class				voiceAppPlayClass;
	static Class				voiceAppBaseClass;

	/*
	 * BeanInfo class for Form. Generates the event, property, method
	 * descriptors for Form
	 */
	public FormBeanInfo() {
		// Creating the helpers here means they exist straight away. Later calls to getSupport
		// reuse them, because each helper is built only while its field is null.
		getSupport();
	} // end constructor FormBeanInfo


	/*
	 * public getAdditionalBeanInfo
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		// Returning null tells the introspector that there is no extra BeanInfo to merge in.
		return null;
	} // end getAdditionalBeanInfo


	/*
	 * public getBeanDescriptor
	 */
	public BeanDescriptor getBeanDescriptor() {
		// This fills the same formClass cache that getSupport uses, so whichever method runs first
		// resolves Form and the other reuses the result.
		Class beanClass = (formClass != null) ? formClass : (formClass = classForName("com.ibm.telephony.beans.directtalk.Form"));
		return new BeanDescriptor(beanClass);
	} // end getBeanDescriptor


	/*
	 * public getEventSetDescriptors get the displayName and description from
	 * the resource bundle
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		getSupport();
		// The size is fixed at the five event sets filled in below, so adding an event set means
		// growing this array as well.
		EventSetDescriptor[] valSet = new EventSetDescriptor[5];

		// Only the validate event set reads its text from Form's own bundle. The doing, done,
		// failed and hungup sets below take their keys from the VoiceAppBase helper.
		valSet[0] = formSupport.eventSet(
				"validate",
				"Form.validate.displayName",
				"Form.validate.description",
				(validateListenerClass != null) ? validateListenerClass : (validateListenerClass = classForName("com.ibm.telephony.beans.directtalk.ValidateListener")));

		valSet[1] = voiceAppBaseSupport.eventSet("doing", "VoiceAppBase.doing.displayName",
				"VoiceAppBase.doing.description",
				(doingListenerClass != null) ? doingListenerClass : (doingListenerClass = classForName("com.ibm.telephony.beans.DoingListener")));

		valSet[2] = voiceAppBaseSupport.eventSet("done", "VoiceAppBase.done.displayName",
				"VoiceAppBase.done.description",
				(doneListenerClass != null) ? doneListenerClass : (doneListenerClass = classForName("com.ibm.telephony.beans.DoneListener")));

		valSet[3] = voiceAppBaseSupport.eventSet("failed", "VoiceAppBase.failed.displayName",
				"VoiceAppBase.failed.description",
				(failedListenerClass != null) ? failedListenerClass : (failedListenerClass = classForName("com.ibm.telephony.beans.FailedListener")));

		valSet[4] = voiceAppBaseSupport.eventSet(
				"hungup",
				"VoiceAppBase.hungup.displayName",
				"VoiceAppBase.hungup.description",
				(hungupListenerClass != null) ? hungupListenerClass : (hungupListenerClass = classForName("com.ibm.telephony.beans.directtalk.HungupListener")));

		return valSet;
	} // end getEventSetDescriptors

	/*
	 * public getIcon - returns the icon image to display for this bean
	 */


	public Image getIcon(int iconKind) {
		Image img = null;

		// Only the two colour icon sizes are handled. Any other iconKind, such as the monochrome
		// kinds, leaves img null, and a null icon means none is available.
		switch (iconKind) {
			case BeanInfo.ICON_COLOR_16x16:
				// SimpleBeanInfo.loadImage looks up the file as a resource next to this class and
				// yields null if the file cannot be found.
				img = loadImage("Form16.gif");
				break;
			case BeanInfo.ICON_COLOR_32x32:
				img = loadImage("Form.gif");
				break;
		} // end switch

		return img;
	} // end getIcon


	/*
	 * public getMethodDescriptors for each method.
	 */
	public MethodDescriptor[] getMethodDescriptors() {
		getSupport();
		// The integer in each entry matches the parameter count of the named method, for example 0
		// for getNewFormItem and 1 for setNewFormItem. The two action entries share their keys and
		// differ only in that count and in the final boolean.
		MethodDescriptor[] methods = new MethodDescriptor[] {
				formSupport.method("getNewFormItem", "Form.getNewFormItem.displayName",
						"Form.getNewFormItem.description", 0, true),
				formSupport.method("setNewFormItem", "Form.setNewFormItem.displayName",
						"Form.setNewFormItem.description", 1, true),
				formSupport.method("removeFormItem", "Form.removeFormItem.displayName",
						"Form.removeFormItem.description", 1, true),

				voiceAppInputSupport.method("getNumberOfRepeats",
						"VoiceAppInput.getNumberOfRepeats.displayName",
						"VoiceAppInput.getNumberOfRepeats.description", 0, true),
				voiceAppInputSupport.method("setNumberOfRepeats",
						"VoiceAppInput.setNumberOfRepeats.displayName",
						"VoiceAppInput.setNumberOfRepeats.description", 1, true),
				voiceAppInputSupport.method("getRepeatCounter",
						"VoiceAppInput.getRepeatCounter.displayName",
						"VoiceAppInput.getRepeatCounter.description", 0, true),
				voiceAppInputSupport.method("getInvalidInputMessage",
						"VoiceAppInput.getInvalidInputMessage.displayName",
						"VoiceAppInput.getInvalidInputMessage.description",
						0, true),
				voiceAppInputSupport.method("setInvalidInputMessage",
						"VoiceAppInput.setInvalidInputMessage.displayName",
						"VoiceAppInput.setInvalidInputMessage.description",
						1, true),
				voiceAppInputSupport.method("getOneMoreRepeatMessage",
						"VoiceAppInput.getOneMoreRepeatMessage.displayName",
						"VoiceAppInput.getOneMoreRepeatMessage.description",
						0, true),
				voiceAppInputSupport.method("setOneMoreRepeatMessage",
						"VoiceAppInput.setOneMoreRepeatMessage.displayName",
						"VoiceAppInput.setOneMoreRepeatMessage.description",
						1, true),
				voiceAppInputSupport.method("getNoMoreRepeatsMessage",
						"VoiceAppInput.getNoMoreRepeatsMessage.displayName",
						"VoiceAppInput.getNoMoreRepeatsMessage.description",
						0, true),
				voiceAppInputSupport.method("setNoMoreRepeatsMessage",
						"VoiceAppInput.setNoMoreRepeatsMessage.displayName",
						"VoiceAppInput.setNoMoreRepeatsMessage.description",
						1, true),

				voiceAppPlaySupport.method("action", "VoiceAppPlay.action.displayName",
						"VoiceAppPlay.action.description",
						0, true),
				voiceAppPlaySupport.method("action", "VoiceAppPlay.action.displayName",
						"VoiceAppPlay.action.description",
						1, false),

				voiceAppBaseSupport.method("getCompletionCode",
						"VoiceAppBase.getCompletionCode.displayName",
						"VoiceAppBase.getCompletionCode.description",
						0, true),
				voiceAppBaseSupport.method("getCompletionText",
						"VoiceAppBase.getCompletionText.displayName",
						"VoiceAppBase.getCompletionText.description",
						0, true),
				voiceAppPlaySupport.method("getInterruptible",
						"VoiceAppPlay.getInterruptible.displayName",
						"VoiceAppPlay.getInterruptible.description", 0, true),
				voiceAppPlaySupport.method("setInterruptible",
						"VoiceAppPlay.setInterruptible.displayName",
						"VoiceAppPlay.setInterruptible.description", 1, true),
				voiceAppPlaySupport.method("getFooterMessage",
						"VoiceAppPlay.getFooterMessage.displayName",
						"VoiceAppPlay.getFooterMessage.description", 0, true),
				voiceAppPlaySupport.method("setFooterMessage",
						"VoiceAppPlay.setFooterMessage.displayName",
						"VoiceAppPlay.setFooterMessage.description", 1, true),
				voiceAppPlaySupport.method("getHeaderMessage",
						"VoiceAppPlay.getHeaderMessage.displayName",
						"VoiceAppPlay.getHeaderMessage.description", 0, true),
				voiceAppPlaySupport.method("setHeaderMessage",
						"VoiceAppPlay.setHeaderMessage.displayName",
						"VoiceAppPlay.setHeaderMessage.description", 1, true),
				voiceAppPlaySupport.method("getClearKeyBuffer",
						"VoiceAppPlay.getClearKeyBuffer.displayName",
						"VoiceAppPlay.getClearKeyBuffer.description",
						0, true),
				voiceAppPlaySupport.method("setClearKeyBuffer",
						"VoiceAppPlay.setClearKeyBuffer.displayName",
						"VoiceAppPlay.setClearKeyBuffer.description",
						1, true) };

		// The array is rebuilt on every call, so a caller that changes the returned array does not
		// affect later calls.
		return methods;
	} // end getMethodDescriptors


	/*
	 * public getPropertyDescriptors get the displayName and description from
	 * the resource bundle.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		getSupport();
		// descs stays null unless the whole array below is built without an exception.
		PropertyDescriptor[] descs = null;

		try {
			// Where a getter and a setter name are both passed, the first slot is the getter and
			// the second the setter. repeatCounter, completionCode and resultingConnectionItem
			// pass null as the setter. newFormItem passes null as the getter and names only
			// setNewFormItem. interruptible is the only entry that supplies an editor class; it is
			// resolved through the interruptibleEditorClass cache.
			PropertyDescriptor[] propertyDescs = new PropertyDescriptor[] {
					formSupport.property("newFormItem", "Form.newFormItem.displayName",
							"Form.newFormItem.description", null, "setNewFormItem", false, null),

					voiceAppInputSupport.property("numberOfRepeats",
							"VoiceAppInput.numberOfRepeats.displayName",
							"VoiceAppInput.numberOfRepeats.description", false, null),
					voiceAppInputSupport.property("repeatCounter",
							"VoiceAppInput.repeatCounter.displayName",
							"VoiceAppInput.repeatCounter.description", "getRepeatCounter", null, false,
							null),
					voiceAppInputSupport.property("invalidInputMessage",
							"VoiceAppInput.invalidInputMessage.displayName",
							"VoiceAppInput.invalidInputMessage.description", false, null),
					voiceAppInputSupport.property("oneMoreRepeatMessage",
							"VoiceAppInput.oneMoreRepeatMessage.displayName",
							"VoiceAppInput.oneMoreRepeatMessage.description", false, null),
					voiceAppInputSupport.property("noMoreRepeatsMessage",
							"VoiceAppInput.noMoreRepeatsMessage.displayName",
							"VoiceAppInput.noMoreRepeatsMessage.description", false, null),

					voiceAppBaseSupport.property("completionCode",
							"VoiceAppBase.completionCode.displayName",
							"VoiceAppBase.completionCode.description", "getCompletionCode", null, false,
							null),

					voiceAppBaseSupport.property("connectionToUse",
							"VoiceAppBase.connectionToUse.displayName",
							"VoiceAppBase.connectionToUse.description", "getConnectionToUse",
							"setConnectionToUse", true, false, true, null),
					voiceAppBaseSupport.property("resultingConnectionItem",
							"VoiceAppBase.resultingConnectionItem.displayName",
							"VoiceAppBase.resultingConnectionItem.description",
							"getResultingConnectionItem", null, true, false, true, null),

					voiceAppPlaySupport.property("interruptible",
							"VoiceAppPlay.interruptible.displayName",
							"VoiceAppPlay.interruptible.description", false,
							(interruptibleEditorClass != null) ? interruptibleEditorClass : (interruptibleEditorClass = classForName("com.ibm.telephony.beans.directtalk.InterruptibleEditor"))),
					voiceAppPlaySupport.property("footerMessage",
							"VoiceAppPlay.footerMessage.displayName",
							"VoiceAppPlay.footerMessage.description", false, null),
					voiceAppPlaySupport.property("headerMessage",
							"VoiceAppPlay.headerMessage.displayName",
							"VoiceAppPlay.headerMessage.description", false, null),
					voiceAppPlaySupport.property("clearKeyBuffer",
							"VoiceAppPlay.clearKeyBuffer.displayName",
							"VoiceAppPlay.clearKeyBuffer.description", false, null) };
			// The result is assigned only after every property descriptor has been created, so a
			// partial array is never returned.
			descs = propertyDescs;
		}

		catch (IntrospectionException e) {
		} // end catch

		// When any property throws IntrospectionException, this returns null. A null from this
		// method makes the introspector find the properties by automatic analysis instead of using
		// this list.
		return descs;
	} // end getPropertyDescriptors


	/**
	 * This is public and also returns the Form helper, so outside code can use the same Form
	 * bundle and class pairing.
	 */
	public BeanInfoSupport getSupport() {
		// The Form helper shares the formClass cache with getBeanDescriptor, so the Form class is
		// resolved only once.
		if (formSupport == null)
			formSupport = new BeanInfoSupport(
					"com.ibm.telephony.beans.directtalk.FormResources",
					(formClass != null) ? formClass : (formClass = classForName("com.ibm.telephony.beans.directtalk.Form")));
		if (voiceAppInputSupport == null)
			voiceAppInputSupport = new BeanInfoSupport(
					"com.ibm.telephony.beans.directtalk.VoiceAppInputResources",
					(voiceAppInputClass != null) ? voiceAppInputClass : (voiceAppInputClass = classForName("com.ibm.telephony.beans.directtalk.VoiceAppInput")));
		if (voiceAppPlaySupport == null)
			voiceAppPlaySupport = new BeanInfoSupport(
					"com.ibm.telephony.beans.directtalk.VoiceAppPlayResources",
					(voiceAppPlayClass != null) ? voiceAppPlayClass : (voiceAppPlayClass = classForName("com.ibm.telephony.beans.directtalk.VoiceAppPlay")));
		if (voiceAppBaseSupport == null)
			voiceAppBaseSupport = new BeanInfoSupport(
					"com.ibm.telephony.beans.directtalk.VoiceAppBaseResources",
					(voiceAppBaseClass != null) ? voiceAppBaseClass : (voiceAppBaseClass = classForName("com.ibm.telephony.beans.directtalk.VoiceAppBase")));
		// Only the Form helper is returned. The descriptor methods reach the other three helpers
		// directly through their fields.
		return formSupport;
	} // end getSupport


	/**
	 * Helper to get the Class for a name.
	 */
	static Class classForName( String name ) {

		// Class.forName loads and initialises the named class through the caller's class loader.
		try {
			return Class.forName( name );
		} // end try
		catch( ClassNotFoundException e ) {
			// The checked ClassNotFoundException is rethrown as an Error, so the descriptor
			// methods need not declare it. The exception's message is kept, but the original
			// exception is not attached as the cause.
			throw new NoClassDefFoundError( e.getMessage() );
		} // end catch
	} // end classForName
} // end class FormBeanInfo
