package com.ibm.telephony.directtalk;

import com.ibm.wvr.vxml2.DTAAudioFileAccess;
import com.ibm.wvr.vxml2.DTAudioManagerException;
import com.ibm.wvr.vxml2.DTAudioManagerImpl;
import com.ibm.wvr.vxml2.DTBDebugImpl;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.RemoteException;
import java.util.EmptyStackException;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 * Creates Session objects as requested by the SystemCallRouter.
 */
public class DTASessionHandler
       extends SessionHandler
       implements Runnable
{
  // SCCS version id
  static public final String sccsid =
  "@(#) com/ibm/telephony/directtalk/DTASessionHandler.java, DTA, Free, updtIY51400 SID=1.41 modified 03/07/29 16:36:45 extracted 04/02/11 22:32:38";
  public static final String copyright =
    "Licensed Materials - Property of IBM " +
    "5648-A79 " +
    "(C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. " +
    "US Government Users Restricted Rights - Use, duplication or " +
    "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /** Name by which we are registered with CHPM */
  static final String REGISTER_NAME = "JavaApplication";
  /** Time to wait for a response when attaching an outbound session.
     Should be a fairly short time, since if attaching a session fails,
     we've got the call on [e.g.] the ISDN link stuck up in the air somewhere */
  static final int MAX_WAIT_FOR_CHP = 10000; //10 seconds

  // the connection used to talk to the DTA -- the ChPM connection.
  DTAConnection dtac;

  // chp connection used to request Java service from the DTA
  DTAConnection chpRequestConn;

  /** Default port of the CHPM, used when none is configured */
  static int DEFAULT_CHPM_PORT = 26923;
  
  /** Output stream to CHPM */
  DataOutputStream dos;

  /**
    * List of sessions we have tried to allocate
    * but not yet received the corresponding connection
    */
  Vector outboundSessionQueue = new Vector();
  Vector activeSessions = new Vector();
  Stack threadStack = new Stack();
  Stack sessionStack = new Stack();
  Hashtable sessionsMakingCalls = new Hashtable();

  // servers
  ServerSocket ChpServerSocket;
  Thread ChpmThread;
  Thread ChpServerThread;
  Thread initThread;
  CallArrivedThread callArrivedThread;

  boolean stopDTAConnection = false;

  // Maximum time without a POLL request from CHPM.
  private static int MAX_POLL_TIME = 20000;
  private static int TIMEOUT = 10000;

  /**
    * Constructor. Pre-loads the audio cache and sets up
    * VoiceXML 2.0 Debug support.
    */
  public DTASessionHandler()
  {
    try
    {
      // Pre-load caches
      DTAudioManagerImpl audManager = DTAudioManagerImpl.getInstance();
      String path = "";
      // Each host address gets its own cache directory under the data path.
      path += java.net.InetAddress.getLocalHost().getHostAddress();
      audManager.setParameter("Path", DTASupport.nativeGetDataPath() +"/ext/v2c/"+path);
      audManager.setFileSystem(new DTAAudioFileAccess());
      audManager.init();
    }
    catch(DTAudioManagerException damExc)
    {
      // Cache failures are not fatal; the handler runs without an audio cache.
      System.out.println("Cache load failure, continuing without " +
                         "audio cache, reason ["+damExc.getMessage()+"]");
    }
    catch(Exception e)
    {
      System.out.println("Cache load failure, continuing without " +
                         "audio cache, reason ["+e.getMessage()+"]");
    }
    
    // Initialise VoiceXML 2.0 Debug support
    try
    {
      // Debug support failing is logged and does not stop construction.
      new DTBDebugImpl();
    }
    catch(Exception e)
    {
      System.out.println("Error instanciating VoiceXML 2.0 Debug support.");
    }
  }

  /**
    * This method is called to get a CallContext for the specified
    * outbound telephone call, in the specified telephone group [channel]
    * and channel group.
    * @param ct token for this outbound request; used in cancelOutboundRequest
    * @param telNo telephone number to be used to make the call
    * @param channel the number of the channel to use
    * @param group the number of the channel group to use
    */
  public CallContext getOutboundContext(CallToken ct, String telNo, int channel, int group) throws java.rmi.RemoteException, MakeCallException
  {
    TraceSupport.e(2, this,"getOutboundContext",tl1);
    DTASession dtas = getSession();
    // Registered before attaching so cancelOutboundRequest can find the session while the call is
    // being made. The finally clause drops the token whether the attach succeeds or fails.
    sessionsMakingCalls.put(ct,dtas);
    activeSessions.addElement(dtas);

    try
    {
      attachChpSession(dtas,telNo,channel,group);
    }
    catch(MakeCallException mce)
    {
      // A failed attach puts the session back in the pool and out of activeSessions before the
      // exception is rethrown.
      returnSession(dtas);
      throw mce;
    }
    finally
    {
      sessionsMakingCalls.remove(ct);
    }

    // A call ID is assigned only after the attach and makeCall have succeeded.
    CallContext cc = new CallContextImpl(getCallID());
    dtas.setCallID(((CallContextImpl)cc).callID);
    cc.setSession(dtas);

    TraceSupport.x(2, this,"getOutboundContext",tl1);
    return cc;
  }

  /**
    * This method is to be called when a client no longer wants to
    * wait for a call that made earlier outbound request.
    */
  public void cancelOutboundRequest(CallToken ct)
  {
    TraceSupport.e(2, this,"cancelOutboundRequest",tl1);
    DTASession dtas = (DTASession)sessionsMakingCalls.get(ct);
    if(dtas!=null)
    {
      dtas.cancelMakeCall();
    }
    TraceSupport.x(2, this,"cancelOutboundRequest",tl1);
  }

  /**
    * This method is called to hang up the specified CallContext
    */
  public void hangUp(CallContext cc)
  {
    TraceSupport.e(2, this,"hangUp",tl1);
    try
    {
      cc.hangUp();
    }
    catch(java.rmi.RemoteException e)
    {
      TraceSupport.t(3, this,"hangUp() --RemoteException attempting to access CallContext!--",tl1);
      e.printStackTrace();
    }
    TraceSupport.x(2, this,"hangUp",tl1);
  }

  /** Return a DTA session to the pool after finishing with it */
  public void returnSession(Session s)
  {
    TraceSupport.e(2, this,"returnSession",tl1);
    // Sessions are closed before they go back on the pool stack, so getSession may hand out a
    // closed session for reuse.
    s.close();
    activeSessions.removeElement(s);
    sessionStack.push(s);
    // Removal from activeSessions comes before the notify, so quiesceShutdown sees the smaller
    // list when it wakes.
    synchronized(this)
    {
      notify();
    }
    TraceSupport.x(2, this,"returnSession",tl1);
  }

  /** Return a CallArrivedThread object to the pool after finishing with it */
  public void returnCallArrivedThread(CallArrivedThread t)
  {
    TraceSupport.e(2, this,"returnCallArrivedThread",tl1);
    threadStack.push(t);
    TraceSupport.x(2, this,"returnCallArrivedThread",tl1);
  }

  protected DTASession getSession()
  {
    DTASession ds=null;
    try
    {
      ds = (DTASession) sessionStack.pop();
    }
    catch (EmptyStackException e)
    {
      // Pool is empty: a fresh session is created. Sessions are never discarded, so the pool only
      // grows.
      ds = new DTASession(tl1);
    }
    return ds;
  }

  protected CallArrivedThread getCallArrivedThread()
  {
    CallArrivedThread cat=null;
    try
    {
      cat = (CallArrivedThread) threadStack.pop();
    }
    catch (EmptyStackException e)
    {
      // New threads are started here. Pooled threads come back through returnCallArrivedThread.
      cat = new CallArrivedThread();
      cat.start();
    }
    return cat;
  }

  /**
    * Quiesces the SessionHandler: unregisters from the CHPM and waits
    * until all active sessions have been returned.
    */
  public synchronized void quiesceShutdown()
  {
    TraceSupport.e(2, this,"quiesceShutdown",tl1);

    // QUIESCING also ends the retry loop in connectToChpm.
    state=QUIESCING;

    try
    {
      // send UNREGISTER to the CHPM server
      DTAMessage sendMsg = new DTAMessage();
      sendMsg.prepareMessage((short)3);
      DTAConnection conn = dtac;
      if (conn != null)
        conn.sendMessage(sendMsg);
    }
    catch (IOException ioe)
    {
      TraceSupport.t(3, this, "quiesceShutdown: IOException closing link to CHPM" +
        ioe.toString(), tl1);
    }

    // wait for activeSessions to empty    
    TraceSupport.t(5, this,"quiesceShutdown: about to check for active sessions",tl1);
    TraceSupport.t(9, this,"activeSessions: size="+activeSessions.size()+", isEmpty="+activeSessions.isEmpty(),tl1);
    // Emptied by returnSession, whose notify wakes this wait. If interrupted, the wait is given up
    // and the state still becomes SHUTDOWN.
    while(!activeSessions.isEmpty())
    {
      TraceSupport.t(5, this,"quiesceShutdown: about to wait",tl1);
      try{wait();}catch(InterruptedException ie){break;}
      TraceSupport.t(5, this,"quiesceShutdown: woken up",tl1);
    }

    state=SHUTDOWN;
  
    TraceSupport.x(2, this,"quiesceShutdown",tl1);
  }

  /**
    * Initialise the SessionHandler.
    * Starts a thread which establishes the server socket for CHP
    * connections and connects to the CHPM.
    * 
    * @param cfgView reference to a view of the ConfigurationInfo
    */
  protected void init(SystemCallRouterImpl scr,ConfigurationView cfgView) throws SessionHandlerException
  {
    TraceSupport.e(2, this,"init",tl1);
    state=INITIALISING;
    configView = cfgView;
    this.scr = scr;

    // start thread to get connected to VR for AIX
    initThread = new Thread(this);
    initThread.start();

    TraceSupport.x(2, this,"init",tl1);
  }

  protected void attachChpSession(DTASession session, String telNo, int channel, int group)
         throws MakeCallException
  {
    TraceSupport.e(4, this,"getChpSession",tl1);
    try
    {
      // create a new DTAMessage
      // send the VR/AIX MAKE_CALL message
      DTAMessage dtam = new DTAMessage();
      DataOutputStream dos = dtam.prepareMessage((short)2);
    
      // add on our chp port for attach
      dos.writeInt(ChpServerSocket.getLocalPort());

      // wait for an attach reply
      synchronized(session)
      {
        // Sending MAKE_CALL and appending to the queue under one lock keeps queue order equal to
        // send order. A CHP connection that arrives cannot be matched before this session is
        // queued.
        synchronized(outboundSessionQueue)
        {
          // send the MAKE_CALL message to VR/AIX via CHPM
          dtac.sendMessage(dtam);
          // put the DTASession at the end of the outboundSessionQueue
          outboundSessionQueue.addElement(session);
        }
        // woken when a DTAConnection arrives from CHPM port
        try{session.wait(MAX_WAIT_FOR_CHP);}catch(InterruptedException ie){}
      }
    }
    catch(IOException ioe)
    {
      TraceSupport.t(3,this,"getChpSession: IOException getting session: ioe="+ioe,tl1);
      // something's gone wrong with the MC message
      throw new MakeCallException(7);
    }
    catch(NullPointerException npe)
    {
      // this usually happens when the CHPM connection has been brought down
      TraceSupport.t(3,this,"getChpSession: DTAConnection has been removed",tl1);
      throw new MakeCallException(2);
    }

    // The wait above ends on notify or after MAX_WAIT_FOR_CHP (10 s), so the connection may still
    // be unset. The session is removed from the queue before the second check. assignChpSession
    // sets connections only while holding the queue lock, so once the session is off the queue, no
    // connection can be given to it later.
    if(session.getConnection()==null)
    {
      outboundSessionQueue.removeElement(session);
      // Re-checked because a connection may have been set between the first check and the removal.
      if(session.getConnection()==null)
      {
        TraceSupport.t(3,this,"getChpSession: No reply from CHP",tl1);
        throw new MakeCallException(7);
      }
    }
    session.makeCall(telNo,channel,group);

    TraceSupport.x(4, this,"getChpSession",tl1);
  }

  /**
    * Runnable entry point. Calls runChpmThread, runChpServerThread or
    * runInitThread, depending on the current thread.
    */
  public void run()
  {
    TraceSupport.e(4, this,"run",tl1);
  
    // One Runnable is shared by three threads, and the current thread's identity picks the job.
    // Any other thread does nothing.
    if(Thread.currentThread().equals(ChpmThread))
      runChpmThread();
    else
    if(Thread.currentThread().equals(ChpServerThread))
      runChpServerThread();
      
    else
    if(Thread.currentThread().equals(initThread))
      runInitThread();

    TraceSupport.x(4, this,"run",tl1);
  }

  public void runChpmThread()
  {
    // create a new DTAMessage
    DTAMessage recvMsg = new DTAMessage();
    TraceSupport.e(2, this,"runChpmThread",tl1);
    while(!stopDTAConnection)
    {
      try
      {
        if(stopDTAConnection)
        {
          if(dtac != null)
          {
            recvMsg.prepareMessage((short)3);
            dtac.sendMessage(recvMsg);
          }
          break;
        }
        
        // wait for the next request from the ChP server
        TraceSupport.t(9, this, "waiting for message", tl1);
        // Waits at most MAX_POLL_TIME (20 s). A timeout surfaces as the InterruptedIOException
        // handled below.
        dtac.receiveMessage(recvMsg, MAX_POLL_TIME);
        TraceSupport.t(9, this, "received msg type " + recvMsg.type, tl1);
        switch(recvMsg.type)
        {
          case 51 :
            // got a poll request
            // prepare the reply
            DataOutputStream dos = recvMsg.prepareReply((short)0);

            // add on our chp port for attach
            dos.writeInt(ChpServerSocket.getLocalPort());

            // add on ID for registering
            dos.writeBytes(REGISTER_NAME);
            // writeBytes sends only the low byte of each char, so the name goes out as a
            // zero-terminated byte string.
            dos.writeByte(0); // null terminate string

            // send the reply to the CHPM
            dtac.sendMessage(recvMsg);
            continue;

          // After this, dtac is null. attachChpSession then hits a NullPointerException, which it
          // reports as MakeCallException(2), and finalize sends no UNREGISTER.
          case 52 :
            // end the ChPM connection
            stopDTAConnection = true;
            dtac = null;
            continue;

          default :
            TraceSupport.t(9, this, "Unexpected message type " + recvMsg.type, tl1);
            break;
        }
      }
      catch (InterruptedIOException e)
      {
        // POLL timeout
        TraceSupport.t(3, this,"poll: CHPM did not send a POLL request within "+
          "MAX_POLL_TIME - VR for AIX has probably gone down",tl1);
        // handle like unregister followed by reregister...
        state = INITIALISING;
        // Re-registers on the same UDP connection. connectToChpm sees it is on ChpmThread and only
        // sets RUNNING, without starting more threads.
        connectToChpm();
        // The loop continues only after a successful re-register. QUIESCING, or UNINITIALISED
        // after an interrupted retry sleep, ends this thread.
        if(state==RUNNING)continue;
        break;
      }
      catch(Throwable e)
      {
        System.out.println("PLEASE REPORT THIS MESSAGE: Exception in runChpmThread: "+e);
        e.printStackTrace();
        TraceSupport.t(9, this, "IOException processing connection to CHPM: ioe="+e.toString(), tl1);
      }
    }
    TraceSupport.x(2, this,"run",tl1);
  }

  public void runChpServerThread()
  {
    // create a new DTAMessage
    DTAMessage dtam = new DTAMessage();
    TraceSupport.e(2, this,"runChpServerThread",tl1);
      
    while(true)
    {
      try
      {
        // listen for new connections
        TraceSupport.t(9, this, "waiting for new socket connections on port "+
          ChpServerSocket.getLocalPort()+" of host "+
          ChpServerSocket.getInetAddress().getHostAddress(), tl1);
        Socket s = ChpServerSocket.accept();
        TraceSupport.t(9, this, "new socket accepted", tl1);

        // accept new ChPServer connections
        DTAConnection myChpDTAC = new DTAConnectionTCP(s);
        TraceSupport.t(9, this, "new connection created", tl1);

        // read a request from the dtaStream
        DataInputStream chpDis;
        try
        {
          chpDis = myChpDTAC.receiveMessage(dtam);
        }
        catch (IOException ioe)
        {
          myChpDTAC.close();
          throw ioe;
        }
        TraceSupport.t(9, this, "received msg type " + dtam.type, tl1);
        switch(dtam.type)
        {
          case 2 :
            assignChpSession(myChpDTAC);
            continue;

          case 101 :
            acceptNewCall(myChpDTAC,dtam,chpDis);
            continue;

          default :
            TraceSupport.t(3, this, "runChpServerThread: unexpected message type "+dtam.type, tl1);
            myChpDTAC.close();
        }
      }
      catch (Throwable e)
      {
        // not all of these are system damaging, so keep serving
        // rather than ending the thread
        TraceSupport.t(3, this,"runChpServerThread: Exception processing CHP server socket: "+e,tl1);
        System.out.println("DTASessionHandler: PLEASE REPORT THIS MESSAGE: " +
                           "Exception in chpServerThread:" + e);
        e.printStackTrace();
      }
    }
  }
  
  public void connectToChpm()
  {
    try
    {
      // Retries every 15 s until registered, reporting startup status each time. A quiesce or an
      // interrupted sleep stops the retries.
      while (state != RUNNING && state != QUIESCING)
      {
        try
        {

          // tell the CHPM which port we are listening on
          DTAMessage dtaReg = new DTAMessage();
          dos = dtaReg.prepareMessage((short)1);
        
          TraceSupport.t(5, this,"init: port="+ChpServerSocket.getLocalPort(),tl1);
          dos.writeInt(ChpServerSocket.getLocalPort());
          dos.writeBytes(REGISTER_NAME);
          dos.writeByte(0);
          TraceSupport.t(5, this,"init:about to send",tl1);
          dtac.sendMessage(dtaReg);
          TraceSupport.t(5, this,"init:about to receive",tl1);
          dtac.receiveReply(dtaReg, TIMEOUT);
          TraceSupport.t(5, this,"init:received",tl1);
          if(dtaReg.status != 0)
          {
            TraceSupport.t(3, this,"init: Unexpected return from CHPM - status="+
              dtaReg.status, tl1);
          }
          else
          {
            // On a re-register from ChpmThread, the threads already exist, so only the state
            // changes.
            if(Thread.currentThread().equals(ChpmThread))
            {
              state=RUNNING;
              break;
            }
            TraceSupport.t(5, this,"init:about to create new thread",tl1);
            // Initialize the Voice Manager first.
            if (VoiceManager.getVoiceManager() == null)
            {
              if (tl1.enabled)
              {
                TraceSupport.t(2, "SessionHandler", "**Error** unable to start VoiceManager!", tl1);
              }
              System.out.println("DTASessionHandler.runInitThread() "+
                                 "**Error** unable to start VoiceManager!");
            }
            // Start the other threads
            ChpmThread=new Thread(this);
            ChpmThread.start();
            // Created here but only started in activate(), which also sets RUNNING.
            ChpServerThread=new Thread(this);
            readyToActivate();
          }
        }
        catch(InterruptedIOException ioe)
        {
          TraceSupport.t(3, this,"init: CHPM did not respond to REGISTER "+
            "request - VR for AIX is probably not started yet", tl1);
        }
        catch (IOException ioe)
        {
          TraceSupport.t(3, this, "init: IOException opening link to CHPM" +
            ioe.toString(), tl1);
        }
        // Problem connecting, or not connnected yet
        if (state != RUNNING && state != QUIESCING)
        {
          try
          {
            TraceSupport.t(3, this, "--SessionHandler start unsuccessful! " +
              "(sleeping for 15 seconds)--" , tl1);

            SMStatus smStatus = new SMStatus(2);
            smStatus.setReason(20);
            ApplicationManagerImpl.startupStatus(smStatus);

            Thread.sleep(15000L);
          }
          catch (InterruptedException e)
          {
            state = UNINITIALISED;
            TraceSupport.t(3, this,
              "--Abandoning SessionHandler start (sleep interrupted)--" , tl1);
            break;
          }
        }
      }
    }
    catch(VoiceManagerException vme)
    {
      // problems starting the voice manager
      startupFailed();
      SMStatus smStatus = new SMStatus(4);
      String vmText = vme.getMessage();
      if (vmText != null)
      {
        smStatus.setReasonText(vmText);
      }
      else
      {
        smStatus.setReasonText(vme.toString());
      }
      ApplicationManagerImpl.startupStatus(smStatus);
    }
    // Any state other than RUNNING is logged as abandoned, including an interrupted retry or a
    // VoiceManager failure.
    if (state == RUNNING)
    {
      TraceSupport.t(3, this, "SessionHandler start complete" , tl1);
    }
    else
    {
      TraceSupport.t(3, this, "SessionHandler start abandoned (system shutting down)" , tl1);
    }
  }
  
  public void runInitThread()
  {
    int ourPort;

    // use the port set in the configuration, if there is one
    if(configView.getDTAPortNumber()!=0)
      ourPort = configView.getDTAPortNumber();
    else // when no port specified in configuration, then use default
      ourPort = DEFAULT_CHPM_PORT;

    // got a port number now make the connection to it
    boolean connected = false;

    // first find a port to receive data on
    while(!connected)
      try
      {
        // create a server on an arbitrary port, bound to localhost
        // unless the dta.host property is set
        String dtaHost = System.getProperty("dta.host");
        // Port 0 lets the system pick a free port. That port is the one sent to the CHPM in
        // REGISTER, POLL replies and MAKE_CALL. The backlog comes from dta.listen.queue (default
        // 150). The socket binds to localhost unless dta.host is set, in which case a null address
        // binds all local addresses.
        ChpServerSocket =
          new ServerSocket(0,
                           Integer.getInteger("dta.listen.queue",150).intValue(),
                           (dtaHost==null ? InetAddress.getByName("localhost") : null));
        dtac = new DTAConnectionUDP(ourPort);
      
        connected = true;
      }
      catch(java.io.IOException e)
      {
        TraceSupport.t(3, this,"DTASessionHandler could not create server socket: "+e.getMessage(),tl1);
        System.err.println("DTASessionHandler unable to create server socket: "+e.getMessage());
        if (ChpServerSocket != null)
        {
          try{ChpServerSocket.close();}catch(IOException ce){}
        }
        try{Thread.currentThread().sleep(10000);}catch(InterruptedException ie){}
      }

    connectToChpm();
  }

  /**
   * Activate the SessionHandler. Starts the thread which accepts
   * connections from CHP.
   */
  protected void activate()
  {
    // start threads
    ChpServerThread.start();
    state=RUNNING;
  }

  /**
    * This is the finalizer method. It will be called by the garbage collector
    * when there are no more references to it, and it's time to tidy up.
    * Sends an UNREGISTER message to the CHPM if still connected.
    */
  protected void finalize() throws IOException
  {
    // dtac is null after the CHPM ends the connection (type 52), and no UNREGISTER is sent then.
    if( dtac!=null )
    {
      // send UNREGISTER to the CHPM server
      DTAMessage sendMsg = new DTAMessage();
      TraceSupport.t(3, this, "finalize: sending UNREGISTER", tl1);
      sendMsg.prepareMessage((short)3);
      dtac.sendMessage(sendMsg);
    }
  }

  private void acceptNewCall(DTAConnection myChpDTAC,
                             DTAMessage dtam,
                             DataInputStream chpDis)
  {
    TraceSupport.e(2, this,"acceptNewCall",tl1);
    try
    {
      // read the call parameters
      String calledNumber = dtam.readString(chpDis);
      String callingNumber = dtam.readString(chpDis);
      String address = dtam.readString(chpDis);
      // Fields must be read in the exact order the CHP writes them.
      short chp = chpDis.readShort();
      short sv165 = chpDis.readShort();
      String sv177 = dtam.readString(chpDis);
      String sv188 = dtam.readString(chpDis);
    
      TraceSupport.t(3, this, "Called#=" + calledNumber+", calling#="+callingNumber+", address="+address+", chp="+chp+", SV165(channel number)="+sv165+", SV177(channel group)="+sv177+", SV188(user 2)="+sv188, tl1);

      // set up a new Session object
      DTASession dtas = getSession();
      activeSessions.addElement(dtas);

      dtas.setConnection(myChpDTAC);
      dtas.setNumbers(callingNumber,calledNumber,address,chp,sv165,sv177,sv188);

      TraceSupport.t(3, this, "Session="+dtas+", UniqueId="+dtas.getUniqueId() , tl1);

      // start a thread looking after the post call processing
      callArrivedThread=getCallArrivedThread();
      callArrivedThread.giveWork(this,dtas);
    }
    catch(IOException ioe)
    {
      ioe.printStackTrace();
      try{myChpDTAC.close();}catch(Exception ce){}
    }
    TraceSupport.x(2, this,"acceptNewCall",tl1);
  }    

  private void assignChpSession(DTAConnection myChpDTAC)
               throws IOException
  {
    TraceSupport.e(2, this,"assignChpSession",tl1);
    try
    {
      synchronized(outboundSessionQueue)
      {
        // get the next session which needs a connection
        DTASession waitingSession = (DTASession)outboundSessionQueue.elementAt(0);
  
        // and remove it from the queue
        outboundSessionQueue.removeElementAt(0);
        
        // wake up the thread which requested the use of a Chp connection
        synchronized(waitingSession)
        {
          // set the connection for that session, then
          // wake up the thread awaiting said chp connectivity
          waitingSession.setConnection(myChpDTAC);
          waitingSession.notify();
        }
      }
    }
    catch(ArrayIndexOutOfBoundsException aioobe)
    {
      // no more waiting sessions: just release the thread and connection
      myChpDTAC.close();
      TraceSupport.t(3, this,"assignChpSession: no sessions waiting",tl1);
    }
    TraceSupport.x(2, this,"assignChpSession",tl1);
  }
}
