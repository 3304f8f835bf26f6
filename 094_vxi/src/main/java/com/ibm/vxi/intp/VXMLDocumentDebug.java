package com.ibm.vxi.intp;

import com.ibm.vxi.utils.Logger;
import com.ibm.vxi.utils.SystemLogger;
import com.ibm.vxi.vxmlev.Locator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  Maintains debug information for a <code>VXMLDocument</code>.
 *  This includes breakpoints, and original VoiceXML document source.
 *  <br> 
 *  Implementation notes: 
 * <br> breakpoints are accumulated in an <code>ArrayList</code> while the
 * document is being parsed.
 */
public final class VXMLDocumentDebug {

  // Instances are created within this package only:
  VXMLDocumentDebug() {}

  //-----------------------------------------------------------------------------
  // Implementation note: the overall goal of <code>VXMLDocumentDebug</code> is to
  // keep the original document source (to be shipped to the debugger client),
  // and a list of the breakpoints.
  //-----------------------------------------------------------------------------
  
  /** Register a new (empty) element with this document. 
   *  Called each time a new element is encountered during document parsing.
   *  If appropriate, the element is recorded as a breakpoint.
   * <br>
   * <b>Preconditions:</b><p>
   * <ul>
   *   <li><code>elm</code> is not null;</li>
   *   <li><code>elm</code> has been placed into it's DOM tree position; therefore,
   *       child-nodes <em>should</em> be empty.</li>
   * </ul>
   * <br>
   * <b>Postconditions:</b><p> 
   * <ul>
   *   <li>if <code>elm</code> is one of the types that
   *       represent valid breakpoints for the debugger, then an element is added
   *       to the <code>breakpointList</code> corresponding to the position 
   *       occupied by <code>elm</code> within the DOM.</li>
   * </ul>
   *
   * @param localName local element name
   * @param qName qualified element name
   * @param line line number from the VXML source document where <code>elm</code>
   *        originated.
   *        <br>
   *        Note: It is expected that this is being called from 
   *        <code>VXMLParser</code>, which will retrieve the these values from
   *        <code>Locator</code> at the time of the call.
   * @param column column within the line number specified at the parameter
   *        <code>line</code>.
   * @param elm the element being added, as a <code>Node</code>.
   * @see Node 
   * @see VXMLParser
   */
  void newElement(String localName,
                  String qName,
                  int line,
                  int column,
                  Node elm)
  {
    //--- Check to see if this node is a breakpoint:
    if(isBreakpoint(elm)) {
      // Breakpoints are kept in the order start tags are parsed; the element's uid ties each
      // Locator back to its node in the tree.
      breakpointList.add(new Locator(elm.uid, line, column));
      // The isEnabled check keeps the message string from being built when that log level is off.
      if(SystemLogger.isEnabled(96)) logger.log(
        96, "VXMLDocumentDebug.newElement() breakpoint:l"+line+":c"+column+":"+qName+"/"+localName);
    } else {
	    if(SystemLogger.isEnabled(96)) logger.log(
        96, "VXMLDocumentDebug.newElement() not a breakpoint:l"+line+":c"+column+":"+qName+"/"+localName);
    } // if
  } // method()


  /**  This method signals that the INITIAL parsing of this document has been
   *   completed. This includes populating the DOM tree.   
   * <br>
   * This method keeps the data that had been accumulated
   * during the parsing operation, and converts that data from
   * <code>ArrayList</code> where needed.
   * <p>
   * <b>Preconditions:</b> source is present;
   * <br>
   * <b>Postconditions:</b>  
   * <ul>
   *   <li>The <code>breakpointList</code> ArrayList is converted to an
   *       <code>Locator[]</code> array that will have one element for
   *       each breakpoint, qualified according the <code>bpTable</code>.</li>
   *   <li>The <code>docRaw[]</code> byte array is set to the original document.</li>
   *   <li>The <code>docRaw</code> and <code>breakpoints</code> 
   *       member variables are made available to clients.</li>
   * </ul>
   *
   * @param docRaw the original raw data associated with the document being
   *        exposed by this <code>VXMLDocumentDebug</code> node.
   * @param docEncoding the character encoding of the document.
   * @see VXMLParser
   */
  void parsed(byte[] docRaw, String docEncoding)
  {	
    // A null source is refused rather than stored, because the getters treat a null docRaw as "not
    // yet parsed".
    if(docRaw == null) {
      logger.log(1, 41003);   
      throw new NullPointerException("Internal error: null document source");
    } else {
		 this.docRaw = docRaw;
		 this.docEncoding = docEncoding;	  	
	  }
	  
	  //--- Finish up:
    //------------------------------------------------------------------------
    // The size of the breakpoint list can now be determined.
    //------------------------------------------------------------------------
    breakpoints = new Locator[breakpointList.size()];
    // The cast is needed because the list is untyped; the presized array is filled in place and
    // returned.
    breakpoints = (Locator[])(breakpointList.toArray(breakpoints));
    // From here on the list is gone, so neither newElement() nor a second parsed() may follow this
    // call.
    breakpointList = null;

		logger.log(96, 41004);	   
  } // parsed()


  /**
   * This method is used to allow clients to view the raw source of the document,
   * as it was originally loaded by the interpreter.
   * <p>
   * <b>Precondition:</b> document must be initially parsed.
   *
   * @return raw packet of data as-is from the document that was interpreted.
   * @see VXMLParser
   */
  public final byte[] getDocumentSource()
  {
	  // docRaw stays null until parsed() has run, which is its only setter.
	  if(docRaw == null){
		  logger.log(1, 41005);
		  throw new RuntimeException("Internal error: document not yet parsed.");
		} 
	  return docRaw;
  } // method()

