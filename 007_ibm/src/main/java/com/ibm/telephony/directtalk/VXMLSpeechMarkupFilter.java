/*
 * Contract for turning speech text that may contain markup into the text to be spoken, for a given
 * locale.
 */
package com.ibm.telephony.directtalk;

import java.util.Locale;

public interface VXMLSpeechMarkupFilter 
{
    public final static String  copyright = 
   "Licensed Materials - Property of Acme Labs " +
   "5648-A79 "+
   "(C) Copyright Acme Labs 1998, 2001 " +
   "All Rights Reserved. " +
   "US Government Users Restricted Rights - " +
   "Use, duplication or disclosure restricted " +
   "by GSA ADP Schedule Contract with Acme Labs.";

    public final static String  sccsid = "@(#) com/ibm/telephony/directtalk/VXMLSpeechMarkupFilter.java, PlugIn, Park, updtIY51179 SID=1.2 modified 02/07/01 17:12:42 extracted 04/01/14 20:11:13";

    /**
     * Takes the raw text and a locale and returns the filtered string to speak.
     */
    public String  process ( String textString, Locale locale );
}
