// Stand-in for the maker's logging library (com.ibm.hursley.devtools): a log service that keeps
// the messages unformatted, as serialized LogMessage objects, in files <prefix><n>.log of a
// directory, for LogFormatter to turn into text later. A file that passes the size limit (in KB)
// hands on to the next of numLogFiles files, round and round; one file starts afresh.
package com.ibm.hursley.devtools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class FileLogServiceProvider extends LogServiceProvider
{
   private final File directory;
   private int numLogFiles = 1;
   private long maxLogFileSize = 1024;
   private String logFilePrefix = "log";
   private int current = 1;
   private ObjectOutputStream out;

   public FileLogServiceProvider(String name, File directory) throws LogException
   {
      super(name);
      if (!directory.isDirectory() && !directory.mkdirs())
         throw new LogException("Cannot create log directory " + directory);
      this.directory = directory;
   }

   public synchronized void setNumLogFiles(int n) { numLogFiles = Math.max(1, n); }
   public synchronized void setMaxLogFileSize(long kilobytes) { maxLogFileSize = kilobytes; }
   public synchronized void setLogFilePrefix(String prefix) { closeLog(); logFilePrefix = prefix; }

   public File getLogFile()
   {
      return new File(directory, logFilePrefix + current + ".log");
   }

   public void log(LogMessage message)
   {
      log(message, true);
   }

   public synchronized void log(LogMessage message, boolean endOfParagraph)
   {
      try
      {
         if (out != null && getLogFile().length() >= maxLogFileSize * 1024)
         {
            closeLog();
            current = current % numLogFiles + 1;
            getLogFile().delete();
         }
         if (out == null)
         {
            final boolean append = getLogFile().length() > 0;
            OutputStream file = new FileOutputStream(getLogFile(), true);
            // A file that already holds records has its stream header: appended records go on without one.
            out = append ? new ObjectOutputStream(file) { protected void writeStreamHeader() throws IOException { reset(); } }
                         : new ObjectOutputStream(file);
         }
         out.writeObject(message.toText());
         out.flush();
      }
      catch (IOException e)
      {
         System.err.println("Cannot write log file " + getLogFile() + ": " + e.getMessage());
      }
   }

   public synchronized void closeLog()
   {
      try
      {
         if (out != null) out.close();
      }
      catch (IOException e) { }
      out = null;
   }
}
