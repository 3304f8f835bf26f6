package com.ibm.hursley.trace;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Calendar;

/**
 * Writes trace records to a ring of numberOfFiles files named filenameStart + number +
 * filenameEnd, numbered from 1. A 12-byte reference file records where the next record goes.
 * Several processes can share one ring as long as each holds the reference file's lock while
 * writing.
 */
public class CyclicFileManager {

	static final public String sccsid =
		"@(#) com/ibm/hursley/trace/CyclicFileManager.java, Trace, Free, updtIY51400 SID=1.8 modified 03/11/03 17:18:53 extracted 04/02/11 22:32:33";

	static final public String copyright = "Licensed Materials - Property of IBM "
	+ "5648-A79 "
	+ "(C) Copyright IBM Corp. 2003 "
	+ "All Rights Reserved. "
	+ "US Government Users Restricted Rights - Use, duplication or disclosure "
	+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	private String filenameStart; 	// contains the beginning of the filenames
	private String filenameEnd;   	// contains the end part of the filenames
	private long sizeOfFile;
	private int numberOfFiles;
	private String directory;
	
	private File refFile;
	private RandomAccessFile referenceRaf;
	private FileChannel fc;
	private long curPos = 0;
	private File outputFile;
	private RandomAccessFile outToFile;
	private int curFileNo = 1; // Number of the file currently written to
	private static int logID = 0;
	/**
	 * Once this is set, both log methods return at once without writing.
	 */
	private boolean broken = false;
	
	
	private static final byte[] zero4Bytes = {(byte) 0,
											 (byte) 0,
										 	(byte) 0,
										 	(byte) 0};
	private static final byte[] one4Bytes = {(byte) 0,
											(byte) 0,
											(byte) 0,
											(byte) 1};
	private static final String nullString="null";
	private static final String tru = "true";
	private static final String fals = "false";
	
	
	/**
	 * 
	 * @param directory
	 * @param referenceFileName
	 * @param filenameStart
	 * @param filenameEnd
	 */
	public CyclicFileManager(String directory, String referenceFileName, String filenameStart,String filenameEnd){
		this.filenameStart = filenameStart;
		this.filenameEnd = filenameEnd;
		this.directory = directory;

		// Read properties
		try {
			// log.filesize is in thousands of bytes, so the default "5000" gives 5,000,000. The
			// multiplication is done on the long field, so large values do not overflow an int.
			sizeOfFile =
				Integer.parseInt(System.getProperty("log.filesize", "5000"));
			sizeOfFile = sizeOfFile * 1000;
		} catch (NumberFormatException ex) {
			sizeOfFile = 5000000;
		}

		try {
			numberOfFiles =
				Integer.parseInt(System.getProperty("log.numberoflogs", "10"));
		} catch (NumberFormatException ex) {
			numberOfFiles = 10;
		}

		// Connect to reference file
		new File(this.directory);
		// Directories are tried in turn until one holds the reference file or can create it. The
		// order is the given one, log.directory or dtj.home/dtj_logs, ./dtj_logs, ../../dtj_logs,
		// then an empty path.
		boolean nd = false;
		boolean created = false;
		
		if(this.directory.length()>0){
			// First check the given directory
			try {
				if (new File(this.directory).isDirectory()) {
					if (this.directory.endsWith(File.separator)) {
						refFile =
							new File(
								this.directory + referenceFileName);
					} else {
						this.directory += File.separatorChar;
						refFile =
							new File(
								this.directory + referenceFileName);
					}
					if (refFile.exists()) {
						nd = true;
					} else {
						// File needs creating
						if (refFile.createNewFile()) {
							// File created successfully
							nd = true;
							created = true;
						}
					}
				} 
			} catch (IOException ex) {}
		}
		
				
		// If directory was not found yet
		if(!nd) {
			// Then check the property
			this.directory =
				System.getProperty("log.directory", "");
			// If log.directory is unset, dtj.home is used. If that is also unset, the path becomes
			// separator + "dtj_logs" + separator, rooted at the file-system root.
			if (this.directory.equals("")) {
				this.directory =
					System.getProperty("dtj.home", "");
				this.directory +=
					(File.separatorChar + "dtj_logs" + File.separatorChar);
			}
			if (new File(this.directory).isDirectory()) {
				try {
					if (this.directory.endsWith(File.separator)) {
						refFile =
							new File(
								this.directory + referenceFileName);
					} else {
						this.directory += File.separatorChar;
						refFile =
							new File(
								this.directory + referenceFileName);
					}
					if (refFile.exists()) {
						nd = true;
					} else {
						// File needs creating
						if (refFile.createNewFile()) {
							// File created successfully
							nd = true;
							created = true;
						}
					}
				} catch (IOException ex) {}
			} 
		} 

		if (!nd) {
			try {
				this.directory =
					"dtj_logs" + File.separatorChar;
				if (new File(this.directory).isDirectory()) {
					if (this.directory.endsWith(File.separator)) {
						refFile =
							new File(
								this.directory + referenceFileName);
					} else {
						this.directory += File.separatorChar;
						refFile =
							new File(
								this.directory + referenceFileName);
					}
					if (refFile.exists()) {
						nd = true;
					} else {
						// File needs creating
						if (refFile.createNewFile()) {
							// File created successfully
							nd = true;
							created = true;
						}
					}
				}
			} catch (IOException ex) {
			}
		}

		if (!nd) {
			try {
				this.directory =
					".." + File.separatorChar + ".." +File.separatorChar+ "dtj_logs" + File.separatorChar;
				if (new File(this.directory).isDirectory()) {
					if (this.directory.endsWith(File.separator)) {
						refFile =
							new File(
								this.directory + referenceFileName);
					} else {
						this.directory += File.separatorChar;
						refFile =
							new File(
								this.directory + referenceFileName);
					}
					if (refFile.exists()) {
						nd = true;
					} else {
						// File needs creating
						if (refFile.createNewFile()) {
							// File created successfully
							nd = true;
							created = true;
						}
					}
				}
			} catch (IOException ex) {
			}
		} 

		if (!nd) {
			try {
				this.directory =
					"";
				if (new File(this.directory).isDirectory()) {
					if (this.directory.endsWith(File.separator)) {
						refFile =
							new File(
								this.directory + referenceFileName);
					} else {
						this.directory += File.separatorChar;
						refFile =
							new File(
								this.directory + referenceFileName);
					}
					if (refFile.exists()) {
						nd = true;
					} else {
						// File needs creating
						if (refFile.createNewFile()) {
							// File created successfully
							nd = true;
							created = true;
						}
					}
				} 

			} catch (IOException ex) {
				System.out.println("LogHandler: ERROR! cannot write output log file! ");
				ex.printStackTrace();
			}
		} 

		// Only a freshly created reference file is reset and given file 1 with a header. An
		// existing one keeps its stored offset and file number.
		if (created) {
			FileLock lock = null;
			try {
				referenceRaf = new RandomAccessFile(refFile,"rw");
				fc = referenceRaf.getChannel();
				lock = fc.lock();
				referenceRaf.setLength(12);
				referenceRaf.writeLong((long) 0);
				referenceRaf.writeInt(0);

				// Set up initial file
				outputFile =
					new File(
							this.directory + filenameStart+ curFileNo + filenameEnd);
				createNewFile(outputFile,curFileNo);
			} catch (IOException ex) {
				broken = true;
				ex.printStackTrace();
				
			} 
			finally{
				try{
					if(lock != null){
						lock.release();
					}
				}
				catch(IOException ex){
					System.out.println("ERROR! cannot release Logging lock");
					ex.printStackTrace();
				}
			}
		}
		else{
			// Check if nd is false, in which case the error print is special
			if(!nd){
				if(refFile == null){
					System.out.println("Warning: Trace system could not find the dtj_logs directory. No " + filenameStart+filenameEnd + " files will be writen to.");
					broken = true;
					return;
				}
				System.out.println("Warning: Trace system could not correctly initialise. No " + filenameStart+filenameEnd + " files will be writen to.");
				broken = true;
				return;
			}
			
			FileLock lock = null;
			try {
				referenceRaf = new RandomAccessFile(refFile,"rw");
				fc = referenceRaf.getChannel();
				lock = fc.lock();
				referenceRaf.seek(0);
				curPos = referenceRaf.readLong();
				curFileNo = referenceRaf.readInt();
				outputFile =
					new File(
						this.directory + filenameStart + curFileNo + filenameEnd);
				outToFile = new RandomAccessFile(outputFile,"rw");
				// A stored offset beyond the current size limit is brought down to the limit, so
				// the next record starts a new file.
				if (curPos > sizeOfFile) {
					curPos = sizeOfFile;
					referenceRaf.seek(0);
					referenceRaf.writeLong(curPos);
				}
				
				
			} catch (EOFException ex) {
				// The reference file held fewer than 12 bytes. It is reset to file number 1, which
				// gets a fresh header.
				try {
					// Probably file length is 0 , try to fix
					lock.release();
					referenceRaf.close();
					referenceRaf =
						new RandomAccessFile(
							refFile,
							"rw");
					fc = referenceRaf.getChannel();
					lock = fc.lock();
					referenceRaf.setLength(12);
					referenceRaf.writeLong((long) 0);
					referenceRaf.writeInt(1);
					curFileNo = 1;
					outputFile =
						new File(
							this.directory + filenameStart + curFileNo + filenameEnd);
					createNewFile(outputFile,curFileNo);
					
				} catch (IOException innerEx) {
					innerEx.printStackTrace();
					System.out.println("Caused by: ");
					ex.printStackTrace();
				} 
			} catch (IOException ex) {
				ex.printStackTrace();
			}
			finally{
				try{
					lock.release();
				}
				catch(IOException ex){
					ex.printStackTrace();
				}
				catch(NullPointerException ex){
					// lock is null if the reference file could not be opened or locked
				}
			}		}
		// fc is still null when the reference file was never opened, so logging stays switched
		// off.
		if(fc==null){
			System.out.println("CyclicFileManager: ERROR! cannot initialise Application Logging system.");
			broken = true;
			return;
		}
	}
	
