package com.ibm.telephony.directtalk;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

/**
 *  <p>The Log Writer class for multiple process Log output
 *  Provides automatic file rename for simple file maintenance</p>
 */
public class LogWriter2 implements Runnable
{
  public final static String copyright =
   "Licensed Materials - Property of Acme Telephony 5648-A79 (C) Copyright Acme Telephony 1998, 2001 " +
   "All Rights Reserved. " +
   "US Government Users Restricted Rights - Use, duplication or disclosure restricted " +
   "by GSA ADP Schedule Contract with Acme Telephony.";
   
  public final static String sccsid =
    "@(#) com/ibm/telephony/directtalk/LogWriter2.java, SystemManagement, Park, updtIY51179 SID=1.2 modified 03/02/19 14:37:42 extracted 04/01/14 20:03:52";

  /**
   * Passed to TraceSupport as the class name for trace output.
   */
  private final String traceClass = "LogWriter2";	    
	private final boolean errDebug = true;
	
  /********************************************************************/
  /* A low key nested class used only by the enclosing class, that    */
  /* provides for the storage of the Stream and its name and other    */ 
  /* information.                                                     */
  /********************************************************************/
  private class LW2Stream {
  	private BufferedInputStream iStream;
  	private String name;
  	private boolean autoClose;
  	
  	/**
  	 * A default LW2Stream has no stream and so reports itself as closed.
  	 */
  	LW2Stream()
  	{
  		this.iStream = null;
  		this.name = "Undefined";
  	  this.autoClose = false;
  	}
  	
  	LW2Stream(BufferedInputStream iStream, String name, boolean autoClose)
  	{
  		this.iStream = iStream;
  		this.name = name;
  		this.autoClose = autoClose;
  	}
  	
  	/* set accessors... */  	
  	public void setStream(BufferedInputStream iStream) { this.iStream = iStream; }
  	public void setName(String n) { this.name = n; }
  	public void setAutoClose(boolean ac) { this.autoClose = ac; }
  	
  	/* get accessors... */
  	public BufferedInputStream getStream() { return iStream; }
  	public String getName() { return name; }
  	public boolean getAutoClose() { return autoClose; }
  	
  	/* getters for stream close status... */
  	public boolean getIsClosed()
  	{
  		// A null stream counts as closed; setClosed() is what sets it to null.
  		if (iStream == null) return true;
  		else return false;
  	}
  	
  	/* set stream closed... */
  	public void setClosed()
  	{
  		// Try to close the Stream. A failing close is ignored
  		if (iStream != null) { try {iStream.close(); } catch (java.io.IOException e) {}};
  		
  		// The stream is cleared even when close() failed, so it still reports as closed.
  		iStream = null;
  	}  	
  }  	

  /**
   * The filename of the output file
   */
  private String outputFilename = null;

  /**
   * The current OutputStream used for output
   */
  private FileOutputStream output = null;
  /**
   * Kept so that writeToLog can check the current file size and rename the file.
   */
  private File outputFile = null;
  
  

  // A Vector of LW2Streams to store the Streams to read from. ******************************************* 
  private Vector inputStreams;

  // Stream currently expecting a thread. *********************************************************************
  private int assignNextStream = 0;
  
  // A Trace listener, optional, to direct trace off to. ******************************************************
  private TraceListener traceListener;

  /*
   * ************************************************************************************************
   * The properties that may be imported from the System and affect the class running. *******************
   * ************************************************************************************************
   */
  // Maximum file size in bytes before renaming...
  private long maxFileSize = 5 * 1024 * 1024;

  // The Lineseparator as a byte setting...
  private byte lineSeparatorChar = 10;

  // The maximum line length before an auto-flush...
  private long lineMaxLength = 2048;

  // The time to sleep the input thread...
  private long inputSleepTime = 2000;

  /**
   * Constructor creating a LogWriter2 to create and use the given file as output. Streams can be added Thereafter...
   * 
   * @param outputFilename
   *          the Output Filename
   */
  public LogWriter2(String outputFilename)
  {
    // Load the property settings...
    this.initClass();
    this.outputFilename = outputFilename;
  }

  /**
   * Constructor for the standard output and err streams with a Trace Listener to receive
   * information passed off to this trace class. No output file is set.
   * 
   * @param inStdoutStream
   *          the BufferedInputStream to read as "stdout"
   * @param inStderrStream
   *          the BufferedInputStream to read as "stderr"
   * @param traceListener
   *          the TraceListener to log information to
   */
  public LogWriter2(BufferedInputStream inStdoutStream, BufferedInputStream inStderrStream, TraceListener traceListener)
  {
    // With no filename, writeToLog returns at once for every line, so the streams are read but
    // nothing reaches a file.
    this(null, inStdoutStream, inStderrStream, true, traceListener);
  }

