/*
 * Runs one compile per call and keeps its outcome until the next call, which is what the getters
 * report.
 */
package com.ibm.voicetools.grammar.util;

import com.ibm.speech.grammar.CompilerServiceException;
import com.ibm.speech.grammar.CompilerServiceGrammarException;

import java.util.ArrayList;

/**
 * Compiles a BNF grammar into .fsg files through the grammar compiler and keeps what it reported:
 * getResult() is 0 when clean, 1000 for errors (getErrors) and 1 for warnings (getWarnings).
 */
public class BNFCompiler {
	public static final int COMPILE_ERROR = 1000;
	public static final int COMPILE_WARNING = 1;
	private int result = 0;
	private ArrayList errors = new ArrayList();
	private ArrayList warnings = new ArrayList();

	public void compile(String fileName, String dir, boolean compileMulti, boolean disregardExtension) {
		// Reset first so nothing from an earlier compile carries over; a run that throws nothing
		// leaves result 0 and both lists empty.
		result = 0;
		errors.clear();
		warnings.clear();
		try {
			new GrammarCompiler(disregardExtension).compile(fileName, dir);
		} catch (CompilerServiceGrammarException e) {
			errors.add(new BNFError(e.getMessage(), e.lineNumber));
			result = COMPILE_ERROR;
		} catch (CompilerServiceException e) {
			// String.valueOf turns a null message into the text "null", and -1 fills the line
			// slot.
			errors.add(new BNFError(String.valueOf(e.getMessage()), -1));
			result = COMPILE_ERROR;
		} catch (GrammarWarning w) {
			warnings.add(new BNFWarning(w.getMessage(), w.line));
			result = COMPILE_WARNING;
		}
	}

	public int getResult() {
		return result;
	}

	public BNFError[] getErrors() {
		// toArray with a sized array returns a new array, so callers cannot change the kept list.
		return (BNFError[]) errors.toArray(new BNFError[errors.size()]);
	}

	public BNFWarning[] getWarnings() {
		return (BNFWarning[]) warnings.toArray(new BNFWarning[warnings.size()]);
	}
}
