package com.ibm.telephony.beans.migrate;

import com.ibm.telephony.beans.ActionStatusEvent;
import com.ibm.telephony.beans.directtalk.DTCompletionCode;
import com.ibm.telephony.beans.directtalk.DTConnectionItem;
import com.ibm.telephony.beans.directtalk.DuplicateException;
import com.ibm.telephony.beans.directtalk.VoiceAppBase;
import com.ibm.telephony.directtalk.ActionReturnData;
import com.ibm.telephony.directtalk.ReturnData;
import com.ibm.telephony.directtalk.TraceSupport;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * UserAction invokes a UserAction, a user program, to perform any required functions.
 * UserAction data and variables are passed via application variables set on
 * and retrieved from the connection item.
 * The event from which this primitive's 'action' method is called can be used
 * to specify which connection the action uses.
 * <p>
 * A successful invocation of a UserAction will fire the VoiceAppBase 'done' event.
 * An unsuccessful invocation of a UserAction will fire the VoiceAppBase 'failed' event.
 * <p>
 * The VoiceAppBase 'doing' event will be fired prior to the invocation of the
 * UserAction.
 * <p>
 * There is a property 'returnCode' of type int, which contains the returnCode returned
 * by the UserAction on completion.
 * <p>
 * The properties can be set for this component and then its 'action' method can be
 * called, either directly or with an ActionStatusEvent whose connection item is used
 * to set the 'connectionToUse'.
 * <p>
 * @see ActionStatusEvent
 * @see ActionReturnData
 * @see VoiceAppBase
 */

public class UserAction extends VoiceAppBase implements Serializable {
   public static final String sccsid =
         "@(#) com/ibm/telephony/beans/migrate/UserAction.java, Beans, Park, updtIY51179 SID=1.6 modified 01/10/18 15:53:31 extracted 04/01/14 20:03:10";
   public static final String copyright = "Licensed Materials - Property of Acme "
         + "5648-A79 (C) Copyright Acme Inc. 1998, 2001 "
         + "All Rights Reserved. "
         + "US Government Users Restricted Rights - Use, duplication or "
         + "disclosure restricted by GSA ADP Schedule Contract with Acme Inc.";


   /**
    * Type codes sent with each of the four parameters to invokeAction. A NO_PARAMETER slot must
    * never be followed by a used slot; checkParameters enforces this before every invocation.
    */
   public static final int NO_PARAMETER = 0;
   public static final int LITERAL      = 1;
   public static final int VARIABLE     = 2;

   // Bound Properties
   private String name                 = "";
   private String parameter1           = "";
   private String parameter2           = "";
   private String parameter3           = "";
   private String parameter4           = "";
   /**
    * All four slots start as NO_PARAMETER. A bean with no parameters set therefore passes
    * checkParameters and invokes with four empty strings.
    */
   private int parameterType1          = NO_PARAMETER;
   private int parameterType2          = NO_PARAMETER;
   private int parameterType3          = NO_PARAMETER;
   private int parameterType4          = NO_PARAMETER;
   /**
    * Stays -1 until the first successful invocation. It keeps its last value when a later
    * invocation fails, because it is only set on the success path.
    */
   private int returnCode              = -1;    // Return code from UserAction.
   // Vectors for various types of user action variables available.
   private Vector inputVariables         = new Vector();
   private Vector outputVariables        = new Vector();
   private Vector inOutVariables         = new Vector();

   /**
    * These hold only the most recently added variable of each kind, and the getters return them.
    * The Vectors above hold the full lists.
    */
   private UserActionVariable newInputVariable  = null;
   private UserActionVariable newOutputVariable = null;
   private UserActionVariable newInOutVariable  = null;




   //------------------------------------------------------------------------------------------
   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Performs the action contained in this primitive, by calling 'ActionInternal()',
    * having first issued a 'doing' event. If the action was successful a 'done' event
    * will be fired, otherwise the 'failed' event will be called.
    * The connection item used by this action will be the one used by the parent of
    * the primitive.
    ******************************************************************************************/
   public void action() {
      // Uses whatever connectionToUse is already set. With none, actionInternal records completion
      // code 502 and invokes nothing.
      if (tl.enabled)
         TraceSupport.t(1, this, "action() called", tl);

      actionInternal();
  }

