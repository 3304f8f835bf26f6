/*
 * Supplies engine-wide information as an EngineCentral. It holds small serializable record types
 * for defaults, users, enrollment ids and tasks, and a static speakers table. It also turns
 * language names into Locales and reads directory and key settings from system properties when
 * each instance is built. Engine listing is refused, and debug output goes through IBMRecognizer.
 */
package com.ibm.speech.recognition;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;

import javax.speech.EngineCentral;
import javax.speech.EngineList;
import javax.speech.EngineModeDesc;

/**
 * Provides global engine information.
 */
public class IBMEngineCentral implements EngineCentral  {
    static final public String sccsid = "@(#) com/ibm/speech/recognition/IBMEngineCentral.java, Browser, Park, updtIY51179 SID=1.4 modified 02/06/14 17:17:12 extracted 04/01/14 20:14:47";
    static final public String SHORT_STRING = "Licensed Materials - Property of Examplesoft 5648-A79 (C) Copyright Examplesoft Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Examplesoft Corp.";
    
    static class Default implements Serializable {
        String userId;
        String enrollId;
        String task;
        
        public String toString() { return "Default["+userId+","+enrollId+","+task+"]"; }
    }
    static class User implements Serializable {
        String userId;
        String user;
        String defaultTask;
        String description;
        
        public String toString() { return "User["+user+","+userId+","+defaultTask+","+description+"]"; }
    }
    static class EnrollId implements Serializable {
        String enrollId;
        String language;
        String description;

        public String toString() { return "EnrollId["+enrollId+","+language+","+description+"]"; }
    }
    static class Task implements Serializable {
        String task;
        String language;
        String description;
        boolean dictation;

        public String toString() { return "Task["+task+","+language+","+description+","+dictation+"]"; }
    }

    /**
     * Static, so one table is shared by every instance of this class.
     */
    static Hashtable speakers;

    /** Maps legacy codes to their standard form ("gr" to "de", "uk" to "gb"). */
    String x(String code) {
	if(code.equals("gr")) { code = "de"; }
	if(code.equals("uk")) { code = "gb"; }
	return code;
    }
    /**
     * Expects at least five characters: the language comes from positions 0-1 and the country from
     * 3-4, and shorter input throws StringIndexOutOfBoundsException. Both parts are lowercased and
     * passed through x, so "EN_UK" gives language "en" and country "gb".
     */
    Locale localeForLanguage(String name) {
	String language = x(name.substring(0,2).toLowerCase());
	String country = x(name.substring(3,5).toLowerCase());
	return new Locale(language,country);
    }

    /**
     * Read once per instance at construction; either is null if its property is not set.
     */
    String dir = System.getProperty("com.ibm.speech.recognition.dir");
    String key = System.getProperty("com.ibm.speech.recognition.key");

    /** 
     * Not supported; always throws a RuntimeException.
     *
     * @param required an EngineModeDesc that the EngineModes must match.
     */
    public EngineList createEngineList(EngineModeDesc required)
    {
    	// The exception is printed before it is rethrown, so a stack trace reaches the console and
    	// callers still receive the same RuntimeException.
    	try {
	    throw new RuntimeException("IBMEngineCentral.createEngineList() called in error.");
	} catch (RuntimeException e) {
	    e.printStackTrace();
	    throw e;
	}
    }

    /**
     * Copies IBMRecognizer.dbg when the instance is created, so later changes to that flag are not
     * seen here.
     */
    private   boolean dbg = IBMRecognizer.dbg;
    /** local debug msg */
    private void dbg(String s)
    {
	IBMRecognizer.dbg(s);
    }

}
