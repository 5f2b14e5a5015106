package ilog.views.css.selector.gantt;

import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvSelector;
import ilog.views.css.selector.IlvSelectorContext;
import ilog.views.gantt.IlvActivity;
import ilog.views.gantt.IlvConstraint;
import ilog.views.gantt.IlvConstraintType;
import ilog.views.gantt.IlvDuration;
import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.property.IlvUserPropertyHolder;
import ilog.views.gantt.styling.IlvActivityCSSModel;
import ilog.views.gantt.styling.IlvConstraintCSSModel;
import ilog.views.gantt.styling.IlvGanttCSSManager;
import ilog.views.util.css.model.IlvAbstractCSSModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * This class is a specialized selector context for the Gantt
 * activities and constraints.
 */
public class IlvGanttSelectorContext extends IlvSelectorContext {

    /**
     * Must be set before analysing. analyseConstraints, update, and analyseActivities on a model
     * with a root activity all dereference it.
     */
    private IlvGanttCSSManager stylingManager;

    private List<String> activityClasses = new ArrayList<String>();
    private List<String> activityAttributes = new ArrayList<String>();
    private List<String> activityPseudoClasses = new ArrayList<String>();

    private List<String> constraintClasses = new ArrayList<String>();
    private List<String> constraintAttributes = new ArrayList<String>();
    private List<String> constraintPseudoClasses = new ArrayList<String>();

    /**
     * Computed types are cleared on every analysis. The fallback types are set only through
     * setFallbackAttributeClass and survive reanalysis.
     */
    private Map<String, Class> activityAttributeTypes = new HashMap<String, Class>();
    private Map<String, Class> activityFallbackTypes = new HashMap<String, Class>();
    private List<String> activityPendingAttributes = new ArrayList<String>();

    private Map<String, Class> constraintAttributeTypes = new HashMap<String, Class>();
    private Map<String, Class> constraintFallbackTypes = new HashMap<String, Class>();
    private List<String> constraintPendingAttributes = new ArrayList<String>();

    /**
     * Holds ignored attribute names per exact class or interface. isIgnoredAttribute walks the
     * hierarchy when looking them up.
     */
    private Map<Class, ArrayList<String>> ignoredAttributesByClass =
            new HashMap<Class, ArrayList<String>>();

    public IlvGanttSelectorContext() {}

    /**
     * Sets the styling manager.
     *
     * @param stylingManager The styling manager.
     */
    public void setStylingManager(IlvGanttCSSManager stylingManager) {
        this.stylingManager = stylingManager;
    }

    /**
     * Analyzes all the activities and constraint of the Gantt model.
     *
     * @param model An Gantt model.
     */
    public void analyse(IlvGanttModel model) {
        analyseActivities(model);
        analyseConstraints(model);
    }

    /**
     * Analyzes all the activities of the Gantt model.
     *
     * @param model An Gantt model.
     */
    public void analyseActivities(IlvGanttModel model) {
        // Reanalysis starts from scratch, so attributes no longer present on any activity
        // disappear.
        activityClasses.clear();
        activityAttributes.clear();
        activityPseudoClasses.clear();
        activityAttributeTypes.clear();
        activityPendingAttributes.clear();

        // These built-in pseudo-classes are always offered, even when no activity carries them.
        activityPseudoClasses.add("parent");
        activityPseudoClasses.add("leaf");
        activityPseudoClasses.add("milestone");
        activityPseudoClasses.add("selected");

        IlvActivity root = model.getRootActivity();
        // With no root activity, only the built-in pseudo-classes remain and the styling manager
        // is not used.
        if (root != null) {
            IlvActivityCSSModel activityCSSModel = stylingManager.getCSSModel().getActivityModel();
            Iterator<IlvActivity> iterator = model.activityPreorderIterator(root);

            while (iterator.hasNext()) {
                collectSelectorData(activityCSSModel, iterator.next(), activityClasses, activityAttributes, activityPseudoClasses,
                        activityAttributeTypes, activityPendingAttributes);

            }
            // Runs after the whole traversal, so an attribute defaults to String only if its value
            // was null on every activity visited.
            registerStringAttributes(activityAttributeTypes, activityPendingAttributes);

        }
    }

