package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.nio.channels.UnsupportedAddressTypeException;
import java.util.StringTokenizer;

public class MRCPWaveformFetcher
{
	public static final String copyright = "Licensed Materials - Property of IBM 5724-C35 (C) Copyright IBM Corp. 2005 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	public static final String sccsid = "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/MRCPWaveformFetcher.java, mrcp, Water, updtIY76967 SID=1.7 modified 05/05/09 16:54:33 extracted 05/10/10 11:20:52";

	// Trace stuff
	private static VRBETrace trc = VRBETrace.getInstance();
	private long callID = 0;
	private static int compID = TraceLevel.getComponentID("MRCPPlugin");

	// Socket stuff
	private Socket sock = null;
	private Selector selector;
	private SelectionKey key = null;

	// Names of the system properties that override the timeouts
	private final static String FETCH_TIMEOUT_SV = "wvr.mrcp.waveform.fetch.timeout";
	private final static String PACKET_TIMEOUT_SV = "wvr.mrcp.waveform.packet.timeout";

	// Defaults, may be overridden by system properties
	private static int RECEIVE_SOCKET_TIMEOUT = 3000; // Whole fetch, normally 3 secs
	private static int INTER_PACKET_TIMEOUT = 1000; // Normally way less than "RECEIVE_SOCKET_TIMEOUT" in order to provide recovery regularly

	// Misc
	private static boolean varsLoaded = false;
	private String responseReason;
	private int contentLength;
	private boolean isChunked;

	/**
	* Constructor for the MRCPWaveformFetcher object.
	*
	* @param callID An opaque identifier passed to the fetcher as a representation of a call, used
	*               only for trace
	*/
	public MRCPWaveformFetcher(long callID)
	{
		if (trc.active[compID])
			trc.trace(6101901, compID | 0x1000 | 0x4000, this.callID);

		try
		{
			selector = Selector.open();
		}
		catch (IOException ioe)
		{
		}
		this.callID = callID;

		// Only read the properties once
		if (!varsLoaded)
		{
			// The timeouts are static, so the first instance created fixes them for every later
			// fetcher. The fetch timeout is read first because the packet timeout is checked
			// against it.
			String fetchTimeoutStr = System.getProperty(FETCH_TIMEOUT_SV);

			if (fetchTimeoutStr != null)
			{
				int fetchTimeoutInt;
				try
				{
					fetchTimeoutInt = Integer.parseInt(fetchTimeoutStr);
					// Zero, negative or unparsable values keep the current timeout.
					if (fetchTimeoutInt > 0)
						RECEIVE_SOCKET_TIMEOUT = fetchTimeoutInt;
				}
				catch (NumberFormatException nfe)
				{
					if (trc.active[compID])
						trc.trace(6101955, compID | 0x800 | 0x80000, callID, fetchTimeoutStr);
				}
			}

			// NB no higher than the fetchTimeout or less than 1 ms
			String packetTimeoutStr = System.getProperty(PACKET_TIMEOUT_SV);
			if (packetTimeoutStr != null)
			{
				int packetTimeoutInt;
				try
				{
					packetTimeoutInt = Integer.parseInt(packetTimeoutStr);
					// A packet timeout that is not positive or exceeds the fetch timeout is
					// ignored, and the current value stays.
					if ((packetTimeoutInt > 0) && (packetTimeoutInt <= RECEIVE_SOCKET_TIMEOUT))
						INTER_PACKET_TIMEOUT = packetTimeoutInt;
				}
				catch (NumberFormatException nfe)
				{
					if (trc.active[compID])
						trc.trace(6101956, compID | 0x800 | 0x80000, callID, packetTimeoutStr);
				}
			}
			varsLoaded = true;
		}

		if (trc.active[compID])
			trc.trace(6101902, compID | 0x1000 | 0x8000, callID);
	}

	// Cover all bases when clearing down and quitting ...
	private void clearDown(SocketChannel sc)
	{
		if (trc.active[compID])
			trc.trace(6101960, compID | 0x800 | 0x2000, callID);

		// Calling this more than once is harmless, since closing an already closed selector,
		// socket or channel has no effect. Closing the selector also deregisters key.
		try
		{
			if (selector != null)
				selector.close();
			if (key != null)
				key.cancel();
			if (sock != null)
				sock.close();
			if (sc != null)
				sc.close();
		}
		catch (IOException ex)
		{
		}
	}

