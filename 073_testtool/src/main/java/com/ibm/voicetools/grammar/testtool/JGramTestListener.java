package com.ibm.voicetools.grammar.testtool;

/**
 * JGramTest forwards both callbacks to the one listener set by registerListener; a later
 * registration replaces it.
 */
public interface JGramTestListener
{
    void onLineTested();  // This event informs listeners that the line-level results are now available
    void onTestComplete(); // This event informs listeners that the test is complete
               
    // Note: applications should call isStopped() interface 
    // (from the native JGramTest class) after either event has
    // processed. This will determine if the engine is either paused,
    // stopped, or ready for the next data to be tested.
    
}
