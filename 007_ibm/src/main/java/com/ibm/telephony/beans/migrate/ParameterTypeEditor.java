/*
 * Maps a parameter type stored as an Integer (0, 1 or 2) to display text and back, and to source
 * code naming the matching UserAction constant, so a bean builder can offer the three choices as a
 * list.
 */
package com.ibm.telephony.beans.migrate;

import java.beans.PropertyEditorSupport;

//*****************************************************************************
//                      SOURCE CODE CONTENT DESCRIPTION
//
//   This class provides a PropertyEditor for the values that can be taken by
//   a local Action bean's parameterType property.  It is a support class with
//   protected constructors.

public class ParameterTypeEditor
	extends PropertyEditorSupport
{
/*******************************************************************************
 * This field contains the SCCS version identification information that
 * is kept in the source code.
 ******************************************************************************/
	public static final String
		sccsid = "@(#) com/ibm/telephony/beans/migrate/ParameterTypeEditor.java, Beans, Park, updtIY51179 SID=1.1 modified 98/11/18 13:44:23 extracted 04/01/14 20:03:11";

	public static final String
		copyright = Copyright.SHORT_STRING;

//-----------------------------------------------------------------------------
  protected ParameterTypeEditor()
  {
    // Protected, so only subclasses and classes in this package can create the editor.
    super();

  }
//-----------------------------------------------------------------------------
  protected ParameterTypeEditor( Object source )
  {
    // The given object, not the editor, becomes the source of the property change events the
    // editor fires.
    super( source );

  }
//-----------------------------------------------------------------------------
  public String getAsText()
  {

    // The value must be an Integer, and a null value throws NullPointerException. Any number other
    // than 1 or 2 shows as NO PARAMETER, so 7 becomes text that setAsText turns into 0.
    switch( ( ( Integer ) getValue() ).intValue() )
    {
      case 1:
        return "LITERAL";
      case 2:
        return "VARIABLE";

      default:
        return "NO PARAMETER";

    }

  }
//-----------------------------------------------------------------------------
  public String getJavaInitializationString()
  {
    // Produces source text naming a UserAction constant rather than a number; unknown values again
    // map to NO_PARAMETER.
    switch( ( ( Integer ) getValue() ).intValue() )
    {
      case 1:
        return "com.ibm.telephony.beans.migrate.UserAction.LITERAL";
      case 2:
        return "com.ibm.telephony.beans.migrate.UserAction.VARIABLE";

      default:
        return "com.ibm.telephony.beans.migrate.UserAction.NO_PARAMETER";

    }

  }
//-----------------------------------------------------------------------------
  public String[] getTags()
  {

    // Listed in numeric order 0, 1, 2, and every tag is text that setAsText accepts.
    return new String[]{ "NO PARAMETER",
                         "LITERAL",
                         "VARIABLE", };

  }
//-----------------------------------------------------------------------------
  public void setAsText( String value )
    throws IllegalArgumentException
  {

    // Matching is exact and case-sensitive, so "literal" is rejected, and a null string throws
    // NullPointerException.
    if( value.equals( "NO PARAMETER" ) )
    {
      setValue( new Integer( 0 ) );
    }
    else if( value.equals( "LITERAL" ) )
    {

      setValue( new Integer( 1 ) );

    }
    else if( value.equals( "VARIABLE" ) )
    {

      setValue( new Integer( 2 ) );

    }
    else
    {

      // The rejected text becomes the exception message.
      throw new IllegalArgumentException( value );

    }

  }
//-----------------------------------------------------------------------------

}