	// Fetches the waveform at the given URI over HTTP
	public byte[] fetchWaveform(String waveformURI) throws MRCPException
	{
		if (trc.active[compID])
			trc.trace(6101903, compID | 0x800 | 0x4000, callID, waveformURI);

		// sc is released in the finally block on every path, success included. clearDown also
		// closes the selector opened in the constructor, so each instance serves a single fetch.
		SocketChannel sc = null;
		byte[] waveform = null;

		if (waveformURI != null && waveformURI.length() > 0)
		{
			try
			{
				URI uri = new URI(waveformURI);

				// Get destination
				String host = uri.getHost();
				int portNum = uri.getPort();
				if (portNum == -1) portNum = 80; // Default value

				if (trc.active[compID])
					trc.trace(6101904, compID | 0x1000 | 0x2000, callID, new Object[]{host, new Integer(portNum)});

				if (host == null)
				{
					if (trc.activeCE[compID])
						trc.trace(6101959, compID | 0x800 | 0x40000, callID, waveformURI);
					throw new MRCPException("Waveform fetcher: Malformed URI: " + waveformURI);
				}

				InetSocketAddress endPoint = new InetSocketAddress(host, portNum);
				try
				{
					// One 10240 byte buffer is shared by the header and body reads, so each packet
					// read is at most that size.
					ByteBuffer buf = ByteBuffer.allocate(10240);

					// Open channel and configure
					sc = SocketChannel.open(endPoint);
					sc.configureBlocking(false);
					sock = sc.socket();

					// Register channel and interested op
					key = sc.register(selector, SelectionKey.OP_READ);

					// Compose and send HTTP header
					String fetchHeader = "GET " + waveformURI + " HTTP/1.1\r\n" + "Host: " + host + ":" + portNum + "\r\nUser-Agent: IBM_MRCP_waveform_fetcher\r\n\r\n";
					byte[] fetchBytes = fetchHeader.getBytes("ISO-8859-1");
											// Standard ISO Latin-1 encoding
					ByteBuffer fetchBuf = ByteBuffer.allocate(fetchBytes.length);

					fetchBuf.put(fetchBytes);
					// The buffer was allocated at exactly the request length, so rewinding to 0
					// leaves the whole request between position and limit.
					fetchBuf.rewind();

					if (trc.active[compID])
						trc.trace(6101905, compID | 0x1000 | 0x2000, callID, fetchHeader);

					sc.write(fetchBuf);

					int numKeys = selector.select(RECEIVE_SOCKET_TIMEOUT);

					if (trc.active[compID])
						trc.trace(6101906, compID | 0x1000 | 0x2000, callID, numKeys);

					// Only one channel is registered, so 1 means it is ready. The selector never
					// removes keys from its selected set itself; clearing the set lets the next
					// select count this key again.
					if (numKeys == 1)
					{
						// Remove the selected key
						selector.selectedKeys().clear();

						try
						{
							if (key.isReadable())
							{
								// A -1 here closes everything and leaves waveform null, which is
								// returned without an exception. A timed-out first select and a
								// cancelled key do the same, so callers must allow for null.
								int numread = sc.read(buf);

								// This may happen?   Read returns -1 if the remote end has already
								// sent the response header and the isReadable() is triggered by
								// the remote closing the connection?
								if (numread == -1)
									clearDown(sc); // Likely an end of file
								else
								{
									// With -1 already excluded, this only catches 0: select
									// reported the key readable but no byte arrived.
									if (numread <= 0)
									{
										if (trc.active[compID])
											trc.trace(6101912, compID | 0x1000 | 0x80000, callID);
										throw new MRCPException("Waveform fetcher: Socket returned zero bytes");
									}

									buf.flip();
									if (buf.remaining() > 0)
									{
										String respHeader = chompHeader(sc, buf);
										if (trc.active[compID])
											trc.trace(6101907, compID | 0x1000 | 0x2000, callID, respHeader);

										StringTokenizer headerQuill = new StringTokenizer(respHeader, "\r\n");

										if (headerQuill.hasMoreTokens())
										{
											// Determine response code and check against 200
											int responseCode = getResponseCode(headerQuill.nextToken());

											if (trc.active[compID])
												trc.trace(6101908, compID | 0x1000 | 0x2000, callID, responseCode);

											// 200 is the only accepted status; every other code
											// fails with the reason text.
											if (responseCode == 200)
											{
												// Extract header variables of interest
												processHeader(headerQuill);
		
												// When both Transfer-Encoding: chunked and
												// Content-Length are present, chunked wins.
												if (isChunked)
												{
													// Fetch waveform that is "chunked"
													waveform = readChunkedBody(buf, sc);
												}
												else
												{
													// Fetch waveform that has "contentLength"
													waveform = readWholeBody(buf, sc);
												}

												if (waveform != null && trc.active[compID])
													trc.trace(6101909, compID | 0x1000 | 0x2000, callID, waveform.length);
											}
											else
											{
												// HTTP status code indicates URI fetch has not been successful
												if (trc.activeCE[compID])
													trc.trace(6101910, compID | 0x800 | 0x40000, callID, responseReason);
												throw new MRCPException("Waveform fetcher: " + "HTTP server incorrect response: " + responseReason);
											}
										}
										else
										{
											// Bad header?
											if (trc.activeCE[compID])
												trc.trace(6101911, compID | 0x800 | 0x40000, callID, respHeader);
											throw new MRCPException("Waveform fetcher: Malformed HTTP response header: " + respHeader);
										}
									}
								}
							}
						}
						catch (CancelledKeyException cke)
						{
						}
					}
					else
					{
						if (trc.active[compID])
							trc.trace(6101913, compID | 0x1000 | 0x2000, callID);

						clearDown(sc);
					}
				}
				catch (UnsupportedEncodingException usee)
				{
					if (trc.activeCE[compID])
						trc.trace(6101914, compID | 0x1000 | 0x40000, callID, usee);
					throw new MRCPException("Waveform fetcher: Unsupported encoding: " + usee);
				}
				catch (IOException se)
				{
					if (trc.activeCE[compID])
						trc.trace(6101915, compID | 0x1000 | 0x40000, callID, se);
					throw new MRCPException("Waveform fetcher: Socket I/O problem: " + se);
				}
				catch (UnresolvedAddressException uae)
				{
					if (trc.activeCE[compID])
						trc.trace(6101961, compID | 0x1000 | 0x40000, callID, uae);
					throw new MRCPException("Waveform fetcher: Unable to resolve address: " + endPoint + " " + uae);
				}
				catch (UnsupportedAddressTypeException uate)
				{
					if (trc.activeCE[compID])
						trc.trace(6101962, compID | 0x1000 | 0x40000, callID, uate);
					throw new MRCPException("Waveform fetcher: Unsupported address type: " + endPoint + " " + uate);
				}
			}
			catch (URISyntaxException use)
			{
				if (trc.activeCE[compID])
					trc.trace(6101916, compID | 0x800 | 0x40000, callID, use);
				throw new MRCPException("Waveform fetcher: Malformed uri: " + use);
			}
			finally
			{
				// Clean up specific to this potentially new instance
				clearDown(sc);
			}
		}
		else
		{
			// Unusable URI
			if (trc.activeCE[compID])
				trc.trace(6101917, compID | 0x1000 | 0x40000, callID);
			clearDown(sc);
			throw new MRCPException("Waveform fetcher: Null or zero length uri");
		}

		if (trc.active[compID])
			trc.trace(6101918, compID | 0x800 | 0x4000, callID, waveform == null ? -1 : waveform.length);
		return waveform;
	}


