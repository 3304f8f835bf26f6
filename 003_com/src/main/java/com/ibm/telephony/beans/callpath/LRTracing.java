/*
 * Writes timestamped, thread-tagged lines to a numbered log file, to standard output, or to both.
 * The constructor switches each target on when jtivbeans.ctl or jtivbeans.tty exists in the
 * working directory. All state is static, so every instance shares one writer. The first file
 * write picks an unused counter and opens the file. Later writes append to that file and flush.
 */
package com.ibm.telephony.beans.callpath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

class LRTracing 
{	
	private static final String logFileNamePrefix = "jtivbeans.log.";
	private static final String logFileNamePattern = "jtivbeans.log.*";
	private static int logFileCnt = 1;
	private static PrintWriter trc = null;
	private static boolean logToOut = false;
	private static boolean logToFile = false;
	private static boolean outFileDisabled = false;
	private static boolean outFileCreated = false;
	private static SimpleDateFormat df = new SimpleDateFormat ("MM/dd/yyyy HH:mm:ss.SSS");

	LRTracing()
	{
		File ctlFile  = new File("jtivbeans.ctl");
		if (ctlFile != null) 
		{
			logToFile = ctlFile.exists();
		}
		File ttyFile  = new File("jtivbeans.tty");
		if (ttyFile != null) 
		{
			logToOut = ttyFile.exists();
		}
	}

	void writeMsg(String msgText)
	{	   
		Date t = new Date();
		String timestamp;
		// SimpleDateFormat is not thread-safe, so the shared formatter is locked while it formats.
		synchronized (df) { timestamp = df.format( t ); }
		String outputStr = timestamp 
				+ "[" + Thread.currentThread().getName() + "]" + "  " + msgText;
		
		if (logToFile)
		{				
			// trc and the file flags are static and shared across instances, so the class lock
			// guards both creating and writing the file.
			synchronized (LRTracing.class) {
			if (!outFileCreated && !outFileDisabled)
			{
				File file = new File(logFileNamePrefix+logFileCnt);
				File f2 = new File(file.getAbsolutePath());
				File f3 = new File(f2.getParent());
				String[] logFiles = null;
				if (f3 != null) 
				{
					logFiles = f3.list();
				}
				if (logFiles != null && logFiles.length > 0)
				{
					// For example, if jtivbeans.log.3 and jtivbeans.log.7 exist, the maximum is 7
					// and the counter becomes max(1, 8) = 8.
					int maxLogFileCnt = 0;
					// get the max existing logfile counter 
					for (int i=0; i < logFiles.length; i++)
					{
						if (logFiles[i].startsWith(logFileNamePrefix))
						{
							int length = logFileNamePrefix.length();
							// A prefixed name counts only if it ends in a decimal number; for example,
							// jtivbeans.log.7 yields 7.
							int n;
							try { n = Integer.parseInt(logFiles[i].substring(length)); }
							catch (NumberFormatException nfe) { continue; }
							if (n > maxLogFileCnt) maxLogFileCnt = n;
						}
					}
					// make sure we use a counter where there is no file yet 
					logFileCnt = Math.max(logFileCnt, maxLogFileCnt + 1);
				}
				// Up to five names are tried; setting i to 6 after a success ends the loop.
				for (int i = 0; i < 5; i++)
				{
					try 
					{
						FileOutputStream os = new FileOutputStream(logFileNamePrefix+logFileCnt, false);
						trc = new PrintWriter(os);
						outFileCreated = true;
						outFileDisabled = false;
						trc.println(outputStr);
						trc.println("--------------");
						trc.flush(); 
						i = 6;
					} 
					catch (IOException e) 
					{
						// A failed open moves to the next name. If all five fail, outFileDisabled
						// stays true and later calls skip file output entirely.
						logFileCnt += 1;
						outFileDisabled = true;
						try 
						{
							// On a first failure trc is still null, and the broad catch absorbs
							// the resulting exception.
							trc.close();
						}
						catch (Exception ex) 
						{}
					}
				} // for
			}
			else if (! outFileDisabled)
			{
				trc.println(outputStr);
				trc.flush(); 
			}
			}
		}
		// Print message to StdOut  
		if (logToOut) 
		{
			System.out.println(outputStr);
		}
	}
}
