package com.ibm.ucm.accessresources;

/**
 * This is the exception class thrown by an AccessResource when the method is not enabled.
 **/
public
class MethodNotEnabledException extends ARException
{
	/**
	 * Constructor.
	 * @param arg The values for each argument to the StringResources
	 *        message.
	 */
	public MethodNotEnabledException (java.io.Serializable arg[])
	{
		// Event 15007 equals METHOD_NOT_ENABLED_EXCEPTION. The message arguments are passed
		// through exactly as given.
		super(
			"ibm.ucm.accessresources.accessresources",
			15007,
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
	protected MethodNotEnabledException (
		final String                 logger_name,
		final int                    event_id,
		final java.io.Serializable[] argv)
	{

		super(
			logger_name,
			event_id,
			2,
			false,
			argv);
	}
}
