/*
 * Serves one connection of the file-removal server. It reads a CommandInfo, then the command word
 * and up to iNumberOfFiles names as text lines from the same object stream. It deletes a named
 * file only when its canonical parent is the server's tmp folder.
 */
package com.ibm.voicetools.vvt;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

/**
 * Port 8186: on "cleanupfiles", deletes the listed files that were
 * transferred to the server's tmp folder.
 */
public class RemoveFilesFromServer extends ToolServer {
  public RemoveFilesFromServer() throws Exception {
    super(IVVToolsConstants.REMOVE_FILES_FROM_SERVER_PORT);
  }

  void serve(Socket client) throws Exception {
    // The stream header is flushed at once, because the client's ObjectInputStream constructor
    // blocks until it arrives.
    new ObjectOutputStream(client.getOutputStream()).flush();
    ObjectInputStream ois = objectInput(client.getInputStream(), CommandInfo.class);
    BufferedReader br = new BufferedReader(new InputStreamReader(ois));
    CommandInfo cmd = (CommandInfo) ois.readObject();
    // The line read here replaces the object's command field; any other word returns with nothing
    // deleted.
    cmd.sCommand = br.readLine();
    if (!"cleanupfiles".equals(cmd.sCommand)) return;
    File tmp = tmpDir().getCanonicalFile();
    for (int i = 0; i < cmd.iNumberOfFiles; i++) {
      String name = br.readLine();
      // A missing line ends the loop early.
      if (name == null) break;
      // Canonical paths resolve ".." and links, so a name such as "tmp/../x" has another parent
      // and is skipped.
      File f = new File(name).getCanonicalFile();
      if (tmp.equals(f.getParentFile()) && f.delete())
        LogServerMessages.log(this, "removed " + f);
    }
  }
}
