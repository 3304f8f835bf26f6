package com.ibm.telephony.wvr.ctiplugins.cisco;

/**
 * This class represents the CTI Call variables.
 */
public class CTICiscoCallVars implements java.io.Serializable
{
	/**
	 * Every field starts as null, and null means "not present". The parsing constructor leaves a
	 * field null when its key is absent. Because the class is Serializable, these field names and
	 * types make up its serialized form.
	 */
	private java.lang.Integer		CallVarFlag1					= null;
	private java.lang.Integer		CallVarFlag2					= null;
	private java.lang.Integer		CallVarFlag3					= null;
	private java.lang.Integer		CallVarFlag4					= null;
	private java.lang.Integer		CallVarFlag5					= null;
	private java.lang.Integer		CallVarFlag6					= null;
	private java.lang.Integer		CallVarFlag7					= null;
	private java.lang.Integer		CallVarFlag8					= null;
	private java.lang.Integer		CallVarFlag9					= null;
	private java.lang.Integer		CallVarFlag10					= null;


	/**
	 * These ten strings are the only fields checked against CALL_VAR_LEN.
	 */
	private java.lang.String		CallVariable1					= null;
	private java.lang.String		CallVariable2					= null;
	private java.lang.String		CallVariable3					= null;
	private java.lang.String		CallVariable4					= null;
	private java.lang.String		CallVariable5					= null;
	private java.lang.String		CallVariable6					= null;
	private java.lang.String		CallVariable7					= null;
	private java.lang.String		CallVariable8					= null;
	private java.lang.String		CallVariable9					= null;
	private java.lang.String		CallVariable10					= null;
	
	private java.lang.Integer 		ECCVarValueTag1					= null;
	private java.lang.Integer 		ECCVarValueTag2					= null;
	private java.lang.Integer 		ECCVarValueTag3					= null;
	private java.lang.Integer 		ECCVarValueTag4					= null;
	private java.lang.Integer 		ECCVarValueTag5					= null;
	
	/**
	 * The ECC value strings share one limit with the ECC array strings, chosen by the flag passed
	 * to verifyCallVarLengths.
	 */
	private java.lang.String 		ECCVarValueString1				= null;
	private java.lang.String 		ECCVarValueString2			 	= null;
	private java.lang.String 		ECCVarValueString3				= null;
	private java.lang.String 		ECCVarValueString4				= null;
	private java.lang.String 		ECCVarValueString5				= null;
	
	/**
	 * Tags and indexes are stored as received. Nothing here checks their sign or range.
	 */
	private java.lang.Integer 		ECCVarArrayTag1					= null;
	private java.lang.Integer 		ECCVarArrayTag2					= null;
	private java.lang.Integer 		ECCVarArrayTag3					= null;
	private java.lang.Integer 		ECCVarArrayTag4					= null;
	private java.lang.Integer 		ECCVarArrayTag5					= null;
	
	private java.lang.Integer 		ECCVarArrayIndex1				= null;
	private java.lang.Integer 		ECCVarArrayIndex2				= null;
	private java.lang.Integer 		ECCVarArrayIndex3				= null;
	private java.lang.Integer 		ECCVarArrayIndex4				= null;
	private java.lang.Integer 		ECCVarArrayIndex5				= null;
	
	private java.lang.String 		ECCVarArrayString1			    = null;
	private java.lang.String 		ECCVarArrayString2				= null;
	private java.lang.String 		ECCVarArrayString3				= null;
	private java.lang.String 		ECCVarArrayString4				= null;
	private java.lang.String 		ECCVarArrayString5				= null;
	
	/**
	 * Status variables are only parsed as ints. They are never length-checked or range-checked.
	 */
	private java.lang.Integer 		StatusVariable1					= null;
	private java.lang.Integer 		StatusVariable2					= null;
	private java.lang.Integer 		StatusVariable3					= null;
	private java.lang.Integer 		StatusVariable4					= null;
	private java.lang.Integer 		StatusVariable5					= null;
	private java.lang.Integer 		StatusVariable6					= null;
	private java.lang.Integer 		StatusVariable7					= null;
	private java.lang.Integer 		StatusVariable8					= null;
	private java.lang.Integer 		StatusVariable9					= null;
	private java.lang.Integer 		StatusVariable10				= null;
	private java.lang.Integer 		StatusVariable11				= null;
	private java.lang.Integer 		StatusVariable12				= null;
	private java.lang.Integer 		StatusVariable13				= null;
	private java.lang.Integer 		StatusVariable14				= null;
	private java.lang.Integer 		StatusVariable15				= null;
	private java.lang.Integer 		StatusVariable16				= null;


	/**
	 * Creates an empty {@link CTICiscoCallVars} object.
	 */	
	public CTICiscoCallVars()
	{		
		// All fields remain null, so verifyCallVarLengths returns true until strings are set.
		super();
	}
	/**
	 * This is the maximum character count for each of CallVariable1 to CallVariable10, as checked
	 * by verifyCallVarLengths.
	 */
	private static final int CALL_VAR_LEN = 40;
	/**
	 * This is the shorter limit for the ten ECC value and array strings, used when
	 * verifyCallVarLengths is called with shortECCVars true.
	 */
	private static final int ECC_RV_VAR_LEN = 32;

	/**
	 * The sum is a compile-time constant equal to 210. It is the ECC string limit whenever
	 * verifyCallVarLengths is called with shortECCVars false.
	 */
	private static final int ECC_VAR_LEN = 200+1+9;

