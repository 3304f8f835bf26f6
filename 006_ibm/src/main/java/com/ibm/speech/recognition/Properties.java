/*
 * Holds the recognizer's tunable settings with fixed starting values and reports them through the
 * getters. Most setters refuse a change by throwing PropertyVetoException, the two timeout setters
 * accept the value without storing it, and only the ignore-case flag is stored; go attaches the
 * owning recognizer.
 */
package com.ibm.speech.recognition;

import java.awt.Component;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;

import javax.speech.recognition.RecognizerProperties;

public class Properties
	implements RecognizerProperties
{

	public final static java.lang.String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. 1998, 2001 All Rights Reserved. US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.";
	public final static java.lang.String sccsid = "@(#) com/ibm/speech/recognition/Properties.java, Browser, Park, updtIY51179 SID=1.5 modified 03/09/15 15:10:35 extracted 04/01/14 20:14:52";
	/**
	 * These are package-private defaults that no setter here writes, so they change only if other
	 * package code assigns them directly.
	 */
	int numResultAlternatives = 10;
	float confidenceLevel = 0.5F;
	float sensitivity = 0.5F;
	float speedVsAccuracy = 0.5F;
	boolean resultAudioProvided = false;
	boolean trainingProvided = true;
	IBMRecognizer recognizer;
	boolean ignoreCase = false;

	public float getCompleteTimeout()
	{
		return 0.5F;
	}

	public float getIncompleteTimeout()
	{
		return 1.0F;
	}

	public float getConfidenceLevel()
	{
		return confidenceLevel;
	}

	public int getNumResultAlternatives()
	{
		return numResultAlternatives;
	}

	public float getSensitivity()
	{
		return sensitivity;
	}

	public float getSpeedVsAccuracy()
	{
		return speedVsAccuracy;
	}

	public boolean isResultAudioProvided()
	{
		return resultAudioProvided;
	}

	public boolean isTrainingProvided()
	{
		return trainingProvided;
	}

	/**
	 * Links the owning recognizer; recognizer stays null until this is called.
	 */
	void go(IBMRecognizer ibmrecognizer)
	{
		recognizer = ibmrecognizer;
	}

	public void setResultAudioProvided(boolean flag)
		throws PropertyVetoException
	{
		throw new PropertyVetoException("Sorry!", null);
	}

	/**
	 * Shared refusal for the setters below; the exception carries a null change event, so callers
	 * get only the message.
	 */
	private void veto()
		throws PropertyVetoException
	{
		throw new PropertyVetoException("Sorry!", null);
	}

	/**
	 * The argument is not stored, so getCompleteTimeout keeps returning 0.5 and no veto is raised.
	 */
	public void setCompleteTimeout(float f)
		throws PropertyVetoException
	{
	}

	public void setIncompleteTimeout(float f)
		throws PropertyVetoException
	{
	}

	public void setConfidenceLevel(float f)
		throws PropertyVetoException
	{
		veto();
	}

	public void setNumResultAlternatives(int i)
		throws PropertyVetoException
	{
		veto();
	}

	public void setSensitivity(float f)
		throws PropertyVetoException
	{
		veto();
	}

	public void setSpeedVsAccuracy(float f)
		throws PropertyVetoException
	{
		veto();
	}

	public void setTrainingProvided(boolean flag)
		throws PropertyVetoException
	{
		veto();
	}

	/**
	 * The only setter that records its argument, and it declares no checked exception.
	 */
	public void setIgnoreCase(boolean flag)
	{
		ignoreCase = flag;
	}

	/**
	 * Listeners are not kept, so no property change is ever reported.
	 */
	public void addPropertyChangeListener(PropertyChangeListener propertychangelistener)
	{
	}

	public void removePropertyChangeListener(PropertyChangeListener propertychangelistener)
	{
	}

	public void reset()
	{
	}

	public Component getControlComponent()
	{
		return null;
	}
}
