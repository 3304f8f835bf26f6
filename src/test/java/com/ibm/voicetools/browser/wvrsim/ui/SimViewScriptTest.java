package com.ibm.voicetools.browser.wvrsim.ui;

import static org.junit.Assert.assertEquals;

import com.ibm.telephony.directtalk.SimLine;
import com.ibm.telephony.directtalk.TraceListener;

import com.ibm.telephony.directtalk.dtsim.smapi.SynchQueue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.BindException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The Simulator view in script mode: each answer of the script file goes to the typed-text
 * recognizer (its port 8010, here a listener of the test) when the browser starts listening, a
 * NO_INPUT line lets a turn pass; comments and blank lines are skipped.
 */
public class SimViewScriptTest {

	@Test(timeout = 90000)
	public void scriptAnswersReachTheRecognizerOneATurn() throws Exception {
		File script = File.createTempFile("answers", ".txt");
		Files.write(script.toPath(), "# answers\nyes\n\nNO_INPUT\nno\n".getBytes(StandardCharsets.UTF_8));
		final ServerSocket recognizer = bind(8010);
		final List got = Collections.synchronizedList(new ArrayList());
		Thread reader = new Thread() {
			public void run() {
				try {
					while (true) {
						Socket s = recognizer.accept();
						InputStream in = s.getInputStream();
						ByteArrayOutputStream text = new ByteArrayOutputStream();
						for (int c = in.read(); c != -1; c = in.read())
							text.write(c);
						s.close();
						got.add(text.toString("UTF-8"));
					}
				} catch (Exception closed) {
				}
			}
		};
		reader.start();
		final SimView view = new SimView();
		try {
			SimView.callconnected = true;
			final SynchQueue turns = new SynchQueue();
			final String uri = script.toURI().toURL().toString();
			Thread runner = new Thread() {
				public void run() {
					try {
						view.runScriptMode(uri, turns);
					} catch (InterruptedException e) {
					}
				}
			};
			runner.start();
			for (int i = 0; i < 3; i++)
				turns.put("tk_Reco_Session_Started_8");
			runner.join(30000);
			for (int i = 0; i < 300 && got.size() < 6; i++)
				Thread.sleep(100);
			assertEquals(Arrays.asList(new String[] { "START_OF_PHRASE", "yes", "END_OF_PHRASE",
					"START_OF_PHRASE", "no", "END_OF_PHRASE" }), got);
		} finally {
			SimView.callconnected = false;
			recognizer.close();
			reader.join(10000);
			if (view.dlHandler != null)
				UnicastRemoteObject.unexportObject(view.dlHandler, true);
			script.delete();
		}
	}

	/** The recognizer's fixed port; another run may hold it for a while. */
	private static ServerSocket bind(int port) throws Exception {
		for (int i = 0;; i++) {
			try {
				return new ServerSocket(port);
			} catch (BindException e) {
				if (i == 300)
					throw e;
				Thread.sleep(100);
			}
		}
	}

	/** The number the view dials once the browser is ready (1008) rings a free IVR line. */
	@Test(timeout = 30000)
	public void theViewsNumberReachesAnIvrLine() throws Exception {
		TraceListener tl = TraceListener.getByName("SimViewScriptTest");
		if (tl == null)
			tl = TraceListener.create("SimViewScriptTest");
		SimLine ivrLine = new SimLine("1000", tl);
		SimLine phone = new SimLine("5908", tl);
		try {
			phone.offhook();
			for (char c : "1008".toCharArray())
				phone.dial(c);
			assertEquals(3, ivrLine.getState()); // ringing
		} finally {
			ivrLine.close();
			phone.close();
		}
	}
}
