package com.ibm.vxi.resmgr;

import com.ibm.vxi.utils.DateConverter;
import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;

import java.text.ParseException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * FetchSession represents a context within which multiple fetches are
 * associated.
 * <p>
 * The association will be in terms of Cookies and in terms of whether any new
 * documents will be placed in cache and will be identifiable for future
 * retrievals by other FetchSessions.
 */
public final class FetchSession {

	/**
	 * Instance of a logger for logging messages.
	 */
	private static final Logger logger = SystemLogger.getLogger();

	/**
	 * Default character set for cookies.
	 */
	static final String DEFAULT_CHARSET = "UTF8";

	/**
	 * Can be used in the <code>set-cookie</code> header in order to set it to
	 * expire at a specific time.
	 */
	static final String EXPIRES = "expires";

	/**
	 * Can be used in the <code>set-cookie</code> header in order to set it to
	 * expire after a certain number of seconds.
	 */
	static final String MAX_AGE = "Max-Age";

	/**
	 * Private constant for representing the date and time used in the
	 * <code>expires</code> attribute of the <code>Set-Cookie</code> header.
	 */
	private static final String EXPIRES_DATE_TIME_FORMAT = "EEE, dd-MMM-yyyy HH:mm:ss zzz";

	/**
	 * Name of the session, used when logging and when accessing the cache.
	 */
	java.lang.String sessionName = null;

	/**
	 * Character used to separate the host and the name of the cookie when
	 * building the key to the cookies hashtable.
	 */
	private static final char keySeparator = '^';

	/**
	 * Cookie values keyed by the host and the cookie name, joined by
	 * {@link #keySeparator}.
	 */
	private Hashtable cookies = null;

	/**
	 * The ResourceManager instance to which this FetchSession belongs.
	 */
	com.ibm.vxi.resmgr.ResourceManager rm = null;

	/**
	 * Character set used for cookies defaults to {@value #DEFAULT_CHARSET}
	 */
	java.lang.String sessionCharset = DEFAULT_CHARSET;

	/**
	 * Controls whether the session still accepts fetches, cache access and
	 * updates.
	 */
	boolean sessionIsActive = true;

	/**
	 * System error status message string for reporting a system problem when
	 * the <code>ResourceManager</code> has not been initialized.
	 */
	private static final String ERROR_NOLONGER_INITIALIZED = "The Resource Manager is not initialized.";

	/**
	 * System error status message string for reporting a system problem when
	 * the <code>FetchSession</code> is no longer active.
	 */
	private static final String ERROR_SESSION_NOT_ACTIVE = "The FetchSession is no longer active.";

	/**
	 * Package-private constructor for creating the FetchSession.
	 * 
	 * @param name
	 *            A descriptive name for this FetchSession.
	 * @param theRM
	 *            An instance of the Resource Manager which owns the
	 *            FetchSession.
	 */
	FetchSession(java.lang.String name, ResourceManager theRM) {

		// When level 32 is enabled the entry trace reads the parameters, because the fields are
		// not assigned yet; a null theRM then throws here.
		if (SystemLogger.isEnabled(32)) {

			logger.log(32, 30502, "[ResourceManager_" + theRM.hashCode() + "_FetchSession_" + name + "]");

		}

		sessionName = name;

		rm = theRM;
		
		// The exit trace at level 64 repeats the entry trace, with the same message id 30502,
		// after the fields are set.
		if (SystemLogger.isEnabled(64)) {

			logger.log(64, 30502, "[ResourceManager_" + rm.hashCode() + "_FetchSession_" + sessionName + "]");

		}

	}

	/**
	 * Free up any Java resources held by this <code>FetchSession</code>.
	 * <ul>
	 * <li>Delete the map of Cookies.
	 * <li>Set to null the <code>ResourceManager</code> instance to which the
	 * <code>FetchSession</code> belongs.
	 * <li>Set to null the character set.
	 * </ul>
	 */
	protected void finalize() throws Throwable {

		// The cookie table is created lazily by setCookies, so it can still be null if no cookie
		// was ever received.
		if (cookies != null) {

			cookies.clear();

		}

		cookies = null;

		rm = null;

		// After finalize the charset is null rather than back to the default.
		sessionCharset = null;

		super.finalize();

	}
	
