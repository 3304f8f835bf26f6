package com.ibm.voicetools.audio.recorder;

import com.ibm.voicetools.audio.AudioEventListener;
import com.ibm.voicetools.audio.AudioPlayback;

/**
 * Starts playback of an audio file and listens for its playback events.
 */

public class AudioRecorderLauncher implements AudioEventListener {
    /**
     * Each call creates a new AudioPlayback that reports to this listener; the completion and
     * duration callbacks below ignore what they receive.
     */
    public void open(String audioFileName)
    {
        AudioPlayback playback = new AudioPlayback(this);
        playback.setTargetFile(audioFileName);
        playback.start();
        
    }
    public void onComplete(int status)
    {
     }
    public void updateDuration(double duration)
    {
     }
}
