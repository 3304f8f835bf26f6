/*
 * Shared static helpers for the plug-in: two-way mapping between Java locales and numeric Win32
 * language ids, whole-file reading, running a child process, and a helper that traces before
 * throwing PlugInException. The mapping uses a built-in table and an optional table parsed from
 * configuration text. Both lookups search the optional table first, then localeMap, and end in
 * throwPlugInException when neither matches, so a caller always gets a value or an exception.
 * createLanguageMap builds the optional table that the three-argument lookups take.
 */
package com.ibm.telephony.directtalk.dtsim.sapi;

import com.ibm.telephony.directtalk.ConfigParser;
import com.ibm.telephony.directtalk.PlugIn;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.telephony.directtalk.VoiceResponseLocale;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

public class DTSimPIMisc
{
   public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/DTSimPIMisc.java, DTSim, Park, updtIY51179 SID=1.2 modified 01/11/10 21:35:07 extracted 04/01/14 20:10:20";
   public static final String copyright = 
      Copyright.SHORT_STRING;
   
   /**
    * Built-in table, searched after any configured table. Each lookup scans an array from its last
    * entry back, so where entries share a key the later one wins.
    */
   protected static LanguageMap[] localeMap = 
   {
      new LanguageMap("en_GB",(9),2),
      new LanguageMap("en_US",(9),1),
      new LanguageMap("fr_FR",(12),1),
      new LanguageMap("fr_CA",(12),3),
      new LanguageMap("de_DE",(7),1),
      new LanguageMap("it_IT",(16),1),
      new LanguageMap("ja_JP",(17),1),
      new LanguageMap("zh_CN",(4),2),
      new LanguageMap("zh_HK",(4),3),
      new LanguageMap("zh_TW",(4),1),
      new LanguageMap("pt_PT",(22),2),
      new LanguageMap("pt_BR",(22),1),
      new LanguageMap("es_ES",(10),1),
      new LanguageMap("es_MX",(10),2),
      new LanguageMap("ca_ES",(3),1),
      new LanguageMap("fi_FI",(11),1),
      new LanguageMap("da_DK",(6),1),
      new LanguageMap("sv_SE",(29),1),
      new LanguageMap("no_NO",(20),1),
      new LanguageMap("nl_NL",(19),1)
   };
   
   /**
    * Always throws. The trace line is written only when a plug-in is given and tracing is on, so
    * callers may pass null.
    */
   public static void throwPlugInException(PlugIn pi, int error, String text) throws PlugInException
   {
      if (pi != null && pi.isTracing())
      {
         pi.traceInfo(0, "Throwing PlugInException: " + error + ": " + text);
      }
      throw new PlugInException(error, text);
   }
   
   public static long localeToWin32Langid(PlugIn pi, Locale locale) throws PlugInException
   {
      return localeToWin32Langid(pi, locale, null);
   }
   
   // Maps a Java Locale to a Windows LANGID, checking sdkLocaleMap before localeMap.
   public static long localeToWin32Langid(PlugIn pi, Locale locale, LanguageMap[] sdkLocaleMap) throws PlugInException
   {
      // A null configured table is skipped in the loop below, leaving only the built-in table.
      LanguageMap[][] localeMaps = new LanguageMap[][] { sdkLocaleMap, DTSimPIMisc.localeMap };
      
      // Interning lets the identity test below match the string literals in localeMap; for example
      // Locale.US gives en_US and finds that entry.
      String localeStr = locale.toString().intern();
      
      // Look in the maps.  If we don't find it that's an error.
      for (int mapIdx = 0; mapIdx < localeMaps.length; mapIdx++)
      {
         LanguageMap[] langMap = localeMaps[mapIdx];
         if (langMap != null)
         {
            for (int i = langMap.length-1; i >= 0; i--)
            {
               if (localeStr == langMap[i].locale)
               {
                  return langMap[i].langid;
               }
            }
         }
      }
      
      String tech = localeStr;
      // Error 100 carries the unmatched locale text; throwPlugInException never returns, so the
      // return after it only satisfies the compiler.
      throwPlugInException(pi, 100, tech);
      return 0;
   }
   
   // Maps a Windows LANGID to a Java Locale.
   // Throws a PlugInException if no mapping can be found.
   public static Locale win32LangidToLocale(PlugIn pi, long langid) throws PlugInException
   {
      return win32LangidToLocale(pi, langid, null);
   }
   
   public static Locale win32LangidToLocale(PlugIn pi, long langid, LanguageMap[] sdkLocaleMap) throws PlugInException
   {
      LanguageMap[][] localeMaps = new LanguageMap[][] { sdkLocaleMap, DTSimPIMisc.localeMap };
      
      // Look in the maps.  If we don't find it that's an error.
      for (int mapIdx = 0; mapIdx < localeMaps.length; mapIdx++)
      {
         LanguageMap[] langMap = localeMaps[mapIdx];
         if (langMap != null)
         {
            for (int i = langMap.length-1; i >= 0; i--)
            {
               if (langid == langMap[i].langid)
               {
                  // The first match in search order wins, so a language id listed in both tables
                  // maps to the configured table's locale.
                  return VoiceResponseLocale.makeLocale(langMap[i].locale, false);
               
               }
            }
         }
      }
      
      String tech = "Windows LangID = " + langid;
      throwPlugInException(pi, 100, tech);
      return null;
   }
   
