package com.ibm.voicetools.analysis.app;

import java.util.Vector;

/**
 * Accepts a LogEvent only if every criterion accepts it, stopping at the first rejection; with no
 * criteria the default policy, true unless changed, decides alone.
 */
public class LogFilter {
    
    public Vector criteria;
    private boolean defaultPolicy = true;

    
    public LogFilter() {
        criteria = new Vector();
    }
    
    public void setDefaultPolicy( boolean accept ) {
        defaultPolicy = accept;
    }
    
    /**
     * The default policy plays no part once any criterion exists.
     */
    public boolean accept( LogEvent e ) {
        if (criteria == null || criteria.size() == 0)
            return defaultPolicy;
        boolean accept = true;
        for (int i=0;i<criteria.size() && accept;i++) {
            LogFilterCriteria lf = (LogFilterCriteria) criteria.get(i);
            if (!lf.accept(e))
                accept = false;
        }
        return accept;
    }
}
