/*
 * Samples CPU time, Java heap figures, application counts and, on a node where isAnSCRNode() is
 * true, TTS and Reco engine counts, and writes one line per sample to a per-node statistics log as
 * tab-separated text or CSV. The constructor takes a native CPU snapshot as the baseline and opens
 * the log. run() writes a configuration summary, waits ten seconds, then calls printReport in a
 * loop until halt() sets quit. Each printReport measures CPU use against the previous sample, adds
 * any garbage collection records, then resets the statistics so each line covers only the latest
 * interval; run() and halt() hand off through wait and notifyAll on this object.
 */
package com.ibm.telephony.directtalk;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * <code>DTASystemMonitor</code> is a real implementation of the
 * <code>SystemMonitor</code> abstract class which provides access to system
 * status information.
 */

public class DTASystemMonitor extends SystemMonitor implements Runnable
{

	public final static String sccsid = "@(#) com/ibm/telephony/directtalk/DTASystemMonitor.java, SystemManagement, Free, updtIY51400 SID=1.4 modified 03/08/22 18:03:16 extracted 04/02/11 22:34:04";

	public final static String copyright =
			"Licensed Materials - Property of IBM 5648-A79 "
			+ "(C) Copyright IBM Corp. 1998, 2001 "
			+ "All Rights Reserved. "
			+ "US Government Users Restricted Rights - Use, duplication or disclosure "
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.";

	/**
	 * Cast from the ApplicationManager passed to the constructor; any other implementation fails
	 * there with a ClassCastException.
	 */
	private ApplicationManagerImpl appMan;
	private Configuration config;
	private ConfigurationView configv;


	private String hostName;
	/**
	 * Stays null when the configured host name cannot be resolved, so the startup report then
	 * prints "(null)".
	 */
	private String ipName;
	private String nodeName;
	/**
	 * Set only by printInitialStatusReport, from the last configured node whose host and node name
	 * match this JVM; stays null if none match.
	 */
	private String scrNode;
	private String javacommand;

	private Vector ttsAssigned;
	private Vector ttsActive;
	private Vector recoAssigned;
	private Vector recoActive;

	private int ttsActiveMin;
	private int ttsActiveMax;
	private int ttsAssignedMin;
	private int ttsAssignedMax;

	private int recoActiveMin;
	private int recoActiveMax;
	private int recoAssignedMin;
	private int recoAssignedMax;

	private int appMin;
	private int appMax;

	private static native int nativeInit();
	/**
	 * Result of nativeInit(); garbage collection records are added to reports only while this is
	 * 0.
	 */
	private static int nativeOk = 0;
	/**
	 * Read and written only while holding this object's monitor, which is how halt() stops the
	 * loop in run().
	 */
	private boolean quit = false;
	private Date date;
	/**
	 * Milliseconds between reports: the sysmon.interval property in seconds times 1000, or 10000
	 * when the property is unset.
	 */
	private int interval;

	private SimpleDateFormat dateFormat;

	private CPUUsage cpuUsage;
	private GCStartInfo gcStart[];
	private GCFinishInfo gcFinish[];

	/**
	 * Each this/last pair brackets one reporting interval; printReport copies the this values into
	 * the last values after every line, so each line measures only the time since the previous
	 * one.
	 */
	private long thisTime;
	private long lastTime;
	private long thisUTime;
	private long lastUTime;
	private long thisSTime;
	private long lastSTime;
	private boolean isSCR;

	/**
	 * The file <logdir>/<nodeName>.stats, or System.out when that file cannot be opened; run()
	 * closes it only in the first case.
	 */
	private PrintStream log;
	private boolean csv = false;


	static
	{
		try
		{
			System.loadLibrary("sysmon");
			// Runs only if the library loaded; otherwise nativeOk keeps its initial value.
			nativeOk = nativeInit();
		}
		catch (Throwable e)
		{
			System.out.println("Can't find the native library");
		}
	}

