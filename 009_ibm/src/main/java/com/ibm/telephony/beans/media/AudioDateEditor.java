/*
 * Supplies the MediaTypeEditor base, through getSupportedMediaTypes, with the entries for
 * AudioDate values. The AudioDate class is resolved by name once and cached in this editor's own
 * static field, apart from the copy in AudioDateBeanInfo.
 */
package com.ibm.telephony.beans.media;

/**
 * An Editor class for <code>AudioDate</code>.
 *
 * @version 1.2, 19 Jun 1998
 *
 */
public class AudioDateEditor extends MediaTypeEditor {
    public static final String sccsid = "@(#) com/ibm/telephony/beans/media/AudioDateEditor.java, MediaBeans, Park, updtIY51179 SID=1.2 modified 98/06/19 14:59:03 extracted 04/01/14 20:04:22";
    public static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected MediaTypeAttrs[] getSupportedMediaTypes() {
        // Three entries: only the middle one names a class and sets the flag to true; the "-" and
        // empty entries have a null class.
        return new MediaTypeAttrs[] { 
            new MediaTypeAttrs(null, "-", false),
            new MediaTypeAttrs(audioDateClass == null ? (audioDateClass = classForName("com.ibm.telephony.beans.media.AudioDate")) : audioDateClass, "AudioDate", true),
            new MediaTypeAttrs(null, "", false)
        };
    }

    static Class audioDateClass;

    /**
     * Rethrows a missing class as an unchecked NoClassDefFoundError so the call fits inside the
     * array initializer.
     */
    static Class classForName(String clsName) {
        try {
            return Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
