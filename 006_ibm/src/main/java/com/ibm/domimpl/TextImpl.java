package com.ibm.domimpl;

import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class TextImpl extends CharacterDataImpl implements org.w3c.dom.Text {
		public static final String sccsid = "@(#) com/ibm/domimpl/TextImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:26:58 extracted 04/01/14 20:13:31";
		public static final String SHORT_STRING =
		"(c) Copyright IBM Corporation 1998, 2000, 2001.";

	/** Constructs a Text node with the given string value. */
	public TextImpl( DocumentImpl document, String str ) {
		super( document, "#text", TEXT_NODE, str ) ;
	}


	public Node cloneNode( boolean deep ) {
		return( ownerDocument.createTextNode( value ) ) ;    
	}


	/** Breaks this node into two nodes at the specified offset,
	keeping both in the tree as siblings.	*/
	public Text splitText( int offset ) throws DOMException {
		if ( readOnly )
			throw new DOMExceptionImpl( DOMException.NO_MODIFICATION_ALLOWED_ERR, null ) ;
		if ( offset<0 || offset>value.length() )
			throw new DOMExceptionImpl( DOMException.INDEX_SIZE_ERR, null ) ;

		Node newTextNode = ownerDocument.createTextNode( value.substring( offset ) ) ;
		value = value.substring( 0, offset ) ;
		Node parent = getParentNode() ;
		if ( parent!=null ) {
			parent.insertBefore( newTextNode, getNextSibling() ) ;
		}
		return( (Text) newTextNode ) ;
	}

	}
