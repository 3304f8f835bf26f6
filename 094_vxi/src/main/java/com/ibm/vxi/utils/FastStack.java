package com.ibm.vxi.utils;

import java.util.ArrayList;
import java.util.EmptyStackException;

/**
 * Optimize the profile for a Stack using an equivalent ArrayList.
 */
public final class FastStack extends ArrayList {

	public FastStack() {
		super();
	}

    public FastStack(int initialCapacity) {
        super(initialCapacity);
    }

	/**
     * Pushes an item onto the top of this stack.
     * @param   item   the item to be pushed onto this stack.
     * @return  the <code>item</code> argument.
     */
    public Object push(Object item) {
		// The top of the stack is the end of the list. Push and pop work at that end, so no
		// elements shift.
		add(item);
		return item;
    }

    /**
     * Removes the object at the top of this stack and returns that
     * object as the value of this function.
     *
     * @return  The object at the top of this stack.
     * @exception  IndexOutOfBoundsException  if this stack is empty.
     */
    public Object pop() {
	// An empty stack makes remove(-1) throw IndexOutOfBoundsException, not EmptyStackException as
	// peek throws.
	return remove(size()-1);
    }

    /**
     * Looks at the object at the top of this stack without removing it
     * from the stack.
     *
     * @return  the object at the top of this stack (the last item
     *           of the list).
     * @exception  EmptyStackException  if this stack is empty.
     */
    public Object peek() {
	try {
		return get(size()-1);
	} catch(IndexOutOfBoundsException e) {
		throw new EmptyStackException();
	}
    }

    /**
     * Returns the 1-based position where an object is on this stack.
     * If the object <tt>o</tt> occurs as an item in this stack, this
     * method returns the distance from the top of the stack of the
     * occurrence nearest the top of the stack; the topmost item on the
     * stack is considered to be at distance <tt>1</tt>. The <tt>equals</tt>
     * method is used to compare <tt>o</tt> to the items in this stack.
     *
     * @param   o   the desired object.
     * @return  the 1-based position from the top of the stack where
     *            the object is located; the return value <code>-1</code>
     *            indicates that the object is not on the stack.
     */
    public int search(Object o) {
	// The last index is the occurrence nearest the top. With size 3, index 2 gives distance 1 and
	// index 0 gives distance 3.
	int i = lastIndexOf(o);

	if (i >= 0) {
	    return size() - i;
	} else {
	    return -1;
    }
    }

}
