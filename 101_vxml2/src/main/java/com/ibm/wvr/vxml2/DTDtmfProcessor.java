package com.ibm.wvr.vxml2;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

/**
 * Matches keys against the grammar list one key at a time. A grammar stays live until its test
 * reports no match. The live ones form a chain through intList, walked from the highest index
 * down.
 */
public class DTDtmfProcessor implements DTDtmfProcessorInt {

    public final static String copyright ="Licensed Materials - Property of Acme Systems 5648-A79 (C) Copyright Acme Systems 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
    public final static String sccsid = "@(#) com/ibm/wvr/vxml2/DTDtmfProcessor.java, vxml2, Free, updtIY51400 SID=1.20 modified 03/07/22 13:36:21 extracted 04/02/11 23:10:40";
    
    private DTFSG[] theFSGs = null;
    /**
     * intList[i] holds the next live index below i, -1 at the end of the chain, or -2 once i is
     * ruled out. It is empty until setFSGS.
     */
    private int[] intList = new int[0];
    private String[] digitsPressed = null;
    private int internalState;
    private long timeout_interDigit = 0;  // timeout between a single arbitrary digit and another
    private long timeout_term = 0;        // timeout for a sequence that leads both to a timeout and an exit-on-timeout state
    private int termChar = 0;
    /**
     * Result of the last testFSGS: entries "type=index", each ended by "&", highest index first,
     * e.g. "1=2&3=0&". It is empty before the first key and after reset.
     */
    private String cachedResult = "";
    private static final int retType_TERM_CHAR = 0;
    private static final int retType_TERM_TIMEOUT = 1;
    private static final int retType_INTERDIGIT_TIMEOUT = 2;
    private static final int retType_NORMAL_DTMF = 3;
    private static final int retType_INTER_TERM_TIMEOUT = 4;
    /**
     * These two instances are reused for every throw, and setTimeout overwrites the timeout on the
     * one shared object.
     */
    private DTDtmfProcException exception_TIMEOUT = new DTDtmfProcException(DTDtmfProcException.TIMEOUT);
    private DTDtmfProcException exception_NOMATCH = new DTDtmfProcException(DTDtmfProcException.NOMATCH);
    private static VRBETrace trc = VRBETrace.getInstance();
    private static int compID = TraceLevel.getComponentID("VRBEvxml2");
    private long callID = 0;

    public DTDtmfProcessor(long callID) {
        this.callID = callID;
    }

    /**
     * Links every entry to the one below it, e.g. length 3 gives {-1, 0, 1}, so all grammars are
     * live again.
     */
    private void popIntList() {
	if (trc.active[compID]) {
	    trc.trace(1002701, compID | 0x800 | 0x4000, callID);
	}
	for (int i = 0; i < intList.length; i++) {
	    intList[i] = i - 1;
	}
	if (trc.active[compID]) {
	    trc.trace(1002702, compID | 0x800 | 0x8000, callID);
	}
    }
    
