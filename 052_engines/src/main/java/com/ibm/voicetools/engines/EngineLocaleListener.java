package com.ibm.voicetools.engines;

import com.ibm.voicetools.ide.LocaleListener;

/**
 * Told when the locale of the speech engines changes (by the engines plug-in
 * or a lexicon manager), as a LocaleListener is told by the toolkit.
 */
public interface EngineLocaleListener extends LocaleListener {
}
