package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

/**
 * Implementations map VoiceSegment objects onto platform voice data entries and report any failure
 * as VoiceManagerException. The vr argument throughout is the getAttribute result from the
 * referenced object's media info. Only mapToPlatformExact is limited to exact matches.
 * getVoiceSegments and getVoiceMappings accept * wildcards in category or name. The length limits
 * come in pairs: 20 for category and name, rising to 94 on extended platforms. The locale variant
 * limit is 9, rising to 88; VoiceResponseLocale.validate enforces the 9. Country and language are
 * limited to 2 characters each. setVoiceSegmentLimits applies the limits for category and name.
 */
public interface VoiceSegmentMap {

  /**
   * Source file name and version information.
   */
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/VoiceSegmentMap.java, MediaBeans, Free, updtIY51400 SID=1.5 modified 00/02/13 17:40:31 extracted 04/02/11 22:34:47";
  public static final String copyright = 
     "Licensed Materials - Property of IBM " +
     "5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
     "All Rights Reserved. " +
     "US Government Users Restricted Rights - Use, duplication " +
     "or disclosure restricted by GSA ADP Schedule Contract " +
     "with IBM Corp.";

  /**
   * The maximum length of the organization string.
   */
  public static final int MAX_LEN_ORGANIZATION = 0;

  /**
   * The maximum length of the category string.
   */
  public static final int MAX_LEN_CATEGORY = 20;

  /**
   * The maximum length of the name string.
   */
  public static final int MAX_LEN_NAME = 20;
  
  /**
   * The maximum length of the locale's country field in ISO 3166 format.
   */
  public static final int MAX_LEN_LOC_COUNTRY = 2;

  /**
   * The maximum length of the locale's language field in ISO 639 format.
   */
  public static final int MAX_LEN_LOC_LANG = 2;
  
  /**
   * The maximum length of the locale's variant field.
   */
  public static final int MAX_LEN_LOC_VARIANT = 9;
  
  /**
   * The maximum length of the category string,
   * on platforms with extended length category names.
   */
  public static final int EXTENDED_MAX_LEN_CATEGORY = 94;

  /**
   * The maximum length of the name string,
   * on platforms with extended length voice segment names.
   */
  public static final int EXTENDED_MAX_LEN_NAME = 94;
  
  /**
   * The maximum length of the locale's variant field,
   * on platforms with extended length category names.
   */
  public static final int EXTENDED_MAX_LEN_LOC_VARIANT = 88;

   /**
    * Set the trace listener for the VoiceSegmentMap instance
    */
   public void setTraceListener(TraceListener listener);

  /**
   * Map the requested voice segment onto a platform defined voice data.
   *
   * @param vs the voice segment to be mapped
   * @param vr the result of <code>getAttribute</code> called on the media info of the referenced object
   * @exception VoiceManagerException if any operations fail
   */
  public VoiceDataMapEntry mapToPlatform(VoiceSegment vs, String vr) throws VoiceManagerException;

  /**
   * Map the requested voice segment onto a platform defined voice data with the specified locale.
   * Unlike the non-exact mapping method, this returns the objects only if an exact match occurs.
   * This method can be used to get an exact <code>VoiceDataMapEntry</code> for a particular
   * (named) attribute and locale.
   *
   * @param vs The voice segment to be mapped.
   * @param vr The result of <code>getAttribute</code> called on the media info of the referenced object.
   * @exception VoiceManagerException If any operations fail.
   */
  public VoiceDataMapEntry mapToPlatformExact(VoiceSegment vs, String vr) throws VoiceManagerException;

  /**
   * Explicitly create and return the mapping for the specified voice segment.
   *
   * @param vs The voice segment to be mapped.
   * @param vr The result of <code>getAttribute</code> called on the media info of the referenced object.
   * @exception VoiceManagerException If any operations fail.
   */
  public VoiceDataMapEntry mapToPlatformCreate(VoiceSegment vs, String vr) throws VoiceManagerException;

