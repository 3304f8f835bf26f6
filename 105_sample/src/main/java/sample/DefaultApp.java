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

/**
 * Sample Voicelet that answers a call and announces the called number
 * between two recorded voice segments.
 */

public class DefaultApp
	extends Voicelet
	implements UncaughtFailedListener, VoiceletListener, DoneListener, PropertyChangeListener
{
	/**
	 * Each bean is created on first use by its getter.
	 */
	private Announcement announcement = null;
	private AudioString audioString = null;
	private DirectTalk directTalk = null;
	/**
	 * A separate bean is used to return the call, so done() can tell by source whether a call
	 * arrived or was returned.
	 */
	private DirectTalk returnCallDirectTalk = null;
	private KeyCallData keyCallData = null;
	private VoiceSegment headerSegment = null;
	private VoiceSegment footerSegment = null;

	/**
	 * DefaultApp
	 */
public DefaultApp() {
	super();
	initialize();
}

/**
 * Fetch the key call data once a call has been received.
 */
private void keyCallDataAction(ActionStatusEvent actionEvent) {	
	try {
		this.getKeyCallData().action(actionEvent);
	} catch (java.lang.Throwable e) {
		this.handleException(e);
	}
	return;
}
/**
 * Play the announcement without an event.
 */
private void announcementAction()
{	
	try {
		this.getAnnouncement().action(null);
	} catch (java.lang.Throwable e) {
		this.handleException(e);
	}
	return;
}
/**
 * Play the announcement.
 */
private void announcementAction(ActionStatusEvent actionEvent)
{	
	try {
		this.getAnnouncement().action(actionEvent);
	} catch (java.lang.Throwable e) {
		this.handleException(e);
	}
	return;
}
/**
 * Return the call once the announcement is done.
 */
private void returnCall(ActionStatusEvent actionEvent)
{	
	try {
		this.getReturnCallDirectTalk().returnCall(actionEvent);
	} catch (java.lang.Throwable e) {
		this.handleException(e);
	}
	return;
}
/**
 * Wait for the next call.
 */
private void waitForCall(ActionStatusEvent actionEvent)
{	
	try {
		this.getDirectTalk().waitForCall();
	} catch (java.lang.Throwable e) {
		this.handleException(e);
	}
	return;
}
/**
 * Wait for the first call when the Voicelet starts.
 */
private void waitForCallOnStart(ActionStatusEvent actionEvent)
{	
	try {
		this.getDirectTalk().waitForCall();
	} catch (java.lang.Throwable e) {
		this.handleException(e);
	}
	return;
}
/**
 * Log an uncaught failure.
 */
private void debugFailure(UncaughtFailedEvent uncaughtFailedEvent)
{	
	try {
		this.debug(uncaughtFailedEvent);
	} catch (java.lang.Throwable e) {
		this.handleException(e);
	}
	return;
}
/**
 * Copy the called number into the audio string.
 */
private void setAudioStringTarget()
{	
	try {
		this.getAudioString().setString(this.getKeyCallData().getCalledNumber());
	} catch (java.lang.Throwable e) {
		this.handleException(e);
	}
	return;
}
/**
 * Use the audio string as the announcement message.
 */
private void setAnnouncementMessage()
{	
	try {
		this.getAnnouncement().setMessage(this.getAudioString());
	} catch (java.lang.Throwable e) {
		this.handleException(e);
	}
	return;
}
/**
 * Use the header segment as the announcement header.
 */
private void setHeaderMessage()
{	
	try {
		this.getAnnouncement().setHeaderMessage(this.getHeaderSegment());
	} catch (java.lang.Throwable e) {
		this.handleException(e);
	}
	return;
}
/**
 * Use the footer segment as the announcement footer.
 */
private void setFooterMessage()
{	
	try {
		this.getAnnouncement().setFooterMessage(this.getFooterSegment());
	} catch (java.lang.Throwable e) {
		this.handleException(e);
	}
	return;
}
/**
 * Invoked when one of the beans fires a done event; starts the next step of the call.
 */
public void done(ActionStatusEvent event)
{
	// Call cycle: call arrives, then key call data is fetched, then the announcement plays, then
	// the call is returned, then the next call is awaited. Each step starts on the done event of
	// the bean before it.
	if (event.getSource() == this.getDirectTalk())
		this.keyCallDataAction(event);
	if (event.getSource() == this.getAnnouncement())
		this.returnCall(event);
	if (event.getSource() == this.getReturnCallDirectTalk())
		this.waitForCall(event);
	if (event.getSource() == this.getKeyCallData())
		this.announcementAction(event);
	return;
}
/**
 * Return the Announcement property value.
 * @return com.ibm.telephony.beans.directtalk.Announcement
 */private Announcement getAnnouncement()
{
	// If construction throws, handleException ignores it, the field stays null and the next call
	// tries again.
	if (announcement == null) {
		try {
			announcement = new com.ibm.telephony.beans.directtalk.Announcement();
		} catch (java.lang.Throwable e) {
			this.handleException(e);
		}
	}
	return announcement;
}
/**
 * Return the AudioString property value.
 * @return com.ibm.telephony.beans.media.AudioString
 */private AudioString getAudioString()
{
	if (audioString == null) {
		try {
			audioString = new com.ibm.telephony.beans.media.AudioString();
		} catch (java.lang.Throwable e) {
			this.handleException(e);
		}
	}
	return audioString;
}
/**
 * Return the DirectTalk property value.
 * @return com.ibm.telephony.beans.directtalk.DirectTalk
 */private DirectTalk getDirectTalk()
{
	if (directTalk == null) {
		try {
			directTalk = new com.ibm.telephony.beans.directtalk.DirectTalk();
			// Only the call-waiting bean gets system properties. The return-call bean keeps its
			// defaults.
			directTalk.setSystemProperties(new SystemProperties("noapp","","","","26924"));
		} catch (java.lang.Throwable e) {
			this.handleException(e);
		}
	}
	return directTalk;
}
/**
 * Return the ReturnCallDirectTalk property value.
 * @return com.ibm.telephony.beans.directtalk.DirectTalk
 */private DirectTalk getReturnCallDirectTalk()
{
	if (returnCallDirectTalk == null) {
		try {
			returnCallDirectTalk = new com.ibm.telephony.beans.directtalk.DirectTalk();
		} catch (java.lang.Throwable e) {
			this.handleException(e);
		}
	}
	return returnCallDirectTalk;
}
/**
 * Return the KeyCallData property value.
 * @return com.ibm.telephony.beans.KeyCallData
 */private KeyCallData getKeyCallData()
{
	if (keyCallData == null) {
		try {
			keyCallData = new com.ibm.telephony.beans.KeyCallData();
		} catch (java.lang.Throwable e) {
			this.handleException(e);
		}
	}
	return keyCallData;
}
/**
 * Return the HeaderSegment property value.
 * @return com.ibm.telephony.beans.media.VoiceSegment
 */private VoiceSegment getHeaderSegment()
{
	if (headerSegment == null) {
		try {
			headerSegment = new com.ibm.telephony.beans.media.VoiceSegment();
			headerSegment.setCategory("Sample");
			headerSegment.setName("application");
			// The header and footer segments are read from category "Sample" in the UK locale.
			headerSegment.setLocale(java.util.Locale.UK);
		} catch (java.lang.Throwable e) {
			this.handleException(e);
		}
	}
	return headerSegment;
}
/**
 * Return the FooterSegment property value.
 * @return com.ibm.telephony.beans.media.VoiceSegment
 */private VoiceSegment getFooterSegment()
{
	if (footerSegment == null) {
		try {
			footerSegment = new com.ibm.telephony.beans.media.VoiceSegment();
			footerSegment.setCategory("Sample");
			footerSegment.setName("notrunning");
			footerSegment.setLocale(java.util.Locale.UK);
		} catch (java.lang.Throwable e) {
			this.handleException(e);
		}
	}
	return footerSegment;
}
/**
 * Called with every caught exception; the exception is reported.
 */
private void handleException(java.lang.Throwable e)
{
	e.printStackTrace(java.lang.System.err);
}
/**
 * Initialize connections
 */
private void initConnections() {
	// The getters create the beans, so listeners are attached to the same instances used later.
	this.getDirectTalk().addDoneListener(this);
	this.getAnnouncement().addDoneListener(this);
	this.getReturnCallDirectTalk().addDoneListener(this);
	addVoiceletListener(this);
	// The copy at setup happens before any call, so the audio string is refreshed whenever the
	// called number changes.
	this.getKeyCallData().addPropertyChangeListener(this);
	this.getDirectTalk().addUncaughtFailedListener(this);
	this.getKeyCallData().addDoneListener(this);
	// The audio string must hold the called number before it becomes the announcement message. The
	// header and footer segments are played around it.
	this.setAudioStringTarget();
	this.setAnnouncementMessage();
	this.setHeaderMessage();
	this.setFooterMessage();
}
/**
 * Initialize the class
 */
private void initialize() {
	this.initConnections();
}
/**
 * Voicelet creation entry point.
 * @param args java.lang.String[]
 */
public static void main(String[] args)
{
	try {
		DefaultApp voiceletInstance = new DefaultApp();
		// Runs the Voicelet on the main thread.
		voiceletInstance.run();
	} catch (java.lang.Throwable e) {
		java.lang.System.err.println("Exception occurred in main() of com.ibm.telephony.beans.directtalk.Voicelet");
		e.printStackTrace(java.lang.System.out);
	}
}
/**
 * Event handler for PropertyChangeListener.calledNumber.
 */
public void propertyChange(PropertyChangeEvent event) {
	// Only a calledNumber change from the key call data bean updates the audio string.
	if (event.getSource() == this.getKeyCallData() && event.getPropertyName().equals("calledNumber"))
		this.setAudioStringTarget();
	return;
}
/**
 * Invoked by the framework after construction.
 */
public void startApplication(ActionStatusEvent event) {
		// Only a start event whose source is this Voicelet begins waiting for calls.
		if (event.getSource() == this)
		this.waitForCallOnStart(event);
	return;
}
/**
 * Invoked by the framework when shutting down.
 */
public void stopApplication(ActionStatusEvent event) {
	return;
}
/**
 * Invoked when the DirectTalk bean fires an uncaught failed event.
 */
public void uncaughtFailed(UncaughtFailedEvent event) {
	// Only failures from the call-waiting bean are logged. This listener is registered only there.
	if (event.getSource() == this.getDirectTalk())
		this.debugFailure(event);
	return;
}
}
