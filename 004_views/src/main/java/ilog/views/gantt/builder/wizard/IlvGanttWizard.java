package ilog.views.gantt.builder.wizard;

import ilog.views.applications.util.wizard.IlvWizardPage;
import ilog.views.applications.util.wizard.IlvWizardPanel;
import ilog.views.builder.IlvBuilder;
import ilog.views.builder.wizard.IlvBuilderWizard;
import ilog.views.builder.wizard.IlvBuilderWizardPage;
import ilog.views.builder.wizard.IlvStartPage;
import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.IlvScheduleChart;
import ilog.views.gantt.action.IlvZoomToFitAction;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;
import ilog.views.gantt.builder.util.IlvGanttCSVDataSource;
import ilog.views.gantt.builder.util.IlvGanttMemoryDataSource;
import ilog.views.gantt.project.IlvGanttDataSource;
import ilog.views.gantt.project.IlvGanttJDBCDataSource;
import ilog.views.gantt.project.IlvGanttProjectConfiguration;
import ilog.views.gantt.project.IlvGanttXMLDataSource;
import ilog.views.util.styling.IlvStylable;
import ilog.views.util.styling.IlvStylingException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.EventListenerList;

/**
 * This class defines a wizard dedicated to the setup of gantt and schedule
 * charts. It provides access to the connection to data sources, data mapping,
 * and styling.
 */
public class IlvGanttWizard extends IlvBuilderWizard {
    
    /**
     * The default CSS, used to style a new preview chart.
     */
    public static final String WIZARD_CSS = "chart { background: #EBEBEB; } " +
    "sheet { } " +
    "table { } " +
    "timeScale { } " +
    "horizontalGrid { } " +
    "verticalGrid { } " +
    // Default main style
    "activity { " +
    "class: ilog.views.gantt.graphic.renderer.IlvBasicActivityBar; " +
    "} " +
    // Style for parent tasks
    // (merge of symbol & bar)
    "activity:parent { " +
    "class: ilog.views.gantt.graphic.renderer.IlvActivitySummary; " +
    "mainBar: @+mainBar; " +
    "startSymbol: @+symbol; " +
    "endSymbol: @+symbol; " +
    "} " +
    // (bar)
    "Subobject#mainBar { " +
    "class: ilog.views.gantt.graphic.renderer.IlvActivityBar; " +
    "background: #CCDDFF; " +
    "bottomMargin: 0.3; " +
    "} " +
    // (symbol)
    "Subobject#symbol { " +
    "class: ilog.views.gantt.graphic.renderer.IlvActivitySymbol; " +
    "foreground: darkblue; " +
    "} " +
    // Style for leaf tasks
    "activity:leaf { " +
    "class: ilog.views.gantt.graphic.renderer.IlvBasicActivityBar; " +
    "background: #71DBDA " +
    "; " +
    "label: @name " +
    "} " +
    // Style for milestones
    "activity:milestone { " +
    "class: ilog.views.gantt.graphic.renderer.IlvBasicActivitySymbol; " +
    "shape: DIAMOND; " +
    "foreground: #00CCCC; " +
    "background: #007373 " +
    "; " +
    "label: @ " +
    "} " +
    // Style for constraints
    " constraint { " +
    "class: ilog.views.gantt.graphic.IlvConstraintGraphic; " +
    "foreground: #008484; " +
    "background: #000000; " +
    "lineWidth: 2; " +
    " } ";

    /**
     * The key used to access the wizard title. This string key is used to
     * access the title string for wizard in the wizard message resources.
     */
    protected static final String WIZARD_TITLE = "GanttWizard.Title";

    /**
     * The key used to access the wizard title in "reconfiguration" mode. This
     * string key is used to access the title string for wizard in the wizard
     * message resources.
     */
    protected static final String RECONFIGURE_WIZARD_TITLE =
            "GanttWizard.ReconfigureDataTitle";

    /**
     * The key used to access the wizard panel width. This string key is used to
     * access the string for the width in the wizard message resources.
     */
    protected static final String WIDTH = "GanttWizard.Width";

