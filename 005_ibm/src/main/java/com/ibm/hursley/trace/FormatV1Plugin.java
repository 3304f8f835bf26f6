package com.ibm.hursley.trace;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Properties;

/**
 * Format class to process a stream containing version 1 trace format 
 * to a human-readable output
 * 
 * A {@link FormatV1Plugin} formats the file given to it. This itterates over the input stream,
 * pulling out the trace records to format into human-readable text. This formatting is both literal, and also involves the use of properties to produce human-readable output.
 */
public class FormatV1Plugin {

    /**
    * RCS Version information 
    */
    public static final String sccsid="@(#) com/ibm/hursley/trace/FormatV1Plugin.java, Trace, Free, updtIY51400 SID=1.20 modified 03/09/29 14:02:52 extracted 04/02/11 22:32:28";

    /**
     * Licensing information.
     */
    public static final String copyright =
            "Licensed Materials - Property of IBM " +
            "5648-A79 " +
            "(C) Copyright IBM Corp. 2003 All Rights Reserved. " +
            "US Government Users Restricted Rights - " +
            "Use, duplication or disclosure restricted by " +
            "GSA ADP Schedule Contract with IBM Corp.";



    private boolean useStdin;
    private boolean useStdout;

    private TraceFormatter boss;
    private Properties propData = null; 
    private Properties logPropData = null;
    private Properties browserProps = null;

    private boolean bigEndian;
    private byte[] timestamp;
    private int UTCoffset;
    private boolean daylightSavingEnabled;
    private int logChunkSize;
    private byte[] productVersionNumber;
    private String machineName;
    private byte[] ipaddr;
    private int timerAccuracy;
    private int bytesPerInt;

    private int defaultCodepage;
    private int operatingSys;

    private File outputFile;
    private String outputEncoding;
    private boolean logMode = false;

    private boolean recoveryMode = false; //set when the formatter has to resynchronise on the stream
	public boolean foundSynchReccord = false;

	/**
	 * Maps the decimal thread ID string to the thread name, filled from thread records.
	 */
	private Hashtable threadNames = new Hashtable();

    // Trace format version:
    public static final int FILE_VERSION = 1;

		  /* Argument type word:
		   * the top bits carry the endian flags, the remaining bits the type.
		   * If neither endian flag is set the header's byte order is used.
		   */
	  public static final int TRC_BIGENDIAN    = 0x40000000;//BE 1s
	  public static final int TRC_LITTLEENDIAN = 0x20000000;  //LE 1s

	  public static final int TRC_SIGNED_NUM32= 0x01;
	  public static final int TRC_UNSIGNED_NUM32= 0x02;
	  public static final int TRC_SIGNED_NUM64= 0x03;
	  public static final int TRC_UNSIGNED_NUM64=0x04;
	  public static final int TRC_SIGNED_NUM    = 0x05;		//number of bytes specified by user
	  public static final int TRC_UNSIGNED_NUM  = 0x06;

	  public static final int TRC_POINTER32  = 0x07;
	  public static final int TRC_POINTER64  = 0x08;
	  public static final int TRC_POINTER    = 0x09;

	  public static final int TRC_DOUBLE     = 0x0A;
	  public static final int TRC_FLOAT      = 0x0B;

	  public static final int TRC_STR_UTF8   = 0x0C;
	  public static final int TRC_STR_UTF16  = 0x0D;
	  public static final int TRC_STR_UTF32  = 0x0E;
	  public static final int TRC_STR_ASCII  = 0x0F;
	  public static final int TRC_STR_EBCDIC = 0x10;
	  public static final int TRC_PLAIN_MSG =  0x11;

	  public static final int TRC_BYTE_STREAM =  0x12;
	  public static final int TRC_WORD_STREAM =  0x13;
	  public static final int TRC_DWORD_STREAM =  0x14;
	   
	public static final int TRC_THREADID = 0x15;
	
	public static final int TRC_SYNC = 0x16;

	  public static final int TRC_CUSTOM     = 0x3E8;

    
 
    /** Constructor to set this up with all the parameters it needs
     * 
     * 
     * @param boss - this is the master class that shares information between the main TraceFormatter class and this plugin
     * @param propData
     * @param logPropData
     * @param bigEndian
     * @param timestamp
     * @param UTCoffset
     * @param daylightSavingEnabled
     * @param logChunkSize
     * @param productVersionNumber
     * @param machineName
     * @param ipaddr
     * @param timerAccuracy
     * @param bytesPerInt
     * @param defaultCodepage
     * @param operatingSys
     * @param outputFile
     * @param browserProps
     * @param logMode
     * @param useStdin
     * @param useStdout
     */
    public FormatV1Plugin(	TraceFormatter boss, 
							Properties propData,
							Properties logPropData,
							boolean bigEndian,
							byte[] timestamp,
							int UTCoffset,
							boolean daylightSavingEnabled,
							int logChunkSize,
							byte[] productVersionNumber,
							String machineName,
							byte[] ipaddr,
							int timerAccuracy,
							int bytesPerInt,
							int defaultCodepage,
							int operatingSys,
							File outputFile,
							Properties browserProps,
							boolean logMode,
							boolean useStdin,
							boolean useStdout									
    	
    ){

						  		this.boss = boss;
								this.propData = propData;
								this.logPropData = logPropData;
								this.bigEndian = bigEndian;
								this.timestamp = timestamp;
								this.UTCoffset = UTCoffset;
								this.daylightSavingEnabled = daylightSavingEnabled;
								this.logChunkSize = logChunkSize;
								this.productVersionNumber = productVersionNumber;
								this.machineName = machineName;
								this.ipaddr = ipaddr;
								this.timerAccuracy = timerAccuracy;
								this.bytesPerInt = bytesPerInt;
								this.defaultCodepage = defaultCodepage;
								this.operatingSys = operatingSys;
								this.outputFile = outputFile;
								this.browserProps = browserProps;
								this.logMode = logMode;
								this.useStdin = useStdin;
								this.useStdout = useStdout;

								// With storeAscii, null here means plain getBytes() in the
								// platform default charset. Otherwise output is UTF-8.
								if(boss.storeAscii == true)		{outputEncoding = null;}
									else										{outputEncoding = "UTF-8";}

	
    }


