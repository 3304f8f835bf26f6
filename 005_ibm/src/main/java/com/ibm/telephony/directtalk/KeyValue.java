/*
 * Pairs a name with an int value, both fixed by the constructor.
 */
package com.ibm.telephony.directtalk;

class KeyValue {
    String name;
    int value;

    KeyValue(String n, int v)
    {
        name = n;
        value = v;
    }
}
