/*
 * Describes one column by its heading text and defines six int constants numbered 0 to 5 for
 * picking columns. The heading is set once by the constructor and has no accessor, so other
 * classes in this package read the field directly.
 */
package com.ibm.telephony.directtalk.management;

class Column {
	public static final String sccsid   = "@(#) com/ibm/telephony/directtalk/management/Column.java, SystemManagement, Free, updtIY51400 SID=1.2 modified 01/07/05 11:27:20 extracted 04/02/11 22:33:57";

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

        /**
         * The six constants run from 0 to 5 with no gaps, so each can act as an index into a
         * six-slot array.
         */
        static final int APP_NAME               = 0;
        static final int APP_TOTAL              = 1;
        static final int APP_IN_CALL            = 2;
        static final int APP_WAIT_IN            = 3;
        static final int APP_WAIT_OUT           = 4;
        static final int APP_APP_NODE           = 5;

        String heading;

        /**
         * Stores the given string as it is, so a null argument leaves the heading null.
         */
        public Column(String s) {
                heading = s;
        }
}
