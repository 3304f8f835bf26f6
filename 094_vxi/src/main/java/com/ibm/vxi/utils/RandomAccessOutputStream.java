package com.ibm.vxi.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

/**
 * RandomAccess output stream - exposes an output stream
 * interface for random access files.
 */

public final class RandomAccessOutputStream extends OutputStream {
  /**
   * Writes land at the file's current pointer, so any seek before writing decides where data goes.
   */
  RandomAccessFile raf = null;
  
  /**
   * Constructor. Pass in opened random access file for write(r/w).
   *
   * @param raf file opened for write
   */
    
  public RandomAccessOutputStream(RandomAccessFile raf) {
    super();
    this.raf = raf;
  }
    
  /**
   * No buffering: each call writes straight through to the file.
   */
  public void write(byte[] b,int off,int len) throws IOException { raf.write(b,off,len); }

  public void write(byte[] b) throws IOException { raf.write(b); }

  public void write(int b) throws IOException { raf.write(b); }

  /**
   * Closing the stream also closes the file passed to the constructor.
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
 * end RandomAccessOutputStream class
 */
