/*
 * Declares no members beyond those inherited from PronunciationListener.
 */
package com.ibm.voicetools.lexicon;

import com.ibm.voicetools.lexicon.util.PronunciationListener;

public interface LexiconListener extends PronunciationListener {
    
}