	/** Create new log file, remember to set the length of the file after calling this method.
	 * Set the fileNo in the reference file too please
	 * @param f
	 * @param fileNo
	 */
	private File createNewFile(File f,int fileNo){
		
		try {
			
			f.createNewFile();
			outToFile =
				new RandomAccessFile(
					f,
					"rw");
		
			// Write the new header for this file
			outToFile.setLength(100);
			outToFile.seek(0);
			
			// Now we make the first data block.
			
			// First byte is the block type
			outToFile.write(new byte[] {(byte) 1});
			
			// Block key
			outToFile.write(one4Bytes);
			
			// Timestamp: seconds and milliseconds
			long theDate = System.currentTimeMillis();
			
			int millis, seconds;
			millis = (int) (theDate % 1000);
			seconds = (int) (theDate / 1000);

			outToFile.write(TraceHandler.intToBytes(seconds));
						
			outToFile.write(TraceHandler.intToBytes(millis));
						
			Calendar cal = Calendar.getInstance();
			// Calendar offsets are in milliseconds and are stored in minutes, so one hour ahead
			// gives 60.
			int tz = cal.get(Calendar.ZONE_OFFSET) / 60000;
			int dst = cal.get(Calendar.DST_OFFSET) / 60000;
			
			outToFile.write(TraceHandler.intToBytes(tz));
			
			//Is dst in effect?
			if(dst != 0){
				outToFile.write(1);
			}
			else{
				outToFile.write(0);				
			}
			
			// Format version
			outToFile.write(new byte[] {(byte) 0,
										(byte) 1,
										(byte) 0,
										(byte) 0});
			
			// Write the VRMF
			outToFile.write(TraceHandler.getVRMF());
						
			// Now find our IP address and hostname
			InetAddress address = InetAddress.getLocalHost();
			byte[] ipaddress = address.getAddress();
			// Check ipaddress length
			// truncate 6 byte addresses to 4 bytes
			if (ipaddress.length != 4) {
				if (ipaddress.length == 6) {
					ipaddress =
						new byte[] {
							ipaddress[0],
							ipaddress[1],
							ipaddress[2],
							ipaddress[3]};
				} else {
					// Something wrong! IP address looks to be neither 4 or 6 bytes long.
					ipaddress =
						new byte[] {
							(byte) 0,
							(byte) 0,
							(byte) 0,
							(byte) 0};
				}
			}
			
			// Write ip address
			outToFile.write(ipaddress);
			
			String tempString = address.getHostName();
			// Characters outside ASCII become '?' in the stored host name. The length written is
			// the byte count.
			byte[] bytes = tempString.getBytes("US-ASCII");
			int size = bytes.length; // in bytes because we are using a byte array
			
			outToFile.write(TraceHandler.intToBytes(size));
			
			outToFile.write(bytes);
			
			
			// Write request type
			// Posname is always 3
			outToFile.write(3);

			// Now work out the locale
			// Locale is always 4
			outToFile.write(4);
		
			// Code page and platform id depend on the operating system
			String LOCALE = System.getProperty("os.name","AIX");
			
			if(LOCALE.equals("AIX")){
				outToFile.write(TraceHandler.intToBytes(0x333));
				outToFile.write(new byte[] {(byte) 1});
			}
			else if(LOCALE.equals("Linux")){
				outToFile.write(TraceHandler.intToBytes(0x39B));
				outToFile.write(new byte[] {(byte) 2});
			}
			else if(LOCALE.startsWith("Windows")){
				outToFile.write(TraceHandler.intToBytes(0x4E4));
				outToFile.write(new byte[] {(byte) 3});
			}
			else{
				outToFile.write(TraceHandler.intToBytes(0x4E4));
				outToFile.write(new byte[] {(byte) 0});
			}
			
			
			
			// We have now written the data block, ready for event blocks to be written
			
			
			referenceRaf.seek(0);
			// The offset just after the header becomes the next write position for this file
			// number.
			referenceRaf.writeLong( outToFile.getFilePointer() );
			referenceRaf.writeInt( fileNo );
			
		}
		catch (IOException ex) {
			// Any failure here, including an unresolvable local host, turns off disk output for
			// this manager.
			System.out.println("Trace: CyclicFileManager: ERROR: Could not open output log file! "+ outputFile.getAbsolutePath());
			System.out.println("This means that output that should go to disk will be ignored.");
			ex.printStackTrace();
			broken = true;
		}
		return f;
	}
	
	
	/** Log a method with objects
	 * 
	 * @param type
	 * @param category
	 * @param id
	 * @param flags
	 * @param _objects
	 */
	public void javaLogArray(
		int type,
		int category,
		long id,
		int flags,
		Object[] _objects) {
		
		// The monitor orders threads within this JVM. The file lock only keeps other processes
		// out, and a second lock on the same channel from this JVM throws instead of waiting.
		synchronized (this){
			
			if(broken){
				return;
			}
			
			//Make sure values is not null, objects may be in an array, but that doesnt make the whole array null
			if(_objects == null){
				// A null array is logged as a single object with the text "null".
				_objects = new Object[]{nullString};
			}
			
			
			
			FileLock lock;
			try{
				lock = fc.lock();
			}
			catch(IOException ex){
				System.out.println("LogHandler: ERROR cannot lock log file. (obj[])");
				
				return;
			}
			try {
				
				// Write the date, seconds, milliseconds,                
				
				long theDate = System.currentTimeMillis();

				int millis, seconds;
				millis = (int) (theDate % 1000);
				seconds = (int) (theDate / 1000);
				// The reference file holds an 8-byte write offset followed by a 4-byte file
				// number. It is re-read under the lock on every call, because another process
				// sharing it may have written or rotated since.
				referenceRaf.seek(0);
				curPos = referenceRaf.readLong();
				int tempFileNo = referenceRaf.readInt();
				
				// A different file number means another writer rotated. That file is reopened, and
				// a header is written only when the file does not exist yet.
				if(tempFileNo != curFileNo){
					curFileNo = tempFileNo;
					outToFile.close();
										
					outputFile =
						new File(
							this.directory + filenameStart + curFileNo + filenameEnd);
					if(! outputFile.exists()){
						outputFile = createNewFile(outputFile,curFileNo);
					}
					
					outToFile =
						new RandomAccessFile(
							outputFile,
							"rw");
				}
				
				
				outToFile.seek(curPos);
				
				
				
				// The constant terms add up to 38 bytes. Subtracting sizeOfFile means any positive
				// result puts the record past the size limit. With the default 5,000,000 and the
				// pointer at 4,999,970, an empty payload gives 8, so the log rotates.
				long threshold = outToFile.getFilePointer() + 4 + 4 + 4 + 4 + 8 + 4 + 4 + 2 + 4 - sizeOfFile;
				
				//Work out threshold						
				String tempString = new String();
								
				for(int i = 0, limit = _objects.length ; i<limit ; i++){
					threshold += 12; // For the object type, length and key
					
					if(_objects[i] == null){
						tempString = nullString;
					}
					else{
						tempString = _objects[i].toString();
						if(tempString == null){
							tempString = nullString;
						}
					}
					threshold += 2*tempString.length();
				}
				
				if(threshold>0){
					curFileNo++;
					if(curFileNo > numberOfFiles){
						// We have reached the end , so start from the begining again
						curFileNo = 1;
					}
					
					// Close the old and Create a new file
					outToFile.close();
					
					// Set up the new object to point to the NEW log file
					outputFile = new File(this.directory+filenameStart+curFileNo+filenameEnd);
					// Rotation reuses the oldest slot: after file numberOfFiles comes file 1 (10
					// then 1 by default). Whatever is in that slot is deleted before a fresh
					// header is written.
					if(outputFile.exists()){
						outputFile.delete();
					}
					// createNewFile also replaces outToFile and writes the end of the header into
					// the reference file, so the lock must still be held here.
					outputFile = createNewFile(outputFile,curFileNo);
					outToFile.setLength(100);
				}
				
				outToFile.write(TraceHandler.intToBytes(seconds));
								
				outToFile.write(TraceHandler.intToBytes(millis));
								
				outToFile.write(TraceHandler.intToBytes(type));
				outToFile.write(TraceHandler.intToBytes(category));
				
				// Write the id
				outToFile.write(TraceHandler.longToBytes(id));
				
				//Next we have 4 null bytes
				outToFile.write(zero4Bytes);
				
				//Next the flags
				outToFile.write(TraceHandler.intToBytes(flags));
														
				// Write the number of objects
				outToFile.write(TraceHandler.intToShortBytes(_objects.length));
				
				// Write the data block (if any)
				if(_objects.length == 0){
					//Block type
					outToFile.write(TraceHandler.intToBytes(13));
					// Write the length
					outToFile.write(zero4Bytes);
					// Key section
					outToFile.write(zero4Bytes);
				}
				else{
					// Each object becomes a type-13 block: a 4-byte type, a 4-byte length (two
					// bytes per character), a 4-byte zero key, then the UTF-16BE text. An empty
					// array still gets one empty block.
					for(int i = 0, limit = _objects.length ; i<limit ; i++){
						
						if(_objects[i] == null){
							tempString = nullString;
						}
						else{
							tempString = _objects[i].toString();
							if(tempString == null){
								tempString = nullString;
							}
						}
						
						
						// Block type; number 13
						outToFile.write(TraceHandler.intToBytes(13));
						// Length of block
						outToFile.write(TraceHandler.intToBytes(2*tempString.length()));
						// Key
						outToFile.write(zero4Bytes);
						// Block
						outToFile.write(tempString.getBytes("UTF-16BE"));
					} 
				}
				
				// The new offset and current file number are stored so the next writer, in any
				// process, carries on from here.
				referenceRaf.seek(0);
				referenceRaf.writeLong( outToFile.getFilePointer() );
				referenceRaf.writeInt( curFileNo );
								
			} catch (UnsupportedEncodingException ex) {
				System.out.println("LogHandler: WARNING: could not encode data to UTF-16.");
				ex.printStackTrace();
				
			} 
			catch(IOException ex){
				System.out.println("LogHandler: ERROR writing to trace file: "+ex);
				ex.printStackTrace();
			}
			catch(NullPointerException ex){
				System.out.println("LogHandler: WARNING: null pointer to output!");
				ex.printStackTrace();
			}
			finally{
				try{
					lock.release();				
				}
				catch(IOException ex){
					System.out.println("LogHandler: ERROR cannot unlock file (obj[])");
				}
			}
		}
	}
	
