/*
 * Holds the attribute names used in VoiceXML, grammar and speech markup, and the int codes the
 * interpreter uses for them. It also has static helpers that read SAX Attributes or raw strings
 * and turn them into those codes, or into Locales, URIs and numbers. Most enumerated getters
 * compare the text case-sensitively against the string constants and return the matching code.
 * When the attribute is absent or unmatched, they fall back to a per-method default or to
 * NO_INT_VALUE. The numeric helpers return the caller's default for null input and throw
 * IllegalArgumentException for text they reject. The class keeps no state, and every member is
 * static.
 */
package com.ibm.vxi.intp;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;

/** Values for VoiceXML attributes. The class also contains a number of
  * utility functions that retrieve, validate and convert attributes into
  * internal formats.
  */

final class AttrType {

	// Attribute Names
	static final String NAME		= "name";
	static final String EXPR		= "expr";
	static final String SRC			= "src";
	static final String FETCHHINT	= "fetchhint";
	static final String FETCHTIMEOUT= "fetchtimeout";
	static final String MAXAGE		= "maxage";
	static final String MAXSTALE	= "maxstale";
	static final String COND		= "cond";
	static final String EVENT		= "event";
	static final String COUNT		= "count";
	static final String ACCEPT		= "accept";
	static final String FETCHAUDIO	= "fetchaudio";
	static final String DTMF		= "dtmf";
	static final String NEXT		= "next";
	static final String NAMELIST	= "namelist";
	static final String TYPE		= "type";
	static final String SLOT		= "slot";
	static final String MODAL		= "modal";
	static final String MODE		= "mode";
	static final String SCOPE		= "scope";
	static final String ID			= "id";
	static final String EXPRITEM	= "expritem";
	static final String NEXTITEM	= "nextitem";
	static final String VERSION		= "version";
	/**
	 * The name keeps its xml: prefix because getXMLLangValue passes it directly to
	 * Attributes.getValue as the qualified attribute name.
	 */
	static final String LANG		= "xml:lang";
	
	static final String ROOT		= "root";
	static final String WEIGHT		= "weight";
	
	static final String LABEL		= "label";
	static final String CONTENT		= "content";
	static final String CLASSID		= "classid";

	static final String CODEBASE 	= "codebase";
	static final String DATA 		= "data";
	static final String CODETYPE 	= "codetype";
	static final String ARCHIVE 	= "archive";
	static final String VALUE 		= "value";
	static final String VALUETYPE 	= "valuetype";

	static final String BARGEIN 	= "bargein";
	static final String BARGEINTYPE = "bargeintype";
	static final String TIMEOUT 	= "timeout";
	static final String BEEP 		= "beep";

	static final String DEST 		= "dest";
	static final String MAXTIME 	= "maxtime";
	static final String FINALSILENCE= "finalsilence";
	static final String DTMFTERM 	= "dtmfterm";

	static final String CHARSET 	= "charset";
	static final String METHOD 		= "method";
	static final String ENCTYPE		= "enctype";
	static final String HTTP_EQUIV 	= "http-equiv";

	static final String EVENTEXPR 	= "eventexpr";
	static final String MESSAGE 	= "message";
	static final String MESSAGEEXPR = "messageexpr";
	static final String DESTEXPR 	= "destexpr";

	static final String BRIDGE 		= "bridge";
	static final String CONNECTTIME	= "connecttimeout";
	static final String TRANSFERAUDIO= "transferaudio";
	static final String APPLICATION = "application";

	static final String BASE 		= "xml:base";

	static final String SIZE 		= "size";
	static final String TIME	 	= "time";
	static final String LEVEL	 	= "level";
	static final String PH		 	= "ph";
	static final String ALPHABET 	= "alphabet";
	static final String PITCH	 	= "pitch";
	static final String CONTOUR	 	= "contour";
	static final String RANGE	 	= "range";
	static final String RATE	 	= "rate";
	static final String DURATION 	= "duration";
	static final String VOLUME	 	= "volume";
	static final String INTERPRETAS	= "interpret-as";
	static final String FORMAT	 	= "format";
	static final String DETAIL	 	= "detail";
	static final String GENDER 		= "gender";
	static final String AGE 	 	= "age";
	static final String CATEGORY 	= "category";
	static final String VARIANT 	= "variant";
	static final String URI 	 	= "uri";
	static final String REPEAT 		= "repeat";
	static final String REPEAT_PROB	= "repeat-prob";
	static final String SPECIAL 	= "special";
	static final String TAGFORMAT 	= "tag-format";

