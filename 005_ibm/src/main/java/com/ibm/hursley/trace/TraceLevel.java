/*
 * Holds the trace bit flags and the table of component names with their numeric IDs. It also
 * defines preset TraceLevel objects that pair an inclusive mask (bits to turn on) with an
 * exclusive mask (bits to turn off). Component IDs are array indexes shifted by 100, and
 * getComponentName and getComponentID convert between the two. The levels array lets callers pick
 * a preset by a number from 0 to 9, as TrcMod does from its command line.
 */
package com.ibm.hursley.trace;

// Defines for use in the trace levels

public class TraceLevel 
{
	public static final String copyright = "Licensed Materials - Property of Northwind Labs 5648-A79 (C) Copyright Northwind Labs 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Northwind Labs.";

	/** sccsid: Static copy of Source Codes Control String Identifier for SCCS */
	public static final String sccsid = "@(#) com/ibm/hursley/trace/TraceLevel.java, Trace, Free, updtIY51400 SID=1.4.1.21 modified 03/09/16 14:42:21 extracted 04/02/11 22:32:22";

	/**
	 * The flags occupy bits 10 to 20: CORE is 1 << 10 = 1024 and LOG is 1 << 20 = 1048576.
	 */
	public static final int CORE 			= 1 << 10;
	public static final int MAJOR 			= 1 << 11; 
	public static final int MINOR 			= 1 << 12;
	public static final int DATA 			= 1 << 13;
	
	public static final int ENTRY 			= 1 << 14;
	public static final int EXIT			= 1 << 15;
	public static final int CPU_INTENSIVE 	= 1 << 16;
	public static final int LOOP 			= 1 << 17;

	public static final int ERROR			= 1 << 18;
	public static final int WARNING			= 1 << 19;
	public static final int LOG				= 1 << 20;
	
	/**
	 * (1 << 21) - (1 << 10) = 2097152 - 1024 = 2096128, the value of every flag above ORed
	 * together.
	 */
	public static final int ALL				= 0x1FFC00; // bits CORE through LOG

	/**
	 * These initial values never survive, because both constructors assign both fields.
	 */
	private int inclusiveBitmask = ALL; //We initialise to all on like this
	private int exclusiveBitmask = ALL;
	
	private static final String BLANK = "";
	
	public static final String VRBE_VXML2 = "VRBEvxml2";
	public static final String VRBE_AUDIO_CACHE2 = "VRBEAudioCache2";
	public static final String VRBE_AUDIO_SERVICE = "VRBEAudioService";
	public static final String VRBE_TTS_SERVICE = "VRBETTSService";
	public static final String VRBE_TELEPHONY_SERVICE = "VRBETelephonyService";
	public static final String VRBE_ASR_SERVICE = "VRBEASRService";
	public static final String VRBE_CONTROL_SERVICE = "VRBEControlService";
	public static final String VRBE_GRAMMAR_CACHE = "VRBE_GrammarCache";
	
	public static final String BROWSER_VXML2_INTP = "VXML20intp";
	
	public static final String UNKNOWN = "Unknown";
	public static final String VRBE_API = "VRBEAPI";

	public static final String LOGNAME = "LOG";
	public static final String TRACE = "Trace";

	public static final String CCXML_MAIN = "CCXMLMain";
	public static final String CCXML_MONITORS = "CCXMLMonitors";
	public static final String CCXML_DOCUMENTS = "CCXMLDocument";
	public static final String CCXML_TAG = "CCXMLTag";

	/**
	* An array of the names of the trace components. componentNames[0] is "". 
	*  componentNames[1] is "Unknown". The remaining entries are the names of 
	*  the trace components. A component's ID is its index plus 100.
	*/
	public static final String[] componentNames =
    {
		BLANK, // 0
		
		UNKNOWN, // 1
		
		"SYSTEM_PlexManager",  // 102
		"SYSTEM_HostManager",  // 103
		"SYSTEM_ApplicationManager",  // 104
		"SYSTEM_SessionHandler",  // 105
		"SYSTEM_CallContext",  // 106
		"SYSTEM_VoiceManager", // 107
		"SYSTEM_SCR", // 108
		"SYSTEM_Configuration", // 109
		
		"MEDIA_BEAN", // 110
		"Database", // 111
		"Plug-in",  // 112
		"VoiceServer", // 113
		"TraceServer", // 114
		
		VRBE_VXML2, //115
		VRBE_AUDIO_CACHE2, //116
		VRBE_AUDIO_SERVICE, //117
		VRBE_TTS_SERVICE, //118
		VRBE_TELEPHONY_SERVICE, //119
		VRBE_ASR_SERVICE, //120
		VRBE_CONTROL_SERVICE, //121
		VRBE_GRAMMAR_CACHE, //122
		
		BROWSER_VXML2_INTP, //123 
		VRBE_API, // 124
		LOGNAME, //125
		TRACE, //126

		CCXML_MAIN, //127
		CCXML_MONITORS, //128
		CCXML_DOCUMENTS, //129

		CCXML_TAG //130

	};