	/**
	 * Checks the call variable and ECC variable strings against their maximum lengths.
	 * 
	 * @param shortECCVars selects the shorter maximum length for the ECC variables
	 * @return <code>false</code> if any value is too long, otherwise <code>true</code>
	 */
	boolean verifyCallVarLengths( boolean shortECCVars )
	{		
		// Only the twenty string fields are checked. Flags, tags, indexes and status variables are
		// never range-checked here. Null strings always pass, so an object built with the empty
		// constructor returns true.
		try
		{
			verifyLength( this.getCallVariable1(), CALL_VAR_LEN );
			verifyLength( this.getCallVariable2(), CALL_VAR_LEN );
			verifyLength( this.getCallVariable3(), CALL_VAR_LEN );
			verifyLength( this.getCallVariable4(), CALL_VAR_LEN );
			verifyLength( this.getCallVariable5(), CALL_VAR_LEN );
			verifyLength( this.getCallVariable6(), CALL_VAR_LEN );
			verifyLength( this.getCallVariable7(), CALL_VAR_LEN );
			verifyLength( this.getCallVariable8(), CALL_VAR_LEN );
			verifyLength( this.getCallVariable9(), CALL_VAR_LEN );
			verifyLength( this.getCallVariable10(), CALL_VAR_LEN );
			
			// The limit depends on the caller's flag: 32 when shortECCVars is true, otherwise 210.
			// For example, a 33-character ECC string passes with the flag false but makes this
			// method return false with the flag true.
			int ECCVarMaxLength = shortECCVars ? ECC_RV_VAR_LEN : ECC_VAR_LEN;
		
			verifyLength( this.getECCVarValueString1(), ECCVarMaxLength );
			verifyLength( this.getECCVarValueString2(), ECCVarMaxLength);
			verifyLength( this.getECCVarValueString3(), ECCVarMaxLength);
			verifyLength( this.getECCVarValueString4(), ECCVarMaxLength);
			verifyLength( this.getECCVarValueString5(), ECCVarMaxLength);
			
			verifyLength( this.getECCVarArrayString1(), ECCVarMaxLength);
			verifyLength( this.getECCVarArrayString2(), ECCVarMaxLength);
			verifyLength( this.getECCVarArrayString3(), ECCVarMaxLength);
			verifyLength( this.getECCVarArrayString4(), ECCVarMaxLength);
			verifyLength( this.getECCVarArrayString5(), ECCVarMaxLength);
			
		}
		catch(CTICiscoPlugInException ctie)
		{
			// The check stops at the first value that is too long, so later fields are not
			// examined. The caller only learns that some value failed, not which one.
			return false;
		}
		return true; 
	}
	
	/**
	 * Creates a new {@link CTICiscoCallVars} object and sets all attribute values
	 * from the provided {@link CTICiscoMessage}. 
	 * 
	 * @param message
	 */
	public CTICiscoCallVars( CTICiscoMessage message )
	{		
		// Every field is set from the message in declaration order. The later string fields are
		// never reached if an earlier numeric value fails to parse.
		super();
		
		
		// toInteger throws NumberFormatException for a value that is not a plain decimal int. The
		// constructor does not catch it, so a single bad flag, tag, index or status value means no
		// object is built. A null message fails on this first getValue call.
		this.setCallVarFlag1( this.toInteger( message.getValue( "CALF01" ) ) );
		this.setCallVarFlag2( this.toInteger( message.getValue( "CALF02" ) ) );
		this.setCallVarFlag3( this.toInteger( message.getValue( "CALF03" ) ) );
		this.setCallVarFlag4( this.toInteger( message.getValue( "CALF04" ) ) );
		this.setCallVarFlag5( this.toInteger( message.getValue( "CALF05" ) ) );
		this.setCallVarFlag6( this.toInteger( message.getValue( "CALF06" ) ) );
		this.setCallVarFlag7( this.toInteger( message.getValue( "CALF07" ) ) );
		this.setCallVarFlag8( this.toInteger( message.getValue( "CALF08" ) ) );
		this.setCallVarFlag9( this.toInteger( message.getValue( "CALF09" ) ) );
		this.setCallVarFlag10( this.toInteger( message.getValue( "CALF10" ) ) );
		
		// String values are stored exactly as received, with no trimming and no length check. A
		// caller must run verifyCallVarLengths before relying on the 40-character and ECC limits.
		this.setCallVariable1( message.getValue( "CALV01" ) );
		this.setCallVariable2( message.getValue( "CALV02" ) );
		this.setCallVariable3( message.getValue( "CALV03" ) );
		this.setCallVariable4( message.getValue( "CALV04" ) );
		this.setCallVariable5( message.getValue( "CALV05" ) );
		this.setCallVariable6( message.getValue( "CALV06" ) );
		this.setCallVariable7( message.getValue( "CALV07" ) );
		this.setCallVariable8( message.getValue( "CALV08" ) );
		this.setCallVariable9( message.getValue( "CALV09" ) );
		this.setCallVariable10( message.getValue( "CALV10" ) );
		
		// The ECC keys end in a single digit, 1 to 5, while the flag, call variable and status
		// keys use two digits. Each key must match the message spelling exactly, or getValue's
		// result for it will be used instead.
		this.setECCVarValueTag1( this.toInteger( message.getValue( "ECVVT1" ) ));
		this.setECCVarValueTag2( this.toInteger( message.getValue( "ECVVT2" ) ));
		this.setECCVarValueTag3( this.toInteger( message.getValue( "ECVVT3" ) ));
		this.setECCVarValueTag4( this.toInteger( message.getValue( "ECVVT4" ) ));
		this.setECCVarValueTag5( this.toInteger( message.getValue( "ECVVT5" ) ));
		
		this.setECCVarValueString1( message.getValue( "ECVVS1" ) );
		this.setECCVarValueString2( message.getValue( "ECVVS2" ) );
		this.setECCVarValueString3( message.getValue( "ECVVS3" ) );
		this.setECCVarValueString4( message.getValue( "ECVVS4" ) );
		this.setECCVarValueString5( message.getValue( "ECVVS5" ) );
		
		this.setECCVarArrayTag1( this.toInteger( message.getValue( "ECVAT1" ) ));
		this.setECCVarArrayTag2( this.toInteger( message.getValue( "ECVAT2" ) ));
		this.setECCVarArrayTag3( this.toInteger( message.getValue( "ECVAT3" ) ));
		this.setECCVarArrayTag4( this.toInteger( message.getValue( "ECVAT4" ) ));
		this.setECCVarArrayTag5( this.toInteger( message.getValue( "ECVAT5" ) ));
		
		this.setECCVarArrayIndex1( this.toInteger( message.getValue( "ECVAI1" ) ));
		this.setECCVarArrayIndex2( this.toInteger( message.getValue( "ECVAI2" ) ));
		this.setECCVarArrayIndex3( this.toInteger( message.getValue( "ECVAI3" ) ));
		this.setECCVarArrayIndex4( this.toInteger( message.getValue( "ECVAI4" ) ));
		this.setECCVarArrayIndex5( this.toInteger( message.getValue( "ECVAI5" ) ));
		
		this.setECCVarArrayString1( message.getValue( "ECVAS1" ) );
		this.setECCVarArrayString2( message.getValue( "ECVAS2" ) );
		this.setECCVarArrayString3( message.getValue( "ECVAS3" ) );
		this.setECCVarArrayString4( message.getValue( "ECVAS4" ) );
		this.setECCVarArrayString5( message.getValue( "ECVAS5" ) );
		
		
		// The status keys run STUV01 to STUV16, matching the sixteen status fields one to one.
		this.setStatusVariable1( this.toInteger( message.getValue( "STUV01" ) ) );
		this.setStatusVariable2( this.toInteger( message.getValue( "STUV02" ) ) );
		this.setStatusVariable3( this.toInteger( message.getValue( "STUV03" ) ) );
		this.setStatusVariable4( this.toInteger( message.getValue( "STUV04" ) ) );
		this.setStatusVariable5( this.toInteger( message.getValue( "STUV05" ) ) );
		this.setStatusVariable6( this.toInteger( message.getValue( "STUV06" ) ) );
		this.setStatusVariable7( this.toInteger( message.getValue( "STUV07" ) ) );
		this.setStatusVariable8( this.toInteger( message.getValue( "STUV08" ) ) );
		this.setStatusVariable9( this.toInteger( message.getValue( "STUV09" ) ) );
		this.setStatusVariable10( this.toInteger( message.getValue( "STUV10" ) ) );
		this.setStatusVariable11( this.toInteger( message.getValue( "STUV11" ) ) );
		this.setStatusVariable12( this.toInteger( message.getValue( "STUV12" ) ) );
		this.setStatusVariable13( this.toInteger( message.getValue( "STUV13" ) ) );
		this.setStatusVariable14( this.toInteger( message.getValue( "STUV14" ) ) );
		this.setStatusVariable15( this.toInteger( message.getValue( "STUV15" ) ) );
		this.setStatusVariable16( this.toInteger( message.getValue( "STUV16" ) ) );
		
	}	

