/*
 * Unchecked exception for library descriptor errors, with an optional message.
 */
package com.ibm.vxi.intp;

/**
 * Library Descriptor Exception
 */

public class DescriptorException extends RuntimeException
{
    public DescriptorException()
    {
        super();
    }

    public DescriptorException(String msg)
    {
        super(msg);
    }
}
