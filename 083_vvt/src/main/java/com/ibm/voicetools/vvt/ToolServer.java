package com.ibm.voicetools.vvt;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Base of the four tool servers: accepts connections on a port, in a thread
 * of its own, and serves each one in turn. Transferred files live in
 * VVT_HOME/tmp.
 */
abstract class ToolServer extends Thread {
  private ServerSocket server;

  ToolServer(int port) throws IOException {
    server = new ServerSocket(port);
    LogServerMessages.log(this, "listening on port " + port);
    start();
  }

  public void run() {
    while (true) {
      Socket client = null;
      try {
        client = server.accept();
        serve(client);
      } catch (Exception e) {
        LogServerMessages.log(this, "run(): " + e);
      } finally {
        try {
          if (client != null) client.close();
        } catch (IOException e) {
        }
      }
    }
  }

  abstract void serve(Socket client) throws Exception;

  /** VVT_HOME, or the system temporary folder when it is not set. */
  static File home() {
    String home = VVTProduct.getVVTHome();
    return new File(home.length() > 0 ? home : System.getProperty("java.io.tmpdir"));
  }

  /** The folder of the files transferred to this server. */
  static File tmpDir() {
    File dir = new File(home(), "tmp");
    dir.mkdirs();
    return dir;
  }

  /** An object stream that reads only the given serialized classes and byte arrays. */
  static ObjectInputStream objectInput(InputStream in, final Class allowed) throws IOException {
    return new ObjectInputStream(in) {
      protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        String name = desc.getName();
        if (!name.equals(allowed.getName()) && !name.equals("[B") && !name.equals("[Ljava.lang.String;")) {
          throw new InvalidClassException(name, "Unexpected serialized class");
        }
        return super.resolveClass(desc);
      }
    };
  }
}
