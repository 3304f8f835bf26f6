/*
 * Stand-in for the call-control server that the callpath JTAPI provider (CSAJtapiPeer) and the
 * CPPhone profile reader talk to over TCP. It is not the switch server: it keeps the addresses,
 * terminals, calls and agents of one imaginary switch in memory, answers the provider's requests
 * in the frame format that the callpath request classes write and read, sends the call, address
 * and response events that follow from them, and serves the user profiles from an ini file.
 *
 * Start: java callserver.CallServer [port] [ini file]   (default 7600 and
 * stubs/callserver/callserver.ini).
 */
package callserver;

import com.ibm.telephony.callpath.EncodeDecode;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcontrol.CallControlConnection;
import javax.telephony.callcontrol.CallControlTerminalConnection;

public class CallServer
{
    // message types of the frames
    static final int RPC = 9132, RPC_RC = 9133, EVENT = 9105, HEARTBEAT = 9144;
    // call states and change conditions of the call events
    static final int CALL_IDLE = 112, CALL_ACTIVE = 114;
    static final int NEW = 528, CHANGED = 544, SAME = 560;
    static final int EXT = 32, ACD = 48;
    static final int NEGATIVE = 0, POSITIVE = 1, IGNORE = 2;

    /** Sections of the ini file: section name to (key to value), in file order. */
    final Map ini = new LinkedHashMap();
    final Map addresses = new LinkedHashMap(); // name -> Addr
    final Map terminals = new HashMap();       // name -> Term
    final Map calls = new HashMap();           // id -> Call
    final List agents = new ArrayList();
    final List sessions = new ArrayList();
    long nextId = 1000;

    static class Addr { long id; String name; int type; Term term; boolean dnd; String fwdTo; int fwdType; }
    static class Term { long id; String name; List addrs = new ArrayList(); }
    static class Conn { Addr addr; int state; int tcState; }
    static class Call { long id; int state = CALL_IDLE; Addr calling, called; List conns = new ArrayList(); }
    static class AgentRec { String id; Addr addr, acd; Term term; int state; }

    public static void main(String[] args) throws IOException
    {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7600;
        InputStream ini = new FileInputStream(args.length > 1 ? args[1] : "stubs/callserver/callserver.ini");
        CallServer server = new CallServer();
        server.load(ini);
        ServerSocket listen = new ServerSocket(port);
        System.out.println("CallServer listening on port " + port + " with " + server.addresses.size() + " addresses");
        while (true)
        {
            new Session(server, listen.accept()).start();
        }
    }

    /** Reads the ini file and makes the switch's addresses from its Addresses section. */
    void load(InputStream in) throws IOException
    {
        BufferedReader r = new BufferedReader(new InputStreamReader(in));
        Map section = null;
        for (String line; (line = r.readLine()) != null;)
        {
            line = line.trim();
            if (line.startsWith("[") && line.endsWith("]"))
                ini.put(line.substring(1, line.length() - 1), section = new LinkedHashMap());
            else if (section != null && line.indexOf('=') > 0 && !line.startsWith(";"))
                section.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
        }
        Map a = (Map) ini.get("Addresses");
        if (a != null)
            for (Iterator i = a.entrySet().iterator(); i.hasNext();)
            {
                Map.Entry e = (Map.Entry) i.next();
                StringTokenizer st = new StringTokenizer((String) e.getValue());
                st.nextToken();
                String type = st.hasMoreTokens() ? st.nextToken() : "EXT";
                address((String) e.getKey(), isACD(type) ? ACD : EXT, st.hasMoreTokens() ? st.nextToken() : null);
            }
    }

    static boolean isACD(String type)
    {
        return type.equals("ACD") || type.equals("RCG") || type.equals("VDN") || type.equals("HUNT");
    }

    /** The address of this name, made (with a terminal of its own) if the switch has none yet. */
    synchronized Addr address(String name, int type, String terminal)
    {
        Addr a = (Addr) addresses.get(name);
        if (a == null)
        {
            a = new Addr();
            a.id = ++nextId;
            a.name = name;
            a.type = type;
            addresses.put(name, a);
            if (type == EXT)
            {
                String tn = terminal == null ? name : terminal;
                Term t = (Term) terminals.get(tn);
                if (t == null)
                {
                    t = new Term();
                    t.id = ++nextId;
                    t.name = tn;
                    terminals.put(tn, t);
                }
                t.addrs.add(a);
                a.term = t;
            }
        }
        return a;
    }