   /**
    * Turns configuration text into a table from locale string to language id, or returns null for
    * null or empty text so that the lookups use only the built-in table. Each parsed value must be
    * a decimal long, e.g. "42" gives 42; any other value ends in error 3 naming the whole string.
    * Entry order follows Hashtable enumeration, which is unspecified.
    */
   public static LanguageMap[] createLanguageMap(PlugIn pi, String lmdlString) throws PlugInException
   {
      if (lmdlString != null && lmdlString.length() != 0)
      {
         Vector v = new Vector();
         try
         {
            Hashtable ht = ConfigParser.parse(pi, lmdlString, false);
            Enumeration keys = ht.keys();
            while (keys.hasMoreElements())
            {
               String key = (String)keys.nextElement();
               String langid = (String)ht.get(key);
               v.addElement(new LanguageMap(key, Long.parseLong(langid)));
            }
         }
         catch (NumberFormatException e)
         {
            String tech = "Invalid initTechnologyString: " + lmdlString;
            throwPlugInException(pi, 3, tech);
         }
         LanguageMap[] langMaps = new LanguageMap[v.size()];
         v.copyInto(langMaps);
         return langMaps;
      }
      else
      {
         return null;
      }
   }
   
   /**
    * Reads a whole text file into a String, decoding with the named charset, or with the platform
    * default when encoding is null.
    */
   public static String readFile(String file, String encoding) throws IOException
   {
      File f = new File(file);
      BufferedReader br;
      if (encoding != null)
      {
         InputStream fis = new FileInputStream(f);
         try
         {
            br = new BufferedReader(new InputStreamReader(fis, encoding));
         }
         catch (IOException ex)
         {
            // An unsupported encoding surfaces here as an IOException after the file is already
            // open, so the stream is closed before rethrowing.
            fis.close();
            throw ex;
         }
      }
      else
      {
         br = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
      }
      // The byte length only sizes the buffer; the loop reads until end of stream in
      // 1024-character chunks, so the result does not depend on it.
      StringBuffer sb = new StringBuffer((int)f.length());
      final int BUFSIZE = 1024;
      char[] cbuf = new char[BUFSIZE];
      for (;;)
      {
         int rc = br.read(cbuf, 0, cbuf.length);
         if (rc == -1)
         {
            break;
         }
         sb.append(cbuf, 0, rc);
      }
      br.close();
      return sb.toString();
   }

   /**
    * Reads a whole file into a byte array in 1024-byte chunks, presizing the output with the file
    * length.
    */
   public static byte[] readBinFile(String file) throws IOException
   {
      File f = new File(file);
      BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f));
      ByteArrayOutputStream baos = new ByteArrayOutputStream((int)f.length());
      final int BUFSIZE = 1024;
      byte[] buf = new byte[BUFSIZE];
      for (;;)
      {
         int rc = bis.read(buf, 0, buf.length);
         if (rc == -1)
         {
            break;
         }
         baos.write(buf, 0, rc);
      }
      bis.close();
      return baos.toByteArray();
   }
   
   // Runs a command, copying its output to System.out and System.err,
   // and returns its exit code (-1 on failure).
   public static int spawn(String[] cmd) throws IOException
   {
      // Stays -1 if reading stderr throws or the thread is interrupted; a failure to start the
      // process propagates from exec as IOException instead.
      int rc = -1;
      Runtime runtime = Runtime.getRuntime();
      Process process = runtime.exec(cmd);
      final InputStream stdout = process.getInputStream();
      // Stdout is drained on its own thread while this thread drains stderr, so neither pipe can
      // fill and stall the child.
      Thread t = new Thread(new Runnable()
      {
         public void run()
         {
            try
            {
               for (;;)
               {
                  int c = stdout.read();
                  if (c == -1)
                  {
                     break;
                  }
                  System.out.write(c);
               }
               stdout.close();
            }
            catch (IOException ie)
            {
               ie.printStackTrace();
            }
         }
      });
      t.start();
      final InputStream stderr = process.getErrorStream();
      try
      {
         for (;;)
         {
            int c = stderr.read();
            if (c == -1)
            {
               break;
            }
            System.err.write(c);
         }
         stderr.close();
         // Joining before waitFor ensures all stdout bytes are copied before the exit code is
         // returned.
         t.join();
         rc = process.waitFor();
      }
      catch (IOException ie)
      {
         ie.printStackTrace();
         stderr.close();
      }
      catch (InterruptedException ie)
      {
         // Restores the interrupt flag for the caller, since rc is returned as -1 without
         // rethrowing.
         Thread.currentThread().interrupt();
      }
      return rc;
   }
   
}
