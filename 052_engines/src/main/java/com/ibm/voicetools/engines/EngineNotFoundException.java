/*
 * Checked exception, with optional message, thrown by the engine operations.
 */
package com.ibm.voicetools.engines;

public class EngineNotFoundException extends Exception {
    public EngineNotFoundException(){};

     public EngineNotFoundException(String message){
         super(message);
     }
}
