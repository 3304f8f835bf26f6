/*
 * Collects the fixed strings of CCXML markup: element names, one attribute name, one referenced
 * element name, and the delimiters for comments, CDATA sections and tags. All are compile-time
 * String constants on an interface, so any class can read them by qualified name or by
 * implementing the interface. Nothing here holds state or needs a call order. The //$NON-NLS-1$
 * markers tell Eclipse string externalization to leave these literals untranslated.
 */
package com.ibm.voicetools.model.ccxml;

public interface CCXMLTag {
	// Tags
	public static final String CCXML_ACCEPT = "accept"; //$NON-NLS-1$
	/**
	 * Each value is the bare element name without angle brackets. A full tag is built with the
	 * delimiters further down, e.g. "<" + "var" + ">" gives "<var>".
	 */
	public static final String CCXML_AUTHENTICATE = "authenticate"; //$NON-NLS-1$
	public static final String CCXML_ASSIGN = "assign"; //$NON-NLS-1$
	public static final String CCXML_CCXML = "ccxml"; //$NON-NLS-1$
	public static final String CCXML_CREATECALL = "createcall"; //$NON-NLS-1$
	public static final String CCXML_CREATECCXML = "createccxml"; //$NON-NLS-1$
	public static final String CCXML_CREATECONFERENCE = "createconference"; //$NON-NLS-1$
	public static final String CCXML_DESTROYCONFERENCE = "destroyconference"; //$NON-NLS-1$
	public static final String CCXML_DIALOGSTART = "dialogstart"; //$NON-NLS-1$
	public static final String CCXML_DIALOGTERMINATE = "dialogterminate"; //$NON-NLS-1$
	public static final String CCXML_DISCONNECT = "disconnect"; //$NON-NLS-1$
	public static final String CCXML_ELSE = "else"; //$NON-NLS-1$
	public static final String CCXML_ELSEIF = "elseif"; //$NON-NLS-1$
	public static final String CCXML_EVENTHANDLER = "eventhandler"; //$NON-NLS-1$
	public static final String CCXML_EXIT = "exit"; //$NON-NLS-1$
	public static final String CCXML_FETCH = "fetch"; //$NON-NLS-1$
	public static final String CCXML_GOTO = "goto"; //$NON-NLS-1$
	public static final String CCXML_HOLD = "hold"; //$NON-NLS-1$
	public static final String CCXML_IF = "if"; //$NON-NLS-1$
	public static final String CCXML_JOIN = "join"; //$NON-NLS-1$
	public static final String CCXML_LOG = "log"; //$NON-NLS-1$
	public static final String CCXML_MOVE = "move"; //$NON-NLS-1$
	public static final String CCXML_REDIRECT = "redirect"; //$NON-NLS-1$
	public static final String CCXML_REJECT = "reject"; //$NON-NLS-1$
	public static final String CCXML_SCRIPT = "script"; //$NON-NLS-1$
	public static final String CCXML_SEND = "send"; //$NON-NLS-1$
	public static final String CCXML_TRANSITION = "transition"; //$NON-NLS-1$
	public static final String CCXML_UNJOIN = "unjoin"; //$NON-NLS-1$
	public static final String CCXML_VAR = "var"; //$NON-NLS-1$
	
	// Attributes
	public static final String CCXML_SRC_ATTR = "src"; //$NON-NLS-1$
	
	// Referenced Elements
	public static final String CCXML_GRAMMAR = "grammar"; //$NON-NLS-1$
	
	// Comment delimeters
	public static final String CCXML_OPENING_COMMENT = "<!--"; //$NON-NLS-1$
	/**
	 * These come as a pair: the text between "<!--" and "-->" is an XML comment.
	 */
	public static final String CCXML_CLOSING_COMMENT = "-->"; //$NON-NLS-1$
	
	// CDATA section delimeters
	public static final String CCXML_OPENING_CDATA = "<![CDATA["; //$NON-NLS-1$
	/**
	 * An XML parser does not read the text between these two delimiters as markup.
	 */
	public static final String CCXML_CLOSING_CDATA = "]]>"; //$NON-NLS-1$
	
	// Tag delimeters
	public static final String CCXML_NORMAL_TAG_START = "<"; //$NON-NLS-1$
	public static final String CCXML_NORMAL_TAG_END = ">"; //$NON-NLS-1$
	/**
	 * An empty element closes with "/>" instead of ">" alone, as in "<exit/>".
	 */
	public static final String CCXML_EMPTY_TAG_END = "/>"; //$NON-NLS-1$
}