	// Bridge Extensions
	static final String SRCEXPR		= "srcexpr";
	static final String ALIAS		= "alias";
	static final String AAI			= "aai";
	static final String AAIEXPR		= "aaiexpr";
	
	static final String PARMS 		= "parms";
	static final String TAG 		= "tag";

	// Attribute values
	static final String EXACT		= "exact";
	static final String APPROXIMATE	= "approximate";
	static final String PREFETCH 	= "prefetch";
	static final String SAFE 		= "safe";
	static final String ALL 		= "all";
	static final String ANY		 	= "any";
	static final String DIALOG		= "dialog";
	static final String DOCUMENT	= "document";
	static final String VOICE 		= "voice";
	static final String REF 		= "ref";
	static final String SPEECH 		= "speech";
	static final String HOTWORD 	= "hotword";
	static final String GET 		= "get";
	static final String POST 		= "post";

	static final String XLARGE		= "x-large";
	static final String LARGE		= "large";
	static final String MEDIUM		= "medium";
	static final String SMALL 		= "small";
	static final String XSMALL		= "x-small";
	static final String NONE		= "none";

	static final String STRONG		= "strong";
	static final String MODERATE	= "moderate";
	static final String REDUCED		= "reduced";

	static final String HIGH		= "high";
	static final String LOW			= "low";
	static final String FAST 		= "fast";
	static final String SLOW 		= "slow";
	static final String SILENT		= "silent";
	static final String SOFT		= "soft";
	static final String LOUD 		= "loud";
	static final String XSOFT 		= "x-soft";
	static final String XLOUD		= "x-loud";
	static final String XLOW 		= "x-low";
	static final String XHIGH		= "x-high";
	static final String XSLOW 		= "x-slow";
	static final String XFAST 		= "x-fast";

	static final String MALE 		= "male";
	static final String FEMALE 		= "female";
	static final String NEUTRAL		= "neutral";

	static final String CHILD 		= "child";
	static final String TEENAGER	= "teenager";
	static final String ADULT 		= "adult";
	static final String ELDER 		= "elder";

	static final String NULL 		= "NULL";
	static final String VOID 		= "VOID";
	static final String GARBAGE 	= "GARBAGE";
	
	static final String PUBLIC		= "public";
	static final String PRIVATE 	= "private";
	
	static final String APPURLENC 	= "application/x-www-form-urlencoded";
	static final String APPMULTIP	= "multipart/form-data";
	
	/**
	 * These are the two unit suffixes getDurationValue accepts. It must test MILLISEC first,
	 * because any value ending in "ms" also ends in "s".
	 */
	static final String MILLISEC 	= "ms";
	static final String SEC 		= "s";

	// Identifiers for attribute names
	static final short A_NAME		= 10000;
	/**
	 * The attribute identifiers count up by one from 10000, so A_EXPR is 10001 and A_SRC is 10002,
	 * and each name gets its own short code.
	 */
	static final short A_EXPR		= A_NAME+1;
	static final short A_SRC		= A_EXPR+1;
	static final short A_FETCHHINT	= A_SRC+1;
	static final short A_FETCHTIMEOUT=A_FETCHHINT+1;
	static final short A_MAXAGE		= A_FETCHTIMEOUT+1;
	static final short A_MAXSTALE	= A_MAXAGE+1;
	static final short A_COND		= A_MAXSTALE+1;
	static final short A_EVENT		= A_COND+1;
	static final short A_COUNT		= A_EVENT+1;
	/**
	 * This is written as A_EVENT+2, which equals A_COUNT+1 (10010), so the sequence has no gap or
	 * repeat here.
	 */
	static final short A_ACCEPT		= A_EVENT+2;
	static final short A_FETCHAUDIO	= A_ACCEPT+1;
	static final short A_DTMF		= A_FETCHAUDIO+1;
	static final short A_NEXT		= A_DTMF+1;
	static final short A_NAMELIST	= A_NEXT+1;
	static final short A_TYPE		= A_NAMELIST+1;
	static final short A_SLOT		= A_TYPE+1;
	static final short A_MODAL		= A_SLOT+1;
	static final short A_MODE		= A_MODAL+1;
	static final short A_SCOPE		= A_MODE+1;
	static final short A_ID			= A_SCOPE+1;
	static final short A_EXPRITEM	= A_ID+1;
	static final short A_NEXTITEM	= A_EXPRITEM+1;
	static final short A_VERSION	= A_NEXTITEM+1;
	static final short A_LANG		= A_VERSION+1;
	
