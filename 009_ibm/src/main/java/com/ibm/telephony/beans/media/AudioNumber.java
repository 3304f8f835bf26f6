package com.ibm.telephony.beans.media;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * AudioNumber Bean.
 *
 * @version 1.9, 18 Oct 2001
 *
 * @see MediaType
 * @see AudioCalendar
 * @see AudioDate
 * @see AudioDigits
 * @see AudioString
 * @see AudioTime
 *
 */
public class AudioNumber extends MediaType implements Serializable, Cloneable {
    public static final String sccsid = "@(#) com/ibm/telephony/beans/media/AudioNumber.java, MediaBeans, Park, updtIY51179 SID=1.9 modified 01/10/18 15:53:12 extracted 04/01/14 20:04:03";
    static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Fixed so that stored AudioNumber objects still deserialize; changing it breaks reading older
     * serialized forms.
     */
    static final long serialVersionUID = 8062767682847701697L;
    /**
     * 0.0 unless set. Any double is accepted, including NaN and the infinities; there is no range
     * check.
     */
    protected double value = 0.0;

    /**
     * Creates an <code>AudioNumber</code> bean object.
     */
    public AudioNumber() {
        super();
    }

    /**
     * Creates an <code>AudioNumber</code> bean object with the given value.
     */
    public AudioNumber(double value) {
        super();
        this.value = value;
    }

    /**
     * Creates an <code>AudioNumber</code> bean object with the given value and style.
     */
    public AudioNumber(double value, String style) {
        super();
        this.value = value;
        // The style is stored unchecked, and null passes through.
        this.style = style;
    }

    /**
     * Sets the value of this AudioNumber.
     */
    public void setValue(double value) {
        this.value = value;
    }

    /**
     * Returns the value of this AudioNumber.
     */
    public double getValue() {
        return value;
    }

    /**
     * Maps this number to a sequence of voice segments.
     */
    public Vector map(Locale locale, Vector v)
    throws
        MissingResourceException,
        NoSuchMethodException,
        MediaTypeMappingException {
        // Delegates to the map overload that takes a class, passing VoiceSegment. The Vector
        // passed in is returned itself, not a copy.
        map(voiceSegmentClass == null ? (voiceSegmentClass = classForName("com.ibm.telephony.beans.media.VoiceSegment")) : voiceSegmentClass, locale, v);
        return v;
    }

    /**
     * Returns a <code>String</code> representation of this <code>AudioNumber</code> object.
     *
     * @return  a string representation of the AudioNumber.
     */
    public String toString() {
        // Uses Java's double formatting. For example, 12.5 gives "AudioNumber(value=12.5,...)" and
        // 3 gives "value=3.0".
        return ("AudioNumber(value=" + value + "," + super.toString() + ")");
    }

    /**
     * Clones this value.
     *
     * @return      a new instance of this AudioNumber object with the same value.
     */
    public Object clone() {
        // Copying is left wholly to the superclass clone; the primitive value field needs no deep
        // copy.
        return super.clone();
    }

    /**
     * Filled on first use by map(); it stays null until then.
     */
    static Class voiceSegmentClass;

    /**
     * Converts the checked exception to an Error so the lookup fits in an expression.
     */
    static Class classForName(String clsName) {
        try {
            return Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
