/*
 * Gives Java code the current stack pointer through a native library, and returns 0 when that
 * library can't be loaded.
 */
package com.ibm.telephony.directtalk;

/**
 * Provides diagnostic methods coded in C.
 */
public class Debug
   {
   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/Debug.java, DTJ, Park, updtIY51179 SID=1.1 modified 01/05/03 14:44:01 extracted 04/01/14 20:03:40";
   static final String copyright =
      "Licensed Materials - Property of IBM " +
      "5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. " +
      "US Government Users Restricted Rights - " +
      "Use, duplication or disclosure restricted " +
      "by GSA ADP Schedule Contract with IBM Corp.";

   private static boolean libraryLoaded = false;

   /**
    * Runs once, when the class loads. A missing library or another load failure is caught and
    * leaves libraryLoaded false, so getStackTop never calls the native method.
    */
   static
      {
      try
         {
         System.loadLibrary("debug");
         libraryLoaded = true;
         }
      catch (Exception | UnsatisfiedLinkError e)
         {
         // Library load failed
         }
      }

   /**
    * Returns current stack pointer
    * @return Stack pointer, or 0 if it couldn't be obtained
    */
   public static int getStackTop()
      {
      int result = 0;
      if (libraryLoaded)
         {
         result = nativeGetStackTop();
         }

      return result;
      }

   private native static int nativeGetStackTop();
   }
