/*
 * Abstract pool of reusable threads. Subclasses decide how a thread is made through
 * createNewThread; getFreeThread hands out a pooled thread or starts a fresh one, and
 * releaseThreadToPool puts one back on the free list. Both methods synchronize on the pool object.
 */
package com.ibm.speech.vxml;

import java.util.Vector;


/**When Threads are created for general use, consider
   using the DTThreadPool **/

abstract class DTThreadPool
{
   public final static String sccsid = "@(#) com/ibm/speech/vxml/DTThreadPool.java, Browser, Park, updtIY51179 SID=1.3 modified 01/09/24 18:14:24 extracted 04/01/14 20:12:03";
   public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 " +
      "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. " +
      "US Government Users Restricted Rights - Use, duplication or " +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

   Vector freeThreads = new Vector();

   protected abstract Thread createNewThread();

   protected synchronized Thread getFreeThread()
   {
      Thread t = null;
      try
      {
         // On an empty vector elementAt throws, and the catch below builds a new thread and starts
         // it before returning it.
         t = (Thread)freeThreads.elementAt(0);
         freeThreads.removeElement(t);
      }
      catch (Exception e)
      {
         //pool is empty, create a new one and return it
         t = createNewThread();
         t.start();
      }
      return t;
   }

   protected synchronized void releaseThreadToPool(Thread t)
   {
      freeThreads.addElement(t);
   }   

   protected DTThreadPool()
   {
   }
}
