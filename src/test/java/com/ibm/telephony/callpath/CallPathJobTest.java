/*
 * Starts the call server in-process on a free local port and drives it through the profile manager
 * and the JTAPI peer factory, logging users on with provider strings of the form
 * port@localhost;login=...;passwd=...;addresses=.... The server is started once before the class,
 * and every test shares it. Results caused by events reach other providers later, so the waitFor
 * and settled helpers poll every 100 ms for up to ten seconds instead of asserting at once. The
 * last tests build request, handler, parser, gauge and cipher objects directly on a bare
 * CSAProvider or none.
 */
package com.ibm.telephony.callpath;

import static org.junit.Assert.*;

import callserver.CallServer;
import com.ibm.hci.toolkit.gauge.BaseGauge;
import com.ibm.hci.toolkit.gauge.Thermometer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.telephony.*;
import javax.telephony.callcenter.ACDAddress;
import javax.telephony.callcenter.Agent;
import javax.telephony.callcenter.AgentTerminal;
import javax.telephony.callcontrol.CallControlAddress;
import javax.telephony.callcontrol.CallControlCall;
import javax.telephony.callcontrol.CallControlForwarding;
import javax.telephony.callcontrol.CallControlTerminalConnection;
import org.junit.BeforeClass;
import org.junit.Test;

/** The softphone's profile logon and the JTAPI provider, against the call server stand-in. */
public class CallPathJobTest {

    /**
     * Holds the port@localhost address, which setUp sets once and each test then reads.
     */
    static String server;

