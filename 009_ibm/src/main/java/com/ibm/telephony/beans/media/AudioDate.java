package com.ibm.telephony.beans.media;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * AudioDate Bean.
 *
 * @version 1.12, 18 Oct 2001
 *
 * @see MediaType
 * @see AudioCalendar
 * @see AudioString
 * @see AudioDigits
 * @see AudioNumber
 * @see AudioTime
 *
 */
public class AudioDate extends AudioCalendar implements Serializable, Cloneable {
    /**
     * Fixed so that stored AudioDate objects still deserialize; changing it makes previously
     * serialized instances unreadable.
     */
    public static final String sccsid = "@(#) com/ibm/telephony/beans/media/AudioDate.java, MediaBeans, Park, updtIY51179 SID=1.12 modified 01/10/18 15:53:11 extracted 04/01/14 20:04:03";
    static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    static final long serialVersionUID = -2079258681481540666L;

    /**
     * Creates an <code>AudioDate</code> bean object.
     */
    public AudioDate() {
        super();
    }

    /**
     * Creates an <code>AudioDate</code> bean object with the given <code>TimeZone</code>.
     */
    public AudioDate(TimeZone timeZone) {
        super(timeZone);
    }

    /**
     * Creates an <code>AudioDate</code> bean object with the time set to the given <code>Calendar</code>.
     */
    public AudioDate(Calendar calendar) {
        super(calendar);
    }

    /**
     * Creates an <code>AudioDate</code> bean object with the time set to the given <code>Calendar</code>
     * and with the given style of announcement.
     */
    public AudioDate(Calendar calendar, String style) {
        super(calendar);
        // This runs after super(calendar), so it replaces any style the superclass constructor
        // left. The value is not checked, and null is stored as given.
        this.style = style;
    }

    /**
     * Returns a <code>String</code> representation of this <code>AudioDate</code> object.
     *
     * @return  a string representation of the AudioDate.
     */
    public String toString() {
        // Only wraps the superclass text in "AudioDate(...)"; the date itself is rendered by
        // super.toString().
        return ("AudioDate(" + super.toString() + ")");
    }

    /**
     * Clones this value.
     *
     * @return      a new instance of this AudioDate object with the same value.
     */
    public Object clone() {
        // The copy is made entirely by the superclass clone; this class adds no fields of its own
        // to copy.
        return super.clone();
    }

}