	public DTASystemMonitor(ApplicationManager am, Configuration c,
			ConfigurationView cv)
	{
		String logdir;
		String output;
		Integer configInterval;
		appMan = (ApplicationManagerImpl)am;
		config = c;
		configv = cv;
		hostName = appMan.getHostName();
		nodeName = appMan.getNodeName();
		try
		{
			ipName = InetAddress.getByName(configv.getHostName(hostName))
					.toString();
		}
		catch (UnknownHostException uhe)
		{
			uhe.printStackTrace();
		}
		// Time and date format
		date = new Date();
		dateFormat = new SimpleDateFormat("dd/MM/yyyy: HH:mm:ss:SSS");
		cpuUsage = new CPUUsage();
		// The first snapshot gives the baseline that the first printReport call subtracts from.
		cpuUsage = getCPUSnapshot();
		lastUTime = (long)cpuUsage.getUser();
		lastSTime = (long)cpuUsage.getSystem();
		lastTime = System.currentTimeMillis();
		isSCR = configv.isAnSCRNode();
		// The log directory comes from the sysmon.logdir system property, with a fixed default
		// path.
		logdir = System.getProperty("sysmon.logdir",
				"/var/dirTalk/DTBE/dtj_logs");

		try
		{
			log = new PrintStream(new FileOutputStream(logdir + "/" + nodeName
					+ ".stats"));
		}
		catch (IOException ioe)
		{
			ioe.printStackTrace();
			log = System.out;
		}

		output = System.getProperty("sysmon.output");
		// Any other value of sysmon.output, or none, gives tab-separated text.
		if (output != null && output.equalsIgnoreCase("csv"))
			csv = true;

		configInterval = Integer.getInteger("sysmon.interval");
		// Example: sysmon.interval=5 gives 5000 ms; an unset or non-numeric value gives the 10
		// second default.
		if (configInterval != null)
			interval = configInterval.intValue() * 1000;
		else
			interval = 10000;
	}