	/**
	 * Chomps the header.
	 *
	 * @param sc The channel to read further packets from
	 * @param buf The buffer holding the data read so far
	 * @return The header text received, which may be partial if the timeout expired
	 */
	private String chompHeader(SocketChannel sc, ByteBuffer buf) throws MRCPException, IOException
     {
		if (trc.active[compID])
			trc.trace(6101919, compID | 0x1000 | 0x4000, callID);

		boolean headerEnd = false;
		int matched = 0;
		String result = "";

		long timeLeft = RECEIVE_SOCKET_TIMEOUT;
		long startTimeMS = System.currentTimeMillis();

		try
		{
			// Chomp through buffer characters looking for the end
			// of the header and...
			while (!headerEnd)
			{
				try
				{
					while (!headerEnd)
					{
						// matched counts the bytes of CR LF CR LF seen in a row and survives a
						// buffer refill, so the header ends when four consecutive bytes are
						// CR LF CR LF even across packets. Running off the end of the buffer
						// throws BufferUnderflowException, which the empty catch treats as needing
						// another packet.
						byte b = buf.get();
						if (b == ((matched % 2 == 0) ? '\r' : '\n'))
							matched++;
						else
							matched = (b == '\r') ? 1 : 0;
						if (matched == 4)
							headerEnd = true;
					}
				}
				catch (BufferUnderflowException bue)
				{
				}

				if (!headerEnd)
				{
					// ...grab the header "chunk", process it...
					int numBytes = buf.position();
					byte[] idBytes = new byte[numBytes]; // Keep every byte of this packet

					buf.position(0);
					buf.get(idBytes, 0, idBytes.length);
					// clear() makes the next read fill the buffer from index 0, so the scan
					// restarts on the new packet while result keeps the earlier text.
					buf.clear();

					// ...and continue
					try
					{
						String idStr = new String(idBytes, "ISO-8859-1");
										// Standard Latin-1 encoding

						if (trc.active[compID])
							trc.trace(6101952, compID | 0x1000 | 0x2000, callID, idStr);
						result = result + idStr;
					}
					catch (UnsupportedEncodingException usee)
					{
						if (trc.activeCE[compID])
							trc.trace(6101951, compID | 0x1000 | 0x40000, callID, usee);
						throw new MRCPException("Waveform fetcher: " + "Unsupported encoding: " + usee);
					}

					// Check timing
					long timeNowMS = System.currentTimeMillis();
					long timeTakenMS = timeNowMS - startTimeMS;
					// chompHeader has its own deadline measured from its own start. On timeout,
					// the partial header gathered so far is returned.
					if (timeTakenMS >= RECEIVE_SOCKET_TIMEOUT)
						break;
					else
                              	timeLeft = RECEIVE_SOCKET_TIMEOUT - timeTakenMS;

					// Don't wait forever for the next packet in the sequence
					if (timeLeft > INTER_PACKET_TIMEOUT)
						timeLeft = INTER_PACKET_TIMEOUT;

					if (trc.active[compID])
						trc.trace(6101953, compID | 0x1000 | 0x2000, callID, timeLeft);

					int numKeys = selector.select(timeLeft);

					if (trc.active[compID])
						trc.trace(6101954, compID | 0x1000 | 0x2000, callID, numKeys);

					if (numKeys == 1)
					{
						// Remove the selected key
						selector.selectedKeys().clear();

						int numread = sc.read(buf);

						// This may happen if the remote end has sent all data
						// and has closed the connection
						if (numread == -1)
						{
							clearDown(sc);
							break;
						}
						else
						{
							if (numread > 0)
								buf.flip();
						}
					}
					else
						break;
				}
			}

			if (headerEnd)
			{
				// Complete the header with the last chunk
				int numBytes = buf.position();
				// At this point the position is just past the final LF of the blank line, so the
				// copy takes every header byte except that last LF. Restoring the position to
				// numBytes leaves only the bytes after the header as remaining for the body
				// readers. Example: a 500 byte packet whose header ends at byte 100 leaves
				// position 100 and 400 body bytes.
				byte[] idBytes = new byte[numBytes - 1]; // Don't need "\r" in the middle

				buf.position(0);
				buf.get(idBytes, 0, idBytes.length);

				// Reset the buffer back so we are ready for body
				buf.position(numBytes);

				try
				{
					// Return this last chunk of data too
					String finalIdStr = new String(idBytes, "ISO-8859-1");

					result = result + finalIdStr;
				}
				catch (UnsupportedEncodingException usee)
				{
					if (trc.activeCE[compID])
						trc.trace(6101921, compID | 0x1000 | 0x40000, callID, usee);
					throw new MRCPException("Waveform fetcher: " + "Unsupported encoding: " + usee);
				}
			}
		}
		catch (BufferUnderflowException bue2)
		{
			if (trc.activeCE[compID])
				trc.trace(6101922, compID | 0x1000 | 0x40000, callID, bue2);
			throw new MRCPException("Waveform fetcher: Buffer underflow: " + bue2);
		}

		if (trc.active[compID])
			trc.trace(6101920, compID | 0x1000 | 0x8000, callID, result);
		return result;
	}

