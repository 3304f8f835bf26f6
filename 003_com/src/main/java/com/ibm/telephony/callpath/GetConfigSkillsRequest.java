package com.ibm.telephony.callpath;

/**
 * GetConfigSkillsRequest is a request to get the list of skills that an 
 * agent is configured to handle.
 *
 */
class GetConfigSkillsRequest extends AgentSkillsRequest
{
  public static final String copyright = "(c) Copyright Example Vendor 1998.";
    
    /**
     * Constructor for GetConfigSkillsRequest
     * @param theProviderObj reference to provider
     * @param theTermId - terminal id
     * @param theAddrId - the address id
     * @param theACDAddr - the ACDAddressConnection's address id
     * @param agentId - the agent id of the Agent object
     */
    GetConfigSkillsRequest (CSAProvider theProviderObj, 
                            long theTermId, long theAddrId, 
                            long theACDAddr, String agentId)
    {
        // Request type 880 and a body of three 8-byte ids plus a 4-byte length, 28 bytes before
        // the agent id bytes. The active-skills request uses the same layout with type 896.
        MyRequestType = 880;

        // the first request parameter, the terminal ID
        MyReqSize += 8;

        // the second request parameter, the address ID
        MyReqSize += 8;

        // the third request parameter, the ACD Address Connection
        MyReqSize += 8;

        // the fourth request parameter, Agent ID Length
        MyReqSize += 4;
        
        this.theProviderObj = theProviderObj; 
        this.theTermId = theTermId;
        this.theAddrId = theAddrId;
        this.theACDAddr = theACDAddr;
        
        TrcCtl = theProviderObj.getTraceControl();

        // set up Agent id, if agent id is not null
        if (null != agentId)
          {
            // String.getBytes(int,int,byte[],int) keeps only the low eight bits of each char, so
            // the byte count equals the char count. For example, a five-character id adds 5 bytes,
            // making 33 bytes of parameters. A null id leaves AgentIdLen as it was.
            AgentIdLen = agentId.length();
            clrAgentId = new byte [AgentIdLen];
            agentId.getBytes(0, AgentIdLen, clrAgentId, 0);
          }
        else
            clrAgentId = null;
        
        // the fifth request parameter, the value of the Agent ID
        // as byte array
        MyReqSize += AgentIdLen;

        // Tracing is on only when a trace control exists and this class name is turned on. Trace
        // is created only then, so later Trace calls must stay behind debugFlag or IsTrace.
        if (null == TrcCtl) { }
        else if (TrcCtl.isOn("GetConfigSkillsRequest")) 
        {
            debugFlag = true;
        }

        if (debugFlag) 
        {
            IsTrace = true;
            Trace = new TraceRoutines("GetConfigSkillsRequest", TrcCtl);
            Trace.print_chr(" Constructor entered ");
            Trace.print_chr(" +----------------------------------------------------+");
            Trace.print_hex(" |   Request Type", MyRequestType);
            Trace.print_hex(" |    Terminal id", theTermId);
            Trace.print_hex(" |     Address id", theAddrId);
            Trace.print_hex(" | ACD Address id", theACDAddr);
            if (0 != AgentIdLen)
                Trace.print_chr(" |     Agent id [", agentId, "]");
            else 
                Trace.print_chr(" |     Agent id OMITTED");
            Trace.print_chr(" +----------------------------------------------------+");
        }
    }

    /**
     * toString method for GetConfigSkillsRequest.
     * @return formatted string with GetConfigSkillsRequest parameters.
     */
    @Override
	public String toString()
    {
        String theResult = "\n| GetConfigSkillsRequest:" 
                    + "\n|        TermID-" 
                    + Long.toHexString(theTermId);

        theResult += "\n|        AddrID-" 
                    + Long.toHexString(theAddrId);

        theResult += "\n|     ACDAddrID-" 
                    + Long.toHexString(theACDAddr);

        // clrAgentId is read only when AgentIdLen is non-zero. new String(byte[], 0) rebuilds each
        // char with a zero high byte, undoing the getBytes call in the constructor.
        if (0 != AgentIdLen) 
        {
            theResult += "\n|       AgentID-[" +
            (new String(clrAgentId, 0)).toString() + "]";
        } 
        else 
        {
            theResult += "\n|       AgentID-OMITTED";
        }
        
        return theResult;
    }
    
}
