/*
 * Holds a text string as a media type that maps to voice segments. The string starts out empty and
 * is read and written through getString and setString. map hands the caller's vector to the
 * inherited three-argument map, with VoiceSegment as the target class, and returns that same
 * vector.
 */
package com.ibm.telephony.beans.media;

import java.io.Serializable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

public class AudioString extends MediaType
	implements Serializable, Cloneable
{
public static final String sccsid = "@(#) com/ibm/telephony/beans/media/AudioString.java, MediaBeans, Park, Park_L030305 SID=1.8 modified 01/10/18 15:53:13 extracted 03/03/11 20:34:41";
static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 " +
					  "(C) Copyright Example Vendor 1998, 2001 " +
					  "All Rights Reserved. " +
					  "US Government Users Restricted Rights - " +
					  "Use, duplication or disclosure restricted by " +
					  "GSA ADP Schedule Contract with Example Vendor.";

/**
 * Fixed so that serialized instances keep deserializing after compatible changes to the class.
 */
static final long serialVersionUID = -4162947608001960849L;

public AudioString() { super(); }
/**
 * The string is stored as given, so passing null leaves the default empty string replaced by null.
 */
public AudioString (String string) { this.string = string; }

/*
 * Representation of the data.
 */
protected String string = "";

public void setString (String string)
{
	// As in the constructor, null is accepted and stored.
	this.string = string;
}
public String getString ()
{
	return string;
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
	// VoiceSegment is resolved by name on the first call and cached; the declared exceptions from
	// the inherited map pass straight through.
	map(
		voiceSegmentClass == null ? (voiceSegmentClass = classForName("com.ibm.telephony.beans.media.VoiceSegment")) : voiceSegmentClass,
		locale, build);
	// The caller's vector object is returned, not a new one.
	return build;
}

/*
 * The following method implements the MediaType.toString() method.
 */
@Override
public String toString ()
{
	// For example, "hello" yields AudioString(string=hello,<MediaType text>); a null string prints
	// as string=null.
	return "AudioString(string=" + string + "," + super.toString() + ")";
}
/*
 * The following method implements the MediaType.clone() method.
 */
@Override
public Object clone ()
{
	return super.clone();
}

static Class classForName (String className)
{
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	}
}



}
