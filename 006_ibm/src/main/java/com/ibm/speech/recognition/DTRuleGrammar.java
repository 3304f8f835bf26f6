/*
 * Rule grammar that also keeps its source text and a BNF rendering of its rules, and can be
 * written to and read back from a Java object stream. writeToStream serializes a DTSerialInfo
 * snapshot holding the grammar and these text fields. createFromStream reads one back, builds a
 * grammar from it, restores the text fields and registers the grammar with the recognizer.
 */
package com.ibm.speech.recognition;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Reader;

import javax.speech.recognition.GrammarException;
import javax.speech.recognition.Recognizer;

/** Implements the RuleGrammar interface of the
  * Java Speech API (javax.speech.recognition).
  */

public class DTRuleGrammar extends IBMRuleGrammar implements java.io.Serializable {

	public static final String
		sccsid = "@(#) com/ibm/speech/recognition/DTRuleGrammar.java, Browser, Park, updtIY51179 SID=1.6 modified 02/07/24 13:50:25 extracted 04/01/14 20:14:56" ;

	public static final String
		SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001." ;


	String source;
	String bnfSource;

    /**
     * Loads with LoadArgs.noLoad and then registers the grammar with the recognizer; the
     * package-level reader constructor does not register it.
     */
    public
    DTRuleGrammar( Recognizer recognizer, Reader stream, String formatType )
									throws IOException,
											GrammarException,
											SyntaxError {
		this( recognizer, stream, formatType, LoadArgs.noLoad );
		((IBMRecognizer)recognizer).addRuleGrammar( this );
    }

    public
    DTRuleGrammar( Recognizer recognizer, String name )
									throws IllegalArgumentException {
		super( (IBMRecognizer) recognizer, name );
    }

    DTRuleGrammar( Recognizer recognizer, Reader stream, String formatType,
						    LoadArgs loadArgs )
									throws IOException,
											GrammarException,
											SyntaxError {
		super( (IBMRecognizer) recognizer, stream, formatType, loadArgs );
    }


	DTRuleGrammar( Recognizer recognizer, DTSerialInfo info )
									throws IOException,
											GrammarException {
		super( (IBMRecognizer) recognizer, info );
    }

	/**
	 * Cleared by setFSGRule; while it is false, getBNFSource does not regenerate missing BNF text.
	 */
	boolean sourceAvailable = true;

	public void
	addSource( String s ) {
		source = s;
	}

	public String
	getSource() {
		return source;
	}

	/**
	 * Generates BNF text with toBNF on the first call and caches it. If generation throws, the
	 * trace is printed and null is returned, so a later call tries again.
	 */
	public
	String getBNFSource() {
		if ( (bnfSource == null) && (sourceAvailable) ) {
			// try to recreate it
			try {
				java.io.StringWriter sw = new java.io.StringWriter();
				java.io.PrintWriter pw = new java.io.PrintWriter(sw);
				toBNF(pw, true, new java.util.Hashtable());
				pw.close();
				bnfSource = sw.toString();
			}
			catch (Exception e) {e.printStackTrace();}
		}
		return bnfSource;
	}

	static class
	DTSerialInfo extends IBMRuleGrammar.SerialInfo implements java.io.Serializable {
		String source;
		String bnfSource;
		boolean sourceAvailable;

		/**
		 * Calling getBNFSource here may generate and cache BNF text on the grammar as a side
		 * effect of taking the snapshot.
		 */
		DTSerialInfo( DTRuleGrammar grammar ) {
			super( grammar );
			source = grammar.source;
			bnfSource = grammar.getBNFSource();
			sourceAvailable = grammar.sourceAvailable;
		}
	}

	/**
	 * Any failure, including an unexpected class in the stream, is rethrown as an IOException that
	 * carries only the original message.
	 */
	public static DTRuleGrammar
	createFromStream( IBMRecognizer recognizer, InputStream stream ) throws IOException{
		try {
			ObjectInputStream in = new ObjectInputStream( stream );
			DTSerialInfo info = (DTSerialInfo)in.readObject();
			DTRuleGrammar grammar = new DTRuleGrammar( recognizer, info );
			grammar.source = info.source;
			grammar.bnfSource = info.bnfSource;
			grammar.sourceAvailable = info.sourceAvailable;
			recognizer.addRuleGrammar( grammar );
			return grammar;
		}
		catch ( Exception e ) {
			throw new IOException( e.getMessage() );
		}
	}

	public void
	writeToStream( OutputStream stream )
							throws IOException {

		ObjectOutputStream out = new ObjectOutputStream( stream );
		out.writeObject( new DTSerialInfo( this ) );
		out.flush();
	}

	/** Sets a public rule from a recognizer-specific FSG definition. */
	public void
	setFSGRule( String name, String fsg )
				throws NullPointerException,IllegalArgumentException {
			sourceAvailable = false;
			setRule( name, new RuleFSG( fsg ), true);
	}

}
