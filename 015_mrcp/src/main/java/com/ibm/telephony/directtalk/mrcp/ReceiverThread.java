package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;
import com.ibm.telephony.directtalk.Queue;
import com.ibm.wvr.vxml2.VXML2BrowserLauncher;

import java.io.IOException;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.Iterator;

/**
 * This is the ReceiverThread class. Socket channels register with an object
 * of this class so that their incoming data is parsed.
 */
class ReceiverThread extends Thread {

	public static final String copyright =
		"Licensed Materials - Property of Acme Inc. "
			+ "5724-C35 "
			+ "(C) Copyright Acme Inc. 2005 "
			+ "All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or "
			+ "disclosure restricted by GSA ADP Schedule Contract with Acme "
			+ "Inc.";

	public static final String sccsid =
		"@(#) plugins/mrcp/com/ibm/telephony/directtalk/"
			+ "mrcp/ReceiverThread.java, mrcp, Water, updtIY76967 SID=1.13 "
			+ "modified 05/05/09 15:54:08 extracted 05/10/10 11:20:40";

	private static VRBETrace trc = VRBETrace.getInstance();
	private static int compID = TraceLevel.getComponentID("MRCPPlugin");
	/**
	 * Static and always zero, so this thread's own trace is not tied to a call; per-channel ids go
	 * to each MessageParser instead.
	 */
	private static long callID = 0;

	/**
	 * Holds the MessageParsers, keyed by the SelectionKeys of the registered
	 * SocketChannels.
	 */
	public HashMap theMap;

	/**
	 * The Selector object for this thread.
	 */
	public Selector theSelector;

	/**
	 * Handshake with run(): channel.register blocks while select() is in progress on the same
	 * selector. The registering thread therefore sets the flag and wakes the selector, and run()
	 * waits on this lock until the flag drops before selecting again.
	 */
	private Object registerSync;
	private boolean registering = false;

	/**
	 * Constructor. Creates the selector.
	 */
	public ReceiverThread() throws IOException {
		if (trc.active[compID])
			trc.trace(6100801, compID | 0x1000, callID);
		theSelector = Selector.open();
		theMap = new HashMap();
		registerSync = new Object();
	}

	/**
	 * Registers a channel with this receiver thread for read events.
	 * @param channel the socket channel to read from.
	 * @param mrcpq queue handed to the channel's message parser.
	 * @param inq queue handed to the channel's message parser.
	 * @param id the call identifier.
	 * @return the selection key of the registered channel.
	 * @throws java.nio.channels.ClosedChannelException
	 */
	public SelectionKey register(
		SocketChannel channel,
		Queue mrcpq,
		Queue inq,
		long id)
		throws ClosedChannelException {
		if (trc.active[compID])
			trc.trace(6100802, compID | 0x1000, id, channel);
		SelectionKey res = null;
		synchronized (registerSync) {
			registering = true;
			// Wakes select() so that register can proceed; the flag stops run() from entering
			// select() again before registration finishes.
			theSelector.wakeup();
			res = channel.register(theSelector, SelectionKey.OP_READ);
			MessageParser ms = new MessageParser(channel, mrcpq, inq, id);
			synchronized (theMap) {
				theMap.put(res, ms);
			}
			registering = false;
			registerSync.notify();
		}
		return res;
	}

	/**
	 * Register the channel for write events.
	 * 
	 * @param channel the socket channel to register.
	 * @param selector the selector to register it with.
	 * @param id the call identifier.
	 * @return the selection key of the registered channel.
	 * @throws java.nio.channels.ClosedChannelException
	 */
	public SelectionKey registerWrite(
		SocketChannel channel,
		Selector selector,
		long id)
		throws ClosedChannelException {
		SelectionKey result = null;
		if (trc.active[compID])
			trc.trace(6100813, compID | 0x1000, id, channel);
		synchronized (registerSync) {
			registering = true;
			theSelector.wakeup();
			result = channel.register(selector, SelectionKey.OP_WRITE);
			registering = false;
			registerSync.notify();
		}
		return result;
	}

	/**
	 * Run method of the receiver thread to process incoming data.
	 */
	public void run() {
		if (trc.active[compID])
			trc.trace(6100803, compID | 0x1000, callID);
		int numKeys = 0;
		// Never returns. Failures are traced and the loop carries on.
		for (;;) {
			try {
				if (trc.active[compID])
					trc.trace(
						6100807,
						compID
							| 0x1000
							| 0x20000,
						callID);
				// Blocks until a channel is readable or wakeup() is called; a wakeup returns zero
				// keys.
				numKeys = theSelector.select();
				synchronized (registerSync) {
					// Waits out any registration in progress so the next select() does not block
					// it. An interrupt simply retries the wait.
					while (registering) {
						try {
							registerSync.wait();
						} catch (InterruptedException e) {
							continue;
						}
					}
				}
				if (trc.active[compID])
					trc.trace(
						6100808,
						compID
							| 0x1000
							| 0x20000,
						callID,
						numKeys);
			} catch (IOException e) {
				if (trc.activeCE[compID])
					trc.trace(
						6100804,
						compID | 0x800 | 0x40000,
						callID,
						e.getMessage());
			}
			if (numKeys > 0) {
				Iterator iter = theSelector.selectedKeys().iterator();
				while (iter.hasNext()) {
					if (trc.active[compID])
						trc.trace(
							6100805,
							compID
								| 0x1000
								| 0x20000,
							callID);
					SelectionKey sk = (SelectionKey) iter.next();
					// The selector never removes handled keys from the selected set; without this
					// the same key would be handled again after the next select.
					iter.remove();
					try {
						if (sk.isValid() && sk.isReadable()) {
							if (trc.active[compID])
								trc.trace(
									6100806,
									compID
										| 0x1000
										| 0x20000,
									callID);
							boolean res = false;
							// A key with no parser counts as a failed parse and is cancelled
							// below.
							MessageParser mp;
							synchronized (theMap) {
								mp = (MessageParser) theMap.get(sk);
							}
							if (mp != null)
								res = mp.parse();
							// A false result ends the channel: its key is cancelled and its parser
							// dropped from the map.
							if (!res) {
								if (trc.active[compID])
									trc.trace(
										6100811,
										compID
											| 0x1000
											| 0x20000,
										callID);
								sk.cancel();
								synchronized (theMap) {
									theMap.remove(sk);
								}
							}
						} else {
							// key is invalid or not readable: cancel it and drop its parser
							if (trc.active[compID])
								trc.trace(
									6100810,
									compID
										| 0x1000
										| 0x20000,
									callID);
							sk.cancel();
							synchronized (theMap) {
								theMap.remove(sk);
							}
						}
					} catch (CancelledKeyException e) {
						// The key was cancelled between the check and its use; there is nothing
						// left to do for it.
						if (trc.active[compID])
							trc.trace(
								6100809,
								compID | 0x1000,
								callID);
					} catch (Throwable t) {
						// Any other failure is traced on both trace paths and the loop goes on, so
						// one channel's error does not stop reading for the others.
						String err = VXML2BrowserLauncher.getStackTrace(t);
						if (trc.activeCE[compID])
							trc.trace(
								6100812,
								compID
									| 0x800
									| 0x40000,
								callID,
								err);
						trc.trace(
							1007621,
							compID
								| 0x100000
								| 0x40000,
							callID,
							err);
					}
				}
			}
		}
	}
}
