package com.ibm.ucm.accessresources;

/**
 * This is the exception class thrown by an AccessResource when the Properties
 * Object provided to it when the ARConnectionItemCapabilities constructor
 * was invoked does not contain all of the necessary Key-Value pairs required
 * for this AccessResource to safely start its operations.
 **/
public
class RequiredPropertyNotSetException extends ARException
{
	/**
	 * Constructor.
	 * @param arg The values for each argument to the StringResources
	 *        message.
	 */
	public RequiredPropertyNotSetException (java.io.Serializable arg[])
	{
		// 15009 is REQUIRED_PROPERTY_NOT_SET_EXCEPTION, and the arg array supplies the message
		// inserts.
		super(
			"ibm.ucm.accessresources.accessresources",
			15009,
			2,
			false,
			arg);
	}
	/**
	 * Constructor.
	 * Contains arguments common to multiple constructors.
	 * @param argv The values for each argument to the StringResources
	 *        message.
	 */
	protected RequiredPropertyNotSetException (
		final String                 logger_name,
		final int                    event_id,
		final java.io.Serializable[] argv)
	{
		// Only the logger and event ID vary. The other arguments match the public constructor.
		super(
			logger_name,
			event_id,
			2,
			false,
			argv);
	}
}