	/**
	 * This throws CTICiscoPlugInException(-80), which is the exception verifyCallVarLengths
	 * catches to turn a failure into false. A null value is treated as absent and never fails.
	 */
	private void verifyLength( String value, int maxLength ) throws CTICiscoPlugInException
	{
		// A null value means the field was not set or the key was missing from the message, so
		// there is nothing to measure.
		if ( value==null)
			return;
		// The comparison is strict, so a value of exactly maxLength passes. With CALL_VAR_LEN, 40
		// characters pass and 41 throw. length() counts UTF-16 chars, not encoded bytes.
		if (value.length() > maxLength)
			throw new CTICiscoPlugInException( -80 );
	}

	/**
	 * The toInteger method takes in a string and parses it.
	 * 
	 * @param zz -
	 *            the String to be parsed
	 * @return a java.lang.Integer containing the parsed String or a
	 *          <code>null</code> if the String is <code>null</code>
	 */
	private java.lang.Integer toInteger(String zz)
	{
		// A null argument gives null, so a key missing from the message leaves the Integer field
		// unset instead of failing.
		if (zz != null)
		{
			// Integer.valueOf does not trim the text. An empty string, " 12", "12 " or any
			// non-digit text throws NumberFormatException. "-5" gives -5. "2147483648" is outside
			// the int range and also throws.
			return java.lang.Integer.valueOf(zz);
		}
		return null;
	}

    
   
	/**
	 * Returns the callVarFlag1.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getCallVarFlag1()
	{
		// The stored Integer is returned directly. Integer is immutable, so callers cannot change
		// this object's state through the returned value.
		return CallVarFlag1;
	}

	/**
	 * Returns the callVarFlag2.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getCallVarFlag2()
	{
		return CallVarFlag2;
	}

	/**
	 * Returns the callVarFlag3.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getCallVarFlag3()
	{
		return CallVarFlag3;
	}

	/**
	 * Returns the callVarFlag4.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getCallVarFlag4()
	{
		return CallVarFlag4;
	}

	/**
	 * Returns the callVarFlag5.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getCallVarFlag5()
	{
		return CallVarFlag5;
	}

	/**
	 * Returns the callVarFlag6.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getCallVarFlag6()
	{
		return CallVarFlag6;
	}

	/**
	 * Returns the callVarFlag7.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getCallVarFlag7()
	{
		return CallVarFlag7;
	}

	/**
	 * Returns the callVarFlag8.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getCallVarFlag8()
	{
		return CallVarFlag8;
	}

	/**
	 * Returns the callVarFlag9.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getCallVarFlag9()
	{
		return CallVarFlag9;
	}

	/**
	 * Returns the callVarFlag10.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getCallVarFlag10()
	{
		return CallVarFlag10;
	}

	/**
	 * Returns the callVariable1.
	 * @return java.lang.String
	 */
	public java.lang.String getCallVariable1()
	{
		// String is immutable, so returning the stored reference cannot expose this field to
		// change.
		return CallVariable1;
	}

	/**
	 * Returns the callVariable10.
	 * @return java.lang.String
	 */
	public java.lang.String getCallVariable10()
	{
		return CallVariable10;
	}

	/**
	 * Returns the callVariable2.
	 * @return java.lang.String
	 */
	public java.lang.String getCallVariable2()
	{
		return CallVariable2;
	}

