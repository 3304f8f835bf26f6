/* Stand-in for the maker's content-model library (no registry serves it): an element declared by a DTD. */
package com.ibm.etools.contentmodel;

import java.util.List;

public interface CMElementDeclaration extends CMNode {

	int ANY = 0;
	int EMPTY = 1;
	int ELEMENT = 2;
	int MIXED = 3;
	int PCDATA = 4;

	String getElementName();

	/** One of ANY, EMPTY, ELEMENT, MIXED, PCDATA. */
	int getContentType();

	/** Names of the elements the content model allows, in declaration order. */
	List getChildNames();

	/** The attribute declarations ({@link CMDocument.Attribute}), in declaration order. */
	List getAttributes();
}
