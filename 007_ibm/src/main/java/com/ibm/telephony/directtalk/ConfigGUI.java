package com.ibm.telephony.directtalk;

import com.ibm.hursley.devtools.LogException;
import com.ibm.hursley.devtools.LogMessage;
import com.ibm.hursley.devtools.LogServiceProvider;
import com.ibm.hursley.devtools.Logger;
import com.ibm.hursley.devtools.NLSServices;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.MissingResourceException;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/**
 *
 * This class provides an interface between the configuration
 * graphical user interface and the GUI independent functions of ConfigManager.
 * 
 */
public class ConfigGUI implements com.ibm.telephony.directtalk.ConfigGUIInterface 
{

  public static final String sccsid =
    "@(#) com/ibm/telephony/directtalk/ConfigGUI.java, "
    + "Configuration, Park, updtIY51179 SID=1.3 modified 01/09/05 14:13:08 "
    + "extracted 04/01/14 20:01:53";

public static final String copyright = "Licensed Materials - " + 
    "Property of IBM 5648-A79 " + "(C) Copyright IBM Corp. 1998, 2001 " +
    "All Rights Reserved. US Government Users Restricted Rights - " +
    "Use, duplication or disclosure restricted by " +
    "GSA ADP Schedule Contract with IBM Corp."; 

  private String oldFileName = null;

  /**
   *
   * Entry point to the application, only called here if running standalone.
   *
   * @param argv Command line arguments.
   *
   */
  public static void main(String argv[])
  {

    DTJ.mergeDTJPropertiesWithSystem();
    ConfigManager.startTrace();

    ConfigGUI gui = new ConfigGUI();

    try
    {
      class DialogLogServiceProvider extends LogServiceProvider
      {

    private final ConfigGUI dest;

        public DialogLogServiceProvider(ConfigGUI g) throws LogException
        {
          super("Dialog message log service");
          dest = g;
        }

        public void log(LogMessage msg)
        {
          dest.setLogMessage(formatMsg(msg));
        }

        public void log(LogMessage msg, boolean append)
        {
          log(msg);
        }

        public void closeLog()
        {
          // Nothing to do here
        }

      }
      Logger.addLogServiceProvider("Dialog message",
                   new DialogLogServiceProvider(gui));

      Logger.setDefaultModulePrefix("DTJ");
      Logger.addLogCatalogue(NLSServices.getMessageCatalogue("com.ibm.telephony.directtalk.DTJMessages"));
    }
    catch (LogException e)
    {
      System.out.println("LogException: " + e.getMessage());
    }
    catch (MissingResourceException mre)
    {
      System.out.println("MissingResourceException: " + mre.getMessage());
    }
    ConfigGUIFrame frame = new ConfigGUIFrame(gui);
    frame.setVisible(true);
    
    frame.openPressed();
  }

  private String currentDir;
  private String logMessage = "";

  /**
   *
   * Used to filter file types for the filechooser dialog.
   *
   */
  static class ConfigGUISimpleFilter extends javax.swing.filechooser.FileFilter
  {

    private final String extension;
    private final ConfigGUI owner;

    public ConfigGUISimpleFilter(ConfigGUI g, String ext)
    {
      owner = g;
      extension = ext;
    }

    public boolean accept(File f)
    {
      if (f != null)
      {
        if (f.isDirectory()) return true;

        String name = f.getName();
        int pointPos = name.lastIndexOf('.');

        if (pointPos>0 &&
            pointPos<(name.length()-1) &&
            name.substring(pointPos+1).toLowerCase()
              .equals(extension))
        {
          return true;
        }
      }
      return false;
    }

    public String getDescription()
    {
      return "*." + extension + " Configuration Files";
    }
  }
  
  /**
   * Open a configuration.
   * <P>
   * Displays an Open File dialog and reads the selected configuration file.
   * @param parent The parent frame for the dialogs.
   * @return The configuration read, or null if no file was selected or the
   * file could not be read.
   */
  public Configuration openConfig(JFrame parent)
  {
    JFileChooser chooser;
    if (oldFileName == null)
      chooser = new JFileChooser(new File("."));
    else
      chooser = new JFileChooser(oldFileName);
    chooser.setFileFilter(new ConfigGUISimpleFilter(this, "cff"));
    
    if (chooser.showOpenDialog(parent) == JFileChooser.APPROVE_OPTION)
    {
      String fname = chooser.getSelectedFile().getAbsoluteFile().getPath();

      String errMsg = null;
      Configuration config = new Configuration("default");
      try
      {
        if (ConfigManager.readCFFFile(config, fname) != 0)
          errMsg = "Error reading configuration file '" + fname + "':\n" + logMessage;
      }
      catch (FileNotFoundException e)
      {
        errMsg = "Configuration file '" + fname + "' not found.";
      }
      catch (LogException e)
      {
        errMsg = "Log exception";
      }
      catch (IOException e)
      {
        errMsg = "I/O error reading configuration file '" + fname + "'.";
      }

      if (errMsg != null)
      {
        JOptionPane.showMessageDialog(parent, errMsg, ConfigGUIFrame.getDialogTitle(), JOptionPane.ERROR_MESSAGE);
        return null;
      }

      oldFileName = fname;
      return config;
    }
    
    return null;
  }

