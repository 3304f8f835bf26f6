package com.ibm.vxi.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

/**
 * RandomAccess input stream - exposes an InputStream
 * interface to random access files.
 */

public final class RandomAccessInputStream extends InputStream {
  /**
   * After construction the stream owns the file: close closes it too.
   */
  RandomAccessFile raf = null;
  
  /** 
   * Constructor - pass in random access file to read.
   *
   * @param raf file opened for read - or r/w.
   */

  public RandomAccessInputStream(RandomAccessFile raf) {
    super();
    this.raf = raf;
  }

  /**
   * Returns -1 at end of file, as InputStream requires.
   */
  public int read() throws IOException { return raf.read(); }

  public int read(byte[] b,int off,int len) throws IOException { return raf.read(b,off,len); }

  public int read(byte[] b) throws IOException { return raf.read(b); }

  /**
   * Callers must not use the RandomAccessFile after closing this stream.
   */
  public void close() throws IOException {
    // close the file's channel explicitly before closing the file
    FileChannel fc = raf.getChannel();
    if (fc != null && fc.isOpen())
      fc.close();
    raf.close();
  }
}

/*
 * end RandomAccessInputStream class
 */
