package ilog.views.gantt.graphic.grid;

import ilog.views.IlvGraphicUtil;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.gantt.IlvTimeInterval;
import ilog.views.gantt.IlvTimeScrollUtil;
import ilog.views.gantt.graphic.IlvTimeConverter;
import ilog.views.util.IlvColorUtil;
import ilog.views.util.java2d.IlvG2D;
import ilog.views.util.time.IlvCalendarUtil;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Calendar;
import java.util.Date;

/**
 * The <code>IlvWeekendGrid</code> class defines a grid that displays
 * the week-end days (that is described by a color).
 * <p>
 * The grid draws one block corresponding to a week end with the color that has
 * been specified, then the vertical lines of its superclass.
 * </p>
 *
 */
public class IlvWeekendGrid extends IlvVerticalGanttGrid {
  private Color  weekendColor;
  private boolean  weekendDisplayed = true;
  private boolean  printWeekendsOpaque;
  private double minimumScale;


  // -------------------------------------------------------------------------
  // IlvWeekendGrid
  // -------------------------------------------------------------------------
  /**
   * Constructs an empty <code>IlvWeekendGrid</code>.
   */
  public IlvWeekendGrid() {
    super();
    // Below this scale only the vertical lines are drawn. 0.075 lies in the superclass's monthly
    // range (between 1/30 and 1/7).
    minimumScale = 0.075;
    // Alpha 128 is half transparent, so what lies under a weekend block stays visible.
    weekendColor = new Color(230, 230, 200, 128);
    printWeekendsOpaque = false;
  }

  // -------------------------------------------------------------------------
  // getWeekendColor
  // -------------------------------------------------------------------------
  /**
   * Returns the color of the grid where the time interval corresponds to
   * a week end.
   * @return the color of the grid where the time interval corresponds to
   * a week end.
   */
  public Color getWeekendColor() {
    return weekendColor;
  }

  // -------------------------------------------------------------------------
  // setWeekendColor
  // -------------------------------------------------------------------------
  /**
   * Sets the color of the grid where the time interval corresponds to
   * a week end.
   * The default is: <code>new Color(230, 230, 200, 128)</code>.
   * @param color the color to use.
   */
  public void setWeekendColor(Color color) {
    weekendColor = color;
  }

  // -------------------------------------------------------------------------
  // isWeekendDisplayed
  // -------------------------------------------------------------------------
  /**
   * Returns whether the weekend is displayed.
   * @return whether the weekend is displayed.
   */
  public boolean isWeekendDisplayed() {
    return weekendDisplayed;
  }

  // -------------------------------------------------------------------------
  // setWeekendDisplayed
  // -------------------------------------------------------------------------
  /**
   * Sets whether the weekend is displayed.
   * The default is <code>true</code>.
   * @param displayed whether the weekend is displayed.
   */
  public void setWeekendDisplayed(boolean displayed) {
    weekendDisplayed = displayed;
  }

  // -------------------------------------------------------------------------
  // isPrintWeekendsOpaque
  // -------------------------------------------------------------------------
  /**
   * Returns whether transparent weekend colors are forced to be printed as opaque.<br>
   * @return whether transparent weekend colors are forced to be printed as opaque.
   */
  public boolean isPrintWeekendsOpaque() {
    return printWeekendsOpaque;
  }

  // -------------------------------------------------------------------------
  // setPrintWeekendsOpaque
  // -------------------------------------------------------------------------
  /**
   * Sets whether to force transparent weekend rectangles color to be printed as fully opaque (or not).<br>
   * The default is <code>false</code>. 
   * @param printWeekendsOpaque whether transparent weekend colors are forced to be printed as opaque.
   * @see #isPrintWeekendsOpaque()
   */
  public void setPrintWeekendsOpaque(boolean printWeekendsOpaque) {
    this.printWeekendsOpaque = printWeekendsOpaque;
  }

