package com.ibm.ucm.accessresources;

/**
 * The severity types are distinct powers of two, so they combine with bitwise OR; for example,
 * TYPE_ERROR | TYPE_ALERTABLE is 12. The exception classes pass the event numbers 15000 to 15010
 * as literals, so a changed number must also change there.
 */
public interface accessresourcesEventIDs
{

	/** The logger or resource bundle name for this code module. */
	public final String ARLOGGER = "ibm.ucm.accessresources.accessresources";

	// Event Severity Type Definitions.
	/** Informational */
	public final long TYPE_INFORMATION = 1;
	/** Warning */
	public final long TYPE_WARNING = 2;
	/** Error */
	public final long TYPE_ERROR = 4;
	/** Alertable Event */
	public final long TYPE_ALERTABLE = 8;
	/** Method Entry */
	public final long TYPE_ENTRY = 16;
	/** Method Exit */
	public final long TYPE_EXIT = 32;
	/** Information message - Log me for normal operations. */
	public final long TYPE_NORMAL_LOG_ME = 4096;
	/** Information message - Log me for seldom field problems. */
	public final long TYPE_SELDOM_LOG_ME = 8192;

	// The following are standard log 'Code Module Number'.
	public final int AR_CANNOT_START = 15000;
	public final int AR_STOPPED_WITH_REASON = 15001;
	public final int AR_UNAVAILABLE_EXCEPTION = 15002;
	public final int INVALID_ARCI_STATE_EXCEPTION = 15003;
	public final int INVALID_AR_STATE_TRANSITION_EXCEPTION = 15004;
	public final int INVALID_PARAMETER_EXCEPTION = 15005;
	public final int MAX_ARCIS_EXCEEDED_EXCEPTION = 15006;
	public final int METHOD_NOT_ENABLED_EXCEPTION = 15007;
	public final int NO_OTHER_ARCI_IN_PROPER_STATE_EXCEPTION = 15008;
	public final int REQUIRED_PROPERTY_NOT_SET_EXCEPTION = 15009;
	public final int UNDERLYNG_EXCEPTION_THROWN = 15010;

	// These are the individual type of each message.

	public final long T_AR_CANNOT_START
		= TYPE_NORMAL_LOG_ME;

	/**
	 * Every exception event here logs as TYPE_NORMAL_LOG_ME, value 4096.
	 */
	public final long T_AR_STOPPED_WITH_REASON
		= TYPE_NORMAL_LOG_ME;

	public final long T_AR_UNAVAILABLE_EXCEPTION
		= TYPE_NORMAL_LOG_ME;

	public final long T_INVALID_ARCI_STATE_EXCEPTION
		= TYPE_NORMAL_LOG_ME;

	public final long T_INVALID_AR_STATE_TRANSITION_EXCEPTION
		= TYPE_NORMAL_LOG_ME;

	public final long T_INVALID_PARAMETER_EXCEPTION
		= TYPE_NORMAL_LOG_ME;

	public final long T_MAX_ARCIS_EXCEEDED_EXCEPTION
		= TYPE_NORMAL_LOG_ME;

	public final long T_METHOD_NOT_ENABLED_EXCEPTION
		= TYPE_NORMAL_LOG_ME;

	public final long T_NO_OTHER_ARCI_IN_PROPER_STATE_EXCEPTION
		= TYPE_NORMAL_LOG_ME;

	public final long T_REQUIRED_PROPERTY_NOT_SET_EXCEPTION
		= TYPE_NORMAL_LOG_ME;

	/**
	 * Only the underlying-exception event is plain informational, value 1.
	 */
	public final long T_UNDERLYNG_EXCEPTION_THROWN
		= TYPE_INFORMATION;



}
