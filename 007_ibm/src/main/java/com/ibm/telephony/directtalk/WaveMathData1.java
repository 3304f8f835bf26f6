package com.ibm.telephony.directtalk;

/**
 * G.711 encoding tables of WaveMath, first part: the mu-law codes of the 16-bit samples whose
 * top 13 bits are 0x0000 to 0x0eff (the positive half and the start of the negative half).
 * The codes are computed here by the G.711 segment rules, which WaveMathData2 and WaveMathData3
 * use as well.
 */
class WaveMathData1
{
	private static final int[] segUEnd = { 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF, 0x1FFF };
	private static final int[] segAEnd = { 0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF };

	static final short[] mulawEncode1 = mulawTable(0, 0x0f00);

	/** Mu-law codes of the samples (index << 3) for index from..from+count-1, read as 16-bit two's complement. */
	static short[] mulawTable(int from, int count)
	{
		short[] table = new short[count];
		for (int i = 0; i < count; i++)
			table[i] = (short) linearToMulaw((short) ((from + i) << 3));
		return table;
	}

	/** A-law codes of the samples (index << 4) for index 0..4095, read as 16-bit two's complement. */
	static short[] alawTable()
	{
		short[] table = new short[0x1000];
		for (int i = 0; i < table.length; i++)
			table[i] = (short) linearToAlaw((short) (i << 4));
		return table;
	}

	private static int segment(int value, int[] ends)
	{
		int seg = 0;
		while (seg < ends.length && value > ends[seg])
			seg++;
		return seg;
	}

	/** G.711 mu-law code of a 16-bit sample. */
	static int linearToMulaw(int pcm)
	{
		int mask;
		pcm = pcm >> 2;
		if (pcm < 0)
		{
			pcm = -pcm;
			mask = 0x7F;
		}
		else
			mask = 0xFF;
		if (pcm > 8159)
			pcm = 8159;
		pcm += 0x84 >> 2;
		int seg = segment(pcm, segUEnd);
		if (seg >= 8)
			return 0x7F ^ mask;
		return ((seg << 4) | ((pcm >> (seg + 1)) & 0xF)) ^ mask;
	}

	/** G.711 A-law code of a 16-bit sample. */
	static int linearToAlaw(int pcm)
	{
		int mask;
		pcm = pcm >> 3;
		if (pcm >= 0)
			mask = 0xD5;
		else
		{
			mask = 0x55;
			pcm = -pcm - 1;
		}
		int seg = segment(pcm, segAEnd);
		if (seg >= 8)
			return 0x7F ^ mask;
		int aval = seg << 4;
		aval |= (seg < 2) ? (pcm >> 1) & 0xF : (pcm >> seg) & 0xF;
		return aval ^ mask;
	}
}
