/*
 * Maps numeric error codes to human-readable description strings for the client side of the
 * callpath package. The constructor fills a Hashtable with every known code once, and getExDes
 * then reads that table. A known code returns its stored text. Any other code returns the text
 * stored under 900000 with the decimal code appended. No shown method writes to the table after
 * construction, so one instance can be built and then queried any number of times.
 */
package com.ibm.telephony.callpath;

import java.util.Hashtable;

/**
 * Provides the description text for client side error codes. getExDes returns the
 * message for a code, or a generic message followed by the code if none is known.
 */
class ExceptionDescriptions
{
    public final static String copyright = "(c) Copyright Example Corporation 1998.";
  /**
   * Lookup table from Integer code to String description. Keys are boxed ints, and Hashtable
   * matches keys by equals and hashCode, so getExDes can look up with a newly created Integer and
   * still find the entry put here. Values are cast back to String on read, so only String values
   * may be stored; Hashtable itself rejects null values.
   */
  private Hashtable ExcDesTab = new Hashtable();

  /**
   * Fills the table in one pass, and each instance builds its own copy. Every put here uses a
   * distinct key. Reusing a key when adding a code would quietly replace the earlier text, because
   * Hashtable.put keeps only the last value for a key. Adding a new code needs only one more put
   * in this constructor; getExDes needs no change.
   */
  ExceptionDescriptions() {

    // Codes 100 to 107 describe connection, stream and shutdown conditions. In 102 and 103 the
    // header return code appears in the message text, not in the key. Code 107 covers any header
    // return code without its own entry.
    ExcDesTab.put(new Integer(100), "Socket Disconnected");
    ExcDesTab.put(new Integer(101), "Data Stream Read Failed");
    ExcDesTab.put(new Integer(102), "TADS header return code = 510");
    ExcDesTab.put(new Integer(103), "TADS header return code = 511");
    ExcDesTab.put(new Integer(104), "JTDMON unavailable");
    ExcDesTab.put(new Integer(105), "Client Shutdown");
    ExcDesTab.put(new Integer(106), "Provider Id not in event processor table");
    ExcDesTab.put(new Integer(107), "TADS header unknown return code");

    // Single entry at 1000 for a failed getProvider request. Codes 1001 to 1099 have no entry and
    // so reach the default message in getExDes.
    ExcDesTab.put(new Integer(1000), "Error sending getProvider request to Server.");
    
    // Codes 1100 and 1101 report names that were not recognised. Codes 1102 and 1103 report an
    // unsupported method or object.
    ExcDesTab.put(new Integer(1100), "Unknown Address Name");
    ExcDesTab.put(new Integer(1101), "Unknown Terminal Name");
    
    ExcDesTab.put(new Integer(1102), "Method Not Supported");
    ExcDesTab.put(new Integer(1103), "Object Not Supported");

    // Codes 2000 to 2010 describe checks on arguments passed into methods. Examples are whether a
    // Terminal, Address or Call belongs to this Provider, and which value types setApplicationData
    // accepts.
    ExcDesTab.put(new Integer(2000), "Terminal object is not part of this Provider or is Dynamic");
    ExcDesTab.put(new Integer(2001), "Address object is not part of this Provider or is Dynamic");
    ExcDesTab.put(new Integer(2002), "Terminal with correct TerminalConnections not found");
    ExcDesTab.put(new Integer(2003), "TerminalConnection not valid");
    ExcDesTab.put(new Integer(2004), "setApplicationData() only accepts String, Integer, or Long objects");
    ExcDesTab.put(new Integer(2005), "Address not associated with Terminal");
    ExcDesTab.put(new Integer(2006), "Call object is not part of this Provider");
    ExcDesTab.put(new Integer(2007), "Call object passed to method matches call object on which method operates");
    ExcDesTab.put(new Integer(2008), "Call must be ACTIVE, PENDING or INVALID to add agent progress data");
    ExcDesTab.put(new Integer(2009), "Agent progress data must be of type CallPathDialResults");
    ExcDesTab.put(new Integer(2010), "Destination address must be a valid String");
    
    // Codes 3000 to 3003 cover limits on Address observers and forwarding. Codes 3001 to 3003
    // state the only forwarding form that is accepted: one entry, unconditional, for all calls.
    ExcDesTab.put(new Integer(3000), "Adding Observer to Dynamic Address not supported");
    ExcDesTab.put(new Integer(3001), "Only single entry forwarding arrays are supported");
    ExcDesTab.put(new Integer(3002), "Only FORWARD_UNCONDITIONALLY supported");
    ExcDesTab.put(new Integer(3003), "Only ALL_CALLS forwarding supported");

    // Code 3100 is the only entry in the 3100 band; other codes in that band fall through to the
    // default text.
    ExcDesTab.put(new Integer(3100), "Method not supported on Dynamic ACDAddress");
    
    // Codes 4000 to 4013 cover terminal, agent and terminal-connection checks. The text of 4003 is
    // the same as that of 5000, so a message string alone does not tell which code produced it.
    ExcDesTab.put(new Integer(4000), "No Address associated with Terminal");
    ExcDesTab.put(new Integer(4001), "Invalid AgentAddress specified");
    ExcDesTab.put(new Integer(4002), "Invalid ACDAddress specified");
    ExcDesTab.put(new Integer(4003), "Invalid state specified");
    ExcDesTab.put(new Integer(4004), "Agent not associated with this Terminal");
    ExcDesTab.put(new Integer(4005), "Adding Observer to Dynamic Terminal not supported");
    ExcDesTab.put(new Integer(4006), "Adding Agents to Dynamic AgentTerminals not supported");
    ExcDesTab.put(new Integer(4007), "Removing Agents from Dynamic AgentTerminals not supported");
    ExcDesTab.put(new Integer(4008), "Can't alternate when no CallControlTerminalConnection in the TALKING state exists on this Terminal");
    ExcDesTab.put(new Integer(4009), "Can't alternate if no CallControlTerminalConnection in the HELD or RINGING state exists on this Terminal");
    ExcDesTab.put(new Integer(4010), "Initiating connection is null");
    ExcDesTab.put(new Integer(4011), "Target connection is null");
    ExcDesTab.put(new Integer(4012), "Terminal Connection not associated with this Terminal");
    ExcDesTab.put(new Integer(4013), "ACDAddress or AgentId required");
   
    // Codes 5000 to 5002 cover agent state and skill settings. Code 5002 refuses skill changes
    // while the agent is in the LOG_OUT state.
    ExcDesTab.put(new Integer(5000), "Invalid state specified");
    ExcDesTab.put(new Integer(5001), "Skill being set does not exist");
    ExcDesTab.put(new Integer(5002), "Can't set skills on agent in LOG_OUT state");

    // Codes 6000 to 6002 name operations refused on Dynamic terminals. Codes 7000 and 8000, below,
    // are single entries for disconnect and accept.
    ExcDesTab.put(new Integer(6000), "answer() not supported on Dynamic Terminal");
    ExcDesTab.put(new Integer(6001), "hold() not supported on Dynamic CallControlTerminal");
    ExcDesTab.put(new Integer(6002), "unhold() not supported on Dynamic CallControlTerminal");

    ExcDesTab.put(new Integer(7000), "disconnect() not supported on Dynamic Address");

    ExcDesTab.put(new Integer(8000), "Cannot accept, Connection is not being offered");
    
    // Six-digit codes start here. Codes 600003 and 600006 have no entry, so getExDes(600003)
    // returns the default text followed by 600003.
    ExcDesTab.put(new Integer(600001), "no callids available");
    ExcDesTab.put(new Integer(600002), "server down");
    ExcDesTab.put(new Integer(600004), "object not in correct state for this request");
    ExcDesTab.put(new Integer(600005), "could not create request tag");
    ExcDesTab.put(new Integer(600007), "Request already outstanding for this address id");

    // Codes 600008 and 600009 describe logon rejection and client version rejection.
    ExcDesTab.put(new Integer(600008), "invalid userid and/or password");
    ExcDesTab.put(new Integer(600009), "Client version unacceptable to Server");

    // Codes 600102 to 600104 describe agent logon data problems. Codes 600100, 600101 and 600105
    // upward have no entry.
    ExcDesTab.put(new Integer(600102), "invalid agent state provided");
    ExcDesTab.put(new Integer(600103), "either agent id or password are too long");
    ExcDesTab.put(new Integer(600104), "Agent with same extension but different agent ID already logged on");


    // Codes 600201 to 600239 all share the prefix "Internal TK detected error:" followed by a
    // symbolic name. Their order follows the numbers one by one, with no gaps in this range.
    ExcDesTab.put(new Integer(600201), "Internal TK detected error: CALL_ID_INVALID");
    ExcDesTab.put(new Integer(600202), "Internal TK detected error: NO_ROOM_IN_CALL");
    ExcDesTab.put(new Integer(600203), "Internal TK detected error: TADS_ID_NOT_ASSOCIATED");
    ExcDesTab.put(new Integer(600204), "Internal TK detected error: TADS_ID_ASSOCIATED");
    ExcDesTab.put(new Integer(600205), "Internal TK detected error: COMMON_CALLID");
    ExcDesTab.put(new Integer(600206), "Internal TK detected error: NO_COMMON_CALLID");

    ExcDesTab.put(new Integer(600207), "Internal TK detected error: ADDRESS_ID_INVALID");
    ExcDesTab.put(new Integer(600208), "Internal TK detected error: ACD_ADDRESS_ID_INVALID");
    ExcDesTab.put(new Integer(600209), "Internal TK detected error: NO_ROOM_IN_ADDRESS");
    ExcDesTab.put(new Integer(600210), "Internal TK detected error: ADDRESS_NOT_IN_CALL");
    ExcDesTab.put(new Integer(600211), "Internal TK detected error: ADDRESS_NAME_NOT_KNOWN");
    ExcDesTab.put(new Integer(600212), "Internal TK detected error: ADDRESS_ALREADY_CREATED");
    ExcDesTab.put(new Integer(600213), "Internal TK detected error: ADDRESS_TYPE_INVALID");
    ExcDesTab.put(new Integer(600214), "Internal TK detected error: ADDRESS_NAME_LENGTH_INVALID");
    ExcDesTab.put(new Integer(600215), "Internal TK detected error: CALLING_ADDRESS_ID_INVALID");
    ExcDesTab.put(new Integer(600216), "Internal TK detected error: CALLED_ADDRESS_ID_INVALID");

    ExcDesTab.put(new Integer(600217), "Internal TK detected error: TERMINAL_ID_INVALID");
    ExcDesTab.put(new Integer(600218), "Internal TK detected error: NO_ROOM_IN_TERMINAL");
    ExcDesTab.put(new Integer(600219), "Internal TK detected error: TERM_NOT_ASSOC_WITH_ADDR");
    ExcDesTab.put(new Integer(600220), "Internal TK detected error: TERMINAL_NOT_IN_CALL");
    ExcDesTab.put(new Integer(600221), "Internal TK detected error: TERMINAL_NAME_NOT_KNOWN");
    ExcDesTab.put(new Integer(600222), "Internal TK detected error: AGENT_ID_NOT_AT_TERMINAL");
    ExcDesTab.put(new Integer(600223), "Internal TK detected error: TERM_NAME_LENGTH_INVALID");
    ExcDesTab.put(new Integer(600224), "Internal TK detected error: CALLING_TERMINAL_ID_INVALID");
    ExcDesTab.put(new Integer(600225), "Internal TK detected error: CALLED_TERMINAL_ID_INVALID");
    ExcDesTab.put(new Integer(600226), "Internal TK detected error: AGENT_ID_INVALID");

    ExcDesTab.put(new Integer(600227), "Internal TK detected error: RESOURCES_NOT_AVAILABLE");
    ExcDesTab.put(new Integer(600228), "Internal TK detected error: OUTPUT_POINTER_BAD");
    ExcDesTab.put(new Integer(600229), "Internal TK detected error: INPUT_POINTER_BAD");
    ExcDesTab.put(new Integer(600230), "Internal TK detected error: EVENT_POINTER_INVALID");
    ExcDesTab.put(new Integer(600231), "Internal TK detected error: INVALID_NAME");
    // Codes 600232 and 600233 store identical text, so the code number, not the message, is what
    // tells them apart.
    ExcDesTab.put(new Integer(600232), "Internal TK detected error: INVALID userid and/or password");
    ExcDesTab.put(new Integer(600233), "Internal TK detected error: INVALID userid and/or password");
    ExcDesTab.put(new Integer(600234), "Internal TK detected error: INVALID_REQUEST_TAG");
    ExcDesTab.put(new Integer(600235), "Internal TK detected error: CAN_NOT_ENCODE_MESSAGE");

    ExcDesTab.put(new Integer(600236), "Internal TK detected error: CAN_NOT_DECODE_MESSAGE");
    ExcDesTab.put(new Integer(600237), "Internal TK detected error: DECODE_BUFFER_SIZE_BAD");
    ExcDesTab.put(new Integer(600238), "Internal TK detected error: DECODE_VALUE_INVALID");
    ExcDesTab.put(new Integer(600239), "Internal TK detected error: SEMAPHORE_CREATE_FAILED");

    // Catch-all within the TK prefix. Codes 600240 to 600298 have no entry and get the generic
    // default text instead.
    ExcDesTab.put(new Integer(600299), "Internal TK detected error: unknown");

    // Codes 600301 to 600393 share the prefix "Internal CSE detected error: cse.rc =" followed by
    // a symbolic name, with one entry for each number in that range.
    ExcDesTab.put(new Integer(600301), "Internal CSE detected error: cse.rc = RETURN_CODE_BASE");
    ExcDesTab.put(new Integer(600302), "Internal CSE detected error: cse.rc = LINE_IDLE");
    ExcDesTab.put(new Integer(600303), "Internal CSE detected error: cse.rc = RESOURCES_UNAVAIL");
    ExcDesTab.put(new Integer(600304), "Internal CSE detected error: cse.rc = INSUFFICIENT_SPACE");
    ExcDesTab.put(new Integer(600305), "Internal CSE detected error: cse.rc = CALLDATA_UNAVAIL");
    ExcDesTab.put(new Integer(600306), "Internal CSE detected error: cse.rc = NETBIOS_UNAVAIL");
    ExcDesTab.put(new Integer(600307), "Internal CSE detected error: cse.rc = INTERNAL_ERROR");
    ExcDesTab.put(new Integer(600308), "Internal CSE detected error: cse.rc = NOT_CONNECTED");
    ExcDesTab.put(new Integer(600309), "Internal CSE detected error: cse.rc = AGENTID_NOT_CREATED");
    ExcDesTab.put(new Integer(600310), "Internal CSE detected error: cse.rc = AGENTID_NOT_DELETED");
    ExcDesTab.put(new Integer(600311), "Internal CSE detected error: cse.rc = INVALID_AGENT_NAME");
    ExcDesTab.put(new Integer(600312), "Internal CSE detected error: cse.rc = INVALID_GROUP_NAME");
    ExcDesTab.put(new Integer(600313), "Internal CSE detected error: cse.rc = INVALID_PILOT_NUMBER");
    ExcDesTab.put(new Integer(600314), "Internal CSE detected error: cse.rc = EXTEN_UNDEFINED");
    ExcDesTab.put(new Integer(600315), "Internal CSE detected error: cse.rc = EXTEN_NOT_ADDED");
    ExcDesTab.put(new Integer(600316), "Internal CSE detected error: cse.rc = EXTEN_NOT_DELETED");
    ExcDesTab.put(new Integer(600317), "Internal CSE detected error: cse.rc = EXTEN_ALREADY_EXISTS");
    ExcDesTab.put(new Integer(600318), "Internal CSE detected error: cse.rc = INFO_UNAVAIL");
    ExcDesTab.put(new Integer(600319), "Internal CSE detected error: cse.rc = ALL_AGENTS_UNAVAIL");
    ExcDesTab.put(new Integer(600320), "Internal CSE detected error: cse.rc = COM_PORT_UNAVAIL");
    ExcDesTab.put(new Integer(600321), "Internal CSE detected error: cse.rc = MODULE_UNAVAIL");
    ExcDesTab.put(new Integer(600322), "Internal CSE detected error: cse.rc = FUNCTION_UNAVAIL");
    ExcDesTab.put(new Integer(600323), "Internal CSE detected error: cse.rc = INI_FILE_UNAVAIL");
    ExcDesTab.put(new Integer(600324), "Internal CSE detected error: cse.rc = INI_FILE_ERROR");
    ExcDesTab.put(new Integer(600325), "Internal CSE detected error: cse.rc = ALL_SERVERS_UNAVAIL");
    ExcDesTab.put(new Integer(600326), "Internal CSE detected error: cse.rc = INI_ENTRY_EXISTS");
    ExcDesTab.put(new Integer(600327), "Internal CSE detected error: cse.rc = INI_ENTRY_NOT_FOUND");
    ExcDesTab.put(new Integer(600328), "Internal CSE detected error: cse.rc = INVALID_USERNAME");
    ExcDesTab.put(new Integer(600329), "Internal CSE detected error: cse.rc = INVALID_PASSWORD");
    ExcDesTab.put(new Integer(600330), "Internal CSE detected error: cse.rc = LOGON_FAILED");
    ExcDesTab.put(new Integer(600331), "Internal CSE detected error: cse.rc = LOGOFF_FAILED");
    ExcDesTab.put(new Integer(600332), "Internal CSE detected error: cse.rc = INVALID_HANDLE");
    ExcDesTab.put(new Integer(600333), "Internal CSE detected error: cse.rc = HANDLE_NOT_LOGGED_ON");
    ExcDesTab.put(new Integer(600334), "Internal CSE detected error: cse.rc = HANDLE_DISCONNECTED");
    ExcDesTab.put(new Integer(600335), "Internal CSE detected error: cse.rc = INVALID_EXTENSION");
    ExcDesTab.put(new Integer(600336), "Internal CSE detected error: cse.rc = INVALID_POOL");
    ExcDesTab.put(new Integer(600337), "Internal CSE detected error: cse.rc = REQUEST_COS_MISMATCH");
    ExcDesTab.put(new Integer(600338), "Internal CSE detected error: cse.rc = SWITCH_SPECIFIC_ERROR");
    ExcDesTab.put(new Integer(600339), "Internal CSE detected error: cse.rc = AGENT_POOL_MISMATCH");
    ExcDesTab.put(new Integer(600340), "Internal CSE detected error: cse.rc = OWNERSHIP_ERROR");
    ExcDesTab.put(new Integer(600341), "Internal CSE detected error: cse.rc = INVALID_CALLID");
    ExcDesTab.put(new Integer(600342), "Internal CSE detected error: cse.rc = LOADBAL_NOT_ACTIVE");
    ExcDesTab.put(new Integer(600343), "Internal CSE detected error: cse.rc = RESERVED_ERROR_554");
    ExcDesTab.put(new Integer(600344), "Internal CSE detected error: cse.rc = RESERVED_ERROR_555");
    ExcDesTab.put(new Integer(600345), "Internal CSE detected error: cse.rc = RESERVED_ERROR_556");
    ExcDesTab.put(new Integer(600346), "Internal CSE detected error: cse.rc = RESERVED_ERROR_557");
    ExcDesTab.put(new Integer(600347), "Internal CSE detected error: cse.rc = AGENTID_NOT_FOUND");
    ExcDesTab.put(new Integer(600348), "Internal CSE detected error: cse.rc = CALL_NOT_QUEUED");
    ExcDesTab.put(new Integer(600349), "Internal CSE detected error: cse.rc = CALL_ALREADY_QUEUED");
    ExcDesTab.put(new Integer(600350), "Internal CSE detected error: cse.rc = SKILL_NOT_DEFINED");
    ExcDesTab.put(new Integer(600351), "Internal CSE detected error: cse.rc = EXPRESSION_NOT_DEFINED");
    ExcDesTab.put(new Integer(600352), "Internal CSE detected error: cse.rc = INVALID_EXPRESSION");
    ExcDesTab.put(new Integer(600353), "Internal CSE detected error: cse.rc = CALL_REQUEUED");
    ExcDesTab.put(new Integer(600354), "Internal CSE detected error: cse.rc = EXTENSION_DATA_UNAVAIL");
    ExcDesTab.put(new Integer(600355), "Internal CSE detected error: cse.rc = CALL_DEQUEUED");
    ExcDesTab.put(new Integer(600356), "Internal CSE detected error: cse.rc = NO_QUALIFYING_AGENTS");
    ExcDesTab.put(new Integer(600357), "Internal CSE detected error: cse.rc = HANDLE_LOGGED_ON");
    ExcDesTab.put(new Integer(600358), "Internal CSE detected error: cse.rc = TIMED_OUT");
    ExcDesTab.put(new Integer(600359), "Internal CSE detected error: cse.rc = CALL_QUEUE_MISMATCH");
    ExcDesTab.put(new Integer(600360), "Internal CSE detected error: cse.rc = INCOMPATIBLE_SKILLS");
    ExcDesTab.put(new Integer(600361), "Internal CSE detected error: cse.rc = INVALID_BRIDGE_TYPE");
    ExcDesTab.put(new Integer(600362), "Internal CSE detected error: cse.rc = DIALRES_ENTRY_NOT_FOUND");
    ExcDesTab.put(new Integer(600363), "Internal CSE detected error: cse.rc = DIALRES_VAL_NOT_MATCHED");
    ExcDesTab.put(new Integer(600364), "Internal CSE detected error: cse.rc = INI_LOCK_FAILED");
    ExcDesTab.put(new Integer(600365), "Internal CSE detected error: cse.rc = INI_FILE_IN_USE");
    ExcDesTab.put(new Integer(600366), "Internal CSE detected error: cse.rc = INVALID_WORKGROUP_ID");
    ExcDesTab.put(new Integer(600367), "Internal CSE detected error: cse.rc = UNIX_RETURN_CODE_BASE");
    ExcDesTab.put(new Integer(600368), "Internal CSE detected error: cse.rc = SOCKET_CLNPATH_UNDEFINED");
    ExcDesTab.put(new Integer(600369), "Internal CSE detected error: cse.rc = SOCKET_CREATE_FAILED");
    ExcDesTab.put(new Integer(600370), "Internal CSE detected error: cse.rc = SOCKET_BIND_FAILED");
    ExcDesTab.put(new Integer(600371), "Internal CSE detected error: cse.rc = SOCKET_CONNECT_FAILED");
    ExcDesTab.put(new Integer(600372), "Internal CSE detected error: cse.rc = SOCKET_NAME_TOOLONG");
    ExcDesTab.put(new Integer(600373), "Internal CSE detected error: cse.rc = SOCKET_IO_ERROR");
    ExcDesTab.put(new Integer(600374), "Internal CSE detected error: cse.rc = REQ_EXCEED_FDLIMIT");
    ExcDesTab.put(new Integer(600375), "Internal CSE detected error: cse.rc = REQ_INVALID_FD");
    ExcDesTab.put(new Integer(600376), "Internal CSE detected error: cse.rc = SOCKET_SVRPATH_UNDEFINED");
    ExcDesTab.put(new Integer(600377), "Internal CSE detected error: cse.rc = REQ_MSGQKEY_UNDEFINED");
    ExcDesTab.put(new Integer(600378), "Internal CSE detected error: cse.rc = REQ_MSGQPATH_INVALID");
    ExcDesTab.put(new Integer(600379), "Internal CSE detected error: cse.rc = REQ_MSGQGET_ERROR");
    ExcDesTab.put(new Integer(600380), "Internal CSE detected error: cse.rc = SOCKET_SERVICE_UNDEFINED");
    ExcDesTab.put(new Integer(600381), "Internal CSE detected error: cse.rc = CALLPATH_UNAVAIL");
    ExcDesTab.put(new Integer(600382), "Internal CSE detected error: cse.rc = SERVER_UNAVAIL");
    ExcDesTab.put(new Integer(600383), "Internal CSE detected error: cse.rc = LINK_UNAVAIL");
    ExcDesTab.put(new Integer(600384), "Internal CSE detected error: cse.rc = SWITCHSERVER_UNAVAIL");
    ExcDesTab.put(new Integer(600385), "Internal CSE detected error: cse.rc = ACD_INFO_UNAVAIL");
    ExcDesTab.put(new Integer(600386), "Internal CSE detected error: cse.rc = INVALID_PARAMETER");
    ExcDesTab.put(new Integer(600387), "Internal CSE detected error: cse.rc = INVALID_AGENTID");
    ExcDesTab.put(new Integer(600388), "Internal CSE detected error: cse.rc = RESOURCE_NOT_DEFINED");
    ExcDesTab.put(new Integer(600389), "Internal CSE detected error: cse.rc = RES_NOT_MONITORED");
    ExcDesTab.put(new Integer(600390), "Internal CSE detected error: cse.rc = NOT_SUPPORTED");
    ExcDesTab.put(new Integer(600391), "Internal CSE detected error: cse.rc = NOT_SUPPORTED_BY_SWITCH");
    ExcDesTab.put(new Integer(600392), "Internal CSE detected error: cse.rc = INCOMPATIBLE_STATE");
    ExcDesTab.put(new Integer(600393), "Internal CSE detected error: cse.rc = INCOMPATIBLE_DEVICE");

    // Codes 600450 and 600451 use "cse.reas =" instead of "cse.rc =" in the same prefix. Codes
    // 600394 to 600449 have no entry.
    ExcDesTab.put(new Integer(600450), "Internal CSE detected error: cse.reas = INVALID_DIRNUM");
    ExcDesTab.put(new Integer(600451), "Internal CSE detected error: cse.reas = DEV_OUT_OF_SERVICE");

    // Catch-all within the CSE prefix. Code 600500, next, has text of its own and carries neither
    // prefix.
    ExcDesTab.put(new Integer(600499), "Internal CSE detected error: cse.rc = unknown");
    ExcDesTab.put(new Integer(600500), "JT Request timed out");
    
    

    // Fallback prefix that getExDes reads for unknown codes. The text ends in a colon and a space,
    // so the appended number follows that space. The entry must stay in the table: without it, get
    // returns null, and string concatenation would give "null" followed by the code.
    ExcDesTab.put(new Integer(900000), "Internal Client error, message number not found: ");
    
  }

  /**
   * Returns the description for code using the table filled by the constructor. For example,
   * getExDes(2003) returns "TerminalConnection not valid", and getExDes(42) returns "Internal
   * Client error, message number not found: 42". A negative code such as -5 ends in ": -5".
   * Calling getExDes(900000) finds that key directly, so it returns the bare prefix with no number
   * appended.
   */
  String getExDes(int code) {
    // Boxes the int so it can be used as a Hashtable key; value equality of Integer makes this
    // fresh object match the stored key.
    Integer key = new Integer(code);
    // Checks for the key before reading it. Hashtable rejects null values, so a key that is
    // present always maps to a non-null String, and the cast on the next line is safe for the
    // Strings put in the constructor.
    if (ExcDesTab.containsKey(key)) {
      return (String)ExcDesTab.get(key); 
     } else {
      // Looks up the fallback entry under the same boxed form used for every other key.
      Integer defaultKey = new Integer(900000);
      // String concatenation turns the int into decimal text with no padding. For example, code 7
      // yields "...not found: 7", and 1234567 yields "...not found: 1234567".
      return ((String)ExcDesTab.get(defaultKey) + code);
    }
  }


}