	/**
	 * Given a HTTP status line, extract the digits.
	 */
	private int getResponseCode(String resp)
	{
		if (trc.active[compID])
			trc.trace(6101923, compID | 0x1000 | 0x4000, callID, resp);

		int result = -1;
		responseReason = null;

		int firstSpace = resp.indexOf(' ');

		if (firstSpace != -1)
		{
			// Extract response code
			try
			{
				// Takes the three characters after the first space, e.g. "HTTP/1.1 404 Not Found"
				// gives 404 and the reason " 404 Not Found". A line with no space returns -1 and
				// leaves responseReason null.
				result = Integer.parseInt(resp.substring(firstSpace + 1, firstSpace + 4));

				if (result != 200)
					responseReason = resp.substring(firstSpace);
			}
			catch (IndexOutOfBoundsException aioobe1)
			{
				responseReason = resp;
			}
			catch (NumberFormatException nfe)
			{
				responseReason = resp;
			}
		}
		if (trc.active[compID])
			trc.trace(6101924, compID | 0x1000 | 0x8000, callID, result);
		return result;
	}


	/**
	 * Extracts header values of interest.
	 *
	 * @param headerQuill Tokenizer over the remaining header lines
	 */
	private void processHeader(StringTokenizer headerQuill)
	{
		if (trc.active[compID])
			trc.trace(6101925, compID | 0x1000 | 0x4000, callID);

		// These fields outlive the call, so they are reset for each response. Header names match
		// case-insensitively. A Content-Length that does not parse is skipped and leaves the
		// earlier value, -1 if there is none.
		contentLength = -1;
		isChunked = false;

		// Scan the remaining header lines
		while (headerQuill.hasMoreTokens())
		{
			try
			{
				String line = headerQuill.nextToken();
				int separatorPos = line.indexOf(":");

				if (separatorPos != -1)
				{
					String id = line.substring(0, separatorPos);

					if (id.equalsIgnoreCase("Content-Length"))
					{
						contentLength = Integer.parseInt(line.substring(separatorPos + 1).trim());

						if (trc.active[compID])
							trc.trace(6101927, compID | 0x1000 | 0x2000, callID, contentLength);
					}
					else
						if (id.equalsIgnoreCase("Transfer-Encoding"))
						{
							String tx = line.substring(separatorPos + 1).trim();

							// Only a value of exactly "chunked" after trimming counts. Any other
							// transfer coding leaves isChunked false, and the body is read by
							// Content-Length.
							if (tx.equalsIgnoreCase("chunked"))
							{
								if (trc.active[compID])
									trc.trace(6101928, compID | 0x1000 | 0x2000, callID);
								isChunked = true;
							}
						}
				}
			}
			catch (IndexOutOfBoundsException aioobe)
			{
			}
			catch (NumberFormatException nfe)
			{
			}
		}

		if (trc.active[compID])
			trc.trace(6101926, compID | 0x1000 | 0x8000, callID);
	}

