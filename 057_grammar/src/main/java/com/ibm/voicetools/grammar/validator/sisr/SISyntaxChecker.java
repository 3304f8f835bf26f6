package com.ibm.voicetools.grammar.validator.sisr;

import com.ibm.voicetools.grammar.util.BNFCompilerPlugin;
import com.ibm.voicetools.ide.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import org.mozilla.javascript.ClassShutter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.Scriptable;

/**
 * This class is a wrapper to the JavaScript engine and 
 * is responsible for actually checking a chunk of script
 * as passed by the extractor. If there is no error in the 
 * chunk of passed code the check() method will 
 * pass over the code and return null. If an error is 
 * detected the check() method will return a SISyntaxError
 * object. The error message can be retrieved by calling
 * getMessage() on one of these exceptions.
 * 
 * This is the class that must be customized if 
 * a different JavaScript (or other) interpreter engine is used.
 * The basic idea is that the passed in chunk of code must be 
 * checked and an exception is returned (if necessary) by this
 * class.
 *
 */
public class SISyntaxChecker {
	/*
     * This prepend variable is used to tell 
     * the user what kind of error they have.
     */
    private final String errType = "SISR Error: ";
    
	  
    /*
     * The Context and Scope for our JavaScript interpreter
     * Note that there should only be one instance of this
     * object per plug-in instance.
     */
	private static Context cx = new Context();
	static {
		//scripts only need the standard JavaScript objects, no Java classes
		cx.setClassShutter(new ClassShutter() {
			// Returning false for every name keeps all Java classes out of reach of the evaluated
			// scripts.
			public boolean visibleToScripts(String fullClassName) {
				return false;
			}
		});
	}
	Scriptable scope = null;
  
    /**
     * Creates and initializes the JavaScript Engine
     * for use by this checker.
     * <p>
     */
    public SISyntaxChecker(){
    	super();
    	// Enters a Rhino context for the current thread; it must be balanced by a call to exit()
    	// on the same thread.
    	Context.enter();
    	// A fresh top-level scope is made per checker. Every script checked through this checker
    	// runs in it, so globals set by one script remain visible to the next.
    	scope = cx.initStandardObjects(null);
    }
    

    /**
     * Exits the Context which should leave the JavaScript
     * Engine in a clean state.
     * 
     * @see org.mozilla.javascript.Context.exit()
     */
    public void exit(){
    	Context.exit();
    }
    
    /**
     * The only public method of this class. It allows you to pass in the
     * content of a script tag and gives back a SISyntaxError representing that
     * content or null if there was no syntax error in the script. Note: 
	 * This checker doesn't perform a "syntax check" per se but rather runs
	 * the script to see if any errors are thrown.
     * 
	 * @param script The content of a script tag
	 * @param offset The line number in the original 
	 * file that the script began on.
	 * 
	 * @return A SISyntaxError object if the script had an error
	 * or null if no error occurred.
	 */
	public SISyntaxError check(Reader script, int offset){
		SISyntaxError errors = new SISyntaxError();
		try {
		   BufferedReader bufRead = new BufferedReader(script);
			// The script is executed, not only parsed. Its lines are numbered from 1, so adding
			// the caller's offset maps an error back to the source file.
			cx.evaluateReader(scope, bufRead, "<cmd>", 1, null);
		} catch(JavaScriptException parExc){
			// An exception thrown by the script itself is reported as an error.
			errors.addMessage(errType + parExc.getMessage());
		} catch(EcmaError ecmErr){
			trace(this,ecmErr.getMessage());
			trace(this,"line: " + ecmErr.getLineNumber());
			errors.addMessage(errType + ecmErr.getMessage());
			errors.addLine(ecmErr.getLineNumber() + offset);
			errors.addColumn(ecmErr.getColumnNumber());
		} catch(EvaluatorException exEx){
			trace(this,exEx.getMessage());
			// Reported with only the generic resource message, without a line or column.
			errors.addMessage(BNFCompilerPlugin.getResourceString("SISR.error.undetermined"));
		} catch (IOException ioe) {
			Log.log(this, ioe.getMessage());
		} catch (Exception e){
			Log.log(this, e.getMessage());
		} finally {
			//any other failure is swallowed, the collected errors are returned
			if(errors.isEmpty() == false){
				return errors;
			}
			return null;
		}
	}

	private void trace(Object o, String s){
		System.out.print(o.getClass().getName() + ": ");
		System.out.println(s);
	}
}
