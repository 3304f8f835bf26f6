package com.ibm.vxi.intp;

/**
 * The VXMLParserException an exception type that may contain a wrapped
 * exception raised while parsing.
 */
class VXMLParserException extends Exception 
{

  /**
   * The wrapped exception
   */
  private Exception wrapped;
 
  /**
   * Construct from the wrapped exception and the message
   * @param msg text to display
   * @param wrapped the wrapped exception
   */
  public VXMLParserException( String msg, Exception wrapped )
  {
    super(msg);
    this.wrapped = wrapped;
  }

  /**
   * Construct from the message
   * @param msg text to display
   */
  public VXMLParserException( String msg )
  {
    super(msg);
    this.wrapped = null;
  }

  /**
   * Construct from the wrapped exception
   * @param wrapped the wrapped exception
   */
  public VXMLParserException( Exception wrapped )
  {
    // No message is set here, so toString shows only the class name followed by the wrapped
    // exception's text.
    super();
    this.wrapped = wrapped;
  }
 
  /**
   * Get the wrapped exception
   * @return the wrapped exception
   */
  public Exception getWrappedException()
  {
    return wrapped;
  }
  
  /**
   * Obtain the textual description the exception
   * @return Diagnostic text
   */
  public String toString()
  {
    // The wrapped text is appended with no separator; when nothing is wrapped, only the base text
    // appears.
    return super.toString() + (wrapped==null ? "" : wrapped.toString());
  }
}
