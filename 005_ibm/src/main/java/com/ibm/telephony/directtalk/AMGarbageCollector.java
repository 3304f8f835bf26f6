/*
 * Runs an endless background loop that asks the JVM for a garbage collection and then sleeps for a
 * random interval before asking again. Tracing goes through a TraceListener that every instance
 * shares.
 */
package com.ibm.telephony.directtalk;

import java.util.Random;

/**
 * AMGarbageCollector.java
 *
 * Thread that requests a garbage collection at randomised intervals.
 *
 */

public class AMGarbageCollector extends Thread
{
/*******
com/ibm/telephony/directtalk/AMGarbageCollector.java, ApplicationManager, Free, updtIY51400
1.6
00/12/22 13:17:17
04/02/11 22:31:57
*******/
public static final String sccsid = "@(#) com/ibm/telephony/directtalk/AMGarbageCollector.java, ApplicationManager, Free, updtIY51400 SID=1.6 modified 00/12/22 13:17:17 extracted 04/02/11 22:31:57";
public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	
	/**
	 * This field is static, so constructing a second collector replaces the listener for all
	 * instances. run dereferences it, so it must be set to a non-null value before the thread
	 * starts.
	 */
	private static TraceListener tl1 = null;
    private static String traceClass = "AMGarbageCollector";
	
	public AMGarbageCollector(TraceListener tl )
	{
		tl1 = tl;
	}

	public void run()
	{
		long delay;
		float rand;
		Random random = new Random();
		Runtime runtime = Runtime.getRuntime();

		if (tl1.enabled)
			TraceSupport.e(2, traceClass, "run() entry", tl1);

		while (true)
		{
                runtime.gc();
			if (tl1.enabled)
				TraceSupport.t(5, traceClass, "Garbage collected", tl1);

			rand = random.nextFloat();
			// nextFloat returns a value in [0,1), so the delay ranges from 50000 to 69999 ms. For
			// example, a rand of 0.5 gives 50000 + 10000 = 60000 ms.
			delay = 50000 + (long)(20000 * rand);
			// An interrupt only cuts one sleep short, and the loop never exits.
			try { Thread.sleep(delay); } catch(Exception ignore){}
		}
	}
}
