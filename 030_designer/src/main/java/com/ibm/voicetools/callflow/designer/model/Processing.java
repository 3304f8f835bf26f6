package com.ibm.voicetools.callflow.designer.model;

import com.ibm.voicetools.callflow.designer.RDCConfigStruct;

import java.util.Vector;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * A processing element of the flow: it holds an RDC (reusable dialog component) of a type, its
 * input variables (name, value, description, required flag, visibility), its return variables
 * and its configuration (prompt, help, no-input, no-match and reject lists of each config).
 */
public class Processing extends Editable
{
  static final long serialVersionUID = 1;

  public String[] inVars = new String[0];
  public String[] inVals = new String[0];
  public String[] inDesc = new String[0];
  public String[] outVars = new String[0];
  protected Vector inRequired = new Vector();
  protected Vector inVisible = new Vector();
  protected String rdcType = ""; //$NON-NLS-1$
  protected RDCConfigStruct config = new RDCConfigStruct();

  public Processing()
  {
    size = new Dimension(176, 75);
  }

  public String getRDCType() { return rdcType; }
  public void setRDCType(String type) { rdcType = type; }
  public RDCConfigStruct getConfig() { return config; }
  public int getInVarCount() { return inVars.length; }
  public int getOutVarCount() { return outVars.length; }

  /** Sets the value of the input variable of that name. */
  public void setInVars(String name, String value)
  {
    for (int i = 0; i < inVars.length; i++)
      if (inVars[i] != null && inVars[i].equals(name))
        inVals[i] = value;
  }

  /** Name, value and description of the i-th input variable. */
  public String[] getInputVarAt(int i)
  {
    return i < 0 || i >= inVars.length ? null : new String[] { inVars[i], inVals[i], inDesc[i] };
  }

  /** Whether there is an i-th input variable to read (bExists) or to write. */
  public boolean existsInputVarAt(int i, boolean bExists)
  {
    return i >= 0 && i < inVars.length;
  }

  public void clearInputVars()
  {
    inVars = new String[0];
    inVals = new String[0];
    inDesc = new String[0];
    inRequired.clear();
    inVisible.clear();
  }

  public void addInParam(String name, String value, String required, String description, String visible)
  {
    inVars = append(inVars, name);
    inVals = append(inVals, value);
    inDesc = append(inDesc, description);
    inRequired.add(required);
    inVisible.add(visible);
  }

  private static String[] append(String[] a, String s)
  {
    String[] b = new String[a.length + 1];
    System.arraycopy(a, 0, b, 0, a.length);
    b[a.length] = s;
    return b;
  }

  public boolean setInputVariableNameAt(int i, String name) { return set(inVars, i, name); }
  public boolean setInputVariableValueAt(int i, String value) { return set(inVals, i, value); }
  public boolean setInputVariableDescriptionAt(int i, String description) { return set(inDesc, i, description); }

  private static boolean set(String[] a, int i, String s)
  {
    if (i < 0 || i >= a.length)
      return false;
    a[i] = s;
    return true;
  }

  public Vector getConfigVector(String property, String configName) { return config.getVector(property, configName); }
  public void clearList(String property, String configName) { config.clearList(property, configName); }
  public void addUserItems(Vector items, String property, String configName) { config.addUserItemsTo(items, property, configName); }
  public int getCountOf(String property, String configName) { return config.getCountOf(property, configName); }
  public String getConfigValueAt(int i, String property, String configName) { return config.getValueOf(i, property, configName); }
  public boolean addConfigValue(String value, String property, String configName) { return config.addConfigValue(property, value, configName); }

  /**
   * The RDC's own markup (RDCConfigStruct.generateCode) goes inside its element; its audio files
   * are named by the element's id, as the RDC property pages name them.
   */
  public String persistentSave(int runCount)
  {
    return persistentSaveOnce(runCount, rdcType.length() > 0 ? config.generateCode(this, getId()) : ""); //$NON-NLS-1$
  }
}
