/*
 * Reads an input stream to its end on its own thread, keeping each character in buffer and echoing
 * it through WVRSimPlugin.prt.
 */
package com.ibm.voicetools.browser.wvrsim;

import java.io.IOException;
import java.io.InputStream;

class ReadBrowserThread extends Thread {
  private InputStream is;
  public StringBuffer buffer = new StringBuffer();
  public ReadBrowserThread(InputStream is) {
    this.is = is;
  }
  
  public void run() {
    try {
      int c= is.read();
      while (c!=-1) {
        buffer.append((char)c);
        WVRSimPlugin.prt((char)c);
        c= is.read();
      }
    }
    catch(IOException eio) {
      // An I/O error ends the thread quietly, and buffer keeps whatever was read before it.
      return;
    }
  }
}
