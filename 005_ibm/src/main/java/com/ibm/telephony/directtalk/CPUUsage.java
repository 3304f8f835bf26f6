package com.ibm.telephony.directtalk;

/**
 *
 * The CPUUsage class represents the CPU statistics for the machine.
 */
public class CPUUsage {
	public static final String sccsid = "@(#) com/ibm/telephony/directtalk/CPUUsage.java, SystemManagement, Free, updtIY51400 SID=1.1 modified 03/07/16 17:32:48 extracted 04/02/11 22:34:04";
	public static final String copyright = 
		"Licensed Materials - Property of Example 5648-A79 (C) Copyright Example Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with Example Corp.";

	/**
	 * The three values are stored as given; nothing checks their range or that they add up to any
	 * total.
	 */
	private float user;
	private float system;
	private float idle;


	/**
	 * Constructs a new CPUUsage object.
	 */
	public CPUUsage(){
		user = 0;
		system = 0;
		idle = 0;
	}

	/**
	 * Constructs a new CPUUsage object.
	 */
	public CPUUsage(float user, float system, float idle){
		this.user = user;
		this.system = system;
		this.idle = idle;
	}

	/**
	 * Constructs a new CPUUsage object.
	 */
	public CPUUsage(long user, long system, long idle){	
		// Each long is widened to float, which holds integers exactly only up to 2^24: 16777217L
		// becomes 16777216.0f.
		this.user = user;
		this.system = system;
		this.idle = idle;
	}

	/**
	 * Returns the Idle CPU utilisation value.
	 * @return a float representing the CPU utilisation.
	 */
	public float getIdle(){
		return idle;
	}

	/**
	 * Returns the System CPU utilisation value.
	 * @return a float representing the CPU utilisation.
	 */
	public float getSystem(){
		return system;
	}

	/**
	 * Returns the User CPU utilisation value.
	 * @return a float representing the CPU utilisation.
	 */
	public float getUser(){
		return user;
	}

	/**
	 * Sets the Idle CPU utilisation value.
	 * @param v - the value with which to set the idle value in the CPUUsage object.
	 */
	public void setIdle(float v){
		idle = v;
	}

	/**
	 * Sets the System CPU utilisation value.
	 * @param v - the value with which to set the system value in the CPUUsage object.
	 */
	public void setSystem(float v){
		system = v;
	}

	/**
	 * Sets the User CPU utilisation value.
	 * @param v - the value with which to set the user value in the CPUUsage object.
	 */
	public void setUser(float v){
		user = v;
	}
}
