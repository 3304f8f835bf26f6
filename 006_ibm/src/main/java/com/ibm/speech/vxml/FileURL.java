/*
 * Serves URLs by reading local files: openConnection hands back a connection whose file part is
 * opened as a FileInputStream the first time connect or getInputStream is called.
 */
package com.ibm.speech.vxml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * Provide access to URLs with type "file:"
 * to local files.
 */
class FileURL extends URLStreamHandler
{
     public static final String sccsid =
     "@(#) com/ibm/speech/vxml/FileURL.java, Browser, Park, updtIY51179 SID=1.2 modified 01/09/24 18:14:29 extracted 04/01/14 20:12:20";

     public static final String copyright =
"Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  static class FileURLConnection extends URLConnection
  {
     String file; // file part of the URL
     InputStream in;

     FileURLConnection(FileURL handler, URL url)
     {
       super(url);
     }

     public void connect()
       throws IOException
     {
       // The URL's file part is taken as the local path unchanged.
       file = url.getFile();
       in = new FileInputStream(file);
       connected = true;
     }

     public InputStream getInputStream()
       throws IOException
     {
       // Connecting here lets callers skip connect(); once connected, each later call returns the
       // same stream rather than opening the file again.
       if (!connected) connect();
       return in;
     }
   }

  public URLConnection openConnection(URL url)
  {
    return new FileURLConnection(this, url);
  }
} // end FileURL
