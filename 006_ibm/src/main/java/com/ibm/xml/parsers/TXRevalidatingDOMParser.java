/*
 * Re-checks an existing DOM subtree rooted at an element against the element declarations held in
 * the parser state. validate walks cNode and its descendants depth-first in document order. For
 * each node it lists the children as content entries and passes them to the validation handler's
 * checkContent. The walk stops at the first failure and returns the offending child, or the node
 * itself if checkContent throws; it returns null when the whole subtree passes.
 */
package com.ibm.xml.parsers;

import com.ibm.xml.framework.ElementDeclPool;
import com.ibm.xml.framework.StringPool;
import com.ibm.xml.framework.XMLValidationHandler;
import com.ibm.xml.parser.TXElement;
import com.ibm.xml.parser.TXText;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class TXRevalidatingDOMParser
extends TXDOMParser {

  public static final String sccsid = "@(#) com/ibm/xml/parsers/TXRevalidatingDOMParser.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 17:07:00 extracted 04/01/14 20:14:14";
public static final String SHORT_STRING =
  "(c) Copyright IBM Corporation 1998, 2000, 2001.";

  public Node validate(
    Node cNode) {

    XMLValidationHandler validationHandler =
      getValidationHandler();
    StringPool stringPool =
      getParserState().getStringPool();
    ElementDeclPool elementDeclPool =
      getParserState().getElementDeclPool();
    Node node = cNode;
    Node firstErrorNode = null;
    Node nextNode = null;

    // Only an element can be the root of the walk; any other node type is rejected before any
    // state is read.
    if (node.getNodeType() != Node.ELEMENT_NODE) {
      throw new IllegalArgumentException("Can't revalidate a non element");
    }

    while (node != null) {
      int elementType = elementDeclPool.getElement(stringPool.addSymbol(node.getNodeName()));
      NodeList nodeList = node.getChildNodes();
      int childLen = nodeList.getLength();
      int[]types = new int[childLen];
      int numChildren = 0;

      // Collect the content model entries: element names, and -1 for significant text
      for (int i = 0; i < childLen; i++) {

	Node child = nodeList.item(i);

	if (child instanceof TXElement) {
	  types[numChildren++] = stringPool.addSymbol(child.getNodeName());
	}
	else if (child instanceof TXText) {
	  if (!((TXText)child).getIsIgnorableWhitespace()) {
	    types[numChildren++] = -1;
	  }
	}
      }

      int result = 0;

      try {
	result  = validationHandler.checkContent(elementType, numChildren, types);
      }
      catch (Exception ex) {
	System.out.println("While validating: caught " + ex);
	ex.printStackTrace();
	firstErrorNode = node;
	break;
      }

      // A non-negative result is the position of the offending entry among the collected children
      if (result >= 0) {

	int index = 0;
	int contentIndex = -1;

	// The index is incremented after the last match before the test fails, hence index-1 below.
	// Example: children [ignorable space, element a, text "x"] with result 1: a gives contentIndex
	// 0, "x" gives 1, the loop exits with index 3, and item(2) is returned.
	for (index = 0; index < childLen && contentIndex != result; index++) {

	  Node anode = nodeList.item(index);

	  if (anode instanceof TXElement ) {
	    contentIndex++;
	  }
	  else if (anode instanceof TXText) {
	    if (!((TXText)anode).getIsIgnorableWhitespace()) {
	      contentIndex++;
	    }
	  }
	}

	firstErrorNode = nodeList.item(index-1);
	break;
      }

      // Move on in document order, staying inside the subtree of cNode
      nextNode = node.getFirstChild();
      if (nextNode == null) {
	// A root with no children ends the walk here so that its siblings, which lie outside the
	// subtree, are never visited.
	if (node == cNode) {
	  break;
	}
	nextNode = node.getNextSibling();
      }
      // Climbs ancestors until one has a next sibling; reaching cNode ends the walk with a null
      // next node.
      while (nextNode == null && node != null) {
	nextNode = node.getParentNode();
	node = nextNode;
	if (node != null) {
	  if (node != cNode) {
	    nextNode = node.getNextSibling();
	  }
	  else {
	    nextNode = null;
	    break;
	  }
	}
	else {
	  break;
	}
      }
      node = nextNode;
    }

    return firstErrorNode;
  }
}
