/*
 * A telephone client that runs either as an applet or, through main, as a stand-alone window. A
 * card panel first collects user, server and password, and Continue saves the logon data and hands
 * this object to a new CPPhoneThread. action then obtains a ProfileManager through getPM,
 * readSettings copies the profile's agents, lines, speed dials, toolbar buttons and visible ACDs
 * into parallel arrays, and configureView turns those arrays into buttons, line views, monitors
 * and line resources. Only the first line resource is started directly; its data event starts the
 * rest, and its first available status makes setView replace the card panel with the assembled
 * main view. Progress and error text flow through the shared errorNumber, useVariableData and
 * pVariableData fields into errorMsg, and a status outage puts the card panel back, retries once,
 * then shows an error if the outage repeats.
 */
import com.ibm.telephony.beans.LineResource;
import com.ibm.telephony.beans.LineResourceDataEvent;
import com.ibm.telephony.beans.LineResourceDataListener;
import com.ibm.telephony.beans.LineResourceStatusEvent;
import com.ibm.telephony.beans.LineResourceStatusListener;
import com.ibm.telephony.beans.Timer;
import com.ibm.telephony.beans.TimerPoppedListener;
import com.ibm.telephony.beans.callpath.CPACDResource;
import com.ibm.telephony.beans.callpath.CPAgentResource;
import com.ibm.telephony.beans.callpath.CPLineResource;
import com.ibm.telephony.beans.cpphone.ACDMonitor;
import com.ibm.telephony.beans.cpphone.AgentLogoffButton;
import com.ibm.telephony.beans.cpphone.AgentLogonButton;
import com.ibm.telephony.beans.cpphone.AgentNotReadyButton;
import com.ibm.telephony.beans.cpphone.AgentReadyButton;
import com.ibm.telephony.beans.cpphone.AgentSkillsButton;
import com.ibm.telephony.beans.cpphone.AgentWorkingButton;
import com.ibm.telephony.beans.cpphone.AlternateCallButton;
import com.ibm.telephony.beans.cpphone.AnswerCallButton;
import com.ibm.telephony.beans.cpphone.AutoAnswerButton;
import com.ibm.telephony.beans.cpphone.BlindConferenceCallButton;
import com.ibm.telephony.beans.cpphone.BlindTransferCallButton;
import com.ibm.telephony.beans.cpphone.CPPhoneInterface;
import com.ibm.telephony.beans.cpphone.CPPhoneThread;
import com.ibm.telephony.beans.cpphone.CallPathButton;
import com.ibm.telephony.beans.cpphone.CallPathDestinationButton;
import com.ibm.telephony.beans.cpphone.ConferenceCallButton;
import com.ibm.telephony.beans.cpphone.DisconnectCallButton;
import com.ibm.telephony.beans.cpphone.DoNotDisturbButton;
import com.ibm.telephony.beans.cpphone.ForwardButton;
import com.ibm.telephony.beans.cpphone.HoldCallButton;
import com.ibm.telephony.beans.cpphone.JoinCallButton;
import com.ibm.telephony.beans.cpphone.MakeCallButton;
import com.ibm.telephony.beans.cpphone.MsgDialog;
import com.ibm.telephony.beans.cpphone.PotentialCallMonitor;
import com.ibm.telephony.beans.cpphone.SelectManager;
import com.ibm.telephony.beans.cpphone.TransferCallButton;
import com.ibm.telephony.beans.cpphone.UnholdCallButton;
import com.ibm.telephony.callpath.INIItemNotFoundException;
import com.ibm.telephony.callpath.JAgentExtension;
import com.ibm.telephony.callpath.JTAPIAddress;
import com.ibm.telephony.callpath.ProfileManager;
import com.ibm.telephony.callpath.SpeedDialButton;

import java.applet.Applet;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.Beans;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.MessageFormat;
import java.util.EventObject;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.telephony.InvalidArgumentException;

/**
 * This class is the implementation of the CPPhone
 */
public class CPPhone extends Applet implements LineResourceDataListener, LineResourceStatusListener, WindowListener, KeyListener, TimerPoppedListener, PropertyChangeListener, CPPhoneInterface
{

	/**
	 * Loaded once when the class initializes, with the default locale; it supplies the pattern
	 * strings that formatMessage fills (user, server and status messages, window titles), while
	 * labels holds the locale-specific GUI text.
	 */
	private static ResourceBundle resCPPhoneStringBundle = ResourceBundle.getBundle("com/ibm/telephony/beans/cpphone/CPPhoneStringBundle");

	/**
	 * When true, ACD resources are created with refresh on and each timer pop calls refreshACD on
	 * the resource; when false, each timer pop only asks the monitor to redraw its agent view.
	 */
	private boolean POLL_ACD = true;
	/**
	 * Interval handed to acdTimer.startTimer; a value of zero or less stops
	 * lineResourceStatusAvailable from starting the timer at all.
	 */
	private int ACD_REFRESH_RATE = 10000;
	/**
	 * Queue limit given to every PotentialCallMonitor built for an agent whose ACD is "skbr".
	 */
	private int MAX_POTENTIAL_CALLS = 100;
	/**
	 * Both start as whatever the user typed on the init panel, are passed to the ProfileManager
	 * constructor, and are overwritten by configureView with the values read back from the first
	 * line resource.
	 */
	private String serverName = null;
	private String user = null;
	/**
	 * Output streams for logonData.ser are held as fields so that windowClosing can close them
	 * when the window goes away.
	 */
	private ObjectOutputStream oos;
	private FileOutputStream fos;
	private FileInputStream fis;
	private ObjectInputStream ois;
	/**
	 * Logon defaults that survive restarts: loaded once in init, updated on Continue and by the
	 * resource dialog, written to logonData.ser, and read by configureView for the dynamic
	 * addresses given to every line resource.
	 */
	private LogonData logonData;
	/**
	 * Lets init load logonData only on its first call; later calls, made after an error is
	 * acknowledged with OK, only reset focus, listeners and the visible card.
	 */
	private transient boolean isFirstTime;
	private transient boolean isFirstTimeSetView;
	/**
	 * Running totals that setView builds into the main view's size; resetEnvironment zeroes them.
	 */
	int finalHeight;
	int finalWidth;
	private transient Frame frame;
	private transient String address;
	private transient String password;
	/**
	 * Total number of line resources (agents plus lines plus ACDs). configureView adds to the
	 * current value rather than assigning it, so it must be zero, as resetEnvironment leaves it,
	 * before configureView runs.
	 */
	private transient int	cpLineResourceArraySize;
	/**
	 * Plain line extensions from the profile, with any extension that is also an agent extension
	 * already removed by readSettings.
	 */
	private transient String[] lineNumbers = null;
	/**
	 * Parallel arrays: index i of agentNumbers, agentACDs, agentPasswords and agentIDs all
	 * describe the same agent extension, and readSettings always allocates the four together.
	 */
	private transient String[] agentNumbers = null;
	private transient String[] agentACDs    = null;
	private transient String[] agentPasswords	= null;
	private transient String[] agentIDs = null;
	/**
	 * Button type codes (the *_BUTTON constants) in profile toolbar order; configureView makes one
	 * button per entry.
	 */
	private transient int[] toolBarButtons = null;
    /**
     * Parallel arrays with one entry per visible ACD, in profile order, holding the address and
     * the four limits handed to its ACDMonitor.
     */
    private transient String[] acdNumbers = null;
	private transient int[] acdMaxQueueLoad = null;
	private transient int[] acdMaxCallsInQueue = null;
	private transient int[] acdMaxEstWaitTime = null;
	private transient int[] acdMaxOldestCall = null;
	/**
	 * Parallel speed dial arrays: button type code, label shown on the button, and destination
	 * number, one entry per profile speed dial.
	 */
	private transient int[] speedDialNumbers = null;
	private transient String[] speedDialLabels = null;
	private transient String[] speedDialDestinations = null;
	/**
	 * Label of the button that Enter should act on; keyReleased passes it to handleButtonEvents,
	 * so Enter means Continue after init or createInitPanel and OK after errorMsg builds an OK
	 * button.
	 */
	private transient String buttonText;
	//Buttons
	private static final transient int MAKE_CALL_BUTTON = 0;
	private static final transient int ANSWER_CALL_BUTTON = 1;
	private static final transient int HOLD_CALL_BUTTON = 2;
	private static final transient int UNHOLD_CALL_BUTTON = 3;
	private static final transient int BLIND_TRANSFER_BUTTON = 4;
	private static final transient int BLIND_CONFERENCE_BUTTON = 5;
	private static final transient int TRANSFER_BUTTON = 6;
	private static final transient int CONFERENCE_BUTTON = 7;
	private static final transient int DISCONNECT_BUTTON = 8;
	private static final transient int AGENT_LOGOFF_BUTTON = 9;
	private static final transient int AGENT_LOGON_BUTTON = 10;
	private static final transient int AGENT_NOTREADY_BUTTON = 11;
	private static final transient int AGENT_READY_BUTTON = 12;
	private static final transient int AGENT_WORKING_BUTTON = 13;
	private static final transient int AUTO_ANSWER_BUTTON = 14;
	private static final transient int FORWARD_BUTTON = 15;
	private static final transient int DND_BUTTON = 16;
	private static final transient int JOIN_CALL_BUTTON = 17;
	private static final transient int ALTERNATE_BUTTON = 18;
	private static final transient int AGENT_SKILLS_BUTTON = 19;

