/*
 * Adapts the grammar-test interface to one WVSRecoTest: the locale fixed at construction and the
 * grammar files stored by setGrammars are passed to it on startTest, so setGrammars should come
 * first or null grammars are passed.
 */
package com.ibm.voicetools.engines.wvs;

import com.ibm.voicetools.engines.EngineGrammarTestInterface;
import com.ibm.voicetools.engines.EngineGrammarTestListener;

public class WVSEngineGrammarTestInterfaceImpl implements EngineGrammarTestInterface {
	private String[] gramFiles = null;
	private EngineGrammarTestListener listener = null;
	private String locale = null;
	/**
	 * Created once per adapter and shared by setListener, startTest and stopTest.
	 */
	WVSRecoTest grammarTest = new WVSRecoTest();

	public WVSEngineGrammarTestInterfaceImpl(String locale) {
		this.locale = locale;
	}

	public void setGrammars(String[] gramFiles) {
		this.gramFiles = gramFiles;
	}

	public void setListener(EngineGrammarTestListener listener) {
		this.listener = listener;
		// the listener interacts directly with the reco test
		grammarTest.setGrammarListener(listener);
	}

	public void startTest() {
		grammarTest.StartGrammarTest(locale, gramFiles);
	}

	public void stopTest() {
		grammarTest.StopTest();
	}
}
