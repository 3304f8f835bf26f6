package com.ibm.voicetools.manager.eci;

/**
 * ECIEntry - a word with its pronunciation and part of speech
 */
public class ECIEntry {
	String word, pronunciation, pos;
	
	public ECIEntry (String w, String p)
	{
		// With no part of speech given, pos is the empty string.
		this (w, p, "");
	}
	
	public ECIEntry (String w, String p, String po)
	{
		word = w;
		pronunciation = p;
		pos = po;
	}
}
