/*
 * Maps voice segments (organization, category, locale, name) to files under a top voice directory,
 * and maps files back to segments. getMapping encodes each part behind a prefix byte, using a
 * SegmentNameMapper borrowed from the subclass, and builds a relative path of the form
 * org/category/locale/name. When a default is allowed it tries shorter locales until a file is
 * found; the mapTo* methods and map all go through it. FindProc is driven by a FileFind walk and
 * goes the other way, decoding directory and file names into segments and caching parsed
 * directories in a static table shared by all instances. readMap and writeMap only check and write
 * a small header file of version and class name, keeping a backup during the write.
 */
package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;
import com.ibm.telephony.beans.media.VoiceSegment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class VoiceDataMap2 implements VoiceSegmentMap
{

    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/VoiceDataMap2.java, DTJ, Park, updtIY51179 SID=1.7 modified 00/03/21 09:55:51 extracted 04/01/14 20:03:37";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Chooses how writeMap names its backup file: true unless the os.name system property is
     * exactly the one platform tested for, where a fixed short name is used instead.
     */
    private static final boolean longFileNameSupport = !System.getProperty("os.name").equals("OS/2");

    /**
     * Static, so these limits are shared by every instance; setVoiceSegmentLimits raises all three
     * at once and nothing here lowers them again.
     */
    public static int maxLenCategory = 20;
    public static int maxLenName = 20;
    public static int maxLenLocVariant = 9;
    /**
     * Lets verifyVoiceSegment warn about category and name lengths over 20 only while the raised
     * limits are on.
     */
    private static boolean extended = false; // true if 94 maxlen limits in use

    /**
     * A relative name, so on the short-name platform the backup is made in the working directory
     * rather than beside the map file.
     */
    protected static String SHORT_VOICEMAP_BACKUP_FILE = "!@VMAP@!.BAK";

    /**
     * The maximum name length.
     */
    protected int NAME_MAX;
    /**
     * The maximum path length.
     */
    protected int PATH_MAX;
    /**
     * This is the byte value of voiceDirTopStr
     */
    protected byte[] voiceDirTop;
    /**
     * Root joined, with slashStr, in front of every relative path that is checked or found;
     * FindProc matches walked paths against it by string prefix.
     */
    protected String voiceDirTopStr;
    protected String slashStr = File.separator;
    protected byte slash = (byte)File.separatorChar;
    // These are the prefix tags applied to each part of a name...
    protected byte ORGANIZATION_PREFIX;
    /**
     * None of the prefix bytes is assigned in this class, yet getMapping, parseDirectory and
     * parseFile tag and recognise each path part by its leading byte, so they must hold values
     * before any of those run.
     */
    protected byte CATEGORY_PREFIX;
    protected byte NAME_PREFIX;
    protected byte LOCALE_PREFIX;
    protected byte CONTINUATION_PREFIX;

    /**
     * Must be set through setFileName before readMap; writeMap only traces and returns while it is
     * null.
     */
    protected String fileName = null;
    /**
     * Written by writeMap as the header and used by readMap as the lowest version it accepts.
     */
    protected int version;

    // cache of relative directory -> parsed voice segment
    protected static Hashtable dirs2Vsegs = new Hashtable();



    /**
     * Checked before every trace call; when it is null or disabled, nothing is traced.
     */
    protected transient TraceListener tl1 = null;

    /**
     * Initializes the TraceListener
     */
    public void setTraceListener(TraceListener tl) { tl1 = tl; }

    /**
     * Because the limits are static, constructing any one instance with voicesegment.limits set to
     * extended raises them for all instances.
     */
    VoiceDataMap2()
    {
    	// check for extended voice segment parameters in the properties
		if (DTJ.getProperty("voicesegment.limits", "").equals("extended"))
		{
			setVoiceSegmentLimits();
		}
    }

    /**
     * Raises the category and name limits to 94 and the variant limit to 88, and turns on the
     * over-20 warnings in verifyVoiceSegment.
     */
    public void setVoiceSegmentLimits()
    {
    	maxLenCategory = 94;
    	maxLenName = 94;
    	maxLenLocVariant = 88;
    	extended = true;
    }

    /**
     * Builds the relative byte path of a segment's file and wraps it in an entry from
     * newVoiceDataMapEntry. With create set, the segment is validated and the entry is returned
     * without checking that the file exists. Otherwise the file must exist; with deflt also set,
     * the locale is shortened step by step until a file is found. Throws 104 when nothing matches.
     */
    protected VoiceDataMapEntry getMapping
    (
         VoiceSegment vs
    ,    boolean      deflt
    ,    boolean      create
    )
    throws VoiceManagerException
    {
        if ((tl1 != null) && (tl1.enabled)) TraceSupport.e(2, this, "getMapping: vseg=" + vs, tl1); 

        VoiceDataMapEntry vdme = null;
        String org = vs.getOrganization();
        String category = vs.getCategory();
        String name = vs.getName();
        Locale ulq = vs.getLocale();
        String loc = ulq.toString();

        if (create) 
        {
            String c = ulq.getCountry();
            String l = ulq.getLanguage();
            String v = ulq.getVariant();

            /*
             * Checks:
             *  org
             *  cat
             *  name
             *  locale
            **/
            if ( org.length() > 0 )
            {
                // Only an empty organization is accepted when creating, so a non-empty one fails
                // here before any of the other checks run.
                throw new VoiceManagerException ( 113,
                                                  "orgainization" );
            }
            if ( category.length() > maxLenCategory )
            {
                throw new VoiceManagerException ( 113,
                                                  "category" );
            }
            if ( name.length() > maxLenName )
            {
                throw new VoiceManagerException ( 113,
                                                  "name" );
            }
            if ( v.length() > maxLenLocVariant )
            {
                throw new VoiceManagerException ( 113,
                                                  "locale variant" );
            }
            // The country and language parts must each be empty or exactly two characters long;
            // for example, language "eng" has length 3 and is rejected with 102, while "en" or ""
            // passes.
            if ((c.length() > 0 && c.length() != 2)
             || (l.length() > 0 && l.length() != 2))
            {
                throw new VoiceManagerException ( 102,
                                                   vs.toString() );
            }

            // Repeats the length checks and adds the locale check and the over-20 warning; its
            // boolean result is not used here.
            verifyVoiceSegment(vs);
        }

        SegmentNameMapper enc = getMapper();

        /* check organization */
        ByteBuffer bout = enc.getBytePath ( PATH_MAX );
        // Each part is its prefix byte followed by the encoded text, so an empty organization
        // still gives a one-byte directory name.
        bout.append( ORGANIZATION_PREFIX );
        enc.encodeAppend ( org, bout );
        if ( ( org.length() > 0 ) && create ) {
            if ( !dirExists( bout.toByteArray() ) ) {
                throw new VoiceManagerException ( 102,
                                      "segment organization: " + vs.getOrganization() );
            }
        }


        /* check category */
        bout.append(slash);
        bout.append( CATEGORY_PREFIX );
        enc.encodeAppend ( category, bout );

        /* check locale and name */
        bout.append(slash);
        bout.append( LOCALE_PREFIX );
        // Records where the locale text starts, so the fallback loop can trim back to this point
        // and insert a shorter locale without rebuilding the organization and category.
        int localeIndex = bout.getSize(); // locale size portion index
        enc.encodeAppend ( loc, bout );

        bout.append(slash);
        // The name part is kept in its own buffer so it can be appended again after each change of
        // locale.
        ByteBuffer nout = enc.getByteName ( NAME_MAX );
        nout.append ( NAME_PREFIX );
        enc.encodeAppend ( name, nout );
        bout.append( nout );

        while ( true )
        {
            byte[] b = bout.toByteArray();
            // In create mode the first path is accepted as it is; otherwise a regular file must
            // exist at that path under the top directory.
            if ( create || fileExists( b ) )
            {
		   vdme = newVoiceDataMapEntry( b ) ;
                break;
            }
            else
            if ( !deflt )
            // No default wanted for this file...
                break;

            // fall back to a shorter locale
            if ( loc.length() > 5 )
                loc = new String ( loc.substring(0,5) );
            else if ( loc.length() > 2 )
                loc = new String ( loc.substring(0,2) );
            else if ( loc.length() > 0 )
                loc = "";
            else
                break;

            // Fallback example: when "en_US_WIN" misses, loc becomes "en_US" (first five
            // characters), then "en", then "", and after that the loop stops. Each new value
            // replaces only the text after localeIndex, and the separator and the name are then
            // appended again.
            bout.trim ( localeIndex );
            enc.encodeAppend ( loc, bout );

            bout.append( slash );
            bout.append( nout );

            // continue loop to check for file
        } /* while true */
        // Released on both the found and the not-found path, before the not-found exception below.
        releaseMapper( enc );

        if ( vdme == null ) {
            // Reached when an exact lookup misses, or when every fallback locale, down to the
            // empty one, misses.
            throw new VoiceManagerException ( 104, "segment not found" );
        }
        
        if ((tl1 != null) && (tl1.enabled)) TraceSupport.x(2, this, "getMapping: rc=" + vdme, tl1); 

        return vdme;
    }


    // allow getMapper to be redefined in subclasses
    protected abstract SegmentNameMapper getMapper();
    protected abstract void releaseMapper(SegmentNameMapper s);
    /**
     * Receives the relative path bytes without the top directory; map expects the entry it returns
     * to be a DTAVoiceDataMapEntry2.
     */
    protected abstract VoiceDataMapEntry newVoiceDataMapEntry(byte[] data);


    /**
     * Joins the path to voiceDirTopStr with the separator and turns the bytes into a String with
     * the platform default charset; a directory at that path counts as not found.
     */
    protected boolean fileExists( byte[] b ) {
        String filename = voiceDirTopStr + slashStr + new String(b);
        File f = new File(filename);
        return ( f.exists() && f.isFile() );
    }

    protected boolean dirExists( byte[] b ) {
        String dirname = voiceDirTopStr + slashStr + new String(b);
        File f = new File(dirname);
        return ( f.exists() && f.isDirectory() );
    }

    /**
     * Splits on underscores into up to three parts (language, country, variant); missing parts
     * stay empty and extra tokens are ignored. "en_US" gives Locale("en","US",""); because
     * StringTokenizer skips empty tokens, "en__X" puts "X" in the country, not the variant.
     */
    protected final Locale makeLocale(String loc)
    {
        String tmploc [] = new String[] {"","",""};
        StringTokenizer st = new StringTokenizer(loc,"_",false);
        for ( int toknum = 0;
                  toknum < tmploc.length
              &&  st.hasMoreTokens()
            ; toknum++ ) {
            tmploc[toknum] = st.nextToken();
        }

        return new Locale(tmploc[0], tmploc[1], tmploc[2]);
    }

    // interface methods
    public VoiceDataMapEntry mapToPlatform ( VoiceSegment vseg
                                           , String locale
                                           )
    throws VoiceManagerException
    {
        if ((tl1 != null) && (tl1.enabled)) TraceSupport.e(2, this, "mapToPlatform", tl1);   

       // With the default enabled, a segment that has no file for its exact locale resolves to the
       // nearest shorter locale that has one.
       VoiceDataMapEntry rc =  getMapping(
                           VoiceDataMap.fullyQualifiedVoiceSegment(vseg, locale)
                         , true // to enable default,
                         , false
                         );

        if ((tl1 != null) && (tl1.enabled)) TraceSupport.x(2, this, "mapToPlatform", tl1);

        return rc;
    }

    public VoiceDataMapEntry mapToPlatformExact ( VoiceSegment vseg
                                                , String locale
                                                )
    throws VoiceManagerException
    {
        if ((tl1 != null) && (tl1.enabled)) TraceSupport.e(2, this, "mapToPlatformExact", tl1);  

        // There is no fallback here, so this fails with 104 unless a file exists for the exact
        // locale.
        VoiceDataMapEntry rc = getMapping( VoiceDataMap.fullyQualifiedVoiceSegment(vseg, locale)
                             , false // don't enable default
                             , false
                             );

        if ((tl1 != null) && (tl1.enabled)) TraceSupport.x(2, this, "mapToPlatformExact", tl1);

        return rc;
    }

    public VoiceDataMapEntry mapToPlatformCreate ( VoiceSegment vseg
                                                 , String locale
                                                 )
    throws VoiceManagerException
    {
        if ((tl1 != null) && (tl1.enabled)) TraceSupport.e(2, this, "mapToPlatformCreate", tl1);

        // Delegates to the three-argument form with no format.
        VoiceDataMapEntry rc = mapToPlatformCreate ( vseg
                                                   , locale
                                                   , null
                                                   );

        if ((tl1 != null) && (tl1.enabled)) TraceSupport.x(2, this, "mapToPlatformCreate", tl1);

        return rc;

    }

    public VoiceDataMapEntry mapToPlatformCreate ( VoiceSegment vseg
                                                 , String locale
                                                 , AudioFormat format )
    throws VoiceManagerException
    {
        if ((tl1 != null) && (tl1.enabled)) TraceSupport.e(2, this, "mapToPlatformCreate", tl1);

        // Create mode validates the segment and returns the path whether or not the file exists
        // yet.
        VoiceDataMapEntry rc = getMapping( VoiceDataMap.fullyQualifiedVoiceSegment(vseg, locale)
                             , false // don't enable default
                             , true  // create
                             );

        if ((tl1 != null) && (tl1.enabled)) TraceSupport.x(2, this, "mapToPlatformCreate", tl1);

        return rc;
    }

    public void map ( VoiceSegment vseg
                    , String locale
                    , VoiceDataMapEntry vdme
                    ) throws VoiceManagerException
    {

        int rc;
        byte [] f;

        if ((tl1 != null) && (tl1.enabled)) TraceSupport.e(2, this, "map", tl1);

        // The cast throws unless the subclass entry is a DTAVoiceDataMapEntry2; its filename holds
        // the relative path that getMapping built.
        f = ((DTAVoiceDataMapEntry2)mapToPlatformCreate( vseg, locale )).filename;

        
        rc = DTASupport.nativeImportVoice( f
                                         , (short)2
                                         , new byte [0]
                                         , false
                                         , -83
                                         ,(( tl1 != null) && (tl1.enabled)) );


        // Any non-zero native return code becomes exception 105, with the code in the message.
        if ( rc != 0 )
        {
            throw new VoiceManagerException(
                                             105,
                                             "DTASupport.nativeImportVoice rc="+rc
                                          );
        }


        if ((tl1 != null) && (tl1.enabled)) TraceSupport.x(2, this, "map", tl1);
    }

    public void unmap ( VoiceSegment vseg
                      , String locale
                      , VoiceDataMapEntry vdme
                      ) throws VoiceManagerException
    {

        if ((tl1 != null) && (tl1.enabled)) TraceSupport.e(2, this, "unmap", tl1);

        if ((tl1 != null) && (tl1.enabled)) TraceSupport.x(2, this, "unmap", tl1);
    }

    /**
     * Collects matches during a FileFind walk. processDirectory decides whether each directory
     * fits the scope and records its relative path, and processFile reads that state for the files
     * reported after it. Empty scope strings and a null locale match anything, so a null scope
     * matches every directory that parses.
     */
    protected class FindProc implements FileFindProc
    {
        Vector output = new Vector();
        VoiceSegment scope;
        /**
         * Set by each processDirectory call and read by processFile. It is also true when the
         * directory lies outside the top directory or does not parse.
         */
        boolean ignoreThisDir = false;
        String org = "";
        String cat = "";
        Locale locale = null;
        String name = "";
        boolean findSegments;
        /**
         * Relative path of the directory processed last; it is also the key into dirs2Vsegs.
         */
        String relDir;

        public FindProc(VoiceSegment scope, boolean findSegments)
        {
            if (scope != null)
            {
                org = scope.getOrganization();
                cat = scope.getCategory();
                locale = scope.getLocale();
                name = scope.getName();
            }
            this.findSegments = findSegments;
        }

        public void processDirectory(String dir)
        {
            if (!dir.startsWith(voiceDirTopStr))
            {
                ignoreThisDir = true;
                return;
            }
            // Strips the top directory and the separator after it: with top "/v", the dir "/v/a/b"
            // gives "a/b", and "/v" itself gives "".
            if (dir.length() > voiceDirTopStr.length())
                relDir = dir.substring(voiceDirTopStr.length() + 1);
            else
                relDir = dir.substring(voiceDirTopStr.length());

            // Only successful parses are cached, so a directory that does not parse is parsed
            // again on every walk. The keys are relative paths, and the table is shared by all
            // instances.
            VoiceSegment vs = (VoiceSegment)dirs2Vsegs.get(relDir);

            if (vs == null)
            {
                vs = parseDirectory(relDir);
                if (vs != null) dirs2Vsegs.put(relDir, vs);
            }

            // Names are filtered in processFile, because a directory carries no name.
            ignoreThisDir =   vs == null
                           || ((org.length() != 0)
                               && (!vs.getOrganization().equals(org)))
                           || ((cat.length() != 0)
                               && (!vs.getCategory().equals(cat)))
                           || ((locale != null)
                               && (!vs.getLocale().equals(locale)));
        }

        public void processFile(String dir, String file)
        {
            if (ignoreThisDir) return;

            String frelname = parseFile(file);
            if ((frelname != null) && ((name.length() == 0) || (name.equals(frelname))))
            {
                // Cloned so that setting the name leaves the cached segment unchanged. The entry
                // is present because ignoreThisDir is false only when a segment was found or
                // stored for relDir.
                VoiceSegment vs = (VoiceSegment)((VoiceSegment)dirs2Vsegs.get(relDir)).clone();
                vs.setName(frelname);
                if (findSegments)
                {
                    output.addElement(vs);
                } else {

                    // Builds the entry from the raw relative file path, in the same form
                    // getMapping produces, rather than re-encoding the decoded name.
                    VoiceDataMapEntry vde = newVoiceDataMapEntry((relDir + slashStr + file).getBytes());
                    VoiceMapping mapping = new VoiceMapping(vs, vde);
                    output.addElement(mapping);
                }
            }
        }

        /**
         * The array type follows findSegments so that the callers' casts to VoiceSegment[] or
         * VoiceMapping[] succeed.
         */
        public Object[] getOutput()
        {
            Object[] result;
            if (findSegments)
                result = new VoiceSegment[output.size()];
            else
                result = new VoiceMapping[output.size()];
            output.copyInto(result);
            return result;
        }
    }

    public VoiceSegment[] getVoiceSegments(String scopeOrg)
    throws VoiceManagerException
    {
    	throw new VoiceManagerException(107);
    }

    public VoiceSegment[] getVoiceSegments(VoiceSegment vs)
    throws VoiceManagerException
    {  
        if ((tl1 != null) && (tl1.enabled)) TraceSupport.e(2, this, "getVoiceSegments: " + vs, tl1);
    	FindProc fp = new FindProc(vs, true);
     	// Walks the whole tree from the top directory; FindProc does the filtering.
     	FileFind.find(voiceDirTopStr, fp);
     	
     	VoiceSegment[] result = (VoiceSegment[])fp.getOutput();
     	
        if ((tl1 != null) && (tl1.enabled)) TraceSupport.x(2, this, "getVoiceSegments", tl1);    	
    	return result;
    }

    public VoiceMapping[] getVoiceMappings(String scopeOrg)
    throws VoiceManagerException
    {
    	throw new VoiceManagerException(107);
    }

    public VoiceMapping[] getVoiceMappings(VoiceSegment vs)
    throws VoiceManagerException
    {
        if ((tl1 != null) && (tl1.enabled)) TraceSupport.e(2, this, "getVoiceMappings: " + vs, tl1);
        
       	FindProc fp = new FindProc(vs, false);
     	FileFind.find(voiceDirTopStr, fp);
     	
     	VoiceMapping[] result = (VoiceMapping[])fp.getOutput();

        if ((tl1 != null) && (tl1.enabled)) TraceSupport.x(2, this, "getVoiceMappings", tl1);
     	
    	return result;
    }

    public void addOrganization(String org)
    throws VoiceManagerException
    {
        if ((tl1 != null) && (tl1.enabled)) TraceSupport.e(2, this, "addOrganization: " + org, tl1);

     
        // Any non-empty organization is rejected with 102 before a directory is made.
        if ( org.length() > 0 )
    		throw new VoiceManagerException(102, org);
        SegmentNameMapper enc = getMapper();
        ByteBuffer bout = new ByteBuffer();
        // Built from the byte form of the top directory and joined with the slash byte.
        bout.append(voiceDirTop);
        bout.append(slash);
        bout.append(ORGANIZATION_PREFIX);
        enc.encodeAppend ( org, bout );

        String orgDirName = new String(bout.toByteArray());

        File orgDir = new File(orgDirName);
        // The result of mkdirs is ignored; checking isDirectory afterwards lets an existing
        // directory count as success.
        orgDir.mkdirs();
        releaseMapper( enc );

    	if (!orgDir.isDirectory())
    	{
    		throw new VoiceManagerException(105,
                "Cannot create dir: " + orgDirName
                + " for organization " + org);
    	}

        if ((tl1 != null) && (tl1.enabled)) TraceSupport.x(2, this, "addOrganization", tl1);

    }

    public void removeOrganization(String org)
    throws VoiceManagerException
    {
        if ((tl1 != null) && (tl1.enabled)) TraceSupport.e(2, this, "removeOrganization: " + org, tl1);

        if ((tl1 != null) && (tl1.enabled)) TraceSupport.x(2, this, "addOrganization", tl1);
    }
    
	/**
	 * Throws 113 for the first part over its static limit or for a non-empty organization, and 102
	 * for a locale that VoiceResponseLocale rejects. Returns false and logs message 3099 when a
	 * part fits its limit but exceeds the standard one: a variant over 9, or, with extended limits
	 * on, a category or name over 20. For example, a 30-character category under extended limits
	 * passes 94 but exceeds 20, so it warns.
	 */
	final static boolean verifyVoiceSegment(VoiceSegment vs)
	throws VoiceManagerException
	{
    	boolean nameOK = true;
    	Locale locale = vs.getLocale();
    	String name = vs.getName();
    	String category = vs.getCategory();
    	String organization = vs.getOrganization();

    	if (locale != null)
    	{
            // check variant
    		if (locale.getVariant().length() > maxLenLocVariant)
				throw new VoiceManagerException (113, "locale variant");
		    else if (locale.getVariant().length() > 9)
			nameOK = false;


    		// Verify the locale itself
    		try
    		{
                VoiceResponseLocale.verifyLocale(locale);
            }
            catch(IllegalArgumentException e)
            {
            	throw new VoiceManagerException(102, e.getMessage());
            }
        }

    	// check category
        if (category.length() > maxLenCategory)
          throw new VoiceManagerException(
              113, "category");
        else if (extended && category.length() > 20)
          nameOK = false;

    	// check name
        if (name.length() > maxLenName)
          throw new VoiceManagerException(
              113, "name");
        else if (extended && name.length() > 20)
          nameOK = false;

        // check organization
    	if (organization.length() > 0)
    		throw new VoiceManagerException(113, "organization");

    	// log any warnings
    	if (!nameOK) {
    	  Object[] msgSubs = {"", "", "", "", ""};
    	  msgSubs[0] = name;
          msgSubs[1] = category;
          msgSubs[2] = locale;

          // A failure to log is swallowed, so the warning never stops the check.
          try {
            Logger.log(new LogMessage(1,
                                      "3099",
                                      msgSubs));
          } catch (LogException logExc) {
          }

    	}
    	return nameOK;
	}
    /**
     * Decodes a relative path of three prefixed parts (organization, category, locale) into a
     * segment with an empty name. Returns null when a part lacks its prefix byte, when there are
     * fewer than three parts (as for the top directory itself), or when a part fails to decode.
     * Parts after the third are ignored.
     */
    protected VoiceSegment parseDirectory(String relDir)
    {
        SegmentNameMapper dec = getMapper();
        VoiceSegment vs = null;
        try {
           
            StringTokenizer st = new StringTokenizer(relDir, slashStr, false);
            byte[] b;
            String org, relCategory, locale;
                // Note that org may be a null string..

            b = st.nextToken().getBytes();
            if (b[0] != ORGANIZATION_PREFIX)
            {   // not a proper voice segment dir
                vs = null;
            } else {
                // Decoding starts at index 1, which skips the prefix byte.
                org = dec.decode(b, 1, b.length - 1);
                b = st.nextToken().getBytes();
                if (b[0] != CATEGORY_PREFIX)
                { // not a proper voice segment dir
                    vs = null;
                } else {
                    relCategory = dec.decode(b, 1, b.length - 1);
                    b = st.nextToken().getBytes();
                    if (b[0] != LOCALE_PREFIX)
                    { // not a proper voice segment dir
                        vs = null;
                    } else {
                        locale = dec.decode(b, 1, b.length - 1);
                        vs = new VoiceSegment(org, relCategory, "", makeLocale(locale));
                    }
                }
            }
        }
        catch (NoSuchElementException nsee) { vs = null; }
        catch (IllegalArgumentException iae) 
        {
        	vs = null;
        	System.out.println("Illegal dir name ignored: " + relDir);
        }
        
        // Reached on every path, since both exceptions are caught above.
        releaseMapper(dec);
        return vs;
    }

    /**
     * Returns the decoded name of a file whose first byte is NAME_PREFIX, or null for any other
     * file and for names the mapper rejects.
     */
    protected String parseFile(String relFile)
    {
        String name = null;
        byte[] b = relFile.getBytes();
        if (b[0] == NAME_PREFIX)
        {
            SegmentNameMapper dec = getMapper();
            try
            {
            	name = dec.decode(b, 1, b.length - 1);

            }
            catch (IllegalArgumentException iae)
            {
            	System.out.println("Illegal file name ignored: " + relFile);
            }
            releaseMapper(dec);
        }
        return name;
    }

    /**
     * Set the file name to be used when reading and writing the map.
     *
     * @param fileName The name of the file.
    **/
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    /**
     * Read the map from a file.
    **/
    public void readMap() throws VoiceManagerException
    {
        if ((tl1 != null) && (tl1.enabled)) TraceSupport.e(2, "VoiceDataMap", "readMap", tl1);

        ObjectInputStream ois = null;

        try
        {
            // does the file exist?
        	if (!(new File(fileName)).exists()) {
                    if ((tl1 != null) && (tl1.enabled)) TraceSupport.t(3, "VoiceDataMap2", "readMap: file does not exist: " + fileName, tl1);
                    // A missing file is reported as 104, with the file name.
                    throw new VoiceManagerException(104,fileName);
            }

            // Open the file
            ois = new ObjectInputStream(new FileInputStream(fileName));

            // Read the version
            Object o = ois.readObject();

            // Only this header is read. A serialized VoiceDataMap as the first object marks the
            // older format and is rejected with 101, as is an Integer below this map's version.
            if (o instanceof VoiceDataMap)
            { // old version of data map file
                throw new VoiceManagerException(101, fileName);
            }
            // o must be a java.lang.Integer
            else if ((((Integer)o).intValue()) < version)
            {
                throw new VoiceManagerException(101, fileName);
            }

        }
        catch (IOException ioe)
        {
            if ((tl1 != null) && (tl1.enabled)) TraceSupport.t(3, "VoiceDataMap2", "readMap: " + ioe.getMessage(), tl1);

            ioe.printStackTrace();

            // I/O failures are printed, traced and rethrown as 105.
            throw new VoiceManagerException(105, ioe.getMessage());
        }
        catch(ClassNotFoundException cnfe)
        {
            if ((tl1 != null) && (tl1.enabled)) TraceSupport.t(3, "VoiceDataMap2", "readMap: " + cnfe.getMessage(), tl1);
            
            throw new VoiceManagerException(100, cnfe.getMessage());
        }
        finally
        {
            // Always close the ObjectInputStream
            try
            {
                // ois is still null when the existence check or the open failed.
                if (ois != null)
                {
                    ois.close();
                }
            }
            catch(IOException ioe)
            {}
        }

        if ((tl1 != null) && (tl1.enabled)) TraceSupport.x(2, "VoiceDataMap", "readMap", tl1);
    }

    /**
     * Write the map to a file.
    **/
    public void writeMap() throws VoiceManagerException
    {

        if ((tl1 != null) && (tl1.enabled)) TraceSupport.e(2, this, "writeVoiceDataMap", tl1);

        // validate filename. If none given then we cannot proceed.
        if ( fileName == null )
        {
            if ((tl1 != null) && (tl1.enabled)) TraceSupport.t(3, this, "writeMap: no fileName", tl1);
        }
        else
        {

        ObjectOutputStream oos = null;
        File df;
        if (longFileNameSupport)
        {
            df = new File(fileName + ".$$$");
        }
        else
        {
            df = new File(SHORT_VOICEMAP_BACKUP_FILE);
        }
        File f = new File(fileName);
	try
        {
            if (f.exists())
            {
                // Clears any leftover backup first so the rename can take its name; if the rename
                // still fails, the write stops with 105 and the original file is left untouched.
                df.delete();

                if (!f.renameTo(df))
                {
                    if ((tl1 != null) && (tl1.enabled)) TraceSupport.t(3, "VoiceDataMap2", "ERROR: Cannot backup voice map file", tl1);
                    throw new VoiceManagerException( 105,
                                                   "Cannot backup voice map file");
                }
            }

            // Always writes a new file; after a successful write the backup stays on disk.
            oos = new ObjectOutputStream(new FileOutputStream(fileName));

            // Write the version
            oos.writeObject(new Integer(version));

            // Write the implementation class name
            oos.writeObject(this.getClass().getName());



            // The header is the version Integer followed by the implementation class name, and
            // readMap checks only the first of the two.
            oos.close();

        }
        catch (IOException ioe)
        {
            if ((tl1 != null) && (tl1.enabled)) TraceSupport.t(3, this, "writeVoiceDataMap() --Error(exception)-- unable to write voice data map, " + ioe.getMessage(), tl1);

            try
            {
                if (oos != null)
                    oos.close();
            }
            catch (IOException ioe2)
            {}

            // After the stream is closed, the partly written file is deleted and the backup is
            // renamed back, but only when a backup file exists.
            if (df.exists())
            {
                f.delete(); // Delete created file
                    df.renameTo(f);  // Restore original
            }

            throw new VoiceManagerException(105,ioe.getMessage());
        }
        }

        if ((tl1 != null) && (tl1.enabled)) TraceSupport.x(2, this, "writeVoiceDataMap", tl1);
    }
}
