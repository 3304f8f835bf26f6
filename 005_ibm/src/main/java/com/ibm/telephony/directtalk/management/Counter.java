/*
 * Keeps three running counts, of ins, outs and actives, each starting at zero, plus the constants
 * 1, 2 and 3 that tell those three kinds apart. There are no methods, so classes in this package
 * read and change the package-private fields directly, and any limits on the counts are up to
 * them.
 */
package com.ibm.telephony.directtalk.management;

class Counter {
        public static final String sccsid   = "@(#) com/ibm/telephony/directtalk/management/Counter.java, SystemManagement, Free, updtIY51400 SID=1.2 modified 01/07/05 11:27:21 extracted 04/02/11 22:33:58";

        public static final String copyright = "Licensed Materials - Property of Acme "
                                                 + "5648-A79 "
                                                 + "(C) Copyright Acme Corp. "
                                                 + "1998, 2001 "
                                                 + "All Rights Reserved. "
                                                 + "US Government Users "
                                                 + "Restricted Rights - "
                                                 + "Use, duplication or "
                                                 + "disclosure restricted "
                                                 + "by GSA ADP Schedule "
                                                 + "Contract with Acme Corp.";

        static final int IN = 1;
        static final int OUT = 2;
        static final int ACTIVE = 3;

        /**
         * Plain int fields, so a count pushed past Integer.MAX_VALUE wraps to a negative number.
         */
        int ins = 0;
        int outs = 0;
        int actives = 0;
}
