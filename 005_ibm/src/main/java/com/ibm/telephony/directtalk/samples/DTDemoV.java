/*
 * Runs a telephone voice application that waits for a call, greets the caller, then offers a
 * keypad menu that reads back the time, the date or both, and says goodbye before handing the call
 * back and waiting for the next one. Each telephony and media bean is created on first use by its
 * own getter and kept in a field. The constructor wires them once: it registers this object as
 * listener on the beans, then fills the media sequences and the menu from those same cached
 * instances. During a call, control moves only through events: each listener method compares the
 * event source with a cached bean and forwards to a connN or connEtoXN helper, which starts the
 * next bean. Every helper and getter catches any Throwable and passes it to handleException, which
 * prints it and carries on.
 */
package com.ibm.telephony.directtalk.samples;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.DoneListener;
import com.ibm.telephony.beans.FailedListener;
import com.ibm.telephony.beans.directtalk.Announcement;
import com.ibm.telephony.beans.directtalk.DirectTalk;
import com.ibm.telephony.beans.directtalk.EventFilter;
import com.ibm.telephony.beans.directtalk.FilteredEvent;
import com.ibm.telephony.beans.directtalk.FilteredListener;
import com.ibm.telephony.beans.directtalk.KeyString;
import com.ibm.telephony.beans.directtalk.Menu;
import com.ibm.telephony.beans.directtalk.MenuEvent;
import com.ibm.telephony.beans.directtalk.MenuItem;
import com.ibm.telephony.beans.directtalk.MenuListener;
import com.ibm.telephony.beans.directtalk.UncaughtFailedEvent;
import com.ibm.telephony.beans.directtalk.UncaughtFailedListener;
import com.ibm.telephony.beans.directtalk.UncaughtHungupEvent;
import com.ibm.telephony.beans.directtalk.UncaughtHungupListener;
import com.ibm.telephony.beans.directtalk.Voicelet;
import com.ibm.telephony.beans.directtalk.VoiceletListener;
import com.ibm.telephony.beans.media.AudioDate;
import com.ibm.telephony.beans.media.AudioNumber;
import com.ibm.telephony.beans.media.AudioString;
import com.ibm.telephony.beans.media.AudioTime;
import com.ibm.telephony.beans.media.MediaSequence;
import com.ibm.telephony.beans.media.VoiceSegment;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * One Voicelet acts as the listener for every bean it owns, so all call-flow decisions sit in the
 * listener methods further down. Because the wait step is restarted after each call is returned,
 * one instance serves calls one after another.
 */
