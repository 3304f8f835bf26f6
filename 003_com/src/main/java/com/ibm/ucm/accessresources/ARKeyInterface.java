package com.ibm.ucm.accessresources;

/**
 * Interface for objects identified by a key field.
 */
public interface ARKeyInterface {
/**
 * Gets the key field.
 * @return String key of this object
 */
String getKeyField();
}
