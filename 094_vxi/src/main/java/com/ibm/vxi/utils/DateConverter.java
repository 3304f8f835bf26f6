package com.ibm.vxi.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * DateConverter converts from Java "long" time values to standard date time
 * format strings of the form:
 * <pre>
 * pattern=EEE, dd MMM yyyy HH:mm:ss zzz;
 * timezone=GMT;
 * locale=en_US;
 * result="Tue, 31 Jan 2006 17:00:19 GMT"
 * </pre>
 * And converts from date time format strings of the above form to Java "long"
 * time values.
 */
public final class DateConverter {

	/**
	 * The SimpleDateFormat that converts between long values and strings
	 * using the pattern specified by STANDARD_DATE_TIME_FORMAT.
	 */
	private static SimpleDateFormat defaultSimpleDateFormat = null;

	/**
	 * The SimpleDateFormat that converts between long values and strings
	 * using a caller supplied pattern.
	 */
	private static SimpleDateFormat simpleDateFormat = null;

	/**
	 * The TimeZone GMT.
	 */
	private static TimeZone GMT_TIMEZONE =  TimeZone.getTimeZone("GMT");

	/**
	 * The default formatting pattern for date time strings. The shape
	 * of this string is:
	 * <pre>EEE, dd MMM yyyy HH:mm:ss zzz</pre>
	 * This format allows the PrintWriter to create log-friendly messages
	 * that are easily human readable. It is also the same format used
	 * in the HTTP/1.1 headers If-Modified-Since and Last-Modified. While
	 * other same-length values are allowed, we use US-only GMT values such
	 * as:
	 * <pre>Tue, 23 Oct 2001 13:11:08 GMT</pre>
	 * because GMT is more for computers and is not dependent on where one
	 * lives.
	 */
	private static String STANDARD_DATE_TIME_FORMAT =
	        "EEE, dd MMM yyyy HH:mm:ss zzz";

	/**
	 * A Date used privately by this class. Declared as private static so that
	 * we can avoid calling new Date() excessively.
	 */
	private static Date date = new Date();

	/**
	 * Converts a Java time long value to a string representing the date time
	 * given the supplied pattern, in the GMT time zone. For example, given:
	 * <pre>
	 * long = 1138705753196
	 * pattern = "EEE, dd MMM yyyy HH:mm:ss zzz"
	 * String string =
	 *     DateConverter.getDateTimeString(long, pattern);
	 * </pre>
	 * string will be <pre>"Tue, 31 Jan 2006 11:09:13 GMT"</pre>
	 * @param time The time to be converted to a string;
	 * @param pattern The pattern for the string to be created.
     */
	public static synchronized String getDateTimeString(
	        long time, String pattern) {

		// All methods synchronize on the class, because the shared formatters and the shared date
		// are mutable and SimpleDateFormat is not thread-safe.
		initSimpleDateFormat();
		// This formatter's pattern is replaced on every call. The default formatter is kept
		// separate so its pattern never changes.
		simpleDateFormat.applyPattern(pattern);
		// Reuses the shared Date. Its value is only valid until the next call, which the class
		// lock orders.
		date.setTime(time);
        return simpleDateFormat.format(date);
    }

	/**
	 * Converts a java time long time values to a string representing the
	 * date time in standard format with GMT time zone, using the US locale.
	 * For example, given:
	 * <pre>
	 * long = 1138705753196
	 * String string =
	 *     DateConverter.getDateTimeString(long);
	 * </pre>
	 * string will be <pre>"Tue, 31 Jan 2006 11:09:13 GMT"</pre>
	 * @param time The time to be converted to a string;
	 */
	public static synchronized String getDateTimeString(long time) {

        initDefaultSimpleDateFormat();
        date.setTime(time);
        // Always uses the fixed pattern, Locale.US and GMT. Output is the same whatever the
        // default locale and zone are.
        return defaultSimpleDateFormat.format(date);
    }

    /**
     * Converts a string representing the date time given the supplied pattern
     * to a Java time long value. For example, given:
     * <pre>
     * String string = "Tue, 31 Jan 2006 13:42:33 EST"
     * String pattern = "EEE, dd MMM yyyy HH:mm:ss zzz";
     * long time = DateConverter.getDateTimeLong(string, pattern);
     * </pre>
     * time will be <pre>1138732953000</pre>
     * @param string The date time
     */
    public static synchronized long getDateTimeLong(
            String string, String pattern)
                    throws ParseException {

        initSimpleDateFormat();
        simpleDateFormat.applyPattern(pattern);
        // The zone named in the string, such as EST, decides the instant. The formatter's GMT
        // setting is only the fallback. Text that does not match raises ParseException.
        return simpleDateFormat.parse(string).getTime();
    }

    /**
     * Converts a string representing the date time using the
     * standard format "EEE, dd MMM yyyy HH:mm:ss zzz" to a Java
     * time long value. For example, given:
     * <pre>
     * String string = "Tue, 31 Jan 2006 13:42:33 EST"
     * long time = DateConverter.getDateTimeLong(string);
     * </pre>
     * time will be <pre>1138732953000</pre>
     *
     * @param string A date formatted per the standard
     */
    public static synchronized long getDateTimeLong(String string)
                throws ParseException {

        initDefaultSimpleDateFormat();
        return defaultSimpleDateFormat.parse(string).getTime();
    }

    /**
     * Instantiate simpleDateFormat if needed.
     */
	private static void initSimpleDateFormat() {
	    if (simpleDateFormat == null) {
	        // Locale.US keeps day and month names in English, so strings such as "Tue" and "Jan"
	        // can be both produced and parsed.
	        simpleDateFormat =
	            new SimpleDateFormat(STANDARD_DATE_TIME_FORMAT, Locale.US);
	        // GMT is set once here. applyPattern later changes only the pattern, not the zone or
	        // locale.
	        simpleDateFormat.setTimeZone(GMT_TIMEZONE);
	    }
	}

	/**
     * Instantiate defaultSimpleDateFormat if needed.
	 */
	private static void initDefaultSimpleDateFormat() {
	    if (defaultSimpleDateFormat == null) {
	        defaultSimpleDateFormat =
	            new SimpleDateFormat(STANDARD_DATE_TIME_FORMAT, Locale.US);
	        defaultSimpleDateFormat.setTimeZone(GMT_TIMEZONE);
	    }

	}
}
