package com.ibm.vxi.srvc.tel;

import com.ibm.vxi.srvc.Grammar;

import java.util.EventObject;

/**
 * A DTMFEvent object is delivered to a <i>registered DTMFListener</i>
 * when a dtmf input is recognized.
 *
 * @see DTMFListener
 */
public class DTMFEvent extends EventObject {

    /**
     * Identifies the accepted input event
     */
    public static final int RESULT_ACCEPTED = 1;

    /**
     * Identifies the noinput event.
     */
    public static final int RESULT_NOINPUT = 3;

    /**
     * Identifies the rejected input event.
     */
    public static final int RESULT_REJECTED = 2;

    /**
     * The -1 defaults are always overwritten because every constructor sets the id.
     */
    private int id = -1;
    private String keyTones = null;
    private String siScript = null;
    /**
     * Constructs a new DTMFEvent object for the specified <code>Grammar</code> object
     * with the specified id, dtmf digits, and interpretation.
     *
     * @param source the <code>Grammar</code> that generated this event
     * @param id the id of this event: RESULT_ACCEPTED, RESULT_NOINPUT or
     *           RESULT_REJECTED
     * @param keyTones the dtmf digits that caused this event
     * @param siScript the interpretation of the dtmf digits
     */
    public DTMFEvent(Grammar source, int id, String keyTones, String siScript) {
        super(source);
        // The id is stored unchecked, so getId can return values other than the three RESULT_
        // constants.
        this.id = id;
        this.keyTones = keyTones;
        this.siScript = siScript;
    }

    /**
     * Constructs a new DTMFEvent object for the specified id.
     *
     * @param id the id of this event: RESULT_ACCEPTED, RESULT_NOINPUT or
     *           RESULT_REJECTED
     */
    public DTMFEvent(int id) {
        super(DTMFEvent.class);
        this.id = id;
    }

    /**
     * Returns the id of this DTMFEvent.
     *
     * @return the id of this DTMFEvent
     */
    public int getId() {
        return id;
    }

    /**
     * Returns the dtmf digits for this DTMFEvent.
     *
     * @return the dtmf digits for this DTMFEvent
     */
    public String getKeyTones() {
        return keyTones;
    }

    /**
     * Returns the interpretation for this DTMFEvent.
     *
     * @return the interpretation for this DTMFEvent
     */
    public String getSIScript() {
        return siScript;
    }

    /**
     * Returns a <code>String</code> representation of this Event object.
     *
     * @return a <code>String</code> representation of this Event object.
     */
    public String toString() {
        // 64 is only the starting capacity. Null fields print as "null", for example "[DTMFEvent
        // (id=3) (keyTones=null) (siScript=null) ]".
        StringBuffer result = new StringBuffer(64);
        result.append("[DTMFEvent (id=").append(id).append(") ");
        result.append("(keyTones=").append(keyTones).append(") ");
        result.append("(siScript=").append(siScript).append(") ");
        result.append(']');
        return result.toString();
    }


}
