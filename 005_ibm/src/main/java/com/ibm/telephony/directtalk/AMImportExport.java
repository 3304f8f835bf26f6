package com.ibm.telephony.directtalk;

/**
 * AMImportExport.java.
 *
 * Interface that management consoles talk to when they want to import or
 * export voice data.
 *
 */
public interface AMImportExport
{ 
/*******
com/ibm/telephony/directtalk/AMImportExport.java, ApplicationManager, Free, updtIY51400
1.3
00/02/10 15:15:18
04/02/11 22:31:59
*******/
static final String sccsid = "@(#) com/ibm/telephony/directtalk/AMImportExport.java, ApplicationManager, Free, updtIY51400 SID=1.3 modified 00/02/10 15:15:18 extracted 04/02/11 22:31:59";
static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

	/*
	 * This string contains the symbolic name of this interface.
	 */
	static final String INTERFACE = "com.ibm.telephony.directtalk.AMImportExport";

	/**
	 * In AMImportExportImpl this must be called before importVoice or exportVoice, which read the
	 * listener and the names it stores.
	 */
	void initialise(String amHostName, String amName, TraceListener tl);

	public SMStatus importVoice(VoiceImportExportEntry entry, PlexManager pm);

	public AudioData exportVoice(VoiceImportExportEntry entry, PlexManager pm);
}