	/**
	 * Reads a body of contentLength bytes, starting with whatever follows the
	 * header in the buffer and reading more packets until the body is complete,
	 * the connection closes or the timeout expires.
	 * 
	 * @param buf
	 * @param sc
	 * @return byte[]
	 */
	private byte[] readWholeBody(ByteBuffer buf, SocketChannel sc) throws MRCPException
	{
		if (trc.active[compID])
			trc.trace(6101929, compID | 0x1000 | 0x4000, callID);

		// Reading immediately after a header & we know how many bytes to expect
		int msgLength = contentLength;
		byte[] wave = null;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		long contentLeft = msgLength;
		// Each body reader starts its own RECEIVE_SOCKET_TIMEOUT budget, separate from the first
		// select and from chompHeader, and each wait is capped at INTER_PACKET_TIMEOUT. With the
		// defaults 3000 and 1000, after 2500 ms the wait is 500 ms; after 200 ms it is 2800,
		// capped to 1000.
		long timeLeft = RECEIVE_SOCKET_TIMEOUT;
		long startTimeMS = System.currentTimeMillis();

		boolean haveMoreBytes = true;

		try
		{
			// Process whatever was left in the chomped buffer following the header
			int bodyLength = buf.remaining();

			if (bodyLength > 0)
			{
				// Extra bytes are rejected rather than truncated. With no Content-Length header
				// contentLeft is -1, so any body byte fails here, while an empty buffer gives an
				// empty array.
				if (bodyLength > contentLeft)
					throw new IndexOutOfBoundsException("Body longer than Content-Length: " + msgLength);
				copyBytes(buf, body, bodyLength);
				contentLeft = contentLeft - bodyLength;
				buf.clear();
			}

			// ... continue with more bytes
			while (contentLeft > 0 && haveMoreBytes)
			{
				// Check timing
				long timeNowMS = System.currentTimeMillis();
				long timeTakenMS = timeNowMS - startTimeMS;
				if (timeTakenMS >= RECEIVE_SOCKET_TIMEOUT)
					break;
				else
					timeLeft = RECEIVE_SOCKET_TIMEOUT - timeTakenMS;

				// Don't wait forever for the next packet in the sequence
				if (timeLeft > INTER_PACKET_TIMEOUT)
					timeLeft = INTER_PACKET_TIMEOUT;

				if (trc.active[compID])
					trc.trace(6101934, compID | 0x1000 | 0x2000, callID, timeLeft);
	
				int numKeys = selector.select(timeLeft);

				if (trc.active[compID])
					trc.trace(6101957, compID | 0x1000 | 0x2000, callID, numKeys);

				if (numKeys == 1)
				{
					// Remove the selected key
					selector.selectedKeys().clear();

					int numread = sc.read(buf);

					if (trc.active[compID])
						trc.trace(6101935, compID | 0x1000 | 0x2000, callID, numread);

					// End of stream before Content-Length is reached ends the loop, and so does a
					// timeout. In both cases the bytes received so far are returned as the
					// waveform.
					if (numread == -1)
					{
						// This may happen if the remote end has sent all data
						// and has closed the connection
						clearDown(sc);
						haveMoreBytes = false;
					}
					else
					{
						if (numread > 0)
						{
							buf.flip();
							bodyLength = buf.remaining();
							if (bodyLength > contentLeft)
								throw new IndexOutOfBoundsException("Body longer than Content-Length: " + msgLength);
							copyBytes(buf, body, bodyLength);
							contentLeft = contentLeft - bodyLength;
							buf.clear();
						}
					}
				}
				else
					break;
				// Bottom of while loop
			}
			wave = body.toByteArray();
		}
		catch (IndexOutOfBoundsException aioobe)
		{
			if (trc.activeCE[compID])
				trc.trace(6101931, compID | 0x1000 | 0x40000, callID, aioobe);
			throw new MRCPException("Waveform fetcher: Index out of bounds: " + aioobe);
		}
		catch (BufferUnderflowException bue)
		{
			if (trc.activeCE[compID])
				trc.trace(6101932, compID | 0x1000 | 0x40000, callID, bue);
			throw new MRCPException("Waveform fetcher: Buffer underflow: " + bue);
		}
		catch (IOException se)
		{
			if (trc.activeCE[compID])
				trc.trace(6101933, compID | 0x1000 | 0x40000, callID, se);
			throw new MRCPException("Waveform fetcher: Socket I/O problem: " + se);
		}

		if (trc.active[compID])
			trc.trace(6101930, compID | 0x1000 | 0x8000, callID, wave == null ? -1 : wave.length);
		return wave;
	}

