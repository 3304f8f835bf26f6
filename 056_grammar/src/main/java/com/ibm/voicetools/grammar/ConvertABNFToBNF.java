package com.ibm.voicetools.grammar;

import com.ibm.voicetools.grammar.converter.GrammarABNF;
import com.ibm.voicetools.grammar.converter.SyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * Converts an SRGS ABNF grammar to BNF (as ConvertToBNF writes it).
 */
public class ConvertABNFToBNF {
	private Reader in;
	private Writer out;
	private boolean fPrecompiledGram;

	public ConvertABNFToBNF(Reader in, Writer out, boolean fPrecompiledGram) {
		this.in = in;
		this.out = out;
		this.fPrecompiledGram = fPrecompiledGram;
	}

	public void doConversion() throws SyntaxException, IOException {
		GrammarABNF abnf = new GrammarABNF();
		abnf.read(in, fPrecompiledGram);
		ConvertToBNF.write(abnf.getRules(), out);
	}
}
