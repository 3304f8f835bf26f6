/* Stand-in for the maker's content-model library (no registry serves it): answers what a DOM's grammar allows. */
package com.ibm.etools.contentmodel.modelquery;

import com.ibm.etools.contentmodel.CMDocument;
import com.ibm.etools.contentmodel.CMElementDeclaration;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public interface ModelQuery {

	/** The grammar named by the document's DOCTYPE, or null when it can't be read. */
	CMDocument getCMDocument(Document document);

	CMElementDeclaration getCMElementDeclaration(Element element);

	/** Adds to the list the declarations of the elements that may be inserted as children of parent. */
	void getInsertActions(Element parent, CMElementDeclaration ed, int index, int includeOptions, int validityChecking, List actions);
}
