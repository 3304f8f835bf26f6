package com.ibm.speech.vxml;

import java.util.Vector;

import org.mozilla.javascript.NativeJavaObject;

class Value implements Bite
{
    public final static String sccsid = "@(#) com/ibm/speech/vxml/Value.java, Browser, Park, updtIY51179 SID=1.9 modified 02/07/01 17:12:30 extracted 04/01/14 20:11:47";
    public final static String SHORT_STRING = "(c) Copyright Example Corporation 1998, 2000, 2001.";

    private Scope parent;

    private String expr;	//expression to resolve
    private int lineNumber;
    private String classAttr;	//DynamicTransforms

    Value(Object P, Parser.Attrs A, int line_number) throws Event
    {
	parent = (Scope)P;
	expr = A.getRequired("expr");
	lineNumber = line_number;
	classAttr = A.getOptional("class", null); //DynamicTransforms
	
        ((AddBite)P).addBite(this);
    }
    public static Parser.Factory factory = new Parser.Factory() {
	public Object make(Object P, Parser.Attrs A) throws Event {
		return new Value(P, A, A.getLineNumber());
	}
    };

    /**
     * Returns what is spoken for expr: a clip or BiteData as is, " undefined " for null or
     * undefined values, otherwise text. preferBiteData only reaches DTMapper.
     */
    public Object getBiteData(boolean preferBiteData) throws Event {
        Object outdata = null;

        VScope V = parent.getVScope();

	Object value;		//evaluated object
	String source = expr;	//expression that was evaluated

	// Prefer the TTS form of the value when one has been defined
	if (V.has(expr+"$") && V.definedExpr(expr+"$.$value") && V.definedExpr(expr+"$.$value.$tts"))
	{
		// For expr "city" this reads "city$.$value.$tts", and only when each step of that path is
		// defined.
		source = expr + "$.$value.$tts";
		value = V.eval(source, lineNumber);
	}
	else
	{
		// evaluate the expression
		value = V.eval(expr, lineNumber);
	}

	// Numbers are evaluated a second time as String() of the evaluated expression, so it runs twice
	// and the script engine's number formatting is used.
	if ((value instanceof Double) || (value instanceof Float))
	{
	    // Let the script engine convert numbers to their string form
	    value = V.eval ("String(" + source + ")", lineNumber);
	}
	if (value == null)
	{
	    outdata =  " undefined ";
	}
	else if (value instanceof Media.Clip)
	{
	    outdata =  (Media.Clip)value;
	}
	else if (value instanceof BiteData)
	{
	    outdata =  value;
	}
	else if (V.definedValue (value) == false)
	{
	    outdata =  " undefined ";
	}
	else
	{
	    if (classAttr != null) //DynamicTransforms
	    {
		Vector v_new = new Vector();
		v_new.add(value);
		outdata =  DTMapper.map(v_new, classAttr, preferBiteData, parent.getDocument().getLocale());
	    }
	    else
	    {
		if (value instanceof NativeJavaObject)
		{
			outdata = V.getJavaNativeObjectValue(expr);
		}  else {
		    // Unless the keepspace resource is "true", the text is padded with one space on each
		    // side.
		    if ("true".equalsIgnoreCase(parent.getPlatform().getResourceString("keepspace", "false")))
			outdata = V.toString(value);
		    else
			outdata = " " + V.toString (value) + " ";
		    // Delimit values with space characters so that they aren't smushed together with the next word.
		}
	    }
	}
	return outdata;
    }
}