	public void run()
	{
		int x = 0;
		printInitialStatusReport();

		try
		{
			Thread.sleep(10000); //sleep 10 seconds
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		printHeader();
		// The monitor is held for the whole loop, but wait(interval) releases it, which lets
		// halt() enter, set quit and call notifyAll to end the wait early.
		synchronized (this)
		{
			while (!quit)
			{
				log.println(printReport(csv));
				try
				{
					this.wait(interval);
				}
				catch (InterruptedException e)
				{
				}
				// In text mode the column header is written again after every 15 reports; CSV
				// output gets no repeated header.
				if (!csv && ++x >= 15)
				{
					printHeader();
					x = 0;
				}
			}
		}
		System.out.println("SYSMON: Exiting");
		if (log != System.out)
			log.close();
		synchronized (this)
		{
			// Wakes halt(), which waits up to 30 seconds for this signal after asking the loop to
			// stop.
			this.notifyAll();
		}
	}

	private void printHeader()
	{
		date.setTime(System.currentTimeMillis());
		log.println(dateFormat.format(date)
				+ " SYS:\tUCpu\tSCpu\tICpu\tTHeap\tUHeap\tFHeap\tIApp\tOApp\tAApp\tTTSAs\tTTSAc\tRecoAs\tRecoAc");
	}

	/**
	 * Before the first report this holds the raw baseline snapshot; after any report it holds the
	 * percentages that report computed.
	 */
	public CPUUsage getCPUUsage()
	{

		return cpuUsage;
	}

	public native CPUUsage getCPUSnapshot();
	public native GCStartInfo[] getGCStartInfo();
	public native GCFinishInfo[] getGCFinishInfo();

	public String printReport()
	{
		return printReport(false);
	}
	
	public String printCSV()
	{
		return printReport(true);
	}
	
	public String printReport(boolean CSV)
	{
		String result;
		float userTime;
		float sysTime;
		int index;
		int lim;
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(2);
		thisTime = System.currentTimeMillis();
		date.setTime(thisTime);
		// Elapsed wall-clock milliseconds since the previous report or the constructor.
		float deltaTime = thisTime - lastTime;
		CPUUsage temp = getCPUSnapshot();
		thisUTime = (long)temp.getUser();
		thisSTime = (long)temp.getSystem();
		// Example: if user time grew by 2500 and system time by 500 over a deltaTime of 10000,
		// user is 25, system is 5 and idle is 100 - 30 = 70.
		userTime = ((thisUTime - lastUTime) / deltaTime) * 100;
		sysTime = ((thisSTime - lastSTime) / deltaTime) * 100;

		cpuUsage.setUser(userTime);
		cpuUsage.setSystem(sysTime);
		cpuUsage.setIdle(100 - (userTime + sysTime));
		
		if (CSV) {
			// The CSV sample line starts with the time in milliseconds and record type 0; garbage
			// collection start records use type 1 and finish records type 2.
			result =  
			thisTime + ",0" +
			"," + cpuUsage.getUser() + "," + cpuUsage.getSystem() + "," + cpuUsage.getIdle() +
			"," + getTotalHeap() + "," + getUsedHeap() + "," + getFreeHeap() +
			"," + appMan.getInboundApps() + "," + appMan.getMaxInboundApps() + "," +
			printMin(appMan.getMinInboundApps()) + "," + appMan.getOutboundApps() + "," +
			appMan.getMaxOutboundApps() + "," + printMin(appMan.getMinOutboundApps()) + "," +
			appMan.getActiveApps() + "," + appMan.getMaxActiveApps() + "," +
			printMin(appMan.getMinActiveApps());
			// Engine counts are appended only on such a node, so lines from other nodes carry
			// fewer fields.
			if (isSCR) 
				result = result +
				"," + getAssignedTTSEngines() + "," + getMaxAssignedTTSEngines() + "," +
				printMin(getMinAssignedTTSEngines()) + "," + getActiveTTSEngines() + "," +
				getMaxActiveTTSEngines() + "," + printMin(getMinActiveTTSEngines()) + "," +
				getAssignedRecoEngines() + "," + getMaxAssignedRecoEngines() + "," +
				printMin(getMinAssignedRecoEngines()) + "," + getActiveRecoEngines() + "," +
				getMaxActiveRecoEngines() + "," + printMin(getMinActiveRecoEngines());

		} else {
			result =  
			dateFormat.format(date) + " SYS:\t" + format.format(cpuUsage.getUser()) +
			"\t" + format.format(cpuUsage.getSystem()) + "\t" + 
			format.format(cpuUsage.getIdle()) + "\t" + getTotalHeap() + "\t" + getUsedHeap() + "\t" + 
			getFreeHeap() + "\t" + appMan.getInboundApps() + " " +
			appMan.getMaxInboundApps() + "/" + printMin(appMan.getMinInboundApps()) +
			"\t" + appMan.getOutboundApps() + " " + appMan.getMaxOutboundApps() +
			"/" + printMin(appMan.getMinOutboundApps()) + "\t" + appMan.getActiveApps() + " " +
			appMan.getMaxActiveApps() + "/" + printMin(appMan.getMinActiveApps());
			if (isSCR)
				result = result +
				"\t" + getAssignedTTSEngines() + " " + getMaxAssignedTTSEngines() +
				"/" + printMin(getMinAssignedTTSEngines()) + "\t" +
				getActiveTTSEngines() + " " + getMaxActiveTTSEngines() + "/" +
				printMin(getMinActiveTTSEngines()) +
				"\t" + getAssignedRecoEngines() + " " +
				getMaxAssignedRecoEngines() + "/" + printMin(getMinAssignedRecoEngines()) +
				"\t" + getActiveRecoEngines() + " " +
				getMaxActiveRecoEngines() + "/" + printMin(getMinActiveRecoEngines());
		}
		
		if (nativeOk == 0)
		{
			gcFinish = getGCFinishInfo();
			gcStart = getGCStartInfo();
			// The loop runs to the longer of the two arrays and writes start and finish records
			// with the same index together, skipping whichever array has run out.
			if (gcFinish.length >= gcStart.length)
			{
				lim = gcFinish.length;
			}
			else
			{
				lim = gcStart.length;
			}
			for (index = 0; index < lim; index++)
			{
				if (index < gcStart.length) {
					if (CSV)
						result = result + "\n" + gcStart[index].getTimestamp().getTime() + ",1," + 
						gcStart[index].getHeapType() + "," + gcStart[index].getOldHeapSize() + "," +
						gcStart[index].getNewHeapSize() + "," + gcStart[index].getFreeHeapSize() + "," +
						gcStart[index].getGcCounter() + "," + gcStart[index].getAfCounter();
					else 
						result = result +
						"\n" + dateFormat.format(gcStart[index].getTimestamp()) + " GCS:\t" +
						gcStart[index].getHeapType() + "\t" +
						gcStart[index].getOldHeapSize() + "\t" +
						gcStart[index].getNewHeapSize() + "\t" +
						gcStart[index].getFreeHeapSize() + "\t" +
						gcStart[index].getGcCounter() + "\t" +
						gcStart[index].getAfCounter() + "\n";
				}
				if (index < gcFinish.length) {
					if (CSV)
						result = result + "\n" + gcFinish[index].getTimestamp().getTime() + ",2," +
						gcFinish[index].getHeapType() + "," + gcFinish[index].getOldHeapSize() + "," +
						gcFinish[index].getNewHeapSize() + "," + gcFinish[index].getFreeHeapSize() + "," +
						gcFinish[index].getPercentageTimeInGC() + "," + gcFinish[index].getPercentageTimeOverTen() + "," +
						gcFinish[index].getLargestFreeChunk() + "," + gcFinish[index].getGcCounter() + "," +
						gcFinish[index].getAfCounter();
					else
						result = result + "\n" + dateFormat.format(gcFinish[index].getTimestamp()) + " GCF:\t" +
						gcFinish[index].getHeapType() + "\t" +
						gcFinish[index].getOldHeapSize() + "\t" +
						gcFinish[index].getNewHeapSize() + "\t" +
						gcFinish[index].getFreeHeapSize() + "\t" +
						gcFinish[index].getPercentageTimeInGC() + "\t" +
						gcFinish[index].getPercentageTimeOverTen() + "\t" +
						gcFinish[index].getLargestFreeChunk() + "\t" +
						gcFinish[index].getGcCounter() + "\t" +
						gcFinish[index].getAfCounter();
				}

			}
		}
		// The application counts have already been read into result, so resetting here starts the
		// next interval's minimums and maximums from scratch.
		reset();
		appMan.resetAppStats();
		lastTime = thisTime;
		lastUTime = thisUTime;
		lastSTime = thisSTime;

		return result;
	}

    public void printInitialStatusReport()
    {
        Host hosts[];
        Node nodes[];
        RecoService reco[];
        TTSService tts[];
        ApplicationGroup appGroups[];
        ApplicationInformation apps[];
        String appClassName;

        log.println("SYSMON: System Monitor started at " + date);
        log.println("SYSMON: This JVM contains node: " + nodeName
                + " running on: " + hostName + "(" + ipName + ")");

        hosts = config.getHosts();
        for (int i = 0; i < hosts.length; i++)
        {
          nodes = hosts[i].getNodes();
          for (int j = 0; j < nodes.length; j++)
          {
            // The host name is compared ignoring case but the node name exactly; if several nodes
            // match, the last one wins.
            if (hosts[i].getHostName().equalsIgnoreCase(this.hostName) && nodes[j].getName().equals(this.nodeName))
            {
              scrNode = nodes[j].getDefaultSCR();
              javacommand = nodes[j].getJavaCommand();
            }
          }



        }
        log.println("SYSMON: This JVM was invoked with the following command line: " + this.javacommand);

        // For an application node the report names the default node its applications will use.
        if (configv.isAnSCRNode())
        {
        log.println("SYSMON: This node is a Voice Response node");
        }
        else
        {
          log.println("SYSMON: This node is an application node");
          log.println("SYSMON: Applications in this node will use node: " + scrNode + " as their Voice Response node");
        }

      /* Now for application configuration */
      // Application Information
      appGroups = configv.getApplicationGroups();
      int n=0;
      int a=0;
      for(int i=0; i < appGroups.length; i++)
      {
          if (appGroups[i].isEnabled())
          {
              apps = appGroups[i].getApplications();
              for (int j=0; j<apps.length; j++)
              {
              appClassName = apps[j].getClassName();
                  // Applications whose class name contains either voicelet class name are counted
                  // as VXML applications; every other application is counted as Java; applications
                  // in disabled groups are not counted.
                  if (appClassName.indexOf("com.ibm.speech.vxml.DTVoicelet") != -1 ||
                      appClassName.indexOf("com.ibm.wvr.vxml2.DTVoicelet2") != -1)
                  { n++; }
                  else
                  { a++; }
              }
          }

      }
      log.println("SYSMON: There are " + a + " Java application(s) and "+ n +" VXML application(s) scheduled to be started by this node");

      log.println("SYSMON: The default language for the node is "+configv.getDefaultLocale());


      String tmp = null;
      // TTS and Reco service names are read and listed only on such a node.
      if (configv.isAnSCRNode())
      {         tts = configv.getTTSServices();
       reco = configv.getRecoServices();
       log.print("SYSMON: TTS is configured for the following named engines: ");
       for (int x=0; x<tts.length; x++)
       {
         log.print(tts[x].getName()+ " ");
       }
       log.println();
       log.print("SYSMON: Speech Recognition is configured for the following named languages: ");
       for (int x=0; x<reco.length; x++)
       {
         log.print(reco[x].getName()+ " ");
       }
       log.println();
      }
      else
      {
        //if not an SCR, reco and tts will not be initalized
      }
    }

	private String printMin(int in)
	{
		// A minimum still at Integer.MAX_VALUE is printed as "-" rather than as that number.
		if (in == Integer.MAX_VALUE)
			return "-";
		else
			return Integer.toString(in);
	}

	public synchronized void halt()
	{
		// notifyAll ends run()'s current wait so it sees quit at once instead of after the full
		// interval.
		quit = true;
		notifyAll();
		try
		{
				// Waiting releases the monitor so run() can leave its loop and send its final
				// notifyAll; halt() returns after at most 30 seconds even if that never comes.
				this.wait(30000);
		}
		catch(InterruptedException ie)
		{
		}

	}

}
