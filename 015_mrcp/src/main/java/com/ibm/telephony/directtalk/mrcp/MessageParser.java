package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.directtalk.Queue;
import com.ibm.wvr.vxml2.VXML2BrowserLauncher;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.charset.Charset;
import java.util.StringTokenizer;

/*
 * A class to parse RTSP/MRCP messages.
 */

public class MessageParser {
  public static final String copyright = 
    "Licensed Materials - Property of Example Vendor 5724-C35 (C) Copyright Example Vendor Corp. 2005 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Corp.";
  public static final String sccsid = 
    "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MessageParser.java, mrcp, Water, updtIY76967 SID=1.21 modified 05/05/09 15:19:15 extracted 05/10/10 11:20:31";

  // VRBE trace instance
  private static VRBETrace trc = VRBETrace.getInstance();
  private static int compID = TraceLevel.getComponentID("MRCPPlugin");

  // Call ID for this call, used in trace statements
  private long callID = 0;

  private static final int DEFAULT_BUFFER_SIZE = 1024;

  // The socket channel
  private SocketChannel channel;
  // The queue of received event messages
  private Queue receiveEventQ;
  // The queue of received response messages
  private Queue receiveResponseQ;
  // A bytebuffer of data received from the socket
  private ByteBuffer bb;
  // The factory supplying the messages
  private MessageFactory msgFactory;
  // The RTSP message currently being parsed
  private Message msgToComplete;
  // The MRCP message currently being parsed
  private MRCPMessage mrcpMessage;

  // The content length, if specified in the RTSP header
  private int rtspContentLength;
  // The RTSP header content
  private StringBuffer rtspHeaderFields;
  // The RTSP content
  private ByteBuffer rtspContent;

  // The character set of the RTSP content (null if none was given)
  private Charset RTSPCharset;
  // The character set of the MRCP content (null if none was given)
  private Charset MRCPCharset;

  // Flag to indicate if a '\n' has already been received as part of a blank line
  private boolean haveFirstNewLine = false;
  // Flag to indicate if the RTSP message currently being parsed is invalid
  private boolean invalidRTSPMessage = false;
  // Used to contain an error response when an invalidNameException or RTSPException is thrown
  private RTSPErrorMessage rtspErrorResponse = null;
  
  // The ID for the RTSP session
  private String sessionID = null;

  /**
  |======================================================================
  |  Method                  :  MessageParser()
  |  Input                   :  SocketChannel channel - the socket to read from
  |                          :  Queue receiveEventQ - the queue to add event messages to
  |                          :  Queue receiveResponseQ - the queue to add response messages to
  |                          :  long callID - the call ID used in trace statements
  |  Description             :  Constructor, sets up the parser with a socket on which to listen
  |======================================================================
  */
  MessageParser(
    SocketChannel channel,
    Queue receiveEventQ,
    Queue receiveResponseQ,
    long callID) {
    if (trc.active[compID])
      trc.trace(6101701, compID | 0x1000, callID);

    this.channel = channel;
    this.receiveEventQ = receiveEventQ;
    this.receiveResponseQ = receiveResponseQ;
    msgToComplete = null;

    // There is no MRCP message yet
    mrcpMessage = null;

    // The RTSP content length defaults to zero (no content)
    rtspContentLength = 0;

    // No character set has been given yet
    RTSPCharset = null;
    MRCPCharset = null;

    // Create the buffer for the RTSP header content
    rtspHeaderFields = new StringBuffer();
    // Create the buffer for the RTSP body content
    rtspContent = ByteBuffer.allocate(DEFAULT_BUFFER_SIZE);
    // Create the buffer for reading in bytes from the socket
    bb = ByteBuffer.allocate(DEFAULT_BUFFER_SIZE);

    this.callID = callID;
    msgFactory = MessageFactory.getTheFactory(callID);
  }

