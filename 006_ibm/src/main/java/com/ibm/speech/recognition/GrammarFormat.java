package com.ibm.speech.recognition;

import java.io.IOException;
import java.io.Reader;

import javax.speech.recognition.GrammarException;
import javax.speech.recognition.Rule;

/* Description:
 *	Interface implemented by the compiler of each grammar format.
 */

interface
GrammarFormat {

	/** Copyright marker. */
	public final static String
		copyright = "" +
		"Licensed Materials - Property of IBM 5648-A79 " +
		"(C) Copyright IBM Corp. 1998, 2001 " +
		"All Rights Reserved. " +
		"US Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with IBM Corp." ;

	/** SCCS source and object file location marker.
	 */
	public final static String
		sccsid = "@(#) com/ibm/speech/recognition/GrammarFormat.java, Browser, Park, updtIY51179 SID=1.2 modified 03/09/15 15:10:36 extracted 04/01/14 20:15:54" ;

	public int
	getGrammarFormatType() ;

	/** Compile the grammar text found in the stream into the specified grammar.
		*/
	public void
	compile(	IBMRuleGrammar grammar,
				Reader
						stream,
				String
						name )
				throws IOException,
						GrammarException,
						SyntaxError ;


	/* Return a rule parsed from the grammar text in the stream. */

	public Rule
	ruleFor( Reader stream )	throws IOException,
						SyntaxError ;

}
