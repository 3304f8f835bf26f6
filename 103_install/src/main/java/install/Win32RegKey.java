/*
 * Wraps an integer Windows registry key handle and forwards open, create, delete, read, write and
 * close to native methods in a library loaded when the class initializes. A key is obtained by
 * opening or creating a subkey under a parent key, starting from the shared root instances HKCU
 * and HKLM. Each instance holds its handle in key and a closed flag. close releases a handle at
 * most once and is also reached from finalize, while the two root handles are never released.
 */
package install;

/**
 * This class is used to access the Windows registry from Java programs
 *
 */
public class Win32RegKey
{
    public static final String sccsid =
        "@(#) dtsim/install/Win32RegKey.java, DTSim, Park, Park_L030305 SID=1.1 modified 00/12/21 19:03:27 extracted 03/03/11 20:38:48";

    public static final String copyright =
        "Licensed Materials - Property of Acme 5648-A79 (C) Copyright Acme Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Acme Corp.";

    static 
    {
        try
        {
            // If the library cannot be loaded, the error is only printed and class initialization
            // goes on, so the native methods then throw UnsatisfiedLinkError when called.
            System.loadLibrary("instwin"); // Tell the JVM to load the DLL
            // Asks the runtime to run finalizers at exit, so finalize, and through it close, also
            // runs for keys still open then.
            System.runFinalizersOnExit(true);
        }
        catch (UnsatisfiedLinkError ule)
        {
            ule.printStackTrace();
        }
    }    
    
    /**
     * Opens an existing subkey, exactly like the three-argument form with create false.
     */
    public Win32RegKey( Win32RegKey parent, String subkey ) 
    throws Win32RegistryException
    {
         this(parent,subkey,false);
    }

    /**
     * A null parent or subkey is rejected before any native call; otherwise create picks the
     * native open or create call, and the handle it returns becomes this key.
     */
    public Win32RegKey( Win32RegKey parent, String subkey, boolean create ) 
    throws Win32RegistryException
    {
        if ((parent == null) || (subkey == null))
        {
            throw new NullPointerException();
        }
        else
        {
             if (!create) 
             {
                  // native open key
                  key = native_RegOpenKeyEx(parent.key,subkey);
             }
             else 
             {
                  // native create key
                  key = native_RegCreateKeyEx(parent.key,subkey);
             }   
        }
    }
    
    /**
     * Wraps a given handle with no native call; the two root instances are built this way.
     */
    protected Win32RegKey( int key )
    {
        // keep the handle passed in
        this.key = key;
    }
    
    public void deleteKey( String subkey ) throws Win32RegistryException
    {
        // call native void deleteKey
        native_RegDeleteKey(key,subkey);
    }

    public void deleteValue( String name ) throws Win32RegistryException
    {
        // call native void deleteValue
        native_RegDeleteValue(key,name);
    }

    public void setString( String name, String value  ) throws Win32RegistryException
    {
        native_RegSetStringValue(this.key, name, value);
    }
    
    public String getString( String name ) throws Win32RegistryException
    {
        return native_RegQueryStringValue(this.key,name);
    }
    
    public void close() throws Win32RegistryException
    {
         // Makes repeated calls, such as an explicit close followed by finalize, release the
         // handle only once.
         if (closed == true)
            return;
         // we can never close these two
         if ((key == HKEY_CU) || (key == HKEY_LM))
             return;
         native_RegCloseKey(key);
         // Set only after the native call returns, so if it throws, closed stays false and a later
         // close tries again.
         closed = true;
    }
    
    public void finalize() throws Throwable 
    { 
        close(); 
    }
    
    // open key
    protected native int native_RegOpenKeyEx( int parentKey, String subkey) 
    throws Win32RegistryException;

    // create key
    protected native int native_RegCreateKeyEx( int parentKey, String subkey) 
    throws Win32RegistryException;

    // delete key
    protected native void native_RegDeleteKey( int key, String subkey) 
    throws Win32RegistryException;

    // delete value
    protected native void native_RegDeleteValue( int key, String subkey) 
    throws Win32RegistryException;

    // close key
    protected native void native_RegCloseKey( int key) 
    throws Win32RegistryException;

    // query value of value
    protected native String native_RegQueryStringValue( int key, String name) 
    throws Win32RegistryException;

    // set value of value
    protected native void native_RegSetStringValue( int key, String name, String data);

    
    /**
     * Handles of the root keys; close compares against them so the shared HKCU and HKLM instances
     * are never released.
     */
    static final private int HKEY_CU = 1;
    static final private int HKEY_LM = 2;
    /**
     * Starting points for callers, e.g. new Win32RegKey(Win32RegKey.HKLM, subkey, true) creates or
     * opens a subkey under the second root.
     */
    static final public Win32RegKey HKCU = new Win32RegKey(HKEY_CU);
    static final public Win32RegKey HKLM = new Win32RegKey(HKEY_LM);
    
    /**
     * Handle passed to every native call, set once by a constructor.
     */
    protected 
    int key;
    
    protected 
    boolean closed = false;
}
