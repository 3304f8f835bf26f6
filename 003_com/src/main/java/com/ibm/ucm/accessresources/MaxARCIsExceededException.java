package com.ibm.ucm.accessresources;

/**
 * This is the exception class thrown by an AccessResource when the ARConnectionItem
 * threshhold is exceeded.
 **/
public class MaxARCIsExceededException
    extends ARException
{

    /**
     * Constructor.
     * @param argv The values for each argument to the StringResources
     *        message.
     */
    public
    MaxARCIsExceededException (final java.io.Serializable[] argv)
    {
        // Event 15006 is MAX_ARCIS_EXCEEDED_EXCEPTION. The literal must change together with that
        // constant.
        super(
            "ibm.ucm.accessresources.accessresources",
            15006,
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
    MaxARCIsExceededException (
        final String logger_name,
        final int event_id,
        final java.io.Serializable[] argv)
    {
        // A subclass supplies its own logger and event ID. The remaining arguments stay fixed.
        super(
            logger_name,
            event_id,
            2,
            false,
            argv);
    }
}
