package com.ibm.vxi.intp;

/**
 * A specialization of results used when a call transfer operation has completed.
 */
final class TransferResult extends Result {

	/**
	 * the duration of the connected call
	 */
	private Long duration;
	
	/**
	 * A token indicating what happened with the call transfer.
	 */
	private String utterance;
	
	/**
	 * The input mode; never assigned, so always null.
	 */
	private String inputmode;

	public TransferResult(Node n, long duration, String result, String utterance, Object data) {
		// The caller's data object becomes the Result data, and the type is always
		// TRANSFER_RESULT.
		super(n, TRANSFER_RESULT, data);
		// The duration is boxed once here, at construction.
		this.duration = new Long(duration);
		this.utterance = utterance;
	}
	
	Long getDuration() {
		return this.duration;
	}
	
	String getUtterance() {
		return this.utterance;
	}
	
	String getInputMode() {
		return this.inputmode;
	}
    
}
