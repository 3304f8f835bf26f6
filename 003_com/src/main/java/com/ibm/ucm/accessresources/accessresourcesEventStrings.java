/*
 * Holds the message texts for event codes 15000 to 15010 as a list resource bundle, keyed by each
 * code's decimal string and carrying {0}-style placeholders that are left unfilled here.
 * getContents builds the table once and then keeps returning it. getText loads the bundle for the
 * default locale on first use, stores it in a shared static field, and looks up one key, returning
 * null when loading or lookup fails.
 */
package com.ibm.ucm.accessresources;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;

public class accessresourcesEventStrings extends ListResourceBundle implements accessresourcesEventIDs
{
  /**
   * Stays null until the first successful load in getText, so a failed load is tried again on the
   * next call.
   */
  protected static ResourceBundle bundle   = null;
  static                 Object[][] contents     = null;

  public Object[][] getContents()
  {
    if ( contents == null )
    {
      // Keys are strings such as "15004" because getString looks values up by String key.
      contents = new Object[][]
      { 
      	{ Integer.toString( 15000 ), "The Access Resource cannot be started."},
      	{ Integer.toString( 15001 ), "The Access Resource has stopped with the following reason: {0}"},
      	{ Integer.toString( 15002 ), "The method cannot be completed because Access Resource {0} is unavailable."},
      	{ Integer.toString( 15003 ), "The ARCI is not in the proper state for the method to properly complete. ARCI is in {0} state."},
      	{ Integer.toString( 15004 ), "The method to transition to AR state {0} is invalid."},
      	{ Integer.toString( 15005 ), "The method {0} cannot be completed because the property {1} is not the correct type."},
      	{ Integer.toString( 15006 ), "The method cannot be completed because Access Resource {0} has exceeded {1}, the maximum number of AR ConnectionItems."},
      	{ Integer.toString( 15007 ), "The method {0} is not supported by Access Resource."},
      	{ Integer.toString( 15008 ), "The method {0} cannot be completed because the request needs another ARCI in the {1} state and none exists."},
      	{ Integer.toString( 15009 ), "The method {0} cannot be completed since the property {1} has not been set correctly."},
      	{ Integer.toString( 15010 ), "The method {0} in class {1} caught the unexpected exception {2}."}
      };
    }

    return contents;
  }

  public static String getText( String key )
  {
    String ret = null;
    if ( bundle == null )
    {
      try
      {
        // The lookup runs through locale fallback, so if there is no bundle for the default
        // locale, this base class supplies the texts.
        bundle = ResourceBundle.getBundle( classForName( "com.ibm.ucm.accessresources.accessresourcesEventStrings" ).getName(), Locale.getDefault() );
      }
      catch ( Exception e )
      {
        e.printStackTrace();
        // Returning here leaves bundle null, so a later call tries the load again.
        return null;
      }
    }
    try
    {
      // An unknown key makes getString throw MissingResourceException, which the catch below turns
      // into a null result.
      ret = bundle.getString( key );
    }
    catch ( Exception e )
    {
      // unknown key: null is returned
    }
    return ret;
  }

  static Class classForName( String name )
  {
    try
    {
      return Class.forName( name );
    }
    catch ( ClassNotFoundException e )
    {
      // The error is not an Exception, so it passes through getText's catch instead of turning
      // into a null result.
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
}