  /**
  |======================================================================
  |  Method                  :  parse()
  |  Input                   :  nothing.
  |  Description             :  The main method for the parser, attempts to read a message from the socket
  |  Output                  :  true while the channel is open, false once it is closed
  |======================================================================
  */
  synchronized boolean parse() {
    if (trc.active[compID])
      trc.trace(6101702, compID | 0x1000 | 0x4000, callID);

    // The I/O was successful by default
    boolean channelState = true;
    // Check if the socket channel is open
    if (!channel.isConnected()) {
      // The channel is closed, return false
      if (trc.activeCE[compID])
        trc.trace(6101703, compID | 0x1000 | 0x40000, callID);
      return false;
    }

    try {
      // Reset the position and limit of the byte buffer
      bb.clear();
      // Read in some bytes from the socket
      int numberRead;
      while ((numberRead = channel.read(bb)) > 0) {
        // Read in some data from the channel
        // Convert the buffer to read mode (sets the limit to the current position, and moves the
        // position to the start of the buffer)
        if (trc.active[compID])
          trc.trace(6101704, compID | 0x1000, callID, bb);
        bb.flip();
        boolean moreToDo = true;

        // Keep parsing the buffer until there is nothing left to parse or there is not enough
        // left to be able to produce anything
        while (moreToDo) {
          if (bb.remaining() == 0) {
            // There is nothing left to parse, go back to the channel for some more data
            if (trc.active[compID])
              trc.trace(6101722, compID | 0x1000, callID);
            moreToDo = false;
            bb.clear();
          } else if (rtspContentLength != 0) {
            // We have an RTSP header, but it has content
            // Read in the content before processing the header
            // If the content length is larger than the available data, read what is available
            if (rtspContentLength > bb.remaining()) {
              if (trc.active[compID])
                trc.trace(6101714, compID | 0x1000, callID);
              // If the RTSPContent buffer is too small for the data received, make it larger
              ensureContentCapacity(bb.remaining());
              // Subtract the number of octets that are about to be read from the remaining content length
              rtspContentLength -= bb.remaining();
              // Put these bytes into the content buffer, so they are there when we eventually read in and process the rest
              rtspContent = rtspContent.put(bb);
              // Clear the byte buffer, we have read this content in
              bb.clear();
              // There is nothing left to parse, go back to the channel for some more data
              moreToDo = false;
            } else {
              // The rest of the content is available in the buffer
              if (trc.active[compID])
                trc.trace(6101705, compID | 0x1000, callID);

              // Read in all of the remaining content, to complete the message
              byte[] temp = new byte[rtspContentLength];
              bb.get(temp, 0, rtspContentLength);
              ensureContentCapacity(rtspContentLength);
              rtspContent = rtspContent.put(temp);
              rtspContentLength = 0;

              // If the message being built isn't valid, don't bother processing anything
              if (!invalidRTSPMessage) { // the message seems complete
                if (trc.active[compID])
                  trc.trace(6101706, compID | 0x1000, callID);

                // Process the content of the completed message
                if (processRTSPContent(rtspContent)) {
                  if (trc.active[compID])
                    trc.trace(6101707, compID | 0x1000, callID);

                  addToQueue(msgToComplete);
                  msgToComplete = null;
                } else {
                  if (trc.activeCE[compID])
                    trc.trace(6101708, compID | 0x1000 | 0x40000, callID);

                  // There was a problem processing the content
                  // It is possible that the msgToComplete is null by this point, so check
                  // that is isn't, and then check if it is a Event message
                  if (msgToComplete instanceof RTSPEventMessage) {
                    // It is an RTSP Event message,
                    // We would like to send an RTSP400 in response, so create one
                    RTSPErrorMessage errorResponse = new RTSPErrorMessage(callID);
                    try {
                      if (trc.activeCE[compID])
                        trc.trace(6101709, compID | 0x1000, callID);
                      // Set the CSeq, to allow the response to be matched up by the client
                      errorResponse.setCseq(((RTSPEventMessage) msgToComplete).getCseq());

                      // Set the status code for the response to be 400 -> "Bad request"
                      errorResponse.setStatusCode(400);
                      // Set the reason phrase for the response
                      errorResponse.setReasonPhrase("Content of RTSP message was invalid - see WVR log file");

                      // Add this response to the queue of received responses
                      addToQueue((Message) errorResponse);

                      // Remove the references to the Message
                      errorResponse = null;
                    } catch (RTSPException rtspe) {
                      if (trc.activeCE[compID])
                        trc.trace(6101710, compID | 0x1000 | 0x40000, callID);
                    }
                  }
                  // Tell the Message factory that the message is now free
                  msgFactory.putMessage(msgToComplete, callID);
                  // Drop the partly built MRCP message and its character set
                  mrcpMessage = null;
                  MRCPCharset = null;

                  // Reset the msgToComplete variable, ready for the next Message to be created
                  msgToComplete = null;
                }
              } else { // the message just now didn't seem to be valid.
                if (trc.active[compID])
                  trc.trace(6101711, compID | 0x1000, callID);

                invalidRTSPMessage = false;
                // If there is a valid response to report back, do so
                if (rtspErrorResponse != null) {
                  if (trc.active[compID])
                    trc.trace(6101712, compID | 0x1000, callID);
                  // Add the error response to the queue to be sent
                  addToQueue((Message) rtspErrorResponse);
                  // Remove the reference to the error response message
                  rtspErrorResponse = null;
                }

              }
              rtspContent.clear();
              // There is probably more in the buffer, so keep looping
              if (trc.active[compID])
                trc.trace(6101713, compID | 0x1000, callID);
            }
          } else {
            // There is no outstanding content, so read in header fields
            if (trc.active[compID])
              trc.trace(6101715, compID | 0x1000, callID);

            boolean gotWholeRTSPHeader = false;
            try {
              gotWholeRTSPHeader = getHeaderFields(bb, rtspHeaderFields);
              // Catch the possible exception that can be created from a lack of UTF-8 in the header fields
            } catch (UnsupportedEncodingException uee) {
              if (trc.active[compID])
                trc.trace(6101725, compID | 0x800, callID, uee.getMessage());

              // Print out a WARNING message in the log
              trc.trace(1007500, compID | 0x100000, callID, VXML2BrowserLauncher.getStackTrace(uee));

              // Create an RTSP Response Message, with status code 406 -> "Not acceptable"
              RTSPErrorMessage errorResponse = new RTSPErrorMessage(callID);
              errorResponse.setStatusCode(406);
              errorResponse.setReasonPhrase("RTSP Header fields were not in UTF-8 - See WVR log file");

              // The CSeq is not known, so mark it as unknown
              try {
                errorResponse.setCseq("unknown");
              } catch (RTSPException rtspe) {
                if (trc.active[compID])
                  trc.trace(6101820, compID | 0x800, callID, uee.getMessage());
              }
              // Remember to send off the response
              addToQueue((Message) errorResponse);

              // Remove references to errorResponse object
              errorResponse = null;

              // Reset the flag for the first newline, to continue 
              haveFirstNewLine = false;

              // Clear out the header fields buffer, because they are all set to be discarded
              rtspHeaderFields.setLength(0);
            }

            if (gotWholeRTSPHeader) { // There are no more header lines

              if (trc.active[compID])
                trc.trace(6101716, compID | 0x1000, callID);

              // Process the header
              if (!processRTSPHeader(rtspHeaderFields)) { // There is no content to read
                if (trc.active[compID])
                  trc.trace(6101717, compID | 0x1000, callID);

                // If this is not an invalid RTSP message, then the message is complete
                // If it is an invalid RTSP message, send the error response if there is one
                if (!invalidRTSPMessage) { // the message is valid
                  if (trc.active[compID])
                    trc.trace(6101718, compID | 0x1000, callID);

                  // The message has no content, and the msgToComplete is complete, so send it off
                  addToQueue(msgToComplete);
                  msgToComplete = null;
                } else { // the message was invalid
                  if (trc.active[compID])
                    trc.trace(6101719, compID | 0x1000, callID);

                  invalidRTSPMessage = false;
                  // If there is a valid response to report back, do so
                  if (rtspErrorResponse != null) {
                    if (trc.active[compID])
                      trc.trace(
                        6101720,
                        compID | 0x1000,
                        callID,
                        rtspErrorResponse);
                    // Add the error response to the queue to be sent
                    addToQueue((Message) rtspErrorResponse);
                    rtspErrorResponse = null;
                  }
                }

              }
              // Clear out the header fields buffer, because they have all been processed
              rtspHeaderFields.setLength(0);
              // There is probably more in the buffer
            } else {
              // There is nothing left to parse, go back to the channel for some more data
              if (trc.active[compID])
                trc.trace(6101721, compID | 0x1000, callID);
              moreToDo = false;
            }
          }
        }
        // The buffer has been parsed as far as possible
        if (trc.active[compID])
          trc.trace(6101723, compID | 0x1000, callID);
      }
      // A read returning -1 means the end of the stream has been reached
      if (numberRead == -1) {
        // The socket has closed
        if (trc.active[compID])
          trc.trace(6101724, compID | 0x1000, callID);

        channel.close();
        channelState = false;
      }
      // Now check if we got an I/O exception, and if we did close the connection
    } catch (IOException ex) {
      if (trc.active[compID])
        trc.trace(6101726, compID | 0x800, callID, ex);
      try {
        channel.close();
      } catch (IOException e) {
      }
      channelState = false;
    }
    if (trc.active[compID])
      trc.trace(6101727, compID | 0x1000 | 0x8000, callID, channelState);

    // Return the current status of the socket connection
    return channelState;
  }

