package com.ibm.vxi.srvc.asr;

import com.ibm.vxi.srvc.GrammarProcessor;
import com.ibm.vxi.srvc.Resolveable;
import com.ibm.vxi.srvc.Service;

/**
 * Speech recognition against the speech grammars added to it.
 */
public interface ASRService extends GrammarProcessor, Service, Resolveable {

    public void setMediaInputStreamURI(String uri);
}
