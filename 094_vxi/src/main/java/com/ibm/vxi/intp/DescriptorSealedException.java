/*
 * DescriptorException subtype for a sealed descriptor, with an optional message.
 */
package com.ibm.vxi.intp;

/**
 * Library Descriptor Sealed Exception
 */

public class DescriptorSealedException extends DescriptorException
{
    public DescriptorSealedException()
    {
        super();
    }

    public DescriptorSealedException(String msg)
    {
        super(msg);
    }
}
