/*
 * Runs a call loop driven only by bean events, with no thread of its own waiting on them. Starting
 * the voicelet makes the first DirectTalk bean wait for a call, and `done` then routes each
 * finished step to the next by comparing the event source. The called number reaches the
 * announcement through a property change that copies it into the audio string used as the
 * announcement's message. Beans are created lazily by their getters, and every connection method
 * catches any Throwable and only prints it, so a failing step does not stop the others from being
 * wired or dispatched.
 */
package sample;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.DoneListener;
import com.ibm.telephony.beans.KeyCallData;
import com.ibm.telephony.beans.directtalk.Announcement;
import com.ibm.telephony.beans.directtalk.DirectTalk;
import com.ibm.telephony.beans.directtalk.SystemProperties;
import com.ibm.telephony.beans.directtalk.UncaughtFailedEvent;
import com.ibm.telephony.beans.directtalk.UncaughtFailedListener;
import com.ibm.telephony.beans.directtalk.Voicelet;
import com.ibm.telephony.beans.directtalk.VoiceletListener;
import com.ibm.telephony.beans.media.AudioString;
import com.ibm.telephony.beans.media.VoiceSegment;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Locale;

/**
 * DefaultApp waits for calls on a DirectTalk bean with default system properties.
 * When a call arrives, an Announcement bean plays the called number between a
 * header and a footer voice segment, the call is returned and the wait starts again.
 */
