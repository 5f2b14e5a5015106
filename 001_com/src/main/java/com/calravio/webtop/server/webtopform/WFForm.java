/*
 * Builds the top-level form model: a static current instance wraps one Form whose data sources
 * start with the first backend's storage, and a static positioning mode is shared by all callers.
 * getInstance(positioning, backend) must run first. It records the mode and replaces any earlier
 * instance, after which the no-argument getInstance and the package-level positioning queries can
 * be used. Canvases add their controls to the Form, data sources are attached as dependents of a
 * backend's selected view, and getForm prunes empty groups before handing the Form out.
 */
package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.BaseGroup;
import com.calravio.webtop.server.fom.Controls;
import com.calravio.webtop.server.fom.DataSourceView;
import com.calravio.webtop.server.fom.DataSources;
import com.calravio.webtop.server.fom.Form;
import com.calravio.webtop.server.fom.IControlOrGroupContainer;
import com.calravio.webtop.server.fom.SelectedView;
import com.calravio.webtop.server.lang.Contract;
import com.calravio.webtop.util.EnumeratedType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jdom.Document;

public class WFForm
        extends WFBasicFormElement
{

    /**
     * Current form. Each two-argument getInstance call replaces it, and nothing here clears it.
     */
    private static WFForm m_instance = null;
    /**
     * Static, so the mode is shared by every instance and outlives a replaced form. It stays
     * UNKNOWN until getInstance or setPositioning stores a concrete value.
     */
    private static Positioning m_positioning = Positioning.UNKNOWN;
    /**
     * Counter behind getDebugId. It is also static, so ids keep rising across successive forms.
     */
    private static int m_debugId = 0;

    private Form m_form = null;
    private List<WFBackend> m_backends = null;

    /**
     * Private: instances come only from getInstance. The backend given here becomes the default
     * backend at index 0, and its storage becomes the first entry of the Form's data sources.
     */
    private WFForm(WFBackend a_backend)
    //########################################################################
    {
        super(null, null);
        m_backends = new ArrayList<WFBackend>();
        m_backends.add(a_backend);
        m_form = new Form();
        DataSources sources = new DataSources();
        m_form.setDataSources(sources);
        sources.add(a_backend.getBackendStorage());
    }

    public static class Positioning extends EnumeratedType
    {
        private Positioning(String a_type)
        //####################################################################
        {
            super(a_type);
        }

        public static final Positioning UNKNOWN = new Positioning("unknown");
        public static final Positioning ABSOLUTE = new Positioning("absolute");
        public static final Positioning RELATIVE = new Positioning("relative");

        public static final Info info = new Info( WFForm.Positioning.class );
    }

    public static WFForm getInstance(Positioning a_positioning, WFBackend a_backend)
    //########################################################################
    {
        // The message is passed only when contracts are on and the mode is UNKNOWN; otherwise null
        // is passed. Every require in this class follows the same pattern.
        Contract.require( !Contract.isOff() && a_positioning.equals(Positioning.UNKNOWN) ? "only Positioning.RELATIVE or Positioning.ABSOLUTE allowed" : null );
        // The mode is stored before the instance is built, so the new form and every later
        // positioning query see it.
        m_positioning = a_positioning;
        m_instance = new WFForm(a_backend);
        return m_instance;
    }

    public static WFForm getInstance()
    //########################################################################
    {
        // Both checks catch a call made before the two-argument getInstance has run.
        Contract.require( !Contract.isOff() && m_instance == null ? "no WFForm instance present yet" : null );
        Contract.require( !Contract.isOff() && m_positioning.equals(Positioning.UNKNOWN) ? "a getInstance( Positioning a_positioning ) should be executed first" : null );
        return m_instance;
    }

    public static boolean hasInstance()
    //########################################################################
    {
        return m_instance != null ? true : false;
    }

    static boolean usesAbsolutePositioning()
    //########################################################################
    {
        Contract.require( !Contract.isOff() && !hasInstance() ? "no WFForm instance present yet" : null );
        return m_positioning.equals(Positioning.ABSOLUTE);
    }

    static boolean usesRelativePositioning()
    //########################################################################
    {
        Contract.require( !Contract.isOff() && !hasInstance() ? "no WFForm instance present yet" : null );
        return m_positioning.equals(Positioning.RELATIVE);
    }

    static boolean hasPositioning()
    //########################################################################
    {
        Contract.require( !Contract.isOff() && !hasInstance() ? "no WFForm instance present yet" : null );
        return !m_positioning.equals(Positioning.UNKNOWN);
    }

    public Positioning getPositioning()
    //########################################################################
    {
        return m_positioning;
    }

    public Form getForm()
    //########################################################################
    {
        // Pruning runs on every call and changes the Form itself, so a group that became empty
        // since an earlier call is dropped on the next one.
        Contract.require( !Contract.isOff() && m_form == null ? "No Form object present" : null );
        removeEmptyGroups();
        return m_form;
    }

    private void removeEmptyGroups()
    //########################################################################
    {
        // Only relative layouts are pruned. With absolute positioning the Form is returned as
        // built.
        if (usesRelativePositioning())
        {
            for (java.util.Iterator ii = m_form.getControls().iterator(); ii.hasNext();)
            {
                Controls controls = (Controls) ii.next();
                removeEmptyGroups(controls);
            }
        }
    }

    private void removeEmptyGroups(IControlOrGroupContainer container)
    //########################################################################
    {
        // Areas are skipped, and so is every group nested beneath them.
        if (!container.isArea())
        {
            if (container.hasGroup())
            {
                java.util.List<BaseGroup> groups = container.getGroups();
                for (java.util.Iterator itGroups = groups.iterator(); itGroups.hasNext();)
                {
                    BaseGroup group = (BaseGroup) itGroups.next();
                    // Children are pruned first, so the emptiness check below sees the group after
                    // its own empty subgroups are gone. For example, a group whose only subgroup
                    // is empty loses that subgroup during recursion, and can then itself be
                    // removed from this container.
                    if (!group.isEmpty())
                    {
                        removeEmptyGroups(group);
                    }
                    if (group.isEmpty())
                    {
                        container.remove(group);
                    }
                }
            }
        }
    }

    /**
     * Creates a WFCanvas and adds it to the form
     */
    public WFCanvas creaddWFCanvas(String a_id, String a_label)
    //########################################################################
    {
        // The canvas is created with no owner container. It reaches the form only through its
        // Controls being added to the Form.
        WFCanvas canvas = new WFCanvas(null, a_label, a_id);
        Contract.require( !Contract.isOff() && canvas == null ? "Unable to create WFControls object" : null );
        m_form.addControls(canvas.getControls());
        return canvas;
    }

    public void addUserVar(String a_key, String a_value)
    //########################################################################
    {
        Contract.require( !Contract.isOff() && m_form == null ? "WFForm not properly initialized properly. Reference to Form object is missing" : null );
        m_form.addUserVar(a_key, a_value);
    }

    public final void setPositioning(Positioning a_positioning)
    //########################################################################
    {
        // UNKNOWN is refused as a target value.
        Contract.require( !Contract.isOff() && a_positioning.equals(Positioning.UNKNOWN) ? "Positioning cannot be set to UNKNOWN" : null );
        // The first concrete mode wins, and later calls must pass the same mode. Because
        // getInstance already stores a mode, a later call here acts only as an equality check.
        if (m_positioning.equals(Positioning.UNKNOWN))
        {
            m_positioning = a_positioning;
        }
        else
        {
            Contract.require( !Contract.isOff() && !a_positioning.equals(m_positioning) ? "Once determined positioning cannot be altered. Mixed-mode positioning is not allowed" : null );
        }
    }

    final void addWFDataSource(WFDataSource a_wfDataSource)
    //########################################################################
    {
        // Targets the default backend, the one given to getInstance. The overload with a backend
        // argument attaches to another backend's selected view instead.
        getDefaultDataSourceView(getDefaultWFBackend()).addDependent(a_wfDataSource.getPropertyView());
    }

    final boolean hasWFDataSource(WFDataSource a_wfDataSource)
    //########################################################################
    {
        // Checks only the default backend's selected view, even if the data source was added to
        // another backend.
        return getDefaultDataSourceView(getDefaultWFBackend()).hasDependent(a_wfDataSource.getPropertyView())
             ? true
             : false;
    }

    final void addWFDataSource(WFDataSource a_wfDataSource, WFBackend a_wfBackend)
    //########################################################################
    {
        getDefaultDataSourceView(a_wfBackend).addDependent(a_wfDataSource.getPropertyView());
    }

    /**
     * Returns the last SelectedView among the dependents of the backend storage of the WFBackend,
     * or null if there is none.
     */
    private DataSourceView getDefaultDataSourceView(WFBackend a_wfBackend)
    //########################################################################
    {
        // With dependents in the order SelectedView A, non-selected view B, SelectedView C, the
        // loop stores A, then C, and returns C.
        DataSourceView defaultDataSourceView = null;
        java.util.Collection dependentCollection = a_wfBackend.getBackendStorage().getDependents();
        for (java.util.Iterator ii = dependentCollection.iterator(); ii.hasNext();)
        {
            DataSourceView dependent = (DataSourceView) ii.next();
            if (dependent instanceof SelectedView)
            {
                defaultDataSourceView = dependent;
            }
        }
        return defaultDataSourceView;
    }

    final public Document getFomStructure()
    //########################################################################
    {
        return m_form.getFormStructure();
    }

    final boolean isWFContainer()
    //########################################################################
    {
        // Reports itself as a container, although getContainer below returns null for the form.
        return true;
    }

    final IControlOrGroupContainer getContainer()
    //########################################################################
    {
        return null;
    }

    int getDebugId()
    //########################################################################
    {
        // Post-increment: the first call returns 0, the next 1, and so on. The counter is not
        // reset when a new form is created.
        return m_debugId++;
    }

    final public List<WFBackend> getWFBackends()
    //########################################################################
    {
        // Returns the field itself, so a caller that changes this list changes the form's
        // backends.
        return m_backends;
    }

    final public WFBackend getDefaultWFBackend()
    //########################################################################
    {
        // Index 0 holds the backend passed at construction.
        return m_backends.get(0);
    }

    public void setSatelites(Collection<String[]> col)
    //########################################################################
    {
        // Hands the string arrays straight to the Form's satellites.
        this.m_form.setSatellites(col);
    }
}
