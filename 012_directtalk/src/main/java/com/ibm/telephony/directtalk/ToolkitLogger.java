/*
 * Echoes each log message to standard output and appends it, with a timestamp, to a vxml.log file
 * under the dtj.home directory. The constructor deletes any existing log, so the first write
 * re-creates the file and gets a separator line first. Every log overload builds one string and
 * passes it through send, which feeds both console and file. The static tkLog methods separately
 * send toolkit event verbs over a fresh local socket per call, and stop for good after the first
 * failure.
 */
package com.ibm.telephony.directtalk;

import com.ibm.vxi.utils.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ToolkitLogger implements Logger {

	// Turn Logging on/off
	protected static boolean toolkitLogging = true;
	
	/**
	 * Port on the local host used by tryToConnect; tkLog uses the same number as a literal.
	 */
	private static final int LOG_PORT = 8001;
	
	private Socket socket = null;
	private PrintWriter out = null;
	protected static String dtjhome = System.getProperty("dtj.home");

	/**
	 * If dtj.home is unset, string concatenation puts "null" in the path.
	 */
	private String logfile = dtjhome + File.separator + "dtj_logs"	+ File.separator + "vxml.log";	
	
	/**
	 * Deleting first makes the "Browser started" write re-create the file, so checkFile returns
	 * true and a separator line starts the new log.
	 */
	public ToolkitLogger() {
		System.out.println("Tookit Logger started");
		file = new File(logfile);		
		if (file.exists())
				file.delete();
		send("Browser started \n");
	}
	
	/**
	 * Runs only if the garbage collector finalizes this object.
	 */
	public void finalize() {
		send("Browser closing\n");
	}

	/**
	 * getByName(null) gives the loopback address. On failure, any half-opened writer and socket
	 * are closed and reset to null, so getLogWriter returns null rather than a broken writer.
	 */
	private void tryToConnect() {
		try {
			socket = new Socket(InetAddress.getByName(null), LOG_PORT);
			out = new PrintWriter(socket.getOutputStream(), true);
		} catch (Exception e) {
			e.printStackTrace();
			if (out != null) {
				out.close();
				out = null;
			}
			if (socket != null) {
				try {
					socket.close();
				} catch (Exception e2) {
					// Do Nothing
				}
				socket = null;
			}
		}
	}
    	
	/**
	 * Shared sink for every log overload; the message is written as given, so callers add the
	 * trailing newline.
	 */
	private void send(String msg) {
		System.out.println(msg);
		logMsg(msg);
	}
	public void log(String msg) {
		send(msg + "\n");
	}

	/**
	 * log(5, "x") sends "5: x\n"; the two-code forms give "5,2: x\n".
	 */
	public void log(int code, String verbose) {
		send("" + code + ": " + verbose + "\n");
	}

	public void log(int code, int subCode, String verbose) {
		send("" + code + "," + subCode + ": " + verbose + "\n");
	}

	public void log(int code, int subCode) {
		send("" + code + "," + subCode + "\n");
	}

	/**
	 * A throwable with no message prints "null"; a null throwable throws NullPointerException.
	 */
	public void log(int code, String verbose, Throwable throwable) {
		send("" + code + ": " + verbose + "\n" + throwable.getMessage() + "\n");
	}

	public void log(int code, int subCode, Throwable throwable) {
		send("" + code + ", " + subCode + ":\n" + throwable.getMessage() + "\n");
	}
	/**
	 * Null until tryToConnect has succeeded.
	 */
	public PrintWriter getLogWriter() {
		return out;
	}

	/**
	 * The locale is ignored.
	 */
	public void setLocale(Locale language) {
	}
	// ---------------- Write to disk ---------------------
	File file = null;
	
	// Internal method to write vxml log to disk
	public void logMsg(String msg) {
		// Opens in append mode on every call and closes in finally. Any exception is swallowed, so
		// a log failure never reaches the caller and that message is lost.
		FileWriter logwrite = null;
		try {
			// True only when the file did not exist and was created just now, for example right
			// after the constructor deleted it.
			if(checkFile(file)){
				logwrite = new FileWriter(logfile,true);
  				logwrite.write("*********************************************\n");
  				logwrite.write(date() + ":" + msg);	
			}
			else{
				logwrite = new FileWriter(logfile,true);
  				logwrite.write(date() + ":" + msg);	
			}
					
	
		}catch(Exception ex){
		}finally{
			if (logwrite != null) {
				try {
					logwrite.close();
				} catch (IOException e2) {
					// Do Nothing
				}
			}
		}
	}
	
	/**
	 * createNewFile throws IOException when the dtj_logs directory is missing; logMsg swallows it
	 * and writes nothing.
	 */
	public static boolean checkFile(File fle) throws IOException
	{		
			return fle.createNewFile();		    
	}

	// Returns todays date in a form yyyy.mm.dd.hh.mm.ss	    
	private String date()
	{
	    // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; HH
	    // gives 24-hour hours.
	    SimpleDateFormat formatter
	    = new SimpleDateFormat ("yyyy.MM.dd.HH.mm.ss");
	    Date currentTime_1 = new Date();
	    return formatter.format(currentTime_1);
	
	}

	
	
	
	// UI Toolkit required utility methods
	
	// Constants
		public static String tk_Phrase_Start_Event = "tk_Phrase_Start_Event_1";
		public static String tk_Phrase_End_Event = "tk_Phrase_End_Event_2";
		public static String tk_Reco_Results = "tk_Reco_Results_4";
		public static String tk_Loading_Fsg_File = "tk_Loading_Fsg_File_5";
		public static String tk_Activating_Rules = "tk_Activating_Rules_6";
		public static String tk_Reco_Session_Started = "tk_Reco_Session_Started_8";
		// Message tk_Generating_TTS_For:"XXX"
		public static String tk_Generating_TTS_For = "tk_Generating_TTS_For_12";
		public static String tk_Generating_TTS_Initialize = "tk_Generating_TTS_Initialize";
		
		/**
		 * Sends the verb with no parameters.
		 */
		public static void tkLog(String verb) {
			tkLog(verb, new String[] {});
		}

		// Sends the verb and its numbered parameters to the local toolkit listener;
		// toolkit logging is switched off after the first failure
		public static void tkLog(String verb, String[] args) {
			if(!toolkitLogging) {
				return;
			}
			Socket soca = null;
			try {
				TxRxMessage txRxMessage = new TxRxMessage();
				txRxMessage.setVerb(String.valueOf(verb));
				// Parameters are named by index, so args {"a","b"} become "0"="a" and "1"="b".
				for (int i = 0; i < args.length; i++) {				
					txRxMessage.addParameter(String.valueOf(i),args[i]);
				}
				// A new connection is made for each message; the port equals LOG_PORT.
				soca = new Socket("localhost", 8001);
				OutputStream os = soca.getOutputStream();
				// getBytes uses the platform default charset.
				os.write(txRxMessage.getMessage().getBytes());
				os.flush();
				os.close();
				soca.close();
			} catch (Exception e) {
				toolkitLogging = false;
				if (soca != null) {
					try {
						soca.close();
					} catch (IOException e2) {
						// Do Nothing
					}
				}
			}
		}
	
}
