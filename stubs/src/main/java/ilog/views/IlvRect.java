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
}
