package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.Logger;
import com.ibm.telephony.beans.media.VoiceSegment;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * VoiceDataMap is the class that supports mapping to physical voice data.
 * It is a hashtable based map implementation supporting the mapping of
 * VoiceSegments to a VoiceDataMapEntry, which means voice segment content.
 * <p>
 * Implements {@link com.ibm.telephony.directtalk.VoiceSegmentMap
 * VoiceSegmentMap}.
 */
public abstract class VoiceDataMap implements Serializable, VoiceSegmentMap
{
  /**
   * Source control identification string.
   */
   public static final String sccsid =
        "@(#) com/ibm/telephony/directtalk/VoiceDataMap.java, SessionHandler, Park, updtIY51179 SID=1.7.1.17 modified 01/07/23 18:06:39 extracted 04/01/14 20:02:06";

   public static final String copyright =
 "Licensed Materials - Property of IBM 5648-A79 "+
 "(C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. "+
 "US Government Users Restricted Rights - "+
 "Use, duplication or disclosure restricted by "+
 "GSA ADP Schedule Contract with IBM Corp.";

  static final long serialVersionUID = -6426055383255915052L;

  /**
   * switch deciding if we support long file names
   */
  protected static final boolean longFileNameSupport =
          ( new String( System.getProperty("os.name") )).equals( "OS/2" )
          ? false : true;

  /**
   * temporary backup file name if no long names asociated with OS
   */
  protected static String SHORT_VOICEMAP_BACKUP_FILE = "!@VMAP@!.BAK";

  private static final int VOICE_SEGMENTS     = 1;
  private static final int VOICE_MAPPINGS     = 2;

  /** Default maximum lengths.  */
  public static int maxLenCategory = 20;
  public static int maxLenName = 20;
  public static int maxLenLocVariant = 9;

  /** Indicate if extended limits are used.  */
  private static boolean extended = false;

  Hashtable toCategory = new Hashtable();

  /*
   * The instance variable which will hold the trace listener for requested
   * trace messages.
   */
  protected transient TraceListener tl1 = null;

/**
 * Call this to set the trace listener ref in this object so that it can
 * issue trace points as appropriate.
 *
 * @param tl The TraceListener.
 */
  public void setTraceListener(TraceListener tl)
  {
    tl1=tl;
  }

  protected transient String fileName = null;
  protected Hashtable organizations = new Hashtable();

  protected Hashtable baseSegments = new Hashtable();
  protected Hashtable nullSegments = new Hashtable();

  /** Version of voice map (2 is the latest).  */
  protected int version = 2;

  /**
   * Protected Constructor.
   */
  protected VoiceDataMap()
  {
       try
       {
          addOrganization("");
       } catch (VoiceManagerException vme) {}
       if (DTJ.getProperty("voicesegment.limits","").equals("extended"))
          setVoiceSegmentLimits();
  }

  /**
   * Set the maximum length allowed for the Category, Name and
   locale variant fields of a VoiceSegment.  Defaults are:<ul>
   <li> maxLenCategory = 20
   <li> maxLenName  = 20
   <li> maxLenLocVariant  = 9 </ul>
   May be used to extend the limits for these fields to the values stated.  */
   public void setVoiceSegmentLimits()
   {
        VoiceDataMap.maxLenCategory     = 94;
        VoiceDataMap.maxLenName         = 94;
        VoiceDataMap.maxLenLocVariant   = 88;
        VoiceDataMap.extended = true;
   }

  /**
   * Set the filename to be used for this VoiceDataMap
   */
  public void setFileName(String fileName)
  {
    this.fileName = fileName;
  }

  /**
   * Map a VoiceSegment to a platform specific VoiceDataMapEntry.
   * <p>
   * @param vs the VoiceSegment to be mapped
   * @param locale the default locale of the <em> platform or switch</em>
   * @return a platform specific VoiceDataMapEntry object for the VoiceSegment
   *
   * @exception com.ibm.telephony.directtalk.VoiceManagerException if the
   * mapping fails.  Possible reasons:
   * <ul>
   * <li> 104  "does not exist" - the VoiceSegment has not been mapped.
   * </ul>
   */
  public VoiceDataMapEntry
  mapToPlatform(VoiceSegment vs, String locale)
  throws VoiceManagerException
  {
    if ((tl1!=null) && (tl1.enabled)) TraceSupport.e(2,this,"mapToPlatform",tl1);

    VoiceDataMapEntry vdme = null;
    if ((tl1!=null) && (tl1.enabled)) TraceSupport.t(5,this,vs.toString(),tl1);

    String org1 = vs.getOrganization();
    if (org1 == null) org1 = ""; // make getOrganization backward compatible

    VoiceMapHashtable vmh;
    Hashtable h1 = (Hashtable)toCategory.get(org1);

    if (h1 == null) {
      if ((tl1!=null) && (tl1.enabled))
        TraceSupport.t(5,this,vs+" does not exist",tl1);
      throw
       new VoiceManagerException(104,
                                 vs.toString()+" does not exist");
    }
    Hashtable h2 = (Hashtable)h1.get(vs.getCategory());

    if (h2 == null) {
      if ((tl1!=null) && (tl1.enabled))
        TraceSupport.t(5,this,vs+" does not exist",tl1);
      throw
       new VoiceManagerException(104,
                                 vs.toString()+" does not exist");
    }

    Locale l = vs.getLocale();
    String urc;

    if (l== null) urc = locale;
    else urc = l.toString();

    while (true)
    {
      // fall back from the most specific locale to less specific ones
      vmh = (VoiceMapHashtable)h2.get(urc);

      if (tl1!=null) {
        if (tl1.enabled) TraceSupport.t(5,this," checking database for locale '"+urc+"'",tl1);
      }

      if (vmh!=null) vdme = (VoiceDataMapEntry)vmh.get(vs.getName());

      if (vdme!=null)
      {
        if (tl1!=null)
          if (tl1.enabled) TraceSupport.t(5,this," entry found in database for locale '"+urc+"'",tl1);

        VoiceSegment vs1 = (VoiceSegment)vs.clone();
        vs1.setLocale( VoiceResponseLocale.makeLocale(urc,false) );
        try
        {
          verifyVoiceSegment( vs1 );
        } catch (VoiceManagerException veme) {}

        if ((tl1!=null) && (tl1.enabled)) TraceSupport.x(2,this,"mapToPlatform",tl1);
        return vdme;
      }

      int i1 = urc.lastIndexOf("_");

      if (i1<0) {
        if (urc.length()==0)
        {
          if ((tl1!=null) && (tl1.enabled))
            TraceSupport.t(5,this,vs+" does not exist",tl1);
          throw
            new VoiceManagerException(104,
                                       vs.toString()+" does not exist");
        } else urc = "";
      }
      else urc = urc.substring(0, i1);
    }
  }

