/*
 * Parses BNF text with GrammarJSGF in BNF mode, sets the grammar name and writes the result as
 * JSGF. All syntax errors arrive together in one SyntaxException after the whole text has been
 * read.
 */
package com.ibm.voicetools.grammar;

import com.ibm.voicetools.grammar.converter.GrammarJSGF;
import com.ibm.voicetools.grammar.converter.SyntaxException;

import java.io.Reader;
import java.io.Writer;

/**
 * Converts a BNF grammar to JSGF under the given grammar name.
 */
public class ConvertToJSGF {
	private Reader in;
	private Writer out;
	private String grammarName;

	public ConvertToJSGF(Reader in, Writer out, String grammarName) {
		this.in = in;
		this.out = out;
		this.grammarName = grammarName;
	}

	public void doConversion() throws SyntaxException {
		GrammarJSGF jsgf = new GrammarJSGF();
		jsgf.read(in, GrammarJSGF.BNF);
		jsgf.setGrammarName(grammarName);
		jsgf.write(out);
	}
}
