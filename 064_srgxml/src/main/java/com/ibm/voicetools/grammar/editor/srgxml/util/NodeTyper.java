package com.ibm.voicetools.grammar.editor.srgxml.util;

import org.w3c.dom.Node;

/**
 * Names of DOM node types, for messages about nodes the grammar pages do not process.
 */
public class NodeTyper {

	private static final String[] NAMES = {null, "Element", "Attribute", "Text", "CDATA section",
			"Entity reference", "Entity", "Processing instruction", "Comment", "Document",
			"Document type", "Document fragment", "Notation"};

	public static String getTypeName(Node node) {
		int type = node.getNodeType();
		return type > 0 && type < NAMES.length ? NAMES[type] : "Unknown (" + type + ")";
	}
}
