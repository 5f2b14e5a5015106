/*
 * Shows a Gantt builder document's hierarchy chart inside an event panel and keeps the chart's
 * graphic selection and the document's CSS rule selection in step. initializeView first detaches
 * any previous chart, panel and document listener. It then wraps the new document's chart in a
 * fresh IlvGanttEventPanel and listens to both the panel's and the document's selection managers.
 * When the document selects a rule, selectionChanged(BuilderSelectionEvent) selects the graphics
 * that rule matches; when the user picks a graphic, selectionChanged(SelectionEvent) selects one
 * of the rules matching its target. The selectionSuppressed flag stops the first direction from
 * echoing back through the second, and the mode decides whether the panel traps events.
 */
package ilog.views.gantt.builder.docview;

import ilog.views.appframe.docview.IlvDocument;
import ilog.views.appframe.event.IlvMessageMapper;
import ilog.views.applications.util.eventpanel.IlvSelectable;
import ilog.views.applications.util.eventpanel.event.SelectionEvent;
import ilog.views.applications.util.eventpanel.event.SelectionListener;
import ilog.views.applications.util.eventpanel.interactor.IlvSelectionInteractor;
import ilog.views.builder.docview.IlvSampleView;
import ilog.views.builder.event.BuilderSelectionEvent;
import ilog.views.builder.event.BuilderSelectionListener;
import ilog.views.css.model.IlvRule;
import ilog.views.gantt.IlvHierarchyChart;

import java.awt.BorderLayout;
import java.awt.ComponentOrientation;

import javax.swing.BorderFactory;

/**
 * The view associated with the document IlvGanttBuilderDocument.
 *
 */
