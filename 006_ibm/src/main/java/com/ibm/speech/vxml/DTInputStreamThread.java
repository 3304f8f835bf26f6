/*
 * Runs a reusable worker thread that copies one fetched stream at a time to a client pipe and,
 * when set up, to a cache file and a trace log file. A pool hands work in through giveWork, which
 * sets the fields under the object's monitor and wakes run from waitForWork. run then copies in 10
 * KB chunks until the stream ends, a read fails or timedOut is called. After copying, the cache
 * file is kept only when the byte count matches the expected size, all streams are closed, and the
 * thread returns itself to the pool to wait again. The client reads the data through
 * getInputStream after giveWork has set up the pipe.
 */
package com.ibm.speech.vxml;

import com.ibm.telephony.directtalk.ApplicationManagerImpl;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.net.URL;

/**
 * This code gets the data from the URL. It writes the data to the cache file and to the pipe.
 */

class DTInputStreamThread extends Thread
{
  public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
  public final static String sccsid = "@(#) com/ibm/speech/vxml/DTInputStreamThread.java, Browser, Park, updtIY51179 SID=1.19 modified 03/02/27 12:40:20 extracted 04/01/14 20:12:04";

  /**
   * Set by giveWork and cleared by run once taken; a non-null value is what lets waitForWork
   * return.
   */
  Fetch nextFetch = null;
  InputStream fromURL;
  OutputStream toFileCache;
  OutputStream toLogFileCache;
  PipedOutputStream toClient;
  InputStream clientInputStream;
  Fetch.Info newInfo;
  byte[] buf = new byte[10240];
  /**
   * Volatile because timedOut sets it from another thread; the copy loop checks it before each
   * chunk and stops early.
   */
  volatile boolean timedout;

  /**
   * Expected size, or -1 when unknown; the pool sets it before giveWork so the client pipe gets it
   * too, and resets it on release.
   */
  long totalNumberBytesInFile = -1;
  long totalNumberBytesReceived = 0;

