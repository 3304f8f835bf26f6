package com.ibm.speech.recognition;

import java.util.Vector;

import javax.speech.recognition.FinalRuleResult;
import javax.speech.recognition.GrammarException;
import javax.speech.recognition.ResultStateError;
import javax.speech.recognition.ResultToken;
import javax.speech.recognition.Rule;
import javax.speech.recognition.RuleGrammar;
import javax.speech.recognition.RuleParse;

/**
 * Final rule result.
 *
 *
 */
class IBMRuleResult extends IBMResult implements FinalRuleResult, IBMResultExt {

	public static final String sccsid = "@(#) com/ibm/speech/recognition/IBMRuleResult.java, Browser, Park, updtIY51179 SID=1.4 modified 02/06/14 17:17:19 extracted 04/01/14 20:14:50";
	public static final String SHORT_STRING = "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Ltd.";
	
	/**
	 * Returns the best choice for annotation tags array for this result.
	 * The array of tags is obtained by applying the JSAPI rules for return
	 * values of <code>parse()</code>. If there are multiple tags in a 
	 * {@link RuleParse RuleParse} object then a tag concatenation policy defined
	 * by the <code>parse()</code> method will apply.
	 *
	 * @return array of tag strings 
	 *
	 * @throws ResultStateError if this object is in 
	 *   {@link javax.speech.recognition.Result#UNFINALIZED UNFINALIZED} 
	 *   state.
	 */
	public String[] getTags() throws ResultStateError { 
		return getTags(0);
	}
	
	/**
	 * For an FSG rule the tags are the token annotations. Otherwise they come from parsing the
	 * result against its grammar, and a parse failure is printed and yields null.
	 */
	private String[] getTags(int rank) throws ResultStateError { 
        
		RuleParse ruleParse;
        RuleGrammar rg = getRuleGrammar(rank);
        if (null != rg) {
	        // A null grammar for this guess skips the FSG check and goes straight to parsing.
	        Rule r = rg.getRule(getRuleName(rank));
	        if((r!=null) && (r instanceof IBMRuleGrammar.RuleFSG)) return getAnnotations(rank);
        }

		// JSAPI rules for string of tags from a parse()            
		// "The order of tags indicates a bottom to top, in-to-out traversal of rule transitions."
		
		ruleParse = null;
		try {
			// The result's grammar must be a RuleGrammar, or the cast throws ClassCastException.
			ruleParse = ((RuleGrammar)getGrammar()).parse(this,rank,null);
		} catch (GrammarException ge) {
			ge.printStackTrace();
		}
		return ruleParse == null? null : ruleParse.getTags();
	}
	
    /**
     * Returns null rather than an empty array when the guess does not exist or no token has an
     * annotation.
     */
    private String[] getAnnotations(int rank) throws ResultStateError{
        String[] annos = null;
        ResultToken[] tkns = getAlternativeTokens(rank);
        
        if(null != tkns){
            Vector annVector = new Vector();
            
            for(int i=0; i<tkns.length; i++){
                String tmp = ((IBMResultToken)tkns[i]).getAnnotation();
                // Tokens without an annotation are skipped, so an array position need not match a
                // token position.
                if(tmp != null) annVector.addElement(tmp);
            }
            
            if(!annVector.isEmpty()){
                annos = new String[annVector.size()];
                annVector.copyInto(annos);
            }
        }
        
        return annos;
    }

