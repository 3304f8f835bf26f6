/*
 * Starts the validation tool servers once for the class, then talks to them over localhost on
 * ports 8186 to 8189 the way the clients do. The command port answers a text line with a
 * serialized FileInfo carrying the output. The transfer ports take a serialized object followed by
 * text lines on the same stream. The cleanup port takes a CommandInfo and the file names. The
 * transfer test chains its steps through one shared value: the file the upload leaves on the
 * server is fetched back, then removed.
 */
package com.ibm.voicetools.vvt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/** The validation tool servers on this machine, spoken to as the CTSM/CTTS clients do. */
public class ToolServerTest {
	/**
	 * The server objects are not kept. The tests assume that constructing each one leaves it
	 * listening, so these ports must be free when the class runs.
	 */
	@BeforeClass
	public static void startServers() throws Exception {
		new TransferToServer();
		new TransferFromServer();
		new VVTCommandServer();
		new RemoveFilesFromServer();
	}

	@Test
	public void answersOsVersionAndRunsCommands() throws Exception {
		// The reply must begin with this JVM's os.name, which holds because server and client run
		// in one JVM.
		assertTrue(new VVTProduct().getOSInfoFromServer("localhost", 8188).startsWith(System.getProperty("os.name")));
		Socket s = new Socket("localhost", 8188);
		new PrintStream(s.getOutputStream(), true).println("echo ctts done");
		// The reply is Java serialization, not text. trim drops the line end that echo's output
		// carries.
		ObjectInputStream in = new ObjectInputStream(s.getInputStream());
		FileInfo fi = (FileInfo) in.readObject();
		assertEquals("ctts done", new String(fi.abData, "UTF-8").trim());
		s.close();
		s = new Socket("localhost", 8188);
		new PrintStream(s.getOutputStream(), true).println("getvvthome");
		fi = (FileInfo) new ObjectInputStream(s.getInputStream()).readObject();
		assertEquals(ToolServer.home().getPath(), new String(fi.abData, "UTF-8"));
		s.close();
	}

	/** A file sent to the server comes back from it, and cleanup removes it. */
	@Test
	public void transfersFilesBothWaysAndCleansUp() throws Exception {
		Socket s = new Socket("localhost", 8189);
		ObjectOutputStream oos = new ObjectOutputStream(s.getOutputStream());
		ObjectInputStream in = new ObjectInputStream(s.getInputStream());
		// The PrintStream writes through the ObjectOutputStream, so the two names follow the
		// FileInfo on one stream, in the order the server reads them.
		PrintStream ps = new PrintStream(oos, true);
		FileInfo fi = new FileInfo();
		fi.sFileName = "/client/menu.gram";
		fi.shortFileName = "toolservertest.gram";
		fi.abData = "#JSGF V1.0;".getBytes("UTF-8");
		fi.iFileLength = fi.abData.length;
		oos.writeObject(fi);
		oos.flush();
		ps.println(fi.sFileName);
		ps.println(fi.shortFileName);
		in.readObject();
		// After the acknowledging object, the path the server stored the file under arrives as a
		// text line on the same stream.
		String serverFile = new BufferedReader(new InputStreamReader(in)).readLine();
		s.close();
		assertTrue(new File(serverFile).exists());

		s = new Socket("localhost", 8187);
		oos = new ObjectOutputStream(s.getOutputStream());
		in = new ObjectInputStream(s.getInputStream());
		ps = new PrintStream(oos, true);
		fi = new FileInfo();
		oos.writeObject(fi);
		oos.flush();
		// This request FileInfo is empty. The server path and the client folder travel as the two
		// text lines.
		ps.println(serverFile);
		ps.println("/client");
		FileInfo back = (FileInfo) in.readObject();
		assertEquals("#JSGF V1.0;", new String(back.abData, 0, back.iFileLength, "UTF-8"));
		// the client's folder joined with its own separator
		assertEquals("/client/" + new File(serverFile).getName(), back.sFileName);
		s.close();

		s = new Socket("localhost", 8186);
		oos = new ObjectOutputStream(s.getOutputStream());
		ps = new PrintStream(oos, true);
		CommandInfo cmd = new CommandInfo();
		cmd.sCommand = "cleanupfiles";
		// A file outside the server's folder is listed too. The last assertion checks that it
		// survives, or that this system has no /etc at all.
		cmd.fileList = new String[] { serverFile, "/etc/hostname" };
		cmd.iNumberOfFiles = 2;
		oos.writeObject(cmd);
		oos.flush();
		ps.println(cmd.sCommand);
		ps.println(serverFile);
		ps.println("/etc/hostname");
		// Reading from the reply stream waits until the server has handled the request, before the
		// file is checked.
		new ObjectInputStream(s.getInputStream()).read();
		s.close();
		assertFalse(new File(serverFile).exists());
		assertTrue(new File("/etc/hostname").exists() || !new File("/etc").exists());
	}

	/** The server sends back only the files of its tmp folder. */
	@Test(expected = EOFException.class)
	public void sendsNoFileOutsideItsTmpFolder() throws Exception {
		// The file is made in the server's home, not its tmp folder, so the server must refuse it.
		// The refusal shows as the stream closing before any object, hence the expected
		// EOFException.
		File outside = File.createTempFile("toolservertest", ".txt", ToolServer.home());
		outside.deleteOnExit();
		Socket s = new Socket("localhost", 8187);
		ObjectOutputStream oos = new ObjectOutputStream(s.getOutputStream());
		ObjectInputStream in = new ObjectInputStream(s.getInputStream());
		oos.writeObject(new FileInfo());
		oos.flush();
		PrintStream ps = new PrintStream(oos, true);
		ps.println(outside.getPath());
		ps.println("/client");
		in.readObject();
	}
}
