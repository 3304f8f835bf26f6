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

public class Birthday extends Voicelet implements VoiceletListener {

  /**
   * Diagnostic printing is switched on by the JVM system property "debug" (-Ddebug=true).
   */
  protected boolean debug = Boolean.getBoolean("debug");

  // Resource bundle
  protected ResourceBundle res = null;

  // Run in a continuous loop
  protected boolean loop;
  protected boolean done;

  // Thrown to abandon the current call
  static class HungupException extends RuntimeException {
    /**
     * Unwinds the call-handling code from inside a bean listener up to startApplication, which
     * then returns the call.
     */
    private final Birthday _b;
    
    public HungupException( Birthday b )  {
      _b = b;
    }
  }

  // Load the resource bundle for the given locale
  protected void getResource( Locale l )
      throws MissingResourceException {
    // The bundle is reloaded whenever the loaded one does not match the requested locale.
    if ( res == null || !l.equals( res.getLocale() ) ) {
      res = ResourceBundle.getBundle( "sample.Birthday", l );
    }
  }

  // Map of phone numbers to locales
  class LocaleMap {
    String phoneNum;
    Locale locale;

    public LocaleMap( String pn, Locale l ) {
      phoneNum = pn;
      locale = l;
    }
  }
  LocaleMap localeMap[] = {
    new LocaleMap( "1005", Locale.US ),
    new LocaleMap( "1006", Locale.UK ),
    new LocaleMap( "1007", new Locale( "fr", "" ) ) };

  /* STT definitions */
  protected RecoDefinition recoDefs[] = {
   new RecoDefinition( "en", "birthday-reco-en" ),
   new RecoDefinition( "fr", "birthday-reco-fr" ) };
  
  /* TTS definitions */
  protected TTSDefinition ttsDefs[] = {
    new TTSDefinition( "en", "tts-en" ),
    new TTSDefinition( "fr", "tts-fr" ) };

  // Beans
  protected TextToSpeech tts;
  protected ActionStatusEvent lastEvent;

  // Declare listeners
  protected DoneListener doneListener;
  protected FailedListener failedListener;
  protected UncaughtFailedListener uncaughtFailedListener;
  protected UncaughtHungupListener uncaughtHungupListener;

  // DirectTalk object
  protected DirectTalk dt;

  // Entry field bean
  protected EntryField ef;

  // Announcement bean
  protected Announcement an;

  // RecoProperties bean
  protected RecoProperties recoProperties;

  // Constructor
  public Birthday() {
    loop = true;
    done = false;
    lastEvent = null;

    // Add this object as a VoiceletListener
    addVoiceletListener( this );

    // Define the done listener and instantiate
    doneListener = new DoneListener() {
      // Synchronized on the listener itself, because startApplication waits on this object's
      // monitor. Every done event, whether for call arrival, entry field or announcement, replaces
      // lastEvent.
      public synchronized void done(ActionStatusEvent event) {
        if ( debug ) System.out.println( "done" );
        lastEvent = event;
	this.notifyAll();
      }
    };

    // Define the uncaught failure listener and instantiate
    uncaughtFailedListener = new UncaughtFailedListener() {
      public void uncaughtFailed(UncaughtFailedEvent event) {
        if ( debug ) System.out.println( "uncaughtFailed" );
	debug( event );
	// Completion code 518 is only logged. Any other uncaught failure abandons the current call.
	if ( event.getCompletionCode() != 518 ) {
	  throw new HungupException( Birthday.this );
	}
      }
    };

    // Define the uncaught hungup listener and instantiate
    uncaughtHungupListener = new UncaughtHungupListener() {
      public void uncaughtHungup(UncaughtHungupEvent event) {
        if ( debug ) System.out.println( "uncaughtHungup" );
	// The call is returned here because the unwinding skips the normal path.
	dt.returnCall(event);
	lastEvent = null;
	throw new HungupException( Birthday.this );
      }
    };

    // Define the failed listener and instantiate
    failedListener = new FailedListener() {
      public void failed(ActionStatusEvent event) {
        if ( debug ) System.out.println( "failed" );
	// Codes 513 and 521 do not end the call. The event is kept and the conversation loop
	// reprompts, since the input value is then empty.
	if ( ( event.getCompletionCode() == 513 ) ||
	     ( event.getCompletionCode() == 521 ) ) {
          lastEvent = event;
	}
	else {
	  debug( event );
	  throw new HungupException( Birthday.this );
        }
      }
    };

    // DirectTalk object
    dt = new DirectTalk();
    ApplicationProperties ap = new ApplicationProperties();
    ap.setApplicationName( "birthday" );
    RecoDefinitions rd = new RecoDefinitions();
    for ( int i = 0; i < recoDefs.length; ++i ) {
      rd.addRecoDefinition( recoDefs[i] );
    }
    ap.setRecoDefinitions( rd );
    TTSDefinitions td = new TTSDefinitions();
    for ( int i = 0; i < ttsDefs.length; ++i ) {
      td.addTTSDefinition( ttsDefs[i] );
    }
    ap.setTTSDefinitions( td );
    dt.setApplicationProperties( ap );
    dt.addDoneListener( doneListener );
    dt.addUncaughtFailedListener( uncaughtFailedListener );
    dt.addUncaughtHungupListener( uncaughtHungupListener );

    // Recognition properties
    recoProperties = new RecoProperties();
    // Barge-in lets the caller answer before the prompt finishes.
    recoProperties.setBargeIn( true );
    recoProperties.setBeep( false );

    // Declare TTS bean
    tts = new TextToSpeech();

    // Declare entry field bean
    ef = new EntryField();
    ef.setInputAllowed( 2 );
    ef.setTimeout( 10 );
    ef.setInterruptible( 2 );
    ef.setRecoProperties( recoProperties );
    ef.setMessage( tts );
    ef.addDoneListener( doneListener );
    ef.addFailedListener( failedListener );

    // Declare announcement bean
    an = new Announcement();
    an.setMessage( tts );
    an.addDoneListener( doneListener );
  }

