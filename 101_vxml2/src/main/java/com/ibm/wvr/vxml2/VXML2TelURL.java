package com.ibm.wvr.vxml2;

import java.util.Enumeration;
import java.util.Vector;
import java.util.regex.Pattern;

/**
 * Parses a tel URL into a base number, phone-context area specifiers, an isub, a postd and tsp
 * values. map() then turns a parsed URL into a dial string for the environment given to
 * setTelLocale. parse never clears earlier results, so areaSpecifiers and serviceProviders
 * accumulate, and a second isub or postd on the same instance counts as a duplicate.
 */
public
class VXML2TelURL 
{
    public static final String copyright =
        "Licensed Materials - Property of Example Vendor 5648-A79 " + 
        "(C) Copyright Example Vendor Co. 1998, 2003 " + 
        "All Rights Reserved. " + 
        "US Government Users Restricted Rights - Use, duplication " +
        "or disclosure restricted by GSA ADP Schedule Contract with " +
        "Example Vendor Co.";

    public static final String sccsid =
        "@(#) com/ibm/wvr/vxml2/VXML2TelURL.java, vxml2, Free, Free_L030908 SID=1.1 modified 03/06/13 10:41:33 extracted 03/09/10 23:19:44";


    public static final	
    int	PARSE_OK                  = 0;

    public static final
    int PARSE_ERROR_UNKNOWN       = 1;

    public static final
    int PARSE_ERROR_NULL_URL      = 2;

    public static final
    int PARSE_ERROR_NO_SCHEME     = 3;

    public static final
    int PARSE_ERROR_NOT_TEL_SCHEME= 4;

    public static final
    int PARSE_ERROR_INVALID_BASE  = 5;
	
    public static final
    int PARSE_ERROR_INVALID_TAG   = 6;

    public static final
    int PARSE_ERROR_INVALID_AREA_SPEC = 7;

    public static final
    int PARSE_ERROR_UNKNOWN_TAG       = 8;

    public static final
    int PARSE_ERROR_DUP_ISUB_TAG      = 9;

    public static final
    int PARSE_ERROR_INVALID_ISUB_VAL  = 10;

    public static final
    int PARSE_ERROR_DUP_POSTD_TAG     = 11;

    public static final
    int PARSE_ERROR_INVALID_POSTD_VAL = 12;

    public static final
    int PARSE_ERROR_MISSING_AREA_SPEC = 13;

	
    public static final
    int MAP_OK                         = 0;

    public static final
    int MAP_ERROR_BAD_URL              = 1;

    public static final
    int MAP_ERROR_AREA                 = 2;

    public static final
    int MAP_ERROR_NO_IAC               = 3;

    public static final
    int MAP_ERROR_PAUSE                = 4;



    public
    static final
    String TELEPHONE_SCHEME  = "TEL";

    public
    static final
    String PHONE_CONTEXT     = "phone-context";

    public
    static final
    String ISDN_SUBADDRESS   = "isub";

    public
    static final
    String POST_DIAL         = "postd";

    public
    static final
    String SERVICE_PROVIDER  = "tsp";

    public
    static final
    String COLON             = ":";

    public
    static final
    String SEMICOLON         = ";";

    public
    static final
    String EQUALS            = "=";

    public
    static final
    String PLUS              = "+";

    public
    static final
    char CPLUS               = '+';

    /**
     * Set only at the end of a parse that passes every check; map refuses to run while it is
     * false, including before any parse.
     */
    private boolean validURL = false;

    private boolean isGlobalPhoneNumber = false;

    private String	baseNumber	  = null;

    private String	isdnSubaddress    = null;

    private String	postDial          = null;

    private Vector areaSpecifiers	= new Vector();

    private Vector serviceProviders	= new Vector();



    // State variables set during parsing that indicate
    // the parse error.
    //
    private int decodeState = 1;


    // State variables that provide the nomalization 
    // environment.
    //
    private String localContext		= null;
    private String globalContext	= null;


    // State variables set during mapping.
    //
    private int mapState = PARSE_ERROR_UNKNOWN;
    /**
     * Null until map succeeds; a later failed map leaves the previous result in place.
     */
    private String mapResult = null;



    // Access code used to dial global numbers
    //
    private String internationalAccessCode = null;


    // Separators used to split the URL
    //
    private Pattern colon;
    private Pattern semiColon;
    private Pattern equals;

