package com.ibm.voicetools.grammar.testtool;

/**
 * Java side of the native grammar tester. The fields below are the values passed between C and
 * Java, and the public callbacks are meant to be called from the C side.
 */
public class JGramTest{

	private JGramTestListener gramtest_listener;
	
    //	Native function that tests a text file against a grammar.
	public native void TestTextFile(String grammarName, String textFile, int mode);
	
	
	//	Native method that enumerates the combinations of words
	//	that will be recognized by the grammar.
	public native void Enumerate(String grammarName, int mode, int depth, int Count);
	
	/**
	 * Stand-in for the native tester (the JGramTest library is not rebuilt): the compiled grammar
	 * is the phrase listing the grammar compiler writes, one accepted phrase a line with a tab and
	 * its tags. Gives "valid:" and the tags of the phrase that matches the string (case and spaces
	 * aside), else "invalid:"; mode (the code page) is not used.
	 */
	public String TestString(String grammarName, String string, int mode) {
		String wanted = string.trim().replaceAll("\\s+", " ");
		try {
			java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(
					new java.io.FileInputStream(grammarName), "UTF-8"));
			try {
				for (String line; (line = in.readLine()) != null;) {
					int tab = line.indexOf('\t');
					String phrase = (tab < 0 ? line : line.substring(0, tab)).trim().replaceAll("\\s+", " ");
					if (phrase.equalsIgnoreCase(wanted))
						return "valid:" + (tab < 0 ? "" : line.substring(tab + 1).trim());
				}
			} finally {
				in.close();
			}
		} catch (java.io.IOException e) {
			return "invalid:" + e.getMessage();
		}
		return "invalid:";
	}
	
    //	variables included to communicate between C and Java
	private String result;
	private String probability;
	private boolean fShowAnnotation;
	private boolean fShowProbabilities;
	private boolean fFullEnumeration;
	private boolean fStopTest;
	private boolean fPauseTest;
	
	static 
	{
		//  load the dynamic link library upon creation of this class
		try
		{
			// Runs once, when the class is loaded. A load Error is only printed, so the class
			// still loads and each native method then throws UnsatisfiedLinkError.
			System.loadLibrary("JGramTest");
		}
		catch (Error e)
		{
			System.out.println("loadLibrary error: " + e.getMessage());
		}
	}
	
	
	public void unload()
	{
		System.out.print("Unloading JGramTest \n");
	}
	
	
	//  called in order to allow both java and C to initialize some variables
	public void load()
	{
        // Resets every flag to its default: full enumeration on, everything else off or null. No
        // stop or pause request from an earlier run is left over.
        result = null;
		fShowAnnotation = false;
		fShowProbabilities = false;
        fFullEnumeration = true; 
        probability = null;
        fStopTest = false;
        fPauseTest = false;
	}
	
	
	//		register listener by other class
	public void registerListener( JGramTestListener listener )
	{
		gramtest_listener = listener;
	}
		
	
	
	//  methods for sending data back over to the Java class (methods must be public)
	
	
	public void onLineTested()
	{
		// registerListener must have been called first, since gramtest_listener starts as null.
		gramtest_listener.onLineTested();
	}
	
	
	public void onTestComplete()
	{
		gramtest_listener.onTestComplete();
	}
	
	
	public void setStopTest(boolean f)
	{
		fStopTest = f;
	}
	
	
	public void setPauseTest(boolean f)
	{
		fPauseTest = f;
	}
	
	
	public boolean isPaused()
	{
		return fPauseTest;
	}
	
	
	public boolean isStopped()
	{
		return fStopTest;
	}
	
	
	public String getLineResult()
	{
		return result;
	}
	
	
	public String getProbability()
	{
		return probability;
	}
	
	
	public boolean ShowAnnotation()
	{
		return fShowAnnotation;
	}
	
	
	public boolean ShowProbabilities()
	{
		return fShowProbabilities;
	}
	
	
	public boolean PerformFullEnumeration()
	{
		return fFullEnumeration;
	}
	
	
	public void setShowAnnotation(boolean f)
	{
		fShowAnnotation = f;
	}
	
	
	public void setShowProbabilities(boolean f)
	{
		fShowProbabilities = f;
	}
	
	
	public void setFullEnumeration(boolean f)
	{
		fFullEnumeration = f;
	}
}
