/*
 * Holds one recognition result, built either from a speech GrammarEvent or from a DTMFEvent, as
 * parallel arrays of utterances, interpretations and confidences indexed by guess. The matching
 * grammar's source node and the target node travel with it, and an interpretation result can be
 * attached later through setSIResult. Getters without an index read guess 0, and every getter
 * returns null when its array is absent.
 */
package com.ibm.vxi.intp;

import com.ibm.vxi.srvc.asr.GrammarEvent;
import com.ibm.vxi.srvc.tel.DTMFEvent;

final class InputResult extends Result {
    /**
     * Voice input: confidences are boxed one by one from the event's float array and stay null
     * when the event gives none.
     */
    InputResult(Node source, GrammarEvent ge, Node grammarSourceNode, Node targetNode) {
	super(source, (short) 1003, null);
	// With no utterances the data stays null as passed to super; otherwise it is the first
	// utterance.
	if (ge.getUtterance()!=null) data = ge.getUtterance()[0];
	this.inputmode = "voice";
	this.utterance = ge.getUtterance();
	this.interpret = ge.getSIScript();
	this.confidence = null;
	this.grammarSourceNode = grammarSourceNode;
	this.targetNode = targetNode;
	this.siResult = null;
	this.audioURI = ge.getAudioURI();
	float[] confidence = ge.getConfidenceLevel();
	if (confidence != null) {
	    this.confidence = new Float[confidence.length];
	    for (int i=0;i<confidence.length;i++)
	    {
		this.confidence[i]=new Float(confidence[i]);
	    }
	}
    }

    /**
     * Key-press input yields one guess at most: the key tones as utterance, the event's
     * interpretation script, and a fixed confidence of 1.0; without key tones all three arrays
     * stay null.
     */
    InputResult(Node source, DTMFEvent de, Node grammarSourceNode, Node targetNode) {
	super(source, (short) 1003, de.getKeyTones());
	this.inputmode = "dtmf";
	this.grammarSourceNode = grammarSourceNode;
	this.targetNode = targetNode;
	this.siResult = null;
	this.audioURI = null;
	if (de.getKeyTones()!=null ) {
	    this.utterance = new String[] { de.getKeyTones() };
	    this.interpret = new String[] { de.getSIScript() };
	    this.confidence = new Float[] { CONFIDENT };
	} else {
	    this.utterance = null;
	    this.interpret = null;
	    this.confidence = null;
	}
    }

    public Node getGrammarSourceNode() {
	return grammarSourceNode;
    }

    public Node getTargetNode() {
	return targetNode;
    }

    int getNumberOfGuesses() {
	// Counts utterances only; 0 when there is no utterance array, as for DTMF input without key
	// tones.
	return utterance!=null?utterance.length:0;
    }

    String getInputmode() {
	return inputmode;
    }
    
    /**
     * No bounds check: an i outside the array throws ArrayIndexOutOfBoundsException, so keep i
     * below getNumberOfGuesses.
     */
    String getInterpretation(int i) {
	return interpret!=null?interpret[i]:null;
    }

    String getInterpretation() {
	return(interpret!=null?interpret[0]:null);
    }

    String getUtterance(int i) {
	return utterance!=null?utterance[i]:null;
    }

    String getUtterance() {
	return utterance!=null?utterance[0]:null;
    }

    Float getConfidence(int i) {
	return confidence!=null?confidence[i]:null;
    }

    Float getConfidence() {
	return confidence!=null?confidence[0]:null;
    }

    Object getSIResult() {
	return siResult;
    }

    /**
     * Neither constructor sets this, so it stays null until a caller attaches a result.
     */
    void setSIResult(Object r) {
	this.siResult=r;
    }

    String getAudioURI() {
	return(audioURI);
    }

    public String toString() {
	StringBuffer s = new StringBuffer(128);
	s.append("[InputResult (inputmode=");
	s.append(inputmode).append(") ");
	if (utterance != null) {
	    for (int i = 0; i < utterance.length; i++) {
		s.append("(utterance[").append(i).append("]=");
		s.append(utterance[i]);
		s.append(") ");
	    }
	}
	if (interpret != null) {
	    for (int i = 0; i < interpret.length; i++) {
		s.append("(interpret[").append(i).append("]=");
		if ( interpret[i] != null ) {
		    // Each interpretation is cut to its first 30 characters and always followed by five
		    // dots, so a 10-character script prints in full plus '.....'.
		    s.append(interpret[i].substring(0, Math.min(30, interpret[i].length()))).append(".....");
		}
		s.append(") ");
	    }
	}
	if (confidence != null) {
	    for (int i = 0; i < confidence.length; i++) {
		s.append("(confidence[").append(i).append("]=");
		s.append(confidence[i]);
		s.append(") ");
	    }
	}
	s.append("audioURI(").append(audioURI).append(") ");
	s.append("grammar(").append(grammarSourceNode).append(") ");
	s.append(']');
	return s.toString();
    }

    private Object siResult;
    private String inputmode;
    private String[] utterance;
    private String[] interpret;
    private Float[] confidence;
    private Node grammarSourceNode;
    private Node targetNode;
    private String audioURI;
    /**
     * Shared confidence value given to every DTMF guess.
     */
    private static final Float CONFIDENT = new Float(1.0f);
}
