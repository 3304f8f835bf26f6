/*
 * Plain data holder for one word of a recognition candidate, with public fields and defaults.
 */
package com.ibm.voicetools.analysis.app;

public class RecoCandidateWord {
	
	public String word = null;
	public String annotation = null;
	public String soundslike = null;
	public String grammar = null;
	public double score = 0;
	public int begin = 0;
	public int end = 0;
	
	public RecoCandidateWord() {
	}
	
}
