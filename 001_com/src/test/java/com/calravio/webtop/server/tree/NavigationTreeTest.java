/*
 * Turns the nodes of an ITreeRepository, reached through a GenericTree, into nested XML with
 * Node2XMLConverter, down to a given depth. The test's MenuNode and MenuRepository supply a small
 * menu whose labels contain XML special characters and whose one leaf carries an extra property.
 * The first test compares the converter's output at depths 1 and 2 with the expected text. The
 * second test shows that a node with a null label makes the converter throw IllegalStateException.
 */
package com.calravio.webtop.server.tree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import org.junit.jupiter.api.Test;

class NavigationTreeTest {
  /** A menu node; its children are handed out only when they are to be loaded. */
  private static class MenuNode implements INode {
    /**
     * m_extra is filled directly by the repository; its entries are written out as extra elements
     * of the node.
     */
    private final String m_id, m_label;
    private final List<INode> m_children;
    private final Hashtable<String, String> m_extra = new Hashtable<String, String>();

    MenuNode(String id, String label, INode... children) {
      m_id = id;
      m_label = label;
      m_children = List.of(children);
    }

    public String getID() { return m_id; }
    /**
     * A node with no children is a session with the action start; a node with children is a menu
     * with an empty action.
     */
    public String getType() { return m_children.isEmpty() ? "session" : "menu"; }
    public String getIcon() { return m_id + ".gif"; }
    public String getLabel() { return m_label; }
    public String getDescription() { return ""; }
    public String getAction() { return m_children.isEmpty() ? "start" : ""; }
    public String getApplication() { return "erp"; }
    public String getArguments() { return m_id; }
    public boolean hasChildren() { return !m_children.isEmpty(); }
    public Hashtable getAdditionalProperties() { return m_extra; }
    /**
     * Children are returned only when load is true; otherwise null is returned, not an empty
     * enumeration.
     */
    public Enumeration getChildren(boolean load) { return load ? Collections.enumeration(m_children) : null; }
  }

  private static class MenuRepository implements ITreeRepository {
    /**
     * Stays null until Refresh builds the tree.
     */
    private INode m_root;

    public void Refresh() {
      MenuNode order = new MenuNode("tdsls4100", "Orders <open>");
      order.m_extra.put("shortcut", "Ctrl+O");
      // Root has two children: sales, which holds the order node, and tdpur, which is a leaf.
      m_root = new MenuNode("root", "Main", new MenuNode("sales", "Sales & Service", order), new MenuNode("tdpur", "Purchase"));
    }
    public INode getRoot() { return m_root; }
    /**
     * The nodeID is ignored; the root's children are returned for any id.
     */
    public Enumeration getChildNodes(String nodeID) { return m_root.getChildren(true); }
  }

  @Test
  void nodesBecomeEscapedXmlToTheGivenDepth() {
    GenericTree tree = new GenericTree(new MenuRepository());
    Node2XMLConverter converter = new Node2XMLConverter();
    // Characters such as & in labels are written escaped, and isFolder follows hasChildren.
    String sales = "<node><id>sales</id><type>menu</type><icon>sales.gif</icon><label>Sales &amp; Service</label><description></description>"
        + "<isFolder>true</isFolder><action></action><actionBackend>erp</actionBackend><argument>sales</argument>";
    String purchase = "<node><id>tdpur</id><type>session</type><icon>tdpur.gif</icon><label>Purchase</label><description></description>"
        + "<isFolder>false</isFolder><action>start</action><actionBackend>erp</actionBackend><argument>tdpur</argument><nodes></nodes></node>";
    // At depth 1, neither node gets a nodes element: the expected purchase text has its empty
    // nodes element removed, and sales is closed right after its argument.
    assertEquals("<nodes>" + sales + "</node>" + purchase.replace("<nodes></nodes>", "") + "</nodes>",
        converter.convertNodesEnumToXML(tree.getChildNodes("root"), 1));
    // At depth 2, sales holds a nodes element with the order node, which has no nodes element of
    // its own, while the purchase leaf gets an empty nodes element. The label's angle brackets
    // become entities, and the shortcut property follows the argument element.
    assertEquals("<nodes>" + sales + "<nodes><node><id>tdsls4100</id><type>session</type><icon>tdsls4100.gif</icon>"
        + "<label>Orders &lt;open&gt;</label><description></description><isFolder>false</isFolder><action>start</action>"
        + "<actionBackend>erp</actionBackend><argument>tdsls4100</argument><shortcut>Ctrl+O</shortcut></node></nodes></node>" + purchase + "</nodes>",
        converter.convertNodesEnumToXML(tree.getChildNodes("root"), 2));
  }

  @Test
  void aNodeWithoutAValueBreaksTheContract() {
    // The label is the only null value; converting this node throws.
    INode broken = new MenuNode("x", null);
    assertThrows(IllegalStateException.class, () -> new Node2XMLConverter().convertNodesEnumToXML(Collections.enumeration(List.of(broken)), 1));
  }
}