    /**
     * The key used to access the wizard panel height. This string key is used
     * to access the string for the height in the wizard message resources.
     */
    protected static final String HEIGHT = "GanttWizard.Height";

    /**
     * The wizard i18N properties resource bundle. This is a string identifying
     * the wizard resource bundle containing the wizard i18N properties.
     */
    protected static final String WIZARD_I18N =
        "ilog.views.gantt.builder.wizard.wizard";

    /**
     * The gantt type page.
     */
    public static final String GANTT_TYPE_PAGE = "Wizard_Gantt_Type_Page";

    /**
     * The Gantt model ID.
     */
    public static final String GANTT_MODEL_ID = "Gantt_model";

    private static final int PREVIEW_WIDTH = 300;

    private static final int PREVIEW_HEIGHT = 250;

    /**
     * Page which maps flat-file data to gantt schema.
     */
    public static final String FLATFILE_MAPPING_PAGE =
                "Wizard_Gantt_Flat_File_Mapping_Page";

    /**
     * Page which maps database to gantt schema.
     */
    public static final String JDBC_MAPPING_PAGE =
                "Wizard_Gantt_JDBC_Mapping_Page";

    private IlvStylable stylable;

    private boolean reconfigureMode;

    private Map<IlvWizardPage, String> pageStyleSheets =
            new HashMap<IlvWizardPage, String>();

    private String defaultCSS;

    private Context context;

    boolean editMode;

    private EventListenerList finishListeners = new EventListenerList();

    /**
     * Constructs a Gantt wizard.
     */
    public IlvGanttWizard(IlvBuilder builder, String title, String bundle) {
        super(builder, title != null ? title : WIZARD_TITLE,
              bundle != null ? bundle : WIZARD_I18N);
        context = new Context();
        // Both size messages must parse as integers. Otherwise construction fails with a
        // NumberFormatException.
        int width = Integer.parseInt(getMessage(WIDTH));
        int height = Integer.parseInt(getMessage(HEIGHT));
        setPreferredSize(new Dimension(width, height));
    }

    /**
     * Returns whether the wizard is in reconfigure mode, in which the data
     * source is reconfigured.
     */
    public boolean isReconfigureMode() {
        return reconfigureMode;
    }

    /**
     * Sets the reconfigure mode, in which the data source is reconfigured.
     * 
     * @param m <code>true</code> to set the reconfigure mode; <code>false</code> otherwise.
     * 
     * @see #isReconfigureMode
     */
    public void setReconfigureMode(boolean m) {
        // The title is reset only when the mode actually changes.
        if (isReconfigureMode() != m) {
            reconfigureMode = m;
            setTitle(isReconfigureMode() ? getMessage(RECONFIGURE_WIZARD_TITLE)
                    : getMessage(WIZARD_TITLE));
        }
    }

    @Override
    protected void finish() {
        // Listeners receive a null event, so they must not read the event argument.
        Object listeners[] = finishListeners.getListeners(ActionListener.class);
        for (int i = 0; i < listeners.length; ++i) {
            ((ActionListener) listeners[i]).actionPerformed(null);
        }
    }

    /**
     * Adds an ActionListener notified when the wizard finishes.
     * 
     * @param listener
     *            The ActionListener object to add.
     */
    public void addFinishListener(ActionListener listener) {
        finishListeners.add(ActionListener.class, listener);
    }

    /**
     * Removes an ActionListener notified when the wizard finishes.
     * 
     * @param listener
     *            The ActionListener object to remove.
     */
    public void removeFinishListener(ActionListener listener) {
        finishListeners.remove(ActionListener.class, listener);
    }

    /**
     * Creates the chart to be styled from the given project configuration.
     * 
     * @see #createPreviewComponent
     * @see #getStylable
     */

