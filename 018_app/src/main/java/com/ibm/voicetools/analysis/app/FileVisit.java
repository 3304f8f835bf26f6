package com.ibm.voicetools.analysis.app;

import java.util.LinkedList;
import java.util.ListIterator;

public class FileVisit extends Visit {
	
	// The types of vxml file visit.
	public static int TYPE_VOICEXML = 1;
	public static int TYPE_RESOURCE = 2;
	
	public int type = 0;
	
	// If this is a vxml file, then all of the form visits are listed here.
	public LinkedList subVisits = null;
	
	/**
	 * Only voicexml visits get a subVisits list. Other types keep it null.
	 */
	FileVisit( int type ) {
		this.type = type;
		if (this.type == TYPE_VOICEXML) {
			subVisits = new LinkedList();
		}
	}
	
	/**
	 * Returns a new list holding just the FormVisit entries of subVisits. It is empty, never null,
	 * when there are none.
	 */
	public LinkedList getFormVisits() {
		LinkedList ll= new LinkedList();
		if (subVisits == null || subVisits.size() == 0)
			return ll;
		ListIterator li = subVisits.listIterator(0);
		FormVisit tempForm = null;
		while (li.hasNext())  {
			Object nextVal = li.next();
			if (nextVal instanceof FormVisit) {
				ll.add(nextVal);
			}
		}
		return ll;
	}
	
	
}
