package com.ibm.telephony.directtalk;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

// ******************************************************
// NAME
//		RecoDefinitions
// DESCRIPTION
//		containes RecoDefinition objects
// ********************************************************

public class RecoDefinitions implements Serializable, Cloneable
{
	/**
	 * Identification strings for the source file. Nothing in this class reads them.
	 */
	public final static String sccsid = "@(#) com/ibm/telephony/directtalk/RecoDefinitions.java, Configuration, Park, Park_L030305 SID=1.4 modified 99/12/12 22:42:51 extracted 03/03/11 20:32:25";
	public final static String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

    /**
     * Fixed so that stored or transmitted instances stay readable. Changing it makes earlier
     * serialized forms fail to deserialize.
     */
    static final long serialVersionUID = 7340066917112917343L;
    
	// member variables
	private Vector recoDefinitions;

    /**
    * RecoDefinitions constructor
    */
    public RecoDefinitions()
    {
        // Starts with room for 5 entries and grows as entries are added.
        recoDefinitions = new Vector(5);
    }
    /**
    * addRecoDefinition - add an RecoDefinition object
    * @param recoDef The Recodefinition to add
    *@exception IllegalArgumentException - if there is already an reco definition associated with the locale
    */
	public void addRecoDefinition(RecoDefinition recoDef) throws IllegalArgumentException
    {
		// Check that RecoDefinition is not alrady 'mapped' to this locale
		String newLocale = recoDef.getLocale();
		// Locales are compared as exact, case-sensitive strings, so at most one entry exists per
		// locale string. A null recoDef throws NullPointerException before anything is added.
		for (int i = 0; i < recoDefinitions.size(); i++)
        {
			String currentLocale = (((RecoDefinition)recoDefinitions.elementAt(i)).getLocale() );
			if ((currentLocale.equals(newLocale )))
            {
	            throw new IllegalArgumentException("RecoDefinitions already contains this locale");			
            }
        } // end for
       	// add this new RecoDefinition to list
       	recoDefinitions.addElement(recoDef);
   	}

	/**
	 * Vector.clone is shallow. The copy has its own list, so adding to or removing from it leaves
	 * this object unchanged. Both lists still hold the same RecoDefinition objects.
	 */
	public Object clone()
	{
		RecoDefinitions clone = new RecoDefinitions();
		clone.setRecoDefinitions((Vector)recoDefinitions.clone());
		return clone;
	}

    /**
    * contains determines if the specified RecoDefinition is in this set.
    * @param obj the RecoDefinition to be checked.
    *@return true if the RecoDefinition is in this set, false otherwise
    */

    public boolean contains(RecoDefinition obj)
    {
    		// Uses RecoDefinition.equals, so a different object with equal content also counts as
    		// present.
    		return recoDefinitions.contains(obj);
    }

    /**
    * Indicates whether some other object is equal to this one.
    * @param obj the object to be compared.
    *@return true if this object is the same as the obj  argument, false otherwise
    */
    public boolean equals(Object obj)
    {
        // Order is ignored. Two sets are equal when they have the same size and every entry here
        // is contained in the other.
        if (!(obj instanceof RecoDefinitions))
        {
            return false;
        }
        boolean retval = true;
        RecoDefinitions rd = (RecoDefinitions)obj;	
        RecoDefinition rd_array[] = rd.getRecoDefinitions();
		if (rd_array.length != recoDefinitions.size())
		{
			return false;
		}
        Enumeration elements = recoDefinitions.elements();
        while(elements.hasMoreElements())
        {
      		RecoDefinition obj2 = (RecoDefinition)elements.nextElement();
      		if(!rd.contains(obj2))
            {
            	retval = false;
                break;
            }
        }     
        return retval;    
    }

    /**
    * Returns a hash code consistent with equals, which ignores order.
    * @return the hash code for this object
    */
    public int hashCode()
    {
        return (recoDefinitions == null) ? 0 : recoDefinitions.size();
    }

