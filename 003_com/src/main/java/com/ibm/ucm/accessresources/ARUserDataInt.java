package com.ibm.ucm.accessresources;

import java.io.Serializable;

/**
 *  Interface to UCM AR_USER data that is shared with other components.
 *   <BR>
 */
public interface ARUserDataInt extends Serializable
{
/**
 *  Retrieves the fully qualified name of the JavaBean class used to
 *  manage this AR
 */  
String getClassName();
/**
 * Retrieves the maximum number of connection items this AR can have before it declares 
 * itself not dispatchable
 *
 */
int getMaxConnItemsBeforeNotDispatchable();
/**
 * Returns whether this AR is the primary AR for the agent. 
 * @return a boolean flag True if this AR is primary for an agent and false if not
 */
boolean getPrimary();
/**
 *  Sets the fully qualified name of the JavaBean class used to
 *  manage this AR
 */  
void setClassName(String className);

/**
 * Sets the maximum number of connection items this AR can have before it declares 
 * itself not dispatchable
 *
 */
void setMaxConnItemsBeforeNotDispatchable(int maxConnItemsBeforeNotDispatchable);
/**
 * Sets whether this AR is the primary AR for the agent
 * @param primary  True if this AR is primary for an agent and false if not
 *
 */
void setPrimary(boolean primary);
/**
 * Validates that all required properties are set (not null & not zero length).
 * @exception ARException When a validation error occurs.
 */
void validateFields() throws ARException;
}