    /**
     * Map a VoiceSegment to a platform specific VoiceDataMapEntry.
     */
    public VoiceDataMapEntry mapToPlatformExact(VoiceSegment vs, String locale)
    throws VoiceManagerException
    {
        if ((tl1 != null) && (tl1.enabled)) {TraceSupport.e(2, this, "mapToPlatformExact", tl1);}
        VoiceDataMapEntry entry = null;
        VoiceMapHashtable vmh = findMapTable(vs, locale, false);
        if (vmh != null) {
            entry = (VoiceDataMapEntry)vmh.get(vs.getName());
        }
        if( entry == null ) {
            if ((tl1!=null) && (tl1.enabled))
              TraceSupport.t(5,this,vs+" does not exist",tl1);
            throw
              new VoiceManagerException(104,
                              vs.toString()+" does not exist");
        }
        if ((tl1 != null) && (tl1.enabled)) {TraceSupport.x(2, this, "mapToPlatformExact", tl1);}
        return entry;
    }


  /**
   * Map a VoiceSegment to a platform specific VoiceDataMapEntry, creating the
   * map entry if it did not previously exist. No AudioFormat is passed on
   * to newEntry.
   * <p>
   * @param vs the VoiceSegment to be mapped
   * @param locale the default locale of the <em> platform or switch</em>
   * @return a platform specific VoiceDataMapEntry object for the VoiceSegment
   *
   * @exception com.ibm.telephony.directtalk.VoiceManagerException if the
   * mapping fails.  Possible reasons:
   * <ul>
   * <li> 102  "Syntax Error" - the VoiceSegment is not valid due to syntactical
   * problems.
   * </ul>
   */
  public synchronized VoiceDataMapEntry
  mapToPlatformCreate(VoiceSegment vs, String locale)
  throws VoiceManagerException
  {
      return mapToPlatformCreate(vs, locale, null);
  }

  /**
   * Map a VoiceSegment to a platform specific VoiceDataMapEntry, creating the
   * map entry if it did not previously exist. The optional AudioFormat
   * specifies the format of the VoiceSegment to be used to create the data
   * file.
   * <p>
   * @param vs the VoiceSegment to be mapped
   * @param locale the default locale of the <em> platform or switch</em>
   * @param af the format of the VoiceSegment used when creating the data file,
   * or null.
   *
   * @return a platform specific VoiceDataMapEntry object for the VoiceSegment
   *
   * @exception com.ibm.telephony.directtalk.VoiceManagerException if the
   * mapping fails.  Possible reasons:
   * <ul>
   * <li> 102  "Syntax Error" - the VoiceSegment is not valid due to syntactical
   * problems.
   * <li> 111 - newEntry failed to create an entry.
   * <li> 105 - "File access failed" - an attempt to write to the map file has
   * failed. The mapping is undone.
   * </ul>
   */
  public synchronized VoiceDataMapEntry mapToPlatformCreate(
    VoiceSegment vs, String locale, AudioFormat af)
  throws VoiceManagerException
  {
    if ((tl1!=null) && (tl1.enabled)) TraceSupport.e(2,this,"mapToPlatformCreate",tl1);
    VoiceDataMapEntry vdme = null;
    VoiceMapHashtable vmh;
    vmh = findMapTable(vs, locale, true);

    if (vmh == null)
    {
      if ((tl1!=null) && (tl1.enabled))
        TraceSupport.t(5,this,vs+" is not a valid voice segment",tl1);
      throw
       new VoiceManagerException(102,
                                 vs.toString());
    }

    vdme = (VoiceDataMapEntry)vmh.get(vs.getName());

    if (vdme == null)
    {
      vdme = newEntry(vs, vmh, af);

      if (vdme == null)
      {
        throw
         new VoiceManagerException(111,
                                   "newEntry "+vs+" failed");
      }

      if ((tl1!=null) && (tl1.enabled))
        TraceSupport.t(5,this,"mapToPlatformCreate:"+vs+"->"+vdme,tl1);

      baseSegments.put(vdme, vmh);
      vmh.put(vs.getName(), vdme);
      try
      {
        writeMap();
      }
      catch (VoiceManagerException vme)
      {
        unmap(vs, locale, vdme, false);
        throw vme;
      }
    }

    if ((tl1!=null) && (tl1.enabled))
      TraceSupport.x(2,this,"mapToPlatformCreate",tl1);

    return vdme;
  }

