// Stand-in for the maker's logging library (com.ibm.hursley.devtools): a log service that prints
// each formatted message on a writer (the console).
package com.ibm.hursley.devtools;

import java.io.PrintWriter;

public class PrintStreamLogServiceProvider extends LogServiceProvider
{
   private final PrintWriter out;

   public PrintStreamLogServiceProvider(String name, PrintWriter out) throws LogException
   {
      super(name);
      if (out == null) throw new LogException("No writer for log service " + name);
      this.out = out;
   }

   public void log(LogMessage message)
   {
      log(message, true);
   }

   public synchronized void log(LogMessage message, boolean endOfParagraph)
   {
      out.println(formatMsg(message));
      if (endOfParagraph) out.flush();
   }

   public void closeLog()
   {
      out.flush();
   }
}