    // Constructor
    //
    public
	VXML2TelURL ()
    {

	colon = Pattern.compile(":");
	semiColon = Pattern.compile(";");
	equals = Pattern.compile("=");
		
    }


	

		
    public
	boolean parse (String url)
    {

	validURL = false;

	// Look for the URL scheme
	//
	if (url == null)
	    {
		decodeState = PARSE_ERROR_NULL_URL;
		return false;
	    }


	// assume a <telephone-scheme>, not a <telephone-subscriber>
	//
	String[] sections = colon.split(url, 2);

	// Limit 2 splits only at the first colon, so "tel:+1:2" keeps ":2" in the remainder. "tel:"
	// still yields two parts, with an empty remainder.
	if (sections.length != 2)
	    {
		decodeState = PARSE_ERROR_NO_SCHEME;
		return false;
	    }

	// The scheme match ignores case: "tel", "TEL" and "Tel" are all accepted.
	if (sections[0].compareToIgnoreCase(TELEPHONE_SCHEME) != 0)
	    {
		decodeState = PARSE_ERROR_NOT_TEL_SCHEME;
		return false;
	    }

	String url2 =  sections[1];



	// Go through the constituent parts of the URL.
	// The first is the telephone-subscriber,
	// which provides for the base number.  The
	// following parts provide for qualification.
	//
	String[] subscriberParts = semiColon.split(url2);
		

	// The default split drops trailing empty strings, so a remainder made only of semicolons, such
	// as "tel:;", gives zero parts. An empty remainder gives one empty part, which then fails as a
	// base number.
	if (subscriberParts.length == 0)
	    {
		decodeState = PARSE_ERROR_UNKNOWN;
		return false;
	    }


	// If the subscriber number (base number) starts with
	// a '+' then the number is global, otherwise it is
	// local
	//
	if (subscriberParts[0].startsWith(PLUS))
	    isGlobalPhoneNumber = true;

	else
	    isGlobalPhoneNumber = false;


	baseNumber = subscriberParts[0];
	// The '+' test above decides which syntax isBaseNumber applies.
	if (isBaseNumber(baseNumber, isGlobalPhoneNumber) == false)
	    {
		decodeState = PARSE_ERROR_INVALID_BASE;
		return false;
	    }


	// Parse other tags
	//
	for (int i = 1; i < subscriberParts.length; i += 1)
	    {
		// Limit 2 keeps any further '=' inside the value, so "postd=1=2" gives the value "1=2",
		// which then fails its character check. A tag with no '=' fails here, and "isub=" gives an
		// empty value.
		String[] tagParts = equals.split(subscriberParts[i],2);

		if (tagParts.length != 2)
		    {
			decodeState = PARSE_ERROR_INVALID_TAG;
			return false;
		    }

		// area specifier (local network prefix)
		//
		if (
		    tagParts[0].compareToIgnoreCase(PHONE_CONTEXT) == 0)
		    {
			AreaSpecifier areaSpecifier = 
			    getAreaSpecifier(tagParts[1]);

			if (areaSpecifier == null)
			    {
				decodeState = PARSE_ERROR_INVALID_AREA_SPEC;
				return false;
			    }

			areaSpecifiers.add(areaSpecifier);
		    }

		// isdn subaddress
		//
		else

		    if (tagParts[0].compareToIgnoreCase(ISDN_SUBADDRESS) == 0)
			{
			    if (isdnSubaddress != null)
				{
				    decodeState = PARSE_ERROR_DUP_ISUB_TAG;
				    return false;
				}

			    // Only digits and visual separators are allowed; an empty value passes and is
			    // stored as "".
			    char[] chars = tagParts[1].toCharArray();
					
			    for (int j = 0; j < chars.length; j += 1)
				{
				    if (isPhoneDigit(chars[j]) == false)
					{
					    decodeState = PARSE_ERROR_INVALID_ISUB_VAL;
					    return false;
					}
				}

			    isdnSubaddress = tagParts[1];
			}

		// Post-dial number
		//
		else

		    if (tagParts[0].compareToIgnoreCase(POST_DIAL) == 0)
			{
			    if (postDial != null)
				{
				    decodeState = PARSE_ERROR_DUP_POSTD_TAG;
				    return false;
				}

			    char[] chars = tagParts[1].toCharArray();

			    for (int j = 0; j < chars.length; j += 1)
				{
				    // The if-body is empty on purpose: a char is accepted when it is a phone
				    // digit, a DTMF symbol or a pause.
				    if (isPhoneDigit(chars[j]) || isDTMF(chars[j]) || isPause(chars[j])) { }
				    else
					{
					    decodeState = PARSE_ERROR_INVALID_POSTD_VAL;
					    return false;
					}
				}
	
			    // Rejects an empty value or one made only of pause characters, such as "pw".
			    if (hasDigit(chars) != true)
				{
				    decodeState = PARSE_ERROR_INVALID_POSTD_VAL;
				    return false;
				}

			    postDial = tagParts[1];
        		}

		// Service provider
		//
		else

		    if (tagParts[0].compareToIgnoreCase(SERVICE_PROVIDER) == 0)
			{
			    // Not checking syntax at this time
			    serviceProviders.add(tagParts[1]);
			}
		// Unknown tag
		else
		    {
			decodeState = PARSE_ERROR_UNKNOWN_TAG;
			return false;
		    }
	    }


	// If the base number in not global, then there must
	// be at least one area specifier.
	//
	if ((!isGlobalPhoneNumber) && (areaSpecifiers.size() == 0))
	    {
		// A local number needs at least one phone-context; a global number may have none.
		decodeState = PARSE_ERROR_MISSING_AREA_SPEC;
		return false;
	    }


	// PARSE_OK (and valid URL)
	//
	validURL = true;
	decodeState = PARSE_OK;
	return true;
    }



