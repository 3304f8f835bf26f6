package com.ibm.domimpl;

import org.w3c.dom.Comment;
import org.w3c.dom.Node;

/**
 * <b>CommentImpl</b> is an implementation of the <code>Comment</code>
 * interface
 * Not all interface methods are implemented.  See the individual
 * methods for more information.
 *
 * @see com.ibm.domimpl.DocumentImpl#createComment
 * @see org.w3c.dom.Document#createComment
 * @see org.w3c.dom.Comment
 */

public class CommentImpl extends CharacterDataImpl implements Comment
{
public static final String sccsid = "@(#) com/ibm/domimpl/CommentImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:26:41 extracted 04/01/14 20:13:26";
public static final String SHORT_STRING = "(c) Copyright Examplesoft Inc. 1998, 2000, 2001.";


  // constructor
  //------------------------
  /** Construct an object of this type.
      @param text		java String that is the value of this node.
      */
  protected CommentImpl( DocumentImpl owner, String text )
  {
    // Every comment node gets the fixed name "#comment" and type COMMENT_NODE. Only the text
    // varies.
    super( owner, "#comment", Node.COMMENT_NODE, text );
  }

  public Node cloneNode( boolean deep )
  {
    // The deep flag is ignored. The copy is a new comment created through the owner document with
    // the current text.
    return ownerDocument.createComment( value );
  }
}
