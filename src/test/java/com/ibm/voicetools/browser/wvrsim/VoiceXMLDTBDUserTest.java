package com.ibm.voicetools.browser.wvrsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.wvr.vxml2.DTBDException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.eclipse.debug.core.ILaunch;
import org.eclipse.debug.core.ILaunchManager;

import org.junit.Test;

/**
 * The launcher's start of a document, as the Simulator view then reads it: the speech input mode
 * decides what the view types (no debugger server is running, so the start itself fails).
 */
public class VoiceXMLDTBDUserTest {

	private static void start(VoiceXMLDTBDUser user, int mode, String script) {
		try {
			user.startBrowser("file:/tmp/app.vxml", "ToolkitVXML2Browser", "WSAD", true, mode, script);
			fail("started without a debugger connection");
		} catch (DTBDException e) {
			// not connected: no result
		}
	}

	@Test
	public void speechInputModeReachesTheSimulatorView() {
		VoiceXMLDTBDUser user = new VoiceXMLDTBDUser();
		try {
			user.restartBrowser();
			fail("restarted before any start");
		} catch (DTBDException e) {
		}
		start(user, 0, "file:/tmp/ignored.txt");
		assertEquals("file:/tmp/app.vxml", user.getDocumentURL());
		assertNull(user.getScriptURI());
		start(user, 1, null);
		assertEquals("", user.getScriptURI());
		start(user, 2, "file:/tmp/answers.txt");
		assertEquals("file:/tmp/answers.txt", user.getScriptURI());
	}

	/** The launcher announces the browser once it waits for a call; the view then dials it. */
	@Test
	public void aBrowserWaitingForACallIsReadyForTheView() throws Exception {
		Field u = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		u.setAccessible(true);
		WVRSimPlugin plugin = (WVRSimPlugin) ((sun.misc.Unsafe) u.get(null)).allocateInstance(WVRSimPlugin.class);
		Field instance = WVRSimPlugin.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, plugin);
		try {
			assertFalse(plugin.isBrowserReadyToTakeCall());
			// not connected: the wait returns at once, as it does once the browser waits for a call
			new VoiceXMLDTBDUser().waitForReady("Node1_1");
			assertTrue(plugin.isBrowserReadyToTakeCall());
		} finally {
			instance.set(null, null);
		}
	}

	/**
	 * A trace point (event type 1) stops a Debug launch at the target; a Run launch continues the
	 * browser at once and never reaches the target's breakpoints.
	 */
	@Test
	public void onlyADebugLaunchStopsAtTracePoints() {
		assertEquals("tracePoint", tracePoint(ILaunchManager.DEBUG_MODE));
		assertEquals("continue", tracePoint(ILaunchManager.RUN_MODE));
	}

	private static String tracePoint(final String mode) {
		final StringBuffer got = new StringBuffer();
		InvocationHandler h = new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				if (m.getName().equals("getLaunchMode"))
					return mode;
				if (m.getName().equals("getLaunch"))
					return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { ILaunch.class }, this);
				if (m.getName().equals("tracePoint"))
					got.append("tracePoint");
				return null;
			}
		};
		VoiceXMLDTBDUser user = new VoiceXMLDTBDUser() {
			protected int evt_eventType() {
				return 1;
			}

			protected void evt_continue() {
				got.append("continue");
			}
		};
		user.setTarget((IVoiceXMLDebugTarget) Proxy.newProxyInstance(VoiceXMLDTBDUserTest.class.getClassLoader(),
				new Class[] { IVoiceXMLDebugTarget.class }, h));
		user.abs_event();
		return got.toString();
	}
}
