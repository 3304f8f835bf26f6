/*
 * Holds SSML text for speech synthesis as a TextToSpeech item and lets audio be chained after it.
 * The constructor sets the style to "SSML", keeps the barge-in settings, listener and service, and
 * makes the item its own last element. appendAudio links a new AudioURI through nextAudio and
 * moves lastElement to it. map passes this class to the inherited map to add the item to a media
 * list.
 */
package com.ibm.wvr.vxml2;

import com.ibm.telephony.beans.media.MediaType;
import com.ibm.telephony.beans.media.MediaTypeMappingException;
import com.ibm.telephony.beans.media.TextToSpeech;
import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceException;
import com.ibm.vxi.srvc.ServiceStateError;
import com.ibm.vxi.srvc.tts.TextListener;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Vector;

/**
* Class used to hold and manage a chain of audio elements, to be played by
* the speech synthesis engine
*/
public class SSML extends TextToSpeech implements Serializable, VXML2Media
{
  public static final String  copyright =
    "Licensed Materials - Property of Example Corp "
      + "5648-A79 "
      + "(C) Copyright Example Corp. 1998, 2003 All Rights Reserved. "
      + "US Government Users Restricted Rights - Use, duplication or disclosure restricted "
      + "by GSA ADP Schedule Contract with Example Corp.";
  public static final String  sccsid =
    "@(#) com/ibm/wvr/vxml2/SSML.java, vxml2, Free, Free_L040211 SID=1.4 modified 04/01/16 13:34:38 extracted 04/02/11 23:14:52";

  public boolean bargein;
  public int bargeintype;

  public AudioURI nextAudio = null;

  /**
   * Tail of the audio chain; it starts as this object and moves to each AudioURI that appendAudio
   * adds.
   */
  protected MediaType lastElement;

  public SSML(String text, boolean bargein, int bargeintype, Locale locale, TextListener l, Service s)
  {
    super(text, locale);
    this.bargein = bargein;
    this.style = "SSML";
    this.lastElement = this;
    // hold on to refs to the listener and service for this tts item
    this.listener = l;
    this.service = s;
    this.bargeintype = bargeintype;
  }

  /**
   * Appends only while lastElement is an SSML. After the first append, lastElement is the new
   * AudioURI, so another append succeeds only if that object is itself an SSML; otherwise
   * ServiceStateError is thrown. The new audio takes this item's bargein flag, and a
   * MalformedURLException from building it becomes a ServiceException with the same message.
   */
  public void appendAudio(String uri,
                          String id,
                          Hashtable audProps) throws ServiceStateError, ServiceException
  {

    // append the new audio to the last element in the chain
    AudioURI a;
    try{
      if (lastElement instanceof SSML)
      {
        a = new AudioURI(uri,id,this.bargein,0,audProps, null, null);
        ((SSML)lastElement).nextAudio = a;
        lastElement = a;
      }
      else
        throw new ServiceStateError(
                                    "Cannot append audio to the current play element: "+this);
    }
    catch (MalformedURLException e)
    {
      throw new ServiceException(e.getMessage());
    }
  }

  public MediaType getLastElement()
  {
    return this.lastElement;
  }

  public String toString()
  {
    return "SSML(super=" + super.toString() + ", " + "bargein="
      + this.bargein + ", " + "bargeintype="+this.bargeintype+", "+
        "locale=" + this.locale + ", "
      + "nextAudio=" + this.nextAudio + ")";
  }

    /**
     * Map this item by calling the inherited map method with this class.
     * @param mediaVector the list of merged media nodes into which to map
     */
    public Vector map(Locale l,Vector mediaVector)
      throws MissingResourceException, NoSuchMethodException, MediaTypeMappingException
    {
        // The SSML Class is loaded on first use and cached in the static ssmlClass; the passed
        // vector is filled in place and returned.
        this.map( ( ssmlClass == null ? ssmlClass = classForName( "com.ibm.wvr.vxml2.SSML"):ssmlClass), l, mediaVector );
        return mediaVector;
    }

  public boolean getBargein()
  {
    return this.bargein;
  }

    public int getBargeintype()
    {
       return this.bargeintype;
    }

  public void setBargeinType(int barge)
  {
    this.bargeintype = barge;
  }

  public void setBargein(boolean barge)
  {
    this.bargein = barge;
  }


    /**
     * Transient, so the listener and service are not serialized and are null in a deserialized
     * copy.
     */
    transient public TextListener listener;
    transient public Service service;

   static Class ssmlClass;

   static Class classForName( String cn ) {
      try {
	 return Class.forName( cn );
      }
      catch( ClassNotFoundException e ){
	 throw new NoClassDefFoundError( e.getMessage());
      }
   }
}