	/**
	 * Returns the callVariable3.
	 * @return java.lang.String
	 */
	public java.lang.String getCallVariable3()
	{
		return CallVariable3;
	}

	/**
	 * Returns the callVariable4.
	 * @return java.lang.String
	 */
	public java.lang.String getCallVariable4()
	{
		return CallVariable4;
	}

	/**
	 * Returns the callVariable5.
	 * @return java.lang.String
	 */
	public java.lang.String getCallVariable5()
	{
		return CallVariable5;
	}

	/**
	 * Returns the callVariable6.
	 * @return java.lang.String
	 */
	public java.lang.String getCallVariable6()
	{
		return CallVariable6;
	}

	/**
	 * Returns the callVariable7.
	 * @return java.lang.String
	 */
	public java.lang.String getCallVariable7()
	{
		return CallVariable7;
	}

	/**
	 * Returns the callVariable8.
	 * @return java.lang.String
	 */
	public java.lang.String getCallVariable8()
	{
		return CallVariable8;
	}

	/**
	 * Returns the callVariable9.
	 * @return java.lang.String
	 */
	public java.lang.String getCallVariable9()
	{
		return CallVariable9;
	}

	/**
	 * Returns the eCCVarArrayIndex1.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getECCVarArrayIndex1()
	{
		return ECCVarArrayIndex1;
	}

	/**
	 * Returns the eCCVarArrayIndex2.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getECCVarArrayIndex2()
	{
		return ECCVarArrayIndex2;
	}

	/**
	 * Returns the eCCVarArrayIndex3.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getECCVarArrayIndex3()
	{
		return ECCVarArrayIndex3;
	}

	/**
	 * Returns the eCCVarArrayIndex4.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getECCVarArrayIndex4()
	{
		return ECCVarArrayIndex4;
	}

	/**
	 * Returns the eCCVarArrayIndex5.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getECCVarArrayIndex5()
	{
		return ECCVarArrayIndex5;
	}

	/**
	 * These package-private S getters give the Integer fields as decimal text for code in this
	 * package. Each one returns null exactly when the matching Integer field is null.
	 */
	java.lang.String getECCVarArrayIndexS1()
	{
		// The ternary keeps an unset index as null rather than throwing a NullPointerException or
		// producing the text "null". A set value comes back in decimal, so 7 gives "7" and -3
		// gives "-3".
		return ECCVarArrayIndex1 == null ? null : ECCVarArrayIndex1.toString();
	}

	java.lang.String getECCVarArrayIndexS2()
	{
		return ECCVarArrayIndex2 == null ? null : ECCVarArrayIndex2.toString();
	}
	java.lang.String getECCVarArrayIndexS3()
	{
		return ECCVarArrayIndex3 == null ? null : ECCVarArrayIndex3.toString();
	}
	java.lang.String getECCVarArrayIndexS4()
	{
		return ECCVarArrayIndex4 == null ? null : ECCVarArrayIndex4.toString();
	}
	java.lang.String getECCVarArrayIndexS5()
	{
		return ECCVarArrayIndex5 == null ? null : ECCVarArrayIndex5.toString();
	}

	
	/**
	 * Returns the eCCVarArrayString1.
	 * @return java.lang.String
	 */
	public java.lang.String getECCVarArrayString1()
	{
		return ECCVarArrayString1;
	}

	/**
	 * Returns the eCCVarArrayString2.
	 * @return java.lang.String
	 */
	public java.lang.String getECCVarArrayString2()
	{
		return ECCVarArrayString2;
	}

	/**
	 * Returns the eCCVarArrayString3.
	 * @return java.lang.String
	 */
	public java.lang.String getECCVarArrayString3()
	{
		return ECCVarArrayString3;
	}

	/**
	 * Returns the eCCVarArrayString4.
	 * @return java.lang.String
	 */
	public java.lang.String getECCVarArrayString4()
	{
		return ECCVarArrayString4;
	}

	/**
	 * Returns the eCCVarArrayString5.
	 * @return java.lang.String
	 */
	public java.lang.String getECCVarArrayString5()
	{
		return ECCVarArrayString5;
	}

	/**
	 * Returns the eCCVarArrayTag1.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getECCVarArrayTag1()
	{
		return ECCVarArrayTag1;
	}

	/**
	 * Returns the eCCVarArrayTag2.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getECCVarArrayTag2()
	{
		return ECCVarArrayTag2;
	}

	/**
	 * Returns the eCCVarArrayTag3.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getECCVarArrayTag3()
	{
		return ECCVarArrayTag3;
	}

	/**
	 * Returns the eCCVarArrayTag4.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getECCVarArrayTag4()
	{
		return ECCVarArrayTag4;
	}

	/**
	 * Returns the eCCVarArrayTag5.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getECCVarArrayTag5()
	{
		return ECCVarArrayTag5;
	}
	
	/**
	 * This works the same as the index S getters. A null tag stays null, and a set tag gives its
	 * decimal text, so 12 gives "12".
	 */
	java.lang.String getECCVarArrayTagS1()
	{
		return ECCVarArrayTag1 == null ? null : ECCVarArrayTag1.toString();
	}

	java.lang.String getECCVarArrayTagS2()
	{
		return ECCVarArrayTag2 == null ? null : ECCVarArrayTag2.toString();
	}
	java.lang.String getECCVarArrayTagS3()
	{
		return ECCVarArrayTag3 == null ? null : ECCVarArrayTag3.toString();
	}
	java.lang.String getECCVarArrayTagS4()
	{
		return ECCVarArrayTag4 == null ? null : ECCVarArrayTag4.toString();
	}
	java.lang.String getECCVarArrayTagS5()
	{
		return ECCVarArrayTag5 == null ? null : ECCVarArrayTag5.toString();
	}
	

	/**
	 * Returns the eCCVarValueString1.
	 * @return java.lang.String
	 */
	public java.lang.String getECCVarValueString1()
	{
		return ECCVarValueString1;
	}

