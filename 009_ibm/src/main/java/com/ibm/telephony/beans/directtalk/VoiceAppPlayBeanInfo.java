/*
 * Describes the VoiceAppPlay bean to development tools: its bean descriptor, the methods and
 * properties it exposes, and the VoiceAppBaseBeanInfo that supplies the base class's features.
 * Display names and descriptions are not held here; each descriptor is built by a BeanInfoSupport
 * from a pair of keys looked up in the VoiceAppPlayResources bundle. The VoiceAppPlay class is
 * loaded by name on first need and cached in a static field shared by every instance, while each
 * instance creates its own support object in its constructor.
 */
package com.ibm.telephony.beans.directtalk;

import com.ibm.telephony.beans.media.BeanInfoSupport;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

/**
 *  The class that provides information about the 
 *  VoiceAppPlay bean to development tools.
 *
 * @see VoiceAppPlay
 */
public class VoiceAppPlayBeanInfo extends SimpleBeanInfo
implements Serializable
{
    /*
     * The following constant defines the SCCS keywords for
     * the current version of the class.
     */
    public final static String sccsid =
    "@(#) com/ibm/telephony/beans/directtalk/VoiceAppPlayBeanInfo.java, Beans, Park, updtIY51179 SID=1.9 modified 00/02/18 14:43:41 extracted 04/01/14 20:02:44";

  public final static  String copyright =
    "Licensed Materials - Property of IBM " +
    "5648-A79 " +
   "(C) Copyright IBM Corp. 1998, 2001 " +
   "All Rights Reserved. US Government Users Restricted Rights - " +
   "Use, duplication or disclosure restricted by GSA ADP Schedule " +
   "Contract with IBM Corp.";

    
    /**
     * Created on first call to getSupport; the constructor makes that call, so it is set once an
     * instance exists.
     */
    private BeanInfoSupport support = null;
    
    /**
     * Filled by the first getBeanDescriptor or getSupport call that finds it null, then reused by
     * later calls and instances.
     */
    static Class voiceAppPlayClass;

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so the
     * descriptor methods need no throws clause.
     */
    static private Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    
    /**
     * Constructor. Creates the bean info support object.
     */    
    public VoiceAppPlayBeanInfo () {        
        getSupport();
    }
    
    /**
     * Builders merge these infos with this one, so the base bean's features are listed along with
     * VoiceAppPlay's own. A new array and info object are made on each call.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        BeanInfo[] superInfos = {
            new VoiceAppBaseBeanInfo()
        };
        return superInfos;
    }
    
    public BeanDescriptor getBeanDescriptor () {        
        Class editedClass = voiceAppPlayClass != null ? voiceAppPlayClass : (voiceAppPlayClass = loadClass("com.ibm.telephony.beans.directtalk.VoiceAppPlay"));
        return new BeanDescriptor(editedClass); 
    }  
    
    /**
     * Each entry gives the method name, the display name key, the description key, the parameter
     * count and a flag. The two action entries share their keys and differ by count: 0 selects
     * action() and 1 selects action(ActionStatusEvent). The flag is true for every entry except
     * the one-argument action.
     */
    public MethodDescriptor[] getMethodDescriptors() {
        BeanInfoSupport support = getSupport();
        
        MethodDescriptor[] methodDescriptor = {
            support.method( "getInterruptible", "VoiceAppPlay.getInterruptible.displayName", "VoiceAppPlay.getInterruptible.description", 0, true),
            support.method( "setInterruptible", "VoiceAppPlay.setInterruptible.displayName", "VoiceAppPlay.setInterruptible.description", 1, true),
            support.method( "getFooterMessage", "VoiceAppPlay.getFooterMessage.displayName", "VoiceAppPlay.getFooterMessage.description", 0, true),
            support.method( "setFooterMessage", "VoiceAppPlay.setFooterMessage.displayName", "VoiceAppPlay.setFooterMessage.description", 1, true),
            support.method( "getHeaderMessage", "VoiceAppPlay.getHeaderMessage.displayName", "VoiceAppPlay.getHeaderMessage.description", 0, true),
            support.method( "setHeaderMessage", "VoiceAppPlay.setHeaderMessage.displayName", "VoiceAppPlay.setHeaderMessage.description", 1, true),
            support.method( "getClearKeyBuffer", "VoiceAppPlay.getClearKeyBuffer.displayName", "VoiceAppPlay.getClearKeyBuffer.description", 0, true),
            support.method( "setClearKeyBuffer", "VoiceAppPlay.setClearKeyBuffer.displayName", "VoiceAppPlay.setClearKeyBuffer.description", 1, true),            
            support.method( "action", "VoiceAppPlay.action.displayName", "VoiceAppPlay.action.description", 0, true),
            support.method( "action", "VoiceAppPlay.action.displayName", "VoiceAppPlay.action.description", 1, false),
        };

        return methodDescriptor;
    }

    /**
     * Describes four properties; only interruptible names a property editor, InterruptibleEditor,
     * and the rest pass null.
     */
    public PropertyDescriptor[] getPropertyDescriptors () {
        BeanInfoSupport support = getSupport();
        PropertyDescriptor propertyDescriptor[] = null;
         
        try {
            propertyDescriptor = new PropertyDescriptor[] {
                support.property( "interruptible", "VoiceAppPlay.interruptible.displayName", "VoiceAppPlay.interruptible.description", false, com.ibm.telephony.beans.directtalk.InterruptibleEditor.class),
	            support.property( "footerMessage", "VoiceAppPlay.footerMessage.displayName", 	"VoiceAppPlay.footerMessage.description", false,null),
	            support.property( "headerMessage", "VoiceAppPlay.headerMessage.displayName", 	"VoiceAppPlay.headerMessage.description", false,null),
	            support.property( "clearKeyBuffer", "VoiceAppPlay.clearKeyBuffer.displayName", 	"VoiceAppPlay.clearKeyBuffer.description", false,null),
	        };
        }
        catch(IntrospectionException e) {
		    // A failure on any one property drops all four; a null result tells tools to fall back
		    // to automatic introspection.
		    return null;
        }
 	        
        return propertyDescriptor;
    }

    /**
     * Gets a bean info support object for this bean information.
     * @return The BeanInfoSupport object
     */    
    public BeanInfoSupport getSupport() {
        if (support == null) {
            support = new BeanInfoSupport( 
                "com.ibm.telephony.beans.directtalk.VoiceAppPlayResources", 
                voiceAppPlayClass != null ? voiceAppPlayClass : (voiceAppPlayClass = loadClass("com.ibm.telephony.beans.directtalk.VoiceAppPlay")));
        }        
        return support;
    }       
}
