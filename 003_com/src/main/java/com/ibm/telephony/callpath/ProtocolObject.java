/*
 * Base data holder for protocol objects: four package-visible fields with plain unchecked
 * accessors, defaulting to 0 or null.
 */
package com.ibm.telephony.callpath;

abstract class ProtocolObject
{
    int _condition;
    int _state;
    int _type;
    String _name;

    void setCondition(int condition) { _condition = condition;}
    void setState(int state) { _state = state;}
    void setType(int type) { _type = type;}
    void setName(String name) {_name = name;}


    int getCondition() { return _condition;}
    int getState() { return _state;}
    int getType() { return _type;}
    String getName() {return _name;}
}
