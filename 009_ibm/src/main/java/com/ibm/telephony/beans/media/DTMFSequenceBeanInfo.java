package com.ibm.telephony.beans.media;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.Serializable;

/**
 * Class encapsulating the implementation details of BeanInfo for DTMFSequence. It exposes the set
 * of parameters supported by the DTMFSequence class, as well as the icon and the information about
 * the descriptions.
 * @see com.ibm.telephony.beans.media.DTMFSequence
 */
public class DTMFSequenceBeanInfo extends SimpleBeanInfo  implements Serializable {
 /**
    * The string containing the Source Code Identifier
    */
   public static final String sccsid = "@(#) com/ibm/telephony/beans/media/DTMFSequenceBeanInfo.java, MediaBeans, Park, updtIY51179 SID=1.6 modified 00/02/18 14:43:56 extracted 04/01/14 20:04:11";

    public static final String copyright = "Licensed Materials - Property of Acme " +
    "5648-A79 " + "(C) Copyright Acme 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Acme.";

    /**
     * Transient, so it is not serialized. getSupport rebuilds it on demand.
     */
    private transient BeanInfoSupport support = null;

    /**
    * The DTMFSequenceBeanInfo constructor.
    */
    public DTMFSequenceBeanInfo() {
        // support is always null at this point, so construction always creates it.
        if (support == null) {
            getSupport();
        }
    }

    /**
    * Gets other bean information.
    * @return An array describing other BeanInfo. In this case we return the information
    *  for MediaType.
    */
   public BeanInfo[] getAdditionalBeanInfo() {
      // Adding MediaTypeBeanInfo makes the inherited MediaType features appear alongside the key
      // sequence.
      BeanInfo bi[] = { new com.ibm.telephony.beans.media.MediaTypeBeanInfo() };
      return bi;
   }

    /**
    * Gets the BeanDescriptor for DTMFSequence. We need the BeanDescriptor
    * to be able to set the class.
    * @return Bean descriptor for DTMFSequence
    */
    public BeanDescriptor getBeanDescriptor() {
      return new BeanDescriptor( dtmfSequenceClass == null ?
      
            dtmfSequenceClass = loadClass( "com.ibm.telephony.beans.media.DTMFSequence" ) :
            dtmfSequenceClass);
    }

    /**
    * Gets the method descriptors. We need to do this to allow other parts 
    * of the bean to introspect and discover our automation interface.
    * @return Array of MethodDescriptors.
    */
    public MethodDescriptor[] getMethodDescriptors() {
        // Ensures support exists even after deserialization left it null.
        getSupport();
        MethodDescriptor rc[] = {
                support.method( "getKeySequence",
                                "dtmfSequence.getKeySequence.displayName",
                                "dtmfSequence.getKeySequence.description",
                                0,
                                true ),
                support.method( "setKeySequence",
                                "dtmfSequence.setKeySequence.displayName",
                                "dtmfSequence.setKeySequence.description",
                                1,
                                true ),
        };
        return rc;
    }

    /**
    * Gets the property descriptors for the normal set of properties.
    * Allow parts of the JavaBean introspection mechanism to discover
    * normal properties.
    * @return PropertyDescriptor[] Array of PropertyDescriptors
    */
    public PropertyDescriptor[] getPropertyDescriptors() {
        getSupport();
        // Returning null from the catch tells introspection to work the properties out by
        // reflection instead.
        try {
            // DTMFEditor edits keySequence as text and rejects invalid characters through
            // DTMFSequence.validate.
            PropertyDescriptor rc[] = {
                support.property( "keySequence",
                                "dtmfSequence.keySequence.displayName",
                                "dtmfSequence.keySequence.description",
                                false,
                                dtmfEditorClass == null ?
                                        dtmfEditorClass = loadClass( "com.ibm.telephony.beans.media.DTMFEditor" ) :
                                        dtmfEditorClass ),
            };
            return rc;
        }
        catch( IntrospectionException e ) {
            // This exception should never occur: it indicates that the properties
            // were incorrectly specified
            return null;
        }
    }
    
    private void getSupport() {
      // Created once and reused by every descriptor call, against the DTMFSequence class.
      if( support == null ) { support = new BeanInfoSupport( "com.ibm.telephony.beans.media.MediaTypeBeans",
                                 dtmfSequenceClass == null ?
                                 dtmfSequenceClass = loadClass( "com.ibm.telephony.beans.media.DTMFSequence" ) : 
                                 dtmfSequenceClass ); }
    }

    
    /**
    * Gets the icon for this MediaType.
    * @param which The kind of icon: ICON_COLOR_16x16 or ICON_COLOR_32x32.
    * @return Image icon for DTMFSequence class, or null for other kinds.
    */
    public java.awt.Image getIcon( int which ) {
        Image i = null;

        // Only the colour icons exist. Monochrome or unknown kinds return null, and the builder
        // then uses its default icon.
        switch(which) {
        case BeanInfo.ICON_COLOR_16x16:
            // loadImage resolves the name relative to this class, so the GIF must sit in the same
            // package.
            i = loadImage("DTMFSequence-16.gif");
            break;
        case BeanInfo.ICON_COLOR_32x32:
            i = loadImage("DTMFSequence-32.gif");
            break;
        default:
            break;
        }
        return i;
    }

    /**
     * Each class in this package keeps its own loader and Class cache fields.
     */
    static Class loadClass(String s) {
      try {
        return Class.forName(s);
      } catch(ClassNotFoundException e) {
        throw( new NoClassDefFoundError(e.getMessage()) );
      }
    }

    static Class dtmfSequenceClass;

    static Class dtmfEditorClass;

}