   //------------------------------------------------------------------------------------------
   /*******************************************************************************************
    * This method contains a general implementation for the 'action' method. It fires
    * the 'doing' event, performs the 'action' and then fires either 'done' or 'failed'.
    * A 'DoingEvent' is fired with the connection item to be used. An 'action' is performed
    * by invoking the user program. The data and variables passed between Java and the user
    * program are passed as application variables and therefore the user
    * program and calling application need to know the name of the application variables
    * passed. When the 'action' is completed the appropriate 'DoneEvent' or 'FailedEvent' is
    * fired.
    ******************************************************************************************/
   protected void actionInternal() {
      // Doing fires before any validation, so listeners see it even when the parameters are
      // rejected or no connection is set.
      fireDoing(new ActionStatusEvent(this, connectionToUse));
      // If there is a connection item to use...
      if (connectionToUse != null) {
         try {
            // Check the validity of the parameters.
            checkParameters();
            // If successful will perform the desired action, but must first set
            // any input and input/output variables, passing them to the connection item
            // for action.
            saveInputVariables(inputVariables.elements());
            // Input variables are set first, then in/out variables, so both are on the connection
            // before invokeAction runs.
            saveInputVariables(inOutVariables.elements());
            // connectionToUse must be a DTConnectionItem. Any other type throws
            // ClassCastException, which is not caught here, so no closing event is fired.
            ActionReturnData returnData = ((DTConnectionItem)connectionToUse).invokeAction(name,
                                                    parameterType1, parameter1,
                                                    parameterType2, parameter2,
                                                    parameterType3, parameter3,
                                                    parameterType4, parameter4);
            // The outcome recorded here decides whether returnCode and the output variables are
            // touched at all. On failure, both keep their previous values.
            processResult(returnData);
            if (successful) {
               // Update the returnCode property from the returned data.
               setReturnCode(returnData.getactionReturnCode());
               // Retrieve the values of the output and input/output variables.
               retrieveOutputVariables(outputVariables.elements());
               // If reading any output variable fails, the exception skips this line and no in/out
               // variable is read back. Output variables already read keep their new values.
               retrieveOutputVariables(inOutVariables.elements());
            }
         } catch (UserActionException uE) {
            ; // Completion code and text will have been set, so just go on to fire event.
         }
      } else
         processResult(new ReturnData(502));

      // Fill in the connection to use, connection final outcome and fire appropriate event.
      setResultingConnectionItem(connectionToUse);
      // Reached on every path that does not throw, including rejected parameters and failed
      // variable transfers. This way each doing event is followed by the closing event.
      createAndFireEvent();
      if (tl.enabled)
         TraceSupport.x(2, this, "action", tl);
}

   /**
    *
    * @param event com.ibm.telephony.beans.ActionStatusEvent
    */
   public void action(ActionStatusEvent event) {
   	if (tl.enabled)
           TraceSupport.t(1, this, "action(event) called", tl);

   	// event must not be null. Its connection item goes to setConnectionToUse before actionInternal
   	// reads connectionToUse.
   	setConnectionToUse(event.getConnectionItem());
   	actionInternal();
   }

   /***
    * Check the validity of the parameter types.
    */
   private void checkParameters() throws UserActionException {
      // Parameters must be packed from the front: once a slot is NO_PARAMETER, every later slot
      // must be too. Types 1,2,0,0 and 0,0,0,0 pass. Types 1,0,2,0 and 0,0,0,1 fail with
      // completion code 530.
      if  ((parameterType1 == NO_PARAMETER) && ((parameterType2 != NO_PARAMETER) ||
          (parameterType3 != NO_PARAMETER) || (parameterType4 != NO_PARAMETER))
         ||
         (parameterType2 == NO_PARAMETER) && ((parameterType3 != NO_PARAMETER) ||
          (parameterType4 != NO_PARAMETER))
         ||
         (parameterType3 == NO_PARAMETER) && (parameterType4 != NO_PARAMETER)) {
         // Failure is recorded on the bean before the throw, because the catch in actionInternal
         // does nothing and the closing event depends on this state.
         successful = false;
         setCompletionCode(new DTCompletionCode(530));
         throw new UserActionException();
      }
   }



