/*
 * Stand-in for an MRCP v1 speech server and for the base voice response system's media link (the
 * "CS" that the MRCP plug-ins drive over their CS link), neither of which this machine has.
 *
 * RTSP/MRCP v1 (RFC 4463, RFC 2326) on localhost: SETUP (answers with SDP: PCMU and PCMA), ANNOUNCE
 * carrying the MRCP requests, TEARDOWN. The recognizer compiles each grammar it is given (inline
 * or by URI; SRGS, ABNF, JSGF) with the grammar compiler stand-in to the phrases it accepts, and
 * matches the caller's words against the active grammars. No audio reaches this machine, so the
 * caller's words are typed: each line on the server's standard input is the next utterance. The
 * result comes back in RECOGNITION-COMPLETE as NLSML; no words before no-input-timeout gives
 * 002 no-input-timeout, words outside the grammars 001 no-match. The synthesizer speaks the SPEAK
 * text with Debian's espeak-ng to a wave file (SSML through espeak-ng's markup mode), sends a
 * SPEECH-MARKER for each mark and SPEAK-COMPLETE once the audio's time has passed.
 *
 * The CS link: a length-prefixed binary link; every command is acknowledged, CREATE_EP returns an
 * end point and its RTP/RTCP ports. The base system (the simulator's session, running the MRCP
 * state tables) connects to it too: it gets the plug-ins' call status notices and waits there
 * for the end of a prompt's stream.
 *
 * java mrcpserver.MRCPServer [rtsp port, 5554] [CS link port, 5560] [wave directory, .]
 */
package mrcpserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.ibm.speech.grammar.CompilerServiceException;
import com.ibm.speech.grammar.IBMCompilerService;

public class MRCPServer {

    /** The caller's words, one utterance an entry. */
    public final LinkedBlockingQueue<String> utterances = new LinkedBlockingQueue<String>();

    private final ServerSocket rtsp;
    private final ServerSocket cs;
    private final File waveDir;
    private int sessions;
    private int endPoints;
    /** RTSE ID -> the base system's end of it; RTSE ID -> a waiting PLAY's reply while its stream runs. */
    private final Map<Integer, DataOutputStream> routes = new HashMap<Integer, DataOutputStream>();
    private final Map<Integer, ByteBuffer> streaming = new HashMap<Integer, ByteBuffer>();

    public MRCPServer(int rtspPort, int csPort, File waveDir) throws IOException {
        rtsp = new ServerSocket(rtspPort);
        cs = new ServerSocket(csPort);
        this.waveDir = waveDir;
        accept(rtsp, true);
        accept(cs, false);
    }

    public int getRTSPPort() {
        return rtsp.getLocalPort();
    }

    public int getCSPort() {
        return cs.getLocalPort();
    }

    public void close() throws IOException {
        rtsp.close();
        cs.close();
    }

