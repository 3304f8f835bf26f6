package com.ibm.telephony.directtalk;

import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The main class for the simulator tool.
 * Registers the dial pad as an RMI object and drives the simulated line.
 *
 */
public class DTSimToolkitMain  implements LineListener {
   
   private static final String REGISTRY_NAME = "Dialpad123";
   Line line = null;		      /* Dial pad behaviour object */
   ToolkitDialpad dialpad;       /* RMI dial pad object */
   DTSimLineMonitor lineMonitor; /* Line polling object */
   DTSimSessionMonitor sessionMonitor; /* Incoming port polling object */
   Shutdown shutdown = new Shutdown(); /* Shutdown hook object */
   TraceListener traceListener;        /* Trace object */

   private static int maxPhones = 2;
   private static int basePhoneNumber = 5000;
   private boolean ringing = false;
   final String phoneNumber = "5001";  //hardcoded

   static final public String copyright = "(C) Copyright Example Corp. All Rights Reserved.";
   
   /* Flag for switch-hook off-hook on-hook */
   boolean speakerIsOn = false;

   private boolean dialTone = false;
   
   static boolean useSoundEffect = false; /* Flag for using the sound effects */
   SoundEffect soundEffect;		 /* Object for the sound effects */

   private static ResourceBundle bundle = null;
   
