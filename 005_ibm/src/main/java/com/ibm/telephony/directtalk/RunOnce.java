/*
 * Appends commands to a runonce script in the directory given by the dtj.home property. The name
 * comes from os.name: runonce.sh on AIX, runonce.cmd on OS/2 and runonce.bat when the name starts
 * with Windows; on any other system nothing is written. addCommands opens the file in append mode
 * and writes start-up lines only when the file is empty. It then wraps each command in a test so
 * that it runs only if the step before it succeeded. An IOException while writing commands closes
 * the file, deletes it and rethrows. All state is static, and the class cannot be instantiated.
 */
package com.ibm.telephony.directtalk;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * RunOnce - Provides access to the runonce file.
 * Supported on AIX, OS/2 and Windows; on other systems nothing is written.
 */
public class RunOnce {

public final static String sccsid = "@(#) com/ibm/telephony/directtalk/RunOnce.java, Install, Park, Park_L030305 SID=1.2 modified 00/02/16 09:52:19 extracted 03/03/11 20:36:04";

public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

/**
 * Read once when the class loads; if the property is unset this is null, and new File(null, name)
 * resolves the name against the working directory.
 */
protected static String dtjhome = System.getProperty("dtj.home");
protected static String thisClass = "com.ibm.telephony.directtalk.RunOnce";

protected static boolean debug = false;
/**
 * Trace output goes to standard out only when debug is true.
 */
protected static void t (String msg) { if (debug) System.out.println (msg); }


protected static File getRunOnceFile ()
{
	String OS = System.getProperty("os.name");
	String RunOnceFileName = null;
	t ("os.name = " + OS);
	
	// The same three tests appear in addCommands and initFile, so a new operating system must be
	// added in all three places to be supported.
	if (OS.equals ("AIX"))
		RunOnceFileName = "runonce.sh";
	else if (OS.equals ("OS/2"))
		RunOnceFileName = "runonce.cmd";
	else if (OS.startsWith("Windows"))
		RunOnceFileName = "runonce.bat";

	// Null marks an unsupported system; openFile and deleteFile both check for it.
	if (RunOnceFileName == null)
	{
		// Unsupported operating system
		return null;
	}
	else
	{
		return new File (dtjhome, RunOnceFileName);
	}
} // getRunOnceFile

//******************************************************************************
// RunOnce - Can't instantiate it.
// Nothing shall ever create a RunOnce.
//******************************************************************************
private RunOnce () {}

//******************************************************************************
// addCommands - synchronized because only one of us can use runonce at a time.
//******************************************************************************
public synchronized static void addCommands (String[] cmds) throws IOException
{
	t ("->addCommands");
	BufferedWriter fs = openFile ();
	
	// On an unsupported system this returns without writing anything or throwing.
	if (fs == null)
		return;

	try
	{
		String OS = System.getProperty("os.name");
		if (OS.equals ("AIX"))
			aixAddCommands (fs, cmds);
		else if (OS.equals ("OS/2"))
			os2AddCommands (fs, cmds);
		else if (OS.startsWith("Windows"))
			winAddCommands (fs, cmds);
		// Closing flushes the BufferedWriter; without it the buffered commands would not reach the
		// file.
		fs.close ();
	}
	catch (IOException e)
	{
		fs.close ();
		// Removes the whole file, including start-up lines and commands appended by earlier calls,
		// before the exception is rethrown.
		deleteFile ();
		throw e;
	}
}
//******************************************************************************
// addCommand - synchronized because only one of us can use runonce at a time.
//******************************************************************************
public synchronized static void addCommand (String command) throws IOException
{
	t ("->addCommand");
	// Both methods lock the class, and the lock is reentrant, so this nested call does not block.
	addCommands (new String[] {command});
}
//******************************************************************************
// aixAddCommands - this is used by addCommands if we are running on AIX.
//******************************************************************************
protected static void aixAddCommands (BufferedWriter fs, String[] cmds) throws IOException
{
	t ("->aixAddCommands");
	// Each command gets its own if block. For commands a and b the script gains an if [ $rc -eq 0
	// ]; then line, then a, rc=$? and fi, then the same for b, so b runs only when a returned 0.
	for (int i = 0; i < cmds.length; i++)
	{
		aixWritePrologue (fs);
		fs.write (cmds[i]);
		aixWriteEpilogue (fs);
	}
}
//******************************************************************************
// os2AddCommands - this is used by addCommands if we are running on OS/2.
//******************************************************************************
protected static void os2AddCommands (BufferedWriter fs, String[] cmds) throws IOException
{
	t ("->os2AddCommands");
	winAddCommands (fs, cmds);
}
//******************************************************************************
// winAddCommands - this is used by addCommands if we are running on Windows.
//******************************************************************************
protected static void winAddCommands (BufferedWriter fs, String[] cmds) throws IOException
{
	t ("->winAddCommands");
	// Each command goes on one line after IF NOT ERRORLEVEL 1, which holds only when the last exit
	// code is below 1, so one failure skips every later guarded command.
	for (int i = 0; i < cmds.length; i++)
	{
		winWritePrologue (fs);
		fs.write (cmds[i]);
		winWriteEpilogue (fs);
	}
}
//******************************************************************************
// openFile
//******************************************************************************
protected static BufferedWriter openFile() throws IOException
{
	File roFile = getRunOnceFile ();

	if (roFile == null)
	{
		// This will return null on an unsupported operating system.
		return null;
	}
	
	// Opening with append set to true creates the file if it is absent and keeps any existing
	// content. A new or empty file then reads as length 0 and gets the start-up lines.
	BufferedWriter bw = new BufferedWriter (new FileWriter (roFile.getPath(), true));
	
	if (roFile.length() == 0)
	{
		try
		{
			initFile (bw);
		}
		catch (IOException | RuntimeException e)
		{
			// Closes the writer before rethrowing so a failed start-up write does not leave it
			// open; any lines already written stay in the file.
			bw.close ();
			throw e;
		}
	}
	
	return bw;
}
//******************************************************************************
// deleteFile
//******************************************************************************
public static void deleteFile()
{
	File f = getRunOnceFile ();
	// Nothing happens on an unsupported system.
	if (f != null)
		f.delete ();
}
//******************************************************************************
// initFile
//******************************************************************************
protected static void initFile (BufferedWriter fs) throws IOException
{
	String OS = System.getProperty("os.name");
	if (OS.equals ("AIX"))
		aixInitFile (fs);
	else if (OS.equals ("OS/2"))
		os2InitFile (fs);
	else if (OS.startsWith("Windows"))
		winInitFile (fs);
}
//******************************************************************************
// aixInitFile
//******************************************************************************
protected static void aixInitFile (BufferedWriter f) throws IOException
{
	// rc records the exit status of cd, so the first guarded command runs only if changing to
	// dtj.home worked.
	f.write("cd " + dtjhome);
	f.newLine();
	f.write ("rc=$?");
	f.newLine ();
}
//******************************************************************************
// os2InitFile
//******************************************************************************
protected static void os2InitFile (BufferedWriter f) throws IOException
{
	winInitFile (f);
}
//******************************************************************************
// winInitFile
//******************************************************************************
protected static void winInitFile (BufferedWriter f) throws IOException
{
	// A drive-letter path such as D:\dtj first gets a line D: of its own, because cd alone does
	// not switch the current drive in a batch file.
	if (dtjhome != null && dtjhome.indexOf(':') == 1)
	{
		f.write(dtjhome.substring (0,2));
		f.newLine();
	}
	f.write("cd " + dtjhome);
	f.newLine();
}
//******************************************************************************
// aixWritePrologue
//******************************************************************************
protected static void aixWritePrologue (BufferedWriter f) throws IOException
{
	f.write ("if [ $rc -eq 0 ]; then");
	f.newLine ();
}
//******************************************************************************
// aixWriteEpilogue
//******************************************************************************
protected static void aixWriteEpilogue (BufferedWriter f) throws IOException
{
	f.newLine ();
	f.write ("rc=$?");
	f.newLine ();
	f.write ("fi");
	f.newLine ();
}
//******************************************************************************
// os2WritePrologue
//******************************************************************************
protected static void os2WritePrologue (BufferedWriter f) throws IOException
{
	winWritePrologue (f);
}
//******************************************************************************
// os2WriteEpilogue
//******************************************************************************
protected static void os2WriteEpilogue (BufferedWriter f) throws IOException
{
	winWriteEpilogue (f);
}
//******************************************************************************
// winWritePrologue
//******************************************************************************
protected static void winWritePrologue (BufferedWriter f) throws IOException
{
	// No newline here, so the command follows on the same line and the IF guards it.
	f.write ("IF NOT ERRORLEVEL 1 ");
}
//******************************************************************************
// winWriteEpilogue
//******************************************************************************
protected static void winWriteEpilogue (BufferedWriter f) throws IOException
{
	// Ends the guarded command's line.
	f.newLine ();	
}
} // class RunOnce
