/*
 * Describes the AudioTime bean to the JavaBeans Introspector: the bean class, two icon sizes, a
 * single "value" property edited with TimeEditor, no methods of its own, and the MediaType and
 * AudioCalendar bean infos to merge in. Class objects are resolved by name on first use and cached
 * in static fields, and getSupport builds the helper object once before any getter uses it.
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

public class AudioTimeBeanInfo
extends SimpleBeanInfo
implements Serializable
{
    public static final String sccsid = "@(#) com/ibm/telephony/beans/media/AudioTimeBeanInfo.java, MediaBeans, Park, updtIY51179 SID=1.4 modified 98/07/10 10:04:09 extracted 04/01/14 20:04:16";
    public static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Transient, so it is null after deserialization; the getSupport call in each getter rebuilds
     * it first.
     */
    private transient BeanInfoSupport support = null;

    /**
     * Both superclass bean infos are merged, since AudioTime extends AudioCalendar, which the
     * shown code places under MediaType.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        return new BeanInfo[] {
            new MediaTypeBeanInfo(),
            new AudioCalendarBeanInfo()
        };
    }

    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(audioTimeClass == null ?
          (audioTimeClass = classForName("com.ibm.telephony.beans.media.AudioTime")) :
            audioTimeClass);
    }

    /**
     * Creates the helper only when none exists yet.
     */
    private void getSupport() {
        if (support == null) {
            support = new BeanInfoSupport("com.ibm.telephony.beans.media.MediaTypeBeans",
              audioTimeClass == null ?
                (audioTimeClass = classForName("com.ibm.telephony.beans.media.AudioTime")) :
                  audioTimeClass);
        }
    }

    public AudioTimeBeanInfo() {
        super();
        getSupport();
    }

    public MethodDescriptor[] getMethodDescriptors() {
        getSupport();

        // An empty array, unlike null, declares no methods of this class's own instead of letting
        // the Introspector reflect over them.
        return new MethodDescriptor[] {
        };
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        getSupport();

        try {
            // Uses the same audioCalendar keys as AudioDateBeanInfo but TimeEditor instead of
            // DateEditor as the editor class.
            return new PropertyDescriptor[] {
                support.property("value", "audioCalendar.value.displayName", "audioCalendar.value.description", false, timeEditorClass == null ? (timeEditorClass = classForName("com.ibm.telephony.beans.media.TimeEditor")) : timeEditorClass),
            };
        } catch (IntrospectionException ex) {
            // Null makes the Introspector fall back to reflection for properties.
            return null;
        }
    }

    public Image getIcon(int iconKind) {
        Image i = null;
        // Monochrome kinds fall through and return null, as does a missing image resource.
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                i = loadImage("AudioTime-16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                i = loadImage("AudioTime-32.gif");
                break;
        }
        return i;
    }

    /**
     * Both filled in lazily by the ternaries above; a concurrent first use only repeats the
     * lookup.
     */
    static Class audioTimeClass;
    static Class timeEditorClass;

    /**
     * Turns ClassNotFoundException into an unchecked NoClassDefFoundError so the lookup can sit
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
