/*
 * A serializable value pairing a category string with an organization string. Equality and hashing
 * both use the two fields, so instances built separately with equal strings match as hash table
 * keys.
 */
package com.ibm.telephony.directtalk;

import java.io.Serializable;

/**
 * 
 * Class CacheCategory is the set of values which classify the use of the cached value.
 *
 */

public class CacheCategory implements Serializable
{
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CacheCategory.java, DTJ, Free, updtIY51400 SID=1.1 modified 99/10/12 10:07:32 extracted 04/02/11 22:33:48";
    public final static String copyright =
      "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 " +
      "All Rights Reserved. US Government Users Restricted Rights - Use, duplication or " +
      "disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";

 	static final long serialVersionUID  = 7512173844133414736L;
	
	public String category;
	public String organization;	
	
	public CacheCategory(String category, String organization) {
		this.category=category;
		this.organization=organization;
	}
	/**
	 * Both fields must be non-null: c.category.equals dereferences the other object's field, and
	 * hashCode dereferences this object's fields.
	 */
	public boolean equals(Object o) {	
		boolean rcv=false;
		if (o instanceof CacheCategory) {
			CacheCategory c=(CacheCategory)o;
			if (c.category.equals(category) && c.organization.equals(organization)) {
				rcv=true;
			}
		}
		return rcv;
	}	 
	/**
	 * XOR makes swapped pairs collide, and equal fields cancel: ("a","a") gives 97^97 = 0.
	 */
	public int hashCode(){
		return category.hashCode()^
			   organization.hashCode();
	}	
}
