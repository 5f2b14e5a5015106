/*
 * Builds the HTML tooltip for a picked chart point, showing its data set name, a From and To time
 * as formatted dates, and its y value as an integer. getInfoText composes the markup and wraps
 * each cell in a font tag taken once from the look-and-feel tooltip font. The To time comes from
 * the x value of the next point in the same data set. computePosition replaces the given y offset
 * so the popup sits just above the highlighted point.
 */
package ilog.views.schedule.interactor;

import ilog.views.chart.IlvDisplayPoint;
import ilog.views.chart.interactor.IlvChartInfoViewInteractor;
import ilog.views.util.IlvLocaleUtil;
import ilog.views.util.text.IlvDateFormatFactory;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.UIManager;

/**
 * Interactor for displaying an information popup when the cursor hovers over a bar.
 */
@SuppressWarnings({"serial", "unchecked"})
public class IlvScheduleInfoViewInteractor
    extends    IlvChartInfoViewInteractor 
{  
  // Built on first use and never reset, so later changes to the tooltip font are not picked up.
  private String cachedToolTipFontTag;
  // Created once per interactor with the locale current at construction; x values are read as
  // milliseconds since the epoch.
  private DateFormat dateFormat = IlvDateFormatFactory.getDateTimeInstance(DateFormat.MEDIUM,
                                                                           DateFormat.MEDIUM,
                                                                           IlvLocaleUtil.getCurrentLocale());

  public IlvScheduleInfoViewInteractor() {
    setPickingMode(1);
  }

  protected String getToolTipFontTag() {
    if (cachedToolTipFontTag == null) {
      Font font = UIManager.getFont("ToolTip.font");
      cachedToolTipFontTag = "<font face=\"" + font.getName() + "\" size=\"-1\">";
    }
    return cachedToolTipFontTag;
  }

  @Override
  protected String getInfoText(IlvDisplayPoint point) {
    // Get information
    String name = point.getDataSet().getName();
    
    // Compose the text
    StringBuffer s = new StringBuffer("<html>");
    s.append(getToolTipFontTag());
    if (name != null) {
      s.append("<p align=\"center\">");
      s.append("<b>"); s.append(name); s.append("</b>");
    }
    s.append("<table border=\"0\" cellpadding=\"0\" cellspacing=\"0\">");
    s.append("<tr><td>");
    s.append(getToolTipFontTag()); s.append("<b>From:</b></font></td>");
    s.append("<td>"); 
    s.append(getToolTipFontTag());
    // The cast drops any fraction, so an x of 1500.9 formats as the instant 1500 ms.
    s.append(dateFormat.format(new Date((long)point.getXData())));
    s.append("</font></td></tr>");
    // A bar's end is the next point's x, so the point at index+1 must exist in the data set.
    double end = point.getDataSet().getXData(point.getIndex()+1);
    
    s.append("<tr><td>");
    s.append(getToolTipFontTag()); s.append("<b>To:</b></font></td>");
    s.append("<td>"); 
    s.append(getToolTipFontTag());
    s.append(dateFormat.format(new Date((long)end)));
    s.append("</font></td></tr>");

    s.append("<tr><td>");
    s.append(getToolTipFontTag()); s.append("<b>Value:</b></font></td>");
    s.append("<td>"); 
    s.append(getToolTipFontTag());
    // Truncated toward zero, so a y of 3.7 shows as 3.
    s.append((int)point.getYData());
    s.append("</font></td></tr>");
    s.append("</table>");
    return s.toString();
  }
  
  @Override
  protected Point computePosition(Dimension preferredSize, int xOffset, int yOffset) {
    int yOffset2;
    // The incoming yOffset is discarded; the popup is placed 8 pixels above the highlighted
    // point's y coordinate.
    yOffset2 = (int)getHighlightedPoint().getYCoord() - 8;
    return super.computePosition(preferredSize, xOffset, yOffset2);
  }
}