  /**
   * Returns a hash table for the map entries matching the passed VoiceSegment.
   * If the create flag is set, the table is created if it does not exist.
   * Hashtables are found by looking in the following order:<ul>
   *  <li>Organization  ("" if unset)
   *  <li>Category
   *  <li>Locale        (the passed locale if unset)
   *  <li>Hash table of VoiceDataMapEntries, an entry per mapped VoiceSegment.
   *  </ul>
   * @param vs the VoiceSegment to be mapped
   * @param locale the default/current locale of the switch
   * @param createTable create the table if it does not exist
   * @return the hashtable for the VoiceSegment
   *
   * @exception com.ibm.telephony.directtalk.VoiceManagerException
   *
   */
  protected
  synchronized VoiceMapHashtable
  findMapTable(VoiceSegment vs, String locale, boolean createTable)
  throws VoiceManagerException
  {
    if ((tl1!=null) && (tl1.enabled))
      TraceSupport.e(4,this,"findMapTable",tl1);
    VoiceMapHashtable vmh = null;
    String org1 = vs.getOrganization();

    org1 = (org1 != null)?org1:"";

    if (createTable) verifyVoiceSegment(vs);

    Hashtable h1 = (Hashtable)toCategory.get(org1);

    if (h1==null)
    {
      if (createTable && organizations.containsKey(org1))
      {
        h1 = new Hashtable();
        toCategory.put(org1, h1);
      }
    }

    if (h1!=null)
    {
      Hashtable h2 = (Hashtable)h1.get(vs.getCategory());
      if ((h2 == null) && createTable)
      {
        h2 = new Hashtable();
        h1.put(vs.getCategory(), h2);
      }
      if (h2 != null)
      {
        Locale l = vs.getLocale();
        String urc = (l == null)?locale:l.toString();

        vmh = (VoiceMapHashtable)h2.get(urc);
        if ((vmh == null) && createTable)
        {
          vmh = new VoiceMapHashtable();
          h2.put(urc, vmh);
        }
      }
    }
    if ((tl1!=null) && (tl1.enabled))
      TraceSupport.x(4,this,"findMapTable",tl1);
    return vmh;
  }

  /**
   * Creates a <b> new </b> instance of the specific VoiceDataMapEntry type
   * required by the VoiceDataMap subclass.
   *
   * @param vs The VoiceSegment to which a VoiceDataMapEntry is to be allocated.
   * @param vmh The VoiceMapHashTable in which the VoiceSegment name is to be
   * used as the key.
   * @param format The optional AudioFormat of the VoiceSegment. This will be
   * used if a physical VoiceDataMap file is being created.
   * @return A VoiceDataMapEntry of the appropriate type.
   */
  public abstract VoiceDataMapEntry
  newEntry(VoiceSegment vs, VoiceMapHashtable vmh, AudioFormat format);


