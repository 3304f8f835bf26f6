package com.ibm.ucm.accessresources;

/**
 * A key interface that adds a second key field.
 */
public interface ARKeyTwoFieldInterface extends ARKeyInterface {

/**
 * The second part of the key. getKeyField() returns the first.
 */
String getSecondKeyField();
}