  /**
  |======================================================================
  |  Method                  :  processRTSPHeader()
  |  Input                   :  StringBuffer msgHeader - the RTSP header content
  |  Description             :  Processes the header field lines of an RTSP message
  |  Output                  :  true if content follows the header and still has to be read
  |======================================================================
  */
  private boolean processRTSPHeader(StringBuffer msgHeader) {
    if (trc.active[compID])
      trc.trace(6101728, compID | 0x1000, callID);

    // False by default
    boolean bufferFull = false;
    // Split the message header up into each header field
    // Split them up using each newline, including whitespace
    StringTokenizer fieldsTokenizer = new StringTokenizer(msgHeader.toString(), "\r\n");
    try {
      // Loop through, processing the header fields
      while (fieldsTokenizer.hasMoreTokens()) {
        if (trc.active[compID])
          trc.trace(6101729, compID | 0x1000, callID);

        String currentHeader = fieldsTokenizer.nextToken();
        boolean complete = processRTSPLine(currentHeader);

        if (complete) {
          if (trc.active[compID])
            trc.trace(6101730, compID | 0x1000, callID);

          bufferFull = true;
        }
      }
    } catch (InvalidNameException e) {
      if (trc.active[compID])
        trc.trace(6101731, compID | 0x1000, callID, e.getMessage());
      // The start line did not begin with a known method - this needs to be a 405 error
      invalidRTSPMessage = true;
      // Set the reason phrase to exactly the message in the exception
      // If rtspErrorResponse is still set to null, this setting will be irrelevent
      if (rtspErrorResponse != null) {
        if (trc.active[compID])
          trc.trace(6101732, compID | 0x1000, callID, e.getMessage());

        rtspErrorResponse.setReasonPhrase(e.getMessage());
      }
    } catch (RTSPException e) {
      // The start line was not valid, e.g. the RTSP version was wrong
      if (trc.active[compID])
        trc.trace(6101733, compID | 0x1000, callID, e.getMessage());
      invalidRTSPMessage = true;
      // Set the reason phrase to exactly the message in the exception
      // If rtspErrorResponse is still set to null, this setting will be irrelevent
      if (rtspErrorResponse != null) {
        if (trc.active[compID])
          trc.trace(6101734, compID | 0x1000, callID, e.getMessage());

        rtspErrorResponse.setReasonPhrase(e.getMessage());
      }
    }

    // If the msgToComplete message could not be created, look through the remaining header lines
    if (invalidRTSPMessage) {
      if (trc.active[compID])
        trc.trace(6101735, compID | 0x1000, callID, msgHeader);

      // Continue with the remaining header lines
      String headerField = null;
      // The array containing pairs of header fields and values (index 0, header name, index 1 value)
      String[] line = new String[2];

      while (fieldsTokenizer.hasMoreTokens()) {
        headerField = fieldsTokenizer.nextToken();
        // Tokenise into Header field and value
        // The header field name comes first, up until the colon
        int indexOfColon = headerField.indexOf(':');
        if (indexOfColon != -1) {
          line[0] = headerField.substring(0, indexOfColon);

          line[0] = line[0].trim();

          // Catch the possible exception when reading the headerField string
          try {
            if (trc.active[compID])
              trc.trace(6101736, compID | 0x1000, callID, msgHeader);

            // Get the code for this header name
            int headerNameCode = RTSPMessage.coder.decodeHeaderString(line[0], this.callID);

            if (headerNameCode == 3) {
              // Content length, the content still has to be read in
              if (trc.active[compID])
                trc.trace(6101737, compID | 0x1000, callID, msgHeader);
              line[1] = headerField.substring(indexOfColon + 1);
              line[1] = line[1].trim();
              // Set the contentLength member using the string value
              rtspContentLength = parseContentLength(line[1]);

              // Set bufferFull so that the content is still read in
              bufferFull = true;
            } else if (headerNameCode == 0) {
              if (rtspErrorResponse != null) {
                if (trc.active[compID])
                  trc.trace(6101738, compID | 0x1000, callID, msgHeader);
                // There was a CSeq value found, add it to the error response
                line[1] = headerField.substring(indexOfColon + 1);
                line[1] = line[1].trim();
                rtspErrorResponse.setCseq(line[1]);
              }
            } else if (headerNameCode == 4) {
              // Save the session id for the session
              line[1] = headerField.substring(indexOfColon + 1);
              line[1] = line[1].trim();
              sessionID = line[1];
            }
          } catch (RTSPException rtspe) {
            if (trc.active[compID])
              trc.trace(6101739, compID | 0x1000, callID, msgHeader);
          } catch (NumberFormatException ne) {
            if (trc.active[compID])
              trc.trace(6101740, compID | 0x1000, callID, msgHeader);
            // The content length header field was wrong
            // Don't bother attempting to read content 
            bufferFull = false;
          }
        }
      }
    }

    if (trc.active[compID])
      trc.trace(6101741, compID | 0x1000 | 0x8000, callID, bufferFull);

    // Return, indicating if there is content to read
    return bufferFull;
  }

  private boolean processRTSPContent(ByteBuffer content) {
    if (trc.active[compID])
      trc.trace(6101742, compID | 0x1000, callID);

    // Set the complete flag
    boolean completeFlag = true;

    // Set the byte buffer to read
    content.flip();
    if (mrcpMessage != null) {
      if (trc.active[compID])
        trc.trace(6101743, compID | 0x1000, callID);

      StringBuffer header = new StringBuffer("");
      // Extract the header fields
      try {
        // Get any header fields
        getHeaderFields(content, header);
        if (trc.active[compID])
          trc.trace(6101744, compID | 0x1000, callID, header);

        // Process the MRCP headers
        completeFlag = processMRCPHeader(header);

        if (completeFlag) { // the message is complete
          // The message was successful, build the bytes and add the content to the message

          // Get the content from the byte buffer, between the position and the limit
          int lengthOfBody = content.remaining();

          // Check if there is any content to read
          if (lengthOfBody > 0) {
            if (trc.active[compID])
              trc.trace(6101745, compID | 0x1000, callID);

            // Create an array to contain the bytes
            byte[] body = new byte[lengthOfBody];
            // Transfer the bytes from the byte buffer into the array
            content.get(body, 0, lengthOfBody);
            try {
              // Add the content using the MRCP charset
              if (trc.active[compID])
                trc.trace(6101746, compID | 0x1000, callID);

              mrcpMessage.setContent(body, MRCPCharset);
            } catch (java.io.UnsupportedEncodingException uee) {
              if (trc.active[compID])
                trc.trace(6101747, compID | 0x1000, callID, uee.getMessage());

              trc.trace(1007502, compID | 0x100000, callID,
                new Object[] { MRCPCharset, VXML2BrowserLauncher.getStackTrace(uee)});

              completeFlag = false;
            }
            MRCPCharset = null;
          }
          // Now add the MRCP message to the correct RTSP message
          if (msgToComplete instanceof RTSPResponseMessage && mrcpMessage instanceof MRCPResponseMessage) {
            if (trc.active[compID])
              trc.trace(6101748, compID | 0x1000, callID, mrcpMessage);

            ((RTSPResponseMessage) msgToComplete).setMessage((MRCPResponseMessage) mrcpMessage);
            // Remove the reference to mrcpMessage, so that it is ready to be built again
            mrcpMessage = null;
          } else if (msgToComplete instanceof RTSPEventMessage && mrcpMessage instanceof MRCPEventMessage) {
            if (trc.active[compID])
              trc.trace(6101749, compID | 0x1000, callID, mrcpMessage);

            ((RTSPEventMessage) msgToComplete).setMessage((MRCPEventMessage) mrcpMessage);
            // Remove the reference to mrcpMessage
            mrcpMessage = null;
          }
        }
      } catch (java.io.UnsupportedEncodingException e) {
        if (trc.active[compID])
          trc.trace(6101750, compID | 0x1000, callID, e.getMessage());
        completeFlag = false;
      }
    } else { // The message is an RTSP message with non-mrcp content
      if (trc.active[compID])
        trc.trace(6101751, compID | 0x1000, callID);
      // Get the content from the byte buffer, between the position and the limit
      int lengthOfBody = content.remaining();
      // Create an array to contain the bytes
      byte[] body = new byte[lengthOfBody];
      // Transfer the bytes from the byte buffer into the array
      content.get(body, 0, lengthOfBody);
      try {
        // Add the content using the RTSP charset
        if (trc.active[compID])
          trc.trace(6101752, compID | 0x1000, callID);

        msgToComplete.setContent(body, RTSPCharset);
      } catch (java.io.UnsupportedEncodingException uee) {
        if (trc.active[compID])
          trc.trace(6101753, compID | 0x1000, callID, uee.getMessage());
        completeFlag = false;
      }
      RTSPCharset = null;
    }

    if (trc.active[compID])
      trc.trace(6101754, compID | 0x1000, callID, completeFlag);

    // Return, indicating if the message is complete or not
    return completeFlag;
  }

