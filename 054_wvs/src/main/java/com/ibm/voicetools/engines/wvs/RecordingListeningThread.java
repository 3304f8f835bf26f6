package com.ibm.voicetools.engines.wvs;

/**
 * Polls the engine until the end of speech, then notifies the engine listener.
 */
class RecordingListeningThread extends Thread {
	private final WVSEngineWorker worker;
	
	public RecordingListeningThread(WVSEngineWorker w) {
		worker = w;
	}
	public void run() {
		// Polls every 500 ms up to 60 times (about 30 s). It stops early if the listener is
		// cleared, and reports done even on timeout.
		for (int i=0; WVSEngineWorker.listener != null && i<60 && !worker.isEndOfSpeech(); i++) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
		}
		if (WVSEngineWorker.listener != null) {
			System.out.println("end of speech detected");
			WVSEngineWorker.listener.doneRecording(true);
		}
	}
}