    /**
     * Analyzes all the constraint of the Gantt model.
     *
     * @param model An Gantt model.
     */
    public void analyseConstraints(IlvGanttModel model) {
        constraintClasses.clear();
        constraintAttributes.clear();
        constraintPseudoClasses.clear();
        constraintAttributeTypes.clear();
        constraintPendingAttributes.clear();

        constraintPseudoClasses.add("selected");

        // Unlike the activity pass, this runs even on a model with no activities, so the styling
        // manager is always required here.
        IlvConstraintCSSModel constraintCSSModel = stylingManager.getCSSModel().getConstraintModel();
        Iterator<IlvConstraint> iterator = model.constraintIterator();

        while (iterator.hasNext()) {
            collectSelectorData(constraintCSSModel, iterator.next(), constraintClasses, constraintAttributes, constraintPseudoClasses,
                    constraintAttributeTypes, constraintPendingAttributes);
        }
        registerStringAttributes(constraintAttributeTypes, constraintPendingAttributes);

    }

    /**
     * Collects the CSS classes, attributes and pseudo-classes of the given
     * activity or constraint.
     */
    public void update(Object newState){
        // Adds to the collected data without clearing it, so names seen earlier are kept. Objects
        // that are neither activities nor constraints are ignored.
        if (newState instanceof IlvActivity) {
            collectSelectorData(stylingManager.getCSSModel().getActivityModel(), newState, activityClasses, activityAttributes, activityPseudoClasses, activityAttributeTypes, activityPendingAttributes);
            registerStringAttributes(activityAttributeTypes, activityPendingAttributes);

        } else if (newState instanceof IlvConstraint) {
            collectSelectorData(stylingManager.getCSSModel().getConstraintModel(), newState, constraintClasses, constraintAttributes, constraintPseudoClasses, constraintAttributeTypes, constraintPendingAttributes);
            registerStringAttributes(constraintAttributeTypes, constraintPendingAttributes);
        }
    }

    /**
     * Returns "activity" and "constraint".
     */
    public String[] getAllowedTypes() {
        return new String[] {"activity", "constraint"};
    }

    /**
     * Returns the possible tags for a CSS rule.
     * The tags's content depends on the type of the rule.
     * @param rule A CSS rule.
     */
    public String[] getAllowedTags(IlvRule rule) {
        IlvSelector selector = rule.getSelector();
        if (selector != null) {
            if ("activity".equals(selector.getType())) {
                // toArray builds a new array on each call, so callers cannot change the collected
                // lists.
                return activityClasses.toArray(new String[activityClasses.size()]);
            } else if ("constraint".equals(selector.getType())) {
                return constraintClasses.toArray(new String[constraintClasses.size()]);
            }
        }
        return new String[] {};
    }

    /**
     * Returns the possible pseudo-classes for a CSS rule.
     * The content of the pseudo-classes depends on the type of the rule.
     * @param rule A CSS rule.
     */
    public String[] getAllowedPseudoClasses(IlvRule rule) {
        IlvSelector selector = rule.getSelector();
        if (selector != null) {
            if ("activity".equals(selector.getType())) {
                return activityPseudoClasses.toArray(new String[activityPseudoClasses.size()]);
            } else if ("constraint".equals(selector.getType())) {
                return constraintPseudoClasses.toArray(new String[constraintPseudoClasses.size()]);
            }
        }
        return new String[] {};
    }

    /**
     * Returns the attributes of the selectors for a CSS rule.
     * The content of the attributes depends on the type of the rule.
     *
     * @param rule The CSS rule.
     */
    @Override
    public String[] getAllowedAttributes(IlvRule rule) {
        IlvSelector selector = rule.getSelector();
        if (selector != null) {
            if ("activity".equals(selector.getType())) {
                return activityAttributes.toArray(new String[activityAttributes.size()]);
            } else if ("constraint".equals(selector.getType())) {
                return constraintAttributes.toArray(new String[constraintAttributes.size()]);
            }
        }
        return new String[] {};
    }

