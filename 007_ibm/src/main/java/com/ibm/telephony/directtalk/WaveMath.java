package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.Trace;

/**
 * Converts 16-bit linear samples to and from ADPCM, mu-law and A-law, and resamples and filters
 * them. The companding tables are static and shared; only the ADPCM state belongs to an instance.
 */
public class WaveMath 
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/WaveMath.java, SessionHandler, Park, updtIY51179 SID=1.4 modified 02/06/13 16:08:19 extracted 04/01/14 20:02:10";
	public static final String copyright = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";   

	private boolean trace = false;
	private short decodeIndex;
	private short decodeSignal;
	private short encodeIndex;
	private short encodeSignal;
	
	static private short[] indexShift = {
		-1, -1, -1, -1, 2, 4, 6, 8
	};
	
	static private short[] stepSize = {
		16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45, 50, 55, 60, 66,
		73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307,
		337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411,
		1552, 1707, 1878, 2066, 2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 
		5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899, 15289, 16818, 18500, 
		20350, 22385, 24623, 27086, 29794
	};
	
	/**
	 * Row n lists the four bits of n, most significant first.
	 */
	static private short[][] nibbleToBits={
		{0, 0, 0, 0},
		{0, 0, 0, 1},
		{0, 0, 1, 0},
		{0, 0, 1, 1},
		{0, 1, 0, 0},
		{0, 1, 0, 1},
		{0, 1, 1, 0},
		{0, 1, 1, 1},
		{1, 0, 0, 0},
		{1, 0, 0, 1},
		{1, 0, 1, 0},
		{1, 0, 1, 1},
		{1, 1, 0, 0},
		{1, 1, 0, 1},
		{1, 1, 1, 0},
		{1, 1, 1, 1}
	};
	
	/**
	 * Indexed by the sign bit: 0 keeps the value positive, 1 negates it.
	 */
	static private short[] signs = {
		1, -1
	};

	static private short[] alawDecode = {

-688,
-656,
-752,
-720,
-560,
-528,
-624,
-592,
-944,
-912,
-1008,
-976,
-816,
-784,
-880,
-848,
-344,
-328,
-376,
-360,
-280,
-264,
-312,
-296,
-472,
-456,
-504,
-488,
-408,
-392,
-440,
-424,
-2752,
-2624,
-3008,
-2880,
-2240,
-2112,
-2496,
-2368,
-3776,
-3648,
-4032,
-3904,
-3264,
-3136,
-3520,
-3392,
-1376,
-1312,
-1504,
-1440,
-1120,
-1056,
-1248,
-1184,
-1888,
-1824,
-2016,
-1952,
-1632,
-1568,
-1760,
-1696,
-43,
-41,
-47,
-45,
-35,
-33,
-39,
-37,
-59,
-57,
-63,
-61,
-51,
-49,
-55,
-53,
-11,
-9,
-15,
-13,
-3,
-1,
-7,
-5,
-27,
-25,
-31,
-29,
-19,
-17,
-23,
-21,
-172,
-164,
-188,
-180,
-140,
-132,
-156,
-148,
-236,
-228,
-252,
-244,
-204,
-196,
-220,
-212,
-86,
-82,
-94,
-90,
-70,
-66,
-78,
-74,
-118,
-114,
-126,
-122,
-102,
-98,
-110,
-106,
688,
656,
752,
720,
560,
528,
624,
592,
944,
912,
1008,
976,
816,
784,
880,
848,
344,
328,
376,
360,
280,
264,
312,
296,
472,
456,
504,
488,
408,
392,
440,
424,
2752,
2624,
3008,
2880,
2240,
2112,
2496,
2368,
3776,
3648,
4032,
3904,
3264,
3136,
3520,
3392,
1376,
1312,
1504,
1440,
1120,
1056,
1248,
1184,
1888,
1824,
2016,
1952,
1632,
1568,
1760,
1696,
43,
41,
47,
45,
35,
33,
39,
37,
59,
57,
63,
61,
51,
49,
55,
53,
11,
9,
15,
13,
3,
1,
7,
5,
27,
25,
31,
29,
19,
17,
23,
21,
172,
164,
188,
180,
140,
132,
156,
148,
236,
228,
252,
244,
204,
196,
220,
212,
86,
82,
94,
90,
70,
66,
78,
74,
118,
114,
126,
122,
102,
98,
110,
106,
	};

	static private short[] mulawDecode = {
-8031,
-7775,
-7519,
-7263,
-7007,
-6751,
-6495,
-6239,
-5983,
-5727,
-5471,
-5215,
-4959,
-4703,
-4447,
-4191,
-3999,
-3871,
-3743,
-3615,
-3487,
-3359,
-3231,
-3103,
-2975,
-2847,
-2719,
-2591,
-2463,
-2335,
-2207,
-2079,
-1983,
-1919,
-1855,
-1791,
-1727,
-1663,
-1599,
-1535,
-1471,
-1407,
-1343,
-1279,
-1215,
-1151,
-1087,
-1023,
-975,
-943,
-911,
-879,
-847,
-815,
-783,
-751,
-719,
-687,
-655,
-623,
-591,
-559,
-527,
-495,
-471,
-455,
-439,
-423,
-407,
-391,
-375,
-359,
-343,
-327,
-311,
-295,
-279,
-263,
-247,
-231,
-219,
-211,
-203,
-195,
-187,
-179,
-171,
-163,
-155,
-147,
-139,
-131,
-123,
-115,
-107,
-99,
-93,
-89,
-85,
-81,
-77,
-73,
-69,
-65,
-61,
-57,
-53,
-49,
-45,
-41,
-37,
-33,
-30,
-28,
-26,
-24,
-22,
-20,
-18,
-16,
-14,
-12,
-10,
-8,
-6,
-4,
-2,
0,
8031,
7775,
7519,
7263,
7007,
6751,
6495,
6239,
5983,
5727,
5471,
5215,
4959,
4703,
4447,
4191,
3999,
3871,
3743,
3615,
3487,
3359,
3231,
3103,
2975,
2847,
2719,
2591,
2463,
2335,
2207,
2079,
1983,
1919,
1855,
1791,
1727,
1663,
1599,
1535,
1471,
1407,
1343,
1279,
1215,
1151,
1087,
1023,
975,
943,
911,
879,
847,
815,
783,
751,
719,
687,
655,
623,
591,
559,
527,
495,
471,
455,
439,
423,
407,
391,
375,
359,
343,
327,
311,
295,
279,
263,
247,
231,
219,
211,
203,
195,
187,
179,
171,
163,
155,
147,
139,
131,
123,
115,
107,
99,
93,
89,
85,
81,
77,
73,
69,
65,
61,
57,
53,
49,
45,
41,
37,
33,
30,
28,
26,
24,
22,
20,
18,
16,
14,
12,
10,
8,
6,
4,
2,
0,
};

	static private short[] alawEncode = null;
	static private short[] mulawEncode = null;

	static{
		// The mu-law table is assembled from two pieces, 0x0f00 + 0x1100 = 0x2000 = 8192 entries;
		// the A-law table takes 0x1000 = 4096.
		alawEncode = new short[4096];
		mulawEncode = new short[8192];
		System.arraycopy(WaveMathData1.mulawEncode1,0,mulawEncode,0,0x0f00);
		System.arraycopy(WaveMathData2.mulawEncode2,0,mulawEncode,0x0f00,0x1100);
		System.arraycopy(WaveMathData3.alawEncode,0,alawEncode,0,0x1000);
	}

	public static String copyright ()
	{
		return "\n\nLicensed Materials - Property of Example Vendor\n5622-346\n(c) Copyright Example Vendor 1997 (1994). All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	}

	public WaveMath ()
	{
		String method = "WaveMath";

		// Tracing needs both the global Trace switch and the system property wavemath.trace set to
		// true; it is fixed when the instance is built.
		trace = Trace.isOn () &&
			Boolean.getBoolean ("wavemath.trace");

		if (trace) Trace.entry (1, this, method);

		resetADPCM ();

		if (trace) Trace.exit (1, this, method);
	}


	/**
	 * <P>
	 * This method is used to reset the ADPCM decoder and encoder.
	 * The ADPCM decoder maintains accumulated values from previous ADPCM information to calculate the new ADPCM values, and therefore cannot be restarted without first resetting, i.e. it is a function of previous as well as current data.
	 * </P>
	 */
	public void resetADPCM ()
	{
		// Decoder and encoder state carry over between calls, so one instance serves one
		// continuous stream in each direction.
		decodeIndex = 0;
		decodeSignal = -2;

		encodeIndex = 0;
		encodeSignal = 0;
	}

	/**
	 * <P>
	 * This method is used to perform the conversion of ADPCM data to PCM data.
	 * </P>
	 * @param adpcm - an array of ADPCM samples for conversion, two per byte.
	 * @param pcm - used to return the PCM data.
	 * @param length - determines how many ADPCM bytes are converted.
	 */
	public void ADPCMToWave (byte[] adpcm, short[] pcm, int length)
	{
		String method = "ADPCMToWave";

		if (trace) 
		{
			Trace.entry (1, this, method);
			Trace.trace (2, this, "data length=" + length);
		}

		int samplesGenerated = 0;
		byte nibble;
		int diff;

		for (int i = 0; i < length; i++) 
		{
			for (int j = 0; j <2; j++) 
			{
				if (j == 0) 
				{
					// The high nibble is decoded first; masking with 0xf undoes the sign extension
					// of >>. Each byte yields two samples, so pcm must hold 2 * length entries.
					nibble = (byte) ((adpcm[i] >> 4) & 0xf);
				}
				else 
				{
					nibble = (byte) (adpcm[i] & 0xf);
				}

				// The first column of nibbleToBits is the sign bit and selects from signs; the
				// other three weight step, step/2 and step/4, and step/8 is always added. Example:
				// decodeIndex 0 (step 16) and nibble 0x5 give 16 + 4 + 2 = 22.
				diff = signs[nibbleToBits[nibble][0]] * (stepSize[decodeIndex] * nibbleToBits[nibble][1] 
					+ (stepSize[decodeIndex]/2) * nibbleToBits[nibble][2]
					+ (stepSize[decodeIndex]/4) * nibbleToBits[nibble][3] 
					+ (stepSize[decodeIndex]/8));

				// nibble % 8 drops the sign bit, so magnitudes 0-3 lower the index by one and 4-7
				// raise it by 2, 4, 6 or 8; nibble 0x5 moves index 0 to 4.
				decodeIndex += indexShift[nibble % 8];

				if (decodeIndex < 0) 
				{
					decodeIndex = 0;
				}

				// The index is held in 0..48, so only the first 49 stepSize entries are ever
				// reached.
				if (decodeIndex > 48) 
				{
					decodeIndex = 48;
				}

				// With the index capped at 48 (step 1552), diff is at most 1552 + 776 + 388 + 194
				// = 2910 in size, so the sum stays within a short before clamping.
				decodeSignal += (short) diff;
				
				/* 
				 * Convert to Wave format
				 */		
				if (decodeSignal < 0) 
				{
					decodeSignal++;
				}
				else if (decodeSignal > 0)
				{
				 	decodeSignal--;
				}
				
				// The signal is kept in the 12-bit range -2048..2047, and the multiply by 16
				// scales it to 16 bits: 2047 becomes 32752.
				if (decodeSignal > 2047) 
				{
					decodeSignal = 2047;
				}
				else if (decodeSignal < -2048) 
				{
					decodeSignal = -2048;
				}

				pcm[samplesGenerated] =	(short) (decodeSignal * 16);

				samplesGenerated++;
			}
		}

		if (trace) Trace.exit (1, this, method);
	}

	/**
	 * <P>
	 * This function converts MuLaw encoded data to PCM data.
	 * </P>
	 * @param mulaw - an array of MuLaw samples for conversion.
	 * @param pcm - used to return the PCM data.
	 * @param length - determines how many MuLaw samples are converted.
	 */
	public void PCMuLawToWave (byte[] mulaw, short[] pcm, int length)
	{
		String method = "PCMuLawToWave";

		if (trace) 
		{
			Trace.entry (1, this, method);
			Trace.trace (2, this, "data length=" + length);
		}

	
		for (int j = 0; j < length; j++) 
		{
			int x;
		
			// Java bytes are signed; adding 256 turns them into a table index 0..255.
			if ((x = mulaw[j]) < 0)
			{
				x += 256;
			}

			// Convert To Wave Format 
			pcm[j] = (short) (mulawDecode[x] * 4);
		}

		if (trace) Trace.exit (1, this, method);
	}

	/**
	 * <P>
	 * This function converts A-Law encoded data to PCM data.
	 * </P>
	 * @param alaw - an array of A-Law samples for conversion.
	 * @param pcm - used to return the PCM data.
	 * @param length - determines how many A-Law samples are converted.
	 */
	public void PCMaLawToWave (byte[] alaw, short[] pcm, int length)
	{
		String method = "PCMaLawToWave";

		if (trace) 
		{
			Trace.entry (1, this, method);
			Trace.trace (2, this, "data length=" + length);
		}

		for (int j=0;j<length;j++)
		{
			int x = 0;
			if ((x=alaw[j])<0) 
			{
				x+=256;
			}
			// The largest entry, 4032, times 8 is 32256.
			int temp = alawDecode[x]*8;
			pcm[j]=(short)temp;
		}

		if (trace) Trace.exit (1, this, method);
	}

	/**
	 * <P>
	 * This function converts PCM data into ADPCM data.
	 * </P>
	 * @param pcm - an array of PCM samples for conversion.
	 * @param adpcm - used to return the ADPCM samples.
	 * @param length - the number of PCM samples to be converted.
	 */
	public void waveToADPCM (short[] pcm, byte[] adpcm, int length)
	{
		String method = "waveToADPCM";

		if (trace) 
		{
			Trace.entry (1, this, method);
			Trace.trace (2, this, "data length=" + length);
		}

		byte nibble;
		int diff;
		int samples = 0;

		byte temp = 0;
		boolean even = false;

		// Convert input to 12 bit
		for (int i = 0; i < length; i++) 
		{
			// The sample is cut to 12 bits to match the decoder's range. encodeSignal accumulates
			// the same quantised diff the decoder adds, so each nibble codes the gap between the
			// input and that running value.
			diff = (pcm[i] >> 4) - encodeSignal;

			nibble = 0;
			if (diff < 0) 
			{
				nibble += 8;
				diff = -diff;
			}

			// Comparisons against step, step/2 and step/4 set nibble bits 2, 1 and 0; bit 3
			// already holds the sign.
			if (diff >= stepSize[encodeIndex]) 
			{
				nibble += 4;
				diff -= stepSize[encodeIndex];
			}

			if (diff >= stepSize[encodeIndex]/2)
			{
				nibble += 2;
				diff -= stepSize[encodeIndex]/2;
			}

			if (diff >= stepSize[encodeIndex]/4) 
			{
				nibble +=1;
			}

			diff = signs[nibbleToBits[nibble][0]] * (stepSize[encodeIndex] * nibbleToBits[nibble][1]
				+ (stepSize[encodeIndex]/2) * nibbleToBits[nibble][2] 
				+ (stepSize[encodeIndex]/4) * nibbleToBits[nibble][3]
				+ (stepSize[encodeIndex]/8));

			encodeIndex += indexShift[nibble % 8];

			if (encodeIndex < 0) 
			{
				encodeIndex = 0;
			}

			if (encodeIndex > 48) 
			{
				encodeIndex = 48;
			}

			encodeSignal += (short) diff;
			
			// Nibbles are packed high first, matching ADPCMToWave. even starts false on every
			// call, so with an odd length the last nibble is never stored, though it has already
			// moved encodeIndex and encodeSignal. adpcm needs length / 2 bytes.
			if (!even) 
			{
				// For nibbles 8-15 the byte cast wraps negative, but adding the low nibble
				// afterwards still gives the intended bit pattern.
				temp = (byte) (nibble*16);
				even = true;
			}
			else 
			{
				temp += nibble;
				even = false;
				adpcm[samples] = temp;
				samples++;
			}
		}

		if (trace) Trace.exit (1, this, method);
	}

	/**
	 * <P>
	 * Convert normal wave data to mu law format.
	 * </P>
	 * @param pcm - an array of PCM samples for conversion.
	 * @param mulaw - used to return the MuLaw samples.
	 * @param length - the number of PCM samples to be converted.
	 */
	public void waveToPCMuLaw (short[] pcm, byte[] mulaw, int length)
	{
		String method = "waveToPCMuLaw";

		if (trace) 
		{
			Trace.entry (1, this, method);
			Trace.trace (2, this, "data length=" + length);
		}

		for (int j=0;j<length;j++) 
		{
			int temp = pcm[j];
		
			if (temp < 0)
			{
				temp+=65536;
			}

			// Adding 65536 maps negative samples to the upper half, and >> 3 turns 0..65535 into
			// an index 0..8191 for the 8192-entry table.
			mulaw[j]=(byte)mulawEncode[temp>>3];
		}
		
		if (trace) Trace.exit (1, this, method);
	}

	/**
	 * <P>
	 * Convert normal wave data to a law format.
	 * </P>
	 * @param pcm - an array of PCM samples for conversion.
	 * @param alaw - used to return the A-Law samples.
	 * @param length - the number of PCM samples to be converted.
	 */
	public void waveToPCMaLaw (short[] pcm, byte[] alaw, int length)
	{
		String method = "waveToPCMaLaw";

		if (trace) 
		{
			Trace.entry (1, this, method);
			Trace.trace (2, this, "data length=" + length);
		}
	
		for (int j=0;j<length;j++) 
		{
			int temp = pcm[j];
			
			if (temp<0)
			{
				temp+=65536;
			}

			// Here >> 4 gives 0..4095 for the 4096-entry table.
			alaw[j]=(byte)alawEncode[temp>>4];
		}

		if (trace) Trace.exit (1, this, method);
	}

	/**
	 * <P>
	 * This function takes the input PCM data, and using cubic (linear modified by the rate
	 * of change of the slope) interpolation, changes its sample rate to the parameters specified.
	 * </P><P>
	 * If the sample rate of the input and output does not match, there will be a direct relationship
	 * between input times and output times. In other words, the length of the output data depends
	 * on the output frequency. Therefore the ratio of the frequencies also defines the ratio of
	 * the time length of the input and output data.
	 * </P>
	 * @param in - an array of PCM samples at Fi sample rate to be converted.
	 * @param out - used to return the PCM samples at Fo sample rate.
	 * @param inF - the sample rate (Fi) of the input PCM data.
	 * @param outF - the sample rate (Fo) to return the PCM data at.
	 * @param inLength - The number of valid data samples in the input PCM data.
	 */
	public void sampleChangeCubic (short[] in, short[] out, int inF, int outF, int inLength)
	{
		String method = "sampleChangeCubic";

		if (trace) 
		{
			Trace.entry (1, this, method);			
		}

		// x is how far the input position advances per output sample. Example: 8000 Hz to 11025 Hz
		// gives x of about 0.7256, and 800 input samples give 1102 outputs (1102.5 truncated).
		double x = ((double)inF) / ((double)outF);
		
		// How many elements we should have in the output array ?
		int outLength = (int) ((((double)outF) / ((double)inF)) * inLength);

		if (trace) 
		{
			Trace.trace (2, this, "sample in=" + inF);
			Trace.trace (2, this, "sample out=" + outF);
			Trace.trace (2, this, "data length=" + inLength);
			Trace.trace (2, this, "increment=" + x);
			Trace.trace (2, this, "output length=" +  outLength);  
		}

		double pt = 0; 

		double y0;
		double y1;
		double y2;
		double y3;

		double slope0;
		double slope1;
		double mu;
		double a0;
		double a1;
		double a2;
		double a3;
		
		double inter;

		for (int i=0; i<outLength; i++) 
		{
			// y3 is the sample at the current position and y1 the next; y0 and y2 serve only for
			// the slopes. Past either end of the input, zero stands in for missing samples. At
			// index 0 it reads in[2], so in needs at least three samples.
			int index = (int) pt;

			if (index == 0) 
			{
				y0 = 0;
				y1 = in[index + 1];
				y2 = in[index + 2];
			}
			else 
			if (index >= inLength - 2) 
			{
				y0 = in[index-1];
				y2 = 0;
				if (index == inLength - 1) 
				{
					y1 = 0;
				}
				else
				{
					y1 = in[index+1];
				}
			}
			else 
			{	
				y0 = in[index-1];
				y1 = in[index+1];
				y2 = in[index+2];
			}	

			y3 = in[index];

			/* cubic Hermite interpolation between y3 and y1,
			 * with the slopes taken from the neighbouring samples
			 *	Interpolation = a3*mu^3 + a2*mu^2 + a1*mu + a0
			 */
			slope0 = (y1-y0) / 2.0;
			slope1 = (y2-y3) / 2.0;

			a3 = slope1 + slope0 + 2.0*y3 - 2.0*y1;
			a2 = slope1 + y3 - y1 - 2.0*a3;
			a1 = slope1 - 3.0*a3 - 2.0*a2;
			a0 = y3;

			// mu runs from 0 at y3 to 1 at y1; at mu = 0 the result is exactly y3.
			mu = pt - index;

			inter = a3*mu*mu*mu + a2*mu*mu + a1*mu + a0;
		
			// Clamping to ±32767 keeps the cast to short from wrapping; -32768 is never produced.
			if (inter < - 32767) 
			{
				inter = -32767;
			}
			else if (inter > 32767) 
			{
				inter = 32767;
			}
			
			out[i] = (short) inter;
		
			pt += x;
		}

		if (trace) Trace.exit (1, this, method);
	}

	/**
	 * <P>
	 * This function takes the input PCM data, and using linear interpolation, changes its sample rate to the parameters specified.
	 * </P><P>
	 * If the sample rate of the input and output does not match, there will be a direct relationship
	 * between input times and output times. In other words, the length of the output data depends
	 * on the output frequency. Therefore the ratio of the frequencies also defines the ratio of
	 * the time length of the input and output data.
	 * </P>
	 * @param in - an array of PCM samples at Fi sample rate to be converted.
	 * @param out - used to return the PCM samples at Fo sample rate.
	 * @param inF - the sample rate (Fi) of the input PCM data.
	 * @param outF - the sample rate (Fo) to return the PCM data at.
	 * @param inLength - The number of valid data samples in the input PCM data.
	 */
	public void sampleChangeLinear (short[] in, short[] out, int inF, int outF, int inLength)
	{
		String method = "sampleChangeLinear";

		if (trace) 
		{
			Trace.entry (1, this, method);	
		}

		double x = ((double)inF) / ((double)outF);
		
		// How many elements we should have in the output array ?
		int outLength = (int) ((((double)outF) / ((double)inF)) * inLength);

		if (trace) 
		{
			Trace.trace (2, this, "sample in=" + inF);
			Trace.trace (2, this, "sample out=" + outF);
			Trace.trace (2, this, "data length=" + inLength);
			Trace.trace (2, this, "increment=" + x);
			Trace.trace (2, this, "output length=" +  outLength);
		}

		double pt = 0; 

		double y1;
		double y2;

		double mu;

		double inter;

		for (int i=0; i<outLength; i++) 
		{
			int index = (int) pt;

			// The last input sample is interpolated towards 0.
			if (index == inLength - 1) 
			{
				y1 =0;
			}
			else 
			{	
				y1 = in[index+1];
			}	

			y2 = in[index];

			/* linear interpolation algorithm
			 *	a1 = (y1 - y2);
			 *	Interpolation = a1*mu + y2;
			 */

			mu = pt - index;

			inter = (y1-y2)*mu + y2;
		
			if (inter < - 32767) 
			{
				inter = -32767;
			}
			else if (inter > 32767) 
			{
				inter = 32767;
			}
			
			out[i] = (short) inter;
		
			pt += x;
		}

		if (trace) Trace.exit (1, this, method);
	}

	/**
	 * <P>
	 * This function creates a truncated and windowed finite impulse response (FIR) filter and
	 * applies it to the given PCM data.
	 * </P><P>
	 * This function allows any of the different sample frequencies
	 * to be filtered at the ranges specifed.
	 * </P><P>
	 * This function uses a Blackman window.
	 * </P>
	 * @param wave - an array of PCM samples of sample rate (Fs) to be filtered.
	 * @param filterType - defines the type of wave data that will pass through the filter.
	 * @param Fs - the sample rate of the input PCM data.
	 * @param Fc - The cuttoff frequency to be applied to the data.
	 * @param M - the order of the filter.
	 */
	public void filterWave (short[] wave, int Fs, int Fc, int M, int filterType)
	{
		// Window type 4 is FILTER_BLACKMAN.
		filterWave (wave, Fs, Fc, M, filterType, 4);
	}

	public void filterWave (short[] wave, int Fs, int Fc, int M, int filterType, int windowType)
	{
		String method = "filterWave";

		if (trace) 
		{
			Trace.entry (1, this, method);
			Trace.trace (2, this, "sample rate=" + Fs);
			Trace.trace (2, this, "cutoff freq=" + Fc);
			Trace.trace (2, this, "order=" + M);
			Trace.trace (2, this, "high/low pass=" + filterType);
			Trace.trace (2, this, "filter type=" + windowType); 
		}

		// A cutoff at or above half the sample rate leaves wave untouched. Example: Fs 8000 and Fc
		// 3400 give a normalised cutoff of 0.85.
		if (Fc < (Fs / 2)) 
		{

			double[] h = new double[M];

			// Calculate the ideal impulse resonse
			idealResponse (h, (2.0 * Fc) / Fs, M, filterType);

			// Apply a window function to the ideal frequency response
			applyWindow (h, M, windowType);

			int length = wave.length;

			double out = 0;

			/*
			 * Perform the convolution
			 */
			for (int i = M; i < length; i++) 
			{
				out = 0; 
				for (int j = 0; j < M; j++) 
				{
					out += (h[j] * wave[i - j]);
				}
			
				if (out < -32767) 
				{
					out = -32767;
				}
				else if (out > 32767) 
				{
					out = 32767;
				}

				// Output lands M samples earlier than the newest input it uses. Reads for later i
				// start at i-M+1, so an overwritten slot is never read again and the in-place
				// convolution holds.
				wave[i - M] = (short) out;
			}

			/*
			 * Take off the end delay time, and make it silence
			 */		
			for (int i = length - M; i < length; i++) 
			{
				wave[i] = 0;
			}
		}

		if (trace) Trace.exit (1, this, method);
		}

		// Calculates the ideal impulse response, spectrally inverted for a high pass filter
		private void idealResponse (double[] h, double cutoff, int M, int filterType)
		{
			int i;
	
			// Calculate the ideal LPF impulse resonse
			for (i = 0; i < M; i++) 
			{
				// Taps are centred on M/2, so the ideal response is symmetric about the middle
				// tap.
				h[i] = cutoff * sinc (cutoff*(i-(M/2)));
			}

			if (filterType == 1) 
			{
				// Only filterType 1 (FILTER_HIGH_PASS) inverts the response (impulse minus
				// low pass); any other value keeps the low-pass response.
				for (i = 0; i < M; i++) 
				{
					h[i] = -h[i];
				}
				h[M/2] += 1;
			}
		}

	private double sinc (double x)
	{
		// sin(pi x)/(pi x) is 0/0 at x = 0, so its limit 1 is returned instead.
		if (x == 0) 
		{
			return 1;
		}

		return (Math.sin (Math.PI * x)) / (Math.PI * x);
	}
	
	private void applyWindow (double[] h, int M, int windowType)
	{
		// w lives outside the loop, so an unrecognised windowType scales every tap by 1, as
		// FILTER_RECTANGULAR and FILTER_KAISER do.
		double w = 1;

		for (int i = 0; i < M; i++) 
		{
			switch (windowType) 
			{
				case FILTER_RECTANGULAR :
					w = 1; 
					break;
				case FILTER_BARTLETT :
					if (i < M / 2) 
					{
						// Example with M = 8: i = 2 gives 0.5 and i = 4 gives 1.
						w = 2.0*i / M;
					}
					else 
					{
						w = 2 - 2.0*i / M;
					}
					break;
				case FILTER_HANNING :
					w = 0.5 - 0.5*Math.cos ((2*Math.PI/M)*i);
					break;
				case FILTER_HAMMING :
					w = 0.54 - 0.46*Math.cos ((2*Math.PI/M)*i);
					break;
				case FILTER_BLACKMAN :
					w = 0.42 - 0.5*Math.cos ((2*Math.PI/M)*i) + 0.08*Math.cos ((4*Math.PI/M)*i);
					break;
				case FILTER_KAISER :
					w = 1.0;
					break;
			} 
			
			h[i] = h[i] * w;
		}
	}

	 
	/**
	 * Any channels value other than 1 is handled as interleaved stereo, and any bitsPerSample
	 * other than 8 as 16-bit. For stereo, WAVE_BOTH_CHANNELS averages the pair, WAVE_LEFT_CHANNEL
	 * takes the first, and any other value the second.
	 */
	public void intelWaveToLinear (byte[] intelWave, short linearWave[], int channels, int bitsPerSample, int channelNoToProcess)
	{
		String method = "intelWaveToLinear";

		if (trace) 
		{
			Trace.entry (1, this, method);	
			Trace.trace (2, this, "channels=" + channels);
			Trace.trace (2, this, "bits=" + bitsPerSample);
			Trace.trace (2, this, "mode=" + channelNoToProcess); 
		}
	
		int i = 0;
		int j = 0;
		int length=intelWave.length;

		if (channels == 1) 
		{
			if (bitsPerSample == 8) 
			{
				while(i<length) 
				{
					// Java widens the byte before the XOR, so the product is off by 65536 and only
					// the cast to short lands on the signed value. Byte 0x80 gives -65536, which
					// wraps to 0; byte 0x00 gives 32768, which wraps to -32768.
					linearWave[j] = (short) ((intelWave[i+0] ^ 0x80) * 256);
					i+=1;
					j++;
				}
			}
		else 
		{
			while(i<length) 
			{
				int a = intelWave[i];
				if (a<0) a+=256;
				// Little-endian 16-bit sample: the low byte is made unsigned and the signed high
				// byte supplies the sign. Reading intelWave[i+1] requires an even byte count.
				int f = (intelWave[i+1]*256)+a;
				linearWave[j] = (short) f;
				i+=2;
				j++;
			}
		}
		}
		else 
		{
			if (bitsPerSample == 8) 
			{
				if (channelNoToProcess != WAVE_BOTH_CHANNELS) 
				{
					if (channelNoToProcess == WAVE_LEFT_CHANNEL) 
					{
						i=0;
					}
					else 
					{	
						i=1;
					}
					while(i<length) 
					{
						linearWave[j] = (short) ((intelWave[i] ^ 0x80) * 256);
						i+=2;
						j++;
					}
				}
				else 
				{
					while(i<length) 
					{
						// Each term carries the same 65536 offset as the single-channel case, so
						// after halving the error is a whole multiple of 65536 and the cast to
						// short still yields the average of the two channels.
						linearWave[j] = (short) (((intelWave[i+0] ^ 0x80) * 256 + (intelWave[i+1] ^ 0x80) *256 ) / 2);
						i+=2;
						j++;
					}
				}
			}
			else 
			{
				if (channelNoToProcess != WAVE_BOTH_CHANNELS) 
				{
					if (channelNoToProcess == WAVE_LEFT_CHANNEL) 
					{
						i=0;
					}
					else 
					{
						// The right channel of a 16-bit stereo frame starts two bytes into each
						// four-byte frame.
						i=2;
					}
					while(i<length) 
					{
						int a = intelWave[i];
						if (a<0) a+=256;
						int f = (intelWave[i+1]*256)+a;
						linearWave[j] = (short) f;
						i+=4;
						j++;
					}
				}
				else 
				{
					while(i<length) 
					{
						int a = intelWave[i];
						if (a<0) a+=256;
						int f = (intelWave[i+1]*256)+a;
						a = intelWave[i+2];
						if (a<0) a+=256;
						f += ((intelWave[i+3]*256)+a);
						f/=2;
						linearWave[j] = (short) f;
						i+=4;
						j++;
					}
				}
			}
		}

		if (trace) Trace.exit (1, this, method);
	}

	public static final int WAVE_LEFT_CHANNEL = 0;
	public static final int WAVE_RIGHT_CHANNEL = 1;
	public static final int WAVE_BOTH_CHANNELS = 2;

	public static final int FILTER_RECTANGULAR = 0;
	public static final int FILTER_BARTLETT = 1;
	public static final int FILTER_HANNING = 2;
	public static final int FILTER_HAMMING = 3;
	public static final int FILTER_BLACKMAN = 4;
	public static final int FILTER_KAISER = 5;

	public static final int FILTER_LOW_PASS = 0;
	public static final int FILTER_HIGH_PASS = 1;
}
