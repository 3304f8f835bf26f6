/*
 * Exercises the simulator installer and its wizard helpers in a temporary folder; each test works
 * under tmp/home, with user.home pointed at the folder for the test and restored afterwards.
 * archive builds a zip of named text entries and options writes the install properties;
 * DTSimInstaller takes both paths and unpack runs the install. The remaining tests cover the
 * upgrade panel, child-process output, the label's line measuring and backslash escaping.
 */
package install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import installshield.jshield.runtime.InstallContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DTSimInstallerTest
{
	/**
	 * The folder is created and deleted around each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File home;
	/**
	 * Read when the test object is built, so tearDown can put back the value it had before setUp.
	 */
	private String userHome = System.getProperty("user.home");

	@Before
	public void setUp()
	{
		// the program shortcuts go to the user's programs folder
		System.setProperty("user.home", tmp.getRoot().getPath());
		home = new File(tmp.getRoot(), "home");
	}

	@After
	public void tearDown()
	{
		System.setProperty("user.home", userHome);
	}

	/**
	 * Each entry is a {name, content} pair; the file is always dtj.z, so a second call in one test
	 * replaces the first archive.
	 */
	private String archive(String[][] entries) throws Exception
	{
		File zip = new File(tmp.getRoot(), "dtj.z");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		for (String[] e : entries)
		{
			out.putNextEntry(new ZipEntry(e[0]));
			out.write(e[1].getBytes("UTF-8"));
			out.closeEntry();
		}
		out.close();
		return zip.getPath();
	}

	/**
	 * extra follows the fixed dtj.home and locale lines, so it must end with its own newline.
	 */
	private String options(String extra) throws Exception
	{
		File f = new File(tmp.getRoot(), "install.properties");
		FileWriter w = new FileWriter(f);
		w.write("dtj.home=" + home.getPath() + "\ndefault.locale=en_US\n" + extra);
		w.close();
		return f.getPath();
	}

	private String read(String name) throws Exception
	{
		return new String(Files.readAllBytes(new File(home, name).toPath()), "UTF-8");
	}

	/** The install job: unpack, expand the templates, write dtj.ini, drop the obsolete files. */
	@Test
	public void installsArchiveUnderDtjHome() throws Exception
	{
		new File(home, "old").mkdirs();
		new File(home, "old/gone.txt").createNewFile();
		String zip = archive(new String[][] {
			{"dtjenv.sh.ske", "HOME=+DH\nLOGS=+LD\n# +DH stays in a comment\n"},
			{"VOICE/EFFECTS/1.wav", "RIFF"},
			{"config.cfd", "db"},
			{"private/SIMdelete.lst", "# obsolete\nold/gone.txt\n"}});
		new DTSimInstaller(zip, options("keep.config=true\n")).unpack();

		// +DH becomes home and +LD becomes home/dtj_logs, except in the comment line, which is
		// kept as it is. Line ends are compared as "\n" on every platform.
		assertEquals("HOME=" + home.getPath() + "\nLOGS=" + home.getPath() + File.separator + "dtj_logs\n"
			+ "# +DH stays in a comment\n", read("dtjenv.sh").replace(System.lineSeparator(), "\n"));
		assertEquals("RIFF", read("VOICE/EFFECTS/1.wav"));
		Properties ini = new Properties();
		ini.load(new java.io.FileInputStream(new File(home, "dtj.ini")));
		assertEquals("true", ini.getProperty("dtsim"));
		assertEquals(new File(home, "config.cfd").getPath(), ini.getProperty("dtj.config"));
		assertTrue(new File(home, "dtj_logs").isDirectory());
		assertFalse(new File(home, "old/gone.txt").exists());
		// With keep.config=true the archive's config.cfd is skipped, and the log says so.
		assertTrue(read("install.log").contains("config.cfd not overwritten due to install option"));
	}

	/**
	 * A kept default.cff with the unset locale is backed up and gets the JVM's locale; the
	 * configuration must then be rebuilt by dtjconf (Windows-only, so the install stops there).
	 */
	@Test
	public void keptDefaultCffGetsNodeLocale() throws Exception
	{
		home.mkdirs();
		FileWriter w = new FileWriter(new File(home, "default.cff"));
		// The indented line holds the unset locale that the installer is expected to replace.
		w.write("NodeName=Node1\n  NodeDefLocale=xx_YY\n");
		w.close();
		String zip = archive(new String[][] {{"default.cff.ske", "NodeDefLocale=+LOCALE\n"}, {"config.cfd", "db"}});
		java.util.Locale saved = java.util.Locale.getDefault();
		// Sets the JVM locale to US, so the rewritten file must read en_US.
		java.util.Locale.setDefault(java.util.Locale.US);
		try
		{
			new DTSimInstaller(zip, options("keep.config=true\n")).unpack();
			// Reached only if unpack returns instead of stopping at the dtjconf step.
			fail("config.cfd must be rebuilt by dtjconf");
		}
		catch (IOException e)
		{
			assertTrue(e.getMessage().contains("dtjconf"));
		}
		finally
		{
			java.util.Locale.setDefault(saved);
		}
		assertTrue(read("default.cff").contains("NodeDefLocale=en_US"));
		// The backup keeps the original locale line.
		assertTrue(read("default.cff.1").contains("NodeDefLocale=xx_YY"));
	}

	/** The wizard's upgrade page finds an earlier install's voice map, so the install keeps it. */
	@Test
	public void upgradePageKeepsVoiceMap() throws Exception
	{
		new File(home, "VOICE").mkdirs();
		new File(home, "VOICE/$JAVAIVR.MAP").createNewFile();
		Properties p = new Properties();
		p.setProperty("dtj.home", home.getPath());
		InstallContext context = new InstallContext(null);
		context.putData("dtj.prop", p);
		UpgradePanel panel = new UpgradePanel();
		// An existing voice map makes the panel take part in the wizard.
		assertFalse(panel.ignore(context));
		panel.enter(context);
		assertEquals("true", p.getProperty("keep.voicemap"));
	}

	/** The installer's child output is copied whole, a zero byte included. */
	@Test
	public void execKeepsOutputPastZeroByte() throws Exception
	{
		// The shell's printf writes a zero byte between a and b.
		SpawnOutput out = Support.exec("printf a\\0b");
		assertEquals(0, out.rc);
		assertEquals("a\0b", out.stdout);
	}

	/** The wizard's label keeps its line breaks when it is measured again (e.g. on repaint). */
	@Test
	public void labelKeepsLineBreaksOnRemeasure()
	{
		MTLineLabel label = new MTLineLabel("Setup is ready.\n Press Next. \n Then wait.");
		label.setSize(2000, 100);
		label.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
		// A copy of the lines from the first measure, to compare with those from the second.
		java.util.Vector first = (java.util.Vector) label.lines.clone();
		label.measure();
		assertEquals(first, label.lines);
		// The text's two line breaks give three lines.
		assertEquals(3, label.lines.size());
	}

	@Test
	public void escapesBackslashes()
	{
		// Each backslash is doubled; text without one comes back unchanged.
		assertEquals("C:\\\\dtsim\\\\VOICE", DTSimInstaller.escapeBackslashes("C:\\dtsim\\VOICE"));
		assertEquals("plain", DTSimInstaller.escapeBackslashes("plain"));
	}
}
