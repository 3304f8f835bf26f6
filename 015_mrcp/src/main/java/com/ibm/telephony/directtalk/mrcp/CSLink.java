package com.ibm.telephony.directtalk.mrcp;

import com.ibm.hursley.trace.TraceLevel;
import com.ibm.hursley.trace.VRBETrace;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * This class manages the physical link to an Speech Server via TCP/IP sockets.
 * It is not really an 'object' it can be a singleton which exists for the
 * duration of the system lifetime. There are no public methods except for
 * 'write' which are available to the Plugin driver. All CSLink methods are
 * handled through the MRCP CSlink class.
 * 
 * @see java.lang.Runnable
 */
public class CSLink implements Runnable
{
	public static final String copyright =
    "Licensed Materials - Property of Northwind Systems "
        + "5648-A79 (C) Copyright Northwind Systems 1998, 2001 All Rights Reserved. "
        + "US Government Users Restricted Rights - "
        + "Use, duplication or disclosure restricted by GSA ADP Schedule "
        + "Contract with Northwind Systems.";

    public static final String sccsid =
    "@(#) plugins/mrcp/com/ibm/telephony/directtalk/mrcp/CSLink.java, mrcp, Water, updtIY76967 SID=1.8 modified 05/07/04 16:03:41 extracted 05/10/10 11:20:48";

	/*
	 * Variable Declarations
	 */
	/** tracing component */
	private static VRBETrace trc = VRBETrace.getInstance();
	private static int compID = TraceLevel.getComponentID("MRCPPlugin");

	/** VoiceRuntime callID */
	private long callID = 0;
	/** Flag to exit the outer loop */
	private boolean stop = false;
	/** Port to listen to on CS */
	private int socketPortNumber = 0;

	/** TCP/IP Socket to Port */
	private Socket sock = null;
	/** buffered output stream */
	private DataOutputStream dataOutStream = null;
	/** buffered input stream */
	private DataInputStream dataInStream = null;

	/** CS Link sequence number */
	private int localSequence = 1;
	/** time to sleep between open attempts*/
	private long reconnectTimer = 1000;
	/** my state flag - synchronized on object*/
	private CSLinkState myState = null;
	/** my default state object: PENDING == 'starting' mode*/
	private CSLinkState defaultState = new CSLinkState();

	/** how long can a call be 'in the dark' */
	private static final int ACTIVE_MESSAGE_TIMER = 10000;
	/** internal buffer for receiving data */
	private byte inBuff[] = new byte[512];
	/** max threads waiting at a time */
	private static final int WAITING_ROOM_SIZE = 500;
	/** Waiting Room */
	private CSWaitEntry waitingRoom[] = new CSWaitEntry[WAITING_ROOM_SIZE];
	/** array of matching sequence numbers */
	private int sequences[] = new int[WAITING_ROOM_SIZE];

	/**
	 * constructor with 'state' object
	 * 
	 * @param initialStatep - determines objects state
	 */
	 CSLink(CSLinkState initialStatep)
	{
		// Every trace call is guarded by trc.active[compID], so the trace arguments are built only
		// while tracing is on.
		if ( trc.active[compID] ){ 
		    trc.trace(6002200,compID|0x800|0x2000,callID,
		    		initialStatep);
		}
		// A null state falls back to defaultState, which starts in PENDING.
		if ( initialStatep == null )
		    myState = defaultState;
		else
		    myState = initialStatep;
	}

	/**
	 * Constructor with default object
	 * 
	 */
	 CSLink()
	{
		if ( trc.active[compID] ){ 
		    trc.trace(6002201,compID|0x800|0x2000,callID);
		}
		myState = defaultState;
	}

