package com.ibm.telephony.beans.media;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Property editor base of the media beans. Its serializeOut and serializeIn turn a property value
 * into the hexadecimal text of its serialized form and back, so that the Java initialization
 * string an editor generates can rebuild the value in generated code.
 */
public class PropertyEditorSupport extends java.beans.PropertyEditorSupport
{
  private static final String HEX = "0123456789ABCDEF";

  /** The serialized form of value as hexadecimal text, two digits a byte. */
  public static String serializeOut(Object value)
  {
    try
    {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject((Serializable)value);
      out.close();
      StringBuffer sb = new StringBuffer();
      byte[] b = bytes.toByteArray();
      for (int i = 0; i < b.length; i++)
        sb.append(HEX.charAt((b[i] >> 4) & 0xF)).append(HEX.charAt(b[i] & 0xF));
      return sb.toString();
    }
    catch (IOException e)
    {
      throw new IllegalArgumentException("Cannot serialize " + value + ": " + e);
    }
  }

  /** The object whose serialized form serializeOut gave as text. */
  public static Object serializeIn(String text)
  {
    byte[] b = new byte[text.length() / 2];
    for (int i = 0; i < b.length; i++)
      b[i] = (byte)Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
    try
    {
      ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(b));
      try
      {
        return in.readObject();
      }
      finally
      {
        in.close();
      }
    }
    catch (IOException e)
    {
      throw new IllegalArgumentException("Cannot read a serialized object: " + e);
    }
    catch (ClassNotFoundException e)
    {
      throw new IllegalArgumentException("Cannot read a serialized object: " + e);
    }
  }
}
