package com.ibm.voicetools.engines.wvs;

import com.ibm.voicetools.engines.EngineGrammarTestInterface;
import com.ibm.voicetools.engines.EngineGrammarTestListener;

public class WVSEngineGrammarTestInterfaceImpl implements EngineGrammarTestInterface {
	
	private String[] gramFiles = null;
	private EngineGrammarTestListener listener = null;
	private String locale = null;
	WVSGrammarTest grammarTest = new WVSGrammarTest();

	public WVSEngineGrammarTestInterfaceImpl(String loc)
	{
	    super();
		this.locale = loc;
	}
	
	public void setGrammars(String[] gramFiles) {
		this.gramFiles = gramFiles;
	}

	/** The test server activates only the grammars it is given. */
	public void setGrammars(String[] gramFiles, boolean activateNothingElse) {
		setGrammars(gramFiles);
	}

	/** The WVS test recognizes live speech only; an audio file is not tested. */
	public void testAudioFile(String path) {
	}

	public void setListener(EngineGrammarTestListener l) {
		this.listener = l;
		// The listener is passed on because grammarTest is what receives the results.
		grammarTest.setListener(l);
	}

	public void startTest() {
		// The server is started before the test so it is already listening when results arrive.
		grammarTest.StartServer();
		grammarTest.StartGrammarTest(locale, gramFiles);
	}

	public void stopTest() {
		// The test is stopped before the server is terminated.
		grammarTest.StopGrammarTest();
         grammarTest.TerminateServer();
	}

}
