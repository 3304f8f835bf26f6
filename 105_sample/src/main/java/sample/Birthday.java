package sample;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.DoneListener;
import com.ibm.telephony.beans.FailedListener;
import com.ibm.telephony.beans.directtalk.Announcement;
import com.ibm.telephony.beans.directtalk.ApplicationProperties;
import com.ibm.telephony.beans.directtalk.DirectTalk;
import com.ibm.telephony.beans.directtalk.EntryField;
import com.ibm.telephony.beans.directtalk.RecoProperties;
import com.ibm.telephony.beans.directtalk.UncaughtFailedEvent;
import com.ibm.telephony.beans.directtalk.UncaughtFailedListener;
import com.ibm.telephony.beans.directtalk.UncaughtHungupEvent;
import com.ibm.telephony.beans.directtalk.UncaughtHungupListener;
import com.ibm.telephony.beans.directtalk.Voicelet;
import com.ibm.telephony.beans.directtalk.VoiceletListener;
import com.ibm.telephony.beans.media.TextToSpeech;
import com.ibm.telephony.directtalk.RecoDefinition;
import com.ibm.telephony.directtalk.RecoDefinitions;
import com.ibm.telephony.directtalk.TTSDefinition;
import com.ibm.telephony.directtalk.TTSDefinitions;

import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * <P>This class implements a DirectTalk application that answers
 * incoming calls and tells you on which day of the week your next
 * birthday falls. The caller says a date in response to the prompt.
 * It demonstrates language-specific prompts and recognition.
 * <P>This class runs standalone if invoked from the command line
 * through its main method, or as a DirectTalk Voicelet.
 */
public class Birthday extends Voicelet implements VoiceletListener{
    /**
     * Longest length of each month, indexed by the same month number later passed to
     * GregorianCalendar (0 = January). February allows 29 so that a leap-day birthday passes this
     * check and later() settles the year. A month outside 0 to 11 throws
     * ArrayIndexOutOfBoundsException.
     */
    int days [] = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    protected TextToSpeech tts;
    protected ActionStatusEvent lastEvent;
    protected DoneListener doneListener;
    protected FailedListener failedListener;
    protected UncaughtFailedListener uncaughtFailedListener;
    protected UncaughtHungupListener uncaughtHungupListener;
    protected DirectTalk dt;
    protected EntryField ef;
    protected Announcement an;
    protected RecoProperties recoProperties;
    protected boolean done;
    /**
     * Set with -Ddebug=true. Without it, no trace lines are printed.
     */
    protected boolean debug = Boolean.getBoolean("debug");
    protected ResourceBundle res = null;
    protected boolean loop;
    protected RecoDefinition recoDefs[] = {
	new RecoDefinition("en", "birthday-reco-en"),
	new RecoDefinition("fr", "birthday-reco-fr"),
    };
    protected TTSDefinition ttsDefs[] = {
	new TTSDefinition("en", "tts-en"),
	new TTSDefinition("fr", "tts-fr"),
    };

	/**
	 * Maps the called number (DNIS) to the locale for prompts and recognition. Entries with a null
	 * locale are skipped, and the first matching number wins.
	 */
	LocaleMap localeMap[] = {
		// To associate a phone number with its locale:
		new LocaleMap("1005",Locale.US),
		new LocaleMap("1006",Locale.UK),
		new LocaleMap("1007",new Locale("fr","")),
	};

    // Ensure that the res resource bundle has been initialized
    // according to the given locale.
    protected void getResource(Locale locale) throws MissingResourceException {
        // The bundle is loaded for each call, so a later call with a different locale gets the
        // bundle for that locale.
        res = ResourceBundle.getBundle("sample.Birthday", locale);
    }

