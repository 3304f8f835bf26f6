/*
 * Appends commands to a platform-specific script in the dtj.home directory. Each added command is
 * wrapped in a guard so that it runs only if the earlier steps succeeded. addCommand and
 * addCommands both go through openFile. openFile opens the script in append mode and writes a
 * header that changes to dtj.home, but only when the file is empty. If os.name is not recognised,
 * no file is chosen and nothing is written. If a write fails, the whole file is closed, deleted
 * and the exception is rethrown.
 */
package com.ibm.telephony.directtalk;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class RunOnce
{
   public static final String sccsid      = "@(#) com/ibm/telephony/directtalk/RunOnce.java, Install, Park, updtIY51179 SID=1.2 modified 00/02/16 09:52:19 extracted 04/01/14 20:06:26";
   public static final String copyright   = "Licensed Materials - Property of Example Vendor 5648-A79 (C) Copyright Example Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Vendor.";

   /**
    * Read once when the class loads; it is used both as the folder that holds the script and as
    * the directory the script changes into.
    */
   protected static String  dtjhome       = System.getProperty("dtj.home");
   protected static String  thisClass     = "com.ibm.telephony.directtalk.RunOnce";
   protected static boolean debug         = false;

   /**
    * Prints only while debug is true, and debug starts false.
    */
   protected static void t(String message) { if (debug) System.out.println(message); }

   /**
    * Exactly "AIX" gives runonce.sh, exactly "OS/2" gives runonce.cmd, and any name starting with
    * "Windows" (for example "Windows 2000") gives runonce.bat. Any other platform gives null,
    * which callers treat as nothing to do.
    */
   protected static File getRunOnceFile()
   {
      String osName = System.getProperty("os.name");
      t("os.name = "+osName);
      
      String runOnceName = null;

      if (osName.equals("AIX"))
         runOnceName = "runonce.sh";
      else if (osName.equals("OS/2"))
         runOnceName = "runonce.cmd";
      else if (osName.startsWith("Windows"))
         runOnceName = "runonce.bat";

      if (runOnceName==null)
         return null;
      else
         return new File(dtjhome, runOnceName);
   }

   private RunOnce() {}


   /**
    * Synchronized on the class, so whole batches from different threads never interleave in the
    * file.
    */
   public static synchronized void addCommands(String cmds[])
   throws java.io.IOException
   {
      t("->addCommands");

      BufferedWriter os = openFile();
      if (os==null)
         return;

      try
      {
         String osName = System.getProperty("os.name");

         if (osName.equals("AIX"))
            aixAddCommands(os, cmds);
         else if (osName.equals("OS/2"))
            os2AddCommands(os, cmds);
         else if (osName.startsWith("Windows"))
            winAddCommands(os, cmds);
         
         // Closing flushes the buffered writer, including the header written by openFile; without
         // it the text may never reach the file.
         os.close();
      }
      catch (java.io.IOException e)
      {
         os.close();
         // Deletes the whole script, including commands appended by earlier successful calls,
         // before the caller sees the failure.
         deleteFile();
         throw e;
      }
   }


   public static synchronized void addCommand(String cmd)
   throws java.io.IOException
   {
      t("->addCommand");

      // A one-element array sends a single command down the same path and lock as a batch.
      String cmds[] = new String[1];
      cmds[0] = cmd;
      addCommands(cmds);
   }


   protected static void aixAddCommands(BufferedWriter os, String cmds[])
   throws java.io.IOException
   {
      t("->aixAddCommands");

      // Each command gets its own guard, so cmds {"a","b"} writes two if/fi blocks, and b is
      // skipped once rc is non-zero.
      for (int i=0; i<cmds.length; i++)
      {
         aixWritePrologue(os);
         os.write(cmds[i]);
         aixWriteEpilogue(os);
      }
   }


   protected static void os2AddCommands(BufferedWriter os, String cmds[])
   throws java.io.IOException
   {
      t("->os2AddCommands");

      // OS/2 scripts use the same line format as Windows batch files.
      winAddCommands(os, cmds);
   }


   protected static void winAddCommands(BufferedWriter os, String cmds[])
   throws java.io.IOException
   {
      t("->winAddCommands");

      // Each command becomes one line, such as "IF NOT ERRORLEVEL 1 copy x y", which runs only
      // while the errorlevel is below 1.
      for (int i=0; i<cmds.length; i++)
      {
         winWritePrologue(os);
         os.write(cmds[i]);
         winWriteEpilogue(os);
      }
   }


   protected static BufferedWriter openFile()
   throws java.io.IOException
   {
      File runOnceFile = getRunOnceFile();
      if (runOnceFile==null)
         return null;

      // Append mode keeps the commands already in the file; the file is created if it does not
      // exist.
      BufferedWriter os = new BufferedWriter(new FileWriter(runOnceFile.getPath(), true));

      // Checked after opening, so a file just created has length 0 and gets the header exactly
      // once.
      if (runOnceFile.length()==0L)
         initFile(os);

      return os;
   }


   public static void deleteFile()
   {
      File runOnceFile = getRunOnceFile();
      // The boolean result of delete is ignored, so a file that cannot be removed goes unreported.
      if (runOnceFile!=null)
         runOnceFile.delete();
   }


   protected static void initFile(BufferedWriter os)
   throws java.io.IOException
   {
      String osName = System.getProperty("os.name");

      if (osName.equals("AIX"))
         aixInitFile(os);
      else if (osName.equals("OS/2"))
         os2InitFile(os);
      else if (osName.startsWith("Windows"))
         winInitFile(os);
   }


   /**
    * rc holds the exit status of the cd, so the first guarded command is skipped if the directory
    * change failed.
    */
   protected static void aixInitFile(BufferedWriter os)
   throws java.io.IOException
   {
      os.write("cd "+dtjhome); os.newLine();
      os.write("rc=$?"); os.newLine();
   }


   protected static void os2InitFile(BufferedWriter os)
   throws java.io.IOException
   {
      winInitFile(os);
   }


   protected static void winInitFile(BufferedWriter os)
   throws java.io.IOException
   {
      // A path like "C:\dtj" has its colon at index 1, so "C:" is written first to switch drive; a
      // UNC path like "\\host\share" skips this.
      if (dtjhome.indexOf(':')==1)     // Non-Unc Win/OS2 path - change drive
      {
         os.write(dtjhome.substring(0,2));
         os.newLine();
      }
      os.write("cd "+dtjhome); os.newLine();
   }


   protected static void aixWritePrologue(BufferedWriter os)
   throws java.io.IOException
   {
      os.write("if [ $rc -eq 0 ]; then");
      os.newLine();
   }


   /**
    * The leading newLine ends the command line that the caller wrote; rc then captures that
    * command's status for the next prologue.
    */
   protected static void aixWriteEpilogue(BufferedWriter os)
   throws java.io.IOException
   {
      os.newLine();
      os.write("rc=$?"); os.newLine();
      os.write("fi"); os.newLine();
   }


   protected static void os2WritePrologue(BufferedWriter os)
   throws java.io.IOException
   {
      winWritePrologue(os);
   }


   protected static void os2WriteEpilogue(BufferedWriter os)
   throws java.io.IOException
   {
      winWriteEpilogue(os);
   }


   protected static void winWritePrologue(BufferedWriter os)
   throws java.io.IOException
   {
      // The trailing space separates the guard from the command that follows on the same line.
      os.write("IF NOT ERRORLEVEL 1 ");
   }


   protected static void winWriteEpilogue(BufferedWriter os)
   throws java.io.IOException
   {
      os.newLine();
   }
}
