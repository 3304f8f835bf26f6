package com.ibm.telephony.beans.media;

/**
 * This being a "PropertyEditor," this class is called by
 * builder tools like the BeanBox in order for the user to
 * pick which kind of "AudioString" object to create.
 *
 */
public class AudioStringEditor extends MediaTypeEditor
{
public static final String sccsid = "@(#) com/ibm/telephony/beans/media/AudioStringEditor.java, MediaBeans, Park, Park_L030305 SID=1.2 modified 98/06/19 14:59:39 extracted 03/03/11 20:34:46";
public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 " +
					  "(C) Copyright Example Vendor 1998, 2001 " +
					  "All Rights Reserved. " +
					  "US Government Users Restricted Rights - " +
					  "Use, duplication or disclosure restricted by " +
					  "GSA ADP Schedule Contract with Example Vendor.";

//---------------------------------------------------------------------------
//  PROTECTED INSTANCE METHODS
//
protected MediaTypeAttrs[] getSupportedMediaTypes()
{
	// The null-class entries, "-" first and "" last, bracket the single AudioString entry. Only
	// that middle entry names a class and carries true.
	MediaTypeAttrs[] attrs = {
		new MediaTypeAttrs(null,              "-", false),
		new MediaTypeAttrs(audioStringClass == null ? (audioStringClass = classForName("com.ibm.telephony.beans.media.AudioString")) : audioStringClass,"AudioString", true),
		new MediaTypeAttrs(null,              "",  false)};
	return attrs;
}

/**
 * Filled in on the first call to getSupportedMediaTypes and reused afterwards.
 */
static Class audioStringClass;
static Class classForName (String className)
{
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException e) {
		// Turns the checked exception into an error, so the array initializer above needs no
		// try/catch.
		throw new NoClassDefFoundError(e.getMessage());
	}
}

}
