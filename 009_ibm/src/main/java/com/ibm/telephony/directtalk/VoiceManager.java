package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.MessageCatalogue;
import com.ibm.hursley.devtools.NLSServices;
import com.ibm.telephony.beans.media.VoiceSegment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Vector;

/**
 * <code>VoiceManager</code> manages the mapping between the {@link VoiceSegment}
 * instances used by an application and the voice data held on the platform. It also
 * imports, exports, copies, renames and deletes voice segments. The platform specific
 * subclass is chosen by {@link #getVoiceManager()}.
 *
 * @see VoiceSegment
*/
public abstract class VoiceManager {
    public static final String sccsid = "@(#) com/ibm/telephony/directtalk/VoiceManager.java, SessionHandler, Park, updtIY51179 SID=1.14.1.22 modified 02/02/14 17:10:25 extracted 04/01/14 20:02:05";

    public static final String copyright = "Licensed Materials - Property of Vendorco 5648-A79 (C) Copyright Vendorco 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Vendorco.";
   
    private static VoiceManager vm = null;
    protected static String osname = null;
    protected VoiceSegmentMap vsm = null;
    /**
     * These names are appended to drivePrefix with no separator, so a directory prefix must end
     * with its own separator. For example, "C:\" gives "C:\$JAVAIVR.ERR".
     */
    static final String MAP_DBNAME_FILENAME = "$JAVAIVR.MAP";
    static final String MAP_TEXT_FILENAME = "$JAVAIVR.TXT";
    static final String MAP_ERRORS_FILENAME = "$JAVAIVR.ERR";
    static final String MAP_WARN_FILENAME = "$JAVAIVR.WRN";
    static final String MAP_EXPORTED_STEM = "$JAVAIVR.";
    protected static TraceListener tl1 = null;
    protected Locale defaultLocale = null;
    /**
     * Kept in step with defaultLocale by setDefaultLocale, and passed as the locale argument to
     * the map lookups.
     */
    protected String defaultLocaleString;

    // Returns the single platform specific VoiceManager, creating it on first use.
    static synchronized public VoiceManager getVoiceManager() throws VoiceManagerException
    {
        if (tl1!=null && tl1.enabled) TraceSupport.e(2, "VoiceManager", "getVoiceManager", tl1);
		// Only one instance is ever created, because the method is synchronized on the class. If
		// creation fails, vm stays null and the next call tries again.
		if (vm==null) {
            if (tl1==null) {
                try {
                    tl1= TraceListener.create("SYSTEM_VoiceManager");
                    // Tracing is on only when trace.option is set. Integer.getInteger reads the
                    // same property as an int and falls back to 2 when it is not a number:
                    // -Dtrace.option=5 gives level 5, and -Dtrace.option=yes gives level 2.
                    if (System.getProperty("trace.option") != null)
                    {
                        tl1.setEnabled(true);
                        // Default trace level = 2
                        Integer tlevel = Integer.getInteger("trace.option", 2);
                        tl1.setTraceLevel(tlevel.intValue());
                    }
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    // System.exit ends the whole JVM if trace setup fails, not just this call.
                    System.exit(1);
                }
                catch (UnknownHostException unhe) {
                    unhe.printStackTrace();
                    System.exit(1);
                }
                if (tl1.enabled) TraceSupport.e(2, "VoiceManager", "getVoiceManager", tl1);
            }
            
			String className = null;
			Properties props = System.getProperties();
			osname = props.getProperty("os.name");
			// The dtsim property is tested first, so it wins over the OS name.
			if (Boolean.getBoolean("dtsim")) {
				className = "com.ibm.telephony.directtalk.DTSimVoiceManager";
			} else if (osname.equals("OS/2")) {
				className = "com.ibm.telephony.directtalk.DTIVoiceManager";
			} else if (osname.startsWith("Windows")) {
				className = "com.ibm.telephony.directtalk.DTIVoiceManager";
			} else if (osname.equals("AIX")) {
				// Only the exact value "hashtable" selects DTAVoiceManager. Any other value, or
				// none, selects DTAVoiceManager2.
				String vmProp = props.getProperty("voicemap", "");
				if (vmProp.equals("hashtable"))
					className = "com.ibm.telephony.directtalk.DTAVoiceManager";
				else
					className = "com.ibm.telephony.directtalk.DTAVoiceManager2";
			};
			
            if (tl1.enabled) TraceSupport.t(5, "VoiceManager", " VoiceManager class is '"  + className + "'", tl1);
            
            Class vmClass;
            try
            {
                vmClass = Class.forName(className);
            	if (vmClass != null) {
                	try
                	{
						// newInstance needs a public no-argument constructor on the chosen class.
						vm = (VoiceManager)vmClass.newInstance();
						// Set default locale for platform
						vm.setDefaultLocale(ApplicationManagerImpl.getDefaultLocale());
                	}
    				catch (Exception e) {
                		if (tl1.enabled) TraceSupport.t(3, "VoiceManager", " **Error** unable to create VoiceManager! " + e, tl1);
    					// vm is reset so that a half-built instance, for example one whose
    					// setDefaultLocale failed, is never returned. A VoiceManagerException is
    					// rethrown unchanged; anything else is wrapped.
    					vm = null;
    					if (e instanceof VoiceManagerException)
    						throw (VoiceManagerException)e;
            		
    					System.out.println("VoiceManager.getVoiceManager() **Error** unable to create VoiceManager! " + e);
    					e.printStackTrace();
    					throw new VoiceManagerException(e.getClass().getName()+" "+e.getMessage());
    				}
    			}
            }
            catch (ClassNotFoundException fnfe)
            {    
                if (tl1.enabled) TraceSupport.t(3, "VoiceManager" , " **Error** unable to create VoiceManager! (ClassNotFoundException)", tl1);
    			System.out.println("VoiceManager.getVoiceManager() **Error** unable to create VoiceManager! (ClassNotFoundException)");
    			fnfe.printStackTrace();
    			throw new VoiceManagerException(fnfe.getClass().getName()+" "+fnfe.getMessage());
            }
        }
        if (tl1.enabled) TraceSupport.x(2, "VoiceManager", "getVoiceManager", tl1);
        return vm;
    }

