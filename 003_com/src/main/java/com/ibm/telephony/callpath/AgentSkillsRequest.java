/*
 * Asks for an agent's skills and collects them as strings. writeReqMessage sends the request type,
 * the terminal, address and ACD address IDs, and a length-prefixed agent ID. On a positive reply,
 * readResponse reads a count and then that many length-prefixed skill strings. waitForResponse
 * blocks until the reply is read or an error is recorded, and getSkills then wraps each string in
 * a CSASkill.
 */
package com.ibm.telephony.callpath;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.telephony.PlatformException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.callcenter.Skill;

//====================================================
abstract class AgentSkillsRequest extends AgentRequest
//====================================================
{
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";

	/**
	 * Skill names in arrival order; an instance initializer creates it empty with capacity 2,
	 * growing by 2.
	 */
	Vector         skillsVector;


	{skillsVector = new Vector(2, 2);}   

//------------------------------------------------------
boolean writeReqMessage(DataOutputStream outData)     //
//------------------------------------------------------
{
    try
    {
        outData.writeInt(MyRequestType);
        outData.writeLong( theTermId);
        outData.writeLong( theAddrId);
		outData.writeLong( theACDAddr);

		// A null ID is sent as length 0 with no bytes; otherwise AgentIdLen must not exceed
		// clrAgentId.length. The password is not written.
		if(clrAgentId != null)
		{
			outData.writeInt( AgentIdLen);     
			outData.write( clrAgentId,0,AgentIdLen);
		}
		else
		{
			outData.writeInt(0);   
		}
	
        return true;
    }
    catch (IOException e )
    {
        return false;
    }
}

//----------------------------------------------------
void readResponse(DataInputStream inData)           //
//----------------------------------------------------
{
	String skill;
	int skillLen;
	int i, j;
	byte[] theData;
	
    if(IsTrace)
    { Trace.print_chr(" readResponse method entered");
    }
    try
    {
        RespType = inData.readInt();
        switch( RespType)
        {
            case 0:
                if(IsTrace)
                { Trace.print_chr(" Response Type = NEGATIVE");
                }
                super.negativeResponse(inData);
            break;
            case 1:
                if(IsTrace)
                { Trace.print_chr(" Response Type = POSITIVE");
                }
				// read skills list
				i = inData.readInt();
				// Layout is an int count, then for each skill an int byte length and that many
				// bytes; e.g. count 2 followed by 3 bytes and 5 bytes adds two strings in that
				// order.
				for (j = 0; j < i; j++)
				{
					skillLen = inData.readInt();
					theData = readBytes(inData, skillLen);
					// This String constructor turns each byte into one char with a zero high byte,
					// so no charset decoding is applied.
					skill = new String(theData, 0, 0, skillLen );
					skillsVector.addElement((Object) skill);
				}

            break;
            // An unknown type is only traced: neither throwExcept nor the vector changes, so the
            // caller gets no skills and no exception.
            default:
                if(IsTrace)
                { Trace.print_hex(" Unknown response type", RespType);
                }
            break;
        }
    }
    catch (IOException e )
    {
        if(IsTrace)
        {
            Trace.print_chr(" ReadResponse() -- IOException");
            Trace.print_chr(new String(" Exception is: " + e));
        }
        e.printStackTrace();
        // Any read failure, including a bad length from readBytes, becomes ExType 7 with
        // description 101, which waitForResponse raises as a PlatformException.
        throwExcept = true;
        ExType = 7;
        ExDesId = 101;
    }
    readRespRan = true;
}

//----------------------------------------------------
private static byte[] readBytes(DataInputStream inData, int length) //
//----------------------------------------------------
	throws IOException
{
	// Reads exactly length bytes or fails: a negative length throws IOException and a stream that
	// ends early throws EOFException. Data passes through a buffer of at most 8192 bytes; e.g.
	// length 20000 takes at least three reads, of up to 8192, 8192 and 3616 bytes. Length 0
	// returns an empty array.
	if (length < 0)
	{
		throw new IOException("Invalid data length: " + length);
	}
	int chunkSize = Math.min(length, 8192);
	ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
	byte[] chunk = new byte[chunkSize];
	int remaining = length;
	while (remaining > 0)
	{
		int n = inData.read(chunk, 0, Math.min(remaining, chunk.length));
		if (n < 0)
		{
			throw new EOFException();
		}
		out.write(chunk, 0, n);
		remaining -= n;
	}
	return out.toByteArray();
}

//------------------------------------------------
synchronized void waitForResponse()              //
//------------------------------------------------
	throws PlatformException, ProviderUnavailableException
{
	boolean wait = true;

	if(IsTrace)
	{ Trace.print_chr(" Request--> waitForResponse() entered ");
	}

	if (!readRespRan)
	{
		while ( wait == true )
		{
			try
			{
				wait();
				wait = !readRespRan && !throwExcept;
			}
			catch ( InterruptedException e ) {};
		}
	}

	if(IsTrace)
	{ Trace.print_chr(" Request--> waitForResponse() wait loop ended");
	}


	if (throwExcept)
	{
		ExDes       = new ExceptionDescriptions();
		DesText     = ExDes.getExDes(ExDesId);

		// Same mapping as in AgentRequest, except that type 1 falls into the unsupported group
		// here.
		switch (ExType)
		{
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 8:
			case 10:
				if (IsTrace)
				{
					Trace.print_hex(" UnSupported exception, type", ExType);
					Trace.print_chr(" Exception text = [", DesText, "]");
				}
				throw new PlatformException( DesText + "[UnSupported exception, type:" + ExType + "]");

			case 7:
				throw new PlatformException(DesText);

			case 9:
				throw new ProviderUnavailableException(ExCause, DesText);

			default:
				if (IsTrace)
				{
					Trace.print_hex(" Unknown exception type", ExType);
					Trace.print_chr(" Exception text = [", DesText, "]");
				}
				throw new PlatformException( DesText + "[Unknown exception type:" + ExType + "]");
		}
	}
}

//-----------------------------
Skill [ ] getSkills()        //
//-----------------------------
{
    // The array is sized from the vector and filled in its order, so it holds whatever
    // readResponse has added so far.
    Skill [] al = new Skill[skillsVector.size()];

	int i=0;

	for (Enumeration e = skillsVector.elements(); e.hasMoreElements();)
	{
		String skill = (String) e.nextElement();
		al[i++] = new CSASkill(skill);
	}

    return(al);
}
}
