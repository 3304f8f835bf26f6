/* Stand-in for the maker's content-model library (no registry serves it): a declaration in a grammar. */
package com.ibm.etools.contentmodel;

public interface CMNode {

	int ELEMENT_DECLARATION = 5;
	int ATTRIBUTE_DECLARATION = 2;

	String getNodeName();

	int getNodeType();
}
