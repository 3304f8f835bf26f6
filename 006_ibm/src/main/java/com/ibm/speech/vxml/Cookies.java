package com.ibm.speech.vxml;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * Support for HTTP cookies.
 * <p>
 * We implement the Netscape flavor of cookies.
 */
class Cookies {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/Cookies.java, Browser, Park, updtIY51179 SID=1.5 modified 02/02/21 15:16:40 extracted 04/01/14 20:12:28";
    public static final String SHORT_STRING =
    "(c) Copyright IBM Corporation 1998, 2000, 2001.";

    // Parser for the 'expires' attribute of a cookie.
    SimpleDateFormat dateParser = new SimpleDateFormat("EEEE, dd-MMM-yy HH:mm:ss zzz", Locale.US);

    /**
     * A Cookie.
     */
    private static class Cookie {
	String name;
	String host;
	String value;

	public String toString() {
	    return "cookie "+name+"="+value+" for "+host;
	}

    }

    /**
     * Separator between cookies sent back: "; " if the
     * <code>vxml.cookie.old.separator</code> system property is true, otherwise ", ".
     */
    static boolean oldSeparator = System.getProperty("vxml.cookie.old.separator", "false").equalsIgnoreCase("true");

    /**
     * The cookies for all hosts.
     * <dl>
     * <dt><b>Keys:</b><dd>host@name
     * <dt><b>Values:</b><dd>{@link Cookie}s
     * </dl>
     */
    private Hashtable cookies = new Hashtable();

    /**
     * Set a cookie.
     * Ignore 'version', 'domain', 'path', 'secure'.
     */
    void setCookie(String host, String header) {
	if (header == null) return;
	if (Log.dbg) Log.dbg("recv cookie header '"+header+"'");
	StringTokenizer st = new StringTokenizer(header, ";");
	// The first segment is name=value. The rest are attributes.
	String nv = st.nextToken();
	int eq = nv.indexOf("=");
	// A first segment without '=' is ignored, along with all its attributes.
	if (eq != -1) {
	    String name = nv.substring(0, eq);
	    String value = nv.substring(eq+1);
	    Date expires = null;
	    while (st.hasMoreTokens()) {
		String tok = st.nextToken();
		eq = tok.indexOf("=");
		if (eq != -1) {
		    // The key is trimmed because attributes follow "; ".
		    String k = tok.substring(0, eq).trim();
		    String v = tok.substring(eq+1);
		    if (k.equals("expires")) {
			try {
			    expires = dateParser.parse(v);
			} catch (Exception e) {
			    // An unparseable expiry leaves expires null, so the cookie is kept.
			    System.out.println("Invalid cookie expiry value '"+v+"' for cookie '"+name);
			}
		    }
		}
	    }
	    // An already expired cookie deletes any stored cookie with that name and host.
	    if (expires != null && expires.before(new Date())) { // the cookie has a finite expiration and it already expired
		// must remove any earlier cookie with this name
		cookies.remove(host+"@"+name);
		return;
	    }
	    Cookie cookie = new Cookie();
	    cookie.host = host;
	    cookie.name = name;
	    cookie.value = value;
	    // The "host@name" key means a new value replaces the old one for that name and host.
	    cookies.put(cookie.host+"@"+cookie.name, cookie);
	}

    }

    /**
     * Get the cookies for a host.
     * @return the value for a 'Cookie' HTTP header, or "" if no cookies.
     */
    String getCookies(String host) {
	String v = "";
	String sep = "";
	Enumeration e = cookies.elements();
	while (e.hasMoreElements()) {
	    Cookie c = (Cookie) e.nextElement();
	    // Only an exact host match is sent. There is no domain or path matching.
	    if (host.equals(c.host)) {
		Log.log("F", "send "+c);
		v += sep+c.name+"="+c.value;
		// The separator is set after the first cookie, so none leads. For example, "a=1, b=2".
		if (oldSeparator) sep = "; ";
		else sep = ", ";
	    }
	}
	if (Log.dbg && !v.equals("")) Log.dbg("send cookie header '"+v+"'");
	return v;
    }
}