 /**
  * Maps a Voice Segment to an already existing Platform Specific
  * Voice Data Map Entry ensuring that the Voice Data Map File
  * is updated with the data. <b> No new entry is created.</b>.
  * <p>
  * @param vs VoiceSegment
  * @param entry The pre-existing Voice Data Map Entry object
  * to which the voice segment is to be mapped
  *
  * @exception com.ibm.telephony.directtalk.VoiceManagerException if the
  * force fails.  Possible reasons:
  * <ul>
  * <li> 102 - "Syntax Error" - the VoiceSegment is not valid
  * (Organization, Category, Name, or Locale
  * have been specified incorrectly )
  * <li> 103 - "Already exists2" - mapping for the VoiceSegment
  * already exists.
  * <li> 105 - "File access failed" - an attempt to write to the map file has
  * failed. The mapping is undone.
  * </ul>
  */
  protected
  synchronized void forceEntry(VoiceSegment vs, String locale,
                      VoiceDataMapEntry entry)
  throws VoiceManagerException
  {
    if ((tl1!=null) && (tl1.enabled))
    {
      TraceSupport.e(2,this,"forceEntry",tl1);
      TraceSupport.t(5,this,"forceEntry:"+vs+"->"+entry,tl1);
    }

    if (vs == null)
    {
      if ((tl1!=null) && (tl1.enabled))
        TraceSupport.t(3,this,"forceEntry: segment is null",tl1);
      throw
       new VoiceManagerException(102,
                                 "null segment");
    }

    if (entry == null)
    {
      if ((tl1!=null) && (tl1.enabled))
        TraceSupport.t(3,this,"forceEntry: VoiceDataMApEntry is null",tl1);
      throw
       new VoiceManagerException(102,
                                 "null vdme");
    }

    verifyVoiceSegment(vs);
    VoiceMapHashtable vmh;

    vmh = findMapTable(vs, locale, true);
    if (vmh != null)
    {
      if (!vmh.containsKey(vs.getName()))
      {
        if (!baseSegments.containsKey(entry))
        {
          if (entry instanceof NullVoiceDataMapEntry )
          {
            vs = fullyQualifiedVoiceSegment(vs, locale);
            nullSegments.put(vs, vmh);
          }
          else baseSegments.put(entry, vmh);
          vmh.put(vs.getName(), entry);
          handleForcedEntry(vmh, entry);
          try
          {
            writeMap();
          }
          catch (VoiceManagerException vme)
          {
            try
            {
              unmap(vs, locale, entry, false);
            } catch (VoiceManagerException tvme) {}
            throw vme;
          }
          if ((tl1!=null) && (tl1.enabled))
            TraceSupport.x(2,this,"forceEntry",tl1);
          return;
        }
        if ((tl1!=null) && (tl1.enabled))
          TraceSupport.t(3,this,"forceEntry: base segment already mapped",tl1);
        throw
          new VoiceManagerException(103,
                                    entry.toString());
      }
      if ((tl1!=null) && (tl1.enabled))
        TraceSupport.t(3,this,"forceEntry: segment already mapped",tl1);
      throw
        new VoiceManagerException(103,
                                  vs.toString());
    }
    if ((tl1!=null) && (tl1.enabled))
      TraceSupport.t(3,this,"forceEntry: Invalid organization",tl1);
    throw
        new VoiceManagerException(102,
                                  "segment organization: "
                                  +vs.getOrganization());
  }

/**
 * Called as the last step of forceEntry allowing the subclass to do any
 * operations needed once the forced entry is known to be valid.
 *
 * @param vmh The VoiceMapHashTable
 * @param entry The VoiceDataMapEntry instance.
 */
  protected abstract void handleForcedEntry(VoiceMapHashtable vmh, VoiceDataMapEntry entry);

  /**
   * Write the VoiceMap in binary format
   * @exception com.ibm.telephony.directtalk.VoiceManagerException "wrapping"
   * the IOException.
   */
  protected void writeMap()
  throws VoiceManagerException
  {
    if ((tl1!=null) && (tl1.enabled)) TraceSupport.e(2,this,"writeVoiceDataMap",tl1);
    writeMap(this, fileName, tl1);
    if ((tl1!=null) && (tl1.enabled)) TraceSupport.x(2,this,"writeVoiceDataMap",tl1);
  }

  public static
  void writeMap(VoiceDataMap vdm, String fileName, TraceListener tl)
  throws VoiceManagerException
  {
    if ((tl!=null) && (tl.enabled)) TraceSupport.e(2,vdm,"writeVoiceDataMap",tl);

    if (fileName == null)
    {
      if ((tl!=null) && (tl.enabled))
        TraceSupport.t(3,vdm,"writeVoiceDataMap: no fileName",tl);
    }
    else
    {
      ObjectOutputStream oos = null;
      FileOutputStream fos = null;

      File voiceMapFile = null;
      if( longFileNameSupport) {
        voiceMapFile = new File(fileName+".$$$");
      } else {
        voiceMapFile = new File(SHORT_VOICEMAP_BACKUP_FILE);
      }

      synchronized (vdm)
      {
        try
        {
          File f = new File(fileName);
          if( f.exists() ) {
            voiceMapFile.delete();     // just delete if exists
            if( !f.renameTo( voiceMapFile ) ) {
              if ((tl!=null) && (tl.enabled)) {
                T("ERROR: Cannot backup voice map file",tl);
              }
              throw new
                VoiceManagerException(105,
                                    "Cannot backup voice map file");
            }
          }
          fos = new FileOutputStream(fileName);
          oos = new ObjectOutputStream(fos);
          oos.writeObject(new Integer(vdm.version));
          oos.writeObject(vdm);
          oos.close();
        }
        catch (IOException ioe)
        {
          if ((tl!=null) && (tl.enabled))
            TraceSupport.t(3,vdm,"writeVoiceDataMap() --Error(exception)-- unable to write "
                +"voice data map, "+ioe.getMessage(),tl);

          try
          {
            if (oos != null)
            {
              oos.close();
            } else if (fos != null)
            {
              fos.close();
            }
          } catch (IOException tioe) {}

          // restore the backup copy
          if( voiceMapFile.exists() ) {
            File smp = new File(fileName);
            smp.delete();
            voiceMapFile.renameTo( smp );
          }
          throw
          new VoiceManagerException(105,
                                    ioe.getMessage());
        }
      }
    }
    if ((tl!=null) && (tl.enabled)) TraceSupport.x(2,vdm,"writeVoiceDataMap",tl);
  }