	/**
	 * Pick out the NAME=VALUE pair from the <code>set-cookie</code> header and add it to the
	 * hashtable depending how the rest of the <code>set-cookie</code> attributes were set.
	 * 
	 * @param host
	 *            The domain of the host to which this cookie belongs.
	 * @param set_cookie
	 *            The set-cookie HTTP header.
	 * @return <code>true</code> if the cookie was stored, <code>false</code>
	 *         if it was invalid or expired.
	 */
	boolean setCookies(String host, String set_cookie) {

		// If cookie is valid, it will be passed back to the server with
		// every new fetch that is targeted at the same host.
		// the cookie is set if:
		// it is not null and
		// -it is a valid cookie (contains "=") and
		// -it is not expired
		boolean set = true;
		
		// Worked example: host "h" with header "id=7; Max-Age=0" gives key "h^id", is marked
		// expired, and removes any stored "h^id".
		StringTokenizer st = null;

		String token = null;

		int index = 0;

		// Indicates whether this cookie is expired or not.
		boolean expired = false;

		java.lang.String name = null;

		java.lang.String value = null;

		java.lang.String attrName = null;

		java.lang.String attrValue = null;

		StringBuffer key = null;

		// The table only exists after the first call, which is why getCookies can return null
		// without scanning anything.
		if (cookies == null) {

			cookies = new Hashtable();

		}

		// if set-cookie header is null or is an empty string...
		if ((set_cookie == null) || set_cookie.trim().equals("")) {

			// we can't set it
			set = false;

			// The rm reference is only needed here when logging is enabled.
			if (SystemLogger.isEnabled(2)) {

				logger.log(2, "ResourceManager_" + rm.hashCode() + "_FetchSession_" + sessionName
						+ "::setCookies - set-cookie header is null");

			}

		}

		if (set) {

			// Only the first ";"-separated token is the NAME=VALUE pair; the remaining tokens are
			// attributes. The token is not trimmed, so spaces stay in the name and value.
			st = new StringTokenizer(set_cookie, ";");

			token = st.nextToken();

			// Splits at the first "=", so a value may itself contain "=": "a=b=c" gives name "a"
			// and value "b=c".
			index = token.indexOf("=");

			// Without "=" the header is rejected, and a cookie already stored under that host and
			// name is left as it is.
			if (index != -1) {

				name = token.substring(0, index);

				value = token.substring(index + 1);

				// The key is host, '^', name, so a later cookie with the same host and name
				// replaces the earlier value.
				key = new StringBuffer();

				key.append(host);

				key.append(keySeparator);

				key.append(name);

				// see if there are any other attributes
				while (st.hasMoreElements()) {

					token = st.nextToken();

					index = token.indexOf("=");

					if (index != -1) {

						// The name is trimmed because tokens after ";" usually start with a space;
						// attrValue is not trimmed.
						attrName = token.substring(0, index).trim();

						attrValue = token.substring(index + 1);

						// expires is matched ignoring case, while Max-Age below must match
						// exactly, so "max-age=0" is not treated as expiry.
						if (attrName.equalsIgnoreCase(EXPIRES)) {

							try {

								// Only a time strictly before now marks the cookie expired. Once
								// any attribute sets expired, later attributes cannot clear it.
								long parsedDate = DateConverter.getDateTimeLong(attrValue, EXPIRES_DATE_TIME_FORMAT);

								// if cookie has already expired...
								if (System.currentTimeMillis() > parsedDate) {

									expired = true;

								}

							} catch (ParseException pe) {

								// Some sites send invalid Date format in "expires"
								// attribute. If we cannot parse the date, we
								// will go ahead and set the cookie but log this
								// as a problem
								if (SystemLogger.isEnabled(2)) {

									logger.log(2, "ResourceManager_" + rm.hashCode() + "_FetchSession_" + sessionName
											+ "::setCookies - problem parsing expires attribute - " + attrValue, pe);

								}

							}

						} else if (attrName.equals(MAX_AGE)) {

							// Only the exact text "0" expires the cookie. Any other Max-Age value,
							// including " 0" or a negative number, stores it with no expiry
							// tracked.
							if (attrValue.equals("0")) {
								
								expired = true;
								
							}

						}

					}

				}

				// Resending an already-expired cookie is how a server clears it, so the stored
				// value under the same key is dropped.
				if (expired) {

					// we are not going to add the cookie - also, if it was
					// previously set and then I get an
					// expired version of it, I should remove it from the
					// list.

					set = false;

					// remove returns null when nothing was stored under the key, and the log below
					// tells the two cases apart.
					String removed = (String) cookies.remove(key.toString());

					if (SystemLogger.isEnabled(96)) {

						logger.log(96, "ResourceManager_" + rm.hashCode() + "_FetchSession_" + sessionName
								+ "::setCookies - set-cookie is expired - " + name);

						// if there was a cookie for this host and name
						if (removed != null) {

							logger.log(96, "ResourceManager_" + rm.hashCode() + "_FetchSession_" + sessionName
									+ "::setCookies - cookie removed from hashtable - " + name);

						} else {

							// the hashtable contains no cookies for this host
							// + name, so no cookie was removed
							logger.log(96, "ResourceManager_" + rm.hashCode() + "_FetchSession_" + sessionName
									+ "::setCookies - no cookie was removed from hashtable");

						}

					}

				}

			} else {

				// we can't add it, or if it was previously added, remove it -
				// final answer is that we can't add it
				set = false;

				// then it is invalid because it doesn't contain "="
				if (SystemLogger.isEnabled(2)) {

					logger.log(2, "ResourceManager_" + rm.hashCode() + "_FetchSession_" + sessionName
							+ "::setCookies - set-cookie header not valid, missing '=' - " + set_cookie);

				}

			}

		}

		// key and value are non-null here, because set stays true only when the "=" branch ran.
		if (set) {

			// if it is not expired because, for instance,
			// expires was not set

			cookies.put(key.toString(), value);

			// print out the name of the received cookie
			if (SystemLogger.isEnabled(96)) {

				logger.log(96, "ResourceManager_" + rm.hashCode() + "_FetchSession_" + sessionName
						+ "::setCookies - set-cookie header received - " + name);

			}

		}

		return set;
	}