    /** Formats the body of a version 1 trace stream.
     * 
     * @param ifile = inputstream containing the handle to a stream to read trace from
     * @param streamOutput if this is set to true, the method will output bytes to a stream
     * @param writeHeaders if this is set to true, then the output stream will contain headers specifying information
     * @param bytesAlreadyRead - this is a buffer of bytes that have already been read from the stream. This buffer continues
     * on from the formatHeader method
     */
    public void formatBody(    	 
    		InputStream ifile,		
    		boolean streamOutput,
    		boolean writeHeaders,
    		byte[] bytesAlreadyRead
    ){
			

	    // constants:

	    /** There are 34 bytes in a standard version 1 trace header line */  
	    final int HEADER_LENGTH = 34;

	    //instance variables used to create trace
	    OutputStream ofile = null;
    	// The bytes consumed while reading the file header are passed on so the first record
    	// starts where the header ended.
    	Buffer buf = new Buffer(this, ifile, streamOutput, bytesAlreadyRead);

	    int readResponce;

	    //headers here
	    byte[] chunk = new byte[ 4 ];
	    byte[] shortChunk = new byte[ 2 ];
	    byte[] mainbuffer = new byte[ HEADER_LENGTH ];
	    byte[] temp = new byte[ HEADER_LENGTH ];
	    byte[] singularBuffer = new byte[ 1 ];
	    int cursor = 0;
	    int acc = 0;
	    boolean done = false;
	    boolean newEntry = false;
    
	    String newLine = "\n";
        StringBuffer stringbuffer = null;


	    //lower/upper bound bounds
	    long lowerTimeBound;
	    long upperTimeBound;



	    //open the output (stdout or the output file)
	    try	{
	    	if(useStdout==true){
	    			ofile = System.out;
	    	}else{
	    		    	ofile = new FileOutputStream(outputFile, false);	    			
	    	}
				
			if(streamOutput==true){
				
				buf.setOutputStream(ofile);
				
			}else{
				//write the byte order mark of the output encoding
				if(outputEncoding != null)
				{		        	
			    	if(outputEncoding.equalsIgnoreCase("UTF-8"))
			    	{
			    		ofile.write(0xef);
			    		ofile.write(0xbb);
			    		ofile.write(0xbf);
			    	}
					else if(outputEncoding.equalsIgnoreCase("UTF-16BE"))
			    	{
			    		ofile.write(0xfe);
			    		ofile.write(0xff);
			    	}
					else if(outputEncoding.equalsIgnoreCase("UTF-16LE"))
			    	{
			    		ofile.write(0xff);
			    		ofile.write(0xfe);
			    	}
				}
			}
				
								//write trace hdr to file
			if(writeHeaders==true){
									String os = "Unknown";
									switch(operatingSys)
									{
										case 1: os = "AIX"; break;
										case 2: os = "Linux"; break;
										case 3: os = "Windows"; break;
									}
									
									String china = "Little-endian";
									if(bigEndian)
									{
										china = "Big-endian";
									}
									
									 //create the formatted start time
								     java.util.Date timestam = TraceFormatter.createDate(timestamp, timerAccuracy, bigEndian);
								     java.util.Calendar cal = java.util.Calendar.getInstance();
								     cal.setTime(timestam);
								     
								    // Bytes 4 to 7 of the start timestamp hold the fraction of a
								    // second, printed with timerAccuracy digits. For example, 5000
								    // with accuracy 6 prints as 005000.
								    int fractionSeconds = TraceFormatter.bytesToInt( new byte[] { timestamp[4], timestamp[5], timestamp[6], timestamp[7] }, bigEndian);
								     String startTime = "" + 
								     cal.get(java.util.Calendar.YEAR) + "-" +
								     formatInt((cal.get(java.util.Calendar.MONTH)+1),2) +"-" +
								     formatInt(cal.get(java.util.Calendar.DAY_OF_MONTH),2) + " " +
								     formatInt(cal.get(java.util.Calendar.HOUR_OF_DAY),2) + ":" +
								     formatInt(cal.get(java.util.Calendar.MINUTE),2) + ":" +
								     formatInt(cal.get(java.util.Calendar.SECOND),2) +"." + 
								     formatInt(fractionSeconds,timerAccuracy);
								     
								     int baseVersion;
									 // Bytes 3 and 4 form a 16-bit value whose byte order follows
									 // the header, and only the low byte is made unsigned.
									 // Big-endian bytes 1 and 2 give 1*256+2 = 258.
									 if(bigEndian)
									 {
								     	int temp2 = productVersionNumber[4];
								     	if(temp2<0)
								     	{
								     		temp2+=256;
								     	}
								     		
								     	baseVersion = (productVersionNumber[3] * 256) + temp2;
									 }
									 else
									 {						     	
								     	int temp2 = productVersionNumber[3];
								     	if(temp2<0) 
								     	{
								     		temp2+=256;
								     	}
								     	
								     	baseVersion = (productVersionNumber[4] * 256) + temp2;
									 }								     
							     
								     byte[] tmp = null;
								     String line = "System information:" + newLine;
								     if(outputEncoding == null){
        						     	tmp = line.getBytes();
        						     }else{
        						     	tmp = line.getBytes(outputEncoding);
        						     }
									 ofile.write(tmp,0,tmp.length);
			    					 line = "  Machine: " + machineName + "  " + "IP: " +
			    					 		((ipaddr[0]<0)?(ipaddr[0]+256):(ipaddr[0]))+"."+
			    					 		((ipaddr[1]<0)?(ipaddr[1]+256):(ipaddr[1]))+"."+
			    					 		((ipaddr[2]<0)?(ipaddr[2]+256):(ipaddr[2]))+"."+
			    					 		((ipaddr[3]<0)?(ipaddr[3]+256):(ipaddr[3]))
											+ newLine;
			    					 if(outputEncoding == null){
        						     	tmp = line.getBytes();
        						     }else{
        						     	tmp = line.getBytes(outputEncoding);
        						     }
        						     ofile.write(tmp,0,tmp.length);
			    					 line = "  Operating system: " + os + "  " + "timer accuracy: " + timerAccuracy + " decimal places,  " + bytesPerInt + " bytes per int"
											+ newLine;
			    					 if(outputEncoding == null){
        						     	tmp = line.getBytes();
        						     }else{
        						     	tmp = line.getBytes(outputEncoding);
        						     }
        						     ofile.write(tmp,0,tmp.length);
			    					 line = "  Base product version: " + productVersionNumber[0] + "." + productVersionNumber[1] + "." + productVersionNumber[2] + "." + baseVersion
											+ newLine;
			    					 if(outputEncoding == null){
        						     	tmp = line.getBytes();
        						     }else{
        						     	tmp = line.getBytes(outputEncoding);
        						     }
        						     ofile.write(tmp,0,tmp.length);
			    					 
			    					 line = "Trace information:" + newLine;
			    					 if(outputEncoding == null){
        						     	tmp = line.getBytes();
        						     }else{
        						     	tmp = line.getBytes(outputEncoding);
        						     }
        						     ofile.write(tmp,0,tmp.length);
			    					 
			    					 line = "  Trace started at: " + startTime + "  UTC: " + UTCoffset + "  DST: " + daylightSavingEnabled
											+ newLine;
									 if(outputEncoding == null){
        						     	tmp = line.getBytes();
        						     }else{
        						     	tmp = line.getBytes(outputEncoding);
        						     }
        						     ofile.write(tmp,0,tmp.length);
			    					 line = "  Chunk size: " + logChunkSize + "  byte order: " + (china) + newLine + newLine;
			    					 if(outputEncoding == null){
        						     	tmp = line.getBytes();
        						     }else{
        						     	tmp = line.getBytes(outputEncoding);
        						     }
        						     ofile.write(tmp,0,tmp.length);
			    					 
			    					 line = "LOG DATA START" + newLine;
			    					 if(outputEncoding == null){
        						     	tmp = line.getBytes();
        						     }else{
        						     	tmp = line.getBytes(outputEncoding);
        						     }
        						     ofile.write(tmp,0,tmp.length);
			    					
			    					 ofile.flush();
	    		}
	    }
        catch (IOException e)
        {
	        // If the file could not be opened, ofile stays null and entries are printed to
	        // System.out instead.
	        System.out.println("cannot generate output file!");
	    }
	    	
		    //trace hdr	--end--


		    //set the low/high time limits
		    if(writeHeaders==true)
		    {
		    	System.arraycopy(timestamp,0,chunk,0,4);
						    	
			    // Records are accepted from the trace start, in seconds from header bytes 0 to 3,
			    // up to 864000 seconds (10 days) later.
			    lowerTimeBound = TraceFormatter.bytesToLong(chunk, bigEndian);
				// accept records up to 10 days after the trace start
			    upperTimeBound = lowerTimeBound + 86400*10;
		    }
		    else
		    {
			    // Without a header the window runs from now minus 5184000 seconds (60 days) to now
			    // plus 864000 seconds, in seconds since the epoch.
			    long now = new java.util.Date().getTime() / 1000;
			    // accept records from 60 days before to 10 days after now
			    upperTimeBound = now + (86400*10);
			    lowerTimeBound = now - (60*86400*1); 
			}

		
			//while(not done)
			while(done == false)
			{					
			
				
				newEntry =false;	
				
				// If a SynchRecccord was encountered get back on track
				if (true ==foundSynchReccord)
				{	
					// Recovery is attempted only when a sync record has been flagged and
					// recoveryMode is set. After buf.recover() the next four bytes are consumed
					// and checked against TRC_SYNC. Either way, formatting carries on.
					if(recoveryMode == true)
					{
						if(true == buf.recover())
						{							
							// check it really still a syncRecord
							buf.readBytes(chunk);
                                					
        					// chunk is four bytes long, so this takes the whole of it.
        					int type = TraceFormatter.bytesToInt(new byte[] { chunk[ chunk.length-4 ], chunk[ chunk.length-3 ], chunk[ chunk.length-2 ], chunk[ chunk.length-1 ] }, bigEndian);
        					
        					if (type == TRC_SYNC)
        					{        					
        						System.out.println("recovered from corruption successfully!");
        					}
        					
        					else
	        				{
	        					System.out.println("tried to recover from file corruption, but found an inaccurate sync point... \n continuing");
	        				}
						}
						else
						{
							System.out.println("cannot recover from corruption, continuing anyway...");	
						}
						
					}
					foundSynchReccord = false;
				}
			
			// read the 34 byte record header


			readResponce = buf.readBytes(mainbuffer);

		    if(readResponce !=  HEADER_LENGTH)	//then the file has expired due to reasons the EOF has been reached
		    {
			    if(readResponce <= 0)
			    {
			    	readResponce = 1;
			    }
			    // The printed figure is one less than the bytes returned, and a zero or negative
			    // read is shown as 0.
			    System.out.println("Format complete (" + (--readResponce) + " bytes left over).");
			    break;
		    }
		    
		    
			//*****************************************************
			// ** Skip forward a byte at a time until the header holds a plausible timestamp
				// select from the buffer the time of the record
					//Convert the time of day to a long bytesToLong()
					System.arraycopy(mainbuffer,0,chunk,0,4);
				long timeOfDay = TraceFormatter.bytesToLong(chunk, bigEndian);
					//select from the buffer the micro seconds of the record
				System.arraycopy(mainbuffer,4,chunk,0,4);
				int microSeconds = TraceFormatter.bytesToInt(chunk, bigEndian);
			    
				int t = 0;
				
			    // Slides the 34-byte header window forward one byte at a time. It stops when the
			    // first four bytes fall in [lowerTimeBound, upperTimeBound) and the next four hold
			    // a fraction from 0 to 999999. This is how the formatter skips bytes between
			    // records, and each pass costs one byte from the stream.
			    while (	(timeOfDay < lowerTimeBound) ||
			    		(timeOfDay >= upperTimeBound) ||
			    		(microSeconds >= 1000000) ||
			    		(microSeconds < 0))
			    {			    	

			        // ** Dont use the EOF as signal for inadequate reading
			        int bytesRead = buf.readBytes(singularBuffer);
			        
			        if(bytesRead == 0)
			        {
					    // readResponce is still 34 here, so this always reports 33 bytes left
					    // over.
					    System.out.println("Format complete (" + (readResponce-1) + " bytes left over).");
					    return;
				    }

		            // Shifts the window left by one: bytes 1..33 move to 0..32 and the new byte
		            // lands in 33. After n passes the window starts n bytes later than the
		            // original read.
		            System.arraycopy(mainbuffer,1,temp,0,33);
		            temp[33] = singularBuffer[0];

		            System.arraycopy(temp,0,mainbuffer,0,34);
				    System.arraycopy(mainbuffer,0,chunk,0,4);					
				    timeOfDay = TraceFormatter.bytesToLong(chunk, bigEndian);

				    System.arraycopy(mainbuffer,4,chunk,0,4);
				    microSeconds = TraceFormatter.bytesToInt(chunk, bigEndian);
			    }
				//*****************************************************		 

				
				
				
				shortChunk[0] = mainbuffer[32];
				shortChunk[1] = mainbuffer[33];
			    
				// The argument count comes from header bytes 32 and 33.
				int numData = (int) TraceFormatter.bytesToLong( shortChunk, bigEndian );
				java.util.LinkedList data = new java.util.LinkedList();							
				boolean finished = false;
				int cursor2 = 0;
				int type = 0;
				byte[] t2 = new byte[ 4 ];
				// The first type word is read even when numData is 0, and the zero-argument case
				// below relies on it.
				buf.readBytes(t2);

				type = TraceFormatter.bytesToInt(t2, bigEndian);
				boolean bLocalBigEndian;
			    // A flag in the type word overrides the header byte order for the values that
			    // follow. With neither flag set, the header order applies.
			    if((type & TRC_BIGENDIAN)>0)
		        {
			         bLocalBigEndian = true;
			    }
			    else if((type & TRC_LITTLEENDIAN)>0)
		        {
			         bLocalBigEndian = false;
			    }
			    else				{bLocalBigEndian = bigEndian;}//use the headers encoded big endian
	            // Clears the top three bits, removing both endian flags. For example, 0x4000000C
	            // becomes 0x0C, a UTF-8 string read big-endian.
	            type = type & 0x1fffffff;
			    
			    
			    
			    
			    //now go through the data; a new type word follows once a string has been read
				for(int i=0; i< numData; i++){
					// A type word is read once and applies to every following argument until a
					// string argument has been read. Only after that is a fresh type word taken
					// before each argument, so three 32-bit ints after one type word share it.
					if(finished)
					{
						t2 = new byte[ 4 ];
						buf.readBytes(t2);
						// Unlike the argument values, the type word itself is always decoded with
						// the header byte order.
						t = TraceFormatter.bytesToInt(t2, bigEndian);
						
						if((t & TRC_BIGENDIAN)>0)
				        {
					         bLocalBigEndian = true;
				        }
					    else if((t & TRC_LITTLEENDIAN)>0)
				        {
					         bLocalBigEndian = false;
				        }
					    else				{bLocalBigEndian = bigEndian;}//use the headers encoded big endian				        
						
						type = t & 0x1fffffff;
					}
					
					byte[] t3 = new byte[ 1 ]; 

					

					 switch(type)
					{
					    case TRC_SIGNED_NUM32:
							byte[] four = new byte[ 4 ];
							buf.readBytes(four);
				      		data.add(new Integer(TraceFormatter.bytesToInt(four, bLocalBigEndian)));
				            break;
					    case TRC_UNSIGNED_NUM32:
							four = new byte[ 4 ];
				      		buf.readBytes(four);
				      		// Unsigned 32-bit values are widened to Long so values above
				      		// 2147483647 stay positive.
				      		data.add(new Long(TraceFormatter.bytesToLongUnsigned(four, bLocalBigEndian)));
				            break;
					    case TRC_SIGNED_NUM64:
		            		byte eight[] = new byte[ 8 ];
		            		buf.readBytes(eight);
				      		data.add(new Long( TraceFormatter.bytesToLong(eight, bLocalBigEndian) ));
							break;
					    case TRC_UNSIGNED_NUM64:
				      		eight = new byte[ 8 ];
				      		buf.readBytes(eight);
				      		data.add(new Long( TraceFormatter.bytesToLongUnsigned(eight, bLocalBigEndian) ));
				            break;
			
			
					    case TRC_SIGNED_NUM:
							// The width of these arguments follows bytesPerInt from the trace
							// header.
							byte thechunk[] = new byte[ bytesPerInt ];
							buf.readBytes(thechunk);
			
							data.add(new Long( TraceFormatter.bytesToLong(thechunk, bLocalBigEndian) ));
							break;
					    case TRC_UNSIGNED_NUM:
						byte inbuff[] = new byte[ bytesPerInt ];
							
				      		buf.readBytes(inbuff);
				      		StringBuffer stringBuff = new StringBuffer();
				      		stringBuff.append( TraceFormatter.bytesToLongUnsigned(inbuff, bLocalBigEndian) );
				      		String writeString2 = stringBuff.toString();
						    
				      		data.add(new Long(writeString2));					
							break;
					    case TRC_POINTER32: 
							byte[] chunk3 = new byte[ 4 ];
							
							buf.readBytes(chunk3);
							String writeString = TraceFormatter.bytesToHex(chunk3, bLocalBigEndian);

				  			data.add(new String(writeString));
							break;
					case TRC_POINTER64:
							byte[] chunk4 = new byte[ 8 ];
							
							buf.readBytes(chunk4);	
							String writeString3 =  TraceFormatter.bytesToHex(chunk4, bLocalBigEndian);			         
				  			data.add(new String(writeString3));
							break;
					case TRC_POINTER:
						byte[] chunk5 = new byte[ bytesPerInt ];
				  		buf.readBytes(chunk5);
				  		String writeString4 =  TraceFormatter.bytesToHex(chunk5, bLocalBigEndian);	                				  		
				  		data.add( new String(writeString4));					
						break;
					case TRC_DOUBLE: 
				  		Double doobly;
				  		byte []chunk6 = new byte[ 8 ];
				  		buf.readBytes(chunk6);
				  		
				  		long bytes = TraceFormatter.bytesToLongUnsigned(chunk6, bLocalBigEndian);
				  		// The eight bytes are the IEEE 754 bit pattern of the double.
				  		doobly = new Double( Double.longBitsToDouble( bytes ) );

						data.add( doobly );					
						break;
					case TRC_FLOAT:
						byte [] chunk7 = new byte[ 4 ];
				  		buf.readBytes(chunk7);
				  			 int bytes2 = TraceFormatter.bytesToInt(chunk7, bLocalBigEndian);			
				  		 Float flobbly = new Float( Float.intBitsToFloat( bytes2 ) );
		    
				  		data.add(flobbly);					
				  		break;
					case TRC_STR_UTF8:
						finished = true;
						data.add( readString( buf, type ) );
						break;
					case TRC_STR_UTF16:
						finished = true;
						data.add( readString( buf, type ) );
						break;
					case TRC_STR_UTF32:
						finished = true;
						data.add( readString( buf, type ) );
						break;
					case TRC_STR_ASCII:
						finished = true;
						data.add( readString( buf, type ) );
						break;
					case TRC_STR_EBCDIC:
						finished = true;
						data.add( readString( buf, type ) );
						break;
					case TRC_PLAIN_MSG:
				    	break;
					case TRC_BYTE_STREAM:
				    	data.add(readByteStream(buf));			
						break;
					case TRC_WORD_STREAM:
				    	data.add(readByteStream(buf));
						break;
					case TRC_DWORD_STREAM:
				    	data.add(readByteStream(buf));
						break;
				        
					case TRC_THREADID:
					byte[] threadTemp = new byte[4];

					buf.readBytes(threadTemp);
					
					// The four bytes just read give the string type for the thread name, which
					// readString then reads as length, encoding word and text. The array is then
					// reused for the thread ID from header bytes 28 to 31.
					String threadName = readString(buf, TraceFormatter.bytesToInt(threadTemp, bLocalBigEndian)); 
					System.arraycopy(mainbuffer, 28, threadTemp, 0, 4);

				    int threadID = TraceFormatter.bytesToInt(threadTemp, bLocalBigEndian);
					
					// Keyed by the decimal ID string. Thread records set newEntry, so they add no
					// output line.
					threadNames.put(Integer.toString(threadID), threadName);
					
					newEntry = true;
				    	break;				   
				  
				    default:
						System.out.println( "ERROR! cannot work out the trace type! val:" + type);
			            recoveryMode = true;
				        break;
			        }
					
					// An unknown type leaves the rest of the arguments unread, and the entry is
					// printed with whatever was collected. recoveryMode is cleared here, and the
					// control-record checks in traceData may set it again for the next pass.
					if(recoveryMode == true)
					{

						recoveryMode = false;
						break;
					}
				}

		        
				//do special case for messages that have no arguments
					if(numData==0)
					{
						switch(type)
						{
							case TRC_STR_UTF8:
							case TRC_STR_UTF16:
							case TRC_STR_UTF32:
							case TRC_STR_ASCII:
							case TRC_STR_EBCDIC:
					        readString(buf, type);
							break;
							
							case TRC_BYTE_STREAM:
							case TRC_WORD_STREAM:
							case TRC_DWORD_STREAM:
								readByteStream(buf);
							break;
							
							// Found a SynchReccord
							case TRC_SYNC:
							newEntry = true;
							foundSynchReccord = false;
							break;
								
						}
					}
					
				//format the entry and print it

		        if(newEntry)
		        {
		        //do nothing!
		        }
		        else if(ofile != null)
		        {

		        	byte[] tmp = null;
					try{
							String msgStr = formatStandardEntry(mainbuffer, data, type).toString();

							String line = msgStr + newLine;
							if(outputEncoding == null){
	        					tmp = line.getBytes();
	        				}else{
	        					tmp = line.getBytes(outputEncoding);
	        				}
				       		ofile.write(tmp,0,tmp.length);
				       		ofile.flush();

		        	}
				       	catch (IOException e)
			        {
				        System.out.println("cannot write data to file! "+e);
			        }
		        }
		        else 
		        {
		        	System.out.println(formatStandardEntry(mainbuffer, data, type).toString());
		        }
			
			}	

	    //close the output file

		try	{
			// ofile is null when the output file could not be opened, and System.out stays open
			if (ofile != null && ofile != System.out) {
				System.out.println("closing stream");
				ofile.close();
			}
	    }catch (IOException e)
        {
	        System.out.println("error closing output stream for output file " + e);
        }
	    
	}

