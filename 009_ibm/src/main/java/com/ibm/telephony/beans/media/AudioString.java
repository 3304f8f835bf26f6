package com.ibm.telephony.beans.media;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * AudioString Bean.
 *
 * @version 1.8, 18 Oct 2001
 *
 * @see MediaType
 * @see AudioCalendar
 * @see AudioDate
 * @see AudioDigits
 * @see AudioNumber
 * @see AudioTime
 *
 */
public class AudioString extends MediaType implements Serializable, Cloneable {
    public static final String sccsid = "@(#) com/ibm/telephony/beans/media/AudioString.java, MediaBeans, Park, updtIY51179 SID=1.8 modified 01/10/18 15:53:13 extracted 04/01/14 20:04:17";
    static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Fixed so that stored AudioString objects still deserialize; changing it breaks older
     * serialized data.
     */
    static final long serialVersionUID = -4162947608001960849L;
    /**
     * Starts as "" rather than null. The constructor and setString() store null unchanged, and
     * toString() then shows "string=null".
     */
    protected String string = "";

    /**
     * Creates an <code>AudioString</code> bean object.
     */
    public AudioString() {
        super();
    }

    /**
     * Creates an <code>AudioString</code> bean object with the given String.
     */
    public AudioString(String string) {
        super();
        this.string = string;
    }

    /**
     * Sets the value of this AudioString.
     */
    public void setString(String string) {
        this.string = string;
    }

    /**
     * Returns the value of this AudioString.
     */
    public String getString() {
        return string;
    }

    /**
     * Maps this string to a sequence of voice segments.
     */
    public Vector map(Locale locale, Vector v)
    throws
        MissingResourceException,
        NoSuchMethodException,
        MediaTypeMappingException {
        // Delegates with the VoiceSegment class. The caller's Vector itself is returned, not a
        // copy.
        map(voiceSegmentClass == null ? (voiceSegmentClass = classForName("com.ibm.telephony.beans.media.VoiceSegment")) : voiceSegmentClass, locale, v);
        return v;
    }

    /**
     * Returns a <code>String</code> representation of this <code>AudioString</code> object.
     *
     * @return  a string representation of the AudioString.
     */
    public String toString() {
        // For example, "hello" gives "AudioString(string=hello,...)". Commas inside the text are
        // not escaped.
        return ("AudioString(string=" + string + "," + super.toString() + ")");
    }

    /**
     * Clones this value.
     *
     * @return      a new instance of this AudioString object with the same value.
     */
    public Object clone() {
        // Copying is done wholly by the superclass clone; String is immutable, so sharing the
        // reference is enough.
        return super.clone();
    }

    /**
     * Cached on the first map() call; null before that.
     */
    static Class voiceSegmentClass;

    /**
     * Converts the checked exception into an Error so it can be used inline.
     */
    static Class classForName(String clsName) {
        try {
            return Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
