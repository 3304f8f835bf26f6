/*
 * Carries the outcome of one input: named slot values, the originating scope and dialog, timing,
 * utterance text, words, n-best list, confidence levels, matched grammar, channel and annotations.
 * It is a plain holder filled through setters. Only the n-best and confidence arrays are copied on
 * the way in; the other arrays and objects are stored and returned as given. toString summarizes
 * the origin and dialog scope names and the slot pairs.
 */
package com.ibm.speech.vxml;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.speech.recognition.RuleGrammar;

class Input {
    public static final String sccsid = "@(#) com/ibm/speech/vxml/Input.java, Browser, Park, updtIY51179 SID=1.7 modified 03/01/22 11:56:19 extracted 04/01/14 20:11:40";
    public static final String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";
    /**
     * Maps slot name to value. Because it is a Hashtable, a null name or value throws
     * NullPointerException.
     */
    private Hashtable values = new Hashtable(10);
    private Dialog dialog;
    private Scope originScope;
    private long start;
    private long end;
    private String utterance;
	private String channel;
    private String[] words;
    private String[] nbest;
    private float[] confLvls;
    private RuleGrammar grammar;
    private boolean accepted;
    /**
     * A single flag for the whole input rather than one per slot.
     */
    boolean asExpr;
    private String realUtterance;
    private String[] annotations;
    
    void setSlot(String name, String value, boolean asExpr) {
        values.put(name, value);
        // Each call overwrites the flag, so after several calls it reflects only the most recent
        // slot.
        this.asExpr = asExpr;
    }
    
    void setOriginScope(Scope scope) {
        originScope = scope;
    }
    
    void setStart(long start) {
        this.start = start;
    }
    
    void setEnd(long end) {
        this.end = end;
    }

    void setUtterance(String utterance) {
        this.utterance = utterance;
    }

    void setWords(String[] words) {
        this.words = words;
    }
    
    void setChannel(String channel) {
        this.channel = channel;
    }
    
    void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }

    /**
     * Copies the array so later changes to the caller's array do not show here; null is stored as
     * null.
     */
    void setNbest(String[] nbest) {
        if (nbest != null) {
            this.nbest = new String[nbest.length];
        
            System.arraycopy(nbest, 0, this.nbest, 0, nbest.length);
        } else {
            this.nbest = nbest;
        }
    }
    
    void setGrammar(RuleGrammar grammar) {
        this.grammar = grammar;
    }
    
    void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    void setConfidenceLevels(float[] confLvls) {
        if (confLvls != null) {
            this.confLvls = new float[confLvls.length];
            System.arraycopy(confLvls, 0, this.confLvls, 0, confLvls.length);
        } else {
            this.confLvls = confLvls;
        }
    }
    
    Dialog getDialog() {
        return dialog;
    }
    
    Enumeration slots() {
        return values.keys();
    }
    
    String getSlot(String name) {
        return (String) values.get(name);
    }

    Scope getOriginScope() {
        return originScope;
    }

    String[] getWords() {
        return words;
    }

    String[] getNbest() {
        return nbest;
    }
    
    long getStart() {
        return start;
    }

    long getEnd() {
        return end;
    }

    String getUtterance() {
        return utterance;
    }
 
	String getChannel() {
        return channel;
    }
    
    RuleGrammar getGrammar() {
        return grammar;
    }
    
    float[] getConfidenceLevels() {
        return confLvls;
    }
            
    public String toString() {
        StringBuffer r = new StringBuffer();
        r.append("Input[");
        // Both originScope and dialog must be set before toString, since both are dereferenced.
        r.append(originScope.getGScope().getName());
        r.append(";");
        r.append(dialog.getGScope().getName());
        r.append(";");
        

        for (Enumeration e = values.keys() ; e.hasMoreElements() ;) {
            String key = (String) e.nextElement();
            r.append(key);
            r.append("=");
            r.append(values.get(key));
            // Commas go only between pairs, in Hashtable order, giving a result such as
            // Input[a;b;city=X,state=Y].
            if (e.hasMoreElements()) {
                r.append(",");
           }
        }

        r.append("]");
        return r.toString();
    }

    public String getRealUtterance() {
        return realUtterance;
    }

    public void setRealUtterance(String string) {
        realUtterance = string;
    }

    public String[] getAnnotations() {
        return annotations;
    }

    /**
     * Stored without copying, like the words array, so the caller and this object share it.
     */
    public void setAnnotations(String[] strings) {
        annotations = strings;
    }

}
