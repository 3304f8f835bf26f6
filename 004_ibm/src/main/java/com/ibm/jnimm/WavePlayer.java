/*
 * Forwards a sound argument to a native method from the playwave library, which loads when the
 * class initializes.
 */
package com.ibm.jnimm;

public class WavePlayer {
	/**
	 * Constructor for WavePlayer.
	 */
	public WavePlayer() {
		super();
	}
	
	static {
        System.loadLibrary("playwave");
    }
	
   	public native boolean playWaveFileNative(String sound);
   	
   	public boolean playWaveFile(String sound) {
   		return playWaveFileNative(sound);   
    }
   	
}
