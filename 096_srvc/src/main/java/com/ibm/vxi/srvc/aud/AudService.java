/*
 * Declares the audio service contract. play and record take a base URI and a URI and report their
 * end to an AudListener, and they can be stopped with stopPlayer and stopRecorder. Recordings are
 * read back with getRecording or closed by URI.
 */
package com.ibm.vxi.srvc.aud;

import com.ibm.vxi.srvc.Resolveable;
import com.ibm.vxi.srvc.Service;
import com.ibm.vxi.srvc.ServiceException;
import com.ibm.vxi.srvc.ServiceStateError;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * Plays audio files and records the caller; the end of each is reported to its AudListener.
 */
public interface AudService extends Service, Resolveable {

    /**
     * Here timeout is an int, while record takes maxTime and timeout as longs.
     */
    public void play(String baseUri, String uri, AudListener listener, boolean beep, int timeout,
                     Hashtable headers)
            throws ServiceStateError, ServiceException, AudFormatException;

    public void record(String baseUri, String uri, AudListener listener, long maxTime,
                       boolean beep, long timeout)
            throws ServiceStateError, ServiceException, AudFormatException;

    public InputStream getRecording(String uri) throws ServiceStateError, ServiceException;

    public void close(String uri) throws ServiceStateError, ServiceException;

    public void stopPlayer() throws ServiceStateError;

    public void stopRecorder();

    public void setMediaInputStreamURI(String uri);

    public void setMediaOutputStreamURI(String uri);
}
