/*
 * Represents one property element with a name and a value, both read as required attributes. The
 * constructor checks the value with a validator chosen by the name, then registers the property
 * with its parent. A static table, filled once at class load through reflection, maps property
 * names to the static isValid_ methods, and several names share one method. Names with no entry
 * are accepted without any check. Validators report a bad value by throwing a parse-error Event,
 * which the constructor unwraps from the reflective call and rethrows.
 */
package com.ibm.speech.vxml;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/*
   <property name="string" value="string"/>
*/
class Property {
   static public final String sccsid = "@(#) com/ibm/speech/vxml/Property.java, Browser, Park, updtIY51179 SID=1.3.1.6 modified 02/12/03 10:06:42 extracted 04/01/14 20:12:35";
   static public final String SHORT_STRING = "(c) Copyright Acme Systems 1998, 2000, 2001.";
   
   private String name;
   private String value;

   static String validTermcharValues = "0123456789ABCD*#"; 
  
   /**
    * The parser builds each property element through this factory, which casts the parent object
    * to AddProperty before passing it to the constructor.
    */
   static Parser.Factory factory = new Parser.Factory() {
       public Object make(Object pObject, Parser.Attrs atts) throws Event {
	   return new Property((AddProperty)pObject, atts);
       }
   };

   /**
    * Keys are property names; values are Methods taking (String name, String value).
    */
   private static final HashMap validatorTable = new HashMap(1);
   static Class stringClass;
   static Class propertyClass;

