package com.ibm.voicetools.lexicon;

import com.ibm.voicetools.engines.EngineListener;

/**
 * Told by a LexiconWorker when the engine has finished recording or playing
 * back a spoken word (the composer dialog's Record and Play).
 */
public interface LexiconRecorder extends EngineListener {
}
