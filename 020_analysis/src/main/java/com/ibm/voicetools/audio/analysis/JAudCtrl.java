package com.ibm.voicetools.audio.analysis;

import java.io.File;
import java.net.URL;

import org.eclipse.core.runtime.Platform;

/**
 * Java face of the native audio control libraries. The native methods only work after the static
 * block has loaded JAudCtrl.
 */
public class JAudCtrl
	{
	private long cppJAudCtrl;
	// Listener object
	private JAudCtrlListener audctrl_listener;
	
	// Test specific vars
	private int m_iRepeatAnalysisCount;
	private boolean m_fFileAudio;
	
	public JAudCtrl()
		{
		}
	
	public void unload() 
		{
		}
 
 	/**
 	 * Must run before any other native call because it calls Initialize. It also resets the repeat
 	 * count and the file-audio flag.
 	 */
 	public void load() 
 		{
 		// Initialize test type and count for repeat analysis
		m_iRepeatAnalysisCount = 0; 
		m_fFileAudio = false;
 		
		// Initialize native DLL's
		Initialize();
 		}
 		
 	// Repeat analysis access
 	public void setRepeatAnalysisCount(int nCount)
 		{
 		m_iRepeatAnalysisCount = nCount;
 		}
 		
 	public void onFileAudio(boolean value)
 		{
 		m_fFileAudio = value;
 		}	

	// Register listener
	public void RegisterListener(JAudCtrlListener listener) 
		{
		// Only one listener is kept; registering again replaces the earlier one.
		audctrl_listener = listener;
		}		

	// Called when a test completes
	public void onTestComplete() {
		// RegisterListener must have been called first, otherwise this throws
		// NullPointerException.
		audctrl_listener.onTestCompleted();
	}
		
    // Initialize the native code
	public native void Initialize();
                              
    
    // ===================================================================
    // Mixer commands
    // ===================================================================
    
    public native int GetMixerLevel();
    
    public native void SetMixerLevel(int iLevel);
    
    public native int GetNumInputDevices();
    
    public native String GetInputDeviceName(int wDevice, boolean fConvertUnicode);
    
    public native boolean GetDeviceSupport(int wDevice, boolean fConvertUnicode, boolean fZoom);
    
    public native void ConfigureMixerForDevice(int wDevice, boolean fZoom);

    // ===================================================================
    // Test commands
    // ===================================================================

    // Client API's
    public native void SetTestType(int iTstate);
    
    public native int  GetTestType();
    
    public native void SetFile(String szInput, int wFormatTag, int wBits);
    
    public native String GetFile();
    
    public native void SetSampleRate(int iFreq);
    
    public native void EnableAdjustRecLevel(boolean fAutoAdjust);
   
    // Other helper API's
    public native int GetSampleRateFromFile(String szInputFile);
      
    // Access to data state for defaults / apps
    public native void SetLibraryData(String szLib, String szGroup, int uiDevice);
   
    public native void SetTimeout(int iTimeout);

	// Command'ifying methods 
	public native int StartTest(boolean fStart);
	
	// Start again (i.e. reinitialize to 0) on the data
	public native void ResetTestData(boolean fPreserveFiles);
	
	// Stop the test
	public native int StopTest();
	
	// Retrieve the advanced results
	public native void GetAdvResults(JAdvResults results);
	
	static 
		{
		// Any Error raised while loading is caught and printed, so the class still initializes;
		// native calls made afterwards then throw UnsatisfiedLinkError.
		try
			{
			// Load the separate libs
		    System.loadLibrary( "ibmsnqa" );
		    System.loadLibrary( "tsqual"  );
			System.loadLibrary( "audmix"  );
			// When tsaudio is not on the library path, it and audmme are loaded by absolute path
			// from the ide plugin's win32/x86 folder.
			try {
				System.loadLibrary( "tsaudio" );
			} catch (UnsatisfiedLinkError ie) {
				URL p = null;
				try {
					p = Platform.resolve(new URL("platform:/plugin/com.ibm.voicetools.ide/os/win32/x86/"));
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Only a file URL maps to a file system path; for any other protocol the fallback
				// is skipped.
				if (p != null && p.getProtocol().equals("file")) {
					// The resolved URL ends in a slash, so once separators are converted the DLL
					// name can be appended directly.
					String f = p.getFile().replace('/', File.separatorChar);
            		System.load(f+"tsaudio.dll");
            		System.load(f+"audmme.dll");
				}
			}
			System.loadLibrary( "audctrl" );
		    // JAudCtrl, which binds the native methods, is loaded last, after the libraries listed
		    // before it.
		    System.loadLibrary( "JAudCtrl" );
		    }
		catch (Error er)
			{
			// Don't allow load errors to kill the app
			System.out.println ("loadLibrary error: " + er.getMessage());
			}				
		}	
	}
