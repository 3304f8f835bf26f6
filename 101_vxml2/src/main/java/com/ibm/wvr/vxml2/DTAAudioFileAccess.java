package com.ibm.wvr.vxml2;

/**
 * The audio file access of the voice-response node. The node keeps its audio cache on the local
 * file system, in the same layout as the simulator, so this is the simulator's file access.
 */
public class DTAAudioFileAccess extends DTSimAudioFileAccess {
}
