package com.ibm.telephony.directtalk;

public class Win32WaveEZ
{

  public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/Win32WaveEZ.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:19 extracted 04/01/14 20:09:05";
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Loads the native library behind playFile and stopPlayFile. Running finalizers on exit lets
   * finalize stop playback at shutdown.
   */
  static
  {
    try
    {
      System.loadLibrary("dtsim");
      System.runFinalizersOnExit(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Set by each play call and cleared only by stopPlay.
   */
  private boolean playing = false;

  public boolean play(String fname)
  {
    playing = true;
    return play(fname, false);
  }


  public boolean play(String fname, boolean block)
  {
    playing = true;
    return playFile(fname, false, block);
  }


  public void stopPlay()
  {
    playing = false;
    stopPlayFile();
  }


  public boolean syncPlay(String fname)
  {
    playing = true;
    // Only syncPlay sets useSyncPlaySound, and it always passes block as false.
    return playFile(fname, true, false);
  }


  public void finalize()
  {
    if (playing)
    {
      stopPlay();
    }
  }


  private native boolean playFile(String fname, boolean useSyncPlaySound,
                                                               boolean block);
  private native void stopPlayFile();

}
