/*
 * Carries twelve int statistics, the type GetStats returns, as public mutable fields; the
 * constructor copies each argument into the field that has the same name without the new_ prefix.
 */
package com.ibm.vs.dbapi;

public class DatabaseStats {
    public static final String sccsid = "@(#) com/ibm/vs/dbapi/DatabaseStats.java, SessionHandler, Free, updtIY51400 SID=1.1 modified 98/08/02 18:08:51 extracted 04/02/11 22:32:14";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    public int btreeVer;
    public int degree;
    public int recordSize;
    public int keySize;
    public int nodeSize;
    public int searchIo;
    public int insertIo;
    public int deleteIo;
    public int fileSize;
    public int nodeQuan;
    public int keyQuan;
    public int recordQuan;

    /**
     * All twelve parameters are int, so an argument passed in the wrong position still compiles
     * and is silently stored in the wrong field; callers must follow this exact order.
     */
    public DatabaseStats(int new_btreeVer, int new_degree, int new_recordSize, int new_keySize, int new_nodeSize, int new_searchIo, int new_insertIo, int new_deleteIo, 
		  int new_fileSize, int new_nodeQuan, int new_keyQuan, int new_recordQuan)
    {
       btreeVer = new_btreeVer;
       degree = new_degree;
       recordSize = new_recordSize;
       keySize = new_keySize;
       nodeSize = new_nodeSize;
       searchIo = new_searchIo;
       insertIo = new_insertIo;
       deleteIo = new_deleteIo;
       fileSize = new_fileSize;
       nodeQuan = new_nodeQuan;
       keyQuan = new_keyQuan;
       recordQuan = new_recordQuan;
    }
}
