/*
 * Command-line formatter that reads a trace file or standard input, works out its header layout
 * and byte order, and hands the body to FormatV1Plugin. main collects settings from system
 * properties and the first argument, then calls process. process loads message text property sets,
 * either from named files or from entries inside listed jar files, then checks the output and
 * input paths, then reads and classifies the header. Only traces classified as version 1 are
 * formatted. The static helpers convert raw byte arrays to numbers, dates and hex text in either
 * byte order.
 */
package com.ibm.hursley.trace;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

public class TraceFormatter {

    public static final String sccsid = "@(#) com/ibm/hursley/trace/TraceFormatter.java, Trace, Free, updtIY51400 SID=1.13 modified 03/08/05 15:02:31 extracted 04/02/11 22:32:29";
    public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 2003 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Set from ascii.mode at the start of process; the field is public and the formatter instance
     * itself is passed to FormatV1Plugin.
     */
    public boolean storeAscii = false;

    public TraceFormatter() {
    }

    public static void main (String args[]) {

        String inFile = new String("");
        String outFile = new String("");
        String mainProperties = new String("");
        String browserProperties = new String("");
        Vector jarFiles = new Vector();
        boolean ascii = false;
        int i = 0;
        boolean inStdout = false;
        boolean outStdin = false;

        // jar files to search for properties
        String sysp = System.getProperty("jar.files", "");
        StringTokenizer st = null;
        st =  new StringTokenizer(sysp);
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
            jarFiles.add(token);
        }

        // Only the value y, in any case, turns on ascii.mode here and log.mode below; the default
        // n or any other value leaves them off.
        if (System.getProperty("ascii.mode", "n").equalsIgnoreCase("y")) {
            ascii = true;
        }

        mainProperties = System.getProperty("main.properties", "");
        browserProperties = System.getProperty("browser.properties", "");
        outFile = System.getProperty("output.file", "");

        boolean logMode = false;
        if (System.getProperty("log.mode", "n").equalsIgnoreCase("y")) {
            logMode = true;
        }

        if (args.length > 0) {
            inFile = args[0];
        }

        // With no argument the input path stays empty and inStdout tells process to read standard
        // input. An empty output.file likewise sets outStdin, which also suppresses the progress
        // messages.
        if (inFile.equalsIgnoreCase("")) {
            inStdout = true;
        }

        if (outFile.equalsIgnoreCase("")) {
            outStdin = true;
        }