	/**
	 * Writes MRCP request/response to socket.
	 * 
	 * @throws CSLinkIOException
	 *  
	 */
	public synchronized int write(MRCPCSLink link, long callIDp)
		throws CSLinkIOException
	{

	    if ( trc.active[compID] ){ 
	        trc.trace(6002202,compID|0x800|0x4000,callIDp,link);
	    }
	    
		if(link == null){
		    if ( trc.active[compID] ){ 
			    trc.trace(6002203,compID|0x800|0x8000,callIDp);
		    }
			throw new CSLinkIOException("CSLink.write() null parm", null,
				CSLinkIOException.INTERNAL_ERROR);
		}
		
		// Only UP allows writing. A link in PENDING is refused as well.
		if (! myState.isUP()){
		    if ( trc.active[compID] ){ 
	            trc.trace(6002204,compID|0x800|0x8000,callIDp);
		    }
			throw new CSLinkIOException("CSLink.write() link down", null,
				CSLinkIOException.WRITE_ERROR);
		}
		
		ByteBuffer outBuff = link.getOutBuff();
		byte[] outArray = link.getOutArray();
		
		// limit is the whole frame, including the 12-byte header of length, slot and sequence. The
		// length field excludes itself. For example, buflen 40 sends a length of 36, which leaves
		// 28 payload bytes after the slot and sequence.
		int buflen = outBuff.limit();

		if ( buflen == 0 ){
		    if ( trc.active[compID] ){ 
	            trc.trace(6002205,compID|0x800|0x8000,callIDp);
		    }
			return 0; // nothing to send
		}
		// Incremented under this object's lock, so each concurrent write gets its own sequence.
		int localSequencep =  this.localSequence++;

		// make an entry into the waiting room
		int thisWaitEntry = allocate(link.getWaitEntry(),
			localSequencep);

		if ( trc.active[compID] ){ 
            trc.trace(6002206,compID|0x800|0x2000,callIDp,
            		new Object[]{new Integer(buflen),
            		new Integer(localSequencep),
            		new Integer(thisWaitEntry)});
		}
		
		try {
			// Absolute puts leave the buffer position unchanged. The server echoes the slot and
			// sequence back, and the receiver uses them to route the reply.
			outBuff.putInt(0, buflen - 4);
			// this is the slot we're routing to
			// the MRCPCSLink instance
			outBuff.putInt(4, thisWaitEntry);
			// this is sent to CS when
			// expecting responses
			outBuff.putInt(8, localSequencep);
			// The header was written through outBuff but the bytes are sent from outArray. This
			// relies on outBuff wrapping outArray.
			dataOutStream.write(outArray, 0, buflen);
			dataOutStream.flush();
		}
		catch (IOException e) {
		    // Going DOWN also closes the socket, which ends the receiver's blocking read.
		    changeState(CSLinkState.DOWN);
		    if ( trc.active[compID] ){ 
	            trc.trace(6002207,compID|0x800|0x8000,callIDp,e);
		    }
			throw new CSLinkIOException("CSLink.write() write error", e,
				CSLinkIOException.WRITE_ERROR);
		}
		
		if ( trc.active[compID] ){ 
            trc.trace(6002208,compID|0x800|0x8000,callIDp);
	    }
	    
		return thisWaitEntry;
	}

