package com.ibm.wvr.vxml2;

import com.ibm.telephony.beans.media.MediaType;
import com.ibm.telephony.beans.media.MediaTypeMappingException;
import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceStateError;
import com.ibm.vxi.srvc.aud.AudListener;
import com.ibm.vxi.srvc.tts.TextListener;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
 * An AudioURI contains a media file to be played,
 * optionally followed by appended text.
 */
public class AudioURI extends MediaType implements Serializable, VXML2Media {

    public static final String copyright =
    "Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft 1998, 2003 All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with Examplesoft.";
    /** SCCS id */
    public static final String sccsid = "@(#) com/ibm/wvr/vxml2/AudioURI.java, vxml2, Free, Free_L040211 SID=1.6 modified 04/01/16 13:34:35 extracted 04/02/11 23:14:50";

    /** URI */
    public String uri;
    /** Element info */
    public transient Hashtable resourceInfo;
    /** next text element */
    public SSML nextText;
    /** Can you barge in the audio */
    public boolean bargein;
    /** last element */
    protected MediaType lastElement;

    /** The listener */
    public transient AudListener listener;
    /** The service */
    public transient Service service;

    /** Bargein type */
    public int bargeintype;

    /**
     * Constructor for an AudioURI.
     * MediaType interface.
     * @param documentbase the URI of the documentbase
     * @param location the new content for location within the MediaType
     * @param bargein barge-in status
     * @param bargeintype bargein Vox Type
     * @param resourceInfo element info
     * @param listener sound listener
     * @param service audio service
     * @exception MalformedURLException Thrown if the URL is malformed
     */
    public AudioURI(String documentbase, String location, boolean bargein,
                    int bargeintype, Hashtable resourceInfo, AudListener listener, Service service)
                        throws MalformedURLException {
        super();
        // location is resolved against documentbase and kept only as a string. A
        // MalformedURLException leaves no object built.
        uri = FakeURLStreamHandler.makeURL(documentbase, location).toExternalForm();
        nextText = null;
        this.bargein = bargein;
        // resourceInfo, listener and service are transient, so a deserialized copy has them null.
        // uri, nextText, lastElement and the bargein fields survive.
        this.resourceInfo = resourceInfo;
        // The chain starts with this audio as its own tail. That lets appendText link text right
        // after construction, and getLastElement returns this until then.
        lastElement = this;
        this.listener = listener;
        this.service = service;

        this.bargeintype = bargeintype;
    }

    /**
     * Appends new text into this audio. <p>
     * Text can only be appended while the last element is an audio element.
     * @param text the text to append
     * @param locale the locale
     * @throws ServiceStateError Thrown if in the service is in the wrong state
     */
    public void appendText(String text, Locale locale) throws ServiceStateError {
        // Only an audio tail accepts text. After one append the tail is an SSML, so with the code
        // here a second appendText on the same object throws.
        if (lastElement instanceof AudioURI) {
            // The text copies this element's bargein as it stands now, and a later setBargein does
            // not reach the SSML. The SSML gets no listener and no service.
            SSML ssml = new SSML(text, bargein, 0, locale, (TextListener) null, (Service) null);
            ((AudioURI) lastElement).nextText = ssml;
            lastElement = ssml;
        } else {
            throw new ServiceStateError("Cannot append text to the current play element: " + this);
        }
    }

    /**
     * Get the last element of the total chain for this playable element.
     * @return the last element
     */
    public MediaType getLastElement() {
        return lastElement;
    }

    /**
     * Maps this element and returns the resulting vector after mapping.
     * @param locale the locale
     * @param env the Vector to add elements to
     * @return The mapped vector
     * @throws MissingResourceException Thrown if a resource is missing
     * @throws NoSuchMethodException Thrown if a method is missing
     * @throws MediaTypeMappingException Thrown if there is a media type mapping problem
     */
    public Vector map(Locale locale, Vector env) throws MissingResourceException, NoSuchMethodException, MediaTypeMappingException {
        // The Class object is looked up by name once and cached in a static field. Concurrent
        // first calls at most repeat the lookup.
        map(audioURIClass != null ? audioURIClass : (audioURIClass = classForName("com.ibm.wvr.vxml2.AudioURI")), locale, env);
        return env;
    }
    
    /**
     * Returns the string representation of the media style; for display purposes
     * @return The media style in string format
     */
    public String toString() {
    	// nextText is printed through its own toString, so the output covers the appended text
    	// too.
    	return "AudioURI(uri=" + uri + ", " + "bargein=" + bargein + ", " + "bargeintype=" + bargeintype + ", " + "resourceInfo=" + 
    				resourceInfo + ", " + "nextText=" + nextText + ")";	    	
    }

    /**
     * Returns the bargein
     * @return The bargein attribute
     */
    public boolean getBargein() {
    	return bargein;
    }
    
    /**
     * Returns the bargein type
     * @return The bargein type
     */
    public int getBargeintype() {
    	return bargeintype;
    }
    
    /**
     * Sets the bargeinType
     * @param bargeintype The barge-in type
     */
   public void setBargeinType(int bargeintype) {
    	this.bargeintype = bargeintype;
    }
    
    /**
     * Sets the bargein
     */
    public void setBargein(boolean bargein)
    {
    	this.bargein = bargein;
    }
    
    /**
     * classForName
     * @param className A string representing the class name
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // A missing class is rethrown as an Error, so callers of map need not declare
            // ClassNotFoundException.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * cached class object passed as the first parameter of the map method
     */
    static Class audioURIClass;

    
}
