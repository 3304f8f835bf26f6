/*
 * Wraps a native grammar-testing library: three native methods test a grammar file against a text
 * file or a string, or enumerate sequences from it. The Java side holds the option and control
 * flags (annotation, probabilities, full enumeration, stop, pause) plus result fields, exposing
 * them through getters. Line and completion events are forwarded to one registered listener, and
 * load() resets all flags to their defaults.
 */
package com.ibm.voicetools.grammar.testtool;

public class  JGramTest
{
   /* the native functions we will be calling */
   public native void   TestTextFile(String grammarfile, String textfile);
   public native void   Enumerate(String grammarfile, int nSequences, int nSeed);
   public native String TestString(String grammarfile, String testString);

   static
   {
      // Catching Error keeps class loading alive when the library is missing; any later native
      // call then fails with UnsatisfiedLinkError instead.
      try {
         /* load the JGramTest native library */
         System.loadLibrary("JGramTest");
      }
      catch (Error e)
      { 
         System.out.println("loadLibrary error: " + e.getMessage()); 
      }
   }

   public 
   void unload() 
   {
      System.out.print("Unloading JGramTest \n"); 
   }

   private JGramTestListener gramtest_listener;
   private String result;
   private boolean fShowAnnotation;
   private boolean fShowProbabilities;
   private boolean fFullEnumeration;
   private String probability;
   private boolean fStopTest;
   private boolean fPauseTest;

   public JGramTest()
   {
   }

   public 
   void load() 
   {
      result = null;
      fShowAnnotation = false;
      fShowProbabilities = false;
      // Full enumeration is the only option that defaults to on.
      fFullEnumeration = true;
      probability = null;
      fStopTest = false;
      fPauseTest = false;
   }  
   
   public void registerListener(JGramTestListener a_listener)
   {
      // Holds a single listener; registering again replaces the previous one.
      gramtest_listener = a_listener;
   }         

   public void setStopTest(boolean fStop)
   {
      fStopTest = fStop;
   }
   
   public void setPauseTest(boolean fPause)
   {
      fPauseTest = fPause;
   }
   
   public boolean isPaused()
   {
      return(fPauseTest);
   }
   
   public boolean isStopped()
   {
      return(fStopTest);
   }

   public void onLineTested()
   {
      // Needs registerListener first, or this throws NullPointerException; the same holds for
      // onTestComplete.
      gramtest_listener.onLineTested();
   }         
   
   public void onTestComplete()
   {
      gramtest_listener.onTestComplete();
   }

   public void setShowAnnotation(boolean fShow)
   {
      fShowAnnotation = fShow;
   }
   
   public void setShowProbabilities(boolean fShow)
   {
      fShowProbabilities = fShow;
   }
   
   public void setFullEnumeration(boolean fFullEnum)
   {
      fFullEnumeration = fFullEnum;
   }
   
   public String getLineResult()
   {
      return result;
   }

   public String getProbability()
   {
      return probability;
   }
   
   public boolean ShowAnnotation()
   {
      return fShowAnnotation;
   }
   
   public boolean ShowProbabilities()
   {
      return fShowProbabilities;
   }

   public boolean PerformFullEnumeration()
   {
      return fFullEnumeration;
   }

}