    protected IlvStylable createStylable(IlvGanttProjectConfiguration gp) {
        // Only "activity" and "resource" chart types are accepted. Styling errors are printed, and
        // the chart is still returned unstyled.
        String ct = gp.getChartType();
        if ("activity".equals(ct)) {
            IlvGanttChart gantt = new IlvGanttChart();
            try {
                gp.apply(gantt);
            } catch (IlvStylingException e) {
                e.printStackTrace(System.err);
            }
            return gantt;
        } else if ("resource".equals(ct)) {
            IlvScheduleChart schedule = new IlvScheduleChart();
            try {
                gp.apply(schedule);
            } catch (IlvStylingException e) {
                e.printStackTrace(System.err);
            }
            return schedule;
        } else {
            throw new IllegalArgumentException("Unkown " + ct
                    + " project configuration type");
        }
    }

    /**
     * Creates the chart to be styled for the given document, or a default
     * chart when there is no document or chart.
     * 
     * @see #createPreviewComponent
     * @see #getStylable
     */

    protected IlvStylable createStylable(IlvGanttBuilderDocument document) {

        IlvHierarchyChart chart = null;

        if (document != null) {
            chart = document.getChart();
            document.getGanttConfiguration();
        }

        IlvHierarchyChart ganttInstance = null;
        // A document chart that is not an IlvGanttChart gets a schedule-chart preview. No
        // document, or a document without a chart, gets a Gantt chart.
        if (chart != null && !(chart instanceof IlvGanttChart)) {
            ganttInstance = new IlvScheduleChart();
        } else {
            ganttInstance = new IlvGanttChart();
        }

        if (chart == null) {
            ganttInstance.setGanttModel(
                IlvGanttBuilderDocument.createDefaultGanttModel());
        } else {
            // Share the model of the existing chart.
            ganttInstance.setGanttModel(chart.getGanttModel());
        }

        // Every page reads this descriptor through getModelDescriptor(page). It starts with no
        // data source until a connection page sets one.
        context.modelDescriptor = new IlvGanttModelDescriptor(
                ganttInstance.getGanttModel(), null, null);

        // Page sheets from an earlier wizard session are dropped, so the styling starts again from
        // the default CSS or the document chart's sheets.
        pageStyleSheets.clear();

        // Only a new chart gets WIZARD_CSS as its default CSS. An existing chart keeps its own
        // style sheets.
        if (chart == null) {
            String css = WIZARD_CSS;
            setDefaultCSS(css);

            // Apply the default CSS to the new chart.
            try {
                if (css != null) {
                    ganttInstance.setStyleSheets(new String[] { css });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                ganttInstance.setStyleSheets(chart.getStyleSheets());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return (IlvStylable) ganttInstance;
    }

    /**
     * Returns the Gantt chart, defined as the component to be styled by the
     * wizard.
     */
    public final IlvStylable getStylable() {
        return stylable;
    }

    /**
     * Sets the Gantt chart, defined as the component to be styled by the
     * wizard.
     */
    public void setStylable(IlvStylable stylable) {
        this.stylable = stylable;
        if (stylable != null) {
            // Any stylable passed here must also be a JComponent, or the cast throws. The preview
            // is fixed at 300 by 250 pixels.
            JComponent c = (JComponent) stylable;
            c.setPreferredSize(new Dimension(PREVIEW_WIDTH, PREVIEW_HEIGHT));
            setPreviewComponent(c);
        } else {
            setPreviewComponent(null);
        }
    }

    /**
     * The divider is set to 100 pixels, and all rows are expanded before fitting, so the zoom
     * covers every activity.
     */
    protected void previewComponentShown() {
        JComponent component = getPreviewComponent();
        if (component instanceof IlvHierarchyChart) {
            IlvHierarchyChart chart = (IlvHierarchyChart) component;
            chart.setDividerLocation(100);
            chart.expandAllRows();
            chart.revalidate();
            chart.repaint();
            zoomToFit(chart);
        }

    }

    /**
     * The zoom is deferred so that it runs after the revalidation and expansion above have been
     * queued. Fitting before layout would measure stale bounds.
     */
    static void zoomToFit(IlvHierarchyChart chart) {
            final IlvZoomToFitAction zoom =
                    new IlvZoomToFitAction(chart, "", null, null, "", "");
            // Zoom later, from the event queue.
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    zoom.perform();
                }
            });

        }

