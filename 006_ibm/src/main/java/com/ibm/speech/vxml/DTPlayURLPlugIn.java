/*
 * Plays prerecorded voice segments for a media request whose text is a whitespace-separated list
 * of URLs. Each URL is claimed from a shared clip cache and mapped through the VoiceManager, and
 * the whole list is played in one Session call; the claimed cache entries are then released.
 * initTechnology must run before play, because it sets the static cache that play uses, and
 * closeTechnology shuts that cache down. Lookup failures and nonzero play error keys are turned
 * into PlugInExceptions.
 */
package com.ibm.speech.vxml;

import com.ibm.telephony.beans.media.DTVoiceSegment;
import com.ibm.telephony.beans.media.TextToSpeech;
import com.ibm.telephony.directtalk.ApplicationManagerImpl;
import com.ibm.telephony.directtalk.PlayProperties;
import com.ibm.telephony.directtalk.PlugIn;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.Session;
import com.ibm.telephony.directtalk.TTSPlayPlugIn;
import com.ibm.telephony.directtalk.VoiceManager;
import com.ibm.telephony.directtalk.VoiceManagerException;

import java.util.Enumeration;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;


/**
 * This class implements a TTSPlayPlugIn instance. It is used to provide IBM non-speech media server
 * functionality for use with the VoiceXML interpreter. It looks up the requested URLs
 * in a Voice Segment Cache and plays the matching voice segments.<br>
 * This Plug-In expects to receive media request text which can be in the form of a
 * single URL or a list of URLs separated by blanks.
 */

public class DTPlayURLPlugIn extends TTSPlayPlugIn
{
  public final static String sccsid = "@(#) com/ibm/speech/vxml/DTPlayURLPlugIn.java, Browser, Park, updtIY51179 SID=1.28 modified 02/07/11 11:25:00 extracted 04/01/14 20:11:59";
   public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or " +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
   
   public static final Locale VXML_LOCALE = new Locale("vo", "ic", "EXML") ;
  
   /**
    * Shared by every instance; set by initTechnology and used by play and releaseSegments, so play
    * before initTechnology fails on a null cache.
    */
   static DTClipCache cc;
   /**
    * Fetched lazily on the first play and then kept for all instances.
    */
   static VoiceManager vm;

