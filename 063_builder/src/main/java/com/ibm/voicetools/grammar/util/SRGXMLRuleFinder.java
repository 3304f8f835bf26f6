package com.ibm.voicetools.grammar.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

/**
 * Finds the line of a rule definition (<rule id="x">) or of a reference to it (uri="#x") in an
 * SRGS XML grammar.
 */
public class SRGXMLRuleFinder {
	private ArrayList lines = new ArrayList();
	private int line = -1;

	public SRGXMLRuleFinder(Reader reader) throws IOException {
		BufferedReader in = new BufferedReader(reader);
		for (String l; (l = in.readLine()) != null;)
			lines.add(l);
	}

	public void findRule(String id) {
		find("<rule", "id", id);
	}

	/**
	 * ref is "#x" for the local rule x.
	 */
	public void findRuleRef(String ref) {
		find("<ruleref", "uri", ref);
	}

	private void find(String element, String attribute, String value) {
		line = -1;
		boolean inElement = false;
		for (int i = 0; i < lines.size(); i++) {
			String l = (String) lines.get(i);
			inElement |= l.indexOf(element) >= 0;
			if (inElement && (l.indexOf(attribute + "=\"" + value + "\"") >= 0 || l.indexOf(attribute + "='" + value + "'") >= 0)) {
				line = i + 1;
				return;
			}
			if (l.indexOf('>') >= 0)
				inElement = l.lastIndexOf(element) > l.lastIndexOf('>');
		}
	}

	public boolean foundIt() {
		return line != -1;
	}

	public int getLine() {
		return line;
	}
}
