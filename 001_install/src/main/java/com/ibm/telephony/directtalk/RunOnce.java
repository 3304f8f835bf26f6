package com.ibm.telephony.directtalk;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/*
      Utility class for creating a "run-once" script.
*/
public class RunOnce{

    public static final String sccsid =
    "@(#) dtsim/com/ibm/telephony/directtalk/RunOnce.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 22:11:37 extracted 04/01/14 20:10:36";
    public static final String copyright = 
		  "Licensed Materials - Property of IBM 5648-A79 " +
		  "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
		  "US Government Users Restricted Rights - Use, duplication " +
		  "or disclosure restricted by GSA ADP Schedule Contract " +
		  "with IBM Corp.";

    /**
     * Read once when the class loads. The script is always created in this directory, and the
     * Windows and AIX headers cd into it.
     */
    protected static String dtjhome = System.getProperty("dtj.home");
    protected static String thisClass = "com.ibm.telephony.directtalk.RunOnce";
    protected static boolean debug = false;

    /**
     * Trace output goes to standard out, and only when debug is true.
     */
    protected static void t(String message) {
	if (debug) {
	    System.out.println(message);
	}
    }

    /**
     * Return a File object for the name of the "run-once" script.
     */
    protected static File getRunOnceFile() {
	// "AIX" and "OS/2" must match exactly, while any name starting with "Windows" matches. Every
	// OS switch in this class uses these same three tests.
	String os = System.getProperty("os.name");
	t("os.name = " + os);

	String scriptName = null;
	if (os.equals("AIX")) {
	    scriptName = "runonce.sh";
	}
	else if (os.equals("OS/2")) {
	    scriptName = "runonce.cmd";
	}
        else if (os.startsWith("Windows")) {
	    scriptName = "runonce.bat";
        }

	// Any other OS has no script. Callers treat null as "do nothing".
	if (scriptName == null) {
	    return null;
	}

	return new File(dtjhome, scriptName);
    }

    /**
     * Constructor.
     * Private to disallow instantiation.
     */
    private RunOnce() {
    }

    /**
     * Add the given command(s) to the scirpt
     */
    public static synchronized void addCommands(String[] commands)
    throws IOException {

	t("->addCommands");

	// Null means an unsupported OS, so nothing is written and nothing is thrown.
	BufferedWriter bw = openFile();
	if (bw == null) {
	    return;
	}

	try {
	    String os = System.getProperty("os.name");

	    if (os.equals("AIX")) {
		aixAddCommands(bw, commands);
	    }
	    else if (os.equals("OS/2")) {
		os2AddCommands(bw, commands);
	    }
	    else if (os.startsWith("Windows")) {
		winAddCommands(bw, commands);
	    }

	    bw.close();
	}
	catch (IOException e) {
	    bw.close();
	    deleteFile();
	    throw e;
	}
    }

    public static synchronized void addCommand(String command)
    throws IOException {
	t("->addCommand");
	addCommands(new String[]{command});
    }

    protected static void aixAddCommands(BufferedWriter bw, String[] commands)
    throws IOException {

	t("->aixAddCommands");

	// Each command sits in its own if block, and rc is reset after it. A command that fails
	// therefore skips every later command, including those added by later calls.
	for (int i=0; i<commands.length; ++i) {
	    aixWritePrologue(bw);
	    bw.write(commands[i]);
	    aixWriteEpilogue(bw);
	}
    }

    protected static void os2AddCommands(BufferedWriter bw, String[] commands)
    throws IOException {

	t("->os2AddCommands");

	// For now, add os/2 to list of NT
	winAddCommands(bw, commands);
    }

    protected static void winAddCommands(BufferedWriter bw, String[] commands)
    throws IOException {

	t("->winAddCommands");

	// Each command runs only while ERRORLEVEL is below 1, so one failure skips the rest of the
	// script.
	for (int i=0; i<commands.length; ++i) {
	    winWritePrologue(bw);
	    bw.write(commands[i]);
	    winWriteEpilogue(bw);
	}
    }

    /**
     * Open the file for output.
     * If the file is new then call initFile.
     */
    protected static BufferedWriter openFile() throws IOException {
	File f = getRunOnceFile();
	if (f == null) {
	    return null;
	}

	// Opens in append mode, so earlier commands are kept and a missing file is created.
	BufferedWriter bw = new BufferedWriter(
	    new FileWriter(f.getPath(), true));

	// This check runs after opening, so a new file has length 0 and gets the header exactly once.
	if (f.length() == 0) {
	    initFile(bw);
	}

	return bw;
    }

    public static void deleteFile() {
	File f = getRunOnceFile();
	if (f != null) {
		f.delete();
	}
    }

    protected static void initFile(BufferedWriter bw)
    throws IOException {
	String os = System.getProperty("os.name");

	if (os.equals("AIX")) {
	    aixInitFile(bw);
	}
	else if (os.equals("OS/2")) {
	    os2InitFile(bw);
	}
	else if (os.startsWith("Windows")) {
	    winInitFile(bw);
	}
    }

    /**
     * Write the initial commands to the file for AIX.
     */
    protected static void aixInitFile(BufferedWriter bw) throws IOException {
	// rc holds the result of cd, so the first command runs only if the cd worked.
	bw.write("cd " + dtjhome);
	bw.newLine();
	bw.write("rc=$?");
	bw.newLine();
    }

    /**
     * Write the initial commands to the file for OS/2.
     */
    protected static void os2InitFile(BufferedWriter bw) throws IOException {
	winInitFile(bw);
    }

    /**
     * Write the initial commands to the file for Windows
     */
    protected static void winInitFile(BufferedWriter bw) throws IOException {
	// A path such as "C:\dtj" has ':' at index 1. The drive "C:" is written on its own line
	// because cd alone does not change the current drive.
	if (dtjhome.indexOf(':') == 1) {
	    bw.write(dtjhome.substring(0, 2));
	    bw.newLine();
	}
	bw.write("cd " + dtjhome);
	bw.newLine();
    }

    /**
     * Write the code that prepares for a new command for AIX.
     */
    protected static void aixWritePrologue(BufferedWriter bw) throws IOException {
	bw.write("if [ $rc -eq 0 ]; then");
	bw.newLine();
    }

    /**
     * Write the code that finishes a command for AIX.
     */
    protected static void aixWriteEpilogue(BufferedWriter bw) throws IOException {
	// The command is written without a line end, so this one ends it.
	bw.newLine();
	bw.write("rc=$?");
	bw.newLine();
	bw.write("fi");
	bw.newLine();
    }

    protected static void os2WritePrologue(BufferedWriter bw) throws IOException {
	// For now, treat os/2 as NT
	winWritePrologue(bw);
    }

    protected static void os2WriteEpilogue(BufferedWriter bw) throws IOException {
	// For now, treat os/2 as NT
	winWriteEpilogue(bw);
    }

    protected static void winWritePrologue(BufferedWriter bw) throws IOException {
	bw.write("IF NOT ERRORLEVEL 1 ");
    }

    protected static void winWriteEpilogue(BufferedWriter bw) throws IOException {
	// Ends the IF line, so each command must fit on one line.
	bw.newLine();
    }

}
