package com.ibm.vxi.srvc.tel;

import com.ibm.vxi.srvc.ServiceException;

/**
 * This exception is thrown when a call transfer operation is completed abnormally; examine
 * the error code for the cause of the failure.
 *<p>
 * @see com.ibm.vxi.srvc.ServiceException
 *
 */
public class TransferException extends ServiceException {
    /**
     * Error code indicating that the connection was not authorized for
     * a particular call transfer operation.
     * <p>
     * This error code is returned when {@linkplain TelService#transfer(String, boolean, long, long, String, TransferListener)}.
     * was invoked and resulted in a transfer error.
     */
    public final static String ERROR_CONNECTION_NOAUTHORIZATION = "error.connection.noauthorization";

    /**
     * Error code indicating that the connection had a bad destination for
     * a particular call transfer operation.
     * <p>
     * This error code is returned when {@linkplain TelService#transfer(String, boolean, long, long, String, TransferListener)}
     * was invoked and resulted in a transfer error.
     */
    public final static String ERROR_CONNECTION_BADDESTINATION =
            "error.connection.baddestination";

    /**
     * Error code indicating that the connection had no route for
     * a particular call transfer operation.
     * <p>
     * This error code is returned when {@linkplain TelService#transfer(String, boolean, long, long, String, TransferListener)}
     * was invoked and resulted in a transfer error.
     */
    public final static String ERROR_CONNECTION_NOROUTE =
            "error.connection.noroute";

    /**
     * Error code indicating that the connection had no resource for
     * a particular call transfer operation.
     * <p>
     * This error code is returned when {@linkplain TelService#transfer(String, boolean, long, long, String, TransferListener)}
     * was invoked and resulted in a transfer error.
     */
    public final static String ERROR_CONNECTION_NORESOURCE =
            "error.connection.noresource";

    /**
     * Error code indicating that the protocol returned an error code.
     * <p>
     * This error code is returned when {@linkplain TelService#transfer(String, boolean, long, long, String, TransferListener)}
     * was invoked and resulted in a transfer error.
     */
    public final static String ERROR_CONNECTION_protocol_nnn =
            "error.connection.";

    /**
     * Error code indicating that the requested blind transfer failed.
     * <p>
     * This error code is returned when {@linkplain TelService#transfer(String, boolean, long, long, String, TransferListener)}
     * was invoked and resulted in a transfer error.
     */
    public final static String ERROR_UNSUPPORTED_TRANSFER_BLIND =
            "error.unsupported.transfer.blind";

    /**
     * Error code indicating that the requested bridge transfer failed.
     * <p>
     * This error code is returned when {@linkplain TelService#transfer(String, boolean, long, long, String, TransferListener)}
     * was invoked and resulted in a transfer error.
     */
    public final static String ERROR_UNSUPPORTED_TRANSFER_BRIDGE =
            "error.unsupported.transfer.bridge";

    /**
     * Error code indicating that the implementation does not support a particular
     * type of URI.
     * <p>
     * This error code is returned when {@linkplain TelService#transfer(String, boolean, long, long, String, TransferListener)}
     * was invoked and resulted in a transfer error.
     * <p>This may be indicative that the implementation does not support
     * the URI scheme that was specified when the transfer method was invoked.
     */
    public final static String ERROR_UNSUPPORTED_URI =
            "error.unsupported.uri";


    /**
     * There is no setter, so the code stays as given to the constructor for the life of the
     * exception.
     */
    private String errorCode = null;

    /**
     * The error code is kept apart from the message so callers can compare it against the ERROR_
     * constants while msg stays readable. Neither argument is checked, and a null code is stored
     * and returned as is.
     */
    public TransferException(String msg, String errorCode) {
        super(msg);
        this.errorCode = errorCode;
    }

    /**
     * ERROR_CONNECTION_protocol_nnn holds only "error.connection.", which is also the start of the
     * noauthorization, baddestination, noroute and noresource codes. A startsWith test against it
     * therefore matches those too, so test the specific codes with equals first.
     */
    public String getErrorCode() {
        return errorCode;
    }
}