	/*
	 * Converts the VOICE.VRBE map into Java Media Management format
	 */
	protected void convertVoiceMap(String path, String drivePrefix) throws VoiceManagerException {

        // Like every instance method here, this reads tl1.enabled without a null check, so
        // getVoiceManager must already have created tl1.
        if (tl1.enabled) {
    		TraceSupport.e(2, "VoiceManager", "convertVoiceMap entry", tl1);
        }
        
        OutputStreamWriter fOut = null;
		BufferedWriter errOut = null;
		BufferedWriter wrnOut = null;
		
		String warningFile = drivePrefix + MAP_WARN_FILENAME;
        String errorFile = drivePrefix + MAP_ERRORS_FILENAME;

		MessageCatalogue tmp = null;

		// Create a StartupStatus structure with the map conversion reason
		SMStatus smStatus = new SMStatus(2);
		// This smStatus object is reused and changed for every later report in this method, so
		// each send carries whatever fields were set before it.
		smStatus.setReason(21);
		// Send it to SysMan
		ApplicationManagerImpl.startupStatus(smStatus);

		try {
			VoiceMapControl vrbe = new VoiceMapControl(0, path);

			vrbe.reset();

			// Parse the entries in the vrbe control file
			VoiceMapControlEntry vrbeData;
			// Base platform segments are mapped after all other entries
			Vector dodgyEntries = new Vector();
			// Counts invalid entries and also supplies the numeric suffix of their export files.
			int i = 0;
			do {
				vrbeData = vrbe.nextEntry();
				if (vrbeData != null && !vrbeData.valid) {
					if (tl1.enabled) {
						TraceSupport.t(3, "VoiceManager", "Failed to convert " + vrbeData, tl1);
					}
					i++;
					// The error file and its header are created only on the first invalid entry,
					// so no file is written when every entry is valid. After the finally block, a
					// non-null errOut is what tells the code that errors were recorded. The name
					// is fixed, so FileOutputStream truncates any earlier file of that name.
					if (errOut == null) {
						fOut = new OutputStreamWriter(new FileOutputStream(errorFile));
						errOut = new BufferedWriter(fOut);
						if (tmp == null) {
							try {
								tmp = NLSServices.getMessageCatalogue("com.ibm.telephony.directtalk.DTJMessages");
							} catch (MissingResourceException mre) {
								System.out.println("MissingResourceException: " + mre.getMessage());
							}
						}
						// The header stays empty if the catalogue or the message is missing.
						// formatMessage then writes just "# ".
						String header = "";
						try {
							if (tmp != null) {
								header = tmp.getMessage("3105", String.valueOf(20), String.valueOf(20), String.valueOf(9));
							}
						} catch (MissingResourceException mre) {
						}
						errOut.write(formatMessage(header));
						errOut.newLine();
						// Records the writer's encoding so the file can be read back with the same
						// charset.
						errOut.write("character_encoding=" + fOut.getEncoding());
						errOut.newLine();
						if (tl1.enabled) {
							TraceSupport.e(2, "VoiceManager", "Voice segments in error are in " + errorFile, tl1);
						}
					}
					errOut.write(vrbeData.formatVRBE());
					// Skips suffixes whose files already exist, so earlier export files are not
					// overwritten. With i=1 and files .1 and .2 present, the loop ends on .3 with
					// i left at 4. The next invalid entry then starts its search at .5.
					String exportFile = drivePrefix + MAP_EXPORTED_STEM + i;
					while (new File(exportFile).exists()) {
						exportFile = drivePrefix + MAP_EXPORTED_STEM + i;
						i++;
					}
					errOut.write("file_name=" + exportFile);
					errOut.newLine();
					errOut.write("import_hints=Q0S0");
					errOut.newLine();
					errOut.write(";");
					errOut.newLine();
					try {
						AudioData exported = null;
						// If the entry has neither a dti nor a dta map entry, exported stays null
						// and a VoiceInterchange holding null audio is still written.
						if (vrbeData.dtiVDME != null) {
							exported = exportVoice(vrbeData.dtiVDME);
						} else if (vrbeData.dtaVDME != null) {
							exported = exportVoice(vrbeData.dtaVDME);
						}
						ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(exportFile));
						try {
							oos.writeObject(new VoiceInterchange(exported, null));
						} finally {
							oos.close();
						}
						smStatus.setReason(28);
						smStatus.setVSCategory(vrbeData.vsCategory);
						smStatus.setVSName(vrbeData.vsName);
						smStatus.setVSLocale(vrbeData.vsLocale);
						ApplicationManagerImpl.startupStatus(smStatus);
					} catch (VoiceManagerException exc) {
						// Exception type 5 is tolerated here: the entry is skipped and conversion
						// continues. Any other type aborts the whole conversion through the outer
						// catch.
						if (exc.getExceptionType() != 5) {
							throw exc;
						}
					}
				} else if (vrbeData != null) {
					VoiceSegment nextSegment = new VoiceSegment(vrbeData.vsCategory, vrbeData.vsName, vrbeData.vsLocale);
					VoiceDataMapEntry vdme = getVDMEFromVoiceMapControlEntry(vrbeData);
					// Entries with no platform entry are mapped to a null entry rather than
					// skipped.
					if (vdme == null) {
						vdme = createNullVoiceDataMapEntry();
					}
					if (!baseVRSegment(vdme)) {
						smStatus.setVDME(vdme);
						try {
							// With replace set to true, a segment already in the map is replaced
							// by the control file entry.
							this.addVoiceSegmentMap(nextSegment, vdme, true);
						} catch (VoiceManagerException exc) {
							if (exc.getExceptionType() != 5) {
								throw exc;
							}
						}
					} else {
						dodgyEntries.addElement(vrbeData);
					}
				}
			} while (vrbeData != null);

			Enumeration expandSegments = dodgyEntries.elements();
			while (expandSegments.hasMoreElements()) {
				vrbeData = (VoiceMapControlEntry)expandSegments.nextElement();
				VoiceSegment nextSegment = new VoiceSegment(vrbeData.vsCategory, vrbeData.vsName, vrbeData.vsLocale);
				// Recomputed from the control entry. The first pass deferred only the entries that
				// baseVRSegment accepted.
				VoiceDataMapEntry vdme = getVDMEFromVoiceMapControlEntry(vrbeData);
				smStatus.setVDME(vdme);
				try {
					this.addVoiceSegmentMap(nextSegment, vdme, true);
				} catch (VoiceManagerException exc) {
					if (exc.getExceptionType() != 5) {
						throw exc;
					}
				}
			}

			if (tl1.enabled) {
				TraceSupport.e(3, this, "Adding the new currency segments", tl1);
			}
			VoiceSegment[] segsToFind = new VoiceSegment[] {	new VoiceSegment("System", "US_majorcur", new Locale("en", "US")),
																new VoiceSegment("System", "US_majorcurs", new Locale("en", "US")),
																new VoiceSegment("System", "US_minorcur", new Locale("en", "US")),
																new VoiceSegment("System", "US_minorcurs", new Locale("en", "US")),
																new VoiceSegment("System", "GB_majorcur", new Locale("en", "GB")),
																new VoiceSegment("System", "GB_majorcurs", new Locale("en", "GB")),
																new VoiceSegment("System", "GB_minorcur", new Locale("en", "GB")),
																new VoiceSegment("System", "GB_minorcurs", new Locale("en", "GB"))};
			// Sized from segsToFind and filled by index, so adding a pair means updating both
			// arrays.
			VoiceSegment[] segsToFind2 = new VoiceSegment[segsToFind.length];
			segsToFind2[0] = new VoiceSegment("System", "USD_majorcur", new Locale("en", "US"));
			segsToFind2[1] = new VoiceSegment("System", "USD_majorcurs", new Locale("en", "US"));
			segsToFind2[2] = new VoiceSegment("System", "USD_minorcur", new Locale("en", "US"));
			segsToFind2[3] = new VoiceSegment("System", "USD_minorcurs", new Locale("en", "US"));
			segsToFind2[4] = new VoiceSegment("System", "GBP_majorcur", new Locale("en", "GB"));
			segsToFind2[5] = new VoiceSegment("System", "GBP_majorcurs", new Locale("en", "GB"));
			segsToFind2[6] = new VoiceSegment("System", "GBP_minorcur", new Locale("en", "GB"));
			segsToFind2[7] = new VoiceSegment("System", "GBP_minorcurs", new Locale("en", "GB"));
			// Copy each existing old currency segment to its new name if that is missing
			for (int j = 0; j < segsToFind.length; j++) {
				try {
					vsm.mapToPlatformExact(segsToFind[j], null);
					try {
						vsm.mapToPlatformExact(segsToFind2[j], null);
					} catch (VoiceManagerException exc3) {
						copyVoiceSegment(segsToFind[j], segsToFind2[j]);
					}
				} catch (VoiceManagerException exc2) {
				}
			}
		} catch (VoiceManagerException exc1) {
				// Failure path: the exception type is translated to a SysMan reason code, and any
				// type not listed gives -1. The status is then wrapped in a new status and sent.
				// The caller receives a VoiceManagerException with an empty message; the details
				// go to SysMan only, through the reason text.
				smStatus.setStatus(28);
				smStatus.setReasonText(exc1.getMessage());
				if (tl1.enabled) {
					TraceSupport.e(3, this, exc1.toString(), tl1);
				}
				switch (exc1.getExceptionType()) {
					case 1: smStatus.setReason(18); break;
					case 3: smStatus.setReason(12); break;
					case 4: smStatus.setReason(13); break;
					case 5: smStatus.setReason(15); break;
					case 6: smStatus.setReason(14); break;
					case 102: smStatus.setReason(19); break;
					case 103: smStatus.setReason(10); break;
					case 105: smStatus.setReason(17); break;
					default: smStatus.setReason(-1);
				}
				
			SMStatus newStartupStatus = new SMStatus(4);
			newStartupStatus.setReason(23);
			newStartupStatus.setInternalSMS(smStatus);
			ApplicationManagerImpl.startupStatus(newStartupStatus);
			
			throw new VoiceManagerException("");
		} catch (Exception ex) {
				if (tl1.enabled) {
					TraceSupport.t(5, this, "Exception "+ex, tl1);
				}

			throw new VoiceManagerException(ex.getClass().getName()+" "+ex.getMessage());
		} finally {
			if (errOut != null)
				try {
					errOut.close();
				} catch (Exception ex) {
					if (tl1.enabled) {
						TraceSupport.t(3, this, "Exception closing errOut "+ex, tl1);
					}
				}
			if (wrnOut != null)
				try {
					wrnOut.close();
				} catch (Exception ex) {
					if (tl1.enabled) {
						TraceSupport.t(3, this, "Exception closing wrnOut "+ex, tl1);
					}
				}
		}

