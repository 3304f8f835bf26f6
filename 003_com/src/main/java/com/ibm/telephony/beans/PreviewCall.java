package com.ibm.telephony.beans;

/** The PreviewCall class is a concrete 'Java Beans'-conformant
  * class encapsulating one of the call manipulation commands used
  * for call center applications. In addition to requisite 'Java Beans'
  * information found in the associated <b>PreviewCallBeanInfo</b> class,
  * specific application information may be found in the class
  * documentation for the parent class <b>SimpleCallAction</b>.
  *
  * @see SimpleCallAction
  * @see PreviewCallBeanInfo
  */
public class PreviewCall extends SimpleCallAction
{
  /** Java Beans-related maintenance */
  public static final String copyright = "\u00A9 Copyright IBM Corporation 1997,2002.";

    public static final int ID = 215; 

  /** Member data */
    
    protected String theResult = "";
    /* variable to store connection item we are using  the preview call */
    private ConnectionItem connectionItemUsed = null;

    /**
     * Order matters because setResult passes the index of the matched entry. For example, "Busy"
     * sends 1, so reordering or inserting entries changes what the connection item receives.
     */
    protected String[] theResultChoices = {"No Answer",
                                           "Busy",
                                           "Invalid Phone Number",
                                           "Call Answered",
                                           "Answering Machine",
                                           "Fax Machine",
                                           "Modem",
                                           "Call Not Processed",
                                           "Dial Stopped"};

  /** Implemented abstract methods */

    public int getID()
    {
	return ID;
    }

    public String getResult() 
    {
        // A null result is replaced by an empty string, so callers never receive null.
        if ( theResult == null ) {            
            try {                
                theResult = new String();
            }
            catch ( Throwable t ) {
                System.err.println("Exception creating result property.");
            }
        }               
        return theResult;
    }

    public String[] getResultChoices()
    {
	return theResultChoices;	
    }

    protected boolean isItAGoodConnectionItemState(int connectionState) 
    {
	// A connection item is usable for a preview only in state 10.
	return connectionState == 10;
    }

    protected boolean performAction(ConnectionItem using)
    { 
        // Only an ExtendedConnectionItem can accept a preview. The item is kept so a later
        // setResult can report to it.
        if ( using instanceof ExtendedConnectionItem &&
            ((ExtendedConnectionItem)using).accept(this)) {
            // save the connection item we are using...
            connectionItemUsed = using;
            setResultingConnectionItem(using);
            return true;
        }
        return false;
    }

    public void setResult( String value ) 
    {
        String old = theResult;

        int choiceIndex = 0;
        boolean found = false;

          // Matching is exact and case-sensitive. A value not in the list leaves found false, and
          // nothing changes.
          for(int i = 0;!found && i < theResultChoices.length;i++)
            if(theResultChoices[i].equals(value))
            {
              choiceIndex = i;
              found = true;
             }

          
        // The value is stored and the event fired only after the connection item accepts it.
        // Clearing the item afterwards allows one result per accepted preview.
        if ( connectionItemUsed instanceof ExtendedConnectionItem
             && connectionItemUsed != null && found == true &&
             ((ExtendedConnectionItem)connectionItemUsed).setResult(this, choiceIndex) ) {
          theResult = value;
          firePropertyChange( "result", new String(old), new String(theResult));
         
          // reset the connectionItemUsed i.e. set to null.. 
          connectionItemUsed = null;

        }
    }
}
