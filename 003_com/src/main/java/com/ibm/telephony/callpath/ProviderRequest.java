/*
 * Base for provider requests, adding a provider ID to Request.
 */
package com.ibm.telephony.callpath;

abstract class ProviderRequest extends Request {
    public static final String copyright =
        "(c) Copyright IBM Corporation 1998.";

    long ProviderId;
}