  // VoiceletListener method called when the application starts
  public void startApplication( ActionStatusEvent event ) {

    // Loop for multiple callers
    do {
      // Reset for each caller so the conversation loop runs again.
      boolean bDone = false;
      // Cleared so the wait below blocks until the done event from waitForCall arrives.
      lastEvent = null;

      // wait for a call
      if ( debug ) System.out.println( "Waiting for call" );
      dt.waitForCall( event );

      // Wait for call event
      synchronized ( doneListener ) {
        // Looping on the condition covers spurious wakeups and the swallowed interrupts.
        while ( lastEvent == null ) {
          try {
            doneListener.wait();
	  } catch ( InterruptedException e ) { }
        }
      }

      // Determine which locale to use based on the phone number
      String dnis = lastEvent.getConnectionItem().getDNIS();
      for ( int i = 0; i < localeMap.length; ++i ) {
        // The first DNIS match wins. With no match, or if setting the locale fails, the
        // DirectTalk's current locale stays as it is.
        if ( localeMap[i].phoneNum.equals( dnis ) && localeMap[i].locale != null ) {
          if ( debug ) System.out.println( "Setting application locale to " + localeMap[i].locale );
          try {
            dt.setCurrentLocale( localeMap[i].locale );
          } catch( RemoteException e ) {
            e.printStackTrace();
          }
          break;
        }
      }

      // Get locale
      Locale l = dt.getCurrentLocale();
      if ( debug ) System.out.println( "Application locale = " + l );


      try {
        // Initialize resource
        getResource( l );

        // Say welcome message and wait for reply
	converse( res.getString( "welcome" ), "date,help" );

        // Until we have a good answer
        while ( !bDone ) {

	  // Get recognized text
	  String inputValue = ef.getInputValue();
	  if ( inputValue != null ) inputValue = inputValue.trim();
	  if ( debug ) System.out.println( "inputValue = " + inputValue );
	  if ( inputValue != null && inputValue.length() != 0 ) {

	    // Check for help
	    String annotation = ef.getAnnotation( inputValue );
	    if ( annotation.equals( "help" ) ) {
	      converse( res.getString( "help" ), "date,help" );
	      continue;
	    }

	    // Extract day and year
	    DayYear dy = getDayYear();
	    if ( dy == null ) {
	      converse( res.getString( "invalid" ), "date,help" );
	      continue;
	    }

	    // Speak response
	    speak( MessageFormat.format(
	      res.getString( "next_birthday" ),
	      new Object[] {
	        inputValue,
		String.valueOf( dy.year ),
		res.getString( "day" + String.valueOf( dy.day-1 ) ) } ) );

	    // Done
	    bDone = true;
	  }
	  else {

	    // Try again
	    converse( res.getString( "not_recognized" ), "date,help" );
	  }
	}
      }
      catch( MissingResourceException e ) {
        System.out.println( "Missing resource: " + e.getMessage() );
      }
      catch( HungupException e ) {
        // When looping, a hangup ends only this call. Otherwise main is told to exit now.
        if ( !loop ) {
	  synchronized( this ) {
            done = true;
	    this.notifyAll();
	  }
        }
      }

      // Return the call
      if ( lastEvent != null ) {
        dt.returnCall( lastEvent );
      }

    } while ( loop );

    // Done
    synchronized( this ) {
      done = true;
      this.notifyAll();
    }
  }

