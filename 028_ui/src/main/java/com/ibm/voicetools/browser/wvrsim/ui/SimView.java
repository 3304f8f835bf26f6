/*
 * Implements an Eclipse view that shows a twelve-key telephone dialpad and a read-only log, and
 * drives a remote Dialpad object looked up over RMI. Button presses and scripted sequences go
 * through the static KeyPressed, which forwards key strings to that remote object once register
 * has bound it. A WVRSimListener registered with the plugin reacts to node start and stop events
 * by enabling the controls, registering and dialing. Two background socket servers on the loopback
 * address, Logger and SimStatus, read one message per connection: Logger translates its messages
 * and appends them to the log through updateStatus, while SimStatus matches plain-text commands
 * that send keys or session log messages. dispose closes both server sockets and clears the alive
 * flags so the accept and read loops can end.
 */
package com.ibm.voicetools.browser.wvrsim.ui;

import com.ibm.telephony.directtalk.Dialpad;
import com.ibm.telephony.directtalk.TxRxMessage;
import com.ibm.voicetools.browser.wvrsim.WVRSimEvent;
import com.ibm.voicetools.browser.wvrsim.WVRSimListener;
import com.ibm.voicetools.browser.wvrsim.WVRSimPlugin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IContributionManager;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.ViewPart;

public class SimView extends ViewPart {

	/**
	 * Dialpad buttons in keypad order; button10 carries the star key and button11 the hash key,
	 * and the selection listener maps each one to its key string.
	 */
	Button button1;
	Button button2;
	Button button3;
	Button button4;
	Button button5;
	Button button6;
	Button button7;
	Button button8;
	Button button9;
	Button button10;
	Button button0;
	Button button11;
	
	static Display display;
	/**
	 * Shared by all instances because KeyPressed is static; it stays null until register succeeds,
	 * and KeyPressed does nothing while it is null.
	 */
	static Dialpad dp = null;
	Label label;
	DialerHandler dlHandler;
	
	/**
	 * Set once register has bound dp and cleared when node 0 stops, so the next browser start
	 * looks the object up again.
	 */
	private boolean registered = false;
	
	/**
	 * Handshake between Logger's constructor and run: true means the next thread to run becomes
	 * the accept loop, which sets it false so every later thread it starts reads a handed-off
	 * socket instead.
	 */
	private boolean isServer = true;
	/**
	 * Loop condition for Logger's accept and read loops; dispose sets it false.
	 */
	private boolean alive = true;
	private ServerSocket ourServerSocket = null;
	/**
	 * Single-slot hand-off from Logger's accept loop to the reader thread it starts; the reader
	 * takes the socket and resets this to null, and the accept loop waits for null before filling
	 * it again.
	 */
	private Socket currentSocket = null;
	/**
	 * These four fields play the same roles as isServer, alive, ourServerSocket and currentSocket,
	 * but for the SimStatus server on SIM_MSG_PORT.
	 */
	private boolean is_sim_Server = true;
	private boolean sim_alive = true;
	private ServerSocket sim_ourServerSocket = null;
	private Socket sim_currentSocket = null;
	private Action stopAction = null;
	private Text logs;
	
	/**
	 * Both ports are bound on the loopback address; logMsg connects to TOOLKIT_LOG_PORT as a
	 * client, so while Logger holds that port, messages sent by logMsg show up in this view's log.
	 */
	public static final int TOOLKIT_LOG_PORT = 8001;
	public static final int SIM_MSG_PORT = 8002;
	private Logger logger = null;
	private SimStatus simStat = null;
	/**
	 * Prefix for each log line written by updateStatus; reset to zero in createPartControl and
	 * only changed inside runnables on the UI thread.
	 */
	private int line_num; 
	/**
	 * Checked by async runnables and listener callbacks that may run after the view has been
	 * closed, so they stop touching widgets.
	 */
	private boolean viewDisposed = false;
	private WVRSimListener simListener;
	
	/**
	 * Set by nodeStopped before it sends key string 100, so the next closeSession message
	 * SimStatus reads does not send it again; SimStatus clears it when it skips.
	 */
	private boolean from_node_shutdown = false;
	
