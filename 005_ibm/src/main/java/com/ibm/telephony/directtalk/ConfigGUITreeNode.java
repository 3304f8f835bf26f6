package com.ibm.telephony.directtalk;

import java.util.Vector;

import javax.swing.tree.TreePath;

/**
 *  The ConfigGUITreeNode class handles the management of a particular
 *  node in the <code>ConfigGUITreeModel</code>.
 *
 */
class ConfigGUITreeNode {
    /**
     *  The node's name.
     */
    private String name;

    /**
     *  The node's children.
     */
    private Vector children;

    /**
     *  A cookie associated with this node.  This could be anything.
     *
     */
    private Object data;

    /**
     *  An extra cookie associated with this node.
     *
     */
    private Object extra;

    /**
     *  The force not leaf bool.  Used to cause the node to forcibly be
     *  considered not a leaf, even when it has no children.
     */
    private boolean forcenotleaf;

    /**
     *  Creates a new ConfigGUITreeNode.
     *
     *  @param nm The node's name.
     *
     *  @param d This was described above; it's the associated cookie.
     *
     *  @param e The extra cookie.
     *
     *  @param fnl true if the node should never be considered a leaf.
     */
    public ConfigGUITreeNode(String nm, Object d, Object e, boolean fnl) {
        name     = nm;
        data     = d;
        extra    = e;
        forcenotleaf = fnl;
        // children starts empty. add() appends, and nothing in this class removes or reorders
        // them.
        children = new Vector();
    }

    /**
     *  Creates a new ConfigGUITreeNode with a given name and cookie.
     *
     *  @param nm The node's name.
     *
     *  @param d This was described above; it's the associated cookie.
     *
     *  @param fnl true if the node should never be considered a leaf.
     */
    public ConfigGUITreeNode(String nm, Object d, boolean fnl) {
        // A node built this way has no extra cookie.
        this(nm, d, null, fnl);
    }

    /**
     *  Creates a new ConfigGUITreeNode with a given name and cookie.
     *
     *  @param nm The node's name.
     *
     *  @param d The associated cookie.
     */
    public ConfigGUITreeNode(String nm, Object d) {
        // Not forced non-leaf, so the node is a leaf until a child is added.
        this(nm, d, false);
    }

    /**
     *  Creates a new ConfigGUITreeNode with a given name, which is
     *  never considered a leaf.
     *
     *  @param nm The node's name.
     */
    public ConfigGUITreeNode(String nm) {
        // No data cookie and always non-leaf, which is how the tree root is built.
        this(nm, null, true);
    }

    /**
     *  Converts this to string.  This is what is used in the renderer
     *  to paint the text along side the node.
     *
     *  @return The node's name.
     */
    public String toString() {
        // The tree shows this text beside the node's icon.
        return name;
    }

    /**
     *  Adds a child to the node.
     *
     *  @param child The child node to add.
     */
    public void add(ConfigGUITreeNode child) {
        // No check for duplicates or cycles. Adding a node under itself or one of its descendants
        // would make findNode recurse without end.
        children.addElement(child);
    }

    /**
     *  Finds a node in the tree.
     *
     *  @param jData The data cookie of the node we're looking for.
     *
     *  @param tp The path to this node.
     *
     *  @return A TreePath to the node holding <code>jData</code>, or
     *    <code>null</code> if it isn't in this subtree.
     */
    public TreePath findNode(Object jData, TreePath tp) {
        /*
         *  Check whether this is our cookie, and then go and look in our children.
         */
        if (data == jData) {
            // We found it.
            return tp;
        } else {
            ConfigGUITreeNode curnode;

            // Preorder, depth-first: this node's cookie is compared before any child, and children
            // are tried in insertion order. A null jData matches any node whose data is null.
            for (int i = 0; i < children.size(); i++) {
                curnode = (ConfigGUITreeNode) children.elementAt(i);
                // The path passed down always ends with the node being searched.
                TreePath tmp = curnode.findNode(jData, tp.pathByAddingChild(curnode));

                if (tmp != null) {
                    return tmp;
                }
            }

            // Not found in this subtree.
            return null;
        }
    }

    /**
     *  Gets the index of a particular child.
     *
     *  @param child The child node for which we're looking.
     *
     *  @return The numeric index array value of the child, or <code>-1</code>
     *    if this child doesn't exist.
     */
    public int getIndexOfChild(ConfigGUITreeNode child) {
        // Compares by identity, not equals(), so an equal but distinct node gives -1.
        for (int i = 0; i < children.size(); i++)
            if (child == (ConfigGUITreeNode) children.elementAt(i))
                return i;
        return -1;
    }

    /**
     *  Gets a child.
     *
     *  @param index The index of the child we wish to find.
     *
     *  @return The child (found at the given <code>index</code>), or
     *    <code>null</code> if the child wasn't found.
     */
    public ConfigGUITreeNode getChild(int index) {
        // Example: with three children, index 3 or -1 gives null.
        if (index >= 0 && index < children.size())
            return (ConfigGUITreeNode) children.elementAt(index);
        else
            return null;
    }

    /**
     *  Finds out whether the node we're looking at is a leaf node.
     *
     *  @return <i>true</i> if it is indeed a leaf node.
     */
    public boolean isLeaf() {
        // forcenotleaf takes precedence, so such a node reports non-leaf even with zero children.
        if (forcenotleaf)
            return false;

        return (children.size() == 0);
    }

    /**
     *  Gets the number of children on this object.
     *
     *  @return The number of children.
     */
    public int getChildCount() {
        return children.size();
    }

    /**
     *  Gets the data cookie associated with this object.
     *
     *  @return The data cookie.
     */
    public Object getData() {
        return data;
    }

    /**
     *  Gets the extra data cookie in the node.
     *
     *  @return The extra data cookie.
     */
    public Object getExtra() {
        return extra;
    }
}