    public Birthday() {
        loop = true;
        done = false;
        lastEvent = null;
        // Register VoiceletListener methods to be notified of
        // Voicelet-specific events.
        addVoiceletListener(this);
        // On the "done" event, record the event and wake up the waiting thread.
        doneListener
            = new DoneListener() {
                // Must be synchronized: notifyAll needs this listener's monitor, and
                // startApplication waits on the same object.
                public synchronized void done(ActionStatusEvent event) {
                    if(debug) System.out.println("done");
                    lastEvent = event;
                    notifyAll();
                }
            };
        // On the "uncaughtFailed" event, release the hungupException
        uncaughtFailedListener
            = new UncaughtFailedListener() {
                public void uncaughtFailed(UncaughtFailedEvent event) {
                    if(debug) System.out.println("uncaughtFailed");
                    debug(event);
                    // Completion code 518 leaves the call running. Any other code abandons it
                    // through HungupException.
                    if (event.getCompletionCode() != 518) {
                        throw new HungupException();
                    }
                }
            };
        // On the "uncaughtHungup" event, release the connection and
        // abandon the current call.
        uncaughtHungupListener
            = new UncaughtHungupListener() {
                public void uncaughtHungup(UncaughtHungupEvent event) {
                    if(debug) System.out.println("uncaughtHungup");
                    // The connection is returned before unwinding, so the catch in
                    // startApplication does not have to do it.
                    dt.returnCall(event);
                    lastEvent = null;
                    throw new HungupException();
                }
            };
        // On the "failed" event, "fail" out of this Voicelet
        failedListener
            = new FailedListener() {
                public void failed(ActionStatusEvent event) {
                    if(debug) System.out.println("failed");
                    // For codes 513 and 521 the call is kept. lastEvent is updated and the
                    // caller's loop prompts again.
                    if ((event.getCompletionCode() == 513) ||
                        (event.getCompletionCode() == 521)) {
                        lastEvent = event; // start over on the same connection
                    } else {
                        debug(event);
                        throw new HungupException();
                    }
                }
            };
        // Create a DirectTalk beans component, and configure it with
        // its ApplicationProperties object containing the RecoDefinitions
        // and TTSDefinitions objects.  Attach it to the appropriate action
        // completion listeners.
        dt = new DirectTalk();
        ApplicationProperties ap = new ApplicationProperties();
        ap.setApplicationName("birthday");
	RecoDefinitions rds = new RecoDefinitions();
	for (int i = 0; i < recoDefs.length; i++) {
	    rds.addRecoDefinition(recoDefs[i]);
	}
	ap.setRecoDefinitions(rds);
	TTSDefinitions tds = new TTSDefinitions();
	for (int i = 0; i < ttsDefs.length; i++) {
	    tds.addTTSDefinition(ttsDefs[i]);
	}
	ap.setTTSDefinitions(tds);
        dt.setApplicationProperties(ap);
        dt.addDoneListener(doneListener);
	dt.addUncaughtFailedListener(uncaughtFailedListener);
        dt.addUncaughtHungupListener(uncaughtHungupListener);
	recoProperties = new RecoProperties();
	recoProperties.setBargeIn(true);
	recoProperties.setBeep(false);
	tts = new TextToSpeech();
        // The EntryField component does the prompting and recognition.
	// The Announcement component is used to say the results.
	ef = new EntryField();
        ef.setInputAllowed(2);
	ef.setTimeout(10);
	ef.setInterruptible(2);
	ef.setRecoProperties(recoProperties);
	// EntryField and Announcement share one TextToSpeech object, so setTtsString just before each
	// action decides what is played.
	ef.setMessage(tts);
	ef.addDoneListener(doneListener);
	ef.addFailedListener(failedListener);
        an = new Announcement();
	an.setMessage(tts);
	an.addDoneListener(doneListener);
    }

    // Invoked by Voicelet framework after creation. Override it to
    // perform the application's task upon receiving a telephone call.
    public void startApplication(ActionStatusEvent event) {
	do {
            // Cleared so that the wait below ends on this call's done event, not on the previous
            // one.
            lastEvent = null;
            if(debug) System.out.println("Waiting for call");
            dt.waitForCall(event);
            synchronized(doneListener) {
                // Looping guards against spurious wakeups. Only the done listener sets lastEvent.
                while (lastEvent == null) {
                    try {
                        doneListener.wait();
                    } catch (InterruptedException ie) {}
                }
            }

            // Determine locale of caller (or application)
            String dnis = lastEvent.getConnectionItem().getDNIS();
            // If no entry matches the called number, the current locale stays as it is.
            for (int i=0; i<localeMap.length; ++i) {
                if (localeMap[i].phoneNum.equals(dnis) && localeMap[i].locale != null) {
                    if(debug) System.out.println("Setting application locale to "+localeMap[i].locale);
                    try { dt.setCurrentLocale(localeMap[i].locale); } catch (RemoteException ex) { ex.printStackTrace(); }
                    break;
                }
            }

            Locale locale = dt.getCurrentLocale();
            if(debug) System.out.println("Application locale = "+locale);
	    try {
                getResource(locale);
		// Recognition is limited to the "date" and "help" contexts for every prompt in this call.
		converse(res.getString("welcome"), "date,help");

		while (true) {
                    String inputValue = ef.getInputValue();
                    if (inputValue != null) inputValue = inputValue.trim();
                    if(debug) System.out.println("inputValue = " + inputValue);
                    if ((inputValue == null) || (inputValue.length() == 0)) {
                        converse(res.getString("not_recognized"), "date,help");
                    } else if (ef.getAnnotation(inputValue).equals("help")) {
                        converse(res.getString("help"), "date,help");
                    } else {
			DayYear dayYear = getDayYear();
                        if (dayYear == null) {
                            converse(res.getString("invalid"), "date,help");
                            continue;
                        }
		        // Message arguments: {0} is the spoken date, {1} the year, {2} the day name.
		        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so Tuesday (3) selects key "day2".
		        String message
		    	= MessageFormat.format(
                            res.getString("next_birthday"), inputValue,
			    String.valueOf(dayYear.year),
			    res.getString("day" + String.valueOf(dayYear.day-1)));
		        speak(message);
                        break;
                    }
                }
            } catch (MissingResourceException e) {
                System.out.println("Missing resource: "+e.getMessage());
            } catch (HungupException e) {
                // When looping, the next call is awaited. Otherwise main is woken here, and again
                // after the loop ends.
                if (!loop) {
                    synchronized(this) {
                        done = true;
                        notifyAll();
                    }
                }
	    }
            // Reached after success, a missing resource or a hangup; a call the hangup listener
            // has already returned is not returned again.
            if (lastEvent != null) dt.returnCall(lastEvent);
	} while(loop);
	// Wakes main, which waits on this instance's monitor.
	synchronized(this) {
	    done = true;
	    notifyAll();
	}
    }

