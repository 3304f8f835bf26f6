/*
 * Holds a recognition result as two token lists: finalized tokens, which only grow, and
 * unfinalized tokens, which are replaced on each update round. It also sends result events to
 * registered listeners on the calling thread. The producer adds tokens with addFinalized and
 * addUnfinalized, then calls sendRecognitionUpdateEvent to report what changed, and ends with
 * sendCompletedEvent, which sets the accepted or rejected state. The unfinalizedTextChanged flag
 * links these calls across rounds.
 */
package com.ibm.speech.recognition;

import java.applet.AudioClip;
import java.util.Vector;

import javax.speech.recognition.FinalResult;
import javax.speech.recognition.Grammar;
import javax.speech.recognition.Result;
import javax.speech.recognition.ResultEvent;
import javax.speech.recognition.ResultListener;
import javax.speech.recognition.ResultToken;

// Base result holding finalized and unfinalized tokens and dispatching result events
abstract class IBMResult implements Result,FinalResult {

	public static final String sccsid = "@(#) com/ibm/speech/recognition/IBMResult.java, Browser, Park, updtIY51179 SID=1.3 modified 02/05/28 18:14:10 extracted 04/01/14 20:14:49";
	public static final String SHORT_STRING = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
	
	public void addResultListener(ResultListener l) { 
		resultListeners.addElement(l);
	}

	public void removeResultListener(ResultListener l) { 
		resultListeners.removeElement(l);
	}

	public int numTokens() {
		return finalizedTokens.size();
	}

	/**
	 * Vector.elementAt throws ArrayIndexOutOfBoundsException for any i outside 0..numTokens()-1.
	 */
	public ResultToken getBestToken(int i) {
		return (ResultToken)finalizedTokens.elementAt(i);
	}

	public ResultToken[] getBestTokens() {
		int n = numTokens();
		ResultToken[] tokens = new ResultToken[n];
		for (int i=0;i<n;i++) tokens[i] = getBestToken(i);
		return tokens;
	}

	/**
	 * Returns a new array, so a caller that changes it does not alter the internal list.
	 */
	public ResultToken[] getUnfinalizedTokens() { 
		ResultToken[] unfinalizedTokenArray = new ResultToken[unfinalizedTokens.size()];
		unfinalizedTokens.copyInto(unfinalizedTokenArray);
		return unfinalizedTokenArray;
	}
	
	public Grammar getGrammar() { 
	  return grammar;
	}

	public AudioClip getAudio(ResultToken t1,ResultToken t2) {
        return null;
    }

    public AudioClip getAudio() {
        return null;
    }

	/**
	 * Starts true, and setGrammar replaces it with the recognizer's result-audio property.
	 */
	boolean audioAvailable = true;
    public boolean isAudioAvailable() { 
		return audioAvailable;
	}


    boolean trainingInfoAvailable = true;
    public boolean isTrainingInfoAvailable() {
		return trainingInfoAvailable;
	}

    public void releaseAudio() {
	}

    public void releaseTrainingInfo() {
	}

    public void tokenCorrection(String[] tokenText,ResultToken t1,ResultToken t2,int id) {
    }

	Vector finalizedTokens;		// token sequence
	Vector unfinalizedTokens;
	String unfinalized;
	Vector resultListeners = new Vector();

	protected IBMResult() { 
		finalizedTokens = new Vector();		// initial empty sequence
		unfinalizedTokens = new Vector();
	}

	/**
	 * Holds the finalized-token count seen at the previous update event, so the next update can
	 * tell whether tokens were finalized since then.
	 */
	int last=0; // index of first recognized token for {@link UPDATED} event
	
	IBMGrammar grammar;
    protected void setGrammar(IBMGrammar g) {
        grammar = g;
		// g must be non-null here, because its recognizer is dereferenced at once.
		audioAvailable = grammar.getRecognizer().getRecognizerProperties().isResultAudioProvided();
 	}

	void addFinalized(IBMResultToken t) {
		// The token's index is the list size before the append, so it matches its position;
		// unfinalized tokens get -1.
		t.setResult(this,finalizedTokens.size());
		finalizedTokens.addElement(t);
	}
	boolean unfinalizedTextChanged = false;
	void addUnfinalized(IBMResultToken t) { 
		t.setResult(this,-1);
		// Only the first unfinalized token after an update event clears the old set; later ones in
		// the same round append. For example, add a and b, then update, and the list is [a,b]; add
		// c next round, and the list is [c].
		if(!unfinalizedTextChanged)
			unfinalizedTokens.removeAllElements();
		unfinalizedTextChanged = true;
		unfinalizedTokens.addElement(t);
	}

	ResultEvent sendRecognitionUpdateEvent() {
		// If no unfinalized token arrived since the last update, the old list is dropped, so
		// listeners see none.
		if(!unfinalizedTextChanged) 
			unfinalizedTokens.removeAllElements();
		// For example, with last=2 and 3 finalized tokens, finalized is true and last becomes 3;
		// an update right after that reports false.
		boolean finalized = finalizedTokens.size() > last;
		last = finalizedTokens.size();
		ResultEvent e = new ResultEvent(this,ResultEvent.RESULT_UPDATED,finalized,unfinalizedTextChanged);
		sendResultEvent(e,resultListeners);
		// The flag is reset only after listeners return, so the next round's first addUnfinalized
		// clears the list.
		unfinalizedTextChanged = false;
		return e;
	}

	int state = Result.UNFINALIZED;
    ResultEvent sendCompletedEvent(boolean accepted) { // Result ACCEPTED/REJECTED
        int type;
        // Even when accepted is true, a result with no finalized tokens is rejected.
        if (!accepted || finalizedTokens.size() <=0 ) {
            state = REJECTED;
            type = ResultEvent.RESULT_REJECTED;
        } else {
			state = ACCEPTED;
            type = ResultEvent.RESULT_ACCEPTED;
        }
        ResultEvent e = new ResultEvent(this, type, true, true);
        sendResultEvent(e, resultListeners); // synchronous events (tokens final)
        return e;
    }

	/**
	 * Listeners are called in registration order; an event whose id is none of the five listed
	 * reaches no listener.
	 */
	static void sendResultEvent(ResultEvent e,Vector listeners) {
    	// synchronous events (tokens final)
		for (int k=0;k<listeners.size();k++) {
			ResultListener l = (ResultListener)listeners.elementAt(k);
			if (e.getId()==ResultEvent.RESULT_CREATED) l.resultCreated(e);
			else if (e.getId()==ResultEvent.GRAMMAR_FINALIZED) l.grammarFinalized(e);
			else if (e.getId()==ResultEvent.RESULT_UPDATED) l.resultUpdated(e);
			else if (e.getId()==ResultEvent.RESULT_ACCEPTED) l.resultAccepted(e);
			else if (e.getId()==ResultEvent.RESULT_REJECTED) l.resultRejected(e);
		}
	}
	static void dbg(String s) { IBMRecognizer.dbg(s); }

	public int getResultState() { 
		return state; 
	}

}