    // Answer the question, 
    // "will this valid (parsed) URL map to a number
    // that can be dialed in the reference environment?"
    //
    public
	boolean map()
    {
	// Cannot map an invalid URL
	//
	if (!validURL)
	    {
		mapState = MAP_ERROR_BAD_URL;
		return false;
	    }

	// No phone context, assume dialString valid
	//
	if (areaSpecifiers.size() == 0)
	    { 
		// Nothing to do
	    }
	else
	    {
		boolean localMatch = false; // Set to true if a dialable area specifier is found
			
		// The first matching specifier wins. If none matches the environment, the whole map fails.
		// Matching is on the raw text, so "+1-800" does not match a global context of "+1800".
		for (Enumeration e = areaSpecifiers.elements() ; e.hasMoreElements() ;) 
		    {
			AreaSpecifier areaSpecifier = (AreaSpecifier) e.nextElement();

			// global area specifier
			if (areaSpecifier.context == 0)
			    {
				// Context 0 is global and compares case-sensitively; a null globalContext never
				// matches.
				if ((globalContext != null) && (areaSpecifier.number != null))
				    if (globalContext.equals(areaSpecifier.number))
					{
					    localMatch = true;
					    break;
					}
			    }

			else

			    // local area specifier
			    if (areaSpecifier.context == 1)
				{
				    // Context 1 is local and compares ignoring case, so "12p" matches "12P"; a
				    // null localContext never matches.
				    if ((localContext != null) && (areaSpecifier.number != null))
					if (localContext.equalsIgnoreCase(areaSpecifier.number))
					    {
						localMatch = true;
						break;
					    }
				}
		    }

		if (!localMatch)
		    {
			// No area specifier matches the reference environment
			//
			mapState = MAP_ERROR_AREA;
			return false;
		    }
	    }



	// ----------------------------------------------------------------
	// At this point we know speficially :
	//  o the number is valid per se
	//  o any area specifier present matches the reference environment
	//
	// Next, make the number canonical
	// ----------------------------------------------------------------

	// First, handle  global numbers.
	//
	if (isGlobalPhoneNumber)
	    {
		if (internationalAccessCode == null)
		    {
			mapState = MAP_ERROR_NO_IAC;
			return false;
		    }

		StringBuffer sb = new StringBuffer(32);

		sb.append(internationalAccessCode);
		// The leading '+' is replaced by the access code. With code "00", "+44-20-1234" becomes
		// "0044-20-1234" here and "0044201234" once separators are stripped.
		sb.append(baseNumber.substring(1));

		mapResult = sb.toString();
	    }
	else
	    {
		mapResult = baseNumber;
	    }



	//
	// Second, eliminate visual separators
	//
	
	char[] chars = mapResult.toCharArray();
	// Only '-', '(', ')' and '.' are removed; DTMF and pause characters of a local number stay in
	// the result.
	StringBuffer sb = new StringBuffer(32);

	for (int i = 0; i < chars.length; i += 1)
	    {
		if (isVisSep(chars[i]))
		    {
			// skip
		    }
		else
		    {
			sb.append(chars[i]);
		    }
	    }

	mapResult = sb.toString();


	// Mapping complete
	//
	mapState = MAP_OK;
	return true;
    }


    // Used to define the local & global access codes.
    //
    public
	void setTelLocale(String localContext, String globalContext, String internationalAccessCode)
    {
		
	// Must be called before map. A null context means specifiers of that kind never match, and a
	// null access code makes every global number fail.
	this.localContext = localContext;
	this.globalContext = globalContext;
	this.internationalAccessCode = internationalAccessCode;
		
    }