    /**
     * Turns cachedResult into a grammar or throws. Before throwing TIMEOUT it stores in
     * internalState the retType that processTimeout will use once that timeout expires. Paths that
     * throw NOMATCH or INTERNAL_ERROR set -1, so a later processTimeout is rejected.
     */
    private DTFSG returnSomething(int type) throws DTDtmfProcException {
	if (trc.active[compID]) {
	    trc.trace(1002703, compID | 0x400 | 0x4000, callID, type);
	}
	DTFSG theReturnFSG = null;
	String resultIndexString = null;
	resultIndexString = "";
	int resultIndex = -1;

	String which3 = "3=";
	String which2 = "2=";
	String which1 = "1=";

	// A "d=" pair occurs only as a type tag, since an index is always followed by "&". indexOf
	// finds the first one, which is the highest grammar index with that match type.
	int where3 = cachedResult.indexOf(which3);
	int where2 = cachedResult.indexOf(which2);
	int where1 = cachedResult.indexOf(which1);

	switch(type) {
	case retType_TERM_CHAR:   /* terminating character: take whichever unique or ambiguous match was recorded first */
	    // A term char as the very first key finds an empty cache and gives NOMATCH.
	    if(where2 == -1 && where3 == -1) {
		internalState = -1;
		throw exception_NOMATCH;
	    }
	    else if(where2 == -1) {
		// The index sits between the tag's "=" and the next "&". In "1=2&3=0&" where3 is 4, so
		// this is substring(6, 7), giving "0".
		resultIndexString = cachedResult.substring(cachedResult.indexOf("=",where3)+1,cachedResult.indexOf("&",where3));
		resultIndex = Integer.parseInt(resultIndexString);
		theReturnFSG = theFSGs[resultIndex];
		if (trc.active[compID]) {
		    trc.trace(1002705, compID | 0x800 | 0x8000, callID, theReturnFSG);
		}
		return theReturnFSG;
	    }
	    else if(where3 == -1) {
		resultIndexString = cachedResult.substring(cachedResult.indexOf("=",where2)+1,cachedResult.indexOf("&",where2));
		resultIndex = Integer.parseInt(resultIndexString);
		theReturnFSG = theFSGs[resultIndex];
		if (trc.active[compID]) {
		    trc.trace(1002706, compID | 0x800 | 0x8000, callID, theReturnFSG);
		}
		return theReturnFSG;
	    }
	    else if(where2 < where3) {
		resultIndexString = cachedResult.substring(cachedResult.indexOf("=",where2)+1,cachedResult.indexOf("&",where2));
		resultIndex = Integer.parseInt(resultIndexString);
		theReturnFSG = theFSGs[resultIndex];
		if (trc.active[compID]) {
		    trc.trace(1002707, compID | 0x800 | 0x8000, callID, theReturnFSG);
		}
		return theReturnFSG;
	    }
	    else {
		resultIndexString = cachedResult.substring(cachedResult.indexOf("=",where3)+1,cachedResult.indexOf("&",where3));
		resultIndex = Integer.parseInt(resultIndexString);
		theReturnFSG = theFSGs[resultIndex];
		if (trc.active[compID]) {
		    trc.trace(1002708, compID | 0x800 | 0x8000, callID, theReturnFSG);
		}
		return theReturnFSG;
	    }
	case retType_TERM_TIMEOUT:   /* it's possible that only an unambiguous prefix is available (also, a term timeout) */
	    if(where2 != -1) {
		resultIndexString = cachedResult.substring(cachedResult.indexOf("=",where2)+1,cachedResult.indexOf("&",where2));
		resultIndex = Integer.parseInt(resultIndexString);
		theReturnFSG = theFSGs[resultIndex];
		if (trc.active[compID]) {
		    trc.trace(1002710, compID | 0x800 | 0x8000, callID, theReturnFSG);
		}
		return theReturnFSG;
	    }
	    else {
		internalState = -1; 
		throw exception_NOMATCH;
	    }
	case retType_INTER_TERM_TIMEOUT:  /* possible that there's a unique prefix or exactly one precise match */
	    if(where2 != -1) {
		resultIndexString = cachedResult.substring(cachedResult.indexOf("=",where2)+1,cachedResult.indexOf("&",where2));
		resultIndex = Integer.parseInt(resultIndexString);
		theReturnFSG = theFSGs[resultIndex];
		if (trc.active[compID]) {
		    trc.trace(1002710, compID | 0x800 | 0x8000, callID, theReturnFSG);
		}
		return theReturnFSG;
	    }
	    else {
		internalState = -1;
		throw new DTDtmfProcException(DTDtmfProcException.INTERNAL_ERROR,
					      "No unique match in INTER_TERM_TIMEOUT status - invalid.");
	    }
	case retType_INTERDIGIT_TIMEOUT:  /* case of a sequence that can lead to both a timeout and a terminal character */
	    if(where3 != -1) {
		resultIndexString = cachedResult.substring(cachedResult.indexOf("=",where3)+1,cachedResult.indexOf("&",where3));
		resultIndex = Integer.parseInt(resultIndexString);
		theReturnFSG = theFSGs[resultIndex];
		if (trc.active[compID]) {
		    trc.trace(1002709, compID | 0x800 | 0x8000, callID, theReturnFSG);
		}
		return theReturnFSG;
	    }
	    else {
		internalState = -1;
		throw exception_NOMATCH;
	    }
	case retType_NORMAL_DTMF:
	    {
		/* common case */

	        if(where1 == -1 && where2 == -1 && where3 == -1) {
		    // be careful!
		    // gotta check exactly what's here, may be other scenarioos that
		    // this couldn't get by,
		    // e.g., a timeout with a prefix below a precise term char but a prefix above!
		    internalState = retType_INTERDIGIT_TIMEOUT;
		    // Nothing matched at all, yet a timeout is asked for. On expiry INTERDIGIT_TIMEOUT
		    // finds no "3=" and gives NOMATCH.
		    throw exception_TIMEOUT.setTimeout(timeout_interDigit);
		}
		else if(where1 != -1 && where2 == -1 && where3 == -1) {
		    // wave, more digits but one definite match for term char.
		    // if cachedResult is not empty, then this
		    // means that there is a term char in that sequence somehow.
		    if(termChar != 0 && timeout_term != 0) {
			// Only a "1=" entry is cached, so expiry with no further key gives NOMATCH under
			// TERM_TIMEOUT.
			internalState = retType_TERM_TIMEOUT;
			throw exception_TIMEOUT.setTimeout(timeout_term);
		    }
		    else {
			// With no term char or no term timeout, the first prefix match is returned at once.
			resultIndexString = cachedResult.substring(cachedResult.indexOf("=",where1)+1,cachedResult.indexOf("&",where1));
			resultIndex = Integer.parseInt(resultIndexString);
			theReturnFSG = theFSGs[resultIndex];
			if (trc.active[compID]) {
			    trc.trace(1002711, compID | 0x800 | 0x8000, callID, theReturnFSG);
			}
			return theReturnFSG;
		    }
		}
		else if(where1 != -1 && where2 == -1 && where3 != -1) {
		    // wave, more digits, a prefix of a term char, and a definite match.
		    // if we hit a term char, is the term timeout enabled?
		    // see if it has an effect.  (do we need to worry about longest)
		    if(timeout_interDigit >= timeout_term) {
			
			// NOTE: interdigit timeout value should not
			// equal the term timeout value.
			
			internalState = retType_INTERDIGIT_TIMEOUT;
			// Taken whenever the interdigit timeout is not shorter than the term timeout,
			// including a term timeout of 0. No "2=" entry is cached here, so expiry with no
			// further key returns the first "3=" entry.
			throw exception_TIMEOUT.setTimeout(timeout_interDigit);
		    }
		    else if(termChar != 0 && timeout_term != 0) {
			if(timeout_interDigit < timeout_term) {
			    internalState = retType_INTERDIGIT_TIMEOUT;
			    throw exception_TIMEOUT.setTimeout(timeout_interDigit);
			}
			internalState = retType_TERM_TIMEOUT;
			throw exception_TIMEOUT.setTimeout(timeout_term);
		    }
		    else {
			//well, there is no term char so waves are
			//ambiguous.  In this case, wave
			resultIndexString = cachedResult.substring(cachedResult.indexOf("=",where1)+1,cachedResult.indexOf("&",where1));
			resultIndex = Integer.parseInt(resultIndexString);
			theReturnFSG = theFSGs[resultIndex];
			if (trc.active[compID]) {
			    trc.trace(1002712, compID | 0x800 | 0x8000, callID, theReturnFSG);
			}
			return theReturnFSG;
		    }
		}
		else if(where1 != -1 && where2 != -1 && where3 == -1) {
		    // wave, more digits, a prefix of a term char.
		    
		    if(timeout_interDigit >= timeout_term) {
			// NOTE: interdigit timeout value should not equal the
			// term timeout value.
			internalState = retType_INTER_TERM_TIMEOUT;
			// On expiry the "2=" entry cached here is returned.
			throw exception_TIMEOUT.setTimeout(timeout_interDigit);
		    }
		    else if(termChar != 0 && timeout_term != 0) {
			if(timeout_interDigit < timeout_term) {
			    internalState = retType_INTERDIGIT_TIMEOUT;
			    throw exception_TIMEOUT.setTimeout(timeout_interDigit);
			}
			internalState = retType_TERM_TIMEOUT;
			throw exception_TIMEOUT.setTimeout(timeout_term);
		    }
		    else {
			//well, there is no term char so waves are
			//ambiguous.  In this case, wave
			
			resultIndexString = cachedResult.substring(cachedResult.indexOf("=",where1)+1,cachedResult.indexOf("&",where1));
			resultIndex = Integer.parseInt(resultIndexString);

			theReturnFSG = theFSGs[resultIndex];
			if (trc.active[compID]) {
			    trc.trace(1002713, compID | 0x800 | 0x8000, callID, theReturnFSG);
			}
			return theReturnFSG;
		    }
		}
		else if(where1 != -1 && where2 != -1 && where3 != -1) {
		    // wave, more digits, a prefix of a term char, definite match.
		    if(timeout_interDigit >= timeout_term) {
			// NOTE: interdigit timeout value should not equal the
			// term timeout value.
			internalState = retType_INTER_TERM_TIMEOUT;
			// On expiry the first "2=" entry is returned.
			throw exception_TIMEOUT.setTimeout(timeout_interDigit);
		    }
		    else if(termChar != 0 && timeout_term != 0) {
			if(timeout_interDigit < timeout_term) {
			    internalState = retType_INTERDIGIT_TIMEOUT;
			    throw exception_TIMEOUT.setTimeout(timeout_interDigit);
			}
			internalState = retType_TERM_TIMEOUT;
			throw exception_TIMEOUT.setTimeout(timeout_term);
		    }
		    else {
			//well, there is no term char so waves are
			//ambiguous.  In this case, wave
			resultIndexString = cachedResult.substring(cachedResult.indexOf("=",where1)+1,cachedResult.indexOf("&",where1));
			resultIndex = Integer.parseInt(resultIndexString);
			theReturnFSG = theFSGs[resultIndex];
			if (trc.active[compID]) {
			    trc.trace(1002714, compID | 0x800 | 0x8000, callID, theReturnFSG);
			}
			return theReturnFSG;
		    }
		}
		else if(where1 == -1 && where2 == -1 && where3 != -1) {
		    // timeout possible, definite match, that's it.
		    internalState = retType_INTERDIGIT_TIMEOUT;
		    // On expiry the first "3=" entry is returned.
		    throw exception_TIMEOUT.setTimeout(timeout_interDigit);
		}
		else if(where1 == -1 && where2 != -1 && where3 != -1) {
		    // timeout possible, unique prefix, definite match
		    internalState = retType_INTERDIGIT_TIMEOUT;
		    throw exception_TIMEOUT.setTimeout(timeout_interDigit);
		}
		else if(where1 == -1 && where2 != -1 && where3 == -1) {
		    // timeout possible, unique prefix.
		    internalState = retType_INTERDIGIT_TIMEOUT;
		    // No "3=" entry is cached, so expiry with no further key gives NOMATCH.
		    throw exception_TIMEOUT.setTimeout(timeout_interDigit);
		}
	    }
	} //end switch
	// Every case above returns or throws, so only a type with no case gets here, and the caller
	// gets null.
	if (trc.active[compID]) {
	    trc.trace(1002701, compID | 0x400 | 0x8000, callID);
	}
	return null;
    }

