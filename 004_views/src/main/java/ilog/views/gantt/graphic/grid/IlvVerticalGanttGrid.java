package ilog.views.gantt.graphic.grid;

import ilog.views.IlvPoint;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.gantt.IlvTimeInterval;
import ilog.views.gantt.IlvTimeScrollUtil;
import ilog.views.gantt.graphic.IlvTimeConverter;
import ilog.views.util.time.IlvTimeIncrementPolicy;
import ilog.views.util.time.IlvTimeIterator;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.Line2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The <code>IlvVerticalGanttGrid</code> class defines a grid that is visible through 
 * vertical lines. The time step between two lines is chosen from the current
 * horizontal zoom factor, ranging from seconds to centuries.
 * <p>
 * By default the grid line color is light gray. It can be customized like any other
 * property of this class.
 * </p>
 *
 */
public class IlvVerticalGanttGrid extends IlvAbstractGanttGrid {
  private Calendar calendar = Calendar.getInstance();
  private transient IlvTimeIncrementPolicy incrementPolicy = new IlvTimeIncrementPolicy.Day();
  /**
   * Double.MIN_VALUE acts as a sentinel, so that the first updateIncrementPolicy call for any
   * ordinary scale recomputes the policy.
   */
  private transient double scale = Double.MIN_VALUE;

  // -------------------------------------------------------------------------
  // IlvVerticalGanttGrid
  // -------------------------------------------------------------------------
  /**
   * Constructs an empty <code>IlvVerticalGanttGrid</code>.
   */
  public IlvVerticalGanttGrid() {
    super();
    setForeground(Color.lightGray);
  }

  // -------------------------------------------------------------------------
  // IlvAbstractGanttGrid
  // -------------------------------------------------------------------------
  /**
   * Draws the grid.
   * Note that since no shape is stored internally, the graphics object used during drawing
   * is also used to compute the shapes.
   *
   * @param g the graphics using to draw.
   * @param gridContext The current context of the grid where drawings are done.
   */
  public void draw(Graphics g, IlvGanttGridContext gridContext) {
    Graphics2D g2 = (Graphics2D) g;
    g2.setPaint(getForeground());
    // A fresh BasicStroke gives width-1 lines whatever stroke g carried before.
    g2.setStroke(new BasicStroke());

    Shape shapes[] = getGridShapes(g, false, gridContext);
    for(int i = 0; i < shapes.length; i++)
      g2.draw(shapes[i]);
  }

  // -------------------------------------------------------------------------
  // getGridShapes
  // -------------------------------------------------------------------------
  /**
   * Returns the list of shapes drawn by this grid.<br>
   * 
   * @param g the graphics using to draw.
   * @param gridContext The current context of the grid where drawings are done.
   * 
   */
  public Shape[] getGridShapes(Graphics g,boolean isTransformed,IlvGanttGridContext gridContext) {
    // Relies on g having a clip set. The lines span its full device height, from top to bottom.
    Rectangle clipBounds = g.getClipBounds(); // clipbounds ARE in devices coordinates
    IlvTransformer transformer = gridContext.getTransformer();
    IlvTimeConverter converter = gridContext.getTimeConverter();
    // This also refreshes incrementPolicy for the current zoom, through getTransformedClipRect. It
    // must run before the iterator is built below, or the lines use the step of the previous
    // scale.
    IlvTimeInterval drawingInterval = getDrawingInterval(g,gridContext);
    Calendar start = getCalendar(drawingInterval.getStart());
    Calendar end   = getCalendar(drawingInterval.getEnd());

    // start by keeping all the shapes inside a list.
    List shapelist = new ArrayList();
    // Only x changes per line. The y ends stay fixed at the clip's top and bottom.
    IlvPoint p1 = new IlvPoint(0, clipBounds.y);
    IlvPoint p2 = new IlvPoint(0, clipBounds.y + clipBounds.height);
    IlvTimeIterator i = new IlvTimeIterator(incrementPolicy, start, end);

    while (i.hasNext()) {
      p1.x = IlvTimeScrollUtil.getPosition(i.next(), converter, transformer);
      p2.x = p1.x;
      shapelist.add(new Line2D.Float(p1.x, p1.y, p2.x, p2.y));
    }
    // An interval with no tick yields a zero-length array, not null.
    Shape[] result = new Shape[shapelist.size()];
    shapelist.toArray(result);
    return result;
  }


  // -------------------------------------------------------------------------
  // getTransformedClipRect
  // -------------------------------------------------------------------------
  /**
   * Returns the clip rect in document coordinates, after updating the
   * increment policy for the current zoom factor.
   */
  private IlvRect getTransformedClipRect(Graphics g, IlvTransformer transformer) {
    // Get the visible rect
    updateIncrementPolicy(transformer);
    Rectangle visRect = g.getClipBounds();
    IlvRect rect = new IlvRect(visRect.x, visRect.y, visRect.width, visRect.height);
    // The inverse maps the device clip into document coordinates. Its x and width are what the
    // time converter expects.
    if (transformer != null)
      transformer.inverse(rect);
    return rect;
  }