    // Return the state of the parsing
    //
    public
	int getParseErrorNum()
    {
	return decodeState;
    }

    public
	String getParseErrorMess()
    {
	switch(decodeState)
	    {
	    case PARSE_OK:
		return new String("No error");

	    case PARSE_ERROR_UNKNOWN:
		return new String("Unknown error");

	    case PARSE_ERROR_NULL_URL:
		return new String("NULL pointer");

	    case PARSE_ERROR_NO_SCHEME:
		return new String("No <telephone-scheme>");

	    case PARSE_ERROR_NOT_TEL_SCHEME:
		return new String("Invalid <telephone-scheme>");
		     
	    case PARSE_ERROR_INVALID_BASE:
		return new String("Invalid <telephone-subscriber>");
		
	    case PARSE_ERROR_INVALID_TAG:
		return new String("Invalid tag construct");

	    case PARSE_ERROR_INVALID_AREA_SPEC:
		return new String("Invalid <area-specifier>");

	    case PARSE_ERROR_UNKNOWN_TAG:
		return new String("Invalid tag");

	    case PARSE_ERROR_DUP_ISUB_TAG:
		return new String("Duplicate <isdn-subaddress> tag");

	    case PARSE_ERROR_INVALID_ISUB_VAL:
		return new String("Invalid <isdn-subaddress> value");

	    case PARSE_ERROR_DUP_POSTD_TAG:
		return new String("Duplicate <post-dial> tag");

	    case PARSE_ERROR_INVALID_POSTD_VAL:
		return new String("Invalid <post-dial> value");

	    case PARSE_ERROR_MISSING_AREA_SPEC:
		return new String("<area-specifier> is required");

	    default:
		return new String("Unknown error");
	    }
    }


    // Return the result string from the mapping
    //
    public
	String getMapResult()
    {
	return mapResult;
    }

 
    // Return the state of the mapping
    //
    public
	int getMapErrorNum()
    {
	return mapState;
    }

    public
	String getMapErrorMess()
    {
	switch(mapState)
	    {
	    case MAP_OK:
		return new String("No error");

	    case MAP_ERROR_BAD_URL:
		return new String("TelURL not valid");

	    case MAP_ERROR_AREA:
		return new String("local context / phone-context mismatch");

	    case MAP_ERROR_NO_IAC:
		return new String("Global number access code undefined");

	    case MAP_ERROR_PAUSE:
		return new String("<pause-character> not supported");

	    default:
		return new String("Unknown error");
	    }
    }

    private
    boolean isBaseNumber(String s, boolean isGlobalNumber)
    {

	if ((s == null) | (s.length() == 0))
	    {
		return false;
	    }


	char[] chars = s.toCharArray();

	// For global numbers, the form is +{DIGIT}.
	// There must be at least one digit.
	//
	if (isGlobalNumber)
	    {
		// The global form needs '+' and at least one more char, each a digit or a visual
		// separator, because isPhoneDigit accepts separators.
		if (chars.length < 2)
		    {
			return false;
		    }

		if (chars[0] != CPLUS)
		    {
			return false;
		    }

		for (int i = 1; i < chars.length; i += 1)
		    {
			if (!isPhoneDigit(chars[i]))
			    {
				return false;
			    }
		    }

		return true;
	    }


	// For local numbers, the form is DialString
	// There must be at least one digit.
	//
	for (int i = 0; i < chars.length; i += 1)
	    {
		if (!isPhoneDigit(chars[i]) && (!isDTMF(chars[i])) && (!isPause(chars[i])))
		    {
			return false;
		    }
	    }

	// Rejects a string made only of pause characters, such as "ppw".
	if (hasDigit(chars) == false)
	    return false;
		

	return true;
    }


    private
    AreaSpecifier getAreaSpecifier(String str)
    {
	// Returns null when str fits neither form. The forms are exclusive, since only the global one
	// may start with '+', so the check order does not change the result. Context 1 marks local and
	// 0 global.
	AreaSpecifier areaSpecifier = null;

	if (str == null)
	    return areaSpecifier;


	char[] chars = str.toCharArray();

	// Check for a local network prefix first, then a global one
	if (isLocalNetworkPrefix(chars))
	    {
		areaSpecifier = new AreaSpecifier(str, 1);
	    }

	else

	    if (isGlobalNetworkPrefix(chars))
		{
		    areaSpecifier = new AreaSpecifier(str, 0);
		}

	return areaSpecifier;
    }