	private String[] Sim_Messages = {"tk_Phrase_Start_Event",
							"tk_Phrase_End_Event",
							"tk_Reco_Results",
							"tk_Loading_Fsg_File",
							  "tk_Activating_Rules",
							  "tk_Reco_Session_Started",
							  "tk_Generating_TTS_For",
							  "************************************",
							  "tk_Starting_Session",
							  "tk_Ending_Session"};
	
	/** Over rides for the dialer buttons	 */
	private boolean btn_override = false;
	
	public SimView() {
		
		prt("SimView - Starting SimView.. ");
		
		try{
			// A RemoteException here is swallowed, which leaves dlHandler null.
			dlHandler = new DialerHandler(this);
		}catch(java.rmi.RemoteException e){}
	}

	public void dispose(){
		super.dispose();
		prt("Disposed called");
		// Set first so queued runnables and listener callbacks stop touching widgets; closing the
		// server sockets then makes a blocked accept throw, letting the loops see the cleared
		// alive flags.
		viewDisposed = true;
		WVRSimPlugin.getDefault().removeWVRSimListener(simListener);
		
		try{
			if(ourServerSocket != null){ ourServerSocket.close();  }
			if(sim_ourServerSocket != null) { sim_ourServerSocket.close(); } 	 
		}catch(java.io.IOException e){
			
		}
		
		alive = false;
		sim_alive = false;
		logger = null;
		simStat = null;
		
	}
	
	
	/**
	 * Builds the toolbar Stop action, a three-column button grid and the log inside a scrolled
	 * composite, then wires listeners and starts both socket servers; the buttons start disabled
	 * and are enabled here only if the plugin reports Node1 running.
	 */
	public void createPartControl(Composite parent) {
		
		prt("SimView - CreatePartControl for SimView");
		viewDisposed = false;
		
		 // Stop calls hangUpCall and disables the dialpad; nodeStarted enables this action for
		 // node 0 and nodeStopped disables it again.
		 stopAction = new Action("Stop") { //$NON-NLS-1$
		      public void run() {
		       hangUpCall();
		       try{
		    	   ToggleButtons(false);
		       }catch(RemoteException e){}
		        
		      }
		    };
		    
		    
		    ImageDescriptor stopImage =ImageDescriptor.createFromFile(SimView.class, "Images/terminate_co.gif");
			stopAction.setImageDescriptor(stopImage);
			stopAction.setEnabled(false);
			stopAction.setToolTipText(Messages.getString("tk_Terminate_13"));
			((IContributionManager) this.getViewSite().getActionBars().getToolBarManager()).add(stopAction);
		
		// Log numbering restarts each time the part is created.
		line_num = 0;
		
		ScrolledComposite sc = new ScrolledComposite(parent, SWT.V_SCROLL);
		sc.setLayoutData(new GridData(GridData.FILL_BOTH | GridData.GRAB_HORIZONTAL
                | GridData.GRAB_VERTICAL));
		// inner is a two-column grid, so the button grid takes the first column and the log the
		// second.
		Composite inner = createComposite(sc, 0, 2);
		sc.setContent(inner);
		
		GridLayout innerlayout = new GridLayout();
		innerlayout.numColumns = 2;
		
		Composite buttons = new Composite(inner, SWT.NULL);
		
		GridLayout buttonlayout = new GridLayout();
		buttonlayout.numColumns = 3;
		buttons.setLayout(buttonlayout);
		
		button1 = new Button(buttons, SWT.PUSH);
		// The ampersand makes the digit a mnemonic for the button.
		button1.setText("&1");
		button1.setToolTipText("1");
		setButtonImage(button1, "Images/phonebutton1.gif");
		
		button2 = new Button(buttons, SWT.PUSH);
		button2.setText("&2");
		button2.setToolTipText("2");
		setButtonImage(button2, "Images/phonebutton2.gif");
		
		button3 = new Button(buttons, SWT.PUSH);
		button3.setText("&3");
		button3.setToolTipText("3");
		setButtonImage(button3, "Images/phonebutton3.gif");
		
		button4 = new Button(buttons, SWT.PUSH);
		button4.setText("&4");
		button4.setToolTipText("4");
		setButtonImage(button4, "Images/phonebutton4.gif");
		
		button5 = new Button(buttons, SWT.PUSH);
		button5.setText("&5");
		button5.setToolTipText("5");
		setButtonImage(button5, "Images/phonebutton5.gif");
		
		button6 = new Button(buttons, SWT.PUSH);
		button6.setText("&6");
		button6.setToolTipText("6");
		setButtonImage(button6, "Images/phonebutton6.gif");
		
		button7 = new Button(buttons, SWT.PUSH);
		button7.setText("&7");
		button7.setToolTipText("7");
		setButtonImage(button7, "Images/phonebutton7.gif");
		
		button8 = new Button(buttons, SWT.PUSH);
		button8.setText("&8");
		button8.setToolTipText("8");
		setButtonImage(button8, "Images/phonebutton8.gif");
		
		button9 = new Button(buttons, SWT.PUSH);
		button9.setText("&9");
		button9.setToolTipText("9");
		setButtonImage(button9, "Images/phonebutton9.gif");
		
		button10 = new Button(buttons, SWT.PUSH);
		button10.setText("&*");
		button10.setToolTipText("*");
		setButtonImage(button10, "Images/phonebuttonstar.gif");
		
		button0 = new Button(buttons, SWT.PUSH);
		button0.setText("&0");
		button0.setToolTipText("0");
		setButtonImage(button0, "Images/phonebutton0.gif");
		
		button11 = new Button(buttons, SWT.PUSH);
		button11.setText("&#");
		button11.setToolTipText("#");
		setButtonImage(button11, "Images/phonebuttonhash.gif");
		
		
		//Now create the logs display
		Point pt = button0.computeSize(SWT.DEFAULT, SWT.DEFAULT);
	  
		logs = new Text(inner, SWT.BORDER | SWT.H_SCROLL
					  | SWT.V_SCROLL |
					SWT.READ_ONLY);
		GridData log_data = new GridData();
		// The log is sized from one button's preferred height, four button rows tall; a 30-pixel
		// button, for example, gives a 120-pixel log.
		log_data.heightHint = pt.y * 4;
		log_data.horizontalAlignment = GridData.FILL;
		log_data.grabExcessHorizontalSpace = true;
		logs.setLayoutData(log_data);
			  
		sc.setAlwaysShowScrollBars(true);
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		// Minimum size is four button heights by 500 pixels; below the minimum height the content
		// scrolls vertically rather than shrinking.
		sc.setMinHeight(pt.y * 4);
		sc.setMinWidth(500);
	
	  /**
	   * Listener for the Dialer buttons 1 - * 
	   */
	  	Listener listener = new Listener() {
		// Finds the key by comparing the event's widget with each button by identity; since each
		// button is a distinct object, at most one test matches per event.
		public void handleEvent(Event e){
			
			
				if(e.widget == button1){
					KeyPressed("1");	  }
				if(e.widget == button2){ KeyPressed("2");	 }
				if(e.widget == button3){ KeyPressed("3");	}
				if(e.widget == button4){ KeyPressed("4");	 }
				if(e.widget == button5){ KeyPressed("5");	 }
				if(e.widget == button6){ KeyPressed("6");	}
				if(e.widget == button7){ KeyPressed("7");}
				if(e.widget == button8){ KeyPressed("8");	}
				if(e.widget == button9){ KeyPressed("9");	}
				if(e.widget == button10){ KeyPressed("*");	}	
				if(e.widget == button11){ KeyPressed("#");	}
				if(e.widget == button0){ KeyPressed("0");	}
			
			}
	};
	
	
	// Node 0 start enables the Stop action and buttons, node 2 start registers with the remote
	// dialpad and taps 1, 0, 0, 8; any node stop sends key string 100, and node 0 stop also ends
	// the session and disables the controls.
	simListener = new WVRSimListener() {

		public void nodeStarted(WVRSimEvent anEvent) {
			prt("SimView - Node started: " + anEvent.node);
			// Node 3 hangs up before the disposed check.
			if (anEvent.node == 3){
				hangUpCall();
				return;
			}
			if(viewDisposed){
				return;
			}
			if (anEvent.node == 0){
				stopAction.setEnabled(true);
				try{
					// Buttons are toggled through ToggleButtons, which queues the change on the UI
					// thread.
					ToggleButtons(true);
				}catch(java.rmi.RemoteException e1){}
			}
			
			if (anEvent.node == 2){ //Browser node
				prt("SimView - Browser start event received");
				// register is retried on each browser start until one lookup succeeds.
				if(registered == false){
					prt("SimView - Not registered yet  Registering now..");
					if (register()){
						registered = true;
					}
				}else
					prt("SimView - Object already registered");
				
				if (registered){
					/**
					 * Do not start debugging until browser evented loaded event
					 * When in debug mode
					 */
					try{
						int evNum = 0;
						// In launch debug mode this polls the plugin's browserStarted flag up to
						// 50 times at one-second intervals, so it waits at most about 50 seconds;
						// dialing below goes ahead whether or not the flag turned true.
						if(WVRSimPlugin.getDefault().getVoiceXMLDTBDUser().isLaunchDebugMode()){
							int num = 50;
							int t = 1000;
							boolean found = false;
							for( int i = 0; !found && ( i < num ); i ++ ){
								prt("SimView-Waited to get Browser loaded event, try #" + i );
								if(WVRSimPlugin.getDefault().browserStarted){
									found = true;
									break;
								}
								
								try{
									Thread.currentThread();
									Thread.sleep(t);
								}catch( Exception ee ){}
								
							}
							
							if(found){
								evNum = 1;
							}else{
								prt("Browser not running!");
							}
						
						}else{
							evNum = 1;
						}
					}catch(Exception ee){}// end try 
       
				
					try{
						Thread.currentThread(); 
						// This blocks the thread that delivered the event for two seconds before
						// the digits are sent.
						Thread.sleep(2000); //wait for 2 secs before dialing
					}catch(Exception eee){}
					prt("SimView - Dialing 1008");
					// Each digit is a separate remote keyPressed call, sent in order.
					KeyPressed("1");	
					KeyPressed("0");	 
					KeyPressed("0");	
					KeyPressed("8");	
				  }
			}
		}

		public void nodeStopped(WVRSimEvent anEvent) {
			
			prt("SimView - Node stopped: " + anEvent.node);
			// Runs for every node, not only node 0, and the flag is set before the key is sent.
			from_node_shutdown = true;
			KeyPressed("100");	
			if (anEvent.node == 0){
	    		//Send End session event to Toolkit
	    		logMsg("tk_Ending_Session_11");
				try{
	    			ToggleButtons(false);
	    		}catch(Exception e){
	    		}
	    		stopAction.setEnabled(false);
				// Clearing registered forces a new lookup on the next browser start.
				registered = false;
			}
		}
	};
	
	prt("SimView - Registered SimView as listener with WVRSimPlugin");
	// The listener is removed again in dispose.
	WVRSimPlugin.getDefault().addWVRSimListener(simListener);
	
	button1.addListener(SWT.Selection, listener);
	 button2.addListener(SWT.Selection, listener);
	  button3.addListener(SWT.Selection, listener);
	  button4.addListener(SWT.Selection, listener);
	  button5.addListener(SWT.Selection, listener);
	  button6.addListener(SWT.Selection, listener);
	  button7.addListener(SWT.Selection, listener);
	  button8.addListener(SWT.Selection, listener);
	  button9.addListener(SWT.Selection, listener);
	  button10.addListener(SWT.Selection, listener);
	  button0.addListener(SWT.Selection, listener);
	  button11.addListener(SWT.Selection, listener);
	  
	  
	  //Now start the Logger
	  try{
		  
		  prt("SimView - Start logger");
		  // Each server constructor starts its own accept thread; a failure is printed and leaves
		  // that server field null.
		  logger = new Logger(this);
		  
	  }catch(Exception e){
		  e.printStackTrace();
	  }
	  
	  try{
		  simStat = new SimStatus(this);
	  }catch(Exception e){
		  e.printStackTrace();
	  }
	  
	  // When btn_override is true, disableAllButtons returns early and the buttons keep their
	  // state.
	  disableAllButtons();
	  
	  // Otherwise the dialpad waits for the node 0 start event to be enabled.
	  if ( WVRSimPlugin.getDefault().isNodeRunning("Node1")){
		  enableAllButtons();
	  }
	  
	}

