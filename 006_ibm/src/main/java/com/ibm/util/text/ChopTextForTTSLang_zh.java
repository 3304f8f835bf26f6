/*
 * Splits text into pieces that each fit a byte budget under the platform default charset, cutting
 * at punctuation where possible, then serves the pieces back in order. setText resets shared state
 * and finds the byte-limit window with searchLastIndex. It then tries break candidates in fixed
 * priority: full-width marks, ASCII marks followed by a space or a char above 591, periods and
 * commas outside numbers, spaces, then the last char above 591. Failing all of these, it cuts at
 * the limit. chopText appends each piece to the list that getText steps through with a cursor.
 */
package com.ibm.util.text;

import java.util.ArrayList;

class ChopTextForTTSLang_zh extends ChopTextForTTSLang {

public static final String copyright =
"Licensed Materials - Property of IBM 5648-A79 " +
"(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " +
"ADP Schedule Contract with IBM Corp.";

public static final String sccsid =
"@(#) com/ibm/util/text/ChopTextForTTSLang_zh.java, TextUtils, Park, updtIY51179 SID=1.2 modified 02/05/15 17:21:08 extracted 04/01/14 20:17:01";

private String lang;
/**
 * Pieces in order; a fresh list is made on every reset.
 */
private ArrayList choppedText;
private int index;
/**
 * Position of the piece last handed out by getText, -1 before the first call.
 */
private int counter = -1;
/**
 * Count of stored pieces, which is also the index chopText adds at.
 */
private int num_text;
/**
 * Per-piece byte limit set by setText.
 */
private int maxBytes;

// Splits the text into chunks of at most maxbytes bytes, preferring punctuation as break points
public  int setText(String text, int maxbytes){

		int eachCharByte = 0;
		int inx = 0;
		maxBytes = maxbytes;
		int numberlocation = 0;
		// Starts a new result; pieces from any earlier call are dropped.
		reset();

		while(true) {
			int lastIndex = searchLastIndex(text,inx);
			// The remainder fits, so it is the final piece. For empty text lastIndex is -1 and a
			// single empty piece is stored.
			if (lastIndex + 1 >= text.length()) {
			    chopText(text, text.length()-1, inx);
			    break;
			}
			// Every candidate is searched backward from lastIndex and kept only if at or after
			// inx. Otherwise, whether absent or in an earlier piece, the next candidate is tried.
			int length = text.lastIndexOf("。", lastIndex);
			if(length <inx)
			    length = text.lastIndexOf("，", lastIndex);
			if(length <inx)
			    length = text.lastIndexOf("、", lastIndex);
			if(length <inx)
			    length = text.lastIndexOf("！", lastIndex);
			if(length <inx)
			    length = text.lastIndexOf("？", lastIndex);
			if(length <inx)
			    length = text.lastIndexOf("：", lastIndex);
	                if(length <inx)
      	        	    length = text.lastIndexOf("（", lastIndex);
			if(length <inx)
			    length = text.lastIndexOf("）", lastIndex);
			// ASCII marks are accepted here only before a space or a char above 591, such as the
			// '.' in 'end. ' or one before a CJK character.
			if(length<inx)
			    length = searchSBCSBeforeDBCS(text, inx, lastIndex);
			if(length <inx)
			    length = searchPeriod(text, inx, lastIndex);
			// The full-width comma was already tried above, so here only ASCII commas can be
			// found.
			if(length <inx)
			    length = searchComma(text, inx, lastIndex);
			if(length <inx)
			    length = text.lastIndexOf("\u3000", lastIndex);

			if(length <inx)
			    length = text.lastIndexOf(" ", lastIndex);
			// Breaks after the last char above 591 in the window.
			if(length < inx)
			    length = searchSymbol(text, inx, lastIndex); 
			// Hard cut at the byte limit.
			if(length < inx)
			    length = searchLastIndex(text,inx); 
		        // The chosen char ends this piece, and the next piece begins after it.
		        chopText(text,length, inx);

		        inx = length + 1;
		} 
		return(0);
	}

// Index of the last character that keeps the chunk starting at startPos within maxBytes
private int searchLastIndex(String text, int startPos) {
	int curlength = 0;

	// Encodes ever longer prefixes with getBytes. Once one overflows, pos-1 is the char that
	// pushed it over and pos-2 the last that fit. Example: 3 bytes per char and maxBytes 7 fail at
	// pos 3 (9 bytes), returning 1.
	for (int pos = startPos; pos <= text.length(); pos++) {
		curlength = text.substring(startPos, pos).getBytes().length;
		if(curlength > maxBytes) {
			pos-=2;
			return(pos);
		}	

	}
	// No prefix overflowed, so the piece can run to the last index of the text.
	return text.length()-1;
}

// Skips periods inside numbers and words, such as decimals or abbreviations
private int searchPeriod(String text, int startPos, int length){
	char pre_character;
	char next_character;
	int retLength = -1;

	// The full-width period is preferred; the ASCII one is looked for only when no full-width one
	// is in range.
	while(length >= startPos) {
		retLength = text.lastIndexOf("．", length);
		if(retLength < startPos)
			retLength = text.lastIndexOf(".", length);
		if(retLength < startPos){
			retLength = -1;
			break;
		}
		// At index 0 or the last index a period lacks a neighbour, so it is accepted untested.
		if(retLength+1 < text.length()  && retLength > 0) {
			pre_character = text.charAt(retLength-1);
			next_character = text.charAt(retLength+1);
			
			// Skipped when preceded by a digit and followed by a digit or letter ('2.5'), or
			// preceded by any cased letter ('end. '). '5. ' or a period after a CJK char is
			// accepted.
			if (       (Character.isDigit(pre_character) || isAlphabet(pre_character)            )   && 
				(isAlphabet(pre_character) ||  Character.isDigit(next_character) || isAlphabet(next_character))  
			   )
						length = retLength - 1;
			else
				break;
		} else
			break;
	} 
	return retLength;

}

/**
 * Checks case, so cased letters of any script count, while CJK ideographs and digits do not.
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
                if(retLength < startPos) {
			retLength = -1;
			break;
		}
                // At index 0 or within three chars of the end, the comma is accepted without
                // checking digits.
                if(retLength+3 < text.length() && retLength > 0 ) {
                        pre_character = text.charAt(retLength-1);
                        next_character = text.charAt(retLength+1);
			next_character2 = text.charAt(retLength+2);
			next_character3 = text.charAt(retLength+3);
                        // Skipped only as a digit-group separator, with a digit before and three
                        // digits after, as in '12,345'.
                        if (   (Character.isDigit(pre_character)) &&
                                (Character.isDigit(next_character)) && (Character.isDigit(next_character2)) && (Character.isDigit(next_character3))
	
			   )
				length = retLength - 1;
			else
				break;
                } else
                        break;
        }
        return retLength;

}

/**
 * Returns the nearest char at or before length that isFullWidthSymbolOrWo accepts, or startPos-1
 * when there is none.
 */
private int searchSymbol(String text, int startPos, int length){
	char pre_character;

	int retLength = -1;
	while(length >= startPos) {
		pre_character= text.charAt(length);
		if(isFullWidthSymbolOrWo(pre_character))
			return length;
		length--;
	}
	return length ;

}

/**
 * Taken together, the tests return true exactly for char values above 591, which covers every
 * range in the first test. ASCII letters, digits and marks give false, and CJK ideographs give
 * true.
 */
private static boolean isFullWidthSymbolOrWo(char a_char) {
        if(	(0x3000 <= a_char && 0x303f >= a_char)||
        	(0x2e80 <= a_char && 0x2eff >= a_char)||
        	(0x3300 <= a_char && 0x33ff >= a_char)||
        	(0x4e00 <= a_char && 0x9fff >= a_char)||
        	(0x3400 <= a_char && 0x4db5 >= a_char)
        )
                return true;
	else if ((127 < a_char && 128 > a_char)		||
		 (255 < a_char && 256 > a_char)		|| 
		 (383 < a_char && 384 > a_char)		||
		 (a_char > 591)
	)
		return true;
        else
                return false;
}
/**
 * Adds the inclusive range beginIndex..length, so the break char ends the piece.
 */
private void chopText(String text, int length,  int beginIndex) {
    choppedText.add(num_text,new String(text.substring(beginIndex, length+1)));
    num_text++;
}

/**
 * Pre-increments the cursor, so the first call returns piece 0. Calls past the end return null, as
 * does a call before any setText.
 */
public String getText() {
        counter++;
        if(counter >= num_text)
                return null;
        else
                return (String)choppedText.get(counter);
}

/**
 * Clears the pieces instead of rewinding to the first one; returns 0.
 */
public int reset() {
        choppedText = null;
        choppedText = new ArrayList();
        counter = -1;
        num_text = 0;
        return(0);
}
// Finds a single-byte punctuation mark followed by a space or a double-byte character
private int searchSBCSBeforeDBCS(String text, int startPos, int length){
        char next_character;
	Character next_character2;
	String next_character3="";
	int retLength = -1;

        // Priority is by mark, not position: the last '.' in range is tested before any ',' even
        // if the comma comes later.
        while(length >= startPos) {
                retLength = text.lastIndexOf(".", length);
                if(retLength < startPos)
                        retLength = text.lastIndexOf(",", length);
                if(retLength < startPos)
                        retLength = text.lastIndexOf("?", length);
                if(retLength < startPos)
                        retLength = text.lastIndexOf("!", length);
                if(retLength < startPos)
                        retLength = text.lastIndexOf(":", length);
                if(retLength < startPos)
                        retLength = text.lastIndexOf("(", length);
                if(retLength < startPos)
                        retLength = text.lastIndexOf(")", length);
                if(retLength < startPos) {
                	retLength = -1;
                        break;
		}
                // A mark at index 0 or ending the text is accepted as is.
                if(retLength+1 < text.length()  && retLength > 0) {
                        next_character = text.charAt(retLength+1);
			// One-char string of the next char, for the two equality tests.
			next_character2= new Character(next_character);
			next_character3=next_character3.valueOf(next_character2);
			// Accepted before U+3000, a space or a char above 591. Otherwise, as with the '.' in
			// '3.5' or the ',' in 'a,b', the search resumes before the mark.
			if (	next_character3.equals("\u3000") ||
				next_character3.equals(" ") ||
				isFullWidthSymbolOrWo(next_character)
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