    Addr addressById(long id)
    {
        for (Iterator i = addresses.values().iterator(); i.hasNext();)
        {
            Addr a = (Addr) i.next();
            if (a.id == id)
                return a;
        }
        return null;
    }

    /** The ini value, or the keys of the section separated by nulls when key is empty; null if there is none. */
    String iniValue(String section, String key)
    {
        Map s = (Map) ini.get(section);
        if (s == null)
            return null;
        if (key.length() > 0)
            return (String) s.get(key);
        StringBuffer keys = new StringBuffer();
        for (Iterator i = s.keySet().iterator(); i.hasNext();)
            keys.append(i.next()).append('\0');
        return keys.toString();
    }

    static Conn conn(Call c, Addr a)
    {
        for (Iterator i = c.conns.iterator(); i.hasNext();)
        {
            Conn n = (Conn) i.next();
            if (n.addr == a)
                return n;
        }
        return null;
    }

    /** Connects origin to the destination name in call c; false if no such address. */
    boolean connect(Call c, Addr origin, String dest)
    {
        Addr d = (Addr) addresses.get(dest);
        if (d == null || d == origin)
            return false;
        if (d.fwdTo != null && addresses.get(d.fwdTo) != null)
            d = (Addr) addresses.get(d.fwdTo);
        for (Iterator i = agents.iterator(); d.type == ACD && i.hasNext();)
        {
            AgentRec g = (AgentRec) i.next();
            if (g.acd == d && g.state == Agent.READY)
                d = g.addr;                           // the ACD hands the call to a ready agent
        }
        Conn o = new Conn();
        o.addr = origin;
        o.state = CallControlConnection.ESTABLISHED;
        o.tcState = CallControlTerminalConnection.TALKING;
        Conn n = new Conn();
        n.addr = d;
        n.state = d.dnd ? CallControlConnection.FAILED : d.type == ACD ? CallControlConnection.QUEUED : CallControlConnection.ALERTING;
        n.tcState = d.dnd ? CallControlTerminalConnection.DROPPED : CallControlTerminalConnection.RINGING;
        c.calling = origin;
        c.called = d;
        c.state = CALL_ACTIVE;
        c.conns.add(o);
        c.conns.add(n);
        return true;
    }

    /** Drops the connection of a in c; a call left with one live party ends. */
    void disconnect(Call c, Addr a)
    {
        Conn n = conn(c, a);
        if (n != null)
            drop(n);
        int live = 0;
        for (Iterator i = c.conns.iterator(); i.hasNext();)
            if (((Conn) i.next()).state != CallControlConnection.DISCONNECTED)
                live++;
        if (live < 2)
        {
            for (Iterator i = c.conns.iterator(); i.hasNext();)
                drop((Conn) i.next());
            c.state = CALL_IDLE;
        }
    }

    static void drop(Conn n)
    {
        n.state = CallControlConnection.DISCONNECTED;
        n.tcState = CallControlTerminalConnection.DROPPED;
    }

    /**
     * Moves the other parties of call two into call one (transfer and conference); the
     * controller's connection in call two is dropped, and with transfer also its one in call one.
     */
    void merge(Call one, Addr a1, Call two, Addr a2, boolean keepController)
    {
        for (Iterator i = two.conns.iterator(); i.hasNext();)
        {
            Conn n = (Conn) i.next();
            if (n.addr != a2 && n.state != CallControlConnection.DISCONNECTED && conn(one, n.addr) == null)
            {
                Conn m = new Conn();
                m.addr = n.addr;
                m.state = n.state;
                m.tcState = n.tcState;
                one.conns.add(m);
            }
            drop(n);
        }
        two.state = CALL_IDLE;
        Conn mine = conn(one, a1);
        if (mine != null)
        {
            if (keepController)
                mine.tcState = CallControlTerminalConnection.TALKING;
            else
                disconnect(one, a1);
        }
    }