        if (!outStdin) {
            System.out.println("Running formatter....");
        }
        TraceFormatter tracer = new TraceFormatter();
        tracer.process(inFile, outFile, mainProperties, browserProperties, jarFiles, ascii, logMode, inStdout, outStdin);
    }

    /**
     * Works in a fixed order: message properties, browser properties, output path, input path,
     * header, then formatting. Most failures print a message and return early, and the input
     * stream is closed only when it came from a file.
     */
    private void process(String inputfile, String outputfile, String propertiesFile, String browserPropertiesFile, Vector jarFiles, boolean asciiMode, boolean log, boolean inStdout, boolean outStdin) {

        int totalActionCalls = 0;
        File navigatorProperties = null;
        File outputProperties = null;
        Properties props = new Properties();
        Properties navProps = new Properties();
        Properties logProps = new Properties();

        File inputFile = null;
        File outputFile = null;


        int entryType = 0;

        int year = 0;
        long time = 0;

        FileInputStream fis = null;

        if (!inStdout)
            inputFile = new File(inputfile);

        if (!outStdin)
            outputFile = new File(outputfile);

         storeAscii = asciiMode;

        if (propertiesFile != null && propertiesFile.length() > 0) {
            outputProperties = new File(propertiesFile);
        }
        if (browserPropertiesFile != null && browserPropertiesFile.length() > 0) {
            navigatorProperties = new File(browserPropertiesFile);
        }
        //set strings file
        if (outputProperties == null) {
            // use classpath...
            for (int i = 0; i < jarFiles.size(); i++) {
                String jarName = "";
                String propsName = "";

                JarFile jar = null;
                String file = (String)jarFiles.elementAt(i);
                // special properties for DT
                if (file.endsWith("ibmdtalk.jar")) {
                    try {
                        jar = new JarFile(new File(file));
                        ZipEntry logPropsEntry = jar.getEntry("com/ibm/telephony/directtalk/DTJMessages.properties");
                        if (logPropsEntry != null && logPropsEntry.getSize() > 0) {
                            InputStream str = jar.getInputStream(logPropsEntry);

                            Properties temp = new Properties();
                            temp.load(str);
                            Enumeration keys = temp.keys();
                            while (keys.hasMoreElements()) {
                                String key = (String)keys.nextElement();
                                Object val = temp.get(key);
                                logProps.put("100" + key, val);
                            }
                        }
                    } catch (FileNotFoundException fnfe) {
                        System.out.println("Could not find properties file: ");
                        fnfe.printStackTrace();
                    } catch (IOException ioe) {
                        System.out.println("Could not load properties file: ");
                        ioe.printStackTrace();
                    } finally {
                        if (jar != null) {
                            try { jar.close(); } catch (IOException ce) { }
                        }
                    }
                }

                // Jars with this suffix are used only for the browser properties further down.
                if (file.endsWith("vxi.jar")) continue;
                try {
                    jar = new JarFile(file);
                    // Entry names come from the jar's file name: for /lib/foo.jar, propsName is
                    // "foo_jar.properties" and logPropsName is "foo_jar_log.properties". A name
                    // without File.separator is used whole. Missing or empty entries are skipped,
                    // and open or read errors are ignored.
                    int index = file.lastIndexOf(File.separator);
                    String logPropsName;
                    if (index != -1) {
                        jarName = file.substring(index + 1) + ".log";
                        logPropsName = jarName.replace('.', '_') + ".properties";
                        jarName = file.substring(index + 1);
                        propsName = jarName.replace('.', '_') + ".properties";
                    } else {
                        jarName = file + ".log";
                        logPropsName = jarName.replace('.', '_') + ".properties";
                        propsName = file.replace('.', '_') + ".properties";
                    }
                    ZipEntry entry = jar.getEntry(propsName);
                    if (entry != null && entry.getSize() > 0) {
                        props.load(jar.getInputStream(entry));
                    }
                    ZipEntry logPropsEntry = jar.getEntry(logPropsName);
                    if (logPropsEntry != null && logPropsEntry.getSize() > 0) {
                        logProps.load(jar.getInputStream(logPropsEntry));
                    }
                } catch (FileNotFoundException fnfe) {
                } catch (IOException ioe) {
                } finally {
                    if (jar != null) {
                        try { jar.close(); } catch (IOException ce) { }
                    }
                }
            }
        }
        else {
            // A named properties file replaces the jar search entirely; a directory or unreadable
            // path ends the run.
            if (outputProperties.isDirectory()) {
                System.out.println("Path for properties file is a directory!");
                System.out.println("exiting...");
                return;
            }
            else if (!(outputProperties.canRead())) {
                System.out.println("Cannot read from properties file!");
                System.out.println("exiting...");
                return;
            }
            try {
                fis = new FileInputStream(outputProperties);
                props.load(fis);
            } catch (FileNotFoundException fnfe) {
                System.out.println("Could not load properties file: " + fnfe);
                return;
            } catch (IOException ioe) {
                System.out.println("Could not load properties file: " + ioe);
                return;
            } finally {
                if (fis != null) {
                    try { fis.close(); } catch (IOException ce) { }
                }
            }

        }
        //set browser file
        if (navigatorProperties == null) {
            // use classpath
            for (int i = 0; i < jarFiles.size(); i++) {
                String jarName = "";

                JarFile jar = null;
                String file = (String)jarFiles.elementAt(i);
                // Only jars with this suffix are searched, for one entry at a fixed path.
                if (!file.endsWith("vxi.jar")) continue;
                try {
                    jar = new JarFile(file);
                    ZipEntry entry = jar.getEntry("com/ibm/vxi/intp/vximsgs.properties");
                    if (entry != null && entry.getSize() > 0) {
                        navProps.load(jar.getInputStream(entry));
                    }

                } catch (FileNotFoundException fnfe) {
                } catch (IOException ioe) {
                } finally {
                    if (jar != null) {
                        try { jar.close(); } catch (IOException ce) { }
                    }
                }
            }
        }
        else {
            if (navigatorProperties.isDirectory()) {
                System.out.println("Path for browser properties file is a directory!");
                System.out.println("exiting...");
                return;
            }
            else if (!(navigatorProperties.canRead())) {
                System.out.println("Cannot read from browser properties file!");
                System.out.println("exiting...");
                return;
            }
            try {
                fis = new FileInputStream(navigatorProperties);
                navProps = new Properties();
                navProps.load(fis);
            } catch (FileNotFoundException fnfe) {
                System.out.println("Could not load browser properties file: " + fnfe);
                return;
            } catch (IOException ioe) {
                System.out.println("Could not load browser properties file: " + ioe);
                return;
            } finally {
                if (fis != null) {
                    try { fis.close(); } catch (IOException ce) { }
                }
            }
        }

        if (!outStdin) {
            // A directory given as output.file is replaced by traceOut.trc inside it. A missing
            // file is created now, so the run stops before touching the input if creation throws.
            if (outputFile.isDirectory()) {
                System.out.println("Destination file is a directory");
                outputFile = new File(outputfile + File.separatorChar + "traceOut.trc");
                System.out.println("Using default output file: " + outputFile.getAbsolutePath());
            }
            if (!outputFile.exists()) {
                try {outputFile.createNewFile();}
                catch(IOException ioe) {
                    System.out.println("Could not create destination file " + ioe );
                    return;
                }
            }
        }

        if (!inStdout) {
            if (inputFile.isDirectory()) {
                System.out.println("Source file is a directory\n exiting");
                return;
            }
            if (!inputFile.exists()) {
                System.out.println("Could not find source file\n exiting");
                return;
            }
            if (!inputFile.canRead()) {
                System.out.println("Cannot read from source file\n exiting");
                return;
            }
        }

        InputStream is = null;

        if (inStdout) {
            is = java.lang.System.in;
        } else {
            try {
                is = new FileInputStream(inputFile);
            } catch (FileNotFoundException e) {
                System.out.println("Could not find trace file\n exiting...");
                return;
            }
        }

        Date now = null;

        boolean bigEndian = false;
        int version = 0;
        byte[] UUID = new byte[8];
        int endianFlag = 0;
        boolean compressed = false;
        int bufferSize = 0;
        byte[] reserved = new byte[5];
        String description = "";
        int version2Extra = 0;
        int descLength = 0;
        byte[] codepageBytes = new byte[4];
        int codepage = 0;
        int os = 0;
        byte[] t = new byte[4];

        byte[] flags = new byte[9];
        boolean fullHeader = true;
        boolean best = false;
        boolean v1header = false;

        try {
            // Platform defaults come from os.name, which is taken as AIX when the property is
            // missing. They set codepage, os code, descLength, version2Extra and byte order, and
            // stand unless the header overrides them. For an os.name matching none of the three,
            // codepage and os stay 0 and little-endian is assumed.
            bufferSize = 10 * 1024;
            boolean validTime1 = false, validTime2 = false;
            long lTime1 = 0;
            long lTime2 = 0;
            String osName = System.getProperty("os.name", "AIX");
            if (osName.equals("AIX")) {
                codepage = 819;
                os = 1;
                descLength = 4;
                version2Extra = 6;
                bigEndian = true;
            } else if (osName.equals("Linux")) {
                codepage = 923;
                os = 2;
                descLength = 4;
                version2Extra = 6;
                bigEndian = false;
            } else if (osName.startsWith("Windows")) {
                codepage = 1252;
                os = 3;
                descLength = 4;
                version2Extra = 3;
                bigEndian = false;
            }
            // Reads the first nine bytes; readBytes stops at end of stream, so a shorter input
            // leaves the rest of flags as zero. Byte 0 and bytes 1-4 are read as a possible
            // version prefix; bytes 0-3 and 5-8 are read as possible timestamps.
            byte[] head = readBytes(is, flags.length);
            System.arraycopy(head, 0, flags, 0, head.length);
            int readByte = head.length;
            // first try to read version and UUID
            int temp = flags[0];
            int temp2 = bytesToInt(new byte[] {flags[1], flags[2], flags[3], flags[4]}, bigEndian);
            // A version field of 1 reads as 1 in one byte order and as 0x1000000 in the other;
            // {0,0,0,1} is 1 big-endian but 0x1000000 little-endian. Byte 0 then settles the order
            // (1 big, 0 little), and temp2 is set to 1.
            if (temp2 == 1 || temp2 == 0x1000000) {
                if (temp == 1) {
                    bigEndian = true;
                    temp2 = 1;
                } else if (temp == 0) {
                    bigEndian = false; //little endian
                    temp2 = 1;
                }
            }
            lTime1 = bytesToLong(new byte[] {
                                     flags[0], flags[1], flags[2], flags[3]
                                 }, bigEndian);
            lTime2 = bytesToLong(new byte[] {
                                     flags[5], flags[6], flags[7], flags[8]
                                 }, bigEndian);
            now = new Date();
            long theTime = now.getTime() / 1000;
            // A timestamp counts as valid when, in seconds, it is above the fixed lower bound and
            // no more than ten days (864000 seconds) past the current time.
            if (lTime1 > 1040000000 && lTime1 < theTime + (24 * 60 * 60 * 10)) {
                validTime1 = true;
            }
            if (lTime2 > 1040000000 && lTime2 < theTime + (24 * 60 * 60 * 10)) {
                validTime2 = true;
            }
            // A plausible time in the first four bytes marks a trace without the longer header.
            // best makes the nine bytes already read go on to formatBody below.
            if (validTime1) {
                // old fashioned trace
                v1header = false;
                fullHeader = false;
                best = true;
                version = 1;
            } else if (temp >= 2 || !validTime2 || temp2 >= 10) {
                // check for ascii trace
                v1header = false;
                fullHeader = false;
                best = true;
                version = 1;
                boolean isAscii = true;
                for (int i = 1; i < 9; i++) {
                    if ((flags[i] < 32) || (flags[i] > 127)) {
                        isAscii = false;
                        break;
                    }
                }
                if ((temp == 10) && isAscii) {
                    bigEndian = true;
                    v1header = true;
                    version = 1;
                    descLength = 4;
                    version2Extra = 6;
                }
            } else {

                /*
                 Version 2 header: rest of the UUID, endian flag, compression flag,
                 buffer size, reserved bytes, timestamp, description and platform data
                */
                v1header = false;
                best = false;
                fullHeader = true;
                // Reaching here needs a valid second timestamp, byte 0 below 2 and a version field
                // below 10. Any version other than 1 ends the run below without formatting.
                version = temp2;
                byte[] bytes = new byte[4];
                readByte = is.read(bytes);
                // The UUID is bytes 5-8 of flags followed by the next four bytes of the stream.
                System.arraycopy(flags, 5, UUID, 0, 4);
                System.arraycopy(bytes, 0, UUID, 4, 4);
                bytes = new byte[4];
                readByte = is.read(bytes);

                endianFlag = bytesToInt(bytes, bigEndian);
                // A single compression byte follows the 4-byte endian flag; any value above 0
                // means compressed.
                readByte = is.read();
                if (readByte > 0) {
                    compressed = true;
                }
                readByte = is.read(bytes);

                bufferSize = bytesToInt(bytes, bigEndian);

                readByte = is.read(reserved);
                // The 4-byte timestamp is kept raw in t and comes after the 4-byte buffer size and
                // five reserved bytes.
                readByte = is.read(bytes);
                t[0] = bytes[0];
                t[1] = bytes[1];
                t[2] = bytes[2];
                t[3] = bytes[3];
                readByte = is.read(bytes);
                // A 4-byte length gives the size of the description. readBytes throws for a
                // negative value, and the catch below reports that as a header error.
                int length = bytesToInt(bytes, bigEndian);
                bytes = readBytes(is, length);
                description = new String(bytes, "US-ASCII");
                version2Extra = is.read();
                // After the description come single bytes for version2Extra and descLength, a
                // 4-byte codepage and a 1-byte os code.
                descLength = is.read();
                readByte = is.read(codepageBytes);
                codepage = bytesToInt(codepageBytes, bigEndian);
                os = is.read();

            }
            } catch (IOException e) {
                System.out.println("Error reading header from trace file " + e);
                if (!inStdout) {
                    try { is.close(); } catch (IOException ce) { }
                }
                return;
            }


        // For any version other than 1 nothing is formatted, and a file input is just closed.
        if (version == 1) {
            if (!outStdin)
                System.out.println("Formatting according to version 1 trace file format");
            FormatV1Plugin v1Plugin = new FormatV1Plugin(this, props, logProps, bigEndian, UUID, endianFlag, compressed, bufferSize,
                                                          reserved, description,
                                                          t, version2Extra, descLength, codepage, os, outputFile, navProps, log, inStdout, outStdin);
            // The nine header bytes are passed on only when no full header was read; after a full
            // header they have been consumed, so null is sent instead.
            if (best) {
                v1Plugin.formatBody(is, v1header, fullHeader, flags);
            }
            else {
                v1Plugin.formatBody(is, v1header, fullHeader, null);
            }
        } else if (!inStdout) {
            try { is.close(); } catch (IOException ce) { }
        }
   }

    /**
     * Reads up to length bytes in chunks of at most 4096, stopping early at end of stream, so the
     * result can be shorter than requested. A negative length is rejected with IOException.
     */
    private static byte[] readBytes(InputStream is, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid description length: " + length);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 4096));
        byte[] buf = new byte[4096];
        int remaining = length;
        while (remaining > 0) {
            int n = is.read(buf, 0, Math.min(buf.length, remaining));
            if (n < 0) {
                break;
            }
            out.write(buf, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * The first four bytes are read by bytesToLong as seconds and multiplied by 1000 for Date's
     * milliseconds; any further bytes are ignored.
     */
    public static Date createDate(byte[] timeAray, int os, boolean bigEndian) {
        long time = 0;

            time = bytesToLong(new byte[] {
                                   timeAray[0], timeAray[1], timeAray[2], timeAray[3]
                               }, bigEndian) * 1000;
        Date now = new Date(time);
        return now;

    }

    /**
     * Uses exactly b[0..3]. The three lower bytes are made unsigned by adding 256; the top byte
     * may stay signed because shifting by 24 keeps only its low eight bits. For example,
     * {0x12,0x34,0x56,0x78} gives 0x12345678 big-endian and 0x78563412 little-endian.
     */
    public static int bytesToInt(byte[] b, boolean bigEndian){
        int temp0 = 00000000, temp1 = 00000000, temp2 = 00000000, temp3 = 00000000;
         if (bigEndian){
            temp0 = (int)b[3];
            if (temp0 <0) {
                temp0 = temp0 + 256;
            }
            temp1 = (int)b[2];
            if (temp1 <0) {
                temp1 = temp1 + 256;
            }
            temp2 = (int)b[1];
            if (temp2 <0) {
                temp2 = temp2 + 256;
            }
            temp3 = (int)b[0];

         }
        else {
            temp0 = (int)b[0];
            if (temp0 <0) {
                temp0 = temp0 + 256;
            }
            temp1 = (int)b[1];
            if (temp1 <0) {
                temp1 = temp1 + 256;
            }
            temp2 = (int)b[2];
            if (temp2 <0) {
                temp2 = temp2 + 256;
            }
            temp3 = (int)b[3];
        }
        int even = (temp3 << 24) + (temp2 <<16) + (temp1 << 8) + temp0;
        return even;
    }

	/**
	 * Uses every byte of b, but the most significant byte keeps its sign, so a set top bit gives a
	 * negative result. For example, {0xFF,0xFF,0xFF,0xFF} big-endian gives -1, where
	 * bytesToLongUnsigned gives 4294967295, and {1,2,3,4} gives 16909060.
	 */
	public static long bytesToLong(byte[] b, boolean bigEndian){

		long even;
		long temp;

		if (bigEndian){
			//In big endian location in array corresponds to 
			//position in long, i.e. loc[0] is first byte 
			//(most significant) etc.
			even = b[0] << (b.length-1)*8;
			for( int i = 1 ; i < b.length ; i++){
				temp = b[i];
				if (temp <0) {
					temp = temp + 256;
				}
				even += temp << ((b.length - (i+1))*8);
			}
		} 

		else { //little endian
			//In little endian location in array corresponds to 
			//position in long, i.e. loc[0] is very last byte 
			//(least significant value, mult by 2^0) etc.
			even = b[b.length-1] << (b.length-1)*8;
			for( int i = 0 ; i < b.length-1 ; i++){
				temp = b[i];
				if (temp <0) {
					temp = temp + 256;
				}
				even += temp << (i*8);
			}
		}
		return even;
	}

	/**
	 * Every byte is taken as 0..255, so for up to seven bytes the result is never negative. For
	 * example, {0x01,0x00} gives 256 big-endian and 1 little-endian.
	 */
	public static long bytesToLongUnsigned(byte[] b, boolean bigEndian){
		//Java has no unsigned primitive types, so add 256 to negative bytes
		long even = 0, temp = 0;

		if (bigEndian){
			
			for( int i = 0 ; i < b.length ; i++){
			temp = b[i];
			if (temp <0) {
				temp = temp + 256;
			}
			even = even + (temp << ((b.length - (i+1))*8));
			}
		}
		
	
		else { //little endian
			
		for( int i = 0 ; i < b.length ; i++){
			temp = b[i];
			if (temp <0) {
				temp = temp + 256;
			}
			
			even = even + (temp << (i*8));
		}
	}

		return even;
	}

	/**
	 * The most significant byte is always printed first: big-endian input in array order,
	 * little-endian in reverse, with two upper-case digits per byte. For example, {0x01,0xAB}
	 * little-endian gives "0xAB01", and an empty array gives "0x".
	 */
	public static String bytesToHex(byte[] b, boolean bigEndian){
		//hex string must have proper endian order
		//Add 256 if negative.
		String even = "0x";
		int i = 0;
		int temp = 0;
		if (bigEndian){
			
			for( i = 0 ; i < b.length ; i++){
				temp = b[i];
				if (temp < 0) {
					temp = temp + 256;
				}
				even = even + nibToHex((temp & 0xf0) >> 4) + nibToHex(temp & 0x0f);
	
			}
		} else {
			for (i = b.length - 1 ; i >= 0 ; i--){
				temp = b[i];
				if (temp < 0) {
					temp = temp + 256;
				}
				even = even + nibToHex((temp & 0xf0) >> 4) + nibToHex(temp & 0x0f);
			}
		}
		 
		return even;
	 }

	 /**
	  * Values 0-9 map to '0'-'9' and 10-15 to 'A'-'F' by character code; any other value gives
	  * '?'.
	  */
	 private static char nibToHex(int n) {
		 char ch;
		 if (n < 10)
			 ch = (char) (48 + n);
		 else if (n < 16)
			ch = (char) (65 + n - 10);
		 else
			 ch = '?';
		return ch;
	 }

	 /**
	  * Formats at most 16 bytes starting at arr[index] as one line. The line holds the index in
	  * hex, the bytes as lower-case hex in groups of four, then a column between asterisks. That
	  * column shows bytes 32 to 127 as characters and all other bytes as '.'.
	  */
	 public static String hexDump(byte[] arr, int index, int length){
		StringBuffer area = new StringBuffer(20);
		area.append("*                *");
		int temp = 0,i = 0,o;
		int counter1,counter2;
		int pos = index;
		String hexString = new String();
		int extra = index;
		String string = Integer.toHexString(extra);
		// The offset is zero-padded to four hex digits; index 26 gives "001a ".
		switch (string.length()) {
			case 1:
				hexString = "000" + string + " ";
				break;
			case 2:
				hexString = "00" + string + " ";
				break;
			case 3:
				hexString = "0" + string + " ";
				break;
			case 4:
				hexString = string + " ";
				break;
		} 
		// A short line is padded with two spaces per missing byte plus the group spaces, so the
		// character column starts at the same place as on a full line. For example, length 5
		// writes a space after byte 3 and padding spaces after positions 7, 11 and 15, for 36
		// characters in all.
		if (length < 16){
			for (i = 0 ; i < 16; i++){
				area.setCharAt(i+1, ' ');
			}
			for(i=0;i<length;i++){
				temp = arr[pos];
				pos++;
				if (temp < 0){
					temp = temp + 256;
				}
				
				if ((temp > 31) && (temp < 128)) {
					area.setCharAt(i+1, (char) temp);
				} else {
					area.setCharAt(i+1, '.');
				}
				// Integer.toHexString gives one digit for values below 16, so a leading zero is
				// added to keep two digits per byte.
				string = Integer.toHexString(temp);
				if (string.length()<2) {
					string = "0" + string;
				}

				hexString = hexString + string;
				o = i+1;
				o = o % 4;
				if (i > 0 && o == 0) {
					hexString +=" ";
				}
			}
			for (i=length ; i < 16 ; i++) {
				hexString += "  ";
				o = i+1;
				o = o % 4;
				if (o == 0) {
					hexString +=" ";
				}
			}
		}
		else {
			// For 16 or more bytes, exactly 16 are read as four groups of four, each followed by a
			// space; bytes past index+15 are not shown.
			for (counter2 =0 ; counter2 < 4 ; counter2++){
				// create line...
				//counter 2 is one line
				for(counter1=0;counter1<4;counter1++){
					temp = arr[pos];
					pos++;
					if (temp < 0){
						temp = temp + 256;
					}
				
					if ((temp > 31) && (temp < 128)) {
						area.setCharAt(counter2*4+counter1+1, (char) temp);
					} else {
						area.setCharAt(counter2*4+counter1+1, '.');
					}
					string = Integer.toHexString(temp);
					if (string.length()<2) {
						string = "0" + string;
					}

					hexString = hexString + string;
				}
				hexString += " ";
				// compile line string and (ascii) area
			}
		}

		return hexString + area.toString();
	 }
}
