package com.ibm.voicetools.browser.wvrsim;

import static org.junit.Assert.assertEquals;

import com.ibm.voicetools.browser.wvrsim.ui.IWVRSim;

import java.lang.reflect.Field;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The simulated system's events as the Simulator view hears them: the launcher reports the
 * browser started, the node stops, and a hang-up request comes on its own thread.
 */
public class WVRSimEventsTest {

	@Test
	public void listenersHearStartsStopsAndHangUps() throws Exception {
		// The plug-in object as the platform would hold it (its 2.x descriptor is not needed here).
		Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		WVRSimPlugin plugin = (WVRSimPlugin) ((sun.misc.Unsafe) f.get(null)).allocateInstance(WVRSimPlugin.class);
		Field listeners = WVRSimPlugin.class.getDeclaredField("listeners");
		listeners.setAccessible(true);
		listeners.set(plugin, new Vector());
		IWVRSim sim = plugin;

		final BlockingQueue heard = new LinkedBlockingQueue();
		WVRSimListener view = new WVRSimListener() {
			public void nodeStarted(WVRSimEvent e) {
				heard.add("started " + e.node);
			}

			public void nodeStopped(WVRSimEvent e) {
				heard.add("stopped " + e.node);
			}
		};
		sim.addWVRSimListener(view);
		sim.addWVRSimListener(view);

		sim.sendEvent(new WVRSimEvent(WVRSimEvent.BROWSER), true);
		sim.sendEvent(new WVRSimEvent(WVRSimEvent.VRNODE), false);
		plugin.hangUpCall();

		assertEquals("started 2", heard.poll(5, TimeUnit.SECONDS));
		assertEquals("stopped 0", heard.poll(5, TimeUnit.SECONDS));
		assertEquals("started 3", heard.poll(5, TimeUnit.SECONDS));
		assertEquals(null, heard.poll(200, TimeUnit.MILLISECONDS));

		plugin.removeWVRSimListener(view);
		sim.sendEvent(new WVRSimEvent(WVRSimEvent.BROWSER), true);
		assertEquals(null, heard.poll(200, TimeUnit.MILLISECONDS));
	}
}
