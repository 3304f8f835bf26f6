package com.ibm.vxi.srvc.tts;

import java.util.EventObject;

/**
 * A TextEvent object is delivered to a <i>registered TextListener</i>
 * object when speaking ends.
 *
 * @see TextListener
 */
public class TextEvent extends EventObject {

    /**
     * Identifies the speaking ended event
     */
    public static final int SPEAKING_ENDED = 2;

    /**
     * The constructor accepts any int, and SPEAKING_ENDED is the only id this class defines.
     */
    private int id = -1;

    /**
     * Constructs a new text event object for the given text and id.
     * @param source the text this event refers to.
     * @param id the id of this event
     */
    public TextEvent(String source, int id) {
        // The source is the spoken text itself, so getSource returns that String.
        super(source);
        this.id = id;
    }


    /**
     * Returns the id of this TextEvent.
     * @return the id of this TextEvent
     */
    public int getId() {
        return id;
    }


    /**
     * Returns a <code>String</code> representation of this Event object.
     * @return a <code>String</code> representation of this Event object.
     */
    public String toString() {
        // Only the id is printed, for example "[TextEvent (id=2) ]", and the text is left out.
        StringBuffer result = new StringBuffer(64);
        result.append("[TextEvent (id=").append(id).append(") ");
        result.append(']');
        return result.toString();
    }



}