  /**
   * Constructor for the standard output and err streams with a Trace Listener to receive
   * information passed off to this trace class.
   * 
   * @param outputFile
   *          the name of the file to write to
   * @param inStdoutStream
   *          the BufferedInputStream to read as "stdout"
   * @param inStderrStream
   *          the BufferedInputStream to read as "stderr"
   * @param traceListener
   *          the TraceListener to log information to
   */
  public LogWriter2(String outputFile, BufferedInputStream inStdoutStream, BufferedInputStream inStderrStream, TraceListener traceListener)
  {
    this(outputFile, inStdoutStream, inStderrStream, true, traceListener);
  }

  /**
   * Constructor taking the OutputFilename that the messages are to be written to, and the InputStreams that are read from.
   * Null streams are skipped.
   */
  public LogWriter2(String outputFilename, BufferedInputStream inStdoutStream, BufferedInputStream inStderrStream, boolean autoClose, TraceListener traceListener)
  {
    // Load the property settings...
    this.initClass();

    // Save the Output filename...
    this.outputFilename = outputFilename;
    this.traceListener = traceListener;

    // Save the input streams...
    if (inStdoutStream != null)
    {
      // stdout is added first, so it is the first stream handed to a started thread.
      addStream(inStdoutStream, "stdout", autoClose);
    }
    if (inStderrStream != null)
    {
      addStream(inStderrStream, "stderr", autoClose);
    }
  }

  /**
   * A private routine to Initialise the class. Reads the optional System Properties
   * log.maxfile, log.maxline, log.inputsleep and log.separator, keeping the defaults
   * where they are not set, and sets up the Vector of input streams.
   */
  private void initClass()
  {
    // Set Max File size before renaming...
    maxFileSize = Long.getLong("log.maxfile", maxFileSize).longValue();

    // Maximum line size before a flush to the output...
    lineMaxLength = Long.getLong("log.maxline", lineMaxLength).longValue();

    // Time to sleep the input Stream for...
    inputSleepTime = Long.getLong("log.inputsleep", inputSleepTime).longValue();

    String lsc;
    // log.separator is a decimal byte value from -128 to 127, e.g. 10 for a line feed. A
    // non-numeric value throws NumberFormatException out of the constructor.
    if ((lsc = System.getProperty("log.separator")) != null)
    {
      // Set the lineseparator from the property...
      lineSeparatorChar = (Byte.parseByte(lsc));
    }
 
    // Setup the Vector for storing the input Streams.
    inputStreams = new Vector();
  }

  /**
   * A routine that notices if there are multiple Streams to be monitored for Output for the current Thread. If there are, the next in
   * the Vector is returned. If not, then a null is returned.
   * 
   * @return an LW2Stream - which the calling Thread should poll for input.
   */
  private synchronized LW2Stream initThread()
  {
    // Declarations...
    Thread c = Thread.currentThread();
    LW2Stream lws;

    // Check if this is allowed further Threads etc init...
    if (inputStreams != null && inputStreams.size() < (assignNextStream + 1))
    {
      // No More Input Streams Required or allowable by object...
      return null;
    } else
    {
      // Get the next object to assign to the calling thread...
      lws = (LW2Stream) inputStreams.elementAt(assignNextStream++);

      // add the stream name to the name of the current thread...
      c.setName(c.getName() + "_Stream-" + lws.getName());

      return lws;
    }
  }

  /**
   * Create the output stream as file based. An existing file is overwritten.
   * 
   * @return boolean - true if the file was opened and created, false if unable for some reason, a NullPointerException,
   *         FileNotFoundException or SecurityException.
   */
  private boolean createOutputFile()
  {
    // new File(null) throws NullPointerException, and FileOutputStream truncates an existing file
    // of the same name.
    try
    {
      // Use the output filename... will catch a Null Pointer at least...
      outputFile = new File(outputFilename);

      // Assign and open the file to the output stream...
      output = new FileOutputStream(outputFile);
    } catch (NullPointerException npe)
    {
      // Output File name not set yet...
      outputFile = null;
      output = null;
      return false;
    } catch (FileNotFoundException fnf)
    {
      outputFile = null;
      output = null;

      return false;
    } catch (SecurityException se)
    {
      outputFile = null;
      output = null;

      return false;
    }

    return true;
  }

