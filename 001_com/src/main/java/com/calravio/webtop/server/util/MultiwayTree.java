package com.calravio.webtop.server.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * This class implements a tree.
 */
public class MultiwayTree
{
  /**
   * Creates a multiway tree without a root.
   */
  public MultiwayTree()
  {
  }

  /**
   * Creates a multiway tree with data stored in the root node.
   */
  public MultiwayTree(Object rootData)
  {
    m_rootData = rootData;
  }

  /**
   * Returns the data stored in the root node.
   */
  public Object getRootData()
  {
    return m_rootData;
  }

  /**
   * Returns whether the tree has data stored at the root.
   */
  public boolean hasRootdata()
  {
    return getRootData() != null;
  }

  /**
   * Links the root of a tree as a child of the root of this tree.
   */
  public void add(final MultiwayTree tree)
  {
    // Null trees are ignored. The child list is created on the first add.
    if (tree != null)
    {
      if (m_listOfChildren == null)
        m_listOfChildren = new ArrayList();
      m_listOfChildren.add(tree);
    }
  }

  /**
   * Returns a list of trees.
   * The trees are the children of the root of this tree.
   * The trees themselves are multiway trees.
   */
  public Collection getChildNodes()
  {
    // Null, not an empty collection, until a child is added. The list itself is returned, so
    // changes made by the caller alter the tree.
    return m_listOfChildren;
  }

  /**
   * Returns whether this tree has nodes attached to the root.
   */
  public boolean hasChildNodes()
  {
    return getChildNodes() != null;
  }

  /**
   * Adds to a collection all root data of all subtrees of this tree.
   */
  public void fill(final Collection list)
  {
    // Pre-order: root data comes before that of the children. A null root is skipped, but its
    // children are still visited.
    if (hasRootdata())
      list.add(getRootData());
    if (hasChildNodes())
    {
      final Collection children = getChildNodes();
      for (Iterator iterator = children.iterator(); iterator.hasNext();)
        ((MultiwayTree)iterator.next()).fill(list);
    }
  }

  /**
   * Returns a string representation of this tree.
   */
  public String toString()
  {
    // For example, root "a" with children "b" and "c" gives "<a<b><c>>". A tree without root data
    // prints "null".
    String result = "<" + m_rootData;
    if (m_listOfChildren != null)
    {
      Iterator iterator = m_listOfChildren.iterator();
      while (iterator.hasNext())
      {
        MultiwayTree child = (MultiwayTree)iterator.next();
        result += child.toString();
      }
    }
    return result + ">";
  }

  /**
   * The root data
   */
  private Object m_rootData;

  /**
   * The list of child nodes.
   * Each element is a MultiwayTree whose root is a child node of the root of the MultiwayTree.
   */
  private Collection m_listOfChildren;
}
