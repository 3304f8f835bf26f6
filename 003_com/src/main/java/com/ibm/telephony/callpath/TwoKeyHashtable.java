package com.ibm.telephony.callpath;

import java.util.Enumeration;
import java.util.Hashtable;

//* A keyed list of objects that can be looked up by either of two keys.

public class TwoKeyHashtable  {
    public static final String copyright = "(c) Copyright Sample Vendor 1998.";
    private static final int KEY1 = 0;
    private static final int KEY2 = 1;
    /**
     * Index KEY1 holds the first-key table and KEY2 the second. Each stored object should appear
     * once in each.
     */
    private Hashtable[] HTs = new Hashtable[2];  // Create two hash tables

    //Constructors
    public TwoKeyHashtable() {
	// Both tables start with capacity 101 and load factor 0.75.
	init(101,0.75f);   //Default value will be used
    }
    public TwoKeyHashtable(int keys) {
	init(keys,0.75f);
    }
    public TwoKeyHashtable(int keys, float celling) {
	init(keys, celling);
    }
    private void init(int keys, float celling){
	HTs[KEY1] = new Hashtable(keys, celling);
	HTs[KEY2] = new Hashtable(keys, celling);
    }
    //Operations
    public int size(){
	// Counts the first table only. The counts differ when a key is reused: adding ("a",1) then
	// ("a",2) leaves 1 entry under the first key and 2 under the second.
	return HTs[KEY1].size();
    }
    public synchronized void addElement(Object key1, Object key2, Object ob){
	HTs[KEY1].put(key1, ob);
	HTs[KEY2].put(key2, ob);
    }
    public  synchronized Object getElementByKey1(Object key1){
	return HTs[KEY1].get(key1);
    }
    public  synchronized Object getElementByKey2(Object key2){
	// Both tables key to the same object therefore retrieval from either returns the same
	return HTs[KEY2].get(key2);
    }
    /**
     * Returns null, not an empty array, when there are no elements. Order follows the first
     * table's enumeration.
     */
    public synchronized Object[] getElements(){
	int i=0;
	Object ob[] = new Object[size()]; // Create an array of same dimensions as # of elements
	/*
	  An empty first table means there are no elements
	*/
	if (HTs[KEY1].isEmpty())
	    return null;
	Enumeration e = HTs[KEY1].elements();
	while (e.hasMoreElements()) {
	    ob[i] = e.nextElement();
	    i++;
	}
	return ob;
    }
    /*
      Returns the current amount of elements in this Hashtable,
      which is the MINIMUM of given quantity or size of this Hashtable.
      Must have a dimensioned Object array as a parameter, so don't have to
      create one on each call. Removes the overhead of creating a new object
      array
    */
    public synchronized int getElements(int qty, Object arry[]){
	// arry must hold at least min(qty, size()) slots. For example, qty 10 with 3 elements fills
	// slots 0-2 and returns 3.
	int min_elements = Math.min(qty, size());
	int i=0;
	Enumeration e = HTs[KEY1].elements();
	while ((e.hasMoreElements()) && (i<min_elements)) {
	    arry[i] = e.nextElement();
	    i++;
	}
	return min_elements;
    }
    public synchronized Enumeration elements(){
	return HTs[KEY1].elements();
    }
    /**
     * Returns false only when neither key is found. Otherwise both keys are removed, whether or
     * not they map to the same object.
     */
    public synchronized boolean deleteElement(Object key1, Object key2){
	Object ob1 = HTs[KEY1].get(key1);
	Object ob2 = HTs[KEY2].get(key2);
	/*
	  *** potential trouble situation -- both keys need to point to the same object
	*/
	if (ob1 == null && ob2 == null) {
	    return false;     //key both not found
	}
	else if ( (ob1 != null) && (ob2 != null) ) {
	    // both keys not equal to null see if they point to the same object
	    if (ob1.equals(ob2)) {// Sanity potential problem if not equal
		HTs[KEY1].remove(key1);
		HTs[KEY2].remove(key2);
		return true;
	    }  //if ob1 and ob2
	    else {
		HTs[KEY1].remove(key1);
		HTs[KEY2].remove(key2);
		return true;
	    }
	}
	else { // one key is valid
	    HTs[KEY1].remove(key1);
	    HTs[KEY2].remove(key2); // remove all of the fragmented object
	    return true;     
	}
    }  // deleteElement
    public boolean containsElement(Object ob){
	// Matches by equals against the values of the first table.
	return HTs[KEY1].contains(ob);
    }
    public boolean containsKey1(Object key1){
	return HTs[KEY1].containsKey(key1);
    }
    public boolean containsKey2(Object key2){
	return HTs[KEY2].containsKey(key2);
    }
    public synchronized void removeAll(){
	HTs[KEY1].clear();
	HTs[KEY2].clear();
    }
} // Class END