    /**
     * This method plays the list of VoiceSegments represented by TextToSpeech object.
     *
     */
    public void play(TextToSpeech textToSpeech, PlayProperties pp)
            throws PlugInException {

        if (isTracing()) {
            traceEntry(0, "play");
        }

        // Get the string and tokenize it
        StringTokenizer st = new StringTokenizer(textToSpeech.getTtsString());
        // Default StringTokenizer delimiters split on spaces, tabs and line breaks, so "a.wav
        // b.wav" gives two URLs; an empty request gives none and an empty list is played.
        Vector urls = new Vector(2);
        while (st.hasMoreTokens()) {
            urls.addElement(st.nextToken());
        }

        // Check the urls in our clip cache
        ReturnData ret = null;
        // Two parallel lists: the cache entries that must later be released, and their mapped
        // forms that are actually played.
        Vector cachedSegs = new Vector(2);
        Vector cachedVoiceSegs = new Vector(2);

        try {
            if (vm == null) {
                vm = VoiceManager.getVoiceManager();
            }
            Enumeration e = urls.elements();
            while (e.hasMoreElements()) {
                String url = (String)e.nextElement();
                if (isTracing()) {
                    traceInfo(1, " url="+url);
                }
                // Every segment claimed here is released again through releaseSegments on each
                // path out of the method.
                DTVoiceSegment dtvs = cc.claimVS(url);
                if (isTracing()) {
                    traceInfo(1, " vs="+dtvs);
                }
                if (dtvs == null) {
                    if (isTracing()) {
                        traceInfo(0, " ERROR! Requested segment not "
                                + "in clip cache! Please delete the contents of the "
                                + "cache directory!");
                    }
                    // Releases the segments claimed so far before throwing; this PlugInException
                    // is not a VoiceManagerException, so it leaves the try block without passing
                    // through the catch below.
                    releaseSegments(cachedSegs);
                    throw new PlugInException(102,
                            " ERROR! Requested segment not in clip cache! Please "
                            + "delete the contents of the cache directory!");
                } else {
                    cachedSegs.addElement(dtvs);
                    cachedVoiceSegs.addElement(vm.mapVoiceSegment(dtvs));
                }
            }
            ret = ((Session)support).play(cachedVoiceSegs, pp);
        } catch (VoiceManagerException e) {
            // Only exception type 104 is rethrown here; any other VoiceManagerException is printed
            // and leaves ret null, which the check below turns into error 102.
            if (e.getExceptionType() == 104) {
                if (isTracing()) {
                    traceInfo(0, " ERROR! Missing voice segment! "
                            + "Please delete the contents of the cache directory!");
                }
                releaseSegments(cachedSegs);
                throw new PlugInException(102, " ERROR! "
                        + "Missing voice segment! Please delete the contents of "
                        + "the cache directory!");
            } else {
                e.printStackTrace();
            }
        }

        // Reached after a successful play or a caught non-104 failure; releasing before the
        // error-key checks means no claim is kept when they throw.
        releaseSegments(cachedSegs);

        // ret stays null only when a VoiceManagerException other than 104 was caught before play
        // returned.
        if (ret == null) {
            if (isTracing()) {
                traceInfo(0, " Exception occurred!");
            }
            throw new PlugInException(102, " Exception occurred!");
        } else {
            // Play error keys map to PlugInException codes: 509 to 104, 511 to 105, 512 and 517 to
            // 106, and any other nonzero key to 102 with the key prefixed, for example key 600
            // with text "x" gives "600-x".
            switch (ret.getErrorKey()) {
                case 0:
                    break;
                case 509:
                    if (isTracing()) {
                        traceInfo(0,ret.getErrorText(ret.getErrorKey()));
                    }
                    throw new PlugInException(104,
                            ret.getErrorText(ret.getErrorKey()));
                case 511:
                    if (isTracing()) {
                        traceInfo(0,ret.getErrorText(ret.getErrorKey()));
                    }
                    throw new PlugInException(105,
                            ret.getErrorText(ret.getErrorKey()));
                case 512:
                case 517:
                    if (isTracing()) {
                        traceInfo(0,ret.getErrorText(ret.getErrorKey()));
                    }
                    throw new PlugInException(106,
                            ret.getErrorText(ret.getErrorKey()));
                default:
                    if (isTracing()) {
                        traceInfo(0,ret.getErrorText(ret.getErrorKey()));
                    }
                    System.out.println("DTPlayURLPlugIn: "
                            + ret.getErrorText(ret.getErrorKey()));
                    throw new PlugInException(102,
                            "" + ret.getErrorKey() + "-"
                            + ret.getErrorText(ret.getErrorKey()));
            }
        }
        if (isTracing()) {
            traceExit(0, "play");
        }
    }

    /**
     * Release the voice segments back to the cache
     * @param v Vector of segments to release back to the cache
     */
    private void releaseSegments(Vector v) {
        Enumeration e = v.elements();
        while (e.hasMoreElements()) {
            cc.releaseVS((DTVoiceSegment) e.nextElement());
        }
    }

  public void initTechnology(String sessionId) throws PlugInException
  {
    if (isTracing()) traceEntry(0,"initTechnology");
    // Replaces the static cache for all instances, using the host name, node name and RMI port
    // from ApplicationManagerImpl and this plug-in's trace settings.
    cc =  DTClipCache.getClipCache(ApplicationManagerImpl.getHostName(), ApplicationManagerImpl.getNodeName(), ApplicationManagerImpl.getRmiPort(), tl);
    if (isTracing()) traceExit(0,"initTechnology");
  }
  
  public void initSession(String sessionId) throws PlugInException
  {
    if (isTracing()) traceEntry(0,"initSession");
    // nothing to do
    if (isTracing()) traceExit(0,"initSession");
  }


  public void closeSession()
  {
    if (isTracing()) traceEntry(0,"closeSession");
    // nothing to do
    if (isTracing()) traceExit(0,"closeSession");
  }

  public void closeTechnology()
  {
    if (isTracing()) traceEntry(0,"closeTechnology");
    // Shuts the cache down statically; cc still refers to the old cache afterwards.
    DTClipCache.cacheShutDown();
    if (isTracing()) traceExit(0,"closeTechnology");
  }

}
