package com.ibm.telephony.callpath;

/*
 * This class holds the data of an out of sequence message that has been returned.
 */
@SuppressWarnings("nls")
class  OOSeqObj {
	private byte[] MyByteBuf = null;
	private int theRespType;

	/**
	 * The constructor takes a byte array and an integer as input.
	 * The bytes are copied into the object together with the response type.
	 *
	 * @param BytesFromReq the array of bytes read from the buffer.
	 * @param respType the type of response received
	 */
	OOSeqObj(byte[] BytesFromReq,int respType) {
		// Copies the bytes so later changes to the caller's array do not reach the stored message;
		// a null array throws here.
		MyByteBuf = new byte[BytesFromReq.length];
		System.arraycopy(BytesFromReq,0,MyByteBuf,0,BytesFromReq.length);
		theRespType = respType;
	}

	/**
	 * Get the entire out of sequence message.
	 *
	 * @return the array of bytes
	 */
	byte[] getBytes() {
		// Returns the stored copy itself, not a new one.
		return MyByteBuf;
	}

	int getRespTyp() {
		return theRespType;
	}
}
