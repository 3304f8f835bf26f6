/*
 * Allocates and tracks on-disk locations for simulator voice segments, and checks or rewrites the
 * segment map held in the inherited toCategory. newEntry gives out directory names made of DTJ_,
 * eight counter digits and two subdirectory digits, and keeps a running code in each
 * VoiceMapHashtable's key template. handleForcedEntry reads entries that already exist and raises
 * the shared next counter and the table's templates past them, so later newEntry calls start after
 * them. changeLocale moves segments between locale tables in the nested organization, category,
 * locale map. verifyMap checks that every mapped file exists under a root directory.
 */
package com.ibm.telephony.directtalk;

import com.ibm.telephony.beans.media.VoiceSegment;

import java.io.File;
import java.io.PrintStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;

public class DTSimVoiceDataMap extends VoiceDataMap implements Serializable
{
   public static final String 
    sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/DTSimVoiceDataMap.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 14:23:12 extracted 04/01/14 20:09:05";
   public static final String
      copyright = "Licensed Materials - Property of IBM " +
                  "5648-A79 " +
                  "(C) Copyright IBM Corp. 1998, 2001 " +
                  "All Rights Reserved. " +
                  "US Government Users Restricted Rights - " +
                  "Use, duplication or disclosure restricted by GSA " +
                  "ADP Schedule Contract with IBM Corp.";

   static final long serialVersionUID = 7610090434392922862L;


   static final String DIRECTORY_PREFIX = "DTJ_";
   /**
    * Total length of a template such as DTJ_00000001: the four prefix characters plus eight
    * zero-padded counter digits.
    */
   static final int    DIRECTORY_LENGTH = 12;

   /**
    * Language code given to every entry created by newEntry.
    */
   static final short DEFAULT_LANGCODE  = 253;


   /**
    * Last template number handed out. handleForcedEntry raises it to the highest number found in
    * existing DTJ_ directories, so new templates come after those.
    */
   private int next = 0;

   public VoiceDataMapEntry newEntry( VoiceSegment voiceseg, 
                                      VoiceMapHashtable vt,
                                      AudioFormat fmt )
   {
      TraceSupport.e( 2, this, "newEntry", tl1 );

      DTSimVoiceDataMapEntry voiceEntry = null;
      // Locking vt makes reading and advancing its key template one step, so two callers for the
      // same table never get the same code.
      synchronized ( vt )
      {

         String template = (String) vt.getMapTemplate(); 

         if ( template == null )
         {
            int n;
            // next is shared by all tables of this map, so its increment takes its own lock on the
            // map.
            synchronized ( this )
            {
               n = ++next;
            }
            String nextstr = new String( "00000000" + String.valueOf(n) );

            // Left-pads with zeros and keeps the last eight characters. For n = 1 this gives
            // 00000001, so the template is DTJ_00000001.
            String dir = nextstr.substring( nextstr.length() - 
                                            ( DIRECTORY_LENGTH - 
                                              DIRECTORY_PREFIX.length() ) );

            template = DIRECTORY_PREFIX + dir;
            vt.setMapTemplate( template );
            vt.setKeyTemplate( new Integer( 1 ) ); // 1 is the first one
         } 

         int code =  ( (Integer) vt.getKeyTemplate() ).intValue();

         // The code holds a subdirectory in its high part and a file ID in its low 16 bits. For
         // example, code 65538 gives id 2 in subdirectory 1.
         int id      = code % 65536;
         // Skip it to force directory change...
         if ( id == 0 )
         {
            // An id of 0 is never issued. Code 65536 becomes 65537, which gives id 1 in
            // subdirectory 1.
            code++;
            id++;
         }
         int nextdir = code / 65536;
 
         vt.setKeyTemplate( new Integer( code + 1 ) );

         // Appends the subdirectory as two decimal digits, so subdirectory 1 under DTJ_00000001 is
         // DTJ_0000000101. handleForcedEntry depends on these last two characters.
         String dir  = template + nextdir/10 + nextdir%10;

         // Entries are always created with the compressed format code
         voiceEntry = new DTSimVoiceDataMapEntry( DEFAULT_LANGCODE, dir, id, (short) 2 );
      }
      TraceSupport.x( 2, this, "newEntry", tl1 );

      return voiceEntry;
   }

