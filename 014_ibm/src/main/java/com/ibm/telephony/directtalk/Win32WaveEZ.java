/*
 * Plays a sound file through a SoundCard and stops it on request. Asynchronous play goes through
 * SoundCard.play and syncPlay goes through SoundCard.playSync. Each play method sets the playing
 * flag and stopPlay clears it. finalize reads the flag, so an object collected while still marked
 * as playing stops the card first.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.directtalk.dtsim.SoundCard;

public class Win32WaveEZ
{

  public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/Win32WaveEZ.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:19 extracted 04/01/14 20:09:05";
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  private boolean playing = false;

  public boolean play(String fname)
  {
    playing = true;
    // Delegates with block set to false.
    return play(fname, false);
  }


  public boolean play(String fname, boolean block)
  {
    playing = true;
    // The block flag goes to SoundCard.play unchanged, with a one-element file array and a null
    // third argument.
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
    // The block argument is ignored on this path.
    return playFile(fname, true, false);
  }


  public void finalize()
  {
    if (playing)
    {
      stopPlay();
    }
  }


  // The native dtsim sound calls; on this machine the SoundCard stand-in does the work. block
  // repeats the sound until stopPlayFile.
  private SoundCard card = new SoundCard();

  private boolean playFile(String fname, boolean useSyncPlaySound, boolean block)
  {
    // The useSyncPlaySound flag picks the SoundCard call.
    return useSyncPlaySound ? card.playSync(fname) : card.play(new String[] {fname}, block, null);
  }

  private void stopPlayFile()
  {
    card.stop();
  }
}
