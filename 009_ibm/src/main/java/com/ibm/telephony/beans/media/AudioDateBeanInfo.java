/*
 * Describes the AudioDate bean to the JavaBeans Introspector: the bean class, two icon sizes, a
 * single "value" property edited with DateEditor, no methods of its own, and the MediaType and
 * AudioCalendar bean infos to merge in. Class objects are resolved by name on first use and cached
 * in static fields. Each getter that reads the helper object calls getSupport first, which builds
 * it once from a base name and the AudioDate class.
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

public class AudioDateBeanInfo
extends SimpleBeanInfo
implements Serializable
{
    public static final String sccsid = "@(#) com/ibm/telephony/beans/media/AudioDateBeanInfo.java, MediaBeans, Park, updtIY51179 SID=1.5 modified 98/07/10 10:04:16 extracted 04/01/14 20:04:12";
    public static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Transient, so it is null again after deserialization; the getSupport call at the top of each
     * getter rebuilds it before it is dereferenced.
     */
    private transient BeanInfoSupport support = null;

    /**
     * The Introspector combines these with this bean info, so what they describe for the
     * superclasses also reaches AudioDate.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        return new BeanInfo[] {
            new MediaTypeBeanInfo(),
            new AudioCalendarBeanInfo()
        };
    }

    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(audioDateClass == null ?
          (audioDateClass = classForName("com.ibm.telephony.beans.media.AudioDate")) :
            audioDateClass);
    }

    /**
     * Creates the helper only when none exists yet; later calls keep the existing instance.
     */
    private void getSupport() {
        if (support == null) {
            support = new BeanInfoSupport("com.ibm.telephony.beans.media.MediaTypeBeans",
              audioDateClass == null ?
                (audioDateClass = classForName("com.ibm.telephony.beans.media.AudioDate")) :
                  audioDateClass);
        }
    }

    public AudioDateBeanInfo() {
        super();
        getSupport();
    }

    public MethodDescriptor[] getMethodDescriptors() {
        getSupport();

        // An empty array, unlike null, means this class adds no methods of its own and stops the
        // Introspector from reflecting over them.
        return new MethodDescriptor[] {
        };
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        getSupport();

        try {
            return new PropertyDescriptor[] {
                support.property("value", "audioCalendar.value.displayName", "audioCalendar.value.description", false, dateEditorClass == null ? (dateEditorClass = classForName("com.ibm.telephony.beans.media.DateEditor")) : dateEditorClass),
            };
        } catch (IntrospectionException ex) {
            // Null makes the Introspector fall back to its own reflection-based analysis of
            // properties.
            return null;
        }
    }

    public Image getIcon(int iconKind) {
        Image i = null;
        // Only the two colour sizes have images; monochrome kinds fall through to null, as does a
        // missing image resource.
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                i = loadImage("AudioDate-16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                i = loadImage("AudioDate-32.gif");
                break;
        }
        return i;
    }

    /**
     * Filled in lazily by the ternaries above; a concurrent first use only repeats the same
     * lookup.
     */
    static Class audioDateClass;
    static Class dateEditorClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the
     * lookup can sit inside expressions.
     */
    static Class classForName(String clsName) {
        try {
            return Class.forName(clsName);
        } catch(ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