public class DefaultApp extends Voicelet implements UncaughtFailedListener, VoiceletListener, DoneListener, PropertyChangeListener {
	/**
	 * Each bean field starts null and is filled by its getter on first use; code should go through
	 * the getters so that the instance that gets listeners is the same one `done` compares sources
	 * against.
	 */
	private Announcement ivjAnnouncement1 = null;
	private AudioString ivjAudioString1 = null;
	private DirectTalk ivjDirectTalk1 = null;
	private DirectTalk ivjDirectTalk2 = null;
	private KeyCallData ivjKeyCallData1 = null;
	private VoiceSegment ivjVoiceSegment1 = null;
	private VoiceSegment ivjVoiceSegment2 = null;
	public DefaultApp() {
		super();
		// All listeners and property links are set up here, during construction, before `main`
		// calls `run`.
		initialize();
	}
	/**
	 * connEtoM1:  (DirectTalk1.done --> KeyCallData1.action)
	 */
	private void connEtoM1(ActionStatusEvent event) {
		try {
			this.getKeyCallData1().action(event);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoM2:  (Announcement1.action)
	 */
	private void connEtoM2() {
		try {
			this.getAnnouncement1().action(null);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoM2:  (KeyCallData1.done --> Announcement1.action)
	 */
	private void connEtoM2(ActionStatusEvent event) {
		try {
			this.getAnnouncement1().action(event);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoM3:  (Announcement1.done --> DirectTalk2.returnCall)
	 */
	private void connEtoM3(ActionStatusEvent event) {
		try {
			// The call is returned through a second DirectTalk bean so that its done event has a
			// different source from DirectTalk1's; `done` can then start a new wait instead of
			// running the key call data step again.
			this.getDirectTalk2().returnCall(event);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoM4:  (DirectTalk2.done --> DirectTalk1.waitForCall)
	 */
	private void connEtoM4(ActionStatusEvent event) {
		try {
			// Same wait as the one started by `startApplication`, which closes the loop for the
			// next caller.
			this.getDirectTalk1().waitForCall();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoM5:  (startApplication --> DirectTalk1.waitForCall)
	 */
	private void connEtoM5(ActionStatusEvent event) {
		try {
			this.getDirectTalk1().waitForCall();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connEtoM6:  (DirectTalk1.uncaughtFailed --> debug)
	 */
	private void connEtoM6(UncaughtFailedEvent event) {
		try {
			this.debug(event);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP1SetTarget:  (KeyCallData1.calledNumber --> AudioString1.string)
	 */
	private void connPtoP1SetTarget() {
		try {
			// Runs once while wiring and again on each calledNumber change, so the audio string
			// holds the latest called number before the announcement plays.
			this.getAudioString1().setString(getKeyCallData1().getCalledNumber());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP2SetTarget:  (AudioString1.this --> Announcement1.message)
	 */
	private void connPtoP2SetTarget() {
		try {
			// The announcement keeps a reference to the audio string bean, so later `setString`
			// calls change what it speaks without setting the message again.
			this.getAnnouncement1().setMessage(getAudioString1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP3SetTarget:  (VoiceSegment1.this --> Announcement1.headerMessage)
	 */
	private void connPtoP3SetTarget() {
		try {
			this.getAnnouncement1().setHeaderMessage(getVoiceSegment1());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * connPtoP4SetTarget:  (VoiceSegment2.this --> Announcement1.footerMessage)
	 */
	private void connPtoP4SetTarget() {
		try {
			this.getAnnouncement1().setFooterMessage(getVoiceSegment2());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	/**
	 * Dispatches done events to the matching connection.
	 */
	public void done(ActionStatusEvent event) {
		// The checks are independent ifs on object identity, and an event from any other source is
		// ignored. One call goes: DirectTalk1 done → KeyCallData1.action → KeyCallData1 done →
		// Announcement1.action → Announcement1 done → DirectTalk2.returnCall → DirectTalk2 done →
		// DirectTalk1.waitForCall.
		if ((event.getSource() == this.getDirectTalk1())) {
			connEtoM1(event);
		}
		if ((event.getSource() == this.getAnnouncement1())) {
			connEtoM3(event);
		}
		if ((event.getSource() == this.getDirectTalk2())) {
			connEtoM4(event);
		}
		if ((event.getSource() == this.getKeyCallData1())) {
			connEtoM2(event);
		}
	}
	/**
	 * Return the Announcement1 property value.
	 * @return com.ibm.telephony.beans.directtalk.Announcement
	 */
	private Announcement getAnnouncement1() {
		// If construction throws, the error is printed, the field stays null and null is returned;
		// the next call tries to create the bean again.
		if (ivjAnnouncement1 == null) {
			try {
				ivjAnnouncement1 = new com.ibm.telephony.beans.directtalk.Announcement();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAnnouncement1;
	}
	/**
	 * Return the AudioString1 property value.
	 * @return com.ibm.telephony.beans.media.AudioString
	 */
	private AudioString getAudioString1() {
		if (ivjAudioString1 == null) {
			try {
				ivjAudioString1 = new com.ibm.telephony.beans.media.AudioString();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjAudioString1;
	}
	/**
	 * Return the DirectTalk1 property value.
	 * @return com.ibm.telephony.beans.directtalk.DirectTalk
	 */
	private DirectTalk getDirectTalk1() {
		if (ivjDirectTalk1 == null) {
			try {
				ivjDirectTalk1 = new com.ibm.telephony.beans.directtalk.DirectTalk();
				// Only this bean is given system properties; it is the one that waits for calls,
				// while DirectTalk2 only returns them.
				ivjDirectTalk1.setSystemProperties(new SystemProperties("noapp", "", "", "", "26924"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDirectTalk1;
	}
	/**
	 * Return the DirectTalk2 property value.
	 * @return com.ibm.telephony.beans.directtalk.DirectTalk
	 */
	private DirectTalk getDirectTalk2() {
		if (ivjDirectTalk2 == null) {
			try {
				ivjDirectTalk2 = new com.ibm.telephony.beans.directtalk.DirectTalk();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjDirectTalk2;
	}
	/**
	 * Return the KeyCallData1 property value.
	 * @return com.ibm.telephony.beans.KeyCallData
	 */
	private KeyCallData getKeyCallData1() {
		if (ivjKeyCallData1 == null) {
			try {
				ivjKeyCallData1 = new com.ibm.telephony.beans.KeyCallData();
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjKeyCallData1;
	}
	/**
	 * Return the VoiceSegment1 property value.
	 * @return com.ibm.telephony.beans.media.VoiceSegment
	 */
	private VoiceSegment getVoiceSegment1() {
		if (ivjVoiceSegment1 == null) {
			try {
				ivjVoiceSegment1 = new com.ibm.telephony.beans.media.VoiceSegment();
				// Header and footer segments share the category and the UK locale and differ only
				// in name, so they do not follow the caller's locale.
				ivjVoiceSegment1.setCategory("Sample");
				ivjVoiceSegment1.setName("application");
				ivjVoiceSegment1.setLocale(java.util.Locale.UK);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjVoiceSegment1;
	}
	/**
	 * Return the VoiceSegment2 property value.
	 * @return com.ibm.telephony.beans.media.VoiceSegment
	 */
	private VoiceSegment getVoiceSegment2() {
		if (ivjVoiceSegment2 == null) {
			try {
				ivjVoiceSegment2 = new com.ibm.telephony.beans.media.VoiceSegment();
				ivjVoiceSegment2.setCategory("Sample");
				ivjVoiceSegment2.setName("notrunning");
				ivjVoiceSegment2.setLocale(java.util.Locale.UK);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjVoiceSegment2;
	}
	/**
	 * Exceptions are printed to the error stream.
	 */
	private void handleException(Throwable exception) {
		// Failures are only printed; the calling method returns normally as if its step had
		// finished.
		exception.printStackTrace(System.err);
	}
	/**
	 * Initializes connections
	 */
	private void initConnections() {
		// Done listeners go on each of the four beans whose completion starts a next step;
		// Announcement1's done, for example, leads to the call being returned.
		this.getDirectTalk1().addDoneListener(this);
		this.getAnnouncement1().addDoneListener(this);
		this.getDirectTalk2().addDoneListener(this);
		this.addVoiceletListener(this);
		this.getKeyCallData1().addPropertyChangeListener(this);
		this.getDirectTalk1().addUncaughtFailedListener(this);
		this.getKeyCallData1().addDoneListener(this);
		// The property links run after the listeners are registered; the first copies whatever
		// called number KeyCallData1 holds at startup, and later values arrive through
		// `propertyChange`.
		connPtoP1SetTarget();
		connPtoP2SetTarget();
		connPtoP3SetTarget();
		connPtoP4SetTarget();
	}
	/**
	 * Initializes the voicelet
	 */
	private void initialize() {
		initConnections();
	}
	/**
	 * Main method
	 */
	public static void main(java.lang.String[] args) {
		// The voicelet runs on the main thread; any Throwable ends `main` after a message on the
		// error stream and a stack trace on standard output.
		try {
			((Voicelet) new DefaultApp()).run();
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of com.ibm.telephony.beans.directtalk.Voicelet");
			exception.printStackTrace(System.out);
		}
	}
	/**
	 * Method to handle events for the PropertyChangeListener interface.
	 * @param evt java.beans.PropertyChangeEvent
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// Only a calledNumber change on KeyCallData1 is acted on; other properties or sources are
		// ignored.
		if ((evt.getSource() == this.getKeyCallData1())
			&& (evt.getPropertyName().equals("calledNumber"))) {
			connPtoP1SetTarget();
		};
	}
	/**
	 * Starts waiting for a call when this voicelet starts.
	 */
	public void startApplication(ActionStatusEvent event) {
		// Reacts only when this voicelet is the source, so the first wait starts once per start
		// event.
		if ((event.getSource() == this)) {
			connEtoM5(event);
		}
	}
	public void stopApplication(ActionStatusEvent event) {
	}
	/**
	 * Logs uncaught failures of DirectTalk1.
	 */
	public void uncaughtFailed(UncaughtFailedEvent event) {
		// The cast exposes `getSource`, and only failures from DirectTalk1 are passed to `debug`;
		// failures reported by other beans are not logged here.
		if ((((ActionStatusEvent) event).getSource() == this.getDirectTalk1())) {
			connEtoM6(event);
		}
	}
}
