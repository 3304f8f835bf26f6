package com.ibm.telephony.directtalk;

import java.util.Enumeration;
import java.util.Vector;

/**
This is the base implementation of the Win32Wave interface.
*/
abstract class Win32WaveBase implements Win32Wave {

  public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/Win32WaveBase.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:31 extracted 04/01/14 20:09:07";
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Listeners are kept in the order added. Adding one twice makes it get each event twice, and
   * removing it drops only the first match.
   */
  private Vector listeners = new Vector();

  /**
  * Play a single file.
  *
  * @param filename The filename to play.
  * @param mode One of the flags from Win32Wave.
  * @return <code>true</code> if completed normally, <code>false</code> otherwise.
  *
  * @see Win32WaveListener
  */  
  public boolean play(String filename, int mode) throws Win32WaveException {
    // Wrapping the name in a one-element array sends single files through the same tracing and
    // wavePlay path as lists.
    String[] filenames = new String[1];
    filenames[0] = filename;
    return play(filenames, mode);
  }

  /**
  * Play a list of files.
  *
  * @param filenames The list of filename to play.
  * @param mode One of the flags from Win32Wave.
  * @return <code>true</code> if completed normally, <code>false</code> otherwise.
  *
  * @see Win32WaveListener
  */  
  public boolean play(String[] filenames, int mode) throws Win32WaveException {

    // File names are traced only when tracing is on, so otherwise the loop is skipped.
    if (tl1 != null && tl1.enabled) {
      E("play");
      for (int i=0;i<filenames.length;i++) {
        t(filenames[i]);
      }
    }

    boolean ret = wavePlay(filenames, mode);

    X("play");
    return ret;
  }

  /**
  * Stop playing.
  *
  * @return <code>0</code> if successful, an error code otherwise.
  */  
  public int stopPlay() throws Win32WaveException {
    E("stopPlay");
    int i = waveStopPlay();
    X("stopPlay");
    return i;
  }

  /**
  * Record to a file.
  *
  * @param filename The filename to record to.
  * @return <code>true</code> if completed normally, <code>false</code> otherwise.
  *
  * @see Win32WaveListener
  */  
  public boolean record(String filename) throws Win32WaveException {
    return waveRecord(filename);
  }

  /**
  * Stop recording.
  *
  * @return <code>0</code> if successful, an error code otherwise.
  */  
  public int stopRecord() throws Win32WaveException {
    return waveStopRecord();
  }

  /**
  * Creates a blank file.
  */  
  public boolean recordBlank(String filename) throws Win32WaveException {
    return waveRecordBlank(filename);
  }

  /**
  * Play a tone.
  *
  * @param nFreq Frequency.
  * @param nDuration Duration of tone.
  * @return <code>true</code> if successful, <code>false</code> otherwise.
  * @exception Win32WaveException
  */  
  public boolean playTone(int nFreq, int nDuration) throws Win32WaveException {
    return wavePlayTone(nFreq, nDuration);
  }

  /**
  * Close the Win32Wave object.
  */  
  public void close() {
    waveClose();
  }

  /**
  * Adds a Win32WaveListener.
  */
  public void addWin32WaveListener (Win32WaveListener listener) {
    listeners.addElement(listener);
  }
  
  /**
  * Removes a Win32WaveListener.
  */
  public void removeWin32WaveListener (Win32WaveListener listener) {
    listeners.removeElement(listener);
  }

  /**
  * Fires a Win32WaveEvent.
  *
  * @see Win32WaveEvent
  * @see Win32WaveListener
  */
  protected void fireEventCallback(int id, long time, int error) {

    // Listeners run in the order they were added. Each one gets its own event object with the same
    // id, time and error.
    t("fireEventCallback id="+id+",time="+time+",error="+error);

    Enumeration e = listeners.elements();
    while (e.hasMoreElements()) {
      // The id is checked once per listener. An unknown id throws at the first listener, and
      // nothing is thrown when no listeners are registered.
      switch (id) {
      case Win32WaveEvent.PLAY_DONE:
        {
          Win32WaveEvent event = new Win32WaveEvent(this, id, time, error);
          ((Win32WaveListener)e.nextElement()).playDone(event);
          break;
        }
      case Win32WaveEvent.RECORD_DONE:
        {
          Win32WaveEvent event = new Win32WaveEvent(this, id, time, error);
          ((Win32WaveListener)e.nextElement()).recordDone(event);
          break;
        }
      default:
        {
          throw new RuntimeException("Unknown event type: "+id);
        }
      }
    }
  }

  /**
  * Perform the requested operation.
  */
  abstract boolean wavePlay(String[] filenames, int mode);
  /**
   * Subclasses do the device work, and the public methods return their results unchanged.
   */
  abstract int waveStopPlay();
  abstract boolean waveRecord(String filename);
  abstract int waveStopRecord();
  abstract boolean waveRecordBlank(String filename);
  abstract void waveClose();
  abstract boolean wavePlayTone(int nFreq, int nDuration);


  /**
   * Shared by all instances; null or a disabled listener turns every trace call off. E and X trace
   * at level 2, T at 3, e and x at 4, t at 5.
   */
  protected static TraceListener tl1 = null;
  protected final void E(String s) {
    if (tl1 != null && tl1.enabled) {
      TraceSupport.e(2, this, s, tl1);
    }
  }
  protected final void X(String s) {
    if (tl1 != null && tl1.enabled) {
      TraceSupport.x(2, this, s, tl1);
    }
  }
  protected final void T(String s) {
    if (tl1 != null && tl1.enabled) {
      TraceSupport.t(3, this, s, tl1);
    }
  } 
  protected final void e(String s) {
    if (tl1 != null && tl1.enabled) {
      TraceSupport.e(4, this, s, tl1);
    }
  }
  protected final void x(String s) {
    if (tl1 != null && tl1.enabled) {
      TraceSupport.x(4, this, s, tl1);
    }
  }
  protected final void t(String s) {
    if (tl1 != null && tl1.enabled) {
      TraceSupport.t(5, this, s, tl1);
    }
  }

}
