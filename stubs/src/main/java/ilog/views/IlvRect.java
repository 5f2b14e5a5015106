// Stand-in for the chart library's rectangle (float coordinates).
package ilog.views;

import java.awt.Rectangle;

public class IlvRect {

    public float x;
    public float y;
    public float width;
    public float height;

    public IlvRect() {
    }

    public IlvRect(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int xFloor() {
        return (int) Math.floor(x);
    }

    public int yFloor() {
        return (int) Math.floor(y);
    }

    public int widthFloor() {
        return (int) Math.floor(x + width) - xFloor();
    }

    public int heightFloor() {
        return (int) Math.floor(y + height) - yFloor();
    }

    public Rectangle getBounds() {
        return new Rectangle(xFloor(), yFloor(), widthFloor(), heightFloor());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IlvRect)) {
            return false;
        }
        IlvRect r = (IlvRect) o;
        return x == r.x && y == r.y && width == r.width && height == r.height;
    }

    @Override
    public int hashCode() {
        return Float.hashCode(x) * 31 + Float.hashCode(y) * 17 + Float.hashCode(width) * 7 + Float.hashCode(height);
    }
}
