// Stand-in for the chart library's 2-D point (float coordinates).
package ilog.views;

public class IlvPoint {

    public float x;
    public float y;

    public IlvPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
