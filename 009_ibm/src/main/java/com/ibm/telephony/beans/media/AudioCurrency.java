package com.ibm.telephony.beans.media;

/**
<p>AudioCurrency extends the standard AudioNumber class to
provide additional methods for working with currency.</p>

<p>An instance of the AudioCurrency class can be mapped 
into a segment of audio that conveys the currency amount.</p>

@see AudioNumber
*/

public class AudioCurrency extends AudioNumber implements java.io.Serializable, Cloneable
 { 
    // @(#) 1.13 com/ibm/telephony/beans/media/AudioCurrency.java, MediaBeans, Park, updtIY51179 01/10/18 15:53:10 [ 04/01/14 20:04:02 ]
    public final static String sccsid = "@(#) com/ibm/telephony/beans/media/AudioCurrency.java, MediaBeans, Park, updtIY51179 SID=1.13 modified 01/10/18 15:53:10 extracted 04/01/14 20:04:02";

  final static String copyright = "Licensed Materials - Property of IBM "
	+ "5648-A79 "
	+ "(C) Copyright IBM Corp. "
	+ "1998, 2001 All Rights Reserved. "
	+ "US Government Users Restricted Rights "
	+ "- Use, duplication or disclosure restricted "
	+ "by GSA ADP Schedule Contract with IBM Corp.";

	  /**
	   * Serialization support
	   */
	  static final long serialVersionUID =8751800598867248665L;

  /**
   * Null unless set by setCurrency or the Country constructor; the double and String constructors
   * leave it null.
   */
  protected Country currency;

  /**
     Create an empty instance of AudioCurrency class.
  */
  public AudioCurrency(){ super(); };

  /**
     Create an instance of an AudioCurrency class with a given value.

     @param value  a numerical value
  */
  public AudioCurrency( double value ){ super(value); };

  /**
     Create an instance of an AudioCurrency class with a given value and
     a further argument.
     @param value  a numerical value.
  */
  public AudioCurrency( double value, String currencyCode) { super(value, currencyCode); };
  /**
   * The currency is kept as a Country here rather than being passed to AudioNumber as a code.
   */
  public AudioCurrency( double value, Country currency){ super(value); this.currency = currency; };

  /**
     Set the currency for an AudioCurrency instance.
     @param currency The Country to be set for the amount.
     @see Country
  */
  public void setCurrency(Country currency ) { this.currency = currency; }

  /**
     Retrieve the currency value.  If none has been set, this method will
     return null.
     @return the currency value.
  */
  public Country getCurrency() { return this.currency; }

  /**
     A string representation of the AudioCurrency
  */

  public String toString() {
  // Include the currency type in the string representation.
      return "AudioCurrency(currency=" + currency + "," + super.toString() + ")";
  }

    /**
     Clone the AudioCurrency
  */
  public Object clone(){
	  // No copy of currency is made here.
	  return super.clone();
  }
	 	 
 
};