  /**
   * Same as above method, except that an <code>AudioFormat</code> is specified
   * for the mapping entry that is created.
   *
   * @param vs The voice segment to be mapped
   * @param vr The result of <code>getAttribute</code> called on the
   *           media info of the referenced object
   * @param af The audio format
   * @exception VoiceManagerException if any operations fail
   */
  public VoiceDataMapEntry mapToPlatformCreate(VoiceSegment vs, String vr, AudioFormat af) throws VoiceManagerException;

  /**
   * Map the requested voice segment with the specified platform defined voice data
   *
   * @param vs The voice segment to be mapped.
   * @param vr The result of <code>getAttribute</code> called on the media info of the referenced object
   * @param vme The defined voice data entity.
   * @exception VoiceManagerException If any operations fail.
   */
  public void map(VoiceSegment vs, String vr, VoiceDataMapEntry vme) throws VoiceManagerException;

  /**
   * Unmap the requested voice segment mapping.
   *
   * @param vs The voice segment to be mapped.
   * @param vr The result of <code>getAttribute</code> called on the media info of the referenced object.
   * @param vme The defined voice data entity.
   * @exception VoiceManagerException If any operations fail.
   */
  public void unmap(VoiceSegment vs, String vr, VoiceDataMapEntry vme) throws VoiceManagerException;

  /**
   * Get all the voice segments defined on this platform.  If there is not a match
   * with the name, locale, and organization field specified
   * in the voice segment than a list of matching voice segments is returned.
   * Either the category or name parameters may contain wild card characters (*)
   * to form the mapping.
   *
   * @param vs The voice segment to be mapped.
   * @exception VoiceManagerException If any operations fail.
   */
  public VoiceSegment[] getVoiceSegments(VoiceSegment vs) throws VoiceManagerException;

  /**
   * Get all the voice segments defined on this platform.  If there is not a match
   * with the name, locale, and organization field specified
   * in the voice segment than a list of matching voice segments is returned.
   * Either the category or name parameters may contain wild card characters (*)
   * to form the mapping.
   *
   * @param vr The result of <code>getAttribute</code> called on the media info of the referenced object.
   * @return Array of matching voice segments, if any.
   * @exception VoiceManagerException If any operations fail.
   */
  public VoiceSegment[] getVoiceSegments(String vr) throws VoiceManagerException;

  /**
   * Get all the voice mappings defined on this platform.  If there is not a match
   * with the name, locale, and organization field specified
   * in the voice segment then a list of matching voice mappings is returned.
   * Either the category or the name parameters may contain wild card characters (*)
   * to form the mapping.
   *
   * @param vs The voice segment to be mapped.
   * @exception VoiceManagerException If any operations fail.
   */
  public VoiceMapping[] getVoiceMappings(VoiceSegment vs) throws VoiceManagerException;

  /**
   * Get all the voice mappings defined on this platform.  If there is not a match
   * with the name, locale and organization field specified
   * in the voice segment than a list of matching voice mappings is returned.
   * Either the category or name parameters may contain wild card characters (*)
   * to form the mapping.
   *
   * @param vr The result of <code>getAttribute</code> called on the media info of the referenced object.
   * @return Array of matching voice mappings, if any.
   * @exception VoiceManagerException If any operations fail.
   */
  public VoiceMapping[] getVoiceMappings(String vr) throws VoiceManagerException;

  /**
   * Add a vertical organization on this platform.
   *
   * @param organization Organization name.
   * @exception VoiceManagerException If any operations fail.
   */
  public void addOrganization(String organization) throws VoiceManagerException;

  /**
   * Remove an organization from this platform.
   *
   * @param organization Organization name.
   * @exception VoiceManagerException If any operations fail.
   */
  public void removeOrganization(String organization) throws VoiceManagerException;

  /**
   * Reads and applies the maximum lengths of the <code>Category</code> and <code>Name</code>
   * fields of the <code>VoiceSegment</code> objects in this map.
   */
  public void setVoiceSegmentLimits();
}