	static final short A_ROOT		= A_LANG+1;
	static final short A_WEIGHT		= A_ROOT+1;
	static final short A_LABEL		= A_WEIGHT+1;
	static final short A_CONTENT	= A_LABEL+1;
	static final short A_CLASSID	= A_CONTENT+1;
	
	static final short A_CODEBASE 	= A_CLASSID+1;
	static final short A_DATA 		= A_CODEBASE+1;
	static final short A_CODETYPE 	= A_DATA+1;
	static final short A_ARCHIVE 	= A_CODETYPE+1;
	static final short A_VALUE 		= A_ARCHIVE+1;
	static final short A_VALUETYPE 	= A_VALUE+1;
	static final short A_BARGEIN 	= A_VALUETYPE+1;
	static final short A_BARGEINTYPE= A_BARGEIN+1;
	static final short A_TIMEOUT 	= A_BARGEINTYPE+1;
	static final short A_BEEP 		= A_TIMEOUT+1;
	static final short A_DEST 		= A_BEEP+1;
	static final short A_MAXTIME 	= A_DEST+1;
	static final short A_FINALSILENCE=A_MAXTIME+1;
	static final short A_DTMFTERM 	= A_FINALSILENCE+1;
	static final short A_CHARSET 	= A_DTMFTERM+1;
	static final short A_METHOD 	= A_CHARSET+1;
	static final short A_ENCTYPE 	= A_METHOD+1;
	static final short A_HTTP_EQUIV	= A_ENCTYPE+1;
	static final short A_EVENTEXPR 	= A_HTTP_EQUIV+1;
	static final short A_MESSAGE 	= A_EVENTEXPR+1;
	static final short A_MESSAGEEXPR= A_MESSAGE+1;
	static final short A_DESTEXPR 	= A_MESSAGEEXPR+1;
	static final short A_BRIDGE 	= A_DESTEXPR+1;
	static final short A_CONNECTTIME= A_BRIDGE+1;
	static final short A_TRANSFERAUDIO=A_CONNECTTIME+1;
	static final short A_APPLICATION= A_TRANSFERAUDIO+1;

	static final short A_BASE 		= A_APPLICATION+1;

	static final short A_SIZE 		= A_BASE+1;
	static final short A_TIME 		= A_SIZE+1;
	static final short A_LEVEL 		= A_TIME+1;
	static final short A_PH 		= A_LEVEL+1;
	static final short A_ALPHABET 	= A_PH+1;
	static final short A_PITCH 		= A_ALPHABET+1;
	static final short A_CONTOUR 	= A_PITCH+1;
	static final short A_RANGE 		= A_CONTOUR+1;
	static final short A_RATE 		= A_RANGE+1;
	static final short A_DURATION 	= A_RATE+1;
	static final short A_VOLUME 	= A_DURATION+1;
	static final short A_SUB 		= A_VOLUME+1;
	static final short A_GENDER 	= A_SUB+1;
	static final short A_AGE 		= A_GENDER+1;
	static final short A_CATEGORY 	= A_AGE+1;
	static final short A_VARIANT 	= A_CATEGORY+1;
	static final short A_URI 		= A_VARIANT+1;
	static final short A_REPEAT 	= A_URI+1;
	static final short A_REPEAT_PROB= A_REPEAT+1;
	static final short A_SPECIAL 	= A_REPEAT_PROB+1;
	static final short A_TAGFORMAT 	= A_SPECIAL+1;

	// Bridge Extensions
	static final short A_SRCEXPR	= A_TAGFORMAT+1;
	static final short A_ALIAS		= A_SRCEXPR+1;
	static final short A_AAI		= A_ALIAS+1;
	static final short A_AAIEXPR	= A_AAI+1;
	static final short A_PARMS		= A_AAIEXPR+1;
	static final short A_TAG		= A_PARMS+1;

