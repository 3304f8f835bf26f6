/*
 * Supplies design-time metadata for the VoiceRecorder bean: a bean descriptor, colour icons,
 * method descriptors for its getters and setters, and property descriptors for its seven
 * properties. Display names and descriptions come through a BeanInfoSupport created lazily over
 * the VoiceRecorderResources bundle. The VoiceRecorder class is resolved by name once and cached
 * in a static field shared by getBeanDescriptor and getSupport. The inherited bean infos of the
 * two parent types are returned alongside, so introspection merges their descriptors with these.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.media.BeanInfoSupport;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

public class VoiceRecorderBeanInfo extends SimpleBeanInfo implements Serializable {

	public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/VoiceRecorderBeanInfo.java, Beans, Park, updtIY51179 SID=1.14 modified 00/09/13 17:32:26 extracted 04/01/14 20:02:43"; 
	final static String copyright = "Licensed Materials - Property of IBM 5648-A79 " +
                              "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
                              "US Government Users Restricted Rights - Use, duplication " +
                              "or disclosure restricted by GSA ADP Schedule Contract with " +
                              "IBM Corp.";
    
	/**
	 * getSupport fills this lazily. The constructor and both descriptor methods call getSupport
	 * first, so support is non-null whenever it is used.
	 */
	private BeanInfoSupport support = null;

	public VoiceRecorderBeanInfo() {
		getSupport();
	}  

	/**
	 * Gets an array of BeanInfo describing the superclass and interfaces
	 * implemented by the bean.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {

		// The Introspector gives later array entries precedence where descriptors overlap, so play
		// info overrides base info.
		BeanInfo result[] = new BeanInfo[2];
		result[0] = new VoiceAppBaseBeanInfo();
		result[1] = new VoiceAppPlayBeanInfo();
		return result;
	}

	/**
	 * Gets the bean descriptor about the class VoiceRecorder.
	 */
	public BeanDescriptor getBeanDescriptor() {
		// Looks the class up on first use and caches it. If the class is missing, this surfaces as
		// NoClassDefFoundError from classForName.
		BeanDescriptor bd = new BeanDescriptor(voiceRecorderClass == null
		    ? (voiceRecorderClass = classForName("com.ibm.telephony.beans.directtalk.VoiceRecorder"))
		    : voiceRecorderClass);
		return bd;
	}

	/**
	 * Gets an image to display for the bean.
	 *
	 * @param iconType the type of icon required
	 */
	public Image getIcon(int iconType) {
		Image image = null;

		// Only the two colour sizes have images. Monochrome or any other iconType returns null,
		// which the Introspector treats as no icon.
		switch (iconType) {
			case ICON_COLOR_16x16 :
			    image = loadImage("VoiceRecorder16.gif");
				break;
			case ICON_COLOR_32x32 :
			    image = loadImage("VoiceRecorder.gif");    
				break;
		}

		return image;
	}

	/**
	 * Gets the method descriptors for the VoiceRecorder bean's methods.
	 */
	public MethodDescriptor[] getMethodDescriptors() {

		getSupport();

		// Twelve entries, one for each getter and setter declared in VoiceRecorder. Each key
		// string must exist in VoiceRecorderResources.
		MethodDescriptor methods[] = new MethodDescriptor[12];

		methods[0] = support.method("getMessage", "VoiceRecorder.getMessage.displayName", "VoiceRecorder.getMessage.description", 0, true);

		methods[1] = support.method("setMessage", "VoiceRecorder.setMessage.displayName", "VoiceRecorder.setMessage.description", 1, true);

		methods[2] = support.method("getTargetVoiceSegment", "VoiceRecorder.getTargetVoiceSegment.displayName", "VoiceRecorder.getTargetVoiceSegment.description", 0, true);

		methods[3] = support.method("setTargetVoiceSegment", "VoiceRecorder.setTargetVoiceSegment.displayName", "VoiceRecorder.setTargetVoiceSegment.description", 1, true);

		methods[4] = support.method("getMaximumLength", "VoiceRecorder.getMaximumLength.displayName", "VoiceRecorder.getMaximumLength.description", 0, true);

		methods[5] = support.method("setMaximumLength", "VoiceRecorder.setMaximumLength.displayName", "VoiceRecorder.setMaximumLength.description", 1, true);

		methods[6] = support.method("getStopOnKey", "VoiceRecorder.getStopOnKey.displayName", "VoiceRecorder.getStopOnKey.description", 0, true);

		methods[7] = support.method("setStopOnKey", "VoiceRecorder.setStopOnKey.displayName", "VoiceRecorder.setStopOnKey.description", 1, true);

		methods[8] = support.method("getBeep", "VoiceRecorder.getBeep.displayName", "VoiceRecorder.getBeep.description", 0, true);

		methods[9] = support.method("setBeep", "VoiceRecorder.setBeep.displayName", "VoiceRecorder.setBeep.description", 1, true);

		methods[10] = support.method("getLengthRecorded", "VoiceRecorder.getLengthRecorded.displayName", "VoiceRecorder.getLengthRecorded.description", 0, true);

		methods[11] = support.method("getKeyPressed", "VoiceRecorder.getKeyPressed.displayName", "VoiceRecorder.getKeyPressed.description", 0, true);


		return methods;
	}

	/**
	 * Gets the property descriptors for the VoiceRecorder bean's properties.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {

		getSupport();

		try {
			// Seven entries. lengthRecorded and keyPressed use the longer overload, which names
			// the getter and then passes null; VoiceRecorder declares no setter for either.
			PropertyDescriptor properties[] = new PropertyDescriptor[7];

			properties[0] = support.property("targetVoiceSegment", "VoiceRecorder.targetVoiceSegment.displayName", "VoiceRecorder.targetVoiceSegment.description", false, null);

			properties[1] = support.property("maximumLength", "VoiceRecorder.maximumLength.displayName", "VoiceRecorder.maximumLength.description", false, null);

			properties[2] = support.property("stopOnKey", "VoiceRecorder.stopOnKey.displayName", "VoiceRecorder.stopOnKey.description", false, null);

			properties[3] = support.property("beep", "VoiceRecorder.beep.displayName", "VoiceRecorder.beep.description", false, null);

			properties[4] = support.property("message", "VoiceRecorder.message.displayName", "VoiceRecorder.message.description", false, null);

			properties[5] = support.property("lengthRecorded", "VoiceRecorder.lengthRecorded.displayName", "VoiceRecorder.lengthRecorded.description", "getLengthRecorded", null, false, null);

			properties[6] = support.property("keyPressed", "VoiceRecorder.keyPressed.displayName", "VoiceRecorder.keyPressed.description", "getKeyPressed", null, false, null);


			return properties;

		} catch (IntrospectionException e) {
		}

		// An IntrospectionException from any entry discards the partial array. Returning null
		// tells the Introspector to fall back to automatic analysis.
		return null;
	}

	/**
	 * Provides the ability  to do translation and hooking display names
	 * and descriptions for internal, shared use among beans
	 *
	 */
	public BeanInfoSupport getSupport() {
		// Built once per instance, from the bundle name and the cached VoiceRecorder class.
		if (support == null) {
			support = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.VoiceRecorderResources", (voiceRecorderClass == null ? (voiceRecorderClass = classForName("com.ibm.telephony.beans.directtalk.VoiceRecorder")) : voiceRecorderClass));
		}
		return support;
	}

	/**
	 * Static cache filled on first use by getBeanDescriptor or getSupport, then reused by every
	 * instance.
	 */
	static Class voiceRecorderClass;
	static Class classForName(String className) {
		// Converts the checked ClassNotFoundException into an unchecked error, so the lookup can
		// sit inside conditional expressions without a try block.
		try { return Class.forName(className); } catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
}