    /**
     * Returns the type of an attribute of the selector for a CSS rule.
     * The type depends on the type of the rule.
     *
     * @param rule The CSS rule.
     * @param attrName The name of the attribute.
     * @return the corresponding class.
     */
    @Override
    public Class getAttributeType(IlvRule rule, String attrName) {
        Object result = null;
        IlvSelector selector = rule.getSelector();
        if (selector != null) {
            if ("activity".equals(selector.getType())) {
                // In the selector editor, an explicit fallback type wins over the type inferred
                // from the model. Elsewhere only the inferred type is used.
                if (inSelectorEditor()) {
                    result = activityFallbackTypes.get(attrName);
                }
                if (result == null) {
                    result = activityAttributeTypes.get(attrName);
                }
            } else if ("constraint".equals(selector.getType())) {
                if (inSelectorEditor()) {
                    result = constraintFallbackTypes.get(attrName);
                }
                if (result == null) {
                    result = constraintAttributeTypes.get(attrName);
                }
            }
            if (result != null) {
                return (Class) result;
            }
        }
        // For an unknown rule type or attribute, the superclass decides.
        return super.getAttributeType(rule, attrName);
    }

    /**
     * Specifies that the attribute attrName is ignored for all the objects which derive
     * from the ownedClass.
     *
     * @param ownedClass The class which contains the attribute.
     * @param attrName The name of the attribute.
     */
    public void setIgnoredAttribute(Class ownedClass, String attrName) {
        ArrayList<String> ignoredAttrs = ignoredAttributesByClass.get(ownedClass);
        if (ignoredAttrs == null) {
            ignoredAttrs = new ArrayList<String>();
            ignoredAttributesByClass.put(ownedClass, ignoredAttrs);
        }
        if (!ignoredAttrs.contains(attrName)) {
            ignoredAttrs.add(attrName);
        }
    }