    /** Reads a length-prefixed string of the given type from the buffer
     * 
     * @param b	the buffer to read from
     * @param type	the string type
     */
    private String readString(Buffer b, int type)
	{
		   String Output = "null";

		   // Layout: a 4-byte length, a 4-byte encoding word, then the text, with both words in
		   // the header byte order. The encoding word is consumed even when the length is 0 or
		   // less, and the result is then the literal "null".
		   byte lengthBytes[] = new byte[ 4 ];
		   b.readBytes(lengthBytes);
		   int length = TraceFormatter.bytesToInt(lengthBytes, bigEndian);


		   byte namelengthBytes[] = new byte[ 4 ];
		   b.readBytes(namelengthBytes);

		  if(length > 0){
			   String temp = "null";

			   byte[] namebytes = readLengthBytes(b, length);

			   //get extra encoding information
			    int encoding = TraceFormatter.bytesToInt(namelengthBytes, bigEndian);		

			    try
				{

			    switch(type){
			   	  case TRC_STR_UTF8:
			   	 		
			   	 		temp = new String(namebytes, 0, namebytes.length , "UTF-8");
			   	 		break;
			   	 	case TRC_STR_UTF16:

				 		// UTF-16 byte order follows the header, not the argument's endian flag.
				 		if(bigEndian)
				 		{
				 			temp = new String(namebytes, 0, namebytes.length , "UTF-16BE");
				 		}
				 		else
				 		{
					 		temp = new String(namebytes, 0, namebytes.length , "UTF-16LE");
				 		}
				 		break;
				 	// temp stays "null" for UTF-32, though its bytes were still consumed above.
				 	case TRC_STR_UTF32:
				 		// UTF-32 strings are not decoded
				 		break;
					case TRC_STR_ASCII:
				 		// The encoding word is the codepage handed to getCharsetName.
				 		temp = new String(namebytes, 0, namebytes.length , getCharsetName(encoding));
				 		break;
			   	 	case TRC_STR_EBCDIC:
				 		temp = new String(namebytes, 0, namebytes.length , getCharsetName(encoding));
				 		break;
					default:
						System.out.println("warning! unrecognised string type: " + type);
						break;
				  }

			     }
			   	catch (UnsupportedEncodingException e)
			      {
			      	// An unknown charset name yields a message string instead of an exception, so
			      	// the record still prints.
			      	temp = "cannot decode " + e;
			      }

			    Output = temp;
		   }
		   return Output;
		}