  /**
   * Read a VoiceDataMap file.
   */
  public static VoiceDataMap readMap(String fileName, TraceListener tl)
  throws VoiceManagerException
  {
    if ((tl!=null) && (tl.enabled))
      E("readMap",tl);

    ObjectInputStream ois = null;
    VoiceDataMap vdm;
    try
    {
        File table = new File(fileName);
        if (table.exists())
          {
          FileInputStream fis = new FileInputStream(fileName);
          try
          {
            ois = new ObjectInputStream(fis);
          }
          catch (IOException oise)
          {
            fis.close();
            throw oise;
          }
          Object obj = ois.readObject();

          if( obj instanceof VoiceDataMap )
          {
            // a map written without a leading version number is rejected
            throw new VoiceManagerException(101,
                    fileName);
          }
          Integer ver = (Integer)obj;

          vdm = (VoiceDataMap)ois.readObject();
          vdm.version = ver.intValue();

          if (DTJ.getProperty("voicesegment.limits","").equals("extended"))
          {
            vdm.setVoiceSegmentLimits();
          }
        }
        else
        {
          if ((tl!=null) && (tl.enabled))
            T("readMap: file does not exist: "+fileName,tl);
          throw
            new VoiceManagerException(104,
                                      fileName);
        }
    }
    catch (IOException ioe)
    {
      if ((tl!=null) && (tl.enabled))
        T("readMap: "+ioe.getMessage(),tl);
      throw
       new VoiceManagerException(105,
                                 ioe.getMessage());
    }
    catch (ClassNotFoundException ioe)
    {
      if ((tl!=null) && (tl.enabled))
        T("readMap: "+ioe.getMessage(),tl);
      throw
       new VoiceManagerException(100,
                                 ioe.getMessage());
    }
    finally
    {
      try
      {
        if (ois != null) ois.close();
      }
      catch (IOException vdmo) {}
    }
    if ((tl!=null) && (tl.enabled))
      X("readMap",tl);
    return vdm;
  }

  /**
   * Opens and reads a voice map file and exports it.
   * @exception com.ibm.telephony.directtalk.VoiceManagerException
   * "wrapping" the IOException.
   */
  public static void exportMap(String voiceMapFileName, String exportFileName,
                               TraceListener tl)
  throws VoiceManagerException
  {
    ObjectInputStream ois = null;
    if ((tl!=null) && (tl.enabled))
      E("exportMap",tl);
    try
    {
      ois = new ObjectInputStream(
              new BufferedInputStream(
                new FileInputStream(voiceMapFileName)));
      Object o = ois.readObject();
      int version;

      if( o instanceof Integer )
      {
        version = ((Integer)o).intValue();
        if ((tl!=null) && (tl.enabled))
          t("Version "+version+" vmap",tl);
        o = ois.readObject();
      }
      else
      {
        if ((tl!=null) && (tl.enabled))
          t("Version 1 vmap",tl);
        version = 1;
      }

      if (!(o instanceof VoiceDataMap))
      {
        if ((tl!=null) && (tl.enabled))
          t(voiceMapFileName+" is not a vmap",tl);
        throw
          new VoiceManagerException(100,
                                    voiceMapFileName);
      }
      VoiceDataMap vdm = (VoiceDataMap)o;
      vdm.version = version;
      vdm.tl1 = tl;
      vdm.exportMap(exportFileName);
    }
    catch (IOException ioe)
    {
      throw
         new VoiceManagerException(105,
                                   ioe.getMessage());
    }
    catch (ClassNotFoundException ioe)
    {
      if ((tl!=null) && (tl.enabled))
        t(voiceMapFileName+" is not a vmap",tl);
      throw
         new VoiceManagerException(100,
                                   voiceMapFileName);
    }
    finally
    {
      try
      {
        if (ois != null) ois.close();
      }
      catch (IOException vdmo) {}
    }
    if ((tl!=null) && (tl.enabled))
      X("exportMap",tl);
  }

  /**
   * Writes the map to an easily read UTF8 file.
   */
  protected synchronized void exportMap(String exportFileName)
  throws VoiceManagerException
  {
    BufferedWriter bw = null;

    if ((tl1!=null) && (tl1.enabled))
    {
      TraceSupport.e(2,this,"exportMap",tl1);
    }

    try
    {
      bw = new BufferedWriter(new OutputStreamWriter(
                new FileOutputStream(exportFileName), "UTF8"));
      bw.write("character_encoding=UTF8");
      bw.newLine();
      Enumeration oe= toCategory.keys();
      while (oe.hasMoreElements())
      {
        String sk3 = (String)oe.nextElement();

        // only the default organization is exported
        if( sk3.length()>0) continue;

        Hashtable h3 = (Hashtable)toCategory.get(sk3);
        Enumeration ce = h3.keys();

        while (ce.hasMoreElements())
        {
          String sk = (String)ce.nextElement();
          Hashtable h = (Hashtable)h3.get(sk);
          Enumeration le = h.keys();

          while (le.hasMoreElements())
          {
            String sk1 = (String)le.nextElement();
            Hashtable h1 = (VoiceMapHashtable)h.get(sk1);
            Enumeration ne = h1.keys();

            while (ne.hasMoreElements())
            {
              String sk2 = (String)ne.nextElement();
              bw.write(exportCategory(sk));
              bw.newLine();
              bw.write(exportLocale(sk1));
              bw.newLine();
              bw.write(exportName(sk2));
              bw.newLine();
              bw.write(((VoiceDataMapEntry)h1.get(sk2)).export());
              bw.write(";");
              bw.newLine();
            }
          }
        }
      }
      bw.close();
    }
    catch (UnsupportedEncodingException e)
    {
      if ((tl1!=null) && (tl1.enabled))
        TraceSupport.t(3,this,"exportMap: "+e.getMessage(), tl1);
      throw
         new VoiceManagerException(106,
                      e.getMessage());
    }
    catch (IOException ioe)
    {
      TraceSupport.t(3,this,"exportMap: "+ioe.getMessage(),
           tl1);
      try {if (bw != null) bw.close();}catch (IOException tioe) {}
      File f = new File(exportFileName);
      f.delete();
      throw
         new VoiceManagerException(105,
                                   ioe.getMessage());
    }
    if ((tl1!=null) && (tl1.enabled)) TraceSupport.x(2,this,"exportMap",tl1);
  }
   static String exportLocale(String s)
   {
     return("segment_locale="+((s.length()>0)?s:"\"\""));
   }

