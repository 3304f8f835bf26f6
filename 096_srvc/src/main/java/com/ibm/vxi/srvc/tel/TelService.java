package com.ibm.vxi.srvc.tel;

import com.ibm.vxi.srvc.GrammarProcessor;
import com.ibm.vxi.srvc.Resolveable;
import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceStateError;

import java.util.HashMap;

/**
 * An interface to provide telephony functionality, including call transfer and
 * call control capability. The service is both a grammar processor (providing
 * DTMF recognition) and service.
 *
 *<p>
 * @see com.ibm.vxi.srvc.Service
 * @see com.ibm.vxi.srvc.GrammarProcessor
 */
public interface TelService extends GrammarProcessor, Service, Resolveable {

    /////////////////////////////
    // SESSION VARIABLES
    //////////////////////////////
    /**
     * Session variable: Local URI for call
     * Local communication endpoint for current session
     */
    public static final String $local$uri = "session.connection.local.uri".intern();   /* Local communication endpoint for current session */

    /**
     * Session variable: Remote URI for call
     * Communication endpoint for source/destination remote communicant for current session
     */
    public static final String $remote$uri = "session.connection.remote.uri".intern();  /* Communication endpoint for source/destination remote communicant for current session */

    /**
     * Session variable: Protocol Name
     * Protocol name of the underlying telephony network.
     */
    public static final String $protocol$name = "session.connection.protocol.name".intern();  /* Protocol name of the underlying telephony network.*/

    /**
     * Session variable: Protocol Version
     * Protocol version of the underlying telephony network.
     */
    public static final String $protocol$version = "session.connection.protocol.version".intern(); /*  Protocol version of the underlying telephony network.*/

    /**
     * Session variable: Redirect URI for call
     * Set to source of redirecting domain (if available)
     */
    public static final String $redirect = "session.connection.redirect".intern(); /* Set to source of redirecting domain (if available) */

    /**
     * Session variable: Application data associated with call
     *  Application data, if any, carried with incoming call
     */
    public static final String $aai = "session.connection.aai".intern(); /* Application data, if any, carried with incoming call */

    /**
     * Session variable: Source URI of the originator
     *  Source URI for the originator of the call
     */
    public static final String $originator = "session.connection.originator".intern(); /* Source URI for the originator of the call */


    //////////////////////////////////////////////////////
    // disconnect and transfer result ids
    ///////////////////////////////////////////////////////
    /**
     * The disconnect hangup id
     */
    public static final String CONNECTION_DISCONNECT_HANGUP = "connection.disconnect.hangup".intern();

    /**
     * The disconnect transfer id
     */
    public static final String CONNECTION_DISCONNECT_TRANSFER = "connection.disconnect.transfer".intern();

    /**
     * The near end disconnect id
     */
    public static final String NEAR_END_DISCONNECT = "near_end_disconnect".intern();
    /**
     * The far end busy id
     */
    public static final String BUSY = "busy".intern(); //busy from the remote end.

    /**
     * The remote end network busy id
     */
    public static final String NETWORK_BUSY = "network_busy".intern(); //remote network busy

    /**
     * The no answer id
     */
    public static final String NOANSWER = "noanswer".intern();


    /**
     * The unknown result id
     */
    public static final String UNKNOWN = "unknown".intern();
    /**
     * The maximum time disconnect id
     */
    public static final String MAXTIME_DISCONNECT = "maxtime_disconnect".intern(); // The transfer's disconnected based on the maximum time.

    /**
     * The far end  network disconnect id
     */
    public static final String NETWORK_DISCONNECT = "network_disconnect".intern(); // network disconnect

    /**
     * The far end user disconnect id
     */
    public static final String FAR_END_DISCONNECT = "far_end_disconnect".intern(); // far end disconnect

    /**
     * Connect (accept) an incoming call
     * New set of application sessions variables are available for fetching (getSessionVar)
     *
     * @param timeout to accept the call and establish connection
     *
     * @return success or failure
     *
     * @exception ServiceStateError
     *             Operation not allowed in the current state of service.
     @exception InterruptedException
     *The waiting thread was interrupted.
     */
    public boolean connect(long timeout) throws ServiceStateError, InterruptedException;


    /**
     * Disconnect the call.
     *
     * @exception ServiceStateError
     *             Operation not allowed in the current state of service.
     */
    public void disconnect() throws ServiceStateError;


    /**
     * A mechanism for registering a disconnect event listener.
     */
    public void setDisconnectListener(DisconnectListener listener);

    /**
     * Transfer the current telephony call to a remote connection.
     *
     * @param uri
     *            Destination URI for call transfer
     * @param mode
     *            Transfer variant
     * @param maxDuration
     *            Maximum duration of call allowed, violation triggered on expiry of this timeout
     * @param connectTimeout
     *            Interval allowed for completing, violation triggered on expiry of this timeout
     * @param transferText
     *            User data that can be sent out with the transfer request
     * @param listener
     *            Transfer event notification listener
     *
     * @exception ServiceStateError
     *             Operation not allowed in the current state of service.
     * @exception TransferException
     *             a transfer failure has occured
     * @exception CallNotConnectedException
     *             No active telephony connection.
     */
    public void transfer(String uri, boolean mode, long maxDuration,
                         long connectTimeout, String transferText,
                         TransferListener listener)
            throws ServiceStateError, TransferException,
            CallNotConnectedException;

    /**
     * Stop an already executing transfer.
     *
     * @exception ServiceStateError
     *            Operation not allowed in the current state of service.
     */
    public void stopTransfer() throws ServiceStateError;

    /**
     * Returns the media input stream uri for reading incoming telephony audio data.
     *
     * @return the local media input stream uri/file name for reading
     *         incoming audio.
     *
     * @exception CallNotConnectedException
     *                 No active telephony connection.
     */
    public String getMediaInputStreamURI() throws CallNotConnectedException;

    /**
     * Returns the media output stream uri for writing audio data for remote
     * playback.
     *
     * @return the output stream uri for writing audio
     *
     * @exception CallNotConnectedException
     *                 No active telephony connection.
     */
    public String getMediaOutputStreamURI()
            throws CallNotConnectedException;

    /**
     * Get session variable state
     *
     *  @exception CallNotConnectedException
     *
     * @return value of the session variable
     */
    public String getSessionVar(String var)
            throws CallNotConnectedException;

    /**
     * Get session variable state as a map
     *
     *  @exception CallNotConnectedException
     *
     * @return the session variables
     */
    public HashMap getSessionVarExt()
            throws CallNotConnectedException;

}
