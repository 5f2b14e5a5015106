package ilog.views.gantt.builder;

import ilog.views.appframe.docview.IlvDocument;
import ilog.views.appframe.docview.IlvFileDocumentTemplate;
import ilog.views.appframe.swing.IlvPanelView;
import ilog.views.builder.IlvBuilder;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;
import ilog.views.gantt.builder.docview.IlvProxyTableView;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;

/**
 * The host's part, and no more: installs the Gantt plug-in into the designer, opens
 * a Gantt document shown with its chart and data-model views, and runs the
 * new-chart wizard on it. Run from the 004_views folder (the wizard reads data/).
 */
public final class GanttDesignerStart {

    /** Shows the document's chart. */
    public static class ChartView extends IlvPanelView {
        public ChartView() {
            setLayout(new BorderLayout());
        }

        public void initializeView(IlvDocument document) {
            super.initializeView(document);
            removeAll();
            add(((IlvGanttBuilderDocument) document).getChart(), BorderLayout.CENTER);
            revalidate();
        }
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            try {
                IlvBuilder builder = new IlvBuilder();
                builder.installPlugin(new IlvGanttBuilderPluginInstaller());
                IlvFileDocumentTemplate gantt = new IlvFileDocumentTemplate();
                gantt.setExtension("igpr");
                gantt.setDocumentClass(IlvGanttBuilderDocument.class);
                builder.addDocumentTemplate("Gantt chart", gantt, ChartView.class, IlvProxyTableView.class);
                IlvGanttBuilderDocument doc = (IlvGanttBuilderDocument) builder.openDocument("Gantt chart");
                doc.newChart();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
