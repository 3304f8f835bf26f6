/*
 * Builds the request that adds an agent to a terminal, address and ACD address, and parses its
 * reply. The constructor fixes the message size, copies the agent ID as bytes, turns a null
 * password into an empty one and creates the Cypher that supplies the encrypted password.
 * writeReqMessage then sends the fields in the same order they were counted. readResponse reads
 * the reply type, hands negative replies to the superclass and sets readRespRan. toString masks
 * the password.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * AddAgentRequest class.
 */
class AddAgentRequest extends TerminalRequest
{
	 public static final String copyright =
    "(c) Copyright IBM Corporation 1998.";

	//The member variables.
	private int theState;

	//Constructor.
	AddAgentRequest(CSAProvider theProviderObj,long theTermId, long theAddrId, 
		long theACDAddr, String agentId, String clrAgentPsw, int theState)
	{


		//Call Request constructor.
		super();

		MyRequestType = 352;
		// These fixed fields add 36 bytes: three 8-byte IDs (24) and three 4-byte ints (12); the
		// variable parts are added below.
		MyReqSize += 8;		//The terminal ID.
		MyReqSize += 8;		//The address ID.
		MyReqSize += 8;		//The acd address ID.
		MyReqSize += 4;		//The length of the agent ID.
		MyReqSize += 4;		//The length of the agent password.
		MyReqSize += 4;		//The agent state.

		this.theACDAddr 	= 0;  

		//Assign parameters to member variables.
		this.theProviderObj = theProviderObj;
		this.theTermId 		= theTermId;
		this.theAddrId 		= theAddrId;
		this.theACDAddr 	= theACDAddr;

		TrcCtl = this.theProviderObj.getTraceControl();

		this.theState 		= theState;  

		if(null != agentId) {           

			// The length is the character count, and this form of getBytes keeps only the low byte
			// of each char. An ID of "1234" gives AgentIdLen 4 and adds 4 to MyReqSize at the size
			// step below.
			AgentIdLen = agentId.length();
			clrAgentId = new byte[AgentIdLen];
			agentId.getBytes(0, AgentIdLen, clrAgentId, 0);

		} else {

			clrAgentId = null;

		}                 
		
		if(clrAgentPsw != null) {

			this.clrAgentPsw = clrAgentPsw;

		} else {

			// An empty string stands in for a missing password, so the compareTo checks here, in
			// tracing and in toString never run on null.
			this.clrAgentPsw = new String("");

		}
		MyReqSize += AgentIdLen;

		// Encrypted password block.
		if(this.clrAgentPsw.compareTo("") != 0) {

			// The encrypted password block is counted as 56 bytes, but only when a non-empty
			// password was given.
			MyReqSize += 56;

		}             

		// Cypher gets the agent ID, which may be null, and the password; writeReqMessage later
		// takes the encrypted block from it.
		CyphObj = new Cypher(agentId, this.clrAgentPsw, TrcCtl);

		if(null != TrcCtl) { 

				if(TrcCtl.isOn("AddAgentRequest")) {

						debugFlag = true;

				}

		}

		if(debugFlag) { 

				IsTrace = true;
				Trace = new TraceRoutines("AddAgentRequest", TrcCtl);
				Trace.print_chr(" Constructor entered ");
				Trace.print_chr(
				" +----------------------------------------------------+");
				Trace.print_hex(" |   Request Type", MyRequestType);
				Trace.print_hex(" |    Terminal id", this.theTermId);
				Trace.print_hex(" |     Address id", this.theAddrId);
				Trace.print_hex(" | ACD Address id", this.theACDAddr);
				Trace.print_hex(" |          State", this.theState);

				if(AgentIdLen != 0) {

					Trace.print_chr(" |     Agent id [", agentId, "]");

				} else {

					Trace.print_chr(" |     Agent id OMITTED");

				}

				if(this.clrAgentPsw.compareTo("") != 0) {
					// The password is never traced, only a row of asterisks.
					Trace.print_chr(" |    Agent Psw [", "********",  "]");
				} else {
					Trace.print_chr(" |    Agent Psw OMITTED");
				}
				Trace.print_chr(
				" +----------------------------------------------------+");
		}

	}