	// Identifiers for attribute values
	static final int EXACT_VALUE		= 1;
	static final int APPROXIMATE_VALUE	= 2;
	static final int PREFETCH_VALUE 	= 3;
	static final int SAFE_VALUE 		= 4;
	static final int ALL_VALUE 			= 5;
	static final int ANY_VALUE 			= 6;
	static final int DOCUMENT_VALUE		= 7;
	static final int DIALOG_VALUE		= 8;
	static final int VOICE_VALUE 		= 9;
	static final int DTMF_VALUE 		= 10;
	static final int DATA_VALUE 		= 11;
	static final int REF_VALUE 			= 12;
	static final int SPEECH_VALUE 		= 13;
	static final int HOTWORD_VALUE 		= 14;
	static final int POST_VALUE 		= 16;
	static final int GET_VALUE 			= 17;

	/**
	 * The break-size codes are negative, so they can never equal a millisecond count parsed by
	 * getDurationValue, which rejects negative results.
	 */
	static final int XLARGE_VALUE		= -46;
	static final int LARGE_VALUE		= -18;
	/**
	 * MEDIUM_VALUE is returned by getBreakTimeValue and by all four prosody getters, so its
	 * meaning depends on which attribute produced it.
	 */
	static final int MEDIUM_VALUE		= -19;
	static final int SMALL_VALUE 		= -20;
	static final int XSMALL_VALUE		= -47;
	/**
	 * getBreakTimeValue and getEmphasisLevelValue both return this code for the keyword none.
	 */
	static final int NONE_VALUE			= -21;

	static final int STRONG_VALUE 		= 22;
	static final int MODERATE_VALUE		= 23;
	static final int REDUCED_VALUE		= 24;
	static final int HIGH_VALUE 		= 25;
	static final int LOW_VALUE 			= 26;
	static final int FAST_VALUE 		= 27;
	static final int SLOW_VALUE 		= 28;
	static final int SILENT_VALUE		= 29;
	static final int SOFT_VALUE 		= 30;
	static final int LOUD_VALUE 		= 31;
	static final int MALE_VALUE 		= 32;
	static final int FEMALE_VALUE 		= 33;
	static final int NEUTRAL_VALUE 		= 34;
	static final int CHILD_VALUE		= 35;
	static final int TEENAGER_VALUE		= 36;
	static final int ADULT_VALUE 		= 37;
	static final int ELDER_VALUE 		= 38;
	static final int NULL_VALUE 		= 39;
	static final int VOID_VALUE 		= 40;
	
	static final int GARBAGE_VALUE 		= 41;
	static final int PUBLIC_VALUE		= 42;
	static final int PRIVATE_VALUE 		= 43;
	static final int APPURLENC_VALUE	= 44;
	static final int APPMULTIP_VALUE	= 45;

	// Values for pitch/volume
	static final int XSOFT_VALUE 		= 46;
	/**
	 * These codes reuse the magnitudes 46 and 47 of XLARGE_VALUE and XSMALL_VALUE, but the
	 * opposite sign keeps them distinct.
	 */
	static final int XLOUD_VALUE		= 47;
	static final int XLOW_VALUE 		= 48;
	static final int XHIGH_VALUE		= 49;
	static final int XSLOW_VALUE 		= 50;
	static final int XFAST_VALUE 		= 51;

  /* Constant to indicate that an integer attribute was not specified 
   */
	static final int NO_INT_VALUE 	= -999;
	/**
	 * getInt, getLong and getDurationValue refuse negative parsed text. So a negative sentinel
	 * returned from their one-argument forms can only mean the input string was null.
	 */
	static final long NO_LONG_VALUE	= -99999;
	static final float NO_FLOAT_VALUE	= -9.99F;

// Get xml:lang value. Return null if not present.
  static Locale getXMLLangValue(Attributes atts) {
    // Only the language and region parts are used. "en-US" is split on '-' into Locale("en","US"),
    // and "en-US-x" gives the same result because later tokens are ignored. "fr" becomes
    // Locale("fr"), and a missing attribute gives null.
    String lang = atts.getValue(LANG);
    Locale local = null;
    if (lang != null) {
      if (lang.indexOf('-') > -1) {
        StringTokenizer st = new StringTokenizer(lang, "-");
        String u = st.nextToken();
        String v = st.nextToken();
        local = new Locale(u, v);
      } else {
        local = new Locale(lang);
      }
    } 
    return local;
  } 

	// Get accept value from accept attribute

