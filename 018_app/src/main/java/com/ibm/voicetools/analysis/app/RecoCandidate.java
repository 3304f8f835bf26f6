package com.ibm.voicetools.analysis.app;

import java.util.Vector;

/*
 * This class represents a single recognition candidate in a recognition event.
 */

public class RecoCandidate {
	public String phrase = null;
	public String annotation = null;
	public String grammar = null;
	public double score = 0;
	
	/**
	 * Non-null after construction and starts empty.
	 */
	public Vector words = null;
	public String soundslike = null;
	public RecoCandidate() {
		words = new Vector();
	}
}