  // -------------------------------------------------------------------------
  // IlvVerticalGanttGrid
  // -------------------------------------------------------------------------
  /**
   * Draws the grid.
   *
   * @param g the graphics using to draw.
   * @param gridContext The current context of the grid where drawings are done.
   */
  public void draw(Graphics g, IlvGanttGridContext gridContext) {
    IlvTransformer transformer = gridContext.getTransformer();
    double scaleX = 1;
    if (transformer != null)
      scaleX = Math.abs(transformer.getx11());
    // A null transformer counts as scale 1, which is above the minimum.
    if (weekendDisplayed && scaleX >= minimumScale) {
      Rectangle visRect = g.getClipBounds();
      IlvTimeConverter converter = gridContext.getTimeConverter();
      IlvTimeInterval drawingInterval = getDrawingInterval(g,gridContext);
      Calendar start = getCalendar(drawingInterval.getStart());
      // Floors start to midnight, then moves it to a Saturday (SUNDAY is 1, SATURDAY is 7). Sunday
      // steps back one day, so a weekend already under way is still shaded. Monday to Friday step
      // forward, for example Wednesday (4) gets +3. Saturday stays as is.
      IlvCalendarUtil.dayFloor(start);
      int startday = start.get(Calendar.DAY_OF_WEEK);
      if (startday == 1)
        start.add(Calendar.DATE, -1);
      else if (startday < Calendar.SATURDAY)
        start.add(Calendar.DATE, Calendar.SATURDAY - startday);
      Calendar startNext = (Calendar) start.clone();
      // Two calendar days later is Monday 00:00, the right edge of the block. Calendar.add counts
      // days, not milliseconds.
      startNext.add(Calendar.DATE, 2);

      // start by drawing shapes
      beforeDrawWeekends(g);
      IlvRect rect = new IlvRect(0, visRect.y, 0, visRect.height);
      Date begin = start.getTime();
      Date end = drawingInterval.getEnd();
      float startDay, endDay;
      // A weekend that starts before end is drawn whole. The part past the clip is cut by the
      // clip.
      while (begin.before(end)) {
        startDay = IlvTimeScrollUtil.getPosition(begin, converter, transformer);
        endDay = IlvTimeScrollUtil.getPosition(startNext.getTime(), converter, transformer);
        // With a mirrored transformer the Monday edge can lie left of Saturday. Swapping keeps the
        // width non-negative.
        if (startDay > endDay) {
          float tmp = endDay;
          endDay = startDay;
          startDay = tmp;
        }
        rect.x = startDay;
        rect.width = endDay - startDay;
        drawWeekend(g, gridContext, rect);
        start.add(Calendar.DATE, 7);
        startNext.add(Calendar.DATE, 7);
        begin = start.getTime();
      }
    }

    // Called after the blocks so that the lines paint on top of the translucent fill. super.draw
    // also resets the paint to the foreground.
    super.draw(g,gridContext); // draw vertical lines
  }

  /**
   * This method is called before drawing the weekend days, it can be used to customize graphics.<br>
   * Default implementation sets color to the weekend color.<br>
   * @param g the specified Graphics.
   */
  protected void beforeDrawWeekends(Graphics g) {
    Color c = getWeekendColor();
    // Only applies when printing with the flag set and a translucent color. setAlpha with 1.0f
    // makes the color fully opaque. Overrides must leave the fill color set, since drawWeekend
    // uses the current color.
    if (IlvGraphicUtil.isPrinting(g) && isPrintWeekendsOpaque() && c.getAlpha() < 255) {
      c = IlvColorUtil.setAlpha(c, 1.0f);
    }
    g.setColor(c);
  }

  /**
   * This method is called to draw a weekend rectangle.<br>
   * Default implementation fills the rect.<br>
   * @param g the specified Graphics.
   * @param gridContext The current grid context.
   * @param rect the rectangle in device coordinates that must be drawn.
   */
  protected void drawWeekend(Graphics g, IlvGanttGridContext gridContext, IlvRect rect) {
    // The rect is in device coordinates. Flooring each value turns it into whole pixels.
    IlvG2D.fillRect(g, rect.xFloor(), rect.yFloor(), rect.widthFloor(), rect.heightFloor());
  }

}