    // Interpret the recognition result.  The annotation of the input
    // holds a day token ("d" followed by a number) and a month token
    // ("m" followed by a number) in either order.  The date is then
    // moved forward one year at a time until it is no longer earlier
    // than today, and its day of week and year are returned.
    protected DayYear getDayYear() {
        String spokenValue = ef.getInputValue();
        String sublabels = ef.getAnnotation(spokenValue);
        sublabels = sublabels.trim();
        StringTokenizer st = new StringTokenizer(sublabels);
	// Exactly two tokens are expected. Fewer throw NoSuchElementException.
	String first = st.nextToken();
	String second = st.nextToken();
        int day=0, month=0;
        // "d29 m1" and "m1 d29" both give day 29, month 1 (February).
        if (first.startsWith("d")) {
            day = Integer.parseInt(first.substring(1));
            month = Integer.parseInt(second.substring(1));
        } else {
            day = Integer.parseInt(second.substring(1));
            month = Integer.parseInt(first.substring(1));
        }
	// Validate day and month.
        if (day > days[month]) {
	    return null;
	}
	Calendar today = Calendar.getInstance();
	int year = today.get(Calendar.YEAR);
	GregorianCalendar gc = new GregorianCalendar(year, month, day);
	// Non-lenient, so February 29 in a non-leap year is not rolled to March 1. The comparison
	// throws instead, and later() moves on a year.
	gc.setLenient(false);
	// today carries the current time of day while gc is at midnight, so a birthday that falls
	// today is moved to next year. Example: February 29 checked in a non-leap year advances until
	// a leap year is reached.
	while (later(today, gc)) {
	    year++;
	    // Only the year changes. Month and day are kept.
	    gc.set(Calendar.YEAR, year);
	    if(debug) System.out.println(year);
	}
        return new DayYear(gc.get(Calendar.DAY_OF_WEEK), gc.get(Calendar.YEAR));
    }

    // A non-lenient calendar holding an invalid date (such as
    // February 29 in a non-leap year) throws when compared; such a
    // date counts as earlier so that the next year is tried.
    protected boolean later(Calendar c1, Calendar c2) {
        try {
            return c1.after(c2);
        } catch (IllegalArgumentException ex) {
            return true;
        }
    }

    // Use the EntryField bean to say the prompt and listen for the
    // response, using the given recognition context.
    protected void converse(String s, String context) {
        if(debug) System.out.println("Converse: " + s);
        tts.setTtsString(s);
	recoProperties.setContext(context);
        // The action runs on the current call's event, and its result is read from ef afterwards.
        ef.action(lastEvent);
    }

    // Use the Announcement bean to play a string of text in
    // synthesized speech.
    protected void speak(String s) {
        tts.setTtsString(s);
        an.action(lastEvent);
    }

    // Invoked by Voicelet framework after the Voicelet receives a
    // signal to shut down.  Essentially this method lets the
    // application clean up any resources outside the framework. In
    // our routine, this is when we cancel the wait for a call.
    public void stopApplication(ActionStatusEvent event) {
        // Cancelling the wait for a call lets the loop in startApplication finish.
        loop = false;
        dt.cancelWait();
    }

    // Set whether the application keeps answering calls after one ends.
    public void setLoop(boolean l) {
        loop = l;
    }

    // Create an instance of this class and start a new thread to run
    // it.  Then wait until the application is done.
    public static void main(String args[]) {
        Birthday app = new Birthday();
        // Set with -Dloop=true. By default one call is handled and the program then exits.
        app.setLoop(Boolean.getBoolean("loop"));
        (new Thread(app)).start();
        // Matches the notifyAll calls in startApplication, which are made on the same instance.
        synchronized(app) {
            while (app.done == false) {
                try {
                    app.wait();
                } catch (InterruptedException ie) {}
            }
        }
        // Exits even if framework threads are still running.
        System.exit(0);
    }

    class LocaleMap {
        String phoneNum;
        Locale locale;
        public LocaleMap(String phoneNum, Locale locale) {
            this.phoneNum = phoneNum;
            this.locale = locale;
        }
    }

    // An internal class for abandoning the current call when the
    // caller hangs up.
    class HungupException extends RuntimeException {
        public HungupException() {
        }
    }

    // An internal class for holding day-of-week, year data.
    class DayYear {
        int day, year;
	public DayYear(int day, int year) {
	    this.day = day;
	    this.year = year;
	}
    }
}
