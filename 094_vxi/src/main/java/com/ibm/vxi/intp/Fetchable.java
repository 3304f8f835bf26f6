package com.ibm.vxi.intp;

import com.ibm.vxi.resmgr.FetchListener;
import com.ibm.vxi.resmgr.FetchProperties;
import com.ibm.vxi.resmgr.FetchSession;
import com.ibm.vxi.resmgr.ResmgrException;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * A resource to be fetched (either vxml or a resource within a vxml file:
 * external grammar, external audio recording or script etc).
 */
final class Fetchable implements FetchListener {
	// the following fields are package-visible, so their callers must synchronize
	URI normuri;
	String fetchuri;
	int type;
	int priority;
	FetchProperties.FetchEvent fe;
	FetchListener fl;

	static final int TYPE_VXML=1;		// entity is to be fetched as VoiceXML
	static final int TYPE_GRAMMAR=2;	// entity is to be fetched as a grammar
	static final int TYPE_AUDIO=3;		// entity is to be fetched as audio
	static final int TYPE_SCRIPT=4;		// entity is to be fetched as an ecmascript
	static final int TYPE_UNKNOWN=5;	// entity is to be fetched unknown

	Fetchable(String pageuri) throws URISyntaxException {
		this(null, pageuri, TYPE_UNKNOWN);
	}

	Fetchable(String pageuri, int type) throws URISyntaxException {
		this(null, pageuri, type);
	}

	Fetchable(URI frombase, String pageuri, int type) throws URISyntaxException {
		this(frombase, new URI(pageuri), type);
	}

	/**
	 * A relative touri is resolved against a hierarchical base. With an opaque base the two
	 * strings are concatenated, and if that fails the uri stays relative.
	 */
	Fetchable(URI frombase, URI touri, int type) {
		normuri = touri;
		this.type = type;

		fe = null;
		priority = -1;
		StringBuffer burl = new StringBuffer();
		// from is used when the VoiceXML file contains a relative url
		if (!normuri.isAbsolute() && frombase != null) {
			if (!frombase.isOpaque()) {
				normuri = frombase.resolve(normuri);
			} else {
				try {
					normuri = new URI(frombase.toString() + normuri.toString());
				} catch (URISyntaxException e) {
					// ignore at this point
				}
			}
		}
		// use scheme and scheme specific part in fetchuri
		String scheme = normuri.getScheme();
		// fetchuri keeps only the scheme and the normalized scheme-specific part, so any fragment
		// is dropped. GotoImpl compares these strings to tell whether two fetchables name the same
		// document.
		burl.append(scheme).append(':');
		burl.append(normalize(scheme, normuri.getSchemeSpecificPart()));
		fetchuri = burl.toString().intern();
	}

	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("[Resource (");
		s.append("(normuri=").append(normuri).append(") ");
		s.append("(fetchuri=").append(fetchuri).append(") ");
		s.append(']');
		return s.toString();
	}

	/**
	 * Callback method invoked by resource manager to notify fetch is complete.
	 * FetchEvent contains the status of the fetch (success/failure).
	 */
	public void fetchPerformed(final FetchProperties.FetchEvent event) {
		// Caller may be blocked (waiting for notify). Set status and unblock caller.
		fe = event;
		// Only states -1, 1 and 2 release a caller blocked in fetch; any other state leaves it
		// waiting until its timeout.
		switch (fe.getState()) {
			case -1:
			case 1:
			case 2:
				wakeCaller();
				break;
		}
		// Invoke any callback listener
		if (fl != null) fl.fetchPerformed(event);
	}

	/**
	 * Fetch the resource 
	 * @param fetchsess The current fetch session.
	 * @param fetchprops Fetch properties associated with this fetch.
	 * @param timeout The time in milliseconds.
	 * @exception ResmgrException
	 */
	void fetch(FetchSession fetchsess, FetchProperties fetchprops, long timeout)  throws ResmgrException {
		fetch(fetchsess, fetchprops, timeout, null);
	}

	/**
	 * Set fetch priority.
	 * @param priority fetch priority of this fetchable.
	 */
	void setPriority(int priority) {
	    this.priority = priority;
	}

	/**
	 * Fetch the resource with a response listener.
	 * @param fetchsess The current fetch session.
	 * @param fetchprops Fetch properties associated with this fetch.
	 * @param timeout The time in milliseconds.
	 * @param fl FetchListener
	 * @exception ResmgrException
	 */
	void fetch(FetchSession fetchsess, FetchProperties fetchprops, long timeout, final FetchListener fl)  throws ResmgrException {

		// remember the optional listener to be invoked on completion
		this.fl = fl;

		// timeout 0 queues and returns at once, -1 waits until notified, and any other value waits
		// at most that many milliseconds. Queueing inside the monitor keeps wakeCaller, which
		// needs the same lock, from notifying before wait has begun.
		if (timeout != 0) {
			synchronized(this) {
				// queue this resource for fetching (Note: fetchable object is
			    // the caller's ID when it is later notified of the completion of the fetch)
				fetchsess.queueFetch(fetchprops, this);
				// An interrupt or an elapsed timeout also ends the wait, so fe may still be null
				// when fetch returns.
				try {
					if (timeout == -1) {
						this.wait();		// wait forever
					} else {
						this.wait(timeout);	// wait 'timeout' milliseconds
					}
				} catch (InterruptedException e) {
					// keep the interrupt status for the caller
					Thread.currentThread().interrupt();
				}
			}
		} else {
			// queue this resource for fetching (Note: fetchable object is
		    // the caller's ID when it is later notified of the completion of the fetch)
			fetchsess.queueFetch(fetchprops, this);
		}
	}

	// awaken the blocked caller
	private void wakeCaller() {
		synchronized(this) {
			this.notify();
		}
	}

	/**
	 * Collapses leading slashes: for http "/foo" or "///foo" becomes "//foo", and for file
	 * "///tmp/a" becomes "/tmp/a". Other schemes, and a url made only of slashes, come back
	 * unchanged.
	 */
	private static String normalize(String scheme, String url) {
		if (scheme != null && url.charAt(0) == '/') {
			for (int i = 1; i < url.length(); i++) {
				if (url.charAt(i) != '/') {
					// first character after the leading slashes
					if (scheme.equalsIgnoreCase("http")) {
						// leading slashes become exactly two ("/foo" -> "//foo")
						return "//" + url.substring(i);
					} else if (scheme.equalsIgnoreCase("file")) {
						// turn "a slash and extra slash(es)" into "a single slash"
						return "/" + url.substring(i);
					}
				}
			}
		}
		return url;
	}
}
