/*
 * Declares a package-private class with no fields, constructors or methods, so it carries no state
 * or behavior.
 */
package com.ibm.telephony.wvr;

class Call$1
{
}