  /**
  |======================================================================
  |  Method                  :  processRTSPLine()
  |  Input                   :  String rtspLine - the line of RTSP content to be parsed
  |  Description             :  Parses a line of an RTSP header so that a complete RTSP message can be built up
  |  Output                  :  true if the line gave a non-zero content length
  |======================================================================
  */
  private boolean processRTSPLine(String rtspLine) throws InvalidNameException, RTSPException {
    if (trc.active[compID])
      trc.trace(6101755, compID | 0x1000 | 0x4000, callID, rtspLine);

    boolean bufferFull = false;

    // With no message yet, this is the start line, which is split into three parts
    if (msgToComplete == null) {
      if (trc.active[compID])
        trc.trace(6101756, compID | 0x1000, callID);

      boolean rtspResponseMessage = rtspLine.startsWith("RTSP/");

      if (rtspResponseMessage) { // The message is a response message
        if (trc.active[compID])
          trc.trace(6101757, compID | 0x1000, callID);
        // Create the RTSPResponse message
        msgToComplete = msgFactory.getRTSPResponseMessage(callID);
        String[] startLine = new String[3];
        // The start line for the RTSPMessage consists of the RTSP version, the status code and the reason phrase ON A RESPONSE REQUEST
        // Divide the start line for a request message into the three parts, separated by a single space
        int indexOfLastSpace = 0;
        int indexOfFirstSpace = rtspLine.indexOf(' ');
        // Get the next index just after the next space
        indexOfLastSpace = rtspLine.indexOf(' ', indexOfFirstSpace + 1);
        // Divide up the status line
        startLine[0] = rtspLine.substring(0, indexOfFirstSpace);
        if (indexOfLastSpace == -1) {
          // There is no reason phrase
          startLine[1] = rtspLine.substring(indexOfFirstSpace + 1);
          startLine[2] = "";
        } else {
          startLine[1] = rtspLine.substring(indexOfFirstSpace + 1, indexOfLastSpace);
          startLine[2] = rtspLine.substring(indexOfLastSpace + 1);
        }

        // Process the RTSP version
        // A version of "RTSP/Major.Minor" needs to be in the format RTSP/X.Y
        if (!startLine[0].startsWith("RTSP/")) {
          if (trc.active[compID])
            trc.trace(6101758, compID | 0x1000 | 0x4000, callID, startLine[0]);

          // The RTSP message was not valid - a valid RTSP version must be present
          trc.trace(
            1007503,
            compID | 0x100000,
            callID,
            rtspLine);

          // The message cannot be created properly, it must be returned to the factory
          msgFactory.putMessage(msgToComplete, callID);
          msgToComplete = null;
          throw new RTSPException("Invalid RTSP version");
        } else { // It is a valid RTSP version
          ((RTSPResponseMessage) this.msgToComplete).setRTSPVersion(startLine[0].substring("RTSP/".length()));
          try {
            if (trc.active[compID])
              trc.trace(6101759, compID | 0x1000 | 0x4000, callID, rtspLine);

            // Extract the status code from the response message
            // Catch the exception that could be thrown by the Integer.parseInt() conversion
            ((RTSPResponseMessage) this.msgToComplete).setStatusCode(Integer.parseInt(startLine[1]));
          } catch (NumberFormatException nfe) {
            if (trc.active[compID])
              trc.trace(6101760, compID | 0x1000 | 0x4000, callID, nfe.getMessage());
            // The RTSP message was not valid - a valid status code must be present
            trc.trace(
              1007504,
              compID | 0x100000,
              callID,
              new Object[] { rtspLine, VXML2BrowserLauncher.getStackTrace(nfe)});

            // The message must be returned to the message factory
            // It is an invalid message, so remove references to it
            msgFactory.putMessage(msgToComplete, callID);
            msgToComplete = null;
            throw new RTSPException("Invalid RTSP status code");
          }
          // Extract the reason phrase
          ((RTSPResponseMessage) this.msgToComplete).setReasonPhrase(startLine[2]);
        }
      } else if (rtspLine.startsWith(RTSPRequestMethod.strings[2])) {
        if (trc.active[compID])
          trc.trace(6101761, compID | 0x1000, callID);

        // The message is an Event message
        msgToComplete = msgFactory.getRTSPEventMessage(callID);
        // The start line for the RTSPMessage consists of the method, URL and the RTSP version ON A REQUEST
        // Divide the start line for a request message into the three parts, separated by spaces
        String[] startLine = new String[3];
        int indexOfLastSpace = 0;
        int indexOfFirstSpace = rtspLine.trim().indexOf(' ');
        if (indexOfFirstSpace == -1) {
          // There is only one space-seperated token, which is the method, so don't bother splitting it anymore
        } else {
          // Get the method off of the start of the line
          startLine[0] = rtspLine.trim().substring(0, indexOfFirstSpace);
          indexOfFirstSpace++;
          // skip over any extra spaces
          while (rtspLine.trim().charAt(indexOfFirstSpace) == ' ')
            indexOfFirstSpace++;
          // Find the space after the URL
          indexOfLastSpace = rtspLine.trim().indexOf(' ', indexOfFirstSpace);
          if (indexOfLastSpace == -1) {
            // There is a URL, the rest of the line, but nothing else
          } else {
            // There is a URL, to the space index
            startLine[1] = rtspLine.trim().substring(indexOfFirstSpace, indexOfLastSpace);
            indexOfLastSpace++;
            // skip over any extra spaces
            while (rtspLine.trim().charAt(indexOfLastSpace) == ' ')
              indexOfLastSpace++;
            startLine[2] = rtspLine.trim().substring(indexOfLastSpace);
          }
        }

        // A version of 'RTSP/X.Y' must be in the third part, so if its not there, this must be invalid
        if (startLine[2] == null || !startLine[2].startsWith("RTSP/")) {
          if (trc.active[compID])
            trc.trace(6101762, compID | 0x1000 | 0x4000, callID, rtspLine.trim());

          // The line is invalid
          trc.trace(1007505, compID | 0x100000, callID, rtspLine.trim());

          // Remove the reference to msgToComplete
          msgFactory.putMessage(msgToComplete, callID);
          msgToComplete = null;

          // Create a new RTSPErrorMessage, which will be silently sent from the parser and received by the client
          rtspErrorResponse = new RTSPErrorMessage(callID);
          rtspErrorResponse.setStatusCode(400);

          throw new RTSPException("Invalid RTSP version in message '" + rtspLine.trim() + "'");
        }
        // Set the RTSPMessage members
        ((RTSPEventMessage) msgToComplete).setRTSPVersion(startLine[2].substring("RTSP/".length()));
        // Separate out the URL 
        ((RTSPEventMessage) msgToComplete).setEventURI(startLine[1]);
        ((RTSPEventMessage) msgToComplete).setMethod(startLine[0]);
      } else {
        // The start line is neither a response nor an event, so the message cannot be parsed
        if (trc.active[compID])
          trc.trace(6101763, compID | 0x1000, callID, rtspLine);

        // The RTSP message was not valid - the first line is not in the correct format
        trc.trace(
          1007506,
          compID | 0x100000,
          callID,
          rtspLine);

        // This warrants a 405 response
        // Create a new RTSPErrorMessage, which will be silently sent from the parser and received by the client
        rtspErrorResponse = new RTSPErrorMessage(callID);
        rtspErrorResponse.setStatusCode(405);

        throw new InvalidNameException("Start line of RTSP message is invalid - " + rtspLine);
      }
    } else { // this is a simple header field of the message, so split at the colon and insert the line into the header
      if (trc.active[compID])
        trc.trace(6101764, compID | 0x1000, callID);

      // The array containing pairs of header fields and values, when tokenised, at index [0] and [1] respectively
      String[] line = new String[2];
      // Examine the header field, which is separated by a colon
      int indexOfColon = rtspLine.indexOf(':');
      if (indexOfColon == -1) { // There is no colon, this must be an invalid header, but simply ignore it
        if (trc.active[compID])
          trc.trace(6101765, compID | 0x1000 | 0x4000, callID, rtspLine);

        // RTSP Header line invalid (no colon)
        trc.trace(
          1007507,
          compID | 0x100000,
          callID,
          rtspLine);
      } else {
        if (trc.active[compID])
          trc.trace(6101766, compID | 0x1000 | 0x4000, callID);

        line[0] = rtspLine.substring(0, indexOfColon);
        line[1] = rtspLine.substring(indexOfColon + 1);

        // Remove any whitespace from the sides of the Strings 
        line[0] = line[0].trim();
        line[1] = line[1].trim();

        // If the header name cannot be decoded, the line is ignored
        int headerNameCode = -1;

        try {
          headerNameCode = RTSPMessage.coder.decodeHeaderString(line[0], this.callID);

          if (headerNameCode == 2) {
            // Content type, check for a charset
            if (trc.active[compID])
              trc.trace(6101767, compID | 0x1000 | 0x4000, callID);
            // If the charset has been amended, set the reference to Charset accordingly
            int indexOfSemicolon = line[1].indexOf(';');
            if (indexOfSemicolon != -1) {
              // Check there is something after the semicolon
              int indexOfEquals = line[1].indexOf('=');
              if (indexOfEquals != -1) {
                // Check if what precedes the equals is "charset"
                String charsetString = line[1].substring(indexOfSemicolon + 1, indexOfEquals);
                if (charsetString != null) { // If its "charset", set it accordingly
                  if (charsetString.trim().equals("charset")) {
                    try {
                      RTSPCharset = Charset.forName(line[1].substring(indexOfEquals + 1).trim());
                    } catch (IllegalArgumentException iae) {
                      // The charset name is unknown or malformed, so the header field is invalid
                      throw new RTSPException("Invalid charset in RTSP header field");
                    }
                    if (trc.active[compID])
                      trc.trace(6101768, compID | 0x1000, callID, RTSPCharset.displayName());
                  }
                }
                // Strip the charset off the end of the content type, ready for testing and adding to the RTSPMessage
                line[1] = line[1].substring(0, indexOfSemicolon);
              }
            }
          }

          // If the line has not been identified as the first then it must be a header field line
          if (msgToComplete instanceof RTSPResponseMessage) {
            if (trc.active[compID])
              trc.trace(6101769, compID | 0x1000, callID);

            ((RTSPResponseMessage) this.msgToComplete).addHeaderField(headerNameCode, line[1]);
            if (headerNameCode == 2) {
              // If the content type is correct, it must be an MRCP message
              if (line[1].equals("application/mrcp")) {
                if (trc.active[compID])
                  trc.trace(6101770, compID | 0x1000, callID);
                mrcpMessage = msgFactory.getMRCPResponseMessage(callID);
              } else { // The content type is not MRCP
                if (trc.active[compID])
                  trc.trace(6101771, compID | 0x1000, callID, line[1]);
              }
            } else if (headerNameCode == 3) { // Extract the RTSP content length
              if (trc.active[compID])
                trc.trace(6101772, compID | 0x1000, callID);
              // Set the contentLength member using the string value
              rtspContentLength = parseContentLength(line[1]);
              // If the length is zero, then don't bother setting anything up to read content
              if (rtspContentLength != 0) {
                if (trc.active[compID])
                  trc.trace(6101773, compID | 0x1000 | 0x4000, callID);
                bufferFull = true;
              }
            }
          } else if (msgToComplete instanceof RTSPEventMessage) { // it is an RTSP event message
            if (trc.active[compID])
              trc.trace(6101774, compID | 0x1000, callID);

            ((RTSPEventMessage) this.msgToComplete).addHeaderField(headerNameCode, line[1]);
            if (headerNameCode == 2) {
              // If the content type is correct, it must be an MRCP message
              if (line[1].equals("application/mrcp")) { // the message is an MRCP Event message
                if (trc.active[compID])
                  trc.trace(6101775, compID | 0x1000, callID);

                mrcpMessage = msgFactory.getMRCPEventMessage(callID);
              } else {
                if (trc.active[compID])
                  trc.trace(6101776, compID | 0x1000, callID, line[1]);
              }
            } else if (headerNameCode == 3) { // Extract the content length
              if (trc.active[compID])
                trc.trace(6101777, compID | 0x1000, callID);
              // Set the contentLength member using the string value
              rtspContentLength = parseContentLength(line[1]);
              // If the length is zero, then don't bother setting anything up to read content
              if (rtspContentLength != 0) {
                bufferFull = true;
              }
            }
          }
        } catch (NumberFormatException nfe) {
          // The content length was not valid, so the message cannot be completed
          msgFactory.putMessage(msgToComplete, callID);
          msgToComplete = null;
          mrcpMessage = null;
          RTSPCharset = null;
          throw new RTSPException("Invalid RTSP content length");
        } catch (RTSPException e) {
          if (trc.active[compID])
            trc.trace(6101778, compID | 0x1000 | 0x4000, callID, new Object[] { e.getMessage(), rtspLine });

          // Invalid RTSP header field
          trc.trace(
            1007508,
            compID | 0x100000,
            callID,
            rtspLine);
        }
      }
    }

    if (trc.active[compID])
      trc.trace(6101779, compID | 0x1000 | 0x8000, callID, bufferFull);

    return bufferFull;
  }