  public final String getDocumentEncoding()
  {
	  // Only parsed() sets the encoding, so a null encoding passed there makes this throw even
	  // after parsing.
	  if(docEncoding == null){
		  logger.log(1, 41005);
		  throw new RuntimeException("Internal error: document not yet parsed.");
		} 
	  return docEncoding;
  } // getDocumentEncoding()

  public final Locator[] getBreakpoints()
  {
	// After parsing this is an empty array, not null, when no element qualified.
	if(breakpoints == null){
		logger.log(1, 41006);
		throw new RuntimeException("Internal error: document not yet parsed.");
	} else {
	  return breakpoints;
	}
  } // method()


  //=========================================================================
  // Support methods: 
  //=========================================================================

  
  //-------------------------------------------------------------------------
  /*
   * <p>Evaluate Node to determine if it will exported to the debugger as a 
   * <em>breakpoint</em> for inspection.
   * <p>
   * A node qualifies if <code>bpTable</code> has an entry matching its type.
   * Nodes of type 31 whose parent, and nodes of type 41 whose grandparent,
   * carry the class flag 0x10 are excluded.
   */
  protected static boolean isBreakpoint(Node elm)
  {
    // Only the presence of a key matters; the Boolean stored with it is never read. Short.equals
    // compares values, so a fresh Short matches the table's key.
    boolean result = bpTable.get(new Short(elm.type)) != null;

    if(result) {
      // Types 31 and 41 can be excluded by an ancestor's clas flag; every other listed type
      // qualifies on its type alone.
      if(elm.type == 31) {
        Node parent = elm.p;
        // Only bit 0x10 of clas is tested and other bits do not matter; for example clas 0x13
        // excludes the node, 0x0F does not.
        if(parent != null && (parent.clas & 0x10) == 0x10) result = false;
      } else if(elm.type == 41) {
        // checked against the grandparent:
        Node parent = elm.p.p;
        // A type 41 node is expected to have a parent already; only its grandparent is allowed to
        // be null.
        if((parent != null) && ((parent.clas & 0x10) == 0x10)) result = false;
      } // if
    } // if

    // The method is static and has no instance logger, so it fetches the system logger itself.
    if(SystemLogger.isEnabled(96)) SystemLogger.getLogger().log(96, "Node ["+elm.getClass().getName()+"] isEnabled:"+result);

    return result;
  } // isBreakpoint()


  
  //-----------------------------------------------------------------------------
  //
  // Instance variables:
  //
  //-----------------------------------------------------------------------------

  private byte[] docRaw = null; // verbatim copy of the original document.
  private String docEncoding = null;
  private Locator[] breakpoints = null; // converted from breakpointList, once parsing is done.
  /**
   * Collects Locators while parsing; parsed() converts it to an array and then drops it.
   */
  private ArrayList breakpointList = new ArrayList();
  private Logger logger          = SystemLogger.getLogger();  
  /**
   * Shared by all instances and filled once when the class loads; it is only read afterwards.
   */
  private static HashMap bpTable = null;

  //-----------------------------------------------------------------------------
  // bpTable static initializer:
  //-----------------------------------------------------------------------------
  static
  {
    // Types not listed here, such as 8, 10, 17 or anything above 42, are never breakpoints.
    bpTable = new HashMap(); 
  
    // Node types to be treated as breakpoints in VXMLDocument:
    bpTable.put(new Short((short) 1), Boolean.TRUE);
    bpTable.put(new Short((short) 2), Boolean.TRUE);
    bpTable.put(new Short((short) 3), Boolean.TRUE);
    bpTable.put(new Short((short) 4), Boolean.TRUE);
    bpTable.put(new Short((short) 5), Boolean.TRUE);
    bpTable.put(new Short((short) 6), Boolean.TRUE);
    bpTable.put(new Short((short) 7), Boolean.TRUE);
    bpTable.put(new Short((short) 9), Boolean.TRUE);
    bpTable.put(new Short((short) 11), Boolean.TRUE);
    bpTable.put(new Short((short) 12), Boolean.TRUE);
    bpTable.put(new Short((short) 13), Boolean.TRUE);
    bpTable.put(new Short((short) 14), Boolean.TRUE);
    bpTable.put(new Short((short) 15), Boolean.TRUE);
    bpTable.put(new Short((short) 16), Boolean.TRUE);
    bpTable.put(new Short((short) 19), Boolean.TRUE);
    bpTable.put(new Short((short) 21), Boolean.TRUE);
    bpTable.put(new Short((short) 22), Boolean.TRUE);
    bpTable.put(new Short((short) 23), Boolean.TRUE);
    bpTable.put(new Short((short) 26), Boolean.TRUE);
    bpTable.put(new Short((short) 27), Boolean.TRUE);
    bpTable.put(new Short((short) 28), Boolean.TRUE);
    bpTable.put(new Short((short) 31), Boolean.TRUE);
    bpTable.put(new Short((short) 33), Boolean.TRUE);
    bpTable.put(new Short((short) 34), Boolean.TRUE);
    bpTable.put(new Short((short) 35), Boolean.TRUE);
    bpTable.put(new Short((short) 36), Boolean.TRUE);
    bpTable.put(new Short((short) 37), Boolean.TRUE);
    bpTable.put(new Short((short) 38), Boolean.TRUE);
    bpTable.put(new Short((short) 39), Boolean.TRUE);
    bpTable.put(new Short((short) 40), Boolean.TRUE);
    bpTable.put(new Short((short) 41), Boolean.TRUE);
    bpTable.put(new Short((short) 42), Boolean.TRUE);
  } // static{}


  
} // VXMLDocumentDebug class
