// Stand-in for the chart designer application (the host): its application, frame, plug-ins, document
// templates with their views (a file opens with the first template that accepts it), docked views, saved
// data configurations, the mode switch of the open document's views, and the customizer handlers it
// gives each document, whose customizers its style panel (docked as "StylePanel") shows for the selected rule.
package ilog.views.builder;

import ilog.views.appframe.IlvApplication;
import ilog.views.appframe.docview.IlvDocumentView;
import ilog.views.appframe.docview.IlvFileDocumentTemplate;
import ilog.views.appframe.swing.docking.IlvDockingArea;
import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.docview.IlvSampleView;
import ilog.views.builder.editor.IlvCSSCustomizer;
import ilog.views.builder.gui.IlvCustomizerHandler;
import ilog.views.css.model.IlvRule;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class IlvBuilder {
    private static final Map<IlvApplication, IlvBuilder> builders = new HashMap<IlvApplication, IlvBuilder>();

    private final IlvApplication application = new IlvApplication();
    private final IlvDockingArea dockingArea = new IlvDockingArea();
    private final Map<String, Object[]> templates = new LinkedHashMap<String, Object[]>();
    private final Map<String, Object> dataConfigurations = new HashMap<String, Object>();
    final List<IlvBuilderPluginInstaller> installers = new ArrayList<IlvBuilderPluginInstaller>();
    private final List<Class> handlerClasses = new ArrayList<Class>();
    private final List<IlvDocumentView> views = new ArrayList<IlvDocumentView>();
    private final JPanel stylePanel = new JPanel(new BorderLayout());
    private boolean customizing;
    private final Set<IlvCSSCustomizer> shown = Collections.newSetFromMap(new IdentityHashMap<IlvCSSCustomizer, Boolean>());
    private JFrame frame;

    public IlvBuilder() {
        synchronized (builders) {
            builders.put(application, this);
        }
    }

    public static IlvBuilder getBuilder(IlvApplication application) {
        synchronized (builders) {
            return builders.get(application);
        }
    }

    public IlvApplication getApplication() {
        return application;
    }

    /** The main window, or null without a display. */
    public JFrame getFrame() {
        if (frame == null && !GraphicsEnvironment.isHeadless()) {
            frame = new JFrame("Chart designer");
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        }
        return frame;
    }

    public IlvDockingArea getDockingArea() {
        return dockingArea;
    }

    /** The data configurations saved by name. */
    public Map<String, Object> getDataConfigurations() {
        return dataConfigurations;
    }

    /** Installs a plug-in: the installer registers what it brings. */
    public void installPlugin(IlvBuilderPluginInstaller installer) {
        installers.add(installer);
        installer.install(this);
    }

    /** Registers a document template under a name, with the classes of the views its documents get. */
    public void addDocumentTemplate(String name, IlvFileDocumentTemplate template, Class... viewClasses) {
        templates.put(name, new Object[] {template, viewClasses});
    }

    /** Shows a view docked under a name. */
    public void addDockable(String name, Component view) {
        dockingArea.addDockable(name, view);
    }

    /** Registers a customizer handler class; each document it fits gets one, made with the document. */
    public void addCustomizerHandler(Class handlerClass) {
        handlerClasses.add(handlerClass);
    }

    /**
     * The style panel: selects the rule in the document and shows the customizer of the bean the rule
     * styles (from the document's handlers), aimed at the rule; its style changes go to the document.
     * Returns null when no handler has a customizer for the bean.
     */
    public IlvCSSCustomizer customize(IlvBuilderDocument doc, Object bean, IlvRule rule) {
        if (doc.getSelectionManager().getSelection() != rule) {
            customizing = true;
            try {
                doc.getSelectionManager().setSelection(rule);
            } finally {
                customizing = false;
            }
        }
        IlvCustomizerHandler handler = doc.getCustomizerHandler(bean);
        if (handler == null) {
            return null;
        }
        IlvCSSCustomizer c = handler.getCustomizer(doc, bean);
        if (shown.add(c)) {
            c.addStyleChangeListener(doc::styleChange);
        }
        c.setEventTarget(rule);
        c.setObject(bean);
        c.customizerActivated(true);
        stylePanel.removeAll();
        stylePanel.add((Component) c, BorderLayout.CENTER);
        stylePanel.revalidate();
        stylePanel.repaint();
        if (dockingArea.getDockable("StylePanel") == null) {
            addDockable("StylePanel", stylePanel);
        }
        return c;
    }

    /** Shows the customizer of a rule selected in the document: of the bean it makes, else of what it matches. */
    private void ruleSelected(IlvBuilderDocument doc, IlvRule rule) {
        Object bean = doc.makeBeanFromRule(rule);
        if (bean == null) {
            Object[] matching = doc.getMatchingObjects(rule);
            bean = matching != null && matching.length > 0 ? matching[0] : null;
        }
        if (bean != null) {
            customize(doc, bean, rule);
        }
    }

    /**
     * Opens a new document of the named template: makes it and its views, gives them the application,
     * registers the document's action methods, initializes the views, switches to the default workspace
     * and shows the views and the docked views in the frame.
     */
    public IlvBuilderDocument openDocument(String templateName) throws ReflectiveOperationException {
        Object[] t = templates.get(templateName);
        return open(t, (IlvBuilderDocument) ((IlvFileDocumentTemplate) t[0]).newDocument());
    }

    /**
     * Opens a file: the first template (in the order they were added) whose matchPathName accepts it makes
     * a new document, which reads the file, and opens it as openDocument(String) does; null when none does.
     */
    public IlvBuilderDocument openDocument(URL url) throws ReflectiveOperationException, IOException {
        for (Object[] t : templates.values()) {
            if (((IlvFileDocumentTemplate) t[0]).matchPathName(url)) {
                IlvBuilderDocument doc = (IlvBuilderDocument) ((IlvFileDocumentTemplate) t[0]).newDocument();
                doc.readDocument(url);
                return open(t, doc);
            }
        }
        return null;
    }

    private IlvBuilderDocument open(Object[] t, IlvBuilderDocument doc) throws ReflectiveOperationException {
        doc.setApplication(application);
        for (Class h : handlerClasses) {
            for (Constructor c : h.getConstructors()) {
                if (c.getParameterCount() == 1 && c.getParameterTypes()[0].isInstance(doc)) {
                    doc.addCustomizerHandler((IlvCustomizerHandler) c.newInstance(doc));
                }
            }
        }
        doc.getSelectionManager().addSelectionListener(e -> {
            if (!customizing && e.getNewSelection() instanceof IlvRule) {
                ruleSelected(doc, (IlvRule) e.getNewSelection());
            }
        }, 100);
        application.setMessageMapper(doc.getMessageMapper());
        views.clear();
        Component main = null;
        for (Class c : (Class[]) t[1]) {
            IlvDocumentView view = (IlvDocumentView) c.getDeclaredConstructor().newInstance();
            try {
                c.getMethod("setDockingArea", IlvDockingArea.class).invoke(view, dockingArea);
            } catch (NoSuchMethodException e) {
                // a view that does not work with docked views
            }
            view.setProperty("Application", application);
            view.setProperty("Document", doc);
            doc.addView(view);
            views.add(view);
            if (main == null && view instanceof Component) {
                main = (Component) view;
            }
        }
        doc.updateAllViews();
        dockingArea.setWorkspace("default");
        if (getFrame() != null && main != null) {
            frame.getContentPane().removeAll();
            JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, main, dockingArea);
            split.setResizeWeight(0.6);
            frame.getContentPane().add(split, BorderLayout.CENTER);
            frame.setSize(900, 700);
            frame.setVisible(true);
        }
        return doc;
    }

    /** Switches the sample views of the open document to data editing, then updates the actions. */
    public void dataEditingMode() {
        switchMode(IlvSampleView::dataEditingMode);
    }

    /** Switches the sample views of the open document to style editing, then updates the actions. */
    public void styleEditingMode() {
        switchMode(IlvSampleView::styleEditingMode);
    }

    private void switchMode(Consumer<IlvSampleView> mode) {
        for (IlvDocumentView v : views) {
            if (v instanceof IlvSampleView) {
                mode.accept((IlvSampleView) v);
            }
        }
        application.updateActions();
    }
}
