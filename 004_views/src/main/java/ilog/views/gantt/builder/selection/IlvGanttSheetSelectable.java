package ilog.views.gantt.builder.selection;

import ilog.views.gantt.graphic.IlvGanttSheet;

import java.awt.Graphics;

/**
 * A default implementation of the <code>IlvSelectable</code> interface for a
 * gantt sheet.
 * <p>
 * Its selection is drawn on the bounds of the sheet.
 * </p>
 */
public class IlvGanttSheetSelectable extends IlvGenericSelectable {

    /**
     * Creates a new instance of {@link IlvGanttSheetSelectable}.
     * 
     * @param sheet the {@link IlvGanttSheet}
     */
    public IlvGanttSheetSelectable(IlvGanttSheet sheet) {
        super(sheet);
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public void drawSelection(Graphics g) {
        // Uses the sheet's bounds in its parent's coordinates, whereas IlvGenericSelectable draws
        // from 0,0.
        IlvSelectionUtil.drawGenericSelection(g, getParent().getBounds());
    }
}