   static {

      try {
         bundle = ResourceBundle.getBundle("dtsim");

         try {
            int useSoundEffect2 = Integer.parseInt(bundle.getString("SimPhoneSoundEffect"));

            if ( useSoundEffect2 > 0) {
               useSoundEffect = true;
            }
         } catch (MissingResourceException mre) {
         } catch (NumberFormatException nfe) {
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public DTSimToolkitMain(TraceListener tracel)
   {
       this.traceListener = tracel;
       // Look for an existing trace listener.    
       try {
           this.traceListener = TraceListener.create("DTSIM_GUI");
       }
       catch(IllegalArgumentException illegalArgumentException) {
            // TraceListener already exists with that name.    
            this.traceListener = TraceListener.getByName("DTSIM_GUI");
       }
       catch(UnknownHostException unknownHostException) {
	        unknownHostException.printStackTrace();
	        System.exit(1);
       }

       // If the system property "trace.option" is not null, then turn on tracing
       // in the trace listener. If the value of this property is numeric, use it 
       // for the trace level.
       if (System.getProperty("trace.option") != null) {
	       traceListener.setEnabled(true);
	       Integer traceLevel = Integer.getInteger("trace.option", 2);
	       traceListener.setTraceLevel(traceLevel.intValue());
       }

      // For now we have only one line. All other config is from the dtsim.properties file.
      line = new SimLine("5001", tracel);
      line.addLineListener(this);                // listen for events on line
      soundEffect = new SoundEffect();
       	   
       	   // Now create the RMI object - for communication with the dialpad.
           String RMI_port = System.getProperty("rmi.port");

           if (RMI_port == null) {
	           RMI_port = "26924";
           }           

           System.out.println("DTSimToolkitMain: About to register Toolkit UI Object");           

    	   try{
             dialpad = new ToolkitDialpad(this);
             Naming.rebind("//:" + RMI_port + "/" + "ToolkitObject", dialpad);
    	   } catch (RemoteException e) {
             System.out.println("DTSimToolkitMain" + " - " + "unable to register" + " - " + "network" + " " + "failure - debug not available.");
           } catch (java.net.MalformedURLException e) {
    		     System.out.println("DTSimToolkitMain" + " - " + "unable to register" + " - rmiport not set - debug not available.");
    	   }
       
    } 


   
    class Shutdown implements Runnable {
       boolean quiesceShutdown;

       /**
        * Starts a quiesce shutdown of the host in a separate thread.
        */
       public void quiesce() {
          quiesceShutdown = true;
          new Thread(this).start();
       }
       
       public void immediate() {
          quiesceShutdown = false;
          new Thread(this).start();
       }
       public void run() {
          
          
          Runtime runtime = Runtime.getRuntime();
          
          // Launch the shutdown process
          String action = quiesceShutdown ? "stopHost" : "terminateHost";
      
          try {
             Process process;
             try {
                  
               process = runtime.exec(new String[]
                  {"java",
                   "-classpath", System.getProperty("java.class.path"),
                   
                   "com.ibm.telephony.directtalk.PlexManagerImpl",
                   "-action", action,
                   "-host",    
                   ApplicationManagerImpl.getHostName()});
               
               // read the stdout and stderr of the plexManager
               final InputStream is = process.getInputStream();
               final InputStream es = process.getErrorStream();
               
               // This thread is just to read the stdout of plexManager
               // We need to read this in the background because we must
               // read the stderr in the foreground.
               // We cannot continue until both are ended.  Then we can wait for the process here and
               // now it is definitely complete.
               Thread inputReadThread = new Thread(new Runnable() {
                  public void run() {
                      try {
                          int c;
                          while((c = is.read()) != -1) {
                              System.out.write(c);
                          }
                          is.close();
                      }
                      catch(IOException e) {
                          e.printStackTrace();
                      }
                  }
               });	    
   
               inputReadThread.start();
               
               // read the stderr
               try {
                   int c;
                   while((c = es.read()) != -1) {
                          System.err.write(c);
                   }
                   es.close();
   
                   inputReadThread.join();
                   // Now both streams are ended so we can wait for the platform to stop if it is not already.
                   process.waitFor();
               }
               catch(IOException e) {
                   e.printStackTrace();
                   es.close();
               }
               catch(InterruptedException e) {
               }               
             } catch (IOException e) {
                 e.printStackTrace();
             }
       
          }
          catch(Exception exception) { 
             exception.printStackTrace();
          }
       }
    }
    
    public void actOnKey(String key) {

           if (key.length() == 1) { // A button has been pressed
              char key_char = key.charAt(0);  // Extract the key

              if (!speakerIsOn)  {
                 dialTone = true;
                 goOffHook();
              }
              stopDialTone();       
	      
	           if (useSoundEffect) {	   
                   soundEffect.playDTMF(key_char);
              }

              line.dial(key_char);
           }
       }
    
       public void actOnKey(char c) {

           if (!speakerIsOn)  {
                 dialTone = true;
                 goOffHook();
           }
           stopDialTone();                 

           if (useSoundEffect) {	   
               soundEffect.playDTMF(c);
           }

           line.dial(c);
      }
     
     /**
       * Called to set the state of the simphone to offhook.
       */
     public void goOffHook() {
      
      speakerIsOn = true;
      dialpad.updateStatus("Off hook");
      line.offhook();
     }
    
    /**
     * Called to set the state of the simphone to onhook.
     */
    public void goOnHook() {

    	speakerIsOn = false;
      dialpad.updateStatus("On hook");
      stopDialTone();
      line.onhook();
    }
    
    /**
     * Called to stop the simphone ringing.
     */
    private synchronized void stopPhoneRinging() {

       if (ringing) {
          ringing = false;
	       if (useSoundEffect) soundEffect.stopAsyncPlay();
       }
    }

    /**
     * Called to stop the dial tone.
     */
    private synchronized void stopDialTone() {

       if (dialTone) {
          dialTone = false;
          if (useSoundEffect) soundEffect.stopAsyncPlay();
       }
    }

    /**
     * Called to make the simphone ring.
     */
    private synchronized void ringPhone() {

       if (!ringing) {
          ringing = true;
	       if (useSoundEffect) soundEffect.playRingIn();
       }
    }
    
    
    /************ behaviour for the phones ****************/      
     
	  /**
     * Used to signal to the line listner that the other 
     * phone has hung up
	   */
    public void disconnected(LineEvent lineEvent) {

       dialpad.updateStatus("Far end hung up");
    }
  
    /**
     * Used to signal to the line listner that the phone is
     * connected. (on off hook)
     */    
    public void connected(LineEvent lineEvent) {

      dialpad.updateStatus("Connected");
    }
    /**
     * Used to signal to the line listner the number is engaged
     */        
    public void busy(LineEvent lineEvent) {

       dialpad.updateStatus("Number engaged");
    }
    
    /**
     * Used to signal to the line listner that the other number
     * is not obtainable.
     */
    public void unobtainable(LineEvent lineEvent) {

       dialpad.updateStatus("Number unobtainable");
    }
 
    /**
     * Used to signal to the line listner that it is on hook 
     * and someone is calling it.
     */
    public void ringing(LineEvent lineEvent) {

       ringPhone();
       dialpad.updateStatus(lineEvent.getCallingNumber() + " calling " + lineEvent.getCalledNumber());
    }

  /**
     * Used to signal to the line listener that it is  
	   * ringing at the far end. 
     */
    public void remoteRinging(LineEvent lineEvent) {

       dialpad.updateStatus("Far end ringing");
    }

    /**
     * Used to signal a dial tone from the telephony devices
     */
    public void gotDialTone(LineEvent lineEvent) {

       dialpad.updateStatus("Got dial tone"); 
       synchronized(this) {
	       if (!dialTone) {
      	      if (useSoundEffect) soundEffect.playDialTone();
	    	      dialTone = true;
	       }
       }
    }

    /**
     * Sent when a DTMF tone is received 
     */
    public void dtmfArrived(LineEvent lineEvent) {
    }
      
    
    /************** End of line listener interface ********************/
    /**
     * Server has told us to clean up. Shutdown and exit
     */
     public void shutdownServer() {

        shutdown.quiesce();
    }

    /**
    * Forces the line on hook if it is off hook
    */              
     public void toggleline()
     {
        if (speakerIsOn)
	        goOnHook();
      
     }
      
	  
   
}
