package com.ibm.telephony.beans.media;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * AudioTime Bean.
 *
 * @version 1.8, 18 Oct 2001
 *
 * @see MediaType
 * @see AudioCalendar
 * @see AudioDate
 * @see AudioDigits
 * @see AudioNumber
 * @see AudioString
 *
 */
public class AudioTime extends AudioCalendar implements Serializable, Cloneable {
    public static final String sccsid = "@(#) com/ibm/telephony/beans/media/AudioTime.java, MediaBeans, Park, updtIY51179 SID=1.8 modified 01/10/18 15:53:15 extracted 04/01/14 20:04:15";
    static final String copyright = "Licensed Materials - Property of Example Corp 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";
    /**
     * Fixed so that stored AudioTime objects still deserialize; changing it breaks older
     * serialized data.
     */
    static final long serialVersionUID = 6486068286837161007L;

    /**
     * Creates an <code>AudioTime</code> bean object.
     */
    public AudioTime() {
        super();
    }

    /**
     * Creates an <code>AudioTime</code> bean object with the given <code>TimeZone</code>.
     */
    public AudioTime(TimeZone timeZone) {
        // Unlike AudioDate, there is no constructor taking a style; the style must be set through
        // inherited members.
        super(timeZone);
    }

    /**
     * Creates an <code>AudioTime</code> bean object with the time set to the given <code>Calendar</code>.
     */
    public AudioTime(Calendar calendar) {
        super(calendar);
    }

    /**
     * Returns a <code>String</code> representation of this <code>AudioTime</code> object.
     *
     * @return  a string representation of the AudioTime.
     */
    public String toString() {
        // Only wraps the superclass text in "AudioTime(...)"; the time itself comes from
        // super.toString().
        return ("AudioTime(" + super.toString() + ")");
    }

    /**
     * Clones this value.
     *
     * @return      a new instance of this AudioTime object with the same value.
     */
    public Object clone() {
        // Copying is left entirely to the superclass clone, because this class declares no fields
        // of its own.
        return super.clone();
    }

}
