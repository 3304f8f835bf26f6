package com.ibm.voicetools.vvt;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.Socket;

/**
 * Port 8188: runs one command line from the client in VVT_HOME (through the
 * system shell, with VVT_HOME/bin first on the path) and answers with a
 * FileInfo holding its output; "osversion" answers the server's system and
 * "getvvthome" its VVT_HOME.
 */
public class VVTCommandServer extends ToolServer {
  public VVTCommandServer() throws Exception {
    super(IVVToolsConstants.VVT_COMMAND_SERVER_PORT);
  }

  void serve(Socket client) throws Exception {
    // The client opens its object stream before it sends the command, so the header goes first.
    ObjectOutputStream oos = new ObjectOutputStream(client.getOutputStream());
    oos.flush();
    BufferedReader br = new BufferedReader(new InputStreamReader(client.getInputStream()));
    String command = br.readLine();
    LogServerMessages.log(this, "command == " + command);
    byte[] output;
    if (command == null) return;
    if (command.trim().equals("osversion")) {
      output = (System.getProperty("os.name") + " " + System.getProperty("os.version")).getBytes("UTF-8");
    } else if (command.trim().equals("getvvthome")) {
      output = home().getPath().getBytes("UTF-8");
    } else {
      output = run(command);
    }
    PrintStream ps = new PrintStream(oos);
    FileInfo fi = new FileInfo();
    fi.sFileName = command;
    fi.shortFileName = "output";
    fi.iFileLength = output.length;
    fi.abData = output;
    oos.writeObject(fi);
    oos.flush();
    ps.println(fi.sFileName);
    ps.println(fi.shortFileName);
    ps.flush();
  }

  static byte[] run(String command) throws Exception {
    File home = home();
    boolean windows = System.getProperty("os.name").startsWith("Windows");
    String[] shell = windows ? new String[] { "cmd", "/c", command } : new String[] { "/bin/sh", "-c", command };
    ProcessBuilder pb = new ProcessBuilder(shell).directory(home).redirectErrorStream(true);
    String path = pb.environment().get(windows ? "Path" : "PATH");
    pb.environment().put(windows ? "Path" : "PATH", new File(home, "bin") + File.pathSeparator + path);
    Process p = pb.start();
    InputStream in = p.getInputStream();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
    p.waitFor();
    return out.toByteArray();
  }
}
