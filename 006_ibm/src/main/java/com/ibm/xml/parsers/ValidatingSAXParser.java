package com.ibm.xml.parsers;

public class ValidatingSAXParser
       extends SAXParser {

  public static final String sccsid = "@(#) com/ibm/xml/parsers/ValidatingSAXParser.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 17:07:02 extracted 04/01/14 20:14:15";
public static final String SHORT_STRING =
  "(c) Copyright IBM Corporation 1998, 2000, 2001.";

  public ValidatingSAXParser() {
    // Installs the default validation handler so every parse validates.
    useDefaultValidationHandler();
  }

  /**
   * Reset the parser state to get ready to start a new parse.
   */
  public void reset() {
    super.reset();

    // Runs after super.reset() so the handler is reset against the parser state just prepared.
    getValidationHandler().reset(getParserState());
  }

  /**
   * Reset the parser's state or create a copy if necessary.
   */
  public void resetOrCopy() {
    super.resetOrCopy();

    getValidationHandler().reset(getParserState());
  }
}