  protected DayYear getDayYear() {
    // Get recognized text
    String inputValue = ef.getInputValue();
    String annotation = ef.getAnnotation( inputValue ).trim();

    // Parse tokens
    StringTokenizer st = new StringTokenizer( annotation );
    String s1 = st.nextToken();
    String s2 = st.nextToken();

    // Get day of month and month
    int day;
    int month;
    // The annotation needs two tokens, each a one-letter prefix plus a number, in either order.
    // The token with a "d" prefix is the day. With fewer tokens, nextToken throws
    // NoSuchElementException.
    if ( s1.startsWith( "d" ) ) {
      day = Integer.parseInt( s1.substring(1) );
      month = Integer.parseInt( s2.substring(1) );
    } else {
      day = Integer.parseInt( s2.substring(1) );
      month = Integer.parseInt( s1.substring(1) );
    }

    // Range check day
    if ( day > days[month] ) {
      return null;
    }

    // Current date
    Calendar cal = Calendar.getInstance();

    // Work out the next year
    int year = cal.get( Calendar.YEAR );
    Calendar birthday = new GregorianCalendar( year, month, day );
    // Non-lenient, so February 29 in a non-leap year makes after() throw. later() counts that as
    // later, and the year keeps advancing until a leap year. cal includes the current time while
    // birthday is at midnight, so a birthday falling today yields next year.
    birthday.setLenient( false );
    while( later( cal, birthday ) ) {
      ++year;
      birthday.set( Calendar.YEAR, year );
      if ( debug ) System.out.println( year );
    }

    return new DayYear( birthday.get( Calendar.DAY_OF_WEEK ),
                 birthday.get( Calendar.YEAR ) );
  }

  // Check if the first date is later than the second; an invalid date counts as later
  protected boolean later( Calendar cal, Calendar birthday ) {
    try {
      return cal.after( birthday );
    } catch( IllegalArgumentException ie ) {
      return true;
    }
  }

  // Day-of-week and year
  class DayYear { 
    int day; 
    int year; 

    public DayYear( int day, int year ) {
      this.day = day;
      this.year = year;
    }
  }

  /**
   * Sets the prompt and the recognition context, then runs the entry field on the current call.
   * The outcome arrives through doneListener or failedListener.
   */
  protected void converse( String s, String context ) {
    if ( debug ) System.out.println( "Converse: " + s );
    tts.setTtsString( s );
    recoProperties.setContext( context );
    ef.action( lastEvent );
  }

  protected void speak( String s ) {
    tts.setTtsString( s );
    an.action( lastEvent );
  }

  /**
   * Cancelling the wait lets a pending waitForCall in startApplication return.
   */
  public void stopApplication( ActionStatusEvent event ) {
    // Cancel the wait for a call
    loop = false;
    dt.cancelWait();
  }

  // Run in continuous loop
  public void setLoop( boolean loop ) {
    this.loop = loop;
  }

  public static void main(String args[]) {
    Birthday b = new Birthday();
    // When "loop" is unset or false, one call is handled and then the program exits.
    b.setLoop( Boolean.getBoolean( "loop" ) );

    // Run the application
    new Thread( b ).start();

    // Wait for completion
    synchronized( b ) {
      // done is set by startApplication under this object's monitor.
      while( !b.done ) {
        try {
          b.wait();
        } catch( InterruptedException e ) { }
      }
    }

    // Exit
    System.exit(0);
  }

  /**
   * Indexed by zero-based Calendar month. February allows 29 so leap-day birthdays are accepted.
   */
  int days[] = {
    31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
};