    /** Reads up to length bytes from the buffer, growing the result only as data arrives */
    private byte[] readLengthBytes(Buffer b, int length)
    {
    	ByteArrayOutputStream out = new ByteArrayOutputStream();
    	// Reads in pieces of at most 8192 bytes so a large length does not allocate the whole
    	// array up front. For example, 20000 is read as 8192, 8192 and 3616. If the stream ends
    	// early, the result is shorter than length.
    	byte[] part = new byte[ Math.min(length, 8192) ];
    	int remaining = length;
    	while(remaining > 0)
    	{
    		byte[] target = (remaining < part.length) ? new byte[ remaining ] : part;
    		int n = b.readBytes(target);
    		if(n <= 0)
    		{
    			break;
    		}
    		out.write(target, 0, n);
    		remaining -= n;
    	}
    	return out.toByteArray();
    }

    private String readByteStream(Buffer b) {
    
    	// Layout: a 4-byte length in the header byte order, then the payload. A length of 0 or
    	// less reads nothing and yields "null".
    	byte namelengthBytes[] = new byte[ 4 ];
	      b.readBytes(namelengthBytes);

	      int length = TraceFormatter.bytesToInt(namelengthBytes, bigEndian);

	      String outString = null;

	      if(length <= 0){
		
			outString = "null";

		  }else{
			outString = new String();

					lableA:
			       {
			       	 byte[] data = readLengthBytes(b, length);
			       	 // The data may be shorter than announced if the stream ended, so the steps
			       	 // below use the actual size.
			       	 length = data.length;
					boolean dflt = true;
					
					String enc = checkForDocumentEncoding(data);


					// Payloads that declare their own encoding are decoded as text. Otherwise, or
					// when the charset is unknown, they fall through to the hex dump.
					if(enc != null)
			   	 	try{
			   	 		// A UTF-8 byte order mark is dropped from the text.
			   	 		if(data[0]==(byte)0xef && data[1]==(byte)0xbb && data[2]==(byte)0xbf)
			   	 		{	
			   	 			dflt = false;
			   	 			outString = new String(data, 3 , data.length-3, enc);								
			   	 		}
			   	 		else
			   	 		{
			   	 			dflt = false;		   	 			
			   	 			outString = new String(data, enc);	
			   	 		}
						
						//start on a new line if the text contains one
						boolean newLine = false;
						int len = data.length;
						// The scan starts at index 1, so a line feed in the first byte alone does
						// not add the leading newline.
						for(int c=1; c<len;c++)
						{
							if(data[c]== 0x0a)
							{
								newLine = true;
								break;
							}
						}
						if(newLine)
						{
							outString = "\n" + outString;
						}

			   				// Leaves the labelled block so the hex dump is skipped.
			   				break lableA;	//get out of formatting the input	
			   		 }catch (UnsupportedEncodingException e){ dflt = true;}
			   	 	
			   	 	if(dflt == true)
			   	 	{
			   	 		// Sixteen bytes per line, so 40 bytes give lines of 16, 16 and 8.
			   	 		int MAX_LINE = 16;
			   	 		int i =0;
			   	 		 int bytesWriting =0;
			   	 		while (length>0)
							{
				   	 		if (length<MAX_LINE){
				   	 			//write has to be the last length bytes
				   	 		    bytesWriting = length;
				   	 		    length = 0;
				   	 		}
				   	 		else{	//just output the first line
				   	 			bytesWriting = MAX_LINE;
					   	 		length -= MAX_LINE;
				   	 		}
				   	 		String hexData = TraceFormatter.hexDump(data, i, bytesWriting);
							 
							 i += bytesWriting;

							 outString = outString + "\n  " + hexData;

						}
			   	 	}
				}    
			  } 
	         
		    return outString;
	    }

