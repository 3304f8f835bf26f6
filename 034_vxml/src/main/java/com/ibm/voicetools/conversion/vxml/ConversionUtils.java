/*
 * Converts VoiceXML 1.0 text to 2.0 with regular expressions. The DOCTYPE is replaced whole. Each
 * start or end tag is then matched and its attributes parsed into an ordered map. The map is
 * rewritten by convertElement and the tag printed again only if something changed. A stack per
 * element name makes each end tag follow its start tag's new name. convertFile adds byte reading,
 * encoding detection and writing, and appends one result line per file to finalResults, which
 * callers read with getFinalResults.
 */
package com.ibm.voicetools.conversion.vxml;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Converts VoiceXML 1.0 documents to VoiceXML 2.0, tag by tag, so that the rest of the text
 * (layout, comments, scripts, JSP code) stays as it is. Each converted file adds a pass or
 * fail line to the results.
 */
public class ConversionUtils {

	public static final String VXML20_DOCTYPE = "<!DOCTYPE vxml PUBLIC \"-//W3C//DTD VOICEXML 2.0//EN\" \"http://www.w3.org/TR/voicexml20/vxml.dtd\">";
	public static final String VXML20_NAMESPACE = "http://www.w3.org/2001/vxml";

	/**
	 * Group 1 is the end slash, group 2 the name, group 3 the quoted attributes and group 4 the
	 * self-closing slash; a tag with an unquoted attribute does not match and stays unchanged.
	 */
	private static final Pattern TAG = Pattern.compile("<(/?)([A-Za-z_][\\w:.-]*)((?:\\s+[^\\s=/>]+\\s*=\\s*(?:\"[^\"]*\"|'[^']*'))*)\\s*(/?)>");
	private static final Pattern ATTRIBUTE = Pattern.compile("([^\\s=/>]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");
	private static final Pattern DOCTYPE = Pattern.compile("<!DOCTYPE\\s+vxml[^>]*>");
	/**
	 * Anchored at the start, so only an XML declaration at the very beginning of the file supplies
	 * the encoding.
	 */
	private static final Pattern ENCODING = Pattern.compile("^<\\?xml[^>]*encoding\\s*=\\s*[\"']([^\"']+)[\"']");

	/**
	 * Grows with every file handled by this instance; this class never clears it.
	 */
	private final Vector finalResults = new Vector();

	/** Converts the source file into the target file (creating its folders) and records the outcome. */
	public void convertFile(File sourceFile, File targetFile, String sourceFilePath) {
		try {
			byte[] bytes = read(sourceFile);
			// ISO-8859-1 maps each byte to one char, so the first 200 bytes can be searched for an
			// ASCII encoding declaration whatever the real encoding; without one, UTF-8 is
			// assumed.
			String head = new String(bytes, 0, Math.min(bytes.length, 200), "ISO-8859-1");
			Matcher m = ENCODING.matcher(head);
			String encoding = m.find() ? m.group(1) : "UTF-8";
			String converted = convert(new String(bytes, encoding), VXMLConversionWizard.getTTSSelected());
			targetFile.getParentFile().mkdirs();
			OutputStream out = new FileOutputStream(targetFile);
			try {
				// The output is written in the same encoding the input was read with.
				out.write(converted.getBytes(encoding));
			} finally {
				out.close();
			}
			fileConversionStatus(sourceFilePath, true, false, null);
		} catch (IOException e) {
			fileConversionStatus(sourceFilePath, false, false, e.getMessage());
		} catch (RuntimeException e) {
			fileConversionStatus(sourceFilePath, false, false, e.toString());
		}
	}

	/** Adds the result line of a file: passed, failed (with the reason) or skipped. */
	public void fileConversionStatus(String sourceFilePath, boolean passed, boolean skipped, String message) {
		// Skipped takes precedence over passed; for example, ("a.vxml", false, false, "x") adds
		// a.vxml, a dash, the fail text and ": x".
		String status = skipped ? Messages.getString("Status.skipped") : Messages.getString(passed ? "Status.pass" : "Status.fail");
		finalResults.add(sourceFilePath + " - " + status + (message == null ? "" : ": " + message));
	}

	public Vector getFinalResults() {
		return finalResults;
	}