	/**
    * Returns the RecoDefinition array
    * @return the RecoDefinition array.
    */
	public RecoDefinition[] getRecoDefinitions()
	{
		// Returns a new array on each call. Changing the array does not change this collection,
		// but its elements are the stored objects.
		RecoDefinition[] recoDefinitionsArray = new RecoDefinition[recoDefinitions.size()];
        recoDefinitions.copyInto(recoDefinitionsArray);
		return recoDefinitionsArray;
	}
    /**
    * Returns the Reco Type a specified Locale corresponds to
    * @param locale the locale to look for
    * @return the use reco type; null if cannot match
    */
   public String getRecoType(String locale)
   {
        // Falls back from the full locale to shorter prefixes, then to the empty locale. For
        // "fr_CA_x" (7 chars) it tries "fr_CA_x", "fr_CA", "fr", then "". A 1- or 2-char locale
        // goes straight to "". The length shrinks on every pass, so the loop always ends. A null
        // locale throws NullPointerException.
        boolean done = false;
    	String recoType = null;
    	int recoNums = recoDefinitions.size();
        String ml;
        int ml_length = locale.length();     
    	while (!done)
        {
            for (int i=0; i < recoNums; i++) 
            {
                RecoDefinition voice_def=(RecoDefinition)recoDefinitions.elementAt(i);
                String ruel_string=voice_def.getLocale();
                if  (ruel_string.equals(locale))
                {
                    recoType=voice_def.getRecoType();
                    done=true;
                    break;
                }
            }
            
            if (!done)
            {	// not in map so move down levels
            	// Cuts to exactly 5 chars. A locale of 3 to 5 chars skips this step and goes to 2
            	// chars.
            	if (ml_length > 5)
                {
            		ml =locale.substring(0,5); // try 5 chars
                    locale=ml;  
                    ml_length=locale.length();
                } 
            	else if (ml_length > 2)
                {
            		ml =locale.substring(0,2);// trial 2 chars
                    locale=ml;  
                    ml_length=locale.length();
                }
            	else if (ml_length > 0)
                {		
            		// Last try. Only an entry added with an empty locale string matches here. If
            		// none exists, the method returns null.
            		ml="";  // default
                    locale=ml;  
                    ml_length=locale.length();
                }
            	else
                {  // cannot map
                    done=true;
                }									
            }
    	} // end while
        return recoType;
	}        
   /**
    * Returns whether array list of RecoDefinitions is empty
    * @return true is array list empty
    **/
   public boolean isEmpty()
   {
   		// Also reports empty after setRecoDefinitions(null).
   		if( recoDefinitions == null || recoDefinitions.isEmpty())
    	{
    		return true;
    	}  
		return false; 
   }

   /**
    * Returns boolean to determine if recoDefinition list has a particular locale
    * @param locale the locale of interest
    * @return boolean whether recoDefinition list has the specified locale
    **/
   public boolean isMapped(String locale)
   {
   		// Exact match only, without the prefix fallback that getRecoType uses.
   		boolean status = false;
        int numLocales = recoDefinitions.size();
       	for(int i = 0; i < numLocales; i++)
   		{
			String currentLocale = (((RecoDefinition)recoDefinitions.elementAt(i)).getLocale() );
            if( currentLocale.equals(locale))
   			{
				status = true;           			
            }
        }
   		return status;
    }
 
    /**
    * Removes a RecoDefinition from the Collection
    * @param recoDef the RecoDefinition to be removed
    **/
    public void removeRecoDefinition(RecoDefinition recoDef)
    {
        // Matches with RecoDefinition.equals, not by locale.
        RecoDefinition rd;
        Enumeration elements = recoDefinitions.elements();
        while(elements.hasMoreElements())
        {
            rd = (RecoDefinition)elements.nextElement();
            if(rd.equals(recoDef))
            {
                recoDefinitions.removeElement(rd);
            }	
        }
    }
    /**
    * sets the RecoDefinition vector
    * @param recoDefinitions the RecoDefinitions vector to be set
    **/
    public void setRecoDefinitions(Vector recoDefinitions)
    {
	     // Stores the caller's Vector itself, so later changes the caller makes show up here.
	     // Entries set this way skip the locale check in addRecoDefinition. Every element must be
	     // a RecoDefinition, or the casts in the other methods fail.
	     this.recoDefinitions = recoDefinitions;
    }

    /**
    * Returns a string representation of this object
    * @return the string representing the RecoDefinitions
    **/
    public String toString()
    {
    	// Vector.toString lists each entry's own toString.
    	return "RecoDefinitions contains:\n" + recoDefinitions;
    }
}
