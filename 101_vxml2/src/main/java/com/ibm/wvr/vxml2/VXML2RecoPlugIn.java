package com.ibm.wvr.vxml2;

import com.ibm.telephony.directtalk.PlugInCapabilities;
import com.ibm.telephony.directtalk.PlugInException;
import com.ibm.vxi.srvc.GrammarException;

import java.util.HashMap;

/**
 * Recognition plug-in. Grammars are compiled first, then recognition is started, results are
 * requested and it is stopped. bargeinType may be VV_BARGEIN_HOTWORD_NO_REJECT (99) as well as
 * ordinary types.
 */
public interface VXML2RecoPlugIn  extends PlugInCapabilities {

	public static final String copyright = Copyright.copyright;

	public static final String sccsid = "@(#) com/ibm/wvr/vxml2/VXML2RecoPlugIn.java, PlugIn, Free, Free_L030908 SID=1.9 modified 03/08/15 11:25:41 extracted 03/09/10 23:19:50";

// This special value is for hotword no reject bargeintype
	public static final int VV_BARGEIN_HOTWORD_NO_REJECT = 99;

// Compiles the grammars to internal format
	public DTGrammarID vxml2CompileGrammar( DTGrammar wordsToRecognize )
		throws PlugInException, GrammarException; 

// Starts the recognition.
	public void vxml2StartReco
		( DTGrammarItem[] wordsToRecognize, HashMap dtmfInfo, boolean bargein, int bargeinType )
		throws PlugInException;

// Stops the recognition.
	public void vxml2StopReco();

// Request recognition result.
	public VXML2RecoResult[] vxml2GetResult() throws PlugInException;
	
// Notify the reco engine that the prompt has played to completion
	public void notifyDonePlay();
}