   static {
      // Both slots hold the String class, matching the two-String signature that every validator
      // declares.
      Class[] validatorArgtype = { 
	 (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass,
	 (stringClass == null) ? (stringClass = classForName("java.lang.String")) : stringClass};
      // If any lookup throws an Exception, its stack trace is printed and the later names are left
      // out of the table, so their values are accepted unchecked.
      try {
	 Method m;
	 m = ((propertyClass==null)?(propertyClass=classForName("com.ibm.speech.vxml.Property")):propertyClass).getDeclaredMethod("isValid_maxnbest", validatorArgtype);
	 validatorTable.put("maxnbest", m);
	 m = ((propertyClass==null)?(propertyClass=classForName("com.ibm.speech.vxml.Property")):propertyClass).getDeclaredMethod("isValid_speechprop", validatorArgtype);
	 validatorTable.put("confidencelevel", m);
	 validatorTable.put("sensitivity", m);
	 validatorTable.put("speedvsaccuracy", m);
	 m = ((propertyClass==null)?(propertyClass=classForName("com.ibm.speech.vxml.Property")):propertyClass).getDeclaredMethod("isValid_timeprop", validatorArgtype);
	 validatorTable.put("completetimeout", m);
	 validatorTable.put("incompletetimeout", m);
	 validatorTable.put("timeout", m);
         validatorTable.put("interdigittimeout", m);
	 validatorTable.put("termtimeout", m);
	 validatorTable.put("fetchtimeout", m);
	 m = ((propertyClass==null)?(propertyClass=classForName("com.ibm.speech.vxml.Property")):propertyClass).getDeclaredMethod("isValid_termchar", validatorArgtype);
	 validatorTable.put("termchar", m);
	 // A classForName failure raises NoClassDefFoundError, which is an Error rather than an
	 // Exception, so this catch does not handle it and class initialisation fails.
	 m = ((propertyClass==null)?(propertyClass=classForName("com.ibm.speech.vxml.Property")):propertyClass).getDeclaredMethod("isValid_caching", validatorArgtype);
	 validatorTable.put("caching", m); 
	 m = ((propertyClass==null)?(propertyClass=classForName("com.ibm.speech.vxml.Property")):propertyClass).getDeclaredMethod("isValid_inputmodes", validatorArgtype);
	 validatorTable.put("inputmodes", m); 
	 m = ((propertyClass==null)?(propertyClass=classForName("com.ibm.speech.vxml.Property")):propertyClass).getDeclaredMethod("isValid_boolean", validatorArgtype);
	 validatorTable.put("bargein", m);
	 m = ((propertyClass==null)?(propertyClass=classForName("com.ibm.speech.vxml.Property")):propertyClass).getDeclaredMethod("isValid_fetchaudio", validatorArgtype);
	 validatorTable.put("fetchaudio", m);
	 
      } catch (Exception x) {
	 x.printStackTrace();
      }
   }

   Property(AddProperty parent, Parser.Attrs att) throws Event {
      name = att.getRequired("name");
      value = att.getRequired("value");
      //
      // here we do some domain checking on the values of the
      // properties, using the validator registered for the name.
      //
      Method m = (Method)validatorTable.get(name);
      // A name with no registered validator, such as an unknown property, is accepted as is.
      if (m != null) {
	 try {
	    // The validators are static, so the receiver is ignored. The array supplies the two
	    // arguments in the order (name, value).
	    m.invoke(this, new String[] { name, value });
	 } catch(IllegalAccessException x) {
	    x.printStackTrace();
	 } catch(IllegalArgumentException x) {
	    x.printStackTrace();
	 } catch(java.lang.reflect.InvocationTargetException x) {
	    // The Event a validator throws arrives wrapped in InvocationTargetException; the cast
	    // assumes the wrapped exception is an Event.
	    throw (Event) (x.getTargetException());
	 }
      }
      // The property reaches the parent only after validation passes. On an invalid value the
      // Event propagates and nothing is added.
      parent.addProperty(this);
   }
   
   //
   //accessor methods
   //
   
   String getName() {
      return name;
   }

   String getValue() {
      return value;
   }
  
   
   //
   //utility methods
   //

   //
   //isValid_foo methods.  core methods for checking validity of
   //various property values
   //
   final static void isValid_maxnbest(String name, String value) throws Event {
      try {
	 int i = Integer.parseInt(value);
	 // For example, "0" is rejected, "3" is accepted, and "x" fails parsing and is rejected too.
	 if (i < 1) throwParseError(name, value);
      } catch(NumberFormatException x) {
	 throwParseError(name, value);
      }
   }

   // This can be used to validate the values of confidencelevel, sensitivity
   // and speedvsaccuracy because they have identical domain ranges
   final static void isValid_speechprop(String name, String value) throws Event {
      try {
	 float f = Float.parseFloat(value);
	 // The range is inclusive: "0" and "1.0" pass, while "1.5" and "-0.1" are rejected.
	 if (f < 0.0F || f > 1.0F) throwParseError(name, value);
      } catch(NumberFormatException x) {
	 throwParseError(name, value);
      }
   }

   final static void isValid_timeprop(String name, String value) throws Event {
      long l = Util.parseTime(value);
      // Only a parsed result below zero is rejected here.
      if (l < 0L) throwParseError(name, value);
   }

   final static void isValid_termchar(String name, String value) throws Event {
      //
      // the termchar is limited to a single character, which
      // can be only a valid DTMF key, or empty
      //
      if (value.length() > 1)
	 throwParseError(name, value);
      else if (!value.equals("") && validTermcharValues.indexOf(value) == -1)
	 throwParseError(name, value);
   }

   final static void isValid_caching(String name, String value) throws Event {
      if (!("safe".equals(value) || "fast".equals(value))) {
	 throwParseError(name, value);
      }
   }

   final static void isValid_inputmodes(String name, String value) throws Event {
      // The match is exact and case-sensitive, so "DTMF" or "dtmf  voice" with two spaces is
      // rejected.
      if (!("dtmf".equals(value) || "voice".equals(value) ||
            "dtmf voice".equals(value) || "voice dtmf".equals(value))) {
	 throwParseError(name, value);
      }
   }

   final static void isValid_boolean(String name, String value) throws Event {
      if (!("true".equals(value) || "false".equals(value))) {
	 throwParseError(name, value);
      }
   }

   final static void isValid_fetchaudio(String name, String value) throws Event {
      // no check
   }

   static void throwParseError(String name, String value) throws Event {
      // The message names both the rejected value and the property.
      throw Event.parseError("Invalid value '" + value + "' for property '" + name + "'");
   }

   static Class classForName(String anyObjectName) {
      Class loaded = null;
      try {
	 loaded = Class.forName(anyObjectName);
      } catch(ClassNotFoundException ExClassNotFound) {
	 throw new NoClassDefFoundError(ExClassNotFound.getMessage());
      }
      return loaded;
   }

}