	/**
	 * Reads a chunked message body.
	 * 
	 * @return The message body.
	 */
	private byte[] readChunkedBody(ByteBuffer buf, SocketChannel sc) throws MRCPException
	{
		if (trc.active[compID])
			trc.trace(6101936, compID | 0x1000 | 0x4000, callID);

		byte[] waveBody = null;
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		boolean haveBody = false;
		boolean haveMoreChunks = true;
		int bytesRead = 0;
		boolean isFirst = false;
		long timeLeft = RECEIVE_SOCKET_TIMEOUT;
		long startTimeMS = System.currentTimeMillis();

		try
		{
			while (haveMoreChunks)
			{
				// isFirst is false only on the first call. Passing true afterwards makes
				// readChunkSizeLine skip the CRLF closing the previous chunk before it reads the
				// next size line.
				int chunkSize = readChunkSizeLine(buf, sc, isFirst);
				isFirst = true;

				if (chunkSize > 0)
				{
					// extend the body as the chunk data arrives...
					if (haveBody)
					{
						if (trc.active[compID])
							trc.trace(6101941, compID | 0x1000 | 0x2000, callID, chunkSize + bytesRead);
					}

					int remainingBytes = buf.remaining();

					if (remainingBytes >= chunkSize)
					{
						// complete chunk in the buffer
						copyBytes(buf, body, chunkSize);
						bytesRead += chunkSize;
					}
					else
					{
						// need to get more bytes
						int bytesLeft = chunkSize;

						if (remainingBytes > 0)
						{
							copyBytes(buf, body, remainingBytes);
							bytesRead += remainingBytes;
							bytesLeft -= remainingBytes;
						}

						while (bytesLeft > 0)
						{
							buf.clear();
		
							// Check timing
							long timeNowMS = System.currentTimeMillis();
							long timeTakenMS = timeNowMS - startTimeMS;
							if (timeTakenMS >= RECEIVE_SOCKET_TIMEOUT)
							{
								haveMoreChunks = false;
								break;
							}
							else
								timeLeft = RECEIVE_SOCKET_TIMEOUT - timeTakenMS;
		
							// Don't wait forever for the next packet in the sequence
							if (timeLeft > INTER_PACKET_TIMEOUT)
								timeLeft = INTER_PACKET_TIMEOUT;	

							if (trc.active[compID])
								trc.trace(6101942, compID | 0x1000 | 0x2000, callID, timeLeft);
	
							int numKeys = selector.select(timeLeft);

							if (trc.active[compID])
								trc.trace(6101958, compID | 0x1000 | 0x2000, callID, numKeys);

							if (numKeys == 1)
							{
								// Remove the selected key
								selector.selectedKeys().clear();

								int numread = sc.read(buf);

								if (trc.active[compID])
									trc.trace(6101943, compID | 0x1000 | 0x2000, callID, numread);

								if (numread == -1)
								{
									// This may happen if the remote end has sent all data
									// and has closed the connection
									clearDown(sc);
									haveMoreChunks = false;
									break;
								}
								else
								{
									if (numread > 0)
									{
										buf.flip();
										remainingBytes = buf.remaining();
										if (remainingBytes >= bytesLeft)
										{
											// Only bytesLeft bytes are consumed. Anything after
											// them stays in buf, so the next readChunkSizeLine
											// starts on the trailing CRLF and the size line
											// already received.
											copyBytes(buf, body, bytesLeft);
											bytesRead += bytesLeft;
											bytesLeft = 0;
										}
										else
										{
											// get what we can
											copyBytes(buf, body, remainingBytes);
											bytesRead += remainingBytes;
											bytesLeft -= remainingBytes;
										}
									}
								}
							}
							// Bottom of while loop
						}
						// end of while loop
					}
					// end if
					haveBody = true;
				}
				else if (chunkSize == 0)
					// end of chunked sequence
					break;
				else // if chunkSize == -1 terminate processing return result
				{
					haveMoreChunks = false;
				}
				// Bottom of while loop
			}
			// haveBody is only set after a chunk of size above zero, so a body whose first size
			// line is 0 or unparsable returns null rather than an empty array. A timeout or close
			// inside a chunk still returns the partial body.
			if (haveBody)
				waveBody = body.toByteArray();
		}
		catch (IndexOutOfBoundsException aioobe)
		{
			if (trc.activeCE[compID])
				trc.trace(6101938, compID | 0x1000 | 0x40000, callID, aioobe);
			throw new MRCPException("Waveform fetcher: Index out of bounds: " + aioobe);
		}
		catch (BufferUnderflowException bue)
		{
			if (trc.activeCE[compID])
				trc.trace(6101939, compID | 0x1000 | 0x40000, callID, bue);
			throw new MRCPException("Waveform fetcher: Buffer underflow: " + bue);
		}
		catch (IOException se)
		{
			if (trc.activeCE[compID])
				trc.trace(6101940, compID | 0x1000 | 0x40000, callID, se);
			throw new MRCPException("Waveform fetcher: Socket I/O problem: " + se);
		}

		if (trc.active[compID])
			trc.trace(6101937, compID | 0x1000 | 0x8000, callID, waveBody == null ? -1 : waveBody.length);
		return waveBody;
	}

