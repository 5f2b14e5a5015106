/*
 * Customizes the composite-graphic editor for Gantt charts. It loads its own form, provides a
 * Gantt palette wizard and provides no palette dialog. Its static block adds the
 * attachment-constraint editor to the activity editor's shared factory list.
 */
package ilog.views.gantt.builder.editor;

import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.gui.IlvCompositeGraphicEditor;
import ilog.views.builder.gui.IlvObjectFormCustomizer;
import ilog.views.builder.gui.IlvPaletteDialog;
import ilog.views.builder.gui.IlvPaletteWizard;
import ilog.views.css.model.IlvRule;
import ilog.views.gantt.builder.editor.palette.IlvGanttPaletteModel;
import ilog.views.gantt.builder.editor.palette.IlvGanttPaletteWizard;
import ilog.views.graphic.composite.layout.IlvAttachmentConstraint;

import java.awt.Component;
import java.net.URL;

/**
 * Editor for Gantt charts.
 */
public class IlvGanttCompositeGraphicEditor
    extends IlvCompositeGraphicEditor
{
    // Registers the editor for attachment constraints.
    static {
        // The pair goes into IlvActivityGraphicEditor's list, not a list of this class. Only when
        // this class initializes is the entry present there.
        IlvActivityGraphicEditor.registerEditorFactory(IlvAttachmentConstraint.class,
                              new EditorFactory() {
            @Override
            public IlvObjectFormCustomizer createEditor(Object targt) {
                return new IlvGanttAttachmentEditor();
            }
        });    
    }

    protected URL getFormURL() {
        // Loaded relative to the runtime class's package. A missing form throws a
        // RuntimeException.
        String formURL = "IlvCompositeGraphicCustomizerForm.xml";
        URL url = getClass().getResource(formURL);
        if (url == null)
            throw new RuntimeException("can't find resource: " + formURL);
        return url;
    }

    @Override
    public IlvPaletteWizard getPaletteWizard(Component parent,
                                             IlvBuilderDocument document,
                                             IlvRule targetRule) {
        // Each call builds a new wizard with a new palette model read from "data/looks/palette".
        return new IlvGanttPaletteWizard(parent,
                                         document,
                                         targetRule,
                                         new IlvGanttPaletteModel("data/looks/palette"));
    }

    @Override
    public IlvPaletteDialog getPaletteDialog(Component parent,
                                             IlvBuilderDocument document,
                                             IlvRule targetRule) {
        // Always returns null, so Gantt composites offer the palette wizard but no palette dialog.
        return null;
    }
}