    /**
     * Grows digitsPressed by one. The key code becomes a one-char string, e.g. 53 gives "5".
     */
    private void addChar(int ch) {
	if (trc.active[compID]) {
	    trc.trace(1002715, compID | 0x800 | 0x4000, callID, ch);
	}

	String tmpPT[] = digitsPressed;
	if (tmpPT == null) {
	    tmpPT = new String[0];
	}
	digitsPressed = new String[tmpPT.length+1];
    
	for (int i = 0; i < tmpPT.length; i++) {
	    digitsPressed[i] = tmpPT[i];
	}
	digitsPressed[digitsPressed.length-1] = ((char)ch)+"";    

	if (trc.active[compID]) {
	    trc.trace(1002716, compID | 0x800 | 0x8000, callID);
	}
    }
    
    /**
     * Tests every live grammar against all keys so far, highest index first, and builds the tagged
     * result string.
     */
    private String testFSGS() {
	if (trc.active[compID]) {
	    trc.trace(1002717, compID | 0x400 | 0x4000, callID);
	}
        String result = "";

        int pos = intList.length-1;
        int lastPrefix = -2;
	while(pos != -1) {
	    int oldpos = pos;
	    pos = intList[pos];
	    if (pos == -2) {
		// entry already ruled out, go on with the one below it
		pos = oldpos - 1;
		continue;
	    }
	    int tmpRes = 0;
	    try {
		// A VtException from the match ends the JVM. Any other Throwable leaves tmpRes at 0, so
		// that grammar is ruled out.
		tmpRes = theFSGs[oldpos].test(digitsPressed);
	    } catch (VtException e) {
		if (trc.active[compID]) {
		    trc.trace(1002734, compID | 0x800 | 0x40000, callID, VXML2BrowserLauncher.getStackTrace(e));
		}
		trc.trace(1002734, compID | 0x800 | 0x40000 | 0x100000, callID, e);
		System.exit(1);
   	    } catch (java.lang.Throwable t) {
		if (trc.active[compID]) {
		    trc.trace(1002735, compID | 0x800 | 0x40000, callID, t);
		}
	    }
	    if (trc.active[compID]) {
		trc.trace(1002733, compID | 0x800 | 0x2000, callID, tmpRes);
	    }
	    // No match: the last live entry above is pointed past this one, and this one is marked -2
	    // so later keys skip it.
	    if (tmpRes == 0) {
		if (lastPrefix > 0)
		    intList[lastPrefix] = pos;
		intList[oldpos] = -2;
	    }
	    else if(tmpRes == 1) {
		if(result == "") {
		    result = tmpRes+"="+oldpos;
		}
		else {
		    result = result+"&"+tmpRes+"="+oldpos;
		}
		lastPrefix = oldpos;
	    }
	    else if(tmpRes == 2) {
		if(result == "") {
		    result = tmpRes+"="+oldpos;
		}
		else {
		    result = result+"&"+tmpRes+"="+oldpos;
		}
		lastPrefix = oldpos;
	    }
	    else if(tmpRes == 3) {
		if(result == "") {
		    result = tmpRes+"="+oldpos;
		}
		else {
		    result = result+"&"+tmpRes+"="+oldpos;
		}
		lastPrefix = oldpos;
	    }
        }
	if (trc.active[compID]) {
	    trc.trace(1002718, compID | 0x400 | 0x8000, callID, result);
	}
	// The trailing "&" ends the last entry, so every index can be cut out up to an "&". With no
	// matches the result is just "&".
	return result+"&";
    }

