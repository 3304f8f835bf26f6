package com.ibm.voicetools.vvt;

import java.net.Socket;

/**
 * Port 8187: sends a server file back to the client (ConnectToReceiveFile).
 */
public class TransferFromServer extends ToolServer {
  public TransferFromServer() throws Exception {
    super(IVVToolsConstants.TRANSFER_FROM_SERVER_PORT);
  }

  void serve(Socket client) throws Exception {
    ConnectToReceiveFile connection = new ConnectToReceiveFile(client);
    connection.join();
  }
}