    private
    boolean isGlobalNetworkPrefix(char[] chars)
    {

	// For global network prefix, the form is +{DIGIT}.
	// There must be at least one digit.
	//
	if (chars.length < 2)
	    {
		return false;
	    }

	if (chars[0] != CPLUS)
	    {
		return false;
	    }

	for (int i = 1; i < chars.length; i += 1)
	    {
		if (!isPhoneDigit(chars[i]))
		    {
			return false;
		    }
	    }

	return true;
    }




    private
    boolean isLocalNetworkPrefix(char[] chars)
    {
	// For local network prefix:
	//   Form is {1*(phonedigit|dtmf|pause)}
	//	and must contain at least one 
	//   phonedigit | dtmf
	//

	if (chars.length == 0)
	    return false;

	for (int i = 0; i < chars.length; i += 1)
	    {
		if (!isPhoneDigit(chars[i]) && (!isDTMF(chars[i])) && (!isPause(chars[i])))
		    {
			return false;
		    }
	    }

	if (hasDigit(chars) == false)
	    return false;
		
	return true;
    }



    private
    boolean hasDigit(char[] chars)
    {
    	// True when any char is a digit, a visual separator or a DTMF symbol, so only empty or
    	// pause-only arrays give false.
    	for (int i = 0; i < chars.length; i += 1)
	    {
		if (isPhoneDigit(chars[i]) | isDTMF(chars[i]))
		    {
			return true;
		    }
	    }

	return false;
    }


    private
    boolean isDTMF(char c)
    {
	if (c == '*') return true;
	if (c == '#') return true;
	if (c == 'A') return true;
	if (c == 'B') return true;
	if (c == 'C') return true;
	if (c == 'D') return true;
	if (c == 'a') return true;
	if (c == 'b') return true;
	if (c == 'c') return true;
	if (c == 'd') return true;

	return false;
    }


    private
    boolean isPhoneDigit(char c)
    {
	// Visual separators count as phone digits, so every check built on this accepts them wherever
	// digits are allowed.
	if (isDIGIT(c))
	    {
		return true;
	    }

	if (isVisSep(c))
	    {
		return true;
	    }

	return false;
    }

    private
    boolean isDIGIT(char c)
    {
	if (c == '0') return true;
	if (c == '1') return true;
	if (c == '2') return true;
	if (c == '3') return true;
	if (c == '4') return true;
	if (c == '5') return true;
	if (c == '6') return true;
	if (c == '7') return true;
	if (c == '8') return true;
	if (c == '9') return true;

	return false;
    }


    private
    boolean isVisSep(char c)
    {
	if (c == '-') return true;
	if (c == '(') return true;
	if (c == ')') return true;
	if (c == '.') return true;

	return false;
    }


    private
    boolean isPause(char c)
    {
	if (is1SecPause(c))
	    {
		return true;
	    }

	if (isWaitForTone(c))
	    {
		return true;
	    }

	return false;
    }


    private
    boolean is1SecPause(char c)
    {
	if (c == 'p') 	return true;
	if (c == 'P') 	return true;

	return false;
    }

	
    private
    boolean isWaitForTone(char c)
    {
	if (c == 'w') return true;
	if (c == 'W') return true;

	return false;
    }


    //
    // Generate TelURL string from internal representation
    //
    public String toString()
    {
	// Builds a readable summary, not a tel URL: "tel:+44;postd=1" gives "GlobalURL=+44/POST=1".
	// Specifiers, providers, isub and postd always follow in that order.
	StringBuffer sb = new StringBuffer(32);

	if (isGlobalPhoneNumber)
	    sb.append("GlobalURL=" + baseNumber);
	else
	    sb.append("LocalURL=" + baseNumber);


	for (Enumeration e = areaSpecifiers.elements() ; e.hasMoreElements() ;) 
	    {
		AreaSpecifier areaSpecifier = (AreaSpecifier) e.nextElement();
			
		// 1 = local, 0 = global, 2 = public
		if (areaSpecifier.context == 1)
		    sb.append("/AS(L)=" + areaSpecifier.number);
		else
		if (areaSpecifier.context == 0)
		    sb.append("/AS(G)=" + areaSpecifier.number);
                else
                if (areaSpecifier.context == 2)
		    sb.append("/AS(P)=" + areaSpecifier.number);
		else
		    sb.append("/AS(?)=" + areaSpecifier.number);
	    }


	for (Enumeration e = serviceProviders.elements() ; e.hasMoreElements() ;) 
	    {
		String serviceProvider = (String) e.nextElement();
			
		sb.append("/SP=" +  serviceProvider);
	    }


	if (isdnSubaddress != null)
	    sb.append("/ISDN=" + isdnSubaddress);

	if (postDial != null)
	    sb.append("/POST=" + postDial);


	return sb.toString();
    }


}