	/**
	 * Returns the eCCVarValueString2.
	 * @return java.lang.String
	 */
	public java.lang.String getECCVarValueString2()
	{
		return ECCVarValueString2;
	}

	/**
	 * Returns the eCCVarValueString3.
	 * @return java.lang.String
	 */
	public java.lang.String getECCVarValueString3()
	{
		return ECCVarValueString3;
	}

	/**
	 * Returns the eCCVarValueString4.
	 * @return java.lang.String
	 */
	public java.lang.String getECCVarValueString4()
	{
		return ECCVarValueString4;
	}

	/**
	 * Returns the eCCVarValueString5.
	 * @return java.lang.String
	 */
	public java.lang.String getECCVarValueString5()
	{
		return ECCVarValueString5;
	}

	/**
	 * Returns the eCCVarValueTag1.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getECCVarValueTag1()
	{
		return ECCVarValueTag1;
	}

	/**
	 * Returns the eCCVarValueTag2.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getECCVarValueTag2()
	{
		return ECCVarValueTag2;
	}

	/**
	 * Returns the eCCVarValueTag3.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getECCVarValueTag3()
	{
		return ECCVarValueTag3;
	}

	/**
	 * Returns the eCCVarValueTag4.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getECCVarValueTag4()
	{
		return ECCVarValueTag4;
	}

	/**
	 * Returns the eCCVarValueTag5.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getECCVarValueTag5()
	{
		return ECCVarValueTag5;
	}

	/**
	 * A null value tag gives null, not the text "null". A set value tag gives its decimal form.
	 */
	java.lang.String getECCVarValueTagS1()
	{
		return ECCVarValueTag1 == null ? null : ECCVarValueTag1.toString();
	}

	java.lang.String getECCVarValueTagS2()
	{
		return ECCVarValueTag2 == null ? null : ECCVarValueTag2.toString();
	}
	java.lang.String getECCVarValueTagS3()
	{
		return ECCVarValueTag3 == null ? null : ECCVarValueTag3.toString();
	}
	java.lang.String getECCVarValueTagS4()
	{
		return ECCVarValueTag4 == null ? null : ECCVarValueTag4.toString();
	}
	java.lang.String getECCVarValueTagS5()
	{
		return ECCVarValueTag5 == null ? null : ECCVarValueTag5.toString();
	}



	/**
	 * Returns the statusVariable1.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getStatusVariable1()
	{
		return StatusVariable1;
	}

	/**
	 * Returns the statusVariable10.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getStatusVariable10()
	{
		return StatusVariable10;
	}

	/**
	 * Returns the statusVariable11.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getStatusVariable11()
	{
		return StatusVariable11;
	}

	/**
	 * Returns the statusVariable12.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getStatusVariable12()
	{
		return StatusVariable12;
	}

	/**
	 * Returns the statusVariable13.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getStatusVariable13()
	{
		return StatusVariable13;
	}

	/**
	 * Returns the statusVariable14.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getStatusVariable14()
	{
		return StatusVariable14;
	}

	/**
	 * Returns the statusVariable15.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getStatusVariable15()
	{
		return StatusVariable15;
	}

	/**
	 * Returns the statusVariable16.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getStatusVariable16()
	{
		return StatusVariable16;
	}

	/**
	 * Returns the statusVariable2.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getStatusVariable2()
	{
		return StatusVariable2;
	}

	/**
	 * Returns the statusVariable3.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getStatusVariable3()
	{
		return StatusVariable3;
	}

	/**
	 * Returns the statusVariable4.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getStatusVariable4()
	{
		return StatusVariable4;
	}

	/**
	 * Returns the statusVariable5.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getStatusVariable5()
	{
		return StatusVariable5;
	}

	/**
	 * Returns the statusVariable6.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getStatusVariable6()
	{
		return StatusVariable6;
	}

	/**
	 * Returns the statusVariable7.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getStatusVariable7()
	{
		return StatusVariable7;
	}

	/**
	 * Returns the statusVariable8.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getStatusVariable8()
	{
		return StatusVariable8;
	}

	/**
	 * Returns the statusVariable9.
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getStatusVariable9()
	{
		return StatusVariable9;
	}	
	
	/**
	 * There are sixteen status S getters, one per status field. Each returns null when the status
	 * variable is unset, otherwise its decimal text.
	 */
	java.lang.String getStatusVariableS1()
	{
		return StatusVariable1 == null ? null : StatusVariable1.toString();
	}

	java.lang.String getStatusVariableS10()
	{
		return StatusVariable10 == null ? null : StatusVariable10.toString();
	}
	java.lang.String getStatusVariableS11()
	{
		return StatusVariable11 == null ? null : StatusVariable11.toString();
	}
	java.lang.String getStatusVariableS12()
	{
		return StatusVariable12 == null ? null : StatusVariable12.toString();
	}
	java.lang.String getStatusVariableS13()
	{
		return StatusVariable13 == null ? null : StatusVariable13.toString();
	}
	java.lang.String getStatusVariableS14()
	{
		return StatusVariable14 == null ? null : StatusVariable14.toString();
	}
	java.lang.String getStatusVariableS15()
	{
		return StatusVariable15 == null ? null : StatusVariable15.toString();
	}
	java.lang.String getStatusVariableS16()
	{
		return StatusVariable16 == null ? null : StatusVariable16.toString();
	}


	java.lang.String getStatusVariableS2()
	{
		return StatusVariable2 == null ? null : StatusVariable2.toString();
	}
	java.lang.String getStatusVariableS3()
	{
		return StatusVariable3 == null ? null : StatusVariable3.toString();
	}
	java.lang.String getStatusVariableS4()
	{
		return StatusVariable4 == null ? null : StatusVariable4.toString();
	}
	java.lang.String getStatusVariableS5()
	{
		return StatusVariable5 == null ? null : StatusVariable5.toString();
	}
	java.lang.String getStatusVariableS6()
	{
		return StatusVariable6 == null ? null : StatusVariable6.toString();
	}
	java.lang.String getStatusVariableS7()
	{
		return StatusVariable7 == null ? null : StatusVariable7.toString();
	}
	java.lang.String getStatusVariableS8()
	{
		return StatusVariable8 == null ? null : StatusVariable8.toString();
	}
	java.lang.String getStatusVariableS9()
	{
		return StatusVariable9 == null ? null : StatusVariable9.toString();
	}


