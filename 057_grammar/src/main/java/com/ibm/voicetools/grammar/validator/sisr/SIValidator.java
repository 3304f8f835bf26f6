package com.ibm.voicetools.grammar.validator.sisr;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Vector;

public class SIValidator {
	
	/**
	 * This this class maintains a link to the extractor
	 * It is what allows this validator to be "Generic".
	 * This extractor is used to do the actual extraction
	 * and needs to be created by the user. It uses
	 * the public extract method to obtain scripts to check.
	 */
	private SIExtractor extractor;
	
	/**
	 * This is the result of a call to extract();
	 */
	 
	private Vector scriptTable;
	
	/*
	 * This vector becomes the full set of
	 * all extracted scripts after each pass
	 * through the extractor.
	 */
	private Vector allScripts = new Vector();
	
	/**
	 * Set once the extractor returns no more scripts.
	 */
	private boolean done = false;
	
	/**
	 * allErrors is retained to ensure that all errors are returned
	 * to the IDE from a Validation exception. It is important that
	 * all errors be reported back.
	 */
	private Vector allErrors = new Vector();
		
	/**
	 * The last error found and the object that contains the 
	 * engine used to check the syntax. If a new engine
	 * is to be used, then this is the code that needs
	 * to be modified.
	 * @see SISyntaxChecker
	 */
	SISyntaxError anError;
	/**
	 * Constructing the checker enters the JavaScript context on the thread that creates this
	 * validator.
	 */
	SISyntaxChecker syntaxChecker = new SISyntaxChecker();
	
	public SIValidator(SIExtractor theExtractor){
		extractor = theExtractor;
	}

	/**
	 * This is the only public method on this
	 * class. Calling this method starts validation.
	 * When a Validator is constructed, a valid Extractor
	 * must be passed in to the Validator's constructor.
	 * <p> 
	 * When this method is called the validator will  
	 * preform the following steps:
	 * <ul>
	 * <li> 1.Obtain a List of Javascripts to check using the
	 *          extractor passed in to the validator.</li>
	 * <li> 2.Place each of these script objects into one large list.
	 *          This list tracks all the scripts on the page.</li>
	 * <li> 3.Calls the Extractor's extract method again. This will
	 *          repeat the steps starting with step 1 until there are 
	 *          no more scripts in the file.</li>
	 * <li> 4.Check the list for syntax errors. This happens using
	 *          the SISyntaxChecker.</li>
	 * <li> 5.Processes all errors found and throws them 	
	 *          in the form of a SIValidationException. </li>
	 * </ul>
	 */
	public void validate() throws SIValidationException, IOException{
		trace("New Validator");
		try{
		while(!done){
			// The loop ends only when extract() returns an empty Vector, so the extractor must
			// eventually return one.
			scriptTable = extractor.extract();
			if(scriptTable.isEmpty()){
				done = true;
				break;
			}
			// Must run before clearScriptTable, which empties the same Vector the scripts were
			// copied from.
			collectScripts();
			clearScriptTable();
		}
		reportErrors();
		} finally {
			syntaxChecker.exit();
		}
	}
	
	
	
	/**
	 * Collect all the scripts found by the Extractor
	 * running so we can check them later. This must be
	 * called before the script table is cleared.
	 */
	private void collectScripts(){
		allScripts.addAll(scriptTable);
	}
	
	/**
	 * Cycles through the collected scripts and checks
	 * them individually. Declarations for the rule names
	 * known to the extractor are added to each script.
	 * @return Vector of errors detected for this pass through the page.
	 */
	private Vector checkScripts(){
		Vector errors = new Vector();
		Iterator scriptEnum = allScripts.iterator();
		boolean theRuleExists = false;
		//need to load all rules as defaults to the scripts
		Vector ruleNames = extractor.getRuleNames();
		String theRules = null;
		if (!ruleNames.isEmpty()){
			theRuleExists = true;
			theRules = makeRuleDeclarations(ruleNames);
		}
		while(scriptEnum.hasNext()){
			SIScript aScript = (SIScript)scriptEnum.next();
			if (theRuleExists) {
				aScript.addDefaultDeclarations(theRules);
			}
			// Each script's line offset is passed along, so reported lines refer to the original
			// file.
			anError = syntaxChecker.check(
					new StringReader(
					aScript.getTagText()),
					aScript.getTagOffset()
			);
			if(anError != null){
				errors.add(anError);
			}
		}
		return errors;
	}
	
