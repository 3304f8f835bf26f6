package com.ibm.ucm.accessresources;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.text.MessageFormat;

/**
 *  The ARException class is used by the UCM DO AR driver classes to pass descriptions 
 *	of error conditions back to client AP.
 * <P> 
 */
public class ARException extends Exception {
/**
 * These are severity levels. toString() picks its prefix from them, and any other value prints as
 * "Exception: ".
 */
public final static int UNKNOWN = 0;
public final static int WARNING = 1;
public final static int RECOVERABLE = 2;
public final static int FATAL = 3;

private int errorCode;

/** 
 *  Constructor.
 *  <BR>
 *  @param	errorCode	Protocol specified error code.
 *	
 */
public ARException(int errorCode) {
	// Only this constructor sets a default logger and records a stack trace. In the other
	// constructors getStackTrace_2() returns null.
	this.logger = "ibm.ucm.accessresources.accessresources";
	this.errorCode = errorCode;
	// This must run after logger and errorCode are set, because printStackTrace calls toString(),
	// which reads them through getMessage().
	setStackTrace();
}
/** 
 *  Constructor.
 *  <BR>
 *  @param	logger		The name of the accessresources package.
 *  @param	errorCode	Protocol specified error code.
 *	
 */
public ARException(String logger, int errorCode) {
	this.logger = logger;
	this.errorCode = errorCode;
}


/** 
 *  Constructor.
 *  <BR>
 *  @param	logger		The name of the accessresources package.
 *  @param	errorCode	Protocol specified error code.
 *	@param	attributes	An array of Serializable objects to be substituted into the message text.
 *					<p><b>Note: ARExceptions must not contain any context specific information.</b> 
 */
public ARException(String logger, int errorCode, Serializable[] attributes) {
	this.logger = logger;
	this.errorCode = errorCode;
	this.attributes = attributes;
}

/** 
 *  Constructor.
 *  <BR>
 *  @param	logger		The name of the accessresources package.
 *  @param	errorCode	Protocol specified error code.
 *	@param	severity	The severity level of the error.
 *					@see com.ibm.ucm.accessresources.ARException#getSeverity
 *	@param	alertable	Either an alertable error or not.
 *					@see com.ibm.ucm.accessresources.ARException#isAlertable
 *	
 */
public ARException(String logger, int errorCode, int severity, boolean alertable) {
	this.logger = logger;
	this.errorCode = errorCode;
	this.severity = severity;
	this.alertable = alertable;
}

/** 
 *  Constructor.
 *  <BR>
 *  @param	logger		The name of the accessresources package.
 *  @param	errorCode	Protocol specified error code.
 *	@param	severity	The severity level of the error.
 *					@see com.ibm.ucm.accessresources.ARException#getSeverity
 *	@param	alertable	Either an alertable error or not.
 *					@see com.ibm.ucm.accessresources.ARException#isAlertable
 *	@param	attributes	An array of Serializable objects to be substituted into the message text.
 *					<p><b>Note: ARExceptions must not contain any context specific information.</b> 
 */
public ARException(String logger, int errorCode, int severity,
					boolean alertable, Serializable[] attributes) {
	this.logger = logger;
	this.errorCode = errorCode;
	this.severity = severity;
	this.alertable = alertable;
	this.attributes = attributes;
}


/**
*  Retrieves specified attribute.
*	@return	Specified attribute, null if no attributes are set.
*	<BR>
*	@param	index		Index of the attribute.
*/
public Serializable getAttribute(int index) {
	// An index outside the attributes array throws. null comes back only when no attributes are
	// set.
	return (attributes != null) ? attributes[index] : null;
}


/**
 *  Gets the error code returned for this ARException.   Error codes are driver specific.
 *  <BR>
 *  @return	int		Error codes are driver specific.
 *  <P>
 */
public int getErrorCode() {
	return errorCode;
}


/**
 *  Gets the logger name for this ARException.
 *  <BR>
 *  @return	String		The name of the logger for this exception, typically "<i>component.subcomponent</i>" (i.e., ibm.ucm.accessresources.accessresources).
 */
public String getLogger() {
	return logger;
}
/**
 *  Gets the exception message.
 *  <BR>
 *  @return	String		The message returned for this exception.
 */
public String getMessage() {
	// With no logger there is no message, and toString() falls back to the code and attributes.
	if (logger == null)
		return null;

	try	{
		// look up the message text through the logger's EventStrings class
		// and substitute the exception attributes into it
		Method getText = Class.forName("com." + logger + "EventStrings").getMethod("getText",(stringClass == null) ? (stringClass = loadClass("java.lang.String")) : stringClass);
		String text = null;
		if (getText != null)	{
			// The lookup key is the error code in decimal. For example, 15005 becomes "15005".
			text = (String)getText.invoke(null, Integer.toString(errorCode));
			// MessageFormat fills placeholders such as {0} and {1} from attributes in order.
			if (attributes != null)
				text = MessageFormat.format(text, attributes);
		}
		return text;
	} catch (Exception e )	{
		return null;
	}
}

/**
 * String.class is cached on the first getMessage(). A race between threads only repeats the
 * lookup.
 */
static Class stringClass;

/**
 * Even though this is declared after the constructors, the initializer runs before each
 * constructor body.
 */
private String logger = null;


/**
 *  Returns the severity of the exception.
 *  <BR>
 *  @return	int		The severity of the exception.
 *					@see #UNKNOWN
 */
public int getSeverity() {
	return severity;
}
/**
 *  Returns the stack trace.
 *  <BR>
 *  @return	Stacktrace		The stacktrace.
 */
public String getStackTrace_2() {
	return stackTrace;
}
/**
 *  Returns an indication of whether this exception may generate an alert.
 *  <BR>
 *  @return	boolean		Yes or no.
 */
public boolean isAlertable() {
	return alertable;
}

/**
 *  Sets whether the exception is alertable.
 *  <BR>
 *  @param	alertable   An indication of whether this exception may generate an alert. 
 */
protected void setAlertable(boolean alertable) {
	this.alertable = alertable;
}


/**
*  Sets the message attributes.
*
*  @param	attributes		An array of Serializable objects to be substituted into the message text.
*					<p><b>Note: ARExceptions must not contain any context specific information.</b> 
*/
public void setAttributes(Serializable[] attributes) {
	this.attributes = attributes;
}

/**
 *  Sets the exception's logger name.
 *  <BR>
 *  @param	logger		The name of the logger for this exception, typically "<i>component.subcomponent</i>".
 */
protected void setLogger(String logger) {
	this.logger = logger;
}
/**
 *  Sets the severity of the exception.
 *  <BR>
 *  @param	severity	 The severity of the exception. 
 */
protected void setSeverity(int severity) {
	this.severity = severity;
}


/**
*   Sets the stack trace.
*/
private void setStackTrace() {
	StringWriter sw = new StringWriter();
	// printStackTrace writes this exception's toString(), which includes the looked-up message.
	printStackTrace(new PrintWriter(sw));
	stackTrace = sw.toString();	
}

/**
 *  Returns the exception message with severity.
 *  <BR>
 *  @return	<i>Severity message</i> string representation of this exception.
 */
public String toString() { 
	StringBuffer s = new StringBuffer();
	switch (severity) {
		case WARNING: 		s.append("Warning: "); 	
			break; 
		case RECOVERABLE: 	s.append("Error: ");	
			break;
		case FATAL: 		s.append("Fatal error: ");	break; 
		default: 			s.append("Exception: "); 	break; 
	}
	
	String s1 = getMessage();
	if(s1!=null)  
		s.append(s1);
	else 	{
			// The fallback looks like "Exception: #15002 ibm.ucm.accessresources.accessresources"
			// followed by each attribute.
			s.append("#"+errorCode);
			s.append(" "+logger);
			if(attributes != null)	{
				for (int i=0; i<attributes.length; i++)
					s.append(" "+attributes[i]);
			}
		}
	return s.toString();
}

private int severity = UNKNOWN;
/**
 * Defaults to true. Only the constructors that take a severity, or setAlertable(), change it.
 */
private boolean alertable = true;
private Serializable[] attributes = null;
private String stackTrace;
/**
 * A missing class becomes an Error instead of a checked exception. It is used here only for
 * java.lang.String.
 */
static Class loadClass(String name){ try{return Class.forName(name);}catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); }}
} // End ARException.java
