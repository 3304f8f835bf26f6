/*
 * Checked ServiceException declared by AudService's play and record; message only.
 */
package com.ibm.vxi.srvc.aud;

import com.ibm.vxi.srvc.ServiceException;

public class AudFormatException extends ServiceException {

    public AudFormatException(String s) {
        super(s);
    }
}
