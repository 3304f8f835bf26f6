package com.ibm.voicetools.wizards;

import com.ibm.etools.j2ee.common.dialogs.FilteredFileSelectionDialog;
import com.ibm.etools.webtools.wizards.IRegionAware;
import com.ibm.etools.webtools.wizards.IStatefulWizardPage;
import com.ibm.etools.webtools.wizards.IWebRegionWizard;
import com.ibm.etools.webtools.wizards.ServletSelectionDialog;
import com.ibm.etools.webtools.wizards.nls.ResourceHandler;
import com.ibm.etools.webtools.wizards.plugin.WebtoolsWizardsPlugin;
import com.ibm.etools.webtools.wizards.regiondata.IWTRegionData;
import com.ibm.etools.webtools.wizards.util.DialogSettingsHelper;
import com.ibm.etools.webtools.wizards.util.ViewBeanDataUtil;
import com.ibm.etools.webtools.wizards.util.WebtoolsWizardsStore;
import com.ibm.etools.webtools.wizards.util.WizardPageStatus;
import com.ibm.itp.wt.nature.IBaseWebNature;
import com.ibm.itp.wt.nature.IJ2EEWebNature;
import com.ibm.itp.wt.nature.J2EEWebNatureRuntime;
import com.ibm.itp.wt.nature.WebNatureRuntimeUtilities;
import com.ibm.voicetools.wizards.plugin.VoiceToolsWizardsPlugin;