	// Moves len bytes from the buffer's current position to the end of out
	private static void copyBytes(ByteBuffer buf, ByteArrayOutputStream out, int len)
	{
		// Asking for more than remains throws BufferUnderflowException, which the callers turn
		// into MRCPException.
		if (len > buf.remaining())
			throw new BufferUnderflowException();
		// buf.array() needs a heap buffer, which ByteBuffer.allocate gives. The position advances
		// by len so the next copy or get continues after these bytes.
		out.write(buf.array(), buf.arrayOffset() + buf.position(), len);
		buf.position(buf.position() + len);
	}

	// BNF from HTTP:
	//
	//            chunk          = chunk-size [ chunk-extension ] CRLF
	//          chunk-data CRLF
	//          chunk-size     = 1*HEX
	//          last-chunk     = 1*("0") [ chunk-extension ] CRLF
	//
	//        chunk-extension= *( ";" chunk-ext-name [ "=" chunk-ext-val
	//        chunk-ext-name = token
	//        chunk-ext-val  = token | quoted-string
	//        chunk-data     = chunk-size(OCTET)
	//        trailer        = *(entity-header CRLF)
	// Parses "[ chunk-extension ]" and ignores result
	private int readChunkSizeLine(ByteBuffer buf, SocketChannel sc, boolean prevChunkStarted) throws IOException
	{
		if (trc.active[compID])
			trc.trace(6101944, compID | 0x1000 | 0x4000, callID);

		boolean gotLine = false;
		int resultFactor = 1;
		int result = -1;
		boolean prevCharCR = false;
		byte[] line = new byte[256];
		int lineLength = 0;
		int ch;
		// Every call after the first starts by discarding two bytes, whatever they hold, as the
		// CRLF that follows the previous chunk's data.
		int bytesToSkip = (prevChunkStarted) ? 2 : 0;
		int bytesSkipped = 0;

		// There may be enough bytes left in the buffer to determine size and perhaps chunk-data
		int remainingBytes = buf.remaining();

		while (!gotLine)
		{
			if (remainingBytes > 0)
			{
				ch = (int)buf.get();

				if (prevChunkStarted)
				{
					// Skip the CRLF that ends the previous chunk's data
					bytesSkipped++;
					if (bytesSkipped == bytesToSkip)
						prevChunkStarted = false;
				}
				else
				{
					line[lineLength++] = (byte) ch;
					if (prevCharCR && ch == '\n')
					{
						gotLine = true;
						if (trc.active[compID])
							trc.trace(6101946, compID | 0x1000 | 0x2000, callID, lineLength);
						break;
					}
					else
						// Ignore multiple '\r's
						prevCharCR = false;
					if (ch == '\r')
						prevCharCR = true;
				}
				remainingBytes--;

				// Line buffer full?
				if (lineLength >= (resultFactor * 256))
				{
					byte[] oldLine = line;
					resultFactor++;
					if (resultFactor > 10)
					{
						// Give up once the line exceeds 10 * 256 bytes
						if (trc.active[compID])
							trc.trace(6101945, compID | 0x1000 | 0x2000, callID);
						break;
					}
					line = new byte[(256 * resultFactor)];
					System.arraycopy(oldLine, 0, line, 0, 256 * (resultFactor - 1));
					oldLine = null;
				}
			}
			else
			{
				buf.clear();

				if (trc.active[compID])
					trc.trace(6101947, compID | 0x1000 | 0x2000, callID);

				// Each read first waits in select for at most the inter-packet timeout; if nothing
				// arrives the line is abandoned and the result stays -1.
				if (selector.select(INTER_PACKET_TIMEOUT) != 1)
					break;
				selector.selectedKeys().clear();
				int numread = sc.read(buf);

				if (trc.active[compID])
					trc.trace(6101948, compID | 0x1000 | 0x2000, callID, numread);

				if (numread == -1)
				{
					// This may happen if the remote end has sent all data
					// and has closed the connection
					clearDown(sc);
					break;
				}
				else
				{
					if (numread > 0)
					{
						buf.flip();
						remainingBytes = buf.remaining();
					}
				}
			}
		}

		// Throw away extension and convert remaining integer
		if (gotLine)
		{
			if (trc.active[compID])
				trc.trace(6101949, compID | 0x1000 | 0x2000, callID);

			try
			{
				String str = new String(line, 0, lineLength, "ISO-8859-1");
								// Standard Latin-1 encoding
				str = str.trim();
				if (trc.active[compID])
					trc.trace(6101950, compID | 0x1000 | 0x2000, callID, str);
				int index = str.indexOf(';');
				String val;
				if (index != -1)
					val = str.substring(0, index);
				else
					val = str;
				// This is the hex size with any ";extension" dropped after trimming, e.g.
				// "1a;name=x" gives 26. A line that does not parse, or no line at all, leaves -1,
				// which makes readChunkedBody stop with what it has.
				result = Integer.parseInt(val, 16);
			}
			catch (UnsupportedEncodingException usee)
			{
				// Result stays -1
			}
			catch (NumberFormatException nfe)
			{
				// Result stays -1
			}
		}
		if (trc.active[compID])
			trc.trace(6101945, compID | 0x1000 | 0x8000, callID, result);
		return result;
	}
}
