/*
 * Decodes a batch of call event records, building one CallEventDetail per record in stream order
 * and keeping them in a vector. The two-argument constructor reads the record count from the
 * stream first, while the three-argument one takes the count from its caller and reads only the
 * records.
 */
package com.ibm.telephony.callpath;

import java.io.DataInputStream;
import java.util.Vector;

class CallEventMsg extends EventMessage {
	static public final String copyright = "(c) Copyright Example Company 1998.";
	private boolean _numofcallevents = false;
	private int _count;
	private Vector _callDetailv = new Vector(2,2);
	public CallEventMsg(DataInputStream in, int eventCount,
				TraceControl TrcCtl)
	{
		// Tells Decode not to read the count from the stream.
		this._numofcallevents = true;
		this._count = eventCount;
		this.TrcCtl = TrcCtl;
		if (null != this.TrcCtl)
			if (this.TrcCtl.isOn("CallEventMsg"))
 				_debug = true;
		if (_debug)
		{
			_trace = new TraceRoutines("CallEventMsg", TrcCtl);
			_trace.print_chr (" Constructor entered");
		}
		Decode(in);
	}
		public CallEventMsg(DataInputStream in,
				TraceControl TrcCtl)
	{
		this.TrcCtl = TrcCtl;
		if (null != this.TrcCtl)
			if (this.TrcCtl.isOn("CallEventMsg"))
 				_debug = true;
		if (_debug)
		{
			_trace = new TraceRoutines("CallEventMsg", TrcCtl);
			_trace.print_chr (" Constructor entered");
		}
		Decode(in);
	}
	private void Decode(DataInputStream in)
	{
		try{
			// the count is read from the stream unless it was passed in
			if(!_numofcallevents)
				_count = in.readInt();
			for (int i = 0; i<_count; i++)
			{
				if (_debug)
					_trace.print_chr (" About to decode CallEventDetail");
				CallEventDetail ced = new CallEventDetail(in,TrcCtl);
				_callDetailv.addElement(ced);
			}
		} catch (Exception e)
		{
			e.printStackTrace(System.err);
		}
	}
	int getEventType() { return 16; }
	int getCountOfCallEvents() {return _count;}
	Vector getCallEventDetails() { return _callDetailv; }
}
