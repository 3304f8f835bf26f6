package com.ibm.voicetools.model.vxml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A VoiceXML element built in code and written out as markup text. Kind 1 is a block element
 * whose children each go on a line of their own; kind 2 is an inline element.
 */
public class VXMLElement {

	private final String name;
	private final int kind;
	private boolean isEmpty;
	private final Map attributes = new LinkedHashMap();
	private final List children = new ArrayList();

	public VXMLElement(String name, int kind) {
		this.name = name;
		this.kind = kind;
	}

	public void setIsEmpty(boolean isEmpty) {
		this.isEmpty = isEmpty;
	}

	public void setAttribute(String attributeName, String value) {
		attributes.put(attributeName, value);
	}

	public void appendChild(VXMLElement child) {
		children.add(child);
	}

	/** The element as markup, e.g. <word spelling="x"/>. */
	public String getString() {
		StringBuffer sb = new StringBuffer("<").append(name);
		for (Iterator i = attributes.entrySet().iterator(); i.hasNext();) {
			Map.Entry e = (Map.Entry) i.next();
			sb.append(' ').append(e.getKey()).append("=\"").append(String.valueOf(e.getValue()).replaceAll("&", "&amp;").replaceAll("\"", "&quot;").replaceAll("<", "&lt;")).append('"');
		}
		if (isEmpty && children.isEmpty())
			return sb.append("/>").toString();
		sb.append('>');
		for (int i = 0; i < children.size(); i++) {
			if (kind == 1)
				sb.append('\n');
			sb.append(((VXMLElement) children.get(i)).getString());
		}
		if (kind == 1)
			sb.append('\n');
		return sb.append("</").append(name).append('>').toString();
	}
}
