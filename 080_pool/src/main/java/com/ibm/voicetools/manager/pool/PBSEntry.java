package com.ibm.voicetools.manager.pool;

/**
 * 	This is the generic object to hold information read in from PBS files.
 */
public class PBSEntry{
	String word;
	String pronunciation;
	int phonology;

	public PBSEntry(String word, String pronunciation){
		// Entries built without a phonology value get 16.
		this(word, pronunciation, 16);
	}
	
	public PBSEntry(String word, String pronunciation, int phonology){
		this.word=word;
		this.pronunciation=pronunciation;
		this.phonology=phonology;
	}
}
