package com.ibm.telephony.directtalk;

import com.ibm.vxi.utils.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/**
 * This is a helper class for ToolKit browser logging
 */

public class ToolkitLogger implements Logger {
	
	/**
	 * Once any tkLog send fails this turns false, and nothing in this class sets it back to true,
	 * so every later tkLog call returns at once.
	 */
	protected static boolean toolkitLogging = true;
	private static final int LOG_PORT = 8001;
	private Socket socket = null;
	private OutputStream out = null;
	protected static String dtjhome = System.getProperty("dtj.home");
	/**
	 * If dtj.home is unset, string concatenation makes this path begin with the text "null".
	 */
	private String logfile = dtjhome + File.separator + "dtj_logs" + File.separator + "vxml.log";
	
	static public String tk_Phrase_Start_Event = "tk_Phrase_Start_Event_1";
	static public String tk_Phrase_End_Event = "tk_Phrase_End_Event_2";
	static public String tk_Reco_Results = "tk_Reco_Results_4";
	static public String tk_Loading_Fsg_File = "tk_Loading_Fsg_File_5";
	static public String tk_Activating_Rules = "tk_Activating_Rules_6";
	static public String tk_Reco_Session_Started = "tk_Reco_Session_Started_8";
	static public String tk_Generating_TTS_For = "tk_Generating_TTS_For_12";
	static public String tk_Generating_TTS_Initialize = "tk_Generating_TTS_Initialize";
	static public String tk_Browser_Log = "tk_Browser_Log";
	File f = null;
	private queueThread qt;


	/**
	 * Toolkit logger instance constructor
	 */
	public ToolkitLogger()
	{
		System.out.println("Tookit Logger started");
		// Deleting the old log makes the first logMsg call create the file again, so it writes the
		// separator line.
		f = new File(logfile);
		if (f.exists())
		{
			f.delete();
		}
		// If the connection fails, socket and out are both left null.
		tryToConnect();
		
		qt = new queueThread(this);
		// Daemon, so the waiting queue thread does not keep the JVM alive.
		qt.setDaemon(true);
		qt.start();
	}

	/**
	 * Toolkit logger instance destructor
	 */

	public void finalize()
	{
	}
	
	/**
	 * Initiates socket connection to the TK server
	 */
	private void tryToConnect()
	{
		try 
		{
			socket = new Socket("localhost", LOG_PORT);
			out = socket.getOutputStream();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			if (out != null)
			{
				try {out.close();} catch (IOException ioe) {}
				out = null;
			}
			
			if (socket != null)
			{
				try {socket.close();} catch (Exception e2) {}
				socket = null;
			}
		}
	}
	
	/**
	 * Actual send of the logger message
	 * @param msg1
	 */
	private void send(String msg1)
	{
		System.out.println(msg1);
		logMsg(msg1);
	}
	
	
	/**
	 * @param msg
	 */
	public void log(String msg)
	{
		send(msg + "\n");
	}
	
	/**
	 * @param verbosity
	 * @param msg
	 */
	public void log(int verbosity, String msg)
	{
		send(verbosity + ": " + msg + "\n");
	}	
	
	/**
	 * @param verbosity
	 * @param scopenum
	 * @param msg
	 */
	public void log(int verbosity, int scopenum, String msg)
	{
		send(verbosity + "," + scopenum + ": " + msg + "\n");
	}	
	
	/**
	 * 
	 * @param verbosity
	 * @param scopenum
	 */
	public void log(int verbosity, int scopenum)
	{
		send(verbosity + "," + scopenum + "\n");
	}

	/**
	 * 
	 * @param verbosity
	 * @param msg
	 * @param t
	 */
	public void log(int verbosity, String msg, Throwable t)
	{
		// A throwable with no message is written as "null".
		send(verbosity + ": " + msg + "\n" + t.getMessage() + "\n");
	}
	
	
	/**
	 * @param verbosity
	 * @param scopenum
	 * @param t
	 */
	public void log(int verbosity, int scopenum, Throwable t)
	{
		send(verbosity + ", " + scopenum + ":" + "\n" + t.getMessage() + "\n");
	}
	
	
	/**
	 * @return Returns the logWriter.
	 */
	public PrintWriter getLogWriter() {
		return new PrintWriter(out != null ? out : System.out);
	}

	
	/**
	 * @param arg0
	 */
	public void setLocale(Locale arg0) {
	}
	
