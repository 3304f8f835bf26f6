package com.ibm.voicetools.ide;

/**
 * One problem found in a file by a toolkit builder: its message, the line
 * it is on (0 for the whole file) and a location text; VoiceToolkit.addToTaskLists
 * turns it into a problem marker.
 */
public class VoiceToolkitError {
	private String message;
	private int lineNumber;
	private String location;

	public VoiceToolkitError(String message, int lineNumber, String location) {
		this.message = message;
		this.lineNumber = lineNumber;
		this.location = location;
	}

	public String getMessage() {
		return message;
	}

	public int getLineNumber() {
		return lineNumber;
	}

	public String getLocation() {
		return location;
	}
}