  /**
  |======================================================================
  |  Method                  :  getHeaderFields()
  |  Input                   :  ByteBuffer bytesToParse - the bytes to parse for the header
  |                          :  StringBuffer msgHeader - the buffer in which to put the header content
  |  Description             :  Extracts the header fields from a byte array of content
  |  Output                  :  true if the blank line ending the header was found
  |======================================================================
  */
  private boolean getHeaderFields(ByteBuffer bytesToParse, StringBuffer msgHeader)
    throws java.io.UnsupportedEncodingException {
    if (trc.active[compID])
      trc.trace(6101780, compID | 0x1000 | 0x4000, callID);

    // Set the flag for finding new lines
    boolean gotNewLines = false;
    // The index in the samples of the newline at the end of the header
    int endOfHeaderIndex = -1;
    // The index in the samples of the first newline at the end of the header
    int firstNewLineIndex = -1;
    // The index where the samples start, in absolute terms
    int startOfContent = bytesToParse.position();

    // Check each index to find the header fields
    // The header ends with a newline followed by a line holding only whitespace
    int index = 0;
    try {
      while (!gotNewLines) {
        // Get the next index
        byte samp = bytesToParse.get();
        // Switch on the sample
        switch (samp) {
          case '\r' :
            break;
          case '\n' :
            // If there has already been a newline, then flag it to finish
            if (haveFirstNewLine) {
              if (trc.active[compID])
                trc.trace(6101781, compID | 0x1000 | 0x4000, callID);

              gotNewLines = true;
              // The header ends here
              endOfHeaderIndex = bytesToParse.position();
            } else { // This may be the first of the two newlines
              haveFirstNewLine = true;
              // The index of the first newline in the samples
              firstNewLineIndex = bytesToParse.position();
            }
            break;
          default :
            if (haveFirstNewLine) {
              if (samp == ' ' || samp == '\t' || samp == '\r') { // If it is a space following a newline, ignore this.
              } else { // Any other character means the line is not blank
                haveFirstNewLine = false;
              }
            }
            break;
        }
      }
    } catch (BufferUnderflowException b) {
      // The end of the buffer was reached before the end of the header
      if (trc.active[compID])
        trc.trace(6101782, compID | 0x1000, callID);

      // Take everything read so far
      firstNewLineIndex = bytesToParse.position() + 1;
      endOfHeaderIndex = bytesToParse.position();
    }

    byte[] currentStoredBytes;
    // Check if a first newline was found in this buffer
    if (firstNewLineIndex == -1) {
      if (trc.active[compID])
        trc.trace(6101783, compID | 0x1000, callID);

      // Create the array to store the samples
      currentStoredBytes = new byte[endOfHeaderIndex - 1];
      // Set the position of the array to be zero
      bytesToParse.position(0);
      bytesToParse.get(currentStoredBytes, 0, endOfHeaderIndex - 1);

      // Move past the end of the header
      bytesToParse.position(endOfHeaderIndex);
    } else {
      if (trc.active[compID])
        trc.trace(6101784, compID | 0x1000, callID);

      // Create the array to store the samples and go back one more to leave out the new line
      currentStoredBytes = new byte[firstNewLineIndex - startOfContent - 1];

      bytesToParse.position(startOfContent);
      bytesToParse.get(currentStoredBytes, 0, firstNewLineIndex - startOfContent - 1);
      // Move past the end of the header
      bytesToParse.position(endOfHeaderIndex);
    }

    // The header fields are decoded as UTF-8
    String str = new String(currentStoredBytes, "UTF-8");
    if (trc.active[compID])
      trc.trace(6101785, compID | 0x1000, callID, str);

    // Put the new string in the StringBuffer
    msgHeader.append(str);
    if (trc.active[compID])
      trc.trace(6101786, compID | 0x1000, callID);

    if (trc.active[compID])
      trc.trace(6101787, compID | 0x1000, callID, gotNewLines);

    return gotNewLines;
  }

