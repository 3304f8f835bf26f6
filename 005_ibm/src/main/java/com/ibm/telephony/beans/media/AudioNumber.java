/*
 * Holds a double as a media type that maps to voice segments. The value starts at 0 and is read
 * and written through getValue and setValue. map hands the caller's vector to the inherited
 * three-argument map, with VoiceSegment as the target class, and returns that same vector.
 */
package com.ibm.telephony.beans.media;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

public class AudioNumber extends MediaType
	implements Serializable, Cloneable
{
public static final String sccsid = "@(#) com/ibm/telephony/beans/media/AudioNumber.java, MediaBeans, Park, Park_L030305 SID=1.9 modified 01/10/18 15:53:12 extracted 03/03/11 20:34:26";
static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 " +
					  "(C) Copyright Example Vendor 1998, 2001 " +
					  "All Rights Reserved. " +
					  "US Government Users Restricted Rights - " +
					  "Use, duplication or disclosure restricted by " +
					  "GSA ADP Schedule Contract with Example Vendor.";

/**
 * Fixed so that serialized instances keep deserializing after compatible changes to the class.
 */
static final long serialVersionUID = 8062767682847701697L;

public AudioNumber() { super(); }
public AudioNumber (double value) { this.value = value; }
public AudioNumber (double value,String style) { this.value = value; this.style = style; }

/*
 * Representation of the data.
 */
protected double value = 0;

public void setValue (double value)
{
	this.value = value;
}
public double getValue ()
{
	return value;
}

/*
 * Implement the MediaType.map() method.
 */
static Class voiceSegmentClass;

@Override
public Vector map (Locale locale, Vector build)
	throws MissingResourceException,
		   NoSuchMethodException,
		   MediaTypeMappingException
{
	// VoiceSegment is resolved by name on the first call and cached in voiceSegmentClass; the
	// declared exceptions from the inherited map pass straight through.
	map(voiceSegmentClass == null ? (voiceSegmentClass = classForName("com.ibm.telephony.beans.media.VoiceSegment")) : voiceSegmentClass,locale, build);
	// The caller's vector object is returned, not a new one.
	return build;
}

/*
 * The following method implements the MediaType.toString() method.
 */
@Override
public String toString ()
{
	// For example, a value of 12.5 yields AudioNumber(value=12.5,<MediaType text>).
	return "AudioNumber(value=" + value + "," + super.toString() + ")";
}
/*
 * The following method implements the MediaType.clone() method.
 */
@Override
public Object clone ()
{
	return super.clone();
}

/**
 * A ClassNotFoundException becomes a NoClassDefFoundError, so map does not have to declare it.
 */
static Class classForName (String className)
{
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}



}
