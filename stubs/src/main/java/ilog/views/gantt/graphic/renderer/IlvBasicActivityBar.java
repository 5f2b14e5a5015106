// Stand-in for the chart library's basic activity bar: a filled bar from the activity's start
// to its end over the row's height, with its label.
package ilog.views.gantt.graphic.renderer;

import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvSelection;
import ilog.views.IlvTransformer;
import ilog.views.gantt.event.ActivityEvent;
import ilog.views.gantt.graphic.IlvActivityGraphic;
import ilog.views.gantt.graphic.IlvTimeConverter;
import ilog.views.gantt.graphic.interactor.IlvActivityGraphicSelection;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Date;

public class IlvBasicActivityBar implements IlvActivityRenderer {
    private String label;
    private Color background = new Color(0x6699cc);
    private Color foreground = Color.black;

    public void setLabel(String label) { this.label = label; }

    public String getLabel() { return label; }

    public Color getBackground() { return background; }

    public void setBackground(Color color) { background = color; }

    public Color getForeground() { return foreground; }

    public void setForeground(Color color) { foreground = color; }

    public Date getStartTime(IlvActivityGraphic graphic) {
        return graphic.getActivity().getStartTime();
    }

    public Date getEndTime(IlvActivityGraphic graphic) {
        return graphic.getActivity().getEndTime();
    }

    /** From the start to the end through the row's time converter, over the row's height. */
    public IlvRect getBounds(IlvActivityGraphic graphic, IlvTransformer t) {
        IlvRect r = graphic.getDefinitionRect(null);
        IlvTimeConverter tc = graphic.getGanttRow().getTimeConverter();
        double start = tc.getUnits(getStartTime(graphic)), end = tc.getUnits(getEndTime(graphic));
        r.x = (float) Math.min(start, end);
        r.width = (float) Math.abs(end - start);
        if (t != null)
            t.apply(r);
        return r;
    }

    public void draw(Graphics g, IlvActivityGraphic graphic, IlvTransformer t) {
        IlvRect r = getBounds(graphic, t);
        g.setColor(background);
        g.fillRect(r.xFloor(), r.yFloor(), r.widthFloor(), r.heightFloor());
        g.setColor(foreground);
        g.drawRect(r.xFloor(), r.yFloor(), r.widthFloor(), r.heightFloor());
        if (label != null)
            g.drawString(label, r.xFloor() + 2,
                         r.yFloor() + (r.heightFloor() + g.getFontMetrics().getAscent()) / 2 - 1);
    }

    public boolean contains(IlvActivityGraphic graphic, IlvPoint p, IlvPoint tp, IlvTransformer t) {
        IlvRect r = getBounds(graphic, t);
        return tp.x >= r.x && tp.x <= r.x + r.width && tp.y >= r.y && tp.y <= r.y + r.height;
    }

    /** A change of the drawn activity asks for a redraw. */
    public boolean isRedrawNeeded(IlvActivityGraphic graphic, ActivityEvent event) {
        return event.getActivity() == graphic.getActivity();
    }

    public IlvSelection makeSelection(IlvActivityGraphic graphic) {
        return new IlvActivityGraphicSelection(graphic, null);
    }

    public String getToolTipText(IlvActivityGraphic graphic, IlvPoint p, IlvTransformer t) {
        return label;
    }
}