	static int getAcceptValue(Attributes atts) {
		// The accept attribute is expected to be present, since its value is compared without a
		// null check. Any other value, including "Exact", yields APPROXIMATE_VALUE.
		if (atts.getValue(ACCEPT).equals(EXACT)) {
			return EXACT_VALUE;
		}
		return APPROXIMATE_VALUE; 
	}

	// Get valuetype value from valuetype attribute

	static int getValueTypeValue(Attributes atts) {
		// This follows the same pattern as getAcceptValue: valuetype is dereferenced directly, and
		// everything except "data" maps to REF_VALUE.
		if (atts.getValue(VALUETYPE).equals(DATA)) {
			return DATA_VALUE;
		}
		return REF_VALUE; 
	}

	// Get mode value from menu

	static int getModeValue(Attributes atts) {
		// A missing mode gives NO_INT_VALUE, so the caller can choose its own default. Any present
		// value other than "all" counts as ANY_VALUE.
		if (atts.getValue(MODE) != null) {
			if (atts.getValue(MODE).equals(ALL)) {
				return ALL_VALUE;
			} 
			return ANY_VALUE; 
		}
		return NO_INT_VALUE;
	}

	// Get mode value from grammar

	static int getGrammarModeValue(Attributes atts) {
		// Unlike getModeValue, a missing mode defaults to VOICE_VALUE here. Any present value
		// other than "voice" is taken as DTMF_VALUE.
		String rc = atts.getValue(MODE);
		if (rc != null) {
			if (rc.equals(VOICE)) {
				return VOICE_VALUE;
			} 
			return DTMF_VALUE; 
		}
		return VOICE_VALUE;
	}

	// Get scope value from field
	
	static int getScopeValue(Attributes atts) {
		// "dialog" gives DIALOG_VALUE, any other present text gives DOCUMENT_VALUE, and absence
		// gives NO_INT_VALUE.
		String rc = atts.getValue(SCOPE);
		if (rc != null) {
			if (rc.equals(DIALOG)) { 
				return DIALOG_VALUE;
			} else { 
				return DOCUMENT_VALUE;
			} 
		} else {
			return NO_INT_VALUE;
		}
	}

	// Get method value
	static int getMethodValue(Attributes atts) {
		// A missing method defaults to GET_VALUE. The comparison is case-sensitive, so both "GET"
		// and "put" yield POST_VALUE.
		String rc = atts.getValue(METHOD);
		if (rc != null) {
			if (rc.equals(GET)) {
				return GET_VALUE;
			} else {
				return POST_VALUE;
			}
		} else {
			return GET_VALUE;
		}
	}
	
	// Get enctype value
	static int getEnctypeValue(Attributes atts) throws IllegalArgumentException {
		// This is one of the few getters that rejects an unknown value. Only the two exact MIME
		// strings are accepted, absence defaults to URL encoding, and any other text throws
		// IllegalArgumentException.
		String rc = atts.getValue(ENCTYPE);
		if (rc != null) {
			if (rc.equals(APPURLENC)) {
				return APPURLENC_VALUE;
			} else if (rc.equals(APPMULTIP)) {
				return APPMULTIP_VALUE;
			} else {
				throw new IllegalArgumentException("Invalid enctype value");
			}
		} else {
			return APPURLENC_VALUE;
		}
	}

	// Get fetchhint value from menu, field, grammar, record
	static int getFetchHintValue(Attributes atts) {
		// "prefetch" gives PREFETCH_VALUE, any other present text gives SAFE_VALUE, and absence
		// gives NO_INT_VALUE.
		String rc = atts.getValue(FETCHHINT);
		if (rc != null) {
			if (rc.equals(PREFETCH)) {
				return PREFETCH_VALUE;
			} else {
				return SAFE_VALUE;
			}
		} else {
			return NO_INT_VALUE;
		}
	}

	// Get bargeintype from prompt

	static int getBargeintypeValue(String BargeintypeValue) {
		// This method takes the raw string instead of Attributes. The labelled block "no" lets an
		// unmatched value break out to the shared NO_INT_VALUE return, which a null value also
		// reaches.
		if (BargeintypeValue != null) {
			if (BargeintypeValue.equals(HOTWORD)) {
				return HOTWORD_VALUE;
			} else no: {
				if (BargeintypeValue.equals(SPEECH)) {
					return SPEECH_VALUE;
				} else {
					break no;
				}
			} 
		} 
		return NO_INT_VALUE;
	}

