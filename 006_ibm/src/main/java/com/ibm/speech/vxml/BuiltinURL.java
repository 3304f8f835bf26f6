/*
 * Builds grammar and DTD streams for URLs of the builtin: scheme. The URL machinery calls
 * openConnection, which returns a BuiltinURLConnection; its connect parses the path and query. For
 * digits and boolean paths that carry parameters, the static builders write a JSGF grammar as
 * UTF-8 bytes into memory. Other dtmf/ and grammar/ paths load a .gram resource named through the
 * locale bundle, and vxml.dtd loads from this class's directory.
 */
package com.ibm.speech.vxml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * builtin: URL protocol handler.
 * Used to get builtin grammars named in the locale resource bundle.
 * <pre>
 * builtin:/dtmf/...      DTMF grammars
 * builtin:/grammar/...   speech grammars
 * builtin:/vxml.dtd      DTD for VoiceXML
 *
 * There may also be a
 * builtin:/dtmf/digits?length=n
 * </pre>
 */
class BuiltinURL extends URLStreamHandler {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/BuiltinURL.java, Browser, Park, updtIY51179 SID=1.6.1.12 modified 02/07/02 15:03:05 extracted 04/01/14 20:11:51";

    /**
     * Short license identification string.
     */
    public static final String copyright =
    "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public static final String DTMF =  "dtmf";
    public static final String SPEECH = "spoken";

    protected static final String jsgfHeader = "#JSGF V1.0 UTF-8;\n";

    /**
     * Default repeated digit rule: it appends each recognized digit to $value, and to $tts after a
     * single space.
     */
    static String digit =
	"<digit> { this.$value=this.$value+$digit;this.$tts=this.$tts+' '+$digit} ";

    /**
     * Cache of digit rules keyed by the locale's digit.literal text, shared across threads and
     * guarded by synchronizing on itself.
     */
    static Hashtable digitGrammar = new Hashtable();

    /**
     * Returns the digit rule that joins $tts pieces with the locale's digit.literal, building and
     * caching it once per literal; falls back to the space-joined default when the bundle has no
     * such key.
     */
    static String getDigit(ResourceBundle locale) {
	try {
	    String lit = locale.getString("digit.literal");
	    synchronized (digitGrammar) {
		String g = (String)digitGrammar.get(lit);
		if (g == null) {
		    g = "<digit> { this.$value=this.$value+$digit;this.$tts=this.$tts+\'"+lit+"\'+$digit} ";
		    digitGrammar.put(lit, g);
		}
		return g;
	    }
	} catch (MissingResourceException e) {
	    // no literal, just a choice
	}
	return digit;
    }

    /**
     * Get a grammar for recognizing digits.
     * The argument can contain "length=", "minlength=" or "maxlength=" parameters.
     * @param locale The values from the resource bundle for the language of this grammar.
     * @param dtmfSpeech whether the grammar is for DTMF or Speech
     * @param opts parameters of the grammar URL
     */
    static StringBuffer digits(ResourceBundle locale, String dtmfSpeech, Hashtable opts) {
	int minlength = Util.getInt(opts, "minlength", 0);
	int maxlength = Util.getInt(opts, "maxlength", 0);
	int exactlength = Util.getInt(opts, "length", 0);
	// A nonzero length overrides both bounds, so length=3 gives minlength=maxlength=3.
	if (exactlength != 0) {
	    minlength = maxlength = exactlength;
	}
	StringBuffer rc = new StringBuffer();
	rc.append(jsgfHeader);
	// The grammar name records the bounds, such as builtinDigits.dtmf.max.3.min.3.length.3.
	rc.append("grammar builtinDigits.").append(dtmfSpeech).append(".max.").append(maxlength)
	    .append(".min.").append(minlength).append(".length.").append(exactlength).append(";");
	if (dtmfSpeech.equals(DTMF)) {
	    rc.append("<digit> = 0 | 1 | 2 | 3 | 4 | 5 | 6 | 7 | 8 | 9;");
	} else {
	    rc.append("<digit> = ").append(locale.getString("digit")).append(";");
	}
	rc.append("public <start> = <NULL> {this.$value=''; this.$tts=''} ");
	for (int i = 0; i < minlength; i++) {
		rc.append(getDigit(locale));
	}
	// Optional digits nest as brackets: minlength=1, maxlength=3 gives one required digit and then
	// [d [d ]], where d is the digit rule.
	if (maxlength > 0) {
	    for (int i = minlength; i < maxlength; i++) {
		rc.append("[").append(getDigit(locale));
	    }
	    for (int i = minlength; i < maxlength; i++) {
		rc.append("]");
	    }
	} else {
	    // With no maximum, any number of digits may follow the required ones.
	    rc.append("(").append(getDigit(locale)).append(")*");
	}
	rc.append(";");
	if (Log.dbg) Log.dbg("digits grammar is "+rc.toString());
	return rc;
    }