    public static void main(String[] args) throws Exception {
        MRCPServer server = new MRCPServer(args.length > 0 ? Integer.parseInt(args[0]) : 5554,
                args.length > 1 ? Integer.parseInt(args[1]) : 5560, new File(args.length > 2 ? args[2] : "."));
        System.out.println("MRCP server on rtsp://localhost:" + server.getRTSPPort()
                + "/media/speechrecognizer and .../speechsynthesizer, CS link on port " + server.getCSPort()
                + "; type what the caller says, one utterance a line");
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null;)
            server.utterances.put(line.trim());
    }

    private void accept(final ServerSocket ss, final boolean isRTSP) {
        Thread t = new Thread("MRCPServer " + ss.getLocalPort()) {
            public void run() {
                try {
                    while (true) {
                        final Socket s = ss.accept();
                        new Thread("MRCPServer connection") {
                            public void run() {
                                try {
                                    if (isRTSP)
                                        new Connection(s).serve();
                                    else
                                        serveCS(s);
                                } catch (IOException e) {
                                    // the client went away
                                } finally {
                                    try { s.close(); } catch (IOException e) { }
                                }
                            }
                        }.start();
                    }
                } catch (IOException closed) {
                }
            }
        };
        t.setDaemon(true);
        t.start();
    }

    // ------------------------------------------------------------------ CS link

    /**
     * Request: int length (of the rest), int wait entry, int sequence, long call ID, int RTSE ID,
     * int sequence, short command, short link ID, parameters. Reply: int length (of the rest),
     * int wait entry, int sequence, long call ID, int RTSE ID, int protocol, short command,
     * short status (0 done), data (CREATE_EP: end point, RTP port, RTCP port).
     * The base system's commands: ROUTE (100) makes the connection the base system's end of the
     * RTSE, which then gets the plug-in's NOTIFY_DD messages (command 8, data as sent); PLAY (101)
     * is acknowledged once the RTSE's stream has ended (STOP_STREAMING).
     */
    private void serveCS(Socket s) throws IOException {
        DataInputStream in = new DataInputStream(s.getInputStream());
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        try {
            while (true) {
                int length = in.readInt();
                byte[] msg = new byte[length];
                in.readFully(msg);
                ByteBuffer req = ByteBuffer.wrap(msg);
                Integer rtseID = Integer.valueOf(req.getInt(16));
                short command = req.getShort(24);
                ByteBuffer reply = reply(req, command, 0);
                if (command == 2) { // CREATE_EP
                    int ep;
                    synchronized (this) {
                        ep = ++endPoints;
                    }
                    reply.putInt(ep).putInt(40000 + 2 * ep).putInt(40001 + 2 * ep);
                }
                synchronized (routes) {
                    if (command == 100) {
                        routes.put(rtseID, out);
                    } else if (command == 5 || command == 7) { // START_STREAMING, START_BUFFERING
                        streaming.put(rtseID, null);
                    } else if (command == 6 && streaming.containsKey(rtseID)) { // STOP_STREAMING
                        ByteBuffer play = streaming.remove(rtseID);
                        if (play != null)
                            send(routes.get(rtseID), play);
                    } else if (command == 101 && streaming.containsKey(rtseID)) {
                        streaming.put(rtseID, reply); // acknowledged when the stream ends
                        reply = null;
                    } else if (command == 8 && routes.containsKey(rtseID)) { // NOTIFY_DD
                        ByteBuffer notice = reply(req, command, length - 28);
                        notice.put(msg, 28, length - 28);
                        send(routes.get(rtseID), notice);
                    }
                }
                if (reply != null)
                    send(out, reply);
            }
        } finally {
            synchronized (routes) {
                routes.values().remove(out);
            }
        }
    }

    /** A reply to a CS link request, with room for the data that follows its header. */
    private static ByteBuffer reply(ByteBuffer req, short command, int data) {
        ByteBuffer reply = ByteBuffer.allocate(44 + data);
        reply.putInt(0).putInt(req.getInt(0)).putInt(req.getInt(4));
        return reply.putLong(req.getLong(8)).putInt(req.getInt(16)).putInt(1).putShort(command).putShort((short) 0);
    }

    private static void send(DataOutputStream out, ByteBuffer reply) throws IOException {
        if (out == null)
            return;
        reply.putInt(0, reply.position() - 4);
        synchronized (out) {
            out.write(reply.array(), 0, reply.position());
            out.flush();
        }
    }

    // ------------------------------------------------------------------ RTSP and MRCP

    /** One message: start line, headers (names in lower case), body. */
    static final class Msg {
        String start;
        final Map<String, String> headers = new LinkedHashMap<String, String>();
        byte[] body = new byte[0];

        String header(String name) {
            return headers.get(name);
        }

        String text() {
            try {
                return new String(body, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Reads a start line, header lines up to the empty line, and content-length bytes of body. */
    static Msg read(InputStream in) throws IOException {
        Msg m = new Msg();
        String line;
        do {
            line = readLine(in);
            if (line == null)
                return null;
        } while (line.length() == 0);
        m.start = line;
        while ((line = readLine(in)) != null && line.length() > 0) {
            int colon = line.indexOf(':');
            if (colon > 0)
                m.headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ENGLISH), line.substring(colon + 1).trim());
        }
        String len = m.header("content-length");
        if (len != null) {
            m.body = new byte[Integer.parseInt(len)];
            new DataInputStream(in).readFully(m.body);
        }
        return m;
    }

    static Msg parse(byte[] bytes) throws IOException {
        return read(new java.io.ByteArrayInputStream(bytes));
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != '\n') {
            if (c == -1)
                return b.size() == 0 ? null : b.toString("UTF-8");
            if (c != '\r')
                b.write(c);
        }
        return b.toString("UTF-8");
    }

    /** A message with its start line, headers and body, with content-length set from the body. */
    static byte[] format(String start, String[] headers, String body) throws IOException {
        StringBuffer sb = new StringBuffer(start).append("\r\n");
        for (int i = 0; i < headers.length; i += 2)
            sb.append(headers[i]).append(": ").append(headers[i + 1]).append("\r\n");
        byte[] b = body == null ? new byte[0] : body.getBytes("UTF-8");
        if (b.length > 0)
            sb.append("Content-Length: ").append(b.length).append("\r\n");
        sb.append("\r\n");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(sb.toString().getBytes("UTF-8"));
        out.write(b);
        return out.toByteArray();
    }

    /** One RTSP connection: one session of a recognizer or a synthesizer. */
    final class Connection {
        private final InputStream in;
        private final OutputStream out;
        private String session = "";
        private String uri = "";
        private int cseq = 1;
        /** grammar ID -> phrase -> tags */
        private final Map<String, Map<String, String>> grammars = new HashMap<String, Map<String, String>>();
        private volatile Thread active;
        private volatile long activeID = -1;
        private volatile boolean timersStarted;

        Connection(Socket s) throws IOException {
            in = s.getInputStream();
            out = s.getOutputStream();
        }

        void serve() throws IOException {
            Msg m;
            while ((m = read(in)) != null) {
                String[] start = m.start.split(" +");
                if (start[0].startsWith("RTSP/"))
                    continue; // the client's reply to an event
                String[] rtspHeaders = { "CSeq", m.header("cseq"), "Session", session };
                if (start[0].equals("SETUP")) {
                    synchronized (MRCPServer.this) {
                        session = String.valueOf(++sessions);
                    }
                    uri = start[1];
                    int port = 40000 + 2 * Integer.parseInt(session);
                    Matcher pt = Pattern.compile("m=audio \\d+ RTP/AVP (\\d+)").matcher(m.text());
                    String payload = pt.find() ? pt.group(1) : "0";
                    String sdp = "v=0\r\no=mrcpserver " + session + " " + session + " IN IP4 127.0.0.1\r\n"
                            + "s=MRCP server stand-in\r\nc=IN IP4 127.0.0.1\r\nm=audio " + port + " RTP/AVP " + payload
                            + "\r\na=rtpmap:" + payload + (payload.equals("8") ? " pcma/8000" : " pcmu/8000") + "\r\n";
                    send(format("RTSP/1.0 200 OK", new String[] { "CSeq", m.header("cseq"), "Session", session,
                            "Transport", m.header("transport") + ";server_port=" + port + "-" + (port + 1),
                            "Content-Type", "application/sdp" }, sdp));
                } else if (start[0].equals("TEARDOWN")) {
                    stop();
                    send(format("RTSP/1.0 200 OK", rtspHeaders, null));
                } else if (start[0].equals("ANNOUNCE")) {
                    Msg request = parse(m.body);
                    String response = request == null ? null : mrcp(request);
                    send(format("RTSP/1.0 200 OK", new String[] { "CSeq", m.header("cseq"), "Session", session,
                            "Content-Type", "application/mrcp" }, response));
                } else {
                    send(format("RTSP/1.0 405 Method Not Allowed", rtspHeaders, null));
                }
            }
            stop();
        }

        private synchronized void send(byte[] message) throws IOException {
            out.write(message);
            out.flush();
        }

        /** Sends an MRCP event to the client inside an RTSP ANNOUNCE. */
        void event(String name, long id, String state, String[] headers, String body) throws IOException {
            byte[] mrcp = format(name + " " + id + " " + state + " MRCP/1.0", headers, body);
            String[] rtspHeaders = { "CSeq", String.valueOf(cseq++), "Session", session, "Content-Type", "application/mrcp",
                    "Content-Length", String.valueOf(mrcp.length) };
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            b.write(format("ANNOUNCE " + uri + " RTSP/1.0", rtspHeaders, null));
            b.write(mrcp);
            send(b.toByteArray());
        }

        /** Handles one MRCP request; returns the MRCP response. */
        String mrcp(final Msg request) throws IOException {
            String[] line = request.start.split(" +");
            final String method = line[0];
            final long id = Long.parseLong(line[1]);
            String status = "200", state = "COMPLETE";
            List<String> headers = new ArrayList<String>();
            if (method.equals("DEFINE-GRAMMAR")) {
                String cause = define(request);
                if (cause != null) {
                    status = "407";
                    headers.add("Completion-Cause");
                    headers.add(cause);
                }
            } else if (method.equals("RECOGNIZE") || method.equals("SPEAK")) {
                stop();
                state = "IN-PROGRESS";
                activeID = id;
                timersStarted = !"false".equalsIgnoreCase(request.header("recognizer-start-timers"));
                active = new Thread("MRCPServer " + method) {
                    public void run() {
                        try {
                            if (method.equals("SPEAK"))
                                speak(id, request);
                            else
                                recognize(id, request);
                        } catch (IOException e) {
                        } catch (InterruptedException stopped) {
                        }
                    }
                };
                utterances.clear();
                active.start();
            } else if (method.equals("STOP") || method.equals("BARGE-IN-OCCURRED")) {
                if (activeID != -1) {
                    headers.add("Active-Request-Id-List");
                    headers.add(String.valueOf(activeID));
                }
                stop();
            } else if (method.equals("RECOGNITION-START-TIMERS")) {
                timersStarted = true;
            } else if (!method.equals("SET-PARAMS") && !method.equals("GET-PARAMS")) {
                status = "405";
            }
            return new String(format("MRCP/1.0 " + id + " " + status + " " + state,
                    headers.toArray(new String[0]), null), "UTF-8");
        }

        private void stop() {
            Thread t = active;
            active = null;
            activeID = -1;
            if (t != null)
                t.interrupt();
        }

        /** Compiles the grammar of a DEFINE-GRAMMAR; returns null or the failure's completion cause. */
        private String define(Msg request) {
            String type = request.header("content-type");
            String source = request.text();
            try {
                if (type != null && type.startsWith("text/uri-list")) {
                    InputStream s = new URL(source.trim()).openStream();
                    ByteArrayOutputStream b = new ByteArrayOutputStream();
                    for (int c; (c = s.read()) != -1;)
                        b.write(c);
                    s.close();
                    source = b.toString("UTF-8");
                }
            } catch (IOException e) {
                return "004 gram-load-failure";
            }
            try {
                grammars.put(request.header("content-id"), compile(source));
                return null;
            } catch (CompilerServiceException e) {
                System.out.println("DEFINE-GRAMMAR " + request.header("content-id") + ": " + e.getMessage() + "\n" + source);
                return "005 gram-comp-failure";
            }
        }

        private void recognize(long id, Msg request) throws IOException, InterruptedException {
            long noInput = request.header("no-input-timeout") == null ? 10000 : Long.parseLong(request.header("no-input-timeout"));
            List<String> grammarIDs = new ArrayList<String>();
            String type = request.header("content-type");
            if (type != null && type.startsWith("text/uri-list")) {
                for (String ref : request.text().split("\\s+"))
                    if (ref.startsWith("session:"))
                        grammarIDs.add(ref.substring("session:".length()));
            } else if (request.body.length > 0) {
                try {
                    grammars.put("inline", compile(request.text()));
                    grammarIDs.add("inline");
                } catch (CompilerServiceException e) {
                    complete(id, "005 gram-comp-failure", null);
                    return;
                }
            }
            System.out.println("RECOGNIZE " + id + " (no-input-timeout " + noInput + " ms): type what the caller says");
            String words = null;
            while (words == null) {
                if (!timersStarted) {
                    words = utterances.poll(100, TimeUnit.MILLISECONDS);
                } else {
                    words = utterances.poll(noInput, TimeUnit.MILLISECONDS);
                    if (words == null) {
                        complete(id, "002 no-input-timeout", null);
                        return;
                    }
                }
            }
            event("START-OF-SPEECH", id, "IN-PROGRESS", new String[0], null);
            String said = words.replaceAll("\\s+", " ").toLowerCase(Locale.ENGLISH);
            for (String gid : grammarIDs) {
                Map<String, String> phrases = grammars.get(gid);
                if (phrases != null && phrases.containsKey(said)) {
                    complete(id, "000 success", nlsml(gid, words, phrases.get(said)));
                    return;
                }
            }
            complete(id, "001 no-match", null);
        }

        private void complete(long id, String cause, String nlsml) throws IOException {
            if (activeID != id)
                return;
            activeID = -1;
            System.out.println("RECOGNITION-COMPLETE " + id + ": " + cause);
            event("RECOGNITION-COMPLETE", id, "COMPLETE", nlsml == null ? new String[] { "Completion-Cause", cause }
                    : new String[] { "Completion-Cause", cause, "Content-Type", "application/x-nlsml" }, nlsml);
        }

        private void speak(long id, Msg request) throws IOException, InterruptedException {
            String text = request.text();
            boolean ssml = text.trim().startsWith("<") || String.valueOf(request.header("content-type")).indexOf("ssml") != -1;
            File wave = new File(waveDir, "speak" + session + "-" + id + ".wav");
            List<String> command = new ArrayList<String>();
            command.add("espeak-ng");
            if (ssml)
                command.add("-m");
            command.add("-w");
            command.add(wave.getPath());
            command.add(text);
            long millis;
            try {
                Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
                p.getInputStream().close();
                p.waitFor();
                millis = Math.max(0, wave.length() - 44) * 1000 / (22050 * 2);
            } catch (IOException noEngine) {
                millis = 60L * text.replaceAll("<[^>]*>", " ").trim().length();
            }
            System.out.println("SPEAK " + id + " -> " + wave + " (" + millis + " ms): " + text);
            Thread.sleep(millis);
            Matcher mark = Pattern.compile("<mark\\s+name\\s*=\\s*[\"']([^\"']*)[\"']").matcher(text);
            while (mark.find())
                event("SPEECH-MARKER", id, "IN-PROGRESS", new String[] { "Speech-Marker", mark.group(1) }, null);
            if (activeID == id) {
                activeID = -1;
                event("SPEAK-COMPLETE", id, "COMPLETE", new String[] { "Completion-Cause", "000 normal" }, null);
            }
        }
    }

    /** The phrases a grammar accepts, in lower case, with their tags, by the grammar compiler stand-in. */
    static Map<String, String> compile(String source) throws CompilerServiceException {
        IBMCompilerService compiler = new IBMCompilerService();
        String[] rules = compiler.loadGrammar("session", new java.io.StringReader(source), null);
        Map<String, String> phrases = new HashMap<String, String>();
        for (String rule : rules) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            compiler.compileRule(rule, b);
            for (String line : new String(b.toByteArray(), java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
                int tab = line.indexOf('\t');
                if (tab > 0)
                    phrases.put(line.substring(0, tab).replaceAll("\\s+", " ").toLowerCase(Locale.ENGLISH), line.substring(tab + 1));
            }
        }
        return phrases;
    }

    /**
     * The NLSML result. The instance is the semantic result as an ECMAScript expression: the
     * phrase's tags run as script on "out" (a tag without an assignment is the value itself),
     * or the words as a string when the phrase has no tags.
     */
    static String nlsml(String grammar, String words, String tags) {
        String instance;
        if (tags == null || tags.trim().length() == 0)
            instance = quote(words);
        else if (tags.indexOf('=') == -1)
            instance = quote(tags.trim());
        else
            instance = "(function () { var out = {}; " + tags + "; return out; })()";
        return "<?xml version=\"1.0\"?>\n<result grammar=\"session:" + grammar + "\">\n <interpretation grammar=\"session:"
                + grammar + "\" confidence=\"100\">\n  <instance>" + xml(instance) + "</instance>\n  <input mode=\"speech\">"
                + xml(words) + "</input>\n </interpretation>\n</result>\n";
    }

    private static String quote(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
