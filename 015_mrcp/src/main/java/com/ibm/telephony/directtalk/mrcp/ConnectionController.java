package com.ibm.telephony.directtalk.mrcp;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;

/**
 * Sets up and tears down the RTSP session with the MRCP server.
 */
public interface ConnectionController
{
   public RTSPResponseMessage setupServerConnection(URI url, int start, int rangeEnd,
         String mimeType, byte[] customSDP) throws MalformedURLException, RTSPException;

   public RTSPResponseMessage teardownServerConnection() throws RTSPException;

   public void closeSocket() throws IOException;
}