	// Get time value from break
	static int getBreakTimeValue(String BreaktimeValue)
			throws IllegalArgumentException {
		// Only the six size keywords are accepted. Null, and any other text such as "500ms", throw
		// IllegalArgumentException.
		if (BreaktimeValue != null) {
			if (BreaktimeValue.equals(XLARGE)) {
				return XLARGE_VALUE;
			} else if (BreaktimeValue.equals(LARGE)) {
				return LARGE_VALUE;
			} else if (BreaktimeValue.equals(MEDIUM)) {
				return MEDIUM_VALUE;
			} else if (BreaktimeValue.equals(SMALL)) {
				return SMALL_VALUE;
			} else if (BreaktimeValue.equals(XSMALL)) {
				return XSMALL_VALUE;
			} else if (BreaktimeValue.equals(NONE)) {
				return NONE_VALUE;
			} else {
				throw new IllegalArgumentException("Invalid time value " + BreaktimeValue);
			}
		} else {
			throw new IllegalArgumentException("Invalid time value " + BreaktimeValue);
		}
	}

	// Get level value from <emphasis> tag
	static int getEmphasisLevelValue(Attributes atts) {
		// A missing level and an unrecognised level both fall back to MODERATE_VALUE, not to
		// NO_INT_VALUE.
		String levelValue = atts.getValue(LEVEL);
		if (levelValue != null) {
			if (levelValue.equals(STRONG)) {
				return STRONG_VALUE;
			} else if (levelValue.equals(MODERATE)) {
				return MODERATE_VALUE;
			} else if (levelValue.equals(REDUCED)) {
				return REDUCED_VALUE;
			} else if (levelValue.equals(NONE)) {
				return NONE_VALUE;
			} else {
				return MODERATE_VALUE;
			}
		} else {
			return MODERATE_VALUE;
		}
	}
	// Get pitch value from <prosody> tag
	static int getProsodyPitchValue(Attributes atts) {
		// Text that matches none of the five keywords, such as "+10%", gives NO_INT_VALUE, the
		// same as a missing attribute.
		String pitchValue = atts.getValue(PITCH);
		if (pitchValue != null) {
			if (pitchValue.equals(HIGH)) {
				return HIGH_VALUE;
			} else if (pitchValue.equals(MEDIUM)) {
				return MEDIUM_VALUE;
			} else if (pitchValue.equals(LOW)) {
				return LOW_VALUE;
			} else if (pitchValue.equals(XLOW)) {
				return XLOW_VALUE;
			} else if (pitchValue.equals(XHIGH)) {
				return XHIGH_VALUE;
			} else {
				return NO_INT_VALUE;
			}
		} else {
			return NO_INT_VALUE;
		}
	}

	// Get range value from <prosody> tag
	
	static int getProsodyRangeValue(Attributes atts) {
		// This uses the same five keywords, codes and fallback as getProsodyPitchValue, but reads
		// the range attribute.
		String rangeValue = atts.getValue(RANGE);
		if (rangeValue != null) {
			if (rangeValue.equals(HIGH)) {
				return HIGH_VALUE;
			} else if (rangeValue.equals(MEDIUM)) {
				return MEDIUM_VALUE;
			} else if (rangeValue.equals(LOW)) {
				return LOW_VALUE;
			} else if (rangeValue.equals(XLOW)) {
				return XLOW_VALUE;
			} else if (rangeValue.equals(XHIGH)) {
				return XHIGH_VALUE;
			} else {
				return NO_INT_VALUE;
			}
		} else {
			return NO_INT_VALUE;
		}
	}

	// Get rate value from <prosody> tag
	static int getProsodyRateValue(Attributes atts) {
		// "medium" maps to the shared MEDIUM_VALUE. A rate that is missing or unmatched gives
		// NO_INT_VALUE.
		String rateValue = atts.getValue(RATE);
		if (rateValue != null) {
			if (rateValue.equals(FAST)) {
				return FAST_VALUE;
			} else if (rateValue.equals(MEDIUM)) {
				return MEDIUM_VALUE;
			} else if (rateValue.equals(SLOW)) {
				return SLOW_VALUE;
			} else if (rateValue.equals(XSLOW)) {
				return XSLOW_VALUE;
			} else if (rateValue.equals(XFAST)) {
				return XFAST_VALUE;
			} else {
				return NO_INT_VALUE;
			}
		} else {
			return NO_INT_VALUE;
		}
	}

