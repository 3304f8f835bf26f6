/*
 * Handles the <audio> element, producing either a playable clip or the alternate content held by
 * the BiteList base. A src URL is set at parse time and prefetched once in finish; an expr is
 * evaluated into a URL on every getBiteData call and fetched again. A failure to set the URL or to
 * fetch leaves NO_CLIP, which makes getBiteData fall back to the alternate content.
 */
package com.ibm.speech.vxml;

import java.io.InputStream;
import java.util.Vector;

/**
 * An audio object handles the <audio> element.
 */
class Audio extends BiteList implements Parser.Finish {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/Audio.java, Browser, Park, updtIY51179 SID=1.15.1.13 modified 03/03/14 10:20:00 extracted 04/01/14 20:11:28";
    public static final String copyright =
    "Licensed Materials - Property of Example Vendor 5648-A79 "+
    "(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. "+
    "US Government Users Restricted Rights - Use, duplication or "+
    "disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

    // marks a clip that could not be fetched
    static final Media.Clip NO_CLIP = new Media.Clip() {};
    static final String ACCEPT = "audio/*";

    String src = null;
    String expr = null;
    private Fetch fetch;
    Parser.Attrs attrs;
    private Object clip;

    Audio(Object parent, Parser.Attrs attrs, boolean reportBiteEvent) throws Event {
	super(parent, reportBiteEvent);

	src = attrs.getOptional("src", null);
	expr = attrs.getOptional("expr", null);
	this.attrs = attrs;

	if (expr != null && src != null) {
	    throw Event.parseError("Specification of both \"src\" and \"expr\" "
			   +"attributes not valid for <audio>");
	}
	if (src != null) {
	    fetch = new Fetch((Scope)parent, attrs, fetchFactory, "audio", ACCEPT);
	    // A bad URL marks the clip unavailable now, so the null check in fetch skips fetching it
	    // later.
	    try {
		fetch.setURL(src);
	    } catch(Event e) {
		clip = NO_CLIP;
	    }
	}
    }

    public void finish() throws Event {
	if (src != null) fetch(true);
    }

    //get a clip and alternate audio data so that bite data is continuous
    public Object getBiteData(boolean forClip) throws Event {
	// With expr the URL is recomputed and a new Fetch built on every call, so each playback can
	// name a different file.
	if (expr != null) {
	    fetch = new Fetch(parent, attrs, fetchFactory, "audio", ACCEPT);
	    String u = getVScope().eval(expr).toString();
	    try {
		fetch.setURL(u);
	    } catch(Event e) {
		clip = NO_CLIP;
	    }
	}
	fetch(false);
	// A fetched clip wins unless forClip is set; otherwise the children's Vector is returned, and
	// an empty one is an error only when no clip exists and forClip is false.
	if (clip != NO_CLIP && !forClip) return clip;
	Object bd = super.getBiteData(forClip);
	if (((Vector)bd).size() == 0 && !forClip)
	    throw Event.executionError("no alternate audio specified");
	return bd;
    }
    
    // Prefetch the audio resource.
    protected void fetchaudioFetch() throws Event {
        fetch.setPrecaching(true);
        
        try {
            fetch(true);
        } catch (Event e) {
            fetch.setPrecaching(false);
            throw e;
        }
    }

    //get a clip
    private void fetch(boolean prefetch) throws Event {
	// A null clip means nothing has been fetched yet; with expr every call refetches, and fetch
	// errors are logged as warnings rather than thrown.
	if (clip == null || expr != null) { // allow dynamic clip
	    try {
	        clip = prefetch ? fetch.prefetch() : fetch.fetch();
	    } catch(Event e) {
		Log.log("W", e.toString());
		clip = NO_CLIP;
	    }
	}
    }

    //----- Fetch.Factory interface

    static Fetch.Factory fetchFactory = new Fetch.Factory() {
	// return a loadable object or null
	public Object make(Fetch fetch) {
	    // Returns null when no stream is available, otherwise hands the stream to the platform's
	    // DTMedia to load; any exception is logged and becomes NO_CLIP.
	    try {
	        InputStream is = fetch.getInputStream();
		if (is == null) return null;

		DTMedia media = (DTMedia)fetch.getScope().getPlatform().getMedia();
		return media.loadClip(fetch.getFullURL(), fetch.getContentType(),
		    fetch.getExpiration(), is, DTFileCache.getNodeName());
	    } catch(Exception e) {
	        Log.log("E", e.toString());
		return NO_CLIP;
	    }
	}
	// void method to delete resources for contents
	public void dispose(Fetch fetch, Object contents) {
	}
    };

    //----------------------------------------------------------------

    //----- parser Factory interface

    static Parser.Factory factory = new Parser.Factory() {
	// create an Audio object upon finding an <audio> tag
	public Object make(Object parent, Parser.Attrs attrs) throws Event {
	    return new Audio(parent, attrs, true);
	}
    };
    
    //----------------------------------------------------------------
}
