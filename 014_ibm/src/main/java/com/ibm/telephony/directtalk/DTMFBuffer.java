package com.ibm.telephony.directtalk;

import java.util.Vector;

/**
 * DTMFBuffer
 * <p>
 * This buffers up all incoming DTMF characters.
 * Some methods return a position for a terminator, and some use this return value as an input.
 * The position is defined such that the terminator is equal to size() - 1.
 * <p>
 * All the methods are synchronised, so that two threads do not interfere with each other.
 */
public class DTMFBuffer extends Vector {
	public static final String sccsid =
		"@(#) dtsim/com/ibm/telephony/directtalk/DTMFBuffer.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:10 extracted 04/01/14 20:09:04";
	
	public static final String copyright = 
		"Licensed Materials - Property of IBM 5648-A79 "
		+ "(C) Copyright IBM Corp. 1998, 2001 "
		+ "All Rights Reserved. US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP Schedule "
		+ "Contract with IBM Corp.";

	/**
	 * Creates an empty buffer.
	 */
	public DTMFBuffer() {
		super();
	}
	/**
	 * Creates an empty buffer.
	 * @param initialSize int
	 */
	public DTMFBuffer(int initialSize) {
		super(initialSize);
	}
	/**
	 * Creates an empty buffer.
	 * @param initialSize int
	 * @param increment int
	 */
	public DTMFBuffer(int initialSize, int increment) {
		super(initialSize, increment);
	}
	/**
	 * Obtain the position of the first occurrence of one of several possible terminator 
	 * keys found in a buffer.
	 *
	 * @param termList A String containing the terminating DTMF characters.
	 * @param startPos The position in the buffer to start searching for a terminator.
	 * @param length The number of characters to search for the terminator.
	 */
	public synchronized int terminatorPos(String termList) {
		// The search end is clamped to size() - 1, so this covers the whole buffer. It returns -1
		// when the buffer is empty, termList is null or empty, or no terminator is found.
		return terminatorPos(termList, 0, size());
	}

	public synchronized int terminatorPos(String termList, int startPos, int length) {
		int termPos = -1;
		int endPos = startPos + length - 1;
		// The end bound is inclusive and clamped to the last element. Example: size 4, startPos 1,
		// length 10 searches positions 1 to 3.
		if(endPos >= size())
			endPos = size() - 1;

		if((termList != null) && (termList.length() > 0))
			for(int i = startPos; i <= endPos; i++)
				if(termList.indexOf(((Character)elementAt(i)).charValue()) != -1) {
					termPos = i;
					break;
				}
		return termPos;
	}
	/**
	 * Return a substring of the buffer up to the given position.
	 * Removes it from the buffer.
	 * @param termPos The position of the terminating character in the buffer.
	 * @return Everything up to termPos.
	 */
	public synchronized String substr(int termPos) {
		// Out-of-range positions are clamped. A value past the end takes everything, and a
		// negative value takes nothing and returns "". Example: buffer "12#4", substr(2) returns
		// "12#" and leaves "4".
		if(termPos > size() - 1)
			termPos = size() - 1;
		else if(termPos < 0)
			termPos = -1;
		StringBuffer inbuf = new StringBuffer(termPos + 1);
		for(int i = 0; i <= termPos; i++) {
			// Every element must be a Character, or the cast throws ClassCastException.
			inbuf.append(((Character)firstElement()).charValue());
			removeElementAt(0);
		}
		return inbuf.toString();
	}
	/**
	 * Get a character from this buffer.
	 *
	 * @return A character or null if the queue is empty.
	 */
	public synchronized Character getChar() {
		Character ch = null;
		if(!isEmpty()) {
			ch = (Character)firstElement();
			removeElementAt(0);
		}
		return ch;
	}
	/**
	 * Clear the buffer.
	 */
	public synchronized void clear() {
		removeAllElements();
	}
	/**
	 * Add a character to the buffer.
	 * @param ch A character to add to the queue.
	 */
	public synchronized void add(Character ch) {
		addElement(ch);
	}
	/**
	 * Return the entire buffer contents as a String.
	 * Removes it from the buffer.
	 * @return The buffer contents.
	 */
	public synchronized String toStr() {
		// An empty buffer gives substr(-1), which returns "".
		return substr(size() - 1);
	}
}
