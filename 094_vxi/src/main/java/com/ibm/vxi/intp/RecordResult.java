/*
 * Holds the outcome of a RECORD operation: the constructor captures the recording's duration, size
 * and max-time flag from a RecordInfo, keeps the terminating character, utterance and confidence
 * strings, and passes the ASR audio up to Result as its data.
 */
package com.ibm.vxi.intp;

import com.ibm.vxi.srvc.aud.RecordInfo;

/**
 * A specialization of Result class which encapsulates the parameters returned
 * when a RECORD operation has completed.
 */
final class RecordResult extends Result {
    
	private Long	duration;
	private Integer size;
	private Boolean	maxtime;
	
	private String termchar;
	private String utterance;
	private String confidence;
	
	RecordResult(Node conn, 
			     RecordInfo info, 
			     String termchar, 
			     String utterance, 
			     String confidence,
			     String asraudio) {
	   	// Because asraudio is stored as the Result data, getData() returns it.
	   	super(conn, RECORD_RESULT, asraudio);
	 	
	 	// info must not be null; its values are read once, here.
	 	this.duration	= new Long(info.getDuration());
	   	this.size		= new Integer(info.getSize());
	   	this.maxtime	= new Boolean(info.isMaxTime());
	   	
	   	this.termchar	= termchar;
	   	this.utterance	= utterance;
	   	this.confidence	= confidence;
	}
	
	Long getDuration() {
		return duration;
	}
	
	Integer getSize() {
		return size;
	}
	
	Boolean isMaxtime() {
		return maxtime;
	}
	
	String getTermchar() {
		return termchar;
	}
	
	String getUtterance() {
		return utterance;
	}
	
	String getConfidence() {
		return this.confidence;
	}
	
    /**
     * @return The <code>Node</code> which requested the recording.
     */
    public Node getMatched() {
        // Same node as getRequestor(): the conn passed to the constructor.
        return node;
    }
}