  public void run()
  {
    int numread;

    while (true)
    {
      waitForWork();
      Fetch thisFetch = nextFetch;
      nextFetch = null;

      try
      {
        try
        {
          numread = fromURL.read(buf);
          while (numread > 0 && !timedout)
          {
            try
            {
              // Piped writes can block until the client reads; a failed client write is dropped so
              // the cache copies still get every byte.
              toClient.write(buf, 0, numread);
            }
            catch (Exception e)
            {
              // write failures to the client are ignored
            }

            try
            {
              if (toFileCache != null)
              {
                toFileCache.write(buf, 0, numread);
              }

              if (toLogFileCache != null)
              {
                toLogFileCache.write(buf, 0, numread);
              }
            }
            catch (Exception e)
            {
              // One bad write ends file caching for this fetch: both files are closed, the cache
              // entry is removed, the partial cache file is deleted, and both fields are nulled so
              // later chunks skip them.
              Log.log("E", "url=" + thisFetch.getFullURL() + ". can't write to file: " + e.toString());
              closeQuietly(toFileCache);
              closeQuietly(toLogFileCache);
              if (newInfo != null)
              {
                DTFileCache.removeInfo(newInfo.url);
                if (toFileCache != null)
                  new File(DTFileCache.fileNameForInfo(newInfo)).delete();
              }
              toFileCache = null;
              toLogFileCache = null;
            }

            totalNumberBytesReceived += numread;

            try
            {
              numread = fromURL.read(buf);
            }
            catch (IOException ioe)
            {
              // Closed and nulled here so the finally block does not close it again.
              closeQuietly(fromURL);
              fromURL = null;
              // Leaving the loop here still runs the size check below, so a cut-short stream with
              // a known size has its cache file deleted.
              break;
            }
          }

          if (toFileCache != null)
          {
            toFileCache.flush();
            toFileCache.close();
            // Check that we recieved the correct number of bytes before caching
            if (totalNumberBytesInFile == 0
                  || totalNumberBytesInFile != totalNumberBytesReceived)
            {
              // Example: expected 2048 but received 1500 after a read error, so the file is
              // deleted; with the default -1 the counts never match and nothing is cached.
              Log.log("E", "url=" + thisFetch.getFullURL()
                            + " Expecting '" + totalNumberBytesInFile
                            + "' but recieved '" + totalNumberBytesReceived
                            + "' bytes");
              File inFile = new File(DTFileCache.fileNameForInfo(newInfo));
              inFile.delete();
            }
            else if (newInfo != null)
            {
              DTFileCache.putInfo(newInfo);
            }
          }
          if (toLogFileCache != null)
          {
            toLogFileCache.flush();
            toLogFileCache.close();
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
      finally
      {
        try
        {
          // Closing again does no harm; nulling means the next fetch has no file outputs unless
          // initialize opens new ones.
          closeQuietly(toFileCache);
          toFileCache = null;

          closeQuietly(toLogFileCache);
          toLogFileCache = null;

          if (toClient != null)
          {
            toClient.flush();
            // Closing the writer lets the client's reads reach end of stream instead of waiting
            // for more data.
            toClient.close();
          }

          if (fromURL != null)
            fromURL.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }

      // Goes back to the pool after each fetch, then loops round to wait for the next giveWork.
      DTInputStreamThreadPool.releaseThread(this);
    }
  }

  synchronized void waitForWork()
  {
    // A loop rather than a single wait, so a spurious wakeup or an interrupt goes back to waiting
    // until a fetch is given.
    while (nextFetch == null)

    {

      try
      {
        wait();
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
    }

  }

  /**
   * Synchronized with waitForWork so run sees the fields set here once notify wakes it.
   */
  synchronized void giveWork(Fetch aFetch, InputStream anInputStream, Fetch.Info info)
  {
    inititialize(aFetch, anInputStream, info);
    notify();
  }

  private void inititialize(Fetch aFetch, InputStream anInputStream, Fetch.Info info)
  {
    nextFetch = aFetch; // This is the associated fetch
    timedout = false;   // this flag is set by timedOut().
    fromURL = anInputStream; // URL associated inputStream, i.e. where to get the data
    newInfo = info;

    URL url = nextFetch.getFullURL();
    if (Fetch.cacheTrace)
    {
      //Setting up for HTTP Cache Trace logging.
      String cachePath;
      if (url.getProtocol().startsWith("http"))
      {
        int filePos = url.getPath().lastIndexOf("/");
        cachePath = url.getProtocol() + "/" + ApplicationManagerImpl.getNodeName() + "/" + url.getHost() + url.getPath().substring(0, filePos);

        String fileName = url.getPath().substring(filePos + 1);
        try
        {
          toLogFileCache = new FileOutputStream(cachePath + "/" + fileName);
        }
        catch (Exception e)
        {
          System.out.println("url=" + url + ". can't create file: " + e.toString());
        }
      }
    }

    if (DTFileCache.getNodeName() != null)
    {

      while (true)
      {
        String uniqueName = DTFileCache.getUniqueNameKey();
        if (info == null)
          break;
        // Pads the key to six characters after the node name, e.g. key 42 gives the node name
        // followed by 000042.
        info.object = DTFileCache.getNodeName() + ("000000".substring(uniqueName.length())) + uniqueName;

        try
        {
          File cacheFileHandle = new File(DTFileCache.fileNameForInfo(info));
          // An existing file means the name is taken, so a new key is tried; a create failure
          // leaves toFileCache null and the fetch is not cached.
          if (cacheFileHandle.exists())
            continue;
          toFileCache = new FileOutputStream(cacheFileHandle);
        }
        catch (Exception e)
        {
          Log.log("E", "url=" + url + ". can't create file: " + e.toString());
        }
        break;
      }
    }

    try
    {
      // The client side gets the expected byte count so it can report a stream that ends short.
      PipedOutputStream p = toClient = new PipedOutputStream();
      clientInputStream = new DTJPipedInputStream(p, totalNumberBytesInFile);
    }
    catch (Exception e)
    {
      Log.log("E", "url=" + url + ". can't create pipe to client: " + e.toString());
    }
  }

  void timedOut()
  {
    timedout = true;
  }

  InputStream getInputStream()
  {
    return clientInputStream;
  }

  private static void closeQuietly(Closeable s)
  {
    if (s == null)
      return;
    try
    {
      s.close();
    }
    catch (IOException e)
    {
      // ignored
    }
  }
}
