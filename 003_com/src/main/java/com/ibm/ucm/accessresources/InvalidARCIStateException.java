package com.ibm.ucm.accessresources;

/**
 * This is the exception class thrown by an AccessResource when the State of 
 * the affected ARConnectionItem does not allow the invoked method to be 
 * executed safely or logically.
 **/
public
class InvalidARCIStateException extends ARException
{
	/**
	 * Constructor.
	 * @param arg The values for each argument to the StringResources
	 *        message.
	 */
	public InvalidARCIStateException (java.io.Serializable arg[])
	{
		// Uses the package bundle name and event 15003, which is INVALID_ARCI_STATE_EXCEPTION. The
		// 2 and false are passed to ARException the same way in every sibling exception.
		super(
			"ibm.ucm.accessresources.accessresources",
			15003,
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
	protected InvalidARCIStateException (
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
