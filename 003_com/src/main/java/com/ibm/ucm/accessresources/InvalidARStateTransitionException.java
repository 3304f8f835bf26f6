package com.ibm.ucm.accessresources;

/**
 * This is the exception class thrown by an AccessResource when the State of
 * the AccessResource would transition from its current State to the Destination State
 * of the transition, given the logical constraints placed on directly
 * transitional state changes.
 **/
public class InvalidARStateTransitionException
    extends ARException
{
    /**
     * Constructor.
     * @param argv The values for each argument to the StringResources
     *        message.
     */
    public
    InvalidARStateTransitionException (final java.io.Serializable[] argv)
    {
        // Event 15004 matches INVALID_AR_STATE_TRANSITION_EXCEPTION, and the bundle name equals
        // ARLOGGER. Change the literal together with that constant.
        super(
            "ibm.ucm.accessresources.accessresources",
            15004,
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
    InvalidARStateTransitionException (
        final String logger_name,
        final int event_id,
        final java.io.Serializable[] argv)
    {
        // Lets a subclass report under its own logger and event ID while keeping the 2 and false
        // arguments.
        super(
            logger_name,
            event_id,
            2,
            false,
            argv);
    }

}