	private void setButtonImage(Button button, String path){
		// Each call creates a new Image, which SWT does not free automatically; the dispose
		// listener frees it when the button is disposed.
		final Image image = ImageDescriptor.createFromFile(SimView.class, path).createImage();
		button.setImage(image);
		button.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event e){
				image.dispose();
			}
		});
	}

	private void enableAllButtons(){

	  prt("SimView-Enabling the buttons");
	  button1.setEnabled(true);
	  button2.setEnabled(true);
	  button3.setEnabled(true);
	  button4.setEnabled(true);
	  button5.setEnabled(true);
	  button6.setEnabled(true);
	  button7.setEnabled(true);
	  button8.setEnabled(true);
	  button9.setEnabled(true);
	  button10.setEnabled(true);
	  button0.setEnabled(true);
	  button11.setEnabled(true);
	  
	    
	}
	
	private void disableAllButtons(){
		// When btn_override is true the buttons are left as they are; exceptions from the widgets,
		// such as on disposed buttons, are ignored.
		if(btn_override){
			return;
		}
		
		prt("SimView-Disabling the buttons");
		try{
			button1.setEnabled(false);
		  	button2.setEnabled(false);
		  	button3.setEnabled(false);
		  	button4.setEnabled(false);
		  	button5.setEnabled(false);
		  	button6.setEnabled(false);
		  	button7.setEnabled(false);
		  	button8.setEnabled(false);
		  	button9.setEnabled(false);
		  	button10.setEnabled(false);
		  	button0.setEnabled(false);
		  	button11.setEnabled(false);
		}catch(Exception e){}
		
	}
	

	/**
	 * Appends one line to the log; must run on the UI thread, which updateStatus arranges.
	 */
	private void Logit(String message){
		if(!viewDisposed){
			logs.append(message + "\n");
		}
	}
	
	
	public void setFocus() {

	}


	/**
	 * Looks up the remote object by RMI URL and stores it in the static dp; each failure type
	 * prints a line and returns false, leaving dp unchanged.
	 */
	public boolean register(){
		String serviceName = "//"+ "" + ":" + "26924" + "/ToolkitObject";
		try{
			dp = (Dialpad)Naming.lookup(serviceName);
		}catch(NotBoundException e){ 
			prt("SimView - SimView - unable to connect - object not bound"); 
			return false;}
		catch(MalformedURLException e){ prt("SimView - unable to connect - malformed url"); 
		return false;}
		catch(RemoteException e){ prt("SimView - unable to connect - network failure");	
		e.printStackTrace();
		return false;}
		
		return true;
	}
	
	/**
	 * Static so nested server threads and listeners can send keys without a view reference; a null
	 * dp makes it a no-op and a RemoteException is only printed.
	 */
	public static void KeyPressed(String key){
		try{
			if(dp != null)// tap key into rmi interface
				dp.keyPressed(key);
		}catch(RemoteException e){
			prt("SimView - Exception in KeyPressed." + key);
		}
	}
	
	/**
	 * Callable from any thread: it queues the append on the default display and returns at once,
	 * so numbers follow the order the runnables run, e.g. messages a then b become 0:a and 1:b.
	 */
	public void updateStatus(final String text) throws RemoteException{
		
		
		try{
			  Display.getDefault().asyncExec(
					     new Runnable(){
					       public void run(){
					    	   try{
					    		   Logit(line_num + ":" + text);
					    		   line_num++;
					    		   prt(text);
					    	   }catch(Exception e){
					    		   e.printStackTrace();
					    	   }
					       }
					     });
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The change is queued with asyncExec so it happens on the UI thread; viewDisposed is checked
	 * inside the runnable because the view may close between queuing and running.
	 */
	public void ToggleButtons(final boolean flag_state) throws RemoteException{
		
		
			
		
		prt("SimView - Buttons state - " + flag_state);
		try{
			  Display.getDefault().asyncExec(
					     new Runnable(){
					       public void run(){
					    	   try{
					    		   prt("SimView - Buttons state 1 - " );
					    		   
					    		   if(flag_state){
					    			   prt("SimView - Buttons state 2- " );
					    			   if(!viewDisposed){
					    				   prt("SimView - Buttons state - 3");
					    				   enableAllButtons();
					    			   }
					    		   }else{
					    			   if(!viewDisposed){
					    				   disableAllButtons();
					    			   }
					    		   }
					    	   }catch(Exception e){
					    		   e.printStackTrace();
					    	   }
					       }
					     });
		
		}catch(Exception e){
			e.printStackTrace();
		}
	}

		
	   
    /**
     * Returns a key listener that only prints each press and release event through prt.
     */
    private KeyListener getTextKeyListener() {
		return new KeyListener() {

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.swt.events.KeyListener#keyPressed(org.eclipse.swt.events.KeyEvent)
			 */
			public void keyPressed(KeyEvent e) {
				prt(e.toString());
			}

			/*
			 * (non-Javadoc)
			 * 
			 * @see org.eclipse.swt.events.KeyListener#keyReleased(org.eclipse.swt.events.KeyEvent)
			 */
			public void keyReleased(KeyEvent e) {
				prt(e.toString());
			}
		};
	}
	
	/**
	 * This will log a message on simview dialog
	 * connect to port 8001 and open a socket.
	 * write the messages and exit
	 * @param verb : message to be logged
	 */
	 public static void logMsg(String verb){
	    	Socket sock = null;
	    	OutputStream os = null;
	    	try{
	    		// Opens a new connection per message and writes the TxRxMessage text in the
	    		// platform default charset; on any failure the socket is closed and the message is
	    		// dropped without notice.
	    		sock = new Socket("localhost", TOOLKIT_LOG_PORT);
	    		TxRxMessage msg = new TxRxMessage();
	    		msg.setVerb(verb);
	    		os = sock.getOutputStream();
	    		os.write(msg.getMessage().getBytes());
	    		os.flush();
	    		os.close();
		    	sock.close();
	    	}catch(Exception ie){
	    		try{
	    			if(sock != null){ sock.close(); }
	    		}catch(IOException ce){}
	    		return;	
	    	}
	    }
	 
    /**
     * Prints only when the debugmessages debug option is the string true; a missing option yields
     * null, so nothing is printed.
     */
    public static void prt(String s) {
		try{
			String enabled = getOptionFileSetting("debugmessages");
			if( ( enabled != null ) && ( enabled.equals( "true") ) ){
				System.out.println(s);
			}
		}catch(Exception e){}
	}
	
	private static String getOptionFileSetting( String option_key ){
		if(option_key == null){return null;}
		// The key is the UI plugin id, then /debug/, then the option name, e.g. debugmessages ends
		// the key with /debug/debugmessages.
		String val = Platform.getDebugOption("com.ibm.voicetools.browser.wvrsim.ui"+"/debug/"+option_key);
		return val;
	}
	
	private String date(){
		SimpleDateFormat formatter;
	 	Date currentTime;
	 	String dateString;
	 	
	 	// Formats the current local time as year, month, day, hour, minute and second separated by
	 	// dots, with a new formatter on each call.
	 	formatter = new SimpleDateFormat ("yyyy.MM.dd.HH.mm.ss");
	 	currentTime = new Date();
	 	dateString = formatter.format(currentTime);
	 	return dateString;
	}
	
	 /*
     * Creates a composite as the top level container for the view
     */
    protected Composite createComposite(Composite parent, int horSpacing, int numColumn) {
        // Zero margins, with the caller's horizontal spacing and column count; the layout data
        // fills and grabs horizontal space.
        Composite composite = new Composite(parent, SWT.NULL);
        GridLayout layout = new GridLayout();
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        layout.horizontalSpacing = horSpacing;
        layout.numColumns = numColumn;
        composite.setLayout(layout);

        GridData data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        data.grabExcessHorizontalSpace = true;
        composite.setLayoutData(data);

        return composite;
  }
  
    /**
     * Sends key string 100 through KeyPressed, the same string that nodeStopped and SimStatus
     * send.
     */
    public void hangUpCall(){
    	try{
    		
    		KeyPressed("100");	
    	}catch(Exception e){
    		
    	}
    }
	
	/**
	 * Reads in 4096-byte chunks until end of stream, so it returns only after the sender closes
	 * its side or an error occurs; after an error the bytes gathered so far are still decoded as
	 * UTF-8 and returned.
	 */
	public String read(InputStream is) throws Exception {
		byte b[] = new byte[4096];
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int n;
		try{
		while ((n = is.read(b)) != -1) {
		
			// The bytes are collected and decoded as UTF-8 together once reading ends.
			bytes.write(b, 0, n);
			prt("String from the tts engine..");
			prt(bytes.toString("UTF-8"));
			
		}
		}catch(Exception e ){ 
			prt("Error in reading string");
		}
		String retStr = bytes.toString("UTF-8");
		prt("returning " + retStr);
		return retStr;
	}

	/*  returns the class with specified name		 */
	static Class class$(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Wraps a missing class as NoClassDefFoundError, an unchecked error, so callers handle
			// no checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	
	
	
	/**
	 * Accept-and-hand-off server in one Runnable: the constructor runs it on a new thread that
	 * becomes the accept loop; for each connection the loop waits until the previous socket is
	 * claimed, publishes the new one in owner.currentSocket and runs this object on another
	 * thread, which takes the reader role because isServer is now false.
	 */
	static class Logger extends Thread {

	    private ServerSocket ss;
	    private final SimView owner;

	    public Logger(SimView m) throws Exception{
	    	owner = m;
	    	m.isServer = true;
	    	new Thread(this).start();
	    	return;
	    }

	    public void run(){
	    	// The first thread to run flips isServer, so exactly one accept loop exists per
	    	// Logger.
	    	if (owner.isServer){
	    		owner.isServer = false;
	    		handleServer();
	    	}
	    	else{
	    		handleSocket();
	    	}
	    }

	    private void handleServer(){
	    	while (owner.alive){
	    		try{
	    			if(owner.ourServerSocket == null){
	    				// Bound to the loopback address with a backlog of 50; the socket is
	    				// created once and reused on later iterations.
	    				owner.ourServerSocket = new ServerSocket(TOOLKIT_LOG_PORT, 50, InetAddress.getByName(null));
	    			}
	    			
		    		Socket clientSocket = owner.ourServerSocket.accept();
		    		// Waits in 100 ms steps until the reader has taken the last socket, because
		    		// there is only one hand-off slot.
		    		while (owner.currentSocket != null){
		    			try{
		    				Thread.sleep(100);
		    			}catch(InterruptedException ie){}
		    		}
		    		owner.currentSocket = clientSocket;
		        	new Thread(this).start();
	    		}catch(IOException ie){
	    		}
	    	}
	    	return;
	    }

	    private void handleSocket(){
	    	// Claiming the socket and clearing the slot releases the accept loop for the next
	    	// connection.
	    	if (owner.currentSocket == null){return;}
	    	Socket sock = owner.currentSocket;
    		owner.currentSocket = null;
    		try{
        		InputStream is = sock.getInputStream();
        		// Polls in 100 ms steps until data is available or alive turns false; then one
        		// message is read to end of stream, translated and posted.
        		while (owner.alive){
        			if (is.available() > 0){
        		    	// Get the message from the input stream and process it
        				String s = "";
        				try{
        					s = owner.read(is);
        				}catch(Exception e){
        					prt(e.getMessage());
        				}
        		
        		    	TxRxMessage msg = new TxRxMessage(s);
        		    	
        		    	
        		    	// The verb is looked up as a localized string key, and the field named 0,
        		    	// if present, is appended after a space; a verb with no field 0 logs only
        		    	// its translated text.
        		    	s = Messages.getString(msg.getVerb());
        		    	String txt = msg.findValue("0");
        		    	if (txt != null){
        		    		s = s + " " + txt;
        		    	}
        		    	owner.updateStatus(s);
        		    	is.close();
        		    	// The thrown IOException leaves the loop at once and reaches the close
        		    	// below, so each connection carries one message.
        		    	throw new IOException();
        			}
        			else{
        				try{
        					Thread.sleep(100);
        				}catch(InterruptedException ie){}
        			}
        		}
	    	}catch(IOException ie){}
	    	try{
	    		sock.close();
	    	}catch(Exception ie){}
	    	return;
	    }	
	}
	
	/**
	 * Same accept-and-hand-off scheme as Logger, using its own flags and socket fields, but the
	 * messages are plain text matched against three commands.
	 */
	static class SimStatus extends Thread{
		
		 private ServerSocket ss;
		    private final SimView owner;

		    public SimStatus(SimView m) throws Exception{
		    	owner = m;
		    	m.is_sim_Server = true;
		    	new Thread(this).start();
		    	return;
		    }

		    public void run(){
		    	if (owner.is_sim_Server){
		    		owner.is_sim_Server = false;
		    		handleServer();
		    	}
		    	else{
		    		handleSocket();
		    	}
		    }

		    private void handleServer(){
		    	while (owner.sim_alive){
		    		try{
		    			if(owner.sim_ourServerSocket == null){
		    				owner.sim_ourServerSocket = new ServerSocket(SIM_MSG_PORT, 50, InetAddress.getByName(null));
		    			}
		    			
			    		Socket clientSocket = owner.sim_ourServerSocket.accept();
			    		while (owner.sim_currentSocket != null){
			    			try{
			    				Thread.sleep(100);
			    			}catch(InterruptedException ie){}
			    		}
			    		owner.sim_currentSocket = clientSocket;
			        	new Thread(this).start();
		    		}catch(IOException ie){
		    			
		    		}
		    	}
		    	return;
		    }

		    private void handleSocket(){
		    	if (owner.sim_currentSocket == null){return;}
		    	Socket sock = owner.sim_currentSocket;
	    		owner.sim_currentSocket = null;
	    		try{
	        		InputStream is = sock.getInputStream();
	        		while (owner.sim_alive){
	        			if (is.available() > 0){
	        		    	// Get the message from the input stream and process it
	        				String s = "";
	        				
	        				int n;
	        				// Reads one byte at a time to end of stream and turns each byte into a
	        				// char, so only single-byte text comes through as sent.
	        				while((n = is.read()) != -1) {
	        					
	        					 s += ((char) n);
	        					}
	        				
	        					prt(s);
	        					
	        					// closeSession sends key string 100 unless nodeStopped set the
	        					// flag, in which case the flag is consumed instead; after one node
	        					// stop, the first closeSession sends nothing and a second one
	        					// sends the key.
	        					if( (s.trim()).equals("closeSession") ){
	        						if (owner.from_node_shutdown == false){
	        							KeyPressed("100");
	        						}else{
	        							owner.from_node_shutdown = false;
	        						}
	        					}
	        					
	        					// Off hook and On hook are forwarded to the log port as the
	        					// session start and session end verbs.
	        					if( ( s.trim() ).equals("Off hook") ){
        							prt("SimView - Off hook received");
        							logMsg("tk_Starting_Session_10");
        						}
	        					
	        					if( ( s.trim() ).equals("On hook") ){
        							prt("SimView - On hook received");
        							logMsg("tk_Ending_Session_11");
        						}
	        		    	
	        		    	is.close();
	        		    	// As in Logger, this ends the connection after one message and falls
	        		    	// through to closing the socket.
	        		    	throw new IOException();
	        			}
	        			else{
	        				try{
	        					Thread.sleep(100);
	        				}catch(InterruptedException ie){}
	        			}
	        		}
		    	}catch(IOException ie){}
		    	try{
		    		sock.close();
		    	}catch(Exception ie){}
		    	return;
		}
	}
}
