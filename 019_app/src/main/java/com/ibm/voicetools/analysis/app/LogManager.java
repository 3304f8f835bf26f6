/*
 * Parses speech-recognition server logs from single files, local server directories or remote URLs
 * into events, and can pair recognition events with captured audio files. Each add method resolves
 * the log files for a source and feeds each one through processStream, which reads lines with a
 * digester and builds one event per channel in inProgress. Finished events go to storeData, which
 * applies the filter and fills perChannel, perSource and byTime. setUI must come before
 * addLocalServer or addFTP, since they call the UI without a null check, and clear drops the UI
 * and filter along with every collection and counter.
 */
package com.ibm.voicetools.analysis.app;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class LogManager 
{
	/**
	 * Maps a source location string to a Vector of accepted events whose first log line came from
	 * that source.
	 */
	public HashMap perSource;
	/**
	 * Maps a channel key to a Vector of accepted events in the order they were stored; the audio
	 * matching in addLocalServer and addFTP scans these lists.
	 */
	public HashMap perChannel;
	/**
	 * Ordered by the events' natural ordering, so events that compare as equal are kept only once.
	 */
	public TreeSet byTime;

	/**
	 * Display locations in the order sources were added; addLocalServer and addFTP record the
	 * server itself, not each log file they parse.
	 */
	public Vector sources;
	/**
	 * User-facing messages from addFTP, at most one per source whose processing failed.
	 */
	public Vector errors;
	
	/**
	 * Human-readable date range built by setFilter from the first filter criterion; null
	 * otherwise.
	 */
	public String dateString;

	/**
	 * Channel key to the last sequence number handed to a recognition event on that channel; the
	 * number is matched against audio file names.
	 */
	private HashMap sequences;
	/**
	 * Channel key to the port@server prefix that identifies the channel's audio directory; cleared
	 * at the start of every stream.
	 */
	private HashMap portAtServers;
	/**
	 * When null, storeData accepts every event.
	 */
	private LogFilter filter;
	/**
	 * Channel key to the event still being assembled on that channel, so each channel has at most
	 * one open event.
	 */
	private HashMap inProgress = null;

	/**
	 * Remote location to the local file it was downloaded to, filled only when a source asks for
	 * downloads.
	 */
	public HashMap localCopy = null;

	/**
	 * finish divides this by the number of events in byTime.
	 */
	public double avgScore = 0.0;

	public long startAnalysis = 0;
	public long finishAnalysis = 0;
	
	/**
	 * Every event passed to storeData counts here; accepted plus rejected equals this total.
	 */
	public long numRowsTotal = 0;
	public long numRowsAccepted = 0;
	public long numRejected = 0;

	/**
	 * Numbers downloaded copies so their local names do not collide; reset only by clear.
	 */
	private int downloadCounter = 0;
	private LogUI ui = null;

	/**
	 * Must be called again after clear, which sets ui to null.
	 */
	public void setUI(LogUI ui)
	{
		this.ui = ui;
	}

	/**
	 * Only the first criterion is read, and dateString is set only when it is of type 1 with a
	 * begin or end time; otherwise dateString keeps its previous value. The UI must already be set
	 * because the label text comes from its resources.
	 */
	public void setFilter(LogFilter filter)
	{
		this.filter = filter;
	
		if (filter.criteria != null && filter.criteria.size() > 0)
		{
			LogFilterCriteria criterion = (LogFilterCriteria) filter.criteria.get(0);
			
			if (criterion.type == 1)
			{
				if (criterion.begin_time != 0 || criterion.end_time != 0)
				{
					SimpleDateFormat sdf = new SimpleDateFormat("MMM dd H:mm");
					
					if (criterion.begin_time != 0 && criterion.end_time == 0)
					{
						// With only a begin time the label reads as the localized "after" word
						// followed by the begin time, e.g. "after Jan 05 9:30".
						dateString = new StringBuffer().append(ui.getResourceString("analysisPropertiesWindow.dateFilter.after")).append(" ").append(sdf.format(new Date(criterion.begin_time))).toString();
					} 
					else
					{
						// The end time is shown one minute earlier, so a range from 9:00 to 10:00
						// displays as "Jan 05 9:00 through Jan 05 9:59".
						dateString = new StringBuffer().append(sdf.format(new Date(criterion.begin_time))).append(" ").append(ui.getResourceString("analysisPropertiesWindow.dateFilter.through") ).append(" ").append(sdf.format(new Date(criterion.end_time - 1*60*1000))).toString();
					}
				}
			}
		}
	}

	/**
	 * Package-private, so managers are created from within this package.
	 */
	LogManager()
	{
		perSource = new HashMap();
		perChannel = new HashMap();
		byTime = new TreeSet();
		
		inProgress = new HashMap();
		sequences = new HashMap();
		portAtServers = new HashMap();
		localCopy = new HashMap();
		
		sources = new Vector();
		errors = new Vector();
		
		numRowsTotal = 0;
		numRejected = 0;
		numRowsAccepted = 0;
	}

	/**
	 * Also clears filter and ui, so setUI and setFilter must be called again before the next
	 * analysis.
	 */
	public void clear()
	{
		perSource.clear();
		perChannel.clear();
		byTime.clear();
		inProgress.clear();
		portAtServers.clear();
		
		localCopy.clear();
		sequences.clear();
		sources.clear();
		errors.clear();
		
		downloadCounter = 0;

		avgScore = 0.0;
		startAnalysis = 0;
		finishAnalysis = 0;
		
		filter = null;
		ui = null;

		numRowsTotal = 0;
		numRejected = 0;
		numRowsAccepted = 0;
		
		dateString = null;
	}

	public void start()
	{
		// Paired with finish to time an analysis run.
		startAnalysis = System.currentTimeMillis();
	}

	public void finish() 
	{
		// Averages over the events in byTime; with no events this is 0.0 / 0.0, which yields NaN.
		avgScore = avgScore / (double) byTime.size();

		finishAnalysis = System.currentTimeMillis();
	}

	/**
	 * The display location is recorded before the file is opened, so a missing file still appears
	 * in sources when FileNotFoundException is thrown.
	 */
	public void addFile(LogSource source) throws FileNotFoundException
	{
		sources.add(source.displayLocation);
	
		FileInputStream fileStream = new FileInputStream(source.location);
		// A type of 0 means the type is not yet known and is inferred from the file name.
		if (source.type == 0)
		{
		
			// A file whose name ends in current.log, in any case, is parsed as type 2, the only
			// type processStream turns into events.
			if (source.location.toLowerCase().endsWith("current.log"))
			{
				source.type = 2;
			} 
			else if (source.location.toLowerCase().endsWith("current.log"))
			{
				source.type = 1;
			} 
		}
		// processStream closes the stream when it finishes; a source whose type stays 0 is closed
		// here without being read.
		if (source.type != 0)
		{
			processStream(fileStream, source);
		}
		else
		{
			closeQuietly(fileStream);
		}
	}
	
	/**
	 * Reads the server's defaults file, parses every log file in its log directory, and then, if
	 * both the source and the server ask for engine audio, attaches audio file paths to matching
	 * recognition events already in perChannel.
	 */
	public void addLocalServer(LogSource source)
	{
		String logdir = null;
		
		int saveEngineAudio = 0;
		double threshold = 0.0;

		// Make sure the path ends with a separator
		File path = new File(source.path);
		
		String fullpath = null;
		// Adds a trailing separator so that "cfg", "log" and the temp path can be appended
		// directly.
		if (source.path.charAt(source.path.length() - 1) != File.separatorChar)
		{
			fullpath = new StringBuffer().append(source.path).append(File.separatorChar).toString();
		}
		else
		{
			fullpath = source.path;
		}
		
		// Record the source
		sources.add(source.displayLocation);
		BufferedReader inStream = null;
		try
		{
			// Open the defaults file for reading
			File file = new File(new StringBuffer().append(fullpath).append("cfg").append(File.separatorChar).append("VVTdefaults").toString());
			inStream = new BufferedReader(new FileReader(file));
			String line = null;
			
			// Read all lines
			while ((line = inStream.readLine()) != null)
			{
				// Parse the line in key/value form
				StringTokenizer tokenizer = new StringTokenizer(line, ": \t");
				
				String key = null;
				String value = null;
			
                if (tokenizer.hasMoreTokens())
                {
                    key = tokenizer.nextToken();
                }
                if (tokenizer.hasMoreTokens())
                {
                    value = tokenizer.nextToken();
                }

				// is this the log directory?
    			if (key != null && key.toLowerCase().endsWith("logdir")) 
    			{
	                if (value != null)
	                {
	                	// Convert the logdir string into a full pathname
		                if (value.charAt(0) != '/')
		                {
		                    logdir = new StringBuffer().append(fullpath).append(value).toString();
		                }
		                else
		                {
		                    logdir = value;
		                }

		                if (logdir.charAt(logdir.length() - 1) != File.separatorChar)
		                {
		                    logdir = new StringBuffer().append(logdir).append(File.separatorChar).toString();
		                }
		                System.out.println(new StringBuffer().append("logdir set to (").append(logdir).append(")").toString());	
	                }
    			}    			
    			else if (key != null && key.toLowerCase().endsWith("saveengineaudio"))
    			{
    				// Only the exact value "1" turns on audio saving.
    				if (value != null && value.equals("1"))
    				{
    					saveEngineAudio = 1;
    				}
    			}
    			else if (key != null && key.toLowerCase().endsWith("rejectthreshold"))
    			{
                    if (value != null) 
    				{
    					// A value that is not a number throws here, which ends reading of the file
    					// through the catch below; settings read before it are kept.
    					threshold = Double.valueOf(value).doubleValue();
    					System.out.println(new StringBuffer().append("Threshold is now ").append(threshold).toString());
    				}
    			}
			}
			
			inStream.close();
			
		}
		catch (Exception e)
		{
			closeQuietly(inStream);
			System.out.println("Couldn't open VVTdefaults");
		}
		
		source.threshold = threshold;
		
		// Use the default log location if the defaults file didn't set it
		if (logdir == null)
		{
		    // Default log directory is <server path>/log/.
		    logdir = new StringBuffer().append(fullpath).append("log").append(File.separatorChar).toString();
		}

		// Parse the log files found in logdir
		File dir = new File(logdir);
		// listFiles returns null when the directory is missing, and the loop condition then skips
		// it.
		File [] files = dir.listFiles();
		for (int i = 0; (files != null && i < files.length); i++)
		{
			File ff = files[i];
			// Any regular file whose name contains current.log, in any case, is parsed.
			if (ff.getName().toLowerCase().indexOf("current.log") != -1 && ff.isFile())
			{
				// now open the file and parse it
				LogSource newsource = new LogSource(source);
				// Each log file gets its own source, so perSource groups events per file rather
				// than per server.
				newsource.path = ff.getAbsolutePath();
				newsource.displayLocation = newsource.path;
				try
				{
					// FileInputStream throws if the file vanished after listing; that file is
					// skipped. Parsing errors are handled inside processStream.
					processStream(new FileInputStream(ff), newsource);
				}
				catch (IOException e)
				{
					//unexpected while processing a local stream
				}
				
				// A cancel returns at once, skipping the audio scan and the closing progress task.
				if (ui.isCanceled())
				{
				    return;   
				}
			}
		}
		
		// Look for engine audio if it was requested
		if (source.grabAudio && saveEngineAudio != 0)
		{
			ui.beginTask(ui.getResourceString("logAnalyzer.progressbar.audio"), -1);
			
		    // Expected layout is temp/<process directory>/<subdirectory>/1/<sequence>.pcm or .wav.
		    String newfullpath = new StringBuffer().append(fullpath).append("ViaVoice/temp/").toString();
		    File tempdir = new File(newfullpath);
		    File [] files2 = tempdir.listFiles();

			// files2 contains the list of subdirectories for each process
			for (int i = 0; (files2 != null && i < files2.length); i++)
			{
				if (ui.isCanceled())
				{
				    return;   
				}
				
				File fff = files2[i];
				if (fff.isDirectory())
				{                  
					// now step through the audio files and save their names
					HashMap audioMap = new HashMap();
						
					File [] files33 = fff.listFiles();
					for (int j = 0; (files33 != null && j < files33.length); j++)
					{
						File fff3 = files33[j];
						if (fff3.isDirectory())
						{
							String newfullpath3 = new StringBuffer().append(fff3.getAbsolutePath()).append(File.separatorChar).append("1").toString();
							
							File tempdir3 = new File(newfullpath3);
						    File [] files3 = tempdir3.listFiles();
						    
							for (int k = 00; (files3 != null && k < files3.length); k++)
							{
								File ff3b = files3[k];
								if (ff3b.isFile() && (ff3b.getName().endsWith(".pcm") || ff3b.getName().endsWith(".wav")))
								{
									try
									{
										// The key is the name up to its first dot, so "17.pcm" is
										// stored under "17" and is matched against event sequence
										// 17; a later file with the same base name replaces the
										// earlier one.
										int ndx = ff3b.getName().indexOf('.');
										audioMap.put(ff3b.getName().substring(0, ndx), ff3b.getAbsolutePath());
									}
									catch (Exception e)
									{
									}
								}
							}
						}
					}
					
					// step through the ASR objects and locate audio
					Iterator it = perChannel.keySet().iterator(); 
					while (it.hasNext())
					{
						// Get the vector of events for the channel
						String channel = (String)it.next();
						Vector vec = (Vector)perChannel.get(channel);
										
						// step through the events
						for (int j = 0; j < vec.size(); j++)
						{
							Object o = vec.get(j);
							if (o instanceof RecoEvent)
							{
								RecoEvent recoEvent = (RecoEvent)o;
							
								// is this event associated with the directory
								if (recoEvent.portAtServer != null && recoEvent.sequence > 0 && fff.getName().startsWith(recoEvent.portAtServer))
								{
									Object oo = audioMap.get(String.valueOf(recoEvent.sequence));
									if (oo != null)
									{
										recoEvent.audioLocation = (String)oo;									
									}
								}
							}
						}
					}
				}
			}
		}

		// Shown after the log files and any audio have been processed.
		ui.beginTask(ui.getResourceString("logAnalyzer.progressbar.finishing"), -1);
	}

	
	/**
	 * Works like addLocalServer but over a URL: source.location must end with '/', since
	 * "cfg/VVTdefaults" and "log/" are appended to it. Unlike the local case, failing to read the
	 * defaults file aborts the whole source and adds a message to errors.
	 */
	public void addFTP(LogSource source)
	{
		sources.add(source.displayLocation);
		BufferedReader inStream = null;

		try 
		{		
			// Credentials in the URL are removed before printing.
			System.out.println(new StringBuffer().append("(").append(withoutUserInfo(source.location)).append(")").toString());		
			URL url = new URL(new StringBuffer().append(source.location).append("cfg/VVTdefaults").toString());

			String logdir = null;
			
			inStream = new BufferedReader(new InputStreamReader(url.openStream()));
			String line = null;
			
			int saveEngineAudio = 0;
			double threshold = 0.0;
			
			while ((line = inStream.readLine()) != null)
			{
				StringTokenizer tokenizer = new StringTokenizer(line, ": \t");
				String key = null;
				String value = null;
			
                if (tokenizer.hasMoreTokens())
                {
                    key = tokenizer.nextToken();
                }
                if (tokenizer.hasMoreTokens()) 
                {
                    value = tokenizer.nextToken();
                }

    			if (key != null && key.toLowerCase().endsWith("logdir")) 
    			{
    				System.out.println(new StringBuffer().append("logdir:").append(line).toString());

	                if (value != null)
	                {
		                if (value.charAt(0) != '/')
		                {
		                    logdir = new StringBuffer().append(source.location).append(value).toString();
		                }
		                else
		                {
		                    logdir = new StringBuffer().append(url.getProtocol()).append("://").append(url.getAuthority()).append(value).toString();
		                }

		                if (logdir.charAt(logdir.length() - 1) != '/')
		                {
		                    logdir = new StringBuffer().append(logdir).append("/").toString();
		                }
		                System.out.println(new StringBuffer().append("logdir set to (").append(withoutUserInfo(logdir)).append(")").toString());	
	                }
    			}
    			else if (key != null && key.toLowerCase().endsWith("saveengineaudio"))
    			{
    				if (value != null && value.equals("1"))
    				{
    					saveEngineAudio = 1;
    				}
    			}
    			else if (key != null && key.toLowerCase().endsWith("rejectthreshold"))
    			{
                    if (value != null) 
    				{
    					threshold = Double.valueOf(value).doubleValue();
    					System.out.println(new StringBuffer().append("Threshold is now ").append(threshold).toString());
    				}
    			}
			}

			inStream.close();
			
			// Set only when the whole defaults file was read.
			source.threshold = threshold;

			if (logdir == null)
			{
			    logdir = new StringBuffer().append(source.location).append("log/").toString();
			}
			
			System.out.println(new StringBuffer().append("logdir = ").append(withoutUserInfo(logdir)).toString());
			
			
			// Parse the log files found in logdir
			Vector files = enumerateFTPDirectory(logdir);
			for (int i = 0; i < files.size(); i++)
			{
				String f = (String)files.get(i);
				// Entries containing '/' are directories and are skipped.
				if (f.toLowerCase().indexOf("current.log") != -1 && f.indexOf('/') == -1)
				{
	    			// Relies on the " (N bytes)" suffix to cut the file name out of the listing
	    			// entry.
	    			int ndx = f.indexOf('(');
	    			String filename = f.substring(0, ndx).trim();
	
	    			URL urlFile = new URL(new StringBuffer().append(logdir).append(filename).toString());
	    			
					LogSource newsource = new LogSource(source);
					newsource.location = new StringBuffer().append(logdir).append(filename).toString();
					// Built from protocol, host, port and path only, so credentials from the URL
					// do not appear in displayed locations.
					newsource.displayLocation = new StringBuffer().append(urlFile.getProtocol()).append("://").append(urlFile.getHost()).append(":").append(urlFile.getPort()).append(urlFile.getPath()).toString();

					int ndx2 = newsource.location.lastIndexOf('/');
					if (ndx2 != -1)
					{
						// The progress label shows the host and the file name after the last '/'.
						ui.beginTask(new StringBuffer().append(source.hostname).append(" : ").append(ui.getResourceString("logAnalyzer.progressbar.parsinglog1")).append(newsource.location.substring(ndx2 + 1)).append(ui.getResourceString("logAnalyzer.progressbar.parsinglog2")).toString(), -1);
					}
					
					String localName = null;					
					// When downloads are requested the file is saved locally first and the local
					// copy is parsed; if the download fails, the remote stream is parsed instead.
					if (source.downloadData)
					{
						localName = makeLocalCopy(source.downloadDir, newsource.location);
					}
				
					long time1 = System.currentTimeMillis();
					if (localName == null)
					{
						processStream(urlFile.openStream(), newsource);
					}
					else
					{
						localCopy.put(newsource.location, localName);
						processStream(new FileInputStream(localName), newsource);
					}
					
					if (ui.isCanceled())
					{
					    return;   
					}
				}
	
			}
			
			if (source.grabAudio && saveEngineAudio != 0)
			{
				ui.beginTask(ui.getResourceString("logAnalyzer.progressbar.audio"), -1);				
				
			    String newlogdir = new StringBuffer().append(source.location).append("ViaVoice/temp/").toString();

				// directories contains the list of subdirectories for each process
				Vector directories = enumerateFTPDirectory(newlogdir);
				for (int i = 0; i < directories.size(); i++)
				{
					if (ui.isCanceled())
					{
					    return;   
					}
					
					String dir = (String)directories.get(i);
					// Only entries ending in '/' are process directories.
					if (dir.charAt(dir.length() - 1) == '/')
					{
						String dirname = dir.substring(0, dir.length() - 1);
						
						// now step through the audio files and save their names
						HashMap audioMap = new HashMap();
						String partialDir = new StringBuffer().append(newlogdir).append(dirname).append("/").toString();
						Vector dirs = enumerateFTPDirectory(partialDir);
						for (int j = 0; j < dirs.size(); j++)
						{
							String sub = (String)dirs.get(j);
							// Subdirectory entries already end in '/', so appending "1/" gives
							// <sub>/1/.
							if (sub.indexOf('/') != -1)
							{		
								String mindir = new StringBuffer().append(partialDir).append(sub).append("1/").toString();
								Vector files3 = enumerateFTPDirectory(mindir);
								for (int k = 00; k < files3.size(); k++)
								{
									String ff3b = (String)files3.get(k);
									
									int ndx = ff3b.indexOf('(');
									// Entries without a size suffix are directories and hold no
									// audio.
									if (ndx == -1)
									{
										continue;
									}
									
					    			String filename = ff3b.substring(0, ndx).trim();
					 				
									// The audio key is the name before its first dot, matched
									// against event sequence numbers as in addLocalServer.
									if (filename.endsWith(".pcm") || filename.endsWith(".wav"))
									{
										try
										{
											int ndx2 = filename.indexOf('.');
											audioMap.put(filename.substring(0, ndx2), new StringBuffer().append(mindir).append(filename).toString());
										}
										catch (Exception e)
										{
										}
									}
								}
							}
						}
						
						// step through the ASR objects and locate audio
						Iterator it = perChannel.keySet().iterator(); 
						while (it.hasNext())
						{
							// Get the vector of events for the channel
							String channel = (String)it.next();
							Vector vec = (Vector)perChannel.get(channel);
					
							// step through the events
							for (int j = 0; j < vec.size(); j++)
							{
								Object o = vec.get(j);
								if (o instanceof RecoEvent)
								{
									RecoEvent recoEvent = (RecoEvent)o;
								
									// is this event associated with the directory
									if (recoEvent.portAtServer != null && recoEvent.sequence > 0 && dirname.startsWith(recoEvent.portAtServer))
									{
										Object oo = audioMap.get(String.valueOf(recoEvent.sequence));
										if (oo != null)
										{
											recoEvent.audioLocation = (String)oo;									
											
											// now download the audio
											if (source.downloadData)
											{												
												String localName = makeLocalCopy(source.downloadDir, recoEvent.audioLocation);
												if (localName != null)
												{
													localCopy.put(recoEvent.audioLocation, localName);
												}
												
												if (ui.isCanceled())
												{
												    return;   
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		catch (Exception e)
		{
			closeQuietly(inStream);
			// Any exception abandons the remaining files and the audio scan for this source. One
			// message per source is added to errors.
			// The JDK's ftp: URLs report a refused login as its internal FtpLoginException.
			if (e.getClass().getSimpleName().equals("FtpLoginException"))
			{
				errors.add(new StringBuffer().append(ui.getResourceString("analysis.errorDialog.urlloginerror")).append(" ").append(source.displayLocation).toString());						
			}
			else if (e instanceof UnknownHostException)
			{
			    // Only the host name is reported, not the full location.
			    UnknownHostException real = (UnknownHostException)e;
				errors.add(new StringBuffer().append(ui.getResourceString("analysis.errorDialog.hosterror")).append(" ").append(source.hostname).toString());						
			}
			else
			{
				errors.add(new StringBuffer().append(ui.getResourceString("analysis.errorDialog.urlerror")).append(" ").append(source.displayLocation).toString());						
			}

			e.printStackTrace();
		}

		// Reached both after success and after an error, but not after a cancel.
		ui.beginTask(ui.getResourceString("logAnalyzer.progressbar.finishing"), -1);				
	}
	
	// Removes the user:password part of a URL so it can be printed safely
	private static String withoutUserInfo(String location)
	{
		if (location == null)
		{
			return location;
		}
		int scheme = location.indexOf("://");
		if (scheme == -1)
		{
			return location;
		}
		int hostStart = scheme + 3;
		int pathStart = location.indexOf('/', hostStart);
		int authorityEnd = (pathStart == -1) ? location.length() : pathStart;
		int at = location.lastIndexOf('@', authorityEnd - 1);
		// No '@' inside the authority, so there is nothing to remove.
		if (at < hostStart)
		{
			return location;
		}
		return new StringBuffer().append(location.substring(0, hostStart)).append(location.substring(at + 1)).toString();
	}

	/**
	 * A null argument is ignored, and an IOException from close is discarded so cleanup in catch
	 * and finally blocks cannot throw.
	 */
	private static void closeQuietly(Closeable c)
	{
		if (c != null)
		{
			try
			{
				c.close();
			}
			catch (IOException e)
			{
			}
		}
	}

	/**
	 * Downloads urlpath into localDir under a numbered name and returns the local path, or null
	 * when anything fails. For localDir "C:\dl", urlpath ending "/5.pcm" and a counter of 3, the
	 * file becomes "C:\dl\3.wav".
	 */
	private String makeLocalCopy(String localDir, String urlpath)
	{		
		StringBuffer localCopy = new StringBuffer(localDir);
		// A backslash is added only when the directory ends in neither separator.
		if (localDir.charAt(localDir.length() - 1) != '\\' && localDir.charAt(localDir.length() - 1) != '/')
		{
			localCopy.append('\\');
		}			

		String extension2 = null;
		// The extension is everything from the last dot in the whole URL; a URL without a dot
		// gives an empty extension and the file is named by its number alone.
		int lastdot = urlpath.lastIndexOf('.');
		if (lastdot != -1)
		{
			extension2 = urlpath.substring(lastdot);
		}
		else
		{
			extension2 = new String();
		}
		// The bytes are copied unchanged; only the file's extension changes.
		if (extension2.toLowerCase().equals(".pcm"))
		{
			extension2 = ".wav";
		}
		
		String returnString = null;		

		long time1 = System.currentTimeMillis();
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try
		{
			// The counter advances before the download, so a failed download still uses up a
			// number.
			localCopy.append(String.valueOf(downloadCounter++));
			if (extension2 != null && extension2.length() > 0)
			{
				localCopy.append(extension2);
			}			
				
			URL url = new URL(urlpath);	
			in = new BufferedInputStream(url.openStream(), 65536);
			
			out = new BufferedOutputStream(new FileOutputStream(localCopy.toString()), 65536);
			
			// Copies in 64 KiB chunks until read returns -1.
			int unit_size = 65536;
			byte[] buf = new byte[unit_size];			
			int bytes_read = in.read(buf);
			while(bytes_read != -1)
			{				
				out.write(buf, 0, bytes_read);
				bytes_read = in.read(buf);
			}
			
			out.close();				
			in.close();				
			
			returnString = localCopy.toString();
		}
		catch (Exception e)
		{
			closeQuietly(out);
			closeQuietly(in);
			returnString = null;			
		}		
		
		return returnString;
	}
	
	
	/**
	 * Reads the URL as text and takes the link text from each line containing "a href" as a
	 * listing entry. When reading fails or finds nothing, it falls back to an FTP listing through
	 * FTPClient.
	 */
	private Vector enumerateFTPDirectory(String urlname)
	{
		Vector returnvec = new Vector();
		
		boolean trymanual = false;
		BufferedReader reader = null;

		try
		{
			URL url = new URL(urlname);
			
			reader = new BufferedReader(new InputStreamReader(url.openStream()));
			
			String line;
			while ( (line = reader.readLine()) != null)
			{
				if (line.indexOf("a href") != -1)
				{
					// the entry name sits between the second tag's '>' and the next '<'
					int ndx1 = line.indexOf('<', line.indexOf('<') + 1);
					int ndx2 = line.indexOf('>', ndx1 + 1);
					int ndx3 = line.indexOf('<', ndx1 + 1);
					int ndx4 = line.indexOf('(', ndx1 + 1);
					int ndx5 = line.indexOf(')', ndx1 + 1);
					
					String filename = line.substring(ndx2 + 1, ndx3);
					// The parent-directory link is not an entry.
					if (filename.indexOf("Parent Directory") == -1)
					{
						returnvec.add(filename.trim());
					}
				}
			}
		}
		catch (Exception e)
		{
			trymanual = true;					
		}		
		closeQuietly(reader);
		// An empty listing is also retried, so an empty directory is always listed twice.
		if (trymanual || returnvec.size() == 0)
		{
			returnvec = enumerateFTPDirectoryManually(urlname);
		}
		
		return returnvec;
	}
	
	/**
	 * Lists a directory through FTPClient using the user and password in the URL, and returns
	 * entries in the same "name/" or "name (N bytes)" form as enumerateFTPDirectory. A URL without
	 * user info, or without a ':' in it, gives an empty result.
	 */
	private Vector enumerateFTPDirectoryManually(String urlname)
	{
		Vector returnvec = new Vector();	
		try
		{
			URL url = new URL(urlname);
			
			String host = url.getHost();
			int port = url.getPort();	
			
			String userinfo = url.getUserInfo();
			int ndx = userinfo.indexOf(':');
			if (ndx == -1)
			{
				return returnvec;
			}
			String username = userinfo.substring(0, ndx);
			String password = userinfo.substring(ndx + 1);
	
			String directory = url.getPath();

			FTPClient client = new FTPClient();
			try
			{
			// getPort returns -1 when the URL names no port, so the client's default port is used.
			client.connect(host, (port == -1) ? client.getDefaultPort() : port);
			client.login(username, password);
			// Passive mode is set after login and before any data transfer.
			client.enterLocalPassiveMode();
			client.changeWorkingDirectory(directory);
			
			FTPFile[] listing = client.listFiles();
			
			for (int i = 0; i < listing.length; i++)
		    {
		        String line = listing[i].getRawListing();
		        // A Unix-style line is taken from the parsed entry's name, type and size.
		        if (line.charAt(0) == 'd' || line.charAt(0) == '-' || line.charAt(0) == 'l')
		        {
					if (listing[i].isDirectory())
					{
						// Directories get a trailing '/', which the callers use to tell them from
						// files.
						returnvec.add(new StringBuffer().append(listing[i].getName()).append("/").toString());
					}
					else
					{
						returnvec.add(new StringBuffer().append(listing[i].getName()).append(" (").append(listing[i].getSize()).append(" bytes)").toString());
					}
		        }
		        else
		        {
		            // Try to decode the string differently (NT)
		            int ndx1 = line.indexOf("<DIR>");
		            if (ndx1 != -1)
		            {
						String dirname = line.substring(ndx1 + 5);
						returnvec.add(new StringBuffer().append(dirname.trim()).append("/").toString());
		            }
		            else
		            {
		            	// The first 20 characters hold the date and time, so the next token is the
		            	// size and the one after it the name; a name containing spaces keeps only
		            	// its first word.
		            	String info = line.substring(20);
		                StringTokenizer tokenizer = new StringTokenizer(info);
		                // size
		                String size = tokenizer.nextToken();
		                // name of file
		                String filename = tokenizer.nextToken();
						returnvec.add(new StringBuffer().append(filename).append(" (").append(size).append(" bytes)").toString());
		            }
			    }
		    }
		    
			}
			finally
			{
				// Disconnects even when listing throws.
				if (client.isConnected())
				{
					client.disconnect();
				}
			}
		}			
		catch (Exception e)
		{
			
		}	
		return returnvec;
	}

	/**
	 * Counts every event, drops those the filter rejects, and files the rest under their channel,
	 * under the source of their first line, and in byTime.
	 */
	private void storeData(LogEvent event)
	{
		numRowsTotal++;

		if (filter != null)
		{
			if (!filter.accept(event))
			{
				numRejected++;
				return;
			}
		}
	
		// A null channel becomes the empty string so such events are still grouped together in
		// perChannel.
		if (event.channel == null)
		{
			event.channel = new String();
		}

		// store by channel
		if (perChannel.get(event.channel) == null)
		{
			perChannel.put(event.channel, new Vector());
		}
		Vector vec = (Vector) perChannel.get(event.channel);
		vec.add(event);
		
		// store by source
		if (event.lines != null && event.lines.size() > 0)
		{
			LogLine line = (LogLine)event.lines.get(0);
			if (line.source != null && line.source.location != null)
			{				
				if (perSource.get(line.source.location) == null)
				{
					perSource.put(line.source.location, new Vector());
				}
				Vector vec2 = (Vector)perSource.get(line.source.location);
				vec2.add(event);
			}
		}

		numRowsAccepted++;

		byTime.add(event);
	}

	/**
	 * Decodes the stream as UTF-8 and always closes it, even when parsing fails.
	 */
	private void processStream(InputStream in, LogSource source)  
	{
	    try
	    {
	        InputStreamReader reader = new InputStreamReader(in, "UTF-8");
	        processStream(reader, source);
	    }
	    catch (UnsupportedEncodingException e)
	    {
	        e.printStackTrace();
	    }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            closeQuietly(in);
        }
	}
	
	/**
	 * Reads log lines through the digester for the source type and builds recognition events per
	 * channel. Events are stored when their completion line arrives or when a new request starts
	 * on the same channel, and any still open at the end of the stream are stored as they stand.
	 */
	private void processStream(InputStreamReader in, LogSource source)  
	{
		int i = 0;
		boolean done = false;

		// Port mappings are per file, but sequences are not cleared, so numbering per channel
		// continues across files.
		if (portAtServers != null)
		{
			portAtServers.clear();
		}
	
		try 
		{
            		
			// get a digester for the source type
			Digester digester = Digester.getDigester(source.type);
			
			// Without a digester for this type nothing is read; the caller still closes the
			// stream.
			if (digester == null)
			{
				return;
			}
			
			digester.setStream(in, source);

			while (!done)
			{
				try
				{
					// Get a log line
					LogLine logLine = digester.readLine();
					// A cancel returns before the flush at the end, so events still open in
					// inProgress are not stored.
					if (ui != null && ui.isCanceled())
					{
					    return;
					}

					// If the logline is null, we're done
					if (logLine == null)
					{
						done = true;
						continue;
					}

					// Only type 2 sources produce events; lines from other types are read and
					// discarded.
					if (source.type == 2)
					{
						// The channel key is the engine id and the source name, e.g. "3:serverA".
						String channel = new StringBuffer().append(logLine.engineid).append(":").append(source.name).toString();
						if (channel == null)
						{
							channel = new String();
						}

						// this line begins a new command
						if (logLine.message.startsWith("from tsm:  request recognize"))
						{
							// if we're grouping by client and there is an event from the client in progress, add to list
							if (inProgress.get(channel) != null)
							{
								// An event left open on this channel is stored before the new one
								// replaces it.
								storeData((LogEvent) inProgress.get(channel));
								inProgress.remove(channel);
							}

							// now create a new event and append to the client list
							RecoEvent recoEvent = new RecoEvent();
							recoEvent.channel = channel;
							recoEvent.type = 1;
							recoEvent.subtype = 1;
							recoEvent.time = logLine.time;
							// The request text is 28 characters long; substring(29) also skips the
							// one character after it.
							recoEvent.parameters = logLine.message.substring(29);

							recoEvent.lines.add(logLine);

							Integer newseq = null;
							if (sequences.get(channel) == null)
							{
								newseq = new Integer(0);
							}
							else
							{
								newseq = (Integer) sequences.get(channel);
							}

							// Sequence numbers start at 1 for each channel.
							newseq = new Integer(newseq.intValue() + 1);
							sequences.put(channel, newseq);
							recoEvent.portAtServer = (String) portAtServers.get(channel);
							if (recoEvent.portAtServer == null)
							{
								// Without a recorded mapping, the prefix is "55", the engine id
								// padded to two digits, and "@": engine "3" gives "5503@" and "12"
								// gives "5512@".
								String portAtServer = new String(new StringBuffer().append("55").append((logLine.engineid.length() == 1) ? new StringBuffer().append("0").append(logLine.engineid).toString() : logLine.engineid).append("@").toString());
								portAtServers.put(channel, portAtServer);
								recoEvent.portAtServer = portAtServer;
							}
							recoEvent.sequence = newseq.intValue();

							inProgress.put(channel, recoEvent);


						}
						else if (logLine.message.startsWith("Words:"))
						{
							Object o = inProgress.get(channel);
							if (o != null && o instanceof RecoEvent)
							{
								RecoEvent recoEvent = (RecoEvent) o;
								// substring(6) removes the "Words:" prefix; the Annos and Vocab
								// branches do the same for their prefixes.
								recoEvent.addPhrase(logLine.message.substring(6));
								recoEvent.lines.add(logLine);
							}
						}
						else if (logLine.message.startsWith("Annos:"))
						{
							Object o = inProgress.get(channel);
							if (o != null && o instanceof RecoEvent)
							{
								RecoEvent recoEvent = (RecoEvent) o;
								recoEvent.addAnnotation(logLine.message.substring(6));
								recoEvent.lines.add(logLine);
							}
						}
						else if (logLine.message.startsWith("Vocab:"))
						{
							Object o = inProgress.get(channel);
							if (o != null && o instanceof RecoEvent)
							{
								RecoEvent recoEvent = (RecoEvent) o;
								recoEvent.addGrammar(logLine.message.substring(6));
								recoEvent.lines.add(logLine);
							}
						}
						else if (logLine.message.startsWith("Score:"))
						{
							Object o = inProgress.get(channel);
							if (o != null && o instanceof RecoEvent)
							{
								RecoEvent recoEvent = (RecoEvent) o;
								// substring(7) removes "Score:" and the character after it.
								recoEvent.addScore(logLine.message.substring(7));
								recoEvent.finalizeCandidate();
								recoEvent.lines.add(logLine);
							}
						}
						else if (logLine.message.startsWith("sendErrorResult"))
						{
							// An error result marks the event as not accepted with no result and
							// clears its sequence so no audio is matched. The channel counter
							// steps back by one, so with a counter of 4 the next request gets 4
							// again.
							Object o = inProgress.get(channel);
							if (o != null && o instanceof RecoEvent)
							{
								RecoEvent recoEvent = (RecoEvent) o;
								recoEvent.accepted = false;
								recoEvent.result = false;
								
								recoEvent.duration = logLine.time - recoEvent.time;
								
								recoEvent.lines.add(logLine);
								Integer newseq = null;
								if (sequences.get(channel) == null)
								{
									newseq = new Integer(0);
								}
								else
								{
									newseq = (Integer) sequences.get(channel);
									if (newseq.intValue() > 0)
									{
										newseq = new Integer(newseq.intValue() - 1);
										sequences.put(channel, newseq);
									}
								}
								recoEvent.sequence = 0;
							}
						}
						else if (logLine.message.startsWith("sendFinalResult"))
						{
							Object o = inProgress.get(channel);
							if (o != null && o instanceof RecoEvent)
							{
								RecoEvent recoEvent = (RecoEvent) o;
								
								String message = new String(logLine.message);
								
								// The first four tokens are skipped; the fifth and sixth say
								// whether the result was accepted and whether it has a result.
								StringTokenizer st = new StringTokenizer(logLine.message);
								st.nextToken();
								st.nextToken();
								st.nextToken();
								st.nextToken();
								
								String accepted = st.nextToken();
								String result = st.nextToken();										
								
								// Any word other than exactly "accepted" or "result" counts as
								// false.
								recoEvent.accepted = accepted.equals("accepted") ? true : false;
								recoEvent.result = result.equals("result") ? true : false;
								recoEvent.duration = logLine.time - recoEvent.time;
								
								recoEvent.lines.add(logLine);
								
								// The text from the first '{' is one bracketed group holding one
								// group per candidate. In each candidate, the third field is the
								// sounds-like text and the sixth is the list of words.
								String cand = logLine.message.substring(logLine.message.indexOf("{"));
								BracketTokenizer t2 = new BracketTokenizer(cand);
								// one call to next returns the entire result
								BracketString b2 = t2.next();
							
								BracketTokenizer t3 = new BracketTokenizer(b2.data);
								int len = t3.tokensLeft();
								for (int i2 = 0; i2 < len; i2++)
								{
									// Candidates in the result beyond those already on the event
									// are ignored.
									if (i2 >= recoEvent.candidates.size())
									{
										continue;
									}
									RecoCandidate candidate = (RecoCandidate)recoEvent.candidates.get(i2);
									
									BracketString b3 = t3.next();
									
									BracketTokenizer t4 = new BracketTokenizer(b3.data);
									
									t4.next();
									t4.next();
									BracketString sl = t4.next();
									candidate.soundslike = (sl == null) ? null : sl.data;
									
									t4.next();
									t4.next();
									
									BracketString words = t4.next();
									
									BracketTokenizer t5 = new BracketTokenizer((words == null) ? null : words.data);
									int len2 = t5.tokensLeft();
									for (int i3 = 0; i3 < len2; i3++)
									{								
										RecoCandidateWord word = new RecoCandidateWord();
										BracketString w2 = t5.next();
										
										// Each word group holds seven fields in order: word,
										// annotation, sounds-like, grammar, score, begin and end.
										BracketTokenizer t6 = new BracketTokenizer(w2.data);
										word.word = t6.next().data;
										word.annotation = t6.next().data;
										word.soundslike = t6.next().data;
										word.grammar = t6.next().data;
										String score = t6.next().data;
										word.score = Double.valueOf(score).doubleValue();
										
										String begin = t6.next().data;
										String end = t6.next().data;									
										word.begin = Integer.valueOf(begin).intValue();
										word.end = Integer.valueOf(end).intValue();
										
										candidate.words.add(word);
									}
								}
							}
						}
						else if (logLine.message.startsWith("UtteranceCompleteCB"))
						{
							Object o = inProgress.get(channel);
							if (o != null && o instanceof RecoEvent)
							{
								RecoEvent recoEvent = (RecoEvent) o;
								// A completion callback is the normal end of an event: it is
								// stored and the channel is free for the next request.
								recoEvent.finished = true;
								recoEvent.lines.add(logLine);
								storeData(recoEvent);
								inProgress.remove(channel);
							}
						}
						else if (logLine.message.startsWith("portAtServer"))
						{
							Object o = inProgress.get(channel);
								
							if (o != null && o instanceof RecoEvent)
							{
								RecoEvent recoEvent = (RecoEvent) o;
								// A port assignment invalidates numbering from before it: the open
								// event and every stored event on the channel older than this line
								// lose their sequence, so they will not be given audio.
								if (recoEvent.time < logLine.time)
								{
									recoEvent.sequence = 0;
								}
							}
							Vector vec = (Vector) perChannel.get(channel);
							if (vec != null)
							{
								for (int i2 = 0; i2 < vec.size(); i2++)
								{
									LogEvent event = (LogEvent)vec.get(i2);
									if (event instanceof RecoEvent)
									{
										if (event.time < logLine.time)
										{
											((RecoEvent)event).sequence = 0;
										}
									}
								}
							}
							// Numbering restarts, so the next request on this channel gets
							// sequence 1.
							sequences.put(channel, new Integer( 0 ));
										
							StringTokenizer st = new StringTokenizer(logLine.message);
							st.nextToken();
							// The second token is the new prefix, e.g. "portAtServer 5503@host"
							// records "5503@host".
							portAtServers.put(channel, st.nextToken());
						}							
					}
				}
				catch (Exception e)
				{
					System.out.println(">>>>>>>>>>>>>>>>LogManager-processStream Exception: ");
					e.printStackTrace();
					done = true;
				}
	
			}
			
			// Events still open at the end of the stream are stored without their finished flag
			// being set.
			Iterator it = inProgress.keySet().iterator(); 
			while (it.hasNext())
			{
				String key = (String)it.next();
				Object o = inProgress.get(key);
				if (o instanceof LogEvent)
				{
					storeData((LogEvent)o);		
				}
			}
			inProgress.clear();
		}		
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
