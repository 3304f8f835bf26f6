/*
 * Turns JSGF grammar text into BNF source and a compiled grammar file, caching the result by
 * grammar text. setGrammar loads the text into a rule grammar through a recognizer that does no
 * recognition, unless the cache already holds valid files for the same text. toNativeSrc,
 * toNativeBin and getPublicRules then work from the cache entry if there is one, and otherwise
 * from the loaded grammar. The cache, file counter and temporary directory are static and shared
 * by all instances, and setGrammar must be called before the other conversion methods.
 */
package com.ibm.telephony.directtalk.dtsim.sapi;

import com.ibm.speech.recognition.IBMRecognizer;
import com.ibm.speech.recognition.IBMRuleGrammar;
import com.ibm.telephony.directtalk.PlugIn;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;

import javax.speech.EngineStateError;
import javax.speech.recognition.GrammarException;
import javax.speech.recognition.Recognizer;
import javax.speech.recognition.RuleGrammar;
import javax.speech.recognition.RuleName;

public class Jsgf2VVBnf implements JsgfToNative
{
   public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/sapi/Jsgf2VVBnf.java, DTSim, Park, updtIY51179 SID=1.2 modified 00/12/21 19:10:51 extracted 04/01/14 20:10:20";
   public static final String copyright = 
      Copyright.SHORT_STRING;
   static protected String tempFileDir;
   /**
    * Maps exact grammar text to its CacheItem; entries are added by toNativeBin and are never
    * removed here.
    */
   static Hashtable cache;
   protected static int seq;
   protected String grammar;
   protected RuleGrammar rg;
   protected Recognizer recognizer;
   protected Vector v;
   private static boolean initialised = false;
   protected PlugIn pi;
   
   // Local class which contains info about a previously compiled grammar
   class CacheItem
   {
      RuleGrammar rg;
      File srcFile;
      File binFile;
      String[] publicRules;
      
      public CacheItem()
      {
      }
      
      public boolean isValid()
      {
         // An entry counts only while both files still exist, so deleting either one forces a
         // reload and a recompile.
         return srcFile.exists() && binFile.exists();
      }
      
      /**
       * Removes both files when the entry is garbage collected.
       */
      public synchronized void finalize()
      {
         if (srcFile.exists())
         {
            srcFile.delete();
         }
         if (binFile.exists())
         {
            binFile.delete();
         }
      }
   }
   
   protected CacheItem ci;
   protected boolean doTrace;
   
   /**
    * Sets up the shared fields only on the first call, and later calls return at once; every
    * constructor calls it, so the static fields are ready before use.
    */
   public static synchronized void init()
   {
      if (initialised)
      {
         return;
      }
      else
      {
         tempFileDir = System.getProperty("dtj.home") + File.separator + "vvGrammarCache" + File.separator + "sapi";
         File tempDir = new File(tempFileDir);
         tempDir.mkdirs();
         cache = new Hashtable();
         seq=0;
         initialised = true;
      }
   }
   
   protected static synchronized int getNextSequence()
   {
      // Counts up from zero and wraps back to zero instead of overflowing.
      if (seq < Integer.MAX_VALUE)
      {
         return seq++;
      }
      else
      {
         seq = 0;
         return 0;
      }
   }
   
   public Jsgf2VVBnf()
   {
      init();
      recognizer = new RecoVVDummyReco(this);
      v=new Vector();
      rg = null;
      pi = null;
      doTrace = false;
   }
   
   public void setPlugIn(PlugIn pi)
   {
      this.pi = pi;
      doTrace = (pi != null && pi.isTracing());
   }
   
   public void setGrammar(String s) throws GrammarException
   {
      grammar=s;
      // A hit with both files present keeps rg as it was and relies on ci for all later output.
      ci = (CacheItem) cache.get(grammar);
      if (ci != null && ci.isValid())
      {
         return;
      }
      else
      {
         ci = null;
      }
      try
      {
      if (rg != null)
      {
         // The previous grammar is removed from the recognizer before the new text is loaded into
         // it.
         recognizer.deleteRuleGrammar(rg);
         rg = null;
      }
      rg = recognizer.loadJSGF(new StringReader(s));
      rg.setEnabled(true);
      }
      catch (IOException exc)
      {
         // IO and engine-state errors are printed and swallowed and may leave rg null, while a
         // GrammarException from loadJSGF propagates to the caller.
         System.out.println("Internal error:");
         exc.printStackTrace();
      }
      catch (EngineStateError exc)
      {
         System.out.println("Internal error:");
         exc.printStackTrace();
      }
   }
   
