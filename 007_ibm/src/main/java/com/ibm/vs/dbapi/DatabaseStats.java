package com.ibm.vs.dbapi;

/**
  * Database statistics class.
  */

public class DatabaseStats
{
  public static final String sccsid = "@(#) com/ibm/vs/dbapi/DatabaseStats.java, SessionHandler, Park, updtIY51179 SID=1.1 modified 98/08/02 18:08:51 extracted 04/01/14 20:02:13";
   public static final String copyright = "Licensed Materials - Property of Sample Vendor 5648-A79 (C) Copyright Sample Vendor 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Sample Vendor.";

  // Statistics about database file
  public int btreeVer;		    // Current version of B-Tree
  /**
   * Every field is public and mutable, so callers can change the statistics after construction.
   */
  public int degree;		      // Order of B-Tree
  public int recordSize;		  // Data Element Length
  public int keySize;		      // Maximum Key Length
  public int nodeSize;		    // Node Length 
  // Statistics about I/O
  public int searchIo;		    // Number of I/O during key searching
  public int insertIo;		    // Number of I/O during key insertion
  public int deleteIo;		    // Number of I/O during key deletion
  // Statistics about database resources
  public int fileSize;		    // filesize in bytes
  public int nodeQuan;		    // Number of nodes in database tree
  public int keyQuan;		      // Total number of keys in database
  public int recordQuan;		  // Total number of records for database

  /**
   * Twelve int parameters taken by position in field order. Swapping two of them still compiles,
   * so a call must match this order exactly.
   */
  public DatabaseStats(
    int btreeVer, int degree, int recordSize, int keySize, int nodeSize,
    int searchIo, int insertIo, int deleteIo, int fileSize,
    int nodeQuan, int keyQuan, int recordQuan)
  {
    this.btreeVer = btreeVer;
    this.degree = degree;
    this.recordSize = recordSize;
    this.keySize = keySize;
    this.nodeSize = nodeSize;

    this.searchIo = searchIo;
    this.insertIo = insertIo;
    this.deleteIo = deleteIo;

    this.fileSize = fileSize;
    this.nodeQuan = nodeQuan;
    this.keyQuan = keyQuan;
    this.recordQuan = recordQuan;
  }
}
