package com.ibm.telephony.beans.media;

/**
 * <p>
 * A PropertyEditor class for the AudioCurrency Media Type Bean.  The only supported
 * media type is <b>AudioCurrency</b>.
 *
 * @see AudioCurrency
 */

public class AudioCurrencyEditor extends MediaTypeEditor {
	
    // @(#) 1.2 com/ibm/telephony/beans/media/AudioCurrencyEditor.java, MediaBeans, Park, updtIY51179 98/06/19 14:58:52 [ 04/01/14 20:04:22 ]
    public final static String sccsid = "@(#) com/ibm/telephony/beans/media/AudioCurrencyEditor.java, MediaBeans, Park, updtIY51179 SID=1.2 modified 98/06/19 14:58:52 extracted 04/01/14 20:04:22";

    public final static String copyright = "Licensed Materials - Property of IBM "
	+ "5648-A79 "
	+ "(C) Copyright IBM Corp. "
	+ "1998, 2001 All Rights Reserved. "
	+ "US Government Users Restricted Rights "
	+ "- Use, duplication or disclosure restricted "
	+ "by GSA ADP Schedule Contract with IBM Corp.";

  /**
	 * Set up the list of supported mediatypes
	 */
	protected MediaTypeAttrs[] getSupportedMediaTypes() {
		// Only the middle entry names a class and is flagged true; the first and last entries have
		// no class.
		return new MediaTypeAttrs[] {
	    		new MediaTypeAttrs(null, "-", false),
	    		new MediaTypeAttrs(audioCurrencyClass == null ? (audioCurrencyClass = loadClass("com.ibm.telephony.beans.media.AudioCurrency")) : audioCurrencyClass, "AudioCurrency", true),
	    		new MediaTypeAttrs(null, "", false)
		};
	}
	
	   /**
	    * Turns the checked ClassNotFoundException into an Error.
	    */
	   static Class loadClass(String s) {
	  try {
		return Class.forName(s);
	  } catch (ClassNotFoundException e) {
		throw new NoClassDefFoundError(e.getMessage());
	  }
	}
	
	/**
	 * Cache for the AudioCurrency class, filled on first call to getSupportedMediaTypes.
	 */
	static Class audioCurrencyClass;
}
