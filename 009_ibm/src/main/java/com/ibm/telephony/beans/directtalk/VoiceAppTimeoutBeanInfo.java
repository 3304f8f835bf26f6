/*
 * Describes the VoiceAppTimeout bean to development tools. Only the timeoutMessage property and
 * its two accessors are declared here; the features inherited from VoiceAppInput, VoiceAppPlay and
 * VoiceAppBase are supplied by their own bean info classes through getAdditionalBeanInfo. Text for
 * each descriptor is looked up by key in the VoiceAppTimeoutResources bundle through a
 * BeanInfoSupport, and the VoiceAppTimeout class is loaded by name once and cached in a static
 * field.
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
 *  VoiceAppTimeout bean to development tools.
 *
 * @see VoiceAppTimeout
 */
public class VoiceAppTimeoutBeanInfo extends SimpleBeanInfo
implements Serializable
{
    /*
     * The following constant defines the SCCS keywords for
     * the current version of the class.
     */
    public final static String sccsid =
    "@(#) com/ibm/telephony/beans/directtalk/VoiceAppTimeoutBeanInfo.java, Beans, Park, updtIY51179 SID=1.11 modified 00/02/18 14:43:43 extracted 04/01/14 20:02:43";

  public final static  String copyright =
    "Licensed Materials - Property of IBM " +
    "5648-A79 " +
   "(C) Copyright IBM Corp. 1998, 2001 " +
   "All Rights Reserved. US Government Users Restricted Rights - " +
   "Use, duplication or disclosure restricted by GSA ADP Schedule " +
   "Contract with IBM Corp.";

      private BeanInfoSupport support = null;
      
      /**
       * Shared by every instance; set by the first getBeanDescriptor or getSupport call that finds
       * it null.
       */
      static Class voiceAppTimeoutClass;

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
      public VoiceAppTimeoutBeanInfo () {        
          getSupport();
      }
      
      /**
       * Lists the info for each class up the chain, from the nearest parent to the base, so tools
       * show inherited members too. New objects are made on each call.
       */
      public BeanInfo[] getAdditionalBeanInfo() {
          BeanInfo[] superInfos = {
              new VoiceAppInputBeanInfo(),
              new VoiceAppPlayBeanInfo(),
              new VoiceAppBaseBeanInfo()
          };
          return superInfos;
      }
      
      public BeanDescriptor getBeanDescriptor () {        
          Class editedClass = voiceAppTimeoutClass != null ? voiceAppTimeoutClass : (voiceAppTimeoutClass = loadClass("com.ibm.telephony.beans.directtalk.VoiceAppTimeout"));
          BeanDescriptor beanDescriptor = new BeanDescriptor(editedClass);
          return beanDescriptor;
      }  
      
      /**
       * Both entries follow the pattern name, display key, description key, parameter count, flag;
       * the getter takes 0 parameters and the setter 1.
       */
      public MethodDescriptor[] getMethodDescriptors() {
          BeanInfoSupport support = getSupport();
          
          MethodDescriptor[] methodDescriptor = {
              support.method("getTimeoutMessage", "VoiceAppTimeout.getTimeoutMessage.displayName", "VoiceAppTimeout.getTimeoutMessage.description", 0, true),
              support.method("setTimeoutMessage", "VoiceAppTimeout.setTimeoutMessage.displayName", "VoiceAppTimeout.setTimeoutMessage.description", 1, true),
          };

          return methodDescriptor;
      }

      public PropertyDescriptor[] getPropertyDescriptors () {
          BeanInfoSupport support = getSupport();
          PropertyDescriptor propertyDescriptor[] = null;
           
          try {
              propertyDescriptor = new PropertyDescriptor[] {
            	  support.property( "timeoutMessage", "VoiceAppTimeout.timeoutMessage.displayName", "VoiceAppTimeout.timeoutMessage.description", false,null),
                    };
            }  
  	       catch(IntrospectionException e) {
	    		// Returning null makes tools fall back to automatic introspection for the
	    		// properties.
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
                  "com.ibm.telephony.beans.directtalk.VoiceAppTimeoutResources", 
                  voiceAppTimeoutClass != null ? voiceAppTimeoutClass : (voiceAppTimeoutClass = loadClass("com.ibm.telephony.beans.directtalk.VoiceAppTimeout")));
          }        
          return support;
      }  
    
}
