package com.ibm.vxi.vxmlev;

import java.util.Stack;

/**
 * native/classes layer
 * 
 * breakpoint event ( execution breakpoint locator )
 */

public class BreakpointEv extends DocumentEv {

    // Stack: entry ==> ExecutionLocator 
    private Stack stack;

    /**
     * Create breakpoint event
     * 
     * @exception NullPointerException when stack null
     */
    public BreakpointEv(EventSupport src,int uid,Stack stack,DocumentEv de)
    {
	// de must not be null; its uri, content, encoding and breakpoints are reused as is, while uid
	// comes from the argument.
	super(src,BREAKPOINT_EV,uid,de.uri,de.docRaw,de.docEncoding,
		de.breakpoints);
	this.stack=stack;
	if(stack==null)	{
	    throw new NullPointerException("stack==null");
	}
    }

    /**
     * Get property names, as supplied by the event source
     */
    public String[] getPropertyNames(String property_name) {
	return ((EventSupport)source).getPropertyNames(property_name);
    }
    
    /**
     * Evaluate expression, as done by the event source
     */
    public String eval(final String expr)
    {
	return ((EventSupport)source).eval(expr);
    }
    
    
    /** Get execution stack
     *  @return array => null ="no stack"
     */
    public ExecutionLocator[] getExecutionStack()
    {
	ExecutionLocator[] excLoc=null;
	if(stack.size()>0) {
	    // An empty stack yields null, not an empty array; element 0 is the bottom of the stack.
	    excLoc=(ExecutionLocator[])stack.toArray(new ExecutionLocator[stack.size()] );
	}
	return excLoc;
    }
}
