package com.ibm.telephony.beans;

/** 
 * This interface defines the methods which an implementation
 * for the PhoneResource must provide.
 *
 * @see PhoneResourceBeanInfo
 */
public interface PhoneResource
{
  /** Java Beans-related maintenance */
  public static final String copyright = "\u00A9 Copyright IBM Corporation 1997,2002.";

  /**
    * Returns the phone's Do Not Disturb setting.
    * Note: If this method has been able to successfully
    * retrieve this setting, then it caches the retrieved
    * setting internal to the Bean and returns it from
    * the cache for future calls.
    * 
    * @return boolean whether the Do Not Disturb 
    * feature is enabled or not.
    */
  public boolean getDND();

  /**
    * Returns all the forward item choices that can be
    * assigned to the phone.
    * 
    * @return ForwardItem[] of the choices that are
    * possible for this phone.
    */  
  public ForwardItem[] getForwardItemChoices();

  /** Sends a request to a TSP or ITelephony server to 
    * set the setting of this phone's Do Not Disturb feature.
    * When the request has been processed,
    * the underlying TSP will send an indication of
    * the actual settings to this phone, using the
    * Java Beans event mechanism, not through any direct
    * communications from this method. That indication
    * is used to set the settings cached in this phone, as 
    * those settings are also externalized via this
    * Bean as properties.
    *
    * @param action The action that will be used
    * to associated the underlying TSP's reply
    * to this method's request,
    * so that this Bean can implement the Java Beans
    * event mechanism used to generate status events.
    * @param dnd boolean whether to set Do Not Disturb 
    * feature on or off.
    * @return boolean whether the request could be
    * successfully handled.
    */
  public boolean setDND(ActionBase action,
                        boolean dnd);

  /** Sends a request to a TSP or ITelephony server to 
    * set the setting of this phone's Forward feature.
    * When the request has been processed,
    * the underlying TSP will send an indication of
    * the actual settings to this phone, using the
    * Java Beans event mechanism, not through any direct
    * communications from this method. That indication
    * is used to set the settings cached in this phone, as 
    * those settings are also externalized via this
    * Bean as properties.
    *
    * @param action The action that will be used
    * to associated the underlying TSP's reply
    * to this method's request,
    * so that this Bean can implement the Java Beans
    * event mechanism used to generate status events.
    * @param forwardItems Forward item assignment to be set.
    * @return boolean whether the request could be
    * successfully handled.
    */   
  public boolean setForward(ActionBase action,
                            ForwardItem[] forwardItems);
}