	/**
	 * handles incoming messages
	 * 
	 *  
	 */
	public void run()
	{

		if ( trc.active[compID] ){ 
		    trc.trace(6002209,compID|0x800|0x4000,callID);
		}
		while (!stop) {
		    changeState(CSLinkState.PENDING);
			while (!stop) {
			    if ( trc.active[compID] ){ 
		            trc.trace(6002210,compID|0x800|0x2000,
		            		callID, new Integer(socketPortNumber ));
			    }
				boolean error = false;
				try {
					// getByName(null) resolves to the loopback address, so the server is always
					// reached on the local host.
					sock = new Socket(InetAddress
						.getByName(null),
						socketPortNumber);

					try {
						dataOutStream = new DataOutputStream(
							sock.getOutputStream());
						dataInStream = new DataInputStream(
							sock.getInputStream());
					}
					catch (IOException e) {
					    if ( trc.active[compID] ){ 
				            trc.trace(6002211,compID|
				            		0x800|0x40000,
				            		callID,e);
					    }
						error = true;
						try {
							sock.close();
						}
						catch (IOException e1) { // quietly fail!
						}
					}

				}
				catch (IOException e) {
				    if ( trc.active[compID] ){ 
			            trc.trace(6002212,compID|0x800|0x2000,
			            		callID,e);
				    }
					error = true;
				}
				catch (SecurityException e) {
				    if ( trc.active[compID] ){ 
			            trc.trace(6002213,compID|
			            		0x800|0x40000,
			            		callID,e);
				    }
					error = true;
				}
				// On failure, retry every reconnectTimer ms (1000) until connected or until stop
				// is set.
				if (!error)
					break;
				if ( trc.active[compID] ){ 
		            trc.trace(6002214,compID|0x800|0x2000,
		            		callID,new Long(reconnectTimer));
			    }
				try {
					Thread.sleep(reconnectTimer);
				}
				catch (InterruptedException e) {
				}
			}
			changeState(CSLinkState.UP);

			while (!stop) {

				int recvSequence = 0;
				int length = 0;
				int miniMsgLength = 0;
				int waitEntry = 0;
				MRCPCSLink currentOwner = null;
				CSWaitEntry currentWaitEntry = null;
				int expectedSequence = 0;

				try {

					// No timeout applies while waiting for the start of a message. Once the length
					// has arrived, the rest must arrive within ACTIVE_MESSAGE_TIMER (10 s).
					// Otherwise the socket timeout, which is an IOException, ends this connection.
					sock.setSoTimeout(0);
					length = dataInStream.readInt();
					sock.setSoTimeout(ACTIVE_MESSAGE_TIMER);
					waitEntry = dataInStream.readInt();
					recvSequence = dataInStream.readInt();
					if ( trc.active[compID] ){ 
			            trc.trace(6002215,compID|0x800|0x2000,
			            		callID,new Object[]{
			            		new Integer(length),
			            		new Integer(waitEntry), 
			            		new Integer(recvSequence)});
				    }
					// The received length counts the slot and sequence ints but not itself, so the
					// payload is length - 8. For example, a length of 36 gives 28 payload bytes.
					// Anything over 512 is rejected because inBuff holds 512 bytes. A length of 8
					// or less reads no payload.
					miniMsgLength = length - 8;
					int index = 0;
					if (miniMsgLength > 512)
						throw new IOException(
							"CSLink: IO Buffer overflow");
					// read may return fewer bytes than asked for, so loop until the whole payload
					// is in inBuff.
					while (miniMsgLength > 0) {
						int actuallyRead = dataInStream
							.read(inBuff, index,
							miniMsgLength);
						if (actuallyRead == -1)
							throw new IOException(
								"CSLink: - read - End of file");
						miniMsgLength -= actuallyRead;
						index += actuallyRead;
					}
				}
				catch (IOException e) {
				    if ( trc.active[compID] ){ 
			            trc.trace(6002218,compID|0x800|0x40000,
			            		callID,e);
				    }
					break;
				}
			
				// The message has already been fully read, so dropping it keeps the stream aligned
				// on the next length field.
				if (waitEntry < 0
					|| waitEntry >= WAITING_ROOM_SIZE) {
				    if ( trc.active[compID] ){ 
			            trc.trace(6002217,compID|0x800|0x40000,
			            		callID);
				    }
					continue;
				}
				synchronized (waitingRoom) {
					currentWaitEntry = waitingRoom[waitEntry];
					if (currentWaitEntry != null)
					{
						currentOwner = currentWaitEntry
							.getOwner();
						expectedSequence = sequences[waitEntry];
					}
					
					// A freed slot, or a slot reused for a newer request with a different
					// sequence, means this reply is stale. It is discarded.
					if ((currentOwner == null)
						|| (expectedSequence
							!= recvSequence)) {
						if ( trc.active[compID] ){ 
				            trc.trace(6002216,compID|0x800|0x2000,
				            		callID);
						}
						continue;
					}

					// at this point we have a match
					byte[] generalInBuffp = currentOwner
						.getInArray();
					// Copies length - 8 bytes into the owner's in-array, so that array must be at
					// least as long as the largest reply.
					for (int i = 0; i < length - 8; i++) {
						generalInBuffp[i] = inBuff[i];
					}
					
					// The slot is freed before notify. A woken or timing-out waiter then no longer
					// owns it, and timeout() returns false. The locks are taken in the order
					// waitingRoom, then entry.
					synchronized (currentWaitEntry) {
						deallocate(waitEntry);
						currentWaitEntry.notify();
					}
				}	// end synchronized(waitingRoom)
			} 	// end inner loop

			if ( trc.active[compID] ){ 
		            trc.trace(6002219,compID|0x800|0x2000,
		            		callID);
			}
			// generate timeout to any outstanding write
			// calls 
			synchronized (waitingRoom) {
				// DOWN is set while holding the waitingRoom lock. allocate checks isDOWN under the
				// same lock, so no new entry can slip in during this sweep.
				changeState(CSLinkState.DOWN);
				// Every outstanding waiter is woken with its slot freed and no reply copied in.
				for (int i = 0; i < waitingRoom.length; i++)
				{
					CSWaitEntry currentWaitEntry = waitingRoom[i];
					if (currentWaitEntry == null)
						continue;
					
					synchronized (currentWaitEntry) {
						deallocate(i);
						currentWaitEntry.notify();
					}
				}
			} 	// waitingRoom

			// Setting stop here makes the outer loop run only once per startReceiver. Reconnecting
			// needs a new startReceiver call.
			stop = true;
		} // outer loop

		MRCPCSLink.reset();
		if ( trc.active[compID] ){ 
		    	trc.trace(6002220,compID|0x800|0x8000,
		    			callID);
		}
	}