	/** Log a method
	 * @param type
	 * @param category
	 * @param id
	 * @param flags
	 * @param argCount
	 * @param extra Will depend on flags
	 * @param data1 Contains the bytes for the block
	 * @param data2
	 * @param data3
	 */
	public void javaLog(
		int type,
		int category,
		long id,
		int flags,
		int argCount,
		int extra,
		byte[] data1,
		byte[] data2,
		byte[] data3) {
		
		synchronized (this){
			if(broken){
				return;
			}
			
			
			FileLock lock;
			try{
				
				lock = fc.lock();
			}
			catch(IOException ex){
				System.out.println("LogHandler: ERROR cannot lock log file");
				
				return;
			}
			try {
				
				
				
				// Write the date, seconds, milliseconds,
				
				long theDate = System.currentTimeMillis();

				int millis, seconds;
				millis = (int) (theDate % 1000);
				seconds = (int) (theDate / 1000);
				
								
				referenceRaf.seek(0);
				curPos = referenceRaf.readLong();
				int tempFileNo = referenceRaf.readInt();
				
				if(tempFileNo != curFileNo){
					curFileNo = tempFileNo;
					outToFile.close();
					
					outputFile =
						new File(
							this.directory + filenameStart + curFileNo + filenameEnd);
					if(!outputFile.exists()){
						outputFile = createNewFile(outputFile,curFileNo);
					}
					outToFile =
						new RandomAccessFile(
							outputFile,
							"rw");
				}
				
				
				outToFile.seek(curPos);
				
				
				
				
				
				
				
				
				
				
				// This uses the same 38-byte fixed part as javaLogArray, plus the length of each
				// data array that is not null.
				long threshold = outToFile.getFilePointer() + 4 + 4 + 4 + 4 + 8 + 4 + 4 + 2 + 4 - sizeOfFile;
				
				
				if(data1 != null){
					threshold += data1.length;
				}
				
				if(data2 != null){
					threshold += data2.length;
				}
				
				if(data3 != null){
					threshold += data3.length;
				}
				
				
				if(threshold>0){
					curFileNo++;
					if(curFileNo > numberOfFiles){
						// We have reached the end , so start from the begining again
						curFileNo = 1;
					}
					
					outToFile.close();
					outputFile = new File(this.directory+filenameStart+curFileNo+filenameEnd);
					if(outputFile.exists()){
						outputFile.delete();
					}
					outputFile = createNewFile(outputFile,curFileNo);
					outToFile.setLength(100);
					// The new file number is stored straight away. The offset follows once the
					// record has been written.
					referenceRaf.seek(8);
					referenceRaf.writeInt(curFileNo);
				}
				
				outToFile.write(TraceHandler.intToBytes(seconds));
								
				outToFile.write(TraceHandler.intToBytes(millis));
								
				outToFile.write(TraceHandler.intToBytes(type));
				outToFile.write(TraceHandler.intToBytes(category));
				
				// Write the id
				outToFile.write(TraceHandler.longToBytes(id));
				
				//Next we have 4 null bytes
				outToFile.write(zero4Bytes);
				
				//Next the flags
				outToFile.write(TraceHandler.intToBytes(flags));
				
				
				// Write the number of objects
				outToFile.write(TraceHandler.intToShortBytes(argCount));
								
				// Write the extra section, this will be defined by the flags, but it is always four bytes
				outToFile.write(TraceHandler.intToBytes(extra));
				
				// Write the data blocks (if any)
				if(data1 != null){
					outToFile.write(data1);
				}
				
				if(data2 != null){
					outToFile.write(data2);
				}
				
				if(data3 != null){
					outToFile.write(data3);
				}
				
				referenceRaf.seek(0);
				referenceRaf.writeLong( outToFile.getFilePointer() );
				referenceRaf.writeInt(curFileNo);
				
			} 
			catch(IOException ex){
				System.out.println("LogHandler: ERROR writing to trace file: "+ex);
				ex.printStackTrace();
			}
			catch(NullPointerException ex){
				System.out.println("LogHandler: WARNING: null pointer to output!");
				ex.printStackTrace();
			}
			finally{
				try{
					lock.release();				
				}
				catch(IOException ex){
					System.out.println("LogHandler: ERROR cannot unlock log file");
				}
			}
		}
	}
}