		// Tell SysMan that the conversion is complete
		smStatus.setReason(22);
		// Send it to SysMan
		ApplicationManagerImpl.startupStatus(smStatus);

		// Reached only on success. errOut is closed by now and serves only as a flag that the
		// error file was written.
		if (errOut != null) {
			smStatus.setReason(31);
			smStatus.setData(errorFile);
			ApplicationManagerImpl.startupStatus(smStatus);
		}
		if (wrnOut != null) {
			smStatus.setReason(30);
			smStatus.setData(warningFile);
			ApplicationManagerImpl.startupStatus(smStatus);
		}

        if (tl1.enabled) {
    		TraceSupport.x(2, "VoiceManager", "convertVoiceMap", tl1);
        }
		return;
	}

	/**
	 * Turns each line into a "# " comment line. It splits on '\n' only and rejoins with the
	 * platform line separator, so "a\nb" gives "# a", a separator, then "# b". A "\r" before a
	 * '\n' stays at the end of its line, and a trailing '\n' yields a final "# ".
	 */
	private String formatMessage(String s) {
        if (tl1.enabled) {
    		TraceSupport.e(2, "VoiceManager", "forMatMessage", tl1);
        }
		String result = "";
		String lineSep = System.getProperty("line.separator", "\n");
		int i=0;
		int nl = s.indexOf('\n', i);
		while (nl != -1) {
			result=result+"# "+s.substring(i, nl)+lineSep;
			i=nl+1;
			nl = s.indexOf('\n', i);
		}
		result = result+"# "+s.substring(i);
        if (tl1.enabled) {
    		TraceSupport.x(2, "VoiceManager", "formatMessage", tl1);
        }
		return result;
	}

    /**
     * Set the default locale for the VoiceManager.
	 * @param defaultLocale the locale used when mapping voice segments
    */
    public void setDefaultLocale(Locale defaultLocale) {
	    // defaultLocale must not be null: toString then throws after the field has already been
	    // assigned.
	    this.defaultLocale = defaultLocale;
		this.defaultLocaleString = defaultLocale.toString();
	}

	/**
     * Get the voice segments known to the voice segment map that match the supplied pattern.
	 * @param  pattern a <code>VoiceSegment</code> to search for.
     * @return VoiceSegment[] an array of segments matching the supplied pattern, or null if there is no map.
     * @exception VoiceManagerException if an error prevents the method completing.
	 * @see VoiceSegment
    */
	public VoiceSegment[] getVoiceSegments(VoiceSegment pattern) throws VoiceManagerException {
        if (tl1.enabled) {
    		TraceSupport.e(2, "VoiceManager", "getVoiceSegments", tl1);
        }
		VoiceSegment[] vs = null;
		// Returns null, not an empty array, when there is no map.
		if (vsm!=null) vs = vsm.getVoiceSegments(pattern);
        if (tl1.enabled) {
    		TraceSupport.x(2, "VoiceManager", "getVoiceSegments", tl1);
        }
		return vs;
	}

	/**
	 * Maps a <code>VoiceSegment</code> to a <code>VoiceDataMapEntry</code>.
	 * <p>
	 * An existing mapping for the segment is deleted if <code>replace</code> is true, otherwise a
	 * <code>VoiceManagerException</code> is thrown. Base platform segments are copied to a new entry;
	 * other entries are mapped directly.
	 *
	 * @param vsEntry the segment to map
	 * @param vdme the entry to map it to
	 * @param replace whether an existing mapping may be replaced
	 * @throws VoiceManagerException
	 */
	public void addVoiceSegmentMap(VoiceSegment vsEntry, VoiceDataMapEntry vdme, boolean replace) throws VoiceManagerException {
		if (tl1.enabled) {
			TraceSupport.e(2, "VoiceManager", "addVoiceSegmentMap entry", tl1);
		}
		if (tl1.enabled) {
			TraceSupport.e(3, "VoiceManager", "VoiceSegment " + vsEntry, tl1);
		}
		if (tl1.enabled) {
			TraceSupport.e(3, "VoiceManager", "VoiceDataMapEntry " + vdme, tl1);
		}
		if (tl1.enabled) {
			TraceSupport.e(3, "VoiceManager", "replace = " + replace, tl1);
		}
        
		// Let the platform check the entry
		vdme = validateVDME(vdme);
        if (vdme == null)
        	throw new VoiceManagerException(6);
        
		if (tl1.enabled) {
			TraceSupport.e(3, "VoiceManager", "VoiceDataMapEntry class " + vdme.getClass(), tl1);
		}
		VoiceDataMapEntry currentEntry = null;
		try {
			// vsm is dereferenced here, before the null check further down, so it must be set.
			// Only type 104 is tolerated.
			currentEntry = vsm.mapToPlatformExact(vsEntry, "");
		} catch (VoiceManagerException vsme) {
			if (vsme.getExceptionType() != 104) {
				throw vsme;
			}
			// If it doesn't exist comfortably carry on
		}
		if (currentEntry != null) {
			if (!replace) {
				if (tl1.enabled) {
					TraceSupport.e(3, "VoiceManager", "Voice Segment " + vsEntry + " already exists. " + "Replace wasn't specified", tl1);
				}
				throw new VoiceManagerException(1);
			}
			if (tl1.enabled) {
				TraceSupport.e(3, "VoiceManager", "Voice Segment " + vsEntry + " already exists. It will be deleted" , tl1);
			}
			// If the current entry is not a null entry then delete its audio
			if (!(currentEntry instanceof NullVoiceDataMapEntry)) {
				try {
					this.deleteVoiceSegment(currentEntry);
				} catch (VoiceManagerException vsme) {
					// ignored
				}
			}
			try {
				vsm.unmap(vsEntry, "", currentEntry);
				currentEntry = null;
			} catch (VoiceManagerException vsme) {
				if (vsme.getExceptionType() != 104) {
					if (tl1.enabled) {
						TraceSupport.e(3, "VoiceManager", vsme.toString(), tl1);
					}
					throw vsme;
				}
				currentEntry = null;
			}
		}

		// currentEntry is always null here: either none was found, or it was unmapped, or an
		// exception has already left the method.
		if ((currentEntry == null) && (vsm != null)) {
			boolean baseVRSegmentFlag = false;
			// A NullVoiceDataMapEntry is never a base platform segment
			if (vdme instanceof NullVoiceDataMapEntry) {
				baseVRSegmentFlag = false;
			} else {
				baseVRSegmentFlag = baseVRSegment(vdme);
			}
			VoiceDataMapEntry vdmeNew;
			// A base platform segment is copied into a freshly created entry rather than mapped
			// directly. Deleting the segment later deletes the platform data of its mapped entry,
			// so this keeps that delete away from the base data.
			if (baseVRSegmentFlag) {
				if (tl1.enabled) {
					TraceSupport.e(3, "VoiceManager", "Copying the base platform segment: " + vdme, tl1);
				}
				vdmeNew = vsm.mapToPlatformCreate(vsEntry, "");
				if (tl1.enabled) {
					TraceSupport.e(3, "VoiceManager", "...to " + vdmeNew, tl1);
				}
				// A null from mapToPlatformCreate is reported as type 4.
				if (vdmeNew == null) {
					String message = "mapToPlatformCreate returned null";
					if (tl1.enabled) {
						TraceSupport.e(3, "VoiceManager", message, tl1);
					}
					throw new VoiceManagerException(4, message);
				}
				try {
					copyVoiceSegment(vdme, vdmeNew);
					if (tl1.enabled) {
						TraceSupport.e(3, "VoiceManager", "Copy successful. New segment is: " + vdmeNew, tl1);
					}
				} catch (VoiceManagerException exc) {
					if (tl1.enabled) {
						TraceSupport.e(3, "VoiceManager", "Copy unsuccessful." + exc, tl1);
					}
					// Unmap the new mapping
					try {
						vsm.unmap(vsEntry, "", vdmeNew);
					} catch (VoiceManagerException exc1) {
						// If this fails there's nout we can do about it
					}
					throw exc;
				}
			} else {
				if (tl1.enabled) {
					TraceSupport.e(3, "VoiceManager", "VRBE created segment so just map, don't copy", tl1);
				}
				vsm.map(vsEntry, "", vdme);
			}
		}
		if (tl1.enabled) {
			TraceSupport.x(2, "VoiceManager", "addVoiceSegmentMap exit", tl1);
		}
		return;
	}

    /**
	 * Tests whether the supplied <code>VoiceDataMapEntry</code> corresponds to one of the
	 * base segments of the platform.
	 * @param vdme A <code>VoiceDataMapEntry</code>
	 * @return boolean true if the <code>VoiceDataMapEntry</code> corresponds to a base platform segment, otherwise false
	 */
	protected abstract boolean baseVRSegment(VoiceDataMapEntry vdme);
	protected abstract VoiceDataMapEntry getVDMEFromVoiceMapControlEntry(VoiceMapControlEntry vmce);

	/**
	 * Leaf level method to check a voice segment map entry and return the form the
	 * platform uses.
	 * @param vdme <code>VoiceDataMapEntry</code> to check
	 * @return <code>VoiceDataMapEntry</code> type suitable for use by <code>VoiceManager</code>, or null
	 */
	protected abstract VoiceDataMapEntry validateVDME(VoiceDataMapEntry vdme);

	/**
	 * @return <code>NullVoiceDataMapEntry</code> a NullVoiceDataMapEntry object.
	 */
	public abstract NullVoiceDataMapEntry createNullVoiceDataMapEntry();

	/**
     * Copy a new segment on the platform from an existing segment.
	 * This version of the copyVoiceSegment method has an additional
	 * parameter that allows the caller to specify if the existing
	 * voice segment can be replaced.
	 * @param seg1 The name of an existing <code>VoiceSegment</code> to copy.
	 * @param seg2 The name of the new <code>VoiceSegment</code> to copy to.
	 * @param replace Replace the segment if it already exists.
     * @exception A <code>
     * VoiceManagerException</code> is thrown under the following circumstances:
     * <br> - seg2 already exists and the replace flag is set to false
     * <br> - the copy fails
     */
    public void copyVoiceSegment(VoiceSegment seg1, VoiceSegment seg2, boolean replace) throws VoiceManagerException
    {
		if (tl1.enabled) {
			TraceSupport.e(2, this, "copyVoiceSegment with replace", tl1);
		}

        VoiceDataMapEntry vdmeExisting = null;

        try
        {
            // This only checks whether the target exists. When replace is true, the two-argument
            // copy below takes over an existing target.
            vdmeExisting = vsm.mapToPlatformExact(seg2, "");
        }
        catch (VoiceManagerException e)
        {
            if (e.getExceptionType() != 104)
                throw e;
        }

        if ((vdmeExisting != null) && (!replace))
        {
            throw new VoiceManagerException(1);
        }

        this.copyVoiceSegment(seg1, seg2);

		if (tl1.enabled) {
			TraceSupport.x(2, this, "copyVoiceSegment with replace", tl1);
		}
    }

	/**
     * Copy a new segment on the platform from an existing segment.
     * Nothing is copied if either segment has no locale set.
     * @param seg1 The name of an existing <code>VoiceSegment</code> to copy.
     * @param seg2 The name of the new <code>VoiceSegment</code> to copy to.
     * @exception A <code>
     * VoiceManagerException</code> is thrown if seg1 cannot be mapped or the copy fails.
     * @see VoiceSegment
     */
	public void copyVoiceSegment(VoiceSegment seg1, VoiceSegment seg2) throws VoiceManagerException
	{
        if (tl1.enabled) {
			TraceSupport.e(2, this, "copyVoiceSegment", tl1);
		}

        // A missing locale on either segment is only traced; the method returns without copying or
        // throwing.
        if (seg1.getLocale() == null)
        {
            if (tl1.enabled) {
				TraceSupport.t(2, this, "copyVoiceSegment: source locale not set", tl1);
			}
        }
        else if (seg2.getLocale() == null)
        {
            if (tl1.enabled) {
				TraceSupport.t(2, this, "copyVoiceSegment: target locale not set", tl1);
			}
        }
		else if (vsm != null) {
            // The source must be mapped, so a lookup failure here propagates.
            VoiceDataMapEntry src = vsm.mapToPlatformExact(seg1, defaultLocaleString);
            VoiceDataMapEntry dst = null;
            // A missing target mapping is fine
            try {
                dst = vsm.mapToPlatformExact(seg2, defaultLocaleString);
            } catch (VoiceManagerException vsme) {
            }
            // A null source makes the target a null entry too. Any real target data is deleted
            // before the target is unmapped.
            if (src instanceof NullVoiceDataMapEntry) {
            	if (dst instanceof NullVoiceDataMapEntry) {
            		vsm.unmap(seg2, "", dst);
            	} else if (dst != null) {
            		this.deleteVoiceSegment(dst);
        			vsm.unmap(seg2, "", dst);
            	}
            	vsm.map(seg2, "", this.createNullVoiceDataMapEntry());
            } else {
            	// Remove any null mapping for the target
            	if (dst instanceof NullVoiceDataMapEntry) {
            		vsm.unmap(seg2, "", dst);
            	}
				dst = vsm.mapToPlatformCreate(seg2, defaultLocaleString);
				try {
					this.copyVoiceSegment(src, dst);
				} catch (VoiceManagerException vsme) {
					// Undo the new mapping
					try {
						vsm.unmap(seg2, "", dst);
					} catch (VoiceManagerException exc) {
						// If this fails there's nout we can do about it
					}
					throw vsme;
				}
            }
		}

        if (tl1.enabled) {
			TraceSupport.x(2, this, "copyVoiceSegment", tl1);
		}
	}

    /**
	 * Copies the platform voice data of one entry to another.
	 * @param vdme1 The source <code>VoiceDataMapEntry</code>
	 * @param vdme2 The target <code>VoiceDataMapEntry</code>
	 * @throws VoiceManagerException
	 */
	protected abstract void copyVoiceSegment(VoiceDataMapEntry vdme1, VoiceDataMapEntry vdme2) throws VoiceManagerException;

	/**
	 * Delete an individual segment from the platform.
	 * Nothing is deleted if the segment has no locale set.
     * @param seg The <code>VoiceSegment</code> to be deleted
     * @exception A <code>VoiceManagerException</code> is thrown if the segment
     * cannot be mapped or deleted.
	 * @see VoiceSegment
	 */
	public void deleteVoiceSegment(VoiceSegment seg) throws VoiceManagerException {
        if (tl1.enabled) {
    		TraceSupport.e(2, this, "deleteVoiceSegment", tl1);
        }
        if (tl1.enabled) {
    		TraceSupport.e(3, this, "Voice Segment : " + seg, tl1);
        }
        if (seg.getLocale() == null) {
            if (tl1.enabled) {
				TraceSupport.t(3, this, "deleteVoiceSegment: locale not set", tl1);
			}
        }
        else if (vsm != null) {
        	// The segment must be mapped, since a lookup failure propagates. For a null entry only
        	// the mapping is removed; no platform data is deleted.
        	VoiceDataMapEntry vdme = vsm.mapToPlatformExact(seg, defaultLocaleString);
			if (!(vdme instanceof NullVoiceDataMapEntry)) {
	            if (tl1.enabled) {
					TraceSupport.e(3, this, "About to delete : " + vdme, tl1);
				}
				this.deleteVoiceSegment(vdme);
			}
        	try {
				vsm.unmap(seg, defaultLocaleString, vdme);
			} catch (VoiceManagerException vsme) {
				// A missing mapping is ignored
				if (vsme.getExceptionType() != 104) {
					throw vsme;
				}
			}
        }
        if (tl1.enabled) {
    		TraceSupport.x(2, this, "deleteVoiceSegment", tl1);
        }
	}

	/**
	 * Leaf level method to remove engine specific bits of a segment entry
	 * @param vde A <code>VoiceDataMapEntry</code> to remove
	 */
	protected abstract void deleteVoiceSegment(VoiceDataMapEntry vde) throws VoiceManagerException;

    /**
     * Rename a segment on the platform.
     * Nothing is renamed if either segment has no locale set.
     * @param seg1 The name of an existing <code>VoiceSegment</code> to rename.
     * @param seg2 The name of the new <code>VoiceSegment</code> to rename to.
     * @exception A <code>VoiceManagerException</code> is thrown if the segments
     * cannot be mapped or the rename fails.
	 * @see VoiceSegment
     */
	public void renameVoiceSegment(VoiceSegment seg1, VoiceSegment seg2) throws VoiceManagerException {
        if (tl1.enabled) {
    		TraceSupport.e(2, this, "renameVoiceSegment", tl1);
        }

        if (seg1.getLocale() == null)
        {
            if (tl1.enabled) {
				TraceSupport.t(2, this, "renameVoiceSegment: source locale not set", tl1);
			}
        }
        else if (seg2.getLocale() == null)
        {
            if (tl1.enabled) {
				TraceSupport.t(2, this, "renameVoiceSegment: target locale not set", tl1);
			}
        }
        else if (vsm != null) {
        	VoiceDataMapEntry vdme = vsm.mapToPlatformExact(seg1, defaultLocaleString);
            VoiceDataMapEntry target = vsm.mapToPlatformCreate(seg2, defaultLocaleString);
			// The source mapping is removed only after the platform rename, so a failed rename
			// leaves the source mapped.
			this.renameVoiceSegment(vdme, target);
			try {
				vsm.unmap(seg1, defaultLocaleString, vdme);
			} catch (VoiceManagerException exc) {
				// A missing mapping is ignored
				if (exc.getExceptionType() != 104) {
					throw exc;
				}
			}
        }
        if (tl1.enabled) {
    		TraceSupport.x(2, this, "renameVoiceSegment", tl1);
        }
	}

	    /**
     * Get a list of all the mappings between voice segments and the voice data on the platform.
     * @return VoiceMapping[] An array of <code>VoiceMapping</code> instances, or null if there is no map.
     * @exception VoiceManagerException is thrown if some failure occurs
     * while retrieving mapping information.
     * @see VoiceMapping
    */
	public VoiceMapping[] getVoiceMappings() throws VoiceManagerException {
        if (tl1.enabled) {
    		TraceSupport.e(2, this, "getVoiceMappings", tl1);
        }
		VoiceMapping[] vm = null;
		if (vsm != null)
            vm = vsm.getVoiceMappings(new VoiceSegment());
        if (tl1.enabled) {
    		TraceSupport.x(2, this, "getVoiceMappings", tl1);
        }
		return vm;
	}

	/**
     * Get the mappings between voice segments and the voice data on the platform
     * that match the supplied segment.
	 * @param baseMapping the segment to match
     * @return VoiceMapping[] An array of matching <code>VoiceMapping</code> instances, or null if there is no map.
     * @exception VoiceManagerException is thrown if some failure occurs
     * while retrieving mapping information.
     * @see VoiceMapping
    */
	public VoiceMapping[] getVoiceMappings(VoiceSegment baseMapping) throws VoiceManagerException {
        if (tl1.enabled) {
    		TraceSupport.e(2, this, "getVoiceMappings", tl1);
        }
		VoiceMapping[] vm = null;
		if (vsm != null)
            vm = vsm.getVoiceMappings(baseMapping);
        if (tl1.enabled) {
    		TraceSupport.x(2, this, "getVoiceSegmentCache", tl1);
        }
		return vm;
	}

	/**
	 * Removes the mapping of a segment to an entry.
	 * @param vs A <code>VoiceSegment</code> to remove
	 * @param vm The <code>VoiceDataMapEntry</code> it is mapped to
	 * @see VoiceSegment
	 */
	protected void removeEntry(VoiceSegment vs, VoiceDataMapEntry vm) throws VoiceManagerException {
		int rc = 0;
        if (vsm != null)
        	vsm.unmap(vs, defaultLocaleString, vm);
		return;
	}

	/**
	 * Rename an individual segment on the platform.
	 * @param vse1 A <code>VoiceDataMapEntry</code> to rename
     * @param vse2 The re-labeled <code>VoiceDataMapEntry</code>
     * @exception A <code>VoiceManagerException</code> is thrown if the rename fails.
	 */
	protected abstract void renameVoiceSegment(VoiceDataMapEntry vse1, VoiceDataMapEntry vse2) throws VoiceManagerException;

	/**
     * Imports audio into a voice segment, converting it to the format the platform requires.
	 * @param vtbeData A <code>VoiceImportExportEntry</code>
     * @exception A <code>VoiceManagerException</code> is thrown if the platform cannot give
     * an audio format or the import fails.
	 * @see VoiceImportExportEntry
	 *
	 */
	public void importVoice(VoiceImportExportEntry vtbeData) throws VoiceManagerException, AudioConverterException
	{
		if (tl1.enabled) {
			TraceSupport.e(2, this, "importVoice", tl1);
		}
		if (vtbeData != null)
		{
			// audio to import
			AudioData adInput = vtbeData.importAudioData;

			AudioData adOutput = adInput;


			// target segment
			VoiceSegment vse = vtbeData.vs;
			// With no map, nothing is imported and no error is raised.
			if (vsm != null) {
				AudioConversionHint req = vtbeData.hint;

				// need to check requested audio format is valid for the engine
				AudioFormat requestedFmt = getRequiredFormat(req, adInput.format);

				if (requestedFmt == null) {
					 if (tl1.enabled) {
						 TraceSupport.t(3, this, "Could not get audio format from platform VoiceManager", tl1);
					 }
					throw new VoiceManagerException("Could not get audio format from platform VoiceManager");
				}

				VoiceDataMapEntry virgin = vsm.mapToPlatformCreate(vse, this.defaultLocaleString, requestedFmt);

				// do conversion if necessary
				if (!adInput.format.equals(requestedFmt)) {
					adOutput = AudioConverter.convert(adInput, requestedFmt);
				}
				// physical segment import
				importVoice(adOutput, virgin, vtbeData.replace);
			}
		}
		else
		{
			if (tl1.enabled) {
				TraceSupport.t(3, this, "entry==null", tl1);
			}
		}
		if (tl1.enabled) {
			TraceSupport.x(2, this, "importVoice", tl1);
		}
    }

	/**
	 * Leaf-end method called by importVoice()
	 * @param audio_data_in An <code>AudioData</code> instance
	 * @param vdme A <code>VoiceDataMapEntry</code> to import into
	 * @param replace Whether an existing entry can be replaced
	 * @throws VoiceManagerException
	 */
	protected abstract void importVoice(AudioData audio_data_in, VoiceDataMapEntry vdme, boolean replace) throws VoiceManagerException;

	/**
	 * Leaf-end method called by importVoice()
	 * @param ach A <code>AudioConversionHint</code> instance
	 * @param ai A <code>AudioFormat</code> instance
	 * @return A <code>AudioFormat</code> instance
	 * @throws VoiceManagerException
	 */
	protected abstract AudioFormat getRequiredFormat(AudioConversionHint ach, AudioFormat ai) throws VoiceManagerException;

	/**
     * Exports the audio of a voice segment in the format given by the entry's hint.
	 * @param vtbeData A instance of VoiceImportExportEntry
	 * @return A instance of AudioData, or null if the entry is null
     * @exception A  VoiceManagerException is thrown if the export fails.
	 * @see VoiceImportExportEntry
	 * @see AudioData
	 *
	 */
	public AudioData exportVoice(VoiceImportExportEntry vtbeData) throws VoiceManagerException, AudioConverterException {
		AudioFormat exportTo=null;
		AudioData data = null;

        if (tl1.enabled) {
    		TraceSupport.e(2, this, "exportVoice", tl1);
        }

		if (vtbeData != null)
		{
			// hint must be non-null. Type 2 means no conversion, type 3 takes the format from the
			// hint, and any other value uses a fixed default format.
			int exportType = vtbeData.hint.exportType;

			VoiceSegment vse = vtbeData.vs;
			
			// translate into the required format
			switch (exportType) {
				case 2:
					exportTo = null;
					break;
				case 3:
					exportTo = vtbeData.hint.audioFormat;
					break;
				default:
					exportTo = new AudioFormat(4, 16, 8000, 1, 0);
					break;
			}

			// Returns null when there is no map.
			data = exportVoice(vse, exportTo);
			
		}
		else
		{
			if (tl1.enabled) {
				TraceSupport.t(3, this, "entry==null", tl1);
			}
		}
		if (tl1.enabled) {
			TraceSupport.x(2, this, "exportVoice", tl1);
		}
		return data;
    }
	
	/**
	 * Leaf low-level method to do the work.
	 * @param voiceToExport
	 * @param exportTo If null the audio is not converted.
	 * @return data
	 * @throws VoiceManagerException
	 */
	AudioData exportVoice(VoiceSegment voiceToExport, AudioFormat exportTo) throws VoiceManagerException, AudioConverterException {
        if (tl1.enabled) {
    		TraceSupport.e(2, this, "exportVoice", tl1);
        }

		if (tl1.enabled) {
			TraceSupport.t(5, this, "export segment=" + voiceToExport, tl1);
		}
		AudioData data = null;

		if (tl1.enabled) {
			TraceSupport.t(5, this, "export format=" + exportTo, tl1);
		}

		if (vsm != null) {
			// When exportTo is given, the platform export must return non-null data, because its
			// format is read.
			data =	exportVoice(vsm.mapToPlatform(voiceToExport, this.defaultLocaleString));
			if (exportTo != null) {
				// do conversion if necessary
				if (!data.format.equals(exportTo)) {
					data = AudioConverter.convert(data, exportTo);
				}
			}
		}
		if (tl1.enabled) {
			TraceSupport.x(2, this, "exportVoice", tl1);
		}
		return data;
    }


	/**
	 * Leaf-level method called by exportVoice()
	 * @param vdme A <code>VoiceDataMapEntry</code> to export from
	 * @return A <code>AudioData</code> instance
	 * @throws VoiceManagerException
	 */
	protected abstract AudioData exportVoice(VoiceDataMapEntry vdme) throws VoiceManagerException;

	/**
	 * Export the supplied segment into a file on the platform filestore.
	 * @param vs A <code>VoiceSegment</code> to export
	 * @param rawFileName
	 * @return <code>boolean</code> true if the export was made ok, otherwise false
	 */
	public abstract boolean exportVoiceSegment(VoiceSegment vs, String rawFileName);

	/**
     * Obtain the <code>VoiceDataMapEntry</code> implementing the specified <code>VoiceSegment</code>
     * on the platform.
	 * @param vs A <code>VoiceSegment</code>
	 * @return A <code>VoiceDataMapEntry</code> instance, or null if there is no map
	 * @throws VoiceManagerException
	 */
	public VoiceDataMapEntry mapVoiceSegment(VoiceSegment vs) throws VoiceManagerException {
        if (tl1.enabled) {
    		TraceSupport.e(2, this, "mapVoiceSegment", tl1);
        }
        VoiceDataMapEntry vdme = null;
        if (vsm != null) {
			vdme = vsm.mapToPlatform(vs, defaultLocaleString);
            if (tl1.enabled) {
				TraceSupport.t(5, this, " map entry=" + vdme, tl1);
            }
        }
        if (tl1.enabled) {
    		TraceSupport.x(2, this, "mapVoiceSegment", tl1);
        }
        return vdme;
	}

	/**
     * Obtain the <code>VoiceDataMapEntry</code> implementing the specified <code>VoiceSegment</code>
     * on the platform, creating it if needed.
	 * @param vs <code>VoiceSegment</code>
	 * @return <code>VoiceDataMapEntry</code> describing the entry, or null if there is no map
	 * @throws VoiceManagerException
	 * @see VoiceSegment
	 * @see VoiceDataMapEntry
	 */
	public VoiceDataMapEntry mapVoiceSegmentAndCreate(VoiceSegment vs) throws VoiceManagerException {
        if (tl1.enabled) {
    		TraceSupport.x(2, this, "mapVoiceSegmentAndCreate", tl1);
        }
        VoiceDataMapEntry vdme = null;
        if (vsm != null) {
        	vdme = vsm.mapToPlatformCreate(vs, defaultLocaleString);
        }
        if (tl1.enabled) {
    		TraceSupport.x(2, this, "mapVoiceSegmentAndCreate", tl1);
        }
        return vdme;
	}
}