    /**
     * Returns the Gantt chart, defined as the component to be styled by the
     * wizard.
     */
    public final IlvHierarchyChart getChart() {
        IlvStylable stylable = getStylable();
        return (stylable instanceof IlvHierarchyChart)
                ? (IlvHierarchyChart) stylable : null;
    }

    /**
     * Sets the Gantt chart, defined as the component to be styled by the
     * wizard.
     */
    public void setChart(IlvHierarchyChart chart) {
        setStylable(chart);
    }

    /**
     * Returns the wizard for the specified page in the wizard.
     */
    public static IlvGanttWizard getWizard(IlvBuilderWizardPage page) {
        // This returns null when the page belongs to a wizard that is not a Gantt wizard. The
        // static accessors below propagate that null.
        IlvBuilderWizard wizard = (IlvBuilderWizard)
            page.getBuilderWizard();
        if (wizard instanceof IlvGanttWizard) {
            return (IlvGanttWizard) wizard;
        }
        return null;
    }

    public static Context getContext(IlvBuilderWizardPage page) {
        IlvGanttWizard wizard = getWizard(page);
        return wizard == null ? null : wizard.getContext();
    }

    /**
     * Returns the Gantt model for the specified page in the wizard.
     */
    public static IlvGanttModelDescriptor getModelDescriptor(IlvBuilderWizardPage page) {
        Context c = getContext(page);
        return c == null ? null : c.modelDescriptor;
    }

    /**
     * Set the Gantt model for the specified page in the wizard.
     */
    public static void setModelDescriptor(IlvBuilderWizardPage page,
        IlvGanttModelDescriptor desc) {
        Context c = getContext(page);
        // The call does nothing when the page has no Gantt wizard.
        if (c != null) {
            c.modelDescriptor = desc;
        }
    }

    protected JComponent createPreviewComponent() {
        return null;
    }

    public final Context getContext() {
        return context;
    }


    /**
     * Convenience method to retrieve the data source of the model descriptor.
     * 
     * @return the data source for the Gantt chart being styled by the wizard.
     */
    public IlvGanttDataSource getDataSource() {
        // modelDescriptor is first set by createStylable(document), so calling this before edit()
        // throws a NullPointerException.
        return getContext().modelDescriptor.getDataSource();
    }

    /**
     * Sets the default CSS.
     * 
     * @param css the CSS that constitute the default CSS
     */
    public void setDefaultCSS(String css) {
        defaultCSS = css;
    }

    /**
     * Returns the default CSS.
     * 
     * @return the default CSS.
     */
    public String getDefaultCSS() {
        return defaultCSS;
    }


    protected final void setCSS(IlvWizardPage page, String css) {
        pageStyleSheets.put(page, css);
    }

    protected final String getCSS(IlvWizardPage page) {
        return pageStyleSheets.get(page);
    }

    /**
     * The default CSS comes first, followed by every stored page sheet, including null ones. The
     * page sheets are ordered by the HashMap's iteration order, not by page order. For example, a
     * default CSS plus two page sheets gives three entries.
     */
    public String[] getStyleSheets() {
        // Collect the style sheets that change the style of the gantt.
        Collection c = pageStyleSheets.values();
        int size = pageStyleSheets.size();
        String cssTab[] = (String[]) c.toArray(new String[size]);

        if (defaultCSS != null) {
            String cssTab2[] = new String[size + 1];
            cssTab2[0] = defaultCSS;
            System.arraycopy(cssTab, 0, cssTab2, 1, cssTab.length);
            cssTab = cssTab2;
        }

        return cssTab;
    }
    
