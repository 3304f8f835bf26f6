// Stand-in for the maker's logging library (com.ibm.hursley.devtools): turns a log file written by
// FileLogServiceProvider into text through the message catalogues, optionally only the records
// between two dates.
package com.ibm.hursley.devtools;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogFormatter
{
   private final File logFile;
   private final File formattedFile;
   private final MessageCatalogue[] catalogues;
   private Date from, to;
   private boolean dateFilterActive;

   public LogFormatter(File logFile, File formattedFile, MessageCatalogue[] catalogues)
   {
      this.logFile = logFile;
      this.formattedFile = formattedFile;
      this.catalogues = catalogues;
   }

   public void setDateFilter(Date from, Date to) { this.from = from; this.to = to; }
   public void setDateFilterActive(boolean active) { dateFilterActive = active; }

   /** Writes one line a record: its time, then the message as the Logger formats it. */
   public void format() throws IOException, LogException, ClassNotFoundException
   {
      ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(logFile)));
      PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(formattedFile), "UTF-8"));
      SimpleDateFormat time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
      try
      {
         while (true)
         {
            Object o;
            try
            {
               o = in.readObject();
            }
            catch (EOFException eof)
            {
               break;
            }
            if (!(o instanceof LogMessage)) throw new LogException(logFile + " is not a log file");
            LogMessage m = (LogMessage) o;
            if (dateFilterActive && ((from != null && m.getTime().before(from)) || (to != null && m.getTime().after(to))))
               continue;
            out.println(time.format(m.getTime()) + " " + Logger.format(m, catalogues));
         }
      }
      finally
      {
         in.close();
         out.close();
      }
   }
}
