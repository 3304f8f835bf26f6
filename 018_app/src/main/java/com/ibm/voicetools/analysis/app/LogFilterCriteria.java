/*
 * Tests an event's time against an inclusive range where a zero bound means unbounded, so begin
 * 100 and end 0 accept any time from 100; other types reject every event.
 */
package com.ibm.voicetools.analysis.app;

public class LogFilterCriteria {
    
    public static final int FILTER_DATE = 1;
    public int type;
    
    public long begin_time;
    public long end_time;
    
    public boolean accept( LogEvent e ) {
        if (type == FILTER_DATE) {
            if (begin_time != 0)
                if (e.time < begin_time) return false;
            if (end_time != 0)
                if (e.time > end_time) return false;
            return true;
        }
        return false;
    }
}