   public String getGrammar()
   {
      return grammar;
   }
   
   public void toNativeSrc(OutputStream os) throws GrammarException, IOException
   {
      if (ci != null)
      {
         // Copies the cached BNF file to os; both branches close os.
         byte[] buf = new byte[(int)ci.srcFile.length()];
         FileInputStream fis = new FileInputStream(ci.srcFile);
         fis.read(buf);
         fis.close();
         os.write(buf);
         os.close();
      }
      else
      {
         // Without a cache entry the BNF is generated from rg in the Cp1252 charset, which
         // requires rg to be an IBMRuleGrammar.
         PrintWriter pw = new PrintWriter(new OutputStreamWriter(os, "Cp1252"));
         // Not JSAPI 1.0 compliant...
         ((IBMRuleGrammar)rg).toBNF(pw, true, new Hashtable());
         pw.close();
      }
   }
   
   // Returns the path of the compiled grammar, reusing a cached compilation if there is one.
   public String toNativeBin() throws GrammarException, IOException
   {
      if (doTrace)
      {
         pi.traceEntry(0, "Jsgf2VVBNF.toNativeBin");
      }
      if (ci != null)
      {
         if (doTrace)
         {
            pi.traceInfo(0, "cache hit");
         }
         if (doTrace)
         {
            pi.traceExit(0, "Jsgf2VVBNF.toNativeBin " + ci.binFile.getPath());
         }
         return ci.binFile.getPath();
      }
      // On a miss, sequence 5 for example gives 5.BNF, and vtsapic is expected to turn it into
      // 5.SAR in the same directory.
      int seq = getNextSequence();
      File src = new File(tempFileDir, String.valueOf(seq) + ".BNF");
      FileOutputStream fos = new FileOutputStream(src);
      try
      {
         toNativeSrc(fos);
      }
      finally
      {
         fos.close();
      }
      File bin = null;
      // Use the "vtsapic" tool to compile the BNF to SAR
      if (doTrace)
      {
         pi.traceInfo(0, "Running vtsapic");
      }
      DTSimPIMisc.spawn(new String[] {"vtsapic", "\""+src.getPath()+"\""});
      bin = new File(tempFileDir, String.valueOf(seq) + ".SAR");
      // ci is still null here, so getPublicRules reads the rules from rg before the new entry is
      // built.
      String[] pr = getPublicRules();
      ci = new CacheItem();
      ci.srcFile = src;
      ci.binFile = bin;
      ci.publicRules = pr;
      cache.put(grammar, ci);
      if (doTrace)
      {
         pi.traceExit(0, "Jsgf2VVBNF.toNativeBin " + bin.getPath());
      }
      return bin.getPath();
   }
   
   public String[] getPublicRules()
   {
      if (doTrace)
      {
         pi.traceEntry(0, "Jsgf2VVBNF.getPublicRules");
      }
      if (ci != null)
      {
         if (doTrace)
         {
            pi.traceInfo(0, "cache hit");
         }
         if (doTrace)
         {
            pi.traceExit(0, "Jsgf2VVBNF.getPublicRules");
         }
         return ci.publicRules;
      }
      v.removeAllElements();
      // Each public rule name is resolved to its full form; a name that fails to resolve is
      // printed and left out.
      String[] a = rg.listRuleNames();
      for (int i = 0; i < a.length; i++)
      {
         if (rg.isRulePublic(a[i]))
         {
            try
            {
               v.addElement(rg.resolve(new RuleName(a[i])).getRuleName());
            }
            catch (GrammarException exc)
            {
               exc.printStackTrace();
            }
         }
      }
      String[] pr = new String[v.size()];
      v.copyInto(pr);
      if (doTrace)
      {
         pi.traceExit(0, "Jsgf2VVBNF.getPublicRules");
      }
      return pr;
   }
   
    /**
     * Recognizer whose lifecycle methods do nothing; it serves only to load and hold rule grammars
     * for conversion.
     */
    static class RecoVVDummyReco extends IBMRecognizer {
	private final Jsgf2VVBnf outer;

	public RecoVVDummyReco(Jsgf2VVBnf parent) {
	    this.outer = parent;
	}

	public void allocate() {
	}
	public void deallocate() {
	}
	public void pause() {
	}
	public void resume() {
	}
    }

}