public class IlvGanttView
    extends IlvSampleView
    implements SelectionListener, BuilderSelectionListener
{

    /**
     * STYLING mode.
     */
    public static final int STYLING_MODE = 0;
    /**
     * DATA EDITING mode.
     */
    public static final int EDIT_MODE = 1;
    /**
     * TEST mode.
     */
    public static final int TEST_MODE = 2;

    private IlvHierarchyChart chart;
    private IlvGanttEventPanel eventPanel;
    private int mode = STYLING_MODE;
    /**
     * Target of the graphic last mapped to a rule; picking the same target again steps through its
     * rules, and leaving styling mode or clearing the selection resets it.
     */
    private Object lastTarget = null;
    /**
     * Document whose selection manager this view listens to, kept so initializeView can unregister
     * it before switching documents.
     */
    private IlvGanttBuilderDocument listenedDocument = null;
    /**
     * True while this view itself is changing the interactor selection, so the resulting
     * SelectionEvent callbacks do not write a rule back to the document.
     */
    private boolean selectionSuppressed = false;

    public IlvGanttView() {
	setLayout(new BorderLayout());
    }

    /**
     * Initializes the view.
     */
    public void initializeView(IlvDocument document) {
	super.initializeView(document);

	// On re-initialization the old panel, chart and document listener are dropped first, so events
	// from the previous document no longer reach this view.
	if(chart != null) {
	    this.remove(eventPanel);
	    chart = null;
	    eventPanel.setComponent(null);
	    if (listenedDocument != null) {
		listenedDocument.getSelectionManager().removeSelectionListener(this);
		listenedDocument = null;
	    }
	}

	// A null document leaves the view empty after the cleanup above.
	if (document == null) {
	    return;
	}

	IlvGanttBuilderDocument gdoc = (IlvGanttBuilderDocument)document;
	chart = gdoc.getChart();

	ComponentOrientation orientation = getComponentOrientation();
	// Only a right-to-left orientation is pushed to the chart; left-to-right leaves the chart's
	// own setting alone.
	if (!orientation.isLeftToRight()) {
	    chart.setComponentOrientation(getComponentOrientation());
	}
	eventPanel = new IlvGanttEventPanel(this);
	eventPanel.setComponent(chart);
	eventPanel.setVisible(true);
	eventPanel.getSelectionManager().addSelectionListener(this);
	eventPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

	gdoc.getSelectionManager().addSelectionListener(this, 60);
	listenedDocument = gdoc;

	this.add(eventPanel, BorderLayout.CENTER);
    }

    public final IlvGanttEventPanel getEventPanel() {
	return eventPanel;
    }

    public final IlvHierarchyChart getChart() {
	return chart;
    }

    public int getMode() {
	return mode;
    }

    public void setMode(int m) {
	// An invalid mode throws before the document or the panel is touched.
	if (STYLING_MODE == m || EDIT_MODE == m || TEST_MODE == m) {
	    mode = m;
	} else {
	    throw new IllegalArgumentException("Mode must be STYLING_MODE "+
					       "or EDIT_MODE or TEST_MODE");
	}
	// The document's row actions are enabled in data editing only.
	getGanttDocument().setEditMode(m == EDIT_MODE);
	// In styling mode the panel traps events and the document's current rule selection is shown
	// again on the graphics; other modes release events and forget the last target, so rule
	// stepping starts over.
	if (m == STYLING_MODE) {
	    getEventPanel().trapEvent(true);
	    refreshSelection(getGanttDocument());
	}
	else {
	    lastTarget = null;
	    eventPanel.trapEvent(false);
	}
    }

    public void styleEditingMode() {
	super.styleEditingMode();
	setMode(STYLING_MODE);
    }

    public void dataEditingMode() {
	super.dataEditingMode();
	setMode(EDIT_MODE);
    }

    public void runMode() {
	super.runMode();
	setMode(TEST_MODE);
    }

    public final IlvGanttBuilderDocument getGanttDocument() {
	return (IlvGanttBuilderDocument)getDocument();
    }

    /**
     * Registers the action and message mappings.
     */
    protected void registerMappings(IlvMessageMapper mapper) {
        super.registerMappings(mapper);
    }

    public void editSelection(IlvSelectable selectable) {}

    public boolean isInStylingMode() {
	// Reads the panel's glass pane visibility rather than the mode field.
	return eventPanel.getGlassPane().isVisible();
    }

    public void refreshSelection(IlvGanttBuilderDocument document) {
	// Builds an event with this view as source and no old selection, reusing the rule-to-graphics
	// path below.
	selectionChanged(new BuilderSelectionEvent(this, null,
						   document.getSelectionManager().getSelection()));
    }

    // -- interface BuilderSelectionListener
    public void selectionChanged(BuilderSelectionEvent event) {
	Object newSelection = event.getNewSelection();
	IlvSelectionInteractor selInteractor = getEventPanel().getSelectionInteractor();
	// A null selection clears the graphics; selections that are neither null nor an IlvRule are
	// ignored.
	if(newSelection == null) {
	    selectionSuppressed = true;
	    selInteractor.resetSelection();
	    selectionSuppressed = false;
	}
	else if(newSelection instanceof IlvRule) {
	    IlvRule rule = (IlvRule)newSelection;
	    Object[] matchedGraphics = getGanttDocument().getMatchingGraphicObjects(rule);
	    // Suppression covers the reset and every select call, so none of them feeds back into the
	    // document's selection.
	    selectionSuppressed = true;
	    selInteractor.resetSelection();
	    if(matchedGraphics != null && matchedGraphics.length > 0) {
		for (int i = 0; i < matchedGraphics.length; i++) {
		    Object obj = matchedGraphics[i];
		    if (obj != null) {
			selInteractor.select(obj, true);
		    }
		}
	    }
	    selectionSuppressed = false;
	    repaint();
	}
    }

    // -- interface SelectionListener
    public void selectionChanged(SelectionEvent event) {
	if(selectionSuppressed) {
	    return;
	}
	IlvGanttBuilderDocument document = getGanttDocument();
	IlvSelectable selectedObject = event.getSelectable();
	IlvRule rule = null;
	// Only type 1 events with a selectable choose a rule; any other event clears the document
	// selection and the last target. A target with no matching rules changes nothing.
	if (selectedObject != null &&
	    (1 == event.getType())) {
	    IlvRule[] rules = document.getMatchedRules(selectedObject.getTarget());
	    if (rules != null && rules.length > 0) {
		// The last matched rule is the default. Example: rules [r0, r1, r2] and the same target
		// picked again while r2 is selected gives r1, then r0. While r0 is selected the loop,
		// which stops at index 1, finds no match, so the choice wraps back to r2.
		rule = rules[rules.length - 1];
		/* Selecting the same target again steps from the currently
		   selected rule to the matched rule just before it. */
		if (lastTarget == selectedObject.getTarget()) {
		    IlvRule currentRule = (IlvRule)document.getSelectionManager().getSelection();
		    for( int i = rules.length - 1; i > 0; --i) {
			if (rules[i] == currentRule) {
			    rule = rules[i-1];
			    break;
			}
		    }
		}
		document.getSelectionManager().setSelection(rule);
		lastTarget = selectedObject.getTarget();
	    }
	}
	else {
	    document.getSelectionManager().setSelection(null);
	    lastTarget = null;
	}
    }

}
