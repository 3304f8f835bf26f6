package com.ibm.vxi.srvc.tel;

import com.ibm.vxi.srvc.ServiceException;

/**
 * This exception is thrown when the call not connected for an operation
 * that requires the call be in a connected state.
 *<p>
 * @see com.ibm.vxi.srvc.ServiceException
 *
 */
public class CallNotConnectedException extends ServiceException {
    /**
     * Construct an exception with the specified message
     */
    public CallNotConnectedException(String s) 
    {       
         // The message is passed unchanged to ServiceException; this class keeps no error code of
         // its own.
         super(s);
    }

}