   //------------------------------------------------------------------------------------------
   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Return the name of the 'UserAction' to be executed.
    * @return java.lang.String name of 'UserAction'.
    ******************************************************************************************/
   public String getName() {
      return name;
   }


   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * The last input/output variable added to the variables list. An
    * input/output variable will both be sent and retrieved from the 'UserAction'.
    * @return UserActionVariable the new variable.
    ******************************************************************************************/
   public UserActionVariable getNewInOutVariable() {
      return newInOutVariable;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * The last input variable added to the variables list. An input variable
    * will only be sent to the 'UserAction'.
    * @return UserActionVariable the new variable.
    ******************************************************************************************/
   public UserActionVariable getNewInputVariable() {
      return newInputVariable;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * The last output variable added to the variables list. An output variable
    * will only be retrieved from the UserAction.
    * @return UserActionVariable the new variable.
    ******************************************************************************************/
   public UserActionVariable getNewOutputVariable() {
      return newOutputVariable;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Return the first parameter to be passed to the UserAction.
    * @return java.lang.String first parameter passed to UserAction.
    ******************************************************************************************/
   public String getParameter1() {
      return parameter1;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Return the second parameter to be passed to the UserAction.
    * @return java.lang.String second parameter passed to UserAction.
    ******************************************************************************************/
   public String getParameter2() {
      return parameter2;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Return the third parameter to be passed to the UserAction.
    * @return java.lang.String third parameter passed to UserAction.
    ******************************************************************************************/
   public String getParameter3() {
      return parameter3;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Return the fourth parameter to be passed to the UserAction.
    * @return java.lang.String fourth parameter passed to UserAction.
    ******************************************************************************************/
   public String getParameter4() {
      return parameter4;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Return the value of parameterType1. The possible values for a parameter type, are either
    * 'NO_PARAMETER', signifying there is no parameter, 'LITERAL', signifying that the
    * parameter1 property is a literal or actual value, or 'VARIABLE', signifying that the
    * parameter1 property is an actual variable name.
    * @return int parameter type.
    ******************************************************************************************/
   public int getParameterType1() {
      return parameterType1;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Return the value of parameterType2. The possible values for a parameter type, are either
    * 'NO_PARAMETER', signifying there is no parameter, 'LITERAL', signifying that the
    * parameter2 property is a literal or actual value, or 'VARIABLE', signifying that the
    * parameter2 property is an actual variable name.
    * @return int parameter type.
    ******************************************************************************************/
   public int getParameterType2() {
      return parameterType2;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Return the value of parameterType3. The possible values for a parameter type, are either
    * 'NO_PARAMETER', signifying there is no parameter, 'LITERAL', signifying that the
    * parameter3 property is a literal or actual value, or 'VARIABLE', signifying that the
    * parameter3 property is an actual variable name.
    * @return int parameter type.
    ******************************************************************************************/
   public int getParameterType3() {
      return parameterType3;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Return the value of parameterType4. The possible values for a parameter type, are either
    * 'NO_PARAMETER', signifying there is no parameter, 'LITERAL', signifying that the
    * parameter4 property is a literal or actual value, or 'VARIABLE', signifying that the
    * parameter4 property is an actual variable name.
    * @return int parameter type.
    ******************************************************************************************/
   public int getParameterType4() {
      return parameterType4;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Return the returnCode from the UserAction.
    * @return int returnCode from the UserAction.
    ******************************************************************************************/
   public int getReturnCode() {
      return returnCode;
   }

   //------------------------------------------------------------------------------------------
   //------------------------------------------------------------------------------------------
   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * For each output variable in the enumeration, retrieve the value from the connection
    * item and store it in the variable.
    * @param UserAction variables.
    * @exception UserActionException if a value could not be retrieved.
    ******************************************************************************************/
   private void retrieveOutputVariables(Enumeration vEnum) throws UserActionException {
      // Stops at the first variable that cannot be read. Earlier variables in the enumeration
      // already hold their new values; later ones keep their old values.
      while (vEnum.hasMoreElements()) {
   		UserActionVariable nextVariable = (UserActionVariable) vEnum.nextElement();
   		// The variable's own name is the application variable name, so the user program must read
   		// and write that exact name.
   		ActionReturnData   returnData = ((DTConnectionItem)connectionToUse).getVariable(nextVariable.getVariableName());
         processResult(returnData);
         if(successful)
            nextVariable.setValue(returnData.getVariableData());
         else
            throw new UserActionException();
   	}
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * For each input variable in the enumeration, pass its value to the connection item,
    * stopping at the first failure.
    * @param UserAction variables.
    * @exception UserActionException if a value could not be set.
    ******************************************************************************************/
   private void saveInputVariables(Enumeration vEnum) throws UserActionException {
      // Stops at the first failed set. The remaining variables in this enumeration are not sent.
      while (vEnum.hasMoreElements()) {
         UserActionVariable nextVariable = (UserActionVariable) vEnum.nextElement();
         ReturnData         returnData= ((DTConnectionItem)connectionToUse).setVariable(nextVariable.getVariableName(), nextVariable.getValue());
         processResult(returnData);
         if (!successful)
            throw new UserActionException();
      }
   }



   //------------------------------------------------------------------------------------------
   //------------------------------------------------------------------------------------------
   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Set the name of the 'UserAction' to be executed.
    * @param java.lang.String name of the 'UserAction'.
    ******************************************************************************************/
   public void setName(String value) {
      name = value;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * A new input/output variable that needs to be added to the variables list. An
    * input/output variable will both be sent and retrieved from the 'UserAction'.
    * @param UserActionVariable the new variable.
    * @exception DuplicateException if the variable has already been added.
    ******************************************************************************************/
   public synchronized void setNewInOutVariable(UserActionVariable newInOutVariable) {
      // synchronized keeps the duplicate check and the add together against concurrent adds.
      // contains uses equals, so a variable equal to one already in this list is rejected, leaving
      // the list and the last-added field unchanged. The same variable can still be added to the
      // input and output lists.
      if (inOutVariables.contains(newInOutVariable)) {
         // No throws clause is declared, so DuplicateException must be unchecked, and callers are
         // not forced to catch it.
         throw new DuplicateException(newInOutVariable);
      }

      // The variable is recorded as last added only after the duplicate check passes.
      this.newInOutVariable = newInOutVariable;
      inOutVariables.addElement(newInOutVariable);
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * A new input variable that needs to be added to the variables list. An input variable
    * will only be sent to the 'UserAction'.
    * @param UserActionVariable the new variable.
    * @exception DuplicateException if the variable has already been added.
    ******************************************************************************************/
   public synchronized void setNewInputVariable(UserActionVariable newInputVariable) {
      // Same duplicate rule as for in/out variables, applied only within the input list.
      if (inputVariables.contains(newInputVariable)) {
         throw new DuplicateException(newInputVariable);
      }

      this.newInputVariable = newInputVariable;
      inputVariables.addElement(newInputVariable);


   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * A new output variable that needs to be added to the variables list. An output variable
    * will only be retrieved from the UserAction.
    * @param UserActionVariable the new variable.
    * @exception DuplicateException if the variable has already been added.
    ******************************************************************************************/
   public synchronized void setNewOutputVariable(UserActionVariable newOutputVariable) {
      // Same duplicate rule as for in/out variables, applied only within the output list.
      if (outputVariables.contains(newOutputVariable)) {
         throw new DuplicateException(newOutputVariable);
      }

      this.newOutputVariable = newOutputVariable;
      outputVariables.addElement(newOutputVariable);
   }


   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Set the first parameter to be passed to the UserAction.
    * @param java.lang.String first parameter passed to UserAction.
    ******************************************************************************************/
   public void setParameter1(String value) {
      parameter1 = value;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Set the second parameter to be passed to the UserAction.
    * @param java.lang.String second parameter passed to UserAction.
    ******************************************************************************************/
   public void setParameter2(String value) {
      parameter2 = value;
   }


   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Set the third parameter to be passed to the UserAction.
    * @param java.lang.String third parameter passed to UserAction.
    ******************************************************************************************/
   public void setParameter3(String value) {
      parameter3 = value;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Set the fourth parameter to be passed to the UserAction.
    * @param java.lang.String fourth parameter passed to UserAction.
    ******************************************************************************************/
   public void setParameter4(String value) {
      parameter4 = value;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Set the parameter type for the first parameter passed to the UserAction. Valid
    * possibilities are 'NO_PARAMETER', 'LITERAL' and 'VARIABLE', as specified above.
    * @param int ParameterType for parameter 1.
    ******************************************************************************************/
   public void setParameterType1(int value) {
      parameterType1 = value;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Set the parameter type for the second parameter passed to the UserAction. Valid
    * possibilities are 'NO_PARAMETER', 'LITERAL' and 'VARIABLE', as specified above.
    * @param int ParameterType for parameter 2.
    ******************************************************************************************/
   public void setParameterType2(int value) {
      parameterType2 = value;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Set the parameter type for the third parameter passed to the UserAction. Valid
    * possibilities are 'NO_PARAMETER', 'LITERAL' and 'VARIABLE', as specified above.
    * @param int ParameterType for parameter 3.
    ******************************************************************************************/
   public void setParameterType3(int value) {
      parameterType3 = value;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Set the parameter type for the fourth parameter passed to the UserAction. Valid
    * possibilities are 'NO_PARAMETER', 'LITERAL' and 'VARIABLE', as specified above.
    * @param int ParameterType for parameter 4.
    ******************************************************************************************/
   public void setParameterType4(int value) {
      parameterType4 = value;
   }

   //------------------------------------------------------------------------------------------
   /******************************************************************************************
    * Set the value of the returnCode returned from invoking the UserAction and fire a
    * property change event.
    * @param int value for returnCode property. Can only be set internally, cannot be
    *        manipulated externally as it does not have a public setter.
    ******************************************************************************************/
   private void setReturnCode(int value) {
      // The old value is captured first so listeners receive both old and new values. On the first
      // success, the old value is the initial -1.
      int previous = returnCode;
      returnCode = value;
      firePropertyChange("returnCode", new Integer(previous), new Integer(value));
   }


}
