/*
 * Stand-in for the toolkit's native recognizer library vtkreco, the engine behind WVSSRImpl's native
 * methods, which is not rebuilt. It does a recognizer's work except hearing. A defined vocabulary
 * is a compiled grammar listing (one accepted phrase a line, a tab and its tags, as the grammar
 * compiler writes it); a name that is enabled without being defined (the NLU test's vocabulary) is
 * read as the path of such a listing. The machine has no microphone, so what the caller says is
 * typed: while recognition runs, each line on the JVM's standard input is the next utterance.
 * For each one the engine posts BEGIN_UTTERANCE, then PHRASE_FINISH with one result for every
 * enabled vocabulary whose phrases hold the words (matched by the grammar test tool's phrase
 * tester: case and spaces aside): the words, the phrase's tags as annotations, the top score 50
 * and the vocabulary; when none holds them, the reject event with the words at the lowest score
 * -50. The NLU task and context are not used.
 */
package com.ibm.voicetools.browser.wvrsim;

import com.ibm.voicetools.grammar.testtool.JGramTest;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingQueue;

class VtkReco {
	private static final LinkedBlockingQueue typed = new LinkedBlockingQueue();
	private static Thread keyboard;
	private final String codepage;
	private final HashMap defined = new HashMap(); // vocabulary -> listing file
	private final LinkedHashSet enabled = new LinkedHashSet();
	private final LinkedList events = new LinkedList();
	private WVSSRResult[] results = new WVSSRResult[0];
	private boolean listening, closed;

	VtkReco(String language) {
		codepage = WVSGrammarObj.localeToCodePage(WVSGrammarObj.makeLocale(language, false)).bnfConverter;
	}

	synchronized void define(String vocab, String listing) throws WVSNativeRecoException {
		if (!new File(listing).canRead())
			throw new WVSNativeRecoException(WVSNativeRecoException.FAILED, "no grammar listing " + listing);
		defined.put(vocab, listing);
	}

	synchronized void enable(String vocab) throws WVSNativeRecoException {
		if (!defined.containsKey(vocab))
			define(vocab, vocab);
		enabled.add(vocab);
	}

	synchronized void disable(String vocab) {
		enabled.remove(vocab);
	}

	synchronized void undefine(String vocab) {
		enabled.remove(vocab);
		defined.remove(vocab);
	}

	synchronized void reset() {
		enabled.clear();
		defined.clear();
	}

	/** Starts listening; the first start begins reading the typed utterances. */
	synchronized void start() {
		synchronized (VtkReco.class) {
			if (keyboard == null) {
				keyboard = new Thread("vtkreco keyboard") {
					public void run() {
						try {
							BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
							for (String line; (line = in.readLine()) != null;)
								if (line.trim().length() > 0)
									typed.put(line.trim());
						} catch (Exception e) {
						}
					}
				};
				keyboard.setDaemon(true);
				keyboard.start();
			}
		}
		listening = true;
		notifyAll();
	}

	synchronized void stop() {
		listening = false;
	}

	synchronized void close() {
		closed = true;
		notifyAll();
	}

	/** Blocks until the next event; -1 once the engine is closed. */
	synchronized int getEvent() {
		while (!closed) {
			if (!events.isEmpty())
				return ((Integer) events.removeFirst()).intValue();
			String said = listening ? (String) typed.poll() : null;
			if (said != null)
				hear(said);
			else
				try {
					wait(listening ? 100 : 0);
				} catch (InterruptedException e) {
				}
		}
		return -1;
	}

	synchronized WVSSRResult[] getResults() {
		return results;
	}

	private void hear(String said) {
		ArrayList found = new ArrayList();
		JGramTest tester = new JGramTest();
		for (Iterator i = enabled.iterator(); i.hasNext();) {
			String vocab = (String) i.next();
			String test = tester.TestString((String) defined.get(vocab), said, 0);
			if (test.startsWith("valid:"))
				found.add(result(said, test.substring(6).trim(), 50, vocab));
		}
		boolean rejected = found.isEmpty();
		if (rejected)
			found.add(result(said, "", -50, ""));
		results = (WVSSRResult[]) found.toArray(new WVSSRResult[found.size()]);
		events.add(new Integer(WVSSREvent.BEGIN_UTTERANCE));
		events.add(new Integer(rejected ? WVSSREvent.PHRASE_REJECT : WVSSREvent.PHRASE_FINISH));
	}

	private WVSSRResult result(String words, String tags, int score, String vocab) {
		WVSSRResult r = new WVSSRResult();
		r.words = split(words);
		r.annotations = split(tags);
		r.score = score;
		r.vocab = bytes(vocab);
		return r;
	}

	private byte[][] split(String text) {
		String[] s = text.length() == 0 ? new String[0] : text.split("\\s+");
		byte[][] b = new byte[s.length][];
		for (int i = 0; i < s.length; i++)
			b[i] = bytes(s[i]);
		return b;
	}

	private byte[] bytes(String text) {
		try {
			return text.getBytes(codepage);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}
}
