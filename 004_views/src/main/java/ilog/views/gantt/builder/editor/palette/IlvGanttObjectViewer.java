package ilog.views.gantt.builder.editor.palette;

import ilog.views.IlvGraphic;
import ilog.views.IlvGraphicBag;
import ilog.views.IlvGraphicEnumeration;
import ilog.views.IlvManager;
import ilog.views.IlvRect;
import ilog.views.IlvTransformer;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvDuration;
import ilog.views.gantt.IlvGanttChart;
import ilog.views.gantt.IlvHierarchyChart;
import ilog.views.gantt.graphic.IlvGanttSheet;
import ilog.views.gantt.graphic.IlvLinearTimeConverter;
import ilog.views.graphic.IlvGraphicHandle;
import ilog.views.graphic.IlvIcon;
import ilog.views.util.styling.IlvStylingException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * A JComponent which is used to display a Gantt element in a bar chart
 * component.
 */
public class IlvGanttObjectViewer
    extends JComponent
{
    private IlvHierarchyChart chart;
    private boolean scrollable = true;
    private URL styleSheet;
    private URL project;

    /**
     * Creates a new object viewer.
     */
    public IlvGanttObjectViewer()
    {
        this(new IlvGanttChart());
    }

    /**
     * Creates a new object viewer with the specified hierarchy chart.
     * @param chart A hierarchy chart.
     */
    public IlvGanttObjectViewer(final IlvHierarchyChart chart)
    {
        this.chart = chart;
        setLayout(new BorderLayout());

        // Hide the time scale, the table and both grids so that only the activity graphic is drawn
        // in the viewer.
        chart.getTimeScale().setVisible(false);
        chart.getTable().setVisible(false);
        chart.getGanttSheet().setHorizontalGrid(null);
        chart.getGanttSheet().setVerticalGrid(null);
        add(chart);
    }

    public IlvHierarchyChart getChart()
    {
        return chart;
    }

    public void setChart(final IlvHierarchyChart chart)
    {
        this.chart = chart;
    }

    public void setScrollable(final boolean scrollable)
    {
        // Scroll bars are only touched when the value changes; the field starts as true, so a
        // first call with true does nothing.
        if (scrollable != this.scrollable) {
            this.scrollable = scrollable;
            chart.setHorizontalScrollBarVisible(scrollable);
            chart.setVerticalScrollBarPolicy(scrollable ?
                                             JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED :
                                             JScrollPane.VERTICAL_SCROLLBAR_NEVER);
        }
    }

    public boolean isScrollable()
    {
        return scrollable;
    }

    public void setStyleSheet(final URL styleSheet)
        throws IlvStylingException
    {
        // A null URL is ignored and the current style sheet is kept.
        if (styleSheet == null)
            return;

        URL old = this.styleSheet;
        this.styleSheet = styleSheet;
        // Listeners are notified before the chart applies the new sheet.
        firePropertyChange("style", old, this.styleSheet);

        chart.setStyleSheets(new String[] { styleSheet.toExternalForm() });
    }

    public URL getStyleSheet()
    {
        return styleSheet;
    }

    public URL getProject()
    {
        return project;
    }

    public void setProject(final URL project)
        throws IOException, IlvStylingException
    {
        URL old = this.project;
        this.project = project;
        chart.setProject(project);
        // The chart's style sheet after loading the project replaces the field without a "style"
        // event. A string that is not a URL throws MalformedURLException, which is an IOException.
        String chartStyleSheet = chart.getStyleSheet();
        styleSheet = chartStyleSheet != null ? new URL(chartStyleSheet) : null;
        firePropertyChange("project", old, project);
    }

    /**
     * Creates an icon from the specified Gantt object.
     *
     * @param object The Gantt element.
     * @param width The icon width in pixels.
     * If this value is <= 0, the icon will use the default size.
     * @param height The icon height in pixels.
     * If this value is <= 0, the icon will use the default size.
     * @return An icon representing the Gantt object.
     */
    public Image createIcon(final Object object,
                            final int width, final int height)
    {
        IlvGraphic g = null;

        // Only activities give a graphic; for any other object this method returns null.
        if (object instanceof IlvActivity) {
            IlvGanttSheet ganttSheet = chart.getGanttSheet();
            // Set the reference date to the activity start time
            IlvActivity activity = (IlvActivity)object;
            ((IlvLinearTimeConverter)ganttSheet.getTimeConverter()).setReferenceTime(activity.getStartTime());
            ganttSheet.setVisibleDuration(IlvDuration.ONE_WEEK);
            ganttSheet.setRowHeight(40);
            g = ganttSheet.getActivityGraphic(activity);
        }

        if (g != null) {
            IlvRect boundingBox;
            int targetWidth;
            int targetHeight;

            if (width > 0 && height > 0) {
                boundingBox = g.boundingBox(null);
                targetWidth = width;
                targetHeight = height;
                // The box is widened or heightened around its centre to match the target ratio.
                // For example, a 100x50 target gives a ratio of 2, so an 80x20 box (80 > 40)
                // becomes 80x40 with y moved up by 10.
                float aspectRatio = (float)targetWidth / targetHeight;

                if (boundingBox.width > boundingBox.height * aspectRatio) {
                    // Increases height to keep aspect ratio:
                    boundingBox.y -= (boundingBox.width / aspectRatio -
                                      boundingBox.height) / 2;
                    boundingBox.height = boundingBox.width / aspectRatio;
                } else {
                    // Increases width to keep aspect ratio:
                    boundingBox.x -= (boundingBox.height * aspectRatio -
                                      boundingBox.width) / 2;
                    boundingBox.width =
                    boundingBox.height * aspectRatio;
                }
            } else {
                // Use default size.
                boundingBox =
                g.boundingBox(new IlvTransformer(1, 0, 0, 1, 0, 0));
                targetWidth = (int)Math.ceil(boundingBox.width);
                targetHeight = (int)Math.ceil(boundingBox.height);
            }

            int bitmapWidth;
            int bitmapHeight;

            // Boxes under 50000 square units are drawn at their own size and scaled to the target
            // afterwards; 250x200 is exactly 50000 and so is drawn straight at the target size.
            boolean smallBitmap = boundingBox.width * boundingBox.height < 50000;
            if (smallBitmap) {
                bitmapWidth = (int)Math.ceil(boundingBox.width);
                bitmapHeight = (int)Math.ceil(boundingBox.height);
            } else {
                // If the bitmap dimensions are too big (probably because the
                // graphic bounding box is infinity), use the specified
                // dimensions.
                bitmapWidth = targetWidth;
                bitmapHeight = targetHeight;
            }
            // Create an image representing the object :
            final BufferedImage bim =
                new BufferedImage(bitmapWidth, bitmapHeight,
                                  BufferedImage.TYPE_INT_ARGB);

            final Graphics2D g2 = bim.createGraphics();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                                RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

            // Clear to fully transparent so that areas the graphic does not cover stay see-through
            // in the ARGB image.
            g2.setColor(new Color(0, 0, 0, 0));
            g2.fillRect(0, 0, bitmapWidth, bitmapHeight);


            IlvTransformer t = new IlvTransformer();

            // Growing the source box by one unit keeps the right and bottom edges of the graphic
            // inside the bitmap after mapping.
            boundingBox.width+=1;
            boundingBox.height+=1;
            IlvTransformer.computeTransformer(boundingBox,
                                              new IlvRect(0, 0,
                                                          bitmapWidth,
                                                          bitmapHeight), t);

            // ensures that all images have been loaded
            // so that they will appear in the icon
            waitForImages(this, g);
            g.draw(g2, t);
            // Scaling returns a plain Image rather than the BufferedImage, and only when the
            // bitmap size differs from the target.
            if ((bitmapWidth != targetWidth) || (bitmapHeight != targetHeight))
                return bim.getScaledInstance(targetWidth, targetHeight,
                    BufferedImage.SCALE_SMOOTH);
            else
                return bim;
        }
        return null;
    }

    /**
     * waits for the loading of all images in the specified graphic
     */
    private static void waitForImages(final Component comp, final IlvGraphic g)
    {
        // An interrupt ends the wait early, and the icon is then drawn with whatever images have
        // loaded.
        MediaTracker tracker = new MediaTracker(comp);
        trackImages(tracker, g, 0);

        try {
            tracker.waitForAll();
        } catch (InterruptedException e) {}
    }

    /**
     * tracks images in the specified graphic
     */
    private static int trackImages(final MediaTracker tracker,
                                   final IlvGraphic g, final int id)
    {
        // Each image gets the next id. The returned value is the next free id, so ids stay
        // distinct across the recursion.
        int idn = id;
        if (g instanceof IlvIcon) {
            Image img = ((IlvIcon)g).getImage();
            if (img != null) {
                tracker.addImage(img, idn++);
            }
        } else {
            // Handles, bags and a manager's collapsed graphic are searched recursively; an icon is
            // a leaf.
            if (g instanceof IlvGraphicHandle) {
                IlvGraphic userGraphic = ((IlvGraphicHandle)g).getObject();
                idn = trackImages(tracker, userGraphic, idn);
            }
            if (g instanceof IlvGraphicBag) {
                IlvGraphicEnumeration gen = ((IlvGraphicBag)g).getObjects();
                if (gen != null) {
                    while (gen.hasMoreElements()) {
                        IlvGraphic obj = gen.nextElement();
                        idn = trackImages(tracker, obj, idn);
                    }
                }
            }
            if (g instanceof IlvManager) {
                idn = trackImages(tracker, ((IlvManager)g).getCollapsedGraphic(), idn);
            }
        }
        return idn;
    }
}
