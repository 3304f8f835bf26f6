/*
 * Fetch specialization for VoiceXML documents, sent with the VoiceXML MIME types as its accept
 * list. Its factory borrows a pooled parser and roots it at the session, or at the interpreter
 * when there is no session. It parses the stream into a Document and copies any meta expiration
 * onto the fetch. The parser goes back to the pool on every path.
 */
package com.ibm.speech.vxml;

import java.io.IOException;
import java.io.InputStream;

class DocumentFetch extends Fetch {
  public final static String sccsid =
    "@(#) com/ibm/speech/vxml/DocumentFetch.java, Browser, Park, updtIY51179 SID=1.8 modified 02/07/24 14:34:56 extracted 04/01/14 20:12:28";
  public final static String SHORT_STRING = "(c) Copyright IBM Corporation 1998, 2000, 2001.";

  static final String ACCEPT = "text/vxml, text/x-vxml, application/vxml, application/x-vxml";

  DocumentFetch(Scope parentScope, Parser.Attrs attrs) throws Event {
    super(parentScope, attrs, fetchFactory, "document", ACCEPT);
    setLetter("V");
  }

  static Fetch.Factory fetchFactory = new Fetch.Factory() {
    public Object make(Fetch fetch) throws Event, IOException {
      Parser p = ParserPool.getFreeParser();
      Interpreter i = fetch.getScope().getInterpreter();
      Object root = i.getSession();
      root = root != null? root: i;
      p.setRoot(root);
      Object obj = null;
      try {
	InputStream is = fetch.getInputStream();
	// A null stream yields a null result instead of an error.
	if (is == null) {
	  ParserPool.releaseParserToPool(p);
	  return null;
	}
	Document d = (Document)p.parse(is, fetch.getInfo());
	if (d == null)
	  throw Event.parseError("no <vxml> element");
	long x = d.getExpiration();
	// 0 means the document set no expiration, so the fetch keeps its own.
	if (x != 0)
	  fetch.setExpiration(x);
	ParserPool.releaseParserToPool(p);
	obj = d;
      }
      catch (Event e) {
	ParserPool.releaseParserToPool(p);
	throw e;
      }
      catch (IOException e) {
	ParserPool.releaseParserToPool(p);
	throw e;
      }
      return obj;
    }

    public void dispose(Fetch fetch, Object obj) {
    }
  };

}