    /** Starts the server stand-in on a free port with the example switch and profiles. */
    public static String startServer() throws Exception {
        // Binding port 0 lets the OS pick a free port, which is read and the socket closed so the
        // server can bind it.
        ServerSocket s = new ServerSocket(0);
        final String port = String.valueOf(s.getLocalPort());
        s.close();
        Thread t = new Thread() {
            public void run() {
                try {
                    // The server runs on its own thread so that startServer can go on to wait for
                    // it and return. The ini path is relative to the working directory.
                    CallServer.main(new String[] {port, "stubs/callserver/callserver.ini"});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // As a daemon, the server thread does not keep the JVM alive after the tests end.
        t.setDaemon(true);
        t.start();
        // Tries a connection up to 50 times at 100 ms apart, five seconds in all, and returns the
        // address whether or not a connect ever succeeded.
        for (int i = 0; i < 50; i++) {
            try {
                new Socket("localhost", Integer.parseInt(port)).close();
                break;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
        return port + "@localhost";
    }

    @BeforeClass
    public static void setUp() throws Exception {
        server = startServer();
    }

    /** CPPhone's logon reads the user's password, lines, ACD, agent, speed dials and toolbar. */
    @Test(timeout = 30000)
    public void profileOfUser() throws Exception {
        // Building the manager fetches the named user's profile from the server given as
        // port@host.
        ProfileManager pm = new ProfileManager("alice", server);
        assertTrue(pm.requiresPass());
        assertEquals("secret", pm.getPass());
        assertEquals("1001", ((JTAPIAddress) pm.getExtensionAddresses().elementAt(0)).getAddress());
        JTAPIAddress acd = (JTAPIAddress) pm.getACDAddresses().elementAt(0);
        assertEquals("5000", acd.getAddress());
        assertEquals(600, acd.getMaxOldestCall());
        JAgentExtension agent = (JAgentExtension) pm.getAgentExtensions().elementAt(0);
        assertEquals("1004", agent.getExtensionId());
        assertEquals("A1", agent.getAgentId());
        assertEquals(2, pm.getSpeedDial().size());
        assertEquals("MakeCallButton", pm.getToolbar().getComponents().elementAt(0));
        // The dynamically added extension is expected to be the last element, with its ACD
        // reported as skbr.
        pm.addDynamicSkbrAgentExtension("1003");
        assertEquals("skbr", ((JAgentExtension) pm.getAgentExtensions().lastElement()).getACD());
        pm.shutdown();
    }

    /** A user without a profile is refused. */
    @Test(timeout = 30000, expected = INIItemNotFoundException.class)
    public void unknownUser() throws Exception {
        // Throwing INIItemNotFoundException from the constructor is the whole expectation of this
        // test.
        new ProfileManager("mallory", server);
    }

    /** A provider from the peer factory makes a call that the other provider sees ring, answers and ends. */
    @Test(timeout = 30000)
    public void callThroughPeerFactory() throws Exception {
        // A null name asks the JTAPI factory for its default peer.
        JtapiPeer peer = JtapiPeerFactory.getJtapiPeer(null);
        // Two providers on the one server let the test see the call from both ends.
        Provider bob = peer.getProvider(server + ";login=bob;passwd=secret;addresses=1002");
        Provider carol = peer.getProvider(server + ";login=carol;passwd=secret;addresses=1003");
        assertEquals(Provider.IN_SERVICE, bob.getState());
        Call call = bob.createCall();
        // connect returns the originating connection first and the destination second, so c[0] is
        // at 1002 and c[1] at 1003.
        Connection[] c = call.connect(bob.getTerminal("1002"), bob.getAddress("1002"), "1003");
        assertEquals(Connection.CONNECTED, c[0].getState());
        assertEquals(Connection.ALERTING, c[1].getState());
        // The ringing reaches the other provider's terminal only later, so it is polled for rather
        // than read at once.
        TerminalConnection ringing = waitFor(carol.getTerminal("1003"));
        assertEquals(TerminalConnection.RINGING, ringing.getState());
        ringing.answer();
        CallControlTerminalConnection mine = (CallControlTerminalConnection) c[0].getTerminalConnections()[0];
        mine.hold();
        assertEquals(CallControlTerminalConnection.HELD, mine.getCallControlState());
        mine.unhold();
        c[0].disconnect();
        // Disconnecting one side of a two-party call ends the call, and its state is INVALID as
        // soon as disconnect returns.
        assertEquals(Call.INVALID, call.getState());
        bob.shutdown();
        carol.shutdown();
    }

    /** The terminal's ringing terminal connection once it rings (events reach other providers later). */
    static TerminalConnection waitFor(Terminal t) throws InterruptedException {
        // 100 tries at 100 ms give ten seconds. After that the first terminal connection is
        // returned whatever its state, so the caller's state assert reports the failure.
        for (int i = 0; i < 100; i++) {
            TerminalConnection[] tc = t.getTerminalConnections();
            // getTerminalConnections gives null while the terminal has none, so null is checked
            // before the length.
            for (int j = 0; tc != null && j < tc.length; j++)
                if (tc[j].getState() == TerminalConnection.RINGING)
                    return tc[j];
            Thread.sleep(100);
        }
        return t.getTerminalConnections()[0];
    }

    /** The connections of a call once they all have the given state, or as they stand after ten seconds. */
    static Connection[] settled(Call call, int state) throws InterruptedException {
        Connection[] c = call.getConnections();
        for (int i = 0; i < 100; i++, c = call.getConnections()) {
            // A null list counts as not settled. An empty list counts as settled, because the loop
            // finds no connection in another state.
            boolean all = c != null;
            for (int j = 0; all && j < c.length; j++)
                all = c[j].getState() == state;
            if (all)
                break;
            Thread.sleep(100);
        }
        // After 100 tries this is simply the last list read, which may still hold other states or
        // be null.
        return c;
    }

    /** A consult call and a transfer leave the two other parties on one call, and the transferring line idle. */
    @Test(timeout = 30000)
    public void consultAndTransfer() throws Exception {
        JtapiPeer peer = JtapiPeerFactory.getJtapiPeer(null);
        Provider alice = peer.getProvider(server + ";login=alice;passwd=secret;addresses=1001");
        Provider bob = peer.getProvider(server + ";login=bob;passwd=secret;addresses=1002");
        Provider carol = peer.getProvider(server + ";login=carol;passwd=secret;addresses=1003");
        Terminal t = alice.getTerminal("1001");
        CallControlCall first = (CallControlCall) alice.createCall();
        Connection[] c = first.connect(t, alice.getAddress("1001"), "1002");
        waitFor(bob.getTerminal("1002")).answer();
        CallControlCall second = (CallControlCall) alice.createCall();
        // In JTAPI, consult holds the given terminal connection and makes this new call to 1003 as
        // the consultation leg.
        second.consult(c[0].getTerminalConnections()[0], "1003");
        waitFor(carol.getTerminal("1003")).answer();
        // transfer moves the consulted party into the first call and drops the transferring party,
        // leaving the second call INVALID.
        first.transfer(second);
        assertEquals(Call.INVALID, second.getState());
        // The remaining call is reached from the receiving terminal, and settled waits until both
        // of its connections are CONNECTED.
        Connection[] left = settled(bob.getTerminal("1002").getTerminalConnections()[0].getConnection().getCall(), Connection.CONNECTED);
        assertEquals(2, left.length);
        assertEquals(Connection.CONNECTED, left[0].getState());
        assertEquals(Connection.CONNECTED, left[1].getState());
        // A terminal with no terminal connections left means the transferring line is idle.
        assertNull(t.getTerminalConnections());
        left[0].disconnect();
        alice.shutdown();
        bob.shutdown();
        carol.shutdown();
    }

    /** A forwarded address sends its calls on; an agent's states follow the server's answers. */
    @Test(timeout = 30000)
    public void forwardingAndAgentStates() throws Exception {
        JtapiPeer peer = JtapiPeerFactory.getJtapiPeer(null);
        Provider alice = peer.getProvider(server + ";login=alice;passwd=secret");
        Provider bob = peer.getProvider(server + ";login=bob;passwd=secret;addresses=1002");
        CallControlAddress forwarded = (CallControlAddress) alice.getAddress("1004");
        // With 1004 forwarded to 1001, a call dialled to 1004 shows 1001 as the destination
        // connection's address.
        forwarded.setForwarding(new CallControlForwarding[] {new CallControlForwarding("1001")});
        Call call = bob.createCall();
        Connection[] c = call.connect(bob.getTerminal("1002"), bob.getAddress("1002"), "1004");
        assertEquals("1001", c[1].getAddress().getName());
        c[0].disconnect();
        forwarded.cancelForwarding();
        ACDAddress acd = (ACDAddress) alice.getAddress("5000");
        AgentTerminal t = (AgentTerminal) alice.getTerminal("1004");
        // The agent logs on to ACD 5000 through address 1004 in the READY state, with the agent id
        // and password passed as strings.
        Agent agent = t.addAgent(alice.getAddress("1004"), acd, Agent.READY, "A1", "agentpw");
        assertEquals(Agent.READY, agent.getState());
        agent.setState(Agent.NOT_READY);
        assertEquals(Agent.NOT_READY, agent.getState());
        // Only the agent just added is logged on to the ACD.
        assertEquals(1, acd.getLoggedOnAgents().length);
        t.removeAgent(agent);
        alice.shutdown();
        bob.shutdown();
    }

    /** An observer taken off an address no longer watches the calls at that address. */
    @Test(timeout = 30000)
    public void addressCallObserverRemoved() throws Exception {
        Provider bob = JtapiPeerFactory.getJtapiPeer(null).getProvider(server + ";login=bob;passwd=secret;addresses=1002");
        Address a = bob.getAddress("1002");
        // An empty observer is enough, because only its registration is checked.
        CallObserver o = new CallObserver() {
            public void callChangedEvent(javax.telephony.events.CallEv[] ev) {
            }
        };
        a.addCallObserver(o);
        Call call = bob.createCall();
        Connection[] c = call.connect(bob.getTerminal("1002"), a, "1003");
        // An observer added to the address is attached to calls made at it. The cast to CSACall
        // exposes the call's observer list.
        assertTrue(java.util.Arrays.asList(((CSACall) call).getObservers()).contains(o));
        a.removeCallObserver(o);
        CallObserver[] left = ((CSACall) call).getObservers();
        // After removal the list may be null or may lack the observer, and both outcomes pass.
        assertTrue(left == null || !java.util.Arrays.asList(left).contains(o));
        c[0].disconnect();
        bob.shutdown();
    }

    /** A request waiting for its answer is released with an error when the link to the server is lost. */
    @Test(timeout = 30000, expected = ProviderUnavailableException.class)
    public void waitingRequestReleasedWhenServerLost() throws Exception {
        // No server answers this request. Its only release is the negative response that the
        // thread below posts.
        final AddObserverRequest r = new AddObserverRequest(new CSAProvider("host", "bob", null, new TraceControl()), 1L);
        new Thread() {
            public void run() {
                try {
                    // The delay lets the main thread enter waitForResponse before the negative
                    // response is posted.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                r.genNegRespProvUnavailable(100); // as the receiver does for every waiting request when the server is lost
            }
        }.start();
        // The test passes only if waitForResponse throws ProviderUnavailableException.
        r.waitForResponse();
    }

    /** Events queued after two callers waited for the observer handler's idle reach their observer. */
    @Test(timeout = 30000)
    public void eventsDeliveredAfterTwoIdleWaiters() throws Exception {
        CSAProvider p = new CSAProvider("host", "bob", null, new TraceControl());
        final ObserverHandler h = new ObserverHandler(p);
        Vector events = new Vector();
        // A single in-service event makes the handler call each observer once.
        events.addElement(new CSAProvInServiceEv(p, 110, 16, p));
        // entered signals that the first observer is running, gate holds it there, and second
        // signals that the later batch reached its observer.
        final CountDownLatch entered = new CountDownLatch(1), gate = new CountDownLatch(1), second = new CountDownLatch(1);
        // The handler's thread blocks inside this observer until gate opens, which keeps the
        // handler busy.
        h.sendEvents(ObserverHandler.PROVIDER_OBSERVER, new ProviderObserver() {
            public void providerChangedEvent(javax.telephony.events.ProvEv[] ev) {
                entered.countDown();
                try {
                    gate.await();
                } catch (InterruptedException e) {
                }
            }
        }, events);
        // Waiting here makes sure the handler is busy before either waiter calls waitForIdle.
        entered.await();
        Thread[] waiters = new Thread[2];
        for (int i = 0; i < 2; i++) {
            waiters[i] = new Thread() {
                public void run() {
                    h.waitForIdle();
                }
            };
            waiters[i].start();
            // Each waiter starts only after the one before it is in a timed wait, so both are
            // parked in waitForIdle at the same time.
            while (waiters[i].getState() != Thread.State.TIMED_WAITING)
                Thread.sleep(10);
        }
        // Opening the gate lets the first observer return, so the handler can go idle and release
        // the waiters.
        gate.countDown();
        // Only the first waiter is joined, so the next batch is sent while the second waiter may
        // still be waking.
        waiters[0].join();
        h.sendEvents(ObserverHandler.PROVIDER_OBSERVER, new ProviderObserver() {
            public void providerChangedEvent(javax.telephony.events.ProvEv[] ev) {
                second.countDown();
            }
        }, events);
        // If the second observer has not run within five seconds, the handler is stuck after the
        // two idle waits and the test fails.
        assertTrue(second.await(5, TimeUnit.SECONDS));
        h.shutDownThread();
    }

    /** A provider string needs a login; its address lists are read apart. */
    @Test
    public void providerArguments() {
        // A bare host with no login option is not valid.
        assertFalse(new ProviderArgParser("host").isValidArgs());
        // Each comma-separated value becomes one list element, and addresses and acdaddresses are
        // kept in separate lists.
        ProviderArgParser p = new ProviderArgParser("host;login=bob;passwd=x;addresses=1002,1003;acdaddresses=5000");
        assertTrue(p.isValidArgs());
        assertEquals(2, p.getAddressList().size());
        assertEquals("5000", p.getAcdAddressList().elementAt(0));
        // Giving the login option twice makes the arguments invalid.
        assertFalse(new ProviderArgParser("host;login=a;login=b").isValidArgs());
    }

    /** A softphone gauge's rolling average: a steady 10 per interval over a 10 interval window reads 100 from the first interval on. */
    @Test(timeout = 30000)
    public void gaugeRollingAverage() {
        Thermometer t = new Thermometer();
        t.setMaximum(1000);
        // The measurement window is ten times the accumulator interval, so the rolling average
        // spans ten intervals.
        t.setAccumulatorInterval(3600000L);
        t.setAccumulatorMeasurementMethod(BaseGauge.ROLLING_AVERAGE);
        t.setAccumulatorMeasurementInterval(36000000L);
        t.setAccumulatorEnabled(true);
        // timerExpired is called directly to close each interval, so the test never waits on the
        // gauge's own timer. Ten per interval across a ten-interval window reads 10 × 10 = 100
        // after each close.
        for (int i = 0; i < 3; i++) {
            t.accumulate(10);
            t.timerExpired(null);
            assertEquals(100, t.getValue());
        }
        // The gauge is turned off and disposed so that it is not left accumulating after the test.
        t.setAccumulatorEnabled(false);
        t.dispose();
    }

    /** The logon request counts exactly the bytes it writes (the link sends that many). */
    @Test
    public void logonRequestSize() {
        CSAProvider p = new CSAProvider("host", "bob", null, new TraceControl());
        Vector addresses = new Vector();
        addresses.addElement("1002");
        GetProviderRequest r = new GetProviderRequest(p, "bob", "secret", 5, addresses, new Vector());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writing to an in-memory stream gives the exact byte count to compare with getReqSize.
        assertTrue(r.writeReqMessage(new DataOutputStream(bytes)));
        assertEquals(r.getReqSize(), bytes.size());
        // A Cypher built from a login and password returns that same password from getDecPassWord.
        Cypher c = new Cypher("bob", "secret", new TraceControl());
        assertEquals("secret", c.getDecPassWord());
    }
}