	/**
	 * spawns a new run thread
	 *  
	 */
	protected void startReceiver()
	{
		if ( trc.active[compID] ){ 
		    trc.trace(6002221, compID|0x1000|0x4000,callID);
		}
		// stop is cleared and PENDING set before the thread starts, so run does not see a stale
		// stop from an earlier shutdown.
		Thread lRun = new Thread(this);
		stop = false;
		changeState(CSLinkState.PENDING);
		lRun.start();
		if ( trc.active[compID] ){ 
		    trc.trace(6002222, compID|0x1000|0x8000,callID);
		}
	}

	/**
	 * closes an existing socket which should cause 'run' to exit
	 */
	protected void stopReceiver(){
	    
		if ( trc.active[compID] ){ 
		    trc.trace(6002223, compID|0x1000|0x4000,callID);
		}
		stop = true;
		
		// The socket is closed only when UP. While PENDING, the connect loop notices stop on its
		// next pass, after up to one reconnectTimer sleep.
		if (myState.isUP() && sock != null)
			try {
				sock.close();
			}
			catch (IOException e) { // quietly ignore
			}
		if ( trc.active[compID] ){ 
		    trc.trace(6002224, compID|0x1000|0x8000,callID);
		}
	}

	protected void setPort(int socketPortNumberp)
	{
		socketPortNumber = socketPortNumberp;
	}

	/** find an empty waitingRoom slot to use */
	private int allocate(CSWaitEntry in, int sequencep)
		throws CSLinkIOException
	{
		if ( trc.active[compID] ){ 
		    trc.trace(6002225, compID|0x1000|0x4000,
		    		callID,new Object[]{in, new Integer(sequencep)});
		}
		
		synchronized (waitingRoom) {
			if (myState.isDOWN()) {
			    throw new CSLinkIOException("CSLink.allocate() link down", null,
		    			CSLinkIOException.WRITE_ERROR);
			}
			for (int i = 0; i < waitingRoom.length; i++) {
				if (waitingRoom[i] == null) {
					waitingRoom[i] = in;
					sequences[i] = sequencep;
					if ( trc.active[compID] ){ 
					    trc.trace(6002226, compID|0x1000|0x8000,callID,new Integer(i));
					}
					return i;
				}
			}
		}

		if ( trc.active[compID] ){ 
			trc.trace(6002227,compID|0x800|0x40000,callID);
		}
		
		throw new CSLinkIOException("CSLink.allocate() waiting room full", null,
		CSLinkIOException.CAPACITY_ERROR);
		
	}

