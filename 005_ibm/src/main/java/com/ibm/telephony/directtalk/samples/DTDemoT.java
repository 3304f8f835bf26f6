/*
 * Runs a telephone voice application that waits for calls in a loop, greets each caller, then
 * offers a keypad menu that speaks the time, the date or both, or says goodbye and returns the
 * call. run registers this object as listener on its beans, builds every message, then hands each
 * call's connection item along the chain phone, hello, menu, then the time, date or goodbye
 * announcement. The shutdown and menuRepeat flags are shared between run and the callbacks:
 * voiceAppStop or a failed wait ends the outer loop, and menuItemSelected keeps the menu loop
 * going.
 */
package com.ibm.telephony.directtalk.samples;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.ConnectionItem;
import com.ibm.telephony.beans.DoneListener;
import com.ibm.telephony.beans.FailedListener;
import com.ibm.telephony.beans.directtalk.Announcement;
import com.ibm.telephony.beans.directtalk.DirectTalk;
import com.ibm.telephony.beans.directtalk.KeyString;
import com.ibm.telephony.beans.directtalk.Menu;
import com.ibm.telephony.beans.directtalk.MenuEvent;
import com.ibm.telephony.beans.directtalk.MenuItem;
import com.ibm.telephony.beans.directtalk.MenuListener;
import com.ibm.telephony.beans.directtalk.Voicelet;
import com.ibm.telephony.beans.media.AudioDate;
import com.ibm.telephony.beans.media.AudioNumber;
import com.ibm.telephony.beans.media.AudioString;
import com.ibm.telephony.beans.media.AudioTime;
import com.ibm.telephony.beans.media.MediaSequence;
import com.ibm.telephony.beans.media.VoiceSegment;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class DTDemoT extends Voicelet implements
    FailedListener,
    DoneListener,
    MenuListener,
    PropertyChangeListener
{
    // Beans
    private DirectTalk phone = new DirectTalk();

    // Constants
    final static int TIMEOUT = 10;

    // State variables
    private boolean shutdown = false;
    /**
     * Cleared before each menu action and set again only by menuItemSelected for keys 1, 2 and 3,
     * so the menu replays until key 0 is pressed or no item is selected.
     */
    private boolean menuRepeat = true;

    // Beans
    private Announcement time = new Announcement();
    private Announcement date = new Announcement();
    private Announcement goodbye = new Announcement();
    private Menu menu = new Menu();
    private MenuItem key1 = new MenuItem();
    private MenuItem key2 = new MenuItem();
    private MenuItem key3 = new MenuItem();
    private MenuItem key0 = new MenuItem();
    /**
     * The same object is placed in the invalid-input sequence built in run, and propertyChange
     * updates its text, so the spoken message names the key the caller actually pressed.
     */
    private AudioString invalidKey = new AudioString("");


/************************************************************************
 * Main routine of DTDemoT voicelet.
 *
 * Functions:
 *      - Answers a call.
 *      - Presents a menu of time/date information.
 *      - Returns the caller to the system when they make a menu selection
 *        of "0".
 ***********************************************************************/

    public void run()
    {
        // Extra bean to play "Hello" message
        Announcement hello = new Announcement();

        // Every listener is added before any action runs. The menu bean gets failed and
        // property-change listeners but no done listener, and its four items get menu listeners.
        phone.addDoneListener(this);
        hello.addDoneListener(this);
        time.addDoneListener(this);
        date.addDoneListener(this);
        goodbye.addDoneListener(this);

        phone.addFailedListener(this);
        hello.addFailedListener(this);
        time.addFailedListener(this);
        date.addFailedListener(this);
        goodbye.addFailedListener(this);
        menu.addFailedListener(this);

        key1.addMenuListener(this);
        key2.addMenuListener(this);
        key3.addMenuListener(this);
        key0.addMenuListener(this);

        menu.addPropertyChangeListener(this);
        phone.setApplicationProperties(getApplicationProperties());

        // Declare and set up beans
        hello.setInterruptible(1);
        // Messages are named segments in the "Menu" set; hello and goodbye are made interruptible
        // with the value 1.
        hello.setMessage(new VoiceSegment("Menu", "hello"));

        goodbye.setInterruptible(1);
        goodbye.setMessage(new VoiceSegment("Menu", "goodbye"));

        key1.setMessage(new VoiceSegment("Menu", "key_1"));
        key1.setSelectorKey(new KeyString("1"));

        key2.setMessage(new VoiceSegment("Menu", "key_2"));
        key2.setSelectorKey(new KeyString("2"));

        key3.setMessage(new VoiceSegment("Menu", "key_3"));
        key3.setSelectorKey(new KeyString("3"));

        // Key 0's prompt is two segments played in order, "or" then "key_0", while the other keys
        // use a single segment.
        MediaSequence key0Message = new MediaSequence();
        key0Message.setNewMediaItem(new VoiceSegment("Menu", "or"));
        key0Message.setNewMediaItem(new VoiceSegment("Menu", "key_0"));
        key0.setMessage(key0Message);
        key0.setSelectorKey(new KeyString("0"));

        // The menu plays at most two repeats before the goodbye segment is played in place of
        // another repeat.
        menu.setNumberOfRepeats(2);
        menu.setNoMoreRepeatsMessage(new VoiceSegment("Menu", "goodbye"));
        menu.setTimeout(TIMEOUT);
        menu.setHeaderMessage(new VoiceSegment("Menu", "press"));
        menu.setNewMenuItem(key1);
        menu.setNewMenuItem(key2);
        menu.setNewMenuItem(key3);
        menu.setNewMenuItem(key0);

        MediaSequence oneMore = new MediaSequence();
        oneMore.setNewMediaItem(new VoiceSegment("Menu", "warning"));
        // The same TIMEOUT constant is spoken in this warning and passed to setTimeout, so
        // changing it keeps the spoken number and the actual timeout the same.
        oneMore.setNewMediaItem(new AudioNumber((double) TIMEOUT));
        oneMore.setNewMediaItem(new VoiceSegment("Menu", "seconds"));
        menu.setOneMoreRepeatMessage(oneMore);

        MediaSequence invalid = new MediaSequence();
        invalid.setNewMediaItem(new VoiceSegment("Menu", "the_key"));
        invalid.setNewMediaItem(invalidKey);
        invalid.setNewMediaItem(new VoiceSegment("Menu", "not_valid"));
        menu.setInvalidInputMessage(invalid);

        // Loop until quit is signalled.
        while (shutdown == false)
        {
            // -1: wait without a time limit
            phone.waitForCall(-1);
            // Only completion code 0 goes on to greet the caller; any other code sets shutdown, so
            // the voicelet stops taking calls after this pass rather than waiting again.
            if (phone.getCompletionCode() == 0)
            {
                // Play hello
                hello.setConnectionToUse(phone.getResultingConnectionItem());
                hello.action();

                // 0: completed, 511: caller disconnected
                if (hello.getCompletionCode() == 0
                    || hello.getCompletionCode() == 511)
                {
                    // The menu takes hello's resulting connection, and playTime, playDate and
                    // playGoodbye later take the menu's resulting connection, so one connection
                    // flows through the whole call.
                    menu.setConnectionToUse(hello.getResultingConnectionItem());
                    menuRepeat = true;
                    while(menuRepeat == true)
                    {
                        // Cleared before each action, so the loop repeats only if menuItemSelected
                        // has set it again by the time action returns.
                        menuRepeat = false;
                        menu.action();
                    }
                }
            }
            else
                shutdown = true;
        }

    }

/**
 * Hangs up on the caller whose connection is specified.
 *
 * @param conn the connection to hang up on.
 */
    private void hangup(ConnectionItem conn)
    {
        // State 1: connected
        if (conn != null && conn.getState() == 1)
        {
            // The phone bean is pointed at the given connection before returnCall. Null or
            // non-connected items are skipped, so hanging up an already dropped call does nothing.
            phone.setConnectionToUse(conn);
            phone.returnCall();
        }
    }


/************************************************************************
 * Called when the voice application is stopped.
 ***********************************************************************/
    public void voiceAppStop()
    {
        // Only sets the flag; run checks it at the top of its outer loop, so a pass already under
        // way, including an unlimited wait, finishes first.
        shutdown = true;
    }


/************************************************************************
 * Called if an action completes successfully.
 ***********************************************************************/
    public void done(ActionStatusEvent e)
    {
    }


/************************************************************************
 * Called if an action fails for any reason.
 ***********************************************************************/
    public void failed(ActionStatusEvent e)
    {
        // Logs the source, reason and completion code, then hangs up the event's connection item
        // through hangup, which ignores a null or non-connected item.
        System.out.println("Failed raised by "+e.getSource());
        System.out.println(" CompletionText="+e.getReason());
        System.out.println(" CompletionCode="+e.getCompletionCode());
        hangup(e.getConnectionItem());
    }


/************************************************************************
 * Called when a menu item is played in response to a caller's selection.
 ***********************************************************************/
    public void menuItemSelected(MenuEvent e)
    {
        // Matches the source by identity against the four item fields. For example, key 3 plays
        // the time and then the date and sets menuRepeat, so the menu plays again; key 0 leaves it
        // false and the loop ends.
        Object menuItem = e.getSource();

        if (menuItem == key0)
            playGoodbye();
        else if (menuItem == key1)
        {
            playTime();
            menuRepeat = true;
        }
        else if (menuItem == key2)
        {
            playDate();
            menuRepeat = true;
        }
        else if (menuItem == key3)
        {
            playTime();
            playDate();
            menuRepeat = true;
        }
    }


/**
 * Called by beans when a property value changes.
 *
 * The bound property we are interested in is "unvalidatedInput", which
 * indicates the last unallowed key pressed by the caller, in response to
 * a menu.
 *
 * @param evt the event that was fired.
 */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Only the "unvalidatedInput" property is handled; changes to any other property are
        // ignored.
        if (evt.getPropertyName().equals("unvalidatedInput"))
            invalidKey.setString((String)evt.getNewValue());
    }


