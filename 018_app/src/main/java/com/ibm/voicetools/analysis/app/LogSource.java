package com.ibm.voicetools.analysis.app;

public class LogSource  {
    // type of source I.E. FILE, LOCAL FTP
    
    public static int SOURCE_FILE = 1;
    public static int SOURCE_LOCAL = 2; // local reference to server
    public static int SOURCE_FTP = 3; // ftp data source.

    /**
     * LogAnalyzer skips sources whose enabled flag is false.
     */
    public boolean enabled = true;
    
    public int type;
    /**
     * One of SOURCE_FILE, SOURCE_LOCAL or SOURCE_FTP. LogAnalyzer chooses how to read the source
     * from this value.
     */
    public int source;
    public String location;
    public String displayLocation;
    public String name;
    public long offset;

    // other data for FTP source
    public int port = 21;
    public String username;
    public String password;
    public String hostname;
    public String path;
    
    // data for recognition server source
    public boolean grabAudio;
    // data for download data source.
    public boolean downloadData; 
    public String downloadDir;
    
    public double threshold = 0.0;
    
    /**
     * Copies every field except enabled, which stays true in the copy.
     */
    public LogSource( LogSource ls ) {
        this.type = ls.type;
        this.source = ls.source;
        this.location = ls.location;
        this.displayLocation = ls.displayLocation;
        this.name = ls.name;
        this.offset = ls.offset;
        // other data for FTP source
        this.port = ls.port;
        this.username = ls.username;
        this.password = ls.password;
        this.hostname = ls.hostname;
        this.path = ls.path;
        
        // data for recognition server source
        this.grabAudio = ls.grabAudio;
        this.threshold = ls.threshold;
        // data for download data source.
        this.downloadData = ls.downloadData; 
        this.downloadDir = ls.downloadDir;
    }
    
    public LogSource() {
        
    }
}
