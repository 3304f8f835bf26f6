/*
 * Describes the AgentLogonButton bean to builder tools. The bean's Class is looked up by name once
 * and kept in a static field, which both getBeanClass and getBeanDescriptor read.
 * getBeanDescriptor wraps that Class with a fixed display name and short description, and getIcon
 * picks one of two color GIFs. class$ turns a failed lookup into NoClassDefFoundError.
 */
package com.ibm.telephony.beans.cpphone;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;

/**
 * This class represents the BeanInfo for CallPath AgentLogonButton bean.
 */

public class AgentLogonButtonBeanInfo extends CallPathAgentButtonBeanInfo {
    public static final String copyright = "\u00a9 Copyright Sample Vendor 1997,2002.";

    // cached bean class, resolved on first use
    static Class agentLogonButtonClass;


    public Class getBeanClass()
    {
        // The field is static, so the first lookup from any instance serves every later call. A
        // missing class is not caught here; it leaves this method as NoClassDefFoundError.
        if ( agentLogonButtonClass == null ) {
            agentLogonButtonClass =
            class$("com.ibm.telephony.beans.cpphone.AgentLogonButton");
        }
        return agentLogonButtonClass;
    }


    public String getBeanClassName()
    { return "com.ibm.telephony.beans.cpphone.AgentLogonButton"; }


    public BeanDescriptor getBeanDescriptor()
    {
      BeanDescriptor beanDesc = null;
      // Any Throwable, including the NoClassDefFoundError from class$, goes to handleException,
      // which ignores it, so the caller then receives null instead of a descriptor.
      try {
        if ( agentLogonButtonClass == null )
        {
	 agentLogonButtonClass =
	    class$("com.ibm.telephony.beans.cpphone.AgentLogonButton");
         }
        beanDesc = new BeanDescriptor(agentLogonButtonClass);
        beanDesc.setDisplayName("AgentLogonButton");
        beanDesc.setShortDescription("Button to enable logging on an agent to the associated CPAgentResource.");
        beanDesc.setExpert(false); // change values here to adjust properties display
        beanDesc.setHidden(false);
      } catch ( Throwable i ) {
       handleException(i);
      }
      return beanDesc;
    }


    public Image getIcon(int iconKind)
    {
       Image icon = null;
       // Only the 16x16 and 32x32 color kinds have images; the monochrome kinds and any other
       // value return null.
       if (iconKind == BeanInfo.ICON_COLOR_32x32) {
          icon = loadImage("Agent logon (button) 32x32.gif");
       } else if (iconKind == BeanInfo.ICON_COLOR_16x16) {
          icon = loadImage("Agent logon (button) 16x16.gif");
       }
       return icon;
    }

 private void handleException(Throwable i) {}

 static Class class$(String className) {
  try {
   return Class.forName(className);
  }
  catch (ClassNotFoundException e) {
   // NoClassDefFoundError is unchecked, so neither caller needs a throws clause, and the lookup
   // failure's message is carried over.
   throw new NoClassDefFoundError(e.getMessage());
  }
 }

}
