/*
 * Keeps idle Parser objects for reuse. getFreeParser takes the first pooled one, or makes a new
 * one when the pool is empty, and re-initialises it either way. releaseParserToPool puts a parser
 * back. Both methods synchronize on the class, so two threads cannot take the same entry at once.
 */
package com.ibm.speech.vxml;

import java.util.Vector;

class ParserPool {
    public static final String sccsid =
        "@(#) com/ibm/speech/vxml/ParserPool.java, Browser, Park, updtIY51179 SID=1.1 modified 02/06/27 15:33:02 extracted 04/01/14 20:16:00";
  public static final String SHORT_STRING = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp." ; 

    static Vector freeParsers = new Vector();

    public synchronized static Parser getFreeParser(){
	Object parser = null;
	try 
	    {
		// On an empty pool this throws, and the catch creates a new parser instead.
		parser = freeParsers.elementAt(0);
		freeParsers.removeElement(parser);
	    } 
	catch (Exception e) 
	    {parser = new Parser();}

	
	((Parser)parser).init();

	return (Parser)parser;
    }

    public synchronized static void releaseParserToPool(Parser parser)
    {
	freeParsers.addElement(parser);
    }
}
