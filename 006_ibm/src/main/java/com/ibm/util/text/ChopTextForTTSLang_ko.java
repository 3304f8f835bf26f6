/*
 * Breaks a string into consecutive chunks whose encoded byte length stays within a caller-given
 * limit, then hands them back one at a time. setText clears state through reset and asks
 * searchLastIndex for the furthest character that still fits. It then walks a fixed priority list
 * of break candidates: full-width marks, vetted ASCII marks, periods and commas not inside
 * numbers, spaces, then full-width symbols. It cuts just after the first candidate found in that
 * window. chopText appends each piece to a shared list, and getText steps through that list with a
 * cursor, so setText must run before getText yields anything.
 */
package com.ibm.util.text;

import java.util.ArrayList;

class ChopTextForTTSLang_ko extends ChopTextForTTSLang {

public static final String copyright =
"Licensed Materials - Property of IBM 5648-A79 " +
"(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
"ADP Schedule Contract with IBM Corp.";

public static final String sccsid =
"@(#) com/ibm/util/text/ChopTextForTTSLang_ko.java, TextUtils, Park, updtIY51179 SID=1.2 modified 03/02/11 13:21:03 extracted 04/01/14 20:17:13";

private String lang;
/**
 * Chunks in text order; reset replaces it with a new list, so each setText discards earlier
 * chunks.
 */
private ArrayList choppedText;
private int index;
/**
 * Index of the chunk last returned by getText; -1 means none has been returned yet.
 */
private int counter = -1;
/**
 * Number of chunks stored; chopText inserts at this index, which equals the list size, so every
 * add appends.
 */
private int num_text;
/**
 * Byte budget per chunk, stored by setText and read by searchLastIndex.
 */
private int maxBytes;

// Splits the text into chunks of at most maxbytes bytes, preferring punctuation as break points
public  int setText(String text, int maxbytes){

		int eachCharByte = 0;
		int inx = 0;
		maxBytes = maxbytes;
		int numberlocation = 0;
		// Clears earlier chunks and rewinds the cursor, so each call starts a fresh result.
		reset();

		while(true) {
			// Furthest index that still fits within maxBytes from inx; every break candidate below
			// must lie between inx and this index.
			int lastIndex = searchLastIndex(text,inx);
			// When the rest of the text fits, it becomes the last chunk as is. Empty text gives
			// lastIndex -1, so one empty chunk is stored.
			if (lastIndex + 1 >= text.length()) {
			    chopText(text, text.length()-1, inx);
			    break;
			}
			// Each search looks back from lastIndex; a result below inx means absent (-1) or
			// inside an earlier chunk, so the next candidate is tried. Order sets priority, not
			// position: a full stop near inx wins over a later comma.
			int length = text.lastIndexOf("。", lastIndex);
			if(length <inx)
			    length = text.lastIndexOf("、", lastIndex);
            if(length <inx)
                length = text.lastIndexOf("！", lastIndex);
            if(length <inx)
                length = text.lastIndexOf("？", lastIndex);
			if(length <inx)
			    length = text.lastIndexOf("：", lastIndex);
			if(length <inx)
			    length = text.lastIndexOf("；", lastIndex);
			if(length <inx)
                length = text.lastIndexOf("（", lastIndex);
			if(length <inx)
			    length = text.lastIndexOf("）", lastIndex);
			if(length <inx)
			    length = text.lastIndexOf("［", lastIndex);
			if(length <inx)
			    length = text.lastIndexOf("］", lastIndex); 
			// ASCII marks go through helpers that pass over marks followed by other marks, decimal
			// points, letter-adjacent periods and thousands separators.
			if(length <inx)
			    length = searchSpecialSBCS(text, inx, lastIndex);
			if(length <inx)
			    length = searchPeriod(text, inx, lastIndex);
			if(length <inx)
			    length = searchComma(text, inx, lastIndex);
			if(length <inx)
			    length = text.lastIndexOf("\u3000", lastIndex);

			if(length <inx)
			    length = text.lastIndexOf(" ", lastIndex);
			if(length < inx)
			    length = searchSymbol(text, inx, lastIndex);  
			// No candidate lies in the window, so the chunk is cut hard at the byte limit.
			if(length < inx)
			    length = searchLastIndex(text,inx); 
		        // The break character stays at the end of this chunk, and the next chunk starts
		        // right after it.
		        chopText(text,length, inx);

		        inx = length + 1;
		} 
		return(0);
	}

// Index of the last character that keeps the chunk starting at startPos within maxBytes
private int searchLastIndex(String text, int startPos) {
	int curlength = 0;

	// Grows the prefix one char at a time and encodes it with getBytes in the platform default
	// charset, so byte counts depend on that charset.
	for (int pos = startPos; pos <= text.length(); pos++) {
		curlength = text.substring(startPos, pos).getBytes().length;
		if(curlength > maxBytes) {
			// substring(startPos, pos) ends at pos-1, the char that overflowed, so pos-2 is the
			// last one that fit. Example: with 2 bytes per char and maxBytes 5, pos 3 gives 6
			// bytes and the result is 1, a 4-byte chunk.
			pos-=2;
			return(pos);
		}	

	}
	return text.length()-1;
}

// Skips periods inside numbers and words, such as decimals or abbreviations
private int searchPeriod(String text, int startPos, int length){
	char pre_character;
	char next_character;
	int retLength = -1;

	// Each pass takes the last full-width period in range, or the last ASCII one only when no
	// full-width one is in range, and judges it by its neighbours.
	while(length >= startPos) {
		retLength = text.lastIndexOf("．", length);
		if(retLength < startPos)
			retLength = text.lastIndexOf(".", length);
		if(retLength < startPos){
			retLength = -1;
			break;
		}
		// A period at index 0 or at the end of the text lacks a neighbour and is accepted
		// untested.
		if(retLength+1 < text.length()  && retLength > 0) {
			pre_character = text.charAt(retLength-1);
			next_character = text.charAt(retLength+1);
			// Passed over when the char before is a digit and the one after is a digit or letter,
			// as in '3.14', or whenever the char before is a cased letter, as in 'end. '; '3. ' is
			// accepted.
			if (       (Character.isDigit(pre_character) || isAlphabet(pre_character)            )   && 
				(isAlphabet(pre_character) ||  Character.isDigit(next_character) || isAlphabet(next_character))  
			   )
						length = retLength -1;
			else
				break;
		} else
			break;
	} 
	return retLength;

}

/**
 * Uses case tests, so cased letters of any script count, while uncased characters and digits give
 * false.
 */
private static boolean isAlphabet(char a_char) {
	if (    (Character.isUpperCase(a_char) ||  Character.isLowerCase(a_char))
	  )
		return true;
	else
		return false; 
}

// Skips commas used as thousands separators
private int searchComma(String text, int startPos, int length){
        char pre_character;
        char next_character;
	char next_character2;
	char next_character3;
	int retLength = -1;

        while(length >= startPos) {
                retLength = text.lastIndexOf("，", length);
                if(retLength < startPos)
                        retLength = text.lastIndexOf(",", length);
                if(retLength < startPos){
			retLength = -1;
			break;
		}
                // A comma at index 0 or within the last three chars is accepted without the digit
                // test, since charAt would run past the end.
                if(retLength+3 < text.length() && retLength > 0 ) {
                        pre_character = text.charAt(retLength-1);
                        next_character = text.charAt(retLength+1);
			next_character2 = text.charAt(retLength+2);
			next_character3 = text.charAt(retLength+3);
                        // Passed over only with a digit before and three digits after, as in
                        // '1,000'; '1,00' or 'a,000' is accepted.
                        if (   (Character.isDigit(pre_character)) &&
                                (Character.isDigit(next_character)) && (Character.isDigit(next_character2)) && (Character.isDigit(next_character3))
	
			   )
				length = retLength -1;
			else
				break;
                } else
                       	break;
        }
        return retLength;

}

/**
 * Walks back from length and returns the first char isFullWidthSymbol accepts; with none, it
 * returns startPos-1, which setText treats as not found.
 */
private int searchSymbol(String text, int startPos, int length){
	char pre_character;

	int retLength = -1;
	while(length >= startPos) {
		pre_character= text.charAt(length);
		if(isFullWidthSymbol(pre_character)) 
			return length;
		length--;
	}
	return length ;

}

/**
 * True only for chars inside the six listed hex ranges; every ASCII char lies below all of them
 * and gives false.
 */
private static boolean isFullWidthSymbol(char a_char) {
        if(	(0x3003 <= a_char && 0x303f >= a_char)||
        	(0xff01 <= a_char && 0xff0f >= a_char)||
        	(0xff1a <= a_char && 0xff20 >= a_char)||
        	(0xff3b <= a_char && 0xff40 >= a_char)||
        	(0xff5b <= a_char && 0xff63 >= a_char)||
        	(0xffe0 <= a_char && 0xffee >= a_char)
        )
                return true;
        else
                return false;
}
/**
 * Stores text from beginIndex to length inclusive; length -1 with beginIndex 0 stores an empty
 * string.
 */
private void chopText(String text, int length,  int beginIndex) {
    choppedText.add(num_text,new String(text.substring(beginIndex, length+1)));
    num_text++;
}

/**
 * Advances before reading, so the first call after setText returns chunk 0. Past the end it keeps
 * returning null, and before any setText it returns null without touching the list.
 */
public String getText() {
        counter++;
        if(counter >= num_text)
                return null;
        else
                return (String)choppedText.get(counter);
}

/**
 * Drops all chunks rather than rewinding to the first one; always returns 0.
 */
public int reset() {
        choppedText = null;
        choppedText = new ArrayList();
        counter = -1;
        num_text = 0;
        return(0);
}
// Finds a single-byte punctuation mark that is not directly followed by another one
private int searchSpecialSBCS(String text, int startPos, int length){
        char next_character;
	Character next_character2;
	String next_character3="";
	int retLength = -1;

        while(length >= startPos) {
                retLength = text.lastIndexOf("?", length);
                if(retLength < startPos)
                        retLength = text.lastIndexOf("!", length);
                if(retLength < startPos)
                        retLength = text.lastIndexOf(":", length);
                if(retLength < startPos)
                        retLength = text.lastIndexOf(";", length);
                if(retLength < startPos)
                        retLength = text.lastIndexOf("(", length);
                if(retLength < startPos)
                        retLength = text.lastIndexOf(")", length);
                if(retLength < startPos)
                        retLength = text.lastIndexOf("[", length);
                if(retLength < startPos)
                        retLength = text.lastIndexOf("]", length);
                if(retLength < startPos){
                	retLength = -1;
                        break;
		}
                // A mark at index 0 or at the very end of the text is accepted without looking
                // further.
                if(retLength+1 < text.length()  && retLength > 0) {
                        next_character = text.charAt(retLength+1);
			// The one-char string form built here is used only for the equality tests with U+3000
			// and space.
			next_character2= new Character(next_character);
			next_character3=next_character3.valueOf(next_character2);
			// Accepted when the next char is U+3000, a space, a full-width symbol or any char
			// outside ? ! , . ( ) ; : [ ]. A mark directly followed by one of those, like the '?'
			// in '?)', is passed over and the search resumes before it.
			if (	next_character3.equals("\u3000") ||
				next_character3.equals(" ") ||
				isFullWidthSymbol(next_character)||
				(next_character!='?' && next_character!='!' &&
				next_character!=',' && next_character!='.' &&
				next_character!='(' && next_character!=')' &&
				next_character!=';' && next_character!=':' &&
				next_character!='[' && next_character!=']')
			)
				break;
			else
				length = retLength - 1;
                } else
                        break;
        }
        return retLength;

}

}
