package com.ibm.speech.grammar;

import com.ibm.speech.grammar.bgf.BGFData;
import com.ibm.speech.grammar.bgf.Grammar;
import com.ibm.speech.grammar.bgf.StringPoolException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The VgCompiler is an implementation of the Compiler abstraction, and
 * represents an interface to the native grammar compiler library. It is
 * typically constructed using make().
 */
final class VgCompiler extends Compiler
{
// /////////////////////////////////////////////////////////////////////////
// CONSTANTS and INSTANCE VARIABLES
// /////////////////////////////////////////////////////////////////////////

	// This is the native compiler library name
	private static final String NATIVE_COMPILER = "ibmgram";

	// -----------------------------------------------------------------
	// Compilation option flags
	// -----------------------------------------------------------------

	/**
	 * Indicates that the compiler MUST KEEP special handling for EQ arcs because a
	 * recognizer may be configured to return arbitrary sub-groups of recognized
	 * strings based on what is enclosed in EQ arcs
	 */
	public static final int BG_FLAG_COMPILE_EQ_ARCS = (1 << 0);

	/**
	 * Indicates that the compiler MAY ELIMINATE special handling for EQ symbols
	 * enclosed in (...) and {...} arcs so that only whole recognized strings can
	 * be returned, or else all strings are filtered against whole rules as a
	 * filtering post processing step
	 */
	public static final int BG_FLAG_COMPILE_EQ_SENTENCES = (1 << 1);

	/**
	 * Requests the compiler to use null arcs
	 */
	public static final int BG_FLAG_COMPILE_USE_NULL_ARCS = (1 << 2);

	/**
	 * Includes some annotation data in the result grammar for purposes of
	 * disambiguating rule instances and recursion
	 */
	public static final int BG_FLAG_COMPILE_ANNOTATION = (1 << 3);

	/**
	 * Includes translation actions in the result grammar
	 */
	public static final int BG_FLAG_COMPILE_TRANSLATION = (1 << 4);

	/**
	 * Requests that perplexity data be computed based on an input corpus
	 */
	public static final int BG_FLAG_COMPILE_PERPLEXITY = (1 << 5);

	/**
	 * Indicates that tags are to be kept in the input text
	 */
	public static final int BG_FLAG_COMPILE_KEEP_TAG = (1 << 6);

	/**
	 * Indicates that parse tags are to be added if the result contains any <@i
	 * CTRL Syntax="..."> tags
	 */
	public static final int BG_FLAG_COMPILE_ADD_PARSE_TAG = (1 << 7);

	// Byte order constants
	static final int BIG_ENDIAN = 0;
	/**
	 * nativeOrder() returns one of these two values.
	 */
	static final int LITTLE_ENDIAN = 1;

	// /////////////////////////////////////////////////////////////////////////
	// PUBLIC METHODS
	// /////////////////////////////////////////////////////////////////////////

	// These are defined just to get at the built-in 
	// version string of the native compiler
	public static native String version();
	public static native void setDebug(boolean f);
	
	/** Returns the native byte order */
	static native int nativeOrder();

	// ************************************************
	// This section of the file relates to Compiler
	// ************************************************

	/**
	 * Compile the grammar given in a Grammar object
	 * 
	 * The grammar is first written to BGF data in the native byte order,
	 * which is then passed to the native compiler.
	 * 
	 * @return block of compiled bytes, or null on error
	 * @param gramIn
	 *            Grammar
	 * @param tcl
	 *            Compilation flags
	 */
	public byte[] compile(Grammar gramIn, int tcl) {

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] bytes = null;

		clearMessages();
		try {
			int len;
			dbg("Start generating BGF data");

			// BGF data is written in the platform's byte order so the native compiler can read it
			// without swapping.
			boolean isLittle = nativeOrder() == LITTLE_ENDIAN;
			len = gramIn.write(bos, null, isLittle);

			dbg("Generated " + len + " of BGF data");

			// The byte[] overload clears messages again, so any message added before this call
			// would be lost; messages are only queued in the catch blocks below.
			bytes = compile(bos.toByteArray(), tcl);

		}
		catch (IOException ioe) {
			// If writing fails, the native compile never runs and null is returned, with the
			// reason queued as a message.
			addMessage(ioe.getMessage());
		}
		catch (StringPoolException spe) {
			addMessage(spe.getMessage());
		}