    /** Sends the state of call c to every session that has a party in it, then forgets dropped parties. */
    void publish(Call c)
    {
        synchronized (sessions)
        {
            for (Iterator i = sessions.iterator(); i.hasNext();)
                ((Session) i.next()).callEvent(c);
        }
        for (Iterator i = c.conns.iterator(); i.hasNext();)
            if (((Conn) i.next()).state == CallControlConnection.DISCONNECTED)
                i.remove();
        if (c.conns.isEmpty())
            calls.remove(new Long(c.id));
    }

    /** Sends an address event (agent, forwarding or do-not-disturb data) to the sessions that hold address a. */
    void publish(Addr a, byte[] data)
    {
        synchronized (sessions)
        {
            for (Iterator i = sessions.iterator(); i.hasNext();)
            {
                Session s = (Session) i.next();
                if (s.owned.contains(a))
                    s.event(32, data);
            }
        }
    }

    static byte[] agentEvent(AgentRec g)
    {
        Out o = new Out();
        o.l(g.acd == null ? 0 : g.acd.id).s(g.acd == null ? "" : g.acd.name).i(16).i(100).i(1);
        o.l(g.addr.id).s(g.addr.name).s(g.id).l(g.term.id).s(g.term.name).i(g.state).s("");
        return o.bytes();
    }

    /** Big-endian writer for the event and response bodies. */
    static class Out
    {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);

        Out i(int v)
        {
            try { d.writeInt(v); } catch (IOException e) { }
            return this;
        }

        Out l(long v)
        {
            try { d.writeLong(v); } catch (IOException e) { }
            return this;
        }

        Out s(String v)
        {
            i(v.length());
            try { d.writeBytes(v); } catch (IOException e) { }
            return this;
        }

        Out raw(byte[] v)
        {
            b.write(v, 0, v.length);
            return this;
        }