	private String checkForDocumentEncoding(byte[] data)
	{
		// Returns the charset a payload declares for itself, or null. A UTF-8 byte order mark
		// gives UTF-8, an XML declaration gives its encoding attribute, and a grammar header gives
		// the word after "#ABNF 1.0 " or "#JSGF 1.0 ".
		String encoding = null;
		
		int len = data.length;
		
		//UTF-8 sequence - default interpretation is UTF-8 anyway
		if(len >= 3 && data[0]== (byte)0xef && data[1] == (byte)0xbb && data[2] == (byte)0xbf)
		{
			encoding = "UTF-8";
		}
		else
		//XML declaration - expect to find "<?xml" at the start
		if(len > 0 && data[0]== (byte)0x3c)
		{				
			//scan for the ending of the XML declaration
			int end = 1;
			// Only the text up to the first '>' is searched, so an encoding attribute further on
			// is ignored.
			while(end < len)
			{					
				if(data[end] == (byte)0x3e)
				{
					break;
				}
				end++;
			}
			
			//found a > termination; extract the string
			//can't do this if the file is very small!
			if(end < len){
			    try{
					String s = new String(data, 0, end+1, "UTF-8");				
					int i = s.toLowerCase().indexOf("encoding=");
					
					//found encoding string, extract it
					if(i != -1)
					{
						// i+9 is the character after "encoding=", which must be a quote;
						// encoding="UTF-16" yields UTF-16. An unquoted value leaves the result
						// null.
						char q1 = s.charAt(i+9);
						if(q1 == '\'')
						{
							end = s.indexOf('\'', i+10);
							if(end != -1)
							{		
								encoding = s.substring(i+10, end);
							}
						}
						else if(q1 == '"')
						{
							end = s.indexOf('"', i+10);
							if(end != -1)
							{									
								encoding = s.substring(i+10, end);
							}
						}
						
					}
				}catch (UnsupportedEncodingException e)
				{
					//should not happen!
				}
			}
		}
		//ABNF or JSGF file start
		else if(len > 0 && data[0]== (byte)0x23)
		{								
			int end = 1;
			while(end < len)
			{					
				if(data[end] == (byte)0x3b)
				{
					break;
				}
				end++;
			}
			
			//found a ; termination; extract the string
			//can't do this if the file is very small!
			if(end < len){
			    try{
					String s = new String(data, 0, end+1, "UTF-8");					
					
					//found encoding string, extract it
					if((s.startsWith("#ABNF 1.0") || s.startsWith("#JSGF 1.0")) && s.charAt(9) == ' ')
					{
						encoding = s.substring(10, end);
					}
				}catch (UnsupportedEncodingException e)
				{
					//should not happen!
				}
			}
		}
	
		return encoding;	

	}

