/*
 * Builds an Eclipse view that acts as a simulated telephone: a twelve-key pad, a field for typed
 * utterances and a read-only console of numbered log lines. Key presses go to an RMI Dialpad that
 * is looked up when node 2 starts. Typed or scripted phrases go out as START_OF_PHRASE, the text
 * and END_OF_PHRASE, each on its own short connection to a local port. The view also serves two
 * loopback ports: Logger turns toolkit messages into console lines, and SimStatus reacts to
 * session messages. A WVRSimListener ties these together: node events enable or disable the keypad
 * and Stop, send the dial keys and, in script mode, start a thread that replays a script one line
 * per recognition turn, paced by a SynchQueue that the Logger fills. Widget changes from other
 * threads go through Display.asyncExec, and dispose ends the socket loops by closing the server
 * sockets and clearing the alive flags.
 */
package com.ibm.voicetools.browser.wvrsim.ui;

import com.ibm.telephony.directtalk.Dialpad;
import com.ibm.telephony.directtalk.TxRxMessage;
import com.ibm.telephony.directtalk.dtsim.smapi.SynchQueue;
import com.ibm.voicetools.browser.wvrsim.WVRSimEvent;
import com.ibm.voicetools.browser.wvrsim.WVRSimListener;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.LineStyleEvent;
import org.eclipse.swt.custom.LineStyleListener;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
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
	 * Keypad buttons. button10 sends *, button11 sends #, and each other button sends its own
	 * digit.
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
	Text txtUtterance;

	static Display display;

	/**
	 * the dialpad interface to key pad
	 */
	static Dialpad dp = null;

	/**
	 * the Label class represents a non selectable text or image
	 */
	Label label;

	/**
	 * the event handler
	 */
	DialerHandler dlHandler;

	/**
	 * registration boolean
	 */
	private boolean registered = false;

	/**
	 * for messages to toolkit log
	 */
	private boolean isServer = true;
	/**
	 * Keeps the Logger accept loop and its reader threads running. dispose clears it so both stop.
	 */
	private boolean alive = true;
	/**
	 * Created lazily by Logger.handleServer and closed in dispose, which makes its blocked accept
	 * call throw.
	 */
	private ServerSocket ourServerSocket = null;
	/**
	 * Hand-off slot. The accept loop stores each new connection here and waits until a reader
	 * thread takes it and sets the slot back to null, so connections are passed over one at a
	 * time.
	 */
	private Socket currentSocket = null;

	/**
	 * for messages from the Sim process
	 */
	private boolean is_sim_Server = true;
	/**
	 * Plays the same role as alive, for the SimStatus loops.
	 */
	private boolean sim_alive = true;
	/**
	 * Created lazily by SimStatus.handleServer and closed in dispose.
	 */
	private ServerSocket sim_ourServerSocket = null;
	/**
	 * Hand-off slot between the SimStatus accept loop and its reader threads, used like
	 * currentSocket.
	 */
	private Socket sim_currentSocket = null;

	// action for stopping a session
	private Action stopAction = null;
	/**
	 * Clear empties the console and restarts the line numbering. View Script opens the ShowDetails
	 * dialog.
	 */
	private Action clearAction = null;
	private Action viewScript = null;

	/**
	 * Console text. It is written only on the UI thread, through Logit.
	 */
	StyledText logs;

	/**
	 * Loopback port the Logger listens on. The static logMsg also connects here, so messages this
	 * class sends come back through the Logger into the console.
	 */
	public static final int TOOLKIT_LOG_PORT = 8001;
	/**
	 * Loopback port for SimStatus, which handles plain-text session messages such as closeSession.
	 */
	public static final int SIM_MSG_PORT = 8002;
	/**
	 * Both are created at the end of createPartControl and set to null in dispose.
	 */
	private Logger logger = null;
	private SimStatus simStat = null;

	/**
	 * Number given to the next console line. updateStatus increments it on the UI thread, and
	 * Clear resets it to 0.
	 */
	int line_num;
	/**
	 * Set by dispose. Queued runnables and node events check it before touching widgets, because
	 * they can arrive after the view is gone.
	 */
	private boolean viewDisposed = false;
	/**
	 * Added to the shared WVRSimObject in createPartControl and removed again in dispose.
	 */
	private WVRSimListener l;

	/**
	 * Set when a node stop has already hung up. The next closeSession from the Sim process then
	 * only clears this flag instead of hanging up a second time.
	 */
	private boolean from_node_shutdown = false;
	
	/**
	 * When true, disableAllButtons leaves the keypad as it is.
	 */
	private boolean btn_override = false;
	/**
	 * True from the first key typed into the utterance field until Enter ends the phrase, so
	 * START_OF_PHRASE goes out once per phrase.
	 */
	static boolean bState = false;

	/**
	 * Set after the dial keys are sent and cleared by hangUpCall. runScriptMode stops replaying
	 * lines once it is false.
	 */
	static boolean callconnected = false;
	
	/**
	 * Phrases entered in text mode. The list is cleared each time node 2 starts.
	 */
	public static Vector userResponses = new Vector();
			
	/**
	 * Local port that receives each utterance fragment from sendTextResults, one connection per
	 * fragment.
	 */
	private static int UTTERANCE_MSG_PORT = 8010;	
	/**
	 * constructor calls the super class constructor
	 */
	public SimView() {
		// calling the constructor of the super class
		super();
		// If DialerHandler throws RemoteException, the exception is ignored and dlHandler stays
		// null.
		SimUIPlugin.prt("SimView - Starting SimView.. ");

		try {
			dlHandler = new DialerHandler(this);
		} catch (RemoteException re) {
		}

	}

	/**
	 * dispose removes from the framework the connection to the widget of the
	 * plugin and disposes resources maintained by the widget. dispose is not
	 * supposed to be called by a plugin
	 */
	public void dispose() {
		// Deregisters the listener first so no later node event reaches this view's widgets.
		// Closing the server sockets makes their blocked accept calls throw, and with alive and
		// sim_alive false the accept loops and readers then end.
		super.dispose();
		SimUIPlugin.prt("Disposed called");

		viewDisposed = true;
		SimUIPlugin.getDefault().getWVRSimObject().removeWVRSimListener(l);

		try {
			if (ourServerSocket != null)
				ourServerSocket.close();

			if (sim_ourServerSocket != null)
				sim_ourServerSocket.close();
		} catch (IOException e) {
		}

		alive = false;
		sim_alive = false;
		logger = null;
		simStat = null;

	}

	/**
	 * Builds the toolbar actions, then a two-column layout with the keypad on the left and the
	 * console column (log text above the utterance field) on the right. It then wires the key and
	 * node listeners and starts the Logger and SimStatus servers. The keypad starts disabled and
	 * is enabled at once only if Node1 is already running.
	 */
	public void createPartControl(Composite parent) {

		SimUIPlugin.prt("SimView - CreatePartControl for SimView");
		
		viewDisposed = false;

		// Stop asks the shared WVRSimObject to stop the browser, on the UI thread. The node 0 stop
		// event disables it again.
		stopAction = new Action("Stop") {

			// The action is enabled only once node 0 or node 2 has started.
			public void run() {

				Display.getDefault().asyncExec(new Runnable() {
					public void run() {

						// ends the running call
						SimUIPlugin.getDefault().getWVRSimObject().stopBrowser();
					}
				});
			}
		};
		// Runs on the UI thread because it touches the StyledText. Resetting line_num makes the
		// next logged line number 0.
		clearAction = new Action("Clear") {
			public void run() {
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						logs.setText(""); //$NON-NLS-1$
						line_num=0;
					}
				});

			}

		};
		
		viewScript = new Action("View Script") {
			public void run() {														
				try {
					// Any exception while creating or opening the dialog is swallowed, so a
					// failure shows nothing.
					ShowDetails dlgDetails = new ShowDetails(null);					
					dlgDetails.open();
				} catch (Exception e) {
				}
			}

		};
		
		

		stopAction.setImageDescriptor(ImageDescriptor.createFromFile(SimView.class, "Images/terminate_co.gif"));//$NON-NLS-1$
		clearAction.setImageDescriptor(ImageDescriptor.createFromFile(SimView.class, "Images/clear.gif"));//$NON-NLS-1$
		viewScript.setImageDescriptor(ImageDescriptor.createFromFile(SimView.class, "Images/script.gif"));//$NON-NLS-1$

		// Stop stays disabled until a node start event enables it.
		stopAction.setEnabled(false);
		stopAction.setToolTipText(Messages.getString("tk_Terminate_13")); //$NON-NLS-1$
		clearAction.setEnabled(true);		
		clearAction.setToolTipText(Messages.getString("tk_clear_14")); //$NON-NLS-1$
		
		viewScript.setEnabled(true);		
		viewScript.setToolTipText("View Script"); //$NON-NLS-1$
		
		getViewSite().getActionBars().getToolBarManager().add(stopAction);
		getViewSite().getActionBars().getToolBarManager().add(clearAction);
		getViewSite().getActionBars().getToolBarManager().add(viewScript);
		// The icons are blank placeholders: each button shows its action's text as well.
		IContributionItem[] items = getViewSite().getActionBars().getToolBarManager().getItems();
		for (int i = 0; i < items.length; i++)
			((ActionContributionItem) items[i]).setMode(ActionContributionItem.MODE_FORCE_TEXT);

		line_num = 0;

		// The outer area scrolls vertically. Its minimum size is set near the end of this method,
		// once the key size is known.
		ScrolledComposite scContribButtons = new ScrolledComposite(parent, SWT.V_SCROLL);

		GridData gd = new GridData(GridData.FILL_BOTH);
		scContribButtons.setLayoutData(gd);

		// Two columns: the keypad goes in the left one and the console in the right one.
		Composite contribComp = createComposite(scContribButtons, 0, 2);

		GridLayout layout = new GridLayout();
		layout.marginHeight = 10;
		layout.marginWidth = 10;

		layout.numColumns = 2;
		contribComp.setLayout(layout);

		scContribButtons.setContent(contribComp);

		Composite composite = new Composite(contribComp, SWT.NONE);
		GridLayout layout2 = new GridLayout();

		// Three columns give the keypad its rows 1-2-3, 4-5-6, 7-8-9 and *-0-#, because the
		// buttons are created in that order.
		layout2.numColumns = 3;
		layout2.marginHeight = 20;
		composite.setLayout(layout2);
		GridData data2 = new GridData(GridData.VERTICAL_ALIGN_END);
		composite.setLayoutData(data2);

		// The & in each label marks the following character as the button's mnemonic.
		button1 = new Button(composite, SWT.PUSH);
		button1.setText("&1");
		button1.setToolTipText("1"); //$NON-NLS-1$
		button1.setImage(ImageDescriptor.createFromFile(SimView.class, "Images/phonebutton1.gif").createImage());//$NON-NLS-1$

		button2 = new Button(composite, SWT.PUSH);
		button2.setText("&2");
		button2.setToolTipText("2"); //$NON-NLS-1$
		button2.setImage(ImageDescriptor.createFromFile(SimView.class, "Images/phonebutton2.gif").createImage());//$NON-NLS-1$

		button3 = new Button(composite, SWT.PUSH);
		button3.setText("&3");
		button3.setToolTipText("3"); //$NON-NLS-1$
		button3.setImage(ImageDescriptor.createFromFile(SimView.class, "Images/phonebutton3.gif").createImage());//$NON-NLS-1$

		button4 = new Button(composite, SWT.PUSH);
		button4.setText("&4");
		button4.setToolTipText("4"); //$NON-NLS-1$
		button4.setImage(ImageDescriptor.createFromFile(SimView.class, "Images/phonebutton4.gif").createImage());//$NON-NLS-1$

		button5 = new Button(composite, SWT.PUSH);
		button5.setText("&5");
		button5.setToolTipText("5"); //$NON-NLS-1$
		button5.setImage(ImageDescriptor.createFromFile(SimView.class, "Images/phonebutton5.gif").createImage());//$NON-NLS-1$

		button6 = new Button(composite, SWT.PUSH);
		button6.setText("&6");
		button6.setToolTipText("6"); //$NON-NLS-1$
		button6.setImage(ImageDescriptor.createFromFile(SimView.class, "Images/phonebutton6.gif").createImage());//$NON-NLS-1$

		button7 = new Button(composite, SWT.PUSH);
		button7.setText("&7");
		button7.setToolTipText("7"); //$NON-NLS-1$
		button7.setImage(ImageDescriptor.createFromFile(SimView.class, "Images/phonebutton7.gif").createImage());//$NON-NLS-1$

		button8 = new Button(composite, SWT.PUSH);
		button8.setText("&8");
		button8.setToolTipText("8"); //$NON-NLS-1$
		button8.setImage(ImageDescriptor.createFromFile(SimView.class, "Images/phonebutton8.gif").createImage());//$NON-NLS-1$

		button9 = new Button(composite, SWT.PUSH);
		button9.setText("&9");
		button9.setToolTipText("9"); //$NON-NLS-1$
		button9.setImage(ImageDescriptor.createFromFile(SimView.class, "Images/phonebutton9.gif").createImage());//$NON-NLS-1$

		button10 = new Button(composite, SWT.PUSH);
		button10.setText("&*");
		button10.setToolTipText("*"); //$NON-NLS-1$
		button10.setImage(ImageDescriptor.createFromFile(SimView.class, "Images/phonebuttonstar.gif").createImage());//$NON-NLS-1$

		button0 = new Button(composite, SWT.PUSH);
		button0.setText("&0");
		button0.setToolTipText("0"); //$NON-NLS-1$
		button0.setImage(ImageDescriptor.createFromFile(SimView.class, "Images/phonebutton0.gif").createImage());//$NON-NLS-1$

		button11 = new Button(composite, SWT.PUSH);
		button11.setText("&#");
		button11.setToolTipText("#"); //$NON-NLS-1$
		button11.setImage(ImageDescriptor.createFromFile(SimView.class, "Images/phonebuttonhash.gif").createImage());//$NON-NLS-1$

		// Each keypad image is released with its button.
		Listener imageDisposer = new Listener() {
			public void handleEvent(Event e) {
				Image image = ((Button) e.widget).getImage();
				if (image != null)
					image.dispose();
			}
		};
		Button[] keypad = { button1, button2, button3, button4, button5, button6, button7, button8, button9, button10, button0, button11 };
		for (int i = 0; i < keypad.length; i++)
			keypad[i].addListener(SWT.Dispose, imageDisposer);

		// Natural size of one key. The console height and the scroll minimum are both four key
		// heights, matching the four keypad rows.
		Point size = button0.computeSize(-1, -1);

		Composite console = new Composite(contribComp, SWT.NONE);
		layout2 = new GridLayout();
		layout2.numColumns = 1;
		layout2.marginHeight = 20;

		GridData gridData = new GridData();
		gridData.heightHint = size.y * 4;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessVerticalSpace = true;

		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;

		
		logs = new StyledText(console, SWT.BORDER | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL );
		
		// Colours whole lines by their content. Lines containing the localized recognition-results
		// text are red and lines containing the TTS text are dark green. All other lines get an
		// empty style array and keep the blue default foreground.
		logs.addLineStyleListener(new LineStyleListener() {
			
			public void lineGetStyle(LineStyleEvent event) {										
				
				Vector styles = new Vector();
				
				String text_line = event.lineText;
				
				if (text_line.indexOf(Messages.getString("tk_Reco_Results_4")) != -1){
					
					styles.add(new StyleRange(event.lineOffset, event.lineText.length(),
											Display.getCurrent().getSystemColor(SWT.COLOR_RED),null));				
					
				}
				else if (text_line.indexOf(Messages.getString("tk_Generating_TTS_For_12")) != -1){
					
					styles.add(new StyleRange(event.lineOffset, event.lineText.length(),
							Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GREEN),null));
					
				}
				
				event.styles = new StyleRange[styles.size()];
		        styles.copyInto(event.styles);
			}
			
		});
		
		GridData gridData3 = new GridData();
		gridData3.heightHint = size.y * 4;
		gridData3.horizontalAlignment = GridData.FILL;
		gridData3.grabExcessHorizontalSpace = true;
		gridData3.verticalAlignment = GridData.FILL;
		gridData3.grabExcessVerticalSpace = true;
		logs.setLayoutData(gridData3);
		logs.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		logs.setFont(JFaceResources.getTextFont());
		logs.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_BLUE));
		
				      
		
		console.setLayout(layout2);
		console.setLayoutData(gridData);

		/* Text Area */
		txtUtterance = new Text(console, SWT.BORDER);
		// Gaining focus wipes the field, which clears the initial hint text before the user types.
		txtUtterance.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				((Text) e.widget).setText(""); //$NON-NLS-1$
			}
		});

		txtUtterance.addKeyListener(new KeyAdapter(){			
			// Any key, Enter included, opens a phrase if none is open. So Enter on an empty field
			// still sends START_OF_PHRASE, an empty text and END_OF_PHRASE.
			public void keyPressed(KeyEvent e) {
				
				if (bState == false ){					
					bState = true;					
					sendTextResults("START_OF_PHRASE");
				}	
				
				if(e.keyCode==SWT.CR){									
					endPhrase();
				}				
				
			}						
		});
		// SWT 3.3 on GTK 2.24 reports Enter in a one-line field as default selection only, with no key event.
		txtUtterance.addSelectionListener(new SelectionAdapter() {
			// Guarded by bState, so a phrase already ended by the keyPressed Enter path is not
			// ended twice.
			public void widgetDefaultSelected(SelectionEvent e) {
				if (bState)
					endPhrase();
			}
		});
		
		txtUtterance.setLayoutData(gridData2);
		txtUtterance.setText("Type Utterance here.."); //$NON-NLS-1$

		scContribButtons.setExpandHorizontal(true);
		scContribButtons.setExpandVertical(true);
		// Scrollbars appear once the view is narrower than 500 pixels or shorter than four key
		// heights.
		scContribButtons.setMinHeight(size.y * 4);
		scContribButtons.setMinWidth(500);

		// One listener serves all twelve keys by comparing the event's widget. Each key sends its
		// single character through KeyPressed.
		Listener listener = new Listener() {
			public void handleEvent(Event e) {
				if (e.widget == button1) {
					KeyPressed("1"); //$NON-NLS-1$
				}
				if (e.widget == button2) {
					KeyPressed("2"); //$NON-NLS-1$
				}
				if (e.widget == button3) {
					KeyPressed("3"); //$NON-NLS-1$
				}
				if (e.widget == button4) {

					KeyPressed("4"); //$NON-NLS-1$
				}
				if (e.widget == button5) {

					KeyPressed("5"); //$NON-NLS-1$
				}
				if (e.widget == button6) {

					KeyPressed("6"); //$NON-NLS-1$
				}
				if (e.widget == button7) {

					KeyPressed("7"); //$NON-NLS-1$
				}
				if (e.widget == button8) {

					KeyPressed("8"); //$NON-NLS-1$
				}
				if (e.widget == button9) {
					KeyPressed("9"); //$NON-NLS-1$
				}
				if (e.widget == button10) {

					KeyPressed("*"); //$NON-NLS-1$
				}
				if (e.widget == button11) {

					KeyPressed("#"); //$NON-NLS-1$
				}
				if (e.widget == button0) {

					KeyPressed("0"); //$NON-NLS-1$
				}

			}
		};

		l = new WVRSimListener() {

			// Routes WVRSim log text to the console through updateStatus.
			public void logMsg(String msg) {
				try {
					updateStatus(msg);
				} catch (RemoteException re) {
				}
			}

			// Node 0 enables the keypad and Stop. Node 2 registers with the Dialpad if needed and
			// sets the view title from the script URI; when the browser is ready, it dials by
			// sending the keys 1, 0, 0 and 8. Node 3 only hangs up.
			public void nodeStarted(WVRSimEvent wvse) {
				SimUIPlugin.prt("SimView - Node started: " + wvse.node); //$NON-NLS-1$
				// Node 3 hangs up before the disposed check.
				if (wvse.node == 3) {
					hangUpCall();
					return;
				}

				if (viewDisposed == true) {
					return;
				}

				if (wvse.node == 0) {					
					stopAction.setEnabled(true);				
					try {
						ToggleButtons(true);
					} catch (RemoteException re) {
					}
				}
				if (wvse.node == 2) {
					userResponses.clear();
					stopAction.setEnabled(true);
					SimUIPlugin.prt("SimView - Browser start event received"); //$NON-NLS-1$

					// registered stays true until node 0 stops, so the RMI lookup runs once per
					// session. A failed lookup is tried again at the next node 2 start.
					if (registered == false) {
						
						SimUIPlugin.prt("SimView - Not registered yet  Registering now.."); //$NON-NLS-1$
						if (register()) {
							registered = true;
						}

					} else {
						SimUIPlugin.prt("SimView - Object already registered");//$NON-NLS-1$
					}

					// get promptsLocation
					int dialPlatform = 0;
					String promptsLocation = SimUIPlugin.getDefault().getWVRSimObject().getPromptsLocation();
					int micConfig = 0;
					String pURI = SimUIPlugin.getDefault().getWVRSimObject().getScriptURI();
					
					// A null script URI means audio mode, an empty one means text mode, and
					// anything else means script mode, where a replay thread is started before
					// dialing.
					if(pURI!=null){
						if(pURI.equals("")){
							dialPlatform = 1;
							changeTitle("Call Simulator (Text mode)");
						}
						else
							changeTitle("Call Simulator (Script mode)");
					}
					else
						changeTitle("Call Simulator (Audio mode)");												

					if (registered == true) {

						try {
							if (SimUIPlugin.getDefault().getWVRSimObject()
									.isBrowserReadyToTakeCall() == true) {
								
								// In script mode the replay thread gets a fresh queue. Installing
								// that queue in the Logger is what lets recognition-start messages
								// reach the thread.
								if(pURI != null && !pURI.equals("")){
									// wake and detach any previous script queue; one still holding a
									// listening turn has no script thread waiting, and put would block
									SynchQueue oldQueue = logger.sq;
									if (oldQueue != null)
										oldQueue.wake();
									logger.setQueue(null);
									System.out.println("We should dial the text platform number.");
									// The replay runs on its own thread because runScriptMode
									// blocks in sq.get between lines.
									new Thread(
										new Runnable(){
											public void run(){
												try {
													SynchQueue sq = new SynchQueue();
													//this enables the queue
													logger.setQueue(sq);
													runScriptMode(pURI, sq);																								
												} catch (InterruptedException e) {
													e.printStackTrace();
												}												
											}
										}).start();
								}

								
								// Keys are sent only when registration succeeded and the browser
								// reports ready. callconnected is then set so a script thread may
								// proceed.
								SimUIPlugin.prt("Dialing the number now"); //$NON-NLS-1$
								SimUIPlugin.prt("SimView - Dialing 1008");
								KeyPressed("1");
								KeyPressed("0");
								KeyPressed("0");
								KeyPressed("8");								
								callconnected = true;								
							} else {
								// The not-ready message is logged only when the prompts location
								// starts with http.
								System.out.println("Browser URI is "+ promptsLocation);
								if(promptsLocation.startsWith("http")){
									logMsg(Messages.getString("tk_Browser_NOT_READY")); //$NON-NLS-1$
								}
							}
						} catch (Exception e) {
							// Any exception while checking readiness or dialing ends up as this
							// single log line.
							SimUIPlugin.prt("Exception in seeing if the browser is started!");
						}

						SimUIPlugin.prt("Waiting 2 sec before dialing");

					} // end of register


					// Pauses this listener's thread for one second after each node 2 event.
					try {
						Thread.sleep(1000);
					} catch (InterruptedException ie) {
						ie.printStackTrace();
					}
				} // end of BROWSER

			}

			// Marks the hang-up as coming from a node stop before sending it. A closeSession that
			// follows from the Sim process then does not hang up again.
			public void nodeStopped(WVRSimEvent nodeEvent) {
				SimUIPlugin.prt("SimView - Node stopped: " + nodeEvent.node); //$NON-NLS-1$

				from_node_shutdown = true;

				hangUpCall();
				
				if (nodeEvent.node == 0) {
					// Sends the verb to this view's own Logger port, which turns it into a
					// localized console line.
					SimView.logMsg("tk_Ending_Session_11"); //$NON-NLS-1$
					try {
						ToggleButtons(false);
					} catch (Exception e) {
					}
					stopAction.setEnabled(false);
					// Forces a new Dialpad lookup at the next node 2 start.
					registered = false;
				}
				
			}
		};

		SimUIPlugin.prt("SimView - Registered SimView as listener with WVRSimPlugin"); //$NON-NLS-1$

		SimUIPlugin.getDefault().getWVRSimObject().addWVRSimListener(l);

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

		try {
			SimUIPlugin.prt("SimView - Start logger"); //$NON-NLS-1$
			// Logger and SimStatus each start their own server thread in their constructors. If
			// creation fails, the error is printed and the field stays null.
			logger = new Logger(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			simStat = new SimStatus(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The buttons start disabled and are turned back on at once if Node1 is already running.
		disableAllButtons();

		if (SimUIPlugin.getDefault().getWVRSimObject().isNodeRunning("Node1") == true) {
			enableAllButtons();
		}

	}

	/**
	 * Runs on the UI thread, either directly from createPartControl or through ToggleButtons.
	 */
	private void enableAllButtons() {
		SimUIPlugin.prt("SimView-Enabling the buttons");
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

	/**
	 * Exceptions from the widgets, such as those SWT throws for disposed buttons, are swallowed.
	 */
	private void disableAllButtons() {

		if(btn_override)
			return;
		
		SimUIPlugin.prt("SimView-Disabling the buttons");
		try {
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
		} catch (Exception e) {
		}
	}

	/**
	 * Appends one line and scrolls to the end so the newest line shows. It must run on the UI
	 * thread.
	 */
	private void Logit(String line) {
		if (viewDisposed != true) {
			logs.append(line + "\n"); //$NON-NLS-1$
			logs.setTopIndex(logs.getLineCount());
		}

	}

	public void setFocus() {
	}

	/**
	 * Looks up the Dialpad remote object named ToolkitObject in the RMI registry on port 26924. An
	 * empty host in the name means the local host. On any lookup failure it returns false and
	 * leaves dp unchanged.
	 */
	public boolean register() {
		String portnum = "26924"; //$NON-NLS-1$
		String url = ""; //$NON-NLS-1$
		try {
			dp = (Dialpad) Naming.lookup("//" + url + ":" + portnum + "/" + "ToolkitObject"); //$NON-NLS-1$

		} catch (NotBoundException e) {
			SimUIPlugin.prt("SimView - SimView - unable to connect - object not bound"); //$NON-NLS-1$
			return false;
		} catch (MalformedURLException e) {
			SimUIPlugin.prt("SimView - unable to connect - malformed url"); //$NON-NLS-1$
			return false;
		} catch (java.rmi.RemoteException e) {
			SimUIPlugin.prt("SimView - unable to connect - network failure"); //$NON-NLS-1$
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * Static so that the script thread and the listeners can press keys. It does nothing until
	 * register has set dp, and a RemoteException is only logged.
	 */
	public static void KeyPressed(String key) {
		try {
			if (dp != null)
				dp.keyPressed(key);			
		} catch (RemoteException e) {
			SimUIPlugin.prt("SimView - Exception in KeyPressed." + key); //$NON-NLS-1$
		}
	}

	/**
	 * Can be called from non-UI threads, because setPartName is queued with asyncExec.
	 */
	public void changeTitle(String msg) {

		final String partName = msg;

		try {

			Display.getDefault().asyncExec(new Runnable() {
				public void run() {

					try {
						setPartName(partName);
					} catch (Exception e4) {
						e4.printStackTrace();
					}

				}
			});

		} catch (Exception e4) {
			e4.printStackTrace();
		}

	}

	
	/**
	 * Queues the line on the UI thread. line_num is read and incremented inside the runnable, so
	 * lines are numbered in the order the runnables run.
	 */
	public void updateStatus(String msg) throws RemoteException {

		final String text = msg;

		try {

			Display.getDefault().asyncExec(new Runnable() {
				public void run() {

					try {

						Logit(line_num + ": " + text); //$NON-NLS-1$

						line_num++;
						SimUIPlugin.prt(text);

					} catch (Exception e4) {
						e4.printStackTrace();
					}
				}
			});

		} catch (Exception e4) {
			e4.printStackTrace();
		}

	}

	
	/**
	 * Enables or disables the keypad on the UI thread. The change is skipped if the view was
	 * disposed before the runnable ran.
	 */
	public void ToggleButtons(boolean flag) throws RemoteException {
		SimUIPlugin.prt("SimView - Buttons state - " + flag); //$NON-NLS-1$
		final boolean flag_state = flag;
		try {
			Display.getDefault().asyncExec(new Runnable() {
				public void run() {
					try {
						SimUIPlugin.prt("SimView - Buttons state 1 - ");
						if (flag_state) {
							SimUIPlugin.prt("SimView - Buttons state 2- ");
							if (viewDisposed != true) {
								SimUIPlugin.prt("SimView - Buttons state - 3");
								enableAllButtons();
							}
						} else {
							if (viewDisposed != true) {
								disableAllButtons();
							}
						}

					} catch (Exception e4) {
						e4.printStackTrace();
					}
				}
			});

		} catch (Exception e4) {
			e4.printStackTrace();
		}
	}
	
	
	/**
	 * Builds a listener that only logs raw key press and release events.
	 */
	private KeyListener getTextKeyListener() {
		KeyListener listener = new KeyListener() {

			public void keyPressed(KeyEvent e) {
				SimUIPlugin.prt(e.toString());
			}

			public void keyReleased(KeyEvent e) {
				SimUIPlugin.prt(e.toString());
			}
		};
		return listener;
	}

	/**
	 * Reads a debug option under this plug-in's debug prefix; for example, del "trace" reads the
	 * option ending in /debug/trace. A null argument returns null.
	 */
	private static String getOptionFileSetting(String del) {

		if (del == null) {
			return null;
		}

		String return_str;

		return_str = Platform.getDebugOption("com.ibm.voicetools.browser.wvrsim.ui/debug/" + del);

		return return_str;

	}

	/**
	 * Returns the current date and time as a formatted string.
	 */
	private String date() {
		String return_val = ""; //$NON-NLS-1$
		// The pattern gives year, month, day, hour, minute and second joined by dots.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd.HH.mm.ss"); //$NON-NLS-1$
		Date d = new Date();
		return_val = sdf.format(d);
		return return_val;
	}

	/**
	 * Log server that is run as a Runnable on new threads. The first run takes the server role and
	 * accepts connections on TOOLKIT_LOG_PORT. Each later run takes the connection left in
	 * currentSocket, reads one message and shows it in the console; for recognition-start messages
	 * it also feeds the script queue.
	 */
	static class Logger extends Thread {

		private ServerSocket ss;
		private final SimView outer;
		/**
		 * Script-mode queue set by the node 2 handler. While it is null, recognition-start
		 * messages are only logged.
		 */
		SynchQueue sq;

		public Logger(SimView view) throws Exception {

			outer = view;
			
			sq = null;
			
			ss = null;
			// Resetting isServer makes the first run become the accept loop.
			outer.isServer = true;
			new Thread(Logger.this).start();
		}
		
		public void setQueue(SynchQueue s){					
			sq = s;			
		}
		
		
		/**
		 * The first call flips isServer, so the first thread runs handleServer and later threads
		 * each handle one socket.
		 */
		public void run() {

			if (outer.isServer) {
				outer.isServer = false;
				handleServer();
			} else {
				handleSocket();
			}
		}

		/**
		 * Listens on the loopback interface only, with a backlog of 50. It waits until the
		 * previous connection has been claimed before publishing the next one and starting a
		 * reader thread for it. IOExceptions, including the one thrown when dispose closes the
		 * socket, go back to the alive check.
		 */
		private void handleServer() {

			while (outer.alive) {
				try {

					if (outer.ourServerSocket == null) {
						outer.ourServerSocket = new ServerSocket(TOOLKIT_LOG_PORT, 50, InetAddress.getByName(null));
					}

					Socket socket = outer.ourServerSocket.accept();

					while (outer.currentSocket != null) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}

					}

					outer.currentSocket = socket;
					new Thread(Logger.this).start();
					
				} catch (IOException ioe) {
				}
			}
		}

		/**
		 * Claims the published socket and clears the slot, which releases the accept loop. It
		 * polls available() every 100 ms, then reads the whole stream to EOF as one message and
		 * dispatches on its verb. It leaves the loop by closing the stream and throwing
		 * IOException.
		 */
		private void handleSocket() {

			if (outer.currentSocket == null) {
				return;
			}

			Socket socket = outer.currentSocket;
			outer.currentSocket = null;

			try {

				InputStream is = socket.getInputStream();
				String msg;
				while (true) {
					if (outer.alive == false) {
						break;
					}

					if (is.available() > 0) {

						msg = ""; //$NON-NLS-1$

						try {
							msg = outer.read(is);
						} catch (Exception e) {
							SimUIPlugin.prt(e.getMessage());
						}

						// The verb is looked up in Messages for display, and the value under key
						// "0" is appended when present. For example, a verb with value grammar.fsg
						// shows as the localized verb text, a space and grammar.fsg.
						TxRxMessage tr_m = new TxRxMessage(msg);

						String msg_key = Messages.getString(tr_m.getVerb());

						String m = tr_m.findValue("0"); //$NON-NLS-1$
						if (m != null) {

							msg_key = msg_key + " " + m;
						}

						// Browser log lines are shown as their raw value, without the localized
						// verb.
						if (tr_m.getVerb().equals("tk_Browser_Log")) {
							
							if (tr_m.findValue("0").indexOf("error") > 0) {

							}
						
							outer.updateStatus(tr_m.findValue("0")); //$NON-NLS-1$
						}

						else if (tr_m.getVerb().equals("tk_Loading_Fsg_File_5")) {
							
							outer.updateStatus(msg_key);
							
						} else if (tr_m.getVerb().equals(
								"tk_Reco_Session_Started_8")) {							
							
							// put hands the turn to the script thread waiting in sq.get, so the
							// next script line is sent.
							System.out.println("Received.. listening");
							if(sq!=null)
								sq.put("tk_Reco_Session_Started_8");
							
							
							outer.updateStatus(msg_key);
						}

						else {
							outer.updateStatus(msg_key);
						}

						is.close();
						throw new IOException();
					} else {
						try {
							Thread.sleep(100);
						} catch (InterruptedException ie) {
						}
					}

				}
			} catch (IOException ioe) {
			}

			try {
				socket.close();
			} catch (Exception e) {
			}

			// The accept loop in handleServer keeps running, so this thread simply ends here.
		}
	}

	/**
	 * Uses the same thread hand-off as Logger, on SIM_MSG_PORT with its own flags and slot. Each
	 * connection carries one plain-text message.
	 */
	static class SimStatus extends Thread {

		private ServerSocket ss;
		private final SimView outer;

		public SimStatus(SimView view) throws Exception {

			outer = view;

			ss = null;
			outer.is_sim_Server = true;
			new Thread(SimStatus.this).start();
		}

		public void run() {

			if (outer.is_sim_Server) {
				outer.is_sim_Server = false;
				handleServer();
			} else {
				handleSocket();
			}
		}

		/**
		 * Works like Logger.handleServer: it serves loopback only and publishes one connection at
		 * a time through sim_currentSocket.
		 */
		private void handleServer() {

			while (outer.sim_alive) {
				try {

					if (outer.sim_ourServerSocket == null) {
						outer.sim_ourServerSocket = new ServerSocket(SIM_MSG_PORT, 50, InetAddress.getByName(null));
					}

					Socket socket = outer.sim_ourServerSocket.accept();

					while (outer.sim_currentSocket != null) {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
						}

					}

					outer.sim_currentSocket = socket;
					new Thread(SimStatus.this).start();
				} catch (IOException ioe) {
				}
			}
		}

		/**
		 * Reads to EOF, then compares the trimmed text. closeSession hangs up unless a node stop
		 * already did. Off hook and On hook are only logged.
		 */
		private void handleSocket() {

			if (outer.sim_currentSocket == null) {
				return;
			}

			Socket socket = outer.sim_currentSocket;
			outer.sim_currentSocket = null;

			try {
				InputStream is = socket.getInputStream();
				String msg;

				while (true) {
					if (outer.sim_alive == false) {
						break;
					}

					if (is.available() > 0) {

						msg = ""; //$NON-NLS-1$

						int ch = 0;
						// Each byte is widened to a char one at a time, without a charset.
						while ((ch = is.read()) != -1) {
							msg += "" + (char) ch; //$NON-NLS-1$
						}
						
						SimUIPlugin.prt(msg);								
						
						if (msg.trim().equals("closeSession")) {
							if (outer.from_node_shutdown == false) {
								outer.hangUpCall();
							}
							else{
								outer.from_node_shutdown=false;
							}
						}
						
						if (msg.trim().equals("Off hook")) {
							SimUIPlugin.prt("SimView - Off hook received");
						}
						if (msg.trim().equals("On hook")) {
							SimUIPlugin.prt("SimView - On hook received");
						}
						
						is.close();
						throw new IOException();
					} else {
						try {
							Thread.sleep(100);
						} catch (InterruptedException ie) {
						}
					}

				}
			} catch (IOException ioe) {
			}

			try {
				socket.close();
			} catch (Exception e) {
			}
		}

	}
	
	/**
	 * Clears callconnected first, so a running script stops at its next turn, then sends "100"
	 * through the Dialpad. Any exception is ignored.
	 */
	public void hangUpCall(){
		
		try {
			callconnected=false;
			KeyPressed("100");					
		} catch (Exception e) {
		}
		
	}

	/**
	 * Reads until EOF in 4096-byte chunks and decodes once as UTF-8 at the end, so multibyte
	 * characters split across chunks come out whole. The per-chunk log decodes the partial buffer.
	 * A read error returns whatever was gathered so far.
	 */
	public String read(InputStream is) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int c;
		byte[] b = new byte[4096];
		
		try {
			while ((c = is.read(b)) != -1) {
				bytes.write(b, 0, c);
				SimUIPlugin.prt("String from the tts engine..");
				SimUIPlugin.prt(bytes.toString("UTF-8"));
			}
		} catch (Exception e) {
			SimUIPlugin.prt("Error in reading string");
		}
		String ret = bytes.toString("UTF-8");
		SimUIPlugin.prt("returning "+ret);
		return ret;
	}
	
	/**
	 * Resolves this plug-in's install location and, only if it is a local file URL, overwrites a
	 * file named promptFile there with str and a line ending. In every other case, and on any
	 * error, nothing is written.
	 */
	public void writePromptFile(String str){
		System.out.println("Prompt File "+str);
		try{
			URL pluginURL= new URL("platform:/plugin/com.ibm.voicetools.browser.wvrsim");
			URL resolvedURL = Platform.resolve(pluginURL);									
			
			if (resolvedURL != null && resolvedURL.getProtocol().equals("file")) {				
				String pluginLoc = resolvedURL.getFile().replace('/', File.separatorChar);					
				// A trailing separator is removed first, so /plugins/x/ becomes /plugins/x and the
				// file path gets exactly one separator before promptFile.
				if (pluginLoc.length() > 0 && pluginLoc.charAt(pluginLoc.length() - 1) == File.separatorChar) {
					pluginLoc = pluginLoc.substring(0, pluginLoc.length() - 1);
				}
				
				String promptF = pluginLoc + File.separatorChar + "promptFile";
				File f = new File(promptF);				
				
				PrintWriter pw = new PrintWriter(new FileWriter(promptF,false));
				pw.println(str);
				pw.close();				
				
			}
			
			
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		
	}
	
	/**
	 * This replaces all occurrences of the <code>find</code> string in the supplied
	 * source string with the <code>replace</code> string.
	 */

	protected String replace(String source, String find, String replace) {
		int index;
		int start = 0;
		boolean done = false;
		StringBuffer replaced = new StringBuffer(source);
		while (!done) {
			// The search resumes just past the inserted text, so a replacement that contains find
			// is not replaced again: replace("aa", "a", "aa") gives "aaaa", and replace("a%20b",
			// "%20", " ") gives "a b".
			index = replaced.toString().indexOf(find, start);
			if (index < 0) {
				done = true;
			}
			else {
				replaced.replace(index, (index + find.length()), replace);
				start = index + replace.length();
			}
		}
		return replaced.toString();
	}
	
	 /*
     * Creates a composite as the top level container for the view
     */
    protected Composite createComposite(Composite parent, int horSpacing, int numColumn) {
        // Zero margins. Spacing and column count come from the caller, and the composite fills its
        // cell horizontally.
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
	 * Replays a script file turn by turn. Blank lines and lines starting with # are skipped. Each
	 * remaining line waits for one recognition-start message from the queue and is then sent as
	 * START_OF_PHRASE, the text and END_OF_PHRASE.
	 */
	public void runScriptMode(String pURI, SynchQueue sq) throws InterruptedException{
		System.out.println("Prompt File "+pURI);
		File f = null;
		String newFile = null;
		try{
			URL u = new URL(pURI);
			pURI = u.getPath();
			// On Windows, the leading slash of a URL path such as /C:/scripts/my%20test.txt is
			// stripped and %20 becomes a space, giving C:/scripts/my test.txt. Other escapes are
			// left as they are.
			while(pURI.startsWith("/") && File.separatorChar == '\\'){
				pURI = pURI.substring(1);
			}
			pURI = replace(pURI, "%20", " ");
			//once we have this, we look for the file
			f = new File(pURI);			
			newFile = pURI;
		}
		catch(MalformedURLException mue){
			// A malformed URI leaves f null, so nothing is replayed.
			newFile = "";
		}
		
		if(f!=null && f.exists()){
			try {
				System.out.println("Reading file ");
				BufferedReader in = new BufferedReader(new FileReader(newFile));
				String str;
				while((str=in.readLine())!=null){
					String temp = str.trim();
					if(temp.trim().startsWith("#") || temp.trim().equals(""))
						continue;
					
					/*
					 * Read the file line by line.
					 * For every line, wait till you get a response.
					 * Send that, and then wait till you get another response.
					 * Keep doing this, till you get empty string, IO Exception or EOF 					 
					 */
					
					System.out.println("Waiting... Want to send "+temp);					
					
					// Blocks until the Logger puts a recognition-start message. An empty message
					// or a dropped call ends the replay.
					String sMsg = sq.get();	
					System.out.println("Can send it now..");
					if(sMsg.equals("")||callconnected==false){
						System.out.println("App not ready/Call not collected");
						break;
					}
					
					// A NO_INPUT line uses up the turn without sending anything.
					if (!temp.trim().equals("NO_INPUT")){					
						sendTextResults("START_OF_PHRASE");						
						sendTextResults(temp.trim());
						sendTextResults("END_OF_PHRASE");
					}
									
					
				} 
				in.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
		
	}
	
	/**
	 * Sends str as the verb of a TxRxMessage to this view's Logger port, on its own connection.
	 * Any failure is dropped after the socket is closed.
	 */
	public static void logMsg(String str)
	{
		Socket s = null;
		try {
			s = new Socket("localhost", TOOLKIT_LOG_PORT);

			TxRxMessage tr_m = new TxRxMessage();

			String verb = str;
			tr_m.setVerb(verb);

			OutputStream os = s.getOutputStream();
			os.write(tr_m.getMessage().getBytes());

			os.flush();
			os.close();
			s.close();

		} catch (Exception e) {
			try {
				if (s != null)
					s.close();
			} catch (IOException ce) {
			}
		}
	}
	
	/** Enter: sends the field text, even if empty, followed by END_OF_PHRASE. */
	private void endPhrase() {
		String text = txtUtterance.getText();
		// Records the phrase in userResponses before it is sent.
		userResponses.add(text);
		System.out.println("Text is "+ txtUtterance.getText());
		sendTextResults(text);
		txtUtterance.setText("");					
		sendTextResults("END_OF_PHRASE");
		bState = false;	
	}

	/**
	 * Opens a new connection to UTTERANCE_MSG_PORT for each fragment and writes the text in the
	 * platform's default encoding. Failures are ignored, so a fragment sent while nothing listens
	 * is lost without notice.
	 */
	public static void sendTextResults(String m)
	{
		try {
			Socket s = new Socket("localhost", UTTERANCE_MSG_PORT);
			
		
			OutputStream os = s.getOutputStream();
			os.write(m.getBytes());

			os.flush();
			os.close();
			s.close();

		} catch (Exception e) {
	}
	}
	
	/**
	 * Parses a response file into TxRxMessages, one per line, with = as the separator. Comment
	 * lines starting with # and blank lines are skipped, and a missing file gives an empty Vector.
	 */
	Vector loadResposeFile(String file){
		Vector responseV = new Vector();
		boolean flag=false;
		File f = new File(file);
		if (f!=null && f.exists()){
			
		try{
				BufferedReader in = new BufferedReader(new FileReader(file));	
				String str;
			    while((str=in.readLine())!=null){
			    	String temp = str.trim();
			    	if(temp.trim().startsWith("#") || temp.trim().equals(""))
			    		continue;
			    	
			    	TxRxMessage t = new TxRxMessage();
			    	
			    	t.setSeparator("=");
			    	t.addMessage(temp.trim());
			    	responseV.add(t);
			    	flag=true;
			    }
			    in.close();		      
		}		
		catch(FileNotFoundException fne){
			fne.printStackTrace();
		}
		catch(IOException io){
			io.printStackTrace();
		}
	  }
	  
	  return responseV;
  }
	
}
