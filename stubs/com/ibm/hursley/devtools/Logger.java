// Stand-in for the maker's logging library (com.ibm.hursley.devtools): hands each message to
// every registered log service; services format it through the registered catalogues.
package com.ibm.hursley.devtools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Logger
{
   private static final Map services = new LinkedHashMap();
   private static final List catalogues = new ArrayList();
   private static String defaultModulePrefix = "";

   private Logger() { }

   public static synchronized void addLogServiceProvider(String name, LogServiceProvider provider) throws LogException
   {
      if (name == null || provider == null) throw new LogException("No log service name or provider");
      LogServiceProvider old = (LogServiceProvider) services.put(name, provider);
      if (old != null && old != provider) old.closeLog();
   }

   public static synchronized void removeLogServiceProvider(String name)
   {
      LogServiceProvider old = (LogServiceProvider) services.remove(name);
      if (old != null) old.closeLog();
   }

   public static synchronized void addLogCatalogue(MessageCatalogue catalogue)
   {
      if (catalogue != null && !catalogues.contains(catalogue)) catalogues.add(catalogue);
   }

   public static synchronized void setDefaultModulePrefix(String prefix)
   {
      defaultModulePrefix = prefix == null ? "" : prefix;
   }

   public static void log(LogMessage message) throws LogException
   {
      log(message, true);
   }

   public static synchronized void log(LogMessage message, boolean endOfParagraph) throws LogException
   {
      if (message == null) throw new LogException("No message to log");
      message.setModulePrefix(defaultModulePrefix);
      for (Iterator i = services.values().iterator(); i.hasNext(); )
         ((LogServiceProvider) i.next()).log(message, endOfParagraph);
   }

   /** The message as "PREFIXnnnnT: text", its text from the first registered catalogue that holds it. */
   public static synchronized String format(LogMessage message)
   {
      return format(message, (MessageCatalogue[]) catalogues.toArray(new MessageCatalogue[0]));
   }

   static String format(LogMessage message, MessageCatalogue[] mcs)
   {
      String text = null;
      for (int i = 0; i < mcs.length && text == null; i++)
         if (mcs[i] != null && mcs[i].contains(message.getId()))
            text = mcs[i].getMessage(message.getId(), message.getInserts());
      if (text == null)
      {
         StringBuffer sb = new StringBuffer();
         Object[] ins = message.getInserts();
         for (int i = 0; i < ins.length; i++) sb.append(i == 0 ? "" : " ").append(ins[i]);
         text = sb.toString();
      }
      String prefix = message.getModulePrefix() == null ? "" : message.getModulePrefix();
      return prefix + message.getId() + message.getTypeLetter() + ": " + text;
   }
}
