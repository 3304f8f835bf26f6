package com.ibm.wvr.vxml2;

public interface DTDtmfProcessorInt {

    public final static String copyright ="Licensed Materials - Property of Acme Systems 5648-A79 (C) Copyright Acme Systems 1998, 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Systems.";
    public final static String sccsid = "@(#) com/ibm/wvr/vxml2/DTDtmfProcessorInt.java, vxml2, Free, updtIY51400 SID=1.5 modified 03/09/15 15:03:41 extracted 04/02/11 23:10:40";
    
    /**
     * Replaces the grammar list and makes every grammar live. Match results refer to indices into
     * this list.
     */
    public void setFSGS(DTFSG[] fsgList);

    /************************************************************************
    	* @throws DTDtmfProcException if a timeout is to be waited for
	* or nothing matches
	* @return the grammar matched by the keys pressed so far
    	***********************************************************************/
    public DTFSG processKey(int key) throws DTDtmfProcException;
    
    /**
     * Called when the timeout carried by the last TIMEOUT exception has expired with no further
     * key. Returns the grammar chosen then, or throws NOMATCH or INTERNAL_ERROR.
     */
    public DTFSG processTimeout() throws DTDtmfProcException;
    
    /**
     * Starts a new key sequence. A timeout processed straight after it is rejected as
     * INTERNAL_ERROR.
     */
    public void reset();

    /* Set the interDigit timeout, in ms.
       This is the time allowed between any two _arbitrary_ digits
       without a timeout occurring. */
    public void setInterdigitTimeout(long timeout);

    // Term timeout:
    // 0 (the default) means it is not used.
    // If this is enabled, then the recognizer will timeout after
    // <timeout> ms if a certain prefix pattern (e.g., A #) is entered,
    // instead (or in addition to) of exiting on a term char.
    public void setTermTimeout(long timeout);

    // int decimal representation of ASCII key
    public void setTermChar(int ch);

    /*
     * @return all digits pressed, separated by ' '
     */
    public String getKeys();
    
}
