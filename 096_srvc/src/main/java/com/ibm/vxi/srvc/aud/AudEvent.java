/*
 * An event carrying an id, a uri and either a problem or a RecordInfo, depending on which
 * constructor built it; the other one stays null. Its fields are private with getters only, so it
 * does not change after construction. Nothing checks that the id matches the constructor used.
 */
package com.ibm.vxi.srvc.aud;

import com.ibm.vxi.srvc.Service;

import java.util.EventObject;

/**
 * The end of a play (PLAY_COMPLETE, PLAY_FAILED with its problem) or of a record
 * (RECORD_COMPLETE with its RecordInfo, RECORD_FAILED with its problem) of uri.
 */
public class AudEvent extends EventObject {

    public static final int PLAY_COMPLETE = 2;
    public static final int PLAY_FAILED = 3;
    public static final int RECORD_COMPLETE = 5;
    public static final int RECORD_FAILED = 6;

    private int id;
    private String uri;
    private Throwable problem;
    private RecordInfo recordInfo;

    /**
     * An event built this way returns null from getRecordInfo.
     */
    public AudEvent(Service source, int id, String uri, Throwable problem) {
        super(source);
        this.id = id;
        this.uri = uri;
        this.problem = problem;
    }

    /**
     * An event built this way returns null from getProblem.
     */
    public AudEvent(Service source, int id, String uri, RecordInfo recordInfo) {
        super(source);
        this.id = id;
        this.uri = uri;
        this.recordInfo = recordInfo;
    }

    public int getId() {
        return id;
    }

    public String getURI() {
        return uri;
    }

    public Throwable getProblem() {
        return problem;
    }

    public RecordInfo getRecordInfo() {
        return recordInfo;
    }

    public String toString() {
        return "[AudEvent (id=" + id + ") (uri=" + uri + ") (problem=" + problem + ") (recordInfo=" + recordInfo + ")]";
    }
}
