// Stand-in for the maker's logging library (com.ibm.hursley.devtools): method entry, exit and
// trace points written, when tracing is on, as one line each on the trace stream.
package com.ibm.hursley.devtools;

import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Trace
{
   private static boolean on;
   private static PrintWriter stream = new PrintWriter(System.err, true);

   private Trace() { }

   public static boolean isOn() { return on; }
   public static void turnTracingOn() { on = true; }
   public static void turnTracingOff() { on = false; }
   public static synchronized void setTraceStream(PrintWriter traceStream) { stream = traceStream; }

   public static void entry(int level, Object source, String text) { write(level, "ENTRY", source, text); }
   public static void exit(int level, Object source, String text) { write(level, "EXIT ", source, text); }
   public static void trace(int level, Object source, String text) { write(level, "TRACE", source, text); }

   /** Writes the current thread's call stack to the trace stream. */
   public static synchronized void dumpCallStack()
   {
      if (!on) return;
      StackTraceElement[] st = new Throwable().getStackTrace();
      for (int i = 1; i < st.length; i++) stream.println("    at " + st[i]);
      stream.flush();
   }

   private static synchronized void write(int level, String kind, Object source, String text)
   {
      if (!on) return;
      String name = source instanceof String ? (String) source
                  : source == null ? "" : source.getClass().getName();
      stream.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " " + level + " " + kind + " "
                     + Thread.currentThread().getName() + " " + name + " " + text);
   }
}