   static String exportCategory(String s)
   {
     return("segment_category="+s);
   }

   static String exportName(String s)
   {
     return("segment_name="+s);
   }

  /**
   * @see #getVoiceMappings #getVoiceMappings getVoiceMappings and getVoiceSegments deal with the fact that null values in the VoiceSegment fields are to be treated as the default fields.
   */
  public VoiceSegment[] getVoiceSegments(VoiceSegment vs)
  {
        if ((tl1!=null) && (tl1.enabled)) TraceSupport.e(2,this,"getVoiceSegments",tl1);

        VoiceSegment[] segs = (VoiceSegment[])getVoiceMapItems(vs, VOICE_SEGMENTS);

        if ((tl1!=null) && (tl1.enabled)) TraceSupport.x(2,this,"getVoiceSegments",tl1);
        return segs;
  }

  /**
   * Returns an array of VoiceMapping, describing the VoiceSegments mapped
   * to platform specific data maps entries. Since this is basically a
   * display oriented command, all the parameters can be wildcarded by means of
   * the empty string ""; <code>getVoiceSegments(null)</code> returns all
   * the mapped segments.
   *
   * @param vs the VoiceSegment containing the VoiceSegment attributes on which
   * to search for mappings.
   * @return VoiceMapping[] the map entries corresponding to vs and locale.
   */
  public VoiceMapping[] getVoiceMappings(VoiceSegment vs)
  {
        if ((tl1!=null) && (tl1.enabled)) TraceSupport.e(2,this,"getVoiceMappings",tl1);
        VoiceMapping[] maps = (VoiceMapping[])getVoiceMapItems(vs, VOICE_MAPPINGS);
        if ((tl1!=null) && (tl1.enabled)) TraceSupport.x(2,this,"getVoiceMappings",tl1);
        return maps;
  }

  /**
    * Get map items corresponding to the wildcard specified items in vs.
    * @param vs and locale determine the map items to be retrived.
    * @param itemType either VoiceSegments of VoiceMappings.
    * @return VoiceMapping[]|VoiceSegment[] returned map items
    */
  protected synchronized Object[] getVoiceMapItems(VoiceSegment vs, int itemType)
  {
  if ((tl1!=null) && (tl1.enabled)) TraceSupport.e(2,this,"getVoiceMapItems",tl1);

  if (vs == null) vs = new VoiceSegment("", "", "", null);

  // default filter
  String org   = vs.getOrganization();
  String cat   = vs.getCategory();
  String name  = vs.getName();
  if (org == null) org = "";
  if (cat == null) cat = "";
  if (name == null) name = "";
  Vector vsVect = new Vector();  // temp variable for returned VoiceSegments vector;
  Vector vmVect = new Vector();  // temp variable for returned VoiceMapEntries vector;
  Object[] voiceItms = new Object[0];

  switch (itemType)
  {
  case VOICE_SEGMENTS:
  case VOICE_MAPPINGS: {
    String locale1;
    if (vs.getLocale() == null) locale1 = "";
    else locale1 = vs.getLocale().toString();
    Enumeration oe = toCategory.keys();           /* go through the hashtables */
    while (oe.hasMoreElements()) {                /* check organization */
      String org1 = (String)oe.nextElement();
      if ((org.length() > 0) && (!org.equals(org1))) continue;
      Hashtable h3 = (Hashtable)toCategory.get(org1);

      Enumeration ce = h3.keys();
      while (ce.hasMoreElements()) { /* check Category */
        String cat1 = (String)ce.nextElement();
        if ((cat.length() > 0) && (!cat.equals(cat1))) continue;

        Hashtable h = (Hashtable)h3.get(cat1);
        Enumeration le = h.keys();
        while (le.hasMoreElements()) { /* check Locale */
          String loc = (String)le.nextElement();
          if ((locale1.length() > 0) && (!locale1.equals(loc))) continue;
          Locale l = VoiceResponseLocale.makeLocale(loc,false);
          Hashtable h1 = (VoiceMapHashtable)h.get(loc);
          Enumeration ne = h1.keys();
          while (ne.hasMoreElements()) { /* check name */
            String nameItem = (String)ne.nextElement();
            if ((name.length() > 0) && (!name.equals(nameItem))) continue;
            VoiceSegment vsItem = new VoiceSegment(org1, cat1, nameItem, l);
            vsVect.addElement(vsItem);
            if (itemType == VOICE_MAPPINGS) vmVect.addElement( h1.get(nameItem));
          }
        }
      }
    }
    switch (itemType) {
    case VOICE_SEGMENTS:
      VoiceSegment[] vseg = new VoiceSegment [vsVect.size()];
      vsVect.copyInto(vseg);
      voiceItms = vseg;
      break;
    case VOICE_MAPPINGS:
      VoiceMapping[] vmap = new VoiceMapping [vsVect.size()];
      for (int i=0; i < vsVect.size(); i++) {
        vmap[i] = new VoiceMapping( (VoiceSegment)vsVect.elementAt(i),
                                      (VoiceDataMapEntry)vmVect.elementAt(i));
      }
      voiceItms = vmap;
      break;
      }
    break;
    }
  default:
    return voiceItms;
  }
  if ((tl1!=null) && (tl1.enabled)) TraceSupport.x(2,this,"getVoiceMapItems",tl1);
  return voiceItms;
}
  /**
   * @see #getVoiceSegments(VoiceSegment)
   * Gets the Voice Segment attributes of mapped voice segments.
   * This method is not implemented.
   */
  public VoiceSegment[] getVoiceSegments(String organization)
         throws VoiceManagerException
  {
  throw
    new VoiceManagerException(107);
  }

