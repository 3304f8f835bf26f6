/*
 * Runs a one-page new-file wizard built around ConfigurationFilePage. init stores the workbench
 * selection and addPages hands it to the page, so init must run first. performFinish hides the
 * wizard window and lets the page's finish do the work. On failure it shows an error and returns
 * false; on success it refreshes the navigator.
 */
package com.ibm.voicetools.vvt;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.wizards.newresource.BasicNewFileResourceWizard;

public class ConfigurationFileCreationWizard extends BasicNewFileResourceWizard {

    private ConfigurationFilePage mainPage = null;
    private IWorkbench workbench;
    private IStructuredSelection fileSelected;
    
    public ConfigurationFileCreationWizard() {
        super();
    }

    public void addPages( ) {
        
        mainPage = new ConfigurationFilePage( "configPage", fileSelected );
        mainPage.setTitle( VVTToolsPlugin.getResourceString( "VVTTools.configFileTitle" ) );
        mainPage.setDescription( VVTToolsPlugin.getResourceString( "VVTTools.configFileDescription" ) );
        addPage( mainPage );

    }

    /**
     * The workbench calls this before addPages, so fileSelected is already set when the page is
     * built.
     */
    public void init( IWorkbench iwb, IStructuredSelection selection ) {
        super.init( iwb, selection );
        workbench = iwb;
        fileSelected = selection;
        setWindowTitle( VVTToolsPlugin.getResourceString( "VVTTools.configFileTitle" ) );
    }

    public boolean performFinish( ) {
        getContainer( ).getShell( ).setVisible( false );
        Display display = Display.getCurrent( );
        Shell shell;
        if (display == null) {
            shell = new Shell( );
        } else {
            shell = display.getActiveShell( );
        }

        // All checking and file work is delegated to the page, and a false result is reported as a
        // missing configuration file.
        boolean result = mainPage.finish();
        if (result == false) {
            MessageDialog.openError( getShell(),
                                    VVTToolsPlugin.getResourceString( "VVTTools.missingOptionsTitle" ),
                                    VVTToolsPlugin.getResourceString( "VVTTools.missingConfigFile" ) );
            return false;
        } else {
            VVTToolsPlugin.doNavigatorRefresh();
        }

        return true;
    }
}
