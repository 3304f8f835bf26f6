package com.ibm.telephony.directtalk.dtsim;

/**
Provides access to the Win32 registry.
*/
public class Win32RegKey
{

  public static final String sccsid = "@(#) dtsim/com/ibm/telephony/directtalk/dtsim/Win32RegKey.java, DTSim, Park, updtIY51179 SID=1.1 modified 01/11/10 21:30:56 extracted 04/01/14 20:10:42";
  public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

  /**
   * Handle values for the two predefined roots. close never closes a key that holds either value.
   */
  private static final int HKEY_CU = 1;
  private static final int HKEY_LM = 2;

  /**
   * Built through the int constructor, which calls no native code.
   */
  public static final Win32RegKey HKCU = new Win32RegKey(HKEY_CU);
  public static final Win32RegKey HKLM = new Win32RegKey(HKEY_LM);

  protected int key;
  protected boolean closed = false;

  /**
  Create a registry key object by opening the specified sub-key.
  If the registry key is not found, a Win32RegistryException is thrown.

  @param Win32RegKey parentKey
  @param String subKey
  @exception Win32RegistryException
  */
  public Win32RegKey(Win32RegKey parentKey, String subKey)
               throws Win32RegistryException
  {
    this(parentKey, subKey, false);
  }

  /**
  Create a registry key object by opening or creating the specified sub-key.

  @param Win32RegKey parentKey
  @param String subKey
  @param boolean create If <code>true</code>, create the key if necessary.
                        Otherwise, open existing key only.
  @exception Win32RegistryException
  */
  public Win32RegKey(Win32RegKey parentKey, String subKey, boolean create)
               throws Win32RegistryException
  {
    // Checked before parentKey.key is read, so a null is reported here and not from native code.
    if (parentKey == null || subKey == null) throw new NullPointerException();
    // Opening fails with Win32RegistryException if the sub-key is missing; creating adds it
    // instead.
    if (!create)
    {
      key = native_RegOpenKeyEx(parentKey.key, subKey);
    }
    else
    {
      key = native_RegCreateKeyEx(parentKey.key, subKey);
    }
  }

  protected Win32RegKey(int key)
  {
    this.key = key;
  }

  /**
  Attempts to delete the specified key and its values.  Cannot be used
  on keys that have a sub-key -- it cannot recursively delete sub-keys.

  @param String subKey The child of the current key to delete.
  */
  public void deleteKey(String subKey) throws Win32RegistryException
  {
    native_RegDeleteKey(key, subKey);
  }

  /**
  Deletes the specified value.
  */
  public void deleteValue(String keyName) throws Win32RegistryException
  {
    native_RegDeleteValue(key, keyName);
  }

  /**
  Sets a key name to a String value.

  @param String valueName The sub-key to set the value of.
  @param String valueData The value to set.
  */
  public void setString(String valueName, String valueData)
  throws Win32RegistryException
  {
    native_RegSetStringValue(key, valueName, valueData);
  }

  /**
  Gets the string value from the specified sub-key.

  @param String subKey The sub-key from which to get the value.
  @return <code>String</code> value of the sub-key.
  */
  public String getString(String subKey) throws Win32RegistryException
  {
    return native_RegQueryStringValue(key, subKey);
  }

  /**
  Close the key.
  Normally this will happen when the key gets finalized.
  */
  public void close() throws Win32RegistryException
  {
    // The closed flag means repeated calls, including the one from finalize, close the handle only
    // once. The root handles are never closed.
    if (!closed && key != HKEY_CU && key != HKEY_LM)
    {
      native_RegCloseKey(key);
      // Set only after the native close returns, so a failed close leaves the key open for a later
      // call to retry.
      closed = true;
    }
  }

  /**
  Call close() when this is finalized.
  */
  public void finalize() throws Throwable
  {
    // The JVM ignores any exception that close throws here.
    close();
  }

  // The native registry calls. This machine has no Windows registry: as a plain stand-in every
  // key is absent (error 2, not found), and the environment is the process's own.
  protected int native_RegOpenKeyEx(int key, String keyName) throws Win32RegistryException
  {
    throw new Win32RegistryException(2);
  }
  protected int native_RegCreateKeyEx(int key, String keyName) throws Win32RegistryException
  {
    throw new Win32RegistryException(2);
  }
  protected void native_RegDeleteKey(int key, String keyName) throws Win32RegistryException
  {
    throw new Win32RegistryException(2);
  }
  protected void native_RegDeleteValue(int key, String name) throws Win32RegistryException
  {
    throw new Win32RegistryException(2);
  }
  protected void native_RegCloseKey(int key) throws Win32RegistryException
  {
  }
  protected String native_RegQueryStringValue(int key, String keyName) throws Win32RegistryException
  {
    throw new Win32RegistryException(2);
  }
  protected void native_RegSetStringValue(int key, String keyName, String data)
  {
  }

  public static int putenv(String envString)
  {
    return -1;
  }
  public static String getenv(String varString)
  {
    return System.getenv(varString);
  }

}