  private boolean processMRCPHeader(StringBuffer msgHeader) {
    if (trc.active[compID])
      trc.trace(6101788, compID | 0x1000 | 0x4000, callID, msgHeader);

    // The message is complete unless a problem is found
    boolean completeFlag = true;
    // Tokenize the MRCP message into lines
    StringTokenizer stringTokeniser = new StringTokenizer(msgHeader.toString(), "\r\n");
    // The first line is the MRCP start line
    String currentLine = stringTokeniser.nextToken();
    // The parts of the start line
    String[] lineArray = null;
    // Split up the first header line at the spaces, skipping over any extra spaces
    int indexOfFirstSpace = currentLine.indexOf(' ');
    int indexOfSecondSpace = 0;
    int indexOfThirdSpace = 0;
    if (indexOfFirstSpace != -1) {
      String firstPart = currentLine.substring(0, indexOfFirstSpace);
      indexOfFirstSpace++;
      // skip over any extra spaces
      while (indexOfFirstSpace < currentLine.length() && currentLine.charAt(indexOfFirstSpace) == ' ')
        indexOfFirstSpace++;
      // Find second space
      indexOfSecondSpace = currentLine.indexOf(' ', indexOfFirstSpace);
      if (indexOfSecondSpace != -1) {
        String secondPart = currentLine.substring(indexOfFirstSpace, indexOfSecondSpace);
        indexOfSecondSpace++;
        // skip over any extra spaces
        while (indexOfSecondSpace < currentLine.length() && currentLine.charAt(indexOfSecondSpace) == ' ')
          indexOfSecondSpace++;
        // Find third space
        indexOfThirdSpace = currentLine.indexOf(' ', indexOfSecondSpace);
        if (indexOfThirdSpace != -1) {
          String thirdPart = currentLine.substring(indexOfSecondSpace, indexOfThirdSpace);
          indexOfThirdSpace++;
          // skip over any extra spaces
          while (indexOfThirdSpace < currentLine.length() && currentLine.charAt(indexOfThirdSpace) == ' ')
            indexOfThirdSpace++;
          lineArray = new String[4];
          lineArray[0] = firstPart;
          lineArray[1] = secondPart;
          lineArray[2] = thirdPart;
          lineArray[3] = currentLine.substring(indexOfThirdSpace);
        } else {
          // only got first and second spaces
          lineArray = new String[3];
          lineArray[0] = firstPart;
          lineArray[1] = secondPart;
          lineArray[2] = currentLine.substring(indexOfSecondSpace);
        }
      } else {
        // only got first space
        lineArray = new String[2];
        lineArray[0] = firstPart;
        lineArray[1] = currentLine.substring(indexOfFirstSpace);
      }
    } else {
      // no space found on this line
      lineArray = new String[1];
      lineArray[0] = currentLine;
    }

    if (mrcpMessage instanceof MRCPEventMessage) { // the message is an MRCP event message
      if (trc.active[compID])
        trc.trace(6101789, compID | 0x1000, callID);
      // The event name is the first part of the start line
      // The request id is the second part of the start line
      // The request state is the third part of the start line
      // The mrcp version is the fourth part of the start line
      if (lineArray.length != 4) { // There is a problem, the start line didn't split into 4 parts.
        if (trc.active[compID])
          trc.trace(6101822, compID | 0x1000 | 0x8000, callID, currentLine);

        // Invalid first header line for an MRCP event message
        trc.trace(
          1007513,
          compID | 0x100000,
          callID,
          currentLine);

        return false;
      } else {
        // The start line is valid up to this point, so try to extract the event name
        try {
          if (trc.active[compID])
            trc.trace(6101790, compID | 0x1000, callID);

          ((MRCPEventMessage) mrcpMessage).setEventName(MRCPMessage.coder.decodeNameString(lineArray[0], this.callID));
        } catch (InvalidNameException e) {
          // The event name was not valid
          if (trc.active[compID])
            trc.trace(6101791, compID | 0x1000 | 0x8000, callID, e.getMessage());
          // Invalid MRCP event name in MRCP message
          trc.trace(
            1007514,
            compID | 0x100000,
            callID,
            new Object[] { currentLine, VXML2BrowserLauncher.getStackTrace(e)});

          return false;
        }
        // Check the next token, which is the request id, and try to parse it as a long
        try {
          if (trc.active[compID])
            trc.trace(6101792, compID | 0x1000, callID);

          // The next token is the request id
          long requestid = Long.parseLong(lineArray[1]);
          // The request id is ok, lets make sure it is 32 bit compliant
          if (requestid < 4294967296L) {
            if (trc.active[compID])
              trc.trace(6101793, compID | 0x1000, callID);

            ((MRCPEventMessage) mrcpMessage).setRequestID(requestid);
          } else {
            if (trc.active[compID])
              trc.trace(6101794, compID | 0x1000, callID, requestid);
            // MRCP RequestID was too high (must be less than 2^32)
            trc.trace(
              1007509,
              compID | 0x100000,
              callID,
              currentLine);
          }
        } catch (NumberFormatException numberE) {
          // The message is invalid
          if (trc.active[compID])
            trc.trace(6101795, compID | 0x1000 | 0x8000, callID, numberE.getMessage());
          // Invalid format of RequestID in MRCP Event message
          trc.trace(
            1007510,
            compID | 0x100000,
            callID,
            new Object[] { currentLine, VXML2BrowserLauncher.getStackTrace(numberE)});

          return false;
        }
        // Check if the fourth item is the MRCP version - no point in doing any more checking if not - this is an error
        if (!lineArray[3].startsWith("MRCP/")) { // Bad MRCP version
          if (trc.active[compID])
            trc.trace(6101797, compID | 0x1000 | 0x8000, callID);

          // Invalid MRCP version in MRCP message
          trc.trace(
            1007516,
            compID | 0x100000,
            callID,
            currentLine);
          return false;
        } else { // Valid MRCP version!
          if (trc.active[compID])
            trc.trace(6101796, compID | 0x1000, callID);

          ((MRCPEventMessage) mrcpMessage).setMRCPVersion(lineArray[3].substring("MRCP/".length()));
          // Check if the third item is the request state
          try {
            if (trc.active[compID])
              trc.trace(6101798, compID | 0x1000, callID);

            ((MRCPEventMessage) mrcpMessage).setRequestState(MRCPMessage.coder.decodeRequestState(lineArray[2], this.callID));
          } catch (InvalidStateException e) {
            // The Request state was not valid.
            if (trc.active[compID])
              trc.trace(6101799, compID | 0x1000, callID, e.getMessage());
            // Set the complete flag to false, the MRCP message is not valid
            completeFlag = false;
            // Invalid request state in MRCP message
            trc.trace(
              1007517,
              compID | 0x100000,
              callID,
              new Object[] { currentLine, VXML2BrowserLauncher.getStackTrace(e)});

          }
        }
      }
    } else if (mrcpMessage instanceof MRCPResponseMessage) {
      if (trc.active[compID])
        trc.trace(6101800, compID | 0x1000, callID);
      // The MRCP version is the first part of the start line
      // The request id is the second part of the start line
      // The status code is the third part of the start line
      // The request state is the fourth part of the start line
      if (lineArray.length != 4) { // There is a problem, the start line didn't split into 4 parts.
        if (trc.active[compID])
          trc.trace(6101823, compID | 0x1000, callID, currentLine);

        // Invalid first header line for an MRCP response message
        trc.trace(1007515, compID | 0x100000, callID, currentLine);

        // The first line of the message is not correctly formatted
        return false;
      } else {
        // Check if the first item is the MRCP version - no point in doing any more checking if not - this is an error
        if (!lineArray[0].startsWith("MRCP/")) {
          // Bad MRCP version
          if (trc.active[compID])
            trc.trace(6101802, compID | 0x1000 | 0x8000, callID);
          // Invalid MRCP version in MRCP message
          trc.trace(
            1007518,
            compID | 0x100000,
            callID,
            currentLine);
          return false;
        } else { // Valid MRCP version!
          if (trc.active[compID])
            trc.trace(6101801, compID | 0x1000, callID);

          // Get the MRCP version, and set the attribute
          ((MRCPResponseMessage) mrcpMessage).setMRCPVersion(lineArray[0].substring("MRCP/".length()));
          // Check the next token, which is the request id, and try to parse it as a long
          try {
            if (trc.active[compID])
              trc.trace(6101803, compID | 0x1000, callID, msgHeader);

            // The next token is the request id
            long requestid = Long.parseLong(lineArray[1]);
            // The request id is ok, lets make sure it is 32 bit compliant
            if (requestid < 4294967296L) {
              if (trc.active[compID])
                trc.trace(6101804, compID | 0x1000, callID);
              // It is compliant, so add it
              ((MRCPResponseMessage) mrcpMessage).setRequestID(requestid);
            }
          } catch (NumberFormatException numberE) {
            if (trc.active[compID])
              trc.trace(6101805, compID | 0x1000 | 0x8000, callID, numberE.getMessage());
            // The MRCP request id is invalid
            // Invalid format of RequestID in MRCP Response message
            trc.trace(
              1007519,
              compID | 0x100000,
              callID,
              new Object[] { currentLine, VXML2BrowserLauncher.getStackTrace(numberE)});

            return false;
          }
          // The status code is the third part of the line
          try {
            if (trc.active[compID])
              trc.trace(6101806, compID | 0x1000, callID);

            // Set the MRCP status code attribute
            ((MRCPResponseMessage) mrcpMessage).setStatusCode(Integer.parseInt(lineArray[2]));
          } catch (NumberFormatException numberE) {
            if (trc.active[compID])
              trc.trace(6101807, compID | 0x1000 | 0x8000, callID, numberE.getMessage());
            // Invalid MRCP Status Code
            trc.trace(
              1007520,
              compID | 0x100000,
              callID,
              new Object[] { currentLine, VXML2BrowserLauncher.getStackTrace(numberE)});

            return false;
          }
          // Check if the fourth item is the request state
          try {
            if (trc.active[compID])
              trc.trace(6101808, compID | 0x1000, callID);

            ((MRCPResponseMessage) mrcpMessage).setRequestState(MRCPMessage.coder.decodeRequestState(lineArray[3], this.callID));
          } catch (InvalidStateException e) { // The Request state was not valid.
            if (trc.active[compID])
              trc.trace(6101809, compID | 0x1000 | 0x8000, callID, e.getMessage());
            // Invalid MRCP Request state
            trc.trace(
              1007521,
              compID | 0x100000,
              callID,
              new Object[] { currentLine, VXML2BrowserLauncher.getStackTrace(e)});

            return false;
          }
        }
      }
    }
    if (trc.active[compID])
      trc.trace(6101810, compID | 0x1000, callID);
    // Check that the message is valid before processing the rest of the message
    if (completeFlag == true) {
      if (trc.active[compID])
        trc.trace(6101811, compID | 0x1000, callID);
      // Cycle through the rest of the message
      while (stringTokeniser.hasMoreTokens()) {
        // Process each header line in turn
        currentLine = stringTokeniser.nextToken();
        // Tokenize the next line in turn
        lineArray = new String[2];
        int indexOfColon = currentLine.indexOf(':');
        // If the header line has a colon, continue processing, otherwise throw away current line
        if (indexOfColon != -1) {
          if (trc.active[compID])
            trc.trace(6101812, compID | 0x1000, callID);

          lineArray[0] = currentLine.substring(0, indexOfColon);
          lineArray[1] = currentLine.substring(indexOfColon + 1);
          // Turn the header name into lower case, for equals checking
          lineArray[0] = lineArray[0].trim().toLowerCase();

          lineArray[1] = lineArray[1].trim();
          // Check for a charset on this header field
          if (lineArray[0].equals(MRCPHeaderFields.strings[3])) {
            int indexOfSemicolon = lineArray[1].indexOf(';');
            if (indexOfSemicolon != -1) {
              // Check there is something after the semicolon
              int indexOfEquals = lineArray[1].indexOf('=');
              if (indexOfEquals != -1) {
                // Check if what precedes the equals is "charset"
                String charsetString = lineArray[1].substring(indexOfSemicolon + 1, indexOfEquals);
                if (charsetString != null) { // If its "charset", set it accordingly
                  if (charsetString.trim().equals("charset")) {
                    try {
                      MRCPCharset = Charset.forName(lineArray[1].substring(indexOfEquals + 1).trim());
                    } catch (IllegalArgumentException iae) {
                      // The charset name is unknown or malformed, so the MRCP message is not valid
                      completeFlag = false;
                    }
                    if (trc.active[compID])
                      trc.trace(6101813, compID | 0x1000, callID, MRCPCharset);
                  }
                  // Strip the charset off the end of the content type, ready for testing and adding to the MRCPMessage
                  lineArray[1] = lineArray[1].substring(0, indexOfSemicolon);
                }
              }
            }
          }
          try {
            if (trc.active[compID])
              trc.trace(6101814, compID | 0x1000, callID);

            mrcpMessage.addHeaderField(MRCPMessage.coder.decodeHeaderString(lineArray[0], this.callID), lineArray[1]);
          } catch (InvalidHeaderException e) {
            // The header field could not be recognised as an MRCPHeaderField, so it is logged and skipped
            if (trc.active[compID])
              trc.trace(6101815, compID | 0x1000, callID, e.getMessage());
            // Invalid MRCP header field - not defined
            trc.trace(
              1007511,
              compID | 0x100000,
              callID,
              new Object[] { currentLine, VXML2BrowserLauncher.getStackTrace(e)});

          }
        } else { // The current header line was not valid, there was no colon
          if (trc.active[compID])
            trc.trace(6101816, compID | 0x1000, callID, currentLine);
          // Invalid MRCP header line (no colon) - no effect on MRCP message header
          trc.trace(
            1007512,
            compID | 0x100000,
            callID,
            currentLine);
        }
      }
    }
    if (trc.active[compID])
      trc.trace(6101817, compID | 0x1000 | 0x8000, callID, completeFlag);

    return completeFlag;
  }
  