	/**
	 * Not supported: always throws a RuntimeException once the result
	 * is finalized.
	 *
	 * @throws ResultStateError if this object is in 
	 *   {@link javax.speech.recognition.Result#UNFINALIZED UNFINALIZED} 
	 *   state.
	 */
	int state;
	public int getNumberGuesses() throws ResultStateError { 
		if ((state=this.getResultState())==UNFINALIZED) throw new ResultStateError();
		try {
			throw new RuntimeException("IBMRuleResult.getNumberGuesses() called in error.");
		} catch (RuntimeException e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Returns the array of ResultTokens comprising the reco result for
	 * particular guess number. The array is index by simple indices... see 
	 * {@link javax.speech.recognition.Result#getBestTokens() Result.getBestTokens()}
	 *
	 * @param guess the guess number, starting at guess 0 for the first 
	 *  guess
	 *
	 * @return an array of ResultToken objects for the particular 
	 *   guess number. The first array element is the first ResultToken 
	 *   object.
	 *   <code>null</code> is returned if guess is greater than the number
	 *   of guesses contained in this Result.
	 *   <code>null</code> is returned if guess is less than <b>zero</b>.
	 * 
	 *
	 * @throws ResultStateError if this object is in 
	 *   {@link javax.speech.recognition.Result#UNFINALIZED UNFINALIZED} 
	 *   state.
	 */
	public ResultToken[] getAlternativeTokens(int guess) throws ResultStateError { 
		if ((state=this.getResultState())==UNFINALIZED) throw new ResultStateError();
		// Guesses run from 0 to numberGuesses-1. alternatesInfo must be assigned before any
		// finalized-state call, or these lookups throw NullPointerException.
		if ((guess>=0) && guess<alternatesInfo.numberGuesses) {
		    return alternatesInfo.alternativeTokens[guess];
		}else return null;
	}


	/**
	 * Get the confidence value for an alternative by index.
	 */
	public float getAlternativeConfidenceLevel(int guess) throws ResultStateError{
		// The mean of the token confidences; for example, 0.8 and 0.6 give 0.7. A guess that is
		// out of range or has no tokens also throws ResultStateError.
		float sum=0.0f;
		ResultToken[] alternateTokens = getAlternativeTokens(guess);
		if(null != alternateTokens && alternateTokens.length != 0){
			for(int i=0; i<alternateTokens.length; i++){
				sum=sum+ ((IBMResultToken)alternateTokens[i]).getConfidenceLevel();
			}
			return  sum/alternateTokens.length;
		}else{
			throw new ResultStateError();
		}
	}
	
	/**
	 * Returns the rule name in effect for the specified guess number
	 * for this object.
	 *
	 * @param guess the guess number, starting at guess 0 for the first 
	 *  guess
	 *
	 * @return the rule name in effect 	
	 *   <code>null</code> is returned if guess is greater than the number
	 *   of guesses contained in this Result.
	 *   <code>null</code> is returned if guess is less than <b>zero</b>.
	 *
	 * @exception ResultStateError if this object is in 
	 *   {@link javax.speech.recognition.Result#UNFINALIZED UNFINALIZED} 
	 *   state.
	 */
	public String getRuleName(int guess) throws ResultStateError {
		if ((state=this.getResultState())==UNFINALIZED) throw new ResultStateError();
		if((guess>=0) && guess<alternatesInfo.numberGuesses) {
		    return alternatesInfo.ruleNames[guess];
		}else return null;
	}


	/**
	 * Returns the grammar in effect for the specified guess number for
	 * this object.
	 *
	 * @param guess the guess number, starting at guess 0 for the first
	 * guess
	 *
	 * @return the grammar in effect         
	 *   <code>null</code> is returned if guess is greater than the number
	 *   of guesses contained in this Result.
	 *   <code>null</code> is returned if guess is less than <b>zero</b>.
	 *
	 * @exception ResultStateError if this object is in 
	 *   {@link javax.speech.recognition.Result#UNFINALIZED UNFINALIZED} 
	 *   state.
	 */
	public RuleGrammar getRuleGrammar(int guess) throws ResultStateError {
		if ((state=this.getResultState())==UNFINALIZED) throw new ResultStateError();
		if((guess>=0) && guess<alternatesInfo.numberGuesses) {
		    return alternatesInfo.ruleGrammars[guess];
		}else return null;
	}

	/**
	 * Holds parallel per-guess arrays of tokens, rule names and grammars, all indexed by guess
	 * number.
	 */
	ResultInfo alternatesInfo = null;
	String ruleName;
}