	/** 'free' a position in the waiting room */
	private void deallocate(int which)
	{
		
		if ( trc.active[compID] ){ 
			trc.trace(6002228, compID|0x1000|0x4000,callID,new Integer(which));
		}
		
		// An index outside 0..WAITING_ROOM_SIZE-1 is ignored. The lock is reentrant, so callers
		// that already hold waitingRoom can call this.
		if (which >= 0 && which < WAITING_ROOM_SIZE) {
			synchronized (waitingRoom){
				waitingRoom[which] = null;
				sequences[which] = 0;
			}
		}
		
		if ( trc.active[compID] ){ 
			trc.trace(6002229, compID|0x1000|0x8000,callID);
		}
	}

	/**
	 * Returns true and frees the slot only if it is still held by this owner. It returns false
	 * once the receiver has delivered a reply or teardown has freed the slot. which must be within
	 * 0..499.
	 */
	protected boolean timeout(MRCPCSLink in, int which)
	{
		if ( trc.active[compID] ){ 
			trc.trace(6002230, compID|0x1000|0x4000,callID,new Object[]{in, new Integer(which)});
		}
		synchronized (waitingRoom) {
			if (waitingRoom[which] != null
					&& in == waitingRoom[which].getOwner()) {
				deallocate(which);
				if ( trc.active[compID] ){ 
					trc.trace(6002231, compID|0x1000|0x8000,callID);
				}
				return true; // first to get it
			}
		}

		// throw it away, it has been error terminated
		if ( trc.active[compID] ){ 
				trc.trace(6002232, compID|0x1000|0x8000,callID);
		}
		
		return false;
	}

	/**
	 * Reads the slot without the waitingRoom lock. Returns true only while the slot is still held
	 * by this owner.
	 */
	protected boolean verify(MRCPCSLink in, int which)
	{
		if ( trc.active[compID] ){ 
				trc.trace(6002233, compID|0x1000|0x4000,callID,new Object[]{in, new Integer(which)});
		}
		boolean result = false;
		CSWaitEntry entry = waitingRoom[which];
		if (entry != null) {
			result = (entry.getOwner() == in);
		}
		if ( trc.active[compID] ){ 
	    	trc.trace(6002234, compID|0x1000|0x8000,callID,new Boolean(result));
	    }
		return result;
	}
	
	/**
	 * changes state as requested
	 * 
	 * @param newStatep
	 */
	private void changeState(int newStatep)
	{
		if ( trc.active[compID] ){ 
		    trc.trace(6002235, compID|0x800|0x4000,
		    		callID, 
		    		new Object[]{myState.getDesc(myState.get()),myState.getDesc(newStatep)});
		}

		synchronized (myState) {
			if (myState.get() == newStatep)
			{
				if ( trc.active[compID] ){ 
					trc.trace(6002236, compID|0x800|0x8000,callID);
				}
				return;
			}
			
			// Leaving PENDING wakes every thread waiting on myState.
			if (myState.isPENDING())	// notify 'waiters'. Only one will
				myState.notifyAll();	// be active. Others will exit without 
											// action
			
			try {
				// Closing the socket on DOWN unblocks the receiver's read.
				if (newStatep == CSLinkState.DOWN && sock != null) {
					if ( trc.active[compID] ){ 
						trc.trace(6002237, compID|0x800|0x2000,callID);
					}
					sock.close();
				}
			}
			catch (IOException e) { /* ignore */
			}
			// set ignores a repeated or out-of-range state.
			myState.set(newStatep);
		}

		if ( trc.active[compID] ){ 
			trc.trace(6002238, compID|0x800|0x8000,callID);
		}
	}

}