    /**Formats a trace entry and returns it for printing 
     * 
     * @param buffer	the 34 byte header of the traceEntry
     * @param data	the body of the traceEntry
     * @param type	the type of the traceEntry
     * @return the formatted entry
     */
    private traceData formatStandardEntry ( byte[] buffer, java.util.LinkedList data, int type )
    {
    	return new traceData( buffer, data, type, this );	
    }
    
    /** the formater for the trace data
     * 
     */
    private class traceData
    {
	    private int traceID;
	    private int bitPattern;
	    private long callID;
	    private byte timeStamp2[];
	    private byte[] IPAddr;
		private int processID;
		private int threadID;
	    private int quan;
	    private int type;
	    private String param = new String();
	    private FormatV1Plugin parent;
	    
		private String strThread;

	    public traceData( byte[] buf, java.util.LinkedList data, int type, FormatV1Plugin parent){

	    	// Header layout: 0-7 timestamp, 8-11 trace ID, 12-15 bit pattern, 16-19 IP address,
	    	// 20-23 call ID, 24-27 process ID, 28-31 thread ID, 32-33 argument count, all in the
	    	// header byte order.
	    	this.timeStamp2 = new byte[] { buf[0], buf[1], buf[2], buf[3], buf[4], buf[5], buf[6], buf[7] };
    	    this.traceID = TraceFormatter.bytesToInt(new byte[] { buf[8], buf[9], buf[10], buf[11] }, bigEndian);
    	    this.bitPattern = TraceFormatter.bytesToInt(new byte[] { buf[12], buf[13], buf[14], buf[15] }, bigEndian);
    	    this.callID = TraceFormatter.bytesToLong(new byte[] { buf[20], buf[21], buf[22], buf[23] }, bigEndian);

    	    this.IPAddr = new byte[] { buf[16], buf[17], buf[18], buf[19] };

    	    this.processID = TraceFormatter.bytesToInt(new byte[] { buf[24], buf[25], buf[26], buf[27] }, bigEndian);
    	    this.threadID = TraceFormatter.bytesToInt(new byte[] { buf[28], buf[29], buf[30], buf[31] }, bigEndian);
    	    this.quan = (int) TraceFormatter.bytesToLong(new byte[] { buf[32], buf[33] }, bigEndian);
    	    
    	    this.parent = parent;
	    	// A trace ID of -1 marks a control record with no text. With bit pattern -1 only a
	    	// sync record is expected, and with 0 only a thread record. Anything else sets the
	    	// plugin's recoveryMode, which formatBody reads on the next record.
	    	if(traceID == -1)
		    {
		    	param = "";

			    // must check for a particular syncReccord at this point


			    if (bitPattern == -1)
			    {
			    	if (type == TRC_SYNC) {recoveryMode = false;}
			    	else									{recoveryMode = true;}
			    }
			    else if(bitPattern == 0)
		    	{
		    		// only a thread record is expected here
	    			if(type != TRC_THREADID){
			    		recoveryMode = true;
	    			}
				}
		    }
		    else
		    {		    	
		    	Object[] vals = data.toArray();
		    	
				// IDs from 2000000 to 2999999 are looked up in browserProps by their offset, e.g.
				// 2000123 under "123". Without a match the arguments are listed after a space.
				if(traceID>=2000000 && traceID < 3000000 )
				{

					String temp = null;
					if(parent.browserProps != null)
					{
						temp = parent.browserProps.getProperty(	Integer.toString(traceID - 2000000));
					}

					if(temp == null)
					{
				    	param = new String("");

						for(int i=0; i < vals.length; i++){
							param+= " " + vals[i].toString();
					 	}
						return;
					}
					

					param = new String(" " + temp);

					for(int i=0; i < vals.length; i++){
						param+= " " + vals[i].toString();
				 	}
					return;
					
				}
		    	String temp;

		    	// Bit 0x100000 selects the log message table instead of the trace table.
		    	if((bitPattern & 0x100000)>0)
		    	{
					temp = parent.logPropData.getProperty(traceID+"");
		    	}
		    	else
		    	{
					temp = parent.propData.getProperty(traceID+"");
		    	}
		    	if(temp == null)
		    	{
				    	// With no message text, the line shows ":" and the raw arguments.
				    	param = new String(":");

				    	for(int i=0; i < vals.length; i++)
						{
								param+= " " + vals[i].toString();
							
						}
						return;
		    	}
				
		    	try
				{
					java.text.MessageFormat mf = new java.text.MessageFormat(temp);		    	
					param = mf.format(vals);
					
					// getFormatsByArgumentIndex has one slot per index up to the highest one used
					// in the pattern. A pattern using {0} and {1} with three values gives 2
					// against 3, so the values not already in the text are appended, e.g. "
					// UNUSED: [2]=x".
					if(mf.getFormatsByArgumentIndex().length != vals.length)
					{						
						param += " UNUSED:";
						
						for(int i=0; i < vals.length; i++)
						{
							if(vals != null)
							{
								if(param.indexOf(vals[i].toString()) == -1)
								{

									param += " [" + i + "]=" +vals[i].toString();
								}
							}
						}
					
						return;
					}
				}
				catch (IllegalArgumentException iae)
				{
					
					// A template that MessageFormat rejects is printed as is, followed by the
					// arguments.
					param = temp;
					for(int i=0; i < vals.length; i++)
					{
							param+= " " + vals[i].toString();
						
					}
					return;
				}	
		    }
	    }
        public String toString()
		{
		    java.util.Date timest = TraceFormatter.createDate(timeStamp2, parent.timerAccuracy, parent.bigEndian);
		    java.util.Calendar cal = java.util.Calendar.getInstance();
		    cal.setTime(timest);

		    //convert the DOT byte arrays into DOT integers
		    int convertedIP[] = new int[ 4 ];
		    int microseconds = TraceFormatter.bytesToInt(new byte[] { timeStamp2[4], timeStamp2[5], timeStamp2[6], timeStamp2[7] }, bigEndian);
			//if endian big, read from the left, else read from the right
			if(parent.bigEndian)
			{
				for(int i=0; i<IPAddr.length; i++)
				{
				    convertedIP[i] = IPAddr[i];
				    if(convertedIP[i]<0)
				    {
				    	convertedIP[i] += 256;
				    }
				}
			}
			else
			{
				// With a little-endian header the IP bytes are reversed, so the first stored byte
				// becomes the last group.
				for(int i=0; i<IPAddr.length; i++)
				{
				    convertedIP[3-i] = IPAddr[i];
				    if(convertedIP[3-i]<0)
				    {
				    	convertedIP[3-i] += 256;
				    }
				}
			}		    

			String levelTag;
			// Only IDs from 2000000 to 2999999 get a level tag. The first matching bit wins, so
			// the failure bit outranks every other.
			if(traceID>=2000000 && traceID < 3000000)
			{

			    if((bitPattern & 0x40000)>0)
			    {
					levelTag = "FAILURE: ";
			    }
				else  if((bitPattern & 0x400)>0)
			    {
					levelTag = "CONFIG: ";
			    }
				else if ((bitPattern & 0x1000)>0)
			    {
					levelTag = "PERF: ";
			    }
				else if ((bitPattern & 0x800)>0)
			    {
					levelTag = "INFO: ";
			    }
				else if ((bitPattern & 0x80000)>0)
			    {
					levelTag = "WARNING: ";
			    }
				else if ((bitPattern & 0x2000)>0)
			    {
					levelTag = "TRACE: ";
			    }
				else if ((bitPattern & 0x4000)>0)
			    {
					levelTag = "ENTER: ";
			    }
				else if ((bitPattern & 0x8000)>0)
			    {
					levelTag = "EXIT: ";
			    }
				else
				{
					levelTag = "";
				}

			}
			else
			{
					levelTag = "";
			}

			strThread = Integer.toString(threadID);


			String line;

			if(!(parent.logMode))
    		{
    			line = "" +  cal.get(java.util.Calendar.YEAR) + "-" +
			    formatInt((cal.get(java.util.Calendar.MONTH)+1),2) +"-" +
			    formatInt(cal.get(java.util.Calendar.DAY_OF_MONTH),2) + " " +
			    formatInt(cal.get(java.util.Calendar.HOUR_OF_DAY),2) + ":" +
			    formatInt(cal.get(java.util.Calendar.MINUTE),2) + ":" +
			    formatInt(cal.get(java.util.Calendar.SECOND),2) +"." + 
			    formatInt(microseconds,parent.timerAccuracy) +
			    
			    " call " +
			    callID + ":" +
			    convertedIP[0] + "." +
			    convertedIP[1] + "." +
			    convertedIP[2] + "." +
			    convertedIP[3] + " " + 
			    
			    "PID[" + processID + ":"  + strThread
			    + "] (" + traceID + ") " + levelTag + param;
    		}
			else
			{
				String strLevelTag;
				String strConvertedTraceID;
				

				// In logMode the ID gets a prefix by range, and formatInt keeps only the low
				// digits. For example, 1000042 with 4 digits shows as DTJ0042 and 2000123 with 5
				// as VXI00123. IDs of 3000000 and more show the bit pattern instead.
				if (traceID < 1000000)
				{
					strConvertedTraceID = "EXH" + formatInt(traceID, 6);
				}
				else if (traceID < 2000000)
				{
					strConvertedTraceID = "DTJ" + formatInt(traceID, 4);
				}
				else if (traceID < 3000000)
				{
					strConvertedTraceID = "VXI" + formatInt(traceID, 5);
				}
				else
				{
					strConvertedTraceID = "" + bitPattern;
				}

			    // Only the failure and warning bits are told apart here; every other entry is
			    // tagged INFO.
			    if((bitPattern & 0x40000) == 0x40000)
			    {
					strLevelTag = "FAILURE: ";
			    }
				else if ((bitPattern & 0x80000) == 0x80000)
			    {
					strLevelTag = "WARNING: ";
			    }
				else
				{
					strLevelTag = "INFO: ";
				}



    			line = "" +  cal.get(java.util.Calendar.YEAR) + "-" +
			    formatInt((cal.get(java.util.Calendar.MONTH)+1),2) +"-" +
			    formatInt(cal.get(java.util.Calendar.DAY_OF_MONTH),2) + " " +
			    formatInt(cal.get(java.util.Calendar.HOUR_OF_DAY),2) + ":" +
			    formatInt(cal.get(java.util.Calendar.MINUTE),2) + ":" +
			    formatInt(cal.get(java.util.Calendar.SECOND),2) +"." + 
			    formatInt(microseconds,parent.timerAccuracy) +
			    
			    " call " +
			    callID + ":" +
			    convertedIP[0] + "." +
			    convertedIP[1] + "." +
			    convertedIP[2] + "." +
			    convertedIP[3] + " " + 
			    
			    "PID[" + processID + ":"  + strThread
			    + "] (" + strConvertedTraceID + ") " + strLevelTag + param;
				

			}

		return( line );
	    }

    }


