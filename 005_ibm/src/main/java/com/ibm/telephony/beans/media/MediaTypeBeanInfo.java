/*
 * Describes the MediaType bean to introspection and builder tools: its class, four accessor
 * methods, the locale and style properties, and no event sets. Display names and descriptions are
 * given as keys from the MediaTypeBeans table, which are handed to a BeanInfoSupport helper that
 * is built lazily. Class objects are loaded by name once and cached in static fields. Creating an
 * instance also registers LocaleTextEditor as the property editor for java.util.Locale.
 */
package com.ibm.telephony.beans.media;

import java.beans.BeanDescriptor;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorManager;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

/**
 * Bean info for the standard, supported {@link MediaType} beans.
 *
 * @see MediaType
 */
public class MediaTypeBeanInfo extends SimpleBeanInfo implements Serializable {
   /**
    * SCCS file id
    */
   public final static String sccsid =
      "@(#) com/ibm/telephony/beans/media/MediaTypeBeanInfo.java, MediaBeans, Free, updtIY51400 SID=1.5 modified 00/02/18 14:43:02 extracted 04/02/11 22:34:22";
   /**
    * Copyright notice
    */
   public final static String copyright =
      "Licensed Materials - Property of IBM " +
      "5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with IBM Corp.";

   /**
    * Transient, so it is null again after deserialization; the methods that use it call getSupport
    * first so that it is rebuilt.
    */
   private transient BeanInfoSupport support = null;

   /**
    * Filled on first use by the ternary expressions below; null means the class has not been
    * loaded yet.
    */
   static Class mediaTypeClass;
   static Class localeClass;
   static Class localeTextEditorClass;

   private void getSupport() {
      if (support == null)
         support = new BeanInfoSupport("com.ibm.telephony.beans.media.MediaTypeBeans",
                 (mediaTypeClass==null)?(mediaTypeClass = classForName("com.ibm.telephony.beans.media.MediaType")):mediaTypeClass);
   }

   public MediaTypeBeanInfo() {
      getSupport();
      // PropertyEditorManager registration is JVM-wide, so from the first instance on, Locale
      // properties of any bean without a more specific editor get LocaleTextEditor, not just this
      // bean's.
      PropertyEditorManager.registerEditor((localeClass==null)?(localeClass = classForName("java.util.Locale")):localeClass,
					   (localeTextEditorClass==null)?(localeTextEditorClass = classForName("com.ibm.telephony.beans.media.LocaleTextEditor")):localeTextEditorClass);
   }

   public BeanDescriptor getBeanDescriptor() {
      return new BeanDescriptor((mediaTypeClass==null)?(mediaTypeClass = classForName("com.ibm.telephony.beans.media.MediaType")):mediaTypeClass);
   }

   public MethodDescriptor[] getMethodDescriptors() {
      getSupport();
      return new MethodDescriptor[] { support.method("getLocale", "mediaType.getLocale.displayName", "mediaType.getLocale.description", 0, true),
				      support.method("setLocale", "mediaType.setLocale.displayName", "mediaType.setLocale.description", 1, true),
				      support.method("getStyle",  "mediaType.getStyle.displayName",  "mediaType.getStyle.description", 0, true),
				      support.method("setStyle",  "mediaType.setStyle.displayName",  "mediaType.setStyle.description", 1, true)};
   }

   public PropertyDescriptor[] getPropertyDescriptors() {
      getSupport();
      try {
         return new PropertyDescriptor[] { support.property("locale", "mediaType.locale.displayName", "mediaType.locale.description",
							     false,
							     (localeTextEditorClass==null)?(localeTextEditorClass = classForName("com.ibm.telephony.beans.media.LocaleTextEditor")):localeTextEditorClass),
					   support.property("style",   "mediaType.style.displayName",  "mediaType.style.description",
							     false,
							     null) };
      } catch (IntrospectionException e) {
         // A null result, unlike an empty array, makes the Introspector fall back to finding
         // properties by reflection on the getter and setter names.
         return null;
      }
   }

   public EventSetDescriptor[] getEventSetDescriptors() {
      // An empty array rather than null stops the Introspector from searching for listener
      // methods, so MediaType reports no event sets.
      return new EventSetDescriptor[0];
   }

   static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          // The checked exception becomes an Error, so the inline cache expressions need no try
          // block, and a missing class fails at its first use.
          throw new NoClassDefFoundError(e.getMessage());
      }
   }
}
