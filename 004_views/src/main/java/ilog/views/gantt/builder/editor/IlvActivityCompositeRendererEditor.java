/*
 * Edits a composite or summary activity renderer as a tree. The root stands for the selected rule,
 * and each child node is a sub-renderer that its owner's declarations reference by ID; the tree
 * recurses into sub-renderers whose rules declare a composite or summary class. Selecting a leaf
 * finds the owning renderer, resolves or creates the Subobject rule for that child, and shows the
 * child's own customizer in a side panel. Edits made there are redirected to the resolved rule and
 * forwarded to this editor's listeners. A Context stored as a document property keeps the selected
 * rows and tab title between calls.
 */
package ilog.views.gantt.builder.editor;

import ilog.views.builder.docview.IlvBuilderDocument;
import ilog.views.builder.editor.IlvCSSCustomizer;
import ilog.views.builder.event.StyleChangeEvent;
import ilog.views.builder.event.StyleChangeListener;
import ilog.views.builder.gui.IlvCustomizerHandler;
import ilog.views.builder.gui.IlvObjectFormCustomizer;
import ilog.views.css.model.IlvRule;
import ilog.views.css.model.IlvRuleUtils;
import ilog.views.css.model.IlvSelector;
import ilog.views.gantt.graphic.renderer.IlvActivityCompositeRenderer;
import ilog.views.gantt.graphic.renderer.IlvActivityRenderer;
import ilog.views.gantt.graphic.renderer.IlvActivitySummary;
import ilog.views.util.css.parser.Declaration;
import ilog.views.util.styling.IlvCSSDeclaration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

/**
 * Customizer for the
 * {@link ilog.views.gantt.graphic.renderer.IlvActivityCompositeRenderer}
 * renderer which presents a tree-like representation of the rendered graphic
 * and customizes each part of it using the approriate customizer.
 */