  /**
   * The main routine to write to the File Output Stream. When the file has grown past the maximum size it is renamed
   * with a date and time extension and a new file is created.
   */
  synchronized private void writeToLog(byte[] writeBytes)
  {
    // Check that the log has not been closed...
    if (outputFilename == null)
    {
      // A null filename means no file was given or checkCloseFile has finished the log; the bytes
      // are dropped without a trace message.
      return;
    }

    // The file is opened lazily, on the first write or after a rename.
    if (output != null)
    {
      // The size is checked before this write, so a file can grow past maxFileSize by the bytes of
      // one write before it is renamed.
      if (outputFile.length() > maxFileSize)
      {
        // Time to Reset the Output File reached. Build File Extension and format...
        SimpleDateFormat outputFormatter = new SimpleDateFormat("yyMMdd_HHmmss");
        // The renamed file gets the log name plus "." plus a six-digit date, an underscore and a
        // six-digit time.
        Date ct = new Date();

        // Create the output string...
        File of = new File(outputFilename + "." + outputFormatter.format(ct));

        // Close the Stream...
        try
        {
          output.close();
        } catch (IOException ioe)
        {
        }

        // Now move the File and clear all Objects to be reopened.
        if (!outputFile.renameTo(of))
        {
          // Keep the existing data by reopening the same file for appending.
          try
          {
            output = new FileOutputStream(outputFile, true);
          } catch (IOException ioe)
          {
            output = null;
            outputFile = null;
          }
        } else
        {
          // Clearing both makes the open below create a new file under outputFilename.
          output = null;
          outputFile = null;
        }
      }
    }

    // Open or re/open, if required...
    if (output == null && !createOutputFile())
    {
      // *******************************************************************
      // Try to send to trace, the log information is lost....
      // *******************************************************************
      if (traceListener != null && traceListener.enabled)
      {
        String msg = "No Output log stream created. Log message lost.";
        
        TraceSupport.t(3,
            traceClass, msg, traceListener);
      }
    } else
    {
      // Write the data...
      try
      {
        // Write the Current Array... and flush...
        output.write(writeBytes);
        // Each line is written and flushed at once, so outputFile.length() includes it for the
        // next size check.
        output.flush();
      } catch (java.io.IOException ioE)
      {
        if (traceListener != null && traceListener.enabled)
        {
          TraceSupport.t(3, traceClass, "Write to output log failed. Log message lost.", traceListener);
        }
      } // end of catch IOE

    } // end of else if ok to write

  } // end of method writeToLog(byte[] write);

  /**
   * A routine to poll the Vector for Number of assigned Streams.
   */
  private int getStreamCount()
  {
    // Count... by using the size...
    int t;

    // Count in the Vector...
    t = inputStreams.size();

    return t;
  }

  /**
   * The closing of a stream of the object...
   * 
   * @param lws
   *          the Streamobject to close
   * @param outbuff
   *          any bytes remaining to be written out, or empty if not.
   */
  private void closeThisStream(LW2Stream lws, ByteArrayOutputStream outbuff)
  {
    // Log a message if there are any characters left. If not then lose nothing...
    if (outbuff.size() > 0)
    {
      // A held line with no trailing separator is written as it is.
      byte[] b = outbuff.toByteArray();

      writeToLog(b);
    }

    // The stream is marked closed before checkCloseFile, so it counts as finished in that check.
    lws.setClosed();

    // Call the test for overall completion of the log
    checkCloseFile();
  }

  /**
   * A test to see if the file can be closed. Synchronize the file check for all repeats and removals.
   */
  private synchronized void checkCloseFile()
  {
    boolean closefile;
    Enumeration ise;
    LW2Stream lws;

    // Check that the last stream has been closed. Check applies also to
    // single stream usages. Assume true = close to allow for empty input vectors.
    closefile = true;
    // The output is closed only when every stream is closed. An empty Vector closes it at once,
    // and a stream added with autoClose false and never failing keeps it open.
    ise = inputStreams.elements();
    while (ise.hasMoreElements())
    {
      lws = (LW2Stream) ise.nextElement();
      if (!lws.getIsClosed())
      {
        closefile = false;
      }
    }

    // Close the output file...finish off...
    if (closefile == true)
    {
      if (output != null)
      {
        try
        {
          output.close();
        } catch (IOException ioe)
        {
        } // end of try for close, conditional close.
      } // end of conditional close

      output = null;
      // With the filename cleared, later writeToLog calls return at once, so the log is never
      // reopened.
      outputFilename = null;
      outputFile = null;
    } // end of if closefile is true then close and finish.
  }

  /**
   * Adds a stream named "unknown" that is closed at its end.
   * 
   * @param iStream
   *          the BufferedInput stream to be written into the log details
   */
  public void addStream(BufferedInputStream iStream)
  {
    addStream(iStream, "unknown", true);
  }

