/*
 * Wraps a Windows registry key handle as an int and forwards each read, write and delete to native
 * methods from the instwin library, loaded once when the class initialises. HKCU and HKLM are root
 * handles built from fixed ints; other keys are opened or created beneath a parent through the
 * public constructors. A key should be closed when done: close skips the roots and repeat calls,
 * and finalize calls it as a fallback.
 */
package install;

public class Win32RegKey
{
  public static final String sccsid = "@(#) dtsim/install/Win32RegKey.java, DTSim, Park, updtIY51179 SID=1.1 modified 00/12/21 19:03:27 extracted 04/01/14 20:10:34";
  public static final String copyright =
		 "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  // Some handy pre-defined keys.
  private static final int HKEY_CU = 1;
  private static final int HKEY_LM = 2;

  public static final Win32RegKey HKCU = new Win32RegKey(HKEY_CU);
  public static final Win32RegKey HKLM = new Win32RegKey(HKEY_LM);

  // The key handle
  protected int key;

  // Have we already been closed?
  protected boolean closed = false;

  /**
   * A missing library only prints a stack trace, so the class still loads and the failure appears
   * later as an UnsatisfiedLinkError when a native method is first called.
   */
  static
  {
    // Load in the native code
    try
    {
      System.loadLibrary("instwin");

    }
    catch (UnsatisfiedLinkError e)
    {
      e.printStackTrace();
    }
  }

  public Win32RegKey(Win32RegKey parent, String name)
    throws Win32RegistryException
{
  this(parent, name, false);
}

  public Win32RegKey(Win32RegKey parent, String name, boolean create)
    throws Win32RegistryException
  {
    // Both arguments must be non-null; otherwise a NullPointerException is thrown before any
    // native call is made.
    if (parent != null && name != null)
    {
      if(!create)
          key = native_RegOpenKeyEx(parent.key, name);
      else
          key = native_RegCreateKeyEx(parent.key, name);
    }
    else
      throw new NullPointerException();
  }

  /**
   * Wraps an existing handle without opening anything; the root keys are built this way.
   */
  protected Win32RegKey (int key)
  {
    this.key = key;
  }

  public void deleteKey(String name)
    throws Win32RegistryException
{
  native_RegDeleteKey(key, name);
}
  public void deleteValue(String name)
    throws Win32RegistryException
{
  native_RegDeleteValue(key, name);
}

  public void setString(String name, String value)
    throws Win32RegistryException
{
  native_RegSetStringValue(key, name, value);
}

  public String getString(String name)
    throws Win32RegistryException
{
  return native_RegQueryStringValue(key, name);
}

  public void close()
  throws Win32RegistryException
{
  // Root keys are recognised by their handle value, so HKCU and HKLM are never passed to the
  // native close, and the closed flag makes repeated calls do nothing.
  if (!closed && (key != HKEY_CU) && (key != HKEY_LM))
  {
      native_RegCloseKey(key);
      closed = true;
  }
}
  public void finalize()
    throws Throwable
{
  close();
}

  // Native methods
  // The parameters and return types do NOT map directly to their 
  // Win32 equivalents.

  protected native int native_RegOpenKeyEx(int hKey, String subkey)
    throws Win32RegistryException;

  protected native int native_RegCreateKeyEx(int hKey, String subkey)
    throws Win32RegistryException;

  protected native void native_RegDeleteKey(int hKey, String subkey)
    throws Win32RegistryException;

  protected native void native_RegDeleteValue(int hKey, String subkey)
    throws Win32RegistryException;

  protected native void native_RegCloseKey(int hKey)
    throws Win32RegistryException;

  protected native String native_RegQueryStringValue(int hKey, String valueName)
    throws Win32RegistryException;

  protected native void native_RegSetStringValue(int hKey, String name, String value);
 
}
