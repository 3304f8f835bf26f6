package com.ibm.telephony.callpath;

public class JAgentExtension
{
     public final static String copyright =
     "(c) Copyright IBM Corporation 1998.";
     public String extensionId, agentId, password, acd;

     public JAgentExtension (String extensionId, String agentId,
            String password, String acd)
    {
        this.extensionId =  extensionId;
        this.agentId     =  agentId;
        this.password    =  password;
        this.acd         =  acd;
    } // end Constructor

    public String getACD()
    {
       return (this.acd); // return the AcdName
    }

    public String getAgentId()
    {
       return (this.agentId); // return the AgentId
    }

    public String getExtensionId()
    {
       return(this.extensionId); // return the ExtensionId
    }

    public String getPassword()
    {
       return (this.password); // return the password
    }

    // Which textual representation for this object
    //
    public String getText ()
    {
     String list = "";

     list = list+ getExtensionId() + " ";
     list = list+ getPassword() + " ";
     String acdName = getACD();
     // strip the surrounding parentheses from the ACD name
     if (acdName.charAt(0) == '('){
         acdName = acdName.substring(1,(acdName.length()-1));
     }
     list = list+ acdName;
     return (list);
  }
}