	/**
	 * Sets the callVarFlag1.
	 * @param callVarFlag1 The callVarFlag1 to set
	 */
	public void setCallVarFlag1(java.lang.Integer callVarFlag1)
	{
		// Setters do no validation. Passing null clears a field, and any Integer is accepted.
		this.CallVarFlag1 = callVarFlag1;
	}

	/**
	 * Sets the callVarFlag2.
	 * @param callVarFlag2 The callVarFlag2 to set
	 */
	public void setCallVarFlag2(java.lang.Integer callVarFlag2)
	{
		this.CallVarFlag2 = callVarFlag2;
	}

	/**
	 * Sets the callVarFlag3.
	 * @param callVarFlag3 The callVarFlag3 to set
	 */
	public void setCallVarFlag3(java.lang.Integer callVarFlag3)
	{
		this.CallVarFlag3 = callVarFlag3;
	}

	/**
	 * Sets the callVarFlag4.
	 * @param callVarFlag4 The callVarFlag4 to set
	 */
	public void setCallVarFlag4(java.lang.Integer callVarFlag4)
	{
		this.CallVarFlag4 = callVarFlag4;
	}

	/**
	 * Sets the callVarFlag5.
	 * @param callVarFlag5 The callVarFlag5 to set
	 */
	public void setCallVarFlag5(java.lang.Integer callVarFlag5)
	{
		this.CallVarFlag5 = callVarFlag5;
	}

	/**
	 * Sets the callVarFlag6.
	 * @param callVarFlag6 The callVarFlag6 to set
	 */
	public void setCallVarFlag6(java.lang.Integer callVarFlag6)
	{
		this.CallVarFlag6 = callVarFlag6;
	}

	/**
	 * Sets the callVarFlag7.
	 * @param callVarFlag7 The callVarFlag7 to set
	 */
	public void setCallVarFlag7(java.lang.Integer callVarFlag7)
	{
		this.CallVarFlag7 = callVarFlag7;
	}

	/**
	 * Sets the callVarFlag8.
	 * @param callVarFlag8 The callVarFlag8 to set
	 */
	public void setCallVarFlag8(java.lang.Integer callVarFlag8)
	{
		this.CallVarFlag8 = callVarFlag8;
	}

	/**
	 * Sets the callVarFlag9.
	 * @param callVarFlag9 The callVarFlag9 to set
	 */
	public void setCallVarFlag9(java.lang.Integer callVarFlag9)
	{
		this.CallVarFlag9 = callVarFlag9;
	}

	/**
	 * Sets the callVarFlag10.
	 * @param callVarFlag10 The callVarFlag10 to set
	 */
	public void setCallVarFlag10(java.lang.Integer callVarFlag10)
	{
		this.CallVarFlag10 = callVarFlag10;
	}

	/**
	 * Sets the callVariable1.
	 * @param callVariable1 The callVariable1 to set
	 */
	public void setCallVariable1(java.lang.String callVariable1)
	{
		// This does not enforce CALL_VAR_LEN. An over-long value is only caught when
		// verifyCallVarLengths is run afterwards.
		this.CallVariable1 = callVariable1;
	}

	/**
	 * Sets the callVariable10.
	 * @param callVariable10 The callVariable10 to set
	 */
	public void setCallVariable10(java.lang.String callVariable10)
	{
		this.CallVariable10 = callVariable10;
	}

	/**
	 * Sets the callVariable2.
	 * @param callVariable2 The callVariable2 to set
	 */
	public void setCallVariable2(java.lang.String callVariable2)
	{
		this.CallVariable2 = callVariable2;
	}

	/**
	 * Sets the callVariable3.
	 * @param callVariable3 The callVariable3 to set
	 */
	public void setCallVariable3(java.lang.String callVariable3)
	{
		this.CallVariable3 = callVariable3;
	}

	/**
	 * Sets the callVariable4.
	 * @param callVariable4 The callVariable4 to set
	 */
	public void setCallVariable4(java.lang.String callVariable4)
	{
		this.CallVariable4 = callVariable4;
	}

	/**
	 * Sets the callVariable5.
	 * @param callVariable5 The callVariable5 to set
	 */
	public void setCallVariable5(java.lang.String callVariable5)
	{
		this.CallVariable5 = callVariable5;
	}

	/**
	 * Sets the callVariable6.
	 * @param callVariable6 The callVariable6 to set
	 */
	public void setCallVariable6(java.lang.String callVariable6)
	{
		this.CallVariable6 = callVariable6;
	}

	/**
	 * Sets the callVariable7.
	 * @param callVariable7 The callVariable7 to set
	 */
	public void setCallVariable7(java.lang.String callVariable7)
	{
		this.CallVariable7 = callVariable7;
	}

	/**
	 * Sets the callVariable8.
	 * @param callVariable8 The callVariable8 to set
	 */
	public void setCallVariable8(java.lang.String callVariable8)
	{
		this.CallVariable8 = callVariable8;
	}

	/**
	 * Sets the callVariable9.
	 * @param callVariable9 The callVariable9 to set
	 */
	public void setCallVariable9(java.lang.String callVariable9)
	{
		this.CallVariable9 = callVariable9;
	}

	/**
	 * Sets the eCCVarArrayIndex1.
	 * @param eCCVarArrayIndex1 The eCCVarArrayIndex1 to set
	 */
	public void setECCVarArrayIndex1(java.lang.Integer eCCVarArrayIndex1)
	{
		// Any index is accepted, including negative values and null.
		this.ECCVarArrayIndex1 = eCCVarArrayIndex1;
	}

