/*
 * Builds the agent state-change request 354 and reads its reply, with agent ID, password and
 * cypher fields inherited from AgentRequest. The constructor totals the message size, turns the
 * agent ID into bytes and swaps a null password for an empty one. It then creates a Cypher from
 * the ID and password. writeReqMessage sends the IDs, the agent ID, the 56-byte encrypted password
 * the Cypher returns and the new state. readResponse records the reply type and sets readRespRan.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 SetStateRequest (354)
*/
class SetStateRequest extends AgentRequest {
	public static final String copyright = "(c) Copyright IBM Corporation 1998.";
	private int theState;
	/**
	 * Kept only so toString can print the agent ID as given.
	 */
	private String theAgentId;

	SetStateRequest (CSAProvider theProviderObj,long theTermId,long theAddrId, long theACDAddr,String theAgentId,String agentPsw,int theState) {
		// Fixed part is 8+8+8+4+4+4 = 36 bytes, before the agent ID and password.
		MyRequestType = 354;
		MyReqSize += 8; // Agent Terminal ID
		MyReqSize += 8; // Agent Address ID
		MyReqSize += 8; // ACD Address ID
		MyReqSize += 4; // LENGTH of field theAgentId
		MyReqSize += 4; // LENGTH of field theAgentPsw
		MyReqSize += 4; // agent state
		this.theProviderObj = theProviderObj;
		this.theTermId = theTermId;
		this.theAddrId = theAddrId;
		this.theACDAddr = theACDAddr;
		this.theState = theState;
// ++ TRACE
		TrcCtl = this.theProviderObj.getTraceControl ();
// -- TRACE
		if (null != theAgentId) {
			AgentIdLen = theAgentId.length (); /// Length of the agent id
			clrAgentId = new byte[AgentIdLen];
			theAgentId.getBytes(0,AgentIdLen,clrAgentId,0);
			this.theAgentId = theAgentId;
		} else {
			clrAgentId = null;
			this.theAgentId = null;
		}
		if (null != agentPsw) {
			clrAgentPsw = agentPsw;
		} else {
			clrAgentPsw = new String (""); // so next if and constructor work
		}
		// Agent ID "1234" with a non-empty password gives 36 + 4 + 56 = 96.
		MyReqSize += AgentIdLen; // Length of the agent info
		if (0 != clrAgentPsw.compareTo ("")) {
			// The encrypted password always occupies 56 bytes, whatever the clear password's
			// length.
			MyReqSize += 56; // Length of the agent Psw info
		}
		// The writer takes its encrypted password from this object, so it must exist before
		// writeReqMessage is called.
		CyphObj = new Cypher (theAgentId,clrAgentPsw,TrcCtl);
// ++ TRACE
		if (null != TrcCtl) {
			if (TrcCtl.isOn ("SetStateRequest")) {
				debugFlag = true;
			}
		}
		if (debugFlag) {
			IsTrace = true;
			Trace = new TraceRoutines ("SetStateRequest",TrcCtl);
			Trace.print_chr (" Constructor entered ");
			Trace.print_chr (" +----------------------------------------------------+");
			Trace.print_hex (" |   Request Type",MyRequestType);
			Trace.print_hex (" |    Terminal id",this.theTermId);
			Trace.print_hex (" |     Address id",this.theAddrId);
			Trace.print_hex (" | ACD Address id",this.theACDAddr);
			Trace.print_hex (" |          State",this.theState);
			if (0 != AgentIdLen) {
				Trace.print_chr (" |     Agent id [",theAgentId,"]");
			} else {
				Trace.print_chr (" |  NO AGENT ID");
			}
			if (0 != clrAgentPsw.compareTo ("")) {
				// The password is masked in the trace; toString masks it the same way.
				Trace.print_chr (" |    Agent Psw [","********","]");
			} else {
				Trace.print_chr (" |  NO AGENT PASSWORD");
			}
			Trace.print_chr (" +----------------------------------------------------+");
		}
// -- TRACE
	}
	boolean writeReqMessage (DataOutputStream dataOutStrm) {
		// Fetched before the try, so a failure here is not turned into a false return.
		byte[] encPassWord = CyphObj.getEncPassWord ();
		try {
			dataOutStrm.writeInt (MyRequestType); // Request Type
			dataOutStrm.writeLong (theTermId);    // Terminal Id
			dataOutStrm.writeLong (theAddrId);    // Address Id
			dataOutStrm.writeLong (theACDAddr);   // ACD Address Id
			// A null agent ID is sent as length 0 with no bytes.
			if (null != clrAgentId) {
				dataOutStrm.writeInt (AgentIdLen);
				dataOutStrm.write (clrAgentId,0,AgentIdLen);
			} else {
				dataOutStrm.writeInt (0);
			}
			// When the Cypher returns no array, a zero length is sent and no password bytes
			// follow.
			if (null != encPassWord) {
				dataOutStrm.writeInt (56);
				dataOutStrm.write (encPassWord,0,56);
			} else {
				dataOutStrm.writeInt (0);
			}
			// The state is the last field, after both variable-length strings.
			dataOutStrm.writeInt (theState);      // New agent state
			return true;
		} catch (IOException e) {
			return false;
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
				// Nothing more to do in SetStateRequest.
// ++ TRACE
				if (IsTrace) {
					Trace.print_chr (" Response Type = POSITIVE");
				}
// -- TRACE
				break;
			} // positive response
			// An unknown reply type is only traced and records no error.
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
			// A read failure is recorded as type 7 with description 101 for the waiting caller.
			throwExcept = true;
			ExType = 7;
			ExDesId = 101;
		}
		// Set on every path, including a read failure.
		readRespRan = true;
	}
	public String toString () {
		String rs_eol = "\n|";
 		String rs = rs_eol + " SetStateRequest:";
 		rs += rs_eol + "             TermID-" + Long.toHexString (theTermId);
 		rs += rs_eol + "             AddrID-" + Long.toHexString (theAddrId);
 		rs += rs_eol + "         ACD AddrID-" + Long.toHexString (theACDAddr);
 		// The IDs and state are printed in hex.
 		rs += rs_eol + "              State-" + Integer.toHexString (theState);
 		if (null != theAgentId) {
 			rs += rs_eol + "           Agent id-[" + theAgentId + "]";
 		} else {
 			rs += rs_eol + "           Agent Id-NONE";
 		}
 		// Shows only whether a password was given, never its text.
 		if (0 != clrAgentPsw.compareTo ("")) {
 			rs += rs_eol + "     Agent Password-[********]";
 		} else {
 			rs += rs_eol + "     Agent Password-NONE";
 		}
 		return (rs);
	}
}
