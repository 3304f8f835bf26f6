/*
 * Abstract base for grammar-format converters: a subclass parses text into the shared state
 * through read(Reader) and writes that state in its own format through write(Writer). The public
 * read overloads set the convertTTS and precompiled flags before they delegate to the abstract
 * read, so the parser sees both flags. copyData moves one grammar's parsed state into another, so
 * a reader for one format can feed a writer for another. Language and encoding fall back to the
 * plug-in's current settings while a workbench is reachable; without a workbench, encoding falls
 * back to the platform default and language stays null.
 */
package com.ibm.voicetools.grammar.converter;

import com.ibm.voicetools.ide.VoiceToolkitPlugin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;

import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;

abstract class VTGrammar {
   ArrayList m_asPublicRules = new ArrayList();
   /**
    * Holds GrammarRule objects in insertion order; getRules, getRule and getPublicRuleNames read
    * it and putRules appends to it.
    */
   ArrayList m_aRules = new ArrayList();
   ArrayList m_aTags = new ArrayList();
   String m_sLanguage = null;
   String m_sEncoding = null;
   String m_sRootRule = null;
   boolean m_fPrecompiledGram = false;
   final char SPACE = ' ';
   final String NEWLINE = "\r\n";
   final String USEnglish = "en-US";
   final String ISO_8859 = "ISO-8859-1";
   final String VOICE = "voice";
   final String DTMF = "dtmf";
   protected boolean convertTTS = false;
   /**
    * Set by the write overloads that take gramType: 0 selects "voice" and any other value selects
    * "dtmf". The value stays set for later plain write calls.
    */
   String gramMode = "voice";
   /**
    * putTags replaces this reference and getTags returns it as is, so after copyData both grammars
    * share one tag list object.
    */
   ArrayList tagList = new ArrayList();

   protected abstract void read(Reader rIn) throws SyntaxException;

   public abstract void write(Writer wOut);

   public void read(Reader rIn, boolean fPrecompiledGram) throws SyntaxException {
      this.read(rIn, fPrecompiledGram, false);
   }

   /**
    * Both flags are set before parsing starts, so the subclass's read(Reader) can rely on them.
    */
   public void read(Reader rIn, boolean fPrecompiledGram, boolean convertTTS) throws SyntaxException {
      this.convertTTS = convertTTS;
      this.setPrecompiledGram(fPrecompiledGram);
      this.read(rIn);
   }

   /**
    * If the file is missing or an I/O error occurs, the exception is swallowed and the grammar is
    * left as it was; only SyntaxException reaches the caller. The finally block closes the reader
    * even when parsing throws.
    */
   public void readFile(String strFileName, boolean fPrecompiledGram, boolean convertTTS) throws SyntaxException {
      this.convertTTS = convertTTS;

      try {
         File f = new File(strFileName);
         FileReader fr = new FileReader(f);
         try {
            this.read(fr, fPrecompiledGram, convertTTS);
         } finally {
            fr.close();
         }
      } catch (FileNotFoundException e) {
         ;
      } catch (IOException e) {
         ;
      }

   }

   public void readFile(String strFileName, boolean fPrecompiledGram) throws SyntaxException {
      this.readFile(strFileName, fPrecompiledGram, false);
   }

   /**
    * FileWriter writes in the platform default charset, not in the value getEncoding returns. The
    * writer is closed after write returns, which also flushes it.
    */
   public void writeFile(String strFileName) throws IOException {
      File f = new File(strFileName);
      FileWriter fw = new FileWriter(f);
      this.write(fw);
      fw.close();

   }

   public void writeFile(String strFileName, int gramType) throws IOException {
      if (gramType == 0) {
         this.gramMode = "voice";
      } else {
         this.gramMode = "dtmf";
      }

      this.writeFile(strFileName);
   }

   public void write(Writer wOut, int gramType) {
      if (gramType == 0) {
         this.gramMode = "voice";
      } else {
         this.gramMode = "dtmf";
      }

      this.write(wOut);
   }

   /**
    * Rules are appended, not replaced: copying 3 rules into a grammar that already holds 2 leaves
    * 5. Language and encoding are read through the getters, so any workbench or system fallback is
    * stored in this grammar as a fixed value.
    */
   public void copyData(VTGrammar gram) {
      this.setPrecompiledGram(gram.isPrecompiledGram());
      this.setLanguage(gram.getLanguage());
      this.setEncoding(gram.getEncoding());
      this.putRules(gram.getRules());
      this.putTags(gram.getTags());
   }

