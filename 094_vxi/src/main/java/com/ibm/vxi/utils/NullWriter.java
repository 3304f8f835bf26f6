package com.ibm.vxi.utils;

import java.io.Writer;

// Provides Writer used by NullLogger (trash output);

class NullWriter extends Writer {
  private final NullLogger owner;

  NullWriter(NullLogger owner) {
    this.owner = owner;
  }

  /**
   * Close does nothing, so the writer stays usable afterwards and keeps dropping every write.
   */
  public void close() {}
  public void flush() {}
  public void write(char[] cbuf,int off,int len) {}
  public void write(char[] cbuf) {}
  public void write(int c) {}
  public void write(String str,int off,int len) {}
  public void write(String str) {}
}

/*
 * end NullWriter class
 */