   /**
    * Absorbs an entry placed in the table without newEntry and moves the counters past it. For
    * example, directory DTJ_0000000301 with ID 5 gives nextval 3, subdir 1 and key 65536 + 5 + 1 =
    * 65542, so the next newEntry for this table yields ID 6 in that same directory.
    */
   protected void handleForcedEntry( VoiceMapHashtable vt,
                                     VoiceDataMapEntry inentry )
   {
      TraceSupport.e( 4, this, "handleForcedEntry", tl1 );
      if ( inentry instanceof NullVoiceDataMapEntry == false )
      {
         String dirstr = ( (DTSimVoiceDataMapEntry) inentry ).directory;
         if ( dirstr.startsWith( DIRECTORY_PREFIX ) )
         {
            // A directory with non-digits, or too short to hold the prefix plus two digits, is
            // caught below. Both parses run before any update, so in that case neither counter
            // changes.
            try 
            {
               // The digits between the prefix and the last two characters are the template
               // number; the last two are the subdirectory.
               int nextval = Integer.parseInt( dirstr.substring( DIRECTORY_PREFIX.length(),
                                                                 dirstr.length() - 2 ) );
               int subdir = Integer.parseInt( dirstr.substring( dirstr.length() - 2 ) );
               if ( nextval > next )
               {
                  next = nextval;
                  TraceSupport.t( 5, this, 
                                  "updating next to " + next, tl1 );
               }

               // Take the first template we find for this content
               String templ = (String) vt.getMapTemplate();
               // Only the first DTJ_ entry seen sets the table's template. Later entries with
               // other templates still raise the key.
               if ( templ == null )
               {
                  vt.setMapTemplate( dirstr.substring( 0, dirstr.length() - 2 ) );
               }
               int id = subdir * 65536 + ( (DTAVoiceDataMapEntry) inentry ).ID + 1;
               // The key template only grows, to the code after the largest forced code seen.
               if ( (Integer) vt.getKeyTemplate() == null )
               {
                  vt.setKeyTemplate( new Integer( id ) );
               }
               else if ( id > ( (Integer) vt.getKeyTemplate() ).intValue() )
               {
                  vt.setKeyTemplate( new Integer( id ) );
               }
            }
            catch ( NumberFormatException nfe )
            {
               // Internal dir, just ignore it...
            }
            catch ( StringIndexOutOfBoundsException siooe )
            {
               // Internal dir, just ignore it...
            }
         }
      }
      TraceSupport.x( 4, this, "handleForcedEntry", tl1 );
   }


   /**
    * Changes the locale for basic language segments.
    */
  public void changeLocale(Locale oldLocale, Locale newLocale, boolean debug)
    {
	// It is assumed here that the old locale and the new locale must not be null
	String nlocaleName = newLocale.toString();
	String olocaleName = oldLocale.toString();
	
	Hashtable language;
	Hashtable categories;
	Hashtable context;
	String category;
	String    name;
	String    org;

	// An empty country in the new locale falls back to the default locale's country. That country
	// prefixes the renamed currency segments below.
	String countryCode = newLocale.getCountry();
	if (countryCode == null || countryCode.equals("")){
		countryCode = Locale.getDefault().getCountry();
	}
	
	if (debug == true){
		System.out.println("New country = " + countryCode);
	}

	if (debug == true){	
		System.out.println("Changing voice segments in " + olocaleName + " to " + nlocaleName);
	}
	
	// Get segments in old locale that must be the basic language segments.
	// Its format is: tocategory = <org,Hashtable->Hashtable->Hashtable->DTAVoiceDataMapEntry>
        Enumeration orgKeys = toCategory.keys();
        // toCategory nests organization, then category, then locale name, then a VoiceMapHashtable
        // that maps segment name to entry.
        while  ( orgKeys.hasMoreElements() )
        {
            org            = (String) orgKeys.nextElement();
            categories     = (Hashtable) toCategory.get( org );
            Enumeration categoryKeys = categories.keys();
			while ( categoryKeys.hasMoreElements() )
			{
				category         = (String) categoryKeys.nextElement();
				language         = (Hashtable) categories.get( category );
				
				// Categories without the old locale are skipped and get no table for the new
				// locale.
				context = (VoiceMapHashtable) language.get(olocaleName);
				if (context == null){
					// Locale not defined -  prevents language and context from being used if null.
					continue; 	// Go to next category. The current category locale has disappeared
				}				
				
				
				// Context must now not be null
				Hashtable contextForNewLocale =  (VoiceMapHashtable) language.get(nlocaleName);
				// The new locale's table is created when needed, so every category that had the
				// old locale ends up with one.
				if (contextForNewLocale==null){
					// New locale involves new context
					contextForNewLocale = new VoiceMapHashtable();
					language.put(nlocaleName , contextForNewLocale);
				}				
				// Now the language is set up and the two locales are handled in here.

				// Get voice segments' names
				Enumeration nameKeys = context.keys();
				while  ( nameKeys.hasMoreElements() )
				{
					name             = (String) nameKeys.nextElement();	
					// Currency segments are also copied under a country-specific name that keeps
					// everything from the first underscore. With country FR, US_majorcur becomes
					// FR_majorcur. This copy leaves the original in place, and an existing entry
					// with the new name is kept.
					if (name.endsWith(  "_majorcur" )
					|| name.endsWith(  "_majorcurs" )
					|| name.endsWith(  "_minorcur" )
					|| name.endsWith(  "_minorcurs" ) ){
						// Construct new name;
						String newName = name.substring(name.indexOf('_'));
						newName = countryCode + newName;
						if (contextForNewLocale.get(newName) == null){
							// segment not already present in the new locale
							contextForNewLocale.put(newName ,  (VoiceDataMapEntry) context.get(name));
						}		
					}
					
					// Every name, currency or not, is then moved only if the new locale lacks it.
					// Otherwise it stays in the old locale and nothing is overwritten.
					if (contextForNewLocale.get(name) == null){
						// segment not already present in the new locale
						contextForNewLocale.put(name ,  (VoiceDataMapEntry) context.get(name));
						// Delete from old locale
						context.remove(name);
						if (debug == true){
							System.out.println( "(organization=" + org + ",category=" + category + ",name=" + name + ") " 
							+ "renamed from " 
							+ olocaleName
							+ " to " + nlocaleName 
							+ ".");
						}						
					}
					else {
						if (debug == true){
							System.out.println( "Cannot rename (organization=" + org + ",category=" + category + ",name=" + name + ") " 
							+ "from " 
							+ olocaleName
							+ " to " + nlocaleName);
							System.out.println("voice segment already exists in the new locale." );
						}
					}
				}								
			}
		}    
    }
    
