/*
 * Splits a string into tokens one call at a time, keeping the unconsumed text in a single field
 * that each next() call shortens. Plain words come back as type 0, and a brace group at the start
 * of a token comes back as type 1 with any nested braces kept inside its data. tokensLeft runs
 * next() to the end and then restores the field, so counting does not consume tokens.
 */
package com.ibm.voicetools.analysis.app;

/*
 * The Bracket Tokenizer
 * Splits a string into tokens separated by spaces; text enclosed in braces
 * is returned as a single token without the outer braces.
 */

 
public class BracketTokenizer {
	/**
	 * The text still to be tokenized; it becomes null once the input is used up.
	 */
	String first;
	
	BracketTokenizer(String str) {
		first = str;
	}
	
	/**
	 * Counts until next() returns null or returns a token with null data, which happens for blank
	 * remaining text; an empty group {} has data "" and is counted.
	 */
	public int tokensLeft() {
		String save = first;
		int count = 0;
		boolean done = false;
		while (!done) {
			BracketString bs = next();
			if (bs == null)
				done = true;
			else {
				
				if (bs.data == null)
					done = true;
				else
					count++;
			}
		}
		first = save;
		return count;
	}
	
	public BracketString next() {
		
		if (first == null)
			return null;
		BracketString bs = null;
		int firstSpace, firstBrace, begin;
		firstSpace = firstBrace = -1;
		begin = -1;
		bs = new BracketString();
		bs.data = null;
		// For a blank remainder, a token with null data signals the end without clearing first.
		if (first == null || first.trim().length() < 1) {
			return bs;
		}
		for (int i=0;begin == -1  && i<first.length(); i++) 
			if (first.charAt(i) != ' ')
				begin = i;
		
		
		if (begin == -1) begin = 0;
		firstSpace = first.indexOf( " ", begin );
		firstBrace = first.indexOf( "{", begin );
		
		if (firstSpace == -1 && firstBrace == -1) {
			// no more items to split.
			bs.type = 0;
			bs.data = first.trim();
			first = null;
			return bs;
		}
		
		// A space comes before any brace, so the word up to that space is a plain token.
		if ((firstSpace != -1) && (firstBrace >= firstSpace)) {
			if ((firstBrace != -1) && (firstSpace >= firstBrace)) {
				return bs;
			}
			bs.type = 0;
			bs.data = first.substring(begin, firstSpace);
			first = first.substring( firstSpace+1 );
			return bs;
		}
		if (firstBrace == -1) {
			// brace not found
			bs.type = 0;
			bs.data = first.substring(begin, firstSpace);
			first = first.substring( firstSpace+1 );
			return bs;
		}
		// The depth starts at 1 and the opening brace raises it to 2, so the group ends where
		// depth falls back to 1. For "{a {b}} c" the data is "a {b}" and first becomes " c".
		if (firstBrace == begin) {
			// we have an item { } or {} so lets find it ...
			bs.type = 1;
			boolean done = false;
			int begBracketCount;
			begBracketCount = 1;
			int finalEnd = -1;
			for (int i = begin;!done && i<first.length(); i++) {
				if (first.charAt(i) == '{')
					begBracketCount++;
				if (first.charAt(i) == '}')
					begBracketCount--;
				if (begBracketCount == 1) {
					done = true;
					finalEnd = i;
				}
			}
			if (finalEnd != -1) {
				bs.type = 1;
				if (begin + 1 == finalEnd) {
					bs.data = new String("");
				} else {
					bs.data = first.substring(begin + 1, finalEnd);
				}
				first = first.substring(finalEnd + 1);
				return bs;
			}
			else {
				// With no closing brace, everything after the opening brace becomes the token and
				// the input ends.
				bs.type = 1;
				bs.data = first.substring( begin + 1 );
				first = null;
				return bs;
			}
		}
		// A brace follows the token start with no space before it, so the text up to the brace is
		// returned as a plain token and scanning resumes after the brace.
		bs.type = 0;
		try {
			bs.data = first.substring(begin, firstBrace);
		} catch (NullPointerException e) {
			bs.data = new String("");
		}
		first = first.substring( firstBrace + 1);
		return bs;
	}
}
