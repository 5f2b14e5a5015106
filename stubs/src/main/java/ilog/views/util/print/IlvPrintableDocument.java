// Stand-in for the chart library's printable document: a name, a page format, and the pages its
// subclass creates, kept until they are invalidated.
package ilog.views.util.print;

import java.awt.print.PageFormat;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Fires property changes for the page format and for page order, the latter only on a real change,
 * and keeps the pages createPages returns until invalidatePages clears them.
 */
public abstract class IlvPrintableDocument {
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private String name;
    private PageFormat pageFormat;
    private int pageOrder = 1;
    private IlvPage[] pages;

    protected IlvPrintableDocument(String name, PageFormat pageFormat) {
        this.name = name;
        this.pageFormat = pageFormat;
    }

    public PageFormat getPageFormat() {
        return pageFormat;
    }

    public void setPageFormat(PageFormat pageFormat) {
        PageFormat old = this.pageFormat;
        this.pageFormat = pageFormat;
        firePropertyChange("pageFormat", old, pageFormat);
    }

    public int getPageOrder() {
        return pageOrder;
    }

    public void setPageOrder(int pageOrder) {
        int old = this.pageOrder;
        this.pageOrder = pageOrder;
        if (old != pageOrder)
            firePropertyChange("pageOrder", old, pageOrder);
    }

    /** The imageable area of the page format, in points. */
    public IlvUnit.Rectangle getImageableBounds() {
        return new IlvUnit.Rectangle(pageFormat.getImageableX(), pageFormat.getImageableY(),
                                     pageFormat.getImageableWidth(),
                                     pageFormat.getImageableHeight(), IlvUnit.POINTS);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    protected void firePropertyChange(String property, Object oldValue, Object newValue) {
        support.firePropertyChange(property, oldValue, newValue);
    }

    public void invalidatePages() {
        pages = null;
    }

    public IlvPage[] getPages() {
        if (pages == null)
            pages = createPages();
        return pages;
    }

    protected abstract IlvPage[] createPages();

    public abstract IlvFlow getFlow();
}