    public void setFSGS(DTFSG[] fsgList) {
	if (trc.active[compID]) {
	    trc.trace(1002719, compID | 0x800 | 0x4000, callID);
	}
	if (trc.active[compID]) {
	    String fsgStr = "";
	    for (int i = 0; i < fsgList.length; i++) {
		fsgStr += " | " + fsgList[i].toString();
	    }
	    trc.trace(1002732, compID | 0x1000 | 0x2000, callID, fsgStr);
	}
	theFSGs = fsgList;
	// One chain slot per grammar, all starting live.
	intList = new int[theFSGs.length];
	popIntList();
	if (trc.active[compID]) {
	    trc.trace(1002720, compID | 0x800 | 0x8000, callID);
	}
    }

    /************************************************************************
     * @throws DTDtmfProcException if a timeout is to be waited for
     * or nothing matches
     * @return the grammar matched by the keys pressed so far
     ***********************************************************************/
    public DTFSG processKey(int key) throws DTDtmfProcException {
	if (trc.active[compID]) {
	    trc.trace(1002721, compID | 0x800 | 0x4000, callID, key);
	}
        // A term char is neither stored nor tested; the result cached from the earlier keys
        // decides.
        if ((termChar != 0) && (key == termChar)) {
	    return returnSomething(retType_TERM_CHAR);
	}
    
        DTFSG result = null;
        addChar(key);
        cachedResult = testFSGS();
	if (trc.active[compID]) {
	    trc.trace(1002722, compID | 0x800 | 0x8000, callID, retType_NORMAL_DTMF);
	}

	result = returnSomething(retType_NORMAL_DTMF);
	return result;
    }
    
