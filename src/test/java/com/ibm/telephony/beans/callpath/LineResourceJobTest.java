/*
 * Each test starts its own CallPath server and makes CPLineResource lines for users at addresses,
 * each line's terminal being its address. Action beans are tied to a line by associate, or to a
 * connection by setConnectionToUse, and then run with action. Provider events finish a line's
 * start and change its connection items on another thread. For that reason line() polls until the
 * line is AVAILABLE and items() polls until the wanted item count appears.
 */
package com.ibm.telephony.beans.callpath;

import static org.junit.Assert.*;

import com.ibm.telephony.beans.AnswerCall;
import com.ibm.telephony.beans.CompletionCode;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.ConnectionItemEvent;
import com.ibm.telephony.beans.ConnectionItemListener;
import com.ibm.telephony.beans.DisconnectCall;
import com.ibm.telephony.beans.LineResource;
import com.ibm.telephony.beans.MakeCall;
import com.ibm.telephony.callpath.CallPathJobTest;
import javax.telephony.events.CallEv;
import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.HashSet;
import org.junit.Test;

/** Line resource and action beans wired as a builder wires them. */
public class LineResourceJobTest {

    static CPLineResource line(String server, String user, String address) throws InterruptedException {
        return line(new CPLineResource(), server, user, address);
    }

    /**
     * This overload takes an instance, so a test can pass a subclass. The loop waits at most about
     * 10 seconds and returns the line even if it is not yet AVAILABLE, leaving that to the
     * caller's assert.
     */
    static CPLineResource line(CPLineResource r, String server, String user, String address) throws InterruptedException {
        r.setLineResourceService(server);
        r.setUser(user);
        r.setPassword("secret");
        r.setAddress(address);
        r.setTerminal(address);
        r.start();
        for (int i = 0; i < 100 && r.getStatus() != LineResource.AVAILABLE; i++)
            Thread.sleep(100); // the provider's event finishes the start on another thread
        return r;
    }

    @Test(timeout = 60000)
    public void makeAnswerAndDisconnect() throws Exception {
        String server = CallPathJobTest.startServer();
        CPLineResource bob = line(server, "bob", "1002");
        CPLineResource carol = line(server, "carol", "1003");
        assertEquals(LineResource.AVAILABLE, bob.getStatus());
        MakeCall make = new MakeCall();
        make.associate(bob);
        make.setDestination("1003");
        make.action();
        assertEquals(CompletionCode.NO_REASON, make.getCompletionCode());
        // Carol's single ringing item becomes the connection AnswerCall answers.
        ConnectionItem[] ringing = items(carol, 1);
        AnswerCall answer = new AnswerCall();
        answer.associate(carol);
        answer.setConnectionToUse(ringing[0]);
        answer.action();
        assertEquals(CompletionCode.NO_REASON, answer.getCompletionCode());
        DisconnectCall hangUp = new DisconnectCall();
        hangUp.associate(bob);
        // After bob hangs up his one item, items waits until bob has none left.
        hangUp.setConnectionToUse(bob.getConnectionItems()[0]);
        hangUp.action();
        assertEquals(0, items(bob, 0).length);
        // The builder-facing BeanInfo of MakeCall must supply a 16x16 colour icon.
        BeanInfo info = Introspector.getBeanInfo(MakeCall.class);
        assertNotNull(info.getIcon(BeanInfo.ICON_COLOR_16x16));
    }

    /** A call made on a line that gets none of its call events is still placed, once the short wait for them is over. */
    @Test(timeout = 30000)
    public void makeCallWithoutCallEvents() throws Exception {
        String server = CallPathJobTest.startServer();
        // The empty callChangedEvent means this line never sees call events, so MakeCall can only
        // finish after its wait for them runs out.
        CPLineResource bob = line(new CPLineResource() {
            public void callChangedEvent(CallEv[] events) {
            }
        }, server, "bob", "1002");
        // Carol's line is started so that destination 1003 has a line.
        line(server, "carol", "1003");
        MakeCall make = new MakeCall();
        make.associate(bob);
        make.setDestination("1003");
        make.action();
        assertEquals(CompletionCode.NO_REASON, make.getCompletionCode());
        assertEquals(1, bob.getConnectionItems().length);
    }

    /** A MakeCall given only a connection to use places the call on that connection's line. */
    @Test(timeout = 60000)
    public void makeCallOnTheLineOfTheConnectionToUse() throws Exception {
        String server = CallPathJobTest.startServer();
        CPLineResource bob = line(server, "bob", "1002");
        line(server, "carol", "1003");
        MakeCall first = new MakeCall();
        first.associate(bob);
        first.setDestination("1003");
        first.action();
        ConnectionItem bobsCall = items(bob, 1)[0];
        // The second MakeCall is never associated with a line. Its line must come from bobsCall,
        // so the resulting item's line resource is bob's.
        MakeCall second = new MakeCall();
        second.setConnectionToUse(bobsCall);
        second.setDestination("1004");
        second.action();
        assertEquals(CompletionCode.NO_REASON, second.getCompletionCode());
        assertSame(bob, second.getResultingConnectionItem().getLineResource());
    }

    /** A call that ends while another stays gives both items, the one left and the one ended, as the old connection items. */
    @Test(timeout = 60000)
    public void removedItemOldValueHoldsRemainingItems() throws Exception {
        String server = CallPathJobTest.startServer();
        CPLineResource bob = line(server, "bob", "1002");
        line(server, "carol", "1003");
        // A one-element array lets the anonymous listener store the old value.
        final Object[][] old = new Object[1][];
        bob.addConnectionItemListener(new ConnectionItemListener() {
            public void connectionItemApplicationCallDataChanged(ConnectionItemEvent e) {
            }
            public void connectionItemChanged(ConnectionItemEvent e) {
            }
            public void connectionItemCreated(ConnectionItemEvent e) {
            }
            public void connectionItemRemoved(ConnectionItemEvent e) {
            }
        });
        bob.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                // Only changes where the old array is longer than the new one, that is removals,
                // are recorded. The values are cast to Object[].
                if (((Object[]) e.getOldValue()).length > ((Object[]) e.getNewValue()).length)
                    old[0] = (Object[]) e.getOldValue();
            }
        });
        // Two calls, to 1003 and to 1004, give bob two connection items.
        for (int i = 0; i < 2; i++) {
            MakeCall make = new MakeCall();
            make.associate(bob);
            make.setDestination(i == 0 ? "1003" : "1004");
            make.action();
        }
        ConnectionItem[] two = items(bob, 2);
        DisconnectCall hangUp = new DisconnectCall();
        hangUp.associate(bob);
        hangUp.setConnectionToUse(two[0]);
        hangUp.action();
        // The removal event arrives on another thread, so the test polls for up to about 5
        // seconds.
        for (int i = 0; i < 50 && old[0] == null; i++)
            Thread.sleep(100);
        assertEquals(2, old[0].length);
        assertEquals(new HashSet(Arrays.asList(two)), new HashSet(Arrays.asList(old[0])));
    }

    /**
     * A null item array counts as zero and is returned as an empty array when n is 0. After 50
     * tries, 100 ms apart, the current value is returned unchanged.
     */
    static ConnectionItem[] items(LineResource r, int n) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ConnectionItem[] c = r.getConnectionItems();
            if ((c == null ? 0 : c.length) == n)
                return c == null ? new ConnectionItem[0] : c;
            Thread.sleep(100);
        }
        return r.getConnectionItems();
    }
}