  /**
   * Returns the interval to display.
   * @param g the Graphics object where the grid is drawn.
   * @param gridContext The current context of the grid where drawings are done.
   * @return A visible interval
   */
  protected IlvTimeInterval getDrawingInterval(Graphics g,IlvGanttGridContext gridContext) {
    IlvRect rect = getTransformedClipRect(g, gridContext.getTransformer());
    IlvTimeConverter converter = gridContext.getTimeConverter();
    return new IlvTimeInterval(converter.getTime(rect.x),
                               converter.getTime(rect.x + rect.width));
  }

  // -------------------------------------------------------------------------
  // updateIncrementPolicy
  // -------------------------------------------------------------------------
  /**
   * Updates the increment policy with scale changes.
   */
  private void updateIncrementPolicy(IlvTransformer transformer) {
    // A null transformer counts as scale 1, which gives one line per day. Math.abs keeps a
    // mirrored transformer (negative x11) on the same ladder.
    double newScale = (transformer == null) ? 1 : Math.abs(transformer.getx11());
    // The policy is rebuilt only when the scale changes. Keeping the same scale keeps the same
    // policy object.
    if (newScale == scale)
      return;

    scale = newScale;

    // the larger the zoom factor, the finer the time step
    if (scale >= 9600) {
      incrementPolicy = new IlvTimeIncrementPolicy.Second();
      ((IlvTimeIncrementPolicy.Second) incrementPolicy).setSecondStep(15);
    } else if (scale >= 2400) {
      incrementPolicy = new IlvTimeIncrementPolicy.Minute();
    } else if (scale >= 480) {
      incrementPolicy = new IlvTimeIncrementPolicy.Minute();
      ((IlvTimeIncrementPolicy.Minute) incrementPolicy).setMinuteStep(5);
    } else if (scale >= 160) {
      incrementPolicy = new IlvTimeIncrementPolicy.Minute();
      ((IlvTimeIncrementPolicy.Minute) incrementPolicy).setMinuteStep(15);
    } else if (scale >= 40) {
      incrementPolicy = new IlvTimeIncrementPolicy.Hour();
    } else if (scale >= 10) {
      incrementPolicy = new IlvTimeIncrementPolicy.Hour();
      ((IlvTimeIncrementPolicy.Hour) incrementPolicy).setHourStep(4);
    } else if (scale >= 1.f) {
      incrementPolicy = new IlvTimeIncrementPolicy.Day();
    } else if (scale >= 1.0 / 7) {
      incrementPolicy = new IlvTimeIncrementPolicy.Week();
    } else if (scale >= 1.0 / 30) {
      incrementPolicy = new IlvTimeIncrementPolicy.Month();
    } else if (scale >= 1.0/360) {
      incrementPolicy = new IlvTimeIncrementPolicy.Year();
    } else if (scale >= 1.0/1800)  {
      incrementPolicy = new IlvTimeIncrementPolicy.Year();
      ((IlvTimeIncrementPolicy.Year) incrementPolicy).setYearStep(5);
    } else if (scale >= 1.0/3600)  {
      incrementPolicy = new IlvTimeIncrementPolicy.Year();
      ((IlvTimeIncrementPolicy.Year) incrementPolicy).setYearStep(10);
    } else if (scale >= 1.0/18000.0) {
      incrementPolicy = new IlvTimeIncrementPolicy.Year();
      ((IlvTimeIncrementPolicy.Year) incrementPolicy).setYearStep(50);
    } else {
      incrementPolicy = new IlvTimeIncrementPolicy.Year();
      ((IlvTimeIncrementPolicy.Year) incrementPolicy).setYearStep(100);
    }
  }

  // -------------------------------------------------------------------------
  // setCalendar
  // -------------------------------------------------------------------------
  /**
   * Sets the <code>Calendar</code> instance to use to create time
   * intervals when drawing the vertical lines.
   * The default is a calendar using the default locale and the default timezone.
   * @param newCalendar the <code>Calendar</code> instance
   */
  public void setCalendar(Calendar newCalendar) {
    // Stored by reference and not copied. Must be non-null, because every getCalendar call clones
    // it.
    calendar = newCalendar;
  }

  // -------------------------------------------------------------------------
  // getCalendar
  // -------------------------------------------------------------------------
  /**
   * Returns a copy of the <code>Calendar</code> instance used to create time
   * intervals when drawing the vertical lines.
   * The default is a calendar using the default locale and the default timezone.
   * @return the <code>Calendar</code> instance
   */
  public Calendar getCalendar() {
    return (Calendar) calendar.clone();
  }

  // -------------------------------------------------------------------------
  // getCalendar
  // -------------------------------------------------------------------------
  public Calendar getCalendar(Date date) {
    // Cloned so that setTime never alters the shared calendar. The clone keeps its time zone and
    // locale.
    Calendar tmpCalendar = (Calendar) calendar.clone();
    tmpCalendar.setTime(date);
    return tmpCalendar;
  }

  // -------------------------------------------------------------------------
  // readObject
  // -------------------------------------------------------------------------
  private void readObject(java.io.ObjectInputStream in)
    throws IOException, ClassNotFoundException
  {
    in.defaultReadObject();
    incrementPolicy = new IlvTimeIncrementPolicy.Day();
    // The transient fields are reset to the constructor defaults. Resetting the scale sentinel
    // makes the first draw after deserialization choose the policy again.
    scale = Double.MIN_VALUE;
  }

}
