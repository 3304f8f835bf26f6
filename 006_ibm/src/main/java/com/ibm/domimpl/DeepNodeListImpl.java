package com.ibm.domimpl;

import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/** 
 * <b>DeepNodeListImpl</b> is an implementation of the NodeList interface
 * dealing with all the nodes in the subtree that match a specified tag name.
 */
public class DeepNodeListImpl implements NodeList
{
public static final String sccsid = "@(#) com/ibm/domimpl/DeepNodeListImpl.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 15:26:42 extracted 04/01/14 20:13:26";
public static final String SHORT_STRING = "(c) Copyright Examplesoft Inc. 1998, 2000, 2001.";
  
    // -----------------------------------------------------------------
    // Constructors.
    // -----------------------------------------------------------------
  
  /** 
   * Construct a DeepNodeList rooted at the specified node.
   * Note that a DeepNodeList is a "live" object.  That is, the contents of the
   * NodeList are dynamically updated to reflect the state of the Nodes that
   * it points to.
   * @param rootNode is the node whose subtree is searched for matches.
   * @param tagName is the name of the tags to match on.  The special value "*"
   *	matches all tags. 
   */
  public DeepNodeListImpl( NodeImpl rootNode, String tagName )
  {
    this.rootNode = rootNode;
    this.tagName = tagName;
    nodes = new Vector();
  }
  
 //-------------------------------------------------------------------------
 //
 // "implementation" routines, internal methods used by interface methods
 //
 //-------------------------------------------------------------------------
 
    private NodeImpl rootNode;
    /**
     * Copy of rootNode.changes taken when the cache was last reset. A mismatch means the subtree
     * changed and the cache is stale.
     */
    private int changes = 0;
    String tagName;
    /**
     * Matches found so far, in depth-first order. The list grows only as far as item calls need.
     */
    Vector nodes;


    // -----------------------------------------------------------------
    // Internal routines
    // -----------------------------------------------------------------

    /**
     * Traverse the Tree in depth-first order. Enumeration ends when
     * you get back to the root node.
     * Return null if no nodes match -- Consistent with w3c interface.
     */
    private Node nextMatchingElementAfter (Node current) {
    
        // Steps in preorder: children first, then siblings, then the siblings of ancestors. It
        // stops at rootNode so the walk never leaves the subtree.
        while (current != null) {
            if (current.hasChildNodes()) {
                current = current.getFirstChild();
            } else {
            Node next = null;

                // Otherwise find a sibling to the next node.  If that fails,
                // look to the sibling of it's parent, and up and up.

                if (current == rootNode) {
                    // If we're back at the root node, don't look for siblings
                    current = null;
                }
                else if (null != (next = current.getNextSibling())) {
                    current = next;
                }
                else {
                    // No children, so look for a sibling
                    for (;;)
                    {
                      // Climbs until an ancestor has a next sibling. Reaching rootNode ends the
                      // walk with null.
                      next = current.getNextSibling();
                      if (next != null)
                      {
                        current = next;
                        break;
                      }
                      else
                      {
                        current = current.getParentNode();
                        if (current == rootNode)
                        {
                          // Reached root node - Bailout
                          current = null;
                          break;
                        }
                      }
                    }
                }
            }

            // The root itself is never returned, even when the tag name is "*".
            if (current == rootNode) {
                // don't match the root -- this will matter if you search
                // on "*" instead of a specific tag.
            }
            else if (current instanceof ElementImpl) {
                // Only ElementImpl nodes can match. Text and comment nodes are walked over but
                // never returned.
                if (tagName.equals("*") ||
                    ((ElementImpl)current).getTagName().equals(tagName)) {
                    return current;
                }
            }
        }
        return null;
    }
  
    // -----------------------------------------------------------------
    // implementations of interface specific methods
    // -----------------------------------------------------------------
  
    /*
     *  Returns the number of nodes in the list.  
     */  
    public int getLength()
    {
        // Force a full traversal so the cache holds every match.
	    item(Integer.MAX_VALUE);
        // After any change under the root, this walks the whole subtree again.
        return nodes.size();
    }

    /*
     *  Returns the indexth node in the list.  If index is greater than or 
     *  equal to the number of nodes in the list a null value is returned.
     *  @param index is the 0 based index into the node list.
     */
    public Node item( int index ) 
    { 
        // Re-initialize list if appropriate
        if (rootNode.changes != changes) 
        { 
            // Any change counted on rootNode drops every cached match, and the walk restarts from
            // the root.
            nodes = new Vector(); 
            changes = rootNode.changes; 
        }
        
        // Search for the nth node
        if (index < nodes.size()) 
        {
            return (Node)nodes.elementAt(index); 
        }
        else 
        {
            // Resumes from the last cached match instead of walking again. For example, with 3
            // cached, item(5) walks on until 6 are cached or the subtree runs out.
            Node  current = (nodes.size() == 0 ) ? rootNode : (NodeImpl) nodes.lastElement();

            while ( (current != null) && (index >= nodes.size()) ) 
            {
                current = nextMatchingElementAfter(current);
                if (current != null) 
                {
                    nodes.addElement(current);
                }
            }
            // Null when the subtree holds fewer than index+1 matches. The matches found along the
            // way stay cached.
            return current;
        }
    }
}