  /**
  * @see #getVoiceMappings
   * Gets the Voice Segment attributes of mapped voice segments.
   * This method is not implemented.
   */
  public VoiceMapping[] getVoiceMappings(String organization)
         throws VoiceManagerException
  {
    throw
      new VoiceManagerException(107);
  }

  /**
   * Maps a Voice Segment to a Platform Specific Voice Map Entry.
   * <p>
   * @param vs VoiceSegment
   * @param locale the default locale of the <em> platform or switch</em>
   * @param vdme The Voice Data Map Entry object to which the voice segment is to be mapped
   * @exception com.ibm.telephony.directtalk.VoiceManagerException if the
   * mapping fails.  Possible reasons are:
   * <ul>
   * <li> 103 "Already Exists" - the VoiceSegment has already been mapped.
   * </ul>
   */
  public void
  map(VoiceSegment vs, String locale, VoiceDataMapEntry vdme)
  throws VoiceManagerException
  {
    if ((tl1!=null) && (tl1.enabled))
    {
      TraceSupport.e(2,this,"map",tl1);
    }
    forceEntry(vs, locale, vdme);

    if ((tl1!=null) && (tl1.enabled)) TraceSupport.x(2,this,"map",tl1);
  }

   /**
    * Unmaps a Voice Segment from a vdme.  When a Voice Map Entry has been
    * unmapped from all Voice segments, it will be deleted by the GC.
    * <p>
    * @param vs VoiceSegment
    * @param locale the default locale of the <em> platform or switch</em>
    * @param vdme the<b> EXACT</b> VoiceDataMapEntry object to which the
    * voice segment is mapped
    *
    * @exception com.ibm.telephony.directtalk.VoiceManagerException
    * if the unmap fails.  Possible reasons :
    * <ul>
    * <li> 104 "Does not exist" - the VoiceSegment has not been mapped.
    * </ul>
    */
  public void
  unmap(VoiceSegment vs, String locale, VoiceDataMapEntry vdme)
  throws VoiceManagerException
  {
    unmap( vs, locale, vdme, true );
  } // method unmap


  /**
    @see unmap
   */
  protected synchronized void unmap(VoiceSegment vs, String locale,
                                    VoiceDataMapEntry vdme,
                                    boolean writeMap)
  throws VoiceManagerException
  {
    if ((tl1!=null) && (tl1.enabled))
    {
      TraceSupport.e(2,this,"unmap",tl1);
      TraceSupport.t(5,this,vs+"->"+vdme,tl1);
    }
    VoiceMapHashtable vmh;
    if (!(vdme instanceof NullVoiceDataMapEntry))
    {
      vmh =(VoiceMapHashtable)baseSegments.get(vdme);
    }
    else
    {
      vs = fullyQualifiedVoiceSegment(vs, locale);
      vmh = (VoiceMapHashtable)nullSegments.get(vs);
    }

    if(vmh != null)
    {
      VoiceDataMapEntry vmn = (VoiceDataMapEntry) vmh.get(vs.getName());
      if (vmn != null && vmn.equals(vdme))
      {

        vmh.remove(vs.getName());
        if (!(vdme instanceof NullVoiceDataMapEntry))
          baseSegments.remove(vdme);
        else
          nullSegments.remove(vs);

        if ( writeMap ) {
          try
          {
            writeMap();
          }
          catch (VoiceManagerException vme)
          {
            vmh.put(vs.getName(), vdme);
            if (!(vdme instanceof NullVoiceDataMapEntry))
              baseSegments.put(vdme, vmh);
            else
              nullSegments.put(vs, vmh);
            throw vme;
          }
        } // if writeMap

        if ((tl1!=null) && (tl1.enabled))
        {
          TraceSupport.x(2,this,"unmap",tl1);
        }
        return;
      }
    }
    if ((tl1!=null) && (tl1.enabled))
    {
          TraceSupport.t(3,this,"unmap: mapping not found",tl1);
    }
    throw
      new VoiceManagerException(104,
                                vs+"->"+vdme);
  } // method unmap