  /**
   * Allows for adding of a named stream later under it's own thread...
   * 
   * @param iStream
   *          the BufferedInput stream to be written into the log details
   * @param inName
   *          a String name for the thread
   */
  public void addStream(BufferedInputStream iStream, String inName)
  {
    addStream(iStream, inName, true);
  }

  /**
   * Allows for adding of a named stream later under it's own thread. A flag sets whether the stream is
   * closed when its end is reached.
   * 
   * @param iStream
   *          the BufferedInput stream to be written into the log details
   * @param inName
   *          a String name for the thread
   * @param autoClose
   *          auto close stream on end of stream.
   */
  public void addStream(BufferedInputStream iStream, String inName, boolean autoClose)
  {    
    // Allow for a null to be passed to it as an input.
    if (iStream != null)
    {
      // Remember the Stream...
      inputStreams.addElement(new LW2Stream(iStream, inName, autoClose));
    }
  }

  /**
   * A routine that starts one thread for each stream not yet assigned. Each Thread keeps control of it's stream
   * for the purpose of close etc.
   * 
   * @param gName
   *          the name of the Threads. initThread() adds the name of each thread's stream.
   */
  public synchronized void startThreads(String gName)
  {
    if (inputStreams == null)
    {
      return;
    }

    // Start some threads to handle the reads from the streams...
    for (int i = assignNextStream; i < getStreamCount(); i++)
    {
      // assignNextStream is only advanced when each new thread runs initThread(). So a second call
      // made before those threads run starts extra threads, which get null and end.
      Thread t = new Thread(this);
      t.setName(gName);

      t.start();
    }
  }

  /**
   * Run one Thread for one Stream. initThread() assigns the next stream to each call of run().
   * The stream is read until it is closed and written to the log line by line.
   */
  public void run()
  {
    // Collects the bytes of the current line...
    ByteArrayOutputStream outbuff = new ByteArrayOutputStream();

    // The buffer for the input of the stream to be read in bulk..
    byte[] readBytes = new byte[1024];

    // Declarations...
    LW2Stream lws;
    FilterInputStream input = null;
    boolean stopThread;

    // Init Thread and get the Stream Pointer object...
    lws = initThread();
    stopThread = false;
    if (lws != null)
    {
      // If lws is null, input stays null and the loop below never runs.
      input = lws.getStream();
    }

    /*
     * This is the main routine, loop through the input until it is closed. The input is read in chunks and
     * searched byte by byte for the line separator; each complete line is written to the log.
     */
    while (lws != null)
    {
      try
      {
        // Read the input as a lump, analyse for lines, write each line
        int count = input.read(readBytes);
        // A read of zero bytes just loops again. At end of input with autoClose false the stream
        // stays open and is read again.
        if (count > 0)
        {
          // Parse the String for line breaks...
          int lineStart = 0;

          for (int i = 0; i < count; i++)
          {
            // The separator is kept at the end of the written line. For example, reading "ab\ncd"
            // with "xy" already held writes "xyab\n" and holds "cd".
            if (readBytes[i] == lineSeparatorChar)
            {
              // write the Current line to the file and start collecting
              // chars again...
              outbuff.write(readBytes, lineStart, i - lineStart + 1);

              // Reset to no line char...
              lineStart = i + 1;

              writeToLog(outbuff.toByteArray());

              // Zero the current line...
              outbuff.reset();

            } // end of if line sep character.

          }

          // Handle as a trailing part of the line to write to next
          if (lineStart < count)
          {
            // Write the last unfinished line from the lineStart and hold over...
            outbuff.write(readBytes, lineStart, (count - lineStart));

          } // end of handle trailing part of the line

          // Write out the held line once it reaches the maximum length...
          if (outbuff.size() >= lineMaxLength)
          {
            // A long line is written in pieces without a separator. The check is made only once
            // per read, so a held part can reach lineMaxLength - 1 plus up to 1024 bytes before it
            // is written.
            writeToLog(outbuff.toByteArray());

            outbuff.reset();
          }

        } else if (count < 0)
        { // Pick up on a closed stream at end of
          // input
          if (lws.getAutoClose())
          {
            closeThisStream(lws, outbuff);
            // Exit the while loop...
            stopThread = true;
          }
        } // count < 0..

      } catch (java.io.IOException e)
      {
        // A read error closes the stream whatever its autoClose setting is.
        closeThisStream(lws, outbuff);

        stopThread = true;
      }

      catch (Exception e)
      {
        // If there is any Runtime exception, save
        // all good data to the file and close the stream.
        closeThisStream(lws, outbuff);

        stopThread = true;
      }

      // End of the physical thread routine....
      if (stopThread == true)
      {
        // Exit the routine and free the Thread...
        return;
      }
    } // end of while loop reading the provided stream

    return;
 
  } // end of method run...

} // end of class LogWriter2....