   /**
    * Two passes over the same list: the first counts public rules, so the array has the exact
    * size, and the second fills it in list order. For example, rules A (public), B, C (public)
    * give {"A", "C"}.
    */
   public String[] getPublicRuleNames() {
      int iNumRules = 0;
      int i = this.m_aRules.size();

      for(int j = 0; j < i; ++j) {
         if (((GrammarRule)this.m_aRules.get(j)).m_fIsPublic) {
            ++iNumRules;
         }
      }

      String[] arrPublicRules = new String[iNumRules];
      int iActRule = 0;

      for(int j = 0; j < i; ++j) {
         if (((GrammarRule)this.m_aRules.get(j)).m_fIsPublic) {
            arrPublicRules[iActRule++] = ((GrammarRule)this.m_aRules.get(j)).m_sRuleName;
         }
      }

      return arrPublicRules;
   }

   /**
    * The array is new, but the GrammarRule objects in it are the same ones this grammar holds.
    */
   public GrammarRule[] getRules() {
      int i = this.m_aRules.size();
      GrammarRule[] r = new GrammarRule[i];

      for(int j = 0; j < i; ++j) {
         r[j] = (GrammarRule)this.m_aRules.get(j);
      }

      return r;
   }

   public ArrayList getTags() {
      return this.tagList;
   }

   public void putRules(GrammarRule[] r) {
      int i = r.length;

      for(int j = 0; j < i; ++j) {
         this.m_aRules.add(r[j]);
      }

   }

   public void putTags(ArrayList tl) {
      this.tagList = tl;
   }

   public void setLanguage(String sLang) {
      this.m_sLanguage = sLang;
   }

   /**
    * A stored language wins. Otherwise, any exception from getWorkbench, such as when no workbench
    * is running, leaves wb null, and the result is then null.
    */
   public String getLanguage() {
      String language = null;
      if (this.m_sLanguage == null) {
         IWorkbench wb = null;

         try {
            wb = PlatformUI.getWorkbench();
         } catch (Exception e) {
            ;
         }

         if (wb != null) {
            language = VoiceToolkitPlugin.getDefault().getCurrentLocale();
         }
      } else {
         language = this.m_sLanguage;
      }

      return language;
   }

   public void setEncoding(String sEnc) {
      this.m_sEncoding = sEnc;
   }

   /**
    * Uses the same fallback order as getLanguage, except that the platform default replaces null
    * when no workbench is reachable. Every call prints the chosen encoding through trace.
    */
   public String getEncoding() {
      String enc = null;
      if (this.m_sEncoding == null) {
         IWorkbench wb = null;

         try {
            wb = PlatformUI.getWorkbench();
         } catch (Exception e) {
            ;
         }

         if (wb != null) {
            enc = VoiceToolkitPlugin.getDefault().getCurrentEncoding();
         } else {
            enc = this.getSystemEncoding();
         }
      } else {
         enc = this.m_sEncoding;
      }

      this.trace((Object)this, enc);
      return enc;
   }

   // The platform default encoding, as picked up by a fresh writer.
   private String getSystemEncoding() {
      OutputStreamWriter osw = new OutputStreamWriter(new ByteArrayOutputStream());
      return osw.getEncoding();
   }

   /**
    * Ignores any encoding stored with setEncoding and prints which source it used.
    */
   public String getDefaultEncoding() {
      String enc = null;
      IWorkbench wb = null;

      try {
         wb = PlatformUI.getWorkbench();
      } catch (Exception e) {
         ;
      }

      if (wb != null) {
         System.out.println("using WorkBench Encoding");
         enc = VoiceToolkitPlugin.getDefault().getCurrentEncoding();
         System.out.println("WorkBench Encoding is: " + enc);
      } else {
         System.out.println("using System Encoding");
         enc = this.getSystemEncoding();
         System.out.println("System Encoding is: " + enc);
      }

      return enc;
   }

   public void setPrecompiledGram(boolean f) {
      this.m_fPrecompiledGram = f;
   }

   public boolean isPrecompiledGram() {
      return this.m_fPrecompiledGram;
   }

   public void trace(String msg) {
      System.out.println(msg);
   }

   /**
    * Prints the class name without its package: for an object of class a.b.Foo the line reads
    * "Foo: " followed by msg.
    */
   public void trace(Object o, String msg) {
      String cn = o.getClass().getName();
      System.out.print(cn.substring(cn.lastIndexOf(".") + 1, cn.length()) + ": ");
      System.out.println(msg);
   }

   /**
    * A linear, case-sensitive search. If two rules share a name, the first one added wins; null
    * means no rule has that name.
    */
   public GrammarRule getRule(String sName) {
      for(int i = 0; i < this.m_aRules.size(); ++i) {
         if (((GrammarRule)this.m_aRules.get(i)).m_sRuleName.equals(sName)) {
            return (GrammarRule)this.m_aRules.get(i);
         }
      }

      return null;
   }

   public abstract void clear();

   public abstract void reset();

   public abstract String getEncoding(String strFileName) throws Exception;
}
