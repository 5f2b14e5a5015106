// Stand-in for the chart designer application (the host): its application, frame, plug-ins, document
// templates with their views, docked views and saved data configurations.
package ilog.views.builder;

import ilog.views.appframe.IlvApplication;
import ilog.views.appframe.docview.IlvDocumentView;
import ilog.views.appframe.docview.IlvFileDocumentTemplate;
import ilog.views.appframe.swing.docking.IlvDockingArea;
import ilog.views.builder.docview.IlvBuilderDocument;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JSplitPane;

public class IlvBuilder {
    private static final Map<IlvApplication, IlvBuilder> builders = new HashMap<IlvApplication, IlvBuilder>();

    private final IlvApplication application = new IlvApplication();
    private final IlvDockingArea dockingArea = new IlvDockingArea();
    private final Map<String, Object[]> templates = new LinkedHashMap<String, Object[]>();
    private final Map<String, Object> dataConfigurations = new HashMap<String, Object>();
    final List<IlvBuilderPluginInstaller> installers = new ArrayList<IlvBuilderPluginInstaller>();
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

    /**
     * Opens a new document of the named template: makes it and its views, gives them the application,
     * registers the document's action methods, initializes the views, switches to the default workspace
     * and shows the views and the docked views in the frame.
     */
    public IlvBuilderDocument openDocument(String templateName) throws ReflectiveOperationException {
        Object[] t = templates.get(templateName);
        IlvBuilderDocument doc = (IlvBuilderDocument) ((IlvFileDocumentTemplate) t[0]).newDocument();
        doc.setApplication(application);
        application.setMessageMapper(doc.getMessageMapper());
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
}
