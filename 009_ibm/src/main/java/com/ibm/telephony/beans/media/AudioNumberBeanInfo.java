/*
 * Describes the AudioNumber bean to the JavaBeans Introspector: the bean class, two icon sizes,
 * the getValue and setValue methods, and one "value" property with no custom editor. MediaType's
 * bean info is merged in. Each getter calls getSupport before touching the helper object, which is
 * built once from a base name and the AudioNumber class.
 */
package com.ibm.telephony.beans.media;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

public class AudioNumberBeanInfo
extends SimpleBeanInfo
implements Serializable
{
    public static final String sccsid = "@(#) com/ibm/telephony/beans/media/AudioNumberBeanInfo.java, MediaBeans, Park, updtIY51179 SID=1.4 modified 00/02/18 14:43:53 extracted 04/01/14 20:04:11";
    public static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Transient, so it is null after deserialization; each getter calls getSupport to rebuild it
     * before use.
     */
    private transient BeanInfoSupport support = null;

    /**
     * Only MediaType's bean info is merged, as AudioNumber extends MediaType directly.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        return new BeanInfo[] {
            new MediaTypeBeanInfo()
        };
    }

    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(audioNumberClass == null ?
          (audioNumberClass = classForName("com.ibm.telephony.beans.media.AudioNumber")) :
            audioNumberClass);
    }

    /**
     * Builds the helper only when it is still null.
     */
    private void getSupport() {
        if (support == null) {
            support = new BeanInfoSupport("com.ibm.telephony.beans.media.MediaTypeBeans",
              audioNumberClass == null ?
                (audioNumberClass = classForName("com.ibm.telephony.beans.media.AudioNumber")) :
                  audioNumberClass);
        }
    }

    public AudioNumberBeanInfo() {
        super();
        getSupport();
    }

    public MethodDescriptor[] getMethodDescriptors() {
        getSupport();

        // The integer argument is 0 for getValue and 1 for setValue, matching each method's
        // parameter count.
        return new MethodDescriptor[] {
            support.method("getValue", "audioNumber.getValue.displayName", "audioNumber.getValue.description", 0, true),
            support.method("setValue", "audioNumber.setValue.displayName", "audioNumber.setValue.description", 1, true),
        };
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        getSupport();

        try {
            // Null is passed where the calendar beans pass an editor class, so the double value
            // gets no custom editor.
            return new PropertyDescriptor[] {
                support.property("value", "audioNumber.value.displayName", "audioNumber.value.description", false, null),
            };
        } catch (IntrospectionException ex) {
            // Null tells the Introspector to fall back to reflection for properties.
            return null;
        }
    }

    public Image getIcon(int iconKind) {
        Image i = null;
        // Other icon kinds, and a missing image resource, give null.
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                i = loadImage("AudioNumber-16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                i = loadImage("AudioNumber-32.gif");
                break;
        }
        return i;
    }

    /**
     * Resolved lazily by the ternaries above and shared by all instances.
     */
    static Class audioNumberClass;

    /**
     * Wraps ClassNotFoundException in an unchecked NoClassDefFoundError so the lookup can be used
     * inside expressions.
     */
    static Class classForName(String clsName) {
        try {
            return Class.forName(clsName);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
