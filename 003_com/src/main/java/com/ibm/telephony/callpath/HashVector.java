package com.ibm.telephony.callpath;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * HashVector - a synchronized "mini-class" that manages a Hashtable
 * whose (unique) keys are entries with an associated Vector of
 * 1 or more entries.
 *
 */
 
class HashVector 
{
  public static final String copyright = "(c) Copyright Example Systems 1998.";
  
  private Hashtable myHT;             // Keys with associated Vector of entries
  private int vectorInitCapacity;     // Initial size of each Vector
  private int vectorCapacityIncrement; // Increment the size of each Vector
  
  /**
   * HashVector Constructor - creates a new HashVector with the specified
   * defaults.
   */
  HashVector() {
    myHT = new Hashtable(); 
    vectorInitCapacity = 4;
    vectorCapacityIncrement = 4;
  }
  
    /**
   * HashVector Constructor - creates a new HashVector with the specified
   * parameters. Vectors are used to group multiple entries with the same key.
   * It is important to adjust the initial size for the expected size and 
   * the incremental size to support the number of entries
   */
  HashVector(int initialCapacity, float loadFactor,
             int vectorInitCapacity, int vectorCapacityIncrement) {
    myHT = new Hashtable(initialCapacity, loadFactor); 
    this.vectorInitCapacity = vectorInitCapacity;
    this.vectorCapacityIncrement = vectorCapacityIncrement;
  }

  /**
   * addElementToKey - Adds the specified object to the Vector associated
   * with a key.  If Key does not exist, create it and return true.
   */
  synchronized boolean   
  addElementToKey(Object key, Object obj) {
    // Returns true only when the key is new. An object already present under the key, by equals,
    // is not added again.
    if ( myHT.containsKey(key) ) {
      Vector tmp = (Vector)myHT.get(key);
      if (!tmp.contains(obj)) tmp.addElement(obj);
      return false;
    } else {
      Vector tmp = new Vector(vectorInitCapacity, vectorCapacityIncrement);
      tmp.addElement(obj);
      myHT.put(key, tmp);
      return true;
    }
  }

  /**
   * containsElementAtKey - test if HashVector contains the entry as a
   * member of the Vector associated with the key.
   */
  synchronized boolean   containsElementAtKey(Object key,
                                             Object obj) {
    if ( myHT.containsKey(key) ) {
      Vector tmp = (Vector)myHT.get(key);
      return ( tmp.contains(obj) );
    } else {
      return false;
    }
  }

  /**
   * containsKey - test if HashVector contains the keyed entry.
   */
  boolean   containsKey(Object key) {
    // containsKey and size do not lock the HashVector. They rely only on
    // Hashtable's own locking, so they can run between the steps of the synchronized methods.
    return myHT.containsKey(key);
  }

  /**
   * getKeys - return an array containing all of the key entries in this
   * HashVector.  null = HashVector is empty;
   */
  synchronized Object[] getKeys() {
    // An empty table returns null, not an empty array, so callers must check for it.
    if (myHT.isEmpty()) return null;
      
    // The array is sized and filled under the same lock that the add and remove methods take.
    Object[] tmpAr = new Object[myHT.size()]; // match table size
    int i = 0;
    for (Enumeration e = myHT.keys(); e.hasMoreElements(); ) {
      tmpAr[i] = e.nextElement();
      i++;
    }
    return tmpAr;
  }

  /**
   * removeElementFromKey - removes a single occurence of the element
   * from the vector associated with the key. If the Vector is empty
   * after the delete, delete the key.
   */
  synchronized boolean   removeElementFromKey(Object key, Object obj) {
    if (myHT.containsKey(key)) {
      Vector tmp = (Vector)myHT.get(key);
      // Only the first equal occurrence is removed. The method returns true only when this empties
      // the Vector and drops the key; it returns false if the key was absent or entries remain.
      tmp.removeElement(obj);
      if (tmp.isEmpty()) {
        myHT.remove(key);
        return true;
      }
    }
    return false; 
  }
  
  /** 
   * removeKey - removes the specified Key from the HashVector,
   * and returns the Vector associated with the key so that it can
   * be disposed of outside HashVector, with any necessary
   * synchronization.
   */
  synchronized Vector    removeKey(Object key) 
  {
      Vector tmp;
      if ( myHT.containsKey(key) ) {
        // The caller receives the stored Vector itself, now detached from the table.
        tmp = (Vector)myHT.get(key);
        myHT.remove(key);
      } else {
        tmp = null;
      }
      return tmp;
  }
  
    /** 
    * getElementsOfKey - returns the Vector associated with the key
    * so that it can be disposed of outside HashVector, with any necessary
    * synchronization.
    */
  public synchronized Vector getElementsOfKey(Object key) 
  {
      Vector tmp;
      if ( myHT.containsKey(key) ) {
        // This is the stored Vector, so changes made to it change the HashVector's contents.
        tmp = (Vector)myHT.get(key);
      } else {
        tmp = null;
      }
      return tmp;
  }
  
  /** 
   * keys - returns an enumeration of the keys of the HashVector.
   * Any updates must be synchronized on the HashVector.
   */
   public synchronized Enumeration keys() 
   {
     // The lock is released on return, so the enumeration is walked without it.
     return myHT.keys();
   }

   /**
    * size - returns the number of keys in the HashVector.
    * Any updates must be synchronized on the HashVector.
    */
   public int size() 
   {
     return myHT.size();
   }

   /**
    * removeAllKeys - removes all the entries of this HashVector.
    */
   public synchronized void removeAllKeys() 
   {
     myHT.clear();
   }  

}
