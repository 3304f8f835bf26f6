package com.ibm.voicetools.audio;

/**
 * The interface that contains the callback method returns code of the completed action
 *
 */

public interface AudioEventListener {	
	/**
	 * statusCode is an AudioConstants value.
	 */
	void onComplete(int statusCode);
	
	/**
	 * duration is in seconds.
	 */
	void updateDuration(double duration);
	
}
