/*
 * Parses a throw element by reading its required event name and source line, then registers itself
 * with the enclosing container. Executing it always raises that named event, so control passes to
 * whichever catch handler takes it.
 */
package com.ibm.speech.vxml;

class Throw implements Exec
{
	public static final String sccsid = "@(#) com/ibm/speech/vxml/Throw.java, Browser, Park, updtIY51179 SID=1.3 modified 02/06/21 15:00:03 extracted 04/01/14 20:11:46";
	public static final String SHORT_STRING = "(c) Copyright Northwind Ltd. 1998, 2000, 2001.";
	private String event;
	private int lineNumber;

	Throw(AddExec exec, Parser.Attrs attrs) throws Event
	{
		this.event =  attrs.getRequired("event");
		this.lineNumber =  attrs.getLineNumber();
		exec.addExec(this);
	}
	// Begin Parser.Factory
	static Parser.Factory factory = new Parser.Factory()
	{
		public Object make(Object o, Parser.Attrs attrs) throws Event
		{
			return new Throw((AddExec)o, attrs);
		}
	};
	// End Parser.Factory

	public int getLineNumber()
	{
		return this.lineNumber;
	}

	public boolean exec() throws Event
	{
		if (Log.dbg) Log.dbg("throwing " + this.event );
		// This method never returns normally, so its boolean result is never produced.
		throw new Event(this.event, "-");
	}
}
