/*
 * Helper routines for the plug-ins: they throw a PlugInException after tracing it, read a whole
 * file as text or as bytes, and run an external command while copying its output to this process's
 * console and returning its exit code.
 */
package com.ibm.telephony.directtalk.dtsim.smapi;

import com.ibm.telephony.directtalk.PlugIn;
import com.ibm.telephony.directtalk.PlugInException;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DTSimPIMisc {
  public final static String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/smapi/DTSimPIMisc.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:31:22 extracted 04/01/14 20:10:26";
  public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Method of throwing a PlugInException with tracing.
   */
  public static void throwPlugInException (PlugIn plugin, int errorCode,
					   String desc)
    throws PlugInException {
    // A null plugin only skips the trace line; the exception is still thrown.
    if (plugin != null && plugin.isTracing ())
      plugin.traceInfo (0,
			"Throwing PlugInException: " +
			errorCode + ": " + desc);
    throw new PlugInException (errorCode, desc);
  }
  
  public static String readFile (String filename, String encoding)
    throws IOException {
    File f = new File (filename);
    BufferedReader br;
    
    FileInputStream fis = new FileInputStream (f);
    // If the encoding name is not supported, the reader constructor throws an IOException, so the
    // open stream is closed before rethrowing.
    try {
      if (encoding != null)
        br = new BufferedReader (new InputStreamReader (fis, encoding));
      else
        br = new BufferedReader (new InputStreamReader (fis));
    } catch (IOException ex) {
      fis.close ();
      throw ex;
    }
    
    // The file's byte length only sizes the starting buffer; a multi-byte encoding yields fewer
    // chars, and the buffer grows when needed.
    StringBuffer sb = new StringBuffer ((int) f.length ());
    char cbuf [] = new char [1024];
    int count;
    while ((count = br.read (cbuf, 0, cbuf.length)) != -1)
      sb.append (cbuf, 0, count);
    br.close ();
    
    return sb.toString ();
  }

  public static byte[] readBinFile (String filename) throws IOException {
    File f = new File (filename);
    BufferedInputStream br =
      new BufferedInputStream (new FileInputStream (f));
    
    ByteArrayOutputStream sb =
      new ByteArrayOutputStream ((int) f.length ());
    byte cbuf [] = new byte [1024];
    int count;
    while ((count = br.read (cbuf, 0, cbuf.length)) != -1)
      sb.write (cbuf, 0, count);
    br.close ();
    return sb.toByteArray ();
  }

  /**
   * Returns the process exit code, or -1 when reading stderr fails or the wait is interrupted.
   */
  public static int spawn (String cmd[]) throws IOException {
    Runtime runtime = Runtime.getRuntime();
    // return value
    int    rc = -1;

    Process process = runtime.exec(cmd);

    // set up the stdout reader
    final InputStream stdout = process.getInputStream();
    // Stdout is drained on its own thread while stderr is read here, so neither pipe fills up and
    // stalls the child.
    Thread t = new Thread(
	   new Runnable() {
	    public void run()
	    {
		int ch;
		try 
		{
			while ((ch = stdout.read()) != -1)
			{
			    System.out.write(ch);
			}
			// must close
			stdout.close();
		} 
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
	    }
      });
      // start stdout reader thread
      t.start();

      // read error stream
      InputStream stderr = process.getErrorStream();
      try 
      {
	    int ch;
	    while ((ch = stderr.read()) != -1)
	    {
		System.err.write(ch);
	    }
	    // must close
	    stderr.close();
            // The join comes before waitFor so that all of stdout has been echoed before the exit
            // code is returned.
            t.join();
            rc = process.waitFor();
      } 
      catch (IOException ex)
      {
	    ex.printStackTrace();
	    // must close
	    stderr.close();
      } 
      catch (InterruptedException ex) {
        // The interrupt flag is restored for the caller, and rc stays at -1.
        Thread.currentThread().interrupt();
      }
    return rc;
  }
}
