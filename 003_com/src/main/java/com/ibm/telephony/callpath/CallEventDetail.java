/*
 * Decodes one call event record from a binary stream in its constructor, then exposes the fields
 * through package getters. The record is read in a fixed order: call header, three party blocks,
 * application call data, trunks, an optional CEO call ID, the changed or snapshot connections and
 * then the terminal connections, so every read depends on the ones before it. Any failure while
 * reading is printed and rethrown as a RuntimeException, so the constructor never returns a
 * half-read object. Tracing is on when the TraceControl reports the CallEventDetail key on.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Vector;

class CallEventDetail extends EventMessage {
	static public final String copyright = "(c) Copyright Example Company 1998.";
	private long _callID;
	private int _callCondition;
	private int _callState;
	private int _causeType;
   private int _cause;
	private int _numConnections;
	/**
	 * Filled in stream order by the connection loop; the capacity starts at four and grows in
	 * steps of four.
	 */
	private Vector _chgd_snap_conns = new Vector(4,4);
	private int _numTermConnections;
	private Vector _chgd_snap_termc = new Vector(4,4);
	private CallInformation _callInfo = new CallInformation();
	/**
	 * Set when any connection or terminal connection carries condition 0x210; read through
	 * getSnapShot.
	 */
	private boolean _snapShot = false;
	CallEventDetail(DataInputStream in,
					TraceControl TrcCtl){
		this.TrcCtl = TrcCtl;

		// A null TraceControl leaves tracing off, and _trace is only created when tracing is on,
		// so every later trace call is guarded by _debug.
		if (null != this.TrcCtl)
			if (this.TrcCtl.isOn("CallEventDetail"))
	 			_debug = true;

		if (_debug)
		{
			_trace = new TraceRoutines("CallEventDetail",TrcCtl);
			_trace.print_chr (" Constructor entered");
		}

		try{
			int nT;
			if (_debug)
			{
				_trace.print_chr (" Reading from Input Stream");
				_trace.print_chr (" Reading Call State Information");
			}

			_callID = in.readLong();
			_callCondition = in.readInt();
			_callState = in.readInt();
			_causeType = in.readInt();
                        _cause = in.readInt();

			// read in connections and call information

			if (_debug)
				_trace.print_chr ("CallEventDetail: Reading Calling Information");
			// The leading long of each party block is given to ProtocolConnection; when its
			// address ID comes back zero the block ends there and no type or name follows, so an
			// empty party still takes eight bytes of the stream.
			ProtocolConnection conn = new ProtocolConnection(in.readLong(), 153);
			long addressID = conn.getAddressID();
			if (0 != addressID) 
			{
			    if (_debug)
				_trace.print_chr (" Reading Calling Information");
			    conn.setType(in.readInt());
			    conn.setName(readString2(in));
			    if (_debug) 
				_trace.print_chr(conn.getName());
			}
			_callInfo.setCalling(conn);

			conn = new ProtocolConnection(in.readLong(),153);
			addressID = conn.getAddressID();
			if (0 != addressID)
			{
			    if (_debug)
				_trace.print_chr (" Reading Called Information");
			    conn.setType(in.readInt());
			    conn.setName(readString2(in));
			    if (_debug) 
				_trace.print_chr(conn.getName());
			}
			_callInfo.setCalled(conn);
			conn = new ProtocolConnection(in.readLong(),153);
			addressID = conn.getAddressID();
			if (0 != addressID)
			{
			    if (_debug)
				_trace.print_chr (" Reading LastRedirected Information");
			    conn.setType(in.readInt());
			    conn.setName(readString2(in));
			}
			_callInfo.setLastRedirected(conn);

			if (_debug)
				_trace.print_chr (" Reading Call Data");
			// ApplDataObject reads its own bytes from the same stream, so it must be built here,
			// between the parties and the trunk count.
			ApplDataObject CD = new ApplDataObject(in,TrcCtl,true);
			_callInfo.setCallData(CD);
			nT = in.readInt();
			_callInfo.setNumTrunks(nT);
			// The loop bound is the count just stored in the call information; each trunk takes
			// three ints and a string, so a count of 2 consumes six ints and two strings.
			for (int i = 0; i < _callInfo._numTrunks; i++)
			{
				if (_debug)
					_trace.print_chr ("CallEventDetail: Reading Trunk Information");
				ProtocolTrunk trkConn;
				int trkID;
				int trkType;
				int trkStatus;
				String trkGroup;

				trkID = in.readInt();
				trkType = in.readInt();
				trkStatus = in.readInt();
				trkGroup = readString2(in);
				trkConn = new ProtocolTrunk(trkID, trkType, trkStatus, trkGroup);
				_callInfo._trunks.addElement(trkConn);
			}
			// A zero length means no CEO call ID bytes follow; otherwise setceoCallid reads that
			// many bytes.
			nT = in.readInt();
			// Read Call Event Object CEO Call Id only if present
			if(0 != nT){
				_callInfo.setceoCallid(in,nT);
			}
			_numConnections = in.readInt();
			if (_debug)
				_trace.print_chr (" Number of Connections: "+ _numConnections);
			// nT is reused as the loop counter now that the CEO length has been consumed.
			for (nT = 0; nT < _numConnections; nT++)
			{
				if (_debug)
					_trace.print_chr (" Reading Connection Information");
				ProtocolConnection pc = new ProtocolConnection();
				pc.setAddressID(in.readLong());
				pc.setCondition(in.readInt());
				// 0x210 marks a call snapshot
				if(0x210 == pc.getCondition())
					_snapShot = true;
				pc.setState(in.readInt());
				pc.setType(in.readInt());
				pc.setName(readString2(in));
				if (_debug)
					_trace.print_chr (pc.getName());
				_chgd_snap_conns.addElement(pc);
			}
			_numTermConnections = in.readInt();
			int i;
			for (i=0;i<_numTermConnections;i++)
			{
				if (_debug)
					_trace.print_chr (" Reading Terminal Connection Information");
				ProtocolTerminalConnection pt
					= new ProtocolTerminalConnection();
				pt.setTerminalID(in.readLong());
				pt.setAssociatedAddressID(in.readLong());
				pt.setCondition(in.readInt());				
				if(0x210 == pt.getCondition())	
					_snapShot = true;
				pt.setState(in.readInt());
				pt.setType(in.readInt());
				// Transfer the call id from TerminalConnectionEvent to TerminalConnection 
				pt.setCallID(_callID);
				// Each terminal connection ends with two strings, name then DTMF digits; a value
				// is copied from _string only when readString reports a positive count, so an
				// empty name leaves the field unset.
				if (0<readString(in))
				{
					pt.setName(_string);
					if (_debug)
						_trace.print_chr (pt.getName());
				}
				if (0<readString(in))
					pt.setDtmfDigits(_string);
				_chgd_snap_termc.addElement(pt);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace(System.err);
			// The original exception is kept as the cause; CallEventMsg catches this while
			// decoding a batch.
			throw new RuntimeException("CallEventDetail: incomplete call event record", e);
		}
		if (_debug)
		{
			_trace.print_chr ("  Decoded entire Call Event Message\n");
			_trace.print_chr (this.toString());
		}
	}
	public String toString() {
		String result;
		result = "\n";
	        result = result + " Call ID = "+Long.toHexString(this.getCallID())+"\n";
		result = result + " Call Condition = "+Integer.toHexString(this.getCallCondition())+"\n";
		result = result + " Call State = "+Integer.toHexString(this.getCallState())+"\n";
		result = result + " CauseType = "+Integer.toHexString(this.getCauseType())+"\n";
		result = result + " Cause = "+Integer.toHexString(this.getCause())+"\n";
		// The connection count is shown in hex here and again in decimal further down.
		result = result + " Number of Connections = "+Integer.toHexString(this.getNumConnections())+"\n";
		result = result + "\n **************** Call Information ************************\n\n";
		result = result + this._callInfo;
		result = result + "\n\n ************ CONNECTIONS ********************* \n";
		result = result + "\n\n Number of Connections = "+this.getNumConnections()+"\n\n";
		Enumeration enumConn = this.getChgdConnections().elements();
		ProtocolConnection t=null;
		while (enumConn.hasMoreElements())
		{
			t = (ProtocolConnection) enumConn.nextElement();
			result = result + t.toString();
		}
		result = result + "\n\n ************ TERMINAL CONNECTIONS ************ \n";
		result = result + "\n\n Number of Terminal Connections = "+this.getNumTermConnections()+"\n\n";
		Enumeration enumTerm = this.getChgdTermConnections().elements();
		ProtocolTerminalConnection tc=null;
		while (enumTerm.hasMoreElements())
		{
			tc = (ProtocolTerminalConnection) enumTerm.nextElement();
			result = result + tc.toString();
		}
		return result;
	}
	int getEventType() { return 153; }
	long getCallID() { return _callID; }
	int getCallCondition() { return _callCondition; }
	int getCallState() { return _callState; }
	int getCauseType() { return _causeType; }
        int getCause() { return _cause; }
	int getNumConnections() { return _numConnections; }
	Vector getChgdConnections() { return _chgd_snap_conns; }
	int getNumTermConnections() { return _numTermConnections; }
	Vector getChgdTermConnections() { return _chgd_snap_termc; }
	CallInformation getCallInformation() { return _callInfo; }
	boolean getSnapShot() { return _snapShot; }
}
