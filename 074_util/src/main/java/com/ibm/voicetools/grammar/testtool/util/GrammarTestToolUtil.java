/*
 * Sends text commands to an external grammar test tool over a localhost socket, but only while the
 * static process field is non-null. Each public method builds one command string and passes it to
 * sendMessage. On failure it logs, waits one second, sends once more, and returns false whatever
 * the second attempt does.
 */
package com.ibm.voicetools.grammar.testtool.util;

import com.ibm.voicetools.ide.Log;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class GrammarTestToolUtil
{
   /**
    * Acts as the gate for the whole class: while it is null, every public method returns false and
    * sendMessage returns at once.
    */
   static public Process process = null;
   static public int PORT = 7001;

   public static boolean addFileToTheTool(File[] f)
   {
      if (process == null)
         return false;
      boolean ret = true;
      for (int a = 0; a < f.length; a++)
      {
         Log.log(GrammarTestToolUtil.class, "add " + f[a].getAbsolutePath() + " to Gramart Test");
         // Using &= makes the result false if any file fails, but every file is still sent; for
         // three files where the second fails, the third is still sent and the result is false.
         ret &= addFileToTheTool(f[a]);
      }
      return ret;
   }

   public static boolean addFileToTheTool(File f)
   {
      if (process == null)
         return false;
      try
      {
         sendMessage("ADDFILE:" + f.getAbsolutePath());
         return true;
      }
      catch (Exception ex)
      {
         Log.log(GrammarTestToolUtil.class,ex);
         try
         {
            // Waits one second before the single retry; errors from the retry are swallowed.
            Thread.sleep(1000);
            Log.log(GrammarTestToolUtil.class,"Resending ADDFIE:" + f.getAbsolutePath());
            sendMessage("ADDFILE:" + f.getAbsolutePath());
         }
         catch (Exception ex1)
         {
         }
         return false;
      }
   }

   public static boolean getFocus()
   {
      if (process == null)
         return false;
      try
      {
         sendMessage("GETFOCUS:");
         return true;
      }
      catch (Exception ex)
      {
         Log.log(GrammarTestToolUtil.class,ex);
         try
         {
            Thread.sleep(1000);
            Log.log(GrammarTestToolUtil.class,"Resending GETFOCUES:");
            sendMessage("GETFOCUS:");
         }
         catch (Exception ex1)
         {
         }
      }
      return false;
   }

   public static boolean releaseFocus()
   {
      if (process == null)
         return false;
      try
      {
         sendMessage("RELEASEFOCUS:");
         return true;
      }
      catch (Exception ex)
      {
         Log.log(GrammarTestToolUtil.class,ex);
         try
         {
            Thread.sleep(1000);
            Log.log(GrammarTestToolUtil.class,"Resending RELEASEFOCUS:");
            sendMessage("RELEASEFOCUS:");
         }
         catch (Exception ex1)
         {
         }
      }
      return false;
   }

   /**
    * Sends a command to the test tool over a local socket and logs its reply.
    */
   private static void sendMessage(String sMessage) throws Exception
   {
      if (process == null)
         return;
      // Opens a new connection for each message, so nothing is kept open between commands.
      Socket socket = new Socket("localhost", PORT);
      try
      {
      OutputStream os = socket.getOutputStream();
      InputStream is = socket.getInputStream();
      // Uses the platform default charset to encode the command.
      os.write(sMessage.getBytes());
      os.flush();
      String stringResult = "";
      int ibis = 0;
      // Reads one byte at a time until the tool closes its side, so this call blocks until then.
      while ((ibis = is.read()) != -1)
      {
         stringResult += (char) ibis;
      }
      Log.log(GrammarTestToolUtil.class, sMessage + " : " + stringResult);
      is.close();
      }
      finally
      {
         socket.close();
      }
   }
}
