package com.calravio.webtop.server.util;

import java.util.ArrayList;
import java.util.Collection;

/**
 * BinaryTree represents a binary tree. Every binary tree is either empty or it
 * contains two binary trees and root data.
 */

public class BinaryTree {

    /**
     * The tree counts as empty only while root data and both subtrees are all null, and every
     * getter then returns null.
     */
    private Object m_rootData;

    private BinaryTree m_leftSubtree;

    private BinaryTree m_rightSubtree;

    /**
     * Builds an empty binary tree.
     */
    public BinaryTree() {
    }

    /**
     * Builds a binary tree from root data and two subtrees.
     * 
     * @param rootData
     *            The root data.
     * @param leftSubtree
     *            The left subtree.
     * @param rightSubtree
     *            The right subtree.
     */
    public BinaryTree(Object rootData, BinaryTree leftSubtree,
            BinaryTree rightSubtree) {
        m_rootData = rootData;
        m_leftSubtree = leftSubtree;
        m_rightSubtree = rightSubtree;
    }

    /**
     * Is this binary tree empty?
     * 
     * @return true if there is no root data and no subtrees; otherwise false.
     */
    public boolean isEmpty() {
        return (m_rootData == null) && (m_leftSubtree == null)
                && (m_rightSubtree == null);
    }

    /**
     * Sets RootData to null.
     * 
     */
    public void clearRootData() {
        // On a tree with no subtrees this makes the tree empty.
        m_rootData = null;
    }

    /**
     * Gets the root data of this binary tree.
     * 
     * @return The root data.
     */
    public Object getRootData() {
        if (isEmpty())
            return null;

        return m_rootData;
    }

    /**
     * Is there data in the root of this binary tree?
     * 
     * @return <b>true</b> if data; otherwise <b>false</b>.
     * 
     */
    public boolean hasRootData() {
        // False both for an empty tree and for a tree whose root data is null.
        return getRootData() != null;
    }

    /**
     * Gets the left subtree of this binary tree.
     * 
     * @return The left subtree.
     */
    public BinaryTree getLeftSubTree() {
        if (isEmpty())
            return null;

        return m_leftSubtree;
    }

    /**
     * Sets the left subtree of this binary tree.
     * 
     * @param leftSubTree
     *            The left subtree.
     */
    public void setLeftSubTree(BinaryTree leftSubTree) {
        m_leftSubtree = leftSubTree;
    }

    /**
     * Does this binary tree have a left subtree?
     * 
     * @return true if left subtree; otherwise false.
     */
    public boolean hasLeftSubTree() {
        return getLeftSubTree() != null;
    }

    /**
     * Gets the right subtree of this binary tree.
     * 
     * @return The right subtree.
     */
    public BinaryTree getRightSubTree() {
        if (isEmpty())
            return null;

        return m_rightSubtree;
    }

    /**
     * Sets the right subtree of this binary tree.
     * 
     * @param rightSubTree
     *            The right subtree.
     */
    public void setRightSubTree(BinaryTree rightSubTree) {
        m_rightSubtree = rightSubTree;
    }

    /**
     * Does this binary tree have a right subtree?
     * 
     * @return true if right subtree; otherwise false.
     */
    public boolean hasRightSubTree() {
        return getRightSubTree() != null;
    }

    /**
     * Fills the collection with the root data in this BinaryTree.
     * 
     * @param collection
     *            The Collection to add rootData to.
     */
    public void fill(Collection collection) {
        // The order is the root, then the right subtree, then the left. For root 2 with left leaf
        // 1 and right leaf 3, the result is [2, 3, 1].
        if (hasRootData())
            collection.add(getRootData());

        if (hasRightSubTree())
            getRightSubTree().fill(collection);

        if (hasLeftSubTree())
            getLeftSubTree().fill(collection);
    }

    /**
     * Gets an object array of the root data in this BinaryTree.
     * 
     * @return An object array.
     */
    public Object[] toArray() {
        ArrayList list = new ArrayList();
        fill(list);
        return list.toArray();
    }

    /**
     * Gets a string representation of this binary tree.
     * 
     * @return A string representation of this object.
     */
    public String toString() {
        // A missing subtree prints as "*". Root 2 with left leaf 1 and no right subtree gives "<<*
        // 1 *> 2 *>".
        if (isEmpty())
            return "< >";

        return "<"
                + ((m_leftSubtree == null) ? "*" : m_leftSubtree.toString())
                + " " + m_rootData + " "
                + ((m_rightSubtree == null) ? "*" : m_rightSubtree.toString())
                + ">";
    }
}
