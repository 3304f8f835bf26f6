/*
 * Keeps one shared pool of DTInputStreamThread workers on top of DTThreadPool, which builds new
 * workers through createNewThread. getThread takes a free worker and hands it a fetch's raw stream
 * and cache info. The second form first sets the expected byte count, so giveWork passes it on to
 * the client pipe.
 */
package com.ibm.speech.vxml;

class DTInputStreamThreadPool extends DTThreadPool
{
  public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public final static String sccsid = "@(#) com/ibm/speech/vxml/DTInputStreamThreadPool.java, Browser, Park, updtIY51179 SID=1.3.1.2 modified 02/12/02 12:55:13 extracted 04/01/14 20:12:04";

  private DTInputStreamThreadPool()
  {
  }

  static DTInputStreamThreadPool threadPool = new DTInputStreamThreadPool();

  static DTInputStreamThread getThread(Fetch anotherFetch)
  {
    DTInputStreamThread t = (DTInputStreamThread)threadPool.getFreeThread();
    t.giveWork(anotherFetch, anotherFetch.getRawInputStream(), anotherFetch.getCacheInfo());
    return t;
  }

  static DTInputStreamThread getThread(Fetch anotherFetch, long numberOfBytes)
  {
    DTInputStreamThread t = (DTInputStreamThread)threadPool.getFreeThread();
    t.totalNumberBytesInFile = numberOfBytes;
    t.giveWork(anotherFetch, anotherFetch.getRawInputStream(), anotherFetch.getCacheInfo());
    return t;
  }

  static void releaseThread(DTInputStreamThread t)
  {
    threadPool.releaseThreadToPool(t);
    // Resets the counters so the next job starts with an unknown size and zero bytes received.
    t.totalNumberBytesInFile = -1;
    t.totalNumberBytesReceived = 0;
  }

  static int threadCounter = 0;
  final static String THREAD_NAME = "DTInputStreamThread-";

  protected Thread createNewThread()
  {
    Thread t = new DTInputStreamThread();
    // Threads are named DTInputStreamThread-1, -2 and so on, in creation order.
    t.setName(THREAD_NAME + String.valueOf(++threadCounter));
    return t;
  }
}