    /**
     * The result starts with the default CSS, if any. Then come the sheets of the wizard pages, in
     * page-iterator order, with null sheets skipped. Unless skipLast is true, the sheet stored for
     * the given page is appended at the end.
     */
    public String[] getStyleSheets(IlvWizardPage page, boolean skipLast) {
        // Collect the style sheets that change the style of the gantt.
        Iterator it = getPageIterator();
        IlvWizardPage p = null;
        List<String> list = new ArrayList<String>();

        if (defaultCSS != null) {
            list.add(defaultCSS);
        }

        while (it.hasNext()) {
            p = (IlvWizardPage) it.next();
            String css = pageStyleSheets.get(p);
            if (css != null) {
                list.add(css);
            }
        }
        
        // Unless skipped, append the style sheet of the given page.
        if (skipLast == false) {
            list.add(pageStyleSheets.get(page));
        }
        
        return list.toArray(new String[pageStyleSheets.size()]);
    }

    /**
     * Opens the wizard in creation mode.
     * 
     * @see #edit
     */
    public boolean newChart() {
        return edit(null);
    }

    /**
     * Opens the wizard in edit mode for a chart.
     * 
     * @see #newChart
     */
    public boolean edit(IlvGanttBuilderDocument document) {
        return edit(document, false);
    }

    /**
     * Opens the wizard in edit mode for a chart.
     * 
     * @see #newChart
     */
    public boolean edit(IlvGanttBuilderDocument document, boolean editMode) {
        IlvWizardPage firstPage = null;
        final boolean creation = (document == null
                || document.getChart() == null);

        this.setStylable(createStylable(document));

        this.editMode = editMode;

        // In creation or edit-chart mode, the first page is the start page when there is no
        // document, and the edit-chart page otherwise.
        if (!editMode) {
            if (document == null) {
                firstPage = new IlvStartPage();
            } else {
                firstPage = getOrCreatePage("IlvEditChartPage");
            }
        } else {
            // In this branch the document must be non-null and the stylable must be a hierarchy
            // chart. Otherwise getChart() or getGanttConfiguration() is dereferenced on null.
            this.getChart().setGanttModel(document.getGanttConfiguration()
                                                  .getGanttModel());
            // In editMode, set the GanttModelDescriptor accordingly
            this.getContext().modelDescriptor = new IlvGanttModelDescriptor(document.getGanttConfiguration()
                    .getGanttModel(), document.getGanttConfiguration().getDataSource(), null);
            // Try to find a dataSource
            IlvGanttDataSource dataSource = this.getDataSource();
            // The first page is chosen from the data source's class. A data source of any other
            // class leaves firstPage null. With no data source at all, the wizard opens on the
            // data-source choice page.
            if (dataSource != null) {
                if (dataSource instanceof IlvGanttMemoryDataSource) {
                    firstPage = getOrCreatePage("Wizard_MemoryDataSource_Page");
                } else if (dataSource instanceof IlvGanttCSVDataSource) {
                    firstPage = getOrCreatePage("Wizard_FlatFile_Page");
                } else if (dataSource instanceof IlvGanttXMLDataSource) {
                    firstPage = getOrCreatePage("Wizard_XML_Page");
                } else if (dataSource instanceof IlvGanttJDBCDataSource) {
                    firstPage = getOrCreatePage("Wizard_JDBC_Page");
                }
            } else {
                firstPage = getOrCreatePage("Wizard_DataSource_Page");
            }
        }

        setFirstPage(firstPage);
        // The argument true is passed unchanged to go, whose result is returned.
        return go(true);
    }