    static StringBuffer booleanDTMF(ResourceBundle locale, Hashtable opts) {
	String y = Util.getString(opts, "y", "1");
	String n = Util.getString(opts, "n", "2");
	StringBuffer rc = new StringBuffer();
	rc.append(jsgfHeader);
	rc.append("grammar builtinBooleanDTMF");
									  // In the grammar name, * and # become the words asterisk and
									  // hash; the quoted tokens below keep the raw keys, which
									  // default to 1 and 2.
									  rc.append(".y.");
		if (y.equals("*")) rc.append("asterisk");
		else if (y.equals("#")) rc.append("hash");
		else rc.append(y);
	rc.append(".n.");
		if (n.equals("*")) rc.append("asterisk");
		else if (n.equals("#")) rc.append("hash");
		else rc.append(n);
	rc.append(";");
	rc.append("public <start>=\"").append(y).append("\"{this.$value=true;this.$tts='")
	    .append(locale.getString("dtmf.yes")).append("'}|");
	rc.append("    \"").append(n).append("\"{this.$value=false;this.$tts='")
	    .append(locale.getString("dtmf.no")).append("'};");
	return rc;
    }

    static class BuiltinURLConnection extends URLConnection {
	String file;
	Hashtable parms;
	InputStream is;
	ResourceBundle locale;
	private final BuiltinURL handler;

	BuiltinURLConnection(BuiltinURL handler, URL u) {
	    super(u);
	    this.handler = handler;
	}

	private void getStream(String prefix, String fix) throws IOException {
	    // The locale value is joined to the path after the prefix, and dots become slashes: a
	    // prefix p.q with file dtmf/boolean gives /p/q/boolean.gram.
	    String n = prefix+"."+file.substring(fix.length());
	    n = "/"+n.replace('.', '/')+".gram";
	    is = getClass().getResourceAsStream(n);
	    if (is == null) throw new IOException(url+" not found");
	}

	public void connect() throws IOException {
	    file = url.getFile();
	    // When the path holds more than one slash, everything from the last slash on is dropped,
	    // so a/b/c becomes a/b.
	    if (file.indexOf("/") != file.lastIndexOf("/")) {
		file = file.substring(0, file.lastIndexOf("/"));
	    }
	    if (file.startsWith("/")) {
		file = file.substring(1);
	    }
	    Hashtable opts = Util.parseParameters(file);
	    file = Util.stripQuery(file);
	    // Generated grammars are only used when query parameters are present; without them the
	    // same path is loaded from a resource below.
	    if (file.equals("dtmf/digits") && !opts.isEmpty()) {
		StringBuffer sb = digits(locale, DTMF, opts);
		is = new ByteArrayInputStream(sb.toString().getBytes("UTF8"));
	    } else
	    if (file.equals("grammar/digits") && !opts.isEmpty()) {
		StringBuffer sb = digits(locale, SPEECH, opts);
		is = new ByteArrayInputStream(sb.toString().getBytes("UTF8"));
	    } else
	    if (file.equals("dtmf/boolean") && !opts.isEmpty()) {
		StringBuffer sb = booleanDTMF(locale, opts);
		is = new ByteArrayInputStream(sb.toString().getBytes("UTF8"));
	    } else
	    if (file.startsWith("dtmf/")) {
		getStream(locale.getString("dtmf"), "dtmf/");
	    } else if (file.startsWith("grammar/")) {
		getStream(locale.getString("grammars"), "grammar/");
	    } else if (file.equals("vxml.dtd")) {
		// load vxml.dtd from same directory as BuiltinURL class
		is = getClass().getResourceAsStream("vxml.dtd");
	    } else {
		throw new IOException(url+" not understood");
	    }
	    // Set only after a stream is chosen, so a failed connect is tried again by the next
	    // getInputStream.
	    this.connected = true;
	}
	public InputStream getInputStream() throws IOException {
	    if (!connected) connect();
	    return is;
	}
    }

    /**
     * Factory method to create a BuiltinURLConnection.
     */
    public URLConnection openConnection(URL u) {
	return new BuiltinURLConnection(this, u);
    }
}
