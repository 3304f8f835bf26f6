/*
 * Supplies the display names and descriptions that the VoiceSegmentDeletion BeanInfo looks up by
 * key, as a ListResourceBundle backed by a fixed key/value table.
 */
package com.ibm.telephony.beans.directtalk;

import java.io.Serializable;
import java.util.ListResourceBundle;

public class VoiceSegmentDeletionResources extends ListResourceBundle implements Serializable
{
  public static final String sccsid = "@(#) Derived from com/ibm/telephony/beans/directtalk/VoiceSegmentDeletionResources.properties, Beans, Park, updtIY51179 SID=1.2 modified 99/11/15 16:33:20 extracted 04/01/14 20:03:20";
  static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

  /**
   * Returns the shared static table itself rather than a copy; ListResourceBundle builds its
   * lookup map from it.
   */
  public Object[][] getContents()
  {
    return contents;
  }

  /**
   * Keys follow Bean.member.displayName and .description and must match the strings passed in the
   * BeanInfo. Each member described there with one parameter also has parameter1 entries. Text for
   * inherited VoiceAppBase members is not in this table. The final two pairs repeat the action
   * keys with the same values, so when the table is loaded the later pair replaces the earlier one
   * and lookups are unchanged.
   */
  static final Object[][] contents = {
    {"VoiceSegmentDeletion.voiceSegment.displayName","voiceSegment"},
    {"VoiceSegmentDeletion.voiceSegment.description","The voice segment to be deleted"},

    {"VoiceSegmentDeletion.applicationProperties.displayName","applicationProperties"},
    {"VoiceSegmentDeletion.applicationProperties.description","The ApplicationProperties to identify the voice response node"},

    {"VoiceSegmentDeletion.getVoiceSegment.displayName","getVoiceSegment"},
    {"VoiceSegmentDeletion.getVoiceSegment.description","Get the voice segment to be deleted"},

    {"VoiceSegmentDeletion.setVoiceSegment.displayName","setVoiceSegment"},
    {"VoiceSegmentDeletion.setVoiceSegment.description","Set the voice segment to be deleted"},
    {"VoiceSegmentDeletion.setVoiceSegment.parameter1.displayName","voiceSegment"},
    {"VoiceSegmentDeletion.setVoiceSegment.parameter1.description","The voice segment to be deleted"},

    {"VoiceSegmentDeletion.getApplicationProperties.displayName","getApplicationProperties"},
    {"VoiceSegmentDeletion.getApplicationProperties.description","Get the ApplicationProperties that identify the voice response node"},

    {"VoiceSegmentDeletion.setApplicationProperties.displayName","setApplicationProperties"},
    {"VoiceSegmentDeletion.setApplicationProperties.description","Set the ApplicationProperties that identify the voice response node"},
    {"VoiceSegmentDeletion.setApplicationProperties.parameter1.displayName","applicationProperties"},
    {"VoiceSegmentDeletion.setApplicationProperties.parameter1.description","The ApplicationProperties that identify the voice response node"},

    {"VoiceSegmentDeletion.action.displayName","action"},
    {"VoiceSegmentDeletion.action.description","Delete the voice segment"},
    {"VoiceSegmentDeletion.action.parameter1.displayName","event"},
    {"VoiceSegmentDeletion.action.parameter1.description","ActionStatusEvent which triggers this action method"},

    {"VoiceSegmentDeletion.action.displayName","action"},
    {"VoiceSegmentDeletion.action.description","Delete the voice segment"}
  };

}
