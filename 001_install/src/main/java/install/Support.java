package install;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class Support
{
  public static final String sccsid = "@(#) dtsim/install/Support.java, DTSim, Park, updtIY51179 SID=1.3 modified 02/05/21 14:37:04 extracted 04/01/14 20:09:33";
  public static final String copyright =
		 "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  static final String productName = "IBM WebSphere Voice Response Simulator";

  /**
   * Display a warning/info dialog box.
   */
  public static void showErrorDialog(Frame parent, String title, String source)
  {
    ErrorDialog d = new ErrorDialog(parent, title, source);
    
    // Centre the dialog on the screen and display it
    centreWindowOnScreen(d);
    d.setVisible(true);
    d.dispose();
  }

  /******************************************************************************
   * centreWindow()
   * centre the dialog within it's owner, or the screen if currently unknown
   *
   *****************************************************************************/
  public static void centreWindow(java.awt.Window win)
  {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension parentSize;
    java.awt.Container parent = win.getParent();

    if (parent != null)
      parentSize = parent.getSize();
    else
      parentSize = screenSize;
    
    Dimension s = win.getSize();
    
    // Offset is half the size difference. For example, a 1024x768 area and a 400x300 window give
    // (312, 234). A window larger than the area gets negative coordinates.
    int x = ((parentSize.width - s.width) / 2);
    int y = ((parentSize.height - s.height) / 2);
    if (parent != null)
    {
      x += parent.getX();
      y += parent.getY();
    }
    
    win.setLocation (x, y);
  }

  /******************************************************************************
   * centreWindowOnScreen()
   * centre the Window on the screen, positioned relative to its owner if
   * it has one
   *
   *****************************************************************************/
  public static void centreWindowOnScreen(Window w)
  {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    int screenHeight = screen.height;
    int screenWidth = screen.width;
    Dimension windowSize = w.getSize();
    Component parent = w.getParent();
    Point parentLoc;
    
    // No parent, centre on screen
    if (parent == null)
    {
      // With no parent, the screen-centred point is used directly. For example, a 1280x1024 screen
      // and a 400x300 window give (440, 362).
      w.setLocation((screenWidth - windowSize.width) / 2,
		    (screenHeight - windowSize.height) / 2);
    }
    
    else
    {
      // If parent is invisible, assume location (0, 0)
      if (parent.isVisible())
	parentLoc = parent.getLocationOnScreen();
      else
      {
	parentLoc = new Point(0, 0);
	// The invisible parent is moved to (0, 0) so the assumed origin above matches where it really
	// is.
	parent.setLocation(0, 0);
      }
      
      // The screen-centred point is shifted by the parent's screen position. For a parent at (100,
      // 50), (440, 362) becomes (340, 312).
      w.setLocation((screenWidth - windowSize.width) / 2 - parentLoc.x, 
		    (screenHeight - windowSize.height) / 2 - parentLoc.y);
    }
  }


  /*
   * Call a program with no redirection of stdin and capture stdout/stderr.
   */
  public static SpawnOutput exec(String cmd)
    throws IOException
  {
    return exec(cmd, null, null, null);
  }


  /*
   * Call a program with full redirection of stdin and optional streams
   * for stdout/stderr.
   */
  public static SpawnOutput exec(String cmd,
				 final InputStream inputStream,
				 OutputStream outStream,
				 OutputStream errStream)
    throws IOException
  {
    // Construct output streams
    final StringBuffer stdout = new StringBuffer();
    final StringBuffer stderr = new StringBuffer();
    // Stays -1 if the join or waitFor below is interrupted.
    int rc = -1;

    OutputStreamWriter outputWriter = null;
    OutputStreamWriter errorWriter = null;

    // Both writers use the platform default encoding. Each character is flushed as soon as it is
    // written.
    if (outStream != null)
      outputWriter = new OutputStreamWriter(outStream);

    if (errStream != null)
      errorWriter = new OutputStreamWriter(errStream);

    final OutputStreamWriter childOutWriter = outputWriter;

    // Create process
    Runtime runtime = Runtime.getRuntime();
    Process proc = null;

    proc = runtime.exec(cmd);

    if (inputStream != null)
    {
      // The feeder thread owns the child's stdin and closes it when copying ends, so the child
      // sees end of input.
      final OutputStream childin = proc.getOutputStream();
 
      // Create thread to handle stdin
      new Thread(new Runnable()
		 {
		   public void run()
		   {
		     int ch;
		     try
		     {
		       // Copying stops at end of stream (-1).
		       while ((ch = inputStream.read()) != -1)
			 childin.write(ch);
		     }
	    
		     catch (IOException e) { }
	    
		     finally
		     {
		       try
	    	       {
			 childin.close();
		       }
		       catch (IOException e) { }
		     }
		   }
		 }).start();
    }

    final InputStreamReader childOut = 
      new InputStreamReader(proc.getInputStream());


    // Stdout is drained on its own thread while stderr is read on this one. Otherwise a full pipe
    // on either side could stall the child.
    Thread stdoutThread = new Thread(new Runnable()
    {
      public void run()
      {
	int ch;
	
	try
	{
	  // The read loop ends at end of stream.
	  while ((ch = childOut.read()) != -1)
	  {
	    if (childOutWriter == null)
	      stdout.append((char) ch);
	    else
	    {
	      childOutWriter.write(ch);
	      childOutWriter.flush();
	    }
	  }
	  
	  childOut.close();
	  if (childOutWriter != null)
	    childOutWriter.flush();
	}
	catch (IOException e) 
	{
	  e.printStackTrace();
	}
      }
    });

    stdoutThread.start();

    InputStreamReader childError = new InputStreamReader(proc.getErrorStream());

    int ch;
    
    try
    {
      // Stderr follows the same rule: it stops at end of stream.
      while ((ch = childError.read()) != -1)
      {
	if (errorWriter == null)
	  stderr.append((char) ch);
	else
	{
	  errorWriter.write(ch);
	  errorWriter.flush();
	}
      }
      
      childError.close();
      if (errorWriter != null)
	errorWriter.flush();
    }
    catch (IOException e1)
    {
      e1.printStackTrace();
      childError.close();
    }

    finally
    {
      // Get exit status, and wait for stdout to be processed

      try
	{
	  // The join comes before waitFor so that all stdout has been captured before the result is
	  // built.
	  stdoutThread.join();
	  rc = proc.waitFor();
	}
      catch (InterruptedException e3) { }
    }

    SpawnOutput out = new SpawnOutput();
    out.stdout = stdout.toString();
    out.stderr = stderr.toString();
    out.rc = rc;
    return out;
  }


  /**
   * Return the host name of this host, or 127.0.0.1 if we don't have one
   */
  public static String getHostName()
  {
    String hostname = null;

    try
    {
      hostname = InetAddress.getLocalHost().getHostName();
    }

    catch (UnknownHostException e)
    {
      System.err.println("WARNING: This machine does not have a valid TCP/IP hostname");
      // The loopback address is returned as a string, so callers always get a non-null value.
      hostname = "127.0.0.1";
    }

    return hostname;
  }


  /*************************************************************************
  * Test if a file is a configuration file
  ************************************************************************/
  public static boolean isConfigFile(String filename)
  {
    // The name is lowercased first, so "Default.CFF" also matches.
    filename = filename.toLowerCase();
    return basename(filename).equals("default.cff") ||
           basename(filename).equals("default.app") ||
	   basename(filename).equals("config.cfd");
  }
  

  /*************************************************************************
   * Extract the basename of a file or directory
   ************************************************************************/
  public static String basename(String name)
  {
    // If there is no separator, lastIndexOf gives -1 and the whole name is returned. On Windows,
    // "C:\dtj\default.cff" gives "default.cff".
    return name.substring(name.lastIndexOf(File.separatorChar) + 1);
  }


  /*************************************************************************
   * Delete a directory and all files within it.
   ************************************************************************/
  public static void delDirTree(File d)
  {
    // Don't mess with plain files
    if (!d.isDirectory())
      return;
    
    // Children are removed before the directory itself, since delete() fails on a non-empty
    // directory. Delete failures are not reported.
    String files[] = d.list();
    for (int i = 0; i < files.length; i++)
    {
      File f = new File(d, files[i]);
      if (f.isDirectory())
	delDirTree(f);
      
      else
	f.delete();
    }

    d.delete();
  }


  /*************************************************************************
   * Remove a directory tree if and only if it contains ONLY
   * directories.
   ************************************************************************/
  public static void pruneDirTree(File d)
  {
    // Don't worry about plain files
    if (!d.isDirectory())
      return;
    
    String files[] = d.list();
    for (int i = 0; i < files.length; i++)
    {
      // Recursively remove directories
      File f = new File(d, files[i]);
      if (f.isDirectory())
	pruneDirTree(f);
    }

    // Remove empty directory
    d.delete();
  }
}
