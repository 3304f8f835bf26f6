/*
 * Supplies the unknown-words view with its rows, either from a prebuilt array or by flattening a
 * map from each unknown word to a Vector of Integer offsets. toArray makes one UnknownWordEntry
 * per offset, so a word found at offsets 4 and 20 yields two entries.
 */
package com.ibm.voicetools.grammar.jsgf.view;

import com.ibm.voicetools.ide.views.unknownwords.ToolsUnknownWordsContent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * UnknownWordsContent - this is the view content for the unknown words
 * view.
 */
public class UnknownWordsContent extends ToolsUnknownWordsContent {

	private HashMap unknownWordsMap = null;
	/**
	 * Set only by the array constructor; toArray then returns that array as given and the map
	 * stays null.
	 */
	private boolean alreadyToArray = false;
	private Object[] array = null;
	
	public UnknownWordsContent( Object[] arrayIn ) {
		this.alreadyToArray = true;
		this.array = arrayIn;
	}
	
	public UnknownWordsContent( HashMap map ) {
		this.unknownWordsMap = map;
	}
	
    public Object[] toArray() {

    	if( alreadyToArray ) {
    		return this.array;
    	}

    	// With neither an array nor a map, toArray returns null rather than an empty array.
    	if( unknownWordsMap == null ) {
    		return null;
    	}
    	
       	Iterator iter = unknownWordsMap.entrySet().iterator();  	
    	// iterate over all the unknown words in this grammar
    	Vector v = new Vector();

    	while( iter.hasNext() ) {
    		Map.Entry e = (Map.Entry) iter.next();
    		
    		String unknownWord = (String) e.getKey();
    		int length = unknownWord.length();
    		
    		// Each value must be a Vector of Integer, or the casts throw ClassCastException.
    		Vector offsetVec = (Vector) e.getValue();
    			    		
    		for( int i=0; i<offsetVec.size(); i++ ) {
    			int offset = ((Integer)offsetVec.get(i)).intValue();
    				v.add( new UnknownWordEntry( unknownWord, offset ) );
    		}
    	}
    	
    	// Words come out in HashMap iteration order, which is not fixed, while each word's offsets
    	// keep their Vector order.
    	return v.toArray();
    }
}
