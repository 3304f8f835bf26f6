/*
 * Supplies the display names and descriptions that VoiceletBeanInfo asks for by key when it builds
 * descriptors for Voicelet. Each row of the table pairs a key with its text, and getContents hands
 * the whole table to ListResourceBundle. Keys follow a class.member.kind pattern: displayName and
 * description for the property, the event set, each method and the two VoiceletListener callbacks.
 * For debug, debugDone, debugDoing and debugFailed there are also parameter1 keys, and the
 * one-argument form of action has them as well. Rows for action appear twice with identical text,
 * so either row yields the same string. A key renamed here must also be renamed in
 * VoiceletBeanInfo, since the two classes share only these literal strings.
 */
package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;
import java.util.ListResourceBundle;

/**
 * VoiceletResources is the Resource Bundle class for the Voicelet class.
 *
 */
  
public class VoiceletResources extends ListResourceBundle
		implements Serializable {
  /**
   * @return The resource key/value pairs.
   */

  public Object[][] getContents() {return contents;}

  static final String copyright = 
    "Licensed Materials - Property of Sample Vendor " + 
    "5648-A79" +
	" (C) Copyright Sample Vendor Inc. 1998, 2001 " + 
    "All Rights Reserved. " + 
    "US Government Users Restricted Rights - " + 
    "Use, duplication or disclosure restricted " + 
    "by GSA ADP Schedule Contract with Sample Vendor Inc.";

  /**
   * Resource key/value pairs
   */
  static final Object[][] contents = {
                                        {"Voicelet.applicationProperties.displayName",
                                         "applicationProperties"},
                                        {"Voicelet.applicationProperties.description",
                                         "Application properties to be used by this application"},

                                        {"Voicelet.getApplicationProperties.displayName",
                                        "getApplicationProperties"},
                                        {"Voicelet.getApplicationProperties.description",
                                         "Get the application properties used "
                                         + "by this application"},



                                    {"Voicelet.voiceletEvent.displayName", "VoiceletEventSet"},
                                    {"Voicelet.voiceletEvent.description", "The VoiceletEventSet"},

                                    {"VoiceletListener.startApplication.displayName", "startApplication"},
                                    {"VoiceletListener.startApplication.description", "Indicates that the application is starting"},
                                    {"VoiceletListener.stopApplication.displayName", "stopApplication"},
                                    {"VoiceletListener.stopApplication.description", "Indicates that the application is stopping due to the node quiescing"},

                                    {"Voicelet.action.displayName", "action"},
                                    {"Voicelet.action.description",
                                      "start execution of the Voicelet"},

                                    {"Voicelet.action.parameter1.displayName", "event"},
                                    {"Voicelet.action.parameter1.description",
                                     "ActionStatusEvent which triggers this action method"},


                                    {"Voicelet.action.displayName", "action"},
                                    {"Voicelet.action.description", "start execution of the Voicelet"},


                                    {"Voicelet.debug.displayName", "debug"},
                                    {"Voicelet.debug.description", "output event debug information"},
                                    {"Voicelet.debug.parameter1.displayName", "event"},
                                    {"Voicelet.debug.parameter1.description", "an Event object"},

                                    {"Voicelet.debugDone.displayName", "debugDone"},
                                    {"Voicelet.debugDone.description", "output event debug information for a done event"},
                                    {"Voicelet.debugDone.parameter1.displayName", "event"},
                                    {"Voicelet.debugDone.parameter1.description", "an ActionStatusEvent"},

                                    {"Voicelet.debugDoing.displayName", "debugDoing"},
                                    {"Voicelet.debugDoing.description", "output event debug information for a doing event"},
                                    {"Voicelet.debugDoing.parameter1.displayName", "event"},
                                    {"Voicelet.debugDoing.parameter1.description", "an ActionStatusEvent"},

                                    {"Voicelet.debugFailed.displayName", "debugFailed"},
                                    {"Voicelet.debugFailed.description", "output event debug information for a failed event"},
                                    {"Voicelet.debugFailed.parameter1.displayName", "event"},
                                    {"Voicelet.debugFailed.parameter1.description", "an ActionStatusEvent"},

                                   };


  /**
   * Lives outside the contents table, so it is reachable only as a static field and never through
   * the resource bundle.
   */
  static public final String sccsid = "@(#) Derived from com/ibm/telephony/beans/directtalk/VoiceletResources.properties, Beans, Park, updtIY51179 SID=1.10 modified 00/02/18 14:45:25 extracted 04/01/14 20:02:59";

}