        byte[] bytes()
        {
            return b.toByteArray();
        }
    }

    /** One client link: reads its frames and answers them. */
    static class Session extends Thread
    {
        final CallServer server;
        final Socket socket;
        OutputStream out;
        long providerId;
        String user = "";
        final List owned = new ArrayList();   // addresses of this session's provider
        final List terms = new ArrayList();   // terminals of this session's provider
        /** What this session was last told: call id -> (party key -> state). */
        final Map seen = new HashMap();

        Session(CallServer server, Socket socket)
        {
            this.server = server;
            this.socket = socket;
            setDaemon(true);
        }

        public void run()
        {
            try
            {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                while (true)
                {
                    byte[] frame = new byte[Integer.reverseBytes(in.readInt())];
                    in.readFully(frame);
                    in.readShort(); // trailer 0x5555
                    int type = le16(frame, 8);
                    int tag = Integer.reverseBytes(new DataInputStream(new java.io.ByteArrayInputStream(frame, 12, 4)).readInt());
                    if (type == HEARTBEAT)
                        send(HEARTBEAT, tag, 0, new Out().l(System.currentTimeMillis()).bytes());
                    else if (type == RPC && new String(frame, 32, 7).equals("TADSINI"))
                        ini(tag, new String(frame, 41, 33).trim(), frame);
                    else if (type == RPC)
                    {
                        DataInputStream body = new DataInputStream(new java.io.ByteArrayInputStream(frame, 88, frame.length - 88));
                        synchronized (server)
                        {
                            request(tag, body);
                        }
                    }
                }
            }
            catch (IOException e)
            {
                // the client went away
            }
            synchronized (server.sessions)
            {
                server.sessions.remove(this);
            }
        }

        static int le16(byte[] b, int off)
        {
            return (b[off] & 0xFF) | ((b[off + 1] & 0xFF) << 8);
        }

        /** Answers a profile (ini) query: the value of a key, or the size of that value. */
        void ini(int tag, String function, byte[] frame) throws IOException
        {
            int body = 88 + 8;
            int end = body;
            while (frame[end] != 0)
                end++;
            String section = new String(frame, body, end - body);
            int k = end + 1;
            end = k;
            while (end < frame.length && frame[end] != 0)
                end++;
            String value = server.iniValue(section, new String(frame, k, end - k));
            if (value == null)
                send(RPC_RC, tag, 1, new byte[0]);
            else if (function.startsWith("ProfRPCQueryINIItemSize"))
                send(RPC_RC, tag, 0, new byte[] {(byte) value.length(), (byte) (value.length() >> 8)});
            else
                send(RPC_RC, tag, 0, (value + "\0\0").getBytes());
        }

        /** Runs one provider request; the reply goes out as IGNORE, then the events, then the response event. */
        void request(int tag, DataInputStream in) throws IOException
        {
            int type = in.readInt();
            if (type == 48) // shutdown: the provider leaves the switch; its event thread ends, so the reply comes at once
            {
                synchronized (server.sessions)
                {
                    server.sessions.remove(this);
                }
                send(RPC_RC, tag, 0, new Out().i(POSITIVE).i(tag).bytes());
                return;
            }
            send(RPC_RC, tag, 0, new Out().i(IGNORE).i(tag).bytes());
            Out reply = new Out().i(POSITIVE);
            Call call;
            Addr a;
            switch (type)
            {
                case 16: // get provider: log on with the encoded user and password and the address lists
                    reply = logon(in);
                    break;
                case 32: // create call
                    call = new Call();
                    call.id = ++server.nextId;
                    server.calls.put(new Long(call.id), call);
                    reply.l(call.id);
                    break;
                case 144: // connect: call, origin address, terminal, destination
                    call = call(in.readLong());
                    a = server.addressById(in.readLong());
                    in.readLong();
                    byte[] dest = new byte[in.readInt()];
                    in.readFully(dest);
                    if (call == null || a == null || !server.connect(call, a, new String(dest)))
                        reply = negativeParty();
                    else
                        server.publish(call);
                    break;
                case 272: // consult: new call, held call, address, terminal, destination
                    call = call(in.readLong());
                    Call held = call(in.readLong());
                    a = server.addressById(in.readLong());
                    in.readLong();
                    byte[] to = new byte[in.readInt()];
                    in.readFully(to);
                    if (held != null && server.conn(held, a) != null)
                    {
                        server.conn(held, a).tcState = CallControlTerminalConnection.HELD;
                        server.publish(held);
                    }
                    if (call == null || a == null || !server.connect(call, a, new String(to)))
                        reply = negativeParty();
                    else
                        server.publish(call);
                    break;
                case 368: // answer
                case 384: // hold
                case 400: // unhold
                case 1024: // accept
                    call = call(in.readLong());
                    a = server.addressById(in.readLong());
                    Conn n = call == null ? null : server.conn(call, a);
                    if (n != null)
                    {
                        if (type == 368)
                        {
                            n.state = CallControlConnection.ESTABLISHED;
                            n.tcState = CallControlTerminalConnection.TALKING;
                        }
                        else if (type == 1024)
                            n.state = CallControlConnection.ALERTING;
                        else
                            n.tcState = type == 384 ? CallControlTerminalConnection.HELD : CallControlTerminalConnection.TALKING;
                        server.publish(call);
                    }
                    break;
                case 512: // disconnect
                    call = call(in.readLong());
                    a = server.addressById(in.readLong());
                    if (call != null)
                    {
                        server.disconnect(call, a);
                        server.publish(call);
                    }
                    break;
                case 256: // conference: terminal, call, address, second call, second address
                case 320: // transfer: the same fields
                    in.readLong();
                    call = call(in.readLong());
                    a = server.addressById(in.readLong());
                    Call two = call(in.readLong());
                    Addr a2 = server.addressById(in.readLong());
                    if (call != null && two != null)
                    {
                        server.merge(call, a, two, a2, type == 256);
                        server.publish(two);
                        server.publish(call);
                    }
                    break;
                case 768: // alternate: terminal, active call and address, held call and address
                    in.readLong();
                    Call c1 = call(in.readLong());
                    Addr x1 = server.addressById(in.readLong());
                    Call c2 = call(in.readLong());
                    Addr x2 = server.addressById(in.readLong());
                    if (c1 != null && c2 != null && server.conn(c1, x1) != null && server.conn(c2, x2) != null)
                    {
                        server.conn(c1, x1).tcState = CallControlTerminalConnection.HELD;
                        server.conn(c2, x2).tcState = CallControlTerminalConnection.TALKING;
                        server.publish(c1);
                        server.publish(c2);
                    }
                    break;
                case 608: // set forwarding: address, type, destination, filter
                    a = server.addressById(in.readLong());
                    int fwdType = in.readInt();
                    byte[] fwd = new byte[in.readInt()];
                    in.readFully(fwd);
                    int filter = in.readInt();
                    if (a != null)
                    {
                        a.fwdTo = new String(fwd);
                        a.fwdType = fwdType;
                        server.publish(a, new Out().l(a.id).s(a.name).i(16).i(100).i(2).i(1).i(fwdType).i(filter).s(a.fwdTo).s("").bytes());
                    }
                    break;
                case 624: // cancel forwarding
                    a = server.addressById(in.readLong());
                    if (a != null)
                    {
                        a.fwdTo = null;
                        server.publish(a, new Out().l(a.id).s(a.name).i(16).i(100).i(2).i(2).i(0).i(1).s("").s("").bytes());
                    }
                    break;
                case 640: // do not disturb of an address
                case 656: // do not disturb of a terminal: all its addresses
                    long id = in.readLong();
                    boolean on = in.readInt() != 0;
                    List dnd = new ArrayList();
                    if (type == 640 && server.addressById(id) != null)
                        dnd.add(server.addressById(id));
                    for (Iterator i = server.terminals.values().iterator(); type == 656 && i.hasNext();)
                    {
                        Term t = (Term) i.next();
                        if (t.id == id)
                            dnd.addAll(t.addrs);
                    }
                    for (Iterator i = dnd.iterator(); i.hasNext();)
                    {
                        a = (Addr) i.next();
                        a.dnd = on;
                        server.publish(a, new Out().l(a.id).s(a.name).i(16).i(100).i(3).i(on ? 1 : 2).bytes());
                    }
                    break;
                case 352: // add agent
                case 353: // remove agent
                case 354: // set agent state
                    agent(type, in);
                    break;
                case 64: // logged on agents of an ACD address
                    a = server.addressById(in.readLong());
                    List loggedOn = new ArrayList();
                    for (Iterator i = server.agents.iterator(); i.hasNext();)
                    {
                        AgentRec g = (AgentRec) i.next();
                        if (g.acd == a)
                            loggedOn.add(g);
                    }
                    reply.i(loggedOn.size());
                    for (Iterator i = loggedOn.iterator(); i.hasNext();)
                        reply.i(0).raw(agentEvent((AgentRec) i.next()));
                    break;
                case 80: // number of queued calls at an ACD address
                case 96: // oldest queued call
                    a = server.addressById(in.readLong());
                    List queued = new ArrayList();
                    for (Iterator i = server.calls.values().iterator(); i.hasNext();)
                    {
                        Call q = (Call) i.next();
                        Conn at = server.conn(q, a);
                        if (at != null && at.state == CallControlConnection.QUEUED)
                            queued.add(q);
                    }
                    if (type == 80)
                        reply.i(queued.size());
                    else
                        reply.l(queued.isEmpty() ? 0 : ((Call) queued.get(0)).id);
                    break;
                case 784: // observe an ACD address: its logged on agents are sent as events
                case 800: // observe the calls of an ACD address
                case 848: // calls at an ACD address
                case 112: // queue waiting time
                case 128: // relative queue load
                    // These five requests all get a fixed 0, whatever calls are queued at the
                    // address or how long they have waited. JTAPI's ACDAddress defines queue wait
                    // time and relative queue load as the switch's estimate and load, and this
                    // stub computes neither.
                    reply.i(0);
                    break;
                default: // observers, enable flags, application data: nothing to keep
                    break;
            }
            send(EVENT, 0, 0, new Out().raw(reply.bytes()).bytes(), 80, tag);
        }

        Call call(long id)
        {
            return (Call) server.calls.get(new Long(id));
        }

        static Out negativeParty()
        {
            return new Out().i(NEGATIVE).i(3).i(0).i(1);
        }

        /** Logs the user on: checks the password against the Users section and picks the provider's addresses. */
        Out logon(DataInputStream in) throws IOException
        {
            String pass = "";
            EncodeDecode coder = new EncodeDecode(null);
            for (int k = 0; k < 2; k++)
            {
                byte[] block = new byte[in.readInt()];
                in.readFully(block);
                String clear = block.length == 0 ? "" : coder.Decode(block);
                if (k == 0)
                    user = clear;
                else
                    pass = clear;
            }
            in.readInt(); // client version
            List names = new ArrayList();
            for (int list = 0; list < 2; list++)
                for (int n = in.readInt(); n > 0; n--)
                {
                    byte[] name = new byte[in.readInt()];
                    in.readFully(name);
                    names.add(new String(name));
                }
            String profile = server.iniValue("Users", user);
            StringTokenizer st = new StringTokenizer(profile == null ? "" : profile);
            if (profile != null && st.countTokens() >= 3)
            {
                st.nextToken();
                String pw = st.nextToken();
                if (Boolean.valueOf(st.nextToken()).booleanValue() && !pw.equals(pass))
                    return new Out().i(NEGATIVE).i(8).i(0).i(0);
                boolean all = names.isEmpty();
                while (all && st.hasMoreTokens())
                {
                    String t = st.nextToken();
                    String agent = t.startsWith("AEX+") ? server.iniValue("AgentExtensions", t.substring(4)) : null;
                    if (agent != null)
                        names.add(new StringTokenizer(agent).nextToken());
                    else if (!t.startsWith("SDB+") && !t.startsWith("TLB+") && t.indexOf('+') > 0)
                        names.add(t.substring(t.indexOf('+') + 1));
                }
            }
            for (Iterator i = names.iterator(); i.hasNext();)
            {
                Addr a = server.address((String) i.next(), EXT, null);
                if (!owned.contains(a))
                    owned.add(a);
                if (a.term != null && !terms.contains(a.term))
                    terms.add(a.term);
            }
            providerId = ++server.nextId;
            Out o = new Out().i(POSITIVE).l(providerId).i(16).i(owned.size());
            for (Iterator i = owned.iterator(); i.hasNext();)
            {
                Addr a = (Addr) i.next();
                o.l(a.id).s(a.name).i(a.type).i(a.dnd ? 1 : 2);
                if (a.fwdTo == null)
                    o.i(0);
                else
                    o.i(1).i(a.fwdType).s(a.fwdTo).i(1).i(0);
                o.i(a.term == null ? 0 : 1);
                if (a.term != null)
                    o.l(a.term.id);
            }
            o.i(terms.size());
            for (Iterator i = terms.iterator(); i.hasNext();)
            {
                Term t = (Term) i.next();
                o.l(t.id).s(t.name).i(0).i(2).i(t.addrs.size());
                for (Iterator j = t.addrs.iterator(); j.hasNext();)
                    o.l(((Addr) j.next()).id);
            }
            o.i(0);                                       // agents: they log on later
            o.i(0).i(0).i(0).i(0).i(0).i(0);              // all capabilities supported
            o.i(0);                                       // no call snapshots
            synchronized (server.sessions)
            {
                server.sessions.add(this);
            }
            return o;
        }

        /** Agent logon (352), logoff (353) and state (354): terminal, address, ACD address, agent id, password, state. */
        void agent(int type, DataInputStream in) throws IOException
        {
            Term term = null;
            long tid = in.readLong();
            for (Iterator i = server.terminals.values().iterator(); i.hasNext();)
            {
                Term t = (Term) i.next();
                if (t.id == tid)
                    term = t;
            }
            Addr a = server.addressById(in.readLong());
            Addr acd = server.addressById(in.readLong());
            byte[] id = new byte[in.readInt()];
            in.readFully(id);
            int state = Agent.LOGGED_OFF;
            if (type != 353)
            {
                in.skipBytes(in.readInt()); // encoded password
                state = in.readInt();
            }
            AgentRec g = null;
            for (Iterator i = server.agents.iterator(); i.hasNext();)
            {
                AgentRec r = (AgentRec) i.next();
                if (r.id.equals(new String(id)) && r.addr == a)
                    g = r;
            }
            if (g == null && type != 353 && a != null && term != null)
            {
                g = new AgentRec();
                g.id = new String(id);
                g.addr = a;
                g.acd = acd;
                g.term = term;
                server.agents.add(g);
            }
            if (g == null)
                return;
            g.state = state;
            if (type == 353)
                server.agents.remove(g);
            if (g.acd != null)
                server.publish(g.acd, agentEvent(g));
            else
                server.publish(g.addr, agentEvent(g));
        }

        /** Sends the call's state as this session last saw it changed, if the session has a party in it. */
        void callEvent(Call c)
        {
            Map last = (Map) seen.get(new Long(c.id));
            boolean mine = false;
            for (Iterator i = c.conns.iterator(); i.hasNext();)
                mine |= owned.contains(((Conn) i.next()).addr);
            if (!mine && last == null)
                return;
            Out d = new Out().i(1).l(c.id);
            Integer was = last == null ? null : (Integer) last.get("call");
            d.i(last == null ? NEW : was.intValue() != c.state ? CHANGED : SAME).i(c.state).i(16).i(100);
            for (Addr p : new Addr[] {c.calling, c.called, null})
            {
                d.l(p == null ? 0 : p.id);
                if (p != null)
                    d.i(p.type).s(p.name);
            }
            d.i(0).i(0).i(0);                             // no call data, trunks or enterprise call id
            Map now = new HashMap();
            now.put("call", new Integer(c.state));
            d.i(c.conns.size());
            for (Iterator i = c.conns.iterator(); i.hasNext();)
            {
                Conn n = (Conn) i.next();
                d.l(n.addr.id).i(condition(last, now, "c" + n.addr.id, n.state)).i(n.state).i(n.addr.type).s(n.addr.name);
            }
            List tcs = new ArrayList();
            for (Iterator i = c.conns.iterator(); i.hasNext();)
            {
                Conn n = (Conn) i.next();
                if (n.addr.term != null && terms.contains(n.addr.term))
                    tcs.add(n);
            }
            d.i(tcs.size());
            for (Iterator i = tcs.iterator(); i.hasNext();)
            {
                Conn n = (Conn) i.next();
                d.l(n.addr.term.id).l(n.addr.id).i(condition(last, now, "t" + n.addr.id, n.tcState)).i(n.tcState).i(n.addr.type).s(n.addr.term.name).i(0);
            }
            if (c.state == CALL_IDLE)
                seen.remove(new Long(c.id));
            else
                seen.put(new Long(c.id), now);
            event(16, d.bytes());
        }

        static int condition(Map last, Map now, String key, int state)
        {
            Integer was = last == null ? null : (Integer) last.get(key);
            if (state != CallControlConnection.DISCONNECTED && state != CallControlTerminalConnection.DROPPED)
                now.put(key, new Integer(state));
            return was == null ? NEW : was.intValue() != state ? CHANGED : SAME;
        }

        /** A call (16) or address (32) event for this session's provider. */
        void event(int eventType, byte[] data)
        {
            send(EVENT, 0, 0, new Out().i(1).l(providerId).raw(data).bytes(), eventType);
        }

        void send(int msgType, int tag, int rc, byte[] data, int eventType)
        {
            byte[] e = new byte[data.length + 4];
            e[0] = (byte) eventType;
            e[1] = (byte) (eventType >> 8);
            e[2] = (byte) data.length;
            e[3] = (byte) (data.length >> 8);
            System.arraycopy(data, 0, e, 4, data.length);
            send(msgType, tag, rc, e);
        }

        /** A response event (80) carrying a reply to the request with this tag. */
        void send(int msgType, int tag, int rc, byte[] reply, int eventType, int requestTag)
        {
            Out o = new Out().raw(new byte[] {reply[0], reply[1], reply[2], reply[3]}).i(requestTag);
            byte[] rest = new byte[reply.length - 4];
            System.arraycopy(reply, 4, rest, 0, rest.length);
            send(msgType, tag, rc, o.raw(rest).bytes(), eventType);
        }

        /** Writes one frame: the 28 byte header, the data and the 0x5555 trailer. */
        synchronized void send(int msgType, int tag, int rc, byte[] data)
        {
            try
            {
                DataOutputStream o = new DataOutputStream(out);
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                DataOutputStream h = new DataOutputStream(b);
                h.writeInt(Integer.reverseBytes(24 + data.length));
                h.writeInt(Integer.reverseBytes(24));
                h.writeInt(0xBAA10000);
                h.writeShort(Short.reverseBytes((short) msgType));
                h.writeShort(Short.reverseBytes((short) data.length));
                h.writeInt(Integer.reverseBytes(tag));
                h.writeInt(0);
                h.writeShort(Short.reverseBytes((short) rc));
                h.writeShort(0);
                h.write(data);
                h.writeShort(0x5555);
                o.write(b.toByteArray());
                o.flush();
            }
            catch (IOException e)
            {
                // the client went away; run() ends the session
            }
        }
    }
}
