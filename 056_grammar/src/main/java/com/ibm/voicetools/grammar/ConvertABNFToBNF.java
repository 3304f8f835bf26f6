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

	/**
	 * A syntax error of the ABNF grammar is thrown as an IOException with its messages.
	 */
	public void doConversion() throws IOException {
		GrammarABNF abnf = new GrammarABNF();
		try {
			abnf.read(in, fPrecompiledGram);
		} catch (SyntaxException e) {
			throw new IOException(e.getMessage());
		}
		ConvertToBNF.write(abnf.getRules(), out);
	}
}
