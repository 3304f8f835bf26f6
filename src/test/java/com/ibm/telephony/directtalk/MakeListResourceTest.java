package com.ibm.telephony.directtalk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.Test;

/** MakeListResource turns a .properties file given with its package path into ListResourceBundle source. */
public class MakeListResourceTest
{
  @Test
  public void writesListResourceBundleSource() throws Exception
  {
    File dir = new File("target/mlr-test/com/acme");
    dir.mkdirs();
    FileWriter w = new FileWriter(new File(dir, "Texts.properties"));
    w.write("# a comment\ngreeting=Hello\nfarewell=Good\\\n bye\n\nnokey\n");
    w.close();

    MakeListResource.main(new String[] {"target/mlr-test/com/acme/Texts.properties"});

    String java = new String(Files.readAllBytes(new File(dir, "Texts.java").toPath()), "UTF-8");
    assertTrue(java, java.startsWith("package target.mlr-test.com.acme;"));
    assertTrue(java, java.contains("public class Texts extends ListResourceBundle implements Serializable"));
    assertTrue(java, java.contains("{\"greeting\",\"Hello\"},"));
    // a line ending in a backslash continues on the next one
    assertTrue(java, java.contains("{\"farewell\",\"Good bye\"},"));
    // comments and lines without "=" give no entry
    assertFalse(java, java.contains("comment"));
    assertFalse(java, java.contains("nokey"));
  }

  @Test
  public void trimsAroundEqualsAndEscapesQuotes() throws Exception
  {
    File dir = new File("target/mlr-test/com/acme");
    dir.mkdirs();
    FileWriter w = new FileWriter(new File(dir, "Quotes.properties"));
    w.write("title = Say \"hi\"\nstray\\\n\nnext=1\n");
    w.close();

    MakeListResource.main(new String[] {"target/mlr-test/com/acme/Quotes.properties"});

    String java = new String(Files.readAllBytes(new File(dir, "Quotes.java").toPath()), "UTF-8");
    assertTrue(java, java.contains("{\"title\",\"Say \\\"hi\\\"\"},"));
    // a continued line without "=" is dropped, not joined to the next entry
    assertTrue(java, java.contains("{\"next\",\"1\"},"));
  }
}
