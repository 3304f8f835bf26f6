package com.ibm.voicetools.analysis.app;

import java.util.Vector;

/* 
 * The RecoEvent class represents a single recognition event, spanning many lines of log text. 
 */
public class RecoEvent extends LogEvent {
    
    public String parameters;
    public Vector candidates;
    public boolean accepted;
    public boolean result;
    
    public int sequence = 0;
    public String audioLocation = null;
    
    /**
     * The candidate being assembled from separate log lines. The add methods create it on first
     * use, and finalizeCandidate moves it into candidates.
     */
    private RecoCandidate tempCandidate = null;
    
    // add the phrase to the temporary candidate
    public void addPhrase( String s ) {
    		if (tempCandidate == null) tempCandidate = new RecoCandidate();
    		tempCandidate.phrase = s;
    }
    
    // add the grammar name to the temporary candidate
    public void addGrammar( String s ) {
    		if (tempCandidate == null) tempCandidate = new RecoCandidate();
    		tempCandidate.grammar = s;
    }

    // add the score to the temporary candidate
    public void addScore( String s ) {
    		if (tempCandidate == null) tempCandidate = new RecoCandidate();
    		// A non-numeric s throws NumberFormatException and leaves the earlier score in place.
    		tempCandidate.score = Double.parseDouble(s); 
    }

    // add the annotation to the temporary candidate
    public void addAnnotation( String s ) {
    		if (tempCandidate == null) tempCandidate = new RecoCandidate();
    		tempCandidate.annotation = s;
    }

    // add the temporary candidate to the list of candidates 
    public void finalizeCandidate() {
    		// Adds null if no add method was called since the last finalize.
    		candidates.add( tempCandidate );
    		tempCandidate = null;
    }
    
    RecoEvent() {
        candidates = new Vector();
    }
    
    
    
}
