package com.ibm.telephony.directtalk;

/**
 * G.711 encoding tables of WaveMath, second part: the mu-law codes of the 16-bit samples whose
 * top 13 bits are 0x0f00 to 0x1fff.
 */
class WaveMathData2
{
	static final short[] mulawEncode2 = WaveMathData1.mulawTable(0x0f00, 0x1100);
}
