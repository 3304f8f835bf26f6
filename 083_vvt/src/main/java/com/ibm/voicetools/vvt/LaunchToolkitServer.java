/*
 * Entry point that checks VVT_HOME resolves to a usable value, then deletes the old server log and
 * constructs the transfer, command and file-removal servers.
 */
package com.ibm.voicetools.vvt;

public class LaunchToolkitServer{

  public static void main(String args[]) throws Exception {
        String VVT_Home = VVTProduct.getVVTHome();
        // The Windows shell echoes "%VVT_HOME%" literally when the variable is not set.
        if ((VVT_Home == null) || (VVT_Home.equals("")) || (VVT_Home.equals("%VVT_HOME%"))){
           System.out.println("ERROR: Cannot start the tool server because the VVT_HOME environment variable is not found.\n" +
                               "This environment variable is set by the IBM WebSphere Voice Server for WebSphere Voice Response installation.");
        
        }else{

            LogServerMessages.cleanServerLogFile();
            new TransferToServer();
            new TransferFromServer();
            new VVTCommandServer();
            new RemoveFilesFromServer();
       }
  }
}
