// Stand-in for the graphics framework's bean editor of shapes: a shape as path text, its segments
// "M x y", "L x y", "Q x1 y1 x y", "C x1 y1 x2 y2 x y" and "Z" (numbers apart by spaces or commas).
package ilog.views.beans.editor;

import java.awt.Shape;
import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.beans.PropertyEditorSupport;

public class IlvShapePropertyEditor extends PropertyEditorSupport {
    private static final String KINDS = "MLQC";
    private static final int[] COORDS = {2, 2, 4, 6};

    public String getAsText() {
        if (!(getValue() instanceof Shape)) {
            return null;
        }
        StringBuilder b = new StringBuilder();
        double[] c = new double[6];
        for (PathIterator it = ((Shape) getValue()).getPathIterator(null); !it.isDone(); it.next()) {
            int type = it.currentSegment(c);
            if (b.length() > 0) {
                b.append(' ');
            }
            if (type == PathIterator.SEG_CLOSE) {
                b.append('Z');
                continue;
            }
            b.append(KINDS.charAt(type));
            for (int i = 0; i < COORDS[type]; i++) {
                b.append(' ').append((float) c[i]);
            }
        }
        return b.toString();
    }

    public void setAsText(String text) {
        Path2D.Double path = new Path2D.Double();
        String[] t = text.trim().split("[\\s,]+");
        for (int i = 0; i < t.length;) {
            char kind = t[i++].charAt(0);
            if (kind == 'Z') {
                path.closePath();
                continue;
            }
            int type = KINDS.indexOf(kind);
            if (type < 0) {
                throw new IllegalArgumentException(text);
            }
            double[] c = new double[COORDS[type]];
            for (int k = 0; k < c.length; k++) {
                c[k] = Double.parseDouble(t[i++]);
            }
            switch (type) {
            case 0: path.moveTo(c[0], c[1]); break;
            case 1: path.lineTo(c[0], c[1]); break;
            case 2: path.quadTo(c[0], c[1], c[2], c[3]); break;
            default: path.curveTo(c[0], c[1], c[2], c[3], c[4], c[5]);
            }
        }
        setValue(path);
    }
}
