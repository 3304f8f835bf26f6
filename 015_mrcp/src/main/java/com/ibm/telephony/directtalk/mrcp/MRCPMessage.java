package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Iterator;

/**
 * Base class of MRCP messages, holding the request ID, protocol version and header fields.
 */

abstract class MRCPMessage extends Message
{
   public static final String copyright = "Licensed Materials - Property of Example Vendor Co. 5724-C35 (C) Copyright Example Vendor Co. 2005 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor Co."; //$NON-NLS-1$

   public static final String sccsid = "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MRCPMessage.java, mrcp, Water, updtIY76967 SID=1.13 modified 05/05/09 15:30:49 extracted 05/10/10 11:20:35"; //$NON-NLS-1$

   /** VRBE Trace object */
   private static VRBETrace trc = VRBETrace.getInstance();
   /** The ID of the component to use in trace messages */
   private static int compID = TraceLevel.getComponentID("MRCPPlugin");

   /** The request ID of the request if the message is one */
   protected long requestID;
   /** The MRCP protocol version being used - simply "1.0" for MRCPv1 */
   protected String mrcpVersion;
   /** The header fields in the message */
   private HeaderClass theHeaderClasses[];

   /* An MRCPCoder singleton for encoding / decoding strings */
   protected static final MRCPCoder coder = new MRCPCoder();

   /** The MIME type of MRCP content */
   public final static String MRCP_TYPE = "application/mrcp"; //$NON-NLS-1$

   /** The string used to mark the start of each MRCP header */
   public final static String MRCP = "MRCP/"; //$NON-NLS-1$

   /** The default MRCP version string */
   public final static String DEFAULT_MRCP_VERSION = "1.0";


   
   /**
    * This creates one header store per class, each tagged with the call ID. The version starts as
    * "1.0".
    */
   protected MRCPMessage(long theCallID)
   {
      if (trc.active[compID])
      trc.trace(6100401, compID | 0x1000, theCallID);

      // Build the requests header storage
      theHeaderClasses = new HeaderClass[2];

      for(int i = 0; i < theHeaderClasses.length; i++)
      {
      	theHeaderClasses[i] = new HeaderClass(theCallID);
      }

      this.mrcpVersion = DEFAULT_MRCP_VERSION;
      this.callID = theCallID;
   }

    /**
    * Get the version
    *
    * @return  the MRCP version
    */

	public String getMRCPVersion()
   {
		return this.mrcpVersion;
   }

    /**
    * Set the version
    *
    * @param  version the MRCP version
    */

	void setMRCPVersion(String version)
   {
		this.mrcpVersion = version;
   }

    /**
    * Set the request ID number
    *
    * @param  id the number
    */

   public void setRequestID(long id)
   {
      this.requestID = id;
   }

    /**
    * Return the request ID number
    *
    * @return  the number.
    */

   public long getRequestID()
   {
      return this.requestID;
   }
   /**
   * To clear down all the internal data structures for reuse.
   *
   */

   public void clear()
   {
      if (trc.active[compID])
      trc.trace(6100402, compID | 0x1000, this.callID);

      // -1 is the request ID after clearing. The header stores are emptied before the base class
      // clears its own state.
      requestID = -1;
      mrcpVersion = DEFAULT_MRCP_VERSION;


      // Clear all the header lines in the request
      for (int i = 0; i < theHeaderClasses.length; i++)
      {
      	theHeaderClasses[i].clear();
      }
      super.clear();
   }

   /**
   * Turn complete message into a byte buffer.
   * @exception UnsupportedEncodingException
   * @exception MRCPException
   */

   protected void turnToBytes() throws UnsupportedEncodingException, MRCPException
   {
      if (trc.active[compID])
      trc.trace(6100403, compID | 0x1000, this.callID);

      byte[] theMessageBytes;
      // The header text is encoded as UTF-8, so a non-ASCII value takes more bytes than
      // characters.
      theMessageBytes = printMessage().getBytes("UTF-8"); //$NON-NLS-1$
      buffersToWrite.add(ByteBuffer.wrap(theMessageBytes));

      super.turnToBytes();
   }

   /**
   * To find out how many headerfields were in the headers e.g. Cache-Control: no-cache is 1
   */

	public int getNumberOfHeaderFields()
   {
   	int theCounter = 0;

    	// Count the lines of header fields
    	for (int i = 0; i < theHeaderClasses.length; i++)
    	{
      	theCounter += theHeaderClasses[i].size();
    	}
		return theCounter;
   }

