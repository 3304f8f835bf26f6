/*
 * Runs a Swing editor for configuration files and gives ConfigGUIFrame its file handling through
 * ConfigGUIInterface. main merges properties, starts tracing and registers a log provider that
 * copies each formatted log message into this object. It then opens the frame and its open dialog.
 * openConfig and saveConfig read and write .cff files through ConfigManager and show the most
 * recent logged message when a status is non-zero. oldFileName is shared by open, save and
 * getConfigName, and it changes only after a successful read or write.
 */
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
import javax.swing.filechooser.FileFilter;

public class ConfigGUI implements ConfigGUIInterface
{

   public static final String sccsid = "@(#) com/ibm/telephony/directtalk/ConfigGUI.java, Configuration, Free, updtIY51400 SID=1.3 modified 01/09/05 14:13:08 extracted 04/02/11 22:31:55";
   public static final String copyright = "Licensed Materials - Property of IBM 5648-A79 (C) Copyright IBM Corp. " +
                                         "1998, 2001 All Rights Reserved. US Government Users Restricted Rights - " +
                                         "Use, duplication or disclosure restricted by GSA ADP Schedule Contract " +
                                         "with IBM Corp.";
   
   /**
    * Path of the last file opened or saved successfully. It is null until then, which makes the
    * choosers start in the working directory and getConfigName report Untitled.
    */
   private String oldFileName = null;
   private String currentDir;
   /**
    * Text of the most recent log message, overwritten by each one the dialog provider receives. It
    * is appended to read and write error dialogs, so it shows whatever ConfigManager logged last.
    */
   private String logMessage = "";
   
   
   /**
    * Order matters: properties are merged and tracing starts before any ConfigManager use. The
    * provider is registered before the frame exists, so messages from the first open already reach
    * logMessage.
    */
   public static void main(String args[])
   {
      // setup system properties from Java
      DTJ.mergeDTJPropertiesWithSystem();

      // start the trace
      ConfigManager.startTrace();
      
      ConfigGUI configGUI = new ConfigGUI();
      
      // Create a log service provider that passes log messages to the GUI.
      try
      {
         // Local provider that forwards every message, formatted by the base class, into the given
         // ConfigGUI's logMessage; the paragraph flag is ignored and closing does nothing.
         class DialogLogServiceProvider extends LogServiceProvider
         {
            private final ConfigGUI dest;
            
            public DialogLogServiceProvider(ConfigGUI destination)
               throws LogException
            {
               super("Dialog message log service");
               
               dest = destination;
            }
            
            public void log(LogMessage message)
            {
               dest.setLogMessage(formatMsg(message));
            }
            
            public void log(LogMessage message, boolean endOfParagraph)
            {
               log(message);
            }             
            
            public void closeLog()
            {
            }
         }
         Logger.addLogServiceProvider("Dialog message",
                                      new DialogLogServiceProvider(configGUI));         
         Logger.setDefaultModulePrefix("DTJ");
         Logger.addLogCatalogue(NLSServices.getMessageCatalogue("com.ibm.telephony.directtalk.DTJMessages"));
      }
      catch(LogException e)
      {
         // Registration or catalogue failures are only printed, so the editor still starts, but
         // error dialogs may then lack the logged detail.
         System.out.println("LogException: " + e.getMessage());
      }
      catch (MissingResourceException ex)
      {
         System.out.println("MissingResourceException: " + ex.getMessage());
      }

      
      ConfigGUIFrame ts = new ConfigGUIFrame(configGUI);
      ts.setVisible(true);
      // Asks for a file as soon as the window is shown.
      ts.openPressed();
  }   

   
   
   /**
    * Chooser filter that keeps directories, so the user can browse, and files whose text after the
    * last dot, lower-cased, equals the extension.
    */
   class ConfigGUISimpleFilter extends javax.swing.filechooser.FileFilter 
   {
      private final String extension;
      
      public ConfigGUISimpleFilter(String ext) 
      {
         extension = ext;
      }
      
