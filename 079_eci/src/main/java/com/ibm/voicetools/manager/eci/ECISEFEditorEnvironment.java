package com.ibm.voicetools.manager.eci;

import org.eclipse.jface.text.rules.RuleBasedScanner;

public class ECISEFEditorEnvironment
{
	private static ECISEFColorProvider fgColorProvider;
	private static ECISEFBodyScanner fgBodyScanner;
	private static int fgRefCount;
	
	/**
	 * The colour provider is shared while an editor is connected; each connect replaces the
	 * scanner, so the scanner asks the last connected editor about the language.
	 */
	public static void connect(ECIEditor editor) { 
		if (fgColorProvider == null)
			fgColorProvider = new ECISEFColorProvider(); 
		fgRefCount++;
		fgBodyScanner= new ECISEFBodyScanner(fgColorProvider, editor); 
	}
	
	public static void disconnect(Object input) { 
		// Only the colour provider is released here; the body scanner is kept.
		if (--fgRefCount == 0) {
			fgColorProvider.dispose(); 
			fgColorProvider= null; 
		}
	}
	
	public static RuleBasedScanner getECISEFBodyScanner() {
		return fgBodyScanner;
	}
	
	public static ECISEFColorProvider getECISEFColorProvider () { 
		return fgColorProvider; 
	}
}
