package com.ibm.voicetools.grammar.validator.sisr;

import java.io.IOException;
import java.io.Reader;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The semantic interpretation scripts of an SRGS XML grammar: the content of each <tag> element
 * (CDATA unwrapped, entities decoded), with the line it starts on. The rule names are the ids of
 * its <rule> elements.
 */
public class GRXMLExtractor implements SIExtractor {
	private static final Pattern TAG = Pattern.compile("<tag(\\s[^>]*)?>(.*?)</tag\\s*>", Pattern.DOTALL);
	private static final Pattern RULE = Pattern.compile("<rule\\s[^>]*?\\bid\\s*=\\s*[\"']([^\"']*)[\"']", Pattern.DOTALL);
	private Reader reader;
	private String text;
	private boolean done = false;
	private Vector ruleNames = new Vector();

	public GRXMLExtractor(Reader reader) {
		this.reader = reader;
	}

	private StringBuffer read() throws IOException {
		StringBuffer sb = new StringBuffer();
		char[] buf = new char[4096];
		for (int n; (n = reader.read(buf)) > 0;)
			sb.append(buf, 0, n);
		return sb;
	}

	private void load() throws IOException {
		StringBuffer sb = read();
		// comments are blanked, keeping their line breaks
		StringBuffer t = new StringBuffer();
		Matcher c = Pattern.compile("(?s)<!--.*?-->").matcher(sb);
		while (c.find())
			c.appendReplacement(t, c.group().replaceAll("[^\n]", ""));
		c.appendTail(t);
		text = t.toString();
		for (Matcher m = RULE.matcher(text); m.find();)
			ruleNames.add(m.group(1));
	}

	public Vector extract() throws IOException {
		Vector scripts = new Vector();
		if (done)
			return scripts;
		done = true;
		load();
		for (Matcher m = TAG.matcher(text); m.find();) {
			String script = m.group(2).trim();
			if (script.startsWith("<![CDATA[") && script.endsWith("]]>"))
				script = script.substring(9, script.length() - 3);
			else
				script = script.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&quot;", "\"")
						.replaceAll("&apos;", "'").replaceAll("&amp;", "&");
			int line = 0;
			for (int i = 0; i < m.start(2); i++)
				if (text.charAt(i) == '\n')
					line++;
			scripts.add(new SIScript(script, line));
		}
		return scripts;
	}

	public Vector getRuleNames() {
		return ruleNames;
	}
}
