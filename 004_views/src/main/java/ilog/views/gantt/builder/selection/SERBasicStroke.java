/*
 * Makes a BasicStroke serializable by writing its fields by hand and building a new BasicStroke
 * from them when read back. A flag records whether the stroke was the shared default, so getStroke
 * returns that same shared instance after deserialization instead of an equal copy.
 */
package ilog.views.gantt.builder.selection;

import java.awt.BasicStroke;
import java.awt.Stroke;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

final class SERBasicStroke implements Serializable {

    private transient BasicStroke stroke;
    // Whether the stroke is the shared default stroke.
    private boolean useDefaultStroke;

    SERBasicStroke(BasicStroke stroke) {
        this.stroke = stroke;
        this.useDefaultStroke = stroke == IlvStyle.DEFAULT_STROKE;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // readObject must read these six values back in exactly this order and with the same
        // types.
        out.writeFloat(stroke.getLineWidth());
        out.writeInt(stroke.getEndCap());
        out.writeInt(stroke.getLineJoin());
        out.writeFloat(stroke.getMiterLimit());
        out.writeObject(stroke.getDashArray());
        out.writeFloat(stroke.getDashPhase());
    }

    private void readObject(ObjectInputStream in) throws IOException,
        ClassNotFoundException {
        in.defaultReadObject();
        float lineWidth = in.readFloat();
        int endCap = in.readInt();
        int lineJoin = in.readInt();
        float miterLimit = in.readFloat();
        float[] dashArray = (float[]) in.readObject();
        float dashPhase = in.readFloat();
        stroke =
            new BasicStroke(lineWidth, endCap, lineJoin, miterLimit, dashArray,
                            dashPhase);
    }

    final Stroke getStroke() {
        // When the flag is set, the rebuilt stroke is ignored and the shared default is returned.
        return useDefaultStroke ? IlvStyle.DEFAULT_STROKE : stroke;
    }
}
