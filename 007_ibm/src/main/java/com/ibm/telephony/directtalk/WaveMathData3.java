package com.ibm.telephony.directtalk;

/**
 * G.711 encoding tables of WaveMath, third part: the A-law codes of the 16-bit samples by their
 * top 12 bits.
 */
class WaveMathData3
{
	static final short[] alawEncode = WaveMathData1.alawTable();
}
