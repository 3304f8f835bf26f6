/*
 * Lets a running element be cancelled, with or without its descendants.
 */
package com.ibm.vxi.intp;

interface Interruptable {
    void cancel(boolean andDescendants) throws Error;
}