  private static int parseContentLength(String value) {
    int length = Integer.parseInt(value);
    if (length < 0) {
      throw new NumberFormatException("Negative content length: " + value);
    }
    return length;
  }

  private void ensureContentCapacity(int needed) {
    if (needed > rtspContent.remaining()) {
      long grown = Math.max((long) rtspContent.position() + needed, 2L * rtspContent.capacity());
      long expected = (long) rtspContent.position() + Math.max(needed, rtspContentLength);
      ByteBuffer bigger = ByteBuffer.allocate((int) Math.min(grown, expected));
      rtspContent.flip();
      bigger.put(rtspContent);
      rtspContent = bigger;
    }
  }

  private void addToQueue(Message msg){
    if(msg instanceof RTSPResponseMessage) {
        if(trc.active[compID])
          trc.trace(6101818, compID | 0x1000, callID, msg);

        // Add the RTSP response message to the receiveResponseQ Queue
        receiveResponseQ.put(msg);
        Object object = null;

      } // It is an RTSP event message, so stick it on the receiveEventQ Queue
      else if(msg instanceof RTSPEventMessage) {
        if(trc.active[compID])
          trc.trace(6101819, compID | 0x1000, callID, msg);

        // Add the RTSP event message to the receiveEventQ Queue
        receiveEventQ.put(msg);
        Object object = null;
      }
  }

  /**
  |======================================================================
  |  Method                  :  clearParser()
  |  Input                   :  
  |  Description             :  Clears the parser so that it can be used for the next call.
  |======================================================================
  */
  synchronized void clearParser() {
    if (trc.active[compID])
      trc.trace(6101821, compID | 0x1000, callID);

    msgToComplete = null;
    mrcpMessage = null;
    bb.clear();
    RTSPCharset = null;
    MRCPCharset = null;
    rtspContentLength = 0;
    rtspHeaderFields.setLength(0);
    rtspContent.clear();
    haveFirstNewLine = false;
    invalidRTSPMessage = false;
    // Remove any reference to the the RTSP error response
    rtspErrorResponse = null;
  }

  /**
   |======================================================================
   |  Method                  :  getSessionID()
   |  Input                   :  
   |  Description             :  Gets the SessionID for this RTSP Session.
   |======================================================================
   */
  String getSessionID() {
    return sessionID;
  }
}
