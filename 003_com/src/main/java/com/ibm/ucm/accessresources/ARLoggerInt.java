package com.ibm.ucm.accessresources;

/**
 * Logger interface that I/N packages must satisfy
 * <BR><BR>
 */
public interface ARLoggerInt
{
	/**
	 * Requests that the memory trace be dumped, if appropriate
	 */
	public boolean dumpMemoryTrace();
	/**
	 * Logs an exception.
	 * @param id		Log ID that identifies the unique log sequence
	 * @param msgClass	The classname of the resource bundle eg "ibm.com.commyou.client.driver.dispatcher.Dispatcher"
	 * @param msg		the resource bundle key eg "exception.etpd.0"
	 * @param params	the parameters to be passed to the resourcebundle for substitution into bundle content
	 * @param parameters	Objects to be logged with the exception
	 * @param x		the exception
	 */
	public void exception(long id, String msgClass, String msg, String[] params, Object[] parameters, Throwable x);
		
	/**
	 * Logs an exception.
	 * @param id		Log ID that identifies the unique log sequence
	 * @param msgClass	The classname of the resource bundle eg "ibm.ucm.commyou.client.driver.dispatcher.Dispatcher"
	 * @param msg		the resource bundle key eg "exception.etpd.0"
	 * @param x		the exception
	 */
	public void exception(long id, String msgClass, String msg, Throwable x);
	
	/**
	 * Method to determine if a log with the given parameters would be logged.
	 * @param id		Log ID objects to be logged with.
	 * @param paramNames	parameter descriptions
	 * @param paramValues	parameter values
	 */
	public boolean isLoggable(long id, String[] paramNames,
        Object[] paramValues);
	
	/**
	 * Method to determine if the logging is currently active
	 */
	public boolean isLogging();
	

	/**
	 * Method to accept objects to be logged, with a memory dump.
	 * @param id		Log ID objects to be logged with.
	 */	 
	public void log(long id, String classNamePrefix, 
		String methodName, int logLevel,
		Object[] textObjs,  Object[] paramNames, String[] paramValues,
		Object[] memoryDumpObjs);	
	
	/**
	 * Method to accept objects to be logged.
	 * @param id		Log ID objects to be logged with.
	 */	 
	public void log(long id, String classNamePrefix, 
		String methodName, int logLevel,
		Object[] textObjs,  String[] paramNames, Object[] paramValues);	
		
	/**
	 * Log the stacktrace.
	 */
	public void stackTrace(long id, String classNamePrefix, String methodName);

}
