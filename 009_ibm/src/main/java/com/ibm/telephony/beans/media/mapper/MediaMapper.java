package com.ibm.telephony.beans.media.mapper;

import java.util.Locale;

/* @(#) com/ibm/telephony/beans/media/mapper/MediaMapper.java, MediaBeans, Park, updtIY51179 SID=1.1 modified 01/12/17 17:27:06 extracted 04/01/14 20:04:42 */

/**
 * MediaMapper Interface for Media Mapper classes.
 *
 */
public interface MediaMapper
{
  /** The SCCS revision. */
  public static final String sccsid =
    "@(#) com/ibm/telephony/beans/media/mapper/MediaMapper.java, MediaBeans, Park, updtIY51179 SID=1.1 modified 01/12/17 17:27:06 extracted 04/01/14 20:04:42";

  /** The Copyright. */
  String copyright =
    "Licensed Materials - Property of IBM 5648-A79"
    +" (C) Copyright IBM Corp. 1998, 2001"
    +" All Rights Reserved."
    +" US Government Users Restricted Rights"
    +" - Use, duplication or disclosure restricted by"
    +" GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Sets the locale being used by the mapper.
   * @param mediaLocale  Locale to use
   */
  public void setMapperLocale(Locale mediaLocale);
}
