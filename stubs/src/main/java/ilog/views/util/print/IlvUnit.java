// Stand-in for the chart library's print length units: a unit and a rectangle measured in one.
package ilog.views.util.print;

public class IlvUnit {
    public static final IlvUnit POINTS = new IlvUnit(1.0);

    private final double points;

    private IlvUnit(double points) {
        this.points = points;
    }

    /** A rectangle whose coordinates are given in a unit. */
    public static class Rectangle {
        private double x, y, width, height;
        private final IlvUnit unit;

        public Rectangle(double x, double y, double width, double height, IlvUnit unit) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.unit = unit;
        }

        private double as(double v, IlvUnit u) {
            return v * unit.points / u.points;
        }

        public double getXAs(IlvUnit u) { return as(x, u); }

        public double getYAs(IlvUnit u) { return as(y, u); }

        public double getWidthAs(IlvUnit u) { return as(width, u); }

        public double getHeightAs(IlvUnit u) { return as(height, u); }

        public double getWidth() { return width; }

        public void setSize(double width, double height) {
            this.width = width;
            this.height = height;
        }
    }
}
