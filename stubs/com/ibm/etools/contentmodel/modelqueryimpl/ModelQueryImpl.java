/* Stand-in for the maker's content-model library (no registry serves it): reads the DTD that a document's DOCTYPE names and answers from it. */
package com.ibm.etools.contentmodel.modelqueryimpl;

import com.ibm.etools.contentmodel.CMDocument;
import com.ibm.etools.contentmodel.CMElementDeclaration;
import com.ibm.etools.contentmodel.modelquery.ModelQuery;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;

public class ModelQueryImpl implements ModelQuery {

	private static final Map CACHE = new HashMap();
	private static final Map CATALOG = new HashMap();

	/** Lets a public or system id be read from a local copy of its DTD. */
	public static void addCatalogEntry(String id, URL location) {
		CATALOG.put(id, location);
		CACHE.clear();
	}

	public CMDocument getCMDocument(Document document) {
		DocumentType type = document == null ? null : document.getDoctype();
		if (type == null)
			return null;
		return load(type.getPublicId(), type.getSystemId());
	}

	public CMElementDeclaration getCMElementDeclaration(Element element) {
		CMDocument cm = getCMDocument(element.getOwnerDocument());
		return cm == null ? null : cm.getElement(element.getNodeName());
	}

	public void getInsertActions(Element parent, CMElementDeclaration ed, int index, int includeOptions, int validityChecking, List actions) {
		CMDocument cm = getCMDocument(parent.getOwnerDocument());
		if (cm == null || ed == null)
			return;
		List names = ed.getChildNames();
		for (int i = 0; i < names.size(); i++) {
			CMElementDeclaration child = cm.getElement((String) names.get(i));
			if (child != null && !actions.contains(child))
				actions.add(child);
		}
	}

	static synchronized CMDocument load(String publicId, String systemId) {
		String key = publicId + "|" + systemId;
		if (CACHE.containsKey(key))
			return (CMDocument) CACHE.get(key);
		CMDocument cm = null;
		URL url = (URL) CATALOG.get(publicId);
		if (url == null)
			url = (URL) CATALOG.get(systemId);
		try {
			if (url == null && systemId != null)
				url = systemId.indexOf(':') > 1 ? new URL(systemId) : new File(systemId).toURI().toURL();
			if (url != null) {
				URLConnection c = url.openConnection();
				c.setConnectTimeout(3000);
				c.setReadTimeout(3000);
				InputStream in = c.getInputStream();
				try {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[8192];
					for (int n; (n = in.read(buf)) > 0;)
						out.write(buf, 0, n);
					cm = new CMDocument(out.toString("UTF-8"));
				} finally {
					in.close();
				}
			}
		} catch (Exception e) {
			cm = null; // no grammar: assist offers no elements
		}
		CACHE.put(key, cm);
		return cm;
	}
}
