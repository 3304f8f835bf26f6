package com.ibm.voicetools.callflow.designer.generation;

/** Makes user text safe inside an attribute value of the intermediate XML. */
public class ConversionStringReplacement
{
  public static String utteranceStringReplacement(String s)
  {
    if (s == null)
      return ""; //$NON-NLS-1$
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': sb.append("&amp;"); break; //$NON-NLS-1$
        case '<': sb.append("&lt;"); break; //$NON-NLS-1$
        case '>': sb.append("&gt;"); break; //$NON-NLS-1$
        case '"': sb.append("&quot;"); break; //$NON-NLS-1$
        case '\'': sb.append("&apos;"); break; //$NON-NLS-1$
        default: sb.append(c);
      }
    }
    return sb.toString();
  }
}
