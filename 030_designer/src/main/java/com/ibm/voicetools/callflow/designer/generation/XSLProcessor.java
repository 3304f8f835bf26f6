package com.ibm.voicetools.callflow.designer.generation;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Platform;

/**
 * Applies a stylesheet to an XML file and writes the result file. The stylesheet is named by URL
 * (platform:/plugin/<id>/XSLT/x.xsl in the plug-ins); where the platform does not run, the same
 * path after the plug-in id is read from the class path. Parameters are name/value pairs; a
 * non-empty public or system id gives the result its DOCTYPE. The result's folder is made when it
 * is missing (the RDC configuration files go into a new config folder).
 */
public class XSLProcessor
{
  public XSLProcessor(File in, File out, String xsl)
  {
    this(in, out, xsl, "", "", new String[0][]); //$NON-NLS-1$ //$NON-NLS-2$
  }

  public XSLProcessor(File in, File out, String xsl, String[][] params)
  {
    this(in, out, xsl, "", "", params); //$NON-NLS-1$ //$NON-NLS-2$
  }

  public XSLProcessor(File in, File out, String xsl, String docTypePublic, String docTypeSystem, String[][] params)
  {
    try {
      InputStream style = openStylesheet(xsl);
      Transformer t = TransformerFactory.newInstance().newTransformer(new StreamSource(style));
      style.close();
      for (int i = 0; i < params.length; i++)
        t.setParameter(params[i][0], params[i][1]);
      t.setOutputProperty(OutputKeys.ENCODING, VoiceEncoding.getEncodingFromPreferences());
      if (docTypePublic != null && docTypePublic.length() > 0)
        t.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, docTypePublic);
      if (docTypeSystem != null && docTypeSystem.length() > 0)
        t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, docTypeSystem);
      if (out.getParentFile() != null)
        out.getParentFile().mkdirs();
      t.transform(new StreamSource(in), new StreamResult(out));
    } catch (Exception e) {
      e.printStackTrace();
      throw new RuntimeException(e);
    }
  }

  private static InputStream openStylesheet(String xsl) throws Exception
  {
    String prefix = "platform:/plugin/"; //$NON-NLS-1$
    if (xsl.startsWith(prefix)) {
      if (Platform.isRunning())
        return FileLocator.toFileURL(new URL(xsl)).openStream();
      String path = xsl.substring(prefix.length());
      return XSLProcessor.class.getClassLoader().getResourceAsStream(path.substring(path.indexOf('/') + 1));
    }
    return new URL(xsl).openStream();
  }
}