	/**
	 * Obtain all of the NAME=VALUE pairs for the specified host, separated by
	 * ";" and return it to be placed into the <code>cookie</code> HTTP
	 * header.
	 * 
	 * @param host
	 *            The domain of the host through which we are downloading
	 *            documents.
	 * @return A <code>String</code> which will become the <code>cookie</code>
	 *         HTTP header to be sent to the host, or null if no cookies are
	 *         known for the host.
	 */
	String getCookies(String host) {

		// No cookie has been received in this session, so no Cookie header should be sent.
		if (cookies == null) {

			return null;

		}

		StringBuffer all_cookies = new StringBuffer();

		Enumeration e = cookies.keys();

		String key;

		int index;

		java.lang.String cookie_name = null;

		java.lang.String cookie_value = null;

		while (e.hasMoreElements()) {

			// Every key contains keySeparator because setCookies is the only writer, so index is
			// never -1.
			key = (String) e.nextElement();

			index = key.indexOf(keySeparator);

			// The host must match the whole stored host, ignoring case; a cookie stored for "a.h"
			// is not sent to "b.a.h".
			if (key.substring(0, index).equalsIgnoreCase(host)) {

				cookie_name = key.substring(index + 1);

				cookie_value = (String) cookies.get(key);

				if (all_cookies.length() > 0) {

					all_cookies.append("; ");

				}

				all_cookies.append(cookie_name);

				all_cookies.append('=');

				all_cookies.append(cookie_value);

			}

		}

		java.lang.String r = all_cookies.toString().trim();

		// An empty result means no key matched the host. Null tells the caller to leave the Cookie
		// header out.
		if (!r.equals("")) {

			if (SystemLogger.isEnabled(96)) {

				logger.log(96, "ResourceManager_" + rm.hashCode() + "_FetchSession_" + sessionName
						+ "::getCookies - cookie header sent - " + host);

			}

		} else {

			// we will set the Cookie to null in the HTTP request
			r = null;

		}

		return r;
	}

