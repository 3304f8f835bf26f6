package com.ibm.vxi.intp;

import com.ibm.vxi.utils.DTDInputStream;
import com.ibm.vxi.utils.DebugInputStream;
import com.ibm.vxi.utils.LogConstants;
import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;
import com.ibm.vxi.utils.XMLPrintFilter;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * This class encapsulates the creation of a SAX XML parser. It forwards the
 * parsed VXML document as a VXMLDocument object.  
 * <p>
 * Details of the <em>element names</em> used in the VoiceXML script are kept
 * within the <code>NodeMap</code> class (which connects element names to
 * <code>Node</code> classes).
 * <p>
 * <code>VXMLParser</code> also provides a <em>debugging</em> option that gives
 * direct access to the document elements as they are parsed.  To support this
 * capability, an instance of <code>DebugInputStream</code> is inserted into
 * the document processing environment.
 * 
 * @see NodeMap
 * @see VXMLDocument
 */
class VXMLParser implements LogConstants
   {   
    /**
     * Passed by class name to XMLReaderFactory, so this parser class must be on the classpath; if
     * it cannot be created, the constructor wraps the SAXException in a VXMLParserException.
     */
    public static final String VENDOR = "org.apache.xerces.parsers.SAXParser";
    /**
     * resolveEntity() serves the packaged DTD to a system id ending in this name or to this public id.
     */
    public static final String VXML_DTD_NAME = "vxml20-1115.dtd";
    public static final String VXML_DTD_PUBLIC_ID = "-//W3C//DTD VOICEXML 2.0//EN";

    /**
     * Creates an instance of a <em>SAX</em> parser that is used to populate
     * a DOM-like tree of interpreter nodes.  Note that the term <em>DOM</em> as used
     * in this class <em>is not</em> the same as the actual <em>Document Object Model</em>.
     *
     * @throws VXMLParserException if the creation process encounters errors
     */
    
    public VXMLParser()
       throws VXMLParserException
    {
        // One XMLHandlers object serves as content, error and entity handler, so all three share
        // its state.
        try {
            xmlReader = XMLReaderFactory.createXMLReader(VENDOR);
            xmlHandlers = new XMLHandlers();
            xmlReader.setContentHandler(xmlHandlers);
            xmlReader.setErrorHandler(xmlHandlers);
            xmlReader.setEntityResolver(xmlHandlers);
            // The static validate flag is read here once per parser, but parse() reads it again on
            // every call to decide on the DTDInputStream, so setValidate() between the two affects
            // only the latter.
            xmlReader.setFeature("http://xml.org/sax/features/validation", validate);
            xmlReader.setFeature("http://apache.org/xml/features/validation/schema", false);
            // external general entities are not expanded
            xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            // Java encoding names (e.g. Cp1252, which the toolkit writes) are accepted besides IANA ones
            xmlReader.setFeature("http://apache.org/xml/features/allow-java-encodings", true);
            // Element local names are turned into Node instances through this map in
            // startElement().
            elementMap = NodeMap.getMap();
            vxmlDoc = null;
            encoding = null;

            logger = SystemLogger.getLogger();
            if(SystemLogger.isEnabled(16)) logger.log(16, 50214, toString());
        }
        catch (SAXException e) {
			throw new VXMLParserException("failed to create XML parser:", e);
		}
    }

	public String toString()
	{
		return "[VXMLParser (xml parser = "+VENDOR+")(validate = "+validate+")]";
	}
    
    //==========================================================================
    //
    // Parse operations:
    //
    //==========================================================================
    
    
    /**
     * Loads a VoiceXML document from a stream of bytes, returns an instance of
     * _VXMLDocument_. 
     * <br>
     * This method merely calls {@link #parse(java.io.InputStream, VXIEventDispatcher)}
     * where the second argument is <code>null</code>.
     *
     * @param   is stream containing raw document data as-is from 
     *          the source.
     * @return  the parsed document.
     * @throws  VXMLParserException if the document cannot be parsed
     * @see     #parse(java.io.InputStream, VXIEventDispatcher)
     */
    public final VXMLDocument parse(final InputStream is)
        throws VXMLParserException
    {
        // With no dispatcher, debugging stays off for this parse.
        return parse(is, null);
    } // parse()
    
    
    //-------------------------------------------------------------------------
    /**
     * <p>This is the central method of all other <em>parse</em> methods.
     * <p>
     * When the dispatcher reports that debugging is on, this method sets
     * an instance variable, <i>debugOn</i>, to <i>true</i> and forwards
     * information about each new element to a <code>VXMLDocumentDebug</code>.
     * <p>
     * This method:
     * <ol>
     *  <li>Determines the raw byte encoding field, defaulting to UTF-8 if the 
     *      field is not present; and</li>
     *  <li>If debug is on, sets up a <code>DebugInputStream</code> instance to be
     *      inserted into the stream stack.</li>
     * </ol>
     * <p>Any I/O or parsing errors are converted to <code>VXMLParserException</code>.
     * <p>
     * After parsing is complete, if <i>debugging</i> is on, the
     * <code>VXMLDocumentDebug</code> is given the document source and saved
     * with the dispatcher.
     */ 
	public final VXMLDocument parse(final InputStream inputStream, 
                                    final VXIEventDispatcher eventer) 
        throws VXMLParserException
    {
		
		// getEncoding() reads ahead and then calls reset(), which needs mark support; a
		// BufferedInputStream provides it when the caller's stream does not.
		InputStream open_inputStream = inputStream;		
		// check if stream supports a mark and if it doesn't then
		// make it do so..
		
		if(!inputStream.markSupported())
			open_inputStream = new BufferedInputStream(inputStream);
		
        //--- Setup the raw input stream as necessary, to determine encoding. 
        //    otherwise, these default to UTF-8.  Also, during debug, a 
        //    DebugInputStream taps into the feed:
		encoding = VXMLParser.getEncoding(open_inputStream);
        
		// should we log the vxml doc we are about to parse ?
		if(SystemLogger.isEnabled(128)) 
			open_inputStream = logVxmlDoc(new XMLPrintFilter(open_inputStream));
            
		// should we verify the vxml doc that we are about to parse ?
		// remember DTD packaged with us ...
		if(validate)
			open_inputStream = new DTDInputStream(open_inputStream);
		
        // debugOn and docDebug live on the parser instance and are read by the handlers, so one
        // parser serves one parse at a time.
        if(eventer == null) {
            debugOn = false;
        } else {
            debugOn = eventer.isDebugOn();
            
            if(debugOn) {
                // This wrapper must stay outermost, because after parsing the stream is cast back
                // to DebugInputStream to fetch the recorded source.
                open_inputStream = new DebugInputStream(open_inputStream);
                // A fresh debug record per parse; it must exist before parsing starts, since
                // startElement() reports each element to it.
                this.docDebug = new VXMLDocumentDebug();
            } // if
        } // if

        InputSource inSrc = null;

        // GBK documents are decoded through an explicit reader
        if(!encoding.equals("GBK")){
          // Other encodings are left to the XML parser, which reads the bytes and honours the
          // declaration itself. The comparison is case-sensitive, so only the exact name "GBK"
          // takes the reader path.
          inSrc = new InputSource(open_inputStream);
        }  
        else {
          try {
            InputStreamReader inSrcR = new InputStreamReader(open_inputStream,encoding);
            inSrc = new InputSource(inSrcR);
          }
          catch (UnsupportedEncodingException e1) {
			// The name came from the document's declaration; an unsupported one ends the parse
			// here.
			logger.log(1, 50209, encoding);
           throw new VXMLParserException(e1);
        }  
        }
        vxmlDoc = parse(inSrc);
        
        // If parsing throws, this step is skipped and the debug record is not saved; the next call
        // sets debugOn afresh before using it.
        if(debugOn) {
            // set the document debug info 
            docDebug.parsed(((DebugInputStream)open_inputStream).getDocumentSource(), encoding); 
            // Saved only after parsed(), so the dispatcher receives breakpoints and source
            // together.
            eventer.saveDocumentDebug(vxmlDoc,docDebug);
        } // if
        debugOn = false;

        return vxmlDoc;
    } // parse()

	
    private final VXMLDocument parse(final InputSource inputSrc)
       throws VXMLParserException
    {
		if(SystemLogger.isEnabled(96)) logger.log(32,  50556);
		
        // xmlReader.parse() drives XMLHandlers, which replaces vxmlDoc in startDocument().
        try {
            if(SystemLogger.isEnabled(8)) logger.log(8,  50007);			
			
			//  send it off to the content handler:
            xmlReader.parse(inputSrc);
            
            if(SystemLogger.isEnabled(8)) logger.log(8,  50008);
            
            // dump node tree if needed
            if(SystemLogger.isEnabled(128))
                logger.log(128, 50000, "\n" + vxmlDoc.toString());
                
        }
		catch(IOException e) {
			logger.log(1, 50001, "VXML stream error:"+e.getMessage());
			throw new VXMLParserException("VXML stream error:"+e.getMessage(),e);
		} catch(SAXException e) {
            // report from where we last were in the Element Tree and then throw an
            // exception
			logger.log(1, 50000, "\n" + vxmlDoc.toString());
		    // The tree logged above shows how far building got before the error.
		    throw new VXMLParserException("VXML Document error:"+e.getMessage(),e);
		}
        
		if(SystemLogger.isEnabled(96)) logger.log(64,  50556);
           
        return vxmlDoc;
    } // parse()

    
    //=========================================================================
    // Support methods: 
    //=========================================================================

	//-------------------------------------------------------------------------
	// Reads the whole stream into memory and returns it as a new stream.
	//
	private final InputStream logVxmlDoc(final InputStream is)
	{
	    // Reads the whole document into memory so the filtered stream is consumed once and parsing
	    // continues from a byte array; on a read error the bytes gathered so far are returned.
	    ByteArrayOutputStream baos = new ByteArrayOutputStream(255);
	    byte b[] = null;
		
	    logger.log(96, 50009);

	    b = new byte[255];
		
	    int numRead = -1;
	    try {
			while((numRead = is.read(b)) != -1) {
		    	baos.write(b,0,numRead);
			}
	    }
	    catch(IOException e) {
	    	logger.log(1, 50107, e);
	    }
	    final InputStream bais = new ByteArrayInputStream(baos.toByteArray());
		
	    return bais;
	} // logVxmlDoc()

    //-------------------------------------------------------------------------
    // finalize() is called by the Garbage Collector on an object when garbage 
    // collection determines that there are no more references to the object.
    // Releases the handler references held by the XML reader.
    //-------------------------------------------------------------------------
    protected void finalize()      
    {
        // Drops the reader's references to the handlers and the parsed document.
        xmlReader.setErrorHandler(null);
        xmlReader.setContentHandler(null);
        xmlReader.setEntityResolver(null);
        xmlHandlers = null;
        xmlReader = null;
        logger = null;
        vxmlDoc = null;
    }
    
    
    //==========================================================================
    //
    // 'Handler' interface adapters for SAX:
    //
    //==========================================================================


	//-------------------------------------------------------------------------
	/**
	 * <p>SAX content, error and entity handlers that build the
	 * <code>VXMLDocument</code> node tree.
	 */
	private final class XMLHandlers implements ContentHandler, ErrorHandler, EntityResolver, LogConstants
	{
		private Node currElm = null;
        private int uid;
        private int inlineID; // numbering of inline grammars
        private Locator location;
		/**
		 * Captured once per handler, that is once per parser, so a later change to the log level
		 * is not seen here.
		 */
		private boolean isTraceOn = SystemLogger.isEnabled(96);
					
		XMLHandlers()
		{
		}
	
		//-------------------------------------------------------------------------
		// DocumentHandler interface:
		
		/** Receive an object for locating the origin of SAX document events. */
		public void setDocumentLocator(Locator locator)
		{
            // Used for positions in parse errors and for breakpoint line and column.
            this.location = locator;
		}
	
	
		/** Beginning of the VXML document. */
		public void startDocument()
			   throws SAXException
		{
		   if(isTraceOn) logger.log(32, 50557);
		              
			try { 
                // Counters restart for each document. uid starts at -1 so the first ++uid yields
                // 0; with three elements the uids are 0, 1 and 2.
                inlineID = 0;
                uid = -1;
                
                vxmlDoc = null;
				vxmlDoc = new VXMLDocument();
                // The document node takes its hash code as uid, outside the 0-based counter
                // sequence.
                vxmlDoc.uid = vxmlDoc.hashCode(); 
                // The encoding detected by parse() before the SAX parse began.
                vxmlDoc.setEncoding(encoding);
				currElm = vxmlDoc;
			} // try
		
			catch(Exception e){
		    	logger.log(1, 50557, e);
				throw new SAXException(e);
		   	} catch (Throwable e){
		            logger.log(1, 50557, e);
		            // SAXException wraps only Exception, so other Throwables such as Errors are
		            // wrapped in an Exception first.
		            throw new SAXException(new Exception(e));
			}
		   
            if(isTraceOn) logger.log(64, 50557);
		} // startDocument()  
			

		/**   
		 *	End of the VXML document; records the element count.
		 */
		
		public void endDocument()
			   throws SAXException
		{
		    if(isTraceOn) logger.log(32, 50558);
		   
			    currElm = null;
			    // ec is the number of counter-numbered nodes, elements and processing instructions
			    // alike; with uids 0 to 4 it is 5.
			    vxmlDoc.ec = uid + 1;
		            
				if(isTraceOn) logger.log(64, 50558);
		} // endDocument()	

	
		//-------------------------------------------------------------------------
		// XML or PI markup processing instructions
		
		// the XML markup <? and ?> instructions are not defined in the DTD
		// but still need to appear in the VXML document
		
		/** Receive notice of a processing instruction. */
		public void processingInstruction(String target, String data) throws SAXException
		{
            // create the DATA ELEMENT and LINK onto the element tree
            Node elm = new Tpi(target, data);
            try {
                // Processing instructions share the element counter, so they also count toward ec.
                elm.uid = ++uid;
                currElm.addChild(elm);
            }
            catch(Exception e) {
                logger.log(1, 50211, e);
                throw new SAXException(e);				               
            }
            catch(Throwable e) {
                logger.log(1, 50211, e);
                throw new SAXException(new Exception(e));				               
            }
		} // processingInstruction()
		
		
		//--- XML Name Space Support --- Validate VXML Namespace

		public void startPrefixMapping(String prefix, String uri) throws SAXException
		{
		   // Only the default namespace is checked; any prefixed mapping is accepted whatever its
		   // URI.
		   if(prefix != null && prefix.length() != 0)
		       return;
                   
		   // Exact string match; any other spelling of the URI, even with a trailing slash, is
		   // rejected.
		   if(uri.equals("http://www.w3.org/2001/vxml"))
		       return;
		    
		   throw new SAXParseException("xmlns must designate 'http://www.w3.org/2001/vxml'", 
		                               this.location);
		} // startPrefixMapping()

		public void endPrefixMapping(String prefix) throws SAXException
		{
		} // endPrefixMapping()

		
		//--- XML ELEMENT markup processing
		
		public void startElement(String uri, 
		                         String localName, 
		                         String qName, 
		                         Attributes attr) throws SAXException
		{
	        Node newElm;
	    	    
	        try{
                // Only the local name selects the node class; the namespace URI and prefix are not
                // consulted.
                newElm = elementMap.makeNode(localName);
                newElm.uid = ++uid;
            
                // add element as child of parent
                currElm.addChild(newElm);
            
                // give the attributes to the element
                newElm.setAttributes(attr);
            
                // descend into the new element
                currElm = newElm;
            
                // Reported only after the element is linked into the tree and has its attributes,
                // because isBreakpoint() inspects its parent and grandparent.
                if(debugOn) {
                    docDebug.newElement(localName, qName, this.location.getLineNumber(), this.location.getColumnNumber(), currElm);
                } // if
			} 
	    	    catch(IllegalArgumentException e) {
	    			// fatalError() always throws; an exception thrown from this catch block is not
	    			// caught by the catch clauses below it.
	    			fatalError(new SAXParseException("attribute error in <"+localName+">:"+e.getMessage(), this.location, e));
			}
			catch(Exception e) {
				logger.log(1, 50212, e);
				throw new SAXException(e);				               
					}
				    catch(Throwable e){
				    	logger.log(1, 50212, e);
				    	throw new SAXException(new Exception(e));				               
        		}
		} // startElement

	    
        //-----------------------------------------------------------------------------
        /**
         * Receive notice of the end of an element.
         * <br>
         * Validates the element, numbers inline grammars, and
         * finishes pointing to the parent of the Element that has ended.
         */
	    public void endElement(String uri, 
		                              String localName, 
		                              String qName) throws SAXException
    	{
	        try {
                	// validate() runs at the end tag, when all children are present; an
                	// IllegalStateException from it becomes a fatal parse error at the current
                	// position.
                	currElm.validate();												

		    // Only grammars with children are numbered, in end-tag order starting at 1. Type 17
		    // nodes are cast to Egrammar here.
		    if(currElm.type == 17 && currElm.c != null) 
                ((Egrammar)currElm).inlineID = ++inlineID;

	            // Climb back to the parent; after the root's end tag this is the document node.
	            currElm = currElm.p;
		    }
		    catch(IllegalStateException e) {
				fatalError(new SAXParseException(e.getMessage(), this.location, e));
    		}
		    catch(Exception e) {
				logger.log(1, 50213, e);
				throw new SAXException(e);				               
	    	}
		    catch(Throwable e){
			    logger.log(1, 50213, e);
				throw new SAXException(new Exception(e));				
	        }
	    }
	    
	    //-----------------------------------------------------------------------------
	    /*
	     * Adds character data to the current element.  If the last child of the
	     * current element is already a <code>TcharData</code> node, the data is
	     * appended to it; otherwise a new <code>TcharData</code> node is created,
	     * but only when the data contains non-whitespace content.
	     *
	     * @param   data array to copy characters from.
	     * @param   begIdx start-index in <code>data</code>
	     * @param   length number of characters to take from <code>data</code>
	     */        
		
		private final void createTcharData(final char[] data, 
			                               final int begIdx, 
			                               final int length)
		{ 
	    	// Text is merged into a trailing character data node (type 99, cast to TcharData
	    	// below), so one run of text yields one node even when SAX delivers it in pieces.
	    	// Whitespace-only text is appended to such a node but never starts a new one.
	    	if(currElm.c == null || currElm.c[currElm.c.length - 1].type != 99) { 
	            boolean isContent = false;
	            for(int i=begIdx; i<begIdx+length; i++)
	        	    if(data[i] > ' ') {   // if it is content
	                	    isContent = true;
	            	    break;
	            	}

	            if(isContent) { 
                    final Node cdata = new TcharData(new String(data, begIdx, length));
                    // Hash code uid, not the element counter, so character data does not count
                    // toward ec.
                    cdata.uid = cdata.hashCode();
                    currElm.addChild(cdata);
	            }
	        } else {
	    	     ((TcharData)currElm.c[currElm.c.length - 1]).append(data, begIdx, length);
	        }
	    } // createTcharData()
	    
	    
	    //-----------------------------------------------------------------------------
	    /*
	     * Routine to scan the characters of an element and insert
	     * character-entities where required.
	     *
	     * This method creates multiple <code>TcharData</code> nodes where required
	     * to represent general-entities.  Elements of type 36, 56 and 17 take
	     * their character data unchanged.
	     *
	     * @param data array of character data to parse for general-entities (c.f. XML <em>general entity parsing</em>).
	     * @param begIdx starting offset within <code>data</code> where parsing should begin
	     * @param length number of characters to parse
	     */
	    private final void processGeneralEntities(final char[] data, 
	    											   int begIdx, 
	    						                       final int length)
		{
    	    // These three types keep their text as delivered, without re-escaping.
    	    if(currElm.type == 36 || 
    	    	currElm.type == 56 || 
    	    	currElm.type == 17) {
		    
    	    	createTcharData(data, begIdx, length);
	    	    return;
	        }
			
	        // SAX delivers '<', '>' and '&' already decoded; they are written back as entity text.
	        // For "a<b" the element ends up with "a&lt;b" in one character data node. Quotes are
	        // left as they are.
	        final int endIdx = begIdx + length;
	        int lastPos = begIdx; // position in data[] of the next starting character-data block
	        char[] entityVal = null;
	    
	        while(begIdx < endIdx) {	    	
				switch(data[begIdx]) {
		    	case '<':
			    	entityVal = GE_LT;
			    	break;
                        
		    	case '>':
			    	entityVal = GE_GT;
			    	break;

		    	case '&':
			    	entityVal = GE_AMP;
			    	break;

		    	default:
			    	entityVal = null;
			    	break;
				} // switch()

		    	if(entityVal != null) {
			    
					// there are some regular char data following to be processed first
			    	if(lastPos < begIdx) {		    
			    		// Flush the plain run before the entity so text order is kept.
			    		createTcharData(data, lastPos, begIdx - lastPos);
					}

			    	// add the entity value from the entity stream
			    	createTcharData(entityVal, 0, entityVal.length);
							
					// skip to character following the entity
			    	lastPos = ++begIdx;
				}
		    	else {
			    	begIdx++;
				}
	        }
	            
			// Flush whatever plain text follows the last entity.
			if(lastPos < begIdx){
				createTcharData(data, lastPos, begIdx - lastPos);
			}
		} // processGeneralEntities()
	    
	    
	    //-----------------------------------------------------------------------------
	    /*
	     * Receive character data inside an element.  Leading and trailing
	     * whitespace is trimmed down to at most one character on each side;
	     * a newline in the trimmed leading or trailing whitespace is recorded
	     * as a separate newline.
	     */	
	    public void characters(final char[] data, 
			                         final int begCharIdx, 
			                         final int cnt) throws SAXException
	    {
	        // Example: "\n  hi \n" has one leading and one trailing newline and core "hi"; the
	        // result is "\n", then " hi " with one kept space on each side, then "\n". Several
	        // newlines in a margin still give one, and a whitespace-only chunk adds at most the
	        // leading newline.
	        int beg = 0; 
	        int end = cnt; 
			int lead = 0;
			int trail = 0;

	        // scan to first non-space, newline terminates a "line"
	    	while(beg < end && data[begCharIdx + beg] <= ' ') {
				if(data[begCharIdx + beg] == '\n'){
		    		lead++;
		    	}
			    beg++;
			}
	        
	        // reverse scan to last non-space
	        while(beg < end && data[begCharIdx + end-1] <= ' ') {
				if(data[begCharIdx + end - 1] == '\n'){
					trail++;
				}
	    	    end--;
			}
            	
			if(lead > 0){
				createTcharData(NEWLINE, 0, 1);
			}
	    	if(beg < end) {
				// Keep one boundary whitespace character on each side, if there was any.
				int tmpBeg = beg > 0 ? beg - 1 : beg;
				int tmpEnd = end < cnt ? end + 1 : end;
				processGeneralEntities(data, begCharIdx + tmpBeg, tmpEnd - tmpBeg);

				if(trail > 0){
					createTcharData(NEWLINE, 0, 1);
				}
	        }
	    } // characters()

	    
	    //-----------------------------------------------------------------------------
	    /*
	     * Receive ignorable whitespace data; it is ignored.
	     *
	     * @throws SAXException if a parsing error is to be reported.
	     */
	    public void ignorableWhitespace(char ch[], int start, int length) throws SAXException
	    {
	    }
	    
	    
	    //-----------------------------------------------------------------------------
	    /*
	     * Receive notice of a skipped entity; it is ignored.
	     *
	     *@throws SAXException if a parsing error is to be reported.
	     */	
	    public void skippedEntity(String name) throws SAXException
	    {
	    }
	    
	    
	    //-------------------------------------------------------------------------
	    // ErrorHandler interface:
        /**
         * Receive notification of a recoverable error:
         * XML parsing encountered a recoverable error situation, and has thrown
         * a parsing exception.
         * <br>
         * Postconditions:
         * <ul>
         *   <li>logger will have the exception's detail message as an error log entry.</li>
         *   <li>a SAXException with the detail message is thrown</li>
         * </ul>
		 */
	    public void error(SAXParseException e) throws SAXException
	    {
          // Recoverable errors, validation errors among them, are made fatal by throwing.
          String detailMsg = getDetailMsg(e);
          logger.log(1, 50001, detailMsg);
		  throw new SAXException(detailMsg);
	    }

		/**
		 * Receive notification of a <i>non-recoverable error</i>:
		 * XML parsing encountered a fatal error situation, and has thrown
		 * a parsing exception.
		 * <br>
		 * Postconditions:
		 * <ul>
		 *   <li>logger will have the exception's detail message as an error log entry.</li>
		 *   <li>a SAXException with the detail message is thrown</li>
		 * </ul>
         *
		 * @param e detailed exception describing the event.
		 */
	    public void fatalError(SAXParseException e) throws SAXException
	    {
          String detailMsg = getDetailMsg(e);
          logger.log(1, 50002, detailMsg);
		  throw new SAXException(detailMsg);
	    }

		/**
		 * Receive notification of a <i>warning condition</i>:
		 * the detail message is logged as a warning and parsing continues.
		 *
		 * @param e detailed exception describing the event.
		 */
	    public void warning(SAXParseException e) throws SAXException
	    {
	        // Warnings are only logged; parsing continues.
	        logger.log(2, 50003, getDetailMsg(e));
	    } // warning()

		
        //---------------------------------------------------------------------
        // EntityResolver interface.
        
		/**
		 * Allows the application to resolve external entities.
		 * The packaged VXML DTD is served from memory to the VoiceXML 2.0
		 * public id, whatever the system id; any other external entity
		 * resolves to empty content.
		 */
	    public InputSource resolveEntity(String publicId, String systemId)
	                                                throws SAXException, IOException
	    {
	        InputSource result = null;
	        if(isTraceOn) logger.log(32, 50559, "(public="+publicId+") (systemId="+systemId+")");

	        // The 2.0 public id, or any system id ending in the DTD name, whatever its path, is
	        // served from the copy loaded at class initialization.
	        if(VXML_DTD_PUBLIC_ID.equals(publicId) || systemId.endsWith(VXML_DTD_NAME)) {
	            result = new InputSource(new StringReader(VXML_DTD));
	            result.setPublicId(publicId);
	            result.setSystemId(VXML_DTD_NAME);
	            
	            if(SystemLogger.isEnabled(96))
	                logger.log(96, 50108, systemId);
	        } else {					
	            logger.log(2, 50109, systemId);
	            // Every other external entity resolves to empty content, so nothing is fetched.
	            result = new InputSource(new StringReader(""));
	            result.setPublicId(publicId);
	            result.setSystemId(systemId);
	        }  
	        
	        usingDTD = true;
	        
	        if(isTraceOn) logger.log(64, 50559);
						
	        return result;
	    } // method()
	    

        /*
         * Support method for getting XML detail message information.
         */
        private String getDetailMsg(SAXParseException e)
        {
          StringBuffer buffer = new StringBuffer(32);
       
          // Example output: "\nLine  : 12\nColumn: 5\nURI   : ...\nMsg   : ...". SAX reports -1
          // for an unknown line or column.
          buffer.append("\nLine  : "); buffer.append(e.getLineNumber());
          buffer.append("\nColumn: "); buffer.append(e.getColumnNumber());
          buffer.append("\nURI   : "); buffer.append(e.getSystemId());
          buffer.append("\nMsg   : "); buffer.append(e.getMessage());
          
          return buffer.toString();
        }

        
	} // NestedClass


 
    //==========================================================================
    //
    // Static methods:
    //
    //==========================================================================
  
	private final static char NEWLINE[] = {'\n'};

    //-----------------------------------------------------------------------------
    /*
     * Character entities substituted during SAX <code>characters</code> processing.
     */
	private final static char GE_LT[]  = {'&', 'l', 't', ';'};
	private final static char GE_GT[]  = {'&', 'g', 't', ';'};          
	private final static char GE_AMP[] = {'&', 'a', 'm', 'p', ';'};          
  
  /** 
   * Trims leading/trailing whitespace down to at most one character on each
   * side; returns null if nothing but whitespace remains.
   */
	private static final String trimBut1(char[] buf, int beg, int cnt){
	// Example: "  ab  " gives " ab "; "   " gives null.
	String result = null;

	int start = 0;
	int end = cnt;

	// scan to first non-space
	while(start < end && buf[beg + start] <= ' ') {
		start++;
	}

	// reverse scan to last non-space
	while(start < end && buf[beg + end - 1] <= ' ') {
		end--;
	}

	if(start < end) {
		int tmpBeg = start > 0 ? start - 1 : start;
		int tmpEnd = end < cnt ? end + 1 : end;
		result = new String(buf, beg + tmpBeg, tmpEnd - tmpBeg);
	}
	return result;
    } // trimBut1()


	/**
	 * Reads up to 255 bytes; a single read() may return fewer, and the rest of the buffer stays
	 * zero.
	 */
	private static final String getEncoding(InputStream inputStream)
	{
		// peek at the encoding e.g. check for <?xml version="1.0" 
		// encoding="ISO-8859-3"?>
		final byte buf[] = new byte[255];
	
		String encoding = "UTF-8";

		try {
			// The mark limit equals the buffer size, so reset() stays valid after the read.
			inputStream.mark(buf.length);
			inputStream.read(buf);
			encoding = XMLPrintFilter.computeEncoding(buf);
		} catch(IOException e) {
			// if any problems occur encoding is set to UTF-8
		} finally {
			// the stream is always rewound
			try {
				// Rewinding lets the XML parser see the document from its first byte, declaration
				// included.
				inputStream.reset();
			} catch(IOException e) {}
		}
	
		return encoding;
	} // getEncoding()

	    
 	//--------------------------------------------------------------------------
  	// static:
  	//--------------------------------------------------------------------------
	public static final void setValidate(final boolean validateIn)
    {
		// Static, so it affects every parser; reader validation changes only for parsers
		// constructed afterwards.
		validate = validateIn;
    } // setValidate()


 	//--------------------------------------------------------------------------
  	// static:
  	//--------------------------------------------------------------------------
	public static final boolean getValidate()
    {
		return validate;
    } // getValidate()
	    

	//==========================================================================
    //  
    // Members:
    //
    //==========================================================================
 	
  	private static boolean validate = true;
	private XMLReader xmlReader; 
	private XMLHandlers xmlHandlers;
	private Logger logger;
	private VXMLDocument vxmlDoc;
	private String encoding;          // take on the default when DOC has undefined encoding	
    private NodeMap elementMap;   
    private boolean usingDTD;
    private VXMLDocumentDebug docDebug;
  	private boolean debugOn = false;
    
    //==================================================================
    //
    // Static initializer: XML DTD resource:
    // 
    // Loads the packaged vxml20-1115.dtd resource into VXML_DTD as a String.
    //
    //==================================================================
	private static String VXML_DTD;
	private static final  String XMLNS = "http://www.w3.org/2001/vxml";     

  static Class vxmlParserClass;
	     
    /**
     * Loads the DTD with the platform default charset, rebuilding lines with '\n'. If the resource
     * is missing or unreadable, VXML_DTD stays null.
     */
    static
    {  
        Logger logger = SystemLogger.getLogger();
        
        // Class.forName uses this class's own loader, so the DTD is looked up beside VXMLParser;
        // the class is cached in vxmlParserClass.
        ClassLoader loader = (vxmlParserClass == null ? 
            (vxmlParserClass = classForName("com.ibm.vxi.intp.VXMLParser")) : vxmlParserClass).getClassLoader();  
        final String resourceName = "com/ibm/vxi/intp/vxml20-1115.dtd";
        InputStream inStream = loader.getResourceAsStream(resourceName);
        BufferedReader reader = null;   
        
        try {
            if(inStream != null) {
                reader = new BufferedReader(new InputStreamReader(inStream));
                StringBuffer dtd = new StringBuffer(9216);
                
                String nextLine = null;
                while((nextLine = reader.readLine()) != null) {
                    dtd.append(nextLine).append('\n');
                } // while()
                
                VXML_DTD = dtd.toString();
		        logger.log(96, 50004, resourceName); 
		    } else {
		        logger.log(1, 50005, resourceName);
		    } // if
    	} // try
		catch (IOException e) {
				logger.log(1, 50006, VXML_DTD_NAME+":"+e);
    	} // catch
		finally {
	   		if(inStream != null) {
	       		try {
                                inStream.close();
                                inStream = null;
				} catch(Exception e) {}
	    	}
        reader = null;
        inStream = null;                                               
    	} // finally
    } // static{}

  /**
   * Turns the checked ClassNotFoundException into an Error so the static initializer can call this
   * without a try block.
   */
  static Class classForName(String className)
  {
	try {
		return Class.forName(className);
	} catch (ClassNotFoundException ex) {
		throw new NoClassDefFoundError(ex.getMessage());
	} // catch
  } // classForName()

} // class VXMLParser