      /**
       * Determines whether the given file is acceptable for reading.
       * The extension of the file is examined to determine whether it matches the type of file which this class
       * expects to read.
       */
      public boolean accept(File f) 
      {
         if (f != null)
         {
            if (f.isDirectory()) 
            {
               return true;
            }
            
            String fileExtension;
            
            int i = (f.getName()).lastIndexOf('.');
            // The dot must be neither first nor last: 'site.CFF' gives i = 4 < 7 and extension
            // 'cff', which matches; '.cff' (i = 0) and 'name.' (i = 4, not < 4) are rejected.
            if ((i > 0) && (i < (f.getName()).length() - 1))
            {
               fileExtension = (f.getName()).substring(i + 1).toLowerCase();
               // Only the file's side is lower-cased, so the extension given to the constructor
               // must already be lower case to match.
               if (fileExtension.equals(extension))
                  return true;
            }
         }
         return false;
      }
      
      /**
       * The description of this filter. For example: *.cfd Configuration Files
       */
      public String getDescription() 
      {
         return "*." + extension + " Configuration Files";
      }
   }
   

   /**
    * Parses the chosen file into a new Configuration named default and returns it only on status
    * 0. It returns null after a cancel or after any error, which is shown in a dialog and leaves
    * oldFileName unchanged.
    */
   public Configuration openConfig(JFrame frame)
   {
      JFileChooser ac;
      if(oldFileName == null)
      {
         ac = new JFileChooser(new File("."));
      }
      else
      {
         ac = new JFileChooser(oldFileName);
      }
      ac.setFileFilter(new ConfigGUISimpleFilter("cff"));
      
      if(ac.showOpenDialog(frame) == JFileChooser.APPROVE_OPTION)
      {
         String fileName = ac.getSelectedFile().getAbsoluteFile().getPath();
         String errorMessage = null;
         
         Configuration config = new Configuration("default");
         try
         {
            // read the chosen configuration file in
            int parseStatus = ConfigManager.readCFFFile(config, fileName);
            // A non-zero status means ConfigManager reported a problem; the last logged message
            // supplies the detail.
            if(parseStatus != 0)
               errorMessage = "Error reading configuration file '" + fileName + "':\n" + logMessage;
         }
         catch(java.io.FileNotFoundException e)
         {
            errorMessage = "Configuration file '" + fileName + "' not found.";
         }
         catch(LogException e)
         {
            errorMessage = "Log exception";
         }
         catch(java.io.IOException e)
         {
            errorMessage = "I/O error reading configuration file '" + fileName + "'.";
         }
         
         if(errorMessage != null)
         {
            JOptionPane.showMessageDialog(frame, errorMessage, ConfigGUIFrame.getDialogTitle(), JOptionPane.ERROR_MESSAGE);
            return null;
         }
         else
         {
            // Remembered only on success, so a later plain save writes back to this file.
            oldFileName = fileName;
            return config;
         }
      }
      else
      {
         return null; // cancelled
      }
   }
   
   
   /**
    * Called by the dialog log provider; null is stored as an empty string so error text does not
    * end in the word null.
    */
   public void setLogMessage(String msg)
   {
      if(msg == null)
         logMessage = "";
      else
         logMessage = msg;
   }
   
   
   /**
    * Returns true on success and false on cancel or a write error. A chooser appears when
    * alwaysPrompt is set or no file has been used yet; otherwise the last file is overwritten
    * without asking.
    */
   public boolean saveConfig(JFrame frame, Configuration config, boolean alwaysPrompt)
   {
      String ccFileName = null;
      String errorMessage = null;
      
      if(alwaysPrompt || (oldFileName == null))
      {
         JFileChooser fc;
         if(oldFileName == null)
         {
            fc = new JFileChooser(new File("."));
         }
         else
         {
            fc = new JFileChooser(oldFileName);
         }
         fc.setFileFilter(new ConfigGUISimpleFilter("cff"));
         if(fc.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION)
            ccFileName = fc.getSelectedFile().getAbsoluteFile().getPath();
         else
            return false; // cancelled
      }
      else
         ccFileName = oldFileName;
      
      try
      {
         // write the configuration out
         int writeStatus = ConfigManager.writeCFFFile(config, "default", "", ccFileName);
         if(writeStatus != 0)
            errorMessage = "Error writing to configuration file '" + ccFileName + "':\n" + logMessage;
      }
      catch(LogException e)
      {
         errorMessage = "Log exception";
      }
      catch(java.io.IOException e)
      {
         errorMessage = "I/O error writing configuration file '" + ccFileName + "'.";
      }
      
      if(errorMessage != null)
      {
         JOptionPane.showMessageDialog(frame, errorMessage, ConfigGUIFrame.getDialogTitle(), JOptionPane.ERROR_MESSAGE);
         return false;
      }
      else
      {
         // Set before the check below, so the file becomes current even if reading it back fails.
         oldFileName = ccFileName;
         
         // Read the written file back in as a check.
         System.out.println("Reading configuration back...");
         
         // The written file is parsed into a separate Configuration only as a check; the outcome
         // goes to standard output and never changes the true result.
         Configuration config2 = new Configuration("default");
         try
         {
            int parseStatus = ConfigManager.readCFFFile(config2, oldFileName);
            if(parseStatus != 0)
            {
               System.out.println("Parsing error reading configuration file '" + oldFileName + "'.");
               System.out.println("Error: " + logMessage);
            }
            else
            {
               System.out.println("Success!");
            }
         }
         catch(java.io.FileNotFoundException e)
         {
            System.out.println("Configuration file '" + oldFileName + "' not found.");
         }
         catch(LogException e)
         {
            System.out.println("Log exception");
         }
         catch(java.io.IOException e)
         {
            System.out.println("I/O error reading configuration file '" + oldFileName + "'.");
         }
         
         return true;
      }
   }
   
   
   public JMenuItem openConfigNameOnMenu()
   {
      return new JMenuItem("Open configuration...", KeyEvent.VK_O);
   }
   
   
   public JMenuItem saveConfigNameOnMenu()
   {
      return new JMenuItem("Save changes", KeyEvent.VK_S);
   }
   
   
   public JMenuItem saveAsConfigNameOnMenu()
   {
      return new JMenuItem("Save as...", KeyEvent.VK_A);
   }
   
   
   /**
    * Stops tracing before System.exit ends the JVM.
    */
   public void exit()
   {
      ConfigManager.stopTrace();
      System.exit(0);
   }
   
   
   /**
    * Title for the current configuration: the last opened or saved path, or Untitled.
    */
   public String getConfigName()
   {
      if(oldFileName == null)
        return "Untitled";
      else
        return oldFileName;
   }   
   
   
   public JMenuItem[] getExtraItems()
   {
      return new JMenuItem[] {new JMenuItem("Store configuration in local database...", KeyEvent.VK_S)};
   }
   
   
   /**
    * Writes config under its own name into a new ConfigurationFile at a chosen .cfd path, always
    * browsing from the working directory. It tells the user whether writeConfigFile succeeded,
    * leaves oldFileName alone and returns false on every path.
    */
   public boolean extraItemChosen(JFrame frame, Configuration config, JMenuItem clicked)
   {
      JFileChooser ac = new JFileChooser(new File("."));
      
      ac.setFileFilter(new ConfigGUISimpleFilter("cfd"));
      if(ac.showSaveDialog(frame) == JFileChooser.APPROVE_OPTION)
      {
         String chosenFile = ac.getSelectedFile().getAbsoluteFile().getPath();
         
         ConfigurationFile configFile = new ConfigurationFile();
         configFile.setConfiguration(config.getName(), config);
         
         if(ConfigManager.writeConfigFile(chosenFile, configFile) == true)
         {
            JOptionPane.showMessageDialog(frame,
                                          "The configuration was successfully stored. You will need to restart DT/Java " +
                                          "to see the effects of this change.",
                                          ConfigGUIFrame.getDialogTitle(),
                                          JOptionPane.INFORMATION_MESSAGE);
         }
         else
         {
            JOptionPane.showMessageDialog(frame,
                                          "Error writing to configuration database '" + chosenFile + "'.",
                                          ConfigGUIFrame.getDialogTitle(),
                                          JOptionPane.ERROR_MESSAGE);
         }
      }
      
      return false;
   }

}
