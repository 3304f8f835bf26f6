package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

/**
 * The VoiceSegmentMap interface provides a means of mapping 
 *    voice segments to Platform voice data names, and creating 
 *    new voice segments and Platform voice data for them.
 *
 */
public interface VoiceSegmentMap
{
    static final String sccsid = "@(#) com/ibm/telephony/directtalk/VoiceSegmentMap.java, MediaBeans, Park, updtIY51179 SID=1.5 modified 00/02/13 17:40:31 extracted 04/01/14 20:04:37";
    static final String copyright = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    static final int MAX_LEN_ORGANIZATION =  0;
    static final int MAX_LEN_CATEGORY     =  20;
    static final int MAX_LEN_NAME         =  20;
    static final int MAX_LEN_LOC_COUNTRY  =  2;  // ISO 3166
    static final int MAX_LEN_LOC_LANG     =  2;  // ISO 639
    static final int MAX_LEN_LOC_VARIANT  =  9;

    static final int EXTENDED_MAX_LEN_CATEGORY     =  94;
    static final int EXTENDED_MAX_LEN_NAME         =  94;
    static final int EXTENDED_MAX_LEN_LOC_VARIANT  =  88;
 
    /**
     * Sets a TraceListener to which to send trace messages 
     * @param tl The TraceListener
     */  
    void setTraceListener (TraceListener tl);

    /**
     * Gets the Platform segment and description that map to a given voice segment.
     * If none exist then nothing is returned.
     * @param seg The voice segment
     * @param org The organization
     * @return A VoiceDataMapEntry object if successful, otherwise null
     * @exception VoiceManagerException
     */
    VoiceDataMapEntry mapToPlatform (VoiceSegment seg, String org) throws VoiceManagerException;

    /**
     * Gets the Platform segment and description that map exactly to a given 
     *    voice segment. The organisation attribute of the voice segment is 
     *    ignored - see organization parameter.
     * If none exist then nothing is returned.
     * @param seg The voice segment
     * @param org The organization
     * @return A VoiceDataMapEntry object if successful, otherwise null
     * @exception VoiceManagerException
     */
    VoiceDataMapEntry mapToPlatformExact (VoiceSegment seg, String org) throws VoiceManagerException;

    /**
     * Creates a Platform segment name and description for a given voice segment if none exists. 
     * If one exists then it is returned.
     * The voice format will be null for existing mappings.
     * @param seg The voice segment
     * @param org The organization
     * @return A VoiceDataMapEntry object if successful, otherwise null.
     * @exception VoiceManagerException
     */
    VoiceDataMapEntry mapToPlatformCreate (VoiceSegment seg, String org)  throws VoiceManagerException;

    /**
     * Creates a Platform segment name and description for a given voice segment and format. 
     * If a mapping already exists, then the associated VoiceDataMapEntry is returned.
     * @param seg The voice segment
     * @param org The organization
     * @param fmt The audio format
     * @return A VoiceDataMapEntry objects for the created or existing mapping, or null.
     * @exception VoiceManagerException
     */
    VoiceDataMapEntry mapToPlatformCreate (VoiceSegment seg, String org, AudioFormat fmt)  throws VoiceManagerException;

    /**
     * Creates a mapping from a voice segment to a Platform segment with
     *    a specific format.
     * @param seg The voice segment
     * @param org The organization
     * @param entry The segment descriptor
     * @exception VoiceManagerException
     */
    void map      (VoiceSegment seg, String org, VoiceDataMapEntry entry)       throws VoiceManagerException;

    /**
     * Removes the mapping between the voice segment and the Platform segment.
     * Deletion of the mapping does not delete the segments in the Platform.
     * @param seg The voice segment
     * @param org The organization
     * @param entry The segment descriptor
     * @exception VoiceManagerException if the mapping to remove does not exist
     */
    void unmap    (VoiceSegment seg, String org, VoiceDataMapEntry entry)       throws VoiceManagerException;

    /**
     * Gets all the voice segments in the repository matching those provided.
     * The ordinal, category and name fields can be left blank to signify matches against all values.
     * The description may be extended if the setVoiceSegmentLimits() was invoked
     * @param seg A voice segment with fields possibly blank
     * @return An array of VoiceSegment objects if successful, otherwise null
     * @exception VoiceManagerException
     */
    VoiceSegment[]  getVoiceSegments (VoiceSegment seg) throws VoiceManagerException;

    /**
     * Gets all the voice segments in the repository for a specific organization.
     * The description may be extended if the setVoiceSegmentLimits() was invoked
     * @param org The organization
     * @return An array of VoiceSegment objects if successful, otherwise null
     * @exception VoiceManagerException
     */
    VoiceSegment[]  getVoiceSegments (String org)       throws VoiceManagerException;
    
    /**
     * Gets all the mappings that match the provided VoiceSegment.
     * The description may be extended if the setVoiceSegmentLimits() was invoked
     * @param seg The voice segment
     * @return An array of VoiceMapping objects if successful, otherwise null
     * @exception VoiceManagerException
     */
    VoiceMapping[]  getVoiceMappings  (VoiceSegment seg)          throws VoiceManagerException;

    /**
     * Gets all the mappings in the repository for a specific organization.
     * The description may be extended if the setVoiceSegmentLimits() was invoked
     * @param org The organization
     * @return An array of VoiceMapping objects if successful, otherwise null
     * @exception VoiceManagerException
     */
    VoiceMapping[]  getVoiceMappings  (String org)          throws VoiceManagerException;
    
    /**
     * A new organization can be added. 
     * When initially created it has no voice segments associated with it. 
     * @param org The organization
     * @exception VoiceManagerException
     */
    void addOrganization    (String org) throws VoiceManagerException;
    
    /**
     * An organization can be removed and all associated voice segments 
     * will also be removed from the repository. (The Platform 
     * voice data itself will not be deleted)
     * @param org The organization
     * @exception VoiceManagerException
     */
    void removeOrganization (String org) throws VoiceManagerException;

    /**
     * The maximum allowed values for the voice segment components can be changed
     * Any subsequent calls to getVoiceSegments() or getVoiceMappings() will retrieve 
     * voice segments with larger descriptions.
     */
    void setVoiceSegmentLimits();
}