		try {
			bos.close();
		}
		catch (IOException ioe) {
			// Closing a byte array stream has no effect
		}

		return bytes;
	}

	// Lock serializing native trio compiles across all instances
	static Object compileSync = new Object();

	public byte[] compileTrio(BGFData.trio trio, int tcl)
	{
		// Null out any messages from the last compile
		clearMessages();
		byte[] out = null;

		// One static lock for all instances, so only one native trio compile runs at a time in the
		// process.
		synchronized (compileSync) {
			try {
				out = ncompileTrio(trio, tcl);
			}
			catch (Exception e) {
				dbg("Caught exception from native code: " + e);
				addMessage(e.toString());
			}
		}
		return out;
	}

	private native byte[] ncompileTrio(BGFData.trio trio, int tcl);

	public byte[] compile3(int[] acts, int[] arcs, byte[] words, int tcl) {
		// Null out any messages from the last compile
		clearMessages();
		return ncompile3(acts, arcs, words, tcl);
	}

	private native byte[] ncompile3(int[] acts, int[] arcs, byte[] words, int tcl);

	/**
	 * Compile the gram string in the Compiler
	 * 
	 * @return byte [] of compiled BNF data if result is O.K. null otherwise
	 * @param compFlags
	 *            Compilation flags
	 */
	public byte[] compile(byte[] bnf, int compFlags) {

		// Null out any messages from the last compile
		clearMessages();
		return ncompile(bnf, compFlags);
	}

	/**
	 * Compile the gram data in the native compiler to a byte[].
	 */
	public native byte[] ncompile(byte[] bnf, int compFlags);

	public String[] getMessages() {
		int nSize = _vMessages.size();

		// Returns null, not an empty array, when the last compile produced no messages.
		if (0 == nSize)
			return null;

		String[] asz = new String[nSize];

		_vMessages.copyInto(asz);
		return asz;
	}

	// /////////////////////////////////////////////////////////////////////////
	// PRIVATE METHODS
	// /////////////////////////////////////////////////////////////////////////

	// -----------------------------------------------------------------
	// Messaging
	//
	// The compiler has a message queue and operations
	// for adding messages that are generated as a result
	// of the last compile.
	// -----------------------------------------------------------------

	// Messages collected during the last compile
	Vector _vMessages = new Vector();

	private void clearMessages() {
		dbg("Cleared messages.");
		// A new Vector is made rather than clearing the old one, so code still holding the old
		// Vector keeps its contents.
		_vMessages = new Vector();
	}

	private void addMessage(String psz) {
		_vMessages.addElement(psz);
	}

	/**
	 * StringTokenizer skips empty tokens, so "a\n\nb" yields two messages, "a" and "b", and an
	 * all-newline string yields none.
	 */
	private void setMessages(String psz) {
		// Turn a newline-separated
		// message list into separate lines

		StringTokenizer st = new StringTokenizer(psz, "\n");

		while (st.hasMoreTokens())
			addMessage(st.nextToken());
	}

	/** Make a compiler instance, loading the native library first. */
	static Compiler make() {
		// The library must be loaded before construction, because the constructor calls the native
		// init().
		loadLibraries();
		return new VgCompiler();
	}


	
	
	// C++ pointer to self
	int cpp_this;
	/** Create the underlying instance. */
	public native void init();

	VgCompiler() {
		init();
	}

	// make sure the DLL is loaded.
	private static boolean fLoaded = false;
	/**
	 * fLoaded is set only after the version check passes, so a mismatch throws on every call.
	 */
	static void loadLibraries() {
		if (!fLoaded) {
			System.loadLibrary(NATIVE_COMPILER);
			
			dbg("Java version is " + Version.version);
			dbg("C++  version is " + version());
			if (!version().equals(Version.version))
				throw 
					new RuntimeException("Java version " + Version.version + 
						", DLL version " + version());
			fLoaded = true;
			
			// Debug is on whenever the property is set, whatever its value.
			setDebug(
				System.getProperty("com.ibm.speech.grammar.debug") != null);
		}
	}

	static void dbgC(String sz) {
		dbg(".C", sz);
	}
	static void dbg(String sz)
	{
		dbg("", sz);
	}
	/**
	 * xs extends the tag, so dbgC logs under ".VgCompiler.C".
	 */
	static void dbg(String xs, String sz)
	{
		IBMCompilerService.dbg(".VgCompiler" + xs, sz);
	}
	
	
}