	/**
	 * Sets the eCCVarArrayIndex2.
	 * @param eCCVarArrayIndex2 The eCCVarArrayIndex2 to set
	 */
	public void setECCVarArrayIndex2(java.lang.Integer eCCVarArrayIndex2)
	{
		this.ECCVarArrayIndex2 = eCCVarArrayIndex2;
	}

	/**
	 * Sets the eCCVarArrayIndex3.
	 * @param eCCVarArrayIndex3 The eCCVarArrayIndex3 to set
	 */
	public void setECCVarArrayIndex3(java.lang.Integer eCCVarArrayIndex3)
	{
		this.ECCVarArrayIndex3 = eCCVarArrayIndex3;
	}

	/**
	 * Sets the eCCVarArrayIndex4.
	 * @param eCCVarArrayIndex4 The eCCVarArrayIndex4 to set
	 */
	public void setECCVarArrayIndex4(java.lang.Integer eCCVarArrayIndex4)
	{
		this.ECCVarArrayIndex4 = eCCVarArrayIndex4;
	}

	/**
	 * Sets the eCCVarArrayIndex5.
	 * @param eCCVarArrayIndex5 The eCCVarArrayIndex5 to set
	 */
	public void setECCVarArrayIndex5(java.lang.Integer eCCVarArrayIndex5)
	{
		this.ECCVarArrayIndex5 = eCCVarArrayIndex5;
	}

	/**
	 * Sets the eCCVarArrayString1.
	 * @param eCCVarArrayString1 The eCCVarArrayString1 to set
	 */
	public void setECCVarArrayString1(java.lang.String eCCVarArrayString1)
	{
		// The length of the ECC array string is not checked here. verifyCallVarLengths applies
		// either the 32 or the 210 limit later.
		this.ECCVarArrayString1 = eCCVarArrayString1;
	}

	/**
	 * Sets the eCCVarArrayString2.
	 * @param eCCVarArrayString2 The eCCVarArrayString2 to set
	 */
	public void setECCVarArrayString2(java.lang.String eCCVarArrayString2)
	{
		this.ECCVarArrayString2 = eCCVarArrayString2;
	}

	/**
	 * Sets the eCCVarArrayString3.
	 * @param eCCVarArrayString3 The eCCVarArrayString3 to set
	 */
	public void setECCVarArrayString3(java.lang.String eCCVarArrayString3)
	{
		this.ECCVarArrayString3 = eCCVarArrayString3;
	}

	/**
	 * Sets the eCCVarArrayString4.
	 * @param eCCVarArrayString4 The eCCVarArrayString4 to set
	 */
	public void setECCVarArrayString4(java.lang.String eCCVarArrayString4)
	{
		this.ECCVarArrayString4 = eCCVarArrayString4;
	}

	/**
	 * Sets the eCCVarArrayString5.
	 * @param eCCVarArrayString5 The eCCVarArrayString5 to set
	 */
	public void setECCVarArrayString5(java.lang.String eCCVarArrayString5)
	{
		this.ECCVarArrayString5 = eCCVarArrayString5;
	}

	/**
	 * Sets the eCCVarArrayTag1.
	 * @param eCCVarArrayTag1 The eCCVarArrayTag1 to set
	 */
	public void setECCVarArrayTag1(java.lang.Integer eCCVarArrayTag1)
	{
		this.ECCVarArrayTag1 = eCCVarArrayTag1;
	}

	/**
	 * Sets the eCCVarArrayTag2.
	 * @param eCCVarArrayTag2 The eCCVarArrayTag2 to set
	 */
	public void setECCVarArrayTag2(java.lang.Integer eCCVarArrayTag2)
	{
		this.ECCVarArrayTag2 = eCCVarArrayTag2;
	}

	/**
	 * Sets the eCCVarArrayTag3.
	 * @param eCCVarArrayTag3 The eCCVarArrayTag3 to set
	 */
	public void setECCVarArrayTag3(java.lang.Integer eCCVarArrayTag3)
	{
		this.ECCVarArrayTag3 = eCCVarArrayTag3;
	}

	/**
	 * Sets the eCCVarArrayTag4.
	 * @param eCCVarArrayTag4 The eCCVarArrayTag4 to set
	 */
	public void setECCVarArrayTag4(java.lang.Integer eCCVarArrayTag4)
	{
		this.ECCVarArrayTag4 = eCCVarArrayTag4;
	}

	/**
	 * Sets the eCCVarArrayTag5.
	 * @param eCCVarArrayTag5 The eCCVarArrayTag5 to set
	 */
	public void setECCVarArrayTag5(java.lang.Integer eCCVarArrayTag5)
	{
		this.ECCVarArrayTag5 = eCCVarArrayTag5;
	}

	/**
	 * Sets the eCCVarValueString1.
	 * @param eCCVarValueString1 The eCCVarValueString1 to set
	 */
	public void setECCVarValueString1(java.lang.String eCCVarValueString1)
	{
		// The length of the ECC value string is not checked here. The limit is applied only by
		// verifyCallVarLengths.
		this.ECCVarValueString1 = eCCVarValueString1;
	}

	/**
	 * Sets the eCCVarValueString2.
	 * @param eCCVarValueString2 The eCCVarValueString2 to set
	 */
	public void setECCVarValueString2(java.lang.String eCCVarValueString2)
	{
		this.ECCVarValueString2 = eCCVarValueString2;
	}

	/**
	 * Sets the eCCVarValueString3.
	 * @param eCCVarValueString3 The eCCVarValueString3 to set
	 */
	public void setECCVarValueString3(java.lang.String eCCVarValueString3)
	{
		this.ECCVarValueString3 = eCCVarValueString3;
	}

	/**
	 * Sets the eCCVarValueString4.
	 * @param eCCVarValueString4 The eCCVarValueString4 to set
	 */
	public void setECCVarValueString4(java.lang.String eCCVarValueString4)
	{
		this.ECCVarValueString4 = eCCVarValueString4;
	}