    /**
     * It can be used either to force the style sheet for the given page, or for
     * erasing the style sheet (in this case, style sheet argument must be
     * <code>null</code>).
     * 
     * @param page Page to which style sheet is bound
     * @param css styleSheet that will be applied on the chart, may be
     *            <code>null</code>
     */
    public void setStyleSheet(IlvWizardPage page, String css) {
        // The sheet is stored even if applying it fails. The chart then receives the whole rebuilt
        // list, not just this sheet. Passing null clears this page's contribution, but the value
        // stays in the map.
        setCSS(page, css);
        try {
            String[] cssTab = getStyleSheets(page, false);
            getChart().setStyleSheets(cssTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected IlvWizardPage createPage(String pid) {
        if ("Wizard_Template_Page".equals(pid)) {
            return new IlvGanttTemplatePage();
        }

        if ("Wizard_DataSource_Page".equals(pid)) {
            return new IlvGanttDataSourceChoicePage();
        }
        if ("Wizard_XML_Page".equals(pid)) {
            return new IlvXMLConnectionPage();
        }
        if ("Wizard_MemoryDataSource_Page".equals(pid)) {
            return new IlvMemoryConnectionPage();
        }

        if ("Wizard_JDBC_Page".equals(pid)) {
            return new IlvJDBCConnectionPage();
        }

        if ("Wizard_FlatFile_Page".equals(pid)) {
            return new IlvCSVConnectionPage();
        }

        if (FLATFILE_MAPPING_PAGE.equals(pid)) {
            return new IlvDataMappingPage(
                    FLATFILE_MAPPING_PAGE, true);
        }

        if (JDBC_MAPPING_PAGE.equals(pid)) {
            return new IlvDataMappingPage(
                    JDBC_MAPPING_PAGE, true);
        }

        if ("Wizard_Mapping_Page".equals(pid)) {
            return new IlvDataMappingPage(
                    "Wizard_Mapping_Page", true);
        }

        if ("Wizard_Readonly_Mapping_Page".equals(pid)) {
            return new IlvDataMappingPage(
                    "Wizard_Readonly_Mapping_Page", false);
        }

        if ("Wizard_Theme_Page".equals(pid)) {
            return new IlvGanttThemePage();
        }

        if (GANTT_TYPE_PAGE.equals(pid)) {
            return new IlvGanttTypeChoicePage();
        }

        // Page ids not listed here are created by the base builder wizard.
        return super.createPage(pid);

    }

    @Override
    public void back() {
        // The sheets are collected before super.back() changes the current page. With skipLast set
        // to true, the sheet of the page being left is not appended a second time, so the chart
        // falls back to the styling gathered from the wizard's pages.
        IlvWizardPage curPage = getCurrentPage();
        String css[] = getStyleSheets(curPage, true);
        super.back();
        try {
            // If applying the sheets fails, the exception is ignored so that backward navigation
            // has still completed.
            getStylable().setStyleSheets(css);
        } catch (Exception e) {
            // Ignored.
        }

    }

    public static JPanel createJPanel(LayoutManager layout) {

        JPanel p = new JPanel(layout);
        p.setBackground(Color.white);
        p.setOpaque(true);
        return p;
    }

    public static JLabel createJLabel(String messageKey) {
        JLabel label = new JLabel(getMessage(messageKey));
        label.setBackground(Color.white);
        label.setOpaque(true);
        label.setHorizontalAlignment(SwingConstants.LEADING);
        return label;
    }

     /**
      * A convenience routine for popping up an error message box so that the
      * user of the wizard always sees errors in more-or-less the same style.
      * 
      * @param component Component to use to find its enclosing top-level window.
      * @param msgTemplate A string template for the error description.
      * @param e The exception to show as well, may be <code>null</code>.
      */
    public static void showErrorBox(Component component,
                                    String msgTemplate,
                                    Exception e) {
        String title = getMessage("GanttWizard.Error.Title");
        String msg = getMessage(msgTemplate);
        // With an exception, the dialog shows the message and the exception as two separate items.
        // Without one, it shows the message alone. msgTemplate is a message key, not literal text.
        Object args;
        if (e != null) {
            args = new Object[] { msg, e };
        } else {
            args = msg;
        }
        JOptionPane.showMessageDialog(component, args, title, JOptionPane.ERROR_MESSAGE);
    }

    /**
     * This is per-wizard state shared between pages through the static accessors taking a page.
     */
    public static final class Context {
        IlvGanttModelDescriptor modelDescriptor;
    }

}
