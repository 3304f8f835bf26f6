package com.ibm.voicetools.vvt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.Socket;

/**
 * Port 8189: receives a file from the client (a FileInfo, then its client
 * name and short name as two lines), stores it in the server's tmp folder and
 * answers with a FileInfo naming the server file.
 */
public class TransferToServer extends ToolServer {
  public TransferToServer() throws Exception {
    super(IVVToolsConstants.TRANSFER_TO_SERVER_PORT);
  }

  void serve(Socket client) throws Exception {
    ObjectOutputStream oos = new ObjectOutputStream(client.getOutputStream());
    oos.flush();
    ObjectInputStream ois = objectInput(client.getInputStream(), FileInfo.class);
    PrintStream ps = new PrintStream(oos);
    BufferedReader br = new BufferedReader(new InputStreamReader(ois));
    FileInfo fi = (FileInfo) ois.readObject();
    fi.sFileName = br.readLine();
    fi.shortFileName = br.readLine();
    File target = new File(tmpDir(), new File(fi.shortFileName.replace('\\', '/')).getName());
    FileOutputStream fos = new FileOutputStream(target);
    try {
      fos.write(fi.abData, 0, fi.iFileLength);
    } finally {
      fos.close();
    }
    LogServerMessages.log(this, "received " + fi.sFileName + " as " + target);
    FileInfo reply = new FileInfo();
    reply.sFileName = target.getPath();
    reply.shortFileName = target.getName();
    reply.iFileLength = 0;
    reply.abData = new byte[0];
    oos.writeObject(reply);
    oos.flush();
    ps.println(reply.sFileName);
    ps.println(reply.shortFileName);
    ps.flush();
  }
}