	/**
	 * Each bar panel is wrapped in a scroll pane; setView only places a scroll pane that holds a
	 * component, so an empty bar takes no room in the main view.
	 */
	private transient ScrollPane scrollableToolBar;
	private transient ScrollPane scrollableAgentBar;
	private transient ScrollPane scrollableSpeedDialToolBar;
	private transient ScrollPane scrollableACDToolBar;
	private transient ScrollPane scrollableLineBar;
	private transient Panel acdToolBar;
	private transient Panel lineBar;
	/**
	 * Row counts used by setView as the grid height of the line bar and agent bar, and to place
	 * the speed dial bar below the taller of them.
	 */
	int hLineBar;
	private transient Panel toolBar;
	private transient Panel agentBar;
	int hAgentBar;
	Panel speedDialToolBar;
	/**
	 * One slot per toolBarButtons entry; because readSettings rejects unknown codes, configureView
	 * fills every slot, which resetEnvironment relies on.
	 */
	private transient CallPathButton[] cpButtons = null;
	/**
	 * Button edge length and font chosen from the screen width in the constructor.
	 */
	private transient int cpButtonSize;
	private transient int cpbFontSize;
	private transient int cpbFontType;
	private transient CallPathButton[] sdButton = null;
	/**
	 * One LineView per agent and plain line resource, in the same order as the first entries of
	 * cpLineResource; ACD resources get no line view.
	 */
	private transient LineView[] lineViewArray = null;
	/**
	 * Extra pixels added to the line bar height for each line view.
	 */
	private static final transient int LINEVIEWADDER = 4;
	/**
	 * Ordered agents first, then plain lines, then ACDs. Index 0 is the resource that
	 * configureView starts and that this object listens to; the rest are started from
	 * lineResourceDataInitialized.
	 */
	private transient CPLineResource[] cpLineResource = null;
	/**
	 * Created anew by each configureView and shared by every button and line view built in that
	 * pass.
	 */
	private transient SelectManager selectManager;
	private transient ACDMonitor[] acdMonitorArray = null;
	/**
	 * Indexed like cpLineResource; a slot is non-null only for an agent whose ACD is "skbr", and
	 * every other slot stays null.
	 */
	private transient PotentialCallMonitor[] potentialCallMonitorArray = null;
	/**
	 * Set once any "skbr" agent exists, so configureView adds the potential call monitors to the
	 * ACD bar.
	 */
	private transient boolean potentialCallMonitors = false;
	private transient CallPathButton[] agButtonArray = null;
	/**
	 * Created on the first available status and reused after; stopped on every outage.
	 */
	private transient Timer acdTimer = null;
	private transient TextField tUser;
	private transient TextField tServer;
	private transient TextField tPassword;
	private transient int initFontSize;
	private transient int initPanelHeight;
	/**
	 * Only one locale is supported, so setUpLocation falls back to it for any other locale.
	 */
	Locale[] supportedLocales = {Locale.US};
	Locale currentLocale;
	ResourceBundle labels;
	Dimension initAppletSize;
	ButtonKeyListener bOK;
	ButtonKeyListener bContinue;
	private transient int maxErrorMsgLength;
	/**
	 * Callers set useVariableData and pVariableData, call errorMsg to show a second line of text
	 * under the message, then clear useVariableData so later messages do not repeat it.
	 */
	private transient boolean useVariableData;
	private transient String pVariableData; //holds text to show the user
	/**
	 * currentPanel holds two cards, "INIT" for the logon form and "ERROR" for progress and error
	 * text, switched through cardLay.
	 */
	private transient CardLayout cardLay;
	private transient Panel initPanel;
	private transient Panel errorPanel;
	private transient Panel currentPanel;
	private transient Label lError;
	/**
	 * Index into errorMsgArray for the message errorMsg shows; it also decides whether an OK
	 * button appears and what pressing OK does in handleButtonEvents.
	 */
	private transient int errorNumber;
	//error numbers
	private static final transient int NEEDUSERANDSERVER = 0;
	private static final transient int NEEDPASSWORD = 1;
	private static final transient int PMNOINI = 2;
	private static final transient int PASSWORDINCORRECT = 3;
	private static final transient int BADBUTTON = 4;
	private static final transient int PROGRESS = 5;
	private static final transient int BLDDISPLAY = 6;
	private static final transient int GETRESOURCE = 7;
	private static final transient int BLDTOOLBAR = 8;
	private static final transient int BLDLINEVIEW = 9;
	private static final transient int BLDSD = 10;
	private static final transient int BLDACD = 11;
	private static final transient int PMNOJTAPI = 12;
	private static final transient int FOUNDEXTENSIONS = 13;
	private static final transient int NOFOUNDEXTENSIONS = 14;
	private static final transient int FOUNDSPEEDDIAL = 15;
	private static final transient int NOFOUNDSPEEDDIAL = 16;
	private static final transient int FOUNDTOOLBAR = 17;
	private static final transient int NOFOUNDTOOLBAR = 18;
	private static final transient int FOUNDAGENT = 19;
	private static final transient int NOFOUNDAGENT = 20;
	private static final transient int FOUNDACD = 21;
	private static final transient int NOFOUNDACD = 22;
	private static final transient int LRSTEMPUNAVAILABLE = 23;
	private static final transient int LRSUNAVAILABLE = 24;
	private static final transient int NOTVALIDSPEEDDIALBUTTON = 25;
	private static final transient int NEEDDYNAMICDATA = 26;
	private static final transient int ERRORMSGARRAYSIZE = 27;
	private transient String[] errorMsgArray;
	/**
	 * True only for the instance that main creates; it switches on resizing to fit the messages
	 * and the main view, and exiting on fatal OK.
	 */
	private transient boolean runningAsApplication = false;
	/**
	 * Count available and outage events since the last change of state, so the view is rebuilt
	 * only on the first available event and the connection is retried only on the first outage.
	 */
	private transient int statusAvailableCount = 0;
	private transient int statusUnavailableCount = 0;
	/**
	 * The dialog that readSettings shows while it is null; configureView sets it back to null when
	 * no resources exist, so the next attempt shows the dialog again.
	 */
	private transient CPPhoneResourceDialog	resourceDialog = null;

	/** Constructors ***********************************************************/

	public CPPhone()
	{
		// The applet container uses this public constructor, so the instance behaves as an
		// embedded applet.
		this(false);
	}