    public String formatInt( int int1, int num){

		// Writes the last num decimal digits with leading zeros: formatInt(7, 2) gives "07" and
		// formatInt(123, 2) gives "23". A num of 0 or less gives an empty string.
		int tempInt = int1;
    	int numPlaces = num - 1;
 
		StringBuffer temp = new StringBuffer();

		while(numPlaces>=0){
			temp.insert(0, (tempInt%10));

			tempInt = tempInt/10;
			numPlaces--;
		}	
		return temp.toString();
    }

	/** Returns a charset name suitable for java programs */
	public String getCharsetName(int codepage)
	{
		// Codepages of 1000 and above map to ISO-8859-1, and 0 means the trace's default codepage.
		// A codepage below 1000 is written with 3 digits; the default codepage gets 3, 4 or 5 digits
		// according to its size. For example, 850 gives "Cp850", and 37 gives "Cp037".
		String returnVal = "ISO-8859-1";

		if(codepage == 0)
		{

			int len = 3;
			if(this.defaultCodepage < 1000)	{len = 3;}
			else if(this.defaultCodepage < 10000){len = 4;}
			else				{len = 5;}

			String cpString = formatInt(defaultCodepage, len);

			returnVal = "Cp" + cpString;
		}
		else if(codepage < 1000)
		{
			String cpString = formatInt(codepage, 3);

			returnVal = "Cp" + cpString;
		}

		return returnVal;
	}

  
} // public class FormatV1Plugin
