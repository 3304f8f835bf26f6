package com.ibm.vxi.srvc.asr;

import java.util.EventListener;

/**
 * Receives the recognition results of a speech grammar.
 */
public interface GrammarListener extends EventListener {

    public void speechInput(GrammarEvent evt);
}
