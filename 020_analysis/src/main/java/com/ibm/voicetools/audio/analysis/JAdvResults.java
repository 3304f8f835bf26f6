/*
 * Holds one set of advanced audio analysis results in public fields. It is the parameter type of
 * JAudCtrl's native GetAdvResults, and AdvResultsDialog reads it for display.
 */
package com.ibm.voicetools.audio.analysis;

public class JAdvResults 
	{
	// Data members
	public boolean m_fDataIsValid;	// Data for GUI is valid 
	public double	m_dTotalSeconds;
	public double	m_dSpeechSeconds;
	public double	m_dSilenceSeconds;
	public double	m_dClipSeconds;
	public double	m_dSignalToNoise;
	public double	m_dNoiseFloor;
	public double	m_dGainAdjustment;	
	public boolean m_fNeedMoreData;
	public boolean m_fAdjustGain;
	public int 		m_iQuality;
	public int		m_iGainValue;
	public int		m_iMixerLevel;
	public int		m_iTestStatus;
	
	public JAdvResults()
		{
		Clear();
		}

	/**
	 * Returns the object to its empty state, with every number zero, the data not valid and more
	 * data needed, so one instance can be reused between tests.
	 */
	public void Clear()
		{
		m_dTotalSeconds   = 0.0;
		m_dSpeechSeconds  = 0.0;
		m_dSilenceSeconds = 0.0;
		m_dClipSeconds	   = 0.0;
		m_dSignalToNoise  = 0.0;
		m_dNoiseFloor     = 0.0;
		m_dGainAdjustment = 0.0;
		m_fNeedMoreData 	= true;
		m_fAdjustGain		= false;
		m_fDataIsValid 	= false;
		
		m_iQuality 		= 0;
		m_iMixerLevel	= 0;
		m_iTestStatus 	= 0;
		m_iGainValue	= 0;		
		}
	}
