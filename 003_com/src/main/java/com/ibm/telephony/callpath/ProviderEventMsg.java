/*
 * Carries one provider state event. The state, cause type and cause are read as three ints,
 * followed by an optional payload of the given length that is kept as a byte array. getDIN wraps
 * that payload in a new DataInputStream on each call, so each caller reads it from the start;
 * getEventType always reports 64. The second constructor builds a message from given values, with
 * no payload.
 */
package com.ibm.telephony.callpath;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

class ProviderEventMsg extends EventMessage {

    public static final String copyright =
        "(c) Copyright IBM Corporation 1998.";

    private int _state;
    private int _causeType;
    private int _cause;
    private int _length;

    private byte[] MyByteBuf = null;

    ProviderEventMsg(DataInputStream dataStream, int length, TraceControl traceControl) {
	_length = length;
	// Decoding runs before the trace fields are set up here.
	decode(dataStream);

       // Get Trace info
       TrcCtl = traceControl;
       if (null != TrcCtl) {
	 if (TrcCtl.isOn("ProviderEventMsg")) {
	   _debug = true;
	 }
       }

       if (_debug) {
	 _trace = new TraceRoutines("ProviderEventMsg", TrcCtl);
	 _trace.print_chr("ProviderEventMsg: Instantiated");
       }
    }

    ProviderEventMsg(int state, int causeType, int cause) {
        _state = state;
        _causeType = causeType;
        _cause = cause;
	_length = 0;
    }

    void decode(DataInputStream dataStream) {
	try {
            _state = dataStream.readInt();
	    _causeType = dataStream.readInt();
            _cause = dataStream.readInt();
	    if (0 != _length) {
	        MyByteBuf = new byte[_length];
		dataStream.readFully(MyByteBuf, 0, _length);
	        }
	} catch (Exception e) {
	    e.printStackTrace(System.err);
	    // On a read error the length is reset to 0, so getLength reports 0 and getDIN returns
	    // null; fields already read keep their values.
	    _length = 0;
	}
    }

    int getState() {
        return _state;
    }

    int getEventType() {
        return 64;
    }

    int getCauseType() {
        return _causeType;
    }

    int getCause() {
        return _cause;
    }

    int getLength() {
	return _length;
	}

    DataInputStream getDIN() {
	if (0 != this._length) {
           ByteArrayInputStream myByteStream = 
			new ByteArrayInputStream(MyByteBuf);
	   DataInputStream DIStream = new DataInputStream(myByteStream);
	   return DIStream;
	   }
	else return null;
	}

    public String toString() {
	return "\nPROVIDER EVENT MSG \n\n State = 0x" + Integer.toHexString(_state)
	  + "\n Cause Type = 0x" + Integer.toHexString(_causeType)
	  + "\n Cause = " + _cause;
    }
}
