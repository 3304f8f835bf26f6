package com.ibm.telephony.directtalk;

import com.ibm.vxi.utils.Logger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 
 * Class for logging
 *
 */

public class ToolkitLogger implements Logger {

    // Toggle all or nothing logging
    protected static boolean toolkitLogging = true;    
    private static final int LOG_PORT = 8001;

    
    // For logging on a socket
    private Socket  socket = null;
    private PrintWriter out = null;

    // For logging to a file
    protected static String dtjhome = System.getProperty("dtj.home");
    private String logfile = dtjhome + File.separator + "dtj_logs" + File.separator + "vxml.log";

    /**
    * Codes for the log entries
    */               
    public static String tk_Phrase_Start_Event            = "tk_Phrase_Start_Event_1";
    public static String tk_Phrase_End_Event              = "tk_Phrase_End_Event_2";
    public static String tk_Reco_Results                  = "tk_Reco_Results_4";
    public static String tk_Loading_Fsg_File              = "tk_Loading_Fsg_File_5";
    public static String tk_Activating_Rules              = "tk_Activating_Rules_6";
    public static String tk_Reco_Session_Started          = "tk_Reco_Session_Started_8";
    public static String tk_Generating_TTS_For            = "tk_Generating_TTS_For_12";
    public static String tk_Generating_TTS_Initialize     = "tk_Generating_TTS_Initialize";
           
    File file = null;

    /**
    * Defining constructor
    */            
    public ToolkitLogger() {

        System.out.println("Tookit Logger started");

        file = new File(logfile);
        if(file.exists()) file.delete();

        send("Browser started "+"\n");
    }

    public void finalize() {
        send("Browser closing"+"\n");
    }
   
    /**
    * Defining method to connect
    */                
   private void tryToConnect() {

      try {

         socket = new Socket(InetAddress.getByName(null), LOG_PORT);
      
         // Set up write through socket
         out = new PrintWriter(socket.getOutputStream(), true);

      }
   
      catch(Exception e) {
         // Assume this is because of no sim tool kit present, so just
         // don't bother with this function of logging
         e.printStackTrace();

        if( out != null) {
            out.close();
            out = null;
        }
        if(socket != null) {
            try { socket.close(); } catch(Exception ex) {}
            socket = null;
        }   
      }
   }
         
      private void send(String message) {
         System.out.println(message);
         logMsg(message); 
      }
      
      /**
       * From Logger interface
       */
      public void log(String message) {
           send(message + "\n");
       }
        
        /**
         * From Logger interface
         */    
        public void log(int errorcod, String message) {
           send(errorcod + ": " + message + "\n");
        }
    
        /**
         * From Logger interface
         */    
        public void log(int module, int event, String data) {
           send(module + "," + event + ": " + data + "\n");
        }

        /**
         * From Logger interface
         */    
        public void log(int module, int event) {
           send(module + "," + event + "\n");
        }


        /**
         * From Logger interface
         */    
        public void log(int errorcod, String message, Throwable t) {
           // Take its own exception message
           send(errorcod + ": " + message + "\n" + t.getMessage() + "\n");
        }

        /**
         * From Logger interface
         */    
        public void log(int module, int event, Throwable t) {
           // Take its own exception message
           send(module + ", " + event + ":" + "\n" + t.getMessage() + "\n");
        }
        
        /**
         * From Logger interface so it is not used. 
         */    
        public PrintWriter getLogWriter() {
              return out;  // will be null!!
        }
        
        /**
         * From Logger interface so it is not used. 
         */    
        public void setLocale(Locale l) {
           
        }

        public void logMsg(String message)            //All code calls this
        {
          try
          {
            if(checkFile(file))
            {
              FileWriter fw = new FileWriter(logfile, true); //true => append
              fw.write("*********************************************"+"\n");
              fw.write(date()+":"+message);
              fw.close();
            }
            else
            {
              FileWriter fw = new FileWriter(logfile, true);
              fw.write(date()+":"+message);
              fw.close();
            }
          }catch(Exception e){}

        }

        public static boolean checkFile(File file) throws IOException
        {
             return file.createNewFile();
        }

        private String date()
        {
          String pattern = "yyyy.MM.dd.HH.mm.ss";
          SimpleDateFormat formatter = new SimpleDateFormat(pattern);
          Date today = new Date();
          return formatter.format(today);
        }
        
   /**
   * This method will ship the data to the simtools gui
   */
   
   public static void tkLog(String name) {
   
        tkLog(name,new String[] {});
   }

  public static void tkLog(String name,String[] values)
  {
        
        if(!toolkitLogging) return;
                   
        try{

                TxRxMessage m = new TxRxMessage();
           
                m.setVerb(String.valueOf(name));

                // add the params
           
                for(int x = 0;x < values.length; x++) {           
                     m.addParameter(String.valueOf(x),values[x]);
            }
            Socket s = new Socket("localhost", LOG_PORT);
            OutputStream os = s.getOutputStream();
       
            os.write(m.getMessage().getBytes());
            os.flush();
            os.close();
            s.close();
      
      }catch(Exception e) { toolkitLogging = false; }
      
   }
}