  /**
   * Adds the organization to the map.
   * If it already exists then nothing is done.
   * Only the empty organization "" is accepted.
   * @param vName the organization name
   * @exception com.ibm.telephony.directtalk.VoiceManagerException
   * "wrapping" the IOException.
   */
  public synchronized void addOrganization(String vName)
  throws VoiceManagerException
  {
    if ((tl1!=null) && (tl1.enabled))
      TraceSupport.e(2,this,"addOrganization",tl1);
    if (!organizations.containsKey(vName))
    {
      if (vName.length() > 0)
      {
        if ((tl1!=null) && (tl1.enabled))
          TraceSupport.t(3,this,"ERROR: Invalid organization : "+vName,tl1);
        throw
        new VoiceManagerException(102,
                                  vName);
      }
      organizations.put(vName, vName);
      try
      {
        writeMap();
      }
      catch (VoiceManagerException vme)
      {
        organizations.remove(vName);
        throw vme;
      }
    }
    if ((tl1!=null) && (tl1.enabled))
      TraceSupport.x(2,this,"addOrganization",tl1);
  }

  /**
   * Removes the organization from the map.
   * @param vName the organization name
   * @exception com.ibm.telephony.directtalk.VoiceManagerException
   * "wrapping" the IOException.
   */
  public synchronized void removeOrganization(String vName)
  throws VoiceManagerException
  {
    if ((tl1!=null) && (tl1.enabled))
      TraceSupport.e(2,this,"removeOrganization",tl1);

    if (!organizations.containsKey(vName))
    {
      if ((tl1!=null) && (tl1.enabled))
        TraceSupport.t(3,this,"ERROR: organization does not exist: "+vName,tl1);
      throw
        new VoiceManagerException(104,
                                  vName);
    }
    organizations.remove(vName);
    try
    {
      writeMap();
    }
    catch (VoiceManagerException vme)
    {
      organizations.put(vName, vName);
      throw vme;
    }
    if ((tl1!=null) && (tl1.enabled))
      TraceSupport.x(2,this,"removeOrganization",tl1);
  }

  /**
   * Verifies a ViceSegment for syntax errors, return true for success
   */
  static final boolean verifyVoiceSegment(VoiceSegment vs)
  throws VoiceManagerException
  {
    Locale l = vs.getLocale();
    String name = vs.getName();
    String cat = vs.getCategory();
    String org = vs.getOrganization();
    boolean valid = true;

    if (l != null)
    {
       int lv = l.getVariant().length();
       if( lv > VoiceDataMap.maxLenLocVariant )
       {
          throw
            new VoiceManagerException(113,
                                      "locale variant");
       }
       else if( lv > 9 )
       {
          valid = false;
       }

       try
       {
         VoiceResponseLocale.verifyLocale(l);
       }
       catch (IllegalArgumentException iae)
       {
         throw
           new VoiceManagerException(102,
                                     iae.getMessage());
       }
    }

    int len = cat.length();
    if( len> VoiceDataMap.maxLenCategory)
    {
      throw
        new VoiceManagerException(113,
                                  "category");
    }
    else if (extended && len > 20)
    {
       valid = false;
    }

    len = name.length();
    if( len > VoiceDataMap.maxLenName)
    {
      throw
        new VoiceManagerException(113,
                                  "name");
    }
    else if (extended && len > 20)
    {
      valid = false;
    }

    if( org != null && org.length() > 0) {
      throw
               new VoiceManagerException(113,
                                  "organization");
    }

     if (!valid)
    {
      Object[] sa = {"","","","",""};
      sa[0] = name;
      sa[1] = cat;
      sa[2] = l;

      try
      {
        Logger.log(new LogMessage(1, "3099",sa));
      } catch(LogException le1) {}
    }
    return valid;
  }

  static VoiceSegment fullyQualifiedVoiceSegment(VoiceSegment vs, String dft)
  {
    if (vs.getLocale() == null)
    {
      vs = (VoiceSegment)vs.clone();
      vs.setLocale(VoiceResponseLocale.makeLocale(dft,false));
    }
    return vs;
  }

   /**
   * Trace messages specific to VoiceDataMap
   */
  private static final void
  E(String message,TraceListener tl)
  {
    TraceSupport.e(2,"VoiceDataMap",message,tl);
  }

  private static final void
  X(String message,TraceListener tl)
  {
    TraceSupport.x(2,"VoiceDataMap",message,tl);
  }

  private static final void
  T(String message,TraceListener tl)
  {
    TraceSupport.t(3,"VoiceDataMap",message,tl);
  }

  private static final void
  t(String message, TraceListener tl)
  {
    TraceSupport.t(5,"VoiceDataMap",message,tl);
  }

  private static final void
  e(String message, TraceListener tl)
  {
    TraceSupport.e(4,"VoiceDataMap",message,tl);
  }

  private static final void
  x(String message, TraceListener tl)
  {
    TraceSupport.x(4,"VoiceDataMap",message,tl);
  }

} // class VoiceDataMap
