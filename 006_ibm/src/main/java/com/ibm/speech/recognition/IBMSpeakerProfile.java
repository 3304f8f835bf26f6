/*
 * Extends the JSAPI speaker profile with user, enrollment and task ids. It builds the profile id
 * from the name and variant.
 */
package com.ibm.speech.recognition;

import javax.speech.recognition.SpeakerProfile;

/**
 * Speaker profile carrying the vendor user, enrollment and task ids.
 *
 */
class IBMSpeakerProfile extends SpeakerProfile {
    public static final String sccsid = "@(#) com/ibm/speech/recognition/IBMSpeakerProfile.java, Browser, Park, updtIY51179 SID=1.3 modified 02/05/28 18:14:15 extracted 04/01/14 20:14:50";
    public static final String SHORT_STRING = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";

    /**
     * For example, name "default" with variant "office" gives "default / office"; a null variant
     * gives just "default".
     */
    private static String id(String name,String variant) {
      return variant==null ? name : name+" / "+variant;
    }

    String userId;
    String enrollId;
    String taskId;

    /**
     * The id is derived before the super call, so the id, name and variant passed up always agree.
     */
    IBMSpeakerProfile(String name, String variant,String userId, String enrollId,String taskId) {
      super(id(name,variant), name, variant);
      this.userId = userId;
      this.enrollId = enrollId;
      this.taskId = taskId;
    }

    public String toString() { 
        return "IBMSpeakerProfile["+getId()+","+getName()+","+getVariant()+","+userId+","+enrollId+"]"; 
    }

}
