package ilog.views.gantt.builder;

import ilog.views.builder.IlvBuilder;
import ilog.views.builder.IlvBuilderPluginInstaller;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;
import ilog.views.gantt.builder.docview.IlvGanttView;
import ilog.views.gantt.builder.docview.IlvProxyTableView;
import ilog.views.gantt.builder.docview.IlvPropertySheetView;
import ilog.views.gantt.builder.docview.IlvScheduleChartDocument;
import ilog.views.gantt.builder.docview.IlvScheduleChartDocumentTemplate;
import ilog.views.gantt.builder.docview.IlvTableView;
import ilog.views.gantt.builder.editor.IlvActivityGraphicEditor;
import ilog.views.gantt.builder.editor.IlvConstraintGraphicEditor;
import ilog.views.gantt.builder.editor.IlvGanttGridEditor;
import ilog.views.gantt.builder.editor.IlvGanttSheetEditor;
import ilog.views.gantt.builder.editor.IlvHierarchyChartEditor;
import ilog.views.gantt.builder.editor.IlvTableEditor;
import ilog.views.gantt.builder.editor.IlvTimeScaleEditor;
import ilog.views.appframe.docview.IlvFileDocumentTemplate;

import java.util.ResourceBundle;
import java.util.prefs.Preferences;

/**
 * Installs the Gantt plug-in into the designer: its strings, the Gantt and schedule
 * document templates with their views (the styling view first), the data-model view docked as
 * "DataModelView", and the handlers of the style editors that each chart document gets.
 * It keeps whether the style-rule wizard shows its welcome page.
 */
public class IlvGanttBuilderPluginInstaller extends IlvBuilderPluginInstaller {
    public static final String GANTT_TEMPLATE = "Gantt"; //$NON-NLS-1$
    public static final String SCHEDULE_TEMPLATE = "Schedule"; //$NON-NLS-1$
    private static final String SHOW_WELCOME = "showAgainStyleRuleWizardWelcome"; //$NON-NLS-1$

    private final Preferences preferences =
        Preferences.userNodeForPackage(IlvGanttBuilderPluginInstaller.class);

    public void install(IlvBuilder builder) {
        builder.getApplication().addBundle(
            ResourceBundle.getBundle("ilog.views.gantt.builder.builder")); //$NON-NLS-1$
        IlvFileDocumentTemplate schedule = new IlvScheduleChartDocumentTemplate();
        schedule.setExtension("igpr"); //$NON-NLS-1$
        schedule.setDocumentClass(IlvScheduleChartDocument.class);
        builder.addDocumentTemplate(SCHEDULE_TEMPLATE, schedule, IlvGanttView.class,
                                    IlvProxyTableView.class, IlvPropertySheetView.class);
        IlvFileDocumentTemplate gantt = new IlvFileDocumentTemplate();
        gantt.setExtension("igpr"); //$NON-NLS-1$
        gantt.setDocumentClass(IlvGanttBuilderDocument.class);
        builder.addDocumentTemplate(GANTT_TEMPLATE, gantt, IlvGanttView.class,
                                    IlvProxyTableView.class, IlvPropertySheetView.class);
        builder.addDockable("DataModelView", new IlvTableView()); //$NON-NLS-1$
        // The activity editors first: loading them registers the URL and shape micro-editors the
        // other forms use.
        builder.addCustomizerHandler(IlvActivityGraphicEditor.Handler.class);
        builder.addCustomizerHandler(IlvConstraintGraphicEditor.Handler.class);
        builder.addCustomizerHandler(IlvHierarchyChartEditor.Handler.class);
        builder.addCustomizerHandler(IlvGanttSheetEditor.Handler.class);
        builder.addCustomizerHandler(IlvGanttGridEditor.Handler.class);
        builder.addCustomizerHandler(IlvTableEditor.Handler.class);
        builder.addCustomizerHandler(IlvTimeScaleEditor.Handler.class);
    }

    public boolean isShowAgainStyleRuleWizardWelcome() {
        return preferences.getBoolean(SHOW_WELCOME, true);
    }

    public void setShowAgainStyleRuleWizardWelcome(boolean show) {
        preferences.putBoolean(SHOW_WELCOME, show);
    }
}
