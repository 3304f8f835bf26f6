package com.ibm.vxi.srvc.aud;

import java.io.Serializable;

/**
 * What a record turn produced: its length in ms, its size in bytes, and whether it stopped at
 * the maximum time.
 */
public class RecordInfo implements Serializable {

    private long duration;
    private int size;
    private boolean maxTime;

    public RecordInfo(long duration, int size, boolean maxTime) {
        this.duration = duration;
        this.size = size;
        this.maxTime = maxTime;
    }

    public long getDuration() {
        return duration;
    }

    public int getSize() {
        return size;
    }

    public boolean isMaxTime() {
        return maxTime;
    }

    public String toString() {
        return "[RecordInfo (duration=" + duration + ") (size=" + size + ") (maxtime=" + maxTime + ")]";
    }
}