	// Get volume value from <prosody> tag
	static int getProsodyVolumeValue(Attributes atts) {
		// Six keywords are recognised. Any other text, including a numeric volume, gives
		// NO_INT_VALUE, as does a missing attribute.
		String volumeValue = atts.getValue(VOLUME);
		if (volumeValue != null) {
			if (volumeValue.equals(SILENT)) {
				return SILENT_VALUE;
			} else if (volumeValue.equals(MEDIUM)) {
				return MEDIUM_VALUE;
			} else if (volumeValue.equals(SOFT)) {
				return SOFT_VALUE;
			} else if (volumeValue.equals(LOUD)) {
				return LOUD_VALUE;
			} else if (volumeValue.equals(XSOFT)) {
				return XSOFT_VALUE;
			} else if (volumeValue.equals(XLOUD)) {
				return XLOUD_VALUE;
			} else {
				return NO_INT_VALUE;
			}
		} else {
			return NO_INT_VALUE;
		}
	}

	// Get gender value from <voice> tag
	static int getVoiceGenderValue(Attributes atts) {
		// The three gender keywords are matched case-sensitively. Anything else, or no attribute,
		// gives NO_INT_VALUE.
		String genderValue = atts.getValue(GENDER);
		if (genderValue != null) {
			if (genderValue.equals(MALE)) {
				return MALE_VALUE;
			} else if (genderValue.equals(FEMALE)) {
				return FEMALE_VALUE;
			} else if (genderValue.equals(NEUTRAL)) {
				return NEUTRAL_VALUE;
			} else {
				return NO_INT_VALUE;
			}
		} else {
			return NO_INT_VALUE;
		}
	}

	// Get category value from <voice> tag
	static int getVoiceCategoryValue(Attributes atts) {
		// The four age categories are matched exactly. Other text, or absence, gives NO_INT_VALUE.
		String categoryValue = atts.getValue(CATEGORY);
		if (categoryValue != null) {
			if (categoryValue.equals(CHILD)) {
				return CHILD_VALUE;
			} else if (categoryValue.equals(TEENAGER)) {
				return TEENAGER_VALUE;
			} else if (categoryValue.equals(ADULT)) {
				return ADULT_VALUE;
			} else if (categoryValue.equals(ELDER)) {
				return ELDER_VALUE;
			} else {
				return NO_INT_VALUE;
			}
		} else {
			return NO_INT_VALUE;
		}
	}

	// Get special value from token
	static int getSpecialValue(Attributes atts) {
		// The match is case-sensitive against upper-case NULL, VOID and GARBAGE, so "null" gives
		// NO_INT_VALUE.
		String specialValue = atts.getValue(SPECIAL);
		if (specialValue != null) {
			if (specialValue.equals(NULL)) {
				return NULL_VALUE;
			} else if (specialValue.equals(VOID)) {
				return VOID_VALUE;
			} else if (specialValue.equals(GARBAGE)) {
				return GARBAGE_VALUE;
			} else {
				return NO_INT_VALUE;
			}
		} else {
			return NO_INT_VALUE;
		}
	}
	
	// Get scope value from rule
	static int getRuleScopeValue(Attributes atts) {
		// A missing scope defaults to PRIVATE_VALUE. Any present value other than "private" counts
		// as public.
		String ruleScopeValue = atts.getValue(SCOPE);
		if (ruleScopeValue != null) {
			if (ruleScopeValue.equals(PRIVATE)) {
				return PRIVATE_VALUE;
			} else {
				return PUBLIC_VALUE;
			}
		} else {
			return PRIVATE_VALUE;
		}
	}

	/** Return milliseconds from time value (1s or 1ms).
	  * @param value The time string.
	  * @return Time in milliseconds from the time string.
	  */
	static int getDurationValue(String value) {
		// This delegates with NO_INT_VALUE as the default, so a null string yields -999.
		return getDurationValue(value, NO_INT_VALUE);
	}