   /**
    * Returns false if any mapped file is missing or unreadable. It keeps going after an error so
    * every bad entry is reported, and it prints a count for each locale in each category.
    */
   public boolean verifyMap(String rootDir, PrintStream ps )
   {
      boolean ok = true;
      // Uses a backslash if the file.separator property is not set.
      String sep = System.getProperty( "file.separator","\\");

      String org;
      String locale;
      String category;
      String name;
      Hashtable categories;
      Hashtable localehash;

      Enumeration orgKeys = toCategory.keys();
      while  ( orgKeys.hasMoreElements() )
      {

         org      = (String) orgKeys.nextElement();
         categories = (Hashtable) toCategory.get( org );

         Enumeration categoryKeys = categories.keys();
         while ( categoryKeys.hasMoreElements() )
         {
            
            category            = (String) categoryKeys.nextElement();
            localehash          = (Hashtable) categories.get( category );
            Enumeration localeKeys = localehash.keys();
            while ( localeKeys.hasMoreElements() )
            {
               locale        = (String) localeKeys.nextElement();

               Hashtable context = (VoiceMapHashtable) localehash.get( locale );
                
               int count = 0;
               Enumeration nameKeys =  context.keys();
               while ( nameKeys.hasMoreElements() )
               {
                  count++;
                  name             = (String) nameKeys.nextElement();
                  DTSimVoiceDataMapEntry de 
                          = (DTSimVoiceDataMapEntry) context.get( name );
                  // The path is rootDir, then the entry's directory, then its numeric ID as the
                  // file name, e.g. root/DTJ_0000000101/6.
                  String fname = rootDir + sep 
                                         + de.directory + sep 
                                         + de.ID;
                  File fl = new File( fname );
                  if ( fl.isFile() == false || 
                       fl.canRead() == false )
                  {
                     ok = false;
                     ps.println( "*** ERROR ***: " +
                                 "Voice segment: " +
                                 "(organization=" +
                                 org + "," +
                                 "locale=" +
                                 locale + "," +
                                      "category=" +
                                      category+ "," +
                                      "name=" +
                                      name + ")" +
                                      " maps to a non-existent file " +
                                      fl.getPath() );
                  }
               }
               // The count includes entries that failed the check.
               ps.println( "There are " + 
                           count + 
                           " voice segments defined in the '" + 
                           locale + 
                           "' locale within the '" +
                           category + 
                           "' category" );
            }
         }
      }
      return ok;
   }
}
