package com.ibm.voicetools.browser.wvrsim;

/**
 * <p>Thrown by the recognition engine.</p>
 * <p>The method getExceptionType will provide the exact cause.</p>
 */
public class WVSNativeRecoException extends Exception
{
	/**
	 * Codes fall into two ranges, 0-6 and 100-114. The constructors store any int without checking
	 * it against these constants.
	 */
	public final static int CLASS_NOT_FOUND           = 0;
	public final static int CLASS_NOT_PLUGIN          = 1;
	public final static int INSTANTIATION_FAILURE     = 2;
	public final static int NO_DEFS                   = 3;
	public final static int NO_MATCH                  = 4;
	public final static int NO_SERVICE                = 5;
	public final static int RUNTIME_EXCEPTION         = 6;

	public final static int LOCALE_NOT_SUPPORTED      = 100;
	public final static int RESOURCE_NOT_AVAILABLE    = 101;
	public final static int FAILED                    = 102;
	public final static int CONTEXT_NOT_AVAILABLE     = 103;
	public final static int HUNG_UP                   = 104;
	public final static int PLAY_DTMF_INTERRUPT       = 105;
	public final static int PLAY_VOICE_INTERRUPT      = 106;
	public final static int DYNAMIC_INCORRECT         = 107;
	public final static int DYNAMIC_STORAGE           = 108;
	public final static int NO_ACTIVE_CALL            = 109;
	public final static int INVALID_RECO_SETUP        = 110;
	public final static int INVALID_INITTECHNOLOGYSTRING = 111;
	public final static int PLAY_HOST_INTERRUPT       = 112;
	public final static int PRECOMPILED_RECO_GRAMMAR_NOT_FOUND = 113;
	public final static int PRECOMPILED_RECO_GRAMMAR_NOT_VALID = 114;

	private int exceptionType;

	/**
	 * <p>Creates exception with property.</p>
	 * @param exceptionType property describing the exception.
	 */
	public WVSNativeRecoException(int exceptionType)
	{
		this.exceptionType = exceptionType;
	}

	/**
	 * <p>Creates exception with property and message.</p>
	 * @param exceptionType property describing exception.
	 * @param message description of exception.
	 */
	public WVSNativeRecoException(int exceptionType, String message)
	{
		super(message);
		this.exceptionType = exceptionType;
	}

	/**
	 * <p>Returns the type of the exception.</p>
	 * @return type property.
	 */
	public int getExceptionType()
	{
		return exceptionType;
	}

	/**
	 * <p>Returns string version of an exception as it may have a message
	 * attached, or not.</p>
	 * @return string the string text version.
	 */
	public String toString()
	{
		String name = getClass().getName();
		String message = getMessage();
		// The format depends on whether a message exists. Type 4 with message "x" gives "<class>:
		// (4) x"; without a message it gives "(4) <class>". getClass() reports the runtime
		// subclass name.
		return (message != null) ?
				(name + ": ("+exceptionType+") " + message) :
				("("+exceptionType+") " + name);
	}
}
