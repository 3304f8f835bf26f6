/*
 * Prints a DOM subtree depth first. Each node gets one line: two spaces per level, its type name
 * and node name, and its attributes as name="value". Text and comment nodes also show their value
 * with white space folded. The writer over standard output is flushed once, after the whole tree.
 */
package com.ibm.voicetools.grammar.editor.srgxml.util;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Writes a DOM tree to standard output, one node a line, indented by depth (the source page's
 * echo of its document).
 */
public class TreeReporter {

	private Writer out = new OutputStreamWriter(System.out);

	public void followNode(Node node) throws IOException {
		followNode(node, 0);
		// Flushing here, after the recursion, pushes out every buffered line of the tree.
		out.flush();
	}

	private void followNode(Node node, int depth) throws IOException {
		for (int i = 0; i < depth; i++)
			out.write("  ");
		out.write(NodeTyper.getTypeName(node) + ": " + node.getNodeName());
		NamedNodeMap attributes = node.getAttributes();
		for (int i = 0; attributes != null && i < attributes.getLength(); i++)
			out.write(" " + attributes.item(i).getNodeName() + "=\"" + attributes.item(i).getNodeValue() + "\"");
		// For example, a text node "  yes\n  please " at depth 2 prints as four spaces and then
		// Text: #text "yes please".
		if (node.getNodeType() == Node.TEXT_NODE || node.getNodeType() == Node.COMMENT_NODE)
			out.write(" \"" + SRGXMLUtil.getInstance().normalize(node.getNodeValue()) + "\"");
		out.write("\n");
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			followNode(child, depth + 1);
	}
}
