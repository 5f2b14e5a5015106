package ilog.views.gantt.builder;

import ilog.views.builder.IlvBuilder;
import ilog.views.gantt.builder.docview.IlvGanttBuilderDocument;

import javax.swing.SwingUtilities;

/**
 * The host's part, and no more: installs the Gantt plug-in into the designer, opens
 * a Gantt document shown in its styling and data-model views, and runs the
 * new-chart wizard on it. Run from the 004_views folder (the wizard reads data/).
 */
public final class GanttDesignerStart {

    public static void main(String[] args) {
        SwingUtilities.invokeLater(() -> {
            try {
                IlvBuilder builder = new IlvBuilder();
                builder.installPlugin(new IlvGanttBuilderPluginInstaller());
                IlvGanttBuilderDocument doc = (IlvGanttBuilderDocument)
                    builder.openDocument(IlvGanttBuilderPluginInstaller.GANTT_TEMPLATE);
                doc.newChart();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
