package com.ibm.telephony.beans.media;

import java.text.CollationKey;
import java.text.Collator;

/**
 *	Sorts string arrays in locale-sensitive order. The strings are
 *	converted to collation keys of the default locale, which are
 *	then sorted with quicksort.
 *
 */

public class Qsort
{
  public static final String copyright = "Licensed Materials - Property of Example Corp. 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

  // sccsid variable:
  public static final String sccsid="@(#) com/ibm/telephony/beans/media/Qsort.java, MediaBeans, Park, updtIY51179 SID=1.3 modified 98/06/19 15:01:46 extracted 04/01/14 20:04:14";

  /**
   * This class define a collator member variable.
   * Default constructor initializes Collator member variable.
   */

  private Collator collator;

  /**
   * Default constructor
   * Creates a Collator object for locale obtained by the method
   * getDefault of the Locale - a class that tailors information
   * for the user's locale.
   *
   */

  public Qsort()
  {
    // The default locale is taken when the Qsort is created. Later changes to the default do not
    // affect this instance.
    collator = Collator.getInstance();
  }

  /**
   * Sorts the elements from left to right, inclusive, with quicksort.
   * @param S is the array of CollationKeys getting sorted.
   * @param left index of the smallest element.
   * @param right index of the largest element.
   *
   */

  private final void QuickSort(CollationKey S[], int left, int right)
  {

    int lo = left;
    int hi = right;

    if (right > left)
    {
      // This is a Hoare-style partition around the middle element. The checks lo < right and hi >
      // left keep both scans inside [left, right]. When the loop ends, hi < lo, everything in
      // [left, hi] collates no later than the pivot, and everything in [lo, right] collates no
      // earlier.
      CollationKey pivot = S[(left + right) / 2];
      while (lo <= hi)
      {
        while (lo < right && S[lo].compareTo(pivot) < 0) lo++;
        while (hi > left && S[hi].compareTo(pivot) > 0) hi--;
        if (lo <= hi)
        {
          swap(S, lo, hi);
          lo++;
          hi--;
        }
      }
      if (left < hi) QuickSort(S, left, hi);
      if (lo < right) QuickSort(S, lo, right);
    }
    return;

  } // end of QuickSort

  /**
   * Sorts the elements from left to right, inclusive, with quicksort.
   * @param S is the array of Strings getting sorted.
   * @param left index of the smallest element.
   * @param right index of the largest element.
   *
   */

  private final void QuickSort(String S[], int left, int right)
  {

    int lo = left;
    int hi = right;

    if (right > left)
    {
      String pivot = S[(left + right) / 2];
      while (lo <= hi)
      {
        while (lo < right && collator.compare(S[lo], pivot) < 0) lo++;
        while (hi > left && collator.compare(S[hi], pivot) > 0) hi--;
        if (lo <= hi)
        {
          swap(S, lo, hi);
          lo++;
          hi--;
        }
      }
      if (left < hi) QuickSort(S, left, hi);
      if (lo < right) QuickSort(S, lo, right);
    }

    return;

  } // end of QuickSort

  private final void swap(String s[], int i1, int i2)
  {
    String temp = s[i1];
    s[i1] = s[i2];
    s[i2] = temp;
  }

  private final void swap( CollationKey s[], int i1, int i2 )
  {
    CollationKey temp = s[i1];
    s[i1] = s[i2];
    s[i2] = temp;
  }

  /**
   * This method provides a way for it to be called externaly.
   * It extracts the CollationKey for sorting out of the input
   * string array.
   * @param	s The string array that is sorted in place.
   * @see		com.ibm.telephony.beans.media.Qsort#QuickSort
   *
   */

  public void sort(String s[])
  {
    // Each string becomes a CollationKey once, so the n log n comparisons compare keys instead of
    // running the collator on the strings again.
    CollationKey ck[] = new CollationKey[s.length];
    for(int i =0; i<ck.length;i++)
    {
      ck[i] = collator.getCollationKey(s[i]);
    }

    // For an empty array right is -1, and for one element it is 0. In both cases QuickSort does
    // nothing.
    QuickSort(ck,0,ck.length - 1);

    for(int i = 0; i < ck.length;i++)
    {
      // The source strings are written back in key order, and strings that collate equal may end
      // up in either order. In an English locale "apple" comes before "Banana", while
      // String.compareTo would put "Banana" first.
      s[i] = ck[i].getSourceString();
    }

    return;
  }


}
