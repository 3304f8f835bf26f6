/*
 * Builds, sends and awaits the reply for request 864, which carries a terminal, address and ACD
 * address ID, an optional agent ID and a list of skill names. The constructor turns the agent ID
 * into bytes and adds the length of every field written after the request type to MyReqSize.
 * writeReqMessage then emits those fields, each string as a 4-byte length followed by its bytes.
 * readResponse records the reply type, passes a negative reply to the superclass and sets
 * readRespRan. waitForResponse blocks on this object's monitor until readRespRan or throwExcept is
 * set, then turns a recorded error into a javax.telephony exception.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.telephony.InvalidArgumentException;
import javax.telephony.PlatformException;
import javax.telephony.PrivilegeViolationException;
import javax.telephony.ProviderUnavailableException;
import javax.telephony.callcenter.Skill;

/**
 SetSkillsRequest (864) sends the list of skills of an agent
 at an ACD address.
*/
class SetSkillsRequest extends Request {
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";
 	long theTermId;
 	long theAddrId;
 	long theACDAddr;
 	/**
 	 * Stays 0 when no agent ID is given, so the size gains nothing and the writer sends a zero
 	 * length with no bytes.
 	 */
 	int AgentIdLen = 0;
 	String theAgentId = null;
 	byte clrAgentId[];
	Skill[] skillArray;
	/**
	 * skillName, outBuffer, skillLen and ndx are scratch fields shared by the constructor trace,
	 * writeReqMessage and toString; each loop reassigns them before use.
	 */
	String skillName;
	byte[] outBuffer;
	int skillLen;
	int ndx;
// ++ TRACE
	PrintByteArray myFormater;
// -- TRACE