	/**
	 * Return the name for the component whose componentID is componentID
	 */
	public static String getComponentName(int componentID)
	{ 
		// For ID 115 the index is 15, giving "VRBEvxml2". The check also excludes index 0, so ID
		// 100 returns the blank string, as do IDs below 100 and IDs from 131 upward.
		componentID -= 100; // IDs are offset by 100 from the array index
		if (componentID < 1 | componentID >= componentNames.length)
			   return BLANK; // Error
			   
		return componentNames[componentID];
	} // end getComponentName

	public static int getComponentID(String componentName)
	{
		// A case-sensitive linear search from index 1, so the blank entry never matches. For
		// example, "CCXMLTag" gives 130. A null name throws NullPointerException on the first
		// equals call.
		for(int i = 1; i < componentNames.length; i++)
		{
			  if (componentName.equals(componentNames[i])) return i + 100;
		}
		// An unmatched name falls through to 101, the ID whose entry is "Unknown".
		return 101;
	} 

	/**
	 * Constructor
	 * @param inclusiveBitmask the bits to turn on
	 */
	protected TraceLevel(String name, int inclusiveBitmask)
	{
		this.inclusiveBitmask = inclusiveBitmask;
		// Single-mask form: nothing is turned off.
		this.exclusiveBitmask = 0;
	}

	/**
	 * Constructor
	 * @param inclusiveBitmask the bits to turn on
	 * @param exclusiveBitmask the bits to turn off
	 */
	protected TraceLevel(String name, int inclusiveBitmask, int exclusiveBitmask)
	{
		this.inclusiveBitmask = inclusiveBitmask;
		this.exclusiveBitmask = exclusiveBitmask;
	}

    /**
     * These presets must stay declared above levels, because static fields initialize in text
     * order and levels would otherwise capture nulls.
     */
    public final static TraceLevel ALL_ON = new TraceLevel("ALL_ON", ALL);
	public final static TraceLevel ALL_BUT_LOOP_AND_CPU_INTENSIVE = new TraceLevel("ALL_BUT_LOOP_AND_CPU_INTENSIVE",
	   ALL,
	   LOOP | CPU_INTENSIVE);
	public final static TraceLevel MAJOR_AND_ALL_ENTRY_EXIT = 
	   new TraceLevel("MAJOR_AND_ALL_ENTRY_EXIT", ENTRY|EXIT|CORE|MAJOR|ERROR|LOG);
	public final static TraceLevel MAJOR_AND_WARNINGS = 
	   new TraceLevel("MAJOR_AND_WARNINGS", CORE|MAJOR|ERROR|WARNING|LOG);
	public final static TraceLevel MAJOR_ONLY = 
	   new TraceLevel("MAJOR_ONLY", CORE|MAJOR|ERROR|LOG);
	public final static TraceLevel MAJOR_NOT_LOOP_AND_CPU_INTENSIVE = 
	   new TraceLevel("MAJOR_ONLY",
	   								CORE|MAJOR|ERROR,
	   							    LOOP|CPU_INTENSIVE);
	public final static TraceLevel MAJOR_ENTRY_EXIT_ONLY = 
	   new TraceLevel("MAJOR_ENTRY_EXIT_ONLY", 
	   								ENTRY|EXIT|CORE|MAJOR|ERROR,
	   								MINOR|DATA);
	public final static TraceLevel CORE_AND_ERRORS = 
	   new TraceLevel("CORE_AND_ERRORS", CORE|ERROR);

	/**
	 * Both masks are zero, so no bits are turned on or off.
	 */
	public final static TraceLevel ALL_OFF = new TraceLevel("ALL_OFF", 0, 0);

	/**
	 * Indexed by the level number 0 to 9 that TrcMod reads; 0 and 1 both map to ALL_OFF, and 9 is
	 * ALL_ON.
	 */
	public final static TraceLevel levels[] = {
		ALL_OFF,
		ALL_OFF,
		CORE_AND_ERRORS,
		MAJOR_ENTRY_EXIT_ONLY,
		MAJOR_NOT_LOOP_AND_CPU_INTENSIVE,
		MAJOR_ONLY,
		MAJOR_AND_WARNINGS,
		MAJOR_AND_ALL_ENTRY_EXIT,
		ALL_BUT_LOOP_AND_CPU_INTENSIVE,
		ALL_ON 
	};
	
	/**
	 * Bits the level turns off. For example, ALL_BUT_LOOP_AND_CPU_INTENSIVE returns (1 << 17) | (1
	 * << 16) = 196608.
	 */
	public int getExclusiveBitmask()
	{
		return exclusiveBitmask;
	}

	public int getInclusiveBitmask()
	{
		return inclusiveBitmask;
	}
}
