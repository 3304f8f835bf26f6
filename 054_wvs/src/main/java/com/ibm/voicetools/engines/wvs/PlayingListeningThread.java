/*
 * Background thread that polls the worker until playback ends, then calls donePlaying(true) on the
 * shared static listener.
 */
package com.ibm.voicetools.engines.wvs;

/**
 * Polls the engine until playing ends, then notifies the engine listener.
 */
class PlayingListeningThread extends Thread {
	private final WVSEngineWorker worker;
	
	public PlayingListeningThread(WVSEngineWorker w) {
		worker = w;
	}
	public void run() {
		// At most 60 polls of 500 ms, about 30 s; a timeout still reports done.
		for (int i=0; WVSEngineWorker.listener != null && i<60 && !worker.isEndOfPlaying(); i++) {
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
		}
		if (WVSEngineWorker.listener != null) {
			System.out.println("end of playing detected");
			WVSEngineWorker.listener.donePlaying(true);
		}
	}
}