	private static byte[] read(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// Copies in 8 KB chunks until read reports the end of the stream.
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/**
	 * Converts VoiceXML 1.0 text to 2.0. With tts, the 1.0 speech markup (emp, pros, sayas, div,
	 * break) becomes SSML too.
	 */
	public String convert(String text, boolean tts) {
		// quoteReplacement makes the DOCTYPE text a literal replacement.
		text = DOCTYPE.matcher(text).replaceAll(Matcher.quoteReplacement(VXML20_DOCTYPE));
		StringBuffer sb = new StringBuffer();
		Map openRenames = new LinkedHashMap(); // element name -> stack of the names its start tags got
		Matcher m = TAG.matcher(text);
		while (m.find()) {
			boolean end = m.group(1).length() > 0;
			boolean empty = m.group(4).length() > 0;
			String name = m.group(2);
			String replacement;
			if (end) {
				List stack = (List) openRenames.get(name);
				// An end tag pops the name given to the latest unclosed start tag of that name, so
				// <dtmf>…</dtmf> ends with </grammar>; with nothing stacked, the end tag keeps its
				// name.
				String newName = stack == null || stack.isEmpty() ? name : (String) stack.remove(stack.size() - 1);
				replacement = newName.equals(name) ? m.group() : "</" + newName + ">";
			} else {
				Map attributes = new LinkedHashMap();
				Matcher a = ATTRIBUTE.matcher(m.group(3));
				while (a.find())
					attributes.put(a.group(1), a.group(2) != null ? a.group(2) : a.group(3));
				// Copied before conversion so that an unchanged tag is left as written, keeping
				// its spacing and quote style.
				Map before = new LinkedHashMap(attributes);
				String newName = convertElement(name, attributes, tts);
				// Empty tags have no end tag, so nothing is pushed for them.
				if (!empty) {
					List stack = (List) openRenames.get(name);
					if (stack == null)
						openRenames.put(name, stack = new ArrayList());
					stack.add(newName);
				}
				replacement = newName.equals(name) && before.equals(attributes) ? m.group() : tag(newName, attributes, empty);
			}
			// appendReplacement reads $ and backslash as group references, so the replacement is
			// quoted first.
			m.appendReplacement(sb, Matcher.quoteReplacement(replacement));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	/** Applies the 1.0 to 2.0 rules to one start tag; answers the element's new name. */
	String convertElement(String name, Map attributes, boolean tts) {
		// caching is removed from every element: "safe" becomes maxage="0", and other values are
		// dropped with it.
		String caching = (String) attributes.remove("caching");
		if ("safe".equals(caching))
			attributes.put("maxage", "0");
		if (name.equals("vxml")) {
			// A missing version or 1.0 becomes 2.0; any other version is kept.
			if ("1.0".equals(attributes.get("version")) || !attributes.containsKey("version"))
				attributes.put("version", "2.0");
			if (!attributes.containsKey("xmlns"))
				attributes.put("xmlns", VXML20_NAMESPACE);
			if (attributes.containsKey("lang"))
				attributes.put("xml:lang", attributes.remove("lang"));
			return name;
		}
		if (name.equals("dtmf")) {
			attributes.put("mode", "dtmf");
			// The rename to grammar is pushed on the stack, so the closing </dtmf> becomes
			// </grammar>.
			return "grammar";
		}
		if ((name.equals("catch") || name.equals("throw")) && attributes.containsKey("event")) {
			String event = (String) attributes.get("event");
			// \b anchors each match at a word start; for example,
			// event="telephone.disconnect.hangup" becomes connection.disconnect.hangup.
			attributes.put("event", event.replaceAll("\\btelephone\\.disconnect", "connection.disconnect").replaceAll("\\berror\\.telephone", "error.connection"));
			return name;
		}
		if (name.equals("transfer") && attributes.containsKey("dest")) {
			String dest = (String) attributes.get("dest");
			if (dest.startsWith("phone://"))
				attributes.put("dest", "tel:" + dest.substring("phone://".length()));
			return name;
		}
		if (name.equals("value")) {
			attributes.remove("class");
			attributes.remove("mode");
			attributes.remove("recsrc");
			return name;
		}
		// The speech rules below run only with tts; each rule above returns early, so no element
		// gets both sets of rules.
		if (!tts)
			return name;
		if (name.equals("emp"))
			return "emphasis";
		if (name.equals("pros")) {
			if (attributes.containsKey("vol"))
				attributes.put("volume", attributes.remove("vol"));
			return "prosody";
		}
		// type is removed either way; type="sentence" gives s and anything else gives p.
		if (name.equals("div"))
			return "sentence".equals(attributes.remove("type")) ? "s" : "p";
		if (name.equals("sayas")) {
			// sub is tested before phon, so a sayas with both becomes sub and keeps phon as an
			// attribute.
			if (attributes.containsKey("sub")) {
				attributes.put("alias", attributes.remove("sub"));
				attributes.remove("class");
				return "sub";
			}
			if (attributes.containsKey("phon")) {
				attributes.put("ph", attributes.remove("phon"));
				attributes.remove("class");
				return "phoneme";
			}
			if (attributes.containsKey("class"))
				attributes.put("interpret-as", attributes.remove("class"));
			return "say-as";
		}
		if (name.equals("break")) {
			// For example, msecs="500" becomes time="500ms".
			if (attributes.containsKey("msecs"))
				attributes.put("time", attributes.remove("msecs") + "ms");
			if (attributes.containsKey("size")) {
				String size = (String) attributes.remove("size");
				// small and large map to weak and strong; any other size is copied as is.
				attributes.put("strength", "small".equals(size) ? "weak" : "large".equals(size) ? "strong" : size);
			}
		}
		return name;
	}

	/**
	 * Every attribute is written in double quotes, with embedded double quotes escaped as &quot;,
	 * because values read from single-quoted attributes may contain them.
	 */
	private static String tag(String name, Map attributes, boolean empty) {
		StringBuffer sb = new StringBuffer("<").append(name);
		for (Iterator i = attributes.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			sb.append(' ').append(e.getKey()).append("=\"").append(String.valueOf(e.getValue()).replaceAll("\"", "&quot;")).append('"');
		}
		return sb.append(empty ? "/>" : ">").toString();
	}
}
