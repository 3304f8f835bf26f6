/* Stand-in for the maker's structured-editor framework (no registry serves it): reads a macro element (name, context, enabled, text with a <|c> cursor mark). */
package com.ibm.sse.editor.xml.preferences;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class MacroHelper {

	private static final String CURSOR = "<|c>";

	public String getName(Element macro) {
		return macro.getAttribute("name");
	}

	public boolean isContext(Element macro, String context) {
		return context != null && context.equals(macro.getAttribute("context"));
	}

	public boolean isEnabled(Element macro) {
		return !"false".equals(macro.getAttribute("enabled"));
	}

	/** The macro text without its cursor mark. */
	public String getCompletionString(Element macro) {
		String text = text(macro);
		int cursor = text.indexOf(CURSOR);
		return cursor < 0 ? text : text.substring(0, cursor) + text.substring(cursor + CURSOR.length());
	}

	/** Where the cursor mark stands, else the end of the text. */
	public int getCursorPosition(Element macro) {
		String text = text(macro);
		int cursor = text.indexOf(CURSOR);
		return cursor < 0 ? text.length() : cursor;
	}

	private static String text(Element macro) {
		StringBuffer sb = new StringBuffer();
		for (Node n = macro.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE)
				sb.append(n.getNodeValue());
		return sb.toString();
	}
}
