package com.ibm.telephony.directtalk;

import java.io.IOException;
import java.util.ResourceBundle;

/**
 * Abstraction for the sound generation
 */
public class SoundEffect implements TimeoutListener, Runnable {
  /**
   * Plays wave files from voiceDir. Ring-in and dial tone loop on a background thread until
   * stopAsyncPlay; DTMF digits play synchronously on the caller.
   */
  public final static String sccsid	 = "@(#) dtsim/com/ibm/telephony/directtalk/SoundEffect.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:21 extracted 04/01/14 20:09:06";
  public final static String copyright = "Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft Ltd. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Ltd.";

  Win32WaveEZ w;
  private static String	voiceDir;
  private static String	voiceDirTop;
  private static final String slash = System.getProperty("file.separator", "\\");
  private static final String defaultVoiceDirTop   = "." + slash + "VOICE";
  private boolean       doPlay = false;
  Alarm                 alarm;
  Thread                ringThread = null;
  int effect;
  private final static int RING_IN = 1;
  private final static int DIAL_TONE = 2;
  private static boolean shutdown = false;
  private static ResourceBundle bundle = null; 	// Where dtsim.properties resides




  static {
    // Without a VoiceDir entry the top is "." plus the separator plus "VOICE", relative to the
    // working directory. Effects always come from its EFFECTS subdirectory, for example
    // "./VOICE/EFFECTS".
    try {
      bundle = ResourceBundle.getBundle("dtsim");
      voiceDirTop	= bundle.getString("VoiceDir");

    } catch (Exception e) {
      e.printStackTrace();
      voiceDirTop = defaultVoiceDirTop;
    }
    voiceDir = voiceDirTop + slash + "EFFECTS";
    System.out.println("Voicedir = " + voiceDir);
  }

  public SoundEffect() {
    w = new Win32WaveEZ();
    alarm = new Alarm(2000L);
    alarm.addTimeoutListener(this);
  }

  public void playDTMF(char digit) {
    String dtmfFileName;
			
    // '7' plays "7.wav" and '*' plays "star.wav". Upper-case A to D are rejected.
    switch (digit) {
	case '0':
	case '1':
	case '2':
	case '3':
	case '4':
	case '5':
	case '6':
	case '7':
	case '8':
	case '9':
	case 'a':
	case 'b':
	case 'c':
	case 'd':
		dtmfFileName = new Character(digit).toString();
		break;
	case '*':
		dtmfFileName = "star";
		break;
	case '#':
		dtmfFileName = "hash";
		break;
	default:
		throw new RuntimeException("Illegal DTMF character: " +
					digit);
    }

    if (!shutdown) {
    	w.syncPlay(voiceDir + slash + dtmfFileName + ".wav");
    }
  }

  public synchronized void timeout(TimeoutEvent t) {
    notifyAll();
  }


  public synchronized void run() {
    switch (effect) {
      case RING_IN:
        playRingIn();
        break;
      case DIAL_TONE:
        playDialTone();
        break;
    }
  }


  /**
   * Called from another thread, this only sets doPlay and starts a thread whose run() re-enters
   * here. Because run is synchronized, that thread begins once the caller releases the monitor, and
   * a stopAsyncPlay made before then still ends it. wait() releases the monitor, so timeout or
   * stopAsyncPlay can notify. A loop whose thread is no longer ringThread, because another effect
   * has started, ends when woken and leaves ringThread to the new thread.
   */
  public synchronized void playRingIn() {
    effect = RING_IN;
    if (ringThread == Thread.currentThread()) {
      while (doPlay && ringThread == Thread.currentThread() && !shutdown) {	// just in case...
        w.play(voiceDir + slash + "ringin.wav");
        try {
          synchronized(this) {
            if (doPlay) {
              alarm.startTimer(6000L);
              wait();
            }
          }
        } catch (InterruptedException e) {
          doPlay = false;
        }
      }
      if (ringThread == Thread.currentThread()) {
        ringThread = null;
      }
    }
    else {
      doPlay = true;
      ringThread = new Thread(this);
      ringThread.start();
    }
  }


  public synchronized void playDialTone() {
    effect = DIAL_TONE;
    if (ringThread == Thread.currentThread()) {
      while (doPlay && ringThread == Thread.currentThread() && !shutdown) {			// to be on the safe side.
        // No timer here: the tone repeats until stopAsyncPlay notifies.
        w.play(voiceDir + slash + "dialtone.wav", true);
        try {
          synchronized(this) {
            if (doPlay) {
              wait();
            }
          }
        } catch (InterruptedException e) {
          doPlay = false;
        }
      }
      if (ringThread == Thread.currentThread()) {
        ringThread = null;
      }
    }
    else {
      doPlay = true;
      ringThread = new Thread(this);
      ringThread.start();
    }
  }

  public void stopAsyncPlay() {
    synchronized(this) {
      // doPlay is cleared before notifyAll so the woken loops exit instead of replaying.
      doPlay = false;
      w.stopPlay();
      notifyAll();
    }
  }


  public static String	getVoiceDirTop() {
	return	voiceDirTop;
  }

  public static void main(String args[]) {
    SoundEffect fx = new SoundEffect();
    for (int i = '0'; i <= '9'; i++) {
      fx.playDTMF((char)i);
    }
    fx.playRingIn();
    try {
      System.out.println("Hit enter to stop phone ringing");
      System.in.read();
    } catch (IOException e) {
    } finally {
      fx.stopAsyncPlay();
    }
  }


  /**
   * shutdown is static, so finalizing any instance stops playback for all of them.
   */
  public void finalize() {
    shutdown = true;
  }
}
