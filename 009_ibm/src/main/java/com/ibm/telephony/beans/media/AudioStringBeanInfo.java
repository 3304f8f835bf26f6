/*
 * Describes the AudioString bean to the JavaBeans Introspector: the bean class, two icon sizes,
 * the getString and setString methods, and one "string" property with no custom editor.
 * MediaType's bean info is merged in. Each getter calls getSupport before touching the helper
 * object, which is built once from a base name and the AudioString class.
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

public class AudioStringBeanInfo
extends SimpleBeanInfo
implements Serializable
{
    public static final String sccsid = "@(#) com/ibm/telephony/beans/media/AudioStringBeanInfo.java, MediaBeans, Park, updtIY51179 SID=1.4 modified 00/02/18 14:43:55 extracted 04/01/14 20:04:18";
    public static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Transient, so it is null after deserialization; each getter calls getSupport to rebuild it
     * before use.
     */
    private transient BeanInfoSupport support = null;

    /**
     * Only MediaType's bean info is merged, as AudioString extends MediaType directly.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        return new BeanInfo[] {
            new MediaTypeBeanInfo()
        };
    }

    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(audioStringClass == null ?
          (audioStringClass = classForName("com.ibm.telephony.beans.media.AudioString")) :
            audioStringClass);
    }

    /**
     * Builds the helper only when it is still null.
     */
    private void getSupport() {
        if (support == null) {
            support = new BeanInfoSupport("com.ibm.telephony.beans.media.MediaTypeBeans",
              audioStringClass == null ?
                (audioStringClass = classForName("com.ibm.telephony.beans.media.AudioString")) :
                  audioStringClass);
        }
    }

    public AudioStringBeanInfo() {
        super();
        getSupport();
    }

    public MethodDescriptor[] getMethodDescriptors() {
        getSupport();

        // The integer argument is 0 for getString and 1 for setString, matching each method's
        // parameter count.
        return new MethodDescriptor[] {
            support.method("getString", "audioString.getString.displayName", "audioString.getString.description", 0, true),
            support.method("setString", "audioString.setString.displayName", "audioString.setString.description", 1, true),
        };
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        getSupport();

        try {
            // The property name "string" matches the getString/setString pair; null is passed for
            // the editor class.
            return new PropertyDescriptor[] {
                support.property("string", "audioString.string.displayName", "audioString.string.description", false, null),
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
                i = loadImage("AudioString-16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                i = loadImage("AudioString-32.gif");
                break;
        }
        return i;
    }

    /**
     * Resolved lazily by the ternaries above and shared by all instances.
     */
    static Class audioStringClass;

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
