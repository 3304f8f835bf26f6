package com.ibm.voicetools.vvt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;

public class VVTProduct {

   char[] x;

   private static ObjectInputStream fileInfoInputStream(InputStream in)
       throws IOException {
     return new ObjectInputStream(in) {
       protected Class resolveClass(ObjectStreamClass desc)
           throws IOException, ClassNotFoundException {
         String name = desc.getName();
         if (!name.equals(FileInfo.class.getName()) && !name.equals("[B")) {
           throw new InvalidClassException(name, "Unexpected serialized class");
         }
         return super.resolveClass(desc);
       }
     };
   }

   public String getOSInfoFromServer(String pHostName,
                                     int pPortNumber){

     String pResOSInfo = "";
     Socket vvtSocket = null;
     PrintWriter writer = null;
     ObjectInputStream input = null;
     FileInfo fi = null;
     BufferedReader br= null;

     try{

       vvtSocket = new Socket(pHostName,pPortNumber);
       writer = new PrintWriter(vvtSocket.getOutputStream(),true);
       input = fileInfoInputStream(vvtSocket.getInputStream());
       br= new BufferedReader(new InputStreamReader(input));
       writer.println("osversion");

       fi=(FileInfo)input.readObject();

       fi.sFileName=br.readLine();
       fi.shortFileName=br.readLine();

       byte[] abData = fi.abData;
       pResOSInfo = new String(abData);

       // Sleep to make sure things have left the buffer
       Thread.sleep(2000);
       writer.close();
       input.close();
       vvtSocket.close();

     }catch(Exception e){
       System.out.println("VVTProduct.getOSInfoFromServer():"+e);
       pResOSInfo = "";
     } finally {
       if (vvtSocket != null) {
         try {
           vvtSocket.close();
         } catch (IOException e) {
         }
       }
     }
     return pResOSInfo;
   }

  public static String getVVTHome(){
    String VVT_Home = "";
    String command = "";
    Process theProcess = null;

    String theOS = System.getProperty("os.name");

    // build the command to get the value of VVT_HOME given the running OS

    if (theOS.startsWith("Windows")){
		// on windows, the command shell expands the variable for us
		command = "cmd /c echo %VVT_HOME%";
	}else{
		// on other than win, /bin/sh is started and the expansion command is sent
		// to it through its input stream
		command = "/bin/sh";
	}


	try {

	   // start a native process that expands the value of VVT_HOME for us
       theProcess = Runtime.getRuntime().exec(command);

       if (theOS.startsWith("Windows")){
           // nothing to send here
        } else {
		    // on other than win, send the echo command to the shell
		    sendCommand(theProcess.getOutputStream());
	    }

        // then wait for the process to finish
        theProcess.waitFor();

     	// then get the output
        VVT_Home = getOutput(theProcess.getInputStream());


	} catch (Exception e) {
	System.out.println("VVTProduct.getVVTHome(): "+e);
	}

	return VVT_Home;

  }


  public static void sendCommand(OutputStream pOut) {
    String theCommand = "";
    theCommand = "echo $VVT_HOME";
	try {
        // need to write a command to the stream
		pOut.write(theCommand.getBytes());
        pOut.flush();
        pOut.close();
    } catch (Exception e) {
	    System.out.println("VVTProduct.sendCommand(): "+e);
    }
  }

  public static String getOutput(InputStream pIn) {

    InputStreamReader isr = null;

    char[] x;

    String tempVVT_Home = "";

	try {

        // see what, if anything, came back
		int available = pIn.available();
		if (available > 0) {
            // we really did get something
		    isr = new InputStreamReader(pIn);
            // lets change it into a char array
            x = new char[available + 1];
            // lets read it in to a String
            isr.read(x,0,available);
            String s = new String(x).trim();
            tempVVT_Home = s;
        }

    } catch (Exception e) {
	   System.out.println("VVTProduct.getOutput(): "+e);
    }


    return tempVVT_Home.trim();


  }

}
