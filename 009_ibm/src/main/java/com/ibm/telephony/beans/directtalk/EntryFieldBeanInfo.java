/*
 * Describes the EntryField bean to JavaBeans tools such as builders and the Introspector. It
 * supplies the bean descriptor, the icons, and method and property descriptors, and it pulls in
 * four further bean infos for the features that EntryField shares with the voice-app beans.
 * Display names and descriptions come from a BeanInfoSupport helper. The helper is created lazily
 * and tied to the EntryFieldResources bundle and to the EntryField class, so every key used here
 * must exist in that bundle. Classes are resolved by name through loadClass and cached in static
 * fields. That way each name is looked up once per class loader rather than once per call.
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

public class EntryFieldBeanInfo extends SimpleBeanInfo implements Serializable
{
	public static final String sccsid   = "@(#) com/ibm/telephony/beans/directtalk/EntryFieldBeanInfo.java, Beans, Park, updtIY51179 SID=1.16 modified 00/08/23 18:06:27 extracted 04/01/14 20:02:46";
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

	// ---> our helper
		private BeanInfoSupport support = null;

  /**
   * The helper is built at construction time, so later descriptor calls find it ready; they still
   * call getSupport in case support is null.
   */
  public EntryFieldBeanInfo()
  {
		super();
		// Initialize the helper
		getSupport();
  }

  public BeanInfo[] getAdditionalBeanInfo()
  {
  	// Each call returns new instances. The Introspector merges their descriptors with this class's
  	// own, so properties and methods described by those four bean infos also appear on EntryField.
  	BeanInfo[] theInfos =
  	{
  		new VoiceAppBaseBeanInfo(),
  		new VoiceAppPlayBeanInfo(),
  		new VoiceAppInputBeanInfo(),
  		new VoiceAppTimeoutBeanInfo()
  	};
  	return theInfos;
  }

  public BeanDescriptor getBeanDescriptor()
  {
		// On the first call entryFieldClass is null, so the class is loaded and stored in it.
		// Later calls reuse the cached reference.
		return new BeanDescriptor(entryFieldClass == null ? entryFieldClass = loadClass( "com.ibm.telephony.beans.directtalk.EntryField" ) : entryFieldClass);
  }


	  public Image getIcon(int iconKind)
		{
			Image Icon = null;

			// Only the two colour sizes load an image, resolved by SimpleBeanInfo.loadImage
			// relative to this class. The mono kinds and any other value return null, meaning no
			// icon.
			switch (iconKind)
			{
				case BeanInfo.ICON_COLOR_16x16 :
				Icon = loadImage( "Entryfield16.gif" );
				break;

				case BeanInfo.ICON_COLOR_32x32 :
				Icon = loadImage( "Entryfield.gif" );
				break;

				case BeanInfo.ICON_MONO_16x16 :
				case BeanInfo.ICON_MONO_32x32 :
				break;
			}

			return Icon;
		}

  public MethodDescriptor[] getMethodDescriptors()
  {
  	getSupport();
		// 0 marks an accessor, 1 a mutator taking one parameter
		return new MethodDescriptor[]
		{
			support.method("getMessage", "EntryField.getMessage.displayName", "EntryField.getMessage.description", 0, true),
			support.method("setMessage", "EntryField.setMessage.displayName", "EntryField.setMessage.description", 1, true),
			support.method("getMaximumKeys", "EntryField.getMaximumKeys.displayName", "EntryField.getMaximumKeys.description", 0, true),
			support.method("setMaximumKeys", "EntryField.setMaximumKeys.displayName", "EntryField.setMaximumKeys.description", 1, true),
			support.method("getDelimiterKeys", "EntryField.getDelimiterKeys.displayName", "EntryField.getDelimiterKeys.description", 0, true),
			support.method("setDelimiterKeys", "EntryField.setDelimiterKeys.displayName", "EntryField.setDelimiterKeys.description", 1, true),
			support.method("getTerminationKey", "EntryField.getTerminationKey.displayName", "EntryField.getTerminationKey.description", 0, true),
		};
	}

  public PropertyDescriptor[] getPropertyDescriptors()
  {
  	getSupport();
  	try
  	{
			// terminationKey uses the overload that names only a getter and passes a null setter,
			// so it is read-only. delimiterKeys is given KeyStringEditor as its property editor,
			// loaded and cached like the bean class.
			return new PropertyDescriptor[]
			{
				support.property("message", "EntryField.message.displayName", "EntryField.message.description", false, null),
				support.property("maximumKeys", "EntryField.maximumKeys.displayName", "EntryField.maximumKeys.description", false, null),
				support.property("delimiterKeys", "EntryField.delimiterKeys.displayName", "EntryField.delimiterKeys.description", false, keyStringEditorClass == null ? keyStringEditorClass = loadClass( "com.ibm.telephony.beans.directtalk.KeyStringEditor" ) : keyStringEditorClass),
				support.property("terminationKey", "EntryField.terminationKey.displayName", "EntryField.terminationKey.description", "getTerminationKey", null, true, null)
			};
		}
		catch (IntrospectionException e)
		{
		}
		// Reached only when building a descriptor throws IntrospectionException. A null result
		// tells the Introspector to find properties by reflection instead.
		return null;
	}

	  /**
	   * The first argument is the base name of the bundle that is searched for the displayName and
	   * description keys above.
	   */
	  public BeanInfoSupport getSupport()
		{
			if (support == null)
			{
				support = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.EntryFieldResources", entryFieldClass == null ? entryFieldClass = loadClass( "com.ibm.telephony.beans.directtalk.EntryField" ) : entryFieldClass);
			}

			return support;
		}

		  // Loads a class by name; a missing class is reported as a linkage error
		  static Class loadClass(String name)
		{
	try {
	    return Class.forName(name);
	} catch (ClassNotFoundException x) {
	    // Rethrowing as an unchecked error lets the cached-class expressions call this method
	    // inline without a try block.
	    throw new NoClassDefFoundError(x.getMessage());
	}
		}

		// ---> our classes
			static Class entryFieldClass;
			/**
			 * Both caches start null and are shared by all instances, so once loaded they keep
			 * serving the same Class objects.
			 */
			static Class keyStringEditorClass;
}