	/**
	 * Adds the specified Fetch to the blocking queue. When a Fetch has been
	 * added, a Fetcher thread will take the fetch off the blocking queue and
	 * will run the fetch.
	 * <p>
	 * <b>NOTE:</b> If the fetch timeout value for this FetchProperties is set
	 * to anything other than -1, then a <code>TimerTask</code> will be
	 * scheduled for this Fetch.
	 * 
	 * @param props
	 *            A FetchProperties instance containing the properties for this
	 *            Fetch.
	 * @param listener
	 *            An instance of an object implementing the FetchListener
	 *            interface in order to respond to fetch results.
	 * @exception ResmgrStateException
	 *                The Resource Manager is not initialized or the
	 *                <code>FetchSession</code> is no longer active.
	 * 
	 * @see com.ibm.vxi.resmgr.FetchProperties
	 * @see com.ibm.vxi.resmgr.FetchListener
	 */
	public void queueFetch(FetchProperties props, FetchListener listener) throws ResmgrStateException {

		if (SystemLogger.isEnabled(32)) {

			logger.log(32, 30501, "[ResourceManager_" + rm.hashCode() + "_FetchSession_" + sessionName
					+ "_FetchProperties_" + props.hashCode() + "_" + props.getFetchURI() + "]");

		}

		// The state checks run before props is modified, so a rejected call leaves props
		// untouched.
		if (!rm.isOpen()) {

			throw new ResmgrStateException("FetchSession::queueFetch - " + ERROR_NOLONGER_INITIALIZED);

		}

		// if the FetchSession is not still active...
		if (!sessionIsActive) {

			throw new ResmgrStateException("FetchSession::queueFetch - " + ERROR_SESSION_NOT_ACTIVE);

		}

		// Listener and session are attached before the enqueue, since a fetcher thread may take
		// props as soon as it is queued.
		props.fetchListener = listener;

		// set the fetchSession in the props
		props.fetchSession = this;

		// if the fetch has a timeout...
		if (props.fetchTimeout != -1L) {

			// schedule the fetch timer...
			rm.timer.schedule(props.fetchTimerTask, props.fetchTimeout);

		}

		// The timer was started before queuing, so the timeout also covers time spent waiting in
		// the queue. Event 11 is recorded before the enqueue because later monitor events for
		// these props look up the entry it registers.
		if (SystemLogger.isEnabled(8)) {

			logger.log(8, 30501, " - put on queue - [ResourceManager_" + rm.hashCode() + "_FetchSession_" + sessionName
					+ "_FetchProperties_" + props.hashCode() + "_" + props.getFetchURI() + "]");

		}

		// Update Monitor
		Monitor.update(11, rm, props);

		// Hand the fetch over to the fetcher threads.
		rm.blockingQueue.addElement(props);

		if (SystemLogger.isEnabled(64)) {

			logger.log(64, 30501, "[ResourceManager_" + rm.hashCode() + "_FetchSession_" + sessionName
					+ "_FetchProperties_" + props.hashCode() + "_" + props.getFetchURI() + "]");

		}

	}

	/**
	 * Places the specified FetchInfo in the Resource Manager cache.
	 * 
	 * @param info
	 *            The FetchInfo object containing the data to place in cache.
	 * @return <code>true</code> if the fetch result was placed in cache,
	 *         <code>false</code> otherwise.
	 * @throws ResmgrStateException
	 *             The Resource Manager is not initialized or the
	 *             <code>FetchSession</code> is no longer active.
	 * 
	 * @throws ResmgrException
	 *             Propagated from the Resource Manager.
	 * 
	 * @see com.ibm.vxi.resmgr.FetchInfo
	 */
	public boolean putInCache(FetchInfo info) throws ResmgrStateException, ResmgrException {

		// Every public entry checks the manager first and the session second, so a closed manager
		// is reported even when the session is inactive too.
		if (!rm.isOpen()) {

			throw new ResmgrStateException("FetchSession::putInCache - " + ERROR_NOLONGER_INITIALIZED);

		}

		// if the FetchSession is not still active...
		if (!sessionIsActive) {

			throw new ResmgrStateException("FetchSession::putInCache - " + ERROR_SESSION_NOT_ACTIVE);

		}

		// Have the Resource Manager put the FetchInfo in cache.
		return rm.putInCache(sessionName, info);
	}

