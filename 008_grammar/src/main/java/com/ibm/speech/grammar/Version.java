package com.ibm.speech.grammar;

/**
 * Compared as an exact string against the native library's version when it loads.
 */
class Version {
	// Version of the Java side; must match the version reported by the
	// native compiler library.
	static String version = "040712";
}
