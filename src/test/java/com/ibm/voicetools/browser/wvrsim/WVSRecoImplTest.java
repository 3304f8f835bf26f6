package com.ibm.voicetools.browser.wvrsim;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * A grammar test as the toolkit runs it: compiled grammars loaded into the engine, the caller's
 * words typed on standard input, each n-best result reported to the listener; words outside the
 * grammars are reported as rejected, and StopTest ends the test loop while it waits for words.
 */
public class WVSRecoImplTest {

	private static String listing(File dir, String name, String phrases) throws Exception {
		File f = new File(dir, name);
		FileWriter w = new FileWriter(f);
		w.write(phrases);
		w.close();
		return f.getPath();
	}

	/** The thread of the test loop, when it is waiting for the engine. */
	private static Thread waitingLoop() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement s : e.getValue())
				if (s.getMethodName().equals("waitEvent") && s.getClassName().equals(WVSRecoImpl.class.getName()))
					return e.getKey();
		return null;
	}

	@Test(timeout = 60000)
	public void theNBestReachesTheListenerAndOtherWordsAreRejected() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"), "wvsreco" + System.nanoTime());
		dir.mkdirs();
		String drink = listing(dir, "drink.fsg", "tea\ttea\ntea please\ttea\ncoffee\tcoffee\n");
		String size = listing(dir, "size.fsg", "tea please\thot\nsmall\tsmall\n");
		InputStream stdin = System.in;
		PipedOutputStream typed = new PipedOutputStream();
		System.setIn(new PipedInputStream(typed));
		final BlockingQueue heard = new LinkedBlockingQueue();
		WVSRecoImpl reco = new WVSRecoImpl();
		reco.setListener(new WVSRecoListener() {
			public void wordRecognized(Hashtable ht) {
				heard.add("recognized " + ht.get("Phrase") + "/" + ht.get("Annotation") + "/" + ht.get("Score"));
			}

			public void wordRejected(Hashtable ht) {
				heard.add("rejected " + ht.get("Phrase") + "/" + ht.get("Annotation") + "/" + ht.get("Score"));
			}

			public void engineState(int state) {
			}
		});
		try {
			reco.StartGramTest("en_US", new String[] {drink, size});
			typed.write("tea please\n".getBytes());
			typed.flush();
			assertEquals("recognized tea please/tea/100", heard.poll(20, TimeUnit.SECONDS));
			assertEquals("recognized tea please/hot/100", heard.poll(20, TimeUnit.SECONDS));
			typed.write("milk please\n".getBytes());
			typed.flush();
			assertEquals("rejected milk please/Empty/0", heard.poll(20, TimeUnit.SECONDS));
			Thread loop = null;
			for (long end = System.currentTimeMillis() + 20000; loop == null && System.currentTimeMillis() < end; Thread.sleep(50))
				loop = waitingLoop();
			reco.StopTest();
			loop.join(20000);
			assertEquals(false, loop.isAlive());
		} finally {
			reco.StopTest();
			typed.close();
			System.setIn(stdin);
		}
	}
}
