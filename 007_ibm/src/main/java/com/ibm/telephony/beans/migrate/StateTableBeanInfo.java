/*
 * Describes the StateTable bean to builder tools through the JavaBeans introspection API. It
 * supplies a bean descriptor, three event sets (doing, done and failed), the methods and
 * properties to show, and 16 and 32 pixel color icons. Display names and descriptions are passed
 * as resource keys to two BeanInfoSupport helpers: one is created with StateTable's resource
 * bundle name, the other with VoiceAppBase's for inherited features. getSupport creates the
 * helpers lazily and is called by the constructor and by each method that uses them. Class objects
 * are looked up by name once and cached in static fields.
 */
package com.ibm.telephony.beans.migrate;

import com.ibm.telephony.beans.media.BeanInfoSupport;

public class StateTableBeanInfo
	extends java.beans.SimpleBeanInfo
	implements java.io.Serializable
{
/*******************************************************************************
 * This field contains the SCCS version identification information that
 * is kept in the source code.
 ******************************************************************************/
	public static final String
		sccsid = "@(#) com/ibm/telephony/beans/migrate/StateTableBeanInfo.java, Beans, Park, updtIY51179 SID=1.7 modified 00/02/25 15:11:44 extracted 04/01/14 20:03:13";

	public static final String
		copyright = Copyright.SHORT_STRING;
//-----------------------------------------------------------------------------------
    private BeanInfoSupport support = null;
    /**
     * Created with VoiceAppBase's resource bundle name and class, for the events, methods and
     * properties StateTable inherits.
     */
    private BeanInfoSupport voiceAppBaseSupport = null;

//-----------------------------------------------------------------------------------
    public StateTableBeanInfo()
    {
        super();
        // Creates both helpers up front, so they exist before any descriptor is asked for.
        getSupport();
    }
//-----------------------------------------------------------------------------------
    public java.beans.BeanInfo[] getAdditionalBeanInfo()
    {

        // Returning null merges no other BeanInfo, so the inherited features are listed explicitly
        // in the methods below instead.
        return null;

    }
//-----------------------------------------------------------------------------------
    public java.beans.BeanDescriptor getBeanDescriptor()
    {

        // The class is looked up by name only while the static field is null, and later calls
        // reuse the cached object.
        return new java.beans.BeanDescriptor( stateTableClass != null ? stateTableClass : ( stateTableClass = classForName("com.ibm.telephony.beans.migrate.StateTable")) );

    }
//-----------------------------------------------------------------------------------
    public java.beans.EventSetDescriptor[] getEventSetDescriptors()
    {

        //Return an array of EventSetDescriptors, that describe the events this class
        // may raise:
        getSupport();
        // Each set uses the VoiceAppBase helper and keys, since StateTable fires these through
        // inherited methods such as fireDoing. The listener interfaces are loaded by name and
        // cached like the bean class.
        return
                new java.beans.EventSetDescriptor[]{

                        voiceAppBaseSupport.eventSet
                        ( "doing",
                          "VoiceAppBase.doing.displayName",
                          "VoiceAppBase.doing.description",

                          doingListenerClass != null ? doingListenerClass :
                          ( doingListenerClass = classForName( "com.ibm.telephony.beans.DoingListener") ) ),

                        voiceAppBaseSupport.eventSet
                        ( "done",
                          "VoiceAppBase.done.displayName",
                          "VoiceAppBase.done.description",

                          doneListenerClass != null ? doneListenerClass :
                          ( doneListenerClass = classForName( "com.ibm.telephony.beans.DoneListener") ) ),
                        voiceAppBaseSupport.eventSet
                        ( "failed",
                          "VoiceAppBase.failed.displayName",
                          "VoiceAppBase.failed.description",

                          failedListenerClass != null ? failedListenerClass :
                          ( failedListenerClass = classForName( "com.ibm.telephony.beans.FailedListener") ) ),

                };

    }
//-----------------------------------------------------------------------------------
    public java.awt.Image getIcon( int iconKind )
    {
	  java.awt.Image img = null;
         // Only the two color kinds have images; monochrome kinds fall through and return null.
         switch(iconKind) {
           case java.beans.BeanInfo.ICON_COLOR_16x16:
			// SimpleBeanInfo.loadImage reads the file as a resource relative to this class and
			// returns null if it cannot be found or decoded.
			img = loadImage("State_table_16.gif");

			break;
           case java.beans.BeanInfo.ICON_COLOR_32x32:
			img = loadImage("State_table_32.gif");

			break;


         }
	 return img;

    }
//-----------------------------------------------------------------------------------
    public java.beans.MethodDescriptor[] getMethodDescriptors()
	{
        getSupport();

        // The fourth argument matches the parameter count of the overload meant: 0 for
        // getParameters() and 1 for getParameters(int), and likewise for the two action entries.
        // The two setParameters entries give parameter names instead. The last two entries come
        // from the VoiceAppBase helper and its resources.
        return new java.beans.MethodDescriptor[]{



        support.method( "getName",
        "StateTable.getName.displayName",
        "StateTable.getName.description",
        0,
        true ),
        support.method( "setName",
        "StateTable.setName.displayName",
        "StateTable.setName.description",
        1,
        true ),


        support.method( "getEntryPoint",
        "StateTable.getEntryPoint.displayName",
        "StateTable.getEntryPoint.description",
        0,
        true ),
        support.method( "setEntryPoint",
        "StateTable.setEntryPoint.displayName",
        "StateTable.setEntryPoint.description",
        1,
        true ),

        support.method( "getReturnCode",
        "StateTable.getReturnCode.displayName",
        "StateTable.getReturnCode.description",
        0,
        true ),

        support.method( "getParameters",
        "StateTable.getParameters.displayName",
        "StateTable.getParameters.description",
        0,
        true ),

              support.method( "setParameters",
              "StateTable.setParameters.displayName",
              "StateTable.setParameters.description",
                  new String[]{"parameters"},
                  true ),


        support.method( "getParameters",
        "StateTable.getParameters.displayName",
        "StateTable.getParameters.description",
        1,
        true ),

              support.method( "setParameters",
              "StateTable.setParameters.displayName",
              "StateTable.setParameters.description",
                  new String[]{"index", "parameter"},
                  true ),



              support.method( "action",
              "StateTable.action.displayName",
              "StateTable.action.description",
              0,
              true ),
              support.method( "action",
              "StateTable.action.displayName",
              "StateTable.action.description",
              1,
              false ),
              voiceAppBaseSupport.method( "getCompletionCode",
              "VoiceAppBase.getCompletionCode.displayName",
                  "VoiceAppBase.getCompletionCode.description",
        0,
        true ),

              voiceAppBaseSupport.method( "getCompletionText",
              "VoiceAppBase.getCompletionText.displayName",
                  "VoiceAppBase.getCompletionText.description",
        0,
        true ),

        };

    }
//-----------------------------------------------------------------------------------
    public java.beans.PropertyDescriptor[] getPropertyDescriptors()
    {
        // getSupport runs first because the descriptors below are built through both helpers.
        getSupport();
		try
		{
              // StateTable's four properties use its own resources. returnCode names only a
              // getter, in line with setReturnCode being private. The last three describe
              // inherited VoiceAppBase properties.
              return new java.beans.PropertyDescriptor[]{


                      //-----------------------------------------------------------------------------------
                      support.property
                      ( "name",
                        "StateTable.name.displayName",
                        "StateTable.name.description",
                        false,
                        null ),

                              support.property
                              ( "entryPoint",
                                "StateTable.entryPoint.displayName",
                                "StateTable.entryPoint.description",
                                false,
                                null ),

                              support.property
                              ( "parameters",
                                "StateTable.parameters.displayName",
                                "StateTable.parameters.description",
                                true,
                                null ),

                              support.property
                              ( "returnCode",
                                "StateTable.returnCode.displayName",
                                "StateTable.returnCode.description",
                                "getReturnCode",
                                null,
                                true,
                                null ),


                      //-----------------------------------------------------------------------------------
                      voiceAppBaseSupport.property
                      ( "completionCode",
                        "VoiceAppBase.completionCode.displayName",
                        "VoiceAppBase.completionCode.description",
                        "getCompletionCode",
                        null,
                        false,
                        null ),

                              voiceAppBaseSupport.property
                              ( "connectionToUse",
                                "VoiceAppBase.connectionToUse.displayName",
                                "VoiceAppBase.connectionToUse.description",
                                "getConnectionToUse",
                                "setConnectionToUse",
                                true,
                                false,
                                true,
                                null ),

                              voiceAppBaseSupport.property
                              ( "resultingConnectionItem",
                                "VoiceAppBase.resultingConnectionItem.displayName",
                                "VoiceAppBase.resultingConnectionItem.description",
                                "getResultingConnectionItem",
                                null,
                                true,
                                false,
                                true,
                                null ),


              };
		}
		catch(java.beans.IntrospectionException ie)
		{
			// If building any descriptor throws, null is returned, and the Introspector then falls
			// back to finding properties by reflection instead of using this list.
			return null;
		}
    }
 //-----------------------------------------------------------------------------
    public BeanInfoSupport getSupport()
    {
        // Each helper is created at most once per BeanInfo instance, and later calls keep the
        // existing objects.
        if( support == null )
            {
                support = new BeanInfoSupport( "com.ibm.telephony.beans.migrate.StateTableResources",
                                               stateTableClass != null ? stateTableClass :
                                               ( stateTableClass = classForName( "com.ibm.telephony.beans.migrate.StateTable") )  );
            }

        if( voiceAppBaseSupport == null )
            {
                voiceAppBaseSupport = new BeanInfoSupport( "com.ibm.telephony.beans.directtalk.VoiceAppBaseResources",
                                                           voiceAppBaseClass != null ? voiceAppBaseClass :
                                                           ( voiceAppBaseClass = classForName( "com.ibm.telephony.beans.directtalk.VoiceAppBase") ) );
            }

        // Only the StateTable helper is returned; callers that need the VoiceAppBase helper read
        // its field after this call.
        return support;
    }
//-----------------------------------------------------------------------------------

      static Class
          stateTableClass,
          doingListenerClass,
          doneListenerClass,
          failedListenerClass,
          voiceAppBaseClass;

      /**
       * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lookup can sit
       * inside expressions without a throws clause. The error message keeps the text of the
       * original exception.
       */
      static Class classForName ( String className )
      {

          try
              {
                  return Class.forName( className );
              }

          catch ( ClassNotFoundException e)
              {
                  throw new NoClassDefFoundError( e.getMessage() );
              }

      }

//-----------------------------------------------------------------------------------


}