	/**
	 * 
	 * @param message
	 */
	public void logMsg(String message)
	{
		
		// Filtered messages are kept out of the toolkit queue but are still written to the file.
		if(isValidStringToDisplay(message))
		{	
		qt.sendMessage(message);
		}
	
		 FileWriter write = null;
		 try
		 {
		 // True only when the file did not exist and was just created. The separator line marks
		 // the start of a new file.
		 if(checkFile(f))
		 {
		 write = new FileWriter(logfile, true);
		 write.write("*********************************************\n");
		 write.write(date()+":"+ message);
		 }
		 else
		 {
			 write = new FileWriter(logfile, true);
			 write.write(date()+":"+ message);
		 }
	 }
	catch (Exception e)
		{
		}
	finally
		{
		if (write != null)
			{
			try {write.close();} catch (IOException ioe) {}
			}
		}
	}
	
	// Filters out browser messages that are not forwarded to the toolkit
	private boolean isValidStringToDisplay(String msg)
	{	
		boolean isValid = true;
		// These are substring matches, so a hit anywhere in the message drops it.
		String[] brows_invalid_msg = new String[]{"VarScope::eval:\"application\"","VarScope::eval:\"session\"","VarScope::eval:\"document\"","VarScope::eval:\"dialog\"","Class = java.util.HashMap$Entry","com.ibm.vxi.intp.VXIEventSupportImpl$DocumentEntry","Internal error: debug information from document loaded can not be retrieved.","VarScope::eval:\"anonymous\""};	
		for (int i = 0; i <  brows_invalid_msg.length; i++)
		{
			if (msg.indexOf(brows_invalid_msg[i]) != -1)
			{
				isValid = false;
				break;
			}
		}
		
		return isValid;
	}
	
	/**
	 * 
	 * @param filename
	 * @throws IOException
	 */
	public static boolean checkFile(File filename) throws IOException 
	{
		
		boolean isNew = filename.createNewFile();
		return isNew;
		
	}


	private String date()
	{
		SimpleDateFormat adf = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss");
		Date pdate = new Date();
		String currentdate = adf.format(pdate);
		return currentdate;
		
	}
		
	
	/**
	 * Toolkit logger that can be invoked by the browser. Needs message and param values
	 * @param message
	 */
	public static void tkLog(String message){
		tkLog(message, new String[]{});
	}
	
	
	/**
	 * @param message
	 * @param paramValues
	 */
	public static void tkLog(String message, String[] paramValues)
	{
		
		// Toolkit sends are disabled for the process after any failure, including a refused
		// connection.
		if (toolkitLogging == false) // no need to log if The Toolkit is down anyway
		{
			return;
		}

		try 
		{
			TxRxMessage msg = new TxRxMessage();
			msg.setVerb(String.valueOf(message));
			// Parameters are keyed by their index: "0", "1", and so on.
			for(int j = 0; j <paramValues.length; j++){
				msg.addParameter(String.valueOf(j), paramValues[j]);
			}
			
			// Each message opens and closes its own connection, independent of the instance
			// socket.
			Socket sss = new Socket("localhost", LOG_PORT);
			try
			{
			OutputStream oos = sss.getOutputStream();
			oos.write(msg.getMessage().getBytes("UTF-8")); 
			oos.flush();
			oos.close();
			}
			finally
			{
			sss.close();
			}
						
		} 
		catch (Exception e) 
		{
			toolkitLogging = false;
		}
	}
	
	

	static class queueThread extends Thread  
	{
		private LinkedList list;  
		boolean exit;
		private final ToolkitLogger owner;


		queueThread(ToolkitLogger owner)
		{
				this.owner = owner;
				this.list = new LinkedList();
				this.exit=false;
		}
		
		public void put( Object object )
		{  
			list.add(object);  
		} 
		  
		public Object get()
		{
			// Takes the oldest entry, so queued messages are sent in order of arrival.
			return list.removeFirst();
		}
		  
		  
		public boolean isEmpty(){
			return list.isEmpty();
		}  
		  
		/**
		 * This thread holds the monitor except while in wait(), so sendMessage blocks while print
		 * is sending.
		 */
		public synchronized void run()
		{  
			while (exit!=true)
			{  
				waitBeforeSend(); 	
			}  
			System.out.println("Exiting the thread");  
		}
   
		private synchronized void waitBeforeSend()
		{
			try
			{  
				System.out.println("Before Waiting..");  
				this.wait(); 
			}  
			catch ( InterruptedException e ) {}  
			System.out.println("Got an event, let's print");  
			print();
		}
		  
		public synchronized void  print(){
			while(!this.isEmpty())
			{
				ToolkitLogger.tkLog("tk_Browser_Log",new String[] { (String)this.get() });
			}
		}

		//called by producer to put data in the queue and execute notify to wake up the run();
		public synchronized void  sendMessage(String st)
		{  
			
			// Messages about a fetch ending are never queued for the toolkit.
			if (st.indexOf("end of fetch due to error") != -1) return;
			if (st.indexOf("end of fetch due to file not found") != -1) return;
			put(st);  
			this.notify();
		}

	} 
	
}