    /**
     * Tells if the attribute is ignored for the given class, its superclasses
     * or their interfaces.
     */
    private boolean isIgnoredAttribute(Class ownerClass, String attrName) {
        // Checks each class from ownerClass up to, but excluding, Object, together with the
        // interfaces each class declares directly. Interfaces extended by those interfaces are not
        // consulted.
        Class clazz = ownerClass;
        while (clazz != Object.class) {
            // Iterate in the class itself
            ArrayList attrs = ignoredAttributesByClass.get(clazz);
            if (attrs != null) {
                if (attrs.contains(attrName)) {
                    return true;
                }
            }
            // Iterate in the interface
            Class[] itfs = clazz.getInterfaces();
            for (int i = 0; i < itfs.length; i++) {
                attrs = ignoredAttributesByClass.get(itfs[i]);
                if (attrs != null) {
                    if (attrs.contains(attrName)) {
                        return true;
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return false;

    }

    /**
     * Explicitly specifies the fallback class for the type of the attribute for a CSS selector.
     * In the selector editor, it takes precedence over the calculated type in the method
     * <code>getAttributeType</code>.
     *
     * @param owner The Java class of the attribute.
     * @param property The name of the attribute property.
     * @param clazz The fallback class.
     */
    public void setFallbackAttributeClass(Class owner, String property, Class clazz) {
        // Only the exact IlvActivity or IlvConstraint class is recognized. Any other owner,
        // including a subclass, is silently ignored.
        if (owner == IlvConstraint.class) {
            constraintFallbackTypes.put(property, clazz);
        } else if (owner == IlvActivity.class) {
            activityFallbackTypes.put(property, clazz);
        }
    }

    /**
     * Collects the CSS classes, attributes and pseudo-classes of an object.
     *
     * @param model A CSS model.
     * @param object An object.
     * @param classes List of the CSS classes used in the Gantt model.
     * @param attributes List of the CSS attributes used in the Gantt model.
     * @param pseudoClasses List of the CSS pseudo classes used in the Gantt model.
     * @param attributeTypes List of types for all the CSS attribute.
     * @param pendingAttributes An internal set of intermediate attributes
     * which are pending due to the fact their content is required to knew their naturel type.
     */
    private void collectSelectorData(IlvAbstractCSSModel model,
                                     Object object,
                                     List<String> classes,
                                     List<String> attributes,
                                     List<String> pseudoClasses,
                                     Map<String, Class> attributeTypes,
                                     List<String> pendingAttributes) {

        String cl = model.getCSSclasses(object);
        // CSS classes are split on spaces only, and empty tokens are skipped; a null value yields
        // no classes. Example: "late  critical" gives late and critical.
        StringTokenizer st = new StringTokenizer((cl == null) ? "" : cl, " ");
        String[] list = new String[st.countTokens()];
        for (int i = 0; i < list.length; i++) {
            list[i] = st.nextToken();
            // The lists keep first-seen order and hold no duplicates.
            if (!classes.contains(list[i])) {
                classes.add(list[i]);
            }
        }
        if (object instanceof IlvUserPropertyHolder) {
            IlvUserPropertyHolder userPropertyHolder = (IlvUserPropertyHolder) object;
            Iterator iterator = userPropertyHolder.propertyNameIterator();
            if (iterator != null) {
                while (iterator.hasNext()) {
                    String attrName = (String) iterator.next();
                    // The "tags" property is never listed as an attribute. Ignoring is checked
                    // against the object's runtime class, so entries registered for a superclass
                    // or an implemented interface apply.
                    if (!attrName.equals("tags") &&
                            !isIgnoredAttribute(object.getClass(), attrName)) {
                        if (!attributes.contains(attrName)) {
                            attributes.add(attrName);
                        }
                        recordPropertyType(attrName, userPropertyHolder, attributeTypes, pendingAttributes);
                    }
                }
            }
        }
        String[] pseudos = model.getCSSPseudoClasses(object);
        if (pseudos != null) {
            for (int i = 0; i < pseudos.length; i++) {
                if (!pseudoClasses.contains(pseudos[i])) {
                    pseudoClasses.add(pseudos[i]);
                }
            }
        }
    }

    /**
     * Registers all the pending attributes as string attributes.
     * @param attributeTypes List of types for all the CSS attribute.
     * @param pendingAttributes An internal set of intermediate attributes which are pending
     */
    private void registerStringAttributes(Map<String, Class> attributeTypes,
                                          List<String> pendingAttributes) {
        // Pending entries are not removed here, so a later non-null value seen by update can still
        // replace the String default.
        for (int i = 0; i < pendingAttributes.size(); i++) {
            attributeTypes.put(pendingAttributes.get(i), String.class);
        }
    }

    /**
     * Records the type of the property.
     *
     * @param property The property name.
     * @param userPropertyHolder The user property holder.
     * @param attributeTypes List of types for all the CSS attribute.
     * @param pendingAttributes An internal set of intermediate attributes which are pending
     */
    private void recordPropertyType(String property, IlvUserPropertyHolder userPropertyHolder,
                                    Map<String, Class> attributeTypes, List<String> pendingAttributes) {

        // Once inferred, a type is fixed. Only attributes still pending are looked at again.
        if (!attributeTypes.containsKey(property) || pendingAttributes.contains(property)) {

            Object value = userPropertyHolder.getProperty(property);
            Class attrType = null;

            if (value != null) {
                attrType = value.getClass();
                // These types are kept as they are. Any other value is typed Double if its text
                // parses as a number, else String. Example: a Long 42 gives "42" and so Double,
                // and a Boolean gives String. The String "3.5" stays String because String is in
                // this list.
                if (attrType == Date.class ||
                        attrType == IlvDuration.class ||
                        attrType == Integer.class ||
                        attrType == Double.class ||
                        attrType == Float.class ||
                        attrType == String.class ||
                        attrType == IlvConstraintType.class) {
                    attributeTypes.put(property, attrType);
                } else {
                    // The value might be a number, try to parse it.
                    try {
                        Double.parseDouble(value.toString());
                        attributeTypes.put(property, Double.class);
                    } catch (NumberFormatException ex) {
                        attributeTypes.put(property, String.class);
                    }
                }
                pendingAttributes.remove(property);
            } else if (!pendingAttributes.contains(property)) {
                // The value is null, one needs to wait.
                pendingAttributes.add(property);
            }
        }
    }
}
