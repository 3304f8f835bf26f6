package com.ibm.ucm.accessresources;

/**
 * This is the exception class thrown by an AccessResource when, for example,
 * the method requires that the current ARCI be made 'current', but this
 * method is part of another ARCI in a proper state for this method call,
 * yet another (i.e. the method-containing) ARCI is in a Status that does
 * not allow this method call.
 **/
public class NoOtherARCIInProperStateException
    extends ARException
{

    /**
     * Constructor.
     * @param argv The values for each argument to the StringResources
     *        message.
     */
    public
    NoOtherARCIInProperStateException (final java.io.Serializable[] argv)
    {
        // Event 15008 is NO_OTHER_ARCI_IN_PROPER_STATE_EXCEPTION, logged under the same bundle
        // name as ARLOGGER.
        super(
            "ibm.ucm.accessresources.accessresources",
            15008,
            2,
            false,
            argv);
    }
    /**
     * Constructor.
     * Contains arguments common to multiple constructors.
     * @param argv The values for each argument to the StringResources
     *        message.
     */
    protected
    NoOtherARCIInProperStateException (
        final String logger_name,
        final int event_id,
        final java.io.Serializable[] argv)
    {
        // Protected so a subclass can report under its own logger and event ID. The 2 and false
        // arguments stay as in the public constructor.
        super(
            logger_name,
            event_id,
            2,
            false,
            argv);
    }
}
