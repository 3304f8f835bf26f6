/*
 * Holds a version number constant, currently 5, beside the inherited CSAConstants members.
 */
package com.ibm.telephony.callpath;

class Version extends CSAConstants {

    static final int CURRENT_VERSION = 5;

}