import java.util.Iterator;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class VoiceXMLViewBeanWizardPage extends WizardPage implements Listener, ISelectionChangedListener, IStatefulWizardPage {
  private static final String copyright = "(c) Copyright Example Holdings 2001.";

  protected Button wtCreateNewControllerRB = null;
  protected Button wtUseExistingControllerRB = null;
  protected Button wtDoNotUseControllerRB = null;
  protected Label wtExistingControllerLabel = null;
  protected Text wtUseExistingControllerText = null;
  protected Button wtUseExistingControllerPB = null;

  protected Button wtUseViewBeanCB = null;
  protected Text wtCSSPageText = null;
  protected Button wtCSSPageBrowseButton = null;
  protected Button wtUseCSSPageButton = null;
  protected Button wtContainerBrowseButton = null;

  protected TableViewer wtStyleSheetViewer;
  protected IStructuredContentProvider wtStyleSheetContentProvider;
  protected ILabelProvider wtStyleSheetLabelProvider;
  protected Button wtAddStyleSheetButton;
  protected Button wtRemoveStyleSheetButton;
  protected Button wtUpStyleSheetButton;
  protected Button wtDownStyleSheetButton;

  protected Button wtRequestRadio = null;
  protected Button wtSessionRadio = null;

  protected ViewBeanDataUtil wtViewBeanDataUtil = null;

  protected WizardPageStatus pageStatus = new WizardPageStatus();

  /**
   * Suffix for the checkbox's key in the page's dialog settings; it is combined through
   * getUniqueKey.
   */
  private static final String idUseViewBeanCB = "ViewBeanWizardPage.wtUseViewBeanCB";

  /**
   * Constructor for VoiceXMLViewBeanWizardPage.
   */

  public VoiceXMLViewBeanWizardPage() {
    this(ResourceHandler.getString("region_data_page_3"));
  }

  public VoiceXMLViewBeanWizardPage(String pageName) {
    this(pageName, pageName, null);
  }

  public VoiceXMLViewBeanWizardPage(String pageName, String title, ImageDescriptor titleImage) {
    super(pageName, title, titleImage);
  }

  protected void createAddRemoveButtons(Button addButton, Button removeButton) {
    addButton.setText(ResourceHandler.getString("Add_4"));
    addButton.addListener(SWT.Selection, this);
    addButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
    removeButton.setText(ResourceHandler.getString("Remove_5"));
    removeButton.addListener(SWT.Selection, this);
    removeButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
  }

  /**
   * Zero margins keep nested rows flush with the surrounding content.
   */
  protected Composite createBaseComposite(Composite parent, int numColumns) {
    return createBaseComposite(parent, numColumns, GridData.FILL_HORIZONTAL);
  }

  protected Composite createBaseComposite(Composite parent, int numColumns, int layoutFlag) {
    Composite composite = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.numColumns = numColumns;
    layout.marginHeight = 0;
    layout.marginWidth = 0;
    composite.setLayout(layout);
    composite.setLayoutData(new GridData(layoutFlag));
    return composite;
  }

  /*
   * @see IDialogPage#createControl(Composite)
   */
  public void createControl(Composite parent) {
    Composite composite = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.verticalSpacing = 10;
    composite.setLayout(layout);
    composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    createFileControls(composite);
    createPassByOptions(composite);
    createControllerControls(composite);
    createViewBeanControls(composite);
    // Order matters: every control must exist before initContent, because
    // handleContollerModeSelected enables or disables the existing-controller label, text and
    // button. Saved values are restored last so they override the defaults set while building the
    // controls.
    initContent();
    restoreWidgetValues();

    setControl(composite);
  }

  protected void createFileControls(Composite parent) {
  }

  /*
   * Radio buttons choosing whether results are stored in the request or the session
   */
  protected void createPassByOptions(Composite parent) {
    Composite composite = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.marginWidth = 0;
    layout.numColumns = 3;
    composite.setLayout(layout);
    composite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

    Label label = new Label(composite, SWT.NONE);
    label.setText(ResourceHandler.getString("Store_results_in_8")); //$NON-NLS-1$
    label.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));

    wtRequestRadio = new Button(composite, SWT.RADIO);
    wtRequestRadio.setText(ResourceHandler.getString("Request_9")); //$NON-NLS-1$
    GridData reqData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
    wtRequestRadio.setLayoutData(reqData);
    wtRequestRadio.setSelection(true);
    wtRequestRadio.addListener(SWT.Selection, this);
    // The data default matches the preselected Request radio; after this it changes only through
    // selection events.
    getViewBeanDataUtil().setStoreResultsIn("request");

    wtSessionRadio = new Button(composite, SWT.RADIO);
    wtSessionRadio.setText(ResourceHandler.getString("Session_10")); //$NON-NLS-1$
    GridData sessData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
    wtSessionRadio.setLayoutData(sessData);
    wtSessionRadio.addListener(SWT.Selection, this);
  }

  protected void createControllerControls(Composite parent) {
    wtCreateNewControllerRB = new Button(parent, SWT.RADIO);
    wtCreateNewControllerRB.setText(ResourceHandler.getString("Create_a_new_Front_Controller_11"));
    wtCreateNewControllerRB.setSelection(false);
    wtCreateNewControllerRB.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    wtCreateNewControllerRB.addListener(SWT.Selection, this);

    wtDoNotUseControllerRB = new Button(parent, SWT.RADIO);
    wtDoNotUseControllerRB.setText(ResourceHandler.getString("Do_not_use_a_Front_Controller_14"));
    wtDoNotUseControllerRB.setSelection(true);
    wtDoNotUseControllerRB.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    wtDoNotUseControllerRB.addListener(SWT.Selection, this);

    wtUseExistingControllerRB = new Button(parent, SWT.RADIO);
    wtUseExistingControllerRB.setText(ResourceHandler.getString("Choose_an_existing_Front_Controller_12"));
    wtUseExistingControllerRB.setSelection(false);
    wtUseExistingControllerRB.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    wtUseExistingControllerRB.addListener(SWT.Selection, this);

    // Indented row with the label, text and Browse button, disabled until "Choose an existing
    // Front Controller" is selected.
    Composite panel = new Composite(parent, SWT.NONE);
    GridData gd = new GridData(GridData.FILL_HORIZONTAL);
    gd.horizontalIndent = 10;
    panel.setLayoutData(gd);
    GridLayout layout = new GridLayout();
    layout.numColumns = 3;
    layout.marginWidth = 0;
    layout.marginHeight = 0;
    panel.setLayout(layout);

    wtExistingControllerLabel = new Label(panel, SWT.NONE);
    GridData labelGD = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
    wtExistingControllerLabel.setLayoutData(labelGD);
    wtExistingControllerLabel.setText(ResourceHandler.getString("Controller_servlet_UI_")); //$NON-NLS-1$
    wtExistingControllerLabel.setEnabled(false);

    wtUseExistingControllerText = new Text(panel, SWT.BORDER);
    wtUseExistingControllerText.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    // Read-only: the text is filled only by the servlet chooser or by restoring saved values.
    wtUseExistingControllerText.setEditable(false);
    wtUseExistingControllerText.setEnabled(false);

    wtUseExistingControllerPB = new Button(panel, SWT.PUSH);
    wtUseExistingControllerPB.setText(ResourceHandler.getString("Browse_13"));
    wtUseExistingControllerPB.setEnabled(false);
    wtUseExistingControllerPB.addListener(SWT.Selection, this);

    // 2: no front controller
    getViewBeanDataUtil().setControllerMode(2);

  }

  /**
   * Label, table and button column are added straight to parent, so the parent's layout decides
   * how they are placed. The viewer input is the region data, which the content provider turns
   * into the current list of style sheet entries.
   */
  protected void createStyleSheetComposite(Composite parent) {
    Composite sspBaseComposite = null;
    Composite sspButtonComposite = null;
    Label sspStyleSheetLabel = null;
    Table sspTable = null;
    GridData sspTableData = null;

    sspBaseComposite = parent;

    sspStyleSheetLabel = new Label(parent, SWT.NONE);
    sspStyleSheetLabel.setText(ResourceHandler.getString("Style_Sheets__15")); //$NON-NLS-1$
    GridData data1 = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
    sspStyleSheetLabel.setLayoutData(data1);

    wtStyleSheetViewer = new TableViewer(sspBaseComposite, SWT.MULTI | SWT.BORDER | SWT.FULL_SELECTION);
    wtStyleSheetViewer.setContentProvider(getStyleSheetContentProvider());
    wtStyleSheetViewer.setLabelProvider(getStyleSheetLabelProvider());
    wtStyleSheetViewer.addSelectionChangedListener(this);
    // single fixed-width column showing the full path of each style sheet
    TableColumn col = new TableColumn(wtStyleSheetViewer.getTable(), SWT.NONE);
    col.setText(ResourceHandler.getString("Style_Sheet_16")); //$NON-NLS-1$
    col.setResizable(false);
    // Fixed 315-pixel column that the user cannot resize.
    col.setWidth(315);
    wtStyleSheetViewer.setColumnProperties(new String[] { ResourceHandler.getString("Style_Sheet_17")}); //$NON-NLS-1$
    wtStyleSheetViewer.setInput(getRegionData());
    sspTable = wtStyleSheetViewer.getTable();
    sspTableData = new GridData(GridData.FILL_HORIZONTAL);
    // The height hint keeps the table to a few rows instead of letting it grow with its contents.
    sspTableData.heightHint = 70;
    sspTable.setLayoutData(sspTableData);

    // add, remove, up and down buttons
    sspButtonComposite = createBaseComposite(sspBaseComposite, 1, GridData.HORIZONTAL_ALIGN_CENTER);
    wtAddStyleSheetButton = new Button(sspButtonComposite, SWT.PUSH);
    wtRemoveStyleSheetButton = new Button(sspButtonComposite, SWT.PUSH);
    wtUpStyleSheetButton = new Button(sspButtonComposite, SWT.PUSH);
    wtDownStyleSheetButton = new Button(sspButtonComposite, SWT.PUSH);
    createAddRemoveButtons(wtAddStyleSheetButton, wtRemoveStyleSheetButton);
    createUpDownButtons(wtUpStyleSheetButton, wtDownStyleSheetButton);
  }

  protected void createUpDownButtons(Button upStyleSheetButton, Button downStyleSheetButton) {
    final Image up;
    final Image down;
    ImageDescriptor upImageDescriptor = AbstractUIPlugin.imageDescriptorFromPlugin(VoiceToolsWizardsPlugin.getPluginId(), "icons/full/ctool16/ArrowUp.gif");
    up = upImageDescriptor.createImage();
    ImageDescriptor downImageDescriptor = AbstractUIPlugin.imageDescriptorFromPlugin(VoiceToolsWizardsPlugin.getPluginId(), "icons/full/ctool16/ArrowDown.gif");
    down = downImageDescriptor.createImage();

    upStyleSheetButton.setImage(up);
    upStyleSheetButton.addListener(SWT.Dispose, new Listener() {
      public void handleEvent(Event event) {
        up.dispose();
      }
    });
    upStyleSheetButton.addListener(SWT.Selection, this);
    upStyleSheetButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

    downStyleSheetButton.setImage(down);
    downStyleSheetButton.addListener(SWT.Dispose, new Listener() {
      public void handleEvent(Event event) {
        down.dispose();
      }
    });
    downStyleSheetButton.addListener(SWT.Selection, this);
    downStyleSheetButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
  }

  protected void createViewBeanControls(Composite parent) {
    wtUseViewBeanCB = new Button(parent, SWT.CHECK);
    wtUseViewBeanCB.setText(ResourceHandler.getString("Create_View_Bean(s)_to_wrapper_your_data_object(s)_20"));
    wtUseViewBeanCB.setSelection(true);
    wtUseViewBeanCB.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
    wtUseViewBeanCB.addListener(SWT.Selection, this);
    getViewBeanDataUtil().setUseViewBean(true);
  }

  public void initContent() {
    // The style sheet viewer exists only if createStyleSheetComposite has run; createControl does
    // not call it.
    if (wtStyleSheetViewer != null) {
      addInitialStyleSheetEntry();
    }
    initController();
  }

  // controller modes: 0 create new, 1 use existing, 2 none
  public void initController() {
    // Only the radio that matches the stored mode is selected and its side effects are applied.
    // handleContollerModeSelected acts only when the button is selected, so the setSelection call
    // must come first.
    if (getViewBeanDataUtil() != null) {
      if (getViewBeanDataUtil().getControllerMode() == 0 && wtCreateNewControllerRB != null) {
        wtCreateNewControllerRB.setSelection(true);
        handleContollerModeSelected(wtCreateNewControllerRB);
      }
      if (getViewBeanDataUtil().getControllerMode() == 1 && wtUseExistingControllerRB != null) {
        wtUseExistingControllerRB.setSelection(true);
        handleContollerModeSelected(wtUseExistingControllerRB);
      }
      if (getViewBeanDataUtil().getControllerMode() == 2 && wtDoNotUseControllerRB != null) {
        wtDoNotUseControllerRB.setSelection(true);
        handleContollerModeSelected(wtDoNotUseControllerRB);
      }
    }
  }

  /**
   * Adds Master.css from the web nature's CSS folder when it exists as a file and is not already
   * listed. The viewer must exist, because it is refreshed on every path, including when there is
   * no destination folder.
   */
  protected void addInitialStyleSheetEntry() {
    IResource res;
    IFile cssFile;
    res = getRegionData().getDestinationFolder();

    if (res != null) {
      IBaseWebNature j2eeWebNature = WebNatureRuntimeUtilities.getRuntime(res.getProject());
      if (j2eeWebNature != null) {
        IContainer cssParentFolder = j2eeWebNature.getCSSFolder();
        res = cssParentFolder.findMember("Master.css");
        if (res != null && res.getType() == IResource.FILE) {
          cssFile = (IFile) res;
          // The contains check keeps the list free of duplicates, here and when adding files from
          // the dialog.
          if (!getViewBeanDataUtil().getStyleSheetEntries().contains(res)) {
            getViewBeanDataUtil().addStyleSheetEntry(cssFile);
          }
          wtStyleSheetViewer.refresh();
        }
      }
    }
    wtStyleSheetViewer.refresh();
  }

  public IWizardPage getPreviousPage() {
    return getWizard().getPreviousPage(this);
  }

  /**
   * Kept in sync with the wizard's current region data. When the wizard returns different region
   * data, a fresh ViewBeanDataUtil is built, so style sheets, controller mode and pass-by scope
   * held in the old one no longer apply.
   */
  public ViewBeanDataUtil getViewBeanDataUtil() {
    if (wtViewBeanDataUtil == null) {
      wtViewBeanDataUtil = new ViewBeanDataUtil(getRegionData());
    }
    else
      if (!wtViewBeanDataUtil.getRegionData().equals(getRegionData())) {
        wtViewBeanDataUtil = new ViewBeanDataUtil(getRegionData());
      }
    return wtViewBeanDataUtil;

  }

  /**
   * Null when the wizard is not an IWebRegionWizard. Otherwise the wizard is also cast to
   * IRegionAware to obtain the data.
   */
  public IWTRegionData getRegionData() {
    IWTRegionData regionData = null;
    if (getWebRegionWizard() != null) {
      regionData = ((IRegionAware) getWebRegionWizard()).getRegionData();
    }
    return regionData;
  }

  protected IStructuredContentProvider getStyleSheetContentProvider() {
    if (wtStyleSheetContentProvider == null) {
      wtStyleSheetContentProvider = new IStructuredContentProvider() {
        public Object[] getElements(Object inputElement) {
          // Any input that is not region data, including null, shows an empty table.
          Object[] result = new Object[0];
          if (inputElement instanceof IWTRegionData) {
            result = getViewBeanDataUtil().getStyleSheetEntries().toArray();
          }
          return result;
        }
        public void dispose() {
        }
        public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        }
      };
    }
    return wtStyleSheetContentProvider;
  }

  protected ILabelProvider getStyleSheetLabelProvider() {
    if (wtStyleSheetLabelProvider == null) {
      wtStyleSheetLabelProvider = new ILabelProvider() {
        public Image getImage(Object element) {
          return null;
        }
        public String getText(Object element) {
          // Elements that are not files get an empty label.
          String text = "";
          if (element instanceof IFile) {
            text = ((IFile) element).getFullPath().toString();
          }
          return text;
        }
        public void addListener(ILabelProviderListener listener) {
        }
        public void dispose() {
        }
        // Returning true means any property change causes the label to be refreshed.
        public boolean isLabelProperty(Object element, String property) {
          return true;
        }
        public void removeListener(ILabelProviderListener listener) {
        }
      };
    }
    return wtStyleSheetLabelProvider;
  }

  public IWebRegionWizard getWebRegionWizard() {
    IWebRegionWizard webRegionWizard = null;
    if (getWizard() instanceof IWebRegionWizard) {
      webRegionWizard = (IWebRegionWizard) getWizard();
    }
    return webRegionWizard;
  }

  /**
   * Null when there is no region data.
   */
  public IJ2EEWebNature getJ2EEWebNature() {

    IJ2EEWebNature j2eeWebNature = null;
    if (getRegionData() != null) {
      j2eeWebNature = J2EEWebNatureRuntime.getRuntime(getRegionData().getProject());
    }
    return j2eeWebNature;
  }

  protected void handleErrorPageBrowseButtonPressed() {
    // Extensions accepted for an error page.
    String as[] = { "html", "htm", "jsp", "txt"};
    FilteredFileSelectionDialog dialog = new FilteredFileSelectionDialog(getShell(), ResourceHandler.getString("Error_Page_24"), ResourceHandler.getString("Choose_an_error_page_25"), as, false);
    IResource res;
    res = getRegionData().getDestinationFolder();
    if (res != null) {
      dialog.setInput(res.getProject());
    }
    dialog.open();
    Object firstResult = dialog.getFirstResult();
    if (firstResult != null) {
      res = (IResource) firstResult;
      IProject proj = res.getProject();
      J2EEWebNatureRuntime webNature = null;
      String path = res.getFullPath().toString();
      try {
        // If getNature throws, the exception is ignored and webNature stays null, so the full
        // workspace path is kept.
        webNature = (J2EEWebNatureRuntime) proj.getNature("com.ibm.etools.j2ee.WebNature");
      }
      catch (CoreException e) {
      }
      // The prefix test is on path strings. With a module server root of /Proj/WebContent (2
      // segments) and a selection of /Proj/WebContent/err/e.jsp, the first 2 segments are removed
      // and the path is made absolute, giving /err/e.jsp.
      if (webNature != null && path.startsWith(webNature.getModuleServerRoot().getFullPath().toString())) {
        path = res.getFullPath().removeFirstSegments(webNature.getModuleServerRoot().getFullPath().segmentCount()).makeAbsolute().toString();
      }
    }
  }

  protected void handleAddStyleSheetButtonPressed() {

    String as[] = { "css"};
    FilteredFileSelectionDialog dialog = new FilteredFileSelectionDialog(getShell(), ResourceHandler.getString("Style_Sheet_30"), ResourceHandler.getString("Choose_a_css_file_31"), as, true);

    dialog.setInput(getRegionData().getProject());
    dialog.open();
    Object[] resultArray = dialog.getResult();

    if (resultArray != null) {
      for (int k = 0; k < resultArray.length; k++) {
        IFile file = (IFile) (resultArray[k]);

        // A file that is already listed is skipped, so picking it again does not duplicate it.
        if (!getViewBeanDataUtil().getStyleSheetEntries().contains(file)) {
          getViewBeanDataUtil().addStyleSheetEntry(file);
        }
      }
      wtStyleSheetViewer.refresh();
    }

  }

  protected void handleRemoveStyleSheetButtonPressed() {
    // Every selected file is removed; an empty selection only refreshes the table.
    Object obj = ((IStructuredSelection) wtStyleSheetViewer.getSelection());
    if (!((IStructuredSelection) obj).isEmpty()) {
      Iterator it = ((IStructuredSelection) obj).iterator();
      while (it.hasNext()) {
        obj = it.next();
        if (obj instanceof IFile) {
          getViewBeanDataUtil().removeStyleSheetEntry((IFile) obj);
        }
      }
    }
    wtStyleSheetViewer.refresh();
  }

  protected void handleUpStyleSheetButtonPressed() {
    Object obj = ((IStructuredSelection) wtStyleSheetViewer.getSelection());
    // Up and Down act only on a single selection. The table index equals the list position because
    // the content provider returns the entries in list order. With [a, b, c] and c selected, index
    // 2 is removed and c is reinserted at 1, giving [a, c, b]. The first entry, index 0, is not
    // moved.
    if (!((IStructuredSelection) obj).isEmpty() && ((IStructuredSelection) obj).size() == 1) {
      Iterator it = ((IStructuredSelection) obj).iterator();
      while (it.hasNext()) {
        obj = it.next();
        if (obj instanceof IFile) {
          int index = wtStyleSheetViewer.getTable().getSelectionIndex();
          if (index > 0) {
            getViewBeanDataUtil().removeStyleSheetEntry(index);
            getViewBeanDataUtil().addStyleSheetEntry(index -1, (IFile) obj);
          }
        }
      }
    }
    wtStyleSheetViewer.refresh();

  }
  protected void handleDownStyleSheetButtonPressed() {
    Object obj = ((IStructuredSelection) wtStyleSheetViewer.getSelection());
    if (!((IStructuredSelection) obj).isEmpty() && ((IStructuredSelection) obj).size() == 1) {
      Iterator it = ((IStructuredSelection) obj).iterator();
      while (it.hasNext()) {
        obj = it.next();
        if (obj instanceof IFile) {
          int index = wtStyleSheetViewer.getTable().getSelectionIndex();
          // With three entries, only indexes 0 and 1 move down; the last entry, index 2, stays
          // put.
          if (index < getViewBeanDataUtil().getStyleSheetEntries().size()-1) {
            getViewBeanDataUtil().removeStyleSheetEntry(index);
            getViewBeanDataUtil().addStyleSheetEntry(index +1, (IFile) obj);
          }
        }
      }
    }
    wtStyleSheetViewer.refresh();
  }
  /*
   * @see Listener#handleEvent(Event)
   */
  public void handleEvent(final Event e) {
    Widget source = e.widget;
    
    // Runs for every event before the dispatch below. It ignores sources other than the three
    // controller radios and radios whose selection is false, so the event from the radio being
    // deselected changes nothing.
    handleContollerModeSelected(source);

    if (source == wtUseExistingControllerPB) {
      launchServletChooser();
    } else if (source == wtUseViewBeanCB) {
      getViewBeanDataUtil().setUseViewBean(wtUseViewBeanCB.getSelection());
    } else if (source == wtRequestRadio) {
      getViewBeanDataUtil().setStoreResultsIn("request");
    } else if (source == wtSessionRadio) {
      getViewBeanDataUtil().setStoreResultsIn("session");
    } else if (source == wtAddStyleSheetButton) {
      handleAddStyleSheetButtonPressed();
    } else if (source == wtRemoveStyleSheetButton) {
      handleRemoveStyleSheetButtonPressed();
    } else if (source == wtUpStyleSheetButton) {
      handleUpStyleSheetButtonPressed();
    } else if (source == wtDownStyleSheetButton) {
      handleDownStyleSheetButtonPressed();

    } 
    
    // Every handled event revalidates the page and updates its message.
    setPageComplete(validatePage());

  }

  protected void handleContollerModeSelected(final Widget source) {
    if (source == wtCreateNewControllerRB && wtCreateNewControllerRB.getSelection()) {
      getViewBeanDataUtil().setControllerMode(0);
      wtExistingControllerLabel.setEnabled(false);
      wtUseExistingControllerText.setEnabled(false);
      wtUseExistingControllerPB.setEnabled(false);
    } else if (source == wtDoNotUseControllerRB && wtDoNotUseControllerRB.getSelection()) {
      getViewBeanDataUtil().setControllerMode(2);
      wtExistingControllerLabel.setEnabled(false);
      wtUseExistingControllerText.setEnabled(false);
      wtUseExistingControllerPB.setEnabled(false);
    } else if (source == wtUseExistingControllerRB && wtUseExistingControllerRB.getSelection()) {
      getViewBeanDataUtil().setControllerMode(1);
      wtExistingControllerLabel.setEnabled(true);
      wtUseExistingControllerText.setEnabled(true);
      wtUseExistingControllerPB.setEnabled(true);

    }

  }
  protected void launchServletChooser() {
    ServletSelectionDialog dlg = new ServletSelectionDialog(getShell());
    dlg.setWebNature(getJ2EEWebNature());
    // The wait cursor is shown while the dialog builds its contents in create(), and the default
    // cursor is set back before the dialog opens.
    getShell().setCursor(getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
    dlg.create();

    getShell().setCursor(null);
    if (dlg.open() == Window.OK && dlg.getServlet() != null) {

      // The display text is the servlet name and its URL separated by a space.
      wtUseExistingControllerText.setText(dlg.getServlet().getServletName() + " " + dlg.getURL()); //$NON-NLS-1$
      getViewBeanDataUtil().setExistingControllerIndex(dlg.getMappingIndex());
      String nature = ((IBaseWebNature) getJ2EEWebNature()).getContextRoot();
      // The context root is prefixed to the mapping URL; with root "app" and URL "/ctl" the stored
      // URL is "/app/ctl".
      String URL = "/" + nature + dlg.getURL();
      getViewBeanDataUtil().setExistingControllerURL(URL);

    }

  }

  public void selectionChanged(SelectionChangedEvent event) {
    Object obj = event.getSource();

    // A non-empty selection enables Remove; this listener never disables it.
    if (obj == wtStyleSheetViewer && ((IStructuredSelection) wtStyleSheetViewer.getSelection()).iterator().hasNext()) {
      wtRemoveStyleSheetButton.setEnabled(true);
    }
  }

  /**
   * Old messages are cleared before the checks run, so a fixed problem does not leave its message
   * behind. Only errors make the page incomplete; warnings are shown but do not block.
   */
  protected boolean validatePage() {
    clearWizardPageStatusMessages();
    whyIsPageNotComplete();
    displayWizardPageStatusMessages();

    return !pageStatus.isError();

  }

  protected void clearWizardPageStatusMessages() {
    pageStatus.clearAll();
  }

  protected void displayWizardPageStatusMessages() {
    // An error takes precedence over a warning; with neither, the message area is cleared.
    if (pageStatus.isError()) {
      setMessage(pageStatus.getError().getMessage(), IMessageProvider.ERROR);
    }
    else
      if (pageStatus.isWarning()) {
      setMessage(pageStatus.getWarning().getMessage(), IMessageProvider.WARNING);
    }
      else {
      setMessage(null);
    }
  }

  protected boolean whyIsPageNotComplete() {
    boolean result = true;
    String errmsg = null;

    // The only error: "use existing" is selected but no servlet has been chosen, so the read-only
    // text is still empty.
    if (wtUseExistingControllerRB.getSelection() && "".equals(wtUseExistingControllerText.getText())) {
      errmsg = ResourceHandler.getString("No_Front_Controller_was_selected_35");
    }

    if (errmsg != null) {
      pageStatus.addErrorMessage(errmsg);
      result = false;
    }
    return result;

  }

  /*
   * @see IStatefulWizardPage#saveWidgetValues()
   */
  public void saveWidgetValues() {
    // The marker key is stored with itself as its value. restoreWidgetValues restores the view
    // bean checkbox only when this key is present.
    IDialogSettings settings = getDialogSettings();
    if (settings != null) {
      settings.put(getUniqueKey(""), getUniqueKey(""));

      DialogSettingsHelper.saveButton(wtUseViewBeanCB, getUniqueKey(idUseViewBeanCB), settings);

    }
    // This marker in the shared store gates the restore of the pass-by and controller radio
    // buttons.
    WebtoolsWizardsStore.put("Wizards.VisualBeanWizardPage", "Wizards.VisualBeanWizardPage");

    WebtoolsWizardsStore.saveProjectInfo(getRegionData().getProject());

    saveStyleSheet();

    DialogSettingsHelper.saveButton(wtRequestRadio, "ViewBeanWizardPage.wtRequestRadio", WebtoolsWizardsStore.getDialogSettings());
    DialogSettingsHelper.saveButton(wtSessionRadio, "ViewBeanWizardPage.wtSessionRadio", WebtoolsWizardsStore.getDialogSettings());
    DialogSettingsHelper.saveButton(wtCreateNewControllerRB, "ViewBeanWizardPage.wtCreateNewControllerRB", WebtoolsWizardsStore.getDialogSettings());
    DialogSettingsHelper.saveButton(wtUseExistingControllerRB, "ViewBeanWizardPage.wtUseExistingControllerRB", WebtoolsWizardsStore.getDialogSettings());
    DialogSettingsHelper.saveButton(wtDoNotUseControllerRB, "ViewBeanWizardPage.wtDoNotUseControllerRB", WebtoolsWizardsStore.getDialogSettings());
    saveControllerText();
  }

  /*
   * @see IStatefulWizardPage#restoreWidgetValues()
   */
  public void restoreWidgetValues() {
    // Style sheets and radios are restored only for a project the store reports as previously
    // saved. The checkbox is restored separately, from the page's own dialog settings.
    if (WebtoolsWizardsStore.isProjectPreviouslySaved(getRegionData().getProject())) {
      restoreStyleSheet();
      if (WebtoolsWizardsStore.get("Wizards.VisualBeanWizardPage") != null) {

        DialogSettingsHelper.restoreButton(wtRequestRadio, "ViewBeanWizardPage.wtRequestRadio", WebtoolsWizardsStore.getDialogSettings());
        DialogSettingsHelper.restoreButton(wtSessionRadio, "ViewBeanWizardPage.wtSessionRadio", WebtoolsWizardsStore.getDialogSettings());
        DialogSettingsHelper.restoreButton(wtCreateNewControllerRB, "ViewBeanWizardPage.wtCreateNewControllerRB", WebtoolsWizardsStore.getDialogSettings());
        DialogSettingsHelper.restoreButton(wtUseExistingControllerRB, "ViewBeanWizardPage.wtUseExistingControllerRB", WebtoolsWizardsStore.getDialogSettings());
        restoreControllerText();
        DialogSettingsHelper.restoreButton(wtDoNotUseControllerRB, "ViewBeanWizardPage.wtDoNotUseControllerRB", WebtoolsWizardsStore.getDialogSettings());
        handleContollerModeSelected(wtCreateNewControllerRB);
        handleContollerModeSelected(wtUseExistingControllerRB);
        handleContollerModeSelected(wtDoNotUseControllerRB);
        getViewBeanDataUtil().setStoreResultsIn(wtSessionRadio.getSelection() ? "session" : "request");
      }
    }
    IDialogSettings settings = getDialogSettings();
    if (settings != null && settings.get(getUniqueKey("")) != null) {
      DialogSettingsHelper.restoreButton(wtUseViewBeanCB, getUniqueKey(idUseViewBeanCB), settings);
    }

  }

  protected void saveStyleSheet() {
    // An empty list is not written, so a list stored earlier stays in the store and can come back
    // on the next restore.
    if (getViewBeanDataUtil().getStyleSheetEntries().size() > 0) {
      String files[] = new String[getViewBeanDataUtil().getStyleSheetEntries().size()];
      IFile iFile;
      for (int i = 0; i < files.length; i++) {
        // Entries are stored as full workspace paths, such as "/Proj/theme/Master.css", which
        // restoreStyleSheet resolves again against the workspace root.
        iFile = (IFile) ((getViewBeanDataUtil().getStyleSheetEntries().get(i)));
        files[i] = iFile.getFullPath().toString();
      }
      WebtoolsWizardsStore.put("IWTRegionData.wtStyleSheetEntries", files);
    }
  }

  protected void restoreStyleSheet() {
    String[] savedFileString = WebtoolsWizardsStore.getArray("IWTRegionData.wtStyleSheetEntries"); //$NON-NLS-1$
    if ((savedFileString != null) && (savedFileString.length > 0)) {
      IResource res;
      IContainer rootResource = WebtoolsWizardsPlugin.getWorkspace().getRoot();
      Vector files = new Vector();
      for (int i = 0; i < savedFileString.length; i++) {
        res = rootResource.findMember(savedFileString[i]);
        if (res != null) {
          // Only existing files in the current region project are taken back; a path saved twice
          // is added once.
          if (res.getProject() == getRegionData().getProject() && res.getType() == IResource.FILE && !files.contains(res)) {
            files.add(res);
          }
        }
      }

      // Current entries are replaced only if at least one saved path still resolves; otherwise
      // they are left as they are.
      if (!files.isEmpty()) {
        getViewBeanDataUtil().getStyleSheetEntries().clear();
        getViewBeanDataUtil().getStyleSheetEntries().addAll(files);
      }
      if (wtStyleSheetViewer != null)
        wtStyleSheetViewer.refresh();
    }
  }
  protected void saveControllerText() {
    if (wtUseExistingControllerText.getText() != null) {
      WebtoolsWizardsStore.put("ViewBeanWizardPage.wtUseExistingControllerText", wtUseExistingControllerText.getText());
      WebtoolsWizardsStore.put("ViewBeanDataUtil.wtMappingIndex", getViewBeanDataUtil().getExistingControllerIndex());
      WebtoolsWizardsStore.put("ViewBeanDataUtil.wtExistingControllerURL", getViewBeanDataUtil().getExistingControllerURL());
    }
  }
  protected void restoreControllerText() {
    if (getDialogSettings() != null) {
      String text = WebtoolsWizardsStore.get("ViewBeanWizardPage.wtUseExistingControllerText");
      // If the stored index is not a number, the NumberFormatException is ignored and the
      // controller index is not changed.
      int index = -1;

      if (wtUseExistingControllerText != null) {
        if (text != null) {
          wtUseExistingControllerText.setText(text);
        }
        try {
          index = WebtoolsWizardsStore.getInt("ViewBeanDataUtil.wtMappingIndex");
          getViewBeanDataUtil().setExistingControllerIndex(index);
        }
        catch (NumberFormatException nfe) {
        };

        String URL = WebtoolsWizardsStore.get("ViewBeanDataUtil.wtExistingControllerURL");

        if (URL != null) {
          getViewBeanDataUtil().setExistingControllerURL(URL);
        }
      }
    }

  }

  public String getWizardPageID() {
    return "VoiceXMLViewBeanWizardPage";
  }

  public String getUniqueKey(String appendage) {
    // Keys are scoped by wizard id and page id. With wizard id "W" and appendage "x" the key is
    // "W#VoiceXMLViewBeanWizardPage.x". An empty appendage gives "W#VoiceXMLViewBeanWizardPage.",
    // which is used as a marker that settings were saved.
    return getRegionData().getWizardId() + "#" + getWizardPageID() + "." + appendage;
  }

}