    public DTFSG processTimeout() throws DTDtmfProcException {
	if (trc.active[compID]) {
	    trc.trace(1002723, compID | 0x800 | 0x4000, callID);
	}
	// -1 is set by reset and before every NOMATCH or INTERNAL_ERROR from returnSomething, so a
	// timeout after those is rejected.
	if (internalState == -1) {
	    throw new DTDtmfProcException(DTDtmfProcException.INTERNAL_ERROR,
                                          "Invalid internal state");
	}

	if (trc.active[compID]) {
	    trc.trace(1002724, compID | 0x800 | 0x8000, callID, internalState);
	}
        return returnSomething(internalState);
    }
    
    /**
     * Makes all grammars live again and clears keys and state. Grammars, timeouts and the term
     * char are kept.
     */
    public void reset() {
	if (trc.active[compID]) {
	    trc.trace(1002725, compID | 0x800 | 0x4000, callID);
	}
	popIntList();
	digitsPressed = null;	
        internalState = -1;
        cachedResult = "";
	if (trc.active[compID]) {
	    trc.trace(1002726, compID | 0x800 | 0x8000, callID);
	}
    }


    /* Set the interDigit timeout, in ms.
       This is the time allowed between any two _arbitrary_ digits
       without a timeout occurring. */
    public void setInterdigitTimeout(long timeout) {
	if (trc.active[compID]) {
	    trc.trace(1002727, compID | 0x800 | 0x2000, callID, timeout);
	}
        timeout_interDigit = timeout;
    }

    // Term timeout:
    // 0 (the default) means it is not used.
    // If this is enabled, then the recognizer will timeout after
    // <timeout> ms if a certain prefix pattern (e.g., A #) is entered,
    // instead (or in addition to) of exiting on a term char.
    public void setTermTimeout(long timeout) {
	if (trc.active[compID]) {
	    trc.trace(1002728, compID | 0x800 | 0x2000, callID, timeout);
	}
        timeout_term = timeout;
    }

    // int decimal representation of ASCII key
    public void setTermChar(int ch) {
	if (trc.active[compID]) {
	    trc.trace(1002729, compID | 0x800 | 0x2000, callID, ch);
	}
        termChar = ch;
    }

    /**
     * Empty string when no key has been pressed since the last reset.
     */
    public String getKeys() {
	if (trc.active[compID]) {
	    trc.trace(1002730, compID | 0x800 | 0x4000, callID);
	}
	String result = "";
	if (digitsPressed != null) {
	    for (int i = 0; i < digitsPressed.length; i++) {
		result += digitsPressed[i] + " ";
	    }
	    result = result.trim();
	}
	if (trc.active[compID]) {
	    trc.trace(1002731, compID | 0x800 | 0x8000, callID, result);
	}
	return result;
    }
}