	SetSkillsRequest (CSAProvider theProviderObj, long theTermId, long theAddrId,
			  long theACDAddr, String theAgentId, Skill[] skillArray) {

		// Fixed part is 8+8+8+4+4 = 32 bytes; the agent ID and skill entries are added below.
		MyRequestType = 864;
		MyReqSize += 8; // Agent Terminal ID
		MyReqSize += 8; // Agent Address ID
		MyReqSize += 8; // ACD Address ID
		MyReqSize += 4; // LENGTH of agent id
		MyReqSize += 4; // number of skills in array
 
		this.theProviderObj = theProviderObj;
		this.theTermId = theTermId;
		this.theAddrId = theAddrId;
		this.theACDAddr = theACDAddr;
		this.skillArray = skillArray;
// ++ TRACE
		TrcCtl = this.theProviderObj.getTraceControl ();
// -- TRACE
		if (null != theAgentId) {
			// The deprecated getBytes copies the low 8 bits of each char, one byte per char, so
			// the char count equals the number of bytes sent.
			AgentIdLen = theAgentId.length (); /// Length of the agent id
			clrAgentId = new byte[AgentIdLen];
			theAgentId.getBytes (0,AgentIdLen,clrAgentId,0);
		} else {
			clrAgentId = null;
		}
		MyReqSize += AgentIdLen; // Length of the agent info
		// Need to compute length of each skill
		for (int skillIndex = 0; skillIndex < this.skillArray.length; skillIndex++) {
			// Each skill costs a 4-byte length plus its name. Agent ID "A1" with skills "sales"
			// and "billing" adds 32 + 2 + (4+5) + (4+7) = 54.
			MyReqSize += 4; // LENGTH of FIELD
			MyReqSize += skillArray[skillIndex].getName ().length ();
		} // for
// ++ TRACE
		if (null != TrcCtl) {
			if (TrcCtl.isOn ("SetSkillsRequest")) {
				debugFlag = true;
			}
		}
		if (debugFlag) {
			IsTrace = true;
			Trace = new TraceRoutines ("SetSkillsRequest",TrcCtl);
			Trace.print_chr (" Constructor entered ");
			Trace.print_chr (" +----------------------------------------------------+");
			Trace.print_hex (" |     Request Type",MyRequestType);
			Trace.print_chr (" |       MyReqSize " + MyReqSize);
			Trace.print_hex (" |      Terminal id",this.theTermId);
			Trace.print_hex (" |       Address id",this.theAddrId);
			Trace.print_hex (" |   ACD Address id",this.theACDAddr);
			Trace.print_chr (" |         Agent id [",theAgentId,"]");
			Trace.print_chr (" | Number of skills " + this.skillArray.length);
			for (ndx=0; ndx < this.skillArray.length; ndx++) {
				skillName = this.skillArray[ndx].getName();
				Trace.print_chr (" |            skill [" + skillName + "]");
			}
			Trace.print_chr (" +----------------------------------------------------+");

			// Created only when tracing; it is used only under IsTrace in writeReqMessage.
			myFormater = new PrintByteArray ();
		}
// -- TRACE
	}
	boolean writeReqMessage (DataOutputStream dataOutStrm) {
// ++ TRACE
		if (IsTrace) {
				Trace.print_chr ("writeReqMessage method entered");
		}
// -- TRACE
		try {
			dataOutStrm.writeInt (MyRequestType); 		// Request Type
			dataOutStrm.writeLong (theTermId);        	// Terminal Id
			dataOutStrm.writeLong (theAddrId);        	// Address Id
			dataOutStrm.writeLong (theACDAddr);         // ACD Address Id
			// Note: strings below are passed as length followed by string,
			//       they are not NULL terminated
			dataOutStrm.writeInt (AgentIdLen); 			// Length of AgentId
			// A zero length is followed by no agent bytes.
			if (AgentIdLen > 0) {
				dataOutStrm.write   (clrAgentId, 0, AgentIdLen);  // AgentId
			}
			// The skill count comes first, then one length-and-name pair per skill, in array
			// order.
			dataOutStrm.writeInt (skillArray.length);
			for (ndx=0; ndx < skillArray.length; ndx++) {
				skillName = skillArray[ndx].getName();
				skillLen = skillName.length ();			// get length
				// get string in a byte array
				outBuffer = new byte[skillLen];
				// A fresh buffer is sized to each name, so no bytes are left over from a longer
				// previous skill.
				skillName.getBytes (0,skillLen,outBuffer,0);
// ++ TRACE
				if (IsTrace) {
				    Trace.print_chr ("(writeReqMessage) - skill length=" + skillLen);
				    Trace.print_chr ("(writeReqMessage) - skill byte array =" + myFormater.formatBytes (skillLen, outBuffer, "\n(writeReqMessage) - skill byte array ="));
				}
// -- TRACE
				dataOutStrm.writeInt (skillLen);			// length of this field
				dataOutStrm.write   (outBuffer,0,skillLen);  // skill name
			}
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	synchronized void waitForResponse () throws InvalidArgumentException, PlatformException, PrivilegeViolationException, ProviderUnavailableException {
		// If readRespRan is already set when this is called, the wait is skipped entirely.
		boolean LoopAgain = true;
// ++ TRACE
		if (IsTrace) {
			Trace.print_chr (" Request--> waitForResponse() entered ");
		}
// -- TRACE
		if (!readRespRan) {
			while (LoopAgain) {
				try {
					// An interrupt is swallowed and the wait resumes; only a wake-up that finds
					// readRespRan or throwExcept set ends the loop.
					this.wait();
					LoopAgain = !readRespRan && !throwExcept;
				} catch(java.lang.InterruptedException IntExcept) {
				}
			}
		} // if
// ++ TRACE
		if (IsTrace) {
			Trace.print_chr (" Request--> waitForResponse() wait loop ended");
		}
// -- TRACE
		if (throwExcept) {
			ExDes = new ExceptionDescriptions ();
			// ExDesId selects the message text that every exception below carries.
			DesText = ExDes.getExDes (ExDesId);
      		// Type 1 gives InvalidArgumentException, 8 PrivilegeViolationException, 9
      		// ProviderUnavailableException, 7 a plain PlatformException, and any other type a
      		// PlatformException tagged with the type number.
      		switch (ExType) {
      			case 1:
      				throw new InvalidArgumentException (DesText);
      			case 2:
      			case 3:
      			case 4:
      			case 5:
      			case 6:
      			case 10:
// ++ TRACE
				if (IsTrace) {
					Trace.print_hex (" UnSupported exception, type",ExType);
					Trace.print_chr (" Exception text = [",DesText,"]");
				}
// -- TRACE
      				throw new PlatformException (DesText+"[UnSupported exception, type:"+ExType+"]");
      			case 7:
      				throw new PlatformException (DesText);
      			case 8:
      				throw new PrivilegeViolationException (VioType, DesText);
      			case 9:
      				throw new ProviderUnavailableException (ExCause,DesText);
			default:
// ++ TRACE
				if (IsTrace) {
					Trace.print_hex (" Unknown exception type",ExType);
					Trace.print_chr (" Exception text = [",DesText,"]");
				}
// -- TRACE
      				throw new PlatformException (DesText+"[Unknown exception type:"+ExType+"]");
		      }
		}
	}
	void readResponse (DataInputStream dataInStrm) {
// ++ TRACE
		if (IsTrace) {
			Trace.print_chr (" readResponse method entered");
		}
// -- TRACE
		try {
			RespType = dataInStrm.readInt ();
			switch (RespType) {
			// The rest of a negative reply is read by Request.negativeResponse.
			case 0 : {
				// Negative Response
// ++ TRACE
				if (IsTrace) {
					Trace.print_chr (" Response Type = NEGATIVE");
				}
// -- TRACE
				super.negativeResponse (dataInStrm);
				break;
			} // negative response
			case 1 : {
				// Nothing more to do in readResponse.
// ++ TRACE
				if (IsTrace) {
					Trace.print_chr (" Response Type = POSITIVE");
				}
// -- TRACE
				break;
			} // positive response
			// An unknown type is only traced; no error is recorded, so waitForResponse returns
			// normally.
			default:{
// ++ TRACE
				if (IsTrace) {
					Trace.print_hex (" Unknown response type",RespType);
				}
// -- TRACE
				break;
			}
		} // switch
		}
		catch (IOException e) {
// ++ TRACE
			if (IsTrace) {
				Trace.print_chr (" ReadResponse() -- IOException");
				Trace.print_chr (new String (" Exception is: " + e));
			}
// -- TRACE
			e.printStackTrace ();
			// A read failure is reported as type 7, so the waiting caller gets a PlatformException
			// with description 101.
			throwExcept = true;
			ExType = 7;
			ExDesId = 101;
		}
		// Set on every path, including a read failure, so a waiter is never left looping on a
		// finished request.
		readRespRan = true;
	}
	public String toString () {
		String rs_eol = "\n|";
		String rs;
		rs  = rs_eol + " SetSkillsRequest:";
		rs += rs_eol + "           TermID-" + Long.toHexString (theTermId);
		rs += rs_eol + "           AddrID-" + Long.toHexString (theAddrId);
		rs += rs_eol + "        ACDAddrID-" + Long.toHexString (theACDAddr);
		if (AgentIdLen > 0) {
			// The deprecated String(byte[], int) constructor with high byte 0 rebuilds each char
			// from its byte.
			rs += rs_eol + "          AgentID-[" + (new String(clrAgentId, 0)).toString () + "]";
		} else {
			rs += rs_eol + "          AgentID-NONE";
		}
		rs += rs_eol + " Number of Skills-" + skillArray.length;
		for (ndx=0; ndx < skillArray.length; ndx++) {
			skillName = skillArray[ndx].getName();
			rs += rs_eol + "           skill [" + skillName + "]";
		}
		return (rs);
	}
}