/************************************************************************
 * Sets up and plays the time message.
 ***********************************************************************/
    private void playTime()
    {
        // A new sequence is built on each call instead of reusing the previous one, and the time
        // announcement plays on the menu's resulting connection.
        MediaSequence currentTime = new MediaSequence();
        currentTime.setNewMediaItem(new VoiceSegment("Menu", "time_is"));
        currentTime.setNewMediaItem(new AudioTime());
        time.setMessage(currentTime);
        time.setConnectionToUse(menu.getResultingConnectionItem());
        time.action();
    }


/************************************************************************
 * Sets up and plays the date message.
 ***********************************************************************/
    private void playDate()
    {
        // Built the same way as playTime, with the date segment and an AudioDate item in place of
        // the time.
        MediaSequence currentDate = new MediaSequence();
        currentDate.setNewMediaItem(new VoiceSegment("Menu", "date_is"));
        currentDate.setNewMediaItem(new AudioDate());
        date.setMessage(currentDate);
        date.setConnectionToUse(menu.getResultingConnectionItem());
        date.action();
    }


/************************************************************************
 * Plays the goodbye message, then hangs up on the caller.
 ***********************************************************************/
    private void playGoodbye()
    {
        // Goodbye plays on the menu's connection, then hangup receives goodbye's resulting
        // connection and returns it only if it is still connected.
        goodbye.setConnectionToUse(menu.getResultingConnectionItem());
        goodbye.action();
        hangup(goodbye.getResultingConnectionItem());
    }
}
