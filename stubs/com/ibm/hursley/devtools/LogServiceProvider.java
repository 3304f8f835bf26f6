// Stand-in for the maker's logging library (com.ibm.hursley.devtools): the base of a log service,
// a named destination of log messages.
package com.ibm.hursley.devtools;

public abstract class LogServiceProvider
{
   private final String name;

   protected LogServiceProvider(String name) throws LogException
   {
      if (name == null) throw new LogException("No log service name");
      this.name = name;
   }

   public String getName() { return name; }

   public abstract void log(LogMessage message);

   public abstract void log(LogMessage message, boolean endOfParagraph);

   public abstract void closeLog();

   protected String formatMsg(LogMessage message)
   {
      return Logger.format(message);
   }
}
