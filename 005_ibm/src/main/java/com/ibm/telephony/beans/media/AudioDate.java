/*
 * Wraps a Calendar value as a distinct AudioCalendar media type and adds only constructors, a
 * labelled string form and a clone. Each constructor passes its argument to the matching
 * AudioCalendar constructor, and the two-argument form then sets the inherited style field.
 */
package com.ibm.telephony.beans.media;

import java.io.Serializable;
import java.util.Calendar;
import java.util.TimeZone;

public class AudioDate extends AudioCalendar
    implements Serializable, Cloneable
{
public static final String sccsid = "@(#) com/ibm/telephony/beans/media/AudioDate.java, MediaBeans, Park, Park_L030305 SID=1.12 modified 01/10/18 15:53:11 extracted 03/03/11 20:34:26";
static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 " +
					  "(C) Copyright Example Vendor 1998, 2001 " +
					  "All Rights Reserved. " +
					  "US Government Users Restricted Rights - " +
					  "Use, duplication or disclosure restricted by " +
					  "GSA ADP Schedule Contract with Example Vendor.";

/**
 * Fixed so that serialized instances keep deserializing after compatible changes to the class.
 */
static final long serialVersionUID = -2079258681481540666L;

public AudioDate () { super(); }
public AudioDate (TimeZone timeZone) { super(timeZone); }
public AudioDate (Calendar date) { super(date); }
public AudioDate (Calendar date,String style)
{
	super(date);
	// Style can only be assigned here, after super(date), because the superclass constructor call
	// must come first.
	this.style = style;
}



/*--------------------------------------------+
|	                                          |
|  Implementation of the MediaType interface  |
|										      |
+--------------------------------------------*/


public String toString ()
{
	// Produces AudioDate(<AudioCalendar text>), so output shows the concrete type around the
	// inherited description.
	return "AudioDate(" + super.toString() + ")";
}

/*
 * The following method implements the MediaType.clone() method.
 */
public Object clone ()
{
	// The copy is whatever AudioCalendar.clone returns; this class adds no fields of its own to
	// copy.
	return super.clone();
}


}
