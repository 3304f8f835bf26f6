package com.ibm.speech.recognition;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.speech.recognition.Grammar;
import javax.speech.recognition.GrammarEvent;
import javax.speech.recognition.GrammarException;
import javax.speech.recognition.GrammarListener;
import javax.speech.recognition.Recognizer;
import javax.speech.recognition.ResultEvent;
import javax.speech.recognition.ResultListener;

/**
 * Common state for grammars. Subclasses supply activation mode, enabling, commit and how their
 * result object is created.
 */
abstract class IBMGrammar
        implements
                Grammar
{
    static public final String   sccsid =
            "@(#) com/ibm/speech/recognition/IBMGrammar.java, Browser, Park, updtIY51179 SID=1.5 modified 02/06/27 09:45:04 extracted 04/01/14 20:14:47";
    static public final String SHORT_STRING = "Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";


    /** The name of the Grammar */
    String name;
    /** The IBMresult associated with this Grammar */
    IBMResult result;
    /** The IBMRecognizer managing this Grammar */
    IBMRecognizer recognizer;

    // If the activation of a grammar changes, note that in this flag's state
    boolean activationChange = false;

    // If the definition of a grammar changes, set this state.
    boolean definitionChange = false;

    IBMGrammar(IBMRecognizer recognizer, String name)
    {
        this.recognizer = recognizer;
        this.name = name;
    }

    /** Sets the name for the Grammar.
      *
      * @param name The name for the Grammar.
      */
    public void setName(String name)
    {
        this.name = name;
    }

    /** Gets the name of the Grammar.
      *
      * @return the name of the Grammar.
      */
    public String getName()
    {
        return name;
    }

    /** Gets the Recognizer object associated with this Grammar.
      *
      * @return the Recognizer object.
      */
    public Recognizer getRecognizer()
    {
        return recognizer;
    }

    /** Changes the activation mode of this Grammar. 
      *
      * @param mode is one of the mode values defined in javax.speech.Grammar.
      *
      * @throws IllegalArgumentException if mode is not a supported
      *	mode value.
      */
    public abstract void setActivationMode(int mode) 
	throws IllegalArgumentException;

    /** 
      * Get the current activation mode.
      */ 
    public int getActivationMode()
    {
	return activationMode;
    }
    /**
     * New grammars start in RECOGNIZER_FOCUS mode.
     */
    int activationMode = RECOGNIZER_FOCUS;

    /** 
      * Test if a Grammar is active.  Returns true if the Grammar is
      * active and the Recognizer is listening, otherwise false.
      */ 
    public boolean isActive()
    {
	// Reflects the last computeActivation() and also requires the recognizer to be listening now.
	// A paused recognizer therefore reports false even while active is set.
	return active && recognizer.testEngineState(Recognizer.LISTENING);
    }
    boolean active = false;
    /**
     * The input computeActivation() uses. It means active except for the listening state.
     */
    boolean activeButForFocus = false;

    /**
      * Enable or disable a Grammar for recognition.
      */
    public abstract void setEnabled(boolean enable);
    
    /**
      * Test if the Grammar is enabled.  Returns the
      * enable state last set by setEnabled().
      *
      * @return true if the grammar is enabled.
      */
    public abstract boolean isEnabled();

    /**
      * Add a grammar listener
      */
    public void addGrammarListener(GrammarListener listener)
    {
	// Vector allows duplicates, so a listener added twice is stored twice. removeElement drops
	// only the first occurrence.
	grammarListeners.addElement(listener);
    }

    /**
      * Remove a grammar listener
      */
    public void removeGrammarListener(GrammarListener listener)
    {
	grammarListeners.removeElement(listener);
    }


    /** Registered grammar listeners **/
    Vector grammarListeners = new Vector();

    public void addResultListener(ResultListener listener)
    {
	resultListeners.addElement(listener);
    }

    public void removeResultListener(ResultListener listener)
    {
	resultListeners.removeElement(listener);
    }

    /** Registered result listeners **/
    Vector resultListeners = new Vector();

    void deliverGrammarEvent(int id, GrammarException exception)
    {
	if(grammarListeners.size() == 0) {
	    return;
	}
    }

    void computeActivation() {
	boolean activeNew = 
	    activeButForFocus && recognizer.testEngineState(Recognizer.LISTENING);

	// Records whether this call flipped the state, for use after the call.
	activationChange = (active != activeNew);

        if(!active && activeNew) {
	    deliverGrammarEvent(GrammarEvent.GRAMMAR_ACTIVATED,null);
	}
        if(active && !activeNew) {
	    deliverGrammarEvent(GrammarEvent.GRAMMAR_DEACTIVATED,null);
	}
	// Updated after the event, so during delivery isActive() still reports the previous state.
	active = activeNew;
    }

    /**
      * Commit all changes made to this grammar.
      */
    abstract void commitChanges() throws GrammarException;

    /**
      * Write the grammar to stream os in implementation dependent format.
      * Default implementation does nothing.
      @exception IOException if grammar could not be written
      */
    void writeVendorGrammar(OutputStream os) throws IOException
    {
    }


    abstract void needResult();

    protected void needResult(Class c) {
	// The result is created at most once per grammar. The class must have an accessible no-arg
	// constructor and be an IBMResult.
	if(result == null) {
	try {
	    result = (IBMResult) c.newInstance();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
	
	result.setGrammar(this);

	// RESULT_CREATED goes only to the recognizer's listeners. GRAMMAR_FINALIZED goes to this
	// grammar's listeners first, then the recognizer's, sharing one event object.
	IBMResult.sendResultEvent(new ResultEvent(result, ResultEvent.RESULT_CREATED), recognizer.resultListeners);

	ResultEvent r2 = new ResultEvent(result, ResultEvent.GRAMMAR_FINALIZED);
	IBMResult.sendResultEvent(r2, resultListeners);
	IBMResult.sendResultEvent(r2, recognizer.resultListeners);
	}
    }

    void finalized(IBMResultToken token) {
	// Called first so result exists before the token is added. The subclass needResult() must
	// leave result non-null.
	needResult();

	result.addFinalized(token);
    }

    IBMRecognizer getIBMRecognizer() {
	return recognizer;
    }

    static void dbg(String s) {
	IBMRecognizer.dbg(s);
    }

    static void dbgx(String s) {
	IBMRecognizer.dbgx(s);
    }
}
