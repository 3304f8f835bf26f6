/* Stand-in for the maker's structured-editor framework (no registry serves it): an XML file of preferences (such as macros), read from the file when it exists, else from the defaults. */
package com.ibm.sse.editor.preferences;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public abstract class PreferenceManager {

	protected String fileName;
	private Document document;

	public abstract String getFilename();

	public abstract String getRootElementName();

	/** An empty document; subclasses fill it with their defaults. */
	public Document createDefaultPreferences() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			return null;
		}
	}

	/** The root element of the stored preferences, or of the defaults when none are stored. */
	public Node getRootElement() {
		if (document == null) {
			File file = new File(getFilename());
			try {
				if (file.isFile())
					document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
			} catch (Exception e) {
				document = null; // unreadable: use the defaults
			}
			if (document == null)
				document = createDefaultPreferences();
		}
		if (document == null)
			return null;
		for (Node n = document.getFirstChild(); n != null; n = n.getNextSibling())
			if (n.getNodeName().equals(getRootElementName()))
				return n;
		return null;
	}
}
