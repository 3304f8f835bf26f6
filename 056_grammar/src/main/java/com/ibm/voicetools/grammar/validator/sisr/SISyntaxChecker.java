/*
 * Syntax-checks a semantic-interpretation script by running it through Rhino in a scope built once
 * per checker, and turns the Rhino error it catches into an SISyntaxError. The constructor enters
 * a Rhino context and builds the scope, and exit() leaves the context afterward; check() may be
 * called any number of times in between. Because the scope is reused, variables one script
 * declares stay visible to later scripts checked by the same instance.
 */
package com.ibm.voicetools.grammar.validator.sisr;

import com.ibm.voicetools.grammar.util.BNFCompilerPlugin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.Scriptable;

public class SISyntaxChecker
{
    private final String errType = "SISR Error: ";

    
    // The Context stores information
    // about the execution environment of a script.
    private static Context cx = new Context();
    
    /**
     * Top-level scope shared by every check() call on this instance; set once in the constructor.
     */
    Scriptable scope = null;
    
    
    public SISyntaxChecker()
    { 
        Context.enter();
        // Initialize the standard objects (Object, Function, etc.)
        // This must be done before scripts can be executed.
        scope = cx.initStandardObjects(null);
        removeJavaAccess(scope);
    }
    
    /**
     * Deletes each listed name from the scope before any script runs; Rhino's delete does nothing
     * for a name that is absent.
     */
    private static void removeJavaAccess(Scriptable s)
    {
        String[] names = { "Packages", "java", "javax", "org", "com", "edu", "net",
                           "getClass", "JavaAdapter", "JavaImporter" };
        for (int i = 0; i < names.length; i++)
            s.delete(names[i]);
    }
    
    public void exit()
    {
        Context.exit();
    }
    
    public SISyntaxError check(Reader syntax, int lineOffset)
    {
        SISyntaxError error = new SISyntaxError();

        try
        {
            BufferedReader in = new BufferedReader(syntax);
            
            // Now evaluate the string we've collected
            System.err.println("Before Evaluate");
            Object result = cx.evaluateReader(scope, in, "<cmd>", 1, null);
            System.err.println("After Evaluate");
            System.err.println("From result is: " + Context.toString(result));
        }
        catch(JavaScriptException jse)
        {
            System.out.println("************JavaScript Exception******");
            error.addMessage(errType + jse.getMessage());
        }
        catch(EcmaError ee)
        {
            trace(this, ee.getMessage());
            trace(this,"line: " + ee.getLineNumber());
            error.addMessage(errType + ee.getMessage());
            error.addLine(ee.getLineNumber() + lineOffset);
            error.addColumn(ee.getColumnNumber());
        }
        catch(EvaluatorException ee)
        {
            trace(this, ee.getMessage());
            error.addMessage(BNFCompilerPlugin.getResourceString("SISR.error.undetermined")); //$NON-NLS-1$
        }
        catch(IOException ioe)
        {
            System.err.println("IOError");
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
        catch(Throwable t)
        {
            // Any other failure is ignored; collected errors are still reported
        }
        
        // Only the three branches that call addMessage make the result non-empty; every other
        // outcome, including a clean run, returns null.
        if(!error.isEmpty())
            return error;
        
        return null;
    }
    
    private void trace(Object x, String m)
    {
        System.out.print(x.getClass().getName() + ": ");
        System.out.println(m);
    }

}
