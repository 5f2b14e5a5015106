package ilog.views.gantt.graphic.grid;

import ilog.views.IlvPoint;
import ilog.views.IlvTransformer;
import ilog.views.gantt.graphic.IlvGanttRow;
import ilog.views.gantt.graphic.IlvTimeConverter;

/**
 * This interface represents the area where the grid is drawn.<br>
 * 
 * <p>
 * Some grids may need to know the context where they are drawn.<br>
 * We call this context the Grid context and it contains :
 * <ul>
 * <li>The time converter that allows the grid to map time on the horizontal axis.
 * <li>The transformer applied to the graphics for vertical displacement.<br>
 *     Rows are defined by the gantt model and their height and vertical position depends on them.<br>
 *     This transformer will allows you to know vertical position.
 * <li>The visible rows contained in the drawing area.
 * </ul>
 * 
 * 
 */

public interface IlvGanttGridContext {
  /**
   * Returns the transformer representing the current zooming.<br>
   * A zoom of 50% is represented by a transformer of 0.5 and any point on the horizontal axis will be multiplied by 0.5<br>
   * This transformer is used to compute the rectangles value in vertical direction (but it is not used for horizontal direction
   * as we need the none zoomed values for some details)<br>
   * 
   * @return The transformer representing the current zooming.
   * 
   */
  public IlvTransformer getTransformer();
  
  /**
   * Returns the time converter for the chart.<br>
   * 
   * @return The time converter for the chart.
   * @see IlvTimeConverter
   */
  public IlvTimeConverter getTimeConverter();
  
  /**
   * Returns the total number of visible rows inside the drawing area.
   * @return The total number of visible GanttRow.
   * 
   */
  public int getVisibleGanttRowCount();
  
  /**
   * Returns the visible row lying at a given index in the drawing area.<br>
   * 
   * @return A ganttRow at a given index or null if none.
   * 
   */
  public IlvGanttRow getVisibleGanttRowAt(int vindex);
  
  /**
   * Returns the visible row lying at a given coordinate in document coordinate.<br>
   * 
   * @return A ganttRow at a given Point or null if none.
   * 
   */
  public IlvGanttRow getVisibleGanttRowAt(IlvPoint p);

}
