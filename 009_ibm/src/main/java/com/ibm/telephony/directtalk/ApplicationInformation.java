package com.ibm.telephony.directtalk;

/**
 * <p>This class represents the configuration information for an Application. 
 * This is intended for use only by <i>WebSphere</i>&reg; Voice Server
 * to retrieve configuration information.</p>
 *
 */
public class ApplicationInformation extends ConfigurationObject
  implements java.io.Serializable
{
public static final String sccsid =
"@(#) com/ibm/telephony/directtalk/ApplicationInformation.java, " +
"Configuration, Park, updtIY51179 SID=1.9 " +
"modified 00/02/24 12:57:51 extracted 04/01/14 20:01:46";
public static final String copyright =
"Licensed Materials - Property of Example Vendor 5648-A79 " +
"(C) Copyright Example Vendor 1998, 2001 All Rights Reserved. " +
"US Government Users Restricted Rights - " +
"Use, duplication or disclosure restricted by GSA ADP Schedule " +
"Contract with Example Vendor.";

  /**
   * Fixed so that serialized instances stay compatible; changing it makes objects written with the
   * old value fail to deserialize.
   */
  static final long serialVersionUID = 2342257977790298982L;

  /**
   * Only the name and class name are set here. Reco, TTS, locale and parameters stay null until
   * their setters run, so getters can return null.
   */
  public ApplicationInformation(String name, String className)
  { super(name);
    this.className = className;
  }

  /**
   * <p>The name of the class on this Node, that this Application will
   * use to process SCR calls.</p>
   */
  private String className;

  private String defaultHost;

  private String defaultSCR;

  /**
   * <p>The default Recognition definitions for this Application.</p>
   */
  private RecoDefinitions recoDefinitions = null;

  /**
   * <p>The default TTS definitions for this Application.</p>
   */
  private TTSDefinitions ttsDefinitions = null;

  /**
   * <p>The default Locale for this Application.</b>
   */
  private java.util.Locale locale = null;

  /**
   * <p>The optional parameters that can be passed to this Application.</p>
   */
  private java.util.Hashtable parameters = null;

  //
  // ----------------
  // Member Functions
  // ----------------
  //

  /**
   * <p>Gets the name of the Java class used by the Application Manager to 
   * process SCR calls on this Node, for an Application.</p>
   * 
   * @return the name of the class.
   */
  public String getClassName() 
  { return(className); }

  /**
   * <p>Sets the name of the Java class used by the Application Manager
   * to process SCR calls on this Node, for an Application.</p>
   *
   * @param className - the name of the class.
   */
  public void setClassName(String className) 
  { this.className = className; }

  /**
   * <p>Gets the Recognition definitions for this application.</p>
   * <b>Do Not Use</b>.
   */
  public RecoDefinitions getRecoDefinitions()
  { return(recoDefinitions); }

  /**
   * <p>Sets the Recognition definitions for this application.</p>
   * <b>Do Not Use</b>.
   */
  public void setRecoDefinitions(RecoDefinitions recoDefinitions) 
  { this.recoDefinitions = recoDefinitions; }

  /**
   * <p>Gets the TTS definitions for this application.</p>
   * <b>Do Not Use</b>.
   */
  public TTSDefinitions getTTSDefinitions() 
  { return(ttsDefinitions); }

  /**
   * <p>Sets the TTS definitions for this application.</p>
   * 
   * @param TTSDefinitions - the TTS definitions.
   */
  public void setTTSDefinitions(TTSDefinitions TTSDefinitions) 
  { this.ttsDefinitions = TTSDefinitions; }

  /**
   * <p>Gets the default Locale for this Application.</p>
   * <b>Do Not Use</b>.
   */
  public java.util.Locale getLocale()
  { return(locale); }

  /**
   * <p>Sets the default Locale for this Application.</p>
   *
   * @param locale - the new Locale.
   * <b>Do Not Use</b>.
   */
  public void setLocale(java.util.Locale locale) 
  { this.locale = locale; }

  /**
   * <p>Gets the optional parameters that can be passed to this Application.</p>
   * <b>Do Not Use</b>.
   */
  public java.util.Hashtable getParameters()
  { return(parameters); }

  /**
   * <p>Sets the optional parameters that can be passed to this Application.</p>
   *
   * @param parameters - the new parameters.
   * <b>Do Not Use</b>.
   */
  public void setParameters(java.util.Hashtable parameters) 
  { this.parameters = parameters; }

  /**
   * <p>Add a new parameter to the parameter Hash table.</p>
   *
   * @param key - a key to call the new parameter.
   * @param value - the parameter.
   * <b>Do Not Use</b>.
   */
  public void setParameters(String key, String value) 
  { if (parameters == null) parameters = new java.util.Hashtable();
    parameters.put(key, value); }
}