	//Write the request message.
	boolean writeReqMessage(DataOutputStream dataOut) {

		// Local variables
		byte encPassWord[] = CyphObj.getEncPassWord();


		try {

			// Write request type
			dataOut.writeInt(MyRequestType);

			// Write terminal id
			dataOut.writeLong(theTermId);

			// Write address id 
			dataOut.writeLong(theAddrId);

			// Write ACD address id 
			dataOut.writeLong(theACDAddr);

			// Write length of agent ID
			if(clrAgentId != null) {

				dataOut.writeInt(AgentIdLen);

				// Write agent ID
				dataOut.write(clrAgentId, 0, AgentIdLen);

			} else {

				// A missing agent ID is sent as length 0 with no bytes after it.
				dataOut.writeInt(0);

			}

			// Write length of agent password
			if(encPassWord != null) {

				// The length field is always 56 here, and exactly 56 bytes of the encrypted block
				// follow. When Cypher returns null, the length is 0 and no bytes follow.
				dataOut.writeInt(56);

				// Write agent password
				dataOut.write(encPassWord, 0, 56);

			} else { 

				dataOut.writeInt(0);

			}

			// Write agent state
			dataOut.writeInt(theState);

		}
		//Exception has occurred.
		catch(IOException e) {  
			// Write failures are not passed on; the caller sees only false.
			return false;
		}

		//End of method.
		return true;

	}

	//Read a response.
	void readResponse(DataInputStream dataIn){

		if (IsTrace) Trace.print_chr(" readResponse method entered");

		try { 

			RespType = dataIn.readInt();
			switch(RespType) 
			{
				// Type 0 means a negative reply, and the superclass reads its details. Type 1
				// carries nothing more, and any other code is only traced.
				case 0:
						if (IsTrace) Trace.print_chr(" Response Type = NEGATIVE");
						super.negativeResponse(dataIn);
					break;

				case 1:
						if (IsTrace) Trace.print_chr(" Response Type = POSITIVE");
					break;

				default:
						if (IsTrace) Trace.print_hex(" Unknown response type",RespType);
					break;
			}
		} catch (IOException e) {

			if (IsTrace) {
				Trace.print_chr(" ReadResponse() -- IOException");
				Trace.print_chr(new String(" Exception is: "+e));
			}
			e.printStackTrace ();
			// A read failure marks the request as failed with exception type 7 and description
			// 101.
			throwExcept = true;
			ExType = 7;
			ExDesId = 101;
			
		}
		// readRespRan is set in both the success and the failure case, marking the reply as
		// handled.
		readRespRan = true;
	}

	//The toString method.
	public String toString() {

		String tmpHead;
		String tmpBuf = new String("\n| AddAgentRequest:");

		tmpHead = new String("\n|        TermID-");
		tmpBuf = tmpBuf + tmpHead;
		tmpBuf = tmpBuf + Long.toHexString(theTermId);

		tmpHead = new String("\n|        AddrID-");
		tmpBuf = tmpBuf + tmpHead;
		tmpBuf = tmpBuf + Long.toHexString(theAddrId);

		tmpHead = new String("\n|     ACDAddrID-");
		tmpBuf = tmpBuf + tmpHead;
		tmpBuf = tmpBuf + Long.toHexString(theACDAddr);

		tmpHead = new String("\n|         State-");
		tmpBuf = tmpBuf + tmpHead;
		tmpBuf = tmpBuf + theState;

		if(AgentIdLen > 0) {

			tmpHead = new String("\n|       AgentID-[");
			tmpBuf = tmpBuf + tmpHead;
			// The high byte of 0 rebuilds each stored byte as one char, the reverse of the
			// getBytes copy in the constructor.
			tmpBuf = tmpBuf + new String(clrAgentId, 0).toString();
			tmpBuf = tmpBuf + "]";

		} else {

			tmpHead = new String("\n|       AgentID-");
			tmpBuf = tmpBuf + tmpHead;
			tmpBuf = tmpBuf + "OMITTED";
		}

		if(clrAgentPsw.compareTo("") != 0) {

			tmpHead = new String("\n|    Agent Pswd-[");
			tmpBuf = tmpBuf + tmpHead;
			tmpBuf = tmpBuf + "********";
			tmpBuf = tmpBuf + "]";

		} else {

			tmpHead = new String("\n|    Agent Pswd-");
			tmpBuf = tmpBuf + tmpHead;
			tmpBuf = tmpBuf + "NONE";

		}

		return tmpBuf;

	}

}// AddAgentRequest
