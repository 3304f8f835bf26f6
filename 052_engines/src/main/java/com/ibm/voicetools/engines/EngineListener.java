package com.ibm.voicetools.engines;

import java.util.EventListener;

public interface EngineListener extends EventListener {

	/**
	 * Indicates the end of audio recording, as donePlaying does for playback.
	 */
	public boolean doneRecording(boolean success);

    /**
     * indicates the end of audio playback
     */
	public boolean donePlaying(boolean success);

}
