/*
 * Gathers semantic-interpretation scripts from an SIExtractor and syntax-checks them all in one
 * pass. validate() calls extract() repeatedly, copying each batch into allScripts until an empty
 * batch comes back. reportErrors() then checks every script, drops "is not defined" errors that
 * name a known rule, and throws an SIValidationException holding whatever remains. The Rhino
 * context entered when syntaxChecker is created is left in validate()'s finally block, whether it
 * returns or throws.
 */
package com.ibm.voicetools.grammar.validator.sisr;

import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Vector;

public class SIValidator
{
    private SIExtractor extractor;
    
    private Vector scriptTable;
    
    private Vector allScripts = new Vector();
    
    private boolean done = false;
    
    private Vector allErrors = new Vector();
    /**
     * Result of the most recent check() call; null when that script had no error.
     */
    SISyntaxError anError;
    
    /**
     * Creating the checker enters a Rhino context as soon as the validator is constructed.
     */
    SISyntaxChecker syntaxChecker = new SISyntaxChecker();
    
    public SIValidator(SIExtractor x)
    {
        this.extractor = x;
    }
    
    public void validate() throws SIValidationException, IOException
    {

        trace("New Validator");
        try {
        while(!done)
        {
            scriptTable = extractor.extract();
            
            if(scriptTable.isEmpty())
            {
                done = true;
                break;
            }
        
            // Copy the batch before clearing it, since clearScriptTable empties the very Vector
            // the extractor returned.
            collectScripts();
            clearScriptTable();
        }
    
        reportErrors();
        } finally {
            syntaxChecker.exit();
        }
    }
    
    private void collectScripts()
    {
        allScripts.addAll(scriptTable);
    }
    
    private Vector checkScripts()
    {
        Vector errors = new Vector();
        Iterator index  = allScripts.iterator();

        boolean addDefaults = false;
        Vector ruleNames = extractor.getRuleNames();
        String ruleDecs = null;
        // Declarations are built once and prepended to every script, so references to rule
        // variables are declared before the script's own code runs.
        if(!ruleNames.isEmpty())
        {
            addDefaults = true;
            ruleDecs = makeRuleDeclarations(ruleNames);
            System.out.println(ruleDecs);
        }
        
        while(index.hasNext())
        {
            SIScript current = (SIScript)index.next();
                    
            // addDefaultDeclarations changes the SIScript itself, so its text keeps the prefix
            // after this method returns.
            if(addDefaults)
                current.addDefaultDeclarations(ruleDecs);
            
            anError = syntaxChecker.check(new StringReader(current.getTagText()),current.getTagOffset());
            
            if(anError != null)
                errors.add(anError);
        }
        
        return errors;
    }
    
    /**
     * For a rule named city this yields: var $city = new Object(); var $city$ = new Object();
     * $city.$value = new Object(); $city.$value = ""; and a name already starting with a dollar
     * gets no second one.
     */
    private String makeRuleDeclarations(Vector ruleNames)
    {
        Iterator index = ruleNames.iterator();
        StringBuffer defaults = new StringBuffer();
        String ruleName = null;
        
        while(index.hasNext())
        {
            defaults.append("var ");
            
            ruleName = (String)index.next();
            
            if(!ruleName.startsWith("$"))
                ruleName = "$"+ruleName;
            
            defaults.append(ruleName);
            defaults.append(" = new Object(); ");
            defaults.append("var ");
            defaults.append(ruleName + "$");
            defaults.append(" = new Object(); ");
            defaults.append(ruleName);
            defaults.append(".$value");
            defaults.append(" = new Object(); ");
            defaults.append(ruleName);
            defaults.append(".$value");
            defaults.append(" = \"\"; ");
            
        }
        return defaults.toString();
    }
    
    protected void collectErrors(Vector errors)
    {
        allErrors.addAll(errors);
    }
    
    protected void clearScriptTable()
    {
        scriptTable.clear();
    }
   
    /**
     * Strips surrounding whitespace and at most one dollar at each end, so " $city$ " becomes
     * city.
     */
    protected String trimRuleName(String ruleName)
    {
        ruleName = ruleName.trim();
        if(ruleName.startsWith("$"))
            ruleName = ruleName.substring(1);
        
        if(ruleName.endsWith("$"))
            ruleName = ruleName.substring(0,ruleName.length()-1);
        
        return ruleName;
    }

    /**
     * Takes the text from the first dollar up to the last double quote and trims it, so a message
     * ending in "$city$" is not defined gives city. A message with no dollar, or with one only at
     * index 0, is returned unchanged.
     */
    protected String parseRuleName(String errorMsg)
    {
        String ruleName = null;
        int openDollar = errorMsg.indexOf("$");
        
        if(openDollar > 0) // There is a RuleName
        {
            int closeQuote = errorMsg.lastIndexOf("\"");
            ruleName = errorMsg.substring(openDollar,closeQuote);
            ruleName = trimRuleName(ruleName);
        } else return errorMsg;

        return ruleName;
    }
    
    private void reportErrors() throws SIValidationException
    {
        // allErrors is replaced with this run's results rather than appended to.
        allErrors = checkScripts();
        
        if(!allErrors.isEmpty())
        {
              // create the Validation Exception to process all the errors
              trace(this,"In done()");
            
              
            
              Vector ruleNames = extractor.getRuleNames();
              trace(this,"In done2()");
              Iterator index = allErrors.iterator();
              SISyntaxError element = null;
              trace(this,"In done3()");
              while(index.hasNext())
              {
                  element = (SISyntaxError)index.next();
                  // Removal goes through the iterator so the Vector can shrink inside the loop;
                  // the parsed name is compared as is, so only rule names stored without
                  // surrounding dollars match.
                  if(element.getMessage().indexOf("is not defined") > 0)
                  {
                      trace("before parse");
                      String ruleName = parseRuleName(element.getMessage());
                      trace("after parse");
                      
                      if(ruleNames.contains(ruleName))
                          index.remove();
                      
                  }
              }
              trace(this,"In done4()");
              Iterator i = allErrors.iterator();

              {
                  SIValidationException vxmlE = null;
                  
                  while(i.hasNext())
                  {
                      element = (SISyntaxError)i.next();
                      System.out.println(element.getMessage());
                      
                  }
                  trace(this,"In done5()");
                  // Filtering may have removed every error, in which case nothing is thrown.
                  if(allErrors.iterator().hasNext())
                  {
                      // The exception keeps a reference to allErrors itself rather than a copy.
                      vxmlE = new SIValidationException(allErrors);
                      trace(this,"Throwing new Validation Exception");
                      throw vxmlE;
                  }
              }
        }
    }
    
    private void trace(String x)
    {
        System.out.println(x);
    }
    private void trace(Object o, String x)
    {
        System.out.println(x);
    }
}