	/** Return milliseconds from time value (1s or 1ms).
	  * @param value The time string.
	  * @param defValue The default value for time if none is specified.
	  * @return Time in milliseconds from the time string.
	  */
	static int getDurationValue(String value, int defValue)
			throws IllegalArgumentException {
		// When value is null, the default is returned unchanged. The non-negative check below
		// applies only to parsed text.
		int rc = defValue;
		if (value != null) {
			Exception ex = null;
			try {
				// The "ms" test must come first. "250ms" also ends in "s", and the seconds branch
				// would strip only the "s" and then fail to parse "250m". So "250ms" gives 250,
				// and "2.7ms" truncates to 2.
				if (value.endsWith(MILLISEC)) {
					String t = value.substring(0, value.length() - 2);
					// Parsing runs before the digit check. parseFloat accepts forms such as "10f"
					// or "1.", and the last-character test rejects them only after that. A bare
					// "ms" leaves empty text, which fails in parseFloat first, so charAt never
					// sees an empty string.
					rc = (int)Float.parseFloat(t);
					if (Character.isDigit(t.charAt(t.length() - 1)) == false) {
						throw new IllegalArgumentException("invalid time value:" + value);
					}
				} else if (value.endsWith(SEC)) {
					String t = value.substring(0, value.length() - 1);
					// Seconds are scaled before the int cast. "1.5s" gives 1500 and "0.0004s"
					// truncates to 0. A product beyond the int range saturates at
					// Integer.MAX_VALUE.
					rc = (int)((Float.parseFloat(t)) * 1000);
					if (Character.isDigit(t.charAt(t.length() - 1)) == false) {
						throw new IllegalArgumentException("invalid time value:" + value);
					}
				} else {
					// Text with no unit, such as "500", is rejected rather than read as
					// milliseconds.
					throw new IllegalArgumentException("invalid time value, value must end with 's' or 'ms':" + value);
				}
			} catch (NumberFormatException e) {
				// NumberFormatException is a subclass of IllegalArgumentException, so the rethrow
				// keeps the same family but uses a message that quotes the whole value. The
				// IllegalArgumentExceptions thrown inside the try are not caught here.
				throw new IllegalArgumentException("invalid time value:" + value);
			}
			// "-5s" parses to -5000 and is refused here.
			if (rc < 0) {
				throw new IllegalArgumentException("invalid time value, value must be non-negative:" + value);
			}
		}
		return rc;
	}

	static URI getURIValue(String uri) throws IllegalArgumentException {
		// A null input gives a null URI. A syntax error is rethrown as IllegalArgumentException
		// carrying the parser's message, like the other helpers.
		URI theURI = null;
		if (uri != null) {
			try {
				theURI = new URI(uri);
			} catch (URISyntaxException use) {
				throw new IllegalArgumentException(use.getMessage());
			}
		}
		return theURI;
	}


	// get Int value from string
	static int getInt(String intstr, int defquantity)
			throws IllegalArgumentException {
		int rc = defquantity;
		if (intstr != null) {
			// For non-numeric text, parseInt throws NumberFormatException, which is itself an
			// IllegalArgumentException. The default is not sign-checked, which lets NO_INT_VALUE
			// pass through.
			rc = Integer.parseInt(intstr);
			if (rc < 0) {
				throw new IllegalArgumentException("value must be non-negative");
			}
		}
		return rc;
	} 

	static int getInt(String intstr) 
			throws IllegalArgumentException{
		return getInt(intstr, NO_INT_VALUE);
	}

	static long getLong(String longstr, long defquantity)
			throws IllegalArgumentException {
		long rc = defquantity;
		if (longstr != null) {
			// The rules match getInt, applied to long values. The one-argument form returns
			// NO_LONG_VALUE when the string is null.
			rc = Long.parseLong(longstr);
			if (rc < 0) {
				throw new IllegalArgumentException("value must be non-negative");
			}
		}
		return rc;
	}

	static long getLong(String longstr) 
			throws IllegalArgumentException { 
		return getLong(longstr, NO_LONG_VALUE);
	}

	static float getFloat(String floatstr, float defquantity)
			throws IllegalArgumentException {
		float rc = defquantity;
		if (floatstr != null) {
			// Unlike getInt and getLong, there is no sign check, so negative text is returned
			// exactly as parsed.
			rc = Float.parseFloat(floatstr);
		}
		return rc;
	}

	// get Boolean value from string
	static boolean getBoolean(String boolstr, boolean defval) {
		boolean rc = defval;
		if (boolstr != null) {
			// Boolean.valueOf is true only for "true" in any letter case. Any other present text,
			// such as "yes", gives false even when defval is true.
			rc = Boolean.valueOf(boolstr).booleanValue();
		}   
		return rc;
	} 
}