	private CPPhone(boolean runningAsApplication) 
	{
		// Must be set before createInitPanel, which sizes the init panel only when running as an
		// application.
		this.runningAsApplication = runningAsApplication;
		//varible declaration and initialization
		resetEnvironment();
		//get screen resolution
		if (Toolkit.getDefaultToolkit().getScreenSize().width == 1024) 
		{
			cpButtonSize = 70;
			cpbFontSize = 12;
			cpbFontType = Font.BOLD;
			initFontSize = 20;
			initPanelHeight = 500;
		}
		else
		{
			cpButtonSize = 50;
			cpbFontSize = 9;
			cpbFontType = Font.PLAIN;
			initFontSize = 12;
			initPanelHeight = 400;
		}

		isFirstTime = true;
		// The text fields are created here, before createInitPanel, which colours and places them
		// on the form.
		tUser = new TextField(20);
		tServer = new TextField(20);
		tPassword = new TextField(20);
		Font myFont = new Font("Dialog", Font.BOLD, initFontSize);
		tUser.setFont(myFont);
		tServer.setFont(myFont);
		tPassword.setFont(myFont);

		address = null;
		// Loads labels, which every later getString call in the constructor depends on.
		setUpLocation();
		//initialize scrollpanels
		scrollableToolBar = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		lineBar = new Panel();
		scrollableAgentBar = new ScrollPane();
		acdToolBar = new Panel();
		scrollableSpeedDialToolBar = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);
		scrollableACDToolBar = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);		
		scrollableLineBar = new ScrollPane(ScrollPane.SCROLLBARS_AS_NEEDED);		
		// Filled before createInitPanel, which measures every message to size the panel when
		// running as an application.
		errorMsgArray = new String[ERRORMSGARRAYSIZE];
		errorMsgArray[NEEDUSERANDSERVER] = labels.getString("sNEEDUSERANDSERVER");
		errorMsgArray[NEEDPASSWORD] = labels.getString("sNEEDPASSWORD");
		errorMsgArray[PMNOINI] = labels.getString("sPMNOINI");
		errorMsgArray[PASSWORDINCORRECT] = labels.getString("sPASSWORDINCORRECT");
		errorMsgArray[BADBUTTON] = labels.getString("sBADBUTTON");
		errorMsgArray[PROGRESS] = labels.getString("sPROGRESS");
		errorMsgArray[BLDDISPLAY] = labels.getString("sBLDDISPLAY");
		errorMsgArray[GETRESOURCE] = labels.getString("sGETRESOURCE");
		errorMsgArray[BLDTOOLBAR] = labels.getString("sBLDTOOLBAR");
		errorMsgArray[BLDLINEVIEW] = labels.getString("sBLDLINEVIEW");
		errorMsgArray[BLDSD] = labels.getString("sBLDSD");
		errorMsgArray[BLDACD] = labels.getString("sBLDACD");
		errorMsgArray[PMNOJTAPI] = labels.getString("sPMNOJTAPI");
		errorMsgArray[FOUNDEXTENSIONS] = labels.getString("sFOUNDEXTENSIONS");
		errorMsgArray[NOFOUNDEXTENSIONS] = labels.getString("sNOFOUNDEXTENSIONS");
		errorMsgArray[FOUNDSPEEDDIAL] = labels.getString("sFOUNDSPEEDDIAL");
		errorMsgArray[NOFOUNDSPEEDDIAL] = labels.getString("sNOFOUNDSPEEDDIAL");
		errorMsgArray[FOUNDTOOLBAR] = labels.getString("sFOUNDTOOLBAR");
		errorMsgArray[NOFOUNDTOOLBAR] = labels.getString("sNOFOUNDTOOLBAR");
		errorMsgArray[FOUNDAGENT] = labels.getString("sFOUNDAGENT");
		errorMsgArray[NOFOUNDAGENT] = labels.getString("sNOFOUNDAGENT");
		errorMsgArray[FOUNDACD] = labels.getString("sFOUNDACD");
		errorMsgArray[NOFOUNDACD] = labels.getString("sNOFOUNDACD");
		errorMsgArray[LRSTEMPUNAVAILABLE] = labels.getString("sLRSTEMPUNAVAILABLE");
		errorMsgArray[LRSUNAVAILABLE] = labels.getString("sLRSUNAVAILABLE");
		errorMsgArray[NOTVALIDSPEEDDIALBUTTON] = labels.getString("sNOTVALIDSPEEDDIALBUTTON");
		errorMsgArray[NEEDDYNAMICDATA] = labels.getString("sNEEDDYNAMICDATA");
		createInitPanel();
		cardLay = new CardLayout();
		currentPanel = new Panel();
		currentPanel.setLayout(cardLay);
		currentPanel.add("INIT", initPanel);
		setLayout(new GridLayout(1,0));
		add(currentPanel);
		// Size that createInitPanel set when running as an application; init and the outage
		// handlers restore it when the card panel is shown again.
		initAppletSize = initPanel.getSize();
	}

	/** Actions **********************************************************/
	public void action()
	{
		
		// Shows the progress card before the profile work starts, so the user sees activity while
		// the ProfileManager loads.
		errorNumber = PROGRESS;
		errorMsg();
		//get Profile Manager (pm)
		ProfileManager pm = getPM();
		//read pm's settings
		if (readSettings(pm) == 0)
		{
			//Build view with buttons and line resource
			configureView();
		}
	}
	
	/**
	 * Exact, case-sensitive match against every agent extension; readSettings uses it to keep
	 * agent extensions out of the plain line list. With no agents it is always false.
	 */
	public boolean checkLineForExistingAgent(String line)
	{
		if (agentNumbers == null)
		{
			return (false);
		}
		for (int i = 0; i < agentNumbers.length; i++)
		{
			if (line.equals(agentNumbers[i]))
			{
				return (true);
			}
		}
		return (false);
	}
	
	/**
	 * This method adds all components to the view
	 */
	public void configureView()
	{
		int buttNum = 0;
		int LVArrayNum = 0;
		Font buttonFont = new Font("Dialog", cpbFontType, cpbFontSize);
		// One Frame is handed to every button constructor in this pass.
		Frame f = new Frame();										
		//need SelectManager here because it is used in next 3 if's
		selectManager = new SelectManager();
		//create Toolbar
		if (toolBarButtons != null) 
		{
			errorNumber = BLDTOOLBAR;
			errorMsg();
			toolBar = new Panel();
			toolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
			agentBar = new Panel();
			hAgentBar = 0;
			GridBagLayout grid1 = new GridBagLayout();
			agentBar.setLayout(grid1);
			Dimension d1 = toolBar.getSize();
			Dimension d2 = agentBar.getSize();
			cpButtons = new CallPathButton[toolBarButtons.length];
			// Each code passes through two switches with disjoint case sets: the first builds
			// toolbar buttons, the second builds agent buttons, so every valid code fills its slot
			// exactly once and lands in one bar.
			for (int i = 0; i < toolBarButtons.length; i++) 
			{
				boolean isAButton = true;
				switch (toolBarButtons[i])
				{
					case MAKE_CALL_BUTTON :
						cpButtons[i] = new MakeCallButton(f);
						break;
					case ANSWER_CALL_BUTTON :
						cpButtons[i] = new AnswerCallButton(f);
						break;
					case HOLD_CALL_BUTTON :
						cpButtons[i] = new HoldCallButton(f);
						break;
					case UNHOLD_CALL_BUTTON :
						cpButtons[i] = new UnholdCallButton(f);
						break;
					case BLIND_TRANSFER_BUTTON :
						cpButtons[i] = new BlindTransferCallButton(f);
						cpButtons[i].setButtonText(labels.getString("sBlindTransferButtonText"));
						break;
					case BLIND_CONFERENCE_BUTTON :
						cpButtons[i] = new BlindConferenceCallButton(f);
						cpButtons[i].setButtonText(labels.getString("sBlindConferenceButtonText"));
						break;
					case TRANSFER_BUTTON :
						cpButtons[i] = new TransferCallButton(f);
						cpButtons[i].setButtonText(labels.getString("sTransferButtonText"));
						break;
					case CONFERENCE_BUTTON :
						cpButtons[i] = new ConferenceCallButton(f);
						cpButtons[i].setButtonText(labels.getString("sConferenceButtonText"));
						break;
					case DISCONNECT_BUTTON :
						cpButtons[i] = new DisconnectCallButton(f);
						cpButtons[i].setButtonText(labels.getString("sDisconnectButtonText"));
						break;
					case AUTO_ANSWER_BUTTON :
						cpButtons[i] = new AutoAnswerButton(f);
						break;
					case FORWARD_BUTTON :
						cpButtons[i] = new ForwardButton(f);
						break;
					case DND_BUTTON :
						cpButtons[i] = new DoNotDisturbButton(f);
						break;
					case JOIN_CALL_BUTTON :
						cpButtons[i] = new JoinCallButton(f);
						break;
					case ALTERNATE_BUTTON :
						cpButtons[i] = new AlternateCallButton(f);
						break;
					case AGENT_SKILLS_BUTTON :
						cpButtons[i] = new AgentSkillsButton(f);
						cpButtons[i].setButtonText(labels.getString("sAgentSkillsButtonText"));
						break;
					default :
						isAButton = false;
						break;
				}
				if (isAButton)
				{
					cpButtons[i].setSize(cpButtonSize, cpButtonSize);
					cpButtons[i].setFont(buttonFont);
					cpButtons[i].setSelectManager(selectManager);
					cpButtons[i].setClipText(2);
					cpButtons[i].addPropertyChangeListener(this);
					toolBar.add(cpButtons[i]);
					//10 is extra space in toolbar between buttons
					d1.width = d1.width + cpButtons[i].getSize().width + 10;
					d1.height = cpButtons[i].getSize().height;		
				}
				// Reset so the second switch can decide independently whether the code is an agent
				// button.
				isAButton = true;
				switch (toolBarButtons[i])
				{
					case AGENT_LOGOFF_BUTTON:
						cpButtons[i] = new AgentLogoffButton(f);
						cpButtons[i].setPromptUser(false);
						break;
					case AGENT_LOGON_BUTTON :
						cpButtons[i] = new AgentLogonButton(f);
						cpButtons[i].setPromptUser(false);
						break;
					case AGENT_NOTREADY_BUTTON :
						cpButtons[i] = new AgentNotReadyButton(f);
						cpButtons[i].setPromptUser(false);
						cpButtons[i].setButtonText(labels.getString("sNotReadyButtonText"));
						break;
					case AGENT_READY_BUTTON :
						cpButtons[i] = new AgentReadyButton(f);
						cpButtons[i].setPromptUser(false);
						break;
					case AGENT_WORKING_BUTTON:
						cpButtons[i] = new AgentWorkingButton(f);
						cpButtons[i].setPromptUser(false);
						break;
					default :
						isAButton = false;
						break;
				}
				if (isAButton) 
				{
					cpButtons[i].setSize(cpButtonSize, cpButtonSize);
					cpButtons[i].setFont(buttonFont);
					cpButtons[i].setSelectManager(selectManager);
					cpButtons[i].setClipText(2);
					cpButtons[i].addPropertyChangeListener(this);
					GridBagConstraints c1 = new GridBagConstraints();
					c1.fill = GridBagConstraints.NONE;
					c1.gridx = 0;
					// The row follows the button's position in the toolbar list, so agent buttons
					// keep the profile order down the agent bar.
					c1.gridy = i;
					c1.gridwidth = 1;
					c1.gridheight = 1;
					c1.anchor = GridBagConstraints.WEST;
					grid1.setConstraints(cpButtons[i], c1);
					agentBar.add(cpButtons[i]);
					hAgentBar++;	
					d2.width = cpButtons[i].getSize().width;
					//+ extra spacers
					d2.height = d2.height + cpButtons[i].getSize().height + 10;		
				}
				//make sure have sizes set
				if (d1.width != 0) 
				{
					toolBar.setSize(d1);
				}
				if (d2.height != 0) 
				{
					agentBar.setSize(d2);
				}
			}
			if (toolBar.getComponentCount() != 0) 
			{
				scrollableToolBar.add(toolBar);
			}
			if (agentBar.getComponentCount() != 0) 
			{
				scrollableAgentBar.add(agentBar);
			}
		}
		//build & add line views to an array
		if (lineNumbers != null)
		{
			// Agents and lines are summed first so dp captures how many line views are needed
			// before ACDs are added to the total.
			cpLineResourceArraySize = cpLineResourceArraySize + lineNumbers.length;
		}
		if (agentNumbers != null)
		{
			cpLineResourceArraySize = cpLineResourceArraySize + agentNumbers.length;
		}
		//line views exist only for agent and line resources, not for ACDs
		int dp = cpLineResourceArraySize;
		if (acdNumbers != null)
		{
			cpLineResourceArraySize = cpLineResourceArraySize + acdNumbers.length;
		}
		// Allocated even when dp is zero, so resetEnvironment and later code always see an array
		// rather than null.
		lineViewArray = new LineView[dp];
		if (cpLineResourceArraySize != 0) 
		{
			cpLineResource = new CPLineResource[cpLineResourceArraySize];
			potentialCallMonitorArray = new PotentialCallMonitor[cpLineResourceArraySize];
			int count = 0;
			errorNumber = BLDLINEVIEW;
			errorMsg();
			GridBagLayout grid2 = new GridBagLayout();
			lineBar.setLayout(grid2);
			Dimension d3 = lineBar.getSize();
			if (agentNumbers != null)
			{
				for (int i = 0; i < agentNumbers.length; i++)
				{
					cpLineResource[count] = new CPAgentResource();
					// The ACD value "skbr" means no ACD is set on the agent resource, and the
					// agent instead gets a PotentialCallMonitor further down.
					if (!agentACDs[i].equals("skbr")) 
					{
						((CPAgentResource) cpLineResource[count]).setACD(agentACDs[i]);
					}
					((CPAgentResource) cpLineResource[count]).setAgentPassword(agentPasswords[i]);
					((CPAgentResource) cpLineResource[count]).setIdentifier(agentIDs[i]);
					((CPAgentResource) cpLineResource[count]).setAddress(agentNumbers[i]);
					((CPAgentResource) cpLineResource[count]).setTerminal(agentNumbers[i]);
					((CPAgentResource) cpLineResource[count]).setUser(this.user);
					((CPAgentResource) cpLineResource[count]).setPassword(password);
					((CPAgentResource) cpLineResource[count]).setLineResourceService(this.serverName);
					// Every resource receives the same dynamic address lists from logonData, as do
					// the plain line and ACD resources below.
					cpLineResource[count].setDynamicAddresses(logonData.getDynamicAddresses());
					cpLineResource[count].setDynamicACDAddresses(logonData.getDynamicACDAddresses());
					lineViewArray[LVArrayNum] = new LineView(cpLineResource[count], selectManager, buttonFont);
					GridBagConstraints c1 = new GridBagConstraints();
					c1.fill = GridBagConstraints.NONE;
					c1.gridx = 0;
					c1.gridy = LVArrayNum;
					c1.gridwidth = 1;
					c1.gridheight = 1;
					c1.anchor = GridBagConstraints.WEST;
					grid2.setConstraints(lineViewArray[LVArrayNum], c1);
					lineBar.add(lineViewArray[LVArrayNum]);
					hLineBar++;	
					// With two 40-pixel line views the line bar height runs 0 + 44 + 44 = 88,
					// while the width is that of the last view added.
					d3.height = d3.height + lineViewArray[LVArrayNum].getSize().height + LINEVIEWADDER;
					d3.width = lineViewArray[LVArrayNum].getSize().width;
					if (agentACDs[i].equals("skbr"))
					{
						potentialCallMonitors = true;
						potentialCallMonitorArray[count] = new PotentialCallMonitor();
						potentialCallMonitorArray[count].setFont(buttonFont);
						potentialCallMonitorArray[count].setMaxCallsInQueue(MAX_POTENTIAL_CALLS);
						potentialCallMonitorArray[count].setCPAgentResource((CPAgentResource) cpLineResource[count]);
					}
					else
					{
						potentialCallMonitorArray[count] = null;
					}
					LVArrayNum++;
					count++;
				}
			}
			if (lineNumbers != null)
			{	
				for (int i = 0; i < lineNumbers.length; i++)
				{														
					cpLineResource[count] = new CPLineResource();
					cpLineResource[count].setAddress(lineNumbers[i]);
					cpLineResource[count].setTerminal(lineNumbers[i]);
					cpLineResource[count].setUser(this.user);
					cpLineResource[count].setPassword(password);
					cpLineResource[count].setLineResourceService(this.serverName);
					cpLineResource[count].setDynamicAddresses(logonData.getDynamicAddresses());
					cpLineResource[count].setDynamicACDAddresses(logonData.getDynamicACDAddresses());
					// Only plain line resources get this rejected delay; agent and ACD resources
					// keep their default.
					cpLineResource[count].setRejectedDelayTime(3000);
					lineViewArray[LVArrayNum] = new LineView(cpLineResource[count], selectManager, buttonFont);
					GridBagConstraints c1 = new GridBagConstraints();
					c1.fill = GridBagConstraints.NONE;
					c1.gridx = 0;
					c1.gridy = LVArrayNum;
					c1.gridwidth = 1;
					c1.gridheight = 1;
					c1.anchor = GridBagConstraints.WEST;
					grid2.setConstraints(lineViewArray[LVArrayNum], c1);
					lineBar.add(lineViewArray[LVArrayNum]);
					hLineBar++;	
					d3.height = d3.height + lineViewArray[LVArrayNum].getSize().height + LINEVIEWADDER;
					d3.width = lineViewArray[LVArrayNum].getSize().width;
					LVArrayNum++;
					count++;
				}	
			}
			// The computed size never shrinks the bar below the size it already has.
			if (d3.height < lineBar.getSize().height)
			{
				d3.height = lineBar.getSize().height;
			}
			if (d3.width < lineBar.getSize().width)
			{
				d3.width = lineBar.getSize().width;
			}
			lineBar.setSize(d3.width, d3.height);
			scrollableLineBar.add(lineBar);
			scrollableLineBar.setSize(d3.width, d3.height);
			//create ACDs
			acdToolBar.setLayout(new FlowLayout(FlowLayout.CENTER));				
			Dimension d3b = acdToolBar.getSize();
			if (acdNumbers != null)
			{
				errorNumber = BLDACD;
				errorMsg();
				acdMonitorArray = new ACDMonitor[acdNumbers.length];
				for (int i = 0; i < acdNumbers.length; i++)
				{
					// ACD resources continue in cpLineResource after agents and lines, so
					// cpLineResource[count] and acdMonitorArray[i] refer to the same ACD while
					// their indices differ.
					cpLineResource[count] = new CPACDResource();
					((CPACDResource) cpLineResource[count]).setAddress(acdNumbers[i]);
					((CPACDResource) cpLineResource[count]).setTerminal(acdNumbers[i]);
					((CPACDResource) cpLineResource[count]).setUser(this.user);
					((CPACDResource) cpLineResource[count]).setPassword(password);
					((CPACDResource) cpLineResource[count]).setLineResourceService(this.serverName);
					cpLineResource[count].setDynamicAddresses(logonData.getDynamicAddresses());
					cpLineResource[count].setDynamicACDAddresses(logonData.getDynamicACDAddresses());
					if (POLL_ACD)
					{
						((CPACDResource) cpLineResource[count]).setRefresh(true);
					}
					else
					{
						((CPACDResource) cpLineResource[count]).setRefresh(false);
					}
					acdMonitorArray[i] = new ACDMonitor();
					acdMonitorArray[i].setFont(buttonFont);
					acdMonitorArray[i].setCPACDResource((CPACDResource) cpLineResource[count]);
					acdMonitorArray[i].setMaxQueueLoad(acdMaxQueueLoad[i]);
					acdMonitorArray[i].setMaxCallsInQueue(acdMaxCallsInQueue[i]);
					acdMonitorArray[i].setMaxEstWaitTime(acdMaxEstWaitTime[i]);
					acdMonitorArray[i].setMaxOldestCall(acdMaxOldestCall[i]);
					acdToolBar.add(acdMonitorArray[i]);
					// Each monitor adds 120 pixels of width, and the bar height is set to 280
					// whenever at least one ACD exists.
					d3b.width = d3b.width + 120; //hardcoded monitor width
					d3b.height = 280;
					count++;
				}
			}
			// Potential call monitors share the ACD bar and follow the ACD monitors, in agent
			// order.
			if (potentialCallMonitors)
			{
				for (int i = 0; i < potentialCallMonitorArray.length; i++)
				{
					if (potentialCallMonitorArray[i] != null)
					{
						acdToolBar.add(potentialCallMonitorArray[i]);
						d3b.width = d3b.width + 120; //hardcoded monitor width
					}
				}
			}
			if (d3b.width < acdToolBar.getSize().width)
			{
				d3b.width = acdToolBar.getSize().width;
			}
			if (d3b.height < acdToolBar.getSize().height)
			{
				d3b.height = acdToolBar.getSize().height;
			}
			acdToolBar.setSize(d3b);
			scrollableACDToolBar.add(acdToolBar);
		}
		//create SpeedDialToolBar
		if (speedDialNumbers != null) 
		{
			errorNumber = BLDSD;
			errorMsg();
			speedDialToolBar = new Panel();
			speedDialToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
			Dimension d2 = speedDialToolBar.getSize();
			sdButton = new CallPathButton[speedDialNumbers.length];
			for (int i = 0; i < speedDialNumbers.length; i++)
			{
				// Only the five destination-style codes are allowed on speed dial; any other code
				// shows NOTVALIDSPEEDDIALBUTTON and skips the slot, leaving it null, which
				// resetEnvironment tolerates.
				switch (speedDialNumbers[i])
				{
					case MAKE_CALL_BUTTON :
						sdButton[i] = new MakeCallButton(f);
						((MakeCallButton) sdButton[i]).setPromptUser(false);
						break;
					case BLIND_TRANSFER_BUTTON :
						sdButton[i] = new BlindTransferCallButton(f);
						((BlindTransferCallButton) sdButton[i]).setPromptUser(false);
						break;
					case BLIND_CONFERENCE_BUTTON :
						sdButton[i] = new BlindConferenceCallButton(f);
						((BlindConferenceCallButton) sdButton[i]).setPromptUser(false);
						break;
					case TRANSFER_BUTTON :
						sdButton[i] = new TransferCallButton(f);
						((TransferCallButton) sdButton[i]).setPromptUser(true);
						break;
					case CONFERENCE_BUTTON :
						sdButton[i] = new ConferenceCallButton(f);
						((ConferenceCallButton) sdButton[i]).setPromptUser(true);
						break;
					default :
						errorNumber = NOTVALIDSPEEDDIALBUTTON;
						errorMsg();
						continue;
				}
				sdButton[i].setSize(cpButtonSize, cpButtonSize);
				sdButton[i].setFont(buttonFont);
				// Label and destination come from the same index as the code, relying on
				// readSettings filling the three speed dial arrays together.
				sdButton[i].setButtonText(speedDialLabels[i]);
				sdButton[i].addPropertyChangeListener(this);
				((CallPathDestinationButton) sdButton[i]).setDestination(speedDialDestinations[i]);
				sdButton[i].setSelectManager(selectManager);
				speedDialToolBar.add(sdButton[i]);
				//10 is extra space in toolbar between buttons
				d2.width = d2.width + sdButton[i].getSize().width + 10;
				d2.height = sdButton[i].getSize().height;	
			}
			speedDialToolBar.setSize(d2);
			if (speedDialToolBar.getComponentCount() != 0) 
			{
				scrollableSpeedDialToolBar.add(speedDialToolBar);
			}
		}
		//create LineResourceService and start user server line resource
		errorNumber = GETRESOURCE;
		errorMsg();
		try 
		{
			if (cpLineResourceArraySize != 0)
			{
				// These fields are refreshed from resource 0 so later status and title messages
				// show what the resource actually uses.
				address = cpLineResource[0].getAddress();
				user = cpLineResource[0].getUser();
				serverName = cpLineResource[0].getLineResourceService();
				cpLineResource[0].addLineResourceDataListener(this);
				cpLineResource[0].addLineResourceStatusListener(this);
				cpLineResource[0].setRestartOnFailure(true);
				cpLineResource[0].start();
			}
			else //no resources available for dynamic assignment
			{
				errorNumber = NEEDDYNAMICDATA;
				useVariableData = true;
				pVariableData = user;
				errorMsg();
				useVariableData = false;
				resourceDialog = null;
			}
		} 
		catch (Exception te) 
		{
			System.out.println("Cant start line resource for server " + serverName + " and user " + user + " and address " + address + " due to " +  te.toString());
		}
	}
		
	/**
	 * This method builds the init panel from which the user enters the initial data (username, LRS, password)
	 */
	public void createInitPanel()
	{
		Font myFont = new Font("Dialog", Font.BOLD | Font.ITALIC, initFontSize);
		initPanel = new Panel();
		initPanel.setFont(myFont);
		// Metrics for the bold italic form font, used below to measure messages when sizing the
		// panel.
		FontMetrics labelMetrics = getFontMetrics(myFont);
		initPanel.setBackground(Color.blue);
		initPanel.setForeground(Color.white);
		initPanel.setLayout(new GridBagLayout());
		buttonText = labels.getString("sBUTTONCONTINUE");
		//Use the action button listener to handle "Enter" key events
		bContinue = new ButtonKeyListener(this, buttonText);
		String welcomeText = labels.getString("sWelcome");
		Label lWelcome= new Label(welcomeText);
		Label lPlease = new Label(labels.getString("sPlease"));
		Label lUserName = new Label(labels.getString("sUserName"));
		Label lServer = new Label(labels.getString("sServer"));
		Label lPassword = new Label(labels.getString("sPassword"));
		Label lSpaceTop = new Label();
		Label lSpaceMiddle = new Label();
		Label lSpaceMiddle1 = new Label();
		Label lSpaceMiddle2 = new Label();
		Label lSpaceMiddle3 = new Label();
		tUser.setBackground(Color.white);
		tUser.setForeground(Color.blue);
		tServer.setBackground(Color.white);
		tServer.setForeground(Color.blue);
		tPassword.setBackground(Color.white);
		tPassword.setForeground(Color.blue);
		tPassword.setEchoChar('*');		
		// Labels sit in column 0 and fields in column 1, with empty labels as spacer rows; the
		// welcome and prompt lines span three columns.
		makeInitComponent(initPanel, lWelcome, 0, 0, 3, 1, 0, 0);
		makeInitComponent(initPanel, lSpaceTop, 0, 1, 1, 1, 0, 0);
		makeInitComponent(initPanel, lPlease, 0, 2, 3, 1, 0, 0);
		makeInitComponent(initPanel, lSpaceMiddle, 0, 3, 1, 1, 0, 0);
		makeInitComponent(initPanel, lUserName, 0, 4, 1, 1, 0, 0);
		makeInitComponent(initPanel, tUser, 1, 4, 1, 1, 0, 0);
		makeInitComponent(initPanel, lSpaceMiddle1, 0, 5, 1, 1, 0, 0);
		makeInitComponent(initPanel, lServer, 0, 6, 1, 1, 0, 0);
		makeInitComponent(initPanel, tServer, 1, 6, 1, 1, 0, 0);							
		makeInitComponent(initPanel, lSpaceMiddle2, 0, 7, 1, 1, 0, 0);	
		makeInitComponent(initPanel, lPassword, 0, 8, 1, 1, 0, 0);										
		makeInitComponent(initPanel, tPassword, 1, 8, 1, 1, 0, 0);										
		makeInitComponent(initPanel, lSpaceMiddle3, 0, 9, 1, 1, 0, 0);
		makeInitComponent(initPanel, bContinue, 1, 10, 1, 1, 0.0, 0.0);
		// Only the stand-alone window is sized to fit; an applet keeps the size its container
		// gives it.
		if (runningAsApplication)
		{
			//size the panel to fit the longest message
			maxErrorMsgLength = 0; //reset
			for (int i = 0; i < errorMsgArray.length; i++)
			{
				if (maxErrorMsgLength < labelMetrics.stringWidth(errorMsgArray[i]))
				{
					maxErrorMsgLength = labelMetrics.stringWidth(errorMsgArray[i]);
				}
			}
			if (maxErrorMsgLength < labelMetrics.stringWidth(welcomeText))
			{
				maxErrorMsgLength = labelMetrics.stringWidth(welcomeText);
			}
			// Adds a 10 percent margin: a longest message of 400 pixels gives a panel 440 pixels
			// wide.
			maxErrorMsgLength = (int) (maxErrorMsgLength * 1.1);
			initPanel.setSize(maxErrorMsgLength, initPanelHeight);
		}
	}

	/**
	 * This method builds the error panel used to display errors
	 */
	public void errorMsg()
	{
		// The previous error card is removed first, so currentPanel never holds more than one
		// "ERROR" card.
		if (errorPanel != null)
		{
			currentPanel.remove(errorPanel);
		}
		errorPanel = new Panel();
		errorPanel.setForeground(Color.yellow);
		errorPanel.setBackground(Color.blue);
		Font myFont = new Font("Dialog", Font.BOLD | Font.ITALIC, initFontSize);
		errorPanel.setFont(myFont);
		errorPanel.setLayout(new GridBagLayout());
		// errorNumber must be a valid index from 0 to ERRORMSGARRAYSIZE - 1 when this runs.
		lError = new Label(errorMsgArray[errorNumber]);
		Label lSpaceTop = new Label();
		Label lSpaceMiddle = new Label();
		Label lSpaceBottom = new Label();
		makeErrorComponent(errorPanel, lError, 0, 0, 3, 1, 0, 0);
		// With variable data the second row shows that text centred; without it two spacer labels
		// keep the message at the same position.
		if (useVariableData)
		{
			Container c = new Panel();
			c.setLayout(new FlowLayout(FlowLayout.CENTER));
			Label l = new Label(pVariableData);
			c.add(l);
			makeErrorComponent(errorPanel, lSpaceTop, 0, 1, 1, 1, 0, 0);
			makeErrorComponent(errorPanel, c, 0, 2, 3, 1, 0, 0);
		}
		else
		{
			makeErrorComponent(errorPanel, lSpaceTop, 0, 1, 1, 1, 0, 0);
			makeErrorComponent(errorPanel, lSpaceMiddle, 0, 2, 1, 1, 0, 0);
		}
		// Only messages that need the user to act get an OK button; progress messages show text
		// alone.
		if (useButtonWithDisplay(errorNumber))
		{
			buttonText = labels.getString("sBUTTONOK");
			//Use the action button listener to handle "Enter" key events
			bOK = new ButtonKeyListener(this, buttonText);
			Container c = new Panel();
			Button bDummy1 = new Button();
			c.add(bDummy1);
			c.add(bOK);
			Button bDummy2 = new Button();
			c.add(bDummy2);
			//invisible placeholder beside the OK button
			Button bDummy = new Button();
			bDummy.setVisible(false);
			makeErrorComponent(errorPanel, lSpaceBottom, 0, 3, 1, 1, 0, 0);
			makeErrorComponent(errorPanel, bDummy, 0, 4, 1, 1, 0, 0);
			makeErrorComponent(errorPanel, bOK, 1, 4, 1, 1, 0.5, 0.0);
		}
		currentPanel.add("ERROR", errorPanel);
		// Each call both rebuilds and brings the error card to the front, so a stream of progress
		// calls always shows the latest message.
		cardLay.show(currentPanel, "ERROR");
		if (useButtonWithDisplay(errorNumber))
		{
			// Focus goes to OK so Enter or a click acknowledges the message; buttonText was set to
			// the OK label above.
			bOK.requestFocus();
		}
	}
	/**
	 * This method takes a format string and argument array and builds a string based on them
	 * @return java.lang.String - the formatted message, or the pattern itself when there are no arguments
	 * @param pattern java.lang.String - the format string that will be used to format the message
	 * @param arguments java.lang.Object[] - the array of dynamic arguments that will be used in the message
	 */
	public static String formatMessage(String pattern, Object[] arguments)
	{
		String result = null;
		try
		{
			// Without arguments the pattern is returned unchanged, with no brace processing; with
			// arguments, "Server {0}" and {"s1"} gives "Server s1". Any formatting exception makes
			// the method return null.
			if (arguments != null && arguments.length != 0)
			{
				MessageFormat form = new MessageFormat(pattern);
				result = form.format(arguments);
			}
			else
			{
				result = pattern;
			}
		}
		catch (Exception ex)
		{
		}
		return result;
	}
	public String getAppletInfo() {
		return "Callpath Phone for Java"
		+ "\n\n"
		+ "Copyright Sample Vendor. All rights reserved.";
	}
	
	/**
	 * Maps a profile's button class name to its code by exact, case-sensitive comparison; any
	 * other name, including null, is printed and gives -1, which readSettings treats as BADBUTTON.
	 */
	public int getButtonType(String button)
	{
		int typeInt = -1;
		if ("AgentLogoffButton".equals(button))
		{
			typeInt = AGENT_LOGOFF_BUTTON;
		}
		else if ("AgentLogonButton".equals(button))
		{
			typeInt = AGENT_LOGON_BUTTON;
		}
		else if ("AgentNotReadyButton".equals(button))
		{
			typeInt = AGENT_NOTREADY_BUTTON;
		}
		else if ("AgentReadyButton".equals(button))
		{
			typeInt = AGENT_READY_BUTTON;
		}
		else if ("AgentWorkingButton".equals(button))
		{
			typeInt = AGENT_WORKING_BUTTON;
		}
		else if ("AnswerCallButton".equals(button))
		{
			typeInt = ANSWER_CALL_BUTTON;
		}
		else if ("BlindConferenceCallButton".equals(button))
		{
			typeInt = BLIND_CONFERENCE_BUTTON;
		}
		else if ("BlindTransferCallButton".equals(button))
		{
			typeInt = BLIND_TRANSFER_BUTTON;
		}	
		else if ("ConferenceCallButton".equals(button))
		{
			typeInt = CONFERENCE_BUTTON;
		}	
		else if ("DisconnectCallButton".equals(button))
		{
			typeInt = DISCONNECT_BUTTON;
		}	
		else if ("HoldCallButton".equals(button))
		{
			typeInt = HOLD_CALL_BUTTON;
		}	
		else if ("MakeCallButton".equals(button))
		{
			typeInt = MAKE_CALL_BUTTON;
		}	
		else if ("TransferCallButton".equals(button))
		{
			typeInt = TRANSFER_BUTTON;
		}	
		else if ("UnholdCallButton".equals(button))
		{
			typeInt = UNHOLD_CALL_BUTTON;
		}	
		else if ("AutoAnswerButton".equals(button))
		{
			typeInt = AUTO_ANSWER_BUTTON;
		}	
		else if ("ForwardButton".equals(button))
		{
			typeInt = FORWARD_BUTTON;
		}	
		else if ("DoNotDisturbButton".equals(button))
		{
			typeInt = DND_BUTTON;
		}	
		else if ("JoinCallButton".equals(button))
		{
			typeInt = JOIN_CALL_BUTTON;
		}	
		else if ("AlternateCallButton".equals(button))
		{
			typeInt = ALTERNATE_BUTTON;
		}	
		else if ("AgentSkillsButton".equals(button))
		{
			typeInt = AGENT_SKILLS_BUTTON;
		}
		else
		{
			System.out.println("Invalid button type received from ProfileManager = " + button);
		}
		return typeInt;
	}
	/**
	* Method to return a reference to a Profile Manager for the Applet.
	*/
	public ProfileManager getPM()
	{
		super.init();
		ProfileManager pm = null;
		try
		{
			// The two constructor failures map to different messages: a missing INI item becomes
			// PMNOJTAPI with the user name, an invalid argument becomes PMNOINI with the server
			// name, and both return null so readSettings stops.
			pm = new ProfileManager(user, serverName);
		}
		catch (INIItemNotFoundException inie)
		{
			errorNumber = PMNOJTAPI;
			useVariableData = true;
			pVariableData = resCPPhoneStringBundle.getString("sUserMsg");
			String[] asUser = {user};
			pVariableData = CPPhone.formatMessage(pVariableData, asUser);
			pm = null;
			errorMsg();
			useVariableData = false;
			return pm;
		}
		catch (InvalidArgumentException iae)
		{
			errorNumber = PMNOINI;
			useVariableData = true;
			pVariableData = resCPPhoneStringBundle.getString("sServerMsg");
			String[] asServer = {serverName};
			pVariableData = CPPhone.formatMessage(pVariableData, asServer);			
			pm = null;
			errorMsg();
			useVariableData = false;
			return pm;
		}
		//If profile manager requires a password, store it and check it
		try
		{
			// When a password is required, an empty field gives NEEDPASSWORD and a mismatch gives
			// PASSWORDINCORRECT; both shut the manager down and return null. The typed password is
			// kept for the line resources only after this check.
			if (pm.requiresPass())
			{
				if (tPassword.getText().length() == 0)
				{
					errorNumber = NEEDPASSWORD;
					pm.shutdown();
					pm = null;
					errorMsg();
				}
				else
				{
					// Get the entered pass and compare with the one stored in the INI file
					password = tPassword.getText();
					if (!pm.getPass().equals(password))
					{
						errorNumber = PASSWORDINCORRECT;
						pm.shutdown();
						pm = null;
						errorMsg();
					}
				}
			}
		}
		catch (INIItemNotFoundException inie)
		{
			if (tPassword.getText().length() == 0)
			{
				errorNumber = NEEDPASSWORD;
				pm.shutdown();
				pm = null;
				errorMsg();
			}
			else
			{
				// Get the entered pass and compare with the one stored in the INI file
				password = tPassword.getText();
				if (!pm.getPass().equals(password))
				{
					errorNumber = PASSWORDINCORRECT;
					pm.shutdown();
					pm = null;
					errorMsg();
				}
			}
		}
		return pm;
	}

	/**
	 * This method reads what the user clicked and acts accordingly
	 */
	public void handleButtonEvents(String eventString)
	{
		//Remove listeners so Enter key doesn't trigger an action multiple times
		this.tUser.removeKeyListener(this);
		this.tServer.removeKeyListener(this);
		this.tPassword.removeKeyListener(this);
		//CONTINUE BUTTON
		if (eventString.equals(labels.getString("sBUTTONCONTINUE")))
		{
			// Both user and server are required; the password is checked later in getPM.
			if (tUser.getText().length() == 0 || tServer.getText().length() == 0)
			{
				errorNumber = NEEDUSERANDSERVER;
				errorMsg();
			}
			else
			{
				user = tUser.getText();
				serverName = tServer.getText();
				logonData.setServerAddress(this.serverName);
				logonData.setUserName(this.user);
				try 
				{
					// frame is non-null only when running as an application, so only then is
					// logonData.ser written on Continue; write failures are ignored.
					if (frame != null)
					{
						fos = new FileOutputStream("logonData.ser");
						oos = new ObjectOutputStream(fos);
						oos.writeObject(logonData);
						oos.close();
					}
				}
				catch (IOException ioe)
				{
					
				}
				// The connection work runs on its own thread, leaving the event thread free to
				// repaint progress messages.
				new CPPhoneThread(this).start();
			}
		}
		//OK BUTTON
		if (eventString.equals(labels.getString("sBUTTONOK")))
		{
			// The six user-fixable errors send the user back to the logon form; LRSUNAVAILABLE,
			// BADBUTTON and NOTVALIDSPEEDDIALBUTTON exit the program only when running as an
			// application, and any other code does nothing.
			switch (errorNumber)
			{
				case NEEDUSERANDSERVER :
				case PASSWORDINCORRECT :
				case NEEDPASSWORD :
				case PMNOINI :
				case PMNOJTAPI :
				case NEEDDYNAMICDATA :
					init();
					break;
				case LRSUNAVAILABLE :
					if (frame != null)
					{
						frame.dispose();
						System.exit(0);
					}
					break;
				case BADBUTTON :
					if (frame != null)
					{
						frame.dispose();
						System.exit(0);
					}
					break;
				case NOTVALIDSPEEDDIALBUTTON :
					if (frame != null)
					{
						frame.dispose();
						System.exit(0);
					}
					break;
			}
		}
	}

	/**
	 * Standard method required to be an applet.  Performs gui initialization
	 */
	public void init()
	{
		if (isFirstTime)
		{
			isFirstTime = false;
			try 
			{
				// Beans.instantiate first looks for the serialized resource "logonData.ser" on the
				// class path; when none is found it tries a class named "logonData", whose absence
				// lands in the fallback that instantiates LogonData instead.
				logonData = (LogonData) Beans.instantiate(null, "logonData");
				this.tServer.setText(logonData.getServerAddress());
				this.tUser.setText(logonData.getUserName());
			}
			catch (IOException ioe)
			{
				System.out.println(" Could not create file output stream" + ioe.toString());
			}
			catch (ClassNotFoundException cnfe)
			{
				try 
				{
					// The fallback leaves the text fields empty, and any failure here leaves
					// logonData null for the check below.
					logonData = (LogonData) Beans.instantiate(null, "LogonData");
				}
				catch (IOException ioe1)
				{
				}
				catch (ClassNotFoundException cnfe1)
				{
				}
			}
			if (logonData == null)
			{
				logonData = new LogonData();				
			}
		}
		// Listeners are added on every call to balance their removal in handleButtonEvents.
		this.tUser.addKeyListener(this);
		this.tServer.addKeyListener(this);
		this.tPassword.addKeyListener(this);		
		// Enter on the form means Continue until an OK button replaces this value.
		buttonText = labels.getString("sBUTTONCONTINUE");
		cardLay.show(currentPanel, "INIT");
		if (runningAsApplication)
		{
			setSize(initAppletSize);
		}
		setBackground(Color.blue);
		setForeground(Color.white);
		tUser.requestFocus();
	}
	
	/**
	 * This method is implemented because this class is a KeyListener
	 */
	public void keyPressed(KeyEvent evt)
	{
		
	}
	
	/**
	 * This method is implemented because this class is a KeyListener
	 * When Enter is pressed then handleButtonEvents will be called
	 */
	public void keyReleased(KeyEvent evt)
	{
		// Only Enter acts; it dispatches whichever button label was set last.
		if (evt.getKeyCode() == KeyEvent.VK_ENTER)
		{
			handleButtonEvents(buttonText);
		}
	}
	
	/**
	 * This method is implemented because this class is a KeyListener
	 */
	public void keyTyped(KeyEvent evt)
	{
		
	}
		
	public void lineResourceDataInitialized(LineResourceDataEvent evt)
	{
		try 
		{
			// Resource 0 is already running, so the loop starts from 1 and hands each resource the
			// initialization event; the first exception stops the remaining resources from
			// starting and is only printed.
			for (int i = 1; i < cpLineResourceArraySize; i++) 
			{																
				address = cpLineResource[i].getAddress();
				cpLineResource[i].start(evt);
			}
		} 
		catch (Exception te) 
		{
			System.out.println("Cant start line resource with address " + address + " due to " +  te.toString());
		}
	}
	
	public void lineResourceStatusAvailable(LineResourceStatusEvent evt)
	{
		//We only need to refresh the view once the first time
		if (statusAvailableCount++ > 0)
		{
			return;
		}
		// Clearing the outage count lets the next outage retry once before showing an error.
		statusUnavailableCount = 0;
		setView();
		// The timer runs only when at least one visible ACD exists; it is created on first use and
		// restarted on each rebuild.
		if (acdNumbers != null && acdNumbers.length > 0 && ACD_REFRESH_RATE > 0)
		{
			if (acdTimer == null)
			{
  				acdTimer = new Timer();
				acdTimer.addTimerPoppedListener(this);
			}
			acdTimer.startTimer(ACD_REFRESH_RATE);
		}
		return;
	}
	
	public void lineResourceStatusTempUnavailable(LineResourceStatusEvent evt)
	{
		//stop the refresh of the ACD statistics
		if (acdTimer != null)
		{
			// Stops ACD polling while the connection is down; lineResourceStatusAvailable restarts
			// it.
			acdTimer.stopTimer();
		}
		// Reset so the next available event rebuilds the view.
		statusAvailableCount = 0;
		// Replaces the main view with the card panel, which still shows whichever card was last
		// displayed.
		removeAll();
		add(currentPanel);
		if (runningAsApplication)
		{
			setSize(initAppletSize);
			if (frame != null)
			{
				frame.setSize(initAppletSize);
			}
		}
		// The first outage in a row starts a new CPPhoneThread to reconnect; a second outage
		// before any available event shows LRSTEMPUNAVAILABLE with server, user and the address of
		// the resource that sent the event.
		if (statusUnavailableCount++ == 0)
		{
			//first failure: try to connect again
			new CPPhoneThread(this).start();
		}
		else
		{
			//repeated failure: show the error
			errorNumber = LRSTEMPUNAVAILABLE;
			useVariableData = true;
			pVariableData = resCPPhoneStringBundle.getString("sServerError");
			Object[] asServer = {serverName, user, ((LineResource) evt.getSource()).getAddress()};
			pVariableData = CPPhone.formatMessage(pVariableData, asServer);
			errorMsg();
			useVariableData = false;
		}
		return;
	}
	
	/**
	 * Handled like a temporary outage, except a repeated failure shows LRSUNAVAILABLE, the code
	 * handleButtonEvents treats as fatal when running as an application.
	 */
	public void lineResourceStatusUnavailable(LineResourceStatusEvent evt)
	{
		if (acdTimer != null)
		{
			acdTimer.stopTimer();
		}
		statusAvailableCount = 0;
		removeAll();
		add(currentPanel);
		if (runningAsApplication)
		{
			setSize(initAppletSize);
			if (frame != null)
			{
				frame.setSize(initAppletSize);
			}
		}
		if (statusUnavailableCount++ == 0)
		{
			//first failure: try to connect again
			new CPPhoneThread(this).start();
		}
		else
		{
			//repeated failure: show the error
			errorNumber = LRSUNAVAILABLE;
			useVariableData = true;
			pVariableData = resCPPhoneStringBundle.getString("sServerError");
			Object[] asServer = {serverName, user, ((LineResource) evt.getSource()).getAddress()};
			pVariableData = CPPhone.formatMessage(pVariableData, asServer);
			errorMsg();
			useVariableData = false;
		}
		return;
	}
	
	public static void main(String args[])
	{
		// The private constructor marks this instance as an application, and frame is set before
		// init so logon data is saved on Continue.
		CPPhone cpphone = new CPPhone(true);
		cpphone.frame = new Frame(resCPPhoneStringBundle.getString("sTitle"));
		System.out.println(resCPPhoneStringBundle.getString("sTitle2"));
		cpphone.frame.addWindowListener(cpphone);
		cpphone.frame.add("Center", cpphone);
		cpphone.init();
		cpphone.start();
		// The frame takes the size init gave the applet from the init panel.
		cpphone.frame.setSize(cpphone.getSize());
		cpphone.frame.show();
		cpphone.tUser.requestFocus();
	}

	/**
	* Creates and adds a component of the panel occupying either
	* 1 or 3 cells.
	*
	* @param      con   	The panel which has to be put in the dialog
	* @param   	  o 	The component which has to be added in the panel
	* @param      x, y   location of the component in dialog
	* @param      w, h   number of cells the component occupies in
	* 					the window
	* @param      wx, wy weight of the component. If the weight is 0 then the
	* 					dimension of the component is not changed.
	*/
	public void makeErrorComponent(Container con, Object o, int x, int y, int w, int h, double wx, double wy)
	{
		// All three helpers require con to use a GridBagLayout; this one never stretches the
		// component (fill NONE).
		GridBagLayout gb = (GridBagLayout)con.getLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.NONE ;
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbc.weightx = wx;
		gbc.weighty = wy;
		Component c = (Component)o;
		con.add(c);
		// Setting constraints after add still works because GridBagLayout copies them and reads
		// them at layout time.
		gb.setConstraints(c, gbc);
	}
	
	/**
	* Creates and adds a component to put in the initial panel occupying either
	* 1 or 3 cells.
	*
	* @param      con   	The panel which has to be put in the dialog
	* @param   	  o 	The component which has to be added in the dialog
	* @param      x, y   location of the component in dialog
	* @param      w, h   number of cells the component occupies in
	* 					the window
	* @param      wx, wy weight of the component. If the weight is 0 then the
	* 					dimension of the component is not changed.
	*/
	public void makeInitComponent(Container con, Object o, int x, int y, int w, int h, double wx, double wy)
	{
		GridBagLayout gb = (GridBagLayout)con.getLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		// Unlike the error helper, init components fill their whole cell (fill BOTH).
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbc.weightx = wx;
		gbc.weighty = wy;
		Component c = (Component)o;
		con.add(c);
		gb.setConstraints(c, gbc);
	}
	
	/**
	* Creates and adds a component of the panel
	*
	* @param      con   	The panel which has to be put in the dialog
	* @param   	  o 	The component which has to be added in the panel
	* @param      x, y   location of the component in dialog
	* @param      w, h   number of cells the component occupies in
	* 					the window
	* @param      wx, wy weight of the component. If the weight is 0 then the
	* 					dimension of the component is not changed.
	* @param      a      anchor of the component
	* @param      f      fill of the component
	*/
	public void makeViewComponent(Container con, Object o, int x, int y, int w, int h, double wx, double wy, int a, int f)
	{
		GridBagLayout gb = (GridBagLayout)con.getLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		// Fill and anchor come from the caller, so setView can stretch bars horizontally,
		// vertically or both.
		gbc.fill = f;
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbc.weightx = wx;
		gbc.weighty = wy;
		gbc.anchor = a;
		Component c = (Component)o;
		con.add(c);
		gb.setConstraints(c, gbc);
	}
	/*
	 * Shows a message dialog when a button reports a change of its lastError property
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
		// Only lastError changes open a dialog; every button built in configureView has this
		// object as its listener.
		if (event.getPropertyName().equals("lastError"))
		{
			Component parent = getParent();
			// Climbs the parent chain to the nearest Frame, which owns the message dialog.
			while (! (parent instanceof Frame))
			{
				parent = parent.getParent();
			}
			Frame frame = (Frame) parent;
			String message = (String) event.getNewValue();
			String directionOfText = "Center";
			boolean isOK = true;
			String titleKey = "sMsgBoxTitle";
			String buttonsKeyList[] = {"sBUTTONOK"};
			StringTokenizer st = new StringTokenizer(message, " ");
			//break the message into lines of 6 words
			int numTokens = st.countTokens() / 6;
			String lastError = new String();
			for (int i = 0; i <= numTokens; i++)
			{
				try
				{
					for (int j = 0; j < 6; j++)
					{
						lastError = lastError + " " + st.nextToken();
					}
					lastError = lastError + '\n';
				}
				catch (NoSuchElementException nsee)
				{
				}
			}
			MsgDialog md = new MsgDialog(labels, frame, directionOfText, isOK, titleKey, buttonsKeyList, lastError);
			md.show();
		}
	}
	private int readSettings(ProfileManager pm)
	{
		// A null manager means getPM already showed its error.
		if (pm == null) 
		{
			return (1);
		}
		// The resource dialog is shown only while resourceDialog is null, and the logon data it
		// edits is written to logonData.ser afterwards, with write failures ignored.
		if (resourceDialog == null)
		{
			resourceDialog = new CPPhoneResourceDialog();
			resourceDialog.setProfile(pm);
			resourceDialog.setLogonData(logonData);
			resourceDialog.setVisible(true);
			try 
			{
				fos = new FileOutputStream("logonData.ser");
				oos = new ObjectOutputStream(fos);
				oos.writeObject(logonData);
				oos.close();
			}
			catch (IOException ioe)
			{		
			}
		}
		// Dynamic addresses and agents from logonData are added to the profile before it is read,
		// so they appear in the lists below.
		pm.addDynamicAddressesAndACDs(logonData.getDynamicAddresses(), logonData.getDynamicACDAddresses());
		if (resourceDialog.isAgentEnabled())
		{
			pm.addDynamicAgentExtension(logonData.getDynamicAgentAddress(), logonData.getDynamicAgentID(), resourceDialog.getAgentPassword(), logonData.getDynamicAgentACDAddress());
		}
		if (resourceDialog.isSkbrAgentEnabled())
		{
			pm.addDynamicSkbrAgentExtension(logonData.getDynamicSkbrAgentAddress());
		}
		// Every array is cleared before reading, so a section missing from this profile cannot
		// leave entries from a previous read.
		agentNumbers = null;
		agentACDs = null;
		agentPasswords = null;
		agentIDs = null;
		try 
		{
			// The four agent arrays are sized and filled together from each JAgentExtension,
			// keeping them parallel.
			if (pm.getAgentExtensions().size() != 0)
			{
				//parallel arrays of agent extensions and their ACDs, passwords and IDs
				agentNumbers = new String[pm.getAgentExtensions().size()];
				errorNumber = FOUNDAGENT;
				errorMsg();
				agentACDs = new String[pm.getAgentExtensions().size()];
				agentPasswords = new String[pm.getAgentExtensions().size()];
				agentIDs = new String[pm.getAgentExtensions().size()];
				for (int i = 0; i < pm.getAgentExtensions().size(); i++)
				{
					agentNumbers[i] = ((JAgentExtension) pm.getAgentExtensions().elementAt(i)).getExtensionId();
					agentACDs[i] = ((JAgentExtension) pm.getAgentExtensions().elementAt(i)).getACD();
					agentPasswords[i] = ((JAgentExtension) pm.getAgentExtensions().elementAt(i)).getPassword();
					agentIDs[i] = ((JAgentExtension) pm.getAgentExtensions().elementAt(i)).getAgentId();
				}
			}
		} 
		catch (INIItemNotFoundException iie) 
		{
			errorNumber = NOFOUNDAGENT;
			errorMsg();
		}
		// Extensions that are also agent extensions are skipped, so each number gets only one
		// resource.
		Vector lineTemp = new Vector();
		errorNumber = FOUNDEXTENSIONS;
		errorMsg();
		try 
		{
			//Returns the list of Extension addresses for
			//this profile
			Vector extensionList = pm.getExtensionAddresses();
			for (int i = 0; i < extensionList.size(); i++) 
			{
				JTAPIAddress currentaddress = (JTAPIAddress) extensionList.elementAt(i);
				String line = currentaddress.getAddress();
				//Now make sure this line is not an agent line
				if (!checkLineForExistingAgent(line))
				{
					lineTemp.addElement(line);
				}
			}
		} 
		catch (INIItemNotFoundException iie) 
		{
			errorNumber = NOFOUNDEXTENSIONS;
			errorMsg();
		}
		lineNumbers = null;
		if (lineTemp.size() != 0)
		{
			lineNumbers = new String[lineTemp.size()];
			for (int i = 0; i < lineTemp.size(); i++)
			{
				lineNumbers[i] = (String) lineTemp.elementAt(i);
			}
		}
		speedDialNumbers = null;
		speedDialLabels = null;
		speedDialDestinations = null;
		try 
		{
			if (pm.getSpeedDial().size() != 0)
			{
				speedDialNumbers = new int[pm.getSpeedDial().size()];
				errorNumber = FOUNDSPEEDDIAL;
				errorMsg();
				speedDialLabels = new String[pm.getSpeedDial().size()];
				speedDialDestinations = new String[pm.getSpeedDial().size()];
				for (int i = 0; i < pm.getSpeedDial().size(); i++)
				{
					// An unknown button type aborts the whole read after shutting down the
					// manager, and the view is not built.
					int j = getButtonType(((SpeedDialButton) pm.getSpeedDial().elementAt(i)).getButtType());
					if (j == -1)
					{
						errorNumber = BADBUTTON;
						errorMsg();
						pm.shutdown();
						return -1;
					}
					speedDialNumbers[i] = j;
					speedDialLabels[i] = ((SpeedDialButton) pm.getSpeedDial().elementAt(i)).getButtId();
					speedDialDestinations[i] = ((SpeedDialButton) pm.getSpeedDial().elementAt(i)).getPhoneNumber();
				}
			}
		} 
		catch (INIItemNotFoundException iie)
		{
			errorNumber = NOFOUNDSPEEDDIAL;
			errorMsg();
		}
		toolBarButtons = null;
		try 
		{
			// The array is allocated before the loop, so an empty toolbar yields an empty array
			// (an empty toolbar panel) while a missing toolbar section leaves it null.
			toolBarButtons = new int[pm.getToolbar().getComponents().size()];
			errorNumber = FOUNDTOOLBAR;
			errorMsg();
			for (int i = 0; i < pm.getToolbar().getComponents().size(); i++)
			{
				int j = getButtonType((String) pm.getToolbar().getComponents().elementAt(i));
				if (j < 0)
				{
					errorNumber = BADBUTTON;
					errorMsg();
					pm.shutdown();
					return -1;
				}
				toolBarButtons[i] = j;
			}
		} 
		catch (INIItemNotFoundException iie) 
		{
			errorNumber = NOFOUNDTOOLBAR;
			errorMsg();
		}
		acdNumbers    					 = null;
		acdMaxQueueLoad 				 = null;
		acdMaxCallsInQueue 				 = null;
		acdMaxEstWaitTime 				 = null;
		acdMaxOldestCall 				 = null;

		// Two passes: the first counts visible ACDs to size the arrays, the second copies them. A
		// list of three with the middle one hidden gives arrays of length 2 holding the first and
		// third; a list with none visible gives empty, non-null arrays.
		int visibleACDCount = 0;
		try 
		{
			Vector acdList = pm.getACDAddresses();	
			if (acdList.size() !=0) 
			{
				for (int i = 0; i < acdList.size(); i++)
				{
					if (((JTAPIAddress) acdList.elementAt(i)).isVisible())
					{
						visibleACDCount++;
					}
				}
				acdNumbers = new String[visibleACDCount];
				acdMaxQueueLoad = new int[visibleACDCount];
				acdMaxCallsInQueue = new int[visibleACDCount];
				acdMaxEstWaitTime = new int[visibleACDCount];
				acdMaxOldestCall = new int[visibleACDCount];
				errorNumber = FOUNDACD;
				errorMsg();
				int visibleIndex = 0;
				for (int i = 0; i < acdList.size(); i++)
				{
					JTAPIAddress thisone = (JTAPIAddress) acdList.elementAt(i);
					if (thisone.isVisible())
					{
						acdNumbers[visibleIndex] = thisone.getAddress();
						acdMaxQueueLoad[visibleIndex] = thisone.getMaxQueueLoad();
						acdMaxCallsInQueue[visibleIndex] = thisone.getMaxCallsInQ();
						acdMaxEstWaitTime[visibleIndex] = thisone.getMaxEstWaitTime();
						acdMaxOldestCall[visibleIndex] = thisone.getMaxOldestCall();
						visibleIndex++;
					}
				}
			}
		} 
		catch (INIItemNotFoundException iie) 
		{
			errorNumber = NOFOUNDACD;
			errorMsg();
		}

		//Profile Managers have to be shut down explicitly
		pm.shutdown();
		pm = null;
		return 0;
	}

	/**
	 * This method cleans up and prepares to rebuild the view
	 */
	public void resetEnvironment()
	{
		//Initializing the variables
		cpLineResourceArraySize = 0;
		finalHeight = 0;
		finalWidth = 0;
		isFirstTimeSetView = true;
		hLineBar = 0;
		hAgentBar = 0;
		//check for aquired resources and components
		if (acdTimer != null)
		{
			acdTimer.removeTimerPoppedListener(this);
			acdTimer = null;
		}
		// Relies on configureView filling every slot of cpButtons, cpLineResource,
		// acdMonitorArray and lineViewArray; null slots are expected only in sdButton and
		// potentialCallMonitorArray.
		if (cpButtons != null)
		{
			for (int i = 0; i < cpButtons.length; i++)
			{
				cpButtons[i].removePropertyChangeListener(this);
				cpButtons[i].setSelectManager(null);
				cpButtons[i] = null;
			}
			cpButtons = null;
		}
		if (sdButton != null)
		{
			for (int i = 0; i < sdButton.length; i++)
			{
				if (sdButton[i] != null)
				{
					sdButton[i].removePropertyChangeListener(this);
					sdButton[i].setSelectManager(null);
					sdButton[i] = null;
				}
			}
			sdButton = null;
		}
		if (cpLineResource != null)
		{
			for (int i = 0; i < cpLineResource.length; i++)
			{
				// Only resource 0 has this object as its listener, so only its listeners are
				// removed; every resource is stopped.
				if (i == 0) 
				{
					cpLineResource[0].removeLineResourceStatusListener(this);
					cpLineResource[0].removeLineResourceDataListener(this);
				}
				cpLineResource[i].stop();
				cpLineResource[i] = null;
			}
			cpLineResource = null;
		}
		if (acdMonitorArray != null)
		{
			for (int i = 0; i < acdMonitorArray.length; i++)
			{
				// Each monitor releases its views and its resource before the slot is cleared.
				acdMonitorArray[i].cleanupViews();
				acdMonitorArray[i].setCPACDResource(null);
				acdMonitorArray[i] = null;
			}
			acdMonitorArray = null;
		}
		if (potentialCallMonitorArray != null)
		{
			for (int i = 0; i < potentialCallMonitorArray.length; i++)
			{
				if (potentialCallMonitorArray[i] != null)
				{
					potentialCallMonitorArray[i].setCPAgentResource(null);
					potentialCallMonitorArray[i] = null;
				}
			}
			potentialCallMonitorArray = null;
		}
		if (lineViewArray != null)
		{
			for (int i = 0; i < lineViewArray.length; i++)
			{
				lineViewArray[i].cleanUpAssociations();
				lineViewArray[i] = null;
			}
			lineViewArray = null;
		}
		if (scrollableToolBar != null)
		{
			scrollableToolBar.removeAll();
		}
		if (toolBar != null)
		{
			toolBar.removeAll();
		}
		if (scrollableAgentBar != null)
		{
			scrollableAgentBar.removeAll();
		}
		if (agentBar != null)
		{
			agentBar.removeAll();
		}
		if (scrollableLineBar != null)
		{
			scrollableLineBar.removeAll();
		}
		if (lineBar != null)
		{
			lineBar.removeAll();
			// The line bar is replaced by a fresh Panel, so the next configureView starts from a
			// zero size; the other bars are only emptied.
			lineBar = new Panel();
		}
		if (scrollableACDToolBar != null)
		{
			scrollableACDToolBar.removeAll();
		}
		if (acdToolBar != null)
		{
			acdToolBar.removeAll();
		}
		if (scrollableSpeedDialToolBar != null)
		{
			scrollableSpeedDialToolBar.removeAll();
		}
		if (speedDialToolBar != null)
		{
			speedDialToolBar.removeAll();
		}
	}

	/**
	 * This method selects the locale and loads the GUI text for it
	 */
	public void setUpLocation()
	{
		// Created with this applet before the locale loop, which needs currentLocale set when it
		// runs.
		CPPLocator cppl = new CPPLocator(this);
		int currentLocaleIndex = -1;
		for (int i = 0; i < supportedLocales.length; i++)
		{
			// Locales are compared by toString, so a match needs identical language, country and
			// variant.
			if (currentLocale.toString().equals(supportedLocales[i].toString()))
			{
				currentLocaleIndex = i;
			}
		}
		if (currentLocaleIndex == -1)
		{
			//set to default locale
			currentLocale = supportedLocales[0];
			currentLocaleIndex = 0;
		}
		try
		{
			labels = ResourceBundle.getBundle("com.ibm.telephony.beans.cpphone.CPPhoneStringBundle", currentLocale);
		}
		catch (MissingResourceException mre)
		{
			System.out.println("Couldn't find GUI Text");
			System.out.println("Couldn't find CPPhoneStringBundle.properties");
			mre.printStackTrace();
			// Without the GUI text bundle no label can be shown, so the program exits.
			System.exit(0);
		}
	}

	/**
	 * This method builds the main view
	 */
	public void setView()
	{
		// Removes the card panel, so from here on the main view is the applet's only child.
		removeAll();
		// The ACD bar always spans one row, and js counts columns as the agent bar, line bar and
		// ACD bar are placed side by side.
		int aaIndex = 1;
		int js = 0;
		int count = 0;
		int dp = 0;
		Container gridPanel = new Panel();
		gridPanel.setLayout(new GridBagLayout());
		if (scrollableToolBar.getComponentCount() != 0)
		{
			scrollableToolBar.setBackground(Color.blue);
			// The toolbar takes row 0 across ten columns and pushes the middle row down by one.
			makeViewComponent(gridPanel, scrollableToolBar, 0, count, 10, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
			count++;
		}
		if (scrollableAgentBar.getComponentCount() != 0)
		{
			scrollableAgentBar.setBackground(Color.blue);
			makeViewComponent(gridPanel, scrollableAgentBar, js, count, 1, hAgentBar, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL);
			js++;
		}
		// The test is on lineBar, but the scroll pane wrapping it is what goes into the grid.
		if (lineBar.getComponentCount() != 0)
		{
			lineBar.setBackground(Color.blue);
			makeViewComponent(gridPanel, scrollableLineBar, js, count, 1, hLineBar, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL);
			js++;
		}
		if (scrollableACDToolBar.getComponentCount() != 0)
		{
			scrollableACDToolBar.setBackground(Color.blue);
			makeViewComponent(gridPanel, scrollableACDToolBar, js, count, 1, aaIndex, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH);
		}
		int max = 0;
		if (hAgentBar > hLineBar)
		{
			max = hAgentBar;
		}
		else
		{
			max = hLineBar;
		}
		if (aaIndex > max)
		{
			max = aaIndex;
		}
		// The speed dial bar goes below the tallest middle column: with a toolbar, two agent
		// buttons and three line views, max is 3 and the speed dial row is 1 + 3 = 4.
		dp = count + max;
		int dpa = 0;
		if (scrollableSpeedDialToolBar.getComponentCount() != 0)
		{
			scrollableSpeedDialToolBar.setBackground(Color.blue);
			makeViewComponent(gridPanel, scrollableSpeedDialToolBar, dpa, dp, 10, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		}
		add(gridPanel);
		//Set frame title
		if (frame != null)
		{
			// The title shows the server and user the resources are connected with.
			String[] messageArguments = {serverName, user};
			String messageView = resCPPhoneStringBundle.getString("sTitleConnected");
			messageView = CPPhone.formatMessage(messageView, messageArguments); 
			frame.setTitle(messageView);
		}
		// Height is the tallest of the middle pieces, each measured as panel and scroll pane, plus
		// the toolbar and speed dial heights, each taking the larger of its panel and scroll pane.
		if (lineBar.getComponentCount() != 0)
		{
			if (finalHeight < lineBar.getSize().height)
			{
				finalHeight = lineBar.getSize().height;
			}
		}
		if (scrollableLineBar.getComponentCount() != 0)
		{
			if (finalHeight < scrollableLineBar.getSize().height)
			{
				finalHeight = scrollableLineBar.getSize().height;
			}
		}
		if (scrollableAgentBar.getComponentCount() != 0)
		{
			if (finalHeight < scrollableAgentBar.getSize().height)
			{
				finalHeight = scrollableAgentBar.getSize().height;
			}
		}
		if (agentBar != null)
		{
			if (finalHeight < agentBar.getSize().height)
			{
				finalHeight = agentBar.getSize().height;
			}
		}
		if (acdToolBar.getComponentCount() != 0)
		{
			if (finalHeight < acdToolBar.getSize().height)
			{
				finalHeight = acdToolBar.getSize().height;
			}
		}
		if (scrollableACDToolBar.getComponentCount() != 0)
		{
			if (finalHeight < scrollableACDToolBar.getSize().height)
			{
				finalHeight = scrollableACDToolBar.getSize().height;
			}
		}
		if (scrollableToolBar.getComponentCount() != 0)
		{
			if (scrollableToolBar.getSize().height > toolBar.getSize().height)
			{
				finalHeight = finalHeight + scrollableToolBar.getSize().height;
			}
			else
			{
				finalHeight = finalHeight + toolBar.getSize().height;
			}
		}
		if (scrollableSpeedDialToolBar.getComponentCount() != 0)
		{
			if (scrollableSpeedDialToolBar.getSize().height > speedDialToolBar.getSize().height)
			{
				finalHeight = finalHeight + scrollableSpeedDialToolBar.getSize().height;
			}
			else
			{
				finalHeight = finalHeight + speedDialToolBar.getSize().height;
			}
		}
		// Width is the line bar plus the ACD and agent bars side by side, then raised to the
		// toolbar or speed dial width if either is wider; a 300-pixel line bar and a 360-pixel ACD
		// bar give 660.
		if (lineBar.getComponentCount() != 0)
		{
			finalWidth = lineBar.getSize().width;
		}
		if (scrollableACDToolBar.getComponentCount() != 0)
		{
			if (acdToolBar.getSize().width > scrollableACDToolBar.getSize().width)
			{
				finalWidth = finalWidth + acdToolBar.getSize().width;
			}
			else
			{
				finalWidth = finalWidth + scrollableACDToolBar.getSize().width;
			}
		}
		if (scrollableAgentBar.getComponentCount() != 0)
		{
			if (scrollableAgentBar.getSize().width > agentBar.getSize().width)
			{
				finalWidth = finalWidth + scrollableAgentBar.getSize().width;
			}
			else
			{
				finalWidth = finalWidth + agentBar.getSize().width;
			}
		}
		if (scrollableToolBar.getComponentCount() != 0)
		{
			if (finalWidth < scrollableToolBar.getSize().width)
			{
				finalWidth = scrollableToolBar.getSize().width;
			}
		}
		if (scrollableToolBar.getComponentCount() != 0)
		{
			if (finalWidth < toolBar.getSize().width)
			{
				finalWidth = toolBar.getSize().width;
			}
		}
		if (scrollableSpeedDialToolBar.getComponentCount() != 0)
		{
			if (finalWidth < scrollableSpeedDialToolBar.getSize().width)
			{
				finalWidth = scrollableSpeedDialToolBar.getSize().width;
			}
		}
		if (scrollableSpeedDialToolBar.getComponentCount() != 0)
		{
			if (finalWidth < speedDialToolBar.getSize().width)
			{
				finalWidth = speedDialToolBar.getSize().width;
			}
		}
		if (runningAsApplication)
		{
			// Only the stand-alone window resizes to the computed size; an applet keeps its
			// container's size.
			setSize(finalWidth, finalHeight);
		}
		validate();
		if (runningAsApplication)
		{
			if (frame != null)
			{
				Dimension d3 = this.getSize();
				// The frame takes the applet's size after validation, so the window fits the new
				// view.
				frame.setSize(d3.width, d3.height);
				frame.validate();
			}
		}
	}

	/**
	 * Called automatically by the browser to start the applet execution and is called after init()
	 */
	public void start()
	{
		super.start();		
	}

	/**
	 * This is usually called by the applet container right before a page is unloaded
	 */
	public void stop() 
	{		
		super.stop();
	}

	/**
	 * This is triggered by the ACD Refresh Timer
	 */
	public void timerPopped(EventObject evt)
	{
		// Each pop either polls every ACD resource or only redraws the monitors, depending on
		// POLL_ACD.
		if (acdMonitorArray != null)
		{
			for (int i = 0; i < acdMonitorArray.length; i++)
			{
				if (POLL_ACD)
				{
					//Poll the ACD
					acdMonitorArray[i].getCPACDResource().refreshACD();
				}
				else
				{
					acdMonitorArray[i].refreshAgentView();
				}
			}
		}
	}

	/**
	 * This method returns true if the error number indicates that a button should be displayed with the specified messages
	 */
	private boolean useButtonWithDisplay(int errorNo)
	{
		// These six codes are the ones the user can fix by returning to the logon form, matching
		// the cases in handleButtonEvents that call init.
		switch (errorNo)
		{
			case NEEDUSERANDSERVER :
			case NEEDPASSWORD :
			case PMNOINI :
			case PASSWORDINCORRECT :
			case PMNOJTAPI :
			case NEEDDYNAMICDATA :
				return true;
			default :
				return false;
		}
	}
	public void windowActivated(WindowEvent e) {}
	public void windowClosed(WindowEvent e) {}
	public void windowClosing(WindowEvent e) 
	{
		// Only an application has written the streams; any exception while closing, including from
		// a stream never opened, is ignored so the window still closes.
		try 
		{
			if (frame != null)
			{
				oos.close();
				fos.close();
			}
		}
		catch (Exception ex)
		{
			
		}
		e.getWindow().dispose();
		// Only the stand-alone application exits the virtual machine; an applet just disposes the
		// window.
		if (frame != null)
		{
			System.exit(0);
		}
	}
	public void windowDeactivated(WindowEvent e) {}
	public void windowDeiconified(WindowEvent e) {}
	public void windowIconified(WindowEvent e) {}
	public void windowOpened(WindowEvent e) {}
}
