/*
 * Supplies the display names and descriptions that VoiceAppPlayBeanInfo requests through
 * BeanInfoSupport, as a list resource bundle. Keys take the form VoiceAppPlay.<member>.displayName
 * or VoiceAppPlay.<member>.description, and a parameter1 pair appears only for members the bean
 * info declares with one parameter: the three setters and action(event). Each key string must
 * match the one written in the bean info exactly, since that is the only link between them.
 * Renaming a property or method means changing the key in both places.
 */
package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class VoiceAppPlayResources extends ListResourceBundle
implements Serializable
{
	/*
	 * The following constant defines the SCCS keywords for
	 * the current version of the file.
	 */
	public final static String sccsid =
		"@(#) Derived from com/ibm/telephony/beans/directtalk/VoiceAppPlayResources.properties, Beans, Park, updtIY51179 SID=1.3 modified 98/08/07 11:38:41 extracted 04/01/14 20:02:50";

	static final String copyright = 
        "Licensed Materials - Property of IBM " +
        "5648-A79 " +
       "(C) Copyright IBM Corp. 1998, 2001 " +
       "All Rights Reserved. US Government Users Restricted Rights - " +
       "Use, duplication or disclosure restricted by GSA ADP Schedule " +
       "Contract with IBM Corp.";

	
    /**
     * ListResourceBundle calls this to build its key table on first lookup; the shared static
     * array is returned directly, not copied.
     */
    public Object[][] getContents() { 
        return contents; 
    }
    
    /**
     * Each row is a {key, value} pair. The action display name and description appear twice with
     * the same text, and the bean info uses those same keys for both action overloads, so either
     * overload shows this text.
     */
    static final Object[][] contents = {        
        {"VoiceAppPlay.interruptible.displayName","interruptible"},
        {"VoiceAppPlay.interruptible.description","Indicates whether the caller can interrupt play"},
	    {"VoiceAppPlay.headerMessage.displayName","headerMessage"},
	    {"VoiceAppPlay.headerMessage.description","Audio message played before anything else"},
	    {"VoiceAppPlay.footerMessage.displayName","footerMessage"},
	    {"VoiceAppPlay.footerMessage.description","Audio message played after everying else"},
	    {"VoiceAppPlay.clearKeyBuffer.displayName","clearKeyBuffer"},
	    {"VoiceAppPlay.clearKeyBuffer.description","Indicates whether to clear the key buffer before doing any input or output"},
        
	    {"VoiceAppPlay.getInterruptible.displayName","getInterruptible"},
	    {"VoiceAppPlay.getInterruptible.description","Determine whether the caller can interrupt play"},
        
	    {"VoiceAppPlay.setInterruptible.displayName","setInterruptible"},
	    {"VoiceAppPlay.setInterruptible.description","Indicate whether the caller can interrupt play"},
        
	    {"VoiceAppPlay.setInterruptible.parameter1.displayName","interruptible"},
	    {"VoiceAppPlay.setInterruptible.parameter1.description","NO, KEY, VOICE or KEY_OR_VOICE"},

	    {"VoiceAppPlay.getHeaderMessage.displayName","getHeaderMessage"},
	    {"VoiceAppPlay.getHeaderMessage.description","Get the audio message played before anything else"},
        
	    {"VoiceAppPlay.setHeaderMessage.displayName","setHeaderMessage"},
	    {"VoiceAppPlay.setHeaderMessage.description","Set the audio message played before anything else"},
        
	    {"VoiceAppPlay.setHeaderMessage.parameter1.displayName","headerMessage"},
	    {"VoiceAppPlay.setHeaderMessage.parameter1.description","Audio message played before anything else"},

	    {"VoiceAppPlay.getFooterMessage.displayName","getFooterMessage"},
	    {"VoiceAppPlay.getFooterMessage.description","Get the audio message played after everying else"},
        
	    {"VoiceAppPlay.setFooterMessage.displayName","setFooterMessage"},
	    {"VoiceAppPlay.setFooterMessage.description","Set the audio message played after everying else"},
        
	    {"VoiceAppPlay.setFooterMessage.parameter1.displayName","footerMessage"},
	    {"VoiceAppPlay.setFooterMessage.parameter1.description","Audio message played after everying else"},

	    {"VoiceAppPlay.getClearKeyBuffer.displayName","getClearKeyBuffer"},
	    {"VoiceAppPlay.getClearKeyBuffer.description","Determine whether the the key buffer is cleared before doing any input or output"},
        
	    {"VoiceAppPlay.setClearKeyBuffer.displayName","setClearKeyBuffer"},
	    {"VoiceAppPlay.setClearKeyBuffer.description","Indicate whether to clear the key buffer before doing any input or output"},
        
	    {"VoiceAppPlay.setClearKeyBuffer.parameter1.displayName","clearKeyBuffer"},
	    {"VoiceAppPlay.setClearKeyBuffer.parameter1.description","Whether to clear the key buffer before doing any input or output"},

        {"VoiceAppPlay.action.displayName","action"},
	    {"VoiceAppPlay.action.description","Play the messages of this bean and get any requested input"},

	    {"VoiceAppPlay.action.parameter1.displayName","event"},
	    {"VoiceAppPlay.action.parameter1.description","ActionStatusEvent which triggers this action method"},
        
        {"VoiceAppPlay.action.displayName","action"},
	    {"VoiceAppPlay.action.description","Play the messages of this bean and get any requested input"},
        
    };    
}
