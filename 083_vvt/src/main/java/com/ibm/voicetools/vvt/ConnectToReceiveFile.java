/*
 * Serves one client connection on its own thread: reads a FileInfo object followed by two text
 * lines naming a server file and a client folder, reads that file from the server's tmp folder,
 * and answers with a FileInfo holding its bytes, again followed by two name lines. The constructor
 * opens the streams and starts the thread only if all of them open; otherwise it closes the
 * socket. Deserialization accepts only FileInfo and byte arrays.
 */
package com.ibm.voicetools.vvt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.PrintStream;
import java.net.Socket;

class ConnectToReceiveFile extends Thread {

  private Socket client=null;
  private ObjectInputStream ois=null;
  private ObjectOutputStream oos=null;
  private PrintStream ps=null;
  private BufferedReader br=null;

  public ConnectToReceiveFile(){}

  /**
   * resolveClass rejects every class except FileInfo and byte[] ("[B" is the JVM name for byte[])
   * by throwing InvalidClassException before the class is resolved.
   */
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

  public ConnectToReceiveFile(Socket client){

    this.client=client;

    try{
      ois=fileInfoInputStream(this.client.getInputStream());
      oos=new ObjectOutputStream(this.client.getOutputStream());
      ps=new PrintStream(oos);
      // The reader takes text lines from the same object stream, after the object has been read.
      br= new BufferedReader(new InputStreamReader(ois));
	}catch(Exception ioe){
      try{
        this.client.close();
      }catch(Exception ioe1){
		LogServerMessages.log(this,
        "ConnectToReceiveFile(): "+ioe1);
      }
      return;
	}
	this.start();

  }

  public void run(){

    FileInputStream fis=null;
    try{
		FileInfo fi=(FileInfo)ois.readObject();

		// The names inside the received object are replaced by the two lines sent after it.
		fi.sFileName=br.readLine();
		fi.shortFileName=br.readLine();

		String sFileName = fi.sFileName;

		if (!System.getProperty("os.name").startsWith("Windows")){
			LogServerMessages.log(this,
			"The server full filename == "+sFileName);
		}

		// a file of the server's tmp folder only, where transfers and ctts outputs live
		File source = new File(ToolServer.tmpDir(), new File(sFileName).getName());

		String sourcefileName = source.getName();

		String shortFileName = fi.shortFileName;

		LogServerMessages.log(this, "file name == "+sourcefileName);
		LogServerMessages.log(this, "client path == "+shortFileName);

		// joined with the separator of the client's own path
		String tmp = shortFileName+(shortFileName.indexOf('\\') < 0 && shortFileName.indexOf('/') >= 0 ? "/" : "\\")+sourcefileName;

		LogServerMessages.log(this, "client file name == "+tmp);

		fis=new FileInputStream(source);
		// available() is taken as the whole file length, and one read fills the buffer.
		int iFileLength=fis.available();

		LogServerMessages.log(this,
			"The file length == "+iFileLength);

		byte[] abData=new byte[iFileLength];

		fis.read(abData,0,iFileLength);

		FileInfo fi1 = new FileInfo();

		// In the reply sFileName carries the client-side path and shortFileName the bare file
		// name.
		fi1.sFileName=tmp;
		fi1.shortFileName=sourcefileName;
		fi1.iFileLength=iFileLength;
		fi1.abData=abData;

		oos.writeObject(fi1);
		oos.flush();
		// The same two names also follow the object as text lines, mirroring how the request was
		// read.
		ps.println(fi1.sFileName);
		ps.println(fi1.shortFileName);

		ps.flush();

		oos.close();
		ois.close();
		fis.close();
		ps.close();
		br.close();

		client.close();
      }catch(Exception e){
		  LogServerMessages.log(this,
          "run(): "+e);
      }finally{
        // Runs even after the explicit closes above, so the file and socket are closed on every
        // path.
        try{ if (fis!=null) fis.close(); }catch(IOException e){}
        try{ client.close(); }catch(IOException e){}
      }
  }
}
