/*
 * Writes timestamped messages to standard output, standard error and a vtl.log file in VVT_HOME's
 * tmp folder. Each log call resolves VVT_HOME anew through VVTProduct.getVVTHome, builds the paths
 * with backslashes and turns them to forward slashes off Windows, creates the tmp folder if
 * missing, then appends to the file or creates it. Write failures are reported on standard error
 * and never thrown to the caller. cleanServerLogFile deletes the log file so a server start begins
 * with an empty log.
 */
package com.ibm.voicetools.vvt;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public class LogServerMessages {

      /**
       * Time of day with milliseconds and a trailing space, e.g. "14:03:07.042 ".
       */
      private static SimpleDateFormat formatter =
        new SimpleDateFormat("HH:mm:ss.SSS ");

      public static void dbg(Object arg) {
        System.out.println(now() + " dbg: " + arg);
      }

      public static void err(Object arg) {
        System.err.println(now() + " err: " + arg);
      }

      public static String now() {
        return formatter.format(new Date());
      }

      public static void printAllProperties() {
        final Enumeration e = System.getProperties().propertyNames();

        while (e.hasMoreElements()) {
          final String key = (String)e.nextElement();
          dbg("key = " + key + " value = " + System.getProperty(key));
        }
      }

      /**
       * Strips everything up to and including the package prefix, so
       * com.ibm.voicetools.vvt.FileInfo becomes "vvt.FileInfo"; a Class argument uses its own
       * name, and null gives "".
       */
      public static String className(Object o) {

        if (o == null) {
          return "";
        }
        String c;
        if (o instanceof Class) {
          c = ((Class)o).getName();
        }
        else {

          c = o.getClass().getName();
        }
        String prefix = "com.ibm.voicetools.";
        int i = c.indexOf(prefix);
        if (i != -1) {
          c = c.substring(i + prefix.length());
        }

        return c;
     }


      public static void display(Object o, Object m) {
        System.out.println(now() + " " + className(o) + " " + m);
      }

      /**
       * The header goes to standard output but the stack trace to standard error.
       */
      public static void display(Object o, Exception e) {
        System.out.println(now() + " " + className(o));
        e.printStackTrace();
      }


      public static void log(Object o, Object m) {

    // Every call starts a native process to read VVT_HOME, so logging costs a process launch per
    // message.
    String VVT_Home = VVTProduct.getVVTHome();

          String logFileName = VVT_Home+"\\tmp\\vtl.log";

          String tmpDir = VVT_Home+"\\tmp";

      try {
            String db = (now() + " " + className(o) + " " + m);

        	if (System.getProperty("os.name").startsWith("Windows")){
		      // nothing
        	}else{
		      // on other than win, turn the slash the other way
              tmpDir = tmpDir.replace('\\', '/');
              // Example: "/opt/vvt\tmp\vtl.log" becomes "/opt/vvt/tmp/vtl.log".
              logFileName = logFileName.replace('\\', '/');
        	}

            File tmpDirFile = new File(tmpDir);
            if (!(tmpDirFile.exists())) {
               // mkdir creates only the tmp folder itself, not missing parents; if it fails,
               // opening the file throws and the catch reports it.
               tmpDirFile.mkdir();
	       }

		    File logFileNameFile = new File(logFileName);
		    boolean fileExists = logFileNameFile.exists();
		    // An existing file is appended to, a missing one is created; either way the message
		    // ends up as one line.
		    if (fileExists) {
			    BufferedWriter writer =
				new BufferedWriter(new FileWriter(logFileName, true));
			    writer.write(db);
			    writer.newLine();
			    writer.flush();
			    writer.close();

		    } else {
			    PrintStream writer =
				new PrintStream(new BufferedOutputStream(
							new FileOutputStream(logFileName)));
			    writer.println(db);
			    writer.flush();
			    writer.close();
		    }

	    } catch (Exception e) {
	    	// Any failure, including an unresolved VVT_HOME path, ends here on standard error.
	    	err("Log Error: Could not write message to vtl.log file.");
	    }

      }

      /**
       * Writes the header line and the exception's toString on the next line, without a stack
       * trace.
       */
      public static void log(Object o, Exception e) {

    String VVT_Home = VVTProduct.getVVTHome();

          String logFileName = VVT_Home+"\\tmp\\vtl.log";

          String tmpDir = VVT_Home+"\\tmp";

         try {
            String db = (now() + " " + className(o));
            String eStr = e.toString();

        	if (System.getProperty("os.name").startsWith("Windows")){
                   // nothing
        	}else{
                   // on other than win, turn the slash the other way
                   tmpDir = tmpDir.replace('\\', '/');
                   logFileName = logFileName.replace('\\', '/');
        	}

            File tmpDirFile = new File(tmpDir);
            if (!(tmpDirFile.exists())) {
               tmpDirFile.mkdir();
	       }

		    File logFileNameFile = new File(logFileName);
		    boolean fileExists = logFileNameFile.exists();
		    if (fileExists) {
			    BufferedWriter writer =
				new BufferedWriter(new FileWriter(logFileName, true));
			    writer.write(db);
			    writer.newLine();
			    writer.write(eStr);
			    writer.newLine();
			    writer.flush();
			    writer.close();
		    } else {
			    PrintStream writer =
				new PrintStream(new BufferedOutputStream(
							new FileOutputStream(logFileName)));
			    writer.println(db);
			    writer.println(eStr);
			    writer.flush();
			    writer.close();
		    }
	    } catch (Exception ex) {
	    	err("Log Error: Could not write exception to vtl.log file.");
	    }
      }

      public static void cleanServerLogFile() {

    String VVT_Home = VVTProduct.getVVTHome();

          String logFileName = VVT_Home+"\\tmp\\vtl.log";

        	if (System.getProperty("os.name").startsWith("Windows")){
                   // nothing
        	}else{
                   // on other than win, turn the slash the other way
                   logFileName = logFileName.replace('\\', '/');
        	}

                File logFile = new File(logFileName);
		        // A missing log file is left alone, and the result of delete is not checked.
		        if (logFile.exists()){
                    logFile.delete();
                }
      }
}
