package com.ibm.vxi.srvc.tel;

import java.util.EventObject;

public class TransferEvent extends EventObject {

    public final static int TRANSFER_SUCCESS = 0;
    public final static int TRANSFER_FAILURE = 1;

    /**
     * These fields are package-private. The constructor always overwrites all three, so the
     * getters never return these defaults.
     */
    int id = -1;
    long duration = -1;
    Object data = null;

    /**
     * Constructs a new <code>TransferEvent</code>.
     *
     * @param source
     *          object in which event occurred
     * @param id
     *          a trasnfer id
     * @param duration
     *          total time taken for the trasnfer to complete.
     * @param data
     *          data associated with the transfer
     *
     */
    public TransferEvent (Object source, int id, long duration, Object data) {
        super (source);
        // The id is stored unchecked, so it need not be TRANSFER_SUCCESS or TRANSFER_FAILURE.
        this.id = id;
        this.duration = duration;

        this.data = data;
    } //-- TransferEvent

    /** Returns transfer id
    * @return trasnfer id
    */
    public int getId () {
        return id;
    } //-- getId

    /** Returns trasnfer duration
    * @return trasnfer duration
    */
    public long getDuration () {
        return duration;
    } //-- getDuration

    /**
     * Returns the data associated with this TransferEvent.
     *
     * @return the transfer data
     */
    public Object getData () {
        return data;
    } //-- getData

}