	/**
	 * Obtains the FetchInfo for a resource identified by the specified URI
	 * from the Resource Manager cache.
	 * 
	 * @param uri
	 *            The URI string used to specify the resource.
	 * @return The FetchInfo object for the specified resource as provided by
	 *         the Resource Manager cache.
	 * @throws ResmgrStateException
	 *             The Resource Manager is not initialized or the
	 *             <code>FetchSession</code> is no longer active.
	 * @throws ResmgrException
	 *             Propagated from the Resource Manager.
	 * 
	 * @see com.ibm.vxi.resmgr.FetchInfo
	 */
	public FetchInfo getFromCache(String uri) throws ResmgrStateException, ResmgrException {

		if (!rm.isOpen()) {

			throw new ResmgrStateException("FetchSession::getFromCache - " + ERROR_NOLONGER_INITIALIZED);

		}

		// if the FetchSession is not still active...
		if (!sessionIsActive) {

			throw new ResmgrStateException("FetchSession::getFromCache - " + ERROR_SESSION_NOT_ACTIVE);

		}

		// Have the Resource Manager obtain the FetchInfo from cache.
		return rm.getFromCache(sessionName, uri);
	}

	/**
	 * Passes an update request on to the Resource Manager.
	 * 
	 * @param target
	 *            First update argument.
	 * @param name
	 *            Second update argument.
	 * @param value
	 *            Third update argument.
	 * @throws ResmgrStateException
	 *             The Resource Manager is not initialized or the
	 *             <code>FetchSession</code> is no longer active.
	 * @throws ResmgrException
	 *             Propagated from the Resource Manager.
	 */
	public void update(String target, String name, String value) throws ResmgrStateException, ResmgrException {

		if (!rm.isOpen()) {

			throw new ResmgrStateException("FetchSession::update - " + ERROR_NOLONGER_INITIALIZED);

		}

		// if the FetchSession is not still active...
		if (!sessionIsActive) {

			throw new ResmgrStateException("FetchSession::update - " + ERROR_SESSION_NOT_ACTIVE);

		}

		rm.update(target, name, value);

	}

	/**
	 * Passes an update request with a table of values on to the Resource
	 * Manager.
	 * 
	 * @param target
	 *            First update argument.
	 * @param values
	 *            Table of values for the update.
	 * @throws ResmgrStateException
	 *             The Resource Manager is not initialized or the
	 *             <code>FetchSession</code> is no longer active.
	 * @throws ResmgrException
	 *             Propagated from the Resource Manager.
	 */
	public void update(String target, Hashtable values) throws ResmgrStateException, ResmgrException {

		if (!rm.isOpen()) {

			throw new ResmgrStateException("FetchSession::update - " + ERROR_NOLONGER_INITIALIZED);

		}

		// if the FetchSession is not still active...
		if (!sessionIsActive) {

			throw new ResmgrStateException("FetchSession::update - " + ERROR_SESSION_NOT_ACTIVE);

		}

		rm.update(target, values);

	}

	/**
	 * Set the character set of this session.
	 * 
	 * @param charset
	 *            The character set name.
	 * @throws ResmgrStateException
	 *             The Resource Manager is not initialized or the
	 *             <code>FetchSession</code> is no longer active.
	 */
	public void setCharset(java.lang.String charset) throws ResmgrStateException {

		if (!rm.isOpen()) {

			throw new ResmgrStateException("FetchSession::getFromCache - " + ERROR_NOLONGER_INITIALIZED);

		}

		// if the FetchSession is not still active...
		if (!sessionIsActive) {

			throw new ResmgrStateException("FetchSession::getFromCache - " + ERROR_SESSION_NOT_ACTIVE);

		}

		// The charset is stored as given, without validation; null replaces the default.
		sessionCharset = charset;
	}

}
