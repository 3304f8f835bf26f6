package com.ibm.telephony.directtalk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ibm.telephony.beans.media.AudioDate;
import com.ibm.telephony.beans.media.AudioString;
import com.ibm.telephony.beans.media.AudioTime;
import com.ibm.telephony.beans.media.VoiceSegment;
import com.ibm.telephony.directtalk.dtsim.SoundCard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The voice segments shipped in vsegs/ are imported as the plex manager imports a package of them
 * (impexp.cfv at the root, the wave files under vsegs/), into the simulator's voice map, where the
 * sample applications' prompts then find each segment they play.
 */
public class SampleVoiceSegmentsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test(timeout = 60000)
	public void sampleAnnouncementIsImportedAndMapped() throws Exception
	{
		File dir = new File(getClass().getResource("/vsegs/impexp.cfv").toURI()).getParentFile();
		File zip = tmp.newFile("vsegs.jar");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		for (File f : dir.listFiles())
		{
			out.putNextEntry(new ZipEntry(f.getName().endsWith(".cfv") ? f.getName() : "vsegs/" + f.getName()));
			out.write(Files.readAllBytes(f.toPath()));
		}
		out.close();

		File voice = new File("VOICE");
		boolean made = voice.mkdir();
		System.setProperty("file.base", zip.getPath());
		System.setProperty("vsegs.dir", "vsegs");
		try
		{
			// the voice manager that the node creates for the simulator, with the node's default locale
			if (VoiceManager.tl1 == null)
				VoiceManager.tl1 = TraceListener.create("SYSTEM_VoiceManager");
			VoiceManager vm = new DTSimVoiceManager();
			vm.setDefaultLocale(Locale.US);
			VoiceImportExport vie = new VoiceImportExport(true, "impexp.cfv");
			int n = 0;
			for (VoiceImportExportEntry e; (e = vie.nextEntry()) != null; n++)
				vm.importVoice(e);
			assertEquals(88, n);

			// sample.DefaultApp: header, the called number spoken in the call's locale, footer
			Vector segs = new Vector();
			segs.add(new VoiceSegment("Sample", "application", Locale.UK));
			new AudioString("1000").map(Locale.US, segs);
			segs.add(new VoiceSegment("Sample", "notrunning", Locale.UK));
			// DTDemoT: "the time is" and the time and date of now
			segs.add(new VoiceSegment("Menu", "time_is", Locale.US));
			new AudioTime().map(Locale.US, segs);
			new AudioDate().map(Locale.US, segs);
			for (int i = 0; i < segs.size(); i++)
			{
				DTSimVoiceDataMapEntry vdme = (DTSimVoiceDataMapEntry)vm.mapVoiceSegment((VoiceSegment)segs.get(i));
				assertNotNull(segs.get(i).toString(), vdme);
				AudioData2 ad = SoundCard.exportVoice(new File(DTSimVoiceManager.voiceDirTop, vdme.getFileName()).getPath());
				assertEquals(8000, ad.getFormat().samplingRate);
				assertTrue(ad.getData16().length > 1000);
			}
		}
		finally
		{
			System.clearProperty("file.base");
			System.clearProperty("vsegs.dir");
			if (made)
				delete(voice);
		}
	}

	/** A segment mapped to an existing file moves its table past that file, so a new segment gets the next one. */
	@Test
	public void newSegmentAfterMappedFileGetsNextFile()
	{
		DTSimVoiceDataMap map = new DTSimVoiceDataMap();
		VoiceMapHashtable table = new VoiceMapHashtable();
		map.handleForcedEntry(table, new DTSimVoiceDataMapEntry((short)253, "DTJ_0000000700", 5, (short)2));
		DTSimVoiceDataMapEntry next = (DTSimVoiceDataMapEntry)map.newEntry(null, table, null);
		assertEquals("DTJ_0000000700", next.directory);
		assertEquals(6, next.ID);
	}

	/** An exported interchange file imports again; a file holding another serialized class is read as plain audio, without making that class. */
	@Test
	public void interchangeImportReadsOnlyTheClassesExportWrites() throws Exception
	{
		File seg = tmp.newFile("hello.ivf"), other = tmp.newFile("other.ivf"), cfv = tmp.newFile("export.cfv");
		Files.write(cfv.toPath(), ("export_type=interchange\nsegment_category=Sample\nsegment_name=hello\nfile_name=" + seg + "\n;\n").getBytes());
		VoiceImportExport vie = new VoiceImportExport(false, cfv.getPath());
		vie.writeExportedData(vie.nextEntry(), new AudioData(new AudioFormat(2, 8, 8000, 1, 0), new byte[] {1, 2, 3}));
		ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(other));
		out.writeObject(new Made());
		out.close();

		Files.write(cfv.toPath(), ("segment_encoding=ulaw\nsegment_rate=8000\nfile_encoding=ulaw\nfile_rate=8000\nfile_name=" + seg
			+ "\n;\nsegment_category=Sample\nsegment_name=other\nfile_name=" + other + "\n;\n").getBytes());
		vie = new VoiceImportExport(true, cfv.getPath());
		VoiceImportExportEntry e = vie.nextEntry();
		assertEquals("hello", e.vs.getName());
		assertArrayEquals(new byte[] {1, 2, 3}, e.getImportAudioData().getData());
		assertEquals(other.length(), vie.nextEntry().getImportAudioData().getData().length);
		assertFalse(Made.made);
	}

	static class Made implements Serializable
	{
		static boolean made;

		private void readObject(ObjectInputStream in)
		{
			made = true;
		}
	}

	private static void delete(File f)
	{
		File[] in = f.listFiles();
		if (in != null)
			for (File c : in)
				delete(c);
		f.delete();
	}
}
