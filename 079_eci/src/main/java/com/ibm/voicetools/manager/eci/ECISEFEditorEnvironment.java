package com.ibm.voicetools.manager.eci;

import org.eclipse.jface.text.rules.RuleBasedScanner;

public class ECISEFEditorEnvironment
{
	private static ECISEFColorProvider fgColorProvider;
	private static ECISEFBodyScanner fgBodyScanner;
	
	/**
	 * Each connect replaces both shared objects, so the scanner asks the last connected editor
	 * about the language.
	 */
	public static void connect(ECIEditor editor) { 
		fgColorProvider = new ECISEFColorProvider(); 
		fgBodyScanner= new ECISEFBodyScanner(fgColorProvider, editor); 
	}
	
	public static void disconnect(Object input) { 
		// Only the colour provider is released here; the body scanner is kept.
		fgColorProvider.dispose(); 
		fgColorProvider= null; 
	}
	
	public static RuleBasedScanner getECISEFBodyScanner() {
		return fgBodyScanner;
	}
	
	public static ECISEFColorProvider getECISEFColorProvider () { 
		return fgColorProvider; 
	}
}
