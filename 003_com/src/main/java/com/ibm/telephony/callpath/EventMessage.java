/*
 * Base for event messages decoded from a DataInputStream; subclasses name their kind through
 * getEventType, matched against the type constants below. Both string readers take a four-byte
 * length, then that many bytes, at most 100; readString leaves the text in _string, readString2
 * returns it.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.IOException;

/* This class encapsulates the information sent in an event message
 */

abstract class EventMessage
{
    public static final String copyright =
		"(c) Copyright Example Vendor 1998.";

	abstract int getEventType();

	// possible event types

    static final int CALL_EVENT=0x10;
    static final int ADDRESS_EVENT=0x20;
    static final int TERMINAL_EVENT=0x30;
	 static final int PROVIDER_EVENT=0x40;
	 static final int GET_PROVIDER_EVENT=0x50;
	 static final int RESPONSE_EVENT=0x60;
	 static final int CALL_DETAIL=0x99;

	 public String _string; // convenience variable for clients to use.

    boolean _debug=false;
    TraceRoutines _trace=null;
	 TraceControl TrcCtl = null;


    int readString(DataInputStream stream)
	{
	 	int nbytes=0;
		byte[] buf = new byte[100];

		try
		{
      		nbytes=stream.readInt(); //read the length of the buffer

         // Out-of-range lengths throw into the catch below, which only prints, so readString still
         // returns the bad length.
         if(nbytes < 0 || nbytes > buf.length)
            throw new IOException("String length out of range: " + nbytes);

         // With zero length, _string keeps its previous value.
         if(0 != nbytes)
         {
       		stream.readFully(buf,0,nbytes);
           	_string=new String(buf,0,0,nbytes); 
         }
      }
      catch( Exception e )
      {
         e.printStackTrace(System.err);
      }

      return nbytes;
   }

	String readString2(DataInputStream stream)
	{
		int nbytes=0;
		int i=0;
		byte[] buf = new byte[100];
		String s = null;

   	try
   	{
      	nbytes=stream.readInt(); //read the length of the buffer

			if(nbytes < 0 || nbytes > buf.length)
				throw new IOException("String length out of range: " + nbytes);

			if(0 != nbytes)
			{
				stream.readFully(buf,0,nbytes);
				s=new String(buf,0,0,nbytes);
			}
      }

		catch( Exception e )
		{
   			e.printStackTrace(System.err);
		}

   	// Null on zero length or any read failure.
   	return s;
	}

}