	private String makeRuleDeclarations(Vector ruleNames) {
		// Declares four things per rule, so scripts referring to rule results do not fail as
		// undefined. For example, "city" yields "var $city = new Object(); var $city$ = new
		// Object(); $city.$value = new Object(); $city.$value = \"\"; ".
		Iterator rat = ruleNames.iterator();
		StringBuffer ruleBuf = new StringBuffer();
		while (rat.hasNext()) {
			ruleBuf.append("var "); //$NON-NLS-1$
			String sRule = (String)rat.next();
			// A name that already starts with "$" is used as it is, so "$city" and "city" give the
			// same declarations.
			if (!sRule.startsWith("$")){ //$NON-NLS-1$
				sRule = "$" + sRule; //$NON-NLS-1$
			}
			ruleBuf.append(sRule);
			ruleBuf.append(" = new Object(); "); //$NON-NLS-1$
			
			ruleBuf.append("var "); //$NON-NLS-1$
			ruleBuf.append(sRule + "$"); //$NON-NLS-1$
			ruleBuf.append(" = new Object(); "); //$NON-NLS-1$
			
			ruleBuf.append(sRule); 
			ruleBuf.append(".$value"); //$NON-NLS-1$
			ruleBuf.append(" = new Object(); "); //$NON-NLS-1$
			
			ruleBuf.append(sRule); 
			ruleBuf.append(".$value"); //$NON-NLS-1$
			ruleBuf.append(" = \"\"; "); //$NON-NLS-1$
			
			
		}
		return ruleBuf.toString();
	}

	/**
	 * Adds the given errors to the accumulated errors.
	 * @param errorList A Vector of SISyntaxError objects
	 * @see #allErrors
	 */
	protected void collectErrors(Vector errorList){
		allErrors.addAll(errorList);
	}
	
	/**
	 * Clears the scriptTable that it gets from the extractor. This must
	 * be cleared between calls or else the Validator will never terminate
	 */
	protected void clearScriptTable(){
		scriptTable.clear();
	}
	
	/**
	 * Removes illegal starting and trailing characters from
	 * the passed in grammar rule name.  Note this is only
	 * necessary because of the way the JavaScript engine
	 * handles its error returns.
	 * 
	 * @param ruleName a String begin or end with $ symbols that
	 * we will remove
	 */
	protected String trimRuleName(String ruleName){
		// Removes at most one "$" from each end: " $city$ " becomes "city".
		ruleName = ruleName.trim();
		if(ruleName.startsWith("$")){
			ruleName = ruleName.substring(1);
		}
		if(ruleName.endsWith("$")){
			ruleName = ruleName.substring(0,ruleName.length()-1);
		}
		return ruleName;
	}
	
	/*
	 * Extracts the rule name from an engine error message: the text
	 * from the first "$" up to the last double quote.
	 */
	
	protected String parseRuleName(String ruleError){
		String ruleName = null;
		int ind = -1;
		// The name is taken from the first "$" up to the last double quote. For example,
		// ReferenceError: "$city" is not defined. gives "city". A "$" at index 0 is not accepted,
		// and the whole message is returned instead.
		if ((ind = ruleError.indexOf("$")) > 0) { //$NON-NLS-1$
			ruleName = trimRuleName(ruleError.substring(
					ind, ruleError.lastIndexOf("\"")));
		} else {
			ruleName = ruleError;
		}
		return ruleName;
	}
	
	private void reportErrors() throws SIValidationException{
		//by this point we have collected all scripts on the page,
		//if checking them gives any errors then we alert everyone to our errors..
		allErrors = checkScripts();
		if(!allErrors.isEmpty()){
		    trace(this,"In done()");
			
			//we want to remove any errors about not finding
			//rules from the error table if they are 
			//XML rules.
			
			//get all the xml rules
			Vector rules = extractor.getRuleNames();
		
			//for each remaining error in the table
			//test if it is a error concerning a xml rule 
			//and if so - remove it
		    
		    trace(this,"In done2()");
		    Iterator errEnum = allErrors.iterator();
		    
		    trace(this,"In done3()");
		    while(errEnum.hasNext()){
		    	SISyntaxError err = (SISyntaxError)errEnum.next();
		    	//if the error is telling us that we couldn't find 
		    	//a rule in an XML grammar remove it from the list
		    	if(err.getMessage().indexOf("is not defined") > 0){
		    		trace("before parse");
		    	    String ruleName = parseRuleName(err.getMessage());
		    	    trace("after parse");
		    	    if(rules.contains(ruleName)){
		    	    	//we want to kill this grammar because its an XML error
		    	    	errEnum.remove();
		    	    }
		    	}    	
		    } 
		    
		    trace(this,"In done4()");
		    Iterator itErr = allErrors.iterator();
			while(itErr.hasNext()){
				SISyntaxError thisError = (SISyntaxError)itErr.next();
				thisError.getMessage();
			}
			trace(this,"In done5()");
			// Thrown only if errors remain after the rule-name filtering.
			if(allErrors.iterator().hasNext() == true){
				SIValidationException val_exc =
					new SIValidationException(allErrors);
				trace(this,"Throwing new Validation Exception");
				throw val_exc;
			}
		}
	}
 
	private void trace(String s){
		System.out.println(s);
	}
	
	private void trace(Object o, String s){
		System.out.println(s);
	}
	
}