public class DTDemoV extends Voicelet
    implements FilteredListener, MenuListener, UncaughtFailedListener,
               UncaughtHungupListener, VoiceletListener, DoneListener, FailedListener, PropertyChangeListener {
    /**
     * Every field starts null and is filled once by its matching getter. The listener methods
     * identify an event's bean with == against the getter's result, so they rely on each getter
     * returning the same cached instance every time.
     */
    private AudioDate ivjAudioDate1 = null;
    private AudioNumber ivjAudioNumber1 = null;
    private AudioString ivjAudioString1 = null;
    private AudioTime ivjAudioTime1 = null;
    /**
     * The five Announcement fields (Both, Date, GoodBye, Hello, Time) are the spoken steps of a
     * call. Each one reports completion through done.
     */
    private Announcement ivjBoth = null;
    private Announcement ivjDate = null;
    private VoiceSegment ivjDateIs = null;
    private Announcement ivjGoodBye = null;
    private Announcement ivjHello = null;
    private MediaSequence ivjInvalidInput = null;
    private VoiceSegment ivjkey_0 = null;
    private MenuItem ivjKey0 = null;
    private MenuItem ivjKey1 = null;
    private MenuItem ivjKey2 = null;
    private MenuItem ivjKey3 = null;
    private MediaSequence ivjLastTime = null;
    private MediaSequence ivjMediaSequence1 = null;
    private MediaSequence ivjMediaSequence2 = null;
    private MediaSequence ivjMediaSequence3 = null;
    private Menu ivjMenu = null;
    private VoiceSegment ivjNotValid = null;
    private VoiceSegment ivjor = null;
    private MediaSequence ivjorPress0 = null;
    /**
     * ReturnCall and DirectTalk1 are two separate DirectTalk beans. DirectTalk1 waits for an
     * incoming call, while ReturnCall only returns calls; done tells them apart by reference.
     */
    private DirectTalk ivjReturnCall = null;
    private VoiceSegment ivjSeconds = null;
    private VoiceSegment ivjTheKey = null;
    private Announcement ivjTime = null;
    private VoiceSegment ivjTimeIs = null;
    private VoiceSegment ivjWarning = null;
    private DirectTalk ivjDirectTalk1 = null;
    /**
     * Registered as a listener on itself and fed uncaught failures from DirectTalk1 by connEtoM8.
     * It reports through filtered and failed.
     */
    private EventFilter ivjEventFilter1 = null;
public DTDemoV() {
	super();
	// Runs all wiring in the constructor, so main can call run on a fully connected voicelet.
	initialize();
}
private void conn10SetTarget() {
	/* Set the target from the source */
	try {
		// conn10 runs before conn11 in initConnections, so orPress0 holds the "or" segment first
		// and key_0 second.
		getorPress0().setNewMediaItem(getor());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn11SetTarget() {
	/* Set the target from the source */
	try {
		// Completes the two-part orPress0 sequence that conn9SetTarget then gives to Key0 as its
		// prompt.
		getorPress0().setNewMediaItem(getkey_0());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn12(MenuEvent arg1) {
	try {
		// Reached when the caller picks Key1. The menu event itself is passed as the trigger that
		// starts the time announcement.
		getTime().action(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn13(MenuEvent arg1) {
	try {
		// Reached when the caller picks Key2. Starts the date announcement.
		getDate().action(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn14(MenuEvent arg1) {
	try {
		// Reached when the caller picks Key3. Starts the combined time-and-date announcement.
		getBoth().action(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn15SetTarget() {
	/* Set the target from the source */
	try {
		// Sets Time's message to MediaSequence1, which replaces the value getTime read back from
		// its stored encoding.
		getTime().setMessage(getMediaSequence1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn16SetTarget() {
	/* Set the target from the source */
	try {
		// Sets Date's message to MediaSequence2, in the same way as conn15 does for Time.
		getDate().setMessage(getMediaSequence2());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn17SetTarget() {
	/* Set the target from the source */
	try {
		// Sets Both's message to MediaSequence3, in the same way as conn15 does for Time.
		getBoth().setMessage(getMediaSequence3());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn18SetTarget() {
	/* Set the target from the source */
	try {
		// MediaSequence1 is built in call order: the time_is segment first, then AudioTime1 from
		// conn19.
		getMediaSequence1().setNewMediaItem(getTimeIs());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn19SetTarget() {
	/* Set the target from the source */
	try {
		// AudioTime1 follows time_is in MediaSequence1.
		getMediaSequence1().setNewMediaItem(getAudioTime1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn20SetTarget() {
	/* Set the target from the source */
	try {
		// MediaSequence2 holds date_is followed by AudioDate1 (conn21).
		getMediaSequence2().setNewMediaItem(getDateIs());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn21SetTarget() {
	/* Set the target from the source */
	try {
		getMediaSequence2().setNewMediaItem(getAudioDate1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn22SetTarget() {
	/* Set the target from the source */
	try {
		// MediaSequence3 is filled by conn22 through conn25 with the same TimeIs, AudioTime1,
		// DateIs and AudioDate1 objects used by the other two sequences. A change to one of those
		// shared items shows up in every sequence that holds it.
		getMediaSequence3().setNewMediaItem(getTimeIs());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn23SetTarget() {
	/* Set the target from the source */
	try {
		getMediaSequence3().setNewMediaItem(getAudioTime1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn24SetTarget() {
	/* Set the target from the source */
	try {
		getMediaSequence3().setNewMediaItem(getDateIs());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn25SetTarget() {
	/* Set the target from the source */
	try {
		getMediaSequence3().setNewMediaItem(getAudioDate1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn26(ActionStatusEvent arg1) {
	try {
		// After the time announcement finishes, the menu runs again, so the caller can make
		// another choice. conn27 and conn28 do the same for the date and combined announcements.
		getMenu().action(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn27(ActionStatusEvent arg1) {
	try {
		getMenu().action(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn28(ActionStatusEvent arg1) {
	try {
		getMenu().action(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn29(MenuEvent arg1) {
	try {
		// Key0 ends the menu loop by starting the goodbye announcement instead of another
		// announcement.
		getGoodBye().action(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn30(ActionStatusEvent arg1) {
	try {
		// Once the goodbye finishes, the call is returned through ReturnCall. Its own done event
		// then restarts the wait in connEtoM5.
		getReturnCall().returnCall(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn33SetTarget() {
	/* Set the target from the source */
	try {
		// Replaces the invalid-input message set in getMenu with the InvalidInput sequence built
		// by conn34 to conn36.
		getMenu().setInvalidInputMessage(getInvalidInput());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn34SetTarget() {
	/* Set the target from the source */
	try {
		// InvalidInput is built in call order from three items: the_key, then AudioString1, then
		// not_valid.
		getInvalidInput().setNewMediaItem(getTheKey());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn35SetTarget() {
	/* Set the target from the source */
	try {
		// AudioString1 sits between the two fixed segments. Its text is refreshed by
		// conn46SetTarget, so the message speaks the most recent unvalidated input.
		getInvalidInput().setNewMediaItem(getAudioString1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn36SetTarget() {
	/* Set the target from the source */
	try {
		getInvalidInput().setNewMediaItem(getNotValid());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn37SetTarget() {
	/* Set the target from the source */
	try {
		// Replaces the one-more-repeat message set in getMenu with LastTime, which conn39 to
		// conn41 fill.
		getMenu().setOneMoreRepeatMessage(getLastTime());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn38SetTarget() {
	/* Set the target from the source */
	try {
		// Copies the menu's timeout into AudioNumber1 only once, during initConnections. With the
		// value 10 set in getMenu, AudioNumber1 holds 10. A later change to the timeout is not
		// spoken, because nothing listens for it.
		getAudioNumber1().setValue(getMenu().getTimeout());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn39SetTarget() {
	/* Set the target from the source */
	try {
		// LastTime is assembled in call order: warning, then AudioNumber1 (conn40), then seconds
		// (conn41). With the timeout at 10 it plays warning, 10, seconds.
		getLastTime().setNewMediaItem(getWarning());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn4(ActionStatusEvent arg1) {
	try {
		// Hello has finished, so the menu starts. This is the first time in a call that the menu
		// runs.
		getMenu().action(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn40SetTarget() {
	/* Set the target from the source */
	try {
		getLastTime().setNewMediaItem(getAudioNumber1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn41SetTarget() {
	/* Set the target from the source */
	try {
		getLastTime().setNewMediaItem(getSeconds());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn46SetTarget() {
	/* Set the target from the source */
	try {
		// Reads the Menu's unvalidated input and stores it in AudioString1. It runs once during
		// initConnections and again on each "unvalidatedInput" property change from the Menu.
		getAudioString1().setString(getMenu().getUnvalidatedInput());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn5SetTarget() {
	/* Set the target from the source */
	try {
		// conn5 to conn8 hand the items to the Menu in the order Key1, Key2, Key3, Key0.
		// Reordering these calls in initConnections changes the order the Menu receives them.
		getMenu().setNewMenuItem(getKey1());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn6SetTarget() {
	/* Set the target from the source */
	try {
		getMenu().setNewMenuItem(getKey2());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn7SetTarget() {
	/* Set the target from the source */
	try {
		getMenu().setNewMenuItem(getKey3());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn8SetTarget() {
	/* Set the target from the source */
	try {
		getMenu().setNewMenuItem(getKey0());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void conn9SetTarget() {
	/* Set the target from the source */
	try {
		// Sets Key0's prompt to orPress0, replacing the message getKey0 read back from its stored
		// encoding.
		getKey0().setMessage(getorPress0());
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoC1(FilteredEvent arg1) {
	try {
		// Forwards an event that EventFilter1 let through to eventFilter1_Filtered.
		eventFilter1_Filtered(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM1(ActionStatusEvent arg1) {
	try {
		// First wait for an incoming call, started when the voicelet starts. connEtoM5 repeats
		// this after every returned call.
		getDirectTalk1().waitForCall(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM2(ActionStatusEvent arg1) {
	try {
		// DirectTalk1 has finished waiting, meaning a call is now present, so the greeting plays.
		getHello().action(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM3(UncaughtFailedEvent arg1) {
	try {
		// A failure on DirectTalk1 that no step handled returns the call. connEtoM4 does the same
		// for a hang-up.
		getReturnCall().returnCall(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM4(UncaughtHungupEvent arg1) {
	try {
		getReturnCall().returnCall(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM5(ActionStatusEvent arg1) {
	try {
		// Restarts the wait after ReturnCall finishes. This closes the loop, so the voicelet keeps
		// taking calls until it is stopped.
		getDirectTalk1().waitForCall(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM7(ActionStatusEvent arg1) {
	try {
		// Stops the pending wait when the voicelet is stopped.
		getDirectTalk1().cancelWait();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM8(UncaughtFailedEvent arg1) {
	try {
		// Gives DirectTalk1's uncaught failure to EventFilter1 as well. uncaughtFailed calls this
		// after connEtoM3.
		getEventFilter1().failed(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
private void connEtoM9(ActionStatusEvent arg1) {
	try {
		// Passes a failure reported by EventFilter1 to debug.
		debug(arg1);
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Routes each finished step to the next one by comparing the source with every cached bean. The
 * checks are separate ifs, not else-ifs, and each getter returns a distinct instance, so any
 * source matches at most one branch. For example, when Hello finishes, conn4 starts the Menu; when
 * GoodBye finishes, conn30 returns the call.
 */
public void done(ActionStatusEvent actionStatusEvent) {
	if (actionStatusEvent.getSource() == getHello())
		conn4(actionStatusEvent);
	if (actionStatusEvent.getSource() == getTime())
		conn26(actionStatusEvent);
	if (actionStatusEvent.getSource() == getDate())
		conn27(actionStatusEvent);
	if (actionStatusEvent.getSource() == getBoth())
		conn28(actionStatusEvent);
	if (actionStatusEvent.getSource() == getGoodBye())
		conn30(actionStatusEvent);
	if (actionStatusEvent.getSource() == getDirectTalk1())
		connEtoM2(actionStatusEvent);
	if (actionStatusEvent.getSource() == getReturnCall())
		connEtoM5(actionStatusEvent);
}
/**
 * Receives events that EventFilter1 passes on, reached through filtered and connEtoC1.
 */
public void eventFilter1_Filtered(FilteredEvent event) {
}
/**
 * This object is registered as a FailedListener only on EventFilter1, and only failures from that
 * source are forwarded.
 */
public void failed(ActionStatusEvent actionStatusEvent) {
	if (actionStatusEvent.getSource() == getEventFilter1())
		connEtoM9(actionStatusEvent);
}
/**
 * Only filtered events whose source is EventFilter1 are forwarded.
 */
public void filtered(FilteredEvent filteredEvent) {
	if (filteredEvent.getSource() == getEventFilter1())
		connEtoC1(filteredEvent);
}
/**
 * Return the AudioDate1 property value.
 * @return com.ibm.telephony.beans.media.AudioDate
 */
private AudioDate getAudioDate1() {
	// Creates the bean on the first call and caches it; later calls return the cached bean. If
	// construction throws, the exception is only printed and the field stays null, so the next
	// call tries again. Every getter below follows this pattern.
	if (ivjAudioDate1 == null) {
		try {
			ivjAudioDate1 = new AudioDate();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjAudioDate1;
}
/**
 * Return the AudioNumber1 property value.
 * @return com.ibm.telephony.beans.media.AudioNumber
 */
private AudioNumber getAudioNumber1() {
	if (ivjAudioNumber1 == null) {
		try {
			ivjAudioNumber1 = new AudioNumber();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjAudioNumber1;
}
/**
 * Return the AudioString1 property value.
 * @return com.ibm.telephony.beans.media.AudioString
 */
private AudioString getAudioString1() {
	if (ivjAudioString1 == null) {
		try {
			ivjAudioString1 = new AudioString();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjAudioString1;
}
/**
 * Return the AudioTime1 property value.
 * @return com.ibm.telephony.beans.media.AudioTime
 */
private AudioTime getAudioTime1() {
	if (ivjAudioTime1 == null) {
		try {
			ivjAudioTime1 = new AudioTime();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjAudioTime1;
}
/**
 * Return the Both property value.
 * @return com.ibm.telephony.beans.directtalk.Announcement
 */
private Announcement getBoth() {
	if (ivjBoth == null) {
		try {
			ivjBoth = new com.ibm.telephony.beans.directtalk.Announcement();
			// The initial message is read back by serializeIn from a stored encoded string and
			// cast to MediaSequence. conn17SetTarget sets the message again to MediaSequence3
			// during initConnections.
			ivjBoth.setMessage((MediaSequence)com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn("ACED00057372002B636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D6564696153657175656E6365A5C5FFC0DC323F140200024C000D6D6564696153657175656E63657400124C6A6176612F7574696C2F566563746F723B4C000C6E65774D656469614974656D7400294C636F6D2F69626D2F74656C6570686F6E792F6265616E732F6D656469612F4D65646961547970653B78720027636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D65646961547970657B1D56C3829635260200024C00066C6F63616C657400124C6A6176612F7574696C2F4C6F63616C653B4C00057374796C657400124C6A6176612F6C616E672F537472696E673B787070740000737200106A6176612E7574696C2E566563746F72D9977D5B803BAF010200034900116361706163697479496E6372656D656E7449000C656C656D656E74436F756E745B000B656C656D656E74446174617400135B4C6A6176612F6C616E672F4F626A6563743B78700000000000000000757200135B4C6A6176612E6C616E672E4F626A6563743B90CE589F1073296C02000078700000000A7070707070707070707070"));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjBoth;
}
private static void getBuilderData() {
}
/**
 * Return the Date property value.
 * @return com.ibm.telephony.beans.directtalk.Announcement
 */
private Announcement getDate() {
	if (ivjDate == null) {
		try {
			ivjDate = new com.ibm.telephony.beans.directtalk.Announcement();
			// This stored message is later set again by conn16SetTarget.
			ivjDate.setMessage((MediaSequence)com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn("ACED00057372002B636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D6564696153657175656E6365A5C5FFC0DC323F140200024C000D6D6564696153657175656E63657400124C6A6176612F7574696C2F566563746F723B4C000C6E65774D656469614974656D7400294C636F6D2F69626D2F74656C6570686F6E792F6265616E732F6D656469612F4D65646961547970653B78720027636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D65646961547970657B1D56C3829635260200024C00066C6F63616C657400124C6A6176612F7574696C2F4C6F63616C653B4C00057374796C657400124C6A6176612F6C616E672F537472696E673B787070740000737200106A6176612E7574696C2E566563746F72D9977D5B803BAF010200034900116361706163697479496E6372656D656E7449000C656C656D656E74436F756E745B000B656C656D656E74446174617400135B4C6A6176612F6C616E672F4F626A6563743B78700000000000000000757200135B4C6A6176612E6C616E672E4F626A6563743B90CE589F1073296C02000078700000000A7070707070707070707070"));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjDate;
}
/**
 * Return the DateIs property value.
 * @return com.ibm.telephony.beans.media.VoiceSegment
 */
private VoiceSegment getDateIs() {
	if (ivjDateIs == null) {
		try {
			ivjDateIs = new com.ibm.telephony.beans.media.VoiceSegment();
			// One DateIs instance is shared by MediaSequence2 and MediaSequence3.
			ivjDateIs.setCategory("Menu");
			ivjDateIs.setName("date_is");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjDateIs;
}
/**
 * Return the DirectTalk1 property value.
 * @return com.ibm.telephony.beans.directtalk.DirectTalk
 */
private DirectTalk getDirectTalk1() {
	if (ivjDirectTalk1 == null) {
		try {
			// Created with no extra settings. It is used only to wait for calls and to cancel that
			// wait.
			ivjDirectTalk1 = new com.ibm.telephony.beans.directtalk.DirectTalk();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjDirectTalk1;
}
/**
 * Return the EventFilter1 property value.
 * @return com.ibm.telephony.beans.directtalk.EventFilter
 */
private EventFilter getEventFilter1() {
	if (ivjEventFilter1 == null) {
		try {
			ivjEventFilter1 = new com.ibm.telephony.beans.directtalk.EventFilter();
			// The filter is given one code, 518. Changing this array changes which failure codes
			// EventFilter1 treats as filtered.
			int[] arr = {518};
			ivjEventFilter1.setFilteredCodes(arr);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjEventFilter1;
}
/**
 * Return the GoodBye property value.
 * @return com.ibm.telephony.beans.directtalk.Announcement
 */
private Announcement getGoodBye() {
	if (ivjGoodBye == null) {
		try {
			ivjGoodBye = new com.ibm.telephony.beans.directtalk.Announcement();
			// No conn helper sets GoodBye's message again, so the VoiceSegment read back here is
			// what plays when the caller picks Key0.
			ivjGoodBye.setMessage((VoiceSegment)com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn("ACED00057372002A636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E566F6963655365676D656E742C078C72971DD9770200034C000863617465676F72797400124C6A6176612F6C616E672F537472696E673B4C00046E616D657400124C6A6176612F6C616E672F537472696E673B4C000C6F7267616E69736174696F6E7400124C6A6176612F6C616E672F537472696E673B78720027636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D65646961547970657B1D56C3829635260200024C00066C6F63616C657400124C6A6176612F7574696C2F4C6F63616C653B4C00057374796C657400124C6A6176612F6C616E672F537472696E673B7870707400007400044D656E75740007676F6F6462796571007E0008"));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjGoodBye;
}
/**
 * Return the Hello property value.
 * @return com.ibm.telephony.beans.directtalk.Announcement
 */
private Announcement getHello() {
	if (ivjHello == null) {
		try {
			ivjHello = new com.ibm.telephony.beans.directtalk.Announcement();
			// Hello also keeps the message read back here, since no helper sets it again.
			ivjHello.setMessage((VoiceSegment)com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn("ACED00057372002A636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E566F6963655365676D656E742C078C72971DD9770200034C000863617465676F72797400124C6A6176612F6C616E672F537472696E673B4C00046E616D657400124C6A6176612F6C616E672F537472696E673B4C000C6F7267616E69736174696F6E7400124C6A6176612F6C616E672F537472696E673B78720027636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D65646961547970657B1D56C3829635260200024C00066C6F63616C657400124C6A6176612F7574696C2F4C6F63616C653B4C00057374796C657400124C6A6176612F6C616E672F537472696E673B7870707400007400044D656E7574000568656C6C6F71007E0008"));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjHello;
}
/**
 * Return the InvalidInput property value.
 * @return com.ibm.telephony.beans.media.MediaSequence
 */
private MediaSequence getInvalidInput() {
	if (ivjInvalidInput == null) {
		try {
			// Starts as an empty sequence and is filled by conn34 to conn36.
			ivjInvalidInput = new com.ibm.telephony.beans.media.MediaSequence();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjInvalidInput;
}
/**
 * Return the key_0 property value.
 * @return com.ibm.telephony.beans.media.VoiceSegment
 */
private VoiceSegment getkey_0() {
	if (ivjkey_0 == null) {
		try {
			ivjkey_0 = new com.ibm.telephony.beans.media.VoiceSegment();
			ivjkey_0.setCategory("Menu");
			ivjkey_0.setName("key_0");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjkey_0;
}
/**
 * Return the Key0 property value.
 * @return com.ibm.telephony.beans.directtalk.MenuItem
 */
private MenuItem getKey0() {
	if (ivjKey0 == null) {
		try {
			ivjKey0 = new com.ibm.telephony.beans.directtalk.MenuItem();
			// This stored message is set again by conn9SetTarget to orPress0.
			ivjKey0.setMessage((MediaSequence)com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn("ACED00057372002B636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D6564696153657175656E6365A5C5FFC0DC323F140200024C000D6D6564696153657175656E63657400124C6A6176612F7574696C2F566563746F723B4C000C6E65774D656469614974656D7400294C636F6D2F69626D2F74656C6570686F6E792F6265616E732F6D656469612F4D65646961547970653B78720027636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D65646961547970657B1D56C3829635260200024C00066C6F63616C657400124C6A6176612F7574696C2F4C6F63616C653B4C00057374796C657400124C6A6176612F6C616E672F537472696E673B787070740000737200106A6176612E7574696C2E566563746F72D9977D5B803BAF010200034900116361706163697479496E6372656D656E7449000C656C656D656E74436F756E745B000B656C656D656E74446174617400135B4C6A6176612F6C616E672F4F626A6563743B78700000000000000000757200135B4C6A6176612E6C616E672E4F626A6563743B90CE589F1073296C02000078700000000A7070707070707070707070"));
			// Selector key "0" belongs to the item that menuItemSelected maps to the goodbye path.
			ivjKey0.setSelectorKey(new KeyString("0"));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjKey0;
}
/**
 * Return the Key1 property value.
 * @return com.ibm.telephony.beans.directtalk.MenuItem
 */
private MenuItem getKey1() {
	if (ivjKey1 == null) {
		try {
			ivjKey1 = new com.ibm.telephony.beans.directtalk.MenuItem();
			// Key1 keeps this stored message. Its selector key "1" leads to the time announcement.
			ivjKey1.setMessage((VoiceSegment)com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn("ACED00057372002A636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E566F6963655365676D656E742C078C72971DD9770200034C000863617465676F72797400124C6A6176612F6C616E672F537472696E673B4C00046E616D657400124C6A6176612F6C616E672F537472696E673B4C000C6F7267616E69736174696F6E7400124C6A6176612F6C616E672F537472696E673B78720027636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D65646961547970657B1D56C3829635260200024C00066C6F63616C657400124C6A6176612F7574696C2F4C6F63616C653B4C00057374796C657400124C6A6176612F6C616E672F537472696E673B7870707400007400044D656E757400056B65795F3171007E0008"));
			ivjKey1.setSelectorKey(new KeyString("1"));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjKey1;
}
/**
 * Return the Key2 property value.
 * @return com.ibm.telephony.beans.directtalk.MenuItem
 */
private MenuItem getKey2() {
	if (ivjKey2 == null) {
		try {
			ivjKey2 = new com.ibm.telephony.beans.directtalk.MenuItem();
			// Key2, selector "2", leads to the date announcement.
			ivjKey2.setMessage((VoiceSegment)com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn("ACED00057372002A636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E566F6963655365676D656E742C078C72971DD9770200034C000863617465676F72797400124C6A6176612F6C616E672F537472696E673B4C00046E616D657400124C6A6176612F6C616E672F537472696E673B4C000C6F7267616E69736174696F6E7400124C6A6176612F6C616E672F537472696E673B78720027636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D65646961547970657B1D56C3829635260200024C00066C6F63616C657400124C6A6176612F7574696C2F4C6F63616C653B4C00057374796C657400124C6A6176612F6C616E672F537472696E673B7870707400007400044D656E757400056B65795F3271007E0008"));
			ivjKey2.setSelectorKey(new KeyString("2"));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjKey2;
}
/**
 * Return the Key3 property value.
 * @return com.ibm.telephony.beans.directtalk.MenuItem
 */
private MenuItem getKey3() {
	if (ivjKey3 == null) {
		try {
			ivjKey3 = new com.ibm.telephony.beans.directtalk.MenuItem();
			// Key3, selector "3", leads to the combined announcement.
			ivjKey3.setMessage((VoiceSegment)com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn("ACED00057372002A636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E566F6963655365676D656E742C078C72971DD9770200034C000863617465676F72797400124C6A6176612F6C616E672F537472696E673B4C00046E616D657400124C6A6176612F6C616E672F537472696E673B4C000C6F7267616E69736174696F6E7400124C6A6176612F6C616E672F537472696E673B78720027636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D65646961547970657B1D56C3829635260200024C00066C6F63616C657400124C6A6176612F7574696C2F4C6F63616C653B4C00057374796C657400124C6A6176612F6C616E672F537472696E673B7870707400007400044D656E757400056B65795F3371007E0008"));
			ivjKey3.setSelectorKey(new KeyString("3"));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjKey3;
}
/**
 * Return the LastTime property value.
 * @return com.ibm.telephony.beans.media.MediaSequence
 */
private MediaSequence getLastTime() {
	if (ivjLastTime == null) {
		try {
			// Starts empty and is filled by conn39 to conn41.
			ivjLastTime = new com.ibm.telephony.beans.media.MediaSequence();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjLastTime;
}
/**
 * Return the MediaSequence1 property value.
 * @return com.ibm.telephony.beans.media.MediaSequence
 */
private MediaSequence getMediaSequence1() {
	if (ivjMediaSequence1 == null) {
		try {
			// MediaSequence1 through MediaSequence3 start empty and are filled by conn18 to
			// conn25.
			ivjMediaSequence1 = new com.ibm.telephony.beans.media.MediaSequence();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjMediaSequence1;
}
/**
 * Return the MediaSequence2 property value.
 * @return com.ibm.telephony.beans.media.MediaSequence
 */
private MediaSequence getMediaSequence2() {
	if (ivjMediaSequence2 == null) {
		try {
			ivjMediaSequence2 = new com.ibm.telephony.beans.media.MediaSequence();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjMediaSequence2;
}
/**
 * Return the MediaSequence3 property value.
 * @return com.ibm.telephony.beans.media.MediaSequence
 */
private MediaSequence getMediaSequence3() {
	if (ivjMediaSequence3 == null) {
		try {
			ivjMediaSequence3 = new com.ibm.telephony.beans.media.MediaSequence();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjMediaSequence3;
}
/**
 * Return the Menu property value.
 * @return com.ibm.telephony.beans.directtalk.Menu
 */
private Menu getMenu() {
	if (ivjMenu == null) {
		try {
			ivjMenu = new com.ibm.telephony.beans.directtalk.Menu();
			// The timeout set here is the number that conn38SetTarget copies into AudioNumber1,
			// and that LastTime speaks.
			ivjMenu.setTimeout(10);
			// No timeout message is set; it is given null explicitly.
			ivjMenu.setTimeoutMessage(null);
			// This repeat message is set again by conn37SetTarget to LastTime.
			ivjMenu.setOneMoreRepeatMessage((MediaSequence)com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn("ACED00057372002B636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D6564696153657175656E6365A5C5FFC0DC323F140200024C000D6D6564696153657175656E63657400124C6A6176612F7574696C2F566563746F723B4C000C6E65774D656469614974656D7400294C636F6D2F69626D2F74656C6570686F6E792F6265616E732F6D656469612F4D65646961547970653B78720027636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D65646961547970657B1D56C3829635260200024C00066C6F63616C657400124C6A6176612F7574696C2F4C6F63616C653B4C00057374796C657400124C6A6176612F6C616E672F537472696E673B787070740000737200106A6176612E7574696C2E566563746F72D9977D5B803BAF010200034900116361706163697479496E6372656D656E7449000C656C656D656E74436F756E745B000B656C656D656E74446174617400135B4C6A6176612F6C616E672F4F626A6563743B78700000000000000000757200135B4C6A6176612E6C616E672E4F626A6563743B90CE589F1073296C02000078700000000A7070707070707070707070"));
			ivjMenu.setNoMoreRepeatsMessage((VoiceSegment)com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn("ACED00057372002A636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E566F6963655365676D656E742C078C72971DD9770200034C000863617465676F72797400124C6A6176612F6C616E672F537472696E673B4C00046E616D657400124C6A6176612F6C616E672F537472696E673B4C000C6F7267616E69736174696F6E7400124C6A6176612F6C616E672F537472696E673B78720027636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D65646961547970657B1D56C3829635260200024C00066C6F63616C657400124C6A6176612F7574696C2F4C6F63616C653B4C00057374796C657400124C6A6176612F6C616E672F537472696E673B7870707400007400044D656E75740007676F6F6462796571007E0008"));
			ivjMenu.setHeaderMessage((VoiceSegment)com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn("ACED00057372002A636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E566F6963655365676D656E742C078C72971DD9770200034C000863617465676F72797400124C6A6176612F6C616E672F537472696E673B4C00046E616D657400124C6A6176612F6C616E672F537472696E673B4C000C6F7267616E69736174696F6E7400124C6A6176612F6C616E672F537472696E673B78720027636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D65646961547970657B1D56C3829635260200024C00066C6F63616C657400124C6A6176612F7574696C2F4C6F63616C653B4C00057374796C657400124C6A6176612F6C616E672F537472696E673B7870707400007400044D656E75740005707265737371007E0008"));
			// This invalid-input message is set again by conn33SetTarget to InvalidInput.
			ivjMenu.setInvalidInputMessage((MediaSequence)com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn("ACED00057372002B636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D6564696153657175656E6365A5C5FFC0DC323F140200024C000D6D6564696153657175656E63657400124C6A6176612F7574696C2F566563746F723B4C000C6E65774D656469614974656D7400294C636F6D2F69626D2F74656C6570686F6E792F6265616E732F6D656469612F4D65646961547970653B78720027636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D65646961547970657B1D56C3829635260200024C00066C6F63616C657400124C6A6176612F7574696C2F4C6F63616C653B4C00057374796C657400124C6A6176612F6C616E672F537472696E673B787070740000737200106A6176612E7574696C2E566563746F72D9977D5B803BAF010200034900116361706163697479496E6372656D656E7449000C656C656D656E74436F756E745B000B656C656D656E74446174617400135B4C6A6176612F6C616E672F4F626A6563743B78700000000000000000757200135B4C6A6176612E6C616E672E4F626A6563743B90CE589F1073296C02000078700000000A7070707070707070707070"));
			// Number of repeats given to the Menu, alongside the one-more-repeat and
			// no-more-repeats messages above.
			ivjMenu.setNumberOfRepeats(2);
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjMenu;
}
/**
 * Return the NotValid property value.
 * @return com.ibm.telephony.beans.media.VoiceSegment
 */
private VoiceSegment getNotValid() {
	if (ivjNotValid == null) {
		try {
			ivjNotValid = new com.ibm.telephony.beans.media.VoiceSegment();
			ivjNotValid.setCategory("Menu");
			ivjNotValid.setName("not_valid");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjNotValid;
}
/**
 * Return the or property value.
 * @return com.ibm.telephony.beans.media.VoiceSegment
 */
private VoiceSegment getor() {
	if (ivjor == null) {
		try {
			ivjor = new com.ibm.telephony.beans.media.VoiceSegment();
			ivjor.setCategory("Menu");
			ivjor.setName("or");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjor;
}
/**
 * Return the orPress0 property value.
 * @return com.ibm.telephony.beans.media.MediaSequence
 */
private MediaSequence getorPress0() {
	if (ivjorPress0 == null) {
		try {
			// Starts empty. conn10 and conn11 fill it before conn9 hands it to Key0, which happens
			// earlier in initConnections; the filling adds to the same instance Key0 already
			// holds.
			ivjorPress0 = new com.ibm.telephony.beans.media.MediaSequence();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjorPress0;
}
/**
 * Return the ReturnCall property value.
 * @return com.ibm.telephony.beans.directtalk.DirectTalk
 */
private DirectTalk getReturnCall() {
	if (ivjReturnCall == null) {
		try {
			// A separate DirectTalk bean, so done can tell a finished return from a finished wait
			// on DirectTalk1.
			ivjReturnCall = new com.ibm.telephony.beans.directtalk.DirectTalk();
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjReturnCall;
}
/**
 * Return the Seconds property value.
 * @return com.ibm.telephony.beans.media.VoiceSegment
 */
private VoiceSegment getSeconds() {
	if (ivjSeconds == null) {
		try {
			ivjSeconds = new com.ibm.telephony.beans.media.VoiceSegment();
			ivjSeconds.setCategory("Menu");
			ivjSeconds.setName("seconds");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjSeconds;
}
/**
 * Return the TheKey property value.
 * @return com.ibm.telephony.beans.media.VoiceSegment
 */
private VoiceSegment getTheKey() {
	if (ivjTheKey == null) {
		try {
			ivjTheKey = new com.ibm.telephony.beans.media.VoiceSegment();
			ivjTheKey.setCategory("Menu");
			ivjTheKey.setName("the_key");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjTheKey;
}
/**
 * Return the Time property value.
 * @return com.ibm.telephony.beans.directtalk.Announcement
 */
private Announcement getTime() {
	if (ivjTime == null) {
		try {
			ivjTime = new com.ibm.telephony.beans.directtalk.Announcement();
			ivjTime.setMessage((MediaSequence)com.ibm.telephony.beans.media.PropertyEditorSupport.serializeIn("ACED00057372002B636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D6564696153657175656E6365A5C5FFC0DC323F140200024C000D6D6564696153657175656E63657400124C6A6176612F7574696C2F566563746F723B4C000C6E65774D656469614974656D7400294C636F6D2F69626D2F74656C6570686F6E792F6265616E732F6D656469612F4D65646961547970653B78720027636F6D2E69626D2E74656C6570686F6E792E6265616E732E6D656469612E4D65646961547970657B1D56C3829635260200024C00066C6F63616C657400124C6A6176612F7574696C2F4C6F63616C653B4C00057374796C657400124C6A6176612F6C616E672F537472696E673B787070740000737200106A6176612E7574696C2E566563746F72D9977D5B803BAF010200034900116361706163697479496E6372656D656E7449000C656C656D656E74436F756E745B000B656C656D656E74446174617400135B4C6A6176612F6C616E672F4F626A6563743B78700000000000000000757200135B4C6A6176612E6C616E672E4F626A6563743B90CE589F1073296C02000078700000000A7070707070707070707070"));
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjTime;
}
/**
 * Return the TimeIs property value.
 * @return com.ibm.telephony.beans.media.VoiceSegment
 */
private VoiceSegment getTimeIs() {
	if (ivjTimeIs == null) {
		try {
			ivjTimeIs = new com.ibm.telephony.beans.media.VoiceSegment();
			ivjTimeIs.setCategory("Menu");
			ivjTimeIs.setName("time_is");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjTimeIs;
}
/**
 * Return the Warning property value.
 * @return com.ibm.telephony.beans.media.VoiceSegment
 */
private VoiceSegment getWarning() {
	if (ivjWarning == null) {
		try {
			ivjWarning = new com.ibm.telephony.beans.media.VoiceSegment();
			ivjWarning.setCategory("Menu");
			ivjWarning.setName("warning");
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
	}
	return ivjWarning;
}
/**
 * Called whenever the part throws an exception.
 * @param exception java.lang.Throwable
 */
private void handleException(Throwable exception) {

	// Prints the error and returns without rethrowing. A failing step therefore does not stop the
	// voicelet, but the event chain for that call does not move past it.
	System.out.println("--------- UNCAUGHT EXCEPTION ---------");
	exception.printStackTrace(System.out);
}
/**
 * Initializes connections
 */
private void initConnections() throws java.lang.Exception {
	// Registers listeners first; these getter calls also create the beans that the wiring below
	// fills.
	getHello().addDoneListener(this);
	getKey1().addMenuListener(this);
	getKey2().addMenuListener(this);
	getKey3().addMenuListener(this);
	getTime().addDoneListener(this);
	getDate().addDoneListener(this);
	getBoth().addDoneListener(this);
	getKey0().addMenuListener(this);
	getGoodBye().addDoneListener(this);
	getMenu().addPropertyChangeListener(this);
	// Registers for the voicelet's own start and stop events, which reach startApplication and
	// stopApplication.
	addVoiceletListener(this);
	// DirectTalk1 needs three listeners: done for a call arriving, and the uncaught failure and
	// hang-up listeners for ending a call.
	getDirectTalk1().addDoneListener(this);
	getDirectTalk1().addUncaughtFailedListener(this);
	getDirectTalk1().addUncaughtHungupListener(this);
	getReturnCall().addDoneListener(this);
	getEventFilter1().addFilteredListener(this);
	getEventFilter1().addFailedListener(this);
	// From here on, each conn helper fills one property from another bean. The order of calls sets
	// the order of items inside each sequence and menu.
	conn5SetTarget();
	conn6SetTarget();
	conn7SetTarget();
	conn8SetTarget();
	conn9SetTarget();
	conn10SetTarget();
	conn11SetTarget();
	conn15SetTarget();
	conn16SetTarget();
	conn17SetTarget();
	conn18SetTarget();
	conn19SetTarget();
	conn20SetTarget();
	conn21SetTarget();
	conn22SetTarget();
	conn23SetTarget();
	conn24SetTarget();
	conn25SetTarget();
	conn33SetTarget();
	conn34SetTarget();
	conn35SetTarget();
	conn36SetTarget();
	// Called once here, so AudioString1 holds the Menu's current unvalidated input before any call
	// arrives.
	conn46SetTarget();
	conn37SetTarget();
	// Runs after getMenu has set the timeout, so AudioNumber1 receives 10 rather than any earlier
	// value.
	conn38SetTarget();
	conn39SetTarget();
	conn40SetTarget();
	conn41SetTarget();
}
/**
 * Initializes the class.
 */
private void initialize() {
	try {
		// Only the conn helpers catch their own errors. A throw from a listener registration in
		// initConnections skips every later step and lands here.
		initConnections();
	} catch (java.lang.Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * main entrypoint - starts the part when it is run as an application
 * @param args java.lang.String[]
 */
public static void main(java.lang.String[] args) {
	try {
		// The constructor has already wired everything; run is inherited from Voicelet.
		DTDemoV voicelet = new DTDemoV();
		voicelet.run();
	} catch (Throwable exception) {
		System.err.println("Exception occurred in main() of %1"
			+ Voicelet.class.getName());
	}
}
/**
 * Maps the chosen item to its announcement. For example, pressing the key on Key2 runs conn13,
 * which starts Date; when Date finishes, done runs conn27, which starts the Menu again.
 */
public void menuItemSelected(MenuEvent menuEvent) {
	if (menuEvent.getSource() == getKey1())
		conn12(menuEvent);
	if (menuEvent.getSource() == getKey2())
		conn13(menuEvent);
	if (menuEvent.getSource() == getKey3())
		conn14(menuEvent);
	if (menuEvent.getSource() == getKey0())
		conn29(menuEvent);
}
/**
 * Only the Menu's "unvalidatedInput" property is acted on; other properties and sources are
 * ignored.
 */
public void propertyChange(PropertyChangeEvent event) {
    if(event.getSource() == getMenu()) {
        if(event.getPropertyName().equals("unvalidatedInput")) {
            conn46SetTarget();
        }
    }
}
public void startApplication(ActionStatusEvent actionStatusEvent) {
	// Starts the call loop only for this voicelet's own start event.
	if (actionStatusEvent.getSource() == this)
		connEtoM1(actionStatusEvent);
}
public void stopApplication(ActionStatusEvent actionStatusEvent) {
	// Cancels the pending wait only for this voicelet's own stop event.
	if (actionStatusEvent.getSource() == this)
		connEtoM7(actionStatusEvent);
}
public void uncaughtFailed(UncaughtFailedEvent uncaughtFailedEvent) {
	// Both checks pass for a DirectTalk1 failure, so the call is returned first and then the
	// failure is passed to EventFilter1.
	if (uncaughtFailedEvent.getSource() == getDirectTalk1())
		connEtoM3(uncaughtFailedEvent);
	if (uncaughtFailedEvent.getSource() == getDirectTalk1())
		connEtoM8(uncaughtFailedEvent);
}
public void uncaughtHungup(UncaughtHungupEvent uncaughtHungupEvent) {
	// A hang-up that no step handled returns the call, after which done on ReturnCall restarts the
	// wait.
	if (uncaughtHungupEvent.getSource() == getDirectTalk1())
		connEtoM4(uncaughtHungupEvent);
}
}