public class IlvActivityCompositeRendererEditor
    extends IlvActivityGraphicEditor
{
    private boolean initialized = false;
    private IlvActivityCompositeRenderer renderer;
    private boolean summary = false;
    private IlvRule selectedRule;
    private javax.swing.JTree rendererTree;
    private IlvCSSCustomizer childCustomizer;
    // Owner of the renderer currently edited in subcustomizer.
    private IlvRule ownerRule;
    // CSS rule associated to the renderer currently edited.
    private IlvRule childRule;
    private IlvRule[] relatedRules; // additional rules of the owner's parent rules
    private String childId; // ID of sub-renderer
    private int childIndex; // Index in owner's rule
    private boolean treeBuilt = false;
    private Context context;
    private RendererTreeSelectionListener treeSelectionListener;
    java.util.ResourceBundle resources;

    /**
     * Creates a editor for the Composite Renderer.
     */
    public IlvActivityCompositeRendererEditor()
    {
        // The bundle name is built from this class's package, so the labels load from the same
        // package as the form.
        String className = IlvActivityCompositeRendererEditor.class.getName();
        String packageName =
            className.substring(0, className.lastIndexOf('.'));
        resources =
            java.util.ResourceBundle.getBundle(packageName +
                                             ".IlvActivityCompositeRendererCustomizerForm");
    }

    protected boolean supportsEditAsText() {
        return false;
    }

    protected URL getFormURL() {
        final String resourceName =
            "IlvActivityCompositeRendererCustomizerForm.xml";
        // The XML form is resolved relative to this class, and a missing resource fails at once
        // with a RuntimeException.
        URL url = getClass().getResource(resourceName);
        if (url == null) {
            throw new RuntimeException("can't find resource: " + resourceName);
        }
        return url;
    }

    protected void customizerInitialized() {
        // The flag makes initialization run only once, even if it is called again.
        if (initialized) return;
        initialized = true;
        rendererTree =
            (javax.swing.JTree) getComponentByName("renderers");
        rendererTree.getSelectionModel().setSelectionMode(
                javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
        javax.swing.JPanel customizerPanel =
            (javax.swing.JPanel)getComponentByName("customizerPanel");
        customizerPanel.setLayout(new BorderLayout());
        // The selection listener is only created here; setObject attaches it after each rebuild of
        // the tree model.
        treeSelectionListener =
            new RendererTreeSelectionListener(customizerPanel, rendererTree);
    }

    @Override
    public void setObject(Object object) {
        // Only identity with the current renderer short-circuits. The edited bean is not the
        // argument but is rebuilt from the selected editable rule below.
        if (object == renderer) {
            return;
        }
        summary = object instanceof IlvActivitySummary;
        // The context lives on the document, so the tree selection and tab choice survive when
        // another editor instance works on the same document.
        context =
            (Context)getDocument()
                .getProperty("_ActivityCompositeContext");
        if (context == null) {
            context = new Context();
            getDocument().setProperty("_ActivityCompositeContext",
                                      context);
        }
        selectedRule = getDocument().getSelectedEditableRule();
        Object bean = getDocument().makeBeanFromRule(selectedRule);
        renderer = (IlvActivityCompositeRenderer)bean;
        super.setObject(bean);
        if (!treeBuilt) {
            // The listener is detached while the model is replaced, so installing the new model
            // does not reach valueChanged.
            rendererTree
                .getSelectionModel()
                    .removeTreeSelectionListener(treeSelectionListener);
            // ownerRule starts as the selected rule, and each leaf selection later replaces it
            // with the parent rule of the chosen child.
            ownerRule = getDocument().getSelectedEditableRule();
            RendererInfo info = new RendererInfo();
            // The root has no position in any owner rule, hence -1.
            info.rendererIndex = -1;
            if (summary) {
                info.label =
                    resources
                        .getString("ActivityCompositeRendererCustomizer.Summary.Root.Title");
            }
            else {
                info.label =
                    resources
                        .getString("ActivityCompositeRendererCustomizer.Renderer.Root.Title");
            }
            javax.swing.tree.DefaultMutableTreeNode rootNode =
                new javax.swing.tree.DefaultMutableTreeNode(info);
            buildTreeNodes(ownerRule, rootNode, renderer);
            rendererTree
                .setModel(new javax.swing.tree.DefaultTreeModel(rootNode));
            // The listener is reattached before the selection is restored, so restoring it builds
            // the child customizer through valueChanged.
            rendererTree
                .getSelectionModel()
                    .addTreeSelectionListener(treeSelectionListener);
            // The title is saved before rows are selected, because valueChanged may overwrite
            // context.selectedTabTitle.
            String previousTabTitle = context.selectedTabTitle;
            int count = rendererTree.getRowCount();
            // Only the first saved row is checked against the new row count. If there are no saved
            // rows, or that first row no longer exists, row 1 is selected instead.
            if (context.selectedRows != null && context.selectedRows[0] < count) {
                rendererTree.setSelectionRows(context.selectedRows);
            }
            else {
                rendererTree.setSelectionRow(1);
            }
            if (context.tabbedPane != null) {
                // If the previously used tab is absent from the current child's pane, the title of
                // the pane's selected tab is recorded instead.
                int tabIndex = context.tabbedPane.indexOfTab(previousTabTitle);
                if (tabIndex > -1) {
                    context.tabbedPane.setSelectedIndex(tabIndex);
                }
                else {
                    context.selectedTabTitle =
                        context.tabbedPane
                            .getTitleAt(context.tabbedPane.getSelectedIndex());
                }
            }
        }
    }

    /**
     * Fills node with one child per sub-renderer that rule references and recurses into referenced
     * rules describing composite or summary renderers. The matching sub-renderer of renderer is
     * passed down in parallel with each rule.
     */
    private void buildTreeNodes(IlvRule rule,
                                javax.swing.tree.DefaultMutableTreeNode node,
                                IlvActivityCompositeRenderer renderer)
    {
        ((RendererInfo)node.getUserObject()).rule = rule;
        // Summaries map mainBar to 0, startSymbol to 1 and endSymbol to 2; composite renderers use
        // the n of each renderer[n] property.
        // The TreeMap keeps children ordered by that index.
        Map properties = getDocument().getCSS().getDeclarations(rule);
        Map childSummaries = new TreeMap();
        for (Object element : properties.entrySet()) {
            Map.Entry entry = (Map.Entry) element;
            String propName = (String) entry.getKey();
            Integer index = null;
            if (summary) {
                if ("mainBar".equals(propName)) {
                    index = Integer.valueOf("0");
                }
                else if ("startSymbol".equals(propName)) {
                    index = Integer.valueOf("1");
                }
                else if ("endSymbol".equals(propName)) {
                    index = Integer.valueOf("2");
                }
            }
            else if (propName.startsWith("renderer[") && propName.endsWith("]")) {
                // For a composite, a property such as "renderer[3]" yields index 3. Text between
                // the brackets that is not an integer makes valueOf throw NumberFormatException.
                index = Integer.valueOf(propName.substring("renderer[".length(),
                                                           propName.length() - 1));
            }
            if (index != null) {
                String value = (String) entry.getValue();
                // we need to get rid of the "@+" or "@#" prefix added to the ID.
                if (value.length() > 0) {
                    // Empty values are skipped. For example, "@+bar" is stored as "bar", and a
                    // later property with the same index replaces the earlier entry.
                    childSummaries.put(index, value.substring(2));
                }
            }
        }
        // The check only runs when all three summary parts are present, so the values at keys 1
        // and 2 are both non-null.
        if (summary && childSummaries.size() == 3) {// For convenience, we remove the end
            // summary symbol if it is the same
            // as the start one.
            // This is a special case anyway...
            if (childSummaries.get(Integer.valueOf("1"))
                    .equals(childSummaries.get(Integer.valueOf("2")))) {
                childSummaries.remove(Integer.valueOf("2"));
            }
        }
        for (Object element : childSummaries.entrySet()) {
            final Map.Entry entry = (Map.Entry) element;
            String value = (String) entry.getValue();
            int index = ((Integer) entry.getKey()).intValue();
            // The label is the bare ID; when the node is selected, the label also becomes childId.
            RendererInfo info = new RendererInfo();
            info.label = value;
            info.rendererIndex = index;
            info.parentRule = rule;
            javax.swing.tree.DefaultMutableTreeNode childNode =
                new javax.swing.tree.DefaultMutableTreeNode(info);
            node.add(childNode);
            // Only the first rule found for the ID is used. Recursion happens only when that rule
            // declares a composite or summary class, so children without such a rule stay leaves.
            IlvRule[] ruleResult =
                getDocument()
                    .getCSS()
                        .getRulesFromId(getDocument().getRulesSubset(false),
                                        value);
            if (ruleResult.length > 0 && isRendererRule(ruleResult[0])) {
                buildTreeNodes(
                        ruleResult[0],
                        childNode,
                        (IlvActivityCompositeRenderer) renderer
                            .getRenderer(index));
            }
        }
    }

    private boolean isRendererRule(IlvRule rule) {
        // The class declaration is compared exactly with the two renderer class names, and a rule
        // without a class declaration does not count.
        String className = rule.getDeclarationValue("class");
        if (className != null) {
            if (IlvActivityCompositeRenderer.class.getName()
                    .equals(className)) {
                return true;
            }
            if (IlvActivitySummary.class.getName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    private IlvActivityCompositeRenderer rendererForPath(javax.swing.tree.TreePath p) {
        Object[] nodes = p.getPath();
        IlvActivityCompositeRenderer result = renderer;
        // Walks from the edited renderer down through each intermediate node, descending by that
        // node's rendererIndex. For a path root, A (index 2), leaf, the result is
        // renderer.getRenderer(2), the composite that owns the leaf.
        for (int i = 1; i < nodes.length - 1; i++) {
            // We skip the root node and ignore the last (selected) one
            javax.swing.tree.DefaultMutableTreeNode node = (javax.swing.tree.DefaultMutableTreeNode) nodes[i];
            if (!node.isLeaf()) {
                RendererInfo info = (RendererInfo) node.getUserObject();
                result =
                    (IlvActivityCompositeRenderer) result
                        .getRenderer(info.rendererIndex);
            }
        }
        return result;
    }

    /**
     * Creates (or recycles) the rule used to modify the subrenderer currently
     * edited.
     */
    public IlvRule getChildRule() {
        // The candidate copies the selected rule and retargets its selector to a Subobject with
        // the current child ID.
        IlvRule navSubRule = selectedRule.copy();
        IlvSelector selector = navSubRule.getSelector();
        selector.setID(childId);
        selector.setType("Subobject");
        navSubRule.setSelector(navSubRule.getSelector());
        IlvRule result = getDocument().getCSS().getSameRule(navSubRule);
        // If no rule exists, try again with the activity pseudo-classes
        // filtered out of the rule.
        if (result == null) {
            navSubRule = filterActivityPseudos(navSubRule);
            result = getDocument().getCSS().getSameRule(navSubRule);
        }
        // When neither lookup finds a rule, the parent rule of the candidate is used if the owner
        // rule references the child with an "@+" renderer[n] value. Otherwise the empty candidate
        // is announced through an Add event and returned.
        if (result == null) {
            IlvRule parentRule =
                getDocument().getCSS().getParentRule(navSubRule);
            if (findRendererIndex(childId, ownerRule) > -1) {
                result = parentRule;
            }
            else {
                navSubRule.setDeclarations(new Declaration[] { });
                StyleChangeEvent event =
                    new StyleChangeEvent.Add(this, null, null,
                                             new IlvRule[] { navSubRule });
                getStyleChangeSupport().fireStyleChangeEvent(event);
                result = navSubRule;
            }
        }
        return result;
    }

    /**
     * Finds the index of the renderer in the specified rule.
     */
    private int findRendererIndex(String rendererId, IlvRule rule) {
        // Only declarations whose value is exactly "@+" followed by the ID count. For the property
        // "renderer[2]", the digits between the last "renderer[" and the last "]" give 2. A result
        // of -1 means no declaration matched.
        String value = "@+" + rendererId;
        IlvCSSDeclaration[] decls = rule.getCSSDeclarations();
        for (int i = 0; i < decls.length; i++) {
            IlvCSSDeclaration decl = decls[i];
            if (decl.getValue().equals(value)) {
                int prefixIndex =
                    decl.getProperty().lastIndexOf("renderer[");
                if (prefixIndex != -1) {
                    int start = prefixIndex + "renderer[".length();
                    int end = decl.getProperty().lastIndexOf("]");
                    if (end != -1) {
                        return Integer.parseInt(decl
                            .getProperty()
                                .substring(start, end));
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Shared through the document property set in setObject rather than held by each editor.
     */
    static class Context {
        // The rows selected in the tree.
        int[] selectedRows;
        // The tabbed pane used to edit the current customizer
        JTabbedPane tabbedPane;
        // The selected tab title
        String selectedTabTitle;
    }

    class TabbedPaneListener
        implements javax.swing.event.ChangeListener {
        /**
         * Recording the title lets the same tab be reselected when another child customizer with a
         * tab of that title is shown.
         */
        public void stateChanged(ChangeEvent e) {
            JTabbedPane tabbedPane = (JTabbedPane) e.getSource();
            int index = tabbedPane.getSelectedIndex();
            context.selectedTabTitle = tabbedPane.getTitleAt(index);
        }

    }

    class CustomizerStyleChangeListener
        implements StyleChangeListener {
        public void styleChange(StyleChangeEvent event) {
            getDocument().getRules(false);
            relatedRules =
                getDocument()
                    .getCSS()
                        .getAdditionalRules(getDocument().getCSS().getParentRules(ownerRule));
            IlvRuleUtils.getRulesFromId(relatedRules, childId);
            // Each change from the child customizer is retargeted before it is forwarded. Unlike
            // getChildRule, the copy starts from ownerRule, the rule owning the selected child.
            // Its selector becomes a Subobject with the child ID, and the stylesheet is searched
            // for an equal rule, first as it is and then with the activity pseudo-classes filtered
            // out.
            IlvRule tempRule = ownerRule.copy();
            IlvSelector selector = tempRule.getSelector();
            selector.setID(childId);
            selector.setType("Subobject");
            tempRule.setSelector(tempRule.getSelector());
            IlvRule computedRule =
                getDocument().getCSS().getSameRule(tempRule);
            // If no rule exists, try again with the activity pseudo-classes
            // filtered out of the rule.
            if (computedRule == null) {
                tempRule = filterActivityPseudos(tempRule);
                computedRule =
                    getDocument().getCSS().getSameRule(tempRule);
            }
            // With no existing rule, the change becomes an Add event for the new rule carrying the
            // original event's declarations. Otherwise the original event is pointed at the rule
            // that was found.
            if (computedRule == null) {
                tempRule.setDeclarations(new Declaration[] { });
                tempRule.setDeclarations(event.getDeclarations());
                event =
                    new StyleChangeEvent.Add(this, null, null,
                                             new IlvRule[] { tempRule });
            }
            else {
                event.setRule(computedRule);
            }
            // The resulting event goes out through this editor's own style-change support.
            getStyleChangeSupport().fireStyleChangeEvent(event);
        }
    }

    /**
     * Information carried by the nodes of the rendering tree.
     */
    static class RendererInfo {
        // Text to display
        String label;
        // Index in parent's rule
        int rendererIndex;
        // CSS rule associated to the renderer
        IlvRule rule;
        // Parent rule
        IlvRule parentRule;

        /**
         * The tree shows each node through this label.
         */
        @Override
        public String toString() {
            return label;
        }
    };

    /**
     * Swaps the side-panel customizer whenever the tree selection changes. It keeps the listeners
     * it installs so they can be removed on the next change.
     */
    class RendererTreeSelectionListener
        implements javax.swing.event.TreeSelectionListener {

        private javax.swing.JPanel panel;
        private javax.swing.JTree tree;
        private CustomizerStyleChangeListener childListener;
        private TabbedPaneListener tabListener;

        public RendererTreeSelectionListener(javax.swing.JPanel panel,
                                             javax.swing.JTree tree) {
            this.panel = panel;
            this.tree = tree;
            tabListener = new TabbedPaneListener();
        }

        public void valueChanged(javax.swing.event.TreeSelectionEvent e) {
            javax.swing.tree.DefaultMutableTreeNode lastTreeNodeSelected =
                (javax.swing.tree.DefaultMutableTreeNode) tree
                    .getLastSelectedPathComponent();
            // Rows are saved on every change, including a cleared selection, so setObject can
            // restore them later.
            context.selectedRows = tree.getSelectionRows();
            // The previous tab pane and child customizer are detached first, so a cleared
            // selection leaves the panel empty.
            if (context.tabbedPane != null) {
                context.tabbedPane.removeChangeListener(tabListener);
                context.tabbedPane = null;
            }
            if (childCustomizer != null) {
                childCustomizer.removeStyleChangeListener(childListener);
                panel.remove((Component)childCustomizer);
                childCustomizer = null;
            }
            if (lastTreeNodeSelected == null) {
                panel.repaint();
                return;
            }
            RendererInfo info =
                (RendererInfo) lastTreeNodeSelected.getUserObject();
            IlvBuilderDocument document = getDocument();
            if (lastTreeNodeSelected.isLeaf()) {
                IlvActivityCompositeRenderer renderer =
                    rendererForPath(e.getNewLeadSelectionPath());
                // These fields are set before getChildRule, which reads childId and, through
                // findRendererIndex, ownerRule.
                childId = info.label;
                childIndex = info.rendererIndex;
                ownerRule = info.parentRule;
                childRule = getChildRule();
                // If the path yields no renderer, or the document has no handler for the child,
                // the panel stays empty. childRule has still been resolved, which may already have
                // fired an Add event.
                if (renderer != null) {
                    IlvActivityRenderer aRenderer =
                        renderer.getRenderer(childIndex);
                    IlvCustomizerHandler handler =
                        document.getCustomizerHandler(aRenderer);
                    if (handler != null) {
                        childCustomizer =
                            handler.getCustomizer(document, aRenderer);
                        childCustomizer.setEventTarget(childRule);
                        childCustomizer.setObject(aRenderer);
                        childCustomizer.updateDeclarationIcons(document);
                        panel.add((Component)childCustomizer,
                                BorderLayout.CENTER);
                        childListener = new CustomizerStyleChangeListener();
                        childCustomizer.addStyleChangeListener(childListener);
                        // The tab pane is found by its form name; customizers without one leave
                        // context.tabbedPane null.
                        Component comp =
                            ((IlvObjectFormCustomizer)childCustomizer).getComponentByName("tabbedPaneCustomizer");
                        if (comp instanceof JTabbedPane) {
                            context.tabbedPane = (JTabbedPane) comp;
                            int tabIndex =
                                context.tabbedPane
                                    .indexOfTab(context.selectedTabTitle);
                            // The last used tab is reselected by its title. If the new pane has no
                            // tab with that title, the title of its current tab is recorded.
                            if (tabIndex > -1) {
                                context.tabbedPane.setSelectedIndex(tabIndex);
                            }
                            else {
                                context.selectedTabTitle =
                                    context.tabbedPane
                                        .getTitleAt(context.tabbedPane
                                            .getSelectedIndex());
                            }
                            context.tabbedPane.addChangeListener(tabListener);
                        }
                        childCustomizer.customizerActivated(true);
                    }
                }
            }
            else {
                // Selecting an inner node shows no customizer, and -1 marks that no child renderer
                // is being edited.
                childIndex = -1;
            }
            panel.invalidate();
            panel.validate();
            panel.repaint();
        }
    }
}
