/*
 * FileFilter that matches a file's absolute path against a pattern containing at most one '*'
 * wildcard. The constructor splits the pattern once into a prefix and an optional suffix, and
 * accept checks each path against them. With no wildcard the path must equal the whole pattern;
 * with one wildcard it must start with the prefix and end with the suffix.
 */
package com.ibm.telephony.directtalk;

import java.io.File;
import java.io.FileFilter;

public class LogFileFilter implements FileFilter
{
  public static final String sccsid = "@(#) com/ibm/telephony/directtalk/LogFileFilter.java, SystemManagement, Free, updtIY51400 SID=1.2 modified 03/02/19 15:14:27 extracted 04/02/11 22:34:03";


  public static final String copyright = "Licensed Materials - Property of IBM " +
                                         "5648-A79 " +
                                         "(C) Copyright IBM Corp. 1998, 2001 " +
                                         "All Rights Reserved. " +
                                         "US Government Users Restricted Rights - " +
                                         "Use, duplication or disclosure " +
                                         "restricted by GSA ADP Schedule " +
                                         "Contract with IBM Corp.";

  private String filterString;
  private String startFilter = null;
  private String endFilter = null;

  public LogFileFilter()
  {
    this(null);
  }

  public LogFileFilter(String filterString)
  {
    this.filterString = filterString;

    // A null pattern leaves startFilter null, so accept rejects every file.
    if (filterString == null)
    {
      return;
    }

    int wildcard = filterString.indexOf("*");
    if (wildcard == -1)
    {
      // With no '*', endFilter stays null, and accept then requires the whole path to equal the
      // pattern: for example, /logs/a.log matches only that exact path.
      startFilter = this.filterString;
      return;
    }

    // More than one wildcard is not supported; such a filter accepts nothing
    if ((filterString.lastIndexOf("*") > wildcard))
    {
      return;
    }

    // For example, /logs/trace*.log gives startFilter /logs/trace and endFilter .log. A trailing
    // '*' gives an empty endFilter, which every path ends with.
    startFilter = filterString.substring(0, wildcard);
    endFilter = filterString.substring(wildcard + 1, filterString.length());
  }

  public boolean accept(File file)
  {
    // Matching uses the absolute path, so the pattern must be written as an absolute path to match
    // anything.
    String absolutePath = file.getAbsolutePath();

    if (startFilter == null)
    {
      return false;
    }

    if (absolutePath.startsWith(startFilter) == false)
    {
      return false;
    }

    if (endFilter == null)
    {
      if (absolutePath.length() == startFilter.length())
      {
        return true;
      }

      return false;
    }

    // The prefix and suffix may overlap: with pattern /a*a, the path /a passes both startsWith and
    // endsWith.
    return absolutePath.endsWith(endFilter);
  }

  public String getFilterString()
  {
    return filterString;
  }
}