	/**
	 * Sets the eCCVarValueString5.
	 * @param eCCVarValueString5 The eCCVarValueString5 to set
	 */
	public void setECCVarValueString5(java.lang.String eCCVarValueString5)
	{
		this.ECCVarValueString5 = eCCVarValueString5;
	}

	/**
	 * Sets the eCCVarValueTag1.
	 * @param eCCVarValueTag1 The eCCVarValueTag1 to set
	 */
	public void setECCVarValueTag1(java.lang.Integer eCCVarValueTag1)
	{
		this.ECCVarValueTag1 = eCCVarValueTag1;
	}

	/**
	 * Sets the eCCVarValueTag2.
	 * @param eCCVarValueTag2 The eCCVarValueTag2 to set
	 */
	public void setECCVarValueTag2(java.lang.Integer eCCVarValueTag2)
	{
		this.ECCVarValueTag2 = eCCVarValueTag2;
	}

	/**
	 * Sets the eCCVarValueTag3.
	 * @param eCCVarValueTag3 The eCCVarValueTag3 to set
	 */
	public void setECCVarValueTag3(java.lang.Integer eCCVarValueTag3)
	{
		this.ECCVarValueTag3 = eCCVarValueTag3;
	}

	/**
	 * Sets the eCCVarValueTag4.
	 * @param eCCVarValueTag4 The eCCVarValueTag4 to set
	 */
	public void setECCVarValueTag4(java.lang.Integer eCCVarValueTag4)
	{
		this.ECCVarValueTag4 = eCCVarValueTag4;
	}

	/**
	 * Sets the eCCVarValueTag5.
	 * @param eCCVarValueTag5 The eCCVarValueTag5 to set
	 */
	public void setECCVarValueTag5(java.lang.Integer eCCVarValueTag5)
	{
		this.ECCVarValueTag5 = eCCVarValueTag5;
	}

	/**
	 * Sets the statusVariable1.
	 * @param statusVariable1 The statusVariable1 to set
	 */
	public void setStatusVariable1(java.lang.Integer statusVariable1)
	{
		this.StatusVariable1 = statusVariable1;
	}

	/**
	 * Sets the statusVariable10.
	 * @param statusVariable10 The statusVariable10 to set
	 */
	public void setStatusVariable10(java.lang.Integer statusVariable10)
	{
		this.StatusVariable10 = statusVariable10;
	}

	/**
	 * Sets the statusVariable11.
	 * @param statusVariable11 The statusVariable11 to set
	 */
	public void setStatusVariable11(java.lang.Integer statusVariable11)
	{
		this.StatusVariable11 = statusVariable11;
	}

	/**
	 * Sets the statusVariable12.
	 * @param statusVariable12 The statusVariable12 to set
	 */
	public void setStatusVariable12(java.lang.Integer statusVariable12)
	{
		this.StatusVariable12 = statusVariable12;
	}

	/**
	 * Sets the statusVariable13.
	 * @param statusVariable13 The statusVariable13 to set
	 */
	public void setStatusVariable13(java.lang.Integer statusVariable13)
	{
		this.StatusVariable13 = statusVariable13;
	}

	/**
	 * Sets the statusVariable14.
	 * @param statusVariable14 The statusVariable14 to set
	 */
	public void setStatusVariable14(java.lang.Integer statusVariable14)
	{
		this.StatusVariable14 = statusVariable14;
	}

	/**
	 * Sets the statusVariable15.
	 * @param statusVariable15 The statusVariable15 to set
	 */
	public void setStatusVariable15(java.lang.Integer statusVariable15)
	{
		this.StatusVariable15 = statusVariable15;
	}

	/**
	 * Sets the statusVariable16.
	 * @param statusVariable16 The statusVariable16 to set
	 */
	public void setStatusVariable16(java.lang.Integer statusVariable16)
	{
		this.StatusVariable16 = statusVariable16;
	}

	/**
	 * Sets the statusVariable2.
	 * @param statusVariable2 The statusVariable2 to set
	 */
	public void setStatusVariable2(java.lang.Integer statusVariable2)
	{
		this.StatusVariable2 = statusVariable2;
	}

	/**
	 * Sets the statusVariable3.
	 * @param statusVariable3 The statusVariable3 to set
	 */
	public void setStatusVariable3(java.lang.Integer statusVariable3)
	{
		this.StatusVariable3 = statusVariable3;
	}

	/**
	 * Sets the statusVariable4.
	 * @param statusVariable4 The statusVariable4 to set
	 */
	public void setStatusVariable4(java.lang.Integer statusVariable4)
	{
		this.StatusVariable4 = statusVariable4;
	}

	/**
	 * Sets the statusVariable5.
	 * @param statusVariable5 The statusVariable5 to set
	 */
	public void setStatusVariable5(java.lang.Integer statusVariable5)
	{
		this.StatusVariable5 = statusVariable5;
	}

	/**
	 * Sets the statusVariable6.
	 * @param statusVariable6 The statusVariable6 to set
	 */
	public void setStatusVariable6(java.lang.Integer statusVariable6)
	{
		this.StatusVariable6 = statusVariable6;
	}

	/**
	 * Sets the statusVariable7.
	 * @param statusVariable7 The statusVariable7 to set
	 */
	public void setStatusVariable7(java.lang.Integer statusVariable7)
	{
		this.StatusVariable7 = statusVariable7;
	}

	/**
	 * Sets the statusVariable8.
	 * @param statusVariable8 The statusVariable8 to set
	 */
	public void setStatusVariable8(java.lang.Integer statusVariable8)
	{
		this.StatusVariable8 = statusVariable8;
	}

	/**
	 * Sets the statusVariable9.
	 * @param statusVariable9 The statusVariable9 to set
	 */
	public void setStatusVariable9(java.lang.Integer statusVariable9)
	{
		this.StatusVariable9 = statusVariable9;
	}

}
