// Stand-in for the chart library's affine transformer: x' = x11*x + x12*y + x0, y' = x21*x + x22*y + y0.
package ilog.views;

import java.util.Arrays;

public class IlvTransformer {

    private final double[] m;

    public IlvTransformer() {
        this(1, 0, 0, 1, 0, 0);
    }

    public IlvTransformer(double x11, double x12, double x21, double x22, double x0, double y0) {
        m = new double[] {x11, x12, x21, x22, x0, y0};
    }

    public double getx11() {
        return m[0];
    }

    /** Maps the rectangle in place; the result is the bounding box of the mapped corners. */
    public void apply(IlvRect r) {
        map(r, m[0], m[1], m[2], m[3], m[4], m[5]);
    }

    /** Maps the rectangle in place through the inverse transform. */
    public void inverse(IlvRect r) {
        double det = m[0] * m[3] - m[1] * m[2];
        if (det == 0) {
            throw new IllegalStateException("transformer is not invertible");
        }
        double a = m[3] / det, b = -m[1] / det, c = -m[2] / det, d = m[0] / det;
        map(r, a, b, c, d, -(a * m[4] + b * m[5]), -(c * m[4] + d * m[5]));
    }

    private static void map(IlvRect r, double a, double b, double c, double d, double tx, double ty) {
        double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < 4; i++) {
            double px = r.x + ((i & 1) == 0 ? 0 : r.width);
            double py = r.y + ((i & 2) == 0 ? 0 : r.height);
            double qx = a * px + b * py + tx, qy = c * px + d * py + ty;
            minX = Math.min(minX, qx);
            maxX = Math.max(maxX, qx);
            minY = Math.min(minY, qy);
            maxY = Math.max(maxY, qy);
        }
        r.x = (float) minX;
        r.y = (float) minY;
        r.width = (float) (maxX - minX);
        r.height = (float) (maxY - minY);
    }

    /** Sets t so that it maps from onto to (scale and translate). */
    public static void computeTransformer(IlvRect from, IlvRect to, IlvTransformer t) {
        double sx = from.width == 0 ? 1 : to.width / from.width;
        double sy = from.height == 0 ? 1 : to.height / from.height;
        double[] v = {sx, 0, 0, sy, to.x - sx * from.x, to.y - sy * from.y};
        System.arraycopy(v, 0, t.m, 0, 6);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IlvTransformer && Arrays.equals(m, ((IlvTransformer) o).m);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(m);
    }
}
