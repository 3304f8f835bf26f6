/*
 * Supplies the MediaTypeEditor base, through getSupportedMediaTypes, with the entries for
 * AudioString values. The AudioString class is resolved by name once and cached in a static field
 * of this editor, separate from the one in AudioStringBeanInfo.
 */
package com.ibm.telephony.beans.media;

/**
 * An Editor class for <code>AudioString</code>.
 *
 * @version 1.2, 19 Jun 1998
 *
 */
public class AudioStringEditor extends MediaTypeEditor {
    public static final String sccsid = "@(#) com/ibm/telephony/beans/media/AudioStringEditor.java, MediaBeans, Park, updtIY51179 SID=1.2 modified 98/06/19 14:59:39 extracted 04/01/14 20:04:23";
    public static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

    protected MediaTypeAttrs[] getSupportedMediaTypes() {
        // Of the three entries only the middle one carries a class and a true flag; the "-" and
        // empty entries have a null class.
        return new MediaTypeAttrs[] { 
            new MediaTypeAttrs(null, "-", false),
            new MediaTypeAttrs(audioStringClass == null ? (audioStringClass = classForName("com.ibm.telephony.beans.media.AudioString")) : audioStringClass, "AudioString", true),
            new MediaTypeAttrs(null, "", false)
        };
    }

    static Class audioStringClass;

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
