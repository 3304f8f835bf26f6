/*
 * Shares one color provider and body scanner among pool editors through a static reference count,
 * so callers must pair each connect with one disconnect.
 */
package com.ibm.voicetools.manager.pool;

import org.eclipse.jface.text.rules.RuleBasedScanner;

/**
 * Utility class to hold the Scanners and Color Providers for
 * pool file viewers and editors.
 */
public class PBSSEFEditorEnvironment {
	private static PBSSEFColorProvider fgColorProvider;
	private static PBSSEFBodyScanner fgBodyScanner;
	private static int fgRefCount= 0;

	public static void connect(Object x) {
		// Only the first connect, taking the count from 0 to 1, builds them, and the scanner is
		// given this same color provider.
		if (++fgRefCount == 1) {
			fgColorProvider= new PBSSEFColorProvider();
			fgBodyScanner= new PBSSEFBodyScanner(fgColorProvider);
		}
	}

	public static void disconnect(Object x) {
		if (--fgRefCount == 0) {
			fgColorProvider.dispose(); fgColorProvider= null;
		}
	}

	public static RuleBasedScanner getPBSSEFBodyScanner() {
		return fgBodyScanner;
	}

	public static PBSSEFColorProvider getPBSSEFColorProvider() {
		return fgColorProvider;
	}
	
}
