/*
 * Supplies the editor's list of media type entries: a VoiceSegment entry flagged true, placed
 * between two entries that have no class and are flagged false. The VoiceSegment Class is looked
 * up by name once and cached in a static field for later calls.
 */
package com.ibm.telephony.beans.media;

/* @(#) com/ibm/telephony/beans/media/VoiceSegmentEditor.java, MediaBeans, Park, updtIY51179 SID=1.2 modified 98/06/19 15:02:01 extracted 04/01/14 20:04:24 */

public class VoiceSegmentEditor extends MediaTypeEditor
{
    public static final String sccsid =
	"@(#) com/ibm/telephony/beans/media/VoiceSegmentEditor.java, MediaBeans, Park, updtIY51179 SID=1.2 modified 98/06/19 15:02:01 extracted 04/01/14 20:04:24";

    public static final String copyright =
	"Licensed Materials - Property of IBM 5648-A79"
	+" (C) Copyright IBM Corp. 1998, 2001"
	+" All Rights Reserved."
	+" US Government Users Restricted Rights"
	+" - Use, duplication or disclosure restricted by"
	+" GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Null until getSupportedMediaTypes first loads it; later calls reuse the cached Class instead
     * of looking it up again.
     */
    static Class voiceSegmentClass;

    protected MediaTypeAttrs[] getSupportedMediaTypes()
    {
	return new MediaTypeAttrs[]
	{
	    new MediaTypeAttrs(null, "-", false),

	    new MediaTypeAttrs
		(voiceSegmentClass == null
		 ? (voiceSegmentClass = classForName
			("com.ibm.telephony.beans.media.VoiceSegment"))
		 : voiceSegmentClass,
		 "VoiceSegment",
		 true),

	    new MediaTypeAttrs(null, "", false),
	};
    }

    static Class classForName(String name)
    {
	try
	{
	    return Class.forName(name);
	}
	catch (ClassNotFoundException e)
	{
	    // Turns the checked lookup failure into an Error, so the inline expression in
	    // getSupportedMediaTypes needs no try block.
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
