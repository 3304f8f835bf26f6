/*
 * Describes the Announcement bean to introspection tools. It merges in the descriptors of the base
 * and play bean infos, exposes the message property and its get and set methods, and supplies 16
 * and 32 pixel color icons. Display names and descriptions come from a support helper bound to the
 * Announcement resources bundle. The Announcement class is loaded by name on first use and cached
 * in a static field that both the bean descriptor and the support helper read.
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

/**
 * AnnouncementBeanInfo
 */


public class AnnouncementBeanInfo extends SimpleBeanInfo implements Serializable {
    public static final String sccsid = "@(#) com/ibm/telephony/beans/directtalk/AnnouncementBeanInfo.java, Beans, Free, updtIY51400 SID=1.9 modified 00/02/18 14:43:21 extracted 04/02/11 22:32:48";
    public static final String copyright =
       "Licensed Materials - Property of IBM "
            + "5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. "
            + "US Government Users Restricted Rights - Use, duplication or "
            + "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    private BeanInfoSupport 	support = null;

    /**
     * Building the support helper here also loads the Announcement class, so a missing class shows
     * up as a NoClassDefFoundError as soon as this info object is created.
     */
    public AnnouncementBeanInfo()
    {
       getSupport();
    }

    
    /**
     * The returned infos let introspection add the properties and methods of the base and play
     * beans to those declared here; a new array and new info objects are created on each call.
     */
    public BeanInfo[] getAdditionalBeanInfo( )
    {
       BeanInfo[] b = new BeanInfo[2];
    	
       b[0] = new VoiceAppBaseBeanInfo();
       b[1] = new VoiceAppPlayBeanInfo();

       return b; 
    }
    
    	
    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(announcementClass == null ? (announcementClass = loadClass("com.ibm.telephony.beans.directtalk.Announcement")) : announcementClass);
    }

    /**
     * Any icon kind other than the two color sizes, such as either monochrome kind, returns null.
     */
    public Image getIcon(int iconKind) {
        Image i = null;
        switch(iconKind) {
        case BeanInfo.ICON_COLOR_16x16:
          	i = loadImage("Announcement16.gif");
            break;
        case BeanInfo.ICON_COLOR_32x32:
            i = loadImage("Announcement.gif");
            break;
        default: break;
        }
        return i;
    }
	
    public MethodDescriptor[] getMethodDescriptors() 
    {
        // getSupport is called first because the descriptors below are built through the helper,
        // which stays null until it is created.
        getSupport();
        MethodDescriptor[] methodDescriptors = {
            support.method("getMessage", 
                "Announcement.getMessage.displayName", 
                "Announcement.getMessage.description",
                0, true),

            support.method("setMessage", 
                "Announcement.setMessage.displayName", 
                "Announcement.setMessage.description",
                1, true)
        };
        return methodDescriptors;
    }


	public PropertyDescriptor[] getPropertyDescriptors() {
	
		PropertyDescriptor messageProp;

		getSupport();	
		// If the message property cannot be described, null is returned, which tells the bean
		// introspector to find the properties by reflection instead.
		try {
      		messageProp = support.property("message", "Announcement.message.displayName", "Announcement.message.description", false, null);
		} catch (IntrospectionException e) {
			return null;
		}
		
		PropertyDescriptor[] propDescriptors = { messageProp };

		return propDescriptors;
	}
    
    
    public BeanInfoSupport getSupport() {
        if(support == null)
            support = new BeanInfoSupport("com.ibm.telephony.beans.directtalk.AnnouncementResources", announcementClass == null ? (announcementClass = loadClass("com.ibm.telephony.beans.directtalk.Announcement")) : announcementClass);
        return support;
    }

    /**
     * Null until the first call that needs it; each user loads the class and stores it here only
     * when the field is still null.
     */
    static Class announcementClass;
    
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * method can be used inside expressions and field initializers.
     */
    static Class loadClass(String s) {
	try {
            return Class.forName(s);
	} catch (ClassNotFoundException classnotfoundexception) {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
	}
    }

}