   /**
   * To get the header field at the index - e.g. Cache-Control
   */

	public String getHeaderFieldAtIndex(int index)
		throws InvalidHeaderException
   {
		int theClass = 0;
		int theIndex = index;

		try
		{
			// First find the class
			while (theIndex >= theHeaderClasses[theClass].size())
			{
				theIndex -= theHeaderClasses[theClass].size();
				theClass++;
			}


			return coder.getFieldName(((HeaderLine)theHeaderClasses[theClass].get(theIndex)).getField(), callID);
		}

		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new InvalidHeaderException("No header field exists for the index specified, " + index);
		}
   }

   /**
   * To get the header field value at the index - e.g. no-cache
   * <br><fb>LOCKING:</fb> This method does not take any locks.
   * @throws InvalidHeaderException
   */

	public String getHeaderFieldValueAtIndex(int index)
		throws InvalidHeaderException
   {
		int theClass = 0;
		int theIndex = index;

		try
		{
			// First find the class
			while (theIndex >= theHeaderClasses[theClass].size())
			{
				theIndex -= theHeaderClasses[theClass].size();
				theClass++;
			}

			return ((HeaderLine)theHeaderClasses[theClass].get(theIndex)).getValue();
		}

		catch (ArrayIndexOutOfBoundsException e)
		{
			throw new InvalidHeaderException("No header field exists for the index specified, " + index);
		}
   }

   /**
   * To get the value of the given header field - e.g. no-cache
   * @return String value of header field, null if it does not exist.
   *
   */

   public String getValueOfHeaderField(int index) throws InvalidHeaderException
   {
   	String theValue = null;
   	HeaderLine theHeaderLine = null;

   	// Go through the classes until we find one
   	for (int i = 0; ((theValue == null) && (i < theHeaderClasses.length)); i++)
   	{
   		// Go through each field and compare
   		Iterator theIterator = theHeaderClasses[i].iterator();

   		while (theIterator.hasNext() && (theValue == null))
   		{
   			theHeaderLine = (HeaderLine)theIterator.next();

   			if (theHeaderLine.getField() == index)
   			{
   				theValue = theHeaderLine.getValue();
   			}
   		}
   	}

   	return theValue;
   }

   /**
   * To add a header field and value - e.g. Cache-Control and no-cache
   */

   public void addHeaderField(int field, String value)
      throws InvalidHeaderException
   {
		// The header class for the field must exist
		if ((theHeaderClasses[coder.getHeaderClassNumber(field, this.callID)]) != null)
		{
			theHeaderClasses[coder.getHeaderClassNumber(field, this.callID)].addAtEnd(field, value);
		}

		else
		{
      	if (trc.active[compID])
      	trc.trace(6100405, compID | 0x1000, callID);
			throw new InvalidHeaderException("Header class is null");
		}
   }

   /**
   * To set call id.
   *
   */

   public void setCallID(long id)
   {
      // Each header store keeps its own call ID, so it is updated here to stay in step with the
      // message.
      this.callID = id;

      for (int i = 0; i < theHeaderClasses.length; i++)
      {
      	theHeaderClasses[i].setCallID(id);
      }
   }

   /**
   * To get a formatted string containing the complete message.
   * @return String containing the complete message.
   */

   public String toString()
   {
      StringBuffer sb = new StringBuffer();
      // The header block comes first, followed by the base class's text.
      sb.append(printMessage());
      sb.append(super.toString());

      return sb.toString();
   }

   /**
   * To get a formatted string containing the header lines of the message.
   * @return String containing the header lines followed by an empty line.
   */

   private String printMessage()
   {
      // Class 0 lines are written before class 1 lines.
      String theMessageBytes = ""; //$NON-NLS-1$

   	// Go through each class
   	for (int i = 0; i < theHeaderClasses.length; i++)
   	{
			// Append each header line of the class
			Iterator theIterator = theHeaderClasses[i].iterator();

			while (theIterator.hasNext())
			{
   			try
   			{
   				theMessageBytes = theMessageBytes + ((HeaderLine)theIterator.next()).getLine(coder);
   			}

   			catch (MRCPException e)
   			{
					// A line that fails to format is traced and left out, and the remaining lines
					// are still written.
					if (trc.active[compID])
					trc.trace(6100404, compID | 0x1000, callID, e.getMessage());
   			}
			}
		}

      // The final CRLF ends the header block. With no header lines the result is just "\r\n".
      return theMessageBytes + "\r\n"; //$NON-NLS-1$;
   }
}