  /**
   *
   * Set the text of the log message.  This is used by an object which
   * implements the logging interface of the logging service provider which
   * this class instantiates so that GUI components can query the results
   * of errors (e.g. parser errors).
   *
   * @param msg The message which the logging service provider has just logged.
   *
   */
  public void setLogMessage(String msg)
  {
    if (msg == null)
    {
      logMessage = "";
    }
    else
    {
      logMessage = msg;
    }
  }

  
  /**
   * Save a configuration.
   * <P>
   * Calls ConfigManager to write the configuration to its file, asking for a
   * file name if none is known yet or a new file is forced, then reads the
   * file back as a check.
   * <P>
   * @param parent The parent frame for the dialogs.
   * @param cfg The configuration.
   * @param forceNew force a new file even if it is possible to use the old
   * filename.
   * @return True if the configuration was saved, false if the user cancelled
   * the save operation or an error occurred.
   */
  public boolean saveConfig(JFrame parent, Configuration cfg, boolean forceNew)
  {
    String errMsg=null;
    String fname = null;

    if (forceNew || oldFileName==null)
    {
      // Put up file dialog to save cfg file
      JFileChooser chooser;
      if (oldFileName == null)
        chooser = new JFileChooser(new File("."));
      else
        chooser = new JFileChooser(oldFileName);
      chooser.setFileFilter(new ConfigGUISimpleFilter(this, "cff"));
      if (chooser.showSaveDialog(parent) != JFileChooser.APPROVE_OPTION)
        return false;
      

      fname = chooser.getSelectedFile().getAbsoluteFile().getPath();
    }
    else
    {
      fname = oldFileName;
    }

    // Try to save file
    try
    {
      if (ConfigManager.writeCFFFile(cfg, "default", "", fname) != 0)
        errMsg = "Error writing to configuration file '" + fname + "':\n" + logMessage;
    }
    catch (LogException e)
    {
      errMsg = "Log exception";
    }
    catch (IOException e)
    {
      errMsg = "I/O error writing configuration file '" + fname + "'.";
    }

    if (errMsg != null)
    {
      JOptionPane.showMessageDialog(parent, errMsg, ConfigGUIFrame.getDialogTitle(), JOptionPane.ERROR_MESSAGE);
      return false;
    }

    oldFileName = fname;

    System.out.println("Reading configuration back...");
    Configuration config = new Configuration("default");
    try
    {
      if (ConfigManager.readCFFFile(config, fname) != 0)
      {
        System.out.println("Parsing error reading configuration file '" + fname + "'.");
        System.out.println("Error: " + logMessage);
      }
      else
        System.out.println("Success!");
    }
    catch (FileNotFoundException e)
    {
      System.out.println("Configuration file '" + fname + "' not found.");
    }
    catch (LogException e)
    {
      System.out.println("Log exception");
    }
    catch (IOException e)
    {
      System.out.println("I/O error reading configuration file '" + fname + "'.");
    }
    

    return true;
  }

  /**
   * Return the menu item to open a configuration file.
   * <P>
   * @return The menu item.
   */
  public JMenuItem openConfigNameOnMenu()
  {
    return new JMenuItem("Open configuration...", KeyEvent.VK_O);
  }

  /**
   * Return the menu item to save changes to the currently loaded configuration file.
   * <P>
   * @return The menu item.
   */
  public JMenuItem saveConfigNameOnMenu()
  {
    return new JMenuItem("Save changes", KeyEvent.VK_S);
  }

  /**
   * Return the menu item to save the currently loaded configuration to a new file.
   * <P>
   * @return The menu item.
   */
  public JMenuItem saveAsConfigNameOnMenu()
  {
    return new JMenuItem("Save as...", KeyEvent.VK_A);
  }

  /**
   * Leave the GUI.
   */
  public void exit()
  {
    ConfigManager.stopTrace();
    System.exit(0);
  }
  
  public String getConfigName()
  {
    return (oldFileName == null) ? "Untitled" : oldFileName;
  }
  
  public JMenuItem[] getExtraItems()
  {
    return new JMenuItem[] { new JMenuItem("Store configuration in local database...", KeyEvent.VK_S) };
  }
  
  public boolean extraItemChosen(JFrame parent, Configuration cfg, JMenuItem mi)
  {
    JFileChooser chooser = new JFileChooser(new File("."));
    chooser.setFileFilter(new ConfigGUISimpleFilter(this, "cfd"));
    if (chooser.showSaveDialog(parent) !=  JFileChooser.APPROVE_OPTION)
      return false;
    
    
    String filename = chooser.getSelectedFile().getAbsoluteFile().getPath();
    String error = null;
    
    ConfigurationFile cff = new ConfigurationFile();
    cff.setConfiguration(cfg.getName(), cfg);
    
    if (ConfigManager.writeConfigFile(filename, cff))
    {
      JOptionPane.showMessageDialog(parent, "The configuration was successfully stored. You will need to restart DT/Java to see the effects of this change.", ConfigGUIFrame.getDialogTitle(), JOptionPane.INFORMATION_MESSAGE);
    }
    else
    {
      JOptionPane.showMessageDialog(parent, "Error writing to configuration database '" + filename + "'.", ConfigGUIFrame.getDialogTitle(), JOptionPane.ERROR_MESSAGE);
    }

    return false;
  }
}
