package com.ibm.voicetools.analysis.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Vector;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LogAnalyzerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static final String LOG = "INF 12-01 10:00:00.000 (e.7.x,tid=1,tag=a) from tsm:  request recognize grammar=menu\n"
		+ "INF 12-01 10:00:01.000 (e.7.x,tid=1,tag=a) Words: yes\n"
		+ "INF 12-01 10:00:01.000 (e.7.x,tid=1,tag=a) Score: 75\n"
		+ "INF 12-01 10:00:02.500 (e.7.x,tid=1,tag=a) sendFinalResult to client 7 accepted result {{yes}}\n"
		+ "DBG 12-01 10:00:03.000 (e.7.x,tid=1,tag=a) not an event line\n"
		+ "INF 12-01 11:00:00.000 (e.7.x,tid=1,tag=a) from tsm:  request recognize grammar=menu\n"
		+ "INF 12-01 11:00:01.000 (e.7.x,tid=1,tag=a) sendFinalResult to client 7 rejected noresult {}\n";

	private LogManager analyze(LogSource s, LogFilter filter) throws Exception {
		s.name = "server";
		s.type = 2;
		s.displayLocation = s.location;
		LogAnalyzer a = new LogAnalyzer();
		Vector v = new Vector();
		v.add(s);
		a.setSource(v);
		a.setFilter(filter);
		a.run(new NullProgressMonitor());
		return a.lm;
	}

	/** A source reading the log text, written to the file current.log. */
	private LogSource fileSource(String text) throws Exception {
		File log = tmp.newFile("current.log");
		Files.write(log.toPath(), text.getBytes("UTF-8"));
		LogSource s = new LogSource();
		s.source = LogSource.SOURCE_FILE;
		s.location = log.getPath();
		return s;
	}

	/** A recognition log read from a file; a date filter keeps the accepted 2.5 s event of 10:00. */
	@Test
	public void parsesAndFiltersRecognitionLogFromFile() throws Exception {
		LogSource s = fileSource(LOG);
		java.util.GregorianCalendar end = new java.util.GregorianCalendar();
		int year = end.get(java.util.Calendar.YEAR);
		end.set(year, java.util.Calendar.DECEMBER, 1, 10, 30, 0);
		if (end.getTimeInMillis() > System.currentTimeMillis())
			end.set(java.util.Calendar.YEAR, year - 1);
		LogFilterCriteria c = new LogFilterCriteria();
		c.type = LogFilterCriteria.FILTER_DATE;
		c.end_time = end.getTimeInMillis();
		LogFilter filter = new LogFilter();
		filter.criteria.add(c);
		LogManager lm = analyze(s, filter);
		assertEquals(2, lm.numRowsTotal);
		assertEquals(1, lm.byTime.size());
		RecoEvent e = (RecoEvent) lm.byTime.first();
		assertTrue(e.accepted);
		assertEquals(2500, e.duration);
		assertEquals("5507@", e.portAtServer);
	}

	/** A line with no message text, then an event whose single candidate lists its words in the result. */
	@Test
	public void readsWordsOfSingleCandidateAfterLineWithoutMessage() throws Exception {
		LogSource s = fileSource("INF 12-01 10:00:00.000 (e.7.x,tid=1,tag=a)\n"
			+ "INF 12-01 10:00:00.000 (e.7.x,tid=1,tag=a) from tsm:  request recognize grammar=menu\n"
			+ "INF 12-01 10:00:01.000 (e.7.x,tid=1,tag=a) Words: yes\n"
			+ "INF 12-01 10:00:01.000 (e.7.x,tid=1,tag=a) Score: 75\n"
			+ "INF 12-01 10:00:02.500 (e.7.x,tid=1,tag=a) sendFinalResult to client 7 accepted result {{yes yes Y-EH-S menu 75 {{yes yes Y-EH-S menu 75 0 500}}}}\n");
		LogManager lm = analyze(s, new LogFilter());
		assertEquals(1, lm.byTime.size());
		RecoCandidate c = (RecoCandidate) ((RecoEvent) lm.byTime.first()).candidates.get(0);
		assertEquals("Y-EH-S", c.soundslike);
		assertEquals(1, c.words.size());
		RecoCandidateWord w = (RecoCandidateWord) c.words.get(0);
		assertEquals("yes", w.word);
		assertEquals(500, w.end);
	}

	/** A voice server's log folder read over FTP (a server on this machine listing as NT servers do). */
	@Test
	public void readsServerLogsOverFtp() throws Exception {
		readsServerLogsOverFtp(false);
	}

	/** The same over FTP from a server that lists its folders as Unix servers do. */
	@Test
	public void readsServerLogsOverFtpFromUnixServer() throws Exception {
		readsServerLogsOverFtp(true);
	}

	private void readsServerLogsOverFtp(boolean unix) throws Exception {
		File root = tmp.newFolder("server");
		new File(root, "cfg").mkdir();
		new File(root, "log").mkdir();
		Files.write(new File(root, "cfg/VVTdefaults").toPath(), "RejectThreshold: 50\n".getBytes("UTF-8"));
		Files.write(new File(root, "log/current.log").toPath(), LOG.getBytes("UTF-8"));
		ServerSocket server = new ServerSocket(0);
		Thread t = new Thread(() -> serve(server, root, unix));
		t.setDaemon(true);
		t.start();
		LogSource s = new LogSource();
		s.source = LogSource.SOURCE_FTP;
		s.hostname = "localhost";
		s.location = "ftp://user:secret@localhost:" + server.getLocalPort() + "/";
		LogManager lm = analyze(s, new LogFilter());
		server.close();
		assertTrue(lm.errors.toString(), lm.errors.isEmpty());
		assertEquals(2, lm.byTime.size());
		assertEquals(50.0, s.threshold, 0);
	}

	/** A small FTP server: login, CWD, TYPE, SYST, PASV, LIST (NT or Unix style), RETR. */
	private static void serve(ServerSocket server, File root, boolean unix) {
		while (!server.isClosed()) {
			try {
				Socket c = server.accept();
				new Thread(() -> session(c, root, unix)).start();
			} catch (Exception e) {
			}
		}
	}

	private static void session(Socket c, File root, boolean unix) {
		{
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), "ISO-8859-1"));
				PrintWriter out = new PrintWriter(c.getOutputStream(), true);
				out.print("220 ready\r\n"); out.flush();
				File cwd = root;
				ServerSocket data = null;
				for (String line; (line = in.readLine()) != null;) {
					String cmd = line.split(" ")[0].toUpperCase(), arg = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1);
					File f = arg.startsWith("/") ? new File(root, arg) : new File(cwd, arg);
					String reply;
					if (cmd.equals("USER")) reply = "331 password";
					else if (cmd.equals("PASS")) reply = arg.equals("secret") ? "230 in" : "530 refused";
					else if (cmd.equals("CWD")) { if (f.isDirectory()) { cwd = f; reply = "250 ok"; } else reply = "550 no"; }
					else if (cmd.equals("PWD")) reply = "257 \"/\"";
					else if (cmd.equals("TYPE")) reply = "200 ok";
					else if (cmd.equals("SYST")) reply = unix ? "215 UNIX Type: L8" : "215 Windows_NT";
					else if (cmd.equals("PASV")) { data = new ServerSocket(0); int p = data.getLocalPort(); reply = "227 Passive (127,0,0,1," + p / 256 + "," + p % 256 + ")"; }
					else if ((cmd.equals("LIST") || cmd.equals("RETR")) && data != null) {
						StringBuilder b = new StringBuilder();
						File[] files = cmd.equals("LIST") ? cwd.listFiles() : null;
						for (int i = 0; files != null && i < files.length; i++)
							b.append(unix ? String.format("%s 1 user group %8d Dec 01 10:00 %s\r\n", files[i].isDirectory() ? "drwxr-xr-x" : "-rw-r--r--", files[i].length(), files[i].getName())
								: String.format("12-01-26  10:00AM %20s %s\r\n", files[i].isDirectory() ? "<DIR>" : "" + files[i].length(), files[i].getName()));
						if (cmd.equals("RETR") && !f.isFile()) { out.print("550 no\r\n"); out.flush(); continue; }
						out.print("150 data\r\n"); out.flush();
						try (Socket d = data.accept(); OutputStream o = d.getOutputStream()) {
							o.write(cmd.equals("LIST") ? b.toString().getBytes("ISO-8859-1") : Files.readAllBytes(f.toPath()));
						}
						data.close(); data = null;
						reply = "226 done";
					}
					else if (cmd.equals("QUIT")) { out.print("221 bye\r\n"); out.flush(); c.close(); break; }
					else reply = "502 not implemented";
					out.print(reply + "\r\n"); out.flush();
				}
			} catch (Exception e) {
			}
		}
	}
}
