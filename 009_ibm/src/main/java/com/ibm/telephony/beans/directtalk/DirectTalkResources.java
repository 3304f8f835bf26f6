/*
 * Supplies the English texts that builder tools show for the DirectTalk bean, as a
 * ListResourceBundle of key and string pairs. DirectTalkBeanInfo passes this class's fully
 * qualified name to its BeanInfoSupport and refers to entries by key, so a key it uses that is
 * missing or misspelt here will not resolve from this bundle. Keys follow the pattern DirectTalk,
 * then the member name, then displayName or description. Method arguments add parameter1 or the
 * simple name of the argument's type, and listener methods are keyed by the listener type name
 * instead of DirectTalk. Its name has no locale suffix, so it is the base bundle that
 * ResourceBundle.getBundle falls back to.
 */
package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;
import java.util.ListResourceBundle;

/**
 * Provides message catalogs for the DirectTalk component.
 *
 * @see ListResourceBundle
 */
public class DirectTalkResources
    extends ListResourceBundle
    implements Serializable {

    /**
     * Contains this product's copyright information.
     * @see #sccsid
     */

    static final String copyright =
	"Licensed Materials - Property of IBM " +
	"5648-A79 " +
	"(C) Copyright IBM Corp. 1998, 2001 " +
	"All Rights Reserved. " +
	"US Government Users Restricted Rights - " +
	"Use, duplication or disclosure restricted by GSA ADP Schedule " +
	"Contract with IBM Corp.";


    /**
     * ListResourceBundle calls this on its first lookup and copies the pairs into its own table,
     * so later lookups do not read the array again.
     */
    public Object [] [] getContents() {
        // Hands back the shared static array itself, not a copy, so any change made to its rows
        // through the result is a change to the one table every instance reads.
        return contents;
    }

    /**
     * Each row is a two-element array holding a key and then a value. Keys must be Strings, and
     * neither a key nor a value may be null, because ListResourceBundle throws
     * NullPointerException for a null key or value when it loads them. For example,
     * DirectTalkBeanInfo describes the waitTime property with DirectTalk.waitTime.displayName and
     * DirectTalk.waitTime.description. These resolve to waitTime and to the sentence about seconds
     * waited on makeCall or waitForCall. The makeCall argument keys, such as
     * DirectTalk.makeCall.int.displayName mapping to waitForLine, match the String, int and
     * ActionStatusEvent types in that class's makeCall signatures. The comma after the final row
     * is legal in Java array initialisers.
     */
    static final Object [] [] contents = {
        {"DirectTalk.applicationData.displayName", "applicationData"},
        {"DirectTalk.applicationData.description", "Data that can be transferred to another application"},
        {"DirectTalk.systemProperties.displayName", "systemProperties"},
        {"DirectTalk.systemProperties.description", "Properties required to communicate with the telephony system"},
        {"DirectTalk.callIdentifier.displayName", "callIdentifier"},
        {"DirectTalk.callIdentifier.description", "Identifies this telephone call to the telephony system"},
        {"DirectTalk.applicationToInvoke.displayName", "applicationToInvoke"},
        {"DirectTalk.applicationToInvoke.description", "Name of an application that may be called by the invokeApplication method"},
        {"DirectTalk.waitForReturn.displayName", "waitForReturn"},
        {"DirectTalk.waitForReturn.description", "Indicates whether to wait for applicationToInoke to complete"},
        {"DirectTalk.waitTime.displayName", "waitTime"},
        {"DirectTalk.waitTime.description", "Length of time in seconds to wait on makeCall or waitForCall"},
        {"DirectTalk.makeCallRingTime.displayName", "makeCallRingTime"},
        {"DirectTalk.makeCallRingTime.description", "Time in seconds that the telephone will ring waiting to be answered"},
        {"DirectTalk.applicationProperties.displayName", "applicationProperties"},
        {"DirectTalk.applicationProperties.description", "The properties required to test this application"},
        {"DirectTalk.currentLocale.displayName", "currentLocale"},
        {"DirectTalk.currentLocale.description", "The locale that the application is currently using"},
        {"DirectTalk.parameters.displayName", "parameters"},
        {"DirectTalk.parameters.description", "The application parameters"},
        {"DirectTalk.getApplicationData.displayName", "getApplicationData"},
        {"DirectTalk.getApplicationData.description", "Get the data that may be transferred to another application"},
        {"DirectTalk.setApplicationData.displayName", "setApplicationData"},
        {"DirectTalk.setApplicationData.description", "Set the data to be transferred to another application"},
        {"DirectTalk.setApplicationData.parameter1.displayName", "applicationData"},
        {"DirectTalk.setApplicationData.parameter1.description", "Data to be transferred to another application"},
        {"DirectTalk.getSystemProperties.displayName", "getSystemProperties"},
        {"DirectTalk.getSystemProperties.description", "Get the properties required to communicate with the telephony system"},
        {"DirectTalk.setSystemProperties.displayName", "setSystemProperties"},
        {"DirectTalk.setSystemProperties.description", "Set properties required to communicate with the telephony system"},
        {"DirectTalk.setSystemProperties.parameter1.displayName", "systemProperties"},
        {"DirectTalk.setSystemProperties.parameter1.description", "The properties required to communicate with the telephony system"},
        {"DirectTalk.getCallIdentifier.displayName", "getCallIdentifier"},
        {"DirectTalk.getCallIdentifier.description", "Get the callIdentifier"},
        {"DirectTalk.setCallIdentifier.displayName", "setCallIdentifier"},
        {"DirectTalk.setCallIdentifier.description", "Set callIdentifier"},
        {"DirectTalk.setCallIdentifier.parameter1.displayName", "callIdentifier"},
        {"DirectTalk.setCallIdentifier.parameter1.description", "Setting for callIdentifier"},
        {"DirectTalk.getApplicationToInvoke.displayName", "getApplicationToInvoke"},
        {"DirectTalk.getApplicationToInvoke.description", "Get the name of the application called by the invokeApplication method"},
        {"DirectTalk.setApplicationToInvoke.displayName", "setApplicationToInvoke"},
        {"DirectTalk.setApplicationToInvoke.description", "Set the name of the application to be called by the invokeApplication method"},
        {"DirectTalk.setApplicationToInvoke.parameter1.displayName", "applicationToInvoke"},
        {"DirectTalk.setApplicationToInvoke.parameter1.description", "The name of the application to be called by the invokeApplication method"},
        {"DirectTalk.getWaitForReturn.displayName", "getWaitForReturn"},
        {"DirectTalk.getWaitForReturn.description", "Determine whether the bean will wait for applicationToInoke to complete"},
        {"DirectTalk.setWaitForReturn.displayName", "setWaitForReturn"},
        {"DirectTalk.setWaitForReturn.description", "Indicate whether to wait for applicationToInoke to complete"},
        {"DirectTalk.setWaitForReturn.parameter1.displayName", "waitForReturn"},
        {"DirectTalk.setWaitForReturn.parameter1.description", "Whether the bean is to wait for applicationToInoke to complete"},
        {"DirectTalk.getWaitTime.displayName", "getWaitTime"},
        {"DirectTalk.getWaitTime.description", "Get the length of time in seconds to wait on makeCall or waitForCall"},
        {"DirectTalk.setWaitTime.displayName", "setWaitTime"},
        {"DirectTalk.setWaitTime.description", "Set the length of time in seconds to wait on makeCall or waitForCall"},
        {"DirectTalk.setWaitTime.parameter1.displayName", "waitTime"},
        {"DirectTalk.setWaitTime.parameter1.description", "The length of time in seconds to wait on makeCall or waitForCall"},
        {"DirectTalk.getMakeCallRingTime.displayName", "getMakeCallRingTime"},
        {"DirectTalk.getMakeCallRingTime.description", "Get the length of time in seconds that the telelphone will ring"},
        {"DirectTalk.setMakeCallRingTime.displayName", "setMakeCallRingTime"},
        {"DirectTalk.setMakeCallRingTime.description", "Set the length of time in seconds that the telephone will ring"},
        {"DirectTalk.setMakeCallRingTime.parameter1.displayName", "makeCallRingTime"},
        {"DirectTalk.setMakeCallRingTime.parameter1.description", "The length of time in seconds that the telephone will ring on makeCall"},
        {"DirectTalk.getApplicationProperties.displayName", "getApplicationProperties"},
        {"DirectTalk.getApplicationProperties.description", "Get the properties required to test this application"},
        {"DirectTalk.setApplicationProperties.displayName", "setApplicationProperties"},
        {"DirectTalk.setApplicationProperties.description", "Set the properties required to test this application"},
        {"DirectTalk.setApplicationProperties.parameter1.displayName", "applicationProperties"},
        {"DirectTalk.setApplicationProperties.parameter1.description", "The properties required to test this application"},
        {"DirectTalk.getCurrentLocale.displayName", "getCurrentLocale"},
        {"DirectTalk.getCurrentLocale.description", "Get the locale that the application is currently using"},
        {"DirectTalk.setCurrentLocale.displayName", "setCurrentLocale"},
        {"DirectTalk.setCurrentLocale.description", "Set the locale to be used by the application"},
        {"DirectTalk.setCurrentLocale.parameter1.displayName", "locale"},
        {"DirectTalk.setCurrentLocale.parameter1.description", "The locale to be used by the application"},
        {"DirectTalk.getParameters.displayName", "getParameters"},
        {"DirectTalk.getParameters.description", "Get the application parameters"},
        {"DirectTalk.getParameter.displayName", "getParameter"},
        {"DirectTalk.getParameter.description", "Get the value of the specified parameter"},
        {"DirectTalk.getParameter.parameter1.displayName", "parameterName"},
        {"DirectTalk.getParameter.parameter1.description", "The name of the parameter"},
        {"DirectTalk.cancelWait.displayName", "cancelWait"},
        {"DirectTalk.cancelWait.description", "Cancels a waitForCall or makeCall"},
        {"DirectTalk.invokeApplication.displayName", "invokeApplication"},
        {"DirectTalk.invokeApplication.description", "Hands the call over to another application"},
        {"DirectTalk.invokeApplication.parameter1.displayName", "event"},
        {"DirectTalk.invokeApplication.parameter1.description", "ActionStatusEvent that triggers this method"},
        {"DirectTalk.returnCall.displayName", "returnCall"},
        {"DirectTalk.returnCall.description", "Hands the call back to the telephony system"},
        {"DirectTalk.returnCall.parameter1.displayName", "event"},
        {"DirectTalk.returnCall.parameter1.description", "ActionStatusEvent that triggers this method"},
        {"DirectTalk.makeCall.displayName", "makeCall"},
        {"DirectTalk.makeCall.description", "Makes an outgoing telephone call"},
        {"DirectTalk.makeCall.String.displayName", "number"},
        {"DirectTalk.makeCall.String.description", "The telephone number to call"},
        {"DirectTalk.makeCall.int.displayName", "waitForLine"},
        {"DirectTalk.makeCall.int.description", "Time in seconds to wait for a telephone line to become available"},
        {"DirectTalk.makeCall.ActionStatusEvent.displayName", "startApplication"},
        {"DirectTalk.makeCall.ActionStatusEvent.description", "startApplication event that triggers the makeCall method"},
        {"DirectTalk.waitForCall.displayName", "waitForCall"},
        {"DirectTalk.waitForCall.description", "Waits for an incoming call in the answered state"},
        {"DirectTalk.waitForCall.int.displayName", "waitTime"},
        {"DirectTalk.waitForCall.int.description", "Length of time in seconds to wait"},
        {"DirectTalk.waitForCall.ActionStatusEvent.displayName", "startApplication"},
        {"DirectTalk.waitForCall.ActionStatusEvent.description", "startApplication event that triggers the waitForCall method"},
        {"DirectTalk.uncaughtDone.displayName", "UncaughtDoneEventSet"},
        {"DirectTalk.uncaughtDone.description", "The UncaughtDoneEventSet"},
        {"UncaughtDoneListener.uncaughtDone.displayName", "uncaughtDone"},
        {"UncaughtDoneListener.uncaughtDone.description", "Indicates that a done event did not have a listener"},
        {"DirectTalk.uncaughtFailed.displayName", "UncaughtFailedEventSet"},
        {"DirectTalk.uncaughtFailed.description", "The UncaughtFailedEventSet"},
        {"UncaughtFailedListener.uncaughtFailed.displayName", "uncaughtFailed"},
        {"UncaughtFailedListener.uncaughtFailed.description", "Indicates that a failed event did not have a listener"},
        {"DirectTalk.uncaughtHungup.displayName", "UncaughtHungupEventSet"},
        {"DirectTalk.uncaughtHungup.description", "The UncaughtHungupEventSet"},
        {"UncaughtHungupListener.uncaughtHungup.displayName", "uncaughtHungup"},
        {"UncaughtHungupListener.uncaughtHungup.description", "Indicates that a hungup event did not have a listener"},
        };
    
    /**
     * Contains the sccsid for this class. 
     */

    public static final String sccsid =
        "@(#) Derived from com/ibm/telephony/beans/directtalk/DirectTalkResources.properties, Beans, Park, updtIY51179 SID=1.10 modified 00/02/18 14:45:05 extracted 04/01/14 20:03:07";
}
