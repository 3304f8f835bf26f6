package com.ibm.voicetools.analysis.app;

/**
 * One token from BracketTokenizer. Type 1 marks text taken from inside braces, with the outer
 * braces removed.
 */
public class BracketString {
	int type; //0=raw string, 1 = string in {}
	String data;
}
